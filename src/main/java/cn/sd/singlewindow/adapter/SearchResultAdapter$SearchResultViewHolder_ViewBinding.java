/*
 * Connects a SearchResultViewHolder's three TextViews for bill number, declaration number and
 * creation time to their views by id, and nulls them on unbind. The description strings name the
 * fields and are used when a required view is missing. unbind throws if called twice, because the
 * first call clears target before nulling the fields.
 */
package cn.sd.singlewindow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SearchResultAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.SearchResultViewHolder target;

  @UiThread
  public SearchResultAdapter$SearchResultViewHolder_ViewBinding(
      SearchResultAdapter.SearchResultViewHolder target, View source) {
    this.target = target;

    target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
    target.customsDeclarationNo = Utils.findRequiredViewAsType(source, R.id.customs_declaration_no, "field 'customsDeclarationNo'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.SearchResultViewHolder target = this.target;
    // target is read into a local and the field is cleared before the views, so later calls see
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billNo = null;
    target.customsDeclarationNo = null;
    target.createTime = null;
  }
}
