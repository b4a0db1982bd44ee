/*
 * Lists blood pressure records as rows showing systolic/diastolic pressure and pulse, and exports
 * the same list as a PDF handed to a send chooser. setService supplies the list, and onCreateView
 * binds views, attaches the adapter and hides the export button for an empty list. An export click
 * checks storage permission, and on grant installs a Handler, then runs CreatePDFAsync. That task
 * writes the PDF off the main thread, stores its Uri in the shared uri field and messages the
 * handler, which builds the send intent. The handler must be set before the task starts, since the
 * task's completion posts to it.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.components.pdf_adapter.ServicePdfAdapter;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.gun0912.tedpermission.PermissionListener;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class BloodPressureManageListFragment extends MCFragment {

	/**
	 * Backs both the list adapter and the PDF; stays null until setService, and onCreateView
	 * replaces null with an empty list.
	 */
	private ArrayList<Service> aService = null;

	/**
	 * Written by the background task and read by the handler once the task finishes; null means
	 * there is nothing to share.
	 */
	private Uri uri = null;

	@BindView(R.id.listViewForBloodPressureManageListFragment)
	ListView listView = null;

	@BindView(R.id.buttonExportPDFForBloodPressureManageListFragment)
	Button buttonExportPDF = null;

	@BindDrawable(R.drawable.background_report_result_list_child_row)
	Drawable drawableRow = null;

	/**
	 * Returns this for chaining, and must run before onCreateView, because the adapter takes the
	 * list when the view is created.
	 */
	public BloodPressureManageListFragment setService(final ArrayList<Service> aService) {
		this.aService = aService;
		return this;
	}

	//###################################################################
	//	Method
	//###################################################################

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup vgContainer, final Bundle bundle) {
		super.onCreateView(inflater, vgContainer, bundle);

		final View view = inflater.inflate(R.layout.fragment_service_blood_pressure_manage_list, vgContainer, false);

		ButterKnife.bind(this, view);

		OverScrollDecoratorHelper.setUpOverScroll(listView);

		// Without this, both the adapter constructor and the size check below would receive null.
		if(aService == null) {
			aService = new ArrayList<>();
		}

		final ServiceListViewAdapter adapterServiceListViewAdapter = new ServiceListViewAdapter(context, aService);
		listView.setAdapter(adapterServiceListViewAdapter);

		// An empty list leaves nothing to export, so the button is removed from the layout.
		if(aService.size() == 0) {
			buttonExportPDF.setVisibility(View.GONE);
		}

		return view;
	}

	@OnClick(R.id.buttonExportPDFForBloodPressureManageListFragment)
	public void onPdfClick() {
		new PermissionAdapter().checkStoragePermission(context, new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				// Replaces the inherited handler on each grant, so each export's completion
				// message reaches this handler.
				handler = new Handler() {
					@Override
					public void handleMessage(final Message message) {
						// A null uri means the PDF adapter returned no path, so no intent is sent.
						if (uri == null) return;
						final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("application/pdf");
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						intent.putExtra(Intent.EXTRA_SUBJECT, "MyCheckUP_Report");
						intent.putExtra(Intent.EXTRA_TEXT, "저희 My CheckUP을 이용해주셔서 감사합니다.\n\n사용해주시는 분들을 위해 항상 노력하는 마이체크업이 되겠습니다.");

						// Starting an intent with no matching activity would throw, so the toast
						// covers that case instead.
						if (isIntentSafe(intent)) {
							// onActivityResult ignores the result, so the request code only tags
							// the launch.
							startActivityForResult(Intent.createChooser(intent, "CHECKUP REPORT 메일로 내보내기.."), 4853);
						} else {
							application.showToast("Mail을 발신할수있는 어플리케이션이 존재하지 않습니다.", true);
						}
					}
				};

				final CreatePDFAsync createPDFAsync = new CreatePDFAsync();
				createPDFAsync.execute();
			}

			// On denial no PDF is made and nothing is shown.
			@Override
			public void onPermissionDenied(final ArrayList<String> aStringDeniedPermission) {
			}
		});
	}

	private boolean isIntentSafe(final Intent intent) {
		// True when at least one installed activity can handle the intent.
		return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	//###################################################################
	//	Sub Class
	//###################################################################

	class CreatePDFAsync extends AsyncTask<Void, Void, Void> {
		/**
		 * The progress dialog shown here stays up until onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			application.showCustomProgressDialog(context);
		}

		@Override
		protected Void doInBackground(final Void... params) {
			// Runs on a worker thread, and a null path marks a failed PDF creation.
			String strPath = new ServicePdfAdapter().createServiceCheckReportToPdf(context, application, aService);
			if (strPath == null) {
				uri = null;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(strPath));
			} else {
				uri = Uri.fromFile(new File(strPath));
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			// Runs on the main thread after doInBackground, so the handler sees the uri just
			// stored; the message carries no data.
			handler.sendEmptyMessage(0);

			application.dismissCustomProgressDialog();
			super.onPostExecute(result);
		}
	}

	/**
	 * Renders one Service per row and reuses recycled rows through a holder kept in the view tag.
	 */
	private class ServiceListViewAdapter extends ArrayAdapter<Service> {
		Context context = null;
		LayoutInflater layoutInflater = null;
		ArrayList<Service> aService = null;

		private ServiceListViewAdapter(final Context context, final ArrayList<Service> aService) {
			super(context, 0, aService);

			this.context = context;
			this.aService = aService;

			layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ItemHolderService itemHolderService = null;
			View view = convertView;

			// A recycled view is reused only if it carries the id this adapter assigns after
			// inflating; any other view is replaced by a freshly inflated row.
			if (view == null || view.getId() != R.id.item_service_manage_list_row) {
				view = layoutInflater.inflate(R.layout.item_service_manage_list_row, null);
				// Rows never react to long presses.
				view.setOnLongClickListener(null);
				view.setLongClickable(false);

				itemHolderService = new ItemHolderService();
				itemHolderService.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayoutForServiceManageListRow);
				itemHolderService.textView1 = (TextView) view.findViewById(R.id.textView1ForServiceManageListRow);
				itemHolderService.textView2 = (TextView) view.findViewById(R.id.textView2ForServiceManageListRow);
				itemHolderService.textViewDate = (TextView) view.findViewById(R.id.textViewDateForServiceManageListRow);
				itemHolderService.viewMargin = view.findViewById(R.id.viewMarginForServiceManageListRow);

				view.setTag(itemHolderService);
				view.setId(R.id.item_service_manage_list_row);
			} else {
				itemHolderService = (ItemHolderService) view.getTag();
			}

			// The column weights are reapplied on every bind, so recycled rows keep the 0.35/0.25
			// split.
			final Service service = aService.get(position);
			((android.widget.LinearLayout.LayoutParams) itemHolderService.textView1.getLayoutParams()).weight = 0.35f;
			((android.widget.LinearLayout.LayoutParams) itemHolderService.textView2.getLayoutParams()).weight = 0.25f;

			// For values "120" and "80" this shows "120/80 mmHg".
			itemHolderService.textView1.setText(service.strServiceValue1 + "/" + service.strServiceValue2 + " mmHg");
			// An empty pulse value blanks the column, and strServiceValue3 must be non-null for
			// equals to be called.
			if(!service.strServiceValue3.equals("")) {
				itemHolderService.textView2.setText(service.strServiceValue3 + " 회/분");
			} else {
				itemHolderService.textView2.setText("");
			}
			itemHolderService.textViewDate.setText(formatAdapter.getServiceListDateTimeFormat(service.strServiceRegistDate));

			// The first row has no background, and every later row gets drawableRow.
			if(position == 0) {
				itemHolderService.linearLayout.setBackgroundDrawable(null);
			} else {
				itemHolderService.linearLayout.setBackgroundDrawable(drawableRow);
			}

			// The bottom margin shows only under the last row, so with 3 items only position 2
			// gets it.
			if(position + 1 == aService.size()) {
				itemHolderService.viewMargin.setVisibility(View.VISIBLE);
			} else {
				itemHolderService.viewMargin.setVisibility(View.GONE);
			}

			return view;
		}

		private class ItemHolderService {
			LinearLayout linearLayout = null;
			TextView textView1 = null;
			TextView textView2 = null;
			TextView textViewDate = null;
			View viewMargin = null;
		}
	}
}
