package cn.sd.singlewindow.util;

import android.content.Context;

/**
 * Looks up resource ids by name, for ids and icons named in data.
 */
public class ResourceUtils {

    public static int getIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
