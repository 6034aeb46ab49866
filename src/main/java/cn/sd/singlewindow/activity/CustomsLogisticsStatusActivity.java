/*
 * Lets the user look up customs and logistics status by a bill-of-lading number or a
 * customs-declaration number, chosen with two radio buttons, plus a verification code shown as an
 * image. A search first records the number in a newest-first history of up to 20 entries saved in
 * preferences, then runs the query. One result opens the detail screen directly; several results
 * fill a ship/voyage list whose rows open the detail screen. Each detail launch passes the token
 * from the latest result. The history panel appears only while the input is empty. A new code
 * image is loaded at start, when the image is tapped, after every successful query, and when the
 * error says the code was wrong.
 */
package cn.sd.singlewindow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.network.observer.BaseResultConsumer;
import cn.sd.singlewindow.network.observer.NetworkErrorConsumer;
import cn.sd.singlewindow.repository.bean.CustLogiResultBean;
import cn.sd.singlewindow.repository.bean.CustomsLogisticsBean;
import cn.sd.singlewindow.util.UniMPUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.belvolio.logistics.BaseActivity;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomsLogisticsStatusActivity extends BaseActivity {

    /**
     * Whether this field is empty decides both whether the history panel shows and whether a
     * search may start.
     */
    @BindView(R.id.billNo)
    EditText editText;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup;
    @BindView(R.id.radio_bill_of_lading)
    RadioButton radioButtonBL;
    @BindView(R.id.radio_customs_declaration)
    RadioButton radioButtonCD;

    @BindView(R.id.panel_history)
    View panelHistory;

    @BindView(R.id.search_history)
    RecyclerView searchHistory;
    @BindView(R.id.list_hint)
    TextView listHint;
    @BindView(R.id.authCodeImg)
    ImageView authCodeImg;
    /**
     * The verification code the user types; refreshAuthCode empties it whenever a new image is
     * loaded.
     */
    @BindView(R.id.authCode)
    TextView authCode;

    /**
     * Holds only the most recent query subscription; freeMe disposes it when the screen is torn
     * down.
     */
    private Disposable disposable;
    private LocalAdapter localAdapter;

    /**
     * Taken from the latest result that returned one or more records, and passed with every detail
     * launch, including later taps on list rows.
     */
    private String token;
    /**
     * Set once in initUI with the device id embedded; it must be assigned before the first
     * refreshAuthCode call.
     */
    private String authCodeUrl;

    /**
     * The same Android id goes into the verification-image URL and into every query.
     */
    String getEquipmentId() {
        return UniMPUtils.getAndroidId(this);
    }

    @Override
    protected void freeMe() {
        if (null != disposable) {
            disposable.dispose();
        }
    }

    /**
     * The number type follows the checked radio button. For a bill of lading the number is the
     * first number argument and the second is blank; otherwise the first is blank and the number
     * is the second.
     */
    private Observable<CustLogiResultBean<List<CustomsLogisticsBean>>> queryLogistics(
            String number, String authCodeText, String equipmentId) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_bill_of_lading) {
            return ApiClient.getStatusService().queryTrackByBillNo(number, "", authCodeText, equipmentId);
        }
        return ApiClient.getStatusService().queryTrackByBillNo("", number, authCodeText, equipmentId);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_customs_logistics_status);
        setTopBar(R.drawable.dr_icon_back, R.string.customs_logistics_status, 0);

        // Binding must come before any view field is touched below, because those fields are null
        // until then.
        ButterKnife.bind(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        List<CustomsLogisticsBean> list = new ArrayList<>();
        localAdapter = new LocalAdapter(this, list);
        recyclerview.setAdapter(localAdapter);

        // Both number types share one preference key. A missing or blank value, such as the empty
        // string written by the clear action, keeps the empty list set at declaration.
        String historyStr = PrefsHelper.getInstance().getString("json_history_logistics_by_tidan", null);
        if (StringUtils.isNotBlank(historyStr)) {
            historyList = JSON.parseArray(historyStr, String.class);
        }
        // The radio button is checked before the listener is attached, so this default choice does
        // not trigger a refresh.
        radioButtonBL.setChecked(true);

        refreshHistoryPanel();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_bill_of_lading:
                    case R.id.radio_customs_declaration:
                        refreshHistoryPanel();
                        break;
                }
            }
        });
        // Only afterTextChanged acts: typing hides the panel, and clearing the field brings the
        // history back.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                refreshHistoryPanel();
            }
        });

        // The URL is built before refreshAuthCode is called, because that method loads from this
        // field.
        authCodeUrl = String.format("https://portal.example/track/authCode/getAuthCode?equipmentId=%s", getEquipmentId());
        refreshAuthCode();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only search, history_clear and authCodeImg are wired here; the base_top_left case closes the
     * screen if that id is routed to this method.
     */
    @OnClick({R.id.search, R.id.history_clear, R.id.authCodeImg})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_left:
                finish();
                break;
            case R.id.authCodeImg:
                Log.i(getClass().getName(), "authImageClicked");
                refreshAuthCode();
                break;
            case R.id.search:
                // The number is checked before the code, so with both empty the user sees only the
                // number prompt.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtil.showToast(this, "请输入提运单号或报关单号");
                } else if (TextUtils.isEmpty(authCode.getText().toString())) {
                    ToastUtil.showToast(this, "请输入验证码");
                } else {
                    // Opens the dialog that onSuccess and showError later dismiss.
                    createDialog(false);
                    if (radioButtonBL.isChecked()) {
                        // Each entry is the type label, a colon, a space and the number. An equal
                        // entry is removed and the new one put at index 0. The loop stops at the
                        // first match, so changing the list during iteration does no harm.
                        String historyKey = "提运单号: " + editText.getText().toString();
                        for (String h : historyList) {
                            if (h.equals(historyKey)) {
                                historyList.remove(h);
                                break;
                            }
                        }
                        historyList.add(0, historyKey);
                    } else {
                        String historyKey = "报关单号: " + editText.getText().toString();
                        for (String h : historyList) {
                            if (h.equals(historyKey)) {
                                historyList.remove(h);
                                break;
                            }
                        }
                        historyList.add(0, historyKey);
                    }

                    // One insert can grow the list by at most one, so dropping index 20 keeps 20
                    // entries. For example, 20 old entries plus a new one makes 21, and the oldest
                    // is removed.
                    if (historyList.size() > 20) {
                        historyList.remove(20);
                    }

                    // The history is saved before the query starts, so a failed query still keeps
                    // the entry.
                    PrefsHelper.getInstance().putString2("json_history_logistics_by_tidan", JSON.toJSONString(historyList));
                    refreshHistoryPanel();

                    // The subscription is stored in the disposable field so freeMe can cancel a
                    // query still running when the screen closes.
                    disposable = queryLogistics(editText.getText().toString(),
                            authCode.getText().toString(),
                            getEquipmentId())
                            .compose(SchedulerUtils.applySchedulers())
                            .subscribe(new BaseResultConsumer<CustLogiResultBean<List<CustomsLogisticsBean>>>() {
                                @Override
                                public void onSuccess(CustLogiResultBean t) {
                                    Log.i("查询通关与物流状态", "handle: " + JSON.toJSONString(t.getData()));
                                    List<CustomsLogisticsBean> ret = (List<CustomsLogisticsBean>) t.getData();

                                    dismissDialog();

                                    // Three outcomes: no data shows a toast, one record opens the
                                    // detail screen directly, and more than one fills the list for
                                    // the user to choose from.
                                    if (ret == null || ret.size() == 0) {
                                        Toast.makeText(CustomsLogisticsStatusActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                                    } else if (ret.size() == 1) {
                                        token = t.getToken();
                                        Intent intent = new Intent(CustomsLogisticsStatusActivity.this, CustomsLogisticsStatusDetailActivity.class);
                                        intent.putExtra("info", (Serializable) ret.get(0));
                                        intent.putExtra("token", token);
                                        startActivity(intent);

                                        listHint.setVisibility(View.GONE);
                                        // The adapter is given the now-empty list, so returning
                                        // from the detail screen shows no stale rows.
                                        ret.clear();

                                        localAdapter.setItems(ret);
                                        localAdapter.notifyDataSetChanged();
                                    } else {
                                        token = t.getToken();
                                        listHint.setVisibility(View.VISIBLE);
                                        localAdapter.setItems(ret);
                                        localAdapter.notifyDataSetChanged();
                                    }
                                    // Runs after every outcome above and also empties the typed
                                    // code.
                                    refreshAuthCode();
                                }
                            }, new NetworkErrorConsumer() {
                                @Override
                                public void showError(String error) {
                                    Toast.makeText(CustomsLogisticsStatusActivity.this, error, Toast.LENGTH_SHORT).show();
                                    if (StringUtils.isNotBlank(error)) {
                                        if (error.contains("验证码不正确")) {
                                            refreshAuthCode();
                                        }
                                    }
                                    dismissDialog();
                                }
                            });
                }
                break;
                // The stored value is emptied instead of removed; initUI treats a blank value as
                // no history.
                case R.id.history_clear: {
                    historyList.clear();
                    PrefsHelper.getInstance().putString2("json_history_logistics_by_tidan", "");
                    refreshHistoryPanel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the typed code first stops the old answer from being sent with the new image.
     */
    private void refreshAuthCode() {
        authCode.setText("");
        String url = authCodeUrl;
        // The signature changes on every call with the current time, so Glide treats each load as
        // a new cache key and fetches a fresh image instead of showing the cached one.
        Glide.with(this)
                .load(url)
                .centerInside()
                .placeholder(R.drawable.customs_status_line_grey)
                .error(R.drawable.customs_status_line_grey)
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .into(authCodeImg);
    }

    /**
     * Newest first; shared by HistoryAdapter, the search handler and the clear action.
     */
    private List<String> historyList = new ArrayList<>();
    private List<String> resultList = new ArrayList<>();
    private String pendingToken = null;
    /**
     * Created on the first refresh that finds entries, then only notified on later refreshes.
     */
    private HistoryAdapter historyAdapter;

    /**
     * The panel is hidden while there is input or while the history is null or empty. For example,
     * empty input with 3 entries shows it, and typing "A" hides it.
     */
    private void refreshHistoryPanel() {
        panelHistory.setVisibility(
                editText.getText().length() > 0 || historyList == null || historyList.size() == 0
                        ? View.GONE
                        : View.VISIBLE);
        // With input present the list is not refreshed, so the adapter is notified again only once
        // the field is cleared.
        if (editText.getText().length() > 0) {
            return;
        }

        if (historyList != null && historyList.size() > 0) {
            // The layout manager and adapter are attached once. Until then, the list has no
            // adapter even if it would be visible.
            if (historyAdapter == null) {
                historyAdapter = new HistoryAdapter();
                searchHistory.setLayoutManager(new LinearLayoutManager(this));
                searchHistory.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows historyList directly, so any change to that list needs a later notify from
     * refreshHistoryPanel.
     */
    class HistoryAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CustomsLogisticsStatusActivity.this).inflate(R.layout.item_text_history, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reports zero for a null list instead of failing.
            return historyList == null ? 0 : historyList.size();
        }

        // History entries are stored as "<type>: <number>"; restore both the type and the number.
        private void onHistoryClick(int i, View v) {
            // For example, "报关单号: 123" does not start with the bill-of-lading label, so the
            // declaration button is checked. The first space is at index 5, so the field gets
            // "123". Setting the text fires the watcher, which hides the panel.
            String text = historyList.get(i);
            if (text.startsWith("提运单号:")) {
                radioButtonBL.setChecked(true);
            } else {
                radioButtonCD.setChecked(true);
            }
            editText.setText(text.substring(text.indexOf(" ") + 1));
            refreshHistoryPanel();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            viewHolder.history.setText(historyList.get(position));
            // The position is captured when the row is bound and used as the history index when
            // the row is tapped.
            holder.itemView.setOnClickListener((v) -> onHistoryClick(position, v));
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.history_text)
            TextView history;

            public HistoryViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Holds the current multi-result list. items must never be null, because getItemCount reads
     * its size directly.
     */
    public class LocalAdapter extends RecyclerView.Adapter {

        private List<CustomsLogisticsBean> items = new ArrayList<>();
        private Context context;

        /**
         * Only replaces the list reference; callers notify the adapter themselves, as the search
         * handler does.
         */
        public void setItems(List<CustomsLogisticsBean> items) {
            this.items = items;
        }

        public LocalAdapter(Context context, List<CustomsLogisticsBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LocalViewHolder viewHolder = (LocalViewHolder) holder;
            // Each row shows only the ship name and voyage number of its record, filled into a
            // fixed label pattern.
            viewHolder.trafName.setText(String.format("船名：%s / 航次：%s", items.get(position).getTRAF_NAME(),
                    items.get(position).getVOY_NO()));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_customs_logistics_status, parent, false);
            return new LocalViewHolder(view);
        }

        public class LocalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.traf_name)
            TextView trafName;
            @BindView(R.id.item_layout)
            LinearLayout itemLayout;

            public LocalViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick({R.id.item_layout})
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_layout:
                        Intent intent = new Intent(context, CustomsLogisticsStatusDetailActivity.class);
                        intent.putExtra("info", (Serializable) items.get(getAdapterPosition()));
                        intent.putExtra("token", token);
                        startActivity(intent);
                        break;
                }
            }
        }
    }
}
