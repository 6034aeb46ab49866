/*
 * Hosts a ContainerDetailFragment in a frame and does no loading itself. It passes the intent's
 * cntrId to the fragment under the argument key "id" and passes its modify flag, which defaults to
 * false, under the key "modify".
 */
package cn.sd.station;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;

import com.belvolio.logistics.BaseActivity;

public class StationCntrDetailActivity1 extends BaseActivity {
    @BindView(R.id.frame)
    FrameLayout frameLayout;

    private String cntrId;

    private boolean modify;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_station_cntr_detail_1);
        cntrId = getIntent().getStringExtra("cntrId");
        modify = getIntent().getBooleanExtra("modify", false);
        ButterKnife.bind(this);
        Fragment containerDetailFragment = new ContainerDetailFragment();
        Bundle b = new Bundle();
        b.putString("id", cntrId);
        b.putBoolean("modify", modify);
        containerDetailFragment.setArguments(b);
        // The arguments are attached before the add transaction, so the fragment can read them
        // once it is attached.
        getSupportFragmentManager().beginTransaction().add(R.id.frame, containerDetailFragment).commit();

    }

    @Override
    protected void freeMe() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

    }
}
