/*
 * Shows a fixed array of merchants in a RecyclerView, each row with a 60dp icon and the merchant
 * name. The adapter gives each holder a callback that maps the clicked position back to the array.
 * That callback then passes the merchant at that position to the caller's listener.
 */
package com.dorletec.login.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.common.utils.ImageLoader
import com.dorletec.login.R
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.login.databinding.MerchantItemBinding

class MerchantAdapter(
    private val merchants: Array<MerchantInfo>,
    private val onItemClickListener: (MerchantInfo) -> Unit
) : RecyclerView.Adapter<MerchantAdapter.MerchantItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantItemViewHolder {
        val viewBinding = MerchantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MerchantItemViewHolder(viewBinding) { position ->
            onItemClickListener(merchants[position])
        }
    }

    override fun getItemCount(): Int {
        return merchants.size
    }

    override fun onBindViewHolder(holder: MerchantItemViewHolder, position: Int) {
        holder.bindData(merchants[position])
    }

    class MerchantItemViewHolder(
        private val viewBinding: MerchantItemBinding,
        private val onClickListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so a
                // recycled holder reports the row it currently shows.
                onClickListener(adapterPosition)
            }
        }

        fun bindData(merchant: MerchantInfo) {
            // The pixel size is computed on the first bind and shared by all holders through the
            // companion field. For example, at a density of 2.0, 60dp gives 120 pixels.
            if (sImageSize <= 0) {
                sImageSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    60f,
                    viewBinding.root.resources.displayMetrics
                ).toInt()
            }
            ImageLoader.loadImage(
                url = merchant.icon,
                targetView = viewBinding.image,
                width = sImageSize,
                height = sImageSize,
                placeholder = R.drawable.ic_supplier,
                errorHolder = R.drawable.ic_supplier
            )

            viewBinding.tvVendorName.text = merchant.merchantName
        }

        companion object {

            /**
             * A value of -1 marks the size as not yet computed.
             */
            private var sImageSize = -1
        }
    }
}
