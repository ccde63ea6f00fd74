package org.ow2.cmi.reference;

/**
 * Thrown when a clustered object is not known.
 */
public class ObjectNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ObjectNotFoundException(final String message) {
        super(message);
    }
}
