/*
 * Binds the status name and time text views of one nested detail row's holder to the views found
 * by id in its inflated layout, and nulls them on unbind. The constructor must run before unbind,
 * and unbind may run only once.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class CustomsLogisticsStatusDetailActivity$LocalAdapter$InnerAdapter$InnerViewHolder_ViewBinding implements Unbinder {
    private CustomsLogisticsStatusDetailActivity.LocalAdapter.InnerAdapter.InnerViewHolder target;

    public CustomsLogisticsStatusDetailActivity$LocalAdapter$InnerAdapter$InnerViewHolder_ViewBinding(CustomsLogisticsStatusDetailActivity.LocalAdapter.InnerAdapter.InnerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout, and the field text
        // goes into its message.
        target.statusName = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'statusName'", TextView.class);
        target.statusTime = Utils.findRequiredViewAsType(source, R.id.status_time, "field 'statusTime'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomsLogisticsStatusDetailActivity.LocalAdapter.InnerAdapter.InnerViewHolder target = this.target;
        // Because target is nulled on the first unbind, a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusName = null;
        target.statusTime = null;
    }
}
