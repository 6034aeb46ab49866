/*
 * Lets a user search for one bill of lading number and see its changeable-bill card with fees and
 * per-currency totals. From that card the user can create a customs clearance entrust or open the
 * change history. A search runs validateAndSearch, then queryBill, which first fetches the
 * currency dictionary through loadCurrencies if it is missing. A permission check then sets the
 * shared changeable and statusText fields, and only after that does LocalAdapter render the card,
 * whose binding starts its own fee request. Searched numbers are kept as a JSON list in
 * preferences, and every request's Disposable goes into one composite that onDestroyView clears.
 */
package cn.sd.agent.changable;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.agent.HuodaiBaseFragment;
import cn.sd.agent.model.EmptyMarkerF;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.util.InputTransformation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.http.WebRequest;
import com.belvolio.logistics.server.Entity.ChangeableBillFeeBean;
import com.belvolio.logistics.server.Entity.ChangeableBillQueryBean;
import com.belvolio.logistics.server.Entity.NewEntrustBean;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.widgets.MessageDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HuodaiChangeableBillQueryFragment extends HuodaiBaseFragment {
    /**
     * Bill number input. Its text is upper-cased only when queryBill reads it, and emptying it
     * brings the history panel back.
     */
    @BindView(R.id.bill_no)
    EditText billNo;
    @BindView(R.id.recyclerview_search_result)
    RecyclerView searchResultRV;
    @BindView(R.id.history)
    protected RecyclerView history;
    @BindView(R.id.history_clear)
    protected TextView historyClear;
    /**
     * Holds the history list and its clear button. It is visible only while stored history exists
     * and the input is empty.
     */
    @BindView(R.id.record_panel)
    protected View recordPanel;
    private Unbinder unbinder;
    private LocalAdapter localAdapter;
    /**
     * The last parsed search result. LocalAdapter and its fee request read its first row, so it is
     * set before the rows are handed to the adapter.
     */
    private ChangeableBillQueryBean queryResult;
    /**
     * Overwritten by every successful fee response for the card.
     */
    private ChangeableBillFeeBean feeResult;
    /**
     * Null until the dictionary loads. queryBill checks it to decide whether the dictionary must
     * be loaded first.
     */
    private JSONArray currencies;
    /**
     * Maps a dictionary value to "[value]label"; for example, value X with label Y gives "[X]Y".
     */
    private HashMap<String, String> currencyLabels = new HashMap<>();
    private HistoryAdapter historyAdapter;
    /**
     * Newest first, at most 20 entries, mirrored to preferences under json_changeable_history_2.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Final and only ever cleared, never disposed, so it stays usable when the view is created
     * again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Immutable pair of a currency code and its summed amount. TotalAdapter shows one row per
     * instance.
     */
    private class CurrencyTotal{
        private final String currency;
        private final Double amount;

        public CurrencyTotal(String currency, Double amount) {
            this.currency = currency;
            this.amount = amount;
        }

        public Double getAmount2() {
            return amount;
        }

        public String getCurrency2() {
            return currency;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View pageView = inflater.inflate(R.layout.fragment_huodai_changeable_bill_query, container,false);

        // Must come first, because every bound view field used below is null until this call fills
        // it.
        unbinder = ButterKnife.bind(this,pageView);

        searchResultRV.setLayoutManager(new LinearLayoutManager(getContext()));
        localAdapter = new LocalAdapter(getContext());
        searchResultRV.setAdapter(localAdapter);

        // A bill number passed under JUMP_TO_CHANGEABLE is only pre-filled here. The search for it
        // starts in loadCurrencies once the dictionary arrives.
        if(getArguments() != null && !TextUtils.isEmpty(getArguments().getCharSequence("JUMP_TO_CHANGEABLE"))){
            billNo.setText(getArguments().getCharSequence("JUMP_TO_CHANGEABLE"));
        }

        history.setLayoutManager(new LinearLayoutManager(activity));
        historyAdapter = new HistoryAdapter();
        history.setAdapter(historyAdapter);

        billNo.setTransformationMethod(new InputTransformation());
        // Keeps the history panel in step with the input: empty text reloads and shows the
        // history, and any text hides it.
        billNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString().toUpperCase();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // refreshHistory shows the panel only if stored history is non-empty, so clearing
                // the input when there is no history keeps it hidden.
                if(s.length() == 0){
                    refreshHistory();
                } else {
                    recordPanel.setVisibility(View.GONE);
                }
            }
        });

        // With hold set to true, the dictionary load does not search unless a bill number came in
        // the arguments.
        refreshHistory();
        loadCurrencies(true);

        return pageView;
    }

    /**
     * Written by the permission check in queryBill and read by LocalAdapter each time the card is
     * bound.
     */
    private boolean changeable;
    private String statusText;
    private void validateAndSearch(){
        // Empty input shows a toast asking for a bill number and stops before any request is sent.
        if(TextUtils.isEmpty(billNo.getText().toString())){
            Toast.makeText(activity,"请输入提单号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset so that a failed permission check leaves the card without the create button and
        // without a stale status from an earlier bill.
        changeable = false;
        statusText = "";
        queryBill();
    }

    @Override
    public void refreshData() {

    }

    /**
     * Reloads historyList from preferences. An absent or empty string, such as the one the clear
     * button writes, hides the panel and leaves historyList as it is.
     */
    public void refreshHistory(){
        String json = PrefsHelper.getInstance().getString("json_changeable_history_2", null);

        if(TextUtils.isEmpty(json)) {
            recordPanel.setVisibility(View.GONE);
        } else {
            recordPanel.setVisibility(View.VISIBLE);
            historyList = JSON.parseArray(json, String.class);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the currency dictionary, fills currencies and currencyLabels, then decides whether
     * to search. It always searches when a bill number came in the arguments; otherwise it
     * searches only when hold is false, which is how queryBill calls it.
     */
    private void loadCurrencies(boolean hold) {
        activity.createDialog( true);

        WebRequest.getInstance().getCurrencyDicts(new Observer<JSONObject>() {
            @Override
            public void onNext(JSONObject responseJson) {
                // Null and success=false responses both go to this observer's onError. That hides
                // the loader and shows the message, falling back to a generic failure text.
                if(responseJson == null) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                if (!responseJson.getBooleanValue("success")) {
                    onError(new Throwable(responseJson.getString("failReason")));
                    return;
                }

                // Labels are keyed by value, so a repeated value keeps the last label.
                currencies = responseJson.getJSONObject("data").getJSONArray("Currency");
                for(int i=0;i<currencies.size();i++){
                    JSONObject c = currencies.getJSONObject(i);
                    currencyLabels.put(c.getString("value"),String.format("[%s]%s",c.getString("value"),c.getString("label")));
                }
                // The loader is hidden before queryBill runs, because queryBill opens its own.
                activity.dismissDialog();
                if(getArguments()!=null && !TextUtils.isEmpty(getArguments().getCharSequence("JUMP_TO_CHANGEABLE"))){
                    billNo.setText(getArguments().getCharSequence("JUMP_TO_CHANGEABLE"));
                    queryBill();
                } else {
                    if(!hold) {
                        queryBill();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage())?e.getMessage():"操作失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void queryBill(){
        // Searching waits for the dictionary. loadCurrencies(false) calls back into queryBill once
        // it succeeds, and if it fails no search happens.
        if(currencies == null){
            loadCurrencies(false);
            return;
        }

        activity.createDialog( true);

        // The upper-cased number is what gets stored in history and sent to both requests.
        String no = billNo.getText().toString().toUpperCase();
        // move the bill number to the top of the history, keeping at most 20 entries
        for(String c : historyList){
            if(c.equals(no)){
                // Removing inside the for-each is allowed only because the loop breaks right
                // after; continuing would raise ConcurrentModificationException.
                historyList.remove(c);
                break;
            }
        }
        // Example: with history [A, B, C], a search for B removes B and inserts it first, giving
        // [B, A, C]. A new number on a full list of 20 makes 21 entries, and index 20, the oldest,
        // is dropped.
        historyList.add(0,no);
        if(historyList.size()>20){
            historyList.remove(20);
        }

        // Saved before the request, so the number stays in history even if the search fails.
        PrefsHelper.getInstance().putString2("json_changeable_history_2", JSON.toJSONString(historyList));

        // The loader opened above stays up through both nested requests. The inner observer
        // dismisses it in onComplete or onError, so the outer onComplete leaves it alone.
        WebRequest.getInstance().fetchChangeableBills(new Observer<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // Unlike the dictionary load, a failed search shows the generic failure string
                // rather than the server's reason.
                if (jsonObject == null || !jsonObject.getBooleanValue("success")) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }

                // The data object is serialised again and parsed so that fastjson maps it onto the
                // bean.
                queryResult = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("data")),ChangeableBillQueryBean.class);

                // With no hits the adapter still receives the new rows, so an earlier bill's card
                // disappears. The permission check is skipped and the loader closes here.
                if(queryResult.getTotal()==0){
                    Toast.makeText(activity,"未查询到相应可换单信息！",Toast.LENGTH_SHORT).show();
                    localAdapter.setRows(queryResult.getRows());
                    localAdapter.notifyDataSetChanged();
                    activity.dismissDialog();
                    return;
                }

                // Asks whether an entrust may be created for this number. The answer only sets the
                // status and button state shown on the card.
                WebRequest.getInstance().checkCreateEntrustAllowed(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if(jsonObject == null) {
                            onError(new Throwable(getString(R.string.operation_failed)));
                            return;
                        }
                        // A refused check is not an error: its failReason becomes the visible
                        // status and the create button stays hidden.
                        if(!jsonObject.getBooleanValue("success")) {
                            statusText = jsonObject.getString("failReason");
                            changeable = false;
                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            statusText = data.getString("msg");
                            changeable = true;
                        }
                        // Rows are handed over only now, so the card binds with this check's
                        // status. onComplete then closes the loader.
                        localAdapter.setRows(queryResult.getRows());
                        localAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Even after a failed check the rows are shown, with changeable and
                        // statusText as they were before the check.
                        localAdapter.setRows(queryResult.getRows());
                        localAdapter.notifyDataSetChanged();
                        activity.dismissDialog();
                        activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage())?e.getMessage():"操作失败");
                    }

                    @Override
                    public void onComplete() {
                        activity.dismissDialog();
                    }
                }, no);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage())?e.getMessage():"操作失败");
            }

            @Override
            public void onComplete() {
            }
        }, no);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing disposes every pending request, so no callback touches views that are about to
        // be unbound. The composite also stays usable if the view is created again.
        disposables.clear();
        activity.dismissDialog();
        // Runs last; after it the bound view fields are null, so nothing may touch them.
        unbinder.unbind();
    }

    /**
     * Builds "label：value" as HTML with the value in a dark grey span. For example,
     * formatLabel("船名", "A/B") renders 船名： followed by A/B in that colour.
     */
    Spanned formatLabel(String label, String value){
        return  Html.fromHtml(String.format("%s：<span style=\"color:#333333\">%s</span>",label,value));
    }

    /**
     * Asks for confirmation before creating the clearance entrust. The positive button passes its
     * dialog on so createEntrust can close it when the request ends; the negative button just
     * closes it.
     */
    private void confirmCreateEntrust(ChangeableBillQueryBean.RowsBean queryBean, View v){
        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(activity).setTitle("提示").setMessage("你确定要创建该提单的清关委托吗？").setPositiveButton("确定", (dialog, which) -> {
            createEntrust(queryBean, dialog, which);
        }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.create().show();
    }

    /**
     * Only the row's bill number is used to load its history.
     */
    private void openChangeHistory(ChangeableBillQueryBean.RowsBean history, View v){
        loadChangeHistory(history.getBillNo());
    }

    /**
     * Copies the row's bill, vessel, voyage and port fields into a NewEntrustBean, then saves it.
     * Destination port goes to discharge port, and package count, volume and gross weight go to
     * piece, volume and weight.
     */
    private void createEntrust(ChangeableBillQueryBean.RowsBean queryBean, DialogInterface dialog, int which) {
        activity.createDialog(false);

        NewEntrustBean newEntrustBean = new NewEntrustBean();

        newEntrustBean.setBillNo(queryBean.getBillNo());
        newEntrustBean.setDatasource("3");
        newEntrustBean.setDocType(queryBean.getDocType());
        newEntrustBean.setDischrgPortCode(queryBean.getDestPortCode());
        newEntrustBean.setDischrgPlace(queryBean.getDestPortName());
        newEntrustBean.setVesselCName(queryBean.getVesselCName());
        newEntrustBean.setVesselEName(queryBean.getVesselEName());
        newEntrustBean.setVoyageNo(queryBean.getVoyageNo());

        newEntrustBean.setPieceNum(queryBean.getPackageNum());
        newEntrustBean.setVolNum(queryBean.getVolume());
        newEntrustBean.setWeight(queryBean.getGrossWeight());

        WebRequest.getInstance().saveEntrust(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // Only an explicit success=false goes to onError; any other response counts as
                // success.
                if(jsonObject!=null && !jsonObject.getBooleanValue("success")){
                    onError(new Throwable(jsonObject.getString("failReason")));
                    return;
                }
                activity.dismissDialog();
                Toast.makeText(activity,"创建清关委托成功",Toast.LENGTH_SHORT).show();
                // Posts an empty marker on the default EventBus for its subscribers, then repeats
                // the search so the card reflects the new state.
                EventBus.getDefault().post(new EmptyMarkerF());
                validateAndSearch();
            }

            @Override
            public void onError(Throwable e) {
                // Closes the confirmation dialog and leaves the message to showError, which falls
                // back to a generic text.
                dialog.dismiss();
                HuodaiChangeableBillQueryFragment.this.showError(e, "操作失败");
            }

            @Override
            public void onComplete() {
                dialog.dismiss();
            }
        }, newEntrustBean, true);
    }

    /**
     * Loads the change history of one bill number and opens ChangeableHistoryActivity, passing the
     * data array as a JSON string under hisData.
     */
    private void loadChangeHistory(String billNo) {
        activity.createDialog( false);
        WebRequest.getInstance().getChangeableBillHistory(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JSONObject response) {
                // This endpoint signals success with code 0, not with the success flag the other
                // requests use.
                if(response==null || response.getInteger("code")!=0){
                    onError(new Throwable("未查询到更新历史记录"));
                    return;
                }

                activity.dismissDialog();

                JSONArray data = response.getJSONArray("data");

                Intent intent = new Intent(activity, ChangeableHistoryActivity.class);
                intent.putExtra("hisData",data.toJSONString());
                activity.startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                String msg = e!=null&&!TextUtils.isEmpty(e.getMessage())? e.getMessage() : "未查询到更新历史记录";
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                activity.dismissDialog();
            }
        }, billNo);
    }

    @OnClick({R.id.history_clear, R.id.search})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.search:
                validateAndSearch();
                break;
            case R.id.history_clear:
                // The in-memory list is emptied and an empty string is stored. refreshHistory
                // treats that as no history and hides the panel.
                historyList.clear();
                PrefsHelper.getInstance().putString2("json_changeable_history_2", "");
                refreshHistory();
                break;
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.history_text)
        TextView billNo;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Reads historyList directly, so it has to be notified whenever historyList is replaced or
     * changed.
     */
    private class HistoryAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return historyList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((HistoryViewHolder)holder).billNo.setText(historyList.get(position));

            // position is captured at bind time, and the listener is replaced each time the row is
            // bound again.
            holder.itemView.setOnClickListener(v -> {
                onHistoryClick(position, v);
            });
        }

        /**
         * Fills the input with the chosen number without searching; the user still has to press
         * search.
         */
        private void onHistoryClick(int position, View v) {
            billNo.setText(historyList.get(position));
            recordPanel.setVisibility(View.GONE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_text_history, parent, false);
            return new HistoryViewHolder(v);
        }
    }

    /**
     * Lists the fee lines of one bill. A null list shows no rows.
     */
    public class ExpenseAdapter extends RecyclerView.Adapter{
        private List<ChangeableBillFeeBean.ExpensesListBean> expenses;
        private final Context context;

        public ExpenseAdapter(Context c) {
            context = c;
        }

        public void setExpenses(List<ChangeableBillFeeBean.ExpensesListBean> expenses) {
            this.expenses = expenses;
        }

        @Override
        public int getItemCount() {
            return expenses!=null?expenses.size():0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((LocalViewHolder)holder).serialNo.setText(String.valueOf(expenses.get(position).getSerialNo()));
            ((LocalViewHolder)holder).feeName.setText(expenses.get(position).getFeeName());
            // Only fees whose open value is the string "true" show their amount. Others show **
            // and their open column reads 否 instead of 是.
            if("true".equals(expenses.get(position).getOpen())){
                ((LocalViewHolder)holder).amount.setText(expenses.get(position).getAmount());
            } else {
                ((LocalViewHolder)holder).amount.setText("**");
            }
            ((LocalViewHolder)holder).currency.setText(expenses.get(position).getCurrency());
            ((LocalViewHolder)holder).open.setText("true".equals(expenses.get(position).getOpen())?"是":"否");
            ((LocalViewHolder)holder).remark.setText(expenses.get(position).getRemark());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_changeable_bill_expense,null,false);
            return new LocalViewHolder(v);
        }

        public class LocalViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.no)
            TextView serialNo;
            @BindView(R.id.fee_name)
            TextView feeName;
            @BindView(R.id.fee_count)
            TextView amount;
            @BindView(R.id.currency)
            TextView currency;
            @BindView(R.id.is_open)
            TextView open;
            @BindView(R.id.remark)
            TextView remark;


            public LocalViewHolder(View v) {
                super(v);
                ButterKnife.bind(this,v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("","");
                    }
                });
            }
        }

    }

    /**
     * Renders the search-result card from rows plus the fragment's changeable and statusText, and
     * starts the fee request for the card.
     */
    public class LocalAdapter extends RecyclerView.Adapter {
        private List<ChangeableBillQueryBean.RowsBean> rows;
        private final Context context;

        public LocalAdapter(Context c){
            context = c;
        }

        @Override
        public int getItemCount() {
            return rows!=null?rows.size():0;
        }

        public void setRows(List<ChangeableBillQueryBean.RowsBean> rows) {
            this.rows = rows;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // every item shows the first row of the result
            final ChangeableBillQueryBean.RowsBean currentRow = rows.get(0);
            ((LocalViewHolder)holder).billNo.setText(formatLabel("提单号", currentRow.getBillNo()));

            // The create button appears only when the permission check succeeded for the current
            // search.
            if(changeable) {
                ((LocalViewHolder) holder).createEntrust.setVisibility(View.VISIBLE);
                ((LocalViewHolder) holder).createEntrust.setOnClickListener(v -> {
                    confirmCreateEntrust(currentRow, v);
                });
            } else {
                ((LocalViewHolder) holder).createEntrust.setVisibility(View.GONE);
            }

            ((LocalViewHolder)holder).changeHistory.setOnClickListener(v -> {
                openChangeHistory(currentRow, v);
            });

            // 1, 2 and 3 map to the original bill, telex release and sea waybill labels, and any
            // other value, including null, gives an empty label. Null fields below print as empty
            // text; for example, a missing Chinese vessel name with English name X gives "/X".
            String docType = currentRow.getDocType();
            String docTypeLabel = "1".equals(docType)?"正本":"2".equals(docType)?"电放":"3".equals(docType)?"海运单":"";
            ((LocalViewHolder)holder).billType.setText(formatLabel("签单方式", docTypeLabel));

            ((LocalViewHolder)holder).vesselName.setText(formatLabel("船名",
                    String.format("%s/%s",currentRow.getVesselCName()==null?"":currentRow.getVesselCName(),currentRow.getVesselEName()==null?"":currentRow.getVesselEName())));
            ((LocalViewHolder)holder).vesselOrder.setText(formatLabel("航次/到达",
                    String.format("%s/%s",currentRow.getVoyageNo()==null?"":currentRow.getVoyageNo(),currentRow.getArrivalDateTime()==null?"":currentRow.getArrivalDateTime())));

            ((LocalViewHolder)holder).vesselAgent.setText(formatLabel("换单船代", currentRow.getCarrAgentName()==null?"":currentRow.getCarrAgentName()));
            ((LocalViewHolder)holder).vesselAgentPhone.setText(formatLabel("联系方式", currentRow.getContactInfo()==null?"":currentRow.getContactInfo()));
            ((LocalViewHolder)holder).changeBillAdress.setText(formatLabel("换单地址", currentRow.getContactAddress()==null?"":currentRow.getContactAddress()));

            ((LocalViewHolder)holder).depositEnt.setText(formatLabel("受理押箱", currentRow.getAcceptDepositCoName()==null?"":currentRow.getAcceptDepositCoName()));
            ((LocalViewHolder)holder).forwarder.setText(formatLabel("承运人", currentRow.getCarrier()==null?"":currentRow.getCarrier()));

            ((LocalViewHolder)holder).count.setText(formatLabel("件/重/尺",String.format("%s/%s/%s",currentRow.getPackageNum()==null?"":currentRow.getPackageNum(),currentRow.getGrossWeight()==null?"":currentRow.getGrossWeight(),currentRow.getVolume()==null?"":currentRow.getVolume())));

            ((LocalViewHolder)holder).description.setText(formatLabel("货物描述",currentRow.getCargoDesc()==null?"":currentRow.getCargoDesc()));
            ((LocalViewHolder)holder).changeableStatus.setText(statusText);
            // The status colour follows the same flag: primary colour when an entrust may be
            // created, title colour otherwise.
            if(changeable){
                ((LocalViewHolder)holder).changeableStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                ((LocalViewHolder)holder).changeableStatus.setTextColor(getResources().getColor(R.color.global_text_title));
            }
            ((LocalViewHolder)holder).remark.setText(formatLabel("备注",currentRow.getRemark() != null?currentRow.getRemark():""));

            // Every bind of the card sends a fee request for the first result row's id and fills
            // the nested lists when the response returns.
            WebRequest.getInstance().fetchExpenses(new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    // The response may arrive after the fragment has left the screen. In that case
                    // it is dropped without touching any view.
                    if(!HuodaiChangeableBillQueryFragment.this.isVisible()){
                        return;
                    }
                    if(jsonObject!=null && jsonObject.getBooleanValue("success")){

                        ((LocalViewHolder)holder).expenseList.setVisibility(View.VISIBLE);
                        ((LocalViewHolder)holder).totalRecyclerView.setVisibility(View.VISIBLE);
                        ((LocalViewHolder)holder).expenseTitle.setVisibility(View.VISIBLE);

                        ((LocalViewHolder)holder).expenseList.setLayoutManager(new LinearLayoutManager(context));
                        // New adapters are created for every response, so repeated binds do not
                        // share expense or total state.
                        ExpenseAdapter expenseAdapter = new ExpenseAdapter(context);
                        ((LocalViewHolder)holder).expenseList.setAdapter(expenseAdapter);

                        ((LocalViewHolder)holder).totalRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        TotalAdapter totalAdapter = new TotalAdapter(context);
                        ((LocalViewHolder)holder).totalRecyclerView.setAdapter(totalAdapter);

                        // Replaces feeResult, so the last response received wins.
                        feeResult = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("data")), ChangeableBillFeeBean.class);
                        expenseAdapter.setExpenses(feeResult.getExpensesList());
                        expenseAdapter.notifyDataSetChanged();

                        // This local variable shadows the statusText field, which stays unchanged.
                        // Codes 01, 02 and 03 select the three status texts, and anything else
                        // clears the line.
                        String statusText = feeResult.getExpensesInfo();
                        if("01".equals(statusText)){
                            ((LocalViewHolder)holder).changeableStatus1.setText("换单状态：可换单（费用已确认，允许换单）");
                        } else if("02".equals(statusText)){
                            ((LocalViewHolder)holder).changeableStatus1.setText("换单状态：不可换单（费用已确认，尚未允许换单）");
                        } else if("03".equals(statusText)){
                            ((LocalViewHolder)holder).changeableStatus1.setText("换单状态：不可换单（费用已确认，禁止换单）");
                        } else {
                            ((LocalViewHolder)holder).changeableStatus1.setText("");
                        }

                        // The description and remark lines are hidden when blank. Otherwise they
                        // show with the prefix 说明 or 备注.
                        if(StringUtils.isBlank(feeResult.getDescription())){
                            ((LocalViewHolder)holder).statusDescription.setVisibility(View.GONE);
                        } else {
                            ((LocalViewHolder)holder).statusDescription.setVisibility(View.VISIBLE);
                            ((LocalViewHolder)holder).statusDescription.setText("说明:"+feeResult.getDescription());
                        }

                        if(StringUtils.isBlank(feeResult.getRemark())){
                            ((LocalViewHolder)holder).statusRemark.setVisibility(View.GONE);
                        } else {
                            ((LocalViewHolder)holder).statusRemark.setVisibility(View.VISIBLE);
                            ((LocalViewHolder)holder).statusRemark.setText("备注:"+feeResult.getRemark());
                        }

                        // sum the open expenses per currency
                        HashMap<String, Double> currencyIndexedTotals = new HashMap<>();
                        if(feeResult.getExpensesList() != null) {
                            for (int i = 0; i < feeResult.getExpensesList().size(); i++) {
                                ChangeableBillFeeBean.ExpensesListBean e = feeResult.getExpensesList().get(i);
                                if ("true".equals(e.getOpen())) {
                                    // Example: USD 100 open, USD 50 open and CNY 20 not open give
                                    // {USD=150.0}; the CNY fee is left out entirely.
                                    if (currencyIndexedTotals.get(e.getCurrency()) != null) {
                                        currencyIndexedTotals.put(e.getCurrency(), currencyIndexedTotals.get(e.getCurrency()) + e.getDoubleAmount());
                                    } else {
                                        currencyIndexedTotals.put(e.getCurrency(), e.getDoubleAmount());
                                    }
                                }
                            }
                        }

                        // The total rows follow HashMap iteration order, so their order is not
                        // fixed.
                        List<CurrencyTotal> currencyTotals = new ArrayList<>();
                        for(String currency : currencyIndexedTotals.keySet()) {
                            Double total = currencyIndexedTotals.get(currency);
                            // A null total is shown as 0.
                            currencyTotals.add(new CurrencyTotal(currency, total==null?0:total));
                        }

                        totalAdapter.setTotals(currencyTotals);
                        totalAdapter.notifyDataSetChanged();
                    } else {
                        ((LocalViewHolder)holder).expenseList.setVisibility(View.GONE);
                        ((LocalViewHolder)holder).totalRecyclerView.setVisibility(View.GONE);
                        ((LocalViewHolder)holder).expenseTitle.setVisibility(View.GONE);
                        ((LocalViewHolder)holder).changeableStatus1.setText("");
                        // The server's failReason is preferred, otherwise the generic failure
                        // string is used. The message then goes to this observer's onError.
                        String errorMsg = jsonObject!=null && jsonObject.getString("failReason")!=null?jsonObject.getString("failReason"):getString(R.string.operation_failed);
                        onError(new Throwable(errorMsg));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Same visibility guard as in onNext.
                    if(!HuodaiChangeableBillQueryFragment.this.isVisible()){
                        return;
                    }
                    // replace known carrier errors with hints where to look up the fees
                    String msg = e.getMessage();
                    // Each check looks for a fixed marker in the message and swaps in a fixed
                    // hint. A message with none of the four markers is shown unchanged.
                    if(msg != null && msg.contains("lines.coscoshipping.com")){
                        msg = "对方费用查询服务正在对接中，请到 http://lines.coscoshipping.com 获取费用信息！";
                    } else if(msg != null && msg.contains("0532-66952356")){
                        msg = "请到云港通->信息统一查询->联合船代获取费用信息！\n青岛：0532-66952356\n黄岛：0532-83267255";
                    } else if(msg != null && msg.contains("http://ebusiness.sinolines.com.cn")){
                        msg = "对方费用查询服务正在对接中，请到 http://ebusiness.sinolines.com.cn/snlebusiness/NetQINGDAO.aspx 获取费用！";
                    } else if(msg != null && msg.contains("http://cn.wanhai.com")){
                        msg = "对方费用查询服务正在对接中，请到 http://cn.wanhai.com  依次进入客户服务->费用查询->进口D/O费用查询，办事处选 青岛 进行费用查询！";
                    }
                    activity.showMessage(msg);
                }

                @Override
                public void onComplete() {

                }
            }, queryResult.getRows().get(0).getId());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_changeable_bill_search_result,parent,false);
            return new LocalViewHolder(v);
        }

        /**
         * Shows one row per currency total. For 150.0 in USD it shows the label 合计(USD), the
         * amount 150.00 and USD.
         */
        public class TotalAdapter extends RecyclerView.Adapter{
            private List<CurrencyTotal> totals;
            private final Context context;

            public TotalAdapter(Context c) {
                context = c;
            }

            public void setTotals(List<CurrencyTotal> totals) {
                this.totals = totals;
            }

            @Override
            public int getItemCount() {
                return totals==null?0:totals.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TotalViewHolder)holder).totalFee.setText(String.format("合计(%s)",totals.get(position).getCurrency2()));
                ((TotalViewHolder)holder).totalFeeCount.setText(String.format(Locale.CHINA,"%.2f", totals.get(position).getAmount2()));
                ((TotalViewHolder)holder).totalCurrency.setText(totals.get(position).getCurrency2());
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_changeable_bill_expense_total,null,false);
                return new TotalViewHolder(v);
            }

            public class TotalViewHolder extends RecyclerView.ViewHolder{
                @BindView(R.id.total_fee)
                TextView totalFee;
                @BindView(R.id.total_fee_count)
                TextView totalFeeCount;
                @BindView(R.id.total_currency)
                TextView totalCurrency;
                public TotalViewHolder(View v) {
                    super(v);
                    ButterKnife.bind(this,v);
                }
            }
        }

        /**
         * Holds the card views that onBindViewHolder fills. ButterKnife assigns them in the
         * constructor.
         */
        public class LocalViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.bill_no)
            TextView billNo;
            @BindView(R.id.bill_type)
            TextView billType;
            @BindView(R.id.create_entrust)
            TextView createEntrust;
            @BindView(R.id.change_history)
            TextView changeHistory;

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

            @BindView(R.id.changeable_status)
            TextView changeableStatus;
            @BindView(R.id.changeable_status_1)
            TextView changeableStatus1;
            @BindView(R.id.changeable_status_description)
            TextView statusDescription;
            @BindView(R.id.changeable_status_remark)
            TextView statusRemark;

            @BindView(R.id.remark)
            TextView remark;
            @BindView(R.id.recyclerview_expense)
            RecyclerView expenseList;
            @BindView(R.id.expense_title)
            LinearLayout expenseTitle;
            @BindView(R.id.recyclerview_changeablebill_expense_total)
            RecyclerView totalRecyclerView;

            public LocalViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }
}
