package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 *订单信息实体类
 */
public class OrderInfo implements Serializable{
	/**
	 * Intent跳转时的序列化字段
	 */
	public static final String SER_KEY = "OrderInfo";
	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -4999694408439916513L;
	
	/**
	 * 订单流水号
	 */
	private String appNo;
	/**
	 * 业务类型
	 */
	private String orderType;
	/**
	 * 业务类型名称
	 */
	private String orderTypeName;
	/**
	 * 申请时间
	 */
	private String applyTime;
	/**
	 * 缴费方式
	 */
	private String orderMode;
	/**
	 * 换电地址
	 */
	private String addr;
  /**
   * 车牌号
   */
  private String licenseNo;
	/**
	 * 缴费状态
	 */
	private String payStatus;
	/**
	 * 缴费状态名称
	 */
	private String payStatusName;
	/**
	 * 业务状态
	 */
	private String busiStatus;
	/**
	 * 业务状态名称
	 */
	private String busiStatusName;
	/**
	 * 订单金额
	 */
	private String orderAmt;
	
	
	/**
	 * Leaves every field null. Callers that read from an object built this way must handle null in
	 * each getter.
	 */
	public OrderInfo(){}

	/**
	 * All twelve arguments are Strings taken by position, so swapping two of them still compiles.
	 * Keep the order appNo, orderType, orderTypeName, applyTime, orderMode, addr, licenseNo,
	 * payStatus, payStatusName, busiStatus, busiStatusName, orderAmt.
	 */
	public OrderInfo(String appNo,String orderType,String orderTypeName,
			String applyTime,String orderMode,String addr,String licenseNo,String payStatus,
			String payStatusName,String busiStatus,String busiStatusName,String orderAmt){
		
		// Values are stored exactly as passed, with no check, so null or empty input stays as is.
		this.appNo = appNo;
		this.orderType = orderType;
		this.orderTypeName = orderTypeName;
		this.applyTime = applyTime;
    this.orderMode = orderMode;
    this.addr = addr;
    this.licenseNo = licenseNo;
    this.payStatus = payStatus;
    this.payStatusName = payStatusName;
    this.busiStatus = busiStatus;
    this.busiStatusName = busiStatusName;
    this.orderAmt = orderAmt;
		
	}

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


	public String getOrderTypeName() {
		return orderTypeName;
	}


	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}


	public String getApplyTime() {
		return applyTime;
	}


	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

  /**
   * @return the orderMode
   */
  public String getOrderMode() {
    return orderMode;
  }

  /**
   * @param orderMode the orderMode to set
   */
  public void setOrderMode(String orderMode) {
    this.orderMode = orderMode;
  }

  /**
   * @return the addr
   */
  public String getAddr() {
    return addr;
  }

  /**
   * @param addr the addr to set
   */
  public void setAddr(String addr) {
    this.addr = addr;
  }

  /**
   * @return the licenseNo
   */
  public String getLicenseNo() {
    return licenseNo;
  }

  /**
   * @param licenseNo the licenseNo to set
   */
  public void setLicenseNo(String licenseNo) {
    this.licenseNo = licenseNo;
  }

  /**
   * @return the payStatus
   */
  public String getPayStatus() {
    return payStatus;
  }

  /**
   * @param payStatus the payStatus to set
   */
  public void setPayStatus(String payStatus) {
    this.payStatus = payStatus;
  }

  /**
   * @return the payStatusName
   */
  public String getPayStatusName() {
    return payStatusName;
  }

  /**
   * @param payStatusName the payStatusName to set
   */
  public void setPayStatusName(String payStatusName) {
    this.payStatusName = payStatusName;
  }

  /**
   * @return the busiStatus
   */
  public String getBusiStatus() {
    return busiStatus;
  }

  /**
   * @param busiStatus the busiStatus to set
   */
  public void setBusiStatus(String busiStatus) {
    this.busiStatus = busiStatus;
  }

  /**
   * @return the busiStatusName
   */
  public String getBusiStatusName() {
    return busiStatusName;
  }

  /**
   * @param busiStatusName the busiStatusName to set
   */
  public void setBusiStatusName(String busiStatusName) {
    this.busiStatusName = busiStatusName;
  }

  /**
   * @return the orderAmt
   */
  public String getOrderAmt() {
    // The amount is kept as text. Any arithmetic needs parsing first, and that fails on null or
    // non-numeric values.
    return orderAmt;
  }

  /**
   * @param orderAmt the orderAmt to set
   */
  public void setOrderAmt(String orderAmt) {
    this.orderAmt = orderAmt;
  }

  @Override
  public String toString() {
    // Lists every field in declaration order. A new field has to be added here by hand to appear
    // in the output.
    return "OrderInfo [appNo=" + appNo + ", orderType=" + orderType + ", orderTypeName=" + orderTypeName + ", applyTime="
        + applyTime + ", orderMode=" + orderMode + ", addr=" + addr + ", licenseNo=" + licenseNo + ", payStatus="
        + payStatus + ", payStatusName=" + payStatusName + ", busiStatus=" + busiStatus + ", busiStatusName="
        + busiStatusName + ", orderAmt=" + orderAmt + "]";
  }
	
	
	
}
