/* Stand-in for the ETL designer's code generation engine: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;

/** A transformation that generates the code of its classifier map. */
public interface ClassifierMapUtilityInterface {
    void executeUtility(CodegenRequest request, ClassifierMap map) throws MdException, RemoteException;
}
