/*
 * Fills the annotated fields of concrete subclasses from a ROM data definition by reflection.
 * readRom collects the subclass fields below the two base classes, takes each field's RomInfo or
 * RomInfos annotation, and hands it to processRomInfoForField. That method either builds nested
 * group objects or dispatches on the RomType, deriving the type from the Java field type when it
 * is Derive, and then clamps numeric results against bounds that QueryLimits may override. Result
 * definitions met along the way are appended to _resultDefinitionList, which the two lookup
 * methods at the end search. _dataItemResolutionInfo must be set before readRom or any getRomInfo*
 * call, because each of them fetches the error handler from it first.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.query.procedural.GenericSyntheticItems;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryHelper;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.Presentation;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MethodTimer;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses declare their arguments as fields annotated with RomInfo or RomInfos and implement
 * copy. The capability methods below give fixed defaults that subclasses can override.
 */
public abstract class AbstractReadRomArguments implements ReadRomArgumentsInterface, ProceduralQueryDefinitionInterface, ICopyable {

    /**
     * Supplies the error handler, the query limits and both locales. It is handed unchanged to
     * every nested group object built in buildClassFromGroup. The no-arg constructor leaves it
     * null, so it must be assigned before readRom, the getRomInfo* methods or the locale getters
     * are called, or they throw NullPointerException.
     */
    protected DataItemResolutionInfo _dataItemResolutionInfo;
    /**
     * Not read by the shown methods. It is only carried over by the copy constructor and passed on
     * to nested group objects through init.
     */
    protected List<ExpressionParameterInterface> _expressionParameterList;

    /**
     * Never null after either constructor. It grows in discovery order during readRom and is not
     * checked for duplicates, which is why the identifier lookup returns the first match and the
     * purpose lookup the last.
     */
    protected List<ResultDefinition> _resultDefinitionList;

    /**
     * Only the result definition list is created here, so a freshly built instance has no
     * resolution info and no expression parameters.
     */
    public AbstractReadRomArguments() {
        _resultDefinitionList = new ArrayList<ResultDefinition>();
    }

    /**
     * Copy constructor: the list of ResultDefinition objects is copied, the ResultDefinition objects themselves are shared.
     *
     * @param other the instance to copy
     */
    protected AbstractReadRomArguments(AbstractReadRomArguments other) {
        // After this assignment both instances hold the same resolution info and parameter list
        // objects, so a change made through one is also seen through the other.
        this._dataItemResolutionInfo = other._dataItemResolutionInfo; // don't need to make a deep copy of
                                                                      // this
        this._expressionParameterList = other._expressionParameterList; // don't need to make a deep copy
                                                                        // of this
        this._resultDefinitionList = new ArrayList<ResultDefinition>();
        // The elements are added in their original order, so the first-match and last-match
        // lookups give the same answers on the copy. Adding to one list later does not affect the
        // other.
        for (ResultDefinition resultDefinition : other._resultDefinitionList) {
            this._resultDefinitionList.add(resultDefinition); // don't need to make a deep copy of this
        }
    }

    /**
     * Narrows the return type so callers get an AbstractReadRomArguments back without a cast.
     */
    @Override
    public abstract AbstractReadRomArguments copy();

    /**
     * Returns true if the queryDefintion data received is valid.
     */
    @Override
    public boolean isDefined() {
        // Subclasses whose arguments can be incomplete override this to report that.
        return true; // per default the data is always valid, only some argument types can be invalid
    }

    @Override
    public boolean isMultiResult() {
        // Paired with getResultDefinitionForIdentifier, which a multi-result subclass overrides so
        // that each identifier maps to its own definition.
        return true; // per default more than one result set is supported
    }

    /**
     * Returns true if this proc query definition supports the brushing query behavior, where the items identified as important can be shown in a different way than
     * the remaining display items.
     */
    @Override
    public boolean supportsBrushing() {
        return false;
    }

    /**
     * Returns a boolean indicating if the AllOther = True value is honored in the query.
     */
    @Override
    public boolean supportsAllOther() {
        return false;
    }

    @Override
    public boolean supportsAggregatedMeasures() {
        return false;
    }

    /**
     * Returns true if the post aggregate filter option is supported. This means that the filter is applied on the aggregated data, as opposed to filtering on the
     * individual rows.
     */
    @Override
    public boolean supportsPostAggregateFilter() {
        return false;
    }

    @Override
    public ResultDefinition getResultDefinitionForIdentifier(String identifier) {
        // The name-based search over _resultDefinitionList is getResultDefinitionWithIdentifier
        // further down. This default returns null for every identifier, so callers must handle
        // null.
        return null; // sub-implementers that are multi-result must implement this so that the correct map definition gets used for the associated result identifier
    }

    /**
     * Returns a String defining the group for the fieldName specified.
     */
    public String getRomInfoGroup(String fieldName) {
        // Returns null in three cases: the field is declared on a superclass, the field has no
        // single RomInfo, or its group is empty. An empty group is turned into null by getGroup.
        String retval = null;

        // Fetched before the lookup so a failed lookup can be recorded. This is also why a null
        // _dataItemResolutionInfo fails here rather than inside the try block.
        DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
        try {
            // Only the runtime class's own declared fields are searched. A field inherited from a
            // superclass of the concrete class raises NoSuchFieldException, unlike the hierarchy
            // walk done by getField and getFields.
            Field field = getClass().getDeclaredField(fieldName);
            if (field != null) {
                // A field that carries only a RomInfos container has no directly present RomInfo,
                // so it is skipped here and the method returns null.
                if (field.isAnnotationPresent(RomInfo.class)) {
                    field.setAccessible(true);

                    RomInfo romInfo = field.getAnnotation(RomInfo.class);
                    retval = getGroup(romInfo);
                }

            }
        } catch (NoSuchFieldException e) {
            // The failure is recorded as a Severe parse error and the method still returns null. A
            // caller can only tell an unknown name from an unannotated field by checking the
            // handler.
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        } catch (SecurityException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }

    /**
     * Same lookup as getRomInfoGroup. The portable format is returned as the annotation holds it,
     * so an empty value stays an empty string instead of becoming null.
     */
    public String getRomPortableFormat(String fieldName) {
        String retval = null;

        DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
        try {
            Field field = getClass().getDeclaredField(fieldName);
            if (field != null) {
                if (field.isAnnotationPresent(RomInfo.class)) {
                    field.setAccessible(true);

                    RomInfo romInfo = field.getAnnotation(RomInfo.class);
                    retval = romInfo.portableFormat();
                }

            }
        } catch (NoSuchFieldException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        } catch (SecurityException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }

    /**
     * Returns a String defining the purpose for the fieldName specified.
     */
    public String getRomInfoPurpose(String fieldName) {
        // Reads purpose() directly and does not go through the overridable getPurpose hook. A
        // subclass that overrides getPurpose therefore changes what readRom looks up, but not what
        // this method reports.
        String retval = null;

        DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
        try {
            Field field = getClass().getDeclaredField(fieldName);
            if (field != null) {
                if (field.isAnnotationPresent(RomInfo.class)) {
                    field.setAccessible(true);

                    RomInfo romInfo = field.getAnnotation(RomInfo.class);
                    retval = romInfo.purpose();
                }

            }
        } catch (NoSuchFieldException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        } catch (SecurityException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }

    /**
     * Reads the RomInfos container rather than a single RomInfo. It returns one purpose per entry
     * in declaration order, and null for a field that has only one plain RomInfo. For example, a
     * field with three entries yields three purposes, and entry 0 is the one readRom treats as the
     * field's own annotation.
     */
    public String[] getRomInfoPurposes(String fieldName) {
        String[] retval = null;

        DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
        try {
            Field field = getClass().getDeclaredField(fieldName);
            if (field != null) {
                if (field.isAnnotationPresent(RomInfos.class)) {
                    field.setAccessible(true);

                    RomInfos romInfos = field.getAnnotation(RomInfos.class);
                    RomInfo[] romInfoArray = romInfos.value();

                    retval = new String[romInfoArray.length];
                    for (int i = 0; i < romInfoArray.length; i++) {
                        RomInfo romInfo = romInfoArray[i];
                        retval[i] = romInfo.purpose();
                    }
                }

            }
        } catch (NoSuchFieldException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        } catch (SecurityException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }

    /**
     * Returns a String defining the localizeToken for the fieldName specified.
     */
    public String getRomInfoLocalizeToken(String fieldName) {
        // Same single-RomInfo lookup as the other accessors. The token is returned unchanged, and
        // null comes back only on a failed lookup or a field without RomInfo.
        String retval = null;

        DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
        try {
            Field field = getClass().getDeclaredField(fieldName);
            if (field != null) {
                if (field.isAnnotationPresent(RomInfo.class)) {
                    field.setAccessible(true);

                    RomInfo romInfo = field.getAnnotation(RomInfo.class);
                    retval = romInfo.localizeToken();
                }

            }
        } catch (NoSuchFieldException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        } catch (SecurityException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }

    /**
     * Returns the Object defining the value for the fieldName specified.
     */
    public Object getRomInfoValue(String fieldName) {
        // Returns the field's current value in this instance rather than anything from the
        // annotation. A null result cannot be told apart from an unannotated field or from a field
        // that really holds null.
        Object retval = null;

        DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
        try {
            Field field = getClass().getDeclaredField(fieldName);
            if (field != null) {
                if (field.isAnnotationPresent(RomInfo.class)) {
                    // Needed because argument fields are usually private. Field.get boxes
                    // primitives, so an int field holding 5 comes back as Integer 5.
                    field.setAccessible(true);
                    retval = field.get(this);
                }

            }
        } catch (NoSuchFieldException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        } catch (SecurityException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        } catch (IllegalArgumentException e) {
            // Field.get raises IllegalArgumentException or IllegalAccessException when the field
            // cannot be read. Both are recorded the same way as a missing field.
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        } catch (IllegalAccessException e) {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }

    /**
     * Resolves the key with the language locale of the current resolution info, which therefore
     * must be set.
     */
    public String getStringResourceForLanguageLocale(String key) {
        String retval = null;

        retval = LocalizeHelper.getLocalizedToken(key, _dataItemResolutionInfo.getLanguageLocale());

        return retval;
    }

    /**
     * This overload takes the locale directly and does not touch _dataItemResolutionInfo, so it
     * works before that field is assigned.
     */
    public String getStringResourceForLanguageLocale(String key, Locale languageLocale) {
        String retval = null;

        retval = LocalizeHelper.getLocalizedToken(key, languageLocale);

        return retval;
    }

    /**
     * Both locale getters simply delegate and throw NullPointerException while
     * _dataItemResolutionInfo is null.
     */
    public Locale getLanguageLocale() {
        return _dataItemResolutionInfo.getLanguageLocale();
    }

    public Locale getNumericFormatLocale() {
        return _dataItemResolutionInfo.getNumericFormatLocale();
    }

    @Override
    public String toString() {
        // The superclass here is Object, so the tail shows the class name and hash code. The
        // result definition list is not included.
        return "AbstractReadRomArguments [dataItemResolutionInfo=" + _dataItemResolutionInfo + ", expressionParameterList=" + _expressionParameterList + ", " + super.toString() + "]";
    }

    /**
     * Overridable hook for the purpose of an annotation. It is applied in processRomInfoForField,
     * so it affects both top-level fields and the synthetic entries processed for result
     * definitions.
     */
    protected String getPurpose(RomInfo romInfo) {
        String retval = romInfo.purpose();
        return retval;
    }

    /**
     * Reads the ROM structure data from the specified RomDataDefinition object using the description of the Java class and its annotations.
     *
     * @param romDataDefinition
     */
    protected void readRom(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup) {
        // The timer is named after the concrete subclass. It is stopped in the finally block so
        // the timing ends even if an unchecked exception leaves the loop.
        MethodTimer mt = new MethodTimer(this.getClass().getSimpleName());
        try {
            DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
            // May be null; getPropertyValue then keeps the annotation's own min and max.
            QueryLimits queryLimits = _dataItemResolutionInfo.getQueryLimits();
            Class<?> definitionClass = this.getClass();
            // Contains the concrete class's fields plus those of its superclasses below the base
            // classes. A superclass field whose name is already present is dropped, so the lower
            // declaration wins.
            List<Field> fields = getFields(definitionClass);
            for (Field field : fields) {
                RomInfo romInfo = null;
                RomInfo[] romInfos = null;

                // A RomInfos container takes precedence over a single RomInfo. Entry 0 decides how
                // the field itself is read, and the full array is passed on so that result
                // definitions can process the remaining entries as synthetic items. A RomInfos
                // with an empty value array would throw ArrayIndexOutOfBoundsException here, and
                // that exception is not caught in this method.
                if (field.isAnnotationPresent(RomInfos.class)) {
                    RomInfos romInfosAnnotation = field.getAnnotation(RomInfos.class);
                    romInfos = romInfosAnnotation.value();
                    romInfo = romInfos[0];
                } else if (field.isAnnotationPresent(RomInfo.class)) {
                    romInfo = field.getAnnotation(RomInfo.class);
                }

                // Fields without either annotation are left exactly as they were.
                if (romInfo != null) {
                    field.setAccessible(true);

                    boolean required = romInfo.required();

                    try {
                        // A null synthetic items name marks a top-level field. Identifiers are
                        // then looked up by group and purpose instead of within a synthetic items
                        // block.
                        Object object = processRomInfoForField(romDataDefinition, romArgumentGroup, dataErrorHandler, queryLimits, field, romInfo, romInfos, null);
                        // A null result leaves the field's existing value in place, so the field's
                        // initializer acts as its default. That includes the case where
                        // validateRange dropped an out-of-range value because
                        // useDefaultOnRangeError is set.
                        if (object != null) {
                            field.set(this, object);
                        } else if (required) {
                            String error = this.getClass().getSimpleName() + ":  Required field: " + field.getName() + " not found in procedural query.";
                            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalStateRequiredFieldNotFoundInBird, new Exception(error));
                            dataError.addParameter(ErrorParameter.requiredFieldNotFound, field.getName());
                            dataErrorHandler.addError(dataError);
                        }
                    } catch (IllegalArgumentException e) {
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
                        dataErrorHandler.addError(dataError);
                    } catch (IllegalAccessException e) {
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
                        dataErrorHandler.addError(dataError);
                    } catch (InstantiationException e) {
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
                        dataErrorHandler.addError(dataError);
                    }
                }

            }
        } finally {
            mt.stopTimer();
        }
    }

    /**
     * Returns the value to store in the field, or null when nothing was found or the annotation is
     * inconsistent. Inconsistent annotations are reported to the handler. The steps are: read the
     * annotation attributes, apply limit overrides, build the object, then range-check it.
     */
    private Object processRomInfoForField(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, DataErrorHandlerInterface dataErrorHandler,
                    QueryLimits queryLimits, Field field, RomInfo romInfo, RomInfo[] romInfos, String syntheticItemsName) throws InstantiationException, IllegalAccessException {

        String group = getGroup(romInfo);
        // Presentation modes are only used by the synthetic column builders below.
        RomPresentationInfo[] romPresentationInfoArray = getRomPresentationInfo(romInfo);
        // read ROM information from this annotation
        String purpose = getPurpose(romInfo);
        RomInfo.RomType romType = romInfo.romType();
        String portableFormat = romInfo.portableFormat();
        String localizeToken = romInfo.localizeToken();
        boolean list = romInfo.list();
        // validateRange treats a NaN bound as no bound on that side.
        double min = romInfo.min();
        double max = romInfo.max();
        String minProperty = romInfo.minProperty();
        String maxProperty = romInfo.maxProperty();
        boolean useDefaultOnRangeError = romInfo.useDefaultOnRangeError();
        // classGroupNames and classes are paired by index. The unchecked cast lets them be used as
        // factories for nested group objects.
        String[] classGroupNames = romInfo.classGroupNames();
        @SuppressWarnings("unchecked")
        Class<ReadRomArgumentsRomArgumentGroup>[] classes = (Class<ReadRomArgumentsRomArgumentGroup>[]) romInfo.classes();

        // see if minimum or maximum values must be changed based on the QueryLimits data passed to this
        // Procedural Query
        min = getPropertyValue(queryLimits, minProperty, min);
        max = getPropertyValue(queryLimits, maxProperty, max);

        Object object;
        // Class group names take priority. When they are present, romType is ignored and the value
        // is built from nested argument groups.
        if (classGroupNames.length > 0) {
            // a List of classes specified
            if (classGroupNames.length != classes.length) {
                object = null;
                String error = this.getClass().getSimpleName() + ":  classGroupNames and classes array must be the same length on field: " + field.getName() + ".";
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
                dataErrorHandler.addError(dataError);
            } else if (list) {
                // list selects one nested object per matching group in the list argument.
                // Otherwise a single nested group is resolved by purpose and the class group
                // names.
                object = getClassList(romDataDefinition, romArgumentGroup, purpose, classGroupNames, classes);
            } else {
                object = getClass(romDataDefinition, romArgumentGroup, purpose, classGroupNames, classes);
            }
        } else {
            // Derive is resolved from the Java type of the field. If the field is a list, or its
            // type matches none of the branches, romType stays Derive and the switch's default
            // branch also reports an invalid RomType.
            if (romType == RomInfo.RomType.Derive) {
                if (list) {
                    String error = this.getClass().getSimpleName() + ":  A list is requested for field: " + field.getName() + " so we cannot use RomType.Derive.";
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
                    dataErrorHandler.addError(dataError);
                } else {
                    // derive the value
                    Class<?> fieldType = field.getType();
                    // Primitive and boxed types map the same way, so an int field and an Integer
                    // field both become RomType.Integer.
                    if (fieldType == boolean.class || fieldType == Boolean.class) {
                        romType = RomInfo.RomType.Boolean;
                    } else if (fieldType == int.class || fieldType == Integer.class) {
                        romType = RomInfo.RomType.Integer;
                    } else if (fieldType == double.class || fieldType == Double.class) {
                        romType = RomInfo.RomType.Double;
                    } else if (fieldType.isEnum()) {
                        romType = RomInfo.RomType.Enumeration;
                    } else if (fieldType == String.class) {
                        romType = RomInfo.RomType.String;
                    } else if (fieldType == GenericSyntheticColumn.class) {
                        romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn;
                    } else if (fieldType == GenericSyntheticColumnSet.class) {
                        romType = RomInfo.RomType.SyntheticColumnSet;
                    } else if (fieldType == ResultDefinition.class) {
                        romType = RomInfo.RomType.ResultDefinition;
                    } else if (fieldType == Expression.class) {
                        romType = RomInfo.RomType.Expression;
                    }
                }
            }

            // Each case that supports lists picks the list reader when list is set. The result is
            // range-checked after the switch.
            switch (romType) {
                case Boolean:
                    if (list) {
                        object = getBooleanList(romDataDefinition, romArgumentGroup, group, purpose);
                    } else {
                        object = getBoolean(romDataDefinition, romArgumentGroup, group, purpose);
                    }
                    break;
                case Double:
                    if (list) {
                        object = getDoubleList(romDataDefinition, romArgumentGroup, group, purpose);
                    } else {
                        object = getDouble(romDataDefinition, romArgumentGroup, group, purpose);
                    }
                    break;
                case Integer:
                    if (list) {
                        object = getIntegerList(romDataDefinition, romArgumentGroup, group, purpose);
                    } else {
                        object = getInteger(romDataDefinition, romArgumentGroup, group, purpose);
                    }
                    break;
                case Enumeration:
                    if (list) {
                        object = null;
                        String error = this.getClass().getSimpleName() + ":  List cannot be specified for enumerations.";
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
                        dataErrorHandler.addError(dataError);
                    } else {
                        // The field's current value is read before lookup and passed to getEnum
                        // together with the group and purpose. The field therefore holds whatever
                        // was assigned before readRom, which is null if nothing was assigned.
                        Enum<?> enumObject = (Enum<?>) field.get(this);
                        object = getEnum(romDataDefinition, romArgumentGroup, group, purpose, enumObject);
                    }
                    break;
                case Reference:
                    if (list) {
                        object = getIdentifierList(romDataDefinition, romArgumentGroup, group, purpose);
                    } else {
                        object = getIdentifier(romDataDefinition, romArgumentGroup, group, purpose);
                    }
                    break;
                case ReferenceTable:
                    if (list) {
                        // The list readers for tables and data are called without group or
                        // purpose, unlike their single-value counterparts.
                        object = getReferenceTableNames(romDataDefinition, romArgumentGroup);
                    } else {
                        object = getReferenceTableName(romDataDefinition, romArgumentGroup, purpose);
                    }
                    break;
                case ReferenceData:
                    if (list) {
                        object = getReferenceDataNames(romDataDefinition, romArgumentGroup);
                    } else {
                        object = getReferenceDataName(romDataDefinition, romArgumentGroup, purpose);
                    }
                    break;
                case GeneratedTable:
                    if (list) {
                        object = getGeneratedTableNames(romDataDefinition, romArgumentGroup);
                    } else {
                        object = getGeneratedTableName(romDataDefinition, romArgumentGroup, purpose);
                    }
                    break;
                case GeneratedData:
                    if (list) {
                        object = getGeneratedDataNames(romDataDefinition, romArgumentGroup);
                    } else {
                        object = getGeneratedDataName(romDataDefinition, romArgumentGroup, purpose);
                    }
                    break;
                case String:
                    if (list) {
                        object = getStringList(romDataDefinition, romArgumentGroup, group, purpose);
                    } else {
                        object = getString(romDataDefinition, romArgumentGroup, group, purpose);
                    }
                    break;
                case ScoreCodeNumber:
                    // Taken from the whole data definition, so list, group and purpose have no
                    // effect for this type.
                    object = RomUtilProceduralQuery.getScoreCodeNumber(romDataDefinition);
                    break;
                case SyntheticQuantitativeDoubleColumn:
                    // The two double column types differ only in the isCategorical flag passed
                    // here: false for quantitative, true for categorical.
                    object = createGenericSyntheticColumnForDouble(romDataDefinition, romArgumentGroup, group, purpose, localizeToken, portableFormat, romPresentationInfoArray,
                                    false, syntheticItemsName);
                    break;
                case SyntheticCategoricalDoubleColumn:
                    object = createGenericSyntheticColumnForDouble(romDataDefinition, romArgumentGroup, group, purpose, localizeToken, portableFormat, romPresentationInfoArray,
                                    true, syntheticItemsName);
                    break;
                case SyntheticStringColumn:
                    // The string builders take the presentation array before the portable format,
                    // the reverse of the double builder. Keep this in mind when editing these
                    // calls.
                    object = createGenericSyntheticColumnForString(romDataDefinition, romArgumentGroup, group, purpose, localizeToken, romPresentationInfoArray, portableFormat,
                                    syntheticItemsName);
                    break;
                case SyntheticStringColumnList:
                    object = createGenericSyntheticColumnListForString(romDataDefinition, romArgumentGroup, group, purpose, localizeToken, romPresentationInfoArray,
                                    portableFormat, syntheticItemsName);
                    break;
                case SyntheticColumnSet:
                    object = createGenericSyntheticColumnSet(romDataDefinition, romArgumentGroup, group, purpose, syntheticItemsName);
                    break;
                // The field receives only the result definition's identifier. getResultDefinition
                // is still called for its side effect, which adds the definition to
                // _resultDefinitionList and fills in its synthetic items.
                case DataDefinition:
                    object = null;
                    if (list) {
                        String error = this.getClass().getSimpleName() + ":  List cannot be specified on a data definition.";
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
                        dataErrorHandler.addError(dataError);
                    } else {
                        // An empty group in the annotation also counts as no group, because
                        // getGroup turns it into null.
                        if (group == null) {
                            @SuppressWarnings("unused")
                            ResultDefinition resultDefinition = getResultDefinition(romDataDefinition, romArgumentGroup, dataErrorHandler, queryLimits, field, purpose, localizeToken,
                                            romInfos);
                            object = getResultDefinitionIdentifier(romDataDefinition, romArgumentGroup, purpose);
                        } else {
                            String error = this.getClass().getSimpleName() + ":  Group cannot be specified on a data definition.";
                            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
                            dataErrorHandler.addError(dataError);
                        }
                    }
                    break;
                case Coordinate:
                    // Only the list form is read. A single Coordinate yields null, which a
                    // required field reports as not found.
                    if (list) {
                        object = getCoordinateList(romDataDefinition, romArgumentGroup, group, purpose);
                    } else {
                        object = null;
                        // not implemented (yet)
                    }
                    break;
                case ResultDefinition:
                    // The same object is stored in the field and added to _resultDefinitionList,
                    // so later changes are visible through both.
                    ResultDefinition resultDefinition = getResultDefinition(romDataDefinition, romArgumentGroup, dataErrorHandler, queryLimits, field, purpose, localizeToken, romInfos);
                    object = resultDefinition;
                    break;
                case ResultDefinitionList:
                    List<ResultDefinition> resultDefinitions = getResultDefinitionList(romDataDefinition, romArgumentGroup, dataErrorHandler, queryLimits, field, purpose, localizeToken,
                                    romInfos);
                    object = resultDefinitions;
                    break;
                case Expression:
                    if (list) {
                        object = getExpressionList(romDataDefinition, romArgumentGroup, group, purpose);
                    } else {
                        object = getExpression(romDataDefinition, romArgumentGroup, group, purpose);
                        getExpression(romDataDefinition, romArgumentGroup, group, purpose);
                    }
                    break;
                // Reached for an unresolved Derive and for any RomType without its own case.
                default:
                    object = null;
                    // Should never get here
                    String error = this.getClass().getSimpleName() + ":  Invalid RomType: " + romType + " on field: " + field.getName() + " in procedural query.";
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
                    dataErrorHandler.addError(dataError);
                    break;
            }
        }

        // Do range checking
        if (list) {
            // List items are always clamped, because useDefaultOnRangeError is forced to false
            // here. For example, with min 0 and max 10, the Integer list [-3, 5, 12] becomes [0,
            // 5, 10], and each item keeps its Integer type.
            object = validateRangeInList(purpose, object, min, max, false);
        } else {
            // Non-numeric results, such as strings, columns or result definitions, pass through
            // validateRange unchanged.
            object = validateRange(purpose, object, min, max, useDefaultOnRangeError);
        }
        return object;
    }

    /**
     * Looks up the definition by purpose and localize token, then registers it and fills its
     * synthetic items through processResultDefinition.
     */
    private ResultDefinition getResultDefinition(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, DataErrorHandlerInterface dataErrorHandler,
                    QueryLimits queryLimits, Field field, String purpose, String localizeToken, RomInfo[] romInfos) {
        ResultDefinition resultDefinition;
        resultDefinition = RomUtilProceduralQuery.getResultDefinition(romDataDefinition, purpose, localizeToken);
        processResultDefinition(romDataDefinition, romArgumentGroup, dataErrorHandler, queryLimits, field, romInfos, resultDefinition);
        return resultDefinition;
    }

    private List<ResultDefinition> getResultDefinitionList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, DataErrorHandlerInterface dataErrorHandler,
                    QueryLimits queryLimits, Field field, String purpose, String localizeToken, RomInfo[] romInfos) {
        List<ResultDefinition> retval = null;
        // A null list is returned as is. Each element is otherwise registered and processed in
        // order, exactly as a single definition would be.
        retval = RomUtilProceduralQuery.getResultDefinitionList(romDataDefinition, purpose, localizeToken);
        if (retval != null) {
            for (ResultDefinition resultDefinition : retval) {
                processResultDefinition(romDataDefinition, romArgumentGroup, dataErrorHandler, queryLimits, field, romInfos, resultDefinition);
            }
        }
        return retval;
    }

    /**
     * Adds a non-null definition to _resultDefinitionList. Synthetic processing happens only when
     * the field carries more than one RomInfo entry; the extra entries describe synthetic columns
     * and sets to read for the definition.
     */
    private void processResultDefinition(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, DataErrorHandlerInterface dataErrorHandler, QueryLimits queryLimits,
                    Field field, RomInfo[] romInfos, ResultDefinition resultDefinition) {
        if (resultDefinition != null) {
            _resultDefinitionList.add(resultDefinition);

            // Nested calls pass null for romInfos, so synthetic entries never trigger another
            // round of synthetic processing.
            if ((romInfos != null) && (romInfos.length > 1)) {
                // put result definition processed synthetic items list in result definition
                List<GenericSyntheticItems> syntheticItemsList = resultDefinition.getSyntheticItemsList();
                // When the definition has no synthetic items, a single new GenericSyntheticItems
                // is created and attached, so the entries below have somewhere to be stored.
                if ((syntheticItemsList == null) || syntheticItemsList.isEmpty()) {
                    syntheticItemsList = new ArrayList<GenericSyntheticItems>();
                    GenericSyntheticItems syntheticItems = new GenericSyntheticItems();
                    syntheticItemsList.add(syntheticItems); // process a single result definition - No list
                                                            // of synthetic items supported !
                    resultDefinition.setSyntheticItemList(syntheticItemsList);
                }
                // Every synthetic items block is combined with every RomInfo entry. Entries whose
                // type is not one of the five synthetic kinds, including a ResultDefinition or
                // Derive entry at index 0, fall to the default branch and are skipped.
                for (GenericSyntheticItems syntheticItems : syntheticItemsList) {
                    for (RomInfo romInfo : romInfos) {
                        try {
                            RomInfo.RomType romType = romInfo.romType();
                            String syntheticPurpose = romInfo.purpose();

                            Object object = null;
                            switch (romType) {
                                case SyntheticQuantitativeDoubleColumn:
                                case SyntheticStringColumn:
                                case SyntheticStringColumnList:
                                case SyntheticColumnSet:
                                case SyntheticCategoricalDoubleColumn:
                                    // The block's name scopes the identifier lookup inside the
                                    // builder methods. The range check at the end of
                                    // processRomInfoForField leaves these non-numeric objects
                                    // unchanged.
                                    object = processRomInfoForField(romDataDefinition, romArgumentGroup, dataErrorHandler, queryLimits, field, romInfo, null, syntheticItems.getName());
                                    break;
                                default:
                                    break;
                            }

                            // The key is the annotation's raw purpose, not the getPurpose hook.
                            // The Java type of the object depends on which builder ran, which is
                            // why the cast follows the romType.
                            if (object != null) {
                                switch (romType) {
                                    case SyntheticQuantitativeDoubleColumn:
                                    case SyntheticStringColumn:
                                    case SyntheticCategoricalDoubleColumn:
                                        syntheticItems.addColumn(syntheticPurpose, (GenericSyntheticColumn) object);
                                        break;
                                    case SyntheticStringColumnList:
                                        // createGenericSyntheticColumnListForString returns a List
                                        // of columns, which is why the list variant is stored
                                        // through addColumnList.
                                        syntheticItems.addColumnList(syntheticPurpose, (List<GenericSyntheticColumn>) object);
                                        break;
                                    case SyntheticColumnSet:
                                        syntheticItems.addSet(syntheticPurpose, (GenericSyntheticColumnSet) object);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }

                        catch (IllegalArgumentException e) {
                            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
                            dataErrorHandler.addError(dataError);
                        } catch (IllegalAccessException e) {
                            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
                            dataErrorHandler.addError(dataError);
                        } catch (InstantiationException e) {
                            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
                            dataErrorHandler.addError(dataError);
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns a String defining the group of the data item resulting from the interpretation of the specified RomInfo instance, or null if the group is empty.
     *
     * @param romInfo
     * @return
     */
    protected String getGroup(RomInfo romInfo) {
        // Normalizes an empty group to null so callers only need to test for null. The
        // DataDefinition branch relies on this.
        String group = romInfo.group();
        if (group != null) {
            if (group.isEmpty()) {
                group = null;
            }
        }

        return group;
    }

    protected RomPresentationInfo[] getRomPresentationInfo(RomInfo romInfo) {
        // Hook that subclasses can override to supply presentation modes other than those in the
        // annotation.
        RomPresentationInfo[] romPresentationInfoArray = romInfo.romPresentationInfo();
        return romPresentationInfoArray;
    }

    /**
     * Retrieves the Field instance specified by name, walking up the inheritance hierarchy until found or there are no more super classes and then throws a
     * NoSuchFieldException.
     *
     * @param clazz
     * @param fieldName
     * @return
     * @throws NoSuchFieldException
     */
    protected Field getField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        // Searches the class first, then each superclass in turn. The returned field is already
        // made accessible. When no class declares the name, the exception raised at the top of the
        // hierarchy is rethrown to the caller.
        try {
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass == null) {
                throw e;
            } else {
                return getField(superClass, fieldName);
            }
        }
    }

    /**
     * At top level, the column identifier comes from the group and purpose. Inside a synthetic
     * items block, it comes from the purpose scoped by that block's name. The helper always
     * receives the fixed kind "column".
     */
    protected GenericSyntheticColumn createGenericSyntheticColumnForDouble(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose,
                    String localizeToken, String portableFormat, RomPresentationInfo[] romPresentationInfoArray, boolean isCategorical, String syntheticItemsName) {
        String columnIdentifier;
        if (syntheticItemsName == null) {
            columnIdentifier = getIdentifier(romDataDefinition, romArgumentGroup, group, purpose);
        } else {
            columnIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInSyntheticItems(romDataDefinition, purpose, syntheticItemsName);
        }

        GenericSyntheticColumn returnValue = RomUtilProceduralQuery.createGenericSyntheticColumnForDouble(columnIdentifier, romDataDefinition, _dataItemResolutionInfo, group, purpose,
                        localizeToken, "column", portableFormat, isCategorical);

        // Presentations are added in annotation order and null entries are skipped. The null check
        // on the column avoids adding to a column that could not be created.
        if (romPresentationInfoArray != null) {
            for (RomPresentationInfo romPresentationInfo : romPresentationInfoArray) {
                if (romPresentationInfo != null) {
                    String mode = romPresentationInfo.mode();
                    String presentationLocalizeToken = romPresentationInfo.localizeToken();

                    Presentation presentation = new Presentation(mode, presentationLocalizeToken);
                    if (returnValue != null) {
                        returnValue.addPresentation(presentation);
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Mirrors the double builder for string columns, with no categorical flag and the parameter
     * order noted at the call site.
     */
    protected GenericSyntheticColumn createGenericSyntheticColumnForString(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose,
                    String localizeToken, RomPresentationInfo[] romPresentationInfoArray, String portableFormat, String syntheticItemsName) {
        String columnIdentifier;
        if (syntheticItemsName == null) {
            columnIdentifier = getIdentifier(romDataDefinition, romArgumentGroup, group, purpose);
        } else {
            columnIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInSyntheticItems(romDataDefinition, purpose, syntheticItemsName);
        }

        GenericSyntheticColumn returnValue = RomUtilProceduralQuery.createGenericSyntheticColumnForString(columnIdentifier, romDataDefinition, _dataItemResolutionInfo, group, purpose,
                        localizeToken, "column", portableFormat);

        if (romPresentationInfoArray != null) {
            for (RomPresentationInfo romPresentationInfo : romPresentationInfoArray) {
                if (romPresentationInfo != null) {
                    String mode = romPresentationInfo.mode();
                    String presentationLocalizeToken = romPresentationInfo.localizeToken();

                    Presentation presentation = new Presentation(mode, presentationLocalizeToken);
                    returnValue.addPresentation(presentation);
                }
            }
        }

        return returnValue;
    }

    /**
     * Create a List of GenericSyntheticColumns from the provided romInfo and romPresentationInfo arrays.
     */
    protected List<GenericSyntheticColumn> createGenericSyntheticColumnListForString(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose,
                    String localizeToken, RomPresentationInfo[] romPresentationInfoArray, String portableFormat, String syntheticItemsName) {
        // Returns an empty list, never null, when no identifiers are found.
        List<GenericSyntheticColumn> retVals = new ArrayList<GenericSyntheticColumn>();

        // The annotation's group is passed as the purpose of the result definition to search. The
        // columns gathered are those whose purpose appears within that definition's synthetic
        // items blocks.
        ResultDefinition resultDefinition = RomUtilProceduralQuery.getResultDefinition(romDataDefinition, group, localizeToken);
        List<String> columnIdentifiers = new ArrayList<String>();
        if (resultDefinition != null) {
            List<GenericSyntheticItems> syntheticItemsList = resultDefinition.getSyntheticItemsList();
            if (syntheticItemsList != null) {
                for (GenericSyntheticItems synthItems : syntheticItemsList) {
                    String name = synthItems.getName();
                    // Note the argument order, block name then purpose, which is the reverse of
                    // getIdentifierForPurposeInSyntheticItems above. Identifiers from every block
                    // are gathered in block order.
                    List<String> identifierListForPurposeInSyntheticItems = RomUtilProceduralQuery.getIdentifierListForPurposeInSyntheticItems(romDataDefinition, name, purpose);
                    if (identifierListForPurposeInSyntheticItems != null) {
                        columnIdentifiers.addAll(identifierListForPurposeInSyntheticItems);
                    }
                }
            }
        }

        // One column is built per identifier, each with the same presentation list. For example,
        // two blocks yielding 2 and 1 identifiers produce 3 columns.
        for (String columnIdentifier : columnIdentifiers) {
            GenericSyntheticColumn returnValue = RomUtilProceduralQuery.createGenericSyntheticColumnForString(columnIdentifier, romDataDefinition, _dataItemResolutionInfo, group, purpose,
                            localizeToken, "column", portableFormat);

            if (romPresentationInfoArray != null) {
                for (RomPresentationInfo romPresentationInfo : romPresentationInfoArray) {
                    if (romPresentationInfo != null) {
                        String mode = romPresentationInfo.mode();
                        String presentationLocalizeToken = romPresentationInfo.localizeToken();

                        Presentation presentation = new Presentation(mode, presentationLocalizeToken);
                        returnValue.addPresentation(presentation);
                    }
                }
            }

            retVals.add(returnValue);
        }

        return retVals;
    }

    /**
     * Uses the same identifier choice as the column builders.
     */
    protected GenericSyntheticColumnSet createGenericSyntheticColumnSet(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose,
                    String syntheticItemsName) {
        String columnIdentifier;
        if (syntheticItemsName == null) {
            columnIdentifier = getIdentifier(romDataDefinition, romArgumentGroup, group, purpose);
        } else {
            columnIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInSyntheticItems(romDataDefinition, purpose, syntheticItemsName);
        }

        // With no identifier the result is null. The field then keeps its default, or it is
        // reported as missing if required.
        GenericSyntheticColumnSet returnValue = columnIdentifier == null ? null : new GenericSyntheticColumnSet(columnIdentifier, purpose);
        return returnValue;
    }

    /**
     * Walk up the inheritance hierarchy until we get up to AbstractProceduralQueryDefinition or AbstractReadRomArguments and "undo" the inheritance by putting all of
     * these subclasses fields into one list of Field objects. The fields lower in the hierarchy "shadow" fields defined higher up (in the superclass of a class).
     *
     * @param clazz the class whose fields are collected
     * @return the fields for this instance that can be processed by readRom
     */
    private List<Field> getFields(Class<?> clazz) {
        // Trace for a class B extending A, which extends AbstractReadRomArguments: B's fields come
        // first, then A's fields whose names are not yet present, and the walk stops at the base
        // class. Fields of the base classes themselves, such as _dataItemResolutionInfo, are never
        // collected.
        List<Field> retval = new ArrayList<Field>();
        Field[] fs = clazz.getDeclaredFields();
        retval.addAll(Arrays.asList(fs));
        Class<?> superClass = clazz.getSuperclass();
        // isAssignableFrom stops the walk at either base class or any supertype of them, including
        // Object. Each deeper level is fetched through a recursive call, and the name filter
        // removes the repeats that this produces.
        while (superClass != null && !(superClass.isAssignableFrom(AbstractProceduralQueryDefinition.class)) && !(superClass.isAssignableFrom(AbstractReadRomArguments.class))) {
            for (Field f : getFields(superClass)) {
                if (!containsPurpose(retval, f)) {
                    retval.add(f);
                }
            }
            superClass = superClass.getSuperclass();
        }
        return retval;
    }

    /**
     * Checks whether the List of fields contains a field with the same name as the one passed in.
     *
     * @param fields the List of fields to search to see if it contains a field with the same name as field
     * @param field the Field instance to search for whether it is already contained in fields
     * @return true if it was found to already contain a field of the same name as field, otherwise false
     */
    private boolean containsPurpose(List<Field> fields, Field field) {
        // Compares names only, ignoring type and declaring class, so a same-named superclass field
        // is hidden even if its type differs.
        for (Field f : fields) {
            if (f.getName().equals(field.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only Double, Integer and Long limit values are used, and they are widened to double. Any
     * other type, a missing entry, a null limits object, or a null or empty property name keeps
     * the annotation default. For example, Long 5000 becomes 5000.0.
     */
    private double getPropertyValue(QueryLimits queryLimits, String property, double defaultValue) {
        double retval = defaultValue;

        if ((queryLimits != null) && (property != null) && (!(property.isEmpty()))) {
            Object propertyValue = queryLimits.get(property);
            if (propertyValue != null) {
                if (propertyValue instanceof Double) {
                    retval = (Double) propertyValue;
                } else if (propertyValue instanceof Integer) {
                    retval = ((Integer) propertyValue).intValue();
                } else if (propertyValue instanceof Long) {
                    retval = ((Long) propertyValue).longValue();
                }
            }
        }

        return retval;
    }

    /**
     * Only Double, Integer and Long objects are checked. Null, other number types and non-numeric
     * objects come back unchanged. When useDefaultOnRangeError is set, an out-of-range value
     * becomes null and the caller keeps the field's default. Otherwise it is clamped, and a
     * warning is attached either way.
     */
    private Object validateRange(String purpose, Object object, double min, double max, boolean useDefaultOnRangeError) {
        // Check to see if a "valid" object is being passed in here
        // and then check to see if the range for the default number if invalid. If it is outside of the
        // allowed range,
        // adjust it to be the nearest endpoint of the range.
        Object retval = object;
        // NaN marks a value that is not numeric. A Double that is itself NaN is therefore also
        // passed through unchanged.
        double value = Double.NaN;

        if (object instanceof Double) {
            value = ((Double) object).doubleValue();
        } else if (object instanceof Integer) {
            value = ((Integer) object).intValue();
        } else if (object instanceof Long) {
            value = ((Long) object).longValue();
        }

        if (!Double.isNaN(value)) {
            // Both checks compare the original value rather than the clamped one. With min 10, max
            // 5 and value 7, the first check sets 10.0 and the second replaces it with 5.0, so two
            // warnings are attached.
            if ((!Double.isNaN(min)) && (value < min)) {
                if (useDefaultOnRangeError) {
                    retval = null;
                    String warning = this.getClass().getSimpleName() + " for purpose " + purpose + " too small(" + object + "), using default.";
                    ProceduralQueryHelper.attachParameterOutOfRangeWarning(warning, _dataItemResolutionInfo.getDataErrorHandler());
                } else {
                    // The clamped bound is boxed as a Double even for integer input. The block
                    // below restores the original type.
                    retval = (Object) min;
                    String warning = this.getClass().getSimpleName() + " for purpose " + purpose + " too small(" + object + "), changed to minimum(" + min + ").";
                    ProceduralQueryHelper.attachParameterOutOfRangeWarning(warning, _dataItemResolutionInfo.getDataErrorHandler());
                }
            }
            if ((!Double.isNaN(max)) && (value > max)) {
                if (useDefaultOnRangeError) {
                    retval = null;
                    String warning = this.getClass().getSimpleName() + " for purpose " + purpose + " too large(" + object + "), using default.";
                    ProceduralQueryHelper.attachParameterOutOfRangeWarning(warning, _dataItemResolutionInfo.getDataErrorHandler());
                } else {
                    retval = (Object) max;
                    String warning = this.getClass().getSimpleName() + " for purpose " + purpose + " too large(" + object + "), changed to maximum(" + max + ").";
                    ProceduralQueryHelper.attachParameterOutOfRangeWarning(warning, _dataItemResolutionInfo.getDataErrorHandler());
                }
            }

            // An Integer or Long input gets its original type back, truncated toward zero. For
            // example, an Integer 9 with max 7.9 becomes 7.9 and then Integer 7.
            if ((retval instanceof Double) && !(object instanceof Double)) {
                if (object instanceof Integer) {
                    retval = (Object) ((Double) retval).intValue();
                } else if (object instanceof Long) {
                    retval = (Object) ((Double) retval).longValue();
                }
            }
        }

        return retval;
    }

    /**
     * Replaces each item of a list in place and returns the same list object. A non-list object is
     * returned untouched. The list must support set, since List.set throws
     * UnsupportedOperationException on lists that do not.
     */
    private Object validateRangeInList(String purpose, Object object, double min, double max, boolean useDefaultOnRangeError) {
        // Check to see if a "valid" object is being passed in here
        // and then check to see if the range for the default number if invalid. If it is outside of the allowed range,
        // adjust it to be the nearest endpoint of the range.

        Object retval = object;
        if (object instanceof List<?>) {
            List<?> list = (List<?>) object;
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                item = validateRange(purpose, item, min, max, useDefaultOnRangeError);
                @SuppressWarnings("unchecked")
                List<Object> list2 = (List<Object>) list;
                list2.set(i, item);
            }

        }

        return retval;
    }

    /**
     * Returns null when the list argument or its value list is missing. Values that are not
     * RomArgumentGroup instances, and groups whose name has no mapped class, are dropped silently.
     * The remaining objects keep the argument order.
     */
    private List<ReadRomArgumentsRomArgumentGroup> getClassList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose, String[] classGroupNames,
                    Class<ReadRomArgumentsRomArgumentGroup>[] classes) throws InstantiationException, IllegalAccessException {
        List<ReadRomArgumentsRomArgumentGroup> retval = null;

        RomListArgument romListArgument = getRomListArgument(romDataDefinition, romArgumentGroup, purpose);
        if (romListArgument != null) {
            List<RomArgumentValueInterface> argumentValueList = romListArgument.getArgumentValueList();
            if (argumentValueList != null) {
                Map<String, Class<ReadRomArgumentsRomArgumentGroup>> nameClassMap = createNameClassMap(classGroupNames, classes);

                retval = new ArrayList<ReadRomArgumentsRomArgumentGroup>();
                for (RomArgumentValueInterface argumentValue : argumentValueList) {
                    ReadRomArgumentsRomArgumentGroup newClass = null;
                    if ((Object) argumentValue instanceof RomArgumentGroup) {
                        RomArgumentGroup argumentGroup = (RomArgumentGroup) (Object) argumentValue;

                        newClass = buildClassFromGroup(romDataDefinition, nameClassMap, argumentGroup);
                    }
                    if (newClass != null) {
                        retval.add(newClass);
                    }
                }
            }
        }

        return retval;
    }

    /**
     * This private overload shares the name of Object.getClass but takes arguments. The
     * no-argument getClass() calls used elsewhere in this class still reach Object's method.
     */
    private ReadRomArgumentsRomArgumentGroup getClass(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose, String[] classGroupNames,
                    Class<ReadRomArgumentsRomArgumentGroup>[] classes) throws InstantiationException, IllegalAccessException {
        ReadRomArgumentsRomArgumentGroup retval = null;

        // The nested group is chosen by purpose and the allowed class group names. A null result
        // means no match, and the method then returns null.
        RomArgumentGroup innerRomArgumentGroup = getRomArgumentGroup(romDataDefinition, romArgumentGroup, purpose, classGroupNames);
        if (innerRomArgumentGroup != null) {
            Map<String, Class<ReadRomArgumentsRomArgumentGroup>> nameClassMap = createNameClassMap(classGroupNames, classes);
            retval = buildClassFromGroup(romDataDefinition, nameClassMap, innerRomArgumentGroup);
        }

        return retval;
    }

    /**
     * Pairs names with classes by index. A repeated name keeps the class listed last.
     */
    private Map<String, Class<ReadRomArgumentsRomArgumentGroup>> createNameClassMap(String[] classGroupNames, Class<ReadRomArgumentsRomArgumentGroup>[] classes) {
        Map<String, Class<ReadRomArgumentsRomArgumentGroup>> nameClassMap = new HashMap<String, Class<ReadRomArgumentsRomArgumentGroup>>();
        for (int i = 0; i < classes.length; i++) {
            nameClassMap.put(classGroupNames[i], classes[i]);
        }
        return nameClassMap;
    }

    /**
     * An unmapped group name returns null. Otherwise the class is instantiated through its
     * no-argument constructor, and any instantiation or access failure propagates to the readRom
     * loop. init runs before readRom so the new object has the shared resolution info, the
     * parameters and its group name before it reads its own fields from the nested group.
     */
    private ReadRomArgumentsRomArgumentGroup buildClassFromGroup(RomDataDefinition romDataDefinition, Map<String, Class<ReadRomArgumentsRomArgumentGroup>> nameClassMap,
                    RomArgumentGroup argumentGroup) throws InstantiationException, IllegalAccessException {
        ReadRomArgumentsRomArgumentGroup retval = null;

        String groupName = argumentGroup.getGroup();
        Class<ReadRomArgumentsRomArgumentGroup> clazz = nameClassMap.get(groupName);
        if (clazz != null) {
            retval = clazz.newInstance();
            retval.init(_dataItemResolutionInfo, _expressionParameterList, groupName);
            retval.readRom(romDataDefinition, argumentGroup);
        }
        return retval;
    }

    /**
     * Searches the result definition list for one with the specified identifier as its name. Returns null if not found. If there is more than one, the first one found
     * is used.
     *
     * @param identifier the identifier associated with the result the user wants to get
     */
    public ResultDefinition getResultDefinitionWithIdentifier(String identifier) {
        // Returns the first definition whose name matches, in the order definitions were added
        // during readRom. Null entries are skipped.
        if (_resultDefinitionList != null) {
            for (ResultDefinition resultDefinition : _resultDefinitionList) {
                if (resultDefinition != null) {
                    if (EqualsUtil.areEquals(resultDefinition.getName(), identifier)) {
                        return resultDefinition;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches the result definition list for one defining the specified purpose. Returns null if not found. If there is more than one, the last one found is used.
     *
     * @param purpose the purpose associated with the result the user wants to get
     */
    public ResultDefinition getResultDefinitionWithPurpose(String purpose) {
        // Keeps scanning after a match, so the last matching definition wins. For example,
        // definitions A then B that both have purpose p give B. No match returns null.
        ResultDefinition returnValue = null;

        for (ResultDefinition resultDefinition : _resultDefinitionList) {
            if (resultDefinition != null) {
                if (EqualsUtil.areEquals(resultDefinition.getPurpose(), purpose)) {
                    returnValue = resultDefinition;
                }
            }
        }

        return returnValue;
    }
}
