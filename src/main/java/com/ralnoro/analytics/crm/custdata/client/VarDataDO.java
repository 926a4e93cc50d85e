/*
 * Abstract base; isDiscrete tests whether this instance is a DiscreteVarDataDO.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public abstract class VarDataDO extends BaseDO {
  private static final long serialVersionUID = 1L;

  
  public boolean isDiscrete() {
    return ( this instanceof DiscreteVarDataDO);
  }
}
