/*
 * Opens the URL passed under OPENURLKEY in a JavaScript-enabled WebView, with a title bar and a
 * progress dialog. onCreate binds the views, sets the cache mode, shows the dialog and installs a
 * page-finished client that closes it and copies the first page title. It also adds a download
 * listener and a 6-second fallback that closes the dialog, loads the URL and exposes a Contact
 * object to page scripts as "contact". A script call to payNamePswMoneyStyStyle opens
 * Activity_Dingdan for result and may store a paySuccees task. onActivityResult runs that task on
 * result code 1 to log in with the credentials the page supplied. Back steps through the web
 * history before it closes the screen.
 */
package com.example.litiangpsw_android.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litianlibray.LiTianUtil;
import com.example.litianlibray.service.UpdateService;
import com.example.ltlinphone.R;

public class Activity_WebView extends BaseActivity {

    private WebView webView;

    /**
     * The extra key is the class name plus "url", so callers must use this constant to pass the
     * address.
     */
    public static String OPENURLKEY = Activity_WebView.class.getName() + "url";
    private String url;
    private TextView txt_Title;
    /**
     * Once set, the title bar keeps the first non-empty page title; later pages do not change it.
     */
    public boolean isSetTitle = false;
    /**
     * Holds the initial progress dialog at first and is replaced by the login progress dialog
     * inside paySuccees; every callback dismisses whichever one is current.
     */
    private SweetAlertDialog dialog;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
        initWebView();
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(this,R.color.zhu));
        dialog.setTitleText(getString(R.string.jiazaizhongqingshaohou));
        dialog.setCancelable(true);
        dialog.show();

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (dialog != null) {
                    dialog.dismiss();
                }

                // The title is read only after the page has finished, when the document title is
                // available.
                String title = webView.getTitle();
                if (title != null && !title.equals("") && !isSetTitle) {
                    txt_Title.setText(title);
                    isSetTitle = true;
                }
            }
        });

        webView.getTitle();

        // Downloads go first to whatever app handles ACTION_VIEW for the URL.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {

            try {
                Uri uri = Uri.parse(url);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent = new Intent(getApplicationContext(), UpdateService.class);
                    intent.putExtra("appDownUrlKey", url);
                    startService(intent);
                    LiTianUtil.showToast(getApplication(),getString(R.string.houtaixiazaizhong), Toast.LENGTH_LONG);
                } catch (Exception exception) {
                    LiTianUtil.showToast(getApplication(),getString(R.string.xiazaishibai), Toast.LENGTH_LONG);
                }

            }

        });

        handler = new Handler(getMainLooper());
        // Closes the progress dialog after 6000 ms even if onPageFinished has not fired, for
        // example on a page that stalls.
        handler.postDelayed(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        }, 6000);

        initData();
        // Page scripts can call the @JavascriptInterface methods of Contact as
        // contact.showText(...) and contact.payNamePswMoneyStyStyle(...).
        webView.addJavascriptInterface(new Activity_WebView.Contact(), "contact");
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // With a network, the normal cache rules apply; offline, cached copies are used even when
        // stale, falling back to the network.
        if (LiTianUtil.isNetworkAvailable(getApplicationContext())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    private void initData() {
        url = getIntent().getStringExtra(OPENURLKEY);

        // A missing or empty URL shows the invalid-address toast and closes the screen.
        if (url == null || url.equals("")) {
            LiTianUtil.showToast(getApplication(),getString(R.string.dizhishixiao), Toast.LENGTH_SHORT);
            finish();
        }
        webView.loadUrl(url);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.activity_web_view_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        txt_Title = (TextView) findViewById(R.id.activity_web_view_title);
    }

    public void finshActivity(View view) {
        // The title-bar back button goes back in the web history first and closes the screen only
        // from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, either by a history step or by finish(); other keys get
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Null until a script payment call with usable credentials stores a login task; it runs only
     * on result code 1 for request code 1.
     */
    Runnable paySuccees = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                if (paySuccees != null) {
                    paySuccees.run();
                }
            }
        }
    }

    /**
     * WebView calls these annotated methods from page JavaScript on its own bridge thread, not the
     * main thread.
     */
    public final class Contact {
        @JavascriptInterface
        public void showText(String text) {
            LiTianUtil.showToast(getApplication(),text, Toast.LENGTH_SHORT);
        }

        @JavascriptInterface
        public void payNamePswMoneyStyStyle(String userid, String pass, double money, String orderId, String typeName) {
            // The payment screen starts before any credential check, so it opens on every call,
            // with order type 2 and the order id from the page.
            Intent intent = new Intent(Activity_WebView.this, Activity_Dingdan.class);
            intent.putExtra(Activity_Dingdan.DD_TYPE_JINE, money);
            intent.putExtra(Activity_Dingdan.DD_TYPE_USER, userid);
            intent.putExtra(Activity_Dingdan.DD_TYPE_KEY, typeName);
            intent.putExtra(Activity_Dingdan.DD_BODY, getString(R.string.huodong));
            intent.putExtra(Activity_Dingdan.DDDH_KEY, orderId);
            intent.putExtra(Activity_Dingdan.DINGDAN_TYPE_KEY, 2);
            startActivityForResult(intent, 1);
            UserBean userBean = Globle.getUser(getApplicationContext());
            // With a missing or empty user id or password, no new login task is stored.
            if (userid == null || pass == null || userid.equals("") || pass.equals("")) {
                return;
            }
            // The step is also skipped when no user is stored or the stored name equals the
            // literal text "userid".
            if (userBean == null || userBean.getUserName().trim().equals("userid".trim())) {
                return;
            }
            // After payment, the task shows a progress dialog and logs in with the page-supplied
            // credentials; on success it saves the returned user with Globle.setUserInfo, and
            // every outcome dismisses the dialog.
            paySuccees = new Runnable() {
                @Override
                public void run() {
                    dialog = new SweetAlertDialog(Activity_WebView.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(Activity_WebView.this,R.color.zhu));
                    dialog.setTitleText(getString(R.string.jiazaizhongqingshaohou));
                    dialog.setCancelable(true);
                    dialog.show();

                    User_mode.login(Activity_WebView.this.getApplication(), userid, pass, new User_mode.LoginListener() {
                        @Override
                        public void onLogin(boolean isOK, UserBean userBean, String s) {
                            // Login callbacks are posted to the main-looper handler so the dialog
                            // and toasts are handled on the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isOK) {

                                        Globle.setUserInfo(getApplicationContext(), userBean);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    } else {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void netWorkErr() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LiTianUtil.showToast(Activity_WebView.this.getApplication(),getString(R.string.networderror), Toast.LENGTH_SHORT);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void netConnectTimeOut() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LiTianUtil.showToast(Activity_WebView.this.getApplication(),getString(R.string.conntionout), Toast.LENGTH_SHORT);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }
            };
        }
    }
}
