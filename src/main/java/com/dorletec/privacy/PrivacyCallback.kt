/*
 * Hook for showing a privacy agreement. The agreement may be null, so implementations must handle
 * its absence.
 */
package com.dorletec.privacy

import android.content.Context
import androidx.fragment.app.FragmentManager

interface PrivacyCallback {
    fun showPrivacy(
        context: Context,
        fragmentManager: FragmentManager,
        privacy: PrivacyAgreement?
    )
}
