/*
 * Supplies the views for a scrolling bulletin of article titles through the library's
 * BulletinAdapter. For each position, getView takes a root view for item_notice from getRootView
 * and binds a NoticeViewHolder to it. It then sets the title from the inherited mData and routes
 * clicks on the item's container through dispatchClick to the listener set with
 * setOnItemClickListener.
 */
package cn.sd.singlewindow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.repository.bean.ArticleBean;

import java.util.List;

/**
 * 公告头条
 */
public class NoticeAdapter extends me.bakumon.library.adapter.BulletinAdapter<ArticleBean.ListBean> {

    NoticeItemClickListener listener;

    public void setOnItemClickListener(NoticeItemClickListener listener) {
        this.listener = listener;
    }

    public interface NoticeItemClickListener {
        /**
         * 点击事件调用这个方法进行监听
         * @param view 被点击的View
         * @param position 被点击的View的位置
         */
        void onItemClick(View view, int position);
    }

    //将方法进行派发
    private void dispatchClick(int position, View view) {
        // A listener must be set before any item is clicked, since it is called without a null
        // check.
        listener.onItemClick(view, position);
    }
    public NoticeAdapter(Context context, List<ArticleBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position) {
        View v = getRootView(R.layout.item_notice);
        NoticeViewHolder noticeViewHolder = new NoticeViewHolder(v);
        noticeViewHolder.title1.setText(mData.get(position).getArticleTitle());
        // The lambda captures position, so each view reports the index it was built for.
        noticeViewHolder.firstNotice.setOnClickListener(view -> dispatchClick(position, view));
        return v;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    public class NoticeViewHolder {
        @BindView(R.id.title1)
        TextView title1;
        @BindView(R.id.first_notice)
        LinearLayout firstNotice;

        public NoticeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
