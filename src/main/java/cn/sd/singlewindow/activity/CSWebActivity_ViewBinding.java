/*
 * Binds CSWebActivity's two view fields by id and clears them on unbind; the constructor fails if
 * either view is missing or has the wrong type.
 */
package cn.sd.singlewindow.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.belvolio.logistics.widgets.PageProgressView;
import com.belvolio.logistics.widgets.UExpandWebview;

public class CSWebActivity_ViewBinding implements Unbinder {

    private CSWebActivity target;

    public CSWebActivity_ViewBinding(CSWebActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", UExpandWebview.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'mProgress'", PageProgressView.class);
    }

    @Override
    public void unbind() {
        CSWebActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgress = null;
    }
}
