/*
 * Builds BusinessParamsManageRepository objects from a SharedPrefs local source and a
 * BusinessParamsManageRemoteDataSource remote source. Both are drawn from providers on each get()
 * and passed to newInstance in that order, local first.
 */
package com.dorletec.business.data.home;

import com.dorletec.utils.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class BusinessParamsManageRepository_Factory implements Factory<BusinessParamsManageRepository> {
    private final Provider<SharedPrefs> localDataSourceProvider;
    private final Provider<BusinessParamsManageRemoteDataSource> remoteDataSourceProvider;

    public BusinessParamsManageRepository_Factory(Provider<SharedPrefs> localDataSourceProvider, Provider<BusinessParamsManageRemoteDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public BusinessParamsManageRepository get() {
        // Both providers are queried per call and a new repository is built every time. Whether
        // its dependencies are shared objects depends on the providers supplied to create.
        return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
    }

    public static BusinessParamsManageRepository_Factory create(Provider<SharedPrefs> localDataSourceProvider, Provider<BusinessParamsManageRemoteDataSource> remoteDataSourceProvider) {
        return new BusinessParamsManageRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
    }

    /**
     * Static path for building the repository when both dependencies are already at hand.
     */
    public static BusinessParamsManageRepository newInstance(SharedPrefs localDataSource, BusinessParamsManageRemoteDataSource remoteDataSource) {
        return new BusinessParamsManageRepository(localDataSource, remoteDataSource);
    }
}
