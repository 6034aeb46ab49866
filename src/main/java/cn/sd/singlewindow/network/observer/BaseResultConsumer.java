package cn.sd.singlewindow.network.observer;

import cn.sd.singlewindow.repository.bean.ResultBean;

import g.a.s.e_2;

public abstract class BaseResultConsumer<T extends ResultBean> implements e_2<T> {
    @Override
    public void accept(T t) throws Exception {
        // A failed result becomes a thrown Exception carrying its failReason; t must not be null.
        if (t.isSuccess()) {
            onSuccess(t);
        } else {
            throw new Exception(t.getFailReason());
        }
    }

    public abstract void onSuccess(T t);
}
