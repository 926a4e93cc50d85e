/*
 * Holds one campaign cell's optimization summary. It keeps counts, hold-out data, score variables,
 * optimization flags and priority, a contact-policy limit, the cell's treatment summaries, and
 * nested A/B test cell summaries of the same type. Work on the cell fans out to its children:
 * clearOptimization resets this cell, every treatment and every A/B cell in turn, and
 * transformScores reshapes the cell's scores and each treatment's with one index list.
 * toCellOptimizationSettingsVO copies the editable settings into a CellOptimizationSettingsVO, and
 * updateFromVO writes them back, matching treatment settings to treatment summaries by key.
 * isEqual compares only these optimization settings, recursing into treatments and A/B cells.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ScoreUtil;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.flow.client.MemberTableDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.translator.ASTranslator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CellOptimizeSummaryDO extends BaseDO {

	private static final long serialVersionUID = 1L;

	private String _cellId;
	private String _cellName;
	private String _cellCode;

	private Long _initialCount;
	private Long _optimizedCount;
	private Long _latestInputDataCount;

	@Deprecated
	private String 		_optimizeBy;
	@Deprecated
	private List 		_optimizeByList;

	/**
	 * Ordered score variables; positions matter to transformScores and isEqual, and null entries
	 * are kept as placeholders by both VO conversions.
	 */
	private List<VarRefDO>	_scores = new ArrayList<VarRefDO>();

	private MemberTableDO _memberTable = null;

	/**
	 * These three flags are stored as ints but read as booleans: toCellOptimizationSettingsVO
	 * treats any nonzero value as true, and updateFromVO writes back only 1 or 0.
	 */
	private int	_mandatoryForOptimization			= 0;
	private int	_mandatoryOptExcludeConstraints		= 0;
	private int	_mandatoryOptExcludeContactPolicy	= 0;
	/**
	 * Starts at -1 until a priority is set; isEqual and the settings VO carry it as a plain int.
	 */
	private int _optimizationPriority				= -1;
	
	private String	_cellDescription;

	private Long  _holdOutCount;
	private MemberTableDO _holdOutTableDO;
	private String _holdoutType;

	private String _packageCode;
	
	private Date _lastRunOn;

	private List<TreatmentOptimizeSummaryDO> _treatmentList = new ArrayList<TreatmentOptimizeSummaryDO>();
	/**
	 * -1 means no contact limit; hasContactPolicy treats every value from 0 up, including 0, as a
	 * policy.
	 */
	private int 							_maxNumContacts = -1;
	
	/**
	 * A/B test cells are summaries of this same type, so clearOptimization and isEqual recurse
	 * into them.
	 */
	private List<CellOptimizeSummaryDO> _abTestCellSummaryList = new ArrayList<CellOptimizeSummaryDO>();
	private String _abCellType;
	
	
	public CellOptimizeSummaryDO() {
	}

	public String getCellId() {
		return _cellId;
	}

	public void setCellId(String cellId) {
		_cellId = cellId;
	}

	public String getCellName() {
		return _cellName;
	}

	public void setCellName(String cellName) {
		_cellName = cellName;
	}

	/**
	 * @return the cellCode
	 */
	public String getCellCode() {
		return _cellCode;
	}

	/**
	 * @param cellCode the cell code to set
	 */
	public void setCellCode(String cellCode) {
		_cellCode = cellCode;
	}

	public Long getInitialCount() {
		return _initialCount;
	}

	public void setInitialCount(Long initialCount) {
		_initialCount = initialCount;
	}
	
	public Long getLatestInputDataCount() {
		return _latestInputDataCount;
	}

	public void setLatestInputDataCount(Long inputCount) {
		_latestInputDataCount = inputCount;
	}

	/**
	 * @return the optimized count, or -1 if it is not set
	 */
	public Long getOptimizedCount() 
	{

		// clearOptimization also stores -1, so an unset count and a cleared one read the same to
		// callers.
		return ((_optimizedCount == null) ? new Long(-1L) : _optimizedCount);
	}

	public void setOptimizedCount(Long optimizedCount) {
		_optimizedCount = optimizedCount;
	}
    
	public MemberTableDO getHoldOutTableDO() {
		return _holdOutTableDO;
	}

	public void setHoldOutTableDO(MemberTableDO holdOutTable) 
	{        
		this._holdOutTableDO = holdOutTable;
	}
	
	public boolean hasHoldouts()
	{
		// Depends only on the hold-out table being present; _holdOutCount is not consulted, so a
		// count with no table still reports no hold-outs.
		return (getHoldOutTableDO() != null);
	}
	
	public Long getHoldOutCount()
	{
		return _holdOutCount;
	}
	
	public void setHoldOutCount(Long holdOutTableCount)
	{
	    this._holdOutCount = holdOutTableCount;
	}
	

	public String getHoldoutType()
	{
		return _holdoutType;
	}
	
	public void setHoldoutType(String holdoutType)
	{
		this._holdoutType = holdoutType;
	}
	
	public String getCellDescription() {
		return _cellDescription;
	}

	public void setCellDescription(String desc) {
		_cellDescription = desc;
	}

	/**
	 * @return the package code
	 */
	public String getPackageCode() {
		return _packageCode;
	}

	/**
	 * @param code the package code to set
	 */
	public void setPackageCode(String code) {
		_packageCode = code;
	}

	public Date getLastRunOn() {
		return _lastRunOn;
	}

	public void setLastRunOn(Date lastRunOn) {
		_lastRunOn = lastRunOn;
	}

	@Deprecated
	public String getOptimizeBy() {
		return _optimizeBy;
	}

	@Deprecated
	public void setOptimizeBy(String optimizeBy) {
		_optimizeBy = optimizeBy;
	}

	@Deprecated
	public List getOptimizeByList() {
		return _optimizeByList;
	}

	@Deprecated
	public void setOptimizeByList(List optimizeByList) {
		_optimizeByList = optimizeByList;
	}

	public List<VarRefDO> getScores() {
		return _scores;
	}

	public void setScores(List<VarRefDO> scores) {
		_scores = scores;
	}

	public void transformScores(List<Integer> transformScoreIndexList)
	{
		// The same index list is applied first to the cell's own scores and then to each
		// treatment's scores. Every list is replaced with the ScoreUtil result, so cell and
		// treatment score lists are reshaped alike.
		List<VarRefDO> newScoreList = ScoreUtil.transformScores(transformScoreIndexList, _scores);
		setScores(newScoreList);
		
		List<TreatmentOptimizeSummaryDO> trtOptSummaryDOs = getTreatmentList();
		if (trtOptSummaryDOs != null && !trtOptSummaryDOs.isEmpty())
		{
			for (TreatmentOptimizeSummaryDO trtOptSummaryDO : trtOptSummaryDOs) 
			{
				newScoreList = ScoreUtil.transformScores(transformScoreIndexList, trtOptSummaryDO.getScores());
				trtOptSummaryDO.setScores(newScoreList);
			}
		}
	}

	public MemberTableDO getMemberTable() {
		return _memberTable;
	}

	public void setMemberTable(MemberTableDO memberTable) {

		_memberTable = memberTable;
	}

	/**
	 * Resets the optimization results of this cell, its treatments and its A/B test cells.
	 */
	public void clearOptimization() 
	{
		// Only the optimized count and the member table are reset on each cell; scores, flags,
		// counts and hold-out data are kept.
		setOptimizedCount(-1L);
		setMemberTable(null);

		// Both child lists must be non-null here, since they are iterated directly; each A/B cell
		// clears its own treatments and nested A/B cells in turn.
		for (TreatmentOptimizeSummaryDO treatmentOptSumDO : getTreatmentList()) 
		{
			treatmentOptSumDO.clearOptimization();
		}
		for(CellOptimizeSummaryDO abCellOptSumDO : getAbTestCellSummaryList()){
		   abCellOptSumDO.clearOptimization();
		}

	}


	public void setMandatoryForOptimization(int isMandatory) {

		_mandatoryForOptimization = isMandatory;
	}

	public int getMandatoryForOptimization() {

		return _mandatoryForOptimization;
	}

	public void setMandatoryOptExcludeConstraints(int mandatoryOptExcludeConstraints) {
		_mandatoryOptExcludeConstraints = mandatoryOptExcludeConstraints;
	}
			
	
	public int getMandatoryOptExcludeConstraints() {
		return _mandatoryOptExcludeConstraints;
	}

	
	
			public void setMandatoryOptExcludeContactPolicy(
					int mandatoryOptExcludeContactPolicy) {
				_mandatoryOptExcludeContactPolicy = mandatoryOptExcludeContactPolicy;
			}
			

	
			public int getMandatoryOptExcludeContactPolicy() {
				return _mandatoryOptExcludeContactPolicy;
			}

			
			
	public void setOptimizationPriority(int priority) 
	{
		_optimizationPriority = priority;
	}

	public int getOptimizationPriority() {
		return _optimizationPriority;
	}

	public List<TreatmentOptimizeSummaryDO> getTreatmentList() 
	{
		return _treatmentList;
	}

	public void setTreatmentList(List<TreatmentOptimizeSummaryDO> _treatmentList) {
		this._treatmentList = _treatmentList;
	}
	
	public List<CellOptimizeSummaryDO> getAbTestCellSummaryList() 
	{
		return _abTestCellSummaryList;
	}

	public void setAbTestCellSummaryList(List<CellOptimizeSummaryDO> _abTestCellSummaryList) {
		this._abTestCellSummaryList = _abTestCellSummaryList;
	}

	public String getAbCellType()
	{
		return _abCellType;
	}
	
	public void setAbCellType(String abCellType)
	{
		this._abCellType = abCellType;
	}

	public int getMaxNumContacts() {
		return _maxNumContacts;
	}

	public void setMaxNumContacts(int _maxNumContacts) {
		this._maxNumContacts = _maxNumContacts;
	}

	public boolean hasContactPolicy() 
	{
    	// Example: the default -1 gives false, while 0 or 5 gives true.
    	return (getMaxNumContacts() > -1);
	}

	public boolean isEqual(CellOptimizeSummaryDO cellOptSummary) 
	{
		// Compares only optimization settings: the three mandatory flags, the contact limit and
		// the priority. It also compares the scores when this cell has no treatments, the
		// treatments pairwise by their own isEqual, and the A/B cells recursively. Ids, names,
		// codes, counts, dates and member tables are not compared.
		boolean done = false;
		if (cellOptSummary == null)
		{
			return false;
		}
		
		if ((cellOptSummary.getMandatoryForOptimization() != _mandatoryForOptimization) ||
			(cellOptSummary.getMandatoryOptExcludeConstraints() != _mandatoryOptExcludeConstraints) ||
			(cellOptSummary.getMandatoryOptExcludeContactPolicy() != _mandatoryOptExcludeContactPolicy))
		{
			return false;
		}
		
		//range: -1, 0 or greater
		if (this.getMaxNumContacts() != cellOptSummary.getMaxNumContacts()) 
		{
				return false;     	
		}
		
		if (cellOptSummary.getOptimizationPriority() != this.getOptimizationPriority()) 
		{
			return false;
		}
		
		//check the cell level scores if there are no treatments
		if ( _treatmentList.size() == 0)
		{
		    // When this cell has no treatments and both score lists are null, the result is true
		    // at once and the treatment and A/B checks below are not reached.
		    if (cellOptSummary.getScores() == null && _scores == null) 
		    {
			    return true;
		    }
				
		    if (_scores == null || cellOptSummary.getScores() == null) 
		    {
			    return false;
		    }
				
		    if (cellOptSummary.getScores().size() != _scores.size()) 
		    {
			    return false;
		    }
	
		    Iterator it = cellOptSummary.getScores().iterator();
   	        Iterator jt = _scores.iterator();

		    // Sizes are already equal, so the two iterators stay in step; null entries match only
		    // null entries, and others must satisfy VarRefDO.equals. Example: [a, null] equals [a,
		    // null] but not [a, b].
		    done = (_scores.size() == 0);
		    while (done == false) 
		    {
			    VarRefDO score1 = (VarRefDO) it.next();
			    VarRefDO score2 = (VarRefDO) jt.next();
			    
                if (score1 == null && score2 != null) 
                {
					return false;
				}
				if (score2 == null && score1 != null) 
				{
					return false;
				}
		
				if (score1 != null && score2 != null) {
					if (!score1.equals(score2)) 
					{
						return false;
					} 
				}
			
				done = !it.hasNext();
			}
		}
		
	  //now compare the treatment lists element by element
		Iterator<TreatmentOptimizeSummaryDO> trtOptSummaryIter1 = cellOptSummary.getTreatmentList().iterator();
		Iterator<TreatmentOptimizeSummaryDO> trtOptSummaryIter2 = _treatmentList.iterator();
	   
		// Checking sizes before the loop keeps the paired next calls from running past the shorter
		// list.
		if (cellOptSummary.getTreatmentList().size() != _treatmentList.size())
		{
			return false;
		}
	
		// An empty treatment list skips the loop, so A/B test cells are compared with or without
		// treatments.
		done = (_treatmentList.size() == 0);
	
		while (done == false)
		{
			TreatmentOptimizeSummaryDO trtOptSummaryDO1 = trtOptSummaryIter1.next();
			TreatmentOptimizeSummaryDO trtOptSummaryDO2 = trtOptSummaryIter2.next();
	        
            if (trtOptSummaryDO1.isEqual(trtOptSummaryDO2) == false)
	        {
 		        return false;
            }
			done = !trtOptSummaryIter1.hasNext();
	    }
	  
	  //add in comparison for ABTest Cell optimize Summary objects
		
		Iterator <CellOptimizeSummaryDO>abCellOptSummaryIter1 = cellOptSummary.getAbTestCellSummaryList().iterator();
		Iterator <CellOptimizeSummaryDO>abCellOptSummaryIter2 = _abTestCellSummaryList.iterator();
	   
		if( cellOptSummary.getAbTestCellSummaryList().size() != _abTestCellSummaryList.size() )
		{
			return false;
		}
	
		// With no A/B cells on either side, the cells are equal once the checks above have passed.
		if( _abTestCellSummaryList.size() == 0)
		{
			return true;
		}
	    done = false;
	
		while( done == false )
		{
			CellOptimizeSummaryDO abCellOptSummaryDO1 = abCellOptSummaryIter1.next();
			CellOptimizeSummaryDO abCellOptSummaryDO2  = abCellOptSummaryIter2.next();
	        
            // Each A/B cell is compared with this same method, so its own treatments and nested
            // A/B cells are checked too.
            if( abCellOptSummaryDO1.isEqual(abCellOptSummaryDO2) == false)
	        {
 		        return false;
            }
            
			done = !abCellOptSummaryIter1.hasNext();
	    }
	 		
		return true;

	}
	
	/**
	 * Builds the settings object for the client; only the treatments go into children, and A/B
	 * test cells are not included.
	 */
	public CellOptimizationSettingsVO toCellOptimizationSettingsVO()
	{
		CellOptimizationSettingsVO cellOptSettingsVO = new CellOptimizationSettingsVO();
		cellOptSettingsVO.code = getCellCode();
		cellOptSettingsVO.id = getCellId();
		cellOptSettingsVO.name = getCellName();
		// A nonzero int flag becomes true, so a stored 2 reads as true.
		cellOptSettingsVO.mandatory = (getMandatoryForOptimization() != 0);
		cellOptSettingsVO.excludeContraints = (getMandatoryOptExcludeConstraints() != 0);
		cellOptSettingsVO.excludeContactPolicies = (getMandatoryOptExcludeContactPolicy() != 0 );
		cellOptSettingsVO.maxNumContacts = getMaxNumContacts(); 
		List<VarInfoBriefVO> varBriefVOs = new ArrayList<VarInfoBriefVO>();
		List<VarRefDO> varRefDOs = getScores();
		if (varRefDOs != null)
		{
			for (VarRefDO varRef : varRefDOs ) 
			{
				if (varRef != null)
				{
					varBriefVOs.add(varRef.toVarInfoBriefVO());					
				}
				else
				{
					// A null score stays null so that every later score keeps its position.
					varBriefVOs.add(null);
				}
			}
		}
		
		cellOptSettingsVO.scores = varBriefVOs;
		cellOptSettingsVO.optimizationPriority = getOptimizationPriority();
		List<TreatmentOptimizationSettingsVO> trtOptSettingsVO = new ArrayList<TreatmentOptimizationSettingsVO> ();
		List<TreatmentOptimizeSummaryDO> trtOptSumDOs = getTreatmentList();
		// The treatment list must be non-null here; each treatment converts itself.
		for (TreatmentOptimizeSummaryDO trtOptSumDO : trtOptSumDOs) 
		{
			trtOptSettingsVO.add(trtOptSumDO.toTreatmentOptimizationSettingsVO());
		}
		
		cellOptSettingsVO.children = trtOptSettingsVO;
		             
		return cellOptSettingsVO;
	}

	public void updateFromVO(CellOptimizationSettingsVO settings) 
	{
		// The cell id is not read from the VO, so the cell keeps its identity; counts, hold-out
		// data and A/B cells are left as they are.
		setCellCode(settings.code);
		setCellName(settings.name);
		// Booleans come back as 1 or 0, so a stored flag of 2 becomes 1 after a round trip through
		// the VO.
		setMandatoryForOptimization(settings.mandatory ? 1 : 0);
		setMandatoryOptExcludeConstraints(settings.excludeContraints ? 1 : 0);
		setMandatoryOptExcludeContactPolicy(settings.excludeContactPolicies ? 1 : 0);
		setMaxNumContacts(settings.maxNumContacts);
		List<VarRefDO> newScoreVars = new ArrayList<VarRefDO>();
		if (settings.scores != null)
		{
			for (VarInfoBriefVO varBriefVO : settings.scores) 
			{
				if (varBriefVO != null)
				{
					newScoreVars.add(new VarRefDO(varBriefVO));					
				}
				else
				{
					newScoreVars.add(null);
				}
			}
		}
		// The score list is always replaced, even with an empty list when the VO has no scores.
		setScores(newScoreVars);
		setOptimizationPriority(settings.optimizationPriority);
		// A null or empty children list leaves every treatment summary unchanged.
		if (settings.children != null && !settings.children.isEmpty()) 
		{
			List<TreatmentOptimizationSettingsVO> treatmentOptimizationSettingVOs
					= convertList(settings.children);

			// Keys come from TreatmentOptimizeSummaryDO.getKey; if two settings share a key, the
			// later one in the list wins in the map.
			Map<String, TreatmentOptimizationSettingsVO> trtOptSettingVOMap = new HashMap<String, TreatmentOptimizationSettingsVO>();
			Set<String> voKeys = new HashSet<String>();
			for (TreatmentOptimizationSettingsVO trtOptSettingVO : treatmentOptimizationSettingVOs) 
			{
				String voKey = TreatmentOptimizeSummaryDO.getKey(trtOptSettingVO);
				voKeys.add(voKey);
				trtOptSettingVOMap.put(voKey, trtOptSettingVO);
			}
			
			// Only treatments whose key matches a settings entry are updated. Other treatments
			// keep their current settings, and settings with no matching treatment are ignored.
			List<TreatmentOptimizeSummaryDO> trtOptSummaryDOs = getTreatmentOptimizeSummaries(voKeys);
			for (TreatmentOptimizeSummaryDO trtOptSummaryDO : trtOptSummaryDOs) 
			{
				String doKey = trtOptSummaryDO.getKey();
				trtOptSummaryDO.updateFromVO(trtOptSettingVOMap.get(doKey));
			}
		}
	}

	/**
	 * Children may arrive as untyped ASObject maps rather than typed VOs. Each such entry is
	 * tagged with the VO class name and converted by an ASTranslator, while entries that are
	 * already VOs are cast, and the list order is kept.
	 */
	@SuppressWarnings("unchecked")
	private <T>ArrayList<TreatmentOptimizationSettingsVO> convertList(List<T> list) 
	{

        // entries arriving as ASObject are translated into typed settings VOs
        
        ArrayList<TreatmentOptimizationSettingsVO> myObjectArray = new ArrayList<TreatmentOptimizationSettingsVO>();
        
        ASTranslator ast = new ASTranslator();
        
        for(int i=0; i<list.size(); i++)
        {
                Object obj = list.get(i);

				if (obj instanceof ASObject)
				{
					TreatmentOptimizationSettingsVO myObject = new TreatmentOptimizationSettingsVO();

					ASObject aso = new ASObject();

					aso = (ASObject)list.get(i);
					
					aso.setType(TreatmentOptimizationSettingsVO.class.getName());               
	
					myObject = (TreatmentOptimizationSettingsVO)ast.convert(aso, TreatmentOptimizationSettingsVO.class);
	
					myObjectArray.add(myObject);					
				}
				else
				{
					// Any entry that is neither an ASObject nor a TreatmentOptimizationSettingsVO
					// fails this cast with a ClassCastException.
					myObjectArray.add((TreatmentOptimizationSettingsVO)obj);
				}

        }

        return myObjectArray;

	}
	
	private List<TreatmentOptimizeSummaryDO> getTreatmentOptimizeSummaries(Set<String> treatmentIDs) 
	{
		List<TreatmentOptimizeSummaryDO> trtOptSumDOs = getTreatmentList();

		// An empty treatment list is returned as it is rather than copied; the caller only
		// iterates over it.
		if (trtOptSumDOs.isEmpty()) 
		{
			return trtOptSumDOs;
		}

		// Keeps the order of the treatment list and collects only the summaries whose key is in
		// the given set.
		List<TreatmentOptimizeSummaryDO> trtOptSumDOsFound = new ArrayList<TreatmentOptimizeSummaryDO>();
		for (TreatmentOptimizeSummaryDO trtOptSumDO : trtOptSumDOs)
		{
			String doKey = trtOptSumDO.getKey();
			if (treatmentIDs.contains(doKey)) 
			{
				trtOptSumDOsFound.add(trtOptSumDO);
			}
		}

		return trtOptSumDOsFound;
	}

	/**
	 * Linear search over the A/B test cells by cell id. Returns the first match, or null when the
	 * list is null, empty or has no match. Each A/B cell needs a non-null id, since equals is
	 * called on it.
	 */
	public CellOptimizeSummaryDO getAbTestCellOptimizeSummaryDO(String abTestCellId) {
    	
    	List<CellOptimizeSummaryDO> abTestCells = getAbTestCellSummaryList();
    	
    	if ((abTestCells != null) && (abTestCells.isEmpty() == false))
    	{
    		for (CellOptimizeSummaryDO testCell : abTestCells) 
    		{
				if (testCell.getCellId().equals(abTestCellId))
				{
					return testCell;
				}
			}
    	}
    	
		return null;
	}
    

}
