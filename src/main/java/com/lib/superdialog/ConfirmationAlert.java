/*
 * Two-button confirmation dialog. The constructor inflates the confirm layout, which runs init,
 * and then blanks the message. init attaches the shared click listener to the OK and Cancel
 * buttons, with no long-click listener, and gives each button a BackgroundChanger: green drawables
 * for OK and red for Cancel. A click on either button calls its optional listener, OK with
 * BUTTON_POSITIVE and Cancel with BUTTON_NEGATIVE, and then dismisses. The text getters and
 * setters go straight to the layout's TextViews, and the String setters return this for chaining.
 */
package com.lib.superdialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lib.superactivity.ISuperActivity;
import com.lib.superactivity.R;
import com.lib.superactivity.listeners.dialog.clicks.ClickListenerEH;
import com.lib.superactivity.touch.view.BackgroundChanger;

public class ConfirmationAlert extends SuperDialog
{
    /**
     * Either listener may stay null; the matching button then only dismisses the dialog.
     */
    private ClickListenerEH mOkListener;
    private ClickListenerEH mCancelListener;

    private ConfirmationAlert(ISuperActivity iSuperActivity)
    {
        super(iSuperActivity);
        setContentView(R.layout.dialog_confirm_alert);
        setMessage("");
    }

    public String getTitle()
    {
        return ((TextView)findViewById(R.id.dialog_confirm_alert_tv_title))
                .getText().toString();
    }

    /**
     * Looks up the string resource and passes it to the String overload, so the text lands in the
     * layout's title view.
     */
    @Override
    public void setTitle(int id)
    {
        String title = getContext().getResources().getString(id);
        setTitle(title);
    }
    /**
     * Does the same lookup for the message; unlike setMessage(String), it returns nothing, so it
     * cannot be chained.
     */
    public void setMessage(int id)
    {
        String message = getContext().getResources().getString(id);
        setMessage(message);
    }

    public ConfirmationAlert setTitle(String mTitle) {
        TextView title
                = (TextView) findViewById(R.id.dialog_confirm_alert_tv_title);
        title.setText(mTitle);
        return this;
    }

    public String getMessage()
    {
        return ((TextView)findViewById(R.id.dialog_confirm_alert_tv_message))
                .getText().toString();
    }

    public ConfirmationAlert setMessage(String message) {
        TextView messageView
                = (TextView) findViewById(R.id.dialog_confirm_alert_tv_message);
        messageView.setText(message);
        return this;
    }

    public String getOkButtonText()
    {
        return ((TextView)findViewById(R.id.dialog_confirm_alert_tv_ok_button))
                .getText().toString();
    }

    public ConfirmationAlert setOkButtonText(String text) {
        TextView okButton
                = (TextView) findViewById(R.id.dialog_confirm_alert_tv_ok_button);
        okButton.setText(text);
        return this;
    }

    public String getCancelButtonText()
    {
        return ((TextView)findViewById(R.id.dialog_confirm_alert_tv_cancel_button))
                .getText().toString();
    }

    public ConfirmationAlert setCancelButtonText(String text) {
        TextView cancelButton
                = (TextView) findViewById(R.id.dialog_confirm_alert_tv_cancel_button);
        cancelButton.setText(text);
        return this;
    }


    @Override
    public void define() {
    }

    @Override
    public void init()
    {
        TextView okButton =
                (TextView) findViewById(R.id.dialog_confirm_alert_tv_ok_button);
        TextView cancelButton =
                (TextView) findViewById(R.id.dialog_confirm_alert_tv_cancel_button);

        // getClickListener() returns the ViewListener built in the one-argument SuperDialog
        // constructor, which forwards each click to onViewClicked below.
        okButton.setOnClickListener(getClickListener());
        cancelButton.setOnClickListener(getClickListener());

        BackgroundChanger okChanger
                = BackgroundChanger.newInstance(getSuperActivity(),
                R.drawable.round_rectangle_light_green_invert,
                R.drawable.round_rectangle_light_green,
                true);

        BackgroundChanger cancelChanger
                = BackgroundChanger.newInstance(getSuperActivity(),
                R.drawable.round_rectangle_light_red_invert,
                R.drawable.round_rectangle_light_red,
                true);
        // Each button gets its own changer because each changer holds its own pair of drawables.
        okButton.setOnTouchListener(okChanger);
        cancelButton.setOnTouchListener(cancelChanger);


    }

    public static ConfirmationAlert newInstance(ISuperActivity iSuperActivity)
    {
        return new ConfirmationAlert(iSuperActivity);
    }

    /**
     * Matches the clicked view by id. A true result means one of the two buttons handled the
     * click; false leaves it unhandled. The listener is called before dismiss, while the dialog is
     * still showing.
     */
    @Override
    public boolean onViewClicked(View v, boolean isLongClick) {

        boolean clicked = false;

        if (v.getId() == R.id.dialog_confirm_alert_tv_ok_button)
        {
            if (mOkListener != null)
                mOkListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            dismiss();
            clicked = true;
        }

        else if (v.getId() == R.id.dialog_confirm_alert_tv_cancel_button)
        {
            if (mCancelListener != null)
                mCancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            dismiss();
            clicked = true;
        }

        return clicked;
    }

    public ConfirmationAlert setOkListener(ClickListenerEH mOkListener) {
        this.mOkListener = mOkListener;
        return this;
    }

    public ConfirmationAlert setCancelListener(ClickListenerEH mCancelListener) {
        this.mCancelListener = mCancelListener;
        return this;
    }
}
