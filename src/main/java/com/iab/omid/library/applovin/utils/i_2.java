/*
 * Two overloads of a pass a WebView and a script string straight to WebViewJsInjector; the second
 * also passes a string set and a callback.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

import webview.WebViewJsInjector;

public class i_2 {
    public void a(final WebView webView, final String str) {
        WebViewJsInjector.injectScript(webView, str);
    }

    public void a(final WebView webView, final String str, final Set<String> set, final WebViewJsInjector.ScriptCallback scriptCallback) {
        WebViewJsInjector.injectScriptWithCallback(webView, str, set, scriptCallback);
    }
}
