// Stand-in for the tab library (no registry serves it): the tabs' pager.
package com.zhengsr.tablib.bean

import androidx.viewpager2.widget.ViewPager2

class TabConfig(val viewPager: ViewPager2?) {
    class Builder {
        private var viewPager: ViewPager2? = null
        fun setViewpager(viewPager: ViewPager2) = apply { this.viewPager = viewPager }
        fun build() = TabConfig(viewPager)
    }
}
