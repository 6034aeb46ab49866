/*
 * Shows a bottom-anchored popup in which the user picks a container size and a container type from
 * two wheel pickers and types a count. loadData must run before the popup is used, because it
 * binds the views to the content view and fills both pickers from the dictionary lists, showing
 * each entry as "[value]label". The pickers' listeners keep sizeIndex and typeIndex current. The
 * OK button posts those two positions, with the raw count text, as a StatusEntry on the default
 * EventBus. Only the Cancel button dismisses the popup.
 */
package cn.sd.agent.changable;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import base.popup.BasePopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.agent.model.StatusEntry;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belvolio.logistics.server.Entity.DictNewEntrustData;
import com.brisatro.logistics.common.util.AppInitializer;
import com.taobao.weex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddContainerPopupWindow extends BasePopup {

    @BindView(io.dcloud.base.R.id.left)
    TextView left;
    @BindView(cn.sd.singlewindow.R.id.middle)
    TextView middle;
    @BindView(io.dcloud.base.R.id.right)
    TextView right;
    @BindView(cn.sd.singlewindow.R.id.size_spinner)
    WheelPicker sizeSpinner;
    @BindView(cn.sd.singlewindow.R.id.type_spinner)
    WheelPicker typeSpinner;
    @BindView(cn.sd.singlewindow.R.id.count_et)
    EditText countEt;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(cn.sd.singlewindow.R.id.ok)
    TextView ok;

    private DictNewEntrustData entrustData;
    /**
     * Positions last reported by the size and type pickers. They start at 1, the position
     * loadData selects on both pickers.
     */
    private int sizeIndex = 1;
    private int typeIndex = 1;

    public AddContainerPopupWindow(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View createView() {
        return findViewById(cn.sd.singlewindow.R.layout.add_container);
    }

    @Override
    protected Animation createEnterAnimation() {
        return createAnimation(0, 1, 500);
    }

    @Override
    protected Animation createExitAnimation() {
        return createAnimation(1, 0, 500);
    }

    /**
     * Binding happens here rather than in the constructor, so the annotated fields stay null, and
     * onClick cannot read countEt, until this method has run once.
     */
    public void loadData(DictNewEntrustData entrustData) {
        this.entrustData = entrustData;
        ButterKnife.bind(this, getContentView());
        sizeSpinner.setIndicator(true);
        sizeSpinner.setIndicatorColor(0xffaaaaaa);
        sizeSpinner.setIndicatorSize(AppInitializer.dp2px(1));
        sizeSpinner.setItemTextSize(AppInitializer.dp2px(14));
        sizeSpinner.setSelectedItemPosition(1);
        sizeSpinner.setVisibleItemCount(5);
        List<DictNewEntrustData.DictBean> dtObject = entrustData.getCntrSize();
        List<String> sizeList = new ArrayList<>();
        // Entries are added in dictionary order, so a picker position is also the index into
        // getCntrSize(); position 0 shows the first bean's value and label as "[value]label".
        for(int i = 0; i < dtObject.size(); i++){
            DictNewEntrustData.DictBean dict = dtObject.get(i);
            sizeList.add(String.format("[%s]%s", dict.getValue(), dict.getLabel()));
        }
        sizeSpinner.setData(sizeList);
        // The listener reports each selected position, and sizeIndex changes only through it.
        sizeSpinner.setOnItemSelectedListener((picker, data, position) -> {
           onSizeSelected(picker, data, position);
        });

        typeSpinner.setIndicator(true);
        typeSpinner.setIndicatorColor(0xffaaaaaa);
        typeSpinner.setIndicatorSize(AppInitializer.dp2px(1));
        typeSpinner.setItemTextSize(AppInitializer.dp2px(14));
        typeSpinner.setSelectedItemPosition(1);
        typeSpinner.setVisibleItemCount(5);
        List<String> typeList = new ArrayList<>();
        // The same list variable is reused for the type dictionary, and the type picker gets the
        // same styling plus its own listener writing typeIndex.
        dtObject = entrustData.getCntrType();
        for(int i = 0; i < dtObject.size(); i++){
            DictNewEntrustData.DictBean dict = dtObject.get(i);
            typeList.add(String.format("[%s]%s", dict.getValue(), dict.getLabel()));
        }
        typeSpinner.setData(typeList);
        typeSpinner.setOnItemSelectedListener((picker, data, position) -> {
            onTypeSelected(picker, data, position);
        });

    }

    private void onTypeSelected(WheelPicker picker, Object data, int position) {
        this.typeIndex = position;
    }

    private void onSizeSelected(WheelPicker picker, Object data, int position) {
        this.sizeIndex = position;
    }

    @OnClick({R.id.cancel, cn.sd.singlewindow.R.id.ok})
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case cn.sd.singlewindow.R.id.ok:
                // The count is sent as the raw field text without parsing, so it may be empty or
                // non-numeric; the two indexes are picker positions, not dictionary values.
                EventBus.getDefault().post(new StatusEntry(sizeIndex, typeIndex, countEt.getText().toString()));
                break;
        }
    }
}
