/*
 * Handles a tapped push notification. It records the moveTo target and its URL on the application
 * when the extra is present, and resets the badge count. It then opens DrawerNavigationActivity if
 * the app is already in the foreground, or SplashActivity otherwise.
 */
package com.zaldetia.mycheckup.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.MoveToAdapter;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCActivity;

public class PushActivity extends MCActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_from_protocol);

		// Push 관련 파라메터 확인
		String strMoveToPush = getIntent().getStringExtra("moveTo"); // moveTo 값 가져오기
		// Without a moveTo extra, the previously stored push target and URL are left unchanged.
		if (strMoveToPush != null)
		{
			application.nMoveToPush = MoveToAdapter.getMoveToPush(strMoveToPush);
			application.strUrl = getIntent().getStringExtra("moveToUrl");
		}
		application.initBadgeCount();

		// MainActivity 실행 여부 확인
		Intent intent;
		// A foreground app skips the splash and goes straight to the navigation screen.
		if(application.bForeground) // MainActivity 존재할 경우
		{
			intent = new Intent(context, DrawerNavigationActivity.class);
			Log.i("TestPush", "PushActivity - 44");
		}
		else // MainActivity 없을 경우
		{
			intent = new Intent(context, SplashActivity.class);
		}

		// 화면 전환
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
}
