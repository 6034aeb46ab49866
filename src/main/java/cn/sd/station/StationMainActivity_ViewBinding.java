/*
 * Binds StationMainActivity's two tab titles, two tab icons and the pager to their layout views.
 * It also attaches debouncing click listeners to the two tab containers, and both forward to the
 * activity's onClick. The tab views are kept here only so unbind can detach their listeners. The
 * title views get their listeners inside the activity itself.
 */
package cn.sd.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StationMainActivity_ViewBinding implements Unbinder {
  private StationMainActivity target;

  private View tabStation1View;

  private View tabStation2View;

  public StationMainActivity_ViewBinding(StationMainActivity target, View source) {
    this.target = target;

    target.mStation1 = Utils.findRequiredViewAsType(source, R.id.title_station_1, "field 'mStation1'", TextView.class);
    target.mStation2 = Utils.findRequiredViewAsType(source, R.id.title_station_2, "field 'mStation2'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mPager'", ViewPager.class);
    target.imgStation1 = Utils.findRequiredViewAsType(source, R.id.img_station_1, "field 'imgStation1'", ImageView.class);
    target.imgStation2 = Utils.findRequiredViewAsType(source, R.id.img_station_2, "field 'imgStation2'", ImageView.class);
    View view;
    // These tab ids have no field on the activity; only the method is bound.
    view = Utils.findRequiredView(source, R.id.tab_station_1, "method 'onClick'");
    tabStation1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_station_2, "method 'onClick'");
    tabStation2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StationMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.mStation1 = null;
    target.mStation2 = null;
    target.mPager = null;
    target.imgStation1 = null;
    target.imgStation2 = null;

    // Detaching the listeners drops the views' references to the activity, which the anonymous
    // listeners hold.
    tabStation1View.setOnClickListener(null);
    tabStation1View = null;
    tabStation2View.setOnClickListener(null);
    tabStation2View = null;
  }
}
