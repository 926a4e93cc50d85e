package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

public class ChampionChallengerCellDescriptor
{
	private String _name; 
	private String _cellCode;
	/**
	 * Declared as Number, but setSize accepts only Long, Double or null.
	 */
	private Number _size; 
	/**
	 * Stored as given, with no range check.
	 */
	private long _limit;
	/**
	 * Decides whether _size is read as a count or as a percentage.
	 */
	private int _countOrPercent;
	private String _maTableName;
	private String _cellType;
	
  public ChampionChallengerCellDescriptor()
  {
  }

	/**
	 * This constructor assigns size directly and skips the Long/Double check in setSize.
	 */
	public ChampionChallengerCellDescriptor(String name, 
																					String cellType, 
																					String cellCode, 
																					Number size, 
																					long limit, 
																					int countOrPercent, 
																					String maTableName)
	{
		_name = name; 
		_cellType = cellType;
		_cellCode = cellCode;
		_size = size;
		_limit = limit;
		_countOrPercent = countOrPercent;
		_maTableName = maTableName;
	}

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
  	_name = name;
  }
	
  /**
   * @return the anticipated size
   */
  public Object getSize()
  {
    // Returned as Object, so callers must cast it back to Long or Double.
    return _size;
  }

  /**
   * Set the object's desired cell size
   * 
   * @param size either a Long or a Double, which depending on the countOrPercent value represents
   * either a number or a percentage.
   */
  public void setSize(Number size) throws ApplicationException
  {
  	// A null size is allowed; other Number subclasses such as Integer are rejected even when their
  	// value would fit.
  	if(size != null && !(size instanceof Long) && !(size instanceof Double))
  	{
  		throw new ApplicationException("requested size of challenger cell must be Double or Long but was passed " + size.toString());
  	}
  	_size = size;
  }

  /**
   * @return the maTableName
   */
  public String getMaTableName()
  {
    return _maTableName;
  }

  /**
   * @param maTableName the maTableName to set
   */
  public void setMaTableName(String maTableName)
  {
    _maTableName = maTableName;
  }

	/**
   * @return the cellCode
   */
  public String getCellCode()
  {
    return _cellCode;
  }

	/**
   * @param cellCode the cellCode to set
   */
  public void setCellCode(String cellCode)
  {
    _cellCode = cellCode;
  }

	/**
   * @return the limit
   */
  public long getLimit()
  {
    return _limit;
  }

	/**
   * @param limit the limit to set
   */
  public void setLimit(long limit)
  {
    _limit = limit;
  }

	/**
   * @return the countOrPercent
   */
  public int getCountOrPercent()
  {
    return _countOrPercent;
  }

	/**
   * @param countOrPercent the countOrPercent to set
   */
  public void setCountOrPercent(int countOrPercent)
  {
    _countOrPercent = countOrPercent;
  }

	/**
   * @return the cellType
   */
  public String getCellType()
  {
    return _cellType;
  }

	/**
   * @param cellType the cellType to set
   */
  public void setCellType(String cellType)
  {
    _cellType = cellType;
  }
  
}
