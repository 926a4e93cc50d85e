/*
 * Converts between a prompt model (groups, definitions, current values) and a tree of
 * PromptsGroupVO and PromptsFieldVO objects, in both directions. getPromptsGroupVO walks a prompt
 * group and gives each definition a field with a type name, constraints, default and current
 * values, a validator and a remote query or static choice list. updatePromptValues walks an edited
 * tree back, matches fields to definitions by prompt ID and writes converted values. getFieldValue
 * and getPromptValue are the paired per-value converters, dispatching on value class and data
 * type. Three thread-local layout flags must be set before getPromptsGroupVO, which clears them on
 * return; a shared atomic counter numbers synthetic group IDs.
 */
package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.datatypes.BaseDataType;
import com.ralnoro.datatypes.BaseDateType;
import com.ralnoro.datatypes.BaseMaskedType;
import com.ralnoro.datatypes.BaseRangeDataType;
import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.datatypes.CollectionType;
import com.ralnoro.datatypes.ColorType;
import com.ralnoro.datatypes.DataSourceColumnType;
import com.ralnoro.datatypes.DataSourceType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DataTypeUtil;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.DoubleRangeType;
import com.ralnoro.datatypes.DoubleType;
import com.ralnoro.datatypes.FontType;
import com.ralnoro.datatypes.HyperlinkType;
import com.ralnoro.datatypes.InputFileType;
import com.ralnoro.datatypes.IntegerRangeType;
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.datatypes.MetadataSourceType;
import com.ralnoro.datatypes.MonthType;
import com.ralnoro.datatypes.OLAPMemberNameType;
import com.ralnoro.datatypes.ObjectType;
import com.ralnoro.datatypes.OutputFileType;
import com.ralnoro.datatypes.QuarterType;
import com.ralnoro.datatypes.SASLibraryLocationType;
import com.ralnoro.datatypes.StoredProcessType;
import com.ralnoro.datatypes.StringRangeType;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.datatypes.TimeRangeType;
import com.ralnoro.datatypes.TimeStampRangeType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.datatypes.WeekType;
import com.ralnoro.datatypes.WeekdayType;
import com.ralnoro.datatypes.YearType;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.models.BaseFontInfo;
import com.ralnoro.models.FileLocation;
import com.ralnoro.models.FileLocationInterface;
import com.ralnoro.models.FontInfoInterface;
import com.ralnoro.models.Hyperlink;
import com.ralnoro.models.HyperlinkInterface;
import com.ralnoro.models.OLAPMemberName;
import com.ralnoro.models.OLAPMemberNameInterface;
import com.ralnoro.models.SASLibraryLocation;
import com.ralnoro.models.SASLibraryLocationInterface;
import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.models.datasources.DataSourceColumnInterface;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.models.metadataSource.MetadataSource;
import com.ralnoro.models.metadataSource.MetadataSourceImpl;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.IdentifiablePromptInterface;
import com.ralnoro.prompts.LabelPlacement;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.DataSourceColumnDefinition;
import com.ralnoro.prompts.definitions.DateDefinitionInterface;
import com.ralnoro.prompts.definitions.DateRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.DoubleDefinitionInterface;
import com.ralnoro.prompts.definitions.DoubleRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.FontDefinitionInterface;
import com.ralnoro.prompts.definitions.HintableDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.SelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.StringRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.prompts.uiconfig.ButtonUIConfiguration;
import com.ralnoro.prompts.uiconfig.CheckBoxUIConfiguration;
import com.ralnoro.prompts.uiconfig.CollapsibleGroupUIConfiguration;
import com.ralnoro.prompts.uiconfig.ComboBoxUIConfiguration;
import com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration;
import com.ralnoro.prompts.uiconfig.RadioBoxUIConfiguration;
import com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration;
import com.ralnoro.prompts.uiconfig.TreeUIConfiguration;
import com.ralnoro.prompts.util.iquery.DataSourceUtil;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.DataSourceColumnWithFormat;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.QueryItem;
import com.ralnoro.storage.vr.dto.QueryItemSearchCriteria;
import com.ralnoro.storage.vr.dto.QueryProperty;
import com.ralnoro.storage.vr.dto.Search;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.text.NLFormats;
import com.ralnoro.text.NLInformats;
import com.ralnoro.uiconfig.UIConfigurationInterface;
import com.ralnoro.util.CalendarUtil;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.SupportedSpecialValuesInterface;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.anno.NotNull;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.impl.PersistenceFactory;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used for converting Gallery prompts values to Custom Details objects.
 */
public class PromptsConverter {
	private static final Logger logger = Logger.getLogger(PromptsConverter.class);

	/**
	 * Maps the numeric data source type codes to the names used in view values. getFieldValue
	 * looks names up by code and falls back to "Any" for unknown codes. getDataSourceTypeKey
	 * searches this map by name in the other direction and throws for a name with no entry; for
	 * example "OlapCube" gives 2L. Because both directions use this one map, a name added here
	 * becomes valid for both reading and writing.
	 */
	public static Map<Long, String> dataSourceMap = new HashMap<>();
	static {
		dataSourceMap.put(1L, "RelationalTable");
		dataSourceMap.put(2L, "OlapCube");
		dataSourceMap.put(4L, "RelationalInfomap");
		dataSourceMap.put(8L, "OlapInfomap");
		dataSourceMap.put(16L, "MiningResult");
		dataSourceMap.put(32L, "ExternalTable");
		dataSourceMap.put(-1L, "Any");
	}

	/**
	 * The same two-way code-to-name table for data source column types, used by the same methods.
	 * getRemoteDataProvider also looks up a column definition's allowed column type code here, so
	 * a code with no entry, such as 3L, is shown as "Any".
	 */
	static Map<Long, String> dataSourceColumnMap = new HashMap<>();
	static {
		dataSourceColumnMap.put(1L, "Text");
		dataSourceColumnMap.put(2L, "Numeric");
		dataSourceColumnMap.put(4L, "Date");
		dataSourceColumnMap.put(8L, "Time");
		dataSourceColumnMap.put(16L, "DateTime");
		dataSourceColumnMap.put(-1L, "Any");
	}
	
	/**
	 * Translates the selection type code of a selectable definition into the name stored in
	 * SelectableConstraintsVO.selectionType; a code other than 300, 301 or 302 yields null there.
	 */
	private static Map<Integer, String> selectionTypeMap = new HashMap<>();
	static {
		selectionTypeMap.put(300, "Single");
		selectionTypeMap.put(301, "Multiple");
		selectionTypeMap.put(302, "Ordered");
	}
	
	/**
	 * Label placements with no entry here are shown as "auto" by the builder; a null placement
	 * leaves labelAlignment unset instead.
	 */
	private static Map<LabelPlacement, String> labelAlignmentMap = new HashMap<>();
	static {
		labelAlignmentMap.put(LabelPlacement.LEFT, "left");
		labelAlignmentMap.put(LabelPlacement.ABOVE, "top");
	}
	
	/**
	 * Keyed by the "textInputWidth" user-info value of a definition. getConstraints stores the
	 * mapped width, so "long" becomes "wide", while an unrecognised or absent setting gives a null
	 * width.
	 */
	public static Map<String, String> inputWidthMap = new HashMap<>();
	static {
		inputWidthMap.put("short", "narrow");
		inputWidthMap.put("medium", "medium");
		inputWidthMap.put("long", "wide");
	}
	
	/**
	 * SimpleDateFormat patterns for each date granularity, used both to format view values and to
	 * parse them back. WEEKDAY has no entry, so it falls back to the timestamp pattern in both
	 * getFormatedDate and getDatePeriod. The WEEK and QUARTER patterns are rewritten before
	 * formatting, and quarter and week text is parsed by other routines rather than with these
	 * patterns.
	 */
	private static Map<DateTypes, String> dateFormatMap = new HashMap<>();
	static {
		dateFormatMap.put(DateTypes.TIMESTAMP, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		dateFormatMap.put(DateTypes.TIME, "HH:mm:ss");
		dateFormatMap.put(DateTypes.DATE, "yyyy-MM-dd");
		dateFormatMap.put(DateTypes.WEEK, "'W'w yyyy");
		dateFormatMap.put(DateTypes.MONTH, "'M'MM yyyy");
		dateFormatMap.put(DateTypes.QUARTER, "QQ yyyy");
		dateFormatMap.put(DateTypes.YEAR, "yyyy");
	}
	
	/**
	 * Per-thread layout flags read by the private builder. The setters either store TRUE or remove
	 * the entry, so a read returns TRUE or null. Readers compare String.valueOf of the flag with
	 * "true", or use Boolean.valueOf on it, so an unset flag counts as false. Keeping the flags
	 * thread-local lets concurrent requests choose different layouts.
	 */
	private static final ThreadLocal<Boolean> normalModeView = new ThreadLocal<Boolean>();
	private static final ThreadLocal<Boolean> listModeView = new ThreadLocal<Boolean>();
	private static final ThreadLocal<Boolean> campTreatmentView = new ThreadLocal<Boolean>();
	
	/**
	 * Shared by every thread and every call. Each synthetic group (GroupId_ or TransientGroupId_)
	 * takes the next number, so IDs stay distinct even across concurrent conversions.
	 */
	private static AtomicLong seqNum = new AtomicLong();

    /**
     * Public entry point that builds the view tree for the current request. It resolves the locale
     * from LocaleHolder, or the JVM default if none is held, then delegates to the private
     * recursive builder. Any failure other than a CIException is logged and wrapped in a
     * CIException with a localized message. A null prompt-values object or a missing prompt group
     * yields an empty editable group rather than null.
     */
    public static PromptsGroupVO getPromptsGroupVO(PromptValuesInterface pvi) {
    	PromptsGroupVO group = new PromptsGroupVO();
        group.editable = true;

        // The flags are cleared on these early returns as well as in the finally block. Without
        // this, a layout flag set by the caller could survive into a later request handled by the
        // same thread.
        if (pvi == null) {
        	setNormalModeView(Boolean.FALSE);
    		setListModeView(Boolean.FALSE);
    		setCampTreatmentView(Boolean.FALSE);
    		
        	return group;
        }

        PromptGroupInterface pgi = pvi.getPromptGroup();
		if (pgi == null) {
			setNormalModeView(Boolean.FALSE);
    		setListModeView(Boolean.FALSE);
    		setCampTreatmentView(Boolean.FALSE);
    		
			return group;
		}
		Locale locale = LocaleHolder.get();
		if (locale == null) {
			locale = Locale.getDefault();
		}

        // The stopwatch is started, stopped and logged only when trace logging is on. Both checks
        // must stay paired, because the commons-lang StopWatch throws when stopped without having
        // been started.
        StopWatch watch = new StopWatch();
        if (logger.isTraceEnabled()) {
        	watch.start();
        }
        try {
        	
			Map<?, ?> values = pvi.getPromptValues();
			// group is overwritten only on success. If the builder throws, the trace message in
			// the finally block still names the empty placeholder created above.
			group = getPromptsGroupVO(pgi, pvi, values, locale);
			
		} catch (Exception e) {
			logger.error("Error converting prompts fo fields", e);
			// A CIException is rethrown unchanged so that its own message reaches the caller; only
			// other exceptions get the generic conversion message.
			if (e instanceof CIException) {
				throw (CIException) e;
			}
			throw new CIException(Messages.getMessage("CustomDetails.failedConvertingPromptsToFields.txt"), e);
			
		} finally {
			setNormalModeView(Boolean.FALSE);
    		setListModeView(Boolean.FALSE);
    		setCampTreatmentView(Boolean.FALSE);
    		
    		if (logger.isTraceEnabled()) {
	            watch.stop();
	            String groupName = group == null ? "" : group.name;
	            logger.trace("Time taken to convert prompts values to group VO (" + groupName + "): " + watch);
	        }
		}

        return group;
    }

    /**
     * Writes an edited view tree back into the prompt-values object in two timed phases. First,
     * every field is converted and matched to its definition; then values are cleared or set on
     * pvi. It returns a map from prompt ID to "updated" or "new", or an empty map when either
     * argument is null. Failures in either phase are wrapped as in getPromptsGroupVO, each phase
     * with its own message.
     */
    public static Map<String, String> updatePromptValues(PromptValuesInterface pvi, PromptsGroupVO group) {
    	
        if (pvi == null || group == null) {
        	return new HashMap<String, String>();
        }

        StopWatch watch = new StopWatch();
        if (logger.isTraceEnabled()) {
        	watch.start();
        }
        
        // Values coming from the view are converted and stored with Locale.US, independent of the
        // request locale that was used when the tree was built.
        Locale l = Locale.US;

        Map<String, String> updStatus = null;
        Map<Object, Object> updatedValues = new HashMap<>();
        List<PromptDefinitionInterface> removedValueDefs = new ArrayList<>();
        
		try {
			// A snapshot of the current values. It is used both to find the definition object for
			// a field and to tell whether a converted value differs from what is stored.
			Map<Object, Object> values = CollectionUtil.nonNullHashMap(pvi.getPromptValues());
			
			List<PromptDefinitionInterface> defs = null;
			PromptGroupInterface pgi = pvi.getPromptGroup();
			if (pgi != null) {
				// The full definition list is fetched so that a field whose prompt has no current
				// value can still be matched in the fallback search of the recursive method. With
				// no prompt group, that fallback list is empty.
				defs = pgi.getPromptDefinitions(true);
			} 
			defs = CollectionUtil.nonNullList(defs);
			
			updStatus = updatePromptValues(defs, values, group, updatedValues, removedValueDefs, l);
			
		} catch (Exception e) {
			logger.error("Error converting fields to prompts", e);
			if (e instanceof CIException) {
				throw (CIException) e;
			}
			throw new CIException(Messages.getMessage("CustomDetails.failedConvertingFieldsToPrompts.txt"), e);
			
		} finally {
			if (logger.isTraceEnabled()) {
				watch.stop();
				logger.trace("Time taken to convert prompts group VO to values (" + group.name + "): " + watch);
			}
		}

		// Resetting and restarting the stopwatch makes the second trace message time only the
		// write phase.
		if (logger.isTraceEnabled()) {
			watch.reset();
			watch.start();
		}

		try {
			
			// remove prompts that have no value set
			for (PromptDefinitionInterface remValDef : removedValueDefs) {
				// Fixed definitions are never cleared here, matching the recursive pass, which
				// never writes values for fixed definitions either.
				if (!remValDef.isFixed()) {
					pvi.clearPromptValue(remValDef);
				}
			}
			// update values that have changed and new values
			pvi.setPromptValues(updatedValues, l);
			
		} catch (Exception e) {
			logger.error("Error updating prompt values", e);
			if (e instanceof CIException) {
				throw (CIException) e;
			}
			throw new CIException(Messages.getMessage("CustomDetails.failedUpdatingPromptValues.txt"), e);
			
		} finally {
			if (logger.isTraceEnabled()) {
				watch.stop();
				logger.trace("Time taken to update prompts values (" + group.name + "): " + watch);
			}
		}
        
		return updStatus;
    }
    
    /**
     * Recursive worker for one group of the view tree. For each field with a prompt ID, it first
     * looks for a non-fixed definition with that ID among the current value keys. It converts
     * field.value with that definition's data type through getPromptValue and records the result
     * in updVals. Only if no such key exists does it search the full definition list and mark the
     * prompt "new". Child groups are visited after the group's own fields and share updVals, and
     * their statuses are merged into the returned map.
     */
    private static Map<String, String> updatePromptValues(List<PromptDefinitionInterface> defs, Map<Object, Object> values, PromptsGroupVO group, Map<Object, Object> updVals, List<PromptDefinitionInterface> remDefs, Locale l) {

		if (group == null) {
			return null;
		}
		// A null accumulator is replaced by a local map. In that case the converted values are
		// lost, and only the status map reaches the caller.
		if (updVals == null) {
			updVals = new HashMap<>();
		}
		if (remDefs == null) {
			remDefs = new ArrayList<>();
		}
		Map<String, String> updStatus = new HashMap<>();

		List<PromptsGroupVO> groups = new ArrayList<>();
		if (CollectionUtil.hasEntries(group.fields)) {
			for (GroupFieldBaseVO groupField : group.fields) {
				if (groupField == null) {
					continue;
				}

				PromptsFieldVO field = null;
				// Fields may hold nested groups, because in list or normal mode the builder
				// inlines transparent subgroups as fields. These are collected here and recursed
				// into after the plain fields.
				if (groupField instanceof PromptsFieldVO) {
					field = (PromptsFieldVO) groupField;
				} else if (groupField instanceof PromptsGroupVO) {
					groups.add((PromptsGroupVO) groupField);
					continue;
				}

				if (field == null || StringUtil.isEmpty(field.promptId)) {
					continue;
				}
				boolean updated = false;
				// A linear scan of the value map for each field, so the cost grows with the number
				// of fields times the number of stored values.
				for (Map.Entry<?, ?> entry : values.entrySet()) {
					// Keys that are null, not definitions, or fixed are skipped. A field bound to
					// a fixed prompt therefore never matches here; since it is also skipped in the
					// fallback, it ends in the warning below.
					if (entry.getKey() == null || !(entry.getKey() instanceof PromptDefinitionInterface) || ((PromptDefinitionInterface) entry.getKey()).isFixed()) {
						continue;
					}

					if (StringUtil.equals(field.promptId, ((PromptDefinitionInterface) entry.getKey()).getPromptID())) {
						DataTypeInterface dti = ((PromptDefinitionInterface) entry.getKey()).getPromptDataType();
						Object value = getPromptValue(dti, field.value, l);
						updVals.put(entry.getKey(), value);
						// The status compares the converted value with the stored one. For
						// example, a field value "5" on an IntegerType prompt converts to Integer
						// 5; if 5 is already stored, no "updated" entry is made, although the
						// value is still written.
						if ( !Objects.equals(value, entry.getValue())) {
							updStatus.put(((PromptDefinitionInterface) entry.getKey()).getPromptID(), "updated");
						}
						updated = true;
						break;
					}
				}
				// No stored value carried this prompt ID, so the definition list is searched
				// instead. A match here is reported as "new" without any comparison.
				if ( !updated) { // new prompt added
					for (PromptDefinitionInterface def : defs) {
						if (def == null || def.isFixed()) {
							continue;
						}
						if (StringUtil.equals(field.promptId, def.getPromptID())) {
							DataTypeInterface dti = def.getPromptDataType();
							Object value = getPromptValue(dti, field.value, l);
							updVals.put(def, value);
							updStatus.put(def.getPromptID(), "new");
							updated = true;
							break;
						}
					}
				}

				if ( !updated) {
					logger.warn("Could not find prompt definition for field value: " + field.promptId + " - " + field.name + " - " + field.label);
				}
			}
		}
		
		// Groups from group.groups are appended after those found among the fields. Statuses are
		// merged with putAll in this order, so a later group's entry wins for a repeated prompt
		// ID.
		if (CollectionUtil.hasEntries(group.groups)) {
			groups.addAll(group.groups);
		}
		for (PromptsGroupVO chGroup : groups) {
			Map<String, String> updChStatus = updatePromptValues(defs, values, chGroup, updVals, remDefs, l);
			if (CollectionUtil.hasEntries(updChStatus)) {
				updStatus.putAll(updChStatus);
			}
		}
		
		return updStatus;
	}

	/**
	 * Converts one value from the view back into the form a prompt stores, guided by the
	 * definition's data type. A null type, a null value, or a value whose string form is empty
	 * gives null. The checks run in a fixed order: range VOs under range types, collections, the
	 * specific view value classes, missing and special values, dates or date-typed prompts, boxed
	 * primitives, then type-driven conversion of anything else. If nothing produced a value and
	 * the input was a String, the String itself is returned.
	 */
	public static Object getPromptValue(DataTypeInterface dti, Object newValue, Locale l) {
		if (dti == null || newValue == null || StringUtil.isEmpty(newValue.toString())) {
			return null;
		}
		// Date strings from the view are parsed in GMT in this direction, matching the GMT zone
		// the builder uses when formatting them.
		TimeZone tz = TimeZone.getTimeZone("GMT");
		Object updValue = null;
		// Both conditions are required: a range type with a non-range VO, or a RangeFieldValueVO
		// with a scalar type, falls through to the later branches. Each end is converted
		// recursively with the scalar element type, and an empty end becomes null. For example, an
		// IntegerRangeType with min "1" and max "" gives {1, null}.
		if (dti instanceof BaseRangeDataType && newValue instanceof RangeFieldValueVO) {
			if (dti instanceof TimeRangeType) {
				DatePeriod[] objValArr = new DatePeriod[2];
				objValArr[0] = (DatePeriod) getPromptValue(TimeType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).min, l);
				objValArr[1] = (DatePeriod) getPromptValue(TimeType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).max, l);
				updValue = objValArr;
			} else if (dti instanceof TimeStampRangeType) {
				DatePeriod[] objValArr = new DatePeriod[2];
				objValArr[0] = (DatePeriod) getPromptValue(TimeStampType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).min, l);
				objValArr[1] = (DatePeriod) getPromptValue(TimeStampType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).max, l);
				updValue = objValArr;
			} else if (dti instanceof DateRangeType) {
				DatePeriod[] objValArr = new DatePeriod[2];
				// The element type follows the range's granularity. For example,
				// DateRangeType.DEFAULT_INSTANCE_MONTH gives MonthType, so both ends are parsed as
				// months.
				DataTypeInterface dateType = getDateRangePromptDataType(dti);
				objValArr[0] = (DatePeriod) getPromptValue(dateType, ((RangeFieldValueVO) newValue).min, l);
				objValArr[1] = (DatePeriod) getPromptValue(dateType, ((RangeFieldValueVO) newValue).max, l);
				updValue = objValArr;
			} else if (dti instanceof DoubleRangeType) {
				Double[] objValArr = new Double[2];
				Object val = getPromptValue(DoubleType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).min, l);
				if (val != null) {
					// val is normally already a Double. If the text could not be parsed, the
					// recursive call returns the original string, and Double.valueOf then throws
					// NumberFormatException, which the public caller wraps in a CIException.
					objValArr[0] = Double.valueOf(val.toString());
				}
				val = getPromptValue(DoubleType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).max, l);
				if (val != null) {
					objValArr[1] = Double.valueOf(val.toString());
				}
				updValue = objValArr;
			} else if (dti instanceof IntegerRangeType) {
				Integer[] objValArr = new Integer[2];
				Object val = getPromptValue(IntegerType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).min, l);
				if (val != null) {
					objValArr[0] = Integer.valueOf(val.toString());
				}
				val = getPromptValue(IntegerType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).max, l);
				if (val != null) {
					objValArr[1] = Integer.valueOf(val.toString());
				}
				updValue = objValArr;
			} else if (dti instanceof StringRangeType) {
				String[] objValArr = new String[2];
				Object val = getPromptValue(StringType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).min, l);
				if (val != null) {
					objValArr[0] = val.toString();
				}
				val = getPromptValue(StringType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).max, l);
				if (val != null) {
					objValArr[1] = val.toString();
				}
				updValue = objValArr;
			} else {
				// Range types not listed above keep both ends as converted strings in a plain
				// Object array.
				Object[] objValArr = new Object[2];
				objValArr[0] = getPromptValue(StringType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).min, l); // fallback
				objValArr[1] = getPromptValue(StringType.DEFAULT_INSTANCE, ((RangeFieldValueVO) newValue).max, l);
				updValue = objValArr;
			}
		} else if (newValue instanceof Collection) {
			@SuppressWarnings("unchecked")
			Collection<Object> newObjColl = (Collection<Object>) newValue;
			List<Object> listVal = new LinkedList<>();
			DataTypeInterface dataType = dti;
			if (dti instanceof CollectionType) {
				dataType = ((CollectionType) dti).getTypeOfData();
			}
			for (Object obj : newObjColl) {
				listVal.add(getPromptValue(dataType, obj, l));
			}
			updValue = listVal;
		} else if (newValue instanceof AnnotatedFieldValueVO) {
			Object anNewVal = getPromptValue(dti, ((AnnotatedFieldValueVO) newValue).value, l);
			
			SimpleAnnotatedValue sav = new SimpleAnnotatedValue(anNewVal, l);
			String label = ((AnnotatedFieldValueVO) newValue).label;
			if (label != null) {
				sav.setAnnotationValue("_SAS_FORMATTED_VALUE", label, l);
			}
			if (((AnnotatedFieldValueVO) newValue).annotations != null) {
				for (Map.Entry<String, String> entry : ((AnnotatedFieldValueVO) newValue).annotations.entrySet()) {
					if (StringUtil.isEmpty(entry.getKey()) || "_SAS_FORMATTED_VALUE".equals(entry.getKey())) {
						continue;
					}
					sav.setAnnotationValue(entry.getKey(), entry.getValue(), l);
				}
			}
			updValue = sav;
		} else if (newValue instanceof LinkFieldValueVO) {
			updValue = new Hyperlink(((LinkFieldValueVO) newValue).location, ((LinkFieldValueVO) newValue).label, l);
		} else if (newValue instanceof ColorFieldValueVO) {
			// Missing color components default to 0. java.awt.Color rejects components outside 0
			// to 255 with IllegalArgumentException.
			int red = getZeroOrInt(((ColorFieldValueVO) newValue).red);
			int green = getZeroOrInt(((ColorFieldValueVO) newValue).green);
			int blue = getZeroOrInt(((ColorFieldValueVO) newValue).blue);
			updValue = new Color(red, green, blue);
		} else if (newValue instanceof FontFieldValueVO) {
			String family = ((FontFieldValueVO) newValue).family;
			int size = getZeroOrInt(((FontFieldValueVO) newValue).size);
			// Going through String.valueOf makes a null flag read as "null" and therefore false.
			// For example, bold null with italic true gives a non-bold italic font.
			boolean bold = Boolean.valueOf(String.valueOf(((FontFieldValueVO) newValue).bold));
			boolean italic = Boolean.valueOf(String.valueOf(((FontFieldValueVO) newValue).italic));
			boolean underline = Boolean.valueOf(String.valueOf(((FontFieldValueVO) newValue).underline));
			updValue = new BaseFontInfo(family, size, bold, italic, underline, l);
		} else if (newValue instanceof MetadataSourceFieldValueVO) {
			MetadataSourceImpl msi = new MetadataSourceImpl(((MetadataSourceFieldValueVO) newValue).url);
			msi.setMetadataType(((MetadataSourceFieldValueVO) newValue).type);
			updValue = msi;
		} else if (newValue instanceof DataSourceFieldValueVO) {
			// The type name is turned back into its code by reverse lookup. An unknown name throws
			// IllegalArgumentException rather than producing a null type.
			Long dsType = getDataSourceTypeKey(((DataSourceFieldValueVO) newValue).type, dataSourceMap);
			updValue = new BaseDataSource(dsType, ((DataSourceFieldValueVO) newValue).location);
		} else if (newValue instanceof DataSourceColumnFieldValueVO) {
			Long dsColType = getDataSourceTypeKey(((DataSourceColumnFieldValueVO) newValue).type, dataSourceColumnMap);
			// A format on the view value selects DataSourceColumnWithFormat. The setters below
			// cast to BaseDataSourceColumn, so that class must be one. A nested data source, when
			// present, is rebuilt with the same name-to-code lookup.
			Object o = new BaseDataSourceColumn();
			if (((DataSourceColumnFieldValueVO) newValue).format != null) {
				o = new DataSourceColumnWithFormat();
				((DataSourceColumnWithFormat) o).setFormat(((DataSourceColumnFieldValueVO) newValue).format);
			}
			((BaseDataSourceColumn) o).setColumnLabel(((DataSourceColumnFieldValueVO) newValue).label);
			((BaseDataSourceColumn) o).setColumnName(((DataSourceColumnFieldValueVO) newValue).name);
			((BaseDataSourceColumn) o).setColumnType(dsColType);
			if (((DataSourceColumnFieldValueVO) newValue).dataSource != null) {
				Long dsType = getDataSourceTypeKey(((DataSourceColumnFieldValueVO) newValue).dataSource.type, dataSourceMap);
				BaseDataSource ds = new BaseDataSource(dsType, ((DataSourceColumnFieldValueVO) newValue).dataSource.location);
				((BaseDataSourceColumn) o).setDataSource(ds);
			}
			updValue = o;
		} else if (newValue instanceof FileFieldValueVO) {
			String serverName = ((FileFieldValueVO) newValue).serverName;
			String path = ((FileFieldValueVO) newValue).path;
			// A null directory flag reads as false, as with the font flags above.
			boolean directory = Boolean.valueOf(String.valueOf(((FileFieldValueVO) newValue).directory));
			updValue = new FileLocation(serverName, path, directory);
		} else if (newValue instanceof LibraryFieldValueVO) {
			updValue = new SASLibraryLocation(((LibraryFieldValueVO) newValue).location, ((LibraryFieldValueVO) newValue).libRef);
		} else if (newValue instanceof OlapMemberFieldValueVO) {
			OLAPMemberName omn = new OLAPMemberName();
			omn.setUniqueName(((OlapMemberFieldValueVO) newValue).name);
			omn.setLabel(((OlapMemberFieldValueVO) newValue).label, l);
			if (((OlapMemberFieldValueVO) newValue).dataSource != null) {
				Long dsType = getDataSourceTypeKey(((OlapMemberFieldValueVO) newValue).dataSource.type, dataSourceMap);
				BaseDataSource ds = new BaseDataSource(dsType, ((OlapMemberFieldValueVO) newValue).dataSource.location);
				omn.setDataSource(ds);
			}
			updValue = omn;
		} else if (newValue instanceof ValueItemFieldValueVO) {
			// A relative date code takes precedence over the value and is parsed into a
			// DatePeriod; a code that does not parse becomes a CIException quoting the code.
			// Otherwise the value is converted and wrapped with a "useValueItem" annotation of
			// "true". getFieldValue later reads that annotation to rebuild a
			// ValueItemFieldValueVO, so the value-item form survives a round trip.
			String code = ((ValueItemFieldValueVO) newValue).relativeDateCode;
			if ( !StringUtil.isEmpty(code)) {
				try {
					updValue = DatePeriod.parseDatePeriod(code, l);
				} catch (Exception e) {
					Object[] codeArr = new String[] {code};
					throw new CIException(Messages.getMessage("CustomDetails.invalidRelativeDateValue.fmt.txt", codeArr), e);
				}
			
			} else {
				Object viNewVal = getPromptValue(dti, ((ValueItemFieldValueVO) newValue).value, l);
				// An inner value that converts to null leaves the result null. Because the input
				// is not a String, the final String fallback does not apply either.
				if (viNewVal != null) {
					SimpleAnnotatedValue sav = new SimpleAnnotatedValue(viNewVal, l);
					String label = ((ValueItemFieldValueVO) newValue).label;
					if (label != null) {
						sav.setAnnotationValue("_SAS_FORMATTED_VALUE", label, l);
					}
					sav.setAnnotationValue("useValueItem", Boolean.TRUE.toString(), l);
					updValue = sav;
				}
			}
		} else if (newValue instanceof MissingValueFieldValueVO) {
			// Missing and special values are looked up by the name that getMissingValueVO and
			// getSpecialValueVO put into the view.
			updValue = MissingValues.get(((MissingValueFieldValueVO) newValue).name);
		} else if (newValue instanceof SpecialFieldValueVO) {
			updValue = SpecialValues.valueOf(((SpecialFieldValueVO) newValue).name);
		} else if (newValue instanceof Date || getDatePeriodType(dti) != null) {
			DateTypes dateType = getDatePeriodType(dti);
			updValue = getDatePeriod(newValue, dateType, tz, l);
		} else if (isValuePrimitiveValue(newValue)) {
			updValue = newValue;
		} else {
			// Remaining values, mostly strings, are converted by the prompt type. If that yields
			// null for a String input, the String is restored just below.
			updValue = getValueSpecificType(newValue, dti, tz, l);
		}

		if (updValue == null && newValue instanceof String) {
			updValue = newValue;
		}
		return updValue;
	}

	/**
	 * Builds the view group for one prompt group and recurses into its subgroups. The group takes
	 * its ID from the prompt when it has one, and a synthetic one otherwise. Its appearance
	 * follows the group's UI configuration and the layout flags. Definitions and subgroups are
	 * then visited in their defined order; each definition becomes a PromptsFieldVO, and pending
	 * fields are wrapped in transient groups where needed so field and group order is kept.
	 * Returns null only for a null prompt group.
	 */
	private static PromptsGroupVO getPromptsGroupVO(PromptGroupInterface pgi, PromptValuesInterface pvi, Map<?, ?> values, @NotNull Locale l) throws Exception {
		if (pgi == null) {
			return null;
		}

		PromptsGroupVO group = new PromptsGroupVO();
		group.editable = true;
		
		if (pgi instanceof IdentifiablePromptInterface) {
			group.promptId = ((IdentifiablePromptInterface) pgi).getPromptID();
			group.name = group.promptId;
		} else {
			// Groups without their own prompt ID get numbered IDs and names. The counter is
			// shared, so two conversions never produce the same pair.
			long id = seqNum.incrementAndGet();
			group.promptId = "GroupId_" + id;
			group.name = "GroupName_" + id;
		}
		group.label = pgi.getPromptGroupLabel(l);
		
		group.description = pgi.getPromptGroupDescription(l);
		group.visible = !pgi.isPromptGroupHidden();
		if (pgi instanceof PromptGroup) {
			// The enabled and transparent flags are copied only from PromptGroup instances; other
			// implementations keep the view object's defaults.
			group.enabled = !((PromptGroup) pgi).isPromptGroupDisabled();
			group.transparent = ((PromptGroup) pgi).isTransparent();
		}

		// The flags are read per group, so within one call they apply the same way at every level
		// of the recursion.
		Boolean useList = listModeView.get();
        final Boolean campTrView = campTreatmentView.get();
		
		if (pgi instanceof PromptGroupV2Interface) {
			UIConfigurationInterface uiConfig = ((PromptGroupV2Interface) pgi).getUIConfiguration();
			// collapsed is the inverse of isOpened, so an opened collapsible group is sent as not
			// collapsed.
			if (uiConfig instanceof CollapsibleGroupUIConfiguration) {
				group.appearance = "collapsible";
				group.collapsed = !((CollapsibleGroupUIConfiguration) uiConfig).isOpened();
			} else if (uiConfig instanceof TitledGroupUIConfiguration) {
				group.appearance = "labeled";
			} else {
				// Without a collapsible or titled configuration, two kinds of group show their
				// description in place of the label when they have one: modal groups, and
				// transparent groups in list mode. All other groups are unlabeled.
				boolean useDescNoLabel = false;
				if (pgi instanceof ModalGroupInterface) {
					useDescNoLabel = true;
				} else if (String.valueOf(useList).equals(Boolean.TRUE.toString()) && ((PromptGroupV2Interface) pgi).isTransparent()) {
					useDescNoLabel = true;
					if (pgi instanceof ModalChoiceGroupInterface) {
						// A modal choice group shown this way keeps its label in
						// selectionGroupLabel, because the label itself is cleared below when a
						// description exists.
						group.selectionGroupLabel = group.label;
					}
				}
				// For example, a modal group with description "Choose one" becomes "labeled" with
				// a null label. The same group with an empty description becomes "unlabeled" and
				// keeps its label.
				if (useDescNoLabel && !StringUtil.isEmpty(group.description)) {
					group.appearance = "labeled";
					group.label = null;
				} else {
					group.appearance = "unlabeled";
				}
			}
		}
		TimeZone tz = TimeZone.getTimeZone("GMT");

		String choicePromptName = null;
		// The choice prompt's name becomes the parent of the visibility dependency given to each
		// modal choice subgroup further down.
		if (pgi instanceof ModalGroupInterface && ((ModalGroupInterface) pgi).getChoiceDefinition() != null) {
			choicePromptName = ((ModalGroupInterface) pgi).getChoiceDefinition().getPromptName();
		}
		List<?> defAndGroups = pgi.getPromptDefinitionsAndSubgroups();
		// A group with no definition list is returned with its fields and groups left unset rather
		// than empty.
		if (defAndGroups == null) {
			return group;
		}

		if (values == null) {
			values = new HashMap<>();
		}
		// fields collects fields in definition order, plus inlined transparent groups in normal or
		// list mode. groups collects subgroups and the transient groups that wrap runs of fields.
		List<GroupFieldBaseVO> fields = new LinkedList<>();
		List<PromptsGroupVO> groups = new LinkedList<>();
        
		for (Object defOrGroup : defAndGroups) {
			if (defOrGroup instanceof PromptDefinitionInterface) {
				PromptDefinitionInterface def = (PromptDefinitionInterface) defOrGroup;
				PromptsFieldVO field = new PromptsFieldVO();
				field.promptId = def.getPromptID();
				field.name = def.getPromptName();
				field.label = def.getPromptLabel(l);
				// Modal group definitions get no tooltip; their description is left out of the
				// field.
				if ( !(def instanceof ModalGroupDefinition)) {
					field.tooltip = def.getPromptDescription(l);
				}
				if (def instanceof HintableDefinitionInterface) {
					field.description = ((HintableDefinitionInterface) def).getHint(l);
				}
                if (def instanceof PromptDefinitionV2Interface) {
                	field.placeholder = ((PromptDefinitionV2Interface) def).getInlineHint(l);
                }
				field.visible = ! def.isHidden();
				UserInfoInterface userInfo = def.getUserInfo();
				String dynamicField = null;
				String readOnly = null;
				// For non-modal definitions with user info, the dynamicField and readOnlyLabelType
				// entries are read only when the treatment-view flag is set. An empty dynamicField
				// becomes "false", so in that mode editability comes from it rather than from
				// isFixed.
				if ( !(def instanceof ModalGroupDefinition) && userInfo != null && Boolean.valueOf(String.valueOf(campTrView))) {
					dynamicField = userInfo.get("dynamicField");
					if (StringUtil.isEmpty(dynamicField)) {
						dynamicField = Boolean.FALSE.toString();
					}
					readOnly = userInfo.get("readOnlyLabelType");
				}
				// For example, with the treatment view off a fixed definition is not editable.
				// With the view on and dynamicField "true", the same definition is editable.
				field.editable = StringUtil.isEmpty(dynamicField) ? !def.isFixed() : Boolean.valueOf(dynamicField).booleanValue();
				
				DataTypeInterface dti = def.getPromptDataType();
				field.type = getFieldType(dti);
				
				// read-only text is shown as descriptive text
				if ( !Boolean.valueOf(String.valueOf(useList)) && StringUtil.equalsIgnoreCase(field.type, "Text") &&
						(StringUtil.isEmpty(dynamicField) && !field.editable || Boolean.valueOf(readOnly))) {
					
					// Outside list mode, a Text field becomes descriptive text in two cases: when
					// no dynamicField was read and the prompt is fixed, or when readOnlyLabelType
					// reads as true. Once the treatment view supplies a dynamicField, only
					// readOnlyLabelType decides.
					field.type = "DescriptiveText";
				}

				field.constraints = getConstraints(def, dti, l, tz);
				if (def instanceof PromptDefinition) {
					LabelPlacement lp = ((PromptDefinition) def).getLabelPlacement();
					if (lp != null) {
						// Only PromptDefinition instances are asked for a placement; placements
						// without a mapping show as "auto".
						field.labelAlignment = labelAlignmentMap.getOrDefault(lp, "auto");
					}
				}
				if (def.isDefaultValueSet()) {
					Object defaultValue = def.getDefaultValue();
					// Default values carry no raw text, so any dates among them are formatted from
					// the converted object in GMT.
					field.defaultValue = getFieldValue(defaultValue, null, dti, l, tz);
				}
				// For time and timestamp prompts, the value text stored in the prompt-values XML
				// is read as well. getFieldValue then parses that text and formats it without a
				// time zone, that is in the JVM default zone, instead of in GMT. This serialises
				// the whole prompt-values object once for each such field.
				if (pvi.isPromptValueSet(def)) {
					Object value = values.get(def);
					Map<String, String> rawValue = null;
					DateTypes type = getDatePeriodType(dti);
					if ((DateTypes.TIME.equals(type) || DateTypes.TIMESTAMP.equals(type)) && pvi instanceof PersistenceInterface) {
						Map<String, Map<String, String>> rawValues = getRawPromptValues((PersistenceInterface) pvi);
						if (CollectionUtil.hasEntries(rawValues)) {
							rawValue = rawValues.get(def.getPromptID());
						}
					}
					field.value = getFieldValue(value, rawValue, dti, l, tz);
					// ignoreDefaultValue is set only for prompts that have a current value; for
					// others it keeps the view object's default.
					field.ignoreDefaultValue = Boolean.TRUE; 
				}
				
				ValidatorVO validator = new ValidatorVO();
				// A "required" custom constraint overrides the definition only when its declared
				// type is Boolean, since only that type yields a Boolean. For example, a String
				// constraint with value "true" is ignored.
				List<Map<String, Object>> customConstraints = getCustomConstraints(userInfo);
				Object custRequired = getCustomConstraintValue("required", customConstraints);
				if (custRequired != null && custRequired instanceof Boolean) {
					validator.required = (Boolean) custRequired;
				} else {
					validator.required = def.isRequired();
				}
				field.validator = validator;

				// The static list is built only when there is no remote provider or it lists no
				// query items. A DataSourceColumnDefinition's dependency-only provider has no
				// query items, so such a field may get both.
				field.remoteDataProvider = getRemoteDataProvider(def, pvi, l);
				if (field.remoteDataProvider == null || CollectionUtil.isEmpty(field.remoteDataProvider.queryItems)) {
					field.dataProvider = getDataProvider(def, dti, tz, l);
				}

				fields.add(field);

			} else if (defOrGroup instanceof PromptGroupInterface) {
				PromptGroupInterface mPgi = (PromptGroupInterface) defOrGroup;
				PromptsGroupVO mGroup = getPromptsGroupVO(mPgi, pvi, values, l);
				
				// Each modal choice subgroup gets a visibility dependency on the enclosing choice
				// prompt, holding the subgroup's choice value converted as a string.
				if (defOrGroup instanceof ModalChoiceGroupInterface && choicePromptName != null) {
					GroupFieldDependencyVO groupDep = new GroupFieldDependencyVO();
					groupDep.parentName = choicePromptName;
					groupDep.type = "visibility";
					
					groupDep.value = getFieldValue(((ModalChoiceGroupInterface) defOrGroup).getValue(), null, StringType.DEFAULT_INSTANCE, l, tz);
					mGroup.dependency = groupDep;
				}
				
				// In normal or list mode, a transparent V2 subgroup is placed among the fields at
				// its own position. Otherwise, outside list mode, the fields collected so far are
				// first wrapped into a transient group so that the subgroup follows them. For
				// definitions A, B, subgroup G, then C, groups become [T1 with A and B, G, T2 with
				// C] after the final step.
				Boolean useNormal = normalModeView.get();
				if ((String.valueOf(useNormal).equals(Boolean.TRUE.toString()) || 
						String.valueOf(useList).equals(Boolean.TRUE.toString())) && mPgi != null && (mPgi instanceof PromptGroupV2Interface) &&
						((PromptGroupV2Interface) mPgi).isTransparent()) {
					fields.add(mGroup);
				} else {
					if ( !Boolean.valueOf(String.valueOf(useList)) && !fields.isEmpty()) {
						PromptsGroupVO trGroup = getTransientGroup(); // in order to keep fields in order as defined add fields to transient group and add this group before a real one
						trGroup.fields = new LinkedList<GroupFieldBaseVO>();
						trGroup.fields.addAll(fields);
						groups.add(trGroup);
						fields.clear();
					}
					groups.add(mGroup);
				}
			} else {
				// Entries that are neither definitions nor groups, including nulls, are logged and
				// skipped.
				logger.warn("Prompt is not a definition or group: " + (defOrGroup == null ? "NULL" : defOrGroup.getClass()));
			}
		}
		// In list mode, or when only fields or only groups were collected, the fields stay on the
		// group itself. In list mode this separates fields from non-transparent subgroups, so
		// their relative order is not kept. Otherwise, trailing fields go into a last transient
		// group and group.fields is left unset.
		if (Boolean.valueOf(String.valueOf(useList)) || groups.isEmpty() || fields.isEmpty()) { // in list mode transparent groups aren't added to groups - they are added as fields
			group.fields = fields;
		} else if ( !fields.isEmpty()) {
			PromptsGroupVO trGroup = getTransientGroup(); // in order to keep fields in order as defined add fields to transient group and add this group before a real one
			trGroup.fields = new LinkedList<GroupFieldBaseVO>();
			trGroup.fields.addAll(fields);
			groups.add(trGroup);
			fields.clear();
		}
		group.groups = groups;

		return group;

	}
	
	/**
	 * Creates a wrapper that holds a run of plain fields between subgroups. It is transparent,
	 * unlabeled, visible and enabled, with a numbered ID from the shared counter. Its groups list
	 * is Collections.emptyList, which is immutable, so callers must replace the list rather than
	 * add to it.
	 */
	private static PromptsGroupVO getTransientGroup() {
		PromptsGroupVO group = new PromptsGroupVO();
		group.editable = true;

		long id = seqNum.incrementAndGet();
		group.promptId = "TransientGroupId_" + id;
		group.name = "TransientGroupName_" + id;
		
		group.label = "";
		group.description = "";
		group.visible = true;
		group.enabled = true;
		group.transparent = true;
		group.appearance = "unlabeled";
		group.groups = Collections.emptyList();
		
		return group;
	}

	/**
	 * Returns the first field with the given prompt ID anywhere in the tree, or null. At each
	 * level, the group's own fields are checked before any nested group. Nested groups placed
	 * among the fields come next, then group.groups, searched depth first.
	 */
	public static PromptsFieldVO findPromptVOField(PromptsGroupVO group, String promptId) {
		List<PromptsFieldVO> fieldList = new ArrayList<>();
		boolean fieldMatched = findPromptVOField(group, promptId, fieldList);
		PromptsFieldVO value = null;
		if (fieldMatched) {
			if (CollectionUtil.hasEntries(fieldList)) {
				value = fieldList.get(0);
			} else {
				logger.warn("Field was matched but value wasn't set: " + group.name + " - " + group.promptId);
			}
		} else {
			logger.trace("Field was not matched: " + promptId);
		}
		return value;
	}

	/**
	 * Fills value with the matching field and reports whether one was found; the search stops at
	 * the first match. A null list is replaced locally, which still allows the boolean result.
	 */
	private static boolean findPromptVOField(PromptsGroupVO group, String promptId, List<PromptsFieldVO> value) {
		if (group == null || StringUtil.isEmpty(promptId)) {
			return false;
		}
		if (value == null) {
			value = new ArrayList<PromptsFieldVO>(1);
		}
		boolean fieldMatched = false;
		List<PromptsGroupVO> groups = new ArrayList<>();
		if (CollectionUtil.hasEntries(group.fields)) {
			for (GroupFieldBaseVO groupField : group.fields) {
				if (groupField == null) {
					continue;
				}

				PromptsFieldVO field = null;
				if (groupField instanceof PromptsFieldVO) {
					field = (PromptsFieldVO) groupField;
				} else if (groupField instanceof PromptsGroupVO) {
					groups.add((PromptsGroupVO) groupField);
					continue;
				}

				if (field != null && !StringUtil.isEmpty(field.promptId)) {
					if (StringUtil.equals(promptId, field.promptId)) {
						fieldMatched = true;
						value.add(field);
						break;
					}
				}
			}
		}
		if (CollectionUtil.hasEntries(group.groups)) {
			groups.addAll(group.groups);
		}
		
		if ( fieldMatched ) {
			return fieldMatched;
		}

		for (PromptsGroupVO chGroup : groups) {
			fieldMatched = findPromptVOField(chGroup, promptId, value);
			if (fieldMatched) {
				break;
			}
		}
		return fieldMatched;
	}

	/**
	 * Picks the constraints view object from the definition's interface, testing in order: date
	 * ranges, double, integer and string ranges, fonts, then selectable definitions. Custom
	 * constraints from the "validatorProperties" user-info entry can override the definition's
	 * bounds, but only when the custom value has the matching Java type: a Date for date bounds, a
	 * Number for numeric ones. Finally, custom detail tags from user info are attached, creating a
	 * plain BaseConstraintsVO when no branch matched. Returns null for a null definition.
	 */
	private static BaseConstraintsVO getConstraints(PromptDefinitionInterface def, DataTypeInterface dti, Locale l, TimeZone tz) {
		if (def == null) {
			return null;
		}
		UserInfoInterface userInfo = def.getUserInfo();
		List<Map<String, Object>> customConstraints = getCustomConstraints(userInfo);
		Object custMin = getCustomConstraintValue("minValue", customConstraints);
		Object custMax = getCustomConstraintValue("maxValue", customConstraints);
		Object minExclusive = getCustomConstraintValue("minValueExclusive", customConstraints);

		BaseConstraintsVO constraints = null;
		if (def instanceof DateRangeDefinitionInterface) {
			DataTypeInterface dateType = getDateRangePromptDataType(dti);
			MinMaxConstraintsVO mConstraints = new MinMaxConstraintsVO();
			// definition's min/max are used only when present in its XML
			Element el = convertPromptDefToXML(def);
			// The definition's XML written just above serves both bound checks. If writing fails,
			// el is null, so only custom bounds can be set.
			if (custMin != null && custMin instanceof Date) {
				mConstraints.min = getFieldValue(custMin, null, dateType, l, tz);
			} else if (isXmlAttributePresent(el, "min")) {
				mConstraints.min = getFieldValue(((DateRangeDefinitionInterface) def).getMinimum(), null, dateType, l, tz);
			}
			if (custMax != null && custMax instanceof Date) {
				mConstraints.max = getFieldValue(custMax, null, dateType, l, tz);
			} else if (isXmlAttributePresent(el, "max")) {
				mConstraints.max = getFieldValue(((DateRangeDefinitionInterface) def).getMaximum(), null, dateType, l, tz);
			}
			if (minExclusive != null && minExclusive instanceof Boolean) {
				mConstraints.minExclusive = (Boolean) minExclusive;
			}

			constraints = mConstraints;

		} else if (def instanceof DoubleRangeDefinitionInterface) {
			DoubleRangeConstraintsVO dConstraints = new DoubleRangeConstraintsVO();
			// Numeric custom bounds replace the definition's bounds one at a time, so a custom
			// minimum can be combined with the definition's own maximum.
			if (custMin != null && custMin instanceof Number) {
				dConstraints.min = ((Number) custMin).doubleValue();
			} else {
				dConstraints.min = ((DoubleRangeDefinitionInterface) def).getMinimum();
			}
			if (custMax != null && custMax instanceof Number) {
				dConstraints.max = ((Number) custMax).doubleValue();
			} else {
				dConstraints.max = ((DoubleRangeDefinitionInterface) def).getMaximum();
			}
			// The minimum decimal places always come from the definition; only the maximum can be
			// overridden, by a "precision" custom constraint.
			dConstraints.minDecimalPlaces = ((DoubleRangeDefinitionInterface) def).getMinimumDecimalPlaces();
			
			Object precision = getCustomConstraintValue("precision", customConstraints);
			if (precision != null && precision instanceof Number) {
				dConstraints.maxDecimalPlaces = ((Number) precision).intValue();
			} else {
				dConstraints.maxDecimalPlaces = ((DoubleRangeDefinitionInterface) def).getMaximumDecimalPlaces();
			}

			if (minExclusive != null && minExclusive instanceof Boolean) {
				dConstraints.minExclusive = (Boolean) minExclusive;
			}
			constraints = dConstraints;

		} else if (def instanceof IntegerRangeDefinitionInterface) {
			MinMaxConstraintsVO mConstraints = new MinMaxConstraintsVO();
			if (custMin != null && custMin instanceof Number) {
				// Custom bounds arrive as doubles, so a custom minValue of 2.9 becomes 2 here
				// through intValue.
				mConstraints.min = ((Number) custMin).intValue();
			} else {
				mConstraints.min = ((IntegerRangeDefinitionInterface) def).getMinimum();
			}
			if (custMax != null && custMax instanceof Number) {
				mConstraints.max = ((Number) custMax).intValue();
			} else {
				mConstraints.max = ((IntegerRangeDefinitionInterface) def).getMaximum();
			}
			if (minExclusive != null && minExclusive instanceof Boolean) {
				mConstraints.minExclusive = (Boolean) minExclusive;
			}
			constraints = mConstraints;

		} else if (def instanceof StringRangeDefinitionInterface) {
			StringRangeConstraintsVO sConstraints = new StringRangeConstraintsVO();
            // Any custom value type is accepted here through toString. A Number constraint of 5
            // becomes the text "5.0", and a Date becomes its default string form.
            if (custMin != null) {
                sConstraints.min = custMin.toString();
            } else {
                sConstraints.min = ((StringRangeDefinitionInterface) def).getMinimum();
            }
            if (custMax != null) {
                sConstraints.max = custMax.toString();
            } else {
                sConstraints.max = ((StringRangeDefinitionInterface) def).getMaximum();
            }
            if (minExclusive != null && minExclusive instanceof Boolean) {
                sConstraints.minExclusive = (Boolean) minExclusive;
            }
			sConstraints.minLength = ((StringRangeDefinitionInterface) def).getMinimumLength();
			sConstraints.maxLength = ((StringRangeDefinitionInterface) def).getMaximumLength();
			constraints = sConstraints;
			
		} else if (def instanceof FontDefinitionInterface) {
			FontConstraintsVO fConstraints = new FontConstraintsVO();
			fConstraints.minFontSize = ((FontDefinitionInterface) def).getMinimumFontSize();
			fConstraints.maxFontSize = ((FontDefinitionInterface) def).getMaximumFontSize();
			constraints = fConstraints;
		} else if (def instanceof SelectableDefinitionInterface) {
			SelectableConstraintsVO selConstraints = null;
			// Selectable definitions first get type-specific bounds, then the selection settings
			// shared by all of them below.
			if (def instanceof DateDefinitionInterface) {
				MinMaxSelectableConstraintsVO mConstraints = new MinMaxSelectableConstraintsVO();
				
				// The same XML presence test as for date ranges, but the bounds are formatted with
				// the definition's own type instead of a range element type.
				Element el = convertPromptDefToXML(def);
				if (custMin != null && custMin instanceof Date) {
					mConstraints.min = getFieldValue(custMin, null, dti, l, tz);
				} else if (isXmlAttributePresent(el, "min")) {
					mConstraints.min = getFieldValue(((DateDefinitionInterface) def).getMinimum(), null, dti, l, tz);
				}
				if (custMax != null && custMax instanceof Date) {
					mConstraints.max = getFieldValue(custMax, null, dti, l, tz);
				} else if (isXmlAttributePresent(el, "max")) {
					mConstraints.max = getFieldValue(((DateDefinitionInterface) def).getMaximum(), null, dti, l, tz);
				}
				if (minExclusive != null && minExclusive instanceof Boolean) {
					mConstraints.minExclusive = (Boolean) minExclusive;
				}

				selConstraints = mConstraints;
			} else if (def instanceof DoubleDefinitionInterface) {
				DoubleConstraintsVO dConstraints = new DoubleConstraintsVO();
				if (custMin != null && custMin instanceof Number) {
					dConstraints.min = ((Number) custMin).doubleValue();
				} else {
					dConstraints.min = ((DoubleDefinitionInterface) def).getMinimum();
				}
				if (custMax != null && custMax instanceof Number) {
					dConstraints.max = ((Number) custMax).doubleValue();
				} else {
					dConstraints.max = ((DoubleDefinitionInterface) def).getMaximum();
				}
				dConstraints.minDecimalPlaces = ((DoubleDefinitionInterface) def).getMinimumDecimalPlaces();
				Object precision = getCustomConstraintValue("precision", customConstraints);
				if (precision != null && precision instanceof Number) {
					dConstraints.maxDecimalPlaces = ((Number) precision).intValue();
				} else {
					dConstraints.maxDecimalPlaces = ((DoubleDefinitionInterface) def).getMaximumDecimalPlaces();
				}
				if (minExclusive != null && minExclusive instanceof Boolean) {
					dConstraints.minExclusive = (Boolean) minExclusive;
				}
				selConstraints = dConstraints;
				
			} else if (def instanceof IntegerDefinitionInterface) {
				MinMaxSelectableConstraintsVO mConstraints = new MinMaxSelectableConstraintsVO();
				if (custMin != null && custMin instanceof Number) {
					mConstraints.min = ((Number) custMin).intValue();
				} else {
					mConstraints.min = ((IntegerDefinitionInterface) def).getMinimum();
				}
				if (custMax != null && custMax instanceof Number) {
					mConstraints.max = ((Number) custMax).intValue();
				} else {
					mConstraints.max = ((IntegerDefinitionInterface) def).getMaximum();
				}
				if (minExclusive != null && minExclusive instanceof Boolean) {
					mConstraints.minExclusive = (Boolean) minExclusive;
				}
				selConstraints = mConstraints;
				
			} else if (def instanceof TextDefinitionInterface) {
				TextConstraintsVO sConstraints = new TextConstraintsVO();
				sConstraints.minLength = ((TextDefinitionInterface) def).getMinimumLength();
				sConstraints.maxLength = ((TextDefinitionInterface) def).getMaximumLength();
				sConstraints.multiLine = ((TextDefinitionInterface) def).isAllowMultipleLines();
				sConstraints.maxLines = ((TextDefinitionInterface) def).getMaximumLines();
				sConstraints.rows = ((TextDefinitionInterface) def).getDisplayedLines();
				sConstraints.password = ((TextDefinitionInterface) def).isMasked();
				sConstraints.encoding = ((TextDefinitionInterface) def).getMaskedTextEncoding();

                // The combined-field settings come from user info. A combinedMaxLength that is not
                // a whole number makes Long.parseLong throw, which ends the whole conversion as a
                // CIException.
                if (userInfo != null && !userInfo.isEmpty()) {
                	sConstraints.combinedFieldName = userInfo.get("combinedFieldName");
                	String combinedMalLen = userInfo.get("combinedMaxLength");
                	if ( !StringUtil.isEmpty(combinedMalLen)) {
                		sConstraints.combinedMaxLength = Long.parseLong(combinedMalLen);
                	}
                }
                
				selConstraints = sConstraints;
				
			} else {
				selConstraints = new SelectableConstraintsVO();
			}
			if (userInfo != null && !userInfo.isEmpty()) { 
                // A missing or unknown width setting leaves width null.
                selConstraints.width = inputWidthMap.get(userInfo.get("textInputWidth"));
			}
			Integer selType = ((SelectableDefinitionInterface) def).getSelectionType();
			selConstraints.selectionType = selectionTypeMap.get(selType);
			selConstraints.minSelectionCount = ((SelectableDefinitionInterface) def).getMinimumValueCount();
			selConstraints.maxSelectionCount = ((SelectableDefinitionInterface) def).getMaximumValueCount();
			if (def instanceof AllowUserValuesInterface) {
				selConstraints.allowUserValues = ((AllowUserValuesInterface) def).isAllowUserValues();
			}
			// displayLabelAndValue comes from the DISPLAY_VALUE query property of a value
			// retriever configuration when there is one, and otherwise from the value provider's
			// own flag. The casts rely on isDynamicSource matching the configuration's class.
			boolean valuesConfigFound = false;
			if (def instanceof ValueRetrieverDefinitionInterface && ((ValueRetrieverDefinitionInterface) def).getValueRetrieverConfiguration() != null) {
				valuesConfigFound = true;
				ValueRetrieverConfiguration valRetrConf = ((ValueRetrieverDefinitionInterface) def).getValueRetrieverConfiguration();
				List<QueryProperty> queryParams = null;
				if (valRetrConf.isDynamicSource()) {
					DynamicValueRetrieverConfiguration dValRetrConf = (DynamicValueRetrieverConfiguration) valRetrConf;
					queryParams = dValRetrConf.getQueryProperties();
				} else {
					StaticValueRetrieverConfiguration sValRetrConf = (StaticValueRetrieverConfiguration) valRetrConf;
					queryParams = sValRetrConf.getQueryProperties();
				}
				// An absent DISPLAY_VALUE property reads as false, because Boolean.valueOf(null)
				// is false.
				String diaplayValue =  getQueryPropertyValue("DISPLAY_VALUE", queryParams);
				selConstraints.displayLabelAndValue = Boolean.valueOf(diaplayValue);
			} 
			if ( !valuesConfigFound && def instanceof ValueProviderDefinitionInterface && ((ValueProviderDefinitionInterface) def).getValueProvider() != null) {
				ValueProviderInterface valueProvider = ((ValueProviderDefinitionInterface) def).getValueProvider();
				selConstraints.displayLabelAndValue = valueProvider.isValueDisplayed();
			}
			
			// Modal group definitions are always a selection group. A combo box configuration, or
			// any other non-radio configuration, gives a dropdown. A radio configuration gives
			// radio buttons: vertical when laid out in exactly one column, horizontal for any
			// other column count.
			if (def instanceof ModalGroupDefinition) {
				selConstraints.selectionGroupField = true;

				UIConfigurationInterface uiConfig = ((ModalGroupDefinition) def).getUIConfiguration();
				if (uiConfig instanceof ComboBoxUIConfiguration) {
					selConstraints.selectionComponentType = "Dropdown";
				} else if (uiConfig instanceof RadioBoxUIConfiguration) {
					selConstraints.selectionComponentType = "Radio";
					if (((RadioBoxUIConfiguration) uiConfig).getColumns() == 1) {
						selConstraints.selectionComponentOrientation = "Vertical";
					} else {
						selConstraints.selectionComponentOrientation = "Horizontal";
					}
				} else {
					selConstraints.selectionComponentType = "Dropdown";
				}
			} else {
				// Other selectable definitions are cast to PromptDefinitionV2Interface without a
				// check, so they must implement it. A null UI configuration leaves the selection
				// fields unset. Dual selectors and trees are marked as group fields without a
				// component type.
				if (((PromptDefinitionV2Interface) def).getUIConfiguration() != null) {
					UIConfigurationInterface uiConfig = ((PromptDefinitionV2Interface)def).getUIConfiguration();
					if (uiConfig instanceof CheckBoxUIConfiguration) {
						selConstraints.selectionGroupField = true;
						selConstraints.selectionComponentType = "Checkbox";
					} else if (uiConfig instanceof RadioBoxUIConfiguration) {
						selConstraints.selectionGroupField = true;
						selConstraints.selectionComponentType = "Radio";
						if (((RadioBoxUIConfiguration) uiConfig).getColumns() == 1) {
							selConstraints.selectionComponentOrientation = "Vertical";
						} else {
							selConstraints.selectionComponentOrientation = "Horizontal";
						}
					} else if (uiConfig instanceof ComboBoxUIConfiguration) {
						selConstraints.selectionGroupField = true;
						selConstraints.selectionComponentType = "Dropdown";
					} else if (uiConfig instanceof DualSelectorUIConfiguration || uiConfig instanceof TreeUIConfiguration) {
						selConstraints.selectionGroupField = true;
					} else if (uiConfig instanceof ButtonUIConfiguration) {
						selConstraints.selectionGroupField = true;
						selConstraints.selectionComponentType = "Button";
					}
				}
			}
			
			constraints = selConstraints;
		}
		// Custom detail tags apply to every kind of constraints; the second tag pair is copied
		// only onto MinMaxConstraintsVO instances.
		if (userInfo != null && !userInfo.isEmpty()) {
			if (constraints == null) {
				constraints = new BaseConstraintsVO();
			}
			constraints.customDetailTagId = userInfo.get("customDetailTagId");
			constraints.customDetailTagName = userInfo.get("customDetailTagName");
			if (constraints instanceof MinMaxConstraintsVO) {
				((MinMaxConstraintsVO) constraints).customDetailTagId2 = userInfo.get("customDetailTagId2");
				((MinMaxConstraintsVO) constraints).customDetailTagName2 = userInfo.get("customDetailTagName2");
			}
		}
		return constraints;
	}
	
    /**
     * Parses the "validatorProperties" user-info XML into a list of maps with keys "type", "name"
     * and "value". Only direct children of the root named "property" (in any case) are read. From
     * each, only the first child node's text of its type, name and value elements is taken, and a
     * property with none of them is dropped. For example, a property with name maxValue, type
     * Number and value 10 gives one map holding those three strings. Null user info gives null and
     * empty XML an empty list; a parse error is logged and returns what was collected so far.
     */
    private static List<Map<String, Object>> getCustomConstraints(UserInfoInterface userInfo) {
		if (userInfo == null) {
			return null;
		}
		List<Map<String, Object>> customConstraints = new ArrayList<>();
		try {
			String xml = userInfo.get("validatorProperties");
			if (StringUtil.isEmpty(xml)) {
				return customConstraints;
			}
			Document doc = XMLUtil.convertStringToDocument(xml);
			Element el = doc.getDocumentElement();
			
			if (el != null) {
				if (el.hasChildNodes()) {
					NodeList nodesLev1 = el.getChildNodes();
					if (nodesLev1 != null) {
						for (int n1 = 0; n1 < nodesLev1.getLength(); n1++) {
							Node nodeLev1 = nodesLev1.item(n1);
							if (nodeLev1 != null && StringUtil.equalsIgnoreCase(nodeLev1.getNodeName(), "property")) {
								NodeList nodesLev2 = nodeLev1.getChildNodes();
								if (nodesLev2 != null){
									Map<String, Object> prop = new HashMap<>();
									for (int n2 = 0; n2 < nodesLev2.getLength(); n2++) {
										Node nodeLev2 = nodesLev2.item(n2);
										if (nodeLev2 != null) {
											if (StringUtil.equalsIgnoreCase(nodeLev2.getNodeName(), "type")) {
												Node nodeLev3 = nodeLev2.getFirstChild();
												if (nodeLev3 != null && nodeLev3.getNodeValue() != null) {
													prop.put("type", nodeLev3.getNodeValue());
												}
												
											} else if (StringUtil.equalsIgnoreCase(nodeLev2.getNodeName(), "name")) {
												Node nodeLev3 = nodeLev2.getFirstChild();
												if (nodeLev3 != null && nodeLev3.getNodeValue() != null) {
													prop.put("name", nodeLev3.getNodeValue());
												}
												
											} else if (StringUtil.equalsIgnoreCase(nodeLev2.getNodeName(), "value")) {
												Node nodeLev3 = nodeLev2.getFirstChild();
												if (nodeLev3 != null && nodeLev3.getNodeValue() != null) {
													prop.put("value", nodeLev3.getNodeValue());
												}
											} 
										}
									}
									if (CollectionUtil.hasEntries(prop)) {
										customConstraints.add(prop);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.warn("Could not parse custom constraints data", e);
		}

		return customConstraints;
	}
	
	/**
	 * Finds a custom constraint by name, ignoring case, and converts its text by its declared
	 * type. String is kept as is; Number goes through BigDecimal to a double; Date uses the
	 * pattern "MMM dd yyyy HH:mm" in the default locale and zone; Boolean goes through
	 * Boolean.valueOf. The loop does not stop at a match, so the last matching entry wins. An
	 * unknown type or a parse failure is logged and leaves the previous result, or null if there
	 * is none.
	 */
	private static Object getCustomConstraintValue(String key, List<Map<String, Object>> customConstraints) {
		if (CollectionUtil.isEmpty(customConstraints) || StringUtil.isEmpty(key)) {
			return null;
		}

		Object propValue = null;
		for (Map<String, Object> constraint : customConstraints) {
			if (constraint == null || !StringUtil.equalsIgnoreCase(key, String.valueOf(constraint.get("name")))) {
				continue;
			}
			String value = String.valueOf(constraint.get("value"));
			if (value == null) {
				continue;
			}

			String type = String.valueOf(constraint.get("type"));
			try {
				if (StringUtil.equalsIgnoreCase(type, "String")) {
					propValue = value;
				} else if (StringUtil.equalsIgnoreCase(type, "Number")) {
					propValue = new BigDecimal(value).doubleValue();
				} else if (StringUtil.equalsIgnoreCase(type, "Date")) {
					SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm");
					propValue = sdf.parse(value);
				} else if (StringUtil.equalsIgnoreCase(type, "Boolean")) {
					propValue = Boolean.valueOf(value);
				} else {
					logger.warn("Unsupported custom contraint type: " + type);
				}
				
			} catch (Exception e) {
				logger.warn("Could not parse custom constraint value for key: " + key + " and type: " + type, e);
			}
			
		}
		
		return propValue;
	}

	/**
	 * Maps a data type to the field type name the view uses. Subclass-specific tests come before
	 * their more general ones, so a type matching several tests gets the first name in this chain;
	 * every range type not listed becomes "StringRange". A CollectionType maps to its element's
	 * name, so a list of integers is "Integer". Anything unmatched is "Unknown", and null gives
	 * null.
	 */
	private static String getFieldType(DataTypeInterface dti) {
		if (dti == null) {
			return null;
		}

		String dataType = null;
		if (dti instanceof TimeRangeType) {
			dataType = "TimeRange";
		} else if (dti instanceof TimeStampRangeType) {
			dataType = "DateTimeRange";
		} else if (dti instanceof DateRangeType) {
			dataType = getDateRangeFieldType(dti);
		} else if (dti instanceof DoubleRangeType) {
			dataType = "DoubleRange";
		} else if (dti instanceof IntegerRangeType) {
			dataType = "IntegerRange";
		} else if (dti instanceof StringRangeType) {
			dataType = "StringRange";
		} else if (dti instanceof BaseRangeDataType) {
			dataType = "StringRange";

		} else if (dti instanceof TimeType) {
			dataType = "Time";
		} else if (dti instanceof TimeStampType) {
			dataType = "DateTime";
		} else if (dti instanceof WeekdayType) {
			dataType = "Weekday";
		} else if (dti instanceof MonthType) {
			dataType = "Month";
		} else if (dti instanceof QuarterType) {
			dataType = "Quarter";
		} else if (dti instanceof WeekType) {
			dataType = "Week";
		} else if (dti instanceof YearType) {
			dataType = "Year";
		} else if (dti instanceof DateType) {
			dataType = "Date";
		} else if (dti instanceof BaseDateType) {
			dataType = "Date";

		} else if (dti instanceof DoubleType) {
			dataType = "Double";
		} else if (dti instanceof IntegerType) {
			dataType = "Integer";
		} else if (dti instanceof BooleanType) {
			dataType = "Boolean";
		} else if (dti instanceof BaseMaskedType) {
			dataType = "MaskedString";
		} else if (dti instanceof StringType) {
			dataType = "Text";
		} else if (dti instanceof HyperlinkType) {
			dataType = "Hyperlink";
		} else if (dti instanceof ColorType) {
			dataType = "Color";
		} else if (dti instanceof FontType) {
			dataType = "Font";
		} else if (dti instanceof MetadataSourceType) {
			dataType = "MetadataSource";
		} else if (dti instanceof ObjectType) {
			dataType = "Object";
		} else if (dti instanceof StoredProcessType) {
			dataType = "StoredProcess";
		} else if (dti instanceof DataSourceType) {
			dataType = "DataSource";
		
		} else if (dti instanceof DataSourceColumnType) {
			dataType = "DataSourceColumn";
		
		} else if (dti instanceof InputFileType) {
			dataType = "InputFile";
		} else if (dti instanceof OutputFileType) {
			dataType = "OutputFile";
		} else if (dti instanceof SASLibraryLocationType) {
			dataType = "Library";
		} else if (dti instanceof OLAPMemberNameType) {
			dataType = "OlapMember";
		
		} else if (dti instanceof CollectionType) {
			DataTypeInterface collDti = ((CollectionType) dti).getTypeOfData();
			dataType = getFieldType(collDti);
		
		} else {
			dataType = "Unknown";
		}

		return dataType;
	}

	/**
	 * Converts one stored prompt value into its view form. The data type is tested first, for
	 * ranges; after that the value's class decides, running from collections and annotated values
	 * through model objects, special and missing values, to date periods and dates. rawValue
	 * carries text read from the prompt XML and is used only for time and timestamp date periods.
	 * Anything unmatched is converted by type; failing that, it is kept if it is a boxed primitive
	 * and otherwise sent as its toString.
	 */
	public static Object getFieldValue(Object objVal, Map<String, String> rawValue, DataTypeInterface dti, Locale l, TimeZone tz) {
		if (objVal == null) {
			return null;
		}
		if (rawValue == null) {
			rawValue = new HashMap<>();
		}
		Object value = null;
		// Range values must be arrays; any other object yields an empty RangeFieldValueVO. Each
		// end is converted with the scalar type, with the raw "min" or "max" text passed under the
		// key "value" so that the date-period branch can find it.
		if (dti instanceof BaseRangeDataType) {
			DataTypeInterface dti1 = StringType.DEFAULT_INSTANCE; // fallback
			RangeFieldValueVO drv = new RangeFieldValueVO();
			if (dti instanceof TimeRangeType) {
				dti1 = TimeType.DEFAULT_INSTANCE;
			} else if (dti instanceof TimeStampRangeType) {
				dti1 = TimeStampType.DEFAULT_INSTANCE;
			} else if (dti instanceof DateRangeType) {
				dti1 = getDateRangePromptDataType(dti);
			} else if (dti instanceof DoubleRangeType) {
				dti1 = DoubleType.DEFAULT_INSTANCE;
			} else if (dti instanceof IntegerRangeType) {
				dti1 = IntegerType.DEFAULT_INSTANCE;
			} else if (dti instanceof StringRangeType) {
				dti1 = StringType.DEFAULT_INSTANCE;
			}
			if (objVal.getClass().isArray()) {
				Object[] objValArr = (Object[]) objVal;
				if (objValArr.length > 0) {
					Map<String, String> rawMin = new HashMap<>();
					rawMin.put("value", rawValue.get("min"));
					drv.min = getFieldValue(objValArr[0], rawMin, dti1, l, tz);
				}
				if (objValArr.length > 1) {
					Map<String, String> rawMin = new HashMap<>();
					rawMin.put("value", rawValue.get("max"));
					drv.max = getFieldValue(objValArr[1], rawMin, dti1, l, tz);
				}
			}
			value = drv;
		} else if (objVal instanceof Collection) {
			DataTypeInterface collDti = dti;
			if (dti instanceof CollectionType) {
				collDti = ((CollectionType) dti).getTypeOfData();
			}
			@SuppressWarnings("unchecked")
			Collection<Object> objColl = (Collection<Object>) objVal;
			List<Object> listVal = new LinkedList<>();
			for (Object obj : objColl) {
				listVal.add(getFieldValue(obj, null, collDti, l, tz));
			}
			value = listVal;
		} else if (objVal instanceof AnnotatedValueInterface) {
			AnnotatedFieldValueVO anVal = new AnnotatedFieldValueVO();
			anVal.value = getFieldValue(((AnnotatedValueInterface) objVal).getValue(), null, dti, l, tz);
			if (((AnnotatedValueInterface) objVal).isAnnotationValueAvailable("_SAS_FORMATTED_VALUE")) {
				Object val = ((AnnotatedValueInterface) objVal).getAnnotationValue("_SAS_FORMATTED_VALUE");
				if (val instanceof List && CollectionUtil.hasEntries((List<?>) val) && ((List<?>) val).size() == 1) {
					val = ((List<?>) val).get(0);
				}
				if (val != null) {
					anVal.label = val.toString();
				}
			}
			Map<String, String> annotations = new LinkedHashMap<>();
			for (Object key : ((AnnotatedValueInterface) objVal).getAnnotationKeys()) {
				if (key != null && !StringUtil.isEmpty(key.toString()) && ((AnnotatedValueInterface) objVal).isAnnotationValueAvailable(key.toString())) {
					annotations.put(key.toString(), String.valueOf(((AnnotatedValueInterface) objVal).getAnnotationValue(key.toString())));
				}
			}
			
			anVal.annotations = annotations;
			if (Boolean.parseBoolean(annotations.get("useValueItem"))) {
				ValueItemFieldValueVO sValue = new ValueItemFieldValueVO();
				sValue.label = anVal.label;
				sValue.value = anVal.value;
				value = sValue;
			} else {
				value = anVal;
			}
		} else if (objVal instanceof HyperlinkInterface) {
			LinkFieldValueVO lfv = new LinkFieldValueVO();
			lfv.label = ((HyperlinkInterface) objVal).getLinkLabel(l);
			lfv.location = ((HyperlinkInterface) objVal).getLinkLocation();
			value = lfv;
		} else if (objVal instanceof Color) {
			ColorFieldValueVO cfv = new ColorFieldValueVO();
			cfv.red = ((Color) objVal).getRed();
			cfv.green = ((Color) objVal).getGreen();
			cfv.blue = ((Color) objVal).getBlue();
			value = cfv;
		} else if (objVal instanceof FontInfoInterface) {
			FontFieldValueVO ffv = new FontFieldValueVO();
			ffv.family = ((FontInfoInterface) objVal).getFontFamily(l);
			ffv.size = ((FontInfoInterface) objVal).getFontSize();
			ffv.bold = ((FontInfoInterface) objVal).isBold();
			ffv.italic = ((FontInfoInterface) objVal).isItalic();
			ffv.underline = ((FontInfoInterface) objVal).isUnderline();
			value = ffv;
		} else if (objVal instanceof MetadataSource) {
			MetadataSourceFieldValueVO msf = new MetadataSourceFieldValueVO();
			msf.type = ((MetadataSource) objVal).getMetadataType();
			msf.url = ((MetadataSource) objVal).getMetadataSourceURL();
			value = msf;

		} else if (objVal instanceof DataSourceInterface) {
			// Unknown data source codes are shown as "Any".
			DataSourceInterface dsi = (DataSourceInterface) objVal;
			DataSourceFieldValueVO dsv = new DataSourceFieldValueVO();
			dsv.type = dataSourceMap.getOrDefault(dsi.getDataSourceType(), "Any");
			dsv.location = dsi.getDataSourceLocation();
			value = dsv;

		} else if (objVal instanceof DataSourceColumnInterface) {
			DataSourceColumnInterface dsci = (DataSourceColumnInterface) objVal;
			DataSourceColumnFieldValueVO dscv = new DataSourceColumnFieldValueVO();
			dscv.name = dsci.getColumnName();
			dscv.label = dsci.getColumnLabel();
			dscv.type = dataSourceColumnMap.getOrDefault(dsci.getColumnType(), "Any");
			
			if (objVal instanceof DataSourceColumnWithFormat) {
				dscv.format = ((DataSourceColumnWithFormat) objVal).getFormat();
			}
			DataSourceInterface dsi = dsci.getDataSource();
			if (dsi != null) {
				DataSourceFieldValueVO dsv = new DataSourceFieldValueVO();
				dsv.type = dataSourceMap.getOrDefault(dsi.getDataSourceType(), "Any");
				dsv.location = dsi.getDataSourceLocation();
				dscv.dataSource = dsv;
			}
			value = dscv;

		} else if (objVal instanceof FileLocationInterface) {
			FileFieldValueVO fv = new FileFieldValueVO();
			fv.serverName = ((FileLocationInterface) objVal).getServerName();
			fv.path = ((FileLocationInterface) objVal).getFileLocation();
			fv.directory = ((FileLocationInterface) objVal).isDirectory();
			value = fv;
		} else if (objVal instanceof SASLibraryLocationInterface) {
			LibraryFieldValueVO lv = new LibraryFieldValueVO();
			lv.libRef = ((SASLibraryLocationInterface) objVal).getLibref();
			lv.location = ((SASLibraryLocationInterface) objVal).getSASLibraryLocation();
			value = lv;
		} else if (objVal instanceof OLAPMemberNameInterface) {
			OLAPMemberNameInterface omni = (OLAPMemberNameInterface) objVal;
			OlapMemberFieldValueVO omv = new OlapMemberFieldValueVO();
			omv.name = omni.getUniqueName();
			omv.label = omni.getLabel(l);
			DataSourceInterface dsi = omni.getDataSource();
			if (dsi != null) {
				DataSourceFieldValueVO dsv = new DataSourceFieldValueVO();
				dsv.type = dataSourceMap.getOrDefault(dsi.getDataSourceType(), "Any");
				dsv.location = dsi.getDataSourceLocation();
				omv.dataSource = dsv;
			}
			value = omv;
		} else if (objVal instanceof SpecialValues) {
			value = getSpecialValueVO((SpecialValues) objVal, l);
		} else if (objVal instanceof ValueItem) {
			value = getFieldValue(((ValueItem) objVal).getValue(), null, dti, l, tz);
			if ( !(value instanceof ValueItemFieldValueVO)) {
				ValueItemFieldValueVO sValue = new ValueItemFieldValueVO();
				sValue.label = ((ValueItem) objVal).getLabel(l);
				sValue.value = value;
				value = sValue;
			}
		} else if (objVal instanceof MissingValues) {
			value = getMissingValueVO((MissingValues) objVal, l);
		} else if (objVal instanceof DatePeriod) {
			DatePeriod useDp = (DatePeriod) objVal;
			DateTypes type = getDatePeriodType(dti);
			TimeZone useTz = tz;
			if ((DateTypes.TIME.equals(type) || DateTypes.TIMESTAMP.equals(type)) && tz != null) {
				String useValue = rawValue.get("value");
				if ( !StringUtil.isEmpty(useValue)) {
					useDp = parseRawDate(useValue, type, tz, l);
					if (useDp == null) {
						useDp = (DatePeriod) objVal;
					} else {
						useTz = null;
					}
				}
			}
			if (DateTypes.DATE.equals(type) || DateTypes.MONTH.equals(type) || DateTypes.QUARTER.equals(type)) {
				if (useTz != null && useDp.getTimezoneOffset() != 0) {
					useDp.setTimeZone(useTz);
				}
			}
			// Only the start of the period is formatted, using the pattern for its granularity.
			value = getFormatedDate(useDp.getStartOfPeriod(), dti, useTz, l);
			if (((DatePeriod) objVal).isRelativeDate()) {
				ValueItemFieldValueVO sValue = new ValueItemFieldValueVO();
				sValue.relativeDateCode = objVal.toString();
				sValue.label = ((DatePeriod) objVal).toDisplayString(null, l);
				sValue.value = value;
				value = sValue;
			}
		} else if (objVal instanceof Date) {
			value = getFormatedDate((Date) objVal, dti, tz, l);

		} else {
			// convert by data type, otherwise keep primitive values or use the string form
			value = getValueSpecificType(objVal, dti, tz, l);
			// For example, a BigDecimal 2.5 for an IntegerType prompt fails Integer parsing and is
			// not a boxed primitive here, so it is sent as "2.5". A Long 7 with no data type is
			// kept as 7.
			if (value == null) {
				if (isValuePrimitiveValue(objVal)) {
					value = objVal;
				} else {
					value = objVal.toString();
				}
			}
		}
		return value;
	}
	
	/**
	 * Builds the static choice list for a definition, or returns null when there is none. Special
	 * values come first when the definition accepts user values. Next come the rows of a static
	 * value retriever, with special values appended after them if not already added. A static
	 * value provider is used only when no retriever configuration exists, and dynamic retrievers
	 * and providers add nothing here.
	 */
	private static List<Object> getDataProvider(PromptDefinitionInterface def, DataTypeInterface dti, TimeZone tz, Locale l) {
		boolean valuesConfigFound = false;
		List<Object> dataProvider = null;
		boolean specialValuesAdded = false;

		if (def instanceof AllowUserValuesInterface) {
			List<Object> specialValues = getSpecialProviderValues(def, l);
			if (CollectionUtil.hasEntries(specialValues)) {
				if (dataProvider == null) {
					dataProvider = new LinkedList<>();
				}
				dataProvider.addAll(specialValues);
				specialValuesAdded = true;
			}
		}
		if (def instanceof ValueRetrieverDefinitionInterface && ((ValueRetrieverDefinitionInterface) def).getValueRetrieverConfiguration() != null) {
			valuesConfigFound = true;
			ValueRetrieverConfiguration valRetrConf = ((ValueRetrieverDefinitionInterface) def).getValueRetrieverConfiguration();
			if (valRetrConf.isDynamicSource()) {
				logger.debug("Dynamic value retriever is procesed separately");
			} else {
				StaticValueRetrieverConfiguration sValRetrConf = (StaticValueRetrieverConfiguration) valRetrConf;
				
				if (dataProvider == null) {
					dataProvider = new LinkedList<>();
				}
				ColumnValueItem valuesCol = sValRetrConf.getValueColumn();
				List<ColumnValueItem> labelColItems = sValRetrConf.getAllLabels();
				// Each label column makes a full pass over the value rows, each pass using its own
				// column's labels. So 3 values with 2 label columns give 6 entries.
				if (CollectionUtil.hasEntries(labelColItems)) {
					for (ColumnValueItem labelsCol : labelColItems) {
						if (valuesCol != null) {
							for (int i = 0; i < valuesCol.getRowData().size(); i++) {
								AnnotatedFieldValueVO afVO = new AnnotatedFieldValueVO();

								Object providerValue = valuesCol.getRowData().get(i);
								Object providerLabel = null;
								afVO.value = getFieldValue(providerValue, null, dti, l, tz);
								// A label column shorter than the value column leaves the later
								// entries without a label.
								if (labelsCol != null && labelsCol.getRowData().size() > i) { // label column might not be set
									providerLabel = labelsCol.getRowData().get(i);
								}
								if (providerLabel != null) {
									afVO.label = providerLabel.toString();
								}
								dataProvider.add(afVO);	
							}
						}
					}
				} else if (valuesCol != null) {
					for (Object providerValue: valuesCol.getRowData()) {
						AnnotatedFieldValueVO afVO = new AnnotatedFieldValueVO();

						afVO.value = getFieldValue(providerValue, null, dti, l, tz);
						dataProvider.add(afVO);	
					}
				}
			}
			if ( !specialValuesAdded ) {
				List<Object> specialValues = getSpecialProviderValues(def, l);
				if (CollectionUtil.hasEntries(specialValues)) {
					if (dataProvider == null) {
						dataProvider = new LinkedList<>();
					}
					dataProvider.addAll(specialValues);
					specialValuesAdded = true;
				}
			}
		}
		
		// A list result becomes one entry per element, and any other non-null result becomes a
		// single entry. Provider failures are rethrown as CIException.
		if ( !valuesConfigFound && (def instanceof ValueProviderDefinitionInterface) && ((ValueProviderDefinitionInterface) def).getValueProvider() != null) {
			ValueProviderInterface valueProvider = ((ValueProviderDefinitionInterface) def).getValueProvider();
			if (valueProvider instanceof StaticValueProvider) {
				try {
					Object values = valueProvider.getValues(l);
					if (values != null) {
						if (dataProvider == null) {
							dataProvider = new LinkedList<>();
						}
						if (values instanceof List) {
							List<?> valuesList = (List<?>) values;
							for (Object value : valuesList) {
								Object uiValue = getFieldValue(value, null, dti, l, tz);
								dataProvider.add(uiValue);
							}
						} else {
							Object uiValue = getFieldValue(values, null, dti, l, tz);
							dataProvider.add(uiValue);
						}
					}
				} catch (ValueProviderException e) {
					throw new CIException(Messages.getMessage("CustomDetails.failedGettingPromptPossibleValues.txt"), e);
				}

			} else {
				logger.debug("Dynamic value provider is procesed separately");
			}
		}
		return dataProvider;
	}
	
	/**
	 * Returns the special entries a definition supports, in the order ALL, OTHER, missing value.
	 * Returns null when the definition does not support special values or has none configured. The
	 * missing value is Dot for double and integer definitions and _BLANK_ for all others.
	 */
	private static List<Object> getSpecialProviderValues(PromptDefinitionInterface def, Locale l) {
		List<Object> dataProviderValues = null;
		if (def instanceof SupportedSpecialValuesInterface) {
			SupportedSpecialValues supSpecialVal = ((SupportedSpecialValuesInterface) def).getSupportedSpecialValues();
			if (supSpecialVal != null) {
				if (dataProviderValues == null) {
					dataProviderValues = new LinkedList<>();
				}

				if (supSpecialVal.isAllSupported()) {
					dataProviderValues.add(getSpecialValueVO(SpecialValues.ALL, l));
				}
				if (supSpecialVal.isOtherSupported()) {
					dataProviderValues.add(getSpecialValueVO(SpecialValues.OTHER, l));
				}
				if (supSpecialVal.isMissingValuesSupported()) {
					MissingValues mVal = MissingValues._BLANK_;
					if (def instanceof DoubleDefinitionInterface || def instanceof IntegerDefinitionInterface) {
						mVal = MissingValues.Dot;
					}
					dataProviderValues.add(getMissingValueVO(mVal, l));
				}
			}
		}

		return dataProviderValues;
	}

	/**
	 * Describes how the client should query choices remotely, with this precedence: a dynamic
	 * value retriever configuration, then the parent dependencies of a DataSourceColumnDefinition,
	 * then a dynamic value provider. Returns null when none applies, which lets the builder create
	 * a static list instead.
	 */
	private static RemoteDataProviderVO getRemoteDataProvider(PromptDefinitionInterface def, PromptValuesInterface pvi, Locale l) throws Exception {
		DynamicValueRetrieverConfiguration dValRetrConf = null;
		DynamicValueProviderInterface dValProvider = null;
		if (def instanceof ValueRetrieverDefinitionInterface && ((ValueRetrieverDefinitionInterface) def).getValueRetrieverConfiguration() != null) {
			ValueRetrieverConfiguration valRetrConf = ((ValueRetrieverDefinitionInterface) def).getValueRetrieverConfiguration();
			if (valRetrConf.isDynamicSource()) {
				dValRetrConf = (DynamicValueRetrieverConfiguration) valRetrConf;
			}
		}
		List<FieldValueDependencyVO> parentDependents = new ArrayList<>();
		if (dValRetrConf == null) {
			if (def instanceof DataSourceColumnDefinition) {
				// DataSourceColumnDefinition is treated as a PromptDefinition here. Each
				// dependency on another prompt becomes a parent dependency whose column type is
				// the definition's allowed column type name.
				List<AttributeDependencyInterface> dependentList = ((PromptDefinition) def).getDependentPromptsForAttributes();
				for (AttributeDependencyInterface dependentIf : dependentList) {
					if (dependentIf != null && dependentIf.getPromptAttributeIsDependentOn() != null) {
						PromptDefinitionInterface dependentDef = dependentIf.getPromptAttributeIsDependentOn();
						if (dependentDef != null) {
							FieldValueDependencyVO parentDependent = new FieldValueDependencyVO();
							parentDependent.parentName = dependentDef.getPromptName();
							DependentColumnVO col = new DependentColumnVO();
							// Codes missing from dataSourceColumnMap, such as 3L, are sent as
							// "Any".
							col.dataType = dataSourceColumnMap.getOrDefault(((DataSourceColumnDefinition) def).getAllowedColumnTypes(), "Any");
							parentDependent.column = col;
							parentDependents.add(parentDependent);
						}
					}
				}
			} else if (def instanceof ValueProviderDefinitionInterface && ((ValueProviderDefinitionInterface) def).getValueProvider() != null) {
				ValueProviderInterface vpi = ((ValueProviderDefinitionInterface) def).getValueProvider();
				if (vpi instanceof DynamicValueProviderInterface) {
					dValProvider = (DynamicValueProviderInterface) vpi;
				}
			}
		}
		
		if (dValRetrConf != null) {
			RemoteDataProviderVO dataProvider = new RemoteDataProviderVO();
			dataProvider.queryItems = getQueryItems(dValRetrConf.getQueryItems());
			dataProvider.queryOptions = getQueryOptions(def, dValRetrConf.getQueryProperties(), l);
			dataProvider.dependencies = getValueDependencies(dValRetrConf);
			return dataProvider;
			
		} else if (CollectionUtil.hasEntries(parentDependents)) { // DataSourceColumnDefinition
			RemoteDataProviderVO dataProvider = new RemoteDataProviderVO();
			dataProvider.dependencies = parentDependents;
			return dataProvider;
			
		} else if (dValProvider != null) {
			RemoteDataProviderVO dataProvider = new RemoteDataProviderVO();
			dataProvider.queryItems = getQueryItems(dValProvider, def);
			dataProvider.queryOptions = getQueryOptions(def, dValProvider, l);
			dataProvider.dependencies = getValueDependencies(dValProvider, pvi, l);
			return dataProvider;
		}
		return null;
	}
	
	/**
	 * Turns the criteria of a dynamic retriever's search into dependencies. Each records the
	 * operator name; the left column's name, type, format and formatting flag; and the parent
	 * prompt name when the right side is a prompt value operand. Returns null without a search,
	 * and an empty list when the search has no criteria.
	 */
	private static List<FieldValueDependencyVO> getValueDependencies(DynamicValueRetrieverConfiguration valRetrConf) {
		if (valRetrConf == null || valRetrConf.getSearch() == null) {
			return null;
		}
		List<FieldValueDependencyVO> fvdVOs = new ArrayList<>();
		Search search = valRetrConf.getSearch();
		if (CollectionUtil.hasEntries(search.getSearchCriteriaList())) {
			for (QueryItemSearchCriteria criteria : search.getSearchCriteriaList()) {
				if (criteria != null) {
					FieldValueDependencyVO fvdVO = new FieldValueDependencyVO();
					fvdVO.operator = criteria.getOperator().name();
					if (criteria.getLeftExpression() != null) {
						DependentColumnVO dcVO = new DependentColumnVO();
						dcVO.columnName = criteria.getLeftExpression().getUniqueName();
						if (criteria.getLeftExpression().getDataType() != null) {
							dcVO.dataType = criteria.getLeftExpression().getDataType().name();
						}
						dcVO.format = criteria.getLeftExpression().getFormat();
						dcVO.formattedValues = criteria.getLeftExpression().isFormattedValues();
						fvdVO.column = dcVO;
					}
					if (criteria.getRightExpression() != null) {
						if (criteria.getRightExpression() instanceof PromptValueOperand) {
							PromptDefinitionInterface pdi = ((PromptValueOperand) criteria.getRightExpression()).getPromptDefinition();
							if (pdi != null) {
								fvdVO.parentName = pdi.getPromptName();
							}
						}
					}
					fvdVOs.add(fvdVO);
				}
			}
		}
		return fvdVOs;
	}
	
	/**
	 * Works out cascading dependencies for a dynamic value provider. It resolves the provider's
	 * data source for the current user, asks FormUtil for the cascade criteria against the current
	 * prompt values, and maps each criterion as the retriever variant does. The parent prompt is
	 * found through the "id" entry of the first map in a list-valued right side. Providers other
	 * than the two column-based kinds give null.
	 */
	private static List<FieldValueDependencyVO> getValueDependencies(ValueProviderInterface vpi, PromptValuesInterface pvi, Locale l) throws Exception {
		if (vpi == null) {
			return null;
		}
		List<FieldValueDependencyVO> fvdVOs = new ArrayList<>();
		
		UserContextInterface uci = ServiceContext.get().getUserContext();
		Map<?, ?> context = FormUtil.createContext(l, uci);
		DataSourceInterface dataSource = null;
		if (vpi instanceof PromptColumnValueProvider) {
			dataSource = DataSourceUtil.getDataSource(uci, ((PromptColumnValueProvider) vpi).getTableUrl());
		} else if (vpi instanceof RelationalDataItemValueProvider) {
			dataSource = DataSourceUtil.getDataSource(uci, ((RelationalDataItemValueProvider) vpi).getInfoMapUrl());
		} else {
			logger.warn("Dependencies not set because value provider type is not supported: " + vpi.getClass().getName()) ;
			return null;
		}
		// The context passed here is built from the locale and the user context of the current
		// ServiceContext.
		SearchInterface search = FormUtil.getCascadeCriteria(vpi, dataSource, pvi, context, null, l);
		if (search != null && CollectionUtil.hasEntries(search.getSearchCriteriaList())) {
			for (SearchCriteriaInterface criteria : search.getSearchCriteriaList()) {
				if (criteria != null) {
					FieldValueDependencyVO fvdVO = new FieldValueDependencyVO();
					if (criteria.getOperator() != null) {
						fvdVO.operator = criteria.getOperator().name();
					}
					QueryItemInterface leftExpr = (QueryItemInterface) criteria.getLeftExpression();
					if (leftExpr != null) {
						DependentColumnVO dcVO = new DependentColumnVO();
						dcVO.columnName = leftExpr.getUniqueName();
						if (leftExpr.getDataType() != null) {
							dcVO.dataType = leftExpr.getDataType().name();
						}
						dcVO.format = leftExpr.getFormat();
						dcVO.formattedValues = leftExpr.isFormattedValues();
						fvdVO.column = dcVO;
					}
					if (criteria.getRightExpression() != null) {
						if (criteria.getRightExpression() instanceof List) {
							List<?> rightExprList = (List<?>) criteria.getRightExpression();
							if (CollectionUtil.hasEntries(rightExprList) && rightExprList.get(0) instanceof Map) {
								Map<?, ?> rightExprMap = (Map<?, ?>) rightExprList.get(0);
								if (CollectionUtil.hasEntries(rightExprMap)) {
									// The ID is matched, ignoring case, against all definitions of
									// the prompt group.
									String parentId = rightExprMap.get("id").toString();
										PromptDefinitionInterface pdi = findPromtDefinition(parentId, pvi);
										if (pdi != null) {
											fvdVO.parentName = pdi.getPromptName();
										}
								}
							}
						}
					}
					fvdVOs.add(fvdVO);
				}
			}
		}
		
		return fvdVOs;
	}
	
	/**
	 * Returns the first definition whose prompt ID equals id ignoring case, or null.
	 */
	private static PromptDefinitionInterface findPromtDefinition(String id, PromptValuesInterface pvi) {
		if (pvi == null) {
			return null;
		}
		PromptGroupInterface pgi = pvi.getPromptGroup();
		if (pgi == null) {
			return null;
		}
		PromptDefinitionInterface foundPdi = null;
		List<PromptDefinitionInterface> pdis = pgi.getPromptDefinitions(true);
		if (CollectionUtil.hasEntries(pdis)) {
			for (PromptDefinitionInterface pdi : pdis) {
				if (pdi != null && StringUtil.equalsIgnoreCase(pdi.getPromptID(), id)) {
					foundPdi = pdi;
					break;
				}
			}
		}
		return foundPdi;
	}
	
	/**
	 * Walks the retriever's query items from last to first. The last input item comes out first
	 * with label unset, and every other item is marked as a label; for example, items [L, V] give
	 * [V, L] with only L labelled. Null items are skipped, but the index still counts them.
	 */
	private static List<QueryItemsVO> getQueryItems(List<QueryItem> queryItems) {
		if (queryItems == null) { 
			return null;
		}
		List<QueryItemsVO> qiVOs = new ArrayList<>();
		
		for (int i = queryItems.size() - 1; i >= 0; i--) {
			QueryItem qi = queryItems.get(i);
			if (qi != null) {
				QueryItemsVO qiVO = new QueryItemsVO();
				if (qi.getDataSource() != null) {
					qiVO.location = qi.getDataSource().getDataSourceLocation();
					qiVO.locationType = qi.getDataSource().getDataSourceType();
				}
				DependentColumnVO dcVO = new DependentColumnVO();
				dcVO.columnName = qi.getUniqueName();
				dcVO.formattedValues = qi.isFormattedValues();
				dcVO.format = qi.getFormat();
				if (qi.getDataType() != null) {
					dcVO.dataType = qi.getDataType().name();
				}
				qiVO.column = dcVO;
				qiVO.trimItems = qi.isTrimValues();
				qiVO.sortDirection = qi.getSortDirection();
				if (i != queryItems.size() - 1) {
					qiVO.label = Boolean.TRUE;
				}
				
				qiVOs.add(qiVO);
			}
		}
		
		return qiVOs;
	}
	
	/**
	 * Builds a label item and then a value item for the two supported provider kinds, keeping each
	 * only when it names a column; other kinds give an empty list.
	 */
	private static List<QueryItemsVO> getQueryItems(DynamicValueProviderInterface vpi, PromptDefinitionInterface def) throws InvalidIDException {
		if (vpi == null) {
			return null;
		}
		List<QueryItemsVO> qiVOs = new ArrayList<>();

		if (vpi instanceof PromptColumnValueProvider) {
			QueryItemsVO labelVO = getQueryItems( (PromptColumnValueProvider) vpi, true, def);
			if (labelVO != null && labelVO.column != null && !StringUtil.isEmpty(labelVO.column.columnName)) {
				qiVOs.add(labelVO);
			}
			QueryItemsVO valueVO = getQueryItems( (PromptColumnValueProvider) vpi, false, def);
			if (valueVO != null && valueVO.column != null && !StringUtil.isEmpty(valueVO.column.columnName)) {
				qiVOs.add(valueVO);
			}
		} else if (vpi instanceof RelationalDataItemValueProvider) {
			QueryItemsVO labelVO = getQueryItems( (RelationalDataItemValueProvider) vpi, true, def);
			if (labelVO != null && labelVO.column != null && !StringUtil.isEmpty(labelVO.column.columnName)) {
				qiVOs.add(labelVO);
			}
			QueryItemsVO valueVO = getQueryItems( (RelationalDataItemValueProvider) vpi, false, def);
			if (valueVO != null && valueVO.column != null && !StringUtil.isEmpty(valueVO.column.columnName)) {
				qiVOs.add(valueVO);
			}
		} else {
			logger.warn("Query items not set because value provider type is not supported: " + vpi.getClass().getName());
		}

		return qiVOs;
	}
	
	/**
	 * For column providers, the location is the table URL with type code 1L, which dataSourceMap
	 * names "RelationalTable". The label column is always typed STRING, while the value column's
	 * type comes from the definition's data type.
	 */
	private static QueryItemsVO getQueryItems(PromptColumnValueProvider vpi, boolean label, PromptDefinitionInterface def) {
		if (vpi == null) {
			return null;
		}
		QueryItemsVO qiVO = new QueryItemsVO();
		qiVO.location = vpi.getTableUrl();
		qiVO.locationType = 1L;
		qiVO.label = label;
		
		DependentColumnVO dcVO = new DependentColumnVO();
		if (label) {
			ColumnInfo colInfo = vpi.getLabelColumn();
			if (colInfo != null) {
				dcVO.columnName = colInfo.getName();
				dcVO.format = colInfo.getFormat();
				qiVO.sortDirection = colInfo.getSortOrder();
				dcVO.dataType = ValueDataTypeEnum.STRING.name();
			} else {
				logger.debug("Label colum is not specified: " + vpi.getTableUrl());
			}
			dcVO.formattedValues = vpi.isFormatLabels();
			qiVO.trimItems = vpi.isTrimLabels();
		} else {
			ColumnInfo colInfo = vpi.getValueColumn();
			if (colInfo != null) {
				dcVO.columnName = colInfo.getName();
				dcVO.format = colInfo.getFormat();
				qiVO.sortDirection = colInfo.getSortOrder();
				dcVO.dataType = getColumnType(def);
			} else {
				logger.debug("Value colum is not specified: " + vpi.getTableUrl());
			}
			dcVO.formattedValues = vpi.isFormatValues();
			qiVO.trimItems = vpi.isTrimValues();
		}
		qiVO.column = dcVO;
		
		return qiVO;
	}
	
	/**
	 * For data item providers, the location uses type code 4L, named "RelationalInfomap" in
	 * dataSourceMap, and the column name is the data item ID. When the provider has no sort order,
	 * ascending order is set on the label item if getSortFirst is "Label_Value", and on the value
	 * item if it is "Value_Label".
	 */
	private static QueryItemsVO getQueryItems(RelationalDataItemValueProvider vpi, boolean label, PromptDefinitionInterface def) throws InvalidIDException {
		if (vpi == null) {
			return null;
		}
		QueryItemsVO qiVO = new QueryItemsVO();
		qiVO.location = vpi.getInfoMapUrl();
		qiVO.locationType = 4L;
		qiVO.label = label;
		
		DependentColumnVO dcVO = new DependentColumnVO();
		if (label) {
			DataItem di = vpi.getLabelDataItem();
			if (di != null) {
				dcVO.columnName = di.getID();
			
			} else {
				logger.debug("Label data item is not specified: " + vpi.getInfoMapUrl());
			}
			dcVO.format = vpi.getLabelFormatString();
			qiVO.sortDirection = vpi.getSortOrder();

			if (StringUtil.isEmpty(qiVO.sortDirection) && StringUtil.equalsIgnoreCase(vpi.getSortFirst(),  "Label_Value")) {
				qiVO.sortDirection = "ASCENDING";
			}
			dcVO.formattedValues = vpi.isFormattedLabels();
			dcVO.dataType = ValueDataTypeEnum.STRING.name();
			qiVO.trimItems = vpi.isTrimLabels();
		} else {
				DataItem di = vpi.getValueDataItem();
				if (di != null) {
					dcVO.columnName = di.getID();
				
				} else {
					logger.debug("Value data item is not specified: " + vpi.getInfoMapUrl());
				}
			dcVO.format = vpi.getValueFormatString();
			qiVO.sortDirection = vpi.getSortOrder();
			
			if (StringUtil.isEmpty(qiVO.sortDirection) && StringUtil.equalsIgnoreCase(vpi.getSortFirst(), "Value_Label")) {
				qiVO.sortDirection = "ASCENDING";
			}

			dcVO.formattedValues = vpi.isFormattedValues();
			dcVO.dataType = getColumnType(def);
			qiVO.trimItems = vpi.isTrimValues();
		}
		qiVO.column = dcVO;
		
		return qiVO;
	}
	
	/**
	 * Maps the definition's field type name to a ValueDataTypeEnum name. Text, Double, Integer,
	 * Time and DateTime have their own entries, and every date granularity maps to DATE. Anything
	 * else, ranges included, maps to STRING; for example "IntegerRange" gives STRING.
	 */
	private static String getColumnType(PromptDefinitionInterface def) {	
		if (def == null) {
			return null;
		}
		String columnType = null;
	    	String fieldType = PromptsConverter.getFieldType(def.getPromptDataType());
	    	if (StringUtil.equalsIgnoreCase("Text", fieldType)) {
	    		columnType = ValueDataTypeEnum.STRING.name();
	    	} else if (StringUtil.equalsIgnoreCase("Double", fieldType)) {
	    		columnType = ValueDataTypeEnum.DOUBLE.name();
	    	} else if (StringUtil.equalsIgnoreCase("Integer", fieldType)) {
	    		columnType = ValueDataTypeEnum.INTEGER.name();
	    	} else if (StringUtil.equalsIgnoreCase("Time", fieldType)) {
	    		columnType = ValueDataTypeEnum.TIME.name();
	    	} else if (StringUtil.equalsIgnoreCase("DateTime", fieldType)) {
	    		columnType = ValueDataTypeEnum.TIME_STAMP.name();
	    	} else if (StringUtil.equalsIgnoreCase("Date", fieldType)) {
	    		columnType = ValueDataTypeEnum.DATE.name();
	    	} else if (StringUtil.equalsIgnoreCase("Weekday", fieldType)) {
	    		columnType = ValueDataTypeEnum.DATE.name();
	    	} else if (StringUtil.equalsIgnoreCase("Month", fieldType)) {
	    		columnType = ValueDataTypeEnum.DATE.name();
	    	} else if (StringUtil.equalsIgnoreCase("Quarter", fieldType)) {
	    		columnType = ValueDataTypeEnum.DATE.name();
	    	} else if (StringUtil.equalsIgnoreCase("Week", fieldType)) {
	    		columnType = ValueDataTypeEnum.DATE.name();
	    	} else if (StringUtil.equalsIgnoreCase("Year", fieldType)) {
	    		columnType = ValueDataTypeEnum.DATE.name();
	    	} else {
	    		columnType = ValueDataTypeEnum.STRING.name();
	    	}

		return columnType;
	}

	/**
	 * Query options for a dynamic value provider. Paging is off, display of label and value
	 * follows the provider, page size comes from the definition, and distinct is read only from
	 * the two provider kinds that expose it. includeMissingValue becomes TRUE when a missing value
	 * is supported and otherwise stays null; includeAllValue also stays null when neither ALL nor
	 * OTHER is supported.
	 */
	private static QueryOptionsVO getQueryOptions(PromptDefinitionInterface def, DynamicValueProviderInterface vpi, Locale l) {
		if (vpi == null) {
			return null;
		}
		QueryOptionsVO qOpts = new QueryOptionsVO();
		
		qOpts.pagingAllowed = Boolean.FALSE;
		qOpts.displayLabelAndValue = Boolean.valueOf(vpi.isValueDisplayed());
		
		if (def instanceof ValueProviderDefinitionInterface) {
			qOpts.pageSize = ((ValueProviderDefinitionInterface) def).getPageSize();
		}
		if (vpi instanceof ColumnValueProvider) {
			qOpts.distinct = ((ColumnValueProvider)vpi).isDistinct();
			
		} else if (vpi instanceof RelationalDataItemValueProvider) {
			qOpts.distinct = ((RelationalDataItemValueProvider)vpi).isDistinct();
		}
		
		// special values
		List<Object> specialValues = getSpecialProviderValues(def, l);
		if (CollectionUtil.hasEntries(specialValues)) {
			for (Object value : specialValues) {
				if (value instanceof MissingValueFieldValueVO) {
					qOpts.includeMissingValue = Boolean.TRUE;
					
				} else if (value instanceof SpecialFieldValueVO) {
					// An ALL entry sets includeAllValue; without one, OTHER leaves it false.
					if (StringUtil.equals(SpecialValues.ALL.getName(), ((SpecialFieldValueVO)value).name)) {
						qOpts.includeAllValue = Boolean.TRUE;
					} else if ( !Boolean.TRUE.equals(qOpts.includeAllValue)) {
						qOpts.includeAllValue = Boolean.FALSE;
					}
				}
			}
		}
		
		return qOpts;
	}
	
	/**
	 * Query options for a dynamic retriever, read from its query properties. Absent pagingAllowed,
	 * DISPLAY_VALUE and SEARCH_ALLOWED read as false, and a non-numeric pageSize makes
	 * Integer.valueOf throw. Special values are handled as for value providers.
	 */
	private static QueryOptionsVO getQueryOptions(PromptDefinitionInterface def, List<QueryProperty> queryProperties, Locale l) {
		if (queryProperties == null) {
			return null;
		}
		QueryOptionsVO qOpts = new QueryOptionsVO();

		String pagingAllowed = getQueryPropertyValue("pagingAllowed", queryProperties);
		qOpts.pagingAllowed = Boolean.valueOf(pagingAllowed);
		
		String pageSize = getQueryPropertyValue("pageSize", queryProperties);
		if ( !StringUtil.isEmpty(pageSize)) {
			qOpts.pageSize = Integer.valueOf(pageSize);
		}

		// distinct defaults to true when not set in the properties list
		String distinctValues = getQueryPropertyValue("distinct", queryProperties);
		qOpts.distinct = StringUtil.isEmpty(distinctValues) ? Boolean.TRUE : Boolean.valueOf(distinctValues);

		String displayValue = getQueryPropertyValue("DISPLAY_VALUE", queryProperties);
		qOpts.displayLabelAndValue = Boolean.valueOf(displayValue);
		
		String searchAllowed = getQueryPropertyValue("SEARCH_ALLOWED", queryProperties);
		qOpts.searchAllowed = Boolean.valueOf(searchAllowed);
		
		// special values
		List<Object> specialValues = getSpecialProviderValues(def, l);
		if (CollectionUtil.hasEntries(specialValues)) {
			for (Object value : specialValues) {
				if (value instanceof MissingValueFieldValueVO) {
					qOpts.includeMissingValue = Boolean.TRUE;
					
				} else if (value instanceof SpecialFieldValueVO) {
					if (StringUtil.equals(SpecialValues.ALL.getName(), ((SpecialFieldValueVO)value).name)) {
						qOpts.includeAllValue = Boolean.TRUE;
					} else if ( !Boolean.TRUE.equals(qOpts.includeAllValue)) {
						qOpts.includeAllValue = Boolean.FALSE;
					}
				}
			}
		}

		return qOpts;
	}
	
	/**
	 * Returns the value of the first property with the given name, or null when none matches or
	 * the list is null.
	 */
	public static String getQueryPropertyValue(String name, List<QueryProperty> queryProperties) {
		if (queryProperties == null) {
			return null;
		}
		String value = null;
		for (QueryProperty qp : queryProperties) {
			if (qp != null && StringUtil.equals(name, qp.getName())) {
				value = qp.getValue();
				break;
			}
		}
		
		return value; 
	}
	
	/**
	 * Builds the view form of a special value: its name, used for the round trip, and a localized
	 * display name.
	 */
	static SpecialFieldValueVO getSpecialValueVO(@NotNull SpecialValues objVal, Locale l) {
		SpecialFieldValueVO sValue = new SpecialFieldValueVO();
		sValue.name = objVal.getName();
		sValue.displayName = SpecialValues.toDisplayString(objVal, l);
		return sValue;
	}
	
	/**
	 * The name from toString is what getPromptValue later hands to MissingValues.get; the value
	 * and a localized display name are added for the client.
	 */
	static MissingValueFieldValueVO getMissingValueVO(@NotNull MissingValues objVal, Locale l) {
		MissingValueFieldValueVO sValue = new MissingValueFieldValueVO();
		sValue.name = objVal.toString();
		sValue.value = objVal.getValue();
		sValue.displayName = MissingValues.toDisplayString(objVal, l);
		return sValue;
	}
	
	/**
	 * Only these boxed types pass through unchanged; Short, Byte, BigDecimal and other Number
	 * types take the conversion paths instead.
	 */
	private static boolean isValuePrimitiveValue(Object val) {
		boolean isPrimitive = false;
		if (val instanceof Integer) {
			isPrimitive = true;
		} else if (val instanceof Long) {
			isPrimitive = true;
		} else if (val instanceof Float) {
			isPrimitive = true;
		} else if (val instanceof Double) {
			isPrimitive = true;

		} else if (val instanceof Boolean) {
			isPrimitive = true;
		}
		return isPrimitive;
	}
	
	/**
	 * Converts a value by the target data type. Boolean parses the value's text. Double and
	 * Integer parse it too, with failures logged at trace and giving null. DateType goes through a
	 * date period and is formatted back to text, and StringType becomes text. Null input or any
	 * other data type gives null, which callers treat as no conversion.
	 */
	private static Object getValueSpecificType(Object val, DataTypeInterface dti, TimeZone tz, Locale locale) {
		if (val == null || dti == null) {
			return null;
		}
		Object convertedVal = null;
        if (dti instanceof BooleanType) {
        	convertedVal = Boolean.valueOf(val.toString());
        } else if (dti instanceof DoubleType) {
        	try {
        		convertedVal = Double.valueOf(val.toString());
        	} catch (Exception e) {
        		logger.trace("Double was expected: " + val, e);
        	}
        } else if (dti instanceof IntegerType) {
        	try {
        		convertedVal = Integer.valueOf(val.toString());
        	} catch (Exception e) {
        		logger.trace("Integer was expected: " + val, e);
        	}
        } else if (dti instanceof DateType) {
        	try {
        		DateTypes dateType = PromptsConverter.getDatePeriodType(dti);
        		DatePeriod dp = PromptsConverter.getDatePeriod(val, dateType, tz, locale);
        		convertedVal = PromptsConverter.getFormatedDate(dp.getStartOfPeriod(), dti, tz, locale);
        	} catch (Exception e) {
        		logger.trace("Date was expected: " + val, e);
        	}
        
        } else if (dti instanceof StringType) { // whole numbers are written without a fraction
        	Object useVal = val;
        	// Whole Float values are compared through int and whole Double values through long, so
        	// 5.0 becomes "5" while 5.5 stays "5.5".
        	if (val instanceof Float && ((Float) val).intValue() == ((Float) val).floatValue()) {
        		useVal = ((Float) val).intValue();
        	} else if (val instanceof Double && ((Double) val).longValue() == ((Double) val).doubleValue()) {
        		useVal = ((Double) val).longValue();
        	}
        	convertedVal = useVal.toString();
        }
        return convertedVal;
	}
	
	/**
	 * Formats dates based on the provided type
	 * 
	 * @param dt - date value
	 * @param dti - data type
	 * @param tz - time zone
	 * @param l - locale
	 * @return formatted date
	 */
	public static String getFormatedDate(Date dt, DataTypeInterface dti, TimeZone tz, Locale l) {
		if (dt == null) {
			return null;
		}
		// Picks the pattern for the granularity. Types without an entry use the timestamp pattern,
		// whose trailing Z is literal text, so the output carries that Z whatever zone df uses.
		DateTypes type = PromptsConverter.getDatePeriodType(dti);

		String format  = dateFormatMap.getOrDefault(type, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		// The quarter pattern is adjusted for this date by NLFormats using Locale.US, with a
		// calendar for tz and l.
		if (DateTypes.QUARTER.equals(type)) {
			Calendar cal = DataTypeUtil.getCalendar(tz, l);
			format = NLFormats.fixQuarterPattern(format, dt, Locale.US, cal);
				
		} else if (DateTypes.WEEK.equals(type)) {
			// The week number comes from a calendar for tz and l, is zero-padded to two digits,
			// and is written into the pattern in place of w. The year is replaced by the ISO year
			// of that calendar, so a week at the turn of the year shows the week's own year. For
			// week 3, the pattern becomes "'W'03" followed by the year digits, which
			// SimpleDateFormat copies literally.
			Calendar cal = DataTypeUtil.getCalendar(tz, l);
			cal.setTime(dt);
			int weekNum = cal.get(Calendar.WEEK_OF_YEAR);
			String weekString = String.valueOf(weekNum);
			if (weekNum < 10) {
				weekString = "0" + weekString;
			}
			format = "'W'w yyyy".replaceAll("w", weekString);
			int year = DatePeriod.getISOYear(cal);
			format = format.replaceAll("\\byy{2,4}\\b", String.valueOf(year));
		}
		// A new SimpleDateFormat is created on each call, since that class is not thread-safe and
		// this method is static. Without tz, the JVM default zone applies.
		DateFormat df = new SimpleDateFormat(format);
		if (tz != null) {
			df.setTimeZone(tz);
		}
		return df.format(dt);

	}

	/**
	 * @param dti
	 * @return DateTypes based on passed DataTypeInterface.
	 */
	public static DateTypes getDatePeriodType(DataTypeInterface dti) {
		// Maps a data type to its date granularity, or to null for non-date types; getPromptValue
		// relies on that null to choose its date branch. Time and timestamp ranges map like their
		// scalar types, but every DateRangeType maps to DATE whatever its granularity, unlike
		// getDateRangePromptDataType. Collections map to their element type's granularity.
		if (dti == null) {
			return null;
		}
		final DateTypes dateType;
		if (dti instanceof TimeRangeType || dti instanceof TimeType) {
			dateType = DateTypes.TIME;
		} else if (dti instanceof TimeStampRangeType || dti instanceof TimeStampType) {
			dateType = DateTypes.TIMESTAMP;
		} else if (dti instanceof WeekdayType) {
			dateType = DateTypes.WEEKDAY;
		} else if (dti instanceof MonthType) {
			dateType = DateTypes.MONTH;
		} else if (dti instanceof QuarterType) {
			dateType = DateTypes.QUARTER;
		} else if (dti instanceof WeekType) {
			dateType = DateTypes.WEEK;
		} else if (dti instanceof YearType) {
			dateType = DateTypes.YEAR;
		} else if (dti instanceof DateRangeType || dti instanceof DateType) {
			dateType = DateTypes.DATE;
		} else if (dti instanceof BaseDateType) {
			dateType = DateTypes.DATE;
		
		} else if (dti instanceof CollectionType) {
			DataTypeInterface collDti = ((CollectionType) dti).getTypeOfData();
			dateType = getDatePeriodType(collDti);
		} else {
			dateType = null;
		}
		return dateType;
	}
	
	/**
	 * Returns the scalar type for the ends of a range. Time and timestamp ranges give their scalar
	 * defaults, and the default date range instances are matched by equals to their granularity
	 * types. Any other BaseDataType, including a non-default DateRangeType, is returned unchanged;
	 * a type that is not a BaseDataType gives null.
	 */
	public static BaseDataType getDateRangePromptDataType(DataTypeInterface dti) {
		BaseDataType o = null;
		if (dti instanceof BaseDataType) {
			o = (BaseDataType) dti;
		}
		if (dti instanceof TimeRangeType) {
			o = TimeType.DEFAULT_INSTANCE;
			
		} else if (dti instanceof TimeStampRangeType) {
			o = TimeStampType.DEFAULT_INSTANCE;
		
		} else if (DateRangeType.DEFAULT_INSTANCE_YEAR.equals(dti)){
            o = YearType.DEFAULT_INSTANCE;
        } else if (DateRangeType.DEFAULT_INSTANCE_QUARTER.equals(dti)){
            o = QuarterType.DEFAULT_INSTANCE;
        } else if (DateRangeType.DEFAULT_INSTANCE_MONTH.equals(dti)){
            o = MonthType.DEFAULT_INSTANCE;
        } else if (DateRangeType.DEFAULT_INSTANCE_WEEK.equals(dti)){
            o = WeekType.DEFAULT_INSTANCE;
        } else if (DateRangeType.DEFAULT_INSTANCE_WEEKDAY.equals(dti)){
            o = WeekdayType.DEFAULT_INSTANCE;
        } else if (DateRangeType.DEFAULT_INSTANCE_DATE.equals(dti)){
            o = DateType.DEFAULT_INSTANCE;

		}
		return o;
	}
	
	/**
	 * Only the default DateRangeType instances get a granular name; the date instance and any
	 * other range are named "DateRange".
	 */
	private static String getDateRangeFieldType(DataTypeInterface dti) {
		String dataType = null;
		if (DateRangeType.DEFAULT_INSTANCE_YEAR.equals(dti)){
            dataType = "YearRange";
        } else if (DateRangeType.DEFAULT_INSTANCE_QUARTER.equals(dti)){
            dataType = "QuarterRange";
        } else if (DateRangeType.DEFAULT_INSTANCE_MONTH.equals(dti)){
            dataType = "MonthRange";
        } else if (DateRangeType.DEFAULT_INSTANCE_WEEK.equals(dti)){
            dataType = "WeekRange";
        } else if (DateRangeType.DEFAULT_INSTANCE_WEEKDAY.equals(dti)){
            dataType = "WeekdayRange";
        } else {
        	dataType = "DateRange";
        }
		
		return dataType;
	}
	
	/**
	 * @param value date or date string
	 * @param type specifies how value is going to be parsed/used
	 * @return DatePeriod parsed from the provided value
	 */
	public static DatePeriod getDatePeriod(Object value, DateTypes type, TimeZone tz, Locale l) {
		// For string values, the parser depends on the granularity. Quarters use NLFormats with
		// fallback parsing switched on. Weeks, years and times use DatePeriod.parseDatePeriod with
		// that single type. All others use the dateFormatMap pattern, parsed in tz for DATE and
		// MONTH and in the JVM default zone otherwise. Any parse failure becomes a CIException
		// naming the value.
		if (value == null) {
			return null;
		}
		DatePeriod dp = null;
		Date dt = null;
		if (value instanceof Date) {
			dt = (Date) value;
		} else {
			try {
				if (DateTypes.QUARTER.equals(type)) {
					NLInformats.setFallback(true);
					Calendar cal = Calendar.getInstance(tz);
					dt = NLFormats.parseQuarterString(value.toString(), l, cal);
					
				} else if (DateTypes.WEEK.equals(type) || DateTypes.YEAR.equals(type) || DateTypes.TIME.equals(type)) {
					DateTypes dateTypes[] = {type};
					dp = DatePeriod.parseDatePeriod(value.toString(), dateTypes, tz, l);
					
				} else {
					String format  = dateFormatMap.getOrDefault(type,  "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
					DateFormat df = new SimpleDateFormat(format);
					if (DateTypes.DATE.equals(type) || DateTypes.MONTH.equals(type)) {
						df.setTimeZone(tz);
					}
					dt = df.parse(value.toString());
				}
			} catch (Exception pe) {
				throw new CIException(Messages.getMessage("CustomDetails.failedConvertingDateValue.fmt.txt", value), pe);
			}
		}
		// Timestamps are parsed again through CalendarUtil in tz. A String is used as given, while
		// a Date is first printed in the ISO pattern in the JVM default zone. The result is a
		// TIMESTAMP period.
		if (dp == null && dt != null) {
			if (DateTypes.TIMESTAMP.equals(type)) {
				try {
					String gmtDate = null;
					if (value instanceof String) {
						gmtDate = (String) value;
					} else if (value instanceof Date) {
						SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'");
						gmtDate = gmtFormat.format(value);
					} else {
						throw new CIException(Messages.getMessage("CustomDetails.failedConvertingDateValue.fmt.txt", value));
					}
					dp = new DatePeriod(CalendarUtil.parseDateString(gmtDate, "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", tz), DateTypes.TIMESTAMP, tz, l);
				} catch (Exception pe) {
					throw new CIException(Messages.getMessage("CustomDetails.failedConvertingDateValue.fmt.txt", value), pe);
				}
			}
		}
		// All other granularities wrap the parsed or given date directly.
		if (dp == null) {
			dp = new DatePeriod(dt, type, tz, l);
		}
		return dp;
	}
	
	/**
	 * Missing numbers count as 0; for example, a color with red null, green 128 and blue 255
	 * becomes (0, 128, 255).
	 */
	private static int getZeroOrInt(Integer num) {
		if (num ==  null) {
			return 0;
		}
		return num;
	}
	
	/**
	 * Reverse lookup of a code by its name; for example, "DateTime" in dataSourceColumnMap gives
	 * 16L. A null or unknown name throws IllegalArgumentException naming the map class and the
	 * value.
	 */
	private static Long getDataSourceTypeKey(String val, Map<Long, String> dataSource) {
		if (dataSource == null) {
			throw new IllegalArgumentException("Data source parameter is not valid");
		}
		Long key = null;

		for (Map.Entry<Long, String> entry : dataSource.entrySet()) {
			if (entry.getValue().equals(val)) {
				key = entry.getKey();
				break;
			}
		}
		if (key == null) {
			throw new IllegalArgumentException("Data source value parameter is not valid (" + dataSource.getClass().getSimpleName() + "): " + val);
		}
		return key;
	}
	
	/**
	 * Converts PersistenceInterface implementation to Element
	 * @param obj
	 * @return written element, or null if it could not be written
	 */
	private static Element convertPromptDefToXML(PersistenceInterface obj) {
		if (obj == null) {
			return null;
		}
		// The object writes itself into a new, empty DOM document. Any failure is logged and null
		// is returned, which callers treat as no attributes and no raw values.
		Element element = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = factory.newDocumentBuilder();

			DOMImplementation domImpl = docBuilder.getDOMImplementation();
			Document doc = domImpl.createDocument(null, null, null);
			element = obj.write(doc, PersistenceFactory.newWritingContext(obj, null));
			
		} catch (Exception e) {
			logger.error("Could not convert prompt object to XML: " + obj.getClass(), e);
		}
		
		return element;
	}

	/**
	 * Checks if attribute in Element is specified.
	 * 
	 * @param el
	 * @param attr
	 * @return true if the element has the attribute
	 */
	private static boolean isXmlAttributePresent(Element el, String attr) {
		// A null element answers false, so a definition that could not be written has no bounds
		// from XML.
		if (el == null || StringUtil.isEmpty(attr)) {
			return false;
		
		}
		return el.hasAttribute(attr);
	}
	
	/**
	 * Reads raw prompt values from XML written by the PersistenceInterface implementation
	 * @param obj
	 * @return raw values by prompt ID
	 */
	public static Map<String, Map<String, String>> getRawPromptValues(PersistenceInterface obj) {
		// Serialises the prompt-values object and collects the raw value text for each prompt ID.
		// A failure, including duplicate prompt IDs, is logged and gives null, after which the
		// caller uses the converted value alone.
		Element el = convertPromptDefToXML(obj);
		Map<String, Map<String, String>> nodeMap = null;
		try {
			nodeMap = getXMLPromptValues(el);
			
		} catch (Exception e) {
			nodeMap = null;
			logger.warn("Could read prompt raw values from XML: " + obj.getClass(), e);
		}
		
		return nodeMap;
	}

	/**
	 * Searches the XML tree for elements whose name starts with "PromptDefinition" and that carry
	 * a non-empty promptId attribute. For each, only the first child named "value" is read. Within
	 * it, the first child with a non-empty value attribute other than "Dot" gives {"value": text},
	 * while a child whose name ends in "Range" gives "min" and "max" entries from its min and max
	 * children. The search does not descend into a recognised prompt, and a prompt ID met twice
	 * with values throws IllegalStateException.
	 */
	private static Map<String, Map<String, String>> getXMLPromptValues(Node node) {
		if (node == null) {
			return null;
		}
		boolean found = false;
		Map<String, Map<String, String>> nodeMap = new HashMap<>();
		if (StringUtil.nullToEmpty(node.getNodeName()).startsWith("PromptDefinition") && node.hasAttributes()) {
			NamedNodeMap attrs = node.getAttributes();
			Node idNode = attrs.getNamedItem("promptId");
			if (idNode != null && !StringUtil.isEmpty(idNode.getNodeValue())) {
				found = true;
				if (node.hasChildNodes()) {
					NodeList children = node.getChildNodes();
					for (int c = 0; c < children.getLength(); c++) {
						Node child = children.item(c);
						if (child != null && StringUtil.equalsIgnoreCase(child.getNodeName(), "value")) {
							if (child.hasChildNodes()) {
								NodeList values = child.getChildNodes();
								for (int v = 0; v < values.getLength(); v++) {
									Node value = values.item(v);
									if (value != null && value.hasAttributes()) {
										NamedNodeMap valueAttrs = value.getAttributes();
										Node actualValue = valueAttrs.getNamedItem("value");
										// For example, a time prompt p1 whose value child holds an
										// element with value "12:30:00" yields
										// {p1={value=12:30:00}}.
										if (actualValue != null && !StringUtil.isEmpty(actualValue.getNodeValue()) && !StringUtil.equalsIgnoreCase("Dot", actualValue.getNodeValue())) {
											
											if (nodeMap.containsKey(idNode.getNodeValue())) {
												throw new IllegalStateException("Duplicate prompt IDs found: " + idNode.getNodeValue());
											}
											
											Map<String, String> valueMap = new HashMap<>();
											valueMap.put("value", actualValue.getNodeValue());
											nodeMap.put(idNode.getNodeValue(), valueMap);
											break;
										
										} else if (StringUtil.nullToEmpty(value.getNodeName()).endsWith("Range")) {
											if (value.hasChildNodes()) {
												if (nodeMap.containsKey(idNode.getNodeValue())) {
													throw new IllegalStateException("Duplicate range prompt IDs found: " + idNode.getNodeValue());
												}
												
												NodeList valueChildren = value.getChildNodes();
												for (int vc = 0; vc < valueChildren.getLength(); vc++) {
													Node valueChild = valueChildren.item(vc);
													if (valueChild != null && (StringUtil.equalsIgnoreCase(valueChild.getNodeName(), "min") || StringUtil.equalsIgnoreCase(valueChild.getNodeName(), "max"))) {
														if (valueChild.hasChildNodes()) {
															NodeList valueChildValues = valueChild.getChildNodes();
															for (int vcv = 0; vcv < valueChildValues.getLength(); vcv++) {
																Node valueChildValue = valueChildValues.item(vcv);
																if (valueChildValue != null && valueChildValue.hasAttributes()) {
																	NamedNodeMap valueChildValueAttrs = valueChildValue.getAttributes();
																	Node actualValueChildValue = valueChildValueAttrs.getNamedItem("value");
																	if (actualValueChildValue != null && !StringUtil.isEmpty(actualValueChildValue.getNodeValue()) && !StringUtil.equalsIgnoreCase("Dot", actualValueChildValue.getNodeValue())) {
																		Map<String, String> valueMap = nodeMap.get(idNode.getNodeValue());
																		if (valueMap == null) {
																			valueMap = new HashMap<String, String>();
																			nodeMap.put(idNode.getNodeValue(), valueMap);
																		}
																		// Keys are the lower-cased element names, so "MIN"
																		// and "min" both become "min", matching the keys
																		// getFieldValue reads.
																		valueMap.put(valueChild.getNodeName().toLowerCase(), actualValueChildValue.getNodeValue());
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
							break;
						}
					}
				}
			}
		}
		// Nodes that are not prompts are searched recursively and their results merged. A prompt
		// ID found in two separate subtrees keeps the later result, since putAll does not check
		// for duplicates.
		if ( !found && node.hasChildNodes()) {
			NodeList children = node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				Map<String, Map<String, String>> childMap = getXMLPromptValues(child);
				if (childMap != null) {
					nodeMap.putAll(childMap);
				}
			}
		}

		return nodeMap;
	}
	
	/**
	 * Parses raw time or timestamp text with SimpleDateFormat in the JVM default zone. It tries
	 * first without milliseconds, adding a literal Z to the pattern when the text ends in Z, and
	 * for timestamps tries once more with milliseconds and a Z. For example, "12:30:00Z" is parsed
	 * with "HH:mm:ss'Z'". Other granularities go through DatePeriod.parseDatePeriod in tz. Any
	 * failure is logged and gives null, so the caller keeps the stored value.
	 */
	private static DatePeriod parseRawDate(String rawDate, DateTypes type, TimeZone tz, Locale l) {
		if (StringUtil.isEmpty(rawDate)) {
			return null;
		}
		DatePeriod dp = null;
		try {
			DateTypes[] dateTypes = {type};
			if (DateTypes.TIMESTAMP.equals(type) || DateTypes.TIME.equals(type)) {
				Date dt = null;
				String format = "yyyy-MM-dd'T'HH:mm:ss";
				if (DateTypes.TIME.equals(type)) {
					format = "HH:mm:ss";
				}
				if (rawDate.endsWith("Z")) {
					format = format + "'Z'";
				}
				try {
					DateFormat df = new SimpleDateFormat(format);
					dt = df.parse(rawDate);
				} catch (Exception e1) {
					logger.debug("Could not parse raw " + type + " : " + rawDate + " (" + format + ")", e1);
					if (DateTypes.TIMESTAMP.equals(type)) {
						try {
							format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
							DateFormat df = new SimpleDateFormat(format);
							dt = df.parse(rawDate);
						} catch (Exception e2) {
							logger.debug("Could not parse timestamp: " + rawDate + " (" + format + ")", e2);
						}
					}
				}
					if (dt != null) {
					// The period is built without tz, unlike the other parse paths.
					dp = new DatePeriod(dt, type, l);
				} else {
					logger.warn(type + " could not be parsed: " + rawDate);
				}
			} else {
				dp = DatePeriod.parseDatePeriod(rawDate, dateTypes, tz, l);
			}
		} catch (Exception e) {
			logger.warn("Could not parse raw date: " + rawDate + " (" + type + ")", e);
		}
		
		return dp;
	}
	
	/**
	 * TRUE stores the flag for the current thread, while FALSE or null removes it, so threads
	 * reused from a pool do not keep a stale value. Normal mode makes transparent V2 subgroups
	 * appear among their parent's fields.
	 */
	public static void setNormalModeView(Boolean useLocal) {
		if (useLocal != null && useLocal) {
			normalModeView.set(useLocal);
		} else {
			normalModeView.remove();
		}
	}

	/**
	 * List mode inlines transparent subgroups as fields and stops wrapping fields into transient
	 * groups. It also keeps read-only text as Text and lets transparent groups show their
	 * description as the label.
	 */
	public static void setListModeView(Boolean useLocal) {
		if (useLocal != null && useLocal) {
			listModeView.set(useLocal);
		} else {
			listModeView.remove();
		}
	}

    /**
     * The treatment view makes the builder read the dynamicField and readOnlyLabelType user-info
     * entries of each non-modal definition; it is cleared the same way as the other flags.
     */
    public static void setCampTreatmentView(Boolean useLocal) {
        if (useLocal != null && useLocal) {
            campTreatmentView.set(useLocal);
        } else {
            campTreatmentView.remove();
        }
    }
}
