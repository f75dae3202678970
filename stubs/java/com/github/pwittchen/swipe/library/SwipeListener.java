// Stand-in for the swipe library, which no registry here serves: the callbacks Swipe reports.
package com.github.pwittchen.swipe.library;

import android.view.MotionEvent;

public interface SwipeListener {

    void onSwipingLeft(MotionEvent event);

    void onSwipedLeft(MotionEvent event);

    void onSwipingRight(MotionEvent event);

    void onSwipedRight(MotionEvent event);

    void onSwipingUp(MotionEvent event);

    void onSwipedUp(MotionEvent event);

    void onSwipingDown(MotionEvent event);

    void onSwipedDown(MotionEvent event);
}
