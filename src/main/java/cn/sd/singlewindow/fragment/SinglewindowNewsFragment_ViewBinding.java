/*
 * Binds the news fragment's title, tab layout and pager by id, throwing an exception that names
 * the field if a view is missing or of the wrong type. unbind nulls those three fields and throws
 * if it is called twice.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.google.android.material.tabs.TabLayout;

public class SinglewindowNewsFragment_ViewBinding implements Unbinder {
    private SinglewindowNewsFragment target;

    public SinglewindowNewsFragment_ViewBinding(SinglewindowNewsFragment target, View source) {
        this.target = target;

        target.newsTop = Utils.findRequiredViewAsType(source, R.id.aa_news_top, "field 'newsTop'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SinglewindowNewsFragment target = this.target;
        // target serves as the bound flag, so clearing it makes any later unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsTop = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
