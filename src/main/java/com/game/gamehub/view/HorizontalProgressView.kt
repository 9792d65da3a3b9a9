package com.game.gamehub.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.game.gamehub.R

class HorizontalProgressView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    var progress = 0
        private set
    private val paint = Paint().apply { color = resources.getColor(R.color.blue) }

    fun setData(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(resources.getColor(R.color.hui))
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
