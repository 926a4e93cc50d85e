package com.ralnoro.metadata.logical.server.objectspawner;

/**
 * Constants used within the objectspawner pkg.
 *
 */
public class ObjectSpawnerUtil {
	
	/*-------------------------------------*
	 | OMI Utility Templates
	 *-------------------------------------*/
	
	/*
	 * Template for getting just CMetadata and ServerCompoent (
	 * include direct references only for these classes )
	 */
	public static final String SERVERCOMPONENT_DEPENDENCIES_TEMPLATE = (
		"<Templates>" +
			  "<ServerComponent>" +
			     "<Notes/>" +
			     "<AssociatedMachine/>" +
			     "<SoftwareTrees/>" +
			     "<SourceConnections/>" +
			     "<UsedByComponents/>" +
			 "</ServerComponent>" +
		"</Templates>"
	);
	
}
