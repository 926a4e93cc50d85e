/*
 * Holds the settings of a procedural network-diagram query: the reference names for source, target
 * and an optional hierarchy, numbers that tune layout and node limits, and synthetic columns for
 * node and link styling, layout output and network metrics. The constructor that takes a
 * RomDataDefinition hands the definition to readRom, then derives isHierarchical and
 * useNetworkMetrics from the fields that ended up set, normalizes the link direction and builds
 * the purpose-to-name map. The copy constructor backs copy(), while getDefinitionForUniqueQuery
 * builds a reduced copy with references passed through getMeaningString. equals and hashCode both
 * cover every field declared here, on top of the superclass state.
 */
package com.ralnoro.bidata.query.networkdiagram;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryNavigationInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Besides carrying settings, the class answers the superclass's auto-expand depth and license
 * questions through the overrides at the end.
 */
public class NetworkDiagramDefinition extends AbstractProceduralQueryDefinition implements ProceduralQueryNavigationInterface
{
	/**
	 * The permitted link directions; linkDirection stores one of these as its name() string rather
	 * than as the enum.
	 */
	public static enum LINK_DIRECTION
	{
		FROM, TO, BOTH
	};

	/**
	 * Source, target and hierarchy are plain reference strings; getDefinitionForUniqueQuery is the
	 * only place in this class that rewrites them, through getMeaningString.
	 */
	@RomInfo(purpose="source", romType=RomInfo.RomType.Reference)
	private String source=null;

	@RomInfo(purpose="target", romType=RomInfo.RomType.Reference)
    private String target=null;
	
	/**
	 * A null hierarchy makes the RomDataDefinition constructor set isHierarchical to false; any
	 * non-null value, even an empty string, sets it to true.
	 */
	@RomInfo(purpose="hierarchy", romType=RomInfo.RomType.Reference)
	private String hierarchy=null;  // Hierarchy, optional

	/**
	 * additionalLevels is also what autoExpandHierarchyDepth reports, so the default of 1 doubles
	 * as the default auto-expand depth.
	 */
	@RomInfo(purpose="additionalLevels", min=0)
	private int additionalLevels=1;

	/**
	 * repulsiveForce has two accessor pairs, getC/setC and getRepulsiveForce/setRepulsiveForce,
	 * and both read and write this one field.
	 */
	@RomInfo(purpose="repulsiveForce", min=0, max=1.0, useDefaultOnRangeError=true)
	private double repulsiveForce=0.01;

	@RomInfo(purpose="farAway", min=0.01, useDefaultOnRangeError=true)
	private double farAway=1.0;

	@RomInfo(purpose="detailedLinkAttribute")
	private boolean detailedLinkAttribute=false;

	/**
	 * Starts as "TO". Only the RomDataDefinition constructor checks the value against
	 * LINK_DIRECTION; setLinkDirection and the copy paths store whatever string they are given.
	 */
	@RomInfo(purpose="linkDirection")
	private String linkDirection=LINK_DIRECTION.TO.name();

	@RomInfo(purpose="graphPartition")
	private boolean graphPartition=true;

	@RomInfo(purpose="maxNodeCount")
	private int maxNodeCount=100;

	@RomInfo(purpose="parallel")
	private int parallel=0;

	@RomInfo(purpose="useGeographicLocation")
	private boolean useGeographicLocation=false;

	@RomInfo(purpose="viewPortMinX", min=0)
	private double viewPortMinX=0.0;

	@RomInfo(purpose="viewPortMinY", min=0)
	private double viewPortMinY=0.0;

	@RomInfo(purpose="viewPortMaxX", min=0)
	private double viewPortMaxX=0.0;

	@RomInfo(purpose="viewPortMaxY", min=0)
	private double viewPortMaxY=0.0;

	@RomInfo(purpose="communityCount", min=1)
	private int communityCount;

	@RomInfo(purpose="margin", min=0 )
	private double margin=0.05;

	@RomInfo(purpose="nBody", min=1)
	private int nBody=0;

	/**
	 * An Expression rather than a column. The copy constructor shares the same object, while
	 * getDefinitionForUniqueQuery builds a new Expression from its value.
	 */
	@RomInfo(purpose="savedLayout")
	private Expression savedLayout=null;

	/**
	 * Not read from the ROM. The RomDataDefinition constructor sets it to true when at least one
	 * of the eight metric columns, community through disconnectedNetworkId, is non-null.
	 */
	private boolean useNetworkMetrics=false;

	/**
	 * Each synthetic column field stays null unless readRom or a setter assigns it; every consumer
	 * in this class (copy, equals, hashCode, getMeaningCopy) accepts null.
	 */
	@RomInfo(group="primary", purpose="nodeLabel", romType=RomType.SyntheticStringColumn)
    private GenericSyntheticColumn nodeLabel=null;

	@RomInfo( group="primary", purpose="nodeSize", romType=RomType.SyntheticStringColumn)
    private GenericSyntheticColumn nodeSize=null;

	@RomInfo(group="primary", purpose="nodeColor", romType=RomType.SyntheticStringColumn)
    private GenericSyntheticColumn nodeColor=null;

	@RomInfo(group="primary", purpose="linkColor", romType=RomType.SyntheticStringColumn)
    private GenericSyntheticColumn linkColor=null;

	@RomInfo(group="primary", purpose="linkWidth", portableFormat="BEST.", romType=RomType.SyntheticQuantitativeDoubleColumn)
    private GenericSyntheticColumn linkWidth=null;
    
	/**
	 * The only list-valued column setting. The copy constructor copies it with
	 * ICopyable.deepCopyList, and getDefinitionForUniqueQuery maps it element by element.
	 */
	@RomInfo(group="primary", purpose="dataTip", romType=RomType.SyntheticStringColumnList)
    private List<GenericSyntheticColumn> dataTips=null;

	@RomInfo(group="primary", purpose="itemType", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.item.type.txt")
    private GenericSyntheticColumn itemType=null;

	@RomInfo(group="primary", purpose="itemTypeLabel", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.item.type.txt")
    private GenericSyntheticColumn itemTypeLabel=null;
    
	@RomInfo(group="primary", purpose="uniqueId", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.unique.id.txt")
    private GenericSyntheticColumn uniqueId=null;

	@RomInfo(group="primary", purpose="uniqueIdLabel", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.unique.id.txt")
    private GenericSyntheticColumn uniqueIdLabel=null;

	@RomInfo(group="primary", purpose="uniqueIdRaw", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.unique.id.raw.txt")
    private GenericSyntheticColumn uniqueIdRaw=null;
    
	@RomInfo(group="primary", purpose="persistenceId", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.persistence.id.txt")
    private GenericSyntheticColumn persistenceId=null;
 
	@RomInfo( group="primary", purpose="from", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.from.txt")
    private GenericSyntheticColumn from=null;

	@RomInfo( group="primary", purpose="to", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.to.txt")
    private GenericSyntheticColumn to;

	@RomInfo( group="primary", purpose="x", portableFormat="BEST.", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.x.txt")
    private GenericSyntheticColumn x=null;

	@RomInfo( group="primary", purpose="y", portableFormat="BEST.", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.y.txt")
    private GenericSyntheticColumn y=null;

	@RomInfo( group="primary", purpose="nodeCount", portableFormat="BEST.", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.node.count.txt")
    private GenericSyntheticColumn nodeCount=null;
    
	@RomInfo( group="primary", purpose="direction", romType=RomType.SyntheticStringColumn, localizeToken="network.diagram.primary.direction.txt")
    private GenericSyntheticColumn direction=null;

	/**
	 * community and disconnectedNetworkId are categorical doubles with integer formats; the metric
	 * columns after them use four-decimal formats, per their portableFormat attributes.
	 */
	@RomInfo( group="primary", purpose="community", portableFormat="COMMA20.", romType=RomType.SyntheticCategoricalDoubleColumn, localizeToken="network.diagram.primary.community.txt")
    private GenericSyntheticColumn community=null;

	@RomInfo( group="primary", purpose="reach", portableFormat="COMMA20.4", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.reach.txt")
    private GenericSyntheticColumn reach=null;

	@RomInfo( group="primary", purpose="stress", portableFormat="COMMA20.4", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.stress.txt")
    private GenericSyntheticColumn stress=null;

	@RomInfo( group="primary", purpose="closeness", portableFormat="COMMA20.4", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.closeness.txt")
    private GenericSyntheticColumn closeness=null;
    
	@RomInfo( group="primary", purpose="betweenness", portableFormat="COMMA20.4", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.betweenness.txt")
    private GenericSyntheticColumn betweenness=null;

	@RomInfo( group="primary", purpose="centroidRadius", portableFormat="COMMA20.4", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.centroid.radius.txt")
    private GenericSyntheticColumn centroidRadius=null;

	@RomInfo( group="primary", purpose="centroidAngle", portableFormat="COMMA20.4", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="network.diagram.primary.centroid.angle.txt")
    private GenericSyntheticColumn centroidAngle=null;

	@RomInfo( group="primary", purpose="disconnectedNetworkId", portableFormat="COMMA20.", romType=RomType.SyntheticCategoricalDoubleColumn, localizeToken="network.diagram.primary.disconnected.network.id.txt")
    private GenericSyntheticColumn disconnectedNetworkId=null;

	/**
	 * Not rebuilt by either copy path: the copy constructor shares the reference and
	 * getDefinitionForUniqueQuery leaves it null.
	 */
	@RomInfo( purpose="primary", localizeToken="network.diagram.primary.result.label.txt")
    private ResultDefinition primaryResultDefinition=null;

    /**
     * Derived from hierarchy in the RomDataDefinition constructor and copied as-is elsewhere;
     * setHierarchy does not update it, so callers that change the hierarchy must call
     * setHierarchical themselves.
     */
    private boolean isHierarchical=false;

    /**
     * Leaves every field at its declared default; getDefinitionForUniqueQuery starts from this
     * state and fills in only the settings it carries over.
     */
    public NetworkDiagramDefinition()
    {
    	super();
    }
		
    /**
     * The order matters: readRom runs first, because the derived flags and the link-direction
     * check below read fields that would otherwise still hold their declared defaults.
     */
    public NetworkDiagramDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataResolutionInfo, List<ExpressionParameterInterface> epiList)
	{
		super();
		
		readRom(romDataDefinition, dataResolutionInfo, epiList);

		// With the no-arg constructor, hierarchy is still null, so this flag is only meaningful
		// once readRom has run.
		isHierarchical=hierarchy!=null;
		// Only the metric columns count here; columns such as x, y, nodeCount or direction being
		// set does not turn the flag on.
		useNetworkMetrics=community!=null || reach!=null || stress!=null || closeness!=null || betweenness!=null ||  centroidRadius!=null || centroidAngle!=null || disconnectedNetworkId!=null;

		/*
		 * If link-direction is not specified or not recognized, set it to the default.
		 */
		if (linkDirection ==  null)
		{
			// A null value becomes the default "TO" rather than staying null.
			linkDirection = LINK_DIRECTION.TO.name();
		}
		else
		{
			// Stays null when valueOf rejects the text, which is what routes the else branch below
			// to the default.
			LINK_DIRECTION linkDirectionEnumValue = null;
			try
			{
				// The value is upper-cased and then trimmed before lookup. For example, " both "
				// becomes "BOTH" and maps to BOTH. An unknown value such as "sideways", or an
				// empty string, makes valueOf throw IllegalArgumentException.
				linkDirectionEnumValue = LINK_DIRECTION.valueOf(linkDirection.toUpperCase().trim());
			}
			catch (IllegalArgumentException e)
			{
				// unknown or empty value falls back to the default below
			}
			// Either way linkDirection leaves this block as an exact enum name, so later equals,
			// hashCode and consumers see "FROM", "TO" or "BOTH" and never the raw spelling.
			if ( linkDirectionEnumValue == null)
				linkDirection = LINK_DIRECTION.TO.name();
			else
				linkDirection = linkDirectionEnumValue.name();
		}

		// The final step, after all fields are settled; the return value is not used here.
		buildPurposeToBiNameMap(romDataDefinition);
	}


    /**
     * Scalar settings and reference strings are assigned directly, and synthetic columns go
     * through copySyntheticColumn. Any field added to the class needs a line here as well as in
     * equals, hashCode and toString.
     */
    public NetworkDiagramDefinition(NetworkDiagramDefinition other)
	{
		super(other);
		
		source=other.source;
		target=other.target;
		hierarchy=other.hierarchy;

		isHierarchical=other.isHierarchical;

		// A new HashMap, so putting or removing entries in the copy's map leaves the source
		// object's map unchanged; the keys and values themselves are shared Strings.
		purposeToBiNameMap = new HashMap<>(other.purposeToBiNameMap);
		linkDirection=other.linkDirection;
		additionalLevels=other.additionalLevels;
		repulsiveForce=other.repulsiveForce;
		farAway=other.farAway;
		detailedLinkAttribute=other.detailedLinkAttribute;
		useNetworkMetrics=other.useNetworkMetrics;

		graphPartition=other.graphPartition;
		maxNodeCount=other.maxNodeCount;
		parallel=other.parallel; 
		useGeographicLocation=other.useGeographicLocation;
		viewPortMinX=other.viewPortMinX;
		viewPortMinY=other.viewPortMinY;
		viewPortMaxX=other.viewPortMaxX;
		viewPortMaxY=other.viewPortMaxY;
		margin=other.margin;
		nBody=other.nBody;
		// Plain assignment, so both objects share the same Expression instance.
		savedLayout=other.savedLayout;
		communityCount=other.communityCount;

		itemType=copySyntheticColumn(other.itemType);
		nodeLabel=copySyntheticColumn(other.nodeLabel);
		nodeSize=copySyntheticColumn(other.nodeSize);
		nodeColor=copySyntheticColumn(other.nodeColor);
		linkWidth=copySyntheticColumn(other.linkWidth);
		linkColor=copySyntheticColumn(other.linkColor);
		// The tip list is copied through ICopyable.deepCopyList instead of copySyntheticColumn
		// because it holds a list of columns rather than a single one.
		dataTips = ICopyable.deepCopyList(other.dataTips);
		itemTypeLabel=copySyntheticColumn(other.itemTypeLabel);
		uniqueId=copySyntheticColumn(other.uniqueId);
		uniqueIdLabel=copySyntheticColumn(other.uniqueIdLabel);
		uniqueIdRaw=copySyntheticColumn(other.uniqueIdRaw);
		persistenceId=copySyntheticColumn(other.persistenceId);
		
		from=copySyntheticColumn(other.from);
		to=copySyntheticColumn(other.to);
		x=copySyntheticColumn(other.x);
		y=copySyntheticColumn(other.y);
		nodeCount=copySyntheticColumn(other.nodeCount);
		direction=copySyntheticColumn(other.direction);
		community=copySyntheticColumn(other.community);
		reach=copySyntheticColumn(other.reach);
		stress=copySyntheticColumn(other.stress);
		closeness=copySyntheticColumn(other.closeness);
		betweenness=copySyntheticColumn(other.betweenness);
		centroidRadius=copySyntheticColumn(other.centroidRadius);
		centroidAngle=copySyntheticColumn(other.centroidAngle);
		disconnectedNetworkId=copySyntheticColumn(other.disconnectedNetworkId);

		// Shared by reference, like savedLayout.
		primaryResultDefinition=other.primaryResultDefinition;
		isHierarchical=other.isHierarchical;
		purposeToBiNameMap = new HashMap<>(other.purposeToBiNameMap);
	}

	@Override
	public NetworkDiagramDefinition copy()
	{
		// Delegates to the copy constructor, so everything documented there applies to copy().
		return new NetworkDiagramDefinition(this);
	}

    public String getSource()
    {
        return source;
    }
    
	/**
	 * Returns the stored map itself, not a copy; it reflects whichever build ran last, either in
	 * the constructor or in the QueryProperties overload below.
	 */
	public Map<String, String> getPurposeToBiNameMap() {
		return purposeToBiNameMap;
	}

	/**
	 * Rebuilds the map from the given properties and replaces the stored field, so later calls to
	 * the no-argument getter return this rebuilt map.
	 */
	public Map<String, String> getPurposeToBiNameMap(QueryProperties queryProperties)
	{
		purposeToBiNameMap= buildPurposeToBiNameMap(queryProperties);
        return purposeToBiNameMap;
	}
	
	public void setSource(String source)
    {
        this.source=source;
    }

	public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target=target;
    }

	public GenericSyntheticColumn getNodeSize()
    {
        return nodeSize;
    }

    public void setNodeSize(GenericSyntheticColumn nodeSize)
    {
        this.nodeSize=nodeSize;
    }

    public GenericSyntheticColumn getNodeColor()
	{
		return nodeColor;
	}
	
	public void setNodeColor(GenericSyntheticColumn nodeColor)
    {
        this.nodeColor=nodeColor;
    }
    
	public GenericSyntheticColumn getLinkColor()
	{
		return linkColor;
	}

	public void setLinkColor(GenericSyntheticColumn linkColor)
    {
        this.linkColor=linkColor;
    }
    
	public GenericSyntheticColumn getLinkWidth()
  	{
  		return linkWidth;
  	}
  
  	public void setLinkWidth(GenericSyntheticColumn linkWidth)
    {
        this.linkWidth=linkWidth;
    }
    
    public List<GenericSyntheticColumn> getDataTips() {
		return dataTips;
	}

	public void setDataTips(List<GenericSyntheticColumn> dataTips) {
		this.dataTips = dataTips;
	}

	public String getHierarchy()
	{
		return hierarchy;
	}

	public void setHierarchy(String hierarchy)
	{
		this.hierarchy=hierarchy;
	}
    
	public boolean isUseNetworkMetrics() 
	{
		return useNetworkMetrics;
	}

	/**
	 * Overrides the value derived in the constructor; nothing here re-checks it against the metric
	 * columns.
	 */
	public void setUseNetworkMetrics(boolean useNetworkMetrics) 
	{
		this.useNetworkMetrics = useNetworkMetrics;
	}
    
    public boolean isHierarchical() 
    {
		return isHierarchical;
	}

	public void setHierarchical(boolean isHierarchical) 
	{
		this.isHierarchical = isHierarchical;
	}
	
    public GenericSyntheticColumn getUniqueId()
    {
		return uniqueId;
	}
    
    public void setUniqueId(GenericSyntheticColumn uniqueId)
    {
		this.uniqueId=uniqueId;
	}

    public GenericSyntheticColumn getUniqueIdLabel()
	{
		return uniqueIdLabel;
	}

	public void setUniqueIdLabel(GenericSyntheticColumn uniqueIdLabel)
    {
        this.uniqueIdLabel=uniqueIdLabel;
    }

    public GenericSyntheticColumn getUniqueIdRaw()
   	{
   		return uniqueIdRaw;
   	}
   
   	public void setUniqueIdRaw(GenericSyntheticColumn uniqueIdRaw)
    {
        this.uniqueIdRaw=uniqueIdRaw;
    }
   	
    public GenericSyntheticColumn getPersistenceId()
    {
		return persistenceId;
	}
    
    public void setPersistenceId(GenericSyntheticColumn persistenceId)
    {
		this.persistenceId=persistenceId;
	}
   
    public GenericSyntheticColumn getFrom()
    {
        return from;
    }

    public void setFrom(GenericSyntheticColumn from)
    {
        this.from=from;
    }

    public GenericSyntheticColumn getTo()
    {
        return to;
    }

    public void setTo(GenericSyntheticColumn to)
    {
        this.to=to;
    }

    public GenericSyntheticColumn getX()
    {
        return x;
    }

    public void setX(GenericSyntheticColumn x)
    {
        this.x=x;
    }

    public GenericSyntheticColumn getY()
    {
        return y;
    }

    public void setY(GenericSyntheticColumn y)
    {
        this.y=y;
    }
    
    public GenericSyntheticColumn getNodeCount()
    {
        return nodeCount;
    }

    public void setNodeCount(GenericSyntheticColumn nodeCount)
    {
        this.nodeCount=nodeCount;
    }
    
    public GenericSyntheticColumn getDirection()
    {
    	return direction;
    }
    
    public void setDirection(GenericSyntheticColumn direction)
    {
        this.direction=direction;
    }
    
    public ResultDefinition getPrimaryResultDefinition()
    {
        return primaryResultDefinition;
    }

    public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition)
    {
        this.primaryResultDefinition=primaryResultDefinition;
    }
    
	public int getAdditionalLevels()
	{
		return additionalLevels;
	}

	public void setAdditionalLevels(int additionalLevels)
	{
		this.additionalLevels=additionalLevels;
	}

	/**
	 * Same field as getRepulsiveForce.
	 */
	public double getC()
	{
		return repulsiveForce;
	}

	public void setC(double c)
	{
		this.repulsiveForce=c;
	}

	public double getFarAway()
	{
		return farAway;
	}

	public void setFarAway(double farAway)
	{
		this.farAway=farAway;
	}
	
	public boolean isDetailedLinkAttribute()
	{
		return detailedLinkAttribute;
	}

	public void setDetailedLinkAttribute(boolean detailedLinkAttribute)
	{
		this.detailedLinkAttribute=detailedLinkAttribute;
	}
	
	
	public GenericSyntheticColumn getCommunity()
	{
		return community;
	}

	public void setCommunity(GenericSyntheticColumn community)
	{
		this.community=community;
	}

	public GenericSyntheticColumn getReach()
	{
		return reach;
	}

	public void setReach(GenericSyntheticColumn reach)
	{
		this.reach=reach;
	}

	public GenericSyntheticColumn getStress()
	{
		return stress;
	}

	public void setStress(GenericSyntheticColumn stress)
	{
		this.stress=stress;
	}

	public GenericSyntheticColumn getCloseness()
	{
		return closeness;
	}

	public void setCloseness(GenericSyntheticColumn closeness)
	{
		this.closeness=closeness;
	}

	public GenericSyntheticColumn getBetweenness()
	{
		return betweenness;
	}

	public void setBetweenness(GenericSyntheticColumn betweenness)
	{
		this.betweenness=betweenness;
	}

	/**
	 * Reads and writes centroidRadius, the same field that getCentroidRadius/setCentroidRadius
	 * use.
	 */
	public GenericSyntheticColumn getCentroidMagnitude()
	{
		return centroidRadius;
	}

	public void setCentroidMagnitude(GenericSyntheticColumn centroidMagnitude)
	{
		this.centroidRadius=centroidMagnitude;
	}

	public GenericSyntheticColumn getCentroidAngle()
	{
		return centroidAngle;
	}

	public void setCentroidAngle(GenericSyntheticColumn centroidAngle)
	{
		this.centroidAngle=centroidAngle;
	}

	public GenericSyntheticColumn getDisconnectedNetworkId()
	{
		return disconnectedNetworkId;
	}

	public void setDisconnectedNetworkId(GenericSyntheticColumn disconnectedNetworkId)
	{
		this.disconnectedNetworkId=disconnectedNetworkId;
	}
	
	public double getRepulsiveForce()
	{
		return repulsiveForce;
	}

	public void setRepulsiveForce(double repulsiveForce)
	{
		this.repulsiveForce=repulsiveForce;
	}


	public GenericSyntheticColumn getItemType()
	{
		return itemType;
	}

	public void setItemType(GenericSyntheticColumn itemType)
	{
		this.itemType=itemType;
	}

	public GenericSyntheticColumn getItemTypeLabel()
	{
		return itemTypeLabel;
	}

	public void setItemTypeLabel(GenericSyntheticColumn itemTypeLabel)
	{
		this.itemTypeLabel=itemTypeLabel;
	}

	public GenericSyntheticColumn getCentroidRadius()
	{
		return centroidRadius;
	}

	public void setCentroidRadius(GenericSyntheticColumn centroidRadius)
	{
		this.centroidRadius=centroidRadius;
	}

	public String getLinkDirection()
	{
		return linkDirection;
	}

	/**
	 * No normalization on this path: a lower-case or unknown value is stored and compared in
	 * equals exactly as passed.
	 */
	public void setLinkDirection(String linkDirection)
	{
		this.linkDirection=linkDirection;
	}

	public GenericSyntheticColumn getNodeLabel()
	{
		return nodeLabel;
	}

	public void setNodeLabel(GenericSyntheticColumn nodeLabel)
	{
		this.nodeLabel=nodeLabel;
	}

	public boolean isGraphPartition()
	{
		return graphPartition;
	}

	public void setGraphPartition(boolean graphPartition)
	{
		this.graphPartition=graphPartition;
	}

	public int getMaxNodeCount()
	{
		return maxNodeCount;
	}

	public void setMaxNodeCount(int maxNodeCount)
	{
		this.maxNodeCount=maxNodeCount;
	}

	public int getParallel()
	{
		return parallel;
	}

	public void setParallel(int parallel)
	{
		this.parallel=parallel;
	}

	public boolean isUseGeographicLocation()
	{
		return useGeographicLocation;
	}

	public void setUseGeographicLocation(boolean useGeographicLocation)
	{
		this.useGeographicLocation=useGeographicLocation;
	}
	
	public double getViewPortMinX()
	{
		return viewPortMinX;
	}

	public void setViewPortMinX(double viewPortMinX)
	{
		this.viewPortMinX=viewPortMinX;
	}

	public double getViewPortMinY()
	{
		return viewPortMinY;
	}

	public void setViewPortMinY(double viewPortMinY)
	{
		this.viewPortMinY=viewPortMinY;
	}

	public double getViewPortMaxX()
	{
		return viewPortMaxX;
	}

	public void setViewPortMaxX(double viewPortMaxX)
	{
		this.viewPortMaxX=viewPortMaxX;
	}

	public double getViewPortMaxY()
	{
		return viewPortMaxY;
	}

	public void setViewPortMaxY(double viewPortMaxY)
	{
		this.viewPortMaxY=viewPortMaxY;
	}

	public double getMargin()
	{
		return margin;
	}

	public void setMargin(double margin)
	{
		this.margin=margin;
	}

	public int getNBody()
	{
		return nBody;
	}

	public void setNBody(int nBody)
	{
		this.nBody=nBody;
	}

	public int getCommunityCount()
	{
		return communityCount;
	}
	
	public void setCommunityCount(int communityCount)
	{
		this.communityCount=communityCount;
	}
	

	public Expression getSavedLayout()
	{
		return savedLayout;
	}
	


	public void setSavedLayout(Expression savedLayout)
	{
		this.savedLayout=savedLayout;
	}

	/**
	 * Builds a fresh instance from the no-arg constructor and carries over only the settings
	 * assigned below. Any setting not named here, such as maxNodeCount, the view port bounds or
	 * the output and metric columns, keeps its declared default in the result.
	 */
	@Override
	public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query, QueryProperties queryProperties)
	{
		NetworkDiagramDefinition copy=new NetworkDiagramDefinition();

		// Each reference name is passed through getMeaningString with the flag set to true;
		// hierarchy goes through the same call even when it is null.
		copy.source=getMeaningString(source, queryProperties, true);
		copy.target=getMeaningString(target, queryProperties, true);
		copy.hierarchy=getMeaningString(hierarchy, queryProperties, true);
		// These scalar settings are copied unchanged; linkDirection keeps whatever string this
		// object holds.
		copy.repulsiveForce=repulsiveForce;
		copy.farAway=farAway;
		copy.useGeographicLocation=useGeographicLocation;
		copy.additionalLevels=additionalLevels;
		copy.linkDirection=linkDirection;
		copy.detailedLinkAttribute=detailedLinkAttribute;
		copy.useNetworkMetrics=useNetworkMetrics;
		// The layout is rebuilt from its value, so the new definition does not share this
		// Expression object.
		if(savedLayout!=null)
			copy.savedLayout=new Expression(savedLayout.getValue());

		// The styling columns go through getMeaningCopy, which returns null for a null column and
		// also rewrites the column's root.
		copy.nodeLabel=getMeaningCopy(nodeLabel, queryProperties);
		copy.nodeColor=getMeaningCopy(nodeColor, queryProperties);
		copy.nodeSize=getMeaningCopy(nodeSize, queryProperties);
		copy.linkColor=getMeaningCopy(linkColor, queryProperties);
		copy.linkWidth=getMeaningCopy(linkWidth, queryProperties);
		// A null tip list stays null in the copy. Otherwise each element is mapped through
		// getMeaningCopy, so the result has the same size and order, with null elements kept as
		// null.
		if (dataTips != null) {
			copy.dataTips = new ArrayList<>();
			copy.dataTips = dataTips.stream()
					.map(x -> getMeaningCopy(x, queryProperties))
					.collect(Collectors.toList());
		}

		// Cleared explicitly, so the returned definition never carries the primary result
		// definition.
		copy.primaryResultDefinition=null;

		return copy;
	}
	
	/**
	 * Produces the column form used by getDefinitionForUniqueQuery: a copy from
	 * getMeaningSyntheticColumn whose root, if any, is also translated through getMeaningString.
	 */
	private GenericSyntheticColumn getMeaningCopy(GenericSyntheticColumn other, QueryProperties queryProperties)
	{
		if(other==null)
			return null;
		
		GenericSyntheticColumn copy=getMeaningSyntheticColumn(other);

		// A column without a root keeps whatever root getMeaningSyntheticColumn gave the copy;
		// getMeaningString is only called for a non-null root.
		if(other.getRoot()!=null)
			copy.setRoot(getMeaningString(other.getRoot(), queryProperties, true));

		return copy;
	
	}		
	
	/**
	 * Folds the superclass hash and then every field with the usual multiply-by-31 pattern; null
	 * references contribute 0. It must cover the same fields as equals so that equal definitions
	 * hash equally.
	 */
	@Override
    public int hashCode()
    {
        final int prime=31;
        int result=super.hashCode();
        result=prime * result+additionalLevels;
        result=prime * result+((betweenness==null)?0:betweenness.hashCode());
        result=prime * result+((centroidAngle==null)?0:centroidAngle.hashCode());
        result=prime * result+((centroidRadius==null)?0:centroidRadius.hashCode());
        result=prime * result+((closeness==null)?0:closeness.hashCode());
        result=prime * result+((community==null)?0:community.hashCode());
        result=prime * result+communityCount;
        result=prime * result+((dataTips==null)?0:dataTips.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result=prime * result+(detailedLinkAttribute?1231:1237);
        result=prime * result+((direction==null)?0:direction.hashCode());
        result=prime * result+((disconnectedNetworkId==null)?0:disconnectedNetworkId.hashCode());
        // Doubles are folded the way Double.hashCode does it. For example, farAway 1.0 has bits
        // 0x3FF0000000000000; XOR with its upper half gives 0x3FF000003FF00000, and the int cast
        // keeps 0x3FF00000, which is 1072693248.
        long temp;
        temp=Double.doubleToLongBits(farAway);
        result=prime * result+(int)(temp^(temp>>>32));
        result=prime * result+((from==null)?0:from.hashCode());
        result=prime * result+(graphPartition?1231:1237);
        result=prime * result+((hierarchy==null)?0:hierarchy.hashCode());
        result=prime * result+(isHierarchical?1231:1237);
        result=prime * result+((itemType==null)?0:itemType.hashCode());
        result=prime * result+((itemTypeLabel==null)?0:itemTypeLabel.hashCode());
        result=prime * result+((linkColor==null)?0:linkColor.hashCode());
        result=prime * result+((linkDirection==null)?0:linkDirection.hashCode());
        result=prime * result+((linkWidth==null)?0:linkWidth.hashCode());
        temp=Double.doubleToLongBits(margin);
        result=prime * result+(int)(temp^(temp>>>32));
        result=prime * result+maxNodeCount;
        temp=Double.doubleToLongBits(viewPortMinX);
        result=prime * result+(int)(temp^(temp>>>32));
        temp=Double.doubleToLongBits(viewPortMinY);
        result=prime * result+(int)(temp^(temp>>>32));
        temp=Double.doubleToLongBits(viewPortMaxX);
        result=prime * result+(int)(temp^(temp>>>32));
        temp=Double.doubleToLongBits(viewPortMaxY);
        result=prime * result+(int)(temp^(temp>>>32));
        result=prime * result+((nodeColor==null)?0:nodeColor.hashCode());
        result=prime * result+((nodeLabel==null)?0:nodeLabel.hashCode());
        result=prime * result+((nodeSize==null)?0:nodeSize.hashCode());
        result=prime * result+parallel;
        result=prime * result+nBody;
        result=prime * result+((persistenceId==null)?0:persistenceId.hashCode());
        result=prime * result+((primaryResultDefinition==null)?0:primaryResultDefinition.hashCode());
        result=prime * result+((reach==null)?0:reach.hashCode());
        temp=Double.doubleToLongBits(repulsiveForce);
        result=prime * result+(int)(temp^(temp>>>32));
        result=prime * result+((savedLayout==null)?0:savedLayout.hashCode());
        result=prime * result+((source==null)?0:source.hashCode());
        result=prime * result+((stress==null)?0:stress.hashCode());
        result=prime * result+((target==null)?0:target.hashCode());
        result=prime * result+((to==null)?0:to.hashCode());
        result=prime * result+((uniqueId==null)?0:uniqueId.hashCode());
        result=prime * result+((uniqueIdLabel==null)?0:uniqueIdLabel.hashCode());
        result=prime * result+((uniqueIdRaw==null)?0:uniqueIdRaw.hashCode());
        result=prime * result+(useGeographicLocation?1231:1237);
        result=prime * result+(useNetworkMetrics?1231:1237);
        result=prime * result+((x==null)?0:x.hashCode());
        result=prime * result+((y==null)?0:y.hashCode());
        result=prime * result+((nodeCount==null)?0:nodeCount.hashCode());
        return result;
	}

	/**
	 * Checks superclass equality first and then compares every field declared here, returning at
	 * the first difference.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this==obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Uses an exact class match, so an instance of a subclass never equals a plain
		// NetworkDiagramDefinition.
		if (getClass()!=obj.getClass())
			return false;
		NetworkDiagramDefinition other=(NetworkDiagramDefinition)obj;
		if (additionalLevels!=other.additionalLevels)
			return false;
		if (betweenness==null) {
			if (other.betweenness!=null)
				return false;
		} else if (!betweenness.equals(other.betweenness))
			return false;
		if (centroidAngle==null) {
			if (other.centroidAngle!=null)
				return false;
		} else if (!centroidAngle.equals(other.centroidAngle))
			return false;
		if (centroidRadius==null) {
			if (other.centroidRadius!=null)
				return false;
		} else if (!centroidRadius.equals(other.centroidRadius))
			return false;
		if (closeness==null) {
			if (other.closeness!=null)
				return false;
		} else if (!closeness.equals(other.closeness))
			return false;
		if (community==null) {
			if (other.community!=null)
				return false;
		} else if (!community.equals(other.community))
			return false;
		if (communityCount!=other.communityCount)
			return false;
		if (dataTips==null) {
			if (other.dataTips!=null)
				return false;
		} else if (!dataTips.equals(other.dataTips))
			return false;
		if (detailedLinkAttribute!=other.detailedLinkAttribute)
			return false;
		if (direction==null) {
			if (other.direction!=null)
				return false;
		} else if (!direction.equals(other.direction))
			return false;
		if (disconnectedNetworkId==null) {
			if (other.disconnectedNetworkId!=null)
				return false;
		} else if (!disconnectedNetworkId.equals(other.disconnectedNetworkId))
			return false;
		// Comparing doubleToLongBits makes NaN equal to NaN and treats 0.0 and -0.0 as different,
		// which keeps equals consistent with the hash of the same bits.
		if (Double.doubleToLongBits(farAway)!=Double.doubleToLongBits(other.farAway))
			return false;
		if (from==null) {
			if (other.from!=null)
				return false;
		} else if (!from.equals(other.from))
			return false;
		if (graphPartition!=other.graphPartition)
			return false;
		if (hierarchy==null) {
			if (other.hierarchy!=null)
				return false;
		} else if (!hierarchy.equals(other.hierarchy))
			return false;
		if (isHierarchical!=other.isHierarchical)
			return false;
		if (itemType==null) {
			if (other.itemType!=null)
				return false;
		} else if (!itemType.equals(other.itemType))
			return false;
		if (itemTypeLabel==null) {
			if (other.itemTypeLabel!=null)
				return false;
		} else if (!itemTypeLabel.equals(other.itemTypeLabel))
			return false;
		if (linkColor==null) {
			if (other.linkColor!=null)
				return false;
		} else if (!linkColor.equals(other.linkColor))
			return false;
		if (linkDirection==null) {
			if (other.linkDirection!=null)
				return false;
		} else if (!linkDirection.equals(other.linkDirection))
			return false;
		if (linkWidth==null) {
			if (other.linkWidth!=null)
				return false;
		} else if (!linkWidth.equals(other.linkWidth))
			return false;
		if (Double.doubleToLongBits(margin)!=Double.doubleToLongBits(other.margin))
			return false;
		if (maxNodeCount!=other.maxNodeCount)
			return false;
		if (Double.doubleToLongBits(viewPortMinX)!=Double.doubleToLongBits(other.viewPortMinX))
			return false;
		if (Double.doubleToLongBits(viewPortMinY)!=Double.doubleToLongBits(other.viewPortMinY))
			return false;
		if (Double.doubleToLongBits(viewPortMaxX)!=Double.doubleToLongBits(other.viewPortMaxX))
			return false;
		if (Double.doubleToLongBits(viewPortMaxY)!=Double.doubleToLongBits(other.viewPortMaxY))
			return false;
		if (nodeColor==null) {
			if (other.nodeColor!=null)
				return false;
		} else if (!nodeColor.equals(other.nodeColor))
			return false;
		if (nodeLabel==null) {
			if (other.nodeLabel!=null)
				return false;
		} else if (!nodeLabel.equals(other.nodeLabel))
			return false;
		if (nodeSize==null) {
			if (other.nodeSize!=null)
				return false;
		} else if (!nodeSize.equals(other.nodeSize))
			return false;
		if (parallel!=other.parallel)
			return false;
		if (nBody!=other.nBody)
			return false;
		if (persistenceId==null) {
			if (other.persistenceId!=null)
				return false;
		} else if (!persistenceId.equals(other.persistenceId))
			return false;
		if (primaryResultDefinition==null) {
			if (other.primaryResultDefinition!=null)
				return false;
		} else if (!primaryResultDefinition.equals(other.primaryResultDefinition))
			return false;
		if (reach==null) {
			if (other.reach!=null)
				return false;
		} else if (!reach.equals(other.reach))
			return false;
		if (Double.doubleToLongBits(repulsiveForce)!=Double.doubleToLongBits(other.repulsiveForce))
			return false;
		if (savedLayout==null) {
			if (other.savedLayout!=null)
				return false;
		} else if (!savedLayout.equals(other.savedLayout))
			return false;
		if (source==null) {
			if (other.source!=null)
				return false;
		} else if (!source.equals(other.source))
			return false;
		if (stress==null) {
			if (other.stress!=null)
				return false;
		} else if (!stress.equals(other.stress))
			return false;
		if (target==null) {
			if (other.target!=null)
				return false;
		} else if (!target.equals(other.target))
			return false;
		if (to==null) {
			if (other.to!=null)
				return false;
		} else if (!to.equals(other.to))
			return false;
		if (uniqueId==null) {
			if (other.uniqueId!=null)
				return false;
		} else if (!uniqueId.equals(other.uniqueId))
			return false;
		if (uniqueIdLabel==null) {
			if (other.uniqueIdLabel!=null)
				return false;
		} else if (!uniqueIdLabel.equals(other.uniqueIdLabel))
			return false;
		if (uniqueIdRaw==null) {
			if (other.uniqueIdRaw!=null)
				return false;
		} else if (!uniqueIdRaw.equals(other.uniqueIdRaw))
			return false;
		if (useGeographicLocation!=other.useGeographicLocation)
			return false;
		if (useNetworkMetrics!=other.useNetworkMetrics)
			return false;
		if (x==null) {
			if (other.x!=null)
				return false;
		} else if (!x.equals(other.x))
			return false;
		if (y==null) {
			if (other.y!=null)
				return false;
		} else if (!y.equals(other.y))
			return false;
		if (nodeCount==null) {
			if (other.nodeCount!=null)
				return false;
		} else if (!nodeCount.equals(other.nodeCount))
			return false;
		return true;
	}
	
	/**
	 * Prints the settings in a fixed order; a null column or list appears as the text "null"
	 * because StringBuilder.append(Object) writes that for null.
	 */
	@Override
    public String toString()
    {
        StringBuilder builder=new StringBuilder();
        builder.append("NetworkDiagramDefinition [source=");
        builder.append(source);
        builder.append(", target=");
        builder.append(target);
        builder.append(", hierarchy=");
        builder.append(hierarchy);
        builder.append(", nodeColor=");
        builder.append(nodeColor);
        builder.append(", nodeSize=");
        builder.append(nodeSize);
		builder.append(", linkColor=");
		builder.append(linkColor);
		builder.append(", linkWidth=");
		builder.append(linkWidth);
		builder.append(", nodeLabel=");
		builder.append(nodeLabel);
		builder.append(", dataTips=");
		builder.append(dataTips);
		builder.append(", additionalLevels=");
		builder.append(additionalLevels);
        builder.append(", repulsiveForce=");
        builder.append(repulsiveForce);
		builder.append(", farAway=");
		builder.append(farAway);
        builder.append(", detailedLinkAttribute=");
        builder.append(detailedLinkAttribute);
		builder.append(", linkDirection=");
		builder.append(linkDirection);
		builder.append(", graphPartition=");
		builder.append(graphPartition);
		builder.append(", maxNodeCount=");
		builder.append(maxNodeCount);
		builder.append(", parallel=");
		builder.append(parallel);
		builder.append(", nBody=");
		builder.append(nBody);
		builder.append(", useGeographicLocation=");
		builder.append(useGeographicLocation);
		builder.append(", viewPortMinX=");
		builder.append(viewPortMinX);
		builder.append(", viewPortMinY=");
		builder.append(viewPortMinY);
		builder.append(", viewPortMaxX=");
		builder.append(viewPortMaxX);
		builder.append(", viewPortMaxY=");
		builder.append(viewPortMaxY);
		builder.append(", margin=");
		builder.append(margin);
		builder.append(", savedLayout=");
		builder.append(savedLayout);
        builder.append(", useNetworkMetrics=");
        builder.append(useNetworkMetrics);
        builder.append(", itemType=");
        builder.append(itemType);
        builder.append(", itemTypeLabel=");
        builder.append(itemTypeLabel);
        builder.append(", uniqueId=");
        builder.append(uniqueId);
		builder.append(", uniqueIdLabel=");
		builder.append(uniqueIdLabel);
        builder.append(", uniqueIdRaw=");
        builder.append(uniqueIdRaw);
		builder.append(", persistenceId=");
		builder.append(persistenceId);
        builder.append(", from=");
        builder.append(from);
        builder.append(", to=");
        builder.append(to);
        builder.append(", x=");
        builder.append(x);
        builder.append(", y=");
        builder.append(y);
        builder.append(", nodeCount=");
        builder.append(nodeCount);        
        builder.append(", direction=");
        builder.append(direction);
        builder.append(", communityCount=");
        builder.append(communityCount);
        builder.append(", community=");
        builder.append(community);
        builder.append(", reach=");
        builder.append(reach);
        builder.append(", stress=");
        builder.append(stress);
        builder.append(", closeness=");
        builder.append(closeness);
        builder.append(", betweenness=");
        builder.append(betweenness);
        builder.append(", centroidRadius=");
        builder.append(centroidRadius);
        builder.append(", centroidAngle=");
        builder.append(centroidAngle);
        builder.append(", disconnectedNetworkId=");
        builder.append(disconnectedNetworkId); 
        builder.append(", primaryResultDefinition=");
        builder.append(primaryResultDefinition);
        builder.append(", isHierarchical=");
        builder.append(isHierarchical);
        return builder.toString();
    }

    /**
     * The hierarchy auto-expand depth is not a separate setting; it is the additionalLevels value,
     * 1 by default.
     */
    @Override
	public int autoExpandHierarchyDepth()
	{
		return additionalLevels;
	}

	/**
	 * A constant for this definition type; it does not depend on any setting. The two methods
	 * below likewise always return false.
	 */
	@Override
	public boolean requiresVAELicenseToRun() {
		return true;
	}

	@Override 
	public boolean requiresStatisticsLicenseToRun() {
		return false;
	}

	@Override 
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}
}
