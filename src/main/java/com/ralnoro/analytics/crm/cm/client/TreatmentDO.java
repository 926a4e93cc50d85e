package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ImageDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.CommunicationSKHelper;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.HasFolder;
import com.ralnoro.analytics.crm.ma.client.HasImage;
import com.ralnoro.analytics.crm.util.client.PromptHelper;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Treatment definition with a code, folder, image, versions and publish flags. Equality is by id
 * plus copy number, falling back to the code when an id is empty.
 */
public class TreatmentDO
	extends DefinitionDO
	implements SurrogateKey, HasFolder, HasImage
{
	private static final long serialVersionUID = 23L;
	public static final char[] VALID_SPECIAL_CHARS = {
			 '.', '_', '-'
	};
	// Surrogate key of the "not treatment" placeholder
	private static Long _notTreatmentSK = new Long(0);
	private static final String _notTreatmentCode = "_NOT TREATMENT";
	private static final String _notTreatmentDesc = "_NOT TREATMENT";
	private String _code;
	private int _codeNumber;
	private FolderDO _folder;
	private Long _surrogateKeyNbr;
	private int _sequenceNo = 0;
	private int _userVersion;
	private long _realVersion;
	private boolean _modifiedSinceLastExecution = false;
	private boolean _fromUserTable;
	private List<FieldInfoDO> _customDetailList;
	private TreatmentContentDO _contentDO;
	private TreatmentMessageDO _messageDO;
	private LinkDO _assetLink;
	private ImageDO _image;
	private Date _startDate;
	private Date _endDate;
	private TreatmentTargetDeliveryTimeDO _targetDeliveryStartTime;
	private TreatmentTargetDeliveryTimeDO _targetDeliveryEndTime;
	private transient String _trackingCode = null;
	private String _treatmentTrackingCodeHashValue = null;
	private int _copyNumber = 1;
	private long _ignoreChangesUpToVersion = -1;
	private long _realVersionForPublish = -1;
	private boolean _deletedInBC = false;
	private boolean _ignoringChanges = false;
	private boolean _deletedForPublish = false;
	private boolean _execPublished = false;
	private PromptValuesInterface _promptValues;
	private Map<String, String> _promptValuesXMLMap;
	
	public LocalDateTimeDTO _processingStartDate;
	public LocalDateTimeDTO _processingEndDate;
	public boolean _staged;
	private TreatmentScoreDO _score = null;
	private TreatmentEligibilityDO _eligibility = null;
	private List<ContactRuleDO> _contactRules = null;
	private boolean _eligible;
	/**
	 * These names are added to the parent's list in getFieldsToNotPersist, so these two flags are
	 * kept out of persistence.
	 */
	private static List<String> fieldsToNotPersist =
		Arrays.asList(new String[]
		{
				"deletedInBC",
				"ignoringChanges"
		});

	@Override
	public List<String> getFieldsToNotPersist()
	{
		// The parent's list is extended in place, so this relies on super returning a list that
		// supports addAll.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	/**
	 * Field names used in the concise form. They are appended to the parent's list the same way as
	 * fieldsToNotPersist.
	 */
	private static List<String> fieldsInConciseDO =
		Arrays.asList(new String[]
		{
			"code",
			"folder",
			"surrogateKeyNbr",
			"realVersion",
			"assetLink",
			"ignoreChangesUpToVersion",
			"businessContextId",
			"image",
			"startDate",
			"endDate"
		});

	@Override
	public List<String> getFieldsInConciseDO()
	{
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}

	private static List<String> fieldsAvailableForExport =
		Arrays.asList(new String[]
		{
				"name", "description", "code", "assetLink", "trackingCode"
		});

	/**
	 * Getter for the fields available for export
	 */
	public static List<String> getFieldsAvailableForExport()
	{
		// Returns a fresh copy so callers cannot change the shared fixed-size list.
		return new ArrayList<String>(fieldsAvailableForExport);
	}
	
	private static List<String> fieldsToPublish =
		Arrays.asList(new String[]
		{
				"name", "description", "code", 	"assetLink"
		});

	/**
	 * Getter for Fields To Publish
	 */
	public static List<String> getFieldsToPublish()
	{
		// Returns a fresh copy for the same reason as getFieldsAvailableForExport.
		return new ArrayList<String>(fieldsToPublish);
	}

	public TreatmentDO(String id)
	{
		// The delegated constructor leaves the real version at 0, so both versions are set to 1
		// here after delegating.
		this();
		setId(id);
		_userVersion = 1;
		_realVersion = 1;
	}

	/**
	 * Normal contructor
	 */
	public TreatmentDO(String code, int codeNumber, String name, String description, boolean userTable,
			List<FieldInfoDO> detailList, TreatmentContentDO contentDO, TreatmentMessageDO messageDO, String user)
	{
		_code = code;
		setDescription(description);
		_fromUserTable = userTable;
		setName(name);
		_customDetailList = detailList;
		_contentDO = contentDO;
		_messageDO = messageDO;
		setWhoModified(user);
		setDateModified(new Date());
		_userVersion = 1;
		_realVersion = 1;
	}

	/**
	 * Normal contructor
	 */
	public TreatmentDO(
			String code,
			int codeNumber,
			String name,
			String description,
			boolean userTable,
			PromptValues promptValues,
			TreatmentContentDO contentDO,
			TreatmentMessageDO messageDO,
			String user)
	{
		_code = code;
		setDescription(description);
		_fromUserTable = userTable;
		setName(name);
		// Custom details and prompt values are used one or the other; this constructor only uses
		// prompt values.
		_customDetailList = null;
		setPromptValues(promptValues);
		_contentDO = contentDO;
		_messageDO = messageDO;
		setWhoModified(user);
		setDateModified(new Date());
		// The real version is not set here and stays 0 unless a caller or the id constructor sets
		// it.
		_userVersion = 1;
	}

	/**
	 * Default contructor.
	 */
	public TreatmentDO()
	{
		// The cast picks the PromptValues overload rather than the List one, since a bare null
		// would be ambiguous.
		this(null, 0, null, null, false, (PromptValues) null, null, null, null);
	}

	/**
	 * Use this constructor only when you only need a temporary object. The name is set to the code.
	 */
	public TreatmentDO(String code, String description)
	{
		// The code is also used as the name, so isValid's name check passes whenever the code is
		// non-empty.
		this(code, 0, code, description, false, (PromptValues) null, null, null, null);
	}

	public String getCode()
	{
		return _code;
	}

	/**
	 * Setter for 'code'
	 * 
	 * @param code
	 *            String
	 */
	public void setCode(String code)
	{
		// Any change to the code goes through the publish-state check before the field is stored.
		checkFieldPublish("change publish state", code, _code);
		_code = code;
	}

	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "CN_IDIOM_NO_SUPER_CALL", justification = "Cannot invoke super.clone() in this case; performs fullClone")
	public Object clone()
		throws CloneNotSupportedException
	{
		TreatmentDO copy = null;
		try
		{
			// fullClone replaces super.clone(), and its ApplicationException is rethrown as
			// CloneNotSupportedException to keep the clone() signature.
			copy = (TreatmentDO) fullClone();
		}
		catch (ApplicationException e)
		{
			throw new CloneNotSupportedException("Can't clone the treatmentDO object" + e);
		}

		// Always reset the cloned DO's publish state
		copy.setDeepPublishState(2);
		return copy;
	}

	@Override
	public String toString()
	{
		return getCode();
	}

	/**
	 * Tests equality by checking for same Treatment Id and copy number. If Id is empty, then checks same Treatment Code.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean eqByCode = false;

		// Any non-TreatmentDO, including null, is unequal.
		if (obj instanceof TreatmentDO)
		{
			String id = getId();
			String objId = ((TreatmentDO) obj).getId();

			// When either id is null, the two are equal only if both ids are null. Codes and copy
			// numbers are not compared in that case.
			if (id == null)
			{
				return (objId == null) ? true : false;
			}
			else if (objId == null)
			{
				return (id == null) ? true : false;
			}
			else if (id.equals("") || objId.equals(""))
			{ // Empty ids fall back to comparing codes

				if (_code != null)
				{
					eqByCode = _code.equals(((TreatmentDO) obj).getCode());
					return eqByCode;
				}
				else
				{
					// With no code of our own, the parent's equality decides.
					return super.equals(obj);
				}

			}
			else
			{
				// Two copies of the same treatment, for example copy 1 and copy 2 with the same
				// id, are unequal.
				boolean val = id.equals(objId) && (getCopyNumber() == ((TreatmentDO) obj).getCopyNumber());
				return val;
			}

		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Equality may rest on the id and copy number or on the code, so no single field is shared
		// by all equal treatments; a fixed value keeps the hash consistent with equals.
		return TreatmentDO.class.getName().hashCode();
	}

	/**
	 * Getter for 'surrogateKeyNbr'
	 */
	@Override
	public Long getSurrogateKeyNbr()
	{
		return _surrogateKeyNbr;
	}

	/**
	 * Getter for 'surrogateKeyNbr'
	 */
	@Override
	public Long getSurrogateKeyNbr(int occurrenceID)
	{
		// Always throws; only the parameterless getter is supported.
		throw new IllegalStateException("TreatmentSK does not (yet) have an occurrenceID, use the parameterless version of the getter");
	}

	/**
	 * Setter for 'surrogateKeyNbr'
	 */
	@Override
	public void setSurrogateKeyNbr(Long surrogateKeyNbr)
	{
		// The old and new keys are handed over before the field is overwritten, so the handler can
		// still see the previous value.
		handleSurrogateKeyChange(surrogateKeyNbr, _surrogateKeyNbr);
		_surrogateKeyNbr = surrogateKeyNbr;
	}

	/**
	 * Setter for 'surrogateKeyNbr'
	 */
	@Override
	public void setSurrogateKeyNbr(long surrogateKeyNbr)
	{
		setSurrogateKeyNbr(new Long(surrogateKeyNbr));
	}

	/**
	 * Sets the publish state and updates the execPublished state
	 */
	@Override
	public void setPublishState(int publishState)
	{
		// Moving to state 2 always clears execPublished first; other states leave it as it is.
		if (publishState == 2)
		{
			setExecPublished(false);
		}
		super.setPublishState(publishState);
	}

	/**
	 * Sets the execPublished state
	 */
	public void setExecPublished(boolean execPublished)
	{
		_execPublished = execPublished;
	}

	/**
	 * Gets the execPublished state
	 */
	public boolean isExecPublished()
	{
		return _execPublished;
	}

	/**
	 * Setter for 'sequenceNo'
	 * 
	 * @param sequenceNo
	 *            int
	 */
	@Deprecated
	public void setSequenceNo(int sequenceNo)
	{
		// The arguments are passed as old then new, the reverse of setCode; this is kept as it
		// stands.
		checkFieldPublish("change publish state", _sequenceNo, sequenceNo);
		_sequenceNo = sequenceNo;
	}

	/**
	 * Getter for 'sequenceNo'
	 */
	public int getSequenceNo()
	{
		return _sequenceNo;
	}

	/**
	 * Updates date modified and, if not yet set, the modifying user.
	 */
	public void recordModification(String user)
	{
		// The first modifier is kept; later calls only refresh the date.
		if (null == getWhoModified())
			setWhoModified(user);
		setDateModified(new Date());
	}

	/**
	 * Getter for 'contentDO'
	 */
	public TreatmentContentDO getContentDO()
	{
		return _contentDO;
	}

	/**
	 * Setter for 'contentDO'
	 */
	public void setContentDO(TreatmentContentDO contentDO)
	{
		checkFieldPublish("change publish state", _contentDO, contentDO);
		_contentDO = contentDO;
	}

	/**
	 * Getter for list of custom detail fields.
	 */
	@Deprecated
	public List<FieldInfoDO> getCustomDetailList()
	{

		return _customDetailList;

	}

	/**
	 * Returns the user-defined fields that should be published for this treatment.  If this treatment uses prompt
	 * values, the user-defined fields represent the prompt values.  The fields are returned as FieldInfoDO objects.
	 * If the treatment does not need to publish any user-defined fields, then null is returned.
	 */
	public List<FieldInfoDO> getPublishUserDefinedFields()
	{
		List<FieldInfoDO> userDefinedFields = null;

		// If the prompt values are set, then this treatment must be published as a prompt-based publication.
		if (getPromptValues() != null)
		{
			userDefinedFields = getPromptBasedUserDefinedFields();			
		}

		return userDefinedFields;
	}

	/**
	 * Returns the prompt values for this treatment, converted to FieldInfoDO objects so that they can be 
	 * related to the treatment and published with the normal publication relations.
	 */
	public List<FieldInfoDO> getPromptBasedUserDefinedFields()
	{
		return getPromptBasedUserDefinedFields(null);
	}

	/**
	 * Returns the prompt user-defined fields (FieldInfoDO objects) based on the prompts used by the treatment.
	 */
	private List<FieldInfoDO> getPromptBasedUserDefinedFields(String treatmentCode)
	{
		return PromptHelper.getPromptBasedUserDefinedFields(getPromptValues(), treatmentCode);
	}

	/**
	 * Setter for list of custom detail fields.
	 */
	@Deprecated
	public void setCustomDetailList(List<FieldInfoDO> customDetailList)
	{
		_customDetailList = customDetailList;
	}

	/**
	 * Indicates whether this treatment has dynamic custom detail fields, i.e. fields whose value is
	 * derived from the context in which it is called.
	 */
	public boolean isDynamic()
	{
		boolean hasDynamicCustomDetails = false;

		// Null prompt values mean the treatment is not dynamic.
		if (getPromptValues() != null && PromptHelper.hasDynamicField(getPromptValues()))
		{
			hasDynamicCustomDetails = true;
		}

		return hasDynamicCustomDetails;
	}

	/**
	 * If true, treatment needs to be synchronized with User Table
	 */
	public boolean isFromUserTable()
	{
		return _fromUserTable;
	}

	/**
	 * If true, treatment needs to be synchronized with User Table
	 */
	public void setFromUserTable(Boolean fromUserTable)
	{
		// A null Boolean throws instead of defaulting to false.
		if (fromUserTable != null)
		{
			_fromUserTable = fromUserTable.booleanValue();
		}
		else
		{
			throw new java.lang.IllegalArgumentException("Null boolean value in setFromUserTable(Boolean");
		}
	}

	/**
	 * If true, treatment needs to be synchronized with User Table
	 */
	public void setFromUserTable(boolean fromUserTable)
	{
		_fromUserTable = fromUserTable;
	}

	/**
	 * Getter for the flag to enable treatment for automatic deletion in Business Context. Please be aware of 'deletedForPublish'
	 */
	public boolean isDeletedInBC()
	{
		return _deletedInBC;
	}

	/**
	 * Sets the flag to enable treatment for automatic deletion in Business Context. Use this method with caution. Please be aware
	 * of 'setDeletedForPublish'
	 */
	public void setDeletedInBC(boolean deletedInBC)
	{
		_deletedInBC = deletedInBC;
	}

	/**
	 * Getter for the flag to ignore changes in future. This is used to indicate that treatment is expected to change but the
	 * changes should be ignored for certain versions or forever.
	 */
	public boolean isIgnoringChanges()
	{
		return _ignoringChanges;
	}

	/**
	 * Setter for the flag to ignore changes in future. This is used to indicate that treatment is expected to change but the
	 * changes should be ignored for certain versions or forever.
	 */
	public void setIgnoringChanges(boolean ignoringChanges)
	{
		_ignoringChanges = ignoringChanges;
	}

	/**
	 * Getter for 'messageDO'
	 */
	public TreatmentMessageDO getMessageDO()
	{
		return _messageDO;
	}

	/**
	 * Setter for 'messageDO'
	 */
	public void setMessageDO(TreatmentMessageDO messageDO)
	{
		_messageDO = messageDO;
	}

	/**
	 * Getter for 'ignoreChangesUpToVersion'.
	 */
	public long getIgnoreChangesUpToVersion()
	{
		return _ignoreChangesUpToVersion;
	}

	/**
	 * Returns the version number of this Treatment, derived from the real version.
	 */
	public int getUserVersion()
	{
		// Narrowed from the long real version
		return (int) getRealVersion();
	}

	/**
	 * Setter for 'ignoreChangesUpToVersion'.
	 */
	public void setIgnoreChangesUpToVersion(long ignoreChangesUpToVersion)
	{
		checkFieldPublish("change publish state", _ignoreChangesUpToVersion, ignoreChangesUpToVersion);
		_ignoreChangesUpToVersion = ignoreChangesUpToVersion;
	}

	/**
	 * Returns false if either ignoreChangesUpToVersion or realVersionForPublish is ahead of the real version.
	 */
	public boolean isCurrentVersion()
	{
		boolean isCurrent = true;

		long realVersion = getRealVersion();

		// Both markers default to -1, so they never exceed a real version of 0 or more. For
		// example, with real version 4 and ignore-up-to 6, the result is false.
		if (getIgnoreChangesUpToVersion() > realVersion)
		{
			isCurrent = false;
		}
		else if (getRealVersionForPublish() > realVersion)
		{
			isCurrent = false;
		}

		return isCurrent;
	}

	/**
	 * Setter for 'userVersion'.
	 */
	public void setUserVersion(int version)
	{
		checkFieldPublish("change publish state", _userVersion, version);
		_userVersion = version;
	}

	public void setUserVersion(Integer version)
	{
		checkFieldPublish("change publish state", new Integer(_userVersion), version);
		// A null version is stored as 0, after the publish check has seen the null.
		if (version != null)
			_userVersion = version.intValue();
		else
			_userVersion = 0;
	}

	/**
	 * Use as a convenience method when creating a new version of a Treatment object.
	 * 
	 * @return int
	 */
	public int incrementUserVersion()
	{
		// This bumps only _userVersion, which getUserVersion does not return.
		return ++_userVersion;
	}

	/**
	 * Returns the real version number of this treatment.
	 */
	public long getRealVersion()
	{
		return _realVersion;
	}

	/**
	 * Setter for realVersion
	 */
	public void setRealVersion(long realVersion)
	{
		_realVersion = realVersion;
	}

	/**
	 * Setter for realVersion
	 */
	public void setRealVersion(Long realVersion)
	{
		// A null value resets the real version to 0.
		if (realVersion != null)
			_realVersion = realVersion.longValue();
		else
			_realVersion = 0;
	}

	/**
	 * Use as a convenience method when creating a new version of a Treatment object.
	 */
	public long incrementRealVersion()
	{
		_realVersion++;
		return _realVersion;
	}

	public boolean isModifiedSinceLastExecution()
	{
		return _modifiedSinceLastExecution;
	}

	public void setModifiedSinceLastExecution(boolean modifiedSinceLastExecution)
	{
		_modifiedSinceLastExecution = modifiedSinceLastExecution;
	}

	/**
	 * Valid if name is not null and not of length 0, and code is valid, and whoModified, dateModified and id are
	 * not null.
	 */
	@Override
	public boolean isValid()
	{

		// The checks run cheapest first and return at the first failure.
		if (getName() == null || getName().length() == 0)
			return false;

		if (!isCodeValid(getCode()))
			return false;

		if (getWhoModified() == null)
			return false;

		if (getDateModified() == null)
			return false;

		if (getId() == null)
			return false;

		return true;
	}

	/**
	 * code must be not null or length 0. Can contain letters, digits, or one of following special
	 * characters { underline, dash, period }.
	 */
	public static boolean isCodeValid(String code)
	{

		if (code == null || code.length() == 0)
			return false;

		// Surrounding whitespace is ignored, so " A1 " is valid. Inner spaces still fail.
		String trimmedCode = code.trim();

		for (int i = 0; i < trimmedCode.length(); i++)
		{
			char ch = trimmedCode.charAt(i);
			// Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
			if (!Character.isLetterOrDigit(ch) && !isValidSpecialChar(ch))
			{
				return false;
			}

		}

		return true;

	}

	/**
	 * Returns the DOs to be published. This list includes the DO itself.
	 */
	@Override
	protected List getPublishableDOs()
	{
		// The parent list is said to contain this DO itself. The message, content and link are
		// appended in that order, followed by any prompt-based fields.
		List allDOs = super.getPublishableDOs();
		allDOs.add(getMessageDO());
		allDOs.add(getContentDO());
		allDOs.add(getAssetLink());
		List udfs = getPublishUserDefinedFields();
		if (udfs != null)
		{
			allDOs.addAll(udfs);
		}
		return allDOs;
	}

	/**
	 * Getter for 'codeNumber'
	 */
	public int getCodeNumber()
	{
		return _codeNumber;
	}

	/**
	 * Setter for 'codeNumber'
	 */
	public void setCodeNumber(int codeNumber)
	{
		_codeNumber = codeNumber;
	}

	/**
	 * Get custom detail based on name Equivalent to getCustomDetailByName(name, true)
	 * 
	 * @param name
	 *            the custom Detail UDF name to retrieve
	 * @return FieldInfoDO
	 */
	public FieldInfoDO getCustomDetailByName(String name)
	{
		return getCustomDetailByName(name, true);
	}

	/**
	 * Get custom detail based on name
	 * 
	 * @param name
	 *            the custom Detail UDF name to retrieve
	 * @param caseSensitive
	 *            true to get case sensitive match. False if case does not matter.
	 * @return FieldInfoDO
	 */
	public FieldInfoDO getCustomDetailByName(String name, boolean caseSensitive)
	{
		// This searches only the prompt-based fields; the deprecated custom detail list is not
		// consulted. It returns null when there are no prompt values.
		List<FieldInfoDO> udfs = getPublishUserDefinedFields();
		FieldInfoDO returnFido = null;

		if (name != null && udfs != null)
		{
			Iterator iter = udfs.iterator();
			while (iter.hasNext())
			{
				FieldInfoDO fido = (FieldInfoDO) iter.next();

				// Search for the provided name, taking into account case sensitivity

				if (caseSensitive == true)
				{
					if (name.equals(fido.getName()))
					{
						returnFido = fido;
						// The first match wins if several fields share a name.
						break;
					}
				}
				else if (name.equalsIgnoreCase(fido.getName()))
				{
					returnFido = fido;
					break;
				}
			}
		}
		return returnFido;
	}

	/**
	 * Retrieves a user-defined field based on its name and type. Obtains the user-defined fields through the getPublishUserDefinedFields method.  
	 * 
	 * @param fieldName Name of the user-defined field to return.
	 * @param fieldType Data type of the user-defined field to return.
	 *         
	 * @return The user-defined field, or <code>null</code> if fieldName is <code>null</code>
	 *         or if the user-defined field was not found.
	 */
	public FieldInfoDO getUserDefinedField(String fieldName, int fieldType)
	{
		List<FieldInfoDO> udfs = getPublishUserDefinedFields();
		if ((fieldName == null) || (udfs == null))
		{
			return null;
		}

		for (Iterator<FieldInfoDO> udfIterator = udfs.iterator(); udfIterator.hasNext();)
		{
			FieldInfoDO udf = udfIterator.next();
			// The name and the data type must both match. The name comparison is case sensitive.
			if (fieldName.equals(udf.getName()) && fieldType == udf.getDataType())
			{
				return udf;
			}
		}

		return null; // was not found
	}

	/**
	 * Retrieves a user-defined field based on its tag name and type.  A user-defined field
	 * will be returned only if it is tagged, and the tag name and data type both match 
	 * the same fields of the provided arguments -tagName and dataType- respectively.
	 * Obtains the user-defined fields through the getPublishUserDefinedFields method.  
	 * 
	 * @param tagName Tag name of the user-defined field to return.
	 * @param dataType Data type of the user-defined field to return.
	 *         
	 * @return The user-defined field, or <code>null</code> if a user defined field is not found
   *   with a matching tag name and data type arguments.
	 */
	public FieldInfoDO getTaggedUserDefinedField(String tagName, int dataType)
	{
	  if (tagName == null) 
	  {
	    return null;
	  }

    List<FieldInfoDO> fields = getPublishUserDefinedFields();
    if (null == fields)
    {
      return null;
    }
    
    FieldInfoTagDO tag;
    for (FieldInfoDO udf : fields)
    {
      tag = udf.getTag();
      // Untagged fields are skipped, and the field's own name is not compared, only the tag's.
      if (tag != null && tagName.equals(tag.getName()) && dataType == tag.getDataType())
      {
        return udf;
      }
    }
    
	  return null;
	}


	/**
	 * Getter for 'folder'
	 */
	@Override
	public FolderDO getFolder()
	{
		return _folder;
	}

	/**
	 * Setter for 'folder'
	 */
	@Override
	public void setFolder(FolderDO folder)
	{
		_folder = folder;
	}

	/**
	 * Getter for 'assetLink'
	 */
	public LinkDO getAssetLink()
	{
		return _assetLink;
	}

	/**
	 * Setter for 'assetLink'
	 */
	public void setAssetLink(LinkDO assetLink)
	{
		_assetLink = assetLink;
	}
	
	public static boolean isValidSpecialChar(char ch)
	{

		// Linear scan over the three allowed punctuation characters.
		for (int i = 0; i < VALID_SPECIAL_CHARS.length; i++)
		{
			if (ch == VALID_SPECIAL_CHARS[i])
			{
				return true;
			}

		}

		return false;
	}

	/**
	 * Setter for the flag to delete Treatment for publish.
	 */
	public void setDeletedForPublish(boolean deletedForPublish)
	{
		checkFieldPublish("change publish state", deletedForPublish, _deletedForPublish);
		_deletedForPublish = deletedForPublish;
	}

	/**
	 * Getter for the flag to delete Treatment for publish.
	 */
	public boolean isDeletedForPublish()
	{
		return _deletedForPublish;
	}

	/**
	 * Setter for 'copyNumber'. Used for allowing a single campaign to have multiple contents of the same treatment. The
	 * default value is 'one'. This is part of treatment equality when ids are set.
	 */
	public void setCopyNumber(int copyNumber)
	{
		_copyNumber = copyNumber;
	}

	/**
	 * Getter for 'copyNumber'. Used for allowing a single campaign to have multiple contents of the same treatment. The
	 * default value is 'one'. This is part of treatment equality when ids are set.
	 */
	public int getCopyNumber()
	{
		return _copyNumber;
	}

	/**
	 * Getter for 'displayName'. If copyNumber > 1, returns name(copyNumber) else
	 * returns simple name.
	 */
	public String getDisplayName()
	{
		// A copy number of 1 or less shows the plain name. With name "Offer" and copy 3, this
		// returns "Offer(3)".
		if (getCopyNumber() > 1)
		{
			return getName() + "(" + getCopyNumber() + ")";
		}
		else
		{
			return getName();
		}
	}

	/**
	 * Getter for 'displayCode'. If copyNumber > 1, returns code(copyNumber) else
	 * returns simple code.
	 */
	public String getDisplayCode()
	{
		// Same rule as getDisplayName, applied to the code, for example "T1(2)".
		if (getCopyNumber() > 1)
		{
			return getCode() + "(" + getCopyNumber() + ")";
		}
		else
		{
			return getCode();
		}
	}

	/**
	 * Getter for 'trackingCode'
	 */
	public String getTrackingCode()
	{
		// This field is transient, so it is not kept through Java serialization.
		return _trackingCode;
	}

	/**
	 * Setter for 'trackingCode'
	 */
	public void setTrackingCode(String trackingCode)
	{
		this._trackingCode = trackingCode;
	}

	public String getTreatmentTrackingCodeHashValue()
	{
		return this._treatmentTrackingCodeHashValue;
	}

	public void setTreatmentTrackingCodeHashValue(String hashValue)
	{
		this._treatmentTrackingCodeHashValue = hashValue;
	}

	/**
	 * Setter for the real version of the object when it was selected for publish state. It is used along with ignore changes up
	 * to version when publishing a treatment.
	 */
	public void setRealVersionForPublish(long realVersionForPublish)
	{
		checkFieldPublish("change publish state", realVersionForPublish, _realVersionForPublish);
		_realVersionForPublish = realVersionForPublish;
	}

	/**
	 * Getter for the real version of the object when it was selected for publish state. It is used along with ignore changes up
	 * to version when publishing a treatment.
	 */
	public long getRealVersionForPublish()
	{
		return _realVersionForPublish;
	}

	/**
	 * Returns true if a User Defined Field with the given name exists on this treatment, false if it does not.
	 * 
	 * @param name The name of the User Defined Field
	 * @return True if the field exists, false if not
	 */
	public boolean isCustomDetailDefined(String name)
	{
		return getCustomDetailByName(name) != null;
	}

	/**
	 * Converts TreatmentDO to a TreatmentVO
	 * 
	 * @param rootFolderPath
	 * @return TreatmentVO
	 */
	public TreatmentVO toTreatmentVO(String rootFolderPath)
	{
		return toTreatmentVO(new TreatmentVO(), rootFolderPath);
	}

	/**
	 * Converts TreatmentDO to a TreatmentVO
	 * 
	 * @param result
	 * @param rootFolderPath
	 * @return TreatmentVO
	 */
	public TreatmentVO toTreatmentVO(TreatmentVO result, String rootFolderPath)
	{
		// Convert inherited fields
		super.updateLockableVO(result);

		result.code = getCode();
		if (getFolder() != null)
		{
			result.folder = getFolder().toFolderVO(rootFolderPath);
		}

		if (getAssetLink() != null)
		{
			result.reference = getAssetLink().toLinkVO();
		}

		if (getImage() != null)
		{
			result.image = getImage().toVO();
		}
		result.hasDynamicCustomDetails = isDynamic();
		// This always marks the VO as saved, whatever the DO's actual state.
		result.saved = true;
		if (getSurrogateKeyNbr() != null)
		{
			result.surrogateKeyNbr = getSurrogateKeyNbr().toString();
		}
		// The list is always non-null in the VO, even when the DO has no contact rules.
		result.contactRules = new ArrayList<ContactRuleVO>();
		if (getContactRules() != null)
		{
			for (ContactRuleDO contactRule : getContactRules())
			{
				result.contactRules.add(contactRule.toVO(rootFolderPath));
			}
		}
		result.realVersion = getRealVersion();
		// The VO's start and end come from the processing dates, not _startDate and _endDate; the
		// concise VO uses the latter.
		result.startDate = getProcessingStartDate();
		result.endDate = getProcessingEndDate();
		result.treatmentTrackingCodeHashValue = getTreatmentTrackingCodeHashValue();
		result.staged = isStaged();
		result.attachments= containsAttachments();
		result.eligible=isEligible();
		result.dateModified = getDateModified();
		result.whoModified = getWhoModified();
		return result;
	}
	
	/**
	 * Converts TreatmentDO to a TreatmentAssignmentVO
	 * 
	 * @param locale
	 * 
	 * @return TreatmentAssignmentVO
	 */
	public TreatmentAssignmentVO toTreatmentAssignmentVO(Locale locale)
	{
		TreatmentAssignmentVO result = new TreatmentAssignmentVO();

		result.treatmentId = getId();
		result.treatmentCopyNumber = getCopyNumber();

		if (getPromptValues() != null) 
		{
			// Prompt values are converted only when set, and the locale is used for their display.
			result.promptValues = PromptHelper.getPromptValueVOs(getPromptValues(), locale);
		}

		
		TreatmentTargetDeliveryTimeDO start = getTargetDeliveryStartTime();
		TreatmentTargetDeliveryTimeDO end = getTargetDeliveryEndTime();
		if (start != null) {
			result.targetDeliveryStartTime = start.toTreatmentTargetDeliveryTimeVO();
		}
		if (end != null) {
			result.targetDeliveryEndTime = end.toTreatmentTargetDeliveryTimeVO();
		}
		if (getScore() != null)
		{
			result.score = getScore().toTreatmentScoreVO();
		}
		
		if (getEligibility() != null)
		{
			result.eligibility = getEligibility().toTreatmentEligibilityVO();
		}
		return result;
	}
	
	/**
	 * Converts TreatmentDO to a TreatmentReferenceVO
	 * 
	 * @return TreatmentReferenceVO
	 */
	public TreatmentReferenceVO toTreatmentReferenceVO()
	{
		TreatmentReferenceVO result = new TreatmentReferenceVO();

		result.treatmentId = getId();
		result.treatmentCopyNumber = getCopyNumber();

		return result;
	}
	
	/**
	 * Converts TreatmentDO to a concise TreatmentVO
	 * 
	 * @param rootFolderPath
	 * @return TreatmentConciseVO
	 */
	public TreatmentConciseVO toTreatmentConciseVO(String rootFolderPath)
	{
		TreatmentConciseVO result = new TreatmentConciseVO();

		result.code = getCode();
		if (getFolder() != null)
		{
			result.folder = getFolder().toFolderVO(rootFolderPath);
		}

		if (getAssetLink() != null)
		{
			result.reference = getAssetLink().toLinkVO();
		}

		if (getImage() != null)
		{
			result.image = getImage().toVO();
		}
		result.id = getId();
		result.name = getName();
		result.description = getDescription();
		result.dateModified = getDateModified();
		result.whoModified = getWhoModified();
		// These are always wrapped, even when the date is null.
		result.startDate = new LocalDateTimeDTO(getStartDate());
		result.endDate = new LocalDateTimeDTO(getEndDate());

		return result;
	}

	/**
	 * Getter for 'image'
	 */
	@Override
	public ImageDO getImage()
	{
		return _image;
	}

	/**
	 * Setter for 'image'
	 */
	@Override
	public void setImage(ImageDO image)
	{
		_image = image;
	}

	/**
	 * Returns the prompt values, or null if none are set.
	 * 
	 * @return PromptValuesInterface
	 */
	public PromptValuesInterface getPromptValues()
	{
		return _promptValues;
	}

	/**
	 * Sets the prompt values.
	 * 
	 * @param promptValues
	 */
	public void setPromptValues(PromptValuesInterface promptValues)
	{
		_promptValues = promptValues;
	}

	/**
	 * Creates the "not treatment" placeholder.
	 * 
	 * @param user
	 */
	public static TreatmentDO getNotTreatment(String user)
	{
		TreatmentDO notTreatment =
			new TreatmentDO(_notTreatmentCode, 0, _notTreatmentCode, _notTreatmentDesc, false, (PromptValues) null, null, null,
				user);
		// The placeholder's surrogate key is the fixed _notTreatmentSK value.
		notTreatment.setSurrogateKeyNbr(_notTreatmentSK.longValue());
		return notTreatment;
	}

	/**
	 * Check if the given treatment is a not treatment
	 * 
	 * @param treatment
	 * 
	 * @return boolean
	 */
	public static boolean isNotTreatment(TreatmentDO treatment)
	{
		boolean notTreatment = false;
		// Recognition is by code only, so any treatment whose code equals the placeholder code
		// counts.
		if (treatment != null && _notTreatmentCode.equals(treatment.getCode()))
		{
			notTreatment = true;
		}
		return notTreatment;
	}

	/**
	 * Getter for 'startDate'
	 */
	public Date getStartDate()
	{
		return _startDate;
	}

	/**
	 * Setter for 'startDate'
	 */
	public void setStartDate(Date startDate)
	{
		_startDate = startDate;
	}

	/**
	 * Getter for 'endDate'
	 */
	public Date getEndDate()
	{
		return _endDate;
	}

	/**
	 * Setter for 'endDate'
	 */
	public void setEndDate(Date endDate)
	{
		_endDate = endDate;
	}

	/**
	 * Getter for 'targetDeliveryStartTime'
	 */
	public TreatmentTargetDeliveryTimeDO getTargetDeliveryStartTime()
	{
		return _targetDeliveryStartTime;
	}

	/**
	 * Setter for 'targetDeliveryStartTime'
	 */
	public void setTargetDeliveryStartTime(TreatmentTargetDeliveryTimeDO targetDeliveryStartTime)
	{
		_targetDeliveryStartTime = targetDeliveryStartTime;
	}

	/**
	 * Getter for 'targetDeliveryEndTime'
	 */
	public TreatmentTargetDeliveryTimeDO getTargetDeliveryEndTime()
	{
		return _targetDeliveryEndTime;
	}

	/**
	 * Setter for 'targetDeliveryEndTime'
	 */
	public void setTargetDeliveryEndTime(TreatmentTargetDeliveryTimeDO targetDeliveryEndTime)
	{
		_targetDeliveryEndTime = targetDeliveryEndTime;
	}

	public LocalDateTimeDTO getProcessingStartDate()
	{
		return _processingStartDate;
	}

	public void setProcessingStartDate(LocalDateTimeDTO date)
	{
		_processingStartDate= date;
	}
	
	public LocalDateTimeDTO getProcessingEndDate()
	{
		return _processingEndDate;
	}

	public void setProcessingEndDate(LocalDateTimeDTO date)
	{
		_processingEndDate= date;
	}
	
	/**
	 * Renames a given treatment with a new name. This method will increment the
	 * 'realVersion' of the treatment after rename and if there is SK for this
	 * treatment, then the SK will be updated to reflect the updated
	 * 'realVersion' of the 'treatment object that it refers to.
	 * @param newName
	 */
	@Override
	public void rename(String newName)
	{
		// The order matters: rename, then bump the real version, then rebuild the key, so the key
		// carries the new version.
		super.rename(newName);
		incrementRealVersion();
		try
		{
			// With no key, only the version changes.
			if (getSurrogateKeyNbr() != null)
			{
				setSurrogateKeyNbr(
						CommunicationSKHelper.replaceTreatmentSKVersion(getSurrogateKeyNbr().longValue(),
								getRealVersion()));
			}
		}
		catch (com.ralnoro.analytics.crm.error.client.ApplicationException ae)
		{
			// The helper's checked exception is rethrown unchecked and carries the version and key
			// that were rejected.
			throw new IllegalArgumentException("Invalid version or SK: " + getRealVersion() + " - "
					+ getSurrogateKeyNbr(), ae);
		}
	}

	/**
	 * Returns true if this treatment has been staged, false otherwise
	 * 
	 * @return True if the treatment was staged, false if not
	 */
	public boolean isStaged()
	{
		return _staged;
	}

	/**
	 * Sets whether or not this treatment has been staged
	 * 
	 * @param staged True if the treatment was staged, false if not
	 */
	public void setStaged(boolean staged)
	{
		_staged = staged;
	}
	
	/**
	 * Set score value
	 */
	public void setScore(TreatmentScoreDO treatmentScoreDO)
	{
		_score = treatmentScoreDO;
	}
	
	/**
	 * Get score value
	 */
	public TreatmentScoreDO getScore()
	{
		return _score;
	}
	
	/**
	 * Return true if object has a score defined
	 */
	public boolean hasScore()
	{
		// A score object whose value is null does not count as a score.
		return (_score != null && _score.getValue() != null);
	}
	
	/**
	 * Set eligibility
	 */
	public void setEligibility(TreatmentEligibilityDO eligibilityDO)
	{
		_eligibility = eligibilityDO;
	}
	
	/**
	 * Get eligibility
	 */
	public TreatmentEligibilityDO getEligibility()
	{
		return _eligibility;
	}
	
	/**
	 * Return true if object has a eligibility defined
	 */
	public boolean hasEligibility()
	{
		// Same rule as hasScore: the eligibility needs a non-null value.
		return (_eligibility != null && _eligibility.getValue() != null);
	}
	
	/** 
	 * Get the contactRules 
	 */
	public List<ContactRuleDO> getContactRules() 
	{
		return _contactRules;
	}	

	/**
	 * Set the contactRules
	 */
	public void setContactRules(List<ContactRuleDO> contactRules)
	{
		this._contactRules = contactRules;
	}

	public void setPromptValuesXMLMap(Map<String, String> promptValuesXMLMap)
	{
		_promptValuesXMLMap = promptValuesXMLMap;
	}
	
	public Map<String, String> getPromptValuesXMLMap()
	{
		return _promptValuesXMLMap;
	}
	
	/**
	 * Is the treatment eligible for execution ? 
	 * @return true if the treatment is eligible
	 */
	public boolean isEligible()
	{
		return _eligible;
	}

	/**
	 * @param eligible set to true if the treatment is eligible to execute
	 */
	public void setEligible(boolean eligible)
	{
		this._eligible = eligible;
	}
}
