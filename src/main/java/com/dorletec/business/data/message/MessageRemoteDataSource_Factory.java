/*
 * Builds MessageRemoteDataSource objects from four providers: a RestfulApi, a SessionManager, and
 * two String values used as device id and version name. The constructor only stores them. Each
 * get() call reads every provider and passes the values to newInstance, which calls the data
 * source constructor directly.
 */
package com.dorletec.business.data.message;

import com.vallevel.webservice.RestfulApi;
import com.dorletec.datasource.remote.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class MessageRemoteDataSource_Factory implements Factory<MessageRemoteDataSource> {
    private final Provider<RestfulApi> webserviceProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<String> deviceIdProvider;
    /**
     * Device id and version name are both Provider<String>, so reordering them here, in create or
     * in newInstance would compile but swap the values.
     */
    private final Provider<String> versionNameProvider;

    public MessageRemoteDataSource_Factory(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        this.webserviceProvider = webserviceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.versionNameProvider = versionNameProvider;
    }

    @Override
    public MessageRemoteDataSource get() {
        // Providers are read in constructor order on every call, so each call returns a new data
        // source.
        return newInstance(webserviceProvider.get(), sessionManagerProvider.get(), deviceIdProvider.get(), versionNameProvider.get());
    }

    public static MessageRemoteDataSource_Factory create(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        return new MessageRemoteDataSource_Factory(webserviceProvider, sessionManagerProvider, deviceIdProvider, versionNameProvider);
    }

    public static MessageRemoteDataSource newInstance(RestfulApi webservice, SessionManager sessionManager, String deviceId, String versionName) {
        return new MessageRemoteDataSource(webservice, sessionManager, deviceId, versionName);
    }
}
