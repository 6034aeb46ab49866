/*
 * Shows the status history of one bill or delivery order and offers the actions allowed at its
 * current stage. onCreateView reads the JSON arguments "item_data" (list mode) and "delivery_data"
 * (detail mode) into shared fields. showStatusDetails then fills the header badges and detail
 * rows, and loadStatusRecords fetches the status records from WebRequest. The first record becomes
 * the header entry and the rest feed StatusFlowAdapter. Buttons are picked from the status code,
 * the user label in type, and flags such as extracted, deliveryStatus and equipmentStatus.
 * btnShownSlots lets each kind of row button appear on only one row. Each action calls WebRequest
 * with an Observer that checks isAlive and "success", then posts refresh events or finishes the
 * host activity.
 */
package cn.sd.agent.changable;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.agent.HuodaiBaseFragment;
import cn.sd.agent.cache.JsonArrayCache;
import cn.sd.agent.main.NewEntrustActivity;
import cn.sd.agent.model.EmptyMarkerF;
import cn.sd.agent.model.LabelInfo;
import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.util.UniMPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.http.WebRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.widgets.MessageDialog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Many fields assigned without a declaration here, such as entrustId, accountCode, orderId,
 * depositCode, processStatus, deliveryStatus, equipmentStatus, edoAllowed, eirAllowed and the
 * selected company fields, are inherited from HuodaiBaseFragment. The code in this class shares
 * them with inherited helpers like sendOrders and loadEnteList.
 */
public class StatusFlowFragment extends HuodaiBaseFragment{
    private View rootView;
    /**
     * There are two unbinders because two objects are bound. bodyUnbinder binds this fragment to
     * rootView, and headUnbinder binds headDetailHolder to headerView. onDestroyView releases
     * both, skipping either one that was never set.
     */
    private Unbinder bodyUnbinder = null, headUnbinder = null;

    /**
     * Read from the SEND_DO_AND_EIR argument. When true, the first successful loadStatusRecords
     * sends both documents automatically, but only if accountCode matches the delivery order's
     * billNo. firstLoad stops this from repeating on later reloads.
     */
    private boolean sendDoAndEir;
    @BindView(R.id.status_list)
    ListView flowList;

    /**
     * These header widgets are looked up by id in onCreateView. headerView is added to flowList as
     * a list header, so it scrolls with the rows and shows the newest status record.
     */
    View headerView;
    ImageView statusLine, statusMask, statusDot;

    TextView currStatusText, btnRightView, btnExtraView, operationDateText;
    TextView btnNegativeView, btnNeutralView, btnPositiveView;

    View edoRecvView; // 电子提货单接收状态
    ImageView edoRecvIcon;
    TextView edoRecvContent;

    View eirRecvView; // 设备交接单接收状态
    ImageView eirRecvIcon;
    TextView eirRecvContent;

    View edoSendView; // 电子提货单发送状态
    ImageView edoSendIcon;
    TextView edoSendContent;

    View eirSendView; // 设备交接单发送状态
    ImageView eirSendIcon;
    TextView eirSendContent;

    TextView btnEdoReview; // 电子提货单查看
    TextView btnEirReview; // 电子设备交接单查看

    View depositView; // 自动押箱申请信息
    ImageView depositIcon;
    TextView depositContent;

    ImageView questionIcon; // 问题
    TextView questionContent;

    /**
     * Copied from MyApplication.statusMap in onCreateView. getStatusText consults it after its
     * hard-coded codes and before falling back to string resources named
     * "transport_status_<code>".
     */
    Map<String, String> statusMap;

    private StatusFlowAdapter adapter;
    /**
     * Filled by loadStatusRecords from the server response. Element 0 is shown in the header and
     * then removed, so the adapter only renders the remaining records. A null list gives the
     * adapter zero rows.
     */
    private List<JSONObject> statusRecords;
    @BindView(R.id.tab_error_img)
    ImageView mErrorImg;
    @BindView(R.id.tab_error_tip)
    TextView mErrorTip;
    @BindView(R.id.status_refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Set in onCreate from the host activity. The adapter uses it to inflate each row, so rows can
     * be built before onCreateView's own inflater parameter goes out of scope.
     */
    private LayoutInflater inflater;
    /**
     * itemData comes from the list screen and uses upper-case keys such as BILL_NO. deliveryData
     * carries the nested "deliveryOrder" and "entrust" objects with camel-case keys. When
     * deliveryOrder is present it wins over itemData wherever both could supply a value.
     */
    private JSONObject itemData; // 提单
    private JSONObject deliveryData; //提货单
    private JSONObject deliveryOrder, entrust;
    private ItemStatusFlowHeadDetailViewHolder headDetailHolder;

    TextView headDetailToggle; // 详情展开/收起
    TextView headDetailToggleAutoDeposit; // 自动押箱时的详情展开/收起

    private StatusFlowActivity flowActivity;
    /**
     * Stops a second loadStatusRecords call from starting while one is in flight. It is cleared in
     * both onNext and onError, so a failed request does not block later refreshes.
     */
    private boolean relationLoading = false; // 加载状态记录标志
    /**
     * Taken from the "showBillNoFlag" field of the status response. When true, records whose
     * billNo matches neither accountCode nor masterBillNo are dropped before display.
     */
    private boolean showBillNoFlag = false; // 显示提单信息标识
    private boolean firstLoad = true; //自动调用

    /**
     * "1" shows the deposit summary view. fillHeadDetail also uses it to pick between the two
     * detail toggles, and only itemData can set it.
     */
    private String autoApplyDepositFlag;

    /**
     * latestStatusCode holds the code of the newest record, taken before that record is removed
     * from the list. setupRowButton reads it to decide whether the row for "5250" gets its button.
     */
    private String minDateTime, maxDateTime, latestStatusCode;

    // 按键显示管理
    private int[] btnShownSlots = new int[8];

    /**
     * Read from fcStatus or FC_STATUS. A value of 2 makes showStatusButtons leave every header
     * action button hidden.
     */
    private int fcStatus = 0;
    String canReturn;// 可退场
    String masterBillNo, voyageNo, vesselEName, contEnteName;
    String printEnterpriseCode, printEnterpriseName, forwarderName;
    String companyName, socialCreditCode;
    /**
     * extracted is true when processStatus is "1", which is forced in detail mode. sendEirNeed and
     * hasReceipt decide whether the EIR send and view buttons appear. showEirDetail is computed by
     * shouldShowEirDetail.
     */
    boolean realDepositEnte, extracted, sendEirNeed, showEirDetail;
    /**
     * 0 means no matching equipment interchange receipt, 1 means every container has one, and 2
     * means only some do. In detail mode computeContainerMatchState derives it; in list mode it
     * comes from HAS_RECEIPT.
     */
    int hasReceipt;
    /**
     * Starts as an empty string rather than null. showStatusDetails overwrites it before
     * onCreateView passes it to showCurrentStatus as the placeholder header status.
     */
    String flowStatus = "";
    String type = ""; // 提货单模块的用户标签
    String sendStatus = ""; // 发送状态

    @Override
    public void refreshData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order below matters. Views are inflated and bound first, then the button slots are
        // reset, then the header fields are looked up, and only after that can showStatusDetails
        // and showCurrentStatus write into them.
        rootView = inflater.inflate(R.layout.fragment_status_flow, null);
        headerView = inflater.inflate(R.layout.item_status_flow_head,null);
        bodyUnbinder = ButterKnife.bind(this, rootView);
        headDetailHolder = new ItemStatusFlowHeadDetailViewHolder();
        headUnbinder = ButterKnife.bind(headDetailHolder, headerView);

        flowList.setOnItemClickListener(flowItemClickListener);
        // Resets every slot to -2 before any setupRowButton call. Otherwise the zeroed array would
        // read as "claimed by row 0", and the header's claim with position -1 would fail.
        resetButtonSlots();
        mRefreshLayout.setOnRefreshListener(this::onRefreshList);

        statusLine = headerView.findViewById(R.id.status_line);
        statusMask = headerView.findViewById(R.id.status_mask);
        statusDot = headerView.findViewById(R.id.status_dot);

        currStatusText = headerView.findViewById(R.id.curr_status);
        btnRightView = headerView.findViewById(R.id.btn_right);
        btnExtraView = headerView.findViewById(R.id.btn_extra);
        operationDateText = headerView.findViewById(R.id.operation_date);

        btnNegativeView = headerView.findViewById(R.id.btn_negative);
        btnNeutralView = headerView.findViewById(R.id.btn_neutral);
        btnPositiveView = headerView.findViewById(R.id.btn_positive);

        edoRecvView = headerView.findViewById(R.id.view_edo_recv);
        edoRecvIcon = headerView.findViewById(R.id.icon_edo_recv);
        edoRecvContent = headerView.findViewById(R.id.content_edo_recv);

        eirRecvView = headerView.findViewById(R.id.view_eir_recv);
        eirRecvIcon = headerView.findViewById(R.id.icon_eir_recv);
        eirRecvContent = headerView.findViewById(R.id.content_eir_recv);

        edoSendView = headerView.findViewById(R.id.view_edo_send);
        edoSendIcon = headerView.findViewById(R.id.icon_edo_send);
        edoSendContent = headerView.findViewById(R.id.content_edo_send);

        eirSendView = headerView.findViewById(R.id.view_eir_send);
        eirSendIcon = headerView.findViewById(R.id.icon_eir_send);
        eirSendContent = headerView.findViewById(R.id.content_eir_send);

        btnEdoReview = headerView.findViewById(R.id.btn_edo_review);
        btnEirReview = headerView.findViewById(R.id.btn_eir_review);

        depositView = headerView.findViewById(R.id.view_deposit);
        depositIcon = headerView.findViewById(R.id.icon_deposit);
        depositContent = headerView.findViewById(R.id.content_deposit);

        questionIcon = headerView.findViewById(R.id.icon_question);
        questionContent = headerView.findViewById(R.id.content_qustion);

        // The header is added here, while the adapter is only attached later in refreshStatusList
        // after records arrive. So the header is already in place when the list first gets its
        // data.
        flowList.addHeaderView(headerView);
        // getArguments() is dereferenced without a check, so the fragment must be created with an
        // arguments Bundle. Either JSON string may describe a missing object, which leaves the
        // matching field null.
        itemData = JSON.parseObject(getArguments().getString("item_data"));
        deliveryData = JSON.parseObject(getArguments().getString("delivery_data"));
        sendDoAndEir = getArguments().getBoolean("SEND_DO_AND_EIR", false);
        if (deliveryData != null){
            deliveryOrder = deliveryData.getJSONObject("deliveryOrder");
            entrust = deliveryData.getJSONObject("entrust");
        }
        headDetailToggle = headerView.findViewById(R.id.itemStatusFlowHeadDetailToggle);
        // Both toggles call the same toggleHeadDetail. fillHeadDetail makes at most one of them
        // visible, depending on autoApplyDepositFlag.
        headDetailToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHeadDetail();
            }
        });


        headDetailToggleAutoDeposit = headerView.findViewById(R.id.itemStatusFlowHeadDetailToggleAutoDeposit);
        headDetailToggleAutoDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHeadDetail();
            }
        });
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        minDateTime = "1970-01-01 00:00:00";
        maxDateTime = String.format("%s 23:59:59", dateFormat.format(new Date(System.currentTimeMillis())));
        statusMap = MyApplication.statusMap;
        Log.e("StatusFlowFragment", "onCreateView: 状态字典：" + statusMap);
        // Must run before showCurrentStatus below. It sets flowStatus, type, extracted and the
        // send and receipt states that the button logic reads.
        showStatusDetails();
        // The entrust id comes from the nested "entrust" object in detail mode, else from
        // ENTRUST_ID in the list item. It stays as inherited when neither source exists.
        if (entrust != null){
            entrustId = entrust.getString("id");
        }else{
            if (itemData != null) {
                entrustId = itemData.getString("ENTRUST_ID");
            }
        }

        // Detail mode. Every identifier comes from deliveryOrder. canReturn is only set in this
        // branch, so in list mode it keeps its prior value and the "1".equals(canReturn) tests in
        // showStatusButtons depend on that.
        if (deliveryOrder != null) { // 查看详情模式
            // 初始化提单号
            accountCode = deliveryOrder.getString("billNo");
            masterBillNo = deliveryOrder.getString("masterBillNo");
            orderId = deliveryOrder.getString("id");
            depositCode = deliveryOrder.getString("depositCode");
            printEnterpriseCode = deliveryOrder.getString("printEnterpriseCode");
            fcStatus = deliveryOrder.getIntValue("fcStatus");
            defaultCompanyCode = deliveryOrder.getString("useContEnteCode");
            defaultCompanyName = deliveryOrder.getString("useContEnteName");
            voyageNo = deliveryOrder.getString("voyageNo");
            vesselEName = deliveryOrder.getString("vesselEName");
            contEnteName = deliveryOrder.getString("useContEnteName"); // 实际用箱企业
            canReturn = deliveryOrder.getString("canReturn");


            realDepositEnte = deliveryOrder.getBooleanValue("isRealDepositEnte");
            // Asynchronous. companyName and socialCreditCode are filled in whenever the user-info
            // call returns, not before the lines below run.
            loadHolderInfo();

            // Shows flowStatus with the order's creation time as a provisional header until
            // loadStatusRecords replaces it with the newest record. Passing true sends it through
            // showStatusButtons.
            showCurrentStatus(flowStatus, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(deliveryOrder.getLongValue("cDate")), true);
            // In both modes records are loaded only after the header has been built, because the
            // response handler calls showCurrentStatus and refreshStatusList on these views.
            loadStatusRecords();
        }else {
            // List mode reads the same values from the upper-case keys of itemData. If itemData is
            // also null, nothing is loaded and the header keeps whatever showStatusDetails set.
            if (itemData != null) {
                accountCode = itemData.getString("BILL_NO");
                masterBillNo = itemData.getString("MASTER_BILL_NO");
                orderId = itemData.getString("DELIVERY_ORDER_ID");
                depositCode = itemData.getString("DEPOSIT_CODE");
                printEnterpriseCode = itemData.getString("PRINT_ENTERPRISE_CODE");
                fcStatus = itemData.getIntValue("FC_STATUS");
                defaultCompanyCode = itemData.getString("USE_CONT_ENTE_CODE");
                defaultCompanyName = itemData.getString("USE_CONT_ENTE_NAME");
                voyageNo = itemData.getString("VOYAGE_NO");
                vesselEName = itemData.getString("VESSEL_E_NAME");
                contEnteName = itemData.getString("USE_CONT_ENTE_NAME"); // 实际用箱企业
                realDepositEnte = itemData.getBooleanValue("isRealDepositEnte");

                showCurrentStatus(flowStatus, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(itemData.getLongValue("CREATE_DATE")), true);
                loadStatusRecords();
            }
        }


        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so inflater and flowActivity are ready there. The host
        // must be a StatusFlowActivity, or the cast throws ClassCastException.
        inflater = LayoutInflater.from(getActivity());
        flowActivity = (StatusFlowActivity)getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (bodyUnbinder != null) {
            bodyUnbinder.unbind();
        }
        if (headUnbinder != null) {
            headUnbinder.unbind();
        }
        // countdownDisposable is inherited. Disposing it here stops its RxJava subscription from
        // running after the views it could touch are gone.
        if (countdownDisposable!=null){
            countdownDisposable.dispose();
        }
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    private AdapterView.OnItemClickListener flowItemClickListener = (parent, view, position, id) -> {
    };

    /**
     * The adapter is created on the first successful load and attached then. Later loads reuse it
     * and only call notifyDataSetChanged, since it reads statusRecords directly.
     */
    private void refreshStatusList() {
        if (adapter == null) {
            adapter = new StatusFlowAdapter();
            flowList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flips the detail block between shown and hidden. Both toggle labels are updated because
     * either toggle may be the visible one.
     */
    private void toggleHeadDetail() {
        if (headDetailHolder.itemStatusFlowHeadDetailLayout.getVisibility() == View.VISIBLE) {
            headDetailHolder.itemStatusFlowHeadDetailLayout.setVisibility(View.GONE);
            headDetailToggle.setText("展开");
            headDetailToggleAutoDeposit.setText("展开");
        } else {
            headDetailHolder.itemStatusFlowHeadDetailLayout.setVisibility(View.VISIBLE);
            headDetailToggle.setText("收起");
            headDetailToggleAutoDeposit.setText("收起");
        }
    }

    /**
     * Looks only at the first EIR in deliveryData. It returns that EIR's forwarderName when its
     * forwarderOrgCode9 is non-null and differs from the order's holdEnteOrgCode9. Equal codes, a
     * null code, or no EIRs give "". It is called only in detail mode, so deliveryOrder is set.
     */
    private String resolveForwarderName() {
        JSONArray eirs = deliveryData.getJSONArray("eirs");
        if (eirs != null && eirs.size() != 0) {
            String orgCode =eirs.getJSONObject(0).getString("forwarderOrgCode9");
            String holdEnteOrgCode = deliveryOrder.getString("holdEnteOrgCode9");
            if (orgCode != null && !orgCode.equals(holdEnteOrgCode)){
                return eirs.getJSONObject(0).getString("forwarderName");
            }
        }
        return "";
    }

    /**
     * The grant-only and real-deposit labels always qualify. Other labels qualify only if some
     * EIR's billNo equals accountCode. For example, with accountCode "B1" and EIR bill numbers
     * ["B2", "B1"], the loop stops at index 1 and returns true.
     */
    private boolean shouldShowEirDetail() {
        if ("grant-only".equals(type) || "real-deposit".equals(type)) {
            return true;
        }

        // 其他类型则查找设备交接单上是否有此提单号
        if (null == deliveryData) return false;
        JSONArray eirs = deliveryData.getJSONArray("eirs");
        if (eirs == null || eirs.size() == 0) return false;

        boolean hasDepositEirItem = false;
        for (int i = 0; i < eirs.size(); ++i) {
            if (accountCode.equals(eirs.getJSONObject(i).getString("billNo"))) {
                hasDepositEirItem = true;
                break;
            }
        }

        return hasDepositEirItem;
    }

    /**
     * 获取提货人信息
     */
    private void loadHolderInfo() {
        // A null result is routed to onError, which only logs. The holder fields then stay as they
        // were and no message is shown.
        WebRequest.getInstance().getUserInfo(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject result) {
                if (result == null){
                    onError(new Throwable(getString(R.string.operation_failed)));
                }else {
                    companyName = result.getString("companyName");
                    socialCreditCode = result.getString("socialCreditCode");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("StatusFlowFragment", "获取提货单持有人信息失败" + e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 根据提货单或提单数据显示头部的各项状态
     */
    private void showStatusDetails() {
        // The deposit flag is cleared first, so a refresh without itemData cannot leave an old "1"
        // behind.
        autoApplyDepositFlag = "";
        String depositName;
        String preDepositName;
        String prePrintEnteName;
        String realDepositEnteName;
        String forwarderEnteName;
        long applyDepositTime;
        String transRecvEnteName;
        String allowDepositEnteName;
        long depositCompleteTime;
        if (deliveryOrder != null) {
            flowStatus = deliveryOrder.getString("flowStatus");
            // In detail mode processStatus is forced to "1", which makes extracted true. Receipt
            // state comes from comparing containers with EIRs instead of server flags.
            processStatus = "1";
            sendEirNeed = hasMatchingContainerEir();
            hasReceipt = computeContainerMatchState();
            deliveryStatus = deliveryOrder.getIntValue("sendQdportStatus");
            equipmentStatus = deliveryOrder.getIntValue("receiptSendStatus");
            depositName = deliveryOrder.getString("depositName");
            printEnterpriseName = deliveryOrder.getString("printEnterpriseName");
            preDepositName = deliveryOrder.getString("preDepositName");
            prePrintEnteName = deliveryOrder.getString("prePrintEnteName");
            // forwarderName, which is used by the 5400 and refund logic, comes from
            // resolveForwarderName. forwarderEnteName, shown in the detail rows, is the order's
            // own "forwarderName" field.
            forwarderName = resolveForwarderName();
            applyDepositTime = deliveryOrder.getLongValue("applyDepositTime");
            depositCompleteTime = deliveryOrder.getLongValue("depositCompleteTime");
            allowDepositEnteName = deliveryOrder.getString("enteNmOfAllowDeposit");
            transRecvEnteName = deliveryOrder.getString("TRANS_RECV_ENTE_NAME");
            realDepositEnteName = deliveryOrder.getString("enteNmOfRealDeposit");
            forwarderEnteName = deliveryOrder.getString("forwarderName");
            contEnteName = deliveryOrder.getString("useContEnteName");
            type = deliveryOrder.getString("type");
            sendStatus = deliveryOrder.getString("sendStatus");
        } else if (itemData != null) {
            flowStatus = itemData.getString("FLOW_STATUS");
            processStatus = itemData.getString("PROCESS_STATUS");
            hasReceipt = itemData.getIntValue("HAS_RECEIPT");
            sendEirNeed = itemData.getBooleanValue("SEND_EIR_NEED");
            deliveryStatus = itemData.getIntValue("SEND_QDPORT_STATUS");
            equipmentStatus = itemData.getIntValue("RECEIPT_SEND_STATUS");
            depositName = itemData.getString("DEPOSIT_NAME");
            printEnterpriseName = itemData.getString("PRINT_ENTERPRISE_NAME");
            preDepositName = itemData.getString("PRE_DEPOSIT_NAME");
            prePrintEnteName = itemData.getString("PRE_PRINT_ENTE_NAME");
            applyDepositTime = itemData.getLongValue("APPLY_DEPOSIT_TIME");
            depositCompleteTime = itemData.getLongValue("DEPOSIT_COMPLETE_TIME");
            allowDepositEnteName = itemData.getString("ENTE_NM_OF_ALLOW_DEPOSIT");
            transRecvEnteName = itemData.getString("TRANS_RECV_ENTE_NAME");
            realDepositEnteName = itemData.getString("ENTE_NM_OF_REAL_DEPOSIT");
            forwarderEnteName = itemData.getString("FORWARDER_NAME");
            contEnteName = itemData.getString("USE_CONT_ENTE_NAME");
            type = itemData.getString("type");
        } else {
            applyDepositTime = 0L;
            depositCompleteTime = 0L;
            depositName = "";
            preDepositName = "";
            prePrintEnteName = "";
            allowDepositEnteName = "";
            transRecvEnteName = "";
            realDepositEnteName = "";
            forwarderEnteName = "";
        }
        showEirDetail = shouldShowEirDetail();
        // When both sources exist, itemData fills in blank pre-deposit and pre-print names missing
        // from deliveryOrder.
        if (deliveryOrder != null && itemData != null) {
            if (TextUtils.isEmpty(preDepositName)) {
                preDepositName = itemData.getString("PRE_DEPOSIT_NAME");
            }
            if (TextUtils.isEmpty(prePrintEnteName)) {
                prePrintEnteName = itemData.getString("PRE_PRINT_ENTE_NAME");
            }
        }
        String autoApplyDepositResult;
        String autoApplyDepositFailReason;
        if (itemData != null) {
            autoApplyDepositFlag = itemData.getString("AUTO_APPLY_DEPOSIT_FLAG");
            autoApplyDepositResult = itemData.getString("AUTO_APPLY_DEPOSIT_RESULT");
            autoApplyDepositFailReason = itemData.getString("AUTO_APPLY_DEPOSIT_FAIL_REASON");
        } else {
            autoApplyDepositResult = "";
            autoApplyDepositFailReason = "";
        }
        // extracted is derived after both branches, so a null processStatus counts as not
        // extracted.
        extracted = "1".equals(processStatus);
        Log.e("StatusFlowFragment", "showStatusDetails: flowStatus=" + flowStatus + "; processStatus=" + processStatus);

        // 电子提货单接收状态
        if (!"grant-only".equals(type) && !"real-deposit".equals(type)) {
            edoRecvView.setVisibility(View.VISIBLE);
            if (flowStatus != null && "5300".compareTo(flowStatus) <= 0) {
                if (extracted) {
                    edoRecvContent.setText("已接收已提取");
                    edoRecvContent.setTextColor(getResources().getColor(R.color.colorPrimary));
                    edoRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_en));
                } else {
                    edoRecvContent.setText("已接收未提取");
                    edoRecvContent.setTextColor(getResources().getColor(R.color.red));
                    edoRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_red));
                }
            } else {
                edoRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_recv_un));
                edoRecvContent.setText("未接收");
                edoRecvContent.setTextColor(getResources().getColor(R.color.global_text_normal));
            }
        } else {
            edoRecvView.setVisibility(View.GONE);
        }

        // 设备交接单接收状态
        if (1 != hasReceipt) {
            if (itemData == null || itemData.getString("FLOW_STATUS") == null
                    || itemData.getString("FLOW_STATUS").compareTo("5400") < 0) {
                if (2 == hasReceipt) {
                    eirRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_red));
                    eirRecvContent.setText("接收中");
                    eirRecvContent.setTextColor(getResources().getColor(R.color.red));
                } else {
                    eirRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_un));
                    eirRecvContent.setText("未接收");
                    eirRecvContent.setTextColor(getResources().getColor(R.color.global_text_normal));
                }
            } else {
                eirRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_en));
                eirRecvContent.setText("已接收");
                eirRecvContent.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } else {
            eirRecvIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_recv_en));
            eirRecvContent.setText("已接收");
            eirRecvContent.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // 电子提货单发送状态
        if (deliveryStatus == 1) {
            edoSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_send_en));
            edoSendContent.setText("已发送至港口");
            edoSendContent.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (deliveryStatus == 2) {
            edoSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_send_un));
            edoSendContent.setText("已撤回");
            edoSendContent.setTextColor(getResources().getColor(R.color.global_text_normal));
        } else {
            edoSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_edo_send_un));
            edoSendContent.setText("未发送");
            edoSendContent.setTextColor(getResources().getColor(R.color.global_text_normal));
        }

        // 设备交接单发送状态
        if (1 == equipmentStatus) {
            eirSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_send_en));
            eirSendContent.setText("已发送至港口");
            eirSendContent.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (equipmentStatus == 2) {
            eirSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_send_un));
            eirSendContent.setText("已撤回");
            eirSendContent.setTextColor(getResources().getColor(R.color.global_text_normal));
        } else {
            eirSendIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eir_send_un));
            eirSendContent.setText("未发送");
            eirSendContent.setTextColor(getResources().getColor(R.color.global_text_normal));
        }

        // 自动押箱申请信息
        if ("1".equals(autoApplyDepositFlag)) {
            depositView.setVisibility(View.VISIBLE);
            depositIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_status_deposit_en));
            String depositHtml = String.format("%s受理押箱申请；<br />%s生成设备交接单。<br />%s",
                    preDepositName == null ? "" : preDepositName, prePrintEnteName == null ? "" : prePrintEnteName,
                    "1".equals(autoApplyDepositResult) ? "自动发送押箱申请成功。"
                    : autoApplyDepositFailReason == null ? "" : autoApplyDepositFailReason);
            depositContent.setText(Html.fromHtml(depositHtml));
            depositContent.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            depositView.setVisibility(View.GONE);
        }

        fillHeadDetail(depositName, applyDepositTime, depositCompleteTime, allowDepositEnteName, transRecvEnteName,
                realDepositEnteName, forwarderEnteName);

        // The electronic delivery order view button needs an extracted order and one of the
        // hold-only, hold-grant or hold-trans labels.
        if (extracted && ("hold-only".equals(type) || "hold-grant".equals(type) || "hold-trans".equals(type))) {
            btnEdoReview.setVisibility(View.VISIBLE);
            btnEdoReview.setText("查看");
            btnEdoReview.setOnClickListener(v -> onEDeliveryClick(v));
        } else {
            btnEdoReview.setVisibility(View.GONE);
        }

        // The EIR view button is hidden, and sendEirNeed cleared, only when no receipt exists
        // (hasReceipt <= 0), flowStatus is neither "5370" nor "5340", and flowStatus is null or
        // sorts before "5400". For example, hasReceipt 0 with "5350" hides it, but "5370" or
        // "5400" shows it.
        if (hasReceipt <= 0 && !"5370".equals(flowStatus) && !"5340".equals(flowStatus) && (flowStatus == null || "5400".compareTo(flowStatus) > 0)) {
            sendEirNeed = false;
            btnEirReview.setVisibility(View.GONE);
        } else {
            btnEirReview.setVisibility(View.VISIBLE);
            btnEirReview.setText("查看");
            btnEirReview.setOnClickListener(v -> onViewReceiptClick(v));
        }
    }

    /**
     * 按用户标签填充头部详情
     */
    private void fillHeadDetail(String depositName, long applyDepositTime, long depositCompleteTime,
                                String allowDepositEnteName, String transRecvEnteName,
                                String realDepositEnteName, String forwarderEnteName) {
        // With no user label the detail rows keep their previous visibility and the toggles are
        // not touched. showDeposit is true once flowStatus sorts at or after "5350", so "5360"
        // qualifies and "5340" does not.
        if (type == null) {
            return;
        }
        boolean showDeposit = flowStatus != null && "5350".compareTo(flowStatus) <= 0;
        // The container-user row is set here for every label, because the per-label methods below
        // never touch it.
        if (!TextUtils.isEmpty(contEnteName)) {
            headDetailHolder.useContEnteNameLayout.setVisibility(View.VISIBLE);
            headDetailHolder.useContEnteNameTxt.setText(contEnteName);
        } else {
            headDetailHolder.useContEnteNameLayout.setVisibility(View.GONE);
        }
        // Each case calls a holder method that sets the rows it does not use to GONE. An unknown
        // label hides all rows except the container-user row set above.
        switch (type) {
            case "real-deposit":
                headDetailHolder.showRealDepositDetail(depositName, depositCompleteTime, realDepositEnteName,
                        forwarderEnteName, showDeposit, printEnterpriseName);
                break;
            case "grant-only":
                headDetailHolder.showGrantOnlyDetail(depositName, applyDepositTime, depositCompleteTime,
                        realDepositEnteName, forwarderEnteName, showDeposit, printEnterpriseName);
                break;
            case "hold-only":
                headDetailHolder.showHoldOnlyDetail(depositName, applyDepositTime, depositCompleteTime,
                        realDepositEnteName, showDeposit, printEnterpriseName);
                break;
            case "hold-grant":
                headDetailHolder.showHoldGrantDetail(depositName, applyDepositTime, depositCompleteTime,
                        realDepositEnteName, allowDepositEnteName, showDeposit, printEnterpriseName);
                break;
            case "hold-trans":
                headDetailHolder.showTransRecvDetail(transRecvEnteName);
                break;
            default:
                headDetailHolder.hideAllDetailRows();
                break;
        }
        // The toggles are only offered when at least one detail row is visible. The auto-deposit
        // variant replaces the normal one whenever the deposit summary view is shown.
        if (headDetailHolder.hasVisibleDetail()) {
            if ("1".equals(autoApplyDepositFlag)) {
                headDetailToggle.setVisibility(View.GONE);
                headDetailToggleAutoDeposit.setVisibility(View.VISIBLE);
            } else {
                headDetailToggle.setVisibility(View.VISIBLE);
                headDetailToggleAutoDeposit.setVisibility(View.GONE);
            }
        } else {
            headDetailToggle.setVisibility(View.GONE);
            headDetailToggleAutoDeposit.setVisibility(View.GONE);
        }
    }

    public static class ItemStatusFlowHeadDetailViewHolder {
        /**
         * Each detail entry is a layout plus its text view. Visibility is always set on the
         * layout, while the text is set separately, sometimes even for hidden rows.
         */
        @BindView(R.id.itemStatusFlowHeadDetailLayout)
        public LinearLayout itemStatusFlowHeadDetailLayout;

        // 申请缴纳押金/申请开箱授权时间
        @BindView(R.id.applyDepositTime_layout)
        public LinearLayout applyDepositTimeLayout;
        @BindView(R.id.applyDepositTime_txt)
        public TextView applyDepositTimeTxt;

        // 押金缴纳完成/完成开箱授权时间
        @BindView(R.id.depositCompleteTime_layout)
        public LinearLayout depositCompleteTimeLayout;
        @BindView(R.id.depositCompleteTime_txt)
        public TextView depositCompleteTimeTxt;

        // 实际缴纳押金企业
        @BindView(R.id.enteNmOfRealDeposit_layout)
        public LinearLayout enteNmOfRealDepositLayout;
        @BindView(R.id.enteNmOfRealDeposit_txt)
        public TextView enteNmOfRealDepositTxt;

        // 实际用箱企业
        @BindView(R.id.useContEnteName_layout)
        public LinearLayout useContEnteNameLayout;
        @BindView(R.id.useContEnteName_txt)
        public TextView useContEnteNameTxt;

        // 指定提货人
        @BindView(R.id.forwarderName_layout)
        public LinearLayout forwarderNameLayout;
        @BindView(R.id.forwarderName_txt)
        public TextView forwarderNameTxt;

        // 持有企业名称
        @BindView(R.id.holdEnteName_layout)
        public LinearLayout holdEnteNameLayout;
        @BindView(R.id.holdEnteName_txt)
        public TextView holdEnteNameTxt;

        // 转入企业
        @BindView(R.id.transRecvEnteName_layout)
        public LinearLayout transRecvEnteNameLayout;
        @BindView(R.id.transRecvEnteName_txt)
        public TextView transRecvEnteNameTxt;

        // 押箱场站
        @BindView(R.id.depositName_layout)
        public LinearLayout depositNameLayout;
        @BindView(R.id.depositName_txt)
        public TextView depositNameTxt;

        // 允许缴纳押金的企业/允许开箱的企业
        @BindView(R.id.enteNmOfAllowDeposit_layout)
        public LinearLayout enteNmOfAllowDepositLayout;
        @BindView(R.id.enteNmOfAllowDeposit_txt)
        public TextView enteNmOfAllowDepositTxt;

        /**
         * Leaves useContEnteNameLayout alone, since fillHeadDetail manages that row on its own.
         */
        public void hideAllDetailRows() {
            applyDepositTimeLayout.setVisibility(View.GONE);
            depositCompleteTimeLayout.setVisibility(View.GONE);
            enteNmOfRealDepositLayout.setVisibility(View.GONE);
            depositNameLayout.setVisibility(View.GONE);
            holdEnteNameLayout.setVisibility(View.GONE);
            forwarderNameLayout.setVisibility(View.GONE);
            transRecvEnteNameLayout.setVisibility(View.GONE);
            enteNmOfAllowDepositLayout.setVisibility(View.GONE);
        }
        /**
         * Includes the container-user row, so a non-empty contEnteName alone is enough to show a
         * toggle.
         */
        public boolean hasVisibleDetail() {
            return useContEnteNameLayout.getVisibility() == View.VISIBLE
                    || forwarderNameLayout.getVisibility() == View.VISIBLE
                    || applyDepositTimeLayout.getVisibility() == View.VISIBLE
                    || depositCompleteTimeLayout.getVisibility() == View.VISIBLE
                    || enteNmOfRealDepositLayout.getVisibility() == View.VISIBLE
                    || depositNameLayout.getVisibility() == View.VISIBLE
                    || holdEnteNameLayout.getVisibility() == View.VISIBLE
                    || enteNmOfAllowDepositLayout.getVisibility() == View.VISIBLE
                    || transRecvEnteNameLayout.getVisibility() == View.VISIBLE;
        }

        // 仅持有
        public void showHoldOnlyDetail(
                String depositName,
                long applyDepositTime,
                long depositCompleteTime,
                String realDepositName,
                boolean showDeposit,
                String printEnterpriseName
        ) {
            // Times are epoch milliseconds, and 0 means absent. For example, applyDepositTime 0
            // hides its row and stores "-", while a non-zero value is formatted as yyyy-MM-dd
            // HH:mm:ss.
            forwarderNameLayout.setVisibility(View.GONE);
            transRecvEnteNameLayout.setVisibility(View.GONE);
            enteNmOfAllowDepositLayout.setVisibility(View.GONE);

            applyDepositTimeLayout.setVisibility(applyDepositTime == 0 ? View.GONE : View.VISIBLE);
            applyDepositTimeTxt.setText(applyDepositTime == 0
                    ? "-"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(applyDepositTime));

            depositCompleteTimeLayout.setVisibility(depositCompleteTime == 0 ? View.GONE : View.VISIBLE);
            depositCompleteTimeTxt.setText(depositCompleteTime == 0
                    ? "-"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(depositCompleteTime)
            );

            // Only null hides the real-deposit row. An empty string still shows the row with blank
            // text.
            enteNmOfRealDepositLayout.setVisibility(realDepositName == null ? View.GONE : View.VISIBLE);
            enteNmOfRealDepositTxt.setText(realDepositName == null ? "-" : realDepositName);

            // The yard and holding-company rows appear only when showDeposit is true and the value
            // is non-null. Otherwise their text is cleared to "".
            depositNameLayout.setVisibility((showDeposit && null != depositName) ? View.VISIBLE : View.GONE);
            depositNameTxt.setText(showDeposit && null != depositName ? depositName : "");

            holdEnteNameLayout.setVisibility((showDeposit && printEnterpriseName != null) ? View.VISIBLE : View.GONE);
            holdEnteNameTxt.setText(showDeposit && printEnterpriseName != null ? printEnterpriseName : "");

        }
        // 实际缴纳企业
        public void showRealDepositDetail(
                String depositName,
                long depositCompleteTime,
                String realDepositName,
                String forwarderName, // 指定提货人
                boolean showDeposit,
                String printEnterpriseName
        ) {
            // Unlike realDepositName, the forwarder row uses TextUtils.isEmpty, so both null and
            // "" hide it.
            applyDepositTimeLayout.setVisibility(View.GONE);
            transRecvEnteNameLayout.setVisibility(View.GONE);
            enteNmOfAllowDepositLayout.setVisibility(View.GONE);

            forwarderNameLayout.setVisibility(TextUtils.isEmpty(forwarderName) ? View.GONE : View.VISIBLE);
            forwarderNameTxt.setText(forwarderName);

            enteNmOfRealDepositLayout.setVisibility(realDepositName == null ? View.GONE : View.VISIBLE);
            enteNmOfRealDepositTxt.setText(realDepositName == null ? "-" : realDepositName);

            depositCompleteTimeLayout.setVisibility(depositCompleteTime == 0 ? View.GONE : View.VISIBLE);
            depositCompleteTimeTxt.setText(depositCompleteTime == 0
                    ? "-"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(depositCompleteTime)
            );

            depositNameLayout.setVisibility((showDeposit && null != depositName) ? View.VISIBLE : View.GONE);
            depositNameTxt.setText(showDeposit && null != depositName ? depositName : "");
            holdEnteNameLayout.setVisibility((showDeposit && printEnterpriseName != null) ? View.VISIBLE : View.GONE);
            holdEnteNameTxt.setText(showDeposit && printEnterpriseName != null ? printEnterpriseName : "");
        }

        // 持有并授权
        public void showHoldGrantDetail(
                String depositName,
                long applyDepositTime,
                long depositCompleteTime,
                String realDepositName,
                String allowDepositEnteNm,
                boolean showDeposit,
                String printEnterpriseName
        ) {

            enteNmOfRealDepositLayout.setVisibility(View.GONE);
            forwarderNameLayout.setVisibility(View.GONE);
            transRecvEnteNameLayout.setVisibility(View.GONE);

            // For hold-grant the allowed-enterprise row is always visible, even when the name is
            // null. The real-deposit row hidden above is set again from realDepositName further
            // down.
            enteNmOfAllowDepositLayout.setVisibility(View.VISIBLE);
            enteNmOfAllowDepositTxt.setText(allowDepositEnteNm);

            applyDepositTimeLayout.setVisibility(applyDepositTime == 0 ? View.GONE : View.VISIBLE);
            applyDepositTimeTxt.setText(applyDepositTime == 0
                    ? "-"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(applyDepositTime));

            depositCompleteTimeLayout.setVisibility(depositCompleteTime == 0 ? View.GONE : View.VISIBLE);
            depositCompleteTimeTxt.setText(depositCompleteTime == 0
                    ? "-"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(depositCompleteTime)
            );

            enteNmOfRealDepositLayout.setVisibility(realDepositName == null ? View.GONE : View.VISIBLE);
            enteNmOfRealDepositTxt.setText(realDepositName == null ? "-" : realDepositName);

            depositNameLayout.setVisibility((showDeposit && null != depositName) ? View.VISIBLE : View.GONE);
            depositNameTxt.setText(showDeposit && null != depositName ? depositName : "");

            holdEnteNameLayout.setVisibility((showDeposit && printEnterpriseName != null) ? View.VISIBLE : View.GONE);
            holdEnteNameTxt.setText(showDeposit && printEnterpriseName != null ? printEnterpriseName : "");

        }

        /**
         * Shows only the transfer-receiving enterprise row. The container-user row is left as
         * fillHeadDetail set it.
         */
        public void showTransRecvDetail(String transRecvEnteName) {
            transRecvEnteNameLayout.setVisibility(View.VISIBLE);

            applyDepositTimeLayout.setVisibility(View.GONE);
            depositCompleteTimeLayout.setVisibility(View.GONE);
            enteNmOfRealDepositLayout.setVisibility(View.GONE);
            depositNameLayout.setVisibility(View.GONE);
            holdEnteNameLayout.setVisibility(View.GONE);
            forwarderNameLayout.setVisibility(View.GONE);
            enteNmOfAllowDepositLayout.setVisibility(View.GONE);

            transRecvEnteNameTxt.setText(transRecvEnteName);
        }

        // 仅授权
        public void showGrantOnlyDetail(
                String depositName,
                long applyDepositTime,
                long depositCompleteTime,
                String realDepositName,
                String forwarderName,
                boolean showDeposit,
                String printEnterpriseName
        ) {
            // Matches the hold-only rows, except that the forwarder row is shown when
            // forwarderName is non-empty and the allowed-enterprise row stays hidden.
            enteNmOfRealDepositLayout.setVisibility(View.GONE);
            transRecvEnteNameLayout.setVisibility(View.GONE);
            enteNmOfAllowDepositLayout.setVisibility(View.GONE);

            forwarderNameLayout.setVisibility(TextUtils.isEmpty(forwarderName) ? View.GONE : View.VISIBLE);
            forwarderNameTxt.setText(forwarderName);

            applyDepositTimeLayout.setVisibility(applyDepositTime == 0 ? View.GONE : View.VISIBLE);
            applyDepositTimeTxt.setText(applyDepositTime == 0
                    ? "-"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(applyDepositTime));

            depositCompleteTimeLayout.setVisibility(depositCompleteTime == 0 ? View.GONE : View.VISIBLE);
            depositCompleteTimeTxt.setText(depositCompleteTime == 0
                    ? "-"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(depositCompleteTime)
            );

            enteNmOfRealDepositLayout.setVisibility(realDepositName == null ? View.GONE : View.VISIBLE);
            enteNmOfRealDepositTxt.setText(realDepositName == null ? "-" : realDepositName);

            depositNameLayout.setVisibility((showDeposit && null != depositName) ? View.VISIBLE : View.GONE);
            depositNameTxt.setText(showDeposit && null != depositName ? depositName : "");

            holdEnteNameLayout.setVisibility((showDeposit && printEnterpriseName != null) ? View.VISIBLE : View.GONE);
            holdEnteNameTxt.setText(showDeposit && printEnterpriseName != null ? printEnterpriseName : "");
        }
    }


    class StatusFlowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list, before the first load or after a failed parse, gives no rows and leaves
            // only the header.
            return statusRecords == null ? 0 : statusRecords.size();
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
            // Recycled rows reuse the ViewHolder stored in the tag. So every field the row uses
            // must be set again below, including colour and button state.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_status_flow, null);
                holder = new ViewHolder();
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            String statusCode = statusRecords.get(position).getString("statusCode");
            String statusDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(statusRecords.get(position).getLongValue("statusTime"));
            
            // 关键状态高亮显示
            if (statusCode.equals("5200")
                    || statusCode.equals("5300")
                    || statusCode.equals("5400")
                    || statusCode.equals("transferAgree")) {
                holder.currStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                holder.currStatus.setTextColor(getContext().getResources().getColor(R.color.global_text_normal));
            }

            // Passing the list position makes the slot claim idempotent. The same row redrawn
            // while scrolling gets its button back, while a second row with the same code is
            // refused.
            setupRowButton(holder.btnRight, statusCode, position);
            holder.currStatus.setText(getStatusText(statusCode));
            holder.operation_date.setText(statusDate);
            // The mask image is visible only on the last row and invisible on the others, not
            // gone, so layout spacing stays the same.
            holder.mask.setVisibility(position == statusRecords.size() - 1 ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.status_line     ) ImageView line;
            @BindView(R.id.status_mask     ) ImageView mask;
            @BindView(R.id.status_dot      ) ImageView dot;
            @BindView(R.id.curr_status     ) TextView currStatus;
            @BindView(R.id.btn_right       ) TextView btnRight;
            @BindView(R.id.operation_date  ) TextView operation_date;
            @BindView(R.id.btn_negative    ) TextView btnNegative;
            @BindView(R.id.btn_neutral     ) TextView btnNeutral;
            @BindView(R.id.btn_positive    ) TextView btnPositive;
            @BindView(R.id.btn_extra       ) TextView btnExtra;
        }
    }

    /**
     * -2 is the free marker and cannot collide with a list position or with the header's -1.
     */
    private void resetButtonSlots() {
        Arrays.fill(btnShownSlots,-2);
    }

    // 每种列表按钮只占用一行：槽位未占用或已由该行占用时返回true
    private boolean claimButtonSlot(int slot, int position) {
        // For example, with slot 3 free, row 4 claims it and stores 4. Row 7 asking later gets
        // false, and row 4 redrawn gets true. If the header claimed it earlier with -1, every list
        // row is refused until the next reset.
        int[] slots = btnShownSlots;
        if (slots[slot] != -2 && slots[slot] != position) {
            return false;
        }
        slots[slot] = position;
        return true;
    }

    private void showStatusButtons(String statusCode, int preferSlot) {
        Log.e("StatusFlowFragment", "showBtns: statusCode=" + statusCode + "; position=" + preferSlot);
        // All four header action buttons are hidden first. The first matching branch below then
        // turns on only the ones it needs, and preferSlot is only logged.
        btnPositiveView.setVisibility(View.GONE);
        btnNegativeView.setVisibility(View.GONE);
        btnNeutralView.setVisibility(View.GONE);
        btnExtraView.setVisibility(View.GONE);

        // 状态为空时不显示按钮
        if (TextUtils.isEmpty(statusCode)) {

        } else if (fcStatus == 2) {
            // fcStatus为2时不显示按钮
        } else if (!extracted && ("5300".compareTo(statusCode) <= 0 || "unfreeze".equals(statusCode) || "transferAgree".equals(statusCode)) && ("hold-only".equals(type)|| "hold-trans".equals(type))) {
            // 未提取的提货单只显示提取按钮
            btnPositiveView.setVisibility(View.VISIBLE);
            // Reached when the order is not extracted, the code sorts at or after "5300" or is
            // "unfreeze" or "transferAgree", and the label is hold-only or hold-trans. This branch
            // comes before every code range below, so it takes priority over them.
            btnPositiveView.setText("提取提货单");
            btnPositiveView.setOnClickListener(v -> onDeliveryOrderOpenClick(v));
        } else if (deliveryOrder != null && "01".equals(deliveryOrder.getString("sendStatus")) && "hold-trans".equals(type)) {
            // Checked only in detail mode, because sendStatus is read straight from deliveryOrder
            // here. It applies to hold-trans once the previous branch has not matched.
            btnPositiveView.setVisibility(View.VISIBLE);
            btnPositiveView.setText("撤销提货单转出");
            btnPositiveView.setOnClickListener(v->onCancelTransferClick(v));
        } else if ("allowDeposit20".equals(statusCode)) {
            // For "allowDeposit20", hold-grant gets a single document send/withdraw button plus
            // cancel-grant, and grant-only gets an apply-deposit button. Other labels get nothing.
            if ("hold-grant".equals(type)) {
                // 持有并授权
                setupSendButtons(btnPositiveView, null);

                btnNeutralView.setVisibility(View.VISIBLE);
                btnNeutralView.setText("取消押箱授权");
                btnNeutralView.setOnClickListener(v->onCancelGrantBtnClick(v));
            } else if ("grant-only".equals(type)) {
                btnNegativeView.setVisibility(View.VISIBLE);
                btnNegativeView.setText("申请押箱");
                btnNegativeView.setOnClickListener(v -> onApplyDepositTapped(v));
            }
        } else if ("5350".compareTo(statusCode) > 0
                && "1".equals(canReturn)
                && "hold-only".equals(type)) {
            // 可退场
            if ("02".equals(sendStatus))
            {
                // This branch is tested before the code ranges. For example, "5250" with canReturn
                // "1" and the hold-only label lands here rather than in the "5250" revoke branch.
                // The extra return-transfer button needs sendStatus "02".
                btnExtraView.setVisibility(View.VISIBLE);
                btnExtraView.setText("退回提货单转入");
                btnExtraView.setOnClickListener(v -> onReturnTransferAltClick(v));
            }

            // edoAllowed is cleared before offering the send buttons. Because btnEir is null,
            // setupSendButtons only sets up the delivery-order button and never the combined send.
            edoAllowed = false;
            setupSendButtons(btnPositiveView, null);

            btnNeutralView.setVisibility(View.VISIBLE);
            btnNeutralView.setText("提货委托");
            btnNeutralView.setOnClickListener(v -> onEntrustClick(v));

            btnNegativeView.setVisibility(View.VISIBLE);
            btnNegativeView.setText("申请押箱");
            btnNegativeView.setOnClickListener(v -> onDepositApplyTapped(v));
        } else if (statusCode.compareTo("5000") >= 0
               && statusCode.compareTo("5200") < 0) {
            // Covers codes from "5000" up to but not including "5200". Only "5050" gets the
            // delete-entrust button; other codes in this range show no buttons.
            if ("5050".equals(statusCode)) {
                btnPositiveView.setVisibility(View.VISIBLE);
                btnPositiveView.setText("删除委托");
                btnPositiveView.setOnClickListener(v -> onDeleteEntrustClick(v));
            }
        } else if (statusCode.equals("5250")) { // 委托已提交，可撤销申请
            // "5250" is handled before the "5200".."5300" range below, so it gets only the revoke
            // button and not the edit or delete pair.
            btnPositiveView.setVisibility(View.VISIBLE);
            btnPositiveView.setText("撤销申请");
            btnPositiveView.setOnClickListener(v->onRevokeEntrustClick(v));
        } else if (statusCode.compareTo("5200") >= 0
                && statusCode.compareTo("5300") < 0) {
            // 可编辑委托信息的状态

            // 允许发起换单申请
            if (itemData != null && itemData.getString("CHANGABLE_BILL_STATUS") != null
                    && "01".equals(itemData.getString("CHANGABLE_BILL_STATUS"))) {
                // The change-bill button needs list mode with CHANGABLE_BILL_STATUS "01". The
                // delete and edit buttons appear for every code in this range.
                btnPositiveView.setVisibility(View.VISIBLE);
                btnPositiveView.setText("申请换单");
                btnPositiveView.setOnClickListener(v->onChangeBillClick(v));
            }

            btnNeutralView.setText("删除");
            btnNeutralView.setVisibility(View.VISIBLE);
            btnNeutralView.setOnClickListener(v->onDeleteClick(v));

            btnNegativeView.setText("编辑");
            btnNegativeView.setVisibility(View.VISIBLE);
            btnNegativeView.setOnClickListener(v->onEditEntrustClick(v));
        } else if (statusCode.equals("5300A")) {
            // 不显示任何按钮
        } else if ((statusCode.compareTo("5300") >= 0
                && statusCode.compareTo("5350") < 0)
                || "allowDeposit22".equals(statusCode)) {

            // Covers "5300" up to but not including "5350", plus "allowDeposit22". "5300A" would
            // also sort inside this range but is caught by the branch just above, so it shows
            // nothing.
            if ("hold-only".equals(type)) {
                if ("1".equals(canReturn) && "02".equals(sendStatus)) {
                    btnExtraView.setVisibility(View.VISIBLE);
                    btnExtraView.setText("退回提货单转入");
                    btnExtraView.setOnClickListener(v -> onReturnTransferClick(v));
                }
                edoAllowed = false;
                setupSendButtons(btnPositiveView, null);

                btnNeutralView.setVisibility(View.VISIBLE);
                btnNeutralView.setText("提货委托");
                btnNeutralView.setOnClickListener(v -> onEntrustDeliveryClick(v));

                btnNegativeView.setVisibility(View.VISIBLE);
                btnNegativeView.setText("申请押箱");
                btnNegativeView.setOnClickListener(v -> onGrantApplyClick(v));
            } else if ("hold-grant".equals(type)) {
                // 持有并授权
                edoAllowed = false;
                setupSendButtons(btnPositiveView, null);

                // 允许取消授权
                btnNeutralView.setVisibility(View.VISIBLE);
                btnNeutralView.setText("取消押箱授权");
                btnNeutralView.setOnClickListener(v->onCancelGrantClick(v));
            } else if ("grant-only".equals(type)) {
                // 仅授权
                btnPositiveView.setVisibility(View.VISIBLE);
                btnPositiveView.setText("申请押箱");
                btnPositiveView.setOnClickListener(v -> onApplyDepositBtnClick(v));
            }
        } else if (statusCode.equals("5350")) {
            if ("hold-only".equals(type) || "grant-only".equals(type)) {
                // For "5350", the revoke-deposit button is for hold-only and grant-only. The send
                // buttons use the neutral view so they do not clash with it.
                btnPositiveView.setVisibility(View.VISIBLE);
                btnPositiveView.setText("撤回押箱申请");
                btnPositiveView.setOnClickListener(v->onRevokeDepositClick(v));
            }
            if ("hold-grant".equals(type) || "hold-only".equals(type)) {
                edoAllowed = false;
                setupSendButtons(btnNeutralView, null);
            }
        } else if (statusCode.equals("5360")) {
            // For "5360", hold-only and hold-grant get the send buttons. hold-only and grant-only
            // get the modify-EIR-enterprise button, which starts loadEnteList with the current
            // print enterprise.
            if ("hold-only".equals(type) || "hold-grant".equals(type)) {
                edoAllowed = false;
                setupSendButtons(btnPositiveView, null);
            }

            if ("hold-only".equals(type) || "grant-only".equals(type)) {
                btnExtraView.setVisibility(View.VISIBLE);
                btnExtraView.setText("修改EIR生成企业");
                btnExtraView.setOnClickListener(v -> onModifyEirClick(v));
            }
        } else if (statusCode.equals("5370")) {
            // For "5370", only hold-only and hold-grant get send buttons. edoAllowed is not
            // cleared in this branch.
            if ("hold-only".equals(type) || "hold-grant".equals(type)) {
                setupSendButtons(btnNeutralView, null);
            }
        } else if (statusCode.equals("5400")) {
            // Both allowed flags are cleared here, and the click handlers set them again. The
            // first case passes the same view twice: with neither document sent, setupSendButtons
            // puts the combined send-both action on it.
            edoAllowed = false;
            eirAllowed = false;
            if (deliveryStatus != 1
                    && equipmentStatus != 1
                    && StringUtils.isBlank(forwarderName)
                    && hasReceipt==1
                    && sendEirNeed
                    && "hold-only".equals(type)) {
                setupSendButtons(btnPositiveView, btnPositiveView);
            } else {
                // The refund button needs no forwarder, a delivery order that has been sent, and
                // the real-deposit enterprise flag.
                if (StringUtils.isBlank(forwarderName) && deliveryStatus == 1 && realDepositEnte) {
                    btnNegativeView.setText("申请退押");
                    btnNegativeView.setVisibility(View.VISIBLE);
                    btnNegativeView.setOnClickListener(this::onRequestRefundClick);
                }

                if ("hold-only".equals(type) || "hold-grant".equals(type)) {
                    setupSendButtons(btnNeutralView, null);
                }

                // A second setupSendButtons call with only the EIR button. It reuses
                // btnPositiveView for the EIR send or withdraw when a full receipt exists and is
                // needed.
                if (StringUtils.isBlank(forwarderName)
                        && hasReceipt==1
                        && ("hold-only".equals(type) || "grant-only".equals(type) || "real-deposit".equals(type))
                        && sendEirNeed) {
                    setupSendButtons(null, btnPositiveView);
                }
            }
        } else if (statusCode.compareTo("5700") >= 0
                && statusCode.compareTo("5870") <= 0) {
            // Covers codes from "5700" to "5870", both ends included, except "5850". The refund
            // button needs a sent delivery order, no forwarder, and realDepositEnte.
            if (deliveryStatus == 1 && StringUtils.isBlank(forwarderName)) {
                if (!statusCode.equals("5850")) {
                    if (realDepositEnte) {
                        btnPositiveView.setVisibility(View.VISIBLE);
                        btnPositiveView.setText("申请退押");
                        btnPositiveView.setOnClickListener(this::onRequestRefundBtnClick);
                    }
                }
            }
        }
    }

    private void onRefreshList(RefreshLayout refreshLayout) {
        // Slots are freed so the rebuilt rows can claim them again. This method only posts a
        // LabelInfo for accountCode on EventBus and does not itself reload or stop the refresh
        // animation.
        resetButtonSlots();
        EventBus.getDefault().post(new LabelInfo(accountCode)); // 通知重新刷新布局
    }

    private void onDeliveryOrderOpenClick(View v) {
        JSONObject args = new JSONObject();
        // Reads itemData without a check, so this path needs list-mode data. The button view goes
        // into the args along with the encrypted id for checkBindPhone.
        args.put("encryptEdoId", itemData.getString("ENCRYPT_EDO_ID"));
        args.put("view", btnPositiveView);
        checkBindPhone(3, args);
    }


    private void onModifyEirClick(View v) {
        // Seeds the current EIR print enterprise before loading the enterprise list, so the list
        // can start from the existing choice.
        eirPrintGroupCurr = printEnterpriseName;
        loadEnteList(false, true);
    }

    private void onChangeBillClick(View v) {
        confirmExchange();
    }

    private void onCancelGrantClick(View v) {
        showCancelGrantDialog();
    }

    private void onRevokeDepositClick(View v) {
        showRevokeDialog();
    }

    private void showRevokeDialog() {
        new MessageDialog.AlertDialogBuilder(flowActivity)
                .setTitle("提示")
                .setMessage("确定要撤回押箱申请吗？")
                .setPositiveButton("确定", (dialog, which) -> revokeDepositRequest(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    private void onCancelGrantBtnClick(View v) {
        showCancelGrantDialog();
    }


    private void onEntrustClick(View v) {
        initialCompanyName = forwarderName;
        showEntrustTypeDialog();
    }


    private void onEntrustDeliveryClick(View v) {
        // When the delivery order has already been sent, entrusting is refused with a toast,
        // unless depositCode equals the one fixed value written here.
        if (deliveryStatus == 1 && !"913702027735419847".equals(depositCode)) {
            Toast.makeText(flowActivity, "电子提货单已发送至港口，如需提货委托，请将电子提货单撤回后再操作!", Toast.LENGTH_SHORT).show();
        } else {
            initialCompanyName = forwarderName;
            showEntrustTypeDialog();
        }
    }

    private void onDeleteClick(View v) {
        showDeleteEntrustDialog(entrustId);
    }

    private void onDeleteEntrustClick(View v) {
        showDeleteEntrustDialog(entrustId);
    }

    private void onRevokeEntrustClick(View v) {
        showRevokeConfirm(entrustId);
    }

    /**
     * 显示删除委托弹窗
     */
    private void showDeleteEntrustDialog(String entrustId) {
        new MessageDialog.AlertDialogBuilder(flowActivity)
                .setTitle("提示")
                .setMessage("确认要删除清关委托吗？")
                .setPositiveButton("确定", (dialog, which) -> deleteEntrustOrder(entrustId, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * flowActivity.createDialog shows a progress dialog first. On success the dialog and the
     * confirm box are closed, EmptyMarkerF is posted so listeners can reload, and the host
     * activity finishes. A failed "success" flag is turned into onError, which closes the confirm
     * box and calls showError.
     */
    private void deleteEntrustOrder(String id, DialogInterface dialog, int which) {
        flowActivity.createDialog(false);
        WebRequest.getInstance().deleteEntrust(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject object) {
                Log.i("StatusFlowFragment", object.toJSONString());
                // isAlive is checked before touching any view or activity, because the response
                // can arrive after the fragment is gone.
                if (!isAlive()) {
                    return;
                }
                if (!object.getBooleanValue("success")) {
                    onError(new Throwable(object.getString("failReason")));
                    return;
                }
                flowActivity.dismissDialog();
                dialog.dismiss();
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                //刷新列表信息
                EventBus.getDefault().post(new EmptyMarkerF());
                getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                showError(e, "请求错误");
            }

            @Override
            public void onComplete() {
            }
        }, id);
    }

    private void onEditEntrustClick(View v) {
        Intent it = new Intent(getActivity(), NewEntrustActivity.class);
        it.putExtra("id", entrustId);
        // "edit" is passed as the string "true", not a boolean extra. Without it
        // NewEntrustActivity is opened the way onViewEntrustClick does.
        it.putExtra("edit", "true");
        startActivity(it);
    }

    private void onViewEntrustClick(View v) {
        Intent it = new Intent(getActivity(), NewEntrustActivity.class);
        it.putExtra("id", entrustId);
        startActivity(it);
    }

    private void onChangeBillInfoClick(View v) {
        showExchangeInfo(entrustId);
    }

    // 申请押箱
    private void onApplyDepositTapped(View v) {
        // The four apply-deposit handlers all call loadEnteList(false, false). Only the modify-EIR
        // path passes true as the second argument.
        loadEnteList(false,false);
    }

    private void onDepositApplyTapped(View v) {
        loadEnteList(false, false);
    }

    private void onGrantApplyClick(View v) {
        loadEnteList(false, false);
    }

    private void onApplyDepositBtnClick(View v) {
        loadEnteList(false, false);
    }

    private void onViewReceiptClick(View v) {
        openReceiptList();
    }

    private void onDeviceReceiveClick(View v) {
        // Needs a non-blank bill number before fetching receipts, because openReceiptList passes
        // accountCode on to the receipt list screen.
        if(TextUtils.isEmpty(accountCode)) {
            ToastUtil.showToast(flowActivity, "提单号有误");
            return;
        }
        openReceiptList();
    }

    private void onViewDeliveryClick(View v) {
        Intent it = new Intent(flowActivity, EDeliveryDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole deliveryData object is serialized into the intent. That includes the order,
        // entrust, containers and EIRs, not just the order.
        bundle.putString("deliveryDetail", JSON.toJSONString(deliveryData));
        it.putExtras(bundle);
        startActivity(it);
    }

    private void onEDeliveryClick(View v) {
        Intent it = new Intent(flowActivity, EDeliveryDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deliveryDetail", JSON.toJSONString(deliveryData));
        it.putExtras(bundle);
        startActivity(it);
    }

    private void onStatusInfoClick(View v) {
        // Uses masterBillNo when accountCode is blank. The last argument differs per status: "00"
        // for 5270, "04" for 5330, "03" for 5340 and "05" for 5870, as wired in setupRowButton.
        loadInfo(StringUtils.isBlank(accountCode) ? masterBillNo : accountCode, voyageNo, vesselEName, "00");
    }
    private void onInfoClick03(View v) {
        loadInfo(StringUtils.isBlank(accountCode) ? masterBillNo : accountCode, voyageNo, vesselEName, "03");
    }
    private void onInfoClick04(View v) {
        loadInfo(StringUtils.isBlank(accountCode) ? masterBillNo : accountCode, voyageNo, vesselEName, "04");
    }
    private void onInfoClick05(View v) {
        loadInfo(StringUtils.isBlank(accountCode) ? masterBillNo : accountCode, voyageNo, vesselEName, "05");
    }

    private void onCancelTransferClick(View v) {
        String entrustHandOverInfoRecordId;
        // The transfer record id comes from deliveryOrder first, then itemData, else "". All three
        // read the same upper-case key TRANS_RECORD_ID.
        if (deliveryOrder != null) {
            entrustHandOverInfoRecordId = deliveryOrder.getString("TRANS_RECORD_ID");

        } else if (itemData != null) {
            entrustHandOverInfoRecordId = itemData.getString("TRANS_RECORD_ID");

        } else {
            entrustHandOverInfoRecordId = "";
        }

        JSONObject args = new JSONObject();
        args.put("transRecordId", entrustHandOverInfoRecordId);
        checkBindPhone(4, args);
    }

    private void onReturnTransferClick(View v) {
        checkBindPhone(5, null);
    }
    //可退场时退回提货单转入
    private void onReturnTransferAltClick(View v) {
        checkBindPhone(5, null);
    }

    // 申请退押
    private void onRequestRefundClick(View v) {
        showDepositReturnDialog(orderId);
    }

    // 申请退押
    private void onRequestRefundBtnClick(View v) {
        showDepositReturnDialog(orderId);
    }

    private String getStatusText(String statusCode) {
        // Returns "" while the fragment is detached, because getString below needs an attached
        // fragment.
        if (!isAdded()) {
            return "";
        }

        if (statusCode.equals("5200")) {
            return "已确认委托";
        }

        // "5300" gets the waiting-for-extraction text only in list mode when not extracted.
        // Otherwise it falls through to statusMap or the resources.
        if (statusCode.equals("5300") && itemData != null && !extracted) {
            return "已换单待提取";
        }

        if (statusCode.equals("5300A")) {
            return "已换单待提取";
        }

        if (statusMap != null && statusMap.containsKey(statusCode)){
            return statusMap.get(statusCode);
        }

        // Last fallback: a string resource named "transport_status_" plus the code. For example,
        // "5360" looks up transport_status_5360, and a missing resource gives identifier 0, which
        // becomes "".
        int resourceId = flowActivity.getResources().getIdentifier("transport_status_" + statusCode, "string", flowActivity.getPackageName());
        return resourceId == 0 ? "" : getString(resourceId);
    }

    private void loadStatusRecords() {
        if(relationLoading) return;
        relationLoading = true;
        // A null id is sent as "" so the request always gets two non-null arguments.
        flowActivity.createDialog(false);

        WebRequest.getInstance().getLogisticsTrackRecords(
                entrustId == null ? "" : entrustId,
                orderId == null ? "" : orderId,
                new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(JSONObject object) {
                        relationLoading = false;
                        if (!isAlive()) {
                            return;
                        }

                        flowActivity.dismissDialog();
                        if (!object.getBooleanValue("success")) {
                            onError(new Throwable(object.getString("failReason")));
                        } else {
                            Log.e("StatusFlowFragment", "getRelationDeliveryOrder: " + object);

                            // The record list is parsed from the string under the response key
                            // exactly as spelled there. Its elements are treated as JSONObject by
                            // the filter loop and the adapter.
                            statusRecords = JSON.parseObject(object.getJSONObject("data").getString("statusReocrds"), List.class);
                            showBillNoFlag = object.getJSONObject("data").getBooleanValue("showBillNoFlag");

                            if (statusRecords != null && statusRecords.size() > 0) {
                                // For example, with accountCode "B1" and masterBillNo "M1",
                                // records with billNo "B1" or "M1" stay and "B2" is removed. The
                                // removal happens after the loop so the list is not changed while
                                // it is being iterated.
                                if(showBillNoFlag) {
                                    List<JSONObject> logisticsList = new ArrayList<>();
                                    for (JSONObject status : statusRecords) {
                                        if(!status.getString("billNo").equals(accountCode) && !status.getString("billNo").equals(masterBillNo)) {
                                            logisticsList.add(status);
                                        }
                                    }
                                    statusRecords.removeAll(logisticsList);
                                }
                            }

                            if (statusRecords != null && statusRecords.size() > 0) {
                                latestStatusCode = statusRecords.get(0).getString("statusCode");
                                // The newest record drives the header. allowDeposit20 and
                                // allowDeposit22 send it through showStatusButtons; any other code
                                // gets a row button plus, for unextracted hold labels, the action
                                // buttons.
                                boolean showDeposit = "allowDeposit20".equals(latestStatusCode) || "allowDeposit22".equals(latestStatusCode);
                                showCurrentStatus(
                                        statusRecords.get(0).getString("statusCode"),
                                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                                .format(statusRecords.get(0).getLongValue("statusTime")),
                                        showDeposit
                                );

                                // Removed only after showCurrentStatus has read the full size for
                                // its mask test. With 3 records the mask is hidden and 2 rows
                                // remain in the list.
                                statusRecords.remove(0);
                                // The automatic send of both documents runs once: it needs the
                                // argument flag, the first load, and accountCode equal to the
                                // order's billNo. It uses the default company as the selected one
                                // and marks it not verified before calling sendOrders.
                                if (sendDoAndEir && firstLoad && TextUtils.equals(accountCode, deliveryOrder.getString("billNo"))){//只在首次加载时自动发送两单
                                    edoAllowed = true;
                                    eirAllowed = true;
                                    selectedCompanyName = defaultCompanyName;
                                    selectedCompanyCode = defaultCompanyCode;
                                    verified = false;
                                    sendOrders("", "", true, true);
                                    firstLoad = false;
                                }
                            }

                            // Runs even when no records remain, so the adapter still attaches and
                            // shows zero rows.
                            refreshStatusList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the in-flight flag is reset here. Reporting the error is left to
                        // showError.
                        relationLoading = false;
                        showError(e, "获取状态跟踪失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showCurrentStatus(String statusCode, String statusDate, boolean showDeposit) {
        // Any exception while filling the header is caught and printed, so a bad status code
        // cannot crash view creation.
        try {
            // 设置列表头部标题
            currStatusText.setText(getStatusText(statusCode));
            operationDateText.setText(statusDate);
            // The header mask is hidden only when at least two records exist at call time. The
            // provisional call from onCreateView, before records load, shows it.
            statusMask.setVisibility(statusRecords!= null && statusRecords.size() >= 2 ? View.INVISIBLE : View.VISIBLE);

            // With showDeposit the header's right-hand button is left as it was and only the
            // action buttons are rebuilt. Otherwise the header claims row-button slots as position
            // -1.
            if (showDeposit) {
                showStatusButtons(statusCode, -1);
            } else {
                setupRowButton(btnRightView, statusCode, -1);

                if (!extracted && ("hold-only".equals(type) || "hold-grant".equals(type) || "hold-trans".equals(type))) {
                    showStatusButtons(statusCode, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 撤回押箱申请
     */
    private void revokeDepositRequest(DialogInterface dialog, int which) {

        flowActivity.createDialog(false);

        // Reuses the applyDeposit endpoint with the operation argument "3" and a fixed "remark".
        // The order, yard, print enterprise and bill number come from the fields set in
        // onCreateView.
        WebRequest.getInstance().applyDeposit(
                orderId,
                "3",
                depositCode,
                printEnterpriseCode,
                "remark",
                accountCode,
                new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        if (!isAlive()) {
                            return;
                        }
                        if (!object.getBooleanValue("success")){
                            onError(new Throwable(UniMPUtils.getFailReason(object)));
                        }else {
                            dialog.dismiss();
                            flowActivity.dismissDialog();
                            Toast.makeText(flowActivity, "已撤回押箱申请", Toast.LENGTH_SHORT).show();
                            postRefreshEvents();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        showError(e, "操作失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void openReceiptList() {
        flowActivity.createDialog(false);
        WebRequest.getInstance().getEirByDeliveryOrder(orderId, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject object) {
                if (!isAlive()) {
                    return;
                }
                flowActivity.dismissDialog();
                if (!object.getBooleanValue("success")) {
                    onError(new Throwable(object.getString("failReason")));
                } else {
                    // The receipt array is handed over through JsonArrayCache rather than the
                    // intent, and only bill number and delivery id travel as extras. An empty or
                    // missing array is reported through onError.
                    JSONArray array = object.getJSONArray("data");
                    if(array == null || array.size() == 0) {
                        onError(new Throwable("无设备交接单信息"));
                    }else {
                        JsonArrayCache.setCache(array);
                        Intent intent = new Intent(flowActivity, EReceiptListActivity.class);
                        intent.putExtra("billNo", accountCode);
                        intent.putExtra("deliveryId", orderId);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "未获取到设备交接单信息");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 取消押箱授权
     */
    private void cancelDepositGrant(DialogInterface dialog, int which) {
        flowActivity.createDialog(false);
        // A null response and a failed "success" flag both go to onError. The confirm dialog is
        // closed only on success, so after an error it stays open and can be retried.
        WebRequest.getInstance().checkDepositWithdrawAllowed(
                orderId,
                new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        if (!isAlive()) {
                            return;
                        }

                        if (object == null) {
                            onError(new Throwable(getString(R.string.operation_failed)));
                        } else if (!object.getBooleanValue("success")) {
                            onError(new Throwable(object.getString("failReason")));
                        }else {
                            flowActivity.dismissDialog();
                            Toast.makeText(flowActivity, "取消押箱授权成功", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            postRefreshEvents();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e, "取消押箱授权失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    protected void showCancelGrantDialog() {
        new MessageDialog.AlertDialogBuilder(flowActivity)
                .setTitle("提示")
                .setMessage("确定要取消押箱授权吗？")
                .setPositiveButton("确定", (dialog, which) -> cancelDepositGrant(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    private void onRevokeDeviceClick(TextView btnRevoke, View v) {
        // The tapped button is passed along so the withdraw confirmation can work with that view.
        confirmWithdrawEir(btnRevoke);
    }

    private void onRevokeReceiptClick(TextView btnRevoke, View v) {
        confirmWithdrawEdo(btnRevoke);
    }

    private void onSendDeviceClick(View v) {
        // Only eirAllowed is set. edoAllowed keeps whatever showStatusButtons left, so only the
        // EIR is sent, as the two trailing booleans also say.
        eirAllowed = true;
        selectedCompanyName = defaultCompanyName;
        selectedCompanyCode = defaultCompanyCode;
        verified = false;
        sendOrders("", "", false, true);
    }

    private void onSendDeliveryClick(View v) {
        edoAllowed = true;
        selectedCompanyName = defaultCompanyName;
        selectedCompanyCode = defaultCompanyCode;
        // Both checks are negated isNotBlank, so the send-mode dialog opens only when both the
        // default company name and code are blank. Otherwise it sends with the defaults,
        // unverified.
        if (!StringUtils.isNotBlank(selectedCompanyName) && !StringUtils.isNotBlank(selectedCompanyCode)) {
            showSendModeDialog(true, false);

        } else {
            verified = false;
            sendOrders("", "", true, false);
        }
    }

    private void onSendTwoDocsClick(View v) {
        edoAllowed = true;
        eirAllowed = true;
        // Same rule for both documents: when both the default name and code are blank, the user
        // picks through showSendModeDialog(true, true); otherwise the defaults are sent.
        if (!StringUtils.isNotBlank(defaultCompanyName) && !StringUtils.isNotBlank(defaultCompanyCode)) {
            // 委托企业为空的，调起发单选择企业库弹窗
            showSendModeDialog(true, true);

        } else {
            selectedCompanyName = defaultCompanyName;
            selectedCompanyCode = defaultCompanyCode;
            verified = false;
            sendOrders("", "", true, true);
        }
    }

    //加载处理按钮
    private void setupSendButtons(TextView btnDoc, TextView btnEir) {
        // The combined send-both action on btnDoc is used only when neither document is sent and
        // both buttons are given. If the same view is passed twice and one document is sent, the
        // EIR setup runs second and overwrites the document's text and listener.
        if (deliveryStatus == 1 || equipmentStatus == 1 || btnDoc==null || btnEir==null) {
            if (btnDoc != null) {
                if (deliveryStatus == 1) {
                    btnDoc.setVisibility(View.VISIBLE);
                    btnDoc.setText("撤回提货单");
                    btnDoc.setOnClickListener(v -> onRevokeReceiptClick(btnDoc, v));
                } else {
                    btnDoc.setVisibility(View.VISIBLE);
                    btnDoc.setText("发送提货单");
                    btnDoc.setOnClickListener(v -> onSendDeliveryClick(v));
                }
            }
            if (btnEir != null) {
                if (equipmentStatus == 1) {
                    btnEir.setVisibility(View.VISIBLE);
                    btnEir.setText("撤回设备交接单");
                    btnEir.setOnClickListener(v -> onRevokeDeviceClick(btnEir, v));
                } else {
                    btnEir.setVisibility(View.VISIBLE);
                    btnEir.setText("发送设备交接单");
                    btnEir.setOnClickListener(v -> onSendDeviceClick(v));
                }
            }
        }else {
            btnDoc.setVisibility(View.VISIBLE);
            btnDoc.setText("发送两单");
            btnDoc.setOnClickListener(v -> onSendTwoDocsClick(v));
        }
    }

    //计算列表按钮
    private void setupRowButton(TextView targetBtn, String statusCode, int position) {
        // The button is reset first because header and row views are reused. At most one branch
        // shows it, and each slot claim comes last in its condition, so a slot is taken only when
        // the rest already matched.
        targetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        targetBtn.setVisibility(View.GONE);

        if ("5200".equals(statusCode) && StringUtils.isNotBlank(entrustId) && claimButtonSlot(0, position)) {
            targetBtn.setText("委托单");
            targetBtn.setVisibility(View.VISIBLE);
            targetBtn.setOnClickListener(v -> onViewEntrustClick(v));

        } else if ("5250".equals(statusCode) && !"5050".equals(latestStatusCode) && !"5200".equals(latestStatusCode)
                && !"5270".equals(latestStatusCode) && !"5250BACK".equals(latestStatusCode)
                && StringUtils.isNotBlank(entrustId) && claimButtonSlot(1, position)) {
            targetBtn.setVisibility(View.VISIBLE);
            targetBtn.setText("换单信息");
            targetBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_qr, 0, 0, 0);
            targetBtn.setOnClickListener(v -> onChangeBillInfoClick(v));

        } else {
            if ("5300".equals(statusCode) || "transferAgree".equals(statusCode)) {
                // The delivery order button needs extracted data with a non-blank "deliveryOrder"
                // entry. It returns early so a "5300" row cannot go on to the checks below.
                if (deliveryData != null && extracted && StringUtils.isNotBlank(deliveryData.getString("deliveryOrder"))
                        && claimButtonSlot(2, position)) {
                    targetBtn.setText("电子提货单");
                    targetBtn.setVisibility(View.VISIBLE);
                    targetBtn.setOnClickListener(v -> onViewDeliveryClick(v));
                    return;
                }
            }
            if ("5400".equals(statusCode) && claimButtonSlot(3, position)) {
                targetBtn.setText("电子设备交接单");
                targetBtn.setVisibility(View.VISIBLE);
                targetBtn.setOnClickListener(v -> onDeviceReceiveClick(v));
            } else if ("5270".equals(statusCode) && claimButtonSlot(4, position)) {
                targetBtn.setVisibility(View.VISIBLE);
                // The info buttons use blank text plus an info icon. Each status code has its own
                // slot, so every info kind appears on at most one row.
                targetBtn.setText("    ");
                targetBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info, 0, 0, 0);
                targetBtn.setOnClickListener(v -> onStatusInfoClick(v));
            } else if ("5330".equals(statusCode) && claimButtonSlot(5, position)) {
                targetBtn.setVisibility(View.VISIBLE);
                targetBtn.setText("    ");
                targetBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info, 0, 0, 0);
                targetBtn.setOnClickListener(v -> onInfoClick04(v));
            } else if ("5340".equals(statusCode) && claimButtonSlot(6, position)) {
                targetBtn.setVisibility(View.VISIBLE);
                targetBtn.setText("    ");
                targetBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info, 0, 0, 0);
                targetBtn.setOnClickListener(v -> onInfoClick03(v));
            } else if ("5870".equals(statusCode) && claimButtonSlot(7, position)) {
                targetBtn.setVisibility(View.VISIBLE);
                targetBtn.setText("    ");
                targetBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info, 0, 0, 0);
                targetBtn.setOnClickListener(v -> onInfoClick05(v));
            }
        }
    }


    // 是否存在与集装箱匹配的设备交接单
    private boolean hasMatchingContainerEir() {
        // Returns true when any container with flag "1" matches an EIR with flag "1" on both
        // billNo and cntrNo. Containers missing flag, bill number or container number are skipped.
        // For example, container {flag 1, B1, C1} with EIR {flag 1, B1, C1} matches.
        if (null == deliveryData) return false;
        List<JSONObject> containers = deliveryData.getJSONArray("containers") == null ? null : deliveryData.getJSONArray("containers").toJavaList(JSONObject.class);
        List<JSONObject> eirs = deliveryData.getJSONArray("eirs") == null ? null : deliveryData.getJSONArray("eirs").toJavaList(JSONObject.class);
        if (containers == null || eirs == null) return false;
        for (JSONObject container :containers) {
            String containerFlag = container.getString("flag");
            String containerBillNo = container.getString("billNo");
            String containerCntrNo = container.getString("cntrNo");
            if (containerFlag == null || containerBillNo == null || containerCntrNo == null) continue;
            for (JSONObject eir:eirs) {
                if ("1".equals(containerFlag) && "1".equals(eir.getString("flag"))
                        && containerBillNo.equals(eir.getString("billNo"))
                        && containerCntrNo.equals(eir.getString("cntrNo"))) {
                    return true;
                }
            }
        }
        return false;
    }

    // 0：无设备交接单；1：全部集装箱都有；2：部分集装箱有
    private int computeContainerMatchState() {
        // Keys by cntrNo, so duplicate container numbers collapse into one entry. For example,
        // containers C1 and C2 with EIRs for C1 give 2, EIRs for C1 and C2 give 1, and an EIR only
        // for C3 gives 0.
        if (null == deliveryData) return 0;
        JSONArray containers = deliveryData.getJSONArray("containers");
        JSONArray eirs = deliveryData.getJSONArray("eirs");
        if (containers == null || eirs == null || eirs.size() == 0) return 0;

        Map<String, JSONObject> containersMap = new HashMap<>();
        Map<String, JSONObject> filteredEirs = new HashMap<>();

        for (JSONObject container : containers.toJavaList(JSONObject.class)) {
            containersMap.put(container.getString("cntrNo"), container);
        }

        for (JSONObject eir : eirs.toJavaList(JSONObject.class)) {
            if (containersMap.containsKey(eir.getString("cntrNo"))) {
                filteredEirs.put(eir.getString("cntrNo"), eir);
            }
        }

        // No EIR matches any container, which also covers an empty container list, so 0 is
        // returned here.
        if (filteredEirs.size() == 0) return 0;
        if (containersMap.size() == filteredEirs.size()) return 1;

        return 2;
    }
}
