/*
 * Holds one optional callback per event kind in a single shared instance, so separate screens can
 * register and trigger each other's handlers without holding direct references. Each slot is a
 * public var that its setter also assigns, and a later registration replaces the earlier one.
 * Slots start null, so callers must use safe calls.
 */
package com.game.gamehub.listener

import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ChangeListener {

    var onRefreshListener: OnRefreshListener? = null
    var onRefreshUpDateNumberCallBack: OnRefreshUpDateNumberCallBack? = null
    var onAdapterInitFinish: OnAdapterInitFinish? = null
    var onApkInstallListener: OnApkInstallListener? = null

    /**
     * NewMainFragment calls this on load-more and passes its own SmartRefreshLayout.
     */
    var onNewMainLoadMoreListener: OnNewMainLoadMoreListener? = null

    interface OnApkInstallListener {
        fun success()
        fun fail()

    }

    fun setOnRefresh(onRefreshListener: OnRefreshListener) {
        this.onRefreshListener = onRefreshListener
    }

    fun setOnUpDateNumberCallBack(onRefreshUpDateNumberCallBack: OnRefreshUpDateNumberCallBack) {
        this.onRefreshUpDateNumberCallBack = onRefreshUpDateNumberCallBack
    }

    fun setOnAdapterInitFinish1(onAdapterInitFinish: OnAdapterInitFinish) {
        this.onAdapterInitFinish = onAdapterInitFinish
    }

    fun setOnApkInstall(onApkInstallListener: OnApkInstallListener) {
        this.onApkInstallListener = onApkInstallListener
    }

    fun setOnNewMainLoadMore(onNewMainLoadMoreListener: OnNewMainLoadMoreListener) {
        this.onNewMainLoadMoreListener = onNewMainLoadMoreListener
    }

    interface OnRefreshListener {
        fun onListener(typeId: Int, name: String, position: Int, isFragmentClick: Boolean)
    }

    interface OnRefreshUpDateNumberCallBack {
        fun callBack(number: Int)
    }

    interface OnAdapterInitFinish {
        fun inFinish()
    }

    interface OnNewMainLoadMoreListener {
        fun onListener(smartRefreshLayout: SmartRefreshLayout)
    }

    companion object {
        /**
         * SYNCHRONIZED makes sure only one instance is created, even if several threads read it
         * for the first time.
         */
        val instance: ChangeListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChangeListener() }
    }
}
