/*
 * Builds every server endpoint as HOST plus a relative path, grouped by feature. The values are
 * static finals computed once when the class is first initialized, so the system property must be
 * set before that point; changing it later has no effect.
 */
package com.ixtano.minshengjingwu.config;

/**
 * Addresses of the server's endpoints. HOST comes from the system property "msjw.server".
 */
public class HttpUrl {

    /**
     * Declared first so that it already holds its value when the constants below read it. None of
     * the paths begins with a slash, so a property value must end with "/"; for example, a value
     * ending in "api/" gives "api/home/banner" for GET_BANNER.
     */
    public static final String HOST = System.getProperty("msjw.server", "http://127.0.0.1:8080/");

    // 首页
    public static final String GET_BANNER = HOST + "home/banner";
    public static final String GETWEIBO_CITYLIST = HOST + "weibo/cityList";
    public static final String GETWEIBO_LIST = HOST + "weibo/list";
    public static final String GETWEIXIN_LIST = HOST + "weixin/list";

    // 用户
    public static final String URL_IMAGE_CODE = HOST + "user/imageCode";
    public static final String URL_USER_LOGIN = HOST + "user/login";
    public static final String URL_USER_INFO = HOST + "user/info";
    public static final String URL_GET_YANZHENGMA = HOST + "user/smsCode";
    public static final String URL_REGION = HOST + "region/list";
    public static final String URL_REGISTER = HOST + "user/register";
    public static final String URL_USER_PASSWORD = HOST + "user/password";
    public static final String URL_EXIT = HOST + "user/exit";
    public static final String URL_SUBMIT_FEEDBACK = HOST + "user/feedback";
    public static final String BIND_BAIDU_URL = HOST + "user/bindBaidu";
    public static final String URL_RETRIEVE_PASSWORD = HOST + "user/retrievePassword";
    public static final String URL_SAVE_CAR = HOST + "user/saveCar";
    public static final String URL_SAVE_JSZ = HOST + "user/saveJsz";

    // 服务大厅
    public static final String GET_FWDT_HEAD_URL = HOST + "fwdt/head";
    /**
     * These constants are fixed text with no query parameters, so a caller must append or post any
     * parameters a request needs.
     */
    public static final String GET_FWDT_REGION_URL = HOST + "fwdt/region";
    public static final String GET_FWDT_LIST_URL = HOST + "fwdt/list";

    // 服务指南
    public static final String GETFWZN_TYPE = HOST + "fwzn/type";
    public static final String GETFWZN_DETAIL = HOST + "fwzn/detail";
    public static final String GETFWZN_DETAIL_INFO = HOST + "fwzn/info";

    // 法律法规
    public static final String GETZCFG_TYPE = HOST + "zcfg/type";
    public static final String GETZCFG_DETAIL = HOST + "zcfg/detail";
    public static final String GETZCFG_DETAIL_INFO = HOST + "zcfg/info";
    public static final String GETZCFG_SEARCH = HOST + "zcfg/search";

    // 公安机关地址
    public static final String GETGAJG_PCITY = HOST + "gajg/city";
    public static final String GETGAJG_TEL = HOST + "gajg/tel";

    // 民生诉求
    public static final String URL_GET_ALL_SUQIU_LIST = HOST + "suqiu/list";
    public static final String URL_GET_ALL_SUQIU_DETAIL = HOST + "suqiu/detail";
    public static final String URL_GET_USER_SUQIU_LIST = HOST + "suqiu/userList";
    public static final String URL_GET_USER_SUQIU_DETAIL = HOST + "suqiu/userDetail";
    public static final String URL_SUQIU_SUBMIT = HOST + "suqiu/submit";
    public static final String URL_SUQIU_SEARCH = HOST + "suqiu/search";
    public static final String URL_BUSINESS = HOST + "suqiu/business";

    // 交通管理
    public static final String GSLK_URL = HOST + "gslk.html";
    public static final String WEIZHANG_GF_URL = HOST + "weizhang/gf";
    public static final String WEIZHANG_LDLX_URL = HOST + "weizhang/ldlx";
    public static final String WEIZHANG_FJGF_URL = HOST + "weizhang/fjgf";
    public static final String WEIZHANG_USEFUL = HOST + "weizhang/useful";
    /**
     * Each value is a plain concatenation, so two constants point to the same endpoint only if
     * their paths match; every path in this class is distinct.
     */
    public static final String WEIZHANG_INFO = HOST + "weizhang/info";
    public static final String WEIZHANG_CHULI_URL = HOST + "weizhang/chuli";
    public static final String JSZ_POINTS_URL = HOST + "weizhang/jszPoints";

    // 高速路况
    public static final String HIGHWAY_SEARCH_URL = HOST + "highway/search";
    public static final String HIGHWAY_TOLLBOOTH_URL = HOST + "highway/tollbooth";
    public static final String HIGHWAY_EVENT_URL = HOST + "highway/event";
}
