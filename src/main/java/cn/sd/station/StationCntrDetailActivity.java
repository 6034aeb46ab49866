/*
 * Shows one station container record and, when opened for editing, lets the user change its three
 * flags, three remarks and the station contact fields, then save them. initUI reads the cntrId and
 * modify extras, then loadContainer fetches the record, stores it in containerInfo and hands it to
 * showContainerInfo, which fills the bound views and either enables or locks the editable ones.
 * Tapping the modify button copies the edited values back into that same containerInfo and sends
 * it with saveStationRecord; on success a CntrModifiedEvent is posted and the screen closes. The
 * save path dereferences containerInfo, so it relies on the load having succeeded first.
 */
package cn.sd.station;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.bean.ContainerInfo;
import com.belvolio.logistics.http.WebRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class StationCntrDetailActivity extends BaseActivity {
    /**
     * Every view field is assigned by StationCntrDetailActivity_ViewBinding during
     * ButterKnife.bind, which is why these fields are package-visible rather than private.
     */
    @BindView(R.id.CNTR_NO)
    EditText CNTRNO;

    @BindView(R.id.BILL_NO)
    EditText BILLNO;

    @BindView(R.id.FLOW_STATUS)
    EditText FLOWSTATUS;

    @BindView(R.id.CNTR_TYPE_CODE)
    EditText CNTRTYPECODE;

    @BindView(R.id.LCL_FLAG)
    EditText LCLFLAG;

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

    @BindView(R.id.BAD_FLAG)
    Switcher BADFLAG;

    @BindView(R.id.BAD_CONTAINER_REMARK)
    EditText BADCONTAINERREMARK;

    @BindView(R.id.SETTLE_FLAG)
    Switcher SETTLEFLAG;

    @BindView(R.id.SETTLE_FLAG_REMARK)
    EditText SETTLEFLAGREMARK;

    @BindView(R.id.ALLOW_RTN_DEPOSIT_FLAG)
    Switcher ALLOWRTNDEPOSITFLAG;

    @BindView(R.id.ALLOW_RTN_DEPOSIT_REMARK)
    EditText ALLOWRTNDEPOSITREMARK;

    @BindView(R.id.STATION_CONTACT_PERSON)
    EditText STATIONCONTACTPERSON;

    @BindView(R.id.STATION_CONTACT_INFO)
    EditText STATIONCONTACTINFO;

    @BindView(R.id.modify)
    TextView modifyBtn;

    /**
     * Set from the intent's modify extra; false, the default, keeps every field read-only and
     * hides the save button.
     */
    private boolean modify;

    /**
     * Filled by loadContainer, then changed in place by onClick and sent back as the save payload.
     */
    private ContainerInfo containerInfo;

    private String cntrId;

    /**
     * Success is decided by the reply's success field, not just by a non-null reply; null replies
     * and unsuccessful replies both go into onError so they share one message path.
     */
    private void loadContainer() {
        WebRequest.getInstance().getStationRecordById(cntrId, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject == null) {
                    onError(new Throwable("返回数据为空"));
                } else {
                    boolean success = jsonObject.getBooleanValue("success");
                    if (!success) {
                        onError(new Throwable(jsonObject.getString("failReason")));
                    } else {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Re-serialising the data object lets fastjson map its keys onto
                        // ContainerInfo's properties.
                        containerInfo = JSON.parseObject(data.toJSONString(), ContainerInfo.class);
                        showContainerInfo(containerInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Falls back to a generic failure text when the throwable or its message is
                // missing, for example when a failed reply carried no failReason.
                showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "操作失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The three switches use different encodings: BAD_FLAG shows off only for "1", while
     * SETTLE_FLAG and ALLOW_RTN_DEPOSIT_FLAG show off only for "0"; null or any other value shows
     * on. onClick writes them back with the same polarity, so a BAD_FLAG of null comes back as "0"
     * and a SETTLE_FLAG of null as "1".
     */
    private void showContainerInfo(ContainerInfo info) {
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
        if (info.getSETTLE_FLAG() != null && info.getSETTLE_FLAG().equals("0")) {
            SETTLEFLAG.setStatus(false);
        } else {
            SETTLEFLAG.setStatus(true);
        }
        CNTRNO.setText(info.getCNTR_NO());
        BILLNO.setText(info.getBILL_NO());
        FLOWSTATUS.setText(info.getFLOW_STATUS());
        // Type and size share one field, so type X and size 40 show as X/40; a null part is
        // formatted as the text null.
        CNTRTYPECODE.setText(String.format("%s/%s", info.getCNTR_TYPE_CODE(), info.getCNTR_SIZE_CODE()));
        VESSELENAME.setText(String.format("%s/%s", info.getVESSEL_E_NAME(), info.getVOYAGE_NO()));
        CARRAGENTNAME.setText(info.getCARR_AGENT_NAME());
        ENTECNAME.setText(info.getENTE_C_NAME());
        DEPOSITNAME.setText(info.getDEPOSIT_NAME());
        DELIVPLACENAME.setText(info.getDELIV_PLACE_NAME());
        RTNPLACENAME.setText(info.getRTN_PLACE_NAME());
        HOLDENTENAME.setText(info.getHOLD_ENTE_NAME());
        BADCONTAINERREMARK.setText(info.getBAD_CONTAINER_REMARK());
        SETTLEFLAGREMARK.setText(info.getSETTLE_FLAG_REMARK());
        ALLOWRTNDEPOSITREMARK.setText(info.getALLOW_RTN_DEPOSIT_REMARK());
        STATIONCONTACTPERSON.setText(info.getSTATION_CONTACT_PERSON());
        STATIONCONTACTINFO.setText(info.getSTATION_CONTACT_INFO());
        // Null shows an empty field, "0" shows the first label and any other value shows the
        // second.
        LCLFLAG.setText(info.getLCL_FLAG() != null ? "0".equals(info.getLCL_FLAG()) ? "整箱" : "拼箱" : "");

        // Records in status 5900 or 5850, or opened read-only, cannot be edited
        if ("5900".equals(info.getFLOW_STATUS()) || "5850".equals(info.getFLOW_STATUS()) || !modify) {
            // Switches are locked through Switcher.setDisable and text fields through setEnabled,
            // and the darker background marks the locked fields.
            BADFLAG.setDisable(true);
            SETTLEFLAG.setDisable(true);
            ALLOWRTNDEPOSITFLAG.setDisable(true);
            BADCONTAINERREMARK.setEnabled(false);
            ALLOWRTNDEPOSITREMARK.setEnabled(false);
            SETTLEFLAGREMARK.setEnabled(false);
            STATIONCONTACTPERSON.setEnabled(false);
            STATIONCONTACTINFO.setEnabled(false);
            BADCONTAINERREMARK.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            ALLOWRTNDEPOSITREMARK.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            SETTLEFLAGREMARK.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            STATIONCONTACTPERSON.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            STATIONCONTACTINFO.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray_dark));
            modifyBtn.setVisibility(View.GONE);
        } else {
            // Every control is set explicitly in both branches, so the result does not depend on
            // layout defaults.
            BADFLAG.setDisable(false);
            SETTLEFLAG.setDisable(false);
            ALLOWRTNDEPOSITFLAG.setDisable(false);
            BADCONTAINERREMARK.setEnabled(true);
            ALLOWRTNDEPOSITREMARK.setEnabled(true);
            SETTLEFLAGREMARK.setEnabled(true);
            STATIONCONTACTPERSON.setEnabled(true);
            STATIONCONTACTINFO.setEnabled(true);
            BADCONTAINERREMARK.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray));
            ALLOWRTNDEPOSITREMARK.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray));
            SETTLEFLAGREMARK.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray));
            STATIONCONTACTPERSON.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray));
            STATIONCONTACTINFO.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray));
            modifyBtn.setVisibility(View.VISIBLE);
            modifyBtn.setText("修改");
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_station_cntr_detail);
        // Binding must follow the layout inflation so the required views exist; the binding throws
        // if any view is missing.
        ButterKnife.bind(this);
        cntrId = getIntent().getStringExtra("cntrId");
        modify = getIntent().getBooleanExtra("modify", false);
        setTopBar(R.drawable.icon_back, modify ? "集装箱信息修改" : "集装箱信息查看", 0);
        // Called last because its callback writes into the views bound above.
        loadContainer();
    }

    @Override
    protected void freeMe() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The binding shown attaches this method only to the modify view; the base_top_left case
     * finishes the activity if the method is called with that view.
     */
    @Override
    @OnClick(R.id.modify)
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.base_top_left:
                finish();
                break;
            case R.id.modify:
                // The progress dialog opened here is closed in both onNext and onError of the save
                // observer.
                createDialog(false);
                containerInfo.setSETTLE_FLAG_REMARK(SETTLEFLAGREMARK.getText().toString());
                containerInfo.setALLOW_RTN_DEPOSIT_REMARK(ALLOWRTNDEPOSITREMARK.getText().toString());
                containerInfo.setBAD_CONTAINER_REMARK(BADCONTAINERREMARK.getText().toString());
                containerInfo.setSTATION_CONTACT_PERSON(STATIONCONTACTPERSON.getText().toString());
                containerInfo.setSTATION_CONTACT_INFO(STATIONCONTACTINFO.getText().toString());
                // Inverse of showContainerInfo: a switch that is on saves "0" for BAD_FLAG but "1"
                // for the other two flags.
                containerInfo.setBAD_FLAG(BADFLAG.getStatus() ? "0" : "1");
                containerInfo.setALLOW_RTN_DEPOSIT_FLAG(ALLOWRTNDEPOSITFLAG.getStatus() ? "1" : "0");
                containerInfo.setSETTLE_FLAG(SETTLEFLAG.getStatus() ? "1" : "0");

                WebRequest.getInstance().saveStationRecord(containerInfo, false, new Observer<JSONObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        dismissDialog();
                        if (object != null) {
                            boolean b = object.getBooleanValue("success");
                            if (b) {
                                Toast.makeText(StationCntrDetailActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                                modifyBtn.setText("修改");
                                // Subscribers to CntrModifiedEvent hear of the change before the
                                // screen finishes.
                                EventBus.getDefault().post(new CntrModifiedEvent());
                                finish();
                            } else {
                                // Failures reuse onError, which dismisses the dialog and shows
                                // failReason or the generic text.
                                onError(new Throwable(object.getString("failReason")));
                            }
                        } else {
                            onError(new Throwable("操作出错"));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "操作失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

                break;


        }
    }
}
