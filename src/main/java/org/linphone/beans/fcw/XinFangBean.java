/*
 * Plain data holder whose private fields are exposed only through a getter and setter pair each,
 * with no other logic. There is no explicit constructor, so the implicit public no-argument
 * constructor gives int fields 0 and String fields null until a setter runs. Numbers appear in two
 * forms: jg, bsjg, id and num are ints, while values such as newjg, count and the area fields are
 * Strings that callers must parse before doing arithmetic. Unlike UserFangYuanBean, this class is
 * not Parcelable.
 */
package org.linphone.beans.fcw;

/**
 * The accessor names follow the get/set pattern on each field name, so code that binds by property
 * name sees properties such as kpsj1 and hx3mj exactly as spelled here.
 */
public class XinFangBean {
    private int id ;
    private String name ;
    /**
     * An int, so a price that has never been set reads as 0 and not as null, which makes "unset"
     * indistinguishable from a real zero.
     */
    private int jg ;//均价
    private int bsjg ;
    /**
     * Kept as a String beside the int jg; nothing in this class keeps the two in step, so each
     * must be set on its own.
     */
    private String newjg ;//最新均价
    private String addr ;//地址
    private String sladdr ;
    private String ysz ;
    /**
     * Stored as a String, so any numeric use needs parsing by the caller, and null is returned if
     * it was never set.
     */
    private String la ;
    private String lo ;
    /**
     * kpsj and kpsj1 are two independent Strings; no code here relates them, so setting one leaves
     * the other unchanged.
     */
    private String kpsj ;
    private String kpsj1 ;
    /**
     * jfsj and jfsj1 form a second independent pair in the same way as kpsj and kpsj1.
     */
    private String jfsj ;
    private String jfsj1 ;
    private String phone ;
    private String vip ;
    private String vipendtime ;
    private String qy ;//区域
    private String rjl ;//容积率
    private String lhl ;//绿化率
    private String wygs ;
    private String wyf ;
    private String zt ;
    private String tcw ;//车位
    private String xgtimg ;
    private String imgid ;
    private String xmlx ;
    private String sm ;
    private String xs ;
    private String zbpt ;
    private String jtqk ;

    private String xqpt ;
    /**
     * An int that defaults to 0, while the similarly numeric-sounding count is a String that
     * defaults to null.
     */
    private int num ;
    private String dls ;
    private String comp ;
    private String zds;
    private  String ajyh;
    private String addtime;
    private String jzlx;
    private String jzmj;
    private String zdmj;
    private String zlhx;
    /**
     * Five separate String slots, hx1mj to hx5mj, with no array or list behind them, so a sixth
     * value would need a new field and a new accessor pair.
     */
    private String hx1mj;
    private String hx2mj;
    private String hx3mj;
    private String hx4mj;
    private String hx5mj;
    private String dzspimg;
    private String zlll ;

    private String zxyh ;
    private String zxyh1 ;
    private String zts ;
    private String count ;
    /**
     * Returns the stored int directly, so 0 comes back when setNum was never called.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * id is an int here, whereas UserFangYuanBean keeps its id as a long.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 for an unset price because jg is a primitive int.
     */
    public int getJg() {
        return jg;
    }

    public void setJg(int jg) {
        this.jg = jg;
    }

    public int getBsjg() {
        return bsjg;
    }

    public void setBsjg(int bsjg) {
        this.bsjg = bsjg;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSladdr() {
        return sladdr;
    }

    public void setSladdr(String sladdr) {
        this.sladdr = sladdr;
    }

    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public String getDls() {
        return dls;
    }

    public void setDls(String dls) {
        this.dls = dls;
    }

    public String getYsz() {
        return ysz;
    }

    public void setYsz(String ysz) {
        this.ysz = ysz;
    }

    public String getKpsj() {
        return kpsj;
    }

    public void setKpsj(String kpsj) {
        this.kpsj = kpsj;
    }

    public String getKpsj1() {
        return kpsj1;
    }

    public void setKpsj1(String kpsj1) {
        this.kpsj1 = kpsj1;
    }

    public String getJfsj() {
        return jfsj;
    }

    public void setJfsj(String jfsj) {
        this.jfsj = jfsj;
    }

    public String getJfsj1() {
        return jfsj1;
    }

    public void setJfsj1(String jfsj1) {
        this.jfsj1 = jfsj1;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getZdmj() {
        return zdmj;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getZlhx() {
        return zlhx;
    }

    public void setZlhx(String zlhx) {
        this.zlhx = zlhx;
    }

    public String getHx1mj() {
        return hx1mj;
    }

    public void setHx1mj(String hx1mj) {
        this.hx1mj = hx1mj;
    }

    public String getHx2mj() {
        return hx2mj;
    }

    public void setHx2mj(String hx2mj) {
        this.hx2mj = hx2mj;
    }

    public String getHx3mj() {
        return hx3mj;
    }

    public void setHx3mj(String hx3mj) {
        this.hx3mj = hx3mj;
    }

    public String getHx4mj() {
        return hx4mj;
    }

    public void setHx4mj(String hx4mj) {
        this.hx4mj = hx4mj;
    }

    public String getHx5mj() {
        return hx5mj;
    }

    public void setHx5mj(String hx5mj) {
        this.hx5mj = hx5mj;
    }

    public String getJzlx() {
        return jzlx;
    }

    public void setJzlx(String jzlx) {
        this.jzlx = jzlx;
    }

    public String getXgtimg() {
        return xgtimg;
    }

    public void setXgtimg(String xgtimg) {
        this.xgtimg = xgtimg;
    }

    public String getXmlx() {
        return xmlx;
    }

    public void setXmlx(String xmlx) {
        this.xmlx = xmlx;
    }

    public String getWygs() {
        return wygs;
    }

    public void setWygs(String wygs) {
        this.wygs = wygs;
    }

    public String getWyf() {
        return wyf;
    }

    public void setWyf(String wyf) {
        this.wyf = wyf;
    }

    public String getLhl() {
        return lhl;
    }

    public void setLhl(String lhl) {
        this.lhl = lhl;
    }

    public String getRjl() {
        return rjl;
    }

    public void setRjl(String rjl) {
        this.rjl = rjl;
    }

    public String getZbpt() {
        return zbpt;
    }

    public void setZbpt(String zbpt) {
        this.zbpt = zbpt;
    }

    public String getJtqk() {
        return jtqk;
    }

    public void setJtqk(String jtqk) {
        this.jtqk = jtqk;
    }

    public String getXqpt() {
        return xqpt;
    }

    public void setXqpt(String xqpt) {
        this.xqpt = xqpt;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getZxyh() {
        return zxyh;
    }

    public void setZxyh(String zxyh) {
        this.zxyh = zxyh;
    }

    public String getZxyh1() {
        return zxyh1;
    }

    public void setZxyh1(String zxyh1) {
        this.zxyh1 = zxyh1;
    }

    public String getZlll() {
        return zlll;
    }

    public void setZlll(String zlll) {
        this.zlll = zlll;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getZds() {
        return zds;
    }

    public void setZds(String zds) {
        this.zds = zds;
    }

    public String getZts() {
        return zts;
    }

    public void setZts(String zts) {
        this.zts = zts;
    }

    public String getTcw() {
        return tcw;
    }

    public void setTcw(String tcw) {
        this.tcw = tcw;
    }

    public String getAjyh() {
        return ajyh;
    }

    public void setAjyh(String ajyh) {
        this.ajyh = ajyh;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVipendtime() {
        return vipendtime;
    }

    public void setVipendtime(String vipendtime) {
        this.vipendtime = vipendtime;
    }

    public String getDzspimg() {
        return dzspimg;
    }

    public void setDzspimg(String dzspimg) {
        this.dzspimg = dzspimg;
    }

    /**
     * Returns the raw String as stored, possibly null or non-numeric; no conversion to the int
     * form of jg takes place.
     */
    public String getNewjg() {
        return newjg;
    }

    public void setNewjg(String newjg) {
        this.newjg = newjg;
    }

    /**
     * Returns null until setCount is called, since count is a String.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
