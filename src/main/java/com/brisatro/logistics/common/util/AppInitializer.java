/*
 * Reads the screen size and density from the application's display metrics once init has run, then
 * uses them for dp to pixel conversion and reads the system navigation-bar height.
 */
package com.brisatro.logistics.common.util;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics read once at start-up, and dp to pixel conversion.
 */
public class AppInitializer {
    public static int screenWidth;
    public static int screenHeight;
    private static float density = 1f;

    public static void init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28. Before init, density stays 1, so 10 dp gives 10.
        return (int) (dp * density + 0.5f);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
