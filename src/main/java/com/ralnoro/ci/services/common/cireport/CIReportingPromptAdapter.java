/*
 * Converts between a business context's reporting properties and a tree of prompt values, in both
 * directions. toPromptValues walks groupMap from each root group, and the inner PromptHandler
 * picks how each node is shown and builds a widget for each option from the context's current
 * properties. updateFromPromptValues goes the other way, writing each option's prompt value back
 * into the context. When VA is not installed, any attempt to enable the workspace or set a LASR
 * libref is recorded in problems and thrown as one CIException.
 */
package com.ralnoro.ci.services.common.cireport;

import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.prompts.PromptValuesBuilder;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.VAUtil;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.omg.CORBA.portable.ApplicationException;

public class CIReportingPromptAdapter {

    private static Logger logger = Logger.getLogger(CIReportingPromptAdapter.class);

    /**
     * Constant names also serve as prompt definition names in getPromptValue and, with ".txt"
     * appended, as message keys in getLabel.
     */
    static enum Options {
        CIS_RO_SHOW_REPORTS_WORKSPACE, CIS_RO_REPORTING_LIBREF, CIS_RO_LASR_LIBREF
    }

    /**
     * Groups in this set are reported to the builder as InvisibleGroup; other groups are reported
     * as PromptGroupTransparent.
     */
    static private EnumSet<Groups> invisibleGroups = EnumSet.of(Groups.REPORTING);

    private final BusinessContextVO context;

    static enum Groups {
        REPORTING, DATA_SETUP, REPORTS_WORKSPACE
    }

    /**
     * Each root group yields at most one PromptValues entry in toPromptValues.
     */
    private static final List<Groups> rootGroups = Arrays.asList(Groups.REPORTING);

    /**
     * Parent-to-children tree that the builder walks: REPORTING holds the two groups, and each of
     * those holds its options. The double-brace initializer makes an anonymous HashMap subclass,
     * which is why it declares a serialVersionUID.
     */
    private static final Map<Enum<?>, List<Enum<?>>> groupMap = new HashMap<Enum<?>, List<Enum<?>>>() {
        private static final long serialVersionUID = 1L;

        {
            put(Groups.REPORTING, asEnumList(Groups.DATA_SETUP, Groups.REPORTS_WORKSPACE));
            put(Groups.DATA_SETUP, asEnumList(Options.CIS_RO_REPORTING_LIBREF, Options.CIS_RO_LASR_LIBREF));
            put(Groups.REPORTS_WORKSPACE, asEnumList(Options.CIS_RO_SHOW_REPORTS_WORKSPACE));
        }
    };

    /**
     * Read once at construction and used for every later update, so it decides whether workspace
     * and LASR values are stored or rejected.
     */
    private final boolean vaInstalled;

    private List<Object> problems = new ArrayList<Object>();

    public CIReportingPromptAdapter(BusinessContextVO context) {
        this.context = context;
        this.vaInstalled = VAUtil.isVAInstalled();
    }

    /**
     * All options are processed before the check, so every problem is reported together, and
     * properties already set on the context stay set when the exception is thrown.
     */
    public void updateFromPromptValues(PromptValuesInterface pvi) {
        for (Options option : Options.values()) {
            updateValue(context, option, getPromptValue(pvi, option));
        }
        if (problems.size() >= 1) {
            // if there are problems send them along
            throw new CIException(Messages.getMessage(
                    "CIReportingPromptAdapter.validation.failure.txt"), problems);
        }
    }

    /**
     * Returns null for null input, for a missing definition, or when the value is not found;
     * updateValue then treats that null as false or stores it as the libref.
     */
    private Object getPromptValue(PromptValuesInterface pvi, Options e) throws CIException {
        if (null == pvi || null == e) {
            return null;
        }
        try {
            PromptDefinitionInterface pdi = pvi.getPromptDefinition(e.name(), true);
            if (null == pdi) {
                return null;
            }
            return pvi.getPromptValue(pdi);
        } catch (PromptValueNotFoundException ex) {
            if (logger.isDebugEnabled()) {
                logger.debug("Exception getting prompt value, returning null", ex);
            }
            return null;
        }
    }

    /**
     * Example: without VA, a workspace value of "true" adds a problem and leaves the property
     * unchanged, while "false" does nothing; an empty or null LASR libref adds no problem.
     */
    private void updateValue(@NonNull BusinessContextVO target, @NonNull Options option, Object value) {
        switch (option) {
            case CIS_RO_SHOW_REPORTS_WORKSPACE:
                boolean showWorkspace = toBoolean(value);
                if (vaInstalled) {
                    target.setProperty("showReportsWorkspace", showWorkspace);
                } else if (showWorkspace) {
                    problems.add(Messages.getMessage(
                            "CIS_RO_SHOW_REPORTS_WORKSPACE.txt"));
                }
                break;
            case CIS_RO_REPORTING_LIBREF:
                target.setProperty("reportingLibref", (String) value);
                break;
            case CIS_RO_LASR_LIBREF:
                if (vaInstalled) {
                    // CIReportUtils.updateLASRData reads this property to repoint report data at
                    // the context's LASR library.
                    target.setProperty("cisLASRLibref", (String) value);
                } else {
                    String libref = (String) value;
                    if (libref != null && libref.length() > 0) {
                        problems.add(Messages.getMessage(
                                "CIReportingPromptAdapter.validation.failure.lasr.libref.txt"));
                    }
                }
                break;
        }
    }

    /**
     * A null context yields an empty list; a root group is kept only if its prompt group ends up
     * with at least one definition or subgroup.
     */
    public @NonNull List<PromptValuesInterface> toPromptValues(Locale l)
            throws CIException
    {
        if (null == this.context) {
            return new ArrayList<PromptValuesInterface>(0);
        }
        List<PromptValuesInterface> rv = new ArrayList<PromptValuesInterface>();
        try {
            PromptHandler ph = new PromptHandler(context);

            for (Groups g : rootGroups) {
                PromptValues values = (new PromptValuesBuilder(ph.getLabel(g), l))
                        .buildNestedPrompts(groupMap, g, ph)
                        .constructPromptValues();
                PromptGroupInterface pg = values.getPromptGroup();
                // TODO: check nested groups maybe?
                if (pg != null && pg.getPromptDefinitionsAndSubgroups() != null
                        && pg.getPromptDefinitionsAndSubgroups().size() > 0) {
                    rv.add(values);
                }
            }
        } catch (ApplicationException e) {
            // Only the localized message is carried into the CIException.
            throw new CIException(e.getLocalizedMessage());
        }
        return rv;
    }

    /**
     * The builder calls back into this handler for each node in groupMap; the library name lists
     * are fetched once, when the handler is built.
     */
    private class PromptHandler
            extends PromptValuesBuilder.BasePromptCreator
    {

        private final @NonNull BusinessContextVO context;
        private final List<String> sortedLibrefs = new ArrayList<String>();
        private final List<String> sortedLASRLibrefs = new ArrayList<String>();

        public PromptHandler(@NonNull BusinessContextVO context) throws ApplicationException {
            super();
            this.context = context;
            // The leading empty string gives a blank choice; an empty LASR libref passes
            // validation without VA and makes updateLASRData return early.
            sortedLibrefs.add("");
            sortedLibrefs.addAll(CIReportUtils.getSortedLibraryNames());
            sortedLASRLibrefs.add("");
            // Only libraries whose engine is SASIOLA are listed, sorted with the locale-aware
            // comparator.
            sortedLASRLibrefs.addAll(CIReportUtils.getSortedLASRLibraryNames());
        }

        @Override
        public void postStartNestedGroup(PromptValuesBuilder builder, Enum<?> group)
                throws CIException
        {
            // Every branch just breaks, so starting a group needs no extra setup.
            if (group instanceof Groups) {
                Groups g = (Groups) group;
                switch (g) {
                    case DATA_SETUP:
                    case REPORTING:
                    case REPORTS_WORKSPACE:
                    default:
                        break;
                }
            }
        }

        @Override
        public PromptValuesBuilder.PromptCreator.PromptType visitBuilderNode(
                PromptValuesBuilder builder, Enum<?> option)
                        throws CIException
        {
            // Options get a widget built here and return HandledByCreator; any other enum that is
            // not a Groups value becomes a plain PromptGroup.
            if (option instanceof Groups) {
                if (invisibleGroups.contains(option)) {
                    return PromptValuesBuilder.PromptCreator.PromptType.InvisibleGroup;
                }
                return PromptValuesBuilder.PromptCreator.PromptType.PromptGroupTransparent;
            } else if (!(option instanceof Options)) {
                return PromptValuesBuilder.PromptCreator.PromptType.PromptGroup;
            }
            String label = getLabel(option);
            String name = option.name();
            String value;
            Options castOption = (Options) option;
            switch (castOption) {
                case CIS_RO_SHOW_REPORTS_WORKSPACE:
                    // A missing or non-boolean property becomes false, and the same value is
                    // passed to both value arguments.
                    Boolean boolValue = CIReportingPromptAdapter.this.toBoolean(context.getProperty("showReportsWorkspace"));
                    builder.buildCheckbox(label, name, boolValue, boolValue);
                    break;
                case CIS_RO_REPORTING_LIBREF:
                    value = (String) context.getProperty("reportingLibref");
                    builder.setLayoutWidth(null).buildStaticList(label, name, sortedLibrefs, value, value);
                    break;
                case CIS_RO_LASR_LIBREF:
                    value = (String) context.getProperty("cisLASRLibref");
                    builder.setLayoutWidth(null).buildStaticList(label, name, sortedLASRLibrefs, value, value);
                    break;
                default:
                    System.out.println("Unhandled option: " + option);
            }
            return PromptValuesBuilder.PromptCreator.PromptType.HandledByCreator;
        }

        @Override
        public String getLabel(Enum<?> e) {
            // Example: DATA_SETUP looks up "DATA_SETUP.txt"; the workspace option's label key is
            // also the problem message used in updateValue.
            String key = e.name() + ".txt";
            return Messages.getMessage(key);
        }

    };

    /**
     * Arrays.asList returns a fixed-size list backed by the argument array.
     */
    private static final List<Enum<?>> asEnumList(Enum<?>... objects) {
        return Arrays.asList(objects);
    }

    /**
     * Strings go through Boolean.valueOf, so "TRUE" is true but "yes" is false; null and any other
     * type give false.
     */
    private boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        } else if (value instanceof String) {
            return Boolean.valueOf((String) value).booleanValue();
        }
        return false;
    }
}
