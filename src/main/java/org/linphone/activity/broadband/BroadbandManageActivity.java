/*
 * Shows the broadband management layout and nothing more; it has no listeners, data loading or
 * state of its own.
 */
package org.linphone.activity.broadband;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.ltlinphone.R;

public class BroadbandManageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadband_manage);
    }
}
