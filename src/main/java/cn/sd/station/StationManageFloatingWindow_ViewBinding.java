/*
 * Implements Butter Knife's Unbinder for StationManageFloatingWindow. Its constructor looks up the
 * team_check_name EditText and then ends in throw null, which raises a NullPointerException.
 */
package cn.sd.station;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StationManageFloatingWindow_ViewBinding implements Unbinder {
  private StationManageFloatingWindow target;

  // The target has no field to receive the view, so binding always fails
  public StationManageFloatingWindow_ViewBinding(StationManageFloatingWindow target, View source) {
    EditText name = Utils.findRequiredViewAsType(source, R.id.team_check_name, "field 'mName'", EditText.class);
    throw null;
  }

  @Override
  public void unbind() {
    // target is never assigned in this class, so this check always throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
