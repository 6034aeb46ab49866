/*
 * Loads and lists the detail entries of one status record. initUI reads the "id" extra, shows a
 * blocking dialog and requests the details from the status service, whose response replaces the
 * list contents. The arrow toggles a description view between visible and invisible and turns 180
 * degrees while it is hidden. The request's Disposable is kept so freeMe can cancel it.
 */
package cn.sd.singlewindow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.adapter.CustomsStatusDetailAdapter;
import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;
import cn.sd.singlewindow.repository.bean.StatusDetail;
import cn.sd.singlewindow.widget.IndentedDividerDecoration;

import com.belvolio.logistics.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CustomsStatusDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    Disposable disposable;
    List<StatusDetail.DataBean> details = new ArrayList<>();
    CustomsStatusDetailAdapter adapter;

    @BindView(R.id.status_spread) protected ImageView statusArrow;
    @BindView(R.id.status_description) protected View statusContent;

    /**
     * Disposes the pending detail request; the binding returned in initUI is not kept.
     */
    @Override protected void freeMe() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    @Override protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_customs_status_detail);
        setTopBar(R.drawable.dr_icon_back, "通关状态详情", 0);
        ButterKnife.bind(this);
        // The arrow's clicks go to this activity's onClick, where its id is handled next to the
        // top bar's left button.
        statusArrow.setOnClickListener(this);

        // Passed on as is; a missing extra means null goes to the service.
        String id = getIntent().getStringExtra("id");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomsStatusDetailAdapter(this, details);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new IndentedDividerDecoration(this, R.drawable.customs_status_line));

        createDialog(false);
        // The second argument is always "status" here, and only the id changes between screens.
        disposable = ApiClient.getStatusService().getStatusDetail(id, "status")
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(statusDetail -> onDetailLoaded(statusDetail), throwable -> onDetailError(throwable));
    }

    /**
     * A null data list counts as empty, so the list is cleared and the no-data toast shows before
     * the dialog closes.
     */
    private void onDetailLoaded(StatusDetail statusDetail) throws Exception {
        details.clear();
        if (statusDetail.getData() != null) details.addAll(statusDetail.getData());
        adapter.notifyDataSetChanged();
        if (statusDetail.getData() == null || statusDetail.getData().size() == 0) Toast.makeText(this, "没有获取到数据", Toast.LENGTH_SHORT).show();
        dismissDialog();
    }

    /**
     * The list is not cleared on failure, so it stays empty and only the toast and the closed
     * dialog show.
     */
    private void onDetailError(Throwable throwable) throws Exception {
        dismissDialog();
        Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override public void onBackPressed() {
        finish();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_left:
                finish();
                break;
            case R.id.status_spread:
                if (statusContent.getVisibility() == View.VISIBLE) {
                    // INVISIBLE keeps the view's space in the layout, so rows below do not shift
                    // when it is hidden.
                    statusContent.setVisibility(View.INVISIBLE);
                    statusArrow.setRotation(180);
                } else {
                    statusContent.setVisibility(View.VISIBLE);
                    statusArrow.setRotation(0);
                }
                break;
        }
    }

}
