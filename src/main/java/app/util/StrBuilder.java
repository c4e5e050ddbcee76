/*
 * Static helpers that build text by concatenation or StringBuilder, some appending to a builder
 * the caller owns and returning its contents, others passing the text to a logging or SDK call. A
 * few forward to app types: recording values in a ResultCollector, or running a Dispatcher with a
 * fresh EventRecorder. The class keeps no state; only the StringBuilder arguments are changed, and
 * they keep what was appended.
 */
package app.util;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_try19.u;

import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.kwad.sdk.core.e.b;
import com.necer.utils.SolarTermUtil;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.commonsdk.debug.UMLogUtils;

import app.model.EventRecorder;
import app.model.ResultCollector;
import app.charset.RequestConfig;
import app.stats.counter.base.Counter;
import app.dispatch.Dispatcher;

import java.util.List;

import org.json.JSONObject;

public class StrBuilder {

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    /**
     * new Integer(str) parses the fallback before optInt runs, so a non-numeric str throws even
     * when str2 exists; with "7", a missing key gives 7.
     */
    public static int optIntFromString(String str, JSONObject jSONObject, String str2) {
        return jSONObject.optInt(str2, new Integer(str).intValue());
    }

    /**
     * Counts the builder's whole contents, including text the caller added before these two
     * strings.
     */
    public static int appendAndCount(StringBuilder sb, String str, String str2, Counter counter) {
        sb.append(str);
        sb.append(str2);
        return counter.count(sb.toString());
    }

    public static String concatViaBuilder(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    /**
     * The caller's builders are untouched; a fresh empty one comes back after the record.
     */
    public static StringBuilder reportAndNewBuilder(ResultCollector collector, int num, String str, String str2, String str3) {
        collector.recordEntry(num, str, str2, str3);
        return new StringBuilder();
    }

    public static String concatIntPair(String str, int num, String str2, int num2) {
        return str + num + str2 + num2;
    }

    public static String concatInt(String str, int num) {
        return str + num;
    }

    public static StringBuilder newBuilderThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * Separate appends keep the chars as text: 'a' and 'b' give "ab", while 'a' + 'b' would be the
     * int 195.
     */
    public static String appendChars(StringBuilder sb, String str, char first, char second) {
        sb.append(str);
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder newBuilderTwo(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static void append3(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    /**
     * Puts the value of c_2.JK() before str and returns the builder's whole contents.
     */
    public static String appendJkAndString(StringBuilder sb, String str) {
        sb.append(com.kwad.sdk.c_2.JK());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilderMixed(String str, int num, String str2, int num2, String str3) {
        return new StringBuilder().append(str).append(num).append(str2).append(num2).append(str3);
    }

    public static String concatIntBetween(String str, int num, String str2) {
        return str + num + str2;
    }

    /**
     * The stack is captured inside this helper, so its frames include this method and its caller.
     */
    public static String getStackTraceInfo() {
        return u.b(Thread.currentThread().getStackTrace());
    }

    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Same capture as getStackTraceInfo, but passed to u.a.
     */
    public static String getCallerTrace() {
        return u.a(Thread.currentThread().getStackTrace());
    }

    /**
     * Linear map: (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleOffset(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }

    /**
     * The builder isn't reset, so repeated calls with one builder add ever longer entries to list,
     * each holding every term so far.
     */
    public static void appendSolarTerm(SolarTermUtil.SolarTermsEnum term, int num, StringBuilder sb, List<String> list) {
        sb.append(SolarTermUtil.b(num, term.name()));
        list.add(sb.toString());
    }

    /**
     * str3 goes first to b.d, with str and str2 joined as the second argument.
     */
    public static void logWithString(String str, String str2, String str3) {
        b.d(str3, new StringBuilder(str).append(str2).toString());
    }

    public static StringBuilder concat5(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static Object getBaiduSdkObject(String str) {
        return com.baidu.mobads.sdk.internal.c_2.a().a(str).a();
    }

    /**
     * A null obj is written as "null" by string concatenation.
     */
    public static String concatObject(String str, Object obj) {
        return str + obj;
    }

    /**
     * The recorder is made here and filled only by dispatch before being returned.
     */
    public static EventRecorder resolveResult(Dispatcher dispatcher, ResultCollector collector, RequestConfig config, Dispatcher.Lookup lookup) {
        EventRecorder recorder = new EventRecorder();
        dispatcher.dispatch(collector, config, lookup, recorder);
        return recorder;
    }

    /**
     * A null message is appended as "null"; logging goes through the imported Log class rather
     * than android.util.Log.
     */
    public static void appendErrorAndLog(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        Log.e(str, sb.toString());
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static void appendAndLog(StringBuilder sb, String str, String str2) {
        sb.append(str);
        b.d(str2, sb.toString());
    }

    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

    public static String concatLong(String str, long value) {
        return str + value;
    }

    public static void appendCharSeparated(StringBuilder sb, String str, char separator, String str2) {
        sb.append(str);
        sb.append(separator);
        sb.append(str2);
    }

    public static String concatWithInt(String str, int num) {
        return new StringBuilder(str).append(num).toString();
    }

    public static void logWithInt(String str, int num, String str2) {
        b.d(str2, new StringBuilder(str).append(num).toString());
    }

    public static StringBuilder newBuilderWithLong(String str, long value, String str2) {
        return new StringBuilder().append(str).append(value).append(str2);
    }

    /**
     * Adding th uses its toString, class name and message, not the stack trace.
     */
    public static void logThrowable(String str, Throwable th, String str2) {
        android.util.Log.e(str2, str + th);
    }

    public static StringBuilder newBuilderWithInt(String str, int num, String str2) {
        return new StringBuilder().append(str).append(num).append(str2);
    }

    /**
     * str is looked up and recorded under num before str2 is looked up, and only str2's value is
     * returned.
     */
    public static int putAndLookup(Dispatcher.Lookup lookup, String str, ResultCollector collector, int num, String str2) {
        collector.recordValue(num, lookup.lookup(str));
        return lookup.lookup(str2);
    }

    public static String appendUrl(String str, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(str));
        return sb.toString();
    }

    public static void append4(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * The boolean appears as "true" or "false".
     */
    public static void logWithBoolean(String str, boolean z, String str2) {
        b.d(str2, new StringBuilder(str).append(z).toString());
    }

    public static void appendTagSecondLevel(String str, StringBuilder sb, String str2) {
        sb.append(TTLogUtil.getTagSecondLevel(str));
        sb.append(str2);
    }

    /**
     * Ints go in as decimal text: 3, "x", 4, "y" add "3x4y".
     */
    public static void appendMixedAll(StringBuilder sb, int num, String str, int num2, String str2) {
        sb.append(num);
        sb.append(str);
        sb.append(num2);
        sb.append(str2);
    }

    /**
     * A missing adapter or layout manager prints as "null"; the leading space separates this from
     * earlier text.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder sb) {
        // RecyclerView's own label for its errors, built from its public getters.
        sb.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return sb.toString();
    }

    public static String appendIntAndString(StringBuilder sb, int num, String str) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Logs the builder's whole contents after num, with str as the first argument to b.d.
     */
    public static void appendIntAndLog(StringBuilder sb, int num, String str) {
        sb.append(num);
        b.d(str, sb.toString());
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }
}
