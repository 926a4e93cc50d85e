/*
 * Fills in library names and missing flags on InputDataConcise records from their campaign,
 * customer and history library metadata ids. The list form batches the work: it gathers the ids
 * per kind, makes three bulk metadata lookups, then matches each record's ids against the returned
 * libraries. The single-record form instead makes three separate lookups through the current
 * user's context. In both forms, a library that is not found sets the matching missing flag and
 * leaves that name unset.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class LibraryHelper {
	
	@Autowired
	private IMetadataServer metadataServer;


	public List<InputDataConcise> setLibraryNames(List<InputDataConcise> inputDataList) throws MOException {
		
		// The ids are collected in record order, one per record for each kind, with duplicates and
		// nulls kept as they are.
		List<String> campaignLibraryMetadataIdList = new ArrayList<String>();
		List<String> customerLibraryMetadataIdList = new ArrayList<String>();
		List<String> historyLibraryMetadataIdList  = new ArrayList<String>();
		
		for (int i = 0; i < inputDataList.size(); i++) {			
			campaignLibraryMetadataIdList.add(inputDataList.get(i).getCampaignLibraryMetadataId());
			customerLibraryMetadataIdList.add(inputDataList.get(i).getCustomerLibraryMetadataId());
			historyLibraryMetadataIdList .add(inputDataList.get(i).getHistoryLibraryMetadataId());
		}	
		
		populateLibraryNames(campaignLibraryMetadataIdList, customerLibraryMetadataIdList, historyLibraryMetadataIdList, inputDataList);	 		
		
		// The records are changed in place, and the same list instance is returned.
		return inputDataList;		
	}
	
	private void populateLibraryNames(List<String> campaignLibraryMetadataIdList,
										List<String> customerLibraryMetadataIdList,
										List<String> historyLibraryMetadataIdList,
										List<InputDataConcise> inputDataList ) throws MOException {		
		// The bulk lookups request libraries that are not fully populated, since only the metadata
		// id and name are read below.
		boolean fullyPopulated = false;

		List<SASLibraryDO> campaignLibraries = metadataServer.getSASLibrariesWithMetadataId(campaignLibraryMetadataIdList,fullyPopulated);
		List<SASLibraryDO> customerLibraries = metadataServer.getSASLibrariesWithMetadataId(customerLibraryMetadataIdList,fullyPopulated);
		List<SASLibraryDO> historyLibraries  = metadataServer.getSASLibrariesWithMetadataId(historyLibraryMetadataIdList,fullyPopulated);		

		// For example, if a record's campaign id is A1 and the campaign lookup returned libraries
		// A1 and B2, the name is taken from A1. If A1 was not returned, campaignLibraryMissing is
		// set to true instead.
		for (InputDataConcise inputDataConcise : inputDataList) {
			
			SASLibraryDO campaignLibraryDO = getSASLibraryDO(inputDataConcise.getCampaignLibraryMetadataId(), campaignLibraries);
			SASLibraryDO customerLibraryDO = getSASLibraryDO(inputDataConcise.getCustomerLibraryMetadataId(), customerLibraries);
			SASLibraryDO historyLibraryDO  = getSASLibraryDO(inputDataConcise.getHistoryLibraryMetadataId(), historyLibraries);
			
			if (campaignLibraryDO == null) {
				inputDataConcise.setCampaignLibraryMissing(true);
			} else {
				inputDataConcise.setCampaignLibraryName(campaignLibraryDO.getName());
			}
			if (customerLibraryDO == null) {
				inputDataConcise.setCustomerLibraryMissing(true);
			} else {
				inputDataConcise.setCustomerLibraryName(customerLibraryDO.getName());
			}
			if (historyLibraryDO == null) {
				inputDataConcise.setHistoryLibraryMissing(true);
			} else {
				inputDataConcise.setHistoryLibraryName(historyLibraryDO.getName());
			}
		}
	}		
	
	/**
	 * A linear search that returns the first library whose metadata id equals the given id, or
	 * null when none matches. A null id never matches a library that has an id.
	 */
	private SASLibraryDO getSASLibraryDO(String libraryMetadataId, List<SASLibraryDO> libraries ){
		SASLibraryDO libraryDO = null;
		
		for (SASLibraryDO tempLibraryDO : libraries) {
			if (tempLibraryDO.getMetadataId().equals(libraryMetadataId)) {
				libraryDO = tempLibraryDO;
				break;
			}
		}
		
		return libraryDO;
	}
	
	public void setLibraryNames(InputDataConcise inputDataConcise) throws MOException {
		
		try {
			// Each lookup fetches the user context again and asks for a fully populated library,
			// unlike the batch path.
			SASLibraryDO campaignLibraryDO = metadataServer.getSASLibrary(WebAppContext.getContextService().getUserContext(), inputDataConcise.getCampaignLibraryMetadataId(),true);
			SASLibraryDO customerLibraryDO = metadataServer.getSASLibrary(WebAppContext.getContextService().getUserContext(), inputDataConcise.getCustomerLibraryMetadataId(),true);
			SASLibraryDO historyLibraryDO  = metadataServer.getSASLibrary(WebAppContext.getContextService().getUserContext(), inputDataConcise.getHistoryLibraryMetadataId(),true);
			
			if (campaignLibraryDO == null) {
				inputDataConcise.setCampaignLibraryMissing(true);
			} else {
				inputDataConcise.setCampaignLibraryName(campaignLibraryDO.getName());
			}
			if (customerLibraryDO == null) {
				inputDataConcise.setCustomerLibraryMissing(true);
			} else {
				inputDataConcise.setCustomerLibraryName(customerLibraryDO.getName());
			}
			if (historyLibraryDO == null) {
				inputDataConcise.setHistoryLibraryMissing(true);
			} else {
				inputDataConcise.setHistoryLibraryName(historyLibraryDO.getName());
			}
		
		} catch (RemoteException e) {
			// The RemoteException is kept as the cause of the MOException.
			throw new MOException(e);
		}		
	}
}
