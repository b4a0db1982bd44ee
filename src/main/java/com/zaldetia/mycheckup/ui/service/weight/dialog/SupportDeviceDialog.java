/*
 * Shows the list of supported Bluetooth devices as a dialog-style screen. onCreate inflates the
 * layout, binds the list view and fills it from a new SupportBluetoothDevice's device list through
 * an inner adapter. Each row shows the device image, manufacturer and model, plus two buttons. The
 * information button opens ScaleInformationDialog with the device's information URL. The store
 * button opens the store URL in a viewer, or shows a one-button notice dialog when the URL is
 * empty. The on-screen back button and the system back key both just finish the screen.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.SupportBluetoothDevice;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomInputDialog;

import java.util.List;

public class SupportDeviceDialog extends MCActivity
{
	// ButterKnife
	@BindView(R.id.listViewDeviceForSupportDeviceDialog) ListView listViewDevice;

	SupportDeviceListAdapter supportDeviceListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_support_device);
		// Binding must follow setContentView so the list view is looked up in the inflated layout;
		// touching listViewDevice before this line would find it still null.
		ButterKnife.bind(this);

		SupportBluetoothDevice supportBluetoothDevice = new SupportBluetoothDevice();

		// The adapter keeps the list it is given and reads it on every getCount and getView, so
		// the size of this list is the number of rows.
		supportDeviceListAdapter = new SupportDeviceListAdapter(context, supportBluetoothDevice.getSupportDeviceList());
		listViewDevice.setAdapter(supportDeviceListAdapter);
	}

	@OnClick(R.id.buttonBackForSupportDeviceDialog)
	public void onBackClicked()
	{
		finish();
	}

	@Override
	public void onBackPressed() { onBackClicked(); }

	// 지원기기 어댑터
	private class SupportDeviceListAdapter extends BaseAdapter
	{
		private Context context;
		private List<SupportBluetoothDevice.SupportDevice> listSupportDevice;

		SupportDeviceListAdapter(Context context, List<SupportBluetoothDevice.SupportDevice> listSupportDevice)
		{
			this.context = context;
			this.listSupportDevice = listSupportDevice;
		}

		@Override
		public int getCount()
		{
			return listSupportDevice.size();
		}

		@Override
		public Object getItem(int position)
		{
			return listSupportDevice.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * This single holder field is reassigned at the start of every getView call, so within one
		 * call it always refers to the row being bound. The click listeners capture the device,
		 * not this field.
		 */
		private ItemHolderSupportDevice itemHolderSupportDevice;

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row inflates the item layout once and caches its child views in a holder
			// stored as the view's tag. A recycled row reuses that tag, so findViewById runs only
			// when a row is first created.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_support_device, null);

				itemHolderSupportDevice = new ItemHolderSupportDevice();
				itemHolderSupportDevice.imageView = convertView.findViewById(R.id.imageViewForSupportDevice);
				itemHolderSupportDevice.textViewManufacture = convertView.findViewById(R.id.textViewManufactureForSupportDevice);
				itemHolderSupportDevice.textViewModelNumber = convertView.findViewById(R.id.textViewModelNumberForSupportDevice);
				itemHolderSupportDevice.buttonInformation = convertView.findViewById(R.id.buttonInformationForSupportDevice);
				itemHolderSupportDevice.buttonStore = convertView.findViewById(R.id.buttonStoreForSupportDevice);
				convertView.setTag(itemHolderSupportDevice);
			} else {
				itemHolderSupportDevice = (ItemHolderSupportDevice)convertView.getTag();
			}

			// Declared final so the anonymous listeners below can capture the device for this
			// position. Listeners are set again on every bind, so a recycled row never keeps the
			// previous device's click target.
			final SupportBluetoothDevice.SupportDevice supportDevice = listSupportDevice.get(position);
			final String manufactureText = "제조사 : " + supportDevice.getManufacture();
			final String modelNumberText = "모델명 : " + supportDevice.getModelNumber();

			// main 쓰레드
			itemHolderSupportDevice.imageView.setImageDrawable(context.getResources().getDrawable(supportDevice.getDeviceImageId()));
			itemHolderSupportDevice.textViewManufacture.setText(manufactureText);
			itemHolderSupportDevice.textViewModelNumber.setText(modelNumberText);

			itemHolderSupportDevice.buttonInformation.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The information screen receives the URL under the "InformationUrl" extra.
					Intent intent = new Intent(context, ScaleInformationDialog.class);
					intent.putExtra("InformationUrl", supportDevice.getInformationUrl());
					startActivity(intent);
					// Called right after startActivity so the slide animation applies to this
					// transition.
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
			itemHolderSupportDevice.buttonStore.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Only a non-empty store URL opens an ACTION_VIEW intent; an empty string
					// takes the else branch and shows the notice dialog instead.
					if (supportDevice.getStoreUrl().length() > 0)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(supportDevice.getStoreUrl()));
						context.startActivity(intent);
					}
					else
					{
						// The dialog has one confirm button. The same dismiss listener is attached
						// to both the confirm button and the dialog's cancel image button.
						final CustomInputDialog customInputDialog = new CustomInputDialog(context);

						CustomInputDialog.ButtonInformation buttonInformation = customInputDialog.getButtonInformation();
						buttonInformation.setText("확인")
								.setDrawable(R.drawable.button_red_less_round)
								.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										customInputDialog.dismiss();
									}
								});

						customInputDialog.setTitle("준비중")
								.setMessage("구매 페이지가 준비중 입니다.")
								.setCancelableCustom(true)
								.setButtonOne(buttonInformation)
								.setOnClickListenerImageButtonCancel(buttonInformation.onClickListener)
								.show();
					}
				}
			});

			return convertView;
		}

		/**
		 * Holds the row's child views so rebinding a recycled row skips the view lookups.
		 */
		private class ItemHolderSupportDevice
		{
			ImageView imageView;
			TextView textViewManufacture;
			TextView textViewModelNumber;
			Button buttonInformation;
			Button buttonStore;
		}
	}
}
