/*
 * Holds the server base URLs for three build stages and a route prefix; getBaseUrl returns only
 * the production URL.
 */
package com.melsanor.comm_core.helper;

public class DevelopHelper {

    /**
     * 开发版baseUrl
     */
    private static final String TEST_BASE_URL = "https://test.example/camp-develop/append/web/";

    /**
     * 预发布版baseUrl
     */
    private static final String RD_BASE_URL = "https://app.example/camp-preview/append/web/";

    /**
     * 正式版baseUrl
     */
    private static final String BASE_URL = "https://app.example/camp-prod/append/web/";

    /**
     * Matches the prefix that every route path in RestApi starts with.
     */
    public static final String BASE_ACTION = "index.php?r=";

    /**
     * 返回正式版baseUrl
     *
     * @return
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

}
