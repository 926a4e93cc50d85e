package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDOPreSaveFixUpHelper;

/**
 * Base class for custom DO Pre-Save fix-up helpers. This base class is used
 * for all DataObject types except ResponseListItemDO, which has its own
 * fix-up helper.
 */
public class DOPreSaveFixUpHelper {

   /**
    * The instance is created lazily without synchronization, so two threads can each create one.
    * This is harmless because the object holds no state.
    */
   private static DOPreSaveFixUpHelper _instance = null;

   protected static DOPreSaveFixUpHelper getInstance() {
      if (_instance == null) {
         _instance = new DOPreSaveFixUpHelper();
      }
      return _instance;
   }

   /** Run the pre-save fix-up code for the data object instance to be saved. */
   public static void doFixUp(BaseDO baseDO) {
      DOPreSaveFixUpHelper.getInstance().runFixUp(baseDO);
   }

   /*
    * ResponseListItemDO is handled by its own special fix-up helper.
    */
   private void runFixUp(BaseDO baseDO) {
      // ResponseListItemDO is sent to its own helper. Every other object goes to run, which
      // subclasses may override.
      if (baseDO instanceof ResponseListItemDO) {
         ResponseListItemDOPreSaveFixUpHelper.getInstance().run(baseDO);
      } else {
         run(baseDO);
      }
   }


   /**
    * This does nothing unless a subclass overrides it.
    */
   protected void run(BaseDO baseDO) {
      // no-op by default
   }


}
