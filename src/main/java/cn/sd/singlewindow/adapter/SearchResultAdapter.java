/*
 * Lists customs status search results, showing per row the bill number, the pre-entry id as the
 * declaration number and a formatted creation time. Rows are inflated once with the shared click
 * listener, and each bind rewrites all three texts from the record at that position.
 */
package cn.sd.singlewindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.repository.bean.StatusList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    List<StatusList.RecordListBean> records;
    private Context context;
    private View.OnClickListener clickListener;
    public SearchResultAdapter(Context context, List<StatusList.RecordListBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The time is treated as milliseconds since the epoch and formatted in the device's
        // default time zone. Both branches set the text, so a recycled row never keeps a time from
        // an earlier record.
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) holder;
        searchResultViewHolder.billNo.setText(records.get(position).getBillNo());
        //年月日 时分秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 0 means no date, so createTime is cleared for that row.
        if (records.get(position).getDDate() != 0)
            searchResultViewHolder.createTime.setText(sdf.format(new Date(records.get(position).getDDate())));
        else
            searchResultViewHolder.createTime.setText("");
        searchResultViewHolder.customsDeclarationNo.setText(records.get(position).getPreEntryId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_customs_status_search_result, parent, false);
        // One listener is shared by all rows and gets the row view, not a position; it is read at
        // creation time.
        view.setOnClickListener(clickListener);
        return new SearchResultViewHolder(view);
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bill_no)
        TextView billNo;
        @BindView(R.id.customs_declaration_no)
        TextView customsDeclarationNo;
        @BindView(R.id.create_time)
        TextView createTime;

        public SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
