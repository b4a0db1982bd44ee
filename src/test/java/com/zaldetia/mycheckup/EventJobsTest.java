/*
 * Checks the event screens: browsing the banner and two event tabs, opening one event, applying
 * for a consultation through terms and a request form, and turning a hidden event menu back on.
 * openEvents registers, opens the event screen from the main strip and answers every location
 * prompt the same way, so each test starts with permissions settled. tabs and first reach into the
 * two list fragments and their banners directly. Results are checked through toasts, loaded page
 * addresses, outgoing intents and the request kept on the server side.
 */
package com.zaldetia.mycheckup;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.ui.service.event.EventFragment;
import com.zaldetia.mycheckup.ui.service.event.EventListFragment;
import com.zaldetia.mycheckup.ui.service.event.banner.BannerWebView;
import com.zaldetia.mycheckup.ui.service.event.dialog.EventDetailReserveDialog;
import com.zaldetia.mycheckup.ui.service.event.dialog.EventDetailTermsDialog;
import com.zaldetia.mycheckup.ui.service.event.dialog.EventDetailVersion2Dialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events: browse them, view one, apply for a consultation, re-enable the event menu. */
public class EventJobsTest extends AppTestBase {
    private Application application() { return (Application) app.application; }

    private String text(String id) { return ((TextView) app.find(id)).getText().toString(); }

    /** Main screen → strip «Event»; each of the screen and its two tabs asks for location. */
    private void openEvents(boolean grant) {
        registerAndOpenMain("2580");
        app.tap("textViewEventForMainServiceItemFragment");
        // The first tap may open nothing, so it is repeated when no permission request is on top.
        if (!(app.top() instanceof com.gun0912.tedpermission.PermissionRequestActivity)) app.tap("textViewEventForMainServiceItemFragment");
        // Granting answers one prompt, but denying must answer three; after each denial the next
        // dialog is closed with -2, the negative button code.
        for (int i = 0; i < (grant ? 1 : 3); i++) {
            app.dialogItem(-1).permit(grant);
            if (!grant) app.dialogItem(-2);
        }
        app.settle(1000);
    }

    private List<EventListFragment> tabs() {
        List<EventListFragment> out = new ArrayList<>();
        // Collects every EventListFragment now attached, in the order fragments() returns them.
        for (Fragment f : app.fragments())
            if (f instanceof EventListFragment) out.add((EventListFragment) f);
        return out;
    }

    /**
     * Depth-first, checking a view before its children, it returns the first view of the type that
     * has a click listener, or null if none has one.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v) && v.hasOnClickListeners()) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void browseShowsBannersAndBothTabsWithoutDistanceWhenLocationIsDenied() {
        openEvents(false);
        // Without location the lists still load, and a toast says distance sorting is off.
        assertEquals("권한을 거부 하셨기 때문에 거리순 정렬이 불가능 합니다.", app.lastToast());
        assertTrue(app.describeTop().contains(EventFragment.class.getName()));
        List<EventListFragment> tabs = tabs();
        assertEquals(2, tabs.size());
        // The first tab lists four events and the second two.
        assertEquals(4, ((RecyclerView) tabs.get(0).getView().findViewById(R.id.recyclerViewForEventListFragment)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) tabs.get(1).getView().findViewById(R.id.recyclerViewForEventListFragment)).getAdapter().getItemCount());

        // Clicking the banner's first clickable image opens the banner web view.
        first(app.find("materialBannerForEventListFragment"), ImageView.class).performClick();
        app.settle(500);
        assertTrue(app.describeTop(), app.top() instanceof BannerWebView);
        assertTrue(shadowOf((WebView) app.find("eventWebViewForBanner")).getLastLoadedUrl().contains("event_app_detail.do?main="));
    }

    @Test
    public void viewingAnEventShowsItsPageAndCallsAndOnlyCheckUpsReserve() {
        openEvents(true);
        // The title read from the first list row must appear again in the detail dialog.
        String title = text("textViewTitleForListEventItem");
        app.tap("imageViewForListEventItem");
        assertTrue(app.top() instanceof EventDetailVersion2Dialog);
        assertEquals(title, text("textViewTitleForEventDetailVersion2Dialog"));
        String url = shadowOf((WebView) app.find("webViewForEventDetailVersion2Dialog")).getLastLoadedUrl();
        // The detail page is loaded with a main image address and an event image address as
        // parameters.
        assertTrue(url, url.matches(".*/event_app_detail\\.do\\?main=http://.*/eventimg/.*&event=http://.*/eventimg/.*"));
        app.tap("buttonCallForEventDetailVersion2Dialog");
        // Calling sends a tel: intent, the last one recorded as going to other apps.
        assertEquals("tel:025550100", app.toOtherApps.get(app.toOtherApps.size() - 1).getDataString());
        // The first tab's event can be reserved.
        assertEquals(View.VISIBLE, app.find("buttonReserveForEventDetailVersion2Dialog").getVisibility());

        app.back().tapText("성형 이벤트");
        // The second tab's row is clicked through that tab's own view, since rows in both tabs
        // share one id; its event has no reserve button.
        tabs().get(1).getView().findViewById(R.id.imageViewForListEventItem).performClick();
        app.settle(300);
        assertEquals("쌍꺼풀 상담 이벤트", text("textViewTitleForEventDetailVersion2Dialog"));
        assertEquals(View.GONE, app.find("buttonReserveForEventDetailVersion2Dialog").getVisibility());
    }

    @Test
    public void applyingNeedsAllTermsAndValidFieldsAndIsKeptByTheServer() throws Exception {
        openEvents(true);
        app.tap("imageViewForListEventItem").tap("buttonReserveForEventDetailVersion2Dialog").settle(500);
        assertTrue(text("textViewTerms1ForEventDetailTermsDialog").length() > 0);
        // One ticked term is not enough.
        app.tap("checkBoxTerms1ForEventDetailTermsDialog").tap("buttonAgreeForEventDetailTermsDialog");
        assertEquals("모든 약관에 동의해 주시기 바랍니다.", app.lastToast());
        app.tap("checkBoxTerms2ForEventDetailTermsDialog").tap("buttonAgreeForEventDetailTermsDialog");
        assertTrue(app.top() instanceof EventDetailReserveDialog);

        // The time is set by tapping its field, and gender by tapping its label.
        app.type("editTextRequestDateForEventDetailReserveDialog", "20991231")
                .type("editTextNameForEventDetailReserveDialog", "김하나")
                .type("editTextBirthDateForEventDetailReserveDialog", "19900315")
                .type("editTextPhoneNumberForEventDetailReserveDialog", "01012345678")
                .type("editTextEmailForEventDetailReserveDialog", "hana@mail")
                .tapText("남성").tap("textViewRequestTimeForEventDetailReserveDialog")
                .tap("buttonRequestForEventDetailReserveDialog");
        // An address with no dotted domain puts an error on the email field and sends nothing.
        assertNotNull(((EditText) app.find("editTextEmailForEventDetailReserveDialog")).getError());

        app.type("editTextEmailForEventDetailReserveDialog", "hana@mail.example").tap("buttonRequestForEventDetailReserveDialog");
        // The confirm message repeats the request date with its afternoon marker and the chosen
        // gender.
        String confirm = String.valueOf(shadowOf((android.app.AlertDialog) app.dialog()).getMessage());
        assertTrue(confirm, confirm.contains("2099년12월31일 오후") && confirm.contains("남성"));
        app.dialogItem(-1).settle(500);
        assertEquals("검진 상담 신청이 접수되었습니다.", app.lastToast());
        assertTrue(app.top() instanceof EventDetailVersion2Dialog);   // the terms screen closed with it
        // The server side keeps the request; its JSON must hold the typed fields in this order,
        // with time and gender sent as codes.
        String state = FindOrganizationJobsTest.get("/stub/state");
        assertTrue(state, state.contains("\"request_time\":\"1\",\"name\":\"김하나\",\"birth_date\":\"19900315\",\"phone_number\":\"01012345678\",\"gender\":\"1\""));
    }

    @Test
    public void hiddenEventMenuAsksToBeTurnedOnAgain() {
        registerAndOpenMain("2580");
        application().bEventCardShow = false;   // as after a report download
        app.tap("textViewEventForMainServiceItemFragment");
        // As on the events screen, a second tap is made when the first shows no dialog.
        if (app.dialog() == null) app.tap("textViewEventForMainServiceItemFragment");
        assertEquals("이벤트 메뉴 활성화", text("textViewTitleForCustomInputDialog"));
        // Declining keeps the main screen and leaves the flag off.
        app.tap("buttonLeftForCustomInputDialog");
        assertTrue(app.describeTop().contains("MainFragment") && !application().bEventCardShow);

        app.tap("textViewEventForMainServiceItemFragment").tap("buttonRightForCustomInputDialog");
        // Agreeing saves the flag to shared preferences and goes on to the event screen, which
        // starts with the location request.
        assertTrue(Application.sharedPreferences.getBoolean("bEventCardShow", false));
        assertTrue(app.top() instanceof com.gun0912.tedpermission.PermissionRequestActivity);   // the event screen asks for location
    }
}
