/*
 * Robolectric tests that drive the More tab of the main screen through the shared `app` driver
 * from `AppTestBase`. Each test registers a customer with a PIN, taps the More button, then checks
 * one row's screen by looking up views by id name. The push-setting test reads subscribed topics
 * from `FirebaseMessaging` and saved flags from `Application.sharedPreferences`, so it relies on
 * the app writing both on every switch change. Web rows are checked through Robolectric's
 * `WebView` shadow, and intents aimed outside the app through `app.toOtherApps`.
 */
package com.zaldetia.mycheckup;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.ui.intro.IntroActivity;
import com.zaldetia.mycheckup.ui.intro.IntroDialog;
import com.zaldetia.mycheckup.ui.intro.PopupIntroDialog;
import com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity;

import org.junit.Test;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreJobsTest extends AppTestBase {
    /**
     * Casts the view found under the id name to `TextView` and returns its text as a String; the
     * cast fails the test if the id names another kind of view.
     */
    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /**
     * Reads the checked state of a switch or checkbox; any view that isn't a `CompoundButton`
     * fails the cast.
     */
    private boolean on(String id) {
        return ((CompoundButton) app.find(id)).isChecked();
    }

    /**
     * Every More test starts here: it registers with PIN 2468, taps the drawer's More button and
     * returns the driver so another tap can be chained.
     */
    private AppDriver openMore() {
        return registerAndOpenMain("2468").tap("imageButtonMoreForDrawerNavigationActivity");
    }

    @Test
    public void headerShowsOwnProfileAndVersion() throws Exception {
        openMore();
        Application application = (Application) app.application;
        // Name and birth date are fixed literals, while phone number and identifier are compared
        // against `Application.customer` because they are not known before the run.
        assertEquals("김하나", text("textViewNameForMoreFragment"));
        assertEquals(application.customer.strCustomerPhoneNumber, text("textViewPhoneNumberForMoreFragment"));
        assertEquals("1990-03-15", text("textViewBirthDateForMoreFragment"));
        assertEquals(application.customer.strCustomerIdentifier, text("textViewCustomerIdentifierForMoreFragment"));
        // The version row is "v" followed by the package's `versionName`, so a versionName of 2.1
        // would show as v2.1.
        assertEquals("v" + app.application.getPackageManager().getPackageInfo(app.application.getPackageName(), 0).versionName, text("textViewVersionForMoreFragment"));
    }

    @Test
    public void pushSwitchesChangeTopicsAndAreKept() {
        openMore().tap("relativeLayoutPushSettingForMoreFragment");
        // Turning off only the notice switch must also drop the `all_android` topic while
        // `h_news_android` stays subscribed. `pushSetting_notice` is read with default true, so
        // only a stored false passes.
        app.check("switchNoticeForPushSettingFragment", false);
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        assertFalse(topics.contains("notice_android"));
        assertFalse(topics.contains("all_android"));
        assertTrue(topics.contains("h_news_android"));
        assertFalse(Application.sharedPreferences.getBoolean("pushSetting_notice", true));

        // Leaving and reopening the screen proves the switch states come back from storage: notice
        // stays off and the master switch stays on.
        app.back().tap("relativeLayoutPushSettingForMoreFragment");
        assertFalse(on("switchNoticeForPushSettingFragment"));
        assertTrue(on("switchAllForPushSettingFragment"));

        // all four off turns the master off; the master back on subscribes only the checked topics
        app.check("switchHNewsForPushSettingFragment", false).check("switchHealthForPushSettingFragment", false).check("switchEventForPushSettingFragment", false);
        assertFalse(on("switchAllForPushSettingFragment"));
        // `isShown` is false when the inner layout or any of its ancestors is not visible, so this
        // checks that the inner group is hidden.
        assertFalse(app.find("linearLayoutInnerForPushSettingFragment").isShown());
        assertFalse(Application.sharedPreferences.getBoolean("pushSetting_all", true));
        app.check("switchAllForPushSettingFragment", true);
        topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        assertFalse(topics.contains("event_news_android") || topics.contains("h_news_android"));

        // With the master on, switching one inner topic on subscribes that topic at once.
        app.check("switchEventForPushSettingFragment", true);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("event_news_android"));
    }

    @Test
    public void webRowsLoadTheirPagesAndHandOnPhoneLinks() {
        openMore();
        // Each row holds the More row's id, the title the web screen must show, and the path that
        // the `WebView` must load last after the server base URL.
        String[][] rows = {{"relativeLayoutNoticeForMoreFragment", "공지사항", "/bbs/Notice.do"}, {"relativeLayoutNewsForMoreFragment", "제휴병원소식", "/bbs/News.do"},
                {"relativeLayoutHealthNewsForMoreFragment", "건강뉴스", "/myDoc/News.html"}, {"relativeLayoutFaqForMoreFragment", "FAQ", "/bbs/Faq.do"}};
        for (String[] row : rows) {
            app.tap(row[0]);
            assertEquals(row[1], text("textViewTitleForMoreWebFragment"));
            WebView web = (WebView) app.find("webViewForMoreWebFragment");
            assertEquals("http://api-server.example:9090" + row[2], shadowOf(web).getLastLoadedUrl());
            // Back returns to the More list so the next row's id can be found.
            app.back();
        }
        app.tap("relativeLayoutFaqForMoreFragment");
        WebView web = (WebView) app.find("webViewForMoreWebFragment");
        // Calls the `WebView` client directly with a tel: URL, as a page link would; true means
        // the client handled the link instead of loading it in the `WebView`.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0212345678"));
        // Gives the app time to hand the dial intent off before `toOtherApps` is read.
        app.settle(100);
        // The last entry in `toOtherApps` is the most recent intent aimed outside the app, here
        // the one for the tel: link.
        Intent dial = app.toOtherApps.get(app.toOtherApps.size() - 1);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());
    }

    @Test
    public void questionGoesToAMailApp() {
        openMore().tap("relativeLayoutQnaForMoreFragment");
        // Robolectric's package manager starts with no mail app, so the first tap only shows the
        // toast saying that no app can send email.
        assertEquals("Email을 보낼수있는 어플리케이션이 존재하지 않습니다.", app.lastToast());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "com.mail.example";
        mail.activityInfo.name = "com.mail.example.Compose";
        // Registers a fake activity for `ACTION_SENDTO` with a mailto: URI, so the same tap now
        // finds a handler and starts a chooser.
        shadowOf(app.application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mail);
        app.tap("relativeLayoutQnaForMoreFragment");
        Intent chooser = app.toOtherApps.get(app.toOtherApps.size() - 1);
        // The chooser wraps the real send intent in `EXTRA_INTENT`; the first `EXTRA_EMAIL` entry
        // must be the Q&A mailbox the app fills in.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("qna@support.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void termsRowsShowServiceAndPrivacyTexts() {
        openMore().tap("relativeLayoutServiceTermsForMoreFragment");
        assertEquals("서비스 이용 약관", text("textViewTitleForMoreTermsFragment"));
        // Only the start of each terms text is compared, which is enough to tell the service text
        // from the privacy text.
        assertTrue(text("textViewTermsForTermsFragment").startsWith("제1조 (목적)"));
        app.back().tap("relativeLayoutPrivacyTermsForMoreFragment");
        assertEquals("개인정보 수집 약관", text("textViewTitleForMoreTermsFragment"));
        assertTrue(text("textViewTermsForTermsFragment").startsWith("1. 수집하는 개인정보 항목"));
    }

    @Test
    public void introductionPagesThroughEightImages() {
        openMore().tap("relativeLayoutApplicationIntroduceForMoreFragment");
        ViewPager pager = (ViewPager) app.find("viewPagerForIntroFragment");
        // The intro pager holds eight pages; moving to item 7, the last one counting from zero,
        // and settling must leave the pager on that index.
        assertEquals(8, pager.getAdapter().getCount());
        pager.setCurrentItem(7);
        app.settle(100);
        assertEquals(7, pager.getCurrentItem());
        // Back from the introduction returns to the More fragment, found in `describeTop`'s
        // description of the top screen.
        assertTrue(app.back().describeTop().contains("MoreFragment"));
    }

    @Test
    public void coachMarksShowOnceEach() {
        registerAndOpenMain("2468");
        // The first visit to the report tab shows the coach-mark `IntroDialog` and a tap on its
        // image dismisses it; a later visit after going home shows none.
        app.tap("textViewReportForDrawerNavigationActivity");
        assertTrue(app.top() instanceof IntroDialog);
        app.tap("imageViewForIntroDialog");
        assertFalse(app.top() instanceof IntroDialog);
        app.tap("imageButtonHomeForDrawerNavigationActivity").tap("textViewReportForDrawerNavigationActivity");
        assertFalse(app.top() instanceof IntroDialog);

        // The weight screen has its own coach mark. The blood pressure screen opened after it
        // shows none, and both flags, read with default false, pass only if the app stored them as
        // true.
        app.tap("textViewWeightForDrawerNavigationActivity");
        assertTrue(app.top() instanceof IntroDialog);
        app.back().tap("textViewBloodPressureForDrawerNavigationActivity");
        assertFalse(app.top() instanceof IntroDialog);
        assertTrue(Application.sharedPreferences.getBoolean("bIntroServiceGraph", false));
        assertTrue(Application.sharedPreferences.getBoolean("bIntroManageReport", false));
    }

    @Test
    public void dormantIntroScreensWorkWhenStarted() {
        registerAndOpenMain("2468");
        // `IntroActivity` is started directly with `INTRO_AFTER` set to TERMS. Clicking the fourth
        // page (index 3) must lead to `TermsAgreeActivity` and set `bIntroAll`.
        app.start(new Intent(app.application, IntroActivity.class).putExtra("INTRO_AFTER", "TERMS"));
        ViewPager pager = (ViewPager) app.find("viewPagerForIntroActivity");
        pager.setCurrentItem(3);
        app.settle(100);
        pager.getChildAt(3).performClick();
        app.settle(300);
        assertTrue(app.top() instanceof TermsAgreeActivity);
        assertTrue(((Application) app.application).bIntroAll);

        // `PopupIntroDialog` takes its image name from `intro_image`. The never-show button closes
        // it and stores true under that same name, `intro_main`.
        app.start(new Intent(app.application, PopupIntroDialog.class).putExtra("intro_image", "intro_main"));
        app.tap("buttonNeverShowIntroForMain");
        assertFalse(app.top() instanceof PopupIntroDialog);
        assertTrue(Application.sharedPreferences.getBoolean("intro_main", false));
    }
}
