package fcw;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
        account(USER, "fcw_jf", 5);
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", 1));
        waitText(detail, R.id.activity_fcw_v2_detail_text_jfinfo, "查看联系信息需20积分");
        detail.findViewById(R.id.activity_fcw_v2_detail_btn_detail).performClick();
        assertEquals("积分不足", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        pressDialog(DialogAction.POSITIVE);
        FcwV2RechargeActivity recharge = next(FcwV2RechargeActivity.class);
        assertEquals("5", ((TextView) recharge.findViewById(R.id.activity_fcw_v2_recharge_text_dqjf)).getText().toString());
        assertTrue(rows(null, "fcw_gm").isEmpty());
        assertEquals(5, account(USER, "fcw_jf"), 0.001);
    }

    @Test
    public void pointsBoughtWithTooLittleBalanceAreRefused() {
        account(USER, "dqye", 5);
        FcwV2RechargeActivity recharge = start(FcwV2RechargeActivity.class);
        waitText(recharge, R.id.activity_fcw_v2_recharge_text_dqye, "5元");
        recharge.findViewById(R.id.wx_pay_result_layout_item3).performClick();
        recharge.findViewById(R.id.activity_fcw_v2_recharge_btn_pay).performClick();
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> "余额不足".equals(toast()));
        assertEquals(0, account(USER, "fcw_jf"), 0.001);
        assertEquals(5, account(USER, "dqye"), 0.001);
    }

    @Test
    public void pointsPaidByWechatComeOnlyWithThePaymentNotice() {
        FcwV2RechargeActivity recharge = start(FcwV2RechargeActivity.class);
        RecyclerView prices = recharge.findViewById(R.id.activity_fcw_v2_recharge_recycler);
        waitData(recharge, prices, 3);
        clickInRow(recharge, prices, 1, R.id.multi_select_item_text);
        assertEquals("45.0", ((TextView) recharge.findViewById(R.id.activity_fcw_v2_recharge_text_price)).getText().toString());
        recharge.findViewById(R.id.activity_fcw_v2_recharge_btn_pay).performClick();
        waitUntil(() -> backend.orders().size() == 1);
        // the WeChat stand-in answers unpaid
        assertEquals(0, account(USER, "fcw_jf"), 0.001);
        backend.payOrder(backend.orders().get(0).get("out_trade_no").getAsString());
        assertEquals(500, account(USER, "fcw_jf"), 0.001);
    }

    @Test
    public void aReportNeedsItsText() {
        FcwV2ReportActivity report = start(FcwV2ReportActivity.class, new Intent(app, FcwV2ReportActivity.class).putExtra("fyid", "1"));
        waitData(report, report.findViewById(R.id.activity_fcw_v2_report_recycler), 6);
        report.findViewById(R.id.activity_fcw_v2_report_btn_submit).performClick();
        assertEquals("请输入纠错/举报内容", toast());
        assertTrue(rows(null, "fcw_ss").isEmpty());
    }

    @Test
    public void withdrawalsUnder100AreRefused() {
        account(USER, "fcw_scb", 500);
        FcwV2ScbActivity scb = start(FcwV2ScbActivity.class, new Intent(app, FcwV2ScbActivity.class).putExtra("scb", "500"));
        waitText(scb, R.id.activity_fcw_v2_scb_text_scb, "500");
        ((EditText) scb.findViewById(R.id.activity_fcw_v2_scb_edit_tx)).setText("50");
        scb.findViewById(R.id.activity_fcw_v2_scb_btn_tx).performClick();
        assertEquals("提现金额需大于100", popupText());
        assertTrue(rows(USER, "fcw_tx").isEmpty());
    }

    @Test
    public void aHouseNeedsItsDistrict() {
        IssueSaleRentActivity issue = start(IssueSaleRentActivity.class, new Intent(app, IssueSaleRentActivity.class).putExtra("fylb", "cz"));
        waitUntil(() -> ((Spinner) issue.findViewById(R.id.activity_issue_sale_rent_sp_qy)).getAdapter() != null);
        issue.findViewById(R.id.add_fy_cz_bt_xiayibu).performClick();
        assertEquals("请选择区域", toast());
    }

    @Test
    public void aWantedRequestNeedsAContact() {
        QzqgPublishActivity publish = start(QzqgPublishActivity.class);
        for (int id : new int[]{R.id.activity_qzqg_publish_spinner_lx, R.id.activity_qzqg_publish_spinner_yhsf,
                R.id.activity_qzqg_publish_spinner_hx, R.id.activity_qzqg_publish_spinner_dq}) {
            ((Spinner) publish.findViewById(id)).setSelection(1);
        }
        for (int id : new int[]{R.id.activity_qzqg_publish_edit_wz, R.id.activity_qzqg_publish_edit_mj1, R.id.activity_qzqg_publish_edit_mj2,
                R.id.activity_qzqg_publish_edit_jg1, R.id.activity_qzqg_publish_edit_jg2}) {
            ((EditText) publish.findViewById(id)).setText("1");
        }
        publish.findViewById(R.id.activity_qzqg_publish_btn_submit).performClick();
        assertEquals("未填写联系人姓名", popupText());
        assertTrue(rows(null, "fcw_qzqg").isEmpty());
    }

    @Test
    public void twoManualRefreshesADay() {
        int id = listing(USER, "cs", "东海湾", "已审核");
        com.google.gson.JsonObject used = new com.google.gson.JsonObject();
        used.addProperty("sxday", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        used.addProperty("sdsxcs", "2");
        backend.store.update(null, "fcw_fy", id, used);
        MySaleActivity mine = start(MySaleActivity.class);
        RecyclerView list = mine.findViewById(R.id.activity_my_sale_recycler_view);
        waitData(mine, list, 1);
        clickInRow(mine, list, 0, R.id.main_fm_im_wdfz_sx_tx);
        assertEquals("手动刷新次数已满", toast());
    }

    @Test
    public void aListingThatIsGoneShowsTheServersAnswer() {
        start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", 99));
        waitUntil(() -> "房源不存在".equals(toast()));
    }
}
