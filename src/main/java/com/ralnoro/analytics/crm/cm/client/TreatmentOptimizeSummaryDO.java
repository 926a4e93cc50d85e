/*
 * Holds one treatment's optimization settings (mandatory and exclusion flags, offer-count and
 * budget bounds, unit cost and usage, score variables) plus its recipient counts, and converts
 * settings to and from TreatmentOptimizationSettingsVO. The three flags are kept as ints and
 * mapped to booleans only inside the two conversion methods. isEqual compares only the settings
 * fields, not identity, names or counts. The getKey overloads build one "id|copyNumber" string, so
 * a summary, a settings VO and a TreatmentDO for the same treatment copy produce matching keys.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data object representation of the Treatment Optimization Summary.
 *
 * <p>
 * This class holds the short summaries of treatment.
 * 
 */
public class TreatmentOptimizeSummaryDO extends BaseDO
{

    private static final long serialVersionUID = 1L;
  
   
    /** Instance variable holding the the Id of this Treatment */
    private String            _treatmentId;
    
    /** Instance variable holding the the Name of this Treatment */
    private String            _treatmentName;
    
    /** Instance variable holding the the Code of this Treatment */
    private String            _treatmentCode;

    /** Instance variable holding to the Treatment Description value of this Treatment. */
    private String            _treatmentDescription;

    /** Instance variable holding the before optimization recipient count */
    private Long            _initialCount;
    
    /** Instance variable holding the after optimization optimized recipient count */
    private Long            _optimizedCount;

    /** Instance variable holding the latest Input Table recipient count */
    private Long            _latestInputDataCount;
    
    /**
     * Flag stored as an int: updateFromVO writes only 1 or 0, and
     * toTreatmentOptimizationSettingsVO treats any nonzero value as true.
     */
    private int            _mandatoryForOptimization;
    private int            _mandatoryOptExcludeConstraints;
    private int            _mandatoryOptExcludeContactPolicy;

   
    /**
     * Package code and last-run date are not copied by either VO conversion and are not compared
     * in isEqual; toString is the only other method here that reads them.
     */
    private String            _packageCode;
    
    private Date _lastRunOn;
    
    /**
     * The offer-count bounds start at -1 from the constructor and are copied unchanged in both
     * conversion directions, with no range checks.
     */
    private int _minNumOffers;
    private int _maxNumOffers;
    
    /**
     * Budgets are compared by bit pattern in isEqual, not with ==.
     */
    private double _minBudget;
    private double _maxBudget;
    
    private double _unitCost;
    private double _unitUsage;
    
    
    /** Score variables of the treatment. */
    private List <VarRefDO> _scores;

    /** Copy number of the treatment that is optimized. */
    private int _copyNumber;
    
    /**
     * Default constructor for TreatmentOptimizeSummaryDO.
     */
    public TreatmentOptimizeSummaryDO ()
    {
    
        // Starting with an empty list keeps getScores non-null until a caller passes null to
        // setScores.
        _scores = new ArrayList<VarRefDO> ();
        _mandatoryForOptimization=0;
        _mandatoryOptExcludeConstraints=0;
        _mandatoryOptExcludeContactPolicy=0;
        // Offer bounds, budgets and unit cost all default to -1, while unit usage defaults to 1.
        _minNumOffers=-1;
        _maxNumOffers=-1;
        _minBudget=-1;
        _maxBudget=-1;
        _unitCost=-1;
        _unitUsage=1;
        
        // With copy number 1, getDisplayCode returns the bare treatment code.
        _copyNumber=1;
    }
    public String getTreatmentId()
    {
        return _treatmentId;
    }


    public void setTreatmentId(String _treatmentId)
    {
        this._treatmentId = _treatmentId;
    }


    public String getTreatmentName()
    {
        return _treatmentName;
    }


    public void setTreatmentName(String _treatmentName)
    {
        this._treatmentName = _treatmentName;
    }


    public String getTreatmentCode()
    {
        return _treatmentCode;
    }


    public void setTreatmentCode(String _treatmentCode)
    {
        this._treatmentCode = _treatmentCode;
    }


    public String getTreatmentDescription()
    {
        return _treatmentDescription;
    }


    public void setTreatmentDescription(String _treatmentDescription)
    {
        this._treatmentDescription = _treatmentDescription;
    }


    public Long getInitialCount()
    {
        return _initialCount;
    }


    public void setInitialCount(Long _initialCount)
    {
        this._initialCount = _initialCount;
    }


    public Long getOptimizedCount()
    {
        return _optimizedCount;
    }


    public void setOptimizedCount(Long _optimizedCount)
    {
        this._optimizedCount = _optimizedCount;
    }


    public Long getLatestInputDataCount()
    {
        return _latestInputDataCount;
    }


    public void setLatestInputDataCount(Long _latestInputDataCount)
    {
        this._latestInputDataCount = _latestInputDataCount;
    }


    public List<VarRefDO> getScores()
    {
        // Returns the stored list itself, so changes a caller makes to it change this object's
        // scores and what isEqual compares.
        return _scores;
    }


    public void setScores(List<VarRefDO> _scores)
    {
        // Stores the given reference without copying; null is accepted, and the conversion method
        // then produces an empty score list.
        this._scores = _scores;
    }


    public int getMandatoryForOptimization()
    {
        return _mandatoryForOptimization;
    }


    public void setMandatoryForOptimization(int mandatoryForOptimization)
    {
        this._mandatoryForOptimization = mandatoryForOptimization;
    }


    public int getMandatoryOptExcludeConstraints()
    {
        return _mandatoryOptExcludeConstraints;
    }


    public void setMandatoryOptExcludeConstraints(
            int mandatoryOptExcludeConstraints)
    {
        this._mandatoryOptExcludeConstraints = mandatoryOptExcludeConstraints;
    }


    public int getMandatoryOptExcludeContactPolicy()
    {
        return _mandatoryOptExcludeContactPolicy;
    }


    public void setMandatoryOptExcludeContactPolicy(
            int mandatoryOptExcludeContactPolicy)
    {
        this._mandatoryOptExcludeContactPolicy = mandatoryOptExcludeContactPolicy;
    }


    public String getPackageCode()
    {
        return _packageCode;
    }


    public void setPackageCode(String packageCode)
    {
        this._packageCode = packageCode;
    }


    public Date getLastRunOn()
    {
        return _lastRunOn;
    }


    public void setLastRunOn(Date lastRunOn)
    {
        this._lastRunOn = lastRunOn;
    }


    public int getMinNumOffers()
    {
        return _minNumOffers;
    }


    public void setMinNumOffers(int minNumOffers)
    {
        this._minNumOffers = minNumOffers;
    }


    public int getMaxNumOffers()
    {
        return _maxNumOffers;
    }


    public void setMaxNumOffers(int maxNumOffers)
    {
        this._maxNumOffers = maxNumOffers;
    }


    public double getMinBudget()
    {
        return _minBudget;
    }


    public void setMinBudget(double minBudget)
    {
        this._minBudget = minBudget;
    }


    public double getMaxBudget()
    {
        return _maxBudget;
    }


    public void setMaxBudget(double maxBudget)
    {
        this._maxBudget = maxBudget;
    }


    public double getUnitCost()
    {
        return _unitCost;
    }


    public void setUnitCost(double unitCost)
    {
        this._unitCost = unitCost;
    }


    public double getUnitUsage()
    {
        return _unitUsage;
    }


    public void setUnitUsage(double unitUsage)
    {
        this._unitUsage = unitUsage;
    }
    
    /**
     * Return the copy number of the treatment
     * 
     * @return Copy number of the treatment
     */
    public int getCopyNumber()
    {
        return _copyNumber;
    }


    /**
     * Sets the copy number of the Treatment
     * 
     * @param copyNumber Copy number of the Treatment
     */
    public void setCopyNumber(int copyNumber)
    {
        _copyNumber = copyNumber;
    }
    
    /**
     * Returns the Treatment code, followed by the copy number in parentheses when it is greater than one.
     * 
     * @return Display code of the Treatment
     */
    public String getDisplayCode()
    {
        // Only copy numbers above 1 get a suffix. For example, code "T1" with copy 3 gives
        // "T1(3)", while copy 1, 0 or a negative number gives "T1". A null code with copy 3 yields
        // "null(3)" through string concatenation.
        String displayCode = getCopyNumber() > 1 ? getTreatmentCode() + "(" + getCopyNumber() + ")" : getTreatmentCode();
        
        return displayCode;
    }
    
    /**
     * Updates this object from the given TreatmentOptimizationSettingsVO.
     * 
     * @param trtOptSettingVO The settings to copy from
     */ 
    public void updateFromVO (TreatmentOptimizationSettingsVO trtOptSettingVO)
    {
        
        // The VO's id and copyNumber are not read here, so getKey on this object returns the same
        // value before and after the update.
        setTreatmentCode( trtOptSettingVO.code);
        setTreatmentName( trtOptSettingVO.name);
        // Each boolean setting becomes 1 when true and 0 otherwise, which is the form isEqual
        // compares.
        setMandatoryForOptimization( trtOptSettingVO.mandatory==true?1:0);
        
        setMandatoryOptExcludeConstraints( trtOptSettingVO.excludeContraints==true?1:0);
        setMandatoryOptExcludeContactPolicy( trtOptSettingVO.excludeContactPolicies==true?1:0);
        setMaxBudget(trtOptSettingVO.maxBudget);
        setMinBudget(trtOptSettingVO.minBudget);
        setMaxNumOffers(trtOptSettingVO.maxNumOffers);
        setMinNumOffers(trtOptSettingVO.minNumOffers);
        setUnitCost(trtOptSettingVO.unitCost);
        setUnitUsage(trtOptSettingVO.unitUsage);
        
        // A fresh list is always built, so a VO with null scores leaves this object with an empty
        // list, not null.
        List <VarRefDO> newScoreVars = new ArrayList <VarRefDO> ();
        
        if( trtOptSettingVO.scores!=null)
        {
        for (VarInfoBriefVO varBriefVO : trtOptSettingVO.scores)
        {
            
            if( varBriefVO!=null)
            {
                VarRefDO varRef = new VarRefDO (varBriefVO);
                
                newScoreVars.add( varRef );
            }
            else
            {
                // Null entries are kept as null so each score stays at the same index as in the
                // VO.
                newScoreVars.add(null);
            }
       
        }
        }
       
        
        // The new list replaces the old one, so earlier references obtained through getScores no
        // longer reflect this object.
        setScores( newScoreVars );
        
    }

    

    /**
     * Convert this object to a TreatmentOptimizationSettingsVO 
     * 
     * @return The settings VO object 
     */ 
    public TreatmentOptimizationSettingsVO toTreatmentOptimizationSettingsVO ()
    {

        TreatmentOptimizationSettingsVO trtOptSettingVO = new TreatmentOptimizationSettingsVO();
        
        trtOptSettingVO.code = this.getTreatmentCode();
        // Unlike updateFromVO, this direction also writes the id and copy number, so the static
        // getKey on the result matches this object's getKey.
        trtOptSettingVO.id=this.getTreatmentId();
        trtOptSettingVO.copyNumber=this.getCopyNumber();
        trtOptSettingVO.name=this.getTreatmentName();
        
        trtOptSettingVO.maxBudget=this.getMaxBudget();
        trtOptSettingVO.maxNumOffers=this.getMaxNumOffers();
        trtOptSettingVO.minBudget=this.getMinBudget();
        trtOptSettingVO.minNumOffers=this.getMinNumOffers();
        trtOptSettingVO.unitCost=this.getUnitCost();
        trtOptSettingVO.unitUsage = this.getUnitUsage();
        
        
        // Any nonzero int maps to true; for example, a stored 2 becomes true, and a later
        // updateFromVO turns it back into 1.
        trtOptSettingVO.mandatory=this.getMandatoryForOptimization()==0?false:true;
        trtOptSettingVO.excludeContraints=this.getMandatoryOptExcludeConstraints()==0?false:true;
        trtOptSettingVO.excludeContactPolicies=this.getMandatoryOptExcludeContactPolicy()==0?false:true;
        
        // The result list is always non-null: null scores here become an empty list, and null
        // elements stay null at their positions.
        List<VarInfoBriefVO> varBriefVOs = new ArrayList<VarInfoBriefVO>();
        List<VarRefDO> varRefDOs =  getScores();
        
        if( varRefDOs!=null)
        {
            for (VarRefDO varRef : varRefDOs)
            {
               if( varRef!=null)
               {
                VarInfoBriefVO varRefVO = varRef.toVarInfoBriefVO();
                varBriefVOs.add(varRefVO);
               }
                else
                {
                    varBriefVOs.add(null);
                }
            }
        }
        
        trtOptSettingVO.scores=varBriefVOs;
                
        return trtOptSettingVO;
    }

        
    /**
     * Output begins and ends with a newline, so several summaries concatenated in a log appear one
     * per line.
     */
    public String toString() 
    {
        StringBuilder builder = new StringBuilder();
        
        builder.append("\nTreatmentOptimizeSummaryDO [_treatmentId=");
        builder.append(_treatmentId);
        builder.append(", _treatmentName=");
        builder.append(_treatmentName);
        builder.append(", _treatmentCode=");
        builder.append(_treatmentCode);
        builder.append(", _copyNumber=");
        builder.append(_copyNumber);
        builder.append(", _treatmentDescription=");
        builder.append(_treatmentDescription);
        builder.append(", _initialCount=");
        builder.append(_initialCount);
        builder.append(", _optimizedCount=");
        builder.append(_optimizedCount);
        builder.append(", _latestInputDataCount=");
        builder.append(_latestInputDataCount);
        builder.append(", _mandatoryForOptimization=");
        builder.append(_mandatoryForOptimization);
        builder.append(", _mandatoryOptExcludeConstraints=");
        builder.append(_mandatoryOptExcludeConstraints);
        builder.append(", _mandatoryOptExcludeContactPolicy=");
        builder.append(_mandatoryOptExcludeContactPolicy);
        builder.append(", _packageCode=");
        builder.append(_packageCode);
        builder.append(", _lastRunOn=");
        builder.append(_lastRunOn);
        builder.append(", _minNumOffers=");
        builder.append(_minNumOffers);
        builder.append(", _maxNumOffers=");
        builder.append(_maxNumOffers);
        builder.append(", _minBudget=");
        builder.append(_minBudget);
        builder.append(", _maxBudget=");
        builder.append(_maxBudget);
        builder.append(", _unitCost=");
        builder.append(_unitCost);
        builder.append(", _unitUsage=");
        builder.append(_unitUsage);
        builder.append(", _scores=");
        builder.append(_scores);
        builder.append("]\n");
        
        return builder.toString();
    }

    /**
     * Returns true if this object and given Treatment object have equal optimization settings.
     * @param trtOptSummaryDO is TreatmentOptimizeSummaryDO 
     *
     * @return boolean indicating if objects are the same 
     */    
    public boolean isEqual(TreatmentOptimizeSummaryDO trtOptSummaryDO) {
        // The argument must not be null, because the first comparison dereferences it. Id, name,
        // code, description, counts, package code, last-run date and copy number are ignored, so
        // two different treatment copies with the same settings compare equal.
        TreatmentOptimizeSummaryDO other = trtOptSummaryDO;
        
        if (_mandatoryForOptimization != other._mandatoryForOptimization)
            return false;
        if (_mandatoryOptExcludeConstraints != other._mandatoryOptExcludeConstraints)
            return false;
        if (_mandatoryOptExcludeContactPolicy != other._mandatoryOptExcludeContactPolicy)
            return false;
        // Comparing doubleToLongBits values makes NaN equal to NaN but treats 0.0 and -0.0 as
        // different, unlike the == operator.
        if (Double.doubleToLongBits(_maxBudget) != Double
                .doubleToLongBits(other._maxBudget))
            return false;
        if (_maxNumOffers != other._maxNumOffers)
            return false;
        if (Double.doubleToLongBits(_minBudget) != Double
                .doubleToLongBits(other._minBudget))
            return false;
        if (_minNumOffers != other._minNumOffers)
            return false;     
        // Two null score lists are equal. Otherwise List.equals is used, which depends on element
        // order and on VarRefDO equality, with null elements matching only other nulls.
        if (_scores == null) {
            if (other._scores != null)
                return false;
        } else if (!_scores.equals(other._scores))
            return false;
        // The unit usage default of 1 and the unit cost default of -1 mean two freshly constructed
        // objects compare equal.
        if (Double.doubleToLongBits(_unitCost) != Double
                .doubleToLongBits(other._unitCost))
            return false;
        if (Double.doubleToLongBits(_unitUsage) != Double
                .doubleToLongBits(other._unitUsage))
            return false;
        
        return true;
    }
    
     /*
      * Clear the optimized count on the data object
      */
    public void clearOptimization()
    {
        // The optimized count is cleared to the sentinel -1, not null, so callers checking for
        // null will still see a value after clearing.
        this.setOptimizedCount( -1L);
    }

    public String getKey()
    {       
        // With id "abc" and copy 2 this gives "abc|2"; a null id gives "null|2" through string
        // concatenation.
        String key = this.getTreatmentId()+"|"+this.getCopyNumber();
        
        return key;
    }
    
    
    /**
     * Uses the same "id|copyNumber" format as the instance method, so a VO built by
     * toTreatmentOptimizationSettingsVO yields this object's key.
     */
    public static String getKey( TreatmentOptimizationSettingsVO trtOptSettingsVO)
    {       
        String key = trtOptSettingsVO.id +"|"+trtOptSettingsVO.copyNumber;
        
        return key;
    }
    
    /**
     * Same format again, so a TreatmentDO and its optimization summary can be matched in a map by
     * this key.
     */
    public static String getKey( TreatmentDO treatmentDO)
    {       
        String key = treatmentDO.getId()+"|"+treatmentDO.getCopyNumber();
        
        return key;
    }
}
