package com.platform.ta.api;

import androidx.annotation.Keep;

/**
 * Details of a native ad; AdInfo only holds one.
 */
@Keep
public class NativeAdInfo {
}
