/*
 * Base for fragments that need their host MainActivity and a main-thread Handler; subclasses
 * define refresh().
 */
package com.brisatro.logistics.driver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brisatro.logistics.driver.main.MainActivity;

public abstract class BaseFragment extends Fragment {

    protected MainActivity mainActivity;
    protected Handler handler;

    public abstract void refresh();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes every host is a MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity)context;
        handler = new Handler(Looper.getMainLooper());
    }
}
