/*
 * Dagger subcomponent in WebServiceScope, built through its Factory, that exposes RestfulApi and
 * SharedPrefs instances.
 */
package com.vallevel.webservice

import com.dorletec.utils.SharedPrefs

import dagger.Subcomponent

@WebServiceScope
@Subcomponent
interface WebServiceComponent {
    @Subcomponent.Factory
    interface Factory {
        fun create(): WebServiceComponent
    }

    fun webservice():RestfulApi
    fun sharedPrefsManager():SharedPrefs
}
