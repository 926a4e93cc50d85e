/*
 * Holds a treatment campaign set as a lockable data object with a surrogate key: its folder, audit
 * stamps, referenced member campaigns, deployment and publish flags, access roles and a problem
 * report. Callers fill it through setters, stamp each edit with recordModification and check
 * isValid before use. toTreatmentCampaignSetVO turns it into the client-facing
 * TreatmentCampaignSetVO. It copies the lists into fresh ones and converts nested folder,
 * variable, role, problem and missing-campaign objects into their VO forms. The two static name
 * lists add to the base class lists that mark which properties are concise and which are not
 * persisted.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.cm.client.IdNameAndFolderDO;
import com.ralnoro.analytics.crm.cm.client.NameAndFolderDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TreatmentCampaignSetDO 
extends LockableDO
implements SurrogateKey{

    private static final long serialVersionUID = 14L;


    private Date _dateModified;
    /**
     * Starts as an empty string rather than null, so isValid's who-modified check passes on a new
     * object; the null date still makes that object invalid.
     */
    private String _whoModified = "";

    private FolderDO _folder;
    private ProblemReport _problems;

    private List<String> _campaignsReferenced;
    private List<NameAndFolderDO> _campaignsReferencedNameAndFolder;
    private List<String> _campaignsReferencedBy;
    private int _campaignsReferencedCount;
    private int _campaignsReferencedByCount;

    private Long _surrogateKeyNbr;
    private boolean _markedForDeployment;
    private boolean _publishedMarkedForDeployment;
    private int _markedForDeploymentVersion = 0;
    /**
     * Raw list whose entries toTreatmentCampaignSetVO casts to UserAndGroupDO, so any other
     * element type fails with ClassCastException there.
     */
    private List _userRoles = new ArrayList();
    private String _owner = "";
    private Date _creationDate = null;
    private boolean _setPublished = false;
    private boolean _deployPublish = false;
    private boolean _deployPublished = false;
    private boolean _saveNeeded = false;
    /**
     * Stays null until setLastPublishedMembers or the first addLastPublishedMembers call.
     */
    private List<Long> _lastPublishedMembers = null;
    private List<String> _campaignsReferencedPriority;
    private List<NameAndFolderDO> _campaignsReferencedPriorityNameAndFolder;
    private List<IdNameAndFolderDO> _campaignsReferencedNameFolderLookup;
    private List<IdNameAndFolderDO> _missingCampaigns;
    private boolean _attachments;

    /**
     * Property names this class adds to the base concise list; the list is fixed-size and is only
     * read through addAll.
     */
    private static List<String> fieldsInConciseDO = Arrays.asList(
        new String[] {
            "folder", "dateModified", "whoModified", "surrogateKeyNbr", "markedForDeployment", 
            "markedForDeploymentVersion", "owner", "setPublished", "deployPublished", "attachments"
        }
    );
    @Override
    public List<String> getFieldsInConciseDO() {
        // addAll is called on the list super returns, so super must hand back a fresh modifiable
        // list each time or this call fails or changes shared state.
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(fieldsInConciseDO);
        return list;
    }

    /**
     * Property names added to the base class's not-persisted list, for values that only matter
     * while the object is in memory.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList(
        new String[] {
            "userRoles", "deployPublish", "saveNeeded"
        }
    );
    @Override
    public List<String> getFieldsToNotPersist() {
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }

    public TreatmentCampaignSetDO() {
        super();
    }

	public TreatmentCampaignSetDO(String id) {
		super();
		this.setId(id);
	}

    public Date getDateModified() {
    return _dateModified;
    }

    public void setDateModified(Date dateModified) {
    _dateModified = dateModified;
    }

    public String getWhoModified() {
    return _whoModified;
    }

    public void setWhoModified(String whoModified) {
    _whoModified = whoModified;
    }

    public FolderDO getFolder() {
    return _folder;
    }

    public void setFolder(FolderDO folder) {
    _folder = folder;
    }


    public int getUsage() {
    return 0;
    }

    @Override
    public boolean isValid() {
    // An empty name fails like a null one, but an empty whoModified passes because only null is
    // rejected; e.g. a new object with id and name set still fails until recordModification sets
    // the date.
    if ((getName() == null) || (getName().length() == 0))
        return false;
    if (getWhoModified() == null)
        return false;
    if (getDateModified() == null)
        return false;
    if (getId() == null)
        return false;
    return true;
    }

    /**
     * Sets the user and the current time together, which are two of the fields isValid requires.
     */
    public void recordModification(String user) {
    setWhoModified(user);
    setDateModified(new Date());
    }

    public void setProblems(ProblemReport problems) {
        _problems = problems;
    }

   
    public ProblemReport getProblems() {
        return _problems;
    }

    public void addProblem(MAProblem problem) {
        // The static helper gets the current report, which may be null, and its return value
        // replaces the field, so later calls build on that result.
        _problems = ProblemReport.addProblem(problem, _problems);
    }
    
    public void setCampaignsReferenced(List<String> _campaignsReferenced) {
        if(!this.listMatched(this._campaignsReferenced, _campaignsReferenced)){
        }
        
        this._campaignsReferenced = _campaignsReferenced;
    }

   

    public List<String> getCampaignsReferenced() {
        return _campaignsReferenced;
    }
    
    public void setCampaignsReferencedPriority(List<String> _campaignsReferencedPriority) {

        this._campaignsReferencedPriority = _campaignsReferencedPriority;
    }

   

    public List<String> getCampaignsReferencedPriority() {
        return _campaignsReferencedPriority;
    }

    public void setCampaignsReferencedBy(List<String> campaignsReferencedBy) {
        _campaignsReferencedBy = campaignsReferencedBy;
    }

   
    public List<String> getCampaignsReferencedBy() {
        return _campaignsReferencedBy;
    }

    public void setCampaignsReferencedByCount(int campaignsReferencedByCount) {
        _campaignsReferencedByCount = campaignsReferencedByCount;
    }

    public int getCampaignsReferencedByCount() {
        return _campaignsReferencedByCount;
    }

    public void setCampaignsReferencedCount(int campaignsReferencedCount) {
        _campaignsReferencedCount = campaignsReferencedCount;
    }
    
    public int getCampaignsReferencedCount() {
        return _campaignsReferencedCount;
    }

    public void setMarkedForDeploymentVersion(int markedForDeploymentVersion) {
        _markedForDeploymentVersion = markedForDeploymentVersion;
    }

    public int getMarkedForDeploymentVersion() {
        return _markedForDeploymentVersion;
    }
    
    public boolean getMarkedForDeployment() {
        return _markedForDeployment;
    }

    public void setMarkedForDeployment(boolean markedForDeployment) {
        _markedForDeployment = markedForDeployment;
    }

    public void setPublishedMarkedForDeployment(boolean publishedMarkedForDeployment) {
        _publishedMarkedForDeployment = publishedMarkedForDeployment;
    }

    public boolean isPublishedMarkedForDeployment() {
        return _publishedMarkedForDeployment;
    }

    /**
     * True only when the flags differ; e.g. published false and current true returns true, while
     * both true returns false.
     */
    public boolean isPublishedMarkedForDeploymentStateChange() {
        return _publishedMarkedForDeployment != _markedForDeployment;
    }
    
    @Override
    public Long getSurrogateKeyNbr() {
        return _surrogateKeyNbr;
    }


    @Override
    public Long getSurrogateKeyNbr(int occurrenceID) throws IllegalArgumentException {
        // Every call throws, because this key has no occurrences; callers must use the
        // parameterless getter.
        throw new IllegalArgumentException("CampaignSK does not (yet) have an occurrenceID, use the parameterless version of the getter");
    }


    @Override
    public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
        // Runs before the assignment, so the hook still receives the previous key as its second
        // argument; moving it below the assignment would pass the new key twice.
        handleSurrogateKeyChange(surrogateKeyNbr, _surrogateKeyNbr);

        _surrogateKeyNbr = surrogateKeyNbr;
    }

    @Override
    public void setSurrogateKeyNbr(long surrogateKeyNbr) {
        // Boxes the primitive and delegates, so both setters go through the same change hook.
        setSurrogateKeyNbr(new Long(surrogateKeyNbr));
    }

    public String getOwner() {
        return _owner;
    }

    public void setOwner(String owner) {
        _owner = owner;
    }

    public Date getCreationDate() {
        return _creationDate;
    }

    public void setCreationDate(Date creationDate) {
        _creationDate = creationDate;
    }

    public List getUserRoles() {
        return _userRoles;
    }

    public void setUserRoles(List userRoles) {
        _userRoles = userRoles;
    }

    public void setDeployPublish(boolean deployPublish) {
        _deployPublish = deployPublish;
    }

    public boolean isDeployPublish() {
        return _deployPublish;
    }

    public void setDeployPublished(boolean deployPublished) {
        _deployPublished = deployPublished;
    }

    public boolean isDeployPublished() {
        return _deployPublished;
    }

    public void setSetPublished(boolean setPublished) {
        _setPublished = setPublished;
    }

    public boolean isSetPublished() {
        return _setPublished;
    }

    /**
     * Returns the same flag as getAttachments.
     */
    public boolean containsAttachments() {
        return _attachments;
    }  
    
    public boolean getAttachments() {
        return _attachments;
    }  
    
    public void setAttachments(boolean attachments) {
        _attachments = attachments;
    }  
    
    
    
    public  TreatmentCampaignSetVO toTreatmentCampaignSetVO(String rootFolderPath, List<IBVariableDO> tcsInputVariables, Map<String,List<IBVariableDO> > memberIdToInputVariablesMap) {

            TreatmentCampaignSetVO vo = new TreatmentCampaignSetVO();

            // Copies the base lockable fields first; the lines below then add this class's fields.
            super.updateLockableVO(vo);

            // With no folder set, vo.folder stays null rather than an empty folder.
            if (getFolder() != null)
                    vo.folder = getFolder().toFolderVO(rootFolderPath);

            vo.markedForDeployment = this.getMarkedForDeployment();
            vo.owner = this.getOwner();
            vo.creationDate = this.getCreationDate();
            // Built as a new list even when the source is null, so the VO always carries a list,
            // empty in that case, and later edits to either side do not reach the other.
            vo.campaignsReferenced = new ArrayList<String>();

            if(getCampaignsReferenced() != null){
                for(String campaignReferenced: getCampaignsReferenced()){
                    vo.campaignsReferenced.add(campaignReferenced);
                }
            }
            
            vo.campaignsReferencedPriority = new ArrayList<String>();

            if(getCampaignsReferencedPriority() != null){
                for(String campaignReferencedPriority: getCampaignsReferencedPriority()){
                    vo.campaignsReferencedPriority.add(campaignReferencedPriority);
                }
            }
            
            vo.campaignsReferencedByCount = this.getCampaignsReferencedByCount();

            // Holds the set-level variables given by the caller, converted one by one; a null
            // argument gives an empty list.
            vo.inputVariables = new ArrayList<IBVariableVO>();
            if (tcsInputVariables != null) {
                for (IBVariableDO inputVariable: tcsInputVariables){
                    vo.inputVariables.add(inputVariable.toIBVariableVO()); 
                }
            }
            
            vo.campaignVariablesMap = new HashMap<String, List<IBVariableVO>>();
            if (memberIdToInputVariablesMap != null) {
                // Keys are copied as given, and a null variable list stays null under its key.
                // Null entries are kept as null at the same position, so indexes match the DO
                // list; e.g. [v1, null] becomes [vo1, null].
                for (String campId : memberIdToInputVariablesMap.keySet()){
                    List<IBVariableDO> campIdVarDOs = memberIdToInputVariablesMap.get(campId);
                    List<IBVariableVO> campIdVars = null;
                    if (campIdVarDOs != null) {
                        campIdVars = new ArrayList<IBVariableVO>();
                        for (IBVariableDO campIdVarDO : campIdVarDOs){
                            if (campIdVarDO != null) {
                                campIdVars.add(campIdVarDO.toIBVariableVO());
                            }
                            else {
                                campIdVars.add(null);
                            }
                         }
                    }

                    vo.campaignVariablesMap.put(campId, campIdVars);
                }
            }

            // accessControls stays null when there are no roles; roles whose conversion returns
            // null are left out, so the VO list can be shorter than the roles list.
            if(getUserRoles() != null){
                    vo.accessControls = new ArrayList<AccessControlVO>();
                    for(Iterator i = getUserRoles().iterator(); i.hasNext(); ){
                            UserAndGroupDO user = (UserAndGroupDO)i.next();
                            AccessControlVO ace = user.toAccessControlVO();
                            if(ace != null)
                                    vo.accessControls.add(ace);
                    }
            }

            vo.dateModified = this.getDateModified();
            vo.whoModified = this.getWhoModified();
            
            ProblemReportVO problemReportVO = null;
            if (_problems != null) {
                // The request locale is used when set, else the JVM default, so problem texts are
                // always rendered in some locale.
                Locale locale = LocaleHolder.getLocale();
                if (locale == null) {
                    locale = Locale.getDefault();
                }
            
                problemReportVO = _problems.toProblemReportVO(locale, this.getName());
            }
            vo.problemReport = problemReportVO;
            
            vo.missingCampaigns = new ArrayList<>();
            if (this.getMissingCampaigns() != null) {
                for(IdNameAndFolderDO ref : this.getMissingCampaigns()) {
                        // Each missing campaign is converted against the same root folder path as
                        // the set's own folder.
                        vo.missingCampaigns.add(ref.toVO(rootFolderPath, true));
                }
            }
            
            vo.saveNeeded = this.isSaveNeeded();

            vo.attachments = this.containsAttachments();

            return vo;

    }

    public void setCampaignsReferencedNameAndFolder(List<NameAndFolderDO> campaignsReferencedNameAndFolder) {
        this._campaignsReferencedNameAndFolder = campaignsReferencedNameAndFolder;
    }

    public List<NameAndFolderDO> getCampaignsReferencedNameAndFolder() {
        return this._campaignsReferencedNameAndFolder;
    }

    public void setCampaignsReferencedPriorityNameAndFolder(List<NameAndFolderDO> campaignsReferencedPriorityNameAndFolder) {
        this._campaignsReferencedPriorityNameAndFolder = campaignsReferencedPriorityNameAndFolder;
    }
    
    public List<NameAndFolderDO> getCampaignsReferencedPriorityNameAndFolder() {
        return this._campaignsReferencedPriorityNameAndFolder;
    }
    
    public void setCampaignsReferencedNameFolderLookup(List<IdNameAndFolderDO> campaignsReferencedNameFolderLookup) {
        this._campaignsReferencedNameFolderLookup = campaignsReferencedNameFolderLookup;
    }

    public List<IdNameAndFolderDO> getCampaignsReferencedNameFolderLookup() {
        return this._campaignsReferencedNameFolderLookup;
    }
    
    
    public void setMissingCampaigns(List<IdNameAndFolderDO> missingCampaigns) {
    	this._missingCampaigns = missingCampaigns;
    }
    
    public List<IdNameAndFolderDO> getMissingCampaigns() {
    	return this._missingCampaigns;
    }
    
    public void setSaveNeeded(boolean saveNeeded) {
        _saveNeeded = saveNeeded;
    }

    public boolean isSaveNeeded() {
            return _saveNeeded;
    }
    
    public void setLastPublishedMembers(List<Long> memberSKs) {
        _lastPublishedMembers = memberSKs;
    }

    public List<Long> getLastPublishedMembers() {
            return _lastPublishedMembers;
    }

    /**
     * Creates the list on first use and skips values already present; e.g. adding 5, 7 and 5
     * leaves [5, 7]. The contains check scans the whole list, so each add costs time linear in its
     * size.
     */
    public void addLastPublishedMembers(Long memberSK) {
        if (getLastPublishedMembers() == null) {
            setLastPublishedMembers(new ArrayList<Long>());
        }

        if (!getLastPublishedMembers().contains(memberSK)) {
            getLastPublishedMembers().add(memberSK);
        }
    }
    
    /**
     * Treats null and empty as the same, so null against an empty list matches. Otherwise the
     * lists match when they have equal size and the first contains every element of the second, so
     * order does not count; e.g. [a, b] and [b, a] match.
     */
    private boolean listMatched(List<String> lst1, List<String> lst2){
        boolean matched = false;
        
        if((lst1 == null || lst1.size() == 0) && (lst2 == null || lst2.size() == 0)){
            matched = true;
        }else if((lst1 == null || lst1.size() == 0) && (lst2 != null && lst2.size() > 0)){
            matched = false;
        }else if((lst2 == null || lst2.size() == 0) && (lst1 != null && lst1.size() >0)){
            matched = false;
        }else if(lst1 != null && lst2 != null){
            matched = (lst1.size() == lst2.size() ) && lst1.containsAll(lst2);
        }
        
        return matched;
    }
}
