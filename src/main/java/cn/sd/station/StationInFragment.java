package cn.sd.station;

import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * First page of StationMainActivity: look up a container by bill and container number and record
 * its receipt at the station.
 */
public class StationInFragment extends StationInBaseFragment {

    @Override
    protected void initViews(LayoutInflater inflater) {
        editable = true;
        searchArea.setVisibility(View.VISIBLE);
    }

    /**
     * The saved record appears in the list of the second page, and here as saved (with its fees
     * and photos).
     */
    @Override
    protected void reloadAfterSave() {
        EventBus.getDefault().post(new CntrModifiedEvent());
        searchContainer(true, null);
    }
}
