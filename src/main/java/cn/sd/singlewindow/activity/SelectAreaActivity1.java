/*
 * Hosts a two-step region picker made of a list fragment and a detail fragment, and performs the
 * region switch when a choice arrives over EventBus. initUI shows the list fragment and registers
 * for events. An AreaCityHolder hides the list and adds the detail fragment with the chosen
 * province, and a CloseAreaDetailEvent removes the detail and shows the list again. A StringHolder
 * triggers changeArea, which maps the value to region 1 or 2 and requests that region's server
 * address. On success the address and region are saved, the API client is rebuilt, a stored
 * password is blanked, a ValueHolder(1) is posted and the screen closes, and freeMe unregisters
 * and disposes any pending request.
 */
package cn.sd.singlewindow.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.fragment.SelectAreaDetailFragment;
import cn.sd.singlewindow.fragment.SelectAreaFragment;
import cn.sd.singlewindow.holder.AreaCityHolder;
import cn.sd.singlewindow.holder.CloseAreaDetailEvent;
import cn.sd.singlewindow.holder.StringHolder;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAreaActivity1 extends BaseActivity {

    /**
     * Launch type from the intent extra "type", default 1; only 1 opens SingleWindowMainActivity
     * after a successful switch.
     */
    private int fromType = 1;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_select_area_1);
        setTopBar(R.drawable.icon_back, "选择地区", 0);
        if(getIntent() != null){
            fromType = getIntent().getIntExtra("type",1);
        }
        // Both fragments are created once here and reused, so the two event handlers hide, add,
        // remove and show the same instances.
        areaFragment = new SelectAreaFragment();
        areaDetailFragment = new SelectAreaDetailFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame,areaFragment).addToBackStack(null).commit();
        ButterKnife.bind(this);
        // Pairs with the unregister in freeMe; without it none of the @Subscribe methods in this
        // class would be called.
        EventBus.getDefault().register(this);
    }

    SelectAreaFragment areaFragment;

    SelectAreaDetailFragment areaDetailFragment;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaCityHolder holder) {
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .hide(areaFragment)
                .add(R.id.frame,areaDetailFragment)
                .commit();

        Bundle bundle = new Bundle();
        // The chosen province reaches the detail fragment as a Serializable under the key
        // "province".
        bundle.putSerializable("province",holder.getAreaCity());
        areaDetailFragment.setArguments(bundle);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseAreaDetailEvent selected) {
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .remove(areaDetailFragment)
                .show(areaFragment)
                .commit();
    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
        if (changeRequest != null && !changeRequest.isDisposed()) {
            changeRequest.dispose();
        }
    }

    /**
     * Held so freeMe can dispose a region request still running when the screen is torn down.
     */
    private Disposable changeRequest;

    private void handleChangeResult(int areaNo,JSONObject object) throws Exception {
        dismissDialog();
        Log.e("area", "changeArea: result = " + object);
        // Code 0 is success; any other code skips all stores and only shows the failure toast.
        int result = object.getIntValue("code");
        if (result == 0) {
            ServerConfig.serverUrl = object.getString("data");
            PrefsHelper.getInstance().putString2("key_prefer_area_url", ServerConfig.serverUrl);
            PrefsHelper.getInstance().putInt2("key_prefer_area", areaNo);
            ToastUtil.showToast(this, "地区切换成功");
            ApiClient.initSwmobService();

            //清理密码
            PrefsHelper.getInstance().putString2("key_prefer_password_global","");
            EventBus.getDefault().post(new ValueHolder(1));
            finish();

            // The main screen is started after finish with SINGLE_TOP, so an instance already at
            // the top of the task takes the intent instead of a new copy being created.
            if(fromType == 1){
                Intent intent = new Intent(this,SingleWindowMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }


        } else {
            ToastUtil.showToast(this, "切换地区失败");
        }
    }

    private void onChangeError(Throwable e) throws Exception {
        dismissDialog();
        ToastUtil.showToast(this, "切换地区失败~");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeArea(StringHolder holder) {
        //先判断  地区  1-山东  2-福建
        int selectedArea;
        // Equality is tested on the literal, so a null or any other value falls through to region
        // 2 without an exception.
        if("山东".equals(holder.getValue())){
            selectedArea = 1;
        }else{
            selectedArea = 2;
        }
        createDialog(false);
        // Effectively final copy, so the lambda can capture it and pass the same region number on
        // to handleChangeResult.
        int finalSelectedArea = selectedArea;
        changeRequest = ApiClient.getSwmobService()
                .getUseArea(selectedArea)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe((s) -> {
                    handleChangeResult(finalSelectedArea,s);
                }, this::onChangeError,() -> {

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
