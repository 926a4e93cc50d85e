/*
 * Serves a fixed, in-memory set of subjects and data patterns through the data-pattern-manager
 * interface. The constructor fills static lists once: subjects first, because the pattern loader
 * reads subjects at indexes 0 to 2 to build valid-subject lists, then patterns with their
 * variables and nested child patterns, after which valid subjects are computed recursively for
 * each pattern. Lookups by id scan these lists linearly, and every instance returns the same
 * shared list objects. The emptiness guards in both loaders keep later constructions from adding
 * duplicates or advancing the id counter. Most other interface methods ignore their arguments and
 * return null, false, zero, an empty value or a fixed constant.
 */
package com.ralnoro.analytics.crm.custdata.test;

import com.ralnoro.analytics.crm.cm.client.ReportExportDO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDeduplicatorInterface;
import com.ralnoro.analytics.crm.custdata.client.DataPatternDO;
import com.ralnoro.analytics.crm.custdata.client.DataPatternFilterInterface;
import com.ralnoro.analytics.crm.custdata.client.DataPatternManagerDebug;
import com.ralnoro.analytics.crm.custdata.client.DataPatternManagerInterface;
import com.ralnoro.analytics.crm.custdata.client.InformationMapDebugData;
import com.ralnoro.analytics.crm.custdata.client.MAInformationMapUrlDO;
import com.ralnoro.analytics.crm.custdata.client.MAMapInterface;
import com.ralnoro.analytics.crm.custdata.client.MAQueryInterface;
import com.ralnoro.analytics.crm.custdata.client.MATableSetInterface;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectMetaData;
import com.ralnoro.analytics.crm.custdata.client.TableDataDO;
import com.ralnoro.analytics.crm.custdata.client.UrlDataPatternsDO;
import com.ralnoro.analytics.crm.custdata.client.VarDataDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.MultiSelectNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.SelectNodeDataDO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.error.CIException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * All state is held in static fields, so every instance reads and hands out the same subject and
 * pattern objects; a caller that mutates a returned list or object changes what all instances see.
 */
public class DataPatternManagerTest implements DataPatternManagerInterface
{
    /**
     * Constructor.
     */
    public DataPatternManagerTest()
    {
        // Order matters: loadData reads _subjectList.get(0) through get(2), which would throw
        // IndexOutOfBoundsException if subjects were not loaded first. On first construction the
        // subjects take ids "1" to "3" from nextId, leaving 4 for the first pattern.
        loadSubjects();
        loadData();
    }

    public List getDataPatterns(SID sid)
    {
        // Returns the static list itself rather than a copy; sid is not read.
        return _dataPatternList;
    }
    
    public List getDataPatterns(SID sid, String flowID)
    {
        // The flow id is ignored, so this gives exactly the same list as the one-argument
        // overload.
        return _dataPatternList;
    }
    
    public DataPatternDO getDataPattern(SID sid, String dataPatternId)
    {
        // Scans only the top-level patterns held in _dataPatternList. Child patterns live in their
        // parents' children lists, so with the loaded data getDataPattern(sid, "4") returns "Data
        // Pattern 1" while "13" (the child pattern) returns null.
        DataPatternDO rval = null;
        Iterator iter = _dataPatternList.iterator();
        while (iter.hasNext())
        {
            DataPatternDO dp = (DataPatternDO) iter.next();
            // The call is made on the argument, so a null dataPatternId throws
            // NullPointerException; an id with no match leaves rval null.
            if (dataPatternId.equals(dp.getId()))
            {
                rval = dp;
                break;
            }
        }
        return rval;
    }

    public boolean isTableExist(SID sid, String libname, String tableName) throws ApplicationException {
    	// Reports every table as absent, whatever library or table name is passed.
    	return false;
    }
    
    public List getSubjects(SID sid)
    {
        // The shared static list of the three loaded subjects, returned directly.
        return _subjectList;
    }
    
    public List getSubjects(SID sid, String mapURL)
    {
        // The map URL is ignored; the result is identical to the one-argument overload.
        return _subjectList;
    }
    
    public SubjectDO getSubject(SID sid, String subjectId)
    {
        SubjectDO rval = null;
        Iterator iter = _subjectList.iterator();
        while (iter.hasNext())
        {
            SubjectDO subject = (SubjectDO) iter.next();
            // Compares in the opposite direction from getDataPattern, so a null subjectId simply
            // matches nothing and yields null. For example "1" returns Customer and "2" returns
            // Household.
            if (subject.getId().equals(subjectId))
            {
                rval = subject;
                break;
            }
        }
        return rval;
    }
    
    public SubjectDO getDefaultSubject(SID sid)
    {
        // Set by loadSubjects to the first subject created, Customer with id "1".
        return _defaultSubject;
    }

    public VarInfoDO getVarInfo(SID sid, String varInfoId)
    {
        VarInfoDO rval = null;
        // Asks each top-level pattern in list order to resolve the id and returns the first
        // non-null answer, so a match in Data Pattern 1 wins over one in Data Pattern 2.
        Iterator iter = _dataPatternList.iterator();
        while (iter.hasNext())
        {
            DataPatternDO dp = (DataPatternDO) iter.next();
            VarInfoDO var    = dp.getVarInfo(varInfoId);
            if (var != null)
            {
                rval = var;
                break;
            }
        }
        return rval;
    }

    public VarDataDO getVarData(SID sid, String varInfoId, String flowId)
    {
        // No variable data is held; every call yields null.
        return null;
    }

    public List getVariableList(SID sid, String subjectID)
    {
        // A new empty list on each call, so callers may add to it without affecting anything else.
        return new ArrayList();
    }
    
    public List getVariableList(SID sid, String type, String subjectID)
    throws ApplicationException
    {
    	// Same as the two-argument overload: type and subject are ignored and a fresh empty list
    	// is returned.
    	return new ArrayList();
    }
    
    /**
     * Load the test data patterns.
     */
    private void loadData()
    {
        // An earlier instance has already filled the static list; returning here avoids duplicate
        // patterns and keeps nextId from moving.
        if (!_dataPatternList.isEmpty())
        {
            return;
        }

        // Seven rule names for most variables; ruleList2 below is a four-name subset used only by
        // Data Pattern 2's variables. Each list object is passed to several setRules calls.
        List ruleList1 = new ArrayList();
        ruleList1.add("All");
        ruleList1.add("Any");
        ruleList1.add("First");
        ruleList1.add("Last");    
        ruleList1.add("MoreThanOne");    
        ruleList1.add("None");    
        ruleList1.add("One");    

        List ruleList2 = new ArrayList();
        ruleList2.add("All");
        ruleList2.add("Any");
        ruleList2.add("First");
        ruleList2.add("None");    

        // With the subjects loaded first these hold ids: subList1 ["1"] Customer, subList2 ["2"]
        // Household, subList3 ["2", "3"] Household and Account, subList4 ["3"] Account.
        List subList1 = new ArrayList();
        subList1.add(((SubjectDO) _subjectList.get(0)).getId());
        List subList2 = new ArrayList();
        subList2.add(((SubjectDO) _subjectList.get(1)).getId());
        List subList3 = new ArrayList();
        subList3.add(((SubjectDO) _subjectList.get(1)).getId());
        subList3.add(((SubjectDO) _subjectList.get(2)).getId());
        List subList4 = new ArrayList();
        subList4.add(((SubjectDO) _subjectList.get(2)).getId());

        // Post-increment hands out the current value: after subjects nextId is 4, so this pattern
        // gets "4" and its five variables get "5" through "9".
        DataPatternDO dp1 = new DataPatternDO(Integer.toString(nextId++));
        dp1.setName("Data Pattern 1");
        dp1.setDescription("Description of data pattern 1");
        _dataPatternList.add(dp1);
        List dp1VarList = new ArrayList();
        // Children lists mix VarInfoDO and DataPatternDO entries; setPatternSubjects tells them
        // apart with instanceof.
        dp1.setChildren(dp1VarList);

        VarInfoDO dp1v1 = new VarInfoDO(Integer.toString(nextId++));
        dp1v1.setName("variable 1");
        dp1v1.setDescription("customer variable");
        dp1v1.setDataPattern(dp1);
        dp1v1.setLevel("Interval");
        dp1v1.setType("Numeric");
        // Rules are keyed by the static subjectId string, not by any of the loaded subject ids.
        dp1v1.setRules(subjectId, ruleList1);
        // Format and precision are given only to the interval variables here (numeric ones and the
        // date one); the others leave them unset.
        dp1v1.setSasFormat("10.0");
        dp1v1.setPrecision(new Double(.1));
        dp1v1.setValidSubjects(subList1);
        dp1VarList.add(dp1v1);

        VarInfoDO dp1v2 = new VarInfoDO(Integer.toString(nextId++));
        dp1v2.setName("variable 2");
        dp1v2.setDescription("customer variable");
        dp1v2.setDataPattern(dp1);
        dp1v2.setLevel("Nominal");
        dp1v2.setType("Char");
        dp1v2.setRules(subjectId, ruleList1);
        dp1v2.setValidSubjects(subList1);
        dp1VarList.add(dp1v2);

        VarInfoDO dp1v3 = new VarInfoDO(Integer.toString(nextId++));
        dp1v3.setName("variable 3");
        dp1v3.setDescription("household variable");
        dp1v3.setDataPattern(dp1);
        dp1v3.setLevel("Ordinal");
        dp1v3.setType("Numeric");
        dp1v3.setRules(subjectId, ruleList1);
        dp1v3.setValidSubjects(subList2);
        dp1VarList.add(dp1v3);

        VarInfoDO dp1v4 = new VarInfoDO(Integer.toString(nextId++));
        dp1v4.setName("variable 4");
        dp1v4.setDescription("no metadata variable");
        dp1v4.setDataPattern(dp1);
        dp1v4.setLevel("Nominal");
        dp1v4.setType("Char");
        dp1v4.setRules(subjectId, ruleList1);
        dp1v4.setValidSubjects(subList1);
        // Variables 4 and 5 of this pattern are the only ones flagged as having no metadata.
        dp1v4.setNoMetadata(true);
        dp1VarList.add(dp1v4);

        VarInfoDO dp1v5 = new VarInfoDO(Integer.toString(nextId++));
        dp1v5.setName("variable 5");
        dp1v5.setDescription("no metadata variable");
        dp1v5.setDataPattern(dp1);
        dp1v5.setLevel("Nominal");
        dp1v5.setType("Numeric");
        dp1v5.setRules(subjectId, ruleList1);
        dp1v5.setValidSubjects(subList1);
        dp1v5.setNoMetadata(true);
        dp1VarList.add(dp1v5);

        DataPatternDO dp2 = new DataPatternDO(Integer.toString(nextId++));
        dp2.setName("Data Pattern 2");
        dp2.setDescription("Description of data pattern 2");
        _dataPatternList.add(dp2);
        List dp2VarList   = new ArrayList();
        dp2.setChildren(dp2VarList);

        // Gets id "11". Its name "variable 4" repeats a name used in Data Pattern 1, so only the
        // id tells the two apart in lookups.
        VarInfoDO dp2v1 = new VarInfoDO(Integer.toString(nextId++));
        dp2v1.setName("variable 4");
        dp2v1.setDescription("customer variable");
        dp2v1.setDataPattern(dp2);
        dp2v1.setLevel("Interval");
        dp2v1.setType("Date");
        dp2v1.setRules(subjectId, ruleList2);
        dp2v1.setSasFormat("MMDDYY8.");
        dp2v1.setPrecision(new Double(1));
        dp2v1.setValidSubjects(subList1);
        dp2VarList.add(dp2v1);

        VarInfoDO dp2v2 = new VarInfoDO(Integer.toString(nextId++));
        dp2v2.setName("variable 5");
        dp2v2.setDescription("household/account variable");
        dp2v2.setDataPattern(dp2);
        dp2v2.setLevel("Binary");
        dp2v2.setType("Char");
        dp2v2.setRules(subjectId, ruleList2);
        // The only variable valid for two subjects, giving Data Pattern 2 all three subject ids
        // once subjects are merged.
        dp2v2.setValidSubjects(subList3);
        dp2VarList.add(dp2v2);

        // Child
        DataPatternDO dp3 = new DataPatternDO(Integer.toString(nextId++));
        dp3.setName("Child Pattern");
        dp3.setDescription("Description of child pattern");
        dp3.setParent(dp1);
        dp1VarList.add(0, dp3);
        List dp3VarList   = new ArrayList();
        dp3.setChildren(dp3VarList);

        VarInfoDO dp3v1 = new VarInfoDO(Integer.toString(nextId++));
        dp3v1.setName("variable 6");
        dp3v1.setDescription("household variable");
        dp3v1.setDataPattern(dp3);
        dp3v1.setLevel("Interval");
        dp3v1.setType("Numeric");
        dp3v1.setRules(subjectId, ruleList1);
        dp3v1.setSasFormat("10.0");
        dp3v1.setPrecision(new Double(.1));
        dp3v1.setValidSubjects(subList2);
        dp3VarList.add(dp3v1);

        VarInfoDO dp3v2 = new VarInfoDO(Integer.toString(nextId++));
        dp3v2.setName("variable 7");
        dp3v2.setDescription("account variable");
        dp3v2.setDataPattern(dp3);
        dp3v2.setLevel("Nominal");
        dp3v2.setType("Char");
        dp3v2.setRules(subjectId, ruleList1);
        dp3v2.setValidSubjects(subList4);
        dp3VarList.add(dp3v2);

        // Grandchild
        DataPatternDO dp4 = new DataPatternDO(Integer.toString(nextId++));
        dp4.setName("Grandchild Pattern");
        dp4.setDescription("Description of grandchild pattern");
        dp4.setParent(dp3);
        dp3VarList.add(0, dp4);

        // Another child
        DataPatternDO dp5 = new DataPatternDO(Integer.toString(nextId++));
        dp5.setName("Another Child Pattern");
        dp5.setDescription("Description of another child pattern");
        dp5.setParent(dp2);
        dp2VarList.add(0, dp5);

        // Runs only after every child is attached, because the walk reads the children lists as
        // they stand; nested patterns are reached through recursion from these two calls.
        setPatternSubjects(dp1);
        setPatternSubjects(dp2);
    }

    /**
     * Sets a pattern's valid subjects from its own variables, recursing into child patterns.
     */
    private void setPatternSubjects(DataPatternDO dp)
    {
        // A set removes repeated subject ids, so the list built from it has no duplicates and no
        // defined order. For Data Pattern 1 the variables give "1" four times and "2" once,
        // yielding {"1", "2"}; for Data Pattern 2 they give {"1"} and {"2", "3"}, yielding {"1",
        // "2", "3"}.
        Set subjectList = new HashSet();
        Iterator iter = dp.getChildren().iterator();
        while (iter.hasNext())
        {
            Object child = iter.next();
            if (child instanceof DataPatternDO)
            {
                // The child pattern's subjects are set on the child only and are not merged into
                // this pattern's set.
                setPatternSubjects((DataPatternDO) child);
            }
            else
            {
                // Any child that is not a DataPatternDO is assumed to be a VarInfoDO; another type
                // would throw ClassCastException here.
                VarInfoDO varInfo = (VarInfoDO) child;
                subjectList.addAll(varInfo.getValidSubjects());
            }
        }
        dp.setValidSubjects(new ArrayList(subjectList));
    }

    /**
     *  Load the test subjects.
     */
    private void loadSubjects()
    {
        // Same guard as loadData: a second construction leaves the shared subjects and counter
        // untouched.
        if (!_subjectList.isEmpty())
        {
            return;
        }

        // On first load this subject gets id "1", the value subList1 later picks up through index
        // 0.
        SubjectDO s1 = new SubjectDO(Integer.toString(nextId++));
        _defaultSubject = s1;
        s1.setName("Customer");
        _subjectList.add(s1);

        SubjectDO s2 = new SubjectDO(Integer.toString(nextId++));
        s2.setName("Household");
        _subjectList.add(s2);

        SubjectDO s3 = new SubjectDO(Integer.toString(nextId++));
        s3.setName("Account");
        _subjectList.add(s3);

        // Relationships are directed and each pair is set both ways with its own cardinality, e.g.
        // Customer to Household ManyToOne and Household to Customer OneToMany.
        s1.addSubjectRelationship(s2, "ManyToOne");
        s1.addSubjectRelationship(s3, "OneToMany");
        s2.addSubjectRelationship(s1, "OneToMany");
        s2.addSubjectRelationship(s3, "OneToMany");
        s3.addSubjectRelationship(s1, "ManyToOne");
        s3.addSubjectRelationship(s2, "ManyToMany");
    }


    /**
     * Holds only top-level patterns; child patterns are reachable only through their parents'
     * children.
     */
    private static List _dataPatternList = new ArrayList();

    private static List _subjectList = new ArrayList();

    /**
     * Shared id counter: subjects use 1 to 3 and patterns and variables use 4 to 17, so the next
     * value after loading is 18.
     */
    private static int nextId = 1;

    /**
     * Assigned in loadSubjects together with the first subject.
     */
    private static SubjectDO _defaultSubject = null;

    /**
     * The subject key under which the test variables' rules are set.
     */
    private static String subjectId = "Subject_ID_Party";

    public String validateInformationMap(SID sid, String InfoMapFolder, String InfomapName)
    {
        return null;
    }

    public List getMetadataTableTypes(SID sid)
    {
        return null;
    }

    public DataPatternFilterInterface createDataPatternFilter(SID sid, List nodeDataVars,
                                                              SelectNodeDataDO selectNodeSelection)
    {
        return null;
    }

    public DataPatternFilterInterface createDataPatternFilter(SID sid, List nodeDataVars,
                                                              MultiSelectNodeDataDO multinodes)
    {
        return null;
    }

    public MAQueryInterface createMAQuery(SID sid)
    {
        return null;
    }
    
    public MAQueryInterface createMAQuery(SID sid, String informationMapId)
    {
        return null;
    }

    public MATableSetInterface createTableSet(SID sid, String type, String subjectid)
    {
        return null;
    }

    /**
     * No query runs; the returned count is always 0 and the wait flag is ignored.
     */
    public long executeMAQuery(SID sid, MAQueryInterface query, MAMapInterface mapData, boolean wait)
    {
        return 0;
    }

    public VarInfoDO createCalculatedItem(SID sid, CalculatedItemDO item, String flowID) {
		return null;
	}

    public void deleteCalculatedItem(SID sid, VarInfoDO calculatedItemDO, String flowID) {
		
	}

	public CalculatedItemDO getCalculatedItemDO(SID sid, VarInfoDO dpVar, String subjectID) {
		return null;
	}

    public long getTotalSubjectCount(SID sid, String nodeId)
    {
        // A fixed total for every node id, independent of the loaded subjects and patterns.
        return 250000;
    }

	public void clearCache(SID sid) {
		
	}

	@Override
	public void clearCache(SID sid, String infomapUrl) {
		
	}

	public void deleteHoldingTable(SID sid, List tableNames, boolean waitUntilDeleted) {

	}


	@Override
	public void testCreateSelfLearningTable(SID sid, List<String> cols) throws CIException {

	}

	public String getBaseSasServerFQID(SID sid) throws ApplicationException, RemoteException { return null; }

    public List verboseInformationMap(SID sid, String mapUrl)
     {
		return null;
     }

    public String verboseInformationMapText(SID sid, String mapUrl)
    {
    	// Returns an empty string, unlike verboseInformationMap, which returns null.
    	return "";
    }

	public UrlDataPatternsDO getDataPatternsForInformationMap(SID sid, String mapURL){
		return null;
	}

	public void freeDataPatterns(SID sid, String infoMapURL) {

	}

	public String validateInformationMapUrl(SID sid, String mapUrl) {
		return null;
	}

	@Override
	public boolean isContactHistoryMapped(SID sid, String sessionID) {
		return false;
	}

    @Override
    public boolean isInboundContactHistoryMapped(SID sid, String sessionID)
    {
        return false;
    }

	public MAInformationMapUrlDO getInfoForInformationMapUrl(SID sid, String mapUrl) {
		return null;
	}

	@Override
	public List diagnoseInformationMap(SID sid, String mapUrl, boolean folder, boolean checkAll)
	{
		return null;
	}

	public TableDataDO getTableColumnsData(com.ralnoro.analytics.crm.security.client.SID sid,
			java.lang.String tableName, java.lang.String[] columnNameStrings, java.lang.String libref) {
		return null;
	}

	public TableDataDO getTableColumnsData(com.ralnoro.analytics.crm.security.client.SID sid,
			java.lang.String tableName, java.lang.String[] columnNameStrings, java.lang.String whereClause,
			java.lang.String libref) {
		return null;
	}

	@Override
	public boolean validateLibref(SID sid, String libref, String tableNameStr) {
		// Accepts every library reference and table name.
		return true;
	}

	@Override
	public List getIBDataPatterns(SID sid, String processData, Map campaignDefData,
			Map responseMgmtData, Map eventData, List customData, Map flattenedData, List parameters,
			DataPatternDO responseIdentifiers, DataPatternDO processDates, List executionDirectory,
			DataPatternDO priorCampaignData) {
		return null;
	}

	@Override
	public SubjectMetaData getSubjectMetaData(SID sid, String subjectID) throws ApplicationException
	{
		return null;
	}

	@Override
	public DataPatternManagerDebug executeDebugCommand(SID sid, DataPatternManagerDebug debugIf)
	{
		return null;
	}

	@Override
	public void runAudit() throws ApplicationException, RemoteException
	{
	}

	@Override
	public ProblemReport validateExpression(SID sid, CalculatedItemDO testDO) throws RemoteException, ApplicationException {
		return null;
	}

	/**
	 * The overload without a session id likewise reports every calculated item as unreferenced.
	 */
	public boolean isCalculatedItemReferenced(String calcItemID)throws ApplicationException, RemoteException {
		return false;
	}

	@Override
	public boolean validateEngineForSubject(SID sid, String subjectID) throws RemoteException, ApplicationException {
		// Reports every subject as not supported by the engine.
		return false;
	}

    @Override
    public void createMetadataTables(SID sid, String mapUrl, List<String> jobNames, int cadence, boolean freshCache) throws ApplicationException
    {

    }
    
   @Override
   public void deployMetadataTables(SID sid, String pathName, String deployFolderName, String deploymentJobName) throws ApplicationException
   {

   }

    @Override
    public boolean isCalculatedItemReferenced(SID sid, String calcItemID)
            throws ApplicationException, RemoteException
    {
        return false;
    }

    @Override
    public String formatReferencedSessions(SID sid, String calcItemID)
            throws ApplicationException, RemoteException
    {
        return null;
    }

    @Override
    public String createCompatibleVarInfoID(SID sid, String sourceID)
            throws ApplicationException, RemoteException
    {
        return null;
    }

    @Override
    public void releaseAllCalculatedItemsForSession(SID sid) throws ApplicationException
    {
    }

    @Override
    public void refreshCalculatedItems(SID sid, List<String> itemIDs)
            throws ApplicationException, RemoteException {

    }

    @Override
    public void checkExistenceOfCalculatedItems(SID sid, List<String> itemIDs)
            throws ApplicationException, RemoteException {

    }

    @Override
    public CalculatedItemDeduplicatorInterface deduplicateAndCreate(SID sid, List<CalculatedItemDO> hocList,
    						Boolean doRegister, Boolean useProposedID)
    				     throws ApplicationException, RemoteException {
        return null;
    }

   @Override
   public List<String> identifyCalculatedItems(SID sid, List<String> inputIDs,
         Boolean doRegister) throws ApplicationException, RemoteException {
      return null;
   }

	@Override
	public void releaseCalculatedItems(SID sid, List<String> itemIDs) throws ApplicationException, RemoteException {

	}

	@Override
	public List getSubjectVariableList(SID sid, String bizEntID) throws RemoteException, ApplicationException {
		return null;
	}

	@Override
	public Boolean logThis(Object data) throws RemoteException, ApplicationException {
		return null;
	}

	@Override
	public void consumePromptResponse(SID callingUser, Locale callingLocale, ReportExportDO linkage) throws RemoteException, ApplicationException {
	}

	@Override
	public String adjustSerializedOutputColumns(SID callingUser, Locale callingLocale,
			String subjectId, String dataSelection, Map<String, String> physColumnMap)
			throws RemoteException, ApplicationException {
		return null;
	}

	@Override
	public ProblemReport updateRegisteredTables(SID callingUser, Boolean waitForComplete, String libnames,
			List<String> tableNames) throws ApplicationException, RemoteException {
		return null;
	}

	@Override
	public void updateAllSessionCalcItemReferences(SID sid, String forSessionID, Set<String> existingCalcItems)
			throws ApplicationException, RemoteException {
		
	}

    @Override
    public boolean isXMLCached(SID sid, String mapURL) throws ApplicationException
    {
        // Reports no map as cached, whatever URL is passed.
        return false;
    }

   @Override
   public String getEventsAsJSON(SID sid) throws ApplicationException {
      return null;
   }

   @Override
   public void pumpTaskEvent(SID sid, String jsonEvent, String magic) throws ApplicationException {
      
   }

   @Override
   public InformationMapDebugData resetInformationMap(SID sid, String infomapUrl, boolean consumeAllContent)
         throws ApplicationException, RemoteException {
      return null;
   }

   @Override
   public void markBCNeedsCalcItemClear(String infomapURL, String bcTimestamp, Collection<String> calcItemIDs)
         throws ApplicationException, RemoteException {
      
   }

    @Override
    public List<InformationMapDebugData> getInformationMapDebugData(SID sid, String infomapUrl)
            throws ApplicationException, RemoteException
    {
        return null;
    }

	@Override
	public boolean isSubjectExportCI360(SID sid, String fromDataPatternID) throws ApplicationException, RemoteException {
		// Always false, whatever pattern id is given.
		return false;
	}

}
