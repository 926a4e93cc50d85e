package com.ralnoro.ci.services.common.cireport;

import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.AppliedFilters;
import com.ralnoro.bireport.models.data.live.BusinessItem;
import com.ralnoro.bireport.models.data.live.BusinessItemFolder;
import com.ralnoro.bireport.models.data.live.BusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.data.live.DataItem;
import com.ralnoro.bireport.models.data.live.DataSource;
import com.ralnoro.bireport.models.data.live.DataSources;
import com.ralnoro.bireport.models.data.live.InMemoryResource;
import com.ralnoro.bireport.models.data.live.RelationalFilterItem;
import com.ralnoro.bireport.models.data.live.source.DataSourceSubsetFilters;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.MetadataUtil;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.services.information.metadata.OMRPhysicalTable;
import com.ralnoro.services.information.metadata.SASLibraryInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Small helper class to assist in localizing reports to different BCs.
 */
public class CIReportUtils {
	private static final Logger logger = Logger.getLogger(CIReportUtils.class);
	private static final String LASR_ENGINE = "SASIOLA";
	/**
	 * Points each data source of the report at the business context's LASR library and, when
	 * updateBCFilter is true, adds a filter on the business context name. The report is changed in
	 * place. A null updateBCFilter throws on unboxing.
	 */
	public static void updateReportforCurrentBC(SASReport report, BusinessContextVO bcvo, Boolean updateBCFilter) {
		logger.debug("Updating Report for BC: " + bcvo.getName());
		DataSources sources = report.getDataSources();
		int size = sources.size();
		// loop through and update all data sources
		for (int i = 0; i < size; i ++) {
			DataSource data = sources.get(i);
			logger.debug("Processing data source: " + data.getName());
			updateLASRData(data, bcvo);
			// TODO: need to check if report already has an auto-generated prompt
			// TODO: BC filter that can be skipped?
			if (updateBCFilter) {
				updateBCFilter(data, bcvo.getName());
			}
		}
	}

	/**
	 * Update the SBIP entries in the input report to be localized
	 * to the current BC. These SBIP entries are the Report's
	 * pointers to LASR data.
	 * @param data
	 * @param bcvo
	 */
	private static void updateLASRData(DataSource data, BusinessContextVO bcvo) {
		logger.debug("Updating LASR data");
		String bcLasrLibref = (String) bcvo.getProperty("cisLASRLibref");
		// With no LASR libref on the context, the data source keeps its original resource name.
		if (bcLasrLibref == null || bcLasrLibref.length() == 0) return;
		logger.debug("Current BC LASR Libref: " + bcLasrLibref);
		SASLibraryInterface bcLibrary = getLibrary(bcLasrLibref);
        List<String> lasrTables = getTableNames(bcLibrary);
        String bcLibrarySBIP = getSBIPUrl(bcLibrary);
        InMemoryResource imr = data.getInMemoryResource();
        String reportSBIP = imr.getResourceName();
        // The resource name is rewritten only when the report's table also exists in the context's
        // library; otherwise the original string comes back unchanged.
        String updatedSBIP = updateSBIP(bcLibrarySBIP, lasrTables, reportSBIP);
        imr.setResourceName(updatedSBIP);
        logger.debug("LASR data updated successfully");
	}



	/**
	 * Creates a string for the updated SBIP with the specified parameters.
	 * @param sourceSBIP   The source sbip; typically from the current BC (eg:  SBIP://SashelpLASR/),
	 * @param sourceTables The table in the source SBIP
	 * @param targetSBIP  	the target sbip that will be updated; typically from the report (eg: SBIP://SashelpLASR/Foo(DATA))
	 * @return
	 */
	private static String updateSBIP(String sourceSBIP, List<String> sourceTables, String targetSBIP) {
		logger.debug("Current SBIP: " + targetSBIP);
		StringBuilder sbip = new StringBuilder(targetSBIP);
		String srcAbsPath = getAbsolutePathfromSBIP(sourceSBIP);
		String srcRootPath = getRootPathfromAbsolutePath(srcAbsPath);
		String targetAbsPath = getAbsolutePathfromSBIP(targetSBIP);
		String targetElement = getElementfromAbsolutePath(targetAbsPath);
		String targetName = getElementName(targetElement);
		// The loop does not stop at the first match. Duplicate names give the same result, so the
		// outcome does not depend on the list order.
		for (String table : sourceTables) {
			if (table.equals(targetName)) {
				sbip = new StringBuilder("SBIP://METASERVER/");
				sbip.append(srcRootPath);
				sbip.append('/');
				sbip.append(targetElement);
			}
		}
		logger.debug("Updated SBIP: " + sbip.toString());
		return sbip.toString();
	}

	/**
	 * Update the Report to add a Business Context Filter to the report.
	 * This mimics what VA does when adding a filter to a report.
	 * @param data
	 * @param businessContextName
	 */
	private static void updateBCFilter(DataSource data, String businessContextName) {
		logger.debug("Updating BC Filter");
		// Reports without a column whose external reference is business_context_nm get no filter.
		String dataItemName = findDataItemNameByXRef(data, "business_context_nm");
		if (dataItemName == null || dataItemName.length() == 0) return;
		logger.debug("Found Business Context Name Column");
		// The filter name comes from the report's unique-name counter, so it cannot collide with
		// existing business items named "bi" plus a number.
		long index = data.getSASReport().getNextUniqueNameIndex();
		RelationalFilterItem bcFilter = createBusinessContextFilter(dataItemName, businessContextName, index);
		logger.debug("Adding Business Context Filter");
		// The filter item must be in the folder before the applied-filter entry refers to it by
		// name.
		addBusinessItemFolderItem(data, bcFilter);
		updateDataSourceAppliedFilters(data, bcFilter.getName());
		logger.debug("BC Filter updated successfully");
	}

	private static RelationalFilterItem createBusinessContextFilter(String dataItemName, String businessContextName, long index) {
		String cleanBCName = sanitizeBusinessContextName(businessContextName);
		RelationalFilterItem filter = new RelationalFilterItem(generateBusinessContextFilterExpression(dataItemName, cleanBCName));
		filter.setName("bi" + index);
		return filter;
	}

	private static String sanitizeBusinessContextName(String name) {
		// Single quotes would end the quoted literal in the filter expression, so each one becomes
		// the &apos; entity. For example, O'Brien becomes O&apos;Brien.
		name = name.replaceAll("'", "&apos;");
		return name;
	}

	/**
	 * Builds a binned equality, e.g. column bi5 and context West give eq(${bi5,binned},'West').
	 */
	private static String generateBusinessContextFilterExpression(String dataItemName, String businessContextName) {
		StringBuilder expression = new StringBuilder();
		expression.append("eq(${");
		expression.append(dataItemName);
		expression.append(",binned},'");
		expression.append(businessContextName);
		expression.append("')");
		logger.debug("Business Context Filter Expression: " + expression.toString());
		return expression.toString();
	}

	/**
	 * Looks through the data source for a BusinessItem with the ExternalReference
	 * that matches what we're looking for. Returns the name of the found DataItem.
	 * @param ds
	 * @param xref
	 * @return
	 */
	private static String findDataItemNameByXRef(DataSource ds, String xref) {
		BusinessItemFolder folder = ds.getBusinessItemFolder();
		int size = folder.size();
		for (int i = 0; i < size; i++) {
			BusinessItemFolderContentInterface item = folder.get(i);
			if (item instanceof DataItem && xref.equals(((DataItem) item).getExternalReference())) {
				return ((DataItem) item).getName();
			}
		}
		return null;
	}

	/**
	 * Adds the BusinessItem to the BusinessItemFolder for the input DataSource.
	 * @param ds
	 * @param item
	 */
	private static void addBusinessItemFolderItem(DataSource ds, BusinessItemFolderContentInterface item) {
		BusinessItemFolder folder = ds.getBusinessItemFolder();
		folder.getBusinessItemFolderContentList().add(item);
	}

	/**
	 * Updates the DataSource with the correct Filter reference value.
	 * This is an internal reference that is tracked by an index value.
	 * @param ds
	 * @param referenceName
	 */
	private static void updateDataSourceAppliedFilters(DataSource ds, String referenceName) {
		logger.debug("Updating Applied Filters");
		AppliedFilters filters = ds.getAppliedFilters();
		// Missing filter containers are created so that a data source with no filters can still
		// take one.
		if (filters == null) {
			filters = new AppliedFilters();
			ds.setAppliedFilters(filters);
		}
		DataSourceSubsetFilters dsFilters = filters.getDataSourceSubsetFilters();
		if (dsFilters == null) {
			dsFilters = new DataSourceSubsetFilters();
			filters.setDataSourceSubsetFilters(dsFilters);
		}
		Boolean found = false;
		// Skips adding a second reference with the same name, so a repeated call does not apply
		// the filter twice.
		for (BusinessItem item : dsFilters.getBusinessItemList()) {
			if (item.getReference().equals(referenceName)) {
				found = true;
				break;
			}
		}
		if (!found) {
			BusinessItem bi = new BusinessItem();
			bi.setReference(referenceName);
			logger.debug("Adding Applied Filter: " + referenceName);
			dsFilters.getBusinessItemList().add(bi);
		}
	}

	public static String getAbsolutePathfromSBIP(String SBIP) {
		return PathUtil.toAbsolutePath(SBIP);
	}

	public static String getRootPathfromAbsolutePath(String path) {
		// This throws if the path has no '/'. A trailing '/' yields everything before it.
		return path.substring(0, path.lastIndexOf('/'));
	}

	public static String getElementfromAbsolutePath(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static String getElementName(String element) {
		// This expects an element of the form Name(TYPE). Without '(' it throws
		// StringIndexOutOfBoundsException.
		return element.substring(0, element.indexOf('('));
	}

	public static String getElementType(String element) {
		// The result keeps the parenthesis, e.g. Foo(DATA) gives (DATA).
		return element.substring(element.indexOf('('));
	}

	public static String getSBIPUrl(SASLibraryInterface library) throws CIException {
		try {
			return library.getPathUrl().toString();
		}
		catch (Exception e) {
			throw new CIException(e);
		}
	}

	public static SASLibraryInterface getLibrary(String libName) throws CIException {
		try{
			return MetadataUtil.getLibraryForLibName(libName);
		}
		catch (Exception e) {
			throw new CIException(e);
		}
	}

	public static List<String> getTableNames(SASLibraryInterface library) throws CIException {
		List<String> rval = new ArrayList<String>();
		try{
			List<OMRPhysicalTable> tables = library.getTables();
			for (OMRPhysicalTable table : tables) {
				String name = table.getName();
				logger.debug("Found LASR Table: " + name);
				rval.add(name);
			}
		}
		catch (Exception e) {
			throw new CIException(e);
		}
		// Sorted with the current request locale, so the order can differ between users.
		Collections.sort(rval, new SimpleNameComparator(LocaleHolder.get()));
		return rval;
	}

	public static List<String> getSortedLibraryNames() throws CIException {
		List<String> rval = new ArrayList<String>();
		try{
			List<SASLibraryInterface> libraries = MetadataUtil.getLibraries();
			for (SASLibraryInterface lib : libraries) {
				rval.add(lib.getName());
			}
		}
		catch (Exception e) {
			throw new CIException(e);
		}
		Collections.sort(rval, new SimpleNameComparator(LocaleHolder.get()));
		return rval;
	}

	public static List<String> getSortedLASRLibraryNames() throws CIException {
		List<String> rval = new ArrayList<String>();
		try{
			List<SASLibraryInterface> libraries = MetadataUtil.getLibraries();
			for (SASLibraryInterface lib : libraries) {
				// Only libraries whose engine is SASIOLA count as LASR libraries.
				if (LASR_ENGINE.equals(lib.getEngine())) {
					rval.add(lib.getName());
				}
			}
		}
		catch (Exception e) {
			throw new CIException(e);
		}
		Collections.sort(rval, new SimpleNameComparator(LocaleHolder.get()));
		return rval;
	}

	public static class SimpleNameComparator implements Comparator<String> {
	    private final SASStringComparator comparator;
	    private final Locale locale;
	    
	    public SimpleNameComparator(Locale locale) {
	    	this.locale = locale;
	        comparator = SASCollatorFactory.createCollator(this.locale);
	        if (comparator instanceof SASCollator) {
	            SASCollator collator = (SASCollator)comparator;
	            // Strength 0 is primary strength, so case and accent differences compare as equal.
	            collator.setStrength(0);  //TODO is this needed?
	        }
	    }
	    
	    public int compare(String o1, String o2) {
	        if (o1 == null || o2 == null) {
	            // Nulls sort after all non-null names.
	            return (o1 == null && o2 == null) ? 0 : (o1 == null ? 1 : -1);
	        }
	        return comparator.compare(o1, o2);
	    }
	}
}
