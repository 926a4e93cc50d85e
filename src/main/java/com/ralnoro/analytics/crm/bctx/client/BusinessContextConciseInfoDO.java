package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;

import java.util.Date;

/**
 * Adds data-server location and paste handling to the concise info kept for every business
 * context.
 */
public class BusinessContextConciseInfoDO extends CIConciseInfoDO
{
   /**
    * required for Serializable
    */
   private static final long serialVersionUID = 1L;

   
   /** URL of data-server information map */
   private String  _informationMapUrl;
   /** Information map name. This field should be removed in a future CM release. It has been superceded by Information map URL. */
   private String  _infoMapName;
   /** user-specified data folder path on the data server */
   private String  _rootDataFolderPath;

   private boolean _readOnly;
   
   /**
    * Defaults to false, so codes are dropped during paste unless a caller turns this on.
    */
   private boolean _retainCodesDuringPaste = false;

   public BusinessContextConciseInfoDO(String id, String name, String type, String description, Date dateModified,
         String whoModified,
         String informationMapUrl, String infoMapName, String rootDataFolderPath)
   {
      super(id, name, type, description, dateModified, whoModified);
      // Goes through the setters so any later rule added to them also covers construction.
      setInformationMapUrl( informationMapUrl );
      setInfoMapName( infoMapName );
      setRootDataFolderPath( rootDataFolderPath );
   }

   /**
    * No-arg form for bean use; every field keeps its default, with null strings and false flags.
    */
   public BusinessContextConciseInfoDO()
   {}

   /** Uniform Resource Locator (URL) of information map on data server */
   public String getInformationMapUrl()
   {
      return _informationMapUrl;
   }

   /**
    * Setter
    * @param informationMapUrl
    */
   public void setInformationMapUrl(String informationMapUrl)
   {
      this._informationMapUrl = informationMapUrl;
   }

   /** Information map name.  This field should be removed in a future CM release.
    *  It has been superceded by informationMapUrl. */
   public String getInfoMapName()
   {
      return _infoMapName;
   }

   /**
    * Setter
    * @param infoMapName
    */
   public void setInfoMapName(String infoMapName)
   {
      this._infoMapName = infoMapName;
   }

   /**
    * Data folder path on the data server
    */
   public String getRootDataFolderPath()
   {
      return _rootDataFolderPath;
   }

   /**
    * Setter
    * @param rootDataFolderPath
    */
   public void setRootDataFolderPath(String rootDataFolderPath)
   {
      _rootDataFolderPath = rootDataFolderPath;
   }


   /**
    * Returns whether the Business Context is read only.
    */
   public boolean getReadOnly()
   {
      // Bean-style alias; both getters read the same field, so they always agree.
      return isReadOnly();
   }

   /**
    * Returns whether the Business Context is read only.
    */
	public boolean isReadOnly() {
		// Set only by setReadOnly; the constructors leave it false.
		return _readOnly;
	}

	/**
	 * Sets whether the Business Context is read only.
	 * @param readOnly
	 */
	public void setReadOnly(boolean readOnly) {
		_readOnly = readOnly;
	}

	/**
	 * Set the flag if Retain Codes needs to be set during reply definition processing.
	 * 
	 * @param retain
	 */
	public void setRetainCodesDuringPaste(boolean retain)
	{
	   _retainCodesDuringPaste = retain;
	}
	
	/**
	 * Is the Retain Codes flag set for the purpose of reply definition processing.
	 */
	public boolean isRetainCodesDuringPaste()
	{
      return _retainCodesDuringPaste;
	}
	
}
