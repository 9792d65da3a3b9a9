// Stand-in for the tab library (no registry serves it): the labels.
package com.zhengsr.tablib.view.adapter

open class TabFlowAdapter<T>(val datas: List<T>)
