/*
 * Holds the settings of one optimization run: a product, up to five score variable references, and
 * outbound and inbound team, channel and unit-usage values, together with the run's results. The
 * optimized member table has no field of its own here. It is read from and written to the first
 * cell of the OptimizationResultDO cell list, and hasOptimizedData checks that same list. The
 * static name lists are appended to the lists returned by BaseDO, which decides which properties
 * are skipped when persisting and which appear in the concise form.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.MemberTableDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizeDO extends BaseDO {

   private static final long serialVersionUID = 2L;

   /**
    * Starts at -1 until a count is set. setOptimizedMemberTableDO copies the value at call time
    * into the new cell, so calling it before setOptimizedCount stores a count of -1.
    */
   private long _optimizedCount = -1;
   private String _product = "";

   private VarRefDO _score1;
   private VarRefDO _score2;
   private VarRefDO _score3;
   private VarRefDO _score4;
   private VarRefDO _score5;

   private String _outboundTeam = "";
   /**
    * -1 marks a usage that has not been set; the inbound value uses the same default.
    */
   private double _outboundUnitUsage = -1;

   private String _inboundChannel = "";
   private String _inboundTeam = "";
   private double _inboundUnitUsage = -1;

   private String _optimizedMemberTable = null;
   private MemberTableDO _optimizedMemberTableDO = null;

   private List _scores = new ArrayList();


   private OptimizationResultDO _optimizedResults;
   /**
    * Stays null until getCellScores creates it on first use.
    */
   private Map<String, List<VarRefDO>> _cellScores = null;

   /**
    * These names match the member-table accessors, so that derived view of the results is not
    * persisted as a separate property.
    */
   private static List<String> fieldsToNotPersist = Arrays.asList( new String[]{
         "optimizedMemberTable",
         "optimizedMemberTableDO"});

   /**
    * Adds this class's names after the inherited ones in whatever list the base class hands back.
    */
   public List<String> getFieldsToNotPersist()
   {
      List<String> list = super.getFieldsToNotPersist();
      list.addAll(fieldsToNotPersist);
      return list;
   }
   
   
   /**
    * Includes optimizedMemberTableDO, so the concise form carries the first cell's table but not
    * the full results or the score lists.
    */
   private static List<String> fieldsInConciseDO = Arrays.asList( new String[]{
         "optimizedCount",
         "product",
         "score1",
         "score2",
         "score3",
         "score4",
         "score5",
         "outboundTeam",
         "outboundUnitUsage",
         "inboundChannel",
         "inboundTeam",
         "inboundUnitUsage",
         "optimizedMemberTableDO"});

   public List<String> getFieldsInConciseDO()
   {
      List<String> list = super.getFieldsInConciseDO();
      list.addAll(fieldsInConciseDO);
      return list;
   }

   public OptimizeDO()
   {
      super();

   }

   public long getOptimizedCount()
   {
      return _optimizedCount;
   }
   public void setOptimizedCount (long optimizedCount)
   {
      _optimizedCount = optimizedCount;
   }

   public String getProduct()
   {
      return _product;
   }
   public void setProduct (String product)
   {
      _product = product;
   }

   public VarRefDO getScore1()
   {
      return _score1;
   }
   public void setScore1 (VarRefDO score1)
   {
      _score1 = score1;
   }

   public VarRefDO getScore2()
   {
      return _score2;
   }
   public void setScore2 (VarRefDO score2)
   {
      _score2 = score2;
   }

   public VarRefDO getScore3()
   {
      return _score3;
   }
   public void setScore3 (VarRefDO score3)
   {
      _score3 = score3;
   }

   public VarRefDO getScore4()
   {
      return _score4;
   }
   public void setScore4 (VarRefDO score4)
   {
      _score4 = score4;
   }

   public VarRefDO getScore5()
   {
      return _score5;
   }
   public void setScore5 (VarRefDO score5)
   {
      _score5 = score5;
   }

   public String getOutboundTeam()
   {
      return _outboundTeam;
   }
   public void setOutboundTeam (String outboundTeam)
   {
      _outboundTeam = outboundTeam;
   }

   public double getOutboundUnitUsage()
   {
      return _outboundUnitUsage;
   }
   public void setOutboundUnitUsage (double outboundUnitUsage)
   {
      // Runs before the assignment so the publish check sees the old value; the arguments are
      // passed new value first, then old.
      checkFieldPublish("change publish state", outboundUnitUsage, _outboundUnitUsage);
      _outboundUnitUsage = outboundUnitUsage;
   }

   public String getInboundChannel ()
   {
      return _inboundChannel;
   }
   public void setInboundChannel (String inboundChannel)
   {
      _inboundChannel = inboundChannel;
   }

   public String getInboundTeam()
   {
      return _inboundTeam;
   }
   public void setInboundTeam (String inboundTeam)
   {
      _inboundTeam = inboundTeam;
   }

   public double getInboundUnitUsage()
   {
      return _inboundUnitUsage;
   }
   public void setInboundUnitUsage (double inboundUnitUsage)
   {
      _inboundUnitUsage = inboundUnitUsage;
   }

   /**
    * A result whose cell list is missing or empty counts as no data, the same cases in which
    * getOptimizedMemberTableDO returns null.
    */
   public boolean hasOptimizedData()
   {
      return (getOptimizedResults() != null &&
            getOptimizedResults().getCellList() != null &&
            getOptimizedResults().getCellList().size() >= 1);
   }

   public String getOptimizedMemberTable()
   {
      return _optimizedMemberTable;
   }

   /**
    * Returns the member table of the first cell only. It returns null when there are no results,
    * no cell list or an empty list, and also when the first element is not an OptimizedCellDO,
    * because the ClassCastException is caught.
    */
   public MemberTableDO getOptimizedMemberTableDO()
   {
      OptimizationResultDO result = getOptimizedResults();
      if (result == null)
      {
         return null;
      }


      List cells = result.getCellList();
      if (cells == null || cells.size() < 1)
      {
         return null;
      }

      MemberTableDO rv = null;
      try
      {
         // the member table is held by the first optimized cell
         rv = ((OptimizedCellDO) cells.get(0)).getMemberTable();
      }
      catch (ClassCastException ce)
      {
         //no op
      }
      return rv;
   }

   /**
    * Creates the results and the cell list if either is missing, then appends a new cell. Because
    * it appends instead of replacing, a second call leaves the getter still returning the table
    * from the first call.
    */
   public void setOptimizedMemberTableDO(MemberTableDO optimizedMemberTableDO)
   {
      OptimizationResultDO result = getOptimizedResults();
      if (result == null)
      {
         result = new OptimizationResultDO();
         setOptimizedResults(result);
      }

      List<OptimizedCellDO> cells = result.getCellList();
      if (cells == null)
      {
         cells = new ArrayList<OptimizedCellDO>();
         result.setCellList(cells);
      }

      // Passing false for holdout makes the constructor put the table and count into the regular
      // pair, which is the one getMemberTable reads. With an optimized count of 500, the cell
      // holds count 500 and no codes.
      cells.add(new OptimizedCellDO (null, null, null, false, optimizedMemberTableDO, new Long(getOptimizedCount())) );
   }

   public OptimizationResultDO getOptimizedResults()
   {
      return _optimizedResults;
   }

   public void setOptimizedResults(OptimizationResultDO optimizedResults)
   {
      _optimizedResults = optimizedResults;
   }


   public List getScores()
   {
      return _scores;
   }

   public void setScores (List scores)
   {
      _scores = scores;
   }

   /**
    * An ArrayList argument selects this overload at compile time; both overloads keep the caller's
    * list reference.
    */
   public void setScores (ArrayList scores)
   {
      _scores = scores;
   }

   /**
    * Creates an empty HashMap lazily, so callers never get null and later calls return the same
    * map. Setting null makes the next call create a fresh map.
    */
   public Map<String, List<VarRefDO>> getCellScores()
   {
      if (_cellScores == null)
         _cellScores = new HashMap<String, List<VarRefDO>>();
      return _cellScores;
   }

   public void setCellScores (Map cellScores)
   {
      _cellScores = cellScores;
   }

}
