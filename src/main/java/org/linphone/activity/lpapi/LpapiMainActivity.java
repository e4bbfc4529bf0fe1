/*
 * Provides a label-printing screen that connects to a paired Bluetooth printer through LPAPI and
 * prints a tracking number and an address on a 38×25 mm label. Printer and print settings are read
 * from shared preferences in initView and written back in fini on destroy, so the last printer
 * reconnects on the next launch. Text layout is worked out by hand: characters are weighted
 * (ideographs 1, others 0.5), line breaks are inserted every 12 units, and the line count picks a
 * vertical start. LPAPI callbacks arrive through mCallback and are posted to mHandler, which
 * drives the state dialog, toasts and the connect button text.
 */
package org.linphone.activity.lpapi;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter.AddressType;
import com.dothantech.printer.IDzPrinter.PrintProgress;
import com.dothantech.printer.IDzPrinter.PrinterAddress;
import com.dothantech.printer.IDzPrinter.PrinterInfo;
import com.dothantech.printer.IDzPrinter.PrinterState;
import com.dothantech.printer.IDzPrinter.ProgressInfo;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.utils.ToastUtils;

public class LpapiMainActivity extends BaseActivity {
	// 打印机
	private LPAPI api;
	/**
	 * Created with the activity, so posted runnables from printer callbacks run UI updates on the
	 * activity's thread.
	 */
	private final Handler mHandler = new Handler();
	private Button btnConnectDevice = null;
	private Button btnPrintQuality = null;
	private Button btnPrintDensity = null;
	private Button btnPrintSpeed = null;
	private Button btnGapType = null;
	private final static String KeyLastPrinterMac = "LastPrinterMac";
	private final static String KeyLastPrinterName = "LastPrinterName";
	private final static String KeyLastPrinterType = "LastPrinterType";
	private final static String KeyPrintQuality = "PrintQuality";
	private final static String KeyPrintDensity = "PrintDensity";
	private final static String KeyPrintSpeed = "PrintSpeed";
	private final static String KeyGapType = "GapType";
	/**
	 * Each setting is stored as list index minus one, so -1 is the "默认" entry at index 0 of the
	 * matching list.
	 */
	private int printQuality = -1;
	private int printDensity = -1;
	private int printSpeed = -1;
	private int gapType = -1;
	private String[] printQualityList = null;
	private String[] printDensityList = null;
	private String[] printSpeedList = null;
	private String[] gapTypeList = null;
	/**
	 * 配对的打印机列表
	 */
	private List<PrinterAddress> pairedPrinters = new ArrayList<PrinterAddress>();
	/**
	 * 当前连接的打印机
	 */
	private PrinterAddress mPrinterAddress = null;
	private EditText mEditDh;
	private EditText mEditAddress;
	/**
	 * Single, non-cancelable status dialog that is reused while showing and closed only by
	 * clearAlertDialog.
	 */
	private AlertDialog stateAlertDialog = null;

	/**
	 * Width budget of one printed line in weighted units: an ideograph costs 1 and any other char
	 * 0.5, so 12 ideographs or 24 ASCII chars fill a line.
	 */
	private static final int EACH_LINE_TEXT_SIZE = 12;
	/**
	 * Font height passed to every drawText call in printText.
	 */
	private static final double FONT_HEIGHT = 2.8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolBar().setTitle("标签打印");

		// The API must exist before the reconnect below, and its callback receives every later
		// state and print event.
		api = LPAPI.Factory.createInstance(mCallback);

		// initView fills mPrinterAddress from preferences, which the reconnect check right after
		// depends on.
		initView();
		initEvent();

		// 上次连接的打印机
		if (mPrinterAddress != null
				&& api.openPrinterByAddress(mPrinterAddress)) {
			// 显示连接中提示
			onPrinterConnecting(mPrinterAddress, false);
		}
	}

	@Override
	public void initView() {
		// Index 0 of each list is "默认"; a stored value v is shown as list[v + 1], so the default
		// -1 maps to index 0.
		printQualityList = new String[] { "默认", "1 (低)", "2 (中)", "3 (高)" };
		printDensityList = new String[] { "默认", "1 (最淡)", "2", "3 (较淡)", "4",
				"5", "6 (正常)", "7", "8", "9", "10", "11", "12(较深)", "13", "14",
				"15", "16", "17", "18", "19", "20(最深)" };
		printSpeedList = new String[] { "默认", "1 (最慢)", "2 (较慢)", "3 (正常)",
				"4 (较快)", "5 (最快)" };
		gapTypeList = new String[] { "默认", "连续纸", "定位孔", "间隙纸", "黑标纸" };

		// 读取界面配置
		btnConnectDevice = (Button) findViewById(R.id.btn_printer);
		btnPrintQuality = (Button) findViewById(R.id.btn_printquality);
		btnGapType = (Button) findViewById(R.id.btn_gaptype);
		btnPrintDensity = (Button) findViewById(R.id.btn_printdensity);
		btnPrintSpeed = (Button) findViewById(R.id.btn_printspeed);

		// 读入上次配置（更新到控件）
		SharedPreferences pref = getSharedPreferences(
				getResources().getString(com.umeng.R.string.app_name), MODE_PRIVATE);
		String mac = pref.getString(KeyLastPrinterMac, null);
		String name = pref.getString(KeyLastPrinterName, null);
		String typestr = pref.getString(KeyLastPrinterType, null);
		// Enum.valueOf throws if the stored text is not an AddressType constant name; an empty or
		// missing value gives null.
		AddressType type = TextUtils.isEmpty(typestr) ? null : Enum.valueOf(
				AddressType.class, typestr);
		// A saved printer is rebuilt only when all three keys are present; otherwise no reconnect
		// is tried in onCreate.
		if (mac == null || name == null || type == null)
			mPrinterAddress = null;
		else
			// Last Configure Printer Address
			mPrinterAddress = new PrinterAddress(name, mac, type);

		printQuality = pref.getInt(KeyPrintQuality, -1);
		printDensity = pref.getInt(KeyPrintDensity, -1);
		printSpeed = pref.getInt(KeyPrintSpeed, -1);
		gapType = pref.getInt(KeyGapType, -1);

		// Stored values index the lists with +1, so a density of 5 shows "6 (正常)".
		btnPrintDensity.setText("打印浓度：\n" + printDensityList[printDensity + 1]);
		btnPrintQuality.setText("打印质量：\n" + printQualityList[printQuality + 1]);
		btnPrintSpeed.setText("打印速度：\n" + printSpeedList[printSpeed + 1]);
		btnGapType.setText("间隔类型：\n" + gapTypeList[gapType + 1]);

		mEditDh = (EditText) findViewById(R.id.activity_lpapi_main_edit_dh);
		mEditAddress = (EditText) findViewById(R.id.activity_lpapi_main_edit_address);
	}

	@Override
	public void initEvent() {
		Intent intent = getIntent();
		// Both fields are prefilled from the launching intent; a missing extra yields null, which
		// leaves the field empty.
		mEditDh.setText(intent.getStringExtra("bq"));
		mEditAddress.setText(intent.getStringExtra("lxdz"));
	}

	/** 判断打印机连接是否已经成功连接 */
	private boolean isPrinterConnected() {
		// Returns true only for states other than null, Disconnected and Connecting, showing a
		// toast for each refusal.
		com.dothantech.printer.IDzPrinter.PrinterState state = api
				.getPrinterState();
		if (state == null
				|| state
						.equals(com.dothantech.printer.IDzPrinter.PrinterState.Disconnected)) {
			Toast.makeText(this, "打印机未连接，请先连接打印机！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (state
				.equals(com.dothantech.printer.IDzPrinter.PrinterState.Connecting)) {
			Toast.makeText(this, "正在连接打印机，请稍候！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** 退出的时候，保存已经配置 */
	private void fini() {
		SharedPreferences.Editor editor = getSharedPreferences(
				getResources().getString(com.umeng.R.string.app_name), MODE_PRIVATE)
				.edit();

		editor.putInt(KeyPrintQuality, printQuality);
		editor.putInt(KeyPrintDensity, printDensity);
		editor.putInt(KeyPrintSpeed, printSpeed);
		editor.putInt(KeyGapType, gapType);

		// Without a printer the old printer keys are left untouched, so an earlier saved printer
		// survives.
		if (mPrinterAddress != null) {
			editor.putString(KeyLastPrinterMac, mPrinterAddress.macAddress);
			editor.putString(KeyLastPrinterName, mPrinterAddress.shownName);
			editor.putString(KeyLastPrinterType, mPrinterAddress.addressType
					.toString());
		}

		// commit writes synchronously, so the values are stored before onDestroy finishes.
		editor.commit();
	}

	/** 打印单号和地址 */
	private boolean printText(String dh, String address) {
		// Each label is a fresh job; nothing is drawn unless startJob has been called first.
		api.startJob(38, 25, 90); // 设置纸张的规格，宽度为38mm,高度为25mm,90度打印
		
		// The line count only chooses the start height: with more lines the text starts higher, so
		// it grows downward into the same area.
		int dhLines = getLine(getTextLength(dh));
		api.drawText(getText(dh), 1, getY(0, dhLines), 0, 0, FONT_HEIGHT);

		int addressLines = getLine(getTextLength(address));
		// The address uses the second row band (y 16, 15 or 14) below the number band (y 4, 3 or
		// 2).
		api.drawText(getText(address), 1, getY(1, addressLines), 0, 0, FONT_HEIGHT);
		
		// 提交绘图指令，启动打印
		return api.commitJob();
	}

	/**
	 * Sums the weighted width, e.g. "单号A1" is 1 + 1 + 0.5 + 0.5 = 3.
	 */
	private double getTextLength(String text) {
		double length = 0;
		for (int i = 0; i < text.length(); i++) {
			if (isChinese(text.charAt(i))) {
				length += 1;
			} else {
				length += 0.5;
			}
		}
		return length;
	}
	
	/**
	 * Inserts "\r\n" each time the running weighted width reaches a multiple of 12; the loop stops
	 * before the last char, so text ends without a trailing break.
	 */
	private String getText(String text) {
		StringBuilder sb = new StringBuilder(text);
		int rows = 0;
		double length = 0;
		
		for (int i = 0; i < text.length() - 1; i++) {
			if (isChinese(text.charAt(i))) {
				length += 1;
			} else {
				length += 0.5;
			}
			
			if (length > 0 && length % EACH_LINE_TEXT_SIZE == 0) {
				// Each earlier insert added two chars, so the offset shifts by rows * 2; with 14
				// ideographs the first break goes in at 12.
				sb.insert(i + 1 + rows * 2, "\r\n");
				rows++;
			}
		}
		
		return sb.toString();
	}

	// ---------------- 下面的函数均是界面响应函数或打印机回调函数 ----------------------

	/** 选择一个要连接的打印机 */
	public void onStatusClick(View view) {
		// 蓝牙设备要先检查蓝牙是否已经打开
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter == null) {
			Toast.makeText(this, "当前设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!btAdapter.isEnabled()) {
			Toast.makeText(this, "蓝牙适配器未开启！", Toast.LENGTH_SHORT).show();
			return;
		}

		// 打开一个选择设备的对话框
		pairedPrinters = api.getAllPrinterAddresses(null);
		new AlertDialog.Builder(this).setTitle("选择已绑定的设备")
				.setAdapter(new DeviceListAdapter(), new DeviceListItemClicker())
				.show();
	}

	/** 打印质量的按钮点击事件监听 */
	public void printQualityOnClick(View view) {
		new AlertDialog.Builder(this).setTitle("设置打印质量")
				.setAdapter(new ParamAdapter(printQualityList),
						new PrintQualityItemClicker()).show();
	}

	/** 间隔类型的按钮点击事件监听 */
	public void gapTypeOnClick(View view) {
		new AlertDialog.Builder(this).setTitle("设置间隔类型")
				.setAdapter(new ParamAdapter(gapTypeList),
						new GapTypeItemClicker()).show();
	}

	/** 打印浓度的按钮点击事件监听 */
	public void printDensityOnClick(View view) {
		new AlertDialog.Builder(this).setTitle("设置打印浓度")
				.setAdapter(new ParamAdapter(printDensityList),
						new PrintDensityItemClicker()).show();
	}

	/** 打印速度的按钮点击事件监听 */
	public void printSpeedOnClick(View view) {
		new AlertDialog.Builder(this).setTitle("设置打印速度")
				.setAdapter(new ParamAdapter(printSpeedList),
						new PrintSpeedItemClicker()).show();
	}

	/** 打印按钮单击事件 */
	public void onPrintClick(View view) {
		String dh = mEditDh.getText().toString();
		String address = mEditAddress.getText().toString();

		// 判断是否输入单号
		if (TextUtils.isEmpty(dh)) {
			ToastUtils.showToast(getApplicationContext(), "单号不能为空");
			return;
		}

		// 判断是否输入地址
		if (TextUtils.isEmpty(address)) {
			ToastUtils.showToast(getApplicationContext(), "地址不能为空");
			return;
		}

		// 先检查打印机是否连接成功
		if (!isPrinterConnected())
			return;

		// 提交打印，成功则提示正在打印中
		if (printText(dh, address))
			onPrintStart();
		else
			onPrintFailed();
	}

	/** 打印机列表适配器 */
	private class DeviceListAdapter extends BaseAdapter {
		private TextView tv_name = null;
		private TextView tv_mac = null;

		@Override
		public int getCount() {
			return pairedPrinters.size();
		}

		@Override
		public Object getItem(int position) {
			return pairedPrinters.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 当convertView为空的时候创建一个View
			if (null == convertView)
				convertView = LayoutInflater.from(LpapiMainActivity.this)
						.inflate(R.layout.printer_item, null);
			// 设置要显示的数据
			tv_name = (TextView) convertView.findViewById(R.id.tv_device_name);
			tv_mac = (TextView) convertView.findViewById(R.id.tv_macaddress);
			// Guards against the list shrinking after the adapter was built; a missing row keeps
			// its recycled text.
			if (pairedPrinters != null && pairedPrinters.size() > position) {
				PrinterAddress printer = pairedPrinters
						.get(position);
				tv_name.setText(printer.shownName);
				tv_mac.setText(printer.macAddress);
			}

			return convertView;
		}
	}

	/** 打印机参数控件适配器 */
	private class ParamAdapter extends BaseAdapter {
		private TextView tv_param = null;
		private String[] paramArray;

		public ParamAdapter(String[] paramArray) {
			this.paramArray = paramArray;
		}

		@Override
		public int getCount() {
			return paramArray.length;
		}

		@Override
		public Object getItem(int position) {
			return paramArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 当convertView为空的时候创建一个View
			if (null == convertView)
				convertView = LayoutInflater.from(LpapiMainActivity.this)
						.inflate(R.layout.param_item, null);
			// 设置要显示的数据
			tv_param = (TextView) convertView.findViewById(R.id.tv_param);
			tv_param.setText(paramArray != null && paramArray.length > position ? paramArray[position]
					: "");
			return convertView;
		}
	}

	/** 打印机列表的点击事件监听 */
	private class DeviceListItemClicker implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is a position in pairedPrinters as it was filled by onStatusClick.
			PrinterAddress printer = pairedPrinters.get(which);
			// When openPrinterByAddress returns false, the failure path runs at once instead of
			// waiting for a callback.
			if (printer != null && api.openPrinterByAddress(printer))
				onPrinterConnecting(printer, true);
			else
				onPrinterDisconnected();
		}
	}

	/** 打印质量列表的点击事件监听 */
	private class PrintQualityItemClicker implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Dialog position 0 is "默认", so which - 1 gives the stored value, e.g. position 3 "3
			// (高)" stores 2.
			printQuality = which - 1;
			btnPrintQuality.setText("打印质量：\n" + printQualityList[which]);
		}
	}

	/** 间隔类型列表的点击事件监听 */
	private class GapTypeItemClicker implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			gapType = which - 1;
			btnGapType.setText("间隔类型：\n" + gapTypeList[which]);
		}
	}

	/** 打印浓度列表的点击事件监听 */
	private class PrintDensityItemClicker implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			printDensity = which - 1;
			btnPrintDensity.setText("打印浓度：\n" + printDensityList[which]);
		}
	}

	/** 打印速度列表的点击事件监听 */
	private class PrintSpeedItemClicker implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			printSpeed = which - 1;
			btnPrintSpeed.setText("打印速度：\n" + printSpeedList[which]);
		}
	}

	/** 打印机连接显示 */
	private void onPrinterConnecting(PrinterAddress printer, boolean isShow) {
		// Falls back to the MAC address when the printer has no display name.
		String name = printer.shownName;
		String info = "正在连接设备:[" + (TextUtils.isEmpty(name) ? printer.macAddress : name)
				+ "]";
		// isShow is false for the automatic reconnect in onCreate, so only the button text changes
		// there.
		if (isShow)
			showStateAlertDialog(info);

		btnConnectDevice.setText(info);
	}

	/** 打印机连接成功 */
	private void onPrinterConnected(PrinterAddress printer) {
		clearAlertDialog();
		Toast.makeText(this, "连接打印机成功！", Toast.LENGTH_SHORT).show();
		// The address is kept only after a real connection, so fini saves the last printer that
		// actually connected.
		mPrinterAddress = printer;

		// 读取设备的名称和地址
		String info = "打印机：" + api.getPrinterInfo().deviceName + "\n";
		info += api.getPrinterInfo().deviceAddress;
		btnConnectDevice.setText(info);
	}

	/** 打印机连接失败 */
	private void onPrinterDisconnected() {
		clearAlertDialog();
		Toast.makeText(this, "连接打印机失败！", Toast.LENGTH_SHORT).show();
		// Clearing the text marks the button as having no connected printer.
		btnConnectDevice.setText("");
	}

	/** 打印开始 */
	private void onPrintStart() {
		showStateAlertDialog("正在打印标签");
	}

	/** 打印成功 */
	private void onPrintSuccess() {
		clearAlertDialog();
		Toast.makeText(this, "标签打印成功！", Toast.LENGTH_SHORT).show();
	}

	/** 打印失败 */
	private void onPrintFailed() {
		clearAlertDialog();
		Toast.makeText(this, "标签打印失败！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置当前的状态提示对话框
	 * 
	 * @param resId
	 *            对话框的标题文字的资源编号
	 */
	private void showStateAlertDialog(int resId) {
		showStateAlertDialog(getResources().getString(resId));
	}

	/**
	 * 设置当前的状态提示对话框
	 * 
	 * @param title
	 *            对话框的标题文字
	 */
	private void showStateAlertDialog(String title) {
		// Reuses the visible dialog by changing its title, so a connect message can turn into a
		// print message without stacking dialogs.
		if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
			stateAlertDialog.setTitle(title);
		} else
			stateAlertDialog = new AlertDialog.Builder(this).setCancelable(false)
					.setTitle(title).show();
	}

	/** 关闭清除当前的状态提示对话框 */
	private void clearAlertDialog() {
		if (stateAlertDialog != null && stateAlertDialog.isShowing())
			stateAlertDialog.dismiss();
		// Dropping the reference makes the next show call build a new dialog.
		stateAlertDialog = null;
	}

	/** 打印机回调函数对象 */
	private final LPAPI.Callback mCallback = new LPAPI.Callback() {
		/**
		 * 打印机的连接状态发生变化时触发
		 * 
		 * @param printer
		 *            当前打印机的地址信息
		 * @param state
		 *            当前的连接状态
		 */
		public void onStateChange(final PrinterAddress printer,
				PrinterState state) {
			// Connected and Connected2 are treated alike; Connecting and other states are ignored
			// here, since the connecting text was already set when the open call succeeded.
			switch (state) {
			case Connected: // 连接已经建立
			case Connected2: // 连接已经建立
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPrinterConnected(printer);
					}
				});

				break;
			case Disconnected: // 连接已经断开
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPrinterDisconnected();
					}
				});
				break;
			default:
				break;
			}
		}

		/**
		 * 发现打印机时的回调，此处不处理
		 * 
		 * @param address
		 *            打印机地址信息
		 * @param info
		 *            打印机信息
		 */
		public void onPrinterDiscovery(PrinterAddress address, PrinterInfo info) {
		}

		/**
		 * 进度信息回调，此处不处理
		 * 
		 * @param progressInfo
		 *            当前的进度信息
		 * @param data
		 *            附带的自定义对象
		 */
		public void onProgressInfo(ProgressInfo progressInfo, Object data) {
		}

		/**
		 * 打印进度发生变化时触发
		 * 
		 * @param address
		 *            当前打印机的地址信息
		 * @param jobId
		 *            当前的打印作业标识ID
		 * @param progress
		 *            当前的打印进度
		 * @param data
		 *            当前的打印进度对应的数据
		 */
		public void onPrintProgress(PrinterAddress address, Object jobId,
				PrintProgress progress, Object data) {
			// Only the end states matter; each posts to mHandler so the dialog and toast change on
			// the UI thread.
			switch (progress) {
			case Success:
				// 打印作业完成
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPrintSuccess();
					}
				});
				break;
			case Failed:
				// 打印作业失败
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPrintFailed();
					}
				});
				break;
			default:
				break;
			}
		}
	};

	/** 释放打印机并保存配置 */
	@Override
	protected void onDestroy() {
		// The printer is released before settings are saved; fini does not use the API.
		api.quit();
		// 退出的时候，保存已经配置
		fini();
		super.onDestroy();
	}

	/** 隐藏键盘 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		// A touch outside the focused text field clears focus and hides the keyboard; the event is
		// still dispatched normally.
		if (v != null && (v instanceof EditText)) {
			Rect r = new Rect();
			v.getGlobalVisibleRect(r);
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			if (!r.contains(x, y)) {
				v.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/** 计算打印文字打印行数 */
	private int getLine(double length) {
		// Integer part of width / 12 plus one, e.g. width 18 gives 1 + 1 = 2 lines.
		return (int) (length / EACH_LINE_TEXT_SIZE) + 1;
	}
	
	/** 计算每一行的坐标 */
	private double getY(int type, int lines) {
		// type 0 is the tracking number band and type 1 the address band; any other type gives 0.
		switch (type) {
		case 0:
			if (lines == 1) {
				return  4;
			} else if (lines == 2) {
				return 3;
			} else {
				return 2;
			}
		case 1:
			if (lines == 1) {
				return  16;
			} else if (lines == 2) {
				return 15;
			} else {
				return 14;
			}
		default:
			return 0;
		}
	}
	
	private boolean isChinese(char c) {
		// Accepts only the CJK Unified Ideographs block from U+4E00 to U+9FA5; full-width
		// punctuation counts as 0.5.
		return c >= 0x4E00 && c <= 0x9FA5;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_lpapi_main;
	}
}
