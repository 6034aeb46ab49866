/*
 * Binds the profile tab's views. The record, partner, logout and archive views each get a
 * DebouncingOnClickListener that forwards to the fragment's onClick, which tells them apart by
 * view id. The title is stored as a plain field. Each clickable view is also kept in its own
 * field, so unbind can detach its listener after clearing the fragment's four view fields. A
 * second unbind throws IllegalStateException.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiMineFragment_ViewBinding implements Unbinder {
  private HuodaiMineFragment target;

  private View cargoEntrustRecordView;

  private View friendsMaintainView;

  private View logoutView;

  private View archiveView;

  public HuodaiMineFragment_ViewBinding(final HuodaiMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; castView then checks the type
    // before the field is set.
    view = Utils.findRequiredView(source, R.id.cargo_entrust_record, "field 'cargoEntrustRecord' and method 'onClick'");
    target.cargoEntrustRecord = Utils.castView(view, R.id.cargo_entrust_record, "field 'cargoEntrustRecord'", RelativeLayout.class);
    cargoEntrustRecordView = view;
    // Debouncing drops a tap that arrives right after another, so one double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_maintain, "field 'friendsMantain' and method 'onClick'");
    target.friendsMantain = Utils.castView(view, R.id.friends_maintain, "field 'friendsMantain'", RelativeLayout.class);
    friendsMaintainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.base_top_title, "field 'title'", TextView.class);
    // The archive view has no fragment field, so it is kept only here, for unbind to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.archive, "method 'onClick'");
    archiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuodaiMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cargoEntrustRecord = null;
    target.friendsMantain = null;
    target.logout = null;
    target.title = null;

    // Listeners are removed so the views no longer reach the fragment through onClick.
    cargoEntrustRecordView.setOnClickListener(null);
    cargoEntrustRecordView = null;
    friendsMaintainView.setOnClickListener(null);
    friendsMaintainView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    archiveView.setOnClickListener(null);
    archiveView = null;
  }
}
