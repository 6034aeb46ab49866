/*
 * Searches the app's function menus by name and shows matching items in a four-column grid. search
 * walks every Menu from MenuLoader and keeps each item whose name contains the keyword; the
 * adapter reads the same results list, which is refilled in place and then refreshed. A search
 * starts from the button, or at startup from the "searchValue" extra. Tapping a result only posts
 * a MenuItemHolder, and acting on it is left to EventBus subscribers.
 */
package cn.sd.singlewindow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.holder.MenuItemHolder;
import cn.sd.singlewindow.repository.bean.Menu;
import cn.sd.singlewindow.repository.bean.MenuItem;
import cn.sd.singlewindow.util.MenuLoader;
import cn.sd.singlewindow.util.ResourceUtils;

import com.belvolio.logistics.BaseActivity;

import io.dcloud.common.adapter.util.DeviceInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能搜索: lists the menu items whose name contains the typed text (extra "searchValue" fills it
 * and searches at once); tapping one posts a MenuItemHolder, as AllFunActivity does.
 */
public class SearchFunActivity extends BaseActivity {

    View funSearchTop;

    RecyclerView recycler;

    EditText etSearch;

    /**
     * Kept so freeMe can undo the ButterKnife binding.
     */
    private Unbinder unbinder;

    /**
     * Shared by search and the adapter; each search clears it first, so results never mix across
     * keywords.
     */
    private final List<MenuItem> results = new ArrayList<>();

    private ResultAdapter adapter;

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.aa_fun_search_back:
                onBackPressed();
                break;
            case R.id.aa_fun_search_btn:
                // The typed text is trimmed, so input made only of spaces counts as empty.
                search(etSearch.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.aa_activity_fun_search);
        // Binding comes after addContentView, since the views it looks up belong to that layout.
        unbinder = ButterKnife.bind(this);

        ((LinearLayout.LayoutParams) funSearchTop.getLayoutParams()).setMargins(0, DeviceInfo.getStatusHeight(this) + 20, 0, 0);

        // Four results per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ResultAdapter();
        recycler.setAdapter(adapter);

        String searchValue = getIntent().getStringExtra("searchValue");
        if (!TextUtils.isEmpty(searchValue)) {
            etSearch.setText(searchValue);
            // The extra is searched untrimmed, unlike the button path.
            search(searchValue);
        }
    }

    /**
     * 按名称查找菜单项
     */
    void search(String keyword) {
        // An empty keyword shows a prompt and leaves the previous results on screen.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入功能名称", Toast.LENGTH_SHORT).show();
            return;
        }
        results.clear();
        for (Menu menu : MenuLoader.loadMenus(this)) {
            for (MenuItem item : menu.getMenus()) {
                // Plain case-sensitive substring match, e.g. the keyword "查询" matches a name
                // "舱单查询" as well as one starting with "查询".
                if (item.getName().contains(keyword)) {
                    results.add(item);
                }
            }
        }
        // Notified before the empty check, so a search with no hits still clears the grid before
        // the toast appears.
        adapter.notifyDataSetChanged();
        if (results.isEmpty()) {
            Toast.makeText(this, "未找到相关功能", Toast.LENGTH_SHORT).show();
        }
    }

    class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {

        @NonNull
        @Override
        public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResultHolder(LayoutInflater.from(SearchFunActivity.this).inflate(R.layout.aa_item_fun, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
            MenuItem item = results.get(position);
            // The icon is looked up by the resource name stored on the menu item.
            holder.icon.setImageResource(ResourceUtils.getDrawableByName(SearchFunActivity.this, item.getIcon()));
            holder.name.setText(item.getName());
            holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new MenuItemHolder(item)));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ResultHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.aa_fun_icon);
            name = itemView.findViewById(R.id.aa_fun_name);
        }
    }

    @Override
    protected void initTopBar() {
        // Hides the base top bar; this screen uses its own search header with a back button.
        super.showTopBar(false);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes; the search back button and the top-left view both go through here.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_top_left) {
            onBackPressed();
        }
    }

    @Override
    protected void freeMe() {
        // Skipped when initUI never reached the binding.
        if (unbinder != null)
            unbinder.unbind();
    }
}
