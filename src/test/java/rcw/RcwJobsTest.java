/*
 * Covers the recruitment screens from both sides: a job seeker browsing, applying for, saving and
 * tracking postings, and a company owner registering, posting, reviewing applicants and managing
 * departments. Each test seeds rows with company(), job(), resume() or backend.store.add(). The
 * account passed, USER or OTHER, decides whether the seeded rows belong to the test's own user.
 * Tests then open a screen with start() or follow one with next(). Screens fill in asynchronously,
 * so tests wait on view text, toasts or private fields read through field() before acting. They
 * then assert on the rows of rcw_qyxx, rcw_zpzx, rcw_qzz and rcw_ypsc, and the rows in rcw_ypsc
 * are told apart by their lx value.
 */
package rcw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.linphone.activity.rcw.RcwCVPreviewActivity;
import org.linphone.activity.rcw.RcwEditContentActivity;
import org.linphone.activity.rcw.RcwEmployActivity;
import org.linphone.activity.rcw.RcwEmployDetailActivity;
import org.linphone.activity.rcw.RcwFindActivity;
import org.linphone.activity.rcw.RcwManageActivity;
import org.linphone.activity.rcw.RcwMapActivity;
import org.linphone.activity.rcw.RcwQyDetailActivity;
import org.linphone.activity.rcw.cv.CVGzjyActivity;
import org.linphone.activity.rcw.cv.CVPersonInfoActivity;
import org.linphone.activity.rcw.cv.RcwCVActivity;
import org.linphone.activity.rcw.gr.RcwGrCollectActivity;
import org.linphone.activity.rcw.gr.RcwGrDeliverActivity;
import org.linphone.activity.rcw.gr.RcwGrManageActivity;
import org.linphone.activity.rcw.klg.RcwKlgActivity;
import org.linphone.activity.rcw.klg.RcwKlgJoinActivity;
import org.linphone.activity.rcw.qy.RcwBmAddActivity;
import org.linphone.activity.rcw.qy.RcwBmManageActivity;
import org.linphone.activity.rcw.qy.RcwInviteActivity;
import org.linphone.activity.rcw.qy.RcwIssueEmployActivity;
import org.linphone.activity.rcw.qy.RcwMyEmployActivity;
import org.linphone.activity.rcw.qy.RcwQyAcceptActivity;
import org.linphone.activity.rcw.qy.RcwQyCollectActivity;
import org.linphone.activity.rcw.qy.RcwQyInfoActivity;
import org.linphone.activity.rcw.qy.RcwQyManageActivity;
import org.linphone.adapter.rcw.RcwEmployAdapter;
import org.linphone.beans.rcw.RcwEmployBean;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the recruitment part, from the recruitment home (or the screen that opens the
 * job) through its screens to the server stand-in and back.
 */
public class RcwJobsTest extends RcwTestBase {

    @Test
    public void browseJobPosts() {
        // Both postings belong to OTHER's company, so they appear to the user as ordinary
        // listings.
        int qy = company(OTHER, "泉州软件公司");
        job(qy, "Java工程师", "全职");
        job(qy, "测试实习生", "实习");
        Host home = home();
        // The home screen's list must show both postings before the employ button is used.
        rows(home, R.id.fragment_rcw_home_recycler, 2);

        click(home, R.id.fragment_rcw_home_btn_employ);
        RcwEmployActivity employ = next(RcwEmployActivity.class);
        rows(employ, R.id.activity_rcw_employ_recycler, 2);

        // the search screen (its history needs Android's Realm) hands its keyword on like this
        RcwEmployActivity found = start(RcwEmployActivity.class, new Intent(app, RcwEmployActivity.class).putExtra("name", "实习"));
        // The keyword 实习 matches only the second posting, whose name and type both contain it, so
        // exactly one row is expected.
        RecyclerView foundList = rows(found, R.id.activity_rcw_employ_recycler, 1);
        clickItem(foundList, 0);
        RcwEmployDetailActivity detail = next(RcwEmployDetailActivity.class);
        TextView zwmc = detail.findViewById(R.id.activity_rcw_employ_detail_text_zwmc);
        // The detail text stays empty until the posting has loaded, so the test waits for any text
        // before comparing it.
        waitUntil(() -> zwmc.getText().length() > 0);
        assertEquals("测试实习生", zwmc.getText().toString());
    }

    @Test
    public void theJobPostListOpensTheTappedPosting() {
        int qy = company(OTHER, "泉州软件公司");
        job(qy, "Java工程师", "全职");
        job(qy, "测试实习生", "实习");
        // EmployHost shows the posting list as a fragment rather than through the employ activity.
        EmployHost host = host(EmployHost.class);
        RecyclerView list = rows(host, R.id.fragment_rcw_employ_recycler, 2);
        // The bean is read from the adapter before the click, so the check compares against what
        // row 1 holds, whatever order the store returns.
        RcwEmployBean tapped = ((RcwEmployAdapter) list.getAdapter()).getItem(1);
        clickItem(list, 1);
        RcwEmployDetailActivity detail = next(RcwEmployDetailActivity.class);
        // A default of -1 means that a missing id extra fails this check instead of matching.
        assertEquals(tapped.getId(), detail.getIntent().getIntExtra("id", -1));
        TextView zwmc = detail.findViewById(R.id.activity_rcw_employ_detail_text_zwmc);
        waitUntil(() -> zwmc.getText().length() > 0);
        assertEquals(tapped.getZwmc(), zwmc.getText().toString());
    }

    @Test
    public void detailsOpenedOfflineIgnoreTaps() {
        // With no active network, the detail and company screens are opened with a made-up id and
        // are never filled in.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RcwEmployDetailActivity detail = start(RcwEmployDetailActivity.class,
                new Intent(app, RcwEmployDetailActivity.class).putExtra("id", 1));
        click(detail, R.id.activity_rcw_employ_detail_btn_collect);
        MapView map = (MapView) ((ViewGroup) detail.findViewById(R.id.activity_rcw_employ_detail_layout_mapview)).getChildAt(0);
        // Tapping at the map's current target hits where a pin would be.
        tap(map, map.getMap().getMapStatus().target);
        RcwQyDetailActivity company = start(RcwQyDetailActivity.class, new Intent(app, RcwQyDetailActivity.class).putExtra("id", 1));
        map = (MapView) ((ViewGroup) company.findViewById(R.id.activity_rcw_qy_detail_layout_mapview)).getChildAt(0);
        tap(map, map.getMap().getMapStatus().target);
        // None of the collect click or the map taps may start another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void applyForAndSaveAJob() {
        int qy = company(OTHER, "泉州软件公司");
        // The coordinates put the company's pin at 24.9, 118.6, which the map tap further down
        // aims beside.
        backend.store.update(null, "rcw_qyxx", qy, json("la", 24.9, "lo", 118.6));
        int id = job(qy, "Java工程师", "全职");
        // The user needs a resume of their own before the apply button can send an application.
        resume(USER, "张三", "完全公开", "互联网");
        RcwEmployDetailActivity detail = start(RcwEmployDetailActivity.class,
                new Intent(app, RcwEmployDetailActivity.class).putExtra("id", id));
        TextView qymc = detail.findViewById(R.id.activity_rcw_employ_detail_text_qymc);
        // The company name fills in only after the posting has loaded, and the buttons are used
        // only after that.
        waitUntil(() -> qymc.getText().length() > 0);

        // The apply button asks for a reason, which is saved as qzly on an rcw_ypsc row whose lx
        // is 工作申请.
        click(detail, R.id.activity_rcw_employ_detail_btn_td);
        input("我有三年经验");
        waitUntil(() -> "投递成功".equals(toast()));
        assertEquals("我有三年经验", rows("rcw_ypsc", "lx", "工作申请").get(0).get("qzly").getAsString());

        click(detail, R.id.activity_rcw_employ_detail_btn_collect);
        waitUntil(() -> "收藏成功".equals(toast()));
        // After a successful save, the collect button is hidden, so a second save cannot be made
        // from here.
        assertTrue(!shown(detail.findViewById(R.id.activity_rcw_employ_detail_btn_collect)));

        click(detail, R.id.activity_rcw_employ_detail_layout_qy);
        RcwQyDetailActivity company = next(RcwQyDetailActivity.class);
        // The company screen lists that company's postings, and only the one seeded here exists.
        rows(company, R.id.activity_rcw_qy_detail_recycler, 1);
        assertEquals("泉州软件公司", text(company, R.id.activity_rcw_qy_detail_text_qymc));

        // a tap on the map preview, beside the company's pin, opens the full map
        ViewGroup preview = detail.findViewById(R.id.activity_rcw_employ_detail_layout_mapview);
        // 24.902 is 0.002 north of the pin at 24.9, a tap beside the pin rather than on it.
        tap((MapView) preview.getChildAt(0), new LatLng(24.902, 118.6));
        RcwMapActivity map = next(RcwMapActivity.class);
        assertEquals("泉州软件公司", text(map, R.id.activity_rcw_map_text_qymc));
    }

    @Test
    public void browseSeekersAndSaveAResume() {
        // The user owns a company, which is the side that browses seekers; the public resume
        // belongs to OTHER.
        company(USER, "泉州软件公司");
        resume(OTHER, "李四", "完全公开", "互联网");
        Host home = home();
        click(home, R.id.fragment_rcw_home_btn_find);
        RcwFindActivity find = next(RcwFindActivity.class);
        RecyclerView list = rows(find, R.id.activity_rcw_find_recycler, 1);

        clickItem(list, 0);
        RcwCVPreviewActivity cv = next(RcwCVPreviewActivity.class);
        TextView name = cv.findViewById(R.id.activity_rcw_cv_preview_text_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("李四", name.getText().toString());
        click(cv, R.id.activity_rcw_cv_preview_btn_collect);
        waitUntil(() -> "收藏成功".equals(toast()));
        // Saving a resume adds exactly one rcw_ypsc row whose lx is 收藏记录.
        assertEquals(1, rows("rcw_ypsc", "lx", "收藏记录").size());
    }

    @Test
    public void buildMyResume() {
        Host home = home();
        click(home, R.id.fragment_rcw_home_btn_manage);
        RcwManageActivity manage = next(RcwManageActivity.class);
        // The manage screen's root view is shown only once the screen has loaded the user's state.
        waitUntil(() -> shown(manage.findViewById(R.id.activity_rcw_manage_layout_root)));
        click(manage, R.id.activity_rcw_manage_btn_gr);
        RcwGrManageActivity gr = next(RcwGrManageActivity.class);
        click(gr, R.id.activity_rcw_gr_manage_btn_cv);
        RcwCVActivity cv = next(RcwCVActivity.class);
        // The CV screen's private mBean is set once the user's resume data arrives, and the
        // sub-screens are opened only after that.
        waitUntil(() -> field(cv, "mBean") != null);

        click(cv, R.id.activity_rcw_cv_btn_person_info);
        CVPersonInfoActivity info = next(CVPersonInfoActivity.class);
        type(info, R.id.activity_cv_person_info_edit_xm, "张三");
        // what the pickers put in the form
        type(info, R.id.activity_cv_person_info_text_xb, "男");
        // Regions are written as three names separated by two spaces, the format the pickers
        // produce.
        type(info, R.id.activity_cv_person_info_text_xszd, "福建省  泉州市  鲤城区");
        type(info, R.id.activity_cv_person_info_text_jg, "福建省  泉州市  鲤城区");
        type(info, R.id.activity_cv_person_info_text_dzyj, "zs@example.com");
        // the birth date picker opens on 1999-12-31 and writes the month the CV screens read
        click(info, R.id.activity_cv_person_info_layout_birth);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form shows only the year and month of the birth date, so the wait matches that text.
        waitText(info, R.id.activity_cv_person_info_text_csny, "1999-12");
        // The bar button saves the form and finishes the screen.
        barButton(info).performClick();
        waitUntil(info::isFinishing);
        // Control is handed back from the info screen to the CV screen, which then refreshes from
        // the saved data.
        returnTo(cv, info);
        TextView name = cv.findViewById(R.id.activity_rcw_cv_text_name);
        waitUntil(() -> "张三".equals(name.getText().toString()));
        // The age is derived from the birth month and the current date, so only its form, digits
        // followed by 岁, is checked.
        assertTrue(text(cv, R.id.activity_rcw_cv_text_nl).matches("\\d+岁"));

        click(cv, R.id.activity_rcw_cv_btn_zwpj);
        RcwEditContentActivity edit = next(RcwEditContentActivity.class);
        type(edit, R.id.activity_cv_input_gznr_edit_content, "踏实肯干");
        barButton(edit).performClick();
        returnTo(cv, edit);
        // The summary is saved as zwpj on the user's rcw_qzz row; the wait is for the key to
        // appear, then its value is checked.
        waitUntil(() -> rows("rcw_qzz", "uid", USER).get(0).has("zwpj"));
        assertEquals("踏实肯干", rows("rcw_qzz", "uid", USER).get(0).get("zwpj").getAsString());
        assertEquals("踏实肯干", text(cv, R.id.activity_rcw_cv_text_zwpj));
    }

    @Test
    public void mySavedJobs() {
        int qy = company(OTHER, "泉州软件公司");
        int job = job(qy, "Java工程师", "全职");
        int qzz = resume(USER, "张三", "完全公开", "互联网");
        // A 职位收藏 row links the user's resume, the company and the posting, which is what the
        // saved-jobs screen lists.
        backend.store.add(null, "rcw_ypsc", json("lx", "职位收藏", "qzbh", qzz, "qybh", qy, "ypzw", job));
        RcwGrManageActivity gr = start(RcwGrManageActivity.class);
        click(gr, R.id.activity_rcw_gr_manage_btn_collect);
        RcwGrCollectActivity collect = next(RcwGrCollectActivity.class);
        RecyclerView list = rows(collect, R.id.activity_rcw_gr_collect_recycler, 1);

        // The delete button inside the row must both empty the list and remove the row from the
        // store.
        clickInRow(list, 0, R.id.rcw_gr_collect_item_btn_del);
        waitUntil(() -> count(list) == 0);
        assertTrue(rows("rcw_ypsc", "lx", "职位收藏").isEmpty());
    }

    @Test
    public void myApplications() {
        int qy = company(OTHER, "泉州软件公司");
        int job = job(qy, "Java工程师", "全职");
        int qzz = resume(USER, "张三", "完全公开", "互联网");
        // The application is seeded as already seen (qyck 已查看) and lists on the applications
        // screen.
        backend.store.add(null, "rcw_ypsc", json("lx", "工作申请", "qzbh", qzz, "qybh", qy, "ypzw", job, "qyck", "已查看"));
        RcwGrManageActivity gr = start(RcwGrManageActivity.class);
        click(gr, R.id.activity_rcw_gr_manage_btn_td);
        RcwGrDeliverActivity deliver = next(RcwGrDeliverActivity.class);
        RecyclerView list = rows(deliver, R.id.fragment_rcw_deliver_recycler, 1);
        clickInRow(list, 0, R.id.rcw_deliver_item_btn_detail);
        // The row's detail button opens the applied-for posting, so the intent carries that job's
        // id.
        assertEquals(job, next(RcwEmployDetailActivity.class).getIntent().getIntExtra("id", -1));
    }

    @Test
    public void registerMyCompany() {
        RcwManageActivity manage = start(RcwManageActivity.class);
        TextView qy = manage.findViewById(R.id.activity_rcw_manage_btn_qy_add);
        // The manage button reads 注册企业 only once the screen has found that the user has no
        // company, so the test waits for that label.
        waitUntil(() -> "注册企业".equals(qy.getText().toString()));
        qy.performClick();
        RcwQyInfoActivity info = next(RcwQyInfoActivity.class);
        // mQylxList fills from the server; the pickers would offer nothing to pick before it is
        // loaded.
        waitUntil(() -> !((List<?>) field(info, "mQylxList")).isEmpty());
        type(info, R.id.activity_rcw_qy_info_edit_qymc, "泉州软件公司");
        type(info, R.id.activity_rcw_qy_info_edit_txdz, "中山路1号");
        // Each of the three pickers is opened and its first option taken.
        for (int layout : new int[]{R.id.activity_rcw_qy_info_layout_gsxz, R.id.activity_rcw_qy_info_layout_gsgm, R.id.activity_rcw_qy_info_layout_qylx}) {
            click(info, layout);
            pick(0);
        }
        click(info, R.id.activity_rcw_qy_info_btn_submit);
        waitUntil(info::isFinishing);
        // The first size option is stored as the text 1-19 in gsgm.
        assertEquals("1-19", rows("rcw_qyxx", "uid", USER).get(0).get("gsgm").getAsString());
        returnTo(manage, info);
        // After registering, the same button switches to 企业管理.
        waitUntil(() -> "企业管理".equals(qy.getText().toString()));
    }

    @Test
    public void publishEditAndDeleteAJobPosting() {
        int qy = company(USER, "泉州软件公司");
        RcwQyManageActivity manage = start(RcwQyManageActivity.class);
        click(manage, R.id.activity_rcw_qy_manage_btn_issue);
        RcwIssueEmployActivity issue = next(RcwIssueEmployActivity.class);
        type(issue, R.id.activity_rcw_issue_employ_edit_zwmc, "Android工程师");
        type(issue, R.id.activity_rcw_issue_employ_edit_yxfw, "8000-12000");
        type(issue, R.id.activity_rcw_issue_employ_edit_zprs, "2");
        // Both pickers depend on loaded data, mConfig and mProvinceList, so the test waits for
        // both before opening them.
        waitUntil(() -> field(issue, "mConfig") != null && !((List<?>) field(issue, "mProvinceList")).isEmpty());
        click(issue, R.id.activity_rcw_issue_employ_text_gzxz);
        pick(0);
        click(issue, R.id.activity_rcw_issue_employ_text_qy);
        pick(0);
        assertEquals("全职", text(issue, R.id.activity_rcw_issue_employ_text_gzxz));
        // The first region option fills in all three levels.
        assertEquals("北京市  北京市  东城区", text(issue, R.id.activity_rcw_issue_employ_text_qy));
        barButton(issue).performClick();
        waitUntil(() -> "发布成功".equals(toast()));
        JsonObject job = rows("rcw_zpzx", "qybh", qy).get(0);
        assertEquals("全职", job.get("gzxz").getAsString());
        // The region is stored in arid as a code, not as the text shown on the screen.
        assertEquals("110101", job.get("arid").getAsString());

        click(manage, R.id.activity_rcw_qy_manage_btn_zp_list);
        RcwMyEmployActivity mine = next(RcwMyEmployActivity.class);
        RecyclerView list = rows(mine, R.id.activity_rcw_my_employ_recycler, 1);
        clickInRow(list, 0, R.id.activity_rcw_my_employ_item_btn_edit);
        RcwIssueEmployActivity edit = next(RcwIssueEmployActivity.class);
        TextView region = edit.findViewById(R.id.activity_rcw_issue_employ_text_qy);
        // The edit screen loads the posting asynchronously; the region text starting with its
        // province shows that the load has finished.
        waitUntil(() -> region.getText().toString().startsWith("北京市"));
        type(edit, R.id.activity_rcw_issue_employ_edit_zprs, "5");
        barButton(edit).performClick();
        waitUntil(() -> "修改成功".equals(toast()));
        // Only the headcount changed, and the store must now hold 5.
        assertEquals("5", backend.store.get(null, "rcw_zpzx", job.get("id")).get("zprs").getAsString());

        // The posting is reopened with the edit screen's own intent, so the delete targets the
        // same posting.
        RcwIssueEmployActivity again = start(RcwIssueEmployActivity.class, edit.getIntent());
        click(again, R.id.activity_rcw_issue_employ_btn_del);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> "删除成功".equals(toast()));
        // Deleting after confirmation leaves the company with no postings.
        assertTrue(rows("rcw_zpzx", "qybh", qy).isEmpty());
    }

    @Test
    public void reviewApplicantsAndInviteOne() {
        int qy = company(USER, "泉州软件公司");
        int job = job(qy, "Java工程师", "全职");
        int qzz = resume(OTHER, "李四", "完全公开", "互联网");
        // The application starts unseen (qyck 未查看) so that viewing the resume can be seen to
        // change it.
        int yp = backend.store.add(null, "rcw_ypsc", json("lx", "工作申请", "qzbh", qzz, "qybh", qy, "ypzw", job,
                "qzly", "请考虑我", "qyck", "未查看")).get("id").getAsInt();
        RcwQyManageActivity manage = start(RcwQyManageActivity.class);
        click(manage, R.id.activity_rcw_qy_manage_btn_yp_list);
        RcwQyAcceptActivity accept = next(RcwQyAcceptActivity.class);
        RecyclerView list = rows(accept, R.id.activity_rcw_qy_accept_recycler, 1);

        clickInRow(list, 0, R.id.rcw_qy_accept_item_btn_ck);
        RcwCVPreviewActivity cv = next(RcwCVPreviewActivity.class);
        TextView name = cv.findViewById(R.id.activity_rcw_cv_preview_text_name);
        waitUntil(() -> "李四".equals(name.getText().toString()));
        // Opening the resume from the row marks the application 已查看 in the store.
        assertEquals("已查看", backend.store.get(null, "rcw_ypsc", yp).get("qyck").getAsString());

        // The invite button is in the same row, which is still in the list after the resume was
        // viewed.
        clickInRow(list, 0, R.id.rcw_qy_accept_item_btn_yq);
        RcwInviteActivity invite = next(RcwInviteActivity.class);
        type(invite, R.id.activity_rcw_invite_edit_content, "请周一来面试");
        barButton(invite).performClick();
        waitUntil(invite::isFinishing);
        // The invite screen returns RESULT_OK and adds a 面试通知 row carrying the message and the
        // same posting.
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        JsonObject notice = rows("rcw_ypsc", "lx", "面试通知").get(0);
        assertEquals("请周一来面试", notice.get("qyly").getAsString());
        assertEquals(job, notice.get("ypzw").getAsInt());
    }

    @Test
    public void savedCandidates() {
        int qy = company(USER, "泉州软件公司");
        int qzz = resume(OTHER, "李四", "完全公开", "互联网");
        // A saved candidate is not tied to a posting, so ypzw is -1.
        backend.store.add(null, "rcw_ypsc", json("lx", "收藏记录", "qzbh", qzz, "qybh", qy, "ypzw", -1));
        RcwQyManageActivity manage = start(RcwQyManageActivity.class);
        click(manage, R.id.activity_rcw_qy_manage_btn_collect);
        RcwQyCollectActivity collect = next(RcwQyCollectActivity.class);
        RecyclerView list = rows(collect, R.id.activity_rcw_qy_collect_recycler, 1);

        // Deleting from the row must empty the list and remove the 收藏记录 row from the store.
        clickInRow(list, 0, R.id.rcw_qy_collect_item_btn_del);
        waitUntil(() -> count(list) == 0);
        assertTrue(rows("rcw_ypsc", "lx", "收藏记录").isEmpty());
    }

    @Test
    public void manageDepartments() {
        company(USER, "泉州软件公司");
        RcwQyManageActivity manage = start(RcwQyManageActivity.class);
        click(manage, R.id.activity_rcw_qy_manage_btn_bm);
        RcwBmManageActivity bm = next(RcwBmManageActivity.class);
        // The bar button on the department list opens the add screen.
        barButton(bm).performClick();
        RcwBmAddActivity add = next(RcwBmAddActivity.class);
        type(add, R.id.activity_rcw_bm_add_edit_bm, "技术部");
        barButton(add).performClick();
        waitUntil(add::isFinishing);
        returnTo(bm, add);
        // After returning, the list must show the one department just added.
        rows(bm, R.id.activity_rcw_bm_manage_recycler, 1);
    }

    @Test
    public void joinTheLabourGigList() {
        // no screen opens the list any more; it is started as the home starts its sibling lists
        RcwKlgActivity klg = start(RcwKlgActivity.class, new Intent(app, RcwKlgActivity.class).putExtra("name", ""));
        TextView join = (TextView) barButton(klg);
        // The bar button is shown only after the list screen has loaded, and it reads 我要加入 for a
        // user who has not joined.
        waitUntil(() -> shown(join));
        assertEquals("我要加入", join.getText().toString());
        join.performClick();
        RcwKlgJoinActivity form = next(RcwKlgJoinActivity.class);
        type(form, R.id.activity_rcw_klg_join_edit_xm, "王五");
        // The region field is enabled, and mGzList is filled, only once their data has loaded;
        // picking before that would choose nothing.
        waitUntil(() -> form.findViewById(R.id.activity_rcw_klg_join_layout_qwgzqy).isEnabled()
                && !((List<?>) field(form, "mGzList")).isEmpty());
        click(form, R.id.activity_rcw_klg_join_layout_gz);
        pick(0);
        click(form, R.id.activity_rcw_klg_join_text_jslx);
        pick(0);
        click(form, R.id.activity_rcw_klg_join_layout_qwgzqy);
        pick(0);
        type(form, R.id.activity_rcw_klg_join_edit_xz, "200");
        barButton(form).performClick();
        // Submitting asks for confirmation before the entry is saved.
        pressDialog(DialogAction.POSITIVE);
        waitUntil(form::isFinishing);
        returnTo(klg, form);
        rows(klg, R.id.activity_rcw_klg_recycler, 1);
        JsonObject entry = rows("rcw_qzz", "uid", USER).get(0);
        // The first options picked are stored as qzgw and qwxz1 on the user's rcw_qzz row.
        assertEquals("搬运工", entry.get("qzgw").getAsString());
        assertEquals("日结", entry.get("qwxz1").getAsString());
    }

    @Test
    public void editMyCompanyKeepsItsSize() {
        company(USER, "泉州软件公司");
        RcwQyInfoActivity info = start(RcwQyInfoActivity.class);
        TextView qymc = info.findViewById(R.id.activity_rcw_qy_info_edit_qymc);
        // The test waits until the form holds the company's name and its size options, so that
        // submitting sends the loaded values.
        waitUntil(() -> qymc.getText().length() > 0 && !((List<?>) field(info, "mGsgmList")).isEmpty());
        type(info, R.id.activity_rcw_qy_info_edit_qymc, "泉州新软件公司");
        click(info, R.id.activity_rcw_qy_info_btn_submit);
        waitUntil(info::isFinishing);
        JsonObject company = rows("rcw_qyxx", "uid", USER).get(0);
        assertEquals("泉州新软件公司", company.get("qymc").getAsString());
        // Only the name was typed. The size must come back as 20-99, not the first option 1-19
        // that registerMyCompany stores.
        assertEquals("20-99", company.get("gsgm").getAsString());
    }

    @Test
    public void deleteAnUnsavedWorkEntry() {
        // Opened with no extras, the screen holds a work entry that has never been saved.
        CVGzjyActivity gzjy = start(CVGzjyActivity.class);
        click(gzjy, R.id.activity_cv_gzjy_btn_del);
        pressDialog(DialogAction.POSITIVE);
        // Confirming the delete of such an entry finishes the screen.
        assertTrue(gzjy.isFinishing());
    }

    @Test
    public void pickADepartmentWhenTheCompanyHasNone() {
        company(USER, "泉州软件公司");
        RcwIssueEmployActivity issue = start(RcwIssueEmployActivity.class);
        // The department picker is opened only after mConfig has loaded.
        waitUntil(() -> field(issue, "mConfig") != null);
        click(issue, R.id.activity_rcw_issue_employ_text_bm);
        pick(0);
        // With no departments to choose from, picking the first option leaves the department text
        // empty.
        assertEquals("", text(issue, R.id.activity_rcw_issue_employ_text_bm));
    }
}
