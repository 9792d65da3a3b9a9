/*
 * Shows a game's details and lets the user open, install or download it, depending on whether the
 * package is installed, the game's type and whether its APK already sits under Config.apkPath.
 * setData must run before initmain, since every init step reads rightGameData, and it also
 * publishes the package name in Config for show() to check. Downloads go either through the shared
 * XUpdateUtil for direct links or through Aria after LinkServer resolves a link; both report into
 * download_progessbar, and Aria's completion starts the install. dismiss undoes the shared state:
 * it unregisters Aria, clears Config.installPackageName and empties the frame layout.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.AppUtils
import com.game.gamehub.R
import com.game.gamehub.adapter.ImageRVItemAdapter
import com.game.gamehub.adapter.TagAdapter
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.JumpToBrowser
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.XUpdateUtil
import com.game.gamehub.utlis.glide
import com.game.gamehub.utlis.toast
import com.game.gamehub.view.HorizontalProgressView
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.dialog_game_download.*

class GameDownLoadDialog(context: Context) : BaseDialog(context) {

    private val TAG = GameDownLoadDialog::class.java.simpleName

    private var tagAdapter = TagAdapter()

    // Empty until setData replaces it; initSetView and downFinish also set its isDownload flag.
    private var rightGameData = RightGameData()

    private lateinit var tagManager: LinearLayoutManager

    private lateinit var imageManager: GridLayoutManager

    private var imageAdapter = ImageRVItemAdapter()

    private lateinit var imageDialog: ImageBannerDialog

    private lateinit var imageRV: RecyclerView

    private var entity: DownloadEntity? = null

    // Link returned by LinkServer; the XUpdateUtil progress callback compares against it to decide
    // which updates move the bar.
    private var aliUrl = ""

    // Directory prefix; a game's APK is stored as path + gameName + ".apk", the same name that is
    // checked, installed and downloaded to throughout.
    private var path = Config.apkPath

    override fun initmain() {
        // Registration lets Aria deliver events to the annotated running and downFinish methods;
        // dismiss unregisters it.
        Aria.download(this).register()
        imageDialog = ImageBannerDialog(context)
        initSetView()
        initSetRV()
        initSetFrameLayout()
        initSetOnClick()
        initOnApkInstallListener()
        initSetFullText()
    }

    private fun initSetFrameLayout() {
        val child = game_dialog_framelayout
        val list = rightGameData.picList
        // With no pictures, a bold explanatory text fills the frame instead of the image grid.
        if (list.isNullOrEmpty()) {
            val textView = TextView(child.context)
            textView.text = textView.context.resources.getText(R.string.download_explain)
            textView.textSize =
                textView.resources.getDimensionPixelOffset(R.dimen.dp_4).toFloat()
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextColor(textView.context.resources.getColor(R.color.mlcbrown))
            child.addView(textView)
        } else {
            imageAdapter.setData(getImageUrls())
            child.addView(imageRV)
            imageAdapter.setOnClickListener(object : ImageRVItemAdapter.OnClickListener {
                override fun onClick(position: Int) {
                    imageDialog.setData(getImageUrls())
                    imageDialog.show()
                    // The banner is positioned at the tapped index plus one, so tapping the first
                    // thumbnail (0) requests item 1.
                    imageDialog.setCurrentItem(position + 1)
                }
            })
        }
    }

    private fun initSetFullText() {
        // The rich text and its divider view_two stay hidden unless androidContent is non-empty.
        if (rightGameData.androidContent != "") {
            dialog_full_text.visibility = View.VISIBLE
            view_two.visibility = View.VISIBLE
            Utils.setRichText(rightGameData.androidContent, dialog_full_text)
        }
    }


    private fun initOnApkInstallListener() {
        ChangeListener.instance
            .setOnApkInstall(object : ChangeListener.OnApkInstallListener {
                // A finished install turns the button into an open button until dismiss resets
                // isOpenApk.
                override fun success() {
                    btn_download.text = "打开"
                    isOpenApk = true
                }

                override fun fail() {
                    toast("取消安装")
                }
            })
    }

    private fun initSetRV() {
        tagManager = LinearLayoutManager(context)
        tagManager.orientation = RecyclerView.HORIZONTAL
        val recyclerView = rv_game_tag
        recyclerView.layoutManager = tagManager
        recyclerView.adapter = tagAdapter
        recyclerView.addItemDecoration(
            SpacesItemDecoration(
                recyclerView.context.resources.getDimensionPixelOffset(
                    R.dimen.dp_3
                ),
                recyclerView.context.resources.getDimensionPixelOffset(
                    R.dimen.dp_3
                ),
                SpacesItemDecoration.V_H
            )
        )
        imageRV = RecyclerView(context)
        // One column per picture, so all images sit in one row: picList "a.png,b.png,c.png" gives
        // 3 spans; an empty picList still splits into one empty entry, giving 1.
        imageManager = GridLayoutManager(context, getImageUrls().size)
        imageManager.orientation = LinearLayoutManager.VERTICAL
        imageRV.layoutManager = imageManager
        imageRV.adapter = imageAdapter
    }

    fun setData(rightGameData: RightGameData) {
        tagAdapter.setData(rightGameData.tagList)
        this.rightGameData = rightGameData
        // Written to a global so show() can check whether the game is installed; dismiss clears
        // it.
        Config.installPackageName = rightGameData.packageName
    }

    override fun show() {
        super.show()
        // Checked on every show, after super.show(); an installed package turns the button into an
        // open button.
        if (AppUtils.isAppInstalled(Config.installPackageName)) {
            isOpenApk = true
            btn_download.text = "打开"
        }
    }

    // When true, a button tap launches the package instead of any type-based action.
    private var isOpenApk = false


    private fun getImageUrls(): List<String> {
        val origin = Config.baseUrl + "file/icon/"
        // picList is a comma-separated list of file names: "a.png,b.png" yields baseUrl +
        // "file/icon/a.png" and baseUrl + "file/icon/b.png".
        val list = rightGameData.picList.split(",")
        val finalList = arrayListOf<String>()
        for (i in list) {
            finalList.add(origin + i)
        }
        return finalList
    }

    private fun initSetOnClick() {
        img_close.setOnClickListener {
            SoundPoolUtil.getInstance().play(1)
            dismiss()
        }
        btn_download.setOnClickListener {
            SoundPoolUtil.getInstance().play(1)
            if (isOpenApk) {
                Utils.openOtherAPK(rightGameData.packageName)
            } else {
                // type 1 opens the description link, type 2 downloads via a resolved link, others download directly
                when (rightGameData.type) {
                    1 -> {
                        JumpToBrowser.jumpUriToBrowser(context, rightGameData.description)
                    }
                    2 -> {
                        // isDownload means the APK already exists locally, so it is installed from
                        // path instead of being fetched again.
                        if (rightGameData.isDownload) {
                            btn_download.visibility = View.VISIBLE
                            XUpdateUtil.getInstance()
                                .installApkForPath(path + rightGameData.gameName + ".apk")
                        } else {
                            btn_download.isEnabled = false
                            btn_download.visibility = View.GONE
                            initGetAliUrl(rightGameData.downLoadUrl, rightGameData.gameName)
                        }
                    }
                    else -> {
                        // The button is hidden and disabled while XUpdateUtil downloads from
                        // baseUrl + "file/download/" + downLoadUrl.
                        btn_download.isEnabled = false
                        btn_download.visibility = View.GONE
                        XUpdateUtil.getInstance()
                            .downLoadAPK(Config.baseUrl + "file/download/" + rightGameData.downLoadUrl)
                        download_progessbar.visibility = View.VISIBLE
                    }
                }
            }
        }
        XUpdateUtil.getInstance()
            .setOnDownLoadProgress(object : XUpdateUtil.OnDownLoadProgress {
                override fun progress(progress: Float, url: String) {
                    btn_download.isEnabled = false
                    // Updates for any other URL leave the bar untouched, though they still disable
                    // the button.
                    if (url == aliUrl || url == Config.baseUrl + "file/download/" + rightGameData.downLoadUrl) {
                        download_progessbar.setData((progress * 100).toInt())
                    }
                }

                override fun downLoadFinish() {
                    // Any completed XUpdateUtil download closes the dialog, whatever its URL.
                    dismiss()
                }
            })
    }


    private fun initGetAliUrl(downLoadUrl: String, gameName: String) {
        // The button is hidden before the request, and fail() restores it and hides the bar, so
        // the user can try again.
        btn_download.visibility = View.GONE
        download_progessbar.visibility = View.VISIBLE
        LinkServer.sInstance
            .getAliUrl(downLoadUrl, object : MessageCallBack.GetAliUrl {
                override fun getAliUrl(url: String, md5: String) {
                    aliUrl = url
                    // Aria writes to the same path + gameName + ".apk" that initSetView checks;
                    // ignoreFilePathOccupy lets the task be created even when that path is already
                    // occupied.
                    Aria.download(this@GameDownLoadDialog)
                        .load(aliUrl)
                        .setFilePath(path + gameName + ".apk")
                        .ignoreFilePathOccupy()
                        .create()
                }

                override fun fail() {
                    btn_download.isEnabled = true
                    btn_download.visibility = View.VISIBLE
                    download_progessbar.visibility = View.GONE
                }
            })
    }

    @Download.onTaskRunning
    fun running(task: DownloadTask) {
        val size = task.fileSize
        val current = task.currentProgress
        // Integer percentage from the byte counts: 3,000,000 of 12,000,000 bytes gives 25.
        val i = current * 100 / size
        download_progessbar.setData(i.toInt())
    }

    @Download.onTaskComplete
    fun downFinish(task: DownloadTask) {
        // Installation starts immediately; marking isDownload makes the next tap on a type-2 game
        // install from the local file rather than resolve the link again.
        XUpdateUtil.getInstance().installApkForPath(task.filePath)
        btn_download.text = "安装"
        rightGameData.isDownload = true
        btn_download.visibility = View.VISIBLE
        download_progessbar.visibility = View.GONE
        btn_download.isEnabled = true
    }


    private fun initSetView() {
        tv_update_time.text = "更新日期：" + rightGameData.createTime
        tv_game_name.text = rightGameData.gameName
        val url = Config.baseUrl + "file/icon/" + rightGameData.image
        iv_game_icon.glide(url)
        val myGrad = btn_download.background as GradientDrawable
        myGrad.mutate()
        myGrad.setColor(Color.parseColor("#52a7f8"))
        // An APK left from an earlier download switches the button to install and sets isDownload,
        // which the type-2 branch relies on.
        if (Utils.isFileExist(path + rightGameData.gameName + ".apk")) {
            btn_download.text = "安装"
            rightGameData.isDownload = true
        } else {
            btn_download.text = "开始下载"
            rightGameData.isDownload = false
        }
    }


    override fun dismiss() {
        super.dismiss()
        Aria.download(this).unRegister()
        // Reset so the next game shown does not inherit this game's install status.
        Config.installPackageName = ""
        isOpenApk = false
        RichText.clear(context)
        // Removes the text or image grid that initSetFrameLayout added to the frame.
        game_dialog_framelayout.removeAllViews()
    }

    override fun getView(): Int {
        return R.layout.dialog_game_download
    }

}
