/*
 * Lets the logged-in user enter a recharge amount and hands it to Activity_Dingdan as a type 1
 * order. onCreate binds the views and installs a TextWatcher that limits the amount field to one
 * dot and two decimals as the user types. It then fills the account field from the stored user.
 * The button handler checks the amount again and starts Activity_Dingdan for result with request
 * code 1; result code 1 from that screen closes this one as well.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

public class Activity_Redcharge extends BaseActivity {
    private TextView txt_czid;
    private EditText txt_czje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redcharge);
        // initView has to run first, because the watcher and initData both use the bound views.
        initView();
        initEvent();
        initData();
    }

    public void finshActivity(View view) {
        finish();
    }

    private void initData() {
        UserBean userBean = Globle.getUser(getApplicationContext());
        // With no stored user the screen closes at once.
        if (userBean == null) {
            finish();
        } else {
            txt_czid.setText(userBean.getUserName());
        }
    }

    private void initEvent() {
        txt_czje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each setText below re-enters this watcher with the corrected text, which is then
                // checked again; each pass moves the cursor to the end of its text.
                String s = charSequence.toString();
                Activity_Redcharge.this.txt_czje.setSelection(s.length());

                // A lone "." is cleared.
                if (s.equals(".")) {
                    Activity_Redcharge.this.txt_czje.setText("");
                } else if (s.length() == 2 && s.substring(0, 1).equals("0") && !s.endsWith(".")) {
                    Activity_Redcharge.this.txt_czje.setText("0");
                } else {
                    // split drops trailing empty parts, so "1." yields one part and later parses
                    // as 1.0.
                    String[] text = s.split("\\.");
                    if (text!=null) {
                        // A second dot is removed along with everything after it: "1.2.3" splits
                        // into three parts and becomes "12".
                        if (text.length>2) {
                            Activity_Redcharge.this.txt_czje.setText(text[0]+text[1]);
                        } else {
                            // More than two decimals are cut: "1.234" becomes "1.23".
                            if (text.length >= 2 && text[1].length() >2) {
                                Activity_Redcharge.this.txt_czje.setText(text[0]+"."+text[1].substring(0, 2));
                            } else {
                                if (s.equals("")) {
                                } else {
                                    try {
                                        // Text that still fails to parse, such as "-", or a
                                        // negative value such as "-1", only shows the
                                        // enter-a-valid-amount toast and leaves the field as
                                        // typed.
                                        float v = Float.valueOf(s);
                                        if (v >= 0) {
                                        } else {
                                            LiTianUtil.showToast(getApplication(),getString(R.string.qingshuruzhengquejine), Toast.LENGTH_SHORT);
                                        }
                                    } catch (NumberFormatException e) {
                                        LiTianUtil.showToast(getApplication(),getString(R.string.qingshuruzhengquejine), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initView() {

        txt_czid = (TextView) findViewById(R.id.activity_redcharge_czid);
        txt_czje = (EditText) findViewById(R.id.activity_redcharge_czje);
    }

    public void onMaShangChongZhi(View view) {
        String czje = txt_czje.getText().toString();
        // The amount is checked again here because the watcher accepts values such as "0" and
        // "0."; those parse to zero and are rejected below.
        if (czje.equals("")) {
            LiTianUtil.showToast(getApplication(),getString(R.string.qingshuruchognzhijine), Toast.LENGTH_SHORT);
            return;
        }
        try {
            Double aDouble = Double.valueOf(czje);
            if (aDouble <= 0) {
                LiTianUtil.showToast(getApplication(),getString(R.string.qingshuruzhengquejine), Toast.LENGTH_SHORT);
                return;
            }
            UserBean userBean = Globle.getUser(getApplicationContext());
            if (userBean == null) {
                finish();
            } else {
                Intent intent = new Intent(this, Activity_Dingdan.class);
                // Passes the amount as a Double, the user name, the recharge label as the type, a
                // body prefixed with "GPSW" and order type 1.
                intent.putExtra(Activity_Dingdan.DD_TYPE_JINE, aDouble);
                intent.putExtra(Activity_Dingdan.DD_TYPE_USER, userBean.getUserName());
                intent.putExtra(Activity_Dingdan.DD_TYPE_KEY, getString(R.string.zhanghuchongzhi));
                intent.putExtra(Activity_Dingdan.DD_BODY, "GPSW" + getString(R.string.zhanghuchongzhi));
                intent.putExtra(Activity_Dingdan.DINGDAN_TYPE_KEY, 1);
                // Request code 1 is what onActivityResult matches.
                startActivityForResult(intent, 1);
            }
        } catch (NumberFormatException e) {
            LiTianUtil.showToast(getApplication(),getString(R.string.qingshuruzhengquejine), Toast.LENGTH_SHORT);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from that request closes the screen; any other result leaves it open
        // for another try.
        if (requestCode == 1) {
            if (resultCode == 1) {
                finish();
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
