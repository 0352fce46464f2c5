/*
 * Builds CommonRepository objects from a SharedPrefs local source and a
 * CheckUpdateRemoteDataSource remote source. Both come from providers on each get() call and go to
 * newInstance in that order, local first.
 */
package com.dorletec.business.data.common;

import com.dorletec.utils.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CommonRepository_Factory implements Factory<CommonRepository> {
    private final Provider<SharedPrefs> localDataSourceProvider;
    private final Provider<CheckUpdateRemoteDataSource> remoteDataSourceProvider;

    public CommonRepository_Factory(Provider<SharedPrefs> localDataSourceProvider, Provider<CheckUpdateRemoteDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public CommonRepository get() {
        // Both providers are queried on every call and a new repository is built each time.
        // Whether its sources are shared depends on the providers given to create.
        return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
    }

    public static CommonRepository_Factory create(Provider<SharedPrefs> localDataSourceProvider, Provider<CheckUpdateRemoteDataSource> remoteDataSourceProvider) {
        return new CommonRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
    }

    /**
     * Direct path for callers that already hold both dependencies and need no providers.
     */
    public static CommonRepository newInstance(SharedPrefs localDataSource, CheckUpdateRemoteDataSource remoteDataSource) {
        return new CommonRepository(localDataSource, remoteDataSource);
    }
}
