/*
 * Tests the property screens' refusals: too few points, a payment not yet confirmed, form checks,
 * a withdrawal below the limit and the daily refresh limit. Each test changes the backend's tables
 * directly, through setAccount, listing or backend.store, drives one screen, then checks the shown
 * message. Most tests also confirm that no row was written to the matching table, or that the
 * account value is unchanged. The sign-in of USER comes from FcwTestBase.
 */
package fcw;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import org.junit.Test;
import org.linphone.activity.fcw.IssueSaleRentActivity;
import org.linphone.activity.fcw.MySaleActivity;
import org.linphone.activity.fcw_v2.FcwV2DetailActivity;
import org.linphone.activity.fcw_v2.FcwV2RechargeActivity;
import org.linphone.activity.fcw_v2.FcwV2ReportActivity;
import org.linphone.activity.fcw_v2.FcwV2ScbActivity;
import org.linphone.activity.fcw_v2.QzqgPublishActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the property jobs rest on: what points and money allow, the checks of the forms, and
 * server refusals shown to the user.
 */
public class FcwRulesTest extends FcwTestBase {

    @Test
    public void tooFewPointsForAPhoneOffersRecharge() {
        // Five points, fewer than the 20 the detail screen asks for.
        setAccount(USER, "fcw_jf", 5);
        // Id 1 is one of the listings seeded by the backend.
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", 1));
        // Waiting for the price text means the detail has loaded before the button is pressed.
        waitText(detail, R.id.activity_fcw_v2_detail_text_jfinfo, "查看联系信息需20积分");
        click(detail, R.id.activity_fcw_v2_detail_btn_detail);
        assertEquals("积分不足", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // Accepting the dialog opens recharge instead of spending points.
        pressDialog(DialogAction.POSITIVE);
        FcwV2RechargeActivity recharge = next(FcwV2RechargeActivity.class);
        // The recharge screen shows the current balance of 5.
        assertEquals("5", text(recharge, R.id.activity_fcw_v2_recharge_text_dqjf));
        assertTrue(rows(null, "fcw_gm").isEmpty());
        // No purchase row is written and the points stay at 5. The 0.001 is the tolerance for
        // comparing doubles.
        assertEquals(5, accountValue(USER, "fcw_jf"), 0.001);
    }

    @Test
    public void pointsPaidByWechatComeOnlyWithThePaymentNotice() {
        FcwV2RechargeActivity recharge = start(FcwV2RechargeActivity.class);
        // Waits for the three price options, then picks the second one, priced at 45.0.
        RecyclerView prices = rows(recharge, R.id.activity_fcw_v2_recharge_recycler, 3);
        clickInRow(prices, 1, R.id.multi_select_item_text);
        assertEquals("45.0", text(recharge, R.id.activity_fcw_v2_recharge_text_price));
        click(recharge, R.id.activity_fcw_v2_recharge_btn_pay);
        // Paying places exactly one order with the backend.
        waitUntil(() -> backend.orders().size() == 1);
        // the WeChat stand-in answers unpaid
        assertEquals(0, accountValue(USER, "fcw_jf"), 0.001);
        // Points are added only when the backend marks this order paid, taking the balance from 0
        // to 500.
        backend.payOrder(backend.orders().get(0).get("out_trade_no").getAsString());
        assertEquals(500, accountValue(USER, "fcw_jf"), 0.001);
    }

    @Test
    public void aReportNeedsItsText() {
        FcwV2ReportActivity report = start(FcwV2ReportActivity.class, new Intent(app, FcwV2ReportActivity.class).putExtra("fyid", "1"));
        // Waits for the six report rows so that the screen has loaded before the empty form is
        // sent.
        rows(report, report.findViewById(R.id.activity_fcw_v2_report_recycler), 6);
        click(report, R.id.activity_fcw_v2_report_btn_submit);
        assertEquals("请输入纠错/举报内容", toast());
        // A report with no text writes no row to fcw_ss.
        assertTrue(rows(null, "fcw_ss").isEmpty());
    }

    @Test
    public void withdrawalsUnder100AreRefused() {
        // The balance is set on the account and also passed to the screen, and both are 500.
        setAccount(USER, "fcw_scb", 500);
        FcwV2ScbActivity scb = start(FcwV2ScbActivity.class, new Intent(app, FcwV2ScbActivity.class).putExtra("scb", "500"));
        waitText(scb, R.id.activity_fcw_v2_scb_text_scb, "500");
        type(scb, R.id.activity_fcw_v2_scb_edit_tx, "50");
        click(scb, R.id.activity_fcw_v2_scb_btn_tx);
        // 50 is under the limit of 100, so a popup refuses it and no fcw_tx row is written for
        // USER.
        assertEquals("提现金额需大于100", popupText());
        assertTrue(rows(USER, "fcw_tx").isEmpty());
    }

    @Test
    public void aHouseNeedsItsDistrict() {
        IssueSaleRentActivity issue = start(IssueSaleRentActivity.class, new Intent(app, IssueSaleRentActivity.class).putExtra("fylb", "cz"));
        // Waiting for the district spinner's adapter means the form is ready while no district is
        // chosen yet.
        waitUntil(() -> ((Spinner) issue.findViewById(R.id.activity_issue_sale_rent_sp_qy)).getAdapter() != null);
        click(issue, R.id.add_fy_cz_bt_xiayibu);
        assertEquals("请选择区域", toast());
    }

    @Test
    public void aWantedRequestNeedsAContact() {
        QzqgPublishActivity publish = start(QzqgPublishActivity.class);
        // Index 1 chooses a real option in each spinner, which is taken to mean index 0 is the
        // prompt.
        for (int id : new int[]{R.id.activity_qzqg_publish_spinner_lx, R.id.activity_qzqg_publish_spinner_yhsf,
                R.id.activity_qzqg_publish_spinner_hx, R.id.activity_qzqg_publish_spinner_dq}) {
            ((Spinner) publish.findViewById(id)).setSelection(1);
        }
        // Every other field is filled with "1" and the contact is left empty, so the contact check
        // is the one that fails.
        for (int id : new int[]{R.id.activity_qzqg_publish_edit_wz, R.id.activity_qzqg_publish_edit_mj1, R.id.activity_qzqg_publish_edit_mj2,
                R.id.activity_qzqg_publish_edit_jg1, R.id.activity_qzqg_publish_edit_jg2}) {
            type(publish, id, "1");
        }
        click(publish, R.id.activity_qzqg_publish_btn_submit);
        assertEquals("未填写联系人姓名", popupText());
        assertTrue(rows(null, "fcw_qzqg").isEmpty());
    }

    @Test
    public void twoManualRefreshesADay() {
        int id = listing(USER, "cs", "东海湾", "已审核");
        // Today's date in the form yyyy-MM-dd, together with a count of 2, marks both manual
        // refreshes of the day as used. A different date would not count as today.
        backend.store.update(null, "fcw_fy", id, json("sxday", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), "sdsxcs", "2"));
        MySaleActivity mine = start(MySaleActivity.class);
        RecyclerView list = rows(mine, R.id.activity_my_sale_recycler_view, 1);
        // Presses the refresh button in the only row, the listing added above.
        clickInRow(list, 0, R.id.main_fm_im_wdfz_sx_tx);
        assertEquals("手动刷新次数已满", toast());
    }
}
