/*
 * Bare RecyclerView.ViewHolder subclass whose protected constructor hands the superclass a null
 * item view.
 */
package cn.sd.singlewindow.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class SinglewindowHomeFragment$FunctionAdapter$FunctionHolder extends RecyclerView.ViewHolder {

    protected SinglewindowHomeFragment$FunctionAdapter$FunctionHolder() {
        super(null);
    }
}
