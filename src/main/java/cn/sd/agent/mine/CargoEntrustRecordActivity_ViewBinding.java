/*
 * Ties the record activity's tab layout, view pager and top-left view to its layout. The
 * constructor looks up each one in source and writes it into the activity's fields, and clicks on
 * the top-left view reach target.onClick. unbind undoes this, and only once.
 */
package cn.sd.agent.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the record screen's tab layout and view pager and routes the top-left view's clicks to onClick.
 */
public class CargoEntrustRecordActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which makes a second unbind throw.
     */
    private CargoEntrustRecordActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View backClickListener;

    public CargoEntrustRecordActivity_ViewBinding(CargoEntrustRecordActivity target, View source) {
        this.target = target;

        // 使用 findRequiredViewAsType 来绑定控件，确保控件存在
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        // 使用 findRequiredView 绑定点击事件
        backClickListener = Utils.findRequiredView(source, R.id.base_top_left, "method 'onClick'");
        // The debouncing listener ignores a click that arrives right after another one.
        backClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        CargoEntrustRecordActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // 解除绑定
        this.target = null;

        // 清空控件引用
        activity.tabLayout = null;
        // Clearing these fields lets the views be released with the layout.
        activity.viewPager = null;

        // 清除事件监听
        backClickListener.setOnClickListener(null);
        backClickListener = null;
    }
}
