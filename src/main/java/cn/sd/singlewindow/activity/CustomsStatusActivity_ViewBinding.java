/*
 * Wires the search activity's @BindView fields to views found under the given root and sends
 * clicks on the search and scan views to target.click through debouncing listeners. unbind
 * reverses this by nulling the fields and removing both listeners, and may run only once.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class CustomsStatusActivity_ViewBinding implements Unbinder {
  private CustomsStatusActivity target;

  private View scanView;

  private View searchView;

  public CustomsStatusActivity_ViewBinding(final CustomsStatusActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is not found or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_history, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonBL = Utils.findRequiredViewAsType(source, R.id.radio_bill_of_lading, "field 'radioButtonBL'", RadioButton.class);
    target.radioButtonCD = Utils.findRequiredViewAsType(source, R.id.radio_customs_declaration, "field 'radioButtonCD'", RadioButton.class);
    target.recyclerViewSearchResult = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_result, "field 'recyclerViewSearchResult'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'click'");
    // Kept so unbind can remove this listener later.
    searchView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'click'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomsStatusActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.radioGroup = null;
    target.radioButtonBL = null;
    target.radioButtonCD = null;
    target.recyclerViewSearchResult = null;
    target.historyLayout = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes.
    searchView.setOnClickListener(null);
    searchView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
