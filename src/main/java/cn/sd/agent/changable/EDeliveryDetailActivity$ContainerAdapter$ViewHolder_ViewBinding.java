/*
 * Wires the ten container-row TextViews of EDeliveryDetailActivity.ContainerAdapter.ViewHolder to
 * their layout views and later releases them. The constructor looks up each view by id inside the
 * given row view and stores it on the holder. unbind nulls the same ten fields so the holder no
 * longer references the row views. The holder constructor's ButterKnife.bind(this, itemView) call
 * is what creates this object.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class EDeliveryDetailActivity$ContainerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The first unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private EDeliveryDetailActivity.ContainerAdapter.ViewHolder target;

  public EDeliveryDetailActivity$ContainerAdapter$ViewHolder_ViewBinding(EDeliveryDetailActivity.ContainerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id or the view is not a TextView,
    // construction fails here, so onBindViewHolder never meets a null field.
    target.serialNo = Utils.findRequiredViewAsType(source, R.id.serialNo, "field 'serialNo'", TextView.class);
    target.cntrNo = Utils.findRequiredViewAsType(source, R.id.cntrNo, "field 'cntrNo'", TextView.class);
    target.cntrTypeCode = Utils.findRequiredViewAsType(source, R.id.cntrTypeCode, "field 'cntrTypeCode'", TextView.class);
    target.cntrSizeCode = Utils.findRequiredViewAsType(source, R.id.cntrSizeCode, "field 'cntrSizeCode'", TextView.class);
    target.sealNo = Utils.findRequiredViewAsType(source, R.id.sealNo, "field 'sealNo'", TextView.class);
    target.cntrPieceNum = Utils.findRequiredViewAsType(source, R.id.cntrPieceNum, "field 'cntrPieceNum'", TextView.class);
    target.cntrWeight = Utils.findRequiredViewAsType(source, R.id.cntrWeight, "field 'cntrWeight'", TextView.class);
    target.cntrVolNum = Utils.findRequiredViewAsType(source, R.id.cntrVolNum, "field 'cntrVolNum'", TextView.class);
    target.lclFlag = Utils.findRequiredViewAsType(source, R.id.lclFlag, "field 'lclFlag'", TextView.class);
    target.socFlag = Utils.findRequiredViewAsType(source, R.id.socFlag, "field 'socFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    EDeliveryDetailActivity.ContainerAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes unbind one-shot, so a repeated call throws here
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialNo = null;
    target.cntrNo = null;
    target.cntrTypeCode = null;
    target.cntrSizeCode = null;
    target.sealNo = null;
    target.cntrPieceNum = null;
    target.cntrWeight = null;
    target.cntrVolNum = null;
    target.lclFlag = null;
    target.socFlag = null;
  }
}
