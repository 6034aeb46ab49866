/*
 * Displays the update history of changeable bills, which arrives as a JSON array string in the
 * intent extra "hisData". initUI parses that string with fastjson into the bills list, builds a
 * RecyclerView in code with a vertical linear layout, and attaches an adapter that reads the list
 * by position. Each row shows the vessel names, voyage, agent, push time and whether the record is
 * currently valid. The back key and the top bar's left button both close the activity.
 */
package cn.sd.agent.changable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.repository.bean.ChangeableBill;

import com.alibaba.fastjson.JSON;
import com.belvolio.logistics.BaseActivity;
import com.brisatro.logistics.common.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeableHistoryActivity extends BaseActivity {

    protected RecyclerView recyclerView;
    private List<ChangeableBill> bills = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        setTopBar(R.drawable.icon_back, "可换单信息更新历史", 0);
        unbinder = ButterKnife.bind(this);
        String data = getIntent().getStringExtra("hisData");
        // This replaces the empty initial list; if parsing yields null, getItemCount treats it as
        // an empty list.
        bills = JSON.parseArray(data, ChangeableBill.class);
        recyclerView = new RecyclerView(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        LayoutUtils.setMargins2(recyclerView, 0, 20, 0, 0);
        addContentView(recyclerView);
        HistoryAdapter adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.base_top_left) {
            finish();
        }
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void onDestroy() {
        // unbinder is null if initUI never reached the bind call, so this guard avoids a
        // NullPointerException.
        if(unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HisViewHolder> {

        @NonNull
        @Override
        public HisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ChangeableHistoryActivity.this).inflate(R.layout.item_change_history, parent, false);
            return new HisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HisViewHolder holder, int position) {
            ChangeableBill bill = bills.get(position);
            // Each vessel name falls back to "-" when it is null or empty; for example, a missing
            // Chinese name with the English name X shows as "船名: -/X".
            holder.name.setText("船名: " + (TextUtils.isEmpty(bill.getVesselCName()) ? "-" : bill.getVesselCName()) + "/" + (!TextUtils.isEmpty(bill.getVesselEName()) ? bill.getVesselEName() : "-"));
            holder.order.setText("航次: " + (bill.getVoyageNo() == null ? "" : bill.getVoyageNo()));
            holder.agent.setText("船代/船公司: " + (bill.getCarrAgentName() == null ? "" : bill.getCarrAgentName()));
            String cDate = bill.getCDate();
            String date = "";
            // Turn the ISO timestamp into "date time" and drop the fractional part; left empty if that fails
            try {
                // Replacing "T" with a space keeps the length the same, so the "." index taken
                // from cDate also fits the replaced string. If there is no ".", indexOf gives -1
                // and substring throws; a null cDate also throws; both cases leave date empty.
                date = cDate.replace("T", " ").substring(0, cDate.indexOf("."));
            }catch (Exception ignored) {

            }
            holder.date.setText("推送时间: " + date);
            // Only a flag of exactly "1" reads as yes; null or any other value shows no.
            holder.valid.setText("当前有效: " + ("1".equals(bill.getFlag()) ? "是" : "否"));
        }

        @Override
        public int getItemCount() {
            return bills == null ? 0 : bills.size();
        }

        class HisViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.vessel_name)
            TextView name;
            @BindView(R.id.vessel_order)
            TextView order;
            @BindView(R.id.vessel_agent)
            TextView agent;
            @BindView(R.id.vessel_date)
            TextView date;
            @BindView(R.id.vessel_valid)
            TextView valid;

            public HisViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
