/*
 * Drives a paged list screen: initUI builds the views and calls loadData, which asks the
 * subclass's requestPage for a page and merges the envelope's list into rows. RowAdapter draws
 * each row from columns() and, on drawing the last row, asks loadData for the next page. The flags
 * loading, isLastPage and loadMoreFailed, shared by loadData, updateViews and the adapter, keep
 * one request in flight and stop paging at the end or after a failure. Subclasses may add a filter
 * panel, an add screen whose RESULT_OK reloads the list, row clicks and ReceiptStatus labels.
 */
package com.belvolio.logistics.functions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.R;
import com.belvolio.logistics.bean.Dicts;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.util.ViewFinder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base of the motorcade list screens (车队/司机/车辆/委托单/派车单): a pull-to-refresh list that pages
 * through a /swmob list service ({code,msg,data:{list,pages}}), an optional filter panel in
 * floating_window and an optional add action in the top bar.
 */
public abstract class MotorcadeListActivity extends BaseActivity {

    /**
     * Rows asked per page; a page returning fewer rows than this marks the end of the list.
     */
    protected static final int PAGE_SIZE = 10;

    protected SmartRefreshLayout refresher;
    protected ListView lister;
    protected TextView empty;
    protected FloatingActionButton floatingBar;
    protected View floatingWindow;
    /**
     * Rows of every page loaded so far, in server order; page 1 replaces it, later pages append,
     * and the adapter and click handler index into it directly.
     */
    protected JSONArray rows = new JSONArray();
    private Unbinder unbinder;
    private RowAdapter adapter;
    private TextView footerText;
    /**
     * Last page loaded successfully; load-more asks for the one after it.
     */
    private int pageNum;
    private boolean isLastPage;
    /**
     * Blocks a second request while one is pending.
     */
    private boolean loading;
    /**
     * Stops the adapter's automatic next-page request after any failure until a later load
     * succeeds.
     */
    private boolean loadMoreFailed;

    /**
     * Requests one page; the observer gets the {code,msg,data} envelope.
     */
    protected abstract void requestPage(int page, Observer<Object> observer);

    /**
     * Pairs of {label, JSON key} shown for each row; the first pair is the row title.
     */
    protected abstract String[][] columns();

    /**
     * Layout of the filter panel put into floating_window; 0 means the screen has no filter.
     */
    protected int filterLayout() {
        return 0;
    }

    /**
     * Called once the filter panel is inflated into floating_window.
     */
    protected void initFilter(View filterRoot) {
    }

    protected static final int REQUEST_ADD = 1;

    /**
     * ReceiptStatus entries by value, filled by loadReceiptStatus; the flowStatus column shows a
     * code's label once it is in.
     */
    protected final LinkedHashMap<String, Dicts> statusDicts = new LinkedHashMap<>();

    /**
     * The screen the top-bar add button opens (null: no add button); the list reloads when it
     * comes back with RESULT_OK.
     */
    protected Class<?> addScreen() {
        return null;
    }

    protected void onRowClick(JSONObject row) {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.mr_layout_list_activity);
        refresher = (SmartRefreshLayout) findViewById(R.id.refresher);
        lister = (ListView) findViewById(R.id.lister);
        empty = (TextView) findViewById(R.id.empty);
        floatingBar = (FloatingActionButton) findViewById(R.id.floating_bar);
        floatingWindow = findViewById(R.id.floating_window);
        if (filterLayout() != 0) {
            // The panel is inflated straight into floating_window, so it shows and hides with that
            // view; only then does the floating button get a click handler.
            initFilter(LayoutInflater.from(this).inflate(filterLayout(), (ViewGroup) floatingWindow, true));
            floatingBar.setOnClickListener(this);
        } else {
            floatingBar.setVisibility(View.GONE);
        }
        unbinder = ButterKnife.bind(this);
        // With no add screen, 0 as the right icon leaves the top bar without an add button.
        setTopBar(R.drawable.icon_back, getIntent().getStringExtra("menuName"), addScreen() == null ? 0 : R.drawable.icon_add);

        adapter = new RowAdapter();
        View foot = LayoutInflater.from(this).inflate(R.layout.mr_view_text, null);
        footerText = (TextView) foot.findViewById(R.id.text);
        // The footer holds the load-more hint; added as not selectable, it sits at position
        // rows.size(), which the click handler filters out.
        lister.addFooterView(foot, null, false);
        lister.setAdapter(adapter);
        lister.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < rows.size()) {
                    onRowClick(rows.getJSONObject(position));
                }
            }
        });
        refresher.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // First load starts right away; pull-to-refresh repeats it from page 1.
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            loadData(false);
        }
    }

    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_top_left) {
            onBackPressed();
        } else if (id == R.id.base_top_right && addScreen() != null) {
            startActivityForResult(new Intent(this, addScreen()), REQUEST_ADD);
        } else if (id == R.id.floating_bar) {
            showFilter(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and only then leaves the screen.
        if (floatingWindow.getVisibility() == View.VISIBLE) {
            showFilter(false);
        } else {
            finish();
        }
    }

    protected void showFilter(boolean show) {
        // The panel and the floating button swap visibility, so only one of them is on screen at a
        // time.
        floatingWindow.setVisibility(show ? View.VISIBLE : View.GONE);
        floatingBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * loadMore asks for the next page, otherwise page 1 replaces the list.
     */
    protected void loadData(final boolean loadMore) {
        // Drops calls while a request is pending, so the refresher and the adapter's end-of-list
        // trigger cannot stack requests.
        if (loading || isFinishing()) {
            return;
        }
        loading = true;
        // Example: after pages 1 and 2 have loaded, pageNum is 2, so load-more asks for page 3
        // while a refresh asks for page 1.
        final int page = loadMore ? pageNum + 1 : 1;
        requestPage(page, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                createDialog(true);
            }

            @Override
            public void onNext(Object o) {
                JSONObject result = (JSONObject) o;
                // A missing reply or a non-zero code goes through onError with the server's msg,
                // so it resets loading and shows the message as a network error would.
                if (result == null || result.getIntValue("code") != 0) {
                    onError(new Throwable(result == null ? getString(R.string.operation_failed) : result.getString("msg")));
                    return;
                }
                JSONObject data = result.getJSONObject("data");
                // A missing data object or list counts as an empty page, which ends paging.
                JSONArray list = data == null ? null : data.getJSONArray("list");
                if (list == null) {
                    list = new JSONArray();
                }
                // Clearing only after a successful reply keeps the old rows visible when a refresh
                // fails.
                if (!loadMore) {
                    rows.clear();
                }
                rows.addAll(list);
                pageNum = page;
                // A missing pages value reads as 0 and a missing data as -1; in both cases only
                // the short-page test can end the list.
                int pages = data == null ? -1 : data.getIntValue("pages");
                // Example with PAGE_SIZE 10 and pages 3: page 2 with 10 rows keeps paging, page 3
                // with 10 rows ends it through pages, and any page with 7 rows ends it.
                isLastPage = list.size() < PAGE_SIZE || (pages > 0 && pageNum >= pages);
                loadMoreFailed = false;
                // Cleared before updateViews because the redrawn adapter may ask for the next
                // page.
                loading = false;
                updateViews(true);
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                // Set on a failed refresh too; pull-to-refresh still works, only the automatic
                // load-more pauses.
                loadMoreFailed = true;
                updateViews(false);
                showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? getString(R.string.operation_failed) : e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads the ReceiptStatus dictionary as TransportOrderDispatchActivity does, then draws the rows
     * again and calls onReceiptStatus. A failed load leaves the codes showing.
     */
    protected void loadReceiptStatus() {
        WebRequest.getInstance().getMotorcadeDicts("ReceiptStatus", new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // Only a code-0 reply that has a ReceiptStatus array is used; otherwise
                // statusDicts stays unchanged and the column keeps showing raw codes.
                JSONArray array = jsonObject == null || jsonObject.getIntValue("code") != 0 ? null
                        : jsonObject.getJSONObject("data").getJSONArray("ReceiptStatus");
                if (array == null || isFinishing()) {
                    return;
                }
                for (int i = 0; i < array.size(); i++) {
                    Dicts dicts = JSON.parseObject(array.get(i).toString(), Dicts.class);
                    // Keyed by value so the adapter can swap a row's flowStatus code for its
                    // label; a repeated value keeps the later entry.
                    statusDicts.put(dicts.getValue(), dicts);
                }
                onReceiptStatus();
                // The redraw shows labels for rows that loaded before the dictionary did.
                adapter.notifyDataSetChanged();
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
     * Called once loadReceiptStatus has filled statusDicts.
     */
    protected void onReceiptStatus() {
    }

    private void updateViews(boolean success) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        refresher.finishRefresh(success);
        adapter.notifyDataSetChanged();
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The load-more hint shows only while more pages remain; on the last page or an empty list
        // the footer is blank.
        footerText.setText(rows.isEmpty() || isLastPage ? "" : getString(R.string.foot_load_more));
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MotorcadeListActivity.this).inflate(R.layout.mr_item_list_row, parent, false);
            }
            JSONObject row = rows.getJSONObject(position);
            // Column 0 becomes the title line and the remaining columns become body lines, joined
            // by a full-width colon.
            String[][] cols = columns();
            StringBuilder body = new StringBuilder();
            // Example with DispatchOrderManageActivity's columns: the title is 提单号：billNo's value
            // and the body has five lines, with no newline after the last one.
            for (int i = 1; i < cols.length; i++) {
                String value = row.getString(cols[i][1]);
                // Only the flowStatus column is translated, and only for codes already in
                // statusDicts; unknown codes show as they are.
                if ("flowStatus".equals(cols[i][1]) && statusDicts.containsKey(value)) {
                    value = statusDicts.get(value).getLabel();
                }
                body.append(cols[i][0]).append("：").append(value == null ? "" : value);
                if (i < cols.length - 1) {
                    body.append("\n");
                }
            }
            String title = row.getString(cols[0][1]);
            ((TextView) ViewFinder.findViewCached(convertView, R.id.row_title)).setText(cols[0][0] + "：" + (title == null ? "" : title));
            ((TextView) ViewFinder.findViewCached(convertView, R.id.row_body)).setText(body.toString());
            // 滚动到最后一行时加载下一页
            if (position >= rows.size() - 1 && !isLastPage && !loadMoreFailed) {
                // loadData itself ignores this call while a request is pending, so repeated
                // redraws of the last row do not send duplicates.
                loadData(true);
            }
            return convertView;
        }
    }
}
