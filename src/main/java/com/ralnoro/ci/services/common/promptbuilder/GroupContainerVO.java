/*
 * Maps a prompt group, or a modal choice group that also carries a selected value, to a value
 * object and back. The object's display type is collapsible, labeled or unlabeled, chosen by the
 * class of the group's UI configuration. The constructors derive displayType and the collapsed
 * flag from that configuration. The convertToDefinition overloads let the base class write its
 * fields first, then set a new configuration built from those two fields, and the ModalChoiceGroup
 * overload also restores value.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.groups.ModalChoiceGroup;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.prompts.uiconfig.CollapsibleGroupUIConfiguration;
import com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration;
import com.ralnoro.uiconfig.UIConfigurationInterface;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupContainerVO extends BaseGroupDefinitionVO {

   @JsonIgnore
   private static final long serialVersionUID = 1L;

   /**
    * Selected value of a modal choice group; the PromptGroup constructor leaves it null.
    */
   public String value;
    /**
     * Null unless the display type is collapsible; true when the group's collapsible configuration
     * is not opened.
     */
    public Boolean collapsed;

   /**
    * Default constructor
    */
    public GroupContainerVO() {
   
   }
    
    public GroupContainerVO(ModalChoiceGroup group, @NotNull Locale locale){
        super(group, locale);
        displayType = getDisplayTypeFromPromptGroup(group);
        collapsed = isCollapsibleDisplayCollapsed(group);
        value = group.getValue();
        
    }
   
    public GroupContainerVO(PromptGroup group, @NotNull Locale locale){
        super(group, locale);
        displayType = getDisplayTypeFromPromptGroup(group);
        collapsed = isCollapsibleDisplayCollapsed(group);
    }

    private String getDisplayTypeFromPromptGroup(PromptGroup group) {
        String dt = null;
        // The group must implement PromptGroupV2Interface, or this cast throws ClassCastException.
        UIConfigurationInterface uiConfig = ((PromptGroupV2Interface)group).getUIConfiguration(); 
        if (uiConfig instanceof CollapsibleGroupUIConfiguration) {
            dt= "collapsible";
        } else if (uiConfig instanceof TitledGroupUIConfiguration) {
            dt = "labeled";
        } else {
            // Any other configuration, including a null one, maps to unlabeled.
            dt = "unlabeled";
        }
        return dt;
        
    }

    private Boolean isCollapsibleDisplayCollapsed(PromptGroup group) {
        Boolean collapsedStatus = null;
        UIConfigurationInterface uiConfig = ((PromptGroupV2Interface)group).getUIConfiguration();
        if (uiConfig instanceof CollapsibleGroupUIConfiguration) {
             // Collapsed is the inverse of opened: an opened group gives false and a closed group
             // gives true.
             collapsedStatus = !((CollapsibleGroupUIConfiguration) uiConfig).isOpened();
        }
        return collapsedStatus;
        
    }
    
    /** {@inheritDoc} */
    @Override
    public void convertToDefinition(PromptGroup group, @NotNull Locale locale) {
        super.convertToDefinition(group, locale);
        // An unlabeled display sets no UI configuration and leaves the group's configuration as
        // the base conversion left it.
        if (displayType.equals("collapsible")) {
            CollapsibleGroupUIConfiguration cgc = new CollapsibleGroupUIConfiguration();
            // A null collapsed leaves the new configuration's opened state at its default.
            if (this.collapsed != null) {
                cgc.setOpened(!this.collapsed);
            }
            group.setUIConfiguration(cgc);
        } else if (displayType.equals("labeled")) {
            group.setUIConfiguration(new TitledGroupUIConfiguration());
        }
    }

    /**
     * Because ModalChoiceGroup is a PromptGroup, this overload runs only when the argument's
     * static type is ModalChoiceGroup. It repeats the UI step and also writes the value back.
     */
    public void convertToDefinition(ModalChoiceGroup group, @NotNull Locale locale) {
        super.convertToDefinition(group, locale);
        if (displayType.equals("collapsible")) {
            CollapsibleGroupUIConfiguration cgc = new CollapsibleGroupUIConfiguration();
            if (this.collapsed != null) {
                cgc.setOpened(!this.collapsed);
            }
            group.setUIConfiguration(cgc);
        } else if (displayType.equals("labeled")) {
            group.setUIConfiguration(new TitledGroupUIConfiguration());
        }
        group.setValue(this.value);  
    }
   
}
