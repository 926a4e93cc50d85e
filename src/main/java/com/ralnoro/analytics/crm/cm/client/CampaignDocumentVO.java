/*
 * Bundles a campaign's root diagram document with its subdiagram documents, which are keyed by a
 * String.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.HashMap;

public class CampaignDocumentVO extends BaseVO
{
  private static final long serialVersionUID = 1L;
  public DiagramDocumentVO rootDiagramDocumentVO;
  public HashMap<String,DiagramDocumentVO> subdiagramDocumentVOMap;
}
