/*
 * Maps a stream error to a user-facing message for showError: IO failures get a fixed
 * check-network text, HTTP errors their status message, and others their own message, which may be
 * null.
 */
package cn.sd.singlewindow.network.observer;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class NetworkErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        String msg = "";
        if (throwable instanceof IOException) {
            msg = "请检查网络";
        } else if (throwable instanceof HttpException) {
            msg = ((HttpException) throwable).message();
        } else {
            throwable.printStackTrace();
            msg = throwable.getMessage();
        }

        showError(msg);
    }

    public abstract void showError(String msg);
}
