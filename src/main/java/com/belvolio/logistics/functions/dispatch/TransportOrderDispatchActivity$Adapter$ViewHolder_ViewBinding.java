/*
 * Connects one order row's views to its ViewHolder fields and later releases them. The constructor
 * looks up each view in the inflated row by resource id and stores it on the holder.
 * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type,
 * and the message names the field. unbind clears every field and the stored holder.
 */
package com.belvolio.logistics.functions.dispatch;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class TransportOrderDispatchActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that null is how a second unbind call
   * is detected.
   */
  private TransportOrderDispatchActivity.Adapter.ViewHolder target;

  /**
   * The source must be a row layout that contains every id below. The adapter's getView reaches
   * this constructor through ButterKnife.bind with a freshly inflated row.
   */
  public TransportOrderDispatchActivity$Adapter$ViewHolder_ViewBinding(
      TransportOrderDispatchActivity.Adapter.ViewHolder target, View source) {
    this.target = target;

    target.top = Utils.findRequiredView(source, R.id.dispatch_top, "field 'top'");
    target.checked = Utils.findRequiredViewAsType(source, R.id.dispatch_checked, "field 'checked'", CheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dispatch_title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.dispatch_title_status, "field 'status'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.dispatch_title_arrow, "field 'arrow'", TextView.class);
    target.child = Utils.findRequiredView(source, R.id.dispatch_child, "field 'child'");
    target.no = Utils.findRequiredViewAsType(source, R.id.number, "field 'no'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.placeGet = Utils.findRequiredViewAsType(source, R.id.place_get, "field 'placeGet'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.placeRtn = Utils.findRequiredViewAsType(source, R.id.place_rtn, "field 'placeRtn'", TextView.class);
    target.appointDateGet = Utils.findRequiredViewAsType(source, R.id.appoint_date_get, "field 'appointDateGet'", TextView.class);
    target.dateDeliver = Utils.findRequiredViewAsType(source, R.id.date_deliver, "field 'dateDeliver'", TextView.class);
    target.appointDataRtn = Utils.findRequiredViewAsType(source, R.id.appoint_date_rtn, "field 'appointDataRtn'", TextView.class);
    target.appointTimeGet = Utils.findRequiredViewAsType(source, R.id.appoint_time_get, "field 'appointTimeGet'", TextView.class);
    target.timeDeliver = Utils.findRequiredViewAsType(source, R.id.time_deliver, "field 'timeDeliver'", TextView.class);
    target.appointtimeRtn = Utils.findRequiredViewAsType(source, R.id.appoint_time_rtn, "field 'appointtimeRtn'", TextView.class);
    // back_origin is the only field typed as a Spinner. top, child and oriBack stay plain View, so
    // they are only shown, hidden or clicked.
    target.backOrigin = Utils.findRequiredViewAsType(source, R.id.back_origin, "field 'backOrigin'", Spinner.class);
    target.oriBack = Utils.findRequiredView(source, R.id.view_oriback, "field 'oriBack'");
  }

  @Override
  public void unbind() {
    TransportOrderDispatchActivity.Adapter.ViewHolder target = this.target;
    // A second unbind call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.top = null;
    target.checked = null;
    target.title = null;
    target.status = null;
    target.arrow = null;
    target.child = null;
    target.no = null;
    target.type = null;
    target.placeGet = null;
    target.address = null;
    target.placeRtn = null;
    target.appointDateGet = null;
    target.dateDeliver = null;
    target.appointDataRtn = null;
    target.appointTimeGet = null;
    target.timeDeliver = null;
    target.appointtimeRtn = null;
    target.backOrigin = null;
    target.oriBack = null;
  }
}
