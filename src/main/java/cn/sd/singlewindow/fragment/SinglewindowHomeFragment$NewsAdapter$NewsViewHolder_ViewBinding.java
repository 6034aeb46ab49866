/*
 * ButterKnife binding for a news row holder. The constructor stores the holder and fills its root,
 * icon, title and time fields from the row view by id, and fails if any required view is missing
 * or has the wrong type. unbind clears those fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SinglewindowHomeFragment$NewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {

    private SinglewindowHomeFragment.NewsAdapter.NewsViewHolder target;

    public SinglewindowHomeFragment$NewsAdapter$NewsViewHolder_ViewBinding(SinglewindowHomeFragment.NewsAdapter.NewsViewHolder target,
            View view) {
        this.target = target;
        target.root = Utils.findRequiredView(view, R.id.aa_news_item_root, "field 'root'");
        target.icon = Utils.findRequiredViewAsType(view, R.id.aa_news_icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.aa_news_title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.aa_news_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        SinglewindowHomeFragment.NewsAdapter.NewsViewHolder newsViewHolder = this.target;
        if (newsViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the null check above catches any later call.
        this.target = null;
        newsViewHolder.root = null;
        newsViewHolder.icon = null;
        newsViewHolder.title = null;
        newsViewHolder.time = null;
    }
}
