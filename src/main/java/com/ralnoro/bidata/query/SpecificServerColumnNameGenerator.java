/*
 * Wraps another UniqueIdentifierProvider so that the first identifier requested through any of the
 * four overridden methods is a fixed desired name, and every later request is answered by the
 * wrapped provider. The one-shot _alreadyUsed flag is shared by all four methods, so it does not
 * matter which kind of identifier is asked for first.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.lasr.BinOptions;
import com.ralnoro.bidata.result.lasr.ServerColumnType;

/**
 * This class is intended to "fake out" calculation column names to always be the same name.
 * 
 * First column will always be the desired name all future columns will be from the original
 * {@code UniqueIdentifierProvider} generator
 */

public class SpecificServerColumnNameGenerator extends UniqueIdentifierProvider {

  /**
   * Becomes true on the first request of any kind and is never reset; for example, a first
   * binned-column request takes the desired name and a following getUniqueIdentifierWithinQuery
   * call is delegated.
   */
  private boolean _alreadyUsed = false;

  private UniqueIdentifierProvider _originalGenerator;
  private String _desiredColumnName;

  /**
   * @param originalUniqueNameGenerator
   * @param desiredColumnName This is the first column name we will generate
   */
  public SpecificServerColumnNameGenerator(final UniqueIdentifierProvider originalUniqueNameGenerator, final String desiredColumnName) {
    super(originalUniqueNameGenerator);
    this._originalGenerator = originalUniqueNameGenerator;
    this._desiredColumnName = desiredColumnName;
  }

  @Override
  public String generateCalculationColumnIdentifier(final ServerColumnType serverColumnType, final String label) {
    // The wrapped provider's counter is advanced on every call, including the one that returns the
    // desired name, so it moves once per request whether or not the wrapped provider produces the
    // name.
    this._originalGenerator.incrementUniqueCounter();
    if (!this._alreadyUsed) {
      this._alreadyUsed = true;
      return this._desiredColumnName;
    } else {
      return this._originalGenerator.generateCalculationColumnIdentifier(serverColumnType, label);
    }
  }

  @Override
  public String getUniqueCalcColumnIdentifier(final ServerColumnType serverColumnType, final String label, final boolean returnExpectedName, final boolean appendScoreCodeNumber) {
    this._originalGenerator.incrementUniqueCounter();
    if (!this._alreadyUsed) {
      this._alreadyUsed = true;
      return this._desiredColumnName;
    } else {
      return this._originalGenerator.getUniqueCalcColumnIdentifier(serverColumnType, label, returnExpectedName, appendScoreCodeNumber);
    }
  }

  @Override
  public String generateBinnedColumnIdentifier(final ServerColumnType serverColumnType, final String description, final String format, final BinOptions binOption) {
    this._originalGenerator.incrementUniqueCounter();
    if (!this._alreadyUsed) {
      this._alreadyUsed = true;
      return this._desiredColumnName;
    } else {
      return this._originalGenerator.generateBinnedColumnIdentifier(serverColumnType, description, format, binOption);
    }
  }

  @Override
  public String getUniqueIdentifierWithinQuery(final String prefix) {
    this._originalGenerator.incrementUniqueCounter();
    if (!this._alreadyUsed) {
      this._alreadyUsed = true;
      return this._desiredColumnName;
    } else {
      return this._originalGenerator.getUniqueIdentifierWithinQuery(prefix);
    }
  }

}
