/*
 * Base for fragments hosted by MainActivity: on attach it keeps the host as a typed reference and
 * makes a main-thread Handler for subclasses to post UI work.
 */
package com.belvolio.logistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belvolio.logistics.main.MainActivity;

public class BaseFragment extends Fragment {
    protected MainActivity activity;
    protected Handler handler;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other host.
        activity = (MainActivity) context;
        handler = new Handler(Looper.getMainLooper());


    }
}
