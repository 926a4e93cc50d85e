/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish;

import java.io.InputStream;

public interface ResultPackageInterface {
    EntryInterface[] getEntries();
    InputStream getInputStream();
}
