package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;

/************************************************************************
 * AttachmentTemporaryStorageDO.java
 *
 *
 */
public class AttachmentTemporaryStorageDO extends BaseDO
{
  /**
   * Changing this value stops previously serialized instances from deserializing.
   */
  private static final long serialVersionUID = 2L;

  private String _name = null;

  private String _docType = null;

  // Either the contents are held directly as a string, or a reference to
  // where the contents can be found
  private boolean _byReference = false;

  private String _contentsReference = null;

  private String _contents = null;

  /**
   * Defaults to 0, which equals CONTENTS_FORMAT_HEX_STRING_FORMAT_1, so an object built with the
   * no-arg constructor also reports that format.
   */
  private int _contentsFormat = 0;

  private boolean _holdsImageAttachment = false;

  public final static int CONTENTS_FORMAT_HEX_STRING_FORMAT_1 = 0;

  /**
   * Constructor method for the <code>AttachmentTemporaryStorageDO</code>
   * class.
   */
  public AttachmentTemporaryStorageDO()
  {}

  /**
   * Constructor method for the <code>AttachmentTemporaryStorageDO</code>
   * class. By reference storage is not supported.
   * 
   * @throws ApplicationException
   */
  public AttachmentTemporaryStorageDO(String name, String docType, boolean byReference, String contentsOrReference,
			  boolean holdsImageAttachment)
    throws ApplicationException
  {
    // By-reference storage is rejected before any field is set. An object from this constructor
    // therefore always holds its contents inline, and the ApplicationException leaves no partly
    // built instance.
    if (byReference == true)
    {
      throw new CodingException("By reference attachment storage not yet implemented.");
    }

    setName(name);
    setByReference(byReference);
    setDocType(docType);

    if (byReference == true)
    {
      setContentsReference(contentsOrReference);
    }
    else
    {
      setContents(contentsOrReference);
      // Inline contents are always tagged with format 0, the only format constant defined here.
      setContentsFormat(CONTENTS_FORMAT_HEX_STRING_FORMAT_1);
    }
    
    setHoldsImageAttachment(holdsImageAttachment);
  }

  public void setName(String inVal)
  {
    _name = inVal;
  }

  public String getName()
  {
    return _name;
  }

  public void setDocType(String inVal)
  {
    _docType = inVal;
  }

  public String getDocType()
  {
    return _docType;
  }

  public void setByReference(boolean inVal)
  {
    _byReference = inVal;
  }

  public boolean isByReference()
  {
    return _byReference;
  }

  public void setContents(String inVal)
  {
    _contents = inVal;
  }

  public String getContents()
  {
    return _contents;
  }

  public void setContentsFormat(int inVal)
  {
    _contentsFormat = inVal;
  }

  public int getContentsFormat()
  {
    return _contentsFormat;
  }

  public void setContentsReference(String inVal)
  {
    _contentsReference = inVal;
  }

  public String getContentsReference()
  {
    return _contentsReference;
  }

  /**
   * Sets the holds image attachment indicator.
   * @param inValue True if the attachment is an image.  False otherwise.
   */
  public void setHoldsImageAttachment(boolean inValue)
  {
    _holdsImageAttachment = inValue;
  }
  
  /**
   * Returns the indicator for whether this holds an image.  Defaults to false if not set.
   * @return True if the attachment is an image.  False otherwise.
   */
  public boolean isHoldsImageAttachment()
  {
    return _holdsImageAttachment;
  }

}
