package com.ralnoro.analytics.crm.cm.client;

/**
 * The program campaign dependency to determine the lock propagation among programs
 */
public class CampaignDependency
{
	/**
	 * The three participants must all be non-null with non-null ids before calling equals,
	 * hashCode or isDirectDependency. Only toString checks them for null.
	 */
	private CampaignConciseInfoDO _parentWithLinkNode;
	private CampaignConciseInfoDO _campaignWithLinkNode;
	private CampaignConciseInfoDO _campaignWithCellNode;
	
	
	/** 
	 * Constructor
	 */

  public CampaignDependency()
	{
		
	}
	
	/**
	 * Constructor
	 * @param parentWithLinkNode the direct parent with link node
	 * @param campaignWithLinkNode the upstream parent with link node
	 * @param campaignWithCellNode the ultimate campaign with cell node
	 */
	public CampaignDependency(CampaignConciseInfoDO parentWithLinkNode, CampaignConciseInfoDO campaignWithLinkNode, CampaignConciseInfoDO campaignWithCellNode)
	{
		this._parentWithLinkNode = parentWithLinkNode;
		this._campaignWithLinkNode = campaignWithLinkNode;
		this._campaignWithCellNode = campaignWithCellNode;
	}
	
	/**
	 * @return campaign with link
	 */
	
	public CampaignConciseInfoDO getCampaignWithLinkNode() 
	{
		return _campaignWithLinkNode;
	}
	
	/**
	 * @return campaign with cell
	 */
	
	public CampaignConciseInfoDO getCampaignWithCellNode() 
	{
		return _campaignWithCellNode;
	}
	
  /**
   * @return parent Campaign With Link Node
   */
  public CampaignConciseInfoDO getParentWithLinkNode() 
  {
  	return _parentWithLinkNode;
  }
 
  /**
   * @return if it's a direct dependency 
   */
  public boolean isDirectDependency() 
  {
  	// Direct when the upstream link campaign is the same one as the immediate parent.
  	return _campaignWithLinkNode.getId().equals(_parentWithLinkNode.getId());
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj) 
  {
  	if (obj instanceof CampaignDependency)
  	{
  		CampaignDependency other = (CampaignDependency)obj;
  	  // Compares all three ids. This matches hashCode, which joins the same three ids.
  	  return (_campaignWithLinkNode.getId().equals(other.getCampaignWithLinkNode().getId()) && 
  	  		 _campaignWithCellNode.getId().equals(other.getCampaignWithCellNode().getId()) && 
  	  		 _parentWithLinkNode.getId().equals(other.getParentWithLinkNode().getId()));
  	}
  	else
  	{
  		return false;
  	}
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() 
  {
  	// Ids are joined with no separator, so splits like "ab"+"c" and "a"+"bc" collide. That only
  	// affects hash spread, not equality.
  	String hashCode = _campaignWithLinkNode.getId() + _campaignWithCellNode.getId() + _parentWithLinkNode.getId();
  	return hashCode.hashCode();
  }

  /**
   * @return as String
   */
  public String toString() 
  {
  	if ( _parentWithLinkNode != null && _campaignWithLinkNode != null && _campaignWithCellNode != null )
  	{
  		return _parentWithLinkNode.getName() + " " + _campaignWithLinkNode.getName() + " " + _campaignWithCellNode.getName();
  	}
  	// Falls back to Object.toString when any of the three participants is unset.
  	return super.toString();
  }
}
