/*
 * Fills the home module area. bindData splits the module list into pages of PAGE_SIZE and gives
 * the pager a new adapter; each page is a RecyclerView grid with COLUMNS columns. bindNotification
 * rebuilds the notice flipper from scratch, using NotificationAdapter's view holders to make one
 * view per notice. The pager and the flipper share no state, so either can be bound first.
 */
package com.dorletec.business.ui.home

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.data.model.ModuleItem
import com.dorletec.business.databinding.HomeModuleAreaBinding
import com.dorletec.business.util.NavHelper
import com.dorletec.utils.DisplayUtil
import com.vallevel.common.utils.ImageLoader

/**
 * The module pager, [PAGE_SIZE] modules a page, and the notice flipper above it.
 */
class ModuleViewHolder(viewBinding: HomeModuleAreaBinding) :
    HomeViewHolder<ModuleDataSet, HomeModuleAreaBinding>(viewBinding) {

    override fun bindData(dataSet: ModuleDataSet?) {
        // With PAGE_SIZE at 8, 19 modules make pages of 8, 8 and 3; null data makes no pages at
        // all.
        viewBinding.vpModules.adapter = ModulePageAdapter((dataSet?.data ?: emptyList()).chunked(PAGE_SIZE))
    }

    /**
     * One notice a page of the flipper; a tap opens that notice. It flips only with two or more.
     */
    fun bindNotification(notifications: List<MessageItem>) {
        val flipper = viewBinding.flipSystemMessage
        // Stopping and clearing first means each call replaces the earlier notices instead of
        // adding to them.
        flipper.stopFlipping()
        flipper.removeAllViews()
        val adapter = NotificationAdapter(notifications)
        for (position in 0 until adapter.itemCount) {
            // Holders are created and bound by hand, outside any RecyclerView, so each notice gets
            // its own view, which the flipper keeps.
            val holder = adapter.onCreateViewHolder(flipper, 0)
            adapter.onBindViewHolder(holder, position)
            flipper.addView(holder.itemView)
        }
        if (notifications.size > 1) flipper.startFlipping()
    }

    private class ModulePageAdapter(private val pages: List<List<ModuleItem>>) : PagerAdapter() {

        override fun getCount() = pages.size

        /**
         * Each page's key is its view, because instantiateItem returns the RecyclerView it added.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        /**
         * Page views are not kept, so a page removed by destroyItem gets a new grid when it comes
         * back.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return RecyclerView(container.context).also {
                it.layoutManager = GridLayoutManager(container.context, COLUMNS)
                it.adapter = ModuleItemAdapter(pages[position])
                container.addView(it)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    private class ModuleItemAdapter(private val items: List<ModuleItem>) :
        RecyclerView.Adapter<ModuleItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModuleItemViewHolder(parent)

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ModuleItemViewHolder, position: Int) =
            holder.bindData(items[position])
    }

    /**
     * Icon above name; a module with a navigation opens its mini-app page.
     */
    private class ModuleItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val padding = DisplayUtil.getDpValue(context, 8f).toInt()
            setPadding(0, padding, 0, padding)
            addView(ImageView(context))
            addView(TextView(context).apply { gravity = Gravity.CENTER })
        }
    ) {
        // The children are read by index, so they must stay in the order added above: the image
        // first, then the name.
        private val ivIcon = (itemView as ViewGroup).getChildAt(0) as ImageView
        private val tvName = (itemView as ViewGroup).getChildAt(1) as TextView

        fun bindData(item: ModuleItem) {
            tvName.text = item.name
            ImageLoader.loadImage(item.iconPath, ivIcon, DisplayUtil.getDpValue(ivIcon.context, 32f).toInt())
            itemView.setOnClickListener {
                // A module without a navigation still gets a click listener, but the listener does
                // nothing.
                val navigation = item.navigation ?: return@setOnClickListener
                // The cast checks only that params is a Map and not what each entry holds;
                // anything that is not a Map falls back to no parameters.
                @Suppress("UNCHECKED_CAST")
                NavHelper.navigateToUniAppPage(
                    it.context, navigation.businessType, navigation.params as? Map<String, Any?> ?: emptyMap()
                )
            }
        }
    }

    companion object {
        /**
         * With 4 columns and 8 modules a page, each full page has two rows.
         */
        private const val COLUMNS = 4
        private const val PAGE_SIZE = 8
    }
}
