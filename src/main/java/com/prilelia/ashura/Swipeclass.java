package com.prilelia.ashura;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Gesture listener that reports a horizontal fling as a swipe: a fling to the right calls
 * onSwipeRight(), one to the left onSwipeLeft(). Distance and speed must pass the platform's
 * paging slop and minimum fling velocity, and the move must be more horizontal than vertical.
 */
public abstract class Swipeclass extends GestureDetector.SimpleOnGestureListener {
    private final int swipeDistance;
    private final int swipeVelocity;

    public Swipeclass(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        swipeDistance = configuration.getScaledPagingTouchSlop();
        swipeVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();

    /**
     * A gesture detector only reports a fling when its down event was accepted.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
            return false;
        }
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();
        if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > swipeDistance
                && Math.abs(velocityX) > swipeVelocity) {
            if (diffX > 0) {
                onSwipeRight();
            } else {
                onSwipeLeft();
            }
            return true;
        }
        return false;
    }
}
