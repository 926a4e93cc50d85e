/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

/** A handle on the metadata server's request interface. */
public interface IOMI {
    /** Gives the handle back; it must not be used afterwards. */
    void _release();
    /** The objects of a type in a repository, as XML in the holder; gives the request's return code. */
    int GetMetadataObjects(String repositoryId, String type, org.omg.CORBA.StringHolder objects, String namespace, int flags, String options)
            throws java.rmi.RemoteException;
}
