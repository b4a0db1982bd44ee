package com.zaldetia.mycheckup;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.objects.Customer;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.ReportDirectInsertNhisActivity;
import com.zaldetia.mycheckup.ui.intro.IntroDialog;
import com.zaldetia.mycheckup.ui.main.dialog.CheckGenderDialog;
import com.zaldetia.mycheckup.ui.more.web.WebFragment;
import com.zaldetia.mycheckup.ui.splash.FromProtocolActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushLinkJobsTest extends AppTestBase {
    /**
     * Casts the driver's application to the app's `Application` class so its fields can be read
     * and set.
     */
    private Application application() { return (Application) app.application; }

    /**
     * Builds the push payload: a fixed title and message, the `moveTo` target and, only when
     * non-null, a `url` entry.
     */
    private static Map<String, String> push(String moveTo, String url) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "마이체크업 알림");
        data.put("message", "새 소식이 있습니다");
        data.put("moveTo", moveTo);
        if (url != null) data.put("url", url);
        return data;
    }

    @Test
    public void pushRaisesBadgeAndItsNotificationOpensTheNotice() throws Exception {
        registerAndOpenMain("2580");
        // Two pushes raise `badge_count` in the app's preference file to 2. The first notification
        // must carry the title in its extras and use the message channel.
        app.push(push("notice", null)).push(push("notice", null));
        assertEquals(2, app.application.getSharedPreferences("mc_shared_preferense", 0).getInt("badge_count", 0));
        assertEquals("마이체크업 알림", app.notifications().get(0).getNotification().extras.getString("android.title"));
        assertEquals("message", app.notifications().get(0).getNotification().getChannelId());

        // The notification opens the notice web screen, which resets `badge_count` to 0 and clears
        // every notification. Reading it with default -1 makes a missing key fail.
        app.tapNotification();
        assertTrue(app.describeTop(), app.waitFor(() -> app.describeTop().contains(WebFragment.class.getName()), 10000));
        assertTrue(app.show().contains("공지사항"));
        assertEquals(0, app.application.getSharedPreferences("mc_shared_preferense", 0).getInt("badge_count", -1));
        assertTrue(app.notifications().isEmpty());
    }

    @Test
    public void pushTargetsEventsWhenHiddenAskFirstAndUrlOpensItsPage() throws Exception {
        registerAndOpenMain("2580");
        // With the event card hidden, an `event_news` push first asks whether to enable the event
        // menu; cancelling leaves it off.
        application().bEventCardShow = false;
        app.push(push("event_news", null)).tapNotification();
        assertTrue(app.show(), app.waitFor(() -> app.show().contains("이벤트 메뉴 활성화"), 10000));
        app.tapText("취소");

        // Resets `nMoveToPush` to 0 so the url push is handled without the earlier push's target.
        application().nMoveToPush = 0;
        // A url push shows a dialog and keeps its url in `strUrl`.
        app.push(push("url", "http://api-server.example:9090/bbs/News.do")).tapNotification();
        assertTrue(app.show(), app.waitFor(() -> app.show().contains("알림"), 10000));
        assertEquals("http://api-server.example:9090/bbs/News.do", application().strUrl);
    }

    @Test
    public void newTokenReachesTheAppAndGoesWithTheNextSignIn() throws Exception {
        registerAndOpenMain("2580");
        String before = application().strDeviceToken;
        // `newToken` yields a token that differs from the one stored at registration, and the app
        // must then hold the new one in `strDeviceToken`.
        app.newToken();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertFalse(token.equals(before));
        assertEquals(token, application().strDeviceToken);

        // Starting again from the launcher signs in again, and the stub server's state must then
        // hold the new token as `device_token`.
        app.startLauncher();
        app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000);
        // Reads the stub server's state as UTF-8 JSON text over the loopback address.
        String state = new String(new java.net.URL("http://127.0.0.1:" + server.port() + "/stub/state").openStream().readAllBytes(), "UTF-8");
        assertTrue(state.contains("\"device_token\":\"" + token + "\""));
    }

    @Test
    public void firstRunSubscribesTheDefaultTopics() {
        app.startLauncher();
        // The first launch must subscribe all seven default topics, store `h_news` as on, and
        // store `pushFirst` as false (read with default true).
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList("all_android", "notice_android",
                "h_news_android", "health_news_all_android", "event_news_android", "url_android", "image_android")));
        assertTrue(application().getPushSetting("h_news"));
        assertFalse(app.application.getSharedPreferences("mc_shared_preferense", 0).getBoolean("pushFirst", true));
    }

    private static Intent link(String query) { return new Intent(Intent.ACTION_VIEW, Uri.parse("mycheckup://open?" + query)); }

    @Test
    public void shinhanLinkStoresTheServersCustomerAndOpensItsTarget() throws Exception {
        registerAndOpenMain("2580");
        Application a = application();
        String id = a.customer.strCustomerIdentifier, phone = a.customer.strCustomerPhoneNumber;
        assertEquals("00000000000", a.strShinhanPhoneNumber);
        // A link from a known partner that carries the customer's identifier makes the app take
        // the server's customer row. Its phone must then be stored in the `Application` field, the
        // preferences and the database.
        app.start(link("moveTo=weight&from=SHINHANCARD&customerIdentifier=" + id));
        // token_shinhan.jsp gives the server's row, which has no gender yet: Main asks for it over the target screen
        assertTrue(app.describeTop(), app.waitFor(() -> app.top() instanceof CheckGenderDialog, 10000));
        assertEquals(phone, a.strShinhanPhoneNumber);
        assertEquals(phone, app.application.getSharedPreferences("mc_shared_preferense", 0).getString("strShinhanPhoneNumber", ""));
        Customer stored = a.databaseAdapter.selectCustomer();
        // Joins identifier, phone and gender with slashes so one assertion checks all three;
        // ending in a bare slash means the stored gender is empty.
        assertEquals(id + "/" + phone + "/", stored.strCustomerIdentifier + "/" + stored.strCustomerPhoneNumber + "/" + stored.strCustomerGender);
        // Waits until no dialog is up before choosing male and confirming the gender screen.
        assertTrue(app.describeTop(), app.waitFor(() -> app.dialog() == null, 10000));
        app.tap("radioButtonMaleForSelectGenderDialog").tap("buttonConfirmForSelectGenderDialog");
        assertTrue(app.describeTop(), app.waitFor(() -> app.top() instanceof IntroDialog, 10000));  // the weight screen's first-visit intro
        app.tap("imageViewForIntroDialog");
        assertTrue(app.describeTop(), app.waitFor(() -> app.describeTop().contains("WeightManageFragment"), 10000));
        // Choosing male stores gender "1".
        assertEquals("1", a.databaseAdapter.selectCustomer().strCustomerGender);
        // the link opens its screen once: a later notice push opens the notice, and a return to the app stays there
        app.push(push("notice", null)).tapNotification();
        assertTrue(app.describeTop(), app.waitFor(() -> app.describeTop().contains(WebFragment.class.getName()), 10000));
        app.home(1500);
        assertTrue(app.describeTop(), app.describeTop().contains(WebFragment.class.getName()));
    }

    @Test
    public void partnerLinksOpenTheirScreenAndAnUnknownPartnerIsRefused() {
        registerAndOpenMain("2580");
        // A known partner's link with moveTo=metabolic opens the metabolic management screen.
        app.start(link("moveTo=metabolic&from=EWHA"));
        assertTrue(app.describeTop(), app.waitFor(() -> app.describeTop().contains("MetabolicManageFragment"), 10000));

        String refused = "잘못된 프로토콜입니다.\n어플리케이션을 종료합니다.";
        app.start(link("moveTo=more&from=OTHERCARD"));   // an unknown partner: toast, and every screen closes
        assertEquals(refused, app.lastToast());
        // After the refusal no screen is left, so `top()` is null.
        assertNull(app.describeTop(), app.top());
        app.start(link("moveTo=more"));                  // no partner at all
        // The refusal toast must now have appeared twice, once for each bad link.
        assertEquals(2, app.toasts().stream().filter(refused::equals).count());
        assertNull(app.top());

        // Starting `FromProtocolActivity` without a URI goes through the splash and must land on
        // the More screen.
        app.start(new Intent().setClassName(app.application, FromProtocolActivity.class.getName()));  // no URI: the splash
        assertTrue(app.describeTop(), app.waitFor(() -> app.describeTop().contains("MoreFragment"), 10000));
    }

    @Test
    public void recommendCardSharesTheLinkOrSaysNoAppCanShare() {
        registerAndOpenMain("2580");
        // With no share target installed, the card's button only shows the toast saying no app can
        // share.
        recommendButton().performClick();
        app.settle(300);
        assertEquals("공유할 수 있는 어플리케이션이 존재하지 않습니다.", app.lastToast());

        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new android.content.pm.ActivityInfo();
        share.activityInfo.packageName = "com.example.share";
        share.activityInfo.name = "com.example.share.Share";
        // Registers a text/plain `ACTION_SEND` handler, so the next click starts a chooser whose
        // wrapped send intent carries the share text.
        shadowOf(app.application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
        recommendButton().performClick();
        Intent chooser = shadowOf(app.top()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://bitly.kr/jg0Hpt", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The recommend card is the last card of Main's carousel. */
    private View recommendButton() {
        // Walks the top activity's view tree breadth-first from the decor view and collects every
        // view with the card button's id, resolved by name at run time.
        int id = app.application.getResources().getIdentifier("buttonGoForMainCardItem", "id", app.application.getPackageName());
        java.util.List<View> found = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>(Arrays.asList(app.top().getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v.getId() == id) found.add(v);
            if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        // Takes the last match; if no button with that id exists, `get` throws and the test fails.
        return found.get(found.size() - 1);
    }

    @Test
    public void crashInAScreenReachesAcraAndItsDialog() throws java.io.IOException {
        registerAndOpenMain("2580");
        // no certificate on the device (tests before this one put some on the run's shared storage): the NHIS screen fails in onCreate
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(android.os.Environment.getExternalStorageDirectory().toPath())) {
            // Reverse order puts child paths before their parent folders, so files are deleted
            // before the folders that hold them. Every path containing /NPKI goes.
            files.sorted(java.util.Comparator.reverseOrder()).filter(f -> f.toString().contains("/NPKI")).forEach(f -> f.toFile().delete());
        }
        app.start(new Intent().setClassName(app.application, ReportDirectInsertNhisActivity.class.getName()));
        // ACRA's `CrashReportDialog` must become the top activity and show the crash message. Once
        // it is confirmed, the thanks toast must follow.
        app.waitFor(() -> app.top() != null, 5000);
        assertEquals("org.acra.dialog.CrashReportDialog", app.top().getClass().getName());
        assertTrue(app.show().contains("앱에 오류가 발생하여 종료되었습니다."));
        app.dialogItem(-1);
        assertEquals("오류 보고를 보냈습니다. 감사합니다.", app.lastToast());
    }
}
