/*
 * Holds one highway route result: ids, names, city, distance, duration, start and end coordinates,
 * and summary text. Equality and hashing use only lineNo and lineName, so sets and maps treat
 * results naming the same line as one entry even when their other fields differ.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 高速线路: one search result; two results with the same line number and name are the same line.
 */
public class HighSpeedRoadBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String lineNo;
	private String lineName;
	private String linecity;
	private String distance;
	private String duration;
	/**
	 * Coordinates stay as the strings given; nothing here parses or checks them.
	 */
	private String start_lat;
	private String start_lng;
	private String end_lat;
	private String end_lng;
	private String lines_gaosu;
	private String summary;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getLinecity() {
		return linecity;
	}

	public void setLinecity(String linecity) {
		this.linecity = linecity;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getStart_lat() {
		return start_lat;
	}

	public void setStart_lat(String start_lat) {
		this.start_lat = start_lat;
	}

	public String getStart_lng() {
		return start_lng;
	}

	public void setStart_lng(String start_lng) {
		this.start_lng = start_lng;
	}

	public String getEnd_lat() {
		return end_lat;
	}

	public void setEnd_lat(String end_lat) {
		this.end_lat = end_lat;
	}

	public String getEnd_lng() {
		return end_lng;
	}

	public void setEnd_lng(String end_lng) {
		this.end_lng = end_lng;
	}

	public void setLines_gaosu(String lines_gaosu) {
		this.lines_gaosu = lines_gaosu;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof HighSpeedRoadBean)) {
			return false;
		}
		HighSpeedRoadBean other = (HighSpeedRoadBean) o;
		// String.valueOf turns null into "null", so two null fields match each other, and a null
		// field also matches the literal text "null".
		return String.valueOf(lineNo).equals(String.valueOf(other.lineNo))
				&& String.valueOf(lineName).equals(String.valueOf(other.lineName));
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, again with null as "null", so equal
		// beans hash alike; for example, lineNo "G3" and lineName "A" hash the string "G3|A".
		return (lineNo + "|" + lineName).hashCode();
	}
}
