/*
 * Holds one node's state: identity, type and subtype, x/y position, counts, display paths,
 * subject, warnings and output links. Most setters assign only when the inherited isValueChanged
 * check reports a difference, while the counter, flag and path setters assign directly. toNodeVO
 * copies the state into a NodeVO, deciding which dropped count to show and turning warnings into
 * locale-specific entries. getFieldsToNotPersist adds the attribute list and the live and remote
 * counters to the superclass's exclusion list.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.CINodeID;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ErrorCodeHelper;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NodeDO
    extends BaseDO 
{
    private static final long serialVersionUID = 8L;
    
    @Override
    public List<String> getFieldsToNotPersist() {
        // The names from fieldsToNotPersist are appended to the list the superclass returns, so
        // that list must support addAll.
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }

    /**
     * Unlike the no-argument constructor, which leaves _nodeState at 0, this one sets state 2
     * through setNodeState, so the isValueChanged check applies.
     */
    public NodeDO( String id )
    {
        this._id = id;
        setNodeState( 2 ); // complete
    }

    public NodeDO()
    {
    }

    /*package*/ void setNodeID( String nodeID )
    {
        if (isValueChanged( nodeID, _id ) )
        {
            this._id = nodeID;
        }
    }

    public String getId()
    {
        return _id;
    }

    public void setId( String v )
    {
        if (isValueChanged( v, _id ) )
        {
            this._id = v;
        }
    }

    public int getNodeType()
    {
        return _nodeType;
    }

    public void setNodeType( int type )
    {
        if (isValueChanged( type, _nodeType ) )
        {
            this._nodeType = type;
        }
    }

    /**
     * type must not be null, because intValue() on a null Integer throws NullPointerException. The
     * same holds for the other boxed overloads of setCount, setX, setY, setNodeState,
     * setExcludeCount, setDroppedCount and setExclude.
     */
    public void setNodeType( Integer type )
    {
        if (isValueChanged( type.intValue(), _nodeType ) )
        {
            this._nodeType = type;
        }
    }

    public String getNodeName()
    {
        return _nodeName;
    }

    public void setNodeName( String v )
    {
        if (isValueChanged( v, _nodeName ) )
        {
            this._nodeName = v;
        }
    }

    public List getNodeTags()
    {
        return _nodeTags;
    }

    public void setNodeTags( List v )
    {
        if (isValueChanged( v, _nodeTags ) )
        {
            this._nodeTags = v;
        }
    }

    public List<NodeAttributeDO> getNodeAttributes()
    {
        return _nodeAttributes;
    }

    /**
     * Stores the given reference with no change check. A null list makes toNodeVO leave
     * result.nodeAttributes as it was.
     */
    public void setNodeAttributes( List<NodeAttributeDO> nodeAttrs )
    {
        _nodeAttributes = nodeAttrs;
    }

    public long getCount()
    {
        return _count;
    }

    public long getLiveCount()
    {
        return _liveCount;
    }

    public long getLiveDroppedCount()
    {
        return _liveDroppedCount;
    }

    public long getLiveSinceLastClearCount()
    {
        return _liveSinceLastClearCount;
    }

    public long getLiveSinceLastClearDroppedCount()
    {
        return _liveSinceLastClearDroppedCount;
    }

    public long getRemoteCount()
    {
        return _remoteCount;
    }

    public long getRemoteDroppedCount()
    {
        return _remoteDroppedCount;
    }

    public void setCount( long v )
    {
        if (isValueChanged( v, _count ) )
        {
            this._count = v;
        }
    }

    public void setCount( Long v )
    {
        if (isValueChanged( v.longValue(), _count ) )
        {
            this._count = v;
        }
    }

    /**
     * The live and remote counters are set with no change check, are named in fieldsToNotPersist,
     * and are only copied out in toNodeVO.
     */
    public void setLiveCount ( long v )
    {
        this._liveCount = v;
    }

    public void setLiveDroppedCount ( long v )
    {
        this._liveDroppedCount = v;
    }

    public void setLiveSinceLastClearCount ( long v )
    {
        this._liveSinceLastClearCount = v;
    }

    public void setLiveSinceLastClearDroppedCount ( long v )
    {
        this._liveSinceLastClearDroppedCount = v;
    }

    public void setRemoteCount ( long v )
    {
        this._remoteCount = v;
    }

    public void setRemoteDroppedCount ( long v )
    {
        this._remoteDroppedCount = v;
    }

    public int getX()
    {
        return _x;
    }

    public void setX( int v )
    {
        if (isValueChanged( v, _x ) )
        {
            this._x = v;
        }
    }

    public void setX( Integer v )
    {
        if (isValueChanged( v.intValue(), _x ) )
        {
            this._x = v;
        }
    }

    public int getY()
    {
        return _y;
    }

    public void setY( int v )
    {
        if (isValueChanged( v, _y ) )
        {
            this._y = v;
        }
    }

    public void setY( Integer v )
    {
        if (isValueChanged( v.intValue(), _y ) )
        {
            this._y = v;
        }
    }

    public int getNodeState()
    {
        return _nodeState;
    }

    public void setNodeState( int v )
    {
        if (isValueChanged( v, _nodeState ) )
        {
        	 this._nodeState = v; 
        }
    }

    public void setNodeState( Integer v )
    {
        if (isValueChanged( v.intValue(), _nodeState ) )
        {
        	 this._nodeState = v; 
        }
    }

    public void setExcludeCount( Long count)
    {
        this._excludeCount  = count.longValue ();
    }
    public void setExcludeCount( long count)
    {
        this._excludeCount  = count;
    }

    public void setExclude( Boolean b)
    {
        this._exclude = b.booleanValue();
    }

    public void setExclude( boolean b)
    {
        this._exclude = b;
    }

    public boolean isExclude()
    {
        return _exclude;
    }

    public long getExcludeCount()
    {
        return this._excludeCount;
    }

    public void setDroppedCount( Long count)
    {
        this._droppedCount  = count.longValue ();
    }

    public void setDroppedCount( long count)
    {
        this._droppedCount  = count;
    }


    public long getDroppedCount()
    {
        return this._droppedCount;
    }

    public String getSubjectID()
    {
        return _subjectID;
    }

    /**
     * Subjects are upper-cased unless null or the "sAsSubjectNotDefined" marker, which is kept as
     * written. The comparison runs after upper-casing, so passing "abc" while "ABC" is stored
     * counts as no change.
     */
    public void setSubjectID( String newSubject )
    {
        if( null != newSubject &&
            ! "sAsSubjectNotDefined".equals( newSubject ) )
        {
            newSubject = newSubject.toUpperCase();
        }
        if (isValueChanged( newSubject, _subjectID ) )
        {
            this._subjectID = newSubject;
        }
    }

    /**
     * makeUnique runs on the stored list on every read, before that same list is returned.
     */
    public List getOutputNodes()
    {
        makeUnique( _outputNodes );
        return _outputNodes;
    }

    public void setOutputNodes( List outputNodes )
    {
        this._outputNodes = outputNodes;
    }

    public boolean isHiddenNode()
    {
        return _hiddenNode;
    }

    public void setHiddenNode( boolean hiddenNode )
    {
        this._hiddenNode = hiddenNode;
    }

    public boolean getRunRequested()
    {
        return _runRequested;
    }

    public void setRunRequested( boolean r )
    {
        this._runRequested = r;
    }

    public boolean getDirty()
    {
        return _dirty;
    }

    public void setDirty( boolean dirty )
    {
        this._dirty = dirty;
    }

    /**
     * A null Boolean is treated as false instead of being unboxed.
     */
    public void setDirty( Boolean dirty )
    {
        this._dirty = (dirty == null ? false : dirty.booleanValue() );
    }

    public String getExcludeIconPath()
    {
        return _excludeIconPath;
    }

    public void setExcludeIconPath( String path )
    {
        this._excludeIconPath = path;
    }

    public String getIconPath()
    {
        return _iconPath;
    }

    public void setIconPath( String path )
    {
        this._iconPath = path;
    }

    public String getIconHtmlPath()
    {
        return _iconHtmlPath;
    }

    public void setIconHtmlPath( String path )
    {
        this._iconHtmlPath = path;
    }

    public String getLabel()
    {
        return _label;
    }

    public void setLabel( String label )
    {
        this._label = label;
    }

    public void setGeneratedNode( boolean isGeneratedNode )
    {
        this._generatedNode = isGeneratedNode;
    }
    
	public boolean isGeneratedNode()
	{
		return _generatedNode;
	}
	
	public void setAcceptsUserOutputLinks( boolean test )
	{
		this._acceptsUserOutputLinks = test;
	}
	
	public boolean isAcceptsUserOutputLinks()
	{
		return _acceptsUserOutputLinks;
	}
	
    @Override
	public Object clone() throws CloneNotSupportedException
	{
		NodeDO clone = (NodeDO)super.clone();
		return clone;
	}

    /**
     * A null id gives null rather than a CINodeID.
     */
    public CINodeID getCINodeID()
    {
        if( getId() == null )
        {
            return null;
        }
        return new CINodeID( getId() );
    }

    public ProblemReport getWarningMessages()
    {
        return this._warningMessages;
    }

    public void setWarningMessages( ProblemReport warnings )
    {
        this._warningMessages = warnings;
    }

    /**
     * A null report is ignored. Otherwise ProblemReport.addAll merges it with the current
     * warnings, which may still be null, and the merged result replaces them.
     */
    public void appendWarningMessages( ProblemReport msgReport )
        throws ApplicationException
    {
        if( msgReport == null )
        {
            return;
        }
        
		setWarningMessages( ProblemReport.addAll( msgReport, getWarningMessages() ) );
    }

    /**
     * Same pattern as appendWarningMessages for one problem: null is ignored, otherwise
     * ProblemReport.addProblem combines it with the current report.
     */
    public void addWarningMessage( MAProblem maProblem )
    {
        if( maProblem == null )
        {
            return;
        }
        setWarningMessages( ProblemReport.addProblem( maProblem, getWarningMessages() ) );
    }

    public boolean isHiddenModificationFlag()
    {
        return this._hiddenModificationFlag;
    }

    public void setHiddenModificationFlag( boolean hiddenModificationFlag )
    {
        this._hiddenModificationFlag = hiddenModificationFlag;
    }
    
    public NodeVO toNodeVO()
    {
        return toNodeVO( new NodeVO() );
    }

    /**
     * Fills the given result and returns that same instance. toNodeVO() passes a new NodeVO, so
     * callers can also refill an existing one.
     */
    public NodeVO toNodeVO( NodeVO result )
    {
        result.id = getId();
        result.nodeType = getNodeType();
        result.nodeSubType = getNodeSubType();
        result.nodeName = getNodeName();
        result.count = getCount();
        result.x = getX();
        result.y = getY();
        result.nodeState = getNodeState();
        // Dropped count priority: a non-negative _excludeCount wins. Otherwise a non-negative
        // _droppedCount is used, except that 0 becomes -1 for node types 19 and 101. Otherwise the
        // value is -1. Example: excludeCount -1, droppedCount 0, type 19 gives -1, while the same
        // counts on type 5 give 0.
        if (getExcludeCount() >= 0){
            result.droppedCount = getExcludeCount();
        } else if (getDroppedCount() >= 0) {
            result.droppedCount = getDroppedCount(); // if there is an externally set drop count, then use it!
            if ( (result.droppedCount) == 0 && (result.nodeType == 19 || result.nodeType == 101))  { // a zero drop count on these node types is not shown at all
                result.droppedCount = -1;
            }
        } else {
            result.droppedCount = -1; // no drop count is shown
        }
        // Only type 10 gets a droppedCountLabel, read from FlowResources. For other types any
        // label already in a reused result stays.
        if (result.nodeType == 10)
        {
            result.droppedCountLabel = FlowResources.getResource("controlGroup.holdoutNodeLabel.txt");
        }
        result.exclude = isExclude();
        List<NodeAttributeDO> nodeAttrs = getNodeAttributes();
        // Each NodeAttributeDO is converted with toNodeAttributeVO into a new list sized to match.
        if( nodeAttrs != null )
        {
            result.nodeAttributes = new ArrayList<NodeAttributeVO>( nodeAttrs.size() );
            for( NodeAttributeDO nodeAttr : nodeAttrs )
            {
                result.nodeAttributes.add( nodeAttr.toNodeAttributeVO() );
            }
        }
        result.subjectID = getSubjectID();
        result.generatedNode = isGeneratedNode();
        result.acceptsUserOutputLinks = isAcceptsUserOutputLinks();
        result.iconPath = getIconPath();
        result.excludeIconPath = getExcludeIconPath();
        result.iconHtmlPath = getIconHtmlPath();
        result.remainderOutputCellID = getRemainderOutputCellID();
        // Warnings are converted only when the report holds at least one problem, using the locale
        // LocaleHolder currently gives. Otherwise warnings is set to null, so a reused result does
        // not keep old entries.
        if( getWarningMessages() != null &&
            getWarningMessages().getProblemList() != null && 
            getWarningMessages().getProblemList().size() > 0 )
        {
            result.warnings = ErrorCodeHelper.getMAProblemVOListFromProblemReport( getWarningMessages(),
                                                                               LocaleHolder.getLocale() );
        }
        else 
        {
            result.warnings = null;
        }
        result.liveCount = getLiveCount();
        result.liveDroppedCount = getLiveDroppedCount();
        result.liveSinceLastClearCount = getLiveSinceLastClearCount();
        result.liveSinceLastClearDroppedCount = getLiveSinceLastClearDroppedCount();
        result.remoteCount = getRemoteCount();
        result.remoteDroppedCount = getRemoteDroppedCount();
        return  result;
    }

    /**
     * Set with no change check. The value is copied into NodeVO.nodeSubType by toNodeVO.
     */
    public void setNodeSubType( int v )
    {
        this._nodeSubType = v;
    }

    public int getNodeSubType()
    {
        return this._nodeSubType;
    }

    public String getRemainderOutputCellID()
    {
        return this._remainderOutputCellID;
    }

    public void setRemainderOutputCellID( String v )
    {
        this._remainderOutputCellID = v;
    }

    /**
     * Counts and coordinates default to -1 until set. For _excludeCount and _droppedCount,
     * toNodeVO treats any negative value as no count to show.
     */
    private String _id;
    private int _nodeType = 0;
    private int _nodeSubType = 0;
    private String _nodeName = "";
    private List _nodeTags = new ArrayList();
    private long _count = -1;
    private int _x = -1;
    private int _y = -1;
    private int _nodeState = 0;
    private long _excludeCount = -1;
    private boolean _exclude = false;
    private List<NodeAttributeDO> _nodeAttributes = new ArrayList<NodeAttributeDO>();
    /**
     * The default is the same marker that setSubjectID leaves uncased.
     */
    private String _subjectID = "sAsSubjectNotDefined";
    private boolean _hiddenNode = false;
    /**
     * _dirty and _runRequested default to false. setDirty(Boolean) keeps a null argument from
     * changing that rule.
     */
    private boolean _dirty;
    private boolean _runRequested;
    private boolean _generatedNode = false;
    private boolean _acceptsUserOutputLinks = true;
    private String _label = "";
    private String _iconPath = "";
    private String _excludeIconPath = "";
    private String _iconHtmlPath = "";
    private ProblemReport _warningMessages = null;
    private boolean _hiddenModificationFlag = false;
    private long _droppedCount = -1;
    /**
     * Public field, also read and written through getRemainderOutputCellID and
     * setRemainderOutputCellID, and copied in toNodeVO.
     */
    public String _remainderOutputCellID;

    /**
     * Public counters that are also set by the plain setters above. Each is listed in
     * fieldsToNotPersist.
     */
    public long _liveCount = -1;
    public long _liveDroppedCount = -1;
    public long _liveSinceLastClearCount = -1;
    public long _liveSinceLastClearDroppedCount = -1;
    public long _remoteCount = -1;
    public long _remoteDroppedCount = -1;
    /**
     * Entries match the property names of getNodeAttributes and the live and remote count getters.
     * Arrays.asList gives a fixed-size list, which is only read here as the addAll source in
     * getFieldsToNotPersist.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList("nodeAttributes", "liveCount", "liveDroppedCount", "liveSinceLastClearCount", "liveSinceLastClearDroppedCount", "remoteCount", "remoteDroppedCount");

    /**
     * No initializer, so _outputNodes is null until setOutputNodes runs, and getOutputNodes then
     * passes null to makeUnique.
     */
    private List _outputNodes;
}
