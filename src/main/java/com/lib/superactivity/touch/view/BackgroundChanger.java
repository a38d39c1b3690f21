package com.lib.superactivity.touch.view;

import android.view.MotionEvent;
import android.view.View;

import com.lib.superactivity.ActivityErrorHandler;
import com.lib.superactivity.swipe.view.BaseTouchListenerEH;

/**
 * Touch listener that sets one background resource on a view when it is pressed and another when
 * it is released. Both resources can be changed at any time, and the next press or release uses
 * the new value.
 */
public class BackgroundChanger extends BaseTouchListenerEH
{
    /**
     * represents the resource of the view to show where the touch is received.
     */
    private int mTouchBackground;

    /**
     * represents the resource of the view to show where the touch is released.
     */
    private int mReleaseBackground;


    /**
     * this will be shown when the touch is caught,
     * represents the resource of the view to show where the touch is received.
     * @return resource to show when the touch is received by the view.
     */
    public int getTouchBackground()
    {
        return mTouchBackground;
    }

    /**
     * this will be shown when the touch is released, it can be the same as the
     * background config on the view xml, not creating a new resource.
     * @return resource to show when the touch is released by the view.
     */
    public int getReleaseBackground()
    {
        return mReleaseBackground;
    }

    /**
     * this will be shown when the touch is caught,
     * represents the resource of the view to show where the touch is received.
     */
    public void setTouchBackground(int mTouchBackground)
    {
        this.mTouchBackground = mTouchBackground;
    }

    /**
     * this will be shown when the touch is released, it can be the same as the
     * background config on the view xml, not creating a new resource.
     */
    public void setReleaseBackground(int mReleaseBackground)
    {
        this.mReleaseBackground = mReleaseBackground;
    }

    private BackgroundChanger(
            ActivityErrorHandler errorHandler)
    {
        super(errorHandler);
        // Click forwarding is turned off for every instance, and newInstance never turns it back
        // on.
        setCallingViewClick(false);
    }

    @Override
    public boolean onPressEH(View v, MotionEvent event) {
        v.setBackgroundResource(mTouchBackground);
        return false;
    }

    @Override
    public boolean onReleaseEH(View v, MotionEvent event) {
        v.setBackgroundResource(mReleaseBackground);
        return false;
    }

    /**
     * interchange the touch and release background between them, so touching is
     * the release background
     */
    public void interchange()
    {
        // The two resources are swapped through a temporary. Calling interchange twice restores
        // the original pair.
        int temp = mTouchBackground;
        mTouchBackground = mReleaseBackground;
        mReleaseBackground = temp;
    }


    /**
     * create a new instance of this class
     * @param touchBackgroundResource {@link #setTouchBackground(int)}
     * @param releaseBackgroundResource {@link #setReleaseBackground(int)}
     * @param callClick not used, the view click is never called by this listener.
     * @return a new instance of this class
     */
    public static BackgroundChanger newInstance(
            ActivityErrorHandler errorHandler,
            int touchBackgroundResource, int releaseBackgroundResource,
            boolean callClick)
    {
        // The constructor is private, so instances come only from here. Each call builds a
        // separate listener holding its own pair of resources.
        BackgroundChanger b = new BackgroundChanger(errorHandler);
        b.setReleaseBackground(releaseBackgroundResource);
        b.setTouchBackground(touchBackgroundResource);
        return b;
    }
}
