/*
 * Builds BusinessParamsManageRemoteDataSource objects from four providers: a RestfulApi, a
 * SessionManager, and two String values given as device id and version name. The constructor only
 * keeps the providers. Each get() call reads them and passes the values to newInstance, which
 * invokes the data source constructor directly.
 */
package com.dorletec.business.data.home;

import com.vallevel.webservice.RestfulApi;
import com.dorletec.datasource.remote.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class BusinessParamsManageRemoteDataSource_Factory implements Factory<BusinessParamsManageRemoteDataSource> {
    private final Provider<RestfulApi> webserviceProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<String> deviceIdProvider;
    /**
     * Device id and version name are both Provider<String>; reordering them here, in create or in
     * newInstance compiles but silently swaps the two values.
     */
    private final Provider<String> versionNameProvider;

    public BusinessParamsManageRemoteDataSource_Factory(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        this.webserviceProvider = webserviceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.versionNameProvider = versionNameProvider;
    }

    @Override
    public BusinessParamsManageRemoteDataSource get() {
        // Providers are read on every call in constructor-parameter order, so each call yields a
        // fresh data source.
        return newInstance(webserviceProvider.get(), sessionManagerProvider.get(), deviceIdProvider.get(), versionNameProvider.get());
    }

    public static BusinessParamsManageRemoteDataSource_Factory create(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        return new BusinessParamsManageRemoteDataSource_Factory(webserviceProvider, sessionManagerProvider, deviceIdProvider, versionNameProvider);
    }

    public static BusinessParamsManageRemoteDataSource newInstance(RestfulApi webservice, SessionManager sessionManager, String deviceId, String versionName) {
        return new BusinessParamsManageRemoteDataSource(webservice, sessionManager, deviceId, versionName);
    }
}
