/*
 * Holds two XML template strings as constants: one asks for a server context's used-by components,
 * and one describes the nested path from a server context down to a machine.
 */
package com.ralnoro.metadata.logical.server;

public class ApplicationServerUtil {
	public static final String ServerContext_DEPENDENCIES_TEMPLATE = "<ServerContext> <usedbycomponent/></ServerContext>";
	public static final String APPSERVER_DEPLOYMENT_TEMPLATE = "<Template><ServerContext><UsingCOmponents><LogicalServer><UsingComponents><ServerComponent><SoftwareTrees><Tree><Members><Machine></Machine></Members></Tree></SoftwareTrees></ServerComponent></UsingComponents></LogicalServer></UsingComponents></ServerContext></Template>";
}
