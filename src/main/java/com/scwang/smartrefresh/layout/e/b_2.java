/*
 * Declares callbacks that take a header or footer object together with a percent, an offset, a
 * height and an extend height, or a height pair, or a success flag. The interface joins these with
 * the methods of c_2, a_2 and d_2 into one type.
 */
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.g_2;

public interface b_2 extends c_2, a_2, d_2 {
    void c(g_2 header, int headerHeight, int extendHeight);

    /**
     * Takes the same five values as n. For footers, e and u share one signature, and h and p share
     * another.
     */
    void d(g_2 header, float percent, int offset, int headerHeight, int extendHeight);

    void e(f_2 footer, float percent, int offset, int footerHeight, int extendHeight);

    void h(f_2 footer, int footerHeight, int extendHeight);

    void m(f_2 footer, boolean success);

    void n(g_2 header, float percent, int offset, int headerHeight, int extendHeight);

    void p(f_2 footer, int footerHeight, int extendHeight);

    void q(g_2 header, boolean success);

    void t(g_2 header, int headerHeight, int extendHeight);

    void u(f_2 footer, float percent, int offset, int footerHeight, int extendHeight);
}
