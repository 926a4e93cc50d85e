package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;

/**
 * Base implementation of {@link IConditionAction} as an instance: an action chosen for the
 * condition of a transform or a job, with its own values of the action's properties.
 */
public class BaseConditionActionInstance extends AbstractConditionAction
{
    public BaseConditionActionInstance(String sID, IModel model, String sUniqueIdentifier, IConditionActionSet owningSet)
    {
        super(sID, model, sUniqueIdentifier, owningSet);
    }

    /**
     * Creates an instance of a template action: the same kind of action, with a copy of each of
     * the template's properties.
     *
     * @param sID the ID of the instance.
     * @param model the model.
     * @param template the template action.
     * @param sContainerID the ID of the object that holds the instance.
     */
    public BaseConditionActionInstance(String sID, IModel model, IConditionAction template, String sContainerID)
    {
        // The instance keeps the template's unique identifier, so it stands for the same kind of
        // action, and no owning set is given.
        super(sID, model, template.getUniqueIdentifier());
        // A null or empty template type leaves the instance's own default type.
        if (template.getActionType() != null && template.getActionType().length() > 0)
            setActionType(template.getActionType());
        IProperty[] properties = template.getActionProperties();
        // A null property array copies nothing.
        for (int i = 0; properties != null && i < properties.length; i++)
        {
            // Each property is a new object under the container, never shared with the template.
            // Expression and translate-name settings are not copied.
            IProperty property = model.getObjectFactory().createNewActionProperty(sContainerID);
            property.setName(properties[i].getName());
            property.setDescription(properties[i].getDescription());
            property.setPropertyName(properties[i].getPropertyName());
            property.setPropertyRole(properties[i].getPropertyRole());
            property.setDefaultValue(properties[i].getDefaultValue());
            // Appended in the template's order.
            getActionPropertiesList().add(property);
        }
    }

}
