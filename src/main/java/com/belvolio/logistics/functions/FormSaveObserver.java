/*
 * Handles the reply to an add form's save request on behalf of the given activity. A progress
 * dialog opens on subscribe and closes on any reply or error. A success finishes the form, and
 * every failure keeps the form open with a message.
 */
package com.belvolio.logistics.functions;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.R;
import com.brisatro.logistics.common.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Result of a motorcade add form's save: code 0 closes the form with RESULT_OK, anything else
 * shows the server's message.
 */
public class FormSaveObserver implements Observer<JSONObject> {
    private final BaseActivity form;

    public FormSaveObserver(BaseActivity form) {
        this.form = form;
    }

    @Override
    public void onSubscribe(Disposable d) {
        form.createDialog(false);
    }

    @Override
    public void onNext(JSONObject result) {
        form.dismissDialog();
        if (result != null && result.getIntValue("code") == 0) {
            ToastUtil.showToastRes(form, R.string.operation_success);
            // RESULT_OK is what makes MotorcadeListActivity reload its list when it opened this
            // form with REQUEST_ADD.
            form.setResult(Activity.RESULT_OK);
            form.finish();
        } else {
            // A null reply falls back to the generic failure text; a non-zero code shows the
            // server's msg as given.
            form.showMessage(result == null ? form.getString(R.string.operation_failed) : result.getString("msg"));
        }
    }

    @Override
    public void onError(Throwable e) {
        form.dismissDialog();
        form.showMessage(form.getString(R.string.operation_failed));
    }

    @Override
    public void onComplete() {
    }
}
