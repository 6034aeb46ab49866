/*
 * Caches child view lookups in a SparseArray stored as the parent view's tag, so repeated finds by
 * the same id skip findViewById.
 */
package com.brisatro.logistics.common.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T findViewCached(View view, int id) {
        // The view's tag must hold this cache or be empty, or this cast throws. An id that is not
        // found stores null and is searched again next time.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View childView = holder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            holder.put(id, childView);
        }
        return (T) childView;
    }
}
