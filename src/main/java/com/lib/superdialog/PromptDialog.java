/*
 * Input dialog with three EditTexts in one layout (single-line, numeric and multi-line); whichever
 * one is visible is treated as the active field. setInputType shows one field and hides the other
 * two, getEditText picks the visible one, and getText and setText read and write it. setText also
 * sets that field's keyboard action to Done and routes Done through onViewClicked, as if OK were
 * tapped. Tapping OK, or pressing Done, calls the optional OK listener with BUTTON_POSITIVE and
 * then dismisses, so the listener can still read getText().
 */
package com.lib.superdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.logger.Log;
import com.lib.superactivity.ISuperActivity;
import com.lib.superactivity.R;
import com.lib.superactivity.listeners.dialog.clicks.ClickListenerEH;
import com.lib.superactivity.touch.view.BackgroundChanger;

public class PromptDialog extends SuperDialog {

    /**
     * Selectors for setInputType. Any other value clears all three fields but leaves their
     * visibility unchanged.
     */
    public static final int INPUT_TYPE_SINGLE_LINE = 1;
    public static final int INPUT_TYPE_MULTI_LINE = 2;
    public static final int INPUT_TYPE_NUMERIC = 3;

    private ClickListenerEH mOkListener;

    private PromptDialog(ISuperActivity iSuperActivity)
    {
        super(iSuperActivity);
        setContentView(R.layout.dialog_input_alert);
        // Runs after setContentView, so init has already wired OK. This call also attaches the
        // Done handler to whichever field the layout shows at first.
        setText("");
    }


    public PromptDialog setOkListener(ClickListenerEH mOkListener) {
        this.mOkListener = mOkListener;
        return this;
    }

    public String getTitle()
    {
        return ((TextView)findViewById(R.id.dialog_input_alert_tv_title))
                .getText().toString();
    }

    public PromptDialog setTitle(String mTitle) {
        TextView title
                = (TextView) findViewById(R.id.dialog_input_alert_tv_title);
        title.setText(mTitle);
        return this;
    }

    @Override
    public void setTitle(int id) {
        String title = getSuperActivity().getActivity().getResources().getString(id);
        setTitle(title);
    }

    public String getText()
    {
        EditText f = getEditText();
        return f.getText().toString();
    }

    /**
     * The Done handler goes on the field that is visible now; a field shown later by setInputType
     * gets the handler only when setText is called again.
     */
    public PromptDialog setText(String text) {
        EditText field = getEditText();
        field.setText(text);
        listenEnterButton(field);
        return this;
    }

    public String getOkButtonText()
    {
        return ((TextView)findViewById(R.id.dialog_input_alert_tv_ok_button))
                .getText().toString();
    }

    public PromptDialog setOkButtonText(String text) {
        TextView okButton
                = (TextView) findViewById(R.id.dialog_input_alert_tv_ok_button);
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
                (TextView)findViewById(R.id.dialog_input_alert_tv_ok_button);

        // Only a click listener is set here; no long-click listener is registered on OK.
        okButton.setOnClickListener(getClickListener());

        BackgroundChanger changer
                = BackgroundChanger.newInstance(getSuperActivity(),
                R.drawable.white_button_invert,
                R.drawable.white_button,
                true);
        okButton.setOnTouchListener(changer);
    }

    public static PromptDialog newInstance(ISuperActivity iSuperActivity)
    {
        return new PromptDialog(iSuperActivity);
    }

    @Override
    public boolean onViewClicked(View v, boolean isLongClick) {

        boolean clicked = false;

        if (v.getId() == R.id.dialog_input_alert_tv_ok_button)
        {
            if (mOkListener != null)
                mOkListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            clicked = true;
            dismiss();
        }

        return clicked;
    }

    /**
     * Checks visibility in a fixed order (numeric, then single-line, then multi-line) and returns
     * the first field that is VISIBLE, or null when none is. After
     * setInputType(INPUT_TYPE_NUMERIC), only the numeric field is visible, so it is returned.
     */
    private EditText getEditText()
    {
        EditText singleLine = (EditText) findViewById(R.id.dialog_input_alert_et_text_field_text);
        EditText numeric = (EditText) findViewById(R.id.dialog_input_alert_et_text_field_numeric);
        EditText multiline = (EditText) findViewById(R.id.dialog_input_alert_et_text_field_multiline);

        EditText f = (numeric.getVisibility() == View.VISIBLE) ? numeric : (singleLine.getVisibility() == View.VISIBLE) ? singleLine :
                        (multiline.getVisibility() == View.VISIBLE) ? multiline : null;
        return f;
    }


    /**
     * Shows only the input field of the given type and clears all of them.
     * @param option one of the INPUT_TYPE_ constants
     * @return this dialog
     */
    public PromptDialog setInputType(int option)
    {
        EditText singleLine = (EditText) findViewById(R.id.dialog_input_alert_et_text_field_text);
        EditText numeric = (EditText) findViewById(R.id.dialog_input_alert_et_text_field_numeric);
        EditText multiline = (EditText) findViewById(R.id.dialog_input_alert_et_text_field_multiline);

        // All three fields are cleared whatever type is chosen, so switching types drops any
        // earlier input.
        singleLine.setText(new String());
        numeric.setText(new String());
        multiline.setText(new String());

        switch (option)
        {
            case INPUT_TYPE_SINGLE_LINE:
                singleLine.setVisibility(View.VISIBLE);
                // Focus moves to the shown field and is cleared from the hidden ones, so typing
                // goes to the active input.
                singleLine.requestFocus();

                numeric.setVisibility(View.GONE);
                multiline.setVisibility(View.GONE);
                numeric.clearFocus();
                multiline.clearFocus();
                break;

            case INPUT_TYPE_MULTI_LINE:
                multiline.setVisibility(View.VISIBLE);
                multiline.requestFocus();

                singleLine.setVisibility(View.GONE);
                numeric.setVisibility(View.GONE);
                singleLine.clearFocus();
                numeric.clearFocus();
                break;

            case INPUT_TYPE_NUMERIC:
                numeric.setVisibility(View.VISIBLE);
                numeric.requestFocus();

                multiline.setVisibility(View.GONE);
                singleLine.setVisibility(View.GONE);
                singleLine.clearFocus();
                multiline.clearFocus();
                break;
        }
        return this;
    }


    private void listenEnterButton(EditText input)
    {
        // The Done action makes the keyboard show a Done key, and select-all on focus means new
        // typing replaces the preset text.
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setSelectAllOnFocus(true);
        input.selectAll();
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView tv, int actionid, KeyEvent event) {
                boolean handled = false;
                // Only Done is consumed. Returning false for any other action leaves it to the
                // field's default handling.
                if(actionid == EditorInfo.IME_ACTION_DONE){

                    Log.d(PromptDialog.class.getSimpleName(), "Done in soft keyboard was clicked, forwarding event to ok handler");
                    PromptDialog.this.onViewClicked(findViewById(R.id.dialog_input_alert_tv_ok_button),
                            false);

                    handled = true;
                }
                return handled;
            }
        });
    }
}
