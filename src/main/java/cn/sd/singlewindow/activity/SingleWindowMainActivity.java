/*
 * Runs the main screen: a three-page ViewPager for home, news and mine, with a tab bar of labels
 * and icons kept in step with the current page. initUI builds the fragments and the parallel
 * arrays of titles, labels and icons. It then installs the pager adapter and page listener, checks
 * for an app update with the installed version code, and registers for EventBus events. Tab clicks
 * and swipes both set currentIndex and call updateTabs. onPageSelected, reached by swipes and by
 * setCurrentItem when the page actually changes, also sets the title and asks the new page to
 * reload; freeMe unbinds the views and unregisters from EventBus.
 */
package cn.sd.singlewindow.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.fragment.SingleWindowBaseFragment;
import cn.sd.singlewindow.fragment.SinglewindowHomeFragment;
import cn.sd.singlewindow.fragment.SinglewindowMineFragment;
import cn.sd.singlewindow.fragment.SinglewindowNewsFragment;
import cn.sd.singlewindow.holder.ShowNewsEvent;
import cn.sd.singlewindow.util.CheckUpdateManager;

import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleWindowMainActivity extends BaseActivity {

    @BindView(R.id.main_info) protected TextView mInfo;
    @BindView(R.id.main_community) protected TextView mCommunity;
    @BindView(R.id.main_mine) protected TextView mMine;
    @BindView(R.id.main_pager) protected ViewPager mPager;
    @BindView(R.id.home_img) ImageView homeImg;
    @BindView(R.id.news_img) ImageView newsImg;
    @BindView(R.id.mine_img) ImageView mineImg;

    private Unbinder unbinder;

    private static String TAG = "SingleWindowMainActivity";
    private MainPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private String[] tabTitles;
    private TextView[] tabLabels;
    private ImageView[] tabIcons;
    private SinglewindowHomeFragment homeFragment;
    private SinglewindowNewsFragment newsFragment;
    private SinglewindowMineFragment mineFragment;
    /**
     * Same order as the tabs, 0 home, 1 news, 2 mine; onPageSelected indexes it to reload the page
     * that is shown.
     */
    private SingleWindowBaseFragment[] pages;
    /**
     * Selected tab index in 0..2, which updateTabs reads to choose icons and text colors.
     */
    private int currentIndex;
    /**
     * Two entries per tab: the selected icon at i*2 and the unselected icon at i*2+1, so tab 1
     * uses entry 2 when selected and 3 otherwise.
     */
    private int[] tabIconResIds = new int[] {
            R.drawable.aa_home_selected, R.drawable.aa_home_unselected,
            R.drawable.aa_news_selected, R.drawable.aa_news_unselected,
            R.drawable.aa_mine_selected, R.drawable.aa_mine_unselected,
    };

    @Override
    protected void initUI(Bundle savedInstanceState) {
        Log.i(TAG, "start---");
        tabTitles = new String[] { "首页", "资讯", "我的" };
        homeFragment = new SinglewindowHomeFragment();
        newsFragment = new SinglewindowNewsFragment();
        mineFragment = new SinglewindowMineFragment();
        pages = new SingleWindowBaseFragment[] {homeFragment, newsFragment, mineFragment};

        // The layout must be added before ButterKnife.bind finds its views, and the label and icon
        // arrays are built after binding because they hold the bound views.
        addContentView(R.layout.activity_singlewindowmain);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tabLabels = new TextView[] { mInfo, mCommunity, mMine };
        tabIcons = new ImageView[] { homeImg, newsImg, mineImg };
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MainPagerAdapter(fragmentManager);
        // With three pages and a limit of 2 on each side, every page stays created once loaded.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(pageChangeListener);
        try {
            Log.e(TAG, "checkUpdate: " );
            // The installed versionCode is handed to the update check; if the package lookup
            // fails, the check is skipped and only logged.
            CheckUpdateManager.checkUpdate(this,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, false);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "checkUpdate error: " + e.getStackTrace());
            e.printStackTrace();
        }

        LoginManager.getInstance().setContext(this);

    }
    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initWindow() {
        applyWindowMode(false);
    }

    private void updateTabs() {
        for (int i = 0; i < tabLabels.length; i++) {
            // Trace for currentIndex 1: tab 0 gets entry 1 (home unselected), tab 1 gets entry 2
            // (news selected), and tab 2 gets entry 5 (mine unselected).
            tabIcons[i].setImageDrawable(getResources().getDrawable(tabIconResIds[currentIndex == i ? i * 2 : i * 2 + 1]));
            tabLabels[i].setTextColor(getResources().getColor(currentIndex == i ? R.color.aa_home_tab_selected : R.color.text_hint));
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            // titleText belongs to the inherited top bar, and its text follows tabTitles in the
            // same index order as the pages.
            titleText.setText(tabTitles[currentIndex]);
            updateTabs();
            // Every selection asks the newly shown page to reload its data.
            pages[position].reloadData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    @OnClick({R.id.home_tab, R.id.news_tab,R.id.mine_tab})
    public void onClick(View v) {
        // Each tab sets currentIndex and refreshes the tab bar at once, and setCurrentItem also
        // fires onPageSelected when the page changes, which refreshes the tabs again and reloads
        // that page.
        switch (v.getId()) {
            case R.id.home_tab:
                currentIndex = 0;
                mPager.setCurrentItem(0);
                updateTabs();
                break;
          case R.id.news_tab:
                currentIndex = 1;
                mPager.setCurrentItem(1);
                updateTabs();
                break;
            case R.id.emptier:
                currentIndex = 2;
                mPager.setCurrentItem(2);
                updateTabs();
                break;
            case R.id.mine_tab:
                currentIndex = 2;
                mPager.setCurrentItem(2);
                updateTabs();
                break;
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowNewsEvent selected) {
        // Scrolls smoothly to the news page; onPageSelected then updates the index, title and tabs
        // and reloads the page.
        mPager.setCurrentItem(1, true);
    }


    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the tab label array, so there are three pages.
            return tabLabels.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the fragments built in initUI rather than new ones; a position outside
            // 0..2 returns null.
            Log.e("pageAdapter", "getItem: position = " + position);
            switch (position) {
                case 0:
                    return homeFragment;
                case 1:
                    return newsFragment;
                case 2:
                    return mineFragment;
            }
            return null;
        }
    }
}
