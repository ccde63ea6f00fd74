/*
 * Remote contract through which clients read a server's cluster view: lookups by object name
 * (references, policy and strategy, pool settings, properties, flags), per-server load factors,
 * the client configuration with its date, raw class bytes, and client registration. Every method
 * declares RemoteException, as RMI requires of a Remote interface, and lookups of an unknown
 * object declare ObjectNotFoundException instead of returning null.
 */
package org.ow2.cmi.controller.provider;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import org.ow2.cmi.controller.client.IUpdatedClientConfig;
import org.ow2.cmi.controller.common.ImmutableClusteredObjectInfos;
import org.ow2.cmi.reference.CMIReference;
import org.ow2.cmi.reference.ObjectNotFoundException;
import org.ow2.cmi.reference.ServerNotFoundException;
import org.ow2.cmi.reference.ServerRef;
import org.ow2.util.pool.api.IPoolConfiguration;

/**
 * The view of the cluster that a server gives to its clients.
 */
public interface ClientClusterViewProvider extends ClusterViewProvider {

    byte[] getBytecode(String className) throws RemoteException, ClientClusterViewProviderException;

    Collection<CMIReference> getCMIReferences(String objectName, String protocolName)
            throws RemoteException, ObjectNotFoundException;

    IUpdatedClientConfig getConfiguration() throws RemoteException;

    /**
     * With the two date methods a client can compare a stored value against a fresh one and
     * refetch only when it changed; the implementation here returns milliseconds since the epoch.
     */
    long getDateOfConfiguration() throws RemoteException;

    long getDateOfProperties(String objectName) throws RemoteException, ObjectNotFoundException;

    int getDelayToRefresh() throws RemoteException;

    ImmutableClusteredObjectInfos getImmutableInfos(String objectName)
            throws RemoteException, ObjectNotFoundException;

    int getLoadFactor(ServerRef serverRef) throws RemoteException, ServerNotFoundException;

    Class<?> getPolicyClass(String objectName)
            throws ClassNotFoundException, RemoteException, ObjectNotFoundException;

    String getPolicyClassName(String objectName) throws RemoteException, ObjectNotFoundException;

    IPoolConfiguration getPoolConfiguration(String objectName) throws RemoteException, ObjectNotFoundException;

    Map<String, Object> getPropertiesForPolicy(String objectName) throws RemoteException, ObjectNotFoundException;

    Class<?> getStrategyClass(String objectName)
            throws ClassNotFoundException, RemoteException, ObjectNotFoundException;

    String getStrategyClassName(String objectName) throws RemoteException, ObjectNotFoundException;

    /**
     * Unlike the other per-object queries this one declares no ObjectNotFoundException, so a
     * client can probe a name before calling the others.
     */
    boolean isClustered(String objectName) throws RemoteException;

    boolean isPoolToEmpty(String objectName) throws RemoteException, ObjectNotFoundException;

    boolean isReplicated(String objectName) throws RemoteException, ObjectNotFoundException;

    void registerClient(UUID uuid) throws RemoteException;
}
