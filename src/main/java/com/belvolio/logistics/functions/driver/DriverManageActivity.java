/*
 * Lists the motorcade's drivers a page at a time through listStaff, in the eight columns that
 * columns() names. The six filter fields start empty and are sent with every page request. The
 * DriverManageFloatingWindow panel overwrites them on 查询 or blanks them on 重置, and both paths then
 * call loadData(false) so the list is fetched again with the new criteria.
 */
package com.belvolio.logistics.functions.driver;

import android.view.View;

import com.belvolio.logistics.R;
import com.belvolio.logistics.functions.MotorcadeListActivity;
import com.belvolio.logistics.http.WebRequest;

import io.reactivex.Observer;

/**
 * 司机管理: pages through the motorcade's drivers, filters them and opens DriverAddActivity to add
 * one.
 */
public class DriverManageActivity extends MotorcadeListActivity {


    /**
     * Current filter criteria, in the argument order listStaff takes. An empty string sends that
     * criterion blank.
     */
    private String account = "", name = "", cardId = "", phone = "", nick = "", truckNo = "";

    @Override
    protected void requestPage(int page, Observer<Object> observer) {
        WebRequest.getInstance().listStaff(page, PAGE_SIZE, account, name, cardId, phone, nick, truckNo, observer);
    }

    @Override
    protected String[][] columns() {
        // Each row pairs a column header with the JSON key read from a driver record, in display
        // order.
        return new String[][]{
                {"姓名", "accountCName"},
                {"账号", "chiAccount"},
                {"手机号", "phone"},
                {"身份证号", "idCardNo"},
                {"准驾车型", "driveLicenseType"},
                {"驾驶证号", "driveLicenseNo"},
                {"昵称", "nickName"},
                {"车牌号", "truckNo"},
        };
    }

    @Override
    protected int filterLayout() {
        return R.layout.mr_view_driver_check;
    }

    @Override
    protected void initFilter(View filterRoot) {
        DriverManageFloatingWindow window = new DriverManageFloatingWindow(filterRoot);
        window.setListener(new DriverManageFloatingWindow.FilterListener() {
            @Override
            public void onCancel() {
                showFilter(false);
            }

            @Override
            public void onReset() {
                // The fields are cleared here as well as in the panel's text boxes, so the next
                // request carries no criteria.
                account = name = cardId = phone = nick = truckNo = "";
                loadData(false);
            }

            @Override
            public void onCheck(String account, String name, String cardId, String phone, String nick, String truckNo) {
                // The parameters shadow the fields, so the qualified this is needed. Without it
                // each line would assign the parameter to itself and the filter would never
                // change.
                DriverManageActivity.this.account = account;
                DriverManageActivity.this.name = name;
                DriverManageActivity.this.cardId = cardId;
                DriverManageActivity.this.phone = phone;
                DriverManageActivity.this.nick = nick;
                DriverManageActivity.this.truckNo = truckNo;
                showFilter(false);
                loadData(false);
            }
        });
    }

    @Override
    protected Class<?> addScreen() {
        return DriverAddActivity.class;
    }
}
