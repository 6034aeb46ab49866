/*
 * Drives the agent-side workflows for one bill through chains of MessageDialog prompts. These
 * cover delivery-order entrust, revoke and return, sending and withdrawing the EDO and EIR, the
 * exchange application with optional auto deposit, deposit apply, authorize and return, and
 * changing the EIR print company. Most flows first fetch the bound phone through checkBindPhone,
 * then collect a password and SMS code, then call WebRequest with an RxJava Observer. That
 * Observer drops results once isAlive is false, turns failures into text through getErrorMessage,
 * and ends with postRefreshEvents. Dialogs and requests share state through fields: company
 * choices, password, smsCode, randomCode and the status codes. When pendingFlag is set, results
 * are written into batchParams and handed to sendBatchResult instead of being shown as toasts.
 */
package cn.sd.agent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.agent.changable.EntrustInfoActivity;
import cn.sd.agent.changable.StatusFlowActivity;
import cn.sd.agent.model.EmptyMarkerF;
import cn.sd.agent.model.EmptyMarkerG;
import cn.sd.agent.model.LabelInfo;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.util.UniMPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.http.WebRequest;
import com.google.gson.JsonParseException;
import com.brisatro.logistics.common.util.AppInitializer;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.util.ViewFinder;
import com.brisatro.logistics.common.widgets.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply refreshData. sendBatchResult is an empty hook in this class, so batch progress
 * written by the flows below only reaches anything through an override.
 */
public abstract class HuodaiBaseFragment extends AgentBaseFragment {
    /**
     * TAG is static and not final, so assigning it from any subclass changes the log tag for every
     * instance of every subclass.
     */
    protected static String TAG = "HuodaiBaseFragment";

    protected EditText contactNameInput;
    protected String extraName;
    protected CheckBox autoCntrCheck;
    /**
     * Company chosen to generate the EIR in the deposit dialog. It defaults to the first entry
     * from loadEirCompanies, or falls back to the deposit-receiving company, and reaches the
     * server only through applyDeposit or a checked auto-deposit box.
     */
    private String deviceCompanyCode;
    protected ImageView autoCntrQuestion;
    private String deviceCompanyName;
    protected TextView autoCntrTip;
    protected String billNoKey;
    protected TextView autoCntrAgent;
    protected String extraKey;
    protected TextView autoCntrSender;
    /**
     * Position, as a string, of the option picked in the deposit-return dialog. It is reset to "0"
     * every time that dialog opens and sent unchanged by submitDepositReturn.
     */
    String clearingForm;
    /**
     * Exchange application dialog. Outside batch mode, submitEntrustApply closes it only after the
     * server accepted the application.
     */
    protected MessageDialog exchangeDialog;
    /**
     * Set by onEntrustTypeConfirm: 1 for the deposit authorization path, 2 for delivery entrust.
     */
    protected int entrustType;
    /**
     * IC card number of the target company, taken from the card dropdown. onTargetCompanyConfirm
     * refuses to continue while it is empty, and dispatchHandOver sends it.
     */
    protected String targetCardNo;
    /**
     * ID of the chosen target company, taken from a name pick or an exact preset match. It is used
     * to load that company's cards and is sent by dispatchHandOver.
     */
    protected String targetCompanyId;
    /**
     * password and smsCode are written by whichever password/SMS dialog was confirmed last and
     * read by the request it starts. A dialog must therefore store them before calling
     * entrustDeliveryOrder or extractDeliveryOrder.
     */
    protected String password;
    protected String smsCode;
    /**
     * Timer started by the latest sendSmsCode. Every dialog with a code button disposes it on
     * confirm or cancel. Only one reference is kept, so a second send replaces the first.
     */
    protected Disposable countdownDisposable;
    /**
     * deliveryBillNo and deliveryMasterBillNo are cleared by a withdraw only when the other
     * document's status is not 1. One document still at the port keeps them.
     */
    protected String deliveryBillNo;
    protected String deliveryMasterBillNo;
    /**
     * defaultCompanyName and defaultCompanyCode become the selected company for the EIR in a
     * two-document send when the user did not pass through the company/SMS dialog (verified
     * false).
     */
    protected String defaultCompanyName;
    protected String defaultCompanyCode;
    /**
     * Company/SMS dialog used for sending documents. In batch mode it stays open after confirm,
     * and sendSingleOrder closes it once a random code comes back.
     */
    MessageDialog sendOrderDialog;
    protected String pendingNo;
    /**
     * verifyCode and operatorPassword are captured by onSendOrdersConfirm. sendOrders forwards
     * them to sendInsertEdo and to the retry handlers.
     */
    protected String verifyCode;
    protected String operatorPassword;
    protected boolean enabled;
    /**
     * True after onSendOrdersConfirm accepted a company, code and password, false after the plain
     * send option. It decides whether sendEdoAndEir keeps the chosen company for the EIR, and
     * whether batch EDO responses are read for a random code.
     */
    protected boolean verified;
    /**
     * Arrow of the most recently built entrust-company dialog. showCardDropdown flips it, so
     * showEntrustCompanySelect must have run before any card dropdown opens.
     */
    private ImageView iccardArrow;
    /**
     * Adapter of the EIR print dropdown, recreated by each showModifyEirPrint. It reads enteList
     * live.
     */
    private EnteListAdapter enteAdapter;
    /**
     * Recreated by each bindCardSelector call. showCardDropdown always reads the most recent one.
     */
    private EntrustCardAdapter entrustCardAdapter;
    /**
     * Current EIR-generating company, shown read-only in the modify dialog.
     */
    protected String eirPrintGroupCurr;
    /**
     * selectedOrgCode and selectedOrgName are set by the EIR print dropdown. Opening the dialog
     * again does not reset them, so an earlier pick is still sent if the user confirms without
     * picking.
     */
    private String selectedOrgCode;
    protected String secondCompanyName;
    private String selectedOrgName;
    protected boolean confirmed;
    /**
     * Deposit dialog in either variant. onDepositSendClick and its confirmation close it
     * explicitly.
     */
    protected MessageDialog depositDialog;
    /**
     * Joined companies from loadEnteList; each entry is read for enteOrgCode9 and enteCName. It
     * feeds the deposit-company and EIR print dropdowns and is the fallback for enteOtherList.
     */
    protected List<JSONObject> enteList;
    /**
     * Companies offered for generating the EIR, for the chosen deposit company. It is null while
     * loadEirCompanies runs, which keeps the device dropdown from opening.
     */
    protected List<JSONObject> enteOtherList;
    protected EnteListAdapter enteInfoAdapter;
    /**
     * Progress record of the current batch item. The flows write logistics_batch_process before
     * each sendBatchResult: 0 when a step starts, 2 on success, 3 on failure, 4 when no random
     * code came back. Failures also write logistics_batch_reason.
     */
    protected JSONObject batchParams;
    protected SelectedEnteAdapter enteOtherAdapter;
    /**
     * Selected orders grouped by action label and then by key. checkBatchEntrust reads the values
     * of the group under the delivery-entrust label.
     */
    protected Map<String, Map<String, JSONObject>> batchOrders;
    /**
     * Order the single-order requests act on: withdraw, send, entrust, deposit, return and EIR
     * company change.
     */
    protected String orderId;
    protected TextView enteInfoView;
    protected TextView enteInfoOtherView;
    protected TextView enteTipView;
    /**
     * receiveCompanyCode and receiveCompanyName name the company that accepts the deposit
     * application. A blank code hides its status line and blocks confirm in both deposit dialog
     * variants.
     */
    protected String receiveCompanyCode;
    protected String receiveCompanyName;
    protected EditText contactPhoneInput;
    /**
     * Deposit company code of the current order. It preselects the deposit company, and when it
     * equals the hard-coded code used throughout this class it lifts the blocks that apply while
     * the EDO is at the port.
     */
    protected String depositCode;
    protected String pendingCode = "";
    protected String pendingMessage = "";
    protected boolean busy = false;
    protected int retryCount = 0;
    protected boolean revoking = false;
    // true while the fragment processes a batch of orders
    protected boolean pendingFlag = false;
    protected boolean sending = false;
    protected boolean submitted = false;
    /**
     * Mobile number from checkBindPhone, shown in every password/SMS dialog. It stays empty if a
     * dialog opens without that check having run.
     */
    String boundPhone = "";
    protected String billNo = "";
    // entrust id of the current bill, sent as the id of the exchange requests
    protected String entrustId;
    protected String processStatus;
    /**
     * Account sent with most requests and carried by the LabelInfo event. A value starting with
     * MED makes the deposit dialog preload EIR companies before any deposit company is known.
     */
    protected String accountCode = "";
    /**
     * billType starting with MED has the same preloading effect as such an accountCode.
     */
    protected String billType = "";
    /**
     * Own IC card picked in the exchange dialog. It is cleared every time that dialog opens and
     * must be non-empty to confirm.
     */
    protected String selectedCardNo = "";
    /**
     * Preset target name. When a search returns an exact ENTE_C_NAME match it is auto-selected and
     * this field is cleared, so the auto-selection happens at most once.
     */
    protected String initialCompanyName = "";
    /**
     * Chosen target company name. It also acts as a filter key: a search text equal to it is not
     * searched again.
     */
    protected String targetCompanyName = "";
    /**
     * transferCompanyName and transferCompanyCode hold the target of the deposit authorization.
     * Both are reset when showEntrustCompanySelect2 opens, and the code is what
     * checkDepositAllowed receives.
     */
    protected String transferCompanyName = "";
    protected String transferCompanyCode = "";
    /**
     * Code carried between batch requests. It is read from each batch response and sent with the
     * next dispatchHandOver or decryptDeliveryOrder call.
     */
    protected String randomCode = "";
    /**
     * Starts at -1, becomes 1 after the EDO was sent and 2 after it was withdrawn. A value of 1
     * blocks entrust, return and revoke unless depositCode is the hard-coded code.
     */
    protected int deliveryStatus = -1;
    /**
     * Same scheme as deliveryStatus for the EIR: 1 after sending, 2 after withdrawal.
     */
    protected int equipmentStatus = -1;
    /**
     * edoAllowed and eirAllowed are ANDed with the caller's choices in the two-document send. A
     * false value leaves that document's status at not sent, and no request is made for it.
     */
    protected boolean edoAllowed = false;
    protected boolean eirAllowed = false;
    /**
     * selectedCompanyName and selectedCompanyCode hold the cooperating company for the document
     * send. They are picked in showEntrustCompanyDialog, cleared by the plain send option, and for
     * the EIR filled from the defaults or from the related delivery order.
     */
    protected String selectedCompanyName = "";
    protected String selectedCompanyCode = "";
    /**
     * Gates the search filter in showEntrustCompanyDialog. beforeTextChanged sets it back to true
     * on every edit.
     */
    boolean filterEnabled = true;
    /**
     * edoSending and eirSending are true while the matching request is in flight. They are cleared
     * by the request callbacks and by the result dialog's confirm.
     */
    protected boolean edoSending = false;
    protected boolean eirSending = false;
    /**
     * Set by any successful send or withdraw. sendOrders clears it at the start, and
     * onSendResultConfirm posts refresh events only when it is set.
     */
    protected boolean needRefresh = false;

    /**
     * Abstract hook; no method in this class calls it.
     */
    public abstract void refreshData();

    /**
     * Confirm handler of showReturnDialog. Empty password or code gives a toast and no request.
     * Otherwise it disposes the code timer and hands orderId back through
     * returnDeliveryOrderHandOver. On success it closes the dialog, posts refresh events and
     * finishes the host activity. The loading dialog closes in onComplete after success, and
     * inside showError after failure.
     */
    private void submitDeliveryRevoke(EditText password, EditText smsCode, DialogInterface dialogInterface, int i) {
        this.password = password.getText().toString();
        this.smsCode = smsCode.getText().toString();
        
        if (TextUtils.isEmpty(this.password) || TextUtils.isEmpty(this.smsCode)) {
            ToastUtil.showToast(activity, "密码和短信验证码不能为空");
            return;
        }
        activity.createDialog(false);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        WebRequest.getInstance().returnDeliveryOrderHandOver(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                // A null body is turned into the operation_failed text and routed through onError,
                // just like a refusal carrying failReason.
                if (response == null) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                Toast.makeText(activity, "提货委托退回成功", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
                postRefreshEvents();
                activity.finish();
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "提货委托退回失败");
            }

            @Override
            public void onComplete() {
                activity.dismissDialog();
            }
        }, orderId, this.smsCode, this.password, accountCode);
    }

    /**
     * Cancel of the return dialog. Disposing the timer keeps a pending re-enable from touching a
     * button whose dialog is gone.
     */
    private void onRevokeCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Reached from showRevokeNotice. The entrust id is captured by the confirm lambda rather than
     * stored in a field, so each dialog revokes the id it was opened with.
     */
    protected void showRevokeDialog(String entrustId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_entrust_pwd_input, null);
        EditText entrustPassword = view.findViewById(R.id.entrust_password);
        EditText entrustCode = view.findViewById(R.id.entrust_code);
        TextView entrustCodeGet = view.findViewById(R.id.entrust_code_get);
        TextView phoneBound = view.findViewById(R.id.phone_bound);
        
        phoneBound.setText("绑定手机: " + this.boundPhone);
        entrustCodeGet.setOnClickListener(v -> onCancelCodeClick(entrustCodeGet, v));
        
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("撤销提货委托")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> submitEntrustRevoke(entrustPassword, entrustCode, entrustId, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onRevokeCancel(dialog, which))
                .create()
                .cancelable(false)
                .show();
    }

    private void onCancelCodeClick(TextView entrustCodeGet, View view) {
        sendSmsCode(entrustCodeGet);
    }

    /**
     * Same checks and timer handling as submitDeliveryRevoke, but it calls
     * cancelDeliveryOrderHandOver with the given entrust id. On success the host activity stays
     * open.
     */
    private void submitEntrustRevoke(EditText password, EditText smsCode, String entrustId, DialogInterface dialogInterface, int i) {
        this.password = password.getText().toString();
        this.smsCode = smsCode.getText().toString();
        
        if (TextUtils.isEmpty(this.password) || TextUtils.isEmpty(this.smsCode)) {
            ToastUtil.showToast(activity, "密码和短信验证码不能为空");
            return;
        }
        
        this.activity.createDialog(false);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        WebRequest.getInstance().cancelDeliveryOrderHandOver(entrustId, this.smsCode, this.password, accountCode, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                if (response == null) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                Toast.makeText(activity, "提货委托撤销成功", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "提货委托撤销失败");
            }

            @Override
            public void onComplete() {
                activity.dismissDialog();
            }
        });
    }

    /**
     * Loads editable entrust info for the given id. A blank iccardId in data means there is no
     * exchange record, and only a toast appears. Otherwise data is passed as JSON text in the
     * entrust extra to EntrustInfoActivity.
     */
    protected void showExchangeInfo(String entrustId) {
        this.activity.createDialog(false);
        WebRequest.getInstance().getEntrustEditInfo(entrustId, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                activity.dismissDialog();
                Log.i(TAG, "initEditMobile: " + response);
                
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                JSONObject data = response.getJSONObject("data");
                if (StringUtils.isBlank(data.getString("iccardId"))) {
                    Toast.makeText(activity, "没有换单信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                Intent intent = new Intent(activity, EntrustInfoActivity.class);
                intent.putExtra("entrust", data.toJSONString());
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "获取失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Target of checkBindPhone action 5. Confirm leads to onReturnConfirm, which decides whether
     * the return dialog may open.
     */
    protected void showImportantNotice() {
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("重要提示")
                .setMessage("提货单是企业向港口装卸部门提取货物的凭证，请谨慎操作。")
                .setPositiveButton("确定", (dialog, which) -> onReturnConfirm(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * Return is offered only while the EDO is not at the port or the deposit code is the
     * hard-coded one. For example, deliveryStatus 2 opens showReturnDialog, while deliveryStatus 1
     * with any other depositCode only shows a toast.
     */
    private void onReturnConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.deliveryStatus != 1 || "913702027735419847".equals(depositCode)) {
            showReturnDialog();
            return;
        }
        Toast.makeText(this.activity, "电子提货单已发送至港口，如需退回委托，请将电子提货单撤回后再操作!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Target of checkBindPhone action 2. In the adapter, companyList is what the dropdown shows
     * and filteredCompanies keeps the full server list, so each edit filters the full list again.
     * The title reads 发送提货单 only when the EDO alone is chosen; every other combination reads 发送两单.
     */
    protected void showEntrustCompanyDialog(boolean isPdfEnabled, boolean isOtherEnabled) {
        BindCompanyAdapter bindCompanyAdapter = new BindCompanyAdapter();
        View view = this.layoutInflater.inflate(R.layout.dialog_entrust_orders_pwd_input, null);
        EditText entrustCompanySearch = view.findViewById(R.id.entrust_company);
        EditText entrustPassword = view.findViewById(R.id.entrust_password);
        EditText entrustCode = view.findViewById(R.id.entrust_code);
        TextView entrustCodeGet = view.findViewById(R.id.entrust_code_get);
        ImageView entrustCompanyArrow = view.findViewById(R.id.entrust_company_arrow);
        TextView phoneBound = view.findViewById(R.id.phone_bound);
        
        phoneBound.setText("绑定手机: " + this.boundPhone);
        entrustCodeGet.setOnClickListener(v -> onEntrustCodeClick(entrustCodeGet, v));
        
        PopupWindow popupWindow = new PopupWindow(this.activity);
        popupWindow.setBackgroundDrawable(null);
        
        entrustCompanyArrow.setOnClickListener(new PopupToggleListener(this, popupWindow, bindCompanyAdapter, entrustCompanySearch, entrustCompanyArrow));
        popupWindow.setOnDismissListener(() -> entrustCompanyArrow.setScaleY(1.0f));
        entrustCompanySearch.setOnClickListener(v -> onCompanyInputClick(bindCompanyAdapter, popupWindow, entrustCompanySearch, entrustCompanyArrow, v));
        
        entrustCompanySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit turns filtering back on, including the setText done when an item is
                // picked, before afterTextChanged runs.
                HuodaiBaseFragment.this.filterEnabled = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before the server list arrives does nothing, because the full list is
                // still null.
                if (bindCompanyAdapter.getFilteredCompanies() == null || !HuodaiBaseFragment.this.filterEnabled) {
                    return;
                }
                
                // Keeps companies whose LABEL contains the text. With labels AB and BC, the term B
                // keeps both and A keeps only AB. An empty term keeps every company that has a
                // LABEL.
                JSONArray filteredCompanies = new JSONArray();
                String searchTerm = s.toString();
                for (int i = 0; i < bindCompanyAdapter.getFilteredCompanies().size(); i++) {
                    JSONObject company = bindCompanyAdapter.getFilteredCompanies().getJSONObject(i);
                    if (company.getString("LABEL") != null && company.getString("LABEL").contains(searchTerm)) {
                        filteredCompanies.add(company);
                    }
                }
                bindCompanyAdapter.setCompanyList(filteredCompanies);
                bindCompanyAdapter.notifyDataSetChanged();
            }
        });
        
        // The list arrives asynchronously and fills both arrays with the same data, so until the
        // user types the dropdown shows every company.
        WebRequest.getInstance().getForwarderRelationship(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                bindCompanyAdapter.setCompanyList(response.getJSONArray("data"));
                bindCompanyAdapter.setFilteredCompanies(response.getJSONArray("data"));
                bindCompanyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "获取合作企业失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
        
        this.sendOrderDialog = new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle(isPdfEnabled && !isOtherEnabled ? "发送提货单" : "发送两单")
                .setView(view)
                .setPositiveButton("发送", (dialog, which) -> onSendOrdersConfirm(entrustCode, entrustPassword, isPdfEnabled, isOtherEnabled, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onSendOrdersCancel(dialog, which))
                .create();
        this.sendOrderDialog.cancelable(false);
        this.sendOrderDialog.show();
    }

    /**
     * Opens the dropdown under the search field only after the server list arrived, and only when
     * it is not already showing. The popup is as wide as the field and its height comes from
     * AppInitializer.dp2px(200).
     */
    private void onCompanyInputClick(BindCompanyAdapter bindCompanyAdapter, PopupWindow popupWindow, EditText entrustCompanySearch, ImageView entrustCompanyArrow, View anchorView) {
        if (bindCompanyAdapter.getCompanyList() == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            return;
        }
        ListView listView = (ListView) this.layoutInflater.inflate(R.layout.view_listview, null);
        listView.setAdapter(bindCompanyAdapter);
        popupWindow.setContentView(listView);
        popupWindow.setWidth(entrustCompanySearch.getWidth());
        popupWindow.setHeight(AppInitializer.dp2px(200.0f));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                popupWindow.dismiss();
                // getItem reads from companyList, the filtered list on screen, so the tapped
                // position maps to the company the user saw.
                JSONObject company = (JSONObject) bindCompanyAdapter.getItem(i);
                HuodaiBaseFragment.this.selectedCompanyName = company.getString("LABEL");
                HuodaiBaseFragment.this.selectedCompanyCode = company.getString("VALUE");
                HuodaiBaseFragment.this.filterEnabled = false;
                entrustCompanySearch.setText(HuodaiBaseFragment.this.selectedCompanyName);
                // The cursor moves to the end of the chosen label, or to position 0 when the label
                // is null.
                entrustCompanySearch.setSelection(HuodaiBaseFragment.this.selectedCompanyName != null ? HuodaiBaseFragment.this.selectedCompanyName.length() : 0);
            }
        });
        bindCompanyAdapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(entrustCompanySearch);
        entrustCompanyArrow.setScaleY(-1.0f);
    }

    private void onEntrustCodeClick(TextView entrustCodeGet, View view) {
        sendSmsCode(entrustCodeGet);
    }

    /**
     * Blank contact, phone or sender are sent as empty strings; billNo is passed unchanged. The
     * server's data string is then shown in a message dialog.
     */
    protected void loadInfo(String contactPerson, String contactPhone, String sender, String billNo) {
        if (StringUtils.isBlank(contactPerson)) {
            contactPerson = "";
        }
        if (StringUtils.isBlank(contactPhone)) {
            contactPhone = "";
        }
        if (StringUtils.isBlank(sender)) {
            sender = "";
        }
        
        this.activity.createDialog(false);
        WebRequest.getInstance().getSpecialReason(contactPerson, contactPhone, sender, billNo, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                activity.dismissDialog();
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                activity.showMessageDialog("提示", response.getString("data"));
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "获取失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Requests an SMS code with a fixed string argument. On success the button is disabled and
     * reads 发送成功 until the timer fires. A disabled button cannot start a second, overlapping
     * timer.
     */
    protected void sendSmsCode(TextView entrustCodeGet) {
        this.activity.createDialog(false);
        WebRequest.getInstance().sendBindVerifyCode("SMS_166665686", new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                activity.dismissDialog();
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_SHORT).show();
                entrustCodeGet.setEnabled(false);
                entrustCodeGet.setText("发送成功");
                
                // re-enable the button after 50 seconds
                countdownDisposable = Observable.just(0)
                        .delay(50L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (entrustCodeGet == null) {
                                return;
                            }
                            entrustCodeGet.setText("重新发送");
                            entrustCodeGet.setEnabled(true);
                        });
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "验证码发送失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * The confirmation comes first; only its positive button starts withdrawEir.
     */
    protected void confirmWithdrawEir(TextView clearEquipment) {
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("提示")
                .setMessage("确认撤回电子设备交接单吗？")
                .setPositiveButton("确定", (dialog, which) -> withdrawEir(clearEquipment, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * On success the button text returns to 发送设备交接单 and equipmentStatus becomes 2. The delivery
     * bill numbers are cleared only when the EDO is not at the port either; for example, with
     * deliveryStatus 1 they are kept.
     */
    private void withdrawEir(TextView clearEquipment, DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.createDialog(false);
        WebRequest.getInstance().sendDeleteEir(this.orderId, accountCode, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(UniMPUtils.getFailReason(response)));
                    return;
                }
                
                Toast.makeText(activity, "撤回成功", Toast.LENGTH_SHORT).show();
                clearEquipment.setText("发送设备交接单");
                equipmentStatus = 2;
                needRefresh = true;
                
                if (deliveryStatus != 1) {
                    deliveryMasterBillNo = "";
                    deliveryBillNo = "";
                }
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "电子设备交接单撤回失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * The confirmation comes first; only its positive button starts withdrawEdo.
     */
    protected void confirmWithdrawEdo(TextView clearCargo) {
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("提示")
                .setMessage("确认撤回电子提货单吗？")
                .setPositiveButton("确定", (dialog, which) -> withdrawEdo(clearCargo, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * Mirror of withdrawEir for the EDO. deliveryStatus becomes 2, and the bill numbers are
     * cleared unless equipmentStatus is still 1.
     */
    private void withdrawEdo(TextView clearCargo, DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.createDialog(false);
        WebRequest.getInstance().sendDeleteEdo(this.orderId, accountCode, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(UniMPUtils.getFailReason(response)));
                    return;
                }
                
                Toast.makeText(activity, "撤回成功", Toast.LENGTH_SHORT).show();
                clearCargo.setText("发送提货单");
                deliveryStatus = 2;
                needRefresh = true;
                
                if (equipmentStatus != 1) {
                    deliveryBillNo = "";
                    deliveryMasterBillNo = "";
                }
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "电子提货单撤回失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Each call resets every company choice and builds a new dialog and new adapters. isDeposit
     * true gives the auto-deposit variant, whose confirm only records the choice. false gives the
     * direct application, which sends on confirm. The adapters must exist before loadEirCompanies
     * runs, because its callback notifies enteInfoAdapter.
     */
    protected void showDepositDialog(boolean isDeposit) {
        receiveCompanyCode = "";
        receiveCompanyName = "";
        deviceCompanyCode = "";
        deviceCompanyName = "";
        enteOtherList = null;
        View view = this.layoutInflater.inflate(R.layout.dialog_container_deposit, null);
        this.enteInfoView = view.findViewById(R.id.enteInfo);
        ImageView enteInfoArrow = view.findViewById(R.id.enteInfoArrow);
        this.enteInfoOtherView = view.findViewById(R.id.enteInfoOther);
        ImageView enteInfoOtherArrow = view.findViewById(R.id.enteInfoOtherArrow);
        
        this.enteTipView = view.findViewById(R.id.enteTip);
        if (isDeposit) {
            this.enteTipView.setText("提示：\n1.适用于该票自行办理换单和押箱业务的场景；\n2.系统会根据您预选定的押箱企业进行自动申请押箱。");
        } else {
            this.enteTipView.setText("提示：\n若无特殊情形，生成设备交接单企业请与办理押箱企业保持一致。");
        }
        
        this.enteInfoAdapter = new EnteListAdapter();
        this.enteOtherAdapter = new SelectedEnteAdapter();
        PopupWindow enteInfoPopup = new PopupWindow(this.activity);
        PopupWindow enteInfoOtherPopup = new PopupWindow(this.activity);
        enteInfoPopup.setBackgroundDrawable(null);
        enteInfoPopup.setFocusable(true);
        enteInfoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                enteInfoArrow.setScaleY(1.0f);
            }
        });
        
        enteInfoOtherPopup.setBackgroundDrawable(null);
        enteInfoOtherPopup.setFocusable(true);
        enteInfoOtherPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                enteInfoOtherArrow.setScaleY(1.0f);
            }
        });
        
        // With a MED account or bill type, EIR companies are loaded for an empty company code, so
        // the device list can fill before a deposit company is chosen.
        if (this.accountCode != null && this.accountCode.startsWith("MED")) {
            loadEirCompanies("");
        } else if (this.billType != null && this.billType.startsWith("MED")) {
            loadEirCompanies("");
        }
        
        this.enteInfoView.setOnClickListener(v -> showDepositCompanyDropdown(enteInfoPopup, enteInfoArrow, v));
        this.enteInfoOtherView.setOnClickListener(v -> showDeviceCompanyDropdown(enteInfoOtherPopup, enteInfoOtherArrow, v));
        
        if (isDeposit) {
            this.depositDialog = new MessageDialog.AlertDialogBuilder(this.activity)
                    .setTitle("请选择相关企业")
                    .setPositiveButton("确定", (dialog, which) -> onCompanySelectConfirm(dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> onCompanySelectCancel(dialog, which))
                    .setView(view)
                    .create();
            this.depositDialog.cancelable(false);
        } else {
            MessageDialog.AlertDialogBuilder depositDialogBuilder = new MessageDialog.AlertDialogBuilder(this.activity);
            depositDialogBuilder.setTitle("申请押箱，请选择相关企业")
                    .setPositiveButton("发送", (dialog, which) -> onDepositSendClick(dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> onDepositSendCancel(dialog, which))
                    .setView(view);
            this.depositDialog = depositDialogBuilder.create();
            this.depositDialog.cancelable(false);
        }
        
        // Choices and labels are cleared again right before preselection, so only a depositCode
        // match can fill the deposit company here.
        this.receiveCompanyCode = "";
        this.receiveCompanyName = "";
        this.deviceCompanyCode = "";
        this.deviceCompanyName = "";
        this.enteInfoView.setText("");
        this.enteInfoOtherView.setText("");
        
        // Preselects the entry whose enteOrgCode9 equals depositCode and loads its EIR companies.
        // With depositCode X and entries Y and X, the second entry is chosen. A blank enteOrgCode9
        // never matches, and with no match both fields stay empty.
        if (this.enteList != null) {
            for (int i = 0; i < this.enteList.size(); i++) {
                String enteOrgCode9 = this.enteList.get(i).getString("enteOrgCode9");
                if (!StringUtils.isBlank(enteOrgCode9) && enteOrgCode9.equals(depositCode)) {
                    this.receiveCompanyCode = enteOrgCode9;
                    this.receiveCompanyName = this.enteList.get(i).getString("enteCName");
                    this.enteInfoView.setText(this.receiveCompanyName);
                    loadEirCompanies(depositCode);
                }
            }
        }
        this.enteOtherAdapter.notifyDataSetChanged();
        this.depositDialog.show();
    }

    /**
     * Positive button of the direct variant. It checks in order the deposit company, then the EIR
     * company, then whether either equals the hard-coded code. In the last case it only shows an
     * information dialog and sends nothing.
     */
    private void onDepositSendClick(DialogInterface dialog, int which) {
        if (StringUtils.isBlank(this.receiveCompanyCode)) {
            Toast.makeText(this.activity, "请选择受理押箱企业", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(this.deviceCompanyCode)) {
            Toast.makeText(this.activity, "请选择设备交接单生成企业", Toast.LENGTH_SHORT).show();
            return;
        }
        // this company handles deposits offline
        if ("913702027735419847".equals(this.receiveCompanyCode) || "913702027735419847".equals(this.deviceCompanyCode)) {
            new MessageDialog.AlertDialogBuilder(this.activity)
                    .setTitle("提示")
                    .setMessage("在示例航运企业押箱和退押时，可直接去办理，无需线上提交申请！")
                    .setPositiveButton("确定", (dialog1, which1) -> dialog1.dismiss())
                    .create()
                    .cancelable(false)
                    .show();
            return;
        }
        // Batch mode skips the extra confirmation, records progress 0 and sends at once.
        if (this.pendingFlag) {
            this.depositDialog.dismiss();
            this.batchParams.put("logistics_batch_process", 0);
            sendBatchResult(this.batchParams);
            submitDepositApply();
            return;
        }
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("提示")
                .setMessage("确定要发送押箱申请吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HuodaiBaseFragment.this.depositDialog.dismiss();
                        HuodaiBaseFragment.this.submitDepositApply();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HuodaiBaseFragment.this.depositDialog.dismiss();
                    }
                })
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * Positive button of the auto-deposit variant. It runs the same three checks, but on success
     * only closes and shows the choice through updateStatusViews. The choice is sent later by
     * submitEntrustApply.
     */
    private void onCompanySelectConfirm(DialogInterface dialog, int which) {
        if (StringUtils.isBlank(this.receiveCompanyCode)) {
            Toast.makeText(this.activity, "请选择受理押箱企业", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(this.deviceCompanyCode)) {
            Toast.makeText(this.activity, "请选择设备交接单生成企业", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("913702027735419847".equals(this.receiveCompanyCode) || "913702027735419847".equals(this.deviceCompanyCode)) {
            new MessageDialog.AlertDialogBuilder(this.activity)
                    .setTitle("提示")
                    .setMessage("在示例航运企业押箱和退押时，可直接去办理，无需线上提交申请！")
                    .setPositiveButton("确定", (dialog1, which1) -> dialog1.dismiss())
                    .create()
                    .cancelable(false)
                    .show();
            return;
        }
        dialog.dismiss();
        updateStatusViews(this.deviceCompanyName);
    }

    /**
     * Clearing both codes makes updateStatusViews hide both lines and uncheck the auto-deposit
     * box, so cancelling also reverts the checkbox.
     */
    private void onCompanySelectCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.receiveCompanyName = "";
        this.receiveCompanyCode = "";
        this.deviceCompanyCode = "";
        this.deviceCompanyName = "";
        updateStatusViews("");
    }

    /**
     * Cancel of the direct variant. It clears the choices without calling updateStatusViews.
     */
    private void onDepositSendCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.receiveCompanyCode = "";
        this.receiveCompanyName = "";
        this.deviceCompanyCode = "";
        this.deviceCompanyName = "";
    }

    /**
     * Hands the delivery order to targetCompanyId with targetCardNo, using the shared smsCode,
     * password and randomCode. In batch mode, an item whose EDO is at the port (status 1, other
     * deposit code) is reported as progress 3 with a reason and not sent. The loading dialog
     * appears only outside batch mode.
     */
    protected void entrustDeliveryOrder(DialogInterface dialog) {
        if (this.pendingFlag && this.deliveryStatus == 1 && !"913702027735419847".equals(depositCode)) {
            this.batchParams.put("logistics_batch_process", 3);
            this.batchParams.put("logistics_batch_reason", "电子提货单已发送至港口，如需提货委托，请将电子提货单撤回后再操作!");
            sendBatchResult(this.batchParams);
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        
        if (!this.pendingFlag) {
            this.activity.createDialog(false);
        }
        WebRequest.getInstance().dispatchHandOver(pendingFlag, orderId, this.targetCompanyId, this.targetCardNo,
                this.smsCode, randomCode, this.password, accountCode, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                
                // In batch mode the random code is checked before the success flag. An empty code
                // ends the item with progress 4 and the server's failReason and returns, so the
                // item is not reported a second time through onError.
                if (pendingFlag) {
                    try {
                        randomCode = response.getJSONObject("data").getString("randomCode");
                    } catch (Exception e) {}
                    
                    if (TextUtils.isEmpty(randomCode)) {
                        batchParams.put("logistics_batch_process", 4);
                        batchParams.put("logistics_batch_reason", response.getString("failReason"));
                        sendBatchResult(batchParams);
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 2);
                    sendBatchResult(batchParams);
                    return;
                }
                
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(activity, "委托成功", Toast.LENGTH_SHORT).show();
                postRefreshEvents();
                // Only a StatusFlowActivity host is finished after success; any other host stays
                // open.
                Activity a = activity;
                if (a instanceof StatusFlowActivity) {
                    a.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Batch failures become progress 3 with a mapped reason instead of a message
                // dialog.
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 3);
                    batchParams.put("logistics_batch_reason", getErrorMessage(e, "委托失败"));
                    sendBatchResult(batchParams);
                    return;
                }
                showError(e, "委托失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Decrypts the delivery order identified by type, using the shared smsCode, password and
     * randomCode. Outside batch mode dialog must not be null, because both success and failure
     * dismiss it. On success a visible view is hidden.
     */
    protected void extractDeliveryOrder(String type, DialogInterface dialog, View view) {
        if (!this.pendingFlag) {
            this.activity.createDialog(false);
        }
        WebRequest.getInstance().decryptDeliveryOrder(type, smsCode,
                randomCode, this.password, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                
                // Same random-code handling as entrustDeliveryOrder: an empty code reports
                // progress 4 and stops before the success check.
                if (pendingFlag) {
                    try {
                        randomCode = response.getJSONObject("data").getString("randomCode");
                    } catch (Exception e) {}
                    
                    if (TextUtils.isEmpty(randomCode)) {
                        batchParams.put("logistics_batch_process", 4);
                        batchParams.put("logistics_batch_reason", response.getString("failReason"));
                        sendBatchResult(batchParams);
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(UniMPUtils.getFailReason(response)));
                    return;
                }
                
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 2);
                    sendBatchResult(batchParams);
                    return;
                }
                
                dialog.dismiss();
                activity.dismissDialog();
                Toast.makeText(activity, "提取成功", Toast.LENGTH_SHORT).show();
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 3);
                    batchParams.put("logistics_batch_reason", getErrorMessage(e, "提取失败"));
                    sendBatchResult(batchParams);
                    return;
                }
                dialog.dismiss();
                showError(e, "提取失败");
            }

            @Override
            public void onComplete() {
                
            }
        }, accountCode, pendingFlag);
    }

    /**
     * First step of the exchange. The fee status for entrustId is shown together with a question,
     * and only the user's confirm goes on to queryIcCard.
     */
    protected void confirmExchange() {
        this.activity.createDialog(false);
        WebRequest.getInstance().getFeeStatus(entrustId, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                activity.dismissDialog();
                
                // A fail description mentioning one of four known fee-query sites or a hotline is
                // replaced by a fixed instruction text. Any other description is appended
                // unchanged after successDesc.
                JSONObject data = response.getJSONObject("data");
                String failReasonDesc = data.getString("failReasonDesc");
                if (failReasonDesc != null && failReasonDesc.contains("lines.coscoshipping.com")) {
                    failReasonDesc = "对方费用查询服务正在对接中，请到 http://lines.coscoshipping.com 获取费用信息！";
                } else if (failReasonDesc != null && failReasonDesc.contains("0532-66952356")) {
                    failReasonDesc = "请到云港通->信息统一查询->联合船代获取费用信息！\n青岛：0532-66952356\n黄岛：0532-83267255";
                } else if (failReasonDesc != null && failReasonDesc.contains("http://ebusiness.sinolines.com.cn")) {
                    failReasonDesc = "对方费用查询服务正在对接中，请到 http://ebusiness.sinolines.com.cn/snlebusiness/NetQINGDAO.aspx 获取费用！";
                } else if (failReasonDesc != null && failReasonDesc.contains("http://cn.wanhai.com")) {
                    failReasonDesc = "对方费用查询服务正在对接中，请到 http://cn.wanhai.com  依次进入客户服务->费用查询->进口D/O费用查询，办事处选 青岛 进行费用查询！";
                }
                
                String message = data.getString("successDesc") + failReasonDesc + "\n您确定要申请换单吗?";
                new MessageDialog.AlertDialogBuilder(HuodaiBaseFragment.this.activity).setTitle("提示")
                        .setMessage(message)
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("确定", (dialog, which) -> onQueryConfirm(dialog, which)).create().cancelable(false)
                        .show();
            }

            private void onQueryConfirm(DialogInterface dialog, int which) {
                queryIcCard(dialog);
            }

            // This handler maps only the exact message "timeout" to its own text. Any other
            // non-blank message is shown as is, and the rest get the generic 操作失败.
            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                String msg = "操作失败";
                if (e != null && StringUtils.isNotBlank(e.getMessage())) {
                    if (e.getMessage().equals("timeout")) {
                        msg = "查询超时，请重试";
                    } else {
                        msg = e.getMessage();
                    }
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Loads the user's own bound IC cards and opens the exchange dialog with them. The fee dialog
     * passed in is closed only after the list arrived, so on failure it stays open behind the
     * error.
     */
    protected void queryIcCard(DialogInterface dialog) {
        this.activity.createDialog(false);
        WebRequest.getInstance().getBoundIcCards(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                activity.dismissDialog();
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                if (!isAlive()) {
                    return;
                }
                
                if (dialog != null) {
                    dialog.dismiss();
                }
                
                // data must be an array. Every element is later read for CARDNAME in the dropdown
                // and for CARDNO when picked.
                List<JSONObject> cardList = response.getJSONArray("data").toJavaList(JSONObject.class);
                new JSONObject();
                showExchangeDialog(cardList);
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "未获取到IC卡信息");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * False once the activity is null or finishing, or this page has been removed (a status-flow
     * reload replaces its pages). Every callback checks this before touching views.
     */
    protected boolean isAlive() {
        Activity activity = this.activity;
        return activity != null && !activity.isFinishing() && isAdded();
    }

    /**
     * Does nothing once the page is gone. Otherwise it closes the loading dialog first, so
     * callbacks that fail through here need no onComplete to clear it.
     */
    protected void showError(Throwable e, String defaultMsg) {
        if (!isAlive()) {
            return;
        }
        activity.dismissDialog();
        this.activity.showMessageDialog("提示", getErrorMessage(e, defaultMsg));
    }

    /**
     * Maps a failure to user text and returns defaultMsg for null. An unknown host gives a network
     * hint. HTTP 408 or 504 gives 请求超时, 500 gives a server error, and any other status such as 404
     * gives a generic network text. fastjson or Gson parse errors give 数据解析错误, and a refused
     * connection gives a connection hint.
     */
    protected String getErrorMessage(Throwable e, String defaultMsg) {
        if (e == null) {
            return defaultMsg;
        }

        String message = defaultMsg;

        if (e instanceof UnknownHostException) {
            message = "网络异常，请检查网络连接";
        } else if (e instanceof HttpException) {
            switch (((HttpException) e).code()) {
                case 408:
                case 504:
                    message = "请求超时";
                    break;
                case 500:
                    message = "服务器异常，请稍后重试";
                    break;
                default:
                    message = "网络异常，请检查网络";
                    break;
            }
        } else if (e instanceof JSONException || e instanceof JsonParseException) {
            message = "数据解析错误";
        } else if (e instanceof ConnectException) {
            message = "网络连接失败，请检查网络";
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            if ("timeout".equals(e.getMessage())) {
                message = "请求超时";
            } else {
                message = e.getMessage();
            }
        }

        return message;
    }

    /**
     * Shows the chosen deposit company and EIR company in the exchange dialog, each with its name
     * in bold, and hides a line whose code is blank. autoCntrTip and autoCntrCheck are used
     * without a null check, so showExchangeDialog must have bound them first.
     */
    protected void updateStatusViews(String company) {
        if (this.autoCntrAgent != null) {
            if (StringUtils.isBlank(this.receiveCompanyCode)) {
                this.autoCntrAgent.setVisibility(View.GONE);
            } else {
                this.autoCntrAgent.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append(this.receiveCompanyName);
                spannableString.append("受理押箱申请");
                // StyleSpan(1) is Typeface.BOLD. For the name ABC the text becomes ABC受理押箱申请, with
                // characters 0 to 3 bold.
                spannableString.setSpan(new StyleSpan(1), 0, this.receiveCompanyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.autoCntrAgent.setText(spannableString);
            }
        }
        if (this.autoCntrSender != null) {
            if (TextUtils.isEmpty(this.deviceCompanyCode)) {
                this.autoCntrSender.setVisibility(View.GONE);
            } else {
                this.autoCntrSender.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append(company);
                spannableString.append("发送设备交接单");
                spannableString.setSpan(new StyleSpan(1), 0, company.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.autoCntrSender.setText(spannableString);
            }
        }
        // If either code is empty the box is unchecked. When the box was checked, that fires
        // onAutoDepositChecked(false), which clears every choice and calls back here once. On that
        // second pass the box is already unchecked, so the recursion stops.
        if (TextUtils.isEmpty(this.receiveCompanyCode) || TextUtils.isEmpty(this.deviceCompanyCode)) {
            this.autoCntrTip.setVisibility(View.VISIBLE);
            this.autoCntrCheck.setChecked(false);
        } else {
            this.autoCntrTip.setVisibility(View.GONE);
        }
    }

    /**
     * Nulls enteOtherList, then asks for the companies allowed to generate the EIR for
     * companyCode. An empty result makes the deposit company the EIR company, while a non-empty
     * result preselects its first entry. A refusal or an error falls back to enteList and to the
     * deposit company.
     */
    private void loadEirCompanies(String companyCode) {
        this.activity.createDialog(false);
        this.enteOtherList = null;
        WebRequest.getInstance().getPrintEirData(companyCode, accountCode, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                activity.dismissDialog();
                if (response.getBooleanValue("success")) {
                    enteOtherList = response.getJSONArray("data").toJavaList(JSONObject.class);
                    if (enteOtherList == null || enteOtherList.size() == 0) {
                        deviceCompanyCode = receiveCompanyCode;
                        deviceCompanyName = receiveCompanyName;
                        enteInfoOtherView.setText(deviceCompanyName);
                    } else {
                        deviceCompanyCode = enteOtherList.get(0).getString("enteOrgCode9");
                        deviceCompanyName = enteOtherList.get(0).getString("enteCName");
                        enteInfoOtherView.setText(deviceCompanyName);
                        enteInfoAdapter.notifyDataSetChanged();
                    }
                } else {
                    enteOtherList = enteList;
                    deviceCompanyCode = receiveCompanyCode;
                    deviceCompanyName = receiveCompanyName;
                    enteInfoOtherView.setText(deviceCompanyName);
                    // The fallback fields are already set, so onError only repeats them and closes
                    // the loading dialog; no message dialog appears for this refusal.
                    onError(new Throwable(response.getString("failReason")));
                }
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                enteOtherList = enteList;
                deviceCompanyCode = receiveCompanyCode;
                deviceCompanyName = receiveCompanyName;
                enteInfoOtherView.setText(deviceCompanyName);
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Opens only after enteList is loaded. The height is -2, ViewGroup.LayoutParams.WRAP_CONTENT.
     * Picking a company reloads its EIR companies, and that briefly empties the device list.
     */
    private void showDepositCompanyDropdown(PopupWindow popupWindow, ImageView enteInfoArrow, View view) {
        if (enteList == null) {
            return;
        }
        ListView listView = (ListView) layoutInflater.inflate(R.layout.view_listview, null);
        listView.setAdapter(enteInfoAdapter);
        popupWindow.setContentView(listView);
        popupWindow.setWidth(enteInfoView.getWidth());
        popupWindow.setHeight(-2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                popupWindow.dismiss();
                // enteList is indexed directly, because EnteListAdapter.getItem returns null.
                receiveCompanyCode = enteList.get(i).getString("enteOrgCode9");
                receiveCompanyName = enteList.get(i).getString("enteCName");
                enteInfoView.setText(receiveCompanyName);
                loadEirCompanies(receiveCompanyCode);
            }
        });
        enteInfoAdapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(enteInfoView, 0, 0);
        enteInfoArrow.setScaleY(-1.0f);
    }

    /**
     * Stays closed while enteOtherList is null, which is both before any load and while
     * loadEirCompanies is running.
     */
    private void showDeviceCompanyDropdown(PopupWindow popupWindow, ImageView enteInfoOtherArrow, View view) {
        if (enteOtherList == null) {
            return;
        }
        ListView listView = (ListView) layoutInflater.inflate(R.layout.view_listview, null);
        listView.setAdapter(enteOtherAdapter);
        popupWindow.setContentView(listView);
        popupWindow.setWidth(enteInfoOtherView.getWidth());
        popupWindow.setHeight(-2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                popupWindow.dismiss();
                deviceCompanyCode = enteOtherList.get(i).getString("enteOrgCode9");
                deviceCompanyName = enteOtherList.get(i).getString("enteCName");
                enteInfoOtherView.setText(deviceCompanyName);
            }
        });
        enteOtherAdapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(enteInfoOtherView, 0, 0);
        enteInfoOtherArrow.setScaleY(-1.0f);
    }

    /**
     * Posts a LabelInfo carrying accountCode and two marker events on the default EventBus, for
     * subscribers elsewhere to react to the change.
     */
    protected void postRefreshEvents() {
        EventBus.getDefault().post(new LabelInfo(accountCode));
        EventBus.getDefault().post(new EmptyMarkerF());
        EventBus.getDefault().post(new EmptyMarkerG());
    }

    /**
     * Retry of the EIR alone. force is false, so a blank selected company is looked up again from
     * the related delivery order.
     */
    private void onEirRetryClick(String verifyCode, String operatorPassword, TextView edoStatusView, TextView edoRetryView, TextView edoReasonView, TextView eirStatusView, TextView eirRetryView, TextView eirReasonView, View view) {
        sendEdoAndEir(verifyCode, operatorPassword, edoStatusView, edoRetryView, edoReasonView,
                false, eirStatusView, eirRetryView, eirReasonView,
                true, this.verified);
    }

    /**
     * Retry of the EDO alone. Because isOtherEnabled is false, success here does not go on to the
     * EIR.
     */
    private void onEdoRetryClick(String verifyCode, String operatorPassword, TextView edoStatusView, TextView edoRetryView, TextView edoReasonView, TextView eirStatusView, TextView eirRetryView, TextView eirReasonView, View view) {
        sendEdoAndEir(verifyCode, operatorPassword, edoStatusView, edoRetryView, edoReasonView,
                true, eirStatusView, eirRetryView, eirReasonView,
                false, this.verified);
    }

    /**
     * Sends the deposit application with the chosen deposit company and EIR company. In batch mode
     * the outcome is recorded before the isAlive check, so progress is reported even after the
     * page is gone.
     */
    protected void submitDepositApply() {
        if (!this.pendingFlag) {
            this.activity.createDialog(false);
        }
        WebRequest.getInstance().applyDeposit(orderId, "1", this.receiveCompanyCode, this.deviceCompanyCode, "remark", accountCode, new Observer<JSONObject>() {
            
            @Override
            public void onSubscribe(Disposable d) {}
            
            @Override
            public void onNext(JSONObject response) {
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(UniMPUtils.getFailReason(response)));
                    return;
                }
                
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 2);
                    sendBatchResult(batchParams);
                    return;
                }
                
                if (!isAlive()) {
                    return;
                }
                Toast.makeText(activity, "已申请押箱", Toast.LENGTH_SHORT).show();
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 3);
                    batchParams.put("logistics_batch_reason", getErrorMessage(e, "操作失败"));
                    sendBatchResult(batchParams);
                    return;
                }
                showError(e, "操作失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Empty in this class. Every batch step calls it with batchParams after setting the progress
     * code.
     */
    protected void sendBatchResult(JSONObject jsonObject) {}

    /**
     * Uses BILL_NO unless it is blank, else MASTER_BILL_NO. For example, {BILL_NO:"",
     * MASTER_BILL_NO:"M1"} gives M1, and {BILL_NO:"B1"} gives B1.
     */
    protected String getBillNo(JSONObject jsonObject) {
        String billNo = null;
        if (StringUtils.isBlank(jsonObject.getString("BILL_NO"))) {
            billNo = "MASTER_BILL_NO";
        } else {
            billNo = "BILL_NO";
        }
        return jsonObject.getString(billNo);
    }

    /**
     * radio_1 is preselected. The change listener only logs, and the choice is read when the user
     * confirms.
     */
    protected void showSendModeDialog(boolean isPdfEnabled, boolean isOtherEnabled) {
        View view = layoutInflater.inflate(R.layout.dialog_entrust_orders_select, null);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        
        radioGroup.setOnCheckedChangeListener((radioGroup2, i) -> Log.e(TAG, "onCheckedChanged: checkedId=" + i));
        radioGroup.check(R.id.radio_1);
        
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle(isPdfEnabled && !isOtherEnabled ? "发送提货单" : "发送两单")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> onEntrustTypeSelected(radioGroup, isPdfEnabled, isOtherEnabled, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * radio_1 sends without a company or SMS step: verified becomes false, the company is cleared,
     * and sendOrders runs at once. radio_2 packs the two flags into extras for checkBindPhone
     * action 2, which ends in showEntrustCompanyDialog.
     */
    private void onEntrustTypeSelected(RadioGroup radioGroup, boolean isPdfEnabled, boolean isOtherEnabled, DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_1:
                verified = false;
                selectedCompanyCode = "";
                selectedCompanyName = "";
                sendOrders("", "", isPdfEnabled, isOtherEnabled);
                break;
            case R.id.radio_2: {
                JSONObject extras = new JSONObject();
                extras.put("sendEdo", Boolean.valueOf(isPdfEnabled));
                extras.put("sendEir", Boolean.valueOf(isOtherEnabled));
                checkBindPhone(2, extras);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The loading dialog opens before the request. The confirmation dialog is still passed on, and
     * the callbacks dismiss it again.
     */
    private void confirmAndSend(boolean isPdfEnabled, String verifyCode, String operatorPassword, DialogInterface dialogInterface, int i) {
        this.activity.createDialog(false);
        dialogInterface.dismiss();
        sendSingleOrder(isPdfEnabled, verifyCode, operatorPassword, dialogInterface);
    }

    /**
     * Sends exactly one document: the EDO when isPdfEnabled is true, else the EIR. A blank code,
     * company or password is sent as an empty string.
     */
    protected void sendSingleOrder(boolean isPdfEnabled, String verifyCode, String operatorPassword, DialogInterface dialogInterface) {
        if (isPdfEnabled) {
            WebRequest.getInstance().sendInsertEdo(pendingFlag, orderId,
                            StringUtils.isBlank(verifyCode) ? "" : verifyCode, StringUtils.isBlank(this.selectedCompanyCode) ? "" : this.selectedCompanyCode
                    , StringUtils.isBlank(this.selectedCompanyName) ? "" : this.selectedCompanyName, StringUtils.isBlank(operatorPassword) ? "" : operatorPassword, accountCode,
                    new Observer<JSONObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            
                        }

                        @Override
                        public void onNext(JSONObject response) {
                            edoSending = false;
                            if (!isAlive()) {
                                return;
                            }
                            // The random code is read only for batch items that went through the
                            // company/SMS dialog. An empty code reports progress 4 and stops
                            // before the success check.
                            if (pendingFlag) {
                                if (verified) {
                                    try {
                                        randomCode = response.getJSONObject("data").getString("randomCode");
                                    } catch (Exception e) {}
                                    
                                    if (TextUtils.isEmpty(randomCode)) {
                                        batchParams.put("logistics_batch_process", 4);
                                        batchParams.put("logistics_batch_reason", response.getString("failReason"));
                                        sendBatchResult(batchParams);
                                        return;
                                    }
                                    
                                    if (sendOrderDialog != null && sendOrderDialog.isShowing()) {
                                        sendOrderDialog.dismiss();
                                    }
                                }
                            }
                            
                            if (!response.getBooleanValue("success")) {
                                onError(new Throwable(UniMPUtils.getFailReason(response)));
                                return;
                            }
                            if (pendingFlag) {
                                batchParams.put("logistics_batch_process", 2);
                                sendBatchResult(batchParams);
                                return;
                            }
                            // Outside batch mode success marks the EDO as at the port, which from
                            // then on blocks entrust, return and revoke.
                            deliveryStatus = 1;
                            needRefresh = true;
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            Toast.makeText(activity, "提货单发送成功", Toast.LENGTH_SHORT).show();
                            postRefreshEvents();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (pendingFlag) {
                                batchParams.put("logistics_batch_process", 3);
                                batchParams.put("logistics_batch_reason", getErrorMessage(e, "提货单发送失败"));
                                sendBatchResult(batchParams);
                                return;
                            }
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            showError(e, "提货单发送失败");
                        }

                        @Override
                        public void onComplete() {
                            
                        }
                    });
            return;
        }
        // sendInsertEir receives only orderId. Unlike sendEirWithStatus, this path does no company
        // lookup first.
        WebRequest.getInstance().sendInsertEir(orderId, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                // In batch mode the outcome is recorded before the isAlive check. Outside batch
                // mode dialogInterface is dismissed on success and on failure, so it must not be
                // null there.
                eirSending = false;
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(UniMPUtils.getFailReason(response)));
                    return;
                }
                
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 2);
                    sendBatchResult(batchParams);
                    return;
                }
                
                if (!isAlive()) {
                    return;
                }
                equipmentStatus = 1;
                needRefresh = true;
                dialogInterface.dismiss();
                Toast.makeText(activity, "设备交接单发送成功", Toast.LENGTH_SHORT).show();
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 3);
                    batchParams.put("logistics_batch_reason", getErrorMessage(e, "设备交接单发送失败"));
                    sendBatchResult(batchParams);
                    return;
                }
                dialogInterface.dismiss();
                showError(e, "设备交接单发送失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Chains the two sends: the EIR starts only after the EDO succeeded, or at once when the EDO
     * is not requested. Each status line goes from 未发送 to either 发送成功, or 发送失败 in red with reason
     * and retry shown. The verified argument shadows the field. If both are requested and the EDO
     * fails, the EIR line stays at 未发送 and no EIR request is made.
     */
    protected void sendEdoAndEir(String verifyCode, String operatorPassword, TextView edoStatusView, TextView edoRetryView, TextView edoReasonView, final boolean isPdfEnabled, TextView eirStatusView, TextView eirRetryView, TextView eirReasonView,
                    final boolean isOtherEnabled, boolean verified) {
        if (isPdfEnabled) {
            this.edoSending = true;
            edoStatusView.setText("未发送");
            edoStatusView.setTextColor(-14246913);
            edoRetryView.setVisibility(View.GONE);
            edoReasonView.setVisibility(View.GONE);
            WebRequest.getInstance().sendInsertEdo(pendingFlag, orderId,
                            StringUtils.isBlank(verifyCode) ? "" : verifyCode, StringUtils.isBlank(this.selectedCompanyCode) ? "" : this.selectedCompanyCode,
                    StringUtils.isBlank(this.selectedCompanyName) ? "" : this.selectedCompanyName, StringUtils.isBlank(operatorPassword) ? "" : operatorPassword, accountCode,
                    new Observer<JSONObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            
                        }

                        @Override
                        public void onNext(JSONObject response) {
                            edoSending = false;
                            if (!isAlive()) {
                                return;
                            }
                            if (!response.getBooleanValue("success")) {
                                onError(new Throwable(UniMPUtils.getFailReason(response)));
                                return;
                            }
                            
                            edoStatusView.setText("发送成功");
                            edoStatusView.setTextColor(-14246913);
                            deliveryStatus = 1;
                            needRefresh = true;
                            
                            // Without the company/SMS step, the default company is used for the
                            // EIR.
                            if (isOtherEnabled) {
                                if (!verified) {
                                    selectedCompanyName = defaultCompanyName;
                                    selectedCompanyCode = defaultCompanyCode;
                                }
                                sendEirWithStatus(eirStatusView, eirRetryView, eirReasonView, false);
                            } else {
                                Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                                postRefreshEvents();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            edoSending = false;
                            edoReasonView.setVisibility(View.VISIBLE);
                            edoRetryView.setVisibility(View.VISIBLE);
                            edoStatusView.setText("发送失败");
                            edoStatusView.setTextColor(Color.RED);
                            edoReasonView.setText(getErrorMessage(e, "电子提货单发送失败"));
                            eirStatusView.setText("未发送");
                        }

                        @Override
                        public void onComplete() {
                            
                        }
                    });
        } else if (isOtherEnabled) {
            sendEirWithStatus(eirStatusView, eirRetryView, eirReasonView, false);
        }
    }

    /**
     * Resets the EIR status line and sends the EIR. If force is false and the selected company is
     * incomplete, the company is fetched first by loadDeliveryOrderAndSendEir. A blank code or a
     * blank name each count as incomplete.
     */
    protected void sendEirWithStatus(TextView eirStatus, TextView eirRetry, TextView eirReason, final boolean force) {
        eirSending = true;
        eirStatus.setText("未发送");
        eirStatus.setTextColor(-14246913);
        eirRetry.setVisibility(View.GONE);
        eirReason.setVisibility(View.GONE);
        // the receiving company must be known before the EIR can be sent
        if (!force && (StringUtils.isBlank(selectedCompanyCode) || StringUtils.isBlank(selectedCompanyName))) {
            loadDeliveryOrderAndSendEir(eirStatus, eirRetry, eirReason);
            return;
        }
        WebRequest.getInstance().sendInsertEir(orderId, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                eirSending = false;
                if (!isAlive()) {
                    return;
                }
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(UniMPUtils.getFailReason(response)));
                    return;
                }
                
                eirStatus.setText("发送成功");
                eirStatus.setTextColor(-14246913);
                equipmentStatus = 1;
                needRefresh = true;
                Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                eirSending = false;
                eirReason.setVisibility(View.VISIBLE);
                eirRetry.setVisibility(View.VISIBLE);
                eirStatus.setText("发送失败");
                eirStatus.setTextColor(Color.RED);
                eirReason.setText(getErrorMessage(e, "电子设备交接单发送失败"));
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Takes useContEnteName and useContEnteCode from deliveryOrder of the first data entry.
     * Missing data, an empty array or no deliveryOrder counts as a failure and makes no request.
     * The call back uses force true, so blank values cannot loop back into this lookup.
     */
    private void loadDeliveryOrderAndSendEir(TextView eirStatus, TextView eirRetry, TextView eirReason) {
        WebRequest.getInstance().getRelatedDeliveryOrder(orderId, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                JSONObject deliveryOrder = null;
                try {
                    deliveryOrder = response.getJSONArray("data").getJSONObject(0).getJSONObject("deliveryOrder");
                } catch (Exception e) {}
                
                if (deliveryOrder == null) {
                    eirSending = false;
                    eirReason.setVisibility(View.VISIBLE);
                    eirRetry.setVisibility(View.VISIBLE);
                    eirStatus.setText("发送失败");
                    eirStatus.setTextColor(Color.RED);
                    eirReason.setText("电子设备交接单发送失败");
                    return;
                }
                
                selectedCompanyName = deliveryOrder.getString("useContEnteName");
                selectedCompanyCode = deliveryOrder.getString("useContEnteCode");
                sendEirWithStatus(eirStatus, eirRetry, eirReason, true);
            }

            @Override
            public void onError(Throwable e) {
                eirSending = false;
                eirReason.setVisibility(View.VISIBLE);
                eirRetry.setVisibility(View.VISIBLE);
                eirStatus.setText("发送失败");
                eirStatus.setTextColor(Color.RED);
                eirReason.setText(getErrorMessage(e, "电子设备交接单发送失败"));
                Toast.makeText(activity, getErrorMessage(e, "电子设备交接单发送失败"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Outside batch mode an EDO at the port blocks entrust unless depositCode is the hard-coded
     * code. Batch callers filter earlier in checkBatchEntrust. Each opening clears the previous
     * target and card.
     */
    protected void showEntrustCompanySelect() {
        if (this.deliveryStatus == 1 && !this.pendingFlag && !"913702027735419847".equals(depositCode)) {
            Toast.makeText(this.activity, "电子提货单已发送至港口，如需提货委托，请将电子提货单撤回后再操作!", Toast.LENGTH_SHORT).show();
            return;
        }
        
        this.targetCompanyName = "";
        this.targetCardNo = "";
        this.targetCompanyId = "";
        EntrustNameAdapter entrustNameAdapter = new EntrustNameAdapter();
        View dialogView = this.layoutInflater.inflate(R.layout.dialog_entrust_company_select, null);
        PopupWindow namePopup = new PopupWindow(this.activity);
        namePopup.setBackgroundDrawable(null);
        EditText entrustNameInput = dialogView.findViewById(R.id.entrust_name);
        TextView entrustCard = dialogView.findViewById(R.id.entrust_card);
        RelativeLayout arrowButton = dialogView.findViewById(R.id.arrow);
        this.iccardArrow = dialogView.findViewById(R.id.iccard_arrow);
        
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (namePopup.isShowing()) {
                    namePopup.dismiss();
                    arrowButton.setScaleY(1.0f);
                } else if (namePopup.getContentView() != null) {
                    arrowButton.setScaleY(-1.0f);
                    namePopup.showAsDropDown(entrustNameInput);
                }
            }
        });
        
        // Text changes from watchEntrustName are debounced by 500 ms and filtered by
        // isNewEntrustName. switchMap then drops an older search when a newer term arrives, and
        // results are delivered on the main thread. An error ends the subscription, so later
        // typing in this dialog starts no further searches.
        Observable.<String>create(emitter -> HuodaiBaseFragment.this.watchEntrustName(entrustNameInput, emitter))
                .debounce(500L, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(name -> HuodaiBaseFragment.this.isNewEntrustName(name))
                .subscribeOn(AndroidSchedulers.mainThread())
                .switchMap(name -> WebRequest.getInstance().getHandOverEntities(name))
                .doOnError(e -> Log.e("selectEntrustCompany", "doOnError: " + e.getMessage()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(JSONArray nameArray) {
                        if (!HuodaiBaseFragment.this.isAlive()) {
                            return;
                        }
                        
                        // An exact ENTE_C_NAME match with the preset name selects that company and
                        // loads its cards without showing the list.
                        if (nameArray != null && nameArray.size() > 0) {
                            for (int i = 0; i < nameArray.size(); i++) {
                                JSONObject item = nameArray.getJSONObject(i);
                                if (HuodaiBaseFragment.this.initialCompanyName.equals(item.getString("ENTE_C_NAME"))) {
                                    HuodaiBaseFragment.this.targetCompanyName = HuodaiBaseFragment.this.initialCompanyName;
                                    HuodaiBaseFragment.this.targetCompanyId = item.getString("ID");
                                    HuodaiBaseFragment.this.bindCardSelector(HuodaiBaseFragment.this.targetCompanyId, entrustCard);
                                    HuodaiBaseFragment.this.initialCompanyName = "";
                                    return;
                                }
                            }
                        }
                        
                        // If the list is already open only its data is swapped. Otherwise a new
                        // list view is built, sized to the input and shown.
                        if (namePopup.isShowing() && namePopup.getContentView() != null) {
                            entrustNameAdapter.setNames(nameArray);
                            entrustNameAdapter.notifyDataSetChanged();
                            return;
                        }
                        
                        ListView listView = (ListView) HuodaiBaseFragment.this.layoutInflater.inflate(R.layout.view_listview, null);
                        listView.setAdapter(entrustNameAdapter);
                        namePopup.setContentView(listView);
                        namePopup.setWidth(entrustNameInput.getWidth());
                        namePopup.setHeight(-2);
                        namePopup.showAsDropDown(entrustNameInput);
                        namePopup.setOnDismissListener(() -> arrowButton.setScaleY(1.0f));
                        
                        listView.setOnItemClickListener((adapterView, view, position, id) -> 
                                onNameSelected(namePopup, entrustNameAdapter, entrustNameInput, entrustCard, adapterView, view, position, id));
                        
                        entrustNameAdapter.setNames(nameArray);
                        entrustNameAdapter.notifyDataSetChanged();
                    }

                    // targetCompanyName is set before setText, so the resulting text event equals
                    // it and is filtered out instead of starting another search. The card label is
                    // cleared because the loaded cards now belong to the new company.
                    private void onNameSelected(PopupWindow window, EntrustNameAdapter entrustNameAdapter, EditText entrustNameInput, TextView entrustCard, AdapterView<?> adapterView, View view, int position, long id) {
                        window.dismiss();
                        HuodaiBaseFragment.this.targetCompanyName = entrustNameAdapter.getNames().getJSONObject(position).getString("ENTE_C_NAME");
                        entrustNameInput.setText(HuodaiBaseFragment.this.targetCompanyName);
                        entrustNameInput.setSelection(HuodaiBaseFragment.this.targetCompanyName.length());
                        HuodaiBaseFragment.this.targetCompanyId = entrustNameAdapter.getNames().getJSONObject(position).getString("ID");
                        HuodaiBaseFragment.this.bindCardSelector(HuodaiBaseFragment.this.targetCompanyId, entrustCard);
                        entrustCard.setText("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("selectEntrustCompany", "onError: " + e);
                        HuodaiBaseFragment.this.showError(e, "操作失败");
                    }

                    @Override
                    public void onComplete() {}
                });
        
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("选择目标企业")
                .setView(dialogView)
                .setPositiveButton("确定", (dialog, which) -> onTargetCompanyConfirm(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * The watcher is attached before the prefill, so the preset name also passes through the
     * search pipeline and can be auto-selected.
     */
    private void watchEntrustName(EditText entrustNameInput, io.reactivex.ObservableEmitter<String> source) throws Exception {
        entrustNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                source.onNext(s.toString());
            }
        });
        // prefill with the preset company name
        if (StringUtils.isNotBlank(initialCompanyName)) {
            entrustNameInput.setText(initialCompanyName);
            entrustNameInput.setSelection(initialCompanyName.length());
        }
    }

    /**
     * Same as watchEntrustName but with no prefill.
     */
    private void watchTransferName(EditText entrustNameLabel, io.reactivex.ObservableEmitter<String> source) throws Exception {
        entrustNameLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                source.onNext(s.toString());
            }
        });
    }

    /**
     * Accepts non-empty text that differs from the chosen transfer company. After picking X, the
     * text X is skipped, while XY is searched.
     */
    private boolean isNewTransferName(String str) throws Exception {
        return !TextUtils.isEmpty(str) && !this.transferCompanyName.equals(str);
    }

    /**
     * Target picker for the deposit authorization. It uses the same search as
     * showEntrustCompanySelect, without IC cards or preset matching. The chosen company's
     * ENTE_ORG_CODE_9 becomes transferCompanyCode.
     */
    protected void showEntrustCompanySelect2() {
        this.transferCompanyName = "";
        this.transferCompanyCode = "";
        EntrustNameAdapter entrustNameAdapter = new EntrustNameAdapter();
        View view = this.layoutInflater.inflate(R.layout.dialog_entrust_company_select2, null);
        PopupWindow popupWindow = new PopupWindow(this.activity);
        popupWindow.setBackgroundDrawable(null);
        EditText entrustNameLabel = view.findViewById(R.id.entrust_name);
        RelativeLayout entrustCardLabel = view.findViewById(R.id.arrow);
        
        entrustCardLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    entrustCardLabel.setScaleY(1.0f);
                } else if (popupWindow.getContentView() != null) {
                    entrustCardLabel.setScaleY(-1.0f);
                    popupWindow.showAsDropDown(entrustNameLabel);
                }
            }
        });
        
        // Search chain driven by watchTransferName and isNewTransferName, with the same 500 ms
        // debounce and switchMap as the entrust search.
        Observable.<String>create(emitter -> HuodaiBaseFragment.this.watchTransferName(entrustNameLabel, emitter))
                .debounce(500L, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(name -> HuodaiBaseFragment.this.isNewTransferName(name))
                .subscribeOn(Schedulers.io())
                .switchMap(name -> WebRequest.getInstance().getHandOverEntities(name))
                .doOnError(e -> Log.e("selectEntrustCompany", "doOnError: " + e.getMessage()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(JSONArray nameArray) {
                        if (!HuodaiBaseFragment.this.isAlive()) {
                            return;
                        }
                        
                        if (popupWindow.isShowing() && popupWindow.getContentView() != null) {
                            entrustNameAdapter.setNames(nameArray);
                            entrustNameAdapter.notifyDataSetChanged();
                            return;
                        }
                        
                        ListView listView = (ListView) HuodaiBaseFragment.this.layoutInflater.inflate(R.layout.view_listview, null);
                        listView.setAdapter(entrustNameAdapter);
                        popupWindow.setContentView(listView);
                        popupWindow.setWidth(entrustNameLabel.getWidth());
                        popupWindow.setHeight(-2);
                        popupWindow.showAsDropDown(entrustNameLabel);
                        popupWindow.setOnDismissListener(() -> entrustCardLabel.setScaleY(1.0f));
                        
                        listView.setOnItemClickListener((adapterView, view, position, id) -> 
                                onNameSelected(popupWindow, entrustNameAdapter, entrustNameLabel, adapterView, view, position, id));
                        
                        entrustNameAdapter.setNames(nameArray);
                        entrustNameAdapter.notifyDataSetChanged();
                    }

                    private void onNameSelected(PopupWindow window, EntrustNameAdapter entrustNameAdapter, EditText entrustNameLabel, AdapterView<?> adapterView, View view, int position, long id) {
                        window.dismiss();
                        HuodaiBaseFragment.this.transferCompanyName = entrustNameAdapter.getNames().getJSONObject(position).getString("ENTE_C_NAME");
                        entrustNameLabel.setText(HuodaiBaseFragment.this.transferCompanyName);
                        entrustNameLabel.setSelection(HuodaiBaseFragment.this.transferCompanyName.length());
                        HuodaiBaseFragment.this.transferCompanyCode = entrustNameAdapter.getNames().getJSONObject(position).getString("ENTE_ORG_CODE_9");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("selectEntrustCompany", "onError: " + e);
                        HuodaiBaseFragment.this.showError(e, "操作失败");
                    }

                    @Override
                    public void onComplete() {}
                });
        
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("选择目标企业")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> authorizeDeposit(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * Each radio option shows its own tip. No option is preselected, so confirm without a choice
     * is refused.
     */
    protected void showEntrustTypeDialog() {
        View view = layoutInflater.inflate(R.layout.dialog_entrust_type_select, null);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        TextView entrustTip1 = view.findViewById(R.id.tip_1);
        TextView entrustTip2 = view.findViewById(R.id.tip_2);
        
        radioGroup.setOnCheckedChangeListener((radioGroup2, i) -> {
            entrustTip1.setVisibility(i == R.id.radio_1 ? View.VISIBLE : View.GONE);
            entrustTip2.setVisibility(i == R.id.radio_2 ? View.VISIBLE : View.GONE);
        });
        
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("选择提货委托类型")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> onEntrustTypeConfirm(radioGroup, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked. radio_2 in batch mode goes
     * through checkBatchEntrust; in single mode it checks the bound phone first.
     */
    private void onEntrustTypeConfirm(RadioGroup radioGroup, DialogInterface dialog, int which) {
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(activity, "请选择委托类型", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_1:
                entrustType = 1;
                showEntrustCompanySelect2();
                break;
            case R.id.radio_2:
                entrustType = 2;
                if (pendingFlag) {
                    checkBatchEntrust();
                    break;
                }
                checkBindPhone(1, new JSONObject());
                break;
            default:
                break;
        }
    }

    // splits the selected orders into those whose delivery order already reached the port and the rest
    private void checkBatchEntrust() {
        // Example: three orders, one with SEND_QDPORT_STATUS 1 and another deposit code. sentCount
        // is 1, fewer than 3, so the user sees both comma-joined bill lists and may continue with
        // the other two. An order whose DEPOSIT_CODE is the hard-coded code counts as not sent.
        StringBuilder sentBills = new StringBuilder();
        StringBuilder otherBills = new StringBuilder();
        int sentCount = 0;
        for (JSONObject order : batchOrders.get("提货委托").values()) {
            if (1 == order.getIntValue("SEND_QDPORT_STATUS")
                    && !"913702027735419847".equals(order.getString("DEPOSIT_CODE"))) {
                sentCount++;
                sentBills.append(getBillNo(order));
                sentBills.append(",");
                continue;
            }
            otherBills.append(getBillNo(order));
            otherBills.append(",");
        }
        if (sentCount == 0) {
            showEntrustCompanySelect();
        } else if (sentCount < batchOrders.get("提货委托").size()) {
            // The trailing comma left by the loop is removed from both lists before they are
            // formatted.
            if (sentBills.length() > 0) {
                sentBills.delete(sentBills.length() - 1, sentBills.length());
            }
            if (otherBills.length() > 0) {
                otherBills.delete(otherBills.length() - 1, otherBills.length());
            }
            new MessageDialog.AlertDialogBuilder(activity)
                    .setTitle("提示")
                    .setMessage(String.format("电子提货单 %s 已发送至港口，如需提货委托，请将电子提货单撤回后再操作。电子提货单 %s 是否继续转出？",
                            sentBills, otherBills))
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            HuodaiBaseFragment.this.showEntrustCompanySelect();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .cancelable(false)
                    .show();
        } else {
            new MessageDialog.AlertDialogBuilder(activity)
                    .setTitle("提示")
                    .setMessage("当前选择的电子提货单已发送至港口，如需提货委托，请将电子提货单撤回后再操作！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .cancelable(false)
                    .show();
        }
    }

    /**
     * A checked auto-deposit box sends 1 with both company codes and names. An unchecked box sends
     * 0 and empty strings. It reads contactNameInput, contactPhoneInput and autoCntrCheck, so
     * showExchangeDialog must have run first.
     */
    protected void submitEntrustApply() {
        int checked = this.autoCntrCheck.isChecked() ? 1 : 0;
        
        if (!this.pendingFlag) {
            this.activity.createDialog(false);
        }

        WebRequest.getInstance().updateCertInfo(selectedCardNo, 
                entrustId, this.contactPhoneInput.getText().toString(), this.contactNameInput.getText().toString(), accountCode, checked,
                checked != 0 ? this.receiveCompanyCode : "", checked != 0 ? this.receiveCompanyName : "", checked != 0 ? this.deviceCompanyCode : "",
                checked != 0 ? this.deviceCompanyName : "", new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                // Contact name and phone are saved on any response, before the success check, and
                // showExchangeDialog prefills them next time.
                PrefsHelper.getInstance().putString2(AgentContactKeys.contactNameKey, HuodaiBaseFragment.this.contactNameInput.getText().toString());
                PrefsHelper.getInstance().putString2(AgentContactKeys.contactPhoneKey, HuodaiBaseFragment.this.contactPhoneInput.getText().toString());
                
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 2);
                    sendBatchResult(batchParams);
                    return;
                }
                
                if (!isAlive()) {
                    return;
                }
                Toast.makeText(activity, "申请已发送至山东电子口岸，请到船代处办理换单业务！", Toast.LENGTH_SHORT).show();
                exchangeDialog.dismiss();
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "batch111: " + e);
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 3);
                    batchParams.put("logistics_batch_reason", getErrorMessage(e, "操作失败"));
                    sendBatchResult(batchParams);
                    return;
                }
                showError(e, "操作失败");
            }

            @Override
            public void onComplete() {
                Log.e(TAG, "batch111: onComplete");
            }
        });
    }

    /**
     * Reached from onReturnConfirm. Confirm stores password and code and goes to
     * submitDeliveryRevoke.
     */
    protected void showReturnDialog() {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_entrust_pwd_input, null);
        EditText entrustPassword = view.findViewById(R.id.entrust_password);
        EditText entrustCode = view.findViewById(R.id.entrust_code);
        TextView entrustCodeGet = view.findViewById(R.id.entrust_code_get);
        TextView phoneBound = view.findViewById(R.id.phone_bound);
        
        phoneBound.setText("绑定手机: " + this.boundPhone);
        entrustCodeGet.setOnClickListener(v -> onRevokeCodeClick(entrustCodeGet, v));
        
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("退回提货单转入")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> submitDeliveryRevoke(entrustPassword, entrustCode, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onReturnCancel(dialog, which))
                .create()
                .cancelable(false)
                .show();
    }

    private void onReturnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    private void onRevokeCodeClick(TextView entrustCodeGet, View view) {
        sendSmsCode(entrustCodeGet);
    }

    /**
     * Verification step after the target company and card were chosen; confirm leads to
     * submitVerifyCode.
     */
    protected void showVerifyDialog() {
        View view = this.layoutInflater.inflate(R.layout.dialog_entrust_pwd_input, null);
        EditText entrustPassword = view.findViewById(R.id.entrust_password);
        EditText entrustCode = view.findViewById(R.id.entrust_code);
        TextView entrustCodeGet = view.findViewById(R.id.entrust_code_get);
        TextView phoneBound = view.findViewById(R.id.phone_bound);
        
        phoneBound.setText("绑定手机: " + this.boundPhone);
        entrustCodeGet.setOnClickListener(v -> onVerifyCodeClick(entrustCodeGet, v));
        
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("信息验证")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> submitVerifyCode(entrustPassword, entrustCode, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onDepositCancelOrAlias(dialog, which))
                .create()
                .cancelable(false)
                .show();
    }

    private void onVerifyCodeClick(TextView entrustCodeGet, View view) {
        sendSmsCode(entrustCodeGet);
    }

    /**
     * Empty input gives a toast and no request. Batch mode records progress 0 before
     * entrustDeliveryOrder and keeps the timer. Single mode disposes the timer after the request
     * has started.
     */
    private void submitVerifyCode(EditText entrustPassword, EditText entrustCode, DialogInterface dialog, int which) {
        this.password = entrustPassword.getText().toString();
        this.smsCode = entrustCode.getText().toString();
        
        if (TextUtils.isEmpty(this.password) || TextUtils.isEmpty(this.smsCode)) {
            Toast.makeText(this.activity, "密码和短信验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (this.pendingFlag) {
            this.batchParams.put("logistics_batch_process", 0);
            sendBatchResult(this.batchParams);
            entrustDeliveryOrder(dialog);
            return;
        }
        entrustDeliveryOrder(dialog);
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }
    }

    /**
     * Cancel of the verify dialog: closes it and stops the code timer.
     */
    private void onDepositCancelOrAlias(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }
    }

    /**
     * Requires a chosen transfer company. Batch mode records progress 0 and sends without asking.
     * Single mode asks for confirmation naming the company, and the picker dialog closes only
     * after success.
     */
    private void authorizeDeposit(DialogInterface dialog, int which) {
        if (TextUtils.isEmpty(this.transferCompanyName)) {
            Toast.makeText(this.activity, "请选择目标企业", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (this.pendingFlag) {
            this.batchParams.put("logistics_batch_process", 0);
            sendBatchResult(this.batchParams);
            dialog.dismiss();
            authorizeDepositSend(dialog);
        } else {
            new MessageDialog.AlertDialogBuilder(this.activity)
                    .setTitle("提示")
                    .setMessage("确认要授权押箱给" + this.transferCompanyName + "吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            HuodaiBaseFragment.this.authorizeDepositSend(dialog);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Both a target name and an IC card must be chosen. The SMS verification comes next.
     */
    private void onTargetCompanyConfirm(DialogInterface dialog, int which) {
        if (TextUtils.isEmpty(this.targetCompanyName)) {
            Toast.makeText(this.activity, "请选择目标企业", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (TextUtils.isEmpty(this.targetCardNo)) {
            Toast.makeText(this.activity, "请选择目标企业IC卡", Toast.LENGTH_SHORT).show();
            return;
        }
        
        dialog.dismiss();
        showVerifyDialog();
    }

    /**
     * Sends the deposit authorization for orderId to transferCompanyCode. Batch outcomes are
     * written as progress 2 or 3 instead of shown.
     */
    protected void authorizeDepositSend(DialogInterface dialog) {
        if (!this.pendingFlag) {
            this.activity.createDialog(false);
        }
        WebRequest.getInstance().checkDepositAllowed(orderId, transferCompanyCode, new Observer<JSONObject>() {
            
            @Override
            public void onSubscribe(Disposable d) {}
            
            @Override
            public void onNext(JSONObject response) {
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                if (!isAlive()) {
                    return;
                }
                
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 2);
                    sendBatchResult(batchParams);
                    return;
                }
                
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(activity, "押箱授权发送成功", Toast.LENGTH_SHORT).show();
                postRefreshEvents();
            }

            @Override
            public void onError(Throwable e) {
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 3);
                    batchParams.put("logistics_batch_reason", getErrorMessage(e, "发送押箱授权失败"));
                    sendBatchResult(batchParams);
                    return;
                }
                showError(e, "发送押箱授权失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Checking the box loads the joined companies and opens the auto-deposit variant of the
     * deposit dialog. Unchecking clears every choice and hides both status lines.
     */
    private void onAutoDepositChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.autoCntrSender.setVisibility(View.VISIBLE);
            this.autoCntrAgent.setVisibility(View.VISIBLE);
            this.autoCntrTip.setVisibility(View.GONE);
            loadEnteList(true, false);
        } else {
            this.autoCntrAgent.setVisibility(View.GONE);
            this.autoCntrSender.setVisibility(View.GONE);
            this.autoCntrTip.setVisibility(View.VISIBLE);
            this.receiveCompanyCode = "";
            this.receiveCompanyName = "";
            this.deviceCompanyCode = "";
            this.deviceCompanyName = "";
            updateStatusViews("");
        }
    }

    private void showAutoDepositHelp(View view) {
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("使用提示")
                .setMessage("1.适用于该票自行办理换单和押箱业务的场景；\n2.系统会根据您预选定的押箱企业进行自动申请押箱。")
                .setPositiveButton("我知道了", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(true)
                .show();
    }

    /**
     * Replaces enteList and then opens either the EIR print dialog (isModifyEir) or the deposit
     * dialog in the given variant. (true, false), used by the auto-deposit box, opens the variant
     * that only records the choice.
     */
    protected void loadEnteList(final boolean isDeposit, final boolean isModifyEir) {
        this.activity.createDialog(false);
        WebRequest.getInstance().getJoinedEntes(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!isAlive()) {
                    return;
                }
                
                activity.dismissDialog();
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                enteList = response.getJSONArray("data").toJavaList(JSONObject.class);
                if (isModifyEir) {
                    showModifyEirPrint();
                } else {
                    showDepositDialog(isDeposit);
                }
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "操作失败");
            }

            @Override
            public void onComplete() {
                
            }
        });
    }

    /**
     * Fetches the bound mobile number, then opens the flow chosen by action: 1 target company
     * select, 2 send-orders dialog, 3 extract, 4 revoke notice, 5 return notice. extras carries
     * what each flow needs. Any other action only stores the number.
     */
    protected void checkBindPhone(int action, JSONObject extras) {
        this.activity.createDialog(false);
        WebRequest.getInstance().getMobileUserInfo(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject response) {
                Log.e("checkBindPhone", "onNext: " + response);
                if (!isAlive()) {
                    return;
                }
                activity.dismissDialog();
                if (!response.getBooleanValue("success")) {
                    // A refusal shows failReason with a request to bind the phone on the PC side,
                    // and no flow opens.
                    new MessageDialog.AlertDialogBuilder(activity)
                            .setTitle("提示")
                            .setMessage(response.getString("failReason") + " 请在PC端完成手机号绑定操作后再试。")
                            .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                            .create()
                            .cancelable(false)
                            .show();
                    return;
                }
                boundPhone = response.getJSONObject("data").getString("mobilePhone");
                switch (action) {
                    case 1:
                        showEntrustCompanySelect();
                        break;
                    case 2:
                        showEntrustCompanyDialog(extras.getBooleanValue("sendEdo"), extras.getBooleanValue("sendEir"));
                        break;
                    case 3:
                        // extras must hold the View object itself under "view", not a serialized
                        // form.
                        showExtractDialog(extras.getString("encryptEdoId"), extras.getObject("view", View.class));
                        break;
                    case 4:
                        showRevokeNotice(extras.getString("transRecordId"));
                        break;
                    case 5:
                        showImportantNotice();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "获取绑定手机信息失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The extraKey parameter shadows the field of the same name and is what the confirm handler
     * uses.
     */
    public void showExtractDialog(String extraKey, View statusLayout) {
        View view = this.layoutInflater.inflate(R.layout.dialog_entrust_pwd_input, null);
        EditText password = view.findViewById(R.id.entrust_password);
        EditText entrustCode = view.findViewById(R.id.entrust_code);
        TextView entrustCodeGet = view.findViewById(R.id.entrust_code_get);
        TextView phoneBound = view.findViewById(R.id.phone_bound);
        
        phoneBound.setText("绑定手机: " + this.boundPhone);
        entrustCodeGet.setOnClickListener(v -> onExtractCodeClick(entrustCodeGet, v));
        
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("提取提货单")
                .setView(view)
                .setPositiveButton("提取", (dialog, which) -> onExtractConfirm(password, entrustCode, extraKey, statusLayout, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onExtractCancel(dialog, which))
                .create()
                .cancelable(false)
                .show();
    }

    private void onExtractCodeClick(TextView entrustCodeGet, View view) {
        sendSmsCode(entrustCodeGet);
    }

    /**
     * Unlike the other password dialogs, input is trimmed here. Batch mode records progress 0, and
     * both modes then start extractDeliveryOrder and dispose the timer.
     */
    private void onExtractConfirm(EditText password, EditText entrustCode, String extraKey, View statusLayout, DialogInterface dialog, int which) {
        this.password = password.getText().toString().trim();
        this.smsCode = entrustCode.getText().toString().trim();
        
        if (TextUtils.isEmpty(this.password) || TextUtils.isEmpty(this.smsCode)) {
            Toast.makeText(this.activity, "密码和短信验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (this.pendingFlag) {
            this.batchParams.put("logistics_batch_process", 0);
            sendBatchResult(this.batchParams);
        }
        extractDeliveryOrder(extraKey, dialog, statusLayout);
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }
    }

    private void onExtractCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }
    }

    /**
     * The order id is captured by the lambda, so the confirm revokes the id this dialog was opened
     * for.
     */
    protected void showRevokeConfirm(String orderId) {
        new MessageDialog.AlertDialogBuilder(this.activity)
                .setTitle("提示")
                .setMessage("确认撤销换单申请？")
                .setPositiveButton("确定", (dialog, id) -> revokeExchange(orderId, dialog, id))
                .setNegativeButton("取消", (dialog, id) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * The confirmation dialog is closed on success and on failure alike.
     */
    private void revokeExchange(String orderId, DialogInterface dialog, int id) {
        this.activity.createDialog(false);
        WebRequest.getInstance().cancelEntrustApply(orderId, accountCode, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(UniMPUtils.getFailReason(response)));
                    return;
                }
                if (!isAlive()) {
                    return;
                }
                Toast.makeText(activity, "撤销换单申请成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                postRefreshEvents();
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

    /**
     * Opens only after enteList is loaded. The chosen name is read back from the label after
     * setText and stored with its enteOrgCode9 for onModifyEirConfirm.
     */
    private void showEirPrintDropdown(PopupWindow popupWindow, TextView enteOrgName, ImageView enteOrgArrow, View view) {
        if (enteList == null) {
            return;
        }
        ListView listView = (ListView) layoutInflater.inflate(R.layout.view_listview, null);
        listView.setAdapter(enteAdapter);
        popupWindow.setContentView(listView);
        popupWindow.setWidth(enteOrgName.getWidth());
        popupWindow.setHeight(-2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                popupWindow.dismiss();
                enteOrgName.setText(enteList.get(i).getString("enteCName"));
                selectedOrgCode = enteList.get(i).getString("enteOrgCode9");
                selectedOrgName = enteOrgName.getText().toString();
            }
        });
        enteAdapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(enteOrgName);
        enteOrgArrow.setScaleY(-1.0f);
    }

    /**
     * Creates a new card adapter and popup for companyId and loads that company's cards
     * asynchronously. The label click opens the dropdown, which stays closed until the cards
     * arrive.
     */
    protected void bindCardSelector(String companyId, TextView entrustCardLabel) {
        entrustCardAdapter = new EntrustCardAdapter();
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);
        WebRequest.getInstance().getOtherBoundIcCards(companyId, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject response) {
                Log.e("selectEntrustCard", "onNext: " + response);
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable("获取IC卡信息失败"));
                    return;
                }
                // data arrives as a string and is parsed into an array. Each card is read for
                // CARDNAME in the list and CARDNO when picked.
                entrustCardAdapter.setCards(JSON.parseArray(response.getString("data")));
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "获取IC卡信息失败");
            }

            @Override
            public void onComplete() {

            }
        });
        entrustCardLabel.setOnClickListener(v -> showCardDropdown(popupWindow, entrustCardLabel, v));
    }

    /**
     * The popup is rebuilt on every open. The picked card's CARDNO becomes targetCardNo, which
     * onTargetCompanyConfirm checks.
     */
    private void showCardDropdown(PopupWindow popupWindow, TextView entrustCardLabel, View view) {
        if (this.entrustCardAdapter.getCards() == null) {
            return;
        }
        ListView listView = (ListView) layoutInflater.inflate(R.layout.view_listview, null);
        listView.setAdapter(entrustCardAdapter);
        popupWindow.setContentView(listView);
        popupWindow.setWidth(entrustCardLabel.getWidth());
        popupWindow.setHeight(-2);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iccardArrow.setScaleY(1.0f);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                popupWindow.dismiss();
                JSONObject item = (JSONObject) entrustCardAdapter.getItem(i);
                entrustCardLabel.setText(item.getString("CARDNAME"));
                targetCardNo = item.getString("CARDNO");
            }
        });
        entrustCardAdapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(entrustCardLabel);
        iccardArrow.setScaleY(-1.0f);
    }

    /**
     * Positive button of the result dialog. It clears both in-flight flags, whatever state the
     * requests are in, and posts refresh events only if some send or withdraw succeeded.
     */
    private void onSendResultConfirm(DialogInterface dialog, int which) {
        edoSending = false;
        eirSending = false;
        dialog.dismiss();
        if (needRefresh) {
            postRefreshEvents();
        }
    }

    /**
     * Checks the card, then the contact name, then the phone. In batch mode the dialog closes and
     * progress 0 is recorded before submitting; in single mode it stays open until
     * submitEntrustApply succeeds.
     */
    private void onExchangeConfirm(DialogInterface dialog, int which) {
        if (TextUtils.isEmpty(selectedCardNo)) {
            Toast.makeText(activity, "请选择要使用的IC卡", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(contactNameInput.getText().toString())) {
            Toast.makeText(activity, "请输入换单联系人名称", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(contactPhoneInput.getText().toString())) {
            Toast.makeText(activity, "请输入换单联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.pendingFlag) {
            dialog.dismiss();
            this.batchParams.put("logistics_batch_process", 0);
            sendBatchResult(this.batchParams);
        }
        submitEntrustApply();
    }

    /**
     * Rebinds the contact inputs and auto-deposit views used by updateStatusViews and
     * submitEntrustApply, so those work only for the latest exchange dialog. Card names fill a
     * ListPopupWindow in the same order as response.
     */
    protected void showExchangeDialog(List<JSONObject> response) {
        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(this.activity);
        View view = this.layoutInflater.inflate(R.layout.dialog_delivery_exchange, null);
        
        TextView cardNo = view.findViewById(R.id.cardNo);
        ImageView arrow = view.findViewById(R.id.arrow);
        
        contactPhoneInput = view.findViewById(R.id.forwarderContactPhone);
        contactNameInput = view.findViewById(R.id.forwarderContactName);
        autoCntrCheck = view.findViewById(R.id.auto_cntr_check);
        autoCntrQuestion = view.findViewById(R.id.auto_cntr_question);

        autoCntrTip = view.findViewById(R.id.auto_cntr_tip);
        autoCntrAgent = view.findViewById(R.id.auto_cntr_agent);
        autoCntrSender = view.findViewById(R.id.auto_cntr_sender);

        contactNameInput.setText(PrefsHelper.getInstance().getString(AgentContactKeys.contactNameKey, ""));
        contactPhoneInput.setText(PrefsHelper.getInstance().getString(AgentContactKeys.contactPhoneKey, ""));

        this.selectedCardNo = "";

        autoCntrQuestion.setOnClickListener(v -> showAutoDepositHelp(v));
        autoCntrCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoDepositChecked(buttonView, isChecked));

        ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
        List<String> source = new ArrayList<>();

        for (int i = 0; i < response.size(); i++) {
            source.add(response.get(i).getString("CARDNAME"));
        }

        listPopupWindow.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdow_item, source));
        listPopupWindow.setAnchorView(cardNo);
        listPopupWindow.setModal(true);

        listPopupWindow.setOnDismissListener(() -> arrow.setScaleY(1.0f));

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int position, long id) {
                // The tapped position indexes response directly, which matches because source was
                // built in the same order.
                HuodaiBaseFragment.this.selectedCardNo = response.get(position).getString("CARDNO");
                cardNo.setText(response.get(position).getString("CARDNAME"));
                listPopupWindow.dismiss();
            }
        });

        cardNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopupWindow.show();
                arrow.setScaleY(-1.0f);
            }
        });

        this.exchangeDialog = builder.setTitle("申请换单")
                .setView(view)
                .setPositiveButton("确认", (dialog, which) -> onExchangeConfirm(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create();
        this.exchangeDialog.show();
    }

    /**
     * Uses the last selection from showEirPrintDropdown. modifyEirEnteInfo refuses when either
     * value is empty.
     */
    private void onModifyEirConfirm(DialogInterface dialog, int which) {
        modifyEirEnteInfo(this.selectedOrgCode, this.selectedOrgName, dialog);
    }

    /**
     * Clears needRefresh, then picks the title from the two flags. One flag alone sends through
     * sendSingleOrder, after a confirmation or directly in batch mode. Both flags, or neither,
     * open a result dialog with a status line per document and run sendEdoAndEir.
     */
    protected void sendOrders(String verifyCode, String operatorPassword, boolean includeAlias, boolean destroySpectrum) {
        this.needRefresh = false;
        String title;
        if (includeAlias && destroySpectrum) {
            title = "发送两单";
        } else if (includeAlias) {
            title = "发送提货单";
        } else if (destroySpectrum) {
            title = "发送设备交接单";
        } else {
            title = "提示";
        }
        // Exactly one of the two documents is requested, so the per-document status dialog is not
        // needed.
        if (includeAlias != destroySpectrum) {
            if (pendingFlag) {
                activity.createDialog(false);
                if (pendingFlag) {
                    batchParams.put("logistics_batch_process", 0);
                    sendBatchResult(batchParams);
                    sendSingleOrder(includeAlias, verifyCode, operatorPassword, sendOrderDialog);
                }
                return;
            }
            String message = "";
            if (includeAlias) {
                message = "确认要发送提货单吗？";
            } else {
                message = "确认要发送设备交接单吗？";
            }
            new MessageDialog.AlertDialogBuilder(activity)
                    .setTitle("提示")
                    .setMessage(message)
                    .setNegativeButton("取消", (dialog12, which1) -> dialog12.dismiss())
                    .setPositiveButton("确定", (dialog, which) -> confirmAndSend(includeAlias, verifyCode, operatorPassword, dialog, which))
                    .create()
                    .cancelable(false)
                    .show();
            return;
        }
        View view = layoutInflater.inflate(R.layout.dialog_entrust_orders_post, null);
        TextView deliveryStatusTv = view.findViewById(R.id.delivery_status);
        TextView deliveryRetryTv = view.findViewById(R.id.delivery_retry);
        TextView deliveryReasonTv = view.findViewById(R.id.delivery_reason);

        TextView eirStatusTv = view.findViewById(R.id.eir_status);
        TextView eirRetryTv = view.findViewById(R.id.eir_retry);
        TextView eirReasonTv = view.findViewById(R.id.eir_reason);

        View pdfView = view.findViewById(R.id.view_edo);
        View eirView = view.findViewById(R.id.view_eir);
        new MessageDialog.AlertDialogBuilder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> onSendResultConfirm(dialog, which))
                .create()
                .cancelable(false)
                .show();
        // The result dialog is already visible, so its status lines update as each callback
        // arrives. The retry handlers are attached only for the sections that are shown.
        sendEdoAndEir(verifyCode, operatorPassword, deliveryStatusTv, deliveryRetryTv, deliveryReasonTv, edoAllowed && includeAlias, eirStatusTv, eirRetryTv, eirReasonTv, eirAllowed && destroySpectrum, verified);
        if (includeAlias) {
            pdfView.setVisibility(View.VISIBLE);
            deliveryRetryTv.setOnClickListener(v -> onEdoRetryClick(verifyCode, operatorPassword, deliveryStatusTv, deliveryRetryTv, deliveryReasonTv, eirStatusTv, eirRetryTv, eirReasonTv, v));
        } else {
            pdfView.setVisibility(View.GONE);
        }
        if (destroySpectrum) {
            eirView.setVisibility(View.VISIBLE);
            eirRetryTv.setOnClickListener(v -> onEirRetryClick(verifyCode, operatorPassword, deliveryStatusTv, deliveryRetryTv, deliveryReasonTv, eirStatusTv, eirRetryTv, eirReasonTv, v));
        } else {
            eirView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the current EIR company and a dropdown of joined companies. It is opened by
     * loadEnteList once enteList is filled.
     */
    public void showModifyEirPrint() {
        View view = layoutInflater.inflate(R.layout.dialog_modify_eir_print, null);
        TextView eirPrintGroupCurrTv = view.findViewById(R.id.eir_print_group_curr);
        TextView eir_print_group_new = view.findViewById(R.id.eir_print_group_new);
        ImageView enteOrgArrow = view.findViewById(R.id.arrow);
        eirPrintGroupCurrTv.setText(eirPrintGroupCurr);
        PopupWindow popupWindow = new PopupWindow(activity);
        enteAdapter = new EnteListAdapter();
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> enteOrgArrow.setScaleY(1.0f));
        eir_print_group_new.setOnClickListener(view1 -> showEirPrintDropdown(popupWindow, eir_print_group_new, enteOrgArrow, view1));
        new MessageDialog.AlertDialogBuilder(activity)
                .setTitle("修改EIR生成企业")
                .setPositiveButton("修改", (dialog, which) -> onModifyEirConfirm(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setView(view)
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * An empty id or name gives a toast and no request. The dialog closes whether the change
     * succeeds or fails.
     */
    public void modifyEirEnteInfo(String targetId, String targetCompany, DialogInterface dialog) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(targetCompany)) {
            Toast.makeText(this.activity, "请选择新的电子设备交接单生成企业", Toast.LENGTH_SHORT).show();
            return;
        }
        
        this.activity.createDialog(false);
        WebRequest.getInstance().changePrintEirEnte(orderId, targetId, targetCompany, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                dialog.dismiss();
                if (!isAlive()) {
                    return;
                }
                
                if (!response.getBooleanValue("success")) {
                    onError(new Throwable(response.getString("failReason")));
                    return;
                }
                
                Toast.makeText(activity, "生成EIR企业已修改", Toast.LENGTH_SHORT).show();
                postRefreshEvents();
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

    /**
     * Accepts non-empty text that differs from the chosen target. After picking X, the text X is
     * skipped, which stops the setText in onNameSelected from searching again.
     */
    private boolean isNewEntrustName(String str) throws Exception {
        return !TextUtils.isEmpty(str) && !this.targetCompanyName.equals(str);
    }

    /**
     * Sends the return with billNo, the chosen clearingForm and the remark text. A refusal that
     * carries non-blank data shows the per-container list instead of an error. The loading dialog
     * closes in onComplete on success.
     */
    private void submitDepositReturn(String billNo, EditText reasonInput, DialogInterface dialogInterface, int i) {
        this.activity.createDialog(false);
        dialogInterface.dismiss();
        WebRequest.getInstance().returnDepositApply(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(JSONObject response) {
                // onError(null) makes getErrorMessage return the default text 退押失败.
                if (response == null) {
                    onError(null);
                    return;
                }
                if (!response.getBooleanValue("success")) {
                    if (StringUtils.isNotBlank(response.getString("data"))) {
                        showDrawbackFailList(response.getJSONArray("data"));
                        return;
                    } else {
                        onError(new Throwable(UniMPUtils.getFailReason(response)));
                        return;
                    }
                }
                
                postRefreshEvents();
                Toast.makeText(activity, "退押已申请", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "退押失败");
            }

            @Override
            public void onComplete() {
                activity.dismissDialog();
            }
        }, billNo, clearingForm, reasonInput.getText().toString(),
                accountCode);
    }

    /**
     * Shows one card per container from the refusal data, in server order.
     */
    private void showDrawbackFailList(JSONArray data) {
        RecyclerView recyclerView = (RecyclerView) layoutInflater.inflate(R.layout.recyclerview_container_drawback_fail, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new DrawbackFailAdapter(data));
        new MessageDialog.AlertDialogBuilder(activity)
                .setTitle("场站收箱信息")
                .setView(recyclerView)
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    /**
     * The clearing form defaults to position 0, 正常. Position 0 shows 正常 and any other position
     * shows 抵扣, while clearingForm stores the position number as text.
     */
    protected void showDepositReturnDialog(String billNo) {
        final View view = layoutInflater.inflate(R.layout.dialog_return_deposit, null);
        final TextView clearingFormTv = (TextView) view.findViewById(R.id.clearingForm);
        final ImageView arrow = view.findViewById(R.id.arrow);
        final EditText remarkInput = view.findViewById(R.id.remark);
        ArrayAdapter<CharSequence> clearingFormAdapter = ArrayAdapter.createFromResource(activity, R.array.clearing_form,
                R.layout.spinner_dropdown_item);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
        listPopupWindow.setAdapter(clearingFormAdapter);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                clearingForm = String.valueOf(position);
                clearingFormTv.setText(position == 0 ? "正常" : "抵扣");
                listPopupWindow.dismiss();
            }
        });
        clearingFormTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopupWindow.setAnchorView(clearingFormTv);
                listPopupWindow.show();
            }
        });
        clearingForm = "0";
        clearingFormTv.setText("正常");
        new MessageDialog.AlertDialogBuilder(activity)
                .setTitle("申请退押")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> submitDepositReturn(billNo, remarkInput, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();

    }

    /**
     * Adapter over the refusal array; a null array shows no rows. Each row reads the fields below
     * from its JSONObject.
     */
    class DrawbackFailAdapter extends RecyclerView.Adapter {
        JSONArray array;

        public DrawbackFailAdapter(JSONArray data) {
            this.array = data;
        }

        @Override
        public int getItemCount() {
            return array == null ? 0 : array.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DrawbackFailHolder vh = (DrawbackFailHolder) holder;
            // Numbering starts at 1: position 0 shows 1、提单号.
            vh.billNoIndex.setText(String.format("%d、提单号", position + 1));
            vh.billNo.setText(array.getJSONObject(position).getString("billNo"));
            vh.cntrNo.setText(array.getJSONObject(position).getString("cntrNo"));
            vh.rtnPlaceName.setText(array.getJSONObject(position).getString("rtnPlaceName"));
            vh.actualRecStation.setText(array.getJSONObject(position).getString("actualRecStation"));
            vh.emptyReturnTime.setText(formatTime(array.getJSONObject(position).getLongValue("emptyReturnTime")));
            // "1" shows 是, "0" shows 否, and any other value, including a missing one, shows -.
            // badContFlag follows the same pattern with 坏箱 and 好箱.
            vh.returnSeizureFlag.setText("1".equals(array.getJSONObject(position).getString("returnSeizureFlag")) ? "是" :
                    "0".equals(array.getJSONObject(position).getString("returnSeizureFlag")) ? "否" : "-");
            vh.seizureFlag.setText("1".equals(array.getJSONObject(position).getString("seizureFlag")) ? "是" :
                    "0".equals(array.getJSONObject(position).getString("seizureFlag")) ? "否" : "-");
            vh.seizureTime.setText(formatTime(array.getJSONObject(position).getLongValue("seizureTime")));
            vh.badContFlag.setText("1".equals(array.getJSONObject(position).getString("badContFlag")) ? "坏箱" :
                    "0".equals(array.getJSONObject(position).getString("badContFlag")) ? "好箱" : "-");
            // Only "1" counts as confirmed; every other value shows 未确认.
            vh.stationConfirmFlag.setText("1".equals(array.getJSONObject(position).getString("stationConfirmFlag")) ? "已确认" : "未确认");
            vh.stationConfirmTime.setText(formatTime(array.getJSONObject(position).getLongValue("stationConfirmTime")));
            vh.driverConfirmFlag.setText("1".equals(array.getJSONObject(position).getString("driverConfirmFlag")) ? "已确认" : "未确认");
            vh.driverConfirmTime.setText(formatTime(array.getJSONObject(position).getLongValue("driverConfirmTime")));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DrawbackFailHolder(layoutInflater.inflate(R.layout.item_container_drawback_fail, parent, false));
        }

        /**
         * The fields are bound by ButterKnife from the item layout in the constructor.
         */
        class DrawbackFailHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.actualRecStation)
            TextView actualRecStation;
            @BindView(R.id.badContFlag)
            TextView badContFlag;
            @BindView(R.id.billNo)
            TextView billNo;
            @BindView(R.id.billNoIndex)
            TextView billNoIndex;
            @BindView(R.id.cntrNo)
            TextView cntrNo;
            @BindView(R.id.driverConfirmFlag)
            TextView driverConfirmFlag;
            @BindView(R.id.driverConfirmTime)
            TextView driverConfirmTime;
            @BindView(R.id.emptyReturnTime)
            TextView emptyReturnTime;
            @BindView(R.id.returnSeizureFlag)
            TextView returnSeizureFlag;
            @BindView(R.id.rtnPlaceName)
            TextView rtnPlaceName;
            @BindView(R.id.seizureFlag)
            TextView seizureFlag;
            @BindView(R.id.seizureTime)
            TextView seizureTime;
            @BindView(R.id.stationConfirmFlag)
            TextView stationConfirmFlag;
            @BindView(R.id.stationConfirmTime)
            TextView stationConfirmTime;

            public DrawbackFailHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 0, which is also what getLongValue returns for a missing field, gives an empty string. Any
     * other value is formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone;
     * Locale.CHINA affects only the text, not the zone.
     */
    private String formatTime(long timeInMs) {
        if (timeInMs == 0) {
            return "";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(timeInMs);
        }
    }

    /**
     * Target of checkBindPhone action 4. An EDO at the port blocks the revoke unless depositCode
     * is the hard-coded code. Otherwise confirm leads to the password/SMS dialog for
     * transRecordId.
     */
    protected void showRevokeNotice(String transRecordId) {
        if (deliveryStatus == 1 && !"913702027735419847".equals(depositCode)) {
            Toast.makeText(activity, "电子提货单已发送至港口，如需撤销提货单转出，请将电子提货单撤回后再操作!", Toast.LENGTH_SHORT).show();
            return;
        }
        new MessageDialog.AlertDialogBuilder(activity)
                .setTitle("重要提示")
                .setMessage("提货单是企业向港口装卸部门提取货物的凭证，请谨慎操作。")
                .setPositiveButton("确定", (dialog, which) -> onRevokeNoticeConfirm(transRecordId, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    private void onRevokeNoticeConfirm(String transRecordId, DialogInterface dialog, int which) {
        dialog.dismiss();
        showRevokeDialog(transRecordId);
    }

    /**
     * Checks the company, then the code, then the password. In batch mode the dialog stays open so
     * sendSingleOrder can close it after the random code arrives. verified is set before
     * sendOrders reads it.
     */
    private void onSendOrdersConfirm(EditText entrustCode, EditText entrustPassword, boolean titlePdf, boolean titleOther, DialogInterface dialog, int which) {
        if (TextUtils.isEmpty(selectedCompanyName)) {
            Toast.makeText(activity, "请选择要委托的合作企业", Toast.LENGTH_SHORT).show();
            return;
        }
        verifyCode = entrustCode.getText().toString();
        operatorPassword = entrustPassword.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(operatorPassword)) {
            Toast.makeText(activity, "请输入操作密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pendingFlag) {
            dialog.dismiss();
        }
        verified = true;
        sendOrders(verifyCode, operatorPassword, titlePdf, titleOther);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Closes the dialog and stops the code timer, leaving the selected company as picked.
     */
    private void onSendOrdersCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Lists enteOtherList as it is at draw time, so replacing the list needs notifyDataSetChanged.
     * getItem returns null, so click handlers index enteOtherList directly.
     */
    class SelectedEnteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return enteOtherList == null ? 0 : enteOtherList.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_spinner_text, null);
            }
            ((TextView) ViewFinder.findViewCached(view, butterknife.R.id.text))
                    .setText(enteOtherList.get(i).getString("enteCName"));
            return view;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Lists enteList as it is at draw time, by enteCName. getItem returns null, so its click
     * handlers index enteList directly.
     */
    class EnteListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return enteList == null ? 0 : enteList.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_spinner_text, null);
            }
            ((TextView) ViewFinder.findViewCached(view, butterknife.R.id.text))
                    .setText(enteList.get(i).getString("enteCName"));
            return view;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * companyList is what the list shows and what getItem returns. filteredCompanies holds the
     * full server list that the search filters from.
     */
    class BindCompanyAdapter extends BaseAdapter {
        protected JSONArray filteredCompanies;
        protected JSONArray companyList;

        public JSONArray getCompanyList() {
            return companyList;
        }

        public JSONArray getFilteredCompanies() {
            return filteredCompanies;
        }

        public void setCompanyList(JSONArray companyList) {
            this.companyList = companyList;
        }

        public void setFilteredCompanies(JSONArray filteredCompanies) {
            this.filteredCompanies = filteredCompanies;
        }

        @Override
        public int getCount() {
            return companyList == null ? 0 : companyList.size();
        }

        @Override
        public Object getItem(int i) {
            return companyList.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_spinner_text, null);
                vh = new ViewHolder();
                ButterKnife.bind(vh, view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.text.setText(companyList.getJSONObject(i).getString("LABEL"));
            return view;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        class ViewHolder {
            @BindView(butterknife.R.id.text)
            TextView text;
        }
    }

    /**
     * Cards of the target company. getItem returns the card object, which showCardDropdown reads
     * for CARDNAME and CARDNO.
     */
    class EntrustCardAdapter extends BaseAdapter {
        JSONArray cards;

        public JSONArray getCards() {
            return cards;
        }

        public void setCards(JSONArray cards) {
            this.cards = cards;
        }

        @Override
        public int getCount() {
            return cards == null ? 0 : cards.size();
        }

        @Override
        public Object getItem(int i) {
            return cards.getJSONObject(i);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_spinner_text, null);
                vh = new ViewHolder();
                ButterKnife.bind(vh, convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.text.setText(cards.getJSONObject(i).getString("CARDNAME"));
            return convertView;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        class ViewHolder {
            @BindView(butterknife.R.id.text)
            TextView text;
        }
    }

    /**
     * Search results shown by ENTE_C_NAME. getItem returns null, so onNameSelected reads getNames
     * at the tapped position.
     */
    class EntrustNameAdapter extends BaseAdapter {
        JSONArray names;

        public JSONArray getNames() {
            return names;
        }

        public void setNames(JSONArray names) {
            this.names = names;
        }

        @Override
        public int getCount() {
            return names == null ? 0 : names.size();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_spinner_text, null);
                vh = new ViewHolder();
                ButterKnife.bind(vh, convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.text.setText(names.getJSONObject(i).getString("ENTE_C_NAME"));
            return convertView;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        class ViewHolder {
            @BindView(butterknife.R.id.text)
            TextView text;
        }
    }
}
