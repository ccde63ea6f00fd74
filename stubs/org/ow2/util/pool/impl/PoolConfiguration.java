/*
 * Stand-in for the pool library's configuration class, which is not used here: only what this
 * project calls.
 */
package org.ow2.util.pool.impl;

import org.ow2.util.pool.api.IPoolConfiguration;

public class PoolConfiguration implements IPoolConfiguration {

    private static final long serialVersionUID = 1L;

    private final int max;

    public PoolConfiguration(final int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }
}
