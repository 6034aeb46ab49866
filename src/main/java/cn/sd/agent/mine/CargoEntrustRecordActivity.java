/*
 * Shows two tabs over a ViewPager, each page a CargoEntrustRecordFragment whose "type" argument
 * says which record list it shows. initUI sets the layout and top bar, binds views, links the tab
 * strip to the pager and installs the adapter, which takes its titles from the list filled just
 * before. Both the back key and the top-left bar button close the activity.
 */
package cn.sd.agent.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.singlewindow.R;

import com.belvolio.logistics.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CargoEntrustRecordActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<String> titles;
    /**
     * 重载此方法实现Activity逻辑
     *
     * @param savedInstanceState
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_cargo_entrust_record);
        setTopBar(R.drawable.dr_icon_back, R.string.cargo_entrust_record, 0);
        ButterKnife.bind(this);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Linking before the adapter exists works because the TabLayout rebuilds its tabs when the
        // pager's adapter is set, taking each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        titles = new ArrayList<>();
        titles.add("发送记录");
        titles.add("接收记录");
        // titles must be filled before this call, since getPageTitle reads it by position while
        // the tabs are built.
        viewPager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * 系统返回按钮响应
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @OnClick(R.id.base_top_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_left:
                finish();
                break;
        }
    }

    @Override
    protected void freeMe() {

    }

    private class RecordPagerAdapter extends FragmentStatePagerAdapter {
        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page index becomes the fragment's type, so page 0 gets type 0 and page 1 gets
            // type 1. A new fragment is built each time the pager asks for a page.
            Fragment fragment = new CargoEntrustRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two entries in titles; a larger count would make
            // getPageTitle read past the end of the list.
            return 2;
        }
    }
}
