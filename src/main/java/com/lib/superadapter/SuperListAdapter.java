package com.lib.superadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.logger.Log;
import com.lib.superactivity.ISuperActivity;

/**
 * <p>
 * Description: Class to define the behavior in a generic way of how a
 * List must behave, based on a default enclosing element, and using generic ways
 * to autogenerate and manage the view holder of the rows, with an optional
 * empty list view that can be changed programmatically during the
 * list lifecycle.
 * </p>
 *
 * @param <T> The type of your model/object to show on the list
 */
public abstract class SuperListAdapter<T> extends BaseAdapter
{
    /**
     * The tag to trace
     */
    private static final String TAG = "SuperListAdapter";

    /**
     * The layout inflated for every row of the list.
     */
    private int mLayoutId;

    /**
     * The instance of the wrapper of the owner activity, just to know
     * in which activity the list is shown
     */
    private ISuperActivity mISuperActivity;

    /**
     * The actual model list to use
     */
    private T[] mValues;

    /**
     * When we must show the empty list view, this is used to let the user know
     * that this should be shown instead, if this variable is null, this won't
     * be controlled, will use always the {@link #mValues} instead.
     */
    private View mEmptyListView;

    /**
     * The last row view inflated or recycled in
     * {@link #getView(int, View, ViewGroup)}.
     */
    private View mRootView;

    /**
     * Tells to the list adapter when to use the empty list layout, always the model
     * should be used unless this tells otherwise.
     */
    private boolean mEmptyListViewToShow = false;

    /**
     * Constructor to control idle appearance of the view, then use it as ListView.
     *
     * @param iSuperActivity The current activity that owns the list, the lifecycle must
     *                       be taken care on the super activity.
     * @param layoutId The layout that this super view will wrap and handle over
     *                 an array of T objects (or objects of type T, that extend T).
     */
    public SuperListAdapter(ISuperActivity iSuperActivity, int layoutId)
    {
        mLayoutId = layoutId;
        mISuperActivity = iSuperActivity;
    }

    /**
     * the model should be given
     * @param layoutId {@link #SuperListAdapter(ISuperActivity, int)}
     * @param iSuperActivity The current activity that owns the list, the lifecycle must
     *                       be taken care on the super activity. {@link #mISuperActivity}.
     * @param values the array of objects to use {@link #mValues}
     */
    public SuperListAdapter(ISuperActivity iSuperActivity, int layoutId, T... values)
    {
        // A call with no values gives a zero-length array, not null. Both cases count as empty in
        // getCount.
        mLayoutId = layoutId;
        mValues = values;
        mISuperActivity = iSuperActivity;
    }

    /**
     * The empty-view flag is reset and recomputed on every call, and getView reads it. getView
     * therefore follows the state seen by the last getCount. For example, a null or zero-length
     * array with an empty view set gives a count of 1, and that single row is the empty view. With
     * no empty view set, the count is 0.
     */
    @Override
    public int getCount() {
        mEmptyListViewToShow = false;

        int result = mValues != null ? mValues.length : 0;
        if (result == 0 && mEmptyListView != null)
        {
            mEmptyListViewToShow = true;
            result++;
        }

        return result;
    }

    @Override
    public T getItem(int position) {

        T result;
        // A null array or a position at or past the end logs an error and returns null instead of
        // throwing.
        if (mValues != null && position < mValues.length)
            result = mValues[position];

        else
        {
            error(getClass().getSimpleName() + "#getItem("+position+") is returning null as the max length was "
                    + (mValues == null ? 0 : mValues.length));
            result = null;
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView,
                        ViewGroup parent)
    {
        View result;
        // The empty view is returned as it is. convertView and position are ignored.
        if (mEmptyListViewToShow)
            result = mEmptyListView;

        else
        {
            try
            {
                // A new row gets its holder from generateViewHolder and stores it as the tag. A
                // recycled row keeps the tag from when it was inflated; a view with no ViewHolder
                // tag, such as the empty view, is not reused.
                if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {//nothing to recycle, inflate a new row

                    LayoutInflater inflater = mISuperActivity.getActivity().getLayoutInflater();

                    mRootView = inflater.inflate(mLayoutId, parent, false);
                    ViewHolder viewHolder = generateViewHolder();
                    mRootView.setTag(viewHolder);

                } else {
                    mRootView = convertView;
                }

                //bind the model of this position to the row views
                ViewHolder holder = (ViewHolder) mRootView.getTag();
                // mRootView already points to this row, so findView and setText called inside
                // setViews act on the row being bound.
                setViews(holder, position);

            }catch (Throwable t)
            {
                // Anything thrown while inflating or binding goes to the activity's handler. The
                // row returned is then whatever mRootView held, which can be the previous row or
                // null.
                mISuperActivity.handleThrow(t);
            }
            result = mRootView;

        }
        return result;
    }

    public static void error(String error)
    {
        Log.e(TAG, error);
    }

    public ISuperActivity getSuperActivity()
    {
        return mISuperActivity;
    }

    public View getRootView()
    {
        return mRootView;
    }


    /**
     * Searches only the last row handed out by getView. Before the first getView call, getRootView
     * is null.
     */
    public View findView(int viewId)
    {
        return getRootView().findViewById(viewId);
    }

    public TextView findTextView(int viewId)
    {
        return (TextView) findView(viewId);
    }

    public void setText(int viewId, String text)
    {
        findTextView(viewId).setText(text);
    }

    /**
     *
     * @return {@link #mEmptyListView}
     */
    public View getEmptyListView() {
        return mEmptyListView;
    }

    /**
     * Set the disposable view the list will use while it has no
     * elements to show.
     * @param emptyListView The disposable view. {@link #mEmptyListView}
     */
    public void setEmptyListView(View emptyListView) {
        this.mEmptyListView = emptyListView;
    }



    /**
     * Set the items to show, this basically will be the main array, that the list
     * will use to show all the items without any special process, not caring about
     * if there is no items, then it will display the empty list layout in that case.
     * @param items internal array to set as the main array that list uses, as the
     *              model. {@link #mValues}
     */
    public void setItems(T... items) {
        // Only the array reference is replaced. The list sees the new items the next time getCount
        // runs.
        mValues = items;
    }


    /**
     * Generate the view holder for the main list (not the empty one)
     * this method just will return a class that extends the {@link ViewHolder}
     * @return instance of {@link ViewHolder}
     */
    public abstract ViewHolder generateViewHolder();

    /**
     * Set the views of the row in the {@link #mRootView}.
     * @param holder The room to use to match with views and m-v-c
     * @param position The position in the array (list) we are controlling actually.
     * @see ViewHolder
     */
    public abstract void setViews(ViewHolder holder, int position);

    /**
     * This class is the datatype to generate a type safe way to make the
     * view holder.
     */
    public static abstract class ViewHolder {}


}
