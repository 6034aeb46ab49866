/*
 * Lists the history entries of one customs step, each shown as a formatted time followed by the
 * status message on one line. CustomsStatusDetailAdapter creates one instance per outer row with
 * an empty list and then calls setItems on each bind. Items must not be null, since getItemCount
 * reads size directly.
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
import cn.sd.singlewindow.repository.bean.StatusDetail;

import java.text.SimpleDateFormat;
import java.util.List;

public class StatusDetailInnerAdapter extends RecyclerView.Adapter {
    private List<StatusDetail.DataBean.ListHistoryBean> items;
    private Context context;

    /*供CustomsStatusDetailAdapter替换数据*/
    public void setItems(List<StatusDetail.DataBean.ListHistoryBean> items) {
        // Only the reference is swapped; the caller's list is kept as given.
        this.items = items;
    }

    public StatusDetailInnerAdapter(Context context,List<StatusDetail.DataBean.ListHistoryBean> data) {
        this.context = context;
        items = data;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //日期格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The status time is converted to a Long and formatted as milliseconds since the epoch, in
        // the device's default time zone.
        String date = sdf.format(Long.valueOf(items.get(position).getStatusTime()));
        //赋值到UI
        StatusDetailInnerViewHolder sdiviewHolder = (StatusDetailInnerViewHolder) holder;
        // The date and message are joined with one space, in that order.
        sdiviewHolder.detailInner.setText(String.format("%s %s", date, items.get(position).getStatusMsg()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        //inflate后直接返回holder
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_custom_status_detail_inner, parent, false);
        holder = new StatusDetailInnerViewHolder(view);
        return holder;
    }

    public class StatusDetailInnerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_inner)
        TextView detailInner;

        public StatusDetailInnerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
