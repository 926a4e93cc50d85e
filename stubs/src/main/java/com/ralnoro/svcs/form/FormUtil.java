/* Stand-in for FormUtil: the platform form service's helpers (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.form;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;

public final class FormUtil {

    public static final String LOCALE = "locale";
    public static final String USER_CONTEXT = "userContext";

    private FormUtil() {
    }

    /** The context a form reads values in: its locale and user. */
    public static Map<String, Object> createContext(Locale locale, UserContextInterface userContext) {
        Map<String, Object> context = new HashMap<String, Object>();
        context.put(LOCALE, locale);
        context.put(USER_CONTEXT, userContext);
        return context;
    }

    /**
     * The conditions that tie the list of the value provider to the values of other prompts: the
     * search of the dynamic value configuration of the definition that uses the provider. Null when
     * no definition of the values uses it or its list does not cascade.
     */
    public static SearchInterface getCascadeCriteria(ValueProviderInterface provider, DataSourceInterface dataSource,
            PromptValuesInterface values, Map<?, ?> context, Object owner, Locale locale) {
        if (provider == null || values == null || values.getPromptGroup() == null) {
            return null;
        }
        for (Object o : values.getPromptGroup().getPromptDefinitions(true)) {
            if (o instanceof ValueProviderDefinitionInterface && o instanceof ValueRetrieverDefinitionInterface
                    && ((ValueProviderDefinitionInterface) o).getValueProvider() == provider) {
                ValueRetrieverConfiguration c = ((ValueRetrieverDefinitionInterface) o).getValueRetrieverConfiguration();
                if (c instanceof DynamicValueRetrieverConfiguration) {
                    Object search = ((DynamicValueRetrieverConfiguration) c).getSearch();
                    return search instanceof SearchInterface ? (SearchInterface) search : null;
                }
            }
        }
        return null;
    }
}
