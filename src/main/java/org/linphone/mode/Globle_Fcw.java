/*
 * Wraps the property-site web service for the app and holds a few UI helpers: a city name kept in
 * a static field and the "ltFcw" preferences file, a fixed floor list, and ArrayAdapter builders
 * over SpinnerExt items. Each request method starts a new Thread and fills a string map with the
 * local user's password, a timespan and its own fields. That map is packed by Globle_Mode.getJson
 * into the single "str" property of a SoapObject named after the remote method and sent through
 * Globle.getRemoteInfo with ApiMode.FCW. The reply goes through AESUtils.decrypt with the device
 * id and is read as a JSON envelope whose retun_code must equal 500; its data field, when a method
 * expects one, is mapped with Gson or org.json into the listener's type. Failures reach onError as
 * retun_msg or one of three fixed messages, and every callback runs on the worker thread, so
 * callers must move to the UI thread themselves before touching views.
 */
package org.linphone.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.example.ltlinphone.R;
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
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.fcw.CzCsBean;
import org.linphone.beans.fcw.CzCsDetailsBean;
import org.linphone.beans.fcw.CzCsImageBean;
import org.linphone.beans.fcw.DuanKouNumberBean;
import org.linphone.beans.fcw.FcwUserBean;
import org.linphone.beans.fcw.HotCityBean;
import org.linphone.beans.fcw.JianSuoConfigBean;
import org.linphone.beans.fcw.PortSfbzBean;
import org.linphone.beans.fcw.ShuaXinJianGeParameterBean;
import org.linphone.beans.fcw.UserFangYuanBean;
import org.linphone.beans.fcw.XinFangBean;
import org.linphone.beans.fcw.YuYueShuaXinConfigBean;
import org.linphone.beans.fcw_v2.CzcsDetailBean;
import org.linphone.beans.fcw_v2.CzcstjBean;
import org.linphone.beans.fcw_v2.DistanceBean;
import org.linphone.beans.fcw_v2.FcwHomeBean;
import org.linphone.beans.fcw_v2.FcwV2PyBean;
import org.linphone.beans.fcw_v2.FyidBean;
import org.linphone.beans.fcw_v2.FyxqBean;
import org.linphone.beans.fcw_v2.JfRecordBean;
import org.linphone.beans.fcw_v2.JfjgBean;
import org.linphone.beans.fcw_v2.QzqgListBean;
import org.linphone.beans.fcw_v2.ScbCallbackBean;
import org.linphone.beans.fcw_v2.ScbRecordBean;
import org.linphone.beans.fcw_v2.ScbdhBean;
import org.linphone.beans.fcw_v2.ScphoneBean;
import org.linphone.beans.fcw_v2.SsyyBean;
import org.linphone.beans.fcw_v2.TxRecordBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 房产网相关接口
 *
 */
public class Globle_Fcw {
	/********************************************************************/
	/************************ 房产网Mode类 *************************/
	/********************************************************************/
	
	// 保存城市信息的东西
	public static String city = "";
	// 楼层Mode
	public static String[] LC = new String[] { "1层", "2层", "3层", "4层", "5层", "6层",
			"7层", "8层", "9层", "10层", "11层", "12层", "13层", "14层", "15层", "16层",
			"17层", "18层", "19层", "20层", "20层以上", "储藏间", "地下室车位", "平卧", "整栋楼", "不限" };
	/**
	 * Category codes kept as fixed strings: the LB_ set is lower case and the TYPE_ set is upper
	 * case, so a value from one set matches the other only in a case-insensitive comparison, and
	 * LB_XF does not follow the pattern of its neighbours.
	 */
	public static final String LB_CZ = "cz";
	public static final String LB_CS = "cs";
	public static final String LB_XF = "newpan";
	public static final String TYPE_CZ = "CZ";
	public static final String TYPE_XF = "XF";
	public static final String TYPE_CS = "CS";
	/********************************************************************/
	/************************ 房产网Ui类 *************************/
	/********************************************************************/

	/**
	 * 获取本地保存的城市，不以“市”结尾时补上
	 */
	public static String getLocalCityStrs(Context context) {
		// Reads through two levels: the static city cache first, and only when that is null or
		// empty the "ltFcw" preferences file, whose "ltFcwCity" key falls back to the built-in
		// default city when it has never been written.
		String string;
		if (TextUtils.isEmpty(city)) {
			string = context.getSharedPreferences("ltFcw", Context.MODE_PRIVATE)
					.getString("ltFcwCity", "泉州市");
		} else {
			// A non-empty cached value wins even if the preference was changed elsewhere, because
			// setLocalCityStrs is the only place shown that keeps the two in step.
			string = city;
		}
		// Appends the city suffix only to a non-empty name that lacks it: a stored "厦门" comes back
		// as "厦门市", while "泉州市" is returned unchanged. An empty stored value stays empty; after
		// setLocalCityStrs(null) the key exists holding "", so the default is not used and "" is
		// returned.
		return !string.equals("") && !string.endsWith("市") ? string + "市"
				: string;
	}

	/**
	 * 保存城市
	 */
	public static boolean setLocalCityStrs(Context context, String city) {
		// A null city is turned into the empty string before it is written, so both the preference
		// and the cache end up holding "" rather than null; the null put into the static field
		// here is replaced by "" at the end of the method.
		if (city == null) {
			city = "";
			Globle_Fcw.city = null;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"ltFcw", Context.MODE_PRIVATE).edit();
		// The same key read by getLocalCityStrs; any other key name would leave the getter
		// returning the default city.
		editor.putString("ltFcwCity", city);
		// commit() writes synchronously on the calling thread; its boolean outcome is not checked,
		// and the method reports true regardless.
		editor.commit();
		// Updating the cache after the write means later getLocalCityStrs calls return this value
		// without reading preferences, unless the value is empty.
		Globle_Fcw.city = city;
		return true;
	}

	/**
	 * 楼层下拉列表
	 */
	public static ArrayAdapter<SpinnerExt> getSpinnerLcList(Context context) {
		// Builds one SpinnerExt per LC entry with the same string as text and value, so adapter
		// positions match LC indexes: position 0 is "1层", position 20 is "20层以上" and the last
		// position is "不限".
		List<SpinnerExt> list = new ArrayList<SpinnerExt>();
		for (String s : LC) {
			list.add(new SpinnerExt(s, s));
		}
		ArrayAdapter<SpinnerExt> adapter = new ArrayAdapter<SpinnerExt>(
				context, R.layout.lcspinner_bg, list);
		// The closed spinner uses lcspinner_bg and the open list uses lcmyspinner_dropdown; every
		// adapter builder in this group shares that dropdown layout and differs only in the
		// closed-state layout.
		adapter.setDropDownViewResource(R.layout.lcmyspinner_dropdown);
		return adapter;
	}

	/**
	 * 带“请选择”首项的下拉列表
	 */
	public static ArrayAdapter<SpinnerExt> getSpinnerAdapterStyleNormal(
			Context context, String[] ss) {
		List<SpinnerExt> list = new ArrayList<SpinnerExt>();
		// The placeholder from R.string.qingxuanze is added only when ss is non-null, so a null
		// array gives an empty adapter with no placeholder, while an array of three strings gives
		// four items with ss[0] at position 1.
		if (ss != null) {
			// The placeholder uses the same resource string as value and text, so passing that
			// string to SetValue selects position 0.
			list.add(new SpinnerExt(context.getString(R.string.qingxuanze),
					context.getString(R.string.qingxuanze)));
			for (String s : ss) {
				list.add(new SpinnerExt(s, s));
			}
		}
		ArrayAdapter<SpinnerExt> adapter = new ArrayAdapter<SpinnerExt>(
				context, R.layout.spinner_bg, list);
		adapter.setDropDownViewResource(R.layout.lcmyspinner_dropdown);
		return adapter;
	}

	/**
	 * 按值选中下拉项
	 */
	public static void SetValue(Spinner spinner, String s) {
		// Expects an ArrayAdapter whose items are SpinnerExt; an adapter built by
		// getSpinnerAdapter2 holds NormalValueBean items, and the cast in the loop would throw
		// ClassCastException on it.
		ArrayAdapter<?> adapter = (ArrayAdapter<?>) spinner.getAdapter();
		// Linear scan that stops at the first item whose value equals s ignoring case; when
		// nothing matches, or s is null, the spinner keeps its current selection.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((SpinnerExt) adapter.getItem(i)).getValue().equalsIgnoreCase(s)) {
				spinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * 价格单位下拉列表
	 */
	public static ArrayAdapter<SpinnerExt> getSpinnerJgdwList(Context context,
			String[] ss) {
		List<SpinnerExt> list = new ArrayList<SpinnerExt>();
		// Unlike getSpinnerAdapterStyleNormal, no placeholder is added, so ss[i] sits at position
		// i; a null array gives an empty adapter.
		if (ss != null) {
			for (String s : ss) {
				list.add(new SpinnerExt(s, s));
			}
		}
		ArrayAdapter<SpinnerExt> adapter = new ArrayAdapter<SpinnerExt>(
				context, R.layout.lcspinner_bg, list);
		adapter.setDropDownViewResource(R.layout.lcmyspinner_dropdown);
		return adapter;
	}

	/**
	 * Items pair by index, with values passed first and texts second to SpinnerExt. values must be at
	 * least as long as texts, or get(i) throws IndexOutOfBoundsException.
	 */
	public static ArrayAdapter<SpinnerExt> getSpinnerAdapter(Context context,
			ArrayList<String> texts, ArrayList<String> values) {
		List<SpinnerExt> items = new ArrayList<SpinnerExt>();
		// The loop runs over texts, so extra entries in values are ignored: texts [a, b] with
		// values [1, 2, 3] give two items, (1, a) and (2, b).
		for (int i = 0; i < texts.size(); i++) {
			items.add(new SpinnerExt(values.get(i), texts.get(i)));
		}
		ArrayAdapter<SpinnerExt> adapter = new ArrayAdapter<SpinnerExt>(
				context, R.layout.spinner_bg, items);
		adapter.setDropDownViewResource(R.layout.lcmyspinner_dropdown);
		return adapter;
	}

	public static ArrayAdapter<SpinnerExt> getSpinnerAdapter(Context context,
			Map<String, String> map) {
		List<SpinnerExt> list = new ArrayList<SpinnerExt>();
		// Map keys become the display texts and map values the stored values, so texts are unique
		// while values may repeat; item order follows the map's key iteration, which for a HashMap
		// is not guaranteed to be insertion order.
		for (String text : map.keySet()) {
			String value = map.get(text);
			list.add(new SpinnerExt(value, text));
		}
		ArrayAdapter<SpinnerExt> adapter = new ArrayAdapter<SpinnerExt>(
				context, R.layout.lcspinner_bg, list);
		adapter.setDropDownViewResource(R.layout.lcmyspinner_dropdown);
		return adapter;
	}

	public static ArrayAdapter<NormalValueBean> getSpinnerAdapter2(
			Context context, List<NormalValueBean> list) {
		// Wraps the caller's list with no placeholder and no conversion; each row shows the bean's
		// toString(), as ArrayAdapter does by default.
		ArrayAdapter<NormalValueBean> adapter = new ArrayAdapter<NormalValueBean>(
				context, R.layout.lcspinner_bg, list);
		adapter.setDropDownViewResource(R.layout.lcmyspinner_dropdown);
		return adapter;
	}
	
	/********************************************************************/
	/************************ 房产网Api类 *************************/
	/********************************************************************/
	
	/**
	 * 获取热门城市数据
	 */
	public static void HotCity(final Context context,
			final NormalDataCallbackListener<List<HotCityBean>> listener) {
		// Runs the whole request on a fresh, unpooled thread and returns at once; nothing is
		// handed back that could cancel it, so the listener may be called after the calling screen
		// has closed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every request map starts with these two entries, pwd from the locally stored
				// user and a timespan from Globle_Mode.getTimeSpan(); this endpoint sends nothing
				// else.
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject so = new SoapObject("http://service.example/", "HotCity");
				// The map and the stored username are combined by Globle_Mode.getJson into the one
				// "str" argument, so the remote method receives a single string rather than one
				// SOAP property per field.
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					// The method name appears both in the SoapObject and here, so renaming an
					// endpoint means changing both strings together.
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"HotCity");
					// The raw reply is passed through AESUtils.decrypt with this device's id
					// before any parsing; every call below repeats this step.
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					// TextUtils.isEmpty treats both a null and an empty decrypt result as a data
					// error, before any JSON parsing is tried.
					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						// getString throws JSONException when either envelope key is missing,
						// which lands in the parse-failure branch; Android's JSONObject also
						// coerces non-string values, so a numeric retun_code still reads as text.
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						// A code of 500 is the success case in this API; a non-numeric code throws
						// NumberFormatException and is reported as a parse failure, while any
						// other number sends retun_msg to onError.
						if (Integer.valueOf(retun_code) == 500) {
							// data may hold a nested JSON array; getString returns its JSON text,
							// which Gson then parses into the list type below.
							String data = json.getString("data");

							List<HotCityBean> beans = new Gson()
									.fromJson(
											data,
											new TypeToken<List<HotCityBean>>() {
											}.getType());
							// Here the whole decrypted reply, not retun_msg, is the first callback
							// argument, followed by the parsed list.
							listener.onSuccess(result, beans);
						} else {
							// The server's own message is forwarded untouched, so what the user
							// sees for a rejected call is whatever text the server put in
							// retun_msg.
							listener.onError(retun_msg);
						}
					} else {
						// Reached only when decryption yields nothing; this message differs from
						// the two catch messages, so the three cases can be told apart on screen.
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 修改自己信息
	 */
	public static void fcwxxxg(final Context context, final String name,
			final String corporation, final String add, final String tel,
			final String handset, final String email, final String introduce,
			final NormalDataCallbackListener<Object> listener) {
		// Sends seven profile fields under keys that match the parameter names; each value is put
		// into the map as passed, null included, and it is up to Globle_Mode.getJson how such
		// values are encoded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("name", name);
				map.put("corporation", corporation);
				map.put("add", add);
				map.put("tel", tel);
				map.put("handset", handset);
				map.put("email", email);
				map.put("introduce", introduce);

				SoapObject so = new SoapObject("http://service.example/", "fcwxxxg");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fcwxxxg");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							// No data is parsed on success: the listener gets retun_msg and a null
							// object, and because no Gson call is made the catch list below leaves
							// out JsonSyntaxException.
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 端口列表
	 */
	public static void PortList(
			final Context context,
			final NormalDataCallbackListener<List<DuanKouNumberBean>> listener) {
		// Carries only the shared pwd and timespan pair; the reply's data array becomes a list of
		// DuanKouNumberBean.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject so = new SoapObject("http://service.example/", "PortList");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"PortList");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = json.getString("data");

							List<DuanKouNumberBean> beans = new Gson()
									.fromJson(
											data,
											new TypeToken<List<DuanKouNumberBean>>() {
											}.getType());
							// As in HotCity, the full decrypted reply is the first callback
							// argument, so a caller that wants the server text must read retun_msg
							// out of it.
							listener.onSuccess(result, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 查询端口收费标准
	 */
	public static void PortSfbz(final Context context, final String port,
			final String xfmonth,
			final NormalDataCallbackListener<PortSfbzBean> listener) {
		// Looks up the charge for one port over a number of months; port and xfmonth are strings
		// sent without checks, so an empty or non-numeric month reaches the server unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("port", port);
				// The month count goes out under "xfmonth" here, while FcwXf sends its count as
				// "month"; the two payloads are not interchangeable.
				map.put("xfmonth", xfmonth);

				SoapObject so = new SoapObject("http://service.example/", "PortSfbz");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"PortSfbz");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = json.getString("data");

							// data is mapped to a single PortSfbzBean, so a reply whose data is an
							// array raises JsonSyntaxException and is reported as a parse failure.
							PortSfbzBean bean = new Gson().fromJson(data,
									PortSfbzBean.class);
							listener.onSuccess(result, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 续费接口
	 */
	public static void FcwXf(final Context context, final String port,
			final String month,
			final NormalDataCallbackListener<Object> listener) {
		// Renewal of a port for a given month count; only the message comes back, and nothing
		// about the new term is parsed here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("port", port);
				map.put("month", month);

				SoapObject so = new SoapObject("http://service.example/", "FcwXf");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"FcwXf");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							// Success passes retun_msg with null data; a caller that needs the
							// updated state has to ask for it again, for example through PortList
							// or PortSfbz.
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 猜你喜欢房源列表
	 */
	public static void CaiNiXh(final Context context, final String city,
			final String PageSize, final String PageIndex,
			final NormalDataCallbackListener<List<CzCsBean>> listener) {
		// Paged list; PageSize and PageIndex are forwarded as strings and this method computes
		// nothing from them. The city parameter shadows the static city field, so the argument is
		// sent, not the cached value.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("city", city);
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex);

				SoapObject so = new SoapObject("http://service.example/", "CaiNiXh");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"CaiNiXh");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = json.getString("data");

							// Rows are CzCsBean, the same type AqfyList produces, so both lists
							// can feed the same adapters.
							List<CzCsBean> beans = new Gson()
									.fromJson(
											data,
											new TypeToken<List<CzCsBean>>() {
											}.getType());
							listener.onSuccess(result, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 会员升级
	 */
	public static void fcwhysj(final Context context, final String Sfzj,
			final NormalDataCallbackListener<Object> listener) {
		// Single-field upgrade request sending Sfzj under a key with the same capitalisation;
		// success passes retun_msg with null data.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("Sfzj", Sfzj);

				SoapObject so = new SoapObject("http://service.example/", "fcwhysj");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fcwhysj");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 房产网登录，返回房产网用户信息
	 */
	public static void fcwlogin(final Context context,
			final NormalDataCallbackListener<FcwUserBean> listener) {
		// Sends only the shared pair plus the username packed by getJson; the returned FcwUserBean
		// is handed to the listener and not stored in this class, so any caching is up to the
		// caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject so = new SoapObject("http://service.example/", "fcwlogin");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fcwlogin");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = json.getString("data");

							FcwUserBean bean = new Gson().fromJson(data,
									FcwUserBean.class);
							// The full decrypted reply goes out beside the bean, which gives the
							// caller the raw envelope as well as the mapped user.
							listener.onSuccess(result, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 删除图片
	 */
	public static void delimg(final Context context, final String id,
			final NormalDataCallbackListener<Object> listener) {
		// Deletes one image by id; the id string is sent without checks and only a message comes
		// back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "delimg");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"delimg");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 房源上架/下架
	 */
	public static void fysjxj(final Context context, final String lb,
			final String id,
			final NormalDataCallbackListener<Object> listener) {
		// Changes a listing's shelf state for the pair lb and id; fydel sends the same two fields,
		// so the two calls differ only in the remote method name.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lb", lb);
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "fysjxj");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fysjxj");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 删除房源
	 */
	public static void fydel(final Context context, final String lb,
			final String id,
			final NormalDataCallbackListener<Object> listener) {
		// Same payload as fysjxj, sent to fydel; on success the listener gets retun_msg and null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lb", lb);
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "fydel");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fydel");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 上传房源图片
	 */
	public static void fyfbupload(final Context context, final String lb,
			final String id, final ArrayList<String> strbaser64,
			final NormalDataCallbackListener<Object> listener) {
		// Uploads images for the listing lb/id; the whole list is folded by
		// Globle_Mode.getImgString into the single strbaser64 value, so the key is present even
		// when the list is empty.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lb", lb);
				map.put("id", id);
				map.put("strbaser64",
						Globle_Mode.getImgString(context, strbaser64));

				SoapObject so = new SoapObject("http://service.example/",
						"fyfbupload");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyfbupload");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							// No id or image data is parsed from the reply; the caller learns only
							// whether the upload was accepted.
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 我的房源列表
	 */
	public static void Myfy(final Context context, final String lb,
			final NormalDataCallbackListener<List<UserFangYuanBean>> listener) {
		// The caller's own listings for category lb; unlike most list calls here, success passes
		// retun_msg rather than the full reply as the first argument.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lb", lb);

				SoapObject so = new SoapObject("http://service.example/", "Myfy");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"Myfy");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = json.getString("data");

							List<UserFangYuanBean> beans = new Gson()
									.fromJson(
											data,
											new TypeToken<List<UserFangYuanBean>>() {
											}.getType());
							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 修改房源价格
	 */
	public static void fyedit_v2(final Context context, final String id,
			final String jg, final NormalDataCallbackListener<Object> listener) {
		// Price-only edit sending id and jg; fyedit, by contrast, resends every field of the
		// listing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("jg", jg);

				SoapObject so = new SoapObject("http://service.example/",
						"fyedit_v2");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyedit_v2");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 修改房源
	 */
	public static void fyedit(final Context context, final String id,
			final String lb, final String lx, final String UserName,
			final String fw, final String xq, final String ld,
			final String fh, final String hx, final String zcc,
			final String szc, final String mj, final String jg,
			final String jgdw, final String zhb, final String zhj,
			final String lxr, final String lxdh, final String memo,
			final String yea, final String sex, final String imgid,
			final String title, final String fypz, final String jd,
			final String tg, final NormalDataCallbackListener<Object> listener) {
		// The Runnable is built first and started at the end, which behaves the same as the inline
		// new Thread form used elsewhere in this class.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				// id picks the listing being replaced; unlike fyfbadd this request carries no city
				// and no jf field.
				map.put("id", id);
				map.put("lb", lb);
				map.put("lx", lx);
				// Several keys differ from the parameter names: UserName goes out as "username",
				// hx as "tx", lxr as "name", lxdh as "phone" and memo as "meno"; client and server
				// must keep these spellings in step.
				map.put("username", UserName);
				map.put("fw", fw);
				map.put("xq", xq);
				map.put("ld", ld);
				map.put("fh", fh);
				map.put("tx", hx);
				map.put("zcc", zcc);
				map.put("szc", szc);
				map.put("mj", mj);
				map.put("jg", jg);
				map.put("jgdw", jgdw);
				map.put("zhb", zhb);
				map.put("zhj", zhj);
				map.put("name", lxr);
				map.put("phone", lxdh);
				map.put("meno", memo);
				map.put("yea", yea);
				map.put("sex", sex);
				map.put("imgid", imgid);
				map.put("title", title);
				map.put("fypz", fypz);
				map.put("jd", jd);
				map.put("tg", tg);

				SoapObject so = new SoapObject("http://service.example/", "fyedit");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyedit");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							// Success sends only retun_msg and null; the edited listing is not
							// echoed back, so a screen showing it has to reload.
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		};

		new Thread(runnable).start();
	}

	/**
	 * 发布房源，成功时返回房源id
	 */
	public static void fyfbadd(final Context context, final String city,
			final String lb, final String lx, final String UserName,
			final String fw, final String xq, final String ld,
			final String fh, final String hx, final String zcc,
			final String szc, final String mj, final String jg,
			final String jgdw, final String zhb, final String zhj,
			final String lxr, final String lxdh, final String memo,
			final String yea, final String sex, final String imgid,
			final String title, final String fypz, final String jd,
			final String jf, final String tg,
			final NormalDataCallbackListener<String> listener) {
		// Uses the same field set as fyedit plus city and jf, and has no id, because the id comes
		// back in the reply.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				// The city argument shadows the static cache, so whatever the caller passes, not
				// getLocalCityStrs, decides the listing's city.
				map.put("city", city);
				map.put("lb", lb);
				map.put("lx", lx);
				map.put("username", UserName);
				map.put("fw", fw);
				map.put("xq", xq);
				map.put("ld", ld);
				map.put("fh", fh);
				// Same renames as fyedit: hx is sent as "tx", lxr as "name", lxdh as "phone", memo
				// as "meno" and UserName as "username".
				map.put("tx", hx);
				map.put("zcc", zcc);
				map.put("szc", szc);
				map.put("mj", mj);
				map.put("jg", jg);
				map.put("jgdw", jgdw);
				map.put("zhb", zhb);
				map.put("zhj", zhj);
				map.put("name", lxr);
				map.put("phone", lxdh);
				map.put("meno", memo);
				map.put("yea", yea);
				map.put("sex", sex);
				map.put("imgid", imgid);
				map.put("title", title);
				map.put("fypz", fypz);
				map.put("jd", jd);
				map.put("jf", jf);
				map.put("tg", tg);

				SoapObject so = new SoapObject("http://service.example/", "fyfbadd");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyfbadd");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = json.getString("data");

							// data is read as a FyidBean and only its id reaches the listener, so
							// the callback's String is the listing id, with retun_msg as the
							// message; that id is what fyfbupload needs next.
							FyidBean beans = new Gson().fromJson(data,
									FyidBean.class);
							listener.onSuccess(retun_msg, beans.getId());
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * 房源列表，json 参数以 Base64 编码上传
	 */
	public static void czcslist(final Context context, final String num,
			final String xq, final String lx, final String id,
			final String jl, final String json,
			final NormalDataCallbackListener<FcwV2PyBean> listener) {
		// List query filtered by num, xq, lx, id and jl plus a free-form json string; the envelope
		// variable here is temp, since json already names the parameter.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("num", num);
				map.put("xq", xq);
				map.put("lx", lx);
				map.put("id", id);
				map.put("jl", jl);
				// The json argument must be non-null; it is encoded with Base64.DEFAULT, which
				// wraps long output and ends with a newline, so "{}" is sent as "e30=" followed by
				// a newline. getBytes() uses the platform charset, which is UTF-8 on Android.
				map.put("json",
						Base64.encodeToString(json.getBytes(), Base64.DEFAULT));

				SoapObject so = new SoapObject("http://service.example/", "czcslist");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"czcslist");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							// data is one FcwV2PyBean object rather than a list, so paging
							// details, if any, live inside that bean.
							FcwV2PyBean bean = new Gson().fromJson(data,
									FcwV2PyBean.class);
							listener.onSuccess(result, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 出租出售房源详情
	 */
	public static void czcsinfo(final Context context, final String id,
			final NormalDataCallbackListener<CzcsDetailBean> listener) {
		// Detail for one listing by id, mapped to the fcw_v2 CzcsDetailBean, not the older
		// CzCsDetailsBean that AqfyDetail returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "czcsinfo");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"czcsinfo");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							CzcsDetailBean bean = new Gson().fromJson(data,
									CzcsDetailBean.class);
							listener.onSuccess(result, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 检索价格、户型等配置
	 */
	public static void SearchJgHx(final Context context, final String lx,
			final String city,
			final NormalDataCallbackListener<JianSuoConfigBean> listener) {
		// Search options for type lx in a city; the city parameter shadows the static field, so
		// the cached city is not read here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lx", lx);
				map.put("city", city);

				SoapObject so = new SoapObject("http://service.example/", "SearchJgHx");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"SearchJgHx");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							// Eight option fields are read from the envelope itself, beside
							// retun_code, not from data; if any one is missing getString throws
							// and the call reports a parse failure with no partial bean.
							String zxbz = temp.getString("zxbz");
							String jg = temp.getString("jg");
							String hx = temp.getString("hx");
							String fypz = temp.getString("fypz");
							String jgdw = temp.getString("jgdw");
							String month = temp.getString("month");
							String lc = temp.getString("lc");
							String ckjf = temp.getString("ckjf");
							String data = temp.getString("data");

							// Only data, the area list, goes through Gson, as
							// JianSuoConfigBean.QyBean items.
							List<JianSuoConfigBean.QyBean> beans = new Gson().fromJson(data,
									new TypeToken<List<JianSuoConfigBean.QyBean>>() {
									}.getType());

							// The result bean is assembled by hand from the eight strings and the
							// area list; the full decrypted reply is still the callback's first
							// argument.
							JianSuoConfigBean bean = new JianSuoConfigBean();
							bean.setZxbz(zxbz);
							bean.setJg(jg);
							bean.setHx(hx);
							bean.setFypz(fypz);
							bean.setJgdw(jgdw);
							bean.setQy(beans);
							bean.setMonth(month);
							bean.setLc(lc);
							bean.setCkjf(ckjf);

							listener.onSuccess(result, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 新房列表查询
	 */
	public static void NewpanList(final Context context, final String city,
			final String name, final String qy, final String zlhx,
			final String jg, final String tuijian, final String PageSize,
			final String PageIndex,
			final NormalDataCallbackListener<List<XinFangBean>> listener) {
		// New-development list filtered by city, name, qy, zlhx, jg and tuijian and paged by
		// PageSize and PageIndex; every filter key is put in the map with whatever value the
		// caller passed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("city", city);
				map.put("name", name);
				map.put("qy", qy);
				map.put("zlhx", zlhx);
				map.put("jg", jg);
				map.put("tuijian", tuijian);
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex);

				SoapObject so = new SoapObject("http://service.example/",
						"NewpanList");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"NewpanList");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");
							// Each row is a XinFangBean, the same type NewpanDetail returns for a
							// single item.
							List<XinFangBean> beans = new Gson()
									.fromJson(
											data,
											new TypeToken<List<XinFangBean>>() {
											}.getType());

							listener.onSuccess(result, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 新房列表详细
	 */
	public static void NewpanDetail(final Context context, final String id,
			final NormalDataCallbackListener<XinFangBean> listener) {
		// Detail of one new development by id; data becomes one XinFangBean and the full reply is
		// the first callback argument.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/",
						"NewpanDetail");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"NewpanDetail");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");
							XinFangBean bean = new Gson().fromJson(data,
									XinFangBean.class);

							listener.onSuccess(result, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 新房列表详细图片列表
	 */
	public static void NewpanImg(final Context context, final String WBBH,
			final String IMGLX,
			final NormalDataCallbackListener<List<CzCsImageBean>> listener) {
		// Image list requested with WBBH and IMGLX, sent under those upper-case keys; rows are
		// CzCsImageBean, shared with AqfyImg.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("WBBH", WBBH);
				map.put("IMGLX", IMGLX);

				SoapObject so = new SoapObject("http://service.example/",
						"NewpanImg");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"NewpanImg");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");
							List<CzCsImageBean> beans = new Gson()
									.fromJson(
											data,
											new TypeToken<List<CzCsImageBean>>() {
											}.getType());

							listener.onSuccess(result, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 二手房列表详细图片列表
	 */
	public static void AqfyImg(
			final Context context,
			final String lbtype,
			final String id,
			final NormalDataCallbackListener<List<CzCsImageBean>> listener) {
		// Images for one resale or rental listing addressed by lbtype and id, returned as the same
		// CzCsImageBean rows NewpanImg gives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lbtype", lbtype);
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "AqfyImg");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"AqfyImg");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");
							List<CzCsImageBean> beans = new Gson()
									.fromJson(
											data,
											new TypeToken<List<CzCsImageBean>>() {
											}.getType());

							listener.onSuccess(result, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 二手房出租列表详细
	 */
	public static void AqfyDetail(final Context context, final String lbtype,
			final String id,
			final NormalDataCallbackListener<CzCsDetailsBean> listener) {
		// Detail for the listing lbtype/id, mapped to the older CzCsDetailsBean rather than
		// czcsinfo's CzcsDetailBean.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lbtype", lbtype);
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/",
						"AqfyDetail");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"AqfyDetail");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");
							CzCsDetailsBean bean = new Gson().fromJson(data,
									CzCsDetailsBean.class);

							listener.onSuccess(result, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 二手房出租列表
	 */
	public static void AqfyList(final Context context, final String city,
			final String lbName, final String xq, final String fw,
			final String tx, final String jg, final String tuijian,
			final String title, final String lx, final String PageSize,
			final String PageIndex,
			final NormalDataCallbackListener<List<CzCsBean>> listener) {
		// Eleven filter and paging fields go out under their parameter names, including lbName
		// with its capital N; the city argument shadows the static cache.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("city", city);
				map.put("lbName", lbName);
				map.put("xq", xq);
				map.put("fw", fw);
				map.put("tx", tx);
				map.put("jg", jg);
				map.put("tuijian", tuijian);
				map.put("title", title);
				map.put("lx", lx);
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex);

				SoapObject so = new SoapObject("http://service.example/", "AqfyList");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"AqfyList");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							// Rows are CzCsBean, as in CaiNiXh, and the full reply is the first
							// callback argument.
							List<CzCsBean> beans = new Gson().fromJson(data,
									new TypeToken<List<CzCsBean>>() {
									}.getType());
							listener.onSuccess(result, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 详细---->二手房出售联系方式
	 */
	public static void scphone(
			final Context context,
			final String fybh,
			final NormalDataCallbackListener<ScphoneBean> listener) {
		// Contact lookup for listing number fybh; the reply data is one ScphoneBean.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("fybh", fybh);

				SoapObject so = new SoapObject("http://service.example/", "scphone");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"scphone");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							ScphoneBean bean = new Gson().fromJson(data,
									ScphoneBean.class);
							// The success message comes from the bean's own getMsg(), not from the
							// envelope's retun_msg; bddh does the same.
							listener.onSuccess(bean.getMsg(), bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 详细---->申诉添加
	 */
	public static void shensu_add(final Context context, final String czcsid,
			final String bz,
			final NormalDataCallbackListener<Object> listener) {
		// Files an appeal for czcsid with remark bz; fyss is a separate appeal call with a
		// different field set (id, ssid, ssms).
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("czcsid", czcsid);
				map.put("bz", bz);

				SoapObject so = new SoapObject("http://service.example/",
						"shensu_add");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"shensu_add");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							// Only the message comes back; no appeal id is parsed from the reply.
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 详细---->房源收藏添加
	 */
	public static void fyscadd(final Context context, final String id,
			final NormalDataCallbackListener<Object> listener) {
		// Adds listing id to favourites; fyscdel sends the identical one-field payload to a
		// different remote method.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "fyscadd");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyscadd");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 房源收藏删除
	 */
	public static void fyscdel(final Context context, final String id,
			final NormalDataCallbackListener<Object> listener) {
		// Removes listing id from favourites with the same payload shape as fyscadd; success
		// passes retun_msg and null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "fyscdel");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyscdel");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 申诉原因
	 */
	public static void ssyy(final Context context,
			final NormalDataCallbackListener<SsyyBean> listener) {
		// Fetches appeal reasons with no extra fields; data maps to one SsyyBean object rather
		// than a list, and retun_msg is the first callback argument.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject so = new SoapObject("http://service.example/", "ssyy");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"ssyy");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							SsyyBean bean = new Gson().fromJson(data,
									SsyyBean.class);
							listener.onSuccess(retun_msg, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 房源申诉
	 */
	public static void fyss(final Context context, final String id,
			final String ssid, final String ssms,
			final NormalDataCallbackListener<Object> listener) {
		// Sends id, ssid and ssms as given; only the message comes back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("ssid", ssid);
				map.put("ssms", ssms);

				SoapObject so = new SoapObject("http://service.example/", "fyss");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyss");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 积分价格列表
	 */
	public static void jfjg(
			final Context context,
			final NormalDataCallbackListener<List<JfjgBean>> listener) {
		// Points price list; data is parsed as a JSON array of JfjgBean, so an object-shaped data
		// fails as a parse error.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject so = new SoapObject("http://service.example/", "jfjg");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"jfjg");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							List<JfjgBean> beans = new Gson().fromJson(data,
									new TypeToken<List<JfjgBean>>() {
									}.getType());

							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 积分记录
	 */
	public static void jflist(
			final Context context,
			final String lx,
			final NormalDataCallbackListener<List<JfRecordBean>> listener) {
		// Points history filtered by lx; rows are JfRecordBean and retun_msg is the message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lx", lx);

				SoapObject so = new SoapObject("http://service.example/", "jflist");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"jflist");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							List<JfRecordBean> records = new Gson().fromJson(
									data,
									new TypeToken<List<JfRecordBean>>() {
									}.getType());

							listener.onSuccess(retun_msg, records);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 购买积分
	 */
	public static void gmjf(final Context context, final String id,
			final NormalDataCallbackListener<Object> listener) {
		// Buys the points option id; nothing is read from data, so anything the server returns
		// beyond the envelope is dropped.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "gmjf");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"gmjf");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 拨打电话，返回联系方式
	 */
	public static void bddh(
			final Context context,
			final String fybh,
			final NormalDataCallbackListener<ScphoneBean> listener) {
		// Same request and reply handling as scphone, against the bddh method; the message again
		// comes from the bean's getMsg().
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("fybh", fybh);

				SoapObject so = new SoapObject("http://service.example/", "bddh");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"bddh");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							ScphoneBean bean = new Gson().fromJson(data,
									ScphoneBean.class);

							listener.onSuccess(bean.getMsg(), bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 按类型、价格、户型、地区查询积分，返回原始 JSON
	 */
	public static void jgjf(
			final Context context,
			final String lx,
			final String jg,
			final String hx,
			final String dq,
			final NormalDataCallbackListener<JSONObject> listener) {
		// Points cost lookup by lx, jg, hx and dq; instead of Gson, data is rebuilt as a
		// JSONObject and handed over untyped, leaving field access to the listener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lx", lx);
				map.put("jg", jg);
				map.put("hx", hx);
				map.put("dq", dq);

				SoapObject so = new SoapObject("http://service.example/", "jgjf");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"jgjf");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");
							// new JSONObject(data) needs data to be an object; an array or plain
							// text throws JSONException and becomes the parse-failure message, and
							// as Gson is not used JsonSyntaxException is absent from the catch.
							JSONObject beans = new JSONObject(data);

							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取兑换信息
	 */
	public static void scbdh(
			final Context context,
			final NormalDataCallbackListener<ScbdhBean> listener) {
		// Exchange info with no parameters beyond the shared pair; data maps to one ScbdhBean.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject so = new SoapObject("http://service.example/", "scbdh");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"scbdh");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							ScbdhBean bean = new Gson().fromJson(data,
									ScbdhBean.class);

							listener.onSuccess(retun_msg, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 提现申请
	 */
	public static void txsq(final Context context, final String txje,
			final String txzh,
			final NormalDataCallbackListener<ScbCallbackBean> listener) {
		// Withdrawal request with amount txje and account txzh, both sent as given; the reply's
		// data becomes a ScbCallbackBean, the same type dhjf returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("txje", txje);
				map.put("txzh", txzh);

				SoapObject so = new SoapObject("http://service.example/", "txsq");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"txsq");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							ScbCallbackBean bean = new Gson().fromJson(data,
									ScbCallbackBean.class);

							listener.onSuccess(retun_msg, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 兑换积分
	 */
	public static void dhjf(
			final Context context,
			final String dhje,
			final NormalDataCallbackListener<ScbCallbackBean> listener) {
		// Exchange amount dhje sent alone; the reply is handled as in txsq, with a ScbCallbackBean
		// and retun_msg.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("dhje", dhje);

				SoapObject so = new SoapObject("http://service.example/", "dhjf");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"dhjf");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							ScbCallbackBean bean = new Gson().fromJson(data,
									ScbCallbackBean.class);

							listener.onSuccess(retun_msg, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 财务记录列表
	 */
	public static void cwlist(
			final Context context,
			final String lx,
			final NormalDataCallbackListener<List<ScbRecordBean>> listener) {
		// Finance records for type lx as ScbRecordBean rows, with retun_msg as the message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lx", lx);

				SoapObject so = new SoapObject("http://service.example/", "cwlist");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"cwlist");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							List<ScbRecordBean> beans = new Gson().fromJson(
									data,
									new TypeToken<List<ScbRecordBean>>() {
									}.getType());

							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 距离选项列表
	 */
	public static void fjjl(
			final Context context,
			final NormalDataCallbackListener<List<DistanceBean>> listener) {
		// Distance options list with no extra fields; rows are DistanceBean.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject so = new SoapObject("http://service.example/", "fjjl");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fjjl");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							List<DistanceBean> beans = new Gson().fromJson(
									data,
									new TypeToken<List<DistanceBean>>() {
									}.getType());

							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 按名称查询列表
	 */
	public static void fyxq(
			final Context context,
			final String name,
			final NormalDataCallbackListener<List<FyxqBean>> listener) {
		// Search by name; results are FyxqBean rows and retun_msg is the message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("name", name);

				SoapObject so = new SoapObject("http://service.example/", "fyxq");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyxq");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							List<FyxqBean> beans = new Gson().fromJson(data,
									new TypeToken<List<FyxqBean>>() {
									}.getType());

							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 提现记录
	 */
	public static void txlist(
			final Context context,
			final String zt,
			final NormalDataCallbackListener<List<TxRecordBean>> listener) {
		// Withdrawal records filtered by zt, as TxRecordBean rows.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("zt", zt);

				SoapObject so = new SoapObject("http://service.example/", "txlist");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"txlist");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							List<TxRecordBean> beans = new Gson().fromJson(
									data,
									new TypeToken<List<TxRecordBean>>() {
									}.getType());

							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 房产网首页数据
	 */
	public static void czcssy(
			final Context context,
			final String num,
			final NormalDataCallbackListener<FcwHomeBean> listener) {
		// Home page payload for num, returned as one FcwHomeBean.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("num", num);

				SoapObject so = new SoapObject("http://service.example/", "czcssy");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"czcssy");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							FcwHomeBean bean = new Gson().fromJson(data,
									FcwHomeBean.class);

							listener.onSuccess(retun_msg, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 出租出售统计，成功时以 czcs 字段作为消息返回
	 */
	public static void czcstj_v2(
			final Context context,
			final String lx,
			final NormalDataCallbackListener<List<CzcstjBean>> listener) {
		// Counts for type lx as CzcstjBean rows; the message argument is not retun_msg but the
		// envelope's czcs field.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lx", lx);

				SoapObject so = new SoapObject("http://service.example/", "czcstj_v2");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"czcstj_v2");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");
							// czcs is read from the envelope next to data; if that key is missing
							// the call fails as a parse error even when data is valid.
							String czcs = temp.getString("czcs");

							List<CzcstjBean> bean = new Gson().fromJson(data,
									new TypeToken<List<CzcstjBean>>() {
									}.getType());

							listener.onSuccess(czcs, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 求租求购列表
	 */
	public static void qzqg_lst(final Context context, final String lx,
			final String dq, final String sfjszj, final String yhsf,
			final String wz, final String num,
			final NormalDataCallbackListener<List<QzqgListBean>> listener) {
		// List of wanted-to-rent and wanted-to-buy posts filtered by lx, dq, sfjszj, yhsf and wz;
		// num is forwarded as given.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lx", lx);
				map.put("dq", dq);
				map.put("sfjszj", sfjszj);
				map.put("yhsf", yhsf);
				map.put("wz", wz);
				map.put("num", num);

				SoapObject so = new SoapObject("http://service.example/", "qzqg_lst");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"qzqg_lst");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							List<QzqgListBean> beans = new Gson().fromJson(
									data,
									new TypeToken<List<QzqgListBean>>() {
									}.getType());

							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 发布求租求购
	 */
	public static void qzqg_add(final Context context, final String lx,
			final String dq, final String sfjszj, final String yhsf,
			final String lxr, final String lxdh, final String wz,
			final String hx, final String mj1, final String mj2,
			final String jg1, final String jg2, final String bz,
			final NormalDataCallbackListener<List<QzqgListBean>> listener) {
		// Thirteen fields go out under their parameter names; ranges are separate bounds mj1/mj2
		// and jg1/jg2, and nothing here compares them, so the order of each pair is left to the
		// caller.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lx", lx);
				map.put("dq", dq);
				map.put("sfjszj", sfjszj);
				map.put("yhsf", yhsf);
				map.put("lxr", lxr);
				map.put("lxdh", lxdh);
				map.put("wz", wz);
				map.put("hx", hx);
				map.put("mj1", mj1);
				map.put("mj2", mj2);
				map.put("jg1", jg1);
				map.put("jg2", jg2);
				map.put("bz", bz);

				SoapObject so = new SoapObject("http://service.example/", "qzqg_add");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"qzqg_add");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							// Although the listener is typed for a list, success passes null data;
							// callers should rely on the message only.
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * 我的求租求购
	 */
	public static void qzqg_wd(final Context context, final String lx,
			final String num,
			final NormalDataCallbackListener<List<QzqgListBean>> listener) {
		// The caller's own posts for lx, with num forwarded; rows reuse QzqgListBean from
		// qzqg_lst.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lx", lx);
				map.put("num", num);

				SoapObject so = new SoapObject("http://service.example/", "qzqg_wd");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"qzqg_wd");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = temp.getString("data");

							List<QzqgListBean> beans = new Gson().fromJson(
									data,
									new TypeToken<List<QzqgListBean>>() {
									}.getType());

							listener.onSuccess(retun_msg, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 删除求租求购
	 */
	public static void qzqg_del(final Context context, final String id,
			final NormalDataCallbackListener<List<QzqgListBean>> listener) {
		// Deletes post id; as with qzqg_add, the list-typed listener receives null data on
		// success.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);

				SoapObject so = new SoapObject("http://service.example/", "qzqg_del");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"qzqg_del");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						String retun_code = temp.getString("retun_code");
						String retun_msg = temp.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**********************************************************/
	/********************* 配置信息接口 **********************/
	/**********************************************************/

	/**
	 * 预约刷新配置
	 */
	public static void FcwYysxConfig(
			final Context context,
			final String fylx,
			final String fyid,
			final NormalDataCallbackListener<YuYueShuaXinConfigBean> listener) {
		// Refresh settings for listing fylx/fyid; the same pair is used by FcwSdsxkk, FcwYysx and
		// FcwYysxjg, while fyzd names the listing with lb and id.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("fylx", fylx);
				map.put("fyid", fyid);

				SoapObject so = new SoapObject("http://service.example/",
						"FcwYysxConfig");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"FcwYysxConfig");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = json.getString("data");

							YuYueShuaXinConfigBean bean = new Gson().fromJson(
									data, YuYueShuaXinConfigBean.class);
							// data is one YuYueShuaXinConfigBean, and the full decrypted reply is
							// the first callback argument.
							listener.onSuccess(result, bean);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 手动刷新房源
	 */
	public static void FcwSdsxkk(final Context context, final String fylx,
			final String fyid,
			final NormalDataCallbackListener<Object> listener) {
		// Manual refresh of one listing identified by fylx and fyid; only the message comes back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("fylx", fylx);
				map.put("fyid", fyid);

				SoapObject so = new SoapObject("http://service.example/",
						"FcwSdsxkk");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"FcwSdsxkk");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 预约刷新
	 */
	public static void FcwYysx(final Context context, final String day,
			final String yysxcs, final String qssj, final String jgsj,
			final String fylx, final String fyid,
			final NormalDataCallbackListener<Object> listener) {
		// Books a refresh schedule for fylx/fyid; the four scheduling values day, yysxcs, qssj and
		// jgsj are forwarded as unparsed strings.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("day", day);
				map.put("yysxcs", yysxcs);
				map.put("qssj", qssj);
				map.put("jgsj", jgsj);
				map.put("fylx", fylx);
				map.put("fyid", fyid);

				SoapObject so = new SoapObject("http://service.example/", "FcwYysx");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"FcwYysx");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 房源置顶
	 */
	public static void fyzd(final Context context, final String lb,
			final String id, final String total_fee, final String day,
			final String fklx,
			final NormalDataCallbackListener<Object> listener) {
		// Pin request for listing lb/id with total_fee, day and fklx; the fee is a caller-supplied
		// string that this method neither computes nor checks.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("lb", lb);
				map.put("id", id);
				map.put("total_fee", total_fee);
				map.put("day", day);
				map.put("fklx", fklx);

				SoapObject so = new SoapObject("http://service.example/", "fyzd");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"fyzd");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 预约刷新价格
	 */
	public static void FcwYysxjg(final Context context, final String fylx,
			final String fyid, final String day, final String yysxcs,
			final NormalDataCallbackListener<Object> listener) {
		// Price query for a refresh plan of day and yysxcs; no price is parsed from data, so the
		// listener sees only retun_msg.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("fylx", fylx);
				map.put("fyid", fyid);
				map.put("day", day);
				map.put("yysxcs", yysxcs);

				SoapObject so = new SoapObject("http://service.example/",
						"FcwYysxjg");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"FcwYysxjg");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							listener.onSuccess(retun_msg, null);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 刷新间隔参数列表
	 */
	public static void FcwYysxList(
			final Context context,
			final NormalDataCallbackListener<List<ShuaXinJianGeParameterBean>> listener) {
		// Refresh interval options with no extra fields; rows are ShuaXinJianGeParameterBean and
		// the full reply is the first callback argument.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());

				SoapObject so = new SoapObject("http://service.example/",
						"FcwYysxList");
				so.addProperty("str",
						Globle_Mode.getJson(context, Globle_Mode
								.getLocalUser(context).getUsername(), map));

				try {
					String result = Globle.getRemoteInfo(so, ApiMode.FCW,
							"FcwYysxList");
					result = AESUtils.decrypt(result,
							PhoneUtils.getDeviceId(context));

					if (!TextUtils.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						String retun_code = json.getString("retun_code");
						String retun_msg = json.getString("retun_msg");

						if (Integer.valueOf(retun_code) == 500) {
							String data = json.getString("data");

							List<ShuaXinJianGeParameterBean> beans = new Gson()
									.fromJson(
											data,
											new TypeToken<List<ShuaXinJianGeParameterBean>>() {
											}.getType());
							listener.onSuccess(result, beans);
						} else {
							listener.onError(retun_msg);
						}
					} else {
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e) {
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

}
