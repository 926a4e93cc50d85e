/*
 * Converts a prompt's fixed list of value and label pairs into a JSON object and back. One
 * constructor reads a StaticValueProvider item by item. The other walks the value column and first
 * label column of a StaticValueRetrieverConfiguration together. Both constructors also read the
 * allow-user-values flag, the display flag, and support for the All and Missing special values.
 * convertToDefinition always builds a new StaticValueRetrieverConfiguration and attaches it to the
 * definition. Date values are formatted to text in a zero-offset GMT zone when read and converted
 * back with PromptsConverter.getDatePeriod in the same zone when written.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.ci.services.common.customdetails.MissingValueFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.customdetails.ValueItemFieldValueVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.IntegerDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.QueryProperty;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.anno.NotNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.SimpleTimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StaticValueProviderVO extends BaseObjectVO {

    private static final Logger logger = Logger.getLogger(StaticValueProviderVO.class);

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * One entry per row, in source order; each entry holds a value and its label.
     */
    public List<ValueItemFieldValueVO> values;

    /**
     * Taken from the provider's isValueDisplayed or from the DISPLAY_VALUE query property; written
     * back as DISPLAY_VALUE with the text true or false.
     */
    public boolean displayLabelAndValue;

    /**
     * Read only when the definition implements AllowUserValuesInterface; otherwise it stays false.
     */
    public boolean allowUserValues;

    /**
     * Read from the definition's SupportedSpecialValues; it stays false for types other than text,
     * integer, double and date.
     */
    public boolean includeAllValue;

    public boolean includeMissingValue;

    public StaticValueProviderVO() {
    }

    /**
     * Build from a live StaticValueProvider; any failure while reading values is turned into a
     * CIException.
     */
    public StaticValueProviderVO(PromptDefinition definition, Locale locale, StaticValueProvider valProvider) {
        if (definition instanceof AllowUserValuesInterface) {
            allowUserValues = ((AllowUserValuesInterface)definition).isAllowUserValues();
        }
        displayLabelAndValue = valProvider.isValueDisplayed();

        // Each of the four definition types has its own getter, so each one is checked separately;
        // any other type leaves both special-value flags false.
        SupportedSpecialValues supportedSpecialValues = null;
        if (definition instanceof TextDefinition) {
            supportedSpecialValues = ((TextDefinition)definition).getSupportedSpecialValues();
        } else if (definition instanceof IntegerDefinition) {
            supportedSpecialValues = ((IntegerDefinition)definition).getSupportedSpecialValues();
        } else if (definition instanceof DoubleDefinition) {
            supportedSpecialValues = ((DoubleDefinition)definition).getSupportedSpecialValues();
        } else if (definition instanceof DateDefinition) {
            supportedSpecialValues = ((DateDefinition)definition).getSupportedSpecialValues();
        }
        if (supportedSpecialValues != null) {
            includeAllValue = supportedSpecialValues.isAllSupported();
            includeMissingValue = supportedSpecialValues.isMissingValuesSupported();
        }

        try {
            // Created before values are read, so a result that is not a List leaves an empty list
            // rather than null.
            values = new ArrayList<ValueItemFieldValueVO>();
            Object columnValue = valProvider.getValues(locale);
            if (columnValue instanceof List) {
                Iterator<?> valueIter = ((List<?>)columnValue).iterator();
                if (valueIter.hasNext()) {
                    while (valueIter.hasNext()) {
                        Object newValue = valueIter.next();
                        ValueItemFieldValueVO row = new ValueItemFieldValueVO();
                        if (definition instanceof DateDefinition) {
                            // The date range data type is derived from the prompt's data type, and
                            // a fixed zero-offset GMT zone is used, which matches the zone
                            // convertToDefinition uses when it reads the text back.
                            row.value = PromptsConverter.getFormatedDate((Date)((ValueItem)newValue).getValue(), PromptsConverter.getDateRangePromptDataType(definition.getPromptDataType()),
                                new SimpleTimeZone(0, "GMT"), locale);
                        } else {
                            row.value = ((ValueItem)newValue).getValue();
                        }
                        // The label is taken for the requested locale, so each locale needs its
                        // own conversion.
                        row.label = ((ValueItem)newValue).getLabel(locale);
                        values.add(row);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Error retreiving values from StaticValueProvider for prompt: " + definition.getPromptName(), e);
            // An existing CIException is rethrown unchanged to keep its message; any other
            // exception is wrapped in a localized CIException that carries the original as its
            // cause.
            if (e instanceof CIException) {
                throw (CIException)e;
            } else {
                throw new CIException(Messages.getMessage("CustomDetails.failedToConvertValueProviderToDataRetreiver.fmt.txt"), e);
            }
        }
    }

    /**
     * Build from a stored retriever configuration; unlike the provider path, this one has no try
     * block.
     */
    public StaticValueProviderVO(PromptDefinition definition, Locale locale, StaticValueRetrieverConfiguration valRetrConf) {
        if (definition instanceof AllowUserValuesInterface) {
            allowUserValues = ((AllowUserValuesInterface)definition).isAllowUserValues();
        }

        String displayValue = PromptsConverter.getQueryPropertyValue("DISPLAY_VALUE", valRetrConf.getQueryProperties());
        // Boolean.valueOf ignores case, so TRUE gives true, while null or any other text gives
        // false.
        displayLabelAndValue = Boolean.valueOf(displayValue);

        SupportedSpecialValues supportedSpecialValues = null;
        if (definition instanceof TextDefinition) {
            supportedSpecialValues = ((TextDefinition)definition).getSupportedSpecialValues();
        } else if (definition instanceof IntegerDefinition) {
            supportedSpecialValues = ((IntegerDefinition)definition).getSupportedSpecialValues();
        } else if (definition instanceof DoubleDefinition) {
            supportedSpecialValues = ((DoubleDefinition)definition).getSupportedSpecialValues();
        } else if (definition instanceof DateDefinition) {
            supportedSpecialValues = ((DateDefinition)definition).getSupportedSpecialValues();
        }
        if (supportedSpecialValues != null) {
            includeAllValue = supportedSpecialValues.isAllSupported();
            includeMissingValue = supportedSpecialValues.isMissingValuesSupported();
        }

        values = new ArrayList<ValueItemFieldValueVO>();
        ColumnValueItem value = valRetrConf.getValueColumn();
        Iterator<?> valueIter = value.getRowData().iterator();
        // The label column is fetched only when there is at least one value, and only the first
        // label column is used.
        if (valueIter.hasNext()) {
            ColumnValueItem label = valRetrConf.getAllLabels().get(0);
            Iterator<?> labelIter = label.getRowData().iterator();
            // The two columns are walked together and stop at the shorter one; for example, 3
            // values and 2 labels give 2 rows.
            while (valueIter.hasNext() && labelIter.hasNext()) {
                Object newValue = valueIter.next();
                Object newLabel = labelIter.next();
                ValueItemFieldValueVO row = new ValueItemFieldValueVO();
                if (definition instanceof DateDefinition) {
                    row.value = PromptsConverter.getFormatedDate((Date)newValue, PromptsConverter.getDateRangePromptDataType(definition.getPromptDataType()),
                        new SimpleTimeZone(0, "GMT"), locale);
                } else {
                    row.value = newValue;
                }
                // Each label is cast to String.
                row.label = (String)newLabel;
                values.add(row);
            }
        }
    }

    /**
     * Write this object into the definition as a new static retriever configuration, replacing any
     * value retriever configuration it had.
     */
    public void convertToDefinition(PromptDefinition ret, @NotNull Locale locale) {
        StaticValueRetrieverConfiguration valRetrConf = new StaticValueRetrieverConfiguration();

        // Only text, integer, double and date definitions receive the allow-user-values flag.
        if (ret instanceof TextDefinition) {
            ((TextDefinition)ret).setAllowUserValues(allowUserValues);
        } else if (ret instanceof IntegerDefinition) {
            ((IntegerDefinition)ret).setAllowUserValues(allowUserValues);
        } else if (ret instanceof DoubleDefinition) {
            ((DoubleDefinition)ret).setAllowUserValues(allowUserValues);
        } else if (ret instanceof DateDefinition) {
            ((DateDefinition)ret).setAllowUserValues(allowUserValues);
        }

        // DISPLAY_VALUE is added to the new configuration's property list, and the list is then
        // set back.
        List<QueryProperty> props = valRetrConf.getQueryProperties();
        QueryProperty val = new QueryProperty();
        val.setName("DISPLAY_VALUE");
        val.setValue(String.valueOf(this.displayLabelAndValue));
        props.add(val);
        valRetrConf.setQueryProperties(props);

        // A new SupportedSpecialValues is built from the two flags, so any earlier special-value
        // settings on the definition are replaced.
        SupportedSpecialValues supportedSpecialValues = new SupportedSpecialValues();
        supportedSpecialValues.setAllSupported(includeAllValue);
        supportedSpecialValues.setMissingValuesSupported(includeMissingValue);
        if (ret instanceof TextDefinition) {
            ((TextDefinition)ret).setSupportedSpecialValues(supportedSpecialValues);
        } else if (ret instanceof IntegerDefinition) {
            ((IntegerDefinition)ret).setSupportedSpecialValues(supportedSpecialValues);
        } else if (ret instanceof DoubleDefinition) {
            ((DoubleDefinition)ret).setSupportedSpecialValues(supportedSpecialValues);
        } else if (ret instanceof DateDefinition) {
            ((DateDefinition)ret).setSupportedSpecialValues(supportedSpecialValues);
        }

        Iterator<ValueItemFieldValueVO> valueIter = values.iterator();
        List<Object> labels = new ArrayList<Object>();
        List<Object> rows = new ArrayList<Object>();
        while (valueIter.hasNext()) {
            // Labels and rows are added in pairs, so position i in one list always matches
            // position i in the other.
            ValueItemFieldValueVO vItem = valueIter.next();
            if (ret instanceof DateDefinition) {
                // missing values are not stored for date prompts
                if (!(vItem.value instanceof MissingValueFieldValueVO)) {
                    labels.add(vItem.label);
                    // The definition's date type and the same GMT zone used on read turn the text
                    // back into a date period.
                    rows.add(PromptsConverter.getDatePeriod(vItem.value, ((DateDefinition)ret).getDateType(), new SimpleTimeZone(0, "GMT"), locale));
                }
            } else {
                labels.add(vItem.label);
                rows.add(vItem.value);
            }
        }

        // With no rows, neither column is set; with rows, the one label column sits in a list of
        // one, which is what the read path's get(0) expects.
        if (labels.size() > 0) {
            List<ColumnValueItem> newLabels = new ArrayList<ColumnValueItem>();
            ColumnValueItem labelItem = new ColumnValueItem();
            labelItem.setLocale(locale.toString());
            labelItem.setRowData(labels);
            labelItem.setDataType(ValueDataTypeEnum.STRING);
            labelItem.setLabel("Label");
            labelItem.setName("label");
            newLabels.add(labelItem);
            valRetrConf.setAllLabels(newLabels);
            ColumnValueItem valueItem = new ColumnValueItem();
            valueItem.setLocale(locale.toString());
            valueItem.setRowData(rows);
            // Both columns are marked STRING, whatever the prompt's numeric or date type.
            valueItem.setDataType(ValueDataTypeEnum.STRING);
            valueItem.setLabel("Value");
            valueItem.setName("value");
            valRetrConf.setValueColumn(valueItem);
        }

        // The finished configuration is attached only to text, integer, double and date
        // definitions.
        if (ret instanceof TextDefinition) {
            ((TextDefinition)ret).setValueRetrieverConfiguration(valRetrConf);
        } else if (ret instanceof IntegerDefinition) {
            ((IntegerDefinition)ret).setValueRetrieverConfiguration(valRetrConf);
        } else if (ret instanceof DoubleDefinition) {
            ((DoubleDefinition)ret).setValueRetrieverConfiguration(valRetrConf);
        } else if (ret instanceof DateDefinition) {
            ((DateDefinition)ret).setValueRetrieverConfiguration(valRetrConf);
        }
    }

}
