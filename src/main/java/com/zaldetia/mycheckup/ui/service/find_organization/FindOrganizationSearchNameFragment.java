/*
 * Searches organizations by name and shows the results as two card lists, split by each record's
 * show_detail value, with more pages loaded as the user scrolls near the bottom. A search from the
 * button or the Enter key clears both lists, posts the first page request and records the total
 * row count, which sets the last page index. Paging reuses the stored form body with only the page
 * number swapped, and its results are appended to the same lists. Each response goes through
 * createOrganizationCardList and then createOrganizationCardListView, and tapping a card opens the
 * detail fragment.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Organization;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.custom.CustomVerticalScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class FindOrganizationSearchNameFragment extends MCFragment {

    @BindView(R.id.scrollViewForFindOrganizationSearchNameFragment) CustomVerticalScrollView scrollView;
    @BindView(R.id.editTextNameForFindOrganizationSearchNameFragment) CustomHideHintEditText editTextName;
    @BindView(R.id.imageViewBannerForFindOrganizationSearchNameFragment) ImageView imageViewBanner;
    @BindView(R.id.textViewOrganizationTopForFindOrganizationSearchNameFragment) TextView textViewOrganizationTop;
    @BindView(R.id.linearLayoutOrganizationTopForFindOrganizationSearchNameFragment) LinearLayout linearLayoutOrganizationTop;
    @BindView(R.id.textViewOrganizationForFindOrganizationSearchNameFragment) TextView textViewOrganization;
    @BindView(R.id.linearLayoutOrganizationForFindOrganizationSearchNameFragment) LinearLayout linearLayoutOrganization;

    @BindColor(R.color.colorPurple) int nColorLightPurple;
    @BindColor(R.color.colorLightGray) int nColorLightGray;

    private View view;
    private MCFragment mcFragment;

    /**
     * Total result count from the first response, read from its "result" entry.
     */
    private int nTotalRow = 0;
    /**
     * Page size, sent as "count" and used to derive nLimitPage.
     */
    private int nViewRow = 20;
    /**
     * Zero-based index of the page most recently requested.
     */
    private int nCurrentPage = 0;
    /**
     * Highest zero-based page index; scrolling requests more pages only while nCurrentPage stays
     * within it.
     */
    private int nLimitPage = 0;

    /**
     * Parameters of the last request, kept so the next page can be requested with the same keyword
     * and location.
     */
    private FormBody formBody;

    /**
     * Results accumulate across pages and are cleared only when a new search starts.
     */
    private ArrayList<Organization> aOrganizationTop = new ArrayList<>();
    private ArrayList<Organization> aOrganization = new ArrayList<>();

    /**
     * Returns this so it can be chained at construction; moveDetail later casts the stored
     * fragment to FindOrganizationSearchFragment, so it must be that type.
     */
    public FindOrganizationSearchNameFragment setBaseFragment(MCFragment mcFragment) {
        this.mcFragment = mcFragment;

        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated view is kept and reused when the fragment's view is created again, and
        // fields are re-bound to it each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_service_find_organization_search_name, container, false);
        }
        ButterKnife.bind(this, view);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        editTextName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release runs the search, so one Enter press searches once; the
                // keyboard is then hidden.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    onSearchClick();
                    InputMethodManager inm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inm.hideSoftInputFromWindow(editTextName.getWindowToken(), 0);

                    return false;
                }
                return false;
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger starts the scroll view's task, which later reports the
                // stopped position to the callback below.
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    scrollView.startScrollTask();
                }
                return false;
            }
        });

        scrollView.setOnScrollStoppedCallback(new CustomVerticalScrollView.OnScrollStoppedCallback() {
            @Override
            public void onScrollStopped(int y) {
                // Fires within 200dp of the bottom; e.g. content 3000px, viewport 1000px and 200dp
                // = 600px give a threshold of 1400, so stopping at y = 1500 requests the next
                // page.
                if (scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - utilAdapter.dpToPx(200) < y) {
                    // The page index is advanced before the limit check, so it keeps growing on
                    // later stops after the last page.
                    nCurrentPage++;
                    if (nCurrentPage <= nLimitPage) {
                        loadOrganizationListNextPage();
                    }
                }
            }
        });

        return view;
    }

    @OnClick(R.id.imageButtonSearchForFindOrganizationSearchNameFragment) public void onSearchClick() {
        // An empty field shows a toast instead of sending a request.
        if (editTextName.getText().length() > 0) {
            selectOrganization(editTextName.getText().toString());
        } else {
            application.showToast("검색어를 입력해 주세요.", true);
        }
    }

    private void selectOrganization(String strKeyword) {
        application.showCustomProgressDialog(context);

        // Runs when the response arrives and reads the shared map assigned below, which must still
        // be the map given to HttpAsyncAdapter.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                nTotalRow = formatAdapter.getIntFromObject(hashMapBundle.get("result"));

                // The last page index is the count of full or partial pages minus one, e.g. 40
                // rows give 40 / 20 - 1 = 1 (pages 0 and 1), while 45 rows give 45 / 20 = 2 (pages
                // 0 to 2).
                if (nTotalRow >= 1) {
                    if (nTotalRow % nViewRow == 0)
                        nLimitPage = (nTotalRow / nViewRow) - 1;
                    else
                        nLimitPage = nTotalRow / nViewRow;
                }

                createOrganizationCardList(hashMapBundle);
            }
        };

        // A new search resets the views, lists and page index so the results of an earlier keyword
        // are not mixed in.
        linearLayoutOrganizationTop.removeAllViews();
        linearLayoutOrganization.removeAllViews();

        aOrganizationTop.clear();
        aOrganization.clear();

        nCurrentPage = 0;

        // "page" must be added last, because loadOrganizationListNextPage drops the final
        // parameter and appends a new one.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("map", formatAdapter.intToString(0));
        builder.add("name", strKeyword);
        builder.add("latitude", application.strLastLatitude);
        builder.add("longitude", application.strLastLongitude);
        builder.add("count", formatAdapter.intToString(nViewRow));
        builder.add("page", formatAdapter.intToString(nCurrentPage));
        formBody = builder.build();

        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_organization_list.v2")
                .post(formBody)
                .build();

        hashMapBundle = new HashMap();

        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    private void loadOrganizationListNextPage() {
        application.showCustomProgressDialog(context);

        // Each page uses a new map, so a late response cannot write into the map of a later
        // request.
        final HashMap<String, Object> hashMapPage = new HashMap<>();
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                createOrganizationCardList(hashMapPage);
            }
        };

        // Copy every parameter except the trailing "page", then append the new page number
        FormBody.Builder builder = new FormBody.Builder();
        // Assumes at least the parameters built by selectOrganization, so a search must have run
        // before the first page load.
        for (int i = 0 ; i < formBody.size() - 1 ; i++) {
            builder.add(formBody.name(i), formBody.value(i));
        }
        builder.add("page", formatAdapter.intToString(nCurrentPage));
        formBody = builder.build();

        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_organization_list.v2")
                .post(formBody)
                .build();

        // Also set as the shared map so other code reading hashMapBundle sees the latest page's
        // response.
        hashMapBundle = hashMapPage;

        new HttpAsyncAdapter(request, hashMapPage, viewGroup, handler);
    }

    private void createOrganizationCardList(HashMap<String, Object> hashMap) {
        // A response with no "organization" list only closes the progress dialog and adds nothing.
        ArrayList<HashMap<String, Object>> hashMapOrganization = (ArrayList<HashMap<String, Object>>) hashMap.get("organization");

        if (hashMapOrganization == null) {
            application.dismissCustomProgressDialog();

            return;
        }

        for (int i = 0 ; i < hashMapOrganization.size() ; i++) {
            Organization organization = new Organization();
            organization.strIdentifier = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("identifier"));
            organization.strName = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("name"));
            organization.strAddress = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("address"));
            organization.strTelephoneNumber = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("telephone_number"));
            organization.strCheckupGeneral = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("checkup_general"));
            organization.strCheckupStomachCancer = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("checkup_stomach_cancer"));
            organization.strCheckupColorectalCancer = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("checkup_colorectal_cancer"));
            organization.strCheckupLiverCancer = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("checkup_liver_cancer"));
            organization.strCheckupBreastCancer = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("checkup_breast_cancer"));
            organization.strCheckupCervicalCancer = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("checkup_cervical_cancer"));
            organization.strCheckupInfant = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("checkup_infant"));
            organization.strCheckupOral = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("checkup_oral"));
            organization.strLatitude = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("latitude"));
            organization.strLongitude = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("longitude"));
            organization.nType = formatAdapter.getIntFromObject(hashMapOrganization.get(i).get("type"));
            organization.strGrade = formatAdapter.getStringFromObject(hashMapOrganization.get(i).get("grade"));
            organization.nShowDetail = formatAdapter.getIntFromObject(hashMapOrganization.get(i).get("show_detail"));

            // Records with show_detail 0 go to the top list and all others to the main list, so
            // one page can add to both sections.
            if (organization.nShowDetail == 0)
                aOrganizationTop.add(organization);
            else
                aOrganization.add(organization);
        }

        // Only the newly added entries are turned into views, and the progress dialog opened by
        // the request is closed afterwards.
        createOrganizationCardListView();
        application.dismissCustomProgressDialog();
    }

    private void createOrganizationCardListView() {
        // An empty list hides both its header and its container.
        if (aOrganizationTop.size() > 0) {
            textViewOrganizationTop.setVisibility(View.VISIBLE);
            linearLayoutOrganizationTop.setVisibility(View.VISIBLE);

            // Every card after the first is preceded by a divider, so n cards take 2n - 1 children
            for (int i = (linearLayoutOrganizationTop.getChildCount() + 1) / 2 ; i < aOrganizationTop.size() ; i++) {
                if (i > 0) {
                    linearLayoutOrganizationTop.addView(createOrganizationCardViewDivider());
                }
                linearLayoutOrganizationTop.addView(createOrganizationCardView(aOrganizationTop.get(i)));
            }
        } else {
            textViewOrganizationTop.setVisibility(View.GONE);
            linearLayoutOrganizationTop.setVisibility(View.GONE);
        }

        if (aOrganization.size() > 0) {
            textViewOrganization.setVisibility(View.VISIBLE);
            linearLayoutOrganization.setVisibility(View.VISIBLE);

            // With no children, (0 + 1) / 2 = 0 gives no divider before the first card; with 3
            // cards already shown, 5 children give (5 + 1) / 2 = 3, so appending resumes at index
            // 3.
            for (int i = (linearLayoutOrganization.getChildCount() + 1) / 2 ; i < aOrganization.size() ; i++) {
                if (i > 0) {
                    linearLayoutOrganization.addView(createOrganizationCardViewDivider());
                }

                linearLayoutOrganization.addView(createOrganizationCardView(aOrganization.get(i)));
            }
        } else {
            textViewOrganization.setVisibility(View.GONE);
            linearLayoutOrganization.setVisibility(View.GONE);
        }
    }

    private View createOrganizationCardView(final Organization organization) {
        // Inflated without a parent, so the card takes the default layout parameters of the
        // LinearLayout it is added to.
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_organization_card, null);

        TextView textViewType = view.findViewById(R.id.textViewTypeForOrganizationCardItem);
        TextView textViewName = view.findViewById(R.id.textViewNameForOrganizationCardItem);
        TextView textViewAddress = view.findViewById(R.id.textViewAddressForOrganizationCardItem);
        TextView textViewCheckup = view.findViewById(R.id.textViewCheckupForOrganizationCardItem);

        int nColorId = 0;
        // Type 1 and type 2 get their own colors, and every other type, including 0, falls back to
        // the type-0 color.
        switch (organization.nType) {
            case 1:
                nColorId = R.color.colorOrganizationType1;
                break;
            case 2:
                nColorId = R.color.colorOrganizationType2;

                // Type-2 cards in the top list show only the grade and the name.
                if (organization.nShowDetail == 0) {
                    textViewCheckup.setVisibility(View.GONE);
                    textViewAddress.setVisibility(View.GONE);
                }
                break;
            default:
                nColorId = R.color.colorOrganizationType0;
                break;
        }

        textViewType.setText(organization.strGrade);
        textViewType.setBackgroundColor(getResources().getColor(nColorId));
        textViewName.setText(organization.strName);
        textViewAddress.setText(organization.strAddress);
        textViewCheckup.setText(organization.getCheckupText());

        // The listener holds this card's organization, so each card opens the detail view for its
        // own identifier.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                moveDetail(organization.strIdentifier);
            }
        });

        return view;
    }

    /**
     * Builds a 15dp, full-width gray strip with white left-aligned text.
     */
    private TextView createTypeDivider(String strText) {
        TextView textView = new TextView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, utilAdapter.dpToPx(15));
        params.gravity = Gravity.LEFT;

        textView.setLayoutParams(params);
        textView.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText(strText);

        return textView;
    }

    /**
     * A 1dp, full-width light gray line placed between consecutive cards.
     */
    private View createOrganizationCardViewDivider() {
        View view = new View(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, utilAdapter.dpToPx(1));

        view.setLayoutParams(params);
        view.setBackgroundColor(nColorLightGray);

        return view;
    }

    public void moveDetail(String strIdentifier) {
        ((FindOrganizationSearchFragment)mcFragment).findOrganizationSearchNameFragment = this;
        moveFragment(new FindOrganizationDetailFragment().setBaseFragment(mcFragment, strIdentifier), true);
    }
}
