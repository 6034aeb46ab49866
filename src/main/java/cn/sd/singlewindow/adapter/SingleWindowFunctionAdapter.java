/*
 * Shows a list of function entries in a RecyclerView, and each row has a label and an icon taken
 * from a SinglewindowFuntionBean. onCreateViewHolder inflates the recyclerview row layout into a
 * MyViewHolder, and onBindViewHolder fills it and attaches a click handler. Clicks go through
 * notifyItemClick to the listener given by setListener.
 */
package cn.sd.singlewindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.repository.bean.SinglewindowFuntionBean;

import java.util.List;

public class SingleWindowFunctionAdapter extends RecyclerView.Adapter {
    private final List<SinglewindowFuntionBean> functionList;
    private SingleWindowItemClickListener listener;
    private final Context context;

    public SingleWindowFunctionAdapter(Context context, List<SinglewindowFuntionBean> functionList) {
        this.functionList = functionList;
        this.context = context;
    }
    /**
     * Passes the row's root view, not the clicked view v, along with the position; a listener must
     * be set before the first click because it is called without a check.
     */
    private void notifyItemClick(RecyclerView.ViewHolder viewHolder,int position,View v) {
        this.listener.onItemClick(viewHolder.itemView, position);
    }

    public void setListener(SingleWindowItemClickListener listener) {
        this.listener = listener;
    }

    public interface SingleWindowItemClickListener {
        void onItemClick(View v, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView textView;

        @BindView(R.id.image)
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills textView and imageView from the row view through the generated binding class.
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its size at call time decides the row count.
        return functionList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder instances.
        MyViewHolder myholder = (MyViewHolder) holder;
        myholder.textView.setText(functionList.get(position).getText());
        myholder.imageView.setImageResource(functionList.get(position).getImageId());
        //每个Item被点击,执行notifyItemClick方法
        holder.itemView.setOnClickListener((v)->{
            // The handler is replaced on each bind, so a recycled row reports the position it was
            // last bound to.
            notifyItemClick(holder,position,v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent to get layout params but not attached to it; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view);
        return myHolder;
    }
}
