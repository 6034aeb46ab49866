/*
 * Lets the user look up customs clearance status by either a bill of lading number or a customs
 * declaration number, picked with a radio group and typed in or filled from a camera scan. A
 * search sends the number to the status service in the slot matching the checked button, shows the
 * returned records in the result list, and puts the query as "<label>: <number>" at the front of
 * an in-memory history. That history is read from preferences in initUI and written back when the
 * screen is left by the back key or the top-left button. Tapping a history row refills the form,
 * and tapping a result row starts the detail screen with an id taken from records.
 */
package cn.sd.singlewindow.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.adapter.SearchHistoryAdapter;
import cn.sd.singlewindow.adapter.SearchResultAdapter;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.repository.bean.StatusList;

import com.belvolio.logistics.BaseActivity;
import com.brisatro.logistics.common.util.PrefsHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CustomsStatusActivity extends BaseActivity {
    @BindView(R.id.recyclerview_search_history) RecyclerView recyclerView;
    @BindView(R.id.edittext) EditText editText;
    @BindView(R.id.radioGroup1) RadioGroup radioGroup;
    @BindView(R.id.radio_bill_of_lading)
    RadioButton radioButtonBL;
    @BindView(R.id.radio_customs_declaration)
    RadioButton radioButtonCD;
    @BindView(R.id.recyclerview_search_result)
    RecyclerView recyclerViewSearchResult;
    @BindView(R.id.history_layout)
    LinearLayout historyLayout;
    private SearchHistoryAdapter historyAdapter;
    private Disposable disposable;
    private Unbinder unbinder;
    /**
     * Newest-first query strings given to the history adapter; any change to it is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<String> history = new ArrayList<>();

    private static String tag = "CustomsStatusActivity";

    SearchResultAdapter resultAdapter;
    /**
     * Rows of the latest successful search, cleared and refilled by onQuerySuccess and indexed by
     * openResultDetail to get the id it passes on.
     */
    List<StatusList.RecordListBean> records = new ArrayList<>();

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_customs_status);
        setTopBar(R.drawable.dr_icon_back, "通关状态查询", 0);
        unbinder = ButterKnife.bind(this);

        // Set before the change listener is attached, so updateHint does not run for this first
        // selection.
        radioButtonBL.setChecked(true);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> updateHint(group, checkedId));

        // The saved entries come back as a set, so the restored list follows the set's iteration
        // order rather than the order the searches were made.
        Set<String> set = PrefsHelper.getInstance().getStringSet("history_customs_status", new androidx.collection.ArraySet<String>());
        history = new ArrayList<>(set);
        // The history block is shown here only when saved entries exist; otherwise the first
        // search in click makes it visible.
        if (history.size() != 0) historyLayout.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(this, history);
        recyclerView.setAdapter(historyAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        historyAdapter.setOnItemClickListener(view -> fillFromHistory(view));

        recyclerViewSearchResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter(this, records);
        resultAdapter.setOnItemClickListener(view -> openResultDetail(view));
        recyclerViewSearchResult.setAdapter(resultAdapter);
        recyclerViewSearchResult.setNestedScrollingEnabled(false);
    }

    private void fillFromHistory(View view) {
        int position = recyclerView.getChildLayoutPosition(view);
        // For "提单号: 123" the split gives ["提单号", " 123"], so the bill of lading button is checked
        // and "123" is filled in; any other label selects the customs declaration button.
        String s = history.get(position);
        // history entries look like "<query type>: <number>"
        String[] ss2 = s.split(":");
        if (ss2[0].equals("提单号")) radioButtonBL.setChecked(true);
        else radioButtonCD.setChecked(true);

        editText.setText(ss2[1].trim());
    }

    private void openResultDetail(View view) {
        int position = recyclerView.getChildLayoutPosition(view);
        Intent intent = new Intent(this, CustomsStatusDetailActivity.class);
        intent.putExtra("id", records.get(position).getId());
        startActivity(intent);
    }

    /**
     * Cancels a running status request so its callbacks no longer run, then clears the bound view
     * fields.
     */
    @Override protected void freeMe() {
        if (disposable != null) disposable.dispose();
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick({R.id.search, R.id.scan})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Only an empty string is rejected; input made of spaces passes and is sent
                // unchanged.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(this, "查询条件不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                createDialog(false);
                // Disposing the previous request keeps an older response from overwriting the list
                // after a newer search has started.
                if (disposable != null) disposable.dispose();
                // queryStatus reads the checked radio button at this moment to choose which
                // parameter carries the number.
                disposable = queryStatus(editText.getText().toString())
                        .compose(SchedulerUtils.applySchedulers())
                        .subscribe(statusList -> onQuerySuccess(statusList), throwable -> onQueryError(throwable));

                if (historyLayout.getVisibility() == View.GONE) historyLayout.setVisibility(View.VISIBLE);
                String s = "";
                if (radioGroup.getCheckedRadioButtonId() == R.id.radio_bill_of_lading) {
                    s = "提单号: " + editText.getText().toString();
                } else {
                    s = "报关单号: " + editText.getText().toString();
                }
                // A repeated query returns here after the request is already sent, so its existing
                // entry keeps its place instead of moving to the front.
                for (String h : history) {
                    if (s.equals(h)) return ;
                }
                history.add(0, s);
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.scan:
                Log.i(tag, "scan clicked");
                // Before API 23 the camera permission is granted at install, so access is tested
                // by actually opening the camera; from 23 on the runtime permission is checked and
                // requested.
                if (Build.VERSION.SDK_INT < 23) {
                    if (isCameraAvailable()) {
                        Intent intent = new Intent(CustomsStatusActivity.this, ScanningActivity.class);
                        // Request code 1 is the one onActivityResult matches to read the scanned
                        // text.
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(this, "请去设置中打开摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int result = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            // 之前拒绝过摄像头权限，提醒用户去设置中手动授权
                            Toast.makeText(this, "请去设置中打开摄像头权限", Toast.LENGTH_SHORT).show();
                        } else {
                            // Code 4096 is matched in onRequestPermissionsResult, which starts the
                            // scanner only if the grant succeeds.
                            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 4096);
                        }
                    } else {
                        Intent intent = new Intent(CustomsStatusActivity.this, ScanningActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            // A missing result, or one starting with "http" (which also covers "https"), shows a
            // not-supported toast and leaves the field as it was.
            if (result == null || result.startsWith("http") || result.startsWith("https")) Toast.makeText(this, "暂不支持", Toast.LENGTH_SHORT).show();
            else editText.setText(data.getStringExtra("result"));
        }
    }

    @Override public void onBackPressed() {
        // Copies the history into a set for storage, so the saved copy does not keep the
        // newest-first order.
        PrefsHelper.getInstance().putStringSet2("history_customs_status", new androidx.collection.ArraySet<String>(history));
        finish();
    }

    /**
     * Handles the top bar's left button the same way as onBackPressed: save the history, then
     * finish.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_left:
                PrefsHelper.getInstance().putStringSet2("history_customs_status", new androidx.collection.ArraySet<String>(history));
                finish();
                break;
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4096:
                // An empty grant array, as when the permission dialog is interrupted, does
                // nothing.
                if (grantResults.length <= 0) return ;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(CustomsStatusActivity.this, ScanningActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * Tests camera access by opening the back camera: a RuntimeException from open leaves the
     * result false, while a successful open is released at once in finally so the scanner can open
     * it afterwards.
     */
    public boolean isCameraAvailable() {
        boolean avaiable = false;
        Camera camera = null;
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            avaiable = true;
        } catch (RuntimeException e) {
            Log.d(tag, "Xiaomi lollipop not granted camera permission");
        } finally {
            if (camera != null) {
                avaiable = true;
                camera.release();
            }
        }
        return avaiable;
    }

    /**
     * The service takes the bill of lading number first and the declaration number second, with
     * the unused one sent as an empty string; declaration "123" becomes getStatus("", "123").
     */
    private Observable<StatusList> queryStatus(String input) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_bill_of_lading) return ApiClient.getStatusService().getStatus(input, "");
        else return ApiClient.getStatusService().getStatus("", input);
    }

    /**
     * A null record list is treated as empty, so the list is cleared and the not-found toast
     * shows; the dialog opened in click is closed either way.
     */
    private void onQuerySuccess(StatusList statusList) throws Exception {
        records.clear();
        if (statusList.getRecordList() != null) records.addAll(statusList.getRecordList());
        resultAdapter.notifyDataSetChanged();
        dismissDialog();
        if (statusList.getRecordList() == null || statusList.getRecordList().size() == 0) {
            Toast.makeText(this, "未查询到数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The result list is left unchanged, so the previous search's rows stay on screen.
     */
    private void onQueryError(Throwable t) throws Exception {
        dismissDialog();
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any id other than the bill of lading button gets the customs declaration hint.
     */
    private void updateHint(RadioGroup group, int id) {
        if (id == R.id.radio_bill_of_lading) {
            editText.setHint("请填写提单号");
        } else {
            editText.setHint("请输入报关单号");
        }
    }
}
