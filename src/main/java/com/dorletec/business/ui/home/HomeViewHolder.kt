/*
 * Base for the home screen's area holders, each binding one data set type into one view binding.
 * Subclasses implement bindData. bindDataList shows figure lists in a grid or swaps in the error
 * view, and the error view's retry reaches the activity-scoped HomeViewModel.
 */
package com.dorletec.business.ui.home

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.R
import com.dorletec.business.data.model.BusinessData
import com.dorletec.business.widgets.ErrorView
import com.dorletec.utils.DisplayUtil

abstract class HomeViewHolder<DataSet : HomeDataSet<*>, ViewBinding : androidx.viewbinding.ViewBinding>(val viewBinding: ViewBinding) {

    /**
     * Icon size in pixels. It stays -1 until an error view is first shown, then holds 60 dp
     * converted once and reused.
     */
    private var _imageSize = -1

    abstract fun bindData(dataSet: DataSet?)

    fun showErrorView(errorView: ErrorView, isEmpty: Boolean) {
        errorView.visibility = View.VISIBLE
        var resId: Int
        var iconId: Int
        // Empty data shows the empty-set text with no icon (0), while a failure shows the
        // load-failed text and icon.
        if (isEmpty) {
            resId = R.string.text_empty_data_set
            iconId = 0
        } else {
            resId = R.string.text_load_failed
            iconId = R.drawable.ic_load_failed
        }
        if (_imageSize < 0) {
            _imageSize = DisplayUtil.getDpValue(errorView.context, 60f).toInt()
        }
        errorView.setBackgroundColor(Color.WHITE)
        errorView.showWith(iconId, resId, 0, _imageSize)
        errorView.setOnRetryListener {
            errorView.hide()
            // The refresh is skipped without error when no FragmentActivity is found, because
            // homeViewModel is then null.
            homeViewModel?.refresh(true)
        }
    }

    fun hideErrorView(errorView: ErrorView) {
        errorView.hide()
    }

    fun toggleDataListVisibility(dataList: RecyclerView, visibility: Int) {
        dataList.visibility = visibility
    }

    /**
     * Figures in a three-column grid; a failed or empty set shows the error view instead.
     */
    protected fun bindDataList(
        dataSet: HomeDataSet<List<BusinessData>>?, dataList: RecyclerView, errorView: ErrorView
    ) {
        val success = dataSet?.success ?: false
        val data = dataSet?.data ?: emptyList()
        if (success && data.isNotEmpty()) {
            dataList.adapter = BusinessDataAdapter(data)
            dataList.layoutManager = GridLayoutManager(dataList.context, 3)
            toggleDataListVisibility(dataList, View.VISIBLE)
            hideErrorView(errorView)
        } else {
            // success is passed as isEmpty. A successful load with an empty list shows the empty
            // text, while a failed or null set shows load failed.
            showErrorView(errorView, success)
            toggleDataListVisibility(dataList, View.GONE)
        }
    }

    val homeViewModel by lazy {
        getHomeViewModel(viewBinding.root.context)
    }

    /**
     * Unwraps ContextWrapper base contexts until a FragmentActivity appears, so all holders in
     * that activity share one model. A context that is neither type ends the walk with null.
     */
    private fun getHomeViewModel(context: Context?): HomeViewModel? {
        var ctx = context
        while (ctx != null) {
            if (ctx is FragmentActivity) {
                return ViewModelProvider(ctx).get(HomeViewModel::class.java)
            } else if (ctx is ContextWrapper) {
                ctx = ctx.baseContext
            } else {
                ctx = null
            }
        }
        return null
    }
}
