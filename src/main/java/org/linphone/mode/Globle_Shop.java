/*
 * Wraps each shop operation of a remote SOAP service as a static method that runs the whole round
 * trip on a freshly started background thread and reports back through a
 * NormalDataCallbackListener. Every method follows the same path. It puts the stored password, a
 * time value from Globle_Mode.getTimeSpan and its own arguments into a map. Globle_Mode.getJson
 * wraps that map, with the stored username, into the single "str" property of a SoapObject named
 * after the operation, which Globle.getRemoteInfo sends with ApiMode.SHOP, and the reply is
 * decrypted by AESUtils keyed by the device id. The decrypted text must be a JSON object holding
 * retun_code and retun_msg: only a code of 500 reaches onSuccess, any other code sends retun_msg
 * to onError, and an empty reply or a caught exception sends one of three fixed messages to
 * onError. Callbacks always arrive on the worker thread, so callers must switch threads before
 * touching views.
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
import org.linphone.beans.ImgsBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.beans.shop.CollectBean;
import org.linphone.beans.shop.DeliveryAddressBean;
import org.linphone.beans.shop.GoodsBean;
import org.linphone.beans.shop.GoodsDetailBean;
import org.linphone.beans.shop.GoodsTypeBean;
import org.linphone.beans.shop.HotGoodsBean;
import org.linphone.beans.shop.MineBean;
import org.linphone.beans.shop.OrderBean;
import org.linphone.beans.shop.ShopCommentsBean;
import org.linphone.beans.shop.ShopMessageBean;
import org.linphone.beans.shop.ShopSptcBean;
import org.linphone.beans.shop.ShoppingCarBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 商城接口
 */
public class Globle_Shop
{
	/**
	 * Returns at once and delivers a list of GoodsTypeBean for the given sjid later, from the
	 * worker thread. On success the listener gets the whole decrypted JSON text as its first
	 * argument and the parsed list as its second, so a caller can still read top-level fields
	 * other than "data" from that text.
	 */
	public static void splx_lst(final Context context,final String sjid,final NormalDataCallbackListener<List<GoodsTypeBean>> listener)
	{
		// Each call starts its own new Thread with no pooling or cancellation. Two calls in a row
		// run at the same time and their callbacks can arrive in either order, so a caller that
		// repeats a request must drop stale results itself.
		new Thread(new Runnable()
		{
			public void run()
			{
				// Request fields go into a plain HashMap. The timespan value is taken on the
				// worker thread, so it reflects when the thread runs rather than when the method
				// was called. A null argument is stored as a null map value, and how getJson
				// writes it is decided there.
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("sjid", sjid);
				// The operation name given to the SoapObject and the one passed to getRemoteInfo
				// below are the same literal. Keep both in step when renaming an operation, since
				// nothing here checks that they agree.
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "splx_lst");
				// All request fields travel as one serialized string under the single property
				// "str". The username is handed to getJson separately, while the map carries the
				// password and the per-call fields.
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					// A blocking network call. An IOException from transport or an
					// XmlPullParserException from the SOAP layer is caught below and mapped to its
					// own message. The returned text is treated as ciphertext.
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"splx_lst");
					// The device id from PhoneUtils is the decryption key, so the same reply text
					// decrypted with a different id would not yield the expected JSON.
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					// TextUtils.isEmpty covers both null and "", so a missing or blank decrypted
					// reply ends in the generic data-error message without any JSON parsing.
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						// retun_code arrives as a string and is converted here. A non-numeric
						// value such as "ok" throws NumberFormatException and leads to the
						// parse-failure message rather than to onError(retun_msg).
						int code = Integer.valueOf(retun_code);
						// 500 is the only value treated as success. For example,
						// {"retun_code":"500","retun_msg":"x","data":[]} reaches onSuccess with an
						// empty list, while the same body with "501" calls onError("x").
						if (code == 500)
						{
							// For an array value, getString hands back the array's JSON text,
							// which Gson then parses a second time. A missing "data" key throws
							// JSONException and becomes the parse-failure message.
							String data = jsonObject.getString("data");
							// The anonymous TypeToken subclass keeps the element type
							// GoodsTypeBean at runtime, which List.class alone cannot express.
							// Malformed items throw JsonSyntaxException, which is caught below.
							List<GoodsTypeBean> goodsTypeBeens = new Gson().fromJson(data, new TypeToken<List<GoodsTypeBean>>(){}.getType());
							listener.onSuccess(json,goodsTypeBeens);
						} else
						{
							// For any non-500 code the server's retun_msg is passed on unchanged,
							// so the text a user may see comes from the reply and not from this
							// class.
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					// Transport failures and ClassCastException share one retry message. The stack
					// trace goes only to standard error; the listener never sees the exception
					// itself.
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					// Because the listener is invoked inside the try, a ClassCastException,
					// NumberFormatException or JsonSyntaxException thrown by the listener's own
					// onSuccess code is also caught, and onError is then called after onSuccess.
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Same round trip as splx_lst for the spxx_hot operation, again keyed by sjid, but the items
	 * are parsed as HotGoodsBean. spxx_Lst further down reuses this bean type for its search
	 * results.
	 */
	public static void spxx_hot(final Context context,final String sjid,final NormalDataCallbackListener<List<HotGoodsBean>> listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				// The field set matches splx_lst exactly: pwd, timespan and sjid. Only the
				// operation name and the bean type differ.
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("sjid", sjid);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "spxx_hot");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"spxx_hot");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							// An empty "data" array yields an empty list rather than null, so the
							// listener can render an empty state straight from onSuccess.
							List<HotGoodsBean> goodsBeens = new Gson().fromJson(data, new TypeToken<List<HotGoodsBean>>(){}.getType());
							listener.onSuccess(json,goodsBeens);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Sends no per-call field, only pwd and timespan. It parses "data" as ImgsBean items and
	 * passes the full JSON as the first callback argument.
	 */
	public static void AdvList(final Context context,final NormalDataCallbackListener<List<ImgsBean>> listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "AdvList");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"AdvList");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							// The TypeToken is written over three lines here, but the call is the
							// same as the one-line form used elsewhere.
							List<ImgsBean> imgsBeens = new Gson().fromJson(data, new TypeToken<List<ImgsBean>>()
							{
							}.getType());
							listener.onSuccess(json,imgsBeens);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Same shape as AdvList with no extra fields. The result is a list of NormalValueBean taken
	 * from "data", and the full JSON goes to the listener alongside it.
	 */
	public static void TabList(final Context context,final NormalDataCallbackListener<List<NormalValueBean>> listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "TabList");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"TabList");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							List<NormalValueBean> values = new Gson().fromJson(data, new TypeToken<List<NormalValueBean>>()
							{
							}.getType());
							listener.onSuccess(json,values);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Sends gwc and parses "data" as a single ShoppingCarBean, not a list. If the reply holds an
	 * array there, Gson throws JsonSyntaxException and the caller receives the parse-failure
	 * message.
	 */
	public static void gwc_lst(final Context context,final String gwc,final NormalDataCallbackListener<ShoppingCarBean> listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("gwc", gwc);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "gwc_lst");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"gwc_lst");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							// A plain class literal is enough here because ShoppingCarBean has no
							// generic type argument to keep.
							ShoppingCarBean shoppingCarBeen = new Gson().fromJson(data, ShoppingCarBean.class);
							listener.onSuccess(json,shoppingCarBeen);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Request fields and parsing are identical to gwc_lst, and only the operation name differs. A
	 * change to ShoppingCarBean therefore affects both methods.
	 */
	public static void gwc_lst_2(final Context context,final String gwc,final NormalDataCallbackListener<ShoppingCarBean> listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("gwc", gwc);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "gwc_lst_2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"gwc_lst_2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							ShoppingCarBean shoppingCarBeen = new Gson().fromJson(data, ShoppingCarBean.class);
							listener.onSuccess(json,shoppingCarBeen);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Fetches one item's detail by id. The GoodsDetailBean is built from "data", and its image
	 * lists are then filled from the top-level keys spms and spzs, which sit beside "data" rather
	 * than inside it. Unlike the list calls, onSuccess receives retun_msg instead of the whole
	 * JSON.
	 */
	public static void spxx_info(final Context context,final String id,final NormalDataCallbackListener<GoodsDetailBean> listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "spxx_info");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"spxx_info");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							// One Gson instance is reused for all three parses of this reply.
							Gson gson = new Gson();
							GoodsDetailBean goodsDetailBean = gson.fromJson(data, GoodsDetailBean.class);
							// spms is read from the outer object. If that key is missing,
							// getString throws JSONException and the whole call fails with the
							// parse-failure message, even though "data" already parsed.
							String spms = jsonObject.getString("spms");
							List<ImgsBean> imgsBeanBeens = gson.fromJson(spms, new TypeToken<List<ImgsBean>>(){}.getType());//大图集合
							String spzs = jsonObject.getString("spzs");
							List<ImgsBean> imgsSmallBeans = gson.fromJson(spzs, new TypeToken<List<ImgsBean>>(){}.getType());//小图集合
							// These setters replace any values the bean fields held after parsing
							// "data", so the lists from the top-level keys are the ones the
							// listener sees.
							goodsDetailBean.setSpms(imgsBeanBeens);
							goodsDetailBean.setSpzs(imgsSmallBeans);
							listener.onSuccess(retun_msg,goodsDetailBean);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Extends spxx_info. Besides spms and spzs, it reads sptc into ShopSptcBean items and sptj
	 * into GoodsBean items. All five keys, "data" and the four lists, must be present, or the call
	 * ends in the parse-failure message.
	 */
	public static void spxx_info_2(final Context context,final String id,final NormalDataCallbackListener<GoodsDetailBean> listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "spxx_info_2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"spxx_info_2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							// A single Gson instance serves all five parses below.
							Gson gson = new Gson();
							GoodsDetailBean goodsDetailBean = gson.fromJson(data, GoodsDetailBean.class);
							String spms = jsonObject.getString("spms"); //大图集合
							List<ImgsBean> imgsBeanBeens = gson.fromJson(spms, new TypeToken<List<ImgsBean>>(){}.getType());

							String spzs = jsonObject.getString("spzs");//小图集合
							List<ImgsBean> imgsSmallBeans = gson.fromJson(spzs, new TypeToken<List<ImgsBean>>(){}.getType());

							String sptc = jsonObject.getString("sptc");//套餐集合
							List<ShopSptcBean> shopSptcBeen = gson.fromJson(sptc, new TypeToken<List<ShopSptcBean>>(){}.getType());

							String sptj = jsonObject.getString("sptj");//推荐集合
							List<GoodsBean> goodsBeens = gson.fromJson(sptj, new TypeToken<List<GoodsBean>>(){}.getType());

							// The four lists are attached only after every parse has succeeded. If
							// any key is missing or malformed, the exception is thrown before this
							// point, so a partly filled bean never reaches the listener.
							goodsDetailBean.setSpms(imgsBeanBeens);
							goodsDetailBean.setSpzs(imgsSmallBeans);
							goodsDetailBean.setSptc(shopSptcBeen);
							goodsDetailBean.setSptj(goodsBeens);
							listener.onSuccess(retun_msg,goodsDetailBean);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 商品收藏
	 * @param context 上下文
	 * @param spid 商品编号
	 * @param listener 收藏接口
	 */
	public static void spsc_Add(final Context context,final String spid,final NormalDataCallbackListener<Object> listener){
		// No reply body is parsed. On success the listener gets retun_msg and a null bean, so
		// listeners for this call must not dereference the second argument. With no Gson step,
		// JsonSyntaxException is absent from the catch list below.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "spsc_Add");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"spsc_Add");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							// The null here is the only value the generic Object parameter ever
							// takes for this call.
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 取消商品收藏
	 * @param context 上下文
	 * @param spid 商品编号
	 * @param listener 取消收藏接口
	 */
	public static void spsc_Del(final Context context,final String spid,final NormalDataCallbackListener<Object> listener){
		// Same shape as spsc_Add, sending only spid under the spsc_Del operation. The outcome
		// rests on retun_code alone.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "spsc_Del");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"spsc_Del");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 删除购物车
	 * @param context 上下文
	 * @param id 购物车id
	 * @param listener 删除购物车接口
	 */
	public static void gwc_del(final Context context,final String id ,final NormalDataCallbackListener<Object> listener){
		// Sends the cart entry id and reports only retun_msg with a null bean. This class keeps no
		// local cart copy, so a caller showing the cart reloads it, for example through gwc_lst.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "gwc_del");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"gwc_del");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Sends id and the quantity sl as strings without checking them. A value such as "0" or "-1"
	 * is passed through as is, and only the reply code decides success.
	 */
	public static void gwc_upd(final Context context,final String id,final String sl ,final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("sl",sl);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "gwc_upd");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"gwc_upd");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Like gwc_upd with an added tcid. The three values go into one HashMap, which keeps no key
	 * order, so nothing here depends on the order of the puts.
	 */
	public static void gwc_upd_2(final Context context,final String id,final String sl ,final String tcid,final NormalDataCallbackListener<Object> listener){
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id); //购物车id
				map.put("sl",sl);
				map.put("tcid",tcid); //套餐id
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "gwc_upd_2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"gwc_upd_2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 加入购物车
	 * @param spid 商品id
	 * @param sl 数量
	 * @param sjid 商家id
	 */
	public static void gwc_add(final Context context, final String spid, final String sl, final String sjid,final NormalDataCallbackListener<Object> listener){
		// Adds spid with quantity sl for seller sjid. All three are sent verbatim as strings, so
		// callers convert numbers themselves; for example, a quantity of 2 is passed as "2".
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);      //商品id
				map.put("sl",sl);           //数量
				map.put("sjid",sjid);       //商家（卖家）id
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "gwc_add");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"gwc_add");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 加入购物车
	 * @param spid 商品id
	 * @param tcid 套餐id
	 * @param sl 数量
	 * @param sjid 商家id
	 */
	public static void gwc_add_2(final Context context, final String spid, final String tcid, final String sl, final String sjid,final NormalDataCallbackListener<Object> listener){
		// The fields of gwc_add plus tcid, sent under the separate gwc_add_2 operation. The result
		// is again only retun_msg with a null bean.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);      //商品id
				map.put("tcid",tcid);       //套餐id
				map.put("sl",sl);           //数量
				map.put("sjid",sjid);       //商家（卖家）id
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "gwc_add_2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"gwc_add_2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 在线商城()-收件人地址列表
	 * @param context 上下文
	 * @param mrz 是否包含默认地址的标志
	 * @param listener 数据回调
	 */
	public static void sjrdz_Lst(final Context context,final String mrz,final NormalDataCallbackListener<List<DeliveryAddressBean>> listener){
		// Sends the mrz flag unchanged and parses "data" as DeliveryAddressBean items. The first
		// callback argument is the full JSON text.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("mrz", mrz);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sjrdz_Lst");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sjrdz_Lst");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							// A reply whose "data" is [] gives an empty list, which is how an
							// account with no saved addresses reaches the listener.
							List<DeliveryAddressBean> deliveryAddressBeans = new Gson().fromJson(data, new TypeToken<List<DeliveryAddressBean>>(){}.getType());
							listener.onSuccess(json,deliveryAddressBeans);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 *  在线商城()-收件人地址新增
	 * @param context 上下文
	 * @param sjrxm 收件人姓名
	 * @param sjhm 收件人手机号
	 * @param cityid 城市id
	 * @param xxdz 详细地址
	 * @param listener 数据接口
	 */
	public static void sjrdz_Add(final Context context,final String sjrxm ,final String sjhm,final String cityid, final String xxdz,final NormalDataCallbackListener<Object> listener){
		// Four address fields are sent as given, with no format check on sjhm or cityid here. Any
		// validation error comes back only as a non-500 retun_msg.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("sjrxm", sjrxm);
				map.put("sjhm",sjhm);
				map.put("cityid",cityid);
				map.put("xxdz",xxdz);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sjrdz_Add");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sjrdz_Add");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 在线商城()-收件人地址删除
	 * @param context 上下文
	 * @param id 收件人地址id
	 * @param listener 数据回调
	 */
	public static void sjrdz_Del(final Context context,final String id ,final NormalDataCallbackListener<Object> listener){
		// Deletes by address id with the same null-bean success path as the other write calls.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sjrdz_Del");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sjrdz_Del");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 在线商城()-收件人地址编辑
	 * @param context 上下文
	 * @param id 收件人地址id
	 * @param sjrxm 收件人姓名
	 * @param sjhm 收件手机号
	 * @param cityid 城市id
	 * @param xxdz 详细地址
	 * @param listener 数据回调
	 */
	public static void sjrdz_Edit(final Context context,final String id ,final String sjrxm,final String sjhm,final String cityid,final String xxdz ,final NormalDataCallbackListener<DeliveryAddressBean> listener){
		// Unlike sjrdz_Add, a successful edit parses "data" as one DeliveryAddressBean and hands
		// it to the listener with retun_msg. The caller can then replace its local copy with the
		// returned one.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("sjrxm", sjrxm);
				map.put("sjhm",sjhm);
				map.put("cityid",cityid);
				map.put("xxdz",xxdz);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sjrdz_Edit");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sjrdz_Edit");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							// "data" must be a JSON object here. An array or malformed value
							// throws JsonSyntaxException, which the catch below includes for this
							// method.
							DeliveryAddressBean deliveryAddressBeans = new Gson().fromJson(data, DeliveryAddressBean.class);
							listener.onSuccess(retun_msg,deliveryAddressBeans);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 在线商城(我要支付)-收件人地址列表设置默认
	 * @param context 上下文
	 * @param id 收件人地址id
	 * @param listener 数据回调接口
	 */
	public static void sjrdz_setDefault(final Context context,final String id,final NormalDataCallbackListener<Object> listener){
		// Sends only the address id. The reply carries no list, so a caller that shows which
		// address is the default must refresh it, for example with sjrdz_Lst.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sjrdz_setDefault");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sjrdz_setDefault");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 收藏列表
	 * @param current 当前页数
	 */
	public static void spsc_Lst(final Context context, final String current ,final NormalDataCallbackListener<List<CollectBean>> listener){
		// The page number current is sent as a string, for example "1" for the first page. The
		// method returns that page's CollectBean list along with the full JSON, and an empty page
		// arrives as an empty list when "data" is [].
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("current", current);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "spsc_Lst");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"spsc_Lst");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							List<CollectBean> collectBeen = new Gson().fromJson(data, new TypeToken<List<CollectBean>>(){}.getType());
							listener.onSuccess(json,collectBeen);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/*
	* 商品评论添加
	* */
	public static void sppj_Add(final Context context, final String spid, final String pjnr, final String pjdj, final NormalDataCallbackListener<Object> listener) {
		// Sends spid, pjnr and pjdj as given. Reply handling matches the other write calls:
		// retun_msg with a null bean on 500, otherwise onError.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);
				map.put("pjnr", pjnr);
				map.put("pjdj", pjdj);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sppj_Add");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sppj_Add");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500) {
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
	 * 订单列表
	 * @param context 上下文
	 * @param state 订单状态
	 * @param current 页码
	 * @param listener 数据回调接口
	 */
	public static void ddmx_Lst(final Context context,final String state,final String current,final NormalDataCallbackListener<List<OrderBean>> listener){
		// Sends state and the page number current, and parses "data" as OrderBean items. The full
		// JSON is the first callback argument, so paging details outside "data" stay readable to
		// the caller.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("state", state);
				map.put("current", current);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_Lst");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_Lst");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							List<OrderBean> orderBeans = new Gson().fromJson(data, new TypeToken<List<OrderBean>>(){}.getType());
							listener.onSuccess(json,orderBeans);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Request fields and parsing are the same as ddmx_Lst, under the ddmx_Lst_2 operation.
	 */
	public static void ddmx_Lst_2(final Context context,final String state,final String current,final NormalDataCallbackListener<List<OrderBean>> listener){
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("state", state);
				map.put("current", current);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_Lst_2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_Lst_2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							List<OrderBean> orderBeans = new Gson().fromJson(data, new TypeToken<List<OrderBean>>(){}.getType());
							listener.onSuccess(json,orderBeans);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 商品搜索
	 * @param context 上下文
	 * @param sjusername 商家账号
	 * @param current 当前页
	 * @param splx 商品类型
	 * @param mc 关键字搜索
	 * @param sort 排序
	 * @param Asc 升序、降序
	 * @param listener 数据回调
	 */
	public static void spxx_Lst(final Context context,final String sjusername,final String current,final String splx,final String mc,final String sort,final String Asc,final NormalDataCallbackListener<List<HotGoodsBean>> listener){
		// Six filter fields are sent exactly as given. An empty mc or sort still goes out as an
		// empty string rather than being left out, while a null becomes a null map value. Results
		// reuse HotGoodsBean, the type spxx_hot returns.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("sjusername", sjusername);
				map.put("current", current);
				map.put("splx", splx);
				map.put("mc", mc);
				map.put("sort", sort);
				map.put("Asc", Asc);

				SoapObject soapObject = new SoapObject("http://soap-service.example/", "spxx_Lst");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"spxx_Lst");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							// Each page is parsed on its own. Merging pages for an endless list is
							// left to the caller.
							List<HotGoodsBean> shopSearchBeans = new Gson().fromJson(data, new TypeToken<List<HotGoodsBean>>(){}.getType());
							listener.onSuccess(json,shopSearchBeans);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 评论列表
	 * @param context 上下文
	 * @param spid 商品id
	 * @param type 评论类型
	 * @param current 当前页
	 * @param listener 数据回调
	 */
	public static void sppj_Lst(final Context context,final String spid,final String type,final String current,final NormalDataCallbackListener<ShopCommentsBean> listener){
		// Sends spid, type and the page number current. The whole decrypted JSON, not "data", is
		// parsed into ShopCommentsBean, so that bean's fields are matched against the reply's
		// top-level keys.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);
				map.put("type", type);
				map.put("current", current);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sppj_Lst");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sppj_Lst");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							// Because the full reply is parsed, a missing "data" key does not fail
							// this call the way it does in the list calls above.
							ShopCommentsBean shopCommentsBeen = new Gson().fromJson(json, ShopCommentsBean.class);
							listener.onSuccess(json,shopCommentsBeen);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 添加订单售后申请
	 * @param ddmxid 订单明细id
	 * @param sqbz 售后备注
	 */
	public static void ddmxsq_add(final Context context, final String ddmxid ,final String sqbz,final NormalDataCallbackListener<Object> listener){
		// Sends the detail id ddmxid and the note sqbz. Success yields retun_msg with a null bean.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("ddmxid", ddmxid);
				map.put("sqbz", sqbz);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmxsq_add");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmxsq_add");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 取消订单
	 * @param id 订单id
	 * @param listener 回调接口
	 */
	public static void ddmx_qx(final Context context, final String id,final NormalDataCallbackListener<Object> listener){
		// Sends only the order id. The reply body beyond retun_code and retun_msg is not read.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_qx");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_qx");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 订单付款
	 * @param id  订单id
	 * @param zffs  支付方式
	 */
	public static void ddmx_fk2(final Context context, final String id, final String zffs,final NormalDataCallbackListener<Object> listener){
		// Sends the order id and the payment choice zffs as given. The outcome, like every write
		// call here, rests on retun_code alone.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				map.put("zffs", zffs);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_fk2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_fk2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 账户支付
	 * @param gwc 购物车id
	 * @param zffs 支付方式
	 * @param ddbz 订单备注
	 * @param shrbh 收件人id
	 * @param kddz 快递地址
	 * @param shr 收货人
	 * @param lxhm 联系号码
	 * @param listener 数据回调接口
	 */
	public static void ddmx_add_zh(final Context context, final String gwc, final String zffs, final String ddbz,final String shrbh,final String kddz, final String shr,final String lxhm,final NormalDataCallbackListener<Object> listener){
		// Seven order fields are sent as given. Only retun_msg reaches the listener, so any other
		// data in the reply is not passed on to the caller.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("gwc", gwc);
				map.put("zffs", zffs);
				map.put("ddbz", ddbz);
				map.put("shrbh", shrbh);
				map.put("kddz", kddz);
				map.put("shr", shr);
				map.put("lxhm", lxhm);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_add_zh");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_add_zh");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 账户支付
	 * @param gwc 购物车id
	 * @param zffs 支付方式
	 * @param ddbz 订单备注
	 * @param shrbh 收件人id
	 * @param kddz 快递地址
	 * @param shr 收货人
	 * @param lxhm 联系号码
	 * @param listener 数据回调接口
	 */
	public static void ddmx_add_zh_2(final Context context, final String gwc, final String zffs, final String ddbz,final String shrbh,final String kddz, final String shr,final String lxhm,final NormalDataCallbackListener<Object> listener){
		// Same seven fields as ddmx_add_zh, under the ddmx_add_zh_2 operation, with identical
		// reply handling.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("gwc", gwc);
				map.put("zffs", zffs);
				map.put("ddbz", ddbz);
				map.put("shrbh", shrbh);
				map.put("kddz", kddz);
				map.put("shr", shr);
				map.put("lxhm", lxhm);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_add_zh_2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_add_zh_2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 微信支付
	 * @param gwc 购物车id
	 * @param zffs 支付方式
	 * @param ddbz 订单备注
	 * @param shrbh 收件人id
	 * @param kddz 快递地址
	 * @param shr 收货人
	 * @param lxhm 联系号码
	 * @param listener 数据回调接口
	 */
	public static void ddmx_add_wx(final Context context, final String gwc, final String zffs, final String ddbz,final String shrbh,final String kddz, final String shr,final String lxhm,final NormalDataCallbackListener<Object> listener){
		// Same seven fields as ddmx_add_zh, under the ddmx_add_wx operation. Since only retun_msg
		// is forwarded, any further payment details in the reply are dropped here.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("gwc", gwc);
				map.put("zffs", zffs);
				map.put("ddbz", ddbz);
				map.put("shrbh", shrbh);
				map.put("kddz", kddz);
				map.put("shr", shr);
				map.put("lxhm", lxhm);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_add_wx");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_add_wx");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 微信支付
	 * @param gwc 购物车id
	 * @param zffs 支付方式
	 * @param ddbz 订单备注
	 * @param shrbh 收件人id
	 * @param kddz 快递地址
	 * @param shr 收货人
	 * @param lxhm 联系号码
	 * @param listener 数据回调接口
	 */
	public static void ddmx_add_wx_2(final Context context, final String gwc, final String zffs, final String ddbz,final String shrbh,final String kddz, final String shr,final String lxhm,final NormalDataCallbackListener<Object> listener){
		// Same fields and handling as ddmx_add_wx, under the ddmx_add_wx_2 operation.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("gwc", gwc);
				map.put("zffs", zffs);
				map.put("ddbz", ddbz);
				map.put("shrbh", shrbh);
				map.put("kddz", kddz);
				map.put("shr", shr);
				map.put("lxhm", lxhm);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_add_wx_2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_add_wx_2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 确认收货
	 * @param id 订单明细id
	 * @param listener 数据回调接口
	 */
	public static void ddmx_sh(final Context context, final String id,final NormalDataCallbackListener<Object> listener){
		// Sends the detail id and reports only success or failure through retun_msg.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("id", id);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "ddmx_sh");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"ddmx_sh");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							listener.onSuccess(retun_msg,null);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 我的店铺
	 * @param context 上下文
	 * @param listener 数据回调
	 */
	public static void my_shop(final Context context,final NormalDataCallbackListener<MineBean> listener){
		// Sends only pwd and timespan, and, like sppj_Lst, parses the whole decrypted JSON into
		// MineBean rather than reading "data".
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "my_shop");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"my_shop");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							// The full reply text is parsed a second time here, after the
							// JSONObject above has already read the code, so MineBean's fields map
							// to top-level keys.
							MineBean mineBeen = new Gson().fromJson(json, MineBean.class);
							listener.onSuccess(json,mineBeen);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 我的店铺
	 * @param context 上下文
	 * @param listener 数据回调
	 */
	public static void my_shop_2(final Context context,final NormalDataCallbackListener<MineBean> listener){
		// Same request and whole-reply parsing as my_shop, under the my_shop_2 operation.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "my_shop_2");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"my_shop_2");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							MineBean mineBeen = new Gson().fromJson(json, MineBean.class);
							listener.onSuccess(json,mineBeen);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Parses "data" into ShopMessageBean items but, unlike most list calls, passes retun_msg
	 * instead of the full JSON as the first callback argument.
	 */
	public static void MsgList(final Context context,final NormalDataCallbackListener<List<ShopMessageBean>> listener){
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "MsgList");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"MsgList");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							List<ShopMessageBean> messages = new Gson().fromJson(data, new TypeToken<List<ShopMessageBean>>(){}.getType());
							listener.onSuccess(retun_msg,messages);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 关联套餐
	 * @param context 上下文
	 * @param spid 商品id
	 * @param listener 数据回调
	 */
	public static void sptc_lst(final Context context,final String spid,final NormalDataCallbackListener<List<ShopSptcBean>> listener){
		// Sends spid and parses "data" as ShopSptcBean items. The first callback argument is
		// retun_msg, not the JSON text.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sptc_lst");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sptc_lst");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							List<ShopSptcBean> sptcBeans = new Gson().fromJson(data, new TypeToken<List<ShopSptcBean>>(){}.getType());
							listener.onSuccess(retun_msg,sptcBeans);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 获取商品的全部套餐列表
	 * @param context 上下文
	 * @param spid 商品id
	 * @param listener 数据回调
	 */
	public static void sptc_all_lst(final Context context,final String spid,final NormalDataCallbackListener<List<ShopSptcBean>> listener){
		// Request and parsing match sptc_lst under the sptc_all_lst operation, and the callback
		// arguments are the same.
		new Thread(new Runnable()
		{
			public void run()
			{
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sptc_all_lst");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try
				{
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sptc_all_lst");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json))
					{
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500)
						{
							String data = jsonObject.getString("data");
							List<ShopSptcBean> sptcBeans = new Gson().fromJson(data, new TypeToken<List<ShopSptcBean>>(){}.getType());
							listener.onSuccess(retun_msg,sptcBeans);
						} else
						{
							listener.onError(retun_msg);
						}
					} else
					{
						listener.onError("数据出错，请重试");
					}
				} catch (ClassCastException | IOException e)
				{
					listener.onError("获取数据失败，请重试");
					e.printStackTrace();
				} catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e)
				{
					listener.onError("数据解析失败，请重试");
					e.printStackTrace();
				}
			}
		}).start();
	}
	/*
	* 提交商家信息
	* */
	public static void sjxx_add(final Context context, final String sjmc, final String sjms, final ArrayList<String> base64, final NormalDataCallbackListener<Object> listener) {
		// Sends sjmc and sjms as given, together with the base64 list converted into one string.
		// The whole request, including that conversion, runs on the worker thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("sjmc", sjmc);
				map.put("sjms", sjms);
				// Globle_Mode.getImgString folds the whole list into a single map value, so the
				// service receives all entries in one field rather than one field per entry.
				map.put("base64", Globle_Mode.getImgString(context, base64));
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sjxx_add");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sjxx_add");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500) {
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
	/*
	* 修改套餐
	* */
	public static void sptc_upd(final Context context, final String tcid, final String tcmc, final String tcjg,final String tcsl, final String bz,final String flag,final  NormalDataCallbackListener<Object> listener) {
		// Sends the package id tcid with tcmc, tcjg, tcsl, bz and flag as given. Success yields
		// retun_msg with a null bean, so callers reload the package list, for example with
		// sptc_all_lst, to see the change.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("tcid", tcid);
				map.put("tcmc", tcmc);
				map.put("tcjg", tcjg);
				map.put("tcsl", tcsl);
				map.put("bz", bz);
				map.put("flag", flag);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sptc_upd");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sptc_upd");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500) {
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
	/*
	* 套餐添加
	* */
	public static void sptc_add(final Context context, final String spid, final String tcmc, final String tcjg, final String tcsl, final String bz, final NormalDataCallbackListener<Object> listener) {
		// Like sptc_upd but keyed by spid, with no tcid or flag. Nothing identifying the new
		// package is passed back, since only retun_msg reaches the listener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
				map.put("timespan", Globle_Mode.getTimeSpan());
				map.put("spid", spid);
				map.put("tcmc", tcmc);
				map.put("tcjg", tcjg);
				map.put("tcsl", tcsl);
				map.put("bz", bz);
				SoapObject soapObject = new SoapObject("http://soap-service.example/", "sptc_add");
				soapObject.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
				try {
					String encryptData  = Globle.getRemoteInfo(soapObject,ApiMode.SHOP,"sptc_add");
					String json = AESUtils.decrypt(encryptData, PhoneUtils.getDeviceId(context));
					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonObject = new JSONObject(json);
						String retun_code = jsonObject.getString("retun_code");
						String retun_msg = jsonObject.getString("retun_msg");
						int code = Integer.valueOf(retun_code);
						if (code == 500) {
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
}
