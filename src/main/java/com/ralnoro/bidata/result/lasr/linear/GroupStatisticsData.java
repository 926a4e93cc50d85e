/*
 * Holds the fit and ANOVA statistics of one model group as an immutable record, together with the
 * group's key, its grouping values and lists of p-value and estimate data. Each of the four
 * constructors fills the statistics of one set of results and sets every other statistic to null,
 * so most getters can return null. compareTo orders records by the statistic named in
 * sortStatistic through the inherited compareDouble, which puts the largest value first and null
 * or NaN last, and breaks ties by walking groupValues. equals and hashCode cover every field,
 * including both lists and sortStatistic.
 */
package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.result.multiResult.SortValue;

import java.util.List;

public class GroupStatisticsData extends ComparableData implements Comparable<GroupStatisticsData>
{
   /**
    * Identifies the group; it takes part in equals, hashCode and toString but never in compareTo.
    */
   private final String groupKey;
   
   /**
    * Values that define the group; compareTo falls back to them, element by element, when the
    * chosen statistic ties. Stored exactly as passed, without a copy.
    */
   private final List<SortValue> groupValues;
   
   /**
    * Compared only in equals and hashCode; compareTo ignores it.
    */
   private final int groupingIndex;
   
   // ANOVA results.
   
   private final Double countUsed;
   
   /**
    * mse, rootMse, fValue and probF are set only by the first constructor and are null in every
    * other case.
    */
   private final Double mse;
   
   private final Double rootMse;
   
   private final Double fValue;
   
   private final Double probF;
   
   // Fit statistics.
   
   private final Double rSquare;
   
   /**
    * Only the first constructor fills this; rSquare is filled by the first and second.
    */
   private final Double adjustedRSquare;
   
   private final Double aic;
   
   private final Double aicc;
   
   private final Double sbc;
   
   /**
    * ase, aseValidate and aseTest are set by the first and third constructors and are null for the
    * second and fourth.
    */
   private final Double ase;
   
   private final Double aseValidate;
   
   private final Double aseTest;
   
   /**
    * Set by the second and third constructors; compareTo reaches it through the neg2LogLikelihood
    * constant.
    */
   private final Double minus2LogLikelihood;
   
   /**
    * Filled by the second, third and fourth constructors; null for records from the first.
    */
   private final Double bic;
   
   /**
    * Set only by the second constructor.
    */
   private final Double maxRescaledRSquare;
   
   private final Double misclassification;
   
   private final Double misclassificationValidate;
   
   private final Double misclassificationTest;
   
   private final Double gcv;
   
   private final Double gacv;
   
   private final Double ubre;
   
   /**
    * Held by reference from the constructor and returned as is by its getter, so a caller that
    * changes the list also changes this record's equals and hashCode results.
    */
   private final List<PValueData> pValueDataList;
   
   /**
    * Follows the same sharing rule as pValueDataList.
    */
   private final List<EstimateData> estimateDataList;
   
   /**
    * Chooses which statistic compareTo ranks by. Only the receiver's value is read, never the
    * other record's, and null means ordering by group values alone.
    */
   private final EnumFitModelStatistic sortStatistic;

   /**
    * Fills the ANOVA values, rSquare, adjustedRSquare, aic, aicc, sbc and the three ASE values.
    * bic, minus2LogLikelihood, the misclassification rates, maxRescaledRSquare, gcv, gacv and ubre
    * stay null.
    */
   public GroupStatisticsData(
      final String groupKey,
      final List<SortValue> groupValues,
      final int groupingIndex,
      final Double countUsed,
      final Double mse,
      final Double rootMse,
      final Double fValue,
      final Double probF,
      final Double rSquare,
      final Double adjustedRSquare,
      final Double aic,
      final Double aicc,
      final Double sbc,
      final Double ase,
      final Double aseValidate,
      final Double aseTest,
      final List<PValueData> pValueDataList,
      final List<EstimateData> estimateDataList,
      final EnumFitModelStatistic sortStatistic)
   {
      super();
      this.groupKey = groupKey;
      this.groupValues = groupValues;
      this.groupingIndex = groupingIndex;
      this.countUsed = countUsed;
      this.mse = mse;
      this.rootMse = rootMse;
      this.fValue = fValue;
      this.probF = probF;
      this.rSquare = rSquare;
      this.adjustedRSquare = adjustedRSquare;
      this.aic = aic;
      this.aicc = aicc;
      this.sbc = sbc;
      this.ase = ase;
      this.aseValidate = aseValidate;
      this.aseTest = aseTest;
      this.pValueDataList = pValueDataList;
      this.estimateDataList = estimateDataList;
      this.sortStatistic = sortStatistic;
      // Statistics not supplied by this constructor.
      minus2LogLikelihood = null;
      bic = null;
      maxRescaledRSquare = null;
      misclassification = null;
      misclassificationValidate = null;
      misclassificationTest = null;
      gcv = null;
      gacv = null;
      ubre = null;
   }
   
  
   /**
    * Fills rSquare, aic, aicc, bic, the three misclassification rates, minus2LogLikelihood and
    * maxRescaledRSquare, and leaves the ANOVA values, adjustedRSquare, sbc, the ASE values, gcv,
    * gacv and ubre null. The parameter order differs from the field order, so callers must pass
    * values in the order declared here.
    */
   public GroupStatisticsData(
      final String groupKey,
      final List<SortValue> groupValues,
      final int groupingIndex,
      final Double countUsed,
      final Double rSquare,
      final Double aic,
      final Double aicc,
      final Double bic,
      final Double misclassification,
      final Double misclassificationValidate,
      final Double misclassificationTest,
      final Double minus2LogLikelihood,
      final Double maxRescaledRSquare,
      final List<PValueData> pValueDataList,
      final List<EstimateData> estimateDataList,
      final EnumFitModelStatistic sortStatistic)
   {
      super();
      this.groupKey = groupKey;
      this.groupValues = groupValues;
      this.groupingIndex = groupingIndex;
      this.countUsed = countUsed;
      this.aic = aic;
      this.aicc = aicc;
      this.rSquare = rSquare;
      this.minus2LogLikelihood = minus2LogLikelihood;
      this.bic = bic;
      this.maxRescaledRSquare= maxRescaledRSquare;
      this.misclassification = misclassification;
      this.misclassificationValidate = misclassificationValidate;
      this.misclassificationTest = misclassificationTest;
      this.pValueDataList = pValueDataList;
      this.estimateDataList = estimateDataList;
      this.sortStatistic = sortStatistic;
      // Statistics not supplied by this constructor.
      mse = null;
      rootMse= null;
      fValue = null;
      probF = null;
      adjustedRSquare= null;
      sbc = null;
      ase = null;
      aseValidate = null;
      aseTest = null;
      gcv = null;
      gacv = null;
      ubre = null;
   }


   /**
    * Fills aic, aicc, bic, the three ASE values and minus2LogLikelihood. Its 14 parameters keep it
    * apart from the 13-parameter gcv overload, although both begin with the same types.
    */
   public GroupStatisticsData(String groupKey,
                               List<SortValue> groupValues,
                               int groupingIndex,
                               Double countUsed,
                               Double aic,
                               Double aicc,
                               Double bic,
                               Double ase,
                               Double aseValidate,
                               Double aseTest,
                               Double minus2LogLikelihood,
                               List<PValueData> pValueDataList,
                               List<EstimateData> estimateDataList,
                               EnumFitModelStatistic sortStatistic) {
      super();
      this.groupKey = groupKey;
      this.groupValues = groupValues;
      this.groupingIndex = groupingIndex;
      this.countUsed = countUsed;
      this.aic = aic;
      this.aicc = aicc;
      this.minus2LogLikelihood = minus2LogLikelihood;
      this.bic = bic;
      this.ase = ase;
      this.aseValidate = aseValidate;
      this.aseTest = aseTest;
      this.pValueDataList = pValueDataList;
      this.estimateDataList = estimateDataList;
      this.sortStatistic = sortStatistic;
      // Statistics not supplied by this constructor.
      rSquare = null;
      maxRescaledRSquare= null;
      mse = null;
      rootMse= null;
      fValue = null;
      probF = null;
      adjustedRSquare= null;
      sbc = null;
      misclassification = null;
      misclassificationValidate = null;
      misclassificationTest = null;
      gcv = null;
      gacv = null;
      ubre = null;
  }
   
  /**
   * Fills aic, aicc, bic, gcv, gacv and ubre and leaves every other statistic null; it is the only
   * constructor that sets the last three.
   */
  public GroupStatisticsData(String groupKey,
                             List<SortValue> groupValues,
                             int groupingIndex,
                             Double countUsed,
                             Double aic,
                             Double aicc,
                             Double bic,
                             Double gcv,
                             Double gacv,
                             Double ubre,
                             List<PValueData> pValueDataList,
                             List<EstimateData> estimateDataList,
                             EnumFitModelStatistic sortStatistic) {
     super();
     this.groupKey = groupKey;
     this.groupValues = groupValues;
     this.groupingIndex = groupingIndex;
     this.countUsed = countUsed;
     this.aic = aic;
     this.aicc = aicc;
     this.bic = bic;
     this.gcv = gcv;
     this.gacv = gacv;
     this.ubre = ubre;
     this.pValueDataList = pValueDataList;
     this.estimateDataList = estimateDataList;
     this.sortStatistic = sortStatistic;
     // Statistics not supplied by this constructor.
     rSquare = null;
     maxRescaledRSquare= null;
     mse = null;
     rootMse= null;
     fValue = null;
     probF = null;
     adjustedRSquare= null;
     sbc = null;
     minus2LogLikelihood = null;
     ase = null;
     aseValidate = null;
     aseTest = null;
     misclassification = null;
     misclassificationValidate = null;
     misclassificationTest = null;
 }

   public String getGroupKey()
   {
      return groupKey;
   }

   /**
    * Returns the stored list itself, without a copy.
    */
   public List<SortValue> getGroupValues()
   {
      return groupValues;
   }

   public int getGroupingIndex() 
   {
      return groupingIndex;
   }

   public Double getCountUsed()
   {
      return countUsed;
   }

   public Double getMse()
   {
      return mse;
   }

   public Double getRootMse()
   {
      return rootMse;
   }

   public Double getFValue()
   {
      return fValue;
   }

   public Double getProbF()
   {
      return probF;
   }

   public Double getRSquare()
   {
      return rSquare;
   }

   public Double getAdjustedRSquare()
   {
      return adjustedRSquare;
   }

   /**
    * aic is one of three values, with aicc and countUsed, that every constructor fills.
    */
   public Double getAic()
   {
      return aic;
   }

   public Double getAicc()
   {
      return aicc;
   }

   /**
    * Non-null only for records built by the first constructor.
    */
   public Double getSbc()
   {
      return sbc;
   }

   public Double getAse()
   {
      return ase;
   }

   public Double getAseValidate()
   {
      return aseValidate;
   }

   /**
    * Filled by the first and third constructors, but compareTo has no case for it, so it never
    * decides ordering.
    */
   public Double getAseTest()
   {
      return aseTest;
   }

   public Double getMinus2LogLikelihood()
   {
      return minus2LogLikelihood;
   }

   public Double getBic()
   {
      return bic;
   }

   public Double getMaxRescaledRSquare()
   {
      return maxRescaledRSquare;
   }

   public Double getMisclassification()
   {
      return misclassification;
   }

   public Double getMisclassificationValidate()
   {
      return misclassificationValidate;
   }

   /**
    * Filled only by the second constructor, and compareTo has no case for it.
    */
   public Double getMisclassificationTest()
   {
      return misclassificationTest;
   }

   public List<PValueData> getPValueDataList()
   {
      return pValueDataList;
   }

   public List<EstimateData> getEstimateDataList()
   {
      return estimateDataList;
   }

   /**
    * gcv, gacv and ubre are non-null only for records built by the fourth constructor.
    */
   public Double getGcv()
   {
      return gcv;
   }

   public Double getGacv() {
      return gacv;
    }
  
    public Double getUbre() {
      return ubre;
    }
  

   /**
    * Ranks by one statistic through compareDouble, so larger values come first and a record
    * missing that statistic sorts after one that has it. For example, sorting on aic with 120.5
    * against 98.2 gives -1, so the 120.5 record comes first. When sortStatistic is null, names a
    * constant with no case here, or the two values tie, sortOnGroupValues decides the order.
    */
   @Override
   public int compareTo(
      final GroupStatisticsData other)
   {
      int retval = 0;
      // A switch on a null enum would throw NullPointerException, so a null sortStatistic skips
      // straight to the group-value tie-break.
      if (sortStatistic != null) {
         switch (sortStatistic) {
         case adjustedRSquare:
            retval = compareDouble(adjustedRSquare, other.adjustedRSquare);
            break;
         case aic:
            retval = compareDouble(aic, other.aic);
            break;
         case aicc:
            retval = compareDouble(aicc, other.aicc);
            break;
         case ase:
            retval = compareDouble(ase, other.ase);
            break;
         case fValue:
            retval = compareDouble(fValue, other.fValue);
            break;
         case mse:
            retval = compareDouble(mse, other.mse);
            break;
         case probF:
            retval = compareDouble(probF, other.probF);
            break;
         case rSquare:
            retval = compareDouble(rSquare, other.rSquare);
            break;
         case rootMse:
            retval = compareDouble(rootMse, other.rootMse);
            break;
         case sbc:
            retval = compareDouble(sbc, other.sbc);
            break;
         case bic:
            retval = compareDouble(bic, other.bic);
            break;
         // The neg2LogLikelihood constant maps to the minus2LogLikelihood field.
         case neg2LogLikelihood:
            retval = compareDouble(minus2LogLikelihood, other.minus2LogLikelihood);
            break;
         case maxRescaledRSquare:
            retval = compareDouble(maxRescaledRSquare, other.maxRescaledRSquare);
            break;
         case misclassification:
            retval = compareDouble(misclassification, other.misclassification);
            break;
         // The validate constants map to the aseValidate and misclassificationValidate fields.
         case validateAse:
            retval = compareDouble(aseValidate, other.aseValidate);
            break;
         case validateMisclassification:
            retval = compareDouble(misclassificationValidate, other.misclassificationValidate);
            break;
         case gcv:
            retval = compareDouble(gcv, other.gcv);
            break;
         case gacv:
            retval = compareDouble(gacv, other.gacv);  
            break;         
         case ubre:
            retval = compareDouble(ubre, other.ubre);  
            break;         
         // Any other constant leaves retval at 0, so the group values decide the order.
         default:
            break;
         }
      }
      // Tie-break so records with equal or absent statistics still get a definite order by their
      // group.
      if (retval == 0) {
         retval = sortOnGroupValues(other);
      }
      return retval;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      result =
         prime * result
            + ((adjustedRSquare == null) ? 0 : adjustedRSquare.hashCode());
      result = prime * result + ((aic == null) ? 0 : aic.hashCode());
      result = prime * result + ((aicc == null) ? 0 : aicc.hashCode());
      result = prime * result + ((ase == null) ? 0 : ase.hashCode());
      result = prime * result + ((aseTest == null) ? 0 : aseTest.hashCode());
      result =
         prime * result + ((aseValidate == null) ? 0 : aseValidate.hashCode());
      result = prime * result + ((bic == null) ? 0 : bic.hashCode());
      result =
         prime * result + ((countUsed == null) ? 0 : countUsed.hashCode());
      result =
         prime * result
            + ((estimateDataList == null) ? 0 : estimateDataList.hashCode());
      result = prime * result + ((fValue == null) ? 0 : fValue.hashCode());
      result = prime * result + ((gacv == null) ? 0 : gacv.hashCode());
      result = prime * result + ((gcv == null) ? 0 : gcv.hashCode());
      result =
         prime * result + ((groupKey == null) ? 0 : groupKey.hashCode());
      result =
         prime * result
            + ((groupValues == null) ? 0 : groupValues.hashCode());
      // The primitive index is added directly.
      result = prime * result + groupingIndex;
      result =
         prime
            * result
            + ((maxRescaledRSquare == null) ? 0 : maxRescaledRSquare.hashCode());
      result =
         prime * result
            + ((minus2LogLikelihood == null) ? 0 : minus2LogLikelihood
               .hashCode());
      result =
         prime
            * result
            + ((misclassification == null) ? 0 : misclassification.hashCode());
      result =
         prime
            * result
            + ((misclassificationTest == null) ? 0
               : misclassificationTest.hashCode());
      result =
         prime
            * result
            + ((misclassificationValidate == null) ? 0
               : misclassificationValidate.hashCode());
      result = prime * result + ((mse == null) ? 0 : mse.hashCode());
      result =
         prime * result
            + ((pValueDataList == null) ? 0 : pValueDataList.hashCode());
      result = prime * result + ((probF == null) ? 0 : probF.hashCode());
      result =
         prime * result + ((rSquare == null) ? 0 : rSquare.hashCode());
      result =
         prime * result + ((rootMse == null) ? 0 : rootMse.hashCode());
      result = prime * result + ((sbc == null) ? 0 : sbc.hashCode());
      // Enum hashCode is identity-based, so this term can differ between JVM runs but stays stable
      // within one.
      result =
         prime * result
            + ((sortStatistic == null) ? 0 : sortStatistic.hashCode());
      result = prime * result + ((ubre == null) ? 0 : ubre.hashCode());
      return result;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object obj)
   {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (getClass() != obj.getClass()) {
         return false;
      }
      GroupStatisticsData other = (GroupStatisticsData)obj;
      if (adjustedRSquare == null) {
         if (other.adjustedRSquare != null) {
            return false;
         }
      } else if (!adjustedRSquare.equals(other.adjustedRSquare)) {
         return false;
      }
      if (aic == null) {
         if (other.aic != null) {
            return false;
         }
      } else if (!aic.equals(other.aic)) {
         return false;
      }
      if (aicc == null) {
         if (other.aicc != null) {
            return false;
         }
      } else if (!aicc.equals(other.aicc)) {
         return false;
      }
      if (ase == null) {
         if (other.ase != null) {
            return false;
         }
      } else if (!ase.equals(other.ase)) {
         return false;
      }
      if (aseTest == null) {
         if (other.aseTest != null) {
            return false;
         }
      } else if (!aseTest.equals(other.aseTest)) {
         return false;
      }
      if (aseValidate == null) {
         if (other.aseValidate != null) {
            return false;
         }
      } else if (!aseValidate.equals(other.aseValidate)) {
         return false;
      }
      if (bic == null) {
         if (other.bic != null) {
            return false;
         }
      } else if (!bic.equals(other.bic)) {
         return false;
      }
      if (countUsed == null) {
         if (other.countUsed != null) {
            return false;
         }
      } else if (!countUsed.equals(other.countUsed)) {
         return false;
      }
      if (estimateDataList == null) {
         if (other.estimateDataList != null) {
            return false;
         }
      } else if (!estimateDataList.equals(other.estimateDataList)) {
         return false;
      }
      if (fValue == null) {
         if (other.fValue != null) {
            return false;
         }
      } else if (!fValue.equals(other.fValue)) {
         return false;
      }
      if (gacv == null) {
         if (other.gacv != null) {
            return false;
         }
      } else if (!gacv.equals(other.gacv)) {
         return false;
      }
      if (gcv == null) {
         if (other.gcv != null) {
            return false;
         }
      } else if (!gcv.equals(other.gcv)) {
         return false;
      }
      if (groupKey == null) {
         if (other.groupKey != null) {
            return false;
         }
      } else if (!groupKey.equals(other.groupKey)) {
         return false;
      }
      if (groupValues == null) {
         if (other.groupValues != null) {
            return false;
         }
      } else if (!groupValues.equals(other.groupValues)) {
         return false;
      }
      if (groupingIndex != other.groupingIndex) {
         return false;
      }
      if (maxRescaledRSquare == null) {
         if (other.maxRescaledRSquare != null) {
            return false;
         }
      } else if (!maxRescaledRSquare.equals(other.maxRescaledRSquare)) {
         return false;
      }
      if (minus2LogLikelihood == null) {
         if (other.minus2LogLikelihood != null) {
            return false;
         }
      } else if (!minus2LogLikelihood.equals(other.minus2LogLikelihood)) {
         return false;
      }
      if (misclassification == null) {
         if (other.misclassification != null) {
            return false;
         }
      } else if (!misclassification.equals(other.misclassification)) {
         return false;
      }
      if (misclassificationTest == null) {
         if (other.misclassificationTest != null) {
            return false;
         }
      } else if (!misclassificationTest
         .equals(other.misclassificationTest)) {
         return false;
      }
      if (misclassificationValidate == null) {
         if (other.misclassificationValidate != null) {
            return false;
         }
      } else if (!misclassificationValidate
         .equals(other.misclassificationValidate)) {
         return false;
      }
      if (mse == null) {
         if (other.mse != null) {
            return false;
         }
      } else if (!mse.equals(other.mse)) {
         return false;
      }
      if (pValueDataList == null) {
         if (other.pValueDataList != null) {
            return false;
         }
      } else if (!pValueDataList.equals(other.pValueDataList)) {
         return false;
      }
      if (probF == null) {
         if (other.probF != null) {
            return false;
         }
      } else if (!probF.equals(other.probF)) {
         return false;
      }
      if (rSquare == null) {
         if (other.rSquare != null) {
            return false;
         }
      } else if (!rSquare.equals(other.rSquare)) {
         return false;
      }
      if (rootMse == null) {
         if (other.rootMse != null) {
            return false;
         }
      } else if (!rootMse.equals(other.rootMse)) {
         return false;
      }
      if (sbc == null) {
         if (other.sbc != null) {
            return false;
         }
      } else if (!sbc.equals(other.sbc)) {
         return false;
      }
      // Enum constants are singletons, so comparing references is enough.
      if (sortStatistic != other.sortStatistic) {
         return false;
      }
      if (ubre == null) {
         if (other.ubre != null) {
            return false;
         }
      } else if (!ubre.equals(other.ubre)) {
         return false;
      }
      return true;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("GroupStatisticsData [groupKey=");
      builder.append(groupKey);
      builder.append(", groupValues=");
      builder.append(groupValues);
      builder.append(", groupingIndex=");
      builder.append(groupingIndex);
      builder.append(", countUsed=");
      builder.append(countUsed);
      builder.append(", mse=");
      builder.append(mse);
      builder.append(", rootMse=");
      builder.append(rootMse);
      builder.append(", fValue=");
      builder.append(fValue);
      builder.append(", probF=");
      builder.append(probF);
      builder.append(", rSquare=");
      builder.append(rSquare);
      builder.append(", adjustedRSquare=");
      builder.append(adjustedRSquare);
      builder.append(", aic=");
      builder.append(aic);
      builder.append(", aicc=");
      builder.append(aicc);
      builder.append(", sbc=");
      builder.append(sbc);
      builder.append(", ase=");
      builder.append(ase);
      builder.append(", aseValidate=");
      builder.append(aseValidate);
      builder.append(", aseTest=");
      builder.append(aseTest);
      builder.append(", minus2LogLikelihood=");
      builder.append(minus2LogLikelihood);
      builder.append(", bic=");
      builder.append(bic);
      builder.append(", maxRescaledRSquare=");
      builder.append(maxRescaledRSquare);
      builder.append(", misclassification=");
      builder.append(misclassification);
      builder.append(", misclassificationValidate=");
      builder.append(misclassificationValidate);
      builder.append(", misclassificationTest=");
      builder.append(misclassificationTest);
      builder.append(", gcv=");
      builder.append(gcv);
      builder.append(", gacv=");
      builder.append(gacv);
      builder.append(", ubre=");
      builder.append(ubre);
      builder.append(", pValueDataList=");
      builder.append(pValueDataList);
      builder.append(", estimateDataList=");
      builder.append(estimateDataList);
      builder.append(", sortStatistic=");
      builder.append(sortStatistic);
      builder.append(", [super: ");
      builder.append(super.toString());
      builder.append("]]");
      return builder.toString();
   }
   
   /**
    * Works like the parent's compareList but over the SortValue elements: a null list sorts first,
    * then elements are compared in pairs through compareObject until one pair differs.
    */
   private int sortOnGroupValues(
      final GroupStatisticsData other)
   {
      final int retval;
      // A record without group values sorts before one that has them, and two records without them
      // tie at 0.
      if (groupValues == null) {
         if (other.groupValues == null) {
            retval = 0;
         } else {
            retval = -1;
         }
      } else {
         if (other.groupValues == null) {
            retval = 1;
         } else {
            // Sizes are read once, and only the first minSize positions are compared in pairs.
            int size = groupValues.size();
            int oSize = other.groupValues.size();
            final int minSize = Math.min(size, oSize);            
            int compareVal = 0;
            // Compare the group values in turn, starting with the first.
            for (int i = 0; i < minSize && compareVal == 0; i++) {
               final Object o = groupValues.get(i);
               final Object oo = other.groupValues.get(i);
               // compareObject puts a null element first and uses compareTo when both elements are
               // Comparable, falling back to their toString() text otherwise.
               final int tmpCompareVal = compareObject(o, oo);
               compareVal = tmpCompareVal;
            }
            // For example, group values [A, B] against [A, B, C] tie on the first two, so
            // Integer.compare(2, 3) gives -1 and the shorter list sorts first.
            if (compareVal == 0) {
               // All the "minimum" elements are the same; the shorter
               // list sorts first.
               compareVal = Integer.compare(size, oSize);
               size = minSize;
            }
            retval = compareVal;
         }
      }
      return retval;
   }
}
