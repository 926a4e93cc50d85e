/*
 * Report descriptor for a static image of a flow diagram, carrying the image bytes and a layout
 * name from the LAYOUT_ constants. Only the layout goes into Properties; the image bytes are not
 * saved there.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Properties;

/* 
 * Represents a DO for creating a static image related to a flow.
 */
public class ImageReportDO extends BaseDO implements ReportInterface
{
   private static final long serialVersionUID = 1L;
   
   //
   //The layout to apply to the image
   //
   public static final String LAYOUT_TOP_TO_BOTTOM = "TopToBottom";
   public static final String LAYOUT_LEFT_TO_RIGHT = "LeftToRight";
   public static final String LAYOUT_RIGHT_TO_LEFT = "RightToLeft";
   public static final String LAYOUT_BOTTOM_TO_TOP = "BottomToTop";
   public static final String LAYOUT_CURRENT = "Current";
   
   private static final String PROP_LAYOUT_TYPE = "ImageReportDO.layoutType";
   
   private byte[] _imageData;
   /**
    * Starts as LAYOUT_CURRENT, so a layout that is never set or loaded stays the current one.
    */
   private String _layoutType = LAYOUT_CURRENT;
   
   public ImageReportDO(){}

   public byte[] getImageData()
   {
      return _imageData;
   }
   public void setImageData(byte[] imageData)
   {
      _imageData = imageData;
   }
   public String getLayoutType()
   {
      return _layoutType;
   }
   public void setLayoutType(String layoutType)
   {
      _layoutType = layoutType;
   }
   
   public String getReportType()
   {
      return "diagramImage";
   }
   
   public String getDataType()
   {
      return "img";
   }

   public void saveProperties(Properties props) {
      // Properties rejects a null value, so the layout must not be null when saving.
      props.setProperty(PROP_LAYOUT_TYPE, getLayoutType());
   }
   
   public void loadProperties(Properties props)
   {
      // A missing key leaves the existing layout in place instead of setting it to null.
      String layoutType = props.getProperty(PROP_LAYOUT_TYPE);
      if(layoutType != null) setLayoutType(layoutType);
   }
   
}
