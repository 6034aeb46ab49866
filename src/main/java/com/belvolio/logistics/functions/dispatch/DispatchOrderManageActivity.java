/*
 * Lists dispatch orders through MotorcadeListActivity's paging with no filter, and shows each
 * row's flowStatus as its ReceiptStatus label once that dictionary loads. Tapping a row opens
 * TransportOrderDispatchActivity in re-dispatch mode for that container. A RESULT_OK from it
 * reloads the list from page 1.
 */
package com.belvolio.logistics.functions.dispatch;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.functions.MotorcadeListActivity;
import com.belvolio.logistics.http.WebRequest;

import io.reactivex.Observer;

/**
 * 派车单管理: pages through the dispatch orders; a row opens TransportOrderDispatchActivity in
 * re-dispatch mode for its container.
 */
public class DispatchOrderManageActivity extends MotorcadeListActivity {

    private static final int REQUEST_DISPATCH = 1;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Runs after super.initUI, which creates the adapter that loadReceiptStatus redraws.
        loadReceiptStatus();
    }

    @Override
    protected void requestPage(int page, Observer<Object> observer) {
        // Every filter argument is empty, so the list is unfiltered and only the page number
        // changes between calls.
        WebRequest.getInstance().listDispatches(page, PAGE_SIZE, "", "", "", "", "", "", "", observer);
    }

    @Override
    protected String[][] columns() {
        return new String[][]{
                {"提单号", "billNo"},
                {"箱号", "cntrNo"},
                {"司机", "driverName"},
                {"车牌号", "truckNo"},
                {"送货时间", "delivTime"},
                {"状态", "flowStatus"},
        };
    }

    @Override
    protected void onRowClick(JSONObject row) {
        Intent intent = new Intent(this, TransportOrderDispatchActivity.class);
        // A key missing from the row gives a null extra.
        intent.putExtra("fkForwardingId", row.getString("fkForwardingId"));
        intent.putExtra("containerNo", row.getString("cntrNo"));
        intent.putExtra("billNo", row.getString("billNo"));
        intent.putExtra("reDispatch", true);
        intent.putExtra("menuName", getIntent().getStringExtra("menuName"));
        startActivityForResult(intent, REQUEST_DISPATCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DISPATCH && resultCode == RESULT_OK) {
            loadData(false);
        }
    }
}
