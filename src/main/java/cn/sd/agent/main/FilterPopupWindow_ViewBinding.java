/*
 * Wires a FilterPopupWindow to its inflated views. The constructor looks up the status list and
 * the OK and cancel buttons in the source view, and sends clicks on both buttons to the popup's
 * single onClick. unbind reverses this once. The button views are kept in fields only so that
 * unbind can remove their listeners.
 */
package cn.sd.agent.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class FilterPopupWindow_ViewBinding implements Unbinder {
  private FilterPopupWindow filterPopup;

  private View okButton;

  private View cancelButton;

  public FilterPopupWindow_ViewBinding(FilterPopupWindow target, View source) {
    this.filterPopup = target;

    View view;
    // A required lookup makes a layout without this id fail here, at bind time, instead of leaving
    // the field null for later use.
    target.statusRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_status, "field 'statusRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filter_ok, "method 'onClick'");
    this.okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_cancel, "method 'onClick'");
    this.cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterPopupWindow target = filterPopup;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    filterPopup = null;

    target.statusRecyclerView = null;

    okButton.setOnClickListener(null);
    okButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
