/*
 * Converts between a prompt definition's dynamic value source and a flat value object that
 * describes the source table, the value column, an optional label column, the sort order and
 * option flags. One constructor reads a column value provider bound to a relational table. The
 * other reads a dynamic value retriever configuration whose query items are either a value item
 * alone or a label item then a value item. Both constructors fill the same public fields and throw
 * CIException when a required column, location or mapped type is missing. convertToDefinition goes
 * the other way: it builds a fresh retriever configuration from the fields and installs it, with
 * special values and the allow-user-values flag, on a text, integer, double or date definition.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.ci.services.common.customdetails.DataSourceColumnFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.DataSourceFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.IntegerDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.storage.vr.dto.DataSource;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.QueryItem;
import com.ralnoro.storage.vr.dto.QueryProperty;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.anno.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class represents a dynamic value provider VO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicValueProviderVO extends BaseObjectVO {
       private static final Logger logger = Logger.getLogger(DynamicValueProviderVO.class);

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        /** The datasource table field **/
        public DataSourceFieldValueVO table;

        /** The datasource column field **/
        public DataSourceColumnFieldValueVO valueColumn;
        
        /** The local Datasource column field for Label **/
        public DataSourceColumnFieldValueVO labelColumn;

        /**
         * One of default, ascendingValue, descendingValue, ascendingLabel or descendingLabel. The
         * value column's sort direction takes precedence, and a label direction is used only when
         * the value column has none.
         */
        public String sortOrder;

        /**
         * Written back as the distinct query property. It is read from the provider's distinct
         * flag, or from the distinct property, where an absent or empty property counts as true.
         */
        public boolean distinctValues;
        
        /**
         * Written back as the DISPLAY_VALUE query property.
         */
        public boolean displayLabelAndValue;
        
        /**
         * Set only from definitions that implement AllowUserValuesInterface, and written back only
         * to the four typed definitions.
         */
        public boolean allowUserValues;
        
        /**
         * Mirrors the All and missing-value flags of the definition's SupportedSpecialValues;
         * stays false when the definition has none.
         */
        public boolean includeAllValue;
        
        public boolean includeMissingValue;
        
     /**
     * Default constructor
     */
    public DynamicValueProviderVO() {

    }

    /**
     * Builds the VO from a prompt definition and its column value provider
     */
     public DynamicValueProviderVO(PromptDefinition def, Locale locale, PromptColumnValueProvider valProvider) {
         // Any other definition leaves the flag false.
         if (def instanceof AllowUserValuesInterface) {

             this.allowUserValues = ((AllowUserValuesInterface) def).isAllowUserValues();

         }

         this.displayLabelAndValue = valProvider.isValueDisplayed();
         
         // Special values come only from the four typed definitions; any other definition leaves
         // both include flags false.
         SupportedSpecialValues specialValues = null;
         if (def instanceof TextDefinition) {
             specialValues = ((TextDefinition) def).getSupportedSpecialValues();
             
         } else if (def instanceof IntegerDefinition) {
             specialValues = ((IntegerDefinition) def).getSupportedSpecialValues();
         } else if (def instanceof DoubleDefinition) {
             specialValues = ((DoubleDefinition) def).getSupportedSpecialValues();
         } else if (def instanceof DateDefinition) {
             specialValues = ((DateDefinition) def).getSupportedSpecialValues();
         }
         
         if (specialValues != null) {
             this.includeAllValue = specialValues.isAllSupported();
             this.includeMissingValue = specialValues.isMissingValuesSupported();
         }
         this.distinctValues = valProvider.isDistinct();
         // The label column is optional; the value column and the table URL are required and are
         // checked below.
         ColumnInfo labelColumn = valProvider.getLabelColumn();
         ColumnInfo valueColumn = valProvider.getValueColumn();
         // With no value column there is nothing to list, so the conversion fails with a localized
         // CIException that names the prompt.
         if (valueColumn == null) {
             logger.error("Label or value column of PromptColumnValueProvider is null when converting ValueProvider to DynamicValueReteiver for prompt: " + def.getPromptName());
             throw new CIException(Messages.getMessage("failedToConvertValueProviderToDataRetreiver.fmt.txt", def.getPromptName(), new Object[0]));
         }
         this.table = new DataSourceFieldValueVO();
         this.table.location = valProvider.getTableUrl();
         // The table URL is required because it also serves as the data source location for both
         // columns.
         if (this.table.location == null) {
             logger.error("Datasource location of PromptColumnValueProvider.tableURL is null when converting ValueProvider to DynamicValueReteiver for prompt: " +  def.getPromptName());
             throw new CIException(Messages.getMessage("failedToConvertValueProviderToDataRetreiver.fmt.txt", def.getPromptName(), new Object[0]));
         }
         // A column value provider reads from a relational table here, so the type is fixed rather
         // than looked up.
         this.table.type = "RelationalTable";

        this.valueColumn = new DataSourceColumnFieldValueVO();
        this.valueColumn.dataSource = new DataSourceFieldValueVO();
        this.valueColumn.dataSource.location = valProvider.getTableUrl();
        this.valueColumn.dataSource.type = "RelationalTable";
        // Name and label are both set to the column name.
        this.valueColumn.label = valueColumn.getName();
        this.valueColumn.name = valueColumn.getName();

        // The column type follows the definition class: integer and double give Numeric, and any
        // other class outside the three branches leaves the type null.
        if (def instanceof DoubleDefinition || def instanceof IntegerDefinition) {
            this.valueColumn.type = "Numeric";

        } else if (def instanceof TextDefinition) {

            this.valueColumn.type = "Text";

        } else if (def instanceof DateDefinition) {
            this.valueColumn.type = "Date";
        }
        // Example: a null or empty sort gives default, Ascending gives ascendingValue, and any
        // other text, such as Descending, gives descendingValue.
        String sortDir = valueColumn.getSortOrder();
        if (sortDir == null || sortDir.isEmpty()) {
        	this.sortOrder="default";
        } else if (sortDir.equals("Ascending")) {
            this.sortOrder = "ascendingValue";
        }
        else {
            this.sortOrder = "descendingValue";
        }
        // With no label column, labelColumn stays null and sortOrder keeps the value-based result
        // above.
        if (labelColumn == null) {
            return;
        }
        this.labelColumn = new DataSourceColumnFieldValueVO();
        this.labelColumn.dataSource = new DataSourceFieldValueVO();
        this.labelColumn.dataSource.location = valProvider.getTableUrl();
        this.labelColumn.dataSource.type = "RelationalTable";
        this.labelColumn.label = labelColumn.getName();
        this.labelColumn.name = labelColumn.getName();
        // The label column is typed Text whatever the definition type.
        this.labelColumn.type = "Text";
        sortDir = labelColumn.getSortOrder();
        // For example, a value sort of null with a label sort of Descending yields
        // descendingLabel, while a value sort of Ascending keeps ascendingValue whatever the label
        // sort is.
        if (this.sortOrder.equals("default") && sortDir != null) {
            if (sortDir.equals("Ascending")) {
                this.sortOrder = "ascendingLabel";
            }
            else {
                this.sortOrder = "descendingLabel";
            }
        }
        
    }

    /**
     * Builds the VO from a prompt definition and its dynamic value retriever configuration
     */
     public DynamicValueProviderVO(PromptDefinition def, Locale locale, DynamicValueRetrieverConfiguration valRetrConf) {
         if (def instanceof AllowUserValuesInterface) {

             this.allowUserValues = ((AllowUserValuesInterface) def).isAllowUserValues();

         }

        // Boolean.valueOf gives true only for the text true in any letter case, so an absent
        // DISPLAY_VALUE property means false.
        String diaplayValue = PromptsConverter.getQueryPropertyValue("DISPLAY_VALUE", valRetrConf.getQueryProperties());
         this.displayLabelAndValue = Boolean.valueOf(diaplayValue);
         
         SupportedSpecialValues specialValues = null;
         if (def instanceof TextDefinition) {
             specialValues = ((TextDefinition) def).getSupportedSpecialValues();
             
         } else if (def instanceof IntegerDefinition) {
             specialValues = ((IntegerDefinition) def).getSupportedSpecialValues();
         } else if (def instanceof DoubleDefinition) {
             specialValues = ((DoubleDefinition) def).getSupportedSpecialValues();
         } else if (def instanceof DateDefinition) {
             specialValues = ((DateDefinition) def).getSupportedSpecialValues();
         }
         
         if (specialValues != null) {
             this.includeAllValue = specialValues.isAllSupported();
             this.includeMissingValue = specialValues.isMissingValuesSupported();
         }
         String distinctValues = PromptsConverter.getQueryPropertyValue("distinct", valRetrConf.getQueryProperties());
         // Unlike the display flag, distinct defaults to true: a missing or empty property gives
         // true, the text true in any case gives true, and anything else gives false.
         this.distinctValues = StringUtil.isEmpty(distinctValues) ? Boolean.TRUE : Boolean.valueOf(distinctValues);

        List<QueryItem> queryItems = valRetrConf.getQueryItems();

        // With no query items, or a null first item, only the flags are filled. The table and both
        // columns stay null, so convertToDefinition writes no query items.
        if (CollectionUtil.isEmpty(queryItems) || queryItems.get(0) == null) {
            return;
        }

        // One item is the value column; two items are label then value
        QueryItem labelQueryItem = null;
        QueryItem valueQueryItem = null;
        if (queryItems.size() == 1) {
            valueQueryItem = queryItems.get(0);
        }
        else if (queryItems.size() == 2) {
             labelQueryItem = queryItems.get(0);
             valueQueryItem = queryItems.get(1);
        }
        else {
            // Three or more items leave the table and columns null, as in the empty case.
            return;
        }
        this.table = new DataSourceFieldValueVO();
        // The table takes its location and type from the value item's data source.
        this.table.location = valueQueryItem.getDataSource().getDataSourceLocation();
        // An unknown type yields null here. The same lookup is repeated and checked for the value
        // column just below, so the constructor still fails.
        this.table.type = PromptsConverter.dataSourceMap.get(valueQueryItem.getDataSource().getDataSourceType());

        this.valueColumn = new DataSourceColumnFieldValueVO();
        this.valueColumn.dataSource = new DataSourceFieldValueVO();
        this.valueColumn.dataSource.location = valueQueryItem.getDataSource().getDataSourceLocation();
        this.valueColumn.dataSource.type = PromptsConverter.dataSourceMap.get(valueQueryItem.getDataSource().getDataSourceType());
        if (this.valueColumn.dataSource.type == null) {
            logger.error("Could not find " + valueQueryItem.getDataSource().getDataSourceType() + "in PromptsConverter.dataSourceMap");
            throw new CIException(Messages.getMessage("CustomDetails.failedToFindDataSourceType.fmt.txt", valueQueryItem.getDataSource().getDataSourceType()));
        }
        this.valueColumn.label = valueQueryItem.getLabel();
        this.valueColumn.name = valueQueryItem.getUniqueName();
        // The item's data type key is mapped to a column type string; an unmapped key throws a
        // localized CIException.
        this.valueColumn.type = BuilderPromptsConverter.dataTypeColumnMap.get(valueQueryItem.getDataType());
        if (this.valueColumn.type == null) {
            logger.error("Could not find " + valueQueryItem.getDataType() + "in BuilderPromptsConverter.dataTypeColumnMap");
            throw new CIException(Messages.getMessage("CustomDetails.failedToFindDataType.fmt.txt", valueQueryItem.getDataType()));
        }
        this.valueColumn.format = valueQueryItem.getFormat();
        // Wrapping the flag makes the field non-null, and convertToDefinition copies it back only
        // when it is non-null.
        this.valueColumn.formattedValues = new Boolean(valueQueryItem.isFormattedValues());

        String sortDir = valueQueryItem.getSortDirection();

        // Only null means no sort here; an empty string is not Ascending and so gives
        // descendingValue.
        if (sortDir == null) {
            this.sortOrder = "default";
        }
        else if (sortDir.equals("Ascending")) {
            this.sortOrder = "ascendingValue";
        }
        else {
            this.sortOrder = "descendingValue";
        }
        // A label item with the same unique name as the value item is not kept as a separate
        // label, so labelColumn stays null.
        if (labelQueryItem == null || valueQueryItem.getUniqueName().equals(labelQueryItem.getUniqueName())) {
            return;
        }
        this.labelColumn = new DataSourceColumnFieldValueVO();
        this.labelColumn.dataSource = new DataSourceFieldValueVO();
        this.labelColumn.dataSource.location = labelQueryItem.getDataSource().getDataSourceLocation();
        this.labelColumn.dataSource.type = PromptsConverter.dataSourceMap.get(valueQueryItem.getDataSource().getDataSourceType());
        this.labelColumn.label = labelQueryItem.getLabel();
        this.labelColumn.name = labelQueryItem.getUniqueName();
        this.labelColumn.type = BuilderPromptsConverter.dataTypeColumnMap.get(labelQueryItem.getDataType());
        if (this.valueColumn.type == null) {
            logger.error("Could not find " + labelQueryItem.getDataType() + "in BuilderPromptsConverter.dataTypeColumnMap");
            throw new CIException(Messages.getMessage("CustomDetails.failedToFindDataType.fmt.txt", labelQueryItem.getDataType()));
        }
        this.labelColumn.format = labelQueryItem.getFormat();
        this.labelColumn.formattedValues = new Boolean(labelQueryItem.isFormattedValues());
        sortDir = labelQueryItem.getSortDirection();
        // The precedence matches the provider constructor: a label direction is used only when the
        // value item had no sort direction.
        if (this.sortOrder.equals("default") && sortDir != null) {
            if (sortDir.equals("Ascending")) {
                this.sortOrder = "ascendingLabel";
            }
            else {
                this.sortOrder = "descendingLabel";
            }
        }

    }

    /**
     * Writes this VO into the value retriever configuration and special values of the given definition
     */
    public void convertToDefinition(PromptDefinition def, @NotNull Locale locale) {
        // A new configuration is built on each call, so on the four typed definitions the existing
        // retriever configuration is replaced rather than merged.
        DynamicValueRetrieverConfiguration valRetrConf = new DynamicValueRetrieverConfiguration();

        valRetrConf.setDynamicSource(true);

        // The properties are appended to the list this new configuration returns, and that same
        // list is set back below.
        List<QueryProperty> qpList = valRetrConf.getQueryProperties();

        QueryProperty qpDisplayLabel = new QueryProperty();
        qpDisplayLabel.setName("DISPLAY_VALUE");
        qpDisplayLabel.setValue(String.valueOf(this.displayLabelAndValue));
        qpList.add(qpDisplayLabel);

         // Paging is disabled and searching is allowed regardless of the fields. The constructors
         // read back only DISPLAY_VALUE and distinct.
         QueryProperty qpPagingAllowed = new QueryProperty();
         qpPagingAllowed.setName("pagingAllowed");
         qpPagingAllowed.setValue(String.valueOf(false));
         qpList.add(qpPagingAllowed);

        QueryProperty qpPageSize = new QueryProperty();
        qpPageSize.setName("pageSize");
        // The page size is fixed at 5000.
        qpPageSize.setValue(String.valueOf(5000));
        qpList.add(qpPageSize);

        QueryProperty qpSearchAllowed = new QueryProperty();
        qpSearchAllowed.setName("SEARCH_ALLOWED");
        qpSearchAllowed.setValue(String.valueOf(true));
        qpList.add(qpSearchAllowed);

        QueryProperty qpDistinct = new QueryProperty();
        qpDistinct.setName("distinct");
        qpDistinct.setValue(String.valueOf(this.distinctValues));
        qpList.add(qpDistinct);
        valRetrConf.setQueryProperties(qpList);

        // This new SupportedSpecialValues replaces the definition's existing one and carries only
        // the All and missing flags.
        SupportedSpecialValues specialValues = new SupportedSpecialValues();
        specialValues.setAllSupported(this.includeAllValue);
        specialValues.setMissingValuesSupported(this.includeMissingValue);
        
        // Only the four typed definitions receive the allow-user-values flag and the special
        // values; other definitions are left unchanged by this step.
        if (def instanceof TextDefinition) {

            ((TextDefinition) def).setAllowUserValues(this.allowUserValues);
            ((TextDefinition) def).setSupportedSpecialValues(specialValues);

        } else if (def instanceof IntegerDefinition) {

            ((IntegerDefinition) def).setAllowUserValues(this.allowUserValues);
            ((IntegerDefinition) def).setSupportedSpecialValues(specialValues);

        } else if (def instanceof DoubleDefinition) {

            ((DoubleDefinition) def).setAllowUserValues(this.allowUserValues);
            ((DoubleDefinition) def).setSupportedSpecialValues(specialValues);

        } else if (def instanceof DateDefinition) {

            ((DateDefinition) def).setAllowUserValues(this.allowUserValues);
            ((DateDefinition) def).setSupportedSpecialValues(specialValues);

        }
        // Query items are written only when a table was set. The retriever constructor leaves the
        // table null for an empty list, a null first item or more than two items.
        if (table != null) {
            List<QueryItem> queryItems = new ArrayList<QueryItem>();
            QueryItem valueColumn = new QueryItem();
            DataSource vds = new DataSource();
            vds.setDataSourceLocation(table.location);
            // The table type string is reverse-mapped to its data source key; an unknown string
            // throws a localized CIException before any item is added.
            Long vdsType = BuilderPromptsConverter.getKeyByValue(PromptsConverter.dataSourceMap, this.table.type);
            if (vdsType == null) {
                logger.error("Could not find " + this.table.type + "in PromptsConverter.dataSourceMap");
                throw new CIException(Messages.getMessage("CustomDetails.failedToFindDataSourceType.fmt.txt", this.table.type, new Object[0]));
            }
            vds.setDataSourceType(vdsType);

            valueColumn.setDataSource(vds);
            valueColumn.setUniqueName(this.valueColumn.name);
            // The value item gets the configuration id val, and the label item below gets label.
            valueColumn.setVRConfigId("val");
            valueColumn.setLabel(this.valueColumn.label);
            valueColumn.setSearchable(true);
            // The column type string must be a value in dataTypeColumnMap; the same reverse lookup
            // is then repeated to obtain the key to store.
            if (BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.dataTypeColumnMap, this.valueColumn.type) == null) {
               logger.error("Could not find " + this.valueColumn.type + "in BuilderPromptsConverter.dataTypeColumnMap"); 
               throw new CIException(Messages.getMessage("CustomDetails.failedToFindDataType.fmt.txt", this.valueColumn.type, new Object[0]));
            }
            valueColumn.setDataType(BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.dataTypeColumnMap, this.valueColumn.type));
            // Format and formattedValues are copied only when they are set; otherwise the new item
            // keeps its own defaults.
            if (this.valueColumn.format != null) {
                valueColumn.setFormat(this.valueColumn.format);
            }
            if (this.valueColumn.formattedValues != null) {
                valueColumn.setFormattedValues(this.valueColumn.formattedValues);
            }
            // Only value-based orders set a direction on this item. With ascendingLabel or
            // descendingLabel, no direction is set here and the label item carries it.
            if (this.sortOrder.equals("default")) {
                valueColumn.setSortDirection(null);
            }
            else if (this.sortOrder.equals("ascendingValue")) {
                valueColumn.setSortDirection("Ascending");
            }
            else if (this.sortOrder.equals("descendingValue")) {
                valueColumn.setSortDirection("Descending");
            }

            queryItems.add(valueColumn);
            // The label item takes its location and type from the table, not from the label
            // column's own data source fields.
            if (this.labelColumn != null) {
                QueryItem labelColumn = new QueryItem();
                DataSource lds = new DataSource();
                lds.setDataSourceLocation(table.location);
                Long ldsType = BuilderPromptsConverter.getKeyByValue(PromptsConverter.dataSourceMap, this.table.type);
                if (ldsType == null) {
                    throw new CIException("Failed to map table data type from json to prompts");
                }
                lds.setDataSourceType(ldsType);

                labelColumn.setDataSource(lds);
                labelColumn.setUniqueName(this.labelColumn.name);
                labelColumn.setVRConfigId("label");
                labelColumn.setLabel(this.labelColumn.label);
                labelColumn.setSearchable(true);
                if (BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.dataTypeColumnMap, this.labelColumn.type) == null) {
                    logger.error("Could not find " + this.labelColumn.type + "in BuilderPromptsConverter.dataTypeColumnMap");  
                    throw new CIException(Messages.getMessage("CustomDetails.failedToFindDataType.fmt.txt", this.labelColumn.type, new Object[0]));
                 }
                labelColumn.setDataType(BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.dataTypeColumnMap, this.labelColumn.type));
                if (this.labelColumn.format != null) {
                    labelColumn.setFormat(this.labelColumn.format);
                }
                // Unlike the value item, the label item gets true when formattedValues is null.
                if (this.labelColumn.formattedValues != null) {
                    labelColumn.setFormattedValues(this.labelColumn.formattedValues);
                } else {
                    labelColumn.setFormattedValues(true);
                }
                
                if (this.sortOrder.equals("ascendingLabel")) {
                    labelColumn.setSortDirection("Ascending");
                }
                else if (this.sortOrder.equals("descendingLabel")) {
                    labelColumn.setSortDirection("Descending");
                }

                // Inserting at index 0 puts the label item first and the value item second, which
                // is the order the retriever constructor reads back for two items.
                queryItems.add(0, labelColumn);
            }
           
            valRetrConf.setQueryItems(queryItems);
          
        }
        // The configuration is installed only on the four typed definitions; for any other
        // definition it is built and then dropped.
        if (def instanceof TextDefinition) {
            ((TextDefinition) def).setValueRetrieverConfiguration(valRetrConf);
        } else if (def instanceof IntegerDefinition) {
            ((IntegerDefinition) def).setValueRetrieverConfiguration(valRetrConf);
        } else if (def instanceof DoubleDefinition) {
            ((DoubleDefinition) def).setValueRetrieverConfiguration(valRetrConf);
        } else if (def instanceof DateDefinition) {
            ((DateDefinition) def).setValueRetrieverConfiguration(valRetrConf);
        }

    }

}
