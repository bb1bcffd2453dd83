/*
 * Carries the details of one rental order as a Serializable bean on top of ResultInfo, so a screen
 * can put the whole object into an Intent under SER_KEY and read it back on the receiving side. It
 * groups customer and vehicle-model data, pickup and return outlets, expected and actual
 * collection times, prepaid, deposit and settlement amounts, and payment, rental, renewal and
 * invoice states. It also holds outlet coordinates, a bill list of string maps and charge details.
 * There is no explicit constructor, so every field starts null and is filled through setters that
 * store values without checks.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *  
 * @ClassName: OrderDetailResultInfo 
 * @Description: Java对象。订单详情对象
 */
public class OrderDetailResultInfo extends ResultInfo implements Serializable {

	/**
	 * Fixed stream version for Java serialization: while it stays the same, data written before
	 * fields were added or removed can still be read, and new fields come back null. Changing it
	 * makes older serialized forms fail with InvalidClassException. balList and prcChargeDetList
	 * are written too, so the lists and maps placed in them must be serializable at runtime or
	 * writing fails with NotSerializableException.
	 */
	private static final long serialVersionUID = -1379706472475077474L;
	
	/** 静态字段，用于intent传递参数时，设置的key */
	public static final String SER_KEY = "OrderDetailResultInfo";
  
 /**
     * 订单单号
     */
    private String appNo;
    
    /**
     * 客户号
     */
    private String custNo;
    
    /**
     * 客户名称
     */
    private String custName;
    
    /**
     * 订购类型
     */
    private String orderType;
    
    /**
     * 订购方式
     */
    private String orderMode;
    
    /**
     * 租赁模式
     */
    private String rentType;
    
    /**
     * 车型分类
     */
    private String autoType;
    
    /**
     * 车型分类名称
     */
    private String autoTypeName;
    
    /**
     * 车型
     */
    private String autoModel;
    
    /**
     * 车型图片url
     */
    private String autoModelImgUrl;
    
    /**
     * 车型图片存放的文件名
     */
    private String autoModelFileName;
    
    /**
     * 车型名称
     */
    private String autoModelName;
    
    /**
     * 领车网点编号
     */
    private String qcRtNo;
    
    /**
     * 领车网点名称
     */
    private String qcRtName;
    
    /**
     * 退车网点编号
     */
    private String hcRtNo;
    
    /**
     * 退车网点名称
     */
    private String hcRtName;
    
    /**
     * 接车方式
     */
    private String crwMode;
    
    /**
     * 接车方式名称
     */
    private String crwModeName;
    
    /**
     * 车牌号
     */
    private String licenseNo;
    
    /**
     * 期望收车时间
     */
    private String pttrcTime;
    
    /**
     * 实际收车时间
     */
    private String prtrcTime;
    
    /**
     * 预付总金额
     */
    private String prepayTBal;
    
    /**
     *定金
     */
    private String earnestBal;
    
    /**
     * 结算总金额
     */
    private String settleBal;
    
    /**
     * 支付状态
     */
    private String payStatus;
    
    /**
     * 租赁状态
     */
    private String rentStatus;
    
    /**
     * 经度
     */
    private Double rtLon;

    /**
     * 纬度
     */
    private Double rtLat;
    
    /**
     * 取车码
     */
    private String loadNum;
    
    /**
     * 支付状态名称
     */
    private String payStatusName;
    
    /**
     * 是否存在未完成订单标识
     */
    private String existsUndoAppFlag;
    
    /**
     * 账单
     */
    private List<Map<String,String>> balList;
    
    /**
     * 续租状态
     */
    private String reletStatus;
    
    /**
     * 城市
     */
    private String city;
    
    /**
     * 区县
     */
    private String county;

    /**
     * 充电明细
     */
    private List<ChargeDet> prcChargeDetList;
    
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
     * 是否开发票标识
     */
    private String invoiceFlag;
    
    /**
     * 是否开发票名称
     */
    private String invoiceFlagName;
    
    /**
     * 发票状态
     */
    private String invoiceStatus;
    
    /**
     * 发票状态名称
     */
    private String invoiceStatusName;
    /**
     * 租赁状态名称
     *
     */
    private String rentStatusName;
    
    /**
     * orderAmt and the two deduction amounts are independent strings; nothing here subtracts the
     * deductions or relates them to settleBal or prepayTBal.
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
     * Each code field (invoiceFlag, invoiceStatus, payStatus, rentStatus, crwMode) has a separate
     * Name field. Setting a code never updates its name, so callers must set both to keep them in
     * step.
     */
    public String getInvoiceFlag() {
        return invoiceFlag;
    }
    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }
    public String getInvoiceFlagName() {
        return invoiceFlagName;
    }
    public void setInvoiceFlagName(String invoiceFlagName) {
        this.invoiceFlagName = invoiceFlagName;
    }
    public String getInvoiceStatus() {
        return invoiceStatus;
    }
    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }
    public String getInvoiceStatusName() {
        return invoiceStatusName;
    }
    public void setInvoiceStatusName(String invoiceStatusName) {
        this.invoiceStatusName = invoiceStatusName;
    }
    /**
     * reletStatus, city, county, the invoice fields, the amount fields, prcChargeDetList and
     * rentStatusName are readable here but are left out of toString.
     */
    public String getReletStatus() {
        return reletStatus;
    }
    public void setReletStatus(String reletStatus) {
        this.reletStatus = reletStatus;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getCounty() {
        return county;
    }
    public void setCounty(String county) {
        this.county = county;
    }
    /**
     * Unlike the same-named list in ConolyOrderDet, this field has no empty default, so it returns
     * null until setPrcChargeDetList runs. Code that iterates it must handle null.
     */
    public List<ChargeDet> getPrcChargeDetList() {
        return prcChargeDetList;
    }
    /**
     * Keeps the caller's list reference, so changes made to that list afterwards are visible here
     * and are serialized with the object.
     */
    public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
        this.prcChargeDetList = prcChargeDetList;
    }
    public String getRentStatusName() {
        return rentStatusName;
    }
    public void setRentStatusName(String rentStatusName) {
        this.rentStatusName = rentStatusName;
    }
    public String getExistsUndoAppFlag() {
        return existsUndoAppFlag;
    }
    public void setExistsUndoAppFlag(String existsUndoAppFlag) {
        this.existsUndoAppFlag = existsUndoAppFlag;
    }
    public String getAppNo() {
        return appNo;
    }
    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }
    public String getCustNo() {
        return custNo;
    }
    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }
    public String getCustName() {
        return custName;
    }
    public void setCustName(String custName) {
        this.custName = custName;
    }
    public String getOrderType() {
        return orderType;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public String getOrderMode() {
        return orderMode;
    }
    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }
    public String getRentType() {
        return rentType;
    }
    public void setRentType(String rentType) {
        this.rentType = rentType;
    }
    public String getAutoType() {
        return autoType;
    }
    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }
    public String getAutoTypeName() {
        return autoTypeName;
    }
    public void setAutoTypeName(String autoTypeName) {
        this.autoTypeName = autoTypeName;
    }
    public String getAutoModel() {
        return autoModel;
    }
    public void setAutoModel(String autoModel) {
        this.autoModel = autoModel;
    }
    /**
     * The image URL and the stored file name are separate values; setting one does not change or
     * derive the other.
     */
    public String getAutoModelImgUrl() {
        return autoModelImgUrl;
    }
    public void setAutoModelImgUrl(String autoModelImgUrl) {
        this.autoModelImgUrl = autoModelImgUrl;
    }
    public String getAutoModelFileName() {
        return autoModelFileName;
    }
    public void setAutoModelFileName(String autoModelFileName) {
        this.autoModelFileName = autoModelFileName;
    }
    public String getAutoModelName() {
        return autoModelName;
    }
    public void setAutoModelName(String autoModelName) {
        this.autoModelName = autoModelName;
    }
    public String getQcRtNo() {
        return qcRtNo;
    }
    public void setQcRtNo(String qcRtNo) {
        this.qcRtNo = qcRtNo;
    }
    public String getQcRtName() {
        return qcRtName;
    }
    public void setQcRtName(String qcRtName) {
        this.qcRtName = qcRtName;
    }
    public String getHcRtNo() {
        return hcRtNo;
    }
    public void setHcRtNo(String hcRtNo) {
        this.hcRtNo = hcRtNo;
    }
    public String getHcRtName() {
        return hcRtName;
    }
    public void setHcRtName(String hcRtName) {
        this.hcRtName = hcRtName;
    }
    public String getCrwMode() {
        return crwMode;
    }
    public void setCrwMode(String crwMode) {
        this.crwMode = crwMode;
    }
    public String getCrwModeName() {
        return crwModeName;
    }
    public void setCrwModeName(String crwModeName) {
        this.crwModeName = crwModeName;
    }
    public String getLicenseNo() {
        return licenseNo;
    }
    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }
    /**
     * The expected and actual collection times are free-form strings, so no ordering between them
     * and no date format is checked here.
     */
    public String getPttrcTime() {
        return pttrcTime;
    }
    public void setPttrcTime(String pttrcTime) {
        this.pttrcTime = pttrcTime;
    }
    public String getPrtrcTime() {
        return prtrcTime;
    }
    public void setPrtrcTime(String prtrcTime) {
        this.prtrcTime = prtrcTime;
    }
    /**
     * prepayTBal, earnestBal and settleBal are kept as text, so arithmetic or comparison needs
     * parsing; as strings, "100.00" and "100" compare unequal.
     */
    public String getPrepayTBal() {
        return prepayTBal;
    }
    public void setPrepayTBal(String prepayTBal) {
        this.prepayTBal = prepayTBal;
    }
    public String getEarnestBal() {
        return earnestBal;
    }
    public void setEarnestBal(String earnestBal) {
        this.earnestBal = earnestBal;
    }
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
    public String getRentStatus() {
        return rentStatus;
    }
    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }
    /**
     * The coordinates are boxed Doubles and stay null until set, so unboxing them before a set
     * throws NullPointerException.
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
    public String getLoadNum() {
        return loadNum;
    }
    public void setLoadNum(String loadNum) {
        this.loadNum = loadNum;
    }
    public String getPayStatusName() {
        return payStatusName;
    }
    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }
    /**
     * Each bill line is a string-to-string map rather than a typed object, so the keys are
     * whatever the code filling the list uses. The result is the live reference and is null until
     * set.
     */
    public List<Map<String, String>> getBalList() {
        return balList;
    }
    public void setBalList(List<Map<String, String>> balList) {
        this.balList = balList;
    }
    @Override
    public String toString() {
        // Lists the fields from appNo through balList, with each bill map printed in {key=value}
        // form and null fields as the text null. reletStatus, city, county, prcChargeDetList, the
        // three amount fields, the four invoice fields and rentStatusName are not included.
        return "OrderDetailResultInfo [appNo=" + appNo + ", custNo=" + custNo + ", custName=" + custName
                + ", orderType=" + orderType + ", orderMode=" + orderMode + ", rentType=" + rentType + ", autoType="
                + autoType + ", autoTypeName=" + autoTypeName + ", autoModel=" + autoModel + ", autoModelImgUrl="
                + autoModelImgUrl + ", autoModelFileName=" + autoModelFileName + ", autoModelName=" + autoModelName
                + ", qcRtNo=" + qcRtNo + ", qcRtName=" + qcRtName + ", hcRtNo=" + hcRtNo + ", hcRtName=" + hcRtName
                + ", crwMode=" + crwMode + ", crwModeName=" + crwModeName + ", licenseNo=" + licenseNo + ", pttrcTime="
                + pttrcTime + ", prtrcTime=" + prtrcTime + ", prepayTBal=" + prepayTBal + ", earnestBal=" + earnestBal
                + ", settleBal=" + settleBal + ", payStatus=" + payStatus + ", rentStatus=" + rentStatus + ", rtLon="
                + rtLon + ", rtLat=" + rtLat + ", loadNum=" + loadNum + ", payStatusName=" + payStatusName
                + ", existsUndoAppFlag=" + existsUndoAppFlag + ", balList=" + balList + "]";
    }
    
}
