/*
 * Keeps per-report mid-tier data keyed by data definition identifier: pluggable query definition
 * strings, embedded results, and a list of report parts matched by their referring element. A
 * pluggable definition is stored split across the query map and the part list, and
 * getPQIDefinition joins the two halves again by finding the first report part whose referring
 * element equals the identifier. clear empties both maps but keeps the report part list. That list
 * is replaced wholesale by setSasReportParts and rebuilt as a new list by
 * replaceSASReportPartWithMatchingDataDefinition.
 */
package com.ralnoro.bidata.reportModel;

import com.ralnoro.bicommon.shared.repository.SASReportPart;
import com.ralnoro.bidata.embeddeddata.EmbeddedResult;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * The cache key report mid tier information
 ******************************************************************************/
public class ReportMidTierInformation {

	private Map<String, String>	_dataDefinitionIdentifierToPluggableQueryDefinitionMap =
		new HashMap<String, String>			();
	private Map<String, EmbeddedResult>	_dataDefinitionIdentifierToEmbeddedResult =
		new HashMap<String, EmbeddedResult>	();
	/**
	 * Starts empty, but after setSasReportParts it is the caller's own list, so additions here
	 * also change that list until a replace builds a fresh one.
	 */
	private List<SASReportPart>			_sasReportPartList =
		new ArrayList<SASReportPart>		();
	
	public ReportMidTierInformation () {			
	}
	
	/**
	 * Clears all pluggable and embedded results
	 */
	public void clear () {
		
	    // The report part list is left as is, so getPQIDefinition can still return a part, now
	    // paired with a null query definition.
	    _dataDefinitionIdentifierToPluggableQueryDefinitionMap.clear();
		_dataDefinitionIdentifierToEmbeddedResult.clear ();
	
	}
	
	public EmbeddedResult getEmbeddedResult( String	dataDefinitionIdentifier ) {
		return _dataDefinitionIdentifierToEmbeddedResult.get( dataDefinitionIdentifier );
	}
	
	public void addEmbeddedResult 	(	String			dataDefinitionIdentifier,
										EmbeddedResult	embeddedResult ) {
		// A later call with the same identifier overwrites the earlier result.
		_dataDefinitionIdentifierToEmbeddedResult.put( dataDefinitionIdentifier, embeddedResult );
	}
	
	public void addPluggableDefinition	(	String	dataDefinitionIdentifier,
											String	dataBlock ) {
		_dataDefinitionIdentifierToPluggableQueryDefinitionMap.put(	dataDefinitionIdentifier,
											 						dataBlock );
	}

    public String getPluggableQueryDefinition( String dataDefinitionIdentifier ) {
    	
    	// A key mapped to null is treated the same as a missing key.
    	if ( _dataDefinitionIdentifierToPluggableQueryDefinitionMap.get(dataDefinitionIdentifier) != null ) {
    		
    		return _dataDefinitionIdentifierToPluggableQueryDefinitionMap.get(dataDefinitionIdentifier);
    	}
    	
    	else if ( _dataDefinitionIdentifierToPluggableQueryDefinitionMap.size() > 0 ) {
    		
    		// no match: fall back to the first stored value
    		for ( String	key : _dataDefinitionIdentifierToPluggableQueryDefinitionMap.keySet() ) {
    			
    			// HashMap iteration order is not insertion order, so with several entries the
    			// value returned here cannot be predicted. For example, with ids A and B stored, a
    			// lookup for C yields either A's or B's definition. An empty map skips this loop
    			// and returns null.
    			String	value = _dataDefinitionIdentifierToPluggableQueryDefinitionMap.get( key );
    			
    			return value;
    		}
    	}		
    	
        return null;
    }

	/**
	 * Sets the report parts
	 */
	public void setSasReportParts( List<SASReportPart> sasReportParts ) {
		
		_sasReportPartList = sasReportParts;
	}
	
	/**
	 * Returns the list of report parts
	 */
	public List<SASReportPart> getSasReportParts () {
		
		return _sasReportPartList;
	}

	/**
	 * Returns the objects Pluggable Definition
	 */
	public PluggableDefinition getPQIDefinition( String	dataDefinitionIdentifier ) {
		
		// This is null when the identifier has no stored query, yet a definition is still returned
		// if a matching part exists.
		String 	queryDefinition = _dataDefinitionIdentifierToPluggableQueryDefinitionMap.get( dataDefinitionIdentifier );
		
		SASReportPart	sasReportPart = null;
		
		if ( _sasReportPartList != null ) {
			
			// look for report part with matching referring element
			for ( SASReportPart	sasReportPart1 : _sasReportPartList ) {
				
				String	referringElement = sasReportPart1.getReferringElement();
				
				// Only the first matching part is used. With no match, the method returns null
				// even when a query definition is stored.
				if ( EqualsUtil.areEquals( referringElement, dataDefinitionIdentifier ) ) {
					sasReportPart = sasReportPart1;
					PluggableDefinition	 	pqiDefinition = new PluggableDefinition( 	queryDefinition,
																			 			sasReportPart );	
					return pqiDefinition;
				}
			}
		}
		return null;
	}
	
	/**
	 * Adds the QIP information to the lists of qip dataDefs and report parts
	 */
	public void addPQIDefinition(	String				dataDefinitionIdentifier,
									PluggableDefinition pqiDefinition ) {
		
			// Any query already stored for the same identifier is overwritten, but the report part
			// is appended. An older part with the same referring element therefore stays, and
			// because it is earlier in the list it wins in getPQIDefinition.
			addPluggableDefinition	(	dataDefinitionIdentifier,
                           				pqiDefinition.getQueryDefinition() );
			
			// add report part to list
			_sasReportPartList.add( pqiDefinition.getSASReportPart() );
		}
	
	/**
	 * Replaces QIP Definition and SASReportPart
	 */
	public void replacePQIDefinition(	String				dataDefinitionIdentifier,
										PluggableDefinition pqiDefinition ) {
			// Unlike addPQIDefinition, the part is swapped in place rather than appended. If no
			// existing part matches, the new part is not added at all.
			addPluggableDefinition	(	dataDefinitionIdentifier,
										pqiDefinition.getQueryDefinition() );

			replaceSASReportPartWithMatchingDataDefinition	( 	dataDefinitionIdentifier,
							   				    				pqiDefinition.getSASReportPart() );
	}
	
	/**
	 * Replaces a sasReportPart
	 * 
	 * @param dataDefinitionIdentifier - ref item to replace
	 * @param modifiedSasReportPart - new SASReportPart
	 */
	public void replaceSASReportPartWithMatchingDataDefinition (	String 			dataDefinitionIdentifier,
																	SASReportPart 	modifiedSasReportPart ) {
		
		List<SASReportPart>		newListOfReportParts = new ArrayList<SASReportPart>();
		
		for ( SASReportPart	sasReportPart : _sasReportPartList ) {
			
			// Every part whose referring element matches is replaced, and each replacement keeps
			// that part's position in the list.
			if ( EqualsUtil.areEquals( sasReportPart.getReferringElement(), dataDefinitionIdentifier ) ) {
				newListOfReportParts.add( modifiedSasReportPart );
			}
			else {
				newListOfReportParts.add( sasReportPart );
			}
		}
		// Assigning a new list leaves any list previously passed to setSasReportParts unchanged.
		_sasReportPartList = newListOfReportParts;
	}
	
}
