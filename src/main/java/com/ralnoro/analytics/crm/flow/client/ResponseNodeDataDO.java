package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemVO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

/**
* Node Data for response.
*/
public class ResponseNodeDataDO extends NodeDataDO implements SurrogateKey {
	private static final long serialVersionUID = 2L;

	private String _responseID;
	private String _responseName;
	private ResponseListItemDO _responseItem;
	private String _communicationName;
	private String _communicationCode = null;
	private boolean _contactHistoryMapped = false;
	private Long _surrogateKeyNbr;
	private boolean _channelCodesUpdated = false;
	public ResponseNodeDataDO() {
	}

	/**
	*
	* Constructor.
	*
	*@param nodeID ID of the node in the diagram.
	*/
	public ResponseNodeDataDO(String nodeID) {
		super(nodeID);
	}

	/**
	*
	* Constructor.
	*
	*@param nodeID ID of the node in the diagram.
	*@param nodeName name of the node.
	*/
	public ResponseNodeDataDO(String nodeID, String nodeName) {
		this(nodeID);
		setNodeName(nodeName);
	}

	/**
	 * @return the _responseID
	 */
	public String getResponseID() {
		return _responseID;
	}

	/**
	 * @param newResponseID the _responseID to set
	 */
	public void setResponseID(String newResponseID) {
		this._responseID = newResponseID;
	}

	/**
	 *@return the response item
	 */
	public ResponseListItemDO getResponseItem() {
		return _responseItem;
	}

	/**
	 *@param responseItem the response item
	 */
	public void setResponseItem(ResponseListItemDO responseItem) {
		_responseItem = responseItem;
	}

	/**
	 * Returns -1 when no response item is set.
	 */
	public long getExpectedCount() {
		ResponseListItemDO responseItem = getResponseItem();
		if (responseItem == null) {
			return -1;
		}
		return responseItem.getExpectedCount();
	}

	/**
	 * Ignored when no response item is set, so the value is lost.
	 */
	public void setExpectedCount(long expectedCount) {
		ResponseListItemDO responseItem = getResponseItem();
		if (responseItem != null) {
			getResponseItem().setExpectedCount(expectedCount);
		}
	}

	/**
	 * Delegates to the response rate, so it is -1 when no item is set.
	 */
	public int getExpectedPercent() {
		return getExpectedResponseRate();
	}

	/**
	 * Ignored when no response item is set.
	 */
	public void setExpectedPercent(int expectedPercent) throws UserException {
		ResponseListItemDO responseItem = getResponseItem();
		if (responseItem != null) {
			getResponseItem().setExpectedResponseRate(expectedPercent);
		}
	}

	/**
	 * @return the _responseName
	 */
	public String getResponseName() {
		return _responseName;
	}

	/**
	 * @param responseName the response Name to set
	 */
	public void setResponseName(String responseName) {
		this._responseName = responseName;
	}

	/**
	 * Compare two NodeDataDOs for only content information.
	 *
	 * @return boolean
	 */
	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
		if (refreshNodeDataDO == null) {
			return false;
		}
		ResponseNodeDataDO rnddo = (ResponseNodeDataDO) refreshNodeDataDO;

		if (rnddo.getNodeName() != null) {
			if (!rnddo.getNodeName().equals(this.getNodeName())) {
				return false;
			}
		} else {
			if (this.getNodeName() != null) {
				return false;
			}
		}

		if (rnddo.getNodeDescription() != null) {
			if (!rnddo.getNodeDescription().equals(this.getNodeDescription())) {
				return false;
			}
		} else {
			if (this.getNodeDescription() != null) {
				return false;
			}
		}

		if (rnddo.getResponseID() != null) {
			if (!rnddo.getResponseID().equals(this.getResponseID())) {
				return false;
			}
		} else {
			if (this.getResponseID() != null) {
				return false;
			}
		}

		return true;
	}

	/**
	 *@return the Name of the selected communication if any.
	 */
	public String getCommunicationName() {
		return _communicationName;
	}

	/**
	 *@param name the name of the selected communication.
	 */
	public void setCommunicationName(String name) {
		this._communicationName = name;
	}

	/**
	 *@return the code of the selected communication if any.
	 */
	public String getCommunicationCode() {
		return _communicationCode;
	}

	/**
	 *@param code the code of the selected communication.
	 */
	public void setCommunicationCode(String code) {
		this._communicationCode = code;
	}

	/**
	 *@return if contact history events are mapped to fields.
	 */
	public boolean isContactHistoryMapped() {
		return _contactHistoryMapped;
	}

	/**
	 * @param contactHistoryMapped whether or not contact history events are mapped.
	 */
	public void setContactHistoryMapped(boolean contactHistoryMapped) {
		this._contactHistoryMapped = contactHistoryMapped;
	}

	/**
	 * List of responses.
	 *@return the list of stand alone responses
	 */
	public List getAvailableResponseList() {
		// Always returns a new empty list.
		return new ArrayList(1);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#getSurrogateKeyNbr()
	 */
	@Override
	public Long getSurrogateKeyNbr() {
		return _surrogateKeyNbr;
	}

	/**
	 * Nodes have a single key, so the per-occurrence form always throws.
	 */
	@Override
	public Long getSurrogateKeyNbr(int occurrenceID) {
		// This is a Node so the occurrenceID should NOT be used.
		throw new IllegalStateException(
				"ResponseNode does not have an occurrenceID, use the parameterless version of the getter");
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#setSurrogateKeyNbr(java.lang.Long)
	 */
	@Override
	public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
		// The change handler is called before the field is assigned, so it sees the new value and
		// the old one.
		handleSurrogateKeyChange(surrogateKeyNbr, this._surrogateKeyNbr);
		this._surrogateKeyNbr = surrogateKeyNbr;
	}

	@Override
	public void setSurrogateKeyNbr(long surrogateKeyNbr) {
		setSurrogateKeyNbr(new Long(surrogateKeyNbr));
	}

	/**
	* Returns the channel code from the response item.
	* @param channelCode channel information
	* @return channel code
	*/
	public String getChannelCode(String channelCode) {
		if (this.getResponseItem() != null) {
			return this.getResponseItem().getResponseChannelCode(channelCode);
		}
		return null;
	}

	/**
	* Returns the channel code list.
	* @return channel code list
	*/
	public List getChannelCodeList() {
		if (this.getResponseItem() != null) {
			return this.getResponseItem().getChannelCodeList();
		}
		return null;
	}

	/**
	 * Returns the response item code.
	 *
	 * @return the response item code
	 */
	public String getCode() {
		if (this.getResponseItem() != null) {
			return this.getResponseItem().getCode();
		}
		return null;
	}

	/**
	 * Returns the Expected Response Rate percent.
	 *
	 * @return the Expected Response Rate percent
	 */
	public int getExpectedResponseRate() {
		if (this.getResponseItem() != null) {
			return this.getResponseItem().getExpectedResponseRate();
		}
		return -1;
	}

	/**
	 * Returns the response item reference id.
	 *
	 * @return the response item reference id
	 */
	public String getID() {
		if (this.getResponseItem() != null) {
			return this.getResponseItem().getID();
		}
		return null;
	}

	/**
	 * Returns the response item name.
	 *
	 * @return the response item name
	 */
	public String getName() {
		if (this.getResponseItem() != null) {
			return this.getResponseItem().getName();
		}
		return null;
	}

	/**
	 * Returns the response type.
	 *
	 * @return the response type
	 */
	public String getUserResponseType() {
		if (this.getResponseItem() != null) {
			return this.getResponseItem().getUserResponseType();
		}
		return null;
	}

	/**
	 * Returns the response type code.
	 *
	 * @return the response type code
	 */
	public String getUserResponseTypeCode() {
		if (this.getResponseItem() != null) {
			return this.getResponseItem().getUserResponseTypeCode();
		}
		return null;
	}

	/**
	 * @return the _channelCodesUpdated
	 */
	public boolean isChannelCodesUpdated() {
		return _channelCodesUpdated;
	}

	/**
	 * @param channelCodesUpdated if channel codes are in synch with channel definitions
	 */
	public void setChannelCodesUpdated(boolean channelCodesUpdated) {
		this._channelCodesUpdated = channelCodesUpdated;
	}

	/**
	 * Adds the response item even when it is null.
	 */
	@Override
    protected List getPublishableDOs() {
    	List contained = super.getPublishableDOs();
    	contained.add(_responseItem);
    	return contained;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#toNodeDataVO(com.ralnoro.analytics.crm.security.client.SID, java.lang.String)
	 */
	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		// Null channel list is passed on to the response item conversion.
		return toNodeDataVO(sid, null, rootDataFolder);
	}

	public NodeDataVO toNodeDataVO(SID sid, List<ChannelDefinitionDO> allChannels, String rootDataFolder)
			throws ApplicationException {

		ResponseNodeDataVO responseNodeDataVO = new ResponseNodeDataVO();
		super.updateNodeDataVO(responseNodeDataVO);

		responseNodeDataVO.communicationName = getCommunicationName();
		if (getResponseItem() != null) {
			// Converts using the given rootDataFolder.
			responseNodeDataVO.responseItem =
				getResponseItem().toDataVO(allChannels, rootDataFolder);
		}
		else {
			responseNodeDataVO.responseItem = null;
		}

		return responseNodeDataVO;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#updateDataDO(com.ralnoro.analytics.crm.flow.client.NodeDataVO, com.ralnoro.analytics.crm.security.client.SID)
	 */
	@Override
	public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException {
		super.updateDataDO(nodeDataVO, sid);
		// Other VO types update only the base fields.
		if (nodeDataVO instanceof ResponseNodeDataVO) {
			ResponseNodeDataVO responseNodeDataVO = (ResponseNodeDataVO) nodeDataVO;

			setCommunicationName(responseNodeDataVO.communicationName);
			ResponseListItemVO responseListItemVO = responseNodeDataVO.responseItem;
			// A null item in the VO clears the item here; otherwise the existing item is updated
			// in place, or created first if absent.
			if (responseListItemVO == null) {
				this.setResponseItem(null);
			} else {
				if (this.getResponseItem() == null) {
					this.setResponseItem(new ResponseListItemDO());
				}
				this.getResponseItem().updateResponseListItemDO(responseListItemVO);
			}
		}
	}

}
