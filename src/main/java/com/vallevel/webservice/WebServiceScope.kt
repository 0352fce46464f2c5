/*
 * Dagger scope kept at runtime, so that scoped bindings are shared within one WebServiceComponent
 * instance.
 */
package com.vallevel.webservice

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@MustBeDocumented
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class WebServiceScope
