/*
 * Runs a local HTTP endpoint that reads a path name and a parameter string, then answers with a
 * JSON envelope of ErrorCode, ErrorMessage and Result. The path is matched case-insensitively:
 * ALIVE.jpg, ALIVE, VERSION, CERTLIST, SCRAP or CLEAR, and anything else gets a 404. GET takes its
 * parameters from the raw query and other methods from the body, so a "data" field carries the
 * JSON input and a "callback" field turns the reply into JSONP. SCRAP feeds each InputList item to
 * a SASManager kept in the sessions map between requests, and CLEAR releases every stored manager.
 * The registered listener hears the outcome of every SCRAP call.
 */
package kr.co.solledor.sasapi.engine.task;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

import kr.co.solledor.sasapi.SASManager;
import kr.co.solledor.sasapi.SASRunCompletedListener;
import kr.co.solledor.sasapi.cert.CertManager3;
import kr.co.solledor.sasapi.common.Logger;
import kr.co.solledor.sasapi.common.SASEnvironment;
import kr.co.solledor.sasapi.common.SASException;
import kr.co.solledor.sasapi.crypt.SeedPublic;
import kr.co.solledor.sasapi.scriptengine.ScriptEngine;
import kr.co.solledor.sasapi.util.Base64;
import kr.co.solledor.sasapi.util.MultiLang;
import kr.co.solledor.sasapi.util.StringUtil;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class HttpTask implements HttpHandler {
	
	/**
	 * Maps a session id, the decimal hashCode string of a SASManager, to that manager.
	 * scrapSession adds an entry when no SAS_SessinID is sent and removes it unless Dsnc is "S";
	 * clearAllSessions swaps in a fresh map.
	 */
	private Map sessions = new HashMap();
	/**
	 * Static, so one listener is shared by every HttpTask instance; the setter below writes this
	 * field through "this".
	 */
	private static SASRunCompletedListener listener;
	
	public void addTaskRunCompletedListener(SASRunCompletedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Callers in this class pass the request start time from System.currentTimeMillis cast to int,
	 * plus the JSON text they are about to return.
	 */
	private static void notifyRunCompleted(int p_time, String p_out) {
		if(listener != null) {
			listener.onSASRunCompleted(p_time, p_out);
		}
	}
	
	/**
	 * Always encodes as UTF-8, which matches the charset=UTF-8 the handlers put in Content-Type
	 * whatever the request charset was.
	 */
	private static void writeResponse(OutputStream out, String value) throws IOException {
		byte[] charBuff = value.getBytes("UTF-8");
		if(out != null && charBuff != null){
			out.write(charBuff);
		}

	}
	
	/**
	 * Splits on "&" and then "=" without URL-decoding; handle decodes only callback and data
	 * afterwards. For example "callback=cb&data=%7B%7D&x" gives callback→cb, data→%7B%7D, x→"".
	 * "a=b=c" maps a to b, and a repeated key keeps its last value. A null query fails inside the
	 * try, so the method returns null.
	 */
	private static Map parseQuery(String query) {
		Map result = new HashMap();
		try {
			String[] fields = query.split("&");
			
			for(String field : fields) {
				String[] keyValue = field.split("=");
				
				if(keyValue.length > 1) {
					result.put(keyValue[0], keyValue[1]);
				} else {
					result.put(keyValue[0], "");
				}
			}
		}  catch(Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	

	/**
	 * Works in this order: find the request charset, reduce the URI to a bare path name, collect
	 * and decode parameters, dispatch, then write any JSON text to the body.
	 */
	@Override
	public void handle(HttpExchange httpExchange) throws IOException {
		
		String charset = "";
		
		String requestMethod = httpExchange.getRequestMethod();
		
		String request_value = httpExchange.getRequestURI().toString();

        String contentTypeString =
        	httpExchange.getRequestHeaders().getFirst("content-type");


        String encTag = "charset=";
        // Needs "charset=" after position 0, so "text/plain; charset=EUC-KR; x=1" yields "EUC-KR",
        // while a header that starts with "charset=" is ignored.
        if(contentTypeString!=null && contentTypeString.indexOf(encTag)>0) {
            int encTagPos = contentTypeString.indexOf(encTag) + encTag.length();
            if(contentTypeString.indexOf(";",encTagPos)>0) {
            	charset = contentTypeString.substring(encTagPos,
            			contentTypeString.indexOf(";",encTagPos));
            }else {
            	charset = contentTypeString.substring(encTagPos);
            }

        }

        if(charset.length()==0) {
        	charset = "UTF-8";
        }

		String data = null;
		String callback = null;
		
		
		// Turns "/SCRAP?data=..." into "SCRAP" so it can be compared with the route names below.
		if(request_value.startsWith("/")) {
			request_value = request_value.substring(1);
		} 
		
		int queryIdx = request_value.indexOf("?");
		
		if(queryIdx != -1) {
			request_value = request_value.substring(0, queryIdx);
		} 
		
		String param = null;
		
		// The GET query stays percent-encoded here; a body is read fully in 1024-byte chunks and
		// decoded with the detected charset.
		if(requestMethod.equalsIgnoreCase("GET")) {
			param = httpExchange.getRequestURI().getRawQuery();
		} else {
			InputStream in = httpExchange.getRequestBody();
			if ( in != null ){
				byte[] buff = new byte[1024];
		        int len = 0;

		        ByteArrayOutputStream out = new ByteArrayOutputStream();

		        while ( (len = in.read(buff)) >= 0 ) {

		          out.write(buff, 0, len);
		        }
		        out.flush();

		        byte[] byteValue = out.toByteArray();

		        out.close();

		        if(byteValue != null && byteValue.length != 0){
		           param = new String( byteValue, charset);
		        } else {
		           param = "";
		        }
			}
		}
		
		if(param != null) {
			
			Map fields = null;
			
			try {
				fields = parseQuery(param);
			} catch(Exception e) {}
			
			// When parseQuery returns null, callback and data stay null and no JSONP wrapping
			// happens.
			if(fields != null) {
				callback = (String) fields.get("callback");
				data = (String) fields.get("data");
				
				if(callback != null) {
					callback = URLDecoder.decode(callback,charset);
				}
				
				if(data != null) {
					data = URLDecoder.decode(data,charset);
				} 
			}
		} 

		// With a data field present, SCRAP gets its decoded JSON. Without one, SCRAP gets the
		// whole query or body, which parses only if the body itself is raw JSON.
		if (data != null) {
			param = data;
		}
		
		
		String out = null;

		
		// Length 0 in sendResponseHeaders selects chunked output. This branch writes the image
		// itself and leaves out null, so the shared writer below is skipped and any callback is
		// ignored.
		if(request_value.equalsIgnoreCase("ALIVE.jpg")) {
			Headers rheaders = httpExchange.getResponseHeaders();
			rheaders.set("Content-Type", "image/*");
			rheaders.set("Access-Control-Allow-Origin", "*");
			httpExchange.sendResponseHeaders(200, 0);
			// Create an image with dimensions 1x1
			BufferedImage bufferedImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
			// Fill the single pixel with black
			bufferedImage.setRGB(0,0,0);
			
			OutputStream oos = httpExchange.getResponseBody();
			
		    ImageIO.setUseCache(false);
		    
		    ImageIO.write(bufferedImage, "jpg", oos);
			
			oos.flush();
			oos.close();
		} else if(request_value.equalsIgnoreCase("ALIVE")) {
			
			Headers rheaders = httpExchange.getResponseHeaders();
			rheaders.set("Content-Type", "text/html;charset=UTF-8");
			rheaders.set("Access-Control-Allow-Origin", "*");
			httpExchange.sendResponseHeaders(200, 0);
			
			JSONObject json = new JSONObject();
			JSONObject json_output = new JSONObject();
			
			json_output.put("Alive", "true");
			
			json.put("ErrorCode", "00000000");
			json.put("ErrorMessage", "");
			json.put("Result", json_output);
			
			out = json.toJSONString(); 
			
		} else if(request_value.equalsIgnoreCase("VERSION")) {
			
			Headers rheaders = httpExchange.getResponseHeaders();
			rheaders.set("Content-Type", "text/html;charset=UTF-8");
			rheaders.set("Access-Control-Allow-Origin", "*");
			httpExchange.sendResponseHeaders(200, 0);
			
			JSONObject json = new JSONObject();
			JSONObject json_output = new JSONObject();
			
			json_output.put("Version", SASEnvironment.getString("_SAS_CONFIG_VERSION"));
			
			json.put("ErrorCode", "00000000");
			json.put("ErrorMessage", "");
			json.put("Result", json_output);
			
			out = json.toJSONString(); 
			
		} else if(request_value.equalsIgnoreCase("CERTLIST")) {
			
			// The user's certificate list is for this agent's own callers: no other site's page
			// may read it, neither through CORS nor as a JSONP script.
			callback = null;
			Headers rheaders = httpExchange.getResponseHeaders();
			rheaders.set("Content-Type", "text/html;charset=UTF-8");
			httpExchange.sendResponseHeaders(200, 0);
			
			JSONObject json = new JSONObject();
			JSONObject json_output = new JSONObject();
			
			CertManager3 cert = new CertManager3();
			json_output.put("CertList", cert.getCertListToJson());
			
			json.put("ErrorCode", "00000000");
			json.put("ErrorMessage", "");
			json.put("Result", json_output);
			
			out = json.toJSONString(); 
			
		} else if(request_value.equalsIgnoreCase("SCRAP")) {
			// scrapSession and clearAllSessions send their own headers before returning text,
			// because headers must go out before the body is written below.
			out = scrapSession(httpExchange, param);			
		} else if(request_value.equalsIgnoreCase("CLEAR")) {
			out = clearAllSessions(httpExchange);
		} else {
			// Unknown paths get a 404 with an empty body, and out stays null.
			httpExchange.sendResponseHeaders(404, 0);
			OutputStream oos = httpExchange.getResponseBody();
			
			oos.close();
		}
		
		if(out != null) {
			
			OutputStream oos = httpExchange.getResponseBody();
			
			// With callback "cb" and out {"a":1}, the body becomes cb({"a":1});
			if(callback != null) {
				out = callback + "(" + out + ");";
				writeResponse(oos, out);
			} else {
				writeResponse(oos, out);
			}

			oos.flush();
			oos.close();
		}
	}
	
	
	/**
	 * Reports ErrorCode 99999999 if any release throws, and sends an empty Result object in either
	 * case.
	 */
	private String clearAllSessions(HttpExchange httpExchange) throws IOException {
		Headers rheaders = httpExchange.getResponseHeaders();
		rheaders.set("Content-Type", "text/html;charset=UTF-8");
		rheaders.set("Access-Control-Allow-Origin", "*");
		httpExchange.sendResponseHeaders(200, 0);
		
		String errorCode = "00000000";
		String errorMsg = "SAS Session All Clear Success!";
		String out = "";
		
		JSONObject json = new JSONObject();
		JSONObject jsonOutput = new JSONObject();
		
		String sessionId = null;
		
		Iterator it = null;
		
		SASManager sas = null;
		
		try {
			
			if(sessions != null && !sessions.isEmpty()) {
				it = sessions.keySet().iterator();
				
				while(it.hasNext()) {
					sessionId = (String) it.next();
					sas = (SASManager) sessions.get(sessionId);
					
					if(sas != null) {
						// Enters the script context before each release, the same way scrapSession
						// does before it uses a manager.
						ScriptEngine.contextEnter();
						sas.release();
					}
				}
				
				sessions.clear();
			}
		} catch(Exception e) {
			e.printStackTrace();
			errorCode = "99999999";
			errorMsg = "SAS Session All Clear Fail!";
		} finally {
			// Runs even after a failure, so no manager from the old map can be looked up again.
			sessions = new HashMap();
		}
		
		json.put("ErrorCode", errorCode);
		json.put("ErrorMessage", errorMsg);
		json.put("Result", jsonOutput);
		
		out = json.toJSONString();

		return out;
	}
	
	/**
	 * Reads InputList, Dsnc, Trans, ErrorLang, SAS_SessinID and random-bytes from the JSON in
	 * param. Each exit path builds the envelope and notifies the listener before it returns.
	 */
	private String scrapSession(HttpExchange httpExchange, String param) throws IOException {
		Headers rheaders = httpExchange.getResponseHeaders();
		rheaders.set("Content-Type", "text/html;charset=UTF-8");
		rheaders.set("Access-Control-Allow-Origin", "*");
		httpExchange.sendResponseHeaders(200, 0);
		
		String out = "";
		
		JSONParser parser = new JSONParser();
		JSONObject json = new JSONObject();
		JSONObject json_output = new JSONObject();
		
		long start = System.currentTimeMillis();
		
		JSONObject obj = null;
		
		String dsnc = "";
		String trans = "";
		String errorLang = "";
		
		try {
			obj = (JSONObject) parser.parse(param);
		} catch(Exception e) {
			
			// The body is not JSON, so the error language is guessed from "/JPN/" or "/ENG/" in
			// the raw text; otherwise it stays empty.
			if(param != null && param.indexOf("/JPN/") >= 0) {
				errorLang = "JPN";
			} else if(param != null && param.indexOf("/ENG/") >= 0) {
				errorLang = "ENG";
			}
			
			obj = null;
		}
		if(obj == null) {
			json.put("ErrorCode", "80000001");
			json.put("ErrorMessage", MultiLang.getErrorMessage("80000001", errorLang));
			json.put("Result", json_output);
			out = json.toJSONString();
			
			notifyRunCompleted((int)start, out);

			return out;
		}
		
		JSONArray jsonArray = null;
		JSONArray jsonArrayOut = null;
		
		String sessionId = null;
		
		// A field of the wrong type throws ClassCastException and drops jsonArray, so the request
		// ends with an empty ResultList. Fields assigned before the failure keep their values.
		try {
			jsonArray = (JSONArray) obj.get("InputList");
			dsnc = (String) obj.get("Dsnc");
			trans = (String) obj.get("Trans");
			errorLang = (String) obj.get("ErrorLang");
			sessionId = (String) obj.get("SAS_SessinID");
		} catch(Exception e) {
			e.printStackTrace();
			jsonArray = null;
		}


		String strKey = null;
		
		try{
			strKey = (String) obj.get("random-bytes");
		} catch(Exception e) { e.printStackTrace(); }
		
		
		jsonArrayOut = new JSONArray();

		// An empty or missing list succeeds at once, without creating or releasing a session.
		if (jsonArray == null || jsonArray.size() == 0) {
			
			json_output.put("ResultList", jsonArrayOut);
			
			json.put("ErrorCode", "00000000");
			json.put("ErrorMessage", "");
			json.put("Result", json_output);
			
			out = json.toJSONString();
			
			notifyRunCompleted((int)start, out);
			
			return out;
		}
		
		// A new session id is the manager's hashCode as a string. If getInstance fails, sessionId
		// stays null, the lookup returns null and the reply is 8000F104.
		if(StringUtil.isNull(sessionId)) {
			
			try {
				SASManager temp = SASManager.getInstance(false);
				sessions.put(String.valueOf(temp.hashCode()), temp);
				
				System.out.println("SAS_SessinID hashCode ; " + String.valueOf(temp.hashCode()));
				
				sessionId = String.valueOf(temp.hashCode());
				
			} catch (SASException e1) {
				e1.printStackTrace();
			}
		}
		
		SASManager sas = null;
		// An id that is not in the map, such as one already released, gives null and the 8000F104
		// branch.
		sas = (SASManager) sessions.get(sessionId);
		
		if(sas != null) {
			ScriptEngine.contextEnter();
			
			SeedPublic seed = null;
			// A Base64 key installs a SeedPublic cipher on the manager under "Crypto". It also
			// makes the ResultList below an encrypted string instead of an array. A key that fails
			// to decode ends the request with 8000F104.
			if(strKey != null) {
				byte[] bytesKey = null;
				try{
					bytesKey = Base64.decode(strKey);
				}catch(Exception e){ 
					e.printStackTrace();
					
					json.put("ErrorCode", "8000F104");
					json.put("ErrorMessage", MultiLang.getErrorMessage("8000F104", errorLang));
					json.put("Result", json_output);
					
					out = json.toJSONString();
					
					notifyRunCompleted((int)start, out);
					
					return out;
				}
				
				if(bytesKey != null) {
					seed = new SeedPublic();
					seed.driveKeyFromByteArray( bytesKey );
					seed.setBinaryMode( SeedPublic.BASE64_MODE );
					seed.setPrefix("|SASAPI_Encrypt|");
					
					sas.setObject(seed, "Crypto");
				}
			}
			
			JSONObject jsonIn = null;
			
			// Stores only the protocol and host of the Referer in the process-wide environment
			// before the items run.
			SASEnvironment.setString("_SAS_CONFIG_APPNAME", extractBaseUrl(httpExchange.getRequestHeaders().getFirst("Referer")));
			
			for (int i = 0; i < jsonArray.size(); i++) {
				
				String output = null;
				jsonIn = new JSONObject();
				JSONObject tempjson = null;
				try {
					jsonIn = (JSONObject) jsonArray.get(i);
					
					if(i==0) {
						Logger.log("==================== Mudule Start : [" + jsonIn.get("Module") + "] ====================");
					}
					
					// Passes the item index together with the item's JSON text.
					output = sas.run(i, jsonIn.toString());
					
					boolean isSuccess = true;
					
					// An output that contains "CallBackfunc" is still added to the results, but
					// nothing after it runs.
					if (output.indexOf("CallBackfunc") >= 0){
						isSuccess=false;
					}
					
					// Example: with Trans "LOGIN", an output of
					// {"Job":"LOGIN","Output":{"ErrorCode":"80001234"}} is added and the loop
					// stops. A non-matching Job or 00000000 lets it continue.
					if (!StringUtil.isNull(trans)) {
						tempjson = new JSONObject();
						tempjson = (JSONObject) parser.parse(output);
						if (trans.equals(tempjson.get("Job"))){
							JSONObject outputjson = new JSONObject();
							outputjson = (JSONObject) tempjson.get("Output");
							if(!"00000000".equals((String) outputjson.get("ErrorCode"))){
								isSuccess = false;
							}

						}
					} 
					
					if (isSuccess) {
						Object parsedJSON = parseJson(output);
						jsonArrayOut.add(parsedJSON);
					} else {
						// a callback request or a failed transaction job ends the run
						Object parsedJSON = parseJson(output);
						jsonArrayOut.add(parsedJSON);
						break;
					}
				
				} catch(Exception e) {
					// A failing item adds an 8000F104 entry and the loop moves on. The message is
					// pasted into the JSON text as is, so if that text does not parse, parseJson
					// adds null.
					e.printStackTrace();
					
					output = "{\n" +
							 "\"Output\": {\n" +
							 "      \"ErrorCode\": \"8000F104\",\n" +
							 "      \"ErrorMessage\": \"" + MultiLang.getErrorMessage("8000F104", errorLang) + "\"\n   }\n" +
							 "}";
					
					Object parsedJSON = parseJson(output);
					
					jsonArrayOut.add(parsedJSON);
					continue;
				}
			} //for end
			
			// With a cipher present, ResultList is the encrypted text of the whole array rather
			// than the array itself.
			if(seed == null) {
				json_output.put("ResultList", jsonArrayOut);
			} else {
				String temp_output = jsonArrayOut.toJSONString();
				String o = seed.enc(temp_output);
				json_output.put("ResultList", o);
			}
			
			json.put("ErrorCode", "00000000");
			json.put("ErrorMessage", "");
			json.put("Result", json_output);
			
			// "S" returns the id so the caller can send it back as SAS_SessinID next time; "E"
			// returns an empty id, and other values leave the key out.
			if("S".equals(dsnc)) {
				json_output.put("SAS_SessinID", sessionId);
			} else if("E".equals(dsnc)) {
				json_output.put("SAS_SessinID", "");
			}
			
		} else {
			json.put("ErrorCode", "8000F104");
			json.put("ErrorMessage", MultiLang.getErrorMessage("8000F104", errorLang));
			json.put("Result", json_output);
		}
		
		// Any Dsnc other than "S", including null, releases and forgets the session. When sas is
		// null, the release throws and is caught, and the remove in finally still runs.
		if(!"S".equals(dsnc)) {
			try{
				sas.release();
			}catch(Exception e){ 
				e.printStackTrace();
			} finally {
				sessions.remove(sessionId);
			}
		}
		
		out = json.toJSONString();

		notifyRunCompleted((int)start, out);
		
		return out;
	}
	
	
	/**
	 * Returns null for text that is not a JSON object or does not parse.
	 */
	private static JSONObject parseJson(String out){
		JSONParser parser = new JSONParser();
		JSONObject job = null;
		try {
			job = (JSONObject) parser.parse(out);
		} catch (Exception e) {
			job = null;
		}
		
		return job;
		
	}
	
	/**
	 * Percent-decodes the Referer, reinterprets its ISO-8859-1 bytes as UTF-8, and keeps only
	 * protocol and host joined by "://", dropping port, path and query. If the URL is malformed,
	 * the decoded text itself is returned.
	 */
	private static String extractBaseUrl(String pReferer) {
		if (StringUtil.isNull(pReferer)) {
			return "";
		}
		String sResult=pReferer.trim();
		String sUrl=null;
		String sBaseURL=null;
		try {
			sUrl=URLDecoder.decode(sResult,"UTF-8");
			sResult=sUrl;
			sResult=new String(sUrl.getBytes("iso-8859-1"),"utf-8");
			if ("".equals(sResult)) {
				return sResult;
			}
			URL url = new URL(sResult);
			sBaseURL = new StringBuffer(url.getProtocol()).append("://").append(url.getHost()).toString();
		} catch (UnsupportedEncodingException | MalformedURLException e) {
			sBaseURL=sResult;
		}
		return sBaseURL;
	}
	
}
