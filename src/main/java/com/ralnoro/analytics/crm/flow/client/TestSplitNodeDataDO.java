/*
 * Holds the server-side state of a test split node, and converts it to and from
 * TestSplitNodeDataVO. That state is its test type, its split type, an optional hold-out control
 * group and an ordered list of line items, one per output cell. toVO flattens the hold-out config
 * and line items into the value object. updateDataDO writes a value object back, creating a
 * default hold-out group on first use and reusing existing line item objects matched by line item
 * ID. isLikeOldNodeDataDO compares two nodes field by field to decide whether the node has
 * changed, and the remaining methods find line items by cell ID or position and read or write
 * single fields on them.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.ControlGroupConfigDO;
import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Represents a test split node in a {@link com.ralnoro.analytics.crm.flow.client.FlowDO}. 
 * 
 */
public class TestSplitNodeDataDO extends NodeDataDO
                                 implements CellLineItemProvider
{
   private static final long serialVersionUID = 1L;

   /**
    * Values compared against _testType by isChampionChallenger, isChallengerChallenger and
    * getLineItemWithHoldout; any other non-null value is handled like challenger-challenger in
    * getLineItemWithHoldout.
    */
   public static final String TEST_TYPE_CHAMPION_CHALLENGER="championChallenger";
   public static final String TEST_TYPE_CHALLENGER_CHALLENGER="challengerChallenger";
   /**
    * Values for _testSplitType; only TEST_SPLIT_TYPE_COUNT is tested by name, in areListsEqual, so
    * any other value makes line items compare by percentage size.
    */
   public static final String TEST_SPLIT_TYPE_COUNT = "count";
   public static final String TEST_SPLIT_TYPE_PERCENT = "percent";
   //--------------------------------------------------------------------------
   // member variables
   //--------------------------------------------------------------------------
   
   private String                      _testType;
   private String                      _testSplitType;

   /** List of TestSplitNodeLineItemDO objects. */
   private List<TestSplitNodeLineItemDO>  _lineItemList;
   
   /**
    * May be null until updateDataDO creates one; toVO and isCreateHoldoutControlGroup treat null
    * as no hold-out, while isLikeOldNodeDataDO treats a null on either side as a change.
    */
   private HoldOutControlGroupDO _holdOutControlGroupDO;
      
   private boolean  _outputCellsAvailableForLinking = false;
   
   private boolean  _createRemainderOutput = false;




   /**
    * The client form of this node; the session and folder are not needed for it.
    */
   public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException
   {
      return toVO();
   }

   /**
    * Convert this data object into a TestSplitNodeDataVO.
    */
   public TestSplitNodeDataVO toVO()
   {
      TestSplitNodeDataVO testSplitNodeVO = new TestSplitNodeDataVO();
     
      // update the properties inherited from the superclass
      super.updateNodeDataVO(testSplitNodeVO);

      testSplitNodeVO.testType = getTestType();
      testSplitNodeVO.testSplitType = getTestSplitType();
      // When there is no hold-out group, or it has no config, the VO's hold-out fields keep their
      // Java defaults (false and 0).
      if (this.getHoldOutControlGroupDO() != null)
      {
         ControlGroupConfigDO cgConfigDO = this.getHoldOutControlGroupDO().getControlGroupConfigDO();
         if (cgConfigDO != null)
         {
            testSplitNodeVO.holdOutEnabled = cgConfigDO.isEnabled();
            testSplitNodeVO.holdOutSizingType = cgConfigDO.getSizingType();
            testSplitNodeVO.holdOutCount = cgConfigDO.getCount();
            testSplitNodeVO.holdOutPercentage = cgConfigDO.getPercentage();
         }
         // The actual count is a nullable value here and is copied only when present, so the VO
         // keeps 0 otherwise.
         if ((this.getHoldOutControlGroupDO() != null) && (this.getHoldOutControlGroupDO().getActualCount() != null))
         {
            testSplitNodeVO.holdOutActualCount = this.getHoldOutControlGroupDO().getActualCount();
         }
      }
      
      testSplitNodeVO.outputCellsAvailableForLinking = this.isOutputCellsAvailableForLinking();
      testSplitNodeVO.createRemainderOutput = this.isCreateRemainderOutput();
      
      // The VO always gets a non-null list, empty when this node has no line items, so readers of
      // the VO need not check it for null.
      testSplitNodeVO.lineItems = new ArrayList<TestSplitNodeLineItemVO>();
      List<TestSplitNodeLineItemDO> lineItems = this.getLineItemList();
      if (lineItems != null)
      {
         for (Iterator<TestSplitNodeLineItemDO> iter = lineItems.iterator(); iter.hasNext(); )
         {
            TestSplitNodeLineItemDO lineItemDO = iter.next();
            // Each line item converts itself, and the VO list keeps the same order as this node's
            // list.
            testSplitNodeVO.lineItems.add(lineItemDO.toTestSplitNodeLineItemVO());
         }
      }
      
      return testSplitNodeVO;
   }
   

   //--------------------------------------------------------------------------
   // NodeDataDO methods
   //--------------------------------------------------------------------------
   
   /**
    * is the DataDO a like old DataDO, indicating that the nodes have not changed
    */
   public boolean isLikeOldNodeDataDO(NodeDataDO oldNodeDataDO)
   {
      // A node of another type is never alike; the checks below return false at the first
      // difference and reach the superclass comparison only when every test-split field matches.
      if(!((oldNodeDataDO instanceof TestSplitNodeDataDO))) {
         return false;
      }

      TestSplitNodeDataDO oldTestSplitNodeDataDO = (TestSplitNodeDataDO)oldNodeDataDO;
      if(!areEqual(this.getTestType(), oldTestSplitNodeDataDO.getTestType()))  {
         return false;
      }
      if(!areEqual(this.getTestSplitType(), oldTestSplitNodeDataDO.getTestSplitType()))  {
         return false;
      }
      // Hold-out groups are compared on the enabled flag and sizing type, then on count for count
      // sizing or on percentage for any other sizing type; for example two count-sized groups with
      // counts 500 and 600 are not alike.
      if (null != oldTestSplitNodeDataDO.getHoldOutControlGroupDO() && null!= this._holdOutControlGroupDO) {
         HoldOutControlGroupDO holdOutControlGroupDO = ((TestSplitNodeDataDO)oldNodeDataDO).getHoldOutControlGroupDO();
         if(this._holdOutControlGroupDO.isEnabled() != holdOutControlGroupDO.isEnabled()) {
            return false;
         }
         if(this._holdOutControlGroupDO.getSizingType()  != holdOutControlGroupDO.getSizingType()) {
            return false;
         }
         if(ControlGroupConfigDO.SIZING_TYPE_COUNT == (this._holdOutControlGroupDO.getSizingType())) {
         if(this._holdOutControlGroupDO.getCount() != holdOutControlGroupDO.getCount()) {
            return false;
         }
         } else {
            if(this._holdOutControlGroupDO.getPercentage() != holdOutControlGroupDO.getPercentage()) {
               return false;
            }
         }
      } else {
         return false;   // both must have holdOutControlGroups if they 
                         // are to be considered alike
      }
      // Line items must match position by position on size and limit, see areListsEqual.
      if(!areListsEqual(this.getLineItemList(), oldTestSplitNodeDataDO.getLineItemList())) {
         return false;
      }
      return super.isLikeOldNodeDataDO(oldNodeDataDO);
   }

   
   /**
    * Compares two line item lists index by index, so the same items in a different order are
    * unequal; two null lists are equal and a single null list is not. For each pair it compares
    * the size field chosen by this node's split type and always the limit, while names, codes and
    * cell IDs are not compared.
    */
   private <T extends TestSplitNodeLineItemDO> boolean areListsEqual(List<T> l1, List<T> l2) {
      if(null == l1 || null == l2) {
         if(null == l1 && null == l2) {
            return true;
         } else {
            return false;
         }
      }
      if(l1.size() != l2.size()) {
         return false;
      }
      // This node's split type picks the size field; a differing split type on the old node has
      // already returned false in isLikeOldNodeDataDO.
      boolean testCounts = TEST_SPLIT_TYPE_COUNT.equals(this.getTestSplitType());
      for(int i = 0; i < l1.size(); i ++) {
         TestSplitNodeLineItemDO line1 = l1.get(i);
         TestSplitNodeLineItemDO line2 = l2.get(i);
         if(null == line1 || null == line2) {
            if(null == line1 && null == line2) {
               return true;
            } else {
               return false;
            }
         }
         if(testCounts) {
            if(line1.getCountSize() != line2.getCountSize()) {
               return false;
            }
         } else {
            if(line1.getPctSize() != line2.getPctSize()) {
               return false;
            }
         }
         if(line1.getLimit() != line2.getLimit()) {
            return false;
         }
      }
      return true;
   }
   
   /**
    * A null hold-out group counts as disabled.
    */
   public boolean isCreateHoldoutControlGroup() {
      return (null != this.getHoldOutControlGroupDO() && this.getHoldOutControlGroupDO().isEnabled());
   }
   
   /**
    * Supplies a new default config when updateDataDO first creates the hold-out group.
    */
   private ControlGroupConfigDO getAnyControlGroupConfigDO()
   {
      ControlGroupConfigDO controlGroupConfigDO = new ControlGroupConfigDO();
      return controlGroupConfigDO;
   }

     
   /**
    * Copies a TestSplitNodeDataVO back into this object after the superclass copies the shared
    * node fields. nodeDataVO must be a TestSplitNodeDataVO or the cast throws ClassCastException,
    * and its lineItems must be non-null because its size is read.
    */
   public void updateDataDO(NodeDataVO nodeDataVO, SID sid)
      throws ApplicationException
   {
      super.updateDataDO(nodeDataVO, sid);
      TestSplitNodeDataVO testSplitNodeVO = (TestSplitNodeDataVO)nodeDataVO;
      
      this.setTestType(testSplitNodeVO.testType);
      this.setTestSplitType(testSplitNodeVO.testSplitType);
      
      this.setOutputCellsAvailableForLinking(testSplitNodeVO.outputCellsAvailableForLinking);
      
      this.setCreateRemainderOutput(testSplitNodeVO.createRemainderOutput);     
      
      HoldOutControlGroupDO hocgDO = this.getHoldOutControlGroupDO();
      // A new hold-out group starts with a default config and actual count -1, so the config copy
      // below has a target on the first update.
      if (hocgDO == null)
      {
         hocgDO = new HoldOutControlGroupDO();
         hocgDO.setControlGroupConfigDO (this.getAnyControlGroupConfigDO());
         hocgDO.setActualCount (-1L);
         this.setHoldOutControlGroupDO(hocgDO);
      }
      ControlGroupConfigDO cgConfigDO = hocgDO.getControlGroupConfigDO();
      if( cgConfigDO != null)
      {
         cgConfigDO.setEnabled(testSplitNodeVO.holdOutEnabled);
         cgConfigDO.setSizingType(testSplitNodeVO.holdOutSizingType);
         cgConfigDO.setCount(testSplitNodeVO.holdOutCount);
         cgConfigDO.setPercentage(testSplitNodeVO.holdOutPercentage);
      }
      // The actual count is taken from the VO only when hold-out is enabled; disabling resets it,
      // so enabled false with holdOutActualCount 250 still stores -1.
      hocgDO.setEnabled(testSplitNodeVO.holdOutEnabled);
      if (testSplitNodeVO.holdOutEnabled)
      {
         hocgDO.setActualCount(testSplitNodeVO.holdOutActualCount);
      }
      else
      {
         hocgDO.setActualCount (-1L);
      }
      
      List<TestSplitNodeLineItemDO> existingLineItems = this.getLineItemList();
      if (existingLineItems == null)
      {
         existingLineItems = new ArrayList<TestSplitNodeLineItemDO>();
      }
      
      //Build a map of existing line items
      Map<String, TestSplitNodeLineItemDO> mappedLineItems = new HashMap<String, TestSplitNodeLineItemDO> ();
      // Existing items are indexed by line item ID so that updated entries keep the same objects
      // and any state the VO does not carry; items without an ID cannot be matched and are
      // dropped.
      for (TestSplitNodeLineItemDO eItem: existingLineItems)
      {
         if (null != eItem.getLineItemId())
         {
            mappedLineItems.put (eItem.getLineItemId(), eItem);
         }
      }
      List<TestSplitNodeLineItemVO> voLineItems = testSplitNodeVO.lineItems;
      List<TestSplitNodeLineItemDO> newLineItems = new ArrayList<TestSplitNodeLineItemDO> (voLineItems.size());      
      // The result follows the VO's order: existing IDs A and B with VO items B and C give [B
      // reused and updated, new C], and A is discarded. A VO item with a null or unknown ID gets a
      // new object, and two VO items with the same ID both resolve to one object, which is then
      // added twice.
      for (TestSplitNodeLineItemVO li: voLineItems)
      {
         TestSplitNodeLineItemDO destLineItem = mappedLineItems.get(li.lineItemId);
         if (null == destLineItem) {
            destLineItem = new TestSplitNodeLineItemDO();
         }
         // The split type passed is the VO's, which was stored on this node above.
         destLineItem.updateTestSplitNodeLineItemDO(li, testSplitNodeVO.testSplitType);
         newLineItems.add (destLineItem);
      }
      // The list is replaced rather than edited in place, so anyone holding the old list still
      // sees the previous items.
      this.setLineItemList (newLineItems);      
   }


   //--------------------------------------------------------------------------
   // constructors
   //--------------------------------------------------------------------------
   
   public TestSplitNodeDataDO() {}

   public TestSplitNodeDataDO(String nodeId)
   {
      super(nodeId);
   }
   
   public TestSplitNodeDataDO(String nodeId, String nodeName)
   {
      super(nodeId, nodeName);
   }

   
   //--------------------------------------------------------------------------
   // property get/set methods
   //--------------------------------------------------------------------------
   
   /**
    * @return Returns the testType.
    */
   public String getTestType()
   {
      return _testType;
   }

   
   /**
    * @param testType The testType to set.
    */
   public void setTestType(String testType)
   {
      this._testType = testType;
   }

   
   /**
    * @return Returns the testSplitType.
    */
   public String getTestSplitType()
   {
      return _testSplitType;
   }

   
   /**
    * @param testSplitType The testSplitType to set.
    */
   public void setTestSplitType(String testSplitType)
   {
      this._testSplitType = testSplitType;
   }

   
   
   /**
    * @return Returns the holdOutControlGroupDO.
    */
   public HoldOutControlGroupDO getHoldOutControlGroupDO()
   {
      return _holdOutControlGroupDO;
   }


   /**
    * @param holdOutControlGroupDO The holdOutControlGroupDO to set.
    */
   public void setHoldOutControlGroupDO(HoldOutControlGroupDO holdOutControlGroupDO)
   {
      this._holdOutControlGroupDO = holdOutControlGroupDO;
   }

   
   /**
    * @return Returns the lineItemList.
    */
   public List<TestSplitNodeLineItemDO> getLineItemList()
   {
      return _lineItemList;
   }

   
   /**
    * @param lineItemList The lineItemList to set.
    */
   public void setLineItemList(List<TestSplitNodeLineItemDO> lineItemList)
   {
      this._lineItemList = lineItemList;
   }

   
   /**
    * These delegating methods use the stored list directly and throw NullPointerException if no
    * list has been set yet.
    */
   public boolean add(TestSplitNodeLineItemDO testSplitNodeLineItemDO) {
      return _lineItemList.add(testSplitNodeLineItemDO);
   }
   
   
   public boolean addAll(Collection<? extends TestSplitNodeLineItemDO> testSplitNodeLineItemDOs) {
      return _lineItemList.addAll(testSplitNodeLineItemDOs);
   }

   
   public boolean isEmptyLineItemList() {
      return _lineItemList.isEmpty();
   }
   
   
   public ListIterator<TestSplitNodeLineItemDO> listIterator() {
      return _lineItemList.listIterator();
   }
   

   public int size() {
      return _lineItemList.size();
   }
   
   
   /**
    * Linear search for the first line item whose cell ID equals uuid; returns null for a null uuid
    * or no match, and throws NullPointerException if the list has not been set.
    */
   public TestSplitNodeLineItemDO getLineItemByCellUUID(String uuid)
   {
      if (uuid == null)
      {
         return null;
      }
      
      for (TestSplitNodeLineItemDO lddo : this.getLineItemList())
      {
         if (uuid.equals(lddo.getCellID()))
         {
            return lddo;
         }
      }
      return null;
   }
   
   
   //--------------------------------------------------------------------------
   // shortcut accessor methods
   //--------------------------------------------------------------------------
   
   public String getTestSplitCellType (String uuid)
   {
      // Each shortcut accessor below looks up the line item by cell ID: getters return null, or -1
      // for the numeric ones, and setters do nothing when no item matches. Each lookup is a fresh
      // linear scan.
      if (getLineItemByCellUUID(uuid) == null)
      {
         return null;
      }
      return (this.getLineItemByCellUUID(uuid).getTestSplitCellType());
   }

   
   public void setTestSplitCellType (String testSplitCellType, String uuid)
   {
      if (getLineItemByCellUUID(uuid) != null)
      {
         (this.getLineItemByCellUUID(uuid)).setTestSplitCellType(testSplitCellType);
      }
   }
   
   
   public String getCellName(String uuid)
   {
      if (getLineItemByCellUUID(uuid) == null)
      {
         return null;
      }
      return (this.getLineItemByCellUUID(uuid).getCellName());
   }
   
   
   public void setCellName(String cellName, String uuid)
   {
      if (getLineItemByCellUUID(uuid) != null)
      {
         (this.getLineItemByCellUUID(uuid)).setCellName(cellName);
      }
   }
   
   
   public String getCellID(String uuid)
   {
      if (getLineItemByCellUUID(uuid) == null)
      {
         return null;
      }
      return (this.getLineItemByCellUUID(uuid).getCellID());
   }
   
   
   public void setCellID(String cellID, String uuid)
   {
      if (getLineItemByCellUUID(uuid) != null)
      {
         (this.getLineItemByCellUUID(uuid)).setCellID(cellID);
      }
   }

   
   public String getCellCodeString (String uuid)
   {
      if (getLineItemByCellUUID(uuid) == null)
      {
         return null;
      }
      return (this.getLineItemByCellUUID(uuid).getCellCode());
   }
   
   
   public void setCellCode(String cellCode, String uuid)
   {
      if (getLineItemByCellUUID(uuid) != null)
      {
         (this.getLineItemByCellUUID(uuid)).setCellCode (cellCode);
      }
   }

   
   public double getPctSizeString (String uuid)
   {
      if (getLineItemByCellUUID(uuid) == null)
      {
         return -1;
      }
      return (this.getLineItemByCellUUID(uuid).getPctSize());
   }   
   
   
   public void setPctSize(double pctSize, String uuid)
   {
      if (getLineItemByCellUUID(uuid) != null)
      {
         (this.getLineItemByCellUUID(uuid)).setPctSize(pctSize);
      }
   }
   
   
   public long getCountSizeString (String uuid)
   {
      if (getLineItemByCellUUID(uuid) == null)
      {
         return -1;
      }
      return (this.getLineItemByCellUUID(uuid).getCountSize());
   }
   
   
   public void setCountSize(long countSize, String uuid)
   {
      if (getLineItemByCellUUID(uuid) != null)
      {
         (this.getLineItemByCellUUID(uuid)).setCountSize(countSize);
      }
   }
   
   
   public long getLimitString (String uuid)
   {
      if (getLineItemByCellUUID(uuid) == null)
      {
         return -1;
      }
      return (this.getLineItemByCellUUID(uuid).getLimit());
   }
   
   
   public void setLimit(long limit, String uuid)
   {
      if (getLineItemByCellUUID(uuid) != null)
      {
         (this.getLineItemByCellUUID(uuid)).setLimit(limit);
      }
   }
   
   
   public long getActualCountString (String uuid)
   {
      if (getLineItemByCellUUID(uuid) == null)
      {
         return -1;
      }
      return (this.getLineItemByCellUUID(uuid).getActualCount());
   }

   
   public void setActualCount(long actualCount, String uuid)
   {
      if (getLineItemByCellUUID(uuid) != null)
      {
         (this.getLineItemByCellUUID(uuid)).setActualCount(actualCount);
      }
   }
   
   /**
    * Overload taking a cell ID: describes only that line item, not the node, and returns null when
    * no item matches.
    */
   public String toString (String uuid)
   {
      if (getLineItemByCellUUID(uuid) == null)
      {
         return null;
      }
   
      return (this.getLineItemByCellUUID(uuid).toString());
   }
   
   
   //--------------------------------------------------------------------------
   // object methods
   //--------------------------------------------------------------------------
  
   
   public String toString()
   {
      // Builds a multi-line summary: node fields, sort-by entries as varName:order pairs printed
      // as a list ("[]" when there are none), total count and one indented line per line item.
      StringBuilder sb = new StringBuilder("TestSplitNodeDataDO:");

      sb.append("\n    name               : ");
      sb.append(this.getNodeName());

      sb.append("\n    ID                 : ");
      sb.append(this.getNodeId());

      sb.append("\n    description        : ");
      sb.append(this.getNodeDescription());

      sb.append("\n    test type          : ");
      sb.append(this.getTestType());

      sb.append("\n    test split type    : ");
      sb.append(this.getTestSplitType());
      
      sb.append("\n    create remainder   : ");
      sb.append(this.isCreateRemainderOutput());
      sb.append("\n    sort by            : ");
      List<String> sortVarNames = new ArrayList<String>();
      List<SortByDO> sortByList = getSortByList();
      if((null != sortByList) && (!sortByList.isEmpty())) {
         for(SortByDO sortByDO : sortByList) {
            // Each sort entry needs a variable reference here; a null from getVarRef would throw
            // NullPointerException.
            sortVarNames.add(sortByDO.getVarRef().getVarName() + ":" + sortByDO.getSortOrder());
         }
      }
      sb.append(sortVarNames);
      
      sb.append("\n    total count        : ");
      sb.append(this.getTotalCount());

      sb.append("\n    line items         :");
      List<TestSplitNodeLineItemDO> lineItems = this.getLineItemList();
      if (lineItems != null)
      {
         for (TestSplitNodeLineItemDO lineItemDO : lineItems)
         {
            sb.append("\n        ");
            sb.append(lineItemDO.toString());
         }
      }
   
      return sb.toString();

   }
   
   
   //--------------------------------------------------------------------------
   // CellLineItemProvider interface methods
   //--------------------------------------------------------------------------
   public List<? extends CellLineItem> getCellLineItems() {
      // Returns the stored list itself, so it may be null and later changes to it show through to
      // the caller.
      return this.getLineItemList();
   }

   
   public List getAllLineItemCellIDs() {
      // Collects distinct non-null cell IDs in first-seen order; for items with cell IDs c1, null,
      // c1, c2 the result is [c1, c2]. An empty list is returned when there are no line items, and
      // the contains check is linear, so cost grows with the square of the item count.
      List cellIDList = new ArrayList();
      List lineItemList = this.getLineItemList();
      if (lineItemList != null)
      {
         for(Iterator i=lineItemList.iterator();i.hasNext();)
         {
            TestSplitNodeLineItemDO lineItem = (TestSplitNodeLineItemDO)i.next();
            String cellID = lineItem.getCellID();
            if((cellID != null) && (!cellIDList.contains(cellID)))
            {
               cellIDList.add(cellID);
            }
         }
      }
      return cellIDList;
   }


   public boolean isOutputCellsAvailableForLinking()
   {
      return _outputCellsAvailableForLinking;
   }


   public void setOutputCellsAvailableForLinking(boolean availableForLinking)
   {
      _outputCellsAvailableForLinking = availableForLinking;
   }


   public void setCreateRemainderOutput(boolean createRemainderOutput)
   {
      this._createRemainderOutput = createRemainderOutput;
   }


   public boolean isCreateRemainderOutput()
   {
      return this._createRemainderOutput;
   }
   
   
   /**
    * This method checks to see if any of the test split node line items associated
    * with this node returns true for the method getIsRemainderRow owned by the line item.
    * 
    * @return true if the node has a remainder row, false otherwise.
    */
   public boolean hasRemainderRow()
   {
      List<TestSplitNodeLineItemDO> lineItems = this.getLineItemList();
      boolean hasRemainder = false;
      // A null list gives false, and the scan stops at the first remainder row.
      if(lineItems != null)
      {
         for(Iterator i=lineItems.iterator();i.hasNext();)
         {
            TestSplitNodeLineItemDO lineItem = (TestSplitNodeLineItemDO)i.next();
            if(lineItem.getIsRemainderRow())
            {
               hasRemainder = true;
               break;
            }
         }
      }
      return hasRemainder;
   }

   /**
    * Returns the cell ID at a list position, or null when the list is null, the index is outside 0
    * to size-1 or the entry is null; index 3 on a three-item list gives null.
    */
   public String getCellId (int index){
      String cellId = null;
      if (( null !=  _lineItemList) && (index >=0) && (index < _lineItemList.size()))
      {
         TestSplitNodeLineItemDO lineItem = _lineItemList.get (index);
         if (null != lineItem)
         {
            cellId = lineItem.getCellID();
         }
      }
      return cellId;
   }
   
   /**
    * Inverse of getCellId(int): the first position whose cell ID matches, skipping null entries,
    * or -1 for a null ID, a null list or no match.
    */
   public int getCellIndex (String cellId)
   {
      int index = -1;
      if ((null != cellId) && (null != _lineItemList))
      {
         for (int i = 0; i < _lineItemList.size(); i ++)
         {
            TestSplitNodeLineItemDO lineItem = _lineItemList.get(i);
            if (null != lineItem)
            {
               if (cellId.equals (lineItem.getCellID()))
               {
                  index = i;
                  break;
               }
            }
         }
      }
      return index;
   }
   
   /**
    * The cell's node ID is used as the cell ID to look up, so a marketing cell matches the line
    * item whose cell ID equals its node ID; a null cell gives -1.
    */
   public int getCellIndex (MarketingCellNodeDataDO cell)
   {
      int index = -1;
      if (null != cell)
      {
         index = this.getCellIndex (cell.getNodeId());
      }
      return index;
   }
   
   
   public boolean isChallengerChallenger()
   {
      return TEST_TYPE_CHALLENGER_CHALLENGER.equals(this.getTestType());
   }
   
   
   public boolean isChampionChallenger()
   {
      return TEST_TYPE_CHAMPION_CHALLENGER.equals(this.getTestType());
   }

   /**
    * Finds the line item that carries the hold-out. For champion-challenger tests this is the
    * first item typed "champion", whether or not it has its own hold-out group; for any other
    * non-null test type it is the first "challenger" item that has a hold-out group. Returns null
    * when the list or test type is null or nothing matches.
    */
   public TestSplitNodeLineItemDO getLineItemWithHoldout ()
   {
      if ((null == this.getLineItemList()) || (null == this.getTestType()))
      {
         return null;
      }
      
      if (this.getTestType().equals(TEST_TYPE_CHAMPION_CHALLENGER))
      {
         for (TestSplitNodeLineItemDO lineItemDO : this.getLineItemList())
         {
            if ("champion".equals(lineItemDO.getTestSplitCellType()))
            {
               return lineItemDO;
            }
         }
      }
      else
      {
         for (TestSplitNodeLineItemDO lineItemDO : this.getLineItemList())
         {
            if (("challenger".equals(lineItemDO.getTestSplitCellType())) && (lineItemDO.getHoldOutControlGroupDO() != null))
            {
               return lineItemDO;
            }
         }
      }
      return null;
   }
}
