/*
 * Keeps one server's cluster view in memory and serves it to clients, locally and through remote
 * calls. Public setters, called on the server side, write the state; the interface's getters read
 * it, and most go through get, which turns an unknown object name into ObjectNotFoundException.
 * Per-object data sits in a map keyed by object name, load factors in a map keyed by ServerRef,
 * registered client ids in a concurrent set. An object must be added before references, properties
 * or the pool flag can be set for it, and changing properties or the configuration stamps the
 * current time for clients to compare.
 */
package org.ow2.cmi.controller.provider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.ow2.cmi.controller.client.IUpdatedClientConfig;
import org.ow2.cmi.controller.client.UpdatedClientConfig;
import org.ow2.cmi.controller.common.ImmutableClusteredObjectInfos;
import org.ow2.cmi.reference.CMIReference;
import org.ow2.cmi.reference.ObjectNotFoundException;
import org.ow2.cmi.reference.ServerNotFoundException;
import org.ow2.cmi.reference.ServerRef;
import org.ow2.util.pool.api.IPoolConfiguration;

/**
 * Holds the cluster view of one server and answers the remote calls of its clients. Remote calls
 * arrive on several threads, so the state is kept in concurrent collections.
 */
public class ClusteredClientClusterViewProvider implements ClientClusterViewProvider {

    /**
     * Named after this class; the test attaches a handler under this same name to count
     * registration messages.
     */
    private static final Logger LOGGER = Logger.getLogger(ClusteredClientClusterViewProvider.class.getName());

    /**
     * What is known about one clustered object.
     */
    private static final class ClusteredObject {
        private final ImmutableClusteredObjectInfos infos;
        private final String policyClassName;
        private final String strategyClassName;
        private final IPoolConfiguration poolConfiguration;
        /**
         * A copy-on-write list lets getCMIReferences iterate a snapshot while another thread adds
         * a reference, without ConcurrentModificationException.
         */
        private final List<CMIReference> references = new CopyOnWriteArrayList<CMIReference>();
        /**
         * These three fields change after construction, so volatile makes a setter's write visible
         * to the threads serving remote calls.
         */
        private volatile Map<String, Object> propertiesForPolicy;
        private volatile long dateOfProperties;
        private volatile boolean poolToEmpty;

        private ClusteredObject(final ImmutableClusteredObjectInfos infos, final String policyClassName,
                final String strategyClassName, final IPoolConfiguration poolConfiguration) {
            this.infos = infos;
            this.policyClassName = policyClassName;
            this.strategyClassName = strategyClassName;
            this.poolConfiguration = poolConfiguration;
        }

        private void setPropertiesForPolicy(final Map<String, Object> properties) {
            // The caller's map is copied, so later changes to it do not reach the provider; a null
            // map throws NullPointerException here.
            propertiesForPolicy = new HashMap<String, Object>(properties);
            // Milliseconds since the epoch; two updates within the same millisecond get equal
            // dates.
            dateOfProperties = System.currentTimeMillis();
        }
    }

    private final ConcurrentMap<String, ClusteredObject> clusteredObjects = new ConcurrentHashMap<String, ClusteredObject>();

    private final ConcurrentMap<ServerRef, Integer> loadFactors = new ConcurrentHashMap<ServerRef, Integer>();

    private final Set<UUID> clients = ConcurrentHashMap.newKeySet();

    private volatile UpdatedClientConfig configuration;

    private volatile long dateOfConfiguration;

    public ClusteredClientClusterViewProvider(final UpdatedClientConfig configuration) {
        setConfiguration(configuration);
    }

    public void addClusteredObject(final ImmutableClusteredObjectInfos infos, final String policyClassName,
            final String strategyClassName, final Map<String, Object> propertiesForPolicy,
            final IPoolConfiguration poolConfiguration) {
        ClusteredObject clusteredObject = new ClusteredObject(infos, policyClassName, strategyClassName,
                poolConfiguration);
        clusteredObject.setPropertiesForPolicy(propertiesForPolicy);
        // put replaces any object already filed under this name, dropping its references and pool
        // flag.
        clusteredObjects.put(infos.getObjectName(), clusteredObject);
    }

    public void addCMIReference(final CMIReference reference) throws ObjectNotFoundException {
        get(reference.getObjectName()).references.add(reference);
    }

    public void setPropertiesForPolicy(final String objectName, final Map<String, Object> properties)
            throws ObjectNotFoundException {
        get(objectName).setPropertiesForPolicy(properties);
    }

    public void setPoolToEmpty(final String objectName, final boolean poolToEmpty) throws ObjectNotFoundException {
        get(objectName).poolToEmpty = poolToEmpty;
    }

    public void setLoadFactor(final ServerRef serverRef, final int loadFactor) {
        // ServerRef equality covers protocol and URL, so an equal but separately built ref
        // overwrites the same entry.
        loadFactors.put(serverRef, loadFactor);
    }

    public void setConfiguration(final UpdatedClientConfig configuration) {
        this.configuration = configuration;
        // Stamped on every call, including the one made by the constructor.
        dateOfConfiguration = System.currentTimeMillis();
    }

    private ClusteredObject get(final String objectName) throws ObjectNotFoundException {
        ClusteredObject clusteredObject = clusteredObjects.get(objectName);
        if (clusteredObject == null) {
            throw new ObjectNotFoundException("No clustered object named " + objectName);
        }
        return clusteredObject;
    }

    public byte[] getBytecode(final String className) throws ClientClusterViewProviderException {
        // The dotted name becomes a resource path, so org.ow2.cmi.reference.ServerRef is read as
        // org/ow2/cmi/reference/ServerRef.class through this class's loader; a name with no such
        // resource gives null.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream(
                className.replace('.', '/') + ".class");
        if (inputStream == null) {
            throw new ClientClusterViewProviderException("No bytecode for the class " + className, null);
        }
        // try-with-resources closes the stream whether reading succeeds or fails; an IOException
        // is wrapped with its cause.
        try (InputStream in = inputStream) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClientClusterViewProviderException("Cannot read the bytecode of the class " + className, e);
        }
    }

    public Collection<CMIReference> getCMIReferences(final String objectName, final String protocolName)
            throws ObjectNotFoundException {
        // A fresh list per call; the protocol match is exact and case-sensitive, so an unmatched
        // protocol gives an empty list, not an exception. With references on jrmp and iiop, asking
        // for iiop returns one.
        List<CMIReference> references = new ArrayList<CMIReference>();
        for (CMIReference reference : get(objectName).references) {
            if (reference.getServerRef().getProtocolName().equals(protocolName)) {
                references.add(reference);
            }
        }
        return references;
    }

    public IUpdatedClientConfig getConfiguration() {
        // Returns the held object itself; callers in the same JVM share it, remote callers receive
        // a serialized copy.
        return configuration;
    }

    public long getDateOfConfiguration() {
        return dateOfConfiguration;
    }

    public long getDateOfProperties(final String objectName) throws ObjectNotFoundException {
        return get(objectName).dateOfProperties;
    }

    public int getDelayToRefresh() {
        return configuration.getDelayToRefresh();
    }

    public ImmutableClusteredObjectInfos getImmutableInfos(final String objectName) throws ObjectNotFoundException {
        return get(objectName).infos;
    }

    public int getLoadFactor(final ServerRef serverRef) throws ServerNotFoundException {
        Integer loadFactor = loadFactors.get(serverRef);
        // A server never given a load factor is an error rather than a default of zero.
        if (loadFactor == null) {
            throw new ServerNotFoundException("No load factor for the server " + serverRef);
        }
        return loadFactor;
    }

    public Class<?> getPolicyClass(final String objectName) throws ClassNotFoundException, ObjectNotFoundException {
        // Resolved by name through this class's loader; an unknown object throws
        // ObjectNotFoundException first, an unknown class name ClassNotFoundException.
        return getClass().getClassLoader().loadClass(getPolicyClassName(objectName));
    }

    public String getPolicyClassName(final String objectName) throws ObjectNotFoundException {
        return get(objectName).policyClassName;
    }

    public IPoolConfiguration getPoolConfiguration(final String objectName) throws ObjectNotFoundException {
        return get(objectName).poolConfiguration;
    }

    public Map<String, Object> getPropertiesForPolicy(final String objectName) throws ObjectNotFoundException {
        // Returns a copy, so a caller editing the map leaves the stored properties unchanged.
        return new HashMap<String, Object>(get(objectName).propertiesForPolicy);
    }

    public Class<?> getStrategyClass(final String objectName) throws ClassNotFoundException, ObjectNotFoundException {
        return getClass().getClassLoader().loadClass(getStrategyClassName(objectName));
    }

    public String getStrategyClassName(final String objectName) throws ObjectNotFoundException {
        return get(objectName).strategyClassName;
    }

    public boolean isClustered(final String objectName) {
        // Only checks the map, so unlike the other per-object queries it never throws.
        return clusteredObjects.containsKey(objectName);
    }

    public boolean isPoolToEmpty(final String objectName) throws ObjectNotFoundException {
        return get(objectName).poolToEmpty;
    }

    public boolean isReplicated(final String objectName) throws ObjectNotFoundException {
        return get(objectName).infos.isReplicated();
    }

    public void registerClient(final UUID uuid) {
        // add returns false for a UUID already present, so each client is logged only on its first
        // registration.
        if (clients.add(uuid)) {
            LOGGER.info("Client registered: " + uuid);
        }
    }
}
