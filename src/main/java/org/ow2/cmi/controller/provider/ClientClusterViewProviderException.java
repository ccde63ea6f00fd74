package org.ow2.cmi.controller.provider;

/**
 * Thrown when the provider cannot give what a client asked for.
 */
public class ClientClusterViewProviderException extends Exception {

    private static final long serialVersionUID = 1L;

    public ClientClusterViewProviderException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
