// Stand-in for the tab library (no registry serves it): labels that select and mark pages.
package com.zhengsr.tablib.view.flow

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zhengsr.tablib.bean.TabConfig
import com.zhengsr.tablib.view.adapter.TabFlowAdapter

class TabVpFlowLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setAdapter(config: TabConfig, adapter: TabFlowAdapter<*>) {
        val viewPager = config.viewPager!!
        removeAllViews()
        adapter.datas.forEachIndexed { index, label ->
            addView(TextView(context).apply {
                text = label.toString()
                setPadding(24, 24, 24, 24)
                setOnClickListener { viewPager.currentItem = index }
            })
        }
        select(viewPager.currentItem)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == position
            (getChildAt(i) as TextView).setTextColor(if (i == position) Color.BLUE else Color.DKGRAY)
        }
    }
}
