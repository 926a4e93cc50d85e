/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish;

import java.io.IOException;

import com.ralnoro.services.TransportException;
import com.ralnoro.services.publish.requester.RequesterTransportInterface;

/** Makes transports; a requester transport hands back the result package it was given. */
public class TransportFactory {
    public RequesterTransportInterface getRequesterTransport(Object resultPackage, Object destination, Object properties) throws IOException, TransportException {
        if (!(resultPackage instanceof ResultPackageInterface)) throw new TransportException("No result package to transport");
        final ResultPackageInterface p = (ResultPackageInterface) resultPackage;
        return new RequesterTransportInterface() {
            public ResultPackageInterface getResultPackage() { return p; }
        };
    }
}
