package com.ralnoro.console.folderview.visuals;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class used to provide access to implementations of
 * BIActionInterface. This class should be initialized by
 * clients who provide operations for Folder View.
 */
public final class BIActionFactory {
	
	/**
	 * Stays null until init runs; registerAction or getBIActionInterfaces called before then fails
	 * or returns null.
	 */
	private static List<BIActionInterface> _biActionInterfaces;
	
	public static void init(){
		// Calling init again discards every handler registered so far and re-registers the two
		// built-in ones.
		_biActionInterfaces = new ArrayList<BIActionInterface>(2);
		registerAction(ContainerActionController.getBIActionInterface());
		registerAction(PromotionController.getBIActionInterface());
	}
	
	public static void registerAction(BIActionInterface biai){
		_biActionInterfaces.add(biai);
	}
	
	public static List<BIActionInterface> getBIActionInterfaces(){
		// The live list is returned, so changes made by callers affect every later lookup.
		return _biActionInterfaces;
	}

}
