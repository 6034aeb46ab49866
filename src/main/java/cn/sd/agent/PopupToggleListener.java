/*
 * Toggles a company drop-down under an input box. A click while the popup is showing closes it.
 * Otherwise it builds a ListView over the adapter, sizes the popup to the input's width and 200
 * dp, and shows it below the input. Item taps go to CompanyItemClickListener, which reads this
 * object's fields to update the fragment and the input.
 */
package cn.sd.agent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.sd.singlewindow.R;

import com.brisatro.logistics.common.util.AppInitializer;

class PopupToggleListener implements View.OnClickListener {
    final HuodaiBaseFragment fragment;
    final HuodaiBaseFragment.BindCompanyAdapter adapter;
    final EditText inputText;
    final ImageView arrowIcon;
    final PopupWindow popupWindow;

    PopupToggleListener(HuodaiBaseFragment fragment, PopupWindow popupWindow, HuodaiBaseFragment.BindCompanyAdapter adapter, EditText inputText, ImageView arrowIcon) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
        this.adapter = adapter;
        this.inputText = inputText;
        this.arrowIcon = arrowIcon;
    }

    @Override
    public void onClick(View view) {
        // A second click on the toggle closes an open list instead of rebuilding it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        // Nothing opens until the adapter has a company list; an empty but non-null list still
        // opens an empty popup.
        if (adapter.getCompanyList() == null) {
            return;
        }
        // A fresh ListView is inflated each time the list opens and becomes the popup's content.
        final ListView listView = (ListView) fragment.layoutInflater.inflate(R.layout.view_listview, null);
        listView.setAdapter(adapter);
        popupWindow.setContentView(listView);
        popupWindow.setWidth(inputText.getWidth());
        // The height is fixed at 200 dp converted to pixels, whatever the number of companies.
        popupWindow.setHeight(AppInitializer.dp2px(200.0F));
        listView.setOnItemClickListener(new CompanyItemClickListener(this));
        adapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(inputText);
        // Flips the arrow vertically while the list is open.
        arrowIcon.setScaleY(-1);
    }
}
