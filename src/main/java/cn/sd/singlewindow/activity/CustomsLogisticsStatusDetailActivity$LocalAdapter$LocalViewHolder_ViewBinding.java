/*
 * Looks up the four views of one timeline row (name text, time text, icon and nested list) in the
 * row's inflated layout and stores them on the holder. It nulls them again on unbind so the holder
 * stops pointing at the views.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class CustomsLogisticsStatusDetailActivity$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    private CustomsLogisticsStatusDetailActivity.LocalAdapter.LocalViewHolder target;

    public CustomsLogisticsStatusDetailActivity$LocalAdapter$LocalViewHolder_ViewBinding(CustomsLogisticsStatusDetailActivity.LocalAdapter.LocalViewHolder target, View source) {
        this.target = target;

        target.statusName = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'statusName'", TextView.class);
        target.statusTime = Utils.findRequiredViewAsType(source, R.id.status_time, "field 'statusTime'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        // Only the nested list view is bound here. Its layout manager and adapter are set later,
        // per row, in the outer adapter's onBindViewHolder.
        target.innerRecyclerView = Utils.findRequiredViewAsType(source, R.id.inner_recyclerview, "field 'innerRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomsLogisticsStatusDetailActivity.LocalAdapter.LocalViewHolder target = this.target;
        // Clearing target before nulling the fields makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusName = null;
        target.statusTime = null;
        target.img = null;
        target.innerRecyclerView = null;
    }
}
