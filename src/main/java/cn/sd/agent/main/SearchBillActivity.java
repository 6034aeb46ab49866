/*
 * Runs a bill search screen: the user types a bill number, picks a status from a popup list and a
 * start and end date, then presses search. The first valid search adds a HuodaiMainInnerFragment
 * to the frame with the query in its arguments; later searches send the same values as a
 * FilterParamsEvent on the default EventBus instead of rebuilding the fragment. The activity
 * registers on the bus in initUI and unregisters in freeMe, and in between it answers each
 * EmptyMarkerG event by reposting the current query. Batch mode, reported through
 * onBatchModeChanged, hides the search panel and is left with the back key.
 */
package cn.sd.agent.main;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.agent.model.EmptyMarkerG;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.util.InputTransformation;

import com.belvolio.logistics.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBillActivity extends BaseActivity {


    @BindView(R.id.search_panel)
    View searchPanel;
    @BindView(R.id.search_name)
    EditText searchName;
    @BindView(R.id.search_chacha)
    ImageView delSearch;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.frame)
    FrameLayout frameLayout;
    //状态
    @BindView(R.id.status)
    TextView statusTv;
    @BindView(R.id.spinner_img)
    ImageView spinnerImg;
    @BindView(R.id.content_root)
    LinearLayout contentRoot;
    //起始日期
    @BindView(R.id.time_start)
    TextView timeStart;
    //结束日期
    @BindView(R.id.time_end)
    TextView timeEnd;

    private ListPopupWindow statusPopup;
    private ArrayAdapter<String> statusAdapter;
    private ArrayList<String> statusOptions;
    /**
     * Always one of statusOptions; it starts as the first entry and changes only when an item is
     * picked from the popup.
     */
    private String selectedStatus;

    /**
     * 当前是否处于搜索模式（搜索面板已隐藏）
     */
    private boolean inSearchMode = false;

    // 当前查询参数
    private String billNo, startTime, endTime;
    // 动态创建的搜索结果 Fragment
    private HuodaiMainInnerFragment resultFragment;

    /**
     * Called with true when batch mode turns on and with false when it ends; the flag drives
     * onBackPressed, and the search panel stays hidden while it is true.
     */
    @Override
    public void onBatchModeChanged(boolean visible) {
        inSearchMode = visible;
        searchPanel.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * This method does not touch searchPanel; the panel's visibility changes only in
     * onBatchModeChanged, so here only the flag is cleared and the fragment is asked to switch
     * off.
     */
    @Override
    public void onBackPressed() {
        if (inSearchMode) {
            // 搜索模式下按返回：退出该模式而不关闭页面
            if (resultFragment != null) {
                resultFragment.setBatchMode(false);
            }
            inSearchMode = false;
        } else {
            finish();
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_search_bill);
        setTopBar(R.drawable.dr_icon_back, "搜索", 0);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        //默认查询最近一个月
        long currentTime = System.currentTimeMillis();
        // A local Calendar moved back one month gives the default start date; it is separate from
        // the calendar field used by the date pickers, so both pickers still open on the current
        // date until a date is picked.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        Date time = calendar.getTime();
        timeStart.setText(simpleDateFormat.format(time));
        timeEnd.setText(simpleDateFormat.format(new Date(currentTime)));
        searchName.setTransformationMethod(new InputTransformation());
        searchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the box holds text; tapping the icon empties the
                // box, which runs this again and hides it.
                String searchNameStr = searchName.getText().toString();
                if (TextUtils.isEmpty(searchNameStr)) {
                    delSearch.setVisibility(View.GONE);
                } else {
                    delSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        // The popup reports a position in this list, so entries are matched in
        // onStatusItemSelected purely by order; the first entry is the default selection.
        statusOptions = new ArrayList<>();
        statusOptions.add("全部");
        statusOptions.add("未换单");
        statusOptions.add("未提取");
        statusOptions.add("未押箱");
        statusOptions.add("未发送港口");
        statusOptions.add("未退押");
        selectedStatus = "全部";
        statusTv.setText(selectedStatus);
    }

    @OnClick({R.id.base_top_left, R.id.search, R.id.status, R.id.search_chacha, R.id.time_start, R.id.time_end})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_left:
                finish();
                break;
            case R.id.search_chacha:
                searchName.setText("");
                billNo = null;
                delSearch.setVisibility(View.GONE);
                break;
            case R.id.status:
                // The popup is built on the first tap and reused afterwards, so its adapter keeps
                // pointing at statusOptions.
                if (statusPopup == null) {
                    //第一次点击的时候，首先初始化好
                    statusPopup = new ListPopupWindow(this);
                    statusPopup.setModal(true);
                    statusAdapter = new ArrayAdapter<>(this, R.layout.dropdow_item, statusOptions);
                    statusPopup.setAdapter(statusAdapter);
                    statusPopup.setAnchorView(statusTv);
                    statusPopup.setOnItemClickListener((parent, view, position, id) -> onStatusItemSelected(parent, view, position, id));
                    statusPopup.setOnDismissListener(this::resetSpinnerArrow);
                }
                statusPopup.show();
                // Flipping the arrow vertically marks the list as open; the dismiss listener flips
                // it back however the popup closes, including after a selection.
                spinnerImg.setScaleY(-1);
                break;
            case R.id.time_start:
                // Both pickers start from the shared calendar field, which holds the last date
                // picked in either one, not the date currently shown in the field being edited.
                DatePickerDialog dialog1 = new DatePickerDialog(this, startDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog1.show();
                break;
            case R.id.time_end:
                DatePickerDialog dialog2 = new DatePickerDialog(this, endDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog2.show();
                break;
            case R.id.search:
                // The typed bill number is upper-cased before use, and the two dates get fixed
                // clock times so that the whole end day is included.
                billNo = this.searchName.getText().toString().toUpperCase();
                startTime = String.format("%s 00:00:00", timeStart.getText());
                endTime = String.format("%s 23:59:59", timeEnd.getText());

                // A plain string comparison orders these because both use a zero-padded
                // year-month-day followed by a time. A start on day 05 and an end on day 04 of the
                // same month compare greater and are rejected, while equal days pass because
                // 00:00:00 sorts before 23:59:59.
                if (startTime.compareTo(endTime) > 0) {
                    Toast.makeText(this, "起始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    dismissDialog();
                } else {
                    // Only the first search creates the fragment; after that resultFragment is
                    // non-null and each new query travels by event, so the fragment's arguments
                    // keep the values of that first search.
                    if (resultFragment == null) {
                        // 首次搜索：动态创建并添加 Fragment
                        resultFragment = new HuodaiMainInnerFragment();
                        Bundle args = new Bundle();
                        args.putString("title", selectedStatus);
                        args.putInt("position", 0);
                        args.putBoolean("fromSearchFlag", true);
                        args.putString("timeStart", startTime);
                        args.putString("timeEnd", endTime);
                        args.putString("billNo", billNo);
                        resultFragment.setArguments(args);
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.frame, resultFragment)
                                .commit();
                    } else {
                        // 再次搜索：通过 EventBus 发送新的查询参数
                        EventBus.getDefault().post(new cn.sd.agent.main.event.FilterParamsEvent(billNo, selectedStatus, startTime, endTime));
                    }
                }
                break;
        }
    }

    DatePickerDialog.OnDateSetListener startDateListener = (view, year, month, dayOfMonth) -> updateStartDate(view, year, month, dayOfMonth);
    DatePickerDialog.OnDateSetListener endDateListener = (view, year, month, dayOfMonth) -> updateEndDate(view, year, month, dayOfMonth);
    /**
     * Shared by both date listeners; each pick overwrites it, so it holds the most recently chosen
     * date from either dialog.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * Runs only when the dialog's date is confirmed; its order against the end date is not checked
     * here but when search is pressed.
     */
    private void updateStartDate(DatePicker view, int year, int month, int dayOfMonth) {
        // 当你点击了确定后
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        timeStart.setText(simpleDateFormat.format(calendar.getTime()));

    }

    private void updateEndDate(DatePicker view, int year, int month, int dayOfMonth) {
        // 当你点击了确定后
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        timeEnd.setText(simpleDateFormat.format(calendar.getTime()));

    }


    /**
     * Stores the picked entry and closes the popup; nothing is posted from here, so a changed
     * status takes effect only at the next search or EmptyMarkerG event.
     */
    private void onStatusItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedStatus = statusOptions.get(position);
        statusTv.setText(selectedStatus);
        statusPopup.dismiss();
    }

    private void resetSpinnerArrow() {
        spinnerImg.setScaleY(1);
    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reposts the latest query on the main thread. Before any search, billNo and both times are
     * still null, and after the clear icon is tapped billNo is null until the next search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarkerG event) {
        EventBus.getDefault().post(new cn.sd.agent.main.event.FilterParamsEvent(billNo, selectedStatus, startTime, endTime));
    }
}
