/*
 * Declares one callback, f, which receives a j_2 kernel.
 */
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.j_2;

public interface c_2 {

    void f(j_2 kernel);
}
