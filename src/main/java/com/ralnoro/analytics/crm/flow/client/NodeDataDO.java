package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.CINodeID;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This DO (D-ata O-bject) class represents or holds data about one node in a
 * flow. Subclasses add the data of the specific node types.
 */
public abstract class NodeDataDO extends BaseDO
{
	private static final long serialVersionUID = 6L;

	/**
	 * This is the naturish "key" for NodeDataDO - a string that provides a unique
	 * identifier for a single element in flows. No two nodes in a single flow
	 * can have the same nodeID.
	 */
	private String _nodeId;

	/**
	 * User specifiable name of a node
	 */
	private String _nodeName = null;

	/**
	 * User specifiable description of a node
	 */
	private String _nodeDescription = null;

	/**
	 * Time stamp that represents the last time the node was run
	 */
	private Date _lastRunOn;

	/**
	 * The count of the number of rows output by the node when it was last run.
	 */
	private long _totalCount = 0;


	/**
	 * The count of the number of rows dropped by the node when it was last run.
	 */
	private long _droppedCount = -1;


	/**
	 * SAS BIP Subject - the Subject that this node is associated with, is a DataElement or a DataFlow within
	 */
	private String _subjectID = "sAsSubjectNotDefined";

	/**
	 * Time stamp that represents the last time the node data was modified via user interaction
	 */
	private Date _dateModified;

	/**
	 * Warning or information message coming from this node - running a flow with this node in it. This message
	 * must be resource aware in that the message already contains the specific text that should be displayed with
	 * the node data object.
	 */
	private ProblemReport _warningErrorMessage = null;

	/**
	 * Macro or variable name associated with this node
	 */
	private String _nodeCode = null;

	/**
	 * String list of node Tags - used for searching for a node or locating a group of nodes
	 */
	private List _nodeTags = new ArrayList();

	/**
	 * nodeX indicates the logical X position of this node within the flow diagram
	 */
	private int _x = -1;

	/**
	 * nodeY indicates the logical Y position of this node within the flow diagram
	 */
	private int _y = -1;

	/**
	 * nodeState indicates what interactive state this node is in
	 */
	private int _nodeState = 0;

	/**
	 * _splitters identifies or lists all the nodeIDs that represent node connection to data or object branches
	 *          that are parallel running nodes off of this node. This List is made up of String Node IDs
	 */
	private List _splitters = new ArrayList();

	/**
	 * Boolean attribute (this is the case when a node is Gantt selected, then this attribute is set to true)
	 */
	private boolean _excludeFlag = false;

	/**
	 * List of SortByDO - list of 1 or more level sorting clause - internal representation
	 */
	private List<SortByDO> _sortByList = new ArrayList<SortByDO>();

	/**
	 * The member table that is produced from this node, if any.
	 */
	private MemberTableDO _memberTableDO = null;

	/**
	 * IDs of the nodes connected to the input of this node
	 */
	private List<String> _inputNodes;

	/**
	 * IDs of the nodes connected to the output of this node
	 */
	private List<String> _outputNodes;

	private String _validInputSubject = "sAsSubjectNotDefined";
	private String _validOutputSubject = "SASSubjectMatchesInput";

	//The following attributes are used to store BU_NODE_DEFINITION.DISPLAY_LBL, ICON_PATH, and EXCLUDE_ICON_PATH
	//columns values respectively for the given flow node instance.
	private String _label = "";
	private String _iconPath = "";
	private String _excludeIconPath = "";

	// Attribute to hold the custom node  HTML file path. 
	 private String _iconHtmlPath = "";

	// keep track of the node type
	private int _nodeType;

	// this is a place to track a CM or offer loop control key to determine if a given
	// CM node is in the current CM loop
	private int _controlKey = 0;

	private boolean _refreshNodeDataDO = false;

	/**
	 * These names are excluded from persistence; they hold run-time or derived state (messages,
	 * valid subjects, refresh flag) that is rebuilt rather than stored.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList(
	"warningErrorMessage",
	"validInputSubject",
	"validOutputSubject",
	"refreshNodeDataDO"
	);

	@Override
	public List<String> getFieldsToNotPersist()
	{
		// The parent list is extended in place, so this relies on super returning a list that
		// accepts addAll; a fixed-size list from Arrays.asList would throw here.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}


	private static List<String> fieldsInConciseDO = Arrays.asList(
	"nodeDescription",
	"lastRunOn",
	"totalCount",
	"subjectID",
	"dateModified",
	"nodeCode",
	"nodeState"
	);

	@Override
	public List<String> getFieldsInConciseDO()
	{
		// As with the persist list, the parent's list must be modifiable for addAll to succeed.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}


	/**
	 * The caller of the constructor must supply a nodeID. The nodeID must be
	 * unique to the flow it is being saved into.
	 *
	 * @param aNodeID unique identifier of this node - must be unique in flow
	 */
	public NodeDataDO(String aNodeID)
	{
		this._nodeId = aNodeID;
	}

	/**
	 * The caller of the constructor must supply a nodeID and a specifiable name.
	 * The nodeID must be unique to the flow it is being saved into.
	 *
	 * @param aNodeID unique identifier of this node - must be unique in flow
	 * @param aName user supplied node readable name
	 */
	public NodeDataDO(String aNodeID, String aName)
	{
		this(aNodeID);
		setNodeName(aName);
	}

	/**
	 * Default constructor provides topical support for class instantiation from xml
	 */

	public NodeDataDO()
	{
	}

	/**
	 * getter for ID of the node
	 */
	public String getNodeId()
	{
		return this._nodeId;
	}

	/**
	 * setter for ID of the node
	 */
	public void setNodeId(String aNodeID)
	{
		if (isValueChanged(aNodeID, this._nodeId))
		{
			this._nodeId = aNodeID;
		}
	}

	/**
	 * getter for user supplied name of the node
	 */
	public String getNodeName()
	{
		return this._nodeName;
	}

	/**
	 * setter for user supplied name of the node
	 */
	public void setNodeName(String aName)
	{
		checkFieldPublish("change publish state", _nodeName, aName);

		if (isValueChanged(aName, this._nodeName))
		{
			this._nodeName = aName;
		}
	}

	/**
	 * getter for time stamp value represented as Date value of the time and date
	 * the node was last run
	 */
	public Date getLastRunOn()
	{
		return this._lastRunOn;
	}

	/**
	 * setter for time stamp value represented as Date value of the time and date
	 * the node was last run
	 */
	public void setLastRunOn(Date aDate)
	{
		if (isValueChanged(aDate, this._lastRunOn))
		{
			this._lastRunOn = aDate;
		}
	}

	/**
	 * getter for total output count (as long) from the node when it was last run
	 */
	public long getTotalCount()
	{
		return this._totalCount;
	}

	/**
	 * setter for total output count (as long) from the node when it was last run
	 */
	public void setTotalCount(long count)
	{
		if (isValueChanged(count, this._totalCount))
		{
			this._totalCount = count;
		}
	}

	/**
	 * setter for total output count (as Long) from the node when it was last
	 * run.
	 */
	public void setTotalCount(Long count)
	{
		// Unboxing a null Long throws NullPointerException before any comparison is made; callers
		// must pass a non-null value.
		if (isValueChanged(count.longValue(), this._totalCount))
		{
			this._totalCount = count;
		}
	}

	/**
	 * getter for dropped total count (as long) from the node when it was last run
	 */
	public long getDroppedCount()
	{
		return this._droppedCount;
	}

	/**
	 * setter for dropped total count (as long) from the node when it was last run
	 */
	public void setDroppedCount(long count)
	{
		if (isValueChanged(count, this._droppedCount))
		{
			this._droppedCount = count;
		}
	}

	/**
	 * setter for dropped total count (as Long) from the node when it was last
	 * run.
	 */
	public void setDroppedCount(Long count)
	{
		// A null Long throws NullPointerException here, since longValue is called first.
		if (isValueChanged(count.longValue(), this._droppedCount))
		{
			this._droppedCount = count;
		}
	}


	/**
	 * Makes a shallow clone of the DO, then creates a copy of the Date fields that are
	 * not natively immutable.  Note that the latter operation must be done for each
	 * mutable field added to the DO.  Each Date field must be reset in an overridden
	 * clone() method in the DO sub-class.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		NodeDataDO obj = (NodeDataDO) super.clone();
		// The copy gets its own Date so that mutating the clone's run time leaves this object's
		// run time unchanged. Other mutable fields, including the lists, stay shared with the
		// clone.
		if (_lastRunOn != null) obj.setLastRunOn(new Date(_lastRunOn.getTime()));
		return obj;
	}

	/**
	 * getter for SAS Subject - the Subject that this node is associated with,
	 * is a DataElement or a DataFlow within
	 */
	public String getSubjectID()
	{
		return this._subjectID;
	}

	/**
	 * setter for SAS Subject - the Subject that this node is associated with,
	 * is a DataElement or a DataFlow within. The value is passed through
	 * massageSubject before it is stored.
	 */
	public void setSubjectID(String newSubject)
	{

		// The subject is normalised before the change check, so two inputs that massage to the
		// same value count as unchanged.
		newSubject = massageSubject(newSubject);

		if (isValueChanged(newSubject, this._subjectID))
		{
			this._subjectID = newSubject;
		}
	}

	/**
	 * getter for time stamp value represented as Date value of the time and date
	 * the node data value was last modified by user interaction within the UI
	 */
	public Date getDateModified()
	{
		return this._dateModified;
	}

	/**
	 * setter for time stamp value represented as Date value of the time and date
	 * the node data value was last modified by user interaction within the UI
	 */
	public void setDateModified(Date aDate)
	{
		if (isValueChanged(aDate, this._dateModified))
		{
			this._dateModified = aDate;
		}
	}


	/**
	 * This method is an overridable method that allows subclasses of this
	 * NodeDataDO class to provide a boolean indicating whether the specified
	 * refreshNodeDataDO is "like-old" with this object. This
	 * implementation in the NodeDataDO class returns false if the
	 * refreshNodeDataDO passed in is null, otherwise it compares the sort lists.
	 * Subclasses with further attributes should override this method to
	 * compare those attributes as well.
	 */

	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO)
	{
		// A null refresh object is never treated as like-old, which signals that a refresh is
		// needed.
		if (refreshNodeDataDO == null)
		{
			return false;
		}
		List mySortList = getSortByList();
		List theirSortList = refreshNodeDataDO.getSortByList();
		return isLikeOldSortByList(mySortList, theirSortList);
	}


	/**
	 * Sets the warning or error message of this node.
	 * The warning error message must be resource aware in that the message
	 * already contains the specific text that should be displayed with the node
	 * data object.
	 *
	 * @param pr payload identifying where or how the warning or error
	 *                 occured
	 */
	public void setWarningErrorMessage(ProblemReport pr)
	{
		this._warningErrorMessage = pr;
	}

	/**
	 * Returns the warning or error message of this node.
	 * The warning error message must be resource aware in that the message
	 * already contains the specific text that should be displayed with the node
	 * data object.
	 *
	 * @return payload identifying where or how the warning or error
	 *         occurred
	 */
	public ProblemReport getWarningErrorMessage()
	{
		return this._warningErrorMessage;
	}


	/**
	 * getter for NODE Position (horizontal) within the canvas
	 */
	public int getX()
	{
		return this._x;
	}

	/**
	 * setter for NODE Position (horizontal) within the canvas
	 */
	public void setX(int x)
	{
		if (isValueChanged(x, this._x))
		{
			this._x = x;
		}
	}

	public void setX(Integer i)
	{
		// A null Integer throws NullPointerException on unboxing.
		if (isValueChanged(i.intValue(), this._x))
		{
			this._x = i;
		}
	}

	/**
	 * getter for NODE Position (vertical) within the canvas
	 */
	public int getY()
	{
		return this._y;

	}

	/**
	 * setter for NODE Position (vertical) within the canvas
	 */
	public void setY(int y)
	{
		if (isValueChanged(y, this._y))
		{
			this._y = y;
		}
	}

	public void setY(Integer i)
	{
		// A null Integer throws NullPointerException on unboxing.
		if (isValueChanged(i.intValue(), this._y))
		{
			this._y = i;
		}
	}

	/**
	 * getter for NODE (FE) current state
	 */
	public int getNodeState()
	{
		return this._nodeState;
	}

	/**
	 * setter for NODE (FE) current state
	 */
	public void setNodeState(int state)
	{
		if (isValueChanged(state, this._nodeState))
		{
			this._nodeState = state;
		}
	}

	public void setNodeState(Integer i)
	{
		// A null Integer throws NullPointerException on unboxing.
		if (isValueChanged(i.intValue(), this._nodeState))
		{
			this._nodeState = i;
		}
	}

	/**
	 * getter for node Tags - String list of tags for searching for a node or
	 * locating a group of nodes
	 */
	public List getNodeTags()
	{
		return this._nodeTags;
	}

	/**
	 * setter for node Tags - String list of tags for searching for a node or
	 * locating a group of nodes
	 */
	public void setNodeTags(List nodeTags)
	{
		if (isValueChanged(nodeTags, this._nodeTags))
		{
			this._nodeTags = nodeTags;
		}
	}


	/**
	 * setter for _splitters - nodeID references for parallel
	 * execution branches
	 */
	public void setSplitters(List splitters)
	{
		if (isValueChanged(splitters, this._splitters))
		{
			this._splitters = splitters;
		}
	}

	/**
	 * removeSplitter of a node from this control point. Only the first match is
	 * removed; if there is no match the request is ignored
	 */
	public void removeSplitter(String nodeID)
	{
		if (nodeID == null)
		{
			return;
		}
		// Only the first matching ID is removed and marked for persistence. If the list holds
		// duplicates, later copies stay.
		if (this._splitters.isEmpty() == false)
		{
			Iterator i = this._splitters.iterator();
			while (i.hasNext())
			{
				if (nodeID.equals((String) i.next()) == false)
				{
					continue;
				}
				else
				{
					i.remove();
					// Changes made through the iterator bypass isValueChanged, so the persist flag
					// is set here explicitly.
					setNeedToPersist(true);
					return;
				}
			}
		}
	}

	/**
	 * return indicator if this node is a control point for other data outbound connections
	 */
	public boolean isSplitControlNode()
	{
		return this._splitters.isEmpty() == false;
	}

	/**
	 * getter for _splitters nodeID references for parallel
	 * execution branches
	 */
	public List getSplitters()
	{
		return this._splitters;
	}


	/**
	 * addSplitter of control point for enabling parallel routes for the data of this node
	 */
	public void addSplitter(String nodeID)
	{
		if (nodeID == null)
		{
			return;
		}
		// The linear scan keeps splitter IDs unique when they are added through this method, so
		// adding "n1" twice leaves one entry.
		if (this._splitters.isEmpty() == false)
		{
			Iterator i = this._splitters.iterator();
			while (i.hasNext())
			{
				if (nodeID.equals((String) i.next()))
				{
					return;
				}

			}
		}
		// add if not in list
		this._splitters.add(nodeID);
		// The persist flag is set explicitly because adding to the list in place does not go
		// through a setter.
		setNeedToPersist(true);
	}


	/**
	 * @return excludeFlag - indicates if node was selected with Gantt or not selected with Gantt controls - i.e. if
	 *         the flow is run the flow and this node is set with a true in its excludeFlag attribute, then it
	 *         does no processing of data (it is Gantt'ed out) and passed its input source connections to its
	 *         exiting outbound ports before exiting for null data transfer out.
	 */
	public boolean getExcludeFlag()
	{
		return _excludeFlag;
	}

	/**
	 * @param excludeFlag         - indicates if node was selected with Gantt or not selected with Gantt controls - i.e. if
	 *                            the flow is run the flow and this node is set with a true in its excludeFlag attribute, then it
	 *                            does no processing of data (it is Gantt'ed out) and passed its input source connections to its
	 *                            exiting outbound ports before exiting for null data transfer out.
	 */
	public void setExcludeFlag(Boolean excludeFlag)
	{
		// A null Boolean throws NullPointerException; the VO's primitive boolean field is routed
		// to the other overload.
		if (isValueChanged(excludeFlag.booleanValue(), _excludeFlag))
		{
			this._excludeFlag = excludeFlag;
		}
	}


	/**
	 * @param excludeFlag whether this node is excluded when the flow is run
	 */
	public void setExcludeFlag(boolean excludeFlag)
	{
		if (isValueChanged(excludeFlag, this._excludeFlag))
		{
			this._excludeFlag = excludeFlag;
		}
	}

	/**
	 * getter for user specifiable list of SortByDO that controls the order/priority in which data is sorted
	 * on output for this node
	 */
	public List<SortByDO> getSortByList()
	{
		return this._sortByList;
	}

	/**
	 * setter for user specifiable List of SortByDO that controls the order/priority in which data is sorted
	 * on output for this node
	 */
	public void setSortByList(List<SortByDO> sortList)
	{
		if (isValueChanged(sortList, this._sortByList))
		{
			this._sortByList = sortList;
		}
	}

	/**
	 * getter for User supplied Node Description
	 */
	public String getNodeDescription()
	{
		return this._nodeDescription;
	}

	/**
	 * setter for User supplied Node Description
	 */
	public void setNodeDescription(String aNodeDescription)
	{
		// Unlike the other setters, this one assigns even when the value is unchanged, so it never
		// takes the isValueChanged path.
		checkFieldPublish("change publish state", _nodeDescription, aNodeDescription);

		this._nodeDescription = aNodeDescription;
	}


	/**
	 * getter for User Macro or variable name
	 */
	public String getNodeCode()
	{
		return this._nodeCode;
	}

	/**
	 * setter for User Macro or variable name
	 */
	public void setNodeCode(String aNodeCode)
	{
		if (isValueChanged(aNodeCode, this._nodeCode))
		{
			// The publish checks run only when the code actually differs, so setting the same code
			// again triggers neither check.
			checkFieldPublish("change publish state", _nodeCode, aNodeCode);

			checkForPublishableCodeChange(aNodeCode, _nodeCode);

			this._nodeCode = aNodeCode;
		}
	}

	/**
	 * Returns a new, empty list of auxdataio objects; the auxdataio is not kept in the DO.
	 */
	public List getAuxdataioTransient()
	{
		List auxdataioList = new ArrayList();
		return auxdataioList;
	}

	/**
	 * getter for the memberTableDO
	 */
	public MemberTableDO getMemberTableDO()
	{
		return _memberTableDO;
	}

	/**
	 * setter for the memberTableDO
	 */
	public void setMemberTableDO(MemberTableDO memberTableDO)
	{
		this._memberTableDO = memberTableDO;
	}

	/**
	 * getter for the memberTable name
	 */
	public String getMemberTable()
	{
		if (getMemberTableDO() == null)
		{
			return null;
		}
		else
		{
			return getMemberTableDO().getTableName();
		}
	}

	/**
	 * collection interface definition - inbound nodes for input
	 */
	public List<String> getInputNodes()
	{
		return _inputNodes;
	}

	/**
	 * collection interface definition - outbound node list, made unique before it is returned
	 */
	public List getOutputNodes()
	{
		// The output list is deduplicated in place on every read, so callers holding the list see
		// it change. A null list is handed to makeUnique as is.
		makeUnique(_outputNodes);
		return _outputNodes;
	}


	/**
	 * collection interface definition - inbound nodes for input
	 */
	public void setInputNodes(List inputNodes)
	{
		_inputNodes = inputNodes;
	}

	/**
	 * collection interface definition - outbound node list for out at ports
	 */
	public void setOutputNodes(List outputNodes)
	{
		_outputNodes = outputNodes;
	}


	/**
	 * Compares two lists of SortByDO by the VarInfo ID of their variable references
	 * and by their sort order. This method may be overridden by subclasses.
	 *
	 * @param sortList1
	 * @param sortList2
	 * @return true if both lists are null or hold equal sort clauses in the same order
	 */
	public boolean isLikeOldSortByList(List sortList1, List sortList2)
	{

		if (sortList1 == null && sortList2 == null)
		{
			return true;
		}
		if (sortList1 == null || sortList2 == null)
		{
			return false;
		}

		if (sortList1.size() != sortList2.size())
		{
			return false;
		}
		Iterator i = sortList1.iterator();
		Iterator j = sortList2.iterator();
		// Both lists have the same size, so j.next() cannot run past the end while i has elements.
		while (i.hasNext())
		{
			SortByDO myDO = (SortByDO) i.next();
			SortByDO theirDO = (SortByDO) j.next();
			VarRefDO myVrdo = myDO.getVarRef();
			VarRefDO theirVrdo = theirDO.getVarRef();
			// Null variable references must match on both sides; once one side is null and the
			// other is not, the lists differ.
			if (myVrdo == null && theirVrdo != null)
			{
				return false;
			}
			else if (myVrdo != null && theirVrdo == null)
			{
				return false;
			}
			if (myVrdo != null)
			{
				String myVarID = myVrdo.getVarInfoId();
				String theirVarID = theirVrdo.getVarInfoId();
				if (myVarID == null && theirVarID != null)
				{
					return false;
				}
				else if (myVarID != null && theirVarID == null)
				{
					return false;
				}
				if (myVarID != null && myVarID.equals(theirVarID) == false)
				{
					return false;
				}
			}
			String myOrder = myDO.getSortOrder();
			String theirOrder = theirDO.getSortOrder();
			if (myOrder == null && theirOrder != null)
			{
				return false;
			}
			else if (myOrder != null && theirOrder == null)
			{
				return false;
			}
			else if (myOrder != null)
			{
				if (myOrder.equals(theirOrder) == false)
				{
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * The Resource Definition for a node can specify the icon path for the excluded icon path
	 * Here we are setting the excluded icon path in the node instance.
	 *
	 * @param excludeIconPath - the file path for the excluded icon of this node
	 */
	public void setExcludeIconPath(String excludeIconPath)
	{
		_excludeIconPath = excludeIconPath;
	}


	/**
	 * The Resource Definition for a node can specify the excluded icon path - i.e. the icon
	 * that is rendered in the flow when the node is excluded.
	 *
	 * @return String representing the excluded icon path for this node
	 */
	public String getExcludeIconPath()
	{
		return _excludeIconPath;
	}

	/**
	 * The Resource Definition for a node can specify the icon path
	 * Here we are setting the icon path in the node instance.
	 *
	 * @param iconPath - icon path of this node
	 */
	public void setIconPath(String iconPath)
	{
		_iconPath = iconPath;
	}


	/**
	 * The Resource Definition for a node can specify the icon
	 * path - i.e. the icon that is rendered in the flow as item is placed as a node in the
	 * flow canvas.
	 *
	 * @return String representing the icon path for this node
	 */
	public String getIconPath()
	{
		return _iconPath;
	}
	
	/**
	 * The Resource Definition for a html custom node can specify the icon path
	 * Here we are setting the icon path in the node instance.
	 *
	 * @param iconHtmlPath - icon path of this node
	 */
	 public void setIconHtmlPath(String iconHtmlPath)
	{
		_iconHtmlPath = iconHtmlPath;
	}


	/**
	 * The Resource Definition for a html custom node can specify the icon
	 * path - i.e. the icon that is rendered in the flow as item is placed as a node in the
	 * flow canvas.
	 *
	 * @return String representing the icon path for this html custom node
	 */
	 public String getIconHtmlPath()
	{
		return _iconHtmlPath;
	}


	/**
	 * Sets the display label of this node, resolved from the node definition.
	 *
	 * @param label an override for the static label of the object
	 */
	public void setLabel(String label)
	{
		_label = label;
	}

	/**
	 * Returns the node NodeDataDO display label.
	 *
	 * @return String representing this NodeDataDO LABEL
	 */
	public String getLabel()
	{
		return _label;
	}

	/**
	 * Sets the node type - i.e. the enumerated integer value that identifies
	 * the kind of this node.
	 *
	 * @param ordType set a node type that identifies the client and server side
	 *                class that is providing the logic for this node type
	 */
	public void setNodeType(int ordType)
	{
		if (isValueChanged(ordType, this._nodeType))
		{
			this._nodeType = ordType;
		}
	}

	/**
	 * Returns the node type - i.e. the enumerated integer value that identifies
	 * the kind of this node.
	 *
	 * @return int identifying what class within the object model provides the
	 *         client and server side logic for this node type
	 */
	public int getNodeType()
	{
		return _nodeType;
	}


	/**
	 * Input Collection Interface specification
	 * We need a String subject value to indicate what SAS Subject items are
	 * the items the node can consume. This is set by default to be "sAsSubjectNotDefined".
	 *
	 * @param subjectId CI subject ID which is the Subject handle for browsing and subject specific interactions
	 */
	public void setValidInputSubject(String subjectId)
	{
		this._validInputSubject = massageSubject(subjectId);
	}


	/**
	 * Input Collection Interface specification
	 * We need a String subject value to indicate what SAS Subject items are
	 * the items the node can consume. This is set by default to be "sAsSubjectNotDefined".
	 *
	 * @return subjectId CI subject ID which is the Subject handle for browsing and subject specific interactions
	 */
	public String getValidInputSubject()
	{
		return this._validInputSubject;
	}


	/**
	 * Output Collection Interface specification
	 * We need a String subject value to indicate what SAS Subject items are
	 * the items the node produces as an output value. This is set by default to be "SASSubjectMatchesInput".
	 *
	 * @param subjectId CI subject ID which is the Subject handle for browsing and subject specific interactions
	 */
	public void setValidOutputSubject(String subjectId)
	{
		this._validOutputSubject = massageSubject(subjectId);
	}

	/**
	 * Output Collection Interface specification
	 * We need a String subject value to indicate what SAS Subject items are
	 * the items the node produces as an output value. This is set by default to be "SASSubjectMatchesInput".
	 *
	 * @return subjectId CI subject ID which is the Subject handle for browsing and subject specific interactions
	 */
	public String getValidOutputSubject()
	{
		return this._validOutputSubject;
	}


	/**
	 * This method provides a default solution for all nodes of whether a subject is valid for input.
	 * Any subject is valid if the valid input subject is "sAsSubjectNotDefined".
	 */

	public boolean isValidInputSubject(String subjectId)
	{
		subjectId = massageSubject(subjectId);

		// The sentinel "sAsSubjectNotDefined" accepts any subject, including null. Otherwise the
		// stored subject must equal the massaged input exactly.
		boolean rv = "sAsSubjectNotDefined".equals(_validInputSubject) || _validInputSubject.equals(subjectId);
		return rv;
	}


	/**
	 * This method provides a default solution for all nodes of whether a subject is valid for output.
	 * The Subject can be the tag "SASSubjectMatchesInput" instead of an explicit subject ID, in which
	 * case the subject is valid for output if it is valid for input.
	 */
	public boolean isValidOutputSubject(String subjectId)
	{
		subjectId = massageSubject(subjectId);

		// "SASSubjectMatchesInput" defers to the input rule. For example, with the input subject
		// set to "A", output "A" is valid and "B" is not.
		boolean matchesInput = "SASSubjectMatchesInput".equals(_validOutputSubject) && isValidInputSubject(subjectId);

		boolean isExactMatch = "sAsSubjectNotDefined".equals(_validOutputSubject) || matchesInput || _validOutputSubject.equals(subjectId);

		return isExactMatch;
	}


	/**
	 * Support for feature extraction
	 * Nodes that produce new member tables should override this method to
	 * populate the given list with information (MemberTableDO) about the member
	 * tables that they produce.  The default behavior is to examine the _memberTableDO
	 * attribute.
	 *
	 * @param destList list to which any new MemberTableDO objects should be added
	 */
	public void populateListOfMemberTables(List<MemberTableDO> destList)
	{
		if (null != _memberTableDO)
		{
			destList.add(_memberTableDO);
		}
	}


	/**
	 * Support for feature extraction.  Returns a List of VarInfo IDs that exist in the model, and that
	 * are referenced by the node.  The default implementation calls <code>getReferencedVarRefDO()</code> and
	 * collects the VarInfo IDs from these.
	 *
	 * @return the list of referenced VarInfo IDs, or null if there are no references
	 */
	public List<String> getReferencedVarInfoIDs() throws ApplicationException
	{
		List<VarRefDO> refs = getReferencedVarRefDO();
		// The result is null only when there are no references. A non-null reference list whose
		// var-info IDs are all null yields an empty list instead.
		List<String> rv = (null == refs) ? null : new ArrayList<String>(refs.size());
		if (null != refs)
		{
			for (VarRefDO ref : refs)
			{
				if (null != ref.getVarInfoId())
				{
					rv.add(ref.getVarInfoId());
				}
			}
		}
		return rv;
	}


	/**
	 * Support for feature extraction.  Returns a List of VarRefDOs that represent
	 * variables that exist in the model and that are referenced from this node.
	 * The default implementation collects the VarRefs that were involved in Sort operations.<p>
	 * <p/>
	 * It is left to sub-classes to override this method and to add to the List of
	 * referenced VarRefDO objects.<p>
	 * <p/>
	 * If there is no referenced VarRefs, then this method should return null.
	 *
	 * @return a List of VarRefDOs references from this node, or null if no references
	 *         were found.
	 */
	public List<VarRefDO> getReferencedVarRefDO() throws ApplicationException
	{
		List<VarRefDO> rv = null;
		List<SortByDO> sbl = getSortByList();
		if (null != sbl && !sbl.isEmpty())
		{
			for (SortByDO sdo : getSortByList())
			{
				if (null != sdo && null != sdo.getVarRef())
				{
					if (null == rv)
					{
						// The list is created lazily, so a sort list with no var refs returns null
						// rather than an empty list, as the contract requires.
						rv = new ArrayList<VarRefDO>(sbl.size() + 1);
					}
					rv.add(sdo.getVarRef());
				}
			}
		}
		return rv;
	}


	/**
	 * Constructs and returns a new CINodeID from this NodeDataDO.
	 *
	 * @return new CINodeID, or null if the NodeDataDO doesn't contain (yet) a valid ID attribute.
	 */
	public CINodeID getCINodeID()
	{
		if (getNodeId() == null)
		{
			return null;
		}
		else
		{
			return new CINodeID(getNodeId());
		}
	}


	/**
	 * Update a NodeDataVO to contain the same values from this NodeDataDO.
	 *
	 * @param nodeDataVO the value object to fill in
	 */
	public void updateNodeDataVO(NodeDataVO nodeDataVO)
	{

		nodeDataVO.id = getNodeId();
		nodeDataVO.nodeType = getNodeType();
		nodeDataVO.nodeCode = getNodeCode();
		nodeDataVO.nodeName = getNodeName();
		nodeDataVO.count = getTotalCount();
		nodeDataVO.droppedCount = getDroppedCount();
		nodeDataVO.x = getX();
		nodeDataVO.y = getY();
		nodeDataVO.nodeState = getNodeState();
		nodeDataVO.exclude = getExcludeFlag();
		nodeDataVO.subjectID = getSubjectID();
		nodeDataVO.iconPath = getIconPath();
		nodeDataVO.excludeIconPath = getExcludeIconPath();
		nodeDataVO.iconHtmlPath = getIconHtmlPath();
		nodeDataVO.nodeDescription = getNodeDescription();
		nodeDataVO.lastRunOn = getLastRunOn();
		nodeDataVO.validInputSubject = getValidInputSubject();
		nodeDataVO.validOutputSubject = getValidOutputSubject();
		// This assigns droppedCount a second time with the same value.
		nodeDataVO.droppedCount = getDroppedCount();
	}

	/**
	 * Construct a NodeDataVO to contain the values from this NodeDataDO.
	 *
	 * @param sid       the SID of the flow containing this NodeDataDO.
	 * @param toConcise selects the level of detail of the returned NodeDataVO
	 * @return NodeDataVO
	 */
	public abstract NodeDataVO toNodeDataVO(SID sid, String toConcise) throws ApplicationException;

	/**
	 * Update a NodeDataDO to contain the same values from a NodeDataVO.
	 *
	 * @param nodeDataVO the value object to copy from
	 * @param sid        the SID of the flow containing this NodeDataDO.
	 */
	public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException
	{
		setNodeId(nodeDataVO.id);
		setNodeType(nodeDataVO.nodeType);
		setNodeCode(nodeDataVO.nodeCode);
		setNodeName(nodeDataVO.nodeName);
		// count is passed to whichever setTotalCount overload matches the VO field's type. A boxed
		// field holding null would throw.
		setTotalCount(nodeDataVO.count);
		setDroppedCount(nodeDataVO.droppedCount);
		setX(nodeDataVO.x);
		setY(nodeDataVO.y);
		setNodeState(nodeDataVO.nodeState);
		// The VO's exclude flag goes through one of the setExcludeFlag overloads.
		setExcludeFlag(nodeDataVO.exclude);
		// The subject goes through setSubjectID, so it is massaged on the way in.
		setSubjectID(nodeDataVO.subjectID);
		setIconPath(nodeDataVO.iconPath);
		setExcludeIconPath(nodeDataVO.excludeIconPath);
		setIconHtmlPath(nodeDataVO.iconHtmlPath);
		setNodeDescription(nodeDataVO.nodeDescription);
		setLastRunOn(nodeDataVO.lastRunOn);
		setValidInputSubject(nodeDataVO.validInputSubject);
		setValidOutputSubject(nodeDataVO.validOutputSubject);
	}


	// Variable assignments of this node; none by default, subclasses may override
	public List<BaseDO> getVariableAssignments() throws ApplicationException
	{
		return null;
	}


	/**
	 * Returns the controlKey of this node
	 *
	 * @return controlKey
	 */
	public int getControlKey()
	{
		return _controlKey;
	}

	/**
	 * Sets the controlKey of this node
	 *
	 * @param controlKey controlKey
	 */
	public void setControlKey(int controlKey)
	{
		this._controlKey = controlKey;
	}

	/**
	 * Convenience method to compare the values of two lists of IBVariableDOs
	 *
	 * @param currentVars
	 * @param refreshVars
	 * @return true if both lists are null or their values are equal position by position
	 */
	public boolean isVariableValueListEqual(List<IBVariableDO> currentVars, List<IBVariableDO> refreshVars)
	{
		// Only one null list makes the lists unequal. Both null, or equal sizes with equal values,
		// counts as equal.
		if (currentVars != null && refreshVars == null)
		{
			return false;
		}
		else if (currentVars == null && refreshVars != null)
		{
			return false;
		}
		else if (currentVars != null && refreshVars != null)
		{
			if (currentVars.size() != refreshVars.size())
			{
				return false;
			}
			for (int i = 0; i < currentVars.size(); i++)
			{
				IBVariableDO currentVar = currentVars.get(i);
				IBVariableDO refreshVar = refreshVars.get(i);
				IBVariableValueDO currentValue = currentVar.getValue();
				IBVariableValueDO refreshValue = refreshVar.getValue();
				if (currentValue == null && refreshValue != null)
				{
					return false;
				}
				else if (currentValue != null && refreshValue == null)
				{
					return false;
				}
				else if (currentValue != null && refreshValue != null && !currentValue.equals(refreshValue))
				{
					return false;
				}
			}
		}
		return true;
	}


	public void setRefreshNodeDataDO(boolean refreshNodeDataDO)
	{
		this._refreshNodeDataDO = refreshNodeDataDO;
	}

	public boolean isRefreshNodeDataDO()
	{
		return _refreshNodeDataDO;
	}
}
