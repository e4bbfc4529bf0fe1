/*
 * Static helpers that each run one remote operation of the TC service on a new background thread
 * and report the outcome through a NormalDataCallbackListener. Every method follows the same path:
 * it fills a HashMap with the local user's password, a time span from Globle_Mode and its own
 * arguments, then wraps that map with the username into the single SOAP property str. It sends the
 * request with Globle.getRemoteInfo, decrypts the reply with the device id, and reads retun_code,
 * retun_msg and, for query methods, data. Query methods turn data into beans with Gson, while
 * command methods pass null as the data. No state is shared between calls, so calls may overlap
 * and finish in any order.
 */
package org.linphone.mode;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.linphone.beans.ApiMode;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.beans.tc.TcCljcBean;
import org.linphone.beans.tc.TcClxxBean;
import org.linphone.beans.tc.TcHmdBean;
import org.linphone.beans.tc.TcHomeBean;
import org.linphone.beans.tc.TcJcrzBean;
import org.linphone.beans.tc.TcSetupBean;
import org.linphone.beans.tc.TcShrzBean;
import org.linphone.beans.tc.TcSrrzBean;
import org.linphone.beans.tc.TcYshBean;
import org.linphone.beans.tc.TcZjsbBean;
import org.linphone.beans.tc.TccDataBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

public class Globle_Tc {

	/**
	 * Fetches one TcHomeBean for the enterprise id qyid. The method returns at once, and the
	 * listener is invoked later on the worker thread started here, never on the caller's thread. A
	 * listener that updates Android views therefore has to post back to the main thread itself.
	 */
	public static void tc_home(final Context context, final String qyid, final NormalDataCallbackListener<TcHomeBean> listener){
		// Each call starts its own Thread. Nothing here queues, limits or cancels these threads,
		// and the Runnable keeps context and listener reachable until the request ends.
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				// The stored password goes into the payload as pwd, while the username is passed
				// separately to getJson below; getLocalUser is read once for each.
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				// timespan is taken when the thread runs, not when tc_home was called, so a thread
				// that starts late sends the later value.
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);

				// The operation name given to SoapObject matches the name passed to getRemoteInfo
				// below. Every method in this class keeps the two strings identical and uses the
				// same namespace URI, and a new method must do the same.
				SoapObject request = new SoapObject("http://LiTianVoip.com/","tc_home");
				// All parameters reach the server as one string property named str, built by
				// Globle_Mode.getJson; no other SOAP property is added to the request.
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					// The blocking network call runs on this worker thread. An IOException from it
					// ends in the fetch-failure callback, and an XmlPullParserException ends in
					// the parse-failure callback.
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"tc_home");
					// The raw reply is replaced by its decrypted form, with PhoneUtils.getDeviceId
					// as the key argument; every later step reads only the decrypted text.
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					// TextUtils.isEmpty is true for both null and the empty string, so either
					// decrypt result goes to the data-error branch without being parsed.
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						// The keys are read exactly as retun_code and retun_msg. getString throws
						// JSONException when a key is absent, which ends in the parse-failure
						// callback instead of a crash.
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						// In this protocol a code of 500 means success, and any other number is
						// passed to onError with the server's message. A code that is not numeric
						// throws NumberFormatException, which reaches the parse-failure branch.
						if(Integer.valueOf(returnCode)==500){
							// data is read with getString even though it holds an object: org.json
							// returns a nested value as its JSON text, and Gson then parses that
							// text again.
							String dataJson = jsonObject.getString("data");
							// Gson maps the data object onto TcHomeBean by field name. A shape
							// mismatch, such as an array where an object is expected, raises
							// JsonSyntaxException, which is caught below as a parse failure.
							TcHomeBean data = new Gson().fromJson(dataJson,TcHomeBean.class);
							// The success callback receives the server's retun_msg together with
							// the bean, so a caller can show the message even on success.
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						// Reached when decryption yields null or an empty string; the message
						// reads as a data error with a request to retry.
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					// Fetch-failure path. Its message asks the user to retry getting the data; the
					// stack trace is only printed and is not rethrown.
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					// Parse-failure path. It covers malformed JSON, a missing key, a non-numeric
					// retun_code and a Gson type mismatch, all with one message about data
					// parsing.
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Queries TcJcrzBean records filtered by qyid, tccid, lx, the range date1 to date2, cph and
	 * num. Every filter goes into the map as the caller gave it, with no checking here.
	 */
	public static void jcrz_lst_20220725(final Context context, final String qyid, final String tccid, final String lx, final String date1, final String date2, final String cph, final String num, final NormalDataCallbackListener<List<TcJcrzBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("lx", lx);
				map.put("date1", date1);
				map.put("date2", date2);
				map.put("cph", cph);
				// num travels as text like the other filters; nothing converts or bounds it before
				// it is sent.
				map.put("num", num);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","jcrz_lst_20220725");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"jcrz_lst_20220725");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						// Integer.valueOf returns an Integer, and comparing it with the int
						// literal unboxes it, so this compares values. Comparing two Integer
						// objects instead would be false for 500, because 500 lies outside the
						// cached range of -128 to 127. For example, a retun_code of "500" reaches
						// onSuccess, "401" reaches onError with retun_msg, and "abc" reaches the
						// parse-failure message.
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							// The anonymous TypeToken subclass keeps the element type
							// List<TcJcrzBean> at runtime, which Gson needs. Passing List.class
							// instead would produce a list of generic maps rather than beans.
							List<TcJcrzBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcJcrzBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Looks up records by a single id, but still expects data to be a JSON array. The result is a
	 * List<TcJcrzBean>, and a plain object in data would fail Gson's list parsing and reach the
	 * parse-failure message.
	 */
	public static void jcrz_20220725(final Context context, final String id, final NormalDataCallbackListener<List<TcJcrzBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				// Only id travels with the credentials; no qyid or tccid filter is added for this
				// operation.
				map.put("id", id);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","jcrz_20220725");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"jcrz_20220725");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							List<TcJcrzBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcJcrzBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Lists TcZjsbBean entries for qyid, tccid and lx. No date range or paging keys are sent, so
	 * the size of the reply is set entirely by the server.
	 */
	public static void zjsb_lst_20220725(final Context context, final String qyid, final String tccid, final String lx, final NormalDataCallbackListener<List<TcZjsbBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("lx", lx);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","zjsb_lst_20220725");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"zjsb_lst_20220725");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							// An empty JSON array in data yields an empty list passed to
							// onSuccess, not an error, so callers must handle zero rows
							// themselves.
							List<TcZjsbBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcZjsbBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Lists TcCljcBean entries for one qyid and tccid pair, using the same decode path as the
	 * other list queries.
	 */
	public static void cljc_lst(final Context context, final String qyid, final String tccid, final NormalDataCallbackListener<List<TcCljcBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","cljc_lst");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"cljc_lst");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							List<TcCljcBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcCljcBean>>(){}.getType());
							// The list is handed over exactly as Gson built it. This class keeps
							// no reference to it, so the listener owns it from here on.
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Command call that sends qyid, tccid, cph and zc and reports only success or failure. The
	 * listener is typed Object because onSuccess always receives null data here.
	 */
	public static void cljc_zc(final Context context, final String qyid, final String tccid, final String cph, final String zc, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("cph", cph);
				map.put("zc", zc);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","cljc_zc");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"cljc_zc");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						// On success no data key is read, so a reply carrying only retun_code and
						// retun_msg is enough.
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					// JsonSyntaxException is absent from this catch because no Gson call happens
					// in this method.
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Sends id together with oldCph and newCph under camel-case keys, unlike the lower-case keys
	 * of most other methods. These key strings are the only way the values are identified in the
	 * payload, so they must stay exactly as written.
	 */
	public static void check_cph(final Context context, final String id, final String oldCph, final String newCph, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("oldCph", oldCph);
				map.put("newCph", newCph);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","check_cph");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"check_cph");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Queries TcSrrzBean rows for qyid and tccid between date1 and date2. The date strings are
	 * neither parsed nor validated here, so their format is whatever the caller supplies.
	 */
	public static void srrz_lst_20220725(final Context context, final String qyid, final String tccid,  final String date1, final String date2, final NormalDataCallbackListener<List<TcSrrzBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("date1", date1);
				map.put("date2", date2);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","srrz_lst_20220725");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"srrz_lst_20220725");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							List<TcSrrzBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcSrrzBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Command keyed by id that sends carno, a key distinct from the cph used by the other methods,
	 * plus bz. The result is success or the server's message, with no data.
	 */
	public static void sdkz_20220725(final Context context, final String id, final String carno, final String bz, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("carno", carno);
				map.put("bz", bz);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","sdkz_20220725");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"sdkz_20220725");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Command with only an id; a successful reply gives the listener the server message and null.
	 */
	public static void sdgz_20220725(final Context context, final String id, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","sdgz_20220725");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"sdgz_20220725");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Updates an entry by id with km, sent as a string. Any numeric check on km is left to the
	 * caller or the server.
	 */
	public static void zjsb_upd(final Context context, final String id, final String km, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("km", km);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","zjsb_upd");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"zjsb_upd");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Returns a list of NormalValueBean rather than a single total. A reply whose data is an
	 * object instead of an array therefore fails in Gson and reaches the parse-failure message.
	 */
	public static void srrz_total(final Context context, final String qyid, final String tccid, final String lx, final NormalDataCallbackListener<List<NormalValueBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				// lx is the only filter besides qyid and tccid; no dates are sent with this total
				// request.
				map.put("lx", lx);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","srrz_total");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"srrz_total");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							List<NormalValueBean> data = new Gson().fromJson(dataJson,new TypeToken<List<NormalValueBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Sends qyid and num, where num is a String. A value like "12" goes out as text, and no range
	 * check happens here.
	 */
	public static void cwsl_upd(final Context context, final String qyid, final String num, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("num", num);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","cwsl_upd");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"cwsl_upd");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Same shape as cwsl_upd but keyed by id rather than qyid, so the caller must pass a record id
	 * here, not an enterprise id.
	 */
	public static void kysl_upd(final Context context, final String id, final String num, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("num", num);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","kysl_upd");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"kysl_upd");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Sends all seven settings values together in one request. Every key is always present in the
	 * payload, even when its value is null or empty, so this method cannot update only some of
	 * them.
	 */
	public static void qtsz_upd(final Context context, final String qyid, final String tccid, final String wcwkz, final String cfjc, final String wjcjlsfkz, final String wjcjljg, final String lskj, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("wcwkz", wcwkz);
				map.put("cfjc", cfjc);
				map.put("wjcjlsfkz", wjcjlsfkz);
				map.put("wjcjljg", wjcjljg);
				map.put("lskj", lskj);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","qtsz_upd");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"qtsz_upd");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Loads a single TcSetupBean for qyid and tccid. The bean class is passed to Gson directly
	 * because no generic type is involved.
	 */
	public static void tc_setup(final Context context, final String qyid, final String tccid, final NormalDataCallbackListener<TcSetupBean> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","tc_setup");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"tc_setup");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							TcSetupBean data = new Gson().fromJson(dataJson,TcSetupBean.class);
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Lists TcClxxBean entries for qyid and tccid, with sfyz forwarded unchanged as an extra
	 * filter.
	 */
	public static void clxx_lst(final Context context, final String qyid, final String tccid, final String sfyz, final NormalDataCallbackListener<List<TcClxxBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("sfyz", sfyz);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","clxx_lst");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"clxx_lst");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							// Bean fields that the server's JSON does not contain are not set by
							// Gson, so callers should expect them to be missing.
							List<TcClxxBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcClxxBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Sends id, line and text in one command. The text is embedded in the JSON payload by getJson,
	 * so any escaping of quotes or special characters depends on that method.
	 */
	public static void led_logo(final Context context, final String id, final String line, final String text, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("line", line);
				map.put("text", text);
				SoapObject request = new SoapObject("http://LiTianVoip.com/","led_logo");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"led_logo");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}
	
	/**
	 * Command with only an id. Like the other command methods it gives no detail about a server
	 * refusal beyond passing retun_msg on.
	 */
	public static void reset_yj(final Context context, final String id, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","reset_yj");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"reset_yj");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Loads one TccDataBean by tccid alone, without qyid, unlike tc_setup, which sends both.
	 */
	public static void tcc_data(final Context context, final String tccid, final NormalDataCallbackListener<TccDataBean> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("tccid", tccid);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","tcc_data");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"tcc_data");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							TccDataBean data = new Gson().fromJson(dataJson,TccDataBean.class);
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Sends qyid, tccid and cph but reads no data from a successful reply. onSuccess gets null, so
	 * only retun_msg reaches the listener.
	 */
	public static void jcrz_cph_last(final Context context, final String qyid, final String tccid, final String cph, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("cph", cph);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","jcrz_cph_last");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"jcrz_cph_last");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Pages through TcShrzBean records filtered by zt, tjr, nr and the range addtime1 to addtime2.
	 * The caller chooses pageNum, while the page size and lx are fixed inside the method.
	 */
	public static void ShrzList(final Context context, final String qyid, final String tccid, final String zt, final String tjr, final String nr, final String addtime1, final String addtime2, final String pageNum, final NormalDataCallbackListener<List<TcShrzBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				// lx is not a parameter of this method; the key is always present in the payload,
				// with an empty string as its value.
				map.put("lx", "");
				map.put("zt", zt);
				map.put("tjr", tjr);
				map.put("nr", nr);
				map.put("addtime1", addtime1);
				map.put("addtime2", addtime2);
				map.put("pageNum", pageNum);
				// The page size is the string "20" in each of the three ShrzList methods. Changing
				// it means editing all three literals, and any paging logic in callers must match.
				map.put("pageSize", "20");

				SoapObject request = new SoapObject("http://LiTianVoip.com/","ShrzList");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"ShrzList");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							List<TcShrzBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcShrzBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Same request keys and paging as ShrzList, but sent to the ShrzList_dsh operation. Only the
	 * operation name differs; the result is still a list of TcShrzBean.
	 */
	public static void ShrzList_dsh(final Context context, final String qyid, final String tccid, final String zt, final String tjr, final String nr, final String addtime1, final String addtime2, final String pageNum, final NormalDataCallbackListener<List<TcShrzBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("lx", "");
				map.put("zt", zt);
				map.put("tjr", tjr);
				map.put("nr", nr);
				map.put("addtime1", addtime1);
				map.put("addtime2", addtime2);
				map.put("pageNum", pageNum);
				map.put("pageSize", "20");

				SoapObject request = new SoapObject("http://LiTianVoip.com/","ShrzList_dsh");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"ShrzList_dsh");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							List<TcShrzBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcShrzBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Same request keys and paging as ShrzList, but the data array is parsed into TcYshBean
	 * instead of TcShrzBean.
	 */
	public static void ShrzList_ysh(final Context context, final String qyid, final String tccid, final String zt, final String tjr, final String nr, final String addtime1, final String addtime2, final String pageNum, final NormalDataCallbackListener<List<TcYshBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("lx", "");
				map.put("zt", zt);
				map.put("tjr", tjr);
				map.put("nr", nr);
				map.put("addtime1", addtime1);
				map.put("addtime2", addtime2);
				map.put("pageNum", pageNum);
				map.put("pageSize", "20");

				SoapObject request = new SoapObject("http://LiTianVoip.com/","ShrzList_ysh");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"ShrzList_ysh");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							List<TcYshBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcYshBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Submits a new record made of text fields and a list of image strings. The whole list becomes
	 * one value under image, so the upload goes out as a single request however many images there
	 * are.
	 */
	public static void AddShrz(final Context context, final String qyid, final String tccid, final String tjr, final String lx, final String nr, final String bz, final String czxm, final String czhm, final String sqyy, final String dqsj, final ArrayList<String> image, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("tjr", tjr);
				map.put("lx", lx);
				map.put("nr", nr);
				map.put("bz", bz);
				map.put("czxm", czxm);
				map.put("czhm", czhm);
				map.put("sqyy", sqyy);
				map.put("dqsj", dqsj);
				// getImgString runs inside run, so its work stays off the caller's thread. It runs
				// before the try block, so a runtime exception it throws produces no callback.
				map.put("image", Globle_Mode.getImgString(context,image));

				SoapObject request = new SoapObject("http://LiTianVoip.com/","AddShrz");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"AddShrz");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Sends the PassShrz operation for one id, and success carries no data. RejectShrz below sends
	 * an identical payload, so only the operation name separates the two requests.
	 */
	public static void PassShrz(final Context context, final String id, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","PassShrz");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"PassShrz");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Sends the RejectShrz operation for one id, with the same payload and callbacks as PassShrz.
	 */
	public static void RejectShrz(final Context context, final String id, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","RejectShrz");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"RejectShrz");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Lists TcHmdBean entries for qyid and tccid, narrowed by cph. How an empty cph is treated is
	 * decided by the server, not here.
	 */
	public static void hmd_lst(final Context context, final String qyid, final String tccid, final String cph, final NormalDataCallbackListener<List<TcHmdBean>> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("cph", cph);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","hmd_lst");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"hmd_lst");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							String dataJson = jsonObject.getString("data");
							List<TcHmdBean> data = new Gson().fromJson(dataJson,new TypeToken<List<TcHmdBean>>(){}.getType());
							listener.onSuccess(returnMsg,data);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Adds an entry from cph and bz under qyid and tccid. Nothing here checks for a duplicate cph,
	 * so any rejection arrives only as retun_msg in onError.
	 */
	public static void hmd_add(final Context context, final String qyid, final String tccid, final String cph, final String bz, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("cph", cph);
				map.put("bz", bz);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","hmd_add");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"hmd_add");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Deletes the entry with the given id, and still sends qyid and tccid alongside it.
	 */
	public static void hmd_del(final Context context, final String qyid, final String tccid, final String id, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("id", id);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","hmd_del");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"hmd_del");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Updates total for one id under qyid and tccid. total is sent as a string, so its formatting,
	 * for example "12.50", is up to the caller.
	 */
	public static void jcrz_total_upd(final Context context, final String qyid, final String tccid, final String id, final String total, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("id", id);
				map.put("total", total);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","jcrz_total_upd");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"jcrz_total_upd");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Sends only the password and the time span, with no other parameters. Success passes null
	 * data, so anything a caller wants from this operation has to come from retun_msg.
	 */
	public static void current_time(final Context context, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject request = new SoapObject("http://LiTianVoip.com/","current_time");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"current_time");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Like AddShrz, packs a list of strings with getImgString, here under the key base64, together
	 * with cph and the jrsj text.
	 */
	public static void cljc_add(final Context context, final String qyid, final String tccid, final String cph, final String jrsj, final ArrayList<String> base64, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("cph", cph);
				map.put("jrsj", jrsj);
				// The list is converted before the request is built, on the worker thread, and it
				// is the only parameter here that is not forwarded as given.
				map.put("base64", Globle_Mode.getImgString(context,base64));

				SoapObject request = new SoapObject("http://LiTianVoip.com/","cljc_add");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"cljc_add");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

	/**
	 * Sends cph, total and cid for one qyid and tccid. Success carries no data back, only the
	 * server message.
	 */
	public static void cljc_out(final Context context, final String qyid, final String tccid, final String cph, final String total, final String cid, final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("qyid", qyid);
				map.put("tccid", tccid);
				map.put("cph", cph);
				map.put("total", total);
				map.put("cid", cid);

				SoapObject request = new SoapObject("http://LiTianVoip.com/","cljc_out");
				request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String jsonStr = Globle.getRemoteInfo(request, ApiMode.TC,"cljc_out");
					jsonStr = AESUtils.decrypt(jsonStr, PhoneUtils.getDeviceId(context));
					if(!TextUtils.isEmpty(jsonStr)){
						JSONObject jsonObject = new JSONObject(jsonStr);
						String returnCode = jsonObject.getString("retun_code");
						String returnMsg = jsonObject.getString("retun_msg");
						// The success test works as in every other method: only a numeric
						// retun_code equal to 500 counts as success, and anything else reaches
						// onError with retun_msg.
						if(Integer.valueOf(returnCode)==500){
							listener.onSuccess(returnMsg,null);
						}else{
							listener.onError(returnMsg);
						}
					}else{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (JSONException | XmlPullParserException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}}
		).start();
	}

}
