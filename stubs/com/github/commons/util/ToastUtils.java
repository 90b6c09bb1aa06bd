// Stand-in for the commons library's ToastUtils: a short Toast from any thread.
package com.github.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.github.commons.base.AppHolder;

public final class ToastUtils {
    private ToastUtils() {}

    public static void showShort(CharSequence text) {
        Runnable show = () -> Toast.makeText(AppHolder.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
