package com.evrovan.gamecenter.util;

/**
 * 全局开关。调试与测试服务器开关均为关闭状态，发布版本不能打开。
 */
public class AppConfig {

    /** 调试开关（日志、调试浮窗、崩溃日志不上传） */
    public static final boolean DEBUG = false;

    public static final boolean isDebug = DEBUG;

    public static final boolean debugMode = DEBUG;

    public static final boolean debugEnabled = DEBUG;

    /** 调试浮窗显示统计日志 */
    public static final boolean floatWindowEnabled = DEBUG;

    /** 下载模块的详细日志 */
    public static final boolean verboseLog = DEBUG;

    /** 测试服务器开关 */
    public static final boolean isTestServer = false;

    public static final boolean useTestServer = isTestServer;

    public static final boolean testMode = isTestServer;

    /** 统计日志上传开关 */
    public static final boolean uploadEnabled = true;

    /** 首次启动时缩短游戏详情超时提示的延迟，用过一次后清除 */
    public static boolean fastStart = false;
}
