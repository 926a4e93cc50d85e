/*
 * Maps one source table column to one target column. JAXB writes both as ID references to
 * TableColumn objects, which must appear elsewhere in the same document.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlIDREF;

public class ResultMap implements Serializable{
  private static final long serialVersionUID = 6441817158300752443L;
  private TableColumn m_targetColumn;
  private TableColumn m_sourceColumn;

  @XmlIDREF
  public TableColumn getTargetColumn(){
	  return m_targetColumn;
  }
  
  public void setTargetColumn(TableColumn  targetColumn){
	  m_targetColumn=targetColumn;
  }
  
  @XmlIDREF
  public TableColumn getSourceColumn(){
	  return m_sourceColumn;
  }
  
  public void setSourceColumn(TableColumn sourceColumn){
	  m_sourceColumn=sourceColumn;
  }
  
}
