/*
 * Drives the centre-finding screens end to end through AppDriver: the map with its paged card list
 * and markers, the filter dialog, the reservable, name and region searches, a centre's detail
 * page, rating, and the consultation request. Each test starts from openMap or openSearchTab, and
 * it calls loaded() after every step that makes a server request, so assertions see the finished
 * list. Map state is read from MapsHost.current, the in-memory map that the maps library draws
 * into on this host. Server side effects are read back from the stub's state path through get.
 */
package com.zaldetia.mycheckup;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationDetailFragment;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationDetailReserveFragment;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationMapDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a centre: the map with its cards, the filter, the three searches, a centre's details, rating, consultation request. */
public class FindOrganizationJobsTest extends AppTestBase {
    /**
     * Casts the driver's application to the app's Application class so tests can reach the map
     * fragment that the app keeps on it.
     */
    private Application application() { return (Application) app.application; }

    /**
     * Registers with PIN 2580 and opens the map from the drawer. It then answers the first dialog
     * with the positive button (-1) and grants the permission request. Every map and search test
     * begins here.
     */
    private void openMap() {
        registerAndOpenMain("2580");
        app.tap("imageButtonDrawerForDrawerNavigationActivity").tap("textViewFindOrganizationForDrawerNavigationActivity");
        app.dialogItem(-1).permit(true);
    }

    /** Lets the app finish loading: its progress dialog closes. */
    private AppDriver loaded() {
        // Polls for up to 8 s until the top dialog is no longer the app's progress dialog. A null
        // dialog also passes, because null is never an instance, so this returns at once when
        // nothing is loading.
        app.waitFor(() -> !(app.dialog() instanceof com.zaldetia.mycheckup.ui.custom.CustomProgressDialog), 8000);
        return app;
    }

    /**
     * Counts cards from the adapter rather than from laid-out children, so the figure is the
     * number of cards loaded across pages, not the number on screen.
     */
    private int cards() {
        return ((RecyclerView) app.find("recyclerViewCardForFindOrganizationFragment")).getAdapter().getItemCount();
    }

    private String text(String id) { return ((TextView) app.find(id)).getText().toString(); }

    /**
     * Returns the message of the current AlertDialog as a string. It throws ClassCastException if
     * the top dialog is some other kind.
     */
    private String message() { return String.valueOf(shadowOf((AlertDialog) app.dialog()).getMessage()); }

    /** Rows of a search list: cards and the dividers between them. */
    private int rows(String id) { return ((ViewGroup) app.find(id)).getChildCount(); }

    /**
     * Reads the whole body of a server path: with the \A delimiter the Scanner's single token is
     * the entire stream, decoded as UTF-8.
     */
    static String get(String path) throws Exception {
        try (java.util.Scanner s = new java.util.Scanner(new java.net.URL("http://api-server.example:9090" + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Opens the map, then the search screen, then one tab by its label. It waits for loading both
     * before and after the tab tap, so the tab's first list is in place when it returns.
     */
    private void openSearchTab(String tab) {
        openMap();
        app.tap("imageButtonFindForFindOrganizationFragment");
        loaded().tapText(tab);
        loaded();
    }

    @Test
    public void mapFindsCentresAroundTheCameraAndPagesItsCards() {
        openMap();
        // With GPS switched off, both the first fix and the my-location button ask to turn it on,
        // and -2 (the negative button) declines each prompt.
        app.gps(false);
        assertEquals("GPS가 비활성화 되어있습니다. 활성화 할까요?", message());
        app.dialogItem(-2).tap("imageButtonMyLocationForFindOrganizationFragment");
        assertEquals("GPS가 비활성화 되어있습니다. 활성화 할까요?", message());
        // After the second prompt is declined, GPS is switched on and a fix in central Seoul is
        // given, which starts the first search around that point.
        app.dialogItem(-2).gps(true).location(37.5651, 126.9895);
        loaded();
        assertEquals(37.5651, MapsHost.current.target().latitude, 1e-6);                   // the first fix searches and zooms around it
        assertEquals("필동검진의원", text("textViewNameForFindOrganizationCardList"));     // nearest to my fix

        // A new search from the refind button returns a first page of 10 cards.
        app.tap("buttonRefindForFindOrganizationFragment"); loaded();
        assertEquals(10, cards());
        // Markers are added asynchronously, so the test waits up to 5 s for them. If the wait
        // fails, the message is the map's describe() dump.
        assertTrue(MapsHost.current.describe(), app.waitFor(() -> MapsHost.current.markers().size() > 0, 5000));
        assertEquals(37.5644, MapsHost.current.target().latitude, 1e-4);                   // a new search centres on its first centre

        // Scrolling to the last loaded card, index 9 and then 19, loads the next page of 10 cards.
        // The third page holds only the remaining 9 of 29 cards, and scrolling to index 28 after
        // that gives the last-page toast.
        app.scroll("recyclerViewCardForFindOrganizationFragment", 9); loaded();
        assertEquals(20, cards());
        app.scroll("recyclerViewCardForFindOrganizationFragment", 19); loaded();
        assertEquals(29, cards());                                                        // 29 centres offer general check-ups
        app.scroll("recyclerViewCardForFindOrganizationFragment", 28);
        assertEquals("마지막 페이지 입니다.", app.lastToast());

        // Looks for the marker near latitude 35.16. The loop keeps the last match, and if there is
        // no match the index stays -1, so tapMarker fails.
        int busan = -1;
        for (int i = 0; i < MapsHost.current.markers().size(); i++)
            if (Math.abs(MapsHost.current.markers().get(i).position.latitude - 35.16) < 0.01) busan = i;
        app.tapMarker(busan);
        assertEquals(35.1631, MapsHost.current.target().latitude, 1e-3);
        com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationMapFragment map = application().findOrganizationMapFragment;
        assertEquals("바다내과의원", map.aOrganization.get(map.nSelectedPosition).strName);   // its card is selected
        // MapsHost stores the app's own Bitmap object as the icon, so a bitmap that was recycled
        // after being handed to a marker shows up in this check.
        for (MapsHost.MarkerRecord marker : MapsHost.current.markers())   // each numbered marker keeps its picture
            assertFalse(marker.toString(), marker.icon instanceof android.graphics.Bitmap && ((android.graphics.Bitmap) marker.icon).isRecycled());
        app.tap("imageButtonMyLocationForFindOrganizationFragment");                      // back to my fix
        assertEquals(37.5651, MapsHost.current.target().latitude, 1e-6);
    }

    @Test
    public void reopenedMapListsEachCentreOnce() {
        // Leaves the map and reopens it from the drawer, then sends the same fix again. The card
        // count must equal the first visit's, so the reopened screen must not add a second copy of
        // the list.
        openMap();
        app.location(37.5651, 126.9895); loaded();
        app.back();
        app.tap("imageButtonDrawerForDrawerNavigationActivity").tap("textViewFindOrganizationForDrawerNavigationActivity"); loaded();
        int first = cards();
        app.location(37.5651, 126.9895); loaded();
        assertEquals(first, cards());
    }

    @Test
    public void filterReloadsOnlyWhenItChanges() {
        openMap();
        app.tap("buttonRefindForFindOrganizationFragment"); loaded();
        // Toggling the oral option on and then off leaves the filter unchanged, so the search
        // button runs no new query and the 10 cards stay.
        app.tap("buttonFilterForFindOrganizationFragment")
                .tap("buttonOralForFindOrganizationFilterDialog").tap("buttonOralForFindOrganizationFilterDialog")
                .tap("buttonSearchForFindOrganizationFilterDialog");
        assertEquals(10, cards());                     // toggled back: no new search

        // Turning general off and oral on narrows the search to the 3 centres whose check-up text
        // contains the oral term.
        app.tap("buttonFilterForFindOrganizationFragment")
                .tap("buttonGeneralForFindOrganizationFilterDialog").tap("buttonOralForFindOrganizationFilterDialog")
                .tap("buttonSearchForFindOrganizationFilterDialog"); loaded();
        assertEquals(3, cards());
        for (com.zaldetia.mycheckup.objects.Organization o : application().findOrganizationMapFragment.aOrganization)
            assertTrue(o.strName, o.getCheckupText().contains("구강"));
    }

    @Test
    public void reservableAndNameSearchesPageTheirLists() {
        openSearchTab("예약 가능 병원");
        // The list holds cards with a divider between each pair. The first page shows 20 cards
        // plus 19 dividers, which is 39 rows; scrolling to the bottom loads the last card, giving
        // 21 + 20 = 41 rows.
        assertEquals(39, rows("linearLayoutOrganizationForFindOrganizationSearchReservableFragment"));
        app.scroll("scrollViewForFindOrganizationSearchReservableFragment", 99999); loaded();
        assertEquals(41, rows("linearLayoutOrganizationForFindOrganizationSearchReservableFragment"));   // 21 reservable

        // Searching with an empty name field is refused with a toast.
        loaded().tapText("이름 검색").tap("imageButtonSearchForFindOrganizationSearchNameFragment");
        assertEquals("검색어를 입력해 주세요.", app.lastToast());
        app.type("editTextNameForFindOrganizationSearchNameFragment", "검진")
                .tap("imageButtonSearchForFindOrganizationSearchNameFragment"); loaded();
        app.scroll("scrollViewForFindOrganizationSearchNameFragment", 99999); loaded();
        // The name list uses the same layout, so 22 cards and 21 dividers make 43 rows.
        assertEquals(43, rows("linearLayoutOrganizationForFindOrganizationSearchNameFragment"));          // 22 names hold 검진
        app.tapText("명동검진의원"); loaded();
        assertEquals("명동검진의원", text("textViewTitleForFindOrganizationDetailFragment"));
    }

    @Test
    public void regionSearchGoesThroughSiDoAndGuAndFilters() {
        openSearchTab("지역 검색");
        loaded().tapText("서울특별시");
        loaded().tapText("중구");
        loaded();
        assertEquals("중구", text("textViewTitleForFindOrganizationSearchLocalInnerFragment"));
        // In this list each card takes two rows, so 40, 42 and 20 rows stand for 20, 21 and 10
        // centres.
        assertEquals(40, rows("linearLayoutForFindOrganizationSearchLocalInnerFragment"));               // page 1: 20 cards
        app.scroll("scrollViewForFindOrganizationSearchLocalInnerFragment", 99999); loaded();
        assertEquals(42, rows("linearLayoutForFindOrganizationSearchLocalInnerFragment"));               // 21 in 중구

        app.tap("buttonFilterForFindOrganizationSearchLocalInnerFragment")
                .tap("buttonStomachCancerForFindOrganizationSearchFilterDialog")
                .tap("buttonSearchForFindOrganizationSearchFilterDialog"); loaded();
        assertEquals(20, rows("linearLayoutForFindOrganizationSearchLocalInnerFragment"));               // 10 with 위암
    }

    private FindOrganizationDetailFragment openDetail(String name) {
        // Searches by the first two characters of the name, taps the result that carries the full
        // name, and returns the detail fragment held by the top activity's support fragment
        // manager. If none is found, the error carries a dump of the top screen.
        String keyword = name.substring(0, 2);
        openSearchTab("이름 검색");
        app.type("editTextNameForFindOrganizationSearchNameFragment", keyword)
                .tap("imageButtonSearchForFindOrganizationSearchNameFragment"); loaded();
        app.tapText(name); loaded();
        for (android.support.v4.app.Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments())
            if (f instanceof FindOrganizationDetailFragment) return (FindOrganizationDetailFragment) f;
        throw new AssertionError(app.describeTop());
    }

    @Test
    public void detailShowsTheCentreCallsAndCopiesItsAddress() {
        openDetail("한빛건강검진센터");
        assertEquals("서울특별시 강남구 테헤란로 100", text("textViewAddressForFindOrganizationDetailFragment"));
        assertTrue(text("textViewDetailIntroduceForFindOrganizationDetailFragment").contains("종합검진"));
        assertEquals(2, ((ViewGroup) app.find("linearLayoutProductForFindOrganizationDetailFragment")).getChildCount());
        // The rating line shows a count of 3 people.
        assertEquals("3명", text("textViewRatingScoreAndCountForFindOrganizationDetailFragment"));

        // Tapping call sends a tel: intent to another app, which the driver records last in
        // toOtherApps.
        app.tap("buttonCallForFindOrganizationDetailFragment");
        assertEquals("tel:025551000", app.toOtherApps.get(app.toOtherApps.size() - 1).getDataString());

        // The map button opens a map dialog with a single marker titled with the address. Tapping
        // its info window reaches the app's info-window listener through MapsHost, which copies
        // the address to the clipboard.
        app.tap("buttonMapForFindOrganizationDetailFragment");
        assertTrue(app.top() instanceof FindOrganizationMapDialog);
        assertEquals("서울특별시 강남구 테헤란로 100", MapsHost.current.markers().get(0).title);
        app.tapInfoWindow(0);
        assertEquals("클립보드에 복사되었습니다.", app.lastToast());
        assertEquals("서울특별시 강남구 테헤란로 100",
                String.valueOf(app.application.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void ratingNeedsStarsAndIsTakenOnce() {
        openDetail("종로연세가정의학과");
        // Submitting a rating with no stars set is refused. A touch at 0.7 of the bar's width then
        // submits a rating, and a second submit is refused as already registered.
        app.tap("buttonRatingForFindOrganizationDetailFragment");
        assertEquals("선호도를 선택하여 주세요.", app.lastToast());
        app.touch("ratingBarMyForFindOrganizationDetailFragment", 0.7f).tap("buttonRatingForFindOrganizationDetailFragment");
        assertEquals("선호도가 등록되었습니다.", app.lastToast());
        app.tap("buttonRatingForFindOrganizationDetailFragment");
        assertEquals("이미 등록 하셨습니다.", app.lastToast());

        app.back().tapText("종로연세가정의학과"); loaded();                       // reopened: the server's figures
        // After reopening, the count and the user's own score are read from the server: one
        // rating, with the own score shown as 4.0 points.
        assertEquals("1명", text("textViewRatingScoreAndCountForFindOrganizationDetailFragment"));
        assertTrue(text("textViewRatingMyForFindOrganizationDetailFragment").endsWith("4.0점"));
    }

    @Test
    public void consultationRequestChecksItsFieldsAndIsSent() throws Exception {
        FindOrganizationDetailFragment detail = openDetail("한빛건강검진센터");
        assertEquals(android.view.View.GONE, app.find("buttonConsultForFindOrganizationDetailFragment").getVisibility());
        // The consult button is GONE on this screen, so the test calls its click handler directly
        // to open the reserve form.
        detail.onConsultClick();   // the hidden button's own handler
        app.settle(300);
        app.type("editTextRequestDateForFindOrganizationDetailReserveFragment", "20991231")
                .type("editTextNameForFindOrganizationDetailReserveFragment", "김하나")
                .type("editTextPhoneNumberForFindOrganizationDetailReserveFragment", "0101234567")
                .type("editTextEmailForFindOrganizationDetailReserveFragment", "hana@mail.example")
                .tap("buttonRequestForFindOrganizationDetailReserveFragment");
        // A ten-digit phone number fails validation: the field gets an error and no confirm dialog
        // opens.
        assertNotNull(((EditText) app.find("editTextPhoneNumberForFindOrganizationDetailReserveFragment")).getError());
        assertEquals(null, app.dialog());

        app.type("editTextPhoneNumberForFindOrganizationDetailReserveFragment", "01012345678")
                .tap("buttonRequestForFindOrganizationDetailReserveFragment");
        // With eleven digits the confirm dialog opens, and its message spells out the date in
        // Korean form and names the gender.
        assertTrue(message(), message().contains("2099년12월31일") && message().contains("여성"));
        // Confirming with the positive button sends the request. The stub's state must then hold
        // the centre's product P101 and the phone number exactly as typed.
        app.dialogItem(-1); loaded();
        assertEquals("검진 상담 신청이 접수되었습니다.", app.lastToast());
        String state = get("/stub/state");
        assertTrue(state, state.contains("\"product_identifier\":\"P101\"") && state.contains("\"phone_number\":\"01012345678\""));
    }
}
