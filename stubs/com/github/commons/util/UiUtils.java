// Stand-in for the commons library's UiUtils: screen sizes, dp conversion and the Activity
// behind a Context.
package com.github.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;

public final class UiUtils {
    private UiUtils() {}

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getDisplayScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** {width, height} of the whole display, system bars included. */
    public static int[] getRealScreenResolution(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }

    /** The Activity a Context is or wraps, or null (e.g. for the application context). */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
