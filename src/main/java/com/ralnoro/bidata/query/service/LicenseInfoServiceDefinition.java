/*
 * Holds the settings of a license information query, read from a report data definition by readRom
 * and matched to fields through RomInfo annotations. It names an optional license column, a
 * primary result, a licensed languages result with two grouped columns, and three plain strings
 * that let a caller force a license, name a server or choose a type. The license query runner
 * reads these through the getters, and the copy constructor lets a definition be duplicated.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class LicenseInfoServiceDefinition extends AbstractProceduralQueryDefinition {
    /**
     * Synthetic string column that the runner fills with the license identifiers.
     */
    @RomInfo(purpose = "license", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "license.info.license.txt")
    private GenericSyntheticColumn _licenseColumn = null;

    /**
     * When not null, the runner reports this value as the only license and skips product
     * detection.
     */
    @RomInfo(purpose = "forceLicense", romType = RomInfo.RomType.String)
    private String _forceLicenseString = null;

    @RomInfo(purpose = "server", romType = RomInfo.RomType.String)
    private String _serverString = null;

    /**
     * The runner outputs every licensed product when this equals "list" and only the first one
     * otherwise.
     */
    @RomInfo(purpose = "type", romType = RomInfo.RomType.String)
    private String _type = null;

    /**
     * When null, the runner builds no primary result.
     */
    @RomInfo(purpose = "primary", localizeToken = "license.info.license.txt")
    private ResultDefinition _primaryResultDefinition = null;

    /**
     * The "languages" result groups two synthetic string columns, whose purposes "language" and
     * "description" are the names the runner uses to add data.
     */
    @RomInfos(value = {
        @RomInfo(purpose = "languages", localizeToken = "license.info.languages.txt"),
        @RomInfo(group = "languages", purpose = "language", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "license.info.languages.language.txt"),
        @RomInfo(group = "languages", purpose = "description", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "license.info.languages.description.txt")})
    private ResultDefinition _licensedLanguagesResultDefinition = null;

    /**
     * Leaves every field null, so no results are requested and no license is forced.
     */
    public LicenseInfoServiceDefinition(){}

    public LicenseInfoServiceDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {
        // Fills the annotated fields from the data definition according to their RomInfo purposes.
        readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
    }

    @Override
    public LicenseInfoServiceDefinition copy() {
        return new LicenseInfoServiceDefinition(this);
    }

    public LicenseInfoServiceDefinition(LicenseInfoServiceDefinition other ) {
        super(other);
        // The license column goes through copySyntheticColumn, while the result definitions and
        // strings are assigned directly, so the copy refers to the same result definition objects
        // as the original.
        this._licenseColumn = copySyntheticColumn(other._licenseColumn);
        this._primaryResultDefinition = other._primaryResultDefinition;
        this._licensedLanguagesResultDefinition = other._licensedLanguagesResultDefinition;
        this._forceLicenseString = other._forceLicenseString;
        this._serverString = other._serverString;
        this._type = other._type;
    }

    public String getForceLicenseString() {
        return _forceLicenseString;
    }

    public String getServerString() {
        return _serverString;
    }

    public String getType() {
        return _type;
    }
    public ResultDefinition getPrimaryResultDefinition() {
        return _primaryResultDefinition;
    }
    public ResultDefinition getLicensedLanguagesResultDefinition() {
        return _licensedLanguagesResultDefinition;
    }

    public GenericSyntheticColumn getLicenseColumn() {
        return _licenseColumn;
    }

    /**
     * False lets the license query run without a statistics or DMML license.
     */
    @Override
    public boolean requiresStatisticsLicenseToRun() {
        return false;
    }

    @Override
    public boolean requiresDmmlLicenseToRun() {
        return false;
    }
}
