/*
 * Builds HomeRepository objects whose only dependency is a HomeRemoteDataSource. That source is
 * taken from a provider on each get() and passed to newInstance.
 */
package com.dorletec.business.data.home;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class HomeRepository_Factory implements Factory<HomeRepository> {
    private final Provider<HomeRemoteDataSource> remoteDataSourceProvider;

    public HomeRepository_Factory(Provider<HomeRemoteDataSource> remoteDataSourceProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public HomeRepository get() {
        // Each call reads the provider again and builds a new repository.
        return newInstance(remoteDataSourceProvider.get());
    }

    public static HomeRepository_Factory create(Provider<HomeRemoteDataSource> remoteDataSourceProvider) {
        return new HomeRepository_Factory(remoteDataSourceProvider);
    }

    public static HomeRepository newInstance(HomeRemoteDataSource remoteDataSource) {
        return new HomeRepository(remoteDataSource);
    }
}
