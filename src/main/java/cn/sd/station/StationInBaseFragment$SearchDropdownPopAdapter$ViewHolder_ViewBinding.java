/*
 * Binds the dropdown row holder's text field to its view and clears it again on unbind. A second
 * unbind throws because target is already null.
 */
package cn.sd.station;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StationInBaseFragment$SearchDropdownPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StationInBaseFragment.SearchDropdownPopAdapter.ViewHolder target;

  public StationInBaseFragment$SearchDropdownPopAdapter$ViewHolder_ViewBinding(
      StationInBaseFragment.SearchDropdownPopAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no text view.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    StationInBaseFragment.SearchDropdownPopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
