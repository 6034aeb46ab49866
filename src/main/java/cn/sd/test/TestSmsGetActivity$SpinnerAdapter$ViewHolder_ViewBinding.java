/*
 * Wires the spinner row holder's text field to its TextView when constructed, and clears it again
 * on unbind.
 */
package cn.sd.test;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestSmsGetActivity$SpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestSmsGetActivity.SpinnerAdapter.ViewHolder holder;

  public TestSmsGetActivity$SpinnerAdapter$ViewHolder_ViewBinding(TestSmsGetActivity.SpinnerAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    // findRequiredViewAsType looks up R.id.text inside the row view and requires it to be a
    // TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    TestSmsGetActivity.SpinnerAdapter.ViewHolder target = this.holder;
    // A second unbind fails here, because the first one already set holder to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.text = null;
  }
}
