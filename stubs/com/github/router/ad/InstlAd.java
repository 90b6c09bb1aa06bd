// Stand-in for the ad service's interstitial ad: no ad network here, so show() reports load
// failure to the listener on the main thread.
package com.github.router.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InstlAd {
    private AdStateListener adStateListener;

    public InstlAd(Activity activity) {
    }

    public AdStateListener getAdStateListener() {
        return adStateListener;
    }

    public void setAdStateListener(AdStateListener adStateListener) {
        this.adStateListener = adStateListener;
    }

    public void show(boolean closeable, boolean showLoading) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adStateListener != null) adStateListener.onLoadFail();
        });
    }

    public void destroy() {
        adStateListener = null;
    }
}
