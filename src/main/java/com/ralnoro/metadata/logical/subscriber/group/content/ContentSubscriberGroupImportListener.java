package com.ralnoro.metadata.logical.subscriber.group.content;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;

import java.util.Iterator;
import java.util.List;

/**
  Import listener for Content Subscriber Group
  transportable type.
 */
public class ContentSubscriberGroupImportListener extends AbstractImportListener
{
  /**
    Creates a new ContentSubscriberGroupImportListener instance.
   */
  public ContentSubscriberGroupImportListener(TransportableTypeInterface type)
  {
    super(type);
  }

  /**
   * Checks that the list of objects being imported are
   * allowed according to the following rules:
   * <ol>
   * <li>imports to a project repository are disallowed</li>
   * <li>must be imported into System/Publishing/Subscribers/Content Subscribers</li>
   * </ol>
   *
   * @param  operation The import operation.
   * @param  importItems A list of DefaultImportItem objects.
   * @return Always 0.
   * @throws MetadataPromotionException If any import item does
   * not satisfy the rules above.
   */
  public int analyzeObjectsToImport(ImportOperationInterface operation, List importItems)
         throws MetadataPromotionException
  {
    int retVal = 0;

    // The project repository check comes before any folder check, so such an import fails with the
    // project message even when every target path is valid.
    if (operation.isProjectRepository())
    {
      throw new MetadataPromotionException(RB.getStringResource("CSGIL.ProjectRepos.txt"));
    }

    // Every item is checked before anything is imported, and one bad target path rejects the whole
    // list. An empty list passes.
    verifyImportFolder(importItems);

    return retVal;
  }

  /**
   * Verifies each {@link com.ralnoro.metadata.promotion.DefaultImportItem}
   * is an import of an object that is allowed in the Content Subscriber Group
   * folder.
   * <p>
   * It looks for an import order whose target is not System/Publishing/Subscribers/Content Subscribers
   * and if found, throws an exception indicating the user has
   * attempted to put an object into an incorrect folder.
   * </p>
   */
  private void verifyImportFolder(List importItems)
          throws MetadataPromotionException
  {
    Iterator itor = importItems.iterator();
    DefaultImportItem dit = null;
    String[] path = null;

    while (itor.hasNext())
    {
      dit = (DefaultImportItem)itor.next();
      path = dit.getTargetPath();
      // The path must have exactly four parts. A deeper or shallower folder is rejected even when
      // its leading parts match.
      if (path.length != 4)
      {
        throw new MetadataPromotionException(RB.getStringResource("CSGIL.InvalidFolder.ex.txt"));
      }

      // Each part is compared exactly and case-sensitively, in order from the root down. All
      // failures give the same message.
      if (!path[0].equals("System"))
      {
        throw new MetadataPromotionException(RB.getStringResource("CSGIL.InvalidFolder.ex.txt"));
      }

      if (!path[1].equals("Publishing"))
      {
        throw new MetadataPromotionException(RB.getStringResource("CSGIL.InvalidFolder.ex.txt"));
      }

      if (!path[2].equals("Subscribers"))
      {
        throw new MetadataPromotionException(RB.getStringResource("CSGIL.InvalidFolder.ex.txt"));
      }

      if (!path[3].equals("Content Subscribers"))
      {
        throw new MetadataPromotionException(RB.getStringResource("CSGIL.InvalidFolder.ex.txt"));
      }
    }
  }

  /**
   * No objects to update.
   *
   * @param operation The import operation.
   * @param objects This is ignored.
   * @return The value 0 is returned.
   */
  public int updateObjects(ImportOperationInterface operation, List objects)
         throws MetadataPromotionException
  {
    // Nothing needs rewriting after import, so this always reports zero updates.
    int iRC = 0;
    return iRC;
  }

}
