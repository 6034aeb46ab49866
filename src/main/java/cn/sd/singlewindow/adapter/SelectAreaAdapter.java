/*
 * Shows a list of area names in which an entry ending with a space is shown greyed out and does
 * not respond to clicks. Each ViewHolder records its TextView's original colours at creation so a
 * recycled row can drop the grey. Clicks on enabled rows go through onItemClicked to the
 * SelectAreaItemClickListener with the bound position.
 */
package cn.sd.singlewindow.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;

import java.util.List;

public class SelectAreaAdapter extends RecyclerView.Adapter {

    private final List<String> items;
    private final Context context;
    /**
     * Must be set before an enabled row is clicked, since onItemClicked calls it without a null
     * check.
     */
    SelectAreaItemClickListener listener;

    public SelectAreaAdapter(Context context, List<String> data) {
        this.items = data;
        this.context = context;
    }

    public void setOnItemClickListener(SelectAreaItemClickListener listener) {
        this.listener = listener;
    }

    public interface SelectAreaItemClickListener {
        /**
         * 点击事件调用这个方法进行监听
         * @param view 被点击的View
         * @param position 被点击的View的位置
         */
        void onItemClick(View view, int position);
    }

    //将方法进行派发
    private void onItemClicked(int position, View view) {
        listener.onItemClick(view, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView name;
        /**
         * Holds the layout's original text colours, restored when a recycled row that was greyed
         * is bound to an enabled item.
         */
        ColorStateList defaultTextColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTextColors = name.getTextColors();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).name.setText(items.get(position).trim());
        /*以空格结尾的项不可点击,并置灰显示*/
        if (items.get(position).endsWith(" ")) {
            // The text was shown trimmed, so "Area " displays as "Area"; the trailing space only
            // marks the entry and must stay in the list.
            holder.itemView.setClickable(false);
            ((ViewHolder) holder).name.setTextColor(context.getResources().getColor(R.color.edittext_hint_color));
        } else {
            ((ViewHolder) holder).name.setTextColor(((ViewHolder) holder).defaultTextColors);
            // setOnClickListener also makes the view clickable again, undoing setClickable(false)
            // from an earlier bind of a recycled row. The lambda captures the position current at
            // bind time.
            holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_item_select_area, parent, false);
        return new ViewHolder(view);
    }
}
