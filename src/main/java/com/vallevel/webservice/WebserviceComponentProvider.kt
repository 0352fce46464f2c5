/*
 * Supplies a WebServiceComponent to callers that need web-service dependencies.
 */
package com.vallevel.webservice

interface WebserviceComponentProvider {
    fun provideWebserviceComponent():WebServiceComponent
}
