/*
 * Value object with a public list of CIIDVO ids and an autoGroupCells flag.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.CIIDVO;

import java.util.List;

public class CopySetVO extends BaseVO {

	private static final long serialVersionUID = 1L;
public List<CIIDVO>  ids;
  public boolean autoGroupCells;
}
