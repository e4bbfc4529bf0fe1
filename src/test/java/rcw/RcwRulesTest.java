package rcw;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import org.junit.Test;
import org.linphone.activity.rcw.RcwCVPreviewActivity;
import org.linphone.activity.rcw.RcwEmployDetailActivity;
import org.linphone.activity.rcw.RcwFindActivity;
import org.linphone.activity.rcw.gr.RcwGrDeliverActivity;
import org.linphone.activity.rcw.qy.RcwIssueEmployActivity;
import org.linphone.beans.rcw.RcwFindBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the recruitment jobs rest on: who may do what, what is refused, what each side sees. */
public class RcwRulesTest extends RcwTestBase {

    private RcwEmployDetailActivity detail(int job) {
        RcwEmployDetailActivity detail = start(RcwEmployDetailActivity.class,
                new Intent(app, RcwEmployDetailActivity.class).putExtra("id", job));
        waitUntil(() -> field(detail, "mBean") != null);
        return detail;
    }

    @Test
    public void applyingNeedsAResumeAndHappensOnce() {
        int job = job(company(OTHER, "泉州软件公司"), "Java工程师", "全职");
        RcwEmployDetailActivity detail = detail(job);
        detail.findViewById(R.id.activity_rcw_employ_detail_btn_td).performClick();
        confirm("");
        waitUntil(() -> "请先完善简历".equals(toast()));

        resume(USER, "张三", "完全公开", "互联网");
        detail.findViewById(R.id.activity_rcw_employ_detail_btn_td).performClick();
        confirm("");
        waitUntil(() -> "投递成功".equals(toast()));
        detail.findViewById(R.id.activity_rcw_employ_detail_btn_td).performClick();
        confirm("");
        waitUntil(() -> "您已投递过该职位".equals(toast()));
        assertEquals(1, rows("rcw_ypsc", "lx", "工作申请").size());
    }

    @Test
    public void aRemovedPostingClosesItsDetail() {
        RcwEmployDetailActivity detail = start(RcwEmployDetailActivity.class,
                new Intent(app, RcwEmployDetailActivity.class).putExtra("id", 99));
        waitUntil(() -> "职位不存在".equals(toast()));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void secretResumesAreNotListed() {
        resume(OTHER, "李四", "完全公开", "互联网");
        resume("13700000003", "赵六", "完全保密", "互联网");
        RcwFindActivity find = start(RcwFindActivity.class, new Intent(app, RcwFindActivity.class).putExtra("name", ""));
        RecyclerView list = find.findViewById(R.id.activity_rcw_find_recycler);
        waitUntil(() -> count(list) == 1);
        assertEquals("李四", ((RcwFindBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getXm());
    }

    @Test
    public void onlyACompanySavesResumes() {
        int qzz = resume(OTHER, "李四", "完全公开", "互联网");
        RcwCVPreviewActivity cv = start(RcwCVPreviewActivity.class, new Intent(app, RcwCVPreviewActivity.class).putExtra("id", qzz));
        cv.findViewById(R.id.activity_rcw_cv_preview_btn_collect).performClick();
        waitUntil(() -> "请先注册企业".equals(toast()));
        assertTrue(rows("rcw_ypsc", "qzbh", qzz).isEmpty());
    }

    @Test
    public void aPostingNeedsTitlePaySizeAndRegion() {
        company(USER, "泉州软件公司");
        RcwIssueEmployActivity issue = start(RcwIssueEmployActivity.class);
        ((EditText) issue.findViewById(R.id.activity_rcw_issue_employ_edit_zwmc)).setText("Android工程师");
        barButton(issue).performClick();
        assertTrue(!shown(issue.findViewById(R.id.activity_rcw_issue_employ_text_error_zwmc)));
        assertTrue(shown(issue.findViewById(R.id.activity_rcw_issue_employ_text_error_yxfw)));
        assertTrue(shown(issue.findViewById(R.id.activity_rcw_issue_employ_text_error_zprs)));
        assertTrue(shown(issue.findViewById(R.id.activity_rcw_issue_employ_text_error_qy)));
        assertTrue(backend.store.list(null, "rcw_zpzx").isEmpty());
    }

    @Test
    public void theSeekerSeesInvitationsAndWhoReadTheResume() {
        int qy = company(OTHER, "泉州软件公司");
        int job = job(qy, "Java工程师", "全职");
        int qzz = resume(USER, "张三", "完全公开", "互联网");
        backend.store.add(null, "rcw_ypsc", row("lx", "面试通知", "qzbh", qzz, "qybh", qy, "ypzw", job, "qyly", "请周一来面试"));
        backend.store.add(null, "rcw_ypsc", row("lx", "浏览记录", "qzbh", qzz, "qybh", qy, "ypzw", -1));
        RcwGrDeliverActivity deliver = start(RcwGrDeliverActivity.class);
        ViewPager pager = deliver.findViewById(R.id.activity_rcw_gr_deliver_viewpager);
        pager.setCurrentItem(1);
        waitUntil(() -> pager.getChildCount() > 1);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        RecyclerView notices = adapter.getItem(1).getView().findViewById(R.id.fragment_rcw_deliver_recycler);
        waitUntil(() -> count(notices) == 1);
        pager.setCurrentItem(2);
        waitUntil(() -> adapter.getItem(2).getView() != null);
        RecyclerView views = adapter.getItem(2).getView().findViewById(R.id.fragment_rcw_deliver_recycler);
        waitUntil(() -> count(views) == 1);
    }
}
