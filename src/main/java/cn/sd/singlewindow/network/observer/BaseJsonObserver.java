/*
 * Turns a raw JSON response into success or failure callbacks tied to an activity's dialog and
 * message display. onNext checks the "success" flag, where a missing flag counts as false, and
 * otherwise routes "failReason" into onError, which shows it, runs the onRequestFinished hook and
 * hides the dialog.
 */
package cn.sd.singlewindow.network.observer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseJsonObserver implements Observer<JSONObject> {

    private BaseActivity activity;

    public BaseJsonObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JSONObject resultBean) {
        if (resultBean != null && resultBean.getBooleanValue("success")) {
            onSuccess(resultBean);
        }else{
            onError(new Throwable(resultBean!=null ? resultBean.getString("failReason") :""));
        }
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Kept when the error or its message is null or empty, e.g. a failure response without
        // failReason.
        String failReason = "加载出错";
        if(e != null){
            if(!TextUtils.isEmpty(e.getMessage())){
                failReason = e.getMessage();
            }
        }
        activity.showMessage(failReason);
        onRequestFinished();
        activity.dismissDialog();
    }

    public void onRequestFinished() {
    }

    public abstract void onSuccess(JSONObject data);

}
