/*
 * Lets the user search vessels by port and English vessel name, shows paged results and keeps a
 * search history. initUI binds views and loads the port list for the stored area preference plus
 * the saved history. Pressing search records a history entry, copies the chosen port and name into
 * the query fields and calls search, whose response or error arrives in onSearchResult or
 * onSearchError; load-more reuses that path with the next page. The adapters read the shared rows
 * and historyList, and history is saved to preferences when leaving through back or the top-left
 * button.
 */
package cn.sd.singlewindow.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.repository.bean.ShipCustSearchResult;

import com.belvolio.logistics.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ViewFinder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TransportActivity extends BaseActivity {


    @BindView(R.id.port_name)
     TextView tvPortName;

    PopupWindow portPopup;
    PortAdapter portAdapter;

    @BindView(R.id.edit_vessel_name)
     EditText editVesselName;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    public @BindView(R.id.recyclerview_search_history)
    RecyclerView historyRecyclerView;
    @BindView(R.id.history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.history_clear)
    TextView historyClear;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    Disposable searchRequest;
    private LayoutInflater inflater;
    /**
     * Port picked in the popup or restored from history; "全部" is the starting choice and has no
     * case in portCode, so it maps to an empty code.
     */
    private String portName = "全部";
    private String[] portNames;
    private int portArrayRes;
    private int preferArea;
    /**
     * Shared with TransportAdapter by reference, so clearing or appending here changes what the
     * result list shows after notifyDataSetChanged.
     */
    private List<ShipCustSearchResult.RowsBean> rows = new ArrayList<>();
    /**
     * Page requested next; reset to 1 by a new search and advanced by load-more.
     */
    private int pageNo = 1;
    /**
     * Set from the response's total and compared with pageNo to decide whether load-more may fetch
     * again.
     */
    private int totalPages;
    /**
     * Port and name used by every request, copied from the inputs only when search is pressed, so
     * later pages keep the same query even if the inputs change meanwhile.
     */
    private String queryPortName = "全部";
    private String queryVesselName = "";

    /**
     * Newest-first entries of the form "港口: <port>-船名: <vessel>", read by HistoryAdapter and saved
     * to preferences on exit.
     */
    private ArrayList<String> historyList;

    Set<String> historySet;
    private HistoryAdapter historyAdapter;

    private TransportAdapter transportAdapter;

    @OnClick({R.id.search, R.id.history_clear})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.search:
                String vesselName = editVesselName.getText().toString();
                // An empty name only shows a prompt; no request is made and history is unchanged.
                if (!TextUtils.isEmpty(vesselName)) {
                    // An identical earlier entry is removed so re-running a search moves it to the
                    // front instead of duplicating it; the break ends the loop before the for-each
                    // iterator advances past the removal.
                    for (String s : historyList) {
                        if (s.equals("港口: " + this.portName + "-船名: " + vesselName)) {
                            historyList.remove(s);
                            break;
                        }
                    }
                    historyList.add(0, "港口: " + this.portName + "-船名: " + vesselName);
                    // Caps the list at 20: with 20 entries, the new one makes 21 and index 20, the
                    // oldest, is dropped.
                    if (historyList.size() > 20) {
                        historyList.remove(20);
                    }
                    historyLayout.setVisibility(View.GONE);
                    // A new search starts at page 1, and onSearchResult then replaces rows instead
                    // of appending because loadMore is false.
                    pageNo = 1;
                    queryPortName = this.portName;
                    queryVesselName = vesselName;
                    search(false);
                } else {
                    Toast.makeText(this, "请输入英文船名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.history_clear:
                // Clears the in-memory list and the saved "history_transport_status" set.
                // refreshHistoryView then hides the empty history panel.
                historyList.clear();
                PrefsHelper.getInstance().putStringSet2("history_transport_status", new androidx.collection.ArraySet<>());
                refreshHistoryView();
                break;
        }
    }

    /**
     * Shows a progress dialog and requests page pageNo with 10 rows for the stored query. The
     * returned Disposable is kept so freeMe can cancel a pending request.
     */
    private void search(boolean loadMore) {
        createDialog(false);
        searchRequest = ApiClient.getStatusService().searchShipCustoms(portCode(queryPortName), queryVesselName, "", "", pageNo, 10)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(result -> onSearchResult(loadMore, result), e -> {
                    // Load-more has already advanced pageNo, so a failed page is rolled back and
                    // the next scroll asks for the same page again.
                    if (loadMore) {
                        pageNo--;
                    }
                    onSearchError(e);
                });
    }

    private void onSearchResult(boolean loadMore, ShipCustSearchResult result) throws Exception {
        // A fresh search discards earlier rows; a load-more keeps them and appends.
        if (!loadMore) {
            rows.clear();
        }
        if (result.getRows() != null) {
            rows.addAll(result.getRows());
        }
        transportAdapter.notifyDataSetChanged();
        // The total string is parsed here; load-more compares pageNo with it, e.g. total "3" lets
        // pages 2 and 3 be fetched after page 1.
        totalPages = Integer.valueOf(result.getTotal());


        // An empty page only adds a toast; the load-more spinner and dialog are still closed
        // below.
        if (result.getRows() == null || result.getRows().size() == 0) {
            Toast.makeText(this, "未查询到数据", Toast.LENGTH_SHORT).show();
        }

        refreshLayout.finishLoadMore();
        dismissDialog();
    }

    /**
     * Stops the load-more spinner and the dialog so the screen does not stay busy after a failed
     * request.
     */
    private void onSearchError(Throwable e) throws Exception {
        Toast.makeText(this, "查询出错", Toast.LENGTH_SHORT).show();
        refreshLayout.finishLoadMore();
        dismissDialog();
    }

    /**
     * Shows the history panel only when the vessel field is empty and at least one entry exists,
     * and refreshes its list only then; one typed character hides it.
     */
    private void refreshHistoryView() {
        historyLayout.setVisibility(editVesselName.getText().length() > 0 || historyList == null || historyList.size() == 0 ? View.GONE : View.VISIBLE);
        if (historyLayout.getVisibility() == View.VISIBLE) {
            historyAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_transport);
        setTopBar(R.drawable.dr_icon_back, "船舶动态查询", 0);
        // The area preference chooses the port array: 1 and 2 select their own arrays, any other
        // value, including the default 0, the unknown array.
        preferArea = PrefsHelper.getInstance().getInt("key_prefer_area", 0);

        unbinder = ButterKnife.bind(this);

        inflater = LayoutInflater.from(this);
        if (preferArea == 1) {
            portArrayRes = R.array.port_name_sd;
        } else if (preferArea == 2) {
            portArrayRes = R.array.port_name_fj;
        } else {
            portArrayRes = R.array.port_name_unknown;
        }
        // portNames backs PortAdapter and is indexed by popup position, so it must be loaded
        // before the popup opens.
        portNames = getResources().getStringArray(portArrayRes);

        tvPortName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPortPopup();
            }
        });

        // Only pulling up to load more is enabled; pull-to-refresh is switched off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNo is advanced before the request and search's error path undoes the step;
                // once pageNo reaches totalPages the spinner is stopped at once.
                if (pageNo < totalPages) {
                    pageNo++;
                    search(true);
                } else {
                    Toast.makeText(TransportActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadMore();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transportAdapter = new TransportAdapter(rows);
        recyclerView.setAdapter(transportAdapter);

        // Saved history is read as a set under "history_transport_status", with an empty set as
        // default, and copied into the mutable list the adapter uses.
        historySet = new androidx.collection.ArraySet<>();
        historySet = PrefsHelper.getInstance().getStringSet("history_transport_status", historySet);
        historyList = new ArrayList<>(historySet);
        if (historyList.size() != 0) {
            historyLayout.setVisibility(View.VISIBLE);
        }
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter();
        historyRecyclerView.setAdapter(historyAdapter);
        // Every edit of the vessel name re-evaluates whether the history panel is shown.
        editVesselName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshHistoryView();
            }
        });
    }

    /**
     * Lists historyList entries; tapping one restores its port and vessel name into the inputs
     * without starting a search.
     */
    class HistoryAdapter extends RecyclerView.Adapter {
        class HistoryViewHolder extends RecyclerView.ViewHolder {
            public HistoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.history_text)
            TextView history;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(TransportActivity.this).inflate(R.layout.item_text_history, parent, false);
            return new HistoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String text = historyList.get(position);
            ((HistoryViewHolder) holder).history.setText(text);
            // Entries read "港口: <port>-船名: <vessel>"; restore both fields from it
            holder.itemView.setOnClickListener(v -> {
                String portName;
                // Port is the text between the first space and the first "-": for "港口: 青岛港-船名:
                // ABC" that is "青岛港".
                portName = text.substring(text.indexOf(" ") + 1, text.indexOf("-"));
                tvPortName.setText(portName);
                TransportActivity.this.portName = portName;
                // Vessel is everything after "-船名: " ("ABC" above), spaces included.
                String history = text.substring(text.indexOf("-船名: ") + 5);
                // Setting the text fires the watcher, which hides the history panel because the
                // field is no longer empty.
                editVesselName.setText(history);
            });
        }

        @Override
        public int getItemCount() {
            return historyList == null ? 0 : historyList.size();
        }

    }

    @Override
    protected void freeMe() {
        if (searchRequest != null) {
            searchRequest.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // Back saves the current list as a set and closes the screen without calling super.
        PrefsHelper.getInstance().putStringSet2("history_transport_status", new androidx.collection.ArraySet<>(historyList));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_left:
                // The top-left button saves history the same way as back before closing.
                PrefsHelper.getInstance().putStringSet2("history_transport_status", new androidx.collection.ArraySet<>(historyList));
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void showPortPopup() {
        // Built once on first use and reused afterwards; its width is taken from the port label at
        // that moment.
        if (portPopup == null) {
            portPopup = new PopupWindow(this);
            portPopup.setBackgroundDrawable(null);
            portPopup.setOutsideTouchable(true);
            portAdapter = new PortAdapter();

            ListView listView = (ListView) inflater.inflate(R.layout.view_listview, null);
            listView.setAdapter(portAdapter);

            portPopup.setContentView(listView);
            portPopup.setWidth(tvPortName.getWidth());
            portPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen port only updates the label and portName; it takes effect at the
                    // next search press.
                    portPopup.dismiss();
                    portName = portNames[position];
                    tvPortName.setText(portName);
                }
            });
        }
        portPopup.showAsDropDown(tvPortName);
    }

    /**
     * Maps a display port name to the code sent with the request; any name not listed, such as
     * "全部", yields an empty string.
     */
    private String portCode(String portName) {
        String portCode = "";
        switch (portName) {
            case "石岛港":
                portCode = "CNSHD";
                break;
            case "威海港":
                portCode = "CNWEI";
                break;
            case "烟台港":
                portCode = "CNYTA";
                break;
            case "青岛前湾非保税港":
                portCode = "CNQGD";
                break;
            case "青岛前湾保税港":
                portCode = "CNQWG";
                break;
            case "日照港":
                portCode = "CNRZH";
                break;
            case "青岛港":
                portCode = "CNQDP";
                break;
            case "董家口港":
                portCode = "CNDJO";
                break;
            case "东营港":
                portCode = "CNDYG";
                break;
            case "龙口港":
                portCode = "CNLKU";
                break;
            case "蓬莱港":
                portCode = "CNPLI";
                break;
            case "莱州港":
                portCode = "CNLZO";
                break;
            case "潍坊港":
                portCode = "CNWEF";
                break;
            case "龙眼港":
                portCode = "CNLGY";
                break;
            case "岚山港":
                portCode = "CNLSN";
        }
        return portCode;
    }

    class PortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return portNames == null ? 0 : portNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is recycled, then its label is set to the port at
            // this position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_spinner_text, null);
            }
            ((TextView) ViewFinder.findViewCached(convertView, R.id.text)).setText(portNames[position]);
            return convertView;
        }
    }

    public class TransportViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imo)
         TextView imo;
        @BindView(R.id.nameEn)
         TextView nameEn;
        @BindView(R.id.impSailings)
         TextView imSailings;
        @BindView(R.id.dateArrival)
         TextView dateArrival;
        @BindView(R.id.realDateArrival)
         TextView realDateArrival;
        @BindView(R.id.custName)
         TextView custName;

        public TransportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Renders the shared rows list, one RowsBean per row, into TransportViewHolder items.
     */
    private class TransportAdapter extends RecyclerView.Adapter {

        private final List<ShipCustSearchResult.RowsBean> items;

        public TransportAdapter(List<ShipCustSearchResult.RowsBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TransportViewHolder transportViewHolder = (TransportViewHolder) holder;
            transportViewHolder.imo.setText(items.get(position).getImo());
            transportViewHolder.nameEn.setText(items.get(position).getNameEn());
            // Both dates drop their first two characters, so substring(2) needs a value of at
            // least two characters; a null date shows as empty.
            transportViewHolder.dateArrival.setText(items.get(position).getDateArrival() != null ? items.get(position).getDateArrival().substring(2) : "");
            transportViewHolder.imSailings.setText(items.get(position).getImpSailings());
            transportViewHolder.custName.setText(items.get(position).getCustName());
            transportViewHolder.realDateArrival.setText(items.get(position).getRealDateArrival() != null ? items.get(position).getRealDateArrival().substring(2) : "");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TransportActivity.this).inflate(R.layout.recyclerview_transport, null, false);
            TransportViewHolder holder = new TransportViewHolder(view);
            return holder;
        }
    }

}
