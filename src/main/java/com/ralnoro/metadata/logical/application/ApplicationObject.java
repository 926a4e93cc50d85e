package com.ralnoro.metadata.logical.application;

import com.ralnoro.metadata.logical.BaseLogicalObject;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Logical wrapper around a SoftwareComponent registered as the Application public type.
 */
public class ApplicationObject extends BaseLogicalObject {

	/**
	 * The current usage version of application objects.
	 */
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

	public ApplicationObject(SoftwareComponent mdoSC, TypeInterface type, Factory factory) throws RemoteException {
		super(mdoSC, type, factory);
	
		// this object is compatible from version 0 to the current version
		setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);						
	}
}
