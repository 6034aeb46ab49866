/*
 * Base screen for one ContainerInfo record: it finds the record, shows its fields, lets the user
 * edit and save it, and manages the record's fee lines and photos. A search sets containerInfo. It
 * runs either by typed container and bill number or by initialSearchValue once the station list
 * has arrived. bindContainerInfo then copies the record into the views, decides from flow status
 * and editable whether the form is unlocked, and loads the photos. Saving copies the views back
 * into containerInfo and posts it. Fees are edited in a popup list and photos in a grid, and both
 * are refetched from the server after every change. Subclasses supply initViews and
 * reloadAfterSave.
 */
package cn.sd.station;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.activity.LoginActivity;
import cn.sd.singlewindow.util.GlideImageLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.LoginManager;
import com.belvolio.logistics.bean.ContainerInfo;
import com.belvolio.logistics.bean.LoginEvent;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.widgets.MessageDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * State shared by the paths below: containerInfo holds the record and its ID, which fees and
 * photos need. modifying gates fee editing, photo delete and the add-photo cell, while editEnabled
 * gates the date picker. bindContainerInfo resets both flags for each record it shows, and a first
 * successful save turns modifying on.
 */
public abstract class StationInBaseFragment extends BaseFragment {

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a gallery pick
     * from a camera shot.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int CAMERA_REQUEST_CODE = 1888;
    /**
     * Never assigned in this class. bindContainerInfo unlocks the form only when this is true and
     * the flow status is neither 5900 nor 5850.
     */
    protected boolean editable;

    @BindView(R.id.CNTR_NO)
    EditText CNTRNO;
    @BindView(R.id.BILL_NO)
    EditText BILLNO;
    @BindView(R.id.FLOW_STATUS)
    EditText FLOWSTATUS;
    @BindView(R.id.CNTR_TYPE_CODE)
    EditText CNTRTYPECODE;
    @BindView(R.id.VESSEL_E_NAME)
    EditText VESSELENAME;
    @BindView(R.id.CARR_AGENT_NAME)
    EditText CARRAGENTNAME;
    @BindView(R.id.ENTE_C_NAME)
    EditText ENTECNAME;
    @BindView(R.id.DEPOSIT_NAME)
    EditText DEPOSITNAME;
    @BindView(R.id.DELIV_PLACE_NAME)
    EditText DELIVPLACENAME;
    @BindView(R.id.RTN_PLACE_NAME)
    EditText RTNPLACENAME;
    @BindView(R.id.HOLD_ENTE_NAME)
    EditText HOLDENTENAME;
    /**
     * The switch is the inverse of BAD_FLAG: on stands for "0" and off for "1", both when binding
     * and when saving.
     */
    @BindView(R.id.BAD_FLAG)
    Switcher BADFLAG;
    @BindView(R.id.BAD_CONTAINER_REMARK)
    EditText BADCONTAINERREMARK;
    @BindView(R.id.ALLOW_RTN_DEPOSIT_FLAG)
    Switcher ALLOWRTNDEPOSITFLAG;
    @BindView(R.id.ALLOW_RTN_DEPOSIT_REMARK)
    EditText ALLOWRTNDEPOSITREMARK;
    @BindView(R.id.SETTLE_FLAG)
    Switcher SETTLEFLAG;
    @BindView(R.id.SETTLE_FLAG_REMARK)
    EditText SETTLEFLAGREMARK;
    @BindView(R.id.STATION_CONTACT_PERSON)
    EditText STATIONCONTACTPERSON;
    @BindView(R.id.STATION_CONTACT_INFO)
    EditText STATIONCONTACTINFO;
    /**
     * Filled by loadRtnPlaces with rtnPlaceNames. A spinner position indexes rtnPlaceNames and
     * rtnPlaceList alike.
     */
    @BindView(R.id.real_station_name)
    Spinner realStationName;
    @BindView(R.id.real_station_code)
    EditText realStationCode;
    @BindView(R.id.LCL_FLAG)
    EditText LCLFLAG;
    @BindView(R.id.RETURN_TIME)
    EditText returnTime;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.billno_search)
    EditText billNoSearch;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.search_area)
    LinearLayout searchArea;
    @BindView(R.id.container_no_search)
    EditText containerNoSearch;
    /**
     * Photo grid. It stays hidden for a record without an ID, because photos are stored against
     * that ID.
     */
    @BindView(R.id.recyclerview_add_image)
    RecyclerView recyclerViewAddImg;
    /**
     * Opens the fee popup. It is hidden while the record has no ID and shown once it has one.
     */
    @BindView(R.id.fee_info)
    TextView feeInfoBtn;

    /**
     * Saved as SEIZURE_FLAG: on gives "1", off gives "0".
     */
    @BindView(R.id.koudan_FLAG)
    Switcher koudanFlag;

    /**
     * Created in onCreateView. The photo cells and the preview dialog load pictures through it.
     */
    GlideImageLoader viewStateHelper;
    @BindView(io.dcloud.base.R.id.root)
    LinearLayout root;

    protected String defaultValue = "";
    /**
     * Set by bindContainerInfo when it unlocks or locks the form. It only decides whether the
     * RETURN_TIME field opens the date picker.
     */
    private boolean editEnabled;
    /**
     * True once an editable record with an ID is shown, or right after a first save. It shows the
     * fee edit controls, the photo delete buttons and the add-photo cell, and it is cleared when a
     * locked record is bound.
     */
    private boolean modifying;

    /**
     * One handler for the screen's clickable views; each case is chosen by view id.
     */
    @OnClick({R.id.RETURN_TIME, R.id.search, R.id.test, R.id.modify, R.id.fee_info, R.id.billNo_search_chacha
            , R.id.container_no_search_chacha})
    public void onclick(View v) {
        switch (v.getId()) {
            // Searches by the typed fields. Passing a null id makes searchContainer validate them
            // first.
            case R.id.search: {
                searchContainer(true, null);
            }
            break;
            case R.id.RETURN_TIME: {
                // The picker opens only while the form is unlocked. It starts from calendar, which
                // onDateSet updates, so it reopens on the date last chosen.
                if (editEnabled) {
                    new DatePickerDialog(activity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            }
            break;
            case R.id.modify: {
                // Copies every editable view back into containerInfo and then posts the record.
                // The progress dialog opened here is closed in onNext or onError.
                activity.createDialog(false);
                containerInfo.setSETTLE_FLAG_REMARK(SETTLEFLAGREMARK.getText().toString());
                containerInfo.setALLOW_RTN_DEPOSIT_REMARK(ALLOWRTNDEPOSITREMARK.getText().toString());
                containerInfo.setBAD_CONTAINER_REMARK(BADCONTAINERREMARK.getText().toString());
                containerInfo.setSTATION_CONTACT_PERSON(STATIONCONTACTPERSON.getText().toString());
                containerInfo.setSTATION_CONTACT_INFO(STATIONCONTACTINFO.getText().toString());
                // BAD_FLAG is inverted against its switch (on gives "0"); the other flags map on
                // to "1" and off to "0".
                containerInfo.setBAD_FLAG(BADFLAG.getStatus() ? "0" : "1");
                containerInfo.setALLOW_RTN_DEPOSIT_FLAG(ALLOWRTNDEPOSITFLAG.getStatus() ? "1" : "0");
                containerInfo.setSETTLE_FLAG(SETTLEFLAG.getStatus() ? "1" : "0");
                containerInfo.setRetrunTimeString(returnTime.getText().toString());
                containerInfo.setSEIZURE_FLAG(koudanFlag.getStatus() ? "1" : "0");
                // selectedStation is set by the spinner listener in loadRtnPlaces, and that
                // listener also fills the code field read on the next line.
                containerInfo.setACTUAL_REC_STATION(selectedStation);
                containerInfo.setACTUAL_REC_STATION_CODE(realStationCode.getText().toString());
                // The second argument is true while the button reads 保存, which bindContainerInfo
                // sets only for a record without an ID.
                WebRequest.getInstance().saveStationRecord(containerInfo, modifyBtn.getText().equals("保存"), new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject obj) {
                        activity.dismissDialog();
                        if (obj == null || !obj.getBooleanValue("success")) {
                            if (obj == null) {
                                onError(new Throwable("操作出错"));
                            } else {
                                onError(new Throwable(obj.getString("failReason")));
                            }
                        } else {
                            // A first save returns the new record's ID in data. Keeping that ID
                            // lets fees and photos be attached to the record without another
                            // search.
                            if (TextUtils.isEmpty(containerInfo.getID())) {
                                containerInfo.setID(obj.getString("data"));
                            }
                            Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
                            // After a first save the form switches to modify mode: the button
                            // reads 修改, and fee row operations are shown the next time rows are
                            // bound.
                            if (modifyBtn.getText().equals("保存")) {
                                modifyBtn.setText("修改");
                                modifying = true;
                                if (feeAdapter != null) {
                                    feeAdapter.setOperationsVisible(true);
                                }
                            }
                            // The subclass decides how to refresh after each successful save.
                            reloadAfterSave();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.dismissDialog();
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
            break;
            case R.id.test: {
                // Sets user type 5 and opens the login screen without logging out.
                GlobalUser.getInstance().setUserType(5);
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.account: {
                new MessageDialog.AlertDialogBuilder(activity)
                        .setTitle("提示")
                        .setMessage("确定要退出吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoginManager.getInstance().logout((LoginEvent event) -> {
                                });
                                activity.finish();
                                //清除保存的登录信息
                                PrefsHelper.getInstance().removeKey("key_prefer_password_global");
                                GlobalUser.getInstance().setUserType(5);
                                startActivity(new Intent(activity, LoginActivity.class));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        })
                        .create()
                        .show();
            }
            break;
            case R.id.fee_info: {
                // The popup and its views are built on the first tap and reused afterwards. Until
                // then feeAdapter, feeNameInput and feeAmountInput are null, which is why
                // bindContainerInfo checks them.
                if (feePopup == null) {
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_fee_info, null);
                    feeRecyclerView = contentView.findViewById(R.id.recyclerview_fee);
                    feeModifyBtn = contentView.findViewById(R.id.fee_modify);
                    feeModifyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveFee();
                        }
                    });
                    feeNameInput = contentView.findViewById(R.id.fee_name);
                    feeAmountInput = contentView.findViewById(R.id.fee_amount);
                    feeAmountTitle = contentView.findViewById(R.id.fee_amount_title);
                    operationTitle = contentView.findViewById(R.id.operation_title);
                    feeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    feeList = new JSONArray();
                    feeAdapter = new FeeAdapter(getContext(), feeList);
                    feeRecyclerView.setAdapter(feeAdapter);
                    // A focusable popup with outside touches enabled and a background drawable
                    // closes when the user taps outside it.
                    feePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    feePopup.setOutsideTouchable(true);
                    feePopup.setBackgroundDrawable(activity.getResources().getDrawable(io.dcloud.base.R.drawable.abc_popup_background_mtrl_mult));
                }
                // Weight 6 leaves room for the operation column, and 12 widens the amount column
                // when that column is hidden. FeeAdapter uses the same split for each row.
                if (modifying) {
                    ((LinearLayout.LayoutParams) feeAmountTitle.getLayoutParams()).weight = 6;
                    operationTitle.setVisibility(View.VISIBLE);
                    feeModifyBtn.setVisibility(View.VISIBLE);
                    feeAdapter.setOperationsVisible(true);
                } else {
                    ((LinearLayout.LayoutParams) feeAmountTitle.getLayoutParams()).weight = 12;
                    operationTitle.setVisibility(View.GONE);
                    feeModifyBtn.setVisibility(View.GONE);
                    feeAdapter.setOperationsVisible(false);

                }
                // Fees are refetched on every open, so the popup lists the server's current lines
                // for containerInfo's ID.
                loadFeeList();
                feePopup.showAtLocation(root, Gravity.CENTER, 0, 0);
            }
            break;
            case R.id.billNo_search_chacha: {
                // Clearing the field also fires its text watcher, which would hide the icon as
                // well; hiding it here makes the change immediate.
                billNoSearch.setText("");
                billNoSearchChacha.setVisibility(View.GONE);
            }
            break;
            case R.id.container_no_search_chacha: {
                containerNoSearch.setText("");
                containerNoSearchChacha.setVisibility(View.GONE);
            }
            break;

        }
    }

    /**
     * Fetches one record and binds it. byContainerNo chooses the lookup: true sends the typed
     * container and bill numbers, and false sends id.
     */
    protected void searchContainer(boolean byContainerNo, String id) {
        final String billNo = billNoSearch.getText().toString();
        final String containerNo = containerNoSearch.getText().toString();
        if (id == null) {
            if (TextUtils.isEmpty(billNo)) {
                Toast.makeText(activity, "提单号不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The container number must be exactly four capital letters followed by seven digits.
            // For example, ABCD1234567 passes, while abcd1234567 and ABCD123456 are rejected.
            if (!containerNo.matches("^[A-Z]{4}\\d{7}$")) {
                Toast.makeText(activity, "录入集装箱号不符合规范！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Closed in onNext on success or in onError; onComplete does nothing.
        activity.createDialog(false);
        Observer<JSONObject> observer = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject obj) {
                if (obj == null) {
                    onError(new Throwable("返回数据为空"));
                } else if (!obj.getBooleanValue("success")) {
                    onError(new Throwable(obj.getString("failReason")));
                } else {
                    JSONObject data = obj.getJSONObject("data");
                    // containerInfo is replaced only on success, so a failed search leaves the
                    // previous record on screen.
                    containerInfo = JSON.parseObject(data.toJSONString(), ContainerInfo.class);
                    bindContainerInfo(containerInfo);
                    activity.dismissDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A missing failReason gives a null message, and the fallback text is shown
                // instead.
                Toast.makeText(activity, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "请求出错", Toast.LENGTH_SHORT).show();
                activity.dismissDialog();
            }

            @Override
            public void onComplete() {

            }
        };
        // When id is non-null the field checks above are skipped, even though the typed fields are
        // still read.
        if (byContainerNo)
            WebRequest.getInstance().getContainerReturnStation(containerNo, billNo, observer);
        else {
            WebRequest.getInstance().getStationRecordById(id, observer);
        }

    }

    /**
     * Fee popup parts, all created together on the first tap of fee_info.
     */
    private FeeAdapter feeAdapter;
    private RecyclerView feeRecyclerView;
    private PopupWindow feePopup;
    private TextView feeModifyBtn;
    private EditText feeNameInput;
    private EditText feeAmountInput;
    private TextView feeAmountTitle;
    private TextView operationTitle;
    /**
     * Its text doubles as state: 保存 for a record not yet saved, 修改 once it has an ID. The modify
     * case and its save callback both read it.
     */
    @BindView(R.id.modify)
    TextView modifyBtn;
    private String photoPath;//用来存储待上传的照片路径

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.billNo_search_chacha)
    ImageView billNoSearchChacha;
    @BindView(R.id.container_no_search_chacha)
    ImageView containerNoSearchChacha;
    /**
     * Record ID to open at start. When it is non-null, loadRtnPlaces searches by it once the
     * stations have arrived.
     */
    protected String initialSearchValue;

    /**
     * Shows each clear icon only while its search field has text. afterTextChanged runs for typed
     * and programmatic changes alike, including the setText("") calls in onclick.
     */
    private void addSearchTextWatchers() {
        billNoSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(billNoSearch.getText().toString())) {
                    billNoSearchChacha.setVisibility(View.GONE);
                } else {
                    billNoSearchChacha.setVisibility(View.VISIBLE);
                }
            }
        });
        containerNoSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(containerNoSearch.getText().toString())) {
                    containerNoSearchChacha.setVisibility(View.GONE);
                } else {
                    containerNoSearchChacha.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Copies a record into the views and sets the form's mode. A null flag turns the BAD_FLAG,
     * ALLOW_RTN_DEPOSIT_FLAG and SETTLE_FLAG switches on and the seizure switch off.
     */
    private void bindContainerInfo(ContainerInfo info) {
        if (info.getBAD_FLAG() != null && info.getBAD_FLAG().equals("1")) {
            BADFLAG.setStatus(false);
        } else {
            BADFLAG.setStatus(true);
        }
        if (info.getALLOW_RTN_DEPOSIT_FLAG() != null && info.getALLOW_RTN_DEPOSIT_FLAG().equals("0")) {
            ALLOWRTNDEPOSITFLAG.setStatus(false);
        } else {
            ALLOWRTNDEPOSITFLAG.setStatus(true);
        }
        // Any non-null value other than "0" counts as on, so "2" also turns the switch on.
        if (info.getSEIZURE_FLAG() != null && !"0".equals(info.getSEIZURE_FLAG())) {
            koudanFlag.setStatus(true);
        } else {
            koudanFlag.setStatus(false);
        }
        if (info.getSETTLE_FLAG() != null && info.getSETTLE_FLAG().equals("0")) {
            SETTLEFLAG.setStatus(false);
        } else {
            SETTLEFLAG.setStatus(true);
        }
        CNTRNO.setText(info.getCNTR_NO());
        BILLNO.setText(info.getBILL_NO());
        FLOWSTATUS.setText(getFlowStatusText(info.getFLOW_STATUS()));
        // Each pair is joined with a slash, and a null part prints as the word null, so a missing
        // size code shows as type/null.
        CNTRTYPECODE.setText(String.format("%s/%s", info.getCNTR_TYPE_CODE(), info.getCNTR_SIZE_CODE()));
        VESSELENAME.setText(String.format("%s/%s", info.getVESSEL_E_NAME(), info.getVOYAGE_NO()));
        CARRAGENTNAME.setText(info.getCARR_AGENT_NAME());
        ENTECNAME.setText(info.getENTE_C_NAME());
        DEPOSITNAME.setText(info.getDEPOSIT_NAME());
        DELIVPLACENAME.setText(String.format("%s/%s", info.getDELIV_PLACE_NAME(), info.getDELIV_PLACE_CODE()));
        RTNPLACENAME.setText(String.format("%s/%s", info.getRTN_PLACE_NAME(), info.getRTN_PLACE_CODE()));
        HOLDENTENAME.setText(info.getHOLD_ENTE_NAME());
        BADCONTAINERREMARK.setText(info.getBAD_CONTAINER_REMARK());
        SETTLEFLAGREMARK.setText(info.getSETTLE_FLAG_REMARK());
        ALLOWRTNDEPOSITREMARK.setText(info.getALLOW_RTN_DEPOSIT_REMARK());
        STATIONCONTACTPERSON.setText(info.getSTATION_CONTACT_PERSON());
        STATIONCONTACTINFO.setText(info.getSTATION_CONTACT_INFO());
        // With no ACTUAL_REC_STATION, the first station is selected and its code shown. This uses
        // rtnPlaceList, so the station list must already be loaded.
        if (TextUtils.isEmpty(info.getACTUAL_REC_STATION())) {
            realStationName.setSelection(0);
            realStationCode.setText(rtnPlaceList.getJSONObject(0).getString("rtnPlaceCode"));
        } else {
            // The loop does not stop at the first match, so with repeated names the last one wins.
            // With no match, selected stays 0, and the code comes from the first station.
            int selected = 0;
            for (int i = 0; i < rtnPlaceNames.size(); i++) {
                if (rtnPlaceNames.get(i).equals(info.getACTUAL_REC_STATION())) {
                    realStationName.setSelection(i);
                    selected = i;
                }
            }
            realStationCode.setText(rtnPlaceList.getJSONObject(selected).getString("rtnPlaceCode"));
        }
        // RETURN_TIME is epoch milliseconds, and 0 means unset, which shows as an empty field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long returnTimeValue = info.getRETURN_TIME();
        if (returnTimeValue == 0L) {
            returnTime.setText("");
        } else {
            returnTime.setText(sdf.format(Long.valueOf(returnTimeValue)));
        }
        // "0" shows 整箱, any other non-null value shows 拼箱, and null shows nothing.
        LCLFLAG.setText(info.getLCL_FLAG() != null ? "0".equals(info.getLCL_FLAG()) ? "整箱" : "拼箱" : "");
        // Status 5900 or 5850 is shown in red, and the check below also locks the form for those
        // statuses whatever editable says.
        if (!"5900".equals(info.getFLOW_STATUS()) && !"5850".equals(info.getFLOW_STATUS())) {
            FLOWSTATUS.setTextColor(getResources().getColor(R.color.black));
        } else {
            FLOWSTATUS.setTextColor(getResources().getColor(R.color.red));
        }
        if (!"5900".equals(info.getFLOW_STATUS()) && !"5850".equals(info.getFLOW_STATUS()) && editable) {
            BADFLAG.setDisable(false);
            SETTLEFLAG.setDisable(false);
            ALLOWRTNDEPOSITFLAG.setDisable(false);
            koudanFlag.setDisable(false);
            BADCONTAINERREMARK.setEnabled(true);
            ALLOWRTNDEPOSITREMARK.setEnabled(true);
            SETTLEFLAGREMARK.setEnabled(true);
            STATIONCONTACTPERSON.setEnabled(true);
            STATIONCONTACTINFO.setEnabled(true);
            realStationName.setEnabled(true);
            realStationCode.setEnabled(true);
            editEnabled = true;
            BADCONTAINERREMARK.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray));
            ALLOWRTNDEPOSITREMARK.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray));
            SETTLEFLAGREMARK.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray));
            STATIONCONTACTPERSON.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray));
            STATIONCONTACTINFO.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray));
            realStationName.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray));
            realStationCode.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray));
            returnTime.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray));
            // No ID means an unsaved record. The button saves it, fees and photos stay hidden
            // because they need an ID, and the return time is prefilled with the current time.
            if (TextUtils.isEmpty(info.getID())) {
                modifyBtn.setVisibility(View.VISIBLE);
                modifyBtn.setText("保存");
                recyclerViewAddImg.setVisibility(View.GONE);
                activity.dismissDialog();
                feeInfoBtn.setVisibility(View.GONE);
                returnTime.setText(sdf.format(Long.valueOf(System.currentTimeMillis())));
            } else {
                // A saved, editable record enters modify mode at once.
                modifyBtn.setVisibility(View.VISIBLE);
                modifyBtn.setText("修改");
                modifying = true;
                if (feeAdapter != null) {
                    feeAdapter.setOperationsVisible(true);
                }
            }
        } else {
            // Locked form: switches and fields are disabled, the save button is hidden, and modify
            // mode ends, which also removes the add-photo cell from the grid count.
            BADFLAG.setDisable(true);
            SETTLEFLAG.setDisable(true);
            ALLOWRTNDEPOSITFLAG.setDisable(true);
            koudanFlag.setDisable(true);
            BADCONTAINERREMARK.setEnabled(false);
            ALLOWRTNDEPOSITREMARK.setEnabled(false);
            SETTLEFLAGREMARK.setEnabled(false);
            STATIONCONTACTPERSON.setEnabled(false);
            STATIONCONTACTINFO.setEnabled(false);
            realStationName.setEnabled(false);
            realStationCode.setEnabled(false);
            editEnabled = false;
            BADCONTAINERREMARK.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            ALLOWRTNDEPOSITREMARK.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            SETTLEFLAGREMARK.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            STATIONCONTACTPERSON.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            STATIONCONTACTINFO.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            realStationName.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            realStationCode.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            returnTime.setBackground(activity.getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            modifyBtn.setVisibility(View.GONE);
            modifying = false;
            if (feeAdapter != null) {
                feeAdapter.setOperationsVisible(false);
            }
        }
        // A saved record shows its fees and photos (an unsaved one hid them above).
        if (!TextUtils.isEmpty(info.getID())) {
            recyclerViewAddImg.setVisibility(View.VISIBLE);
            feeInfoBtn.setVisibility(View.VISIBLE);
            loadImageList(info.getID());
        }
        // Clears fee text typed for an earlier record. Both inputs exist only after the fee popup
        // has been opened once.
        if (feeAmountInput != null) {
            feeAmountInput.setText("");
        }
        if (feeNameInput != null) {
            feeNameInput.setText("");
        }
    }

    /**
     * Dropdown adapter over a JSONArray of records that shows each record's CNTR_NO. getCount
     * returns 0 until items is set.
     */
    class SearchDropdownPopAdapter extends BaseAdapter {
        JSONArray items;

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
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
            SearchDropdownPopAdapter.ViewHolder holder;
            // A row is inflated and bound only when no recycled view is passed in; otherwise the
            // holder kept in its tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(cn.sd.singlewindow.R.layout.item_spinner_text, null);
                holder = new SearchDropdownPopAdapter.ViewHolder();
                butterknife.ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);

            } else {
                holder = (SearchDropdownPopAdapter.ViewHolder) convertView.getTag();
            }
            holder.text.setText(items.getJSONObject(position).getString("CNTR_NO"));

            return convertView;
        }

        class ViewHolder {
            @BindView(butterknife.R.id.text)
            TextView text;
        }
    }


    /**
     * Lists fee lines from a JSONArray, each with a 1-based order number, name and amount.
     * operationsVisible decides whether each row shows its modify and delete buttons.
     */
    public class FeeAdapter extends RecyclerView.Adapter {
        private JSONArray feeData;
        private final Context context;
        private boolean operationsVisible;

        public FeeAdapter(Context context, JSONArray feeData) {
            this.context = context;
            this.feeData = feeData;
        }

        /**
         * Takes effect only when rows are next bound, for example after loadFeeList calls
         * notifyDataSetChanged.
         */
        public void setOperationsVisible(boolean b) {
            this.operationsVisible = b;
        }

        /**
         * Replaces the list reference only; the caller must call notifyDataSetChanged, as
         * loadFeeList does.
         */
        public void setFeeData(JSONArray data) {
            this.feeData = data;
        }

        @Override
        public int getItemCount() {
            return feeData == null ? 0 : feeData.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder always returns LocalItemViewHolder, so this cast holds for every
            // row.
            final LocalItemViewHolder viewHolder = (LocalItemViewHolder) holder;
            // Position 0 is shown as 1.
            viewHolder.feeOrderNo.setText(String.format("%d", position + 1));
            viewHolder.feeName.setText(feeData.getJSONObject(position).getString("feeName"));
            viewHolder.feeAmount.setText(feeData.getJSONObject(position).getString("feeAmount"));
            // The weights match the popup header set in onclick: 6 with the operation column, 12
            // without it.
            if (operationsVisible) {
                ((LinearLayout.LayoutParams) viewHolder.feeAmount.getLayoutParams()).weight = 6;
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.modify.setVisibility(View.VISIBLE);
                viewHolder.delete.setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout.LayoutParams) viewHolder.feeAmount.getLayoutParams()).weight = 12;
                viewHolder.operationLayout.setVisibility(View.GONE);
                viewHolder.modify.setVisibility(View.GONE);
                viewHolder.delete.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_fee, parent, false);
            return new LocalItemViewHolder(view);
        }

        /**
         * An inner class, so its clicks reach the fragment's feeList, inputs and editingFeeId
         * directly.
         */
        public class LocalItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.fee_order_no)
            TextView feeOrderNo;
            @BindView(R.id.fee_name)
            TextView feeName;
            @BindView(R.id.fee_amount)
            TextView feeAmount;
            @BindView(R.id.modify)
            TextView modify;
            @BindView(io.dcloud.base.R.id.delete)
            TextView delete;
            @BindView(R.id.operation_layout)
            RelativeLayout operationLayout;

            public LocalItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick({R.id.modify, io.dcloud.base.R.id.delete})
            public void onClick(View view) {
                switch (view.getId()) {
                    // Fills the popup inputs with this row and remembers its id. saveFee then
                    // updates this fee instead of adding one, and the button text 修改 marks that
                    // mode.
                    case R.id.modify:
                        feeNameInput.setText(feeList.getJSONObject(getAdapterPosition()).getString("feeName"));
                        feeAmountInput.setText(feeList.getJSONObject(getAdapterPosition()).getString("feeAmount"));
                        editingFeeId = feeList.getJSONObject(getAdapterPosition()).getString("id");
                        feeModifyBtn.setText("修改");
                        break;
                    case io.dcloud.base.R.id.delete:
                        new MessageDialog.AlertDialogBuilder(context)
                                .setTitle("提示")
                                .setMessage("确定要删除吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The progress dialog shown here is closed by deleteFee's
                                        // onError or onComplete. A successful delete also calls
                                        // loadFeeList, which opens and closes its own dialog.
                                        activity.createDialog(false);
                                        deleteFee();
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
                        break;
                }
            }

            /**
             * Deletes this row's fee by its id and refetches the whole list on success, which
             * renumbers the rows.
             */
            private void deleteFee() {
                WebRequest.getInstance().deleteStationFee(feeList.getJSONObject(getAdapterPosition()).getString("id"), new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject obj) {
                        // A null reply and a reply with success false both end in onError, which
                        // shows failReason or the fallback text.
                        if (obj == null) {
                            onError(new Throwable("请求出错"));
                        } else if (!obj.getBoolean("success")) {
                            onError(new Throwable(obj.getString("failReason")));
                        } else {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            loadFeeList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.dismissDialog();
                        activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "请求出错");
                    }

                    @Override
                    public void onComplete() {
                        activity.dismissDialog();
                    }
                });
            }
        }
    }

    /**
     * The record on screen. Each successful search replaces it, the modify case writes the views
     * into it before saving, and its ID ties fees and photos to the record.
     */
    ContainerInfo containerInfo;

    /**
     * Empty means saveFee adds a new fee. A row's modify button sets it, and a successful update
     * empties it again.
     */
    private String editingFeeId = "";
    /**
     * The station name picked in the spinner; saved as ACTUAL_REC_STATION.
     */
    private String selectedStation;

    /**
     * 判断金额格式是否合法，支持两位小数
     */
    private boolean isValidAmount(String str) {

        // Accepts a whole number without a leading zero, with up to two decimals (12, 12.5,
        // 12.34). It also accepts a lone 0, or a single digit with one or two decimals (0.5,
        // 0.05). It rejects 012, 1.234, .5 and negative numbers.
        String regex = "(^[1-9]([0-9]+)?(\\.[0-9]{1,2})?$)|(^(0){1}$)|(^[0-9]\\.[0-9]([0-9])?$)";

        return Pattern.matches(regex, str) ? true : false;
    }

    /**
     * Validates the two popup inputs, then adds or updates a fee for containerInfo's ID;
     * editingFeeId decides which, and an empty value adds. On success the inputs are cleared and
     * the list is refetched.
     */
    private void saveFee() {
        if (TextUtils.isEmpty(feeNameInput.getText().toString()) || TextUtils.isEmpty(feeAmountInput.getText().toString())) {
            Toast.makeText(activity, "费用名称和费用金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isValidAmount(feeAmountInput.getText().toString())) {
            Toast.makeText(activity, "请填写正确的费用金额，支持两位小数！", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.createDialog(false);
        WebRequest.getInstance().saveStationFee(editingFeeId, containerInfo.getID(), feeNameInput.getText().toString(), feeAmountInput.getText().toString(), new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject obj) {
                if (obj == null) {
                    onError(new Throwable("请求出错"));
                } else if (!obj.getBoolean("success")) {
                    onError(new Throwable(obj.getString("failReason")));
                } else {
                    // The button text tells an add (保存) from an update (修改).
                    if (feeModifyBtn.getText().equals("保存")) {
                        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                        // Leaves update mode so that the next save adds a fee.
                        feeModifyBtn.setText("保存");
                        editingFeeId = "";
                        feeNameInput.setText("");
                        feeAmountInput.setText("");
                    }
                    // Both paths end with empty inputs and a fresh list.
                    feeNameInput.setText("");
                    feeAmountInput.setText("");
                    loadFeeList();
                }
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "请求出错");
            }

            @Override
            public void onComplete() {
                activity.dismissDialog();
            }
        });
    }

    /**
     * Called after each successful save of the record.
     */
    protected abstract void reloadAfterSave();

    /**
     * Picks a timestamped file in the public pictures folder as the camera's output and hands it
     * over as a content URI from the app's FileProvider authority.
     */
    public void openCamera() {
        //根据时间戳生成图片名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Kept in a field because the camera result carries no path; onActivityResult and
        // uploadPhoto rely on it.
        photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "photo_" + timeStamp + ".png";
        File photoFile = new File(photoPath);

        imageUri = FileProvider.getUriForFile(activity, "cn.sd.singlewindow.provider", photoFile);

        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full picture to that file, so
        // onActivityResult uploads photoPath rather than reading the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private Uri imageUri;

    /**
     * The picked image comes back in onActivityResult under REQUEST_PICK_PHOTO.
     */
    private void openGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, REQUEST_PICK_PHOTO);
    }

    /**
     * Photos of the current record. loadImageList clears and refills this same object, and the
     * photo holders read it by adapter position.
     */
    JSONArray imageList = new JSONArray();
    private ImageAdapter imageAdapter;

    /**
     * The record's photos (imageList), then, while the record may be changed, a cell that adds one.
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // For example, three photos in modify mode give four cells, and the last one is the
            // add cell.
            return imageList.size() + (modifying ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a photo; type 1 is the add cell that follows the last photo.
            return position < imageList.size() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new StationInBaseFragment$ImageAdapter$LocalViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_station_image, parent, false), StationInBaseFragment.this);
            }
            return new StationInBaseFragment$ImageAdapter$LocalAddViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_station_image_add, parent, false), StationInBaseFragment.this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add cell needs no binding, because its holder handles its own clicks.
            if (holder instanceof StationInBaseFragment$ImageAdapter$LocalViewHolder) {
                StationInBaseFragment$ImageAdapter$LocalViewHolder viewHolder = (StationInBaseFragment$ImageAdapter$LocalViewHolder) holder;
                viewStateHelper.displayImage(activity, imageList.getJSONObject(position).getString("imageUrl"), viewHolder.image);
                // Delete buttons appear only in modify mode.
                viewHolder.delete.setVisibility(modifying ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Gallery and camera results both lead to uploadPhoto. A cancelled or failed result uploads
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            // The picked item's content URI.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The DATA column turns the URI into a file path. If there is no cursor or the path is
            // null, nothing is uploaded.
            Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                photoPath = cursor.getString(columnIndex);
                cursor.close();
                if (photoPath != null) {
                    uploadPhoto(false);
                }
            }
        }
        // The camera has already written the picture to the photoPath chosen in openCamera.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            uploadPhoto(true);
        }
    }

    /**
     * Views are bound first because loadRtnPlaces, initViews and the watchers all use them. The
     * station reply arrives later and may trigger the initial search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_in, null);
        ButterKnife.bind(this, view);
        loadRtnPlaces();
        initViews(inflater);
        addSearchTextWatchers();
        viewStateHelper = new GlideImageLoader();
        // Four photo cells per row.
        recyclerViewAddImg.setLayoutManager(new GridLayoutManager(activity, 4));
        imageAdapter = new ImageAdapter();
        recyclerViewAddImg.setAdapter(imageAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Request 100 (camera) expects three grants in the order requested, and request 101 (gallery)
     * expects two. The first one denied shows its toast and stops the flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults[0] != 0) {
                Toast.makeText(activity, "请确保摄像头权限已打开", Toast.LENGTH_LONG).show();
                return;
            }
            if (grantResults[1] != 0) {
                Toast.makeText(activity, "请确保读存储权限已打开", Toast.LENGTH_LONG).show();
                return;
            }
            if (grantResults[2] != 0) {
                Toast.makeText(activity, "请确保写存储权限已打开", Toast.LENGTH_LONG).show();
                return;
            }
            openCamera();
        }
        if (requestCode == 101) {
            if (grantResults[0] != 0) {
                Toast.makeText(activity, "请确保读存储权限已打开", Toast.LENGTH_LONG).show();
                return;
            }
            if (grantResults[1] != 0) {
                Toast.makeText(activity, "请确保写存储权限已打开", Toast.LENGTH_LONG).show();
                return;
            }
            openGallery();
        }
    }

    /**
     * Rotates or shrinks the photo first, then uploads it against containerInfo's ID and reloads
     * the grid on success.
     */
    private void uploadPhoto(final boolean photograph) {
        activity.createDialog(false);
        // photoPath now points to the file actually uploaded, which may be a new rotated or scaled
        // copy.
        photoPath = compressPhoto(photoPath);
        WebRequest.getInstance().uploadStationImage(photoPath, containerInfo.getID(), new Observer<Object>() {
            @Override
            public void onComplete() {
                activity.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "上传失败");
            }

            @Override
            public void onNext(Object obj) {
                // Any emitted item counts as success; the reply itself is not inspected.
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                loadImageList(containerInfo.getID());
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }


    /**
     * Fetches the fee lines for containerInfo's ID into feeList and the adapter. It is called only
     * from the popup and its rows, so feeAdapter already exists.
     */
    private void loadFeeList() {
        activity.createDialog(false);
        WebRequest.getInstance().listStationFees(containerInfo.getID(), new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject obj) {
                if (obj == null) {
                    onError(new Throwable("请求出错"));
                } else if (!obj.getBoolean("success")) {
                    onError(new Throwable(obj.getString("failReason")));
                } else {
                    // feeList and the adapter now share the reply's array, so rows and row clicks
                    // read the same data.
                    feeList = obj.getJSONArray("data");
                    feeAdapter.setFeeData(feeList);
                    feeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "请求出错");
            }

            @Override
            public void onComplete() {
                activity.dismissDialog();
            }
        });
    }


    /**
     * Refetches the photos for ID into imageList and redraws the grid. It runs after binding a
     * saved record, after an upload, and after a photo delete.
     */
    void loadImageList(String ID) {
        WebRequest.getInstance().getStationImages(ID, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject obj) {
                if (obj == null) {
                    onError(new Throwable("请求出错"));
                } else if (!obj.getBoolean("success")) {
                    onError(new Throwable(obj.getString("failReason")));
                } else {
                    JSONObject data = obj.getJSONObject("data");
                    // imageList is refilled in place rather than replaced, so the field keeps
                    // pointing at one object.
                    imageList.clear();
                    imageList.addAll(data.getJSONArray("list"));
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "请求出错");
            }

            @Override
            public void onComplete() {
                activity.dismissDialog();
            }
        });
    }

    /**
     * Holds the last picked date. onDateSet changes only the year, month and day, so the time of
     * day stays as it was when the fragment was created.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Forwards the picker's result to onDateSet.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> onDateSet(view, year, monthOfYear, dayOfMonth);
    /**
     * Stations from loadRtnPlaces. rtnPlaceNames holds each rtnPlaceName at the same index, so one
     * spinner position indexes both lists.
     */
    private JSONArray rtnPlaceList = new JSONArray();
    private ArrayList<String> rtnPlaceNames = new ArrayList<>();

    /**
     * Writes the chosen date into calendar and shows it as yyyy-MM-dd HH:mm:ss in the return time
     * field.
     */
    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateReturnTime();
    }

    private void updateReturnTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        returnTime.setText(sdf.format(calendar.getTime()));
    }

    protected abstract void initViews(LayoutInflater inflater);

    @Override
    public void loadData() {
    }

    /**
     * Fetches the station list, fills the spinner and links its selection to selectedStation and
     * realStationCode. It then opens initialSearchValue if one was given. That search waits for
     * this reply because bindContainerInfo looks up stations in these lists.
     */
    private void loadRtnPlaces() {
        WebRequest.getInstance().getSubStations(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject resultObj) {
                if (null == resultObj) onError(new Throwable("返回数据为空"));
                else {
                    if (!resultObj.getBooleanValue("success")) {
                        onError(new Throwable(resultObj.getString("failReason")));
                    } else {
                        rtnPlaceList = resultObj.getJSONArray("data");
                        rtnPlaceNames.clear();
                        for (int i = 0; i < rtnPlaceList.size(); i++) {
                            rtnPlaceNames.add(rtnPlaceList.getJSONObject(i).getString("rtnPlaceName"));
                        }
                        // The adapter shares rtnPlaceNames, which was refilled just above.
                        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_dropdown_item_station, rtnPlaceNames);
                        realStationName.setAdapter(spinner_adapter);
                        realStationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Keeps the chosen name and fills the code field from the same
                                // index.
                                selectedStation = rtnPlaceNames.get(position);
                                realStationCode.setText(rtnPlaceList.getJSONObject(position).getString("rtnPlaceCode"));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        realStationName.setSelection(0);
                        // The search runs by ID; the typed search fields are not checked on this
                        // path.
                        if (initialSearchValue != null) {
                            searchContainer(false, initialSearchValue);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                activity.dismissDialog();
                activity.showMessage(t != null && !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : "请求出错");
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 按角度旋转图片，内存不足时返回原图
     */
    public Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Log.e("TAG", "angle===" + angle);
        Bitmap returnBm = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            // If memory runs out, returnBm stays null and the original bitmap is returned
            // unrotated.
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (null == returnBm) {
            returnBm = bitmap;
        }
        // The source is recycled only when a new bitmap replaced it, so callers must use the
        // returned bitmap from then on.
        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;
    }

    /**
     * Returns the path to upload: the original when no rotation or scaling was needed, otherwise a
     * new PNG in the public pictures folder. For example, an upright 4000×3000 photo becomes
     * 1000×750 and is saved again, while an upright 800×600 photo is returned unchanged.
     */
    private String compressPhoto(String photoPath) {
        String outPath = null;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        try {
            //按EXIF纠正旋转角度，较长边超过1000px时等比缩小
            int angle = 0;
            if ((angle = getExifRotation(photoPath)) != 0) {
                bitmap = rotateBitmap(angle, bitmap);
            }
            boolean changed = false;
            // Only the longer side is checked, so 1200×800 is scaled but 1000×1000 is not.
            if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 1000) {
                changed = true;
                bitmap = scaleBitmap(bitmap, 1000);
            }
            // With no rotation and no scaling the decoded bitmap is unchanged, so the original
            // file is uploaded as it is.
            if (angle == 0 && !changed) {
                return photoPath;
            } else {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                outPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "photo_" + timeStamp + ".png";
                FileOutputStream fOut = new FileOutputStream(outPath);
                // PNG is lossless, so the quality argument 0 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fOut);
                fOut.flush();
                fOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, the original path is returned and the unprocessed photo is
            // uploaded instead.
            outPath = photoPath;
        }
        return outPath;
    }

    /**
     * 根据图片EXIF获取旋转角度
     *
     * @param pszParamSrc
     *            原始图片文件路径地址
     */
    public static int getExifRotation(String pszParamSrc) {
        // Starts at 0, so an unreadable file or missing EXIF data gives no rotation.
        int n32Deg = 0;
        int n32Orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface ei = new ExifInterface(pszParamSrc);
            n32Orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.e("TAG","原图被旋转角度： ========== " + n32Orientation);
            switch (n32Orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    n32Deg = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    n32Deg = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    n32Deg = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    n32Deg = 270;
                    break;
                // Mirrored and transposed orientations also give 0, so those photos are not
                // rotated.
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return n32Deg;
    }

    /**
     * 等比例缩放bitmap
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Fits the longer side to newWidth and keeps the aspect ratio. For example, 3000×4000
        // (ratio 0.75) becomes 750×1000, and a square image becomes newWidth on both sides;
        // fractions are truncated.
        float ratio = (float) width / height;
        int newHeight;
        if (ratio > 1) {
            //宽度为大范围边界
            newHeight = (int) (newWidth / ratio);
        } else {
            newHeight = newWidth;
            newWidth = (int) (newHeight * ratio);
        }
        Bitmap newBM = Bitmap.createScaledBitmap(origin, newWidth, newHeight, true);
        return newBM;
    }

    // 流转状态码转为显示文字
    String getFlowStatusText(String status) {
        String text;
        // Each known status code maps to its own string resource.
        switch (status) {
            case "freeze":
                text = getString(R.string.transport_status_freeze);
                break;
            case "unfreeze":
                text = getString(R.string.transport_status_unfreeze);
                break;
            case "5200":
                text = getString(R.string.transport_status_5200);
                break;
            case "5250":
                text = getString(R.string.transport_status_5250);
                break;
            case "5300":
                text = getString(R.string.transport_status_5300);
                break;
            case "5310":
                text = getString(R.string.transport_status_5310);
                break;
            case "5350":
                text = getString(R.string.transport_status_5350);
                break;
            case "5360":
                text = getString(R.string.transport_status_5360);
                break;
            case "5400":
                text = getString(R.string.transport_status_5400);
                break;
            case "5500":
                text = getString(R.string.transport_status_5500);
                break;
            case "5600":
                text = getString(R.string.transport_status_5600);
                break;
            case "5700":
                text = getString(R.string.transport_status_5700);
                break;
            case "5800":
                text = getString(R.string.transport_status_5800);
                break;
            case "5820":
                text = getString(R.string.transport_status_5820);
                break;
            case "5840":
                text = getString(R.string.transport_status_5840);
                break;
            case "5850":
                text = getString(R.string.transport_status_5850);
                break;
            case "5870":
                text = getString(R.string.transport_status_5870);
                break;
            case "5900":
                text = getString(R.string.transport_status_5900);
                break;
            // Unknown codes show as an empty field.
            default:
                text = "";
                break;
        }
        return text;
    }

    /**
     * The current fee lines. It is an empty array when the popup is first built, each loadFeeList
     * reply replaces it, and row clicks read it by adapter position.
     */
    private JSONArray feeList;
}
