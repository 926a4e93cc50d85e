package com.ralnoro.bicommon.admin.services.client;

/**
 * Base for the preset report types; subclasses replace the type with their own name.
 */
public class GAOptionsStandard extends GAOptions {

    /**
     * Default constructor
     */
    public GAOptionsStandard() {
        super();
        
        // Mark these options as the standard GA type
        super.setGaType( GA_Type_Standard );
    }

}
