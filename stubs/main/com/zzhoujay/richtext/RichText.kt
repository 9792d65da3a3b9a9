// Stand-in for the rich-text library (not served by any registry): renders HTML with android.text.Html.
package com.zzhoujay.richtext

import android.text.Html
import android.widget.TextView
import java.util.WeakHashMap

class RichText private constructor(private val html: String) {

    fun into(textView: TextView) {
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        shown.getOrPut(textView.context) { mutableListOf() }.add(textView)
    }

    companion object {
        /** The TextViews that each context shows rich text in. */
        private val shown = WeakHashMap<Any, MutableList<TextView>>()

        @JvmStatic
        fun from(html: String) = RichText(html)

        /** Releases the rich text shown for [tag]. */
        @JvmStatic
        fun clear(tag: Any) {
            shown.remove(tag)?.forEach { it.text = null }
        }
    }
}
