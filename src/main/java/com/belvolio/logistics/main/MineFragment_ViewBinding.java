/*
 * Fills MineFragment's four view fields from its inflated layout and clears them again on unbind.
 */
package com.belvolio.logistics.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

/**
 * Assigns the four views of MineFragment from its inflated layout; unbind nulls them.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.mOnline = Utils.findRequiredViewAsType(source, R.id.mine_online, "field 'mOnline'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.mine_version, "field 'mVersion'", TextView.class);
    target.mUpdate = Utils.findRequiredViewAsType(source, R.id.mine_update_check, "field 'mUpdate'", TextView.class);
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.mine_logout, "field 'mLogout'", Button.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding cannot clear them a second time.
    this.target = null;

    target.mOnline = null;
    target.mVersion = null;
    target.mUpdate = null;
    target.mLogout = null;
  }
}
