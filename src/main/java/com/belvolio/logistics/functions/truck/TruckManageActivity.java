/*
 * Lists the motorcade's trucks page by page in four columns. No filter criteria are kept, so
 * listMotorcadeTrucks always gets four empty strings.
 */
package com.belvolio.logistics.functions.truck;

import com.belvolio.logistics.functions.MotorcadeListActivity;
import com.belvolio.logistics.http.WebRequest;

import io.reactivex.Observer;

/**
 * 车辆管理: pages through the motorcade's trucks.
 */
public class TruckManageActivity extends MotorcadeListActivity {

    @Override
    protected void requestPage(int page, Observer<Object> observer) {
        WebRequest.getInstance().listMotorcadeTrucks(page, PAGE_SIZE, "", "", "", "", observer);
    }

    @Override
    protected String[][] columns() {
        // Pairs of header label and JSON key, in display order.
        return new String[][]{
                {"车牌号", "truckNo"},
                {"车型", "truckType"},
                {"行驶证号", "drivingLicNo"},
                {"载重", "carryCap"},
        };
    }
}
