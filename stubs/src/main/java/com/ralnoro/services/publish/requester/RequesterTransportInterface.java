/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish.requester;

import com.ralnoro.services.TransportException;
import com.ralnoro.services.publish.ResultPackageInterface;
import java.io.IOException;

public interface RequesterTransportInterface {
    ResultPackageInterface getResultPackage() throws IOException, TransportException;
}
