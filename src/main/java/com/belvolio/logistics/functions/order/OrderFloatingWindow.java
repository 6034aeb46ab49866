/*
 * A filter panel for orders that is shown and hidden over an existing root view. The constructor
 * binds its inputs, routes all clicks to one shared listener and loads a string array.
 * setStatusList then fills the status spinner, and it must run before the check button is pressed,
 * because that handler reads statusList. The date fields open a single reusable date dialog, whose
 * result goes to whichever date field was tapped last. Check trims the inputs and passes them,
 * with the selected status value, to the FilterListener; reset clears the form, and cancel only
 * notifies the listener.
 */
package com.belvolio.logistics.functions.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvolio.logistics.R;
import com.belvolio.logistics.bean.Dicts;
import com.brisatro.logistics.common.util.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;

public class OrderFloatingWindow {
    @BindView(R.id.check_order_no)
    protected EditText mNo;
    @BindView(R.id.check_order_delegate)
    protected EditText mDelegate;
    @BindView(R.id.check_order_buyer)
    protected EditText mBuyer;
    @BindView(R.id.check_date_start)
    protected TextView mDateStart;
    @BindView(R.id.check_date_end)
    protected TextView mDateEnd;
    @BindView(R.id.check_order_status)
    protected Spinner mStatus;
    @BindView(R.id.check_order_cancel)
    protected Button mCancel;
    @BindView(R.id.check_order_check)
    protected Button mCheck;
    @BindView(R.id.check_order_reset)
    protected Button mReset;

    private LayoutInflater inflater;
    private View rootView;
    private Context context;
    private Unbinder unbinder;
    private FilterListener listener;
    private StatusAdapter statusAdapter;
    private BackAdapter backAdapter;
    private boolean visible = false;
    private ArrayList<Dicts> statusList;
    private String[] backItems;

    private AlertDialog datePickerDialog;
    private int pickedDateTarget;

    private String orderNo, delegateName, buyerName, dateStartText, dateEndText, statusValue;

    /**
     * One listener serves all five clickable views, dispatching on the view id. Listener callbacks
     * are skipped when no FilterListener has been set.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_date_start:
                    // pickedDateTarget records which text field receives the dialog result: 1 for
                    // start, 2 for end.
                    pickedDateTarget = 1;
                    showDatePicker();
                    break;
                case R.id.check_date_end:
                    pickedDateTarget = 2;
                    showDatePicker();
                    break;
                case R.id.check_order_cancel:
                    if (listener != null) {
                        listener.onCancel();
                    }
                    break;
                case R.id.check_order_check:
                    orderNo = mNo.getText().toString().trim();
                    delegateName = mDelegate.getText().toString().trim();
                    buyerName = mBuyer.getText().toString().trim();
                    dateStartText = mDateStart.getText().toString().trim();
                    dateEndText = mDateEnd.getText().toString().trim();
                    // The spinner position indexes statusList directly, so position 0 is the
                    // inserted "all" option, whose value is empty.
                    statusValue = statusList.get(mStatus.getSelectedItemPosition()).getValue();
                    if (listener != null) {
                        listener.onCheck(orderNo, delegateName, buyerName, dateStartText, dateEndText, statusValue);
                    }
                    break;
                case R.id.check_order_reset:
                    // The inputs are cleared before onReset is called, so the form is already
                    // empty when the listener runs.
                    reset();
                    if (listener != null) {
                        listener.onReset();
                    }
                    break;
            }
        }
    };


    public OrderFloatingWindow(Context context, View rootView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rootView = rootView;
        // Binding must come before the setOnClickListener calls below, because the view fields are
        // null until then.
        unbinder = ButterKnife.bind(this, rootView);
        mDateStart.setOnClickListener(clickListener);
        mDateEnd.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
        mCheck.setOnClickListener(clickListener);
        mReset.setOnClickListener(clickListener);
        backItems = context.getResources().getStringArray(R.array.dispatch_order_back);
    }

    private void showDatePicker() {
        // The dialog is built once and reused, so the picker keeps the last date chosen and the
        // same dialog serves both date fields.
        if (datePickerDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            View dialogView = inflater.inflate(R.layout.mr_view_datepicker, null);
            final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.picker);
            builder.setTitle(R.string.order_check_picker);
            builder.setView(dialogView);
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The DatePicker values are read when the positive button is clicked, not when
                    // the dialog is built.
                    setPickedDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            datePickerDialog = builder.create();
        }
        datePickerDialog.show();
    }

    private void setPickedDate(int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, hence month + 1. For example, year Y, month 0, day 7 is
        // written as Y-1-7, without zero padding. Any target other than 1 or 2 leaves both fields
        // unchanged.
        switch (pickedDateTarget) {
            case 1:
                mDateStart.setText(String.format(Locale.CHINA, "%d-%d-%d", year, month + 1, dayOfMonth));
                break;
            case 2:
                mDateEnd.setText(String.format(Locale.CHINA, "%d-%d-%d", year, month + 1, dayOfMonth));
                break;
        }
    }

    public void show() {
        // visible starts false and is changed only here and in hide, so it reflects these calls
        // rather than the root view's actual visibility. Repeated calls do nothing.
        if (visible) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        visible = true;
    }

    public void hide() {
        if (!visible) {
            return;
        }
        rootView.setVisibility(View.GONE);
        visible = false;
    }

    public boolean isShowing() {
        return visible;
    }

    public void reset() {
        orderNo = delegateName = buyerName = dateStartText = dateEndText = statusValue = "";
        mNo.setText("");
        mDelegate.setText("");
        mBuyer.setText("");
        mDateStart.setText("");
        mDateEnd.setText("");
        // Position 0 is the "all" option once setStatusList has run.
        mStatus.setSelection(0);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is changed in place: an option labelled with the "all" string and an empty
     * value is inserted at index 0. Each call inserts another such option.
     */
    public void setStatusList(ArrayList<Dicts> statusList) {
        this.statusList = statusList;
        final Dicts allOption = new Dicts();
        allOption.setLabel(context.getString(R.string.all));
        allOption.setValue("");
        this.statusList.add(0, allOption);
        statusAdapter = new StatusAdapter();
        mStatus.setAdapter(statusAdapter);
        backAdapter = new BackAdapter();
    }

    private class BackAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows come from the dispatch_order_back string array loaded in the constructor.
            // getItem returns null and every item id is 0.
            return backItems == null ? 0 : backItems.length;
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
            if (convertView == null) {
                // A row view is inflated only when no recycled view is passed in.
                // ViewFinder.findViewCached then supplies its text view.
                convertView = inflater.inflate(R.layout.mr_view_text_spinner, null);
            }
            TextView textView = (TextView) ViewFinder.findViewCached(convertView, R.id.text);
            textView.setText(backItems[position]);
            return convertView;
        }
    }

    private class StatusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return statusList == null ? 0 : statusList.size();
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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mr_view_text_spinner, null);
            }
            TextView textView = (TextView) ViewFinder.findViewCached(convertView, R.id.text);
            // Each row shows the label of the Dicts at that position, so the spinner's order
            // matches statusList, with the "all" option first.
            textView.setText(statusList.get(position).getLabel());
            return convertView;
        }
    }

    /**
     * Receives the panel's three button actions. onCheck gets trimmed strings, which are empty
     * where a field was left blank, and status is empty for the "all" option.
     */
    public interface FilterListener {
        void onCancel();

        void onReset();

        void onCheck(String orderNo, String delegate, String buyer, String dateStart, String dateEnd, String status);
    }
}
