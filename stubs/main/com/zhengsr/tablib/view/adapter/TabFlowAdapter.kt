// Stand-in for the tab library (not served by any registry): the tab labels, one a page.
package com.zhengsr.tablib.view.adapter

open class TabFlowAdapter<T>(val datas: List<T>)
