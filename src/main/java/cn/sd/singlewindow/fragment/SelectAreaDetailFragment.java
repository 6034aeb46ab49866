/*
 * Shows the cities of one province, passed in the arguments, as a four-column grid, and reports
 * taps and the back button through the default EventBus. onCreateView builds the adapter over the
 * areaNames list. onResume refills that same list from the "province" argument and tells the
 * adapter to redraw, so the list object must stay the one the adapter holds.
 */
package cn.sd.singlewindow.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.adapter.SelectAreaAdapter;
import cn.sd.singlewindow.holder.CloseAreaDetailEvent;
import cn.sd.singlewindow.holder.StringHolder;
import cn.sd.singlewindow.repository.bean.AreaInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAreaDetailFragment extends Fragment {

    @BindView(R.id.recommend_area)
    RecyclerView recommendAreaRecyclerView;

    /**
     * Shared with the adapter by reference. It is cleared and refilled in place rather than
     * replaced, so the adapter sees the new names.
     */
    List<String> areaNames = new ArrayList<>();
    SelectAreaAdapter adapter;
    AreaInfoBean.DataBeanX.AllCitysBean selectedProvince;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_area_detail, container, false);
        ButterKnife.bind(this, view);

        recommendAreaRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new SelectAreaAdapter(getActivity(), areaNames);
        adapter.setOnItemClickListener((view1, position) -> postSelectedRegion(view1, position));
        recommendAreaRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // Cleared first because onResume runs on every return to the screen; without it each
        // resume would append the cities again.
        areaNames.clear();
        // Requires the arguments to hold an AreaInfoBean.DataBeanX.AllCitysBean under "province".
        // onResume runs after onCreateView, so the adapter is already set when it is notified
        // below.
        selectedProvince = (AreaInfoBean.DataBeanX.AllCitysBean) bundle.getSerializable("province");
        List<AreaInfoBean.DataBeanX.AllCitysBean.DataBean> cities = selectedProvince.getData();
        for (AreaInfoBean.DataBeanX.AllCitysBean.DataBean city:cities){
            areaNames.add(city.getName());
        }
        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                EventBus.getDefault().post(new CloseAreaDetailEvent());
                break;
        }
    }


    private void postSelectedRegion(View v, int position) {
        // Every cell posts the same value, the province's region name; the tapped view and
        // position are not used.
        EventBus.getDefault().post(new StringHolder(selectedProvince.getRegionName()));
    }
}
