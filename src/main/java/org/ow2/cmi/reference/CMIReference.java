/*
 * Serializable pairing of a server with the name of a clustered object on it; the provider files
 * each reference under that name and filters by the server's protocol.
 */
package org.ow2.cmi.reference;

import java.io.Serializable;

/**
 * A clustered object bound on one server.
 */
public class CMIReference implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ServerRef serverRef;

    private final String objectName;

    public CMIReference(final ServerRef serverRef, final String objectName) {
        this.serverRef = serverRef;
        this.objectName = objectName;
    }

    public ServerRef getServerRef() {
        return serverRef;
    }

    public String getObjectName() {
        return objectName;
    }
}
