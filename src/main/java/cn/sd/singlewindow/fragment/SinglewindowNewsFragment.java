/*
 * Shows news in tabs. onCreateView places the title below the status bar, registers with EventBus,
 * links the scrollable TabLayout to the ViewPager and requests the news types. On success a new
 * NewsPagerAdapter is set with one page per type, titled by the type's name and built as a
 * SinglewindowNewsInnerFragment that receives the type under the "bean" argument. A
 * NewsTabResetEvent scrolls back to the first tab, a ValueHolder with value 1 reloads the types,
 * and request errors show as toasts.
 */
package cn.sd.singlewindow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.holder.NewsTabResetEvent;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.network.observer.BaseResultConsumer;
import cn.sd.singlewindow.network.observer.NetworkErrorConsumer;
import cn.sd.singlewindow.repository.bean.NewsTypeBean;
import cn.sd.singlewindow.repository.bean.ResultBean;
import cn.sd.singlewindow.util.ValueHolder;

import com.google.android.material.tabs.TabLayout;

import io.dcloud.common.adapter.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SinglewindowNewsFragment extends SingleWindowBaseFragment {

    @BindView(R.id.aa_news_top)
    TextView newsTop;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void reloadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news_singlewindow, null);
        ButterKnife.bind(this, root);
        ((LinearLayout.LayoutParams) newsTop.getLayoutParams()).setMargins(0, DeviceInfo.getStatusHeight(activity) + 20, 0, 0);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab titles come from the adapter's getPageTitle, so tabs appear only once loadNewsTypes
        // has set an adapter.
        tabLayout.setupWithViewPager(viewPager);

        loadNewsTypes();
        return root;
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onCreateView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadNewsTypes() {
        // Each successful call replaces the pager's adapter with a new one, so a reload rebuilds
        // every tab.
        ApiClient.getSwmobService().getNewsTypes()
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new BaseResultConsumer<ResultBean<List<NewsTypeBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<NewsTypeBean>> baseBean) {
                        try {
                            // Exceptions from building or setting the adapter are caught and only
                            // printed.
                            viewPager.setAdapter(new NewsPagerAdapter(getChildFragmentManager(), baseBean.getData()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new NetworkErrorConsumer() {
                            @Override
                            public void showError(String msg) {
                                // The message from NetworkErrorConsumer is shown as it is.
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsTabResetEvent event) {
        // Smoothly scrolls to the first tab.
        viewPager.setCurrentItem(0, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaChange(ValueHolder valueHolder) {
        // Only value 1 triggers a reload; any other value is ignored.
        if (valueHolder.getValue() == 1) {
            loadNewsTypes();
        }
    }

    private class NewsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The constructor replaces this empty list with the response's list, which getCount and
         * getItem then read directly.
         */
        private List<NewsTypeBean> newsTypes = new ArrayList<>();

        public NewsPagerAdapter(FragmentManager fm, List<NewsTypeBean> bean) {
            super(fm);
            newsTypes = bean;
        }


        @Override
        public int getCount() {
            return newsTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The adapter calls getItem when it needs a page it does not hold, so each call builds
            // a new fragment carrying its type as the "bean" argument.
            SinglewindowNewsInnerFragment fragment = new SinglewindowNewsInnerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", newsTypes.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The same list index gives the tab title, so titles and pages stay in step.
            return newsTypes.get(position).getName();
        }
    }
}
