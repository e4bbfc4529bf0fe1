/*
 * Shows the signed-in user's id as a code of at least four digits, lets a long-press on the image
 * save it to the photo album, and copies the company text to the clipboard when the copy button is
 * tapped. onCreate shows a blocking notice when there is no local user, but still goes on to bind
 * the views and request the user info. The network callbacks post their UI work through
 * runOnUiThread, and a failed lookup closes the screen after showing the error.
 */
package org.linphone.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.UserBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.LtBaseUtils;

public class WechatAttentionActivity extends BaseActivity {



    private ImageView mImgCode;
    private TextView mTextCode;
    private TextView mTextCompany;
    private TextView mBtnCopy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("微信通知关联");

        // The dialog does not stop the rest of onCreate, so the view setup and user lookup below
        // still run while it is showing.
        if (getLocalUser()==null){
            showDialog();
        }

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextCode=findViewById(R.id.activity_wechat_attention_text_code);
        mTextCompany=findViewById(R.id.activity_wechat_attention_text_company);
        mImgCode=findViewById(R.id.activity_wechat_attention_img_code);
        // Long-pressing the image opens a context menu with a single "save image" entry. The cast
        // requires the image view to hold a bitmap drawable, which is saved to the album as JPEG.
        mImgCode.setOnCreateContextMenuListener((ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo)
                ->menu.add("保存图片").setOnMenuItemClickListener((MenuItem item)->{

                BitmapDrawable db = (BitmapDrawable) mImgCode.getDrawable();
                ImageUtils.save2Album(db.getBitmap(), Bitmap.CompressFormat.JPEG);
                LtBaseUtils.showPrompt("图片已保存");
                return true;
        }));
        mBtnCopy=findViewById(R.id.activity_wechat_attention_btn_copy);
        mBtnCopy.setOnClickListener((View view)->{
            ClipboardUtils.copyText(mTextCompany.getText().toString());
            LtBaseUtils.showPrompt("复制成功");
        });

    }

    @Override
    public void initEvent() {
        userinfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_attention;
    }

    /**
     * When offline this only shows a prompt, and the code field stays empty.
     */
    private void userinfo() {
        if (NetworkUtils.isConnected()){
            Globle_Mode.userinfo(this, new NormalDataCallbackListener<UserBean>() {
                @Override
                public void onSuccess(String message, UserBean bean) {
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           // The numeric id is turned into a string and then padded by getCode.
                           mTextCode.setText(getCode(bean.getId()+""));
                       }
                   });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                            finish();
                        }
                    });
                }
            });
        }
        else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
    /**
     * The dialog cannot be cancelled by back or by an outside touch, so its confirm button is the
     * only way out, and it also finishes the activity.
     */
    private void showDialog() {

        SweetAlertDialog dialog=new SweetAlertDialog(this).setTitleText("提示")
                .setContentText("您还未登录账号，请登录后查看").setConfirmButton("知道了", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Left-pads with zeros to four characters. For example, "37" gives a count of 2 and returns
     * "0037". Ids of four or more characters, such as "12345", come back unchanged.
     */
    private String getCode(String id) {
        if (id.length()<4){
            int count=4-id.length();

            StringBuilder stringBuilder=new StringBuilder();
            for (int i=0;i<count;i++){
                stringBuilder.append("0");
            }

            return stringBuilder+id;
        }
        else {
            return id;
        }
    }
}
