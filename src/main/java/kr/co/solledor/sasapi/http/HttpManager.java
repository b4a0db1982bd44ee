package kr.co.solledor.sasapi.http;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;

import kr.co.solledor.sasapi.SASManager;
import kr.co.solledor.sasapi.common.Logger;
import kr.co.solledor.sasapi.util.Base64;
import kr.co.solledor.sasapi.util.Convertor;
import kr.co.solledor.sasapi.util.GZip;
import kr.co.solledor.sasapi.util.StringUtil;

import okhttp3.HttpUrl;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * 웹서버와의 http 통신을 하는 클래스.
 */
public class HttpManager {
	private CookieManager cookieManager = null;
	private String cookieHost;
	private String referer;
	private long totalElapsedTime = 0;
	private int redirectCount = 0;
	private int redirectHops = 0;
	private byte[] responseBytes = null;

	private String responseHeaders = "";
	private String prevResponseHeaders = "";

	public String result;

	public HttpManager() {
		// A null store gives the default in-memory store; cookies added straight to the store, as
		// saveCookies does, do not pass through the policy.
		cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}

	/**
	 * 인자로 받은 host에 헤더된 Cookie를 추출하는 함수
	 * @param host String Website domain
	 * @return cookie String
	 */
	private String makeCookie(final String host) {
		Logger.log("makeCookie host : (" + host + ")");

		final String domain = extractDomain(host);
		String cookie = "";
		if (cookieManager != null) {
			try {
				List<URI> uriList = cookieManager.getCookieStore().getURIs();
				if (uriList != null && uriList.size() > 0) {
					// Only the cookies stored under the same site's domain match.
					for (URI uri : uriList) {
						String url = uri.toString();
						if (!url.equals(domain))
							continue;

						URI finalURI = new URI(url);
						List<HttpCookie> list = cookieManager.getCookieStore().get(finalURI);
						if (list == null || list.size() <= 0)
							continue;

						for (HttpCookie httpCookie : list) {
							cookie += httpCookie + "; ";
						}
					}

					if (cookie.length() > 1)
						cookie = cookie.substring(0, cookie.length() - 2);
				}
			} catch (Exception e) {
				Logger.log("HttpCookieManager makeCookie - Exception : " + e.getMessage());
			}
		}

		Logger.log("makeCookie cookie : (" + cookie + ")");

		return cookie;
	}

	/**
	 * String을 URL Encode하는 함수입니다. isEncoac가 false이면 = 기호는 변환하지 않습니다.
	 * @param args
	 * 		String[] 인덱스[0] Encode할 대상 String, 인덱스[1] charset
	 * @return Encode한 스트링 반환
	 * @throws UnsupportedEncodingException
	 */
	private static String encode(final String[] args, boolean isEncoac) throws UnsupportedEncodingException {
		String str = args[0];
		String charset = "UTF-8";
		if (args.length == 2) charset = args[1];

		// URLEncoder does form encoding, so a space becomes "+"; with isEncoac false "a=b c"
		// becomes "a=b+c", with true "a%3Db+c". A third argument is ignored.
		if (isEncoac)
			return URLEncoder.encode(str, charset);
		else
			return URLEncoder.encode(str, charset).replaceAll("%3D", "=");
	}

	/**
	 * 인자로 받은 Closeable 오브젝트를 닫는 함수. null값에 대해서도 예외처리를 해준다.
	 * @param closeable
	 */
	private static void closeQuietly(final Closeable closeable) {
		if (closeable == null)
			return;

		try {
			closeable.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 웹서버로 http request를 날리고 응답받은 헤더에서 Cookie를 빼오는 함수입니다.
	 * @param conn 웹서버와 접속된 커넥션 객체
	 */
	private void saveCookies(final HttpURLConnection conn) throws URISyntaxException {
		if (conn == null)
			return;

		String url = conn.getURL().toString();
		String cookieHost = extractDomain(url);
		this.cookieHost = cookieHost;

		List<String> cookieVal = new ArrayList<String>();
		JSONObject hdrsObj = new JSONObject();
		int i = 0;
		while (true) {
			String k = conn.getHeaderFieldKey(i);
			String v = conn.getHeaderField(i);

			i++;
			// Index 0 is the status line with a null key; the loop ends only when both key and
			// value are null, past the last header.
			if (k == null && v == null) {
				String hdrs = "";

				if (!hdrsObj.isEmpty()) {
					// The previous headers are rotated only when this response had any, so a
					// header-less response leaves prevResponseHeaders unchanged.
					prevResponseHeaders = responseHeaders;
					JSONObject obj = hdrsObj;
					hdrs = obj.toJSONString();
				}

				responseHeaders = hdrs;
				break;
			}

			Logger.log(" Key : " + k + " ,Value : " + v);
			hdrsObj.put(k, v);

			if (!StringUtil.isNull(k) && k.toUpperCase().indexOf("SET-COOKIE") >= 0) {
				cookieVal.add(v);
			}
		}
		if (cookieVal.size() > 0) {
			for (String cookie : cookieVal) {
				try {
					List<HttpCookie> httpCookieList = HttpCookie.parse(cookie);
					if (httpCookieList != null && httpCookieList.size() > 0) {
						// Only the first cookie of each Set-Cookie header is kept, and only its
						// name, value and version; path, domain and expiry are dropped and it is
						// filed under the extracted domain.
						HttpCookie httpCookie = HttpCookie.parse(cookie).get(0);
						int ver = 0;
						try {
							ver = httpCookie.getVersion();
						} catch (Exception e) {
						}

						HttpCookie netHcookie = null;
						if (httpCookie != null) {
							String name = httpCookie.getName();
							String value = httpCookie.getValue();

							netHcookie = new HttpCookie(name, value);
							netHcookie.setVersion(ver);
							cookieManager.getCookieStore().add(new URI(cookieHost), netHcookie);
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Logger.log("HttpCookieManager saveCookie - NullPointerException : " + e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					Logger.log("HttpCookieManager saveCookie - Exception : " + e.getMessage());
				}
			}

			Logger.log("cookieManager saveCookie - getCookieStore() : "
					+ cookieManager.getCookieStore().get(new URI(cookieHost)));
		}
	}

	/**
	 * 웹서버와 http connection을 맺어 데이터를 통신하는 함수.
	 * @param userAgent		User-Agent 값 또는 JSON 형식의 요청 헤더
	 * @param url			접속할 URL
	 * @param postData		POST 방식 전송 시 전달할 데이터
	 * @param sslVersion	SSL 소켓 팩토리 선택(-1: 기본, 1: 신뢰 CA)
	 * @param isHexPost		postData를 HEX 문자열로 보고 바이트로 변환하여 전송할지 여부
	 * @return boolean : 접속에 성공했는지 여부
	 */
	private boolean request(final String userAgent, final String url, String postData, int sslVersion, boolean isHexPost) {

		long startTime = System.currentTimeMillis();

		CookieHandler def = CookieHandler.getDefault(); // back up the default cookie handler
		// Clearing the JVM-wide default handler keeps HttpURLConnection from sending or storing
		// cookies on its own, so this class's cookie store is the only source; the finally block
		// restores it on every path, including nested redirect and retry calls.
		CookieHandler.setDefault(null); // HttpURLConnection이 기본 쿠키 핸들러를 사용하지 않도록

		InputStream is = null;
		ByteArrayOutputStream baos = null;
		BufferedWriter writer = null;
		BufferedOutputStream bos = null;

		Logger.log((userAgent == null) ? "post(" + url + ")" : "postWithUserAgent(" + url + ") + data(" + postData + ")");

		HttpURLConnection conn;
		try {
			String atHost = "";
			String location = "";

			if (url.startsWith("http://")) {
				atHost = url.substring(7);
			} else if (url.startsWith("https://")) {
				atHost = url.substring(8);
			}
			if (atHost.indexOf("/") > 0) {
				atHost = atHost.substring(0, atHost.indexOf("/"));
			}

			conn = (HttpURLConnection) new URL(url).openConnection();
			// Setting the socket factory needs an https URL; with an http URL the cast fails and
			// the call returns false.
			if (sslVersion == 1) {
				SSLContext context = SSLContext.getInstance("TLS");

				// SASManager의 신뢰 CA로 TrustManagerFactory 준비
				TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
				tmf.init(SASManager.getTrustedCertificateAuthority());

				context.init(null, tmf.getTrustManagers(), null);
				HttpsURLConnection hsConn = (HttpsURLConnection) conn;
				hsConn.setSSLSocketFactory(context.getSocketFactory());
			}

			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Redirects are followed by hand below so that saveCookies runs on every hop before
			// the next request is built from the stored cookies.
			conn.setInstanceFollowRedirects(false);

			String cookiePair = makeCookie(atHost);
			if (!StringUtil.isNull(cookiePair))
				conn.setRequestProperty("Cookie", cookiePair);
			if (referer != null && referer.length() > 0) {
				conn.setRequestProperty("Referer", referer);
			}

			JSONParser parser = new JSONParser();
			// A JSON object is sent as a header map; any other string, or a non-string value,
			// falls back to sending the whole argument as User-Agent, after any headers already
			// set from the map.
			if (userAgent != null && !userAgent.equals("undefined")) {
				try {
					JSONObject ob = (JSONObject) parser.parse(userAgent);
					Set<String> keys = ob.keySet();
					Iterator<String> it = keys.iterator();
					while (it.hasNext()) {
						String key = it.next();
						String val = (String) ob.get(key);
						conn.setRequestProperty(key, val);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 기존의 파라미터가 JSON이 아닌 스트링 형태일 경우 User-Agent 값으로 처리
					String headers = userAgent;
					conn.setRequestProperty("User-Agent", headers);
				}
			}

			// A non-empty body makes this a POST through setDoOutput; an empty string means GET.
			if (!postData.equals("")) {
				conn.setDoInput(true);
				conn.setDoOutput(true);
				OutputStream oStream = null;
				try {
					oStream = conn.getOutputStream();
					if (isHexPost) {
						byte[] sendBytes = Convertor.hexToByteArray(postData);
						bos = new BufferedOutputStream(conn.getOutputStream());
						bos.write(sendBytes, 0, sendBytes.length);
						bos.flush();
					} else {
						writer = new BufferedWriter(new OutputStreamWriter(oStream, "UTF-8"));
						writer.write(postData);
						writer.flush();
					}
				} finally {
					closeQuietly(bos);
					closeQuietly(writer);
					closeQuietly(oStream);
				}
			} else {
				conn.setRequestMethod("GET");
			}

			String contentType = conn.getHeaderField("content-type");
			String charset = "";
			// "text/html; charset=EUC-KR" gives "EUC-KR"; without a charset parameter UTF-8 is
			// used.
			if (contentType != null && contentType.indexOf("charset=") > 0) {
				contentType.replace(" ", "");
				if (contentType.indexOf(";", contentType.indexOf("charset=") + 8) > 0) {
					charset = contentType.substring(contentType.indexOf("charset=") + 8, contentType.indexOf(";",
							contentType.indexOf("charset=") + 8));
				} else {
					charset = contentType.substring(contentType.indexOf("charset=") + 8);
				}
			}
			if (charset.length() == 0)
				charset = "UTF-8";

			boolean isGZip = false;
			String cnEnc = conn.getHeaderField("Content-Encoding");

			if (cnEnc != null) {
				cnEnc = cnEnc.replace(" ", "");
				if (cnEnc.contains("gzip")) {
					isGZip = true;
				}
			}
			try {
				is = conn.getInputStream();
			} catch (SSLHandshakeException e) {
				Logger.log("SSLHandshakeException : " + e.getMessage());
				throw e;
			} catch (Exception e) {
				Logger.log("Logger var14 : " + e.getMessage());
				is = null;
			}
			if (is == null) {
				is = conn.getErrorStream();
			}

			if (is != null) {
				baos = new ByteArrayOutputStream();
				int nRead = 0;
				byte[] b = new byte[1024];
				while (nRead >= 0) {
					nRead = is.read(b);
					if (nRead < 0)
						break;
					baos.write(b, 0, nRead);
				}
				baos.flush();

				byte[] bytes;
				if (isGZip)
					bytes = GZip.unzip(baos.toByteArray());
				else
					bytes = baos.toByteArray();

				// An unsupported charset name falls back to UTF-8 instead of failing the request.
				try {
					result = new String(bytes, charset).trim();
				} catch (Exception e) {
					result = new String(bytes, "UTF-8").trim();
				}

				// These are the bytes after any gzip decompression; GetResult and
				// getB64Result read them.
				responseBytes = bytes;
			} else {
				result = "";
			}

			if (url.contains("provider.example")) {
				// 이 호스트의 URL은 Referer로 저장하지 않음
			} else {
				//현재 URL 저장
				if (url.indexOf("?") > 0)
					referer = url.substring(0, url.indexOf("?"));
				else
					referer = url;
			}
			//저장된 쿠키, 받은 쿠키 저장
			this.saveCookies(conn);
			Logger.log(responseHeaders);
			//url redirect
			statusCode = conn.getResponseCode();
			Logger.log("connection.getResponseCode() : " + statusCode);
			Logger.log("connection.getHeaderField(Location) : " + conn.getHeaderField("Location"));
			if (statusCode == 302 || statusCode == 301 || statusCode == 303) {
				URL _url = conn.getURL();

				//REDIRECT URL값 location에 저장
				location = conn.getHeaderField("Location");
				if (location != null && location.length() > 0
						&& redirectHops < Integer.getInteger("http.maxRedirects", 20)) {
					redirectCount = 0;
					redirectHops++;
					// 301/302/303 are re-sent as a GET (empty body, default SSL factory), with
					// Location resolved against the connection URL, so a relative path like
					// "/next" works; the caller gets the final hop's result.
					boolean retValue = request(userAgent, new URL(_url, location).toString(), "", -1, isHexPost);
					redirectHops--;
					return retValue;
				}
			}

			redirectCount = 0;
			return true;
		} catch (final SSLHandshakeException e) {
			// redirectCount counts handshake failures here; each failure retries once with the
			// trusted CA factory, so at most two retries happen before giving up, and every
			// success path resets it to 0.
			redirectCount++; // HttpURLConnection 의 Certification path 예외발생시 반복 호출 제한을 위해
			if (e.getMessage().contains("certification path") && redirectCount <= 2) {
				// 신뢰 CA로 재시도
				boolean retValue = request(userAgent, url, postData, 1, isHexPost);
				return retValue;
			} else if (e.getMessage().toUpperCase().contains("HANDSHAKE") && redirectCount <= 2) {
				// 신뢰 CA로 재시도
				boolean retValue = request(userAgent, url, postData, 1, isHexPost);
				return retValue;
			} else {
				e.printStackTrace();
				redirectCount = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// restore the original cookie handler, even if our sneaky tricks didn't work
			CookieHandler.setDefault(def);
			closeQuietly(is);
			closeQuietly(baos);

			long endTime = System.currentTimeMillis();
			// The total includes nested redirect and retry calls inside the outer call's time.
			totalElapsedTime += (endTime - startTime);
			Logger.log("HttpManager.post elapsed time : [" + (endTime - startTime) + "], total : ["
					+ (totalElapsedTime) + "]");
		}

		return false;

	}

	/**
	 * 입력받은 URL의 도메인을 추출하는 함수. 공개 접미사(co.kr 등)에 한 단계를 더한 등록 도메인을 반환하고,
	 * IP 주소처럼 등록 도메인이 없는 호스트는 그대로 반환한다.
	 * 파싱에 실패하면 http:// 가 붙은 입력값을 반환한다.
	 * @param host
	 * @return
	 */
	private static String extractDomain(String host) {
		String retHost = "";
		if (StringUtil.isNull(host))
			return retHost;

		if (!host.startsWith("http") && !host.startsWith("https")) {
			host = "http://" + host;
		}

		try {
			retHost = new URL(host.trim()).getHost();
			String topPrivateDomain = HttpUrl.get(host.trim()).topPrivateDomain();
			if (topPrivateDomain != null) {
				retHost = topPrivateDomain;
			}

			return retHost.trim();
		} catch (MalformedURLException e) {
			Logger.log("HttpManager getHost - MalformedURLException : " + e.getMessage());
		} catch (Exception e) {
			Logger.log("HttpManager getHost - Exception : " + e.getMessage());
		}

		return host;
	}

	/**
	 * 응답 메시지를 지정한 charset으로 변환하여 반환합니다.
	 * @return string
	 */
	public String GetResult(String charset) {
		String retVal = "";
		// A null or blank charset, or an unsupported one, returns the text decoded during the
		// request instead.
		if (responseBytes != null && !StringUtil.isNull(charset)) {
			try {
				retVal = new String(responseBytes, charset).trim();
				return retVal;
			} catch (UnsupportedEncodingException e) {
				// do nothing
			}
		}

		return result;
	}

	/**
	 * URL 디코딩하는 함수입니다. 입력받은 인자를 그대로 URL Decode합니다.
	 * @param args
	 * 인덱스[0] Decode할 대상 String, 인덱스[1] charset
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	public String URLDecode(String... args) throws UnsupportedEncodingException {
		String str = args[0];
		String charset = "UTF-8";
		if (args.length == 2)
			charset = args[1];

		return URLDecoder.decode(str, charset);
	}

	/**
	 * URL 인코딩하는 함수입니다. = 기호는 변환하지 않습니다.
	 * @param args
	 * 인덱스[0] Encode할 대상 String, 인덱스[1] charset
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	public String URLEncode(String... args) throws UnsupportedEncodingException {
		return encode(args, false);
	}

	/**
	 * URL 인코딩하는 함수입니다. 입력받은 인자를 그대로 URL Encode합니다.(=기호도 변환함)
	 * @param args
	 * 인덱스[0] Encode할 대상 String, 인덱스[1] charset
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	public String URLEncodeAll(String... args) throws UnsupportedEncodingException {
		return encode(args, true);
	}

	/**
	 * Cookie Manager에 저장된 모든 Cookie를 초기화하는 함수입니다.
	 * @param secondDomain
	 * String 사용되지 않음
	 */
	public void clearCookie(String secondDomain) {
		if (cookieManager != null) {
			cookieManager.getCookieStore().removeAll();
		}
	}

	/**
	 * 응답 결과 문자열 초기화
	 */
	public void clearResult() {
		if (result != null && result.length() > 0) {
			result = StringUtil.clearString(result);
		}
	}

	/**
	 * 인자로 받은 URL로 GET 요청하는 함수입니다.
	 * @param URL
	 * String GET 요청할 URL
	 * @return boolean
	 */
	public boolean get(String URL) {
		return request(null, URL, "", -1, false);
	}

	/**
	 * 응답 메시지를 Base64 인코딩된 데이터로 반환합니다.
	 * @return string
	 */
	public String getB64Result() {
		String retVal = "";
		if (responseBytes == null) {
			return retVal;
		}

		retVal = new String(Base64.encode(responseBytes));
		return retVal;
	}

	/**
	 * 마지막으로 위치했던 URL 내 Cookie값을 반환합니다.
	 * @return string
	 */
	public String getCookie() {
		// cookieHost is null before the first response, when no cookie is stored yet.
		String cookie = "";
		if (cookieManager != null)
			cookie = makeCookie(cookieHost);

		return cookie;
	}

	public String getPrevResponseHeaders() {
		return prevResponseHeaders;
	}

	public String getResponseHeaders() {
		return responseHeaders;
	}

	/**
	 * 마지막으로 위치했던 URL의 응답 바디 값을 반환합니다.
	 * @return string
	 */
	public String getResult() {
		return result;
	}
	
	/**
	 * Returns "0" until a response has been received.
	 */
	public String getStatusCode() {
		return String.valueOf(statusCode);
	}
	
	/**
	 * 인자로 받은 URL로 GET 요청하는 함수입니다. User-Agent 값을 고객이 원하는 값으로 설정할 수 있습니다.
	 * @param headers
	 * String User-Agent 값 대입
	 * @param URL
	 * String GET 요청할 URL
	 * @return boolean
	 */
	public boolean getWithUserAgent(String headers, String URL) {
		return request(headers, URL, "", -1, false);
	}
	private int statusCode = 0;
	
	/**
	 * 인자로 받은 URL로 POST 요청하는 함수입니다.
	 * @param URL
	 * String POST 요청할 URL
	 * @param data
	 * String POST 본문 값
	 * @return boolean
	 */
	public boolean post(String URL, String data) {
		return request(null, URL, data, -1, false);
	}

	/*
	 * HEX타입 POST 전용 함수
	 */
	public boolean postHex(String headers, String URL, String data) {
		return request(headers, URL, data, -1, true);
	}

	public boolean postHexWithUserAgent(String headers, String URL, String data) {
		return request(headers, URL, data, -1, true);
	}

	/**
	 * 인자로 받은 URL로 POST 요청하는 함수입니다. User-Agent 값을 고객이 원하는 값으로 설정할 수 있습니다.
	 * @param headers
	 * String User-Agent 값 저장
	 * @param URL
	 * String POST 요청할 URL
	 * @param data
	 * String POST 본문 값
	 * @return boolean
	 */
	public boolean postWithUserAgent(String headers, String URL, String data) {
		return request(headers, URL, data, -1, false);
	}
}
