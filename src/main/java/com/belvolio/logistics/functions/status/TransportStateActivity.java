/*
 * Shows the status history of one bill as a two-column list. The bill number comes from the billNo
 * extra, and the three other query arguments are always sent empty.
 */
package com.belvolio.logistics.functions.status;

import com.belvolio.logistics.functions.MotorcadeListActivity;
import com.belvolio.logistics.http.WebRequest;

import io.reactivex.Observer;

/**
 * 物流状态跟踪: the status records of the bill given by the billNo extra.
 */
public class TransportStateActivity extends MotorcadeListActivity {

    @Override
    protected void requestPage(int page, Observer<Object> observer) {
        String billNo = getIntent().getStringExtra("billNo");
        // A missing extra becomes an empty bill number instead of null.
        WebRequest.getInstance().getStatusRecords(billNo == null ? "" : billNo, "", "", "", observer);
    }

    @Override
    protected String[][] columns() {
        return new String[][]{
                {"状态", "statusName"},
                {"时间", "statusTime"},
        };
    }
}
