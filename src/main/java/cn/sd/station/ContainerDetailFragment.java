package cn.sd.station;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * One station record opened by id (argument "id"), editable when the argument "modify" is true;
 * hosted by StationCntrDetailActivity1.
 */
public class ContainerDetailFragment extends StationInBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onCreateView: loadRtnPlaces opens initialSearchValue once the stations are in.
        Bundle args = getArguments();
        if (args != null) {
            initialSearchValue = args.getString("id");
            editable = args.getBoolean("modify", false);
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        // The record is opened by id, so the search fields are not needed; the host has no top bar.
        searchArea.setVisibility(View.GONE);
        title.setText(editable ? "集装箱信息修改" : "集装箱信息查看");
    }

    /**
     * Shows the record as saved and lets the list screen reload.
     */
    @Override
    protected void reloadAfterSave() {
        EventBus.getDefault().post(new CntrModifiedEvent());
        searchContainer(false, initialSearchValue);
    }
}
