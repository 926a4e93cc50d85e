package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;

/*
 * Return the code or the name of a ControlGroup generated from a given ClassificationNameForm
 *
 */

public class  AudienceControlGroupDOHelper {

    /***
         * Applies the classification name form (cgFormat) to the given audienceNameOrCode
         *  and appends "(cgNumber)" when cgNumber is positive.
         * @param cgFormat
         * @param audienceNameOrCode
         * @param cgNumber
         * @return the generated name or code, or null if audienceNameOrCode is null or empty
         */
        public static String generateAudienceControlGroupNameOrCode(String cgFormat, String audienceNameOrCode, int cgNumber)
        {
        	
                StringBuffer cgNameOrCode = new StringBuffer();
                
                // Returns null for null or empty input before any formatting is done.
                if (audienceNameOrCode == null || audienceNameOrCode.length() == 0)
                {
                    return null;
                }
                
                
                {
                    String nameOrCodeWithBCPattern = BusinessContextDO.applyJavaFormatting(cgFormat, audienceNameOrCode);
                    cgNameOrCode.append(nameOrCodeWithBCPattern);
                    // Zero and negative numbers add no suffix; for example a formatted "Aud" with
                    // 2 gives "Aud(2)".
                    if (cgNumber >0)
                    {
                        cgNameOrCode.append("(").append(cgNumber).append(")");
                    }
                    
                }

                return cgNameOrCode.toString();
        }
    
}
