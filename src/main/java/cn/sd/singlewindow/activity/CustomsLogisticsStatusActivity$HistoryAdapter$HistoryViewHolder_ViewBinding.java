/*
 * Binds one history row by locating the required TextView in the inflated row and storing it in
 * the holder's history field, so the holder can display a saved search entry. The constructor
 * fills the field; unbind clears it. After unbind has run once, the binding holds no target, and a
 * second unbind throws.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

/**
 * HistoryViewHolder视图绑定类，用于ButterKnife视图注入
 * 实现Unbinder接口，用于视图解绑
 */
public class CustomsLogisticsStatusActivity$HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
    /**
     * 目标ViewHolder对象
     */
    private CustomsLogisticsStatusActivity.HistoryAdapter.HistoryViewHolder target;

    /**
     * 构造函数，初始化视图绑定
     * @param target ViewHolder对象
     * @param source 根视图
     */
    public CustomsLogisticsStatusActivity$HistoryAdapter$HistoryViewHolder_ViewBinding(
            CustomsLogisticsStatusActivity.HistoryAdapter.HistoryViewHolder target, View source) {
        // 初始化目标ViewHolder
        this.target = target;
        // 绑定历史记录文本控件
        target.history = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'history'", TextView.class);
    }

    /**
     * 解绑视图
     * 清理绑定的控件引用
     */
    @Override
    public void unbind() {
        // 获取目标ViewHolder
        CustomsLogisticsStatusActivity.HistoryAdapter.HistoryViewHolder target = this.target;
        // 检查是否已经解绑
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the field is cleared, so any later unbind call fails the
        // null check above.
        this.target = null;

        // 重置控件引用
        target.history = null;
    }
}
