/*
 * Supplies the Intent that starts LoginActivity from the Application context.
 */
package com.dorletec.login

import android.app.Application
import android.content.Intent

import dagger.Module
import dagger.Provides

@Module
class LoginModule {

    @Provides
    fun provideLoginIntent(application: Application): Intent {
        return Intent(application, LoginActivity::class.java).apply {
            // NEW_TASK is needed when starting from a non-activity context; CLEAR_TOP with
            // SINGLE_TOP reuses a running LoginActivity and drops activities above it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
