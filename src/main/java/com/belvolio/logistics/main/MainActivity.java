/*
 * Hosts a two-page ViewPager, with HomeFragment2 at index 0 and MineFragment at index 1, both
 * created once in initUI. Taps on the two tab labels move the pager. Every page change, swipes
 * included, runs selectTab to update the title and the highlighted label. The community label from
 * the layout is hidden.
 */
package com.belvolio.logistics.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.LoginManager;
import com.belvolio.logistics.R;

/**
 * 车队主界面: a pager with the menu tiles (首页) and the account page (我的); the tab labels switch
 * pages.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_info)
    protected TextView mInfo;
    @BindView(R.id.main_community)
    protected TextView mCommunity;
    @BindView(R.id.main_mine)
    protected TextView mMine;
    @BindView(R.id.main_pager)
    protected ViewPager mPager;
    private Unbinder unbinder;

    /**
     * Indexed by page position, so it must keep the same length and order as pages.
     */
    private String[] tabTitles = new String[]{"首页", "我的"};
    private Fragment[] pages;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.mr_layout_activity_main);
        // Binding must precede every use of the bound views below.
        unbinder = ButterKnife.bind(this);
        LoginManager.getInstance().setContext(this);
        setTopBar(0, tabTitles[0], 0);
        // Built before the adapter is set, since getCount and getItem read this array.
        pages = new Fragment[]{new HomeFragment2(), new MineFragment()};
        // 车队端没有社区页
        mCommunity.setVisibility(View.GONE);
        // The activity itself handles these clicks in onClick.
        mInfo.setOnClickListener(this);
        mMine.setOnClickListener(this);
        mPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // ViewPager does not call onPageSelected for the page it starts on, so the first tab is
        // selected by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        titleText.setText(tabTitles[position]);
        mInfo.setSelected(position == 0);
        // With two tabs, position 1 clears the first label's selection and sets the second's.
        mMine.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_info) {
            mPager.setCurrentItem(0);
        } else if (id == R.id.main_mine) {
            mPager.setCurrentItem(1);
        }
    }

    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Serves the pages array of the enclosing activity, so its count always matches tabTitles as
     * long as both stay two long.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initUI rather than new ones. FragmentPagerAdapter
            // asks for a position only when its fragment manager holds no fragment for it yet.
            return pages[position];
        }
    }
}
