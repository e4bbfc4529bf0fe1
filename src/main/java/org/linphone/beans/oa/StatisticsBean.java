package org.linphone.beans.oa;

import java.util.List;

/**
 * The attendance of one person on a day (Kqrz_Date): one line ms per sign-in or sign-out, a
 * missed one reading "未打卡".
 */
public class StatisticsBean {
    private String username;
    private String realname;
    /**
     * A missed sign-in or sign-out is still a line, reading "未打卡", rather than an absent entry.
     */
    private List<KqlstBean> kqlst;

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public List<KqlstBean> getKqlst() {
        return kqlst;
    }

    public static class KqlstBean {
        private String ms;

        public String getMs() {
            return ms;
        }
    }
}
