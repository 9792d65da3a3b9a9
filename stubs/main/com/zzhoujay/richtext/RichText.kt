// Stand-in for the rich-text library (no registry serves it): renders HTML with android.text.Html.
package com.zzhoujay.richtext

import android.text.Html
import android.widget.TextView

class RichText private constructor(private val html: String) {

    fun into(textView: TextView) {
        // Html.fromHtml with no image getter loads no pictures, unlike RichText, which fetches img
        // sources itself.
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    }

    companion object {
        @JvmStatic
        fun from(html: String) = RichText(html)

        /** Nothing is cached here to release. */
        @JvmStatic
        fun clear(tag: Any) = Unit
    }
}
