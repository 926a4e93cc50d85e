/*
 * Base VO shared by builder field types, holding label placement, tooltip, required flag, hint and
 * a set of optional string attributes, including column, tag, campaign-related values, publish
 * state and a dynamic flag. The constructor reads these from a PromptDefinition and its user-info
 * map. convertToDefinition writes them back after the parent class has written its own part, so a
 * round trip keeps them. Fields are public for JSON binding.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.LabelPlacement;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.util.UserInfo;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class serves as mapping for common builder definition field model.
 * 
 * To support JSON serialization this class contains public variables
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public abstract class CommonFieldDefinitionVO extends BaseFieldDefinitionVO 
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * True only for LabelPlacement.ABOVE; convertToDefinition maps false to LEFT, so any other
     * placement comes back as LEFT.
     */
    public boolean labelAbove;
    public String tooltip;
    public boolean required;
    /**
     * Boxed so that absent stays distinct from false: null means the dynamicField key was missing,
     * and it is then not written back.
     */
    public Boolean dynamic;
    public String columnName;
    
    public String customDetailTagId;
    public String customDetailTagName;

    public String hint;

	public String publishState;

    public String campaigns;
    
    public String communications;
    
    public String replies;
    
    public String treatments;
    
    public CommonFieldDefinitionVO()
    {
    }
    
    public CommonFieldDefinitionVO(PromptDefinition definition, @NotNull Locale locale)
    {
        super(definition, locale);
        this.labelAbove = definition.getLabelPlacement() == LabelPlacement.ABOVE;
        this.tooltip = definition.getPromptDescription(locale);
        this.required = definition.isRequired();
        // get user info if exists
        UserInfoInterface userInfo = definition.getUserInfo();
        // Each user-info key is copied only when present, so the fields for missing keys stay null
        // and are skipped again when converting back.
        if(userInfo != null && !userInfo.isEmpty()) {
            if(userInfo.get("columnName") != null) {
                this.columnName = userInfo.get("columnName");
            }
            if(userInfo.get("customDetailTagId") != null) {
                this.customDetailTagId = userInfo.get("customDetailTagId");
            }
            if(userInfo.get("customDetailTagName") != null) {
                this.customDetailTagName = userInfo.get("customDetailTagName");
            }
            if(userInfo.get("dynamicField") != null) {
                // Any value other than the exact string "true" gives false, for example "TRUE" or
                // "yes".
                this.dynamic = userInfo.get("dynamicField").equals("true") ? new Boolean(true): new Boolean(false);
            }
            if(userInfo.get("campaigns") != null) {
                this.campaigns = userInfo.get("campaigns");
            }
            if(userInfo.get("communications") != null) {
                this.communications = userInfo.get("communications");
            }
            if(userInfo.get("replies") != null) {
                this.replies = userInfo.get("replies");
            }
            if(userInfo.get("treatments") != null) {
                this.treatments = userInfo.get("treatments");
            }
            if(userInfo.get("publishState") != null) {
                this.publishState = userInfo.get("publishState");
            }
        }
 
        this.hint = definition.getHint(locale);
    }
    
    @Override
    public void convertToDefinition(PromptDefinition def, @NotNull Locale locale)
    {
        // The parent writes its part first; this method then adds the label placement, the tooltip
        // for the given locale and the required flag.
        super.convertToDefinition(def, locale);
        if (this.labelAbove) {
            def.setLabelPlacement(LabelPlacement.ABOVE);
        } else {
            def.setLabelPlacement(LabelPlacement.LEFT);
        }
        def.setPromptDescription(this.tooltip, locale);
        def.setRequired(this.required);
        // User info is touched only when at least one optional attribute is set; with all of them
        // null, the definition's user info is left as it was.
        if (this.dynamic != null || 
            this.columnName != null || 
            this.customDetailTagId != null || 
            this.customDetailTagName != null ||
            this.campaigns != null ||
            this.communications != null ||
            this.replies != null ||
            this.treatments != null ||
            this.publishState != null) {
            // The cast requires the definition's user info to be a UserInfo. Only non-null
            // attributes are put, so keys already present on the definition and not held here stay
            // in place.
            UserInfo userInfo = (UserInfo)def.getUserInfo();
            if(this.dynamic != null) {
                if(this.dynamic) {
                    userInfo.put("dynamicField", "true");
                } else {
                    userInfo.put("dynamicField", "false");
                }
            }
            if(this.columnName != null) {
                userInfo.put("columnName", this.columnName);
            }
            if(this.customDetailTagId != null) {
                userInfo.put("customDetailTagId", this.customDetailTagId);
            }
            if(this.customDetailTagName != null) {
                userInfo.put("customDetailTagName", this.customDetailTagName);
            }
            if(this.campaigns != null) {
                userInfo.put("campaigns", this.campaigns);
            }
            if(this.communications != null) {
                userInfo.put("communications", this.communications);
            }
            if(this.replies != null) {
                userInfo.put("replies", this.replies);
            }
            if(this.treatments != null) {
                userInfo.put("treatments", this.treatments);
            }
            if(this.publishState != null) {
                userInfo.put("publishState", this.publishState);
            }
            def.setUserInfo(userInfo);
        }
        
        // Unlike the user-info attributes, the hint and tooltip are set unconditionally, null
        // values included.
        def.setHint(this.hint, locale);
    }

}
