/*
 * Lists motorcade accounts page by page through listMotorcadeAccounts, in eight columns. The
 * filter fields start empty. TeamManageFloatingWindow's onCheck sets them and onReset clears them,
 * and each is followed by loadData(false) to fetch again. The add action opens a blank
 * TeamAddActivity. Tapping a row opens the same screen with the row serialized as its "team"
 * extra, which switches it into edit mode.
 */
package com.belvolio.logistics.functions.team;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.R;
import com.belvolio.logistics.functions.MotorcadeListActivity;
import com.belvolio.logistics.http.WebRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;

/**
 * 车队账户管理: pages through the motorcade accounts, filters them and opens TeamAddActivity to add
 * one, or to edit the team of a tapped row.
 */
public class TruckTeamManageActivity extends MotorcadeListActivity {


    @BindView(R.id.refresher)
    protected SmartRefreshLayout mRefresher;
    @BindView(R.id.lister)
    protected ListView mLister;
    @BindView(R.id.header)
    protected MaterialHeader mHeader;
    @BindView(R.id.empty)
    protected TextView mEmpty;
    @BindView(R.id.floating_bar)
    protected FloatingActionButton mFloatingBtn;
    @BindView(R.id.floating_window)
    protected View mFloatingWindow;

    /**
     * Current criteria passed to listMotorcadeAccounts; an empty string leaves that criterion
     * blank.
     */
    private String name = "", code = "", contact = "", account = "", accountName = "", card = "", nick = "";

    @Override
    protected void requestPage(int page, Observer<Object> observer) {
        // listMotorcadeAccounts sends its phone argument as chiAccount
        WebRequest.getInstance().listMotorcadeAccounts(page, PAGE_SIZE, name, code, contact, account, accountName,
                card, nick, observer);
    }

    @Override
    protected String[][] columns() {
        // Pairs of header label and JSON key. TeamAddActivity reads the same keys (motorcadeCode,
        // chiAccount, idCardNo and so on) from the row it receives.
        return new String[][]{
                {"车队名称", "motorcadeName"},
                {"车队代码", "motorcadeCode"},
                {"联系人", "contactPerson"},
                {"账号", "chiAccount"},
                {"姓名", "accountCName"},
                {"身份证号", "idCardNo"},
                {"昵称", "nickName"},
                {"手机号", "phone"},
        };
    }

    @Override
    protected int filterLayout() {
        return R.layout.mr_view_team_check;
    }

    @Override
    protected void initFilter(View filterRoot) {
        TeamManageFloatingWindow window = new TeamManageFloatingWindow(filterRoot);
        window.setListener(new TeamManageFloatingWindow.FilterListener() {
            @Override
            public void onCancel() {
                showFilter(false);
            }

            @Override
            public void onReset() {
                // All seven are blanked, so the next page request carries none of the old
                // criteria.
                name = code = contact = account = accountName = card = nick = "";
                loadData(false);
            }

            @Override
            public void onCheck(String name, String code, String contact, String phone, String account,
                                String accountName, String card, String nick) {
                // The parameters shadow the fields, hence the qualified this. A plain name = name
                // would leave the filter unchanged.
                TruckTeamManageActivity.this.name = name;
                TruckTeamManageActivity.this.code = code;
                TruckTeamManageActivity.this.contact = contact;
                TruckTeamManageActivity.this.account = account;
                TruckTeamManageActivity.this.accountName = accountName;
                TruckTeamManageActivity.this.card = card;
                TruckTeamManageActivity.this.nick = nick;
                showFilter(false);
                loadData(false);
            }
        });
    }

    @Override
    protected Class<?> addScreen() {
        return TeamAddActivity.class;
    }

    @Override
    protected void onRowClick(JSONObject row) {
        // toJSONString gives TeamAddActivity the whole row, including the staffId it sends with
        // the change. The request code is the same REQUEST_ADD the add action uses.
        startActivityForResult(new Intent(this, TeamAddActivity.class).putExtra("team", row.toJSONString()), REQUEST_ADD);
    }
}
