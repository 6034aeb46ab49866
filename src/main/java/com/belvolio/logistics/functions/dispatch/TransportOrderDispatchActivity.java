/*
 * Shows a paged list of transport orders for one bill and lets the user set pick-up, delivery and
 * return dates and a back-to-origin flag on each order, select orders, choose a driver and truck,
 * and submit them together. refreshData starts four requests. The order load and the
 * status-dictionary load each clear a ready flag while they run, and updateViews redraws only when
 * both flags are set again. The Adapter reads and edits the shared orders list in place, while
 * parseOrderList replaces or appends to it. Submitting runs confirmDispatch to validate, then the
 * confirm dialog, then dispatchOrders, which reloads the first page on success.
 */
package com.belvolio.logistics.functions.dispatch;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.GlobalFlags;
import com.belvolio.logistics.R;
import com.belvolio.logistics.R2;
import com.belvolio.logistics.bean.Dicts;
import com.belvolio.logistics.bean.DispatchOrder;
import com.belvolio.logistics.bean.DriverSimple;
import com.belvolio.logistics.bean.TruckSimple;
import com.belvolio.logistics.http.WebRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.util.ViewFinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 订单调度画面
 */
public class TransportOrderDispatchActivity extends BaseActivity {

    @BindView(R2.id.floating_bar)
    protected FloatingActionButton mFloatingBtn;
    @BindView(2388)
    protected ListView mLister;
    @BindView(R2.id.refresher)
    protected SmartRefreshLayout mRefresher;
    @BindView(R2.id.header)
    protected MaterialHeader mHeader;
    @BindView(R2.id.empty)
    protected TextView mEmpty;
    @BindView(R2.id.dispatch_driver_spinner)
    protected Spinner driverSpinner;
    @BindView(R2.id.dispatch_truck_spinner)
    protected Spinner truckSpinner;
    @BindView(R2.id.dispatch_driver_input)
    protected EditText driverInput;
    @BindView(R2.id.dispatch_truck_input)
    protected EditText truckInput;
    @BindView(R2.id.floating_window)
    protected View mFloatingWindow;
    /**
     * Holds the activity's ButterKnife binding; freeMe releases it.
     */
    Unbinder unbinder;

    private Adapter adapter;
    /**
     * Created in initUI and shared by every adapter here to inflate rows, spinner items and the
     * date picker view.
     */
    private LayoutInflater inflater;

    private DriverSpinnerAdapter driverAdapter;
    private TruckSpinnerAdapter truckAdapter;
    /**
     * Footer under the list. getView sets it to the load-more text while another page is pending
     * and clears it on the last page.
     */
    private TextView footerText;
    private DispatchDialog dispatchDialog;
    private DispatchFloatingWindow floatingWindow;
    /**
     * The last order whose expand state was toggled. parseOrderList copies its state onto the
     * reloaded order with the same id, so the choice survives a reload.
     */
    private DispatchOrder spreadOrder;
    /**
     * Keyed by dictionary value. bindHeader turns an order's status into a label through this map,
     * and the filter window receives its values.
     */
    private LinkedHashMap<String, Dicts> statusDicts; // 货物状态字典服务
    private ArrayList<DispatchOrder> orders; //调度订单列表数据
    private ArrayList<DriverSimple> driverList; // 司机简单列表
    private ArrayList<TruckSimple> truckList;     // 车牌简单列表
    private DriverSimple selectedDriver;    // 选择的司机

    /**
     * pageNum is the last page loaded: it is 1 after a fresh load and goes up by one for each
     * appended page. When pageSize is 0, 10 is sent instead.
     */
    private int pageSize, pageNum;
    /**
     * Either flag stops getView from asking for another page. loadMoreFailed is set after a failed
     * request and reset by the next successful parse.
     */
    private boolean isLastPage = false;
    private boolean loadMoreFailed = false;
    private final int defaultPageSize = 10;
    /**
     * Bill number taken from the intent. Every row title and the long-press copy use this one
     * value, not a per-order field.
     */
    private String billNo;

    /**
     * FLOATING DATA
     **/
    private String filterNo = "";
    /**
     * Filter values set by the floating window and sent with each order request. They start empty,
     * and onReset empties them again.
     */
    private String filterCntrType = "";
    private String filterDeliverPlace = "";
    private String filterRtnPlace = "";
    private String filterStatus = "";
    private String filterDeliverDate = "";
    /**
     * forwardingId comes from the intent and is sent with both the order listing and the dispatch.
     * When containerNo is not empty, it narrows a loaded page down to its matching order.
     */
    private String forwardingId = "";
    private String containerNo = "";

    /**
     * When set, rows hide the back-origin control, bindOriBack returns at once, and dispatchTruck
     * receives "0" instead of "1" as its last argument.
     */
    private boolean reDispatch = false;  // 再调度标志。已调度单子进入再调度模式


    /**
     * Reads the intent extras before binding views, so the mode flags are already set when the
     * first rows are drawn. Ends by starting the first load.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        if (getIntent() != null) {
            forwardingId = getIntent().getStringExtra("fkForwardingId");
            containerNo = getIntent().getStringExtra("containerNo");
            reDispatch = getIntent().getBooleanExtra("reDispatch", false);
            billNo = getIntent().getStringExtra("billNo");
        }
        // The layout must be added before ButterKnife.bind, so that the bound ids exist when the
        // views are looked up.
        addContentView(R.layout.mr_layout_order_dispatch_activity);
        unbinder = ButterKnife.bind(this);
        // init title bar
        setTopBar(R.drawable.icon_back, getIntent().getStringExtra("menuName"), R.drawable.icon_send);
        inflater = LayoutInflater.from(this);

        adapter = new Adapter();
        mLister.setAdapter(adapter);
        // The footer is added before any data arrives; updateViews hides it while the list is
        // empty.
        View foot = inflater.inflate(R.layout.mr_view_text, null);
        footerText = (TextView) foot.findViewById(R.id.text);
        footerText.setEnabled(false);
        mLister.addFooterView(foot);
        mLister.setOnScrollListener(scrollListener);
        mRefresher.setOnRefreshListener(refreshListener);

        mFloatingBtn.setOnClickListener(this);

        // These adapters are attached to the spinners only in setDriverList and setTruckList, once
        // their lists have arrived.
        driverAdapter = new DriverSpinnerAdapter();
        truckAdapter = new TruckSpinnerAdapter();

        driverSpinner.setOnItemSelectedListener(spinnerListener);
        truckSpinner.setOnItemSelectedListener(spinnerListener);
        refreshData();
    }

    /**
     * Releases the activity's view bindings when the activity is torn down.
     */
    @Override
    protected void freeMe() {
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * A back press first closes an open filter window and shows the floating button again. The
     * activity finishes only when no window is open.
     */
    @Override
    public void onBackPressed() {
        if (floatingWindow != null && floatingWindow.isShowing()) {
            floatingWindow.hide();
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Handles the top bar's back and send icons and the floating filter button. The send icon
     * starts validation through confirmDispatch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_top_left)
            onBackPressed();
        else if (id == R.id.floating_bar)
            showFloatingWindow();
        else if (id == R.id.base_top_right)
            confirmDispatch();
    }

    /**
     * Draws each order as a header (checkbox, title, status, expand arrow) above a detail panel
     * that can be expanded. getItem and getItemId return fixed values, so code must read orders by
     * position. Row listeners capture that position and edit the order in place.
     */
    protected class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row binds a fresh holder and sets up the back-origin control once. In
            // redispatch mode the control is hidden; otherwise it gets the yes/no adapter.
            // Recycled rows keep that setup.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mr_item_transport_dispatch_parent, null);
                holder = new ViewHolder();
                ButterKnife.bind(holder, convertView);
                if (reDispatch) {
                    holder.oriBack.setVisibility(View.GONE);
                } else {
                    holder.backOrigin.setAdapter(new YesNoSpinnerAdapter());
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Drawing the last row asks for the next page, for example position 9 of 10 rows. This
            // is skipped when the last page was reached or the previous attempt failed. loadOrders
            // ignores the call while a request is already running.
            if (position >= orders.size() - 1) {
                if (isLastPage) {
                    footerText.setText("");
                } else if (!loadMoreFailed) {
                    loadMoreOrders();
                    footerText.setText(R.string.foot_load_more);
                }
            }
            bindHeader(holder, position);
            // Collapsed rows skip the detail bindings, so the hidden panel keeps whatever values
            // and listeners the recycled view had until the row is expanded.
            if (!orders.get(position).isSpread()) {
                // Not spread mode
                holder.arrow.setText("更多");
                holder.arrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_pcd_arrow_down, 0);
                holder.child.setVisibility(View.GONE);
            } else {
                // spread mode
                holder.arrow.setText("收起");
                holder.arrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_pcd_arrow_up, 0);
                holder.child.setVisibility(View.VISIBLE);
                DispatchOrder order = orders.get(position);
                holder.no.setText(order.getContainerNo());
                holder.type.setText(
                        TextUtils.isEmpty(order.getContainerType()) ? "" : order.getContainerType());
                holder.placeGet.setText(order.getDelivPlace());
                holder.address.setText(order.getAddress());
                holder.placeRtn.setText(order.getRtnPlace());
                // All three date fields open the same picker; selectDate tells them apart by the
                // tapped view's id.
                bindAppointGet(holder.appointDateGet, position);
                bindAppointRtn(holder.appointDataRtn, position);
                bindDeliverDate(holder.dateDeliver, position);
                bindOriBack(holder.backOrigin, position);
            }
            return convertView;
        }

        /**
         * Shows the stored pick-up appointment text, or empty for null, and makes it tappable only
         * for dispatchable orders. The listener is cleared otherwise so that a recycled view
         * cannot edit some earlier order.
         */
        private void bindAppointGet(final TextView textView, final int position) {
            DispatchOrder order = orders.get(position);
            textView.setText(order.getAppointTimeGet() == null ? "" : order.getAppointTimeGet());
            if (order.isCanDispatch()) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDate(textView, position);
                    }
                });
            } else {
                textView.setOnClickListener(null);
            }
        }

        /**
         * As with the pick-up date, the return date is filled in even for orders that cannot be
         * dispatched; only the picker is limited to dispatchable orders.
         */
        private void bindAppointRtn(final TextView textView, final int position) {
            DispatchOrder order = orders.get(position);
            textView.setText(order.getAppointTimeRtn() == null ? "" : order.getAppointTimeRtn());
            if (order.isCanDispatch()) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDate(textView, position);
                    }
                });
            } else {
                textView.setOnClickListener(null);
            }
        }

        /**
         * Bind data and listener
         *
         * @param position position
         */
        private void bindOriBack(final Spinner originBack, final int position) {
            // In redispatch mode the spinner is hidden, so neither its selection nor its listener
            // is touched.
            if(reDispatch) return;
            DispatchOrder order = orders.get(position);
            // Spinner index 0 stands for "1" and index 1 for "0". A stored "0" selects index 1;
            // null or any other value selects index 0. A recycled spinner's listener belongs to
            // an earlier row, so it is detached before the selection changes.
            originBack.setOnItemSelectedListener(null);
            originBack.setSelection(order.getOriBack() != null && order.getOriBack().equals("0") ? 1 : 0);
            // Orders that cannot be dispatched show their stored value but get no listener, so
            // changing the spinner does not update them.
            if (order.isCanDispatch()) {
                originBack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                        orders.get(position).setOriBack(index == 0 ? "1" : "0");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }

        /**
         * The delivery time is held as epoch milliseconds and shown as yyyy-MM-dd in the device's
         * default time zone; null shows empty. Only dispatchable orders open the picker.
         */
        private void bindDeliverDate(final TextView textView, final int position) {
            DispatchOrder order = orders.get(position);
            textView.setText(order.getDelivTime() == null ? "" :
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(order.getDelivTime())));
            if (order.isCanDispatch()) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDate(textView, position);
                    }
                });
            } else {
                textView.setOnClickListener(null);
            }
        }

        /**
         * Builds a dialog around a DatePicker. The button labelled with R.string.sure stores the
         * chosen date; the other button only dismisses the dialog.
         */
        private void selectDate(final TextView v, final int position) {
            Log.e("TransportOrderDispatch", "selectDate: position = " + position);
            View view = inflater.inflate(R.layout.mr_view_datepicker, null);
            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.picker);
            AlertDialog.Builder builder = new AlertDialog.Builder(TransportOrderDispatchActivity.this, R.style.MyDialogStyle);
            builder.setTitle(R.string.order_check_picker);
            builder.setView(view);
            builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    int y1 = datePicker.getYear();
                    // DatePicker months start at 0, so 1 is added. The text is not zero-padded, so
                    // month index 2 and day 5 give a string ending in "-3-5".
                    int m1 = datePicker.getMonth() + 1;
                    int d1 = datePicker.getDayOfMonth();
                    String beginStr = String.format(Locale.CHINA, "%d-%d-%d", y1, m1, d1);
                    //跳转日期为字符串,则转为long,再转回格式化的日期
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // If parsing fails, dateTime stays 0, and that value is stored as the delivery
                    // time.
                    long dateTime = 0;
                    try {
                        dateTime = sdf.parse(beginStr).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The tapped view's id chooses the field. Appointments are stored as the text
                    // built above; the delivery date is stored as the parsed milliseconds.
                    int id = v.getId();
                    if (id == R.id.appoint_date_get) {
                        orders.get(position).setAppointTimeGet(beginStr);
                        // When the edited order is selected, the same date also fills every other
                        // selected, dispatchable order whose field is still empty. Orders that
                        // already hold a date keep it.
                        if(orders.get(position).isSelected()) {
                            for (int i = 0; i < orders.size(); i++) {
                                if (orders.get(i).isCanDispatch() && orders.get(i).isSelected()
                                        && TextUtils.isEmpty(orders.get(i).getAppointTimeGet())) {
                                    orders.get(i).setAppointTimeGet(beginStr);
                                }
                            }
                        }
                    } else if (id == R.id.date_deliver) {
                        orders.get(position).setDelivTime(dateTime);
                        if(orders.get(position).isSelected()) {
                            for (int i = 0; i < orders.size(); i++) {
                                if (orders.get(i).isCanDispatch() && orders.get(i).isSelected()
                                        && orders.get(i).getDelivTime() == null) {
                                    orders.get(i).setDelivTime(dateTime);
                                }
                            }
                        }
                    } else if (id == R.id.appoint_date_rtn) {
                        orders.get(position).setAppointTimeRtn(beginStr);
                        if(orders.get(position).isSelected()) {
                            for (int i = 0; i < orders.size(); i++) {
                                if (orders.get(i).isCanDispatch() && orders.get(i).isSelected()
                                        && TextUtils.isEmpty(orders.get(i).getAppointTimeRtn())) {
                                    orders.get(i).setAppointTimeRtn(beginStr);
                                }
                            }
                        }
                    }
                    // Redraws all rows so that dates copied to other orders appear too.
                    notifyDataSetChanged();
                }
            });
            builder.create().show();
        }

        /**
         * Fills the header on every draw, whether or not the row is expanded. The status text is
         * the dictionary label when the status is a known key, and the raw status value otherwise.
         */
        private void bindHeader(ViewHolder holder, final int position) {
            DispatchOrder order = orders.get(position);
            holder.title.setText(getString(R.string.dispatch_name, billNo));
            holder.status.setText(statusDicts.containsKey(order.getStatus()) ?
                    statusDicts.get(order.getStatus()).getLabel() : order.getStatus());
            // Listeners are replaced on every bind so that they capture the row's current
            // position, not a recycled one.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSpread(position);
                }
            });
            holder.top.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyBillNo(position);
                    return true;
                }
            });
            // The old listener is removed before setChecked. Otherwise restoring a recycled
            // checkbox would call setOrderSelected for whichever order that row showed before.
            holder.checked.setOnCheckedChangeListener(null);
            holder.checked.setChecked(order.isSelected());
            if (order.isCanDispatch()) {
                holder.checked.setEnabled(true);
                holder.checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setOrderSelected(isChecked, position);
                    }
                });
            } else {
                // A disabled checkbox keeps the null listener set above, so tapping it does not
                // change the order's selection.
                holder.checked.setEnabled(false);
            }

        }

        /**
         * Views of one row, filled by the generated binding from the row layout's ids and looked
         * up again through the view's tag when the row is recycled.
         */
        public class ViewHolder {
            @BindView(R2.id.dispatch_top)
            protected View top;
            @BindView(R2.id.dispatch_checked)
            protected CheckBox checked;
            @BindView(R2.id.dispatch_title)
            protected TextView title;
            @BindView(R2.id.dispatch_title_status)
            protected TextView status;
            @BindView(R2.id.dispatch_title_arrow)
            protected TextView arrow;
            @BindView(R2.id.dispatch_child)
            protected View child;
            @BindView(R2.id.number)
            protected TextView no;
            @BindView(R2.id.type)
            protected TextView type;
            @BindView(R2.id.place_get)
            protected TextView placeGet;
            @BindView(R2.id.address)
            protected TextView address;
            @BindView(R2.id.place_rtn)
            protected TextView placeRtn;
            @BindView(R2.id.appoint_date_get)
            protected TextView appointDateGet;
            @BindView(R2.id.date_deliver)
            protected TextView dateDeliver;
            @BindView(R2.id.appoint_date_rtn)
            protected TextView appointDataRtn;
            @BindView(R2.id.appoint_time_get)
            protected TextView appointTimeGet;
            @BindView(R2.id.time_deliver)
            protected TextView timeDeliver;
            @BindView(R2.id.appoint_time_rtn)
            protected TextView appointtimeRtn;
            @BindView(R2.id.back_origin)
            protected Spinner backOrigin;
            @BindView(R2.id.view_oriback)
            protected View oriBack;
        }
    }


    /**
     * Show the dispatch confirm dialog
     */
    private void showDispatchDialog(final ArrayList<DispatchOrder> orders) {
        // The dialog is created once and reused. Each call replaces its orders, both listeners,
        // the driver name and the truck number.
        if (dispatchDialog == null) {
            dispatchDialog = new DispatchDialog(TransportOrderDispatchActivity.this, R.style.MyDialogStyle);
        }
        dispatchDialog.setOrders(orders)
                .setOnSureClickListener(new DispatchDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick() {
                        Log.e("TransportOrderDispatch", "onSureClick: orders = " + orders);
                        // The sure button dispatches exactly the list passed to this call.
                        dispatchOrders(orders);
                    }
                })
                .setDriverName(selectedDriver == null ? "" : selectedDriver.getName())
                .setTruckNo(truckInput.getText().toString().trim())
                .setOnCancelClickListener(new DispatchDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        dispatchDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Requests the first page, or page pageNum + 1 when loadMore is set, with the current filters.
     * Nothing is sent while ordersReady is false, meaning a request is in flight, or while the
     * activity is finishing.
     */
    private void loadOrders(boolean loadMore) {
        // With GlobalFlags.enabled, the embedded JSON text is parsed locally and the server is not
        // called. ordersReady is cleared first because parseOrderList skips parsing while that
        // flag is set.
        if (GlobalFlags.enabled) {
            ordersReady = false;
            String json = "{\"success\":true,\"failReason\":null,\"data\":{\"pageNum\":1,\"pageSize\":10,\"size\":1,\"startRow\":1,\"endRow\":1,\"total\":1,\"pages\":1,\"list\":[{\"RTN_PLACE_NAME\":\"示例货运集团东区堆场\",\"FK_RECEIPT_ID\":\"a7405b9b929d41f3a262d26ac06bccf7\",\"CNTR_NO\":\"CNTR0000011\",\"CNTR_TYPE\":\"20GP\",\"FLOW_STATUS\":\"5700\",\"DELIV_TIME\":\"2018-06-13\",\"ID\":\"b3d2ff4c-96f7-4e19-a21b-d71dca0d82c6\",\"ROW_ID\":1,\"DELIV_PLACE_NAME\":\"青保税港\",\"ADDR\":\"山东省济南市4号\",\"RTN_APPOINT_TIME\":\"2018-05-31\",\"FO_FLOW_STATUS\":\"5520\"}{\"RTN_PLACE_NAME\":\"示例货运集团东区堆场1\",\"FK_RECEIPT_ID\":\"a7405b9b929d41f3a262d26ac06bccf7\",\"CNTR_NO\":\"CNTR0000012\",\"CNTR_TYPE\":\"30GP\",\"FLOW_STATUS\":\"5520\",\"DELIV_TIME\":\"\",\"ID\":\"b3d2ff4c-96f7-4e19-a21b-d71dca0d82c6\",\"ROW_ID\":1,\"DELIV_PLACE_NAME\":\"青保税港2\",\"ADDR\":\"山东省济南市4号\",\"RTN_APPOINT_TIME\":\"2018-05-31\",\"FO_FLOW_STATUS\":\"5520\"}{\"RTN_PLACE_NAME\":\"示例货运集团东区堆场2\",\"FK_RECEIPT_ID\":\"a7405b9b929d41f3a262d26ac06bccf7\",\"CNTR_NO\":\"CNTR0000013\",\"CNTR_TYPE\":\"40GP\",\"FLOW_STATUS\":\"5550\",\"DELIV_TIME\":\"\",\"ID\":\"b3d2ff4c-96f7-4e19-a21b-d71dca0d82c6\",\"ROW_ID\":1,\"DELIV_PLACE_NAME\":\"青保税港3\",\"ADDR\":\"山东省济南市4号\",\"RTN_APPOINT_TIME\":\"2018-05-31\",\"FO_FLOW_STATUS\":\"5520\"}{\"RTN_PLACE_NAME\":\"示例货运集团东区堆场2\",\"FK_RECEIPT_ID\":\"a7405b9b929d41f3a262d26ac06bccf7\",\"CNTR_NO\":\"CNTR0000013\",\"CNTR_TYPE\":\"40GP\",\"FLOW_STATUS\":\"5550\",\"DELIV_TIME\":\"\",\"ID\":\"b3d2ff4c-96f7-4e19-a21b-d71dca0d82c6\",\"ROW_ID\":1,\"DELIV_PLACE_NAME\":\"青保税港3\",\"ADDR\":\"山东省济南市4号\",\"RTN_APPOINT_TIME\":\"2018-05-31\",\"FO_FLOW_STATUS\":\"5520\"}{\"RTN_PLACE_NAME\":\"示例货运集团东区堆场2\",\"FK_RECEIPT_ID\":\"a7405b9b929d41f3a262d26ac06bccf7\",\"CNTR_NO\":\"CNTR0000013\",\"CNTR_TYPE\":\"40GP\",\"FLOW_STATUS\":\"5550\",\"DELIV_TIME\":\"\",\"ID\":\"b3d2ff4c-96f7-4e19-a21b-d71dca0d82c6\",\"ROW_ID\":1,\"DELIV_PLACE_NAME\":\"青保税港3\",\"ADDR\":\"山东省济南市4号\",\"RTN_APPOINT_TIME\":\"2018-05-31\",\"FO_FLOW_STATUS\":\"5520\"}{\"RTN_PLACE_NAME\":\"示例货运集团东区堆场2\",\"FK_RECEIPT_ID\":\"a7405b9b929d41f3a262d26ac06bccf7\",\"CNTR_NO\":\"CNTR0000013\",\"CNTR_TYPE\":\"40GP\",\"FLOW_STATUS\":\"5550\",\"DELIV_TIME\":\"\",\"ID\":\"b3d2ff4c-96f7-4e19-a21b-d71dca0d82c6\",\"ROW_ID\":1,\"DELIV_PLACE_NAME\":\"青保税港3\",\"ADDR\":\"山东省济南市4号\",\"RTN_APPOINT_TIME\":\"2018-05-31\",\"FO_FLOW_STATUS\":\"5520\"}],\"prePage\":0,\"nextPage\":0,\"isFirstPage\":true,\"isLastPage\":true,\"hasPreviousPage\":false,\"hasNextPage\":false,\"navigatePages\":8,\"navigatepageNums\":[1],\"navigateFirstPage\":1,\"navigateLastPage\":1,\"firstPage\":1,\"lastPage\":1}}";
            JSONObject object = JSON.parseObject(json);
            parseOrderList(object, false);
            return;
        }
        if (ordersReady && !isFinishing()) {
            // A pageSize of 0 is sent as 10.
            WebRequest.getInstance().listMotorcadeDispatches(loadMore ? pageNum + 1 : 1, pageSize == 0 ? 10 : pageSize, filterNo,
                    filterCntrType, filterDeliverPlace, filterRtnPlace, filterStatus, filterDeliverDate, forwardingId, new Observer<JSONObject>() {


                        @Override
                        public void onSubscribe(Disposable d) {
                            // Marks a request as in flight and shows the progress dialog;
                            // updateViews undoes both once loading ends.
                            ordersReady = false;
                            createDialog(false);

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            // A null response or a nonzero code goes to onError, with the
                            // response's msg as the message.
                            if (jsonObject == null) {
                                onError(new Throwable(getString(R.string.operation_failed)));
                                return;
                            }

                            int code = jsonObject.getIntValue("code");
                            if (code != 0) {
                                onError(new Throwable(jsonObject.getString("msg")));
                                return;
                            }

                            parseOrderList(jsonObject, loadMore);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Restores the flag so a later refresh can load again.
                            ordersReady = true;
                            // Setting loadMoreFailed keeps getView from retrying on every draw
                            // until a later parse succeeds.
                            loadMoreFailed = true;
                            updateViews();
                            showMessage(e == null ? getString(R.string.operation_failed) : e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Loads the ReceiptStatus dictionary, guarded by dictsReady the same way loadOrders is guarded
     * by ordersReady. On failure it only restores the flag and redraws, with no message.
     */
    private void loadReceiptStatus() {
        if (dictsReady && !isFinishing()) {
            WebRequest.getInstance().getMotorcadeDicts("ReceiptStatus", new Observer<JSONObject>() {

                @Override
                public void onSubscribe(Disposable d) {
                    dictsReady = false;
                    createDialog(false);
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    if (jsonObject == null) {
                        onError(new Throwable(getString(R.string.operation_failed)));
                        return;
                    }
                    int code = jsonObject.getIntValue("code");
                    if (code != 0) {
                        onError(new Throwable(jsonObject.getString("msg")));
                        return;
                    }
                    parseDicts(jsonObject);
                }

                @Override
                public void onError(Throwable e) {
                    dictsReady = true;
                    updateViews();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Fetches the driver list without a ready flag. The data goes to setDriverList, and a failure
     * only closes the progress dialog.
     */
    private void loadDrivers() {
        WebRequest.getInstance().getDriverList(new Observer<JSONObject>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject == null) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                int code = jsonObject.getIntValue("code");
                if (code != 0) {
                    onError(new Throwable(jsonObject.getString("msg")));
                    return;
                }
                // Any exception while reading the data, such as a missing array, leaves the
                // spinner as it was.
                try {
                    setDriverList(jsonObject.getJSONArray("data").toJSONString());
                } catch (Exception e) {
                    // a malformed driver list is ignored
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Works like loadDrivers but for trucks. A failed response is not reported to the user.
     */
    private void loadTrucks() {
        WebRequest.getInstance().getTruckList(new Observer<JSONObject>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject == null) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                int code = jsonObject.getIntValue("code");
                if (code != 0) {
                    onError(new Throwable(jsonObject.getString("msg")));
                    return;
                }
                try {
                    setTruckList(jsonObject.getJSONArray("data").toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadMoreOrders() {
        loadOrders(true);
    }

    /**
     * Records the checkbox state on the order at that position and redraws the list.
     */
    private void setOrderSelected(boolean isChecked, int position) {
        Log.e("TransportOrderDispatch", "onCheckedChangeListener: " + isChecked + "; position = "+ position);
        orders.get(position).setSelected(isChecked);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the expand state and remembers the order in spreadOrder so that a reload can restore
     * it.
     */
    private void toggleSpread(int position) {
        DispatchOrder order = orders.get(position);
        boolean isSpread = order.isSpread();
        order.setSpread(!isSpread);
        spreadOrder = order;
        orders.set(position, order);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the activity's bill number, which is the same for every row, to the clipboard and
     * confirms with a toast. Any failure is only printed.
     */
    private void copyBillNo(int position) {
        try {
            DispatchOrder order = orders.get(position);
            ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("billNo", billNo);
            cmb.setPrimaryClip(clipData);
            ToastUtil.showToast(this, getString(R.string.bill_copy_clipboard) + " " + billNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces orders with the parsed page, or appends the page when loadMore is set. It then
     * updates paging, expand and selection state, sets ordersReady and redraws.
     */
    private void parseOrderList(JSONObject jsonObject, boolean loadMore) {
        // ordersReady is true when no load is running, so a response arriving then, or while the
        // activity finishes, only causes a redraw.
        if (ordersReady || isFinishing()) {
            updateViews();
            return;
        }
        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
        // A missing or unreadable pages value leaves -1, which turns off the page-count test
        // below.
        int pages = -1;
        try {
            pages = jsonObject.getJSONObject("data").getInteger("pages");
        } catch (Exception e) {

        }
        if (loadMore) {
            pageNum++;
            orders.addAll(JSON.parseArray(array.toJSONString(), DispatchOrder.class));
        } else {
            pageNum = 1;
            orders = (ArrayList<DispatchOrder>) JSON.parseArray(array.toJSONString(), DispatchOrder.class);
        }
        // Marks the last page when the page is short or the page count is reached. For example,
        // pages 3 with pageNum 3 gives true, and a page of 7 rows gives true whatever the count.
        isLastPage = (array.size() < defaultPageSize || (pages != -1 && pageNum >= pages));
        loadMoreFailed = false;
        // The loop covers every loaded order, so appending a page also re-expands dispatchable
        // orders from earlier pages.
        for (int i = 0; i < orders.size(); i++) {
            DispatchOrder order = orders.get(i);
            if (order.isCanDispatch()) {
                order.setSpread(true);
            }

            // The remembered toggle overrides the default above for the order with the same id.
            if (spreadOrder != null && spreadOrder.getId().equals(order.getId())) {
                order.setSpread(spreadOrder.isSpread());
            }
            // When the intent gave a container number, the first matching order is marked selected
            // and becomes the only entry. With no match the list stays whole.
            if (!TextUtils.isEmpty(containerNo)) {
                if (order.getContainerNo().equals(containerNo)) {
                    order.setSelected(true);
                    orders.clear();
                    orders.add(order);
                    break;
                }
            }

        }
        Log.e("TransportOrderDispatch", "parseDataList: " + orders);
        ordersReady = true;
        updateViews();
    }

    /**
     * Adds each ReceiptStatus entry to statusDicts keyed by its value; a repeated value replaces
     * the earlier entry and a missing array adds nothing. Then it marks dictsReady and redraws.
     */
    private void parseDicts(JSONObject jsonObject) {
        if (dictsReady || isFinishing()) {
            updateViews();
        }
        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("ReceiptStatus");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                Dicts dicts = JSON.parseObject(array.get(i).toString(), Dicts.class);
                statusDicts.put(dicts.getValue(), dicts);
            }
        }
        dictsReady = true;
        Log.e("TransportOrderDispatch", "parseDicts: " + statusDicts);
        updateViews();
    }

    private void setDriverList(String array) {
        if (isFinishing())
            return;
        driverList = (ArrayList<DriverSimple>) JSON.parseArray(array, DriverSimple.class);
        // A blank DriverSimple is placed at index 0, so the spinner's first entry is empty and
        // real drivers start at index 1.
        driverList.add(0, new DriverSimple());
        // Setting the adapter here is what makes the spinner show the newly loaded list.
        driverSpinner.setAdapter(driverAdapter);
    }

    private void setTruckList(String array) {
        if (isFinishing())
            return;
        truckList = (ArrayList<TruckSimple>) JSON.parseArray(array, TruckSimple.class);
        // As with drivers, a blank entry at index 0 comes before the loaded trucks.
        truckList.add(0, new TruckSimple());
        truckSpinner.setAdapter(truckAdapter);
    }


    /**
     * 调度
     */
    private void dispatchOrders(ArrayList<DispatchOrder> orders) {
        // Each field becomes one comma-separated string with the orders in list order, so position
        // n in every string belongs to the same order. Two orders with ids A and B give "A,B".
        StringBuilder id = new StringBuilder();
        StringBuilder receiptId = new StringBuilder();
        StringBuilder delivTime = new StringBuilder();
        StringBuilder appointGet = new StringBuilder();
        StringBuilder appointRtn = new StringBuilder();
        StringBuilder oriBack = new StringBuilder();
        for (DispatchOrder order : orders) {
            id.append(order.getId()).append(",");
            receiptId.append(order.getFkReceiptId()).append(",");
            delivTime.append(order.getDelivTime()).append(",");
            appointGet.append(order.getAppointTimeGet()).append(",");
            appointRtn.append(order.getAppointTimeRtn()).append(",");
            // An empty back-origin flag is sent as "1".
            oriBack.append(TextUtils.isEmpty(order.getOriBack()) ? "1" : order.getOriBack()).append(",");
        }
        // Removing the last character drops the trailing comma. This needs at least one order,
        // which confirmDispatch ensures before the dialog appears.
        id.deleteCharAt(id.length() - 1);
        receiptId.deleteCharAt(receiptId.length() - 1);
        delivTime.deleteCharAt(delivTime.length() - 1);
        appointGet.deleteCharAt(appointGet.length() - 1);
        appointRtn.deleteCharAt(appointRtn.length() - 1);
        oriBack.deleteCharAt(oriBack.length() - 1);
        Observer<JSONObject> observer = new Observer<JSONObject>() {

            @Override
            public void onSubscribe(Disposable d) {
                createDialog(false);
            }

            @Override
            public void onNext(final JSONObject jsonObject) {
                if (jsonObject == null) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                int code = jsonObject.getIntValue("code");
                if (code != 0) {
                    onError(new Throwable(jsonObject.getString("msg")));
                    return;
                }
                // On success the progress and confirm dialogs close, RESULT_OK is set for the
                // calling screen, and the first page is reloaded.
                dismissDialog();
                if (dispatchDialog != null && dispatchDialog.isShowing())
                    dispatchDialog.dismiss();
                ToastUtil.showToastRes(TransportOrderDispatchActivity.this, R.string.operation_success);
                setResult(RESULT_OK);
                loadOrders(false);
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                showMessage(e == null || StringUtils.isBlank(e.getMessage()) ? "操作失败" : e.getMessage());
            }

            @Override
            public void onComplete() {

            }

        };
        // selectedDriver must be set; confirmDispatch checks it and its id before this point. The
        // last argument is "0" in redispatch mode and "1" otherwise.
        WebRequest.getInstance()
                .dispatchTruck(forwardingId, selectedDriver.getId(),
                        truckInput.getText().toString().trim(), "1", id.toString(),
                        receiptId.toString(), delivTime.toString(), appointGet.toString(), appointRtn.toString(),
                        oriBack.toString(), reDispatch ? "0" : "1" ,observer);
    }

    /**
     * Collects the selected orders and checks each in list order: pick-up appointment, then return
     * appointment, then delivery time. The first gap shows a toast naming that container and
     * stops. It then requires at least one order, driver text with a selected driver that has an
     * id, and truck text before showing the dialog.
     */
    private void confirmDispatch() {
        ArrayList<DispatchOrder> list = new ArrayList<>();
        for (DispatchOrder order : orders) {
            if (order.isSelected()) {
                if (TextUtils.isEmpty(order.getAppointTimeGet())) {
                    ToastUtil.showToast(this, getString(R.string.dispatch_appoint_get_empty, order.getContainerNo()));
                    return;
                }
                if (TextUtils.isEmpty(order.getAppointTimeRtn())) {
                    ToastUtil.showToast(this, getString(R.string.dispatch_appoint_rtn_empty, order.getContainerNo()));
                    return;
                }
                if (order.getDelivTime() == null) {
                    ToastUtil.showToast(this, getString(R.string.dispatch_deliver_time_empty, order.getContainerNo()));
                    return;
                }
                list.add(order);
            }
        }
        if (list.isEmpty()) {
            ToastUtil.showToastRes(this, R.string.dispatch_list_empty);
            return;
        }
        String driver = driverInput.getText().toString();
        String truck = truckInput.getText().toString();
        if (TextUtils.isEmpty(driver) || selectedDriver == null || selectedDriver.getId() == null) {
            ToastUtil.showToastRes(this, R.string.dispatch_driver_empty);
            return;
        }
        if (TextUtils.isEmpty(truck)) {
            ToastUtil.showToastRes(this, R.string.dispatch_truck_empty);
            return;
        }

        showDispatchDialog(list);
    }

    /**
     * Shows the progress dialog, empties the status dictionary and keeps the current orders until
     * a new page replaces them, then starts all four loads. Drivers and trucks are not tracked by
     * the ready flags, so updateViews may close the dialog before they arrive.
     */
    private void refreshData() {
        createDialog(false);
        if (statusDicts == null)
            statusDicts = new LinkedHashMap<>();
        else
            statusDicts.clear();
        if (orders == null)
            orders = new ArrayList<>();
        loadReceiptStatus();
        loadDrivers();
        loadTrucks();
        loadOrders(false);
    }

    /**
     * Each flag is true when no request of its kind is running; updateViews redraws only when both
     * are true.
     */
    private boolean dictsReady = true, ordersReady = true;

    /**
     * Once both loads have finished, it ends the pull-to-refresh, closes the dialog and redraws.
     * The empty label and the footer then follow whether any order is loaded.
     */
    private void updateViews() {
        if (isFinishing())
            return;
        if (dictsReady && ordersReady) {
            mRefresher.finishRefresh(true);
            dismissDialog();
            adapter.notifyDataSetChanged();
            mEmpty.setVisibility(orders != null && orders.size() > 0 ? View.GONE : View.VISIBLE);
            if (orders == null || orders.size() == 0) {
                footerText.setText("");
                footerText.setVisibility(View.GONE);
            } else {
                footerText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the filter window only once. Its status list is a copy of the dictionary values at
     * that moment, so later dictionary reloads do not reach it. The floating button stays hidden
     * while the window is open.
     */
    private void showFloatingWindow() {
        if (floatingWindow == null) {
            floatingWindow = new DispatchFloatingWindow(this, mFloatingWindow);
            floatingWindow.setStatusDicts(new ArrayList<>(statusDicts.values()));
            floatingWindow.setFilterListener(new DispatchFloatingWindow.FilterListener() {
                @Override
                public void onClose() {
                    floatingWindow.hide();
                    if (mFloatingBtn.getVisibility() != View.VISIBLE)
                        mFloatingBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReset() {
                    // Clears every filter and reloads the first page.
                    filterNo = "";
                    filterCntrType = "";
                    filterDeliverPlace = "";
                    filterStatus = "";
                    filterDeliverDate = "";
                    filterRtnPlace = "";
                    loadOrders(false);
                }

                @Override
                public void onFilter(String no, String type, String deliver, String date, String status, String rtnPlace) {
                    filterNo = no;
                    filterCntrType = type;
                    filterDeliverPlace = deliver;
                    filterStatus = status;
                    filterDeliverDate = date;
                    filterRtnPlace = rtnPlace;

                    // loadOrders(false) already asks for page 1; pageNum is also reset here before
                    // the reload.
                    pageNum = 1;
                    loadOrders(false);
                }

            });
        }
        mFloatingBtn.setVisibility(View.GONE);
        floatingWindow.show();
    }

    /*
     * Refresh submit listener
     */
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
        // Pull-to-refresh reloads everything; updateViews ends the refresh animation when the
        // orders and dictionary are in.
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            refreshData();
        }
    };

    /**
     * Both callbacks are empty; paging is driven from getView when the last row is drawn.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Shared by both spinners and told apart by the parent's id. Picking a driver stores it,
     * copies the name into the input and also copies the driver's truck when it has one. Picking a
     * truck only fills the truck input. Index 0 is the blank entry that setDriverList and
     * setTruckList add.
     */
    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int viewId = parent.getId();
            if (viewId == R.id.dispatch_driver_spinner) {
                selectedDriver = driverList.get(position);
                driverInput.setText(driverList.get(position).getName());
                if (!TextUtils.isEmpty(driverList.get(position).getTruck())) {
                    truckInput.setText(driverList.get(position).getTruck());
                }
            } else if (viewId == R.id.dispatch_truck_spinner) {
                truckInput.setText(truckList.get(position).getTruck());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * 车号适配器
     */
    private class TruckSpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return truckList == null ? 0 : truckList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Item views are inflated once and reused; a null truck number shows as empty text.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mr_view_text_spinner, null);
            }
            ((TextView) ViewFinder.findViewCached(convertView, R.id.text))
                    .setText(truckList.get(position).getTruck() == null ? "" : truckList.get(position).getTruck());
            return convertView;
        }

    }

    /**
     * 司机简单适配器
     */
    private class DriverSpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return driverList == null ? 0 : driverList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses item views the same way as the truck adapter; a null driver name shows as
            // empty text.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mr_view_text_spinner, null);
            }
            ((TextView) ViewFinder.findViewCached(convertView, R.id.text))
                    .setText(driverList.get(position).getName() == null ? "" : driverList.get(position).getName());
            return convertView;
        }

    }

    /**
     * 是/否 适配器
     */
    private class YesNoSpinnerAdapter extends BaseAdapter {

        /**
         * Entries come from R.array.yes_or_no. bindOriBack stores "1" for index 0 and "0" for
         * index 1, so the array order decides what each choice means.
         */
        private String[] options;

        public YesNoSpinnerAdapter() {
            options = getResources().getStringArray(R.array.yes_or_no);
        }

        @Override
        public int getCount() {
            return options.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mr_view_text_spinner, null);
            }
            ((TextView) ViewFinder.findViewCached(convertView, R.id.text))
                    .setText(options[position]);
            return convertView;
        }

    }
}
