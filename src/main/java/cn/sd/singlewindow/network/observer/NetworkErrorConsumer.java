package cn.sd.singlewindow.network.observer;

import g.a.s.e_2;

import java.io.IOException;

import l.h_2;

public abstract class NetworkErrorConsumer implements e_2<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        String msg = "";
        // IOException subclasses also get the network hint. The fallback message can be null, so
        // showError must accept null.
        if (throwable instanceof IOException) {
            msg = "请检查网络";
        } else if (throwable instanceof h_2) {
            msg = ((h_2) throwable).message();
        } else {
            throwable.printStackTrace();
            msg = throwable.getMessage();
        }

        showError(msg);
    }

    public abstract void showError(String msg);
}
