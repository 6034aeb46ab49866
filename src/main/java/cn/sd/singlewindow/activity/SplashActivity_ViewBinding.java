/*
 * Finds the three required views by id in source and assigns them to the SplashActivity fields.
 * unbind nulls those fields and drops the target, so only the first call succeeds.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.province = Utils.findRequiredView(source, R.id.panel_province, "field 'province'");
    target.proSelected = Utils.findRequiredViewAsType(source, R.id.pro_selected, "field 'proSelected'", RadioGroup.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'enter'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province = null;
    target.proSelected = null;
    target.enter = null;
  }
}
