/*
 * Image or notice entry with an image URL, a link URL and a notice title, all read-only.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One app image or notice.
 */
public class AppImg {

	private String imgUrl;
	private String linkUrl;
	private String noticeTitle;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}
}
