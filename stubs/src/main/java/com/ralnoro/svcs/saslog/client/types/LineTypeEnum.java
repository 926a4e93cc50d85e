/* Stand-in for LineTypeEnum (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.saslog.client.types;

public enum LineTypeEnum {
    NORMAL, NOTE, WARNING, ERROR
}
