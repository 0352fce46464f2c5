/*
 * A base view model that gives subclasses lazy access to app-wide dependencies through the App's
 * component: shared preferences, a login subcomponent and a web service subcomponent. Each one is
 * resolved on first use and then reused for this view model's lifetime. The application must be
 * App, or the cast throws.
 */
package com.dorletec.business.ui

import android.app.Application
import com.vallevel.common.lifecycle.AppViewModel
import com.vallevel.webservice.WebServiceComponent
import com.dorletec.business.App
import com.dorletec.business.AppComponent
import com.dorletec.login.LoginComponent
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.utils.SharedPrefs

abstract class BusinessViewModel(application: Application) : AppViewModel(application) {

    val sharedPrefs: SharedPrefs by lazy {
        (application as App).provideAppComponent().appSharedPrefsManager()
    }

    protected val appComponent: AppComponent by lazy { (application as App).provideAppComponent() }

    /**
     * Each view model creates its own login subcomponent from the factory the first time it is
     * read.
     */
    val loginComponent: LoginComponent by lazy { appComponent.loginComponent().create() }

    val webserviceComponent: WebServiceComponent by lazy { appComponent.webserviceComponent().create() }

    /**
     * The merchant change itself is done by the logged-user manager.
     */
    fun updateUserMerchant(merchantInfo: MerchantInfo) {
        loginComponent.loggedUserManager().changeMerchant(merchantInfo)
    }
}
