/*
 * Shows a fixed about page whose only changing text is the version line, built by putting "版本 "
 * before the app's version name.
 */
package cn.sd.singlewindow.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.sd.singlewindow.R;

import com.belvolio.logistics.BaseActivity;
import com.brisatro.logistics.common.util.AppUtils;

/**
 * About page: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void initUI(Bundle savedInstanceState) {
        setTopBar(R.drawable.icon_back, "关于我们", 0);
        // The content view must be added before the findViewById below can find about_version.
        addContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + AppUtils.getVersionName(this));
    }
}
