/*
 * Value object for a protocol name and provider URL; equality and hashing use both fields, so
 * separately built instances with the same values match as map keys.
 */
package org.ow2.cmi.reference;

import java.io.Serializable;
import java.util.Objects;

/**
 * One server reached through one protocol.
 */
public class ServerRef implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String protocolName;

    private final String providerURL;

    public ServerRef(final String protocolName, final String providerURL) {
        this.protocolName = protocolName;
        this.providerURL = providerURL;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProviderURL() {
        return providerURL;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ServerRef)) {
            return false;
        }
        ServerRef other = (ServerRef) obj;
        // Objects.equals lets either field be null; both fields must match.
        return Objects.equals(protocolName, other.protocolName)
                && Objects.equals(providerURL, other.providerURL);
    }

    @Override
    public int hashCode() {
        return Objects.hash(protocolName, providerURL);
    }

    @Override
    public String toString() {
        // Only the URL is printed, so two refs that differ by protocol alone print the same.
        return providerURL;
    }
}
