/*
 * Serves one shared provider over a JRMP registry and through an IIOP tie, then runs most checks
 * once per protocol so both transports must give the same answers. Setup fills two objects before
 * serving: hello, with a jrmp and an iiop reference, and broken, whose policy name names no class;
 * teardown unexports and shuts both ORBs. The provider is static and shared across tests, so tests
 * that change state add their own object named after the protocol or read back right away what
 * they set.
 */
package org.ow2.cmi.controller.provider;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.omg.CORBA.ORB;
import org.ow2.cmi.controller.client.UpdatedClientConfig;
import org.ow2.cmi.controller.common.ImmutableClusteredObjectInfos;
import org.ow2.cmi.reference.CMIReference;
import org.ow2.cmi.reference.ObjectNotFoundException;
import org.ow2.cmi.reference.ServerNotFoundException;
import org.ow2.cmi.reference.ServerRef;
import org.ow2.util.pool.impl.PoolConfiguration;

/**
 * Serves one provider over JRMP (through the stub) and over IIOP (through the tie) and runs each
 * job through both clients.
 */
class ClusteredClientClusterViewProviderTest {

    /**
     * The URLs are labels only; nothing connects to these ports.
     */
    private static final ServerRef JRMP_SERVER = new ServerRef("jrmp", "rmi://localhost:1");

    private static final ServerRef IIOP_SERVER = new ServerRef("iiop", "iiop://localhost:2");

    private static ClusteredClientClusterViewProvider provider;
    private static Registry registry;
    private static ORB serverOrb;
    private static ORB clientOrb;
    private static ClientClusterViewProvider jrmpClient;
    private static ClientClusterViewProvider iiopClient;

    @BeforeAll
    static void serve() throws Exception {
        // Set before export so the registry stub and lookups use localhost.
        System.setProperty("java.rmi.server.hostname", "localhost");
        provider = new ClusteredClientClusterViewProvider(new UpdatedClientConfig(30));
        add("hello", "java.util.Random", 4);
        provider.addCMIReference(new CMIReference(JRMP_SERVER, "hello"));
        provider.addCMIReference(new CMIReference(IIOP_SERVER, "hello"));
        // Its policy name names no class, so getPolicyClass on it fails in policyAndStrategy.
        add("broken", "no.such.Policy", 1);

        int port;
        // Binding port 0 and closing the socket yields a port that was free a moment ago, then
        // used for the registry.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Exported before rebind so the registry holds a stub, which lookup returns as the JRMP
        // client.
        UnicastRemoteObject.exportObject(provider, 0);
        registry = LocateRegistry.createRegistry(port);
        registry.rebind("provider", provider);
        jrmpClient = (ClientClusterViewProvider) LocateRegistry.getRegistry("localhost", port).lookup("provider");

        Properties orbProperties = new Properties();
        orbProperties.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        serverOrb = ORB.init(new String[0], orbProperties);
        clientOrb = ORB.init(new String[0], orbProperties);
        // One tie serves iiopClient for all tests; deactivatedTieAnswersNoSuchObject uses its own
        // so deactivating it leaves this one running.
        iiopClient = connect(new _ClusteredClientClusterViewProvider_Tie());
    }

    @AfterAll
    static void stop() throws Exception {
        // force true unexports even with calls in progress.
        UnicastRemoteObject.unexportObject(provider, true);
        UnicastRemoteObject.unexportObject(registry, true);
        clientOrb.shutdown(true);
        serverOrb.shutdown(true);
    }

    private static void add(final String objectName, final String policyClassName, final int poolMax) {
        // Every object gets ArrayList as strategy and weight 1; only hello is replicated.
        provider.addClusteredObject(new ImmutableClusteredObjectInfos(objectName, objectName.equals("hello")),
                policyClassName, "java.util.ArrayList", Collections.<String, Object>singletonMap("weight", 1),
                new PoolConfiguration(poolMax));
    }

    private static ClientClusterViewProvider connect(final _ClusteredClientClusterViewProvider_Tie tie) {
        tie.setTarget(provider);
        tie.orb(serverOrb);
        // The tie is turned into an IOR string on the server ORB and read back by the client ORB,
        // so calls go through IIOP even inside one JVM.
        return (ClientClusterViewProvider) PortableRemoteObject.narrow(
                clientOrb.string_to_object(serverOrb.object_to_string(tie)), ClientClusterViewProvider.class);
    }

    private static ClientClusterViewProvider client(final String protocol) {
        // Any string other than JRMP selects the IIOP client.
        return protocol.equals("JRMP") ? jrmpClient : iiopClient;
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void referencesOfTheAskedProtocol(final String protocol) throws Exception {
        // hello has one jrmp and one iiop reference, so filtering on iiop leaves exactly one.
        Collection<?> references = client(protocol).getCMIReferences("hello", "iiop");
        assertEquals(1, references.size());
        CMIReference reference = (CMIReference) references.iterator().next();
        assertEquals(IIOP_SERVER, reference.getServerRef());
        assertEquals("hello", reference.getObjectName());
        assertThrows(ObjectNotFoundException.class, () -> client(protocol).getCMIReferences("unknown", "iiop"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void policyAndStrategy(final String protocol) throws Exception {
        ClientClusterViewProvider client = client(protocol);
        assertEquals("java.util.Random", client.getPolicyClassName("hello"));
        assertEquals("java.util.ArrayList", client.getStrategyClassName("hello"));
        assertEquals(java.util.Random.class, client.getPolicyClass("hello"));
        assertEquals(ArrayList.class, client.getStrategyClass("hello"));
        // The same server-side ClassNotFoundException reaches the JRMP client as itself but the
        // IIOP client as a RemoteException; the test pins both behaviours.
        Class<? extends Exception> expected = protocol.equals("JRMP") ? ClassNotFoundException.class
                : RemoteException.class;
        assertThrows(expected, () -> client.getPolicyClass("broken"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void propertiesForPolicy(final String protocol) throws Exception {
        // A per-protocol name keeps the two runs from sharing an object on the static provider.
        String objectName = "properties" + protocol;
        add(objectName, "java.util.Random", 1);
        long before = client(protocol).getDateOfProperties(objectName);
        // Sleeping 5 ms moves currentTimeMillis past the first date so the strict greater-than
        // holds.
        Thread.sleep(5);
        provider.setPropertiesForPolicy(objectName, Collections.<String, Object>singletonMap("weight", 9));
        assertEquals(Collections.singletonMap("weight", 9), client(protocol).getPropertiesForPolicy(objectName));
        assertTrue(client(protocol).getDateOfProperties(objectName) > before);
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void bytecode(final String protocol) throws Exception {
        try (InputStream in = ServerRef.class.getResourceAsStream("ServerRef.class")) {
            // Expected bytes come from the same class file on the test classpath, read locally.
            assertArrayEquals(in.readAllBytes(), client(protocol).getBytecode(ServerRef.class.getName()));
        }
        assertThrows(ClientClusterViewProviderException.class, () -> client(protocol).getBytecode("no.such.Class"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void objectState(final String protocol) throws Exception {
        ClientClusterViewProvider client = client(protocol);
        assertTrue(client.isClustered("hello"));
        assertFalse(client.isClustered("unknown"));
        assertTrue(client.isReplicated("hello"));
        assertFalse(client.isReplicated("broken"));
        assertEquals("hello", client.getImmutableInfos("hello").getObjectName());
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void pool(final String protocol) throws Exception {
        String objectName = "pool" + protocol;
        add(objectName, "java.util.Random", 7);
        // The 7 given to PoolConfiguration on the server must come back through the serialized
        // configuration.
        assertEquals(7, client(protocol).getPoolConfiguration(objectName).getMax());
        // A new object starts with the pool flag false, the boolean default.
        assertFalse(client(protocol).isPoolToEmpty(objectName));
        provider.setPoolToEmpty(objectName, true);
        assertTrue(client(protocol).isPoolToEmpty(objectName));
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void loadFactor(final String protocol) throws Exception {
        // A separately built ServerRef equal to JRMP_SERVER, so the lookup depends on
        // ServerRef.equals and hashCode.
        provider.setLoadFactor(new ServerRef("jrmp", "rmi://localhost:1"), 42);
        assertEquals(42, client(protocol).getLoadFactor(JRMP_SERVER));
        // No run sets a factor for IIOP_SERVER, so it stays unknown.
        assertThrows(ServerNotFoundException.class, () -> client(protocol).getLoadFactor(IIOP_SERVER));
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void clientConfiguration(final String protocol) throws Exception {
        // Both protocol names have four letters, so the delay is 40 in each run.
        int delay = protocol.length() * 10;
        long before = client(protocol).getDateOfConfiguration();
        provider.setConfiguration(new UpdatedClientConfig(delay));
        assertEquals(delay, client(protocol).getDelayToRefresh());
        assertEquals(delay, ((UpdatedClientConfig) client(protocol).getConfiguration()).getDelayToRefresh());
        // Greater-or-equal because setConfiguration may stamp the same millisecond as the previous
        // call.
        assertTrue(client(protocol).getDateOfConfiguration() >= before);
    }

    @ParameterizedTest
    @ValueSource(strings = {"JRMP", "IIOP"})
    void clientRegistrationLoggedOnce(final String protocol) throws Exception {
        UUID uuid = UUID.randomUUID();
        List<String> messages = Collections.synchronizedList(new ArrayList<String>());
        // Collects log messages; attached to the provider's logger only around the two calls.
        Handler handler = new Handler() {
            @Override
            public void publish(final LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger(ClusteredClientClusterViewProvider.class.getName());
        logger.addHandler(handler);
        try {
            client(protocol).registerClient(uuid);
            client(protocol).registerClient(uuid);
        } finally {
            logger.removeHandler(handler);
        }
        // Filtering by this run's UUID ignores other registrations; two calls with the same UUID
        // must log it once.
        assertEquals(1, messages.stream().filter(message -> message.contains(uuid.toString())).count());
    }

    @Test
    void deactivatedTieAnswersNoSuchObject() throws Exception {
        _ClusteredClientClusterViewProvider_Tie tie = new _ClusteredClientClusterViewProvider_Tie();
        // A fresh tie, so deactivating it does not cut off the shared iiopClient.
        ClientClusterViewProvider client = connect(tie);
        assertTrue(client.isClustered("hello"));
        tie.deactivate();
        // After deactivate the server ORB no longer serves the object, and the call surfaces as
        // NoSuchObjectException.
        assertThrows(NoSuchObjectException.class, () -> client.isClustered("hello"));
    }
}
