// Stand-in for the GrowingIO settings chain (com.growingio.android.sdk.collection.Configuration).
package com.growingio.android.sdk.collection;

public class Configuration {

    public Configuration useID() {
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    /**
     * Drops the channel; GrowingIO records it.
     */
    public Configuration setChannel(String channel) {
        return this;
    }
}
