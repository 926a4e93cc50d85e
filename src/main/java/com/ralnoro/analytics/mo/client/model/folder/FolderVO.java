/*
 * Jackson-mapped folder record holding a display name and three path strings, named as full or
 * relative paths.
 */
package com.ralnoro.analytics.mo.client.model.folder;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FolderVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    public String name;
    public String contentFullPathName;
    public String bcRelativePathName;
    public String omrFullPathName;
}
