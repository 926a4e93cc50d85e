/*
 * Ties one piece of user-written code, either a text fragment or a file, to its owning persistable
 * object and keeps it in step with a transformation container in OMR. loadFromOMR and saveToOMR
 * both reach the container through getOMRContainer; saving can also assign a new container ID. The
 * container's active state is stored in a container field chosen by the active flag location.
 * Swapping the code source queues the old one in a deleted-objects list, which is removed from OMR
 * on the next save or deleteFromOMR. Edits are recorded as undoable when the model supports undo,
 * and they are announced through model events whose names can be configured.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeFragment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IUserWrittenCodeContainer;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Text;

import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

public class UserWrittenCodeContainer implements IUserWrittenCodeContainer
                                               , INotifyListener
{
  /**
   * The owner must be non-null because its model is read right away. The container starts
   * inactive, with its active flag on the transformation step (location 1), and with no code
   * source.
   */
  public UserWrittenCodeContainer( IPersistableObject owner )
  {
    setOwner( owner );
    m_model = owner.getModel();
    m_bIsChanged = false;
    m_lDeletedObjects = new ArrayList();
    m_containerRole = "UserWrittenSourceCode";
    m_name = "";
    m_bIsActive = false;
    m_activeFlag = 1; // active flag kept on the transformation step
    m_activeEventName = "IUserWrittenCode:activeChanged";
    m_codeChangeEventName = "IUserWrittenCode:codeChanged";
	m_containerOMRType = "TransformationStep";
	m_description = "SAS Code";
	m_sTextRole = "SAS code"; // default
	m_sTextType = "SAS";
  }

  /**
   * Appends the "SourceCode" association to the list stored under the container's OMR type,
   * creating the list if it is missing. It changes and returns the map it was given, and calling
   * it twice adds the association twice.
   */
  public Map getOMRLoadTemplateMap(Map map) {
	  List lAssociations = (List) map.get(getContainerOMRType());
	  if (lAssociations == null)
	  {
		 lAssociations = new ArrayList();
	  }
	  lAssociations.add("SourceCode");	
	  map.put(getContainerOMRType(), lAssociations);
	  return map;
  }
  
  public void setSourceAttributes( boolean setAttrs )
  {
	  m_bSourceAttributes = setAttrs;  
  }
  
  public void setTextRole( String textRole )
  {
	  m_sTextRole = textRole;  
  }
  
  public void setTextType( String textType )
  {
	  m_sTextType = textType;  
  }
  
  public String getTextRole( )
  {
	  return m_sTextRole;  
  }
  
  public String getTextType( )
  {
	  return m_sTextType;  
  }
  
  

  /**
   * Only events from the current code source are handled. Either a deletion or a
   * "CodeSource:CodeChanged" model event is re-fired as this container's code-change event, with
   * the owner as the event's object, so listeners only need to watch the model.
   */
  public void notify( NotifyEvent ev )
  {
	  if ( ev.getSource()!=getUserWrittenSourceCode() ) return;
	  ModelEvent mdEv = ev.getModelEvent();
	  if ( (NotifyEvent.OBJECT_DELETED == ev.getType()) || 
		   ((mdEv!=null) && "CodeSource:CodeChanged".equals( mdEv.getType() ))) {
		  
		  m_model.fireModelEvent(new ModelEvent(m_model, m_owner, m_codeChangeEventName, m_userWrittenCode));
	  }

  }


  /**
   * Registration does nothing here, so anyone interested in changes must listen to the model
   * events fired by this class.
   */
  public void addNotifyListener( INotifyListener lsnr ) {}
  public void removeNotifyListener( INotifyListener lsnr ) {}
  
  
  public void dispose()
  {
    if ( m_userWrittenCode != null )
      m_userWrittenCode.dispose();
  }
  
  public void dump( java.io.PrintStream strm ) { }

  public String getDescription() {
	  return m_description;
  }
  
  /**
   * Uses the real container ID once one is set. Otherwise it makes a temporary ID from the owner's
   * ID on first call and caches it, so later calls return the same value. getOMRContainer(omr,
   * true) creates its own ID and does not reuse this one.
   */
  public String getID() 
  {
      if (m_containerId != null)
        return m_containerId;
      else if (m_tempId == null)
        m_tempId = getModel().createIDForNewObject(getOwner().getID());
      return m_tempId;
  }

  /**
   * Only the container ID is checked here; the temporary ID from getID plays no part.
   */
  public boolean isNew()
  {
	  return m_model.isNewObjectID( m_containerId );
  }

  public String getUserProperty( String sName )
  {
    return null;
  }

  /**
   * An inactive container always counts as complete. An active one needs a code source, and that
   * source must itself be complete.
   */
  public boolean isComplete()
  {
	  
  	  if ( isActive() && (getUserWrittenSourceCode()==null))
  		  return false;
  	  
  	  if ( isActive() && 
  		   (getUserWrittenSourceCode()!=null) && 
  		   (!getUserWrittenSourceCode().isComplete()))
  		  return false;
  	  
  	  
  	  return true;
  }

  /**
   * Each reason from the code source gets the container name as a prefix, so a container named
   * "Precode" with the reason "X" reports "Precode: X". Nothing is reported while the container is
   * inactive.
   */
  public List getReasonsIncomplete()
  {

	  List lReasons = new ArrayList();

	  if ( isActive() && getUserWrittenSourceCode() == null)
	  {
		  // SAS user-written code specified, but no source code found
		  lReasons.add( RB.getStringResource( "UserWrittenCodeContainer.NoSourceCode.msg.txt" ) ); 
	  }
	  else if ( isActive() && getUserWrittenSourceCode() != null)
	  {
		  List uwReasons = getUserWrittenSourceCode().getReasonsIncomplete();
		  for ( int i = 0; i < uwReasons.size(); i++ )
		  {
			  lReasons.add( getName() + ": " + uwReasons.get( i ) );
		  }
	  }
	  		  
	  return lReasons;
  }
  
  public boolean hasWarnings()
  {
    return false;
  }
  
  public List getWarnings()
  {
    return new ArrayList();
  }
  
  public void removeUserProperty( String sName )
  {
  }

  public void setDescription(String sDescription) {
	  
	  m_description = sDescription;
  }
  
  public void setUserProperty( String sName, String sValue )
  {
  }

 
  public void setActiveEventName(String eventName) {
	  this.m_activeEventName = eventName;
  }
  
  public void setCodeChangeEventName(String eventName) {
	  this.m_codeChangeEventName = eventName;
  }
  
  public int getActiveFlagLocation() {
		return m_activeFlag;
  }

  /**
   * Location 0 keeps no stored flag: loading forces the container active and saving writes no
   * flag. Location 1 uses the container's IsActive field and location 2 uses its IsUserDefined
   * field.
   */
  public void setActiveFlagLocation(int activeFlagLocation) {
		if ( activeFlagLocation == 0 || 
			 activeFlagLocation == 1 ||
			 activeFlagLocation == 2 )
		m_activeFlag = activeFlagLocation;
		else {
			throw new IllegalArgumentException("Wrong active flag location");
		}
  }
  
  
  public boolean isActive() 
  {
	return m_bIsActive;
  }


  /**
   * Setting the value it already has returns early, so no undo edit or event is produced. The edit
   * records the old and new values before the field changes, and the event carries no data object.
   */
  public void setIsActive(boolean active) 
  {
	  if(m_bIsActive == active)
		  return;
	  
	    if ( m_model.isUndoSupported() )
	    {
	      m_model.undoableEditHappened(new SetUserWrittenActiveUndoable( m_bIsActive, active ));
	    }

		m_bIsActive = active;
		setChanged( true );
		m_model.fireModelEvent( new ModelEvent( m_model, m_owner, m_activeEventName, null ) );
  }

  
  public void setName(String name) {
		m_name = name;
  }

  
  public String getName()
  {
	return m_name;
  }

  public void setContainerRole(String containerRole) {
		m_containerRole = containerRole;
  }

  public String getContainerRole() 
  {
		return m_containerRole;
  }
  
  /**
   * Queued deletions go first. The container is deleted only if its ID is already persisted,
   * meaning not a new-object ID, and then the current code source deletes itself.
   */
  public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
  {
    deleteDeletedObjectsFromOMR(omr);
    
    String containerId = getContainerId();
	if ( containerId!=null && !m_model.isNewObjectID( containerId ) )
	{
        omr.deleteOMRObject(containerId, this.getContainerOMRType());
	}
	
    ICodeSource codeSource =  getUserWrittenSourceCode();
	if ( codeSource!=null )
	{
		codeSource.deleteFromOMR( omr );
	}
	
  }
  
  
   /** The object (if any) marked for deletion the next time we save to OMR gets deleted.  This 
  list will be maintained by the containers of IPersistableObjects. **/
  protected void addToDeletedObjects( IPersistableObject obj )
  {
    if ( m_lDeletedObjects == null )
    {
      m_lDeletedObjects = new ArrayList();
    }
    // The object moves out of the model and into the pending list, so it stays in OMR until the
    // next save or delete flushes the list.
    m_lDeletedObjects.add( obj );
		getModel().removeObject( obj );
    obj.delete();
  }

  protected void removeFromDeletedObjects( IPersistableObject obj )
  {
    if ( obj == null  )
    {
      return;
    }
    if ( m_lDeletedObjects == null  )
    {
      return;
    }
    // The object is put back into the model whenever it is non-null and the list exists, whether
    // or not it was actually queued.
    m_lDeletedObjects.remove( obj );
    getModel().putObject( obj );
  }


	/**
	 * Objects are deleted in list order. The list is cleared only after every deletion succeeds,
	 * so an exception leaves all of them queued.
	 */
	private void deleteDeletedObjectsFromOMR( OMRAdapter omr )
		    throws MdException, RemoteException
	{
	  if ( m_lDeletedObjects == null  )
	  {
	    return;
	  }
	
	  for (int iObject=0; iObject<m_lDeletedObjects.size(); iObject++)
	  {
	      ((IPersistableObject)m_lDeletedObjects.get(iObject)).deleteFromOMR( omr );
	  }
	  m_lDeletedObjects.clear();
	}
	

	/**
	 * The new file is not installed as this container's code; the caller must pass it to
	 * setUserWrittenSourceCode.
	 */
	public IFile createUserWrittenSourceCodeFile(IServer server)
	{
	  return createUserWrittenSourceCodeFile(getName(), server);
	}
  
  
  public IFile createUserWrittenSourceCodeFile(String sName, IServer server)
  {
    IFile srcCode = m_model.getObjectFactory().createNewFile(m_owner.getID());
    // Name and server are set inside one compound edit so they undo together. The finally block
    // keeps start and end balanced even if a setter throws.
    m_model.startCompoundUndoable();
    try {
	    srcCode.setName(sName);
	    srcCode.setServer(server);
    }
    finally
    {
      m_model.endCompoundUndoable();
    }
    return srcCode;
  }
	
  /**
   * A null or empty container name falls back to "UserWrittenSourceCode" as the fragment name.
   */
  public ICodeFragment createUserWrittenSourceCodeText()
  {
	String name = getName();
	if ( name == null || name.length() == 0 )
	{
		name = "UserWrittenSourceCode";
	}
    return createUserWrittenSourceCodeText (name);
  }
  
  public ICodeFragment createUserWrittenSourceCodeText(String sName)
  {
    // Unlike the file variant, the new fragment is installed right away, which queues any previous
    // code source for deletion.
    ICodeFragment srcCode = m_model.getObjectFactory().createNewCodeFragment(m_owner.getID());
    m_model.startCompoundUndoable();
    try {
	    srcCode.setName(sName);
      setUserWrittenSourceCode(srcCode);
    }
    finally
    {
      m_model.endCompoundUndoable();
    }
    return srcCode;
  }

  public boolean isFile()
  {
    return (m_userWrittenCode instanceof IFile);
  }
  
  public IModel getModel()
  {
    return m_model;
  }
  
  public IPersistableObject getOwner()
  {
    return m_owner;
  }

  public void setOwner( IPersistableObject owner )
  {
    m_owner = owner;
  }

  public void setContainerOMRType( String containerOMRType )
  {
    m_containerOMRType = containerOMRType;
  }

  public String getContainerOMRType()
  {
    return m_containerOMRType;
  }

  public void setContainerId( String containerId )
  {
    m_containerId = containerId;
  }

  public String getContainerId()
  {
    return m_containerId;
  }

  /**
   * Returns an empty string when there is no code source. A ServerException from the source passes
   * straight to the caller.
   */
  public String getCode() throws ServerException
  {
    String code = "";
    if ( m_userWrittenCode != null )
    {
      code = m_userWrittenCode.getCode();
    }
    return code;
  }

  public ICodeSource getUserWrittenSourceCode()
  {
    return m_userWrittenCode;
  }

  /**
   * Setting the same source returns early. Otherwise the old source is queued for deletion and
   * unsubscribed from, and the new one is taken off the deleted list, so an undo that restores an
   * earlier source brings it back instead of deleting it on save. The undo edit captures both
   * sources before the field is reassigned.
   */
  public void setUserWrittenSourceCode( ICodeSource userWritten )
  {
    if ( userWritten == m_userWrittenCode )
    {
      return;
    }
	
	if ( m_userWrittenCode != null )
	{
      addToDeletedObjects(m_userWrittenCode);
		m_userWrittenCode.removeNotifyListener(this);
    }
    removeFromDeletedObjects(userWritten);

	    if ( m_model.isUndoSupported() )
	    {
	      m_model.undoableEditHappened(new SetUserWrittenCodeUndoable( m_userWrittenCode, userWritten ));
	    }
    m_userWrittenCode = userWritten;
	if ( m_userWrittenCode != null )
	{
		m_userWrittenCode.addNotifyListener(this);
	}
    setChanged( true );
    m_model.fireModelEvent( new ModelEvent( m_model, m_owner, m_codeChangeEventName, m_userWrittenCode ) );
  }

  public boolean isChanged()
  {
    // Dirty if either this container's own flag or its code source reports a change.
    return m_bIsChanged || (m_userWrittenCode != null && m_userWrittenCode.isChanged());
  }

  public void setChanged( boolean changed )
  {
    m_bIsChanged = changed;
  }
  
  /**
   * Maps temporary IDs to the IDs assigned on save, for the container and then for its code
   * source.
   */
  public void updateIds( Map mapIDs )
  {
    m_containerId = updateSubordinateID( m_containerId, mapIDs );
	ICodeSource code = getUserWrittenSourceCode();
	if ( code != null)
		code.updateIDs( mapIDs );
  }
  
  /**
   * Only new-object IDs are replaced. A new ID that has no entry in the map becomes null.
   */
  protected final String updateSubordinateID( String sSubordinateID, Map mapIDs )
  {
    if ( sSubordinateID!=null && m_model.isNewObjectID( sSubordinateID ) )
    {
      return (String)mapIDs.get( sSubordinateID );
    }
    return sSubordinateID;
  }  
  
  
  public AbstractTransformation getOMRContainer( OMRAdapter omr )
    throws RemoteException, MdException
  {
	return getOMRContainer( omr, false );
  }
  
  /**
   * Returns null when there is no container ID and creating one is not requested. The role is
   * copied unless both roles are empty, so a container role "X" with an empty own role is reset to
   * "". The name is copied only into a container that has no name, and only when this container
   * has one.
   */
  private AbstractTransformation getOMRContainer( OMRAdapter omr, boolean createContainer )
    throws RemoteException, MdException
  {
	String containerId = getContainerId();
    if (containerId==null && createContainer) {
    	containerId = m_model.createIDForNewObject( m_owner.getID() );
    	setContainerId( containerId );
    }  

	AbstractTransformation container=null;
	if (containerId!= null) {
      container = (AbstractTransformation) omr.acquireOMRObject(containerId, getContainerOMRType());
      if ( !"".equals( container.getTransformRole() ) ||
    		  !"".equals( getContainerRole() ) ) {
		  container.setTransformRole( getContainerRole() ); 
      }	  
      if ( "".equals( container.getName() ) &&
        		  !"".equals( getName() ) ) {
    		  container.setName( getName() );  
      }	
	}
	return container;
  }
  
  /**
   * A file, or having no code at all, is replaced by a new text fragment, which
   * createUserWrittenSourceCodeText installs at once. An existing fragment is edited in place. In
   * both cases the final setUserWrittenSourceCode sees the same object and returns early, so the
   * change is tracked by the fragment's own changed state.
   */
  public void setUserWrittenCode( String userCode )
  {
	m_model.startCompoundUndoable();
	try
	{
		ICodeSource newCode = null;
		if ( isFile() || (m_userWrittenCode==null) ) 
		{
			newCode = createUserWrittenSourceCodeText();
		}
		else
		{
			newCode = m_userWrittenCode;
		}
		
		// A ServerException from setting the code is passed on as an unchecked exception, so the
		// fragment is not installed as changed without its text.
		try {
		    newCode.setCode( userCode );
		}	
		catch ( com.ralnoro.etl.models.ServerException exc )
		{
			throw new RuntimeException( exc );
		}

		setUserWrittenSourceCode(newCode);
	}
	finally
	{
	  m_model.endCompoundUndoable();
	}	
  }


  /**
   * A null container is ignored; otherwise the OMR type, ID and name are all taken from it.
   */
  public void setContainer( AbstractTransformation container )
  		 throws RemoteException, MdException
  {
    if ( container != null)
    {
      setContainerOMRType(container.getCMetadataType());
      setContainerId(container.getFQID());
      setName(container.getName());
    }
  }

  /**
   * Nothing is loaded without a container ID. The name is overwritten only by a non-empty
   * container name.
   */
  public void loadFromOMR( OMRAdapter omr )
        throws RemoteException, MdException
  {
	AbstractTransformation rt = getOMRContainer( omr );
	if ( rt == null )
		return;
	if(!"".equals(rt.getName()))
		setName(rt.getName());
	
    Text sourceCode = rt.getSourceCode();
	if (sourceCode!=null)
	{
		// The text role and the default name are set on the repository text before it is acquired
		// as a model object.
		sourceCode.setTextRole( getTextRole() );
		if  ( "".equals( sourceCode.getName() ) )
		{
			sourceCode.setName( "UserWrittenSourceCode" );
		}
		setUserWrittenSourceCode((ICodeSource)omr.acquireObject(sourceCode));
	}
	else
	{
		setUserWrittenSourceCode(null);	
	}

    int activeFlag = getActiveFlagLocation();
	if ( activeFlag == 1 )
	{
		setIsActive( rt.getIsActive() == 1 );
	}
	else if ( activeFlag == 2 )
	{
		setIsActive( rt.getIsUserDefined() == 1 );
	}
	else if ( activeFlag == 0 )
	{
		setIsActive( true );  // just to be sure 
	}
	
    // Cleared last because setUserWrittenSourceCode and setIsActive mark the container changed
    // while it loads.
    setChanged(false);
  }

  
  /**
   * Does nothing when neither the container nor its code has changed. Otherwise the container is
   * created if needed before anything is written.
   */
  public void saveToOMR(OMRAdapter omr) throws RemoteException, MdException
  {
	if ( !isChanged() )
	{
		return;
	}
	AbstractTransformation rt = getOMRContainer( omr, true );

    if(  "".equals(rt.getName()) )
    {
		rt.setName( getName() );
    }
    if ( !"".equals( getContainerRole() ) )
    {
		rt.setTransformRole( getContainerRole() );
    }
    
    Text omrSourceCode=null;
	ICodeSource codeSource =  getUserWrittenSourceCode();
	
	if (codeSource != null)
	{
		// Only a fragment gets this container's text role and type before it is saved; a file is
		// saved as it is.
		if ( codeSource instanceof ICodeFragment )
		{
		  ICodeFragment f = (ICodeFragment) codeSource;
		  f.setTextRole( getTextRole() );
		  f.setTextType( getTextType() );
		}
		codeSource.saveToOMR(omr);
        omrSourceCode=(Text)omr.acquireOMRObject(codeSource);
	} 
    
	// With no code source this stores null, which clears the container's source code reference.
	rt.setSourceCode(omrSourceCode);

    int activeFlag = getActiveFlagLocation();
    int active = isActive()?1:0;
	if ( activeFlag == 1 )
	{
		rt.setIsActive(active);
	}
	else if ( activeFlag == 2 )
	{
		rt.setIsUserDefined(active);
	}
    // Queued deletions run only after the container and its code have been written, and the
    // changed flag is cleared after that.
    deleteDeletedObjectsFromOMR(omr);
    setChanged(false);
  }


  /**
   * Undo and redo go through setUserWrittenSourceCode, so the deletion queue, listener
   * subscriptions and events stay consistent with a direct change.
   */
  private class SetUserWrittenCodeUndoable
    extends AbstractUndoableEdit
  {
    private ICodeSource m_codeOld;
    private ICodeSource m_codeNew;
    
    public SetUserWrittenCodeUndoable( ICodeSource codeOld, ICodeSource codeNew )
    {
      m_codeOld = codeOld;
      m_codeNew = codeNew;
    }

    public void undo()
    {
      super.undo();
      setUserWrittenSourceCode( m_codeOld );
    }
    
    public void redo()
    {
      super.redo();
      setUserWrittenSourceCode( m_codeNew );
    }
  }

  
  /**
   * Restores the active state through setIsActive, which fires the active event again.
   */
  private class SetUserWrittenActiveUndoable
  extends AbstractUndoableEdit
  {
    private boolean m_ActiveOld;
    private boolean m_ActiveNew;
    
    public SetUserWrittenActiveUndoable( boolean ActiveOld, boolean ActiveNew )
    {
      m_ActiveOld = ActiveOld;
      m_ActiveNew = ActiveNew;
    }

    public void undo()
    {
      super.undo();
      setIsActive( m_ActiveOld );
    }
    
    public void redo()
    {
      super.redo();
      setIsActive( m_ActiveNew );
    }
  }  

  private IModel m_model;
  private IPersistableObject m_owner;
  private boolean m_bIsChanged;
  private String m_containerOMRType;
  private String m_containerId;
  /**
   * Persistable objects replaced in this container, kept until they are deleted from OMR.
   */
  private List m_lDeletedObjects;
  private String m_name;
  private String m_containerRole;
  private boolean m_bIsActive;
  /**
   * Active flag location: 0 means none, 1 means IsActive and 2 means IsUserDefined.
   * setActiveFlagLocation only accepts these values.
   */
  private int m_activeFlag;
  private String m_activeEventName;
  private String m_codeChangeEventName;
  private ICodeSource m_userWrittenCode;
  private String m_description;
  /**
   * ID cached by getID while the container ID is still null.
   */
  private String m_tempId;
  private String m_sTextRole;
  private String m_sTextType;
  private boolean m_bSourceAttributes;
  
}
