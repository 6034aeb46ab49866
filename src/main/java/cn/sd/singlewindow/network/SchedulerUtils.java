package cn.sd.singlewindow.network;

import g.a.l_2;

import io.reactivex.android.b.a_2;

public class SchedulerUtils {
    /**
     * Gives the same two scheduler calls, in fixed order, to any upstream.
     */
    public static <T> l_2<T, T> applySchedulers() {
        return upstream -> upstream
                .K(g.a.w.a_2.b())
                .A(a_2.a());
    }
}
