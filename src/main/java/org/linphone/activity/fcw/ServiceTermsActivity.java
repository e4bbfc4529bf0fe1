/*
 * Shows a web page inside the app and lets that page's JavaScript trigger a server request through
 * Globle_Fcw.fcwhysj. The page address comes from the launching Intent's "url" extra. A Contact
 * object is exposed to the page as "contact". Each of its two methods shows a blocking "please
 * wait" popup, checks connectivity and sends the request with code "1" or "2". On success it sets
 * RESULT_OK and closes the activity; on failure or when offline it dismisses the popup and shows a
 * toast.
 */
package org.linphone.activity.fcw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.park.MyPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * Description:服务条款页面，android与网页交互
 * 
 */

public class ServiceTermsActivity extends BaseActivity{

    /**
     * Intent extra key under which the caller passes the address of the page to load.
     */
    public static final String HTML_URL_KEY = "url";

    private WebView mWebView;
    private MyPopupWindow myPopupWindow;
    private String mUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_terms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("服务条款");
        // mUrl must be read before initEvent runs, because initEvent loads it straight into the
        // WebView.
        mUrl = getIntent().getStringExtra(HTML_URL_KEY);
        initView();
        initEvent();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        myPopupWindow = new MyPopupWindow(this);
        mWebView = findViewById(R.id.tishengvip_activity);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach this object as "contact" and call contact.start() or
        // contact.biangeng(). This only works because JavaScript is enabled on the line above.
        mWebView.addJavascriptInterface(new Contact(), "contact");
    }

    @Override
    public void initEvent() {
        // Depends on initView having run first, since mWebView is assigned there.
        mWebView.loadUrl(mUrl);
    }

    /**
     * js 方法映射JS调用Android
     */
    public final class Contact {
        /**
         * Calls from page JavaScript arrive on a thread other than the UI thread, so every popup
         * and toast step below is posted through runOnUiThread.
         */
        @JavascriptInterface
        public void start() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myPopupWindow.setText("正在操作请稍后...");
                    // Making the popup non-touchable keeps the user from dismissing it while the
                    // request is still pending.
                    myPopupWindow.setTouchable(false);
                    myPopupWindow.showCenter();
                }
            });
            // In the offline branch, the show and dismiss runnables are posted in order from the
            // same thread, so the popup appears and is then dismissed.
            if (NetUtils.isConnected(getApplicationContext())) {
                // Code "1" is the only difference between this request and the one in biangeng,
                // which sends "2".
                Globle_Fcw.fcwhysj(getApplicationContext(), "1", new NormalDataCallbackListener<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myPopupWindow.dismiss();
                                ToastUtils.showToast(getApplicationContext(),"升级成功");
                                // RESULT_OK tells the launching activity that the operation
                                // succeeded before finish() closes this page.
                                setResult(RESULT_OK);
                                ServiceTermsActivity.this.finish();
                            }
                        });

                    }

                    @Override
                    public void onError(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myPopupWindow.dismiss();
                                // The callback's message is shown unchanged, and the activity
                                // stays open so the page can be used again.
                                ToastUtils.showToast(getApplicationContext(),msg);
                            }
                        });
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myPopupWindow.dismiss();
                        ToastUtils.showNetBreakToast(getApplicationContext());
                    }
                });
            }
        }

        /**
         * Same flow as start, but it sends code "2" and shows a different success toast.
         */
        @JavascriptInterface
        public void biangeng() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myPopupWindow.setText("正在操作请稍后...");
                    myPopupWindow.setTouchable(false);
                    myPopupWindow.showCenter();
                }
            });
            if (NetUtils.isConnected(getApplicationContext())) {
                Globle_Fcw.fcwhysj(getApplicationContext(), "2", new NormalDataCallbackListener<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myPopupWindow.dismiss();
                                ToastUtils.showToast(getApplicationContext(),"变更成功");
                                setResult(RESULT_OK);
                                ServiceTermsActivity.this.finish();
                            }
                        });

                    }

                    @Override
                    public void onError(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myPopupWindow.dismiss();
                                ToastUtils.showToast(getApplicationContext(),msg);
                            }
                        });
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myPopupWindow.dismiss();
                        ToastUtils.showNetBreakToast(getApplicationContext());
                    }
                });
            }
        }
    }

}
