package com.ixtano.minshengjingwu.bean;

/**
 * 线路概要: duration and distance of a route.
 */
public class SummaryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing in this class assigns these; only reflection-based filling, such as a JSON or
	 * serialization library, can set them.
	 */
	private String duration;
	private String distance;

	public String getDuration() {
		return duration;
	}

	public String getDistance() {
		return distance;
	}
}
