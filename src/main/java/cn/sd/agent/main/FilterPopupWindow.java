/*
 * Dropdown that lets the user pick one order status from a fixed title list and, on confirm,
 * broadcasts the choice over EventBus. The inner adapter and the popup share selectedIndex:
 * tapping a row stores its position and redraws every row so only that one is highlighted, and 确定
 * reads it when posting. Nothing is posted until confirm, so cancel leaves the last posted filter
 * unchanged while selectedIndex keeps the tapped row.
 */
package cn.sd.agent.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.agent.model.FlagHolder;
import cn.sd.agent.model.IndexHolder;
import cn.sd.singlewindow.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Status filter under the order list header: one status is picked from the list, 确定 posts its
 * index (the status code) and whether a filter other than 全部 is on, 取消 closes the popup.
 */
public class FilterPopupWindow extends PopupWindow {
    @BindView(R.id.recyclerview_status)
    RecyclerView statusRecyclerView;

    private final Context context;
    // index = status code sent with the list request, as in HuodaiMainInnerFragment.mapTitleToStatusCode
    private final String[] statusTitles = {"全部", "未换单", "未提取", "未押箱", "未发送港口", "未退押"};
    /**
     * Starts at 0 (全部) and survives dismiss, so reopening the same popup shows the last tapped row
     * highlighted.
     */
    private int selectedIndex = 0;
    private StatusAdapter statusAdapter;

    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_filter, null);
        setContentView(view);
        // Binding has to come before the RecyclerView setup below, because statusRecyclerView is
        // null until ButterKnife fills it.
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        statusRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        statusAdapter = new StatusAdapter();
        statusRecyclerView.setAdapter(statusAdapter);
    }

    @OnClick({R.id.filter_ok, R.id.filter_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_ok:
                // Two events in this order: the status index first, then the flag; e.g. picking
                // 未押箱 posts IndexHolder(3) and then FlagHolder(true).
                EventBus.getDefault().post(new IndexHolder(selectedIndex));
                // 非"全部"时显示小红点
                EventBus.getDefault().post(new FlagHolder(selectedIndex != 0));
                dismiss();
                break;
            case R.id.filter_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {

        @NonNull
        @Override
        public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StatusHolder(LayoutInflater.from(context).inflate(R.layout.item_spinner_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StatusHolder holder, int position) {
            holder.text.setText(statusTitles[position]);
            // The highlight depends on selectedIndex, so every change of selection needs a rebind
            // of the rows.
            holder.text.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.colorPrimary : R.color.global_text_normal));
            holder.itemView.setOnClickListener(v -> {
                // Uses getAdapterPosition instead of the bound position, since the listener
                // outlives this bind and the holder may later show another row.
                selectedIndex = holder.getAdapterPosition();
                // Whole-list refresh so the previously highlighted row goes back to the normal
                // color.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return statusTitles.length;
        }

        class StatusHolder extends RecyclerView.ViewHolder {
            TextView text;

            StatusHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.text);
            }
        }
    }
}
