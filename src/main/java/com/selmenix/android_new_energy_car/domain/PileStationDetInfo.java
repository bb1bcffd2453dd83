/*
 * Carries the details of one charging station as a serializable ResultInfo subclass: station
 * number, name, address, phone, remark, map coordinates, counts of fast and slow piles and of free
 * ones, an image url, county and city, plus lists of its piles, charge amounts and tariffs. String
 * fields default to empty strings, while the coordinates and the lists default to null. queryList
 * holds PileInfo objects, which are themselves Serializable.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 充电站详情实体类
 */
public class PileStationDetInfo extends ResultInfo implements Serializable{
  
  public static final String SER_KEY = "PileStationDetInfo";
  /**
   * Fixed version id that keeps serialized forms of this class compatible across edits.
   */
  private static final long serialVersionUID = -3856948494169007516L;
  /**
   * 场站编号
   */
  private String stationNo = "";
  /**
   * 场站名称
   */
  private String stationName = "";
  /**
   * 场站地址
   */
  private String stationAddr = "";
  /**
   * 电话
   */
  private String rtTel = "";
  /**
   * 简介
   */
  private String stationRemark = "";
  /**
   * 经度
   */
  private Double rtLon;
  /**
   * 纬度
   */
  private Double rtLat;
  /**
   * 快充桩数
   */
  private String fastElecpiles = "";
  /**
   * 慢充桩数
   */
  private String slowElecpiles = "";

  /**
   * Pile counts, including the free ones, are kept as strings, so any sum or comparison needs
   * parsing by the caller; an empty string marks a count not yet set.
   */
  private String freeFastElecpiles = "";
  
  private String freeSlowElecpiles = "";
  
  /**
   * Lists start as null rather than empty, so getQueryList, getChargeAmtList and getTariffList can
   * return null.
   */
  private List<PileInfo> queryList = null;
  
  private List<ChargeAmt> chargeAmtList = null;
  
  private String stationImgUrl = "";
  private List<Tariff> tariffList;
  private String county = "";
  private String city = "";
  
  /**
   * Leaves every field at its declared default.
   */
  public PileStationDetInfo(){}
  
  /**
   * Sets thirteen fields directly from the arguments, and any null passed in replaces the
   * empty-string default; stationImgUrl, tariffList, county and city are not parameters and keep
   * their defaults of empty string or null.
   */
  public PileStationDetInfo(String stationNo,String stationName,String stationAddr,
      String rtTel,String stationRemark,Double rtLon,Double rtLat,
      String fastElecpiles,String slowElecpiles,String freeFastElecpiles,String freeSlowElecpiles,
      List<PileInfo> queryList,List<ChargeAmt> chargeAmtList){
    
    this.stationNo = stationNo;
    this.stationName = stationName;
    this.stationAddr = stationAddr;
    this.rtTel = rtTel;
    this.stationRemark = stationRemark;
    this.rtLon = rtLon;
    this.rtLat = rtLat;
    this.fastElecpiles = fastElecpiles;
    this.slowElecpiles = slowElecpiles;
    this.freeFastElecpiles = freeFastElecpiles;
    this.freeSlowElecpiles = freeSlowElecpiles;
    this.queryList = queryList;
    this.chargeAmtList = chargeAmtList;
  }
  
  /**
   * The tariff list is set only through this accessor pair, never through the constructor.
   */
  public List<Tariff> getTariffList() {
    return tariffList;
  }

  public void setTariffList(List<Tariff> tariffList) {
    this.tariffList = tariffList;
  }

  public String getStationImgUrl() {
    return stationImgUrl;
  }

  public void setStationImgUrl(String stationImgUrl) {
    this.stationImgUrl = stationImgUrl;
  }

  public String getCounty() {
    return county;
  }

  public void setCounty(String county) {
    this.county = county;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getStationNo() {
    return stationNo;
  }

  public void setStationNo(String stationNo) {
    this.stationNo = stationNo;
  }

  public String getStationName() {
    return stationName;
  }

  public void setStationName(String stationName) {
    this.stationName = stationName;
  }

  public String getStationAddr() {
    return stationAddr;
  }

  public void setStationAddr(String stationAddr) {
    this.stationAddr = stationAddr;
  }

  public String getRtTel() {
    return rtTel;
  }

  public void setRtTel(String rtTel) {
    this.rtTel = rtTel;
  }

  public String getStationRemark() {
    return stationRemark;
  }

  public void setStationRemark(String stationRemark) {
    this.stationRemark = stationRemark;
  }

  /**
   * Returns the boxed longitude, which is null until set; unboxing it into a double without a
   * check throws NullPointerException.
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

  public String getFastElecpiles() {
    return fastElecpiles;
  }

  public void setFastElecpiles(String fastElecpiles) {
    this.fastElecpiles = fastElecpiles;
  }

  public String getSlowElecpiles() {
    return slowElecpiles;
  }

  public void setSlowElecpiles(String slowElecpiles) {
    this.slowElecpiles = slowElecpiles;
  }

  public String getFreeFastElecpiles() {
    return freeFastElecpiles;
  }

  public void setFreeFastElecpiles(String freeFastElecpiles) {
    this.freeFastElecpiles = freeFastElecpiles;
  }

  public String getFreeSlowElecpiles() {
    return freeSlowElecpiles;
  }

  public void setFreeSlowElecpiles(String freeSlowElecpiles) {
    this.freeSlowElecpiles = freeSlowElecpiles;
  }

  public List<PileInfo> getQueryList() {
    return queryList;
  }

  public void setQueryList(List<PileInfo> queryList) {
    this.queryList = queryList;
  }

  public List<ChargeAmt> getChargeAmtList() {
    return chargeAmtList;
  }

  public void setChargeAmtList(List<ChargeAmt> chargeAmtList) {
    this.chargeAmtList = chargeAmtList;
  }

  /**
   * Joins every field except tariffList into one line; nested lists print through the toString of
   * PileInfo and ChargeAmt, so a station with many piles gives a long string.
   */
  @Override
  public String toString() {
    return "PileStationDetInfo [stationNo=" + stationNo + ", stationName=" + stationName + ", stationAddr=" + stationAddr + ", rtTel="
        + rtTel + ", stationRemark=" + stationRemark + ", rtLon=" + rtLon + ", rtLat=" + rtLat + ", fastElecpiles=" + fastElecpiles
        + ", slowElecpiles=" + slowElecpiles + ", freeFastElecpiles=" + freeFastElecpiles + ", freeSlowElecpiles=" + freeSlowElecpiles
        + ", stationImgUrl=" + stationImgUrl + ", county=" + county + ", city=" + city + ", queryList=" + queryList + ", chargeAmtList="
        + chargeAmtList + "]";
  }
  
}
