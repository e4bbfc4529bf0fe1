package rcw;

import android.content.Intent;
import android.widget.EditText;

import com.example.ltlinphone.R;

import org.junit.Test;
import org.linphone.activity.rcw.RcwCVPreviewActivity;
import org.linphone.activity.rcw.RcwEmployDetailActivity;
import org.linphone.activity.rcw.qy.RcwIssueEmployActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the recruitment jobs rest on: who may do what and what is refused. */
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
}
