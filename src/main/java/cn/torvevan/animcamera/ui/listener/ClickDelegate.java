/*
 * Click listener tied to one list position: each click calls the handler's onItemClick with the
 * stored position and the clicked view.
 */
package cn.torvevan.animcamera.ui.listener;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
    final ClickHandler callback;
    final int position;

    public ClickDelegate(ClickHandler callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public static interface ClickHandler{
        void onItemClick(int pos, View v);
    }
}
