/*
 * Immutable, serializable holder of one integer, the refresh delay a server passes to its clients;
 * the value is stored as given, unchecked.
 */
package org.ow2.cmi.controller.client;

/**
 * The client configuration that a server hands out.
 */
public class UpdatedClientConfig implements IUpdatedClientConfig {

    private static final long serialVersionUID = 1L;

    private final int delayToRefresh;

    public UpdatedClientConfig(final int delayToRefresh) {
        this.delayToRefresh = delayToRefresh;
    }

    public int getDelayToRefresh() {
        return delayToRefresh;
    }
}
