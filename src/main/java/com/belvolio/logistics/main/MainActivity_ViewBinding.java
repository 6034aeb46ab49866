/*
 * Wires three TextView fields and the ViewPager of MainActivity to views found by id in source,
 * casting each to its field type. unbind works only once: it forgets the target and nulls the four
 * fields, and any later call throws IllegalStateException because the target is already gone.
 */
package com.belvolio.logistics.main;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mInfo = Utils.findRequiredViewAsType(source, R.id.main_info, "field 'mInfo'", TextView.class);
    target.mCommunity = Utils.findRequiredViewAsType(source, R.id.main_community, "field 'mCommunity'", TextView.class);
    target.mMine = Utils.findRequiredViewAsType(source, R.id.main_mine, "field 'mMine'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfo = null;
    target.mCommunity = null;
    target.mMine = null;
    target.mPager = null;
  }
}
