/*
 * Checks two refusals of the recruitment screens against the backend's rcw tables, with USER
 * signed in by RcwTestBase.
 */
package rcw;

import android.content.Intent;

import com.example.ltlinphone.R;

import org.junit.Test;
import org.linphone.activity.rcw.RcwEmployDetailActivity;
import org.linphone.activity.rcw.qy.RcwIssueEmployActivity;

import static org.junit.Assert.assertTrue;

/** The rules the recruitment jobs rest on: who may do what and what is refused. */
public class RcwRulesTest extends RcwTestBase {

    @Test
    public void aRemovedPostingClosesItsDetail() {
        // No posting has been added in this test, so id 99 names none, and the detail screen
        // toasts and finishes itself.
        RcwEmployDetailActivity detail = start(RcwEmployDetailActivity.class,
                new Intent(app, RcwEmployDetailActivity.class).putExtra("id", 99));
        waitUntil(() -> "职位不存在".equals(toast()));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPostingNeedsTitlePaySizeAndRegion() {
        company(USER, "泉州软件公司");
        RcwIssueEmployActivity issue = start(RcwIssueEmployActivity.class);
        type(issue, R.id.activity_rcw_issue_employ_edit_zwmc, "Android工程师");
        // Only the title is filled in. Pressing the title-bar button shows the error labels for
        // pay range, head count and region but none for the title, and no posting reaches
        // rcw_zpzx.
        barButton(issue).performClick();
        assertTrue(!shown(issue.findViewById(R.id.activity_rcw_issue_employ_text_error_zwmc)));
        assertTrue(shown(issue.findViewById(R.id.activity_rcw_issue_employ_text_error_yxfw)));
        assertTrue(shown(issue.findViewById(R.id.activity_rcw_issue_employ_text_error_zprs)));
        assertTrue(shown(issue.findViewById(R.id.activity_rcw_issue_employ_text_error_qy)));
        assertTrue(backend.store.list(null, "rcw_zpzx").isEmpty());
    }
}
