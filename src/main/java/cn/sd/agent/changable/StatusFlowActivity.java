/*
 * Shows a bill's status flow as swipeable pages, one StatusFlowFragment per related delivery
 * order, or a single page when there are none. initUI reads the bill from the ITEM_DATA extra and
 * calls searchBills. That method re-fetches the bill row and may call loadDeliveryOrders to get
 * the orders. Each path ends in refreshPages, which rebuilds the pager from the shared itemData
 * and deliveryOrders fields. Sticky LabelInfo events and matching push messages rerun the lookup
 * through onEvent, and page swipes keep the title and counter in step with the visible order.
 */
package cn.sd.agent.changable;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.agent.model.EmptyMarkerF;
import cn.sd.agent.model.LabelInfo;
import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.umeng.message.entity.UMessage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class StatusFlowActivity extends BaseActivity {

    Unbinder unbinder;
    LayoutInflater layoutInflater;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.page_num)
    TextView pageNum;
    /**
     * Latest bill row; searchBills and onEvent replace it with a matching result, and every page's
     * arguments carry it serialized.
     */
    private JSONObject itemData;
    /**
     * Time window of the list query in yyyy-MM-dd HH:mm:ss; the start is reset to the epoch text
     * before each search.
     */
    private String queryStartTime, queryTime;
    /**
     * currentBillNo and currentMasterBillNo drive the title; searchKeyword is what the list query
     * searches for, with masterBillNo as the fallback.
     */
    private String currentBillNo, currentMasterBillNo, searchKeyword, masterBillNo;
    private long createDate;
    /**
     * Related orders; while null the pager shows one page built from itemData alone.
     */
    private List<JSONObject> deliveryOrders;
    /**
     * From the SEND_DO_AND_EIR extra; handed to the first fragment the adapter creates, then
     * cleared.
     */
    private boolean sendDoAndEir = false;

    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the registration at the end of initUI, so no LabelInfo or push event reaches
        // the activity after it is freed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_status_flow);
        // Binding must follow addContentView, since viewPager and pageNum are found in that
        // layout.
        unbinder = ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(this);
        sendDoAndEir = getIntent().getBooleanExtra("SEND_DO_AND_EIR", false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentBillNo = deliveryOrders.get(position).getJSONObject("deliveryOrder").getString("billNo");
                String masterBillNo = deliveryOrders.get(position).getJSONObject("deliveryOrder").getString("masterBillNo");
                currentMasterBillNo = masterBillNo == null ? "" : masterBillNo;
                updatePageInfo(position, deliveryOrders.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starting the window at the epoch text leaves the query bounded only by the current time.
        queryStartTime = "1970-01-01 00:00:00";
        itemData = JSON.parseObject(getIntent().getStringExtra("ITEM_DATA"));
        setTopBar(R.drawable.icon_back, itemData.getString("BILL_NO"), 0);
        // The keyword starts as the bill number; when that is empty, the master bill number is
        // searched and shown instead.
        currentBillNo = searchKeyword = itemData.getString("BILL_NO");
        masterBillNo = itemData.getString("MASTER_BILL_NO");
        // Read as 0 when absent; later used with the master bill number to pick this same row out
        // of the search results.
        createDate = itemData.getLongValue("CREATE_DATE");
        masterBillNo = masterBillNo == null ? "" : masterBillNo;
        currentMasterBillNo = masterBillNo == null ? "" : masterBillNo;
        queryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTimeInMillis());
        setTopBar(R.drawable.icon_back, TextUtils.isEmpty(searchKeyword) ? masterBillNo : searchKeyword, 0);
        Log.i("StatusFlowActivity", itemData.toJSONString());
        searchBills();
        // A sticky LabelInfo posted earlier is delivered to onEvent as soon as registration
        // happens, which starts a second lookup.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_left:
                finish();
                break;
        }
    }

    /**
     * Fetches the orders related to itemData's DELIVERY_ORDER_ID. On success it stores them, sets
     * the counter for page 0 and rebuilds the pager. A failure response goes through onError,
     * which shows failReason or a default message.
     */
    private void loadDeliveryOrders() {
        createDialog(false);
        WebRequest.getInstance().getRelatedDeliveryOrder(itemData.getString("DELIVERY_ORDER_ID"), new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // A response arriving after finish is ignored, so a closing activity's views are
                // not touched.
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                if (!jsonObject.getBooleanValue("success")) {
                    onError(new Throwable(jsonObject.getString("failReason")));
                    return;
                }
                Log.e("StatusFlowActivity", "getRelationDeliveryOrder: " + jsonObject);
                deliveryOrders = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), JSONObject.class);
                Log.e("StatusFlowActivity", "onNext: .." + (deliveryOrders.isEmpty() ? "" : JSON.toJSONString(deliveryOrders.get(0))));
                updatePageInfo(0, deliveryOrders.size());
                refreshPages();
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                showMessage(e!=null&&!TextUtils.isEmpty(e.getMessage())?e.getMessage():"获取电子提货单列表失败");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void searchBills() {
        createDialog(false);
        // Requests the first page of ten rows between queryStartTime and queryTime.
        WebRequest.getInstance().listDeliveryOrders(1, 10, TextUtils.isEmpty(searchKeyword) ? masterBillNo : searchKeyword, null, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                dismissDialog();
                if (jsonObject == null || !jsonObject.getBooleanValue("success")) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                JSONArray jsonArray = null;

                try {
                    jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a row with the same master bill number and exactly the same create date
                // replaces itemData; a row whose CREATE_DATE differs by one millisecond is passed
                // over, and with no match the pager is rebuilt from the old itemData.
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if ((masterBillNo.equals(jsonArray.getJSONObject(i).getString("MASTER_BILL_NO"))) && createDate == (jsonArray.getJSONObject(i).getLongValue("CREATE_DATE"))) {
                            itemData = jsonArray.getJSONObject(i);
                            // Related orders are fetched only for a row with a delivery order id,
                            // PROCESS_STATUS "1" and a type other than grant-only or real-deposit;
                            // any other matching row just rebuilds the pager.
                            if (!TextUtils.isEmpty(itemData.getString("DELIVERY_ORDER_ID")) && "1".equals(itemData.getString("PROCESS_STATUS")) && !"grant-only".equals(itemData.getString("type")) && !"real-deposit".equals(itemData.getString("type"))) {
                                loadDeliveryOrders();
                                return;
                            } else {
                                refreshPages();
                                return;
                            }
                        }
                    }
                }
                refreshPages();
            }

            @Override
            public void onError(Throwable e) {
                // The pager is still built on failure, so a page from the original itemData
                // appears.
                dismissDialog();
                refreshPages();
            }

            @Override
            public void onComplete() {

            }
        }, null, queryStartTime, queryTime);
    }

    /**
     * Hides the counter below two orders; otherwise it shows the page one-based, so page 2 of 5
     * reads "3/5". The title prefers the current bill number over the master bill.
     */
    private void updatePageInfo(int page, int totalCount) {
        if (totalCount < 2) {
            pageNum.setVisibility(View.GONE);
        } else {
            pageNum.setVisibility(View.VISIBLE);
            pageNum.setText((page + 1) + "/" + totalCount);
        }
        setTopBar(R.drawable.icon_back, TextUtils.isEmpty(currentBillNo) ? currentMasterBillNo : currentBillNo, 0);
    }

    private void refreshPages() {
        if (viewPager == null) return;
        // A fresh adapter makes every page be recreated from the current fields instead of reusing
        // old fragments.
        viewPager.setAdapter(new FlowPagerAdapter(getSupportFragmentManager(), null));
        if (deliveryOrders != null && deliveryOrders.size() > 0) {
            // Jumps without animation to the order whose billNo equals currentBillNo; with orders
            // A, B, C and current B, page 1 is selected and the counter reads "2/3".
            for (int i = 0; i < deliveryOrders.size(); i++) {
                if (currentBillNo != null && currentBillNo.equals(deliveryOrders.get(i).getJSONObject("deliveryOrder").getString("billNo"))) {
                    viewPager.setCurrentItem(i, false);
                    updatePageInfo(i, deliveryOrders.size());
                    return;
                }
            }
            // With no match, a non-blank first-order bill number becomes current and the title is
            // refreshed with the counter hidden.
            String billNo = deliveryOrders.get(0).getJSONObject("deliveryOrder").getString("billNo");
            if (StringUtils.isNotBlank(billNo)) {
                currentBillNo = billNo;
                updatePageInfo(0, 0);
            }
        }
    }

    /**
     * The label's name becomes the current bill. A non-null remark replaces the keyword, master
     * bill and current bill, and only then is the sticky event removed, so a remark-less label
     * stays sticky for later registrations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LabelInfo labelInfo) {
        createDialog(false);
        currentBillNo = labelInfo.getName();
        queryStartTime = "1970-01-01 00:00:00";
        if (labelInfo.getRemark() != null) {
            searchKeyword = labelInfo.getRemark();
            masterBillNo = labelInfo.getRemark();
            currentBillNo = labelInfo.getRemark();
            EventBus.getDefault().removeStickyEvent(labelInfo);
        }
        queryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTimeInMillis());
        // Unlike searchBills, this falls back to the master bill only when the keyword is null,
        // not when it is empty, and sends no end time.
        WebRequest.getInstance().listDeliveryOrders(1, 10, searchKeyword == null ? masterBillNo : searchKeyword, null, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (!jsonObject.getBooleanValue("success")) {
                    onError(new Throwable(jsonObject.getString("failReason")));
                    return;
                }
                try {
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Rows are matched on master bill number alone, without the create date.
                        if (masterBillNo.equals(jsonArray.getJSONObject(i).getString("MASTER_BILL_NO"))) {
                            itemData = jsonArray.getJSONObject(i);
                            // Has no type check; a matching row that fails this test clears
                            // deliveryOrders, giving a single page, and its non-blank BILL_NO
                            // becomes current.
                            if (!TextUtils.isEmpty(itemData.getString("DELIVERY_ORDER_ID")) && "1".equals(itemData.getString("PROCESS_STATUS"))) {
                                loadDeliveryOrders();
                                return;
                            } else {
                                if (StringUtils.isNotBlank(itemData.getString("BILL_NO"))) {
                                    currentBillNo = itemData.getString("BILL_NO");
                                }
                                deliveryOrders = null;
                                updatePageInfo(0, 0);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshPages();
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e != null && !StringUtils.isBlank(e.getMessage()) ? e.getMessage() : "请求出错");
                refreshPages();
                dismissDialog();
            }

            @Override
            public void onComplete() {

            }
        }, null, queryStartTime, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUMengEvent(UMessage message) {
        org.json.JSONObject jsonObject = message.getRaw();
        String billNo;
        try {
            org.json.JSONObject data = jsonObject.getJSONObject("extra");
            String value = data.getString("data");
            billNo = JSON.parseObject(value).getString("billNo");
            if (billNo != null && (billNo.equals(searchKeyword) || billNo.equals(masterBillNo))) {
                onEvent(new LabelInfo(billNo));
            }
            EventBus.getDefault().post(new EmptyMarkerF());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each page's arguments come from the activity's fields at the moment that page is created.
     */
    private class FlowPagerAdapter extends FragmentStatePagerAdapter {

        public FlowPagerAdapter(FragmentManager fm, List<JSONObject> list) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new StatusFlowFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("item_data", itemData.toJSONString());
            // Without orders the delivery string is empty, so the fragment works from item_data
            // alone.
            mBundle.putString("delivery_data", (deliveryOrders == null || deliveryOrders.size() == 0) ? "" : JSON.toJSONString(deliveryOrders.get(position)));
            mBundle.putBoolean("SEND_DO_AND_EIR", sendDoAndEir);
            fragment.setArguments(mBundle);
            // Only the first fragment created gets the flag's true value; pages recreated later
            // get false.
            sendDoAndEir = false;
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list still gives one page for the bill itself; three orders give three pages.
            return deliveryOrders == null ? 1 : deliveryOrders.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Zero-based, e.g. "page:0".
            return "page:" + position;
        }
    }
}
