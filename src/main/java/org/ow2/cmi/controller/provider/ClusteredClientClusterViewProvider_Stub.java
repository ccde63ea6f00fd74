/*
 * Forwards each ClientClusterViewProvider call from a client to a remote provider through the RMI
 * RemoteRef given at construction. A static initializer looks up one reflective Method per
 * interface operation, once, when the class is loaded. Each public method then puts its arguments
 * into an Object array and passes them, with its Method and a fixed hash, to RemoteRef.invoke. It
 * then casts or unboxes the returned Object. Declared checked exceptions and runtime exceptions
 * reach the caller unchanged, while any other checked exception is wrapped in UnexpectedException.
 * Instances hold no state of their own beyond the inherited remote reference.
 */
package org.ow2.cmi.controller.provider;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import org.ow2.cmi.controller.client.IUpdatedClientConfig;
import org.ow2.cmi.controller.common.ImmutableClusteredObjectInfos;
import org.ow2.cmi.reference.ObjectNotFoundException;
import org.ow2.cmi.reference.ServerNotFoundException;
import org.ow2.cmi.reference.ServerRef;
import org.ow2.util.pool.api.IPoolConfiguration;

/**
 * Implements the remote interface, so code holding a ClientClusterViewProvider can call through
 * this stub without knowing the call crosses the network; being final, no subclass can change how
 * calls are forwarded.
 */
public final class ClusteredClientClusterViewProvider_Stub extends RemoteStub
  implements ClientClusterViewProvider
{
  /**
   * RemoteStub is serializable, so stubs travel in serialized form; this value must be identical
   * where a stub is written and where it is read, or deserialization fails with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Each Method field is shared by all instances and assigned only in the static block below; the
   * numeric suffix is just a distinct label, since dispatch relies on the Method and hash passed
   * to invoke, not on that number.
   */
  private static Method $method_getBytecode_0;
  private static Method $method_getCMIReferences_1;
  private static Method $method_getConfiguration_2;
  private static Method $method_getDateOfConfiguration_3;
  private static Method $method_getDateOfProperties_4;
  private static Method $method_getDelayToRefresh_5;
  private static Method $method_getImmutableInfos_6;
  private static Method $method_getLoadFactor_7;
  private static Method $method_getPolicyClassName_8;
  private static Method $method_getPoolConfiguration_9;
  private static Method $method_getPropertiesForPolicy_10;
  private static Method $method_getStrategyClassName_11;
  private static Method $method_getStrategyClass_12;
  private static Method $method_getPolicyClass_13;
  private static Method $method_isClustered_14;
  private static Method $method_isPoolToEmpty_15;
  private static Method $method_isReplicated_16;
  private static Method $method_registerClient_17;
  
  /**
   * Runs once per class loader before any instance can exist, so every Method field is non-null by
   * the time a call starts, provided this block completed.
   */
  static
  {
    try
    {
      // The getMethod parameter types must match the interface signature exactly.
      $method_getBytecode_0 = ClientClusterViewProvider.class.getMethod("getBytecode", new Class[] { String.class });
      $method_getCMIReferences_1 = ClientClusterViewProvider.class.getMethod("getCMIReferences", new Class[] { String.class, String.class });
      $method_getConfiguration_2 = ClientClusterViewProvider.class.getMethod("getConfiguration", new Class[] {});
      $method_getDateOfConfiguration_3 = ClientClusterViewProvider.class.getMethod("getDateOfConfiguration", new Class[] {});
      $method_getDateOfProperties_4 = ClientClusterViewProvider.class.getMethod("getDateOfProperties", new Class[] { String.class });
      $method_getDelayToRefresh_5 = ClientClusterViewProvider.class.getMethod("getDelayToRefresh", new Class[] {});
      $method_getImmutableInfos_6 = ClientClusterViewProvider.class.getMethod("getImmutableInfos", new Class[] { String.class });
      $method_getLoadFactor_7 = ClientClusterViewProvider.class.getMethod("getLoadFactor", new Class[] { ServerRef.class });
      $method_getPolicyClassName_8 = ClientClusterViewProvider.class.getMethod("getPolicyClassName", new Class[] { String.class });
      $method_getPoolConfiguration_9 = ClientClusterViewProvider.class.getMethod("getPoolConfiguration", new Class[] { String.class });
      $method_getPropertiesForPolicy_10 = ClientClusterViewProvider.class.getMethod("getPropertiesForPolicy", new Class[] { String.class });
      $method_getStrategyClassName_11 = ClientClusterViewProvider.class.getMethod("getStrategyClassName", new Class[] { String.class });
      $method_getStrategyClass_12 = ClientClusterViewProvider.class.getMethod("getStrategyClass", new Class[] { String.class });
      $method_getPolicyClass_13 = ClientClusterViewProvider.class.getMethod("getPolicyClass", new Class[] { String.class });
      $method_isClustered_14 = ClientClusterViewProvider.class.getMethod("isClustered", new Class[] { String.class });
      $method_isPoolToEmpty_15 = ClientClusterViewProvider.class.getMethod("isPoolToEmpty", new Class[] { String.class });
      $method_isReplicated_16 = ClientClusterViewProvider.class.getMethod("isReplicated", new Class[] { String.class });
      $method_registerClient_17 = ClientClusterViewProvider.class.getMethod("registerClient", new Class[] { UUID.class });
    }
    catch (NoSuchMethodException e)
    {
      // An Error thrown from a static initializer aborts class initialization, so no stub of this
      // class can be created if the interface lacks any one of these eighteen signatures.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }
  
  /**
   * The RemoteRef is stored in the inherited ref field that every method below calls through; the
   * stub performs no networking of its own.
   */
  public ClusteredClientClusterViewProvider_Stub(RemoteRef ref)
  {
    super(ref);
  }
  
  public byte[] getBytecode(String className)
    throws RemoteException, ClientClusterViewProviderException
  {
    try
    {
      // The long is the method hash that RemoteRef.invoke sends along with the call; it belongs to
      // this operation alone and must stay paired with this Method, never copied to another one.
      Object result = this.ref.invoke(this, $method_getBytecode_0, new Object[] { className }, 988682969556469295L);
      // A null reply casts without error and is returned to the caller as null.
      return (byte[])result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ClientClusterViewProviderException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Any checked exception the interface method does not declare ends up here; because
      // UnexpectedException is a RemoteException, callers still only need to handle what the
      // signature declares.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public Collection getCMIReferences(String objectName, String protocolName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      // Arguments go into the array in parameter order, which must match the parameter types used
      // when this Method was looked up; the returned Collection is raw, so callers must cast its
      // elements themselves.
      Object result = this.ref.invoke(this, $method_getCMIReferences_1, new Object[] { objectName, protocolName }, -7817619097306703507L);
      return (Collection)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public IUpdatedClientConfig getConfiguration()
    throws RemoteException
  {
    try
    {
      // A no-argument operation passes null rather than an empty array as the parameter list.
      Object result = this.ref.invoke(this, $method_getConfiguration_2, null, -500208994249304406L);
      return (IUpdatedClientConfig)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public long getDateOfConfiguration()
    throws RemoteException
  {
    try
    {
      // Primitive results arrive boxed, so the reply is cast to Long and unboxed; the int methods
      // do the same with Integer and the boolean ones with Boolean.
      Object result = this.ref.invoke(this, $method_getDateOfConfiguration_3, null, 5798854194266512595L);
      return ((Long)result).longValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public long getDateOfProperties(String objectName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      Object result = this.ref.invoke(this, $method_getDateOfProperties_4, new Object[] { objectName }, 8589370554358640697L);
      return ((Long)result).longValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getDelayToRefresh()
    throws RemoteException
  {
    try
    {
      // The refresh delay comes back as a boxed Integer and is unboxed before returning.
      Object result = this.ref.invoke(this, $method_getDelayToRefresh_5, null, -3153356500842681553L);
      return ((Integer)result).intValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public ImmutableClusteredObjectInfos getImmutableInfos(String objectName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      Object result = this.ref.invoke(this, $method_getImmutableInfos_6, new Object[] { objectName }, 1049703965008421780L);
      return (ImmutableClusteredObjectInfos)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getLoadFactor(ServerRef serverRef)
    throws RemoteException, ServerNotFoundException
  {
    try
    {
      // ServerNotFoundException is declared for this operation, so it gets its own pass-through
      // clause below instead of being wrapped.
      Object result = this.ref.invoke(this, $method_getLoadFactor_7, new Object[] { serverRef }, -6801005537188440123L);
      return ((Integer)result).intValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServerNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public Class getPolicyClass(String objectName)
    throws ClassNotFoundException, RemoteException, ObjectNotFoundException
  {
    try
    {
      // Declared after its Method field's numerical neighbours, which shows the order of methods
      // in the class has no bearing on which remote operation runs.
      Object result = this.ref.invoke(this, $method_getPolicyClass_13, new Object[] { objectName }, 4689912671441475779L);
      return (Class)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ClassNotFoundException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public String getPolicyClassName(String objectName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      // The class name is returned as the String sent back, or null if the reply is null.
      Object result = this.ref.invoke(this, $method_getPolicyClassName_8, new Object[] { objectName }, -8118387641115244296L);
      return (String)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public IPoolConfiguration getPoolConfiguration(String objectName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      Object result = this.ref.invoke(this, $method_getPoolConfiguration_9, new Object[] { objectName }, 4123778601896504041L);
      // The pool configuration is whatever object the remote side returns, cast to
      // IPoolConfiguration without further checks.
      return (IPoolConfiguration)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public Map getPropertiesForPolicy(String objectName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      // The returned Map is raw, so its key and value types are whatever the remote side sends,
      // and callers must cast entries themselves.
      Object result = this.ref.invoke(this, $method_getPropertiesForPolicy_10, new Object[] { objectName }, 2204735320032522956L);
      return (Map)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public Class getStrategyClass(String objectName)
    throws ClassNotFoundException, RemoteException, ObjectNotFoundException
  {
    try
    {
      // Mirrors getPolicyClass: same argument, same declared exceptions, a different Method and
      // hash.
      Object result = this.ref.invoke(this, $method_getStrategyClass_12, new Object[] { objectName }, 3092376051865725678L);
      return (Class)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ClassNotFoundException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public String getStrategyClassName(String objectName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      Object result = this.ref.invoke(this, $method_getStrategyClassName_11, new Object[] { objectName }, 7636388323500674509L);
      return (String)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean isClustered(String objectName)
    throws RemoteException
  {
    try
    {
      // This operation declares only RemoteException, so there is no ObjectNotFoundException
      // clause; any other checked exception is wrapped below.
      Object result = this.ref.invoke(this, $method_isClustered_14, new Object[] { objectName }, 2040874918068701506L);
      return ((Boolean)result).booleanValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean isPoolToEmpty(String objectName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      // The flag comes back boxed as Boolean and is unboxed for the caller.
      Object result = this.ref.invoke(this, $method_isPoolToEmpty_15, new Object[] { objectName }, 1898852452425274759L);
      return ((Boolean)result).booleanValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean isReplicated(String objectName)
    throws RemoteException, ObjectNotFoundException
  {
    try
    {
      // Same pattern as isPoolToEmpty, with its own Method and hash identifying the replication
      // query.
      Object result = this.ref.invoke(this, $method_isReplicated_16, new Object[] { objectName }, -201446601527355179L);
      return ((Boolean)result).booleanValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ObjectNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void registerClient(UUID uuid)
    throws RemoteException
  {
    try
    {
      // Only the remote side effect matters here; the Object returned by invoke is discarded.
      this.ref.invoke(this, $method_registerClient_17, new Object[] { uuid }, 4728653396940142256L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Keeps the rule used by every method: anything checked that registerClient does not declare
      // is reported as an UnexpectedException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
