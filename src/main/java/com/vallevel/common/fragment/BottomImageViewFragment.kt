/*
 * Bottom sheet that shows one image loaded from a URL. Builder stores the URL in arguments,
 * onCreate reads it back, and the base class then calls onCreateContentView, which hands a new
 * ImageView and the URL to ImageLoader.
 */
package com.vallevel.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.vallevel.common.utils.ImageLoader

class BottomImageViewFragment : BottomInfoDialogFragment() {

    private lateinit var mUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Becomes an empty string when arguments or the key are absent.
        mUrl = arguments?.getString(KEY_CONTENT_URL) ?: ""
    }

    override fun onCreateContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        return ImageView(requireContext()).also {
            ImageLoader.loadImage(mUrl, it)
        }
    }

    class Builder {
        private lateinit var mUrl: String

        /**
         * Must be called before build(), because reading the unset lateinit field throws.
         */
        fun setImageUri(url: String) = apply { this.mUrl = url }

        fun build(): BottomImageViewFragment {
            return BottomImageViewFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CONTENT_URL, this@Builder.mUrl)
                }
            }
        }
    }


    companion object {
        private const val KEY_CONTENT_URL: String = "com.vallevel:contentUrl"
    }
}
