/*
 * Shows a paged, filterable list of container records fetched from the server, with
 * pull-to-refresh, load-more, a filter panel and per-row delete, modify and detail actions. reload
 * and the refresh listener start at page 1, and load-more asks for the page after pageNum. Both go
 * through loadPage, whose callback checks the reply against requestSeq. applyListResult then
 * updates dataList, pageNum and totalPages, and finishLoading ends the animation and redraws the
 * adapter. loadFailed is true once a request has ended and gates the next load-more. A
 * CntrModifiedEvent from EventBus, or a successful delete, triggers reload.
 */
package cn.sd.station;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.http.WebRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brisatro.logistics.common.widgets.MessageDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationManageFragment extends BaseFragment {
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
    @BindView(R.id.station_manage_check_container)
    EditText stationManageCheckContainer;
    @BindView(R.id.station_manage_check_bill)
    EditText stationManageCheckBill;
    @BindView(R.id.check_order_status)
    Spinner checkOrderStatus;
    @BindView(R.id.station_check_cancel)
    Button stationCheckCancel;
    @BindView(R.id.station_check_check)
    Button stationCheckCheck;
    @BindView(R.id.station_check_reset)
    Button stationCheckReset;
    Unbinder unbinder;
    private LayoutInflater inflater;
    /**
     * Rows shown by the adapter. It is null until the first reload, replaced by a page-1 result
     * and appended to by a load-more result.
     */
    private ArrayList<JSONObject> dataList;
    private int pageSize = 10;
    /**
     * The last page merged into dataList. Load-more requests pageNum + 1 and only increments
     * pageNum when that reply succeeds.
     */
    private int pageNum = 1;
    /**
     * Page count reported by the server. It starts at Integer.MAX_VALUE so load-more is allowed
     * before the first reply arrives.
     */
    private int totalPages = Integer.MAX_VALUE;
    private Adapter adapter;
    private boolean requesting = false;
    /**
     * Page size sent with every list request.
     */
    private final int defaultPageSize = 10;
    /**
     * Active filters sent with each list request. Only the filter panel's confirm and reset
     * buttons change them.
     */
    private String billNo = "", containerNo = "", allowDepositFilter = "";
    /**
     * Spinner choice not yet confirmed; copied to allowDepositFilter on confirm.
     */
    private String pendingDepositFilter = "";

    /**
     * Pull-to-refresh resets paging to page 1 with an unbounded page count, then reloads using the
     * current filters.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            pageNum = 1;//页号初始化
            totalPages = Integer.MAX_VALUE;
            reload();
        }
    };

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        // Proceeds only when the previous request has ended (loadFailed true). Otherwise it
        // returns without starting a request.
        if(!loadFailed) {
            return;
        }
        // Cleared before the request, so a second load-more trigger during this one returns early.
        loadFailed = false;
        loadPage(true);
    }

    /**
     * Shows the progress dialog, makes sure dataList exists for finishLoading and the adapter, and
     * requests page 1.
     */
    private void reload() {
        mActivity.createDialog(false);
        if(dataList == null) {
            dataList = new ArrayList<>();
        }
        loadFailed = false;
        loadPage(false);
    }

    /**
     * Each call takes a new sequence number, and only the reply carrying the latest number is
     * applied. An older reply that arrives after a newer request is therefore ignored. Example:
     * appending with pageNum 2 asks for page 3, while a non-appending call always asks for page 1.
     */
    private void loadPage(boolean appending) {
        final int seq = ++requestSeq;
        WebRequest.getInstance().listStationRecords(appending?pageNum+1:1, defaultPageSize, billNo, containerNo, allowDepositFilter, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Setting loadFailed to false marks this request as running, so applyListResult
                // and finishLoading will act on its reply.
                mActivity.createDialog(false);
                loadFailed = false;
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (dropIfStale(seq, appending)) {
                    return;
                }
                if (jsonObject == null) {
                    onError(new Throwable(getString(R.string.operation_failed)));
                    return;
                }
                // A reply without success true becomes an error carrying the server's failReason,
                // so both failure paths end in onError.
                if (!jsonObject.getBooleanValue("success")) {
                    onError(new Throwable(jsonObject.getString("failReason")));
                    return;
                }
                applyListResult(jsonObject, appending);
            }

            @Override
            public void onError(Throwable e) {
                if (dropIfStale(seq, appending)) {
                    return;
                }
                // Marks the request as ended, so finishLoading acts and the next load-more may
                // start.
                loadFailed = true;
                finishLoading(appending);
                // Falls back to a fixed message when the error has no text.
                mActivity.showMessage(e!=null && !TextUtils.isEmpty(e.getMessage()) ?e.getMessage() : "操作失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // set once the current request has finished, whether it succeeded or not
    private boolean loadFailed = false;
    // identifies the latest page request; replies to older ones are dropped
    private int requestSeq = 0;

    /**
     * Returns true for a reply whose sequence number is not the latest. For a stale load-more it
     * still ends the load-more animation before the reply is dropped.
     */
    private boolean dropIfStale(int seq, boolean appending) {
        if (seq == requestSeq) {
            return false;
        }
        if (appending) {
            mRefresher.finishLoadMore();
        }
        return true;
    }
    /**
     * A reply for a request already marked ended is ignored. Page-1 results replace dataList and
     * reset pageNum to 1, while load-more results are appended and pageNum goes up by one.
     * Example: with pageNum 2 and pages 5, four items returned while appending give pageNum 3 and
     * four more rows.
     */
    private void applyListResult(JSONObject result, boolean appending) {
        if(loadFailed) {
            return;
        }

        // Expects data.list and data.pages in the reply; a reply without data would throw here.
        JSONArray dataArray = result.getJSONObject("data").getJSONArray("list");
        totalPages = result.getJSONObject("data").getInteger("pages");
        if(appending) {
            pageNum ++;
            dataList.addAll(JSON.parseArray(dataArray.toJSONString(), JSONObject.class));//当前页对应的新数据
        } else {
            pageNum = 1;
            dataList = (ArrayList<JSONObject>) JSON.parseArray(dataArray.toJSONString(), JSONObject.class);
        }

        Log.e("TransportOrderManage", "parseDataList: "+ dataList);
        // Marks the request as ended before finishLoading, which only acts when this flag is true.
        loadFailed = true;

        finishLoading(appending);
    }

    /**
     * Stops the matching refresher animation, hides the progress dialog, redraws the list and
     * shows the empty label when there are no rows. It does nothing unless the current request is
     * marked ended.
     */
    private void finishLoading(boolean appending) {
        if (loadFailed) {
            if (appending) {
                mRefresher.finishLoadMore();
            } else {
                mRefresher.finishRefresh(true);
            }

            mActivity.dismissDialog();
            adapter.notifyDataSetChanged();
            mEmpty.setVisibility(dataList != null && dataList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the filter panel and hides the floating button. Cancelling or confirming the panel
     * shows the button again.
     */
    private void showCheckPanel() {
        mFloatingWindow.setVisibility(View.VISIBLE);
        stationCheckCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFloatingWindow.setVisibility(View.GONE);
                if (mFloatingBtn.getVisibility() != View.VISIBLE) {
                    mFloatingBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        stationCheckCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFloatingWindow.setVisibility(View.GONE);
                if (mFloatingBtn.getVisibility() != View.VISIBLE) {
                    mFloatingBtn.setVisibility(View.VISIBLE);
                }
                // Filters are read only on confirm. Spinner changes go to pendingDepositFilter
                // until then.
                billNo = stationManageCheckBill.getText().toString();
                containerNo = stationManageCheckContainer.getText().toString();
                allowDepositFilter = pendingDepositFilter;
                pageNum = 1;
                // Goes straight to loadPage for page 1; the progress dialog is shown from
                // onSubscribe.
                loadPage(false);
            }
        });
        stationCheckReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the fields and the active filters without reloading, so the list keeps
                // the old results until the next confirm or refresh.
                stationManageCheckBill.setText("");
                stationManageCheckContainer.setText("");
                checkOrderStatus.setSelection(0);

                billNo = "";
                containerNo = "";
                allowDepositFilter = "";
            }
        });
        // Spinner entries come from the allow_return_deposit array. Positions 0, 1 and 2 map to
        // the filter values empty, 1 and 0.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                mActivity, R.array.allow_return_deposit, R.layout.spinner_dropdown_item);
        checkOrderStatus.setAdapter(adapter);
        // Restores the spinner to the active filter: 1 selects position 1, 0 selects position 2,
        // and anything else selects position 0.
        checkOrderStatus.setSelection("1".equals(allowDepositFilter) ? 1 : "0".equals(allowDepositFilter) ? 2 : 0);
        checkOrderStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) {
                    pendingDepositFilter = "";
                } else if(position == 1) {
                    pendingDepositFilter = "1";
                } else if(position == 2) {
                    pendingDepositFilter = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mFloatingBtn.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before any field is used, and the adapter is attached before reload so
        // finishLoading can notify it.
        View view = inflater.inflate(R.layout.fragment_station_manage, null);
        unbinder = ButterKnife.bind(this, view);
        this.inflater = LayoutInflater.from(mActivity);
        adapter = new Adapter();
        mLister.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView. Each CntrModifiedEvent reloads the list.
        EventBus.getDefault().register(StationManageFragment.this);
        mRefresher.setOnRefreshListener(refreshListener);
        mRefresher.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads the next page only while pageNum is below totalPages. At the last page it
                // shows a no-more-data toast and ends the load-more animation.
                if (pageNum < totalPages) {
                    loadNextPage();
                } else {
                    Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    mRefresher.finishLoadMore();
                }
            }
        });
        mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckPanel();
            }
        });
        // Initial load of page 1 when the view is created.
        reload();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the bindings made in onCreateView; unbinder is null if the view was never
        // created.
        if(unbinder !=null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(StationManageFragment.this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CntrModifiedEvent event) {
        reload();
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Maps a FLOW_STATUS code to its display string. Codes not listed return an empty string.
     */
    String translateStatus(String status) {
        String flag = "";
        switch (status) {
            case "5200":
                flag = getString(R.string.transport_status_5200);
                break;
            case "5250":
                flag = getString(R.string.transport_status_5250);
                break;
            case "5300":
                flag = getString(R.string.transport_status_5300);
                break;
            case "5310":
                flag = getString(R.string.transport_status_5310);
                break;
            case "5350":
                flag = getString(R.string.transport_status_5350);
                break;
            case "5360":
                flag = getString(R.string.transport_status_5360);
                break;
            case "5400":
                flag = getString(R.string.transport_status_5400);
                break;
            case "5500":
                flag = getString(R.string.transport_status_5500);
                break;
            case "5600":
                flag = getString(R.string.transport_status_5600);
                break;
            case "5700":
                flag = getString(R.string.transport_status_5700);
                break;
            case "5800":
                flag = getString(R.string.transport_status_5800);
                break;
            case "5820":
                flag = getString(R.string.transport_status_5820);
                break;
            case "5840":
                flag = getString(R.string.transport_status_5840);
                break;
            case "5850":
                flag = getString(R.string.transport_status_5850);
                break;
            case "5870":
                flag = getString(R.string.transport_status_5870);
                break;
            case "5900":
                flag = getString(R.string.transport_status_5900);
                break;
            case "freeze":
                flag = getString(R.string.transport_status_freeze);
                break;
            case "unfreeze":
                flag = getString(R.string.transport_status_unfreeze);
                break;
        }
        return flag;
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so getView reads dataList
     * directly by position.
     */
    protected class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero before the first load, while dataList is still null.
            return dataList ==null ?0: dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so views are bound only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_station_manage_check, null);
                holder = new ViewHolder();
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject item = dataList.get(position);
            holder.containerNo.setText(item.getString("CNTR_NO"));
            holder.billNo.setText(item.getString("BILL_NO"));
            // Size and type codes are joined with no separator; for example 40 and HC give 40HC.
            holder.containerSize.setText(String.format("%s%s", item.getString("CNTR_SIZE_CODE"), item.getString("CNTR_TYPE_CODE")));
            if (item.getString("BAD_FLAG") != null) {
                // BAD_FLAG 0 shows the good-container label and any other non-null value the bad
                // one; null shows nothing.
                holder.containerStatus.setText(item.getString("BAD_FLAG").equals("0") ? "好箱" : "坏箱");
            } else {
                holder.containerStatus.setText("");
            }
            holder.stationCode.setText(item.getString("RTN_PLACE_CODE"));
            holder.stationName.setText(item.getString("RTN_PLACE_NAME"));
            // SEIZURE_FLAG 0 and 1 get their own labels. Any other value, including null, clears
            // the text.
            if ("0".equals(item.getString("SEIZURE_FLAG"))) {
                holder.feeClear.setText("未扣单");
            } else if("1".equals(item.getString("SEIZURE_FLAG"))){
                holder.feeClear.setText("已扣单");
            } else {
                holder.feeClear.setText("");
            }
            if (item.getString("ALLOW_RTN_DEPOSIT_FLAG") != null) {
                // ALLOW_RTN_DEPOSIT_FLAG 1 shows allowed and any other non-null value not allowed;
                // null shows nothing.
                holder.drawbackAllow.setText(item.getString("ALLOW_RTN_DEPOSIT_FLAG").equals("1")? "允许":"不允许");
            } else {
                holder.drawbackAllow.setText("");
            }
            holder.teamCard.setText(translateStatus(item.getString("FLOW_STATUS")));

            // Delete and modify are offered for every status except 5850 and 5900. Listeners are
            // set again on each bind because a recycled row still carries those of its earlier
            // item.
            if(!"5850".equals(item.getString("FLOW_STATUS")) && !"5900".equals(item.getString("FLOW_STATUS"))) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.modify.setVisibility(View.VISIBLE);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(mActivity);
                        // The record is deleted only after the confirm button is pressed; cancel
                        // just closes the dialog.
                        builder.setTitle("提示").setMessage("确认取消收箱吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // item is captured per row, so the request uses the ID of the row
                                // whose button was pressed.
                                WebRequest.getInstance().deleteStationRecord(item.getString("ID"), new Observer<JSONObject>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        mActivity.createDialog(false);
                                    }

                                    @Override
                                    public void onNext(JSONObject jsonObject) {
                                        if(jsonObject == null) {
                                            onError(new Throwable(getString(R.string.operation_failed)));
                                            return;
                                        }
                                        if(!jsonObject.getBooleanValue("success")) {
                                            onError(new Throwable(jsonObject.getString("failReason")));
                                            return;
                                        }
                                        Toast.makeText(mActivity, "取消收箱成功", Toast.LENGTH_SHORT).show();
                                        // On success the list reloads from page 1.
                                        reload();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The dialog shown in onSubscribe is dismissed on both
                                        // error and completion.
                                        mActivity.dismissDialog();
                                        mActivity.showMessage(e!=null && !TextUtils.isEmpty(e.getMessage()) ?e.getMessage() : "操作失败");
                                    }

                                    @Override
                                    public void onComplete() {
                                        mActivity.dismissDialog();
                                    }
                                });
                            }
                        }).create().show();
                    }
                });
                holder.modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The modify extra set to true opens the detail screen in edit mode; the
                        // detail button below opens it without this extra.
                        Intent intent = new Intent(mActivity, StationCntrDetailActivity1.class);
                        intent.putExtra("cntrId", item.getString("ID"));
                        intent.putExtra("modify", true);
                        startActivity(intent);
                    }
                });
            } else {
                holder.delete.setVisibility(View.GONE);
                holder.modify.setVisibility(View.GONE);
            }

            // Actual station code and name are set for every row, whatever its status.
            holder.realStationCode.setText(item.getString("ACTUAL_REC_STATION_CODE"));
            holder.realStationName.setText(item.getString("ACTUAL_REC_STATION"));
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, StationCntrDetailActivity1.class);
                    intent.putExtra("cntrId", item.getString("ID"));
                    startActivity(intent);
                }
            });

            return convertView;
        }
        public class ViewHolder {

            @BindView(R.id.container_no)
            TextView containerNo;
            @BindView(R.id.bill_no)
            TextView billNo;
            @BindView(R.id.container_size)
            TextView containerSize;
            @BindView(R.id.container_status)
            TextView containerStatus;
            @BindView(R.id.station_code)
            TextView stationCode;
            @BindView(R.id.station_name)
            TextView stationName;
            @BindView(R.id.fee_clear)
            TextView feeClear;
            @BindView(R.id.drawback_allow)
            TextView drawbackAllow;
            @BindView(R.id.team_card)
            TextView teamCard;
            @BindView(io.dcloud.base.R.id.delete)
            TextView delete;
            @BindView(R.id.detail)
            TextView detail;
            @BindView(R.id.modify)
            TextView modify;
            @BindView(R.id.operation_layout)
            LinearLayout operationLayout;
            @BindView(R.id.real_station_code)
            TextView realStationCode;
            @BindView(R.id.real_station_name)
            TextView realStationName;

        }
    }
}
