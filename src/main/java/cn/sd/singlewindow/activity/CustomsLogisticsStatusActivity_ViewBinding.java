/*
 * Connects CustomsLogisticsStatusActivity to its layout: it finds each required view by id, stores
 * it in the matching activity field, and routes taps on the search button, the code image and the
 * clear-history button to the activity's onClick. The constructor must run before initUI touches
 * any of these fields. unbind nulls every field and detaches the three listeners, using the views
 * kept in searchView, authCodeImgView and historyClearView, because the activity fields are
 * already cleared. A second unbind throws.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

/**
 * CustomsLogisticsStatusActivity视图绑定类，用于ButterKnife视图注入
 * 实现Unbinder接口，用于视图解绑
 */
public class CustomsLogisticsStatusActivity_ViewBinding implements Unbinder {
    /**
     * 目标Activity对象
     */
    private CustomsLogisticsStatusActivity target;

    /**
     * 搜索按钮视图引用
     */
    private View searchView;
    /**
     * 验证码图片视图引用
     */
    private View authCodeImgView;
    /**
     * 清除历史记录视图引用
     */
    private View historyClearView;

    /**
     * 构造函数，初始化视图绑定
     * @param target 目标Activity对象
     * @param source 根视图
     */
    public CustomsLogisticsStatusActivity_ViewBinding(CustomsLogisticsStatusActivity target, View source) {
        // 初始化目标Activity
        this.target = target;

        // 绑定运单号输入框
        target.editText = Utils.findRequiredViewAsType(source, R.id.billNo, "field 'editText'", EditText.class);

        // 查找搜索按钮视图
        View view;
        // This id serves as both a stored field and a click source, so the view is looked up once
        // and then cast. findRequiredView throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        // 绑定搜索按钮
        target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
        // 保存搜索按钮视图引用
        searchView = view;
        // 设置搜索按钮点击事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击事件处理方法
             * 委托给目标Activity处理
             * @param v 被点击的视图
             */
            @Override
            public void doClick(View v) {
                // The debounced listener drops repeat taps that arrive before the first is
                // handled, which keeps a double tap from starting two queries.
                target.onClick(v);
            }
        });

        // 绑定物流状态列表
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // 绑定单选按钮组
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
        // 绑定提单单选按钮
        target.radioButtonBL = Utils.findRequiredViewAsType(source, R.id.radio_bill_of_lading, "field 'radioButtonBL'", RadioButton.class);
        // 绑定报关单单选按钮
        target.radioButtonCD = Utils.findRequiredViewAsType(source, R.id.radio_customs_declaration, "field 'radioButtonCD'", RadioButton.class);
        // 绑定历史记录面板
        target.panelHistory = Utils.findRequiredView(source, R.id.panel_history, "field 'panelHistory'");
        // 绑定搜索历史列表
        target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", RecyclerView.class);
        // 绑定列表提示文本视图
        target.listHint = Utils.findRequiredViewAsType(source, R.id.list_hint, "field 'listHint'", TextView.class);

        // 绑定验证码图片视图
        view = Utils.findRequiredView(source, R.id.authCodeImg, "field 'authCodeImg' and method 'onClick'");
        // castView throws if the view found for this id is not an ImageView.
        target.authCodeImg = Utils.castView(view, R.id.authCodeImg, "field 'authCodeImg'", ImageView.class);
        authCodeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击事件处理方法
             * 委托给目标Activity处理
             * @param v 被点击的视图
             */
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // 绑定验证码输入框
        target.authCode = Utils.findRequiredViewAsType(source, R.id.authCode, "field 'authCode'", TextView.class);

        // 绑定清除历史记录按钮
        view = Utils.findRequiredView(source, R.id.history_clear, "method 'onClick'");
        // The clear-history view is only a click source and is not stored on the activity, so this
        // field is the only reference used to detach its listener.
        historyClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击事件处理方法
             * 委托给目标Activity处理
             * @param v 被点击的视图
             */
            @Override
            public void doClick(View v) {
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
        CustomsLogisticsStatusActivity target = this.target;
        // 检查是否已经解绑
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any repeated unbind fail the null check.
        this.target = null;

        // 重置所有视图引用
        target.editText = null;
        // Every field set in the constructor is reset here, so the activity must not use these
        // views after unbind.
        target.search = null;
        target.recyclerview = null;
        target.radioGroup = null;
        target.radioButtonBL = null;
        target.radioButtonCD = null;
        target.panelHistory = null;
        target.searchHistory = null;
        target.listHint = null;
        target.authCodeImg = null;
        target.authCode = null;

        // 取消搜索按钮点击事件监听
        searchView.setOnClickListener(null);
        // Each kept view is cleared only after its listener is detached.
        searchView = null;
        // 取消验证码图片点击事件监听
        authCodeImgView.setOnClickListener(null);
        authCodeImgView = null;
        // 取消清除历史记录按钮点击事件监听
        historyClearView.setOnClickListener(null);
        historyClearView = null;
    }
}
