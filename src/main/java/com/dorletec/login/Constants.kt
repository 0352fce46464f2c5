/*
 * Holds string keys, each prefixed with the login package name; the user and merchant keys name
 * the preference entries LoggedInUserManager saves.
 */
package com.dorletec.login

object Constants {
    const val KEY_PHONE_NUMBER = "com.dorletec.login:phoneNumber"

    const val KEY_USERNAME = "com.dorletec.login:username"

    const val KEY_MERCHANT_INFO = "com.dorletec.login:merchantId"

    const val KEY_LOGGED_IN_USER = "com.dorletec.login:loggedInUser"

    const val KEY_DATA_LIST = "com.dorletec.login:dataList"

    const val KEY_DATA_OBJECT = "com.dorletec.login:object"
}
