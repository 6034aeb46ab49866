/*
 * Shows a paged, searchable list of partner companies and lets the user delete or edit each one.
 * Every load goes through loadList, which calls queryForwarders with a page number, the fixed page
 * size and the search-box text. A reload from page 1 replaces items, while a load-more appends to
 * it. The items array is the same object the adapter holds, and total and pageIndex together
 * decide whether another page exists. Searching, pull-to-refresh, a FriendSavedEvent and a
 * successful delete each restart from page 1.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.agent.model.FriendSavedEvent;
import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.widgets.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合作伙伴维护
 */
public class FriendsMaintainActivity extends BaseActivity {

    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.et_compname)
    EditText etComanyName;
    @BindView(R.id.recyclerview_search_result)
    RecyclerView searchResultRV;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the latest delete confirmation; deleteFriend and cancelDelete dismiss it through this
     * field.
     */
    private MessageDialog dialog;
    private LocalAdapter adapter;
    /**
     * Rows shown so far. The adapter holds the same array, so appends made in loadList appear
     * after notifyDataSetChanged.
     */
    private JSONArray items;
    /**
     * Row count the server reports for the current filter. It stays 0 until the first successful
     * response, so onLoadMore cannot append before items exists.
     */
    private int total;
    private final int pageSize = 10;

    /**
     * Page last loaded, counted from 1. Every reload from the start resets it to 1.
     */
    private int pageIndex = 1;

    @Override
    protected void initUI(Bundle bundle) {
        addContentView(R.layout.activity_friends_maintain);
        setTopBar(R.drawable.dr_icon_back, "合作伙伴维护", 0, "新增");
        ButterKnife.bind(this);
        // Unregistered in freeMe. FriendSavedEvent is subscribed as sticky, so an event posted before
        // this call is delivered during registration.
        EventBus.getDefault().register(this);
        searchResultRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalAdapter(getApplicationContext());
        searchResultRV.setAdapter(adapter);
        createDialog(false);
        loadList("", 1, false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Requests one page. On success it replaces or appends rows, records total, refreshes the
     * adapter and ends the matching refresh or load-more animation. loadMore chooses append or
     * replace. The pageIndex field moves forward only when a load-more succeeds, so a failed page
     * is requested again on the next pull.
     */
    private void loadList(String name, int pageIndex, boolean loadMore) {
        WebRequest.getInstance().queryForwarders(new Observer<JSONObject>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // A null body or a false success flag is sent to onError, so the dialog and the
                // animation are closed the same way as on a transport error.
                if (jsonObject == null || !jsonObject.getBooleanValue("success")) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                if (loadMore) {
                    // Example: with 25 rows and page 2 held, a successful page-3 load sets
                    // pageIndex to 3 and adds the last 5 rows to the 20 already held.
                    FriendsMaintainActivity.this.pageIndex = pageIndex;
                    items.addAll(jsonObject.getJSONObject("data").getJSONArray("rows"));
                } else {
                    items = jsonObject.getJSONObject("data").getJSONArray("rows");
                }
                total = jsonObject.getJSONObject("data").getInteger("total");
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "加载出错");
                dismissDialog();
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onComplete() {

            }
        }, pageIndex, pageSize, name);
    }

    /**
     * Pull-to-refresh restarts from page 1 with the text currently typed in the search box.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadList(etComanyName.getText().toString(), 1, false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // More pages exist while the rows covered by loaded pages are fewer than total. Example:
        // pageIndex 2, pageSize 10 and total 25 give 20 < 25, so page 3 is requested. After that
        // 30 < 25 fails and the no-more-data toast shows.
        if (pageIndex * pageSize < total) {
            loadList(etComanyName.getText().toString(), pageIndex + 1, true);
        } else {
            refreshLayout.finishLoadMore();
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void freeMe() {
        // Pairs with the register call in initUI, so the finished screen stops receiving
        // FriendSavedEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick(R.id.search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_left:
                finish();
                break;
            case R.id.base_top_right:
                // No id extra is passed here. openEditActivity does pass the row's id to the same
                // screen.
                startActivity(new Intent(FriendsMaintainActivity.this, AddFriendActivity.class));
                break;
            case R.id.search:
                // The dialog shown here is closed by dismissDialog in loadList's callbacks.
                createDialog(false);
                pageIndex = 1;
                loadList(etComanyName.getText().toString(), 1, false);
                break;
        }
    }

    /**
     * Runs on the main thread and reloads page 1 with the current filter. This method does not
     * remove the sticky event. A later instance therefore receives it again on registering and
     * loads page 1 a second time, beside initUI's own load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FriendSavedEvent msg) {
        createDialog(false);
        pageIndex = 1;
        loadList(etComanyName.getText().toString(), 1, false);
    }

    /**
     * Adapter for partner rows. It reads the array it was given and calls back into the activity
     * for dialogs, deletes, edits and reloads.
     */
    public class LocalAdapter extends RecyclerView.Adapter {

        private final Context context;
        private JSONArray items;

        public LocalAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public void setItems(JSONArray items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject itemObj = (JSONObject) items.get(position);
            LocalViewHolder localViewHolder = (LocalViewHolder) holder;
            localViewHolder.compname.setText(itemObj.getString("enteName"));
            // TextUtils.isEmpty turns both a null and an empty code into a blank. The fields below
            // replace only null.
            localViewHolder.orgcode9.setText(String.format("统一社会信用代码：%s", TextUtils.isEmpty(itemObj.getString("partnerOrg18")) ? "" :
                    itemObj.getString("partnerOrg18")));
            localViewHolder.phone.setText(String.format("联系方式: %s", itemObj.getString("phone") == null ? "" : itemObj.getString("phone")));
            localViewHolder.city.setText(String.format("所在城市: %s", itemObj.getString("city") == null ? "" : itemObj.getString("city")));
            localViewHolder.contacstPerson.setText(String.format("联系人: %s", itemObj.getString("contact") == null ? "" : itemObj.getString("contact")));
            String relStatus = itemObj.getString("relStatus");
            // An unknown or missing relStatus leaves the status blank; partnerRole below is
            // handled the same way.
            String status = "";
            if ("1".equals(relStatus)) {
                status = "待确认";
            } else if ("2".equals(relStatus)) {
                status = "已建立";
            } else if ("3".equals(relStatus)) {
                status = "已拒绝";
            } else if ("4".equals(relStatus)) {
                status = "已解除";
            }
            localViewHolder.status.setText(status);
            String partnerRole = itemObj.getString("partnerRole");
            String partnerRoleName = "";
            if ("1".equals(partnerRole)) {
                partnerRoleName = "货主";
            } else if ("2".equals(partnerRole)) {
                partnerRoleName = "货代";
            } else if ("3".equals(partnerRole)) {
                partnerRoleName = "车队";
            }
            localViewHolder.compnameType.setText(String.format("企业性质: %s", partnerRoleName));
            // Listeners are set again on every bind, so a recycled holder acts on the row it now
            // shows.
            localViewHolder.delete.setOnClickListener((view) -> showDeleteDialog(itemObj, view));
            localViewHolder.edit.setOnClickListener((view) -> openEditActivity(itemObj, view));
        }

        private void showDeleteDialog(JSONObject item, View view) {
            // The dialog is kept in the activity's dialog field, which the button handlers
            // dismiss.
            dialog = new MessageDialog.AlertDialogBuilder(FriendsMaintainActivity.this)
                    .setTitle("提示")
                    .setMessage("确认要删除该合作伙伴吗")
                    .setPositiveButton("确定", (dialog, which) -> deleteFriend(item, dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> cancelDelete(dialog, which))
                    .create();
            dialog.show();
        }

        private void openEditActivity(JSONObject item, View view) {
            Intent intent = new Intent(FriendsMaintainActivity.this, AddFriendActivity.class);
            intent.putExtra("id", item.getString("id"));
            startActivity(intent);
        }

        /**
         * Sends the row's raw id value to deleteForwarderRelations. A null response goes to
         * onError. A false success flag shows the server's failReason and leaves the list as it
         * is. Success shows a toast and reloads page 1. The confirmation dialog is dismissed in
         * all three cases.
         */
        private void deleteFriend(JSONObject item, DialogInterface dialogInterface, int which) {
            WebRequest.getInstance().deleteForwarderRelations(new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    if (jsonObject == null) {
                        onError(new Throwable(getString(R.string.operation_failed)));
                        return;
                    }
                    if (!jsonObject.getBooleanValue("success")) {
                        Toast.makeText(FriendsMaintainActivity.this, jsonObject.getString("failReason"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // This reload passes the text in the search box as the name filter.
                        pageIndex = 1;
                        loadList(etComanyName.getText().toString(), 1, false);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                    showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "操作失败");
                }

                @Override
                public void onComplete() {

                }
            }, item.get("id"));
        }

        private void cancelDelete(DialogInterface dialogInterface, int which) {
            dialog.dismiss();
        }

        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
            // so the row's layout parameters resolve.
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_friends, parent, false);
            return new LocalViewHolder(view);
        }

        public class LocalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.compname)
            TextView compname;
            @BindView(R.id.orgcode9)
            TextView orgcode9;
            @BindView(R.id.status)
            TextView status;
            @BindView(R.id.contacst_person)
            TextView contacstPerson;
            @BindView(R.id.phone)
            TextView phone;
            @BindView(R.id.compname_type)
            TextView compnameType;
            @BindView(R.id.city)
            TextView city;
            @BindView(R.id.delete)
            TextView delete;
            @BindView(R.id.edit)
            TextView edit;

            public LocalViewHolder(View view) {
                super(view);
                // Fills the nine fields through the row's view binding; the returned Unbinder is
                // not kept.
                ButterKnife.bind(this, view);
            }
        }
    }
}
