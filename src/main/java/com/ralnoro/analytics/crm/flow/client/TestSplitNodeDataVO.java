/*
 * Carries a test split node's settings between client and server as public fields, and validates
 * them before use. The superclass checks run first, then each line item's cell code is checked,
 * and every collected message is thrown together in a single CIException.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigVO;
import com.ralnoro.analytics.crm.cm.client.HoldOutConfigVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * Value object containing the data required by a test split node.
 */
public class TestSplitNodeDataVO extends NodeDataVO
{
   public String testType;
   public String testSplitType;
   
   /**
    * Flattened hold-out settings that TestSplitNodeDataDO fills in toVO and writes back in
    * updateDataDO, where holdOutActualCount is stored only when holdOutEnabled is true.
    */
   public boolean holdOutEnabled;
   public int holdOutSizingType;
   public long holdOutCount;
   public double holdOutPercentage;
   public long holdOutActualCount;
   public HoldOutConfigVO holdOutConfig;
   public ChampionChallengerConfigVO championChallengerConfig;
   public List<TestSplitNodeLineItemVO> lineItems;
   public boolean outputCellsAvailableForLinking;
   public boolean createRemainderOutput;
   
   
   public void validateNodeDataVO(FlowInterface flow)
      throws CIException, RemoteException, ApplicationException
   {
      ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources",
                                                   LocaleHolder.getLocale());
      
      // run the validation from the superclass
      List<Object> validationErrors = super.validateNodeDataVOImpl(flow);

      // check that each line item's cell code is valid
      if(lineItems != null) {
         for(Iterator<TestSplitNodeLineItemVO> iter = lineItems.iterator(); iter.hasNext();) {
            TestSplitNodeLineItemVO lineItem = iter.next();
            // The code and then the name fill the format message's arguments in that order.
            if (!NodeDataVO.isCodeValid(lineItem.cellCode))
            {
               Object[] args = { lineItem.cellCode, lineItem.cellName };
               validationErrors.add(resource.getResource("validation.invalidNodeCode.fmt.txt", args));
            }
         }
      }
      // Superclass errors alone also cause the throw, even when every cell code is valid.
      if (validationErrors.size() > 0)
      {
         throw new CIException(resource.getResource("validation.error.txt"), validationErrors, null);
      }    
   }
}
