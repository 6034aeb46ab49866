/*
 * Shows one news category as a paged list. onCreateView binds the views, reads the category from
 * the arguments and asks for the first page. loadNews fetches a page, re-reads the reply as a JSON
 * tree and either replaces or extends the articles array, which refreshAdapter then hands to the
 * inner adapter. Pull-down resets paging through onRefresh, and pull-up asks for the next page
 * through onLoadMore. The loading flag keeps one request in flight, and tapping a row opens the
 * article's content url in a web screen.
 */
package cn.sd.singlewindow.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.network.observer.BaseResultConsumer;
import cn.sd.singlewindow.network.observer.NetworkErrorConsumer;
import cn.sd.singlewindow.repository.bean.ArticleBean;
import cn.sd.singlewindow.repository.bean.NewsTypeBean;
import cn.sd.singlewindow.repository.bean.ResultBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import cn.sd.singlewindow.activity.CSWebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brisatro.logistics.common.util.ViewFinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SinglewindowNewsInnerFragment extends SingleWindowBaseFragment {

    @BindView(R.id.news_refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.news_tab_error_img)
    ImageView         mErrorImg;

    @BindView(R.id.news_tab_error_tip)
    TextView          mErrorTip;

    @BindView(R.id.container_list)
    ListView          contList;

    private Unbinder unbinder = null;
    /**
     * Pages are counted from 1. currentPage is the last page asked for: onLoadMore moves it up
     * before the request, and a failed load-more moves it back down.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Starts unbounded so pull-up is allowed before the first reply sets the real count; onRefresh
     * restores this value.
     */
    private int totalPages = Integer.MAX_VALUE;
    /**
     * Set when a request starts and cleared in its callbacks; while it is set, loadNews ignores
     * calls and onLoadMore ends its spinner at once.
     */
    private boolean loading = false;
    /**
     * Shared with the item click listener, so list positions index this array; refreshAdapter
     * passes each new array to the adapter to keep the two aligned.
     */
    private JSONArray articles;
    private NewsListAdapter adapter;
    /**
     * The tapped row's position picks the article, whose articleContent field is passed to
     * CSWebActivity as the "url" extra with a fixed title.
     */
    private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        Intent intent = new Intent(activity, CSWebActivity.class);
        intent.putExtra("url", articles.getJSONObject(position).getString("articleContent"));
        intent.putExtra("title","详情");
        startActivity(intent);
    };

    /**
     * Read from the "bean" argument; its id is the category filter sent with every page request.
     */
    NewsTypeBean newsType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_inner_singlewindow, null);
        unbinder = ButterKnife.bind(this, view);
        contList.setOnItemClickListener(itemClickListener);
        // Starts empty so the click listener and a load-more append have an array before any reply
        // arrives.
        articles = new JSONArray();
        mRefreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        mRefreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        // The fragment must be created with arguments holding a Serializable NewsTypeBean under
        // "bean"; without them this line throws.
        newsType = (NewsTypeBean) getArguments().getSerializable("bean");
        // Fetches the first page as a full load, which replaces the list rather than appending to
        // it.
        loadNews(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    //动态加载资讯
    private void loadNews(boolean loadMore) {
        if (loading) {
            return;
        }
        loading = true;
        // Sends the page number, page size, a fixed "1" and the category id; the reply arrives in
        // onSuccess, or in showError on failure.
        ApiClient.getSwmobService().searchArticles(currentPage,pageSize,"1",newsType.getId())
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new BaseResultConsumer<ResultBean<ArticleBean>>() {
                    @Override
                    public void onSuccess(ResultBean<ArticleBean> bean) {
                        try {
                            // Round-trips the typed bean through a JSON string to get a generic
                            // tree, so every field after this is read by key.
                            JSONObject object = JSON.parseObject(JSON.toJSONString(bean));
                            if (object == null||!object.getBooleanValue("success")){
                                return;
                            }

                            if (!loadMore){
                                // Only a full load takes the paging numbers from the server. For
                                // example, a reply with pages 4, pageNum 1 and pageSize 10 lets
                                // onLoadMore ask for pages 2, 3 and 4 and then stop.
                                totalPages = object.getJSONObject("data").getIntValue("pages");
                                currentPage = object.getJSONObject("data").getIntValue("pageNum");
                                pageSize = object.getJSONObject("data").getIntValue("pageSize");
                            }
                            if (loadMore) {
                                // A load-more appends the new page in place, into the same array
                                // the adapter already holds.
                                articles.addAll(object.getJSONObject("data").getJSONArray("list"));
                            } else {
                                // A full load swaps in a new array object, which refreshAdapter
                                // then passes to the adapter through updateData.
                                articles = object.getJSONObject("data").getJSONArray("list");
                            }



                            if (articles.size() == 0) {
                                refreshAdapter();
                                // The empty-state picture is loaded with the application context.
                                Glide.with(activity.getApplicationContext())
                                        .load(R.drawable.icon_news_empty)
                                        .into(mErrorImg);
                                activity.dismissDialog();
                                // No early return: loading is cleared below and the pull-down ends,
                                // so later refreshes of an empty tab are not dropped.
                                mRefreshLayout.finishRefresh();
                            } else {
                                refreshAdapter();
                                // Each branch ends only the spinner that started this request.
                                if (loadMore) {
                                    mRefreshLayout.finishLoadMore();
                                } else {
                                    mRefreshLayout.finishRefresh();
                                }
                                activity.dismissDialog();
                            }
                        } catch (Exception e){
                            // Any parse failure, such as a missing "data" object, is logged and
                            // ends the spinner and dialog.
                            e.printStackTrace();
                            if (loadMore) {
                                mRefreshLayout.finishLoadMore();
                            } else {
                                mRefreshLayout.finishRefresh();
                            }
                            activity.dismissDialog();
                        }
                        // Cleared after the success handling, including after a caught parse
                        // error.
                        loading = false;
                    }

                }, new NetworkErrorConsumer() {
                    @Override
                    public void showError(String message) {


                        // Shows the server or network message, then ends whichever spinner matches
                        // the request.
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        if (loadMore) {
                            // The page that failed is asked for again by the next pull-up.
                            currentPage--;
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                        loading = false;

                    }
                });
    }


    //加载更多
    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // A pull-up during a request is ended at once rather than queued.
        if (loading) {
            refreshLayout.finishLoadMore();
            return;
        }
        // With currentPage 3 and totalPages 4, this moves to page 4 and loads it; at 4 of 4 it
        // only ends the spinner and shows a "no more data" toast.
        if (currentPage < totalPages) {
            currentPage++;
            loadNews(true);
        } else {
            refreshLayout.finishLoadMore();
            Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }

    }

    //刷新
    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Resets paging before a full load, so the request asks for page 1 and the page count is
        // read again from the reply.
        currentPage = 1;
        totalPages = Integer.MAX_VALUE;
        loadNews(false);
    }

    private void refreshAdapter() {
        // The adapter is created on the first result, empty or not. Later results only hand it the
        // current array.
        NewsListAdapter adapter = this.adapter;
        if (adapter == null) {
            adapter = this.adapter = new NewsListAdapter(activity, articles);
            contList.setAdapter(adapter);
        } else {
            adapter.updateData(articles);
        }
        // Notifies through the field, which holds the same adapter as the local variable in both
        // branches.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {

    }

    /**
     * Row adapter over a JSONArray that it holds by reference; updateData swaps the reference, and
     * the caller then notifies.
     */
    private class NewsListAdapter extends BaseAdapter {
        private JSONArray articles;
        private LayoutInflater inflater;
        private Context context;
        private RequestOptions requestOptions;
        private SimpleDateFormat dateFormat;

        public NewsListAdapter(Context context, JSONArray list) {
            this.articles = list;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Each icon load shows the default news icon while loading and when the image fails.
            this.requestOptions = new RequestOptions()
                    .priority(Priority.NORMAL)
                    .placeholder(R.drawable.icon_news_default)
                    .error(R.drawable.icon_news_default);

            // Dates are shown as year-month-day.
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }

        public void updateData(JSONArray list) {
            this.articles = list;
        }

        @Override
        public int getCount() {
            // Counts the current array, so the row count follows the last array passed in.
            return articles.size();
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
            // Reuses a recycled row when given one and inflates a new one otherwise, so each
            // branch below sets the view state, replacing what the earlier row left.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.aa_item_news, parent, false);
            }
            JSONObject jsonObject = articles.getJSONObject(position);
            try {

                // A non-null articleLabel is loaded as the row's icon image; a null one hides the
                // icon.
                if (jsonObject.getString("articleLabel")!= null) {
                    ((ImageView) ViewFinder.findViewCached(convertView, R.id.aa_news_icon)).setVisibility(View.VISIBLE);
                    Glide.with(context).load(jsonObject.getString("articleLabel")).apply(requestOptions)
                            .into((ImageView) ViewFinder.findViewCached(convertView, R.id.aa_news_icon));
                } else {
                    ((ImageView) ViewFinder.findViewCached(convertView, R.id.aa_news_icon)).setVisibility(View.GONE);
                }
                ((TextView) ViewFinder.findViewCached(convertView, R.id.aa_news_title)).setText(jsonObject.getString("articleTitle"));
                // createDate is read as a millisecond count in string form. Long.valueOf throws on
                // a non-numeric value, which the catch below logs, and a null date leaves the time
                // blank.
                if (jsonObject.getString("createDate") != null) {
                    ((TextView) ViewFinder.findViewCached(convertView, R.id.aa_news_time))
                        .setText(dateFormat.format(new Date(Long.valueOf(jsonObject.getString("createDate")))));
                } else {
                    ((TextView) ViewFinder.findViewCached(convertView, R.id.aa_news_time)).setText("");
                }
            } catch (Exception e){
                // Errors while filling one row are logged, and the row is still returned.
                e.printStackTrace();
            }


            return convertView;
        }
    }


}
