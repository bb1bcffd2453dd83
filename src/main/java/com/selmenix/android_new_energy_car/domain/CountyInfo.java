package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 *  
 * @ClassName: CountyInfo 
 * @Description: Java对象。归属地对象
 */
public class CountyInfo {
    private String county;
    
    private String countyName;
    
    /**
     * queryList is null after the no-arg constructor. Only the three-argument constructor or
     * setQueryList sets it, so check for null before iterating.
     */
    private List<DotInfo> queryList;

    public CountyInfo() {
        super();
    }
    
    /**
     * @param county
     * @param countyName
     * @param queryList
     */
    public CountyInfo(String county, String countyName, List<DotInfo> queryList) {
        super();
        this.county = county;
        this.countyName = countyName;
        this.queryList = queryList;
    }

    /**
     * @return the county
     */
    public String getCounty() {
        return county;
    }

    /**
     * @param county the county to set
     */
    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * @return the countyName
     */
    public String getCountyName() {
        return countyName;
    }

    /**
     * @param countyName the countyName to set
     */
    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    /**
     * @return the queryList
     */
    public List<DotInfo> getQueryList() {
        // Returns the stored list itself, so edits by the caller change this object.
        return queryList;
    }

    /**
     * @param queryList the queryList to set
     */
    public void setQueryList(List<DotInfo> queryList) {
        this.queryList = queryList;
    }

    @Override
    public String toString() {
        // Printing the list calls toString on each DotInfo in it.
        return "CountyInfo [county=" + county + ", countyName=" + countyName + ", queryList=" + queryList + "]";
    }
    
    
}
