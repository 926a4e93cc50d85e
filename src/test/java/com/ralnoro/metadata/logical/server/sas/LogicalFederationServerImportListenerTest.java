/*
 * Builds the import's operation as a dynamic proxy whose getMetadataAllDepths call throws an
 * MdException, then runs the listener through initialize, createImportItem and updateObjects on
 * one item and checks the value updateObjects returns. The proxy answers getMetadataFactory and
 * getOMIUtil with further proxies that share the same handler, so a chain of metadata calls still
 * ends at the failing method rather than at a null.
 */
package com.ralnoro.metadata.logical.server.sas;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.remote.MdException;

/**
 * The import of a logical federation server: after restoring its configurable properties, the
 * import attaches the SAS connection prototype to the server's SAS client connections.
 */
public class LogicalFederationServerImportListenerTest {

    @Test
    public void aMetadataServerFailureWhileUpdatingConnectionsFailsTheUpdate() throws Exception {
        TransportableTypeInterface type = (TransportableTypeInterface) LogicalFederationServerType.getInstance(Factory.getInstance());
        // the import's metadata server, which fails to load the imported server
        InvocationHandler server = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                if (method.getName().equals("getMetadataAllDepths"))
                    throw new MdException("The metadata server stopped");
                if (method.getName().equals("getMetadataFactory") || method.getName().equals("getOMIUtil"))
                    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { method.getReturnType() }, this);
                return null;
            }
        };
        ImportOperationInterface operation = (ImportOperationInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { ImportOperationInterface.class }, server);
        LogicalFederationServerImportListener listener = new LogicalFederationServerImportListener(type);
        listener.initialize(operation);
        DefaultImportItem item = (DefaultImportItem) listener.createImportItem("Federation Server", "A5000001.B0000001", type);
        // The item gets the same proxied operation the listener was initialized with.
        item.setImportOperation(operation);
        List objects = Collections.singletonList(item);
        // The exception thrown by the metadata server must not escape updateObjects, since that
        // would fail the test. The call returns the value 4 instead.
        assertEquals(4, listener.updateObjects(operation, objects));
    }
}
