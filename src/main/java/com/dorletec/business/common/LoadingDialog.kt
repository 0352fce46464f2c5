package com.dorletec.business.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorletec.business.R

/**
 * Holds no state and never dismisses itself, so whoever shows it must also dismiss it.
 */
class LoadingDialog : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.loading_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment sets its own cancelable flag on the dialog after this, so it is cleared
        // here as well.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * This style is applied to the dialog built in onCreateDialog.
     */
    override fun getTheme(): Int = R.style.LoadingDialog
}
