/*
 * Carries an export node's data as public fields; ExportNodeDataDO.toNodeDataVO sets inputNode
 * from its first input descriptor.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.export.client.ExportVO;

import java.util.List;

public class ExportNodeDataVO extends NodeDataVO {

    public List<ExportVO> exportList;
    public List<BaseVO> availableFields;
    public InputNodeDescriptorVO inputNode;
    
}
