/*
 * Builds MessageRepository objects from a MessageRemoteDataSource and a MessageLocalDataSource.
 * Both are drawn from providers on each get() and passed to newInstance.
 */
package com.dorletec.business.data.message;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class MessageRepository_Factory implements Factory<MessageRepository> {
    private final Provider<MessageRemoteDataSource> remoteDataSourceProvider;
    /**
     * Unlike the other repository factories here, the remote source comes before the local one,
     * and that order runs through the constructor, create and newInstance.
     */
    private final Provider<MessageLocalDataSource> localDataSourceProvider;

    public MessageRepository_Factory(Provider<MessageRemoteDataSource> remoteDataSourceProvider, Provider<MessageLocalDataSource> localDataSourceProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    @Override
    public MessageRepository get() {
        // Both providers are queried per call and a new repository is built every time.
        return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
    }

    public static MessageRepository_Factory create(Provider<MessageRemoteDataSource> remoteDataSourceProvider, Provider<MessageLocalDataSource> localDataSourceProvider) {
        return new MessageRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
    }

    public static MessageRepository newInstance(MessageRemoteDataSource remoteDataSource, MessageLocalDataSource localDataSource) {
        return new MessageRepository(remoteDataSource, localDataSource);
    }
}
