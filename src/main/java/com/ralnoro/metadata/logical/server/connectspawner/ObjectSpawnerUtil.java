package com.ralnoro.metadata.logical.server.connectspawner;

/**
 *  
 * This class has some of the constants needed to deal with metadata objects related to object spawners.   
 * 
 * @exclude
 *
 */
public class ObjectSpawnerUtil
{
	/**
	 * XML for requesting all/some dependencies to be returned when retrieving the ServerComponent from metadata.
	 */
	public final static String SERVERCOMPONENT_DEPENDENCIES_TEMPLATE = "<Templates><ServerComponent><Notes/><AssociatedMachine/><SoftwareTrees/><SourceConnections/><UsedByComponents/></ServerComponent></Templates>";	
	
}
