/*
 * Offers two choices for publishing a listing: sale or rent. Each opens IssueSaleRentActivity with
 * the extra "fylb" set to "cs" or "cz" under its own request code. When that form returns
 * RESULT_OK, this screen opens the matching list screen (SaleActivity or RentActivity) and
 * finishes itself.
 */
package org.linphone.activity.fcw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

/**
 * 发布房源——选择
 */
public class IssueSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two distinct codes let onActivityResult tell which form returned and pick the matching
     * list screen.
     */
    public static final int REQUEST_CS = 0x855;
    public static final int REQUEST_CZ = 0x856;

    private LinearLayout mLayoutSale, mLayoutRent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("发布房源");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_select;
    }

    @Override
    public void initView() {
        mLayoutSale = findViewById(R.id.add_fy_select_cs);
        mLayoutSale.setOnClickListener(this);
        mLayoutRent = findViewById(R.id.add_fy_select_cz);
        mLayoutRent.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_fy_select_cs:
                Intent cs = new Intent(this, IssueSaleRentActivity.class);
                cs.putExtra("fylb", "cs");
                startActivityForResult(cs, REQUEST_CS);
                break;
            case R.id.add_fy_select_cz:
                Intent cz = new Intent(this, IssueSaleRentActivity.class);
                cz.putExtra("fylb", "cz");
                startActivityForResult(cz, REQUEST_CZ);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves this selection screen open so the user can choose
        // again.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_CS:
                    Intent sale = new Intent(this, SaleActivity.class);
                    startActivity(sale);
                    // Finishing after starting the list screen removes this screen from the back
                    // stack.
                    finish();
                    break;
                case REQUEST_CZ:
                    Intent rent = new Intent(this, RentActivity.class);
                    startActivity(rent);
                    finish();
                    break;
            }
    }
}
