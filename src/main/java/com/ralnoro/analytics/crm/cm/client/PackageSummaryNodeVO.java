/*
 * Represents one node of the package summary tree with public fields that callers read and write
 * directly, without accessors. The parent and children fields are linked through Jackson managed
 * and back references. When a node is written to JSON, its children are written but its parent is
 * not, which keeps the two-way link from looping. After reading, Jackson restores the parent of
 * each child.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonBackReference;
import org.codehaus.jackson.annotate.JsonManagedReference;

/**
 * PackageSummaryNodeVO is the VO object that is used to pass package summary
 * information to the client. It represents a node in the package summary tree.
 * 
 */
public class PackageSummaryNodeVO extends BaseVO {

   private static final long serialVersionUID = 1L;

   /**
    * Every field is public and has no default, so the object fields start as null and the numbers
    * start at zero.
    */
   public String core_uid;
   public String name;
   public String nodeType;
   public String iconName;
   public String iconHtmlName;
   public String code;
   public String description;
   public List<ChannelDefinitionVO> channels;
   
   public ChannelDefinitionVO packageChannel;
   public String packageCode;

   public long packageCount;
   public long finalPackageCount;
   public double percentageDropped;
   public long holdoutCount;
   public long optimizationDroppedCount;
   public int optimizationPriority;   
   
   // back reference to the parent node
   @JsonBackReference
   public PackageSummaryNodeVO parent;
   
   // child nodes of this node
   @JsonManagedReference
   public List<PackageSummaryNodeVO> children;
   /**
    * Is serialized as a plain boolean alongside the counts; nothing in this class sets it.
    */
   public boolean isCampaignOptimized;
   
   
   /**
    * Jackson uses a no-argument constructor when it deserializes. The channels and children lists
    * start as null, not empty.
    */
   public PackageSummaryNodeVO() 
   {
      
   }
   
 
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("PackageSummaryNodeVO [core_uid=");
      builder.append(core_uid);
      builder.append(", name=");
      builder.append(name);
      builder.append(", nodeType=");
      builder.append(nodeType);
      builder.append(", iconName=");
      builder.append(iconName);
      builder.append(", iconHtmlName=");
      builder.append(iconHtmlName);
      builder.append(", code=");
      builder.append(code);
      builder.append(", description=");
      builder.append(description);
      builder.append(", channels=");
      builder.append(channels);
      builder.append(", packageChannel=");
      builder.append(packageChannel);
      builder.append(", packageCode=");
      builder.append(packageCode);
      builder.append(", packageCount=");
      builder.append(packageCount);
      builder.append(", finalPackageCount=");
      builder.append(finalPackageCount);
      builder.append(", percentageDropped=");
      builder.append(percentageDropped);
      builder.append(", holdoutCount=");
      builder.append(holdoutCount);
      builder.append(", optimizationDroppedCount=");
      builder.append(optimizationDroppedCount);
      builder.append(", optimizationPriority=");
      builder.append(optimizationPriority);
      builder.append(", parent=");
      builder.append(parent);
      builder.append(", isCampaignOptimized=");
      builder.append(isCampaignOptimized);
      builder.append("]");
      return builder.toString();
   }
}
