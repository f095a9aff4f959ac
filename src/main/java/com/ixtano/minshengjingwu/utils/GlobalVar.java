/*
 * Holds app-wide constants: SharedPreferences file and key names, and the page size as a string.
 * It also holds one mutable static flag that any class can set or read.
 */
package com.ixtano.minshengjingwu.utils;

public class GlobalVar {

    /**
     * 是否更新用户中心
     */
    public static boolean isUpdateUserSuccess = false;
    
    /**
     * 分页数量
     */
    public static final String PAGESIZE = "10";

    public static final String SharedPreferencesName = "minshengjingwu";

    public static final String QIANDAO = "qiandao";

    /**
     * 用户信息
     */
    public static final String UserSharedPreferences = "USER";

    /**
     * 车辆存档
     */
    public static final String CarInfoSharedPreferences = "CAR_INFO";

    /**
     * 记住密码
     */
    public static final String PwdSharedPreferences = "LOGIN_INFO";

    public static final String SharedPreferencesOnce = "ONCE";

    /**
     * 同城门店
     */
    public static final String StoreSharedPreferences = "STORE";

}
