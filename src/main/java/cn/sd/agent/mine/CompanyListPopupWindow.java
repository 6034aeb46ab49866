/*
 * Dropdown of company suggestions whose list the caller swaps in with setCompanies; each row shows
 * the entry's "NAME" value. A row tap closes the popup and posts that company's whole JSON object
 * over EventBus, wrapped in a JsonPayload. The adapter reads the companies field on every call, so
 * replacing it and notifying is enough to refresh the rows.
 */
package cn.sd.agent.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sd.agent.model.JsonPayload;
import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSONArray;
import com.brisatro.logistics.common.util.AppInitializer;

import org.greenrobot.eventbus.EventBus;

/**
 * Company suggestions under the company-name field; picking one posts it as a JsonPayload and
 * closes the list.
 */
public class CompanyListPopupWindow extends PopupWindow {
    private final Context context;
    private JSONArray companies = new JSONArray();
    private final CompanyAdapter adapter = new CompanyAdapter();

    public CompanyListPopupWindow(Context context) {
        super(context);
        this.context = context;
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.view_listview, null);
        listView.setAdapter(adapter);
        // Dismisses before posting; the posted object is taken from companies as it stands at tap
        // time.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            EventBus.getDefault().post(new JsonPayload(companies.getJSONObject(position)));
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed 200dp height; longer lists scroll inside the ListView.
        setHeight(AppInitializer.dp2px(200.0F));
        // not focusable, so the name field keeps the keyboard while the list is open
        setOutsideTouchable(true);
    }

    public void setCompanies(JSONArray companies) {
        // Null becomes an empty array, so getCount and getView never meet a null list.
        this.companies = companies == null ? new JSONArray() : companies;
        adapter.notifyDataSetChanged();
    }

    private class CompanyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return companies.size();
        }

        @Override
        public Object getItem(int position) {
            return companies.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_text, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(companies.getJSONObject(position).getString("NAME"));
            return convertView;
        }
    }
}
