/*
 * Shows the menu modules as a scrollable tab strip above a vertical list, where each row holds a
 * module title and a four-column icon grid. initUI binds the views, attaches the tab and scroll
 * listeners, loads the menus, and only then builds the tabs and the adapter that read them.
 * Tapping a tab smooth-scrolls its module to the top of the list, and when scrolling stops the
 * strip is moved to the first visible module. Tapping an icon posts the chosen MenuItem on
 * EventBus.
 */
package cn.sd.singlewindow.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.holder.MenuItemHolder;
import cn.sd.singlewindow.repository.bean.Menu;
import cn.sd.singlewindow.repository.bean.MenuItem;
import cn.sd.singlewindow.util.MenuLoader;
import cn.sd.singlewindow.util.ResourceUtils;

import com.dmcbig.mediapicker.adapter.SpacingDecoration;
import com.belvolio.logistics.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.brisatro.logistics.common.util.AppInitializer;

import io.dcloud.common.adapter.util.DeviceInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AllFunActivity extends BaseActivity {

    final String tag = "AllFunActivity";

    @BindView(R.id.aa_fun_all_top)
    View funAllTop;

    /**
     * Tab index i and adapter position i always refer to the same module, because both are built
     * from this list in order.
     */
    List<Menu> menus;

    @BindView(R.id.aa_fun_all_tab)
    TabLayout tabLayout;

    @BindView(R.id.aa_fun_all_recycler)
    RecyclerView recycler;

    SmoothScrollLayoutManager layoutManager;

    /**
     * Starts true to swallow the onTabSelected that TabLayout fires when setupTabs adds and
     * auto-selects the first tab, so the list does not scroll during setup; after that first event
     * it stays false.
     */
    boolean skipTabScroll = true;

    private Unbinder unbinder;

    @OnClick({R.id.aa_fun_all_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.aa_fun_all_back: {
                onBackPressed();
            }
            break;
        }
    }


    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.aa_activity_fun_all);
        // Binding must follow addContentView, since the lookups need the inflated layout.
        unbinder = ButterKnife.bind(this);

        ((LinearLayout.LayoutParams) funAllTop.getLayoutParams()).setMargins(0, DeviceInfo.getStatusHeight(this) + 20, 0, 0);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(tag, "onTabSelected: " + tab.getPosition());
                if (skipTabScroll) {
                    skipTabScroll = false;
                    return;
                }
                // The scroll goes through SmoothScrollLayoutManager, so the module lands aligned
                // to the top rather than merely becoming visible.
                recycler.smoothScrollToPosition(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // setScrollPosition below moves the strip but not the selection, so a tap may arrive here
                recycler.smoothScrollToPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e(tag, "onScrollStateChanged: state=" + newState);
                // The strip is synced only once scrolling settles, so it does not jump during a
                // fling or a programmatic scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    Log.e(tag, "onTabSelected: " + firstVisibleItemPosition);
                    tabLayout.setScrollPosition(firstVisibleItemPosition, 0, true, true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Menus load after the listeners are attached, so the first addTab selection reaches the
        // listener and is absorbed by skipTabScroll.
        menus = MenuLoader.loadMenus(this);
        setupTabs();
        setupRecycler();

        final int index = getIntent().getIntExtra("index", 0);
        if (index > 0)
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setScrollPosition(index, 0, true, true);
                    recycler.smoothScrollToPosition(index);
                }
            });
    }

    void setupTabs() {
        for (Menu menu : menus) {
            tabLayout.addTab(tabLayout.newTab().setText(menu.getName()));
        }
    }

    /**
     * Every smooth scroll on the list, from a tab tap or the start index, goes through
     * SnapSmoothScroller.
     */
    class SmoothScrollLayoutManager extends LinearLayoutManager {
        Context context;

        public SmoothScrollLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            final LinearSmoothScroller smoothScroller = new SnapSmoothScroller(context);

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }


    /**
     * Must run after menus is set; layoutManager is also kept in a field for the idle scroll
     * listener.
     */
    void setupRecycler() {
        layoutManager = new SmoothScrollLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new ModuleAdapter());
    }

    public class ModuleAdapter extends RecyclerView.Adapter<FunHolder> {

        @Override
        public FunHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FunHolder(LayoutInflater.from(AllFunActivity.this).inflate(R.layout.aa_item_fun_all, null, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FunHolder holder, int position) {
            holder.title.setText(menus.get(position).getName());
            // A new inner adapter is made on every bind, so a recycled row shows the icons of the
            // module at its new position.
            holder.recyclerView.setAdapter(new MenuItemAdapter(menus.get(position).getMenus(), position));

            // The last module gets filler space so that it can be scrolled to the top
            if (position == menus.size() - 1) {
                // The filler height is screen height minus 200dp, the status bar and 30px, plus
                // the navigation bar: with 200dp at 600px, a 60px status bar and no navigation
                // bar, 1920 - 600 - 60 - 30 + 0 = 1230px.
                holder.emptyView.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) holder.emptyView.getLayoutParams()).height = AppInitializer.screenHeight - AppInitializer.dp2px(200.0F) - DeviceInfo.getStatusHeight(AllFunActivity.this) - 30 + AppInitializer.getNavigationBarHeight(AllFunActivity.this);
            } else
                holder.emptyView.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }
    }

    public class FunHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.aa_fun_module_name)
        TextView title;

        @BindView(R.id.aa_fun_item_grid)
        RecyclerView recyclerView;

        @BindView(R.id.aa_fun_item_empty)
        View emptyView;

        public FunHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The grid and spacing are set once in the constructor, so rebinding a recycled row
            // does not stack extra decorations.
            recyclerView.setLayoutManager(new GridLayoutManager(AllFunActivity.this, 4));

            recyclerView.addItemDecoration(new SpacingDecoration(1, AppInitializer.dp2px(5.0F)));

        }
    }

    public class MenuItemAdapter extends RecyclerView.Adapter<FunItemHolder> {

        List<MenuItem> items = null;

        int moduleIndex;

        public MenuItemAdapter(List<MenuItem> items, int moduleIndex) {
            this.items = items;
            this.moduleIndex = moduleIndex;
        }

        @NonNull
        @Override
        public FunItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FunItemHolder(LayoutInflater.from(AllFunActivity.this).inflate(R.layout.aa_item_fun, null, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FunItemHolder holder, int position) {
            holder.icon.setImageResource(ResourceUtils.getDrawableByName(AllFunActivity.this, items.get(position).getIcon()));
            holder.name.setText(items.get(position).getName());

            // A new listener replaces the old one on every bind, so a recycled holder reports the
            // position it was last bound to.
            holder.icon.setOnClickListener(view -> {
                onIconClick(position, view);
            });
        }

        private void onIconClick(int position, View view) {
            Log.e(tag, "onBindViewHolder: " + items.get(position).getName());
            // Wraps the tapped item in a MenuItemHolder and posts it on the default EventBus for
            // its subscribers to handle.
            EventBus.getDefault().post(new MenuItemHolder(items.get(position)));
        }

        @Override
        public int getItemCount() {
            // A module with a null item list shows an empty grid instead of failing.
            return items == null ? 0 : items.size();
        }
    }

    public class FunItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.aa_fun_icon)
        ImageView icon;
        @BindView(R.id.aa_fun_name)
        TextView name;

        public FunItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class SnapSmoothScroller extends LinearSmoothScroller {

        public SnapSmoothScroller(Context context) {
            super(context);
        }

        // Always aligns the target's start with the start of the list
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {

            // For a target starting at 300px in a box starting at 0 this returns -300, moving it
            // up 300px whether it was above, inside or below the visible area.
            return (boxStart - viewStart);
        }

    }

    @Override
    protected void initTopBar() {
        super.showTopBar(false);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_top_left) {
            onBackPressed();
        }
    }

    @Override
    protected void freeMe() {
        // Skips unbinding when initUI never bound the views; the binding itself throws if unbind
        // runs twice.
        if (unbinder != null)
            unbinder.unbind();
    }
}
