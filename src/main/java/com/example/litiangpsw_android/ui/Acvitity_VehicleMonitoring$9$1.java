/*
 * Runnable that holds a share id. When run, it passes that id and the verifier held by the
 * enclosing $9 instance to the activity's access$2000, so both values reach the activity together.
 */
package com.example.litiangpsw_android.ui;

class Acvitity_VehicleMonitoring$9$1 implements Runnable {
    final Acvitity_VehicleMonitoring$9 this$1;
    final String val$fxid;

    Acvitity_VehicleMonitoring$9$1(final Acvitity_VehicleMonitoring$9 this$1, final String val$fxid) {
        super();
        this.this$1 = this$1;
        this.val$fxid = val$fxid;
    }

    @Override
    public void run() {
        Acvitity_VehicleMonitoring.access$2000(this.this$1.this$0, this.val$fxid, this.this$1.val$verifier);
    }
}
