/*
 * Converts between prompt definition trees (PromptValues holding a PromptGroup of definitions and
 * subgroups) and the builder VO tree rooted at RootGroupVO, in both directions. Reading walks the
 * prompt group recursively and picks one VO class per definition type. Writing walks the VO
 * children recursively, creates a matching definition or subgroup for each and attaches it to a
 * fresh transparent PromptGroup. A second pass then wires dynamic value dependencies by looking
 * definitions up by name in that finished group. builderMerge also carries field values from a
 * PromptsGroupVO into the new definitions and converts the result back both ways; every conversion
 * takes its locale from LocaleHolder, falling back to the JVM default.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.customdetails.PromptsFieldVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.BooleanDefinition;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DateRangeDefinition;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.DoubleRangeDefinition;
import com.ralnoro.prompts.definitions.HyperlinkDefinition;
import com.ralnoro.prompts.definitions.IntegerDefinition;
import com.ralnoro.prompts.definitions.IntegerRangeDefinition;
import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.ModalChoiceGroup;
import com.ralnoro.prompts.groups.ModalGroup;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.anno.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * Holds only static members, so every conversion gets its state through parameters and the locale
 * holder.
 */
public class BuilderPromptsConverter implements BuilderFieldTypeConstants
{
    private static final Logger logger = Logger.getLogger(BuilderPromptsConverter.class);

    /**
     * Maps integer selection-type codes to the mode names; getKeyByValue(selectionTypeMap,
     * "multiple") walks the entries and returns 301.
     */
    public static Map<Integer, String> selectionTypeMap;
    static {
        selectionTypeMap = new HashMap<Integer, String>();
        selectionTypeMap.put(300, "single");
        selectionTypeMap.put(301, "multiple");
        selectionTypeMap.put(302, "ordered");
    }

    /**
     * Maps value data types to column type labels. NUMBER, INTEGER and DOUBLE all share "Numeric",
     * so getKeyByValue on "Numeric" returns whichever of them HashMap iteration reaches first,
     * while "Date" maps back to DATE alone.
     */
    static Map<ValueDataTypeEnum, String> dataTypeColumnMap;
    static {
        dataTypeColumnMap = new HashMap<ValueDataTypeEnum, String>();
        dataTypeColumnMap.put(ValueDataTypeEnum.STRING, "Text");
        dataTypeColumnMap.put(ValueDataTypeEnum.NUMBER, "Numeric");
        dataTypeColumnMap.put(ValueDataTypeEnum.INTEGER, "Numeric");
        dataTypeColumnMap.put(ValueDataTypeEnum.DOUBLE, "Numeric");
        dataTypeColumnMap.put(ValueDataTypeEnum.DATE, "Date");
        dataTypeColumnMap.put(ValueDataTypeEnum.TIME, "Time");
        dataTypeColumnMap.put(ValueDataTypeEnum.TIME_STAMP, "DateTime");
    }

    /**
     * Each date granularity has its own name, so a reverse lookup through getKeyByValue is unique;
     * for example "quarter" gives QUARTER.
     */
    static Map<DateTypes, String> dateTypeMap;

    static {
        dateTypeMap = new HashMap<DateTypes, String>();
        dateTypeMap.put(DateTypes.DATE, "date");
        dateTypeMap.put(DateTypes.TIMESTAMP, "datetime");
        dateTypeMap.put(DateTypes.TIME, "time");
        dateTypeMap.put(DateTypes.WEEK, "week");
        dateTypeMap.put(DateTypes.MONTH, "month");
        dateTypeMap.put(DateTypes.QUARTER, "quarter");
        dateTypeMap.put(DateTypes.YEAR, "year");
    }

    /**
     * Converts PromptValues object to a modified builder prompts group
     */
    public static RootGroupVO getBuilderPromptsGroupVO(PromptValuesInterface pvi) 
    {
        // A null input or a missing prompt group yields this empty root instead of null.
        RootGroupVO group = new RootGroupVO();
        
        if (pvi == null)
            return group;
        
        PromptGroupInterface pgi = pvi.getPromptGroup();
        if (pgi == null) 
            return group;

        // The same fallback repeats in each conversion entry point: the thread's locale holder
        // first, then the JVM default, because the private walkers take the locale as @NotNull.
        Locale locale = LocaleHolder.get();
        if (locale == null)
            locale = Locale.getDefault();
        
        try
        {
            // Only the children of the intermediate group are kept, so the caller receives a
            // RootGroupVO. When the prompt group has no definition list, the private overload
            // returns null, this dereference throws, and the catch below turns it into the generic
            // CIException.
            group.children= getBuilderPromptsGroupVO(pgi, locale).children;
            return group;
        }
        catch (Exception e)
        {
            logger.error("Error converting prompts fo fields", e);
            // An existing CIException is rethrown unchanged so its own message survives; any other
            // failure is wrapped with the message for the key below, with the original as cause.
            if (e instanceof CIException) 
                throw (CIException)e;
            throw new CIException(Messages.getMessage("CustomDetails.failedConvertingPromptsToFields.txt"), e);
        }
        
    }

    /**
     * Returns parent modified builder prompts group
     * @param pgi PromptGroupInterface object
     * @param locale user locale
     */
    private static BaseGroupDefinitionVO getBuilderPromptsGroupVO(PromptGroupInterface pgi, @NotNull Locale locale) 
    {
        // Returns null for a null group or a null definition list; the recursive callers below
        // dereference the result, so both cases surface as exceptions there.
        if (pgi == null)
            return null;
        List<?> definitions = pgi.getPromptDefinitionsAndSubgroups();
        if (definitions == null)
            return null;
        BaseGroupDefinitionVO group = new BaseGroupDefinitionVO();
        // Children are visited in the group's order and appended in that order, so the VO tree
        // keeps the sequence of definitions and subgroups.
        for (Object definition : definitions) {
            if (definition instanceof PromptDefinition) {
                if (definition instanceof TextDefinition) {
                    // Fixed text becomes a DescriptiveTextVO and editable text becomes a
                    // TextFieldVO. A non-fixed text definition that is also a ModalGroupDefinition
                    // is dropped without a warning.
                    if(((PromptDefinition) definition).isFixed()){
                        DescriptiveTextVO def =  new DescriptiveTextVO((TextDefinition) definition, locale);
                        group.children.add(def);
                    }else if(!(definition instanceof ModalGroupDefinition)){
                        TextFieldVO def = new TextFieldVO((TextDefinition) definition, locale);
                        group.children.add(def);
                    }
                }
                else if(definition instanceof HyperlinkDefinition){
                    HyperlinkFieldVO def = new HyperlinkFieldVO((HyperlinkDefinition) definition, locale);
                    group.children.add(def);
                }
                else if (definition instanceof DateDefinition) {
                    DateFieldVO def = new DateFieldVO((DateDefinition) definition, locale);
                    group.children.add(def);
                } else if (definition instanceof DateRangeDefinition) {
                    DateRangeVO def = new DateRangeVO((DateRangeDefinition) definition, locale);
                    group.children.add(def);
                } else if (definition instanceof DoubleDefinition) {
                    NumericFieldVO def = new NumericFieldVO((DoubleDefinition) definition, locale);
                    // allowIntegerOnly records which numeric definition class the VO came from.
                    // createPromptsFromBuilderVOs and setValueDependencies read it to rebuild an
                    // IntegerDefinition (true) or a DoubleDefinition (false), and the range
                    // branches below follow the same rule.
                    def.allowIntegerOnly = false;
                    group.children.add(def);
                } else if (definition instanceof IntegerDefinition) {
                    NumericFieldVO def = new NumericFieldVO((IntegerDefinition) definition, locale);
                    def.allowIntegerOnly = true;
                    group.children.add(def);
                } else if (definition instanceof DoubleRangeDefinition) {
                    NumericRangeVO def = new NumericRangeVO((DoubleRangeDefinition) definition, locale);
                    def.allowIntegerOnly = false;
                    group.children.add(def);
                } else if (definition instanceof IntegerRangeDefinition) {
                    NumericRangeVO def = new NumericRangeVO((IntegerRangeDefinition) definition, locale);
                    def.allowIntegerOnly = true;
                    group.children.add(def);
                } else if (definition instanceof BooleanDefinition) {
                    CheckboxFieldVO def = new CheckboxFieldVO((BooleanDefinition) definition, locale);
                    group.children.add(def);
                } else {
                    // Unrecognized definitions are logged and skipped, so they are absent from the
                    // builder tree and are not written back by the reverse conversion.
                    logger.warn("Prompt definition is unknown and not converted to PromptBuilderVO: " + (definition == null? "NULL":definition.getClass()));
                }
            } else if (definition instanceof PromptGroup) {
                // The ModalGroup and ModalChoiceGroup tests must stay ahead of the plain
                // PromptGroup branch, which would otherwise match them too.
                if (definition instanceof ModalGroup) {
                    SelectionGroupVO selectionGroup = new SelectionGroupVO((ModalGroup) definition, locale);
                    group.children.add(selectionGroup);
                    // The VO is appended first, and its children are filled afterwards from a
                    // recursive pass over the same group. Only that pass's children list is kept,
                    // and a subgroup with no definition list makes this line throw.
                    selectionGroup.children = getBuilderPromptsGroupVO((PromptGroupInterface) definition, locale).children;
                } else if (definition instanceof ModalChoiceGroup) {
                    GroupContainerVO groupContainer = new GroupContainerVO((ModalChoiceGroup) definition, locale);
                    group.children.add(groupContainer);
                    groupContainer.children = getBuilderPromptsGroupVO((PromptGroupInterface) definition, locale).children;
                } else if(definition instanceof PromptGroup) {
                    GroupContainerVO groupContainer = new GroupContainerVO((PromptGroup) definition, locale);
                    group.children.add(groupContainer);
                    groupContainer.children = getBuilderPromptsGroupVO((PromptGroupInterface) definition, locale).children;
                } else {
                    logger.warn("Prompt is not a recognized group: " + (definition == null? "NULL":definition.getClass()));
                }
            } else {
                logger.warn("Prompt is not a definition or group: " + (definition == null? "NULL":definition.getClass()));
            }
        }
        return group;
    }

    /**
     * Updates PromptGroup within Prompts object with new values from the modified prompt builder prompts group
     * @param prompts PromptValues object
     * @param rootGroupVO root group of the modified prompt builder prompts group
     */
    public static PromptValuesInterface updateBuilderPromptGroup(PromptValuesInterface prompts, RootGroupVO rootGroupVO) 
    {
        // A null builder tree leaves the prompts untouched, even when they are null. Otherwise the
        // whole prompt group is replaced, not merged, by one rebuilt from the tree.
        if (rootGroupVO == null) {
            return prompts;
        } else {
            if (prompts == null) {
                prompts = new PromptValues();
            }
            Locale locale = LocaleHolder.get();
            if (locale == null)
                locale = Locale.getDefault();
            
            // The root group is filled before setValueDependencies runs, because that pass finds
            // definitions by name inside it.
            PromptGroup promptsGroup = new PromptGroup();
            promptsGroup.setTransparent(true);
            
            // The prompts group VO and the value map are null, so no field values are carried over
            // on this path.
            createPromptsFromBuilderVOs(promptsGroup, rootGroupVO, null, locale, null);
            
            setValueDependencies(promptsGroup, rootGroupVO);
            
            // This path passes true to setPromptGroup, while createPromptDefnitions and
            // builderMerge pass false.
            prompts.setPromptGroup(promptsGroup, true);
        }
        return prompts;
    }

    /**
     * Creates a PromptValues object containing PromptGroup with new values from the modified prompt builder prompts group
     * @param rootGroupVO root group of the modified prompt builder prompts group
     * @return PromptValues object
     */
    public static PromptValues createPromptDefnitions(RootGroupVO rootGroupVO) 
    {
        // Always starts from new PromptValues; a null root leaves the transparent group empty,
        // since createPromptsFromBuilderVOs returns at once.
        PromptValues prompts = new PromptValues();
        Locale locale = LocaleHolder.get();
        if(locale == null) {
            locale = Locale.getDefault();
        }
        
        PromptGroup promptsGroup = new PromptGroup();
        promptsGroup.setTransparent(true);
        
        createPromptsFromBuilderVOs(promptsGroup, rootGroupVO, null, locale, null);
        
        setValueDependencies(promptsGroup, rootGroupVO);
        
        prompts.setPromptGroup(promptsGroup, false);
        
        return prompts;
    }

    /**
     * Creates prompt definitions from the prompt builder prompts group and converts them to a PromptsGroupVO object
     * @param rootGroupVO root group of the modified prompt builder prompts group
     * @return PromptsGroupVO object
     */
    public static PromptsGroupVO builderPreview(RootGroupVO rootGroupVO) {
        // Preview goes from builder VOs to definitions and then to the PromptsGroupVO form, with
        // no stored values attached.
        PromptValues prompts = createPromptDefnitions(rootGroupVO);
        
        return PromptsConverter.getPromptsGroupVO(prompts);
    }

    /**
     * Sets value dependencies between fields
     * @param promptsGroup
     * @param promptBuilderVO
     */
    private static void setValueDependencies(PromptGroup promptsGroup, BaseDefinitionVO promptBuilderVO)
    { 
        // Expects a group VO, as the cast below requires; the same root prompts group is passed
        // down unchanged through the recursion.
        if (promptBuilderVO == null)
            return;
        
        List<BaseDefinitionVO> builderVOList = ((BaseGroupDefinitionVO)promptBuilderVO).children;
        if (builderVOList == null || builderVOList.isEmpty())
            return;
        
        for (BaseDefinitionVO builderVO : builderVOList)
        {
            // Fields
            if (builderVO instanceof CommonValueProviderFieldsVO && ((CommonValueProviderFieldsVO)builderVO).valueProviderType.equals("dynamic"))
            {
                // Only VOs with valueProviderType "dynamic" reach here. The definition is found by
                // the VO's name in the group built earlier, so this pass must follow
                // createPromptsFromBuilderVOs. The casts assume the class chosen there: a
                // NumericFieldVO with allowIntegerOnly true was built as an IntegerDefinition, and
                // its retriever configuration must be a DynamicValueRetrieverConfiguration.
                PromptDefinition def = (PromptDefinition)promptsGroup.getPromptDefinition(((BaseFieldDefinitionVO)builderVO).name, true);

                if (builderVO instanceof TextFieldVO) {
                    ((CommonValueProviderFieldsVO)builderVO).setValueDependencies(def, promptsGroup, ((DynamicValueRetrieverConfiguration)((TextDefinition)def).getValueRetrieverConfiguration()));
                } else if (builderVO instanceof DateFieldVO) {
                    ((CommonValueProviderFieldsVO)builderVO).setValueDependencies(def, promptsGroup, ((DynamicValueRetrieverConfiguration)((DateDefinition)def).getValueRetrieverConfiguration()));
                } else if (builderVO instanceof NumericFieldVO)
                {
                    if (((NumericFieldVO)builderVO).allowIntegerOnly) {
                        ((CommonValueProviderFieldsVO)builderVO).setValueDependencies(def, promptsGroup, ((DynamicValueRetrieverConfiguration)((IntegerDefinition)def).getValueRetrieverConfiguration()));
                    } else {
                        ((CommonValueProviderFieldsVO)builderVO).setValueDependencies(def, promptsGroup, ((DynamicValueRetrieverConfiguration)((DoubleDefinition)def).getValueRetrieverConfiguration()));
                    }
                }
            } 
            // group
            else if(builderVO instanceof BaseGroupDefinitionVO) 
            {
                setValueDependencies(promptsGroup, builderVO);
            } else {
                // Every field VO that is not a dynamic value provider ends up here, not only
                // unknown types, so this warning also fires for static fields.
                logger.warn("BuilderVO is not a field or group: " + (builderVO == null? "NULL":builderVO.getClass()));
            }
        }
    }

    /**
     * Creates SAS prompt definitions from builder VOs and adds to PromptGroup within Prompts object
     * @param promptsGroup PromptGroup where to append the new definitions
     * @param promptBuilderVO BaseDefinitionVO object
     * @param promptsGroupVO prompts group whose field values are looked up for the new definitions
     * @param locale user locale
     * @param updatedValues reference to hash map with prompt definition as key and PromptsFieldVO as value
     */
    private static void createPromptsFromBuilderVOs(PromptGroup promptsGroup, BaseDefinitionVO promptBuilderVO, PromptsGroupVO promptsGroupVO, @NotNull Locale locale, Map<Object, PromptsFieldVO> updatedValues)
    { 
        // Expects a group VO. Its children are converted in order and appended to promptsGroup,
        // and subgroups are handled by recursing with the new subgroup as the target.
        if (promptBuilderVO == null)
            return;
        
        List<BaseDefinitionVO> builderVOList = ((BaseGroupDefinitionVO)promptBuilderVO).children;
        if (builderVOList == null || builderVOList.isEmpty())
            return;
        
        for (BaseDefinitionVO builderVO : builderVOList)
        {
            // Fields
            if (builderVO instanceof BaseFieldDefinitionVO) 
            {
                // o stays null only for an unknown field VO, which is then logged and skipped.
                Object o = null;
                if (builderVO instanceof DescriptiveTextVO)
                {                 
                    o = new TextDefinition();
                    ((DescriptiveTextVO)builderVO).convertToDefinition(((TextDefinition)o), locale);
                }
                else if (builderVO instanceof TextFieldVO)
                {
                    o = new TextDefinition();
                    ((TextFieldVO)builderVO).convertToDefinition(((TextDefinition)o), locale);
                } 
                else if (builderVO instanceof CheckboxFieldVO)
                {
                    o = new BooleanDefinition();
                    ((CheckboxFieldVO)builderVO).convertToDefinition((BooleanDefinition)o, locale);
                }
                else if (builderVO instanceof DateFieldVO)
                {
                    o = new DateDefinition();
                    ((DateFieldVO)builderVO).convertToDefinition((DateDefinition)o, locale);
                }
                else if (builderVO instanceof DateRangeVO)
                {
                    o = new DateRangeDefinition();
                    ((DateRangeVO)builderVO).convertToDefinition((DateRangeDefinition)o, locale);
                }
                else if (builderVO instanceof HyperlinkFieldVO)
                {
                    o = new HyperlinkDefinition();
                    ((HyperlinkFieldVO)builderVO).convertToDefinition((HyperlinkDefinition)o, locale);
                }
                else if (builderVO instanceof NumericFieldVO)
                {
                    // allowIntegerOnly selects the definition class, mirroring how
                    // getBuilderPromptsGroupVO set it.
                    if (((NumericFieldVO)builderVO).allowIntegerOnly) {
                        o = new IntegerDefinition();
                        ((NumericFieldVO)builderVO).convertToDefinition((IntegerDefinition)o, locale);
                    } else {
                        o = new DoubleDefinition();
                        ((NumericFieldVO)builderVO).convertToDefinition((DoubleDefinition)o, locale);
                    }
                }
                else if (builderVO instanceof NumericRangeVO)
                {
                    if (((NumericRangeVO)builderVO).allowIntegerOnly) {
                        o = new IntegerRangeDefinition();
                        ((NumericRangeVO)builderVO).convertToDefinition((IntegerRangeDefinition)o, locale);
                    } else {
                        o = new DoubleRangeDefinition();
                        ((NumericRangeVO)builderVO).convertToDefinition((DoubleRangeDefinition)o, locale);
                    }
                } else {
                    logger.warn("PromptBuilderVO definition is unknown and not converted to Prompt definition: " + (builderVO == null? "NULL":builderVO.getClass()));
                }
                
                // Each definition is added to the group before any value lookup. For editable
                // definitions on the merge path, the field in promptsGroupVO with the VO's
                // promptId is recorded against the new definition so builderMerge can set its
                // value. updatedValues must be non-null whenever promptsGroupVO is.
                if (o != null) {
                    promptsGroup.addPromptDefinition((PromptDefinitionInterface)o);
                    if (!((PromptDefinition)o).isFixed() && 
                         promptsGroupVO != null && 
                        ((BaseFieldDefinitionVO)builderVO).promptId != null) {
                        PromptsFieldVO voField = PromptsConverter.findPromptVOField(promptsGroupVO, ((BaseFieldDefinitionVO)builderVO).promptId);
                        if (voField != null)
                            updatedValues.put(o, voField);
                    }
                }
                
            }
            // group
            else if(builderVO instanceof BaseGroupDefinitionVO) 
            {
                PromptGroup def = null;

                // A selection group becomes a ModalGroup. Its value is recorded against the
                // group's choice definition rather than the group itself, keyed by
                // modalGroupDefPromptId.
                if (builderVO instanceof SelectionGroupVO)
                {
                    def = new ModalGroup();
                    ((SelectionGroupVO)builderVO).convertToDefinition(((ModalGroup)def), locale);
                    if (promptsGroupVO != null && ((SelectionGroupVO)builderVO).modalGroupDefPromptId != null) {
                        PromptsFieldVO voField = PromptsConverter.findPromptVOField(promptsGroupVO, ((SelectionGroupVO)builderVO).modalGroupDefPromptId);
                        if (voField != null)
                            updatedValues.put(((ModalGroup)def).getChoiceDefinition(), voField);
                    }
                }
                else
                {
                    // Every other group VO must be a GroupContainerVO, as the cast requires.
                    // Without a value it becomes a plain PromptGroup; with one it becomes a
                    // ModalChoiceGroup.
                    if(((GroupContainerVO)builderVO).value == null) {
                        def = new PromptGroup();
                        ((GroupContainerVO)builderVO).convertToDefinition(def, locale);
                    } else {
                        def = new ModalChoiceGroup();
                        ((GroupContainerVO)builderVO).convertToDefinition((ModalChoiceGroup)def, locale);
                    }
                }
                
                // The subgroup is attached to its parent before it is filled. The recursion reuses
                // the same value map, so records from all depths land in one place.
                promptsGroup.addPromptSubgroup(def);
                createPromptsFromBuilderVOs(def, builderVO, promptsGroupVO, locale, updatedValues);
            } else {
                logger.warn("BuilderVO is not a field or group: " + (builderVO == null? "NULL":builderVO.getClass()));
            }
        }
    }

    /**
     * Applies values from a PromptsGroupVO object to PromptGroup within a PromptValues object from the created prompt builder prompts group
     * @param rootGroupVO root group of the modified prompt builder prompts group
     * @param promptsGroupVO PromptsGroupVO object to be applied over the prompts from builderPromptsGroupVO
     * @return BuilderMergeVO object
     */
    public static BuilderMergeVO builderMerge(RootGroupVO rootGroupVO, PromptsGroupVO promptsGroupVO) 
    {
        PromptValues prompts = new PromptValues();
        // Maps each new definition to the field whose value it should receive; the map is filled
        // during createPromptsFromBuilderVOs.
        Map<Object, PromptsFieldVO> updatedValues = new HashMap<Object, PromptsFieldVO>();
        Locale locale = LocaleHolder.get();
        if(locale == null) {
            locale = Locale.getDefault();
        }
        
        PromptGroup promptsGroup = new PromptGroup();
        promptsGroup.setTransparent(true);
        
        createPromptsFromBuilderVOs(promptsGroup, rootGroupVO, promptsGroupVO, locale, updatedValues);
        
        setValueDependencies(promptsGroup, rootGroupVO);
        
        List<PromptsFieldVO> invalidFields = new ArrayList<PromptsFieldVO>();
        prompts.setPromptGroup(promptsGroup, false);
        // HashMap order is unspecified, so invalidFields does not follow the order of the fields
        // in the tree.
        for (Map.Entry<Object, PromptsFieldVO> entry: updatedValues.entrySet()) 
        {
            PromptDefinition def = (PromptDefinition)entry.getKey();
            try {
                //values are parsed and set in the en-US locale
                Object value = PromptsConverter.getPromptValue(def.getPromptDataType(), entry.getValue().value, Locale.US);
                prompts.setPromptValue(def, value, Locale.US);
            } catch (Exception e) {
                // A failed parse or set only marks that field invalid; the loop goes on and the
                // remaining fields are still applied.
                invalidFields.add(entry.getValue());
            }
        }
       
        // The merged prompts are converted back both to the builder tree and to the PromptsGroupVO
        // form, so both views come from the same definitions and applied values.
        return new BuilderMergeVO(getBuilderPromptsGroupVO(prompts), PromptsConverter.getPromptsGroupVO(prompts), invalidFields);
    }

    /**
     * Gets a Key from Map by Value
     */
    public static <T, E> T getKeyByValue(Map<T, E> map, E value) 
    {
        // A linear scan returns the first key in iteration order whose value equals the argument;
        // Objects.equals makes it null-safe. Null comes back both when nothing matches and when
        // the matching key is null. For example, getKeyByValue(dateTypeMap, "week") returns WEEK.
        for (Map.Entry<T, E> entry : map.entrySet()) 
        {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

}
