/*
 * Hosts a three-page main screen: a ViewPager with home, changeable-bill query and mine fragments
 * under a bottom tab bar. initUI builds the fragments, binds the views, wires the pager and
 * registers for EventBus events, and freeMe undoes the binding and registration. The selected tab
 * lives in currentTab, and updateTabs pushes it to the icons and labels after tab clicks and pager
 * changes. Batch mode, reported through onBatchModeChanged, is passed to the pager, hides the tab
 * bar and turns Back into a batch-cancel event. Dictionary data is fetched two seconds after start
 * when the application has none cached.
 */
package cn.sd.agent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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

import cn.sd.agent.changable.HuodaiChangeableBillQueryFragment;
import cn.sd.agent.main.HuodaiMainFragment;
import cn.sd.agent.main.NewEntrustActivity;
import cn.sd.agent.mine.HuodaiMineFragment;
import cn.sd.agent.model.CancelBatchEvent;
import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.holder.AddEntrustEvent;
import cn.sd.singlewindow.holder.SwitchToChangeableEvent;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.widget.MyViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.belvolio.logistics.server.Entity.DictNewEntrustData;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货代业务主页
 */
public class HuodaiMainActivity extends BaseActivity {
    @BindView(R.id.main_info)
    protected TextView mInfo;
    @BindView(R.id.main_community)
    protected TextView mCommunity;
    @BindView(R.id.main_mine)
    protected TextView mMine;
    @BindView(R.id.main_pager)
    protected MyViewPager mPager;
    @BindView(R.id.mine_img)
    ImageView mineImg;
    @BindView(R.id.home_img)
    ImageView homeImg;
    @BindView(R.id.news_img)
    ImageView newsImg;
    @BindView(R.id.huodai_bottom_tab)
    View viewBottomTab;
    private Unbinder unbinder;
    /**
     * Position of the selected page, 0 to 2; updateTabs reads it to choose icons and colours.
     */
    private int currentTab;
    private String[] tabTitles;
    private TextView[] tabTexts;
    private ImageView[] tabIcons;
    /**
     * Icons come in selected/unselected pairs per tab: tab i uses index 2*i when selected and
     * 2*i+1 otherwise, so tab 1 maps to 2 or 3. The order must match tabIcons.
     */
    private int[] tabIconResIds = {
            R.drawable.work_selected, R.drawable.work_unselected,
            R.drawable.changebillquery_selected, R.drawable.changebillquery_unselected,
            R.drawable.huodai_mine_selected, R.drawable.huodai_mine_unselected
    };

    private HuodaiMainFragment homeFragment;
    private HuodaiChangeableBillQueryFragment changeableFragment;
    private HuodaiMineFragment mineFragment;
    /**
     * Indexed by pager position, so onPageSelected can refresh the page that became visible; the
     * order must match getItem in the adapter.
     */
    private HuodaiBaseFragment[] fragments;

    private FragmentManager fragmentManager;
    private MainPagerAdapter pagerAdapter;
    private DictNewEntrustData dictData;
    /**
     * True when Back should close the activity; it is false while batch mode is on.
     */
    private boolean backPressExit = true;

    /**
     * Repaints every tab from currentTab. For example, with currentTab 2, tab 0 gets icon index 1
     * and the hint colour, while tab 2 gets index 4 and colorPrimary.
     */
    private void updateTabs() {
        for (int i = 0; i < tabTexts.length; i++) {
            tabIcons[i].setImageDrawable(getResources().getDrawable(tabIconResIds[currentTab == i ? i * 2 : i * 2 + 1]));
            tabTexts[i].setTextColor(getResources().getColor(currentTab == i ? R.color.colorPrimary : R.color.text_hint));
        }
    }

    /**
     * Releases the view bindings and the EventBus registration made in initUI; unbinder is null if
     * initUI never reached the bind call.
     */
    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        tabTitles = new String[]{
                getString(R.string.huodai_main_tab_work),
                getString(R.string.huodai_main_tab_change_bill_query),
                getString(R.string.huodai_main_tab_mine)
        };
        homeFragment = new HuodaiMainFragment();
        changeableFragment = new HuodaiChangeableBillQueryFragment();
        mineFragment = new HuodaiMineFragment();
        addContentView(R.layout.activity_huodai);
        // The layout has to be added before binding, because ButterKnife looks the annotated views
        // up inside it.
        unbinder = ButterKnife.bind(this);
        // A non-empty JUMP_TO_CHANGEABLE extra is passed on as a fragment argument. This has to
        // happen before the pager adds the fragment, since arguments cannot be set on a fragment
        // whose state has been saved.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("JUMP_TO_CHANGEABLE"))) {
            Bundle bd = new Bundle();
            bd.putString("JUMP_TO_CHANGEABLE", getIntent().getStringExtra("JUMP_TO_CHANGEABLE"));
            changeableFragment.setArguments(bd);
        }
        // These three arrays are parallel and indexed by tab position 0 to 2; updateTabs and
        // onPageSelected depend on the shared order.
        tabTexts = new TextView[]{mInfo, mCommunity, mMine};
        tabIcons = new ImageView[]{homeImg, newsImg, mineImg};
        fragments = new HuodaiBaseFragment[]{
                homeFragment, changeableFragment, mineFragment
        };

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MainPagerAdapter(fragmentManager);
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate the
        // fragments' views.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(pageChangeListener);
        // The jump to page 1 waits for the first layout pass, and the listener removes itself so
        // it runs only once.
        mPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!TextUtils.isEmpty(getIntent().getStringExtra("JUMP_TO_CHANGEABLE"))) {
                    mPager.setCurrentItem(1);
                }
            }
        });
        // Dictionary data is loaded only when the app-wide cache is empty. The two-second delay
        // runs on RxJava's computation scheduler, so loadDictData starts off the main thread.
        if(MyApplication.dictNewEntrustData == null){
            Observable.just("").delay(2l, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    loadDictData();
                }
            });
        }
        // Registered after the views are bound, because both event handlers use mPager or start
        // activities.
        EventBus.getDefault().register(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Runs when the page changes, from a swipe or from setCurrentItem. It records the tab,
        // sets the title from tabTitles, repaints the tabs and asks the now-visible fragment to
        // reload its data.
        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            titleText.setText(tabTitles[currentTab]);
            updateTabs();
            fragments[position].refreshData();
        }
    };

    /**
     * Tab clicks set currentTab and move the pager. If the page actually changes, onPageSelected
     * repeats the repaint and also refreshes the fragment; a tap on the current tab only repaints.
     */
    @Override
    @OnClick({R.id.home_tab, R.id.news_tab, R.id.mine_tab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_tab:
                currentTab = 1;
                mPager.setCurrentItem(currentTab);
                updateTabs();
                break;
            case R.id.emptier:
            case R.id.mine_tab:
                currentTab = 2;
                mPager.setCurrentItem(currentTab);
                updateTabs();
                break;
            case R.id.home_tab:
                currentTab = 0;
                mPager.setCurrentItem(currentTab);
                updateTabs();
                break;
        }
    }

    /**
     * Back normally finishes the activity. In batch mode it posts CancelBatchEvent instead and
     * resets the flag, so the next Back finishes even if onBatchModeChanged(false) never arrives.
     */
    @Override
    public void onBackPressed() {
        if (backPressExit) {
            finish();
        } else {
            EventBus.getDefault().post(new CancelBatchEvent());
            backPressExit = true;
        }
    }

    /**
     * Delivered on the main thread, where the pager may be changed; moving to page 1 also triggers
     * onPageSelected's refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchToChangeableEvent event) {
        mPager.setCurrentItem(1);
    }

    /**
     * Each AddEntrustEvent opens a new NewEntrustActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddEntrustEvent event) {
        startActivity(new Intent(this, NewEntrustActivity.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
    }

    /**
     * Fetches business dictionaries. A null response or a false success flag is routed to onError,
     * which does nothing, so the cache stays empty.
     */
    private void loadDictData() {
        WebRequest.getInstance().getBusinessDicts(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonData) {
                if (jsonData == null || !jsonData.getBooleanValue("success")) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                // The data object is parsed into DictNewEntrustData through
                // SchedulerUtils.applySchedulers. Both the result and any parse error are
                // discarded, so success shows only in MyApplication.dictNewEntrustData.
                Observable.just("").map(s -> {
                    dictData = JSON.parseObject(jsonData.getJSONObject("data").toJSONString(), DictNewEntrustData.class);
                    // Stored app-wide, so later starts of this activity find it non-null and skip
                    // the delayed load.
                    MyApplication.dictNewEntrustData = dictData;
                    return "";
                }).compose(SchedulerUtils.applySchedulers()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Entering batch mode makes Back cancel the batch instead of exiting, passes the mode to the
     * pager and hides the bottom tab bar; leaving it reverses all three.
     */
    @Override
    public void onBatchModeChanged(boolean batchMode) {
        backPressExit = !batchMode;
        mPager.setBatchMode(batchMode);
        viewBottomTab.setVisibility(batchMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Serves the three pre-built fragments by position. getCount reads tabTexts, so the adapter
     * can be attached only after tabTexts is filled, as initUI does.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTexts.length;
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("pageAdapter", "getItem: position = " + position);
            // Positions 0, 1 and 2 match the order of the fragments array and the tab arrays.
            switch (position) {
                case 0:
                    return homeFragment;
                case 1:
                    return changeableFragment;
                case 2:
                    return mineFragment;
                default:
                    return null;
            }
        }
    }
}
