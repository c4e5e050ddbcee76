/*
 * Defines the error codes and message texts for ad events, plus a value object that carries one
 * code and message, with an optional code and message from the third-party ad SDK. Codes are
 * grouped by range: 0 means a third-party error, -100xx covers loading and limits, -110xx covers
 * render and input checks, -12001 is a missing express view, and -130xx covers show results. Some
 * messages are format templates whose placeholders must be filled before use.
 */
package com.platform.ta.api.event;

import androidx.annotation.Keep;

/**
 * 描述: 广告事件错误信息
 */
@Keep
public class AdError {

    //第三方广告错误
    public static final int ERR_CODE_THIRD_SDK_ERROR = 0;
    /**
     * Code 0 tells the reader to look at thirdSdkErrorCode for the real cause.
     */
    public static final String MSG_THIRD_SDK_ERROR = "第三方sdk错误，请查看第三方错误码";

    //广告位数据拉取错误
    public static final int ERR_CODE_FETCH_AD_UNIT_DATA_FAIL = -10001;
    public static final String MSG_FETCH_AD_UNIT_DATA_FAIL = "拉取广告位数据失败";

    //广告位未配置广告
    public static final int ERR_CODE_NOT_SET_AD = -10002;
    public static final String MSG_FETCH_NOT_SET_AD = "广告位未配置广告";

    //找不到广告适配器
    public static final int ERR_CODE_NOT_FOUND_ADAPTER = -10003;
    public static final String MSG_NOT_FOUND_ADAPTER = "找不到广告适配器";

    //广告位达到展示限制
    public static final int ERR_CODE_UNIT_SHOW_COUNT_LIMIT = -10004;
    public static final String MSG_UNIT_SHOW_COUNT_LIMIT = "广告位达到展示限制";

    //代码位达到展示限制
    public static final int ERR_CODE_PLACEMENT_SHOW_COUNT_LIMIT = -10005;
    public static final String MSG_PLACEMENT_SHOW_COUNT_LIMIT = "代码位达到展示限制";

    //广告位加载超时
    public static final int ERR_CODE_UNIT_LOAD_TIMEOUT = -10006;
    public static final String MSG_UNIT_LOAD_TIMEOUT = "广告位加载超时";

    //代码层级加载超时
    public static final int ERR_CODE_LEVEL_LOAD_TIMEOUT = -10007;
    public static final String MSG_LEVEL_LOAD_TIMEOUT = "代码层级加载超时";

    //代码位加载超时
    public static final int ERR_CODE_PLACEMENT_LOAD_TIMEOUT = -10008;
    public static final String MSG_PLACEMENT_LOAD_TIMEOUT = "代码位加载超时";

    //bidding加载超时
    public static final int ERR_CODE_BIDDING_LOAD_TIMEOUT = -10009;
    public static final String MSG_BIDDING_LOAD_TIMEOUT = "Bidding超时";

    //bidding返回ecpm错误
    public static final int ERR_CODE_BIDDING_LOAD_FAIL_NO_ECPM = -10010;
    /**
     * Takes one %s, the returned ecpm.
     */
    public static final String MSG_BIDDING_LOAD_FAIL_NO_ECPM = "Bidding失败，ecpm返回错误: %s，请检查代码位是否支持Bidding";

    //bidding失败，ecpm太低
    public static final int ERR_CODE_BIDDING_LOAD_FAIL_LOW_ECPM = -10011;
    /**
     * Takes two %f values, the returned ecpm and then the minimum. With String.format, passing
     * ints here throws IllegalFormatConversionException.
     */
    public static final String MSG_BIDDING_LOAD_FAIL_LOW_ECPM = "Bidding失败，ecpm太低: %f, 最小ecpm: %f";

    //从未开始加载广告
    public static final int ERR_CODE_UNIT_LOAD_NEVER_START = -10012;
    public static final String MSG_UNIT_LOAD_NEVER_START = "广告位加载未开始";

    //广告渲染错误
    public static final int ERR_CODE_AD_RENDER_IS_NULL = -11001;
    public static final String MSG_AD_RENDER_IS_NULL = "当前的广告类型，渲染器不能为空";

    //context为空
    public static final int ERR_CODE_CONTEXT_IS_NULL = -11002;
    public static final String MSG_CONTEXT_IS_NULL = "Context不能为空";

    //广告容器为空
    public static final int ERR_CODE_AD_RENDER_AD_CONTAINER_IS_NULL = -11003;
    public static final String MSG_AD_RENDER_AD_CONTAINER_IS_NULL = "当前的广告类型，广告容器不能为空";

    /**
     * Codes in this group skip -11004.
     */
    public static final int ERR_CODE_AD_RENDER_NATIVE_IS_NULL = -11005;
    public static final String MSG_AD_RENDER_NATIVE_IS_NULL = "当前的广告类型，原生广告渲染器不能为空";

    public static final int ERR_CODE_AD_RENDER_NATIVE_LAYOUT_ID_IS_NULL = -11006;
    public static final String MSG_AD_RENDER_NATIVE_LAYOUT_ID__IS_NULL = "当前的广告类型，原生广告渲染器布局layoutId无效";

    public static final int ERR_CODE_UNIT_ID_IS_NULL = -11007;
    public static final String MSG_UNIT_ID_IS_NULL = "广告位id为空";

    public static final int ERR_CODE_ACTIVITY_IS_DESTROY = -11008;
    public static final String MSG_ACTIVITY_IS_DESTROY = "Activity is destroyed";

    //load context is not activity
    public static final int ERR_CODE_LOAD_CONTEXT_IS_NOT_ACTIVITY = -11009;
    public static final String MSG_LOAD_CONTEXT_IS_NOT_ACTIVITY = "加载context不是activity";

    public static final int ERR_CODE_THIRD_SDK_INIT_FAIL = -11010;
    /**
     * Takes three %s values, in order: class, id and reason.
     */
    public static final String MSG_THIRD_SDK_INIT_FAIL = "第三方sdk初始化失败, clazz: %s, id: %s, reason: %s";

    //广告类型错误
    public static final int ERR_CODE_PLACEMENT_NOT_RIGHT = -11011;
    /**
     * Takes four %s values, in order: scene, unit, placement and placement type.
     */
    public static final String MSG_PLACEMENT_NOT_RIGHT = "服务器代码位类型与本地不匹配, 广告场景: %s, 广告位: %s, 代码位: %s, 代码位类型: %s";

    //Expressview为空
    public static final int ERR_CODE_NO_NATIVE_EXPRESS_VIEW = -12001;
    /**
     * %d needs an integer argument. A String or double passed with String.format throws.
     */
    public static final String MSG_NO_NATIVE_EXPRESS_VIEW = "广告源: %d未返回expressView";

    public static final int ERR_CODE_NO_AD = -13001;
    public static final String MSG_NO_AD = "没有广告";

    public static final int ERR_CODE_RENDER_FAIL = -13002;
    public static final String MSG_RENDER_FAIL = "渲染失败";

    public static final int ERR_CODE_SHOW_TIMEOUT = -13003;
    public static final String MSG_SHOW_TIMEOUT = "展示超时";

    public int code;
    public String message;
    /**
     * Stays 0 when the two-argument constructor is used, and thirdSdkErrorMessage stays null.
     */
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 初始化操作
     */
    public AdError(int code, String message, int thirdSdkErrorCode, String thirdSdkErrorMessage) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = thirdSdkErrorCode;
        this.thirdSdkErrorMessage = thirdSdkErrorMessage;
    }

    /**
     * 方便阅读
     */
    public String getReadableString() {
        // Uses string concatenation, so null messages print as "null". For example, new
        // AdError(-13001, "没有广告").getReadableString() ends with "第三方错误码: 0, 第三方错误信息: null".
        return "错误码: " + code
                + ", 错误信息: " + message
                + ", 第三方错误码: " + thirdSdkErrorCode
                + ", 第三方错误信息: " + thirdSdkErrorMessage;
    }

    @Override
    public String toString() {
        // Shows the same four fields in field=value form with both messages in single quotes. A
        // null message shows as 'null'.
        return "AdError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", thirdSdkErrorCode=" + thirdSdkErrorCode +
                ", thirdSdkErrorMessage='" + thirdSdkErrorMessage + '\'' +
                '}';
    }
}
