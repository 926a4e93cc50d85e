package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

/**
 * tree of top objects for an ExportDefinition
 */

public class ExportFolderVO extends BaseVO {
    public String name;
    /**
     * Children may be nested folders or leaf objects, hence BaseVO.
     */
    public List<BaseVO> children;
}
