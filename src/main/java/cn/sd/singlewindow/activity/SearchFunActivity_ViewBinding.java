/*
 * Wires a SearchFunActivity's view fields and click handlers to views found under a given root
 * view, and undoes that wiring on unbind. The constructor looks up three required views into the
 * activity's fields. It then gives the back and search-button views debouncing click listeners
 * that both forward to the activity's onViewClick, and keeps those two views so unbind can detach
 * their listeners. unbind works once; a second call throws because the target has already been
 * cleared.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SearchFunActivity_ViewBinding implements Unbinder {
  private SearchFunActivity target;

  private View viewSearchBack;

  private View viewSearchButton;

  public SearchFunActivity_ViewBinding(final SearchFunActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, and the quoted text names the binding it serves in any lookup
    // error.
    target.funSearchTop = Utils.findRequiredView(source, R.id.aa_fun_search_top, "field 'funSearchTop'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.aa_fun_search_recycler, "field 'recycler'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.aa_fun_search_value, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aa_fun_search_back, "method 'onViewClick'");
    // Kept only so unbind can remove this listener later.
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aa_fun_search_btn, "method 'onViewClick'");
    viewSearchButton = view;
    // Same handler as the back view; onViewClick tells the two apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any repeated unbind hit the throw above.
    this.target = null;

    target.funSearchTop = null;
    target.recycler = null;
    target.etSearch = null;

    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
  }
}
