package webview;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;

/**
 * Runs scripts in a WebView's page. The callback form runs only where the page's origin matches
 * one of the rules: "*", an exact origin such as "https://example.com", or a sub-domain rule
 * such as "https://*.example.com".
 */
public class WebViewJsInjector {

    public interface ScriptCallback {
        void onResult(String result);
    }

    public static void injectScript(WebView webView, String script) {
        // This form runs on any page, with no origin check.
        webView.evaluateJavascript(script, null);
    }

    public static void injectScriptWithCallback(WebView webView, String script, Set<String> originRules,
                                                ScriptCallback callback) {
        if (originMatches(webView.getUrl(), originRules)) {
            // If no rule matches, the script does not run and the callback is never called.
            webView.evaluateJavascript(script, callback::onResult);
        }
    }

    static boolean originMatches(String url, Set<String> originRules) {
        Uri page = url == null ? null : Uri.parse(url);
        if (page == null || page.getScheme() == null || page.getHost() == null) {
            // A URL with no scheme or host, or no URL at all, passes only the "*" rule.
            return originRules.contains("*");
        }
        String origin = page.getScheme() + "://" + page.getHost() + (page.getPort() == -1 ? "" : ":" + page.getPort());
        for (String rule : originRules) {
            if (rule.equals("*") || rule.equals(origin)) {
                return true;
            }
            String[] parts = rule.split("://\\*\\.", 2);
            if (parts.length == 2 && origin.startsWith(parts[0] + "://") && origin.endsWith("." + parts[1])) {
                return true;
            }
        }
        return false;
    }
}
