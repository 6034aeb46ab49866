/*
 * Lists transport orders page by page through listMotorcadeOrders, with six filter fields that
 * start empty. Filtering runs through OrderFloatingWindow, whose status choices come from the
 * receipt-status dictionary. initFilter gives the panel an empty list, and onReceiptStatus
 * replaces it after loadReceiptStatus returns. Tapping a row opens TransportOrderDispatchActivity
 * for that order, and a RESULT_OK coming back from it reloads the list.
 */
package com.belvolio.logistics.functions.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.R;
import com.belvolio.logistics.bean.Dicts;
import com.belvolio.logistics.functions.MotorcadeListActivity;
import com.belvolio.logistics.functions.dispatch.TransportOrderDispatchActivity;
import com.belvolio.logistics.http.WebRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import io.reactivex.Observer;

/**
 * 运输委托单: pages through the forwarders' transport orders of the motorcade, filters them with
 * OrderFloatingWindow and opens TransportOrderDispatchActivity to dispatch an order's containers.
 */
public class OrderContainerActivity extends MotorcadeListActivity {

    /**
     * Request code matched in onActivityResult; other codes are only passed on to the superclass.
     */
    private static final int REQUEST_DISPATCH = 1;

    @BindView(R.id.refresher)
    protected SmartRefreshLayout mRefresher;
    @BindView(R.id.lister)
    protected ListView mLister;
    @BindView(R.id.header)
    protected MaterialHeader mHeader;
    @BindView(R.id.empty)
    protected TextView mEmpty;
    @BindView(R.id.floating_bar)
    protected FloatingActionButton mFloatingBtn;
    @BindView(R.id.floating_window)
    protected View mFloatingWindow;

    /**
     * Filter criteria in the argument order of listMotorcadeOrders. An empty string leaves that
     * criterion blank.
     */
    private String billNo = "", forwarder = "", consignee = "", dateStart = "", dateEnd = "", status = "";
    /**
     * Created in initFilter. onReceiptStatus dereferences it, so the filter must have been set up
     * before the status dictionary arrives.
     */
    private OrderFloatingWindow window;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Starts the receipt-status dictionary load, whose result comes back through
        // onReceiptStatus.
        loadReceiptStatus();
    }

    @Override
    protected void onReceiptStatus() {
        // Copies the dictionary's values into a new list, so the panel gets its own list rather
        // than a live view of statusDicts.
        window.setStatusList(new ArrayList<Dicts>(statusDicts.values()));
    }

    @Override
    protected void requestPage(int page, Observer<Object> observer) {
        WebRequest.getInstance().listMotorcadeOrders(page, PAGE_SIZE, billNo, forwarder, consignee, dateStart, dateEnd,
                status, observer);
    }

    @Override
    protected String[][] columns() {
        return new String[][]{
                {"提单号", "billNo"},
                {"委托方", "forwarderName"},
                {"收货人", "consigneeCName"},
                {"送货时间", "delivTime"},
                {"状态", "flowStatus"},
        };
    }

    @Override
    protected int filterLayout() {
        return R.layout.mr_view_order_check;
    }

    @Override
    protected void initFilter(View filterRoot) {
        window = new OrderFloatingWindow(this, filterRoot);
        // An empty list keeps the panel usable until the status dictionary arrives.
        window.setStatusList(new ArrayList<Dicts>());
        window.setListener(new OrderFloatingWindow.FilterListener() {
            @Override
            public void onCancel() {
                showFilter(false);
            }

            @Override
            public void onReset() {
                billNo = forwarder = consignee = dateStart = dateEnd = status = "";
                loadData(false);
            }

            @Override
            public void onCheck(String orderNo, String delegate, String buyer, String start, String end, String state) {
                // The panel's parameter names differ from the fields (orderNo to billNo, delegate
                // to forwarder, buyer to consignee), so plain assignment reaches the fields.
                billNo = orderNo;
                forwarder = delegate;
                consignee = buyer;
                dateStart = start;
                dateEnd = end;
                status = state;
                showFilter(false);
                loadData(false);
            }
        });
    }

    @Override
    protected void onRowClick(JSONObject row) {
        Intent intent = new Intent(this, TransportOrderDispatchActivity.class);
        // The row's id is sent as fkForwardingId, and the menuName extra this screen was opened
        // with is handed on unchanged.
        intent.putExtra("fkForwardingId", row.getString("id"));
        intent.putExtra("billNo", row.getString("billNo"));
        intent.putExtra("menuName", getIntent().getStringExtra("menuName"));
        startActivityForResult(intent, REQUEST_DISPATCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with RESULT_CANCELED, as after the back key, leaves the list as it was loaded.
        // Only RESULT_OK for this request reloads it.
        if (requestCode == REQUEST_DISPATCH && resultCode == RESULT_OK) {
            loadData(false);
        }
    }
}
