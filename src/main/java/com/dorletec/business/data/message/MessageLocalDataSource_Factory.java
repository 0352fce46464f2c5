/*
 * Supplies MessageLocalDataSource objects, which need no dependencies. The create method returns
 * one shared factory held in a nested class, while each get() still builds a new data source.
 */
package com.dorletec.business.data.message;

import dagger.internal.Factory;

@SuppressWarnings("ALL")
public final class MessageLocalDataSource_Factory implements Factory<MessageLocalDataSource> {
    @Override
    public MessageLocalDataSource get() {
        return newInstance();
    }

    public static MessageLocalDataSource_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MessageLocalDataSource newInstance() {
        return new MessageLocalDataSource();
    }

    /**
     * The JVM initialises this holder only when create first reads INSTANCE, and does so once.
     */
    private static final class InstanceHolder {
        private static final MessageLocalDataSource_Factory INSTANCE = new MessageLocalDataSource_Factory();
    }
}
