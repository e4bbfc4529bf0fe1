/*
 * Runnable that holds one message string and shows it as an error prompt when run, so a message
 * can be handed to another thread or queue for display.
 */
package com.example.litiangpsw_android.ui;

import org.linphone.utils.LtBaseUtils;

class Acvitity_VehicleMonitoring$9$2 implements Runnable {
    final Acvitity_VehicleMonitoring$9 this$1;
    final String val$msg;

    Acvitity_VehicleMonitoring$9$2(final Acvitity_VehicleMonitoring$9 this$1, final String val$msg) {
        super();
        this.this$1 = this$1;
        this.val$msg = val$msg;
    }

    @Override
    public void run() {
        LtBaseUtils.showErrorPrompt(this.val$msg);
    }
}
