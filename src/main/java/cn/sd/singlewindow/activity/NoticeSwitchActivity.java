/*
 * Lists push notification switches parsed from an intent extra and lets each one be toggled on the
 * server through changePushSwitch. The switches array is the single source for the rows: a toggle
 * sends the request, and only a reply with code 0 writes the new status into that row's JSON
 * object. After every reply or error the adapter is notified, so a failed toggle is redrawn from
 * the unchanged status and the switch flips back.
 */
package cn.sd.singlewindow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 消息开关: one row per push switch from the "switchConf" extra (the switch list as JSON text);
 * turning a row on or off sends that switch's new status.
 */
public class NoticeSwitchActivity extends BaseActivity {
    private JSONArray switches;
    private SwitchAdapter adapter;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_notice_switch);
        setTopBar(R.drawable.dr_icon_back, "消息开关", 0);
        // A null result, as from a missing extra, is replaced by an empty array below, so the
        // adapter never sees null.
        switches = JSON.parseArray(getIntent().getStringExtra("switchConf"));
        if (switches == null) {
            switches = new JSONArray();
        }
        ListView listView = findViewById(R.id.switch_list);
        adapter = new SwitchAdapter();
        listView.setAdapter(adapter);
    }

    private void changeSwitch(JSONObject item, boolean on) {
        createDialog(false);
        // Status is sent as 1 for on and 0 for off, the same coding the rows read back from
        // "status".
        WebRequest.getInstance().changePushSwitch(item.getString("switchType"), on ? 1 : 0, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject result) {
                dismissDialog();
                // Success here means code 0, not a success flag; only then is the local item
                // updated.
                if (result != null && result.getIntValue("code") == 0) {
                    item.put("status", on ? 1 : 0);
                } else {
                    String msg = result == null ? null : result.getString("msg");
                    showMessage(TextUtils.isEmpty(msg) ? getString(R.string.operation_failed) : msg);
                }
                // Runs on both branches: after a failure the row rebinds from the old status and
                // the switch returns to its previous position.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? getString(R.string.operation_failed) : e.getMessage());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private class SwitchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return switches.size();
        }

        @Override
        public Object getItem(int position) {
            return switches.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(NoticeSwitchActivity.this).inflate(R.layout.item_notice_switch, parent, false);
            }
            JSONObject item = switches.getJSONObject(position);
            String name = item.getString("switchName");
            ((TextView) convertView.findViewById(R.id.switch_name)).setText(TextUtils.isEmpty(name) ? item.getString("switchType") : name);
            CompoundButton status = convertView.findViewById(R.id.switch_status);
            // The listener is removed before setChecked, so restoring a recycled row's state does
            // not fire changeSwitch for the status it already has.
            status.setOnCheckedChangeListener(null);
            status.setChecked(item.getIntValue("status") == 1);
            // The lambda captures this position's item, so a recycled view always toggles the item
            // it currently shows.
            status.setOnCheckedChangeListener((buttonView, isChecked) -> changeSwitch(item, isChecked));
            return convertView;
        }
    }
}
