/*
 * Shared constants: server base address, app id, and app storage subdirectory.
 */
package com.pellevia.utils;

public class ToolUtils {
    public static final String IP = "http://app.example/";
    public static final String APP_ID="YOUR_WECHAT_APP_ID";
    public static final String appFile="/ertong/app/";
}
