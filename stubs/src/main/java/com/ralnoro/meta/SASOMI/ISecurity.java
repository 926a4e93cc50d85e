/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

import org.omg.CORBA.StringHolder;

public interface ISecurity {
    void GetIdentity(String v0, StringHolder v1);
}
