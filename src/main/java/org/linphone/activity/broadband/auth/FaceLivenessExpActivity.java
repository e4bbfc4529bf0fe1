/*
 * Launches the camera app for a still picture as soon as it is created and finishes once the
 * result arrives. The result is RESULT_OK only when a bitmap came back in the "data" extra and was
 * stored; a cancel, a missing extra or a null bitmap leave the default result.
 */
package org.linphone.activity.broadband.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.linphone.utils.FileUtils;
import org.linphone.utils.ToastUtils;

/**
 * 人脸采集：用相机拍下本人正脸，把照片（Base64）存为 "ID_card_photo" 后返回 RESULT_OK，由认证页面拿去比对。
 * There is no liveness engine on the device, so the picture is taken with the camera app.
 */
public class FaceLivenessExpActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 0x361;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no activity able to take the picture, the screen closes at once with the default
        // result instead of failing on an unresolved intent.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showToast(getApplicationContext(), "相机不可用");
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG at quality 90, then Base64 with NO_WRAP, so the stored text has no line
                // breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                new FileUtils().saveString(getApplicationContext(), "ID_card_photo", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                setResult(RESULT_OK);
            }
        }
        finish();
    }
}
