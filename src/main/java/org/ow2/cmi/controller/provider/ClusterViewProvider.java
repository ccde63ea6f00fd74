package org.ow2.cmi.controller.provider;

import java.rmi.Remote;

/**
 * Base of the remote interfaces that give a server's view of its cluster.
 */
public interface ClusterViewProvider extends Remote {
}
