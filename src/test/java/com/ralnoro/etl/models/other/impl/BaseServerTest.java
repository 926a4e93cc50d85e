/*
 * Builds a three-level server tree in one model: a context holding a logical server, which holds a
 * component with one client connection. The test checks that asking the context for its connect
 * client returns that very connection. The helper gives each server its metadata type, through
 * both the constructor and setOMRType, and a class identifier.
 */
package com.ralnoro.etl.models.other.impl;

import static org.junit.Assert.assertSame;

import com.ralnoro.etl.models.job.impl.BaseDesignTimeModel;

import org.junit.Test;

/**
 * A server context's connect client is the client connection of its logical server's server
 * component.
 */
public class BaseServerTest {

    @Test
    public void connectClientIsTheLogicalServersComponentsConnection() {
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        BaseServer context = server(model, "ServerContext", null);
        BaseServer logical = server(model, "LogicalServer", "028e4060-d545-11d5-880d-aa0004006d06");
        BaseServer component = server(model, "ServerComponent", "COMPONENT");
        BaseSASClientConnection connection = new BaseSASClientConnection("CONNECTION", model);
        component.addClientConnection(connection);
        logical.addSubComponent(component);
        context.addSubComponent(logical);

        // assertSame checks identity, so an equal but distinct connection object would fail.
        assertSame(connection, context.getConnectClient());
    }

    private static BaseServer server(BaseDesignTimeModel model, String sOMRType, String sClassIdentifier) {
        BaseServer server = new BaseServer(sOMRType, model);
        server.setOMRType(sOMRType);
        server.setClassIdentifier(sClassIdentifier);
        return server;
    }
}
