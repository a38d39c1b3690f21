/*
 * Single-button information dialog. The constructor inflates the alert layout through
 * SuperDialog.setContentView, which runs init to give the OK button a pressed-background touch
 * listener and the shared click listener, and only then clears the message. The title, message and
 * button text are read from and written straight to the layout's TextViews. A click on OK runs the
 * optional OK listener with BUTTON_POSITIVE and then dismisses the dialog.
 */
package com.lib.superdialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lib.superactivity.ISuperActivity;
import com.lib.superactivity.R;
import com.lib.superactivity.listeners.dialog.clicks.ClickListenerEH;
import com.lib.superactivity.touch.view.BackgroundChanger;

public class AlertDialog extends SuperDialog
{
    /**
     * Optional; when it is null, a click on OK only dismisses the dialog.
     */
    private ClickListenerEH mOkListener;


    private AlertDialog(ISuperActivity iSuperActivity)
    {
        super(iSuperActivity);
        setContentView(R.layout.dialog_information_alert);
        setMessage("");
    }


    public AlertDialog setOkListener(ClickListenerEH mOkListener) {
        this.mOkListener = mOkListener;
        return this;
    }

    public String getTitle()
    {
        return ((TextView)findViewById(R.id.dialog_information_alert_tv_title))
                .getText().toString();
    }

    public AlertDialog setTitle(String mTitle) {
        TextView title
                = (TextView) findViewById(R.id.dialog_information_alert_tv_title);
        title.setText(mTitle);
        return this;
    }

    /**
     * Resolves the string resource and hands it to the String overload, so the text goes into the
     * layout's title TextView rather than the window title.
     */
    @Override
    public void setTitle(int titleid)
    {
        String title = getContext().getResources().getString(titleid);
        setTitle(title);
    }

    public String getMessage()
    {
        return ((TextView)findViewById(R.id.dialog_information_alert_tv_message))
                .getText().toString();
    }

    public AlertDialog setMessage(String message) {
        TextView messageView
                = (TextView) findViewById(R.id.dialog_information_alert_tv_message);
        messageView.setText(message);
        return this;
    }

    public AlertDialog setMessage(int msgid)
    {
        String msg = getContext().getResources().getString(msgid);
        return setMessage(msg);
    }

    public String getOkButtonText()
    {
        return ((TextView)findViewById(R.id.dialog_information_alert_tv_ok_button))
                .getText().toString();
    }

    public AlertDialog setOkButtonText(String text) {
        TextView okButton
                = (TextView) findViewById(R.id.dialog_information_alert_tv_ok_button);
        okButton.setText(text);
        return this;
    }

    @Override
    public void define() {
    }

    @Override
    public void init()
    {
        TextView okButton =
                (TextView)findViewById(R.id.dialog_information_alert_tv_ok_button);

        // A touch shows the inverted drawable and a release restores the plain one; newInstance
        // does not read the last argument.
        BackgroundChanger changer
                = BackgroundChanger.newInstance(getSuperActivity(),
                R.drawable.round_rectangle_light_blue_invert,
                R.drawable.round_rectangle_light_blue,
                true);

        okButton.setOnTouchListener(changer);
        this.startListeningForThisView(okButton);

    }

    public static AlertDialog newInstance(ISuperActivity iSuperActivity)
    {
        return new AlertDialog(iSuperActivity);
    }

    /**
     * Returns true only for the OK button and false for any other view. The listener runs before
     * dismiss, so it is called while the dialog is still showing.
     */
    @Override
    protected boolean onViewClicked(View v, boolean isLongClick) {

        boolean clicked = false;

        if (v.getId() == R.id.dialog_information_alert_tv_ok_button)
        {
            if (mOkListener != null)
                mOkListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            clicked = true;
            dismiss();
        }

        return clicked;
    }
}
