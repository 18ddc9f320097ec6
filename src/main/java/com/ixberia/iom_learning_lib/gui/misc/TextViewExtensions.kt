/*
 * Kotlin extension that replaces each URLSpan in the text with a ClickableSpan over the same
 * range. A tap on a link then calls onUrlClicked with its url instead of opening it.
 * LinkMovementMethod is set so that these spans receive taps.
 */
package com.ixberia.iom_learning_lib.gui.misc

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Shows the text with its links clickable, each link handing its url to onUrlClicked.
 */
fun TextView.setTextWithUrlHandler(text: CharSequence, onUrlClicked: (String) -> Unit) {
    val builder = SpannableStringBuilder(text)
    // getSpans returns an array taken before the loop starts, so the spans added inside the loop
    // are not visited again.
    for (span in builder.getSpans(0, builder.length, URLSpan::class.java)) {
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        builder.removeSpan(span)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onUrlClicked(span.url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(builder)
    movementMethod = LinkMovementMethod.getInstance()
}
