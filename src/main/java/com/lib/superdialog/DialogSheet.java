/*
 * Action-sheet dialog that lists items as tappable text rows above a cancel view. Each row shows
 * the item's getText() and carries the item itself as its tag. A click on a row reads that tag
 * back, passes the item to the optional listener and dismisses; a click on cancel only dismisses.
 * init runs once from setContentView with no items, so at first only the cancel view is wired.
 * setItems stores the array and runs init again to rebuild the rows.
 */
package com.lib.superdialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.superactivity.ISuperActivity;
import com.lib.superactivity.R;

public class DialogSheet<T extends ITextGetter> extends SuperDialog
{
    public interface OnActionSheetItemListener<T extends ITextGetter>
    {
        void onItemClicked(T item);
    }

    private T[] mItems;
    private OnActionSheetItemListener<T> mClickListener;

    public DialogSheet(ISuperActivity iSuperActivity)
    {
        super(iSuperActivity);
        setContentView(R.layout.dlg_act_sheet);
    }



    public void setOnItemClickListener(OnActionSheetItemListener<T> listener)
    {
        mClickListener = listener;
    }

    @Override
    protected boolean onViewClicked(View v, boolean isLongClick) {

        boolean clicked = false;

        // Every row's text view shares this id, so the tag set in getView tells which item was
        // tapped.
        if (v.getId() == R.id.le_act_sheet_text)
        {
            T item = (T) v.getTag();
            onItemClicked(item);
            clicked = true;
        }

        else if (v.getId() == R.id.dlg_act_sheet_cancel)
        {
            dismiss();
            clicked = true;
        }

        return clicked;
    }

    private void onItemClicked(T item) {

        if (this.mClickListener != null)
            mClickListener.onItemClicked(item);

        dismiss();
    }


    /**
     * Sets the items of the sheet and rebuilds its rows.
     * @param items the items to show
     */
    public void setItems(T... items)
    {
        mItems = items;
        init();
    }

    @Override
    protected void init() {
        LinearLayout dlgActSheetLyt = (LinearLayout) findViewById(R.id.dlg_act_sheet_lyt);
        // Clearing first stops repeated setItems calls from stacking the old rows under the new
        // ones.
        dlgActSheetLyt.removeAllViews();
        View view = findViewById(R.id.dlg_act_sheet_cancel);
        if (mItems != null)
        {
            for (int i = 0; i < getItems().length; ++i)
            {
                dlgActSheetLyt.addView(getView(dlgActSheetLyt, i));
            }
        }

        startListeningForThisView(view);
    }

    @Override
    protected void define()
    {

    }


    /**
     *
     * @return mItems
     */
    public T[] getItems()
    {
        return mItems;
    }

    public View getView(LinearLayout dlgActSheetLyt, int index)
    {
        View view = getSuperActivity().getFragmentActivity().getLayoutInflater()
                .inflate(R.layout.le_act_sheet_text, dlgActSheetLyt, false);

        TextView sheetText = (TextView) view.findViewById(R.id.le_act_sheet_text);
        sheetText.setText(getItems()[index].getText());
        sheetText.setTag(getItems()[index]);
        startListeningForThisView(sheetText);


        // Hides the divider under the last row only: with three items, index 2 loses its divider
        // while rows 0 and 1 keep theirs.
        if (index == getItems().length - 1)
        {
            View divider = view.findViewById(R.id.le_act_sheet_divider);
            divider.setVisibility(View.GONE);
        }
        return view;
    }
}
