/*
 * Builds PrivacyRemoteResource objects from four providers: a RestfulApi, a SessionManager, and
 * two String values passed as device id and version name. The constructor stores the providers.
 * Each get() reads all four and hands them to newInstance, which calls the resource constructor.
 */
package com.dorletec.business.data.common;

import com.vallevel.webservice.RestfulApi;
import com.dorletec.datasource.remote.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class PrivacyRemoteResource_Factory implements Factory<PrivacyRemoteResource> {
    private final Provider<RestfulApi> webserviceProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<String> deviceIdProvider;
    /**
     * Device id and version name share the type Provider<String>, so a swapped argument order
     * would compile yet pass each value where the other belongs.
     */
    private final Provider<String> versionNameProvider;

    public PrivacyRemoteResource_Factory(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        this.webserviceProvider = webserviceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.versionNameProvider = versionNameProvider;
    }

    @Override
    public PrivacyRemoteResource get() {
        // Every call reads all four providers in constructor order and returns a new resource.
        return newInstance(webserviceProvider.get(), sessionManagerProvider.get(), deviceIdProvider.get(), versionNameProvider.get());
    }

    public static PrivacyRemoteResource_Factory create(Provider<RestfulApi> webserviceProvider, Provider<SessionManager> sessionManagerProvider, Provider<String> deviceIdProvider, Provider<String> versionNameProvider) {
        return new PrivacyRemoteResource_Factory(webserviceProvider, sessionManagerProvider, deviceIdProvider, versionNameProvider);
    }

    public static PrivacyRemoteResource newInstance(RestfulApi webservice, SessionManager sessionManager, String deviceId, String versionName) {
        return new PrivacyRemoteResource(webservice, sessionManager, deviceId, versionName);
    }
}
