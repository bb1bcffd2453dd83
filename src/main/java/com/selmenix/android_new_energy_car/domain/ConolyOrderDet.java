/*
 * Holds the details of one charging order as a mutable bean on top of ResultInfo. It covers order
 * and cluster identifiers, vehicle plates, gun and electrical ratings, planned versus actual
 * charge figures, settlement and payment state, a bill list and two charge-detail lists. Apart
 * from the two Double coordinates and the lists, every value is kept as a String exactly as set,
 * so any parsing or formatting of amounts, times and ratings falls to the caller. Objects are
 * filled through the 30-argument constructor or through the no-argument constructor and setters.
 * Only the setter route can fill colonyAddr, the two status names, the three amount fields, the
 * coordinates and the charge lists.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 订单详情
 */
public class ConolyOrderDet extends ResultInfo {

    /**
     *APP单号
     */
    private String appNo ;

    /**
     *订单类型
     */
    private String orderType ;

    /**
     *申请时间
     */
    private String applyTime ;

    /**
     *订单模式
     */
    private String orderMode ;

    /**
     *集群编号
     */
    private String colonyNo;
    /**
     * 集群地址
     */
    private String colonyAddr;

    /**
     *下单时间
     */
    private String orderTime ;
    
    /**
     * 集群开始时间
     */
    private String colonyBgnTime ;
    
    /**
     * 集群截止时间
     */
    private String colonyEndTime ;
    /**
     *车牌号
     */
    private String licenseNo ;
    /**
     *绑定车牌号
     */
    private String bdLicenseNo ;

    /**
     * 枪号
     */
    private String gunNo;

    /**
     *充电电压(V)
     */
    private String chargeVolt ;

    /**
     *充电电流(A)
     */
    private String maxCurrent ;

    /**
     *充电功率(KW)
     */
    private String powerRating ;

    /**
     *充电方式
     */
    private String elecMode ;

    /**
     *计费方式
     */
    private String tariffType ;
    /**
     *预计充电度数
     */
    private String planChargingPq ;
    /**
     *预计充电次数
     */
    private String planChargingTimes ;
    /**
     *预计充电金额
     */
    private String planChargingAmt ;

    /**
     * 预付总金额
     */
    private String prepayTBal ;

    /**
     *充电度数
     */
    private String chargingPq ;

    /**
     *充电次数
     */
    private String chargingTimes ;
    /**
     * 充电金额
     */
    private String chargingAmt ;
    /**
     *开始时间
     */
    private String bgnTime ;

    /**
     *结束时间
     */
    private String endTime ;

    /**
     *结算总金额
     */
    private String settleBal ;

    /**
     * 支付状态
     */
    private String payStatus ;
    /**
     * 支付状态名称
     */
    private String payStatusName;

    /**
     *集群状态
     */
    private String colonyStatus ;
    /**
     *集群状态名称
     */
    private String colonyStatusName;

    /**
     * 充电状态
     */
    private String chargeStatus ;

    /**
     * 订单费用
     */
    private String orderAmt;
    
    /**
     *积分抵扣金额
     */
    private String pointsDedBal;
    
    /**
     *优惠券抵扣金额
     */
    private String couponDedBal;

    /**
     * 账单
     */
    private List<Bal> balList ;
    
    /** 经度 */
    private Double rtLon;

    /** 纬度 */
    private Double rtLat;
    /**
     * 充电明细集合
     */
    private List<Charging> prcChargeList = new ArrayList<Charging>();
    
    /**
     * Like prcChargeList above, this starts as an empty ArrayList, so a new object returns an
     * empty list rather than null until a setter replaces it. balList has no such default and
     * stays null until it is set.
     */
    private List<ChargeDet> prcChargeDetList = new ArrayList<ChargeDet>();
    
    /**
     * orderAmt, pointsDedBal and couponDedBal are independent strings: nothing here subtracts the
     * deductions from the order amount or ties any of them to settleBal.
     */
    public String getOrderAmt() {
        return orderAmt;
    }
    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }
    
    public String getPointsDedBal() {
        return pointsDedBal;
    }
    public void setPointsDedBal(String pointsDedBal) {
        this.pointsDedBal = pointsDedBal;
    }
    
    public String getCouponDedBal() {
        return couponDedBal;
    }
    public void setCouponDedBal(String couponDedBal) {
        this.couponDedBal = couponDedBal;
    }
    
    /**
     * Longitude and latitude are boxed Doubles that stay null until set, so auto-unboxing the
     * result into a double before setRtLon runs throws NullPointerException.
     */
    public Double getRtLon() {
        return rtLon;
    }
    public void setRtLon(Double rtLon) {
        this.rtLon = rtLon;
    }
    public Double getRtLat() {
        return rtLat;
    }
    public void setRtLat(Double rtLat) {
        this.rtLat = rtLat;
    }
    /**
     * Returns the live list rather than a copy, so adding or removing items through the result
     * changes this object's contents.
     */
    public List<Charging> getPrcChargeList() {
        return prcChargeList;
    }
    /**
     * Stores the caller's reference as is; passing null replaces the empty default with null,
     * after which getPrcChargeList returns null.
     */
    public void setPrcChargeList(List<Charging> prcChargeList) {
        this.prcChargeList = prcChargeList;
    }
    public List<ChargeDet> getPrcChargeDetList() {
        return prcChargeDetList;
    }
    /**
     * Same rule as setPrcChargeList: the passed list is shared rather than copied, and null
     * discards the empty default.
     */
    public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
        this.prcChargeDetList = prcChargeDetList;
    }
    public String getPayStatusName() {
        return payStatusName;
    }
    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }
    
    public String getColonyStatusName() {
        return colonyStatusName;
    }
    public void setColonyStatusName(String colonyStatusName) {
        this.colonyStatusName = colonyStatusName;
    }
    /**
     * colonyAddr is not a constructor parameter, so this setter is the only way it gets a value.
     */
    public String getColonyAddr() {
        return colonyAddr;
    }
    public void setColonyAddr(String colonyAddr) {
        this.colonyAddr = colonyAddr;
    }
    /**
     * Leaves every String and Double field null and balList null, while the two charge lists keep
     * their empty defaults.
     */
    public ConolyOrderDet(){}

    /**
     * Takes 30 positional arguments, 29 of them Strings, so swapping two arguments still compiles
     * and silently stores values in the wrong fields. colonyAddr, payStatusName, colonyStatusName,
     * orderAmt, pointsDedBal, couponDedBal, rtLon and rtLat are not parameters and stay null.
     * balList is stored by reference, so later changes to the caller's list show up here.
     */
    public ConolyOrderDet(String appNo, String orderType, String applyTime, String orderMode, String colonyNo,
			String orderTime, String colonyBgnTime, String colonyEndTime, String licenseNo, String bdLicenseNo,
			String gunNo, String chargeVolt, String maxCurrent, String powerRating, String elecMode, String tariffType,
			String planChargingPq, String planChargingTimes, String planChargingAmt, String prepayTBal,
			String chargingPq, String chargingTimes, String chargingAmt, String bgnTime, String endTime,
			String settleBal, String payStatus, String colonyStatus, String chargeStatus, List<Bal> balList) {
		// The ResultInfo constructor runs first, then the field initializers create the two empty
		// charge lists, and only after that are the assignments below applied.
		super();
		this.appNo = appNo;
		this.orderType = orderType;
		this.applyTime = applyTime;
		this.orderMode = orderMode;
		this.colonyNo = colonyNo;
		this.orderTime = orderTime;
		this.colonyBgnTime = colonyBgnTime;
		this.colonyEndTime = colonyEndTime;
		this.licenseNo = licenseNo;
		this.bdLicenseNo = bdLicenseNo;
		this.gunNo = gunNo;
		this.chargeVolt = chargeVolt;
		this.maxCurrent = maxCurrent;
		this.powerRating = powerRating;
		this.elecMode = elecMode;
		this.tariffType = tariffType;
		this.planChargingPq = planChargingPq;
		this.planChargingTimes = planChargingTimes;
		this.planChargingAmt = planChargingAmt;
		this.prepayTBal = prepayTBal;
		this.chargingPq = chargingPq;
		this.chargingTimes = chargingTimes;
		this.chargingAmt = chargingAmt;
		this.bgnTime = bgnTime;
		this.endTime = endTime;
		this.settleBal = settleBal;
		this.payStatus = payStatus;
		this.colonyStatus = colonyStatus;
		this.chargeStatus = chargeStatus;
		// This is the only place in the constructor where a collection is stored. A null argument
		// leaves getBalList returning null.
		this.balList = balList;
	}
	@Override
	public String toString() {
		// Builds a one-line dump in which a null field prints as the text null and balList prints
		// through each Bal's own toString. payStatusName, colonyStatusName, orderAmt,
		// pointsDedBal, couponDedBal, the coordinates and both charge lists are not part of the
		// text, so they never appear in logged output.
		return "ConolyOrderDet [appNo=" + appNo + ", orderType=" + orderType + ", applyTime=" + applyTime
				+ ", orderMode=" + orderMode + ", colonyNo=" + colonyNo + ", colonyAddr=" + colonyAddr + ", orderTime="
				+ orderTime + ", colonyBgnTime=" + colonyBgnTime + ", colonyEndTime=" + colonyEndTime + ", licenseNo="
				+ licenseNo + ", bdLicenseNo=" + bdLicenseNo + ", gunNo=" + gunNo + ", chargeVolt=" + chargeVolt
				+ ", maxCurrent=" + maxCurrent + ", powerRating=" + powerRating + ", elecMode=" + elecMode
				+ ", tariffType=" + tariffType + ", planChargingPq=" + planChargingPq + ", planChargingTimes="
				+ planChargingTimes + ", planChargingAmt=" + planChargingAmt + ", prepayTBal=" + prepayTBal
				+ ", chargingPq=" + chargingPq + ", chargingTimes=" + chargingTimes + ", chargingAmt=" + chargingAmt
				+ ", bgnTime=" + bgnTime + ", endTime=" + endTime + ", settleBal=" + settleBal + ", payStatus="
				+ payStatus + ", colonyStatus=" + colonyStatus + ", chargeStatus=" + chargeStatus + ", balList="
				+ balList + "]";
	}
	/**
	 * The accessors from here on read and write fields directly with no validation, so empty
	 * strings, null and malformed numbers are stored and returned unchanged.
	 */
	public String getAppNo() {
		return appNo;
	}
	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getOrderMode() {
		return orderMode;
	}
	public void setOrderMode(String orderMode) {
		this.orderMode = orderMode;
	}
	public String getColonyNo() {
		return colonyNo;
	}
	public void setColonyNo(String colonyNo) {
		this.colonyNo = colonyNo;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getColonyBgnTime() {
		return colonyBgnTime;
	}
	public void setColonyBgnTime(String colonyBgnTime) {
		this.colonyBgnTime = colonyBgnTime;
	}
	public String getColonyEndTime() {
		return colonyEndTime;
	}
	public void setColonyEndTime(String colonyEndTime) {
		this.colonyEndTime = colonyEndTime;
	}
	public String getLicenseNo() {
		return licenseNo;
	}
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}
	public String getBdLicenseNo() {
		return bdLicenseNo;
	}
	public void setBdLicenseNo(String bdLicenseNo) {
		this.bdLicenseNo = bdLicenseNo;
	}
	public String getGunNo() {
		return gunNo;
	}
	public void setGunNo(String gunNo) {
		this.gunNo = gunNo;
	}
	public String getChargeVolt() {
		return chargeVolt;
	}
	public void setChargeVolt(String chargeVolt) {
		this.chargeVolt = chargeVolt;
	}
	public String getMaxCurrent() {
		return maxCurrent;
	}
	public void setMaxCurrent(String maxCurrent) {
		this.maxCurrent = maxCurrent;
	}
	public String getPowerRating() {
		return powerRating;
	}
	public void setPowerRating(String powerRating) {
		this.powerRating = powerRating;
	}
	public String getElecMode() {
		return elecMode;
	}
	public void setElecMode(String elecMode) {
		this.elecMode = elecMode;
	}
	public String getTariffType() {
		return tariffType;
	}
	public void setTariffType(String tariffType) {
		this.tariffType = tariffType;
	}
	public String getPlanChargingPq() {
		return planChargingPq;
	}
	public void setPlanChargingPq(String planChargingPq) {
		this.planChargingPq = planChargingPq;
	}
	public String getPlanChargingTimes() {
		return planChargingTimes;
	}
	public void setPlanChargingTimes(String planChargingTimes) {
		this.planChargingTimes = planChargingTimes;
	}
	public String getPlanChargingAmt() {
		return planChargingAmt;
	}
	public void setPlanChargingAmt(String planChargingAmt) {
		this.planChargingAmt = planChargingAmt;
	}
	public String getPrepayTBal() {
		return prepayTBal;
	}
	public void setPrepayTBal(String prepayTBal) {
		this.prepayTBal = prepayTBal;
	}
	public String getChargingPq() {
		return chargingPq;
	}
	public void setChargingPq(String chargingPq) {
		this.chargingPq = chargingPq;
	}
	public String getChargingTimes() {
		return chargingTimes;
	}
	public void setChargingTimes(String chargingTimes) {
		this.chargingTimes = chargingTimes;
	}
	public String getChargingAmt() {
		return chargingAmt;
	}
	public void setChargingAmt(String chargingAmt) {
		this.chargingAmt = chargingAmt;
	}
	public String getBgnTime() {
		return bgnTime;
	}
	public void setBgnTime(String bgnTime) {
		this.bgnTime = bgnTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * settleBal is a string with no link to chargingAmt or prepayTBal, so comparing amounts needs
	 * parsing first; as strings, "10.00" and "10" are not equal.
	 */
	public String getSettleBal() {
		return settleBal;
	}
	public void setSettleBal(String settleBal) {
		this.settleBal = settleBal;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getColonyStatus() {
		return colonyStatus;
	}
	public void setColonyStatus(String colonyStatus) {
		this.colonyStatus = colonyStatus;
	}
	public String getChargeStatus() {
		return chargeStatus;
	}
	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}
	/**
	 * Returns the stored reference, which is null on an object built with the no-argument
	 * constructor until setBalList runs, unlike the two charge lists.
	 */
	public List<Bal> getBalList() {
		return balList;
	}
	public void setBalList(List<Bal> balList) {
		this.balList = balList;
	}

}
