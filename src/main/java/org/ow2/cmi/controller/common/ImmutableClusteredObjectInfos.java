/*
 * Serializable pair of an object name and a replicated flag, both fixed at construction; the
 * provider files objects under this name and answers isReplicated from the flag.
 */
package org.ow2.cmi.controller.common;

import java.io.Serializable;

/**
 * What never changes about a clustered object.
 */
public class ImmutableClusteredObjectInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String objectName;

    private final boolean replicated;

    public ImmutableClusteredObjectInfos(final String objectName, final boolean replicated) {
        this.objectName = objectName;
        this.replicated = replicated;
    }

    public String getObjectName() {
        return objectName;
    }

    public boolean isReplicated() {
        return replicated;
    }
}
