package com.ralnoro.analytics.crm.sql.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.InfrastructureException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.util.client.UppercaseTreeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class AbstractNodeDO extends BaseDO implements Comparable<AbstractNodeDO> {
	private static final long serialVersionUID = 1L;
	private List<AbstractNodeDO> _children = new ArrayList<AbstractNodeDO>();
    private AbstractNodeDO _parent;
    private String _rule = "Any";
    
    /**
     * Set of string describing the data sources the node gets data from.
     * 
     * null is considered valid (undetermined)
     */
    private Set<String> _sources = null;
    
    
    /*
     * Unused fields.  The matching getters compute their result rather than reading an
     * instance var, but bean creation still needs a "setter" that does nothing.
     */
    private boolean _rootNode = false;
    private boolean _logicNode = false;
    private transient boolean _forcedTable = false;
    
    public AbstractNodeDO() {
    	super();
	}
    
    /**
     * Parent is excluded to avoid a cycle when persisting, sources because they are derived, and
     * forcedTable because it is transient state.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList("parent", "sources", "forcedTable");
    public List<String> getFieldsToNotPersist() {
    	List<String> list = super.getFieldsToNotPersist();
    	// Relies on the superclass returning a list that can be modified.
    	list.addAll( fieldsToNotPersist );
    	return list;
    }
    
	public Object clone() throws CloneNotSupportedException {
		// The copy gets no parent so it can be attached anywhere; each child is deep-cloned and
		// re-pointed at the copy, so the two trees share no nodes.
		AbstractNodeDO cObj = (AbstractNodeDO)super.lightCopy();
		cObj._parent = null;
		List<AbstractNodeDO> cloneChildren = new ArrayList<AbstractNodeDO>( _children.size() );
		for ( Iterator<AbstractNodeDO> iter = _children.iterator(); iter.hasNext(); ) {
			AbstractNodeDO oldChild = iter.next();
			AbstractNodeDO newChild = (AbstractNodeDO)oldChild.clone();
			newChild.setParent( cObj );
			cloneChildren.add( newChild );
		}
		cObj.setChildren( cloneChildren );
		// A null source set stays null in the copy, keeping "undetermined" distinct from an empty
		// set.
		if ( _sources != null ) {
			cObj._sources = new TreeSet<String>(_sources);
		}
		return cObj;
	}	
	
	
	/**
     * @return boolean true if this node has no children.
     */
    public boolean isLeafNode() {
        return _children.isEmpty();
    }


    /**
     * Method to determine if this is the root node of the SQL tree.
     *
     * @return boolean - true if this node has no parent.
     */
    public boolean isRootNode() {
		return ( _parent == null );
	}
     

	/**
	 * Root status is derived from having no parent; this setter exists only so bean creation
	 * succeeds.
	 */
	public void setRootNode( boolean dummy ) {
		//no-op
	}


    /**
     * Method to determine if this node represents a SQL expression.
     *
     * @return boolean attribute of expression node.
     */
    public boolean isFilterNode() {
        return this instanceof FilterNodeDO;
    }


    /**
     * Method to determine if this node represents a SQL logical concatenation of
     * expressions.
     *
     * @return boolean attribute of expression node that tells its a logical node.
     */
    public boolean isLogicNode() {
        return this instanceof LogicNodeDO;
    }
    
    /**
     * Logic status is derived from the runtime type; this setter exists only so bean creation
     * succeeds.
     */
    public void setLogicNode( boolean dummy ) {
    	//no-op
    }
    

    public boolean isTableNode() {
    	return this instanceof SQLTableSetInterface;	
    }
    
    public AbstractNodeDO getParent() {
        return _parent;
    }


    public Iterator<AbstractNodeDO> children() {
        return _children.iterator();
    }
    
	public List<AbstractNodeDO> getChildren() {
		return _children;
	}


	/**
	 * The list is stored as given, and the children's parent links are not updated.
	 */
	public void setChildren( List<AbstractNodeDO> children ) {
		_children = children;
	}

    public int getChildCount() {
        return _children.size();
    }


    public AbstractNodeDO getChildAt( int index ) {
        return _children.get( index );
    }


    public void addNode( AbstractNodeDO child ) {
        addNode(_children.size(), child );
    }


    public void addNode( int index, AbstractNodeDO child ) {
        // Inserts into the list and then links the child back; the child is not detached from any
        // previous parent first.
        _children.add(index, child);
        child.setParent(this);
    }

    public void setParent( AbstractNodeDO parent ) {
    	_parent = parent;
    }


    public void removeNode( AbstractNodeDO child ) {
        // The child's parent is cleared even when it was not in this list.
        _children.remove(child);
        child.setParent( null );
    }


    public void removeNode( int index ) {
        removeNode(getChildAt(index));
    }


    public void setRule( String rule ) {
        _rule = rule;
    }


    public String getRule() {
        return _rule;
    }


    /**
     * The default rule "Any" matches case-insensitively, so "any" also counts as having no rule.
     */
    public boolean hasRule() {
        return !"Any".equalsIgnoreCase( _rule );
    }
    
    public boolean isLikeOld( AbstractNodeDO newNode ) {
		AbstractNodeDO oldNode = this;
		boolean isSame = true;
    	// Non-short-circuit & is harmless here because both operands are side-effect-free type
    	// checks.
    	if ( oldNode.isLogicNode() & newNode.isLogicNode() ) {
    		LogicNodeDO oldLogicalNode = (LogicNodeDO)this;			    			
    		isSame = oldLogicalNode.isLikeOld( (LogicNodeDO)newNode );
    	} else if ( oldNode.isFilterNode() & newNode.isFilterNode() ) {
    		FilterNodeDO oldFilterNode = (FilterNodeDO)this;	    		
	    	try {
				isSame = oldFilterNode.isLikeOld( (FilterNodeDO)newNode );
			} catch (InfrastructureException e) {
				// A failure while comparing filter nodes counts as "not alike" rather than
				// propagating.
				e.printStackTrace();
				return false;
			}
    	} else if ( oldNode.isFilterNode() & newNode.isLogicNode() ) {
    		isSame = false;	    				    		
    	} else if ( oldNode.isLogicNode() & newNode.isFilterNode() ) {
    		isSame = false;	 
    	} 
    	// The rule comparison is case-insensitive and applies to every node kind, so it can turn a
    	// true result false but never the reverse.
    	if (!oldNode.getRule().equalsIgnoreCase( newNode.getRule() ) ) {
			isSame = false;
		}
    	return isSame;
    }
    
    /*
     * Default behaviour below, overridden by the node subclasses as needed.
     */

	//specific run-time methods

    protected boolean isFastPathQuery() {
    	return false;
    }
    
	protected void setUploadTS( boolean isUploadTS ) {
		for ( Iterator iter = children(); iter.hasNext();  ) {
			( (AbstractNodeDO)iter.next() ).setUploadTS(isUploadTS);
		}
	}
    
    public void executeOnNodes( SQLExprExecInterface execIf ) throws ApplicationException {
    	// Children run before the parent (post-order), and an abort stops both the remaining
    	// siblings and this node.
    	for ( Iterator iter = children(); !execIf.isAbort() && iter.hasNext(); ) {
    		Object next = iter.next();
    		if ( next instanceof AbstractNodeDO ) {
    			( ((AbstractNodeDO)next)).executeOnNodes( execIf );
    		}
    	}
    	if ( !execIf.isAbort() ) {
    		execIf.executeOn(this);
    	}
    }
    
     
    /**
     * Recurses through the children.
     * @param mappedNames
     */
    protected void generateUniqueUploadTableNames( UppercaseTreeMap mappedNames ) throws ApplicationException {
    	for ( Iterator iter = children(); iter.hasNext();  ) {
    		( (AbstractNodeDO)iter.next() ).generateUniqueUploadTableNames(mappedNames);
    	}
    }
    
    
    public void setTableSubjectForQuery(String subjectID) throws ApplicationException {
    	for ( Iterator iter = children(); iter.hasNext();  ) {
    		( (AbstractNodeDO)iter.next() ).setTableSubjectForQuery(subjectID);
    	}
    }
     
     
    

    //sql expression display and logging

    public String getLogRule() {
  		// The default rule is logged as empty; any other rule is logged in parentheses, so "All"
  		// becomes "(All)".
  		return "Any".equalsIgnoreCase(getRule()) ? "" : "(" + getRule() + ")";
    }
	public String getLogShortClass() { return "AbstractNodeDO"; }
    
	public String getLogDetails() { return null; }

    
    
	/*
	 * Sources infrastructure
	 * Records the set of data sources a node produces data from.
	 */
	
	public void addSource( String source ) {
		// Null sources are ignored, so the set is only created once a real source arrives.
		if ( null == source ) {
			return;
		}
		if ( null == _sources ) {
			// A TreeSet keeps sources sorted, which keeps the logged source list in a stable
			// order.
			_sources = new TreeSet<String>();
		}
		_sources.add(source);
	}
	
	public void addAllSources( Set sources ) {
		if ( null != sources ) {
			for ( Iterator iter = sources.iterator(); iter.hasNext(); ) {
				addSource((String)iter.next());
			}
		}
	}
	
	
	/**
	 * Add this source to this node as well as all the node's descendants.
	 * @param source - datasource ID.
	 */
	public void addSourceRecursive( String source ) {
		addSource(source);
		for ( Iterator iter = children(); iter.hasNext(); ) {
			( (AbstractNodeDO)iter.next() ).addSourceRecursive( source );
		}
	}
	
	public Set getSources() {
		return _sources;
	}
	
	public String getSourceSetStr() {
		if ( null != _sources ) {
			return _sources.toString();
		}
		return null;
	}
	
	
	
	public void logTreeFrom( SQLExpressionLogInterface optLogger ) {
		logTreeFrom( 1, optLogger );
	}
	
	/**
	 * Depth starts at 1 and grows by one per level; details go on the same line unless a subclass
	 * asks for a separate line at depth+1.
	 */
	private void logTreeFrom( int depth, SQLExpressionLogInterface logger ) {
		StringBuffer log = new StringBuffer();
		log.append( getLogShortClass() );
		log.append(":");
		log.append(getLogRule());
		String details = getLogDetails();
		if ( null != details && !isLogDetailNextLine() ) {
			log.append( details );
			log.append(":");
		}
		String sourceList = getSourceSetStr();
		if ( null != sourceList ) {
			log.append(":Sources");
			log.append(sourceList);
		}
		logger.logMessage(depth, log.toString() );
		if ( null != details && isLogDetailNextLine() ) {
			logger.logMessage(depth+1, details);
		}
		for ( Iterator iter = getChildren().iterator(); iter.hasNext(); ) {
			((AbstractNodeDO)iter.next()).logTreeFrom( depth + 1, logger );
		}
	}
	
	protected boolean isLogDetailNextLine() {
		return false;
	}
	

	
    public boolean tryNegateOperation() throws CodingException {
    	return false;
    }
    
	
    /**
     * Run through the sanity smoke test to insure that the tree is not garbage.
     * 
     * @param nodeID
     * @param nodeName may be null.
     * @return null if the tree is ok, otherwise a report of the problem.
     */
	public ProblemReport isSane( String nodeID, String nodeName ) {
		return null;
	}	
	
	protected abstract int compareWithSameType( AbstractNodeDO other );
    
	/**
	 * Nodes of different classes order by class name; same-class nodes order by rule first, then
	 * by the subclass comparison.
	 */
	public int compareTo( AbstractNodeDO other ) {
		// A null argument sorts after this node instead of throwing.
		if ( null == other ) {
			return -1;
		}
		if ( this.getClass() == other.getClass() ) {
			int rv = BaseDO.compareStrings( getRule(), other.getRule() );
			return ( 0 == rv ) ? compareWithSameType( other ) : rv;
		} else {
			return this.getClass().getName().compareTo( other.getClass().getName() );
		}	
	}
	
	/**
	 * Equality is defined by compareTo returning 0, so subclasses must keep compareWithSameType
	 * consistent with what they treat as equal; it is final so that this cannot diverge per
	 * subclass.
	 */
	public final boolean equals( Object obj ) {
		if ( obj instanceof AbstractNodeDO ) {
			return 0 == compareTo( (AbstractNodeDO)obj );
		}
		else {
			return false;
		}
	}
	
	
	public void setForcedTable( boolean b ) {
		_forcedTable = b;
	}
	
	public boolean getForcedTable() {
		return _forcedTable;
	}
	
    public boolean isForcedTable() {
    	return getForcedTable();
    }
}
