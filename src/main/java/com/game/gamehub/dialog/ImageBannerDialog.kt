/*
 * Shows the game's pictures in a rounded image banner with a circle indicator, sized to 2.5/3 of
 * the screen and closed by its own button. setData has to run before initmain, because
 * initSetBanner builds the adapter from urlList; setCurrentItem then moves the banner once it is
 * shown.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.widget.ImageView

import com.game.gamehub.R
import com.game.gamehub.adapter.ImageBannerAdapter
import com.game.gamehub.base.BaseDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class ImageBannerDialog(context: Context) : BaseDialog(context) {

    /**
     * Looked up lazily, on first use, from the dialog's layout.
     */
    private val banner: Banner<String, ImageBannerAdapter> by lazy {
        findViewById<Banner<String, ImageBannerAdapter>>(R.id.image_banner)
    }

    private var urlList: List<String>? = null

    override fun initmain() {
        initSetDialogSize()
        initSetBanner()
        findViewById<ImageView>(R.id.banner_close).setOnClickListener {
            dismiss()
        }
    }

    private fun initSetDialogSize() {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        // width / 3 is integer division before scaling: a 1080 px width gives 360 * 2.5 = 900, and
        // 1000 px gives 333 * 2.5 = 832.5, truncated to 832.
        window?.setLayout((width / 3 * 2.5).toInt(), (height / 3 * 2.5).toInt())
    }

    private fun initSetBanner() {
        banner.apply {
            // The adapter holds the list present when initmain runs.
            setAdapter(ImageBannerAdapter(urlList!!))
            setBannerRound(20f)
            setIndicator(CircleIndicator(context))
            setIndicatorSelectedColorRes(android.R.color.holo_blue_bright)
        }
    }

    fun setCurrentItem(position: Int) {
        banner.setCurrentItem(position)
    }


    fun setData(urls: List<String>) {
        urlList = urls
    }
    override fun getView(): Int {
        return R.layout.dialog_banner
    }
}
