/*
 * Connects an AddContainerPopupWindow to its views: the constructor finds each required view under
 * source, casts it to the field's type, assigns it, and routes clicks on the cancel and ok views
 * to the popup's onClick. unbind reverses this by clearing the fields and detaching the two
 * listeners, and it may be called only once.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.taobao.weex.R;

public class AddContainerPopupWindow_ViewBinding implements Unbinder {
  private AddContainerPopupWindow target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the popup's
   * fields are cleared.
   */
  private View cancelView;
  private View okView;

  public AddContainerPopupWindow_ViewBinding(final AddContainerPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description names the
    // field and method in the message.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, cn.sd.singlewindow.R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.left = Utils.findRequiredViewAsType(source, io.dcloud.base.R.id.left, "field 'left'", TextView.class);
    target.middle = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.middle, "field 'middle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, io.dcloud.base.R.id.right, "field 'right'", TextView.class);
    target.sizeSpinner = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.size_spinner, "field 'sizeSpinner'", WheelPicker.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.type_spinner, "field 'typeSpinner'", WheelPicker.class);
    target.countEt = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.count_et, "field 'countEt'", EditText.class);
  }

  @Override
  public void unbind() {
    AddContainerPopupWindow target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.ok = null;
    target.left = null;
    target.middle = null;
    target.right = null;
    target.sizeSpinner = null;
    target.typeSpinner = null;
    target.countEt = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
