/*
 * Shows the customs and logistics progress of one bill as a vertical timeline of finished and
 * pending steps. initUI reads the bill bean and a token from the intent, starts loadStatus, and
 * sets up the list with LocalAdapter over the shared entries list. When the status request
 * returns, its result map goes to buildLoadingStatus or buildDischargeStatus depending on the
 * CUS_CIQ_NO prefix. Each turns timestamp fields into StatusEntry items split into finished and
 * future lists, then hands them to showStatusList. showStatusList sorts them, attaches the detail
 * rows built by buildCargoDetails, appends them to entries and refreshes the adapter.
 */
package cn.sd.singlewindow.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.network.observer.BaseResultConsumer;
import cn.sd.singlewindow.network.observer.NetworkErrorConsumer;
import cn.sd.singlewindow.repository.bean.CustomsLogisticsBean;
import cn.sd.singlewindow.repository.bean.ResultBean;
import cn.sd.singlewindow.util.UniMPUtils;
import cn.sd.singlewindow.widget.ImageLineDecoration;

import com.alibaba.fastjson.JSON;
import com.belvolio.logistics.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomsLogisticsStatusDetailActivity extends BaseActivity {
    private static final String TAG = "获取通关状态详情";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Same list object the adapter renders. showStatusList appends future entries, then finished
     * ones, to it.
     */
    private List<StatusEntry> entries;
    private LocalAdapter adapter;
    /**
     * Bill whose identifiers key the status request, read from the "info" extra.
     */
    private CustomsLogisticsBean bean;
    /**
     * Passed through unchanged to the status request.
     */
    private String token;
    /**
     * Subscription of the status request. It is assigned in loadStatus and disposed in freeMe.
     */
    private Disposable disposable;

    /**
     * True only when both strings are non-null and d1 sorts after d2 as text. Timestamps order
     * correctly this way only if they share one fixed, zero-padded format; e.g. "12:30" is after
     * "12:05", and a null on either side gives false.
     */
    boolean isAfter(String d1, String d2) {
        return d1 != null && d2 != null && d1.compareTo(d2) > 0;
    }

    /**
     * Stops the request started in loadStatus. This relies on loadStatus having run, since
     * disposable is assigned only there.
     */
    @Override
    protected void freeMe() {
        disposable.dispose();
    }

    /**
     * Builds the discharge timeline, with steps ordered 0 to 9, from the result map. A step with a
     * timestamp is finished only when it precedes the later times it is checked against; otherwise
     * it is dropped or listed as pending. A missing step is pending, most of them only when
     * TRAF_MODE is "2". When unloading, pickup or return is finished, future is cleared, which
     * discards the pending steps collected before it.
     */
    private void buildDischargeStatus(HashMap<String, Object> data) {
        // ==================================== 状态字段获取
        String traf_mode = getNonEmptyString(data, "TRAF_MODE");
        // getNonEmptyString returns null for missing or empty values, so every rule below only
        // tests for null. Non-null values are timestamp strings compared as text.
        String manifest_decl = getNonEmptyString(data, "MANIFEST_DECL");
        String cargo_decl = getNonEmptyString(data, "CARGO_DECL");
        String cargo_release = getNonEmptyString(data, "CARGO_RELEASE");

        String ship_arrival = getNonEmptyString(data, "SHIP_ARRIVAL");
        String ship_allow_unload = getNonEmptyString(data, "SHIP_ALLOW_UNLOAD");
        String ship_unload_finish = getNonEmptyString(data, "SHIP_UNLOAD_FINISH");

        String ship_goods_away = getNonEmptyString(data, "SHIP_GOODS_AWAY");
        String logistics_switch_bill = getNonEmptyString(data, "LOGISTICS_SWITCH_BILL");
        String logistics_deposit = getNonEmptyString(data, "LOGISTICS_DEPOSIT");

        String logistics_pickup = getNonEmptyString(data, "LOGISTICS_PICKUP");
        String logistics_return = getNonEmptyString(data, "LOGISTICS_RETURN");
        String ship_unload_finish_in = getNonEmptyString(data, "SHIP_UNLOAD_FINISH_IN");

        String logistics_deposit_in = getNonEmptyString(data, "LOGISTICS_DEPOSIT_IN");
        String logistics_pickup_in = getNonEmptyString(data, "LOGISTICS_PICKUP_IN");
        // ==================================== 状态字段获取
        List<StatusEntry> finished = new ArrayList();
        List<StatusEntry> future = new ArrayList();
        // ==================================== 详情字段获取
        List<ItemDetail> cargo_decl_detail = buildCargoDetails((Map) data.get("CARGO_DECL_DATAIL"));
        // The detail maps are read under the keys as spelled here. A missing map yields an empty
        // list, not null.
        List<ItemDetail> cargo_release_detail = buildCargoDetails((Map) data.get("CARGO_RELEASE_DATAIL"));

        // The manifest step is finished only when it precedes the declaration or there is no
        // declaration. With manifest "B" and declaration "A", it is neither finished nor pending.
        if (manifest_decl != null && (cargo_decl == null || manifest_decl.compareTo(cargo_decl) < 0)) finished.add(new StatusEntry("原始舱单", "finish", manifest_decl, 0));
        // Arrival is finished only if it is earlier than every present unloading and release time.
        // Without an arrival time, it is pending only for TRAF_MODE "2" while no unloading or
        // release time exists.
        if (ship_arrival != null) {
            if ((ship_unload_finish == null || ship_arrival.compareTo(ship_unload_finish) < 0) && (ship_unload_finish_in == null || ship_arrival.compareTo(ship_unload_finish_in) < 0) && (cargo_release == null || ship_arrival.compareTo(cargo_release) < 0)) {
                finished.add(new StatusEntry("船舶抵港", "finish", ship_arrival, 1));
            }
        } else if ("2".equals(traf_mode) && (cargo_release == null && ship_unload_finish == null && ship_unload_finish_in == null)) future.add(new StatusEntry("船舶抵港", "wait", null, 1));
        // Unload permission must fall after arrival and before any unloading or pickup time to
        // count as finished.
        if (ship_allow_unload != null) {
            if ((ship_arrival == null || ship_allow_unload.compareTo(ship_arrival) > 0) && (ship_unload_finish == null || ship_allow_unload.compareTo(ship_unload_finish) < 0) && (ship_unload_finish_in == null || ship_allow_unload.compareTo(ship_unload_finish_in) < 0) && (logistics_pickup_in == null || ship_allow_unload.compareTo(logistics_pickup_in) < 0) && (logistics_pickup == null || ship_allow_unload.compareTo(logistics_pickup) < 0)) {
                finished.add(new StatusEntry("准许卸船", "finish", ship_allow_unload, 2));
            }
        } else if ("2".equals(traf_mode) && (ship_unload_finish == null && ship_unload_finish_in == null)) future.add(new StatusEntry("准许卸船", "wait", null, 2));
        // SHIP_UNLOAD_FINISH_IN wins when it is present and precedes any pickup time; otherwise
        // SHIP_UNLOAD_FINISH is tried under the same rule. Either success clears the arrival and
        // permission steps pending so far.
        if (ship_unload_finish_in != null || ship_unload_finish != null) {
            if (ship_unload_finish_in != null && (logistics_pickup_in == null || ship_unload_finish_in.compareTo(logistics_pickup_in) < 0) && (logistics_pickup == null || ship_unload_finish_in.compareTo(logistics_pickup) < 0)) {
                finished.add(new StatusEntry("卸船中", "finish", ship_unload_finish_in, 3));
                future.clear();
            } else if (ship_unload_finish != null && (logistics_pickup_in == null || ship_unload_finish.compareTo(logistics_pickup_in) < 0) && (logistics_pickup == null || ship_unload_finish.compareTo(logistics_pickup) < 0)) {
                        finished.add(new StatusEntry("卸船完成", "finish", ship_unload_finish, 3));
                        future.clear();
                    }
        } else if ("2".equals(traf_mode)) future.add(new StatusEntry("卸船完成", "wait", null, 3));
        // Declaration and release become pending for every TRAF_MODE, unlike the ship and
        // logistics steps.
        if (cargo_decl != null) finished.add(new StatusEntry("报关申报", "finish", cargo_decl, 4));
        else future.add(new StatusEntry("报关申报", "wait", null, 4));
        if (cargo_release != null) finished.add(new StatusEntry("报关放行", "finish", cargo_release, 5));
        else future.add(new StatusEntry("报关放行", "wait", null, 5));
        // For TRAF_MODE values other than "2", a missing switch-bill, deposit, pickup or return
        // time leaves that step out entirely.
        if (logistics_switch_bill != null) finished.add(new StatusEntry("换单完成", "finish", logistics_switch_bill, 6));
        else if ("2".equals(traf_mode)) future.add(new StatusEntry("换单完成", "wait", null, 6));
        // The in-progress deposit value takes precedence over the completed one. Neither is
        // checked against other times.
        if (logistics_deposit_in != null || logistics_deposit != null) {
            if (logistics_deposit_in != null) finished.add(new StatusEntry("押箱中", "finish", logistics_deposit_in, 7));
            else finished.add(new StatusEntry("押箱完成", "finish", logistics_deposit, 7));
        } else if ("2".equals(traf_mode)) future.add(new StatusEntry("押箱完成", "wait", null, 7));
        // Pickup counts only after release, or when there is no release, with the in-progress
        // value tried first. With release "10:00" and pickup "09:00", pickup becomes pending for
        // TRAF_MODE "2".
        if (logistics_pickup_in != null || logistics_pickup != null) {
            if (logistics_pickup_in != null && (cargo_release == null || cargo_release.compareTo(logistics_pickup_in) < 0)) {
                finished.add(new StatusEntry("货物提离中", "finish", logistics_pickup_in, 8));
                future.clear();
            } else if (logistics_pickup != null && (cargo_release == null || cargo_release.compareTo(logistics_pickup) < 0)) {
                        finished.add(new StatusEntry("货物提离", "finish", logistics_pickup, 8));
                        future.clear();
                    } else if ("2".equals(traf_mode)) future.add(new StatusEntry("货物提离", "wait", null, 8));
        } else if ("2".equals(traf_mode)) future.add(new StatusEntry("货物提离", "wait", null, 8));
        // Return follows the pickup rule, and when finished it clears future. Earlier pending
        // steps, such as a missing switch bill, then disappear.
        if (logistics_return != null) {
            if (cargo_release == null || cargo_release.compareTo(logistics_return) < 0) {
                finished.add(new StatusEntry("场站收箱完成", "finish", logistics_return, 9));
                future.clear();
            } else if ("2".equals(traf_mode)) future.add(new StatusEntry("场站收箱完成", "wait", null, 9));
        } else if ("2".equals(traf_mode)) future.add(new StatusEntry("场站收箱完成", "wait", null, 9));
        // The two detail lists travel along so that showStatusList can attach them by step name.
        showStatusList(finished, future, cargo_decl_detail, cargo_release_detail);
    }

    /**
     * Sorts finished steps newest first and future steps by descending order. It then appends
     * future before finished to entries, so the list reads from the furthest pending step down to
     * the oldest finished one.
     */
    private void showStatusList(List<StatusEntry> finished, List<StatusEntry> future, List<ItemDetail> cargo_decl_detail, List<ItemDetail> cargo_release_detail) {
        if (finished.size() > 0) {
            // 已完成的按时间倒序
            Collections.sort(finished, (o1, o2) -> Integer.compare(0, o1.getTime().compareTo(o2.getTime())));
            for (StatusEntry status : finished) {
                // Entries are matched by display label, so a label changed in a builder stops the
                // attachment. An empty detail list is still non-null, so the adapter shows its
                // nested list with no rows.
                if ("报关申报".equals(status.getName())) status.setDetails(cargo_decl_detail);
                if ("报关放行".equals(status.getName())) status.setDetails(cargo_release_detail);
            }
        }
        // 未完成的按序号倒序
        if (future.size() > 0) Collections.sort(future, (o1, o2) -> o2.getOrder() - o1.getOrder());
        entries.addAll(future);
        entries.addAll(finished);
        // setItems receives the same list the adapter already holds. notifyDataSetChanged redraws
        // every row.
        adapter.setItems(entries);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the loading timeline, with steps ordered 0 to 6, from MANIFEST_DECL,
     * MANIFEST_ARRIVAL, CARGO_DECL, CARGO_RELEASE, SHIP_LOAD_FINISH, SHIP_ALLOW_LEAVE and
     * SHIP_DEPARTURE. It follows the same finished/future rules as the discharge timeline.
     * Release, loading and departure each clear future when finished.
     */
    private void buildLoadingStatus(HashMap<String, Object> data) {
        // ==================================== 状态字段获取
        String traf_mode = getNonEmptyString(data, "TRAF_MODE");

        String manifest_decl = getNonEmptyString(data, "MANIFEST_DECL");
        String manifest_arrival = getNonEmptyString(data, "MANIFEST_ARRIVAL");
        String cargo_decl = getNonEmptyString(data, "CARGO_DECL");
        String cargo_release = getNonEmptyString(data, "CARGO_RELEASE");
        String ship_load_finish = getNonEmptyString(data, "SHIP_LOAD_FINISH");
        String ship_allow_leave = getNonEmptyString(data, "SHIP_ALLOW_LEAVE");
        String ship_departure = getNonEmptyString(data, "SHIP_DEPARTURE");
        String manifest_arrival_in = getNonEmptyString(data, "MANIFEST_ARRIVAL_IN");
        String ship_load_finish_in = getNonEmptyString(data, "SHIP_LOAD_FINISH_IN");
        // ==================================== 状态字段获取

        List<StatusEntry> finished = new ArrayList();
        List<StatusEntry> future = new ArrayList();
        // ==================================== 详情字段获取
        List<ItemDetail> cargo_decl_detail = buildCargoDetails((Map) data.get("CARGO_DECL_DATAIL"));
        List<ItemDetail> cargo_release_detail = buildCargoDetails((Map) data.get("CARGO_RELEASE_DATAIL"));
        // ==================================== 详情字段获取

        if (manifest_decl != null && (cargo_decl == null || manifest_decl.compareTo(cargo_decl) < 0)) finished.add(new StatusEntry("预配舱单", "finish", manifest_decl, 0));
        // A present in-progress arrival always takes the inner branch. It is finished only while
        // no release or loading time exists; otherwise it is dropped, with no fallback to
        // MANIFEST_ARRIVAL.
        if (manifest_arrival_in != null || manifest_arrival != null) {
            if (manifest_arrival_in != null) {
                if (cargo_release == null && ship_load_finish_in == null && ship_load_finish == null) finished.add(new StatusEntry("运抵中", "finish", manifest_arrival_in, 1));
            } else if (manifest_arrival != null && (cargo_release == null || manifest_arrival.compareTo(cargo_release) < 0) && (ship_load_finish_in == null || manifest_arrival.compareTo(ship_load_finish_in) < 0) && (ship_load_finish == null || manifest_arrival.compareTo(ship_load_finish) < 0)) finished.add(new StatusEntry("运抵完成", "finish", manifest_arrival, 1));
        } else if ("2".equals(traf_mode)) future.add(new StatusEntry("运抵报告", "wait", null, 1));
        // Declaration becomes pending for every TRAF_MODE.
        if (cargo_decl != null) finished.add(new StatusEntry("报关申报", "finish", cargo_decl, 2));
        else future.add(new StatusEntry("报关申报", "wait", null, 2));
        // Unlike in the discharge timeline, a finished release here clears future, dropping a
        // pending arrival report or declaration.
        if (cargo_release != null) {
            finished.add(new StatusEntry("报关放行", "finish", cargo_release, 3));
            future.clear();
        } else future.add(new StatusEntry("报关放行", "wait", null, 3));
        // Loading counts only after release, or with no release, and the in-progress value is
        // tried first. Otherwise it is pending for TRAF_MODE "2".
        if (ship_load_finish_in != null || ship_load_finish != null) {
            if (ship_load_finish_in != null && (cargo_release == null || cargo_release.compareTo(ship_load_finish_in) < 0)) {
                finished.add(new StatusEntry("装船中", "finish", ship_load_finish_in, 4));
                future.clear();
            } else if (ship_load_finish != null && (cargo_release == null || cargo_release.compareTo(ship_load_finish) < 0)) {
                        finished.add(new StatusEntry("装船完成", "finish", ship_load_finish, 4));
                        future.clear();
                    } else if ("2".equals(traf_mode)) future.add(new StatusEntry("装船完成", "wait", null, 4));
        } else if ("2".equals(traf_mode)) future.add(new StatusEntry("装船完成", "wait", null, 4));
        // Leave permission is finished only before departure, or when there is no departure.
        // Otherwise, for TRAF_MODE "2", it is listed as pending even when a permission time
        // exists.
        if (ship_allow_leave != null && (ship_departure == null || ship_allow_leave.compareTo(ship_departure) < 0)) finished.add(new StatusEntry("准许离港", "finish", ship_allow_leave, 5));
        else if ("2".equals(traf_mode)) future.add(new StatusEntry("准许离港", "wait", null, 5));
        if (ship_departure != null) {
            // If release or loading sorts after departure, departure is pending but keeps its
            // time; the adapter hides times for every state other than "finish". isAfter returns
            // false on null, so missing times never hold departure back.
            if (isAfter(cargo_release, ship_departure) || isAfter(ship_load_finish, ship_departure)) {
                if ("2".equals(traf_mode)) future.add(new StatusEntry("船舶离港", "wait", ship_departure, 6));
            } else {
                finished.add(new StatusEntry("船舶离港", "finish", ship_departure, 6));
                future.clear();
            }
        } else if ("2".equals(traf_mode)) future.add(new StatusEntry("船舶离港", "wait", ship_departure, 6));

        showStatusList(finished, future, cargo_decl_detail, cargo_release_detail);
    }

    /**
     * Shows a dialog, then requests the status using the bean's identifiers, the intent token and
     * the session token. Both the success and the error callbacks dismiss the dialog.
     */
    private void loadStatus(CustomsLogisticsBean logisticsInfo) {
        createDialog(false);
        disposable = ApiClient.getStatusService()
                .getBillStatus(logisticsInfo.getCUS_CIQ_NO(), logisticsInfo.getTRAF_NAME(), logisticsInfo.getVOY_NO(), logisticsInfo.getBILL_NO(), logisticsInfo.getCITY_ID(), logisticsInfo.getIE_FLAG(), logisticsInfo.getTRAF_MODE(), token, getSessionToken())
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new BaseResultConsumer<ResultBean<HashMap<String, Object>>>() {
                    @Override
                    public void onSuccess(ResultBean<HashMap<String, Object>> data) {
                        Log.i(TAG, "handle: " + JSON.toJSONString(data));
                        HashMap<String, Object> ht = data.getData();
                        // A CUS_CIQ_NO starting with "E" selects the loading timeline. A null
                        // value or any other prefix selects discharge.
                        if (logisticsInfo.getCUS_CIQ_NO() != null && logisticsInfo.getCUS_CIQ_NO().startsWith("E")) buildLoadingStatus(ht);
                        else buildDischargeStatus(ht);
                        dismissDialog();
                    }
                }, new NetworkErrorConsumer() {
                    @Override
                    public void showError(String error) {
                        // A null or empty error text falls back to a generic message.
                        Toast.makeText(CustomsLogisticsStatusDetailActivity.this, TextUtils.isEmpty(error) ? "请求出错" : error,
                                Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }
                });
    }

    /**
     * Sends the value from UniMPUtils.getAndroidId for this context as the session token.
     */
    String getSessionToken() {
        return UniMPUtils.getAndroidId(this);
    }

    /**
     * Returns null for a null map or a null or empty value, else the value itself; "" gives null
     * and "10:00" gives "10:00". A non-String value makes the cast throw ClassCastException.
     */
    String getNonEmptyString(Map data, String name) {
        return (data == null || TextUtils.isEmpty((String) data.get(name))) ? null : (String) data.get(name);
    }

    /**
     * showStatusList later reads entries and adapter, which are assigned below after loadStatus
     * has already started the request.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.setTopBar(R.drawable.dr_icon_back, "状态详情", 0);
        super.addContentView(R.layout.customs_logistics_status_detail);
        // Must follow addContentView, since the bound recyclerview lives in that layout.
        ButterKnife.bind(this);
        bean = (CustomsLogisticsBean) getIntent().getSerializableExtra("info");
        // The token extra is read as Serializable and cast to String.
        token = (String) getIntent().getSerializableExtra("token");
        loadStatus(bean);
        entries = new ArrayList();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalAdapter(this, entries);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new ImageLineDecoration(this, R.drawable.customs_status_line_grey));
    }

    /**
     * Finishes directly without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * ButterKnife wires this to the top bar's left view, so a tap closes the activity.
     */
    @Override
    @OnClick({R.id.base_top_left})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.base_top_left) {
            finish();
        }
    }

    /**
     * Turns a detail map keyed by short codes into labelled rows, one for each of the twelve codes
     * that has a non-empty value, sorted by ascending time. A null map gives an empty list, never
     * null.
     */
    List<ItemDetail> buildCargoDetails(Map data) {
        List<ItemDetail> details = new ArrayList();
        if (data == null) return details;
        // ==================================== 详情字段获取
        String k7 = getNonEmptyString(data, "7");
        String kL = getNonEmptyString(data, "L");
        String kJ = getNonEmptyString(data, "J");
        String kG = getNonEmptyString(data, "G");
        String kC = getNonEmptyString(data, "C");
        String kP = getNonEmptyString(data, "P");
        // Keys are case-sensitive, so "b" and "B" are separate codes with separate labels.
        String kb = getNonEmptyString(data, "b");
        String b1 = getNonEmptyString(data, "S1");
        String b2 = getNonEmptyString(data, "S2");
        String kK = getNonEmptyString(data, "K");
        String kB = getNonEmptyString(data, "B");
        String kR = getNonEmptyString(data, "R");
        // ==================================== 详情字段获取

        if (k7 != null) details.add(new ItemDetail("直接申报成功", k7, 1));
        if (kL != null) details.add(new ItemDetail("入海关预录入库", kL, 2));
        // J and G share one label, so both can appear as separate rows with their own times.
        if (kJ != null) details.add(new ItemDetail("审结", kJ, 3));
        if (kG != null) details.add(new ItemDetail("审结", kG, 4));
        if (kC != null) details.add(new ItemDetail("查验", kC, 5));
        if (kP != null) details.add(new ItemDetail("放行", kP, 6));
        if (kb != null) details.add(new ItemDetail("申请检验检疫成功", kb, 6));
        if (b1 != null) details.add(new ItemDetail("申请检验检疫被抽批抽中", b1, 6));
        if (b2 != null) details.add(new ItemDetail("已检验检疫合格", b2, 6));
        if (kK != null) details.add(new ItemDetail("通关无纸化担保放行", kK, 7));
        if (kB != null) details.add(new ItemDetail("担保放行", kB, 7));
        if (kR != null) details.add(new ItemDetail("结关", kR, 8));

        // Integer.compare(c, 0) keeps the sign, giving ascending time, the opposite of the
        // finished steps. Collections.sort is stable, so equal times keep the insertion order
        // above.
        if (details.size() > 0) Collections.sort(details, (o1, o2) -> Integer.compare(o1.getTime().compareTo(o2.getTime()), 0));

        return details;
    }

    /**
     * Immutable label and time pair for one row of a step's nested detail list.
     */
    private class ItemDetail {
        private final String name;
        private final String time;
        private final int order;

        public ItemDetail(String name, String time, int order) {
            this.name = name;
            this.time = time;
            this.order = order;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * One timeline step. state is "finish" or "wait", time is null for most waiting steps, and
     * order ranks a step within its timeline. details are set only on finished declaration and
     * release steps.
     */
    private class StatusEntry {
        String name;
        String state;
        String time;
        int order;
        List<ItemDetail> details;

        public StatusEntry(String name, String state, String time, int order) {
            this.name = name;
            this.state = state;
            this.time = time;
            this.order = order;
        }

        public String getTime() {
            return time;
        }

        public void setDetails(List<ItemDetail> details) {
            this.details = details;
        }

        public List<ItemDetail> getDetails() {
            return details;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Renders the outer timeline with one layout and LocalViewHolder for every row, and the look
     * of each row depends on the entry's state.
     */
    public class LocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<StatusEntry> items;

        public LocalAdapter(Context context, List<StatusEntry> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces only the list reference, so callers must notify a change afterwards.
         */
        public void setItems(List<StatusEntry> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Any state other than "finish" renders as pending. Rows are recycled, so each branch
         * resets the views it changes: a finished row restores time visibility, and a pending row
         * hides both time and nested list.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StatusEntry item = items.get(position);
            if ("finish".equals(item.getState())) {
                LocalViewHolder viewHolder = (LocalViewHolder) holder;
                ((LocalViewHolder) holder).statusName.setTextColor(context.getResources().getColor(R.color.black));
                ((LocalViewHolder) holder).img.setImageResource(R.drawable.customs_logistics_detail_finish_icon);
                ((LocalViewHolder) holder).statusTime.setVisibility(View.VISIBLE);
                ((LocalViewHolder) holder).statusTime.setText(item.getTime());
                // A new layout manager and InnerAdapter are created on every bind of a row that
                // has details.
                if (item.getDetails() != null) {
                    viewHolder.innerRecyclerView.setVisibility(View.VISIBLE);
                    viewHolder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    InnerAdapter adapter = new InnerAdapter(context, item.getDetails());
                    viewHolder.innerRecyclerView.setAdapter(adapter);
                } else viewHolder.innerRecyclerView.setVisibility(View.GONE);
            } else {
                ((LocalViewHolder) holder).statusName.setTextColor(context.getResources().getColor(R.color.transport_status_table_name));
                ((LocalViewHolder) holder).img.setImageResource(R.drawable.customs_logistics_detail_future_icon);
                ((LocalViewHolder) holder).statusTime.setVisibility(View.GONE);
                ((LocalViewHolder) holder).innerRecyclerView.setVisibility(View.GONE);
            }
            ((LocalViewHolder) holder).statusName.setText(item.getName());
        }

        /**
         * There is a single view type, so viewType plays no part.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_customs_logistics_status_detail,
                    parent, false);
            return new LocalViewHolder(view);
        }

        /**
         * The generated binding fills these fields through ButterKnife.bind in the constructor.
         */
        public class LocalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.status_name)
            TextView statusName;
            @BindView(R.id.status_time)
            TextView statusTime;
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.inner_recyclerview)
            RecyclerView innerRecyclerView;

            public LocalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Lists the detail rows of one step, taking name and time from each ItemDetail.
         */
        public class InnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final Context context;
            private final List<ItemDetail> details;

            public InnerAdapter(Context context, List<ItemDetail> details) {
                this.context = context;
                this.details = details;
            }

            /**
             * A null detail list shows zero rows.
             */
            @Override
            public int getItemCount() {
                return details != null ? details.size() : 0;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((InnerViewHolder) holder).statusName.setText(details.get(position).getName());
                ((InnerViewHolder) holder).statusTime.setText(details.get(position).getTime());
            }

            /**
             * Inflates the inner row layout, whose ids the inner holder binding expects.
             */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_customs_logistics_status_inner,
                        parent, false);
                return new InnerViewHolder(view);
            }

            public class InnerViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.status_name)
                TextView statusName;
                @BindView(R.id.status_time)
                TextView statusTime;

                public InnerViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }
        }
    }
}
