/*
 * Describes one charging pile and one of its guns: identifiers, names, type, electrical mode,
 * status values, voltage, current and power ratings, and a list of charge amounts. String fields
 * start as empty strings rather than null, while chargeAmtList stays null until set. It implements
 * Serializable so instances can be written whole, which also requires any ChargeAmt entries in the
 * list to be serializable.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 充电桩信息实体类
 */
public class PileInfo implements Serializable{
  
  public static final String SER_KEY = "PileInfo";
  /**
   * Fixed version id, so Java serialization matches stored forms of this class even after edits
   * that would change a computed id.
   */
  private static final long serialVersionUID = -1851768829528285367L;
  /**
   * 桩编号
   */
  private String pileNo = "";
  /**
   * 桩名称
   */
  private String pileName = "";
  /**
   * 桩类型
   */
  private String pileType = "";
  /**
   * 电的模式
   */
  private String elecMode = "";
  /**
   * 桩状态
   */
  private String pileStatus = "";
  /**
   * 枪编号
   */
  private String gunNo = "";
  
  private String gunName = "";
  
  private String gunStatus = "";
  /**
   * 充电电压
   */
  private String chargeVolt = "";
  /**
   * 最大电流
   */
  private String maxCurrent = "";
  /**
   * 功率
   */
  private String powerRating = "";
  /**
   * 电价实例
   */
  private List<ChargeAmt> chargeAmtList;
  
  
  public String getGunName() {
    return gunName;
  }

  public void setGunName(String gunName) {
    this.gunName = gunName;
  }

  public String getGunStatus() {
    return gunStatus;
  }

  public void setGunStatus(String gunStatus) {
    this.gunStatus = gunStatus;
  }

  public String getPileNo() {
    return pileNo;
  }

  public void setPileNo(String pileNo) {
    this.pileNo = pileNo;
  }

  public String getPileName() {
    return pileName;
  }

  public void setPileName(String pileName) {
    this.pileName = pileName;
  }

  public String getPileType() {
    return pileType;
  }

  public void setPileType(String pileType) {
    this.pileType = pileType;
  }

  public String getElecMode() {
    return elecMode;
  }

  public void setElecMode(String elecMode) {
    this.elecMode = elecMode;
  }

  /**
   * Reads the same pileStatus field as getPileStatus below; the two accessor pairs are
   * interchangeable, and a value set through one is read back by the other.
   */
  public String getPileStatusl() {
    return pileStatus;
  }

  public void setPileStatusl(String pileStatusl) {
    this.pileStatus = pileStatusl;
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

  /**
   * Returns the stored list reference, which is null when none was set.
   */
  public List<ChargeAmt> getChargeAmtList() {
    return chargeAmtList;
  }

  public void setChargeAmtList(List<ChargeAmt> chargeAmtList) {
    this.chargeAmtList = chargeAmtList;
  }

  public String getPileStatus() {
    return pileStatus;
  }

  public void setPileStatus(String pileStatus) {
    this.pileStatus = pileStatus;
  }

  /**
   * Concatenates the pile fields into one line; gunName and gunStatus are left out, and
   * chargeAmtList prints through each ChargeAmt's own toString.
   */
  @Override
  public String toString() {
    return "PileInfo [pileNo=" + pileNo + ", pileName=" + pileName + ", pileType=" + pileType + ", elecMode=" + elecMode + ", pileStatus="
        + pileStatus + ", gunNo=" + gunNo + ", chargeVolt=" + chargeVolt + ", maxCurrent=" + maxCurrent + ", powerRating=" + powerRating
        + ", chargeAmtList=" + chargeAmtList + "]";
  }
  
}
