/*
 * Builds the "more" screen. It shows the stored customer's name, phone number, formatted birth
 * date and identifier, plus the app version. Its menu rows route to sub-fragments, web pages,
 * terms pages, an email chooser or the account-removal flow. Back and the back button both return
 * to MainFragment. Account removal first asks for confirmation, then posts the customer's
 * identifying fields to the server. The local database, preferences, files and paired Bluetooth
 * devices are wiped only when the response map holds result 1. Shared state such as application,
 * formatAdapter, handler, hashMapBundle and fragmentAdapter comes from MCFragment.
 */
package com.zaldetia.mycheckup.ui.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.CalroviaBluetoothAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomInputDialog;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.more.center.CenterFragment;
import com.zaldetia.mycheckup.ui.more.intro.IntroFragment;
import com.zaldetia.mycheckup.ui.more.password.ModifyPasswordFragment;
import com.zaldetia.mycheckup.ui.more.push.PushSettingFragment;
import com.zaldetia.mycheckup.ui.more.terms.TermsFragment;
import com.zaldetia.mycheckup.ui.more.web.WebFragment;
import com.zaldetia.mycheckup.ui.splash.SplashActivity;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class MoreFragment extends MCFragment
{
   Unbinder

         unbinder;

   @BindView(R.id.scrollViewForMoreFragment) ScrollView         scrollView;

   @BindView(R.id.textViewNameForMoreFragment)               TextView     textViewName;
   @BindView(R.id.textViewPhoneNumberForMoreFragment)        TextView     textViewPhoneNumber;
   @BindView(R.id.textViewBirthDateForMoreFragment)          TextView     textViewBirthDate;
   @BindView(R.id.textViewCustomerIdentifierForMoreFragment) TextView     textViewCustomerIdentifier;

   @BindView(R.id.buttonModifyPINForMoreFragment)                 Button       buttonModifyPIN;

   @BindView(R.id.textViewVersionForMoreFragment) TextView textViewVersion;

   @BindView(R.id.viewCenterIntroduceForMoreFragment)             View viewCenterIntroduce;
   @BindView(R.id.relativeLayoutCenterIntroduceForMoreFragment) RelativeLayout relativeLayoutCenterIntroduce;


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      super.onCreateView(inflater, container, savedInstanceState);

      // Registers this screen for back handling. moveWebFragment, moveTermsFragment and
      // onModifyClick call removeOnBackPressed before leaving. The other item moves do not.
      setOnBackPressed();

      // Inflates with the host activity's inflater. attachToRoot is false because the fragment
      // returns the view and the framework attaches it.
      View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_more, container, false);

      // Binding must come after inflation. Before this line every @BindView field is null.
      unbinder = ButterKnife.bind(this, view);

      OverScrollDecoratorHelper.setUpOverScroll(scrollView);

      textViewName.setText(application.customer.strCustomerName);
      textViewPhoneNumber.setText(application.customer.strCustomerPhoneNumber);
      // Only the birth date is passed through formatAdapter.getDateFormat. Name, phone number and
      // identifier are shown exactly as stored.
      textViewBirthDate.setText(formatAdapter.getDateFormat(application.customer.strCustomerBirthDate));
      textViewCustomerIdentifier.setText(application.customer.strCustomerIdentifier);

      // A strVersionName of "1.2.0" is shown as "v1.2.0".
      textViewVersion.setText(String.format("v%s", application.strVersionName));

      // With no cards, the center-introduce row and viewCenterIntroduce are hidden. With cards,
      // only the last card decides. If its strReportKind is "2", "3" or "4" both are hidden. Any
      // other value, for example "1", leaves them as the layout defines.
      if(application.aCard.size() > 0)
      {
         if(application.aCard.get(application.aCard.size() - 1).strReportKind.equals("2") || application.aCard.get(application.aCard.size() - 1).strReportKind.equals("3") || application.aCard.get(application.aCard.size() - 1).strReportKind.equals("4"))
         {
            viewCenterIntroduce.setVisibility(View.GONE);
            relativeLayoutCenterIntroduce.setVisibility(View.GONE);
         }
      }
      else
      {
         viewCenterIntroduce.setVisibility(View.GONE);
         relativeLayoutCenterIntroduce.setVisibility(View.GONE);
      }

      return view;
   }

   @Override
   public void onBackPressed()
   {
      // The false flag is passed for this move, while moves into sub-screens pass true.
      moveFragment(new MainFragment(), false);
   }

   private void moveWebFragment(String strTitle, String strURL)
   {
      // Wraps the WebFragment in a DrawerNavigationActivity.FragmentAdapter with backward tags
      // 300. The result is stored in the inherited fragmentAdapter field, so the last adapter
      // built stays reachable after the move.
      fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new WebFragment().setInformation(strTitle, strURL)).setBackwardTag(300).setBackwardBaseTag(300);

      removeOnBackPressed();

      moveFragment(fragmentAdapter.getFragment(), true);
   }

   /**
    * nType selects the terms text. The call sites below pass 1 for the service terms row and 2 for
    * the privacy terms row.
    */
   private void moveTermsFragment(String strTitle, int nType)
   {
      TermsFragment fragmentTerms = new TermsFragment().setInformation(strTitle, nType);

      removeOnBackPressed();

      moveFragment(fragmentTerms, true);
   }

   @OnClick(R.id.buttonBackForMoreFragment)
   public void onBackClick()
   {
      // The on-screen back button takes the same path as the system Back key.
      onBackPressed();
   }

   @OnClick(R.id.buttonModifyPINForMoreFragment)
   public void onModifyClick()
   {
      removeOnBackPressed();

      moveFragment(new ModifyPasswordFragment(), true);
   }

   @OnClick({R.id.relativeLayoutPushSettingForMoreFragment, R.id.relativeLayoutNoticeForMoreFragment, R.id.relativeLayoutNewsForMoreFragment, R.id.relativeLayoutHealthNewsForMoreFragment, R.id.relativeLayoutFaqForMoreFragment, R.id.relativeLayoutQnaForMoreFragment, R.id.relativeLayoutServiceTermsForMoreFragment, R.id.relativeLayoutPrivacyTermsForMoreFragment, R.id.relativeLayoutApplicationIntroduceForMoreFragment, R.id.relativeLayoutMemberLeaveForMoreFragment, R.id.relativeLayoutReportInformationForMoreFragment, R.id.relativeLayoutCenterIntroduceForMoreFragment})
   public void onItemClick(View view)
   {
      // Each of the twelve ids in the @OnClick list has its own case, so default is reached only
      // if the list and the cases fall out of step.
      switch(view.getId())
      {
         case R.id.relativeLayoutPushSettingForMoreFragment:
            moveFragment(new PushSettingFragment(), true);

            break;

         // The cast requires the host activity to be a DrawerNavigationActivity. Any other host
         // throws ClassCastException here.
         case R.id.relativeLayoutReportInformationForMoreFragment:
            ((DrawerNavigationActivity)getActivity()).moveReportInformationFragment(false);

            break;

         case R.id.relativeLayoutNoticeForMoreFragment:
            moveWebFragment("공지사항", UserDefine.URL_MORE_NOTICE);

            break;

         case R.id.relativeLayoutNewsForMoreFragment:
            moveWebFragment("제휴병원소식", UserDefine.URL_MORE_NEWS);

            break;

         case R.id.relativeLayoutHealthNewsForMoreFragment:
            moveWebFragment("건강뉴스", UserDefine.URL_MORE_HEALTH_NEWS);

            break;

         case R.id.relativeLayoutFaqForMoreFragment:
            moveWebFragment("FAQ", UserDefine.URL_MORE_FAQ);

            break;

         case R.id.relativeLayoutQnaForMoreFragment:
            String strEmail = "qna@support.example";

            // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. The
            // recipient, subject and body travel as extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);

            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { strEmail });
            intent.putExtra(Intent.EXTRA_SUBJECT, "마이체크업 Question & Answer");
            intent.putExtra(Intent.EXTRA_TEXT, "마이체크업에 관한 문의사항을 보내주세요.");

            // Without this check, startActivity would throw ActivityNotFoundException on a device
            // with no email app. The user gets a toast instead.
            if(intent.resolveActivity(context.getPackageManager()) != null)
            {
               startActivity(Intent.createChooser(intent, "Email을 보낼 어플리케이션을 선택하여 주세요."));
            }
            else
            {
               application.showToast("Email을 보낼수있는 어플리케이션이 존재하지 않습니다.", true);
            }

            break;

         case R.id.relativeLayoutApplicationIntroduceForMoreFragment:
            moveFragment(new IntroFragment(), true);

            break;

         case R.id.relativeLayoutMemberLeaveForMoreFragment:
            onMemberLeaveClicked();

            break;

         case R.id.relativeLayoutCenterIntroduceForMoreFragment:
            // Same adapter pattern as moveWebFragment, but removeOnBackPressed is not called
            // before moving.
            fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new CenterFragment()).setBackwardTag(300).setBackwardBaseTag(300);

            moveFragment(fragmentAdapter.getFragment(), true);

            break;

         case R.id.relativeLayoutServiceTermsForMoreFragment:
            moveTermsFragment("서비스 이용 약관", 1);

            break;

         case R.id.relativeLayoutPrivacyTermsForMoreFragment:
            moveTermsFragment("개인정보 수집 약관", 2);

            break;

         default:
            break;
      }
   }

   /**
    * Builds a two-button confirm dialog. Cancel only dismisses. The OK button dismisses first and
    * then starts requestLeaveMember, so no request is sent unless the user confirms.
    */
   public void onMemberLeaveClicked()
   {
      CustomInputDialog customInputDialog = new CustomInputDialog(context);

      CustomInputDialog.ButtonInformation buttonInformationCancel = customInputDialog.getButtonInformation();

      buttonInformationCancel.setText("취소").setDrawable(R.drawable.button_light_gray_less_round).setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            customInputDialog.dismiss();
         }
      });

      CustomInputDialog.ButtonInformation buttonInformationOK = customInputDialog.getButtonInformation();

      buttonInformationOK.setText("탈퇴").setDrawable(R.drawable.button_red_less_round).setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            customInputDialog.dismiss();

            requestLeaveMember();
         }
      });

      // The dialog's close image button reuses the cancel listener, so closing it behaves exactly
      // like Cancel.
      customInputDialog.setTitle("마이체크업 회원 탈퇴").setMessage("마이체크업 회원 탈퇴를 하시면 서버 및 앱에 저장되어 있는 회원님의 모든 데이터가 삭제됩니다.\n탈퇴 하시겠습니까?").setButtonTwo(buttonInformationCancel, buttonInformationOK).setOnClickListenerImageButtonCancel(buttonInformationCancel.onClickListener).show();
   }

   /**
    * The handler is created before the request starts so it exists when HttpAsyncAdapter is given
    * it. It reads the hashMapBundle field when the message arrives, not when it was built. That is
    * why it sees the fresh map assigned just before the request.
    */
   @SuppressLint("HandlerLeak")
   public void requestLeaveMember()
   {
      application.showCustomProgressDialog(context);

      handler = new Handler()
      {
         @Override
         public void handleMessage(Message message)
         {
            int nResult = formatAdapter.getIntFromObject(hashMapBundle.get("result"));

            // Local removal runs only on result 1. The order is database, preferences, the PDF and
            // report image folders, then preferences are loaded again and initCustomData runs.
            // After that, paired devices are removed and every activity is finished before the app
            // returns to SplashActivity.
            if(nResult == 1)
            {
               application.databaseAdapter.DeleteAllData();

               application.deleteSharedPreferences();

               utilAdapter.deleteFileOrDirectory(utilAdapter.getPdfPath());
               utilAdapter.deleteFileOrDirectory(utilAdapter.getReportImageFolderPath());

               application.getSharedPreferences();

               application.initCustomData();

               new CalroviaBluetoothAdapter().deleteAllPairedDevice(context);

               application.finishAllActivity();

               // The progress dialog is dismissed before the toast and the activity move, on both
               // the success and failure paths.
               application.dismissCustomProgressDialog();

               application.showToast("그동안 마이체크업을 이용해 주셔서 감사합니다.", true);

               moveActivity(SplashActivity.class, false);
            }
            else
            {
               // Any result other than 1 leaves all local data in place and only reports the
               // failure.
               application.dismissCustomProgressDialog();

               application.showToast("회원 탈퇴에 실패 하였습니다.\n잠시후 다시 시도해 주세요.", true);
            }
         }
      };

      // The server request carries three fields taken from the in-memory customer: identifier,
      // phone_number and birth_date.
      FormBody formBody = new FormBody.Builder().add("identifier", application.customer.strCustomerIdentifier).add("phone_number", application.customer.strCustomerPhoneNumber).add("birth_date", application.customer.strCustomerBirthDate).build();

      Request request = new Request.Builder().url(UserDefine.SERVER_URL() + "delete_customer.jsp").post(formBody).build();

      // A new map for each request, so a result from an earlier call is not read again.
      hashMapBundle = new HashMap<String, Object>();

      // Starts the request. The outcome comes back only through the handler above, and viewGroup
      // is passed along with it.
      new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
   }

   @Override
   public void onDestroyView()
   {
      super.onDestroyView();

      // Runs after super.onDestroyView. After this the bound view fields are null until
      // onCreateView binds them again.
      unbinder.unbind();
   }
}
