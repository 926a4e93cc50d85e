package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ImageVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

/**
 * Wire form of a treatment summary. Its fields are public and are filled directly by
 * TreatmentConciseInfoDO.toTreatmentConciseVO.
 */
public class TreatmentConciseVO extends LockableVO
{
  /**
   * Note: Comment this constant to disable the automatic
   * generation of the serialVersionUID (equivalent to 1L currently).  Uncomment this
   * if any fields declared need to be serialized (are non-transient, non-final, and aren't overridden 
   * by writeObject/readObject). 
   * READ THE DOC!  If this is turned on and any additional fields are added
   * later, the generated serialUID will have the tendency to change, and hence
   * should be updated in this block BY MANUAL INSPECTION:
   * 
   *  // NOTE: Modifying only because of a removed field is ok, but
   *  // modifying for an added field is not ok (because a change in the orginal will not be
   *  // reverse compatible if an added field is not default-able).   The modified ID
   *  // should be committed together with the other changes for re-generation if needed. 
   */
  private static final long serialVersionUID = 2;
  
  /**
   * Never set by the DO conversion, so it stays false unless set separately.
   */
  public boolean selected;

  public String code;

  public FolderVO folder;

  public LinkVO reference;
  
  public ImageVO image;
  
  public LocalDateTimeDTO startDate;
  
  public LocalDateTimeDTO endDate;
  
  public boolean attachments;

  

  /**
   * Constructor
   * 
   */
  public TreatmentConciseVO()
  {
	  // Every instance is tagged with this object type at construction. Code reading objectType
	  // relies on this value.
	  this.objectType = "treatment"; //$NON-NLS-1$
  }
}
