/*
 * Fixed string key constants gathered in one interface so callers share the same literals; every
 * value is distinct, so no two constants can address the same stored entry.
 */
package com.ixtano.minshengjingwu.config;

public interface SharedPrefConstant {

	String USER_INFO = "msjw0001";
	String USER_NAME = "msjw0002";
	String FIRST_IN = "msjw0003";
	String LOCATION_INFO = "msjw0004";
	/**
	 * Distinct from LOCATION_LATITUDE_DOUBLE, and likewise for the longitude pair, so the two
	 * forms are kept as separate entries.
	 */
	String LOCATION_LATITUDE = "msjw0005";
	String LOCATION_LONGITUDE = "msjw0006";
	String CAR_INFO = "msjw0007";
	String IS_FIRST_SET_TX = "msjw0008";
	String LAST_REQ_TIME = "msjw0009";
	String LOCATION_CITY = "msjw0010";// 用户当前所在城市
	String LOCATION_LATITUDE_DOUBLE = "msjw0011";// 用户当前位置纬度
	String LOCATION_LONGITUDE_DOUBLE = "msjw0012";// 用户当前位置经度
	String LOCATION_ADDRESS = "msjw0013";// 用户当前位置详细地址
	String PUSH = "msjw0016";
	String MOBILE = "msjw0015";
	String LAST_REQ_TIME_OLD = "msjw0024";// 上次请求时间
	String LAST_REQ_TIME_NEW = "msjw0025";// 这次请求时间

	String LOCATION_PROVINCE = "msjw0023";
	String PUSH_CHANNEL_ID = "msjw0022";
	String PUSH_USER_ID = "msjw0021";
	String MOBILE_REMOTE_CODE = "msjw0020";
	String MOBILE_1 = "msjw0018";
	String APP_VERSION = "msjw0017";
}
