/*
 * Builds CheckUpdateRemoteDataSource objects for dependency injection from four providers: a
 * RestfulApi, a SessionManager, and two String values used as device id and version name. The
 * constructor only stores the providers. Each get() call reads every provider and passes the
 * values to newInstance, which calls the data source constructor directly.
 */
package com.dorletec.business.data.common;

import com.vallevel.webservice.RestfulApi;
import com.dorletec.datasource.remote.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CheckUpdateRemoteDataSource_Factory implements Factory<CheckUpdateRemoteDataSource> {
    private final Provider<RestfulApi> webserviceProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<String> deviceIdProvider;
    /**
     * Device id and version name are both Provider<String>, so swapping them here, in create or in
     * newInstance would still compile but put each value in the other's slot.
     */
    private final Provider<String> versionNameProvider;

    public CheckUpdateRemoteDataSource_Factory(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        this.webserviceProvider = webserviceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.versionNameProvider = versionNameProvider;
    }

    @Override
    public CheckUpdateRemoteDataSource get() {
        // Providers are read in constructor-parameter order on every call, so each call yields a
        // new data source.
        return newInstance(webserviceProvider.get(), sessionManagerProvider.get(), deviceIdProvider.get(), versionNameProvider.get());
    }

    public static CheckUpdateRemoteDataSource_Factory create(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        return new CheckUpdateRemoteDataSource_Factory(webserviceProvider, sessionManagerProvider, deviceIdProvider, versionNameProvider);
    }

    public static CheckUpdateRemoteDataSource newInstance(RestfulApi webservice, SessionManager sessionManager, String deviceId, String versionName) {
        return new CheckUpdateRemoteDataSource(webservice, sessionManager, deviceId, versionName);
    }
}
