/*
 * Handles a tap in the company drop-down: it closes the popup, stores the chosen row's label and
 * value on the fragment and writes the label into the input box.
 */
package cn.sd.agent;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    final PopupToggleListener toggleListener;

    CompanyItemClickListener(PopupToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        toggleListener.popupWindow.dismiss();
        // Rows are fastjson JSONObjects with LABEL and VALUE keys; the cast fails if the adapter
        // returns any other type.
        JSONObject item = (JSONObject) toggleListener.adapter.getItem(position);
        toggleListener.fragment.selectedCompanyName = item.getString("LABEL");
        toggleListener.fragment.selectedCompanyCode = item.getString("VALUE");

        toggleListener.fragment.filterEnabled = false;
        toggleListener.inputText.setText(toggleListener.fragment.selectedCompanyName);
        // Puts the cursor after the name; a null label gives position 0, matching the empty text
        // that setText(null) leaves.
        toggleListener.inputText.setSelection(toggleListener.fragment.selectedCompanyName != null ? toggleListener.fragment.selectedCompanyName.length() : 0);
    }
}
