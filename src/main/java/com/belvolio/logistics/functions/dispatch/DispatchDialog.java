/*
 * Shows a dispatch confirmation. Callers set the orders, driver name and truck number through the
 * chained setters and then show the dialog. onStart copies these values into the views, listing
 * each order's container number on its own line. The sure and cancel buttons only forward to the
 * listeners that were set, and the dialog never dismisses itself.
 */
package com.belvolio.logistics.functions.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvolio.logistics.R;
import com.belvolio.logistics.bean.DispatchOrder;

import java.util.ArrayList;

/**
 * 调度确认对话框: shows the driver, the truck and the containers to dispatch, with sure / cancel.
 */
public class DispatchDialog extends Dialog {

    private ArrayList<DispatchOrder> orders;
    private String driverName;
    private String truckNo;
    private OnSureClickListener sureClickListener;
    private OnCancelClickListener cancelClickListener;
    private TextView driverText, truckText, ordersText;

    public DispatchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mr_dialog_dispatch);
        driverText = (TextView) findViewById(R.id.dispatch_dialog_driver);
        truckText = (TextView) findViewById(R.id.dispatch_dialog_truck);
        ordersText = (TextView) findViewById(R.id.dispatch_dialog_orders);
        findViewById(R.id.dispatch_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the button does nothing, not even closing the dialog.
                if (sureClickListener != null) {
                    sureClickListener.onSureClick();
                }
            }
        });
        findViewById(R.id.dispatch_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // Filled in onStart rather than onCreate, so values set before each show appear every time
        // the dialog opens.
        super.onStart();
        driverText.setText(driverName);
        truckText.setText(truckNo);
        StringBuilder builder = new StringBuilder();
        // A null order list leaves the orders text empty.
        if (orders != null) {
            for (DispatchOrder order : orders) {
                builder.append(order.getContainerNo()).append("\n");
            }
        }
        // trim drops the newline after the last container number; two orders A and B give A, a
        // newline, then B.
        ordersText.setText(builder.toString().trim());
    }

    /**
     * The list is kept, not copied, so changes the caller makes to it show at the next onStart.
     */
    public DispatchDialog setOrders(ArrayList<DispatchOrder> orders) {
        this.orders = orders;
        return this;
    }

    public DispatchDialog setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public DispatchDialog setTruckNo(String truckNo) {
        this.truckNo = truckNo;
        return this;
    }

    public DispatchDialog setOnSureClickListener(OnSureClickListener listener) {
        this.sureClickListener = listener;
        return this;
    }

    public DispatchDialog setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public interface OnSureClickListener {
        void onSureClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
