/*
 * Base for fragments hosted by SingleWindowMainActivity. onAttach stores the host, cast to that
 * type, and a main-looper Handler. showDialog and hideDialog forward to the host's dialog methods,
 * so they need onAttach to have run first. Subclasses must implement reloadData.
 */
package cn.sd.singlewindow.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.sd.singlewindow.activity.SingleWindowMainActivity;

public abstract class SingleWindowBaseFragment extends Fragment {

    protected SingleWindowMainActivity activity;
    protected Handler handler;

    protected void showDialog(boolean cancelable) {
        activity.createDialog(cancelable);
    }
    protected void hideDialog() {
        activity.dismissDialog();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to any other host throws ClassCastException here.
        activity = (SingleWindowMainActivity) context;
        handler = new Handler(Looper.getMainLooper());
    }

    public abstract void reloadData();
}
