package org.linphone.activity.rcw;

import android.os.Bundle;

import org.linphone.activity.rcw.cv.CVInputGznrActivity;

/**
 * The text editor of CVInputGznrActivity under the title of the "title" extra: starts from the
 * "content" extra, Save returns the text under "content" with RESULT_OK.
 */
public class RcwEditContentActivity extends CVInputGznrActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so this title replaces the one the parent sets.
        getToolBar().setTitle(getIntent().getStringExtra("title"));
    }
}
