/*
 * Converts the selection-count and value-provider parts of a selectable prompt definition into
 * public fields that Jackson can serialize, and writes them back again. The constructor sorts the
 * source into no provider, static or dynamic, builds the matching provider value object and, for
 * dynamic sources, turns the retriever's search criteria into value dependencies.
 * convertToDefinition reverses the selection count and passes control to the provider according to
 * valueProviderType, so that string and the class held in valueProvider must stay in step.
 * setValueDependencies rebuilds a search from the dependencies and needs the prompt group to find
 * parent prompts by name.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.ci.services.common.customdetails.DataSourceColumnFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.DataSourceFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.prompts.definitions.MutableSelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.MutableValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.SelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.DataSource;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.QueryItem;
import com.ralnoro.storage.vr.dto.QueryItemSearchCriteria;
import com.ralnoro.storage.vr.dto.Search;
import com.ralnoro.storage.vr.dto.SearchOperatorEnum;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.util.anno.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class includes all of the fields in common to String and Date fields in Custom Details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class CommonValueProviderFieldsVO extends CommonFieldDefinitionVO implements BuilderFieldTypeConstants {

	private static final Logger logger = Logger.getLogger(CommonValueProviderFieldsVO.class);
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	
	/**
	 * One of "none", "static" or "dynamic"; convertToDefinition chooses the cast it applies to
	 * valueProvider from this string, so it must match the provider's actual class.
	 */
	public String valueProviderType;
	/**
	 * Holds a UserValueProviderVO, StaticValueProviderVO or DynamicValueProviderVO, or null when
	 * the constructor could not build one.
	 */
	public BaseObjectVO valueProvider;
	/**
	 * Filled only for dynamic retriever configurations and otherwise left null.
	 */
	public List<ValueDependencyVO> valueDependencies;
	/**
	 * A display value from BuilderPromptsConverter.selectionTypeMap; ordered multiple selection is
	 * stored as the 301 entry with allowReorder set, so a round trip needs both fields.
	 */
	public String numberOfValues;
	public boolean allowReorder;	
	
	public CommonValueProviderFieldsVO() {
		// required no-arg constructor
	}
	
	/**
	 * A constructor used to convert from a PromptDefinition to CommonFieldDefinitionVO
	 * 
	 * @param def
	 * @param locale
	 */
	public CommonValueProviderFieldsVO(PromptDefinition def, Locale locale, ValueRetrieverConfiguration valRetrConf, ValueProviderInterface valProvider) {
		super(def, locale);
		
		// Set number of values property (300 = single, 301 = multiple, anything else = ordered multiple)
		Integer selType = ((SelectableDefinitionInterface)def).getSelectionType();
		// def must implement SelectableDefinitionInterface or the cast above fails; allowReorder
		// starts false and only the ordered case sets it.
		this.allowReorder = false;
		if (selType == 300) {
			numberOfValues = BuilderPromptsConverter.selectionTypeMap.get(selType);
		} else if (selType == 301) {
			numberOfValues = BuilderPromptsConverter.selectionTypeMap.get(selType);
		} else {
			// Any selection type other than 300 or 301, for example 302, is shown as the 301 entry
			// with reordering allowed, and convertToDefinition turns it back into 301 with
			// setSelectionOrdered(true).
			numberOfValues = BuilderPromptsConverter.selectionTypeMap.get(301);
			this.allowReorder = true;
		}		
		
		// check if value provider specified, if so verify the Type (static or dynamic)
		this.valueProviderType = "none";
		// The type becomes static or dynamic only when the definition can carry a retriever; a
		// retriever configuration decides by isDynamicSource, and without one a
		// StaticValueProvider alone marks it static.
		if (def instanceof ValueRetrieverDefinitionInterface) {
			if (valRetrConf != null) {
				if (valRetrConf.isDynamicSource()) {
					this.valueProviderType = "dynamic";
				} else {
					this.valueProviderType = "static";
				}
			} else if (valProvider != null && valProvider instanceof StaticValueProvider ) {
				this.valueProviderType = "static";
			}
		}
		
		// create valueProvider
		this.valueProvider= null;
		// Providers are built from the retriever configuration first; with no configuration this
		// block is skipped and the fallback below decides.
		if (valRetrConf != null) {
			if (this.valueProviderType.equals("none")) {
				// the value provider is the user; just create a user node with no data
				if (def instanceof TextDefinition) {
					this.valueProvider = (new UserValueProviderVO((TextDefinition)def, locale));
				}
			} else if (this.valueProviderType.equals("static")) {
				// The cast assumes that any configuration that is not a dynamic source is a
				// StaticValueRetrieverConfiguration.
				this.valueProvider = new StaticValueProviderVO(def, locale, (StaticValueRetrieverConfiguration)valRetrConf);
			} else if (this.valueProviderType.equals("dynamic")) {
				this.valueProvider = new DynamicValueProviderVO(def, locale, (DynamicValueRetrieverConfiguration)valRetrConf);
				// Only dynamic sources get dependencies, read from the configuration's search
				// criteria.
				this.valueDependencies = getValueDepencies(def, locale, (DynamicValueRetrieverConfiguration)valRetrConf);
			}
		}
		
		// Fallback for when the retriever path built nothing, for example when valRetrConf is null
		// or the type stayed none for a definition that is not a TextDefinition.
		if (this.valueProvider == null) {
			// The definition's own provider only opens this branch; the class checks test the
			// valProvider argument, and if that is neither a PromptColumnValueProvider nor a
			// StaticValueProvider no provider is built and the type keeps its earlier value.
			if (def instanceof MutableValueProviderDefinitionInterface && ((MutableValueProviderDefinitionInterface)def).getValueProvider() != null) {
				// check if value provider specified, if so verify the Type (static or dynamic)
				if (valProvider instanceof PromptColumnValueProvider) {
					this.valueProviderType = "dynamic";
					this.valueProvider = new DynamicValueProviderVO(def, locale, (PromptColumnValueProvider)valProvider);
				} else if (valProvider instanceof StaticValueProvider) {
					this.valueProviderType = "static";
					this.valueProvider = new StaticValueProviderVO(def, locale, (StaticValueProvider)valProvider);
				}
			} else if (this.valueProviderType.equals("none")) {
				// the value provider is the user; just create a user node with no data
				if (def instanceof TextDefinition) {
					this.valueProvider = (new UserValueProviderVO((TextDefinition)def, locale));
				}
			}
		}
	}

	/**
	 * Method that converts from this object to a PromptDefinition
	 * 
	 * @param def	PromptDefinition to save CustomDetailsFieldVO information to 
	 */
	@Override
	public void convertToDefinition( PromptDefinition def, @NotNull Locale locale) {	
		// Common fields are written first, then the maximum count is reset to -1 before the switch
		// narrows it.
		super.convertToDefinition(def, locale);
		
		// Set number of values
		if (this.numberOfValues != null) {
			// Reverse lookup of the stored display value: 300 limits the maximum count to 1, 301
			// keeps -1 and sets whether selection order matters from allowReorder, and any other
			// key throws a CIException after the definition has already been partly updated.
			int selType = BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.selectionTypeMap, this.numberOfValues);
			((MutableSelectableDefinitionInterface)def).setMaximumValueCount(-1);
			
			switch( selType ) {
				case 300:
					((MutableSelectableDefinitionInterface)def).setMaximumValueCount(1);
					break;
				case 301:
					if (this.allowReorder) {
						((MutableSelectableDefinitionInterface)def).setSelectionOrdered(true);
					} else {
						((MutableSelectableDefinitionInterface)def).setSelectionOrdered(false);
					}
					break;
				default : 
					logger.error("Unable to convert CommonValueProviderFieldsVO to PromptDefinition. Could not determine selectionType");
					throw new CIException( Messages.getMessage( "CustomDetails.failedConvertingDateValue.fmt.txt", numberOfValues ));
			}
		}
		
		// set value Provider UserValueProvider
		if (this.valueProviderType.equals("none")) {
			// check if definition is TextDefinition. If so there may be data now
			if (def instanceof TextDefinition) {
				// if the value provider is the user then make sure we have a user node with no data
				if (this.valueProvider == null) {
					// A VO filled in through the no-arg constructor may arrive without a provider,
					// so an empty user node is created here before converting.
					this.valueProvider  = new UserValueProviderVO();
				}
				((UserValueProviderVO)this.valueProvider).convertToDefinition((TextDefinition)def, locale);
			}
		} else if (this.valueProviderType.equals("static")) {
			((StaticValueProviderVO)this.valueProvider).convertToDefinition(def, locale);
		} else if (this.valueProviderType.equals("dynamic")) {
			((DynamicValueProviderVO)this.valueProvider).convertToDefinition(def, locale);
		}
	}
	
	// Helper for VO <-> Prompt Definition conversion
	public List<ValueDependencyVO> getValueDepencies(PromptDefinition def, Locale locale, DynamicValueRetrieverConfiguration valRetrConf) {
		// Returns null when there is no configuration or no search, an empty list when the search
		// has no criteria, and otherwise one ValueDependencyVO for each non-null criterion, in
		// list order.
		if (valRetrConf != null) {
			if (valRetrConf.getSearch() != null) {
				List<ValueDependencyVO>  vdVOs  = new ArrayList<ValueDependencyVO>();
				Search search =  valRetrConf.getSearch();
				if (CollectionUtil.hasEntries(search.getSearchCriteriaList())) {
					for (QueryItemSearchCriteria criteria :  search.getSearchCriteriaList()) {
						if ( criteria == null ) {
							continue;
						}
						ValueDependencyVO vdVO = new ValueDependencyVO();
						// Stored as the enum constant's name; setValueDependencies reads it back
						// through SearchOperatorEnum.fromValue.
						vdVO.operator = criteria.getOperator().name();
						if (criteria.getLeftExpression() != null) {
							DataSourceColumnFieldValueVO dscfvVO = new DataSourceColumnFieldValueVO();
							dscfvVO.dataSource = new DataSourceFieldValueVO();
							dscfvVO.dataSource.location = criteria.getLeftExpression().getDataSource().getDataSourceLocation();
							// The data source type and the column data type are both mapped to
							// display strings; a key with no entry stops the whole conversion with
							// a CIException instead of skipping the criterion.
							dscfvVO.dataSource.type = PromptsConverter.dataSourceMap.get(criteria.getLeftExpression().getDataSource().getDataSourceType());
							if (dscfvVO.dataSource.type == null) {
								logger.error("Could not find "+criteria.getLeftExpression().getDataSource().getDataSourceType()+"in PromptsConverter.dataSourceMap");
								throw new CIException( Messages.getMessage( "CustomDetails.failedToFindDataSourceType.fmt.txt", criteria.getLeftExpression().getDataSource().getDataSourceType() ));
							}

							dscfvVO.label = criteria.getLeftExpression().getLabel();
							dscfvVO.name = criteria.getLeftExpression().getUniqueName();
							dscfvVO.type = BuilderPromptsConverter.dataTypeColumnMap.get(criteria.getLeftExpression().getDataType());
							if (dscfvVO.type == null) {
								logger.error("Could not find "+criteria.getLeftExpression().getDataType()+"in BuilderPromptsConverter.dataTypeColumnMap");
								throw new CIException( Messages.getMessage( "CustomDetails.failedToFindDataType.fmt.txt", criteria.getLeftExpression().getDataType()));
							}

							vdVO.column = dscfvVO;
						}
						// Only a right side that refers to another prompt yields a parent name;
						// any other operand leaves parentName null.
						if (criteria.getRightExpression() != null && criteria.getRightExpression() instanceof PromptValueOperand) {
							PromptDefinitionInterface pdi = ((PromptValueOperand)criteria.getRightExpression()).getPromptDefinition();
							if ( pdi != null )
								vdVO.parentName = pdi.getPromptName();	
						}
						vdVOs.add(vdVO);
					}
				}
				return vdVOs;
			}
		}
		return null;
	}
	
	// Helper for VO <-> Prompt Definition conversion
	public void setValueDependencies(PromptDefinition def, PromptGroup promptsGroup, DynamicValueRetrieverConfiguration valRetrConf) {
		// Does nothing unless there are dependencies and a configuration; when both exist the
		// configuration's search is replaced outright, with all criteria joined by AND.
		if (this.valueDependencies != null && !this.valueDependencies.isEmpty() && valRetrConf != null) {
			Search search = new Search();
			search.setOperator(SearchOperatorEnum.AND_OPERATOR);
			List<QueryItemSearchCriteria> searchCriteriaList = new ArrayList<QueryItemSearchCriteria>();
			for (ValueDependencyVO vdVO : this.valueDependencies) {
				QueryItemSearchCriteria criteria = new QueryItemSearchCriteria();
				criteria.setOperator(SearchOperatorEnum.fromValue(vdVO.operator));
				QueryItem leftExpression = new QueryItem();
				DataSource ds = new DataSource();
				// Each dependency must carry a column with a data source, because these fields are
				// read without a null check.
				ds.setDataSourceLocation(vdVO.column.dataSource.location);
				// Reverse lookups turn the display strings back into keys, so a type string with
				// no entry in its map fails here with a CIException.
				Long vdsType = BuilderPromptsConverter.getKeyByValue(PromptsConverter.dataSourceMap, vdVO.column.dataSource.type);
				if (vdsType == null) {
					logger.error("Could not find "+vdVO.column.dataSource.type+"in PromptsConverter.dataSourceMap");
					throw new CIException( Messages.getMessage( "CustomDetails.failedToFindDataSourceType.fmt.txt", vdVO.column.dataSource.type ));
				}
				ds.setDataSourceType(vdsType);

				leftExpression.setDataSource(ds);
				leftExpression.setLabel(vdVO.column.label);
				leftExpression.setUniqueName(vdVO.column.name);
				if (BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.dataTypeColumnMap, vdVO.column.type) == null) {
					logger.error("Could not find "+vdVO.column.type+"in BuilderPromptsConverter.dataTypeColumnMap");
					throw new CIException( Messages.getMessage( "CustomDetails.failedToFindDataType.fmt.txt", vdVO.column.type ));
				}
				leftExpression.setDataType(BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.dataTypeColumnMap, vdVO.column.type));
				// Every rebuilt column is marked searchable, because getValueDepencies does not
				// record that flag.
				leftExpression.setSearchable(true);
				criteria.setLeftExpression(leftExpression);
				if (vdVO.parentName != null ) {
					PromptValueOperand pvOperand = new PromptValueOperand();
					// The parent prompt is looked up by name in the group, and a name that cannot
					// be found stops the conversion.
					pvOperand.setPromptDefinition(promptsGroup.getPromptDefinition(vdVO.parentName, true));
					if (pvOperand.getPromptDefinition() == null) {
						logger.error("Could not find "+def.getPromptName()+"in promptGroup");
						throw new CIException( Messages.getMessage( "CustomDetails.failedToConvertSeletionType.fmt.txt", vdVO.column.type ));
					}
					criteria.setRightExpression(pvOperand);
				}
				searchCriteriaList.add(criteria);
			}
			search.setSearchCriteriaList(searchCriteriaList);
			valRetrConf.setSearch(search);
		}	
	}
}
