/*
 * Turns a Filter into a SankeyFilter of regular expressions for sankey paths. getSankeyFilter
 * walks each operation listed under the filter's top-level AND and finds its path operators
 * recursively. It builds one expression per matching operand through RegExUtil and routes it with
 * addExpressionToCorrectList into either one shared AND list or that operation's own OR list. The
 * lists then become rows of a String[][], with a parallel array of inner operators, AND row first.
 */
package com.ralnoro.bidata.result.lasr.sankey;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.result.lasr.sankey.CasConstants.FILTERINNEROPS;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SankeyFilterHelper {
	
	/**
	 * Only asks the filter whether it is defined; the error handler is not used.
	 */
	public static boolean hasFilter(Filter filter, DataErrorHandlerInterface dataErrorHandler){
		return filter.isFilterDefined();
	}
	
	/**
	 * The choice rests on whether or appears anywhere in the whole operation, not just directly
	 * above the path operator. Once an operation contains an or, all of its expressions go to its
	 * OR list.
	 */
	public static void addExpressionToCorrectList(String expression, 
			List<String> innerFilterAndRegExList, 
			List<String> innerFilterOrRegExList, 
			Set<FilterOperators> usedFilterOperatorSet){
		
		if(usedFilterOperatorSet.contains(FilterOperators.or) == true){			
			innerFilterOrRegExList.add(expression);			
		} else {
			innerFilterAndRegExList.add(expression);
		}	
	}
	
	public static SankeyFilter getSankeyFilter(Filter originalFilter, DataErrorHandlerInterface dataErrorHandler){
		
		Filter filter = originalFilter;
		List<FILTERINNEROPS> innerFilterOperationsList = new ArrayList<FILTERINNEROPS>();
	
		List<String> innerFilterAndRegExList = new ArrayList<String>();
		
		//outer list = list of list or operations
		//inner list, element of the inner list is a list of or operations		 
		List<List<String>> interFilterOrRegExListofLists = new ArrayList<List<String>>();
		
		if(filter.isFilterDefined()){
			List<FilterOperation> filterOperationList = filter.getFilterOperationListUnderAnd();
			// Expressions are appended per operation in list order. Within one operation they
			// follow the order begins-with, ends-with, equals, contains-node, contains, which
			// fixes their order inside each row.
			for(FilterOperation filterOperation : filterOperationList){
				
				// A fresh OR list per operation keeps the expressions of different operations in
				// separate rows, while the AND list above is shared by all operations.
				List<String> innerFilterOrRegExList = new ArrayList<String>();
				
				// This one set drives every branch below, including negation. If not occurs
				// anywhere in the operation, every path expression the operation yields is
				// inverted, however it is nested.
				Set<FilterOperators> usedFilterOperatorSet = filterOperation.getAllOperatorsRecursively();
								
				// Begins-with and ends-with use the constants of their own operations, nested ones
				// included, so a constant of another path operator in the same operation produces
				// no begins-with or ends-with expression.
				if(usedFilterOperatorSet.contains(FilterOperators.pathBeginsWith) == true){
					List<GenericFilterOperand> constantList = new ArrayList<GenericFilterOperand>();
					for(FilterOperation beginsWithOperation : filterOperation.getOperationsWithOperatorRecursively(FilterOperators.pathBeginsWith)){
						constantList.addAll(beginsWithOperation.getReferencedConstantsRecursively());
					}
					for(GenericFilterOperand genericOperand : constantList){
															
						String eventLevel = genericOperand.getUnencodedValue();
						
						// Each constant of the begins-with operations becomes its own expression,
						// so two constants in an or-operation give two alternatives in its OR
						// list.
						if(usedFilterOperatorSet.contains(FilterOperators.not)){
							String expression = RegExUtil.getNotBeginsWithExpression(eventLevel);							
							addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);							
						} else {								
							String expression = RegExUtil.getBeginsWithExpression(eventLevel);
							addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);
						}
					}					
				}
				
				if(usedFilterOperatorSet.contains(FilterOperators.pathEndsWith) == true){
					List<GenericFilterOperand> constantList = new ArrayList<GenericFilterOperand>();
					for(FilterOperation endsWithOperation : filterOperation.getOperationsWithOperatorRecursively(FilterOperators.pathEndsWith)){
						constantList.addAll(endsWithOperation.getReferencedConstantsRecursively());
					}
					for(GenericFilterOperand genericOperand : constantList){
											
						String eventLevel = genericOperand.getUnencodedValue();
						
						if(usedFilterOperatorSet.contains(FilterOperators.not)){
							String expression = RegExUtil.getNotEndsWithExpression(eventLevel);
							addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);
							
						} else {							
							String expression = RegExUtil.getEndsWithExpression(eventLevel);
							addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);
						}
					}					
				}
											
				//**********************************************
				// START ***         EQUALS             ***
				// **********************************************
				if(usedFilterOperatorSet.contains(FilterOperators.pathEquals) == true){
					List<FilterOperation> pathContainOperationList = filterOperation.getOperationsWithOperatorRecursively(FilterOperators.pathEquals);
					for(FilterOperation pathContainsOperation : pathContainOperationList){
						
						List<FilterOperandInterface> operandList = pathContainsOperation.getOperandList();
						
						//<field> equals <pattern> ESCAPE <optional>
						if(operandList.size() == 4){
							FilterOperandInterface filterOperand = operandList.get(3);
							if(filterOperand instanceof GenericFilterOperand){
								GenericFilterOperand genericOperand = (GenericFilterOperand) filterOperand;
																
																
								// The value goes to getEqualsExpression, which escapes without
								// separator encoding, so a value such as "A-->B" is compared as a
								// whole path.
								String eventLevel = genericOperand.getUnencodedValue();
								
								if(usedFilterOperatorSet.contains(FilterOperators.not)){									
									String expression = RegExUtil.getNotEqualsExpression(eventLevel);									
									addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);									
								} else {
									
									String expression = RegExUtil.getEqualsExpression(eventLevel);
									addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);
								}								
							}
						}
					}
				}
				
				
				//**********************************************
				// START ***         CONTAINS NODE          ***
				// **********************************************
				
				//sankey position starts at 1
				//TODO: assuming position is an integer
				if(usedFilterOperatorSet.contains(FilterOperators.pathContainsNode) == true){
					List<FilterOperation> pathContainOperationList = filterOperation.getOperationsWithOperatorRecursively(FilterOperators.pathContainsNode);
					for(FilterOperation pathContainsOperation : pathContainOperationList){
						List<FilterOperandInterface> operandList = pathContainsOperation.getOperandList();
						
						
						//<field> contains node <pattern> at position <number>
						if(operandList.size() == 3){
							
							FilterOperandInterface filterOperand = operandList.get(1);
							if(filterOperand instanceof GenericFilterOperand){
															
								GenericFilterOperand genericOperand = (GenericFilterOperand) filterOperand;
								
								String eventLevel = genericOperand.getUnencodedValue();
								
								int depthInt = -1;
								FilterOperandInterface depthFilterOperandInterface = operandList.get(2);
								if(depthFilterOperandInterface instanceof GenericFilterOperand){
									GenericFilterOperand genericDepthOperand = (GenericFilterOperand) depthFilterOperandInterface;
									
									//TODO: this is a number.  will this always be an integer value
									if(genericDepthOperand.isNumericConstant() == true){
										String stringInteger = genericDepthOperand.getValue();
										
										Double depthDouble = MathUtil.parseObjectIntoDouble(stringInteger, dataErrorHandler);
										depthInt = depthDouble.intValue();
										
										if(usedFilterOperatorSet.contains(FilterOperators.not)){
											String expression = RegExUtil.getNotContainsNodeExpression(eventLevel, depthInt);
											addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);
											
										} else {
											String expression = RegExUtil.getContainsNodeExpression(eventLevel, depthInt);
											addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);
										}
									}
								}
							}
						}			
					}
				}
				
				//**********************************************
				// START ***         CONTAINS             ***
				// **********************************************
				if(usedFilterOperatorSet.contains(FilterOperators.pathContains) == true){
					List<FilterOperation> pathContainOperationList = filterOperation.getOperationsWithOperatorRecursively(FilterOperators.pathContains);
					for(FilterOperation pathContainsOperation : pathContainOperationList){
						
						List<FilterOperandInterface> operandList = pathContainsOperation.getOperandList();
						
						//<field> contains <pattern>
						if(operandList.size() == 2){
							FilterOperandInterface filterOperand = operandList.get(1);
							if(filterOperand instanceof GenericFilterOperand){
								GenericFilterOperand genericOperand = (GenericFilterOperand) filterOperand;
								
								String eventLevel = genericOperand.getUnencodedValue();
								
								if(usedFilterOperatorSet.contains(FilterOperators.not)){
									String expression = RegExUtil.getNotContainsEventExpression(eventLevel);
									addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);
									
								} else {
									String expression = RegExUtil.getContainsEventExpression(eventLevel);
									addExpressionToCorrectList(expression, innerFilterAndRegExList, innerFilterOrRegExList, usedFilterOperatorSet);
								}
							}
						}
					}
				}
												
				// Empty OR lists are dropped, so no row is created for an operation that produced
				// only AND expressions or none at all.
				if(innerFilterOrRegExList.size() > 0){
					interFilterOrRegExListofLists.add(innerFilterOrRegExList);
				}											
			}
		}
		
		// The row count is one for the shared AND list, if it is non-empty, plus one per OR list.
		// For example, AND expressions e1 and e2 plus two operations with OR lists give 3 rows and
		// inner operators [AND, OR, OR]. An undefined filter gives 0 rows and empty arrays.
		int expressionTypeCount = 0;		
		if(innerFilterAndRegExList.size() > 0){
			expressionTypeCount++;			
		}
		if(interFilterOrRegExListofLists.size() > 0){
			expressionTypeCount += interFilterOrRegExListofLists.size();			
		}
		
		// Each zero-length row is replaced below. Filling follows the same order as the counting,
		// so the index ends at expressionTypeCount.
		String[][] masterExpressionArrayArray = new String[expressionTypeCount][0];
		int masterExpressionIndice = 0;
		if(innerFilterAndRegExList.size() > 0){
			String[] andExpressionArray =  innerFilterAndRegExList.toArray(new String[0]);
			// The operator is added in step with its row, which keeps innerFilterOperationsList
			// aligned by index with masterExpressionArrayArray.
			innerFilterOperationsList.add(FILTERINNEROPS.AND);
			masterExpressionArrayArray[masterExpressionIndice] = andExpressionArray;
			masterExpressionIndice++;
		}
		
		if(interFilterOrRegExListofLists.size() > 0){
			for(int orListIndex = 0; orListIndex < interFilterOrRegExListofLists.size(); orListIndex++){
				String[] orExpressionArray = interFilterOrRegExListofLists.get(orListIndex).toArray(new String[0]);
				innerFilterOperationsList.add(FILTERINNEROPS.OR);
				masterExpressionArrayArray[masterExpressionIndice] = orExpressionArray;
				masterExpressionIndice++;
			}
		}
		
		
		SankeyFilter sankeyFilter = new SankeyFilter(innerFilterOperationsList.toArray(new FILTERINNEROPS[0]), masterExpressionArrayArray);		
		return sankeyFilter;
	}

}
