/*
 * Starts the splash screen as the launcher would and checks the first-start consent flow, a
 * refusal and a later start. On first start the screen stores an app id in prefs, which
 * GlobalUser's email also returns. It then shows the consent dialog, whose two links open
 * CSWebActivity on pages of StandIn's server. Agreeing saves PRIVACY_AGREE as "1", starts push and
 * opens the main screen about two seconds later. Refusing finishes the splash with nothing
 * started, and the app id survives for the next dialog. NATIVE graphics mode is set for the
 * screenshot drawing.
 */
package cn.sd.singlewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sd.singlewindow.activity.CSWebActivity;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;
import cn.sd.singlewindow.activity.SplashActivity;

import com.brisatro.logistics.common.session.GlobalUser;
import com.umeng.message.PushAgent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start from the launcher: app id, privacy consent, push start and the delayed
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        // Points the app at StandIn's server, so the consent links are built from its URL.
        StandIn.use();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingStartsPushAndOpensMainAfterTwoSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String appId = StandIn.prefs().getString("key_prefer_app_id", "");
        // The app id is made on first start and must not be empty.
        assertFalse(appId.isEmpty());
        assertEquals(appId, GlobalUser.getInstance().getEmail());

        AlertDialog dialog = StandIn.dialog();
        // Prints the dialog's visible texts and writes a PNG under target/screenshots; neither
        // output is asserted.
        System.out.println("== First screen:\n" + StandIn.texts(dialog.getWindow().getDecorView()));
        StandIn.screenshot(dialog.getWindow().getDecorView(), new File("target/screenshots/start.png"));

        // The two links open the protocol and the privacy page in the web screen.
        TextView text = dialog.findViewById(R.id.privacy_tv);
        // The spans are taken in text order, and the loop pairs the first with the protocol page
        // and the second with the privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"/swmob/update/protocol.html", "/swmob/update/privacy.html"};
        for (int i = 0; i < 2; i++) {
            // Calling onClick directly skips touch handling; the span needs only the widget.
            links[i].onClick(text);
            Intent web = StandIn.next(splash, CSWebActivity.class);
            // The expected URL is the server base that use() saved as local_server_addr, plus the
            // page path.
            assertEquals(StandIn.server().url() + pages[i], web.getStringExtra("url"));
            CSWebActivity page = Robolectric.buildActivity(CSWebActivity.class, web).setup().get();
            // Opening the web screen with that same intent must load that URL into its WebView.
            assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // A link opens a page of the app's own server, and no other site.
        CSWebActivity linked = Robolectric.buildActivity(CSWebActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("cn.sd.singlewindow://" + StandIn.server().url() + pages[1]))).setup().get();
        // After the app scheme, a URL on the app's own server is loaded unchanged.
        assertEquals(StandIn.server().url() + pages[1], shadowOf((WebView) linked.findViewById(R.id.webview)).getLastLoadedUrl());
        // A link to any other host makes the web screen finish at once.
        assertTrue(Robolectric.buildActivity(CSWebActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("cn.sd.singlewindow://https://elsewhere.example/page.html"))).setup().get().isFinishing());

        // Taken before the tap, so the delay checked below covers the whole wait.
        long agreedAt = System.currentTimeMillis();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1", StandIn.prefs().getString("PRIVACY_AGREE", ""));
        assertTrue(PushAgent.getInstance(splash).isAppStarted());
        assertTrue(PushAgent.getInstance(splash).getRegisterCallback() != null);

        StandIn.waitFor("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The bound is 1900 ms, 100 ms under the two seconds.
        assertTrue(System.currentTimeMillis() - agreedAt >= 1900);
        StandIn.next(splash, SingleWindowMainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingClosesTheAppAndTheDialogComesAgainWithTheSameAppId() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String appId = StandIn.prefs().getString("key_prefer_app_id", "");
        // The negative button is the refusal.
        StandIn.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(first.isFinishing());
        assertNotEquals("1", StandIn.prefs().getString("PRIVACY_AGREE", ""));
        // Refusing starts no activity at all.
        assertNull(shadowOf(first).getNextStartedActivity());

        // Clears the recorded dialogs, so StandIn.dialog checks the second splash's dialog and not
        // the first one's.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        StandIn.dialog();
        // The second start keeps the stored app id instead of making a new one.
        assertEquals(appId, StandIn.prefs().getString("key_prefer_app_id", ""));
    }

    @Test
    public void laterStartShowsNoDialogAndOpensMain() {
        // Consent is saved beforehand, as an earlier agreement would leave it.
        StandIn.prefs().edit().putString("PRIVACY_AGREE", "1").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog of any kind was shown, yet push still starts and the main screen still opens.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(PushAgent.getInstance(splash).isAppStarted());
        StandIn.waitFor("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        StandIn.next(splash, SingleWindowMainActivity.class);
    }
}
