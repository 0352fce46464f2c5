/*
 * Builds HomeRemoteDataSource objects from four providers: a RestfulApi, a SessionManager, and two
 * String values passed as device id and version name. The constructor stores the providers. Each
 * get() reads all four and hands them to newInstance, which calls the data source constructor.
 */
package com.dorletec.business.data.home;

import com.vallevel.webservice.RestfulApi;
import com.dorletec.datasource.remote.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class HomeRemoteDataSource_Factory implements Factory<HomeRemoteDataSource> {
    private final Provider<RestfulApi> webserviceProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<String> deviceIdProvider;
    /**
     * Device id and version name share the type Provider<String>, so a swapped order compiles but
     * passes each value in the other's place.
     */
    private final Provider<String> versionNameProvider;

    public HomeRemoteDataSource_Factory(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        this.webserviceProvider = webserviceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.versionNameProvider = versionNameProvider;
    }

    @Override
    public HomeRemoteDataSource get() {
        // All four providers are read on every call in constructor order, giving a new data source
        // each time.
        return newInstance(webserviceProvider.get(), sessionManagerProvider.get(), deviceIdProvider.get(), versionNameProvider.get());
    }

    public static HomeRemoteDataSource_Factory create(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        return new HomeRemoteDataSource_Factory(webserviceProvider, sessionManagerProvider, deviceIdProvider, versionNameProvider);
    }

    public static HomeRemoteDataSource newInstance(RestfulApi webservice, SessionManager sessionManager, String deviceId, String versionName) {
        return new HomeRemoteDataSource(webservice, sessionManager, deviceId, versionName);
    }
}
