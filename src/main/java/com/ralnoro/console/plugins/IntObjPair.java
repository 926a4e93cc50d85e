/*
 * Pairs an int index with an arbitrary object; both are set at construction and only read
 * afterwards.
 */
package com.ralnoro.console.plugins;

public class IntObjPair {

  int m_index;
  Object m_child;

  public IntObjPair(int index, Object child) {
    m_index = index;
    m_child = child;
  }

  public int getIndex() {
    return m_index;
  }

  public Object getChild() {
    return m_child;
  }

}
