/*
 * Converts an HTML string into styled Spanned text, using the legacy parsing mode.
 */
package com.ixberia.iom_learning_lib.util;

import android.text.Html;
import android.text.Spanned;

public final class HtmlHelper {
    private HtmlHelper() {}

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
