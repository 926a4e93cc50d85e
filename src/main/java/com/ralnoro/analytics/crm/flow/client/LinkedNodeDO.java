package com.ralnoro.analytics.crm.flow.client;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Flow-graph node whose input and output lists hold neighbouring nodes, so the graph may contain
 * cycles and shared nodes.
 */
public class LinkedNodeDO extends NodeDO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List _inputNodes = new ArrayList();
	private List _outputNodes = new ArrayList();
	private boolean _rootNode = false;

   public LinkedNodeDO() {
   }

   public LinkedNodeDO(String id) {
      super(id);
   }

	/**
	 * Copy constructor for NodeDO - does NOT copy input or output nodes
	 * @param ndo
	 */
	public LinkedNodeDO(NodeDO ndo) {
	   // Tag and attribute lists are put in new lists, but their elements and the warning messages
	   // are shared with the source node.
	   super(ndo.getId());
	   setNodeType(ndo.getNodeType());
	   setNodeName(ndo.getNodeName());
	   setNodeSubType(ndo.getNodeSubType());
	   setLabel(ndo.getLabel());
	   setIconPath(ndo.getIconPath());
	   setExcludeIconPath(ndo.getExcludeIconPath());
	   setIconHtmlPath(ndo.getIconHtmlPath());
	   setCount(ndo.getCount());
	   List nodeTags = new ArrayList();
	   nodeTags.addAll(ndo.getNodeTags());
	   setNodeTags(nodeTags);
	   setX(ndo.getX());
	   setY(ndo.getY());
	   setNodeState(ndo.getNodeState());
	   setExclude(ndo.isExclude());
	   setExcludeCount(ndo.getExcludeCount());
	   setDroppedCount(ndo.getDroppedCount());
	   List nodeAttrs = new ArrayList();
	   nodeAttrs.addAll(ndo.getNodeAttributes());
	   setNodeAttributes(nodeAttrs);
	   setSubjectID(ndo.getSubjectID());
	   setAcceptsUserOutputLinks(ndo.isAcceptsUserOutputLinks());
	   setGeneratedNode(ndo.isGeneratedNode());
	   setWarningMessages(ndo.getWarningMessages());
	   setHiddenModificationFlag(ndo.isHiddenModificationFlag());
	   setRemainderOutputCellID(ndo.getRemainderOutputCellID());
	   setLiveCount(ndo.getLiveCount());
	   setLiveDroppedCount(ndo.getLiveDroppedCount());
	   setLiveSinceLastClearCount(ndo.getLiveSinceLastClearCount());
	   setLiveSinceLastClearDroppedCount(ndo.getLiveSinceLastClearDroppedCount());
	   setRemoteCount(ndo.getRemoteCount());
	   setRemoteDroppedCount(ndo.getRemoteDroppedCount());
	}

   public List getInputNodes() {
      return _inputNodes;
   }

   /**
    * Sets list of input nodes.
    * Does NOT update output list of each node in the list
    * @param nodeList
    */
   public void setInputNodes(List nodeList) {
      // Edges must be kept two-way by the caller: this does not touch the other nodes' lists.
      _inputNodes = nodeList;
   }

   @Override
   public List getOutputNodes() {
      return _outputNodes;
   }

   /**
    * Sets list of output nodes.
    * Does NOT update input list of each node in the list.
    * @param nodeList
    */
   @Override
   public void setOutputNodes(List nodeList) {
      _outputNodes = nodeList;
   }

   public boolean isRootNode() {
      // Derived from the input list, so an empty list makes the node a root and setRootNode cannot
      // change it.
      return _inputNodes.isEmpty();
   }

   public void setRootNode(boolean dummy) {
		// root state is derived from the input nodes list
   }

	public void getDiagramModel(List list, Set visitedNodes) {

		// Set.add returns false for an id already seen, which stops repeats and endless loops on
		// cycles.
		if (!visitedNodes.add(getId())) {
			return;
		}

      // nodes of type 1002 and 1004 are hidden in the diagram, along with their outgoing links
		if (getNodeType() != 1002 &&
		    getNodeType() != 1004) {
		   LinkedNodeVO node = new LinkedNodeVO();
		   list.add(toNodeVO(node));
		}

		for (Iterator iter = getOutputNodes().iterator(); iter.hasNext();) {
			LinkedNodeDO obj = (LinkedNodeDO)iter.next();

         if (getNodeType() != 1002 &&
             getNodeType() != 1004) {
				NodeLinkVO pfdLink = new NodeLinkVO();
				pfdLink.linkFromId = getId();
				pfdLink.linkToId = obj.getId();
				list.add(pfdLink);
         }

			// Recursion goes on past hidden nodes, so nodes beyond them still show up in the
			// diagram.
			obj.getDiagramModel(list, visitedNodes);
		}
	}

   /**
    * Converts this LinkedNodeDO into a graph of linked VO nodes.
    * Process preserves object identity of nodes and links in the graph.
    * 
    * Builds LinkedNodeVO = NodeVO + input and output lists for this node.
    * For each input node, a VO node is created (or reused) and added to the input list.
    * For each NodeDO output, a new leaf VO node is created and added to the output list.
    * For each LinkedNodeDO output, the sub-graph is converted recursively.
    */
   public LinkedNodeVO toLinkedNodeVO() {
      Map<String, LinkedNodeVO> createdVOs = new HashMap<String, LinkedNodeVO>();
      return toLinkedNodeVO_R(createdVOs);
   }

   /**
    * 
    * @param createdVOs cache of nodes already converted in this graph, used to avoid
    * converting the same node twice and infinite recursion
    * 
    * @return the VO node for this node
    */
   public LinkedNodeVO toLinkedNodeVO_R(@NonNull Map<String, LinkedNodeVO> createdVOs) {
      return toLinkedNodeVO_R(createdVOs, new LinkedNodeVO());
   }

   /*
    * Fills the given VO node, which may be one made earlier for this node as an input only.
    */
   private LinkedNodeVO toLinkedNodeVO_R(Map<String, LinkedNodeVO> createdVOs, LinkedNodeVO result) {

      /* cache the root node */
      createdVOs.put(getId(), result);
      super.toNodeVO(result);
      List<LinkedNodeVO> inputNodeVOs = new ArrayList<LinkedNodeVO>(getInputNodes().size());
      List<LinkedNodeVO> outputNodeVOs = new ArrayList<LinkedNodeVO>(getOutputNodes().size());
      result.inputNodes = inputNodeVOs;
      result.outputNodes = outputNodeVOs;

      /* add all nodevo's to the inline list (edges are inverted) */
      for (Iterator iter = getInputNodes().iterator(); iter.hasNext();){
          Object node = iter.next();
          LinkedNodeVO parent = null;
          // Input lists may hold only NodeDO objects; anything else, including a leftover id
          // string, throws.
          if ( (!(node instanceof NodeDO))) {
             throw new RuntimeException("unexpected object: " + node);
          }
          NodeDO ndo = (NodeDO)node;

          /* see if we've previously copied this NodeDO */
          parent = createdVOs.get(ndo.getId());
          // Input-only nodes are converted without their edges, so their VOs keep an empty input
          // list and a null output list unless later reached as outputs.
          if(null == parent) {
              parent = new LinkedNodeVO();
              parent.inputNodes = new ArrayList<LinkedNodeVO>();
              createdVOs.put(ndo.getId(), parent);

              /* we have a new node - create it and add it to the created cache */
              ndo.toNodeVO(parent);
          }

          inputNodeVOs.add(parent);
      }

      for(Iterator iter = getOutputNodes().iterator(); iter.hasNext(); ) {
          Object node = iter.next();

          LinkedNodeVO child = null;

          if (node instanceof LinkedNodeDO) {

              /* is this node already on the output list? */
              LinkedNodeDO link = (LinkedNodeDO)node;

              /* see if we've previously copied this LinkedNodeDO */
              child = createdVOs.get(link.getId());
              if(null == child) {
                  /* traverse down the child items and create nodes */
                  child = link.toLinkedNodeVO_R(createdVOs);
              } else if(null == child.outputNodes) {
                  /* met before as an input only: fill in its edges and sub-graph */
                  link.toLinkedNodeVO_R(createdVOs, child);
              }
              // A linked child's VO takes this node from its own input list, so no back-link is
              // added here.

          } else if (node instanceof NodeDO) {

              NodeDO ndo = (NodeDO)node;

             /* see if we've previously copied this NodeDO */
              child = createdVOs.get(ndo.getId());
              if(null == child) {

                  /* we have to make a copy; since this is a leaf node there's no recursion */
                  child = new LinkedNodeVO();
                  // Leaf VOs get an input list here so the back-link below can be added; their
                  // output list stays null.
                  child.inputNodes = new ArrayList<LinkedNodeVO>();
                  createdVOs.put(ndo.getId(), child);
                  ndo.toNodeVO(child);
              }

              /* hook the input links to the output */
              child.inputNodes.add(result);
          } else {
              throw new RuntimeException("unexpected object: " + node);
          }

          outputNodeVOs.add(child);
      }

      return result;
   }

   /*
    * Marks whether a whole-graph serialization is already in progress on this thread,
    * so that only the outermost node writes and rebuilds the entire flow graph.
    */
   private static ThreadLocal<Boolean> serializeContext = new ThreadLocal<Boolean>(){
      @Override
      protected Boolean initialValue() {
         return false;
      }
   };

   private void writeObject(ObjectOutputStream out) throws IOException {
      Map<String, LinkedNodeDO> storedObjects = null;

      // Only the outermost node writes the whole graph; nodes reached while it is in progress are
      // written with default fields only.
      if(!serializeContext.get()) {
         try {
            serializeContext.set(true);

            storedObjects = new HashMap<String, LinkedNodeDO>();
            LinkedList<LinkedNodeDO> queue = new LinkedList<LinkedNodeDO>();

            /* put the root node into the worklist */
            storedObjects.put(getId(), this);
            queue.add(this);

            /* walk all nodes in the flow graph & store them linearly */
            while(!queue.isEmpty()) {

               /* get the next node */
               LinkedNodeDO item = queue.removeFirst();

               /* traverse the input edges and cache and enqueue any LNDO's */
               if(null != item.getInputNodes()) {
                  ListIterator<Object> iter = item.getInputNodes().listIterator();
                  while(iter.hasNext()) {
                     Object o = iter.next();

                     if( o instanceof LinkedNodeDO) {
                        LinkedNodeDO lndo = (LinkedNodeDO) o;
                        String id = lndo.getId();

                        /* overwrite the structure in inputs with node ID */
                        iter.set(id);
                        if(!storedObjects.containsKey(id)) {
                           storedObjects.put(id, lndo);
                           /* haven't seen this one yet - add to the work queue */
                           queue.add(lndo);
                        }
                     }
                  }
               }

               /* traverse the output edges and cache and enqueue any LNDO's */
               if(null != item.getOutputNodes()) {
                  ListIterator<Object> iter = item.getOutputNodes().listIterator();
                  while(iter.hasNext()) {
                     Object o = iter.next();

                     if( o instanceof LinkedNodeDO) {
                        LinkedNodeDO lndo = (LinkedNodeDO) o;
                        String id = lndo.getId();

                        /* overwrite the structure in outputs with node ID */
                        iter.set(id);
                        if(!storedObjects.containsKey(id)) {
                           storedObjects.put(id, lndo);
                           /* haven't seen this one yet - add to the work queue */
                           queue.add(lndo);
                        }
                     }
                  }
               }

            }
            // The id-to-node map is written before this node's own fields; readObject must read it
            // in that same order.
            out.writeObject(storedObjects);

         } finally {
            serializeContext.remove();
         }
      }
      // Runs after the map so the edge lists, which now hold only ids and plain NodeDOs, are
      // written with this node's fields.
      out.defaultWriteObject();
      if(null != storedObjects) {
         restoreLinks(storedObjects);
      }
   }

   private static void restoreLinks(Map<String, LinkedNodeDO> storedObjects) {
      for (LinkedNodeDO node : storedObjects.values()) {
         for (List list : new List[] { node.getInputNodes(), node.getOutputNodes() }) {
            if (null == list) {
               continue;
            }
            for (ListIterator iter = list.listIterator(); iter.hasNext();) {
               Object o = iter.next();
               if (o instanceof String && storedObjects.containsKey(o)) {
                  iter.set(storedObjects.get(o));
               }
            }
         }
      }
   }

   @SuppressWarnings("unchecked")
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

      if(!serializeContext.get()) {
         try {
            serializeContext.set(true);

            // Nested nodes are read inside this call while the flag is set, so they only read
            // their own fields and keep string ids.
            Map<String, LinkedNodeDO> storedObjects = (Map<String, LinkedNodeDO>) in.readObject();
            in.defaultReadObject();

            Set<String> enqueuedNodes = new HashSet<String>(2 * storedObjects.size());
            LinkedList<LinkedNodeDO> queue = new LinkedList<LinkedNodeDO>();
   
            queue.add(this);
            enqueuedNodes.add(getId());

            /* walk the graph again, replacing any string id's with actual nodes */
            while(!queue.isEmpty()) {
   
               /* get the next node */
               LinkedNodeDO item = queue.removeFirst();
   
               /* traverse the input edges and convert the string back to the actual node */
               if(null != item.getInputNodes()) {
                  ListIterator<Object> iter = item.getInputNodes().listIterator();
                  while(iter.hasNext()) {
                     Object o = iter.next();

                     // Ids missing from the map stay as strings in the list.
                     if( o instanceof String) {
                        String s = (String) o;
                        LinkedNodeDO lndo = storedObjects.get(s);
                        if(null != lndo) {
                           /* overwrite the id in inputs with the node structure */
                           iter.set(lndo);

                           /* if the node isn't already on the worklist, add it */
                           if(!enqueuedNodes.contains(lndo.getId())) {
                              enqueuedNodes.contains(lndo.getId());

                              queue.add(lndo);
                           }
                        }
                     }
                  }
               }
   
               /* traverse the output edges and convert string back to actual node */
               if(null != item.getOutputNodes()) {
                  ListIterator<Object> iter = item.getOutputNodes().listIterator();
                  while(iter.hasNext()) {
                     Object o = iter.next();
   
                     if( o instanceof String) {
                        String s = (String) o;
                        LinkedNodeDO lndo = storedObjects.get(s);
                        if(null != lndo) {
                           /* overwrite the string in outputs with the actual node */
                           iter.set(lndo);
   
                           /* if this node isn't on the worklist, enqueue it */
                           if(!enqueuedNodes.contains(lndo.getId())) {
                              enqueuedNodes.contains(lndo.getId());

                              queue.add(lndo);
                           }
                        }
                     }
                  }
               }
            }
         } finally {
            serializeContext.remove();
         }

      } else {
         in.defaultReadObject();
      }
   }


}
