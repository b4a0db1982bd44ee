/*
 * Covers first launch. The terms screen refuses to continue until every term is checked. A new
 * registration made with PIN 2580 through the inherited registerAndOpenMain reaches the main
 * screen with a customer identifier and a laid-out first card and service strip. A registered user
 * who relaunches goes straight to the main screen.
 */
package com.zaldetia.mycheckup;

import android.content.Intent;

import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity;
import com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartUpTest extends AppTestBase {
    @Test
    public void termsMustAllBeAgreedBeforeRegistration() {
        app.startLauncher();
        assertTrue(app.waitFor(() -> app.top() instanceof TermsAgreeActivity, 5000));

        app.tap("buttonAgreeForTermsAgreeActivity");
        // Tapping agree with nothing checked must keep the terms screen and show this toast.
        assertEquals("모든 약관에 동의해 주시기 바랍니다.", app.lastToast());
        assertTrue(app.top() instanceof TermsAgreeActivity);

        // The all box checks every term, after which agree opens registration directly.
        app.tap("checkBoxAllForTermsAgreeActivity").tap("buttonAgreeForTermsAgreeActivity");
        assertTrue(app.top() instanceof RegistVersion2Activity);
    }

    @Test
    public void firstStartRegistersAndReachesMainScreen() {
        registerAndOpenMain("2580");
        assertTrue(app.describeTop(), app.top() instanceof DrawerNavigationActivity);
        assertTrue(app.describeTop(), app.describeTop().contains(MainFragment.class.getName()));
        // The identifier must parse as an integer greater than 0; a non-numeric value fails here
        // with NumberFormatException.
        assertTrue(Integer.parseInt(((com.zaldetia.mycheckup.components.Application) app.application).customer.strCustomerIdentifier) > 0);
        // the first card's texts and the nine service strip items are laid out inside the window, not squeezed to no height
        app.settle(500);
        java.util.List<android.view.View> views = new java.util.ArrayList<>();
        for (String id : new String[]{"textViewNameForMainCardItem", "textViewHospitalForMainCardItem", "textViewDateForMainCardItem"}) views.add(app.find(id));
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) app.find("horizontalScrollViewForMainServiceItemFragment")).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) if (strip.getChildAt(i) instanceof android.widget.TextView) views.add(strip.getChildAt(i));
        // Three card texts plus the nine TextView children of the strip's first child make 12.
        assertEquals(12, views.size());
        for (android.view.View v : views) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // A view passes only with a positive height and its bottom inside the root view; for
            // example y 1900 with height 60 in a 1920 root gives 1960 and fails.
            assertTrue(v + " at " + at[1] + " height " + v.getHeight(), v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
        }
    }

    @Test
    public void registeredUserStartsStraightToMainScreen() {
        registerAndOpenMain("2580");
        // Finishing every activity in aMCActivityList closes the app, and settle lets the finishes
        // complete before relaunch.
        for (android.app.Activity a : new java.util.ArrayList<>(((com.zaldetia.mycheckup.components.Application) app.application).aMCActivityList)) a.finish();
        app.settle(300);

        app.startLauncher();
        assertTrue(app.waitFor(() -> app.top() instanceof DrawerNavigationActivity, 10000));
        // With a registered customer, launch must go straight to the main fragment with no terms
        // or registration screens.
        assertTrue(app.describeTop().contains(MainFragment.class.getName()));
    }
}
