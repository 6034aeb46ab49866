/*
 * Attaches the six TextViews of a vessel result row to a TransportViewHolder through ButterKnife
 * and detaches them again. The constructor resolves each id in the row view into the matching
 * holder field, so the row layout must contain all six or binding throws. unbind nulls those
 * fields and can run only once.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class TransportActivity$TransportViewHolder_ViewBinding implements Unbinder {
  private TransportActivity.TransportViewHolder target;

  public TransportActivity$TransportViewHolder_ViewBinding(TransportActivity.TransportViewHolder target,
      View source) {
    this.target = target;

    target.imo = Utils.findRequiredViewAsType(source, R.id.imo, "field 'imo'", TextView.class);
    target.nameEn = Utils.findRequiredViewAsType(source, R.id.nameEn, "field 'nameEn'", TextView.class);
    // The layout id impSailings feeds the field named imSailings.
    target.imSailings = Utils.findRequiredViewAsType(source, R.id.impSailings, "field 'imSailings'", TextView.class);
    target.dateArrival = Utils.findRequiredViewAsType(source, R.id.dateArrival, "field 'dateArrival'", TextView.class);
    target.realDateArrival = Utils.findRequiredViewAsType(source, R.id.realDateArrival, "field 'realDateArrival'", TextView.class);
    target.custName = Utils.findRequiredViewAsType(source, R.id.custName, "field 'custName'", TextView.class);
  }

  @Override
  public void unbind() {
    TransportActivity.TransportViewHolder target = this.target;
    // Clearing target first makes any repeat unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imo = null;
    target.nameEn = null;
    target.imSailings = null;
    target.dateArrival = null;
    target.realDateArrival = null;
    target.custName = null;
  }
}
