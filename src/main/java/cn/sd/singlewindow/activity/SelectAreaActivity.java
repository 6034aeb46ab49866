/*
 * Lets the user pick one of two regions with a radio group and, on confirm, switches the app to
 * the server address returned for that region. setupListeners preselects the saved region from
 * preferences and records each new check as selectedArea, 1 or 2. It calls changeArea only when
 * that choice differs from the saved one. changeArea shows a dialog and subscribes to the request,
 * and either handleChangeResult or onChangeError dismisses it. On success the returned address and
 * region number are stored, the API service is rebuilt, a ValueHolder(1) event is posted and the
 * screen closes, while freeMe disposes a pending request and unbinds the views.
 */
package cn.sd.singlewindow.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.util.ValueHolder;

import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.config.ServerConfig;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.driver.BaseActivity;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class SelectAreaActivity extends BaseActivity
{
  private Unbinder unbinder;

  @BindView(R.id.panel_province) protected View area;
  @BindView(R.id.pro_selected) protected RadioGroup proSelected;
  @BindView(R.id.btn_enter) protected TextView enter;
  @BindView(R.id.area_fj) protected AppCompatRadioButton radioFJ;
  @BindView(R.id.area_sd) protected AppCompatRadioButton radioSD;

  /**
   * Region read from preferences: 1 checks radioSD, 2 checks radioFJ, and the default 0 leaves
   * both unchecked.
   */
  private int savedArea = 0;
  /**
   * Stays -1 until the user checks a button, so the enter guard ignores taps made before any
   * choice.
   */
  private int selectedArea = -1;

  /**
   * Held so freeMe can dispose a request still in flight when the screen goes away.
   */
  private Disposable areaRequest;
  private void changeArea() {
    createDialog(false);
    areaRequest = ApiClient.getSwmobService()
        .getUseArea(selectedArea)
        .compose(SchedulerUtils.applySchedulers())
        .subscribe(object -> {
          handleChangeResult(object);
        }, e -> {
          onChangeError(e);
        }, () -> {
        });
  }

  private void handleChangeResult(JSONObject object) throws Exception {
    dismissDialog();
    Log.e("area", "changeArea: result = " + object);
    int result = object.getIntValue("code");
    // A code of 0 means success; any other code leaves the stored settings untouched and only
    // shows a failure toast.
    if (result == 0) {
      // The address from "data" goes into the shared ServerConfig and is also persisted with the
      // chosen region number.
      ServerConfig.serverUrl = object.getString("data");
      PrefsHelper.getInstance().putString2("key_prefer_area_url", ServerConfig.serverUrl);
      PrefsHelper.getInstance().putInt2("key_prefer_area", selectedArea);
      ToastUtil.showToast(this, "地区切换成功");
      // Runs after the new address is in ServerConfig, and before the event is posted and the
      // screen closes.
      ApiClient.initSwmobService();
      EventBus.getDefault().post(new ValueHolder(1));
      finish();
    } else {
      ToastUtil.showToast(this, "切换地区失败");
    }
  }

  private void onChangeError(Throwable e) throws Exception {
    dismissDialog();
    ToastUtil.showToast(this, "切换地区失败~");
  }

  @Override protected void initUI(Bundle savedInstanceState) {
    addContentView(R.layout.activity_use_area_select);
    setTopBar(R.drawable.icon_back, "选择地区", 0);
    unbinder = ButterKnife.bind(this);
    setupListeners();
  }
  @Override
  protected void freeMe() {
    if (areaRequest != null && !areaRequest.isDisposed()) {
      areaRequest.dispose();
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  private void setupListeners() {
    area.setVisibility(View.VISIBLE);

    // Example: a stored 1 checks radioSD; a stored 0 or any value other than 1 or 2 checks
    // nothing.
    savedArea = PrefsHelper.getInstance().getInt("key_prefer_area", 0);
    if (savedArea == 1) {
      proSelected.check(radioSD.getId());
    } else if (savedArea == 2) {
      proSelected.check(radioFJ.getId());
    }

    // Registered after the preselect above, so that check does not fire it and selectedArea stays
    // -1 until the user picks a button.
    proSelected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.area_sd:
            selectedArea = 1;
            break;
          case R.id.area_fj:
            selectedArea = 2;
            break;
        }
        Log.e("showArea", "onCheckedChanged: " + checkedId ) ;
      }
    });
    // Trace: savedArea 1, user checks FJ, selectedArea 2 differs, so changeArea runs; checking SD
    // again gives 1, equal to savedArea, and nothing happens.
    enter.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // nothing chosen yet, or the chosen area is already the saved one
        if (selectedArea <= 0 || selectedArea == savedArea) {
          return;
        }
        //execute the switch
        changeArea();
      }
    });
  }

  /**
   * Only the top bar's left button is handled, and it closes the screen like the back key.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.base_top_left:
        finish();
        break;
    }
  }

  @Override public void onBackPressed() {
    finish();
  }
}
