package com.velmerio.widget;

/**
 * The customer-service page from the "url" extra.
 */
public class KfWebViewActivity extends WebViewActivity {
}
