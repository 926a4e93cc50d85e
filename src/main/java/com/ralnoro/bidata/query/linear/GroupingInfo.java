/*
 * Describes how a fitted model groups its data: a required list of category references plus
 * optional advanced grouping settings, both bound from the report model through the RomInfo
 * annotations. Instances are duplicated with copy(). getCopyForUniqueQuery builds a variant whose
 * category references are replaced by the meaning strings that the query definition resolves for
 * them. Equality and hashing consider only the two fields declared here.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.List;

public class GroupingInfo extends ReadRomArgumentsRomArgumentGroup
{
   /**
    * The annotation marks this as a required list of references; the field stays null until it is
    * read or set.
    */
   @RomInfo(purpose="categories", romType=RomInfo.RomType.Reference, list=true, required=true)
   private List<String> categories = null;

   @RomInfo(classGroupNames="advanced", classes=AdvancedGroupingInfo.class)
   private AdvancedGroupingInfo advanced = null;


   public GroupingInfo()
   {
   }
   
   /**
    * Copy constructor behind copy(). The advanced settings get their own copy rather than being
    * shared, and a null advanced stays null.
    */
   protected GroupingInfo(GroupingInfo other)
   {
      super(other);
      this.categories = ICopyable.assignList(other.categories);
      this.advanced = other.advanced == null ? null : other.advanced.copy();
   }
   
   @Override
   public GroupingInfo copy()
   {
      return new GroupingInfo(this);
   }
   
   /**
    * Starts from copy() so inherited state carries over, then overwrites both fields. Categories
    * become the meaning strings resolved from this instance's categories, and advanced is replaced
    * by its own unique-query variant, which discards the plain copy made by copy().
    */
   public GroupingInfo getCopyForUniqueQuery(AbstractProceduralQueryDefinition definition, QueryProperties queryProperties)
   {
      GroupingInfo retval = copy();
      
      retval.categories = definition.getMeaningStrings(categories, queryProperties);
      retval.advanced = (advanced == null) ? null : advanced.getCopyForUniqueQuery(definition, queryProperties);
      
      return retval;
   }

   public List<String> getCategories()
   {
      return categories;
   }

   public void setCategories(List<String> categories)
   {
      this.categories = categories;
   }

   public AdvancedGroupingInfo getAdvanced()
   {
      return advanced;
   }

   public void setAdvanced(AdvancedGroupingInfo advanced)
   {
      this.advanced = advanced;
   }

   /**
    * Combines only advanced and categories, the same fields equals compares, so two instances that
    * differ only in inherited state hash alike.
    */
   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((advanced == null) ? 0 : advanced.hashCode());
      result = prime * result + ((categories == null) ? 0 : categories.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if (obj == null)
      {
         return false;
      }
      if (getClass() != obj.getClass())
      {
         return false;
      }
      GroupingInfo other = (GroupingInfo) obj;
      if (advanced == null)
      {
         if (other.advanced != null)
         {
            return false;
         }
      }
      else if (!advanced.equals(other.advanced))
      {
         return false;
      }
      if (categories == null)
      {
         if (other.categories != null)
         {
            return false;
         }
      }
      else if (!categories.equals(other.categories))
      {
         return false;
      }
      return true;
   }

   @Override
   public String toString()
   {
      return "GroupingInfo [categories=" + categories + ", advanced=" + advanced + ", "
            + super.toString() + "]";
   }

   /**
    * Grouping by itself needs neither license, so both checks return false.
    */
   @Override
   public boolean requiresStatisticsLicenseToRun()
   {
      return false;
   }

   @Override
   public boolean requiresDmmlLicenseToRun()
   {
      return false;
   }
}
