/*
 * Visitor over the common expression tree whose nine overrides each hand the node straight to the
 * matching BaseVisitor method and return its result unchanged. Walking an expression with it
 * therefore gives the same result as BaseVisitor itself.
 */
package com.ralnoro.analytics.mo.rest.resource.common;

import com.ralnoro.commons.expr.BaseVisitor;
import com.ralnoro.commons.expr.BooleanExpression;
import com.ralnoro.commons.expr.DateExpression;
import com.ralnoro.commons.expr.DateTimeExpression;
import com.ralnoro.commons.expr.DottedName;
import com.ralnoro.commons.expr.Expression;
import com.ralnoro.commons.expr.Function;
import com.ralnoro.commons.expr.NumberExpression;
import com.ralnoro.commons.expr.SimpleName;
import com.ralnoro.commons.expr.StringExpression;
import com.ralnoro.commons.expr.TimeExpression;

import edu.umd.cs.findbugs.annotations.NonNull;

public class DOExpressionVisitor extends BaseVisitor {

	/**
	 * Dotted names, functions and simple names reach the base handling untouched; no name is
	 * mapped to a field here.
	 */
	@Override
	public Expression visitDottedName(@NonNull DottedName name) {
		return super.visitDottedName(name);
	}

	@Override
	public Expression visitFunction(@NonNull Function function) {
		return super.visitFunction(function);
	}

	@Override
	public Expression visitSimpleName(@NonNull SimpleName name) {
		return super.visitSimpleName(name);
	}

	@Override
	public Expression visitNumber(@NonNull NumberExpression number) {
		return super.visitNumber(number);
	}

	@Override
	public Expression visitString(@NonNull StringExpression string) {
		return super.visitString(string);
	}

	@Override
	public Expression visitBoolean(@NonNull BooleanExpression booleanExpression) {
		return super.visitBoolean(booleanExpression);
	}

	@Override
	public Expression visitDate(DateExpression dateExpression) {
		return super.visitDate(dateExpression);
	}

	@Override
	public Expression visitDateTime(DateTimeExpression dateTimeExpression) {
		return super.visitDateTime(dateTimeExpression);
	}

	@Override
	public Expression visitTime(TimeExpression timeExpression) {
		return super.visitTime(timeExpression);
	}

}
