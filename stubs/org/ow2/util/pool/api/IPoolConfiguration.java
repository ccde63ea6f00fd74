/*
 * Stand-in for the pool library's configuration interface, which is not used here: only what this
 * project calls.
 */
package org.ow2.util.pool.api;

import java.io.Serializable;

public interface IPoolConfiguration extends Serializable {

    int getMax();
}
