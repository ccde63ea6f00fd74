package org.ow2.cmi.reference;

/**
 * Thrown when a server is not known.
 */
public class ServerNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServerNotFoundException(final String message) {
        super(message);
    }
}
