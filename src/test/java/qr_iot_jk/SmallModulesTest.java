/*
 * Covers the smaller modules, one job each: finding a doctor and opening the registration from the
 * detail, refusing a doctor registration without an avatar, the plate-recognition records screen
 * and the label printer's check for an order number. Before each test only USER is signed in, and
 * the doctor test seeds its own ys row. The doctor search goes through the home groups, the list
 * and the detail, and each of the other tests checks a single screen and its message or tab count.
 */
package qr_iot_jk;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.example.ltlinphone.R;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.ipr.IprMainActivity;
import org.linphone.activity.ipr.IprRecordsActivity;
import org.linphone.activity.lpapi.LpapiMainActivity;
import org.linphone.activity.ys.YsDetailActivity;
import org.linphone.activity.ys.YsHomeActivity;
import org.linphone.activity.ys.YsListActivity;
import org.linphone.activity.ys.YsRegistActivity;

import static org.junit.Assert.assertEquals;

/**
 * One test a job of the small modules (jobs/linphone-core.md, section 12): finding and registering
 * a doctor (ys), plate-recognition records (ipr) and the work-order label printer (lpapi).
 */
public class SmallModulesTest extends PartTest {

    @Before
    public void data() {
        signIn(USER, "123456");
    }

    @Test
    public void findADoctorAndCallFromTheDetail() {
        // One doctor, owned by OTHER, so the search has exactly one result to open.
        add("ys", "name", "王医生", "dw", "市人民医院", "ks", "内科", "zc", "主任医师", "sc", "高血压", "username", OTHER);
        YsHomeActivity home = start(YsHomeActivity.class);
        RecyclerView groups = rows(home, R.id.activity_ys_home_rv, 1);
        // Each home group row holds its own inner list, and the first item of the first group
        // opens the doctor list.
        RecyclerView items = (RecyclerView) inRow(groups, 0, R.id.fragment_home_item_layout_recycler);
        clickItem(items, 0);
        YsListActivity list = next(YsListActivity.class);
        clickItem(rows(list, R.id.activity_ys_list_contain_rv, 1), 0);
        YsDetailActivity detail = next(YsDetailActivity.class);
        click(detail, R.id.activity_ys_detail_btn_call);
        // Choosing 预约挂号 in the call dialog must lead to the registration screen.
        clickInDialog("预约挂号");
        next(YsRegistActivity.class);
    }

    @Test
    public void registeringAsADoctorNeedsAnAvatar() {
        YsRegistActivity regist = start(YsRegistActivity.class);
        Spinner ks = regist.findViewById(R.id.activity_ys_regist_spinner_ks);
        // Waits until the department spinner is filled with its 6 entries, so the submit is
        // checked against a fully loaded form.
        waitUntil(() -> count(ks) == 6);
        type(regist, R.id.activity_ys_regist_edit_name, "王医生");
        click(regist, R.id.activity_ys_regist_btn_submit);
        // A name alone is not enough; with no avatar chosen the form is refused with 头像不能为空.
        waitUntil(() -> "头像不能为空".equals(toast()));
    }

    @Test
    public void plateRecognitionRecordsInThreeTabs() {
        IprMainActivity main = start(IprMainActivity.class);
        click(main, R.id.activity_ipr_main_btn_records);
        IprRecordsActivity records = next(IprRecordsActivity.class);
        // The records screen must hold exactly three pages.
        assertEquals(3, ((ViewPager) records.findViewById(R.id.activity_ipr_records_viewpager)).getAdapter().getCount());
    }

    @Test
    public void printALabelNeedsAnOrderNumber() {
        LpapiMainActivity print = start(LpapiMainActivity.class, new Intent(app, LpapiMainActivity.class)
                .putExtra("bq", "").putExtra("lxdz", "天河路1号"));
        assertEquals("天河路1号", text(print, R.id.activity_lpapi_main_edit_address));
        // The print button is found by its text on the whole window and pressed.
        clickText(print.getWindow().getDecorView(), "打印");
        // Printing with an empty order number is refused with 单号不能为空.
        waitUntil(() -> "单号不能为空".equals(toast()));
    }
}
