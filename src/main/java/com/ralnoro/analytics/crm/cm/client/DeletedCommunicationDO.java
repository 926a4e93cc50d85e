/*
 * Records a deleted communication. The highest published occurrence goes to DeletedNodeDataDO, and
 * this class keeps the occurrences' surrogate key numbers as a list.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.DeletedNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;

import java.util.List;

public class DeletedCommunicationDO extends DeletedNodeDataDO
{
  private static final long serialVersionUID = 2L;
  private List<Long> _occurrenceSKNbrList = null;
  
  public DeletedCommunicationDO( 
      CommunicationDO deleted, 
      int maxPublishedOccurrence,
      List<Long> occurrenceSKNbrList ) throws ApplicationException
  {
    super( deleted, maxPublishedOccurrence );
    _occurrenceSKNbrList = occurrenceSKNbrList;
  }

  @Override
  protected NodeDataDO getShellDummyNodeData()
  {
    // An empty CommunicationDO serves as the shell node data for this deletion.
    CommunicationDO shell = new CommunicationDO();
    return shell;
  }

  @Override
  public boolean isTypeMatch(SurrogateKey testedObject)
  {
    // Only CommunicationDO instances match, subclasses included. A null argument gives false.
    boolean isMatch = ( testedObject instanceof CommunicationDO );
    
    return isMatch;
  }
 
  public List<Long> getOccurrenceSKNbrList()
  {
    return _occurrenceSKNbrList;
  }
 
}
