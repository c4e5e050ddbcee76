/*
 * Stand-in for a class of the Kuaishou ad SDK (com.kwad.sdk, an obfuscated name) whose JK() gives
 * the text the SDK puts before its log lines. The ad SDK can't be had here; only the member the
 * app calls.
 */
package com.kwad.sdk;

public class c_2 {
    public static String JK() {
        return "KSAdSDK ";
    }
}
