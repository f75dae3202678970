/*
 * Callback that receives the switch view that was clicked.
 */
package com.cydano.funnyjoke.myInterface;

import android.view.View;

public interface OnSwitchClickListener {
    public void OnSwitchClick(View view);
}
