/*
 * Composes and sends a friends-circle post made of text, an optional location, and either up to
 * nine images or one recorded video. Images come from a multi-image selector and show in a
 * five-column grid whose items can be dragged and removed. A video comes from a recording screen
 * and is played, looping, in a SurfaceView that replaces the grid. The toolbar send button checks
 * the input, then either posts the image paths through Globle_Mode.pyq_add or uploads the video in
 * an AsyncTask, reads its URL from the XML reply and posts that URL. Fields such as imgList,
 * isVideo, fileVideoPath, latitude, longitude and mAddressBean carry state from the result
 * callbacks to the send path.
 */
package org.linphone.activity.friends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.ltlinphone.R;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.adapter.AddFriendsCircleAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.XmlCallbackBean;
import org.linphone.beans.oa.AddressBean;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.MenuDialog;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.HttpUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 发送朋友圈
 *
 */

public class AddFriendsCircleActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Maximum number of images; it is passed to the selector as its count and checked by the
	 * footer click.
	 */
	private final int  IMAGE_COUNT    = 9 ;
	/**
	 * Request codes that onActivityResult uses to tell the image selector, location picker and
	 * video recorder results apart; PERMISSION_CODE matches the camera permission answer to its
	 * request.
	 */
	private final int  REQUEST_IMAGE   = 0x9991;
	private final int  REQUEST_POI      = 0x9992 ;
	private final int REQUEST_VIDEO    = 0x9981 ;
	private final int PERMISSION_CODE = 0x2766  ;

	private RecyclerView                   mRecyclerView ;
	private RelativeLayout mBtnRemind ;
	private AddFriendsCircleAdapter      mAdapter ;
	/**
	 * Selected image paths in display order; the adapter is built on this same list, so each
	 * change here must be followed by a notify call on mAdapter.
	 */
	private ArrayList<String>       imgList       = new ArrayList<>() ;
	private TextView                  mBtnLocation    ;
	private EditText                  mEditContent    ;
	/**
	 * Coordinates of the chosen place; they stay 0 until a location result with a non-null
	 * AddressBean arrives, and are sent as strings through String.valueOf.
	 */
	private double                            latitude          = 0  ;
	private double                            longitude         = 0  ;
	private AddressBean                  mAddressBean ;
	private ProbarDialog                  mProbarDialog ;
	/**
	 * Set to true when a recorded video result arrives; it switches the send button to the upload
	 * branch and is never reset in this class.
	 */
	private boolean                      isVideo = false ;
	private String                       fileVideoPath ;
		private MenuDialog        mMenuDialog ;
	private boolean     isShowLocation = false ;
	private SurfaceView                   mSurfaceView ;
	/**
	 * Start index and path of the dragged item, captured in onItemDragStart for use in
	 * onItemDragEnd.
	 */
	private int                              startPos      ;
	private String                           startUri      ;
	private MediaPlayer                      mPlayer ;
	private SurfaceHolder             mSurfaceHolder ;

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_friends_circle;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The answer to this request arrives in onRequestPermissionsResult, which closes the
		// screen if it is refused.
		getToolBar().setTitle("");
		//检查像机权限
		boolean isCreme = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		if (!isCreme) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CODE);
		}
		initBar();
		initView();
		initEvent();
	}


	/** 初始化ToolBar */
	private void initBar() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		TextView mRight = new TextView(this);
		mRight.setLayoutParams(params);
		// Horizontal padding is 8dp and vertical padding is half that (padding >> 1); at a density
		// of 2 this gives 16px and 8px.
		int    padding = DimenUtils.dp2px(this, 8) ;
		mRight.setPadding(padding, padding >> 1, padding, padding >> 1);
		mRight.setTextColor(ContextCompat.getColor(this, R.color.colorA));
		mRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mRight.setText("发送");
		mRight.setBackgroundResource(R.drawable.btn_trans_selector);
		mRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isConform shows its own toast when the post is empty, so nothing else happens
				// here in that case.
				if (isConform()) {
					if (isVideo == true) {
						sendVideo(new File(fileVideoPath));
					} else {
						// Reverses imgList in place before passing it to pyq_add, so the grid's
						// shared list order also changes on each send attempt.
						Collections.reverse(imgList) ;
						// The two trailing empty strings fill the visibles and video_url
						// parameters; an image post carries no video URL, and a missing location
						// sends an empty address.
						pyq_add(imgList, mEditContent.getText().toString(), String.valueOf(latitude), String.valueOf(longitude), (mAddressBean == null ? "" : mAddressBean.getAddress()), "", "");
					}
				}
			}
		});
		getToolBar().setCustomView(mRight);
	}

	@Override
	public void initView() {
		// The footer shows this menu only when no image is selected, so the user can choose
		// between recording a video and picking photos.
		mMenuDialog = new MenuDialog(this).addItem("视频").addItem("照片").setOnItemClickListener(new MenuDialog.OnItemClickListener() {
			@Override
			public void onItemClick(View view, String s) {
				switch (s) {
					case "视频":
						Intent intent = new Intent(AddFriendsCircleActivity.this, ActivityVideoLuZhi.class);
						startActivityForResult(intent, REQUEST_VIDEO);
						break;
					case "照片":
						// origin(imgList) preselects the current images, so the selector returns
						// the whole new selection, which onActivityResult then uses to replace the
						// list.
						MultiImageSelector.create()
								.showCamera(true)
								.count(IMAGE_COUNT)
								.multi()
								.origin(imgList)
								.start(AddFriendsCircleActivity.this, REQUEST_IMAGE);
						break;
				}
			}
		}).builde() ;
		mSurfaceView = (SurfaceView) findViewById(R.id.activity_add_friends_circle_surfaceview);
		mSurfaceView.setOnClickListener(this);
		//初始化
		mRecyclerView = (RecyclerView) findViewById(R.id.activity_add_friends_circle_recycler_view);
		//设置九宫格布局
		GridLayoutManager layoutManager = new GridLayoutManager(this, 5) {
			@Override
			public boolean canScrollVertically() {
				//禁用RecyclerView滑动
				return false;
			}
		};
		mRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new AddFriendsCircleAdapter(imgList) ;
		mAdapter.setFooterViewAsFlow(true);//设置Footer是否随着滑动而滑动,默认不滑动
		// The footer is the add button shown after the last image.
		View footerView = getLayoutInflater().inflate(R.layout.friends_circle_photo_footer_view, null);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no images it opens the video-or-photo menu; with 1 to 8 images it opens the
				// photo selector only; at 9 it shows a toast naming the limit.
				if (imgList.size() == 0) {
					mMenuDialog.show() ;
				} else {
					if (imgList.size() < IMAGE_COUNT) {
						MultiImageSelector.create()
								.showCamera(true)
								.count(IMAGE_COUNT)
								.multi()
								.origin(imgList)
								.start(AddFriendsCircleActivity.this, REQUEST_IMAGE);
					} else {
						ToastUtils.showToast(getApplicationContext(), "最多只能选择"+IMAGE_COUNT+"张");
					}
				}
			}
		});
		mAdapter.addFooterView(footerView);
		mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT); //设置初始动画
		mRecyclerView.setAdapter(mAdapter);

		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.friends_circle_photo_item_img:
						Logger.v("OnItemChildClick");
						break;
					case R.id.friends_circle_photo_item_btn_remove:
						// Removes the path from the shared list and redraws the whole grid.
						imgList.remove(position) ;
						adapter.notifyDataSetChanged();
						break;
				}
			}
		});

		// Drag support from the adapter library; enableDragItem below makes the image view the
		// drag handle and starts the drag on long press.
		ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter) ;
		ItemTouchHelper           itemTouchHelper           = new ItemTouchHelper(itemDragAndSwipeCallback) ;
		itemTouchHelper.attachToRecyclerView(mRecyclerView);

		mAdapter.enableDragItem(itemTouchHelper, R.id.friends_circle_photo_item_img, true);
		mAdapter.setOnItemDragListener(new OnItemDragListener() {
			@Override
			public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
				startPos = i ;
				startUri = imgList.get(startPos) ;
			}

			@Override
			public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

			}

			@Override
			public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
				if (startPos > i) {
					imgList.set(i, startUri) ;
					for (int j = startPos; j < i; j -- ) {
						imgList.set(j, imgList.get(j - 1)) ;
					}
				} else {
					if (startPos < i) {
						imgList.set(i, startUri) ;
						for (int j = i; j < startPos; j ++) {
							imgList.set(j, imgList.get(j + 1)) ;
						}
					}
				}
			}
		});

		mEditContent = (EditText) findViewById(R.id.activity_add_friends_circle_edit_content);
		mBtnLocation = (TextView) findViewById(R.id.activity_add_friends_circle_btn_location);
		mBtnLocation.setOnClickListener(this);
		mBtnRemind   = (RelativeLayout) findViewById(R.id.activity_add_friends_circle_btn_remind);
		mBtnRemind.setOnClickListener(this);
		mProbarDialog = new ProbarDialog(this) ;
	}

	@Override
	public void initEvent() {
		// The screen starts in image mode: the grid is visible and the video surface stays hidden
		// until a video result arrives.
		mRecyclerView.setVisibility(View.VISIBLE);
		mSurfaceView.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_add_friends_circle_btn_location:
				// The picker's answer comes back through onActivityResult under REQUEST_POI.
				Intent intent = new Intent(this, FriendsCirclePOIActivity.class) ;
				startActivityForResult(intent, REQUEST_POI);
				break;
			case R.id.activity_add_friends_circle_btn_remind:
				break ;
			case R.id.activity_add_friends_circle_surfaceview:
				// The surface is visible only in video mode; a click opens playback of the
				// recorded file, passed as the URL extra.
				if (!TextUtils.isEmpty(fileVideoPath)) {
					Intent playVideoIntent = new Intent(this, Activity_PlayVideo.class);
					playVideoIntent.putExtra("URL", fileVideoPath) ;
					startActivity(playVideoIntent);
				}
				break ;
		}
	}



	/**
	 * Shows the progress dialog unless the upload task already opened it, then posts through
	 * Globle_Mode.pyq_add. Each callback switches to the UI thread before touching views. Success
	 * returns RESULT_OK to the caller and closes the screen; a failure leaves the screen open and
	 * shows the error text.
	 */
	private void pyq_add(ArrayList<String> imgs, String content, String latitude,String longitude, String address, String visibles, String video_url) {
		if (NetUtils.isConnected(getApplicationContext())) {
			if (!mProbarDialog.isShowing()) mProbarDialog.show();
			Globle_Mode.pyq_add(getApplicationContext(), imgs, content, latitude, longitude, address, visibles, video_url,new BaseDataCallbackListener() {
				@Override
				public void callBack(final boolean isOk, final String errorText) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mProbarDialog.dismiss();
							if (isOk) {
								setResult(Activity.RESULT_OK);
								finish() ;
							} else {
								mProbarDialog.dismiss(); ToastUtils.showToast(getApplicationContext(), errorText);
							}
						}
					});
				}
				@Override
				public void networkError() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
 							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), "networkError");
							// A network error or timeout keeps the screen open so the post can be
							// sent again.
						}
					});
				}

				@Override
				public void networkConttionTimeOut() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), "networkConttionTimeOut");
						}
					});
				}
			});
		} else {
			// Without a connection nothing is sent and only the network toast is shown.
			ToastUtils.showNetBreakToast(getApplicationContext());
			return ;
		}
	}

	private void sendVideo(File videoFile) {
		// A null file shows a toast; a path to a file that does not exist returns without any
		// upload or message.
		if (videoFile == null) {
			ToastUtils.showToast(getApplicationContext(), "文件不存在");
			return ;
		}
		if (videoFile.exists()) {
			new AsyncTaskImpl().execute(videoFile) ;
		}
	}

	/**
	 * Uploads the video on a background thread, then on the UI thread turns the XML reply into a
	 * URL and sends the post with it.
	 */
	private class AsyncTaskImpl extends AsyncTask<File, Integer, String> {
		@Override
		protected String doInBackground(File... params) {
			String result = "" ;
			// publishProgress(0) is used only to reach onProgressUpdate, which shows the progress
			// dialog on the UI thread.
			publishProgress(0);
			Map<String, File> files = new HashMap<>();
			// The form field key is the current time in milliseconds as a decimal string.
			files.put(String.valueOf(System.currentTimeMillis()), params[0]);
			try {
				// An IOException leaves result as an empty string, which onPostExecute treats as a
				// failed upload.
				result =  HttpUtils.postFiles(getLocalUser().getUpfileUrl(), null, files);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (!mProbarDialog.isShowing()) mProbarDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
 			// An empty result means the upload threw or returned nothing, and an empty URL means
 			// the response held no usable file entry; the post is then not created and only a
 			// toast is shown.
 			String url = TextUtils.isEmpty(result) ? "" : getUrlFromXML(result);
 			if (!TextUtils.isEmpty(url)) {
				pyq_add(null, mEditContent.getText().toString(), String.valueOf(latitude), String.valueOf(longitude), (mAddressBean == null ? "" : mAddressBean.getAddress()), "",url);
 			} else {
				mProbarDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), "转换失败");
			}
		}

	}

	private String getUrlFromXML(String xmlPath) {
		List<XmlCallbackBean> list = null;
		XmlCallbackBean xmlCallbackBean = null;
		InputStream is = new ByteArrayInputStream(xmlPath.getBytes());
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8"); // 为Pull解释器设置要解析的XML数据
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_TAG:
						// Each file tag starts a fresh list, so a later file element drops the
						// entries collected under an earlier one.
						if (parser.getName().equalsIgnoreCase("file")) {
							list = new ArrayList<>();
						} else if (parser.getName().equals("file-info")) {
							xmlCallbackBean = new XmlCallbackBean();
						} else if (xmlCallbackBean == null) {
							// Child tags before the first file-info entry are skipped.
						} else if (parser.getName().equals("file-size")) {
							xmlCallbackBean.setFileSize(parser.nextText());
						} else if (parser.getName().equals("file-name")) {
							xmlCallbackBean.setFileName(parser.nextText());
						} else if (parser.getName().equals("content-type")) {
							xmlCallbackBean.setContentType(parser.nextText());
						} else if (parser.getName().equals("data")) {
							xmlCallbackBean.setUrl(parser.getAttributeValue(null, "url"));
						}
						break;
					case XmlPullParser.END_TAG:
						// An entry is added only when its file-info tag closes, and only if a file
						// tag has already opened the list.
						if (list != null && xmlCallbackBean != null && parser.getName().equalsIgnoreCase("file-info")) {
							list.add(xmlCallbackBean);
						}
						break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors are only logged; entries closed before the error are still used for the
			// result.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (list == null || list.isEmpty()) ? "" : list.get(0).getUrl() ;
	}

	/**
	 * Returns false and shows one long toast when there is no text, no image and no video.
	 * Messages are joined with newlines, and the substring cuts off the last newline.
	 */
	public boolean isConform() {
		boolean isConform = true ;
		StringBuilder  errorText = new StringBuilder() ;
		// Text, at least one image or a recorded video is required.
		if (mEditContent.getText().toString().isEmpty() && imgList.size() == 0 && !isVideo) {
			errorText.append("内容不能为空") ;
			errorText.append("\n") ;
			isConform = false ;
		}
		if (!isConform) {
			ToastUtils.showLongToast(getApplicationContext(), errorText.toString().substring(0, errorText.length() - 1));
		}
		return isConform ;
	}



	private class MyCallBack implements SurfaceHolder.Callback {

		/**
		 * mPlayer is created and started before the surface exists, so its output is bound to the
		 * surface here once it is created.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder surfaceHolder) {
			// 在surface中开启媒体播放
			mPlayer.setDisplay(surfaceHolder);
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
				int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player exists only after a video result, so it may still be null here.
		if (mPlayer != null) {
			mPlayer.release();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, which keeps the current images, video and
		// location.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_VIDEO:
					if (data != null) {
						// Switches to video mode: the grid is hidden, the surface is shown, and
						// the file plays looping on the voice call stream while MyCallBack binds
						// the display once the surface is created.
						isVideo = true ;
						fileVideoPath =    data.getStringExtra("file") ;
 						mRecyclerView.setVisibility(View.GONE);
						mSurfaceView.setVisibility(View.VISIBLE);
							try {
								mPlayer = new MediaPlayer();
								mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
								mPlayer.setDataSource(fileVideoPath);
								mSurfaceHolder = mSurfaceView.getHolder();
								mSurfaceHolder.addCallback(new MyCallBack());
								mPlayer.prepare();
								mPlayer.start();
								mPlayer.setLooping(true) ;
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					break;

				case REQUEST_IMAGE:
					// The selector returns the full selection including the preselected paths, so
					// the list is replaced rather than added to.
					imgList.clear() ;
					imgList.addAll(data.getStringArrayListExtra("select_result")) ;
					mAdapter.notifyDataSetChanged();
 					break ;

				case REQUEST_POI:
					// When isShowLocation is false, only the label goes back to grey placeholder
					// text; latitude, longitude and mAddressBean keep their earlier values.
					isShowLocation  =  data.getBooleanExtra("isShowLocation", false) ;
					if (isShowLocation) {
						mAddressBean = data.getParcelableExtra("poi") ;
						if (mAddressBean != null) {
							mBtnLocation.setTextColor(Color.BLACK);
							// La and Lo are parsed with Double.valueOf, so a text that is not a
							// number throws NumberFormatException here.
							latitude = Double.valueOf(mAddressBean.getLa());
							longitude = Double.valueOf(mAddressBean.getLo());
							mBtnLocation.setText(mAddressBean.getAddress());
						}
					} else {
						mBtnLocation.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_grey));
						mBtnLocation.setText("所在位置");
 					}
					break ;

			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_CODE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// The toolbar and views were already built in onCreate, so nothing more is needed
				// once the permission is granted. Refusing the permission closes the screen.
 			} else {
				ToastUtils.showToast(getApplicationContext(), "未取得授权");
				finish() ;
			}
 		}
	}

}
