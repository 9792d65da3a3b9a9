/*
 * Shows a vertical list whose three rows are custom views, each tied to a shared ViewPager2, and
 * wires pull-to-refresh and load-more on the page's SmartRefreshLayout. initmain runs its steps in
 * a fixed order: first the refresh listeners, then the RecyclerView and adapter, then the row
 * views and the data given to that adapter. A refresh tells all three row views to reload, while
 * load-more is passed to the ChangeListener singleton.
 */
package com.game.gamehub.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.R
import com.game.gamehub.adapter.NewMainItemAdapter
import com.game.gamehub.base.BaseFragment
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.view.EveryDayStarView
import com.game.gamehub.view.LatestHotView
import com.game.gamehub.view.LatestPublishView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NewMainFragment : BaseFragment() {

    /**
     * Both stay null until initSetRecyclerView assigns them.
     */
    private var manager: LinearLayoutManager? = null
    private var adapter: NewMainItemAdapter? = null
    private lateinit var everyDayStarView: EveryDayStarView
    private lateinit var latestHotView: LatestHotView
    private lateinit var latestPublishView: LatestPublishView
    private lateinit var viewPager2: ViewPager2

    override fun setLayoutId(): Int = R.layout.fragment_new_main_child

    override fun initmain() {
        // The adapter must exist before initSetAdapterData calls setData; swapping the last two
        // calls would make the safe call skip the data and leave the list empty.
        initSetPull()
        initSetRecyclerView()
        initSetAdapterData()
    }

    private fun initSetPull() {
        requireView().findViewById<SmartRefreshLayout>(R.id.new_main_srl).apply {
            // The row views are lateinit and assigned only later in initSetAdapterData; this
            // lambda reads them only when a refresh happens, by which time they exist.
            setOnRefreshListener {
                everyDayStarView.setRefresh()
                // Only the publish view is handed the refresh layout itself.
                latestPublishView.setRefresh(this)
                latestHotView.setRefresh()
            }

            // If no load-more listener is registered on the singleton, the safe call does nothing.
            setOnLoadMoreListener { ChangeListener.instance.onNewMainLoadMoreListener?.onListener(this) }
        }
    }


    /**
     * Called before initmain. A fragment restored with its activity was never handed the pager, so
     * initSetAdapterData looks it up.
     */
    fun setViewPager(viewPager2: ViewPager2) {
        this.viewPager2 = viewPager2
    }

    private fun initSetAdapterData() {
        everyDayStarView = EveryDayStarView(requireContext())
        latestHotView = LatestHotView(requireContext())
        latestPublishView = LatestPublishView(requireContext())
        // The isInitialized check keeps a pager set earlier, and reading the lateinit field
        // without that check would throw.
        if (!::viewPager2.isInitialized) viewPager2 = requireActivity().findViewById(R.id.new_main_vp2)
        latestHotView.setViewPager(viewPager2)
        everyDayStarView.setViewPager(viewPager2)
        latestPublishView.setViewPager(viewPager2)

        // The list order fixes the row order from top to bottom: star view, then hot, then
        // publish.
        val list = mutableListOf<NewMainItemAdapter.ViewData>().apply {
            add(NewMainItemAdapter.ViewData(everyDayStarView))
            add(NewMainItemAdapter.ViewData(latestHotView))
            add(NewMainItemAdapter.ViewData(latestPublishView))
        }
        adapter?.setData(list)
    }

    private fun initSetRecyclerView() {
        manager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter = NewMainItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.new_main_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.new_main_rv).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.new_main_rv)
            .addItemDecoration(
                SpacesItemDecoration(
                    resources.getDimensionPixelOffset(R.dimen.dp_20),
                    resources.getDimensionPixelOffset(R.dimen.dp_1),
                    SpacesItemDecoration.V_H
                )
            )
    }
}
