/*
 * Hooks a CoordinatorLayout content view and forwards AppBarLayout offset changes to a listener as
 * two booleans. a calls p(false) on the refresh layout's kernel. b then registers a callback on
 * each direct AppBarLayout child, walking from the last child to the first.
 */
package com.scwang.smartrefresh.layout.f;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.a.j_2;

public class d_2 {

    // 挂载 CoordinatorLayout 并监听 AppBarLayout
    public static void a(final View view, final i_2 refreshLayout, final a_2 listener) {
        // Any Throwable is swallowed, so attaching never fails the caller.
        try {
            if (view instanceof CoordinatorLayout) {
                refreshLayout.j().p(false);
                b((ViewGroup) view, refreshLayout.j(), listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void b(ViewGroup viewGroup, final j_2 kernel, final a_2 listener) {
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) view;
                appBarLayout.c(new AppBarLayout.d_2() {
                    @Override
                    public void a(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag is true while the offset is zero or positive. The second
                        // needs kernel.i() to be true and n() plus the offset to be at most zero,
                        // for example n() 200 with offset -200.
                        listener.a(verticalOffset >= 0, kernel.i() && appBarLayout.n() + verticalOffset <= 0);
                    }
                });
            }
        }
    }

}
