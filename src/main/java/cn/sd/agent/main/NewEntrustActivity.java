/*
 * A form for creating, viewing or editing an entrust record. initUI picks the mode from the "id"
 * and "edit" intent extras and builds the spinners over item lists that fillDictItems later fills
 * from dictionary data, which is cached on MyApplication or fetched by loadDictData. It then
 * either applies new-record defaults or calls loadEntrust to copy a saved record into the form. A
 * debounced text watcher on the load-port field shows a popup of matching ports, and in new mode
 * leaving the bill-number field fills the vessel fields from a bill lookup. Container rows arrive
 * as EventBus StatusEntry events; submitEntrust validates the form, builds a NewEntrustBean (from
 * the loaded JSON when editing), saves it, posts an EventBus event and closes on success.
 */
package cn.sd.agent.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.agent.changable.AddContainerPopupWindow;
import cn.sd.agent.model.EntrustEditedEvent;
import cn.sd.agent.model.LabelInfo;
import cn.sd.agent.model.StatusEntry;
import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.activity.LoginActivity;
import cn.sd.singlewindow.holder.EntrustAddedEvent;
import cn.sd.singlewindow.network.SchedulerUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.belvolio.logistics.server.Entity.ChangeableBillQueryBean;
import com.belvolio.logistics.server.Entity.DictNewEntrustData;
import com.belvolio.logistics.server.Entity.EntrustCreatedBean;
import com.belvolio.logistics.server.Entity.NewEntrustBean;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.AppInitializer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewEntrustActivity extends BaseActivity {
    private static String TAG="NewEntrustActivity";


    /**
     * Result of the last bill lookup made when the bill-number field loses focus; only the first
     * row is read.
     */
    private ChangeableBillQueryBean changeableBill;

    @BindView(R.id.help_no)
    EditText helpNo;
    @BindView(R.id.flag)
    EditText flag;
    @BindView(R.id.freight_collect_fee)
    EditText freightCollectFee;
    @BindView(R.id.contractNo)
    EditText contractNo;
    @BindView(R.id.vesselCName)
    EditText vesselCName;
    @BindView(R.id.vesselEName)
    EditText vesselEName;
    @BindView(R.id.vessel_order)
    EditText vesselOrder;
    @BindView(R.id.arrival_date)
    EditText arrivalDate;
    @BindView(R.id.enter_square_time)
    EditText enterSquareTime;
    @BindView(R.id.first_transport)
    EditText firstTransport;
    @BindView(R.id.cargo_name)
    EditText cargoName;
    @BindView(R.id.count)
    EditText count;
    @BindView(R.id.weight)
    EditText weight;
    @BindView(R.id.container_count)
    EditText containerCount;
    @BindView(R.id.volume)
    EditText volume;
    @BindView(R.id.unloading_point)
    EditText unloadingPoint;
    @BindView(R.id.destination_address)
    EditText destinationAddress;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(io.dcloud.base.R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.bill_no)
    EditText billNo;

    //委托
    @BindView(R.id.entrust_no)
    EditText entrustNo;

    //提单类型
    @BindView(R.id.bill_type)
    AppCompatSpinner billTypeSpinner;
    private ArrayAdapter<String> billTypeAdapter;

    //装货港
    @BindView(R.id.source_port)
    AppCompatSpinner sourcePort;
    private ArrayAdapter<String> portAdapter;

    //目的港
    @BindView(R.id.destination_port)
    AppCompatSpinner destinationPort;
    private ArrayAdapter<String> destPortAdapter;

    //指定船公司
    @BindView(R.id.shippingSpinner)
    AppCompatSpinner shippingSpinner;
    private ArrayAdapter<String> carrAdapter;

    //卸货港
    @BindView(R.id.port_name)
    AppCompatSpinner portNameSpinner;
    private ArrayAdapter<String> portNameAdapter;

    //起运地条款
    @BindView(R.id.tclause)
    AppCompatSpinner tclauseSpinner;
    private ArrayAdapter<String> tClauseAdapter;

    //重量单位
    @BindView(R.id.weightUnitSpinner)
    AppCompatSpinner weightUnitSpinner;
    private ArrayAdapter<String> weightUnitAdapter;
    /**
     * Display rows for the container table, kept parallel to addedContas: onEvent appends to both,
     * so entry n here describes the same container as entry n there.
     */
    private List<ContainerItem> containerList;
    /**
     * Containers added on this screen only; submitEntrust appends them after any containers the
     * loaded record already has.
     */
    private final List<NewEntrustBean.ListEntrustContasBean> addedContas = new ArrayList<>();
    private LocalAdapter containerAdapter;
    /**
     * Data object of the loaded record, set only by loadEntrust; in edit mode submitEntrust parses
     * a copy of it as the base of the saved bean.
     */
    private JSONObject entrustJson;

    //添加集装箱
    @BindView(R.id.add_container)
    ImageView addContainer;
    @BindView(R.id.detail_layout)
    LinearLayout detailLayout;
    //装货港编辑框
    @BindView(R.id.source_port_et)
    EditText sourcePortEt;
    //委托单ID
    private String entrustId;
    private EntrustCreatedBean createdEntrust;
    /**
     * Value, not label, of the chosen discharge port, written by the portNameSpinner listener;
     * submitEntrust requires it and sends it as dischrgPortCode.
     */
    private String selectedPortName;
    private List<DictNewEntrustData.DictBean> sourcePortList;
    //装货港弹出窗
    private PopupWindow suggestionPopup;
    private RecyclerView popupRecycler;
    private SourcePortAdapter popupAdapter;
    //选中的提单类型
    private String selectedDocType;

    /**
     * Codes read from the loaded record by loadEntrust and used only to find which spinner
     * position to select.
     */
    private String docType;
    private String dischrgPortCode;
    private String loadPortCode;
    private String initDestPortCode;

    /**
     * Written by the optional spinners' listeners; choosing the blank first item sets them to an
     * empty string, which submitEntrust sends as is. carrName holds the "[value]label" text,
     * carrId the bare value.
     */
    private String tClauseCode;
    private String carrId;
    private String carrName;
    private String weightUnitCode;

    /**
     * Non-null when the "edit" extra is present; it switches the title to the edit form and makes
     * submitEntrust start from entrustJson.
     */
    private String editFlag;
    private DictNewEntrustData dictData;
    /**
     * Bill number as loaded; after an edit save it is compared with the field to decide whether a
     * sticky LabelInfo is posted.
     */
    private String originalBillNo;
    /**
     * Tells the shared date listener which field to write into; onClick sets it whenever a picker
     * opens.
     */
    private boolean isArrivalDate;
    /**
     * Shared by both date pickers, so each picker opens at the last date chosen in either field,
     * or at the current date the first time.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Load-port code sent on save; set both by the load-port spinner and by a tap in the
     * suggestion popup, so whichever happens last wins.
     */
    private String selectedSourcePortCode;
    private String destPortCode;

    /**
     * Undoes the register call made in initUI, so onEvent stops receiving StatusEntry events.
     */
    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        // Registers onEvent(StatusEntry) for container rows; freeMe unregisters it.
        EventBus.getDefault().register(this);
        addContentView(R.layout.activity_new_entrust);
        entrustId = this.getIntent().getStringExtra("id");
        editFlag = this.getIntent().getStringExtra("edit");
        // Binding has to follow addContentView, because the @BindView fields are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);

        // Three modes: no id means a new record; an id without the edit extra shows the record
        // with no save action; an id with it edits the record and shows the detail section.
        if (entrustId != null) {
            if (editFlag == null) {
                setTopBar( R.drawable.dr_icon_back, R.string.look_entrust, 0);
            } else {
                setTopBar( R.drawable.dr_icon_back, "编辑清关委托", 0, "保存");
                detailLayout.setVisibility(View.VISIBLE);

            }
        } else {
            setTopBar( R.drawable.dr_icon_back, "新建清关委托", 0, "保存");
            detailLayout.setVisibility(View.GONE);
        }

        // The lists are created before setupSpinners because each ArrayAdapter wraps the very same
        // list object; fillDictItems later appends into them and the adapters are then notified.
        // The optional spinners get a blank first entry, so their listeners map position p to
        // dictionary index p - 1.
        cnPortItems = new ArrayList<>();
        billTypeItems = new ArrayList<>();
        tClauseItems = new ArrayList<>();
        tClauseItems.add("");
        weightUnitItems = new ArrayList<>();
        weightUnitItems.add("");

        destPortItems = new ArrayList<>();
        destPortItems.add("");

        sourcePortItems = new ArrayList<>();
        sourcePortItems.add("");

        carrItems = new ArrayList<>();
        carrItems.add("");


        // The dialog opened here is closed by dismissDialog once new-record defaults are applied,
        // when loadEntrust completes or fails, or in loadDictData's onError.
        createDialog(false);
        setupSpinners();
        // After the first fetch the dictionary stays on MyApplication, so later openings fill the
        // spinners at once without a request.
        if (MyApplication.dictNewEntrustData == null) {
            loadDictData();
        } else {
            dictData = MyApplication.dictNewEntrustData;
            fillDictItems();
            notifySpinnerAdapters();
            // New record: the first bill type is selected, and the discharge port is set to the
            // CNPort entry whose value is CNQIN; with no such entry that spinner keeps its
            // default.
            if(TextUtils.isEmpty(entrustId)){
                billTypeSpinner.setSelection(0);
                billTypeAdapter.notifyDataSetChanged();
                List<DictNewEntrustData.DictBean> cnPort=dictData.getCNPort();
                for (int i=0;i<cnPort.size();i++) {
                    if("CNQIN".equals(cnPort.get(i).getValue())){
                        portNameSpinner.setSelection(i);
                        portNameAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                dismissDialog();
            } else {
                loadEntrust(entrustId);
            }
        }
        //初始化装箱列表
        containerList = new ArrayList<ContainerItem>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        containerAdapter = new LocalAdapter(this);
        recyclerView.setAdapter(containerAdapter);

        //创建搜索观察器
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                sourcePortEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(sourcePortEt.isFocused()){
                        emitter.onNext(s.toString());}
                    }
                });
            }
        }).debounce(500, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()
        ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        ).subscribe(new Consumer<String>() {
            @Override
            public void accept(final String keyword) throws Exception {
                // An emptied field closes the popup instead of listing every port.
                if(TextUtils.isEmpty(keyword)){
                    if(suggestionPopup!=null) {
                        suggestionPopup.dismiss();
                    }
                }else {
                    {
                        // Filters the port dictionary in place. An entry matches when its
                        // "[value]label" text contains the keyword but is not equal to it.
                        // Example: after a tap sets the field to "[P1]Alpha", that entry is
                        // excluded, so if no other entry contains that text the result is empty
                        // and the popup closes.
                        sourcePortList=dictData.getPort();
                        Observable.fromIterable(sourcePortList)
                                .filter(new Predicate<DictNewEntrustData.DictBean>() {
                                    @Override
                                    public boolean test(DictNewEntrustData.DictBean d) throws Exception {
                                        String sp = String.format("[%s]%s", d.getValue(), d.getLabel());
                                        return sp.contains(keyword)&&!sp.equals(keyword);
                                    }
                                })
                                .toList()
                                .subscribe(new Consumer<List<DictNewEntrustData.DictBean>>() {
                                    @Override
                                    public void accept(final java.util.List<DictNewEntrustData.DictBean> s) throws Exception {
                                        // An empty match list hides the popup instead of showing
                                        // an empty one.
                                        if(s!=null&&s.size()==0){
                                            if(suggestionPopup!=null) {
                                                suggestionPopup.dismiss();
                                            }
                                        }else {
                                            // Scrolls the form so the load-port field sits the
                                            // pixel value of dp2px(48) below the top bar's top
                                            // edge, leaving room for the drop-down. Example: top
                                            // bar at y = 100, field at y = 900 and dp2px(48) = 144
                                            // give scrollBy(0, 656); a negative result scrolls up.
                                            int[] location=new int[]{0,0};
                                            topBar.getLocationInWindow(location);
                                            int top=location[1];
                                            sourcePortEt.getLocationInWindow(location);
                                            int scrollValue=location[1]-AppInitializer.dp2px(48.0F)-top;
                                            scrollView.scrollBy(0,scrollValue);
                                            // The popup and its adapter are built once, on the
                                            // first non-empty result; later results are copied
                                            // into the same adapter list by replaceItems. The
                                            // width is read from the field at that moment and not
                                            // updated afterwards.
                                            if(suggestionPopup==null) {
                                                suggestionPopup = new PopupWindow(NewEntrustActivity.this);
                                                suggestionPopup.setWidth(sourcePortEt.getWidth());
                                                suggestionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                                                suggestionPopup.setBackgroundDrawable(getResources().getDrawable(io.dcloud.base.R.drawable.abc_popup_background_mtrl_mult));
                                                View popupview = LayoutInflater.from(NewEntrustActivity.this).inflate(R.layout.popupwindow_sorceport, null);
                                                suggestionPopup.setContentView(popupview);
                                                popupRecycler = (RecyclerView) popupview.findViewById(R.id.recyclerview);
                                                popupRecycler.setLayoutManager(new LinearLayoutManager(NewEntrustActivity.this));
                                                popupAdapter=new SourcePortAdapter(NewEntrustActivity.this,s);
                                                popupRecycler.setAdapter(popupAdapter);
                                            }else{
                                                popupAdapter.replaceItems(s);
                                                popupAdapter.notifyDataSetChanged();
                                            }
                                            // Touches outside dismiss the popup; each result
                                            // reanchors it below the load-port field.
                                            suggestionPopup.setOutsideTouchable(true);
                                            suggestionPopup.showAsDropDown(sourcePortEt);
                                        }

                                    }
                                });
                    }
                }
            }
        });

                // New records only: when the bill-number field loses focus with text in it, the
                // bill is looked up. A total of 0 clears the vessel names and voyage; otherwise
                // they are filled from the first row. Gaining focus or an empty field does
                // nothing.
                if (entrustId == null) {
                    billNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                            } else {
                                if (TextUtils.isEmpty(billNo.getText().toString())) {

                                } else {
                                    WebRequest.getInstance().fetchChangeableBills(new Observer<JSONObject>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(JSONObject jsonObject) {
                                            if (jsonObject != null && jsonObject.getBooleanValue("success")) {
                                                // The data object is serialized and parsed again so
                                                // fastjson maps it onto ChangeableBillQueryBean.
                                                changeableBill = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("data")), ChangeableBillQueryBean.class);
                                                if (changeableBill.getTotal() == 0) {
                                                    vesselCName.setText("");
                                                    vesselEName.setText("");
                                                    vesselOrder.setText("");
                                                } else {
                                                    List<ChangeableBillQueryBean.RowsBean> list = changeableBill.getRows();
                                                    ChangeableBillQueryBean.RowsBean b = list.get(0);
                                                    vesselCName.setText(b.getVesselCName());
                                                    vesselEName.setText(b.getVesselEName());
                                                    vesselOrder.setText(b.getVoyageNo());
                                                    // Selects the bill type whose value is docType, as
                                                    // loadEntrust does; with no match it stays.
                                                    List<DictNewEntrustData.DictBean> billType=dictData.getBillType();
                                                    for (int i=0;i<billType.size();i++) {
                                                        if(billType.get(i).getValue().equals(b.getDocType())){
                                                            billTypeSpinner.setSelection(i);
                                                            billTypeAdapter.notifyDataSetChanged();
                                                            break;
                                                        }
                                                    }
                                                    // The discharge port is also reset to the CNQIN
                                                    // entry, as for a new record.
                                                    List<DictNewEntrustData.DictBean> cnPort=dictData.getCNPort();
                                                    for (int i=0;i<cnPort.size();i++) {
                                                        if("CNQIN".equals(cnPort.get(i).getValue())){
                                                            portNameSpinner.setSelection(i);
                                                            portNameAdapter.notifyDataSetChanged();
                                                            break;
                                                        }
                                                    }


                                                }
                                            } else {
                                                // A null reply, or one without success, is shown
                                                // through onError with the generic failure text.
                                                onError(new Throwable(getString(R.string.operation_failed)));
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? "操作失败" : e.getMessage());

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    }, billNo.getText().toString());
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Validates and saves the form. The numeric format checks run first, then the bean is filled,
     * then the required-field checks follow; any failing check shows a toast and returns before
     * the loading dialog opens, so nothing needs closing. An empty numeric field skips its check
     * and is sent as an empty string.
     */
    private void submitEntrust(){
        NewEntrustBean bean=new NewEntrustBean();
            if (editFlag != null) {
            // Edit mode starts from the loaded record, so fields this screen does not edit keep
            // their server values; without it nothing is saved.
            if (entrustJson == null) {
                Toast.makeText(this,"委托信息未加载，无法保存",Toast.LENGTH_SHORT).show();
                return;
            }
            bean = com.alibaba.fastjson.JSON.parseObject(entrustJson.toJSONString(), NewEntrustBean.class);
            }
            // At most four digits with no leading zero: "0", "12" and "9999" pass; "012", "10000"
            // and "1.5" fail.
            if(!TextUtils.isEmpty(containerCount.getText().toString())) {
                if (!Pattern.matches("^(0|[1-9][0-9]{0,3})$", containerCount.getText().toString())) {
                    Toast.makeText(this, "集装箱数格式不正确！请输入正确整数（最大支持4位整数）", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

                // Up to ten integer digits and an optional one to four decimals: "12.5" and
                // "0.1234" pass; "12.", "0.12345" and "01.5" fail. Weight uses the same rule.
                if(!TextUtils.isEmpty(volume.getText().toString())) {
                    if (!Pattern.matches("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,4})?$", volume.getText().toString())) {
                        Toast.makeText(this, "体积格式不正确！请输入正确数字（最大支持10位整数,4位小数）", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if(!TextUtils.isEmpty(weight.getText().toString())) {
                    if (!Pattern.matches("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,4})?$", weight.getText().toString())) {
                        Toast.makeText(this, "重量格式不正确！请输入正确数字（最大支持10位整数,4位小数）", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Whole numbers of up to ten digits, no leading zero and no decimal point.
                if(!TextUtils.isEmpty(count.getText().toString())) {
                    if (!Pattern.matches("^(0|[1-9][0-9]{0,9})$", count.getText().toString())) {
                        Toast.makeText(this, "件数格式不正确！请输入正确整数（最大支持10位整数）", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            // These overwrite the loaded record's values in edit mode, even when a field was left
            // blank.
            bean.setCarrName(carrName);
            bean.setCarrId(carrId);
            bean.setTclause(tClauseCode);
            bean.setWeightUnit(weightUnitCode);
            bean.setDelivPlace(destinationAddress.getText().toString());
            bean.setMark(flag.getText().toString());
            bean.setLoadPortCode(selectedSourcePortCode);
            bean.setDestPortCode(destPortCode);
            bean.setOft(freightCollectFee.getText().toString());
            bean.setContractNo(contractNo.getText().toString());
            bean.setDischrgPlace(unloadingPoint.getText().toString());
            bean.setInTime(enterSquareTime.getText().toString());
            bean.setEtaDate(arrivalDate.getText().toString());
            bean.setFirstVsl(firstTransport.getText().toString());
            bean.setCargoName(cargoName.getText().toString());
            bean.setPieceNum(count.getText().toString());
            bean.setWeight(weight.getText().toString());
            bean.setCntrNum(containerCount.getText().toString());
            bean.setVolNum(volume.getText().toString());
            // The rows added on this screen follow those the loaded record already has.
            List<NewEntrustBean.ListEntrustContasBean> contas = new ArrayList<>();
            if (bean.getListEntrustContas() != null) contas.addAll(bean.getListEntrustContas());
            contas.addAll(addedContas);
            bean.setListEntrustContas(contas);
        // Bill number, discharge port, bill type, English vessel name and voyage are required,
        // checked in this order; only the first missing one is reported.
        if(TextUtils.isEmpty(billNo.getText().toString())){
            Toast.makeText(this,"提单号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(selectedPortName)){
            Toast.makeText(this,"卸货港不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(selectedDocType)){
            Toast.makeText(this,"签单方式不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(vesselEName.getText().toString())){
            Toast.makeText(this,"英文船名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(vesselOrder.getText().toString())){
            Toast.makeText(this,"航次不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        createDialog(false);
        bean.setBillNo(billNo.getText().toString());
        bean.setDischrgPortCode(selectedPortName);
        bean.setDocType(selectedDocType);
        bean.setReferenceNo(helpNo.getText().toString());
        // Fixed data-source value for every record saved from this form.
        bean.setDatasource("3");
        bean.setVesselEName(vesselEName.getText().toString());
        bean.setVesselCName(vesselCName.getText().toString());
        bean.setVoyageNo(vesselOrder.getText().toString());

        // The last argument is true for a new record and false for an edit of the record named by
        // entrustId.
        WebRequest.getInstance().saveEntrust(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject != null && jsonObject.getBooleanValue("success")) {
                    createdEntrust = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), EntrustCreatedBean.class);
                    dismissDialog();
                    Toast.makeText(NewEntrustActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                    // New records post EntrustAddedEvent. Edits post EntrustEditedEvent, and when
                    // the bill number differs from the one loaded they also post a sticky
                    // LabelInfo whose remark is the new number, so a subscriber that registers
                    // later still receives it.
                    if(entrustId==null){
                        EventBus.getDefault().post(new EntrustAddedEvent());
                    } else {
                        EventBus.getDefault().post(new EntrustEditedEvent());
                        if(!originalBillNo.equals(billNo.getText().toString())){
                            LabelInfo info=new LabelInfo();
                            info.setRemark(billNo.getText().toString());
                            EventBus.getDefault().postSticky(info);
                        }
                    }
                    finish();
                }else{
                    // A null reply reaches onError as null and shows the generic request-error
                    // text; otherwise the server's failReason is shown.
                    onError(jsonObject==null?null:new Throwable(jsonObject.getString("failReason")));
                }

            }
            @Override
            public void onError(Throwable e) {
                dismissDialog();
                showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? "请求出错" : e.getMessage());
            }
            @Override
            public void onComplete() {}
        },bean,(entrustId==null));

    }

    /**
     * Fetches the dictionary. Inside map it parses the data, caches it on MyApplication and fills
     * the item lists, under the schedulers SchedulerUtils.applySchedulers sets. The subscribe
     * callback then notifies the spinners and either applies new-record defaults or loads the
     * record, the same steps initUI takes when the cache is already present.
     */
    private void loadDictData() {
        WebRequest.getInstance().getBusinessDicts(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(com.alibaba.fastjson.JSONObject jsonObject) {
                if (jsonObject != null && jsonObject.getBooleanValue("success")) {
                    Observable.just("").map(result -> {
                        dictData = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), DictNewEntrustData.class);
                        MyApplication.dictNewEntrustData = dictData;
                        fillDictItems();
                        return "";

                    }).compose(SchedulerUtils.applySchedulers()).subscribe(result -> {
                        notifySpinnerAdapters();
                        if(TextUtils.isEmpty(entrustId)){
                            billTypeSpinner.setSelection(0);
                            billTypeAdapter.notifyDataSetChanged();
                            List<DictNewEntrustData.DictBean> cnPort=dictData.getCNPort();
                            for (int i=0;i<cnPort.size();i++) {
                                if("CNQIN".equals(cnPort.get(i).getValue())){
                                    portNameSpinner.setSelection(i);
                                    portNameAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            dismissDialog();
                        } else {
                            loadEntrust(entrustId);
                        }
                    }, error -> {

                    });
                } else {
                    // An unsuccessful reply goes to onError, which closes the dialog and shows no
                    // message.
                    onError(new Throwable(getString(R.string.operation_failed)));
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



    //加载委托单
    private void loadEntrust(String id) {
        // Fetches the record by id and copies it into the form, so dictData must already be
        // loaded. Selecting a spinner position fires that spinner's listener, and that is what
        // sets selectedPortName, selectedSourcePortCode, destPortCode and the other codes
        // submitEntrust sends. A code not found in its dictionary leaves that spinner unchanged.
        WebRequest.getInstance().getConsigneeEditInfo(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject.getBooleanValue("success")) {
                    // Kept for submitEntrust, which in edit mode saves a copy of it with the form
                    // values applied.
                    entrustJson = jsonObject.getJSONObject("data");
                    billNo.setText(entrustJson.getString("billNo"));
                    originalBillNo=entrustJson.getString("billNo");
                    helpNo.setText(entrustJson.getString("referenceNo"));
                    docType = entrustJson.getString("docType");
                    dischrgPortCode = entrustJson.getString("dischrgPortCode");
                    loadPortCode = entrustJson.getString("loadPortCode");
                    initDestPortCode = entrustJson.getString("destPortCode");
                    // The discharge list has no blank head, so dictionary index i is spinner
                    // position i. A record with no discharge code gets the CNQIN entry, as a new
                    // record does.
                    if(dischrgPortCode!=null){
                        List<DictNewEntrustData.DictBean> cnPort=dictData.getCNPort();
                        for (int i=0;i<cnPort.size();i++) {
                            if(dischrgPortCode.equals(cnPort.get(i).getValue())){
                                portNameSpinner.setSelection(i);
                                portNameAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }else{
                        List<DictNewEntrustData.DictBean> cnPort=dictData.getCNPort();
                        for (int i=0;i<cnPort.size();i++) {
                            if("CNQIN".equals(cnPort.get(i).getValue())){
                                portNameSpinner.setSelection(i);
                                portNameAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // The load-port list starts with a blank item, hence i + 1. The field also
                    // gets the "[value]label" text so it agrees with the spinner; the field is not
                    // focused, so the text watcher emits nothing.
                    if(loadPortCode!=null){
                        List<DictNewEntrustData.DictBean> port=dictData.getPort();
                        for (int i=0;i<port.size();i++) {
                            if(loadPortCode.equals(port.get(i).getValue())){
                                sourcePort.setSelection(i + 1);
                                portAdapter.notifyDataSetChanged();
                                sourcePortEt.setText(String.format("[%s]%s",port.get(i).getValue(),port.get(i).getLabel()));
                                break;
                            }
                        }
                    }
                    // Destination ports use the same CNPort dictionary as the discharge list,
                    // shifted by one for the blank head.
                    if(initDestPortCode!=null){
                        List<DictNewEntrustData.DictBean> cnPort=dictData.getCNPort();
                        for (int i=0;i<cnPort.size();i++) {
                            if(initDestPortCode.equals(cnPort.get(i).getValue())){
                                destinationPort.setSelection(i+1);
                                destPortAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // Bill types have no blank head, so index i is selected directly.
                    if(docType!=null){
                        List<DictNewEntrustData.DictBean> billType=dictData.getBillType();
                        for (int i=0;i<billType.size();i++) {
                            if(docType.equals(billType.get(i).getValue())){
                                billTypeSpinner.setSelection(i);
                                billTypeAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // Terms, carrier and weight unit lists all start with a blank item, so each
                    // match is selected at i + 1.
                    String tclause=entrustJson.getString("tclause");
                    if(tclause!=null){
                        List<DictNewEntrustData.DictBean> tClause=dictData.getTClause();
                        for (int i=0;i<tClause.size();i++) {
                            if(tclause.equals(tClause.get(i).getValue())){
                                tclauseSpinner.setSelection(i+1);
                                tClauseAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    String carrId=entrustJson.getString("carrId");
                    if(carrId!=null){
                        List<DictNewEntrustData.DictBean> carr=dictData.getCarr();
                        for (int i=0;i<carr.size();i++) {
                            if(carrId.equals(carr.get(i).getValue())){
                                shippingSpinner.setSelection(i+1);
                                carrAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    String weightUnit=entrustJson.getString("weightUnit");
                    if(weightUnit!=null){
                        List<DictNewEntrustData.DictBean> weightUnitList=dictData.getWeightUnit();
                        for (int i=0;i<weightUnitList.size();i++) {
                            if(weightUnit.equals(weightUnitList.get(i).getValue())){
                                weightUnitSpinner.setSelection(i+1);
                                weightUnitAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // Each text field falls back to an empty string when the record has no value
                    // for it.
                    destinationAddress.setText(entrustJson.getString("delivPlace")!=null?entrustJson.getString("delivPlace"):"");
                    entrustNo.setText(entrustJson.getString("entrustNo")!=null?entrustJson.getString("entrustNo"):"");
                    vesselCName.setText(entrustJson.getString("vesselCName")!=null?entrustJson.getString("vesselCName"):"");
                    vesselEName.setText(entrustJson.getString("vesselEName")!=null?entrustJson.getString("vesselEName"):"");
                    vesselOrder.setText(entrustJson.getString("voyageNo")!=null?entrustJson.getString("voyageNo"):"");
                    flag.setText(entrustJson.getString("mark")!=null?entrustJson.getString("mark"):"");
                    freightCollectFee.setText(entrustJson.getString("oft")!=null?entrustJson.getString("oft"):"");
                    contractNo.setText(entrustJson.getString("contractNo")!=null?entrustJson.getString("contractNo"):"");
                    unloadingPoint.setText(entrustJson.getString("dischrgPlace")!=null?entrustJson.getString("dischrgPlace"):"");

                    // Dates come as epoch milliseconds, possibly written as a decimal, so the
                    // string is read as a Double and truncated to long before being shown as
                    // yyyy-MM-dd.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    if(entrustJson.getString("etaDate")!=null) {
                        String date = format.format(new java.util.Date(Double.valueOf(entrustJson.getString("etaDate")).longValue()));
                        arrivalDate.setText(date);
                    }
                    if(entrustJson.getString("inTime")!=null) {
                        String date = format.format(new java.util.Date(Double.valueOf(entrustJson.getString("inTime")).longValue()));
                        enterSquareTime.setText(date);
                    }
                    firstTransport.setText(entrustJson.getString("firstVsl")!=null?entrustJson.getString("firstVsl"):"");
                    cargoName.setText(entrustJson.getString("cargoName")!=null?entrustJson.getString("cargoName"):"");
                    count.setText(entrustJson.getString("pieceNum")!=null?entrustJson.getString("pieceNum"):"");
                    // Grouping is off, so a weight of 12345 shows as "12345" rather than "12,345",
                    // which the weight check in submitEntrust would reject. A decimal point and
                    // up to four decimals, as that check takes: 1.2345 shows as "1.2345".
                    NumberFormat numberFormat=NumberFormat.getInstance(Locale.CHINA);
                    numberFormat.setGroupingUsed(false);
                    numberFormat.setMaximumFractionDigits(4);
                    weight.setText(entrustJson.getDouble("weight")!=null?numberFormat.format(entrustJson.getDouble("weight")):"");
                    // The container count is rounded to a whole number: "3.0" shows as "3", which
                    // the four-digit integer check in submitEntrust accepts.
                    containerCount.setText(entrustJson.getString("cntrNum")!=null?String.valueOf(Math.round(Double.valueOf(entrustJson.getString("cntrNum")))):"");
                    volume.setText(entrustJson.getString("volNum")!=null?entrustJson.getString("volNum"):"");

                }
                else {
                    // An unsuccessful reply shows the server's failReason through onError.
                    onError(new Throwable(jsonObject.getString("failReason")));
                }
            }
            @Override
            public void onError(Throwable e) {
                dismissDialog();
                showMessage((e == null || TextUtils.isEmpty(e.getMessage())) ? "请求出错" : e.getMessage());

            }
            @Override
            public void onComplete() {
                // Closes the dialog opened in initUI once the record has been shown.
                dismissDialog();
            }
        }, id);

    }

    /**
     * Display lists behind the spinner adapters, each entry written "[value]label". cnPortItems
     * and billTypeItems have no blank head, so a position equals the dictionary index; the others
     * start with "", so position p maps to index p - 1.
     */
    private List<String> cnPortItems;
    private List<String> billTypeItems;
    private List<String> tClauseItems;
    private List<String> weightUnitItems;
    private ArrayList<String> destPortItems;
    private ArrayList<String> sourcePortItems;
    private List<String> carrItems;

    /**
     * Appends one entry per dictionary item to each list, in dictionary order. It never clears
     * them, and initUI and loadDictData together reach it once per activity. CNPort feeds both the
     * discharge list and the destination list.
     */
    private void fillDictItems() {
        Log.i(TAG,"handleDict start");
        for (int i = 0; i < dictData.getCNPort().size(); i++) {
            DictNewEntrustData.DictBean dictBean = dictData.getCNPort().get(i);

            cnPortItems.add(String.format("[%s]%s", dictBean.getValue(), dictBean.getLabel()));
            destPortItems.add(String.format("[%s]%s", dictBean.getValue(), dictBean.getLabel()));
        }

        for (int i = 0; i < dictData.getPort().size(); i++) {
            DictNewEntrustData.DictBean dictBean = dictData.getPort().get(i);
            sourcePortItems.add(String.format("[%s]%s", dictBean.getValue(), dictBean.getLabel()));
        }

        for (int i = 0; i < dictData.getBillType().size(); i++) {
            DictNewEntrustData.DictBean dictBean = dictData.getBillType().get(i);
            billTypeItems.add(String.format("[%s]%s", dictBean.getValue(), dictBean.getLabel()));
        }

        for (int i = 0; i < dictData.getTClause().size(); i++) {
            DictNewEntrustData.DictBean dictBean = dictData.getTClause().get(i);
            tClauseItems.add(String.format("[%s]%s", dictBean.getValue(), dictBean.getLabel()));
        }

        for (int i = 0; i < dictData.getWeightUnit().size(); i++) {
            DictNewEntrustData.DictBean dictBean = dictData.getWeightUnit().get(i);
            weightUnitItems.add(String.format("[%s]%s", dictBean.getValue(), dictBean.getLabel()));
        }

        for (int i = 0; i < dictData.getCarr().size(); i++) {
            DictNewEntrustData.DictBean dictBean = dictData.getCarr().get(i);
            carrItems.add(String.format("[%s]%s", dictBean.getValue(), dictBean.getLabel()));
        }
        Log.i(TAG,"handleDict start");

    }

    /**
     * The spinners learn of the items fillDictItems added to their lists (on the main thread;
     * fillDictItems may run on a background one).
     */
    private void notifySpinnerAdapters() {
        portAdapter.notifyDataSetChanged();
        destPortAdapter.notifyDataSetChanged();
        tClauseAdapter.notifyDataSetChanged();
        carrAdapter.notifyDataSetChanged();
        weightUnitAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches each spinner to its item list, with a listener that turns the selected position
     * back into a dictionary value kept in a field for submitEntrust.
     */
    private void setupSpinners() {
        portNameAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_dropdown_item, cnPortItems
        );
        portNameSpinner.setAdapter(portNameAdapter);
        portNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // No guard for dictData here: this list stays empty until fillDictItems has run,
                // so no selection can arrive before dictData is set.
                selectedPortName = dictData.getCNPort().get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        portAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_dropdown_item, sourcePortItems
        );
        sourcePort.setAdapter(portAdapter);
        sourcePort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The blank head makes this list non-empty before the dictionary loads, so an
                // initial selection of position 0 can arrive while dictData is still null; the
                // guard returns then and leaves the code unset.
                if (dictData == null || dictData.getPort() == null) {
                    return;
                }
                // Position 0 clears the code; otherwise the blank head is skipped, so position 3
                // reads dictionary index 2.
                selectedSourcePortCode = position == 0 ? "" : dictData.getPort().get(position - 1).getValue();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        destPortAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_dropdown_item, destPortItems
        );
        destinationPort.setAdapter(destPortAdapter);
        destinationPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is handled before dictData is read, so the blank item works even
                // before the dictionary loads.
                if (position == 0) {
                    destPortCode = "";
                }else {
                    if (dictData == null || dictData.getCNPort() == null) {
                        return;
                    }else {
                        destPortCode = dictData.getCNPort().get(position - 1).getValue();
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        billTypeAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_dropdown_item, billTypeItems
        );
        billTypeSpinner.setAdapter(billTypeAdapter);
        billTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Like the discharge port, this list has no blank head and no selection arrives
                // before the dictionary is loaded.
                selectedDocType = dictData.getBillType().get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tClauseAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_dropdown_item, tClauseItems
        );
        tclauseSpinner.setAdapter(tClauseAdapter);
        tclauseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sets an empty code without reading dictData, so the early selection
                // of the blank item is safe to ignore.
                if (position == 0) {
                    tClauseCode = "";
                } else {
                    tClauseCode = dictData.getTClause().get(position - 1).getValue();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        carrAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_dropdown_item, carrItems
        );
        shippingSpinner.setAdapter(carrAdapter);
        shippingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The carrier keeps both the bare value and the "[value]label" text as its name.
                if (position == 0) {
                    carrId = "";
                    carrName = "";
                } else {
                    carrId =dictData.getCarr().get(position - 1).getValue();
                    carrName = String.format("[%s]%s", dictData.getCarr().get(position - 1).getValue(), dictData.getCarr().get(position - 1).getLabel());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        weightUnitAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_dropdown_item, weightUnitItems
        );
        weightUnitSpinner.setAdapter(weightUnitAdapter);
        weightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    weightUnitCode = "";
                }else {
                    weightUnitCode = dictData.getWeightUnit().get(position - 1).getValue();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Shared by both date pickers; isArrivalDate decides which field receives the chosen date.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> onDateChosen(view, year, month, dayOfMonth);


    /**
     * Stores the picked date in the shared calendar, whose months start at 0 like DatePicker's,
     * then shows it in the active field.
     */
    private void onDateChosen(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDateField();
    }
    /**
     * Back closes the form at once, without asking about unsaved input.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @OnClick({R.id.add_container, R.id.arrival_date, R.id.enter_square_time})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.base_top_left:
                finish();
                break;
            //提交按钮
            case R.id.base_top_right:
                submitEntrust();
                break;
            //测试
            case R.id.test:
                GlobalUser.getInstance().setUserType(2);
                startActivity(new Intent(this,LoginActivity.class));
                break;
            case R.id.add_container:
                showAddContainerPopup();
                break;
            // isArrivalDate is set after show() returns but before the user can pick, so the
            // listener still writes into the intended field.
            case R.id.arrival_date:
                new DatePickerDialog(this, dateSetListener,
                        // 设置初始日期
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
                isArrivalDate = true;
                break;
            case R.id.enter_square_time:
                new DatePickerDialog(this, dateSetListener,
                        // 设置初始日期
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
                isArrivalDate = false;
                break;
        }
    }

    /**
     * Opens the container picker, handing it the current dictionary.
     */
    private void showAddContainerPopup() {
        AddContainerPopupWindow popupWindow = new AddContainerPopupWindow(this);
        popupWindow.loadData(dictData);
        popupWindow.showPopup();
    }


    /**
     * Writes the shared calendar's date as yyyy-MM-dd into whichever field opened the picker.
     */
    private void updateDateField() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (isArrivalDate) {
            arrivalDate.setText(format.format(calendar.getTime()));
        } else {
            enterSquareTime.setText(format.format(calendar.getTime()));
        }
    }

    /**
     * Adds one container row. The status code indexes CntrSize, the sort index indexes CntrType,
     * and the status text is the count. The row goes into containerList as "[value]label" texts
     * for display and into addedContas with bare values for saving, then the table refreshes. An
     * index outside either list throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEntry statusEntry) {
        int index = statusEntry.getStatusCode();
        DictNewEntrustData.DictBean sizeDict = dictData.getCntrSize().get(index);
        String sizeCode = String.format("[%s]%s", sizeDict.getValue(), sizeDict.getLabel());
        DictNewEntrustData.DictBean typeDict = dictData.getCntrType().get(statusEntry.getSortIndex());
        String typeCode = String.format("[%s]%s", typeDict.getValue(), typeDict.getLabel());
        containerList.add(new ContainerItem(sizeCode, typeCode, statusEntry.getStatusText()));
        NewEntrustBean.ListEntrustContasBean conta = new NewEntrustBean.ListEntrustContasBean();
        conta.setCntrSize(sizeDict.getValue());
        conta.setCntrType(typeDict.getValue());
        conta.setCntrNum(statusEntry.getStatusText());
        addedContas.add(conta);
        containerAdapter.notifyDataSetChanged();
    }

    /**
     * Display texts of one container-table row.
     */
    private class ContainerItem {
        String sizeText;
        String typeText;
        String countText;

        public ContainerItem(String sizeText, String typeText, String countText) {
            this.sizeText = sizeText;
            this.typeText = typeText;
            this.countText = countText;
        }
    }

    /**
     * Container table: position 0 is a fixed header and position p shows containerList entry p -
     * 1, so the count is one more than the list and an empty list shows only the header.
     */
    public class LocalAdapter extends RecyclerView.Adapter {
        private final Context context;

        public LocalAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return containerList.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            if (position == 0) {
                LocalViewHolder holder = (LocalViewHolder) h;
                holder.left.setText("集装箱尺寸");
                holder.middle.setText("集装箱类型");
                holder.right.setText("数量");
            } else {
                LocalViewHolder holder = (LocalViewHolder) h;
                holder.left.setText(containerList.get(position - 1).sizeText);
                holder.middle.setText(containerList.get(position - 1).typeText);
                holder.right.setText(containerList.get(position - 1).countText);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root has no layout params; they are set explicitly
            // here.
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_add_container, null, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            return new LocalViewHolder(view);
        }

        public class LocalViewHolder extends RecyclerView.ViewHolder {
            @BindView(io.dcloud.base.R.id.left)
            TextView left;
            @BindView(R.id.middle)
            TextView middle;
            @BindView(io.dcloud.base.R.id.right)
            TextView right;

            public LocalViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Suggestion list inside the load-port popup; tapping a row puts its "[value]label" into the
     * field and sets selectedSourcePortCode.
     */
    public class SourcePortAdapter extends RecyclerView.Adapter {
        private final Context context;
        private List<DictNewEntrustData.DictBean> items;

        public SourcePortAdapter(Context context, List<DictNewEntrustData.DictBean> list) {
            this.context = context;
            this.items = list;
        }

    /**
     * Clears and refills the list object passed to the constructor rather than swapping it; the
     * caller notifies the adapter afterwards.
     */
    public void replaceItems(List<DictNewEntrustData.DictBean> list){
        items.clear();
        items.addAll(list);
        }

        @Override
        public int getItemCount() {
            return items==null?0:items.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The popup is not dismissed here; the tap's text change runs a search, which closes
            // it when no other entry matches.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sourcePortEt.setText(String.format("[%s]%s",items.get(position).getValue(),items.get(position).getLabel()));
                    selectedSourcePortCode = items.get(position).getValue();
                }
            });
            ((LocalViewHolder)holder).name.setText(String.format("[%s]%s",items.get(position).getValue(),items.get(position).getLabel()));
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the row keeps the layout params from
            // its XML.
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_sorceport, parent, false);
            return new LocalViewHolder(view);
        }

        public class LocalViewHolder extends RecyclerView.ViewHolder {
            @BindView(com.taobao.weex.R.id.name)
            TextView name;

            public LocalViewHolder(View v) {
                super(v);
                ButterKnife.bind(this,v);
            }
        }
    }
}
