/*
 * Lists archived delivery orders page by page for one of two modes chosen by the "type" argument,
 * and lets the user archive a row again or cancel its archiving. onCreateView loads page one with
 * no filter. The search button, pull-to-refresh and the two events reload page one with the filter
 * text, while load-more appends the next page using the filter of the last page-one load. Every
 * load goes through requestList, which replaces or extends dataList, records total and hands the
 * array to LocalAdapter. Row buttons open a confirm dialog; on success the row is removed and an
 * event is posted so the instance of the matching mode reloads.
 */
package cn.sd.agent.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.agent.AgentBaseFragment;
import cn.sd.agent.changable.EDeliveryDetailActivity;
import cn.sd.agent.changable.EReceiptListActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.holder.ArchiveCancelledEvent;
import cn.sd.singlewindow.holder.ArchivedEvent;
import cn.sd.singlewindow.network.observer.BaseJsonObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.http.WebRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brisatro.logistics.common.widgets.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArchiveFragment extends AgentBaseFragment {
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.et_compname)
    EditText etComanyName;
    @BindView(R.id.recyclerview_search_result)
    RecyclerView searchResultRV;
    @BindView(com.taobao.weex.R.id.refresh)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * type also picks the flag that requestList sends (type 0 sends 1, type 1 sends 0) and which
     * of the two events makes this instance reload.
     */
    private int type; // 0:归档 1：取消归档
    private final int pageSize = 10;
    /**
     * page is the last page whose rows are in dataList. Load-more sets it only after a successful
     * response, while page-one loads reset it to 1 before the request.
     */
    private int page = 1;
    /**
     * total is the server's row count for the current filter. Every response refreshes it, and
     * loadNextPage compares it with page * pageSize to decide whether more pages exist.
     */
    private int total;
    /**
     * Filter text of the last first-page load; load more continues with it.
     */
    private String loadedQuery = "";
    private LocalAdapter adapter;
    private MessageDialog dialog;
    /**
     * After setData, the adapter holds this same array object, so removing from it in archiveBill
     * or cancelArchive changes what the list shows.
     */
    private JSONArray dataList;

    /**
     * Pull-to-refresh reads the filter box again, so text typed since the last search takes effect
     * here.
     */
    private void refreshFirstPage(RefreshLayout refreshLayout) {
        page = 1;
        requestList(etComanyName.getText().toString(), page, false);
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // Example: with pageSize 10 and total 25, page 2 gives 20 < 25 and requests page 3. At
        // page 3, 30 is not below 25, so the loader is stopped and a toast is shown instead.
        if (page * pageSize < total) {
            requestList(loadedQuery, page + 1, true);
        } else {
            refreshLayout.finishLoadMore();
            Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The confirm button passes the list and position captured here to archiveBill, and the
     * message includes the row's billNo.
     */
    private void showArchiveDialog(JSONArray dataList, int position) {
        JSONObject object = dataList.getJSONObject(position);
        dialog = new MessageDialog.AlertDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("您是否要将" + object.getString("billNo") + "再次归档?")
                .setPositiveButton("是", (dia, which) -> archiveBill(dataList, position, object, dia, which))
                .setNegativeButton("否", (dia, which) -> dia.dismiss())
                .create();
        dialog.show();
    }

    /**
     * Same flow as showArchiveDialog, but the confirm button runs cancelArchive.
     */
    private void showCancelArchiveDialog(JSONArray dataList, int position) {
        JSONObject object = dataList.getJSONObject(position);
        dialog = new MessageDialog.AlertDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("您是否要将" + object.getString("billNo") + "取消归档？")
                .setPositiveButton("是", (dia, which) -> cancelArchive(dataList, position, object, dia, which))
                .setNegativeButton("否", (dia, which) -> dia.dismiss())
                .create();
        dialog.show();
    }

    /**
     * Maps the archive method code to display text. Null gives an empty string, and "0", "1" and
     * "2" get their own labels. Any other code, such as "3", keeps the default label set before
     * the switch.
     */
    private String archiveMethodText(String archiveMethod) {
        if (archiveMethod == null) return "";
        String text = "未知方式";

        switch (archiveMethod) {
            case "0":
                text = "系统自动归档";
                break;
            case "1":
                text = "手工归档";
                break;
            case "2":
                text = "手工取消归档";
                break;
        }
        return text;
    }

    /**
     * Only "1" and "2" have labels. Null and any other value produce an empty string, so the row
     * shows the prefix alone.
     */
    private String archiveStatusText(String archiveStatus) {
        if (archiveStatus == null) return "";
        String text = "";
        if (archiveStatus.equals("1")) {
            text = "已归档";
        } else if (archiveStatus.equals("2")) {
            text = "取消归档";
        }
        return text;
    }

    /**
     * Single loader for the list: isLoadMore selects append versus replace. The last argument sent
     * is 1 when type is 0 and 0 otherwise.
     */
    private void requestList(String companyName, int pageNum, boolean isLoadMore) {
        WebRequest.getInstance().listArchivedOrders(new BaseJsonObserver(activity) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isLoadMore) {
                    // Appending keeps the earlier pages. page advances to pageNum only here, so a
                    // load-more without a successful response leaves page unchanged and the next
                    // attempt asks for the same page.
                    dataList.addAll(jsonObject.getJSONObject("data").getJSONArray("list"));
                    page = pageNum;
                } else {
                    dataList = jsonObject.getJSONObject("data").getJSONArray("list");
                    // Only a replacing load records its filter, so load-more keeps paging the
                    // query that produced the current rows even if the box was edited since.
                    loadedQuery = companyName;
                }
                total = jsonObject.getJSONObject("data").getInteger("total");
                // setData matters after a replace, because dataList is then a new array; after an
                // append it is the same array again.
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                // The null check handles a response that arrives after onDestroyView, when unbind
                // has cleared the bound views.
                if (refreshLayout == null) return;
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onRequestFinished() {
                // The same finish calls are repeated in BaseJsonObserver's onRequestFinished hook,
                // so the indicator can also be stopped from that path and not only from onSuccess.
                if (refreshLayout == null) return;
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        }, pageNum, pageSize, companyName, type == 0 ? 1 : 0);
    }

    /**
     * Dismisses the confirm dialog first, then calls activity.createDialog(false) before the
     * request. On success, the row at position leaves the list and ArchivedEvent makes any
     * registered instance with type 0 reload page one.
     */
    private void archiveBill(JSONArray dataList, int position, JSONObject object, DialogInterface dia, int which) {
        dia.dismiss();
        activity.createDialog(false);
        WebRequest.getInstance().archiveEdo(
                new BaseJsonObserver(activity) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Toast.makeText(activity, "归档成功", Toast.LENGTH_SHORT).show();
                        // The removal uses the position captured when the row was bound.
                        // notifyDataSetChanged then rebinds all rows, so later rows pick up their
                        // new positions.
                        dataList.remove(position);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new ArchivedEvent());
                    }
                }, object.getString("id")
        );
    }

    /**
     * Mirror of archiveBill that calls cancelArchiveEdo. Its ArchiveCancelledEvent makes any
     * registered instance with type 1 reload page one.
     */
    private void cancelArchive(JSONArray dataList, int position, JSONObject object, DialogInterface dia, int which) {
        dia.dismiss();
        activity.createDialog(false);
        WebRequest.getInstance().cancelArchiveEdo(
                new BaseJsonObserver(activity) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Toast.makeText(activity, "取消归档成功", Toast.LENGTH_SHORT).show();
                        dataList.remove(position);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new ArchiveCancelledEvent());
                    }
                }, object.getString("id")
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_archive, null);
        unbinder = ButterKnife.bind(this, view);
        // Registration here pairs with unregister in onDestroyView. EventBus rejects registering
        // the same subscriber twice, so the two calls must stay matched.
        EventBus.getDefault().register(this);
        // Arguments are required, since getArguments() is dereferenced directly; a missing "type"
        // key reads as 0.
        type = getArguments().getInt("type");
        searchResultRV.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter must exist before the first requestList, because that request's onSuccess
        // calls adapter.setData.
        adapter = new LocalAdapter(activity);
        searchResultRV.setAdapter(adapter);
        // The first load calls activity.createDialog(false) and sends an empty filter for page
        // one.
        activity.createDialog(false);
        requestList("", 1, false);
        // These listeners read the fragment's page, total and loadedQuery at the moment the user
        // pulls, not when they are set.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshFirstPage(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why requestList's callbacks check
        // refreshLayout for null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArchiveCancelledEvent event) {
        // Only an instance with type 1 reloads, from page one with the current filter text.
        // ThreadMode.MAIN delivers the event on the main thread, so views can be touched here.
        if (1 == type) {
            page = 1;
            requestList(etComanyName.getText().toString(), page, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArchivedEvent event) {
        // Counterpart for ArchivedEvent, handled only when type is 0.
        if (0 == type) {
            page = 1;
            requestList(etComanyName.getText().toString(), page, false);
        }
    }

    @OnClick({R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // An empty box stops the search with a toast and sends no request. An empty filter
                // is sent only by the first load, pull-to-refresh and the event reloads.
                if (TextUtils.isEmpty(etComanyName.getText())) {
                    Toast.makeText(activity, "请输入提单号", Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.createDialog(false);
                page = 1;
                requestList(etComanyName.getText().toString(), page, false);
                break;
        }
    }

    /**
     * Renders the fragment's JSON rows. items is whatever array setData last received, and the row
     * handlers call back into the fragment's dialogs, requests and startActivity.
     */
    public class LocalAdapter extends RecyclerView.Adapter {
        private JSONArray items;
        private final Context context;

        public LocalAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recylerview_archive, parent, false);
            return new LocalViewHolder(view);
        }

        /**
         * The button's action follows the row's archiveStatus: "1" opens the cancel dialog, and
         * any other value opens the archive dialog.
         */
        private void onArchiveButtonClick(JSONObject item, int position, View v) {
            String archiveStatus = item.getString("archiveStatus");
            if ("1".equals(archiveStatus)) {
                showCancelArchiveDialog(items, position);
            } else {
                showArchiveDialog(items, position);
            }
        }

        public void setData(JSONArray data) {
            items = data;
        }

        @Override
        public int getItemCount() {
            // Before the first setData, items is null and the list reports no rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Timestamps arrive as numbers; each is read as a double, cut to long milliseconds and
            // formatted with this pattern. Locale.CHINA sets only the formatting locale; the time
            // zone is the device default.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            JSONObject item = (JSONObject) items.get(position);
            LocalViewHolder localViewHolder = (LocalViewHolder) holder;
            // Each text field falls back to an empty value when its key is null, leaving only the
            // prefix. The vesselCName view is filled from the vesselEName key.
            localViewHolder.billNo.setText(String.format("提单号：%s", item.getString("billNo") == null ? "" : item.getString("billNo")));
            localViewHolder.status.setText(String.format("%s", item.getString("flowStatus") == null ? "" : item.getString("flowStatus")));
            localViewHolder.vesselCName.setText(String.format("英文船名：%s", item.getString("vesselEName") == null ? "" : item.getString("vesselEName")));
            localViewHolder.voyageNo.setText(String.format("海关航次：%s", item.getString("voyageNo") == null ? "" : item.getString("voyageNo")));
            localViewHolder.carrAgentName.setText(String.format("换单船代：%s", item.getString("carrAgentName") == null ? "" : item.getString("carrAgentName")));
            localViewHolder.cDate.setText(String.format("换单时间：%s", item.getString("cDate") == null ? "" : df.format(new Date((item.getDouble("cDate").longValue())))));
            localViewHolder.holdEnteName.setText(String.format("提货单持有企业：%s", item.getString("holdEnteName") == null ? "" : item.getString("holdEnteName")));
            localViewHolder.archiveStatus.setText(String.format("归档状态：%s", archiveStatusText(item.getString("archiveStatus"))));
            localViewHolder.archiveUDate.setText(String.format("归档时间：%s", item.getString("archiveUDate") == null ? "" : df.format(new Date(item.getDouble("archiveUDate").longValue()))));
            localViewHolder.archiveReasonDesp.setText(String.format("归档原因：%s", item.getString("archiveReasonDesp") != null ? item.getString("archiveReasonDesp") : ""));
            localViewHolder.archiveMethod.setText(String.format("归档方式：%s", archiveMethodText(item.getString("archiveMethod"))));

            // For archived rows ("1"), the button becomes cancel-archive and is hidden when
            // archiveReasonCode is "01". For cancelled rows ("2"), it becomes re-archive and is
            // made visible.
            if ("1".equals(item.getString("archiveStatus"))) {
                localViewHolder.doArchive.setText("取消归档");
                if ("01".equals(item.getString("archiveReasonCode"))) {
                    localViewHolder.doArchive.setVisibility(View.GONE);
                } else {
                    localViewHolder.doArchive.setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(item.getString("archiveStatus"))) {
                localViewHolder.doArchive.setText("再次归档");
                // a recycled view may still have the button hidden
                localViewHolder.doArchive.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind, so a recycled view acts on the row it now
            // shows.
            localViewHolder.doArchive.setOnClickListener(v -> onArchiveButtonClick(item, position, v));
            localViewHolder.trace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes entrustId, the order id and this fragment's type to TraceActivity.
                    Intent it = new Intent(activity, TraceActivity.class);
                    it.putExtra("entrustId", item.getString("entrustId"));
                    it.putExtra("deliveryOrderId", item.getString("id"));
                    it.putExtra("type", type);
                    startActivity(it);
                }
            });
            // The edo and eir buttons are shown only for archived rows. For status "2" they become
            // INVISIBLE, which keeps their space in the layout.
            if ("1".equals(item.getString("archiveStatus"))) {
                localViewHolder.edo.setVisibility(View.VISIBLE);
                localViewHolder.edo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches the order detail first, then forwards the raw "data" JSON string
                        // with from set to "archive".
                        WebRequest.getInstance().getDeliveryOrderDetail(new BaseJsonObserver(activity) {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                Intent it = new Intent(activity, EDeliveryDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("deliveryDetail", jsonObject.getString("data"));
                                it.putExtra("from", "archive");
                                it.putExtras(bundle);
                                startActivity(it);
                            }
                        }, item.getString("id"));
                    }
                });
                localViewHolder.eir.setVisibility(View.VISIBLE);
                localViewHolder.eir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches the EIR list for the order, then forwards it serialised again as
                        // a JSON string together with billNo and the order id.
                        WebRequest.getInstance().getEirDetailList(new BaseJsonObserver(activity) {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                Intent it = new Intent(activity, EReceiptListActivity.class);
                                it.putExtra("from", "archive");
                                it.putExtra("billNo", item.getString("billNo"));
                                it.putExtra("list", JSON.toJSONString(jsonObject.getJSONArray("data")));
                                it.putExtra("deliveryId", item.getString("id"));
                                startActivity(it);
                            }
                        }, item.getString("id"));
                    }
                });
            } else if ("2".equals(item.getString("archiveStatus"))) {
                localViewHolder.edo.setVisibility(View.INVISIBLE);
                localViewHolder.eir.setVisibility(View.INVISIBLE);
            }
        }

        public class LocalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.bill_no)
            TextView billNo;
            @BindView(R.id.status)
            TextView status;
            @BindView(R.id.vesselCName)
            TextView vesselCName;
            @BindView(R.id.voyageNo)
            TextView voyageNo;
            @BindView(R.id.carrAgentName)
            TextView carrAgentName;
            @BindView(R.id.cDate)
            TextView cDate;
            @BindView(R.id.holdEnteName)
            TextView holdEnteName;
            @BindView(R.id.archiveStatus)
            TextView archiveStatus;
            @BindView(R.id.archiveUDate)
            TextView archiveUDate;
            @BindView(R.id.archiveReasonDesp)
            TextView archiveReasonDesp;
            @BindView(R.id.archiveMethod)
            TextView archiveMethod;
            @BindView(R.id.doArchive)
            TextView doArchive;
            @BindView(R.id.operation_layout)
            LinearLayout operationLayout;
            @BindView(R.id.edo)
            TextView edo;
            @BindView(R.id.eir)
            TextView eir;
            @BindView(R.id.trace)
            TextView trace;

            /**
             * Binding in the constructor fills the fields once per holder, so onBindViewHolder can
             * use them on every reuse.
             */
            public LocalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
