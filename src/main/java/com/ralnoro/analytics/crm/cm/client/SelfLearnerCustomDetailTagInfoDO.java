package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * Plain data holder for one self-learner custom detail tag; every field may stay null or zero,
 * since no setter validates.
 */
public class SelfLearnerCustomDetailTagInfoDO extends BaseDO
{
	private static final long serialVersionUID = 1L;
	
	//--- CustomDetalTagName (String)
	private String      	_customDetailTagName	 = null ;
	
	//--- Description (String)
	private String      	_description = null ;
	
	//--- Level (String)
	private String      	_level	     = null ;
	
	//--- Type (int)
	private int          	_type	 	 = 0 ;
	
	/**
	 * Constructor
	 */
	public SelfLearnerCustomDetailTagInfoDO()
	{
		super();
	}
	/**
	 * Complete Java bean constructor 
	 *
	 */
	public SelfLearnerCustomDetailTagInfoDO(
		String customDetailTagName,
		String description,
		String level,
		int	   type
		)
	{
		// The full constructor stores the arguments as given, so null name, description or level
		// pass through unchanged.
		super();
		this._customDetailTagName   = customDetailTagName;
		this._description           = description;
		this._level                 = level;
		this._type                  = type;
	}






	/**
	 * Returns the tagName
	 */
	public String getCustomDetailTagName() {
		return _customDetailTagName;
	}
	/**
	 * Set the CustomDetailTag name 
	 *
	 */
	public void setCustomDetailTagName( String customDetailTagName) {
		this._customDetailTagName  = customDetailTagName;
	}

	/**
	 * Return the description
	 *
	 */
	public String getDescription() {
		return _description;
	}


	/**
	 * Set the description
	 * @param description
	 */
	public void setDescription( String description ) {
		this._description = description;
	}


	/**
	 * Return the level
	 *
	 */
	public String getLevel() {
		return _level;
	}


	/**
	 * Set the level
	 * @param level
	 */
	public void setLevel( String level ) {
		this._level = level;
	}


	/**
	 * Return the type
	 *
	 */
	public int getType(){
		// The type is a plain int with a default of 0, which cannot be told apart from an explicit
		// type 0.
		return _type;
	}


	/**
	 * Set the type
	 * @param type
	 */
	public void setType( int type ) {
		this._type = type;
	}



}
