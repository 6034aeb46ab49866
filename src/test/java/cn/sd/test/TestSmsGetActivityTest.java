package cn.sd.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The SMS test screen, started by its manifest entry: the receive-channel chooser and the send
 * button's answer for the bound phone and the unbound email.
 */
@RunWith(RobolectricTestRunner.class)
public class TestSmsGetActivityTest {

    @Test
    public void theChooserOffersPhoneAndEmailAndSendingAnswersPerChannel() {
        StandIn.use();
        ActivityController<TestSmsGetActivity> c = Robolectric.buildActivity(TestSmsGetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestSmsGetActivity.class)).setup();
        TestSmsGetActivity screen = c.get();
        AppCompatSpinner chooser = screen.findViewById(R.id.sms_recv_type);
        SpinnerAdapter channels = chooser.getAdapter();
        assertEquals(2, channels.getCount());
        TextView phone = (TextView) channels.getView(0, null, chooser).findViewById(R.id.text);
        TextView email = (TextView) channels.getView(1, null, chooser).findViewById(R.id.text);
        assertEquals("手机号码：151****9999", phone.getText().toString());
        assertEquals("电子邮箱：未绑定，请在网站绑定电子邮箱网站绑定电子邮箱网站绑定电子邮箱", email.getText().toString());
        // The unbound channel is shown in the light colour, the bound one in the dark text colour.
        assertEquals(screen.getColor(R.color.text_dark), phone.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.light), email.getCurrentTextColor());

        // The bound phone: the code "is sent"; the unbound email: its own text is the answer.
        chooser.setSelection(0);
        StandIn.waitFor("phone chosen", () -> screen.selectedPosition == 0);
        StandIn.tap(screen.findViewById(R.id.entrust_code_get));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        chooser.setSelection(1);
        StandIn.waitFor("email chosen", () -> screen.selectedPosition == 1);
        StandIn.tap(screen.findViewById(R.id.entrust_code_get));
        assertEquals(email.getText().toString(), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }
}
