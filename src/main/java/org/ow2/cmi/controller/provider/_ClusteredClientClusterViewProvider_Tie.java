/*
 * Dispatches incoming CORBA requests for a remote cluster-view provider to a local servant held in
 * target. _invoke picks a branch by the length of the operation name and then by its exact text.
 * Each branch reads the arguments from the request stream, calls the servant, and writes either
 * the result or a declared exception into a reply built by the ResponseHandler. setTarget must
 * supply the servant and orb(ORB) must connect the tie before requests can be served; deactivate
 * undoes both. Value types are read and written against Class objects that are loaded by name on
 * first use and cached in static fields shared by every instance.
 */
package org.ow2.cmi.controller.provider;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.ObjectImpl;
import org.ow2.cmi.controller.client.IUpdatedClientConfig;
import org.ow2.cmi.controller.common.ImmutableClusteredObjectInfos;
import org.ow2.cmi.reference.ObjectNotFoundException;
import org.ow2.cmi.reference.ServerNotFoundException;
import org.ow2.cmi.reference.ServerRef;
import org.ow2.util.pool.api.IPoolConfiguration;

/**
 * Acts both as the CORBA object, through ObjectImpl, and as the Tie that forwards calls to the
 * servant, so thisObject can return the tie itself.
 */
public class _ClusteredClientClusterViewProvider_Tie extends ObjectImpl implements Tie {

    /**
     * Servant that receives every dispatched call. It is null until setTarget runs and null again
     * after deactivate, so it must be set before any request arrives.
     */
    private ClusteredClientClusterViewProvider target = null;
    /**
     * Repository ids reported through _ids, one for each remote interface this object answers for;
     * the ORB checks a requested type against them.
     */
    private static final String[] _type_ids = {
            "RMI:org.ow2.cmi.controller.provider.ClientClusterViewProvider:0000000000000000",
            "RMI:org.ow2.cmi.controller.provider.ClusterViewProvider:0000000000000000" };

    public String[] _ids() {
        // Returns the static array itself, not a copy, so every instance shares it and a caller
        // that writes into it changes the ids for all instances.
        return _type_ids;
    }

    /**
     * A normal result goes into a stream from createReply and a declared exception into one from
     * createExceptionReply, which lets the client tell the two kinds of reply apart.
     */
    public OutputStream _invoke(String method, InputStream input, ResponseHandler handler)
            throws SystemException {
        try {
            // The cast needs a CORBA 2.3 input stream, because read_value with a Class argument
            // exists only there. An older stream would throw ClassCastException, which the outer
            // catch turns into UnknownException.
            org.omg.CORBA_2_3.portable.InputStream is = (org.omg.CORBA_2_3.portable.InputStream) input;
            // Switching on the name length first narrows each lookup to one or two string
            // comparisons. For example, isClustered has 11 characters, so it lands in case 11,
            // fails the getBytecode test and matches the second test. A length with no case, or a
            // name that matches no test in its case, ends in BAD_OPERATION.
            switch (method.length()) {
            case 11:
                if (method.equals("getBytecode")) {
                    // The ternary fills stringClass on first use, so java.lang.String is loaded
                    // once and the same Class is reused for every later string read or write.
                    java.lang.String className = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));
                    try {
                        byte[] result = target.getBytecode(className);
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        // The byte array goes out as a value type keyed by the array class named
                        // [B, rather than as an IDL octet sequence.
                        out.write_value(result,
                                (byteArrayClass != null) ? byteArrayClass : (byteArrayClass = loadClass("[B")));

                        return out;
                    } catch (ClientClusterViewProviderException exRemote) {
                        // The body of an exception reply must carry this repository id string
                        // first and the exception value second, in that order, so the client can
                        // rebuild the exception.
                        String id = "IDL:org/ow2/cmi/controller/provider/ClientClusterViewProviderEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(
                                exRemote,
                                (clientClusterViewProviderExceptionClass != null) ? clientClusterViewProviderExceptionClass
                                        : (clientClusterViewProviderExceptionClass = loadClass("org.ow2.cmi.controller.provider.ClientClusterViewProviderException")));
                        return out;
                    } /* end try/catch */
                }

                if (method.equals("isClustered")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));

                    // isClustered is called outside any try here, so whatever it throws escapes to
                    // the outer catch and reaches the client as UnknownException rather than as an
                    // exception reply.
                    boolean result = target.isClustered(objectName);

                    OutputStream out = handler.createReply();
                    out.write_boolean(result);
                    return out;
                }
                break;

            case 12:
                // method boolean isReplicated(String objectName)
                if (method.equals("isReplicated")) {
                    // isReplicated is the only operation with 12 characters, so this case holds a
                    // single test.
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));
                    try {
                        boolean result = target.isReplicated(objectName);

                        OutputStream out = handler.createReply();
                        // A primitive boolean is written directly with no value header, so the
                        // client must read it back with read_boolean.
                        out.write_boolean(result);
                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(
                                exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }
                break;

            case 13:
                // method boolean isPoolToEmpty(String objectName)
                if (method.equals("isPoolToEmpty")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));
                    try {
                        // isPoolToEmpty and getLoadFactor both have 13 characters, so a
                        // getLoadFactor request is tested against isPoolToEmpty first.
                        boolean result = target.isPoolToEmpty(objectName);

                        OutputStream out = handler.createReply();
                        out.write_boolean(result);
                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(
                                exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }

                if (method.equals("getLoadFactor")) {
                    // The argument is read as a ServerRef value, keyed by the ServerRef class
                    // rather than by String as in the other branches.
                    org.ow2.cmi.reference.ServerRef server = (ServerRef) is.read_value((serverRefClass != null) ? serverRefClass
                            : (serverRefClass = loadClass("org.ow2.cmi.reference.ServerRef")));
                    try {
                        int result = target.getLoadFactor(server);
                        OutputStream out = handler.createReply();
                        // An IDL long is 32 bits and matches the Java int result; the branches
                        // that return a Java long use write_longlong instead.
                        out.write_long(result);
                        return out;
                    } catch (ServerNotFoundException exRemote) {
                        // This branch answers with the ServerNotFound repository id, while every
                        // other branch that catches an exception uses the ObjectNotFound id or,
                        // for getBytecode, the provider exception id.
                        String id = "IDL:org/ow2/cmi/reference/ServerNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(
                                exRemote,
                                (serverNotFoundExceptionClass != null) ? serverNotFoundExceptionClass
                                        : (serverNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ServerNotFoundException")));
                        return out;
                    } /* end try/catch */
                }
                break;

            case 14:
                // Class<?> getPolicyClass(String objectName) throws ObjectNotFoundException;
                if (method.equals("getPolicyClass")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));

                    try {
                        // The servant's Class is sent as a serializable value, so the client
                        // receives a Class object, not a name.
                        java.lang.Class result = target.getPolicyClass(objectName);

                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        out.write_value(result,
                                (classClass != null) ? classClass : (classClass = loadClass("java.lang.Class")));

                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }

                // registerClient also has 14 characters, so this test runs only after the
                // getPolicyClass comparison has failed.
                if (method.equals("registerClient")) {
                    // The client identifier arrives as a serialized UUID value.
                    java.util.UUID client = (UUID) is.read_value(
                            (uuidClass != null) ? uuidClass : (uuidClass = loadClass("java.util.UUID")));
                    target.registerClient(client);
                    // registerClient returns nothing, so an empty normal reply tells the caller
                    // that the call completed. Any failure in the servant still goes through the
                    // outer catch.
                    return handler.createReply();
                }
                break;

            case 16:
                // Class<?> getStrategyClass(String objectName) throws ObjectNotFoundException;
                if (method.equals("getStrategyClass")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));

                    try {
                        // getStrategyClass shares case 16 with getCMIReferences, and its result is
                        // marshalled as a Class value in the same way as getPolicyClass.
                        java.lang.Class result = target.getStrategyClass(objectName);

                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        out.write_value(result,
                                (classClass != null) ? classClass : (classClass = loadClass("java.lang.Class")));

                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }

                if (method.equals("getCMIReferences")) {
                    // Arguments are read in declaration order, objectName then protocolName.
                    // Swapping these two reads would silently exchange the values, because both
                    // are strings.
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));

                    java.lang.String protocolName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));
                    try {
                        Collection<?> result = target
                                .getCMIReferences(objectName, protocolName);

                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        // The collection must be Serializable to pass this cast. A returned
                        // implementation that is not Serializable raises ClassCastException, which
                        // the outer catch sends back as UnknownException.
                        out.write_value((Serializable) (result),
                                (collectionClass != null) ? collectionClass
                                        : (collectionClass = loadClass("java.util.Collection")));

                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }
                break;

            case 17:
                if (method.equals("getImmutableInfos")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));

                    try {
                        ImmutableClusteredObjectInfos result = target
                                .getImmutableInfos(objectName);
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        out.write_value(
                                result,
                                (immutableClusteredObjectInfosClass != null) ? immutableClusteredObjectInfosClass
                                        : (immutableClusteredObjectInfosClass = loadClass("org.ow2.cmi.controller.common.ImmutableClusteredObjectInfos")));

                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(
                                exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }
                break;

            case 18:
                if (method.equals("getPolicyClassName")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));
                    try {
                        java.lang.String result = target.getPolicyClassName(objectName);

                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        // The class name goes out as a String value, so a null name from the
                        // servant is written as a null value rather than failing.
                        out.write_value(result,
                                (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));

                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }

                // Names that start with _get_ are attribute reads. This one serves
                // getConfiguration and reads no arguments from the stream; its 18 characters place
                // it beside getPolicyClassName.
                if (method.equals("_get_configuration")) {
                    IUpdatedClientConfig result = target.getConfiguration();

                    org.omg.CORBA.portable.OutputStream out = handler.createReply();
                    // writeAbstractObject sends the result as an abstract interface: as an object
                    // reference when it is a remote object and as a value otherwise. For that
                    // reason it goes through Util rather than write_value.
                    Util.writeAbstractObject(out, result);
                    return out;
                }
                break;

            case 19:
                if (method.equals("getDateOfProperties")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));
                    try {
                        long result = target.getDateOfProperties(objectName);
                        OutputStream out = handler.createReply();
                        // write_longlong carries the full 64-bit Java long, so the value reaches
                        // the client without truncation.
                        out.write_longlong(result);
                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(
                                exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }

                if (method.equals("_get_delayToRefresh")) {
                    // This is an attribute read with no arguments; its 19 characters place it
                    // after the getDateOfProperties test.
                    int result = target.getDelayToRefresh();
                    org.omg.CORBA.portable.OutputStream out = handler.createReply();
                    out.write_long(result);
                    return out;
                }
                break;

            case 20:
                // getStrategyClassName and getPoolConfiguration both have 20 characters and both
                // read a single object name.
                if (method.equals("getStrategyClassName")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));
                    try {
                        java.lang.String result = target.getStrategyClassName(objectName);

                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        out.write_value(result,
                                (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));

                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }

                if (method.equals("getPoolConfiguration")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));

                    try {
                        IPoolConfiguration result = target.getPoolConfiguration(objectName);

                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        // This uses the same Serializable cast as the collection branch. An
                        // IPoolConfiguration that is not Serializable fails here and is reported
                        // through the outer catch.
                        out.write_value(
                                (Serializable) (result),
                                (poolConfigurationClass != null) ? poolConfigurationClass
                                        : (poolConfigurationClass = loadClass("org.ow2.util.pool.api.IPoolConfiguration")));

                        return out;

                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(
                                exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */

                }
                break;

            case 22:
                if (method.equals("getPropertiesForPolicy")) {
                    java.lang.String objectName = (String) is.read_value((stringClass != null) ? stringClass
                            : (stringClass = loadClass("java.lang.String")));

                    try {
                        Map<?, ?> result = target.getPropertiesForPolicy(objectName);

                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createReply();

                        // The map is cast to Serializable and written against the Map interface
                        // class, so a map implementation that is not Serializable fails in the
                        // same way as the collection branch.
                        out.write_value((Serializable) (result),
                                (mapClass != null) ? mapClass : (mapClass = loadClass("java.util.Map")));
                        return out;
                    } catch (ObjectNotFoundException exRemote) {
                        String id = "IDL:org/ow2/cmi/reference/ObjectNotFoundEx:1.0";
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler
                                .createExceptionReply();
                        out.write_string(id);
                        out.write_value(exRemote,
                                (objectNotFoundExceptionClass != null) ? objectNotFoundExceptionClass
                                        : (objectNotFoundExceptionClass = loadClass("org.ow2.cmi.reference.ObjectNotFoundException")));
                        return out;
                    } /* end try/catch */
                }
                break;

            case 24:
                // This case has no break. A 24-character name other than _get_dateOfConfiguration
                // falls into default, which breaks out to BAD_OPERATION, the same result a break
                // would give.
                if (method.equals("_get_dateOfConfiguration")) {
                    long result = target.getDateOfConfiguration();

                    org.omg.CORBA.portable.OutputStream out = handler.createReply();
                    out.write_longlong(result);
                    return out;
                }

            default:
                break;
            } /* end switch */
            // Reached only when no branch matched and returned. BAD_OPERATION tells the client
            // that this object does not serve the operation name.
            throw new BAD_OPERATION();
        } catch (SystemException ex) {
            // System exceptions already carry CORBA meaning and pass through unchanged, including
            // the BAD_OPERATION thrown just above.
            throw ex;
        } catch (Throwable ex) {
            // Any other Throwable is wrapped so the ORB can report it to the client as an unknown
            // system exception. Examples are a RuntimeException from the servant, a
            // ClassCastException from a stream or result cast, and the NoClassDefFoundError from
            // loadClass.
            throw new UnknownException(ex);
        }
    }

    /**
     * Resolves a class by name through Class.forName for every lazy cache initialiser in _invoke.
     * A missing class becomes NoClassDefFoundError, which is an Error, so callers need no checked
     * exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public ORB orb() {
        // Returns the ORB from the delegate, so it works only after orb(ORB) has connected this
        // tie.
        return this._orb();
    }

    public void orb(ORB orb) {
        // Connecting registers this object with the given ORB, which gives it the delegate that
        // _orb and deactivate rely on.
        orb.connect(this);
    }

    public void deactivate() {
        // Order matters here: the ORB must disconnect while the delegate is still set, and only
        // then are the delegate and servant cleared. Afterwards the tie serves no requests and
        // getTarget returns null.
        _orb().disconnect(this);
        _set_delegate(null);
        target = null;
    }

    /**
     * Get the servant
     */
    public Remote getTarget() {
        // Returns the servant given to setTarget, or null before that call or after deactivate.
        return target;
    }

    /**
     * Get the CORBA object
     */
    public org.omg.CORBA.Object thisObject() {
        // The tie is itself the CORBA object, since it extends ObjectImpl.
        return this;
    }

    public void setTarget(Remote target) {
        // The cast requires a ClusteredClientClusterViewProvider, so any other Remote throws
        // ClassCastException here instead of failing later during dispatch. Passing null leaves
        // the tie without a servant.
        this.target = (ClusteredClientClusterViewProvider) target;
    }

    /**
     * Class caches for value reads and writes, each null until the first request that needs it.
     * Because they are static, one load serves every instance of the tie.
     */
    static Class stringClass;
    static Class clientClusterViewProviderExceptionClass;
    static Class byteArrayClass;
    static Class objectNotFoundExceptionClass;
    static Class serverRefClass;
    static Class serverNotFoundExceptionClass;
    static Class classClass; // java.lang.Class
    static Class uuidClass; // java.util.UUID
    static Class collectionClass; // java.util.Collection
    static Class immutableClusteredObjectInfosClass;
    static Class poolConfigurationClass;
    static Class mapClass;

}
