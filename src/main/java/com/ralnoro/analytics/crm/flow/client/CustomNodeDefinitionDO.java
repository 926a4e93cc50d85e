/*
 * Node definition data object that adds a stored procedure or a ProcessDO, input and output
 * subjects, and a deprecated business-context name to NodeDefinitionDO. Setting either kind of
 * process also copies its name, description and folder into the parent's process fields.
 * toNodeDefinitionVO builds the client-side form, picking a CustomNodeDefinitionVO or a
 * CustomIBNodeDefinitionVO by definition type, and toNodeDefinitionConciseInfoDO adds the subjects
 * to the parent's concise form. Objects order by label, and rename keeps the label equal to the
 * new name.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessDO;

import java.util.Arrays;
import java.util.List;

public class CustomNodeDefinitionDO extends NodeDefinitionDO{ 
	private static final long serialVersionUID = 2L;
	
	@Deprecated
	protected String _businessContext;
	
	protected StoredProcDetailDO _storedProcess;
	
	protected ProcessDO _process;
	  
	protected SubjectDO _subjectIn;

	protected SubjectDO _subjectOut;

	/**
	 * Names of the extra fields that the concise form of this class carries, added to the parent's
	 * list by getFieldsInConciseDO.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList("businessContext");
	
	@Override
	public List<String> getFieldsInConciseDO() {
		// The result is the parent's field names followed by businessContext, so callers see both
		// levels in one list.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}

  public CustomNodeDefinitionDO ()
  {
    super();
    
  }
  
  public CustomNodeDefinitionDO (String id)
  {
    super(id);
  }

  /**
   * The id goes to the parent constructor as the business context id, while the display name is
   * kept separately in the deprecated business-context field.
   */
  public CustomNodeDefinitionDO (NodeDefinitionVO ndVO, String businessContextId, String businessContextName)
  {
    super(ndVO, businessContextId);
    setBusinessContext(businessContextName);
  }

  @Deprecated
  public String getBusinessContext ()
  {
    return _businessContext;
  }  


  @Deprecated
  public void setBusinessContext( String businessContext )
  {
    _businessContext = businessContext;
  }

  public StoredProcDetailDO getStoredProcess ()
  {
    return _storedProcess;
  }

  /**
   * Only the stored-procedure reference is set here; _process stays as it was, so both can be
   * non-null at once.
   */
  public void setStoredProcess (StoredProcDetailDO process)
  {
    _storedProcess = process;

    // A null process clears the reference but leaves the previously copied name, description and
    // folder in place.
    if (process != null)
    {
      setProcessName( process.getName() );
      setProcessDescription( process.getDescription() );
      setProcessFolder( process.getFolder() );
    }
  }  
  
  public SubjectDO getSubjectIn () {
  	return _subjectIn;
  }
  
  public void setSubjectIn (SubjectDO subjectIn) {
  	_subjectIn = subjectIn;
  }
  
  public SubjectDO getSubjectOut () {
  	return _subjectOut;
  }

  public void setSubjectOut (SubjectDO subjectOut) {
  	_subjectOut = subjectOut;
  }

  public ProcessDO getProcess() {
  	return _process;
  }
  
  /**
   * Shares the parent's process name, description and folder with setStoredProcess, so whichever
   * of the two setters runs last with a non-null argument decides those values.
   */
  public void setProcess(ProcessDO process) {
  	_process = process;
    
    if (process != null)
    {
      setProcessName( process.getName() );
      setProcessDescription( process.getDescription() );
      setProcessFolder( process.getFolder() );
    }
  } 
  
  /**
   * Setting the label after the parent rename keeps compareTo, which sorts by label, in line with
   * the new name.
   */
  public void rename(String newName){
	  super.rename(newName);	  
	  setLabel(newName);
	}

  
  /**
   * Two custom definitions compare by label alone, e.g. "Alpha" before "Beta"; any other object,
   * null included, makes this one sort after it with a result of 1.
   */
  public int compareTo(Object other) {
  	if(other instanceof CustomNodeDefinitionDO) {
    	String nodeDefId1 = this.getLabel();
    	String nodeDefId2 = ((CustomNodeDefinitionDO)other).getLabel();
    	int result = nodeDefId1.compareTo(nodeDefId2);
    	return result;
    	
    } else
    	return 1;
  }

  
  public String toString ()
  { 
  	// Any exception while building the text, including one from the parent's toString, yields an
  	// empty string instead of being thrown.
  	try{
  		String str = super.toString();
  		StringBuffer sb = new StringBuffer(str + "\nCustomNodeDefinitionDO: _id=[");
  		
  		sb.append( getId() );
  		sb.append( "], _businessContext=[" );
  		sb.append( getBusinessContext() );
  		sb.append( "], _lastModified=[" );
  		sb.append( getWhoModified() );
  		sb.append( "], _modifiedDate=[" );
  		sb.append( getDateModified() );
  		sb.append( "], _storedProcess=[" );
  		// Only the names of the stored procedure and process are printed, as an empty string when
  		// absent, while the subjects go through their own toString.
  		sb.append( (_storedProcess != null ? _storedProcess.getName() : "") );
  		sb.append( "], _process=[" );
  		sb.append( (_process != null ? _process.getName() : "") );
  		sb.append( "], _subjectIn=[" );
  		sb.append( _subjectIn );
  		sb.append( "], _subjectOut=[" );
  		sb.append( _subjectOut );

  		sb.append( "]" );
  		return sb.toString();
  	}catch(Exception e){
  		return "";
  	}
  }  

	/**
	 * Select-type definitions get a CustomNodeDefinitionVO carrying the stored procedure and
	 * subjects; every other type gets a CustomIBNodeDefinitionVO carrying the process, converted
	 * with its flag set to false. rootFolderPath is passed to each folder-path conversion.
	 */
	public NodeDefinitionVO toNodeDefinitionVO(String rootFolderPath, String clientLabel) {
		NodeDefinitionVO result = null;
		
		if(getDefinitionType() == NodeDefinitionDO.DEF_TYPE_SELECT){
			result = new CustomNodeDefinitionVO();
			CustomNodeDefinitionVO maresult = (CustomNodeDefinitionVO)result;
			
			if(getStoredProcess() != null)
			  maresult.storedProcess = getStoredProcess().toStoredProcDetailVO(rootFolderPath);
			
			if(getSubjectIn() != null)
				maresult.subjectIn = getSubjectIn().toSubjectVO();
			
			if(getSubjectOut() != null)
				maresult.subjectOut = getSubjectOut().toSubjectVO();
		}else{
			result = new CustomIBNodeDefinitionVO();
			CustomIBNodeDefinitionVO ibresult= (CustomIBNodeDefinitionVO)result;
			if(getProcess() != null)
				ibresult.process = getProcess().toProcessVO(rootFolderPath,false);
		}
			
		
		// The fields from here on are filled the same way for both result types.
		result.id = getId();
		// A VO built from this object is always marked saved.
		result.saved = true;
		
		result.name = getLabel();
		result.tooltip = getTooltip();
		result.iconPath = getIconPath();
		result.excludeIconPath = getExcludeIconPath();
		result.iconHtmlPath = getIconHtmlPath();
		
		result.definitionType = getDefinitionType();
		result.nodeType = getNodeType();
		result.sortOrder = getSortOrder();
		result.groupOrder = getGroupOrder();
		
		result.dateModified = getDateModified();
		result.whoModified = getWhoModified();
		
		result.permission = getPermission();
		result.capability = getCapability();
		
		// The description is always sent as an empty string, whatever the object holds.
		result.description = "";
		
		result.processName = getProcessName();
		result.processDescription = getProcessDescription();
		
		// The folder and lock owner stay unset on the VO when the object has none.
		if(getProcessFolder() != null)
			result.processFolder = getProcessFolder().toFolderVO(rootFolderPath);
    
		if(getLockedBy() != null)
			result.lockedBy = getLockedBy().toString();
    
    result.readOnly = getReadOnly();
    result.attachments = containsAttachments();
    
		return result;
	}
	 
	 /**
	  * Adds the input and output subjects to the parent's concise form so that form carries them
	  * too.
	  */
	 public NodeDefinitionConciseInfoDO toNodeDefinitionConciseInfoDO() {
	 	NodeDefinitionConciseInfoDO conciseDO = super.toNodeDefinitionConciseInfoDO();
	 	conciseDO.setSubjectIn(getSubjectIn());
	 	conciseDO.setSubjectOut(getSubjectOut());
	 	
	 	return conciseDO;
	 }

  @Override
  public boolean isSaveAsSupported() { return true; }

}
