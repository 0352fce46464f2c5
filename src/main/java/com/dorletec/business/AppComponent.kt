/*
 * Declares the app-wide Dagger graph. App builds it once through the factory and passes in the
 * Application, and AppModule derives every other binding from that instance. Shared preferences
 * and the Retrofit web service are singletons for the life of the graph, while the device id and
 * the version name are worked out again on each request. The login and web service subcomponents
 * come from factories that the graph exposes, so they can use its bindings.
 */
package com.dorletec.business

import android.app.Application
import android.provider.Settings
import com.dorletec.business.data.common.CommonRepository
import com.dorletec.business.data.common.PrivacyAgreementRepo
import com.dorletec.business.data.home.BusinessParamsManageRepository
import com.dorletec.business.data.home.HomeRepository
import com.dorletec.business.data.message.MessageRepository
import com.dorletec.datasource.remote.SessionManager
import com.dorletec.login.LoginComponent
import com.dorletec.utils.SharedPrefs
import com.vallevel.webservice.WebService
import com.vallevel.webservice.WebServiceComponent
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    @Component.Factory
    interface Factory {
        /**
         * The Application bound here is the only input to the graph, and every provider in
         * AppModule that takes an Application receives this instance.
         */
        fun create(@BindsInstance application: Application): AppComponent
    }

    fun appSharedPrefsManager(): SharedPrefs

    /**
     * The qualifier tells this String apart from the version name, because both are plain Strings
     * in the graph.
     */
    @Named("device-id")
    fun deviceId(): String

    @Named("app-version-name")
    fun versionName(): String

    fun sessionManager(): SessionManager

    fun loginComponent(): LoginComponent.Factory

    fun webserviceComponent(): WebServiceComponent.Factory

    fun homeRepository(): HomeRepository

    fun manageDataConfigRepository(): BusinessParamsManageRepository

    fun commonRepository(): CommonRepository

    fun privacyRepository(): PrivacyAgreementRepo

    fun messageRepository(): MessageRepository
}

@Module(subcomponents = [LoginComponent::class, WebServiceComponent::class])
class AppModule {

    @Provides
    @Singleton
    fun provideSharedPrefs(application: Application) = SharedPrefs(application)

    /**
     * The Android id; empty where the device has none.
     */
    @Provides
    @Named("device-id")
    fun provideDeviceId(application: Application): String =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * This binding has no scope, so each request reads the package info again; a null versionName
     * becomes an empty string.
     */
    @Provides
    @Named("app-version-name")
    fun provideVersionName(application: Application): String =
        application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""

    /**
     * The server's address is the string resource server_base_url.
     */
    @Provides
    @Singleton
    fun provideWebService(application: Application): WebService = Retrofit.Builder()
        .baseUrl(application.getString(R.string.server_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(WebService::class.java)
}
