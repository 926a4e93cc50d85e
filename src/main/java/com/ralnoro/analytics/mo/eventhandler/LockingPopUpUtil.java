package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.ci.services.common.messaging.CIJMSMessenger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

/**
 * Utility class for sending selected object locking pop ups
 *
 */
public class LockingPopUpUtil
{
   private static final Logger log = Logger.getLogger(LockingPopUpUtil.class.getName());
   private static final String TARGET_MOPLUGIN = "com.ralnoro.ci.mo.MOPlugin";
   
   /**
    * Identifies what released a lock. The scenario, kill optimization and kill export pre-warn
    * senders pick a message key only for SCHEDULED_OPTIMIZATION and SCHEDULED_UPLOAD;
    * ADMINISTRATOR matches neither branch there.
    */
   public static enum LockReleaseTrigger
   {
      ADMINISTRATOR,
      SCHEDULED_UPLOAD,
      SCHEDULED_OPTIMIZATION;
   }

   /**
    * Send administrator unlocked object popup to the given user
    * 
    * @param userName the user name to notify
    * @param objectName the name of the unlocked object
    */
   public static void sendAdminUnlockedPopUp(String userName, String objectName) {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         msg.setStringProperty("CIMessageKey", "AdministratorUnlocked.withValue");
         msg.setStringProperty("CIMessageArgs", objectName);
         log.debug("Sending administrator unlocked object popup message for object " + objectName + " to user " + userName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         // Only the exception message is logged, not the stack trace.
         log.error("Exception occurred sending object unlocked popup: " + e.getMessage());
      }
   }

   /**
    * Send transition to read-only warning popups to the users holding the given locks
    * 
    * @param locks the locks whose objects will transition to read only
    * @param trigger The MO lock release event to drive the popup message
    * @param waitTime number of minutes given the user to find a point where the object can be transitioned to read only
    */
   public static void sendTransitionToReadOnlyPreWarnPopUp(List<MOLockImpl> locks, LockReleaseTrigger trigger, long waitTime) {
      // A null or empty list sends nothing and throws nothing.
      if(locks == null || locks.isEmpty())
         return;
      
      try {
         // A single lock gets a type-specific message. A lock whose entity type is neither
         // "MOScenario" nor "MOInputData" is passed over with no popup.
         if(locks.size() == 1) {
            MOLockImpl lock = locks.get(0);
            if(lock.getLockedEntityType().equals("MOScenario")) {
               sendTransitionScenarioToReadOnlyPreWarnPopUp(lock.getLockingUser(), lock.getDisplayName(), trigger, waitTime);
            } else if(lock.getLockedEntityType().equals("MOInputData")) {
               sendTransitionInputDataToReadOnlyPreWarnPopUp(lock.getLockingUser(), lock.getDisplayName(), waitTime);
            }
         } else {
            // Several locks are grouped by locking user, so each user gets one combined message
            // rather than one per lock.
            Map<String, Map<String, String>> usersLockedItems = new HashMap<String, Map<String, String>>();
            String objectName = null;
            String userName = null;
            String objectType = null;
            // The running counter keeps each map key distinct, so two locks of the same type held
            // by one user both survive. For example, "MOScenario1" and "MOScenario2" are two keys,
            // whereas keying on the type alone would overwrite the first name.
            int uniqueSuffix = 0;
            for(MOLockImpl lock : locks) {
               uniqueSuffix++;
               userName = lock.getLockingUser();
               objectName = lock.getDisplayName();
               objectType = lock.getLockedEntityType();
               if(usersLockedItems.containsKey(userName)) {
                  usersLockedItems.get(userName).put((objectType + uniqueSuffix), objectName);
               } else {
                  Map<String,String> objNamesTypes = new HashMap<String, String>();
                  objNamesTypes.put((objectType + uniqueSuffix), objectName);
                  usersLockedItems.put(userName, objNamesTypes);
               }
            }
            // Send all locked items of each user in one message.
            StringBuilder messageBody = new StringBuilder();
            for(Entry<String, Map<String, String>> userItems : usersLockedItems.entrySet())
            {
               userName = userItems.getKey();
               Map<String, String> lockedItems = userItems.getValue();
               // The items come from a HashMap, so bullet order within a message does not follow
               // the order of the lock list.
               for(Entry<String,String> lockedItem : lockedItems.entrySet())
               {
                  // Each object becomes its own line with a leading newline and bullet, e.g. "\n•
                  // Plan A\n• Plan B".
                  messageBody.append("\n\u2022 ").append(lockedItem.getValue());
               }
               // The builder is reused across users. Clearing it after each send keeps one user's
               // objects out of the next user's message.
               if(messageBody.length() > 0) {
                  // The combined message always uses the input-data scheduled-upload key, whatever
                  // the trigger or the object types in the batch.
                  transitionObjectsReadOnlyPreWarn(userName, messageBody.toString(), waitTime);
                  messageBody.setLength(0);
               }
            }
         }

      } catch (Exception e) {
         // Any failure while grouping is logged and swallowed, so callers never see an exception.
         // Users not yet reached at that point get no popup.
         log.error("Error setting up for transition to read-only popup: " + e.getMessage());
      }
   }
   
   /*
    * Notify users of objects that need to be transitioned to read-only
    */
   private static void transitionObjectsReadOnlyPreWarn(String userName, String messageText, long waitTime)
   {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         msg.setStringProperty("CIMessageKey", "prewarn.transitionObjectsToReadOnlyForScheduledUpload.withValue");
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         // This argument order (wait time, then names) is the reverse of the single-object
         // senders, which put the name before the wait time.
         msg.setStringProperty("CIMessageArgs", join(",", Long.toString(waitTime), messageText));
         log.debug("Sending transition to read-only prewarn popup to " + userName + " for objects: " + messageText);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending transition to read-only prewarn popup: " + e.getMessage());
      }
   }
   
   /**
    * Sends a single-scenario pre-warn. With the ADMINISTRATOR trigger no message key is set, and
    * the message is still published.
    */
   private static void sendTransitionScenarioToReadOnlyPreWarnPopUp(String userName, String objectName, LockReleaseTrigger trigger, long waitTime)
   {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         // A null trigger throws NullPointerException here; the catch below logs it and nothing is
         // sent.
         if(trigger.equals(LockReleaseTrigger.SCHEDULED_OPTIMIZATION))
         {
            msg.setStringProperty("CIMessageKey", "prewarn.transitionScenarioToReadOnlyForScheduledOptimization.withValue");
         }
         else if(trigger.equals(LockReleaseTrigger.SCHEDULED_UPLOAD))
         {
            msg.setStringProperty("CIMessageKey", "prewarn.transitionScenarioToReadOnlyForScheduledUpload.withValue");
         }

         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         // The arguments are the name then the minutes, e.g. "Plan A,5".
         msg.setStringProperty("CIMessageArgs", join(",", objectName, Long.toString(waitTime)));
         log.debug("Sending transition scenario to read-only prewarn popup to user " + userName + " for scenario " + objectName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending transition to read-only warning popup: " + e.getMessage());
      }
   }
   
   /**
    * Sends a single input-data pre-warn. It always uses the scheduled-upload key, and the trigger
    * is not consulted.
    */
   private static void sendTransitionInputDataToReadOnlyPreWarnPopUp(String userName, String objectName, long waitTime) {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         msg.setStringProperty("CIMessageArgs", join(",", objectName, Long.toString(waitTime)));
         msg.setStringProperty("CIMessageKey", "prewarn.transitionInputDataToReadOnlyForScheduledUpload.withValue");
         log.debug("Sending transition input data to read-only prewarn popup to user " + userName + " for input data " + objectName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending transition to read-only warning popup: " + e.getMessage());
      }
   }

   /**
    * Send kill optimization warning message 
    * 
    * @param userName the user who has lock on the scenario
    * @param objectName the scenario that needs to be killed
    * @param trigger the event that triggered the lock release
    * @param waitTime the number of minutes the user has to save their work
    */
   public static void sendKillOptimizationPreWarnPopUp(String userName, String objectName, LockReleaseTrigger trigger, long waitTime) {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         // As in the scenario pre-warn, ADMINISTRATOR leaves the message key unset and a null
         // trigger ends in the catch block.
         if(trigger.equals(LockReleaseTrigger.SCHEDULED_OPTIMIZATION)) {
            msg.setStringProperty("CIMessageKey", "prewarn.killOptimizationForScheduledOptimization.withValue");
         }
         else if(trigger.equals(LockReleaseTrigger.SCHEDULED_UPLOAD)) {
            msg.setStringProperty("CIMessageKey", "prewarn.killOptimizationForScheduledUpload.withValue");
         }
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         msg.setStringProperty("CIMessageArgs", join(",", objectName, Long.toString(waitTime)));
         log.debug("Sending kill optimization prewarn popup for scenario, " + objectName + ", to user " + userName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending kill optimization prewarn popup: " + e.getMessage());
      }
   }
   
   /**
    * Send kill export to LASR warning message
    * 
    * @param userName the user who has lock on the scenario
    * @param objectName the scenario that prompted the kill export
    * @param trigger the event that triggered the lock release
    * @param waitTime the number of minutes the user has to save their work
    */
   public static void sendKillExportToLasrPreWarnPopUp(String userName, String objectName, LockReleaseTrigger trigger, long waitTime) {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         // Same key selection as the kill optimization pre-warn, with the same ADMINISTRATOR gap.
         if(trigger.equals(LockReleaseTrigger.SCHEDULED_OPTIMIZATION)) {
            msg.setStringProperty("CIMessageKey", "prewarn.killExportToLasrForScheduledOptimization.withValue");
         }
         else if(trigger.equals(LockReleaseTrigger.SCHEDULED_UPLOAD)) {
            msg.setStringProperty("CIMessageKey", "prewarn.killExportToLasrForScheduledUpload.withValue");
         }
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         msg.setStringProperty("CIMessageArgs", join(",", objectName, Long.toString(waitTime)));
         log.debug("Sending kill export to LASR prewarn popup for scenario, " + objectName + ", to user " + userName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending kill export to LASR prewarn popup: " + e.getMessage());
      }
   }
   
   /**
    * Send scenario lock broken pop up to the owner user
    * 
    * @param userName the user name to notify
    * @param objectName the scenario whose lock was broken
    */
   public static void sendScenarioLockBrokenPopUp(String userName, String objectName) {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         msg.setStringProperty("CIMessageKey", "scenarioLockBroken.withValue");
         msg.setStringProperty("CIMessageArgs", objectName);
         log.debug("Sending lock broken popup for scenario, " + objectName + ", to user " + userName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending lock broken popup: " + e.getMessage());
      }
   }
   
   /**
    * Send input data lock broken pop up to the owner user
    * 
    * @param userName the user name to notify
    * @param objectName the input data whose lock was broken
    */
   public static void sendInputDataLockBrokenPopUp(String userName, String objectName) {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         msg.setStringProperty("CIMessageKey", "inputDataLockBroken.withValue");
         msg.setStringProperty("CIMessageArgs", objectName);
         log.debug("Sending lock broken popup for input data, " + objectName + ", to user " + userName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending lock broken popup: " + e.getMessage());
      }
   }
   
   /**
    * Send optimization canceled popup message to target user
    * 
    * @param userName the user who has lock on the scenario
    * @param scenarioName the scenario whose lock was released forcing the kill
    */
   public static void sendOptCancelDueToAdminLockReleasePopUp(String userName, String scenarioName) {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         msg.setStringProperty("CIMessageKey", "killOptimizationDueToAdminLockRelease.withValue");
         msg.setStringProperty("CIMessageArgs", scenarioName);
         log.debug("Sending optimization canceled because lock was released by administrator for, " + scenarioName + ", to user " + userName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending optimization canceled due to lock release popup: " + e.getMessage());
      }
   }
   
   /**
    * Send export to LASR canceled popup message to target user
    * 
    * @param userName the user who has locked the scenario to be killed
    * @param scenarioName the scenario whose lock was broken prompting the kill
    */
   public static void sendExportToLasrCancelDueToAdminLockReleasePopUp(String userName, String scenarioName) {
      try
      {
         CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
         ObjectMessage msg = messenger.createObjectMessage();
         msg.setStringProperty("CIUserId", userName);
         msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
         msg.setStringProperty("CIMessageKey", "killExportToLasrDueToAdminLockRelease.withValue");
         msg.setStringProperty("CIMessageArgs", scenarioName);
         log.debug("Sending export to LASR canceled because lock was released by administrator for, " + scenarioName + ", to user " + userName);
         messenger.publishAndDisconnect(msg);
      }
      catch (Exception e)
      {
         log.error("Exception occurred sending export to LASR canceled due to lock release popup: " + e.getMessage());
      }
   }
   
    /*
    * A perl style join function.
    * 
    * Joins multiple strings into one string separated by the specified delimiter. 
    */
   private static <T> String join(T separator, String... arguments)
   {
      StringBuilder sb = new StringBuilder();
      for(int i = 0; i < arguments.length; i++)
      {
         if(i>0) sb.append(separator);
         String s = arguments[i];
         if(null != s) {
            sb.append(s);
         }
      }
      return sb.toString();
   }
   
}
