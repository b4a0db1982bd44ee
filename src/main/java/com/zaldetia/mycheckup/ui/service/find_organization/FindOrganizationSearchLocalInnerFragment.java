/*
 * Walks the user through picking a region and then lists health-checkup organizations in that
 * region. nType 1 lists si/do rows from select_local_code.jsp. nType 2 lists the si/gun/gu rows
 * for one si/do. nType 3 posts the region and the checked filter flags to
 * select_organization_list.v2 and appends organization cards 20 at a time as the user scrolls.
 * Tapping a region row builds a new instance one level deeper through the chained setters and
 * passes it to the parent FindOrganizationSearchLocalFragment's moveFragment. Tapping a card opens
 * the detail screen. Each request fills the shared hashMapBundle field, and the handler field's
 * callback reads it when messaged. The last formBody and the page counters are kept so that later
 * pages repeat the same filters.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zaldetia.mycheckup.ui.custom.CustomVerticalScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class FindOrganizationSearchLocalInnerFragment extends MCFragment {
    /**
     * Cached across view re-creation, so returning to this fragment reuses the inflated layout
     * with its rows. The getChildCount() == 0 checks in onCreateView depend on this to avoid
     * fetching a second time.
     */
    private View view;

    @BindView(R.id.textViewTitleForFindOrganizationSearchLocalInnerFragment) TextView textViewTitle;
    @BindView(R.id.buttonFilterForFindOrganizationSearchLocalInnerFragment) Button buttonFilter;
    @BindView(R.id.scrollViewForFindOrganizationSearchLocalInnerFragment) CustomVerticalScrollView scrollView;
    @BindView(R.id.linearLayoutForFindOrganizationSearchLocalInnerFragment) LinearLayout linearLayout;
    @BindColor(R.color.colorText) int nColorText;
    @BindColor(R.color.colorLightGray) int nColorLightGray;

    /**
     * Owns navigation and the back-target slots. It must be set through setBaseFragment before
     * onCreateView runs, because every click handler dereferences it.
     */
    private FindOrganizationSearchLocalFragment findOrganizationSearchLocalFragment;
    private String strSiDoCode, strSiDoName;
    private String strSiGunGuCode, strSiGunGuName;
    /**
     * Total matching rows, taken from the response's "result" in selectOrganization.
     */
    private int nTotalRow = 0;
    /**
     * Page size, sent as "count".
     */
    private int nViewRow = 20;
    /**
     * Zero-based page index, sent as "page".
     */
    private int nCurrentPage = 0;
    /**
     * Last valid page index. With 45 rows, 45 % 20 = 5, so the limit is 45 / 20 = 2 (pages 0–2).
     * With 40 rows, 40 % 20 == 0, so the limit is 40 / 20 - 1 = 1.
     */
    private int nLimitPage = 0;
    /**
     * Every parsed Organization is appended here, across all pages.
     */
    private ArrayList<Organization> aOrganization = new ArrayList<Organization>();
    /**
     * Screen level that selects the branch in onCreateView and moveNextStep. Any value other than
     * 1, 2 or 3 shows nothing and ignores taps.
     */
    private int nType = 1;

    /**
     * Filter flags that selectOrganization and onFilterClick read. A flag equal to
     * CHECKUP_FILTER_CHECK adds its checkup_* field to the request. Only the general checkup
     * starts checked.
     */
    public int nGeneral = 1;
    public int nStomachCancer = 0;                                      // 위암
    public int nColorectalCancer = 0;                                   // 대장암
    public int nLiverCancer = 0;                                        // 간암
    public int nBreastCancer = 0;                                       // 유방암
    public int nCervicalCancer = 0;                                     // 자궁경부암
    public int nInfant = 0;                                             // 영유아
    public int nOral = 0;                                               // 구강검진

    /**
     * The last organization-list form. loadOrganizationListNextPage copies it without its final
     * entry, so "page" must always be the last field added.
     */
    private FormBody formBody;

    public static final int CHECKUP_FILTER_CHECK = 1;
    public static final int CHECKUP_FILTER_UNCHECK = 0;

    /**
     * The same values appear as the literals "36" and "110" in onCreateView and moveNextStep.
     */
    private static final String SI_DO_CODE_SAEJONG = "36";
    private static final String SI_GUN_GU_CODE_SAEJONG = "110";

    /**
     * 초기값
     */
    public FindOrganizationSearchLocalInnerFragment setBaseFragment(FindOrganizationSearchLocalFragment findOrganizationSearchLocalFragment, int nType) {
        // Returns this so the setters chain. nType chosen here decides which list onCreateView
        // builds.
        this.findOrganizationSearchLocalFragment = findOrganizationSearchLocalFragment;
        this.nType = nType;
        return this;
    }
    /**
     * Used for level 2, which needs only the si/do code (posted to the server) and its name (shown
     * as the title).
     */
    public FindOrganizationSearchLocalInnerFragment setSiDo(String strSiDoCode, String strSiDoName) {
        this.strSiDoCode = strSiDoCode;
        this.strSiDoName = strSiDoName;
        return this;
    }

    /**
     * 초기값
     */
    public FindOrganizationSearchLocalInnerFragment setSiDoGunGu(String strSiDoCode, String strSiDoName, String strSiGunGuCode, String strSiGunGuName) {
        // Used for level 3. Both codes are posted in every organization-list request.
        this.strSiDoCode = strSiDoCode;
        this.strSiDoName = strSiDoName;
        this.strSiGunGuCode = strSiGunGuCode;
        this.strSiGunGuName = strSiGunGuName;
        return this;
    }

    /**
     * Fragment 초기화
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, viewGroup, savedInstanceState);

        // Inflates only on first creation. Later calls keep the old view and its rows.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_service_find_organization_search_local_inner, viewGroup, false);
        }
        // Binds again on every call, because the view fields belong to this instance's layout.
        ButterKnife.bind(this, view);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        switch (nType) {
            case 1:
                // An empty layout means the list was never built, so the request runs only once
                // per instance.
                if (linearLayout.getChildCount() == 0) {
                    createSiDoList();
                }
                break;
            case 2:
                if (linearLayout.getChildCount() == 0) {
                    textViewTitle.setVisibility(View.VISIBLE);
                    textViewTitle.setText(strSiDoName);
                    // Tapping the title returns to the level-1 fragment stored in the parent's
                    // SiDo slot, passing false where forward moves pass true.
                    textViewTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            findOrganizationSearchLocalFragment.moveFragment(findOrganizationSearchLocalFragment.findOrganizationSearchLocalInnerFragmentSiDo, false);
                        }
                    });

                    createSiGunGuList();
                }
                break;
            case 3:
                // Registers this instance on the application object. Level 3 has no child-count
                // guard, so the organization list is reloaded each time the view is created.
                application.findOrganizationSearchLocalInnerFragment = this;

                buttonFilter.setVisibility(View.VISIBLE);

                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(strSiGunGuName);
                textViewTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A si/do code of "36" or a gun-gu code of "110" means level 3 was opened
                        // straight from level 1 (see moveNextStep), so back returns to the si/do
                        // list. Otherwise it returns to the si/gun/gu list.
                        if (strSiDoCode.equals("36") || strSiGunGuCode.equals("110")) {
                            findOrganizationSearchLocalFragment.moveFragment(findOrganizationSearchLocalFragment.findOrganizationSearchLocalInnerFragmentSiDo, false);
                        }
                        else {
                            findOrganizationSearchLocalFragment.moveFragment(findOrganizationSearchLocalFragment.findOrganizationSearchLocalInnerFragmentSiGunGu, false);
                        }
                    }
                });

                // On finger lift, the scroll view starts its stop-detection task, which later
                // calls onScrollStopped. Returning false lets the scroll view still handle the
                // touch itself.
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            scrollView.startScrollTask();
                        }
                        return false;
                    }
                });

                scrollView.setOnScrollStoppedCallback(new CustomVerticalScrollView.OnScrollStoppedCallback() {
                    @Override
                    public void onScrollStopped(int nScrollY) {
                        // Loads more once scrolling stops within 200 dp of the bottom. Example:
                        // content 3000 px, viewport 1000 px, 200 dp = 400 px at density 2, so the
                        // threshold is 1600. Stopping at 1700 then triggers a load. The page
                        // counter rises before the limit check, so stops past the last page keep
                        // incrementing it without sending a request.
                        if (nScrollY > (scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - utilAdapter.dpToPx(200))) {
                            nCurrentPage++;
                            if (nCurrentPage <= nLimitPage) {
                                loadOrganizationListNextPage();
                            }
                        }
                    }
                });

                selectOrganization();
                break;
            default:
                break;
        }

        return view;
    }

    @OnClick(R.id.buttonFilterForFindOrganizationSearchLocalInnerFragment)
    public void onFilterClick() {
        // Packs the eight flags under the "CHECK" extra in a fixed order, general at index 0
        // through oral at index 7.
        int[] check = new int[8];
        check[0] = nGeneral;
        check[1] = nStomachCancer;
        check[2] = nColorectalCancer;
        check[3] = nLiverCancer;
        check[4] = nBreastCancer;
        check[5] = nCervicalCancer;
        check[6] = nInfant;
        check[7] = nOral;

        Intent i = new Intent(context, FindOrganizationSearchFilterDialog.class);
        i.putExtra("CHECK", check);
        startActivity(i);
    }

    /**
     * 시 / 도 목록 생성
     */
    private void createSiDoList() {
        // Shown here and dismissed at the end of createItems on every path.
        application.showCustomProgressDialog(context);

        // The callback reads the hashMapBundle field when messaged. By then the field points at
        // the map created below, so it sees this request's response.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                createItems(hashMapBundle);
            }
        };

        // No body is attached, so the request is a GET. createSiGunGuList posts si_do_code to the
        // same endpoint, and createItems reads both replies as a "local" list.
        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_local_code.jsp")
                .build();
        hashMapBundle = new HashMap<String, Object>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    /**
     * 시 / 군 / 구 목록 생성
     */
    private void createSiGunGuList() {
        application.showCustomProgressDialog(context);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                createItems(hashMapBundle);
            }
        };

        FormBody.Builder builder = new FormBody.Builder();
        // The chosen si/do code narrows the reply to that area's si/gun/gu entries.
        builder.add("si_do_code", strSiDoCode);

        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_local_code.jsp")
                .post(builder.build())
                .build();
        hashMapBundle = new HashMap<String, Object>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    /**
     * 목록 생성
     */
    private void createItems(HashMap<String, Object> hashMapBundle) {
        // A "result" of 0 or less adds no rows, and the progress dialog is still dismissed.
        if (formatAdapter.getIntFromObject(hashMapBundle.get("result")) > 0) {

            ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>)hashMapBundle.get("local");
            if (item == null) {
                application.dismissCustomProgressDialog();
                return;
            }

            for (int i = 0; i < item.size(); i++) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(linearLayoutParam);
                textView.setPadding(utilAdapter.dpToPx(10), utilAdapter.dpToPx(10), utilAdapter.dpToPx(10), utilAdapter.dpToPx(10));
                textView.setTextColor(nColorText);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Shows each row's name and stores its code as the tag, which moveNextStep reads
                // back.
                textView.setText(formatAdapter.getStringFromObject(item.get(i).get("name")));
                textView.setTag(formatAdapter.getStringFromObject(item.get(i).get("code")));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveNextStep(v);
                    }
                });

                // Dividers go only between rows, so three rows give row, divider, row, divider,
                // row.
                if (i > 0) {
                    linearLayout.addView(createDivider());
                }
                linearLayout.addView(textView);
            }
        }

        application.dismissCustomProgressDialog();
    }

    /**
     * 기관 목록 출력
     */
    public void selectOrganization() {
        application.showCustomProgressDialog(context);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // If "result" is below 1, nLimitPage keeps its earlier value, 0 on a fresh
                // instance.
                nTotalRow = formatAdapter.getIntFromObject(hashMapBundle.get("result"));

                if (nTotalRow >= 1) {
                    if (nTotalRow % nViewRow == 0) {
                        nLimitPage = (nTotalRow / nViewRow) - 1;
                    }
                    else {
                        nLimitPage = nTotalRow / nViewRow;
                    }
                }

                // Page 0 is rendered from the same response that carried the total.
                createOrganizationCardList(hashMapBundle);
            }
        };

        // A fresh search starts again at page 0 with an empty layout.
        nCurrentPage = 0;
        linearLayout.removeAllViews();

        FormBody.Builder builder = new FormBody.Builder();
        // The "map" field is always sent as 0 in this list request.
        builder.add("map", formatAdapter.intToString(0));
        builder.add("si_do_code", strSiDoCode);
        builder.add("gu_gun_code", strSiGunGuCode);
        // Unchecked filters are left out of the form rather than sent as 0.
        if (nGeneral == CHECKUP_FILTER_CHECK) {
            builder.add("checkup_general", formatAdapter.intToString(nGeneral));
        }
        if (nStomachCancer == CHECKUP_FILTER_CHECK) {
            builder.add("checkup_stomach_cancer", formatAdapter.intToString(nStomachCancer));
        }
        if (nColorectalCancer == CHECKUP_FILTER_CHECK) {
            builder.add("checkup_colorectal_cancer", formatAdapter.intToString(nColorectalCancer));
        }
        if (nLiverCancer == CHECKUP_FILTER_CHECK) {
            builder.add("checkup_liver_cancer", formatAdapter.intToString(nLiverCancer));
        }
        if (nBreastCancer == CHECKUP_FILTER_CHECK) {
            builder.add("checkup_breast_cancer", formatAdapter.intToString(nBreastCancer));
        }
        if (nCervicalCancer == CHECKUP_FILTER_CHECK) {
            builder.add("checkup_cervical_cancer", formatAdapter.intToString(nCervicalCancer));
        }
        if (nInfant == CHECKUP_FILTER_CHECK) {
            builder.add("checkup_infant", formatAdapter.intToString(nInfant));
        }
        if (nOral == CHECKUP_FILTER_CHECK) {
            builder.add("checkup_oral", formatAdapter.intToString(nOral));
        }
        // "count" and then "page" must come last. The page loader drops the final entry and
        // re-adds "page".
        builder.add("count", formatAdapter.intToString(nViewRow));
        builder.add("page", formatAdapter.intToString(nCurrentPage));
        formBody = builder.build();

        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_organization_list.v2")
                .post(formBody)
                .build();
        hashMapBundle = new HashMap<String, Object>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    /**
     * 기관 목록 불러오기 (페이지)
     */
    private void loadOrganizationListNextPage() {
        application.showCustomProgressDialog(context);
        // The callback captures this local map, so a page reply is read from its own map.
        // hashMapBundle is pointed at it too.
        final HashMap<String, Object> hashMapPage = new HashMap<>();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                createOrganizationCardList(hashMapPage);
            }
        };

        FormBody.Builder builder = new FormBody.Builder();

        // copy the previous form without its trailing "page" entry
        for (int i = 0; i < formBody.size() - 1; i++) {
            builder.add(formBody.name(i), formBody.value(i));
        }
        builder.add("page", formatAdapter.intToString(nCurrentPage));
        formBody = builder.build();

        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_organization_list.v2")
                .post(formBody)
                .build();
        hashMapBundle = hashMapPage;
        new HttpAsyncAdapter(request, hashMapPage, viewGroup, handler);
    }

    /**
     * 기관 카드 생성
     */
    private void createOrganizationCardList(HashMap<String, Object> hashMapBundle) {

        // A missing "organization" list ends the call after dismissing the dialog. Otherwise each
        // entry is parsed and appended.
        ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>)hashMapBundle.get("organization");
        if (item == null) {
            application.dismissCustomProgressDialog();
            return;
        }

        for (int i = 0; i < item.size(); i++) {
            Organization organization = new Organization();
            organization.strIdentifier = formatAdapter.getStringFromObject(item.get(i).get("identifier"));
            organization.strName = formatAdapter.getStringFromObject(item.get(i).get("name"));
            organization.strAddress = formatAdapter.getStringFromObject(item.get(i).get("address"));
            organization.strTelephoneNumber = formatAdapter.getStringFromObject(item.get(i).get("telephone_number"));
            organization.strCheckupGeneral = formatAdapter.getStringFromObject(item.get(i).get("checkup_general"));
            organization.strCheckupStomachCancer = formatAdapter.getStringFromObject(item.get(i).get("checkup_stomach_cancer"));
            organization.strCheckupColorectalCancer = formatAdapter.getStringFromObject(item.get(i).get("checkup_colorectal_cancer"));
            organization.strCheckupLiverCancer = formatAdapter.getStringFromObject(item.get(i).get("checkup_liver_cancer"));
            organization.strCheckupBreastCancer = formatAdapter.getStringFromObject(item.get(i).get("checkup_breast_cancer"));
            organization.strCheckupCervicalCancer = formatAdapter.getStringFromObject(item.get(i).get("checkup_cervical_cancer"));
            organization.strCheckupInfant = formatAdapter.getStringFromObject(item.get(i).get("checkup_infant"));
            organization.strCheckupOral = formatAdapter.getStringFromObject(item.get(i).get("checkup_oral"));
            organization.strLatitude = formatAdapter.getStringFromObject(item.get(i).get("latitude"));
            organization.strLongitude = formatAdapter.getStringFromObject(item.get(i).get("longitude"));
            organization.nType = formatAdapter.getIntFromObject(item.get(i).get("type"));
            organization.strGrade = formatAdapter.getStringFromObject(item.get(i).get("grade"));
            organization.nShowDetail = formatAdapter.getIntFromObject(item.get(i).get("show_detail"));
            aOrganization.add(organization);

            linearLayout.addView(createOrganizationCardView(organization));
            // Unlike createItems, a divider follows every card, including the last.
            linearLayout.addView(createDivider());
        }

        application.dismissCustomProgressDialog();
    }

    /**
     * 기관 카드 View 생성
     */
    private View createOrganizationCardView(Organization organization) {
        // The card's tag holds the organization identifier, which moveNextStep passes to the
        // detail screen.
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_organization_card, null);
        TextView textViewType = (TextView)view.findViewById(R.id.textViewTypeForOrganizationCardItem);
        TextView textViewName = (TextView)view.findViewById(R.id.textViewNameForOrganizationCardItem);
        TextView textViewAddress = (TextView)view.findViewById(R.id.textViewAddressForOrganizationCardItem);
        TextView textViewCheckup = (TextView)view.findViewById(R.id.textViewCheckupForOrganizationCardItem);
        view.setTag(organization.strIdentifier);

        int nColor;

        // Type 1 and type 2 get their own badge colors, and any other type gets the type-0 color.
        // A type-2 card with show_detail 0 hides its address and checkup lines.
        switch (organization.nType) {
            case 1:
                nColor = R.color.colorOrganizationType1;
                break;
            case 2:
                nColor = R.color.colorOrganizationType2;
                if (organization.nShowDetail == 0) {
                    textViewCheckup.setVisibility(View.GONE);
                    textViewAddress.setVisibility(View.GONE);
                }
                break;
            default:
                nColor = R.color.colorOrganizationType0;
                break;
        }

        textViewType.setText(organization.strGrade);
        // The badge shows the grade text on the type color, which is resolved from the resource
        // id.
        textViewType.setBackgroundColor(getResources().getColor(nColor));
        textViewName.setText(organization.strName);
        textViewAddress.setText(organization.strAddress);
        textViewCheckup.setText(organization.getCheckupText());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveNextStep(v);
            }
        });

        return view;
    }

    /**
     * Divider 생성
     */
    private View createDivider() {
        View view = new View(context);
        // Full-width line, 1 dp tall, in the light gray bound color.
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, utilAdapter.dpToPx(1));
        view.setLayoutParams(linearLayoutParam);
        view.setBackgroundColor(nColorLightGray);

        return view;
    }

    /**
     * 다음 단계
     */
    private void moveNextStep(@Nullable View view) {
        // At levels 1 and 2 the tapped view is a TextView built by createItems, so it can be cast
        // to read its name. At level 3 only the card's tag is used.
        switch (nType) {
            case 1:
                // A si/do code of "36" skips level 2 and opens level 3 with gun-gu code "110",
                // using the tapped name as both region names.
                if (formatAdapter.getStringFromObject(view.getTag()).equals("36")) {
                    findOrganizationSearchLocalFragment.findOrganizationSearchLocalInnerFragmentSiGunGu = this;
                    findOrganizationSearchLocalFragment.moveFragment(new FindOrganizationSearchLocalInnerFragment()
                            .setBaseFragment(findOrganizationSearchLocalFragment, 3)
                            .setSiDoGunGu("36", ((TextView)view).getText().toString(), "110", ((TextView)view).getText().toString()), true);
                }
                else {
                    // This level-1 instance fills both back slots. The level-2 fragment later
                    // replaces the SiGunGu slot with itself when it moves on.
                    findOrganizationSearchLocalFragment.findOrganizationSearchLocalInnerFragmentSiGunGu = this;
                    findOrganizationSearchLocalFragment.findOrganizationSearchLocalInnerFragmentSiDo = this;
                    findOrganizationSearchLocalFragment.moveFragment(new FindOrganizationSearchLocalInnerFragment()
                            .setBaseFragment(findOrganizationSearchLocalFragment, 2)
                            .setSiDo(formatAdapter.getStringFromObject(view.getTag()), ((TextView)view).getText().toString()), true);
                }
                break;
            case 2:
                findOrganizationSearchLocalFragment.findOrganizationSearchLocalInnerFragmentSiGunGu = this;
                findOrganizationSearchLocalFragment.moveFragment(new FindOrganizationSearchLocalInnerFragment()
                        .setBaseFragment(findOrganizationSearchLocalFragment, 3)
                        .setSiDoGunGu(strSiDoCode, strSiDoName, formatAdapter.getStringFromObject(view.getTag()), ((TextView)view).getText().toString()), true);
                break;
            case 3:
                ((FindOrganizationSearchFragment)findOrganizationSearchLocalFragment.mcFragment).findOrganizationSearchLocalFragment = findOrganizationSearchLocalFragment.getThis();
                moveFragment(new FindOrganizationDetailFragment().setBaseFragment(findOrganizationSearchLocalFragment.mcFragment, formatAdapter.getStringFromObject(view.getTag())), true);
                break;
            default:
                break;
        }
    }
}
