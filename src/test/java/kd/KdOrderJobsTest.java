/*
 * These tests cover the order workbench (entry 1) and partner management (entry 2). Orders are
 * stored with order and checked in kd_pd; partners are checked in kd_dl. Child screens finish
 * without a result reaching the list, so the tests peek the child's intent before next takes it.
 * After the child finishes, the tests hand RESULT_OK back with receiveResult to make the order
 * list reload. Dialog choices go through pick, confirmDialog, pressDialog and input.
 */
package kd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.linphone.activity.kd.KdAddOrderActivity;
import org.linphone.activity.kd.KdEditOrderActivity;
import org.linphone.activity.kd.KdOrderActivity;
import org.linphone.activity.kd.KdPartnerActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and partners: the 工单工作台 and 合作商管理 entries of the broadband management menu. */
public class KdOrderJobsTest extends KdTest {

    private KdOrderActivity openOrders() {
        openEntry(1);
        return next(KdOrderActivity.class);
    }

    private static RecyclerView list(Activity a) {
        // Every assertion on the order list reads this recycler, both its row count and the views
        // inside a row.
        return a.findViewById(R.id.activity_kd_order_recycler_view);
    }

    @Test
    public void logNewInstallOrder() {
        KdOrderActivity orders = openOrders();
        // The "none" prompt shows once the empty list has loaded, so the added order is the only
        // row afterwards.
        waitUntil(() -> orders.findViewById(R.id.activity_kd_order_text_prompt_none).getVisibility() == View.VISIBLE);
        barButton(orders).performClick();
        // peek leaves the intent queued so next can still start the add screen; the same intent is
        // needed later for receiveResult.
        Intent addIntent = shadowOf(app).peekNextStartedActivity();
        KdAddOrderActivity add = next(KdAddOrderActivity.class);
        Spinner district = add.findViewById(R.id.activity_kd_add_order_spinner_district);
        TextView type = add.findViewById(R.id.activity_kd_add_order_text_type);
        // District options and the default type come from the backend, so typing waits until both
        // are filled.
        waitUntil(() -> district.getAdapter() != null && district.getAdapter().getCount() > 0 && type.getText().length() > 0);

        type(add, R.id.activity_kd_add_order_edit_name, "李四");
        type(add, R.id.activity_kd_add_order_edit_phone, "13600000000");
        type(add, R.id.activity_kd_add_order_edit_address, "丰泽区东海街道2号");
        type(add, R.id.activity_kd_add_order_edit_smhm, "350503199202020022");
        type(add, R.id.activity_kd_add_order_edit_username, "qz0001");
        type(add, R.id.activity_kd_add_order_edit_pwd, "666666");
        type.performClick();
        // The type at index 1 is stored as cpid "2".
        pick(1);
        click(add, R.id.activity_kd_add_order_text_yysj);
        // Accepts the dialog opened by the yysj field, which the order needs before submitting.
        confirmDialog();
        click(add, R.id.activity_kd_add_order_btn_submit);
        waitUntil(add::isFinishing);

        JsonObject saved = backend.store.first(null, "kd_pd", "username", "qz0001");
        // A new order starts in 提交中 with the signed-in USER as azg.
        assertEquals("提交中", saved.get("zt").getAsString());
        assertEquals("2", saved.get("cpid").getAsString());
        assertEquals(USER, saved.get("azg").getAsString());
        // Returning RESULT_OK by hand makes the list reload, bringing it from empty to one row.
        shadowOf(orders).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil(() -> count(list(orders)) == 1);
        assertEquals("李四", text(inRow(list(orders), 0, R.id.kd_order_recycler_item_text_client_name)));
    }

    @Test
    public void editThenDeleteOrder() {
        JsonObject o = order("提交中", "安装", "qz0003");
        KdOrderActivity orders = openOrders();
        waitUntil(() -> count(list(orders)) == 1);
        clickInRow(list(orders), 0, R.id.kd_order_recycler_btn_edit);
        Intent editIntent = shadowOf(app).peekNextStartedActivity();
        KdEditOrderActivity edit = next(KdEditOrderActivity.class);
        Spinner district = edit.findViewById(R.id.activity_kd_edit_order_spinner_district);
        waitUntil(() -> district.getAdapter() != null && district.getAdapter().getCount() > 0);
        // The edit form is filled from the stored order, district 鲤城区 and contact 张三, before
        // anything is changed.
        assertEquals("鲤城区", district.getSelectedItem().toString());
        EditText name = edit.findViewById(R.id.activity_kd_edit_order_edit_name);
        assertEquals("张三", name.getText().toString());
        name.setText("张三丰");
        click(edit, R.id.activity_kd_edit_order_btn_submit);
        waitUntil(edit::isFinishing);
        // The form's name is saved to the order's lxr field.
        assertEquals("张三丰", backend.store.get(null, "kd_pd", o.get("id")).get("lxr").getAsString());

        shadowOf(orders).receiveResult(editIntent, Activity.RESULT_OK, null);
        // The reload after RESULT_OK must show the new name in row 0 before delete is pressed.
        waitUntil(() -> "张三丰".equals(text(inRow(list(orders), 0, R.id.kd_order_recycler_item_text_client_name))));
        clickInRow(list(orders), 0, R.id.kd_order_recycler_btn_delete);
        // The positive button confirms the delete; only then is the record removed, both from the
        // list and from kd_pd.
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> count(list(orders)) == 0);
        assertNull(backend.store.get(null, "kd_pd", o.get("id")));
    }

    @Test
    public void deleteKeepsItsOrderWhenTheListReloads() {
        JsonObject chosen = order("提交中", "安装", "qz0007");
        KdOrderActivity orders = openOrders();
        waitUntil(() -> count(list(orders)) == 1);
        clickInRow(list(orders), 0, R.id.kd_order_recycler_btn_delete);
        // a reload lands while the dialog is open, with an order logged meanwhile at the top
        JsonObject logged = order("提交中", "安装", "qz0008");
        click(orders, R.id.activity_kd_order_btn_all);
        waitUntil(() -> count(list(orders)) == 2);
        // Confirming after the reload must delete the order whose button was pressed (qz0007), not
        // whatever is now in row 0.
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> count(list(orders)) == 1);
        assertNull(backend.store.get(null, "kd_pd", chosen.get("id")));
        assertNotNull(backend.store.get(null, "kd_pd", logged.get("id")));
    }

    @Test
    public void dispatchedOrderCanOnlyBePrinted() {
        order("派单中", "安装", "qz0004");
        KdOrderActivity orders = openOrders();
        waitUntil(() -> count(list(orders)) == 1);
        // INVISIBLE rather than GONE, so the hidden edit and delete buttons still take their place
        // in the row.
        assertEquals(View.INVISIBLE, inRow(list(orders), 0, R.id.kd_order_recycler_btn_edit).getVisibility());
        assertEquals(View.INVISIBLE, inRow(list(orders), 0, R.id.kd_order_recycler_btn_delete).getVisibility());
        assertEquals(View.VISIBLE, inRow(list(orders), 0, R.id.kd_order_recycler_btn_print).getVisibility());
    }

    @Test
    public void filterOrdersByState() {
        order("提交中", "安装", "qz0005");
        order("已完成", "安装", "qz0006");
        KdOrderActivity orders = openOrders();
        waitUntil(() -> count(list(orders)) == 2);
        click(orders, R.id.activity_kd_order_text_state);
        // Option 4 of the state dialog keeps only 已完成 orders, dropping the 提交中 one.
        pick(4);
        waitUntil(() -> count(list(orders)) == 1);
        assertEquals("已完成", text(inRow(list(orders), 0, R.id.kd_order_recycler_item_text_state)));
    }

    @Test
    public void addPartnerAndSeeMembers() {
        // The partner is added by account number, so this account must exist first for the first
        // add to succeed.
        backend.addAccount("13900000002", "123456");
        openEntry(2);
        KdPartnerActivity partners = next(KdPartnerActivity.class);
        TextView direct = partners.findViewById(R.id.activity_kd_partner_text_zjcy);
        // zjcy counts direct members; it starts at "0" and goes to "1" after the add.
        waitUntil(() -> "0".equals(direct.getText().toString()));

        barButton(partners).performClick();
        input("13900000002");
        waitUntil(() -> "1".equals(direct.getText().toString()));
        assertEquals("添加成功", toast());
        List<JsonObject> rows = backend.store.list(null, "kd_dl");
        assertEquals("13900000002", rows.get(0).get("dlusername").getAsString());

        barButton(partners).performClick();
        // An unknown number is refused with a toast, and the kd_dl table keeps its single row.
        input("13900000099");
        waitUntil(() -> "该账号不存在".equals(toast()));
        assertTrue(backend.store.list(null, "kd_dl").size() == 1);
    }
}
