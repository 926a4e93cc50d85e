/* Stand-in for ResultSetViewType (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.resultsetviewing.types;

public class ResultSetViewType {
}
