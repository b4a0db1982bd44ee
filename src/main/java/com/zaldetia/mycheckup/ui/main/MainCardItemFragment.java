/*
 * Builds a horizontally scrolling strip of cards and keeps a dot indicator and the card opacities
 * in step with the scroll. onCreateView fills the strip through getCardItems, which adds one card
 * per saved report, or a no-data card and a report-information card when there are none. It then
 * adds an optional event banner and a final recommend card, and builds the indicators. Scroll
 * callbacks update nItemPosition, and the strip snaps to that card when scrolling stops. Opening a
 * report may go through the password dialog, after which SelectReportResultAsync loads the result
 * and a Handler moves to the result fragment.
 */
package com.zaldetia.mycheckup.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.objects.Card;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHorizontalScrollView;
import com.zaldetia.mycheckup.ui.password.PasswordDialog;
import com.zaldetia.mycheckup.ui.service.report.ReportNoDataFragment;
import com.zaldetia.mycheckup.ui.service.report.result.ReportResultFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

@SuppressLint("ValidFragment")
public class MainCardItemFragment extends MCFragment implements CustomHorizontalScrollView.OnScrollChangedCallback {
    private Card cardSelected;
    private ReportResult reportResult;

    private CustomHorizontalScrollView horizontalScrollViewCard;
    private CustomHorizontalScrollView horizontalScrollViewIndicatorSelected;

    private LinearLayout linearLayoutCard;
    private LinearLayout linearLayoutIndicatorUnselected;
    private LinearLayout linearLayoutIndicatorSelected;

    /**
     * Card views in strip order. Their index is the value stored in nItemPosition, and setAlpha
     * checks each view's tag against "1".
     */
    private ArrayList<View> aView;

    /**
     * Card width in dp, converted once into nDefaultPositionPx, the scroll distance between
     * neighbouring cards: card n starts at n * nDefaultPositionPx.
     */
    private final float DEFAULT_WIDTH_CARD_DP = 288f;
    /**
     * Side inset in dp, added to half a card width in onScroll to form the threshold for leaving
     * card 0.
     */
    private final float DEFAULT_MARGIN_LEFT_RIGHT_DP = 35.67f;

    /**
     * Index of the card closest to the scroll offset. onScroll writes it; the stop-snap and
     * setAlpha read it; it starts at 0.
     */
    private int nItemPosition = 0;
    private int nDefaultPositionPx;

    /**
     * Set only when the application has no saved cards. onViewCreated uses it to choose the
     * starting card.
     */
    private boolean bNoData = false;

    /**
     * Stored because getCardItems and both indicator builders inflate with it, so it must be set
     * before they run.
     */
    private LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        layoutInflater = inflater;

        View view = inflater.inflate(R.layout.fragment_main_card_item, container, false);

        // Computed before getCardItems runs, because snapping and the initial scroll position both
        // multiply by it.
        nDefaultPositionPx = dpToPx(DEFAULT_WIDTH_CARD_DP);

        horizontalScrollViewCard = view.findViewById(R.id.horizontalScrollViewCardForMainCardItemFragment);
        horizontalScrollViewIndicatorSelected = view.findViewById(R.id.horizontalScrollViewIndicatorSelectedForMainCardItemFragment);
        OverScrollDecoratorHelper.setUpOverScroll(horizontalScrollViewCard);
        OverScrollDecoratorHelper.setUpOverScroll(horizontalScrollViewIndicatorSelected);

        linearLayoutCard = view.findViewById(R.id.linearLayoutCardForMainCardItemFragment);
        linearLayoutIndicatorUnselected = view.findViewById(R.id.linearLayoutIndicatorUnselectedForMainCardItemFragment);
        linearLayoutIndicatorSelected = view.findViewById(R.id.linearLayoutIndicatorSelectedForMainCardItemFragment);

        // onScroll recomputes the current card, the indicator offset and the opacities on every
        // scroll change.
        horizontalScrollViewCard.setOnScrollChangedCallback(this);
        horizontalScrollViewCard.setOnScrollStoppedCallback(new CustomHorizontalScrollView.OnScrollStoppedCallback()
        {
            @Override
            public void onScrollStopped()
            {
                // Smooth-scrolls back to the start of the current card. For example, if dpToPx
                // gives 576 px for a card, nItemPosition 2 snaps to 1152 px.
                scrollItem(nDefaultPositionPx * nItemPosition);
            }

            @Override
            public void onScrollStopped(int l, int t)
            {
            }
        });

        horizontalScrollViewCard.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Tells the custom scroll view the finger was lifted. Returning false leaves the
                // event to the scroll view's own handling, so dragging still works.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    horizontalScrollViewCard.touchUp();

                return false;
            }
        });

        // Builds from a shallow clone of the application's card list. setAlpha runs afterwards so
        // the opacities match nItemPosition 0 before any scroll.
        getCardItems((ArrayList<Card>) application.aCard.clone());
        setAlpha();

        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState)
    {
        // Posts the initial scroll 100 ms later, after the view has been handed back, so the strip
        // has had a chance to be laid out.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                int nPosition = application.nCardSelected;

                // -1 means no card was remembered. For example, with 3 saved cards and a banner,
                // aView has 5 views and index 3 is the banner. Without a banner it has 4 views and
                // index 3 is the recommend card. With no saved cards, the last view, the recommend
                // card, is chosen.
                if (nPosition == -1)
                {
                    if (!bNoData)
                    {
                        if (application.aEventCardUrl.size() > 0 && application.bEventCardShow)
                            nPosition = aView.size() - 2;
                        else
                            nPosition = aView.size() - 1;
                    }
                    else
                        nPosition = aView.size() - 1;
                }

                // Index 0 scrolls to 1 px instead of 0. A scroll to the offset already held does
                // not change it and so would not fire onScroll.
                if (nPosition != 0)
                    horizontalScrollViewCard.scrollTo(nDefaultPositionPx * nPosition, 0);
                else
                    horizontalScrollViewCard.scrollTo(1, 0);
            }
        }, 100L);
    }

    /**
     * Fills aView and the strip in the same order, so list indices match on-screen positions. The
     * order is: saved-report cards or the two no-data cards, then the event banner if one is
     * enabled and available, then the recommend card. It ends by building the indicators, which
     * size themselves from the finished aView.
     */
    private void getCardItems(ArrayList<Card> aCard)
    {
        aView = new ArrayList<>();

        if (aCard != null && aCard.size() != 0)
        {
            for (int i = 0; i < aCard.size(); i ++)
            {
                View viewItem = layoutInflater.inflate(R.layout.item_main_card, null);

                TextView textViewName = viewItem.findViewById(R.id.textViewNameForMainCardItem);
                TextView textViewHospital = viewItem.findViewById(R.id.textViewHospitalForMainCardItem);
                TextView textViewDate = viewItem.findViewById(R.id.textViewDateForMainCardItem);

                LinearLayout linearLayoutMarginLeft = viewItem.findViewById(R.id.linearLayoutMarginLeftForMainCardItem);
                LinearLayout linearLayoutMarginRight = viewItem.findViewById(R.id.linearLayoutMarginRightForMainCardItem);

                Button button = viewItem.findViewById(R.id.buttonGoForMainCardItem);

                // Only the first card shows the left spacer, so the strip starts inset.
                if (i == 0)
                    linearLayoutMarginLeft.setVisibility(View.VISIBLE);
                else
                    linearLayoutMarginLeft.setVisibility(View.GONE);

                if (i == aCard.size() - 1)
                {
                    if (application.aEventCardUrl.size() != 0 && application.bEventCardShow)
                        linearLayoutMarginRight.setVisibility(View.GONE);
                    else
                        linearLayoutMarginRight.setVisibility(View.GONE);
                }
                else
                    linearLayoutMarginRight.setVisibility(View.GONE);

                final Card card = aCard.get(i);

                // Bolds only the name. The span ends at the name's length, so the appended suffix
                // stays plain.
                SpannableString spannableString = new SpannableString(card.strCustomerName + "님,");
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, card.strCustomerName.length(), 0);
                textViewName.setText(spannableString);
                textViewHospital.setText(card.strHospitalName);
                textViewDate.setText(formatAdapter.getDateFormat(card.strReportDate));

                // A card whose download flag is not "1" gets a button that only shows a toast. The
                // message depends on whether the report kind equals formatAdapter.intToString(1).
                if (!card.strReportDownload.equals("1"))
                {
                    button.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            String strMessage = "";

                            if (!card.strReportKind.equals(formatAdapter.intToString(1)))
                                strMessage = "다운로드가 불가능한 결과 입니다.";
                            else
                                strMessage = "다운로드가 완료되지 않았습니다.";

                            application.showToast(strMessage, true);
                        }
                    });
                }
                else
                {
                    button.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Keeps the card for onActivityResult. Its index in the application
                            // list lets onViewCreated scroll back to it when the strip is rebuilt.
                            cardSelected = card;
                            application.nCardSelected = application.aCard.indexOf(cardSelected);

                            // With the application's password flag set, the report opens at once.
                            // Otherwise the dialog's result is handled in onActivityResult.
                            if (application.bAlreadyPassword)
                                moveReportResult(cardSelected);
                            else
                            {
                                Intent intent = new Intent(context, PasswordDialog.class);
                                startActivityForResult(intent, 4814);
                            }
                        }
                    });
                }

                // setAlpha reads this tag, so a card not tagged "1" stays dimmed even while it is
                // current.
                viewItem.setTag(card.strReportDownload);
                aView.add(viewItem);
                linearLayoutCard.addView(viewItem);
            }
        }
        else
        {
            // No saved cards: a prompt card and a report-information card stand in, and both are
            // tagged "1" so they light up when current.
            bNoData = true;

            View viewNoData = layoutInflater.inflate(R.layout.item_main_card, null);

            TextView textViewHospitalNoData = viewNoData.findViewById(R.id.textViewHospitalForMainCardItem);
            TextView textViewNameNoData = viewNoData.findViewById(R.id.textViewNameForMainCardItem);
            TextView textViewInformationNoData = viewNoData.findViewById(R.id.textViewInformationForMainCardItem);
            TextView textViewDateNoData = viewNoData.findViewById(R.id.textViewDateForMainCardItem);

            LinearLayout linearLayoutMarginLeftNoData = viewNoData.findViewById(R.id.linearLayoutMarginLeftForMainCardItem);
            LinearLayout linearLayoutMarginRightNoData = viewNoData.findViewById(R.id.linearLayoutMarginRightForMainCardItem);

            Button buttonNoData = viewNoData.findViewById(R.id.buttonGoForMainCardItem);

            linearLayoutMarginLeftNoData.setVisibility(View.VISIBLE);
            linearLayoutMarginRightNoData.setVisibility(View.GONE);

            SpannableString spannableStringNoData = new SpannableString(application.customer.strCustomerName + "님,");
            spannableStringNoData.setSpan(new StyleSpan(Typeface.BOLD), 0, application.customer.strCustomerName.length(), 0);

            textViewHospitalNoData.setText(spannableStringNoData.toString());
            textViewNameNoData.setText("저장된 검진결과가 없습니다.");
            textViewInformationNoData.setText("검진결과를 등록하세요.");
            textViewDateNoData.setText("");

            buttonNoData.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    moveFragment(new ReportNoDataFragment(), true);
                }
            });

            // The no-data card always opens ReportNoDataFragment, whatever is shown on it.
            viewNoData.setTag("1");
            aView.add(viewNoData);
            linearLayoutCard.addView(viewNoData);

            View viewReport = layoutInflater.inflate(R.layout.item_main_card, null);

            RelativeLayout relativeLayoutCard = viewReport.findViewById(R.id.relativeLayoutCardForMainCardItem);

            TextView textViewHospitalReport = viewReport.findViewById(R.id.textViewHospitalForMainCardItem);
            TextView textViewNameReport = viewReport.findViewById(R.id.textViewNameForMainCardItem);
            TextView textViewInformationReport = viewReport.findViewById(R.id.textViewInformationForMainCardItem);
            TextView textViewDateReport = viewReport.findViewById(R.id.textViewDateForMainCardItem);

            LinearLayout linearLayoutMarginLeftReport = viewReport.findViewById(R.id.linearLayoutMarginLeftForMainCardItem);
            LinearLayout linearLayoutMarginRightReport = viewReport.findViewById(R.id.linearLayoutMarginRightForMainCardItem);

            Button buttonReport = viewReport.findViewById(R.id.buttonGoForMainCardItem);

            textViewHospitalReport.setVisibility(View.GONE);
            textViewNameReport.setVisibility(View.GONE);
            textViewInformationReport.setVisibility(View.GONE);
            textViewDateReport.setVisibility(View.GONE);

            // The report-information card shows only its background drawable, because all four
            // texts were hidden just above.
            relativeLayoutCard.setBackground(getResources().getDrawable(R.drawable.background_main_card_item_report_information));

            linearLayoutMarginLeftReport.setVisibility(View.GONE);

            if (application.aEventCardUrl.size() == 0)
                linearLayoutMarginRightReport.setVisibility(View.GONE);
            else
                linearLayoutMarginRightReport.setVisibility(View.GONE);

            buttonReport.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DrawerNavigationActivity drawerNavigationActivity = (DrawerNavigationActivity) getActivity();
                    drawerNavigationActivity.moveReportInformationFragment(true);
                }
            });

            viewReport.setTag("1");
            aView.add(viewReport);
            linearLayoutCard.addView(viewReport);
        }

        // The banner is added only when showing is enabled and at least one banner exists, the
        // same test onViewCreated uses to choose the starting card.
        if (application.bEventCardShow && application.aEventCardUrl.size() > 0)
        {
            int nPosition = 0;

            // With more than one banner, one is picked at random each time the strip is built.
            // nextInt(size) gives 0 to size-1, for example 0, 1 or 2 for three banners.
            if (application.aEventCardUrl.size() > 1)
                nPosition = new Random().nextInt(application.aEventCardUrl.size());

            View viewEvent = layoutInflater.inflate(R.layout.item_main_card_event, null);

            ImageView imageViewEvent = viewEvent.findViewById(R.id.imageViewForMainCardEventItem);
            imageViewEvent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DrawerNavigationActivity drawerNavigationActivity = (DrawerNavigationActivity) getActivity();
                    drawerNavigationActivity.moveEventFragment();
                }
            });

            // Long-press is wired only when release mode is off, and it opens the no-data screen.
            if (!Application.bReleaseMode)
            {
                imageViewEvent.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View view)
                    {
                        moveFragment(new ReportNoDataFragment(), true);
                        return false;
                    }
                });
            }

            // Picasso loads the banner image in the background and fills the view when it arrives.
            Picasso.with(context).load(application.aEventCardUrl.get(nPosition).getBannerItemUrl()).into(imageViewEvent);

            viewEvent.setTag("1");
            aView.add(viewEvent);
            linearLayoutCard.addView(viewEvent);
        }

        // The recommend card is always added and always last, so aView is never empty.
        View viewRecommend = layoutInflater.inflate(R.layout.item_main_card, null);

        TextView textViewHospitalRecommend = viewRecommend.findViewById(R.id.textViewHospitalForMainCardItem);
        TextView textViewNameRecommend = viewRecommend.findViewById(R.id.textViewNameForMainCardItem);
        TextView textViewInformationRecommend = viewRecommend.findViewById(R.id.textViewInformationForMainCardItem);
        TextView textViewDateRecommend = viewRecommend.findViewById(R.id.textViewDateForMainCardItem);

        LinearLayout linearLayoutMarginLeftRecommend = viewRecommend.findViewById(R.id.linearLayoutMarginLeftForMainCardItem);
        LinearLayout linearLayoutMarginRightRecommend = viewRecommend.findViewById(R.id.linearLayoutMarginRightForMainCardItem);

        Button buttonGoRecommend = viewRecommend.findViewById(R.id.buttonGoForMainCardItem);

        RelativeLayout relativeLayout = viewRecommend.findViewById(R.id.relativeLayoutCardForMainCardItem);
        relativeLayout.setBackgroundResource(R.drawable.background_main_card_item_recommend_checkuppro);

        linearLayoutMarginLeftRecommend.setVisibility(View.GONE);
        // Only this last card shows the right spacer, so the strip ends inset.
        linearLayoutMarginRightRecommend.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the texts' space, unlike GONE, so the card keeps its height.
        textViewHospitalRecommend.setVisibility(View.INVISIBLE);
        textViewNameRecommend.setVisibility(View.INVISIBLE);
        textViewInformationRecommend.setVisibility(View.INVISIBLE);
        textViewDateRecommend.setVisibility(View.INVISIBLE);

        buttonGoRecommend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                intentShare.putExtra(Intent.EXTRA_SUBJECT, "스마트폰에 건강검진결과 저장하시고 건강관리하세요.");
                intentShare.putExtra(Intent.EXTRA_TEXT, "http://bitly.kr/jg0Hpt");

                Intent intentChooser = Intent.createChooser(intentShare, "마이체크업 추천하기");

                // Checks the plain share intent, not the chooser, for a handling app. If none is
                // found, a toast is shown instead.
                if (intentShare.resolveActivity(context.getPackageManager()) != null)
                    startActivity(intentChooser);
                else
                    application.showToast("공유할 수 있는 어플리케이션이 존재하지 않습니다.", true);
            }
        });

        viewRecommend.setTag("1");
        aView.add(viewRecommend);
        linearLayoutCard.addView(viewRecommend);

        getIndicatorUnselected();
    }

    /**
     * Adds one unselected dot for each entry in aView, plus one more, then builds the selected
     * indicator. It depends on aView being complete.
     */
    private void getIndicatorUnselected()
    {
        for (int i = 0; i < aView.size() + 1; i ++)
        {
            View view = layoutInflater.inflate(R.layout.item_indicator_unselected, null);
            linearLayoutIndicatorUnselected.addView(view);
        }

        getIndicatorSelected();
    }

    /**
     * Returns a text/plain send intent aimed at the first installed activity whose lowercased
     * package or class name contains strAddress, with subject and text filled in. Only the
     * candidate is lowercased, so strAddress must be lowercase to match. Returns null if no
     * activity handles the action or none matches.
     */
    private Intent getShareIntent(String strAddress, String strSubject, String strText)
    {
        boolean bFlag = false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> aResolveInfo = packageManager.queryIntentActivities(intent, 0);

        if (aResolveInfo == null || aResolveInfo.size() == 0)
            return null;

        for (ResolveInfo resolveInfo : aResolveInfo)
        {
            if (resolveInfo.activityInfo.packageName.toLowerCase().contains(strAddress) ||
                    resolveInfo.activityInfo.name.toLowerCase().contains(strAddress))
            {
                intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
                intent.putExtra(Intent.EXTRA_TEXT, strText);
                intent.setPackage(resolveInfo.activityInfo.packageName);

                bFlag = true;
                break;
            }
        }

        if (bFlag)
            return intent;

        return null;
    }

    /**
     * Sizes the selected-indicator strip and its two spacers from the number of cards. For
     * example, at 2 px per dp with 4 cards: nGapPx is 20 and nDotPx is 26. The count is even, so
     * nOffset = 3*20 + 2*26 - 13 = 99. The strip width is 4*66 + 26 = 290, and each spacer gets
     * 198.
     */
    private void getIndicatorSelected()
    {
        int nGapPx = dpToPx(10.0f);
        int nDotPx = dpToPx(13.0f);
        int nOffset;
        int nIndicatorWidth;

        // An odd count drops the half-dot term. For example, 5 cards give 4*20 + 2*26 = 132 at 2
        // px per dp.
        if (aView.size() % 2 == 1)
            nOffset = (aView.size() - 1) * nGapPx + (aView.size() / 2) * nDotPx;
        else
            nOffset = (aView.size() - 1) * nGapPx + (aView.size() / 2) * nDotPx - nDotPx / 2;

        nIndicatorWidth = aView.size() * dpToPx(33.0f) + nDotPx;

        ViewGroup.LayoutParams params = horizontalScrollViewIndicatorSelected.getLayoutParams();
        params.width = nIndicatorWidth;
        horizontalScrollViewIndicatorSelected.setLayoutParams(params);

        View view = layoutInflater.inflate(R.layout.item_indicator_selected, null);
        View viewMarginLeft = view.findViewById(R.id.viewMarginLeftForMainCardItem);

        params = viewMarginLeft.getLayoutParams();
        int nWidth = nOffset * 2;
        params.width = nWidth;
        viewMarginLeft.setLayoutParams(params);

        View viewMarginRight = view.findViewById(R.id.viewMarginRightForMainCardItem);
        params = viewMarginRight.getLayoutParams();
        params.width = nWidth;
        viewMarginRight.setLayoutParams(params);

        linearLayoutIndicatorSelected.addView(view);
    }

    private void scrollItem(int nPosition)
    {
        horizontalScrollViewCard.smoothScrollTo(nPosition, 0);
    }


    public int getScrollX()
    {
        return horizontalScrollViewCard.getScrollX();
    }

    /**
     * Turns the card scroll offset into a card index and moves the selected indicator to match.
     */
    @Override
    public void onScroll(int nScrollX, int nScrollY)
    {
        int nMarginPositionPx = dpToPx(DEFAULT_MARGIN_LEFT_RIGHT_DP);
        // Offsets up to half a card plus the inset select card 0, and each further card width
        // selects the next index. For example, with 576 px cards and a 71 px inset the threshold
        // is 359, so scrollX 500 gives card 1 and scrollX 1000 gives card 2.
        int nCompensationPx = nDefaultPositionPx / 2 + nMarginPositionPx;

        for (int i = 0; i < aView.size(); i++)
        {
            if (nScrollX <= nCompensationPx)
            {
                nItemPosition = 0;
            }
            else if (nCompensationPx + (nDefaultPositionPx * i) < nScrollX && nScrollX <= nCompensationPx + (nDefaultPositionPx * (i + 1)))
                nItemPosition = (i + 1);
        }

        // Move the selected indicator along with the card scroll position
        int nFinalPositionPx = horizontalScrollViewIndicatorSelected.getWidth() - dpToPx(46);

        // Moves the indicator opposite to the cards at a fixed ratio. For example, scrollX 1000
        // gives 114, so the indicator scrolls to its end offset minus 114 px.
        int nPercentage = (int) (nScrollX * 0.1146f);
        int nPositionPx = nFinalPositionPx - nPercentage;

        horizontalScrollViewIndicatorSelected.scrollTo(nPositionPx, 0);

        setAlpha();
    }

    /**
     * Only the current card can be fully opaque, and only if its tag is "1". Every other card, and
     * a current card with another tag, is drawn at 0.6.
     */
    private void setAlpha()
    {
        for (int i = 0; i < aView.size(); i ++)
        {
            View view = aView.get(i);

            if (i == nItemPosition)
            {
                if (view.getTag().equals("1"))
                    view.setAlpha(1.0f);
                else
                    view.setAlpha(0.6f);
            }
            else
                view.setAlpha(0.6f);
        }
    }

    private int dpToPx(float dp)
    {
        return utilAdapter.dpToPx(dp);
    }

    /**
     * The Handler is created here on the UI thread, so the fragment change in handleMessage runs
     * there. It must be assigned before execute, because onPostExecute sends its message to this
     * field.
     */
    private void moveReportResult(final Card card)
    {
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
                        .setFragment(new ReportResultFragment().setReportResult(reportResult, card))
                        .setBackwardTag(100)
                        .setBackwardBaseTag(100);

                moveFragment(fragmentAdapter.getFragment(), true);
            }
        };

        new SelectReportResultAsync(card).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Goes on to the report only for the request started in the card click handler, and only
        // with result code 1000. Any other result leaves the screen as it is.
        if (requestCode == 4814 && resultCode == 1000)
            moveReportResult(cardSelected);
    }

    /**
     * Shows a progress dialog, then loads one card's report result away from the UI thread into
     * the fragment's reportResult field. The handler set in moveReportResult reads that field.
     */
    class SelectReportResultAsync extends AsyncTask <Void, Void, Void>
    {
        Card card;

        public SelectReportResultAsync(Card card)
        {
            this.card = card;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            application.showCustomProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Writes the shared field on the background thread. The handler reads it only after
            // onPostExecute has sent its message.
            reportResult = databaseAdapter.selectReportResult(card);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
            // Sends a message instead of moving directly, so the report fragment is built in the
            // handler installed by moveReportResult.
            handler.sendEmptyMessage(0);
            super.onPostExecute(unused);
        }
    }
}
