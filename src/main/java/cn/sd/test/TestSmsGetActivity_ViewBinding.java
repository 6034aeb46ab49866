/*
 * Connects the activity's spinner field and the send button's click handler to views in the source
 * layout, and undoes both in unbind.
 */
package cn.sd.test;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class TestSmsGetActivity_ViewBinding implements Unbinder {
  private TestSmsGetActivity activity;

  private View entrustCodeView;

  public TestSmsGetActivity_ViewBinding(final TestSmsGetActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.billTypeSpinner = Utils.findRequiredViewAsType(source, R.id.sms_recv_type, "field 'billTypeSpinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.entrust_code_get, "method 'onClick'");
    // The button is kept in a field only so that unbind can later remove its listener.
    entrustCodeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and forwards the rest to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestSmsGetActivity target = activity;
    // A repeated unbind fails here because activity was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.billTypeSpinner = null;

    entrustCodeView.setOnClickListener(null);
    entrustCodeView = null;
  }
}
