/*
 * Maps a text prompt definition to a flat JSON-bound value object and back. The constructor reads
 * length, line, hint and value-count settings plus user-info entries, and convertToDefinition
 * writes them onto a definition after the superclass copies the shared fields. Numeric fields use
 * -1 for unset, and width holds a value of PromptsConverter.inputWidthMap that is turned back into
 * its key on the way out.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.util.UserInfo;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties( ignoreUnknown = true )
/**
 * Class will contain TextFieldVO related info.
 */
public class TextFieldVO extends CommonValueProviderFieldsVO implements BuilderFieldTypeConstants {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	/**
	 * Each -1 default marks a limit as unset.
	 */
	public int minLength	= -1;
	public int maxLength	= -1;
	public int maxLineCount	= -1;
    public int visibleLineCount = -1;
	public String width;
	public String inFieldHint;
	public boolean multiline;
	public int minValueCount = -1;
	public int maxValueCount = -1;
	public String combinedFieldName;
	public int combinedMaxLength = -1;
	
	public TextFieldVO(){}
	
	public TextFieldVO( TextDefinition def, Locale locale ){
		super( def, locale, def.getValueRetrieverConfiguration(), def.getValueProvider() );
		minLength		= def.getMinimumLength();
		maxLength		= def.getMaximumLength();
		maxLineCount 	= def.getMaximumLines();
		multiline 		= def.isAllowMultipleLines();
		visibleLineCount = def.getDisplayedLines();
		inFieldHint     = def.getInlineHint( locale );
		width = PromptsConverter.inputWidthMap.get("medium");
        UserInfoInterface ui = def.getUserInfo();
        // User-info entries override the medium default width and fill the combined-field
        // settings; a non-numeric combinedMaxLength makes parseInt throw NumberFormatException out
        // of the constructor.
        if( ui != null && !ui.isEmpty() ) {
        	if( !StringUtil.isEmpty( ui.get("textInputWidth") ) )
        		width = PromptsConverter.inputWidthMap.get( ui.get("textInputWidth"));
        	combinedFieldName = ui.get("combinedFieldName");
        	String combinedMaxLen = ui.get("combinedMaxLength");
        	if( !StringUtil.isEmpty(combinedMaxLen) )
        		combinedMaxLength = Integer.parseInt(combinedMaxLen);
        }
        minValueCount = def.getMinimumValueCount();
        maxValueCount = def.getMaximumValueCount();
        // A maximum of 1 is stored as -1, so on conversion back setMaximumValueCount is skipped
        // and the definition keeps its own maximum.
        if( maxValueCount == 1 )
        	maxValueCount = -1;
	}
	
    public void convertToDefinition( TextDefinition def, @NotNull Locale locale )
    {
        super.convertToDefinition( def, locale );
        def.setMinimumLength( minLength );
		def.setMaximumLength( maxLength );
		def.setMaximumLines( maxLineCount );
		def.setAllowMultipleLines( multiline );
		def.setDisplayedLines( visibleLineCount );
        def.setInlineHint( inFieldHint, locale );

        // Holds the key that getKeyByValue reports for the width value, shadowing the field of the
        // same name.
        String width = BuilderPromptsConverter.getKeyByValue( PromptsConverter.inputWidthMap, this.width );
        
        // User info is touched only when one of the three settings is present, and unset ones
        // leave existing entries in place.
        if( width != null || combinedFieldName != null || combinedMaxLength != -1 ) {
	        UserInfo ui = (UserInfo)def.getUserInfo();
	        if( width != null )
	        	ui.put( "textInputWidth", width );
	        if( combinedFieldName != null )
	        	ui.put( "combinedFieldName", combinedFieldName );
	        if( combinedMaxLength != -1 )
	        	ui.put( "combinedMaxLength", String.valueOf(combinedMaxLength) );
	        
	        def.setUserInfo( ui );
        }
        
        def.setMinimumValueCount(minValueCount);
        if(maxValueCount != -1)
        	def.setMaximumValueCount(maxValueCount);
    }

}
