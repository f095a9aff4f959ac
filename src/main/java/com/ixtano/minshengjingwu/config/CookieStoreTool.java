package com.ixtano.minshengjingwu.config;

import org.apache.http.client.CookieStore;

/**
 * The session cookies of the captcha request, which the later requests carry.
 */
public class CookieStoreTool {

    /**
     * Static and null until assigned; one store shared by the whole process.
     */
    public static CookieStore cookieStore;
}
