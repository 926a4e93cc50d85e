package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

import java.rmi.RemoteException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Checks for the existence of deployed flows with identically named
 * flows and renames them, if necessary.
 *
 */
public class DeployedFlowNameChecker
{
    /** Resource bundle */
    private static final ResourceBundle m_bundle = MetaUtilities.
        getMyResourceBundle(DeployedFlowNameChecker.class);

    /** List of objects to rename */
    private List<ImportItemInterface> m_objectsToRename;
    /** Handler of promotion operations */
    private ImportOperationInterface m_handler;
    /** Logger */
    private Log m_log;
    /** Local store */
    private MdObjectStore m_store;

    /** Used to generate new object names */
    static final int MAXAUTONUMBER = 1000;

    /**
     * Constructs the checker.
     *
     * @param handler Import operation interface
     */
    public DeployedFlowNameChecker(ImportOperationInterface handler) throws RemoteException
    {
        m_handler = handler;
        // handler must not be null. The logger and store are captured once, at construction.
        m_log = m_handler.getLogger();
        m_store = handler.getStore();
        m_objectsToRename = new ArrayList<ImportItemInterface>();
    }

    /**
     * Checks for duplicates for the specified type of objects..
     *
     * @param type The type
     * @return An int representing a bitwise or of the various
     * ChangeListener status codes.
     *
     * @throws MdException When an unexpected error occurs talking to
     * the metadata server.
     * @throws RemoteException When an unexpected error occurs talking to
     * the metadata server.
     */
    public int checkForDuplicates(TypeInterface type)
        throws RemoteException, MdException
    {
        int rc = 0;
        Map<?, ?> importItems = m_handler.getImportItems();

        // Only the DeployedFlow type is checked; any other type returns 0 without inspecting
        // items.
        if ("DeployedFlow".equals(type.getPublicType()))
        {
            List<?> flows = (List<?>)importItems.get("DeployedFlow");

            if ((flows != null) && (flows.size() > 0))
            {
                rc |= checkFlows(flows);
            }
        }

        // The rename list is a field and is never cleared, so a repeated call submits earlier
        // renames to the handler again.
        if (m_objectsToRename.size() > 0)
        {
            // add it to the list of name substitutions in the handler
            m_handler.addNameSubstitutions(m_objectsToRename);
        }

        return rc;
    }

    /**
     * Checks the specified list of deployed flows for duplicate
     * deployed flow names.
     *
     * @param flows The flows
     * @return An int representing a bitwise or of the various
     * ChangeListener status codes.
     */
    private int checkFlows(List<?> flows)
    {
        int returnCode = 0;

        for (Iterator<?> iter = flows.iterator(); iter.hasNext(); )
        {
            ImportItemInterface importItem = (ImportItemInterface)iter.next();
            // only items in import state 1 are checked
            if (importItem.getImportState() == 1)
            {
                  String originalName = importItem.getName();
                  try
                  {
                      boolean renamed = checkFlow(importItem, originalName);
                      if (renamed == true)
                      {
                          m_objectsToRename.add(importItem);
                          m_log.warn(UtilMisc.getMessage(m_bundle.
                              getString("DeployedFlowNameChecker.Rename.fmt"),
                              originalName, importItem.getName()));
                          // 4 flags a rename and 8 flags an error; the two are ORed together
                          // across all flows.
                          returnCode |= 4;
                      }
                  }
                  catch (Exception e)
                  {
                      returnCode |= 8;
                      m_log.error(UtilMisc.getMessage(m_bundle.getString(
                          "DeployedFlowNameChecker.RenameError.fmt"),
                          originalName));

                      if (m_log.isDebugEnabled() == true)
                      {
                          m_log.debug("Exception", e);
                      }
                  }
              }
          }
        return returnCode;
    }

    /**
     * Checks the specified flow for duplicate flow names.
     *
     * @param importItem Item to check
     * @param originalName Original name for the object
     *
     * @return Whether the flow was renamed
     */
    private boolean checkFlow(ImportItemInterface importItem,
        String originalName)
        throws RemoteException, MdException
    {
        boolean renamed   = false;
        boolean objectFound = false;
        int     index       = 0;
        // check to see if an object with this name exists
        while ((objectFound == false) && (index < MAXAUTONUMBER))
        {
            index++;
            if (flowExistsInRepository(importItem) == true)
            {
                // generate a new name
                String newName = generateNewName(originalName, index);
                importItem.rename(newName);
                renamed = true;
            }
            else
            {
                // there isn't a flow, break out of the loop!
                objectFound = true;
            }
        }

        return renamed;
    }

    /**
     * Checks whether a flow with the item's current name exists in the
     * target repository.
     *
     * @param importItem The import item
     *
     * @return Whether such a flow exists
     */
    private boolean flowExistsInRepository(ImportItemInterface importItem)
        throws RemoteException, MdException
    {
        return MetaUtilities.doesFlowExist(importItem.getName(), m_store,
            m_handler.getRepositoryID());
    }

    /**
     * Cheap and dirty way of generating sequential names when necessary.
     *
     * @param originalName Original name for the object
     * @param count Ordinal to append to the name
     *
     * @return The newly generated name
     */
    private static String generateNewName(String originalName, int count)
    {
        final int MAXDIGITS = 3;
        String result = null;

        // When count is 1000 or more the method returns null. The checkFlow loop stops before
        // count reaches 1000, so null is not produced there.
        if (count < MAXAUTONUMBER)
        {
            // The default-locale NumberFormat pads to exactly three digits, so 7 becomes "007" and
            // 42 becomes "042". The grouping separator never shows because at most three digits
            // are used.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumIntegerDigits(MAXDIGITS);
            nf.setMinimumIntegerDigits(MAXDIGITS);

            // The post-increment has no effect because count is local.
            result = originalName + nf.format(count++);
        }

        return result;
    }
}
