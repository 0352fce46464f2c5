/*
 * Builds PrivacyAgreementRepo objects from a SharedPrefs local source and a PrivacyRemoteResource
 * remote source. Both come from providers on each get() call and go to newInstance in that order,
 * local first.
 */
package com.dorletec.business.data.common;

import com.dorletec.utils.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class PrivacyAgreementRepo_Factory implements Factory<PrivacyAgreementRepo> {
    private final Provider<SharedPrefs> localDataSourceProvider;
    private final Provider<PrivacyRemoteResource> remoteDataSourceProvider;

    public PrivacyAgreementRepo_Factory(Provider<SharedPrefs> localDataSourceProvider, Provider<PrivacyRemoteResource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public PrivacyAgreementRepo get() {
        // A new repository is built on every call. Whether the SharedPrefs and remote resource
        // inside it are shared depends on the providers passed to create.
        return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
    }

    public static PrivacyAgreementRepo_Factory create(Provider<SharedPrefs> localDataSourceProvider, Provider<PrivacyRemoteResource> remoteDataSourceProvider) {
        return new PrivacyAgreementRepo_Factory(localDataSourceProvider, remoteDataSourceProvider);
    }

    /**
     * Static constructor path for callers that already hold both dependencies.
     */
    public static PrivacyAgreementRepo newInstance(SharedPrefs localDataSource, PrivacyRemoteResource remoteDataSource) {
        return new PrivacyAgreementRepo(localDataSource, remoteDataSource);
    }
}
