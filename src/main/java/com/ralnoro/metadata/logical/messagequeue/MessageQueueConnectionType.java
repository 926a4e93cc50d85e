package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * The Message Queue Connection Type.
 *
 * @see AbstractQueueObjectConnectionType
 */
public class MessageQueueConnectionType extends AbstractQueueObjectConnectionType {
   
   /** The representation of the Message Queue Connection Type used in the metadata. */
   private static final String TYPE_NAME = "Message Queue";
   
   /**
    * Constructor.
    * @param promotionOperation The promotion wizard interface.
    */
   public MessageQueueConnectionType(PromotionInterface promotionOperation) {
      // Behaviour comes from the parent; this class supplies names, role and class IDs.
      super(promotionOperation);      
   }

   /**
    * @see com.ralnoro.metadata.promotion.ConnectionType#getConnectionTypeName()
    */
   public String getConnectionTypeName() {
      // The unlocalized name, used in the metadata, stays fixed across locales.
      return TYPE_NAME;
   }

   /**
    * @see com.ralnoro.metadata.promotion.ConnectionType#getLocalizedTypeName()
    */
   public String getLocalizedTypeName() {
      return RB.getStringResource("MessageQueueConnectionType.Type.txt");
   }

   /**
    * @see com.ralnoro.metadata.promotion.ConnectionType#getPanelName()
    */
   public String getPanelName() {
      // Given by class name as a string; a rename of the panel class must be matched here.
      return "com.ralnoro.metadata.logical.messagequeue.MessageQueueConnectionPanel";
   }
   
   /**
    * @see AbstractQueueObjectConnectionType#getQueueObjectTransformRole()
    */
   protected String getQueueObjectTransformRole(){
      return "SASMessageQueue";
   }
   
   /**
    * @see AbstractQueueObjectConnectionType#getQueueObjectType()
    */
   protected String getQueueObjectType(){
      return "MessageQueue";
   }
   
   /**
    * @see AbstractQueueObjectConnectionType#isMatchingClassIdentifier(String)
    */
   protected boolean isMatchingClassIdentifier(String classID){
      // Exact, case-sensitive match against two class identifiers; a null classID throws
      // NullPointerException.
      if (classID.equals("MessageQueue.MSMQ") ||
          classID.equals("MessageQueue.Websphere")){
         return true;
      }else{
         return false;
      }
   }
}
