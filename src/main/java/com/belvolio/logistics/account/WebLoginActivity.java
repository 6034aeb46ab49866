/*
 * Builds its screen in initUI: inflates the login layout into the base content area, binds views
 * with ButterKnife, sets the top bar and loads the CAS page with JavaScript on. Back, from the key
 * or the top-left button, steps back through the WebView's history before closing the screen.
 * freeMe releases the binding on destroy.
 */
package com.belvolio.logistics.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.R;
import com.brisatro.logistics.common.config.ServerConfig;

/**
 * 网页登录: shows the CAS login page (ServerConfig.casLoginUrl) in a WebView.
 */
public class WebLoginActivity extends BaseActivity {

    @BindView(R.id.webview)
    protected WebView mWebView;
    private Unbinder unbinder;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.mr_layout_activity_web_login);
        unbinder = ButterKnife.bind(this);
        setTopBar(R.drawable.icon_back, "登录", 0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(ServerConfig.casLoginUrl);
    }

    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the top-left button through onBackPressed, so it steps back in the page history
        // rather than finishing at once as BaseActivity's onClick does.
        if (v.getId() == R.id.base_top_left) {
            onBackPressed();
        }
    }
}
