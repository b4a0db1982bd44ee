/*
 * Shows a list of events for one exam category under an auto-rotating banner that slides away as
 * the list scrolls. A caller passes the banners and the category through setBannerList before the
 * view is built. onCreateView then fills two spinners, and their selections feed selectEventList.
 * selectEventList first asks for location permission when the sort order is 1, then posts a form
 * to the server's selectEventList.do, and its Handler rebuilds aEventItem from the response map.
 * The list adapter shares aEventItem with the fragment and puts a spacer row as tall as the banner
 * first, so the first event sits just below the banner laid over the list.
 */
package com.zaldetia.mycheckup.ui.service.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.event.banner.BannerHolder;
import com.zaldetia.mycheckup.ui.service.event.dialog.EventDetailVersion2Dialog;
import com.zaldetia.mycheckup.ui.service.event.object.BannerItem;
import com.zaldetia.mycheckup.ui.service.event.object.EventItem;
import com.freegeek.android.materialbanner.MaterialBanner;
import com.freegeek.android.materialbanner.holder.ViewHolderCreator;
import com.freegeek.android.materialbanner.view.indicator.CirclePageIndicator;
import com.gun0912.tedpermission.PermissionListener;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class EventListFragment extends MCFragment {

    @BindView(R.id.materialBannerForEventListFragment)
    MaterialBanner materialBanner;
    @BindView(R.id.linearLayoutBannerForEventListFragment)
    LinearLayout linearLayoutBanner;
    @BindView(R.id.recyclerViewForEventListFragment)
    RecyclerView recyclerView;
    @BindView(R.id.spinnerExamTypeForEventListFragment)
    MaterialSpinner spinnerExamType;
    @BindView(R.id.spinnerSortOrderForEventListFragment)
    MaterialSpinner spinnerSortOrder;

    /**
     * Shared with RecyclerViewAdapter, which holds this same list object, so clearing and
     * refilling it in selectEventList followed by notifyDataSetChanged is how the rows change.
     */
    private ArrayList<EventItem> aEventItem;
    private ArrayList<BannerItem> aBannerItem;
    private RecyclerViewAdapter recyclerViewAdapter;
    private CirclePageIndicator circlePageIndicator;
    Unbinder unbinder;

    private ArrayList<ExamType> aExamType;
    private ArrayList<String> aExamName;
    private ArrayList<String> aSortOrder;

    /**
     * True while the banner is moved off screen; hideHeader and showHeader check it so a scroll
     * event doesn't restart an animation that is already in that state.
     */
    private boolean bHide = false;
    /**
     * Server index of the chosen exam type; 0 means no filter, and then the exam_type parameter is
     * left out of the request.
     */
    private int nExamTypeSelected = 0;
    /**
     * Sort order as sent to the server, which is the spinner position plus one; starting at 1
     * means the first load goes through the location permission check.
     */
    private int nSortOrderSelected = 1;

    /**
     * Category chosen by the caller; decides which spinner entries are built, is sent as the type
     * parameter of every request and is passed on to the detail screen.
     */
    private int nExamType = 0;

    /**
     * Must be called before onCreateView: the banner list is read there without a null check, and
     * nExamType must already be 1, 2 or 3. Returns this so it can be chained after the
     * constructor.
     */
    public EventListFragment setBannerList(ArrayList<BannerItem> bannerItem, int nExamType){
        aBannerItem = bannerItem;
        this.nExamType = nExamType;

        return this;
    }

    /************************************************************************/
    /********************** Default Lifecycle Of Fragment *******************/
    /************************************************************************/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_event_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The banner height is taken from utilAdapter with the pair 1080 and 600; the item images
        // use the same call with 470.
        materialBanner.getLayoutParams().height = utilAdapter.getResizedHeight(1080, 600);

        // The indicator must exist before setIndicator is called below.
        initIndicator();
        materialBanner.setPages(new ViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, aBannerItem);
        materialBanner.setIndicator(circlePageIndicator);
        // Rotation every 3000 ms starts only when at least one banner was supplied.
        if(aBannerItem.size() > 0){
            materialBanner.startTurning(3000);
        }

        aExamType = new ArrayList<>();
        // Each category gets its own spinner entries. Index 0 is the label at the top, and the
        // other indices are the exam_type values the server receives. Any other nExamType leaves
        // the list empty, and the remove(0) below then throws.
        if(nExamType == 1) {
            aExamType.add(new ExamType("검진테마 선택", 0));
            aExamType.add(new ExamType("2030검진", 1));
            aExamType.add(new ExamType("4050검진", 2));
            aExamType.add(new ExamType("6070검진", 3));
            aExamType.add(new ExamType("부모님검진", 4));

            aExamType.add(new ExamType("뇌신경정밀", 5));
            aExamType.add(new ExamType("소화기정밀", 6));
            aExamType.add(new ExamType("심혈관정밀", 7));
            aExamType.add(new ExamType("암정밀", 8));
            aExamType.add(new ExamType("여성정밀", 9));
            aExamType.add(new ExamType("남성(흡연)정밀", 10));

            aExamType.add(new ExamType("유전자패키지", 11));
            aExamType.add(new ExamType("NK세포패키지", 12));
            aExamType.add(new ExamType("숙박검진패키지", 13));
            aExamType.add(new ExamType("PET검사패키지", 14));

            aExamType.add(new ExamType("예비부부패키지", 15));
            aExamType.add(new ExamType("외국인패키지", 16));
        }else if(nExamType == 2){
            aExamType.add(new ExamType("검진테마 선택", 0));
        }else if(nExamType == 3){
            aExamType.add(new ExamType("검진테마 선택", 0));

            aExamType.add(new ExamType("코성형", 17));
            aExamType.add(new ExamType("눈성형", 18));
            aExamType.add(new ExamType("가슴성형", 19));
            aExamType.add(new ExamType("기타성형", 20));
        }

        aExamName = new ArrayList<>();
        for(ExamType examType : aExamType){
            aExamName.add(examType.strTypeName);
        }
        spinnerExamType.setItems(aExamName);
        spinnerExamType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Maps the spinner position back to the entry's server index, so the position
                // itself is never sent.
                nExamTypeSelected = aExamType.get(position).nTypeIndex;
                application.showToast(aExamType.get(position).strTypeName + "/" + aExamType.get(position).nTypeIndex, true);

                // Passes true so that a distance sort (order 1) goes through the permission check
                // again.
                selectEventList(nExamTypeSelected, nSortOrderSelected, true);
            }
        });
        // Once the spinner has its items, entry 0 in both lists is replaced by a different label
        // that keeps index 0, so picking it sends no exam_type filter and lists every event in the
        // category.
        aExamType.remove(0);
        aExamType.add(0, new ExamType("전체보기", 0));
        aExamName.remove(0);
        aExamName.add(0, "전체보기");

        aSortOrder = new ArrayList<>();
        aSortOrder.add("거리순 정렬");
        aSortOrder.add("인기순 정렬");
        aSortOrder.add("최신순 정렬");
        spinnerSortOrder.setItems(aSortOrder);
        spinnerSortOrder.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Positions 0, 1 and 2 become sort orders 1, 2 and 3; order 1 is the one that
                // needs location.
                nSortOrderSelected = position + 1;

                selectEventList(nExamTypeSelected, nSortOrderSelected, true);
            }
        });

        aEventItem = new ArrayList<>();
        // The list is set up only after the first layout pass, because the header row copies
        // linearLayoutBanner's height, which is not measured before then. The listener removes
        // itself so this runs once.
        linearLayoutBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                linearLayoutBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerViewAdapter = new RecyclerViewAdapter(context, aEventItem);
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Position 0 is the spacer header row. As soon as it is no longer fully
                        // visible the banner slides up, and once any part of it shows again the
                        // banner slides back. Both checks can match in the same event, and bHide
                        // keeps each animation from restarting.
                        if(linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) hideHeader();
                        if(linearLayoutManager.findFirstVisibleItemPosition() == 0) showHeader();
                    }
                });
            }
        });
        // The first load uses the defaults: no exam filter and sort order 1, so it starts with the
        // permission check.
        selectEventList(nExamTypeSelected, nSortOrderSelected, true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound view fields are null after this call.
        unbinder.unbind();

    }

    /************************************************************************/
    /********************************* Layout ******************************/
    /***********************************************************************/
    //인디커이터(배너 위 동그라미) 디자인 등 관련된 부분
    private void initIndicator(){
        circlePageIndicator = new CirclePageIndicator(context);
        circlePageIndicator.setStrokeColor(Color.WHITE);
        circlePageIndicator.setFillColor(Color.WHITE);
        circlePageIndicator.setRadius(MaterialBanner.dip2Pix(context, 3));
        circlePageIndicator.setBetween(20);
    }

    //배너 감추기(스크롤 시 부드럽게)
    private void hideHeader(){
        if(!bHide) {
            bHide = true;
            // Moves the whole banner container up by the banner's current height, out of view
            // above the list.
            linearLayoutBanner.animate().translationY(-materialBanner.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        }
    }

    //배너 보이기(스크롤 시 부드럽게)
    private void showHeader(){
        if(bHide) {
            bHide = false;
            linearLayoutBanner.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }
    }

    /************************************************************************/
    /******************************** Action ******************************/
    /**********************************************************************/
    //위치 권한 확인(정렬방식 위치로 했을 때만)
    private void checkLocationPermission(final int _nExamType, final int _nSortOrder){
        // Both outcomes reload with checkPermission false so the question isn't asked again. On
        // denial the sort order drops to 0, which sends neither sort_order nor coordinates.
        UserDefine.LOG_TEST("CheckLocationPermission");
        PermissionAdapter permissionAdapter = new PermissionAdapter();
        permissionAdapter.checkLocationPermission(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                selectEventList(_nExamType, _nSortOrder, false);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                application.showToast("권한을 거부 하셨기 때문에 거리순 정렬이 불가능 합니다.", true);
                selectEventList(_nExamType, 0, false);
            }
        });
    }

    //이벤트 정보 가져오기
    private void selectEventList(int examType, int sortOrder, boolean checkPermission){
        // A distance sort first goes through checkLocationPermission, which calls back here with
        // checkPermission false; every other case goes straight to the request.
        if(sortOrder == 1 && checkPermission){
            checkLocationPermission(examType, sortOrder);
        }else {
            // Runs when HttpAsyncAdapter delivers its message and reads the response list under
            // the key result in hashMapBundle. A Handler built with no arguments is bound to the
            // looper of the thread that creates it.
            Handler eventList = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ArrayList<HashMap> resultList = (ArrayList<HashMap>) hashMapBundle.get("result");
                    // A null or empty result still leaves one row below the header: a single
                    // EventItem built with no arguments, which the adapter tells apart through its
                    // bNoData flag.
                    if (resultList != null && resultList.size() > 0) {
                        aEventItem.clear();
                        for (HashMap tempResult : resultList) {
                            aEventItem.add(new EventItem(tempResult));
                        }
                        recyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        aEventItem.clear();
                        aEventItem.add(new EventItem());
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                }
            };
            FormBody.Builder formBuilder = new FormBody.Builder();
            // type is always the fragment's category, not the examType argument. Example:
            // nExamType 3, examType 18 and sortOrder 2 post type=3, exam_type=18 and sort_order=2
            // with no coordinates.
            formBuilder.add("type", formatAdapter.intToString(nExamType));
            if(examType > 0) formBuilder.add("exam_type", formatAdapter.intToString(examType));
            if(sortOrder > 0) formBuilder.add("sort_order", formatAdapter.intToString(sortOrder));
            // Coordinates are sent only for sort order 1. The current location is used when
            // present; otherwise the last stored latitude and longitude strings are sent.
            if(sortOrder == 1){
                if(application.latLng != null) {
                    formBuilder.add("latitude", formatAdapter.doubleToString(application.latLng.latitude));
                    formBuilder.add("longitude", formatAdapter.doubleToString(application.latLng.longitude));
                }else{
                    formBuilder.add("latitude", application.strLastLatitude);
                    formBuilder.add("longitude", application.strLastLongitude);
                }
            }
            Request recordDetailRequest = new Request.Builder()
                    .url(UserDefine.SERVER_EVENT_URL() + "selectEventList.do")
                    .post(formBuilder.build())
                    .build();
            // A fresh map is assigned for each request. HttpAsyncAdapter gets this map, and the
            // Handler reads the same field, so the result lands where handleMessage looks for it.
            hashMapBundle = new HashMap<>();
            new HttpAsyncAdapter(recordDetailRequest, hashMapBundle, viewGroup, eventList);
        }
    }

    /************************************************************************/
    /*********************************  Object ******************************/
    /***********************************************************************/
    //검진 타입 선택 스피너 목록에 쓰이는 아이템
    private class ExamType {
        public String strTypeName;
        public int nTypeIndex;

        public ExamType(String strTypeName, int nTypeIndex){
            this.strTypeName = strTypeName;
            this.nTypeIndex = nTypeIndex;
        }
    }

    //리스트뷰에서 사용하는 목록 관리 adapter
    private class RecyclerViewAdapter extends RecyclerView.Adapter {
        /**
         * Row 0 is always TYPE_HEADER, a blank spacer; every other row is TYPE_ITEM and shows the
         * event at its position minus one.
         */
        private static final int TYPE_HEADER = 2;
        private static final int TYPE_ITEM = 1;

        private ArrayList<EventItem> aEventItem;
        private Context context;

        RecyclerViewAdapter(Context context, ArrayList<EventItem> aEventItem) {
            this.context = context;
            this.aEventItem = aEventItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_event, parent, false);
                return new ListItemViewHolder(itemView);
            } else if (viewType == TYPE_HEADER) {
                View itemHeaderView = LayoutInflater.from(context).inflate(R.layout.item_list_event_header, parent, false);
                // The spacer takes the banner container's height, so the first event starts just
                // below the banner laid over the top of the list.
                itemHeaderView.getLayoutParams().height = linearLayoutBanner.getHeight();
                return new ListItemHeaderViewHolder(itemHeaderView);
            }
            // Reached only for a view type that getItemViewType never returns.
            throw new RuntimeException("There is no type that matches the type " + viewType + " make sure your using types correctly");
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (!isPositionHeader(position)) {
                ListItemViewHolder itemHolder = (ListItemViewHolder) holder;
                // Rows are shifted by the header. With 3 events getItemCount is 4, position 1
                // shows index 0 and position 3 shows index 2.
                final EventItem eventItem = aEventItem.get(position-1);
                UserDefine.LOG_TEST(eventItem.getBannerImageUrl());
                Picasso.with(context).load(eventItem.getBannerImageUrl()).into(itemHolder.imageView);
                // The image loads and gets its height for both real and placeholder rows.
                itemHolder.imageView.getLayoutParams().height = (int) utilAdapter.getResizedHeight(1080, 470);

                //비어있는 이벤트 정보가 아닌 경우
                if(!eventItem.bNoData) {
                    itemHolder.linearLayoutContent.setVisibility(View.VISIBLE);

                    itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            intent = new Intent(context, EventDetailVersion2Dialog.class);
                            // The event travels as an intent extra, so EventItem must be
                            // Serializable or Parcelable; the detail screen also receives the
                            // category.
                            intent.putExtra("EventItem", eventItem);
                            intent.putExtra("EventType", nExamType);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });

                    // getRate must return at least three values. Each positive value shows its
                    // badge and any other value hides it, so a recycled row doesn't keep a badge
                    // from another event.
                    int[] nRate = eventItem.getRate();
                    if(nRate[0] > 0) itemHolder.textViewExcellent.setVisibility(View.VISIBLE);
                    else itemHolder.textViewExcellent.setVisibility(View.GONE);

                    if(nRate[1] > 0) itemHolder.textViewRecommended.setVisibility(View.VISIBLE);
                    else itemHolder.textViewRecommended.setVisibility(View.GONE);

                    if(nRate[2] > 0) itemHolder.textViewFavorite.setVisibility(View.VISIBLE);
                    else itemHolder.textViewFavorite.setVisibility(View.GONE);

                    itemHolder.textViewTitle.setText(eventItem.strTitle);
                    itemHolder.textViewOrganization.setText(eventItem.strOrganizationName);
                    itemHolder.textViewAddress.setText(eventItem.getAddress());

                    itemHolder.textViewPrice.setText(eventItem.getPrice());
                }else{ //비어있는 이벤트 정보만 있는 경우
                    // Hides the content block and all three badges, leaving only the image that
                    // was loaded above.
                    itemHolder.linearLayoutContent.setVisibility(View.GONE);

                    itemHolder.textViewExcellent.setVisibility(View.GONE);
                    itemHolder.textViewRecommended.setVisibility(View.GONE);
                    itemHolder.textViewFavorite.setVisibility(View.GONE);
                }
            }
        }

        public int getBasicItemCount() {
            // Treats a null list as empty, which leaves only the header row.
            return aEventItem == null ? 0 : aEventItem.size();
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so the count is never below 1.
            return getBasicItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position)) {
                return TYPE_HEADER;
            }
            return TYPE_ITEM;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        private class ListItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout linearLayoutContent;
            public TextView textViewExcellent;
            public TextView textViewRecommended;
            public TextView textViewFavorite;

            public TextView textViewTitle;
            public TextView textViewPrice;
            public TextView textViewOrganization;
            public TextView textViewAddress;

            public ListItemViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageViewForListEventItem);

                textViewExcellent = (TextView) itemView.findViewById(R.id.textViewExcellentForListEventItem);
                textViewRecommended = (TextView) itemView.findViewById(R.id.textViewRecommendedForListEventItem);
                textViewFavorite = (TextView) itemView.findViewById(R.id.textViewFavoriteForListEventItem);

                linearLayoutContent = (LinearLayout) itemView.findViewById(R.id.linearLayoutContentForListEventItem);

                textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitleForListEventItem);
                textViewAddress = (TextView) itemView.findViewById(R.id.textViewAddressForListEventItem);
                textViewOrganization = (TextView) itemView.findViewById(R.id.textViewOrganizationForListEventItem);
                textViewPrice = (TextView) itemView.findViewById(R.id.textViewPriceForListEventItem);
            }
        }

        private class ListItemHeaderViewHolder extends RecyclerView.ViewHolder {
            public ListItemHeaderViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
