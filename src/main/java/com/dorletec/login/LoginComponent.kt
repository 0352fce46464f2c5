/*
 * Dagger subcomponent built from LoginModule under ModuleScope; it exposes the user manager, the
 * login repository and the intent that opens LoginActivity.
 */
package com.dorletec.login

import android.content.Intent

import com.vallevel.common.dagger.ModuleScope
import com.dorletec.login.data.LoginRepository

import dagger.Subcomponent

@ModuleScope
@Subcomponent(modules = [LoginModule::class])
interface LoginComponent {

    fun loggedUserManager(): LoggedInUserManager

    fun loginRepository(): LoginRepository

    fun loginIntent(): Intent

    @Subcomponent.Factory
    interface Factory {
        fun create(): LoginComponent
    }
}
