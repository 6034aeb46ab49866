/*
 * Wraps a filter panel that is already inflated: the constructor finds its inputs and wires the
 * date field and the cancel, reset and check buttons to one click listener, which turns clicks
 * into FilterListener calls. setStatusDicts fills the status spinner, and the check button maps
 * the selected spinner position back to a dictionary value. show and hide toggle the root view and
 * record it in visible, which isShowing reports.
 */
package com.belvolio.logistics.functions.dispatch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvolio.logistics.R;
import com.belvolio.logistics.bean.Dicts;
import com.brisatro.logistics.common.util.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filter panel of the dispatch list, shown inside an existing root view (floating_window); it
 * hands the entered criteria to a FilterListener.
 */
public class DispatchFloatingWindow {

    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private EditText mNo, mType, mDeliver, mRtnPlace;
    private TextView mDate;
    private Spinner mStatus;
    /**
     * Backs the status spinner by position; after setStatusDicts, index 0 is the all entry, so
     * spinner positions and list indexes line up.
     */
    private ArrayList<Dicts> statusDicts;
    private FilterListener listener;
    /**
     * Tracks visibility only through show and hide; changes made to rootView elsewhere are not
     * reflected.
     */
    private boolean visible = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dispatch_check_date) {
                showDatePicker();
            } else if (id == R.id.dispatch_check_cancel) {
                if (listener != null) {
                    listener.onClose();
                }
            } else if (id == R.id.dispatch_check_reset) {
                // Reset clears every text input and the date, then calls onReset.
                mNo.setText("");
                mType.setText("");
                mDeliver.setText("");
                mRtnPlace.setText("");
                mDate.setText("");
                // Position 0 is the all entry once setStatusDicts has run.
                mStatus.setSelection(0);
                if (listener != null) {
                    listener.onReset();
                }
            } else if (id == R.id.dispatch_check_check) {
                String status = "";
                // Without a dictionary or a selection the status stays empty, the same value the
                // all entry sends.
                if (statusDicts != null && mStatus.getSelectedItemPosition() >= 0) {
                    status = statusDicts.get(mStatus.getSelectedItemPosition()).getValue();
                }
                if (listener != null) {
                    // Arguments go in the order no, type, deliver, date, status, rtnPlace; the
                    // date is either empty or in the picker's year-month-day form.
                    listener.onFilter(mNo.getText().toString().trim(), mType.getText().toString().trim(),
                            mDeliver.getText().toString().trim(), mDate.getText().toString().trim(),
                            status, mRtnPlace.getText().toString().trim());
                }
            }
        }
    };

    public DispatchFloatingWindow(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // Kept for the date picker dialog and the spinner rows.
        inflater = LayoutInflater.from(context);
        mNo = (EditText) rootView.findViewById(R.id.dispatch_check_no);
        mType = (EditText) rootView.findViewById(R.id.dispatch_check_type);
        mDeliver = (EditText) rootView.findViewById(R.id.dispatch_check_deliver);
        mRtnPlace = (EditText) rootView.findViewById(R.id.dispatch_check_rtn);
        mDate = (TextView) rootView.findViewById(R.id.dispatch_check_date);
        mStatus = (Spinner) rootView.findViewById(R.id.dispatch_check_status);
        mDate.setOnClickListener(clickListener);
        rootView.findViewById(R.id.dispatch_check_cancel).setOnClickListener(clickListener);
        rootView.findViewById(R.id.dispatch_check_reset).setOnClickListener(clickListener);
        rootView.findViewById(R.id.dispatch_check_check).setOnClickListener(clickListener);
    }

    /**
     * An "all" entry with an empty value goes in at index 0.
     */
    public void setStatusDicts(ArrayList<Dicts> statusDicts) {
        // The caller's list is changed in place: for example [A, B] becomes [all, A, B], so
        // picking B at position 2 sends B's value.
        this.statusDicts = statusDicts;
        Dicts allOption = new Dicts();
        allOption.setLabel(context.getString(R.string.all));
        allOption.setValue("");
        this.statusDicts.add(0, allOption);
        mStatus.setAdapter(new StatusAdapter());
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        visible = true;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        visible = false;
    }

    public boolean isShowing() {
        return visible;
    }

    private void showDatePicker() {
        View dialogView = inflater.inflate(R.layout.mr_view_datepicker, null);
        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.picker);
        // Cancel only closes the dialog; the date text changes only on the positive button.
        new AlertDialog.Builder(context, R.style.MyDialogStyle)
                .setTitle(R.string.order_check_picker)
                .setView(dialogView)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months count from 0, hence the +1; numbers are not
                        // zero-padded, so March 5 comes out as year-3-5.
                        mDate.setText(String.format(Locale.CHINA, "%d-%d-%d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * getItem returns null and every id is 0, so the check button reads the selected position and
     * looks it up in statusDicts instead of using the selected item.
     */
    private class StatusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return statusDicts == null ? 0 : statusDicts.size();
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
                // The same row layout serves the closed spinner and its dropdown, since
                // BaseAdapter's getDropDownView falls back to getView.
                convertView = inflater.inflate(R.layout.mr_view_text_spinner, null);
            }
            ((TextView) ViewFinder.findViewCached(convertView, R.id.text)).setText(statusDicts.get(position).getLabel());
            return convertView;
        }
    }

    /**
     * onClose comes from the cancel button, onReset after the inputs are cleared, and onFilter
     * from the check button with the current criteria.
     */
    public interface FilterListener {
        void onClose();

        void onReset();

        void onFilter(String no, String type, String deliver, String date, String status, String rtnPlace);
    }
}
