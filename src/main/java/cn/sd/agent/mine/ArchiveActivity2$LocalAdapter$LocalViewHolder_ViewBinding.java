/*
 * Binds the row views of one archive list item to the holder's fields and later releases them. The
 * constructor looks up each required view in the inflated row by resource id and casts it to the
 * field's type. A row layout that lacks any of these ids, or uses a different widget type,
 * therefore fails when the holder is created rather than on first use. unbind clears its own
 * holder reference first and then nulls every field. A second unbind call throws, because the
 * reference is already gone.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ArchiveActivity2$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    private ArchiveActivity2.LocalAdapter.LocalViewHolder target;

    /**
     * source is the row root passed into the holder's constructor, and target is filled in place,
     * so the holder's fields can be used as soon as this constructor returns.
     */
    public ArchiveActivity2$LocalAdapter$LocalViewHolder_ViewBinding(ArchiveActivity2.LocalAdapter.LocalViewHolder target, View source) {
        this.target = target;

        // 绑定各个控件
        target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.vesselCName = Utils.findRequiredViewAsType(source, R.id.vesselCName, "field 'vesselCName'", TextView.class);
        target.voyageNo = Utils.findRequiredViewAsType(source, R.id.voyageNo, "field 'voyageNo'", TextView.class);
        target.carrAgentName = Utils.findRequiredViewAsType(source, R.id.carrAgentName, "field 'carrAgentName'", TextView.class);
        target.cDate = Utils.findRequiredViewAsType(source, R.id.cDate, "field 'cDate'", TextView.class);
        target.holdEnteName = Utils.findRequiredViewAsType(source, R.id.holdEnteName, "field 'holdEnteName'", TextView.class);
        target.archiveStatus = Utils.findRequiredViewAsType(source, R.id.archiveStatus, "field 'archiveStatus'", TextView.class);
        target.archiveUDate = Utils.findRequiredViewAsType(source, R.id.archiveUDate, "field 'archiveUDate'", TextView.class);
        target.archiveReasonDesp = Utils.findRequiredViewAsType(source, R.id.archiveReasonDesp, "field 'archiveReasonDesp'", TextView.class);
        target.archiveMethod = Utils.findRequiredViewAsType(source, R.id.archiveMethod, "field 'archiveMethod'", TextView.class);
        target.doArchive = Utils.findRequiredViewAsType(source, R.id.doArchive, "field 'doArchive'", TextView.class);
        target.operationLayout = Utils.findRequiredViewAsType(source, R.id.operation_layout, "field 'operationLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before clearing target lets the fields be nulled after the binding
        // itself has already dropped the holder.
        ArchiveActivity2.LocalAdapter.LocalViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // 解除绑定
        this.target = null;

        // 清空控件引用
        holder.billNo = null;
        holder.status = null;
        holder.vesselCName = null;
        holder.voyageNo = null;
        holder.carrAgentName = null;
        holder.cDate = null;
        holder.holdEnteName = null;
        holder.archiveStatus = null;
        holder.archiveUDate = null;
        holder.archiveReasonDesp = null;
        holder.archiveMethod = null;
        holder.doArchive = null;
        holder.operationLayout = null;
    }
}
