/*
 * Shows a two-level accordion of checkup-item explanations downloaded from the server.
 * onCreateView binds the views and starts an asynchronous request. A Handler then reads the
 * response from the shared hashMapBundle and turns consecutive rows with the same large category
 * into ReportInformationGroup objects. makeExpandableListView builds the outer list, whose groups
 * each hold one child: a prebuilt inner list of that category's items. Each inner item expands to
 * show detail text, disease text and an optional coupon view. The fields nGroupExpandedPosition
 * and nChildExpandedPosition record the open outer group and the open inner item, so opening
 * another one collapses the previous.
 */
package com.zaldetia.mycheckup.ui.more.report_information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.ReportInformation;
import com.zaldetia.mycheckup.objects.ReportInformationGroup;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomExpandableListView;
import com.zaldetia.mycheckup.ui.custom.ObjectGNHearingCoupon;
import com.zaldetia.mycheckup.ui.custom.ObjectOnnuriCoupon;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.more.MoreFragment;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

/**
 * Fragment showing the checkup-item explanation list; it returns to MainFragment or MoreFragment
 * on back, depending on its fragment tag base.
 */
public class ReportInformationFragment extends MCFragment {

    /*
     * Variable
     */
    private ArrayList<ReportInformationGroup> aReportInformationGroup;
    /**
     * One inner list view per group, indexed by outer group position. The outer adapter's
     * constructor fills it, and getChildView returns its entries as the single child of each
     * group.
     */
    private CustomExpandableListView[] aChildExpandableListView;

    /**
     * -1 means no outer group has been opened yet; the outer expand listener updates it.
     */
    private int nGroupExpandedPosition = -1;
    /**
     * Position of the open item in whichever inner list was expanded last. All inner lists share
     * this field, and it is reset to -1 whenever an outer group collapses.
     */
    private int nChildExpandedPosition = -1;

    /**
     * Created only when the download succeeds; until then the outer list has no adapter.
     */
    private GroupExpandableListViewAdapter groupExpandableListViewAdapter;

    /*
     * Resource
     */
    @BindView(R.id.expandableListViewGroupForReportInformationFragment) ExpandableListView expandableListViewGroup;

    /*
     * Etc
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setOnBackPressed();

        // Inflated with attachToRoot false, so the returned view is attached by the fragment
        // machinery and not here.
        View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_report_information, container, false);

        unbinder = ButterKnife.bind(this, fragmentView);
        OverScrollDecoratorHelper.setUpOverScroll(expandableListViewGroup);

        //--------------------
        // 빈 Object 생성
        //--------------------
        aReportInformationGroup = new ArrayList<>();

        //--------------------
        // 검진설명 정보를 획득한다.
        //--------------------
        downloadReportInformation();

        // The list is still empty here; it is filled later, when the handler receives the server
        // response.
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the ButterKnife bindings; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // Tag base 100 goes to MainFragment and 300 goes to MoreFragment; any other value leaves
        // this screen in place. The download failure path also relies on this method.
        if(getFragmentTagBase() == 100) {
            moveFragment(new MainFragment(), false);
        }
        else if(getFragmentTagBase() == 300) {
            moveFragment(new MoreFragment(), false);
        }
    }

    @OnClick(R.id.buttonBackForReportInformationFragment)
    public void onBackClicked() {
        // The back button and the system back key share the same navigation rules.
        onBackPressed();
    }

    /**
     * Shows a progress dialog, installs a Handler for the response, then passes the request, a
     * fresh hashMapBundle and the handler to HttpAsyncAdapter. The handler reads "result" and
     * "report" from that same bundle object, so the bundle must be assigned before the adapter is
     * created.
     */
    @SuppressLint("HandlerLeak")
    private void downloadReportInformation() {
        application.showCustomProgressDialog(context);

        // SuppressLint above silences the lint warning for this anonymous Handler subclass.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A result of 1 or more counts as success; zero or a negative value takes the
                // error branch.
                int result = formatAdapter.getIntFromObject(hashMapBundle.get("result"));

                if(result >= 1) {
                    //--------------------
                    // 데이터 가공 및 오브젝트 생성
                    //--------------------
                    ArrayList<?> aReportInformationRaw = (ArrayList<?>) hashMapBundle.get("report");
                    // Both start null; the first row sets the current category and opens a new
                    // item list.
                    ArrayList<ReportInformation> aReportInformation = null;
                    String sCategoryBefore = null;

                    // Groups form from runs of equal categories, so rows must arrive ordered by
                    // category. For example, categories A, A, B, A give three groups: A(2), B(1),
                    // A(1).
                    for(int nIndex = 0; nIndex < aReportInformationRaw.size(); nIndex++) {
                        HashMap<?, ?> hashMap = (HashMap<?, ?>) aReportInformationRaw.get(nIndex);
                        String sCategory = formatAdapter.getStringFromObject(hashMap.get("report_category_large"));

                        if(sCategoryBefore == null) {
                            sCategoryBefore = sCategory;
                            aReportInformation = new ArrayList<>();
                        }
                        // A category change closes the previous run as a group. clone gives that
                        // group its own list object before aReportInformation is replaced for the
                        // new run.
                        if(!sCategoryBefore.equals(sCategory)) {
                            //--------------------
                            // 그룹 생성
                            //--------------------
                            aReportInformationGroup.add(new ReportInformationGroup(sCategoryBefore, (ArrayList<ReportInformation>) aReportInformation.clone()));
                            // The current row then starts the new run and is added to it below.
                            sCategoryBefore = sCategory;
                            aReportInformation = new ArrayList<>();
                        }

                        //--------------------
                        // 검진설명 아이템 오브젝트 생성 및 등록
                        //--------------------
                        ReportInformation reportInformation = new ReportInformation();

                        // The small category becomes the item title. report_category_code is
                        // stored as the MC code, which the child view later uses to pick a coupon.
                        reportInformation.setTitle(formatAdapter.getStringFromObject(hashMap.get("report_category_small")));
                        reportInformation.setDetail(formatAdapter.getStringFromObject(hashMap.get("report_detail")));
                        reportInformation.setDisease(formatAdapter.getStringFromObject(hashMap.get("report_disease")));
                        reportInformation.setProductUrl(formatAdapter.getStringFromObject(hashMap.get("product_url")));
                        reportInformation.setProductName(formatAdapter.getStringFromObject(hashMap.get("product_name")));
                        reportInformation.setProductImageUrl(formatAdapter.getStringFromObject(hashMap.get("product_image_url")));
                        reportInformation.setMCCode(formatAdapter.getStringFromObject(hashMap.get("report_category_code")));

                        // Every row lands in the run that is current after the category check
                        // above.
                        aReportInformation.add(reportInformation);
                    }
                    // Flushes the last run, which the loop never closes. With an empty report list
                    // sCategoryBefore stays null, no group is added, and the outer list is built
                    // empty.
                    if(sCategoryBefore != null && aReportInformation.size() > 0) {
                        //--------------------
                        // 그룹 생성
                        //--------------------
                        aReportInformationGroup.add(new ReportInformationGroup(sCategoryBefore, (ArrayList<ReportInformation>) aReportInformation.clone()));
                    }

                    //--------------------
                    // 리스트뷰 생성 및 UI 연결
                    //--------------------
                    makeExpandableListView();

                    // The dialog stays up until the list is attached.
                    application.dismissCustomProgressDialog();
                }
                else {
                    application.dismissCustomProgressDialog();
                    application.showToast("검진 항목 설명을 조회 하는데 문제가 발생 하였습니다.\n다시 시도해 주세요.", true);

                    // After the error toast the screen navigates back using the same tag-base
                    // rules as the back button.
                    onBackPressed();
                }
            }
        };

        // OkHttp's Request.Builder defaults to GET, so the request carries no body.
        Request request = new Request.Builder().url(UserDefine.SERVER_URL() + "select_code_sample.jsp").build();

        // A new bundle for each download, so the handler reads only this response.
        hashMapBundle = new HashMap<>();

        // The handler set above is passed here together with the bundle it reads.
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    /**
     * Creating the adapter also builds every inner list view, so aChildExpandableListView is
     * usable only after this call. The group indicator is set to null because the group item
     * layout draws its own expand and collapse image.
     */
    private void makeExpandableListView() {
        groupExpandableListViewAdapter = new GroupExpandableListViewAdapter(context, aReportInformationGroup);

        expandableListViewGroup.setAdapter(groupExpandableListViewAdapter);
        expandableListViewGroup.setGroupIndicator(null);
        expandableListViewGroup.setDivider(null);
        expandableListViewGroup.setOnItemClickListener(null);
        expandableListViewGroup.setOnItemLongClickListener(null);
        // Listeners give the outer list accordion behaviour.
        expandableListViewGroup.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Opening a different group collapses the previous one, which also fires the
                // collapse listener below. Example: group 0 is open and group 2 is tapped, so
                // collapseGroup(0) runs and nGroupExpandedPosition becomes 2.
                if(nGroupExpandedPosition != -1 && groupPosition != nGroupExpandedPosition) {
                    expandableListViewGroup.collapseGroup(nGroupExpandedPosition);
                }

                nGroupExpandedPosition = groupPosition;
            }
        });
        expandableListViewGroup.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing an outer group also closes the open item in that group's inner list
                // and clears the shared index, so the next inner list starts with nothing recorded
                // as open.
                aChildExpandableListView[groupPosition].collapseGroup(nChildExpandedPosition);

                nChildExpandedPosition = -1;
            }
        });

        // Makes the list lay out the newly set data.
        groupExpandableListViewAdapter.notifyDataSetChanged();
    }

    /*
     * 그룹 확장 리스트뷰 Adapter
     */
    private class GroupExpandableListViewAdapter extends BaseExpandableListAdapter {
        /*
         * Variable
         */
        private ArrayList<ReportInformationGroup> aReportInformationGroup;
        /*
         * Resource
         */
        private Context context;
        /**
         * Reassigned on every getGroupView call; it only carries the holder for the row being
         * bound.
         */
        private GroupViewHolder groupViewHolder;

        /**
         * Keeps a reference to the group list and builds all inner list views up front. The array
         * length equals the group count at this moment.
         */
        GroupExpandableListViewAdapter(Context c, ArrayList<ReportInformationGroup> a) {
            context = c;
            aReportInformationGroup = a;

            //------------------------------------------------------------
            // Child Adapter 생성
            //------------------------------------------------------------
            aChildExpandableListView = new CustomExpandableListView[aReportInformationGroup.size()];

            for(int nIndex = 0; nIndex < aReportInformationGroup.size(); nIndex++) {
                ReportInformationGroup oReportInformationGroup = aReportInformationGroup.get(nIndex);
                // Declared final so the expand listener below can collapse items in this same
                // inner list.
                final CustomExpandableListView expandableListView = new CustomExpandableListView(context);
                // Each inner list gets its own adapter over one group's items.
                expandableListView.setAdapter(new ChildExpandListViewAdapter(context, oReportInformationGroup));
                expandableListView.setGroupIndicator(null);
                expandableListView.setDivider(null);
                expandableListView.setOnItemClickListener(null);
                expandableListView.setOnItemLongClickListener(null);
                expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Accordion inside an inner list: opening another item collapses the one
                        // recorded in the shared nChildExpandedPosition. Example: item 1 is open
                        // and item 3 is tapped, so collapseGroup(1) runs and the index becomes 3.
                        if(nChildExpandedPosition != -1 && groupPosition != nChildExpandedPosition) {
                            expandableListView.collapseGroup(nChildExpandedPosition);
                        }

                        nChildExpandedPosition = groupPosition;
                    }
                });

                aChildExpandableListView[nIndex] = expandableListView;
            }
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Passes straight to the base class.
            super.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Logs, then ignores a null observer instead of passing it to the base class.
            UserDefine.LOG_TEST("Unregistering observe");

            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public boolean hasStableIds() {
            // Ids equal positions, and the group list does not change once the adapter is built.
            return true;
        }

        @Override
        public int getGroupCount() {
            return aReportInformationGroup.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child: its prebuilt inner list.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return aReportInformationGroup.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Position doubles as id, which fits the stable-id claim because the list is fixed.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Reuses convertView through the holder stored in its tag, then restyles the row on every
         * call. An expanded row has no background, blue text and a collapse icon; a collapsed row
         * has the group background, normal text colour and an expand icon.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            /*
             * Variable
             */
            ReportInformationGroup oReportInformationGroup = (ReportInformationGroup) aReportInformationGroup.get(groupPosition);

            /*
             * Resource mapping
             */
            if(convertView == null) {
                // Only new rows are inflated and get a holder; recycled rows reuse the holder from
                // their tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_report_information_group, parent, false);

                groupViewHolder = new GroupViewHolder();

                groupViewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayoutForResultForReportInformationGroupItem);
                groupViewHolder.textViewCategory = (TextView)convertView.findViewById(R.id.textViewCategoryForReportInformationGroupItem);
                groupViewHolder.imageViewIndicator = (ImageView)convertView.findViewById(R.id.imageViewIndicatorForReportInformationGroupItem);

                convertView.setTag(groupViewHolder);
            }
            else {
                // A recycled row already holds its view references, so findViewById is skipped.
                groupViewHolder = (GroupViewHolder)convertView.getTag();
            }

            /*
             * 데이터 매핑
             */
            groupViewHolder.textViewCategory.setText(oReportInformationGroup.getTitle());
            // Both branches set all three properties, because a recycled row may carry the other
            // state.
            if(isExpanded) {
                groupViewHolder.relativeLayout.setBackground(null);
                groupViewHolder.textViewCategory.setTextColor(getResources().getColor(R.color.colorBlue));
                groupViewHolder.imageViewIndicator.setImageDrawable(getResources().getDrawable(R.drawable.button_report_result_collapse));
            }
            else {
                groupViewHolder.relativeLayout.setBackground(getResources().getDrawable(R.drawable.background_report_result_list_group));
                groupViewHolder.textViewCategory.setTextColor(getResources().getColor(R.color.colorText));
                groupViewHolder.imageViewIndicator.setImageDrawable(getResources().getDrawable(R.drawable.button_report_result_expand));
            }

            // The row's parts are made non-focusable and non-clickable so a tap reaches the
            // ExpandableListView and toggles the group.
            groupViewHolder.relativeLayout.setFocusable(false);
            groupViewHolder.textViewCategory.setFocusable(false);
            groupViewHolder.imageViewIndicator.setFocusable(false);
            groupViewHolder.relativeLayout.setClickable(false);
            groupViewHolder.textViewCategory.setClickable(false);
            groupViewHolder.imageViewIndicator.setClickable(false);
            convertView.setFocusable(false);

            return convertView;
        }

        /**
         * Ignores convertView and returns the same prebuilt inner list every time, so that list
         * keeps its own expanded item across re-layouts.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return aChildExpandableListView[groupPosition];
        }

        private class GroupViewHolder {
            /**
             * View references looked up once per inflated group row.
             */
            RelativeLayout relativeLayout;
            TextView textViewCategory;
            ImageView imageViewIndicator;
        }
    }

    /**
     * Adapter for one group's inner list. Each report item is an inner group with a single child
     * that shows its details.
     */
    private class ChildExpandListViewAdapter extends BaseExpandableListAdapter {
        /*
         * Variable
         */
        private ReportInformationGroup reportInformationGroup;
        /*
         * Resource
         */
        private Context context;
        /**
         * Like the outer adapter's holder, both fields only carry the holder for the row currently
         * being bound.
         */
        private GroupViewHolder groupViewHolder;
        private ChildViewHolder childViewHolder;

        ChildExpandListViewAdapter(Context c, ReportInformationGroup r) {
            context = c;
            reportInformationGroup = r;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            UserDefine.LOG_TEST("Unregistering observe");

            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getGroupCount() {
            // One inner group per report item in this category.
            return reportInformationGroup.getReportInformationSize();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each item has one content child.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return reportInformationGroup.getReportInformationAtPosition(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the item itself, the same object getGroup returns for that position.
            return reportInformationGroup.getReportInformationAtPosition(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Shows the item title and restyles the row for its state. An expanded row uses the expand
         * colour, the dotted-line background and a collapse icon; a collapsed row uses the
         * collapse colour, the plain background and an expand icon.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            /*
             * Variable
             */
            ReportInformation oReportInformationDetail = (ReportInformation) reportInformationGroup.getReportInformationAtPosition(groupPosition);

            /*
             * Resource mapping
             */
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_report_information_child, parent, false);

                groupViewHolder = new GroupViewHolder();

                // The holder here has a LinearLayout too, because the inner row changes its
                // background colour separately from its RelativeLayout.
                groupViewHolder.linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayoutForReportInformationChildItem);
                groupViewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayoutForReportInformationChildItem);
                groupViewHolder.textViewCategory = (TextView)convertView.findViewById(R.id.textViewCategoryForReportInformationChildItem);
                groupViewHolder.imageViewIndicator = (ImageView)convertView.findViewById(R.id.imageViewIndicatorForReportInformationChildItem);

                convertView.setTag(groupViewHolder);
            }
            else {
                groupViewHolder = (GroupViewHolder)convertView.getTag();
            }

            /*
             * 데이터 매핑
             */
            groupViewHolder.textViewCategory.setText(oReportInformationDetail.getTitle());
            // Every branch resets all styled properties, because recycled rows keep their previous
            // look.
            if(isExpanded) {
                groupViewHolder.linearLayout.setBackgroundColor(getResources().getColor(R.color.colorInformationItemExpand));
                groupViewHolder.relativeLayout.setBackground(getResources().getDrawable(R.drawable.background_report_result_list_group_dot_line));
                groupViewHolder.imageViewIndicator.setImageDrawable(getResources().getDrawable(R.drawable.button_report_result_collapse));
            }
            else {
                groupViewHolder.linearLayout.setBackgroundColor(getResources().getColor(R.color.colorInformationItemCollapse));
                groupViewHolder.relativeLayout.setBackground(getResources().getDrawable(R.drawable.background_report_result_list_group));
                groupViewHolder.imageViewIndicator.setImageDrawable(getResources().getDrawable(R.drawable.button_report_result_expand));
            }

            return convertView;
        }

        /**
         * Builds the detail content for one item. Text views are hidden when their string is
         * empty, and the product area is chosen from the product URL, or else from the numeric
         * part of the MC code.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            /*
             * Variable
             */
            ReportInformation oReportInformationDetail = (ReportInformation) reportInformationGroup.getReportInformationAtPosition(groupPosition);
            // Drops the first two characters and parses the rest. Example: a code "AB30" gives
            // "30", so nCode is 30.
            String sCode = oReportInformationDetail.getMCCode().substring(2);
            int nCode = formatAdapter.getIntFromObject(sCode);

            /*
             * Resource mapping
             */
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_report_information_child_content, parent, false);

                childViewHolder = new ChildViewHolder();

                childViewHolder.textViewDetail = (TextView) convertView.findViewById(R.id.textViewDetailForReportInformationChildContentItem);
                childViewHolder.textViewDisease = (TextView)convertView.findViewById(R.id.textViewDiseaseForReportInformationChildContentItem);
                childViewHolder.linearLayoutProduct = (LinearLayout)convertView.findViewById(R.id.linearLayoutProductForReportInformationChildContentItem);

                convertView.setTag(childViewHolder);
            }
            else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            /*
             * 데이터 매핑
             */
            if(oReportInformationDetail.getDetail().length() > 0) {
                // Visibility is set in both branches because a recycled view may have been hidden
                // for a previous item.
                childViewHolder.textViewDetail.setVisibility(View.VISIBLE);
                childViewHolder.textViewDetail.setText(oReportInformationDetail.getDetail());
            }
            else {
                childViewHolder.textViewDetail.setVisibility(View.GONE);
            }

            if(oReportInformationDetail.getDisease().length() > 0) {
                // Same show-or-hide rule as the detail text, applied to the disease text.
                childViewHolder.textViewDisease.setVisibility(View.VISIBLE);
                childViewHolder.textViewDisease.setText(oReportInformationDetail.getDisease());
            }
            else {
                childViewHolder.textViewDisease.setVisibility(View.GONE);
            }

            // A non-empty product URL always shows a product coupon, whatever the code number is.
            if(oReportInformationDetail.getProductUrl().length() > 0) {
                // The container is cleared first, because a recycled row may still hold the coupon
                // view of an earlier item.
                childViewHolder.linearLayoutProduct.removeAllViews();
                childViewHolder.linearLayoutProduct.setVisibility(View.VISIBLE);

                //--------------------
                // 제품 추가
                //--------------------
                ObjectOnnuriCoupon objectOnnuriCoupon = new ObjectOnnuriCoupon(context);
                objectOnnuriCoupon.setApplication(application);
                objectOnnuriCoupon.setProductUrl(oReportInformationDetail.getProductUrl());
                objectOnnuriCoupon.setProductName(oReportInformationDetail.getProductName());
                objectOnnuriCoupon.setProductImageUrl(oReportInformationDetail.getProductImageUrl());
                objectOnnuriCoupon.init();

                childViewHolder.linearLayoutProduct.addView(objectOnnuriCoupon);
            }
            /*
             * 설정된 제품이 없다면, 제품과 Product variation이 없는 검사항목들이다. Code번호의 대역으로 구별해서, 이미지 아이템을 넣어준다.
             */
            else {
                //--------------------
                // 청각 검진
                //--------------------
                if(nCode >= 23 && nCode <= 39) {
                    // Reached only for items without a product. Codes 23 to 39 inclusive show the
                    // hearing coupon view: "AB30" gives 30 and shows it, while "AB40" gives 40 and
                    // goes to the else branch.
                    childViewHolder.linearLayoutProduct.removeAllViews();
                    childViewHolder.linearLayoutProduct.setVisibility(View.VISIBLE);

                    ObjectGNHearingCoupon objectGNHearingCoupon = new ObjectGNHearingCoupon(context);
                    objectGNHearingCoupon.init();

                    childViewHolder.linearLayoutProduct.addView(objectGNHearingCoupon);
                }
                else {
                    // Any other code without a product empties the container and hides it, so no
                    // space is left for it.
                    childViewHolder.linearLayoutProduct.removeAllViews();
                    childViewHolder.linearLayoutProduct.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        private class GroupViewHolder {
            /**
             * References to the inner row's parts, looked up once per inflated row.
             */
            LinearLayout linearLayout;
            RelativeLayout relativeLayout;
            TextView textViewCategory;
            ImageView imageViewIndicator;
        }

        private class ChildViewHolder {
            /**
             * References to the detail content's parts, looked up once per inflated content view.
             */
            TextView textViewDetail;
            TextView textViewDisease;
            LinearLayout linearLayoutProduct;
        }
    }
}
