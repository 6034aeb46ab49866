package cn.sd.station;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belvolio.logistics.BaseActivity;

/**
 * Base of the station pages: keeps the host BaseActivity (as activity and mActivity) and loads the
 * page's data when the host shows the page.
 */
public class BaseFragment extends Fragment {

    protected BaseActivity activity;
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity (StationMainActivity, StationCntrDetailActivity1).
        activity = (BaseActivity) context;
        mActivity = activity;
    }

    /**
     * Called by the host when this page is selected.
     */
    public void lazyLoad() {
        loadData();
    }

    public void loadData() {
    }
}
