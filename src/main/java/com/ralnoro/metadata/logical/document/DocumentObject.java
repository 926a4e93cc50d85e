package com.ralnoro.metadata.logical.document;

import com.ralnoro.metadata.logical.BaseLogicalObject;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * DocumentObject is a BaseLogicalObject subclass that represents an individual metadata object
 * in the metadata server.
 *
 */
public class DocumentObject extends BaseLogicalObject {

	/**
	 * The current version of this object.
	 */
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);


    /**
     * DocumentObject constructor.
     * @param mdoDocument Document object that this metadata object is representing.
     * @param type the Type associated with this object.
     * @param factory the parent factory of the type that made this.
	 * @exception RemoteException if there was an error communicating with the repository.
     */
    public DocumentObject(Document mdoDocument, TypeInterface type, Factory factory) throws RemoteException {
        // After the superclass has set up the object, compatibility is declared from usage version
        // 0.0 up to CURRENT_VERSION.
        super(mdoDocument, type, factory);
        // The range from 0.0 to CURRENT_VERSION covers every usage version up to the current one.
        setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
    }

}
