/*
 * Pages through cargo transfer records from queryTransRecords and shows them in a RecyclerView
 * inside a SmartRefreshLayout. records, pageNum and total are shared by the refresh and load-more
 * listeners and the request observer: page 1 replaces records, later pages append, and each
 * successful reply updates pageNum and total. Load-more asks for pageNum + 1 only while fewer
 * records are held than the server total. The "type" argument picks both the query filter and
 * which time field each row shows.
 */
package cn.sd.agent.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.http.WebRequest;
import com.belvolio.logistics.server.Entity.CargoEntrustQueryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * One page of the cargo entrust record screen: the send (type 0) or receive (type 1) records,
 * 10 per page, pulled to refresh and loaded on by pull-up.
 */
public class CargoEntrustRecordFragment extends Fragment {
    private SmartRefreshLayout refreshLayout;
    private RecordAdapter adapter;
    /**
     * Replaced, not cleared, on page 1; the adapter reads this field on every call, so the new
     * array is picked up at the next notify.
     */
    private JSONArray records = new JSONArray();
    private int type;
    /**
     * Last page that loaded; it changes only on success, so a failed load-more asks for the same
     * next page again.
     */
    private int pageNum = 1;
    /**
     * Server-reported total; it starts at 0, so a load-more before the first reply stops at once
     * because records.size() >= 0.
     */
    private int total = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cargo_entrust_record, container, false);
        // Missing arguments default to type 0, the send records.
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        refreshLayout = view.findViewById(R.id.refresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> loadPage(layout, 1));
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Stops paging once every record is held; e.g. with total 23, pages 1 to 3 bring 10 +
            // 10 + 3 = 23 rows, and the next pull-up only closes the footer.
            if (records.size() >= total) {
                layout.finishLoadMore();
                return;
            }
            loadPage(layout, pageNum + 1);
        });
        // The first load passes a null layout, so no refresh or load-more animation is finished
        // for it.
        loadPage(null, 1);
        return view;
    }

    private void loadPage(RefreshLayout layout, int page) {
        WebRequest.getInstance().queryTransRecords(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // page > 1 means a load-more call; page 1 came from pull-to-refresh or from the
                // first load.
                if (layout != null) {
                    if (page > 1) {
                        layout.finishLoadMore();
                    } else {
                        layout.finishRefresh();
                    }
                }
                // A missing "data" counts as failure too and goes through onError, so the toast
                // logic lives in one place.
                if (jsonObject == null || !jsonObject.getBooleanValue("success") || jsonObject.getJSONObject("data") == null) {
                    onError(new Throwable(jsonObject == null ? null : jsonObject.getString("failReason")));
                    return;
                }
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                if (page == 1) {
                    records = new JSONArray();
                }
                if (list != null) {
                    records.addAll(list);
                }
                pageNum = page;
                // getIntValue yields 0 when total is absent, which blocks any further load-more.
                total = data.getIntValue("total");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                if (layout != null) {
                    if (page > 1) {
                        layout.finishLoadMore();
                    } else {
                        layout.finishRefresh();
                    }
                }
                // The fragment may be detached when the reply arrives; then no toast is shown.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), e == null || TextUtils.isEmpty(e.getMessage()) ? getString(R.string.operation_failed) : e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        }, new CargoEntrustQueryBean(page, 10, "", String.valueOf(type)));
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordHolder> {

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_cargo_entrust_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            JSONObject record = records.getJSONObject(position);
            holder.billNo.setText(record.getString("billNo"));
            // Vessel and voyage are joined as "name / voyage" with missing parts shown empty, e.g.
            // "V1 / " when there is no voyage.
            holder.vessel.setText(String.format("%s / %s", nullToEmpty(record.getString("vesselName")), nullToEmpty(record.getString("voyageNo"))));
            holder.recvEnteName.setText(record.getString("recvEnteName"));
            holder.processType.setText(record.getString("processType"));
            // Send records (type 0) show sendOptTime, receive records show processTime.
            holder.processTime.setText(record.getString(type == 0 ? "sendOptTime" : "processTime"));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class RecordHolder extends RecyclerView.ViewHolder {
            TextView billNo, vessel, recvEnteName, processType, processTime;

            RecordHolder(View itemView) {
                super(itemView);
                billNo = itemView.findViewById(R.id.bill_no);
                vessel = itemView.findViewById(R.id.vessel);
                recvEnteName = itemView.findViewById(R.id.recv_ente_name);
                processType = itemView.findViewById(R.id.process_type);
                processTime = itemView.findViewById(R.id.process_time);
            }
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
