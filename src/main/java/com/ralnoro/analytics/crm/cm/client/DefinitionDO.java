package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.client.SharableDefinitionVO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.HasFolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * This class represents the base definition. This class provides the base common fields to allow
 * for additional state to be displayed in the UI. These fields include last modified date time
 * stamp and last modified user.
 */

public class DefinitionDO extends LockableDO implements HasFolder
{

  private static final long serialVersionUID = 5L;
  private Date _dateModified;
  private String _whoModified = "";
  @Deprecated
  private List _businessContexts;
  private String _businessContextId;
  private FolderDO _folder = null;
  private String _oldID = null;

  private boolean _shared = false;
  private String _sharedId = null;
  private List<SharedDefinitionUseDO> _sharedIn = new ArrayList();
  
  private boolean  _attachments=false;
  private List<BaseDO> _referencedDefinitions = null;

  // Supporting static initialization store of fields to remove
  private static List<String> fieldsToNotPersist = Arrays.asList(
      "businessContexts");

  /**
   * Have to override so we don't persist some stuff
   */
  @Override
  public List<String> getFieldsToNotPersist()
  {
    // The superclass result is changed with addAll. It must therefore be a modifiable list,
    // because an Arrays.asList view would throw.
    List<String> list = super.getFieldsToNotPersist();
    list.addAll(fieldsToNotPersist);
    return list;
  }
 
  // Supporting static initialization store of fields to use in concise DO
  private static List<String> fieldsInConciseDO = Arrays.asList(
      "dateModified",
      "whoModified",
      "businessContextId",
      "folder",
      "oldID",
      "attachments");

  /**
   * Have to override so we have access to folder and other common DO properties in the concise DO
   */
  @Override
  public List<String> getFieldsInConciseDO()
  {
    // This list is also extended in place, so the superclass must return a modifiable list.
    List<String> list = super.getFieldsInConciseDO();
    list.addAll(fieldsInConciseDO);
    return list;
  }

  public DefinitionDO()
  {
  }
  /**
   * All definitions have to have a default name prefix
   * @return The name prefix to use for new objects
   */
  public String getDefaultNamePrefix()
  {
    return "definition";
  }

  public DefinitionDO(String id)
  {
    this.setId(id);
  }

  public DefinitionDO(final DefinitionDO master, final String newID, final String bc,
      final FolderDO folder)
  {
    // Only the modification date and user are copied from the master. The id, business context and
    // folder are then replaced.
    this(master);
    this.setId(newID);
    this.setBusinessContextId(bc);
    this.setFolder(folder);
  }

  public DefinitionDO(final String newID, final String bc, final FolderDO folder)
  {
    this();
    this.setId(newID);
    this.setBusinessContextId(bc);
    this.setFolder(folder);
  }

  public DefinitionDO(final DefinitionDO existingDO)
  {
    // Other state, including shared, folder, attachments and business context, is not copied and
    // keeps its defaults.
    this();
    this._dateModified = existingDO.getDateModified();
    this._whoModified = existingDO.getWhoModified();
  }

  public Date getDateModified()
  {
    return _dateModified;
  }

  public void setDateModified(final Date modDate)
  {
    _dateModified = modDate;
  }

  public String getWhoModified()
  {
    return _whoModified;
  }

  public void setWhoModified(String whoModified)
  {
    _whoModified = whoModified;
  }

  public void setModifiedUser(final String user)
  {
    setWhoModified(user);
  }

  public void setBusinessContexts(List businessContexts)
  {
    _businessContexts = businessContexts;
  }

  public List getBusinessContexts()
  {
    return _businessContexts;
  }

  public void updateLockableVO(SharableDefinitionVO result)
  {
    // The VO receives the attachments flag in addition to the modification data, and updateDO
    // reads all three back.
    super.updateLockableVO(result);
    result.dateModified = getDateModified();
    result.whoModified = getWhoModified();
    result.attachments = this.containsAttachments();
    
  }

  public void updateDO(SharableDefinitionVO vo)
  {
    super.updateDO(vo);
    setDateModified(vo.dateModified);
    setWhoModified(vo.whoModified);
    setAttachments(vo.attachments);
  }

  public void setBusinessContextId(String bcId)
  {
    _businessContextId = bcId;
  }

  public String getBusinessContextId()
  {
    return _businessContextId;
  }

  @Override
  public void setFolder(final FolderDO f)
  {
    _folder = f;
  }

  @Override
  public FolderDO getFolder()
  {
    return _folder;
  }

  
  public void setOldID(String s)
  {
    _oldID = s;
  }

  public String getOldID()
  {
    return _oldID;
  }

  public void setShared(boolean aShared)
  {
    _shared = aShared;
  }

  public boolean isShared()
  {
    return _shared;
  }

  public void setSharedId(String id)
  {
    _sharedId = id;
  }

  public String getSharedId()
  {
    return _sharedId;
  }

  public void addShared(String bcId, String sharedBy)
  {
    // This assumes _sharedIn is not null. setSharedIn(null) would make this call throw.
    _sharedIn.add(new SharedDefinitionUseDO(bcId, sharedBy));
  }

  public void setSharedIn(List<SharedDefinitionUseDO> shared)
  {
    _sharedIn = shared;
  }

  public List<SharedDefinitionUseDO> getSharedIn()
  {
    return _sharedIn;
  }
  
  // This relationship is not persisted: the setter ignores its argument and the getter
  // always returns null.
  public final void setReferencedDefinitions(List<BaseDO> dummy)
  {
  }

  public final List<BaseDO> getReferencedDefinitions()
  {
    return null;
  }
  
 
  public boolean containsAttachments()
  {
    return _attachments;
  }

  public boolean getAttachments()
  {
    return _attachments;
  }

  public void setAttachments(boolean attachments)
  {
    this._attachments = attachments;
  }
}
