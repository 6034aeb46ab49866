/*
 * Lists past search strings, one TextView per row. The rows share one View.OnClickListener that
 * receives the clicked row view rather than a position. The list is held by reference and read for
 * the count and for each bind.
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

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private final List<String> items;
    private Context context;
    /**
     * Read in onCreateViewHolder, so it reaches only rows created after setOnItemClickListener is
     * called.
     */
    private View.OnClickListener clickListener;
    public SearchHistoryAdapter(Context context, List<String> data) {
        this.items = data;
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchHistoryViewHolder searchHistoryViewHolder = (SearchHistoryViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates SearchHistoryViewHolder.
        searchHistoryViewHolder.text.setText(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_history, parent, false);
        // The same listener instance goes on every row; a listener set later does not reach rows
        // already created.
        view.setOnClickListener(clickListener);
        return new SearchHistoryViewHolder(view);
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.history_text)
        TextView text;

        public SearchHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
