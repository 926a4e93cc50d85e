/*
 * Content path separator; PathTrie.add splits on the regexp form, and a slash needs no escaping.
 */
package com.ralnoro.analytics.mo.client.model.folder;

import java.io.Serializable;

public class FolderProxyConst implements Serializable {
    public static final long serialVersionUID = 1L;

    public static final String CONTENT_PATH_ELEMENT_SEPARATOR = "/";
    public static final String CONTENT_PATH_ELEMENT_SEPARATOR_REGEXP = "/";
    
}
