/*
 * Shows one provider object reached over both JRMP and IIOP from the same JVM. It fills the
 * provider with one clustered object that has two references and one load factor, exports it to a
 * new registry and through a tie to an ORB, obtains a client for each protocol, prints the same
 * queries through both, and tears everything down. Order matters: system properties come before
 * any export or ORB init, and state is filled before anything is served.
 */
package org.ow2.cmi.controller.provider;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.ow2.cmi.controller.client.UpdatedClientConfig;
import org.ow2.cmi.controller.common.ImmutableClusteredObjectInfos;
import org.ow2.cmi.reference.CMIReference;
import org.ow2.cmi.reference.ServerRef;
import org.ow2.util.pool.impl.PoolConfiguration;

/**
 * Serves a provider over JRMP (registry on the port given as first argument, default 1099) and
 * over IIOP, on loopback, then calls it as a client through both.
 */
public final class ClusterViewProviderExample {

    private ClusterViewProviderExample() {
    }

    public static void main(final String[] args) throws Exception {
        // These properties are set before exportObject and ORB.init so RMI and the ORB read them;
        // the hostname one makes exported JRMP stubs point at localhost.
        System.setProperty("org.omg.CORBA.SkipGmbalInit", "true");
        System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "true");
        System.setProperty("java.rmi.server.hostname", "localhost");
        // A non-numeric first argument makes parseInt throw NumberFormatException before anything
        // is served.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;

        ClusteredClientClusterViewProvider provider = new ClusteredClientClusterViewProvider(new UpdatedClientConfig(30));
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("weight", 2);
        provider.addClusteredObject(new ImmutableClusteredObjectInfos("example/Hello", false),
                "java.util.Random", "java.util.ArrayList", properties, new PoolConfiguration(10));
        ServerRef jrmpServer = new ServerRef("jrmp", "rmi://localhost:" + port);
        provider.addCMIReference(new CMIReference(jrmpServer, "example/Hello"));
        provider.addCMIReference(new CMIReference(new ServerRef("iiop", "iiop://localhost:2001"), "example/Hello"));
        // Only the JRMP server gets a load factor; asking for the IIOP one would raise
        // ServerNotFoundException.
        provider.setLoadFactor(jrmpServer, 100);

        // Port 0 picks a free port; exporting before rebind lets the registry hand out a stub
        // rather than the provider object.
        UnicastRemoteObject.exportObject(provider, 0);
        Registry registry = LocateRegistry.createRegistry(port);
        registry.rebind("ClusterViewProvider", provider);

        Properties orbProperties = new Properties();
        orbProperties.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        ORB serverOrb = ORB.init(new String[0], orbProperties);
        _ClusteredClientClusterViewProvider_Tie tie = new _ClusteredClientClusterViewProvider_Tie();
        tie.setTarget(provider);
        tie.orb(serverOrb);
        // This IOR string is all the client ORB needs to reach the tie.
        String ior = serverOrb.object_to_string(tie);
        System.out.println("IOR: " + ior);

        ClientClusterViewProvider jrmpClient = (ClientClusterViewProvider) LocateRegistry.getRegistry("localhost", port)
                .lookup("ClusterViewProvider");
        ORB clientOrb = ORB.init(new String[0], orbProperties);
        // narrow turns the CORBA object reference into the RMI interface type.
        ClientClusterViewProvider iiopClient = (ClientClusterViewProvider) PortableRemoteObject.narrow(
                clientOrb.string_to_object(ior), ClientClusterViewProvider.class);
        print("JRMP", jrmpClient, jrmpServer);
        print("IIOP", iiopClient, jrmpServer);

        tie.deactivate();
        UnicastRemoteObject.unexportObject(provider, true);
        UnicastRemoteObject.unexportObject(registry, true);
        clientOrb.shutdown(true);
        serverOrb.shutdown(true);
        // exit ends the JVM even if RMI or ORB threads are still alive.
        System.exit(0);
    }

    private static void print(final String protocol, final ClientClusterViewProvider client, final ServerRef server)
            throws Exception {
        System.out.println(protocol + " through " + client.getClass().getSimpleName());
        for (Object reference : client.getCMIReferences("example/Hello", "jrmp")) {
            System.out.println("  jrmp reference: " + ((CMIReference) reference).getServerRef());
        }
        System.out.println("  policy class name: " + client.getPolicyClassName("example/Hello"));
        System.out.println("  load factor of " + server + ": " + client.getLoadFactor(server));
        System.out.println("  delay to refresh: " + client.getDelayToRefresh());
    }
}
