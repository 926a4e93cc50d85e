package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Package with a base surrogate key and per-occurrence keys; the no-treatment package is the only
 * one that may take key 0.
 */
public class PackageDO extends BaseDO implements SurrogateKey, OccurrenceBasedPublishState
{
   private static final long serialVersionUID = 4L;

   private Long _surrogateKeyNbr;

   private String _packageCode;
   
   /**
    * Maps an occurrence ID to its surrogate key; may become null after clearAllOccurrenceSKs, so
    * every access checks for null.
    */
   private HashMap<Integer, Long> _pkgOccurrenceSKs = new HashMap<Integer, Long>();

   private boolean _execPublished = false;
   
   /**
    * Per-thread flag, so forcing a publish on one thread does not change getPublishState on other
    * threads.
    */
   private static final ThreadLocal<Boolean> _threadForcePublishForExecution = new ThreadLocal<Boolean>() {
       @Override protected Boolean initialValue() {
           return Boolean.valueOf(false);
       }
   };

   /**
    * Each mandatory flag holds only 0 or 1; the setters turn any non-zero value into 1.
    */
   private int _mandatoryForOptimization = 0; //take the default as 0, ("false")
   private int _mandatoryOptExcludeConstraints = 0;
   private int _mandatoryOptExcludeContactPolicy = 0;
   /**
    * -1 marks a priority not yet set.
    */
   private int _optimizationPriority = -1;
                         
   private static List<String> fieldsInConciseDO = Arrays.asList( new String[]{
      "packageCode"});

   public List<String> getFieldsInConciseDO()
   {
 	   
      List<String> list = super.getFieldsInConciseDO();
      list.addAll(fieldsInConciseDO);
      return list; 
   }
   
   
   private static List<String> fieldsAvailableForExport = Arrays.asList( new String[]{
         "packageCode",
         "optimizationPriority"});
   
   public static List<String> getFieldsAvailableForExport()
   {
      
      // A copy is returned so callers cannot change the shared static list.
      return new ArrayList<String> (fieldsAvailableForExport);
   }
   
   private static List<String> fieldsToPublish = Arrays.asList( new String[]{
         "packageCode"});
   
   public static List<String> getFieldsToPublish()
   {
      
      return new ArrayList<String> (fieldsToPublish);
   }
   
   private static List<String> fieldsToNotPersist = Arrays.asList( new String[]{
         "forcePublishForExecution"});
   
   public List<String> getFieldsToNotPersist()
   {
      List<String> list = super.getFieldsToNotPersist();
      list.addAll(fieldsToNotPersist);
      return list;
   }
   
   
   
   public static String NO_TREATMENTCODE = "Generic-NOTREATMENT";
   public static Long NO_TREATMENTSK = new Long (0L); 
   
   public PackageDO()
   {
      super();
      initializePublishStateHashMap();
   }
   
   public PackageDO(String packageCode)
   {
      super();
      _packageCode = packageCode;
      initializePublishStateHashMap();
   }

   /**
    * @return _packageCode
    */
   public String getPackageCode()
   {
      return _packageCode;
   }
   
   /**
     * update packageCode, if packageCode changed clear the publish status flag
     * 
     * @param packageCode
     *            the packageCode to set
     */
    public void setPackageCode(String packageCode)
    {
       // A real change to the code clears the execution-published flag; changes made while loading
       // or persisting do not.
       checkFieldPublish("change publish state", packageCode, _packageCode);
       if (isChanged(packageCode, _packageCode))
       {
          setExecPublished(false);
       }
       
       _packageCode = packageCode;
    }

   /**
    * @return _surrogateKeyNbr
    */
   public Long getSurrogateKeyNbr()
   {
      return _surrogateKeyNbr;
   }
   

    /**
     * Overridable get of surrogate key.  
     */
    public Long getSurrogateKeyNbr(int occurrenceID)
    {
       Long skNbr = null;
       if (_pkgOccurrenceSKs != null)
       {
          skNbr = _pkgOccurrenceSKs.get(occurrenceID);
       }
       return skNbr;
    }
    
    
    public void setSurrogateKeyNbr(int occurrenceID, Long surrogateKeyNbr)
    {
       if (_pkgOccurrenceSKs == null)
       {
          _pkgOccurrenceSKs = new HashMap<Integer, Long>();
       }
       _pkgOccurrenceSKs.put(occurrenceID, surrogateKeyNbr);
    }
     
    /**
     * The surrogate package number (based on parent, plus occurrence number)
     * @param occurrenceID
     * @return true if the ID has been computed
     */
    
    public boolean setSurrogateKeyNbr54(int occurrenceID)
    {
       // Never recompute an existing occurrence key.
       if (getSurrogateKeyNbr(occurrenceID) != null)
       {
          return false; //don't recompute, it already exists.
       }
       long skBase = 0;
       Long packSK = getSurrogateKeyNbr();
       if (packSK != null) 
       {
    	  skBase = packSK.longValue();
       }
       // For example, base 123 with occurrence 7 gives 1230007; occurrence IDs of 10000 or more
       // run into the base digits.
       long skNbr = skBase*10000 + occurrenceID * 1;
       // Keys above ten digits are not stored and the method returns false; a null base is treated
       // as 0.
       if(skNbr > 9999999999L)
       {
    	   return false; //do not persist SK which is greater than 10 digits
       }
       setSurrogateKeyNbr(occurrenceID, skNbr);
       return true;
    }

    
    public void deleteSurrogateKeyNbr(int occurrenceID)
    {
       if (_pkgOccurrenceSKs != null)
       {
          _pkgOccurrenceSKs.remove(occurrenceID);
       }
    }
    
    public void clearAllOccurrenceSKs()
    {
       if (_pkgOccurrenceSKs != null)
       {
          _pkgOccurrenceSKs.clear();
       }
       // The map is left null and rebuilt on the next setSurrogateKeyNbr(int, Long).
       _pkgOccurrenceSKs = null;
    }

    
    public void setPkgOccurrenceSKs(HashMap<Integer, Long> pkgOccurrenceSKs)
    {
       _pkgOccurrenceSKs = pkgOccurrenceSKs;
    }
    
    public HashMap<Integer, Long> getPkgOccurrenceSKs()
    {
       return _pkgOccurrenceSKs;
    }

   /**
    * @param surrogateKeyNbr
    *           the _surrogateKeyNbr to set
    */
   public void setSurrogateKeyNbr(long surrogateKeyNbr)
   {
      setSurrogateKeyNbr(new Long(surrogateKeyNbr));
   }

   /**
    * @param surrogateKeyNbr
    *           the surrogateKeyNbr to set
    */
   public void setSurrogateKeyNbr(Long surrogateKeyNbr)
   {
      // only allow setting the surrogate key to 0 (zero) for the package with
      // "NOTREATMENT" treatmentCode
      if ((NO_TREATMENTCODE.equals(getPackageCode()) && surrogateKeyNbr == 0)
            || !NO_TREATMENTCODE.equals(getPackageCode()))
      {
         handleSurrogateKeyChange(surrogateKeyNbr, _surrogateKeyNbr);
         _surrogateKeyNbr = surrogateKeyNbr;
      }
   }

   public void setMandatoryForOptimization(int isMandatory)
   {
   /*
    * just clean the data. If anything other than 0, make it 1
    * 0 is considered "No" and anything else is "Yes = 1"
    */
      _mandatoryForOptimization = (isMandatory == 0) ?  0 : 1;
   }
   
   public int getMandatoryForOptimization()
   {
      return _mandatoryForOptimization;
   }
   
   public void setMandatoryOptExcludeConstraints(int mandatoryOptExcludeConstraints)
   {
      _mandatoryOptExcludeConstraints = (
            mandatoryOptExcludeConstraints == 0) ?  0 : 1;
   }
   public int getMandatoryOptExcludeConstraints()
   {
      return _mandatoryOptExcludeConstraints;
   }
   public void setMandatoryOptExcludeContactPolicy(int mandatoryOptExcludeContactPolicy)
   {
      _mandatoryOptExcludeContactPolicy = (
            mandatoryOptExcludeContactPolicy == 0) ?  0 : 1;
   }
   public int getMandatoryOptExcludeContactPolicy()
   {
      return _mandatoryOptExcludeContactPolicy;
   }
   
   public void setOptimizationPriority(int priority)
   {
	   _optimizationPriority = priority;
   }
   
   public int getOptimizationPriority()
   {
	   return _optimizationPriority;
   }
   
   @Override
   public boolean equals(Object other)
   {
      boolean equal = false;
      // Equality goes only by surrogate key, so two packages with null keys are equal.
      if (other != null && other instanceof PackageDO)
      {
         Long keyThis = null;
         Long keyOther = null;
         
         try
         {
            keyThis = getSurrogateKeyNbr();
            keyOther = ((PackageDO) other).getSurrogateKeyNbr();
         } catch (IllegalArgumentException e)
         {
            // key access failed, treat as not equal
            return false;
         } catch (IllegalStateException e)
         {
            // key access failed, treat as not equal
            return false;
         }

         if (keyThis != null)
         {
            equal = keyThis.equals(keyOther);
         }
         else
         {
            equal = keyOther == null;
         }
      }
      return equal;
   }

   public boolean isNoTreatmentPackage (){
	   //the "NO TREATMENT" package is identified by its default code
        return (NO_TREATMENTCODE.equals(getPackageCode()));
    }
	
	/**
	* Get a PackageDO initialized with the default no treatment values
	* @return the no treatment package
	*/
	public static PackageDO getNoTreatmentPackage ()
	{
		PackageDO pkgDO = new PackageDO(NO_TREATMENTCODE);
		pkgDO.setSurrogateKeyNbr(PackageDO.NO_TREATMENTSK);
		return pkgDO;
	}
	
	/**
	 * to set the thread local variable as true/false
	 * 
    * @param forcePublishForExecution
    */
	public void setForcePublishForExecution(boolean forcePublishForExecution)
	{
		// Left unchanged while loading or persisting.
		if(!isPersisting() && !isLoading() && _threadForcePublishForExecution != null)
		    _threadForcePublishForExecution.set(forcePublishForExecution);
	}
	
   /**
    * @return true if thread local variable is set as true; otherwise false
    */
	public boolean isForcePublishForExecution()
	{
		if(_threadForcePublishForExecution != null)
		{
		   return _threadForcePublishForExecution.get();
		} else {
	      return false;
		}
	}
   
    /*
     * Remove the thread local variable
     */
    public void clearForcePublishForExecution()
    {
        if (!isPersisting() && !isLoading() && _threadForcePublishForExecution != null)
            _threadForcePublishForExecution.remove();
    }

	/**
	* to update the publish status property for Execution Published 
    */
	public void setExecPublished(boolean execPublished)
	{
	    _execPublished = execPublished;
	}
	
   /**
    * @return True if published for execution
    */
	public boolean isExecPublished()
	{
		return _execPublished;
	}
	/**
    * Get the publishing state
    */
	@Override
	public int getPublishState() 
	{
		int publishState = super.getPublishState();
		
		// raise the state to 2 when publishing is forced for execution
		if(publishState < 2 && isForcePublishForExecution())
		{
			publishState = 2;
		}
		
		return publishState;
	}
	 
    /**
     * Returns false when loading or persisting, when both values are empty,
     * or when the new and old values match
     * 
     * @param newValue
     * @param oldValue
     * @return isChanged
     */
    private boolean isChanged(String newValue, String oldValue)
	{
		boolean changed = false;
	
		if (!isPersisting() && !isLoading())
		{
			if ((newValue == null || newValue.equals("")) && (oldValue == null || oldValue.equals("")))
			{
				changed = false;
			}
			else if ((newValue != null && !newValue.equals(oldValue))
					|| (oldValue != null && !oldValue.equals(newValue)))
			{
				changed = true;
			}
		}
	
		return changed;
	}
	
}
