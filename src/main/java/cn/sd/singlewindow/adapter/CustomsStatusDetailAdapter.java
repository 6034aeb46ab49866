/*
 * Shows the detail of a customs status query as a list of steps, each row with a step label, a
 * coloured status tag and a nested list of history entries. onCreateViewHolder inflates a row and
 * gives its inner RecyclerView a linear layout and an empty StatusDetailInnerAdapter.
 * onBindViewHolder then maps the DataBean's name and endFlag codes to text, colour and background
 * through the four private lookup methods, and hands the row's history list to that inner adapter.
 * The data list is held by reference and read for the count and each position.
 */
package cn.sd.singlewindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.repository.bean.StatusDetail;

import java.util.ArrayList;
import java.util.List;

public class CustomsStatusDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatusDetail.DataBean> data;
    private Context context;

    /**
     * @param context 上下文
     * @param data    适配数据
     */
    public CustomsStatusDetailAdapter(Context context, List<StatusDetail.DataBean> data){
        this.context = context;
        this.data = data;
    }

    /**
     * 解析节点名称为标准关务节点名
     * @param step 节点编码
     * @return 解析后的节点名
     */
    private String getStepLabel(String step) {
        // Codes not in the switch give an empty label, e.g. "CARGO_CHECK" gives "查验" but "UNKNOWN"
        // gives "". step must not be null, since a switch on a null String throws
        // NullPointerException.
        String label = "";
        switch (step) {
            case "SHIP_ARRIVE":
                label = "进港";
                break;
            case "SHIP_LEAVE":
                label = "离境";
                break;
            case "LEAVE":
                label = "离场";
                break;
            case "CARGO_CUST":
                label = "报关";
                break;
            case "CARGO_INSP":
                label = "报检";
                break;
            case "CARGO_CHECK":
                label = "查验";
                break;
            case "CARGO_RELEASE":
                label = "放行";
                break;
        }
        return label;
    }

    /**
     * 获取节点状态，0-进行中，1-已完成，-1和-999代表未通过
     * @param endFlag 状态
     * @return 对应的文字描述
     */
    private String getStatusText(String endFlag) {
        // Any code other than the four listed gives an empty string; like the other lookups,
        // endFlag must not be null.
        String statusText = "";
        switch (endFlag) {
            case "1":
                statusText = "已完成";
                break;
            case "0":
                statusText = "进行中";
                break;
            case "-1":
                statusText = "未通过";
                break;
            case "-999":
                statusText = "未通过";
        }
        return statusText;
    }

    /**
     * 获取状态层字体颜色
     * @param endFlag 状态
     * @return 对应的字体颜色资源ID
     */
    private int getStatusColor(String endFlag) {
        // 0 is the result for an unknown code; onBindViewHolder checks for it and then leaves the
        // TextView's current colour as it was.
        int statusTextColor = 0;
        switch (endFlag) {
            case "1":
                statusTextColor = R.color.customs_status_tag_done;
                break;
            case "0":
                statusTextColor = R.color.customs_status_tag_ongoing;
                break;
            case "-1":
            case "-999":
                statusTextColor = R.color.customs_status_tag_denied;
                break;
        }
        return statusTextColor;
    }

    /**
     * 获取状态层背景
     * @param endFlag 状态
     * @return 对应的背景资源ID
     */
    private int getStatusBackground(String endFlag) {
        // 0 is the result for an unknown code; passed to setBackgroundResource, 0 removes the
        // background.
        int statusBackground = 0;
        switch (endFlag) {
            case "1":
                statusBackground = R.drawable.customs_status_tag_bg_done;
                break;
            case "0":
                statusBackground = R.drawable.customs_status_tag_bg_ongoing;
                break;
            case "-1":
            case "-999":
                statusBackground = R.drawable.customs_status_tag_bg_denied;
                break;
        }
        return statusBackground;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StatusDetail.DataBean datum = data.get(position);
        // The cast holds because onCreateViewHolder only ever returns a
        // CustomsStatusDetailViewHolder.
        CustomsStatusDetailViewHolder statusDetailViewHolder = (CustomsStatusDetailViewHolder) holder;
        //赋值到UI
        statusDetailViewHolder.title.setText(getStepLabel(datum.getName()));
        statusDetailViewHolder.status.setText(getStatusText(datum.getEndFlag()));
        int statusColor = getStatusColor(datum.getEndFlag());
        if (statusColor != 0) {
            statusDetailViewHolder.status.setTextColor(context.getResources().getColor(statusColor));
        }
        // The background is set even for an unknown code, where 0 clears any tag background left
        // on a recycled row. After this, the row's history list is given to the inner adapter,
        // with a null list replaced by an empty one.
        statusDetailViewHolder.status.setBackgroundResource(getStatusBackground(datum.getEndFlag()));
        //内置recyclerview赋值（如果listhistory为null则置为new ArrayList）
        ((StatusDetailInnerAdapter)statusDetailViewHolder.recyclerView.getAdapter()).setItems(datum.getListHistory() == null?new ArrayList<>():datum.getListHistory());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // attachToRoot is false so the row gets the parent's layout params while RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_custom_status_detail, parent, false);
        //找到内置的RecyclerView并设置好相关属性
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_status_detail_inner);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row gets its own inner adapter once, here; onBindViewHolder only swaps its items,
        // and its cast to StatusDetailInnerAdapter relies on this setup.
        recyclerView.setAdapter(new StatusDetailInnerAdapter(context,new ArrayList<>()));
        holder = new CustomsStatusDetailViewHolder(view);
        return holder;
    }

    public class CustomsStatusDetailViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.recyclerview_status_detail_inner)
        RecyclerView recyclerView;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.status)
        TextView status;

        public CustomsStatusDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView, which onBindViewHolder reads on
            // every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
