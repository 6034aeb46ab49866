/*
 * Builds the agent's profile tab. onCreateView inflates the layout, binds its views and sets the
 * title. onClick opens the partner, entrustment-record or archive screen, or logs out. The
 * Unbinder from onCreateView is kept so onDestroyView can release the bindings. refreshData does
 * nothing.
 */
package cn.sd.agent.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.agent.HuodaiBaseFragment;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.activity.LoginActivity;

import com.belvolio.logistics.LoginManager;
import com.brisatro.logistics.common.session.GlobalUser;

public class HuodaiMineFragment extends HuodaiBaseFragment {
    @BindView(R.id.friends_maintain)
    RelativeLayout friendsMantain;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.base_top_title)
    TextView title;
    @BindView(R.id.cargo_entrust_record)
    RelativeLayout cargoEntrustRecord;
    private Unbinder unbinder;

    @OnClick({R.id.friends_maintain, R.id.cargo_entrust_record, R.id.archive, R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friends_maintain:
                startActivity(new Intent(getActivity(), FriendsMaintainActivity.class));
                break;
            case R.id.cargo_entrust_record:
                startActivity(new Intent(getActivity(), CargoEntrustRecordActivity.class));
                break;
            case R.id.archive:
                startActivity(new Intent(getActivity(), ArchiveActivity.class));
                break;
            case R.id.logout:
                // Logout calls LoginManager with an empty callback, and the steps after it do not
                // depend on that callback. The host activity is finished, the user type is set to
                // 2 and LoginActivity is started.
                LoginManager.getInstance().logout((event)->{

                });
                activity.finish();
                GlobalUser.getInstance().setUserType(2);
                startActivity(new Intent(activity, LoginActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huodai_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        title.setText("我的");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and clears the bound view fields, so they are not used
        // once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void refreshData() {

    }
}
