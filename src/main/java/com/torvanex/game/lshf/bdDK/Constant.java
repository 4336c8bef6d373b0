package com.torvanex.game.lshf.bdDK;

/**
 * DEBUG here is set separately from BuildConfig.DEBUG; the two can differ.
 */
public class Constant {
    /**
     * Demo 应用的 appId 与 appKey
     */
    public static final String appId_DkDemo = "YOUR_APP_ID";
    public static final String appKey_DkDemo = "YOUR_APP_KEY";

    // 日志开关
    public static final boolean DEBUG = true;
}
