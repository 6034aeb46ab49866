/*
 * Shows a two-tab station screen: a ViewPager holds a StationInFragment and a
 * StationManageFragment below a strip of tab texts and icons. initUI creates the fragments, binds
 * views with Butter Knife, and wires up the adapter and a page-change listener. Tab taps move the
 * pager and restyle the strip through updateTabs. A page selection also updates the title and
 * calls lazyLoad on that page. currentIndex is the shared selected position, and tabTitles,
 * tabTexts, tabIcons and pages are all indexed by that same position.
 */
package cn.sd.station;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import com.belvolio.logistics.BaseActivity;

public class StationMainActivity extends BaseActivity {

    @BindView(R.id.title_station_1)
    protected TextView mStation1;

    @BindView(R.id.title_station_2)
    protected TextView mStation2;

    @BindView(R.id.main_pager)
    protected ViewPager mPager;

    @BindView(R.id.img_station_1)
    ImageView imgStation1;

    @BindView(R.id.img_station_2)
    ImageView imgStation2;

    private String[] tabTitles;
    private TextView[] tabTexts;
    private ImageView[] tabIcons;
    private BaseFragment[] pages;
    private StationInFragment inFragment;
    private StationManageFragment manageFragment;
    private Unbinder unbinder;

    private FragmentManager fragmentManager;

    /**
     * Selected tab position, set by both onClick and onPageSelected and read by updateTabs.
     */
    private int currentIndex;

    // Per tab: selected icon at i * 2, unselected icon at i * 2 + 1
    private int[] drawableIds = {
            R.drawable.station_in_selected,
            R.drawable.station_in_unselected,
            R.drawable.station_manage_selected,
            R.drawable.station_manage_unselected
    };

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Titles are indexed by page position; index 0 is shown at start.
        tabTitles = new String[]{"集装箱信息","收箱信息管理"};
        inFragment=new StationInFragment();
        manageFragment=new StationManageFragment();

        this.addContentView(R.layout.activity_station);
        // Binding must follow addContentView. The arrays below are filled from the bound fields
        // and would otherwise hold nulls.
        unbinder = ButterKnife.bind(this);
        tabTexts = new TextView[]{mStation1, mStation2};
        tabIcons = new ImageView[]{imgStation1, imgStation2};
        pages = new BaseFragment[]{inFragment,manageFragment};
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new StationPagerAdapter(fragmentManager);
        // With two pages, a limit of 1 keeps both fragments alive while either one is shown.
        mPager.setOffscreenPageLimit(1);
        // The title texts get the activity itself as their listener, while the tab containers
        // reach onClick through @OnClick. onClick handles both sets of ids.
        mStation1.setOnClickListener(this);
        mStation2.setOnClickListener(this);
        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(pageChangeListener);
        // Only the title is set here; tab icons and colors keep their layout state until
        // updateTabs first runs.
        titleText.setText(tabTitles[0]);


    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            titleText.setText(tabTitles[currentIndex]);
            updateTabs();
            // lazyLoad goes to the fragment that instantiateItem recorded for this position.
            pages[position].lazyLoad();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Example with currentIndex 1: tab 0 gets drawableIds[1] (station_in_unselected) and
     * text_hint, and tab 1 gets drawableIds[2] (station_manage_selected) and colorPrimary.
     */
    private void updateTabs() {

        for (int i = 0; i < tabTexts.length; i++) {
            tabIcons[i].setImageDrawable(getResources().getDrawable(drawableIds[currentIndex == i ? i * 2 : (i * 2) + 1]));
            tabTexts[i].setTextColor(getResources().getColor(currentIndex == i ? R.color.colorPrimary : R.color.text_hint));
        }
    }

    @Override
    @OnClick({R.id.tab_station_1, R.id.tab_station_2})
    public void onClick(View v) {
        // Each tab has two ids, the title text and the tab container, handled in one branch.
        // currentIndex is set and updateTabs is called here directly, not only through
        // onPageSelected.
        switch (v.getId()) {
            case R.id.title_station_1:
            case R.id.tab_station_1:
                currentIndex = 0;
                mPager.setCurrentItem(0);
                updateTabs();
                break;
            case R.id.title_station_2:
            case R.id.tab_station_2:
                currentIndex = 1;
                mPager.setCurrentItem(1);
                updateTabs();
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onBackPressed() {
        // Closes the activity with finish() rather than the default back handling.
        finish();
    }

    @Override
    protected void freeMe() {
        // unbinder stays null if freeMe runs before initUI has bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private StationPagerAdapter pagerAdapter;

    /**
     * getItem returns the fragments created in initUI, not new ones per call; pages follows the
     * instances actually attached, including restored ones. The count follows tabTexts.
     */
    private class StationPagerAdapter extends FragmentPagerAdapter {

        public StationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, one per tab text.
            return tabTexts.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment is already attached for the
            // position.
            Log.e("pageAdapter", "getItem: position = " + position);
            switch (position) {
                case 0:
                    return inFragment;
                case 1:
                    return manageFragment;
                default:
                    // Not reached while the count is two.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Every page must be a BaseFragment or this cast throws.
            pages[position] = (BaseFragment) item;
            return item;
        }

    }
}
