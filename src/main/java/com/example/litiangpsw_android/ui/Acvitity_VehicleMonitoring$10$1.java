/*
 * Reports the outcome of a web-link share. Cancel and failure each show an error prompt with its
 * own fixed text, success shows a normal prompt, and the start callback does nothing. The
 * enclosing $10 instance is only stored.
 */
package com.example.litiangpsw_android.ui;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.linphone.utils.LtBaseUtils;

class Acvitity_VehicleMonitoring$10$1 implements UMShareListener {
    final Acvitity_VehicleMonitoring$10 this$1;

    Acvitity_VehicleMonitoring$10$1(final Acvitity_VehicleMonitoring$10 this$1) {
        super();
        this.this$1 = this$1;
    }

    public void onCancel(final SHARE_MEDIA share_MEDIA) {
        LtBaseUtils.showErrorPrompt("\u53d6\u6d88\u5206\u4eab");
    }

    public void onError(final SHARE_MEDIA share_MEDIA, final Throwable t) {
        LtBaseUtils.showErrorPrompt("\u5206\u4eab\u5931\u8d25");
    }

    public void onResult(final SHARE_MEDIA share_MEDIA) {
        LtBaseUtils.showPrompt("\u5206\u4eab\u6210\u529f");
    }

    public void onStart(final SHARE_MEDIA share_MEDIA) {
    }
}
