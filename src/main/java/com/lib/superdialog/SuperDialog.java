/*
 * Base class for the library's dialogs. It binds each dialog to an ISuperActivity, whose activity
 * is the dialog's context and whose inflater builds the content. Subclasses call setContentView
 * with a layout id, which inflates it and then calls define() and init(), so init can look up and
 * wire the layout's views. The one-argument constructor also styles the window and creates a
 * ViewListener that routes clicks from views passed to startListeningForThisView into the
 * subclass's onViewClicked. show and dismiss are final and only log a debug line before the
 * platform call.
 */
package com.lib.superdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.lib.superactivity.ISuperActivity;
import com.lib.superactivity.ViewListener;

public abstract class SuperDialog extends Dialog
{
    public static final String TAG_SUPER_DIALOG = "SuperDialog";
    private ISuperActivity mSuperActivity;
    private ViewListener mClickListener;

    public SuperDialog(ISuperActivity iSuperActivity)
    {
        super(iSuperActivity.getActivity());
        debug("Constructor called");

        setSuperActivity(iSuperActivity);

        // A transparent background lets the layout's own shapes show through, and ADJUST_RESIZE
        // resizes the window when the soft keyboard opens.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Looks up the platform title divider by name; the null check skips hiding it when no such
        // view is found.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null)
            divider.setVisibility(View.GONE);

        setCanceledOnTouchOutside(true);

        /*
        * All default dialogs have this behavior
        * */
        mClickListener = new ViewListener(mSuperActivity) {
            @Override
            public boolean onViewLongClicked(View v) throws Throwable {
                return false;
            }

            @Override
            public boolean onViewClicked(View v, boolean isLongClick) throws Throwable {

                // Forwards to the subclass handler; the other two callbacks always report false.
                return SuperDialog.this.onViewClicked(v, isLongClick);
            }

            @Override
            public boolean onViewClicked(View v) throws Throwable {
                return false;
            }
        };
    }

    /**
     * Registers the shared ViewListener on v for both clicks and long clicks.
     */
    protected void startListeningForThisView(View v)
    {
        v.setOnClickListener(mClickListener);
        v.setOnLongClickListener(mClickListener);
    }

    public SuperDialog(ISuperActivity iSuperActivity, int theme)
    {
        // Unlike the single-argument constructor, this one stores no click listener.
        super(iSuperActivity.getActivity(), theme);
        debug("Constructor called");
        setSuperActivity(iSuperActivity);
    }

    public SuperDialog(ISuperActivity iSuperActivity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Unlike the single-argument constructor, this one stores no click listener.
        super(iSuperActivity.getActivity(), cancelable, cancelListener);

        debug("Constructor called");
        setSuperActivity(iSuperActivity);
    }

    public ISuperActivity getSuperActivity()
    {
        return mSuperActivity;
    }

    private void setSuperActivity(ISuperActivity iSuperActivity)
    {
        this.mSuperActivity = iSuperActivity;

    }

    /**
     * Each call replaces the content and reruns define() and then init(). Subclasses rely on this
     * order, because init looks up views that exist only once the layout is set.
     */
    @Override
    public void setContentView(int resLayoutId) {
        LayoutInflater inflater = mSuperActivity.getFragmentActivity().getLayoutInflater();
        View inflate = inflater.inflate(resLayoutId, null);

        super.setContentView(inflate);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        //start defining
        define();
        init();
    }


    protected abstract void define();

    protected abstract void init();


    /**
     * Both ids are dimension resources converted to pixels; for example, a 300dp dimension becomes
     * 600 px on a screen with density 2.0.
     */
    public void setLayout(int widthid, int heightid)
    {
        int width = getSuperActivity().getFragmentActivity().getResources().getDimensionPixelSize(widthid);
        int height = getSuperActivity().getFragmentActivity().getResources().getDimensionPixelSize(heightid);

        getWindow().setLayout(width, height);
    }

    /**
     * Uses the same conversion for the width; the height wraps the content.
     */
    public void setLayout(int widthid)
    {
        int width = getSuperActivity().getFragmentActivity().getResources().getDimensionPixelSize(widthid);

        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    protected abstract boolean onViewClicked(View v, boolean isLongClick);

    @Override
    public final void show() {

        debug("showing the dialog");
        super.show();
    }



    @Override
    public final void dismiss() {
        debug("dismissing the dialog");
        super.dismiss();
    }

    public ViewListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(ViewListener mClickListener) {
        this.mClickListener = mClickListener;
    }


    /**
     * Prefixes each entry with the concrete class name, so showing an AlertDialog logs
     * "AlertDialog-showing the dialog".
     */
    private void debug(String message)
    {
        Log.d(TAG_SUPER_DIALOG, getClass().getSimpleName() + "-" + message);
    }
}
