/*
 * Shows a timeline of status records for one entrust and delivery order, whose ids come from the
 * launching Intent. initUI binds the views, sets up the list with a status-line decoration and the
 * pull-down listener, then calls loadTrace, and each pull-down calls loadTrace again. The Intent's
 * type extra selects the archive track request when it is 0 or absent, and the logistics track
 * request otherwise. Both requests replace the adapter's items with data.statusReocrds and end the
 * refresh. Each row shows a status text looked up in MyApplication.statusMap and a formatted time.
 */
package cn.sd.agent.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.network.observer.BaseJsonObserver;
import cn.sd.singlewindow.widget.StatusLineDecoration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceActivity extends BaseActivity {
    @BindView(R.id.refresher)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private LocalAdapter adapter;


    /**
     * Status times are epoch milliseconds read as Double. longValue drops any fraction, so 1500.9
     * becomes 1500 ms, and the result is formatted in the device's default time zone.
     */
    private String formatTime(Double timeMills){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date(timeMills.longValue()));
    }

    /**
     * Returns null when statusMap has no entry for the code, which leaves the row's status text
     * empty.
     */
    private String getStatusText(String statusCode){
        return MyApplication.statusMap.get(statusCode);
    }

    /**
     * Shows the loading dialog, then requests the records. The two branches differ only in the
     * request method and its argument order.
     */
    private void loadTrace(){
        createDialog(false);
        // A type of 0, or a missing extra, selects the archive records.
        if(getIntent().getIntExtra("type",0)==0){
            WebRequest.getInstance().getArchiveTrackRecords(new BaseJsonObserver(this) {
                @Override
                public void onSuccess(JSONObject result) {
                    // Replaces the whole list; the key statusReocrds must match the response
                    // exactly.
                    adapter.setItems(result.getJSONObject("data").getJSONArray("statusReocrds"));
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                }

                @Override
                public void onRequestFinished() {
                    smartRefreshLayout.finishRefresh();
                }
            },getIntent().getStringExtra("entrustId"),getIntent().getStringExtra("deliveryOrderId"));
        }else{
            WebRequest.getInstance().getLogisticsTrackRecords(getIntent().getStringExtra("entrustId"),
                    getIntent().getStringExtra("deliveryOrderId"),
                    new BaseJsonObserver(this) {
                        @Override
                        public void onSuccess(JSONObject result) {
                            adapter.setItems(result.getJSONObject("data").getJSONArray("statusReocrds"));
                            adapter.notifyDataSetChanged();
                            smartRefreshLayout.finishRefresh();
                        }

                        @Override
                        public void onRequestFinished() {
                            smartRefreshLayout.finishRefresh();
                        }
                    });
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        addContentView(R.layout.activity_trace);
        // Makes the trace layout fill the content area's height; this works only after
        // addContentView has put the layout into contentLayout.
        contentLayout.findViewById(R.id.trace_layout).getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
        setTopBar(R.drawable.dr_icon_back, "跟踪", 0);
        // Binding has to come before the listener and list setup, because they use the bound
        // fields.
        ButterKnife.bind(this);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadTrace();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StatusLineDecoration(this, R.drawable.customs_status_line_grey));
        loadTrace();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_top_left) {
            finish();
        }
    }


    /**
     * Renders the records in the order the server returned them; a null items array shows no rows.
     */
    public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.LocalViewHolder> {
        private final Context context;
        private JSONArray items;

        public LocalAdapter(Context context) {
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
        public void onBindViewHolder(@NonNull LocalViewHolder holder, final int position) {
            JSONObject item = items.getJSONObject(position);

            // Only the first record, at the top of the timeline, gets the blue dot; every other
            // row gets the grey one.
            if(position==0){
                holder.statusDot.setImageDrawable(getResources().getDrawable(R.drawable.status_dot_blue));
            }else{
                holder.statusDot.setImageDrawable(getResources().getDrawable(R.drawable.status_dot_grey));
            }

            holder.currStatus.setText(getStatusText(item.getString("statusCode")));
            // statusTime is read as a Double and turned into display text by formatTime.
            holder.operationDate.setText(formatTime(item.getDouble("statusTime")));                //操作时间
        }

        @NonNull
        @Override
        public LocalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_trace, parent, false);
            return new LocalViewHolder(v);
        }

        public class LocalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.status_dot)
            ImageView statusDot;
            @BindView(R.id.curr_status)
            TextView currStatus;
            @BindView(R.id.operation_date)
            TextView operationDate;

            public LocalViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
