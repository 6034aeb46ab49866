/*
 * Binds HuodaiMainActivity's annotated fields to views found under source and routes clicks on the
 * three tab containers to its onClick. The constructor fills eight view fields and keeps the three
 * clickable views so unbind can detach their listeners. unbind then clears all of them and may run
 * only once.
 */
package cn.sd.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.widget.MyViewPager;

public class HuodaiMainActivity_ViewBinding implements Unbinder {
    private HuodaiMainActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View homeTabView;
    private View newsTabView;
    private View mineTabView;

    /**
     * Each typed lookup throws if its id is missing or the view has another class, naming the
     * field in the message.
     */
    public HuodaiMainActivity_ViewBinding(final HuodaiMainActivity target, View source) {
        this.target = target;

        target.mInfo = Utils.findRequiredViewAsType(source, R.id.main_info, "field 'mInfo'", TextView.class);
        target.mCommunity = Utils.findRequiredViewAsType(source, R.id.main_community, "field 'mCommunity'", TextView.class);
        target.mMine = Utils.findRequiredViewAsType(source, R.id.main_mine, "field 'mMine'", TextView.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mPager'", MyViewPager.class);
        target.homeImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'homeImg'", ImageView.class);
        target.newsImg = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'newsImg'", ImageView.class);
        target.mineImg = Utils.findRequiredViewAsType(source, R.id.mine_img, "field 'mineImg'", ImageView.class);
        // viewBottomTab is a plain View, so this lookup does no type check, unlike the ones above.
        target.viewBottomTab = Utils.findRequiredView(source, R.id.huodai_bottom_tab, "field 'viewBottomTab'");
        View view;
        // Each tab container id is required; a layout without one fails here with a message naming
        // onClick.
        view = Utils.findRequiredView(source, R.id.home_tab, "method 'onClick'");
        homeTabView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap on a tab
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.news_tab, "method 'onClick'");
        newsTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_tab, "method 'onClick'");
        mineTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HuodaiMainActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInfo = null;
        target.mCommunity = null;
        target.mMine = null;
        target.mPager = null;
        target.homeImg = null;
        target.newsImg = null;
        target.mineImg = null;
        target.viewBottomTab = null;

        // Listeners are removed from the views themselves, because each one holds the activity and
        // would keep it reachable through any view that outlives this binding.
        homeTabView.setOnClickListener(null);
        homeTabView = null;
        newsTabView.setOnClickListener(null);
        newsTabView = null;
        mineTabView.setOnClickListener(null);
        mineTabView = null;
    }
}
