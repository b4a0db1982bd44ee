/*
 * Lists the stored checkup result cards and sends each card action to its screen or task. The
 * actions are opening a report, modifying a directly entered result, and exporting a report as a
 * PDF by mail. Card actions first ask for a password through PasswordDialog unless
 * application.bAlreadyPassword is set, and the answer returns through onActivityResult keyed by
 * request code. Loading a report and building a PDF run in AsyncTasks that end by sending an empty
 * message to the shared handler field, so whoever set handler last decides what happens next. The
 * PDF path chains two tasks: load the result, build the file, then offer a send intent through a
 * chooser.
 */
package com.zaldetia.mycheckup.ui.service.report;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.components.pdf_adapter.DataPdfAdapter;
import com.zaldetia.mycheckup.components.pdf_adapter.ImagePdfAdapter;
import com.zaldetia.mycheckup.components.pdf_adapter.NormalPdfAdapter;
import com.zaldetia.mycheckup.objects.Card;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.password.PasswordDialog;
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.ReportDirectInsertItemFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.ReportDirectInsertPhotoFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.SelectDirectInsertDialog;
import com.zaldetia.mycheckup.ui.service.report.result.ReportResultFragment;
import com.gun0912.tedpermission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ReportManageFragment extends MCFragment{

	@BindView(R.id.listViewForReportManageFragment) ListView listView;
	@BindView(R.id.relativeLayoutForReportManageFragment) RelativeLayout relativeLayout;
	@BindDrawable(R.drawable.background_service_cloud_card) Drawable drawable;

	/**
	 * Registration identifier of the card whose modify button was tapped, read back from that
	 * button's tag.
	 */
	private String strRegistIdentifierSelected;

	/**
	 * Filled by SelectReportResultAsync off the UI thread and read afterwards by the handler
	 * callbacks and CreatePDFAsync; it stays null until the first load finishes.
	 */
	private ReportResult reportResult;

	/**
	 * Card picked by the last report, move or PDF tap, kept so the password dialog's result can
	 * still act on it.
	 */
	private Card cardSelected;
	/**
	 * URI of the last built PDF; it is set to null when building gives no path, and that makes the
	 * send step return without doing anything.
	 */
	private Uri uri;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setOnBackPressed();

		View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_report_manage, container, false);
		ButterKnife.bind(this, v);

		OverScrollDecoratorHelper.setUpOverScroll(listView);

		// With no cards the list is hidden and a message view is added in its place, using a 10dp
		// margin and 30dp padding converted to pixels.
		if(application.aCard.size() == 0){
			int margin = utilAdapter.dpToPx(10);
			int padding = utilAdapter.dpToPx(30);

			listView.setVisibility(View.GONE);

			TextView textView = new TextView(context);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(margin, margin, margin, margin);
			textView.setLayoutParams(layoutParams);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(20);
			textView.setBackground(drawable);
			textView.setText("저장된 검진결과가 없습니다.\n\n등록버튼을 클릭해서 검진결과를 직접등록 하시거나 마이체크업 제휴병원에 검진결과 전송을 요청하세요.\n\n마이체크업 제휴병원 더보기 FAQ를 참고하세요.");
			relativeLayout.addView(textView);
		}else{
			ReportListViewAdapter reportListViewAdapter = new ReportListViewAdapter(context, application.aCard);
			listView.setAdapter(reportListViewAdapter);
		}

		// The intro runs only while application.bIntroManageReport is false.
		if(!application.bIntroManageReport){
			showIntro(2);
		}

		return v;
	}

	@OnClick(R.id.buttonBackForReportManageFragment) public void onBackClick(){
		onBackPressed();
	}

	@OnClick(R.id.buttonRegistForReportManageFragment) public void onRegistClick(){
		final Intent intent = new Intent(context, SelectDirectInsertDialog.class);
		// The dialog's answer arrives in onActivityResult under request code 100.
		startActivityForResult(intent, 100);
	}

	@Override
	public void onBackPressed() {
		// Base tag 100 returns to the main screen and 200 to the service screen; any other base
		// tag leaves this screen in place.
		if(getFragmentTagBase() == 100){
			moveFragment(new MainFragment(), false);
		}else if(getFragmentTagBase() == 200){
			moveFragment(new ServiceFragment(), false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 4814, 4815 and 4816 come from the password dialog started by the card
		// buttons; only result code 1000 continues, and any other result drops the action.
		if(requestCode == 100){
			// entry type chosen in SelectDirectInsertDialog: 3000 item input, 4000 photo input
			if(resultCode == 3000){
				fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
						.setFragment(new ReportDirectInsertItemFragment())
						.setBackwardTag(210)
						.setBackwardBaseTag(getFragmentTagBase());
				moveFragment(fragmentAdapter.getFragment(), true);
			}else if(resultCode == 4000){
				fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
						.setFragment(new ReportDirectInsertPhotoFragment())
						.setBackwardTag(210)
						.setBackwardBaseTag(getFragmentTagBase());
				moveFragment(fragmentAdapter.getFragment(), true);
			}
		}else if(requestCode == 4814){
			// password confirmed: open the report
			if(resultCode == 1000){
				moveReportResult(cardSelected);
			}
		}else if(requestCode == 4815){
			// password confirmed: open the modify screen prepared in fragmentAdapter
			if(resultCode == 1000){
				moveFragment(fragmentAdapter.getFragment(), true);
			}
		}else if(requestCode == 4816){
			// password confirmed: export the report as PDF
			if(resultCode == 1000){
				selectReportResult(cardSelected);
			}
		}
	}

	/**
	 * The handler is set before the task starts because SelectReportResultAsync signals completion
	 * through whatever handler holds when it finishes; this callback opens ReportResultFragment
	 * with the loaded reportResult and the card.
	 */
	private void moveReportResult(final Card card){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
						.setFragment(new ReportResultFragment().setReportResult(reportResult, card))
						.setBackwardTag(210)
						.setBackwardBaseTag(getFragmentTagBase());
				moveFragment(fragmentAdapter.getFragment(), true);
			}

		};
		new SelectReportResultAsync(card).execute();
	}

	/**
	 * Same load as moveReportResult, but the completion callback goes on to makePDF, which needs
	 * reportResult already filled.
	 */
	private void selectReportResult(final Card card){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				makePDF();
			}

		};
		new SelectReportResultAsync(card).execute();
	}

	/**
	 * Loads one card's full result from databaseAdapter into reportResult off the UI thread,
	 * showing the progress dialog while it runs.
	 */
	class SelectReportResultAsync extends AsyncTask<Void, Void, Void>{

		Card card;

		public SelectReportResultAsync(Card card) {
			this.card = card;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			application.showCustomProgressDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			reportResult = databaseAdapter.selectReportResult(card);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// onPostExecute runs on the UI thread, so the handler callback may start fragments and
			// intents.
			handler.sendEmptyMessage(0);
			super.onPostExecute(aVoid);
		}
	}

    /**
     * Builds the PDF for reportResult with the adapter matching strReportKind and stores a
     * shareable URI in uri: kind "1" uses NormalPdfAdapter, kind "3" uses ImagePdfAdapter, and
     * every other kind, such as "2", uses DataPdfAdapter.
     */
    class CreatePDFAsync extends AsyncTask<Void,Void,Void> {
        String strReportKind;
        public CreatePDFAsync(String strReportKind){
            this.strReportKind = strReportKind;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            application.showCustomProgressDialog(context);
        }
        @Override
        protected Void doInBackground(Void... params) {
            String strPath;
            File file;
            if(strReportKind.equals("1")){
                NormalPdfAdapter normalPdfAdapter = new NormalPdfAdapter();
                strPath = normalPdfAdapter.makeNormalCheckupReport(context, application, reportResult);
            }else if(strReportKind.equals("3")){
                ImagePdfAdapter imagePdfAdapter = new ImagePdfAdapter();
                strPath = imagePdfAdapter.createHealthCheckReportToPdf(context, application, reportResult);
            }else{
                DataPdfAdapter dataPdfAdapter = new DataPdfAdapter();
				strPath = dataPdfAdapter.createHealthCheckReportToPdf(context, application, reportResult);
            }

            // A report that failed to build gives no path, so there is nothing to send.
            if (strPath == null) {
                uri = null;
                return null;
            }
            file = new File(strPath);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
			}else{
				uri = Uri.fromFile(file);
			}

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // The handler set in makePDF runs here, after the file exists or after uri was
            // cleared.
            handler.sendEmptyMessage(0);
            application.dismissCustomProgressDialog();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * handler must be replaced before CreatePDFAsync starts; otherwise the handler still set by
     * selectReportResult would call makePDF again when the task finishes.
     */
    private void makePDF(){
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
				if (uri == null) return;

				// The subject joins report date and hospital name; for example, date D and
				// hospital H give MyCheckUP_Report_D_H.
				String subject = "MyCheckUP_Report_" + reportResult.strReportDate + "_" + reportResult.hospital.strHospitalName;
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("application/pdf");
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				emailIntent.putExtra(Intent.EXTRA_TEXT, "저희 My CheckUP을 이용해주셔서 감사합니다.\n\n사용해주시는 분들을 위해 항상 노력하는 마이체크업이 되겠습니다.");

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// Lets the app picked in the chooser read the FileProvider content URI.
					emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}

				// The chooser opens only when some activity can take an application/pdf send
				// intent; otherwise a toast reports that no mail app exists.
				if (isIntentSafe(emailIntent)) {
					startActivityForResult(Intent.createChooser(emailIntent, "CHECKUP REPORT 메일로 내보내기.."), 4853);
				} else {
					application.showToast("Mail을 발신할수있는 어플리케이션이 존재하지 않습니다.", true);
				}
            }
        };
        new CreatePDFAsync(reportResult.strReportKind).execute();
    }

	/**
	 * True when the package manager resolves at least one activity for the intent.
	 */
	private boolean isIntentSafe(Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
		return activities.size() > 0;
	}

	/**
	 * Shows a reversed shallow copy of the given list, so [A, B, C] in application.aCard is listed
	 * C, B, A while the application's own list keeps its order.
	 */
	private class ReportListViewAdapter extends ArrayAdapter<Card> {
		Context context;
		LayoutInflater layoutInflater;
		ArrayList<Card> aCard;

		private ReportListViewAdapter(Context context, ArrayList<Card> aCard) {
			super(context, 0, aCard);
			this.context = context;
			this.aCard = (ArrayList<Card>) aCard.clone();
			Collections.reverse(this.aCard);
			layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@NonNull
		@Override
		public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
			ItemHolderReport itemHolder;

			// A recycled view is reused only if it carries the item id set below, which marks an
			// inflated card with its holder in the tag; anything else is replaced by a freshly
			// inflated card.
			if((convertView == null) || (convertView.getId() != R.id.item_report_list_card)){
				convertView = layoutInflater.inflate(R.layout.item_report_list_card, null);

				convertView.setOnLongClickListener(null);
				convertView.setLongClickable(false);

				// The first position gets a fixed 339.67dp width, centered, with a 10dp top
				// margin, applied when its view is inflated.
				if(position == 0){
					LinearLayout linearLayout = convertView.findViewById(R.id.linearLayoutCardForReportCardItem);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(utilAdapter.dpToPx(339.67f), ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, utilAdapter.dpToPx(10), 0, 0);
					layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
					linearLayout.setLayoutParams(layoutParams);
				}

				itemHolder = new ItemHolderReport();
				itemHolder.textViewHospital = convertView.findViewById(R.id.textViewHospitalForReportListCardItem);
				itemHolder.textViewDate = convertView.findViewById(R.id.textViewDateForReportListCardItem);
				itemHolder.textViewKind = convertView.findViewById(R.id.textViewKindForReportListCardItem);
				itemHolder.buttonPdf = convertView.findViewById(R.id.buttonPdfForReportLIstCardItem);
				itemHolder.buttonReport = convertView.findViewById(R.id.buttonReportForReportLIstCardItem);
				itemHolder.buttonModify = convertView.findViewById(R.id.buttonModifyForReportListCardItem);
				itemHolder.imageButtonMove = convertView.findViewById(R.id.imageButtonMoveForReportListCardItem);
				itemHolder.viewLastMargin = convertView.findViewById(R.id.viewLastMarginForReportListCardItem);

				convertView.setTag(itemHolder);
				convertView.setId(R.id.item_report_list_card);

			}else{
				itemHolder = (ItemHolderReport) convertView.getTag();
			}

			final Card card = aCard.get(position);

			itemHolder.textViewHospital.setText(card.strHospitalName);
			itemHolder.textViewDate.setText("• " + formatAdapter.getDateFormat(card.strReportDate));

			// The label is a prefix plus a kind word. Kind "5" has no kind word, kinds "0", "1"
			// and "4" take the hospital-entry prefix, and the rest take the direct-entry prefix.
			// For example, kind "3" gives the direct-entry prefix, the image word and a closing
			// bracket.
			StringBuilder builder = new StringBuilder();
			if(card.strReportKind.equals("5")){
				builder.append("(국민건강보험공단");
			}else if(card.strReportKind.equals("0") || card.strReportKind.equals("1") || card.strReportKind.equals("4")){
				builder.append("(병원입력 - ");
			}else{
				builder.append("(직접입력 - ");
			}
			if(card.strReportKind.equals("0")){
				builder.append("종합");
			}else if(card.strReportKind.equals("1")){
				builder.append("일반");
			}else if(card.strReportKind.equals("4")){
				builder.append("PDF");
			}else if(card.strReportKind.equals("2")){
				builder.append("데이터");
			}else if(card.strReportKind.equals("3")){
				builder.append("이미지");
			}
			builder.append(")");
			itemHolder.textViewKind.setText(builder.toString());

			// Only the last row shows the extra bottom margin view; the else branch hides it again
			// on a recycled view.
			if(aCard.size() == (position + 1)){
				itemHolder.viewLastMargin.setVisibility(View.VISIBLE);
			}else{
				itemHolder.viewLastMargin.setVisibility(View.GONE);
			}

			// Actions are wired only when strReportDownload is "1"; both branches set each
			// button's visibility or listener because a row view may be recycled from another
			// card.
			if(card.strReportDownload.equals("1")){
				itemHolder.buttonPdf.setVisibility(View.VISIBLE);
				itemHolder.buttonPdf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Storage permission is checked before the PDF flow; on denial nothing
						// happens.
						new PermissionAdapter().checkStoragePermission(context, new PermissionListener() {
							@Override
							public void onPermissionGranted() {
								cardSelected = card;

								// When application.bAlreadyPassword is set the export starts at
								// once; otherwise the dialog answers under request code 4816.
								if(application.bAlreadyPassword){
									selectReportResult(cardSelected);
								}else{
									final Intent intent = new Intent(context, PasswordDialog.class);
									startActivityForResult(intent, 4816);
								}
							}

							@Override
							public void onPermissionDenied(ArrayList<String> deniedPermissions) {

							}
						});

					}
				});

				// Only directly entered results, kinds "2" and "3", can be modified; the button
				// tag carries the card's registration identifier.
				if(card.strReportKind.equals("2") || card.strReportKind.equals("3")){
					itemHolder.buttonModify.setVisibility(View.VISIBLE);
					itemHolder.buttonModify.setTag(card.strRegistIdentifier);
					itemHolder.buttonModify.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							strRegistIdentifierSelected = formatAdapter.getStringFromObject(v.getTag());

							if(card.strReportKind.equals("2")){
								fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
										.setFragment(new ReportDirectInsertItemFragment())
										.setBackwardTag(210)
										.setBackwardBaseTag(getFragmentTagBase())
										.addExtra("REPORT_MODIFY", strRegistIdentifierSelected);
							}else{
								fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
										.setFragment(new ReportDirectInsertPhotoFragment())
										.setBackwardTag(210)
										.setBackwardBaseTag(getFragmentTagBase())
										.addExtra("REPORT_MODIFY", strRegistIdentifierSelected);
							}

							// The prepared fragment stays in fragmentAdapter so that request code
							// 4815 can open it after the password dialog.
							if(application.bAlreadyPassword){
								moveFragment(fragmentAdapter.getFragment(), true);
							}else{
								final Intent intent = new Intent(context, PasswordDialog.class);
								startActivityForResult(intent, 4815);
							}
						}
					});
				}else{
					itemHolder.buttonModify.setVisibility(View.GONE);
				}

				// The move arrow and the report button lead to the same report view, using request
				// code 4814 when a password is needed.
				itemHolder.imageButtonMove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cardSelected = card;

						if(application.bAlreadyPassword){
							moveReportResult(cardSelected);
						}else{
							final Intent intent = new Intent(context, PasswordDialog.class);
							startActivityForResult(intent, 4814);
						}
					}
				});

				itemHolder.buttonReport.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cardSelected = card;

						if(application.bAlreadyPassword){
							moveReportResult(cardSelected);
						}else{
							final Intent intent = new Intent(context, PasswordDialog.class);
							startActivityForResult(intent, 4814);
						}
					}
				});
			}else{
				itemHolder.buttonPdf.setVisibility(View.GONE);
				itemHolder.buttonModify.setVisibility(View.GONE);
				// Clearing the listener stops a recycled row from keeping another card's report
				// action.
				itemHolder.buttonReport.setOnClickListener(null);

				itemHolder.imageButtonMove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String strMsg;

						// The toast separates a kind other than the one
						// formatAdapter.intToString(1) gives from that kind with its download not
						// yet finished.
						if(!card.strReportKind.equals(formatAdapter.intToString(1))){
							strMsg = "다운로드가 불가능한 결과 입니다.";
						}else{
							strMsg = "다운로드가 완료되지 않았습니다.";
						}
						application.showToast(strMsg, true);
					}
				});
			}

			return convertView;
		}

		/**
		 * Kept in the row's tag so getView avoids repeating the findViewById lookups for a reused
		 * row.
		 */
		private class ItemHolderReport {
			TextView textViewHospital = null;
			TextView textViewDate = null;
			TextView textViewKind = null;
			Button buttonPdf = null;
			Button buttonReport = null;
			Button buttonModify = null;
			ImageButton imageButtonMove = null;
			View viewLastMargin = null;
		}

	}
}
