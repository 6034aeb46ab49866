/*
 * Builds a region picker from a JSON string resource. onCreate parses it with Gson into two
 * parallel lists: display names and the matching region beans. onCreateView shows those names in a
 * four-column grid below a fixed grid of two provinces. Taps go to the default EventBus, as a
 * StringHolder for the fixed provinces and as an AreaCityHolder carrying the bean for the full
 * list.
 */
package cn.sd.singlewindow.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.adapter.SelectAreaAdapter;
import cn.sd.singlewindow.holder.AreaCityHolder;
import cn.sd.singlewindow.holder.StringHolder;
import cn.sd.singlewindow.repository.bean.AreaInfoBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAreaFragment extends Fragment {

    @BindView(R.id.recommend_area)
    RecyclerView recommendAreaRecyclerView;

    @BindView(R.id.all_area)
    RecyclerView allAreaRecyclerView;
    private SelectAreaAdapter allAreaAdapter;
    List<String> areaNames = new ArrayList<>();
    /**
     * Kept index-aligned with areaNames, with one entry appended per parsed region, so a grid
     * position picks the matching bean.
     */
    List<AreaInfoBean.DataBeanX.AllCitysBean> allCities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getActivity().getResources().getString(R.string.area_info);
        AreaInfoBean areaInfoBean = new Gson().fromJson(data, AreaInfoBean.class);
        // onCreate runs before onCreateView, so both lists are filled before the adapter is built
        // over areaNames.
        List<AreaInfoBean.DataBeanX.AllCitysBean> cities = areaInfoBean.getData().getAllCitys();
        for (AreaInfoBean.DataBeanX.AllCitysBean city : cities) {
            // regions without a URL get a trailing space
            if (TextUtils.isEmpty(city.getUrl())) {
                areaNames.add(city.getRegionName() + " ");
            } else {
                areaNames.add(city.getRegionName());
            }
            allCities.add(city);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_area, container, false);
        ButterKnife.bind(this, view);
        // Fixed entries, independent of the resource; their order decides the mapping in the click
        // listener below.
        List<String> provinces = new ArrayList<>();
        provinces.add("山东省");
        provinces.add("福建省");
        recommendAreaRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        SelectAreaAdapter adapter = new SelectAreaAdapter(getActivity(), provinces);
        adapter.setOnItemClickListener((v, position) -> {
            // Position 0 posts "山东"; any other position, here only 1, posts "福建".
            if (position == 0) {
                EventBus.getDefault().post(new StringHolder("山东"));
            } else {
                EventBus.getDefault().post(new StringHolder("福建"));
            }
        });
        recommendAreaRecyclerView.setAdapter(adapter);


        allAreaRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter holds areaNames itself, so it shows the names with the trailing space added
        // in onCreate.
        allAreaAdapter = new SelectAreaAdapter(getActivity(), areaNames);
        allAreaAdapter.setOnItemClickListener((v, position) -> postSelectedCity(v, position));
        allAreaRecyclerView.setAdapter(allAreaAdapter);

        return view;
    }

    private void postSelectedCity(View v, int position) {
        // Relies on allCities staying aligned with areaNames: tapping the third name posts
        // allCities.get(2).
        EventBus.getDefault().post(new AreaCityHolder(allCities.get(position)));
    }

}
