/*
 * Records a deleted marketing cell node. Unlike DeletedCommunicationDO, it uses the superclass's
 * no-argument constructor and keeps the deleted node in its own field, which can be replaced
 * through setDeleted.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.CellNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.DeletedNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.LinkNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.MarketingCellNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.ReportLinkNodeDataDO;

public class DeletedMarketingCellNode extends DeletedNodeDataDO
{
  private static final long serialVersionUID = 1L;
  private MarketingCellNodeDataDO _deleted = null;

  public DeletedMarketingCellNode(MarketingCellNodeDataDO deleted) throws ApplicationException
  {
    super();
    _deleted = deleted;
  }

  @Override
  public boolean isTypeMatch(SurrogateKey testedObject)
  {
    // A tested object matches when it is an instance of any of these three classes, subclasses
    // included. Any other type, or null, gives false.
    boolean isMatch = ( testedObject instanceof CellNodeDataDO   ||
      testedObject instanceof LinkNodeDataDO || testedObject instanceof ReportLinkNodeDataDO );
    
    return isMatch;
  }
  
  public MarketingCellNodeDataDO getDeleted()
  {
    return _deleted;
  }

  public void setDeleted(MarketingCellNodeDataDO deleted)
  {
    this._deleted = deleted;
  }
}
