/*
 * Root of a Jackson 1.x polymorphic hierarchy of value objects. When an instance is written as
 * JSON, Jackson adds a property named voBaseType holding the logical name registered for its
 * runtime class; when JSON is read into a BaseObjectVO value, Jackson reads that property and
 * builds the class mapped to it. The subtype list on the class is therefore the registry of names
 * the JSON side may use, and a voBaseType value not in it cannot be resolved to a class. The class
 * is abstract and Serializable, so it also travels through Java serialization.
 */
package com.ralnoro.ci.services.common;

import com.ralnoro.ci.services.common.bctx.CINotificationVO;
import com.ralnoro.ci.services.common.bctx.CodeSettingsVO;
import com.ralnoro.ci.services.common.bctx.MetadataGenerationVO;
import com.ralnoro.ci.services.common.customdetails.AnnotatedFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.BaseConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.ColorFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.DataSourceColumnFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.DataSourceFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.DependentColumnVO;
import com.ralnoro.ci.services.common.customdetails.DoubleConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.DoubleRangeConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.FieldValueDependencyVO;
import com.ralnoro.ci.services.common.customdetails.FileFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.FontConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.FontFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.GroupFieldDependencyVO;
import com.ralnoro.ci.services.common.customdetails.LibraryFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.LinkFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.MetadataSourceFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.MinMaxConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.MinMaxSelectableConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.MissingValueFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.OlapMemberFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.PromptsFieldVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.customdetails.QueryFilterVO;
import com.ralnoro.ci.services.common.customdetails.QueryItemsVO;
import com.ralnoro.ci.services.common.customdetails.QueryOptionsVO;
import com.ralnoro.ci.services.common.customdetails.RangeFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.RemoteColumnsQueryVO;
import com.ralnoro.ci.services.common.customdetails.RemoteDataProviderVO;
import com.ralnoro.ci.services.common.customdetails.RemoteDataProviderValuesVO;
import com.ralnoro.ci.services.common.customdetails.RemoteQueryVO;
import com.ralnoro.ci.services.common.customdetails.SelectableConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.SpecialFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.StringRangeConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.TextConstraintsVO;
import com.ralnoro.ci.services.common.customdetails.ValidatorVO;
import com.ralnoro.ci.services.common.customdetails.ValueItemFieldValueVO;
import com.ralnoro.ci.services.common.environment.EnvironmentPromptsVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.GroupSubjectVO;
import com.ralnoro.ci.services.common.permissions.UserSubjectVO;
import com.ralnoro.ci.services.common.promptbuilder.CheckboxFieldVO;
import com.ralnoro.ci.services.common.promptbuilder.DateFieldVO;
import com.ralnoro.ci.services.common.promptbuilder.DateRangeVO;
import com.ralnoro.ci.services.common.promptbuilder.DescriptiveTextVO;
import com.ralnoro.ci.services.common.promptbuilder.DynamicValueProviderVO;
import com.ralnoro.ci.services.common.promptbuilder.GroupContainerVO;
import com.ralnoro.ci.services.common.promptbuilder.HyperlinkFieldVO;
import com.ralnoro.ci.services.common.promptbuilder.NumericFieldVO;
import com.ralnoro.ci.services.common.promptbuilder.NumericRangeVO;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;
import com.ralnoro.ci.services.common.promptbuilder.SelectionGroupVO;
import com.ralnoro.ci.services.common.promptbuilder.StaticValueProviderVO;
import com.ralnoro.ci.services.common.promptbuilder.TextFieldVO;
import com.ralnoro.ci.services.common.promptbuilder.UserValueProviderVO;
import com.ralnoro.ci.services.common.promptbuilder.ValueDependencyVO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonSubTypes.Type;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeInfo.As;
import org.codehaus.jackson.annotate.JsonTypeInfo.Id;

/**
 * Base DTO object
 * 
 * 
 */
@JsonTypeInfo(use = Id.NAME, include = As.PROPERTY, property = "voBaseType")
@JsonSubTypes({ 
	// Each entry pairs a class with the voBaseType value that identifies it, so names must stay
	// unique across the whole list, and changing a name leaves JSON written under the old name
	// unresolvable by Jackson. Names range from descriptive ones such as "colorFieldValue" to
	// short ones such as "user", "group", "root", "text", "date" and "link", which are easy to
	// clash with when adding entries. To add a subtype, add one entry here with a new name; the
	// blank lines only group entries and have no effect.
	@Type(value = CINotificationVO.class, name = "ciNotification"),
	@Type(value = CodeSettingsVO.class, name = "codeSettings"),
	@Type(value = MetadataGenerationVO.class, name = "metadataGeneration"),

	@Type(value = AccessControlVO.class, name = "accessControl"), 
	
	@Type(value = AnnotatedFieldValueVO.class, name = "annotatedFieldValue"), 
	@Type(value = ColorFieldValueVO.class, name = "colorFieldValue"),
	@Type(value = DataSourceColumnFieldValueVO.class, name = "dataSourceColumnFieldValue"), 
	@Type(value = DataSourceFieldValueVO.class, name = "dataSourceFieldValue"), 
	@Type(value = FileFieldValueVO.class, name = "fileFieldValue"), 
	@Type(value = FontFieldValueVO.class, name = "fontFieldValue"), 
	@Type(value = LibraryFieldValueVO.class, name = "libraryFieldValue"), 
	@Type(value = LinkFieldValueVO.class, name = "linkFieldValue"), 
	@Type(value = MetadataSourceFieldValueVO.class, name = "metadataSourceFieldValue"), 
	@Type(value = MissingValueFieldValueVO.class, name = "missingValueFieldValue"), 
	@Type(value = OlapMemberFieldValueVO.class, name = "olapMemberFieldValue"),
	@Type(value = RangeFieldValueVO.class, name = "rangeFieldValue"),
	@Type(value = SpecialFieldValueVO.class, name = "specialFieldValue"), 
	@Type(value = ValueItemFieldValueVO.class, name = "valueItemFieldValue"), 

	@Type(value = FontConstraintsVO.class, name = "fontConstraints"), 
	@Type(value = DoubleRangeConstraintsVO.class, name = "doubleRangeConstraints"),
	@Type(value = StringRangeConstraintsVO.class, name = "stringRangeConstraints"),
	@Type(value = MinMaxConstraintsVO.class, name = "minMaxConstraints"),
	@Type(value = DoubleConstraintsVO.class, name = "doubleConstraints"),
	@Type(value = TextConstraintsVO.class, name = "textConstraints"),
	@Type(value = MinMaxSelectableConstraintsVO.class, name = "minMaxSelectableConstraints"),
	@Type(value = SelectableConstraintsVO.class, name = "selectableConstraints"),
	@Type(value = BaseConstraintsVO.class, name = "baseConstraints"),
	
	@Type(value = FieldValueDependencyVO.class, name = "fieldValueDependency"), 
	@Type(value = GroupFieldDependencyVO.class, name = "groupFieldDependency"), 
	@Type(value = PromptsFieldVO.class, name = "promptsField"), 
	@Type(value = PromptsGroupVO.class, name = "promptsGroup"),
	
	@Type(value = RemoteColumnsQueryVO.class, name = "remoteColumnsQuery"), 
	@Type(value = RemoteDataProviderVO.class, name = "remoteDataProvider"), 
	@Type(value = RemoteDataProviderValuesVO.class, name = "remoteDataProviderValues"), 
	
	@Type(value = ValidatorVO.class, name = "validator"),
	@Type(value = QueryFilterVO.class, name = "queryFilter"),
	@Type(value = QueryItemsVO.class, name = "queryItems"),
	@Type(value = QueryOptionsVO.class, name = "queryOptions"),
	@Type(value = RemoteQueryVO.class, name = "remoteQuery"),
	@Type(value = DependentColumnVO.class, name = "dependentColumn"),
	
	@Type(value = EnvironmentPromptsVO.class, name = "environmentPrompts"),

	@Type(value = GroupSubjectVO.class, name = "group"), 
	@Type(value = UserSubjectVO.class, name = "user"),	@Type(value = RootGroupVO.class, name = "root"), 
	@Type(value = GroupContainerVO.class, name = "groupContainer"),
	@Type(value = SelectionGroupVO.class, name = "selectionGroup"), 
	@Type(value = CheckboxFieldVO.class, name = "checkbox"), 
	@Type(value = DateFieldVO.class, name = "date"), 
	@Type(value = DateRangeVO.class, name = "dateRange"), 
	@Type(value = DescriptiveTextVO.class, name = "descriptiveText"),
	@Type(value = HyperlinkFieldVO.class, name = "link"), 
	@Type(value = NumericFieldVO.class, name = "numeric"), 
	@Type(value = NumericRangeVO.class, name = "numericRange"), 
	@Type(value = TextFieldVO.class, name = "text"), 
	@Type(value = UserValueProviderVO.class, name = "userValueProvider"),
	@Type(value = StaticValueProviderVO.class, name = "staticValueProvider"),
	@Type(value = DynamicValueProviderVO.class, name = "dynamicValueProvider"),
	@Type(value = ValueDependencyVO.class, name = "valueDependency")
})
public abstract class BaseObjectVO implements Serializable {
	// A fixed value keeps Java deserialization from failing on a computed ID mismatch when this
	// class changes; it covers only this class, since each serializable subclass declares or
	// computes its own.
	private static final long serialVersionUID = 1L;
}
