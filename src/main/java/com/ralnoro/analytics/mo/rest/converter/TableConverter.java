/*
 * Passes a TableRep through unchanged in both directions and returns the same instance it
 * receives, so a change made through either side shows on both.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.rest.reps.TableRep;

public class TableConverter extends ConverterBase<TableRep, TableRep>{
	
	public TableConverter(){
		
	}
	@Override
	public TableRep convertToRep(TableRep table) {
		
		return table;
	}

	@Override
	protected Class<TableRep> getRepClass() {
		
		return TableRep.class;
	}

	@Override
	public TableRep convertToDO(TableRep table) {
		
		return table;
	}

}
