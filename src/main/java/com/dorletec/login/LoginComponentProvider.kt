/*
 * Implemented by an object that can hand out a LoginComponent.
 */
package com.dorletec.login

interface LoginComponentProvider {
    fun provideLoginComponent(): LoginComponent
}
