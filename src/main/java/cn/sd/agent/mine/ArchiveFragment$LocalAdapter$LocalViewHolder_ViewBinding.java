/*
 * Connects each row view of the archive list to the view holder's fields and later releases them.
 * The constructor looks up sixteen views in the row by id and stores them in the holder. unbind
 * clears the same fields and drops the holder reference, so the two must run in that order and
 * unbind only once.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ArchiveFragment$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private ArchiveFragment.LocalAdapter.LocalViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws an exception naming the field when the
   * id is absent from the row or the view has another type, so the row layout must contain every
   * id listed here.
   */
  public ArchiveFragment$LocalAdapter$LocalViewHolder_ViewBinding(
      ArchiveFragment.LocalAdapter.LocalViewHolder target, View source) {
    this.target = target;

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
    target.edo = Utils.findRequiredViewAsType(source, R.id.edo, "field 'edo'", TextView.class);
    target.eir = Utils.findRequiredViewAsType(source, R.id.eir, "field 'eir'", TextView.class);
    target.trace = Utils.findRequiredViewAsType(source, R.id.trace, "field 'trace'", TextView.class);
  }

  @Override
  public void unbind() {
    ArchiveFragment.LocalAdapter.LocalViewHolder target = this.target;
    // Reading target into a local and nulling this.target first makes a second unbind throw
    // IllegalStateException instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row views reachable through them while
    // the holder object itself stays referenced.
    target.billNo = null;
    target.status = null;
    target.vesselCName = null;
    target.voyageNo = null;
    target.carrAgentName = null;
    target.cDate = null;
    target.holdEnteName = null;
    target.archiveStatus = null;
    target.archiveUDate = null;
    target.archiveReasonDesp = null;
    target.archiveMethod = null;
    target.doArchive = null;
    target.operationLayout = null;
    target.edo = null;
    target.eir = null;
    target.trace = null;
  }
}
