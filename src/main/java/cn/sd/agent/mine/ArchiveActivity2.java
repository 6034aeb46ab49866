/*
 * Shows a paged, pull-to-refresh list of bill records, each of which can be archived or
 * un-archived. initUI wires the list and starts the first load. loadArchiveList is the one path to
 * the server: its success callback replaces or appends to dataList, records the page reached, the
 * server's total and the query, and then hands the array to LocalAdapter. Refresh and search
 * restart at page 1 with the current search text, while load more asks for the next page using the
 * query of the last first-page load. A row's button confirms in a dialog, sends the archive or
 * cancel request, and on success reloads page 1.
 */
package cn.sd.agent.mine;

import android.content.Context;
import android.content.DialogInterface;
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

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.network.observer.BaseJsonObserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brisatro.logistics.common.widgets.MessageDialog;

public class ArchiveActivity2 extends BaseActivity {

    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.et_compname)
    EditText etComanyName;
    @BindView(R.id.recyclerview_search_result)
    RecyclerView searchResultRV;
    @BindView(com.taobao.weex.R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private LocalAdapter adapter;
    private JSONArray dataList;
    private MessageDialog dialog;
    /**
     * Rows requested per page; together with total it decides in onLoadMore whether another page
     * exists.
     */
    private final int pageSize =10;
    /**
     * Row count reported by the server on the last successful load, across all pages. It stays 0
     * until a load succeeds, so load more finds nothing to fetch before then.
     */
    private int total;
    /**
     * One-based index of the last loaded page; refresh and search reset it to 1.
     */
    private int pageNum =1;
    /**
     * Filter text of the last successful first-page load; load more continues with it.
     */
    private String loadedQuery = "";

    public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.LocalViewHolder> {

        /**
         * setData stores the activity's dataList itself here, so rows appended to that array are
         * what getItemCount and onBindViewHolder see.
         */
        private JSONArray data;
        private final Context context;

        public LocalAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Before the first successful load data is null, and the list shows no rows.
            return data != null ? data.size() : 0;
        }

        public void setData(JSONArray data) {
            this.data = data;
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

            public LocalViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the row binding class; if the inflated row
                // lacks any of their ids, holder creation fails.
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public void onBindViewHolder(LocalViewHolder holder, int position) {
            JSONObject item = (JSONObject) data.get(position);
            // A key missing from the row's JSON is shown as its label with an empty value instead
            // of the text "null"; the same pattern applies to every field below.
            holder.billNo.setText(String.format("提单号：%s", item.getString("billNo") == null ? "" : item.getString("billNo")));
            holder.status.setText(String.format("%s", item.getString("flowStatus") == null ? "" : item.getString("flowStatus")));
            holder.vesselCName.setText(String.format("中文船名：%s", item.getString("vesselCName") == null ? "" : item.getString("vesselCName")));
            holder.voyageNo.setText(String.format("航次：%s", item.getString("voyageNo") == null ? "" : item.getString("voyageNo")));
            holder.carrAgentName.setText(String.format("换单船代：%s", item.getString("carrAgentName") == null ? "" : item.getString("carrAgentName")));
            holder.cDate.setText(String.format("换单时间：%s", item.getString("cDate") == null ? "" : item.getString("cDate")));
            holder.holdEnteName.setText(String.format("提货单持有企业：%s", item.getString("holdEnteName") == null ? "" : item.getString("holdEnteName")));
            holder.archiveStatus.setText(String.format("归档状态：%s", item.getString("archiveStatus") == null ? "" : item.getString("archiveStatus")));
            holder.archiveUDate.setText(String.format("归档时间：%s", item.getString("archiveUDate") == null ? "" : item.getString("archiveUDate")));
            holder.archiveReasonDesp.setText(String.format("归档原因：%s", item.getString("archiveReasonDesp") == null ? "" : item.getString("archiveReasonDesp")));
            holder.archiveMethod.setText(String.format("归档方式：%s", item.getString("archiveMethod") == null ? "" : item.getString("archiveMethod")));
            // Only the exact string "1" counts as archived; any other value, including a missing
            // one, offers archiving.
            if ("1".equals(item.getString("archiveStatus"))) {
                holder.doArchive.setText("取消归档");
            } else {
                holder.doArchive.setText("归档");
            }
            // The listener is set again on every bind, so a recycled holder always acts on the
            // item it currently shows.
            holder.doArchive.setOnClickListener(v -> showArchiveDialog(item, v));
        }

        private void showArchiveDialog(final JSONObject item, View v) {
            // 根据item的归档状态弹窗确认归档或取消归档
            if ("1".equals(item.getString("archiveStatus"))) {
                // 弹窗确认取消归档
                dialog = new MessageDialog.AlertDialogBuilder(ArchiveActivity2.this)
                        .setTitle("提示")
                        .setMessage("确定取消归档？")
                        .setPositiveButton("确定", (dialog, whichButton) -> cancelArchive(item, dialog, whichButton))
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create();
                dialog.show();
            } else {
                // 弹窗确认归档
                dialog = new MessageDialog.AlertDialogBuilder(ArchiveActivity2.this)
                        .setTitle("提示")
                        .setMessage("确定归档？")
                        .setPositiveButton("确定", (dialog, whichButton) -> archive(item, dialog, whichButton))
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create();
                dialog.show();
            }
        }

        /**
         * Dismisses the confirm dialog before showing progress, archives by the row's "id", and on
         * success reloads from page 1 without appending.
         */
        private void archive(JSONObject item, DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            createDialog(false);
            // The reload on success reads the search box as it is now, not loadedQuery, so text
            // typed but never searched becomes the list's filter.
            WebRequest.getInstance().archiveEdo(new BaseJsonObserver(ArchiveActivity2.this) {
                @Override
                public void onSuccess(JSONObject t) {
                    ArchiveActivity2.this.showMessage("归档成功");
                    // Reloading with isLoadMore false replaces dataList with page 1 and restarts
                    // paging from there.
                    loadArchiveList(etComanyName.getText().toString(), 1, false);
                }
            },item.getString("id"));
        }

        private void cancelArchive(JSONObject item, DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            createDialog(false);
            // Mirrors archive with the cancel request, sending the row's "id" and reloading page 1
            // on success.
            WebRequest.getInstance().cancelArchiveEdo(new BaseJsonObserver(ArchiveActivity2.this) {
                @Override
                public void onSuccess(JSONObject t) {
                    ArchiveActivity2.this.showMessage("取消归档成功");
                    etComanyName.getText().toString();
                    loadArchiveList(etComanyName.getText().toString(), 1, false);
                }
            },item.getString("id"));
        }

        @Override
        public LocalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, since the RecyclerView attaches rows
            // itself; context is the application context given in initUI.
            View view = LayoutInflater.from(context).inflate(R.layout.recylerview_archive, parent, false);
            return new LocalViewHolder(view);
        }
    }

    /**
     * portBillNo is the filter text and pageNum the one-based page wanted. The parameter shadows
     * the field, and the field is updated only when a response succeeds. A failed load more
     * therefore leaves the field on the old page, and the next pull asks for the same page again.
     */
    private void loadArchiveList(String portBillNo, int pageNum, boolean isLoadMore) {
        WebRequest.getInstance().listArchivedOrders(new BaseJsonObserver(ArchiveActivity2.this) {
            @Override
            public void onSuccess(JSONObject t) {
                if (isLoadMore) {
                    // Appending relies on dataList from an earlier first-page load. onLoadMore
                    // only asks for more once total is above zero, and only a successful load sets
                    // total.
                    dataList.addAll(t.getJSONObject("data").getJSONArray("list"));
                } else {
                    dataList = t.getJSONObject("data").getJSONArray("list");
                    // Only first-page loads record the query, so later pages keep the filter the
                    // list was built with even if the box text has changed since.
                    loadedQuery = portBillNo;
                }
                ArchiveActivity2.this.pageNum = pageNum;
                // Overwritten by every response, so the stop test in onLoadMore follows the
                // server's latest count.
                total = t.getJSONObject("data").getInteger("total");
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                if (isLoadMore) {
                    //刷新完成
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onRequestFinished() {
                //刷新完成
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        }, pageNum, pageSize, portBillNo, 1);
    }

    private void onRefresh(RefreshLayout refreshLayout2) {
        // 下拉刷新
        pageNum = 1;
        loadArchiveList(etComanyName.getText().toString(), 1, false);
    }

    private void onLoadMore(RefreshLayout refreshLayout2) {
        // 加载更多
        if (pageNum * pageSize < total) {
            loadArchiveList(loadedQuery, pageNum + 1, true);
        } else {
            // The footer must be finished here, because no request is sent that would end it.
            refreshLayout2.finishLoadMore();
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_archive);
        setTopBar(R.drawable.dr_icon_back, "归档", 0, "");

        // Binding must come before the views are used below; it also attaches onClick to the
        // search view.
        ButterKnife.bind(this);

        searchResultRV.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the application context, which it uses only to inflate rows; its
        // dialogs use the activity instead.
        adapter = new LocalAdapter(getApplicationContext());
        searchResultRV.setAdapter(adapter);
        createDialog(false);
        // 加载数据
        loadArchiveList("", 1, false);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // 加载更多
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.search)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top bar's back id finishes the activity, the same as the back key.
            case R.id.base_top_left:
                finish();
                break;
            case R.id.search:
                // An empty box gets a prompt and no request is sent. Non-empty text restarts
                // paging at page 1 with that text as the filter.
                if (TextUtils.isEmpty(etComanyName.getText())) {
                    Toast.makeText(this, "请输入提单号", Toast.LENGTH_SHORT).show();
                } else {
                    createDialog(false);
                    pageNum = 1;
                    loadArchiveList(etComanyName.getText().toString(), 1, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void freeMe() {
    }
}
