/* Stand-in for PromptBuilder: the platform form service's prompt builder (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.form.builder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;

/**
 * Keeps the prompt storages of the forms being built, by id, and the objects saved into each.
 */
public class PromptBuilder {

    private static final Map<String, PromptStorage> storages = new HashMap<String, PromptStorage>();
    private static final Map<String, List<Object>> saved = new HashMap<String, List<Object>>();

    public static synchronized void putPromptStorage(String id, PromptStorage storage) {
        storages.put(id, storage);
    }

    /** The storage of the id, or null. */
    public static synchronized PromptStorage getPromptStorage(String id) {
        return id == null ? null : storages.get(id);
    }

    /** Keeps the field or group under its internal id and returns it. */
    public static synchronized Object save(Object object, Map context, String locale) {
        String id = object instanceof FieldDTO ? ((FieldDTO) object).internalId
                : object instanceof GroupDTO ? ((GroupDTO) object).internalId : null;
        if (id == null) {
            return object;
        }
        List<Object> list = saved.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<Object>();
            saved.put(id, list);
        }
        list.add(object);
        return object;
    }
}
