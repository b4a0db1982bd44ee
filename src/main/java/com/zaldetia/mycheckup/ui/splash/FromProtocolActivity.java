/*
 * Entry point when the app is opened through a URI. It logs the moveTo, from and
 * customerIdentifier query parameters and stores the mapped moveTo value on the application. The
 * "from" value then picks one of three paths: post the identifier to the server and go to
 * SplashActivity once the response handler runs, go to SplashActivity immediately, or show a toast
 * and close every activity. A launch without URI data goes straight to SplashActivity.
 */
package com.zaldetia.mycheckup.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.MoveToAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Customer;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class FromProtocolActivity extends MCActivity  // 외부 프로토콜로 앱 구동될 경우 사용하는 액티비티
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_from_protocol);

		Uri protocolData = getIntent().getData();

		if (protocolData != null)  // 외부로부터 실행시 Schema 데이터가 있으면 동작
		{
			UserDefine.LOG("moveTo", protocolData.getQueryParameter("moveTo"));
			// Only whether the identifier is present is logged; its value is masked.
			UserDefine.LOG("customerIdentifier", protocolData.getQueryParameter("customerIdentifier") != null ? "***" : "null");
			UserDefine.LOG("from", protocolData.getQueryParameter("from"));

			String strMoveTo = protocolData.getQueryParameter("moveTo");
			// Stored before "from" is checked, so the routing target is set even when the protocol
			// is later rejected.
			application.nMoveToProtocol = MoveToAdapter.getMoveToProtocol(strMoveTo);

			String strFrom = protocolData.getQueryParameter("from");

			// A missing "from" parameter becomes an empty string, because switching on a null
			// String throws NullPointerException. The empty string then falls to the default case.
			switch (strFrom == null ? "" : strFrom)
			{
				case "SHINHANCARD":
					// Splash is not started here; the response handler starts it after the
					// customer data arrives.
					getCustomerIdentifier(protocolData.getQueryParameter("customerIdentifier"));
					break;
				case "EWHA":
					Intent intent = new Intent(context, SplashActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					break;
				default:
					application.showToast("잘못된 프로토콜입니다.\n어플리케이션을 종료합니다.", true);
					application.finishAllActivity();
			}
		}
		else  // 정상실행일 경우 동작
		{
			UserDefine.LOG("Schema Test", "Schema is null");
			Intent intent = new Intent(context, SplashActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onBackPressed() { ; }

	private void getCustomerIdentifier(String strCustomerIdentifier)
	{
		// Handler 설정
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				application.customer = new Customer(
						formatAdapter.getStringFromObject(hashMapBundle.get("customer_identifier")),
						formatAdapter.getStringFromObject(hashMapBundle.get("birth_date")),
						formatAdapter.getStringFromObject(hashMapBundle.get("phone_number")),
						formatAdapter.getStringFromObject(hashMapBundle.get("name")),
						formatAdapter.getStringFromObject(hashMapBundle.get("sex")));

				// The customer is written to the database, and the stored phone number updated and
				// committed, only when the received number differs from the one already stored.
				if(!application.strShinhanPhoneNumber.equals(application.customer.strCustomerPhoneNumber))  // 핸드폰번호가 변경시만 처리
				{
					application.databaseAdapter.InsertCustomer(application.customer);
					application.strShinhanPhoneNumber = application.customer.strCustomerPhoneNumber;
					application.onCommit();
				}

				Intent intent = new Intent(context, SplashActivity.class);  // Splash로 이동
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		};

		// request parameter 설정
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("token", strCustomerIdentifier);
		Request.Builder requestBuilder = new Request.Builder()
				.url(UserDefine.SERVER_URL() + "token_shinhan.jsp")
				.post(formBuilder.build());
		Request request = requestBuilder.build();

		// request 및 hashMapBundle 설정
		hashMapBundle = new HashMap<>();
		new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
	}
}
