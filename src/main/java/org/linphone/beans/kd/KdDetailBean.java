/*
 * Holds one flat record made only of String fields, each with a getter and a setter and no other
 * logic. Even id is a String, so any caller that needs a number must parse it. Four fields (bzxx,
 * adddate, uid and czfzt) are declared next to their accessors instead of in the top block, and
 * Java treats them as ordinary instance fields either way. The class implements no interface, so
 * it cannot be written to a Parcel as it stands.
 */
package org.linphone.beans.kd;

/**
 * No constructor is declared, so the implicit one leaves every field null until its setter runs.
 */
public class KdDetailBean {

    /**
     * The order of this block has no meaning: nothing in the class reads or writes fields by
     * position, so fields can be reordered or moved without changing behaviour.
     */
    private String xingming;
    private String bq;
    private String mmhq;
    private String gdip;
    private String md;
    private String lo;
    private String smhm;
    /**
     * id is a String here, while IprRecordBean and JkVideoBean hold id as an int, so code that
     * moves ids between these beans has to convert them.
     */
    private String id;
    private String setname;
    private String wg;
    private String zhuzhi;
    private String username;
    private String yj;
    private String qf;
    private String fgdk;
    private String sms;
    private String password;
    private String la;
    private String did;
    private String ywdh;
    private String sshyh;
    private String gs;
    private String apid;
    private String sid;
    private String sjrqxf;
    private String lck;
    private String cid;
    private String gxuid;
    private String sbid;
    private String lxdh;
    private String ltzh;
    private String aplx;
    private String qid;
    private String gxj;
    private String qid2;
    private String qyid;
    private String disable_time;
    private String wxcs;
    private String mmsj;
    private String zhhm;
    private String jdhid;
    private String mac;
    private String czf;
    private String cpid;
    private String dqye;
    private String sfmj;
    private String reply;
    private String village_id;
    private String ssgh;
    private String bq1;
    private String town_id;
    private String groupname;
    private String ssdl;
    /**
     * ontsn is a single string here. DeviceBean keeps ontsn1 and ontsn2 separately, and nothing in
     * this class links the two.
     */
    private String ontsn;
    private String smsdate;
    private String smhm1;
    private String ltly;
    private String zwym;
    private String jffs;
    private String zdxf;
    private String zt;
    private String azg;
    private String ip;
    private String isip;

    /**
     * Like every getter in the class, this one returns the field exactly as stored, which is null
     * if it was never set.
     */
    public String getXingming() {
        return xingming;
    }

    /**
     * The setters accept any value, including null or an empty string, with no trimming or checks,
     * so validation must happen before the value is stored.
     */
    public void setXingming(String xingming) {
        this.xingming = xingming;
    }

    public String getWg() {
        return wg;
    }

    public void setWg(String wg) {
        this.wg = wg;
    }

    public String getLck() {
        return lck;
    }

    public void setLck(String lck) {
        this.lck = lck;
    }

    public String getFgdk() {
        return fgdk;
    }

    public void setFgdk(String fgdk) {
        this.fgdk = fgdk;
    }

    public String getMmhq() {
        return mmhq;
    }

    public void setMmhq(String mmhq) {
        this.mmhq = mmhq;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getSmhm() {
        return smhm;
    }

    public void setSmhm(String smhm) {
        this.smhm = smhm;
    }

    public String getSsdl() {
        return ssdl;
    }

    public void setSsdl(String ssdl) {
        this.ssdl = ssdl;
    }

    public String getOntsn() {
        return ontsn;
    }

    public void setOntsn(String ontsn) {
        this.ontsn = ontsn;
    }

    public String getSetname() {
        return setname;
    }

    public void setSetname(String setname) {
        this.setname = setname;
    }

    public String getDqye() {
        return dqye;
    }

    public void setDqye(String dqye) {
        this.dqye = dqye;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getMmsj() {
        return mmsj;
    }

    public void setMmsj(String mmsj) {
        this.mmsj = mmsj;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getYj() {
        return yj;
    }

    public void setYj(String yj) {
        this.yj = yj;
    }

    public String getGxuid() {
        return gxuid;
    }

    public void setGxuid(String gxuid) {
        this.gxuid = gxuid;
    }

    public String getGxj() {
        return gxj;
    }

    public void setGxj(String gxj) {
        this.gxj = gxj;
    }

    public String getQf() {
        return qf;
    }

    public void setQf(String qf) {
        this.qf = qf;
    }

    public String getZhuzhi() {
        return zhuzhi;
    }

    public void setZhuzhi(String zhuzhi) {
        this.zhuzhi = zhuzhi;
    }

    public String getBq() {
        return bq;
    }

    public void setBq(String bq) {
        this.bq = bq;
    }

    public String getSfmj() {
        return sfmj;
    }

    public void setSfmj(String sfmj) {
        this.sfmj = sfmj;
    }

    public String getJffs() {
        return jffs;
    }

    public void setJffs(String jffs) {
        this.jffs = jffs;
    }

    public String getZdxf() {
        return zdxf;
    }

    public void setZdxf(String zdxf) {
        this.zdxf = zdxf;
    }

    public String getBzxx() {
        // Returns bzxx, which is declared just below. A method body may use a field that appears
        // later in the class.
        return bzxx;
    }

    public void setBzxx(String bzxx) {
        this.bzxx = bzxx;
    }

    /**
     * This field is declared here, not in the top block, but it starts null and behaves like every
     * other field.
     */
    private String bzxx;

    public String getAzg() {
        return azg;
    }

    public void setAzg(String azg) {
        this.azg = azg;
    }

    public String getJdhid() {
        return jdhid;
    }

    public void setJdhid(String jdhid) {
        this.jdhid = jdhid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getSmsdate() {
        return smsdate;
    }

    public void setSmsdate(String smsdate) {
        this.smsdate = smsdate;
    }

    public String getZwym() {
        return zwym;
    }

    public void setZwym(String zwym) {
        this.zwym = zwym;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSsgh() {
        return ssgh;
    }

    public void setSsgh(String ssgh) {
        this.ssgh = ssgh;
    }

    public String getBq1() {
        return bq1;
    }

    public void setBq1(String bq1) {
        this.bq1 = bq1;
    }

    public String getQid2() {
        return qid2;
    }

    public void setQid2(String qid2) {
        this.qid2 = qid2;
    }

    public String getAdddate() {
        // Returns adddate, which is declared a few lines below; that position does not change how
        // the field works.
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    /**
     * Declared after its accessors; it is still an ordinary instance field that starts null.
     */
    private String adddate;

    public String getSjrqxf() {
        return sjrqxf;
    }

    public void setSjrqxf(String sjrqxf) {
        this.sjrqxf = sjrqxf;
    }

    public String getLtzh() {
        return ltzh;
    }

    public void setLtzh(String ltzh) {
        this.ltzh = ltzh;
    }

    public String getTown_id() {
        return town_id;
    }

    public void setTown_id(String town_id) {
        this.town_id = town_id;
    }

    public String getIsip() {
        return isip;
    }

    public void setIsip(String isip) {
        this.isip = isip;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getWxcs() {
        return wxcs;
    }

    public void setWxcs(String wxcs) {
        this.wxcs = wxcs;
    }

    public String getSmhm1() {
        return smhm1;
    }

    public void setSmhm1(String smhm1) {
        this.smhm1 = smhm1;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getSshyh() {
        return sshyh;
    }

    public void setSshyh(String sshyh) {
        this.sshyh = sshyh;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getGdip() {
        return gdip;
    }

    public void setGdip(String gdip) {
        this.gdip = gdip;
    }

    public String getGs() {
        return gs;
    }

    public void setGs(String gs) {
        this.gs = gs;
    }

    public String getDisable_time() {
        return disable_time;
    }

    public void setDisable_time(String disable_time) {
        this.disable_time = disable_time;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAplx() {
        return aplx;
    }

    public void setAplx(String aplx) {
        this.aplx = aplx;
    }

    public String getYwdh() {
        return ywdh;
    }

    public void setYwdh(String ywdh) {
        this.ywdh = ywdh;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getSbid() {
        return sbid;
    }

    public void setSbid(String sbid) {
        this.sbid = sbid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getApid() {
        return apid;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public String getUid() {
        // Returns uid, which is declared just below the setter.
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * uid is declared here, away from the top block, and starts null like the other fields.
     */
    private String uid;

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getZhhm() {
        return zhhm;
    }

    public void setZhhm(String zhhm) {
        this.zhhm = zhhm;
    }


    public String getCzfzt() {
        // Returns czfzt, which is declared after this accessor pair.
        return czfzt;
    }

    public void setCzfzt(String czfzt) {
        this.czfzt = czfzt;
    }

    /**
     * Declared after its accessors; it defaults to null like every other field.
     */
    private String czfzt;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getLtly() {
        return ltly;
    }

    public void setLtly(String ltly) {
        this.ltly = ltly;
    }

    public String getCzf() {
        return czf;
    }

    public void setCzf(String czf) {
        this.czf = czf;
    }

    public String getId() {
        // Returns id as the stored text, with no normalising, so "007" and "7" remain different
        // values to any caller that compares them as strings.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
