/*
 * Base fragment that caches, on attach, its host activity, a main-thread handler and a layout
 * inflater for subclasses to use.
 */
package cn.sd.agent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.belvolio.logistics.BaseActivity;

public class AgentBaseFragment extends Fragment {

    protected BaseActivity activity;
    protected Handler mainHandler;
    protected LayoutInflater layoutInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host context is a BaseActivity, so this
        // fragment only attaches inside one.
        activity = (BaseActivity) context;
        mainHandler = new Handler(Looper.getMainLooper());
        layoutInflater = LayoutInflater.from(context);
    }
}
