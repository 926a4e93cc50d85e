package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * HostSubstitutionType is used for substituting a Host in the target
 * system different than the Host it is associated with in the source system.
 * 
 */
public class HostSubstitutionType
   implements SubstitutionTypeInterface, SubstitutionPropertiesInterface
{
   /**
    * Create an HostSubstitutionType instance.
    */
   public HostSubstitutionType()
   {
   }
   
   /**
    * Get the name of the panel that implements the host substitution type. 
    * The fully qualified classname of the panel must be specified.
    *
    * @return String - fully qualified classname of panel.
    */
   public String getPanelName()
   {
      // The panel is loaded by this class name, so the string must track any rename or move of
      // HostSubstitutionPanel.
      return "com.ralnoro.metadata.logical.server.HostSubstitutionPanel";
   }

   
   /**
    * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getLocalizedContextName()
    */
   public String getLocalizedContextName()
   {
      return RB.getStringResource("HostSubstitutionType.Server.txt");
   }


   /**
    * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getLocalizedSubstitutionName()
    */
   public String getLocalizedSubstitutionName()
   {
      // The substitution name and the type name share the same localized text.
      return getLocalizedTypeName();
   }

   
   /**
    * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getLocalizedTypeName()
    */
   public String getLocalizedTypeName()
   {
      return RB.getStringResource("HostSubstitutionType.Host.txt");
   }

   
   /**
    * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getSubstitutionTypeName()
    */
   public String getSubstitutionTypeName()
   {
      // Internal name of the substitution type; it matches HostConnectionType.TYPE_NAME.
      return "Host";
   }


   /**
    * Just return <code>true</code>.  Every host substitution will be executed
    * on the target if one is defined.
    * 
    * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#isSubstitutionRequired(com.ralnoro.metadata.promotion.SubstitutionInterface)
    */
   public boolean isSubstitutionRequired(SubstitutionInterface substitution)
   {
      // Every host substitution is applied, so an identity substitution still runs on the target.
      return true;
   }

   
   /**
    * Validates the SubstitutionInterface objects resulting from a type this instance
    * knows about. That is, this implementation should know if it caused the
    * substitution object to be created, this means that this implementation knows
    * more about itself than any other generic implementation could. This also allows
    * such details to be contained in this implementation. If the implementation
    * created the substitution and if it feels it is not valid, then code in 
    * this method should validate the information in the SubstitutionInterface object
    * and update the ValidationResponse object as needed.
    * 
    * The following method allows for implementations to further determine if 
    * the information it created for a substitution is valid. Implementations
    * would need to get the information it is using out of the Substitution 
    * and then check their logic as to whether those values fit their 
    * substitution needs.
    */
   public void validate(ValidationResponse response,
      ImportOperationInterface importOperation, SubstitutionInterface substitution)
      throws MdException, RemoteException
   {
      // source must be specified, hence it should already exist
      String targetHost = substitution.getTargetValue();
      // A missing or empty target falls back to the source host, which keeps the original host
      // name on the target.
      if (targetHost == null || "".equals(targetHost))
      {
         // since a target host can be specified or not, this will work
         substitution.setTargetValue(substitution.getSourceValue());
      }
 
      // nothing really else to test here.  If it exists, fine - else
      // not specified.
   }
}
