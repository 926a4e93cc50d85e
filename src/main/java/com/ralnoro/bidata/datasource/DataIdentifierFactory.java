/*
 * Turns live-model and ROM data source objects into DataIdentifierInterface values, with parallel
 * overloads for the two model families. getDataIdentifier picks an identifier kind from the
 * resource a data source carries, in the order CAS resource, generated resource, then in-memory
 * resource. For a generated resource it walks the source links with the chain methods: the
 * first-in-chain methods recurse down to sources that are not generated, and the last-in-chain
 * methods stop at the first generated resource whose type is not "dynamic". createDataIdentifier
 * maps a plain table name to a temporary, invalid or LASR identifier.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.data.live.CasResource;
import com.ralnoro.bireport.models.data.live.DataResourceContainerInterface;
import com.ralnoro.bireport.models.data.live.DataSource;
import com.ralnoro.bireport.models.data.live.GeneratedResource;
import com.ralnoro.bireport.models.data.live.InMemoryResource;
import com.ralnoro.bireport.models.data.live.ModelDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomCasResource;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.RomInMemoryResource;
import com.ralnoro.bireport.models.rom.data.live.RomModelDataSource;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataResourceContainerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds data identifiers for live and ROM data sources, following chains of generated resources.
 */
public class DataIdentifierFactory {


	/**
	 * Collects the identifiers of every leaf source under a live data source, depth first. The
	 * single source object comes first, then each entry of the sources list in order, and
	 * duplicates are kept. For example, A generated from source object B and list [C, D], with C
	 * generated from E, gives [id(B), id(E), id(D)]. Recursion ends only at sources without a
	 * generated resource, so source links must not loop back to an earlier source.
	 */
	public static List<DataIdentifierInterface> getFirstInChainDataIdentifierList(DataResourceContainerInterface dataSourceContainerInterface) {
		List<DataIdentifierInterface> returnValue = new ArrayList<DataIdentifierInterface>();

		// Anything that is not a DataSource, including null, yields an empty list.
		if((dataSourceContainerInterface != null) && (dataSourceContainerInterface instanceof DataSource)){
			DataSource dataSource = (DataSource)dataSourceContainerInterface;
			if(dataSource.getGeneratedResource() != null) {

				GeneratedResource generatedResource = dataSource.getGeneratedResource();

				DataSource sourceDataSource = generatedResource.getSourceObject();
				if(sourceDataSource != null) {
					List<DataIdentifierInterface> firstList = getFirstInChainDataIdentifierList(sourceDataSource);
					returnValue.addAll(firstList);
				}

				List<DataSource> sourceList = generatedResource.getSourcesObjectList();
				if(sourceList != null){
					for (DataSource listSourceDataSource : sourceList) {
						List<DataIdentifierInterface> firstList = getFirstInChainDataIdentifierList(listSourceDataSource);
						returnValue.addAll(firstList);
					}
				}
			}
			else {
				// A source that is not generated is a leaf and adds its own identifier, which may
				// be null when getDataIdentifier finds no matching resource.
				returnValue.add(getDataIdentifier(dataSource));
			}
		}
		return returnValue;
	}


	/**
	 * Follows only the single source object link, never the sources list, and returns the
	 * identifier of the first source that has no generated resource. The result is null for input
	 * that is not a DataSource, or when a generated resource has no source object.
	 */
	public static DataIdentifierInterface getFirstInChainDataIdentifier(DataResourceContainerInterface dataSourceContainerInterface) {
		DataIdentifierInterface returnValue = null;
		if((dataSourceContainerInterface != null) && (dataSourceContainerInterface instanceof DataSource)){
			DataSource dataSource = (DataSource)dataSourceContainerInterface;
			if(dataSource.getGeneratedResource() == null) {
				return getDataIdentifier(dataSource);
			}
			else {
				GeneratedResource generatedResource = dataSource.getGeneratedResource();
				DataSource sourceDataSource = generatedResource.getSourceObject();
				if(sourceDataSource != null) {
					return getFirstInChainDataIdentifier(sourceDataSource);
				}
			}
		}
		return returnValue;
	}

	/**
	 * ROM counterpart of the live single-chain walk, with the same null rules and the same return
	 * on the first source that is not generated.
	 */
	public static DataIdentifierInterface getFirstInChainDataIdentifier(RomDataResourceContainerInterface romDataSourceContainerInterface) {
		DataIdentifierInterface returnValue = null;
		if((romDataSourceContainerInterface != null) && (romDataSourceContainerInterface instanceof RomDataSource)){
			RomDataSource romDataSource = (RomDataSource)romDataSourceContainerInterface;
			if(romDataSource.getGeneratedResource() == null) {
				return getDataIdentifier(romDataSource);
			}
			else {
				RomGeneratedResource generatedResource = romDataSource.getGeneratedResource();
				RomDataSource sourceDataSource = generatedResource.getSourceObject();
				if(sourceDataSource != null) {
					return getFirstInChainDataIdentifier(sourceDataSource);
				}
			}
		}
		return returnValue;
	}

	/**
	 * ROM counterpart of the live leaf collection, with the same depth-first order, kept
	 * duplicates and empty result for input that is not a RomDataSource.
	 */
	public static List<DataIdentifierInterface> getFirstInChainDataIdentifierList(RomDataResourceContainerInterface romDataSourceContainerInterface) {
		List<DataIdentifierInterface> returnValue = new ArrayList<DataIdentifierInterface>();


		if((romDataSourceContainerInterface != null) && (romDataSourceContainerInterface instanceof RomDataSource)){
			RomDataSource romDataSource = (RomDataSource)romDataSourceContainerInterface;
			if(romDataSource.getGeneratedResource() != null) {

				RomGeneratedResource generatedResource = romDataSource.getGeneratedResource();

				RomDataSource sourceDataSource = generatedResource.getSourceObject();
				if(sourceDataSource != null) {
					List<DataIdentifierInterface> firstList = getFirstInChainDataIdentifierList(sourceDataSource);
					returnValue.addAll(firstList);
				}

				List<RomDataSource> sourceList = generatedResource.getSourcesObjectList();
				if(sourceList != null){
					for (RomDataSource listSourceDataSource : sourceList) {
						List<DataIdentifierInterface> firstList = getFirstInChainDataIdentifierList(listSourceDataSource);
						returnValue.addAll(firstList);
					}
				}
			}
			else {
				returnValue.add(getDataIdentifier(romDataSource));
			}
		}
		return returnValue;
	}


	/**
	 * Walks down the source object links only while the generated type is "dynamic". It returns
	 * the identifier of the first source that is either not generated or generated with another
	 * type. For example, A (dynamic) from B (dynamic) from C (static generated) gives
	 * getDataIdentifier(C), which is a GeneratedResourceIdentifier.
	 */
	public static DataIdentifierInterface getLastInChainTableDataIdentifier(DataResourceContainerInterface dataSourceContainerInterface) {
		DataIdentifierInterface returnValue = null;
		if((dataSourceContainerInterface != null) && (dataSourceContainerInterface instanceof DataSource)){
			DataSource dataSource = (DataSource)dataSourceContainerInterface;
			if(dataSource.getGeneratedResource() == null) {
				return getDataIdentifier(dataSource);
			}
			else {
				GeneratedResource generatedResource = dataSource.getGeneratedResource();
				if(!EqualsUtil.areEquals("dynamic",generatedResource.getType())) {
					return getDataIdentifier(dataSource);
				}
				DataSource sourceDataSource = generatedResource.getSourceObject();
				// A dynamic resource with no source object falls through and returns null.
				if(sourceDataSource != null) {
					return getLastInChainTableDataIdentifier(sourceDataSource);
				} 
			}
		}
		return returnValue;
	}

	/**
	 * ROM counterpart of the last-in-chain walk, stopping at the first generated resource whose
	 * type is not "dynamic".
	 */
	public static DataIdentifierInterface getLastInChainTableDataIdentifier(RomDataResourceContainerInterface romDataSourceContainerInterface) {
		DataIdentifierInterface returnValue = null;
		if((romDataSourceContainerInterface != null) && (romDataSourceContainerInterface instanceof RomDataSource)){
			RomDataSource romDataSource = (RomDataSource)romDataSourceContainerInterface;
			if(romDataSource.getGeneratedResource() == null) {
				return getDataIdentifier(romDataSource);
			}
			else {
				RomGeneratedResource generatedResource = romDataSource.getGeneratedResource();
				if(!EqualsUtil.areEquals(generatedResource.getType(), "dynamic")) {
					return getDataIdentifier(romDataSource);
				}
				RomDataSource sourceDataSource = generatedResource.getSourceObject();
				if(sourceDataSource != null) {
					return getLastInChainTableDataIdentifier(sourceDataSource);
				} 
			}
		}
		return returnValue;
	}


	/**
	 * The branch order sets priority: a CAS resource wins over a generated resource, which wins
	 * over an in-memory resource. Input that matches no branch returns null, for example a
	 * DataSource with none of the three resources, or an in-memory resource with a null name.
	 */
	public static DataIdentifierInterface getDataIdentifier(DataResourceContainerInterface dataResourceContainer) {
		DataIdentifierInterface returnValue = null;
		if(dataResourceContainer instanceof DataSource) {
			DataSource dataSource = (DataSource)dataResourceContainer;
			CasResource casResource = dataSource.getCasResource(); 
			String label = dataSource.getLabel();
			if(casResource != null) {
				returnValue = InvalidDataSourceIdentifier.getInMemoryInstance();
			}
			else if(dataSource.getGeneratedResource() != null) {
				GeneratedResource generatedResource = dataSource.getGeneratedResource();
				String resource = generatedResource.getResource();
				String generator = generatedResource.getGenerator();
				String source = generatedResource.getSource();
				String type = generatedResource.getType();

				// Every generated identifier carries its leaf source identifiers. It also carries
				// a last-in-chain identifier, but only for the "dynamic" type; otherwise that
				// value stays null.
				List<DataIdentifierInterface> firstInChainDataIdentifierList = getFirstInChainDataIdentifierList(dataSource);
				DataIdentifierInterface lastInChainTableDataIdentifier = null;
				if(EqualsUtil.areEquals(type, "dynamic")) {
					lastInChainTableDataIdentifier = getLastInChainTableDataIdentifier(dataSource);
				}
				returnValue = new GeneratedResourceIdentifier(resource, generator, source, type, firstInChainDataIdentifierList, lastInChainTableDataIdentifier);
			}
			else {
				InMemoryResource inMemoryResource = dataSource.getInMemoryResource();
				if(inMemoryResource != null) {
					String dataSourceName = inMemoryResource.getResourceName();
					if(dataSourceName != null) {
						// These checks run here before delegating, so createDataIdentifier's own
						// temporary and "CAS" checks only matter for its other callers.
						if(TemporaryTableIdentifier.isTemporaryDataSource(dataSourceName)) {
							returnValue = new TemporaryTableIdentifier(dataSourceName);
						}
						else if(dataSourceName.startsWith("CAS")) {
							returnValue = InvalidDataSourceIdentifier.getInMemoryInstance();
						}
						else {
							returnValue = createDataIdentifier(dataSourceName, inMemoryResource.getLabel());
						}
					}
				}
			}
		}
		else if((Object)dataResourceContainer instanceof ModelDataSource) {
			ModelDataSource modelDataSource = (ModelDataSource)(Object)dataResourceContainer;
			CasResource casResource = modelDataSource.getCasResource(); 
			if(casResource != null) {
				returnValue = InvalidDataSourceIdentifier.getInMemoryInstance();
			}
		}
		return returnValue;
	}


	/**
	 * Never returns null. A null name gives the invalid in-memory instance, and so does a name
	 * starting with "CAS". A temporary name gives a TemporaryTableIdentifier, and any other name
	 * gives a LasrDataIdentifier with the given label, for example "SALES" with label "Sales".
	 */
	public static DataIdentifierInterface createDataIdentifier(String dataIdentifier, String label){
		DataIdentifierInterface returnValue = InvalidDataSourceIdentifier.getInMemoryInstance();
		if(dataIdentifier != null) {
			if(TemporaryTableIdentifier.isTemporaryDataSource(dataIdentifier)) {
				returnValue = new TemporaryTableIdentifier(dataIdentifier);
			}
			else if (dataIdentifier.startsWith("CAS")) {
				returnValue = InvalidDataSourceIdentifier.getInMemoryInstance();
			}
			else {
				LasrDataIdentifier lasrDataIdentifier = new LasrDataIdentifier(dataIdentifier);
				lasrDataIdentifier.setLabel(label);
				returnValue = lasrDataIdentifier;
			}
		}
		return returnValue;
	}

	/**
	 * ROM counterpart of the live getDataIdentifier, with the same branch priority and the same
	 * null result when no branch matches.
	 */
	public static DataIdentifierInterface getDataIdentifier(RomDataResourceContainerInterface romDataSourceContainerInterface) {
		DataIdentifierInterface returnValue = null;
		if(romDataSourceContainerInterface instanceof RomDataSource) {
			RomDataSource dataSource = (RomDataSource)romDataSourceContainerInterface;
			RomCasResource casResource = dataSource.getCasResource(); 
			String label = dataSource.getLabel();
			if(casResource != null) {
				returnValue = InvalidDataSourceIdentifier.getInMemoryInstance();
			}
			else if(dataSource.getGeneratedResource() != null) {
				RomGeneratedResource generatedResource = dataSource.getGeneratedResource();
				String resource = generatedResource.getResource();
				String generator = generatedResource.getGenerator();
				String source = generatedResource.getSource();
				String type = generatedResource.getType();

				List<DataIdentifierInterface> firstInChainDataIdentifierList = getFirstInChainDataIdentifierList(dataSource);
				DataIdentifierInterface lastInChainTableDataIdentifier = null;
				if(EqualsUtil.areEquals(type, "dynamic")) {
					lastInChainTableDataIdentifier = getLastInChainTableDataIdentifier(dataSource);
				}
				returnValue = new GeneratedResourceIdentifier(resource, generator, source, type, firstInChainDataIdentifierList, lastInChainTableDataIdentifier);
			}
			else {
				RomInMemoryResource inMemoryResource = dataSource.getInMemoryResource();
				if(inMemoryResource != null) {
					String dataSourceName = inMemoryResource.getResourceName();
					if(dataSourceName != null) {
						if(TemporaryTableIdentifier.isTemporaryDataSource(dataSourceName)) {
							returnValue = new TemporaryTableIdentifier(dataSourceName);
						}
						else if(dataSourceName.startsWith("CAS")) {
							returnValue = InvalidDataSourceIdentifier.getInMemoryInstance();
						}
						else {
							returnValue = createDataIdentifier(dataSourceName, inMemoryResource.getLabel());
						}
					}
				}
			}
		}
		else if((Object)romDataSourceContainerInterface instanceof RomModelDataSource) {
			RomModelDataSource romModelDataSource = (RomModelDataSource)(Object)romDataSourceContainerInterface;
			RomCasResource casResource = romModelDataSource.getCasResource(); 
			if(casResource != null) {
				returnValue = InvalidDataSourceIdentifier.getInMemoryInstance();
			}
		}
		return returnValue;
	}
}
