/*
 * Wraps one request's parameters: service id, user, password and serial number fields plus a DATA
 * map of named values, each readable and replaceable through accessors.
 */
package com.selmenix.android_new_energy_car.domain;

import com.selmenix.android_new_energy_car.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数信息实体类
 */
public class ParamInfo {

	private String SERVICE_ID="RCC211";
	private String USER="ITFUSER_MBL";
	private String PWD="1";
	private String SN="1";
	/**
	 * Starts as an empty HashMap, so getDATA on a no-arg instance returns a map unless setDATA or
	 * the five-arg constructor has supplied null.
	 */
	private Map<String,Object> DATA=new HashMap<String, Object>();

	/**
	 * Keeps the field defaults but replaces SN with Utils.getSerialNum(), so each instance built
	 * this way takes its serial from that call.
	 */
	public ParamInfo(){
		SN=Utils.getSerialNum();
	}
	
	public ParamInfo(String SERVICE_ID,String USER,String PWD,String SN,Map<String,Object> DATA){
		this.SERVICE_ID=SERVICE_ID;
		this.USER=USER;
		this.PWD=PWD;
		this.SN=SN;
		this.DATA=DATA;
	}
	
	public String getSERVICE_ID() {
		return SERVICE_ID;
	}
	public void setSERVICE_ID(String sERVICE_ID) {
		SERVICE_ID = sERVICE_ID;
	}
	public String getUSER() {
		return USER;
	}
	public void setUSER(String uSER) {
		USER = uSER;
	}
	public String getPWD() {
		return PWD;
	}
	public void setPWD(String pWD) {
		PWD = pWD;
	}
	public String getSN() {
		return SN;
	}
	public void setSN(String sN) {
		SN = sN;
	}
	public Map<String, Object> getDATA() {
		return DATA;
	}
	public void setDATA(Map<String, Object> dATA) {
		DATA = dATA;
	}

	@Override
	public String toString() {
		return "ParamInfo [SERVICE_ID=" + SERVICE_ID + ", USER=" + USER
				+ ", PWD=" + PWD + ", SN=" + SN + ", DATA=" + DATA + "]";
	}
	
	
}
