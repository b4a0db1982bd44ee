/*
 * Runs the launch screen: it checks connectivity, probes the server, logs the customer in, loads
 * event banners, compares app and server versions, and then opens the terms, download or main
 * drawer screen. Every network step posts a form with OkHttp through HttpAsyncAdapter and
 * continues in a Handler callback, so the steps run as a chain: loginCustomer, selectEventCard,
 * startCheckUpdate, finishCheckUpdate, then onProcess and checkReportDownload. Each request first
 * replaces the shared hashMapBundle field, and its callback reads the response values from that
 * field. When the device is offline, the chain never starts and the process ends after the delay.
 */
package com.zaldetia.mycheckup.ui.splash;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.SecretHashAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.download.DownloadActivity;
import com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity;
import com.zaldetia.mycheckup.ui.service.event.object.BannerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Launch activity. Its callbacks read and write shared state on application (customer, report
 * lists, URLs, PIN hashes) and on the inherited hashMapBundle.
 */
public class SplashActivity extends MCActivity
{
	/**
	 * Set once in onCreate, then read by the delayed runnable to choose between continuing online
	 * and shutting down.
	 */
	private boolean bOnline = false;
	/**
	 * Wait in milliseconds before the delayed runnable runs. It is raised to 2000 when offline, so
	 * the offline toast stays on screen longer before the process is killed.
	 */
	private int nDelay = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Fires the server probe asynchronously, ahead of the delayed login, so its callback can
		// switch the server URLs before later requests are built.
		checkSSLConnect();

		application.initBadgeCount();

		// 푸시 메시지 확인
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			StringBuilder builder = new StringBuilder();
			for (String key : bundle.keySet())
			{
				// Pairs are joined with no separator between them, so extras a=1 and b=2 are
				// logged as "a/1b/2".
				builder.append(key).append("/").append(bundle.get(key));
			}
			UserDefine.LOG(builder.toString());
		}

		bOnline = checkOnline();
		if(!bOnline)
		{
			application.showToast("마이체크업은 인터넷 연결 사용을 권장 합니다.\n인터넷 연결 확인 후 다시 실행해 주세요.", true);
			nDelay = 2000;
		}

		handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// 온라인 일 때
				if(bOnline)
				{
					if(Application.bReleaseMode)
					{
						loginCustomer();
					}
					else
					{
						// Outside release mode, a customer who already has a name skips the login
						// request and goes straight to loading banners.
						if(application.customer.strCustomerName.equals(""))
						{
							loginCustomer();
						}
						else
						{
							selectEventCard();
						}
					}
				}
				// 오프라인 일 때
				else
				{
					// Offline launch ends the whole app rather than showing any further screen.
					application.finishAllActivity();
					Process.killProcess(Process.myPid());
				}
			}
		}, nDelay);
	}

	// 인증서 테스트
	public void checkSSLConnect()
	{
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				int result;

				try
				{
					// A missing or non-Integer result falls into the catch and becomes -1, which
					// counts as a failed probe.
					result = (int) hashMapBundle.get("result");
				}
				catch (Exception e)
				{
					result = -1;
					e.printStackTrace();
				}

				// Any result other than 1 switches all server and web page URLs to the alternate
				// HTTP endpoints and records this in CONNECTSTATUS.
				if(result != 1)
				{
					UserDefine.SERVER_URL			= "http://api-server.example:9090/app/";
					UserDefine.SERVER_EVENT_URL		= "http://api-server.example:9090/mcWeb/event/app/";
					UserDefine.SERVER_EVENT_IMAGE_URL		= "http://api-server.example:9090/eventimg/";
					UserDefine.SERVER_REPORT_IMAGE_URL	= "http://api-server.example:9090/PDF/";
					UserDefine.URL_MORE_NOTICE		= "http://api-server.example:9090/bbs/Notice.do";
					UserDefine.URL_MORE_NEWS		= "http://api-server.example:9090/bbs/News.do";
					UserDefine.URL_MORE_HEALTH_NEWS	= "http://api-server.example:9090/myDoc/News.html";
					UserDefine.URL_MORE_FAQ			= "http://api-server.example:9090/bbs/Faq.do";

					application.CONNECTSTATUS = 1;
				}
			}
		};

		// Request Body 생성
		FormBody formBody = new FormBody.Builder()
				.add("mode",				formatAdapter.intToString(0))
				.build();

		// Request 생성
		Request _HttpRequest = new Request.Builder()
				.url(UserDefine.SERVER_URL() + "select_terms_privacy.jsp")
				.post(formBody)
				.build();

		// A new map is assigned just before the adapter is built; the handler above reads the
		// field when its message arrives.
		hashMapBundle = new HashMap<>();
		HttpAsyncAdapter httpAsyncAdapter = new HttpAsyncAdapter(_HttpRequest, hashMapBundle, viewGroup, handler);
	}


	// 네트워크 연결 확인
	private boolean checkOnline()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	// 로그인
	private void loginCustomer()
	{
		// Stored in the field so that both the direct path and application.loginCustomer report
		// back to the same callback, which continues with selectEventCard.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				selectEventCard();
			}
		};

		// A non-empty phone number on application means profile values are held there; they are
		// copied into customer and saved to the database before the login.
		if(!application.strPhoneNumber.equals(""))
		{
			application.customer.strCustomerName = application.strName;
			application.customer.strCustomerBirthDate = application.strBirthDate;
			application.customer.strCustomerIdentifier = formatAdapter.intToString(application.nCustomerIdentifier);
			application.customer.strCustomerPhoneNumber = application.strPhoneNumber;
			application.databaseAdapter.InsertCustomer(application.customer);
		}

		// An identifier of "-1" skips the server login and triggers the callback at once.
		if(application.customer.strCustomerIdentifier.equals("-1"))
		{
			handler.sendEmptyMessage(0);
		}
		else
		{
			application.loginCustomer(viewGroup, handler, hashMapBundle);
		}
	}

	//버전체크
	private void startCheckUpdate()
	{
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				finishCheckUpdate();
			}
		};

        // Request Body 생성
        FormBody formBody = new FormBody.Builder()
                .add("os",				formatAdapter.intToString(0))
                .build();

        // Request 생성
		Request _HttpRequest = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "check_update.jsp")
				.post(formBody)
				.build();

        hashMapBundle = new HashMap<>();
        HttpAsyncAdapter httpAsyncAdapter = new HttpAsyncAdapter(_HttpRequest, hashMapBundle, viewGroup, handler);
	}

	/**
	 * Needs the check_update.jsp response in hashMapBundle: result, current_version and, for
	 * onUpdate, store_url. It compares the versions part by part, with a dot as the separator.
	 */
	private void finishCheckUpdate()
	{
		// 결과가 정상일 경우
		if((int) hashMapBundle.get("result") == 1)
		{
			// 서버 버전 및 앱 버전 체크
			String strServerVersion = (String) hashMapBundle.get("current_version");
			String strAppVersion = application.strVersionName;

			// 버전 문자열 쪼개기
			String[] aServerVersion = strServerVersion.split("\\.");
			String[] aAppVersion = strAppVersion.split("\\.");

			// 앱 버전이 더 높은 자리 수
			int nCheckLength = 0;

			UserDefine.LOG("[DEBUG] CurrentVersion : " + strServerVersion + " / " + "ApplicationVersion : " + strAppVersion);

			// Declared outside the loop because its final value tells whether the loop ran to the
			// end or stopped early.
			int i;
			// 모든 자리 검사
			for(i=0; i<aServerVersion.length; i++)
			{
				// The loop runs over the server's parts, so the app version needs at least as many
				// dot-separated numbers.
				int nServerVersion = Integer.parseInt(aServerVersion[i]);
				int nAppVersion = Integer.parseInt(aAppVersion[i]);

				UserDefine.LOG("[DEBUG] CurrentVersion[" + i + "] : " + nServerVersion + " / " + "ApplicationVersion[" + i + "] : " + nAppVersion);

				// 서버 버전이 더 높을 경우
				if(nServerVersion > nAppVersion && nCheckLength == 0)
				{
					break;
				}
				else
				{
					// Trace for server "1.2.5" and app "1.3.0": at part 1, 2-3<0 makes
					// nCheckLength 1, so at part 2 the server's larger 5 no longer breaks. The
					// loop ends with i=3 and onProcess runs.
					if(nServerVersion - nAppVersion < 0)
					{
						nCheckLength++;
					}
				}

			}
			// 정상적으로 체크를 끝냈을 경우
			if(i == aServerVersion.length)
			{
				onProcess();
			}
			else
			{
				onUpdate();
			}
		}
		else
		{
			// A failed check does not block launch; startup continues through onProcess.
			application.showToast("업데이트 체크에 실패하였습니다.", false);
			onProcess();
		}
	}

	// 업데이트 실행
	private void onUpdate()
	{
		application.showToast("최신 업데이트가 존재합니다.\n잠시후 플레이스토어로 이동합니다.", true);

		Runnable moveStoreRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				Intent link = new Intent(Intent.ACTION_VIEW);
				// Reads store_url from the map at the time the runnable runs, 3000 ms after the
				// toast.
				link.setData(Uri.parse((String) hashMapBundle.get("store_url")));
				startActivity(link);

				application.finishAllActivity();
				Process.killProcess(Process.myPid());
			}
		};
		new Handler().postDelayed(moveStoreRunnable, 3000);
	}

	// 프로세스
	private void onProcess()
	{
		// Four hashes are made from the customer identifier, each with a different case of the
		// "mc" prefix, and application.onCommit is then called.
		application.strTempPinUpper = SecretHashAdapter.getHash("MC" + application.customer.strCustomerIdentifier);
		application.strTempPinLower = SecretHashAdapter.getHash("mc" + application.customer.strCustomerIdentifier);
		application.strTempPinUpperLower = SecretHashAdapter.getHash("Mc" + application.customer.strCustomerIdentifier);
		application.strTempPinLowerUpper = SecretHashAdapter.getHash("mC" + application.customer.strCustomerIdentifier);
		application.onCommit();

		// A customer without a phone number is sent to the terms agreement screen instead of the
		// report check.
		if(application.customer.strCustomerPhoneNumber.equals(""))
		{
			moveActivity(TermsAgreeActivity.class, true);
		}
		else
		{
			checkReportDownload();
		}
	}

	// 보고서 다운로드 체크
	private void checkReportDownload()
	{
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				Integer result = formatAdapter.getIntFromObject(hashMapBundle.get("result"));
				// A result of 1 or more sends the user to DownloadActivity. Otherwise customer,
				// reports and cards are reloaded from the local database before the drawer opens.
				if(result >= 1)
				{
					moveActivity(DownloadActivity.class, true);
				}
				else
				{
					application.customer = application.databaseAdapter.selectCustomer();
					application.aReport = application.databaseAdapter.selectReportList();
					application.aCard = application.databaseAdapter.getCardList(application.aReport);

					moveActivity(DrawerNavigationActivity.class, true);
					Log.i("TestPush", "SplashActivity - 317");
				}
			}
		};

		// Request Body 생성
		FormBody formBody = new FormBody.Builder()
				.add("birth_date",		application.customer.strCustomerBirthDate)
				.add("phone_number",	application.customer.strCustomerPhoneNumber)
				.add("name",			application.customer.strCustomerName)
				.build();

		// Request 생성
		Request _HttpRequest = new Request.Builder()
				.url(UserDefine.SERVER_URL() + "select_report_result_list.jsp")
				.post(formBody)
				.build();

		hashMapBundle = new HashMap<>();
		HttpAsyncAdapter httpAsyncAdapter = new HttpAsyncAdapter(_HttpRequest, hashMapBundle, viewGroup, handler);
	}

	// 병원 다운로드 체크
	private void checkHospitalDownload(ArrayList<String[]> aReport)
	{
		// Builds the expected list of [hospital identifier, last update date] pairs, ordered the
		// same way SelectHospitalAsync orders its list, so the two can be compared in the handler.
		HashSet<String[]> hashSet = new HashSet<>(aReport);
		final ArrayList<String[]> aHospitalDownload = new ArrayList<>(hashSet);
		sortStringArrayInArray(aHospitalDownload);

		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				//noinspection unchecked
				ArrayList<String[]> aReceiveData = (ArrayList<String[]>) msg.obj;

				// Matching lists open the main drawer; any difference opens DownloadActivity.
				if(aHospitalDownload.equals(aReceiveData))
				{
					moveActivity(DrawerNavigationActivity.class, true);
					Log.i("TestPush", "SplashActivity - 350");
				}
				else
				{
					moveActivity(DownloadActivity.class, true);
					Log.i("TestPush", "SplashActivity - 355");
				}
			}
		};

		new SelectHospitalAsync().execute();
	}

	/**
	 * Reads the report list off the main thread, then sends pairs built from it to the handler
	 * field set by checkHospitalDownload.
	 */
	class SelectHospitalAsync extends AsyncTask<Void, Void, Void>
	{
		ArrayList<Report> aReportSelect = new ArrayList<>();

		@Override
		protected Void doInBackground(Void... voids)
		{
			aReportSelect = databaseAdapter.selectReportList();

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			ArrayList<String[]> aReportContent = new ArrayList<>();

			for(Report report : aReportSelect)
			{
				// Each pair holds the hospital identifier at index 0 and the last update date at
				// index 1, the same layout as the list checkHospitalDownload sorts.
				String[] strBuilder = new String[2];
				strBuilder[0] = report.strHospitalIdentifier;
				strBuilder[1] = report.strHospitalLastUpdateDate;
				aReportContent.add(strBuilder);
			}

			HashSet<String[]> hashSet = new HashSet<>(aReportContent);
			final ArrayList<String[]> aHospitalDownload = new ArrayList<>(hashSet);
			sortStringArrayInArray(aHospitalDownload);

			// Delivered to the handler field, so checkHospitalDownload must have assigned it
			// before execute.
			Message msg = new Message();
			msg.obj = aHospitalDownload;
			handler.sendMessage(msg);

			super.onPostExecute(aVoid);
		}
	}

	/**
	 * 이중 배열 내부 정렬 (1차원 배열의 첫 번째 파라미터 값 크기순으로)
	 * @param aInput 이중 배열
	 */
	private void sortStringArrayInArray(ArrayList<String[]> aInput)
	{
		Collections.sort(aInput, new Comparator<String[]>()
		{
			@Override
			public int compare(String[] object1, String[] object2)
			{
				// Orders by the numeric value of index 0, in descending order: for "3" and "10",
				// 3<10 returns 1, so "10" comes first. Ties stay 0.
				int nReturn = 0;

				int nObject1input0 = formatAdapter.stringToInteger(object1[0]);
				int nObject2input0 = formatAdapter.stringToInteger(object2[0]);

				if (nObject1input0 > nObject2input0)
					nReturn = -1;
				else if (nObject1input0 < nObject2input0)
					nReturn = 1;
				return nReturn;
			}
		});
	}

	//이벤트 카드 가져오기
	private void selectEventCard()
	{
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// result here is a list of maps, one per banner; each map becomes a BannerItem
				// that is appended to application.aEventCardUrl.
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> aEventUrl = (ArrayList<HashMap<String, Object>>) hashMapBundle.get("result");

				if(aEventUrl != null)
				{
					for(HashMap<String, Object> EventUrl : aEventUrl)
					application.aEventCardUrl.add(new BannerItem(EventUrl));
				}

				// Release builds, and debug builds with no customer name, go on to the version
				// check. A named debug customer goes straight to the drawer with reports and cards
				// from the database.
				if(Application.bReleaseMode)
				{
					startCheckUpdate();
				}
				else
				{
					if(application.customer.strCustomerName.equals(""))
					{
						startCheckUpdate();
					}
					else
					{
						application.aReport = databaseAdapter.selectReportList();
						application.aCard = databaseAdapter.getCardList(application.aReport);
						moveActivity(DrawerNavigationActivity.class, true);
						Log.i("TestPush", "SplashActivity - 450");
					}
				}
			}
		};

		// Request Body 생성
		FormBody formBody = new FormBody.Builder()
				.add("type",		formatAdapter.intToString(0))
				.build();

		// Request 생성
		Request _HttpRequest = new Request.Builder()
				.url(UserDefine.SERVER_EVENT_URL() + "selectBannerList.do")
				.post(formBody)
				.build();

		// Replaced before the request is built, so the callback reads only this banner request's
		// result.
		hashMapBundle = new HashMap<>();
		HttpAsyncAdapter httpAsyncAdapter = new HttpAsyncAdapter(_HttpRequest, hashMapBundle, viewGroup, handler);
	}
}
