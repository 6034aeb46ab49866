/*
 * Shows a paged list of the user's push notices and opens the notice switch screen. initUI binds
 * the views, sets up the adapter and refresh listeners, then loads page one. Pull-down reloads
 * page one, and pull-up asks for the next page while currentPage is below totalPages. The load
 * handlers share noticeList, currentPage and totalPages: a first-page load replaces the list, a
 * pull-up appends to it, and each successful response resets totalPages. The right top-bar button
 * fetches the switch list and hands it to NoticeSwitchActivity as a JSON string.
 */
package cn.sd.agent.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.activity.NoticeSwitchActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brisatro.logistics.common.session.GlobalUser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class NoticeHistoryActivity extends BaseActivity {
    private static String TAG = "NoticeHistoryActivity";
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Error and empty-state panel: each load hides it, and it is shown again for an empty list or
     * a failed request.
     */
    @BindView(R.id.error)
    LinearLayout mTabError;
    @BindView(R.id.error_img)
    ImageView mErrorImg;
    @BindView(R.id.error_tip)
    TextView mErrorTip;

    private NoticeListAdapter noticeAdapter;
    private JSONArray noticeList;
    private Unbinder unbinder;

    /**
     * 1-based index of the page last asked for. loadNextPage raises it before requesting, and
     * failed pull-ups lower it back.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response. It stays MAX_VALUE until then, so the first
     * pull-up always sends a request.
     */
    private int totalPages = Integer.MAX_VALUE;

    /**
     * Resets paging so a page count from an earlier response can't stop pull-ups early, then loads
     * page one with 10 items per page. The load's onComplete or onError ends the refresh
     * animation.
     */
    private void reloadFirstPage(RefreshLayout refreshLayout) {
        totalPages = Integer.MAX_VALUE;
        currentPage = 1;
        loadNotices(false, 10, 1, GlobalUser.getInstance().getUserId());
    }

    /**
     * Requests only while pages remain. With totalPages 3 and currentPage 3, no request is sent
     * and refreshLayout.finishLoadMore() is called.
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        if (currentPage < totalPages) {
            // The page number is raised before the request so the callbacks can lower it on
            // failure; with currentPage 2 this asks for page 3.
            currentPage++;
            loadNotices(true, 10, currentPage, GlobalUser.getInstance().getUserId());
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * After a pull-up, noticeList is the same array the adapter already holds, so the whole list
     * is redrawn with notifyDataSetChanged.
     */
    private void refreshAdapter() {
        noticeAdapter.setItems(noticeList);
        noticeAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the loading dialog and requests one page. isPullUpRefresh decides both how the page
     * merges into noticeList and which refresh-layout animation is ended.
     */
    private void loadNotices(boolean isPullUpRefresh, int pageSize, int pageIndex, String userId) {
        // Hides the error panel and shows the list so a previous error state doesn't cover the new
        // results.
        mTabError.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        createDialog(true);
        WebRequest.getInstance().listPushMessages(pageSize, pageIndex, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject result) {
                Log.e(TAG,"getList: "+result);
                // A response can arrive after the activity has started finishing; each callback
                // here returns early in that case and touches no views.
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                if (result.getBooleanValue("success")) {
                    // pages limits later pull-ups; for example, 3 pages means loadNextPage stops
                    // sending requests once currentPage reaches 3.
                    totalPages = result.getJSONObject("data").getIntValue("pages");
                    if(isPullUpRefresh){
                        // On the append path noticeList is null if no page has loaded successfully
                        // yet.
                        if(noticeList==null){
                            noticeList = new JSONArray();
                        }
                        noticeList.addAll(result.getJSONObject("data").getJSONArray("list"));
                    }else{
                        // A first-page load replaces the list outright and drops pages loaded
                        // earlier.
                        noticeList = result.getJSONObject("data").getJSONArray("list");
                    }
                    // An empty result shows the empty-state picture and text while the list stays
                    // visible.
                    if(noticeList.size()==0){
                        mTabError.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(R.drawable.icon_news_empty).into(mErrorImg);
                        mErrorTip.setText("暂无数据");
                    }else{
                        mTabError.setVisibility(View.GONE);
                    }
                    refreshAdapter();
                } else {
                    // The toast shows failReason, and the list and totalPages keep their previous
                    // values.
                    Toast.makeText(NoticeHistoryActivity.this,result.getString("failReason"),Toast.LENGTH_SHORT).show();
                    if (isPullUpRefresh) {
                        // The page that failed is asked for again by the next pull-up.
                        currentPage--;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFinishing()) {
                    return;
                }
                // A failed request hides the list and shows the error picture and text.
                mTabError.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);

                Glide.with(NoticeHistoryActivity.this).load(R.drawable.gif_web_error).into(mErrorImg);
                mErrorTip.setText(R.string.func_news_error);
                // Pull-up loads call finishLoadMore() and other loads call finishRefresh(), the
                // same split as in onComplete. The flag must match the gesture that started the
                // load.
                if (isPullUpRefresh) {
                    // The page that failed is asked for again by the next pull-up.
                    currentPage--;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                dismissDialog();
            }

            // Ends the animation that the starting gesture began, using the same flag split as
            // onError.
            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                if (isPullUpRefresh) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                dismissDialog();
            }
        });

    }

    /**
     * Fetches the user's notice switch list and opens NoticeSwitchActivity with it in the
     * switchConf extra. Here a code of 0 means success, while loadNotices checks a success flag
     * instead.
     */
    private void loadSwitchConfig(){
        createDialog(false);
        WebRequest.getInstance().listPushSwitches(GlobalUser.getInstance().getUserId(), new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject result) {
                Log.e(TAG,"getSwitchConf: "+result.toJSONString());
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                if(result.getIntValue("code")==0){
                    JSONArray switchConf = result.getJSONObject("data").getJSONArray("list");
                    // A null or empty list opens nothing and only shows a toast.
                    if(switchConf!=null&&switchConf.size()!=0){
                        Intent intent = new Intent(NoticeHistoryActivity.this,NoticeSwitchActivity.class);
                        intent.putExtra("switchConf",switchConf.toJSONString());
                        startActivity(intent);
                    }else{
                        Toast.makeText(NoticeHistoryActivity.this,"未获取到开关配置信息",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    String failReason = result.getString("msg");
                    // Falls back to the login_fail string when msg is null or empty.
                    Toast.makeText(NoticeHistoryActivity.this, TextUtils.isEmpty(failReason) ? getString(R.string.login_fail) : failReason, Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(Throwable e) {
                // Only the dialog is dismissed here; no message is shown.
                dismissDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }
    @Override
    protected void freeMe() {
        // The null check covers freeMe running before initUI has bound the views.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_mine_notice_history);
        setTopBar(R.drawable.dr_icon_back, "历史消息", R.drawable.icon_switch, "消息开关");
        // Binding has to come before the setup below, because that setup uses the bound fields.
        unbinder = ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new NoticeListAdapter(this);
        recyclerView.setAdapter(noticeAdapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> reloadFirstPage(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
        // The first load is a first-page load, so it replaces noticeList.
        loadNotices(false, 10, 1, GlobalUser.getInstance().getUserId());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_top_left) {
            finish();
        } else if (view.getId() == R.id.base_top_right) {
            Log.e(TAG, "点击右键：");
            loadSwitchConfig();
        }
    }

    /**
     * Renders the noticeList rows. items is the same JSONArray the activity holds, passed in
     * through setItems, and a null array counts as zero rows.
     */
    public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.NoticeViewHolder> {
        private final Context context;
        private JSONArray items;
        public NoticeListAdapter(Context context) {
            this.context = context;
        }

        public void setItems(JSONArray items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull NoticeViewHolder holder, final int position) {
            JSONObject item = items.getJSONObject(position);
            holder.title.setText(item.getString("title"));
            // Removes every occurrence of the 点击查看: text from the message.
            holder.message.setText(item.getString("message").replace("点击查看:",""));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // cDate is parsed as ISO 8601 and shown as yyyy-MM-dd HH:mm:ss in the device's
                // default time zone. If parsing fails, the time view keeps whatever text the
                // recycled holder had before.
                holder.time.setText(sdf.format(ISO8601Utils.parse(item.getString("cDate"),new ParsePosition(0))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        @NonNull
        @Override
        public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_notice_history, parent, false);
            return new NoticeViewHolder(v);
        }

        /**
         * ButterKnife.bind in the constructor fills the three fields from the inflated row.
         */
        public class NoticeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.message)
            TextView message;
            @BindView(R.id.time)
            TextView time;
            public NoticeViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
