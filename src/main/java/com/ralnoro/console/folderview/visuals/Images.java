/*
 * Lazily loads the folder view's icons from image names in the resource bundle, asking for
 * 16-pixel images. Each getter loads its image on the first call, caches it in a static field and
 * returns that same instance on later calls.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class contains utility methods for reading images from the
 * resource bundle.
 */
public class Images
{
   /**
    * Each field stays null until its getter is first called.
    */
   private static Icon _newStarburstIcon16;
   private static Icon _newFolderIcon16;
   private static ImageIcon _homeFolderIcon;
   private static ImageIcon _reposIcon16;
   private static ImageIcon _renameIcon16;
   private static ImageIcon _SASFoldersRootIcon;
   private static ImageIcon _genericIcon;
   private static Icon _virtualFolderIcon;

   public static Icon getNewStarburstIcon16() {
       if(_newStarburstIcon16 == null)
           _newStarburstIcon16 = Resources.getImageIcon(RB.getStringResource("IMGS.NewStarburst.image"), 16);
       return _newStarburstIcon16;
   }
   
   /**
    * The folder image is passed through Util.getNewIcon, and that result is what gets cached, not
    * the plain folder image.
    */
   public static Icon getNewFolderIcon16() {
       if(_newFolderIcon16 == null)
       {
           ImageIcon icon = Resources.getImageIcon(RB.getStringResource("IMGS.Folder.image"), 16);
           _newFolderIcon16 = Util.getNewIcon(icon);
       }
       return _newFolderIcon16;
   }
   
   /**
    * Shared by HomeFolderItem and HomeFolderNode, so both show one icon instance.
    */
   public static ImageIcon getHomeFolderIcon() {
       if(_homeFolderIcon == null)
           _homeFolderIcon = Resources.getImageIcon(RB.getStringResource("IMGS.HomeFolder.image"), 16);
       return _homeFolderIcon;
   }
   
   public static ImageIcon getReposIcon16() {
       if(_reposIcon16 == null)
           _reposIcon16 = Resources.getImageIcon(RB.getStringResource("IMGS.Repository.image"), 16);
       return _reposIcon16;
   }
   
   public static ImageIcon getRenameIcon16() {
       if(_renameIcon16 == null)
           _renameIcon16 = Resources.getImageIcon(RB.getStringResource("IMGS.Rename.image"), 16);
       return _renameIcon16;
   }
   
   public static ImageIcon getSASFoldersRootIcon() {
       if(_SASFoldersRootIcon == null)
           _SASFoldersRootIcon = Resources.getImageIcon(RB.getStringResource("IMGS.RootNode.image"), 16);
       return _SASFoldersRootIcon;
   }
   
   public static ImageIcon getGenericIcon() {
       if(_genericIcon == null)
           _genericIcon = Resources.getImageIcon(RB.getStringResource("IMGS.GenericIcon.image"), 16);
       return _genericIcon;
   }

   public static Icon getVirtualFolderIcon() {
       if(_virtualFolderIcon == null)
           _virtualFolderIcon = Resources.getImageIcon(RB.getStringResource("IMGS.VirtualFolder.image"), 16);
       return _virtualFolderIcon;
   }
}
