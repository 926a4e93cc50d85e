/* Stand-in for ResultPackageFactoryServiceInterface (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.resultpackage.client;

public interface ResultPackageFactoryServiceInterface {
}
