package com.ralnoro.console.visuals;

import com.ralnoro.workspace.WsAbstractIconFactory;

/**
 * Console icon factory; adds nothing to the base class.
 */
public class SMCIconFactory extends WsAbstractIconFactory {
	
	// Currently no custom icon implementations.

}
