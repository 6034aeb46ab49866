/*
 * Runs the account page. onCreateView places the header below the status bar, shows the size of
 * the image disk cache and registers with EventBus. onStart and logout redraw the header from
 * GlobalUser state through refreshAccountInfo. Every bound click goes through one onClick switch,
 * which leads to login, logout, posting a message menu entry, clearing the cache, checking for
 * updates or the about screen. onLoginEvent opens the notice history only when GlobalUser's user
 * type is 100, and the EventBus registration made in onCreateView ends in onDestroy.
 */
package cn.sd.singlewindow.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.agent.mine.NoticeHistoryActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.activity.AboutUsActivity;
import cn.sd.singlewindow.activity.LoginActivity;
import cn.sd.singlewindow.holder.MenuItemHolder;
import cn.sd.singlewindow.repository.bean.MenuItem;
import cn.sd.singlewindow.util.CheckUpdateManager;
import cn.sd.singlewindow.util.GlideCacheManager;
import cn.sd.singlewindow.util.ValueHolder;

import com.alibaba.fastjson.JSON;
import com.belvolio.logistics.LoginManager;
import com.belvolio.logistics.bean.LoginEvent;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.widgets.MessageDialog;
import com.umeng.message.PushAgent;

import io.dcloud.common.adapter.util.DeviceInfo;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SinglewindowMineFragment extends SingleWindowBaseFragment {

    @BindView(R.id.aa_mine_top)
    View mineTop;
    @BindView(R.id.aa_mine_avatar_bg)
    View avatarBg;
    @BindView(R.id.aa_mine_avatar)
    ImageView avatar;
    @BindView(R.id.aa_mine_username)
    TextView username;
    @BindView(R.id.aa_mine_company)
    TextView companyName;
    @BindView(R.id.clear_cache_size)
    TextView cacheSize;
    @BindView(R.id.aa_mine_logout)
    View viewLogout;

    /**
     * Set from PushAgent.getInstance in onCreateView, so it is null until the view has been
     * created.
     */
    PushAgent pushAgent;

    @Override
    public void reloadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine_singlewindow, container, false);
        ButterKnife.bind(this, root);
        ((LinearLayout.LayoutParams) mineTop.getLayoutParams()).setMargins(0, DeviceInfo.getStatusHeight(activity) + 20, 0, 0);
        pushAgent = PushAgent.getInstance(getActivity());
        pushAgent.getNotificationPlaySound();
        pushAgent.getNotificationPlayVibrate();

        // Size stays 0 if measuring the cache directory throws, so the label then reads 0.00MB.
        long size = 0L;
        try {
            size = GlideCacheManager.calculateSize(new File(activity.getCacheDir() + "/image_manager_disk_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bytes become megabytes with two decimals, e.g. 3,145,728 / 1024 / 1024 = 3.00MB;
        // Locale.CHINA keeps '.' as the decimal separator.
        cacheSize.setText(String.format(Locale.CHINA, "%.2fMB", (float) size / 1024 / 1024));

        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // while the fragment lives, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return root;
    }

    @OnClick({R.id.aa_mine_avatar, R.id.aa_mine_username, R.id.aa_mine_logout,
            R.id.push_message, R.id.clear_cache, R.id.check_update, R.id.about_us})
    public void onClick(View view) {
        // One switch serves every id listed in @OnClick; ids not listed there never reach it.
        switch (view.getId()) {
            case R.id.aa_mine_avatar:
            case R.id.aa_mine_username:
                // Acts only when the label holds the logged-out placeholder that
                // refreshAccountInfo writes, so a logged-in user tapping the avatar or name gets
                // no response.
                if ("立即登录".equals(username.getText().toString())) {
                    // User type 0 means onLoginEvent, which acts only on type 100, ignores the
                    // result of this login.
                    GlobalUser.getInstance().setUserType(0);
                    //跳转登录页面
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.aa_mine_logout:
                // The dialog cannot be dismissed by tapping outside it, and only the positive
                // button logs out.
                new MessageDialog.AlertDialogBuilder(activity).setTitle("退出登录")
                        .setMessage("确定要退出当前账号吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Both credentials refreshAccountInfo may check are cleared here:
                                // company name for login type 1 and password for any other type.
                                // The header therefore redraws as logged out even though userId is
                                // kept.
                                GlobalUser.getInstance().setCompanyName(null);
                                GlobalUser.getInstance().setPassword(null);
                                GlobalUser.getInstance().setToken(null);
                                GlobalUser.getInstance().setSessionId(null);
                                PrefsHelper.getInstance().removeKey("key_prefer_password_global");
                                PrefsHelper.getInstance().removeKey("key_prefer_mobile_global");
                                PrefsHelper.getInstance().removeKey("key_prefer_token_logistics");
                                PrefsHelper.getInstance().removeKey("key_prefer_token_swmob");
                                refreshAccountInfo();
                                // The manager's logout runs after the UI is already reset, and its
                                // callback does nothing, so the header never waits for it.
                                LoginManager.getInstance().logout(event -> {

                                });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().cancelable(false).show();
                break;
            case R.id.push_message: {
                // Builds a message entry (type 100, open type 1, auth portal_role_login) and posts
                // it to whichever EventBus subscriber handles MenuItemHolder, rather than opening
                // a screen here.
                MenuItem menuItem = new MenuItem();
                menuItem.setName("消息");
                menuItem.setAuth("portal_role_login");
                menuItem.setType(100);
                menuItem.setOpenType(1);
                EventBus.getDefault().post(new MenuItemHolder(menuItem));
            }
            break;
            case R.id.clear_cache:
                new MessageDialog.AlertDialogBuilder(activity).setTitle("提示")
                        .setMessage("确定要清除缓存吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Blanks the size label instead of measuring again, and sets token
                                // and session id to empty strings, whereas logout sets them to
                                // null.
                                GlideCacheManager.getInstance().clearDiskCache2(activity);
                                cacheSize.setText("");
                                GlobalUser.getInstance().setToken("");
                                GlobalUser.getInstance().setSessionId("");
                                Toast.makeText(activity, "缓存清理成功", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().cancelable(false).show();
                break;
            case R.id.check_update:
                try {
                    // Passes the installed versionCode; the final true is the third argument to
                    // checkUpdate. If the package lookup fails, the user sees the no-new-version
                    // toast.
                    CheckUpdateManager.checkUpdate(activity, activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode, true);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "未检测到新版本", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_us:
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaChanged(ValueHolder valueHolder) {
        valueHolder.getValue();
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus delivery that onCreateView registered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the header each time the fragment starts, so a login finished in LoginActivity
        // shows on return.
        refreshAccountInfo();
    }

    /**
     * Logged in means userId is not blank and, when the login type is 1 (SMS), company name is not blank,
     * otherwise user name is not blank.
     */
    void refreshAccountInfo() {
        // Stays false while userId is blank. For example, userId set, login type 2 and password
        // null gives logged out.
        boolean login = false;
        if (StringUtils.isNotBlank(GlobalUser.getInstance().getUserId())) {
            if (GlobalUser.getInstance().getLoginType() == 1) {
                login = StringUtils.isNotBlank(GlobalUser.getInstance().getCompanyName());
            } else {
                login = StringUtils.isNotBlank(GlobalUser.getInstance().getPassword());
            }
        }
        if (login) {
            viewLogout.setVisibility(View.VISIBLE);
            avatar.setImageResource(R.drawable.aa_icon_mine_avatar_p);
            avatarBg.setBackgroundResource(R.drawable.aa_bg_mine_logined);
            username.setText(GlobalUser.getInstance().getUserId());
            Log.e("SinglewindowMine", "showAccountInfo: " + GlobalUser.getInstance().getCompanyCode());
            // The second line shows the company code, not the company name checked above.
            companyName.setText(GlobalUser.getInstance().getCompanyCode());
        } else {
            // The logged-out branch hides logout and writes the placeholder text that onClick
            // compares against.
            viewLogout.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.aa_icon_mine_avatar_n);
            avatarBg.setBackgroundColor(Color.parseColor("#025AFA"));
            username.setText("立即登录");
            companyName.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        Log.e("SinglewindowMine", "SinglewindowMineFragment onLoginResult: -------2 接收LoginEvent"+ JSON.toJSONString(loginEvent));
        Log.e("SinglewindowMine", "SinglewindowMineFragment user: ------==" + GlobalUser.getInstance().getUserType());
        // Logins started from this page's avatar set type 0 and are skipped here.
        if (GlobalUser.getInstance().getUserType() == 100) {
            // Closes the activity's progress dialog before the result is shown either way.
            activity.dismissDialog();
            if (loginEvent.isSuccess()) {
                openNoticeHistory();
            } else {
                activity.showMessage(loginEvent.getMsg());
            }
        }
    }

    void openNoticeHistory(){
        startActivity(new Intent(activity, NoticeHistoryActivity.class));
    }
}
