/*
 * Fills the home gallery area's ViewPager with one image page per banner item. Each page's
 * GalleryItemBinding is the pager's key object. instantiateItem adds the binding's root to the
 * container and returns the binding, isViewFromObject matches a view against that root, and
 * destroyItem removes the root again.
 */
package com.dorletec.business.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dorletec.business.data.model.BannerItem
import com.dorletec.business.databinding.GalleryItemBinding
import com.dorletec.business.databinding.HomeGalleryAreaBinding
import com.vallevel.common.utils.ImageLoader

class BannerViewHolder(viewBinding: HomeGalleryAreaBinding) : HomeViewHolder<GalleryDataSet, HomeGalleryAreaBinding>(viewBinding) {

    private class BannerPageAdapter(private val dataList: List<BannerItem>) : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return (`object` as GalleryItemBinding).root == view
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = GalleryItemBinding.inflate(LayoutInflater.from(container.context), container, false)
            // Image loading is handed to ImageLoader with the item's imagePath and the page's
            // image view.
            ImageLoader.loadImage(dataList[position].imagePath, binding.image)
            container.addView(binding.root)
            return binding
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView((`object` as GalleryItemBinding).root)
        }

    }

    override fun bindData(dataSet: GalleryDataSet?) {
        // A null data set becomes an empty list, so the pager shows zero pages.
        viewBinding.vpGallery.adapter = BannerPageAdapter(dataSet?.data ?: emptyList())
    }
}
