/*
 * Shows or hides an error overlay, a centred TextView with an optional icon and message, on top of
 * a given view. wrapIfNeeded chooses the wrapper from the view's parent. In a ConstraintLayout it
 * uses a sibling FrameLayout placed one index after the content, and reuses it if one is already
 * there. In any other parent the content is moved into a new FrameLayout that takes its place,
 * unless the parent is already such a wrapper. The wrapper adds its TextView once, and on hide it
 * clears its background. A ConstraintLayout wrapper also removes itself on hide, so the next show
 * builds a fresh one.
 */
package com.dorletec.utils

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class OverlayViewWrapper {

    companion object {

        private val TAG = OverlayViewWrapper::class.java.simpleName

        /**
         * viewConfig supplies the icon and message resource ids; null shows neither.
         */
        fun wrapIfNeeded(
            view: View, isError: Boolean, viewConfig: ViewConfig? = null
        ) {
            val parent = view.parent
            val wrapperView = when (parent) {
                is ConstraintLayout -> {
                    // When no wrapper follows the content, a hide call still creates one here, and
                    // hideErrorView then removes it again right away.
                    findWrapperViewFromConstraintLayout(parent, view) ?: ConstraintWrapperView(view, parent)
                }
                // Any parent that is neither a ConstraintLayout nor a wrapper gets the content
                // reparented into a new CommonWrapperView.
                !is WrapperView -> {
                    CommonWrapperView(view)
                }
                else -> {
                    // Reached on later calls once CommonWrapperView has become the content's
                    // parent, so the same wrapper is reused.
                    parent
                }
            }
            if (isError) {
                wrapperView.showErrorView(viewConfig)
            } else {
                wrapperView.hideErrorView()
            }
        }

        /**
         * Returns the WrapperView child placed right after the content view, or null when there is
         * none.
         */
        private fun findWrapperViewFromConstraintLayout(
            layout: ConstraintLayout, contentView: View
        ): WrapperView? =
            layout.getChildAt(layout.indexOfChild(contentView) + 1) as? WrapperView

    }

    private abstract class WrapperView(context: Context) : FrameLayout(context) {

        /**
         * Makes addView run once per wrapper, because adding a view that already has a parent
         * throws.
         */
        private var mErrorViewAdded = false

        /**
         * errorView below reads this during construction, so the TextView is built together with
         * its wrapper.
         */
        private val mErrorView: TextView by lazy {
            TextView(context)
                .also {
                    // The gap is computed once, from 8dp, and is then shared by all later
                    // wrappers; on a display with density 2.0 it is 16px.
                    if (GAP_SIZE == 0) {
                        GAP_SIZE = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
                        ).toInt()
                    }
                }
                .apply {
                    gravity = Gravity.CENTER
                    compoundDrawablePadding = GAP_SIZE
                    setTextColor(Color.parseColor("#999999"))
                }
        }

        val errorView: View = mErrorView

        /**
         * Wrap-content params with centre gravity keep the message in the middle of the wrapper.
         */
        private val mViewLp: FrameLayout.LayoutParams by lazy {
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }

        fun showErrorView(config: ViewConfig?) {
            setBackgroundColor(Color.RED)
            Log.d(TAG, "Show error view, parent[${parent.javaClass.simpleName}]")
            if (!mErrorViewAdded) {
                addView(errorView, mViewLp)
                mErrorViewAdded = true
            }
            // The icon goes in the top slot, above the text; an id of 0 shows no drawable.
            mErrorView.setCompoundDrawablesWithIntrinsicBounds(
                0, config?.icon ?: 0, 0, 0
            )
            // A null config or a message id of 0 sets the text to null, which clears any earlier
            // message.
            mErrorView.text = config?.message?.takeIf { it != 0 }?.let { context.getString(it) }
            errorView.visibility = View.VISIBLE
        }

        fun hideErrorView() {
            Log.d(TAG, "Hide error view, parent[${parent.javaClass.simpleName}]")
            if (mErrorViewAdded) {
                // If the view was never added, there is nothing to hide.
                errorView.visibility = View.GONE
            }
            // Clears the red background set in showErrorView.
            background = null
            // This runs last because the ConstraintLayout variant detaches the wrapper here.
            removeSelfIfNeeded()
        }

        abstract fun removeSelfIfNeeded()

        companion object {
            // A value of 0 means the gap has not been computed yet; once set, it is shared by
            // every wrapper instance.
            var GAP_SIZE = 0
        }

    }

    private class ConstraintWrapperView(
        contentView: View, constraintParent: ConstraintLayout
    ) : WrapperView(contentView.context) {
        init {
            // Placed one index after the content so it draws on top, with a copy of the content's
            // layout params to match its constraints.
            id = R.id.error_view_id
            val indexOfChild = constraintParent.indexOfChild(contentView)
            val layoutParams = ConstraintLayout.LayoutParams(contentView.layoutParams)
            // findWrapperViewFromConstraintLayout depends on this index + 1 placement to find the
            // wrapper again.
            constraintParent.addView(this, indexOfChild + 1, layoutParams)
        }

        override fun removeSelfIfNeeded() {
            val parent = parent
            // After removal, the next wrapIfNeeded on this layout finds no wrapper and creates a
            // new one.
            if (parent != null && parent is ConstraintLayout) {
                parent.removeView(this)
            }
        }

    }

    private class CommonWrapperView(contentView: View) : WrapperView(contentView.context) {
        init {
            (contentView.parent as ViewGroup).also { parentViewGroup ->
                val childLp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The index and params are read before the content is removed, so the wrapper can
                // take over the content's exact slot.
                val indexOfChild = parentViewGroup.indexOfChild(contentView)
                val layoutParams = contentView.layoutParams
                // The content must leave its parent before it can be added to the wrapper.
                parentViewGroup.removeView(contentView)
                addView(contentView, childLp)
                // The content now fills the wrapper with MATCH_PARENT, and the wrapper keeps the
                // content's original params and position.
                parentViewGroup.addView(this, indexOfChild, layoutParams)
            }
        }

        /**
         * This wrapper stays in the hierarchy after hide, and later calls reuse it through the
         * parent check in wrapIfNeeded.
         */
        override fun removeSelfIfNeeded() {
            // no op
        }

    }

}
