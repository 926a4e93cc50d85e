package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.crm.cm.client.DefinitionDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridColumnVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridRowVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Data object for a saved a seed list
 */

public class SeedListDO extends DefinitionDO {
	private static final long serialVersionUID = 4L;
	private static final String CLASS_NAME = SeedListDO.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	private static final String CR = "\n";

	/**
	 * Prefix put in front of a seed list id to form its custom association name, so "SeedList_"
	 * plus "42" gives "SeedList_42".
	 */
	public static String SEEDLIST_PREFIX = "SeedList_";

	private Date _dateCreated;
	private String _createdBy;
	private boolean _shared;
	private List<SeedDO> _fieldList;
	private String _infoMapUrl;
	private int _hashValue;
	private ProblemReport _loadWarnings = null;
	/**
	 * Extra field names added to the parent's concise field list.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList("createdBy",
			"infoMapUrl", "hashValue");

	@Override
	public List<String> getFieldsInConciseDO() {
		List<String> list = super.getFieldsInConciseDO();
		// Adds to the list the parent returns, so that list must be modifiable.
		list.addAll(fieldsInConciseDO);
		return list;
	}

	/**
	 * Get the name for the custom association of a seed list
	 *
	 * @param seedListId the seed list id
	 * @return String name of the custom association
	 */
	public static String getCustomAssocName(String seedListId)
			throws RemoteException, ApplicationException {
		return getCustomAssocPrefix() + seedListId;
	}

	/**
	 * Get the prefix of the name for the custom association
	 *
	 * @return String prefix of the custom association
	 */
	public static String getCustomAssocPrefix() {
		return SEEDLIST_PREFIX;
	}

	/**
	 * constructor
	 */
	public SeedListDO() {
		super();
	}

	/**
	 * constructor
	 */
	public SeedListDO(String id) {
		this();
		this.setId(id);
	}

	@Override
	public String getDefaultNamePrefix() {
		return CmResources.getResource("SeedList.defaultName.fmt");
	}

	@Override
	public boolean isShared() {
		return _shared;
	}

	@Override
	public void setShared(boolean newVal) {
		_shared = newVal;
	}

	public Date getDateCreated() {
		return _dateCreated;
	}

	public void setDateCreated(Date createDate) {
		_dateCreated = createDate;
	}

	public String getCreatedBy() {
		return _createdBy;
	}

	public void setCreatedBy(String user) {
		_createdBy = user;
	}

	@Override
	public String toString() {
		return this.getName();
	}

	public void setFieldList(List<SeedDO> fieldList) {
		_fieldList = fieldList;
	}

	public List<SeedDO> getFieldList() {
		return _fieldList;
	}

	public String getInfoMapUrl() {
		return _infoMapUrl;
	}

	public void setInfoMapUrl(String infoMapUrl) {
		this._infoMapUrl = infoMapUrl;
	}

	public int getHashValue() {
		return _hashValue;
	}

	public void setHashValue(int hashValue) {
		this._hashValue = hashValue;
	}

	/**
	 * equals - test value equality.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SeedListDO)) {
			return false;
		}

		// Equality uses only the id; two null ids are equal.
		String otherId = ((SeedListDO) obj).getId();
		return otherId == null ? this.getId() == null : otherId.equals(this.getId());

	}

	/**
	 * toDataVO - generate and return a DataVO version.
	 * @param rootFolderPath the MA root folder path
	 * @param varMap the variable map
	 */
	public SeedListVO toDataVO(String rootFolderPath,Map<String,VarInfoDO> varMap) {
		SeedListVO rv = new SeedListVO();
		super.updateLockableVO(rv);
		rv.newestVersion = false;
		if ((rootFolderPath != null) && (this.getFolder() != null)) {
			rv.folder = this.getFolder().toFolderVO(rootFolderPath);
		}

		//all columns in the seed list should have an entry in the field list
		// load the variables from any seed
		rv.variables = new ArrayList<VarInfoBriefVO>();
		// The variable list is built from the columns of the first seed that has any, so every
		// seed is expected to have the same columns in the same order.
		if (getFieldList() != null && getFieldList().size() > 0) {
			for (SeedDO seedDO : getFieldList()) {
				if (seedDO.getSeedData() == null || seedDO.getSeedData().isEmpty()) {
					continue;
				}
				for (SeedLineVariableDO seedLineVariable : seedDO.getSeedData()) {
					VarInfoDO varInfoDO = varMap.get(seedLineVariable.getVarId());
					if (varInfoDO != null) {
						rv.variables.add(varInfoDO.toVarInfoBriefVO());
					}
				}
				break;
			}
		}
		
		List<SeedDO> list = this.getFieldList();
		List<DataGridColumnVO> rows = new ArrayList<DataGridColumnVO>();
		rv.data = new DataGridRowVO();
		rv.data.rows = rows;

		if (null != list && !list.isEmpty()) {
			for (SeedDO seedRow : list) {
				if (seedRow.getSeedData() != null
						&& !seedRow.getSeedData().isEmpty()) {
					List<SeedLineVariableDO> columns = seedRow.getSeedData();

					DataGridColumnVO row = new DataGridColumnVO();
					List<SeedLineVariableDO> columnDeleted = new ArrayList<SeedLineVariableDO>();
					// Column values are matched to rv.variables by position, skipping columns
					// whose variable is not in varMap.
					row.columns = new ArrayList<>(rv.variables.size());
					int columnNumber = 0;
					for (SeedLineVariableDO var : columns) {
						if(varMap.get(var.getVarId()) == null) {
							//we no longer have the variable. 	
							columnDeleted.add(var);
							continue;
						}
						String value = var.getValue();

						// If a seed has more known columns than the first seed, this index runs
						// past the end of rv.variables and throws.
						VarInfoBriefVO columnInfo = rv.variables.get(columnNumber);

						if (columnInfo.varType.equals("Numeric")) {
							// Numbers are stored using the server's default locale and shown in
							// the user's locale, for example "1.5" shown as "1,5" under a
							// comma-decimal locale.
							value = convertNumberString(Locale.getDefault(),
									LocaleHolder.getLocale(), value);
						}
						
						row.columns.add(value);
						columnNumber++;
					}
					//remove any deleted variables on the fly.
					seedRow.getSeedData().removeAll(columnDeleted);
					rows.add(row);
				}
			}				
		}
		
		// An empty seed list still returns one row with no columns.
		if (rows.isEmpty()) {
			//empty seedlist need to return one empty table
			DataGridColumnVO emptyVO = new DataGridColumnVO();
			emptyVO.columns = new ArrayList<>(0);
			rows.add(emptyVO);
		
		}
		
		rv.attachments = this.containsAttachments();
		//Get this object's load warnings
		ProblemReport warnProblemReport = this.getLoadWarnings();
		if(warnProblemReport != null)
		{
			ProblemReportVO prblmVO = warnProblemReport.toProblemReportVO(LocaleHolder.get(), "");
			// Fixed message code set on the load warnings sent with the VO.
			prblmVO.messageCode = 32;
			rv.loadWarnings = prblmVO;
			if(logger.isDebugEnabled())
			{
				StringBuilder logBuf = new StringBuilder(500);
				logBuf.append("toDataVO()").append(CR);
				logBuf.append("warnProblemReport - prblmVO: ").append(prblmVO.toString()).append(CR);
				logger.debug(logBuf.toString());
			}
		}
		

		rv.dateModified = this.getDateModified();
		rv.whoModified = this.getWhoModified();
		return rv;
	}

	/**
	 * update this seedlist's content including variables and fields
	 * @param seedListVO the SeedListVO
	 */
	public void updateSeedListDO(SeedListVO seedListVO) {

		super.updateDO(seedListVO);

		// Any existing seeds are replaced, not merged.
		this.setFieldList(new ArrayList<SeedDO>());
		
		DataGridRowVO dataGridRowVO = null;		
		
		List<String> columnIDs = new ArrayList<String>();
		
		// Column ids are collected only when there are rows, and their order must match the column
		// order in each row.
		if (seedListVO.data != null && seedListVO.data.rows != null && !seedListVO.data.rows.isEmpty()) {
			dataGridRowVO = seedListVO.data;
			for (VarInfoBriefVO varInfo :seedListVO.variables) {
				columnIDs.add(varInfo.id);
			}
		}
		
		if (dataGridRowVO != null) {
			for (DataGridColumnVO dataGridColumnVO : dataGridRowVO.rows) {
				List<SeedLineVariableDO> seedData = new ArrayList<SeedLineVariableDO>();
				int columnNumber = 0;
				for (Object o: dataGridColumnVO.columns) {
					String value = null;
					boolean isCalculatedItem = false;
					if (o != null) {
						value = o.toString();
						
						// Metadata is looked up only for non-null values; a null value keeps
						// isCalculatedItem false.
						VarInfoBriefVO columnInfo = seedListVO.variables.get(columnNumber);
						isCalculatedItem = columnInfo.calculatedItem;
						if (columnInfo.varType.equals("Numeric")) {
							// Full-width and other script-specific separators are first turned
							// into ASCII ones so the locale conversion below can recognise them.
							value = replaceInternationalCharacters(value);
							value = convertNumberString(LocaleHolder.getLocale(), Locale
									.getDefault(), value);
						}
					}
					
					SeedLineVariableDO seedLineVariableDO = new SeedLineVariableDO();
					// Every row must have no more columns than seedListVO.variables, or this get
					// throws IndexOutOfBoundsException.
					seedLineVariableDO.setVarId(columnIDs.get(columnNumber));
					seedLineVariableDO.setCalculatedItem(isCalculatedItem);
					seedLineVariableDO.setValue(value);
					seedData.add(seedLineVariableDO);
					
					columnNumber++;
				}
						columnNumber = 0;
		
				SeedDO seedDO = new SeedDO();
				seedDO.setSeedData(seedData);
				this.getFieldList().add(seedDO);
				
			}
		}	
		
		this.setAttachments(seedListVO.attachments);

	}

	/**
	 * Convert a list of SeedListVO's into SeedListDO's.
	 * @param seedListVOs List of SeedListVO's
	 * @return List of SeedListDO's
	 */
	public static List<SeedListDO> convertFromVoList(List<SeedListVO> seedListVOs) {
		List<SeedListDO> seedListDOs = new ArrayList<SeedListDO>();

		// A null input gives an empty result.
		if (seedListVOs == null) {
			seedListVOs = new ArrayList<SeedListVO>();
		}

		for (SeedListVO seedListVO : seedListVOs) {
			// Construct an empty SeedListDO
			SeedListDO seedListDO = new SeedListDO();
			// Update the SeedListDO with the values from seedListVO
			seedListDO.updateSeedListDO(seedListVO);
			// Add this seed list to the list of seedlists
			seedListDOs.add(seedListDO);
		}

		return seedListDOs;
	}

	/**
	 * return true if state is core definition state is same as seedListVO.
	 */
	public boolean isSameAs(SeedListVO seedList) {
		if (seedList == null)
			return false;

		if (!areEqual(seedList.id, this.getId()))
			return false;
		if (!areEqual(seedList.name, this.getName()))
			return false;
		// Only the id, name and modification date are compared, not the seed content.
		if (!areEqual(seedList.dateModified, this.getDateModified()))
			return false;
		// this might be an issue if the date is only accurate to seconds
		//the rest of the fields will be in this version already
		return true;
	}

	/**
	 * haveSameContent() returns true if content is same - not identity.
	 */
	public static boolean haveSameContent(SeedListDO seedList1,
			SeedListDO seedList2) {
		if (seedList1 == null || seedList2 == null) {
			return (seedList1 == seedList2);
		}

		//compare seed list content
		if (seedList1.getFieldList() != null
				&& seedList2.getFieldList() != null) {
			// if the field list is the same, then it is the same content
			// instead of comparing the entire field list, we will compare
			// the field list string representation
			return seedList1.getFieldListString().equals(
					seedList2.getFieldListString());
		} else {
			// With at least one null field list, the result is true only if both are null.
			return (seedList1.getFieldList() == seedList2.getFieldList());
		}
	}

	// return a string representation of the field list.
	protected String getFieldListString() {
		StringBuffer result = new StringBuffer();
		if (this.getFieldList() != null) {
			for (SeedDO seedDO : this.getFieldList()) {
				result.append(seedDO.toString() + CR);
			}
		}
		if (result.length() == 0) {
			// A placeholder makes an empty or null field list produce a non-empty string, so both
			// give the same hash.
			result.append("empty field list string");
		}
		return result.toString();
	}

	public void updateHashValue() {
		String s = this.getFieldListString();
		// The hash comes from the text form, so two seed lists with the same content in the same
		// order get the same value.
		int hash = s.hashCode();
		this.setHashValue(hash);
	}

	public int getNumberOfSeeds() {
		int result = 0;
		if (this.getFieldList() != null) {
			result = this.getFieldList().size();
		}
		return result;
	}

	public void addLoadWarning(MAProblem problem) {
		// The report is created on the first warning, so getLoadWarnings stays null until a
		// warning is added.
		if (_loadWarnings == null) {
			_loadWarnings = new ProblemReport();
		}
		_loadWarnings.addProblem(problem);
	}

	public ProblemReport getLoadWarnings() {
		return _loadWarnings;
	}



	/**
	 * Perform functions to replace international numerical characters contained in
	 * seed list variable values.
	 * @param s seed list value
	 * @return formatted seed list value
	 */
	public static String replaceInternationalCharacters(String s) {
		// A null argument throws NullPointerException on the first replace.
		String result = s;

		// First for international separators
		// Change Arabic comma
		result = result.replace('\u060c', ',');
		// Change ideographic comma (Chinese or Japanese)
		result = result.replace('\u3001', ',');
		// Change small ideographic comma (Chinese or Japanese)
		result = result.replace('\uFE51', ',');
		// Change fullwidth comma
		result = result.replace('\uFF0C', ',');
		// Change halfwidth ideographic comma
		result = result.replace('\uFF64', ',');

		// Second for international decimal points
		// Change Arabic decimal point
		result = result.replace('\u06d4', '.');
		// Change ideographic full stop (Chinese or Japanese)
		result = result.replace('\u3002', '.');
		// Change small ideographic full stop (Chinese or Japanese)
		result = result.replace('\uFE52', '.');
		// Change fullwidth full stop
		result = result.replace('\uFF0E', '.');
		// Change halfwidth ideographic full stop
		result = result.replace('\uFF61', '.');

		return result;
	}

	/**
	 * Convert a String containing a number value written according to rules of
	 * a source Locale so that it contains the equivalent value written to conform
	 * to rules of a target locale
	 * @param originalLocale already defined locale
	 * @param newLocale new locale matching destination of conversion
	 * @param s string containing a number formatted to conform to originalLocale
	 * rules
	 * @return formatted number string
	 */
	public static String convertNumberString(Locale originalLocale,
			Locale newLocale, String s) {
		// A null string returns null, and a null locale falls back to the JVM default.
		if (s == null) {
			return null;
		}

		if (originalLocale == null) {
			originalLocale = Locale.getDefault();
		}
		if (newLocale == null) {
			newLocale = Locale.getDefault();
		}

		DecimalFormat originalDF = (DecimalFormat) DecimalFormat
				.getInstance(originalLocale);
		DecimalFormatSymbols originalSymbols = originalDF
				.getDecimalFormatSymbols();
		char originalDecimalSeparator = originalSymbols.getDecimalSeparator();
		char originalGroupingSeparator = originalSymbols.getGroupingSeparator();

		DecimalFormat newDF = (DecimalFormat) DecimalFormat
				.getInstance(newLocale);
		DecimalFormatSymbols newSymbols = newDF.getDecimalFormatSymbols();
		char newDecimalSeparator = newSymbols.getDecimalSeparator();

		// if there is no symbol to worry about, return the string as sent.
		if (s.indexOf(originalDecimalSeparator) < 0
				&& s.indexOf(originalGroupingSeparator) < 0) {
			return s;
		}

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);

			// Grouping separators are dropped and the decimal separator is swapped, so "1,234.5"
			// from a comma-grouping locale becomes "1234,5" in a comma-decimal locale.
			if (c == originalDecimalSeparator) {
				sb.append(newDecimalSeparator);
			} else if (c == originalGroupingSeparator) {
				//this character is being ignored
			} else {
				sb.append(c);
			}
		}

		return sb.toString();
	}
	
	
	public List<String> getCalculatedItemsReferenced() {
	  List<String> referencedIds = new ArrayList<String>();
	  if (_fieldList != null) {
	    for (SeedDO seedDO : _fieldList) {
        if (seedDO != null) {
          List<SeedLineVariableDO> seedData = seedDO.getSeedData();
          if (seedData != null) {
            for (SeedLineVariableDO seedLineVariableDO : seedData) {
              if (seedLineVariableDO != null && seedLineVariableDO.isCalculatedItem()) {
                String varId = seedLineVariableDO.getVarId();                    
                if (varId != null && !referencedIds.contains(varId)) {
                  referencedIds.add(varId);
                }
              }
            }
          }
        }
      }
    }
	  // Duplicate ids are left out, and the result is sorted so the order does not depend on where
	  // the ids were found.
	  if (referencedIds.size() > 0) {
	    //sort to create a More predictable order	    
	    Collections.sort(referencedIds);
	  }
	  return referencedIds;
	  
	}
}
