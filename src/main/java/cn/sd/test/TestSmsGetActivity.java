/*
 * Lets the user choose where a verification code would be sent, phone or email, and handles the
 * send button. initUI builds the two spinner labels from the phone and email fields, fills the
 * spinner through SpinnerAdapter and picks a random default row. The spinner listener records the
 * choice in selectedPosition, which onClick reads to refuse sending when the chosen contact is
 * blank. getView uses the same fields to pick each row's text color, and the activity registers
 * with EventBus in initUI and unregisters in freeMe.
 */
package cn.sd.test;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.agent.event.MessageEvent;
import cn.sd.singlewindow.R;

import com.belvolio.logistics.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestSmsGetActivity extends BaseActivity {

    private static String TAG = "TestSmsGetActivity";

    private SpinnerAdapter adapter;

    @BindView(R.id.sms_recv_type)
    AppCompatSpinner billTypeSpinner;

    /**
     * Row labels, with index 0 for phone and 1 for email; the adapter shares this same list, and
     * onClick shows an entry as its error message.
     */
    List<String> items;

    /**
     * Spinner row last reported by the listener; it holds 0 until onItemSelected first runs.
     */
    int selectedPosition;

    //获取验证码
    @Override
    @OnClick(R.id.entrust_code_get)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_left: {
                finish();
                break;
            }
            case R.id.entrust_code_get: {
                // Example: with email empty and row 1 selected, the toast shows items[1], whose
                // label already carries the not-bound notice, and no success toast follows.
                if (selectedPosition == 0) {
                    if (StringUtils.isBlank(phone)) {
                        //未绑定手机号码
                        Toast.makeText(this, items.get(0), Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (selectedPosition == 1) {
                    if (StringUtils.isBlank(email)) {
                        //未绑定电子邮箱
                        Toast.makeText(this, items.get(1), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Log.e(TAG, "onClick: 验证码发送成功");
                Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    String phone = "151****9999";
    String email = "";

    //选择接收验证码类型的Spinner
    private void setupSpinner() {
        // The adapter keeps the activity's items list itself, so the list must be filled before
        // this call.
        adapter = new SpinnerAdapter(items);
        billTypeSpinner.setAdapter(adapter);
        //设置Spinner选择事件
        billTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        addContentView(R.layout.dialog_entrust_pwd_input);
        // Binding has to follow addContentView so the spinner and button ids exist in the inflated
        // layout.
        ButterKnife.bind(this);
        //预制数据
        items = new ArrayList<>();
        //手机号码中间四位显示****
        items.add("手机号码：" + (StringUtils.isBlank(phone) ? "未绑定，请在网站绑定手机号码" : "151****9999"));
        //邮箱前三后三位显示****
        items.add("电子邮箱：" + (StringUtils.isBlank(email) ? "未绑定，请在网站绑定电子邮箱网站绑定电子邮箱网站绑定电子邮箱" : "123****777@abc.com"));
        //初始化Spinner
        setupSpinner();
        // nextBoolean gives an even chance of row 0 or row 1 as the starting selection.
        int idx = !new Random().nextBoolean() ? 1 : 0;
        //随机默认选择
        billTypeSpinner.setSelection(idx);
    }

    @Override
    protected void freeMe() {
        //取消注册事件总线
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Supplies one text row per label and reuses row views through a ViewHolder stored in the view
     * tag.
     */
    class SpinnerAdapter extends BaseAdapter {

        List<String> items;
        LayoutInflater inflater;

        public SpinnerAdapter(List items) {
            this.items = items;
            inflater = LayoutInflater.from(TestSmsGetActivity.this);
        }

        @Override
        public int getCount() {
            // A null list yields an empty spinner instead of an exception.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and bound once; recycled rows bring their holder back through
            // the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_spinner_text, null);
                holder = new ViewHolder();
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(items.get(position));
            //未绑定时以浅色显示位置0和1
            if (position == 0) {
                // Both color branches are needed because a recycled row would otherwise keep the
                // color of its previous position.
                if (StringUtils.isBlank(phone)) {
                    holder.text.setTextColor(getResources().getColor(R.color.light, null));
                } else {
                    holder.text.setTextColor(getResources().getColor(R.color.text_dark, null));
                }
            } else if (position == 1) {
                if (StringUtils.isBlank(email)) {
                    holder.text.setTextColor(getResources().getColor(R.color.light, null));
                } else {
                    holder.text.setTextColor(getResources().getColor(R.color.text_dark, null));
                }
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(butterknife.R.id.text)
            TextView text;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }

}
