/*
 * Binds one result row of the logistics list: it stores the row's container layout and the
 * ship/voyage TextView in the holder and routes taps on the container to the holder's onClick. The
 * constructor must run before the holder is used. unbind reverses this by clearing both fields and
 * detaching the click listener from the container view it kept.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

/**
 * LocalViewHolder视图绑定类，用于ButterKnife视图注入
 * 实现Unbinder接口，用于视图解绑
 */
public class CustomsLogisticsStatusActivity$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    /**
     * 目标ViewHolder对象
     */
    private CustomsLogisticsStatusActivity.LocalAdapter.LocalViewHolder target;
    /**
     * 列表项视图
     */
    private View itemLayoutView;

    /**
     * 构造函数，初始化视图绑定
     * @param target ViewHolder对象
     * @param source 根视图
     */
    public CustomsLogisticsStatusActivity$LocalAdapter$LocalViewHolder_ViewBinding(
            CustomsLogisticsStatusActivity.LocalAdapter.LocalViewHolder target, View source) {
        // 初始化目标ViewHolder
        this.target = target;

        // 查找列表项视图
        View view;
        // findRequiredView throws if the row layout has no view with this id, so a renamed id
        // fails when the row is bound rather than later; the string only names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayout' and method 'onClick'");
        // 绑定列表项视图
        target.itemLayout = Utils.castView(view, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
        // 保存列表项视图引用
        itemLayoutView = view;
        // 设置列表项点击事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击事件处理方法
             * 委托给目标ViewHolder处理
             * @param v 被点击的视图
             */
            @Override
            public void doClick(View v) {
                // DebouncingOnClickListener drops repeat taps that arrive before the current one
                // is handled, so a fast double tap opens the detail screen once.
                target.onClick(v);
            }
        });
        // 绑定船名和航次文本控件
        target.trafName = Utils.findRequiredViewAsType(source, R.id.traf_name, "field 'trafName'", TextView.class);
    }

    /**
     * 解绑视图
     * 清理绑定的控件引用
     */
    @Override
    public void unbind() {
        // 获取目标ViewHolder
        CustomsLogisticsStatusActivity.LocalAdapter.LocalViewHolder target = this.target;
        // 检查是否已经解绑
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind is rejected by the check above instead
        // of touching views that were already released.
        this.target = null;

        // 重置视图引用
        target.itemLayout = null;
        target.trafName = null;

        // 取消点击事件监听
        itemLayoutView.setOnClickListener(null);
        // The container view is held in its own field so its listener can still be removed here
        // after target.itemLayout has been nulled.
        itemLayoutView = null;
    }
}
