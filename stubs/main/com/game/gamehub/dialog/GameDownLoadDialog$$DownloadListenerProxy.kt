// Stand-in for what Aria's annotation processor (no registry serves it) generates: Aria loads this
// class by name and calls the dialog's @Download methods through it.
package com.game.gamehub.dialog

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

class `GameDownLoadDialog$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private lateinit var dialog: GameDownLoadDialog

    override fun setListener(obj: Any) {
        dialog = obj as GameDownLoadDialog
    }

    override fun onTaskRunning(task: DownloadTask) = dialog.running(task)

    override fun onTaskComplete(task: DownloadTask) = dialog.downFinish(task)
}
