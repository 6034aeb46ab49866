/*
 * Shows the account screen with the current user id, the app version, an update check and a logout
 * button. Both buttons share one click listener that branches on the view id. Logout clears the
 * saved password and WebView cookies, starts the login activity and finishes the host activity.
 * The views are bound in onCreateView and unbound in onDestroy.
 */
package com.belvolio.logistics.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvolio.logistics.BaseFragment;
import com.belvolio.logistics.R;
import com.belvolio.logistics.account.TeamLoginActivity;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.AppUtils;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;

public class MineFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Shared by the update-check and logout views; ids other than these two are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.mine_update_check) {
                // Only a fixed toast is shown; no request is made.
                ToastUtil.showToast(activity, "当前已是最新版本");
            } else if (id == R.id.mine_logout) {
                // Logout removes the stored and the session's password and drops all WebView
                // cookies before opening the login screen, so the next session does not reuse the
                // previous login.
                PrefsHelper.getInstance().removeKey("key_prefer_password_global");
                GlobalUser.getInstance().setPassword("");
                // removeAllCookies with a callback exists from API 21, and older releases fall
                // back to removeAllCookie; the empty callback means its result is not awaited.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean aBoolean) {
                        }
                    });
                } else {
                    CookieManager.getInstance().removeAllCookie();
                }
                // Finishing the host activity after starting login removes it from the back stack,
                // so the back button does not return to it.
                startActivity(new Intent(activity, TeamLoginActivity.class));
                activity.finish();
            }
        }
    };
    @BindView(R.id.mine_online)
    protected TextView mOnline;
    @BindView(R.id.mine_version)
    protected TextView mVersion;
    @BindView(R.id.mine_update_check)
    protected TextView mUpdate;
    @BindView(R.id.mine_logout)
    protected Button mLogout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mr_layout_fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The version resource is formatted with the app's version name from AppUtils.
        mVersion.setText(getString(R.string.version, AppUtils.getVersionName(activity)));
        mUpdate.setOnClickListener(clickListener);
        mLogout.setOnClickListener(clickListener);
        // The online label shows the session's user id.
        mOnline.setText(GlobalUser.getInstance().getUserId());
        return view;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
