/*
 * Carries the live state of one charging session: which pile and gun, its electrical ratings,
 * progress, start and expected end time, status, and elapsed and remaining time. All values are
 * strings passed through unchanged, so their formats are whatever the producer supplied. It can be
 * filled field by field after the no-argument constructor or mostly at once through the
 * fourteen-argument constructor.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 充电进度实体类
 * 
 */
public class ChargeProgressInfo extends ResultInfo {
	private String appNo;// 订单号
	private String mobile;// 手机号
	private String pileNo;// 充电桩编号
	private String pileName;// 充电桩名称
	private String gunNo;// 枪号
	private String chargeVolt;// 电压
	private String maxCurrent;// 电流
	private String powerRating;// 功率
	/**
	 * Reached only through the pileTypeName accessors and the matching constructor argument; there
	 * is no getGunTypeName.
	 */
	private String gunTypeName;// 充电桩的类型名称
	private String chargeProgress;// 当前进度
	private String bgnTime;// 开始时间
	private String planEndTime;// 预计结束时间
	private String chargeStatus;// 充电状态
	private String alreadyTimes;// 已充时间
	private String remainTimes;// 剩余时间

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getAlreadyTimes() {
		return alreadyTimes;
	}

	public void setAlreadyTimes(String alreadyTimes) {
		this.alreadyTimes = alreadyTimes;
	}

	public String getRemainTimes() {
		return remainTimes;
	}

	public void setRemainTimes(String remainTimes) {
		this.remainTimes = remainTimes;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	 * Returns gunTypeName, so the property is visible as pileTypeName to anything using accessor
	 * names while toString labels it gunTypeName; renaming either side must keep both in step.
	 */
	public String getPileTypeName() {
		return gunTypeName;
	}

	public void setPileTypeName(String pileTypeName) {
		this.gunTypeName = pileTypeName;
	}

	public String getChargeProgress() {
		return chargeProgress;
	}

	public void setChargeProgress(String chargeProgress) {
		this.chargeProgress = chargeProgress;
	}

	public String getBgnTime() {
		return bgnTime;
	}

	public void setBgnTime(String bgnTime) {
		this.bgnTime = bgnTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	@Override
	public String toString() {
		// appNo is printed last even though it is declared first.
		return "ChargeProgressInfo [mobile=" + mobile + ", pileNo=" + pileNo
				+ ", pileName=" + pileName + ", gunNo=" + gunNo
				+ ", chargeVolt=" + chargeVolt + ", maxCurrent=" + maxCurrent
				+ ", powerRating=" + powerRating + ", gunTypeName="
				+ gunTypeName + ", chargeProgress=" + chargeProgress
				+ ", bgnTime=" + bgnTime + ", planEndTime=" + planEndTime
				+ ", chargeStatus=" + chargeStatus + ", alreadyTimes="
				+ alreadyTimes + ", remainTimes=" + remainTimes + ", appNo="
				+ appNo + "]";
	}

	/**
	 * Sets every field except appNo, which stays null until setAppNo is called. All fourteen
	 * arguments are Strings, so a swapped pair still compiles; callers must follow the parameter
	 * order exactly.
	 */
	public ChargeProgressInfo(String mobile, String pileNo, String pileName,
			String gunNo, String chargeVolt, String maxCurrent,
			String powerRating, String pileTypeName, String chargeProgress,
			String bgnTime, String planEndTime, String chargeStatus,
			String alreadyTimes, String remainTimes) {
		super();
		this.mobile = mobile;
		this.pileNo = pileNo;
		this.pileName = pileName;
		this.gunNo = gunNo;
		this.chargeVolt = chargeVolt;
		this.maxCurrent = maxCurrent;
		this.powerRating = powerRating;
		this.gunTypeName = pileTypeName;
		this.chargeProgress = chargeProgress;
		this.bgnTime = bgnTime;
		this.planEndTime = planEndTime;
		this.chargeStatus = chargeStatus;
		this.alreadyTimes = alreadyTimes;
		this.remainTimes = remainTimes;
	}

	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public ChargeProgressInfo() {
		super();
	}

}
