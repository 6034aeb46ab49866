/*
 * Builds the single-window home screen and routes module launches from it. onCreateView binds the
 * views, registers for EventBus, and fills the search bulletin and four shortcut slots from
 * MenuLoader. It then starts four asynchronous loads (banner, notices, news, login tips), which
 * pull-to-refresh and a ValueHolder event with value 1 repeat. Taps on buttons and shortcuts,
 * banner slides whose title matches a menu, and posted MenuItemHolder events all reach
 * openMenuItem, which records the module type and either enters at once or goes through
 * checkAuthAndEnter's login and role checks before enterModule. onStart first copies saved login
 * state from UserPrefs into GlobalUser, which those checks then read.
 */
package cn.sd.singlewindow.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.agent.mine.NoticeHistoryActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.activity.AllFunActivity;
import cn.sd.singlewindow.activity.ChangeableBillActivity;
import cn.sd.singlewindow.activity.LoginActivity;
import cn.sd.singlewindow.activity.SearchFunActivity;
import cn.sd.singlewindow.adapter.NoticeAdapter;
import cn.sd.singlewindow.holder.MenuItemHolder;
import cn.sd.singlewindow.holder.ShowNewsEvent;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.network.observer.BaseResultConsumer;
import cn.sd.singlewindow.network.observer.NetworkErrorConsumer;
import cn.sd.singlewindow.repository.bean.ArticleBean;
import cn.sd.singlewindow.repository.bean.Menu;
import cn.sd.singlewindow.repository.bean.MenuItem;
import cn.sd.singlewindow.repository.bean.ResultBean;
import cn.sd.singlewindow.util.GlideImageLoader;
import cn.sd.singlewindow.util.MenuLoader;
import cn.sd.singlewindow.util.ResourceUtils;
import cn.sd.singlewindow.util.UniMPUtils;
import cn.sd.singlewindow.util.ValueHolder;
import cn.sd.station.StationMainActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.belvolio.logistics.bean.LoginEvent;
import com.belvolio.logistics.UserPrefs;
import cn.sd.singlewindow.activity.CSWebActivity;
import com.belvolio.logistics.http.WebRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brisatro.logistics.common.session.AuthInfo;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.AppInitializer;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.youth.banner.Banner;

import io.dcloud.common.adapter.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.bakumon.library.view.BulletinView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SinglewindowHomeFragment extends SingleWindowBaseFragment {

    private static String logTag="SinglewindowHomeFragment";
    /**
     * Replaced by each onAttach with the fragment being attached.
     */
    private static SinglewindowHomeFragment instance;
    @BindView(R.id.aa_home_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.aa_home_top)
    LinearLayout homeTop;
    @BindView(R.id.aa_home_banner)
    Banner banner;
    @BindView(R.id.aa_home_fab)
    FloatingActionButton fab;
    /**
     * Made visible by handleNoticeCount when the server's count differs from the count GlobalUser
     * holds, and invisible when they match.
     */
    @BindView(R.id.aa_home_msg_dot)
    View msgDot;
    @BindView(R.id.aa_home_notice)
    BulletinView noticeBulletin;
    @BindView(R.id.aa_home_news_recycler)
    RecyclerView newsRecycler;

    @BindView(R.id.aa_home_top_search_value)
    BulletinView searchBulletin;
    private SearchAdapter searchAdapter;

    private NoticeAdapter noticeAdapter;
    private NewsAdapter newsAdapter;

    /**
     * Replaced by each successful banner load; openArticle indexes it with the slide position,
     * which lines up because the banner images come from the same response in the same order.
     */
    List<ArticleBean.ListBean> articles;

    /**消息数，小于0时重新获取*/
    int msgCount = -1;

    private Unbinder unbinder;

    /**
     * Fills four shortcut slots from two index-aligned arrays: slot i+1 gets icons[i] and the name
     * of the menu whose type is menu_types[i]. For i = 0 it looks up the views named
     * aa_home_common_1 and aa_home_common_1_title. A slot whose type MenuLoader does not find
     * keeps its layout defaults and gets no click listener.
     */
    void bindCommonFunctions(View parent) {
        int[] icons = new int[] {
                R.drawable.aa_icon_jrcs,
                R.drawable.aa_icon_hdyx,
                R.drawable.aa_icon_hdcx,
                R.drawable.aa_icon_tgwl
        };
        int[] menu_types = new int[] {11, 2, 21, 19};
        // The bound 4 must stay equal to the length of both arrays.
        for (int i = 0; i < 4; i++) {
            MenuItem item = MenuLoader.findMenuByType(activity, menu_types[i]);
            if (item == null) continue;  // 跳过未找到的快捷功能
            // Ids are resolved from their names at run time, not through R, so the layout must
            // keep the aa_home_common_N naming.
            ImageView iconView = (ImageView) parent.findViewById(ResourceUtils.getIdByName(activity, String.format("aa_home_common_%d", i+1)));
            iconView.setImageResource(icons[i]);
            ((TextView) parent.findViewById(ResourceUtils.getIdByName(activity, String.format("aa_home_common_%d_title", i+1)))).setText(item.getName());
            // The lambda captures this iteration's item, so each icon opens its own menu through
            // openMenuItem.
            iconView.setOnClickListener(v -> onMenuItemClick(item, v));
        }
    }
    /**
     * 首页快捷功能的点击处理
     */
    private void onMenuItemClick(MenuItem item, View parent) {
        openMenuItem(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        instance = this;
    }

    /**
     * Copies the weak-password rule and three login tips into GlobalUser. Any failure only logs.
     * Setters that ran before the failure keep their new values; the rest keep their old ones.
     * The login screens load them too, for a start where this screen never ran.
     */
    public static void loadLoginTips() {
        //weak密码提示
        ApiClient.getSwmobService().getUpdateConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    try {
                        // JSON.toJavaObject maps the weakPwd object onto AuthInfo field by field.
                        GlobalUser.getInstance().setAuthInfo(JSON.toJavaObject(res.getJSONObject("weakPwd"), AuthInfo.class));
                        // The three tips all come from the loginTip object; when it is missing,
                        // fastjson's getJSONObject gives null and the following getString throws
                        // into the catch.
                        GlobalUser.getInstance().setDepartment(res.getJSONObject("loginTip").getString("sd"));
                        GlobalUser.getInstance().setRegion(res.getJSONObject("loginTip").getString("standard"));
                        GlobalUser.getInstance().setAddress(res.getJSONObject("loginTip").getString("passReset"));
                    } catch (Exception e) {
                        Log.e(logTag, "weakPwdNotice: ", e);
                    }
                });
    }

    /**
     * 加载首页的头部banner
     */
    private void loadBanners() {
        banner.setIndicatorGravity(6);
        // One label per article, in response order. Each call makes a new list, so a refresh does
        // not append to the previous call's labels. The banner loads these labels as its images.
        final ArrayList<String> labels = new ArrayList<>();
        // Each load runs the request on the io scheduler and delivers results on the main thread,
        // since the callbacks change views.
        ApiClient.getSwmobService().searchArticles(1, 10, "0", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultConsumer<ResultBean<ArticleBean>>() {

                    // A slide whose article title equals a menu name opens that menu through
                    // openMenuItem; any other slide shows the article content URL in
                    // CSWebActivity.
                    private void openArticle(int position) {
                        MenuItem mi = MenuLoader.findMenuByName(activity, articles.get(position).getArticleTitle());
                        if (mi != null) {
                            openMenuItem(mi);
                            return;
                        }
                        Intent intent = new Intent(getContext(), CSWebActivity.class);
                        intent.putExtra("url", articles.get(position).getArticleContent());
                        intent.putExtra("title", "详情");
                        startActivity(intent);
                    }

                    @Override
                    public void onSuccess(ResultBean<ArticleBean> result) {
                        // Replaced before the banner is restarted, so taps on the new slides read
                        // the new list.
                        articles = result.getData().getList();
                        for (ArticleBean.ListBean article : articles) {
                            labels.add(article.getArticleLabel());
                        }
                        banner.setBannerStyle(1);

                        // 顶部banner的高宽比为4:9
                        banner.getLayoutParams().height = AppInitializer.dp2px(AppInitializer.screenWidth * 4 / 9);
                        // Slides change every 6000 ms.
                        banner.setDelayTime(6000);
                        banner.setImages(labels);
                        banner.setImageLoader(new GlideImageLoader());
                        // The listener receives the slide position, which openArticle uses to
                        // index articles.
                        banner.setOnBannerListener(i -> openArticle(i));
                        // Called after images, loader and listener are set, so the banner starts
                        // with its full setup.
                        banner.start();
                    }
                }, new NetworkErrorConsumer() {
                    @Override
                    public void showError(String error) {
                        Log.e(logTag, "toast--2");
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 加载首页的新闻列表
     */
    private void loadNews() {
        // A fresh list per call; the adapter built on success gets only this response's items.
        final List<ArticleBean.ListBean> newsItems = new ArrayList<>();
        ApiClient.getSwmobService().searchArticles(1, 3, "1", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultConsumer<ResultBean<ArticleBean>>() {
                    @Override
                    public void onSuccess(ResultBean<ArticleBean> result) {
                        for (ArticleBean.ListBean item :
                                result.getData().getList()) {
                            newsItems.add(item);
                        }
                        // Each success builds a new adapter and sets it, so a refresh replaces the
                        // old rows instead of adding to them.
                        newsAdapter = new NewsAdapter(getActivity(), newsItems);
                        newsRecycler.setAdapter(newsAdapter);

                        // The notice load also calls finishRefresh, so the first of the two
                        // responses ends the spinner.
                        refreshLayout.finishRefresh();
                    }
                },new NetworkErrorConsumer() {
                    @Override
                    public void showError(String error) {
                        // A null error skips both the toast and refreshLayout.finishRefresh().
                        if(error != null) {
                            refreshLayout.finishRefresh();
                            Log.e(logTag, "toast--1");
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 加载首页公告滚动条
     */
    private void loadNotices() {
        // Fresh per call; the adapter and the click lambda both use this one list, so a click
        // position matches a shown notice.
        final List<ArticleBean.ListBean> noticeItems = new ArrayList<>();
        ApiClient.getSwmobService().searchArticles(1, 4, "1", "6")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultConsumer<ResultBean<ArticleBean>>() {
                    private void openNoticeArticle(List<ArticleBean.ListBean> noticeItems, View view, int position) {
                        Intent intent = new Intent(getContext(), CSWebActivity.class);
                        intent.putExtra("url", noticeItems.get(position).getArticleContent());
                        intent.putExtra("title", "详情");
                        startActivity(intent);
                    }
                    @Override
                    public void onSuccess(ResultBean<ArticleBean> result) {
                        for (ArticleBean.ListBean item :
                                result.getData().getList()) {
                            noticeItems.add(item);
                        }
                        noticeAdapter = new NoticeAdapter(activity, noticeItems);
                        // Runs before setAdapter so child views from an earlier load are removed
                        // first; initSearchBar does the same with the search bulletin.
                        noticeBulletin.removeAllViews();
                        noticeBulletin.setAdapter(noticeAdapter);
                        refreshLayout.finishRefresh();

                        // Set after the adapter is attached; position indexes noticeItems
                        // directly.
                        noticeAdapter.setOnItemClickListener((view, position) -> openNoticeArticle(noticeItems, view, position));
                    }
                },new NetworkErrorConsumer() {
                    @Override
                    public void showError(String error) {
                        // As in loadNews, a null error neither toasts nor ends the refresh.
                        if(error != null) {
                            refreshLayout.finishRefresh();
                            Log.e(logTag, "toast--1");
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns early when the activity is finishing, before any view is touched. With code 0 it
     * saves data as the push count in UserPrefs and compares it with GlobalUser's push count,
     * which onStart copied from UserPrefs. For example, holding 3 and receiving 5 shows msgDot,
     * while receiving 3 hides it. Any other code changes nothing.
     */
    private void handleNoticeCount(JSONObject res) throws Exception {
        Log.e(logTag, "noticeCount: " + res);
        if (activity.isFinishing()) return;
        if (res.getIntValue("code") == 0) {
            UserPrefs.setPushCount(res.getIntValue("data"));
            if (GlobalUser.getInstance().getPushCount() != res.getIntValue("data"))
                msgDot.setVisibility(View.VISIBLE);
            else
                msgDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads the four home sections only when the event value is 1; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeArea(ValueHolder obj) {
        if (obj.getValue() == 1) {
            loadBanners();
            loadNotices();
            loadNews();
            loadLoginTips();
        }
    }
    @Override
    public void reloadData() {
    }
    /**
     * A null item, such as when MenuLoader finds no menu for a type, shows the under-development
     * toast. The module type is stored in GlobalUser before either path runs, so it is already set
     * when a module or the login screen opens. A blank auth code enters with code 0; any other
     * goes through checkAuthAndEnter.
     */
    void openMenuItem(MenuItem item) {
        if (item == null) {
            ToastUtil.showToast(activity, "功能开发中");
            return;
        }
        GlobalUser.getInstance().setModuleType(item.getType());

        //空权限码的不需要做鉴权
        if (StringUtils.isBlank(item.getAuth())) {
            enterModule(item, 0);
        } else {
            checkAuthAndEnter(item);
        }
    }
    /**
     * An authCoce other than 0, such as 411 from checkAuthAndEnter, only shows a no-permission
     * toast naming the item. With 0 and openType 1, the type picks a native screen: for example,
     * 21 starts ChangeableBillActivity, 3 and 4 close the dialog and toast, and a type without a
     * case does nothing. Any other openType opens a mini-program: type 6 by one fixed app id, the
     * rest by another at the item's path.
     */
    void enterModule(MenuItem item, int authCoce) {
        Log.e(logTag, "enterModule: " + JSON.toJSONString(item) + "; authCoce=" + authCoce);
        if (authCoce == 0) {
            if (item.getOpenType() == 1) {
                switch (item.getType()) {
                    case 2:
                        startActivity(new Intent(activity, HuodaiMainActivity.class));
                        break;
                    case 3:
                        activity.dismissDialog();
                        ToastUtil.showToast(activity, "当前账号没有登录派车管理系统权限");
                        break;
                    case 4:
                        activity.dismissDialog();
                        ToastUtil.showToast(activity, "当前账号没有登录提箱还箱系统权限");
                        break;
                    case 21:
                        startActivity(new Intent(activity, ChangeableBillActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(activity, StationMainActivity.class));
                        break;
                    case 100:
                        startActivity(new Intent(activity, NoticeHistoryActivity.class));
                        break;
                }
            } else {   // 非本地的模块用uniapp打开
                if (item.getType() == 6) {
                    UniMPUtils.openUniMP2(activity, "YOUR_UNIMP_APP_ID_1");
                } else {
                    UniMPUtils.openUniMPWithPath(activity, "YOUR_UNIMP_APP_ID_2", item.getPath());
                }
            }
        } else {
            String message = String.format("当前账号没有登录%s系统权限", item.getName());
            ToastUtil.showToast(activity, message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_singlewindow, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The top bar's margin is the status bar height plus 20, which places it below the status
        // bar; the params are changed before the view is attached, so the first layout uses them.
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) homeTop.getLayoutParams();
        topLayoutParams.setMargins(0, DeviceInfo.getStatusHeight(activity)+20, 0, 0);

        // EventBus throws if one subscriber registers twice, and onCreateView can run more than
        // once before onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        newsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The search bulletin and shortcuts are filled synchronously from MenuLoader; the four
        // loads that follow finish later and write to bound views.
        initSearchBar();
        bindCommonFunctions(view);
        loadBanners();
        loadNotices();
        loadNews();
        loadLoginTips();
        // Pull-to-refresh repeats the same four loads; only the notice and news callbacks call
        // finishRefresh.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadBanners();
                loadNotices();
                loadNews();
                loadLoginTips();
            }
        });
        return view;
    }

    /**
     * Maps each clicked id to a menu type, which MenuLoader resolves and openMenuItem opens. Some
     * ids act on their own and return: the fab opens the customer service page, the message button
     * builds a menu item by hand, two buttons open AllFunActivity on a given tab, search opens
     * SearchFunActivity, and news-more posts ShowNewsEvent. menu_type stays 0 only for an id
     * without a case, which shows the under-development toast.
     */
    @OnClick({R.id.aa_home_fab, R.id.aa_home_top_msg,
            R.id.func_wl_1, R.id.func_wl_2, R.id.func_wl_3, R.id.func_wl_4,
            R.id.func_kj_1, R.id.func_my_1,
            R.id.func_jrfw_1, R.id.func_jrfw_2, R.id.func_jrfw_3, R.id.func_jrfw_4,
            R.id.func_ys_1, R.id.func_ys_2,
            R.id.func_tg_1, R.id.func_tg_2, R.id.func_tg_3, R.id.func_tg_4,
            R.id.aa_home_news_more,
            R.id.aa_home_top_search_btn})
    public void onClick(View v) {
        int menu_type = 0;
        switch (v.getId()) {
            case R.id.aa_home_fab:
                Intent intent = new Intent(activity, CSWebActivity.class);
                intent.putExtra("url", "https://helpdesk.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID&group_id=YOUR_GROUP_ID");
                intent.putExtra("title", "在线客服");
                startActivity(intent);
                return;
            case R.id.aa_home_top_msg:
                // The item is built here rather than found through MenuLoader: openType 1 with
                // type 100 makes enterModule open NoticeHistoryActivity, and the non-blank auth
                // sends it through checkAuthAndEnter first.
                MenuItem mi = new MenuItem();
                mi.setType(100);
                mi.setAuth("portal_role_login");
                mi.setName("消息");
                mi.setOpenType(1);
                openMenuItem(mi);
                return;
            case R.id.func_wl_1:
                menu_type = 2;
                break;
            case R.id.func_wl_2:
                menu_type = 6;
                break;
            case R.id.func_wl_3:
                menu_type = 21;
                break;
            case R.id.func_wl_4: {
                // 打开全部功能页面(传入默认页面标签)
                Intent fullIntent = new Intent(activity, AllFunActivity.class);
                // func_tg_4 below opens the same screen with index 4.
                fullIntent.putExtra("index", 1);
                startActivity(fullIntent);
                return;
            }
            case R.id.func_kj_1:
                menu_type = 16;
                break;
            case R.id.func_my_1:
                menu_type = 15;
                break;

            case R.id.func_tg_1:
                menu_type = 17;
                break;
            case R.id.func_tg_2:
                menu_type = 8;
                break;
            case R.id.func_tg_3:
                menu_type = 19;
                break;
            case R.id.func_tg_4: {
                Intent tgIntent = new Intent(activity, AllFunActivity.class);
                tgIntent.putExtra("index", 4);
                startActivity(tgIntent);
                return;
            }
            case R.id.func_ys_1:
                menu_type = 18;
                break;
            case R.id.func_ys_2:
                menu_type = 9;
                break;
            case R.id.func_jrfw_1:
                menu_type = 11;
                break;
            case R.id.func_jrfw_2:
                menu_type = 12;
                break;
            case R.id.func_jrfw_3:
                menu_type = 13;
                break;
            case R.id.func_jrfw_4:
                menu_type = 7;
                break;
            case R.id.aa_home_top_search_btn:
                startActivity(new Intent(activity, SearchFunActivity.class));
                return;
            case R.id.aa_home_news_more:
                // Posted on the default bus for another subscriber; this fragment has no handler
                // for ShowNewsEvent.
                EventBus.getDefault().post(new ShowNewsEvent());
                return;
        }
        if (menu_type == 0){
            Toast.makeText(activity, "功能开发中", Toast.LENGTH_SHORT).show();
        }else{
            // findMenuByType can return null, which openMenuItem turns into the under-development
            // toast.
            MenuItem mItem = MenuLoader.findMenuByType(activity, menu_type);
            openMenuItem(mItem);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than when the view is destroyed, so events keep arriving across
        // view recreation, which onCreateView's isRegistered check allows for.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only failed login events are handled. Code 403 removes the stored global mobile and password
     * keys, toasts the event's message or a default expired-login text, and opens LoginActivity
     * with no target menu. Any other failure code only shows the message, or a try-later default
     * when it is blank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        Log.e(logTag, "onLoginResult: -------2 接收LoginEvent" + JSON.toJSONString(event));
        Log.e(logTag, "onLoginResult: -------2 接收LoginEvent");
        if (!event.isSuccess()) {
            if (event.getCode() == 403) {
                PrefsHelper.getInstance().removeKey("key_prefer_password_global");
                PrefsHelper.getInstance().removeKey("key_prefer_mobile_global");
                Toast.makeText(activity, StringUtils.isBlank(event.getMsg()) ? "登录已失效，请重新登录" : event.getMsg(), Toast.LENGTH_SHORT).show();
                gotoLogin(null);
            } else {
                activity.showMessage(StringUtils.isBlank(event.getMsg()) ? "登录已失效，请稍后重试" : event.getMsg());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuClick(MenuItemHolder holder) {
        // Lets other screens open a module through this fragment's login and role checks by
        // posting a MenuItemHolder.
        openMenuItem(holder.getMenuItem());
    }

    @Override
    public void onStart() {
        // Runs on every start, so GlobalUser mirrors what UserPrefs holds before checkAuthAndEnter
        // or handleNoticeCount reads it.
        GlobalUser.getInstance().setUserId(UserPrefs.getAccount(activity));
        GlobalUser.getInstance().setPassword(UserPrefs.getPassword(activity));
        GlobalUser.getInstance().setCompanyName(UserPrefs.getMobile());
        GlobalUser.getInstance().setCompanyCode(UserPrefs.getCompany());
        GlobalUser.getInstance().setLoginType(UserPrefs.getLoginType());
        GlobalUser.getInstance().setSessionId(UserPrefs.getTokenLogistics());
        GlobalUser.getInstance().setToken(UserPrefs.getTokenSwmob());
        GlobalUser.getInstance().setPermissions(UserPrefs.getRoles());
        GlobalUser.getInstance().setPushCount(UserPrefs.getPushCount());
        super.onStart();
    }


    /**
     * 加载消息统计
     */
    void fetchMsgCount() {
        // The session id goes out as a JSESSIONID cookie value. Error and completion handlers are
        // empty, and an exception thrown by handleNoticeCount reaches that same empty error
        // handler, so a failed fetch leaves the dot and the saved count as they were.
        ApiClient.getSwmobService().getPushCount("JSESSIONID=" + GlobalUser.getInstance().getSessionId())
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(res -> handleNoticeCount(res), error -> {}, () -> {});
    }

    /**
     * The target menu goes to LoginActivity as JSON under menuItem; onLoginEvent passes null.
     */
    void gotoLogin(MenuItem target) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("menuItem", JSON.toJSONString(target));
        startActivity(intent);
    }

    /**
     * 初始化顶部搜索栏的滚动菜单名
     */
    void initSearchBar() {
        // Collects every item name of every menu group in load order; tapping one in the bulletin
        // opens SearchFunActivity with that name.
        List<String> names = new ArrayList<>();
        for (Menu menu : MenuLoader.loadMenus(activity)) {
            for (MenuItem item : menu.getMenus()) {
                names.add(item.getName());
            }
        }
        searchAdapter = new SearchAdapter(activity, names);
        searchBulletin.removeAllViews();
        searchBulletin.setAdapter(searchAdapter);
    }

    /**
     * Login type 1 needs a session id and any other type needs a token; when it is blank, the
     * login screen opens with the target. Types 3 and 4 get a no-permission toast with no request.
     * Type 6 fetches the user's roles and enters only if they include logistics_OA or
     * logistics_role_consolidator; other types ask the server to check the item's auth code. A
     * check that fails this way ends in enterModule with 411.
     */
    void checkAuthAndEnter(MenuItem miTarget) {
        if (GlobalUser.getInstance().getLoginType() == 1) {
            if (StringUtils.isBlank(GlobalUser.getInstance().getSessionId())) {
                gotoLogin(miTarget);
                return;
            }
        } else if (StringUtils.isBlank(GlobalUser.getInstance().getToken())) {
            gotoLogin(miTarget);
            return;
        }
        if (miTarget.getType() == 3
                || miTarget.getType() == 4
        ) {
            ToastUtil.showToast(activity, "当前账号没有登录" + miTarget.getName() + "系统权限");
        } else {
            // The dialog shown here is hidden in onNext and onError.
            showDialog(true);
            if (miTarget.getType() == 6) {
                WebRequest.getInstance().getRoleInfo(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonBean) {
                        hideDialog();
                        // A null or unsuccessful response skips the role update and falls through
                        // to 411.
                        if (jsonBean != null && jsonBean.getBooleanValue("success")) {
                            if (msgCount < 0) fetchMsgCount(); // 重新获取一遍消息主题数量
                            List<String> roles = jsonBean.getJSONArray("data").toJavaList(String.class);
                            // The fetched roles replace GlobalUser's permission list before
                            // containsAnyKey checks it.
                            GlobalUser.getInstance().setPermissionList(roles);
                            if (GlobalUser.getInstance().containsAnyKey("logistics_OA", "logistics_role_consolidator")) {
                                enterModule(miTarget, 0);
                                return;
                            }
                        }
                        enterModule(miTarget,411);// 411表示缺少所需的平台角色
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                        activity.showMessage((e == null||StringUtils.isBlank(e.getMessage())) ? "请求出错" : e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                WebRequest.getInstance().checkRoles(miTarget.getAuth(), new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonBean) {
                        Log.e(logTag, "hasroles onNext: " + jsonBean);
                        hideDialog();
                        LoginEvent event = new LoginEvent();
                        // A code other than 0 is handed to onError with a fixed message, which
                        // hides the dialog again and shows that text.
                        if (jsonBean.getIntValue("code") == 0) {
                            // data is a list of booleans; the first true enters with 0, so [false,
                            // true] enters while [] or all false gives 411.
                            List<Boolean> roles = jsonBean.getJSONArray("data").toJavaList(Boolean.class);
                            for (Boolean role : roles) {
                                if (role) {
                                    enterModule(miTarget, 0);
                                    Log.e(logTag, "hasroles: msgCount=" + msgCount);
                                    if (msgCount < 0) fetchMsgCount(); // 重新获取一遍消息主题数量
                                    return;
                                }
                            }
                            enterModule(miTarget, 411);
                        } else {
                            onError(new Throwable("当前账号没有登录该系统权限"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                        activity.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * Feeds menu names to the top search bulletin; getView inflates a new row for each call and
     * binds it through SearchViewHolder.
     */
    public class SearchAdapter extends me.bakumon.library.adapter.BulletinAdapter<String> {

        public SearchAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mData == null ? 0 : mData.size();
        }
        private void onSearchItemClick(int position, View view) {
            Intent intent = new Intent(activity, SearchFunActivity.class);
            intent.putExtra("searchValue", mData.get(position));
            startActivity(intent);
        }
        public class SearchViewHolder {
            @BindView(R.id.bulletin_value)
            TextView value;
            public SearchViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getView(int position) {
            View view = getRootView(R.layout.aa_item_bulletin_search);
            SearchViewHolder holder = new SearchViewHolder(view);
            holder.value.setText(mData.get(position));
            // position is captured per row, so a tap passes that row's name.
            holder.value.setOnClickListener(v -> onSearchItemClick(position, v));
            return view;
        }
    }

    /**
     * Shows the news list from loadNews: each row has an optional icon, a title and a date, and a
     * tap opens the article content in CSWebActivity.
     */
    public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
        private List<ArticleBean.ListBean> items;
        private RequestOptions options;
        private SimpleDateFormat dateFormat;

        public class NewsViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.aa_news_item_root)
            View root;
            @BindView(R.id.aa_news_icon)
            ImageView icon;
            @BindView(R.id.aa_news_title)
            TextView title;
            @BindView(R.id.aa_news_time)
            TextView time;

            public NewsViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public NewsAdapter(Context context, List<ArticleBean.ListBean> items) {
            this.items = items;
            // Shared by every row: the default news icon shows while an image loads and when the
            // load fails.
            options = new RequestOptions()
                    .priority(Priority.NORMAL)
                    .placeholder(R.drawable.icon_news_default)
                    .error(R.drawable.icon_news_default);
            // One formatter per adapter turns each createDate into year-month-day text.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }

        private void onItemClick(ArticleBean.ListBean article, View view) {
            Intent intent = new Intent(activity, CSWebActivity.class);
            intent.putExtra("url", article.getArticleContent());
            intent.putExtra("title", "详情");
            startActivity(intent);
        }
        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(activity).inflate(R.layout.aa_item_home_news, null, false);
            NewsViewHolder holder = new NewsViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, int i) {
            final ArticleBean.ListBean article = items.get(i);
            try {
                // An icon is shown and loaded only for an article with a label; otherwise GONE
                // also hides an icon left on a reused row.
                if (article.getArticleLabel() != null) {
                    holder.icon.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(article.getArticleLabel())
                            .apply(options)
                            .into(holder.icon);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                holder.title.setText(article.getArticleTitle());
                // A null date clears the time text on a reused holder.
                if (article.getCreateDate() != null) {
                    holder.time.setText(dateFormat.format(article.getCreateDate()));
                } else {
                    holder.time.setText("");
                }
                // Set on every bind, so a reused row opens its current article.
                holder.root.setOnClickListener(view -> this.onItemClick(article, view));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

}
