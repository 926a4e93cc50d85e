/*
 * Full node-definition value object, filled by NodeDefinitionDO.toNodeDefinitionVO; it adds
 * nothing to the concise form.
 */
package com.ralnoro.analytics.crm.flow.client;

public class NodeDefinitionVO extends NodeDefinitionConciseVO {
}
