/*
 * Binds the add-photo holder to its layout. image and add_layout are looked up and stored in the
 * holder's fields, and clicks on add_layout reach the holder's onClick through a debouncing
 * listener. unbind clears both fields and the listener, and a second call throws.
 */
package cn.sd.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taobao.weex.R;

public class StationInBaseFragment$ImageAdapter$LocalAddViewHolder_ViewBinding implements Unbinder {
  private StationInBaseFragment$ImageAdapter$LocalAddViewHolder target;

  /**
   * Kept so that unbind can remove the listener after the holder's add field has been nulled.
   */
  private View addLayoutView;

  public StationInBaseFragment$ImageAdapter$LocalAddViewHolder_ViewBinding(
      final StationInBaseFragment$ImageAdapter$LocalAddViewHolder target, View source) {
    this.target = target;

    View view;
    // image is only looked up here; no listener is set on it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.add_layout, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, cn.sd.singlewindow.R.id.add_layout, "field 'add'", RelativeLayout.class);
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StationInBaseFragment$ImageAdapter$LocalAddViewHolder target = this.target;
    // target is null after the first unbind, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.add = null;

    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
  }
}
