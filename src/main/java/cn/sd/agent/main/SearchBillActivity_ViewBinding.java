/*
 * Attaches the views of the search layout to the fields of a SearchBillActivity and sends clicks
 * from six of them to its single onClick method. The constructor finds each view by id inside
 * source and keeps a separate reference to every clickable view. unbind may run only once: it
 * clears the fields and then removes those listeners, so the layout no longer holds the activity.
 */
package cn.sd.agent.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SearchBillActivity_ViewBinding implements Unbinder {
  private SearchBillActivity target;

  /**
   * One field per clickable view, so unbind can detach its listener; these outlive the typed
   * target fields, which are nulled first.
   */
  private View delSearchView;

  private View searchView;

  private View statusView;

  private View timeStartView;

  private View timeEndView;

  private View baseTopLeftView;

  public SearchBillActivity_ViewBinding(final SearchBillActivity target, View source) {
    this.target = target;

    View view;
    // searchPanel is bound as a plain View, so no type check is made beyond the view existing.
    target.searchPanel = Utils.findRequiredView(source, R.id.search_panel, "field 'searchPanel'");
    target.searchName = Utils.findRequiredViewAsType(source, R.id.search_name, "field 'searchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_chacha, "field 'delSearch' and method 'onClick'");
    target.delSearch = Utils.castView(view, R.id.search_chacha, "field 'delSearch'", ImageView.class);
    delSearchView = view;
    // Each click goes through a DebouncingOnClickListener, which drops rapid repeats, and then to
    // the same onClick; the activity tells sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.status, "field 'statusTv' and method 'onClick'");
    target.statusTv = Utils.castView(view, R.id.status, "field 'statusTv'", TextView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spinnerImg = Utils.findRequiredViewAsType(source, R.id.spinner_img, "field 'spinnerImg'", ImageView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.time_start, "field 'timeStart' and method 'onClick'");
    target.timeStart = Utils.castView(view, R.id.time_start, "field 'timeStart'", TextView.class);
    timeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onClick'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    timeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top bar's back button has no field in the activity, only the click handler, so it is
    // found without a cast and tracked only in baseTopLeftView.
    view = Utils.findRequiredView(source, R.id.base_top_left, "method 'onClick'");
    baseTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchBillActivity target = this.target;
    // Nulling target after the check makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchPanel = null;
    target.searchName = null;
    target.delSearch = null;
    target.search = null;
    target.frameLayout = null;
    target.statusTv = null;
    target.spinnerImg = null;
    target.contentRoot = null;
    target.timeStart = null;
    target.timeEnd = null;

    // All six listeners are removed because each captures target; a new click binding needs a
    // matching removal here.
    delSearchView.setOnClickListener(null);
    delSearchView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    timeStartView.setOnClickListener(null);
    timeStartView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
    baseTopLeftView.setOnClickListener(null);
    baseTopLeftView = null;
  }
}
