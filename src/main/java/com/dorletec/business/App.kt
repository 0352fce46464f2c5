package com.dorletec.business

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.dorletec.business.util.NavHelper
import com.dorletec.datasource.local.CacheDatabase
import com.dorletec.login.LoginComponent
import com.dorletec.login.LoginComponentProvider
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.privacy.PrivacyCallback
import com.vallevel.webservice.WebServiceComponent
import com.vallevel.webservice.WebserviceComponentProvider

/**
 * The application: builds the Dagger graph and the data cache, and hands the login and web service
 * modules their components.
 */
class App : Application(), LoginComponentProvider, WebserviceComponentProvider, PrivacyCallback {

    private lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.factory().create(this)
        // Before any LocalDataSource is made: CacheDatabase.get() waits for this.
        CacheDatabase.init(this)
    }

    fun provideAppComponent(): AppComponent = appComponent

    override fun provideLoginComponent(): LoginComponent = appComponent.loginComponent().create()

    override fun provideWebserviceComponent(): WebServiceComponent =
        appComponent.webserviceComponent().create()

    /**
     * A null agreement has nothing to show.
     */
    override fun showPrivacy(
        context: Context,
        fragmentManager: FragmentManager,
        privacy: PrivacyAgreement?
    ) {
        privacy ?: return
        NavHelper.showPrivacy(context, fragmentManager, privacy)
    }
}
