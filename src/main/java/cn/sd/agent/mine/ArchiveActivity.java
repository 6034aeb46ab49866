/*
 * Shows the archive screen as two tabs, each backed by an ArchiveFragment. initUI links the
 * TabLayout to the ViewPager and installs ArchivePagerAdapter. The adapter's getPageTitle supplies
 * the tab labels from tabTitles, and its getItem passes the page position as the fragment's "type"
 * argument.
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

public class ArchiveActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Labels in page order; getPageTitle indexes into it, so it must hold at least getCount
     * entries.
     */
    private List<String> tabTitles;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_cargo_entrust_record);
        setTopBar(R.drawable.dr_icon_back, "归档管理", 0);
        ButterKnife.bind(this);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        tabTitles = new ArrayList<>();
        tabTitles.add("已归档");
        tabTitles.add("取消归档");
        viewPager.setAdapter(new ArchivePagerAdapter(getSupportFragmentManager()));
        // ViewPager raises values below 1 to 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The annotation binds top-left clicks to this method; other ids fall to default and do
     * nothing.
     */
    @OnClick(R.id.base_top_left)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_left:
                finish();
                break;
            default:
                break;
        }
    }

    private class ArchivePagerAdapter extends FragmentStatePagerAdapter {

        public ArchivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ArchiveFragment fragment = new ArchiveFragment();
            Bundle bundle = new Bundle();
            // Position 0, the first tab, gives type 0 and position 1 gives type 1.
            bundle.putInt("type", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages to match the two titles in tabTitles.
            return 2;
        }
    }
}
