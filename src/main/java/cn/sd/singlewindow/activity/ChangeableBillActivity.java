/*
 * Looks up bills by number, shows each found bill with its expenses, and keeps a history of up to
 * twenty searched numbers in preferences. A search sends the upper-cased number to the bill list
 * service. handleQueryResponse then refills changeableBills, fires one expense request per bill,
 * attaches each response to its bill by id and refreshes ChangeableAdapter, whose cards nest
 * InnerAdapter for expense rows and TotalAdapter for per-currency sums. The same response moves
 * the number to the front of expenseHistory, which HistoryAdapter lists. Tapping a history row
 * refills the input, and a card's history link opens another screen with that bill's change
 * history.
 */
package cn.sd.singlewindow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.agent.changable.ChangeableHistoryActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.repository.bean.ChangeableBill;
import cn.sd.singlewindow.repository.bean.ExpenseHistoryBean;
import cn.sd.singlewindow.util.InputTransformation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapters read changeableBills and expenseHistory on every bind, so the lists must be changed
 * in place or followed by a notify call.
 */
public class ChangeableBillActivity extends BaseActivity {

    @BindView(R.id.bill_no)
    protected EditText billNo;
    @BindView(R.id.scan)
    protected ImageView scan;
    @BindView(R.id.search)
    protected TextView search;
    @BindView(R.id.history)
    protected RecyclerView history;

    @BindView(R.id.record_panel)
    protected View recordPanel;
    @BindView(R.id.result)
    protected RecyclerView result;

    @BindView(R.id.history_clear)
    protected TextView historyClear;
    Unbinder unbinder;
    private ChangeableAdapter resultAdapter;
    private HistoryAdapter historyAdapter;
    /**
     * Cleared and refilled by each successful query; ChangeableAdapter reads it by position, so
     * rows follow the server's order.
     */
    private List<ChangeableBill> changeableBills = new ArrayList<>();
    /**
     * Kept newest first and capped at twenty. loadHistory replaces it with the stored list,
     * handleQueryResponse reorders it, and HistoryAdapter and the text watcher read it.
     */
    private List<ExpenseHistoryBean> expenseHistory = new ArrayList<>();
    /**
     * Holds only the bill list request, so onBackPressed can cancel it before finishing.
     */
    Disposable searchDisposable;

    @Override
    protected void initUI(Bundle savedInstanceState) {

        // The content layout must be added before ButterKnife.bind, because binding looks up the
        // ids inside it.
        addContentView(R.layout.activity_changeable_bill);

        setTopBar(R.drawable.dr_icon_back, "换单信息查询", 0);
        unbinder = ButterKnife.bind(this);
        history.setLayoutManager(new LinearLayoutManager(this));
        result.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new ChangeableAdapter();
        historyAdapter = new HistoryAdapter();
        result.setAdapter(resultAdapter);
        history.setAdapter(historyAdapter);

        billNo.setTransformationMethod(new InputTransformation());
        billNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The history panel shows only while the input is empty and at least one number is
                // stored. Typing a character hides it, and clearing the field brings it back.
                recordPanel.setVisibility(s.length() == 0 && expenseHistory != null && expenseHistory.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        historyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expenseHistory != null) {
                    // The stored value is overwritten with an empty string, which loadHistory
                    // treats as having no history on the next start.
                    expenseHistory.clear();
                    recordPanel.setVisibility(View.GONE);
                    PrefsHelper.getInstance().putString2("json_changeablebill_history", "");
                }
            }
        });
        // Runs after the history adapter is attached, because loadHistory notifies it.
        loadHistory();
    }

    @OnClick({R.id.search})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.search) {
            // An empty input stops here with a toast and sends no request.
            if (TextUtils.isEmpty(billNo.getText())) {
                Toast.makeText(this, "请输入提单号", Toast.LENGTH_SHORT).show();
                return;
            }
            //隐藏键盘
            View view2 = getCurrentFocus();
            if (view2 != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
            }
            // Upper-casing makes history entries match whatever case was typed: typing abc123 or
            // ABC123 both store and find ABC123.
            final String queryNo = billNo.getText().toString().toUpperCase();
            // This dialog is dismissed by whichever path ends the search: the error handler, a
            // failed or empty result, or the end of the expense requests.
            createDialog(true);
            // The callbacks update views and adapters, which Android allows only on the main
            // thread, so applySchedulers must deliver results there.
            searchDisposable = ApiClient.getSwmobService()
                    .getBillList(1, 10, queryNo, "1", GlobalUser.getInstance().getRealName())
                    .compose(SchedulerUtils.applySchedulers())
                    .subscribe(object -> handleQueryResponse(queryNo, object)
                            , error -> handleQueryError(error)
                            , () -> {
                            });
        }

    }

    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_top_left) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling the pending bill list request keeps handleQueryResponse from running on a
        // finished activity.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        finish();
    }

    public void loadHistory() {
        // A missing or empty stored value hides the panel and leaves expenseHistory as it is.
        String json = PrefsHelper.getInstance().getString("json_changeablebill_history", null);
        if (TextUtils.isEmpty(json)) {
            recordPanel.setVisibility(View.GONE);
        } else {
            recordPanel.setVisibility(View.VISIBLE);
            // The parsed list replaces the field, and the adapter reads the field on every call,
            // so the notify below shows the new list.
            expenseHistory = JSON.parseArray(json, ExpenseHistoryBean.class);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 用历史记录中选中的提单号填充输入框
     */
    private void fillBillNo(View view, int position) {
        // position comes from the tapped holder's adapter position at click time, so it indexes
        // the current expenseHistory.
        String billNoString = expenseHistory.get(position).getBillNo();
        // Setting the text also fires the text watcher, which hides the panel for a non-empty
        // number, and the explicit hide below leaves the panel in the same state.
        billNo.setText(billNoString);
        recordPanel.setVisibility(View.GONE);
    }

    private void loadChangeHistory(String bill_no) {
        // The dialog is dismissed in onNext on success, in onError, or in onComplete.
        createDialog(false);
        WebRequest.getInstance().getChangeableBillHistory(new Observer<JSONObject>() {

            @Override
            public void onError(Throwable error) {
                dismissDialog();
                // A null error, or one without a message, falls back to the fixed not-found text.
                String msg = error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "未查询到更新历史记录";
                Toast.makeText(ChangeableBillActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(JSONObject source) {
                // Only a response whose code is 0 counts as success. Anything else, including a
                // null body, goes through onError, so the user sees the not-found toast.
                if (source != null && source.getInteger("code") == 0) {
                    dismissDialog();
                    JSON array = source.getJSONArray("data");
                    Intent intent = new Intent(ChangeableBillActivity.this, ChangeableHistoryActivity.class);
                    // The data array travels as a JSON string in the hisData extra, so the history
                    // screen must read it under that key.
                    intent.putExtra("hisData", array.toJSONString());
                    startActivity(intent);
                } else {
                    onError(new Throwable("未查询到更新历史记录"));
                }
            }
        }, bill_no);
    }

    // Shows the found bills, loads their expenses and records the bill number in the search history.
    private void handleQueryResponse(String queryNo, JSONObject object) throws Exception {
        Log.e("changeableBill", "success : " + object);
        // A non-zero code skips both the bill list and the history update and shows the server's
        // msg instead.
        if (object.getIntValue("code") == 0) {
            String data = object.getJSONObject("data").getString("rows");
            // Cleared in place because resultAdapter reads this same list object.
            changeableBills.clear();
            changeableBills.addAll(JSON.parseArray(data, ChangeableBill.class));
            // For a non-empty result, one expense request is fired per bill, and the dialog stays
            // open until all of them finish.
            if (changeableBills.size() != 0) {
                // Query the expenses of every bill and attach each result by its bill id
                Observable.fromIterable(changeableBills)
                        .flatMap((Function<ChangeableBill, ObservableSource<?>>) changeableBill
                                -> ApiClient.getSwmobService().getExpenses(
                                changeableBill.getId())
                                .compose(SchedulerUtils.applySchedulers())
                                .doOnNext(object1 -> object1.put("id", changeableBill.getId()))
                        )
                        .toList()
                        .subscribe(list -> {
                            dismissDialog();
                            // flatMap merges responses in the order they complete, so the order of
                            // list need not match changeableBills. The responses are therefore
                            // keyed by the id stamped into each one, and each bill looks itself up
                            // by its own id.
                            HashMap<String, Object> hashMap = new HashMap<>();
                            // Each response carries its bill's id under "id", so bills sharing a
                            // bill number each get their own expense object.
                            for (Object ob : list) {
                                JSONObject os = (JSONObject) ob;
                                hashMap.put((String) os.get("id"), ob);
                            }
                            for (ChangeableBill changeableBill : changeableBills) {
                                // A bill with no matching response keeps a null expense, and its
                                // card hides all fee views.
                                if (hashMap.get(changeableBill.getId()) != null) {
                                    changeableBill.setExpense(hashMap.get(changeableBill.getId()));
                                }
                            }
                            resultAdapter.notifyDataSetChanged();
                        }, e -> {
                            // toList fails as a whole if any expense request fails, so no expense
                            // is attached; the refreshed cards show bill details without fees.
                            dismissDialog();
                            resultAdapter.notifyDataSetChanged();
                            Toast.makeText(ChangeableBillActivity.this, e != null ? e.getMessage() : "请求出错", Toast.LENGTH_SHORT).show();
                        });
            }


            // This runs right after the expense requests are subscribed when bills were found, so
            // it only handles an empty result. The history below is still updated for a number
            // that found nothing.
            if (changeableBills.isEmpty()) {
                dismissDialog();
                ToastUtil.showToast(ChangeableBillActivity.this, "未查询到相应可换单信息！");
                resultAdapter.notifyDataSetChanged();
            }

            // Moves the number to the front of the history, adding it if it is new. With history
            // [A, B, C], querying B gives found 1 and the list [B, A, C]; querying D gives [D, A,
            // B, C].
            int found = -1;
            for (int i = 0; i < expenseHistory.size(); i++) {
                if (expenseHistory.get(i).getBillNo().equals(queryNo)) {
                    found = i;
                    break;
                }
            }
            if (found == -1) {
                ExpenseHistoryBean bean = new ExpenseHistoryBean();
                bean.setBillNo(queryNo);
                // The new entry records the current user's real name in its deviceToken field, the
                // same value the bill list request sent.
                bean.setDeviceToken(GlobalUser.getInstance().getRealName());
                expenseHistory.add(0, bean);
            } else {
                ExpenseHistoryBean h = expenseHistory.remove(found);
                expenseHistory.add(0, h);
            }
            // keep at most 20 history entries
            if (expenseHistory.size() > 20) {
                // Each query adds at most one entry, so removing only the last one keeps the list
                // at twenty: a twenty-first number drops the oldest.
                expenseHistory.remove(expenseHistory.size() - 1);
            }
            historyAdapter.notifyDataSetChanged();
            // The whole list is stored as JSON under the key loadHistory reads, so the next start
            // shows the same order.
            PrefsHelper.getInstance().putString2("json_changeablebill_history", JSON.toJSONString(expenseHistory));
        } else {
            Log.e("changeableBill", "changeable bill error = " + object.getString("msg"));
            dismissDialog();
            ToastUtil.showToast(ChangeableBillActivity.this, object.getString("msg"));
        }
    }

    private void handleQueryError(Throwable error) throws Exception {
        // A null error still shows a toast, with empty text.
        ToastUtil.showToast(this, error == null ? "" : error.getMessage());
        dismissDialog();
    }

    /**
     * Builds "label：value" with the value in a dark grey span. For example, a value of A<B shows
     * literally as A<B, because htmlEncode turns < into &lt; before Html.fromHtml parses it.
     */
    Spanned formatLabel(String label, String text) {
        // the value comes from the server, so it is escaped before it goes into the HTML
        return Html.fromHtml(String.format("%s：<span style=\"color:#333333\">%s</span>", label, text == null ? null : TextUtils.htmlEncode(text)));
    }

    /**
     * Card holder for one bill. Because holders are recycled, the adapter resets the visibility of
     * every fee view on each bind.
     */
    public class ChangeableViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.change_history)
        TextView changeHistory;
        @BindView(R.id.bill_no)
        TextView billNo;
        @BindView(R.id.bill_type)
        TextView billType;
        @BindView(R.id.vessel_name)
        TextView vesselName;
        @BindView(R.id.vessel_order)
        TextView vesselOrder;
        @BindView(R.id.vessel_agent)
        TextView vesselAgent;
        @BindView(R.id.vessel_agent_phone)
        TextView vesselAgentPhone;
        @BindView(R.id.change_bill_adress)
        TextView changeBillAdress;
        @BindView(R.id.deposit_ent)
        TextView depositEnt;
        @BindView(R.id.forwarder)
        TextView forwarder;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.changeable_status)
        TextView changeableStatus;
        @BindView(R.id.recyclerview_changeablebill_expense)
        RecyclerView innerRecyclerView;
        @BindView(R.id.expense_title)
        LinearLayout expenseTitle;
        @BindView(R.id.recyclerview_changeablebill_expense_total)
        RecyclerView totalRecyclerView;
        @BindView(R.id.changeable_status_description)
        TextView feeDescription;
        @BindView(R.id.changeable_status_remark)
        TextView feeRemark;

        public ChangeableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads changeableBills directly, so its item count and rows follow that list after each
     * notify.
     */
    public class ChangeableAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ChangeableBillActivity.this).inflate(R.layout.recyclerview_changeable_bill, parent, false);
            return new ChangeableViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChangeableViewHolder viewHolder = (ChangeableViewHolder) holder;
            final ChangeableBill bill = changeableBills.get(position);

            // The listener is replaced on every bind, so a recycled card opens the history of the
            // bill it now shows.
            viewHolder.changeHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadChangeHistory(bill.getBillNo());
                }
            });

            String docType = bill.getDocType();
            String docTypeName = "";
            // Document types 1, 2 and 3 map to fixed labels; any other value, including null,
            // leaves the label empty.
            if ("1".equals(docType)) {
                docTypeName = "正本";
            } else if ("2".equals(docType)) {
                docTypeName = "电放";
            } else if ("3".equals(docType)) {
                docTypeName = "海运单";
            }
            viewHolder.billNo.setText(formatLabel("提单号", changeableBills.get(position).getBillNo()));
            viewHolder.billType.setText(formatLabel("签单方式", docTypeName));
            // Missing parts become empty strings, so vessel names X and null show as X/.
            viewHolder.vesselName.setText(formatLabel("船名", String.format("%s/%s", bill.getVesselCName() == null ? "" : bill.getVesselCName(), bill.getVesselEName() == null ? "" : bill.getVesselEName())));
            viewHolder.vesselOrder.setText(formatLabel("航次/到达", String.format("%s/%s", bill.getVoyageNo() == null ? "" : bill.getVoyageNo(), bill.getArrivalDateTime() == null ? "" : bill.getArrivalDateTime())));
            viewHolder.vesselAgent.setText(formatLabel("换单船代", bill.getCarrAgentName() == null ? "" : bill.getCarrAgentName()));
            viewHolder.vesselAgentPhone.setText(formatLabel("联系方式", bill.getContactInfo() == null ? "" : bill.getContactInfo()));
            viewHolder.changeBillAdress.setText(formatLabel("换单地址", bill.getContactAddress() == null ? "" : bill.getContactAddress()));
            viewHolder.depositEnt.setText(formatLabel("受理押箱", bill.getAcceptDepositCoName() == null ? "" : bill.getAcceptDepositCoName()));
            viewHolder.forwarder.setText(formatLabel("承运人", bill.getCarrier() == null ? "" : bill.getCarrier()));
            // Package count, gross weight and volume are joined with slashes, so 10, null and 5
            // give 10//5.
            viewHolder.count.setText(formatLabel("件/重/尺", String.format("%s/%s/%s", bill.getPackageNum() == null ? "" : bill.getPackageNum(), bill.getGrossWeight() == null ? "" : bill.getGrossWeight(), bill.getVolume() == null ? "" : bill.getVolume())));

            viewHolder.description.setText(formatLabel("货物描述", bill.getCargoDesc() == null ? "" : bill.getCargoDesc()));
            viewHolder.remark.setText(formatLabel("备注", bill.getRemark() == null ? "" : bill.getRemark()));

            // Three states are handled. With no expense attached, every fee view is hidden; a
            // non-zero code shows only the message; code 0 shows both tables and the status. Each
            // branch sets every fee view's visibility because holders are recycled between bills.
            if (changeableBills.get(position).getExpense() != null) {
                viewHolder.changeableStatus.setVisibility(View.VISIBLE);
                if (0 != ((JSONObject) changeableBills.get(position).getExpense()).getIntValue("code")) {
                    String errMsg = ((JSONObject) changeableBills.get(position).getExpense()).getString("msg");
                    // Messages containing certain known addresses or a phone number are replaced
                    // by fixed guidance texts; any other message is shown as the server sent it.
                    if (errMsg != null && errMsg.contains("lines.coscoshipping.com")) {
                        errMsg = "对方费用查询服务正在对接中，请到 http://lines.coscoshipping.com 获取费用信息！";
                    } else if (errMsg != null && errMsg.contains("0532-66952356")) {
                        errMsg = "请到云港通->信息统一查询->联合船代获取费用信息！\n青岛：0532-66952356\n黄岛：0532-83267255";
                    } else if (errMsg != null && errMsg.contains("http://ebusiness.sinolines.com.cn")) {
                        errMsg = "对方费用查询服务正在对接中，请到 http://ebusiness.sinolines.com.cn/snlebusiness/NetQINGDAO.aspx 获取费用！";
                    } else if (errMsg != null && errMsg.contains("http://cn.wanhai.com")) {
                        errMsg = "对方费用查询服务正在对接中，请到 http://cn.wanhai.com  依次进入客户服务->费用查询->进口D/O费用查询，办事处选 青岛 进行费用查询！";
                    }
                    viewHolder.changeableStatus.setText(errMsg);
                    viewHolder.expenseTitle.setVisibility(View.GONE);
                    viewHolder.innerRecyclerView.setVisibility(View.GONE);
                    viewHolder.totalRecyclerView.setVisibility(View.GONE);
                    viewHolder.feeDescription.setVisibility(View.GONE);
                    viewHolder.feeRemark.setVisibility(View.GONE);
                } else {
                    viewHolder.expenseTitle.setVisibility(View.VISIBLE);
                    viewHolder.innerRecyclerView.setVisibility(View.VISIBLE);
                    viewHolder.totalRecyclerView.setVisibility(View.VISIBLE);


                    // New adapters are built on every bind from this bill's expense object, so the
                    // nested rows always match the bill now shown.
                    viewHolder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(ChangeableBillActivity.this));
                    viewHolder.innerRecyclerView.setAdapter(new InnerAdapter(ChangeableBillActivity.this, changeableBills.get(position).getExpense()));

                    viewHolder.totalRecyclerView.setLayoutManager(new LinearLayoutManager(ChangeableBillActivity.this));
                    viewHolder.totalRecyclerView.setAdapter(new TotalAdapter(ChangeableBillActivity.this, changeableBills.get(position).getExpense()));

                    String expensesInfo = ((JSONObject) changeableBills.get(position).getExpense()).getJSONObject("data").getString("expensesInfo");
                    String feeDescription = ((JSONObject) changeableBills.get(position).getExpense()).getJSONObject("data").getString("description");
                    String remark = ((JSONObject) changeableBills.get(position).getExpense()).getJSONObject("data").getString("remark");
                    // Status values 01, 02 and 03 select fixed status texts; any other value, or
                    // none, blanks the status line.
                    if ("01".equals(expensesInfo)) {
                        viewHolder.changeableStatus.setText("换单状态：可换单（费用已确认，允许换单）");
                    } else if ("02".equals(expensesInfo)) {
                        viewHolder.changeableStatus.setText("换单状态：不可换单（费用已确认，尚未允许换单）");
                    } else if ("03".equals(expensesInfo)) {
                        viewHolder.changeableStatus.setText("换单状态：不可换单（费用已确认，禁止换单）");
                    } else {
                        viewHolder.changeableStatus.setText("");
                    }

                    // A blank description or remark hides its line; otherwise the value is shown
                    // after a fixed prefix.
                    if (StringUtils.isBlank(feeDescription)) {
                        viewHolder.feeDescription.setVisibility(View.GONE);
                    } else {
                        viewHolder.feeDescription.setVisibility(View.VISIBLE);
                        viewHolder.feeDescription.setText("换单说明:" + feeDescription);
                    }

                    if (StringUtils.isBlank(remark)) {
                        viewHolder.feeRemark.setVisibility(View.GONE);
                    } else {
                        viewHolder.feeRemark.setVisibility(View.VISIBLE);
                        viewHolder.feeRemark.setText("船代备注:" + remark);
                    }
                }
            } else {
                viewHolder.changeableStatus.setVisibility(View.GONE);
                viewHolder.expenseTitle.setVisibility(View.GONE);
                viewHolder.innerRecyclerView.setVisibility(View.GONE);
                viewHolder.totalRecyclerView.setVisibility(View.GONE);
                viewHolder.feeDescription.setVisibility(View.GONE);
                viewHolder.feeRemark.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return changeableBills.size();
        }

        /**
         * Lists one row per entry of the expense object's data.expensesList; the raw object is
         * kept in bill.
         */
        public class InnerAdapter extends RecyclerView.Adapter {

            private final Context context;
            private final Object bill;
            private JSONArray expenses;

            public InnerAdapter(Context context, Object bill) {
                this.context = context;
                this.bill = bill;
                // If the object lacks data or the list, expenses stays null and getItemCount
                // returns 0, so onBindViewHolder never runs for this adapter.
                try {
                    this.expenses = ((JSONObject) bill).getJSONObject("data").getJSONArray("expensesList");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public class InnerViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.no)
                TextView no;
                @BindView(R.id.fee_name)
                TextView feeName;
                @BindView(R.id.fee_count)
                TextView feeCount;
                @BindView(R.id.currency)
                TextView currency;
                @BindView(R.id.is_open)
                TextView isOpen;
                @BindView(R.id.remark)
                TextView remark;

                public InnerViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_changeable_bill_expense, null);
                return new InnerViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                InnerViewHolder itemHolder = (InnerViewHolder) holder;
                // Rows are numbered from 1, so position 0 shows 1.
                itemHolder.no.setText(String.format("%d", position + 1));
                itemHolder.feeName.setText(expenses.getJSONObject(position).getString("feeName"));
                // Only an open value equal to the string true reveals the amount. Anything else,
                // including a missing key, shows ** and marks the row as not open.
                if ("true".equals(expenses.getJSONObject(position).getString("open"))) {
                    itemHolder.feeCount.setText(expenses.getJSONObject(position).getString("amount"));
                } else {
                    itemHolder.feeCount.setText("**");
                }
                itemHolder.currency.setText(expenses.getJSONObject(position).getString("currency"));
                itemHolder.isOpen.setText("true".equals(expenses.getJSONObject(position).getString("open")) ? "是" : "否");
                itemHolder.remark.setText(expenses.getJSONObject(position).getString("remark"));

            }

            @Override
            public int getItemCount() {
                return this.expenses == null ? 0 : this.expenses.size();
            }
        }

        /**
         * Builds one row per currency from the open expenses. All sums are computed in the
         * constructor, so binding only reads items.
         */
        public class TotalAdapter extends RecyclerView.Adapter {

            private final Context context;
            private final JSONObject data;
            private JSONArray expenses;
            private HashMap<String, Double> totals;

            public TotalAdapter(Context context, Object data) {
                this.context = context;
                this.data = (JSONObject) data;
                totals = new HashMap<String, Double>();
                // A bad or missing list falls back to an empty array, so the loop below runs zero
                // times and no total rows appear.
                try {
                    this.expenses = this.data.getJSONObject("data").getJSONArray("expensesList");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.expenses = new JSONArray();
                }
                // sum the open amounts per currency
                for (int i = 0; i < this.expenses.size(); i++) {
                    // For example, open USD 100, open USD 50.5 and a closed CNY 30 give a single
                    // row of USD 150.5; the closed entry adds no row at all.
                    String currency = this.expenses.getJSONObject(i).getString("currency");
                    if ("true".equals(this.expenses.getJSONObject(i).getString("open"))) {
                        double amount = 0D;
                        try {
                            // An amount that fails to parse counts as 0, but it still creates or
                            // keeps its currency's row.
                            amount = Double.parseDouble(this.expenses.getJSONObject(i).getString("amount"));
                        } catch (Exception ex) {
                        }
                        if (totals.get(currency) == null) {
                            totals.put(currency, amount);
                        } else {
                            totals.put(currency, totals.get(currency) + amount);
                        }
                    }
                }
                // HashMap iteration decides the row order, so currencies need not appear in the
                // order of the expense list.
                for (String key : totals.keySet()) {
                    // items is already set when this runs, because field initializers run before
                    // the constructor body even though the field is declared further down.
                    items.add(new TotalItem(key, totals.get(key)));
                }
            }

            public class TotalViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.total_fee)
                TextView totalFee;
                @BindView(R.id.total_fee_count)
                TextView totalFeeCount;
                @BindView(R.id.total_currency)
                TextView totalCurrency;

                public TotalViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }

            /**
             * The title wraps the currency in a fixed total label; a null currency gets a row of
             * its own too, since HashMap accepts a null key.
             */
            private class TotalItem {
                String title;
                Double amount;
                String currency;

                public TotalItem(String currency, Double amount) {
                    this.title = "合计（" + currency + "）";
                    this.amount = amount;
                    this.currency = currency;
                }
            }

            List<TotalItem> items = new ArrayList<>();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_changeable_bill_expense_total, null);
                return new TotalAdapter.TotalViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TotalAdapter.TotalViewHolder itemHolder = (TotalAdapter.TotalViewHolder) holder;
                itemHolder.totalFee.setText(items.get(position).title);
                // Double.toString formats the sum, e.g. 150.5, or 150.0 for a whole number.
                itemHolder.totalFeeCount.setText(items.get(position).amount.toString());
                itemHolder.totalCurrency.setText(items.get(position).currency);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        }

    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.history_text)
        TextView billNo;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists expenseHistory newest first; tapping a row puts its number into the input.
     */
    private class HistoryAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ChangeableBillActivity.this).inflate(R.layout.item_text_history, parent, false);
            return new HistoryViewHolder(view);
        }

        private void onHistoryItemClick(RecyclerView.ViewHolder holder, View v) {
            // The position is read at click time rather than captured at bind, so it follows later
            // changes to the adapter.
            int position = holder.getAdapterPosition();
            fillBillNo(v, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HistoryViewHolder itemHolder = (HistoryViewHolder) holder;
            itemHolder.billNo.setText(expenseHistory.get(position).getBillNo());
            holder.itemView.setOnClickListener(v -> onHistoryItemClick(holder, v));

        }

        @Override
        public int getItemCount() {
            return expenseHistory.size();
        }
    }
}
