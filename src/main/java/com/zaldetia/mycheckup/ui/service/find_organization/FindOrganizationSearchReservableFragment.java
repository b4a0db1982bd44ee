/*
 * Shows organizations fetched from the server as a paged list of tappable cards inside a scroll
 * view. onCreateView wires the scroll view so that stopping near the bottom requests the next
 * page, then calls selectOrganization to load page 0 and work out the last page index from the
 * total row count. Both requests post a form through HttpAsyncAdapter, and their handlers pass the
 * filled map to createOrganizationCardList, which appends Organization objects and then adds only
 * the cards not yet shown. The formBody field carries the request between pages, so a next-page
 * load needs an earlier selectOrganization, and a tapped card expects setBaseFragment to have been
 * given a FindOrganizationSearchFragment.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Organization;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomVerticalScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class FindOrganizationSearchReservableFragment extends MCFragment {
    // layouts
    @BindView(R.id.scrollViewForFindOrganizationSearchReservableFragment)
    CustomVerticalScrollView scrollView;
    @BindView(R.id.imageViewBannerForFindOrganizationSearchReservableFragment)
    ImageView imageViewBanner;
    @BindView(R.id.linearLayoutOrganizationForFindOrganizationSearchReservableFragment)
    LinearLayout linearLayoutOrganization;

    @BindColor(R.color.colorPurple)
    int nColorLightPurple;
    @BindColor(R.color.colorLightGray)
    int nColorLightGray;

    /**
     * Parent screen; moveDetail casts it to FindOrganizationSearchFragment and passes it on to the
     * detail fragment.
     */
    private MCFragment mcFragment;
    /**
     * Kept across onCreateView calls so the same inflated layout is reused instead of inflated
     * again.
     */
    private View view;

    private int nTotalRow = 0;
    /**
     * Page size, sent as "count" and used as the divisor when computing nLimitPage.
     */
    private int nViewRow = 20;
    /**
     * Zero-based page index sent as "page"; reset to 0 by selectOrganization.
     */
    private int nCurrentPage = 0;
    /**
     * Highest zero-based page index the server can return, derived from the total row count.
     */
    private int nLimitPage = 0;
    /**
     * Last request body sent; the next-page request copies it and replaces only the trailing
     * "page" field.
     */
    private FormBody formBody;
    /**
     * Accumulates organizations across all loaded pages; cards are built from it by position.
     */
    private ArrayList<Organization> aOrganization = new ArrayList<>();

    /**
     * Returns this so it can be chained right after construction.
     */
    public FindOrganizationSearchReservableFragment setBaseFragment(MCFragment mcFragment) {
        this.mcFragment = mcFragment;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Even when the old view is reused, selectOrganization below still clears the list and
        // reloads from page 0.
        if ( view == null )
            view = inflater.inflate(R.layout.fragment_service_find_organization_search_reservable, container, false);
        
        ButterKnife.bind(this, view);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still handle the touch; only the finger
                // lift starts the scroll task.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.startScrollTask();
                }
                return false;
            }
        });
        scrollView.setOnScrollStoppedCallback(new CustomVerticalScrollView.OnScrollStoppedCallback() {
            @Override
            public void onScrollStopped(int currentY) {
                // Child height minus viewport height is the largest scroll offset, so this fires
                // within 200dp of the end: with 3000px content, a 1000px viewport and 600px for
                // 200dp, any stop past 1400px counts.
                if ( (scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - utilAdapter.dpToPx(200)) < currentY ) {
                    // The page counter grows on every qualifying stop, but a request is sent only
                    // while it is within nLimitPage.
                    nCurrentPage++;
                    if ( nCurrentPage <= nLimitPage ) loadOrganizationListNextPage();
                }
            }
        });

        selectOrganization();


        return view;
    }

    private void selectOrganization() {
        application.showCustomProgressDialog(context);

        // Handler, hashMapBundle, formatAdapter, application and viewGroup are fields inherited
        // from MCFragment; the handler runs once HttpAsyncAdapter has filled hashMapBundle.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                nTotalRow = formatAdapter.getIntFromObject(hashMapBundle.get("result"));
                // For 45 rows and 20 per page, 45 % 20 = 5, so the last index is 2 (pages 0 to 2);
                // for 40 rows it is 40 / 20 - 1 = 1. With zero rows nLimitPage keeps its earlier
                // value.
                if ( nTotalRow >= 1 ) {
                    if ( (nTotalRow % nViewRow) == 0 )
                        nLimitPage = (nTotalRow / nViewRow) - 1;
                    else
                        nLimitPage = (nTotalRow / nViewRow);
                }
                createOrganizationCardList(hashMapBundle);
            }
        };

        // Clearing views, list and page together keeps the child count in step with aOrganization,
        // which createOrganizationCardListView relies on.
        linearLayoutOrganization.removeAllViews();
        aOrganization.clear();
        nCurrentPage = 0;

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("map", formatAdapter.intToString(0));
        builder.add("type", formatAdapter.intToString(2));
        builder.add("latitude", application.strLastLatitude);
        builder.add("longitude", application.strLastLongitude);
        builder.add("count", formatAdapter.intToString(nViewRow));
        // Must stay the last field added, because loadOrganizationListNextPage drops the final
        // field and appends a new "page".
        builder.add("page", formatAdapter.intToString(nCurrentPage));
        formBody = builder.build();

        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_organization_list.v2").post(formBody).build();

        // A fresh map per request, so results of an earlier request are not mixed into this one.
        hashMapBundle = new HashMap<>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    private void loadOrganizationListNextPage() {
        application.showCustomProgressDialog(context);

        // Local map captured by the handler, so this page's results are read from the map this
        // request filled.
        final HashMap<String, Object> hashMapPage = new HashMap<>();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                createOrganizationCardList(hashMapPage);
            }
        };

        // copy every field except the trailing "page", then append the new page
        FormBody.Builder builder = new FormBody.Builder();
        // Depends on "page" being the final entry of formBody; moving it would drop a different
        // field and send two page values.
        for (int nIndex = 0; nIndex < formBody.size() - 1; nIndex++)
            builder.add(formBody.name(nIndex), formBody.value(nIndex));
        builder.add("page", formatAdapter.intToString(nCurrentPage));
        formBody = builder.build();

        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_organization_list.v2").post(formBody).build();

        // Points the inherited field at this request's map as well; the handler itself reads
        // hashMapPage.
        hashMapBundle = hashMapPage;
        new HttpAsyncAdapter(request, hashMapPage, viewGroup, handler);
    }

    private void createOrganizationCardList(HashMap<String, Object> hashMapBundle) {
        ArrayList aOrganizationInfo = (ArrayList) hashMapBundle.get("organization");
        // With no "organization" list the spinner is closed and nothing is added, leaving the
        // shown cards as they were.
        if ( aOrganizationInfo == null ) {
            application.dismissCustomProgressDialog();
            return;
        }

        for (int nIndex=0; nIndex<aOrganizationInfo.size(); nIndex++) {
            Organization organization = new Organization();
            // Each entry must be a HashMap; any other element type makes these casts throw
            // ClassCastException.
            organization.strIdentifier = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("identifier"));
            organization.strName = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("name"));
            organization.strAddress = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("address"));
            organization.strTelephoneNumber = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("telephone_number"));
            organization.strCheckupGeneral = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("checkup_general"));
            organization.strCheckupStomachCancer = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("checkup_stomach_cancer"));
            organization.strCheckupColorectalCancer = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("checkup_colorectal_cancer"));
            organization.strCheckupLiverCancer = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("checkup_liver_cancer"));
            organization.strCheckupBreastCancer = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("checkup_breast_cancer"));
            organization.strCheckupCervicalCancer = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("checkup_cervical_cancer"));
            organization.strCheckupInfant = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("checkup_infant"));
            organization.strCheckupOral = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("checkup_oral"));
            organization.strLatitude = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("latitude"));
            organization.strLongitude = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("longitude"));
            organization.nType = formatAdapter.getIntFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("type"));
            organization.strGrade = formatAdapter.getStringFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("grade"));
            organization.nShowDetail = formatAdapter.getIntFromObject(((HashMap<?, ?>) aOrganizationInfo.get(nIndex)).get("show_detail"));
            aOrganization.add(organization);
        }

        // Builds views only for the organizations just appended, then closes the spinner opened by
        // the request.
        createOrganizationCardListView();

        application.dismissCustomProgressDialog();
    }

    private void createOrganizationCardListView() {
        if (aOrganization.size() > 0) {
            linearLayoutOrganization.setVisibility(View.VISIBLE);
            // The layout holds a divider between cards, so n children are (n + 1) / 2 cards.
            for(int nIndex = (linearLayoutOrganization.getChildCount() + 1) / 2; nIndex < aOrganization.size(); nIndex++) {
                // A divider goes before every card except the very first, keeping the card,
                // divider, card pattern that the start index assumes.
                if ( nIndex > 0 )  linearLayoutOrganization.addView(createOrganizationCardViewDivider());
                linearLayoutOrganization.addView(createOrganizationCardView(aOrganization.get(nIndex)));
            }
        } else {
            // An empty list hides the container entirely instead of showing an empty area.
            linearLayoutOrganization.setVisibility(View.GONE);
        }
    }

    private View createOrganizationCardView(final Organization _organization) {
        // Inflated without a parent; it is attached by addView in createOrganizationCardListView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_organization_card, null);

        TextView textViewType = (TextView) view.findViewById(R.id.textViewTypeForOrganizationCardItem);
        TextView textViewName = (TextView) view.findViewById(R.id.textViewNameForOrganizationCardItem);
        TextView textViewAddress = (TextView) view.findViewById(R.id.textViewAddressForOrganizationCardItem);
        TextView textViewCheckup = (TextView) view.findViewById(R.id.textViewCheckupForOrganizationCardItem);

        // The type badge shows the grade text on a fixed colour, and the checkup line is hidden
        // for this list.
        textViewType.setText(_organization.strGrade);
        textViewType.setBackgroundColor(getResources().getColor(R.color.colorOrganizationType2));
        textViewName.setText(_organization.strName);
        textViewAddress.setText(_organization.strAddress);
        textViewCheckup.setVisibility(View.GONE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDetail(_organization.strIdentifier);
            }
        });
        return view;
    }

    private View createOrganizationCardViewDivider() {
        View view = new View(context);
        // Full width and 1dp tall, converted to pixels for the current screen density.
        view.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, utilAdapter.dpToPx(1)) );
        view.setBackgroundColor(nColorLightGray);

        return view;
    }

    public void moveDetail(String strIdentifier) {
        ((FindOrganizationSearchFragment) mcFragment).findOrganizationSearchReservableFragment = this;
        moveFragment(new FindOrganizationDetailFragment().setBaseFragment(mcFragment, strIdentifier), true);
    }

}
