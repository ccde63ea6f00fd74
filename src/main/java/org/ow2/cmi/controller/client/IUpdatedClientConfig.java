package org.ow2.cmi.controller.client;

import java.io.Serializable;

/**
 * The client configuration that a server hands out. It declares no method, so that RMI-IIOP
 * passes it as an abstract interface.
 */
public interface IUpdatedClientConfig extends Serializable {
}
