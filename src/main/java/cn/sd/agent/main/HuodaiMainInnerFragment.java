/*
 * Shows one tab of a paged, pull-to-refresh list of delivery orders fetched through WebRequest,
 * and runs the action behind each row's buttons, either for one order or for a batch. Fragment
 * arguments pick the tab's status code and search filters. loadStatusMap first makes sure
 * statusLabels is filled, from the MyApplication cache or a dictionary request, and then calls
 * loadOrderPage, which fills workList and hands it to HuoDaiWorkAdapter. Button text drives
 * handleBatchOperation. In batch mode, picked rows collect in batchOrders, and BatchProcessAdapter
 * runs them one at a time through processNextBatchItem and sendBatchResult. EventBus events reload
 * the page or leave batch mode.
 */
package cn.sd.agent.main;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.agent.HuodaiBaseFragment;
import cn.sd.agent.changable.StatusFlowActivity;
import cn.sd.agent.changable.StatusFlowFragment;
import cn.sd.agent.main.event.FilterParamsEvent;
import cn.sd.agent.model.CancelBatchEvent;
import cn.sd.agent.model.EmptyMarkerF;
import cn.sd.agent.model.EntrustEditedEvent;
import cn.sd.agent.model.FlagHolder;
import cn.sd.agent.model.IndexHolder;
import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.holder.EntrustAddedEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belvolio.logistics.http.WebRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brisatro.logistics.common.util.AppInitializer;
import com.brisatro.logistics.common.widgets.MessageDialog;
import com.umeng.message.entity.UMessage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuodaiMainInnerFragment extends HuodaiBaseFragment {
    /**
     * Log tag used by the Log calls in this fragment.
     */
    private static String TAG2 = "HuodaiMainInnerFragment";
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.search_name)
    EditText searchName;
    @BindView(R.id.filter)
    RelativeLayout filter;
    @BindView(R.id.search_chacha)
    ImageView delSearch;
    @BindView(R.id.little_round_dot)
    ImageView littleRoundDot;
    @BindView(R.id.batch_cancel)
    TextView tvBatchCancel;
    @BindView(R.id.batch_sure)
    TextView tvBatchSure;
    @BindView(R.id.sure_or_cancel)
    View viewBatchSureOrCancel;
    @BindView(R.id.content_root)
    LinearLayout contentRoot;
    @BindView(R.id.news_tab_error_img)
    ImageView mErrorImg;
    @BindView(R.id.news_tab_error_tip)
    TextView mErrorTip;
    @BindView(R.id.news_tab_error)
    LinearLayout mTabError;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter of the batch progress dialog. showBatchDialog replaces it for each batch, and
     * handleBatchOperation reads its processResults to tell the first batch item from the later
     * ones.
     */
    BatchProcessAdapter batchAdapter;

    // 筛选框
    private FilterPopupWindow filterPopup;
    /**
     * Dialog that lists batch progress. sendBatchResult hides it while an interactive step is open
     * and shows it again afterwards.
     */
    MessageDialog batchDialog;

    /**
     * Created in onCreateView with the pattern yyyy-MM-dd HH:mm:ss. loadOrderPage uses it to stamp
     * endTime with the current time for tabs that are not search results.
     */
    private SimpleDateFormat dateFormat;
    private String billNoKeyword; //查询框里的 提单号字段
    /**
     * Rows shown by workAdapter. Each load either replaces it or, when appending, adds the new
     * page's rows to it. Row positions in selectedItems and lastItemIndex index into this array.
     */
    private JSONArray workList;
    /**
     * Status filter sent with every list request. mapTitleToStatusCode derives it from a tab
     * title; the IndexHolder event can also set it directly.
     */
    private String statusCode;
    /**
     * Adapter for the order list. Its items are the same JSONArray as workList, set through
     * refreshWorkList.
     */
    private HuoDaiWorkAdapter workAdapter;
    /**
     * One-based page number for the next request. Load-more pre-increments it, a failed append
     * rolls it back, and a successful load recomputes it from the row count.
     */
    private int pageIndex = 1;
    /**
     * Row count the server reported for the current query. The default of 10 lets the first
     * load-more go ahead before any response has arrived. Refresh resets it to 10.
     */
    private int total = 10;
    /**
     * Position of the row last opened or acted on. Reloads after an action ask for (lastItemIndex
     * / 10 + 1) * 10 rows so that the row stays inside the first page.
     */
    private int lastItemIndex = 1;
    /**
     * Set once this tab has been shown through setUserVisibleHint. onCreateView then skips its own
     * initial load, because the visibility callback has already loaded.
     */
    private boolean hasBeenVisible = false;
    // 记录当前是哪个tab
    private int tabPosition;
    // set when a send is prepared from the row menu / the batch dialog is waiting for the user
    private boolean sendReady, sendConfirmed, batchRunning;
    /**
     * Inflater from onCreateView, kept so the status detail dialog can be inflated later from
     * inside the row adapter.
     */
    private LayoutInflater layoutInflater2;
    private HuodaiMainFragment parentFragment;
    //statusLabels字典
    HashMap<String, String> statusLabels;
    /**
     * Subscriptions that onDestroy disposes of. Nothing in this fragment adds to the map.
     */
    Map<String, Disposable> disposables = new HashMap<>();
    /**
     * Time range sent only when fromSearch is true. When it is false, loadOrderPage overwrites
     * endTime with the current time and sends empty strings.
     */
    private String startTime, endTime;
    /**
     * True when the fragment shows search results rather than a status tab. This changes which
     * time range and bill number are sent, and which events trigger a reload.
     */
    private boolean fromSearch;
    // 批量模式下选中的列表位置
    private Map<Integer, JSONObject> selectedItems;

    /**
     * Released ButterKnife binding from onCreateView.
     */
    private Unbinder unbinder;

    /**
     * Pull-to-refresh starts over from page 1 with the current keyword and status. Resetting total
     * to 10 lets load-more work again until the new response reports the real total.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            total = 10;
            pageIndex = 1;
            loadOrderPage(false, pageIndex, 10, billNoKeyword,statusCode);
        }
    };

    @OnClick({R.id.search_chacha, R.id.search, R.id.filter, R.id.add_entrust})
    public void onClick(View v) {
        // Dispatches the header's clear, search, filter and add buttons. Clearing the search box
        // only resets the keyword; it does not reload, so the rows on screen stay until the next
        // search or refresh.
        switch (v.getId()) {
            case R.id.search_chacha:
                searchName.setText("");
                billNoKeyword = null;
                delSearch.setVisibility(View.GONE);
                break;
            case R.id.filter:
                // Tapping the filter button toggles the popup, showing it below the header bar or
                // dismissing it if it is already open.
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    filterPopup.showAsDropDown(header);
                }
                break;
            case R.id.search:
                // Search reads the keyword from the edit box, shows the loading dialog and
                // requests page 1 with 10 rows, using the current status code.
                billNoKeyword = searchName.getText().toString();
                activity.createDialog(false);
                pageIndex = 1;
                loadOrderPage(false, 1, 10, billNoKeyword,statusCode);
                break;
            case R.id.add_entrust: {
                Intent intent = new Intent(this.getActivity(), NewEntrustActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the list and reads the tab arguments. The argument bundle must contain "title",
        // because mapTitleToStatusCode switches on it and a null string in a switch throws
        // NullPointerException.
        View rootView = inflater.inflate(R.layout.fragment_huodai_main_inner, container, false);
        filterPopup = new FilterPopupWindow(getActivity());
        unbinder = ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        workAdapter = new HuoDaiWorkAdapter(getContext());
        recyclerView.setAdapter(workAdapter);
        layoutInflater2 = inflater;
        // Arguments choose the status code, the tab index used to match the parent's current page,
        // the search time range, the search flag and an initial bill number.
        this.statusCode = this.mapTitleToStatusCode(getArguments().getString("title"));
        tabPosition = getArguments().getInt("position");
        startTime = getArguments().getString("timeStart");
        endTime = getArguments().getString("timeEnd");
        fromSearch = getArguments().getBoolean("fromSearchFlag");
        billNoKeyword = getArguments().getString("billNo");

        refreshLayout.setOnRefreshListener(refreshListener);
        // Load-more stops once the rows held reach the reported total. For example, with 30 rows
        // and total 30 it shows a toast; with 20 rows and total 30 it asks for page 3 and appends
        // the result.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (workList != null && workList.size() >= total) {
                refreshLayout.finishLoadMore();
                if (fromSearch) {
                    Log.e(TAG2, "onCreateView: 没有更多数据");
                }
                Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                loadOrderPage(true, ++pageIndex, 10, billNoKeyword, statusCode);
            }
        });
        // Registers only once, so a view that is built again does not subscribe this fragment
        // twice. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 获取当前时间为endTime
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Default end of the time range is now, when the caller passed no timeEnd.
        if (endTime == null) {
            endTime =  dateFormat.format(new Date(System.currentTimeMillis())); 
        }
        //刷新loading框
        activity.createDialog(false);
        // Search results load at once. A status tab loads here only if it is the parent's current
        // page and has not already loaded through setUserVisibleHint; other tabs wait for that
        // callback.
        if (fromSearch) {
            loadStatusMap();
        } else {
            //当前tab在可见的时候
            if (!hasBeenVisible && this.parentFragment != null && this.parentFragment.getCurrentPosition() == tabPosition) {
                loadStatusMap();
            }
        }

        // Shows the clear icon only while the search box holds text.
        searchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(searchName.getText().toString())) {
                    delSearch.setVisibility(View.GONE);
                } else {
                    delSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        return rootView;
    }

    /**
     * Makes sure statusLabels is set before the first page is fetched, because row binding turns
     * FLOW_STATUS codes into labels through it. A cached application-wide map is reused; otherwise
     * the dictionary request fills both the cache and this field and then loads the page. Status
     * tabs send no bill number here, while search results send billNoKeyword.
     */
    private void loadStatusMap()
    {
        HashMap<String, String> gobalStatusMap = MyApplication.statusMap;
        if (gobalStatusMap != null)
        {
            statusLabels = gobalStatusMap;
            loadOrderPage(false, pageIndex, 10, fromSearch ? billNoKeyword : null,statusCode);
        }
        else
        {
            WebRequest.getInstance().getEntrustDicts(new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    // A null response or one without success goes to onError, which shows the
                    // error text, and no page is loaded.
                    if (jsonObject == null || !jsonObject.getBooleanValue("success")) {
                        onError(new Throwable(getString(R.string.operation_failed)));
                        return;
                    }
                    JSONArray deliveryOrder = jsonObject.getJSONObject("data").getJSONArray("DeliveryStatus");
                    JSONArray entrustOrder = jsonObject.getJSONObject("data").getJSONArray("EntrustStatus");
                    HashMap<String, String> statusLabels = new HashMap<>();
                    // Entrust labels go in first and delivery labels after them, so a code present
                    // in both keeps its delivery label.
                    for (int i = 0; i < entrustOrder.size(); i++) {
                        JSONObject obj = (JSONObject) entrustOrder.get(i);
                        statusLabels.put(obj.getString("value"), obj.getString("label"));
                    }
                    for (int i = 0; i < deliveryOrder.size(); i++) {
                        JSONObject obj = (JSONObject) deliveryOrder.get(i);
                        statusLabels.put(obj.getString("value"), obj.getString("label"));
                    }

                    // Fixed labels are added last and replace any dictionary entry with the same
                    // code.
                    statusLabels.put("5300A", "已换单待提取");
                    statusLabels.put("5250", "已申请换单");
                    statusLabels.put("withdrawDO", "撤回电子提货单");
                    statusLabels.put("updateDO", "修改电子提货单");
                    statusLabels.put("freeze", "冻结电子提货单");
                    statusLabels.put("unfreeze", "解冻电子提货单");
                    statusLabels.put("5250BACK", "撤销换单申请");
                    statusLabels.put("5300ABACK", "撤回电子提货单");
                    statusLabels.put("transfer", "电子提货单转出");
                    statusLabels.put("transferAgree", "电子提货单转出成功");
                    statusLabels.put("transferRefuse", "电子提货单转出被拒绝");
                    statusLabels.put("transferCancel", "撤销电子提货单转出");
                    statusLabels.put("transferBack", "电子提货单转出被退回");
                    statusLabels.put("PortDo", "发送电子提货单至港口");
                    statusLabels.put("PortDoBACK", "从港口撤回电子提货单");
                    statusLabels.put("PortEir", "发送电子设备交接单至港口");
                    statusLabels.put("PortEirBACK", "从港口撤回电子设备交接单");
                    statusLabels.put("5840BACK", "场站取消收箱");
                    statusLabels.put("allowDeposit20", "押箱授权");
                    statusLabels.put("allowDeposit22", "取消押箱授权");

                    HuodaiMainInnerFragment.this.statusLabels = statusLabels;
                    // Caching the map on MyApplication lets later tabs and fragments skip the
                    // dictionary request.
                    MyApplication.statusMap = statusLabels;

                    loadOrderPage(false, pageIndex, 10, fromSearch ? billNoKeyword : null,statusCode);
                }

                @Override
                public void onError(Throwable e) {
                    showError(e, "请求出错");
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }
    /**
     * Requests one page of orders and puts it in workList. appendMode adds to the list for
     * load-more; otherwise the list is replaced. The callbacks switch between the empty, error and
     * list views and end whichever refresh or load-more gesture started the request.
     */
    private void loadOrderPage(boolean appendMode, int page, int pageSize, String billNo, String statusCode) {
        // In batch mode a reload would replace rows whose positions key selectedItems, so only
        // appends get through. The early return still calls finishRefresh(), as the other
        // non-append endings do.
        if (pendingFlag) {
            if (!appendMode) {
                // 批量模式下不刷新列表
                refreshLayout.finishRefresh();
                activity.dismissDialog();
                return;
            }
        }
        // Status tabs move endTime to now on every load, but the time range is sent only for
        // search results.
        if (!fromSearch) {
            endTime = dateFormat.format(new Date(System.currentTimeMillis())) ;
        }
        // Clears any earlier empty or error view before the request starts, so the list is visible
        // while loading.
        mTabError.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        WebRequest.getInstance().listDeliveryOrders(page, pageSize, billNo, statusCode, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // A missing body, a false success flag or a missing data object are all handled as
                // failures.
                if (jsonObject == null || !jsonObject.getBooleanValue("success") || jsonObject.getJSONObject("data") == null) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                total = jsonObject.getJSONObject("data").getIntValue("total");
                if (appendMode) {
                    if (workList == null) {
                        workList = new JSONArray();
                    }
                    // Appending keeps the rows already loaded so their adapter positions do not
                    // change.
                    workList.addAll(jsonObject.getJSONObject("data").getJSONArray("list"));
                } else {
                    workList = jsonObject.getJSONObject("data").getJSONArray("list");
                }
                if(workList.size() == 0)
                {
                    // 当前页面数据为空
                    mTabError.setVisibility(View.VISIBLE);
                    Glide.with(activity.getApplicationContext())
                            .load(R.drawable.icon_news_empty)
                            .into(mErrorImg);
                    mErrorTip.setText("暂无数据");
                }
                else
                {
                    mTabError.setVisibility(View.GONE);
                }

                // Derives the last loaded page from the row count in pages of 10. For example, 25
                // rows give (24 / 10) + 1 = 3, and 0 rows give (-1 / 10) + 1 = 1, because Java
                // integer division truncates toward zero.
                pageIndex = (workList.size() - 1) / 10 + 1;
                refreshWorkList();
            }

            @Override
            public void onError(Throwable e) {
                // The error view replaces the list only when there is nothing to keep: a replace
                // load, or an append with no rows yet. A failed load-more over existing rows
                // leaves them on screen.
                if (!appendMode || workList == null || workList.isEmpty()) {
                    mTabError.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    // 用Glide加载GIF
                    Glide.with(activity.getApplicationContext())
                            .load(R.drawable.gif_web_error)
                            .into(mErrorImg);
                    mErrorTip.setText(R.string.func_news_error);
                }
                // Undoes the pre-increment made by load-more. For example, page 3 went to 4 for
                // the request and comes back to 3, so the next attempt asks for page 4 again.
                if (appendMode) {
                    pageIndex--;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                activity.dismissDialog();
            }

            @Override
            public void onComplete() {
                // Ends only the gesture that matches this request, and closes the loading dialog.
                if (appendMode) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                activity.dismissDialog();
            }
        }, null, fromSearch ? startTime : "", fromSearch ? endTime : "");
    }

    /**
     * Points the adapter at the current workList and redraws every row.
     */
    private void refreshWorkList() {
        workAdapter.setItems(workList);
        workAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each order in workList to a row. A row shows bill numbers, vessel, time, status label,
     * icons and up to three action buttons, plus a checkbox overlay in batch mode. Button text set
     * here is the operation name that handleBatchOperation later runs.
     */
    public class HuoDaiWorkAdapter extends RecyclerView.Adapter {
        private final Context context;
        private JSONArray items;

        public HuoDaiWorkAdapter(Context context) {
            this.context = context;
        }

        public class HuoDaiWorkViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.bill_no)
            TextView billNo;
            @BindView(R.id.master_bill_no)
            TextView msterBillNo;
            @BindView(R.id.shipping)
            TextView shipping;
            @BindView(R.id.status)
            TextView status;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.bill_type)
            TextView billType;
            @BindView(R.id.btn_layout)
            LinearLayout btnLayout;
            @BindView(R.id.apply_1)
            TextView apply1;
            @BindView(R.id.apply_2)
            TextView apply2;
            @BindView(R.id.apply_3)
            TextView apply3;
            @BindView(R.id.fcStatus)
            TextView fcStatus;

            @BindView(R.id.status_edo_recv)
            ImageView edoRecv;
            @BindView(R.id.status_edo_send)
            ImageView edoSend;
            @BindView(R.id.status_eir_recv)
            ImageView eirRecv;
            @BindView(R.id.status_eir_send)
            ImageView eirSend;
            @BindView(R.id.status_deposit)
            ImageView deposit;
            @BindView(R.id.status_icons)
            View statusIcons;

            @BindView(R.id.transStatus)
            TextView transStatus;

            @BindView(R.id.status_question)
            ImageView question;

            @BindView(R.id.view_batch_select)
            View viewBatchSelect;
            @BindView(R.id.batch_selected)
            CheckBox boxSelected;

            public HuoDaiWorkViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

        public void setItems(JSONArray items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // An adapter with no items yet reports zero rows.
            return this.items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holderParam, @SuppressLint("RecyclerView") final int position) {
            // The row's JSONObject is the same object held in workList, so changes made during
            // binding affect later binds and actions on that row.
            final JSONObject jsonObject = items.getJSONObject(position);
            final HuoDaiWorkViewHolder holder = (HuoDaiWorkViewHolder) holderParam;

            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int viewId = v.getId();
                    int layoutId = holder.itemView.getId();
                }
            };

            // An order in state 5050 that already has an encrypted document id and an order id has
            // FLOW_STATUS cleared. From then on it is treated as not yet extracted: the buttons
            // become extract or refuse transfer. Because the field is now null, later binds no
            // longer match this condition.
            if ("5050".equals(jsonObject.getString("FLOW_STATUS"))
                    && jsonObject.getString("ENCRYPT_EDO_ID") != null
                    && jsonObject.getString("DELIVERY_ORDER_ID") != null) {
                jsonObject.put("FLOW_STATUS", null);
            }

            // Row tap opens the status flow screen, a long press on the row enters batch mode, and
            // a long press on the bill number copies it.
            holder.itemView.setOnClickListener(v -> openStatusFlow(jsonObject, position, v));
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(v));
            holder.billNo.setOnLongClickListener(v -> onBillNoLongClick(jsonObject, v));

            // -- start 渲染提单号
            holder.billNo.setText(jsonObject.getString("BILL_NO") != null
                    ? jsonObject.getString("BILL_NO") : jsonObject.getString("MASTER_BILL_NO"));

            // 如果存在提单号，且母提单号与提单号不相等，则显示母提单号
            if (jsonObject.getString("MASTER_BILL_NO") != null
                    && jsonObject.getString("BILL_NO") != null
                    && !jsonObject.getString("MASTER_BILL_NO").equals(jsonObject.getString("BILL_NO"))) {
                holder.msterBillNo.setVisibility(View.VISIBLE);
                holder.msterBillNo.setText(String.format("(%s)", jsonObject.getString("MASTER_BILL_NO")));
            } else {
                holder.msterBillNo.setVisibility(View.GONE);
            }
            // -- end -- 渲染提单号

            // 开始渲染船名
            holder.shipping.setText(String.format("%s/%s/%s",
                    jsonObject.getString("VESSEL_E_NAME") == null ? "" : jsonObject.getString("VESSEL_E_NAME"),
                    jsonObject.getString("VESSEL_C_NAME") == null ? "" : jsonObject.getString("VESSEL_C_NAME"),
                    jsonObject.getString("VOYAGE_NO") != null ? jsonObject.getString("VOYAGE_NO") : ""));
            // 结束渲染船名

            // 渲染时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            // Time shown is the first present of ENTRUST_DATE or CHANGE_BILL_TIME, falling back to
            // CREATE_DATE. The two date fields are read as numbers of epoch milliseconds (through
            // Double, so "1.7E12" also parses); CHANGE_BILL_TIME is shown as it arrives.
            if (jsonObject.getString("ENTRUST_DATE") != null) {
                // 委托时间
                holder.time.setText(String.format("委托时间：%s",
                        formatter.format(new Date(Double.valueOf(jsonObject.getString("ENTRUST_DATE")).longValue()))));
            } else if (jsonObject.getString("CHANGE_BILL_TIME") != null) {
                // 换单时间
                holder.time.setText(String.format("换单时间：%s", jsonObject.getString("CHANGE_BILL_TIME")));
            } else {
                // 创建时间
                Log.i(TAG2, jsonObject.getString("CREATE_DATE"));
                holder.time.setText(String.format("创建时间：%s", formatter.format(new Date(Double.valueOf(jsonObject.getString("CREATE_DATE")).longValue()))));
            }
            // 渲染时间结束

            // 未提取时，按委托类型改写换单相关状态
            if (statusLabels != null) {
                // Rewrites exchanged-bill labels for orders whose PROCESS_STATUS is not "1". For
                // example, "已换单" becomes "已换单已提取" when type is real-deposit or grant-only, and
                // "已换单待提取" for any other type.
                String statusLabel = statusLabels.get(jsonObject.getString("FLOW_STATUS"));
                String type = jsonObject.getString("type");
                if (!"1".equals(jsonObject.getString("PROCESS_STATUS"))
                        && ("已换单待押箱".equals(statusLabel)
                        || "已换单".equals(statusLabel)
                        || "已换单已提取".equals(statusLabel))) {
                    if (!"real-deposit".equals(type) && !"grant-only".equals(type)) {
                        statusLabel = "已换单待提取";
                    } else {
                        statusLabel = "已换单已提取";
                    }
                }
                // 委托流状态
                holder.status.setText(statusLabel);
            } else {
                // 委托流状态
                holder.status.setText(jsonObject.getString("FLOW_STATUS"));
            }


            //渲染进出口类型
            holder.billType.setText(jsonObject.getString("CARR_AGENT_NAME"));

            // 状态图标及点击事件
            if ("已申请换单".equals(holder.status.getText().toString())) {
                holder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_qr, 0, 0, 0);
                holder.status.setOnClickListener(v -> onChangeStatusClick(jsonObject, v));
            } else if("提货单被船代撤回".equals(holder.status.getText().toString())) {
                holder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info, 0, 0, 0);
                holder.status.setOnClickListener(v -> onShipRecalledClick(jsonObject,v));
            } else if("押箱申请被驳回".equals(holder.status.getText().toString())){
                holder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info, 0, 0, 0);
                holder.status.setOnClickListener(v -> onDepositRejectedClick(jsonObject,v));
            } else if("设备交接单被撤回".equals(holder.status.getText().toString())){
                holder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info, 0, 0, 0);
                holder.status.setOnClickListener(v -> onEirRecalledClick(jsonObject,v));
            } else if("退押申请被驳回".equals(holder.status.getText().toString())) {
                holder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info, 0, 0, 0);
                holder.status.setOnClickListener(v -> onRefundRejectedClick(jsonObject,v));
            } else {
                holder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.status.setOnClickListener(null);
            }
            final String type = jsonObject.getString("type");

            // 渲染fc信息
            boolean fcStatus = "02".equals(jsonObject.getString("FC_STATUS"));
            // The FC label shows only for FC_STATUS "02", the same value for which
            // updateApplyButtons shows no buttons.
            if (fcStatus) {
                holder.fcStatus.setVisibility(View.VISIBLE);
            } else {
                holder.fcStatus.setVisibility(View.GONE);
            }
            // 渲染转单状态信息
            if ("hold-trans".equals(type)) {
                holder.transStatus.setVisibility(View.VISIBLE);
                holder.transStatus.setText(
                        "提货单流转中：" + jsonObject.getString("TRANS_RECV_ENTE_NAME"));
            } else if ("hold-grant".equals(type)) {
                holder.transStatus.setVisibility(View.VISIBLE);
                holder.transStatus.setText(
                        "授权押箱给予：" + jsonObject.getString("ENTE_NM_OF_ALLOW_DEPOSIT"));
            } else if (StringUtils.isNotBlank(jsonObject.getString("FORWARDER_NAME"))
                    && ("grant-only".equals(type) || "real-deposit".equals(type))) {
                holder.transStatus.setVisibility(View.VISIBLE);
                holder.transStatus.setText(
                        "提货单持有企业：" + jsonObject.getString("FORWARDER_NAME"));
            } else {
                holder.transStatus.setVisibility(View.GONE);
            }

            // 渲染apply 1,2,3
            updateApplyButtons(holder, jsonObject);

            // 如果apply按钮的文本为空，则按钮隐藏。否则设置点击事件
            bindApplyButton(holder.apply1, jsonObject, position);
            bindApplyButton(holder.apply2, jsonObject, position);
            bindApplyButton(holder.apply3, jsonObject, position);

            //底部状态/查看状态详情
            holder.statusIcons.setOnClickListener(v -> onStatusIconsClick(jsonObject, v));

            // 渲染icon - start
            // 自提单类型，不渲染接收电子提货单
            if ("grant-only".equals(type) || "real-deposit".equals(type)) {
                holder.edoRecv.setVisibility(View.GONE);
            } else {
                holder.edoRecv.setVisibility(View.VISIBLE);
                if (StringUtils.isNotBlank(jsonObject.getString("FLOW_STATUS"))
                        && "5300".compareTo(jsonObject.getString("FLOW_STATUS")) > 0) {
                    holder.edoRecv.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_un));
                } else if ("1".equals(jsonObject.getString("PROCESS_STATUS"))) {
                    holder.edoRecv.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_en));
                } else {
                    holder.edoRecv.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_red));
                }
            }

            // eir recv
            if (1 == jsonObject.getIntValue("HAS_RECEIPT")
                    || (StringUtils.isNotBlank(jsonObject.getString("FLOW_STATUS"))
                    && jsonObject.getString("FLOW_STATUS").compareTo("5400") >= 0)) {
                holder.eirRecv.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_en));
            } else if (2 == jsonObject.getIntValue("HAS_RECEIPT")) {
                holder.eirRecv.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_red));
            } else {
                holder.eirRecv.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_un));
            }
            // edo send
            if ("1".equals(jsonObject.getString("SEND_QDPORT_STATUS"))) {
                holder.edoSend.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_send_en));
            } else {
                holder.edoSend.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_send_un));
            }

            // eir send
            if ("1".equals(jsonObject.getString("RECEIPT_SEND_STATUS"))) {
                holder.eirSend.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_send_en));
            } else {
                holder.eirSend.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_send_un));
            }

            // deposit
            if ("1".equals(jsonObject.getString("AUTO_APPLY_DEPOSIT_FLAG"))) {
                holder.deposit.setVisibility(View.VISIBLE);
            } else {
                holder.deposit.setVisibility(View.GONE);
            }

            // 批量处理
            if(pendingFlag) {
                holder.viewBatchSelect.setVisibility(View.VISIBLE);
                holder.boxSelected.setChecked(selectedItems.containsKey(position));
                holder.viewBatchSelect.setOnClickListener(v -> onBatchSelectClick(holder, position, jsonObject, v));
            } else {
                holder.viewBatchSelect.setVisibility(View.GONE);
            }

            // 修改布局
            holder.itemView.measure(0, 0);
            holder.viewBatchSelect.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            holder.itemView.getMeasuredHeight() - AppInitializer.dp2px(5.0F)));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.recyclerview_huodaiwork, parent, false);
            return new HuoDaiWorkViewHolder(view);
        }

        /**
         * Opening is blocked in batch mode and for rows with no flow status that are not
         * extracted. Otherwise the whole row is passed as JSON to StatusFlowActivity, and the
         * position is recorded for the reload page size.
         */
        private void openStatusFlow(JSONObject jsonObject, @SuppressLint("RecyclerView") int position, View v) {

            if (pendingFlag) {
                return;
            }
            if (jsonObject.getString("FLOW_STATUS") == null
                    && !"1".equals(jsonObject.getString("PROCESS_STATUS"))) {
                Toast.makeText(HuodaiMainInnerFragment.this.activity, "请先提取提货单", Toast.LENGTH_SHORT).show();
            } else {
                HuodaiMainInnerFragment.this.lastItemIndex = position;
                Intent intent = new Intent(HuodaiMainInnerFragment.this.getActivity(), StatusFlowActivity.class);
                intent.putExtra("ITEM_DATA", jsonObject.toJSONString());
                HuodaiMainInnerFragment.this.startActivity(intent);
            }
        }

        /**
         * Returning false in batch mode leaves the long press unhandled, so batch mode cannot be
         * entered a second time.
         */
        private boolean onItemLongClick(View v) {
            if (pendingFlag) {
                return false;
            }
            enterBatchMode();
            return true;
        }

        private boolean onBillNoLongClick(JSONObject jsonObject, View v) {
            copyBillNo(jsonObject);
            return true;
        }

        private void onChangeStatusClick(JSONObject jsonObject, View v) {
            showExchangeInfo(jsonObject.getString("ENTRUST_ID"));

        }

        private void onShipRecalledClick(JSONObject jsonObject, View v) {
            loadInfo(getBillNo(jsonObject), jsonObject.getString("VOYAGE_NO"), jsonObject.getString("VESSEL_E_NAME"),"00");
        }

        private void onDepositRejectedClick(JSONObject jsonObject, View v) {
            loadInfo(getBillNo(jsonObject), jsonObject.getString("VOYAGE_NO"), jsonObject.getString("VESSEL_E_NAME"),"04");
        }

        private void onEirRecalledClick(JSONObject jsonObject, View v) {
            loadInfo(getBillNo(jsonObject), jsonObject.getString("VOYAGE_NO"), jsonObject.getString("VESSEL_E_NAME"),"03");
        }

        private void onRefundRejectedClick(JSONObject jsonObject, View v) {
            loadInfo(getBillNo(jsonObject), jsonObject.getString("VOYAGE_NO"), jsonObject.getString("VESSEL_E_NAME"),"05");
        }

        private void onStatusIconsClick(JSONObject jsonObject, View v) {
            showStatusDetailDialog(jsonObject);
        }

        /**
         * Fills the status explanation dialog with the same rules as the row icons, spelled out as
         * text and colour. The type-specific deposit details are delegated to the
         * ItemStatusFlowHeadDetailViewHolder bound to the dialog view. The detail section stays
         * hidden when type is null.
         */
        private void showStatusDetailDialog(JSONObject jsonObject) {
            View view = layoutInflater2.inflate(R.layout.dialog_status_detail, null);
            View edoRecvView = view.findViewById(R.id.view_edo_recv);
            ImageView edoRecvIcon = view.findViewById(R.id.icon_edo_recv);
            TextView edoRecvContent = view.findViewById(R.id.content_edo_recv);
            ImageView eirRecvIcon = view.findViewById(R.id.icon_eir_recv);
            TextView eirRecvContent = view.findViewById(R.id.content_eir_recv);
            ImageView edoSendIcon = view.findViewById(R.id.icon_edo_send);
            TextView edoSendContent = view.findViewById(R.id.content_edo_send);
            ImageView eirSendIcon = view.findViewById(R.id.icon_eir_send);
            TextView eirSendContent = view.findViewById(R.id.content_eir_send);
            View depositView = view.findViewById(R.id.view_deposit);
            ImageView depositIcon = view.findViewById(R.id.icon_deposit);
            TextView depositContent = view.findViewById(R.id.content_deposit);
            ImageView questionIcon = view.findViewById(R.id.icon_question);
            TextView questionContent = view.findViewById(R.id.content_qustion);
            StatusFlowFragment.ItemStatusFlowHeadDetailViewHolder detailHolder =
                    new StatusFlowFragment.ItemStatusFlowHeadDetailViewHolder();
            ButterKnife.bind(detailHolder, view);
            String type = jsonObject.getString("type");

            // 接收电子提货单
            if (!"grant-only".equals(type) && !"real-deposit".equals(type)) {
                edoRecvView.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(jsonObject.getString("FLOW_STATUS"))
                        && "5300".compareTo(jsonObject.getString("FLOW_STATUS")) > 0) {
                    edoRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_un));
                    edoRecvContent.setText("未接收");
                    edoRecvContent.setTextColor(getResources().getColor(R.color.global_text_normal));
                } else if ("1".equals(jsonObject.getString("PROCESS_STATUS"))) {
                    edoRecvContent.setText("已接收已提取");
                    edoRecvContent.setTextColor(getResources().getColor(R.color.colorPrimary));
                    edoRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_en));
                } else {
                    edoRecvContent.setText("已接收未提取");
                    edoRecvContent.setTextColor(getResources().getColor(R.color.red));
                    edoRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_red));
                }
            } else {
                edoRecvView.setVisibility(View.GONE);
            }

            // 接收设备交接单
            if (1 != jsonObject.getIntValue("HAS_RECEIPT") && (jsonObject.getString("FLOW_STATUS") == null
                    || jsonObject.getString("FLOW_STATUS").compareTo("5400") < 0)) {
                if (2 == jsonObject.getIntValue("HAS_RECEIPT")) {
                    eirRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_red));
                    eirRecvContent.setText("接收中");
                    eirRecvContent.setTextColor(getResources().getColor(R.color.red));
                } else {
                    eirRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_un));
                    eirRecvContent.setText("未接收");
                    eirRecvContent.setTextColor(getResources().getColor(R.color.global_text_normal));
                }
            } else {
                eirRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_en));
                eirRecvContent.setText("已接收");
                eirRecvContent.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            // 发送电子提货单
            if ("1".equals(jsonObject.getString("SEND_QDPORT_STATUS"))) {
                edoSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_send_en));
                edoSendContent.setText("已发送至港口");
                edoSendContent.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if ("2".equals(jsonObject.getString("SEND_QDPORT_STATUS"))) {
                edoSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_send_un));
                edoSendContent.setText("已撤回");
                edoSendContent.setTextColor(getResources().getColor(R.color.global_text_normal));
            } else {
                edoSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_send_un));
                edoSendContent.setText("未发送");
                edoSendContent.setTextColor(getResources().getColor(R.color.global_text_normal));
            }

            // 发送设备交接单
            if ("1".equals(jsonObject.getString("RECEIPT_SEND_STATUS"))) {
                eirSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_send_en));
                eirSendContent.setText("已发送至港口");
                eirSendContent.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if ("2".equals(jsonObject.getString("RECEIPT_SEND_STATUS"))) {
                eirSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_send_un));
                eirSendContent.setText("已撤回");
                eirSendContent.setTextColor(getResources().getColor(R.color.global_text_normal));
            } else {
                eirSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_send_un));
                eirSendContent.setText("未发送");
                eirSendContent.setTextColor(getResources().getColor(R.color.global_text_normal));
            }

            // 自动押箱
            if ("1".equals(jsonObject.getString("AUTO_APPLY_DEPOSIT_FLAG"))) {
                depositView.setVisibility(View.VISIBLE);
                depositIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_status_deposit_en));
                // The auto-deposit text has three HTML lines: the deposit company, the printing
                // company, and either the success text (result "1") or the failure reason, which
                // is empty when absent.
                depositContent.setText(Html.fromHtml(String.format("%s受理押箱申请；<br />%s生成设备交接单。<br />%s",
                        jsonObject.getString("PRE_DEPOSIT_NAME"), jsonObject.getString("PRE_PRINT_ENTE_NAME"),
                        "1".equals(jsonObject.getString("AUTO_APPLY_DEPOSIT_RESULT"))
                                ? "自动发送押箱申请成功。"
                                : jsonObject.getString("AUTO_APPLY_DEPOSIT_FAIL_REASON") == null ? ""
                                : jsonObject.getString("AUTO_APPLY_DEPOSIT_FAIL_REASON"))));
                depositContent.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                depositView.setVisibility(View.GONE);
            }

            String flowStatus = jsonObject.getString("FLOW_STATUS");
            long applyDepositTime = jsonObject.getLongValue("APPLY_DEPOSIT_TIME");
            long depositCompleteTime = jsonObject.getLongValue("DEPOSIT_COMPLETE_TIME");
            String depositName = jsonObject.getString("DEPOSIT_NAME");
            String printEnterpriseName = jsonObject.getString("PRINT_ENTERPRISE_NAME");
            String allowDepositEnteName = jsonObject.getString("ENTE_NM_OF_ALLOW_DEPOSIT");
            String transRecvEnteName = jsonObject.getString("TRANS_RECV_ENTE_NAME");
            String realDepositEnteName = jsonObject.getString("ENTE_NM_OF_REAL_DEPOSIT");
            String forwarderName = jsonObject.getString("FORWARDER_NAME");
            String defaultCompanyName = jsonObject.getString("USE_CONT_ENTE_NAME");
            // Counts as deposited when FLOW_STATUS is "5350" or later in string order.
            boolean deposited = flowStatus != null && "5350".compareTo(flowStatus) <= 0;

            if (!TextUtils.isEmpty(defaultCompanyName)) {
                detailHolder.useContEnteNameLayout.setVisibility(View.VISIBLE);
                detailHolder.useContEnteNameTxt.setText(defaultCompanyName);
            } else {
                detailHolder.useContEnteNameLayout.setVisibility(View.GONE);
            }

            // 按委托类型展示押箱流程
            if (type != null) {
                switch (type) {
                    case "real-deposit":
                        detailHolder.showRealDepositDetail(depositName, depositCompleteTime, realDepositEnteName,
                                forwarderName, deposited, printEnterpriseName);
                        break;
                    case "grant-only":
                        detailHolder.showGrantOnlyDetail(depositName, applyDepositTime, depositCompleteTime,
                                realDepositEnteName, forwarderName, deposited, printEnterpriseName);
                        break;
                    case "hold-only":
                        detailHolder.showHoldOnlyDetail(depositName, applyDepositTime, depositCompleteTime,
                                realDepositEnteName, deposited, printEnterpriseName);
                        break;
                    case "hold-grant":
                        detailHolder.showHoldGrantDetail(depositName, applyDepositTime, depositCompleteTime,
                                realDepositEnteName, allowDepositEnteName, deposited, printEnterpriseName);
                        break;
                    case "hold-trans":
                        detailHolder.showTransRecvDetail(transRecvEnteName);
                        break;
                    default:
                        detailHolder.hideAllDetailRows();
                        break;
                }
                detailHolder.itemStatusFlowHeadDetailLayout.setVisibility(View.VISIBLE);
            }

            new MessageDialog.AlertDialogBuilder(activity)
                    .setTitle("状态说明")
                    .setView(view)
                    .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                    .create()
                    .cancelable(true)
                    .show();
        }

        /**
         * Toggles the row in selectedItems by position, then toggles its bill number under each
         * visible button's operation in batchOrders. Selecting and deselecting therefore stay
         * symmetric as long as the row's buttons have not changed in between.
         */
        private void onBatchSelectClick(HuoDaiWorkViewHolder holder, @SuppressLint("RecyclerView") int position, JSONObject jsonObject, View v) {
            // 取消选中
            if (holder.boxSelected.isChecked()) {
                holder.boxSelected.setChecked(false);
                HuodaiMainInnerFragment.this.selectedItems.remove(position);
            } else {
                // 选中
                holder.boxSelected.setChecked(true);
                HuodaiMainInnerFragment.this.selectedItems.put(position, jsonObject);
            }
            // 选中情况，对应点击的选项，生成批量化操作项
            selectBatchForActions(jsonObject, holder.apply1, holder.apply2, holder.apply3);
        }

        /**
         * Records the row for later reloads and runs the button's text as the operation name.
         */
        private void onApplyButtonClick(int position,
                                        TextView view, JSONObject jsonObject, View v) {
            HuodaiMainInnerFragment.this.lastItemIndex = position;
            handleBatchOperation(((TextView) view).getText().toString(), jsonObject);
        }

        private void bindApplyButton(final TextView btn, final JSONObject jsonObject, final int position) {
            String text = btn.getText().toString();
            if (StringUtils.isBlank(text)) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
                // 点击跳转
                btn.setOnClickListener(v -> onApplyButtonClick(position, btn, jsonObject, v));
            }

        }

        /**
         * "发送两单" counts as both single sends, so the row can join either batch.
         */
        private void selectBatchForActions(JSONObject jsonObject, TextView apply1, TextView apply2, TextView apply3) {
            TextView[] views = {apply1, apply2, apply3};
            for (int i = 0; i < views.length; i++) {
                TextView view = views[i];
                if (view.getVisibility() == View.VISIBLE) {
                    String text = view.getText().toString();
                    if ("发送两单".equals(text)) {
                        toggleBatchItem("发送提货单", jsonObject);
                        toggleBatchItem("发送设备交接单", jsonObject);
                    } else {
                        toggleBatchItem(text, jsonObject);
                    }
                }
            }
        }

        /**
         * batchOrders maps operation name to bill number to row. A missing bucket is created on
         * first use, and a bill already present is removed, which makes a second call undo the
         * first.
         */
        private void toggleBatchItem(String key, JSONObject jsonObject) {
            Map<String, JSONObject> selected = batchOrders.get(key);
            if (selected == null) {
                selected = new HashMap<>();
                batchOrders.put(key, selected);
            }
            String billNo = getBillNo(jsonObject);
            if(selected.containsKey(billNo)) {
                selected.remove(billNo);
            } else {
                selected.put(billNo, jsonObject);
            }
        }

        /**
         * Picks up to three button labels from type, FLOW_STATUS and the send and receipt flags.
         * Labels are cleared first because holders are recycled. Flow codes are compared as
         * four-digit strings, so "5300A" falls in the 5300 to 5350 range.
         */
        private void updateApplyButtons(final HuoDaiWorkViewHolder holder, final JSONObject jsonObject) {
            String type = jsonObject.getString("type");
            String flowStatus = jsonObject.getString("FLOW_STATUS");
            String processStatus = jsonObject.getString("PROCESS_STATUS");
            String status = jsonObject.getString("FC_STATUS");
            String sendQdportStatus = jsonObject.getString("SEND_QDPORT_STATUS");
            String receiptSendStatus = jsonObject.getString("RECEIPT_SEND_STATUS");
            boolean hasReceipt = jsonObject.getBooleanValue("HAS_RECEIPT");
            boolean sendEirNeed = jsonObject.getBooleanValue("SEND_EIR_NEED");
            boolean hasUnbindReceipt = jsonObject.getBooleanValue("HAS_UNBIND_RECEIPT");
            boolean isRealDepositEnte = jsonObject.getBooleanValue("isRealDepositEnte");

            holder.apply1.setText(null);
            holder.apply2.setText(null);
            holder.apply3.setText(null);
            // FC_STATUS为"02"时，不展示任何流程按钮
            if ("02".equals(status)) {
                return;
            }
            // Without a flow status, a document not yet extracted offers extract and refuse
            // transfer.
            if (flowStatus == null) {
                if (!"1".equals(processStatus)) {
                    holder.apply2.setText("提取提货单");
                    holder.apply1.setText("拒绝提货单转入");
                }
            } else {
                if ("0".equals(processStatus) && "hold-only".equals(type)) {
                    holder.apply1.setText("提取提货单");
                } else if ("5050".equals(flowStatus)) {
                    holder.apply1.setText("删除");
                } else if (flowStatus.equals("5200") || flowStatus.equals("5270")) {
                    if(jsonObject.getString("CHANGABLE_BILL_STATUS") != null
                            && "01".equals(jsonObject.getString("CHANGABLE_BILL_STATUS"))) {
                        holder.apply1.setText("申请换单");
                    }
                } else if ("5250".equals(flowStatus)) {
                    holder.apply1.setText("撤销申请");
                } else if ("5300".compareTo(flowStatus) <= 0
                        && "5350".compareTo(flowStatus) > 0) { // 已换单待押箱

                    if ("grant-only".equals(type)) {
                        holder.apply1.setText("申请押箱");
                    } else if ("hold-grant".equals(type) && !"1".equals(sendQdportStatus)) { //授权押箱状态，还得展示发送提货单按钮
                        holder.apply1.setText("发送提货单");
                    } else {
                        if (!TextUtils.isEmpty(processStatus)) {
                            if ("1".equals(processStatus)) {
                                if ("hold-only".equals(type))
                                { //仅提单

                                    holder.apply1.setText("申请押箱");
                                    if(!"1".equals(sendQdportStatus))
                                    {
                                        holder.apply3.setText("发送提货单");
                                    }
                                    holder.apply2.setText("提货委托");

                                }
                            } else {
                                holder.apply1.setText("提取提货单");
                            }
                        }
                    }
                } else if ("5350".equals(flowStatus)
                        || "5360".equals(flowStatus) || "5370".equals(flowStatus)) {
                    if (!"1".equals(sendQdportStatus)
                            && ("hold-only".equals(type) || "hold-grant".equals(type))) {
                        holder.apply1.setText("发送提货单");
                    }
                } else if ("5400".equals(flowStatus)) { //已换单已押箱:  5400

                    // At 5400 the deposit-return button needs this company to be the real
                    // depositor and the DO to be sent already. apply2 then offers both sends, the
                    // DO alone or the EIR alone, depending on type and flags.
                    if(isRealDepositEnte &&  "1".equals(sendQdportStatus))
                    {
                        holder.apply1.setText("申请退押");
                    }

                    if (!"1".equals(sendQdportStatus)
                            && !"1".equals(receiptSendStatus)
                            && !hasUnbindReceipt
                            && sendEirNeed
                            && !"hold-trans".equals(type)
                            && !"grant-only".equals(type)
                            && !"hold-grant".equals(type)
                            && !"real-deposit".equals(type)
                    ) {
                        holder.apply2.setText("发送两单");
                    } else if (!"1".equals(sendQdportStatus)
                            && ("hold-only".equals(type) || "hold-grant".equals(type))) {
                        holder.apply2.setText("发送提货单");
                    } else if (!"1".equals(receiptSendStatus)) {
                        if ("hold-only".equals(type)
                                && !hasUnbindReceipt
                                && sendEirNeed
                        ) {
                            holder.apply2.setText("发送设备交接单");
                        } else if ("grant-only".equals(type) && sendEirNeed) {
                            holder.apply2.setText("发送设备交接单");
                        }
                    }
                } else if (isRealDepositEnte && (flowStatus.equals("5700") || flowStatus.equals("5870")
                        || flowStatus.equals("5840") || flowStatus.equals("5800") || flowStatus.equals("5820"))) {
                    if ("1".equals(jsonObject.getString("SEND_QDPORT_STATUS")))
                    {
                        holder.apply1.setText("申请退押");
                    }
                }
            }
        }
    }

    /**
     * Base-class refresh hook with an empty body.
     */
    @Override
    public void refreshData()
    {

    }

    /**
     * Copies the row's bill number to the clipboard. Any exception is caught and ignored, in which
     * case no toast appears.
     */
    private void copyBillNo(JSONObject jsonObject) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("billNo", getBillNo(jsonObject)));
            Toast.makeText(activity, "提单号已复制", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {

        }
    }


    /**
     * An empty encrypted id stops with a toast and sends no request. On success the list reloads
     * from page 1 without a bill filter, with enough rows to reach lastItemIndex. For example, a
     * last index of 23 gives 30 rows.
     */
    private void rejectTransfer(String ENCRYPT_EDO_ID, String BILL_NO,
                                DialogInterface dialog, int i) {
        if (TextUtils.isEmpty(ENCRYPT_EDO_ID)) {
            dialog.dismiss();
            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            activity.createDialog(false);
            WebRequest.getInstance().refuseDeliveryOrderTrust(BILL_NO, ENCRYPT_EDO_ID, new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    // A null response and a false success flag both go to onError; the second
                    // passes the server's failReason as the message.
                    if (jsonObject == null) {
                        onError(new Throwable("请求出错"));
                        return;
                    }
                    if (!jsonObject.getBooleanValue("success")) {
                        onError(new Throwable(jsonObject.getString("failReason")));
                        return;
                    }
                    Toast.makeText(activity, "已拒绝提货单转入", Toast.LENGTH_SHORT).show();
                    pageIndex = 1;
                    loadOrderPage(false, pageIndex, (lastItemIndex / 10 + 1) * 10, null,statusCode);
                }

                @Override
                public void onError(Throwable e) {
                    showError(e, "请求出错");
                }

                @Override
                public void onComplete() {
                    activity.dismissDialog();
                }
            });
        }
    }

    private void confirmRejectTransfer(String BILL_NO, String ENCRYPT_EDO_ID) {
        new MessageDialog.AlertDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("确认要拒绝提货单转入吗？")
                .setNegativeButton("取消", (dialog, i) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, i) -> rejectTransfer(ENCRYPT_EDO_ID, BILL_NO, dialog, i))
                .create().cancelable(false)
                .show();
    }

    /**
     * Closes the confirm dialog before the request. On success the list reloads page 1 with the
     * current keyword and status.
     */
    private void deleteEntrust(String entrustId, DialogInterface dialog, int which) {
        dialog.dismiss();
        WebRequest.getInstance().deleteEntrust(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject == null || !jsonObject.getBooleanValue("success")) {
                    onError(new Throwable(jsonObject == null ? getString(R.string.operation_failed) : jsonObject.getString("failReason")));
                    return;
                }
                Log.i(TAG2, jsonObject.toJSONString());
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                pageIndex = 1;
                loadOrderPage(false, pageIndex, 10, billNoKeyword,statusCode);
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "请求失败");
            }

            @Override
            public void onComplete() {

            }
        }, entrustId);
    }

    private void confirmDeleteEntrust(String entrustId)
    {
        new MessageDialog.AlertDialogBuilder(activity)
                .setMessage("确认要删除清关委托吗")
                .setPositiveButton("确定", (dialog, which) -> deleteEntrust(entrustId, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> {  dialog.dismiss();})
                .create().show();
    }

    /**
     * Offers the six batch operations as radio buttons, enabled only for those with a bucket in
     * batchOrders. The group must hold those buttons as its first six children. Setting each
     * child's id to its index lets the checked id index titles directly.
     */
    private void showBatchSelectDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_batch_select_biz, null);
        RadioGroup group = view.findViewById(R.id.batch_radio_group);
        // A one-slot array lets the lambdas record and read the chosen title; it stays null until
        // a button is checked.
        String[] selectedOperation = new String[1];
        String[] titles = {"提取提货单", "申请换单", "提货委托", "申请押箱", "发送提货单", "发送设备交接单"};
        for (int i = 0; i < titles.length; i++) {
            group.getChildAt(i).setEnabled(batchOrders.containsKey(titles[i]));
            group.getChildAt(i).setId(i);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                selectedOperation[0] = titles[i];
            }
        });

        new MessageDialog.AlertDialogBuilder(activity)
                .setTitle("批量操作")
                .setPositiveButton("确定", (dialog, which) -> onBatchOperationSelected(selectedOperation, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setView(view)
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * Without a choice, a hint appears and the dialog stays open; otherwise the batch starts and
     * this dialog closes.
     */
    private void onBatchOperationSelected(String[] selectedOperation, DialogInterface dialog, int which) {
        if (StringUtils.isBlank(selectedOperation[0])) {
            activity.showMessageDialog("提示", "请选择要进行的操作");
        } else {
            // 开始操作
            showBatchDialog(selectedOperation[0]);
            dialog.dismiss();
        }
    }

    /**
     * Runs one operation for one row and sets accountCode and orderId, which later callbacks and
     * batch results use. In batch mode, an empty processResults means the first item. That item
     * goes through the interactive setup (phone check, IC card, send mode, company list), and
     * later items reuse its answers.
     */
    private void handleBatchOperation(String opeartion, JSONObject jsonObject) {
        accountCode = getBillNo(jsonObject);
        orderId = jsonObject.getString("DELIVERY_ORDER_ID");
        switch (opeartion) {
            case "删除":
                entrustId = jsonObject.getString("ENTRUST_ID");
                confirmDeleteEntrust(entrustId);
                break;
            case "提取提货单":
                // processNextBatchItem calls this before it adds the item's in-progress entry, so
                // the first item sees an empty map.
                if (this.pendingFlag && batchAdapter.getProcessResults().size() > 0) { //非第一次点击
                    extractDeliveryOrder(jsonObject.getString("ENCRYPT_EDO_ID"), null,null);
                } else {
                    JSONObject params = new JSONObject();
                    params.put("encryptEdoId", jsonObject.getString("ENCRYPT_EDO_ID"));
                    checkBindPhone(3, params);
                }
                break;
            case "拒绝提货单转入": {
                confirmRejectTransfer(jsonObject.getString("BILL_NO"), jsonObject.getString("ENCRYPT_EDO_ID"));
            }
                break;
            case "撤销申请": {
                entrustId = jsonObject.getString("ENTRUST_ID");
                showRevokeConfirm(entrustId);
            }
            break;
            case "申请换单": {
                entrustId = jsonObject.getString("ENTRUST_ID");
                // 批量操作
                if (this.pendingFlag) {
                    // The first batch exchange queries the IC card with no callback data; later
                    // items submit at once.
                    if (batchAdapter.getProcessResults().size() == 0) {
                        queryIcCard(null);
                    } else {
                        submitEntrustApply();
                    }
                } else {
                    confirmExchange();
                }
                break;
            }
            case "发送提货单": {
                this.edoAllowed = true;
                this.eirAllowed = false;
                this.deliveryStatus = jsonObject.getIntValue("SEND_QDPORT_STATUS");
                this.equipmentStatus = jsonObject.getIntValue("RECEIPT_SEND_STATUS");
                this.processStatus = jsonObject.getString("PROCESS_STATUS");
                this.defaultCompanyCode = jsonObject.getString("USE_CONT_ENTE_CODE");
                this.defaultCompanyName =  jsonObject.getString("USE_CONT_ENTE_NAME");
                this.sendReady = true;
                this.sendConfirmed = true;
                if(this.pendingFlag) {
                    if (batchAdapter.getProcessResults().size() > 0) { //非第一次点击
                        sendSingleOrder(true, verifyCode, operatorPassword, null);
                    } else {
                        showSendModeDialog(true, false);
                    }
                } else {
                    // A known default company skips the send-mode dialog and sends the DO directly
                    // with empty credentials.
                    if (StringUtils.isNotBlank(this.defaultCompanyName) || StringUtils.isNotBlank(this.defaultCompanyCode) ) {
                        verified = false;
                        sendOrders("", "", true, false);
                    } else {
                        showSendModeDialog(true, false);
                    }
                }
                break;
            }
            case "发送两单": {
                this.edoAllowed = true;
                this.eirAllowed = true;
                this.deliveryStatus = jsonObject.getIntValue("SEND_QDPORT_STATUS");
                this.equipmentStatus = jsonObject.getIntValue("RECEIPT_SEND_STATUS");
                this.processStatus = jsonObject.getString("PROCESS_STATUS");
                this.defaultCompanyCode = jsonObject.getString("USE_CONT_ENTE_CODE");
                this.defaultCompanyName =  jsonObject.getString("USE_CONT_ENTE_NAME");
                this.sendReady = true;
                this.sendConfirmed = true;
                // Both documents go directly with the default company when one is known; otherwise
                // the send-mode dialog is opened with both enabled.
                if (StringUtils.isNotBlank(this.defaultCompanyName) || StringUtils.isNotBlank(this.defaultCompanyCode)) {
                    this.selectedCompanyName = this.defaultCompanyName;
                    this.selectedCompanyCode = this.defaultCompanyCode;
                    verified = false;
                    sendOrders("", "", true, true);
                } else {
                    showSendModeDialog(true, true);
                }
                break;
            }
            case "发送设备交接单": {
                this.edoAllowed = false;
                this.eirAllowed = true;
                this.deliveryStatus = jsonObject.getIntValue("SEND_QDPORT_STATUS");
                this.equipmentStatus = jsonObject.getIntValue("RECEIPT_SEND_STATUS");
                this.processStatus = jsonObject.getString("PROCESS_STATUS");
                this.defaultCompanyCode = jsonObject.getString("USE_CONT_ENTE_CODE");
                this.selectedCompanyCode = this.defaultCompanyCode;
                this.defaultCompanyName =  jsonObject.getString("USE_CONT_ENTE_NAME");
                this.selectedCompanyName = this.defaultCompanyName;
                this.sendReady = true;
                this.sendConfirmed = true;
                // The EIR send never opens the send-mode dialog. Later batch items use
                // sendSingleOrder, and other cases call sendOrders with EIR only.
                if(this.pendingFlag) {
                    if (batchAdapter.getProcessResults().size() > 0) { //非第一次点击
                        sendSingleOrder(false, "", "", null);
                    } else {
                        verified = false;
                        sendOrders("", "", false, true);
                    }
                }else {
                    verified = false;
                    sendOrders("", "", false, true);
                }
                break;
            }
            case "申请押箱": {
                // Later batch items submit the deposit application. The first one loads the
                // company list using the row's deposit code and printing company code.
                if(this.pendingFlag&& batchAdapter.getProcessResults().size() > 0) {
                    submitDepositApply();
                }else {
                    this.depositCode = jsonObject.getString("DEPOSIT_CODE");
                    this.billNoKey = jsonObject.getString("PRINT_ENTERPRISE_CODE");
                    this.loadEnteList(false, false);
                }
                break;
            }
            case "提货委托": {
                this.deliveryStatus = jsonObject.getIntValue("SEND_QDPORT_STATUS");
                // Later batch items repeat the entrust type chosen for the first item: 1
                // authorizes the deposit send, 2 entrusts the DO. Any other value does nothing.
                if (this.pendingFlag && batchAdapter.getProcessResults().size() > 0) {
                    if (this.entrustType == 1) {
                        authorizeDepositSend(null);
                    } else if (this.entrustType == 2) {
                        entrustDeliveryOrder(null);
                    }
                } else {
                    showEntrustTypeDialog();
                }
                break;
            }
            case "申请退押": {
                showDepositReturnDialog(jsonObject.getString("DELIVERY_ORDER_ID"));
                break;
            }
            default:
                break;
        }
    }

    // region 批量处理

    class BatchProcessAdapter extends RecyclerView.Adapter {
        /**
         * Orders of one batch, copied from the values of a batchOrders bucket, so the order is
         * that map's iteration order.
         */
        List<JSONObject> items;
        /**
         * One rotation animation shared by every in-progress icon in the dialog.
         */
        Animation rotateAnimation = AnimationUtils.loadAnimation(HuodaiMainInnerFragment.this.activity, R.anim.rotate);
        /**
         * Result per bill number, holding a logistics_batch_process code: 1 in progress, 2
         * success, 3 failure with logistics_batch_reason. Rows with no entry show no icon.
         */
        Map<String, JSONObject> processResults = new HashMap<>();

        public BatchProcessAdapter() {

        }

        public int getProcessedCount() {
            return processedCount;
        }

        public List<JSONObject> getItems() {
            return items;
        }

        public Map<String, JSONObject> getProcessResults() {
            return processResults;
        }

        public String getBatchTitle() {
            return  batchTitle;
        }

        public void setItems(List<JSONObject> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Number of items already handed to handleBatchOperation. It is also the index of the next
         * item, and the batch is over when it equals the item count.
         */
        private int processedCount = 0;

        private String batchTitle;

        public void setBatchTitle(String title) {
            this.batchTitle = title;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
            ViewHolder holder = (ViewHolder) holder1;
            JSONObject subItem = items.get(position);
            String billNo = getBillNo(subItem);
            JSONObject result = processResults.get(billNo);
            holder.billNo.setText(billNo);
            // Rows are matched to results by bill number, so two orders with the same bill number
            // would share one status.
            if (result == null) {
                //未处理，隐藏icon
                holder.processStatus.setVisibility(View.INVISIBLE);
            } else {
                holder.processStatus.setVisibility(View.VISIBLE);
                holder.tvFail.setVisibility(View.GONE);
                if (result.getIntValue("logistics_batch_process") == 1) {
                    holder.processStatus.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.img_loading));
                    holder.processStatus.setAnimation(rotateAnimation);
                } else if (result.getIntValue("logistics_batch_process") == 2) { //2对应成功
                    holder.processStatus.clearAnimation();
                    holder.processStatus.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.icon_status_success));
                } else if (result.getIntValue("logistics_batch_process") == 3) {//3对应失败
                    holder.processStatus.clearAnimation();
                    holder.processStatus.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.icon_status_fail));
                    holder.tvFail.setVisibility(View.VISIBLE);
                    holder.tvFail.setText(result.getString("logistics_batch_reason"));
                } else {
                    holder.processStatus.setVisibility(View.INVISIBLE);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.recyclerview_batch_process, parent, false));
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.process_bill_no)
            TextView billNo;
            @BindView(R.id.process_fail_reason)
            TextView tvFail;
            @BindView(R.id.process_status)
            ImageView processStatus;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lists the chosen bucket's orders in a progress dialog and starts the first one. The dialog
     * is built but not shown here; sendBatchResult shows it. Reusing batchParams and clearing it
     * keeps leftover fields from a previous batch out of this one.
     */
    private void showBatchDialog(String title) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.view_recyclerview, null);
        view.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        batchAdapter = new BatchProcessAdapter();
        batchAdapter.setItems(new ArrayList<>(batchOrders.get(title).values()));
        batchAdapter.setBatchTitle(title);
        view.setAdapter(batchAdapter);
        batchDialog = new MessageDialog.AlertDialogBuilder(activity)
                .setTitle(title)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // While in batch mode with batchRunning false, 确定 only shows a progress
                        // toast and the dialog stays open.
                        if (pendingFlag && !batchRunning) {
                            Toast.makeText(activity, "批量操作进行中...", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setView(view)
                .create()
                .cancelable(false);
        batchDialog.setCancelable(false);
        if (batchParams == null) {
            batchParams = new JSONObject();
        } else {
            batchParams.clear();
        }
        processNextBatchItem();
    }

    /**
     * Advances the batch by one order, marks it in progress if it has no result yet, and redraws
     * the list. Once every item has been handed out, it reports code 4 through sendBatchResult
     * instead.
     */
    private void processNextBatchItem() {
        List<JSONObject> filteredList = batchAdapter.getItems();
        // 处理完成
        if (filteredList.size() == batchAdapter.getProcessedCount()) {
            batchParams.put("logistics_batch_process", 4);
            sendBatchResult(batchParams);
            return;
        }
        Map<String, JSONObject> processResults = batchAdapter.getProcessResults(); //单据处理结果的字典
        JSONObject item = filteredList.get(batchAdapter.getProcessedCount());
        // Incremented before the operation runs, so a synchronous result reaching sendBatchResult
        // already counts this item as processed.
        batchAdapter.processedCount++;
        handleBatchOperation(batchAdapter.getBatchTitle(), item);
        String billNo = getBillNo(item);

        if (processResults.get(billNo) == null) {
            // 尚无结果的单子标记为处理中（1）
            JSONObject status = new JSONObject();
            status.put("logistics_batch_process", 1);
            processResults.put(billNo, status);
        }
        batchAdapter.notifyDataSetChanged();
    }
    // endregion

    @Override
    public void onDestroy() {
        //销毁disposables
        for (String key : disposables.keySet()) {
            // Disposes every subscription that is still active and unregisters from EventBus
            // before the base teardown.
            if (!disposables.get(key).isDisposed()) {
                disposables.get(key).dispose();
                disposables.remove(key);
            }
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts batch mode with no selections and no operation buckets, and wires the confirm bar's
     * cancel and confirm buttons.
     */
    private void enterBatchMode() {
        if (selectedItems == null) {
            selectedItems = new HashMap<>();
        } else {
            selectedItems.clear();
        }

        if (batchOrders == null) {
            batchOrders = new HashMap<>();
        } else {
            batchOrders.clear();
        }

        tvBatchCancel.setOnClickListener((view) -> onBatchCancelClick(view));
        tvBatchSure.setOnClickListener((view) -> onBatchSureClick(view));

        setBatchMode(true);
    }

    /**
     * Handles batch progress codes. 5 closes both dialogs. 4 shows the progress dialog, sets
     * batchRunning and stores a copy as failure (3) for accountCode. 0 shows the dialog again and
     * clears batchRunning. Any other code is stored as the result for accountCode; then either the
     * batch ends (leave batch mode, post refresh events) or, if still in batch mode, the next item
     * starts.
     */
    @Override
    protected void sendBatchResult(JSONObject params) {
        if (params == null) {
            return;
        } else {
            Log.e(TAG2, "onBatchProcess: " + params);
            if (params.getIntValue("logistics_batch_process") == 5) {
                /* 关闭弹窗 */
                if(batchDialog != null && batchDialog.isShowing()) {
                    activity.dismissDialog();
                    batchDialog.dismiss();
                }
            } else if(params.getIntValue("logistics_batch_process") == 4)
            { /* 当前单子记为失败（3） */
                if(batchDialog != null && !batchDialog.isShowing()) {
                    batchDialog.show();
                }
                batchRunning = true;
                // Copies through JSON text so that marking the failure does not change the
                // caller's params object.
                JSONObject tempResult =  JSON.parseObject(params.toJSONString());
                tempResult.put("logistics_batch_process", 3);
                batchAdapter.getProcessResults().put(accountCode, tempResult);
                batchAdapter.notifyDataSetChanged();
            }
            else if(params.getIntValue("logistics_batch_process") == 0)
            { /* 重新显示批量弹窗 */
                if(batchDialog != null && !batchDialog.isShowing()) {
                    activity.dismissDialog();
                    batchDialog.show();
                    batchRunning = false;
                }
            }
            else { /* 记录当前单子结果，全部完成则退出批量模式，否则处理下一单 */
                JSONObject tempResult =  JSON.parseObject(params.toJSONString());
                batchAdapter.getProcessResults().put(accountCode, tempResult);
                batchAdapter.notifyDataSetChanged();
                // Comparing with processedCount, which already counts the current item, makes the
                // final result close the batch.
                if (batchAdapter.getItems().size() == batchAdapter.getProcessedCount()) {
                    activity.dismissDialog();
                    Toast.makeText(activity, batchAdapter.getBatchTitle() + "批量操作完成", Toast.LENGTH_SHORT).show();
                    setBatchMode(false);
                    postRefreshEvents();
                } else if (pendingFlag) {
                    processNextBatchItem();
                }
                return;
            }
        }
    }

    private void onBatchCancelClick(View view) {
        setBatchMode(false);
    }

    private void onBatchSureClick(View view) {
        // Confirming needs at least one selected row; otherwise only a hint dialog appears.
        if (selectedItems.size() == 0) {
            activity.showMessageDialog("提示", "请选择要操作的单子");
        } else {
            showBatchSelectDialog();
        }
    }


    /**
     * Sets pendingFlag and passes the mode to the parent fragment and the activity. It also shows
     * or hides the confirm bar, turns pull-to-refresh off while in batch mode, and redraws rows so
     * their overlays appear or disappear.
     */
    public void setBatchMode(boolean mode) {
        pendingFlag = mode;
        if (parentFragment != null) {
            parentFragment.setBatchMode(mode);
        }
        activity.setBatchMode(mode);
        viewBatchSureOrCancel.setVisibility(mode ? View.VISIBLE : View.GONE);
        refreshLayout.setEnableRefresh(!mode);
        workAdapter.notifyDataSetChanged();
    }

    public void setParentFragment(HuodaiMainFragment huodaiMainFragment) {
        this.parentFragment = huodaiMainFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchChange(CancelBatchEvent event) {
        // A cancel event only has an effect while batch mode is on.
        if(this.pendingFlag) {
            setBatchMode(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder indexEvent) {
        // Sets the status filter from the event index and reloads page 1, with enough rows to
        // reach the last row acted on.
        pageIndex = 1;
        activity.createDialog(false);
        this.statusCode = String.valueOf(indexEvent.getIndex());
        loadOrderPage(false, pageIndex, (lastItemIndex / 10 + 1) * 10, billNoKeyword,statusCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHideFilterDotEvent(FlagHolder flagEvent) {
        // The filter event's flag shows or hides the dot on the filter button.
        if (flagEvent.isFlag()) {  // 显示小红点
            littleRoundDot.setVisibility(View.VISIBLE);
        } else {
            littleRoundDot.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUMengEvent(UMessage msgEvent) {
        // Push messages and added or edited entrusts all go through the EmptyMarkerF handler,
        // which applies its visibility check.
        onEvent(new EmptyMarkerF());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntrustAdded(EntrustAddedEvent event) {
        onEvent(new EmptyMarkerF());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntrustEdited(EntrustEditedEvent event) {
        onEvent(new EmptyMarkerF());
    }

    // 当fragment可见时，刷新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads when this tab becomes visible to the user and its view is shown. Setting
        // hasBeenVisible keeps onCreateView from loading it again.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()) {
            if (isVisibleToUser) {
                hasBeenVisible = true;
                loadStatusMap();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterParamsEvent event) {
        // 如果是搜索中的，才更新
        if(fromSearch) {
            pageIndex = 1;
            activity.createDialog(false);
            startTime = event.getTimeStart();
            endTime = event.getTimeEnd();
            billNoKeyword = event.getBillNo();
            this.statusCode = mapTitleToStatusCode(event.getTitle());
            loadOrderPage(false, pageIndex, 10, billNoKeyword,statusCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarkerF event) {
        // Since && binds tighter than ||, this reloads when the parent shows this tab, or when the
        // fragment holds search results, whether or not a parent is set.
        if (this.parentFragment != null && parentFragment.getCurrentPosition() == tabPosition || fromSearch) {
            pageIndex = 1;
            loadOrderPage(false, 1, (lastItemIndex / 10 + 1) * 10, billNoKeyword,statusCode);
        }
    }

    private String mapTitleToStatusCode(String title) {
        // Maps tab titles to status codes "1" to "5"; any other title gives "0". The title must
        // not be null, because a string switch on null throws NullPointerException.
        switch (title) {
            case "未换单":
                return "1";
            case "未提取":
                return "2";
            case "未押箱":
                return "3";
            case "未发送港口":
                return "4";
            case "未退押":
                return "5";
            default:
                return "0";
        }
    }
}
