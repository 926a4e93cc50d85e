/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish;

import com.ralnoro.services.TransportException;
import com.ralnoro.services.publish.requester.RequesterTransportInterface;
import java.io.IOException;

public class TransportFactory {
    public RequesterTransportInterface getRequesterTransport(Object v0, Object v1, Object v2) throws IOException, TransportException {
        return null; /* S1-TODO */
    }
}
