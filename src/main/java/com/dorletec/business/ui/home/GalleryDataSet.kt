/*
 * Wraps banner items as a Gallery-type home data set whose success flag defaults to true.
 */
package com.dorletec.business.ui.home

import com.dorletec.business.data.model.BannerItem

class GalleryDataSet(data: List<BannerItem>) : HomeDataSet<List<BannerItem>>(DataSetType.Gallery, data)
