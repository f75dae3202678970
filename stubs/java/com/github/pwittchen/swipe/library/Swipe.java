// Stand-in for the swipe library, which no registry here serves: a small swipe detector. A move
// between down and up that is longer than THRESHOLD pixels is a swipe along its longer axis; the
// swiping callbacks, which the app leaves empty, are not reported.
package com.github.pwittchen.swipe.library;

import android.view.MotionEvent;

public class Swipe {

    private static final float THRESHOLD = 100;

    private SwipeListener listener;
    private float downX;
    private float downY;

    public void addListener(SwipeListener listener) {
        this.listener = listener;
    }

    /** Reports the event to the listener and returns whether it ended a swipe. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        boolean horizontal = Math.abs(dx) > Math.abs(dy);
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return false;
        if (horizontal && Math.abs(dx) > THRESHOLD) {
            if (dx < 0) listener.onSwipedLeft(event); else listener.onSwipedRight(event);
            return true;
        }
        if (!horizontal && Math.abs(dy) > THRESHOLD) {
            if (dy < 0) listener.onSwipedUp(event); else listener.onSwipedDown(event);
            return true;
        }
        return false;
    }
}
