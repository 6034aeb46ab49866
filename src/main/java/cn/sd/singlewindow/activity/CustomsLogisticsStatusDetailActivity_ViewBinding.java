/*
 * Binds the detail screen: it finds the required RecyclerView and the back button in the layout,
 * stores the list in the activity, and routes back-button taps to the activity's onClick. unbind
 * nulls the list field and detaches the back listener through the view kept in backView. A second
 * unbind throws.
 */
package cn.sd.singlewindow.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

/**
 * CustomsLogisticsStatusDetailActivity视图绑定类，用于ButterKnife视图注入
 * 实现Unbinder接口，用于视图解绑
 */
public class CustomsLogisticsStatusDetailActivity_ViewBinding implements Unbinder {
    /**
     * 目标Activity对象
     */
    private CustomsLogisticsStatusDetailActivity target;

    /**
     * 返回按钮视图
     */
    private View backView;

    /**
     * 构造函数，初始化视图绑定
     * @param target 目标Activity对象
     * @param source 根视图
     */
    public CustomsLogisticsStatusDetailActivity_ViewBinding(CustomsLogisticsStatusDetailActivity target, View source) {
        // 初始化目标Activity
        this.target = target;

        // 绑定物流状态列表
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);

        // 查找返回按钮视图
        View view;
        // The back button is only a click source, so it gets no activity field; findRequiredView
        // still throws if the id is absent.
        view = Utils.findRequiredView(source, R.id.base_top_left, "method 'onClick'");
        // 保存返回按钮视图引用
        backView = view;
        // 设置返回按钮点击事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击事件处理方法
             * 委托给目标Activity处理
             * @param v 被点击的视图
             */
            @Override
            public void doClick(View v) {
                // Debounced, so rapid repeat taps reach onClick once.
                target.onClick(v);
            }
        });
    }

    /**
     * 解绑视图
     * 清理绑定的控件引用
     */
    @Override
    public void unbind() {
        // 获取目标Activity
        CustomsLogisticsStatusDetailActivity target = this.target;
        // 检查是否已经解绑
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, a second unbind fails the check above instead of detaching a
        // listener again.
        this.target = null;

        // 重置控件引用
        target.recyclerview = null;

        // 取消返回按钮点击事件监听
        backView.setOnClickListener(null);
        backView = null;
    }
}
