/*
 * Passes the merchant chosen on the selection screen to the logged-in user manager from the
 * application's login component.
 */
package com.dorletec.login.ui

import android.app.Application
import com.vallevel.common.lifecycle.AppViewModel
import com.dorletec.login.LoggedInUserManager
import com.dorletec.login.LoginComponentProvider
import com.dorletec.login.data.model.MerchantInfo

class ChooseMerchantViewModel(application: Application) : AppViewModel(application) {

    /**
     * Resolved on first use and needs the Application to implement LoginComponentProvider, or the
     * cast throws.
     */
    private val loggedUserManager: LoggedInUserManager by lazy {
        (application as LoginComponentProvider).provideLoginComponent().loggedUserManager()
    }

    fun selectMerchant(merchant: MerchantInfo) {
        loggedUserManager.changeMerchant(merchant)
    }
}
