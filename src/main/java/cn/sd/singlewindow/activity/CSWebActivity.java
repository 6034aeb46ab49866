/*
 * Hosts one WebView page, opened either with "url" and "title" intent extras or from an app-scheme
 * link. A link is accepted only when it wraps an http or https address on the same host as
 * ServerConfig.serverUrl. initUI reads the intent, configures the WebView and loads the page.
 * FileChooserChromeClient answers the page's file inputs by starting a camera, a video recorder or
 * a content picker, and receives their results through onActivityResult. Progress events pass from
 * that client into the chromeClient field, which drives the progress bar; leaving through back or
 * the top-left button destroys the WebView before finishing.
 */
package cn.sd.singlewindow.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.util.MediaFileHelper;

import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.widgets.PageProgressView;
import com.belvolio.logistics.widgets.UExpandWebview;
import com.brisatro.logistics.common.config.ServerConfig;

import java.io.File;

public class CSWebActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.webview)
    UExpandWebview mWebView;
    @BindView(R.id.webview_progress)
    PageProgressView mProgress;

    /**
     * Set by ButterKnife.bind in initUI and used in freeMe.
     */
    private Unbinder unbinder;
    private String url;
    /**
     * Shown in the top bar whenever a page title arrives; it is overwritten from the intent and
     * becomes null when the "title" extra is absent.
     */
    private String title ="";
    /**
     * Kept as a field so onActivityResult can route picker, camera and video results to the same
     * client that received the page's request.
     */
    private FileChooserChromeClient fileChooser;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Inflated without a parent, so explicit match-parent layout params are set before the
        // view is handed to addContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_cs_web,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        addContentView(view);
        setTopBar(R.drawable.icon_back, R.string.loading, 0);
        // Binding must follow addContentView, because ButterKnife looks up webview and
        // webview_progress in the inflated layout; until then mWebView and mProgress are null.
        unbinder = ButterKnife.bind(this);
        if(getIntent()!=null){
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            // A non-null data URI means the activity was started from a link, and its address
            // replaces the "url" extra.
            Uri uri = getIntent().getData();
            Log.i("CSWebActivity","uri is:"+uri);
            if(uri !=null){
                String linkUrl = uri.toString().replace("cn.sd.singlewindow://","");
                String linkScheme = Uri.parse(linkUrl).getScheme();
                // Only pages of the app's own server open from a link.
                String linkHost = Uri.parse(linkUrl).getHost();
                // Rejects anything that is not http or https, has no host, or whose host differs
                // (ignoring case) from the configured server's host; finish plus return stops
                // setup, so nothing is loaded.
                if ((!"http".equalsIgnoreCase(linkScheme) && !"https".equalsIgnoreCase(linkScheme))
                        || linkHost == null || !linkHost.equalsIgnoreCase(Uri.parse(ServerConfig.serverUrl).getHost())) {
                    Log.w("CSWebActivity","unsupported link:"+uri);
                    finish();
                    return;
                }
                url = linkUrl;
                // A link-opened page always gets this fixed title instead of the "title" extra.
                title = "服务协议和隐私政策";
            }
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        int sdkint = Build.VERSION.SDK_INT;
        if (sdkint >= 21) {
            // setMixedContentMode exists only from API 21; NEVER_ALLOW blocks http resources on an
            // https page.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setUseWideViewPort(true);// 可任意比例缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。使用setLoadWithOverviewMode方法设置webview加载的页面的模式。
        mWebView.getSettings().setSupportZoom(true);
        // The same instance is both the WebView's chrome client and the target of
        // onActivityResult, so the state of a pending file request lives in one place.
        fileChooser=new FileChooserChromeClient(this);
        mWebView.setWebChromeClient(fileChooser);
        // Links clicked in the page load inside this WebView; see PageWebViewClient.
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.requestFocus(View.FOCUS_DOWN);
        // Downloads are handed to other apps via ACTION_VIEW rather than saved here.
        mWebView.setDownloadListener(new DownloadIntentListener());
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load go to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.requestFocusFromTouch();
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);

        WebSettings webSettings = mWebView.getSettings();
        //设置是否支持页面放大缩小
        webSettings.setBuiltInZoomControls(true);
        webSettings.supportMultipleWindows();
        // 设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        // 让JavaScript自动打开窗口，默认为false。在JavaScript里面使用window.open()。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 缩放控制是否显示（默认为true）
        if (sdkint >= 11) {
            // setDisplayZoomControls exists from API 11; pinch zoom stays on while the on-screen
            // buttons are hidden.
            webSettings.setDisplayZoomControls(false);
        }
        // 启动图片加载
        webSettings.setLoadsImagesAutomatically(true);

        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so a pending page file request is completed or cancelled with the
        // result; the client ignores request codes other than its three.
        fileChooser.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; only on its first page is the WebView released and
        // the activity closed.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            releaseWebView();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same teardown as back on the first page: release the WebView, then finish.
            case R.id.base_top_left:
                //释放掉webView
                releaseWebView();
                finish();
                break;
        }
    }

    /**
     * Not installed on the WebView; only its onProgressChanged runs, called from
     * FileChooserChromeClient.onProgressChanged.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //当前进度
            if (newProgress >= 100) {
                // At 100 the bar is shown full before the delayed reset; below 100 the value
                // passes through unchanged, e.g. 42 gives 42*100/100 = 42.
                mProgress.setProgress(100);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms later, when mProgress may already have been cleared by
                        // unbind, hence the check.
                        if (mProgress != null) mProgress.setProgress(0);
                    }
                }, 100);
            } else {
                //更新进度条
                mProgress.setProgress((newProgress * 100 / 100));
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title1) {
            // Shows the activity's title field, not the page title passed in.
            setTopBar(R.drawable.icon_back, title, 0);
            super.onReceivedTitle(view, title1);
        }
    };

    /**
     * 释放WebView资源
     */
    private void releaseWebView() {
        if (mWebView != null) {
            // Detached from its parent and cleared of child views before destroy, so no layout
            // still holds the destroyed WebView.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void freeMe() {
        // unbinder stays null until initUI binds; unbinding nulls both view fields.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    /**
     * Keeps navigation inside this WebView and stops loads that hit certificate errors.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps each clicked link in this WebView.
            view.loadUrl(url);
            return true;
        }

        /**
         * cancel() stops the load on any SSL error, with no exceptions made.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        /**
         * The request-based variant defers to the base class.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * onShowFileChooser picks the camera (request 10001), the video recorder (10002) or a general
     * picker (10000) from the first accepted MIME type and stores the page's callback;
     * handleActivityResult later delivers the chosen URIs, or null, through it. Each callback is
     * set to null after one delivery, so it is answered only once.
     */
    class FileChooserChromeClient extends WebChromeClient {
        private final int imageRequestCode = 10001;
        private final int videoRequestCode = 10002;
        private Activity activity;
        /**
         * Output URI of the last camera capture, read back when request 10001 returns.
         */
        private Uri photoUri;
        private Uri videoUri;
        /**
         * Multi-URI callback from onShowFileChooser; fileCallback is the single-URI form handled
         * alongside it.
         */
        private ValueCallback<Uri[]> filesCallback;
        private ValueCallback<Uri> fileCallback;

        public FileChooserChromeClient(Activity activity) {
            this.activity = activity;
        }

        private void openChooser() {
            Intent i = createContentIntent();
            // 10000 is the request code handleActivityResult treats as a picker result.
            activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
        }

        /**
         * Answers any pending callback with null, ending the request with no file, and clears it
         * so a later request starts fresh.
         */
        private void cancelCallbacks() {
            if (filesCallback != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }

        private Intent createContentIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            return intent;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void handleLollipopResult(int requestCode, int resultCode, Intent data) {
            Log.e("xxx", "5.0+ 返回了");
            // Only picker results are handled here; camera and video results have their own
            // branches.
            if (requestCode != 10000)
                return;
            if (filesCallback == null) {
                return;
            }
            Uri[] results = null;
            // A non-OK or empty result leaves results null, so null is delivered.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple selections arrive as ClipData, one URI per item; 3 items give a
                // 3-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces the ClipData array with that single URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            filesCallback.onReceiveValue(results);
            filesCallback = null;

        }

        /**
         * 按接受的类型调起录像、相机或文件管理器
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Stored before any intent starts so a result can answer it; if capturePhoto or
            // recordVideo throws, they cancel it.
            filesCallback = filePathCallback;
            if (Build.VERSION.SDK_INT >= 21) {
                //获取要接受的参数
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes.length > 0) {
                    String types = acceptTypes[0];

                    if (types.equals("video/*")) {
                        //调起录像
                        videoUri = recordVideo(videoUri, videoRequestCode);
                    } else if (types.equals("image/*")) {
                        //调起相机
                        photoUri = capturePhoto(photoUri, imageRequestCode);
                    } else {
                        //文件管理器
                        openChooser();
                    }
                } else {
                    openChooser();
                }
            } else {
                openChooser();
            }

            // Returning true tells WebView the request is taken over and the callback will be
            // answered later.
            return true;
        }

        /**
         * 调起相机
         */
        protected Uri capturePhoto(Uri uri, int request_code) {
            try {
                //调用系统相机
                Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The photo goes to a file from MediaFileHelper, passed to the camera app as a
                // URI.
                File cameraFile = MediaFileHelper.createImageFile(activity);
                uri = MediaFileHelper.getUriForFile(activity,cameraFile);
                //intent是隐式的intent，里面设置了uri，所以要加读的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 the file is shared as a URI, and this flag grants the receiving
                    // app access to it.
                    intentCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                //将拍照结果保存至uri
                intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intentCapture.addCategory(Intent.CATEGORY_DEFAULT);

                activity.startActivityForResult(intentCapture, request_code);
            } catch (Exception e) {
                e.printStackTrace();
                // If file creation or launching fails, the pending page request is answered with
                // null instead of being left waiting.
                cancelCallbacks();
            }
            // Returns the new URI on success; if the exception came before getUriForFile, the
            // incoming uri is returned unchanged.
            return uri;
        }

        /**
         * 视频录像
         */
        protected Uri recordVideo(Uri uri, int request_code) {
            try {
                Intent recordIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Same steps as capturePhoto, but with a video file and ACTION_VIDEO_CAPTURE.
                File recordFile = MediaFileHelper.createVideoFile(activity);
                uri =  MediaFileHelper.getUriForFile(activity,recordFile);
                //intent是隐式的intent，里面设置了uri，所以要加读的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    recordIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                recordIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                recordIntent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivityForResult(recordIntent, request_code);
            } catch (Exception e) {
                e.printStackTrace();
                cancelCallbacks();
            }
            return uri;
        }

        /**
         * 10000 is the picker, imageRequestCode the camera, videoRequestCode the recorder.
         */
        public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
            if (requestCode == 10000) {//文件管理器
                if (fileCallback == null && filesCallback == null) {
                    return;
                }
                // A null intent answers both callbacks with null.
                if (intent == null) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                    if (filesCallback != null) {
                        filesCallback.onReceiveValue(null);
                        filesCallback = null;
                    }
                    return;
                }
                // The multi-URI callback takes precedence; the single-URI one is answered only on
                // RESULT_OK and otherwise stays pending.
                if (filesCallback != null) {
                    //5.0+
                    handleLollipopResult(requestCode, resultCode, intent);
                } else if (fileCallback != null && resultCode == Activity.RESULT_OK) {
                    Uri result = intent.getData();
                    Log.e("xxx", "5.0-result=" + result);
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            } else if (requestCode == imageRequestCode) {//调起相机
                // A non-OK camera result cancels both callbacks; on OK the stored photoUri is
                // delivered, in a one-element array for the multi-URI callback, since the camera
                // wrote there instead of returning intent data.
                if (resultCode != Activity.RESULT_OK) {
                    cancelCallbacks();
                } else if (photoUri != null) {
                    if (filesCallback != null) {
                        Uri result = photoUri;
                        filesCallback.onReceiveValue(new Uri[]{result});
                        filesCallback = null;
                    } else if (fileCallback != null) {
                        Uri result = photoUri;
                        fileCallback.onReceiveValue(result);
                        fileCallback = null;
                    }
                }

            } else if (requestCode == videoRequestCode) {//调起视频录制
                // Mirrors the camera branch, using videoUri.
                if (resultCode != Activity.RESULT_OK) {
                    cancelCallbacks();
                } else if (videoUri != null) {
                    if (filesCallback != null) {
                        Uri result = videoUri;
                        filesCallback.onReceiveValue(new Uri[]{result});
                        filesCallback = null;
                    } else if (fileCallback != null) {
                        Uri result = videoUri;
                        fileCallback.onReceiveValue(result);
                        fileCallback = null;
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // As in chromeClient, shows the stored title field.
            setTopBar(R.drawable.icon_back, title, 0);
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is forwarded to chromeClient only while the bar is bound.
            if (mProgress != null) {
                chromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Logs page console messages with their line and source.
            Log.e("h5端的log", String.format("%s -- From line %s of %s", message, lineNumber, sourceID));
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long currentQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space needed, e.g. 5,000,000 bytes needed sets a 10,000,000-byte
            // quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    private class DownloadIntentListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Null or empty download URLs are ignored; others open via ACTION_VIEW so another app
            // handles them.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        }
    }
}
