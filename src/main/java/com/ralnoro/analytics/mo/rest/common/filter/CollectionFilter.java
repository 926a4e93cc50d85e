/*
 * Filters a collection of objects by a parsed filter expression, and checks such an expression
 * before use. A KeyMapper, taken from KeyMapper.getFilterInstance for a Rep class or passed in
 * directly, maps filter field names to fields of the elements. The no-argument constructor leaves
 * the mapper unset until setRep is called. validate runs a ValidationVisitor and turns its first
 * recorded error into an exception, while filterCollection runs a MatchVisitor once per element
 * and keeps the elements that evaluate to true.
 */
package com.ralnoro.analytics.mo.rest.common.filter;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.mapper.KeyMapper;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.commons.expr.BooleanExpression;
import com.ralnoro.commons.expr.Expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;

/**
 * Class used during filter processing to filter an existing list of REST
 * representation objects based on a specified filter expression
 * 
 *
 */
public class CollectionFilter<T extends RepBase, V> {
	private static final Logger LOG = Logger.getLogger(CollectionFilter.class);

	@Autowired
	private RestMessage restMessage;
	
	private KeyMapper mapper;

	public CollectionFilter() {
		
	}
	public CollectionFilter(Class<T> repClass) throws MOException {
		mapper = KeyMapper.getFilterInstance(repClass);
	}
	
	public CollectionFilter(T rep) throws MOException {
		setRep(rep);
	}

	public CollectionFilter(KeyMapper mapper) {
		this.mapper = mapper;
	}
	
	public void setRep(T rep) throws MOException {
		// Keyed on the runtime class of rep, so an instance of a subclass gets a mapper for that
		// subclass.
		this.mapper = KeyMapper.getFilterInstance(rep.getClass());
	}

	/*
	 * returns new collection containing all elements in original that match
	 * the filter expression.
	 */
	@SuppressWarnings("unchecked")
	public List<V> filterCollection(Collection<V> unfilteredCollection,
			Expression expression) {
		LOG.debug("Filter collection: " + expression + " size == " + unfilteredCollection.size());
		List<V> filteredCollection = new ArrayList<V>();
		// One visitor serves the whole loop, and setNode swaps in the element under test before
		// each evaluation.
		MatchVisitor<T,V> visitor = new MatchVisitor<T,V>(mapper);
		for(Iterator<V> i = unfilteredCollection.iterator(); i.hasNext();){
			V node = i.next();
			visitor.setNode(node);
			Expression result = expression.accept(visitor);
			// A result that is not a BooleanExpression, or one that is false, drops the element;
			// an empty input yields an empty list.
			if(result instanceof BooleanExpression){
				BooleanExpression match = (BooleanExpression)result;
				if(match.getValue()){
					filteredCollection.add(node);
				}
			}
		}

		LOG.debug("Returing filtered size == " + filteredCollection.size());
		return filteredCollection;

	}
	
	public void validate(Expression expression) throws MORestException {
		ValidationVisitor<T,V> visitor = new ValidationVisitor<T,V>(mapper);
		expression.accept(visitor);
		// Any recorded error becomes a 400 Bad Request carrying the visitor's first error code and
		// message; a valid expression returns normally.
		if(!visitor.isValid()){
			throw new MORestException(HttpStatus.BAD_REQUEST, visitor.getErrorCode(), visitor.getErrorMessage());
		}
	}
	

}
