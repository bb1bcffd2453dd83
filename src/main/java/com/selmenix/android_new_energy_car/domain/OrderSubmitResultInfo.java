/*
 * Holds the reply to an order submission as a ResultInfo subclass: the order's appNo, the mobile
 * number, order, rent and vehicle attributes, times and balances, pay and rent statuses, two lists
 * of charge entries and a block of invoice and mailing details. Every field is a plain value set
 * and read through its own accessor pair, with no validation or conversion, so each one stays null
 * until a setter assigns it. Amounts and times are kept as strings, leaving any parsing to
 * callers.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

public class OrderSubmitResultInfo extends ResultInfo {

  /**
   * Order serial number returned for the submitted order; it is declared apart from the other
   * fields but is kept the same way and is null until set.
   */
  private String appNo;
  public String getAppNo() {
    return appNo;
  }

  public void setAppNo(String appNo) {
    this.appNo = appNo;
  }
  /**
   * Order and vehicle attributes returned with the result, all stored as raw strings under the
   * names the code uses.
   */
  private String  mobile;
  private String  orderType;
  private String  orderMode;
  private String  rentType;
  private String  autoType;
  private String  autoModel;
  private String  qcRtNo;
  private String  hcRtNo;
  private String  crwMode;
  private String  licenseNo;
  private String  pttrcTime;
  private String  prtrcTime;
  private String  prepayTBal;
  private String  earnestBal;
  /**
   * Flag string kept as received; the class does not interpret its value.
   */
  private String existsUndoAppFlag;
  
  private String payStatus;
  private String rentStatus;
  
  /**
   * Charge lists are stored by reference: the setters keep the caller's list and the getters hand
   * back that same list, so a change made through either side is seen by the other.
   */
  private List<Charging> prcChargeList;
  private List<ChargeDet> prcChargeDetList;
  
  /**
   * Invoice and mailing fields form a group of their own; like the rest they are independent
   * strings, with no check that they are filled together.
   */
  private String invoiceFlag;
  private String invoiceTitle;
  private String postCode;
  private String mailAddr;
  private String recipients;
  private String phoneNo;
  private String invoiceMailAmt;
  
  public String getInvoiceFlag() {
    return invoiceFlag;
  }
  public void setInvoiceFlag(String invoiceFlag) {
    this.invoiceFlag = invoiceFlag;
  }
  public String getInvoiceTitle() {
    return invoiceTitle;
  }
  public void setInvoiceTitle(String invoiceTitle) {
    this.invoiceTitle = invoiceTitle;
  }
  public String getPostCode() {
    return postCode;
  }
  public void setPostCode(String postCode) {
    this.postCode = postCode;
  }
  public String getMailAddr() {
    return mailAddr;
  }
  public void setMailAddr(String mailAddr) {
    this.mailAddr = mailAddr;
  }
  public String getRecipients() {
    return recipients;
  }
  public void setRecipients(String recipients) {
    this.recipients = recipients;
  }
  public String getPhoneNo() {
    return phoneNo;
  }
  public void setPhoneNo(String phoneNo) {
    this.phoneNo = phoneNo;
  }
  public String getInvoiceMailAmt() {
    return invoiceMailAmt;
  }
  public void setInvoiceMailAmt(String invoiceMailAmt) {
    this.invoiceMailAmt = invoiceMailAmt;
  }
  /**
   * Builds a one-line dump by string concatenation; null fields print as "null" and each list
   * prints through its own toString, so the text for Charging and ChargeDet entries depends on
   * those classes. The invoice group does not appear in it.
   */
  @Override
  public String toString() {
    return "OrderSubmitResultInfo [mobile=" + mobile + ", orderType=" + orderType + ", orderMode=" + orderMode + ", rentType=" + rentType
        + ", autoType=" + autoType + ", autoModel=" + autoModel + ", qcRtNo=" + qcRtNo + ", hcRtNo=" + hcRtNo + ", crwMode=" + crwMode
        + ", licenseNo=" + licenseNo + ", pttrcTime=" + pttrcTime + ", prtrcTime=" + prtrcTime + ", prepayTBal=" + prepayTBal + ", earnestBal="
        + earnestBal + ", prcChargeList=" + prcChargeList + ", prcChargeDetList=" + prcChargeDetList + ", appNo=" + appNo
        + ", existsUndoAppFlag=" + existsUndoAppFlag + ", payStatus=" + payStatus + ", rentStatus=" + rentStatus + "]";
  }
  public String getMobile() {
    return mobile;
  }
  public void setMobile(String mobile) {
    this.mobile = mobile;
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
  public String getAutoModel() {
    return autoModel;
  }
  public void setAutoModel(String autoModel) {
    this.autoModel = autoModel;
  }
  public String getQcRtNo() {
    return qcRtNo;
  }
  public void setQcRtNo(String qcRtNo) {
    this.qcRtNo = qcRtNo;
  }
  public String getHcRtNo() {
    return hcRtNo;
  }
  public void setHcRtNo(String hcRtNo) {
    this.hcRtNo = hcRtNo;
  }
  public String getCrwMode() {
    return crwMode;
  }
  public void setCrwMode(String crwMode) {
    this.crwMode = crwMode;
  }
  public String getLicenseNo() {
    return licenseNo;
  }
  public void setLicenseNo(String licenseNo) {
    this.licenseNo = licenseNo;
  }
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
  /**
   * Returns the stored list itself, or null if no list was set, so callers should check before
   * iterating.
   */
  public List<Charging> getPrcChargeList() {
    return prcChargeList;
  }
  public void setPrcChargeList(List<Charging> prcChargeList) {
    this.prcChargeList = prcChargeList;
  }
  public List<ChargeDet> getPrcChargeDetList() {
    return prcChargeDetList;
  }
  public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
    this.prcChargeDetList = prcChargeDetList;
  }
  public String getExistsUndoAppFlag() {
    return existsUndoAppFlag;
  }
  public void setExistsUndoAppFlag(String existsUndoAppFlag) {
    this.existsUndoAppFlag = existsUndoAppFlag;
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
}
