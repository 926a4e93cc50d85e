/* Stand-in for the ETL designer's code generation engine: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;

/** A transformation that generates the code of a metadata object of its own. */
public interface TransformUtilityInterface {
    void executeUtility(CodegenRequest request, CMetadata metadata) throws MdException, RemoteException;
}
