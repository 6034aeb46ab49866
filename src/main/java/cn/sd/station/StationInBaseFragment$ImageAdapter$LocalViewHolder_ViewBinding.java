/*
 * Binds a photo cell's holder. image and delete are found in the item layout and stored in the
 * holder. Both views get debouncing listeners that forward to the holder's onClick, which tells
 * them apart by view id. unbind clears the fields, detaches both listeners and throws if it is
 * called a second time.
 */
package cn.sd.station;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taobao.weex.R;

public class StationInBaseFragment$ImageAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private StationInBaseFragment$ImageAdapter$LocalViewHolder target;

  /**
   * Kept here because unbind nulls the holder's image and delete fields before it removes their
   * listeners.
   */
  private View imageView;

  private View deleteView;

  public StationInBaseFragment$ImageAdapter$LocalViewHolder_ViewBinding(
      final StationInBaseFragment$ImageAdapter$LocalViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete id is read from a different resource class than image, and onClick compares
    // against that same class.
    view = Utils.findRequiredView(source, io.dcloud.base.R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, io.dcloud.base.R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StationInBaseFragment$ImageAdapter$LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.delete = null;

    imageView.setOnClickListener(null);
    imageView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
