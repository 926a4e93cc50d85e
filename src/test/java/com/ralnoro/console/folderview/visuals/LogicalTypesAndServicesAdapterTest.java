/*
 * Checks that LogicalTypesAndServicesAdapter.convertToLogicalObject throws ServiceException when
 * the metadata factory fails. One proxy handler answers for both the factory set on a new
 * Workspace and the public object being converted. createComplexMetadataObject throws MdException,
 * getTypeDescriptor returns a Folder descriptor, and every other method returns null. The test is
 * skipped on a headless machine.
 */
package com.ralnoro.console.folderview.visuals;

import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;
import com.ralnoro.workspace.Workspace;

/**
 * The folder view's conversion of a public object to its logical object, through the metadata
 * object the metadata server makes of it.
 */
public class LogicalTypesAndServicesAdapterTest {

    @Test(expected = ServiceException.class)
    public void aMetadataServerFailureWhileConvertingIsThrownNotAnsweredWithNull() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        InvocationHandler server = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                if (method.getName().equals("createComplexMetadataObject"))
                    throw new MdException("The metadata server stopped");
                // Returning null fits only methods with object return types; a proxied method with
                // a primitive return would throw when handed null.
                return method.getName().equals("getTypeDescriptor") ? new TypeDescriptor("Folder", "Tree") : null;
            }
        };
        final MdFactory failing = (MdFactory) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { MdFactory.class }, server);
        // The instance initializer of this anonymous subclass sets the failing factory. The
        // Workspace itself is not kept, so the adapter has to find the factory without a reference
        // from the test.
        new Workspace("Console", 1.0) {
            {
                setMdObjectFactory(failing);
            }
        };
        PublicObjectInterface folder = (PublicObjectInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { PublicObjectInterface.class }, server);
        new LogicalTypesAndServicesAdapter().convertToLogicalObject(folder);
    }
}
