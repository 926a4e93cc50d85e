package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * Important information for identifying an information map. Used to draw up a list of information maps when it comes
 * time to find one to base a query off of.
 *
 */
public class MAInformationMapUrlDO extends BaseDO {
	private static final long serialVersionUID = 1L;

	private String  _url;
	private String _repository;
	private String _rootTree;
	private String _folder;
	private String _informationMapName;
	private String _type;

	/** 
	 * @param url information map url
	 * @param repository repository
	 * @param rootTree root tree
	 * @param folder infomap folder
	 * @param informationMapName information map name
	 * @param type type of information map
	 * 
	 */
	public MAInformationMapUrlDO(String url,
			String repository, String rootTree, String folder,
			String informationMapName, String type) {
		// Every field is set through its setter, so any setter override in a subclass also runs
		// during construction.
		super();
		setUrl( url );
		setRepository( repository );
		setRootTree( rootTree );
		setFolder( folder );
		setInformationMapName( informationMapName );
		setType( type );
	}
	
	/**
	 * @return url of infomap
	 */
	public String getUrl() {
		return _url;
	}
	
	/**
	 * @param url sets url for infomap
	 */
	public void setUrl( String url ) {
		_url = url;
	}

	/**
	 * @return repository name
	 */
	public String getRepository() {
		return _repository;
	}
	
	/** 
	 * @param repository sets repository name
	 */
	public void setRepository( String repository ) {
		_repository = repository;
	}
	
	/**
	 * @return get root tree name
	 */
	public String getRootTree() {
		return _rootTree;
	}
	
	/**
	 * @param rootTree sets root tree name
	 */
	public void setRootTree( String rootTree ) {
		_rootTree = rootTree;
	}
	
	/**
	 * @return information map folder name
	 */
	public String getFolder() {
		return _folder;
	}
	
	/**
	 * @param folder sets information map folder name
	 */
	public void setFolder( String folder ) {
		_folder = folder;
	}
	
	/**
	 * @return information map name
	 */
	public String getInformationMapName() {
		return _informationMapName;
	}
	
	/**
	 * @param informationMapName set information map name
	 */
	public void setInformationMapName( String informationMapName ) {
		_informationMapName = informationMapName;
	}
	
	/**
	 * @return type of information map
	 */
	public String getType() {
		return _type;
	}
	
	/**
	 * @param type sets type of information map
	 */
	public void setType( String type ) {
		_type = type;
	}
	
	public String toString()
    {
    	// Either part prints as "null" when unset, for example "null/Sales".
    	String s = _folder + "/" + _informationMapName;
    	return s;
    }
	
	/**
	 * Two instances are equal when their URLs match, whatever the repository, folder, name or
	 * type.
	 */
	public boolean equals( Object obj )
	{
		if( !(obj instanceof MAInformationMapUrlDO) )
			return false;
		MAInformationMapUrlDO compare = (MAInformationMapUrlDO) obj;
		// The URL must not be null, or this comparison throws a NullPointerException.
		return compare.getUrl().equals( _url );
	}
	/**
	 * The hash uses only the URL, matching equals(); a null URL throws a NullPointerException
	 * here.
	 */
	public int hashCode()
	{
		return _url.hashCode();
	}
}
