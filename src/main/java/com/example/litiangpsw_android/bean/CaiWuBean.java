/*
 * Holds one financial transaction as plain Strings: its type, contract and recharge ids, car id
 * and plate, amount, balance, time and remark. No field is converted or validated, so the amount
 * and the time stay exactly as the text they were set with.
 */
package com.example.litiangpsw_android.bean;

/***财务账单的bean类*/
public class CaiWuBean {
    /**交易类型  1充值 2消费*/
    private String czlx;
    /**合约编号*/
    private String hybh;
    /**充值编号*/
    private String hycz_id;
    public String getHycz_id() {
		return hycz_id;
	}

	public void setHycz_id(String hycz_id) {
		this.hycz_id = hycz_id;
	}

	public String getCzlx() {
		return czlx;
	}

	public void setCzlx(String czlx) {
		this.czlx = czlx;
	}

	public String getHybh() {
		return hybh;
	}

	public void setHybh(String hybh) {
		this.hybh = hybh;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	/**
	 * Declared after its accessors. Field order in Java does not affect them.
	 */
	private String carid;
    /**支付金额（充正数，扣减负数）*/
    private String zfje;
    /**可用余额*/
    private String kyye; 
    /**操作时间*/
    private String czsj; 
    /**车牌*/
    private String carNO;
    /**备注*/
    private String bz;
	
	public String getZfje() {
		return zfje;
	}
	public void setZfje(String zfje) {
		this.zfje = zfje;
	}
	public String getKyye() {
		return kyye;
	}
	public void setKyye(String kyye) {
		this.kyye = kyye;
	}
	public String getCzsj() {
		return czsj;
	}
	public void setCzsj(String czsj) {
		this.czsj = czsj;
	}
	public String getCarNO() {
		return carNO;
	}
	public void setCarNO(String carNO) {
		this.carNO = carNO;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
    
}
