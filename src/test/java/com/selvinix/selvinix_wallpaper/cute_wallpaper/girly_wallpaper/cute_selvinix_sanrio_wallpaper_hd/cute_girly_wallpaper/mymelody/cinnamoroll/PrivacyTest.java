/*
 * Robolectric tests of the privacy screen and of i_2's two a overloads. ShadowWebView records the
 * last URL loaded, the last script evaluated and its callback, and these records are all the tests
 * observe; no JavaScript actually runs.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import android.webkit.WebView;

import com.iab.omid.library.applovin.utils.i_2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy policy screen and the script injection call. */
public class PrivacyTest extends Host {

    @Test
    public void privacyScreenShowsThePolicyWithJavaScript() throws Exception {
        // The policy comes from the bundled HTML asset with JavaScript on, and the asset itself
        // must contain the Privacy Policy text.
        WebView webView = start(PrivActivity.class, null).findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(new String(RuntimeEnvironment.getApplication().getAssets().open("privacy_policy.html").readAllBytes())
                .contains("Privacy Policy"));
    }

    @Test
    public void injectionRunsTheScriptInThePage() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // With no rules, the test expects the script to be passed through unchanged.
        new i_2().a(webView, "document.title");
        assertEquals("document.title", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void injectionWithCallbackRunsOnlyWhereTheOriginMatches() {
        List<String> results = new ArrayList<>();
        // The rules are one exact origin and one wildcard for subdomains. Of the five pages only
        // the first two should match: the plain-http page differs in scheme, and the last two only
        // look like allowed hosts.
        HashSet<String> rules = new HashSet<>(Arrays.asList("https://example.com", "https://*.example.org"));
        for (String page : Arrays.asList("https://example.com/a", "https://www.example.org/b", "http://example.com/",
                "https://example.com.evil.net/", "https://evil-example.org/")) {
            WebView webView = new WebView(RuntimeEnvironment.getApplication());
            webView.loadUrl(page);
            new i_2().a(webView, "1+1", rules, results::add);
            ShadowWebView shadow = shadowOf(webView);
            if (shadow.getLastEvaluatedJavascript() != null) {
                // The test fires the recorded callback by hand with the page URL, so results lists
                // exactly the pages that got the script.
                shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(page);
            }
        }
        assertEquals(Arrays.asList("https://example.com/a", "https://www.example.org/b"), results);
        WebView any = new WebView(RuntimeEnvironment.getApplication());
        any.loadUrl("https://anything.net/");
        // A lone * rule lets any origin through.
        new i_2().a(any, "2", new HashSet<>(Arrays.asList("*")), results::add);
        assertEquals("2", shadowOf(any).getLastEvaluatedJavascript());
        WebView blank = new WebView(RuntimeEnvironment.getApplication());
        // A WebView that never loaded a page has no URL to match, so it gets no script.
        new i_2().a(blank, "3", rules, results::add);
        assertNull(shadowOf(blank).getLastEvaluatedJavascript());
    }
}
