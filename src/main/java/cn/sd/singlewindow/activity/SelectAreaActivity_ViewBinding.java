/*
 * Binds SelectAreaActivity's five view fields to required views under a root view, and clears them
 * on unbind. No listeners are attached here, so unbind only nulls the fields. A second unbind
 * throws, because the first call already cleared target.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SelectAreaActivity_ViewBinding implements Unbinder {
  private SelectAreaActivity target;

  public SelectAreaActivity_ViewBinding(SelectAreaActivity target, View source) {
    this.target = target;

    // area is bound as a plain View, so no type check is made for it, unlike the typed lookups
    // below.
    target.area = Utils.findRequiredView(source, R.id.panel_province, "field 'area'");
    target.proSelected = Utils.findRequiredViewAsType(source, R.id.pro_selected, "field 'proSelected'", RadioGroup.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'enter'", TextView.class);
    target.radioSD = Utils.findRequiredViewAsType(source, R.id.area_sd, "field 'radioSD'", AppCompatRadioButton.class);
    target.radioFJ = Utils.findRequiredViewAsType(source, R.id.area_fj, "field 'radioFJ'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    SelectAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind reach the throw above.
    this.target = null;

    target.area = null;
    target.proSelected = null;
    target.enter = null;
    target.radioSD = null;
    target.radioFJ = null;
  }
}
