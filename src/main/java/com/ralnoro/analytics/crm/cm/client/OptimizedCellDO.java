/*
 * Describes one optimized cell: campaign, communication and cell codes, a regular member table and
 * count, and a separate holdout table and count, plus treatment counts and nested A/B test cells.
 * The six-argument constructor uses the holdout flag to decide which table-and-count pair it
 * fills, and it leaves the other pair null. OptimizeDO builds its cells with that constructor and
 * reads getMemberTable from the first cell. The remaining values are set only through setters.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.MemberTableDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizedCellDO extends BaseDO {
   private static final long serialVersionUID = 1L;

   /**
    * Set only through setInitialCount; no constructor assigns it.
    */
   private Long _initialCount;
   private Long _count;
   private String _campaignCode;
   private String _communicationCode;
   private String _cellCode;
   private MemberTableDO _memberTable;
   private boolean _holdout;
   /**
    * Filled together with _holdoutMemberTable when the cell is built as a holdout; otherwise
    * _count and _memberTable are filled instead.
    */
   private Long _holdoutCount;
   private String _holdoutType;
   private MemberTableDO _holdoutMemberTable;
   
   /**
    * Starts empty, so it is non-null until a caller passes null to the setter.
    */
   private Map<String,Long> _treatmentCountMap = new HashMap<String,Long>();
   
   /**
    * Has no access modifier, so other classes in this package can reach it directly as well as
    * through its accessors. It starts as an empty list.
    */
   List<OptimizedCellDO> _abTestOptimizedCellList = new ArrayList<OptimizedCellDO>();

   public OptimizedCellDO ()
   {
      super();
   }

   /**
    * With holdout true and a count of 40, getHoldoutCount returns 40 while getCount and
    * getMemberTable return null. With holdout false the reverse holds.
    */
   public OptimizedCellDO (String campaignCode,
                           String communicationCode,
                           String cellCode,
                           boolean holdout,
           MemberTableDO memberTable,
           Long count)
   {
      super();
      _campaignCode = campaignCode;
      _communicationCode = communicationCode;
      _cellCode = cellCode;
      _holdout = holdout;
      if (holdout)
      {
         _holdoutMemberTable = memberTable;
         _holdoutCount = count;
      }
      else
      {
         _memberTable = memberTable;
         _count = count;
      }
   }

   public Long getCount()
   {
      return _count;
   }

   public String getCampaignCode()
   {
      return _campaignCode;
   }

   public String getCommunicationCode()
   {
      return _communicationCode;
   }

   public String getCellCode()
   {
      return _cellCode;
   }

   public MemberTableDO getMemberTable()
   {
      return _memberTable;
   }

   public boolean getHoldout()
   {
      return _holdout;
   }

   public Long getHoldoutCount()
   {
      return _holdoutCount;
   }

   public MemberTableDO getHoldoutMemberTable()
   {
      return _holdoutMemberTable;
   }

   public void setCount(Long count)
   {
      _count  = count;
   }

   public void setCampaignCode(String campaignCode)
   {
      _campaignCode = campaignCode;
   }

   public void setCommunicationCode(String communicationCode)
   {
      _communicationCode = communicationCode;
   }

   public void setCellCode(String cellCode)
   {
      _cellCode = cellCode;
   }

   public void setMemberTable(MemberTableDO memberTable)
   {
      _memberTable = memberTable;
   }

   /**
    * Changes only the flag. Tables and counts already stored stay in the pair chosen at
    * construction, so the flag can afterwards disagree with which pair is filled.
    */
   public void setHoldout(boolean b)
   {
      _holdout = b;
   }

   public void setHoldoutCount(Long count)
   {
      _holdoutCount = count;
   }

   public void setHoldoutMemberTable(MemberTableDO table)
   {
      _holdoutMemberTable = table;
   }

   /**
    * @return the _holdoutType
    */
   public String getHoldoutType()
   {
      return _holdoutType;
   }

   /**
    * @param _holdoutType the _holdoutType to set
    */
   public void setHoldoutType(String _holdoutType)
   {
      this._holdoutType = _holdoutType;
   }
   
   public Map<String,Long> getTreatmentCountMap ()
   {
      return _treatmentCountMap;
   }
   
   /**
    * Stores the caller's map reference as given.
    */
   public void setTreatmentCountMap(Map<String,Long> _treatmentCountMap)
   {
      this._treatmentCountMap = _treatmentCountMap;
   }
   
   public List<OptimizedCellDO> getAbTestOptimizedCellList()
   {
      return _abTestOptimizedCellList;
   }

   public void setAbTestOptimizedCellList(
         List<OptimizedCellDO> _abTestOptimizedCellList)
   {
      // Keeps the caller's list, so changes the caller makes later are seen here.
      this._abTestOptimizedCellList = _abTestOptimizedCellList;
   }
   
   public Long getInitialCount()
   {
      return _initialCount;
   }
   
   public void setInitialCount(Long _initialCount)
   {
      this._initialCount = _initialCount;
   }
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("OptimizedCellDO [_count=");
      builder.append(_count);
      builder.append(", _campaignCode=");
      builder.append(_campaignCode);
      builder.append(", _communicationCode=");
      builder.append(_communicationCode);
      builder.append(", _cellCode=");
      builder.append(_cellCode);
      builder.append(", _memberTable=");
      builder.append(_memberTable);
      builder.append(", _holdout=");
      builder.append(_holdout);
      builder.append(", _holdoutCount=");
      builder.append(_holdoutCount);
      builder.append(", _holdoutType=");
      builder.append(_holdoutType);
      builder.append(", _holdoutMemberTable=");
      builder.append(_holdoutMemberTable);
      builder.append(", _treatmentCountMap=");
      builder.append(_treatmentCountMap);
      builder.append("]");
      return builder.toString();
   }
}
