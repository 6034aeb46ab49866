/*
 * Shows a pull-to-refresh grid of logistics function menus and opens the matching activity when a
 * menu icon is tapped. loadMenus gets the menu list from one of two sources: a fixed local list
 * when GlobalFlags.enabled is set, or WebRequest.getMotorcadeMenu otherwise. Both sources end in
 * populateMenus, which filters the entries into the shared menus list and asks MenuAdapter to
 * redraw. MenuAdapter reads menus for each cell and binds its name, icon and click target by menu
 * tag. onCreateView must bind the views and create the adapter before the first load, and
 * onDestroyView disposes a pending request before the views are unbound.
 */
package com.belvolio.logistics.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseFragment;
import com.belvolio.logistics.GlobalFlags;
import com.belvolio.logistics.R;
import com.belvolio.logistics.bean.LogMenu;
import com.belvolio.logistics.functions.dispatch.DispatchOrderManageActivity;
import com.belvolio.logistics.functions.driver.DriverManageActivity;
import com.belvolio.logistics.functions.order.OrderContainerActivity;
import com.belvolio.logistics.functions.status.TransportStateActivity;
import com.belvolio.logistics.functions.team.TruckTeamManageActivity;
import com.belvolio.logistics.functions.transport.TransportOrderManageActivity;
import com.belvolio.logistics.functions.truck.TruckManageActivity;
import com.belvolio.logistics.http.WebRequest;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.util.ViewFinder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomeFragment2 extends BaseFragment {

    /**
     * Set in onAttach to whichever instance attached last, and cleared in onDestroy if it still
     * points at this instance.
     */
    private static HomeFragment2 instance;
    private final String logTag = "HomeFragment";
    private MenuAdapter adapter;
    /**
     * Shared between populateMenus, which refills it, and MenuAdapter, which reads it by position;
     * it stays null until the first load, and getCount treats that as zero items.
     */
    private ArrayList<LogMenu> menus;
    /**
     * Kept from onCreateView so MenuAdapter.getView can inflate cells.
     */
    private LayoutInflater inflater;
    private Unbinder unbinder;
    /**
     * Subscription of the pending menu request, stored in onSubscribe so onDestroyView can dispose
     * it.
     */
    private Disposable disposable;
    /**
     * A pull-to-refresh reloads through the same path as the first load.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            loadMenus();
        }
    };
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    @BindView(R.id.home_refresh)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.home_header)
    protected MaterialHeader mHeader;
    @BindView(R.id.home_grid)
    protected GridView mGridView;
    @BindView(R.id.home_empty)
    protected TextView mEmpty;

    public HomeFragment2() {
    }

    private void loadMenus() {
        if (GlobalFlags.enabled) {
            // Build a fixed local menu list instead of requesting it
            JSONObject jsonObject = new JSONObject();
            String[] menuName = {
                    "运输委托单管理",
                    "派车单管理",
                    "车队账户管理",
                    "车辆管理",
                    "司机管理",
                    "物流状态跟踪",
                    "提箱信息发送"
            };
            String[] menuTag = {
                    "logistics_yswtd",
                    "logistics_trucker_dispatch",
                    "logistics_moto_user",
                    "logistics_moto_truck",
                    "logistcis_driver",
                    "logistics_com_trace",
                    "logistics_moto_DisApp",
            };
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < menuName.length; i++) {
                LogMenu menu = new LogMenu();
                // Each index is the loop number followed by "11", e.g. i = 0 gives "011" and i = 6
                // gives "611", so the seven keys stay distinct.
                menu.setIndex(i + "11");
                // Every entry points to pid "0", the index of the parent entry added below, so all
                // seven pass the pid check in populateMenus.
                menu.setPid("0");
                menu.setMenuName(menuName[i]);
                menu.setMenuTag(menuTag[i]);
                // Entries are stored as JSON strings; populateMenus calls toString on each element
                // and parses it back, and toString of a string returns the same text.
                jsonArray.add(JSON.toJSONString(menu));
            }
            LogMenu menu = new LogMenu();
            menu.setIndex("0");
            menu.setMenuTag("parent");
            // The parent entry's tag is "parent", which the tag filter drops, so it only serves as
            // the pid target.
            jsonArray.add(JSON.toJSONString(menu));
            jsonObject.put("data", jsonArray);
            Log.e("result", "result.string = " + jsonObject.toJSONString());
            // The refresh is finished before populating, so in this mode a pull ends with success
            // without any request.
            mRefreshLayout.finishRefresh(true);
            populateMenus(jsonObject);
            return;
        } else {
            // Shows a progress dialog that onNext or onError dismisses.
            activity.createDialog(true);
            WebRequest.getInstance().getMotorcadeMenu(new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e(logTag, "onSubscribe: ");
                    disposable = d;
                }

                @Override
                public void onNext(JSONObject result) {
                    Log.e(logTag, "onNext: " + result);
                    // A null result or a non-zero "code" is routed to onError, so the dialog is
                    // dismissed, the refresh ends as failed and the message is toasted, which is
                    // the server's "msg" for a code error.
                    if (result == null) {
                        onError(new Throwable(getString(R.string.operation_failed)));
                        return;
                    }
                    int errCode = result.getIntValue("code");
                    if (errCode != 0) {
                        onError(new Throwable(result.getString("msg")));
                        return;
                    }
                    // Only a zero code reaches here; the dialog is dismissed and the refresh
                    // marked successful before the grid is rebuilt.
                    activity.dismissDialog();
                    mRefreshLayout.finishRefresh(true);
                    populateMenus(result);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(logTag, "onError: " + e);
                    activity.dismissDialog();
                    mRefreshLayout.finishRefresh(false);
                    ToastUtil.showToast(activity, e.getMessage());
                }

                @Override
                public void onComplete() {
                    Log.e(logTag, "onComplete: ");
                }
            });
        }
    }

    private void openMenu(String menuName, Intent intent) {
        // bindIcon passes a null intent for unknown tags, so tapping such a menu does nothing.
        if (intent == null) return;
        // The tapped menu's name travels to the opened activity as the "menuName" extra.
        intent.putExtra("menuName", menuName);
        startActivity(intent);
    }

    /**
     * Rebuilds menus from the "data" array of result and refreshes the grid; a null result only
     * shows a failure toast and leaves the current menus in place.
     */
    private void populateMenus(JSONObject result) {
        if (result == null) {
            ToastUtil.showToastRes(activity, R.string.operation_failed);
            return;
        }
        JSONArray jsonArray = result.getJSONArray("data");
        // LinkedHashMap keeps the response order and keys entries by index; a repeated index
        // replaces the earlier entry's value but keeps its first position.
        Map<String, LogMenu> data = new LinkedHashMap<String, LogMenu>();
        for (int i = 0, size = jsonArray.size(); i < size; ++i) {
            LogMenu menu = JSON.parseObject(jsonArray.get(i).toString(), LogMenu.class);
            data.put(menu.getIndex(), menu);
        }
        // Once created, the same list object is reused, so the adapter always reads the current
        // contents.
        if (menus == null) {
            menus = new ArrayList<LogMenu>();
        } else {
            menus.clear();
        }
        // Keep only supported menus whose parent entry is present
        for (String index : data.keySet()) {
            // Only these seven tags are shown, and only when their pid is present as an index in the
            // same response.
            if (data.get(index).getMenuTag().equals("logistics_yswtd") ||
                    data.get(index).getMenuTag().equals("logistics_trucker_dispatch") ||
                    data.get(index).getMenuTag().equals("logistics_moto_user") ||
                    data.get(index).getMenuTag().equals("logistics_moto_truck") ||
                    data.get(index).getMenuTag().equals("logistcis_driver") ||
                    data.get(index).getMenuTag().equals("logistics_com_trace") ||
                    data.get(index).getMenuTag().equals("logistics_moto_DisApp")) {
                // With the local list, every child has pid "0" and the parent entry is indexed
                // "0", so all seven are kept; a child whose pid matches no index in the response
                // is dropped.
                if (data.containsKey(data.get(index).getPid())) {
                    menus.add(data.get(index));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mr_layout_fragment_home_2, container, false);
        // Binding must run before the listener and adapter are attached, since it fills
        // mRefreshLayout and mGridView.
        unbinder = ButterKnife.bind(this, view);
        this.inflater = inflater;
        mRefreshLayout.setOnRefreshListener(refreshListener);
        // The adapter has to exist before loadMenus, because the local path calls populateMenus,
        // and with it notifyDataSetChanged, synchronously.
        adapter = new MenuAdapter();
        mGridView.setAdapter(adapter);
        mGridView.setOnScrollListener(scrollListener);
        loadMenus();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a late response from calling finishRefresh on mRefreshLayout after
        // unbind has set it to null.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Grid adapter over the fragment's menus list; each cell shows the menu name and an icon whose
     * image and click target depend on the menu tag.
     */
    private class MenuAdapter extends BaseAdapter {

        private int[] iconIds = {
                R.drawable.bg_menu_item_blue,
                R.drawable.bg_menu_item_green,
                R.drawable.bg_menu_item_cyan,
                R.drawable.bg_menu_item_green,
                R.drawable.bg_menu_item_cyan,
                R.drawable.bg_menu_item_blue,
                R.drawable.bg_menu_item_blue,
        };

        private MenuAdapter() {
        }

        /**
         * Reads the menu at idx from menus itself; a null entry clears the icon's image,
         * background and click listener, so a recycled cell keeps nothing from its previous menu.
         */
        private void bindIcon(final ImageView icon, int idx) {
            final LogMenu menu = menus.get(idx);
            if (menu == null) {
                icon.setImageDrawable(null);
                icon.setBackgroundDrawable(null);
                icon.setOnClickListener(null);
                return;
            }
            final Intent intent;
            // Unknown tags still get the first menu image but a null intent, so the cell shows but
            // opens nothing.
            switch (menu.getMenuTag()) {
                case "logistics_yswtd":
                    icon.setImageResource(R.drawable.icon_menu_wtd);
                    intent = new Intent(activity, TransportOrderManageActivity.class);
                    break;
                case "logistics_trucker_dispatch":
                    icon.setImageResource(R.drawable.icon_menu_pcd);
                    intent = new Intent(activity, DispatchOrderManageActivity.class);
                    break;
                case "logistics_moto_user":
                    icon.setImageResource(R.drawable.icon_menu_cd);
                    intent = new Intent(activity, TruckTeamManageActivity.class);
                    break;
                case "logistics_moto_truck":
                    icon.setImageResource(R.drawable.icon_menu_cl);
                    intent = new Intent(activity, TruckManageActivity.class);
                    break;
                case "logistcis_driver":
                    icon.setImageResource(R.drawable.icon_menu_sj);
                    intent = new Intent(activity, DriverManageActivity.class);
                    break;
                case "logistics_com_trace":
                    icon.setImageResource(R.drawable.icon_menu_wl);
                    intent = new Intent(activity, TransportStateActivity.class);
                    break;
                case "logistics_moto_DisApp":
                    icon.setImageResource(R.drawable.icon_menu_yy);
                    intent = new Intent(activity, OrderContainerActivity.class);
                    break;
                default:
                    icon.setImageResource(R.drawable.icon_menu_wtd);
                    intent = null;
                    break;
            }
            // A new listener is set on every bind and captures this menu and intent, so a recycled
            // icon always opens the menu it currently shows.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMenu(menu.getMenuName(), intent);
                }
            });
        }

        private void bindName(final TextView name, LogMenu menu) {
            if (menu == null) {
                name.setText("");
                return;
            }
            name.setText(menu.getMenuName());
        }

        @Override
        public int getCount() {
            // Zero before the first load, while menus is still null.
            return menus == null ? 0 : menus.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are inflated once and then reused through convertView; both binders overwrite
            // the text, image and listener they set, so reuse leaves none of these stale.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mr_item_menu_child, null);
            }
            bindName((TextView) ViewFinder.findViewCached(convertView, R.id.menu_name), menus.get(position));
            // The icon is bound by position rather than by menu object, because bindIcon looks the
            // menu up again.
            bindIcon((ImageView) ViewFinder.findViewCached(convertView, R.id.menu_icon), position);
            return convertView;
        }
    }
}
