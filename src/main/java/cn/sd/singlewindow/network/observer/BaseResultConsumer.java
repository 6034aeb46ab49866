/*
 * Unwraps a ResultBean for subscribe(): successful results go to onSuccess, and failures throw an
 * Exception carrying failReason, so RxJava routes them to the error consumer.
 */
package cn.sd.singlewindow.network.observer;

import cn.sd.singlewindow.repository.bean.ResultBean;

import io.reactivex.functions.Consumer;

public abstract class BaseResultConsumer<T extends ResultBean> implements Consumer<T> {
    @Override
    public void accept(T t) throws Exception {
        if (t.isSuccess()) {
            onSuccess(t);
        } else {
            throw new Exception(t.getFailReason());
        }
    }

    public abstract void onSuccess(T t);
}
