/* Stand-in for the platform library class IFileServiceAdapterSupport: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.models.remotefileselector2.ifileservice;

public class IFileServiceAdapterSupport {
}
