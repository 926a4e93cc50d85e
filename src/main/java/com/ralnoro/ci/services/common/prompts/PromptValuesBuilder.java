package com.ralnoro.ci.services.common.prompts;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.AttributeDependency;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.BooleanDefinition;
import com.ralnoro.prompts.definitions.DataSourceColumnDefinition;
import com.ralnoro.prompts.definitions.DataSourceDefinition;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.MutableSelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.ModalChoiceGroup;
import com.ralnoro.prompts.groups.ModalGroup;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupGridLayout;
import com.ralnoro.prompts.groups.PromptGroupGridLayoutInfo;
import com.ralnoro.prompts.groups.TransparentGroup;
import com.ralnoro.prompts.uiconfig.RadioBoxUIConfiguration;
import com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.DataTableInterface;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.text.SASFormat;
import com.ralnoro.uiconfig.UIConfigurationInterface;
import com.ralnoro.util.UserInfo;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PromptValuesBuilder {
    private final PromptValues pvi;
    private final Locale locale;

    private final LinkedList<AbstractPersistence> nestingStack = new LinkedList<>();
    private final LinkedList<NestedSettings> settingsStack = new LinkedList<>();
    private DataSourceDefinition innermostDataSourceDefinition = null;
    private final Map<DataSourceColumnDefinition, BaseDataSourceColumn> dependentDefaultColumns = new HashMap<>();
    private final Map<DataSourceColumnDefinition, BaseDataSourceColumn> dependentCurrentColumns = new HashMap<>();
    private final List<Problem> problems = new LinkedList<>();
    private static final String FULL_WIDTH = "100%"; //$NON-NLS-1$

    public static interface Problem {
	String getLabel();
	String getName();
	Throwable getThrowable();
    }

    public Locale getLocale() {
	return locale;
    }

    private enum Mode {
	NORMAL,
	MODAL_GROUP,
	DEPENDENT_DATASOURCE }

    public enum ModalGroupType {
	Checkbox,
	Radio }

    private class NestedSettings implements Cloneable {
	private int colSpan = 1;
	private String definitionWidth = FULL_WIDTH;


	public void setColumnSpan(int s) {
	    colSpan = s;
	}

	public int getColumnSpan() {
	    return colSpan;
	}

	public void setDefinitionWidth(String w) {
	    definitionWidth = w;
	}

	public String getDefinitionWidth() {
	    return definitionWidth;
	}

	/**
	 * clone() is a shallow copy, which is enough here because the fields are an int and an
	 * immutable String.
	 */
	public NestedSettings duplicate() throws CIException {
	    try {
		return (NestedSettings) clone();
	    } catch (CloneNotSupportedException e) {
		throw new CIException(e);
	    }
	}
    }

    private PromptGroup innermostGroup;
    private NestedSettings currentSettings;
    private Mode mode = Mode.NORMAL;
    private String transparentGroupWidth = FULL_WIDTH;
    private boolean allowsBlank = true;

    /**
     * Inner class to hold an error condition
     */
    private class InternalProblem implements Problem {
	private final String label;
	private final String name;
	private final Throwable throwable;

	public InternalProblem(String label, String name, Throwable throwable) {
	    this.label = label;
	    this.name = name;
	    this.throwable = throwable;
	}

	@Override
	public String getLabel() {
	    return label;
	}
	@Override
	public String getName() {
	    return name;
	}
	@Override
	public Throwable getThrowable() {
	    return throwable;
	}
    }

    public List<Problem> getProblems(){
	return Collections.unmodifiableList(problems);
    }

    public void addProblem(String label, String name,  Throwable throwable) {
	addProblem(new InternalProblem(label, name, throwable));
    }
    public void addProblem(Problem problem) {
	problems.add(problem);
    }

    /**
     * Constructor for use when there are no existing PromptValuesInterface
     * 
     * @param locale The default locale to use when setting text for things
     *               like labels and descriptions
     */
    public PromptValuesBuilder(Locale locale) {
	this(null, locale);
    }

    /**
     * Constructor for use when there are no existing PromptValuesInterface.
     * 
     * @param rootGroupLabel The name to assign to the root group. It's 
     * generally better to not name the root group, and prefer to 
     * "startNestedGroup()" immediately below it. Will be ignored if
     * it is null.
     * @param locale The default locale to use when setting text for things
     *               like labels and descriptions
     */
    public PromptValuesBuilder(String rootGroupLabel, Locale locale) {
	this.locale = locale;
	pvi = new PromptValues();
	PromptGroup innermost = (PromptGroup) pvi.getPromptGroup();
	if (null != rootGroupLabel) {
	    innermost.setPromptGroupLabel(rootGroupLabel, locale);
	}
	nestingStack.push(innermost);
	innermostGroup = innermost;
	currentSettings = new NestedSettings();
	settingsStack.push(currentSettings);
    }

    private void pushGroup(PromptGroup group) throws CIException {
	// Each new group starts with a copy of the parent's width and column span; changes made inside
	// the group are discarded when endNestedGroup pops them.
	currentSettings = (null == currentSettings) ? new NestedSettings() : currentSettings.duplicate();
	settingsStack.push(currentSettings);
	nestingStack.push(group);
    }

    /**
     * Get the final PromptValues built by this builder.
     *  Note that any subsequent changes made to this PromptValuesBuilder 
     *  (this includes changes made by any objects derived from this builder,
     *  such as instances of PromptInstanceBuilder) will be reflected in
     *  the returned PromptValues
     * @return The PromptValues built so far by this builder (never null)
     */
    public PromptValues constructPromptValues() { return pvi; }

    PromptValues getInternalPVI() { return pvi; }


    /**
     * An interface that users are expected to implement to use with
     * the buildNestedPrompts method.
     */
    public interface PromptCreator {
	public static enum   PromptType { PromptGroup, 
	    PromptGroupTransparent, 
	    InvisibleGroup,
	    HandledByCreator,
	};

	PromptType visitBuilderNode(PromptValuesBuilder pvb, Enum<?> node) throws CIException;

	void postStartNestedGroup(PromptValuesBuilder pvb, Enum<?> node) throws CIException;

	String getLabel(Enum<?> node);
    }

    public static abstract class BasePromptCreator implements PromptCreator {
	@Override
	public abstract PromptType visitBuilderNode(PromptValuesBuilder pvb, Enum<?> node) throws CIException; 

	@Override
	public abstract String getLabel(Enum<?> node);

	@Override
	public void postStartNestedGroup(PromptValuesBuilder pvb, Enum<?> node) throws CIException {
	    /* Empty by default */
	}
    }

    /**
     * 'Seed' method that starts the traversal of a graph built by linking all the
     * various organizational Enums together
     * @param simpleGroupMap A map of parent nodes to child nodes, defining the
     * 'simple' portion of the graph. 
     * @param root The node in the map from which to start traversal
     * @param complexHandler An implementation of the interface that customizes the
     * traversal on a node-by-node basis. The intention of collapsing a over
     * the traversal of a graph with the customization of each node into a 
     * single method is that it allows a more use of complex relationships
     * between the various nodes entities that cannot be expressed simply
     * as a map - e.g. using a different group's prompt's values to determine
     * whether a prompt in a group should be inside that group, or under some
     * other parent group. This does mean the customization of the graph's nodes
     * and the structure of the graph itself are tightly linked, so it isn't
     * the method to use if there is no need for that level of complexity.
     * @return this PromptValuesBuilder
     * @throws CIException If there are problems
     */
    public PromptValuesBuilder buildNestedPrompts(Map<Enum<?>, List<Enum<?>>> simpleGroupMap, 
	    Enum<?> root, PromptCreator complexHandler) 
		    throws CIException {
	// The creator decides how each node is handled: HandledByCreator skips the node and all its
	// children, InvisibleGroup visits the children without adding a group, and the other types
	// wrap the children in a normal or transparent group.
	PromptCreator.PromptType type = complexHandler.visitBuilderNode(this, root);
	if (PromptCreator.PromptType.HandledByCreator != type) {
	    if (PromptCreator.PromptType.InvisibleGroup != type) {
		/* Start a nested group... */
		startNestedGroup(complexHandler.getLabel(root), (PromptCreator.PromptType.PromptGroupTransparent == type));
	    }
	    complexHandler.postStartNestedGroup(this, root);
	    try {
		List<Enum<?>> targetGroups = simpleGroupMap.get(root);
		if (null != targetGroups) {
		    for (Enum<?> subGroup : targetGroups) {
			buildNestedPrompts(simpleGroupMap, subGroup, complexHandler);
		    }
		}
	    } finally {
		// No group was started for an invisible node, so none is ended here.
		if (PromptCreator.PromptType.InvisibleGroup != type) {
		    endNestedGroup();
		}
	    }
	}
	return this;
    }

    /**
     * Add the elements from the passed PromptValuesInterface to this 
     * existing PromptValuesBuilder, emptying out the prompt elements from
     * pvi.
     * The PromptValues of pvi will also be copied into this builder's
     * PromptValues.
     * 
     * @param pvis A set of PromptValuesInterfaces that will have all
     *             their prompts and values copied into this builder's
     *             PromptValues.
     *             Any PromptGroups in pvi are detached and attached under this builder's
     *             'current' PromptGroup.
     * @return The PromptValuesBuilder - this call has a fluent style
     * @throws CIException If there's an exception working with or copying
     * from pvi
     */
    public PromptValuesBuilder destructiveAddPromptDefinitions(PromptValuesInterface... pvis) throws CIException {
	return destructiveAddPromptDefinitions(Arrays.asList(pvis));
    }

    /**
     * Add the elements from the passed PromptValuesInterfaces to this 
     * existing PromptValuesBuilder, emptying out the prompt elements from
     * the passed PromptValuesInterfaces.
     * The PromptValues of each passed PromptValuesInterface will also be copied into this builder's
     * PromptValues.
     * 
     * @param pviCollection The PromptValuesInterfaces that will have all
     *             their prompts and values copied into this builder's
     *             PromptValues.
     *             Any PromptGroups in the PromptValuesInterfaces are detached and attached under this builder's
     *             'current' PromptGroup.
     * @return The PromptValuesBuilder - this call has a fluent style
     * @throws CIException If there's an exception working with or copying
     * from pvis
     */
    public PromptValuesBuilder destructiveAddPromptDefinitions(Collection<PromptValuesInterface> pviCollection) throws CIException {
	try {
	    // pvi is final and set in the constructor, so this check always passes.
	    if (null != pvi) {
		for (PromptValuesInterface pviToDestroy : pviCollection) {
		    // The source's whole group tree is moved under the current group, its values are
		    // copied in, and the source is then given an empty group so the same definitions are
		    // not owned by two PromptValues.
		    innermostGroup.addPromptSubgroup(pviToDestroy.getPromptGroup());
		    pvi.setPromptValues(pviToDestroy.getPromptValues(), locale);
		    pviToDestroy.setPromptGroup(new PromptGroup(), true);
		}
	    }
	    return this;
	} catch (InvalidPromptValueException e) {
	    throw new CIException("destructiveAddPromptDefinitions: problem transferring values", e); //$NON-NLS-1$
	}
    }

    /**
     * Start a nested group - all 'addXXXXX' calls made after this method is 
     * called will be included in the group.
     * @param label The label for the group
     * @return this PromptValuesBuilder
     * @throws CIException if there is a problem with the parameters
     */
    public PromptValuesBuilder startNestedGroup(String label, boolean isTransparent) throws CIException {
	return startNestedGroup(label, null, isTransparent);
    }

    /**
     * Start a nested group - all 'addXXXXX' calls made after this method is 
     * called will be included in the group. Note: if an error occurs this 
     * PromptValuesBuilder may end up in an inconsistent state.
     * @param label The nls label for the group
     * @param description The nls description for the group - may be null
     * @param isTransparent Whether the group is to be transparent
     * @return this PromptValuesBuilder
     * @throws CIException if there is a problem with the parameters
     */
    public PromptValuesBuilder startNestedGroup(String label, String description,
	    boolean isTransparent) throws CIException {
	// A transparent group gets a titled UI and an entry in the parent's grid layout with
	// transparentGroupWidth; a plain group gets no layout entry in the parent.
	PromptGroup group = isTransparent ? 
		new TransparentGroup() : new PromptGroup();
		group.setPromptGroupLabel(label, locale);
		if (null != description) {
		    group.setPromptGroupDescription(description, locale);
		}
		if (isTransparent) {
		    group.setUIConfiguration(new TitledGroupUIConfiguration());
		    if (null != transparentGroupWidth) {
			/* Register the transparent group in the parent's grid
			 * layout with the transparent group width.
			 */
			PromptGroupGridLayout gridLayout;
			gridLayout = getInnermostGridLayout();

			Collection<PromptGroupGridLayoutInfo> layouts;
			// The layout-info list is copied, extended and set back instead of being changed in
			// place; setDefinitionParameters uses the same pattern.
			layouts = new ArrayList<>(gridLayout.getLayoutInfo());

			PromptGroupGridLayoutInfo layout;
			layout = new PromptGroupGridLayoutInfo();
			layout.setObject(group);
			layout.setWidth(transparentGroupWidth);
			layouts.add(layout);
			gridLayout.setLayoutInfo(layouts);
		    }
		}
		// The group is added to the parent before it becomes the innermost group, so the settings
		// copied by pushGroup are the parent's.
		innermostGroup.addPromptSubgroup(group);
		pushGroup(group);
		innermostGroup = group;
		return this;
    }

    /**
     * Use the grid layout, and set the number of columns to display in
     *  the innermost PromptGroup. 
     * @param cols The number of columns
     * @return this PromptValuesBuilder. This function has a fluent return style.
     * @throws CIException If there is a problem - usually when setting the values.
     */
    public PromptValuesBuilder setGridLayoutColumns(int cols) throws CIException {
	PromptGroupGridLayout gridLayout = getInnermostGridLayout();
	gridLayout.setColumns(cols);
	return this;
    }

    /**
     * Get the current number of columns in the Grid layout for the innermost PromptGroup
     * @return The number of columns
     * @throws CIException If there is a problem - usually with getting the gridlayout
     */
    public int getGridLayoutColumns() throws CIException {
	PromptGroupGridLayout gridLayout = getInnermostGridLayout();
	return gridLayout.getColumns();
    }

    private PromptGroupGridLayout getInnermostGridLayout() throws CIException{
	if (null == innermostGroup) {
	    throw new CIException("No group on getInnermostGridLayout!"); //$NON-NLS-1$
	}
	PromptGroupGridLayout gridLayout;
	// The first call on a group replaces any other kind of layout with an empty grid layout, so
	// the group's existing layout is dropped.
	if (!(innermostGroup.getPromptGroupLayout() instanceof PromptGroupGridLayout)) {
	    gridLayout = new PromptGroupGridLayout();
	    List<PromptGroupGridLayoutInfo> layoutInfos;
	    layoutInfos = new ArrayList<>();
	    gridLayout.setLayoutInfo(layoutInfos);
	    innermostGroup.setPromptGroupLayout(gridLayout);
	}
	gridLayout = innermostGroup.getPromptGroupLayout();
	return gridLayout;
    }

    /**
     * Create a selectable group.
     * @param label The optional name of the group. If null, no label is set.
     * @param name The name of the modal group - referenced by a PromptValue
     * for the selected choice 
     * @param type The GUI type of the choice definition
     * @return this PromptValuesBuilder
     * @throws CIException if there is a problem with the parameters
     */
   public PromptValuesBuilder startModalGroup(String label, String name, 
	    ModalGroupType type) throws CIException {
       // Modal groups cannot be started directly inside another ModalGroup or inside a dependent
       // data source.
       if (Mode.NORMAL != mode) {
	   throw new CIException("invalid mode (" + mode + ") " 
		   + "in startModalGroup"); //$NON-NLS-1$ //$NON-NLS-2$
       }
       ModalGroup group = new ModalGroup();
       if (null != label) {
	   group.setPromptGroupLabel(label, locale);
       }
       ModalGroupDefinition mdi;
       mdi = (ModalGroupDefinition) group.getChoiceDefinition();
       mdi.setPromptName(name);
       if (ModalGroupType.Radio == type) {
	   mdi.setUIConfiguration(new RadioBoxUIConfiguration());
       }
       mode = Mode.MODAL_GROUP;
       innermostGroup.addPromptSubgroup(group);
       pushGroup(group);
       innermostGroup = group;
       return this;
    }

   /**
    * Start a ModalChoiceGroup. The MODAL_GROUP Mode (see both 
    * startModalGroup and setMode) must currently be in play.
    * @param label The label for the group
    * @param value The name used for the choice - this must uniquely 
    * identify the prompt's choice.
    * @param isCurrent Whether this is the current choice
    * @param isDefault Whether this is the default choice
    * @return this PromptValuesBuilder
    * @throws CIException If there is a problem
    */
   public PromptValuesBuilder startModalChoiceGroup(String label, String value,
	    boolean isCurrent, boolean isDefault) throws CIException {
       // Choice groups can only be placed directly inside a ModalGroup; after one starts, mode
       // goes back to NORMAL until endNestedGroup returns to the modal group.
       if (mode != Mode.MODAL_GROUP) {
	   throw new CIException("invalid mode (" + mode + ") " //$NON-NLS-1$ //$NON-NLS-2$
		 + "in startModalChoiceGroup"); //$NON-NLS-1$
       }
       try {
	   ModalChoiceGroup group = new ModalChoiceGroup(label, locale, value);
	   ModalGroup parentGroup = (ModalGroup) innermostGroup;
	   ModalGroupDefinition definition;
	   definition = (ModalGroupDefinition) parentGroup.getChoiceDefinition();
	   try {
	       if (isDefault) {
		   definition.setDefaultValue(value);
	       }
	       if (isCurrent) {
		   pvi.setPromptValue(parentGroup.getChoiceDefinition(), value);
	       }
	   } catch (Exception e) {
	       addProblem(label, "" /* no name avail? */, e); //$NON-NLS-1$
	   }
	   innermostGroup.addPromptSubgroup(group);
	   pushGroup(group);
	   innermostGroup = group;
	   mode = Mode.NORMAL;
       } catch (Exception e){
	   addProblem(label, "" /* no name avail? */, e); //$NON-NLS-1$
       }
       return this;
   }

   /**
    * Markup the end of a nested group. Call this to resume adding prompts
    * at the parent group level.
    * @return this PromptValuesBuilder
    * @throws CIException If there is an inconsistency with the nesting 
    * of current state.
    */
   public PromptValuesBuilder endNestedGroup() throws CIException {
       // The root group pushed by the constructor must stay on the stack, so ending a group with
       // only the root left is an error.
       if (nestingStack.size() <= 1) {
	   throw new CIException("endNestedGroup(): Too many pops!"); //$NON-NLS-1$
       }
       // Fails if a dependent data source is still open, because its definition rather than the
       // group is on top of the stack.
       if (nestingStack.peek() != innermostGroup) {
	   throw new CIException("endNestedGroup(): top of stack is not the innermostGroup!"); //$NON-NLS-1$
       }

       nestingStack.pop();
       settingsStack.pop();
       currentSettings = settingsStack.peek();
       innermostGroup = null;
       // nestingStack can also hold DataSourceDefinitions, so the search skips them to find the
       // nearest enclosing PromptGroup.
       for (AbstractPersistence ap : nestingStack) {
	   if (ap instanceof PromptGroup) {
	       innermostGroup = (PromptGroup) ap;
	       break;
	   }
       }
       if (null == innermostGroup) {
	   throw new CIException("bad state: no more PromptGroups in the stack"); //$NON-NLS-1$
       }
       // Recomputes the mode from the new top of the stack; returning to a ModalGroup puts the
       // builder back in MODAL_GROUP so another choice group can be started.
       setMode();
       return this;
   }


    /**
     * Prompts can be dependent on data retrieved from SAS libraries. Use
     * this (followed by a call to endDependentDataSource) to build the group of
     * prompts which will depend on the source of the data retrieved.
     * @param label The label of the prompt
     * @param name The name of the prompt value which will be set - has to not
     * collide with any other prompt value.
     * @param defaultValue The default dataset
     * @param currentValue The current value
     * @return this PromptValuesBuilder
     * @throws CIException If there are any issues with the permitted calling
     * order or builds inconsistent with the PromptValues object's previous
     * state before a call to this function (on any builder)
     */
    public PromptValuesBuilder startDependentDataSource(String label, String name,
	    DataSourceInterface defaultValue, DataSourceInterface currentValue) throws CIException {
	DataSourceDefinition definition = new DataSourceDefinition(name);
	// Data source type 1 is the same value toDataSource assigns, so data sources built here match
	// this definition.
	definition.setAllowedDataSourceTypes(1L);
	definition.setPromptLabel(label, locale);
	// Setting this to false keeps the chosen data source when the prompt sits in a modal choice
	// group that is not selected.
	definition.setValueClearedForNonSelectedModalChoiceGroup(false);
	if (null != defaultValue) {
	    // Failing to set the default or current value is recorded as a problem, and the data
	    // source prompt is still added.
	    try {
		definition.setDefaultValue(defaultValue);
	    } catch (Exception e) {
		addProblem(label, name, e);
	    }
	}
	innermostGroup.addPromptDefinition(definition);
	if (null != currentValue) {
	    try {
		pvi.setPromptValue(definition, currentValue);
	    } catch (Exception e) {
		addProblem(label, name, e);
	    }
	}
	// The definition is pushed onto nestingStack but not onto settingsStack, and innermostGroup is
	// left unchanged, so prompts built inside the block still go to the enclosing group with its
	// layout settings.
	nestingStack.push(definition);
	innermostDataSourceDefinition = definition;
	setMode();
	/* assert: a call to endDependentDataSource is required: if an error 
	 * occurs, this will remain in an inconsistent state.
	 */
	return this;
    }

    /**
     * Markup the end of a dependent data source - this causes the code
     * to pick up the correct columns from those set in any items added
     * since that resulted from a call to buildDependentColumn and set 
     * them as PromptValues.
     * @return this PromptValuesBuilder
     * @throws CIException If the top of the stack is not a DataSourceDefinition
     */
    public PromptValuesBuilder endDependentDataSource() throws CIException {
	// Must be called while the DataSourceDefinition pushed by startDependentDataSource is still on
	// top; any group started inside the block has to be ended first.
	if (!(nestingStack.peek() instanceof DataSourceDefinition)) {
	    throw new CIException("endDependentDataSource: top of stack is not a DataSourceDefinition!"); //$NON-NLS-1$
	}
	// innermostDataSourceDefinition holds only the most recently started data source, and the
	// column maps are shared, so dependent data sources must not be nested; starting one inside
	// another would resolve the outer columns against the wrong definition.
	if (null != innermostDataSourceDefinition) {
	    // Dependencies are refreshed first so that each column prompt's data source list is filled
	    // in before setColumnValues looks for a matching entry in it.
	    PromptUtil.updatePromptAttributesForDependencies(innermostDataSourceDefinition, pvi);
	    /* Update the columns mapped to this dataSourceDefinition */
	    setColumnValues(innermostDataSourceDefinition, dependentDefaultColumns, true);
	    setColumnValues(innermostDataSourceDefinition, dependentCurrentColumns, false);
	}
	// The maps are cleared even when nothing was applied, so columns from this block never reach
	// the next dependent data source.
	dependentCurrentColumns.clear();
	dependentDefaultColumns.clear();
	innermostDataSourceDefinition = null;

	nestingStack.pop();
	setMode();
	return this;

    }

    /**
     * Each recorded column is matched to the equal entry in its prompt's own data source list and
     * re-pointed at that instance; a column with no matching data source, or with no default or
     * current data source, is skipped without a problem being added.
     */
    private void setColumnValues(@NonNull DataSourceDefinition dsd,
	    @NonNull Map<DataSourceColumnDefinition, BaseDataSourceColumn> values,
	    boolean isDefaultValue) 
		    throws CIException {
	try {
	    for (Map.Entry<DataSourceColumnDefinition, BaseDataSourceColumn> e : values.entrySet()) {
		// Chooses the data source's default value for default columns and its current prompt value
		// for current columns, reading through innermostDataSourceDefinition rather than dsd; the
		// two are the same object when called from endDependentDataSource.
		BaseDataSource baseDataSource = isDefaultValue ?  /* Get the default or chosen one */
			(BaseDataSource) dsd.getDefaultValue()
			: (BaseDataSource) pvi.getPromptValues().get(innermostDataSourceDefinition);
			DataSourceColumnDefinition columnPrompt = e.getKey();
			BaseDataSourceColumn column = e.getValue();
			/* Map back to one of the possible values which could be restricted */
			DataSourceInterface targetDataSource = null;
			if (null != baseDataSource) {
			    List<DataSourceInterface> dataSources = 
				    (null == columnPrompt.getDataSources()) ? new ArrayList<>(0) : columnPrompt.getDataSources();
				    for (DataSourceInterface dsi : dataSources) {
					if (baseDataSource.equals(dsi)) {
					    targetDataSource = dsi;
					    break;
					}
				    }
			}
			if (null != targetDataSource) {
			    if (null != column) {
				column.setDataSource(targetDataSource);
			    }
			    if (isDefaultValue) {
				try {
				    // Failures for a single column are recorded as problems so the rest of the
				    // columns can still be applied.
				    columnPrompt.setDefaultValue(column);
				} catch (Throwable t) {
				    addProblem(columnPrompt.getPromptLabel(locale), columnPrompt.getMacroVariableBaseName(), t);
				}
			    } else {
				/* set the current prompt value */
				try {
				    pvi.setPromptValue(columnPrompt, column);
				} catch (Throwable t) {
				    addProblem(columnPrompt.getPromptLabel(locale), columnPrompt.getMacroVariableBaseName(), t);
				}
			    }
			}
	    }
	} catch (Exception e) {
	    throw wrap(e);
	}
    }

    /**
     * Used to create a Column select in a dependent (use with 
     * startDependentDataSource / endDependentDataSource)
     * data source. Other prompt building elements (label, checkbox, etc) 
     * may be called in between startDependentDataSource and 
     * endDependentDataSource && this builder remains in consistent state.
     * @param label The label of the prompt
     * @param name The name of the prompt value which will be set - has to not
     *  collide with any other prompt value.
     * @param defaultValue What would the default value be. Use null if the
     *  column is not to have a default column.
     * @param currentValue Set the current value. Use null if the column has
     * no current value.
     * @return this PromptValuesBuilder
     * @throws CIException If there are any issues with the permitted calling
     * order or builds inconsistent with the PromptValues object's previous
     * state before a call to this function (on any builder)
     */
    public PromptValuesBuilder buildDependentColumn(String label, String name,
	    ColumnInterface defaultValue, ColumnInterface currentValue) throws CIException {
	// 0xFFFFFFFF is an int literal equal to -1, and widening it to long gives all 64 bits set, so
	// every column type bit passes the "& allowedColumnTypes" test.
	return buildDependentColumn(label, name, defaultValue, currentValue, 0xFFFFFFFF);
    }

    /**
     * Used to create a Column select in a dependent (use with 
     * startDependentDataSource / endDependentDataSource)
     * data source. Other prompt building elements (label, checkbox, etc) 
     * may be called in between startDependentDataSource and 
     * endDependentDataSource && this builder remains in consistent state.
     * @param label The label of the prompt
     * @param name The name of the prompt value which will be set - has to not
     * collide with any other prompt value.
     * @param defaultValue What would the default value be. Use null if the
     * column is not to have a default column.
     * @param currentValue Set the current value. Use null if the column has
     * no current value. 
     * (@see buildDependentColumn(label, name, defaultValue, currentValue)
     * @param allowedColumnTypes A bitfield with column types that are allowed
     * 
     * @return this PromptValuesBuilder. This function has a fluent return style.
     * @throws CIException If there are any issues with the permitted calling
     * order or builds inconsistent with the PromptValues object's previous
     * state before a call to this function (on any builder)
     */
    public PromptValuesBuilder buildDependentColumn(String label, String name,
	    ColumnInterface defaultValue, ColumnInterface currentValue,
	    long allowedColumnTypes) throws CIException {
	if (Mode.DEPENDENT_DATASOURCE != mode){
	    throw new CIException("addDependentColumn: invalid mode (" + mode //$NON-NLS-1$
		    + "), expected context to be a dependent data source"); //$NON-NLS-1$
	}
	try {
	    // Mode DEPENDENT_DATASOURCE is only set when the top of nestingStack is a
	    // DataSourceDefinition, so this cast holds after the mode check above.
	    DataSourceDefinition parentDefinition =
		    (DataSourceDefinition) nestingStack.peek();
	    DataSourceColumnDefinition column = new DataSourceColumnDefinition();
	    column.setPromptName(name);
	    column.setPromptLabel(label, locale);
	    column.setAllowedDataSourceTypes(1L);
	    column.setAllowedColumnTypes(allowedColumnTypes);
	    /* Record the default and current columns, if not null, so they can
	     * be applied when endDependentDataSource is called.
	     */
	    if (null != defaultValue) {
		// Default and current columns are only recorded here; they are resolved against the data
		// source and applied when endDependentDataSource runs, which needs the data source's own
		// default and current values.
		BaseDataSourceColumn dsc = toDataSourceColumn(defaultValue, 
			toDataSource(defaultValue.getTable()));
		// A column is only remembered when its type shares at least one bit with
		// allowedColumnTypes; for example a character column (type 1) is skipped when only 2|4 is
		// allowed, so it gets no default.
		if ((null != dsc) && (dsc.getColumnType() & allowedColumnTypes) > 0) {
		    dependentDefaultColumns.put(column, dsc);
		}
	    }
	    AttributeDependencyInterface dependency;
	    // The column's list of data sources is tied to the parent data source prompt, so it is
	    // refreshed when that prompt's value changes.
	    dependency = new AttributeDependency(parentDefinition, 
		    /*PROPERTY_DATA_SOURCES*/ "dataSources" //$NON-NLS-1$
		    );
	    column.setDependentPromptsForAttributes(Arrays.asList(dependency));
	    column.setValueClearedForNonSelectedModalChoiceGroup(false);
	    innermostGroup.addPromptDefinition(column);
	    if (null != currentValue) {
		BaseDataSourceColumn dsc = toDataSourceColumn(currentValue, 
			toDataSource(currentValue.getTable()));
		// Same type filter as the default column: a current column of a disallowed type is dropped
		// without adding a problem.
		if ((null != dsc) && (dsc.getColumnType() & allowedColumnTypes) > 0) {
		    dependentCurrentColumns.put(column, dsc);
		}

	    }
	    setDefinitionParameters(column);
	} catch (Exception e) {
	    throw wrap(e);
	}

	return this;
    }

    private void setMode() throws CIException {
	if (nestingStack.isEmpty()) {
	    throw new CIException("Bad state: nestingStack is empty"); //$NON-NLS-1$
	}
	AbstractPersistence ap = nestingStack.peek();
	if (ap instanceof ModalGroup) {
	    mode = Mode.MODAL_GROUP;
	} else if (ap instanceof DataSourceDefinition){
	    /* If the parent is a Dependent DS definition, then the
	     * current PromptGroup is not the immediate parent.
	     */
	    mode = Mode.DEPENDENT_DATASOURCE;
	} else {
	    mode = Mode.NORMAL;
	}
    }

    /**
     * Construct a label (text, fixed) prompt, add it to the innermost group
     * and return this builder.
     * @param label The label itself
     * @param name The name of the PromptDefinition - useful if referenced 
     * elsewhere, i.e. for dependencies 
     * @return This builder
     * @throws CIException If there is a problem with the parameters
     */
    public PromptValuesBuilder buildLabel(String label, String name) throws CIException {
	try {
	    TextDefinition definition = new TextDefinition();
	    definition.setPromptLabel(label, locale);
	    definition.setFixed(true);
	    definition.setPromptName(name);
	    innermostGroup.addPromptDefinition(definition);
	    setDefinitionParameters(definition);
	} catch (Exception e){
	    throw wrap(e);
	}
	return this;
    }

    /**
     * Build a checkbox prompt
     * @param label The label
     * @param name  The prompt name
     * @param defaultChecked Whether it is is to be checked by default if there is no 
     * current value
     * @param isChecked Whether this prompt is checked or not
     * @return this builder
     * @throws CIException If there is a problem with the parameters
     */
    public PromptValuesBuilder buildCheckbox(String label, String name, 
	    boolean defaultChecked, boolean isChecked) throws CIException{
	try {
	    BooleanDefinition definition = new BooleanDefinition();
	    definition.setPromptLabel(label, locale);
	    definition.setDefaultValue(defaultChecked);
	    definition.setPromptName(name);
	    innermostGroup.addPromptDefinition(definition);
	    pvi.setPromptValue(definition, isChecked);
	    setDefinitionParameters(definition);
	} catch (Exception e){
	    throw wrap(e);
	}
	return this;
    }

    /**
     * Build a simple textbox with no expectations of size or restrictions on 
     * the values that can be entered.
     * @param label The label for the textbox. Must be non-null
     * @param name The name for the textbox. Must be non-null
     * @param defaultValue The default value for the textbox
     * @param currentValue The current value for the textbox
     * @return this Builder, for a fluent style.
     * @throws CIException
     */
    public PromptValuesBuilder buildTextBox(String label, String name, 
	    String defaultValue, String currentValue)
		    throws CIException{

	// The cast is needed because the shared setters return the PromptInstanceBuilder type; all of
	// these calls act on the same TextPromptBuilderImpl.
	return
		buildCustomTextPrompt()
			.setPromptLabel(label, locale)
			.setAllowUserValues(true)
			.setPromptName(name)
			.setDefaultValue(defaultValue)
			.setPromptValue(currentValue)
			.build();
    }

    /**
     * Build a textbox like #buildTextBox, with the input width set to
     * size ("short", "medium" or "long").
     * @param label The label for the textbox. Must be non-null
     * @param name The name for the textbox. Must be non-null
     * @param defaultValue The default value for the textbox
     * @param currentValue The current value for the textbox
     * @param size The input width
     * @return this builder, for a fluent style.
     * @throws CIException If there's a problem with the parameters.
     */
    public PromptValuesBuilder buildSizedTextBox(String label, String name, 
	    String defaultValue, String currentValue, String size)
		    throws CIException{
	return
		buildCustomTextPrompt()
			.setPromptLabel(label, locale)
			.setAllowUserValues(true)
			.setPromptName(name)
			.setDefaultValue(defaultValue)
			.setPromptValue(currentValue)
			.setInputWidth(size).build();

    }

    /**
     * Build a textbox like #buildTextBox whose input is masked. The name
     * must end in _PASSWORD.
     * @param label The label for the textbox. Must be non-null
     * @param name The name for the textbox. Must be non-null
     * @param defaultValue The default value for the textbox
     * @param currentValue The current value for the textbox
     * @return this builder, for a fluent style.
     * @throws CIException If there's a problem with the parameters.
     */
    public PromptValuesBuilder buildPasswordBox(String label, String name, 
	    String defaultValue, String currentValue)
		    throws CIException{
	return
		buildCustomTextPrompt()
			.setPromptLabel(label, locale)
			.setAllowUserValues(true)
			.setPromptName(name)
			.setDefaultValue(defaultValue)
			.setPromptValue(currentValue)
			.setPasswordField().build();
    }

    /**
     * Returns a Builder implementation with which to create a 
     * TextDefinition prompt.
     * @return A TextPromptBuilder - it must be 'build'
     * @throws CIException 
     */
    public TextPromptBuilder buildCustomTextPrompt() throws CIException {
	return TextPromptBuilderImpl.create(this);
    }

    /**
     * Build a numeric prompt whose value is restricted to the range
     * minValue to maxValue.
     * @param label The label for the prompt
     * @param name The name of the prompt
     * @param defaultValue The default numeric value. Pass null
     * to indicate no default value
     * @param currentValue The current numeric value. Pass null
     * to indicate no current value
     * @param minValue Min value for the numeric
     * @param maxValue Max value for the numeric
     * @return this PromptBuilder
     * @throws CIException If there are any issues
     */
    public PromptValuesBuilder buildCheckedNumeric(String label,
	    String name, Double defaultValue, Double currentValue,
	    double minValue, double maxValue) throws CIException {
	try {
	    return
		    buildCustomDoublePrompt(minValue, maxValue)
		    .setPromptLabel(label, locale)
		    .setPromptName(name)
		    .setDefaultValue(defaultValue)
		    .setPromptValue(currentValue)
		    .build();
	} catch (Exception e) {
	    throw wrap(e);
	}
    }

    /**
     * Returns a Builder implementation with which to create a
     * DoubleDefinition prompt bounded by minValue and maxValue.
     * @return A Prompt Instance builder - don't forget to call 'build'
     * @throws CIException 
     */
    public DoublePromptBuilder buildCustomDoublePrompt(double minValue, double maxValue) throws CIException {
	return DoublePromptBuilderImpl.create(this, minValue, maxValue);
    }

    /**
     * Build a numeric prompt that permits no decimal places and whose value
     * is restricted to the range minValue to maxValue.
     * @param label The label for the prompt
     * @param name The name of the prompt
     * @param defaultValue The optional default value. Pass null
     * to indicate no default value
     * @param currentValue The numeric value
     * @param minValue Min value
     * @param maxValue Max Value
     * @throws CIException If there's a problem with the parameters.
     */
    public PromptValuesBuilder buildCheckedLong(String label,
	    String name, Long defaultValue, Long currentValue,
	    long minValue, long maxValue) throws CIException {
	try {
	    // Setting zero maximum decimal places attaches the custom validator in build(), which
	    // limits the value to whole numbers.
	    return buildCustomDoublePrompt(minValue, maxValue)
		    .setPromptLabel(label, locale)
		    .setPromptName(name)
		    .setMaximumDecimalPlaces(0)
		    .setDefaultValue(defaultValue)
		    .setPromptValue(currentValue).build();
	} catch (Exception e) {
	    throw wrap(e);
	}
    }

    /**
     * Create a RadioBox: pick from a selection of possible arguments, and
     * receive a string based on what the user selected.
     * @param label The label for the RadioBox
     * @param name The name to use for the prompt value returned by the RadioBox
     * @param values A list of possible choices for the User
     * @param defaultValue The optional default value - leave null if there
     * is no expectation of having a default.
     * @param currentValue The current selection
     * @return this PromptValuesBuilder
     * @throws CIException If there is an issue with any of the parameters
     */
    public PromptValuesBuilder buildRadioBox(String label, String name, 
	    List<?> values, Object defaultValue, Object currentValue) 
		    throws CIException{
	try {
	    UIConfigurationInterface config = new RadioBoxUIConfiguration();

	    return buildStaticList(label, name, values, defaultValue, currentValue, config);
	} catch (Exception e) {
	    throw wrap(e);
	}
    }

    /**
     * Creates a horizontal radiobox, laid out in a single row.
     * @param name the prompt name
     * @return itself (implements the Builder pattern to allow for a fluent style
     * of coding)
     * @throws CIException If there's an problem
     */
    public PromptValuesBuilder buildHorizontalRadioBox(String label, String name, 
	    List<?> values, Object defaultValue, Object currentValue)
		    throws CIException {
	try {
	    RadioBoxUIConfiguration config = new RadioBoxUIConfiguration();
	    // -1 columns together with a single row lays every choice out in one line.
	    config.setColumns(-1);
	    config.setRows(1);
	    return buildStaticList(label, name, values, defaultValue, currentValue, 
		    config);
	} catch (Exception e) {
	    throw wrap(e);
	}
    }


    /**
     * Utility method that populates a static list without a UIConfiguration.
     * @param label The label 
     * @param name The name of the PromptDefinition
     * @param values The possible values
     * @param defaultValue *Must* be selected from the values in the list
     * @param currentValue *Must* be selected from the values in the list or null = none
     * @return PromptBuilder
     * @throws CIException
     */
    public PromptValuesBuilder buildStaticList(String label, String name, List<?> values,
	    Object defaultValue, Object currentValue) throws CIException {
	return buildStaticList(label, name, values, defaultValue, currentValue, null);
    }

    /**
     * Utility method that populates a static list for use 
     * @param label The label 
     * @param name The name of the PromptDefinition
     * @param values The possible values
     * @param defaultValue *Must* be selected from the values in the list
     * @param currentValue *Must* be selected from the values in the list or null = none
     * @return PromptBuilder
     * @throws CIException
     */
    public PromptValuesBuilder buildStaticList(String label, String name, List<?> values,
	    Object defaultValue, Object currentValue, UIConfigurationInterface uiConfig) throws CIException {
	try {
	    TextDefinition definition = new TextDefinition();
	    definition.setAllowUserValues(false);
	    definition.setPromptName(name);
	    if (null != uiConfig) {
		definition.setUIConfiguration(uiConfig);
	    }
	    if (null != label) {
		definition.setPromptLabel(label, locale);
	    }

	    // Errors while building the value list, or while setting the default or current value, are
	    // recorded as problems and the definition is still added; only other failures are thrown.
	    try {

		List<ValueItem> valueItems = new ArrayList<>();
		// The type of the first element decides how the whole list is treated: if it is a
		// ValueItem, all elements are used as they are; otherwise each element becomes a ValueItem
		// with its toString() as the label and the object itself as the value.
		if ((null != values) && !values.isEmpty()) {
		    if (values.get(0) instanceof ValueItem) {
			valueItems.addAll((Collection<? extends ValueItem>) values);
		    } else {
			for (Object s : values) {
			    ValueItem vi = new ValueItem();
			    vi.setLabel(s.toString());
			    vi.setValue(s);
			    valueItems.add(vi);
			}
		    }	
		}
		definition.setValueProvider(new StaticValueProvider(valueItems, locale));
	    } catch (Throwable t) {
		addProblem(label, name, t);
	    }
	    if (null != defaultValue) {
		try {
		    definition.setDefaultValue(defaultValue);
		} catch (Throwable t) {
		    addProblem(label, name, t);
		}
	    }
	    innermostGroup.addPromptDefinition(definition);

	    if (null != currentValue) {
		try {
		    pvi.setPromptValue(definition, currentValue);
		} catch (Throwable t) {
		    addProblem(label, name, t);
		}				
	    }

	    setDefinitionParameters(definition);
	} catch (Exception e) {
	    throw wrap(e);
	}
	return this;
    }

    /**
     * Create a list prompt that accepts user-entered values
     */
    public PromptValuesBuilder buildDynamicList(
	    String label, String name,  
	    Object currentValue,
	    UIConfigurationInterface uiConfig) throws CIException {
	try {
	    TextDefinition definition = new TextDefinition();
	    definition.setAllowUserValues(true);
	    definition.setPromptName(name);
	    // User-entered lists are limited to 100 values of at most 50 characters each.
	    definition.setMaximumValueCount(100);
	    definition.setMaximumLength(50);
	    if (null != uiConfig) {
		definition.setUIConfiguration(uiConfig);
	    }
	    if (null != label) {
		definition.setPromptLabel(label, locale);
	    }
	    innermostGroup.addPromptDefinition(definition);

	    if (null != currentValue) {
		try {
		    pvi.setPromptValue(definition, currentValue);
		} catch (Throwable t) {
		    addProblem(label, name, t);
		}				
	    }
	    // The current value is set a second time, and any failure there is recorded as a second
	    // problem.
	    if (null != currentValue) {
		try {
		    pvi.setPromptValue(definition, currentValue);
		} catch (Throwable t) {
		    addProblem(label, name, t);
		}				
	    }
	    setDefinitionParameters(definition);
	} catch (Exception e) {
	    throw wrap(e);
	}
	return this;
    }

    /**
     * Cast the passed exception as a CIException, or if it isn't one 
     * already, wrap it so it is one.
     * @param e The Exception to turn into a CIException
     * @return A CIException - either the original, or one with the original
     * exception embedded into it.
     */
    public static CIException wrap(Exception e) {
	// A CIException is passed through unchanged; any other exception, including null, is wrapped
	// in a new CIException with its localized message.
	String message = (e == null) ? null : e.getLocalizedMessage();
	return (e instanceof CIException) ? (CIException) e : 
	    new CIException(message, e);

    }

    /**
     * Convert a prompt framework ColumnInterface to a DataSourceColumnInterface
     * @param colInf the Column to convert
     * @param ds the DataSource to use with conversion
     * @return A DataSourceColumnInterface representing this columnInterface or null
     * if the ColumnInterface itself is null
     * @throws CIException If there is an exception trying to access properties of the
     * column
     */
    public BaseDataSourceColumn toDataSourceColumn(ColumnInterface colInf, DataSourceInterface dsi )
	    throws CIException {
	if (null == colInf) {
	    return null;
	}
	try {
	    BaseDataSourceColumn rv = new BaseDataSourceColumn();
	    rv.setDataSource(dsi); // We are connected to this column via the table!
	    rv.setColumnName(colInf.getName());
	    rv.setColumnLabel(colInf.getDescription());
	    ColumnAttributes attributes = colInf.getColumnAttributes();
	    // A column without attributes cannot be given a type, so this fails and is wrapped as a
	    // CIException.
	    if (null == attributes) {
		throw new IllegalStateException("No column attributes!"); //$NON-NLS-1$
	    }
	    // Any SAS type other than "C" is treated as numeric; the format then decides the type bit:
	    // time 8, datetime 16, date 4, otherwise (or no format) 2, and character columns get 1.
	    // Time and datetime are tested before date.
	    if ("C".equals(attributes.getSasColumnType())) { //$NON-NLS-1$
		rv.setColumnType(1L);
	    } else { // not Char means Num
		SASFormat format = SASFormat.getInstance(attributes.getSasFormat(), locale);
		if (null == format) {
		    rv.setColumnType(2L);
		} else {
		    if (format.isTimeFormat()) {
			rv.setColumnType(8L);
		    } else if (format.isDateTimeFormat()) {
			rv.setColumnType(16L);
		    } else if (format.isDateFormat()) {
			rv.setColumnType(4L);
		    } else {
			rv.setColumnType(2L);
		    }
		}
	    }
	    return rv;
	} catch (Exception e) {
	    throw wrap(e);
	}

    }

    public DataSourceInterface toDataSource(DataTableInterface dti) throws CIException {
	if (null == dti) {
	    return null;
	}
	try {
	    BaseDataSource ds = new BaseDataSource();
	    // The table's path URL becomes the data source location; this is the value the data
	    // sources are compared on in setColumnValues.
	    ds.setDataSourceLocation(dti.getPathUrl().toString());
	    ds.setDataSourceType(1L);
	    return ds;
	} catch (Exception e) {
	    throw wrap(e);
	}
    }

    public PromptValuesBuilder setLayoutWidth(String width) throws CIException {
	currentSettings.setDefinitionWidth(width);
	return this;
    }

    public PromptValuesBuilder setWidthToFull() throws CIException {
	currentSettings.setDefinitionWidth(FULL_WIDTH);
	return this;
    }

    public PromptValuesBuilder setDefinitionColumnSpan(int width) throws CIException {
	currentSettings.setColumnSpan(width);
	return this;
    }

    public int getDefinitionColumnSpan() {
	return currentSettings.getColumnSpan();
    }

    void addPromptDefinition(PromptDefinitionInterface pdi) {
	innermostGroup.addPromptDefinition(pdi);
    }

    /**
     * Set up a GridLayout for pdi. Then reference it in the PromptGroup
     * most recently added to this PromptBuilder.
     * @param pdi The PromptDefinitionInterface derived object that will
     *  need to be laid out.
     * @throws CIException if the prompt can't be added to the list (e.g. 
     * an unhandled type)
     */
    void setDefinitionParameters(PromptDefinitionInterface pdi) throws CIException {
	/* Now add the parameters to the current GridLayout */
	if (null != currentSettings) {
	    PromptGroupGridLayout gridLayout = getInnermostGridLayout();
	    Collection<PromptGroupGridLayoutInfo> layouts = new ArrayList<>(gridLayout.getLayoutInfo());
	    PromptGroupGridLayoutInfo layout = new PromptGroupGridLayoutInfo();
	    layout.setObject(pdi);
	    if (null != currentSettings.getDefinitionWidth()) {
		layout.setWidth(currentSettings.getDefinitionWidth());
	    }
	    layout.setColumnSpan(currentSettings.getColumnSpan());
	    layouts.add(layout);
	    gridLayout.setLayoutInfo(layouts);
	}
	// When blanks are not allowed, selectable definitions must have at least one value chosen; the
	// flag applies to definitions built after it is set, and earlier ones keep their setting.
	if (!isAllowsBlank() && (pdi instanceof MutableSelectableDefinitionInterface)) {
	    ((MutableSelectableDefinitionInterface)pdi).setMinimumValueCount(1);
	}
    }


    // Chained temporary interfaces for the construction of certain prompt types

    /**
     * A wrapper for a PromptDefinitionInterface which makes
     * the builder pattern easier to write.
     */
    private static class PromptInstanceBuilderBase<T extends PromptDefinition>  {
	private final T pdi;
	protected final PromptValuesBuilder builder;
	Object currentValue = null;
	Object defaultValue = null;

	PromptInstanceBuilderBase(@NonNull PromptValuesBuilder builder, @NonNull T pdi) {
	    this.builder = builder;
	    this.pdi = pdi;
	}

	public void setPromptName(String name) { pdi.setPromptName(name); }
	public String getPromptName() { return pdi.getPromptName(); }
	T getPromptDefinition() { return pdi; }
	public PromptValuesBuilder getBuilder() { return builder; }
	/**
	 * The definition is attached to the innermost group before the default and current values are
	 * applied, and the grid layout entry is added last; if setting a value fails the definition
	 * stays in the group without a layout entry.
	 */
	public PromptValuesBuilder build() throws CIException {
	    builder.addPromptDefinition(pdi);
	    try {
		if (null != defaultValue) {
		    pdi.setDefaultValue(defaultValue);
		}
		if (null != currentValue) {
		    builder.getInternalPVI().setPromptValue(pdi, currentValue);
		}
	    } catch (InvalidPromptValueException e) {
		throw wrap(e);
	    }
	    builder.setDefinitionParameters(pdi);
	    return builder;
	}

	public void setPromptLabel(String label) {
	    setPromptLabel(label, builder.getLocale());
	}
	public void setPromptLabel(String label, Locale locale) { 
	    pdi.setPromptLabel(label, locale);
	}


	public void setPromptDescription(String description) { 
	    pdi.setPromptDescription(description, builder.getLocale());
	}

	public void setPromptDescription(String description, Locale locale) { 
	    pdi.setPromptDescription(description, locale); 
	}

	public void setDefaultValue(Object value) { defaultValue = value; }
	public void setPromptValue(Object value) { currentValue = value; }
    }

    public interface PromptInstanceBuilder<B> {
	public PromptValuesBuilder build() throws CIException;
	public B setPromptName(String name);

	public B setPromptLabel(String label);
	public B setPromptLabel(String label, Locale locale);

	public B setPromptDescription(String description);
	public B setPromptDescription(String description, Locale locale);

	public B setDefaultValue(Object value);
	public B setPromptValue(Object value);
    } 


    /**
     * Builder instance to customize a textbox
     */
    public interface TextPromptBuilder 
    extends PromptInstanceBuilder<TextPromptBuilder> {

	TextPromptBuilder setAllowUserValues(boolean allow);
	TextPromptBuilder setPasswordField();
	TextPromptBuilder setInputWidth(String width);
    }


    public interface DoublePromptBuilder 
    extends PromptInstanceBuilder<DoublePromptBuilder> {
	DoublePromptBuilder setMinimumValueInclusive(boolean inclusive);

	/**
	 * Set the maximum number of permitted decimal places 
	 * (see  setMinimumDecimalPlaces in @see DoubleDefinition)
	 * Passing a negative number will cause the parameter to simply be ignored
	 * @param places The maximum number of permitted decimal places
	 */
	DoublePromptBuilder setMaximumDecimalPlaces(int places);
    }

    /**
     * Holds the bound and precision options until build(), because they are written into the
     * definition's user properties only at that point.
     */
    private static class DoublePromptBuilderImpl implements DoublePromptBuilder {
	private final PromptInstanceBuilderBase<DoubleDefinition> delegate;
	
	boolean minValueInclusive = true;
	int maximumDecimalPlaces = -1;
	
	
    	public static DoublePromptBuilder create(@NonNull PromptValuesBuilder builder, 
	    double minValue, double maxValue) {
    	    DoublePromptBuilderImpl impl = new DoublePromptBuilderImpl(builder, minValue, maxValue);
	    return impl;
	}
	
	private DoublePromptBuilderImpl(PromptValuesBuilder builder, double minValue,
		double maxValue) {
	    super();
	    delegate = (new PromptInstanceBuilderBase<DoubleDefinition>(
		    builder, new DoubleDefinition()));
	    delegate.getPromptDefinition().setMinimumDecimalPlaces(0);
	    delegate.getPromptDefinition().setMinimum(minValue);
	    delegate.getPromptDefinition().setMaximum(maxValue);
	}

    	@Override
    	public PromptValuesBuilder build() throws CIException {
    	    /* Pre-Build fixup here */
    	    if (!minValueInclusive || (maximumDecimalPlaces >= 0)) {
		CustomNumericValidator cnv = new CustomNumericValidator();
		DoubleDefinition def = delegate.getPromptDefinition();
		cnv.setMinValue(def.getMinimum());
		cnv.setMaxValue(def.getMaximum());
		if (!minValueInclusive) { cnv.setMinBoundExclusive(true); }
		if (maximumDecimalPlaces >= 0) { cnv.setPrecision(maximumDecimalPlaces); }
		UserInfo ui = (UserInfo) def.getUserInfo();
		cnv.updateUserProperties(ui);
		def.setUserInfo(ui);
	    }
    	    return delegate.build();
    	}
	@Override
	public DoublePromptBuilder setMinimumValueInclusive(boolean inclusive) {
	    minValueInclusive = inclusive;
	    return this;
	}
	@Override
	public DoublePromptBuilder setMaximumDecimalPlaces(int places) {
	    // Every negative value is normalised to -1 so the single check "maximumDecimalPlaces >= 0"
	    // in build() means "no limit"; for example -5 becomes -1 and is ignored.
	    if (places < 0) {places = -1;}
	    maximumDecimalPlaces = places;
	    return this;
	}
	/* Delegate overrides */
	@Override 
	public DoublePromptBuilder setPromptName(String name) { 
	    delegate.setPromptName(name); 
	    return this;
	}
	@Override 
	public DoublePromptBuilder setPromptLabel(String label) { 
	    delegate.setPromptLabel(label); 
	    return this;
	}
	@Override 
	public DoublePromptBuilder setPromptLabel(String label, Locale locale) { 
	    delegate.setPromptLabel(label, locale); 
	    return this;
	}
	@Override 
	public DoublePromptBuilder setDefaultValue(Object value) { 
	    delegate.setDefaultValue(value); 
	    return this;
	}
	@Override 
	public DoublePromptBuilder setPromptValue(Object value) { 
	    delegate.setPromptValue(value); 
	    return this;
	}
	@Override 
	public DoublePromptBuilder setPromptDescription(String description) { 
	    delegate.setPromptDescription(description); 
	    return this;
	}
	@Override 
	public DoublePromptBuilder setPromptDescription(String description, Locale locale) { 
	    delegate.setPromptDescription(description, locale); 
	    return this;
	}
	
    }
    
    /**
     * Keeps the requested input width until build(), where it is validated and stored in the
     * definition's user properties.
     */
    private static class TextPromptBuilderImpl implements TextPromptBuilder {
	private final PromptInstanceBuilderBase<TextDefinition> delegate;
	/* Auxiliary values to set */
	String inputWidth = null;

	public static TextPromptBuilder create(@NonNull PromptValuesBuilder builder) {
	    TextPromptBuilderImpl impl = new TextPromptBuilderImpl(builder);
	    return impl;
	}

	private TextPromptBuilderImpl(@NonNull PromptValuesBuilder builder) {
	    delegate = new PromptInstanceBuilderBase<TextDefinition>(
			builder, new TextDefinition()
		);
	}

	@Override
	public PromptValuesBuilder build() throws CIException {
	    // A masked prompt must be named and its name must end in PASSWORD_FIELD_ENDNAME; a blank
	    // or missing name is rejected here before anything is added to the group, so a failed
	    // build leaves the builder unchanged.
	    if (delegate.getPromptDefinition().isMasked() &&
		    (PromptValuesBuilder.isStringAllBlank(getPromptName()) ||
			    !getPromptName().endsWith(PASSWORD_FIELD_ENDNAME))) {
		throw new InvalidParameterException("Password prompt have a name that ends in " + 
			PASSWORD_FIELD_ENDNAME); //$NON-NLS-1$
	    }

	    
	    // Only the three recognised widths are copied into the user properties, compared
	    // case-insensitively; any other non-empty width is silently dropped rather than rejected.
	    if (!StringUtil.isEmpty(inputWidth) && 
		       (inputWidth.equalsIgnoreCase("short") || //$NON-NLS-1$
			inputWidth.equalsIgnoreCase("medium") || //$NON-NLS-1$
			inputWidth.equalsIgnoreCase("long"))) { //$NON-NLS-1$
		/* add inputWidth to the user properties (string type) */
		TextDefinition def = delegate.getPromptDefinition();
		UserInfo ui = (UserInfo) def.getUserInfo();
		ui.put("textInputWidth", inputWidth); //$NON-NLS-1$
		def.setUserInfo(ui);
		
	    }
	    
	    return delegate.build();
	}


	@Override public TextPromptBuilder setAllowUserValues(boolean allow) {
	    delegate.getPromptDefinition().setAllowUserValues(allow);
	    return this;
	}
	@Override
	public TextPromptBuilder setPasswordField() {
	    delegate.getPromptDefinition().setMasked(true);
	    return this;
	}

	@Override
	public TextPromptBuilder setInputWidth(String width) {
	    if (!StringUtil.isEmpty(width)) {
		inputWidth = width;
	    }
	    return this;
	}



	/* Delegates */

	@Override public TextPromptBuilder setPromptName(String name) { 
	    delegate.setPromptName(name); 
	    return this;
	}
	public String getPromptName() { 
	    return delegate.getPromptName();
	}
	@Override public TextPromptBuilder setPromptLabel(String label) { 
	    delegate.setPromptLabel(label); 
	    return this;
	}
	@Override public TextPromptBuilder setPromptLabel(String label, Locale locale) { 
	    delegate.setPromptLabel(label, locale); 
	    return this;
	}
	@Override public TextPromptBuilder setDefaultValue(Object value) { 
	    delegate.setDefaultValue(value); 
	    return this;
	}
	@Override public TextPromptBuilder setPromptValue(Object value) { 
	    delegate.setPromptValue(value); 
	    return this;
	}

	@Override public TextPromptBuilder setPromptDescription(String description) { 
	    delegate.setPromptDescription(description); 
	    return this;
	}
	@Override public TextPromptBuilder setPromptDescription(String description, Locale loc) { 
	    delegate.setPromptDescription(description, loc); 
	    return this;
	}
	
    }

    public static boolean isStringAllBlank(Object o) {
	if (o instanceof String) {
	    String s = (String) o;
	    int codePoint;
	    // Steps by code point rather than by char, so a supplementary character spanning a
	    // surrogate pair is tested once as a whole; a null or non-String argument falls through
	    // and counts as blank, as does the empty string.
	    for (int i = 0; i < s.length(); i += Character.charCount(codePoint)) {
		codePoint = s.codePointAt(i);
		if (!Character.isSpaceChar(codePoint)) {
		    return false;
		}
	    }
	}
	return true;
    }

    private static String PASSWORD_FIELD_ENDNAME = "_PASSWORD"; //$NON-NLS-1$
    /**
     * Whether blank selections are allowed for prompt definitions built
     * after this call. When false, selectable definitions get a minimum
     * value count of 1.
     * @param allows True = the UI should permit the creation of a blank 
     * selection, False = it should not.
     * @return this PromptValuesBuilder
     */
    public PromptValuesBuilder setAllowsBlank(boolean allows) {
	allowsBlank = allows;
	return this;
    }

    public boolean isAllowsBlank() { return allowsBlank; }

}
