/*
 * Fetches one receipt's detail through WebRequest and shows each field of its "data" object as a
 * "key：value" row in a plain list. initUI builds the list and its adapter before loadReceipt
 * starts the request, so the observer can refill the infos list the adapter shares and then
 * refresh it. A reply that is null or not "success" is passed into the same observer's onError, so
 * both failure paths close the progress dialog and show one message.
 */
package cn.sd.agent.changable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电子设备交接单详情: loads one receipt by the "receiptId" extra (from the archive when "from" is
 * "archive") and lists its fields.
 */
public class EReceiptDetailActivity extends BaseActivity {
    private ListView infoList;
    /**
     * Backing list of the adapter; it is cleared and refilled in place rather than replaced,
     * because the ArrayAdapter holds this same instance.
     */
    private final List<String> infos = new ArrayList<>();
    private ArrayAdapter<String> infoAdapter;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_e_receipt_detail);
        setTopBar(R.drawable.icon_back, "电子设备交接单详情", 0);
        infoList = findViewById(R.id.receipt_infos);
        infoAdapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown_item, infos);
        infoList.setAdapter(infoAdapter);
        loadReceipt(getIntent().getStringExtra("receiptId"));
    }

    private void loadReceipt(String receiptId) {
        // Progress dialog opened before the request; onNext and onError each dismiss it first.
        createDialog(true);
        Observer<JSONObject> observer = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                dismissDialog();
                if (jsonObject == null || !jsonObject.getBooleanValue("success")) {
                    // A failed reply goes through onError with failReason as its message; a null
                    // or empty reason falls back to the operation_failed string there.
                    onError(new Throwable(jsonObject == null ? null : jsonObject.getString("failReason")));
                    return;
                }
                JSONObject data = jsonObject.getJSONObject("data");
                infos.clear();
                if (data != null) {
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        // Null values print as empty, e.g. {"no":"A1","memo":null} gives the rows
                        // "no：A1" and "memo："; row order follows the JSONObject's entry order.
                        infos.add(entry.getKey() + "：" + (entry.getValue() == null ? "" : entry.getValue()));
                    }
                }
                infoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? getString(R.string.operation_failed) : e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        // The two endpoints take their arguments in different order: an "archive" source uses
        // getReceiptDetail, and any other or missing "from" uses showReceiptDetail.
        if ("archive".equals(getIntent().getStringExtra("from"))) {
            WebRequest.getInstance().getReceiptDetail(observer, receiptId);
        } else {
            WebRequest.getInstance().showReceiptDetail(receiptId, observer);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_top_left) {
            finish();
        }
    }
}
