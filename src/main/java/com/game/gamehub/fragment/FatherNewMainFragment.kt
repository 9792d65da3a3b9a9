/*
 * Builds a two-page ViewPager2 holding a NewMainFragment and a YangJiFragment, ties it to a tab
 * flow layout labelled from tabText, and opens SearchActivity when the search bar is tapped.
 * initmain runs initSetViewPager first because it assigns the lateinit config that
 * initSetTabLayout reads; the other order would throw on uninitialized access.
 */
package com.game.gamehub.fragment

import android.content.Intent
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.R
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.base.BaseFragment
import com.zhengsr.tablib.bean.TabConfig
import com.zhengsr.tablib.view.adapter.TabFlowAdapter
import com.zhengsr.tablib.view.flow.TabVpFlowLayout

class FatherNewMainFragment : BaseFragment() {
    private lateinit var newMainFragment: NewMainFragment
    private lateinit var viewPagerList: MutableList<Fragment>
    private lateinit var fragmentStateAdapter: FragmentStateAdapter
    private lateinit var config: TabConfig
    /**
     * Labels match pages by index: the first names page 0, the NewMainFragment, and the second
     * names the YangJiFragment.
     */
    private val tabText: List<String> = arrayListOf("发现", "养鸡专区")

    override fun setLayoutId(): Int = R.layout.fragment_new_main

    override fun initmain() {
        initSetViewPager()
        initSetTabLayout()
        initSetListener()
    }

    private fun initSetListener() {
        val searchLayout = view!!.findViewById<LinearLayout>(R.id.search_bar)
        searchLayout.setOnClickListener {
            val intent = Intent(context, SearchActivity::class.java)
            startActivity(intent)
        }

    }

    private fun initSetViewPager() {
        newMainFragment = NewMainFragment()
        // Hands NewMainFragment the same ViewPager2 that receives the adapter below.
        newMainFragment.setViewPager(view!!.findViewById<ViewPager2>(R.id.new_main_vp2))
        viewPagerList = ArrayList()
        viewPagerList.add(newMainFragment)
        viewPagerList.add(YangJiFragment())

        // Built on the activity, so the pages belong to the activity's fragment manager;
        // createFragment hands back the prebuilt list entries instead of new instances.
        fragmentStateAdapter = object : FragmentStateAdapter(requireActivity()) {
            override fun getItemCount(): Int = viewPagerList.size
            override fun createFragment(position: Int): Fragment {
                return viewPagerList[position]
            }
        }
        view!!.findViewById<ViewPager2>(R.id.new_main_vp2).adapter = fragmentStateAdapter
        config = TabConfig.Builder()
            .setViewpager(view!!.findViewById<ViewPager2>(R.id.new_main_vp2))
            .build()
    }

    private fun initSetTabLayout() {
        val layout = view!!.findViewById<TabVpFlowLayout>(R.id.tab_flow_layout)

        layout.setAdapter(config, TabFlowAdapter(tabText))
    }
}
