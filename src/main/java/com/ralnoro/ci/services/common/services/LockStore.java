/*
 * An empty class that carries only a deprecation marker and no behaviour.
 */
package com.ralnoro.ci.services.common.services;

@Deprecated
public class LockStore {
	
	
}
