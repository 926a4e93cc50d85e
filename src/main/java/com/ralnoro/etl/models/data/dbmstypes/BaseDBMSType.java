/*
 * Generates the text of data-step and proc sql job code that creates, drops, empties and indexes
 * database tables, and serves as the default DBMS type and as a base whose protected flags and
 * overridable hooks let more specific types change that output. Most generators append to the
 * ICodeSegment they receive and return it, so calls chain and share its indentation state. A
 * typical step opens proc sql, calls genConnect, wraps each DBMS statement between genExecuteBegin
 * and genExecuteEnd, then calls genExecuteCommit and genDisconnect and closes with quit and a
 * return-code call. Capability flags decide which branches run, and generated macro variables such
 * as etls_tableExist, etls_numIndex and the etls_CIList table carry state between the emitted
 * steps at run time. Table option prompts are built from XML templates and cached once per
 * instance.
 */
package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.JobTransformModel;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.impl.PromptUtils;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Each instance holds its own copy of the capability flags below. A subclass changes them, usually
 * through the protected setters, and the generators read them at code generation time, so changing
 * a default here changes the output of any subclass that does not set that flag itself.
 */
public class BaseDBMSType implements IDBMSType {

    private static final String DBCREATE_TABLE_OPTS = "DBCREATE_TABLE_OPTS";
    /**
     * Word written after UNIQUE for clustered indexes by getPreIndexOptions. The constructor sets
     * it to CLUSTER with no trailing space, which is why genSingleIndex trims the prefix and adds
     * one space itself.
     */
    protected String m_ClusWord_0;
    /**
     * Kept as a string because it is pasted straight into generated length clauses: idxname
     * length=200 in genQueryIndexesSQL, constname length=200 in dropConstraints, and the idxname
     * $200 length in the tablespace data step.
     */
    protected String m_indexNameLength = "200";
    protected boolean m_truncateSupport = true;
    protected boolean m_simulateTruncateSupport = false;
    protected boolean m_DBMSTempSupport = false;
    protected boolean m_indexSupport = true;
    protected boolean m_constraintSupport = true;
    protected boolean m_deleteAllRowsSupport = true;
    /**
     * When false, getConnect returns null, so genConnect and the other connect builders write
     * nothing and isPassthruUsedForDropIndexes turns false. Methods that pass this flag to name
     * quoting and column lists also produce their non-passthru forms.
     */
    protected boolean m_passthru = true;
    protected boolean m_randomAccessSupport = true;
    protected boolean m_upsertSupport = false;
    protected boolean m_notNullIsConstraint = false;
    protected String m_constraintTypesDroppable = "";
    protected String m_SQLInsertOptions = "";
    /**
     * createConstraints writes this delimiter before every key after the first. With one key per
     * execute it is still placed at the start of each later key's block.
     */
    protected String m_addKeyDelimiter = "";
    /**
     * When true, each later key in one alter table statement starts with add again. When false,
     * three spaces take the command's place, so only the first key carries add.
     */
    protected boolean m_repeatAddKeyCommand = true;
    /**
     * True closes an execute ... by block, with its commit call, after every key. False writes all
     * keys into one alter table statement that is closed once at the end.
     */
    protected boolean m_addOneKeyPerExecute = false;
    /**
     * Read by getIndexesToCreate when constraints are supported. True leaves out indexes already
     * covered by any unique key; false leaves out only those covered by the primary key.
     */
    protected boolean m_excludeCOwnFromIndexCreate = true;
    protected String m_unquotedTableNameAction = "N";
    /**
     * Returned by getTableAliasKeyword only for passthru code; non-passthru code always gets
     * DEFAULT_TABLE_ALIAS_KEYWORD, whatever setTableAliasKeyword stored.
     */
    protected String m_tableAliasKeyword = " as ";
    protected boolean m_bDeleteTableSupport = true;
    protected boolean m_bTablespaceSupport = false;
    protected boolean m_bMatchingSimpleIndexNameRequired = false;
    /**
     * When false, genRereadExposure returns false at once, without reading the library's access
     * path.
     */
    protected boolean m_bRereadExposureRequired = true;
    /**
     * Takes effect only together with passthru support, because isPassthruUsedForDropIndexes
     * requires both.
     */
    protected boolean m_bPassthruUsedForDropIndexes = true;
    /**
     * Only a match with BACK_QUOTE changes anything. With any other value, names stay exactly as
     * getFullNameQuotedAsNeeded produced them.
     */
    protected String m_sQuoteTypeForPassthru = DOUBLE_QUOTE; // options are: DOUBLE or BACK
    protected boolean m_bCreateTempIndexAndConstraintAfterLoad = true;
    private boolean bulkloadSupported;
    /**
     * Template collection built on the first call of getTableOptionCollectionInstance and reused
     * by every later call on this instance. Callers receive copies of it, not this object.
     */
    private PhysicalTablePromptModelCollection m_tableOptionCollection = null;
    /**
     * Keyword written before the first key in createConstraints' alter table text. Later keys get
     * it again only when m_repeatAddKeyCommand is true.
     */
    private static final String IC_CREATE_COMMAND = "add";
    static final String DOUBLE_QUOTE = "DOUBLE";
    static final String BACK_QUOTE = "BACK";
    /**
     * Alias keyword for non-passthru code. It is public and constant, so setTableAliasKeyword
     * cannot change it.
     */
    public static final String DEFAULT_TABLE_ALIAS_KEYWORD = " as ";

    /**
     * @exclude Creates a new BaseDBMSType object.
     */
    public BaseDBMSType() {
        // Both defaults go through setters rather than field initialisers. A subclass constructor
        // runs after this one, so setter calls made there replace these values.
        setClusterWord("CLUSTER");
        setBulkloadSupported(true);
    }

    /**
     * @exclude
     */
    @Override
    public int getDBMSTypeID() {
        // Generic type ID. create compares getDBMSTypeID with two other IDs to decide whether
        // pre/post statement and table options are written, so this base type never writes them.
        return GENERIC_DBMS_TYPE;
    }

    /**
     * @exclude
     */
    @Override
    public String getDBMSTypeName() {
        return "Other";
    }

    /**
     * @exclude
     */
    @Override
    public String getConnectionType() {
        return null;
    }

    /**
     * @exclude Returns the keys of the table to create as unique or primary key constraints.
     */
    public List getUniqueKeysToCreate(IPhysicalTable table) throws CodegenException {
        // Copies the table's key list into a new ArrayList, so createConstraints works on a list
        // separate from the table's own. A subclass can filter here to change which unique or
        // primary key constraints are generated.
        return new ArrayList<>(table.getKeysList());
    }

    /**
     * @exclude Gets whether bulkload is supported for this DBMS type.
     * @return Returns whether bulkload is supported.
     */
    @Override
    public boolean isBulkloadSupported() {
        return bulkloadSupported;
    }

    /**
     * Sets whether bulkload is supported for this DBMS type.
     *
     * @param value
     *            Possible values are true and false.
     */
    public void setBulkloadSupported(boolean value) {
        bulkloadSupported = value;
    }

    /**
     * @exclude
     */
    @Override
    public void updateTransformTableOptions(ITransformTableOptions options, boolean isSource) {
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment createConstraints(ICodeSegment codeSegment, IPhysicalTable table) throws RemoteException,
            MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // Views get no constraints; the segment comes back untouched.
        if (table.isView()) {
            return codeSegment;
        }

        // Both lists are read before anything is written. When both are empty, the method adds
        // nothing at all, not even the proc sql step or its section comment.
        List foreignKeys = table.getForeignKeysList();
        List uniqueKeys = getUniqueKeysToCreate(table);

        if (!foreignKeys.isEmpty() || !uniqueKeys.isEmpty()) {
            // Get the fully qualified, quoted table name
            String tableName = table.getFullNameQuotedAsNeeded(codeSegment, m_passthru);

            // BACK quoting removes double quotes and wraps the name in back quotes. The
            // DBMS-specific customisation on the next step is applied to the already quoted name.
            if (BACK_QUOTE.equals(getQuoteTypeForPassthru())) {
                tableName = wrapInBackQuotes(tableName);
            }

            tableName = getTableNameCustomizedForDBMS(codeSegment, table, tableName);

            codeSegment.addSectionComment(RB.getStringResource("BaseDBMSType.CreateConstraint.msg.notrans"));
            codeSegment.genPercentPutStatement(RB
                    .getStringResource("BaseDBMSType.CreateConstraint.note.sasmacro.notrans"));

            // All constraint work runs inside one proc sql step with a passthru connection. reset
            // noprint suppresses printed output from the statements that follow.
            codeSegment.addSourceCode("proc sql;\n");
            codeSegment.indent();
            genConnect(codeSegment, table);
            codeSegment.addSourceCode("reset noprint; \n\n");

            // The first key gets no delimiter and the plain add command. Both values are switched
            // after each key is written, so only the second and later keys see the delimiter or
            // the replacement command.
            String delimiter = "";
            String addCommand = IC_CREATE_COMMAND;

            int foreignKeysSize = foreignKeys.size();
            // A first pass over the foreign keys checks that each key, its partner key and the
            // partner's table exist, and writes the access path of the referenced table's library,
            // all before any alter table text. A missing piece stops generation with a
            // CodegenException naming this table, and MdException, RemoteException and
            // BadServerDefinitionException are rewrapped the same way.
            for (int i = 0; i < foreignKeysSize; i++) {
                final IForeignKey key = (IForeignKey) foreignKeys.get(i);
                if (key == null)
                    throw new CodegenException(RB.getStringResource("BaseDBMSType.NoFKeyReference.msg.txt"), table);
                try {
                    IKey partnerKey = key.loadPartnerKeyFromOMR();
                    if (partnerKey == null)
                        throw new CodegenException(RB.getStringResource("BaseDBMSType.NoPartnerKeyReference.msg.txt"),
                                table);
                    IPhysicalTable primKeyTable = partnerKey.getTable();
                    if (primKeyTable == null)
                        throw new CodegenException(RB.getStringResource("BaseDBMSType.NoPartnerKeyReference.msg.txt"),
                                table);
                    ILibrary library = primKeyTable.getCodeGenLibrary(codeSegment.getCurrentServer());
                    library.genAccessPath(codeSegment, true);
                } catch (MdException ex) {
                    throw new CodegenException(ex, table);
                } catch (RemoteException ex) {
                    throw new CodegenException(ex, table);
                } catch (BadServerDefinitionException ex) {
                    throw new CodegenException(ex, table);
                }
            }

            // firstKey is shared by both key loops, so the execute header is written once, for the
            // first key of either kind, unless m_addOneKeyPerExecute asks for one header per key.
            boolean firstKey = true;

            // Built once and reused: the execute header from getExecuteBegin followed by three
            // spaces and alter table with the quoted name. It is added for the first key and, with
            // one key per execute, again for each later key.
            StringBuffer executeAlterCode = new StringBuffer();
            executeAlterCode.append(getExecuteBegin("").toString()).append("   ")
                    .append("alter table " + tableName);

            int uniqueSize = uniqueKeys.size();
            for (int i = 0; i < uniqueSize; i++) {
                if (m_addOneKeyPerExecute || firstKey) {
                    codeSegment.addSourceCode(executeAlterCode);
                    codeSegment.indent(2);
                }

                final IKey key = (IKey) uniqueKeys.get(i);
                // Key columns are joined with commas in DBMS format, with passthru quoting decided
                // by m_passthru.
                String sColumns = makeColumnListInDBMSTypeFormat(codeSegment, key.getColumnsList());

                // Trace with delimiter comma and repeat on, keys U(a) then P(b): the first clause
                // is a new line and add unique (a), the second is a comma, a new line and add
                // primary key (b), both inside the same execute block.
                codeSegment.addSourceCode(delimiter + "\n").addSourceCode(addCommand + " ");
                // Any key that is not primary is written as a unique constraint.
                if (!key.isPrimary()) {
                    codeSegment.addSourceCode("unique ");
                } else {
                    codeSegment.addSourceCode("primary key ");
                }
                codeSegment.addSourceCode("(").addSourceCode(sColumns).addSourceCode(")");

                // In one-key-per-execute mode each key closes its own block right away, with its
                // own ) by <engine> line, &sqlrc call and commit call.
                if (m_addOneKeyPerExecute) {
                    codeSegment.addSourceCode("\n").unIndent();
                    genExecuteEnd(codeSegment, table, "");
                    genExecuteCommit(codeSegment, table, "");
                }

                delimiter = m_addKeyDelimiter;
                // After the first key the command becomes either add again or three spaces in its
                // place, depending on m_repeatAddKeyCommand.
                addCommand = m_repeatAddKeyCommand ? IC_CREATE_COMMAND : "   ";
                firstKey = false;
            }
            // Foreign keys follow the unique and primary keys in the same statement and carry on
            // with the delimiter, command and firstKey state left by the unique-key loop;
            // createSingleFKey builds each clause.
            for (int i = 0; i < foreignKeysSize; i++) {
                if (m_addOneKeyPerExecute || firstKey) {
                    codeSegment.addSourceCode(executeAlterCode);
                    codeSegment.indent(2);
                }

                final IForeignKey key = (IForeignKey) foreignKeys.get(i);
                codeSegment.addSourceCode(delimiter + "\n");
                codeSegment.addSourceCode(createSingleFKey(codeSegment, key, addCommand));

                if (m_addOneKeyPerExecute) {
                    codeSegment.addSourceCode("\n").unIndent();
                    genExecuteEnd(codeSegment, table, "");
                    genExecuteCommit(codeSegment, table, "");
                }

                delimiter = m_addKeyDelimiter;
                addCommand = m_repeatAddKeyCommand ? IC_CREATE_COMMAND : "   ";
                firstKey = false;
            }

            // In single-execute mode the block is closed once, after the last key of both lists.
            if (!m_addOneKeyPerExecute) {
                codeSegment.addSourceCode("\n").unIndent();
                genExecuteEnd(codeSegment, table, "");
                genExecuteCommit(codeSegment, table, "");
            }

            genDisconnect(codeSegment, table);
            codeSegment.unIndent();

            codeSegment.addSourceCode("quit;\n\n");

            // After quit, the return code of the SQL step is recorded from &sqlrc.
            codeSegment.genRCSetCall("&sqlrc");
        }
        return codeSegment;
    }

    /**
     * Builds one foreign key clause as text, for example add foreign key (DEPT_ID) references
     * SCH.DEPT, without writing it; createConstraints adds the result to the segment. The partner
     * key and its table are loaded again here, and a missing one is reported against the foreign
     * key's own table.
     */
    public String createSingleFKey(ICodeSegment codeSegment, IForeignKey key, String addCommand)
            throws CodegenException, BadLibraryDefinitionException {
        StringBuffer code = new StringBuffer("");
        try {
            IKey partnerKey = key.loadPartnerKeyFromOMR();
            if (partnerKey == null) {
                throw new CodegenException(RB.getStringResource("BaseDBMSType.NoPartnerKeyReference.msg.txt"),
                        key.getTable());
            } else {
                IPhysicalTable primKeyTable = partnerKey.getTable();

                if (primKeyTable == null) {
                    throw new CodegenException(RB.getStringResource("BaseDBMSType.NoPartnerKeyReference.msg.txt"),
                            key.getTable());
                } else {
                    // The referenced table goes through the same quoting, back-quote and
                    // customisation steps as the altered table, so both sides of the reference
                    // follow one naming rule.
                    String primKeyTableName = primKeyTable.getFullNameQuotedAsNeeded(codeSegment, m_passthru);

                    if (BACK_QUOTE.equals(getQuoteTypeForPassthru())) {
                        primKeyTableName = wrapInBackQuotes(primKeyTableName);
                    }

                    primKeyTableName = getTableNameCustomizedForDBMS(codeSegment, primKeyTable, primKeyTableName);

                    String sColumns = makeColumnListInDBMSTypeFormat(codeSegment, key.getColumnsList());

                    code.append(addCommand + " ").append("foreign key (").append(sColumns).append(") ")
                            .append("references ").append(primKeyTableName);

                    // Hook that may append options after the references clause; the base version
                    // returns the buffer unchanged.
                    createFKeyOptions(codeSegment, code, partnerKey);
                }
            }
        } catch (MdException ex) {
            throw new CodegenException(ex, key.getTable());
        } catch (RemoteException ex) {
            throw new CodegenException(ex, key.getTable());
        }
        return code.toString();
    }

    /**
     * @exclude
     */
    public StringBuffer createFKeyOptions(ICodeSegment mySegment, StringBuffer code, IKey partnerKey)
            throws CodegenException, BadLibraryDefinitionException {
        return code;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment drop(ICodeSegment codeSegment, IPhysicalTable table, boolean setExistMacro)
            throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException {
        // The deletion itself is left to the segment's genTableDelete, and its return code is
        // taken from &syserr.
        codeSegment.addSectionComment(RB.getStringResource("BaseDBMSType.DropTable.msg.notrans")).genPercentPutStatement(
                RB.getStringResource("BaseDBMSType.DropTable.note.sasmacro.notrans"));

        codeSegment.genTableDelete(table);
        codeSegment.genRCSetCall("&syserr");

        // Setting etls_tableExist to 0 lets later code guarded by %if (&etls_tableExist eq 0)
        // treat the table as absent, for example create with macro logic or
        // createIndexAndConstraintsConditionally.
        if (setExistMacro) {
            codeSegment.addSourceCode("%let etls_tableExist = 0;\n\n");
        }

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genMatchingRowsPrelim(ICodeSegment codeSegment) {
        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genLibname(ICodeSegment codeSegment, IPhysicalTable table, boolean resetLibname)
            throws CodegenException, BadLibraryDefinitionException, BadServerDefinitionException {
        // With resetLibname, the access path is built as text for the segment's code generation
        // environment and written literally, followed by a new line. Otherwise the library writes
        // its own access path into the segment. Metadata and remote errors are rewrapped as
        // CodegenExceptions naming the library.
        ILibrary lib = table.getCodeGenLibrary(codeSegment.getCurrentServer());

        if (resetLibname) {
            StringBuffer codeBuffer = new StringBuffer();
            try {
                codeBuffer = lib.getAccessPath(codeSegment.getCodeGenerationEnvironment(), false);
            } catch (MdException e) {
                throw new CodegenException(e, lib);
            } catch (RemoteException e) {
                throw new CodegenException(e, lib);
            }
            codeSegment.addSourceCode(codeBuffer.toString() + "\n");
        } else {
            try {
                lib.genAccessPath(codeSegment, false);
            } catch (MdException e) {
                throw new CodegenException(e, lib);
            } catch (RemoteException e) {
                throw new CodegenException(e, lib);
            }
        }

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public boolean genRereadExposure(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException,
            BadLibraryDefinitionException {
        // Types that do not need the option skip everything and report false.
        if (!isRereadExposureRequired()) {
            return false;
        }

        ILibrary lib = table.getCodeGenLibrary(codeSegment.getCurrentServer());
        StringBuffer codeBuffer = new StringBuffer();

        try {
            codeBuffer = lib.getAccessPath(codeSegment.getCodeGenerationEnvironment(), false);
        } catch (MdException e) {
            throw new CodegenException(e, lib);
        } catch (BadLibraryDefinitionException e) {
            throw new CodegenException(e, lib);
        } catch (BadServerDefinitionException e) {
            throw new CodegenException(e, lib);
        } catch (RemoteException e) {
            throw new CodegenException(e, lib);
        }

        String code = codeBuffer.toString();
        // The check upper-cases the access path and removes all spaces, so reread_exposure = yes
        // in any case counts as already present. Pre-assigned libraries are never changed, and in
        // that branch, as when the option is found, the method returns false.
        if (!lib.isPreAssigned() && code.toUpperCase().replaceAll(" ", "").indexOf("REREAD_EXPOSURE=YES") < 0) {
            // Include the options and add the defaults as needed
            codeSegment.addSourceCode("\n").addCommentLine(
                    RB.getStringResource("BaseDBMSType.UpdateModifyWarning.msg.notrans"));

            StringBuffer libCodeBuffer = new StringBuffer();
            libCodeBuffer.append(code);
            // The option goes just before the last semicolon, so the access path must end its
            // statement with one. libname x eng path=db; becomes libname x eng path=db
            // REREAD_EXPOSURE=YES; and callers get true only when this amended statement was
            // written.
            int val = libCodeBuffer.lastIndexOf(";");
            libCodeBuffer.insert(val, " REREAD_EXPOSURE=YES");

            codeSegment.addSourceCode(libCodeBuffer.toString()).addSourceCode("\n\n");

            // reread exposure not detected (returning true)
            return true;
        } else if (lib.isPreAssigned()) {
            // Pre-assigned libraries are left unchanged
            return false;
        }

        return false;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genKeyedLookupStatement(ICodeSegment codeSegment, IPhysicalTable table, IIndex modifyIndex,
            boolean unique, String allTableOptions) throws CodegenException, BadLibraryDefinitionException {
        // Builds a keyed read clause: the given table options, cntllev = rec, a dbkey list of the
        // index columns separated by spaces, then key = dbkey. For columns A and B with unique
        // set, the text is roughly (options cntllev = rec dbkey = (A B)) key = dbkey / unique; and
        // a single column gets no inner parentheses.
        List indexColumns = modifyIndex.getColumnsList();

        // Generate the key= clause for a modify with random access engine
        codeSegment.addSourceCode("(");
        codeSegment.addSourceCode(allTableOptions);
        codeSegment.addSourceCode("\n").indent();

        codeSegment.addSourceCode("cntllev = rec \n").addSourceCode("dbkey = ");

        if (indexColumns.size() > 1) {
            codeSegment.addSourceCode("(");
        }

        codeSegment.addSourceCode(codeSegment.makeColumnList(indexColumns, false, "   ", false, " ", "", codeSegment
                .isQuoting(), "", false));

        if (indexColumns.size() > 1) {
            codeSegment.addSourceCode(")");
        }

        codeSegment.addSourceCode("\n").unIndent().addSourceCode(") key = dbkey");

        if (unique) {
            codeSegment.addSourceCode(" / unique");
        }

        codeSegment.addSourceCode(";\n\n");

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genConnectPreserveComments(ICodeSegment codeSegment, IPhysicalTable table)
            throws CodegenException {
        // Makes the same choice as genConnect, but joins the connect options onto one line with
        // spaces and appends PRESERVE_COMMENTS. For options user=u and path=p on two lines, the
        // body becomes user=u path=p PRESERVE_COMMENTS. A null from getConnect, meaning no
        // passthru support, writes nothing.
        boolean bUseConnectUsing = table.getUseConnectUsing();

        StringBuffer code = null;
        try {
            code = getConnect(codeSegment, table); // Get the connect components for the library
        } catch (RemoteException ex) {
            throw new CodegenException(ex, table);
        } catch (MdException ex) {
            throw new CodegenException(ex, table);
        } catch (BadLibraryDefinitionException ex) {
            throw new CodegenException(ex, table);
        }

        // connect using reuses the library's libref and writes no options, so the pieces fetched
        // from getConnect are not used in this branch.
        if (bUseConnectUsing) {
            codeSegment.addSourceCode("connect using " + table.getLibrary().getLibref() + " as "
                    + getNickName(codeSegment, table) + ";\n");
        } else {
            if (code != null) {
                codeSegment.addSourceCode("connect to " + getNickName(codeSegment, table) + "\n")
                        .addSourceCode("( \n").indent();

                String connectOptions = code.toString();
                // Newlines in the options are replaced by spaces so they fit on one line before
                // PRESERVE_COMMENTS.
                connectOptions = connectOptions.replaceAll("\\n", " ");
                codeSegment.addSourceCode(connectOptions).addSourceCode("PRESERVE_COMMENTS")
                        .newLine().unIndent().addSourceCode(");").newLine();
            }
        }
        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genConnect(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException {
        // Writes either connect using <libref> as <engine> or connect to <engine> ( options ). The
        // engine from getNickName becomes the connection alias, and the later execute ... by and
        // disconnect from statements use the same name through getNickName.
        boolean bUseConnectUsing = table.getUseConnectUsing();

        StringBuffer code = null;
        try {
            code = getConnect(codeSegment, table); // Get the connect components for the library
        } catch (RemoteException ex) {
            throw new CodegenException(ex, table);
        } catch (MdException ex) {
            throw new CodegenException(ex, table);
        } catch (BadLibraryDefinitionException ex) {
            throw new CodegenException(ex, table);
        }

        if (bUseConnectUsing) {
            codeSegment.addSourceCode("connect using " + table.getLibrary().getLibref() + " as "
                    + getNickName(codeSegment, table) + ";\n");
        } else {
            // getConnect returns null when passthru is not supported, and then no connect to
            // statement is written at all.
            if (code != null) {
                codeSegment.addSourceCode("connect to " + getNickName(codeSegment, table) + "\n")
                        .addSourceCode("( \n").indent();

                codeSegment.addSourceCode(code);

                codeSegment.unIndent().addSourceCode("); \n");
            }
        }
        return codeSegment;
    }

    /**
     *
     * @exclude
     */
    @Override
    public StringBuffer getConnectUnformatted(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException {
        // Returns a compact variant instead of writing it, for callers that place the statement
        // themselves, for example connect to <engine> ( path=p followed by a new line and );. The
        // options keep their own line breaks because getConnect ends each part with one. The
        // buffer is empty when passthru is off.
        boolean bUseConnectUsing = table.getUseConnectUsing();

        StringBuffer code = null;
        StringBuffer fullConnectString = new StringBuffer();

        try {
            code = getConnect(codeSegment, table); // Get the connect components for the library
        } catch (RemoteException ex) {
            throw new CodegenException(ex, table);
        } catch (MdException ex) {
            throw new CodegenException(ex, table);
        } catch (BadLibraryDefinitionException ex) {
            throw new CodegenException(ex, table);
        }

        if (bUseConnectUsing) {
            fullConnectString.append("connect using " + table.getLibrary().getLibref() + " as "
                    + getNickName(codeSegment, table) + ";\n");
        } else {
            if (code != null) {
                fullConnectString.append("connect to " + getNickName(codeSegment, table)).append(" ( ");

                fullConnectString.append(code).append(");");
            }
        }
        return fullConnectString;
    }

    /**
     * @exclude Generates a delete statement for all rows of the table.
     */
    public ICodeSegment genDeleteAll(ICodeSegment codeSegment, IPhysicalTable table) throws RemoteException, MdException,
            BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // Writes only delete from <table>; the caller supplies the surrounding execute block. The
        // name is always quoted in passthru form here, whatever m_passthru holds, and it is not
        // passed through getTableNameCustomizedForDBMS.
        if (table == null || codeSegment == null) {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);
        }

        String tableName = table.getFullNameQuotedAsNeeded(codeSegment, true);
        if (tableName == null || tableName.length() == 0) {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);
        }

        if (BACK_QUOTE.equals(getQuoteTypeForPassthru())) {
            tableName = wrapInBackQuotes(tableName);
        }

        codeSegment.addSourceCode("delete from " + tableName + "\n");
        return codeSegment;
    }

    /**
     * @exclude Delegates to genDeleteAll; called from deleteAllRows.
     */
    public ICodeSegment genDeleteAll2(ICodeSegment codeSegment, IPhysicalTable table) throws RemoteException, MdException,
            BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // Separate entry point used by deleteAllRows, so a subclass can change the delete used
        // there without touching the one that truncate writes through genDeleteAll.
        return genDeleteAll(codeSegment, table);
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genBeginSelectAllFromConnect(ICodeSegment codeSegment, IPhysicalTable table)
            throws CodegenException {
        // A null engine is an error, but an empty one writes nothing. genEndSelectAllFromConnect
        // makes the same test, so the opening ( and the closing ); are written together or not at
        // all.
        String nickName = getNickName(codeSegment, table);
        if(null == nickName)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoLibraryEngine.msg.txt"), table);

        if (nickName.length() > 0) {
            codeSegment.addSourceCode("select * from connection to ").addSourceCode(nickName).addSourceCode("\n(\n")
                    .indent();
        }
        return codeSegment;
    }

    /**
     * Begins a select from a connection to the table's engine, selecting the given columns instead of all columns.
     */
    @Override
    public ICodeSegment genBeginSelectAllFromConnect(ICodeSegment codeSegment, IPhysicalTable table, StringBuffer columnCode)
            throws CodegenException {
        // Same as the form above, but with the caller's column code in place of *. The caller
        // writes the inner DBMS query after this call and then closes the select with
        // genEndSelectAllFromConnect.
        String nickName = getNickName(codeSegment, table);
        if(null == nickName)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoLibraryEngine.msg.txt"), table);

        if (nickName.length() > 0) {
            codeSegment.addSourceCode("select\n").indent().addSourceCode(columnCode).unIndent()
                    .addSourceCode("\nfrom connection to ").addSourceCode(nickName).addSourceCode("\n(\n").indent();
        }
        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genEndSelectAllFromConnect(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException {
        String nickName = getNickName(codeSegment, table);
        if(null == nickName)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoLibraryEngine.msg.txt"), table);

        if (nickName.length() > 0) {
            // Closes the inner query and the outer select, removes the indent added by the begin
            // call, and records &sqlrc.
            codeSegment.addSourceCode("\n);\n").unIndent().addSourceCode("\n").genRCSetCall("&sqlrc");
        }

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genDisconnect(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException {
        // An empty engine writes no disconnect, matching the select helpers above.
        String nickName = getNickName(codeSegment, table);
        if(null == nickName)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoLibraryEngine.msg.txt"), table);

        if (nickName.length() > 0) {
            codeSegment.addSourceCode("disconnect from " + nickName + "; \n");
        }

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genExecuteBegin(ICodeSegment codeSegment, IPhysicalTable table, String prefix) {
        // Indents after the execute ( header so the DBMS statement sits inside it; genExecuteEnd
        // removes this indent again.
        codeSegment.addSourceCode(getExecuteBegin(prefix).toString()).indent();
        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genExecuteCommit(ICodeSegment codeSegment, IPhysicalTable table, String prefix)
            throws CodegenException {
        // The base type writes only the prefix, so its generated code contains no commit
        // statement. Callers in this class still call it after each genExecuteEnd, so a type that
        // needs a commit can add it in this one method.
        codeSegment.addSourceCode(prefix);
        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genExecuteEnd(ICodeSegment codeSegment, IPhysicalTable table, String prefix)
            throws CodegenException {
        // Closes an execute block with ) by <engine>; and records &sqlrc. It must follow
        // genExecuteBegin, or the executeAlterCode text in createConstraints, because it removes
        // one level of indent.
        if (getNickName(codeSegment, table) == null)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoLibraryEngine.msg.txt"), table);

        codeSegment.unIndent().addSourceCode(prefix + ") by " + getNickName(codeSegment, table) + "; \n\n");

        codeSegment.genRCSetCall("&sqlrc");
        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genTruncate(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException,
            BadLibraryDefinitionException {
        // The name is quoted in passthru form regardless of m_passthru, then back-quoted and
        // customised. Only truncate table <name> is written, so the caller must surround it with
        // an execute block, as deleteAllRows does.
        final boolean passThru = true;
        String tableName = table.getFullNameQuotedAsNeeded(codeSegment, passThru);
        if (tableName == null || tableName.length() == 0)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);

        if (BACK_QUOTE.equals(getQuoteTypeForPassthru())) {
            tableName = wrapInBackQuotes(tableName);
        }

        tableName = getTableNameCustomizedForDBMS(codeSegment, table, tableName);

        codeSegment.addSourceCode("truncate table " + tableName + "\n");
        return codeSegment;
    }

    /**
     * Method to be implemented by plug-in DBMS types.
     *
     * @param codeSegment
     *            The codesegment that is being created
     * @param table
     *            The table that the codesegment is being generated for
     * @param tableName
     *            The fully qualified quoted table name
     * @return The name of the table as it should appear in the DBMS statement
     * @throws CodegenException
     * @throws BadLibraryDefinitionException
     */
    public String getTableNameCustomizedForDBMS(ICodeSegment codeSegment, IPhysicalTable table, String tableName)
            throws CodegenException, BadLibraryDefinitionException {
        // Identity hook. createConstraints, createSingleFKey, genTruncate and genSingleIndex pass
        // every table name through it after quoting and back-quoting.
        return tableName;
    }

    /**
     * Method to be implemented by plug-in DBMS types.
     * @param library
     *            The DBMS library.
     * @param tableName
     *            The name of the table.
     * @param passthru
     *            True when connected to the DBMS, false otherwise.
     * @return The name of the table as it should appear in the DBMS statement.
     */
    @Override
    public String getDBMSTableName(ILibrary library, String tableName, boolean passthru) {
        // Delegates with a null schema, so a subclass only needs to override the four-argument
        // form to cover both.
        return getDBMSTableName(library, tableName, passthru, null);
    }

    /**
     * Method to be implemented by plug-in DBMS types that need to modify the table name when the schema name is
     * specified.
     *
     * @param library
     *            The DBMS library.
     * @param tableName
     *            The name of the table.
     * @param passthru
     *            True when connected to the DBMS, false otherwise.
     * @param schemaName
     *            the schema name to use
     * @return The name of the table as it should appear in the DBMS statement.
     */
    @Override
    public String getDBMSTableName(ILibrary library, String tableName, boolean passthru, String schemaName) {
        return tableName;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genReplaceEntireTable(ICodeSegment codeSegment, IPhysicalTable target, boolean isConstraintEnabled,
            boolean createConstraints, boolean createIndexes, String dataTableOptions, boolean simulatingTruncate,
            ITransform callingTransform) throws RemoteException, MdException, BadLibraryDefinitionException,
            BadServerDefinitionException, CodegenException, ServerException {
        /*
         * Replacing the entire table drops and re-creates it, including any code condition checks.
         * The etls_tableExist flag is set to zero by the drop so the create logic is run.
         */

        if (isTablespaceSupported() && createConstraints) { // handle tableSpace option based on existing index TableSpace assignments
            // Tablespace assignments are read from the existing table before the drop, because the
            // table cannot be queried afterwards. The empty temp table name makes the helper
            // create, and later delete, its own etls_indexTablespace.
            genIndexTablespaceOptionMacroVariables(codeSegment, target, "");
        }
        // The drop sets etls_tableExist to 0 and the DIS_CTABLEDROPPED condition is checked.
        // create then runs without its own macro guard, and with the table-create condition check
        // turned on.
        drop(codeSegment, target, true);
        genCodeConditionCheck(codeSegment, "DIS_CTABLEDROPPED", callingTransform, target);
        create(codeSegment, target, false, createConstraints, createIndexes, true, dataTableOptions, callingTransform);

        return codeSegment;
    }

    /**
     * @exclude Returns the connect piece of the specified library, modified as needed for use into a code segment
     * @param codeSegment The code segment
     * @param table The table
     * @return the connect code generation info
     * @throws CodegenException
     * @throws BadLibraryDefinitionException
     */
    @Override
    public final StringBuffer getConnect(ICodeSegment codeSegment, IPhysicalTable table) throws MdException,
            RemoteException, CodegenException, BadLibraryDefinitionException {
        // Resolves the library for the segment's current server and defers to the ILibrary form.
        // Both forms are final, so subclasses change the output through
        // getAdditionalConnectionOptions instead.
        return getConnect(codeSegment, table.getCodeGenLibrary( codeSegment.getCurrentServer() ));
    }

    /**
     * @exclude
     */
    @Override
    public final StringBuffer getConnect(ICodeSegment codeSegment, ILibrary library) throws MdException,
            RemoteException, CodegenException {
        // Null, rather than an empty buffer, signals no passthru: genConnect and its variants test
        // for null and then write no connect to statement.
        if (!getPassThroughSupport()) {
            // do not do any codegen
            return null;
        }

        StringBuffer sasCode = new StringBuffer();
        String dbmsOptions = "";
        String dbmsOptionsExtra = "";

        // A null library yields an empty buffer, so callers still write connect to <engine> with
        // empty parentheses.
        if(library == null)
            return sasCode;

        dbmsOptions = library.getConnectionOptions();

        dbmsOptionsExtra = getAdditionalConnectionOptions(library, dbmsOptions);
        // The library must have a libref even though only its options are used here. For options
        // path=db and extra options schema=s, the result is path=db and schema=s, each followed by
        // a new line; empty parts are left out.
        if (library.getLibref() == null) {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoLibraryEngine.msg.txt"), library);
        }

        if (dbmsOptions.length() > 0) {
            sasCode.append(dbmsOptions + "\n");
        }

        if (dbmsOptionsExtra.length() > 0) {
            sasCode.append(dbmsOptionsExtra + "\n");
        }

        return sasCode;
    }

    /**
     * Text form of the execute header, used by genExecuteBegin and by createConstraints, which
     * appends alter table to it. With prefix P the result is P execute, a new line, P (, and
     * another new line.
     */
    public StringBuffer getExecuteBegin(String prefix) {
        StringBuffer code = new StringBuffer();
        code.append(prefix + "execute \n").append(prefix + "( \n");
        return code;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genExecuteBeginPreserveComments(ICodeSegment codeSegment, IPhysicalTable table)
            throws CodegenException {
        // Writes execute by <engine> ( with the engine before the body. This form pairs with
        // genExecuteEndPreserveComments, which only closes with ); and records &sqlrc.
        if (getNickName(codeSegment, table) == null)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoLibraryEngine.msg.txt"), table);

        codeSegment.addSourceCode("execute by ").addSourceCode(getNickName(codeSegment, table)).newLine()
                .addSourceCode("(").newLine().indent();

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genExecuteEndPreserveComments(ICodeSegment codeSegment, IPhysicalTable table)
            throws CodegenException {
        codeSegment.unIndent().addSourceCode(");").newLine(2);

        codeSegment.genRCSetCall("&sqlrc");
        return codeSegment;
    }

    /**
     * @exclude
     */
    public String getIndexColumnName(ICodeSegment codeSegment, final IColumn column) throws CodegenException {
        // Returns the passthru form of the column name. An empty or null name is a generation
        // error naming the column.
        String colName = column.getColumnName(codeSegment, true);
        if (colName == null || colName.length() == 0) {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoColumnName.msg.txt"), column);
        }

        return colName;
    }

    /**
     * @exclude
     */
    @Override
    public IColumn[] getNotNullCols(IPhysicalTable dataTable) {
        // Get all not null columns in the table
        ArrayList notNullColumns = new ArrayList();
        // Keeps table order and returns an empty array, never null, when every column is nullable.
        IColumn[] cols = dataTable.getColumns();
        for (int i = 0; i < cols.length; i++)
            if (cols[i].isNullable() == false)
                notNullColumns.add(cols[i]);

        return (IColumn[]) notNullColumns.toArray(new IColumn[notNullColumns.size()]);
    }

    /**
     * @exclude
     */
    @Override
    public String getPreferredReplaceType() {
        /***********************************************************************************************************
         * Returns the preferred type of replace based on the supported functionality. Truncate is preferred when
         * both delete and truncate are supported. Without delete support the table is replaced physically (drop,
         * then create).
         **********************************************************************************************************/
        String replaceType;

        // Delete and truncate both supported gives Truncate, delete without truncate gives Delete,
        // and no delete support gives EntireTable whatever the truncate flag says.
        if (isDeleteAllRowsSupported()) {
            if (isTruncateSupported())
                replaceType = "Truncate";
            else
                replaceType = "Delete";
        } else {
            replaceType = "EntireTable";
        }
        return replaceType;
    }

    /**
     * @exclude
     */
    public ICodeSegment dropSingleConstraint(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException,
            BadLibraryDefinitionException {
        // Writes nothing in the base type, so the constraint loop written by dropConstraints has
        // an empty body here.
        return codeSegment; // virtual method, implemented by subclasses
    }

    /**
     * @exclude
     */
    public ICodeSegment genSingleIndex(ICodeSegment codeSegment, IPhysicalTable table, IIndex index)
            throws CodegenException, BadLibraryDefinitionException {
        // Produces create [UNIQUE] [cluster word] index <name> on <table> (<options> <columns>). A
        // unique index IX on T with columns A and B and no options gives create UNIQUE index IX,
        // then on T, then (A, B) on the following lines. The name is checked before the table, and
        // the index must have at least one column.
        String preOpts = getPreIndexOptions(index);
        String tableOpts = getIndexTableOptions(codeSegment, index);

        String idxname = getIndexName(codeSegment, index, true);
        if (idxname == null || idxname.trim().length() <= 0)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.IndexNameUndefined.msg.txt"), index);

        // The index's own table must be set, but the name written after on comes from the table
        // argument, not from index.getTable().
        IPhysicalTable itable = index.getTable();
        if (itable == null)
            throw new CodegenException(RB.getStringResource("IndexCG.MissingIndexTable.msg.txt"), index);

        codeSegment.addSourceCode("create ");

        if (preOpts.length() > 0) {
            codeSegment.addSourceCode(preOpts.trim() + " ");
        }

        String tableName = table.getFullNameQuotedAsNeeded(codeSegment, m_passthru);

        // Back quoting is applied to the index name and the table name alike, before the table
        // name is customised.
        if (BACK_QUOTE.equals(getQuoteTypeForPassthru())) {
            idxname = wrapInBackQuotes(idxname);
            tableName = wrapInBackQuotes(tableName);
        }

        tableName = getTableNameCustomizedForDBMS(codeSegment, table, tableName);

        codeSegment.addSourceCode("index " + idxname + "\n").indent().addSourceCode("on " + tableName + "\n").indent()
                .addSourceCode("  (");

        if (tableOpts.length() > 0)
            codeSegment.addSourceCode(tableOpts + "\n   ");

        List lColumns = null;
        lColumns = index.getColumnsList();
        if (lColumns.isEmpty())
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoColumnsOnIndex.msg.txt"), index);
        String columns = makeColumnListInDBMSTypeFormat(codeSegment, lColumns);

        // The two unIndent calls undo the two indent calls made for the on line and the column
        // line.
        codeSegment.addSourceCode(columns).addSourceCode(") \n").unIndent().unIndent();
        return codeSegment;
    }

    /**
     * @exclude
     */
    public String makeColumnListInDBMSTypeFormat(ICodeSegment codeSegment, List lColumns) throws CodegenException {
        // Comma-separated list, quoted for passthru according to m_passthru, with continuation
        // lines indented three spaces past the current indent. It is used for key, foreign key and
        // index column lists.
        return codeSegment.makeColumnList(lColumns, true,
                codeSegment.getIndentString() + "   ",
                m_passthru,
                ",", "", codeSegment.isQuoting(), codeSegment.getIndentString(), false);
    }

    /**
     * @exclude
     */
    public ICodeSegment genTablespaceName(ICodeSegment codeSegment, IIndex index) {
        return codeSegment; // virtual method, implemented by subclasses
    }

    /**
     * @exclude
     */
    @Override
    public boolean isNativeFunctionSetsSupported() {
        return false;
    }

    /**
     * @exclude
     */
    @Override
    public boolean isModelManagerFunctionSetsSupported() {
        return false;
    }

    /**
     * @exclude
     */
    @Override
    public StringBuffer getNativeFunctionSetsQuery(ILibrary library, boolean quotes) {
        return null;
    }

    /**
     * @exclude
     */
    @Override
    public List createNativeFunctionsFromQueryResults(MVAResultSet rsltSet) throws SQLException {
        return null;
    }

    /**
     * @exclude
     */
    @Override
    public StringBuffer getModelManagerFunctionSetsQuery(ILibrary library, boolean quotes, List types) {
        return null;
    }

    /**
     * @exclude
     */
    @Override
    public StringBuffer getModelManagerProjectsQuery(ILibrary library, boolean quotes) {
        return new StringBuffer();
    }

    /**
     * @exclude
     */
    public String getIndexTableOptions(ICodeSegment codeSegment, IIndex i_index) {
        return "";
    }

    /**
     * @exclude
     */
    public String getNickName(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException {
        // The nickname is the library's engine name, resolved for the code generation
        // environment's current server. A missing library is an error whose message ends with the
        // table name. Callers treat a null engine as an error and an empty one as no connection.
        ILibrary library;

        try {
            library = table.getCodeGenLibrary(codeSegment.getCodeGenerationEnvironment().getCurrentServer());
        } catch (BadLibraryDefinitionException e) {
            throw new CodegenException(e, table);
        }
        if (library == null) {
            throw new CodegenException(new String(RB.getStringResource("BaseDBMSType.NoLibrary.msg.txt")
                    + table.getName()), table);
        }

        return library.getEngine();
    }

    /**
     * @exclude
     */
    public String getPreIndexOptions(IIndex i_index) {
        // A unique clustered index gives UNIQUE CLUSTER with the default word, a unique index
        // UNIQUE with a trailing space, a clustered one just the cluster word, and any other index
        // an empty string.
        boolean unique = false;
        unique = i_index.isUnique();

        boolean clustered = false;
        clustered = i_index.isClustered();

        StringBuffer preopts = new StringBuffer("");

        if (unique)
            preopts.append("UNIQUE ");

        if (clustered)
            preopts.append(m_ClusWord_0);

        return preopts.toString();
    }

    /**
     * @exclude
     */
    public String getPostIndexOptions(IIndex i_index) {
        // Each index property becomes name = "default value", separated by single spaces, so
        // properties P1=a and P2=b give P1 = "a" P2 = "b". A null or empty list gives an empty
        // string, and createIndexes2 then writes nothing extra.
        StringBuffer opts = new StringBuffer("");

        List optlist = i_index.getPropertyList();

        if (optlist != null) {
            for (int j = 0; j < optlist.size(); j++) {
                IProperty option = (IProperty) optlist.get(j);
                if (j > 0) {
                    opts.append(" "); // Append a space after first option
                }
                opts.append(option.getName() + " = \"" + option.getDefaultValue() + "\"");
            }
        }
        return opts.toString();
    }

    /**
     * @exclude
     */
    @Override
    public String getSchemaName(IServer currentServer, IPhysicalTable table, boolean quotes)
            throws BadLibraryDefinitionException {
        // Trims the schema name and adds double quotes only when quotes are requested, the table
        // is marked quoted, and the name is not already wrapped in single or double quotes. So dbo
        // becomes "dbo" while 'dbo' stays as it is, and a table without a schema gives an empty
        // string.
        String schemaName = "";
        IDatabaseSchema schema = table.getDatabaseSchema();

        if (schema != null) {
            schemaName = schema.getSchemaName().trim();

            if (schemaName.length() > 0 && quotes && table.isQuoted()
                    && (!schemaName.startsWith("'") || !schemaName.endsWith("'"))
                    && (!schemaName.startsWith("\"") || !schemaName.endsWith("\"")))
                schemaName = "\"" + schemaName + "\"";
        }
        return schemaName;
    }

    /**
     * @exclude
     */
    @Override
    public String getIndexNamePrefix(IPhysicalTable oTable) {
        return "Index";
    }

    /**
     * @exclude
     */
    public String getIndexName(ICodeSegment codeSegment, IIndex index, boolean passthru) throws CodegenException {
        // The raw name is only validated. The returned text comes from DBMSNamesUtil, quoted
        // according to the segment's quoting setting and the passthru flag.
        String name = index.getName();

        if (name == null || name.trim().length() <= 0) {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.MissingIndexName.msg.txt"), index);
        }

        IPhysicalTable table = index.getTable();
        if (table == null) {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.MissingIndexTable.msg.txt"), index);
        }

        name = DBMSNamesUtil.getQuotedIndexName(index, codeSegment.isQuoting(), passthru);

        return name;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment loadWithUpsert(ICodeSegment codeSegment, IPhysicalTable table, List matchColumnList,
            boolean unmappedEqMissingInUpdate, List unmappedColumnList, String additionalTableOptions,
            IDataTransform transform) throws RemoteException, MdException, BadLibraryDefinitionException,
            BadServerDefinitionException, CodegenException, ServerException {
        // Writes nothing in the base type; isUpsertSupported is false by default, matching this.
        return codeSegment;
    }

    /**
     * @exclude
     */
    public ICodeSegment queryIndexes(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException,
            BadLibraryDefinitionException {
        // Writes the from part of the create table ... as select started by genQueryIndexesSQL: a
        // distinct list of index and table names read through the DBMS::Indexes catalog call, with
        // an empty catalog, the schema and the table name. Unlike queryConstraints, it uses the
        // table's own name rather than the part stripped from the quoted full name.
        String tableName = table.getSASTableName();

        if (tableName == null || tableName.length() == 0) {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);
        }

        String schema = getSchemaName(codeSegment.getCurrentServer(), table, codeSegment.isQuoting());

        codeSegment.indent().addSourceCode("from \n").indent().addSourceCode("( \n")
                .addSourceCode(" select distinct index_name as idxname, \n")
                .addSourceCode("        table_name as tabname \n").indent().addSourceCode(" from connection to ")
                .addSourceCode(getNickName(codeSegment, table)).addSourceCode("\n").indent()
                .addSourceCode(" (DBMS::Indexes (\"\", " + schema + ", " + tableName + ")) \n").unIndent().unIndent()
                .addSourceCode(");\n").unIndent().unIndent();
        return codeSegment;
    }

    /**
     * @exclude
     */
    protected void setClusterWord(String word) {
        m_ClusWord_0 = word;
    }

    /**
     * @exclude
     */
    public ICodeSegment queryConstraints(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException,
            BadLibraryDefinitionException {
        // The base version selects one row, with type P and name NA, for each row the
        // DBMS::PrimaryKeys call returns, and that row list feeds the loop in dropConstraints. The
        // table part is taken from the passthru-quoted full name, and the schema is quoted
        // whenever the table is.
        String tableName = table.getFullNameQuotedAsNeeded(codeSegment, true);
        tableName = DBMSNamesUtil.getTableNamePart(tableName);

        if (tableName == null || tableName.length() == 0) {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);
        }

        String schema = getSchemaName(codeSegment.getCurrentServer(), table, true);
        // get primary key
        codeSegment.indent().addSourceCode("from \n").indent().addSourceCode("( \n")
                .addSourceCode(" select 'P' as constType, 'NA' as constName \n").indent()
                .addSourceCode(" from connection to ").addSourceCode(getNickName(codeSegment, table))
                .addSourceCode("\n").indent()
                .addSourceCode(" (DBMS::PrimaryKeys (\"\", " + schema + ", " + tableName + ")) \n").unIndent()
                .unIndent().addSourceCode(");\n").unIndent().unIndent();

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment dropConstraints(ICodeSegment codeSegment, IPhysicalTable table) throws RemoteException,
            MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // Writes a run-time loop. The constraints are listed into etls_CIList and counted into
        // etls_numConst. Pass n then reads row n through firstobs = obs = n into etls_constName
        // and etls_constType before dropSingleConstraint writes the drop. Both temp tables are
        // deleted at the end.
        String tableName;

        codeSegment.addSectionComment(RB.getStringResource("BaseDBMSType.DropConstraint.msg.notrans"))
                .genPercentPutStatement(RB.getStringResource("BaseDBMSType.DropConstraint.note.sasmacro.notrans"));

        // drop any existing constraint temp tables
        tableName = "etls_CIList";
        codeSegment.genTableDelete(tableName);
        codeSegment.addSourceCode("proc sql; \n\n").indent();

        genConnect(codeSegment, table);

        codeSegment.addSourceCode("reset noprint; \n\n");

        // generate create table statement
        codeSegment
                .addSourceCode("create table etls_CIList as \n")
                .indent()
                .addSourceCode("select consttype length=20, \n")
                .addSourceCode("       constname length=" + m_indexNameLength + " \n").unIndent();

        queryConstraints(codeSegment, table);
        // &sqlObs holds the row count of the create table just run, so it is read immediately,
        // before any other SQL statement can reset it.
        codeSegment.addSourceCode("%let etls_numConst = &sqlObs; \n");
        codeSegment.addSourceCode("\n%let etls_deleteList= etls_CIList; \n");
        codeSegment.addSourceCode("\n")
                .genPercentPutStatement(
                        RB.getStringResource("BaseDBMSType.NumberConstraints.msg.sasmacro.notrans"))
                .addSourceCode("\n").addSourceCode("%do etls_ConstCount = 1 %to &etls_numConst; \n\n").indent()
                .addSourceCode("select constname, consttype into :etls_constName , :etls_constType \n").indent()
                .addSourceCode("from &etls_deleteList \n").addSourceCode("        (firstobs = &etls_ConstCount \n")
                .addSourceCode("         obs = &etls_ConstCount); \n\n").unIndent()
                .genPercentPutStatement(
                        RB.getStringResource("BaseDBMSType.DropSingleConstraint.msg.sasmacro.notrans"), "NOTE:",
                        false).addSourceCode("\n");

        dropSingleConstraint(codeSegment, table);

        genExecuteCommit(codeSegment, table, "");

        codeSegment.addSourceCode("\n").unIndent().addSourceCode("%end;  ")
                .addCommentLine(RB.getStringResource("BaseDBMSType.ConstraintDoLoop.msg.notrans"));

        genDisconnect(codeSegment, table);

        codeSegment.addSourceCode("\n").unIndent().addSourceCode("quit; \n\n").genRCSetCall("&sqlrc");

        codeSegment.genTableDelete("etls_CIList etls_CIList2");

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment createIndexAndConstraintsConditionally(ICodeSegment codeSegment, IPhysicalTable table)
            throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException {
        // The block runs only when &etls_tableExist is 0, that is when the table did not exist or
        // was just dropped, so indexes and constraints are added only to a newly created table.
        if (hasIndexes(table) || hasConstraints(table)) {
            codeSegment.addSourceCode("%if (&etls_tableExist eq 0) %then\n").addSourceCode("%do;\n").indent();
            createIndexes2(codeSegment, table, null, "");
            createConstraints(codeSegment, table);
            codeSegment.unIndent().addSourceCode("%end;\n");
        }

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public List getIndexesToCreate(IPhysicalTable table) {
        // Without constraint support all indexes are created here
        if (!isConstraintSupported())
            return new ArrayList(table.getIndexesList());

        // Otherwise leave out the indexes covered by the keys
        if (m_excludeCOwnFromIndexCreate)
            return table.getIndexesNotInUniqKeys();
        else
            return table.getIndexesNotInPrimaryKey();
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment createIndexes2(ICodeSegment codeSegment, IPhysicalTable table, List indexList, String altTableName)
            throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException {
        // Views get no indexes. A null list means the indexes chosen by getIndexesToCreate, and an
        // empty list writes nothing, not even the macro wrapper.
        if (table.isView()) {
            return codeSegment;
        }

        if (indexList == null)
            indexList = getIndexesToCreate(table);

        if (indexList.size() <= 0)
            return codeSegment;

        codeSegment.addSectionComment(RB.getStringResource("BaseDBMSType.CreateIndex.msg.notrans"));

        // The work sits inside a macro, etls_createIndexes, which is defined here and invoked
        // right after %mend, so macro statements such as the %if from genIndexTablespaceOption run
        // inside a macro definition.
        codeSegment.genPercentPutStatement(RB
                .getStringResource("BaseDBMSType.CreateIndex.note.sasmacro.notrans")).addSourceCode(
                "%macro etls_createIndexes;\n").indent().addSourceCode("proc sql; \n").indent();

        genConnect(codeSegment, table);

        codeSegment.addSourceCode("reset noprint; \n");

        // Each index gets its own execute block: the create index text, any property options, the
        // tablespace placeholder, then ) by <engine>; and the commit call.
        for (int i = 0; i < indexList.size(); i++) {
            genExecuteBegin(codeSegment, table, "");

            IIndex i_index = (IIndex) indexList.get(i);
            genSingleIndex(codeSegment, table, i_index);

            // If there are specific properties trying to be set, add them in.
            String opts = getPostIndexOptions(i_index);
            if (opts.length() > 0)
                codeSegment.indent().addSourceCode(opts + "\n").unIndent();

            genIndexTablespaceOption(codeSegment, i_index);

            genExecuteEnd(codeSegment, table, "");

            genExecuteCommit(codeSegment, table, "");
        }

        genDisconnect(codeSegment, table);

        codeSegment.unIndent().addSourceCode("quit; \n\n").genRCSetCall("&sqlrc");

        codeSegment.unIndent().addSourceCode("%mend etls_createIndexes;\n").addSourceCode(
                "%etls_createIndexes;\n\n");

        return codeSegment;
    }

    /**
     * @exclude Generate code for dropping the indexes of the table. If keepIndex is given, that index is not
     *          dropped.
     * @param codeSegment
     * @param table
     * @return
     * @throws BadLibraryDefinitionException
     * @throws CodegenException
     */
    @Override
    public ICodeSegment dropIndexes(ICodeSegment codeSegment, IPhysicalTable table, IIndex keepIndex)
            throws CodegenException, BadLibraryDefinitionException {
        // Lists the table's indexes into etls_CIList at run time, optionally removes the index to
        // keep, drops the rest one row at a time, derives tablespace macro variables, and deletes
        // the temp tables. The kept index is matched only by name.
        String keepIndexName = "";
        String tableName;

        if (keepIndex != null) {
            keepIndexName = keepIndex.getName();
        }

        codeSegment
                .addSectionComment(RB.getStringResource("BaseDBMSType.DropIndex.msg.notrans"))
                .genPercentPutStatement(
                        RB.getStringResource("BaseDBMSType.DropIndex.note.sasmacro.notrans"));

        // drop any existing index temp tables
        tableName = "etls_CIList";

        codeSegment.genTableDelete(tableName);
        codeSegment.addSourceCode("proc sql; \n\n").indent();

        boolean bDropWithPassthru = isPassthruUsedForDropIndexes();

        // When drops go through passthru, the query step also writes the connect statement that
        // the execute blocks in the loop then use; the disconnect comes after the loop.
        genQueryIndexesSQL(codeSegment, table, tableName, bDropWithPassthru, false);

        codeSegment.addSourceCode("\n%let etls_deleteList= etls_CIList; \n");

        // if keepIndex exists, remove that index from the CList table in preparation
        // for any pending record updates.
        if (keepIndexName != "") {
            // Sets a flag if the kept index is in the list, comparing upper-cased names so case
            // does not matter. If it is, etls_CIList2 is built without it, etls_numIndex is reset
            // from &sqlObs, and etls_deleteList switches to that table, since &etls_deleteList.2
            // resolves to etls_CIList2 with the period ending the macro variable name.
            codeSegment.addSourceCode("select '1' into: etls_hasUpdateIndex \n").indent()
                    .addSourceCode("from &etls_deleteList \n").indent()
                    .addSourceCode("where upcase(idxname) = \"" + keepIndexName.toUpperCase() + "\"; \n\n").unIndent()
                    .unIndent();
            codeSegment.addSourceCode("/* Exclude from delete list the index needed in upcoming step */ \n")
                    .addSourceCode("%if &etls_hasUpdateIndex %then \n").addSourceCode("%do; \n").indent()
                    .addSourceCode("create table &etls_deleteList.2 as \n").indent().addSourceCode("select * \n")
                    .indent().addSourceCode("from &etls_deleteList \n")
                    .addSourceCode("where upcase(idxname) ne \"" + keepIndexName.toUpperCase() + "\"; \n").unIndent()
                    .unIndent().addSourceCode("%let etls_numIndex = &sqlObs; \n")
                    .addSourceCode("%let etls_deleteList= &etls_deleteList.2; \n");
            // this is the end of do, last rs provides all records but this one
            codeSegment.unIndent().addSourceCode("%end; \n");
        }

        // On pass n, row n of the current delete list is read through firstobs = obs = n, which
        // sets etls_indexName and etls_indexTable for dropSingleIndex.
        codeSegment
                .addSourceCode("\n")
                .genPercentPutStatement(
                        RB.getStringResource("BaseDBMSType.NumberIndexes.msg.sasmacro.notrans"))
                .addSourceCode("\n").addSourceCode("%do etls_indexCount = 1 %to &etls_numIndex; \n\n").indent()
                .addSourceCode("select idxname, tabname into :etls_indexName , :etls_indexTable \n").indent()
                .addSourceCode("from &etls_deleteList \n").addSourceCode("        (firstobs = &etls_indexCount \n")
                .addSourceCode("         obs = &etls_indexCount); \n\n").unIndent()
                .genPercentPutStatement(
                        RB.getStringResource("BaseDBMSType.DropSingleIndex.msg.sasmacro.notrans"), "NOTE:",
                        false).addSourceCode("\n");

        // With passthru the drop sits inside execute ... by and is committed. Otherwise it is an
        // ordinary proc sql statement and only needs its closing semicolon.
        if (bDropWithPassthru) {
            genExecuteBegin(codeSegment, table, "");
        }

        dropSingleIndex(codeSegment, table);

        if (bDropWithPassthru) {
            genExecuteEnd(codeSegment, table, "");

            genExecuteCommit(codeSegment, table, "");
        } else {
            codeSegment.addSourceCode(";");
        }

        codeSegment.addSourceCode("\n").unIndent().addSourceCode("%end;  ")
                .addCommentLine(RB.getStringResource("BaseDBMSType.IndexDoLoop.msg.notrans"));

        if (bDropWithPassthru) {
            genDisconnect(codeSegment, table);
        }

        codeSegment.addSourceCode("\n").unIndent().addSourceCode("quit; \n\n").genRCSetCall("&sqlrc");

        // Tablespace macro variables are derived from etls_CIList before the temp tables are
        // deleted on the next line. Given a non-empty name, the helper reads that table and leaves
        // its deletion to this method.
        genIndexTablespaceOptionMacroVariables(codeSegment, table, "etls_CIList");
        codeSegment.genTableDelete("etls_CIList etls_CIList2");

        return codeSegment;
    }

    /**
     * @exclude
     * @param codeSegment
     * @param table
     * @param outputTableName
     * @param bAddConnect
     *            whether to include CONNECT TO statement before querying indexes
     * @param bAddDisconnect
     *            whether to include DISCONNECT statement after querying indexes
     * @return
     * @throws CodegenException
     * @throws BadLibraryDefinitionException
     */
    @Override
    public ICodeSegment genQueryIndexesSQL(ICodeSegment codeSegment, IPhysicalTable table, String outputTableName,
            boolean bAddConnect, boolean bAddDisconnect) throws CodegenException, BadLibraryDefinitionException {
        // Creates outputTableName with tabname and idxname columns filled by queryIndexes and
        // stores its row count in etls_numIndex. Connect and disconnect are optional, so a caller
        // such as dropIndexes can keep the connection open for its later execute blocks.
        if (bAddConnect) {
            genConnect(codeSegment, table);
        }

        codeSegment.addSourceCode("reset noprint; \n\n");

        // generate create table statement
        codeSegment.addSourceCode("create table " + outputTableName + " as \n").indent()
                .addSourceCode("select tabname length=100, \n")
                .addSourceCode("       idxname length=" + m_indexNameLength + " \n").unIndent();

        queryIndexes(codeSegment, table);

        codeSegment.addSourceCode("%let etls_numIndex = &sqlObs; \n");

        if (bAddDisconnect) {
            genDisconnect(codeSegment, table);
        }

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment dropSingleIndex(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException,
            BadLibraryDefinitionException {
        // Uses the macro variable set by the loop in dropIndexes. With quoting, %trim removes the
        // padding of the fixed-length column value and %bquote masks special characters before the
        // name is put in double quotes.
        boolean quoting = codeSegment.isQuoting();

        if (quoting) {
            codeSegment.addSourceCode("drop index \"%trim(%bquote(&etls_indexName))\" \n");
        } else {
            codeSegment.addSourceCode("drop index &etls_indexName \n");
        }

        return codeSegment;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment dropCI(ICodeSegment codeSegment, IPhysicalTable table, boolean dropC, boolean dropI,
            IIndex indexToKeep) throws RemoteException, MdException, BadLibraryDefinitionException,
            BadServerDefinitionException, CodegenException, ServerException {
        if (dropC) {
            dropConstraints(codeSegment, table);
        }
        if (dropI) {
            dropIndexes(codeSegment, table, indexToKeep);
        }
        return codeSegment;
    }

    /**
     * @exclude Nothing needs to be set up in the base implementation.
     * @param codeSegment
     * @param table
     * @param indexToKeep
     * @throws ServerException
     * @throws RemoteException
     * @throws CodegenException
     * @throws BadServerDefinitionException
     * @throws BadLibraryDefinitionException
     * @throws MdException
     */
    @Override
    public boolean syncCISetup(ICodeSegment codeSegment, IPhysicalTable table,
            IIndex indexToKeep, String ciSelected) throws RemoteException, MdException,
            BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // Always true; the base type prepares nothing before the pre-load and post-load sync
        // steps.
        return true;
    }// syncCISetup

    /**
     * @exclude
     * @param codeSegment
     * @param table
     * @throws ServerException
     * @throws RemoteException
     * @throws CodegenException
     * @throws BadServerDefinitionException
     * @throws BadLibraryDefinitionException
     * @throws MdException
     */
    @Override
    public ICodeSegment syncCIPreLoad(ICodeSegment codeSegment, IPhysicalTable table,
            boolean cOFFBefore, boolean cONBefore, boolean iOFFBefore, boolean iONBefore) throws RemoteException, MdException,
            BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // drop the constraints and indexes that were switched on or off
        dropCI(codeSegment, table, cONBefore || cOFFBefore, iONBefore || iOFFBefore, null);

        // re-create the indexes that were on
        if (iONBefore) {
            // Before the load, both categories are dropped when either was switched on or off, so
            // a category to be switched on is rebuilt from the table's current definition rather
            // than added to what already exists.
            createIndexes2(codeSegment, table, null, "");
        }

        // re-create the constraints that were on
        if (cONBefore) {
            createConstraints(codeSegment, table);
        }
        return codeSegment;
    }// syncCIPreLoad

    /**
     * @exclude
     * @param codeSegment
     * @param table
     * @param indexToKeep
     * @throws ServerException
     * @throws RemoteException
     * @throws CodegenException
     * @throws BadServerDefinitionException
     * @throws BadLibraryDefinitionException
     * @throws MdException
     */
    @Override
    public ICodeSegment syncCIPostLoad(ICodeSegment codeSegment, IPhysicalTable table,
            IIndex indexToKeep, boolean cOFFBefore, boolean cONAfter, boolean cOFFAfter, boolean iOFFBefore, boolean iONAfter, boolean iOFFAfter)
            throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException {
        // && binds tighter than ||, so constraints are dropped when they are to be on after the
        // load but were not switched off before it, or when they are to be off after it; indexes
        // follow the same rule. Off before and on after skips the drop, because syncCIPreLoad
        // already dropped them when cOFFBefore was set, and only re-creates them.
        dropCI(codeSegment, table, cONAfter && !cOFFBefore || cOFFAfter, iONAfter && !iOFFBefore || iOFFAfter, null);
        if (iONAfter) {
            createIndexes2(codeSegment, table, null, "");
        }
        if (cONAfter) {
            createConstraints(codeSegment, table);
        }
        return codeSegment;
    }// syncCIPostLoad

    /**
     * @exclude
     */
    public ICodeSegment dropSingleIndex2(ICodeSegment codeSegment, IIndex index) throws CodegenException {
        // Drops one known index by its passthru-quoted name, rather than through the run-time
        // macro variable used by dropSingleIndex.
        String indexName = this.getIndexName(codeSegment, index, true);

        if (BACK_QUOTE.equals(getQuoteTypeForPassthru())) {
            indexName = wrapInBackQuotes(indexName);
        }

        codeSegment.addSourceCode("drop index ").addSourceCode(indexName).addSourceCode(" \n");

        return codeSegment;
    }

    /**
     * @exclude true if constraints exist for this table (not null, foreign, unique/primary keys) and they will all be
     *          generated
     */
    @Override
    public boolean hasConstraints(IPhysicalTable table) {
        boolean hasConstraints = false;

        if (table != null) {
            IColumn[] notNullColumns = getNotNullCols(table);

            // Not-null columns count only when constraints are supported and NOT NULL counts as a
            // constraint. Foreign keys and unique or primary keys count whatever the support flag
            // says, and a null table gives false.
            hasConstraints = (((isConstraintSupported()) && (isNotNullIsConstraint())) && (notNullColumns.length > 0)) ||
		(table.getForeignKeysList().size() > 0) || (table.getKeysList().size() > 0);

        }

        return hasConstraints;
    }

    /**
     * @exclude true if constraints exist for this table (not null, foreign, unique/primary keys) that will generate
     *          exactly one
     */
    @Override
    public boolean hasSingleConstraint(IPhysicalTable table) {
        int singleConstraintCount = 0;

        if (table != null) {
            IColumn[] notNullColumns = getNotNullCols(table);

            // Each of the three categories adds 1 only when it has exactly one member. One foreign
            // key plus one key sums to 2, so the result is false, while three not-null columns
            // with one foreign key add 0 plus 1, so the result is true.
            singleConstraintCount = ((isConstraintSupported()) && (isNotNullIsConstraint()) &&
                    (notNullColumns.length == 1) ? 1 : 0) + (table.getForeignKeysList().size() == 1 ? 1 : 0) +
		(table.getKeysList().size() == 1 ? 1 : 0);
        }

        return singleConstraintCount == 1;
    }

    /**
     * @exclude true if indexes exist for this table
     */
    @Override
    public boolean hasIndexes(IPhysicalTable table) {
        boolean hasIndexes = false;

        if (table != null) {
            // The table's full index list is checked, not the filtered list from
            // getIndexesToCreate, so a table whose only index is covered by a key still reports
            // true.
            hasIndexes = (isIndexSupported() && (table.getIndexesList().size() > 0));
        }

        return hasIndexes;
    }

    /**
     * @exclude true if this delegate supports indexes
     */
    @Override
    public boolean isIndexSupported() {
        return getIndexSupport();
    }

    /**
     * @exclude
     */
    public boolean getIndexSupport() {
        return m_indexSupport;
    }

    /**
     * @exclude
     */
    protected void setIndexSupport(boolean support) {
        m_indexSupport = support;
    }

    /**
     * @exclude true if this delegate supports constraints
     */
    @Override
    public boolean isConstraintSupported() {
        return getConstraintSupport();
    }

    /**
     * @exclude
     */
    public boolean getConstraintSupport() {
        return m_constraintSupport;
    }

    /**
     * @exclude
     */
    protected void setConstraintSupport(boolean support) {
        m_constraintSupport = support;
    }

    /**
     * @exclude true if passthru is supported
     */
    @Override
    public boolean isPassThroughSupported() {
        return getPassThroughSupport();
    }

    /**
     * @exclude
     */
    public boolean getPassThroughSupport() {
        return m_passthru;
    }

    /**
     * @exclude
     */
    protected void setPassThroughSupport(boolean support) {
        m_passthru = support;
    }

    /**
     * @exclude true if random access is supported
     */
    @Override
    public boolean isRandomAccessSupported() {
        return getRandomAccessSupport();
    }

    /**
     * @exclude
     */
    public boolean getRandomAccessSupport() {
        return m_randomAccessSupport;
    }

    /**
     * @exclude
     */
    protected void setRandomAccessSupport(boolean support) {
        m_randomAccessSupport = support;
    }

    /**
     * @exclude
     */
    public boolean getExcludeCOwnFromIndexCreate() {
        return m_excludeCOwnFromIndexCreate;
    }

    /**
     * @exclude
     */
    protected void setExcludeCOwnFromIndexCreate(boolean flag) {
        m_excludeCOwnFromIndexCreate = flag;
    }

    /**
     * @exclude true if delete all rows is supported
     */
    @Override
    public boolean isDeleteAllRowsSupported() {
        return getDeleteAllRowsSupport();
    }

    /**
     * @exclude
     */
    public boolean getDeleteAllRowsSupport() {
        return m_deleteAllRowsSupport;
    }

    /**
     * @exclude
     */
    protected void setDeleteAllRowsSupport(boolean support) {
        m_deleteAllRowsSupport = support;
    }

    /**
     * @exclude
     */
    public String getClusterWord() {
        return m_ClusWord_0;
    }

    /**
     * @exclude true if truncate is supported
     */
    @Override
    public boolean isTruncateSupported() {
        return getTruncateSupport();
    }

    /**
     * @exclude
     */
    public boolean getTruncateSupport() {
        return m_truncateSupport;
    }

    /**
     * @exclude
     */
    @Override
    public String getUnquotedTableNameAction() {
        return m_unquotedTableNameAction;
    }

    /**
     * @exclude
     */
    public void setTableAliasKeyword(String keyword) {
        m_tableAliasKeyword = keyword;
    }

    /**
     * @exclude
     */
    @Override
    public String getTableAliasKeyword(boolean passthru) {
        if (passthru) {
            return m_tableAliasKeyword;
        } else {
            return DEFAULT_TABLE_ALIAS_KEYWORD;
        }
    }

    /**
     * @exclude
     */
    protected void setTruncateSupport(boolean support) {
        m_truncateSupport = support;
    }

    /**
     * @exclude true if truncate should be simulated
     */
    @Override
    public boolean isSimulateTruncateSupported() {
        return m_simulateTruncateSupport;
    }

    /**
     * @exclude
     */
    protected void setSimulateTruncateSupport(boolean support) {
        m_simulateTruncateSupport = support;
    }

    /**
     * @exclude sets whether DBMS temp tables are supported
     */
    protected void setDBMSTempSupport(boolean support) {
        m_DBMSTempSupport = support;
    }

    /**
     * @exclude
     */
    @Override
    public boolean isDBMSTempSupported() {
        return m_DBMSTempSupport;
    }

    /**
     * @exclude create temp indexes and constraints after loading the table
     */
    protected void setCreateTempIndexAndConstraintAfterLoad(boolean support) {
        m_bCreateTempIndexAndConstraintAfterLoad = support;
    }

    /**
     * @exclude
     */
    @Override
    public boolean isCreateTempIndexAndConstraintAfterLoad() {
        return m_bCreateTempIndexAndConstraintAfterLoad;
    }

    /**
     * @exclude
     */
    public void setUnquotedTableNameAction(String action) {
        m_unquotedTableNameAction = action;
    }

    /**
     * @exclude true if upsert is supported
     */
    @Override
    public boolean isUpsertSupported() {
        return getUpsertSupport();
    }

    /**
     * @exclude
     */
    public boolean getUpsertSupport() {
        return m_upsertSupport;
    }

    /**
     * @exclude
     */
    protected void setUpsertSupport(boolean support) {
        m_upsertSupport = support;
    }

    /**
     * @exclude
     */
    protected void setDeleteTableSupport(boolean support) {
        m_bDeleteTableSupport = support;
    }

    /**
     * @exclude true if delete table is supported
     */
    @Override
    public boolean isDeleteTableSupported() {
        return m_bDeleteTableSupport;
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment genTableDelete(ICodeSegment codeSegment, boolean isView, String tableName, String passwordOptions)
            throws BadLibraryDefinitionException, CodegenException, RemoteException, ServerException, MdException, BadServerDefinitionException {
        if (isDeleteTableSupported()) {
            codeSegment.genTableDelete(tableName, passwordOptions);
        }

        return codeSegment;
    }

    /**
     * @exclude Deletes a table with proc delete, or a view with genTableDelete.
     */
    protected ICodeSegment genTableProcDelete(ICodeSegment codeSegment, boolean isView, String tableName, String passwordOptions)
            throws BadLibraryDefinitionException, CodegenException, RemoteException, ServerException, MdException, BadServerDefinitionException {

        // Tables are removed with proc delete; views go through the segment's generic delete.
        if (!isView) {
            codeSegment.genTableProcDelete(tableName, passwordOptions);
        } else {
            codeSegment.genTableDelete(tableName, passwordOptions);
        }

        return codeSegment;
    }

    /**
     * @exclude
     */
    protected void setTablespaceSupport(boolean support) {
        m_bTablespaceSupport = support;
    }

    /**
     * @exclude true if matching on simple index names is required for the DBMS
     */
    @Override
    public boolean isMatchingSimpleIndexNameRequired() {
        return m_bMatchingSimpleIndexNameRequired;
    }

    /**
     * @exclude set whether matching on simple index names is required for the DBMS
     */
    protected void setMatchingSimpleIndexNameRequired(boolean required) {
        m_bMatchingSimpleIndexNameRequired = required;
    }

    /**
     * @exclude are REREAD_EXPOSURE library options used?
     */
    @Override
    public boolean isRereadExposureRequired() {
        return m_bRereadExposureRequired;
    }

    /**
     * @exclude set are REREAD_EXPOSURE library options used?
     */
    protected void setRereadExposureRequired(boolean required) {
        m_bRereadExposureRequired = required;
    }

    /**
     * @exclude is passthru used for processing Drop index statements
     */
    @Override
    public boolean isPassthruUsedForDropIndexes() {
        // Both passthru support and the drop-index flag must be true. dropIndexes uses the result
        // to choose between execute blocks and plain proc sql drop statements.
        return isPassThroughSupported() && m_bPassthruUsedForDropIndexes;
    }

    /**
     * @exclude set if passthru is used for processing Drop index statements
     */
    protected void setPassthruUsedForDropIndexes(boolean bUse) {
        m_bPassthruUsedForDropIndexes = bUse;
    }

    /**
     * @exclude get quote type for passthru
     */
    @Override
    public String getQuoteTypeForPassthru() {
        return m_sQuoteTypeForPassthru;
    }

    /**
     * @exclude set quote type for passthru
     */
    protected void setQuoteTypeForPassthru(String sQuoteType) {
        m_sQuoteTypeForPassthru = sQuoteType;
    }

    /**
     * @exclude boolean flag returning if tablespace support exists for this DBMS.
     */
    @Override
    public boolean isTablespaceSupported() {
        return m_bTablespaceSupport;
    }

    /**
     * @exclude boolean flag returning if NOT NULL of column is considered a constraint for this dbms.
     */
    @Override
    public boolean isNotNullIsConstraint() {
        return m_notNullIsConstraint;
    }

    /**
     * @exclude boolean flag returning if NOT NULL of column is considered a constraint for this dbms.
     */
    public boolean getNotNullIsConstraint() {
        return m_notNullIsConstraint;
    }

    /**
     * @exclude set flag indicating whether NOT NULL of column is considered a constraint for this datbase manager.
     */
    protected void setNotNullIsConstraint(boolean flag) {
        m_notNullIsConstraint = flag;
    }

    /**
     * @exclude returns a string of constraint types that can be dropped by the SQL statement
     */
    @Override
    public String getConstraintTypesDroppable() {
        return m_constraintTypesDroppable;
    }

    /**
     * @exclude sets the list of constraint types that can be dropped by the SQL statement
     */
    protected void setConstraintTypesDroppable(String punr) {
        m_constraintTypesDroppable = punr;
    }

    /**
     * @exclude returns the SQL Insert Options.
     */
    @Override
    public String getSQLInsertOptions() {
        return m_SQLInsertOptions;
    }

    /**
     * @exclude sets the SQL Insert Options
     */
    protected void setSQLInsertOptions(String options) {
        m_SQLInsertOptions = options;
    }

    /**
     * @exclude returns the delimiter used between the keys added in the alter table statement
     */
    public String getAddKeyDelimiter() {
        return m_addKeyDelimiter;
    }

    /**
     * @exclude sets the delimiter used between the keys added in the alter table statement
     */
    protected void setAddKeyDelimiter(String delim) {
        m_addKeyDelimiter = delim;
    }

    /**
     * @exclude true if the "add" command (for example) is repeated for each key in the alter table statement
     */
    public boolean getRepeatAddKeyCommand() {
        return m_repeatAddKeyCommand;
    }

    /**
     * @exclude
     */
    protected void setRepeatAddKeyCommand(boolean repeat) {
        m_repeatAddKeyCommand = repeat;
    }

    /**
     * @exclude true if the alter table should be repeated for each key
     */
    public boolean getAddOneKeyPerExecute() {
        return m_addOneKeyPerExecute;
    }

    /**
     * @exclude
     */
    protected void setAddOneKeyPerExecute(boolean onePerExecute) {
        m_addOneKeyPerExecute = onePerExecute;
    }

    /**
     * @exclude set length for index names
     */
    protected void setIndexNameLength(String idxLength) {
        m_indexNameLength = idxLength;
    }

    /**
     * @exclude
     * @return get length for index names
     */
    public String getIndexNameLength() {
        return m_indexNameLength;
    }

    /**
     * @exclude Allows DBMS specific connection options to be added; none by default.
     */
    @Override
    public String getAdditionalConnectionOptions(ILibrary iLib, String dbmsOptions) throws MdException, RemoteException {
        // An empty string leaves getConnect's output to the library's own connection options.
        return "";
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment create(ICodeSegment codeSegment, IPhysicalTable table, boolean useMacroLogic,
            boolean createColumnConstraints, boolean createIndexes, boolean doTableCreateCodeCondition,
            String additionalTableOptions, ITransform transformModel) throws RemoteException, MdException,
            BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // The default macro variable name, etls_tableExist, is the same one that drop resets to 0,
        // so a table dropped earlier in the job is re-created under macro logic.
        return create(codeSegment, table, useMacroLogic, createColumnConstraints, createIndexes,
                doTableCreateCodeCondition, additionalTableOptions, transformModel, "etls_tableExist");
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment create(ICodeSegment codeSegment, IPhysicalTable table, boolean useMacroLogic,
            boolean createColumnConstraints, boolean createIndexes, boolean doTableCreateCodeCondition,
            String additionalTableOptions, ITransform transformModel, String sExistMacroName) throws RemoteException,
            MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // Passes empty pre/post statement and table options; they matter only for the two type IDs
        // checked in the full form.
        return create(codeSegment, table, useMacroLogic, createColumnConstraints, createIndexes, doTableCreateCodeCondition,
                additionalTableOptions, transformModel, sExistMacroName, "", "", "", "");
    }

    /**
     * @exclude
     */
    @Override
    public ICodeSegment create(ICodeSegment codeSegment, IPhysicalTable table, boolean useMacroLogic,
            boolean createColumnConstraints, boolean createIndexes, boolean doTableCreateCodeCondition,
            String additionalTableOptions, ITransform transformModel, String sExistMacroName, String preStmtOpts,
            String preTableOpts, String postTableOpts, String postStmtOpts) throws RemoteException, MdException,
            BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // Creates an empty table with a data step: attribute statements from genscols, call
        // missing(of _all_) so every column is defined, and stop so no row is written. Indexes,
        // constraints and the DIS_CTABLECREATED check follow as requested. With macro logic,
        // everything is wrapped in %if (&<exist macro> eq 0) %then %do; ... %end;.
        codeSegment.addSectionComment(RB.getStringResource("BaseDBMSType.Create.msg.notrans"));

        if (useMacroLogic) {
            codeSegment.addSourceCode("%if (&").addSourceCode(sExistMacroName).addSourceCode(" eq 0) %then \n")
                    .addSourceCode("%do;  ").addCommentLine(RB.getStringResource("BaseDBMSType.TableDoesNotExist.msg.notrans"))
                    .addSourceCode("\n").indent().genPercentPutStatement(
                            RB.getStringResource("BaseDBMSType.Create.note.sasmacro.notrans"))
                    .addSourceCode("\n");

        }

        StringBuffer gen_opts = new StringBuffer();

        // Options are gathered in order: label, table write options, dbnull, then the pre/post
        // options. Later groups start on a new line indented under the first.
        String label = getDataTableLabel(table);
        if(label.length() > 0)
            gen_opts.append(CodeSegment.getLabelStatement(label)).append("\n         ");

        gen_opts.append(table.getWriteTableOptions(false, additionalTableOptions));

        String dbnullOptions = getDBNULL(codeSegment, table);
        // getDBNULL returns an empty string for a table without columns, and the length check then
        // skips it.
        if (dbnullOptions.length() > 1) {
            if((gen_opts.length()) > 0) gen_opts.append("\n         ");
            gen_opts.append(dbnullOptions);
        }

        // Statement and table options for DBMS type IDs 7 and 12
        if (getDBMSTypeID() == ORACLE_DBMS_TYPE
                || getDBMSTypeID() == TERADATA_DBMS_TYPE) {
            // Reached only for the two type IDs tested above. Each non-empty option is
            // double-quoted, for example pre_stmt_opts="X", and placed on its own line.
            if (preStmtOpts.length() > 0) {
                if (gen_opts.length() > 0)
                    gen_opts.append("\n");
                gen_opts.append("         ").append("pre_stmt_opts=\"" + preStmtOpts + "\"");
            }

            if (preTableOpts.length() > 0) {
                if (gen_opts.length() > 0)
                    gen_opts.append("\n");
                gen_opts.append("         ").append("pre_table_opts=\"" + preTableOpts + "\"");
            }

            if (postTableOpts.length() > 0) {
                if (gen_opts.length() > 0)
                    gen_opts.append("\n");
                gen_opts.append("         ").append("post_table_opts=\"" + postTableOpts + "\"");
            }

            if (postStmtOpts.length() > 0) {
                if (gen_opts.length() > 0)
                    gen_opts.append("\n");
                gen_opts.append("         ").append("post_stmt_opts=\"" + postStmtOpts + "\"");
            }
        }

        String optString = "";
        // The whole option list is trimmed and wrapped in parentheses on the next line. An empty
        // list gives just data <table>; with no parentheses.
        if (gen_opts.length() > 0)
            optString = "\n        (" + gen_opts.toString().trim() + ")";

        codeSegment.addSourceCode("data ").
                addSourceCode(table.getFullNameQuotedAsNeeded(codeSegment)).
                addSourceCode(optString).
                addSourceCode(";\n").
                indent();

        genscols(codeSegment, table, transformModel);

        // call missing is written only when there are columns. genscols has already failed for a
        // table without columns.
        if (table.getColumnCount() > 0)
            codeSegment.addSourceCode("call missing(of _all_);\n");

        codeSegment.addSourceCode("stop;\n").
                unIndent().
                addSourceCode("run;\n\n").
                genRCSetCall("&syserr");

        // Indexes are created before constraints, both on the table just written, and inside the
        // %if block when macro logic is on.
        if (createIndexes) createIndexes2(codeSegment, table, null, "");
        if (createColumnConstraints) createConstraints(codeSegment, table);
        if (doTableCreateCodeCondition) {
            genCodeConditionCheck(codeSegment, "DIS_CTABLECREATED", transformModel, table);
        }

        if (useMacroLogic)
            codeSegment.unIndent().addSourceCode("%end;  ").addCommentLine(RB.getStringResource("BaseDBMSType.TableDoesNotExist.msg.notrans")).
                   addSourceCode("\n");

        return codeSegment;
    }

    /**
     * Generate an SQL CREATE TABLE statement. <br>
     * With pass through the statement uses "CHAR" for character columns and "FLOAT" for numeric columns; otherwise
     * the statement is generated by getSQLCreateNoPassThru. <br>
     * Each column definition includes "NOT NULL" if applicable. <br>
     * Constraints and indexes are not included in the SQL code.
     *
     * @param oPhysicalTable
     *            A database table.
     * @param bPassThru
     *            Pass through boolean value.
     * @param cs
     *            A code segment.
     * @return The passed code segment, with the generated code added.
     */
    @Override
    public ICodeSegment getSQLCreateCode(IPhysicalTable oPhysicalTable, boolean bPassThru, ICodeSegment cs) {
        // Passthru output uses the DBMS table name, CHAR for character columns, FLOAT for every
        // other type, and the stored length. A numeric, non-nullable ID of length 8 followed by a
        // character NAME of length 20 gives ID FLOAT(8) NOT NULL, NAME CHAR(20), then the closing
        // parenthesis with no semicolon.
        if (bPassThru == true) {
            String createTableTxt = null;
            createTableTxt = "CREATE TABLE " + oPhysicalTable.getDBMSTableName(true) + "\n";
            cs.addSourceCode(createTableTxt);
            cs.indent().addSourceCode("(\n").indent();

            // Get columns in table
            IColumn[] oColumns = oPhysicalTable.getColumns();
            int iSize = oColumns.length;

            String[] sColList = new String[iSize];
            String sColName;
            int iColType = 0;
            boolean notNullValuesYes;
            String sNotNull;
            String sType = null;
            String sColumnLength;
            int j = 0;
            for (int i = 0; i < iSize; i++) {
                // j equals i + 1, so j == iSize marks the last column, which gets the closing
                // parenthesis instead of a comma. A table with no columns gets only the header and
                // the opening parenthesis.
                j = j + 1;
                sColumnLength = String.valueOf(oColumns[i].getLength());
                sColName = oColumns[i].getName();
                iColType = oColumns[i].getType();
                notNullValuesYes = oColumns[i].isNullable();
                if (iColType == BaseColumn.TYPE_CHARACTER)
                    sType = "CHAR";
                else
                    sType = "FLOAT";

                // A nullable column gets an empty string; any other column gets NOT NULL.
                if (notNullValuesYes == true) {
                    sNotNull = "";
                } else
                    sNotNull = "NOT NULL";

                if (j < iSize) {
                    cs.addSourceCode(sColName + " ").addSourceCode(sType).addSourceCode("(").addSourceCode(
                            sColumnLength).addSourceCode(") ").addSourceCode(sNotNull).addSourceCode(",\n");

                } // End if (j < iSize)
                else if (j == iSize) {
                    cs.addSourceCode(sColName + " ").addSourceCode(sType).addSourceCode("(").addSourceCode(
                            sColumnLength).addSourceCode(") ").addSourceCode(sNotNull).addSourceCode("\n)\n");
                } // End else if (j == iSize)
            } // End for(int i=0;i<iSize;i++)
        } // End if( bPassThru == true )
        else {
            try {
                // A BadLibraryDefinitionException here is printed and not rethrown, so the caller
                // gets the segment with whatever text was added before the failure.
                getSQLCreateNoPassThru(oPhysicalTable, false, cs);
            } catch (BadLibraryDefinitionException oBLDException) {
                oBLDException.printStackTrace();
            }
        } // End else
        return cs;
    } // End getSQLCreateCode

    /**
     * Same layout as the passthru form, but with the quoted non-passthru name, NUM in place of
     * FLOAT, and a closing ); that ends the statement.
     */
    public ICodeSegment getSQLCreateNoPassThru(IPhysicalTable oPhysicalTable, boolean bPassThru, ICodeSegment cs)
            throws BadLibraryDefinitionException {
        String createTableTxt = "CREATE TABLE "
                + oPhysicalTable.getFullNameQuotedAsNeeded(cs, false) + "\n";
        cs.addSourceCode(createTableTxt);
        cs.indent().addSourceCode("(\n").indent();

        // Get columns in table
        IColumn[] oColumns = oPhysicalTable.getColumns();
        int iSize = oColumns.length;

        String sColName;
        int iColType = 0;
        boolean notNullValuesYes;
        String sNotNull;
        String sType = null;
        String sColumnLength;
        int j = 0;
        for (int i = 0; i < iSize; i++) {
            j = j + 1;
            sColumnLength = String.valueOf(oColumns[i].getLength());
            sColName = oColumns[i].getName();
            iColType = oColumns[i].getType();
            notNullValuesYes = oColumns[i].isNullable();
            if (iColType == BaseColumn.TYPE_CHARACTER)
                sType = "CHAR";
            else
                sType = "NUM";

            if (notNullValuesYes == true) {
                sNotNull = "";
            } else
                sNotNull = "NOT NULL";

            if (j < iSize) {
                cs.addSourceCode(sColName + " ").addSourceCode(sType).addSourceCode("(").addSourceCode(sColumnLength)
                        .addSourceCode(") ").addSourceCode(sNotNull).addSourceCode(",\n");

            } // End if (j < iSize)
            else if (j == iSize) {
                cs.addSourceCode(sColName + " ").addSourceCode(sType).addSourceCode("(").addSourceCode(sColumnLength)
                        .addSourceCode(") ").addSourceCode(sNotNull).addSourceCode("\n);\n");
            } // End else if (j == iSize)
        } // End for(int i=0;i<iSize;i++)
        return cs;
    } // End getSQLCreateNoPassThru

    /**
     * Gets data table options to be specified in database Create calls.
     *
     * @param oTableObj
     *            tables
     * @return the table options; empty in the base implementation
     */
    @Override
    public String getDBCreateStatements(IPhysicalTable oTableObj) {
        return "";
    } // getDBCreateStatements

    /**
     * An empty label means create writes no label option.
     */
    public String getDataTableLabel(IPhysicalTable oTableObj) {
        return "";
    }

    /**
     * Lists every column inside one dbnull = ( ... ) option, with YES for nullable and NO for
     * not-null columns. A not-null ID and a nullable NAME give dbnull = (ID = NO NAME = YES), each
     * pair on its own line. Names are quoted for non-passthru use, and a table without columns
     * gives an empty string.
     */
    public String getDBNULL(ICodeSegment codeSegment, IPhysicalTable dataTable) throws CodegenException {
        StringBuffer sOpts = new StringBuffer();
        List columnList = Arrays.asList(dataTable.getColumns());

        if (columnList.size() > 0)
            sOpts.append("dbnull = (");

        for (int i = 0; i < columnList.size(); i++) {
            IColumn col = (IColumn) columnList.get(i);
            String columnName = DBMSNamesUtil.getQuotedColumnName(col, codeSegment.isQuoting(), false);
            sOpts.append("\n                   ");
            if (col.isNullable())
                sOpts.append(columnName + " = YES");
            else
                sOpts.append(columnName + " = NO");
        }
        if (sOpts.length() > 0)
            sOpts.append(")");

        return sOpts.toString();

    }

    @Override
    public ICodeSegment genscols(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException {
        // A null transform keeps format generation on.
        return genscols(codeSegment, table, null);
    }

    /**
     * @exclude Generates the column definitions, along with column attribute definitions, such as label, format,
     *          informat, and length.
     * @param dataTable
     * @return
     * @throws CodegenException
     */
    public ICodeSegment genscols(ICodeSegment codeSegment, IPhysicalTable dataTable, ITransform transformModel)
            throws CodegenException {
        // Formats are turned off only when the transform is an AbstractDataTransform with format
        // generation disabled; any other or null transform keeps them on. Each column adds the
        // statement built by getAttribStatement, in table order, and a table without columns is an
        // error.
        List columnlist = java.util.Arrays.asList(dataTable.getColumns());
        boolean bFormats = true;

        if (transformModel != null && transformModel instanceof AbstractDataTransform
                && !((AbstractDataTransform) transformModel).isFormatGenerationEnabled())
            bFormats = false;

        if (columnlist.size() <= 0)
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoColumnsDefined.msg.txt"), dataTable);

        String attrib;
        for (int i = 0; i < columnlist.size(); i++) {
            final IColumn column = (IColumn) columnlist.get(i);
            attrib = column.getAttribStatement(codeSegment.isQuoting(), true, bFormats, true);

            codeSegment.addSourceCode(attrib);
        }

        return codeSegment;
    }

    @Override
    public ICodeSegment genCodeConditionCheck(ICodeSegment codeSegment, String sType, ITransform transformModel,
            IPhysicalTable table) throws RemoteException, MdException, BadLibraryDefinitionException,
            BadServerDefinitionException, CodegenException, ServerException {
        // transformModel must not be null, because its condition-action sets are read directly.
        // Each set whose condition identifier matches sType, ignoring case, gets its own
        // etls_loaderCheck macro, which is defined and invoked at once; several matches redefine
        // and rerun the same macro.
        List sets = transformModel.getConditionActionSetsList();
        for (int i = 0; i < sets.size(); i++) {
            IConditionActionSet set = (IConditionActionSet) sets.get(i);
            ICondition condition = set.getCondition();

            if (condition.getUniqueIdentifier().equalsIgnoreCase(sType)) {
                // Only the exact, case-sensitive text DIS_CDATAMODIFIED first counts the rows of
                // &etls_lastTable into the send macro variable.
                if (sType.equals("DIS_CDATAMODIFIED")) {
                    codeSegment.addCommentLine(RB.getStringResource("BaseDBMSType.CodeConditionCheck.msg.notrans"));
                    genGetNumRows(codeSegment, "&etls_lastTable", table.getReadTableOptions(false), "send");
                }

                codeSegment.addCommentLine(RB.getStringResource("BaseDBMSType.CodeConditionLoader.msg.notrans"));
                codeSegment.addSourceCode("%macro etls_loaderCheck; \n").indent();

                // Job-level transforms test job_rc and all others trans_rc in the condition's
                // macro call.
                String sMacroVar = "trans_rc";
                if (transformModel instanceof JobTransformModel)
                    sMacroVar = "job_rc";

                codeSegment.addSourceCode(condition.getConditionMacroCall(sMacroVar));
                codeSegment.addSourceCode("\n");
                codeSegment.addSourceCode("%do; \n").indent();
                codeSegment.genActionCodeConditionCheck(
                        transformModel.getJob().isUsingNLSDateFormat(), codeSegment, set, table,
                        table.getCodeGenLibrary(codeSegment.getCurrentServer()));

                codeSegment.addSourceCode("\n").unIndent().addSourceCode("%end; \n").unIndent().addSourceCode(
                        "%mend etls_loaderCheck; \n").addSourceCode("%etls_loaderCheck; \n\n");
            }
        }
        return codeSegment;
    }

    @Override
    public ICodeSegment genGetNumRows(ICodeSegment codeSegment, String tableName, String tableOptions, String macroVariable) {
        // The macro variable is set to 0 first, so it stays 0 when the table does not exist at run
        // time. Otherwise count(*) is selected into it inside etls_recordCheck, which is defined
        // and invoked at once.
        codeSegment.addSourceCode("%let ").addSourceCode(macroVariable).addSourceCode(" = 0;\n");
        codeSegment.addSourceCode("%macro etls_recordCheck; \n").indent();

        codeSegment.genTableExist(tableName, null, "etls_recCheckExist", false);

        codeSegment.addSourceCode("%if (&etls_recCheckExist) %then\n").addSourceCode("%do;\n").indent();

        codeSegment.addSourceCode("proc sql noprint;\n");
        codeSegment.indent();
        codeSegment.addSourceCode("select count(*) into :").addSourceCode(macroVariable).addSourceCode(" from ")
                .addSourceCode(tableName).addSourceCode(";\n");
        codeSegment.unIndent();
        codeSegment.addSourceCode("quit;\n");

        codeSegment.unIndent().addSourceCode("%end;\n").unIndent().addSourceCode("%mend etls_recordCheck;\n")
                .addSourceCode("%etls_recordCheck;\n\n");

        return codeSegment;
    }

    /*
     * Generate code for deleting all the data in the table.
     *
     * The assumption is: the table is open for read/write
     *
     * The method executes genConnect(), genTruncate() or genDeleteAll2(), and genDisconnect().
     */
    /**
     * @exclude
     */
    @Override
    public ICodeSegment deleteAllRows(ICodeSegment codeSegment, IPhysicalTable table, boolean useTruncate)
            throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException {
        // Truncate is used only when the caller asks for it and the type supports it; otherwise
        // delete from is written through genDeleteAll2. In this class both the header test and the
        // body test read m_truncateSupport. Either statement runs in one execute block between
        // connect and disconnect.
        if (useTruncate && isTruncateSupported()) {
            codeSegment.addSectionComment(RB.getStringResource("BaseDBMSType.Truncate.msg.notrans"))
                    .genPercentPutStatement(
                            RB.getStringResource("BaseDBMSType.Truncate.note.sasmacro.notrans"));
        } else {
            codeSegment.addSectionComment(RB.getStringResource("BaseDBMSType.DeleteAllRows.msg.notrans"))
                    .genPercentPutStatement(
                            RB.getStringResource("BaseDBMSType.DeleteAllRows.note.sasmacro.notrans"));
        }

        codeSegment.addSourceCode("proc sql;\n").indent();
        genConnect(codeSegment, table);

        codeSegment.addSourceCode("reset noprint; \n\n");

        genExecuteBegin(codeSegment, table, "");

        if (useTruncate && getTruncateSupport()) {
            genTruncate(codeSegment, table);
        } else {
            genDeleteAll2(codeSegment, table);
        }

        genExecuteEnd(codeSegment, table, "");
        genExecuteCommit(codeSegment, table, "");
        genDisconnect(codeSegment, table);

        codeSegment.unIndent().addSourceCode("quit; \n\n").genRCSetCall("&sqlrc");

        return codeSegment;
    }

    /**
     * @exclude Generate code for truncating data in a table.
     *
     *          The assumption is: the table is open for read/write.
     *
     *          The method executes genConnect(), genDeleteAll() and genDisconnect().
     *
     * @param codeSegment
     * @param table
     * @return
     * @throws BadLibraryDefinitionException
     * @throws CodegenException
     */
    @Override
    public ICodeSegment truncate(ICodeSegment codeSegment, IPhysicalTable table) throws RemoteException, MdException,
            BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        // The statement written is delete from, produced by genDeleteAll rather than genTruncate,
        // inside the usual connect, execute, commit and disconnect sequence.
        codeSegment.addSectionComment(RB.getStringResource("BaseDBMSType.Truncate.msg.notrans")).genPercentPutStatement(
                RB.getStringResource("BaseDBMSType.Truncate.note.sasmacro.notrans"));

        codeSegment.addSourceCode("\n");
        codeSegment.addSourceCode("proc sql;\n").indent();
        genConnect(codeSegment, table);

        codeSegment.addSourceCode("reset noprint; \n\n");

        genExecuteBegin(codeSegment, table, "");
        genDeleteAll(codeSegment, table);
        genExecuteEnd(codeSegment, table, "");
        genExecuteCommit(codeSegment, table, "");
        genDisconnect(codeSegment, table);

        codeSegment.addSourceCode("\n").unIndent().addSourceCode("quit; \n\n").genRCSetCall("&sqlrc");

        return codeSegment;
    }

    /**
     * Double quotes are removed before wrapping, and single quotes are masked afterwards with
     * %str(%'). So "sch"."T" becomes `sch.T`, and O'Neil becomes `O%str(%')Neil`.
     */
    @Override
    public String wrapInBackQuotes(String nameToQuote) {
        // Remove double quotes, wrap the name in back quotes and mask single quotes with %str(%').

        nameToQuote = "`" + nameToQuote.replaceAll("\"", "") + "`";
        nameToQuote = nameToQuote.replaceAll("'", "%str(%')");
        return nameToQuote;
    }

    /**
     * @exclude Generate code to define etls_TS<uniqueID> TABLESPACE option macros to use if index is explicitly assigned
     *          to a tablespace.
     */
    @Override
    public ICodeSegment genIndexTablespaceOptionMacroVariables(ICodeSegment codeSegment, IPhysicalTable table,
            String tempTablespaceTable) throws CodegenException, BadLibraryDefinitionException {

        // Uses the table's own DBMS type, which may differ from this instance, both for the
        // support check and for the index list and the query.
        if (!(table.getDBMSType().isTablespaceSupported()))
            return codeSegment; // no tablespace support, so nothing to do...

        List indexList = table.getDBMSType().getIndexesToCreate(table);
        // if list is empty there is nothing to do...
        if (indexList == null || indexList.size() == 0) {
            return codeSegment;

        }

        // An empty name means no caller-owned list. An empty etls_indexTablespace with a tabname
        // column is created, and it is filled from the existing table's indexes only when
        // &etls_tableExist is true, using its own connect and disconnect.
        if (tempTablespaceTable.equals("")) {
            // initialize initial tablespace table, to be populated with pre-existing tablespace assignments
            tempTablespaceTable = "etls_indexTablespace"; // initial default name

            // initialize temp table to flag no tablespace exists by default
            codeSegment.addCommentLine("Initialize temp table to store pre-existing index tablespace assignments")
                    .addSourceCode("data " + tempTablespaceTable + ";\n").indent().addSourceCode(
                            "length tabname $100;\n").addSourceCode("tabname='';\n").addSourceCode("stop;\n").unIndent()
                    .addSourceCode("run;\n\n");

            // if table exists, populate tableSpace table with pre-existing tablespace assignments
            codeSegment.addSourceCode("%if (&etls_tableExist) %then \n%do;\n").indent()
                    .addSourceCode("proc sql; \n").indent();
            table.getDBMSType().genQueryIndexesSQL(codeSegment, table, tempTablespaceTable, true, true);
            codeSegment.unIndent().addSourceCode("quit; \n\n").genRCSetCall("&sqlrc").unIndent().addSourceCode(
                    "%end;\n\n");
        } // end if tempTablespaceTable not specified....

        // derive tableSpace assignment from initial tablespace table (if it exists)
        // Assign macro vars for "TABLESPACE <chosen-tablespace>" or "" string
        String quotedTableName = "'"
                + DBMSNamesUtil.getTableNamePart(table.getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(), codeSegment
                        .isQuoting(), true, false, "")).replaceAll("'", "''") + "'";

        // Single quotes in the table part are doubled to form a valid quoted literal, so O'Brien
        // becomes 'O''Brien'. The first row for this table supplies etls_TSdefault as TABLESPACE
        // <name>, and the variable stays empty when the list table does not exist.
        codeSegment
                .addSourceCode(
                        "/* Assign TableSpace macro variables (etls_TS_<uniqid>) for each index - based on any previous tablespace assignements */ \n")
                .addSourceCode("%let etls_TSdefault=; \n\n").addSourceCode(
                        "%if %sysfunc(exist(" + tempTablespaceTable + ")) %then \n").addSourceCode("%do; \n").indent()
                .addSourceCode("data _null_; \n").indent().addSourceCode("length tablespacename $100; \n")
                .addSourceCode("tablespacename=''; \n").addSourceCode(
                        "set " + tempTablespaceTable + "(where=(tabname=" + quotedTableName + ") obs=1); \n")
                .addSourceCode("call symput('etls_TSdefault','TABLESPACE '||trim(tablespacename)); \n").addSourceCode(
                        "put 'Note: >>> Default tablespace name will be: ' tablespacename; \n").unIndent().addSourceCode(
                        "run; \n\n").unIndent().addSourceCode("%end; \n");

        // Every index first gets etls_TS<id> set to the table default, so indexes not found in the
        // list still resolve to something.
        for (int i = 0; i < indexList.size(); i++) {
            IIndex i_index = (IIndex) indexList.get(i);
            codeSegment.addSourceCode(new StringBuilder().append("%let etls_TS").append(
                    codeSegment.formatObjectIDForMacroVar(i_index)).append("=&").append("etls_TS").append("default; \n")
                    .toString());
        }// end: for idx I:=1 to len(indexList)

        // A second pass reads every row for the table and, through select(idxname), overwrites
        // etls_TS<id> for each index whose name matches, with single quotes in index names
        // doubled. Names that match no index fall to otherwise and change nothing.
        codeSegment.addSourceCode("%if %sysfunc(exist(" + tempTablespaceTable + ")) %then \n")
                .addSourceCode("%do; \n").indent().addSourceCode("\ndata _null_; \n").indent().addSourceCode(
                        "length idxname $" + getIndexNameLength() + " tablespacename $100; \n").addSourceCode(
                        "tablespacename=''; \n").addSourceCode("idxname=''; \n").addSourceCode(
                        "set " + tempTablespaceTable + "(where=(tabname=" + quotedTableName + ")); \n").addSourceCode(
                        "select(idxname); \n").indent();

        for (int i = 0; i < indexList.size(); i++) {
            IIndex i_index = (IIndex) indexList.get(i);
            String quotedIndexName = "'" + i_index.getName().replaceAll("'", "''") + "'";
            codeSegment.addSourceCode(new StringBuilder().append("when(").append(quotedIndexName).append(
                    ") call symput('").append("etls_TS").append(codeSegment.formatObjectIDForMacroVar(i_index)).append(
                    "','TABLESPACE '||tablespacename); \n").toString());
        }// end: for idx I:=1 to len(indexList)

        codeSegment.addSourceCode("otherwise; \n").unIndent().addSourceCode("end; \n").unIndent().addSourceCode(
                "run; \n\n").unIndent().addSourceCode("%end; \n");

        // drop the initial tableSpace table only if it was created by this call
        if (tempTablespaceTable.equals("etls_indexTablespace")) {
            // Only the table this method created is deleted; a caller-supplied list such as
            // etls_CIList is left for the caller to remove.
            codeSegment.genTableDelete("etls_indexTablespace");
        }

        return codeSegment;
    }

    /**
     * @exclude Generate a macro-variable placeholder to resolve to a TABLESPACE special option for an index, as it can
     *          only be resolved when the generated code runs.
     */
    @Override
    public ICodeSegment genIndexTablespaceOption(ICodeSegment codeSegment, IIndex index) {
        // Writes %if %symexist(etls_TS<id>) %then &etls_TS<id>; inside the create index statement,
        // so the tablespace clause appears only if genIndexTablespaceOptionMacroVariables defined
        // the variable earlier in the run. An object whose formatted ID is empty gets nothing.
        if (isTablespaceSupported()) {
            // use etls_TS<uniqid> when it exists
            String sUniqIdForMacvar = codeSegment.formatObjectIDForMacroVar(index);
            if (!sUniqIdForMacvar.equals("")) {
                String macvarName = "etls_TS" + sUniqIdForMacvar;
                codeSegment
                        .indent()
                        .indent()
                        .addSourceCode("%if %symexist(" + macvarName + ") %then &" + macvarName + ";\n")
                        .unIndent()
                        .unIndent();
            }
        }
        return codeSegment;
    }

    /**
     * getClass().getResource resolves the relative path against the package of the runtime class,
     * so a subclass in another package looks for res/ next to itself.
     */
    protected final PromptGroupInterface getPromptGroupGeneral() throws IOException, ParserConfigurationException,
            SAXException, FileNotFoundException {
        // create general promptGroup for assign/update ops
        PromptGroupInterface promptGroupGeneral = PromptUtils.getPromptGroupFromFile(getClass().getResource(
                "res/Options_AbstractDBMSTable_Template.xml"));

        return promptGroupGeneral;
    }

    /**
     * Combines the general template with the DBMS table template into one prompt group.
     */
    private PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException,
            FileNotFoundException {
        // Get the prompt group
        PromptGroupInterface promptGroup = PromptUtils.combinePromptGroups(getPromptGroupGeneral(), PromptUtils
                .getPromptGroupFromFile(getClass().getResource("res/Options_DBMSTable_Template.xml")));

        return promptGroup;
    }

    /**
     * @exclude Create the promptable table options.
     * @param model
     * @return
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws FileNotFoundException
     * @throws RemoteException
     * @throws MdException
     * @throws ServerConnectionException
     * @throws ServiceException
     */
    protected PhysicalTablePromptModel createTableOptionModel(IModel model, IObject table) throws IOException,
            ParserConfigurationException, SAXException, FileNotFoundException, RemoteException, MdException,
            ServerConnectionException, ServiceException {
        // The model prompts from the combined template, does not use a property set, and has an
        // empty set role.
        PhysicalTablePromptModel optionModel = new PhysicalTablePromptModel(model, table);
        optionModel.setPromptGroup(getPromptGroup());
        optionModel.setUsePropertySet(false);
        optionModel.setSetRole("");

        return optionModel;
    }

    /**
     * @exclude
     */
    @Override
    public PhysicalTablePromptModelCollection getTableOptionCollectionInstance(IModel model, IObject table)
            throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, RemoteException,
            MdException, ServerConnectionException, ServiceException {
        // The template collection is built once per instance, with no model or table, and cached.
        // Each caller gets a copy with its own table as owner and its own model.
        if (m_tableOptionCollection == null)
            m_tableOptionCollection = getTableOptionCollection(null, null);

        PhysicalTablePromptModelCollection cp = (PhysicalTablePromptModelCollection) m_tableOptionCollection.copy(table);
        cp.setOwner(table);
        cp.setModel(model);
        return cp;
    }

    /**
     * @exclude Get the table options collection.
     * @return The collection object
     */
    public PhysicalTablePromptModelCollection getTableOptionCollection(IModel model, IObject table) throws IOException,
            ParserConfigurationException, SAXException, FileNotFoundException, RemoteException, MdException,
            ServerConnectionException, ServiceException {
        // One prompt model is registered under the name table_options_gen, and the collection
        // saves its values as strings.
        PhysicalTablePromptModel optionModel = createTableOptionModel(model, table);

        PhysicalTablePromptModelCollection collection = new PhysicalTablePromptModelCollection();

        collection.addModel(optionModel, "table_options_gen", RB.getStringResource("BaseDBMSType.Options.title.txt"));
        collection.setSaveValuesAsStrings(true);

        return collection;
    }

}
