/*
 * Builds SAS program text for data-administration jobs by appending to a CodeSegment, covering
 * LASR server start and stop, table load and unload, copying a table to a distributed data server,
 * removing tables from libraries or HDFS, metadata registration, and wrapping code in status
 * checks or an export step. Most generators append to the segment they receive and return that
 * same object, so the order of calls is the order of the generated program. Several emit a macro
 * definition apart from its call, and the definition must come first: genStatusCheckpointMacro
 * before %statuscheckpoint, genDeleteDSIfExistsMacro before %deletedsifexists, and the grid-node
 * macros before %GetNumberGridNodes and %SetNodes. Generated steps pass values through SAS macro
 * variables such as LASTSTEPRC, nnodes, finalnodes, blocksizeoptions and innameonly, and the class
 * itself holds only constants.
 */
package com.ralnoro.bicommon.admin.services.server.codegen;

import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DAQuery;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.ResultMap;
import com.ralnoro.bicommon.admin.services.client.ServerProcessOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.StorageOptions;
import com.ralnoro.bicommon.admin.services.client.TableColumn;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.server.impl.CopyTableJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.util.Strings;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Every member is static, so the class is used without instances; its protected helpers, such as
 * genSetNodesMacro and getTableLibref, are reachable from subclasses and from the same package.
 */
public class BaseCode {

	/*
	 * Max return code that is ok for status check purposes. If the last step
	 * return code is GREATER than this value it is considered a fail.
	 */
	public static final long	DEFAULT_MAX_GOOD_STATUS			 = 4;

	/*
	 * Name of the status code variable to check.
	 */
	public static final String	DEFAULT_STATUS_MACRO_VARIABLE_TO_CHECK	= "LASTSTEPRC";

	/*
	 * This option statement sets the VALIDVARNAME and VALIDMEMNAME options.
	 */
	public static final String	VALID_VARNAME_OPTIONS			= "options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND";

	/*
	 * A string containing all of the characters valid in SAS names.
	 */
	private static final String	latinSASCharacters				= "_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/*
	 * A string containing the valid first characters of SAS names.
	 */
	private static final String	latinFirstCharacters				= "_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/*
	 * Compiler option used to test syntax without executing.
	 */
	public static final String	SAS_OPTION_SYNTAXCHECK			= "SYNTAXCHECK";

	/*
	 * Marker of inline data; code containing it is not wrapped in a macro.
	 */
	public final static String	DATASTEP_CARDS_STATEMENT									= "DATALINES4;  /* Cards statement */";					

	//////////////////////////////////////////////////////////////////////
	/**
	 * Generates code declaring the global return code macro variables
	 * SARC1 .. SARCn.
	 * 
	 * @param code
	 * @param count
	 * 
	 */
	protected static CodeSegment genReturnCodeDefinitions(CodeSegment code, int count) {
		// A zero or negative count emits nothing, so the one-argument overload, which passes 0,
		// returns the segment unchanged.
		if (count <= 0) {
			return code;
		}

		// The statement starts with a bare SARC name and then adds the numbered ones; for count 3
		// the text is "%global SARC SARC1 SARC2 SARC3;" followed by a newline.
		code.append("%global SARC");
		for (int i = 1; i <= count; i++) {
			code.append(" SARC" + String.valueOf(i));
		}
		code.append(";").newLine();
		return code;
	}

	protected static CodeSegment genReturnCodeDefinitions(CodeSegment code) {
		return genReturnCodeDefinitions(code, 0);
	}

	//////////////////////////////////////////////////////////////////////
	/**
	 * Generates PROC METALIB code to update the metadata of the target table
	 * 
	 * @param code
	 * 
	 */
	public static CodeSegment genRegisterTableMacroCode(final CodeSegment code, final TargetTable target)
			throws IllegalStateException, ServiceException, RemoteException {

		boolean isPhysicalTable = false;
		// When the table carries no library ID, the ID of its library object is used; if both are
		// null, the equalsIgnoreCase call below throws NullPointerException.
		String libID = target.getLibraryID();
		if (libID == null) {

			libID = target.getLibrary().getId();
		}

		// WORK, in any case, leaves isPhysicalTable false and the ID unshortened, and the METALIB
		// step further down is emitted only for a physical table that also has an ID.
		if (!libID.equalsIgnoreCase("WORK")) {
			isPhysicalTable = true;
			// getFQID keeps at most the first 17 characters of the library ID, and that shortened
			// form is split on its first period below.
			libID = getFQID(libID);
		}

		// A null table ID skips both $ checks, but the METALIB block below also needs a non-null
		// ID, so such a table produces no code either.
		String tblID = target.getId();
		if (tblID != null) {
			// table IDs starting with "$" are not updated
			if (tblID.startsWith("$")) {
				return code;
			}
			// The first nine characters are dropped and the update is also skipped when the rest
			// starts with $; an ID shorter than nine characters makes substring throw
			// StringIndexOutOfBoundsException.
			String fqid = tblID.substring(9);
			if (fqid.startsWith("$")) {
				return code;
			}
		}

		if (isPhysicalTable && (tblID != null)) {
			// libID was already shortened above, so this second getFQID call returns the same
			// text.
			String sTargetLibId = getFQID(libID);
			// The text before the first period becomes the repository ID and the text after it the
			// library ID; for "A1234567.B1234567" reposId is "A1234567" and libid "B1234567". With
			// no period, index is -1, libid is the whole ID and substring(0, -1) throws.
			int index = sTargetLibId.indexOf(".");
			String libid = sTargetLibId.substring(index + 1);
			String reposId = sTargetLibId.substring(0, index);

			code.addCommentLine("Update table metadata");

			code.append("proc metalib;").newLine();
			code.indent().append("omr (libid=\"" + libid + "\" repid=\"" + reposId + "\"); ").newLine();
			code.append("report(type=summary); ").newLine();
			// The noadd rule keeps METALIB from adding table definitions, so only the table named
			// in select, given by its 17-character ID, has its metadata updated.
			code.append("update_rule = (noadd);").newLine();
			code.append("select (" + getFQID(target.getId()) + "); ").newLine();
			code.unIndent().append("run; ").newLine().newLine();
			// &SYSRC. is written to the log after the step so the METALIB result can be read from
			// the job log.
			code.append("%put PROC METALIB returned &SYSRC.;").newLine();
		}

		return code;
	}

	/**
	 * Returns the 1-based position of the first result map whose source column name equals the
	 * column name ignoring case, or -1 when none does; with result columns a, B, c and column "b"
	 * the result is 2.
	 */
	private static int getResultPosition(TableColumn col, DAQuery query) {
		int position = -1;
		for (int i = 0; i < query.getResults().size(); i++) {
			ResultMap map = query.getResults().get(i);
			if (map.getSourceColumn().getName().equalsIgnoreCase(col.getName())) {
				position = i + 1;
				break;
			}

		}
		return position;
	}

	//////////////////////////////////////////////////////////////////////
	/**
	 * @return the name of the table to use in SAS code.
	 */
	public static String getTableName(final SourceTable table) {
		// A non-empty SAS table name is preferred over the display name, and a non-empty alias
		// overrides both; for SAS name SALES, name "Sales Q" and alias s the result is s, and
		// without the alias it is SALES. The name is not quoted here, so callers that need name
		// literals pass it through getNLiteral.
		String name;
		if ((table.getSasTableName() != null) && (table.getSasTableName().length() != 0)) {
			name = table.getSasTableName();
		} else {
			name = table.getName();
		}
		if ((table.getAlias() != null) && (table.getAlias().length() > 0)) {
			name = table.getAlias();
		}
		return name;
	}

	//////////////////////////////////////////////////////////////////////
	/*
	 * Converts a Metadata URI to its fully qualified ID by keeping only the
	 * first 17 characters.
	 */
	public static String getFQID(String fqid) {
		// Null passes through as null and strings under 17 characters come back unchanged; a
		// 30-character ID is cut to its first 17 characters.
		if (null == fqid) {
			return null;
		}
		if (fqid.length() < 17) {
			return fqid;
		}

		return fqid.substring(0, 17);
	}

	/**
	 * Generates macro code to get number of grid nodes in an HPA environment
	 * 
	 * MACRO: GetNumberGridNodes
	 * 
	 * PURPOSE: Queries the master host on an HPA grid to retrieve the number of
	 * nodes in the grid.
	 * 
	 * PARMS: host = The host to query install = The install location for the
	 * grid outvar =The output macro variable in which to place the node count
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genNumberGridNodesMacro(CodeSegment code) {
		// Only the macro definition is emitted here; genSetNumberGridNodesToUse and
		// generateDataServerAdd append the %GetNumberGridNodes call after it.
		code.addCommentLine(" MACRO: GetNumberGridNodes");
		code.addCommentLine(" PURPOSE: Queries the master host on an HPA grid to retrieve the number of nodes");
		code.addCommentLine("          in the grid.");
		code.addCommentLine(" PARMS:  host = The host to query.");
		code.addCommentLine("         install = The install location for the grid");
		code.addCommentLine("         outvar =The output macro variable in which to place the node count").newLine();

		// outvar defaults to NNODES, which is why callers read the count as &nnodes. afterwards,
		// macro variable names being case-insensitive in SAS.
		code.append("%macro GetNumberGridNodes(host=, install=, outvar=NNODES);").newLine();
		code.indent().append("* Get number of nodes in the grid;").newLine().newLine();

		code.append("%global &outvar.;").newLine();
		code.append("%let out=nodeinfo;").newLine().newLine();

		// PROC HPATEST reports performance information for all nodes of the grid at the given host
		// and install location, and ODS OUTPUT captures its PerformanceInfo table into the data
		// set named by &out.
		code.append("proc hpatest;").newLine();
		code.indent().append("performance host=\"&host.\" install=\"&install.\" nodes=all;").newLine();
		// Closing the HTML destination stops the report being printed while the OUTPUT destination
		// still collects the table.
		code.append("ods html close;").newLine();
		code.append("ods output PerformanceInfo=&out.;").newLine();
		code.unIndent().append("run;").newLine().newLine();

		// Only the last row of the captured table is used: its Value column is copied into the
		// output macro variable, so the count is whatever the final row reports.
		code.append("data _null_;").newLine();
		code.indent().append("set &out. end=last;").newLine();
		code.append("if last then do;").newLine();
		code.indent().append("call symput(\"&outvar.\",Value);").newLine();
		code.append("output;").newLine();
		code.unIndent().append(" end;").newLine();
		code.unIndent().append("run;").newLine();

		// Each indent() in this method has a matching unIndent() by this point, so the segment's
		// indent level is back where it was on entry.
		code.unIndent().append("%mend GetNumberGridNodes;").newLine().newLine();
		return code;

	}

	/**
	 * Generates the SetNodes macro.
	 * 
	 * @param code
	 * @return
	 */
	protected static CodeSegment genSetNodesMacro(CodeSegment code) {
		code.addCommentLine(" MACRO: SetNodes");
		code.addCommentLine(" PURPOSE: Sets the number of nodes to use based on the number desired and");
		code.addCommentLine(" \t\t   the maximum number available.  If the number desired equals or exceeds the");
		code.addCommentLine("          number available, then ALL is used, ensuring that nodes are not");
		code.addCommentLine("          overscribed.  Otherwise, the number requested are used.");
		code.addCommentLine(" PARMS:  requested=    Number of nodes requested.");
		code.addCommentLine("         maxavailable= Maximum number of nodes available.");
		code.addCommentLine("         outvar=\t    The output macro variable in which to place the node count")
				.newLine();

		// The definition alone is emitted; genSetNumberGridNodesToUse calls it with
		// outvar=finalnodes, which genProcLasrCreateCode then reads as nodes=&finalnodes.
		code.append("%macro SetNodes(requested=,maxavailable=,outvar=);").newLine();
		code.indent();

		code.append("%global &outvar.;").newLine();
		// Macro %if compares integers numerically; for requested=8 and maxavailable=6 the variable
		// becomes ALL, and for requested=4 it becomes 4.
		code.append("%if (&requested. ge &maxavailable.) %then").newLine();
		code.indent().append("%let &outvar. = ALL;").newLine();
		code.unIndent().append("%else").newLine();
		code.indent().append("%let &outvar. = &requested.;").newLine();
		// The two unIndent calls undo the indent of the macro body and the one left open by the
		// %else branch.
		code.unIndent().unIndent();
		code.append("%mend SetNodes;").newLine();
		return code;
	}

	/**
	 * Generates the GetHDFSOptimalBlockSizeOptions macro.
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genHDFSOptimalBlockSizeOptionsMacro(final CodeSegment code) {

		// Only the definition is emitted; generateDataServerAdd appends the call with
		// outvar=blocksizeoptions and outvar2=innameonly, which its later DATA step options and
		// libname rewrite read.
		code.addCommentLine(" MACRO: GetHDFSOptimalBlockSizeOptions");
		code.addCommentLine(" PURPOSE: Computes the optimal block size options to use for a data set when");
		code.addCommentLine("          loading into HDFS");
		code.addCommentLine(" PARMS:  LIB=    Library containing table");
		code.addCommentLine("         DATA=   Table name");
		code.addCommentLine("         NNODES= Number of nodes to be used");
		code.addCommentLine("         INNAMEONLYLIMIT= Largest table size to store in name node only (MB)");
		code.addCommentLine("         MAXBLOCKSIZE= Maximum block size to allow (MB)");
		code.addCommentLine("         OUTVAR= The output variable into which to place the blocksize options");
		code.addCommentLine("         OUTVAR2=The output variable into which to place the innameonly option")
				.newLine();

		code.append(
				"%macro GetHDFSOptimalBlockSizeOptions(lib=WORK, data=, nnodes=, inNameOnlyLimit=128, maxBlockSize=256, outvar=BLOCKOPTIONS, outvar2=INNAMEONLY);")
				.newLine();
		code.append("").newLine();
		code.append("  * Data size multipliers;").newLine();
		// k, m and g hold unevaluated text such as 1024*1024, so each use sits inside a DATA step
		// expression or a macro comparison where SAS does the arithmetic.
		code.append("  %let k=1024;").newLine();
		code.append("  %let m=1024*1024;").newLine();
		code.append("  %let g=1024*1024*1024;").newLine();
		code.append("").newLine();
		code.append("  * Make output variables global;").newLine();
		code.append("  %global &outvar.;").newLine();
		code.append("  %global &outvar2.;").newLine();
		code.append("").newLine();
		code.append("  * Check to see if this is a zero-length data set;").newLine();
		// The flag starts at 1 and is cleared only when the DATA step reads at least one row, so
		// an empty table, or one that cannot be read, leaves it at 1.
		code.append("  %let GHOBSO_ZEROLEN=1;").newLine();
		code.append("  data _null_;").newLine();
		// %superq and %unquote let the table name carry special characters, and the "..."n form
		// lets it be used as a name literal.
		code.append("    set &lib..\"%unquote(%superq(data))\"n;").newLine();
		code.append("    call symput(\"GHOBSO_ZEROLEN\",\"0\");").newLine();
		code.append("    stop;").newLine();
		code.append("  run;").newLine();
		code.append("").newLine();
		// An empty table gets empty block size options and INNAMEONLY, and %return leaves the
		// macro before any size computation.
		code.append("  %if &GHOBSO_ZEROLEN. eq 1 %then %do;").newLine();
		code.append("    %global &outvar2.;").newLine();
		code.append("    %let &outvar.=;").newLine();
		code.append("    %let &outvar2.=INNAMEONLY;").newLine();
		code.append("    %return;").newLine();
		code.append("  %end;").newLine();
		code.append("").newLine();
		code.append("  /* Get data member information; */").newLine();
		// CONTENTS with DIRECTORY and DETAILS writes one row per column to work.tmpblk, carrying
		// memname, libname, nobs, memtype and the column length used below.
		code.append("  proc datasets lib=&lib. nolist;").newLine();
		code.append(
				"    contents data=\"%unquote(%superq(data))\"n out=work.tmpblk directory details noprint;").newLine();
		code.append("  quit;").newLine();
		code.append("").newLine();
		code.append("  proc sort data=work.tmpblk;").newLine();
		code.append("    by memname;").newLine();
		code.append("  run;").newLine();
		code.append("").newLine();
		code.append("  data tmpblk;").newLine();
		code.append("    set tmpblk;").newLine();
		code.append("    by memname;").newLine();
		code.append("").newLine();
		// The second assignment replaces the first, so each column length is rounded up to a
		// multiple of 8; 13 becomes 16 and 8 stays 8.
		code.append("    padlen = length; /* if not double aligning chars */").newLine();
		code.append("    padlen = floor((length+7)/8) * 8; /* if double aligning chars */").newLine();
		code.append("").newLine();
		// padsize is a running sum within each member, so its largest value is the padded record
		// length; for lengths 8, 13 and 3 the running values are 8, 24 and 32.
		code.append("    if first.memname then padsize = padlen;").newLine();
		code.append("    else padsize + padlen;").newLine();
		code.append("  run;").newLine();
		code.append("").newLine();
		// Sorting by descending padsize puts the row holding the full record length first in each
		// member, and first.memname in the next step keeps only that row.
		code.append("  proc sort data=work.tmpblk;").newLine();
		code.append("    by memname descending padsize;").newLine();
		code.append("  run;").newLine();
		code.append("").newLine();
		code.append("  /* Calculate block size and innameonly; */").newLine();
		code.append("  data tmpblk2;").newLine();
		code.append("    set tmpblk;").newLine();
		code.append("    by memname;").newLine();
		code.append("").newLine();
		code.append("    if first.memname;").newLine();
		code.append("").newLine();
		code.append("    length").newLine();
		code.append("      tblname     $ 256").newLine();
		code.append("      reclen          8").newLine();
		code.append("      nznobs          8").newLine();
		code.append("      datasize        8").newLine();
		code.append("      bytes           8").newLine();
		code.append("      nodes           8").newLine();
		code.append("      difference      8").newLine();
		code.append("      dEfficiency     8").newLine();
		code.append("      rEfficiency     8").newLine();
		code.append("      blksize         8").newLine();
		code.append("      blknum          8").newLine();
		code.append("      innameonly  $  10").newLine();
		code.append("      blkstr      $  15").newLine();
		code.append("      blkoptions  $  30;").newLine();
		code.append("").newLine();
		code.append("    /* Initialize variables */").newLine();
		code.append("    tblname = trim(lowcase(libname)) || \".\" || trim(lowcase(memname));").newLine();
		code.append("    reclen = padsize;").newLine();
		code.append("    nznobs = nobs;").newLine();
		code.append("    innameonly=\"\";").newLine();
		// The limit is also read through symget into a numeric variable so it can be kept in the
		// output, while the size comparison below uses the macro reference directly.
		code.append("    inNameOnlyLimit=input(symget('inNameOnlyLimit'),8.);").newLine();
		code.append("    blksize=.;").newLine();
		code.append("    nodes = &nnodes;").newLine();
		code.append("").newLine();
		code.append("    /*").newLine();
		code.append(
				"      For views (or any case where we do not have the number of rows),").newLine();
		code.append("      we cannot compute block size, so force block size to 32 MB.").newLine();
		code.append("    */").newLine();
		code.append("    if nznobs = 0 or missing(nznobs) then do;").newLine();
		code.append("      blksize = 32;").newLine();
		code.append("      suffix=\"m\";").newLine();
		code.append("      blkstr = trim(left(put(blksize,6.))) || suffix;").newLine();
		code.append("      put \"NUMBER OF OBS NOT AVAILABLE.\";").newLine();
		code.append("      put \"BLOCK SIZE     = \" blkstr;").newLine();
		code.append("    end;").newLine();
		code.append("    /* Number of rows available.  Compute block size. */").newLine();
		code.append("    else do;").newLine();
		code.append("      /* Calculate data size.  Variable datasize gives size in bytes (B). */")
				.newLine();
		// Data size is padded record length times row count; 1,000,000 rows of 32 bytes give
		// 32,000,000 bytes.
		code.append("      datasize = reclen * nznobs;").newLine();
		code.append("      datasizekB=datasize/(&k.);").newLine();
		code.append("      datasizeMB=datasize/(&m.);").newLine();
		code.append("      datasizeGB=datasize/(&g.);").newLine();
		code.append("").newLine();
		code.append("      /* Calculate total bytes (rounded up) */").newLine();
		// Bytes are rounded up to whole kilobytes: 32,000,000 stays 32,000,000 because it is
		// exactly 31,250 kB, while 1,000 becomes 1,024.
		code.append("      bytes = ceil(datasize/&k.) * &k.;").newLine();
		code.append("").newLine();
		code.append("      /* Determine if only 1 node should be used (INNAMEONLY) */").newLine();
		// With the default 128 MB limit, any table of at most 134,217,728 rounded bytes is kept on
		// one node; 32,000,000 bytes qualifies, so nodes becomes 1 and innameonly is set.
		code.append("      if (bytes le &inNameOnlyLimit.*&m.) then do;").newLine();
		code.append("        nodes = 1;").newLine();
		code.append("        innameonly=\"INNAMEONLY\";").newLine();
		code.append("      end;").newLine();
		code.append("").newLine();
		code.append("      /* Calculate block size */").newLine();
		code.append("").newLine();
		code.append("      /* Compute kilobytes per block (rounded up) */").newLine();
		// Block size in kB is the rounded size spread evenly over the nodes: 32,000,000 bytes on
		// one node gives 31,250 kB, and 1 GiB over four nodes gives 262,144 kB.
		code.append("      blksize = ceil(bytes/&k./nodes);").newLine();
		code.append("      suffix = \"k\";").newLine();
		code.append("").newLine();
		code.append("      /* Limit block size within boundaries */").newLine();
		code.append("      if blksize lt 1 then blksize = 1;").newLine();
		code.append("").newLine();
		// When the per-node size exceeds maxBlockSize MB (262,144 kB with the default 256), trial
		// sizes from 128 MB up to maxBlockSize MB in 1 MB steps are tested, and the one whose
		// whole blocks overshoot the per-node bytes by the smallest positive amount wins.
		code.append("      if blksize gt &maxBlockSize.*&k. then do;").newLine();
		code.append("        optimalBlksize=&maxBlockSize.*&k.;").newLine();
		code.append("        optimalDifferenceInBytes=optimalBlksize*&k.;").newLine();
		code.append("        /* tryBlksize is the trial block size.  Units: kB/block. */").newLine();
		code.append("        do tryBlksize=128*&k. to &maxBlockSize.*&k. by &k.;").newLine();
		code.append(
				"          /* Calculate total bytes per node (rounded up).  Units: B/node. */").newLine();
		// The per-node kB figure is turned back into bytes, and blocksPerNode counts the trial
		// blocks of tryBlksize kB needed to hold it, rounded up.
		code.append("          bytesPerNode = blksize * &k.;").newLine();
		code.append(
				"          /* Calculate blocks per node, based on total bytes per node (rounded up).  Units: blocks. */")
				.newLine();
		code.append("          blocksPerNode = ceil(bytesPerNode/tryBlksize/&k.);").newLine();
		code.append("          /* Calculate the difference. */").newLine();
		// For 300 MB per node and a 128 MB trial, 3 blocks give 384 MB and a difference of 84 MB;
		// an exact fit gives 0 and is passed over by the gt 0 test.
		code.append("          difference=tryBlksize*blocksPerNode*&k.-bytesPerNode;").newLine();
		code.append("").newLine();
		code.append(
				"          if difference gt 0 and difference le optimalDifferenceInBytes then do;")
				.newLine();
		code.append("            optimalDifferenceInBytes = difference;").newLine();
		code.append("            optimalBlksize = tryBlksize;").newLine();
		code.append("          end;").newLine();
		code.append("        end;").newLine();
		code.append("        blksize=optimalBlksize;").newLine();
		code.append("      end;").newLine();
		code.append("").newLine();
		code.append("      /*").newLine();
		code.append(
				"        Pad with the length of one record rounded to the nearest kilobyte")
				.newLine();
		code.append("        per node.").newLine();
		code.append("      */").newLine();
		// One record length, rounded up to kB, is added on top; 31,250 kB with 32-byte records
		// becomes 31,251 kB.
		code.append("      blksize = blksize + ceil(reclen/&k.);").newLine();
		code.append("").newLine();
		code.append("      /* Use MB representation if blksize > 65536 for readability */").newLine();
		// Above 65,536 kB the size is rounded up to whole MB, so 262,145 kB becomes 257 with
		// suffix m, while 31,251 kB stays as 31251k.
		code.append("      if blksize gt 64*&k. then do;").newLine();
		code.append("        /* Round megabytes per node up. */").newLine();
		code.append("        blksize=ceil(blksize/&k.);").newLine();
		code.append("        suffix=\"m\";").newLine();
		code.append("      end;").newLine();
		code.append("").newLine();
		code.append("      /* Construct block size string. */").newLine();
		code.append("      blkstr = trim(left(put(blksize,6.))) || suffix;").newLine();
		code.append("").newLine();
		code.append("      /*").newLine();
		code.append("        Calculate stats:").newLine();
		code.append(
				"        Difference and efficiency based on rounded bytes and data size.").newLine();
		code.append("      */").newLine();
		// In kB mode each node holds one block, so consumed bytes are block size times nodes; in
		// MB mode the block count is the rounded bytes divided by the block size, rounded up.
		code.append("      if (suffix eq \"k\") then do;").newLine();
		code.append("        blknum=nodes;").newLine();
		code.append("        consumedbytes=blksize*blknum*&k.;").newLine();
		code.append("        if ( consumedbytes lt bytes) then").newLine();
		code.append(
				"          put \"ERROR: Block size (\" blkstr \") is less than rounded bytes (\" bytes \").\";")
				.newLine();
		code.append("      end;").newLine();
		code.append("      else do;").newLine();
		code.append("        blknum = ceil(bytes/(blksize*&m.));").newLine();
		code.append("        consumedbytes=blksize*blknum*&m.;").newLine();
		code.append("        if (consumedbytes lt bytes) then").newLine();
		code.append(
				"          put \"ERROR: Block size (\" blkstr \") is less than rounded bytes (\" bytes \").\";")
				.newLine();
		code.append("      end;").newLine();
		// Differences and efficiencies are taken against both raw and rounded sizes; for
		// 32,000,000 bytes in one 31,251 kB block, consumed bytes are 32,001,024 and both
		// efficiencies are just under 100 percent.
		code.append("      dDifference=consumedbytes - datasize;").newLine();
		code.append("      rDifference=consumedbytes - bytes;").newLine();
		code.append("      dEfficiency=datasize/consumedbytes;").newLine();
		code.append("      rEfficiency=bytes/consumedbytes;").newLine();
		code.append("").newLine();
		code.append("      /* Output stats to log. */").newLine();
		code.append("      put 80*'-' @10 \" &lib..%unquote(%superq(data)) \";").newLine();
		code.append("      put \"SOURCE TYPE    = \" memtype $15.-r;").newLine();
		code.append("      put \"NUMBER OF OBS  = \" nznobs comma15.;").newLine();
		code.append("      put \"RECORD LENGTH  = \" reclen comma15.;").newLine();
		code.append("      put \"DATA SIZE  (B) = \" datasize comma15.;").newLine();
		code.append("      put \"ROUNDED BYTES  = \" bytes comma15.;").newLine();
		code.append("      if (datasize ge &k.) then").newLine();
		code.append("        put \"DATA SIZE (kB) = \" datasizekB comma15.1;").newLine();
		code.append("      if (datasize ge &m.) then").newLine();
		code.append("        put \"DATA SIZE (MB) = \" datasizeMB comma15.1;").newLine();
		code.append("      if (datasize ge &g.) then").newLine();
		code.append("        put \"DATA SIZE (GB) = \" datasizeGB comma15.1;").newLine();
		code.append("      if (innameonly ne \"\") then").newLine();
		code.append(
				"        put \"USING INNAMEONLY (LIMIT &inNameOnlyLimit.MB)\";").newLine();
		code.append("      put \"NODE COUNT     = \" nodes 15.-r;").newLine();
		code.append("      put \"BLOCK SIZE     = \" blkstr $15.-r;").newLine();
		code.append("      put \"BLOCK NUMBER   = \" blknum 15.-r;").newLine();
		code.append("      put \"DIFFERENCE (B):\";").newLine();
		code.append("      put \" DATA SIZE     = \" dDifference comma15.;").newLine();
		code.append("      put \" ROUNDED BYTES = \" rDifference comma15.;").newLine();
		code.append("      put \"EFFICIENCY:\";").newLine();
		code.append("      put \" DATA SIZE     = \" dEfficiency percent16.1;").newLine();
		code.append("      put \" ROUNDED BYTES = \" rEfficiency percent16.1;").newLine();
		code.append("    end;").newLine();
		code.append("").newLine();
		code.append("    /* Clean up values */").newLine();
		code.append("    if missing(blksize) then").newLine();
		code.append("      blkoptions=\"\";").newLine();
		code.append("    else").newLine();
		code.append("      blkoptions=\"blocksize=\" || blkstr;").newLine();
		code.append("").newLine();
		code.append("    keep").newLine();
		code.append("      tblname").newLine();
		code.append("      reclen").newLine();
		code.append("      nznobs").newLine();
		code.append("      datasize").newLine();
		code.append("      bytes").newLine();
		code.append("      nodes").newLine();
		code.append("      dDifference").newLine();
		code.append("      rDifference").newLine();
		code.append("      dEfficiency").newLine();
		code.append("      rEfficiency").newLine();
		code.append("      blksize").newLine();
		code.append("      blknum").newLine();
		code.append("      innameonly").newLine();
		code.append("      inNameOnlyLimit").newLine();
		code.append("      blkstr").newLine();
		code.append("      blkoptions").newLine();
		code.append("      consumedbytes;").newLine();
		code.append("  run;").newLine();
		code.append("").newLine();
		// Sorting by datasize puts the largest member last, and the DATA _NULL_ step overwrites
		// both macro variables on every row, so the last row's values are the ones kept.
		code.append("  proc sort data=tmpblk2;").newLine();
		code.append("    by datasize;").newLine();
		code.append("  run;").newLine();
		code.append("").newLine();
		code.append("  /* Output optimal block size; */").newLine();
		code.append("").newLine();
		code.append("  data _null_;").newLine();
		code.append("    set tmpblk2;").newLine();
		code.append("    call symput(\"&outvar.\",blkoptions);").newLine();
		code.append("    call symput(\"&outvar2.\",innameonly);").newLine();
		code.append("  run;").newLine();
		code.append("").newLine();
		code.append("%mend GetHDFSOptimalBlockSizeOptions;").newLine();

		return code;
	}

	/**
	 * Creates code for the %registertable macro, which registers tables of a
	 * library in metadata using PROC METALIB.
	 * 
	 * @param code
	 *            A CodeSegment that will contain the generated code.
	 * @return A CodeSegment that contains the generated code.
	 */
	public static CodeSegment genRegisterTableMacroCode(final CodeSegment code) {
		// Emits the %registertable definition that genRegisterTableCode calls, so this must be
		// appended before that call; macro names are case-insensitive, so the call's
		// %registerTable reaches it.
		code.addCommentLine("Register Table Macro");

		code.append(
				"%macro registertable( REPOSITORY=Foundation, REPOSID=, LIBRARY=, TABLE=, FOLDER=, TABLEID=, PREFIX= );")
				.newLine();
		code.newLine();

		code.addCommentLine("Mask special characters").newLine();
		// %superq reads each argument without resolving macro triggers inside it, which pairs with
		// the %nrstr masking genRegisterTableCode puts on these values.
		code.append("   %let REPOSITORY=%superq(REPOSITORY);").newLine();
		code.append("   %let LIBRARY   =%superq(LIBRARY);").newLine();
		code.append("   %let FOLDER    =%superq(FOLDER);").newLine();
		code.append("   %let TABLE     =%superq(TABLE);").newLine();
		code.newLine();

		// The repository is chosen by REPNAME unless REPOSID is non-empty, in which case REPID
		// replaces it.
		code.append("   %let REPOSARG=%str(REPNAME=\"&REPOSITORY.\");").newLine();
		code.append(
				"   %if (\"&REPOSID.\" ne \"\") %THEN %LET REPOSARG=%str(REPID=\"&REPOSID.\");")
				.newLine();
		code.newLine();

		// A non-empty TABLEID selects the table by ID and otherwise the TABLE name is selected;
		// FOLDER is passed to METALIB only when no TABLEID is given.
		code.append("   %if (\"&TABLEID.\" ne \"\") %THEN %LET SELECTOBJ=%str(&TABLEID.);")
				.newLine();
		code.append("   %else                         %LET SELECTOBJ=&TABLE.;").newLine();
		code.newLine();

		code.append("   %if (\"&FOLDER.\" ne \"\") %THEN").newLine();
		code.append(
				"      %PUT INFO: Registering &FOLDER./&SELECTOBJ. to &LIBRARY. library.;")
				.newLine();

		code.append("   %else").newLine();
		code.append("      %PUT INFO: Registering &SELECTOBJ. to &LIBRARY. library.;").newLine();
		code.newLine();

		// The OMR statement names the library and repository, and any PREFIX is passed on before
		// select names the single object to register.
		code.append("   proc metalib;").newLine();
		code.append("      omr (").newLine();
		code.append("         library=\"&LIBRARY.\" ").newLine();
		code.append("         %str(&REPOSARG.) ").newLine();
		code.append("          ); ").newLine();
		code.append("      %if (\"&TABLEID.\" eq \"\") %THEN %DO;").newLine();
		code.append("         %if (\"&FOLDER.\" ne \"\") %THEN %DO;").newLine();
		code.append("            folder=\"&FOLDER.\";").newLine();
		code.append("         %end;").newLine();
		code.append("      %end;").newLine();

		code.append("      %if (\"&PREFIX.\" ne \"\") %THEN %DO;").newLine();
		code.append("         prefix=\"&PREFIX.\";").newLine();
		code.append("      %end;").newLine();

		code.append("      select (\"&SELECTOBJ.\"); ").newLine();
		code.append("   run; ").newLine();
		code.append("   quit;").newLine();
		code.newLine();

		code.append("%mend;").newLine();

		return code;
	}

	/**
	 * Generates an options statement turning the given option on or off.
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genSASOption(CodeSegment code, String option, boolean on) {
		// A null option emits nothing; otherwise on=false prefixes NO, so SYNTAXCHECK with
		// on=false yields "options NOSYNTAXCHECK;".
		if (option == null) {
			return (code);
		}

		code.append("options ");

		if (!on) {
			code.append("NO");
		}
		code.append(option);
		code.append(";").newLine();

		return code;
	}

	/**
	 * Generates the code for calling the %registerTable SAS macro.
	 * 
	 * @param code
	 *            The CodeSegment to add the code to.
	 * @param reposID
	 *            The repository ID (can be null).
	 * @param libraryPath
	 *            The library location.
	 * @param tableName
	 *            The table name, or null for all tables.
	 */
	public static CodeSegment genRegisterTableCode(final CodeSegment code,
			final String repository, final String reposID, final String libraryPath,
			final String tableName, String metadataFolder, String tableID, String prefix) {
		// LIBRARY is always passed first, and each other argument is added, with a leading comma,
		// only when non-null. Names and paths go through maskSASMacroString, while REPOSID, PREFIX
		// and TABLEID are wrapped only in %str().
		code.addCommentLine("Synchronize table registration");
		code.append("%registerTable(").newLine();
		code.indent();
		// libraryPath must not be null, since maskSASMacroString calls replaceAll on it at once.
		code.append("  LIBRARY=" + maskSASMacroString(libraryPath)).newLine();

		if (repository != null) {
			code.append(", REPOSITORY=" + maskSASMacroString(repository)).newLine();
		}

		if (reposID != null) {
			code.append(", REPOSID=%str(" + reposID + ")").newLine();
		}
		if (tableName != null) {
			code.append(", TABLE=" + maskSASMacroString(tableName)).newLine();
		}

		if (metadataFolder != null) {
			code.append(", FOLDER=" + maskSASMacroString(metadataFolder)).newLine();
		}

		if (prefix != null) {
			code.append(", PREFIX=%str(" + prefix + ")").newLine();
		}

		if (tableID != null) {
			code.append(", TABLEID=%str(" + tableID + ")").newLine();
		}

		code.append(");").newLine();
		code.unIndent();
		code.newLine();
		return code;
	}

	/**
	 * Converts a String into a proper form for passing in a call to a SAS
	 * macro.
	 * 
	 * @param str
	 *            The String to convert.
	 * @return The converted String.
	 */
	public static String maskSASMacroString(String str) {
		// Percent signs are doubled first so the % prefixes added by the later replacements are
		// not doubled again; it's (a) becomes %nrstr(it%'s %(a%)). A null input throws
		// NullPointerException.
		str = str.replaceAll("%", "%%");
		str = str.replaceAll("'", "%'");
		str = str.replaceAll("\"", "%\"");
		str = str.replaceAll("[(]", "%(");
		str = str.replaceAll("[)]", "%)");
		str = "%nrstr(" + str + ")";

		return str;
	}

	/**
	 * Generates code that disables listing output from SAS.
	 * 
	 * @param code
	 *            The CodeSegment to generate code into.
	 * @return The code.
	 */
	public static CodeSegment genDisableListingOutputCode(final CodeSegment code) {
		// The macro is defined and called at once; PROC PRINTTO sends procedure print output to a
		// DUMMY fileref, which discards it.
		code.append("%macro disablelisting;").newLine();
		code.indent();
		code.addCommentLine("Disable listing file output");
		code.append("filename nulpath dummy;").newLine();
		code.append("proc printto print = nulpath;").newLine();
		code.append("run;").newLine();
		code.unIndent();
		code.append("%mend;").newLine();

		code.append("%disablelisting;").newLine().newLine();

		return code;
	}

	/**
	 * Generates code that redirects log output to the specified filename.
	 * 
	 * @param code
	 *            The CodeSegment to generate code into.
	 * @param filename
	 *            The filename to write the log to.
	 * @return The code.
	 */
	public static CodeSegment genRedirectLogOutputCode(final CodeSegment code, String filename) {
		// The log goes to the file behind fileref ROS_LOG, and the filename is placed between
		// double quotes as given.
		String fileref = "ROS_LOG";
		code.append("%macro redirectLogOutput;").newLine();
		code.indent();
		code.addCommentLine("Redirect log file output");
		// PERMISSION grants read and write to user, group and other on the log file.
		code.append(
				"filename " + fileref + " \"" + filename + "\" PERMISSION='A::u::rw-,A::g::rw-,A::o::rw-';")
				.newLine();
		code.append("proc printto log = " + fileref + ";").newLine();
		code.append("run;").newLine();
		code.unIndent();
		code.append("%mend;").newLine();

		code.append("%redirectLogOutput;").newLine().newLine();

		return code;
	}

	/**
	 * Add a check to skip the specified code if the last step status/return
	 * code is not "good". Good is defined as at most DEFAULT_MAX_GOOD_STATUS.
	 * 
	 * @param code
	 *            The original code to wrap in a skip if/then block.
	 * @return The newly wrapped code.
	 * @see #addSkipIfBadStatusCode(CodeSegment, long, String)
	 */
	public static CodeSegment addSkipIfBadStatusCode(final CodeSegment code) {
		// Uses the default maximum of 4 and checks LASTSTEPRC.
		return addSkipIfBadStatusCode(code, DEFAULT_MAX_GOOD_STATUS);
	}

	/**
	 * Add a check to skip the specified code if the last step return code is
	 * not "good". Good is defined by the maxGoodStatus parameter and the value
	 * of DEFAULT_STATUS_MACRO_VARIABLE_TO_CHECK.
	 * 
	 * @param code
	 *            The original code to wrap in a skip if/then block.
	 * @param maxGoodStatus
	 *            The maximum return code that is "good". If the last step
	 *            return code is equal to or less than this code then the
	 *            specified code is generated.
	 * @return The wrapped code.
	 */
	public static CodeSegment addSkipIfBadStatusCode(final CodeSegment code, long maxGoodStatus) {
		return addSkipIfBadStatusCode(code, maxGoodStatus,
				DEFAULT_STATUS_MACRO_VARIABLE_TO_CHECK);
	}

	/**
	 * Add a check to skip the specified code if the last step return code is
	 * not "good". Good is defined by the maxGoodStatus parameter. Code
	 * containing inline data is returned unwrapped.
	 * 
	 * @param code
	 *            The original code to wrap in a skip if/then block.
	 * @param maxGoodStatus
	 *            The maximum return code that is "good". If the last step
	 *            return code is equal to or less than this code then the
	 *            specified code is generated.
	 * @param statusMacroVariableToCheck
	 *            The SAS macro variable name that contains the return code of
	 *            the last step.
	 * 
	 * @return The wrapped code.
	 */
	public static CodeSegment addSkipIfBadStatusCode(final CodeSegment code, long maxGoodStatus,
			String statusMacroVariableToCheck) {
		// A new segment is built instead of changing the input, so callers must use the returned
		// segment.
		final CodeSegment newCode = new CodeSegment();

        // Code holding the DATALINES4 marker is copied without wrapping because SAS does not allow
        // data lines inside a macro definition; indexOf > 0 means a marker at position 0 does not
        // count.
        if (code.getCode().indexOf(DATASTEP_CARDS_STATEMENT) > 0) {
            newCode.append(code);
        } else {
            // %statuscheckpoint runs first so LASTSTEPRC is raised from SYSERR, SYSLIBRC or
            // SYSDBRC before the test; genStatusCheckpointMacro must already have been appended.
            newCode.append("%statuscheckpoint;").newLine();
            newCode.addCommentLine("Skip Next Step If We Have a Bad Status Code");
            newCode.append("%macro codeBody;").newLine();
            newCode.indent().append("%GLOBAL " + statusMacroVariableToCheck + ";").newLine();
            newCode.append("%if %symexist(" + statusMacroVariableToCheck + ") %then %do;").newLine();
            // With the default maximum of 4, a value of 4 runs the wrapped code and 8 skips it.
            newCode.indent().append("%if %eval(&" + statusMacroVariableToCheck + ". <= " + Long.toString(maxGoodStatus)
                    + ") %then %do;").newLine().newLine();
            newCode.indent().append(code);
            newCode.unIndent().append("%end;").newLine();
            newCode.unIndent().append("%end;").newLine();
            newCode.unIndent().append("%mend;").newLine();
            // codeBody is redefined by every wrapper and called right away, so each wrapped block
            // runs its own body once.
            newCode.append("%codeBody;").newLine().newLine();
        }
		return newCode;
	}

	/**
	 * Generates code to add the source table of the job to its data server.
	 * 
	 * @param code
	 * @param job
	 * @return
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 */
    public static CodeSegment generateDataServerAdd(CodeSegment code, DADataServerJob job) throws RemoteException,
            MdException, ServiceException {

        // Source, target and storage options come from the job, and the engine check runs before
        // anything is appended, so a mismatch throws ServiceException with the segment unchanged.
        SourceTable sourceTable = job.getSourceTable();
        TargetTable targetTable = job.getTargetTable();
        StorageOptions options = job.getHpaOptions();

        assertTargetTableMatchesApplianceType(targetTable, options.getDataServerType());

		// need to populate all the columns for input table
		List<SourceTable> sources = new ArrayList<SourceTable>();
		sources.add(sourceTable);
		// Add the columns of the output table if it already has an ID
		if ((targetTable.getId() != null) && (targetTable.getId().length() > 0)) {
			sources.add(targetTable);
		}
		// Column metadata for the source, and for the target when it already has an ID, is loaded
		// into the segment before any table code is written.
		code.populateTableFieldsFromMetadata(sources);

		// need to add the reference to the libref in metadata
		ArrayList<String> libraryIds = new ArrayList<String>();
		libraryIds.add(sourceTable.getLibraryID());
		// Libname code for the source library goes straight into the output.
		code.genLibrariesCode(code, libraryIds);

        // define path to the input table
        String inLib = "WORK";
        // inLib is WORK unless the source library ID is something else, in which case the
        // segment's libref for that ID is used; only types 1 and 2 below read it.
        if (!sourceTable.getLibraryID().equalsIgnoreCase("work")) {
            inLib = code.getLibref(sourceTable.getLibraryID());
        }

        // Type 0 first measures the grid and sizes the blocks: %GetNumberGridNodes sets nnodes,
        // and %GetHDFSOptimalBlockSizeOptions reads it and sets blocksizeoptions and innameonly
        // for the target DATA step and libname.
        if (options.getDataServerType() == 0) {
			// get the number of nodes first.
			BaseCode.genNumberGridNodesMacro(code);
			// write out the %getnumbergridnodes macro call to generate the nnodes macro variable
            code.append("%GetNumberGridNodes(host=" + options.getGridHost() + ", install="
                + targetTable.getLibrary().getConnection().getInstallLocation() + ");").newLine().newLine();

            // insert the code to compute "optimal" block size
			BaseCode.genHDFSOptimalBlockSizeOptionsMacro(code);
            // The source table name is passed raw after data=, and the macro applies %superq and
            // name-literal quoting to it.
            code.append("%GetHDFSOptimalBlockSizeOptions(lib=" + sourceTable.getLibrary().getLibref() + ", data= "
                    + BaseCode.getTableName(sourceTable) + ", nnodes=&nnodes., inNameOnlyLimit=128, maxBlockSize=256, outvar=blocksizeoptions, outvar2=innameonly);")
                .newLine().newLine();
		}

		// reset the SYSCC to SUCCESS
		code.append("%LET SYSCC=0;").newLine(2);

		// need to add the reference to the libref in metadata
		CodeSegment outLibCode = new CodeSegment(code.getDao());
		libraryIds = new ArrayList<String>();
		libraryIds.add(targetTable.getLibraryID());
		// The target libname is generated into its own segment so type 0 can rewrite it before
		// appending; every other type appends it unchanged right away.
		code.genLibrariesCode(outLibCode, libraryIds);

		if (job.getHpaOptions().getDataServerType() != 0) {
			code.append(outLibCode);
        }

		// define path to the output table
		String outLib = "WORK";
		// outLib comes from the library object's libref, while inLib above came from the segment's
		// libref lookup.
		if (!targetTable.getLibraryID().equalsIgnoreCase("work")) {
			outLib = targetTable.getLibrary().getLibref();
		}

		// delete an existing table with the same name if replacing
		if (job.getHpaOptions().isReplace()) {
			// With replace set, the delete macro is defined and the target table removed before
			// the copy.
			BaseCode.genDeleteDSIfExistsMacro(code);
			code.addCommentLine("Remove target data table from Library");
			code.append("%deletedsifexists(" + outLib + ", " + BaseCode.getTableName(targetTable) + ");").newLine(2);
		}

		// Type 0 uses a DATA step with block size options, type 1 PROC HPDS2 and type 2 a plain
		// DATA step; type 3, which the engine check accepts, and any other value fall to default
		// and get no copy step.
		switch (job.getHpaOptions().getDataServerType()) {
        case 0:
            // Append the innameonly option to the output library statement if it is missing
            if (outLibCode.getCode().contains("innameonly")) {
                // When the libname text lacks innameonly, &innameonly. is inserted before every
                // semicolon in it, so each statement in it gets the option; the variable is empty
                // for tables above the size limit.
                code.append(outLibCode);
            } else {
                code.append(outLibCode.getCode().replace(";", " &innameonly.;"));
            }

            // Add squeeze option, if the target table is compressed
            if (targetTable.getIsCompress()) {
                // The macro leaves SQUEEZEOPTIONS empty whenever INNAMEONLY has a value, so
                // SQUEEZE=YES is used only for tables spread over several nodes.
                code.append("%LET SQUEEZEOPTIONS=;").newLine();
                code.append("%macro SetSqueezeOptions;").newLine();
                code.append("   %global SQUEEZEOPTIONS;").newLine();
                code.append("   %if %symexist (INNAMEONLY) %then %do;").newLine();
                code.append("       %if (\"%ktrim(&INNAMEONLY.)\" ne \"\") %then %return;").newLine();
                code.append("   %end;").newLine();
                code.append("   %LET SQUEEZEOPTIONS=%str(SQUEEZE=YES);").newLine();
                code.append("   %put USING SQUEEZE;").newLine();
                code.append("%mend;").newLine();
                code.append("%SetSqueezeOptions;").newLine();
            }
            code.addCommentLine("Add table");
            // The target's fully qualified name is appended right after data.
            code.append("data ").genFullyQualifiedTableName(code, targetTable);
            code.append(" ( &blocksizeoptions.");
            // The storage options' label wins over the source description; single quotes are
            // doubled so the label stays inside its quotes, e.g. it's becomes it''s.
            String label = options.getDataSourceLabel();
            boolean bUseLabel = (label != null) && (label.length() > 0);
            
            if (!bUseLabel) {
                label = sourceTable.getDescription();
                bUseLabel = (label != null) && (label.length() > 0);
            }
            
            if (bUseLabel) {
                // use the label
                label = label.replaceAll("'", "''");
                code.append(" label='" + label + "' ");
            }

            if (options.isReplace()) {
                code.append("replace=yes ");
			}
			if (targetTable.getIsCompress()) {
				code.append(" &SQUEEZEOPTIONS.");
            }
			code.append(");").newLine();

			code.indent().append("set ").genFullyQualifiedTableName(code, sourceTable).append(";").newLine();
			code.unIndent().append("run;").newLine();
			
			break;
        // Type 1 copies with PROC HPDS2 using bulk loading and random distribution; the DS2
        // program only reads DS2GTF.in into DS2GTF.out row by row.
        case 1:
			code.addCommentLine("Add table").newLine();
			code.append(
            	"proc hpds2 data=" + inLib + "." + BaseCode.getTableName(sourceTable)).newLine();
			code.append(
					"           out =" + outLib + "."
							+ BaseCode.getTableName(targetTable)
							+ "(bulkload=yes distributed_by=\"distributed randomly\");").newLine();
			code.append("  \t\t\tperformance ").newLine();
			code.append("\t\t\thost=\"" + job.getHpaOptions().getGridHost() + "\" ").newLine();
			code.append("\t\t\tinstall=\"" + job.getHpaOptions().getInstallLocation() + "\"")
					.newLine();
			code.append(
					"\t\t\tdataserver=\""
							+ targetTable.getLibrary().getConnection().getHost() + "\" ")
					.newLine();
			code.append("\t\t\t;").newLine(2);
			code.append("\tdata DS2GTF.out;").newLine();
			code.append("     \tmethod run();").newLine();
			code.append("\t        set DS2GTF.in;").newLine();
			code.append("     \tend;").newLine();
			code.append("  \tenddata;").newLine(2);
			code.append("run;").newLine();

			break;
        case 2:
			code.addCommentLine("Add table").newLine();
        	// Type 2 copies with a plain DATA step using the unquoted table names.
        	code.append("data " + outLib + "."	+ BaseCode.getTableName(targetTable) + ";").newLine();
        	code.append("   set " + inLib + "." + BaseCode.getTableName(sourceTable) + ";").newLine();
        	code.append("run;").newLine();
        	
			break;
        default:
			break;
		}

		return code;
	}
    /**
     * Asserts whether target library engine matches distributed storage system of grid appliance.
     * @param targetTable Target Table.
     * @param applianceType Storage appliance type.
     * @throws ServiceException when target library engine does not match grid appliance storage type.
     */
    public static void assertTargetTableMatchesApplianceType(TargetTable targetTable, final int applianceType)
        throws ServiceException {

        // Only four pairs pass, with engines compared case-insensitively: SASHDAT with type 0 or
        // 3, TERADATA with 2 and GREENPLM with 1. A null engine throws NullPointerException.
        boolean bTargetOK = false;
        String engine = targetTable.getLibrary().getEngine();
        if ( (engine.equalsIgnoreCase("SASHDAT") && applianceType == 0) ||
            (engine.equalsIgnoreCase("SASHDAT") && applianceType == 3) ||
            (engine.equalsIgnoreCase("TERADATA") && applianceType == 2) ||
            (engine.equalsIgnoreCase("GREENPLM") && applianceType == 1)) {
            bTargetOK = true;
        }
        // Types 0, 1 and 2 add a storage type word to the message, while type 3 and other values
        // end it right after "distributed storage type".
        if (!bTargetOK) {
            String exceptionMessage = "Target library engine " + engine
                + " does not match distributed storage type";
            if (applianceType == 0) {
                exceptionMessage += " Hadoop";
            } else if (applianceType == 2) {
                exceptionMessage += " Teradata";
            } else if (applianceType == 1) {
                exceptionMessage += " Greenplum";
            }
            exceptionMessage += ".";
            throw new ServiceException(exceptionMessage);
        }
    }

	/**
	 * Generates code to remove the target table from its library.
	 * 
	 * @param code
	 * @param targetTable
	 * @return
	 */
	public static CodeSegment generateDataTableRemove(CodeSegment code, TargetTable targetTable)
			throws MdException, RemoteException {
		// Add the macro that allows users to use status checkpoints
		BaseCode.genStatusCheckpointMacro(code);
		// Both macro definitions come first because the body calls %statuscheckpoint and
		// %deletedsifexists.
		BaseCode.genDeleteDSIfExistsMacro(code);

        code.append("/* Reset SYSCC to SUCCESS to start */").newLine();
		code.append("%LET SYSCC=0;").newLine(2);

		// Insert a reference to the library containing the table to delete
		code.addCommentLine("Define the library containing the table to delete");

		// Libname code for the table's library is generated before its libref is looked up below.
		List<String> allLibraries = new ArrayList<String>();
		allLibraries.add(targetTable.getLibraryID());
		code.genLibrariesCode(code, allLibraries);

		// WORK tables use libref work; any other library's libref is looked up from the segment by
		// ID.
		String libref = "work";
		if (!targetTable.getLibraryID().equalsIgnoreCase("work")) {
			libref = code.getLibref(targetTable.getLibraryID());
		}
		// Add status checkpoint after libref assignment
		BaseCode.genStatusCheckpoint(code);

		// Create a step to remove the table
		code.addCommentLine("Remove data table from Library");
		// The table name goes through getNLiteral, so my table becomes 'my table'n, and
		// %deletedsifexists does nothing if the table is absent.
		code.append(
				"%deletedsifexists(" + libref + ", "
						+ BaseCode.getNLiteral(getTableName(targetTable), targetTable) + ");")
				.newLine();

		// Add status checkpoint after table deletion
		BaseCode.genStatusCheckpoint(code);

		return code;
	}

	/*
	 * implementation for removing input table from HDFS
	 */
	public static CodeSegment generateHdfsTableRemove(CodeSegment code, StorageOptions options)
			throws MdException, RemoteException {

		// A trailing .sashdat, in any case, is removed: /data/sales.SASHDAT becomes /data/sales,
		// whose file part sales is the table and whose directory /data is the libname path. A null
		// output file throws NullPointerException.
		String outputNameWithoutExtension = options.getOutputFile();
		if ((outputNameWithoutExtension.length() > 8)
			&& (outputNameWithoutExtension.substring(outputNameWithoutExtension.length()-8).equalsIgnoreCase(".sashdat"))) {
			outputNameWithoutExtension = outputNameWithoutExtension.substring(0, outputNameWithoutExtension.length()-8);
		}
		// File serves only to take the name after the last separator.
		File f = new File(outputNameWithoutExtension);

		// Add the macro that allows users to use status checkpoints
		BaseCode.genStatusCheckpointMacro(code);
		BaseCode.genDeleteDSIfExistsMacro(code);

		code.append("/* Reset SYSCC to SUCCESS to start */").newLine();
		code.append("%LET SYSCC=0;").newLine(2);

		// Insert a reference to the library containing the table to delete
		code.addCommentLine("Define the library containing the table to delete");
		
		// The library is bound to the fixed libref hdat with the data server host, install
		// location and directory part of the output file.
		code.append("libname hdat sashdat").newLine();
		code.indent();
		code.append("host=\"" + options.getDataServerHost() + "\"").newLine();
		code.append("install=\"" + options.getInstallLocation() + "\"").newLine();
		code.append("path=\"" + getPathPortion(outputNameWithoutExtension) + "\"").newLine();
		code.append(";").newLine();
		code.unIndent();

		// Add status checkpoint after libref assignment
		BaseCode.genStatusCheckpoint(code);

		// Create a step to remove the table
		code.addCommentLine("Remove data table from Library");
		// getNLiteral accepts null as its second argument.
		code.append(
				"%deletedsifexists(hdat, "
						+ BaseCode.getNLiteral(f.getName(), null) + ");")
				.newLine();

		// Add status checkpoint after table deletion
		BaseCode.genStatusCheckpoint(code);

		return code;
	}

	/**
	 * Generates the statuscheckpoint macro. The macro checks each variable in
	 * varstocheck that exists, and sets the DEFAULT_STATUS_MACRO_VARIABLE_TO_CHECK
	 * variable to its value when that value is greater than maxokstatus.
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genStatusCheckpointMacro(CodeSegment code) {

		// maxokstatus defaults to 4, matching DEFAULT_MAX_GOOD_STATUS, and the list defaults to
		// SYSERR SYSLIBRC SYSDBRC.
		final String returnVariable = DEFAULT_STATUS_MACRO_VARIABLE_TO_CHECK;

		code.addCommentLine("Status Checkpoint Macro");

		code.append(
				"%macro statuscheckpoint(maxokstatus=4, varstocheck=SYSERR SYSLIBRC SYSDBRC );")
				.newLine();
		code.append("").newLine();
		code.append("   %GLOBAL " + returnVariable + ";").newLine();

		code.append("   %LET pos=1;").newLine();

		// initialize var in case the list is empty
		code.append("   %let var=notset;").newLine();

		// loop over the variables, checking each
		code.append("   %let var=%SCAN(&varstocheck.,&pos.);").newLine();
		// %SCAN walks the space-separated list by position until it returns blank; with SYSERR=0,
		// SYSLIBRC=8 and SYSDBRC undefined, only SYSLIBRC exceeds 4, so LASTSTEPRC becomes 8.
		code.append("   %DO %WHILE (\"&VAR.\" ne \"\"); ").newLine();

		code.append("      /* Retrieve the next return code to check */").newLine();
		code.append("\t  %if (%symexist(&VAR.)) %then %do;").newLine();
		// &&&VAR.. resolves twice, first to a reference such as &SYSLIBRC. and then to its value.
		code.append("\t     %let val=&&&VAR..;").newLine();
		code.append("\t     %if ((\"&VAL.\" ne \"\") and %eval(&VAL. > &maxokstatus.)) %then %do;")
				.newLine();
		code.append("\t\t    %put FAIL = &VAR.=&VAL. / SYSCC=&SYSCC.;").newLine();
		// Variables at or under the limit leave LASTSTEPRC unchanged, so a failure recorded
		// earlier stays until a later failing value overwrites it.
		code.append("           %let LASTSTEPRC=&VAL.;").newLine();
		code.append("\t\t %end;").newLine();
		code.append("\t  %end;").newLine();

		code.append("\t  %let pos = %eval(&pos.+1);").newLine();
		code.append("      %let var=%SCAN(&varstocheck.,&pos.);").newLine();
		code.append("   %END;").newLine();

		code.append("%mend;").newLine();
		return code;
	}

	/**
	 * Generates code to perform the executable status code.
	 * 
	 * @param code
	 * @return
	 */
	private static CodeSegment genStatusCheckpoint(CodeSegment code) {
		// The call has no arguments, so the macro's defaults are used.
		code.append("%statuscheckpoint;").newLine();

		return code;
	}

	/**
	 * Generates code to perform the executable status code with comments
	 * describing what is being done.
	 * 
	 * @param code
	 * @return
	 */
	private static CodeSegment genStatusCheckpoint(CodeSegment code, String msg) {
		// Labels the checkpoint with a comment line before the same call.
		code.addCommentLine("STATUS CHECKPOINT: " + msg);
		genStatusCheckpoint(code);
		return code;
	}

    /**
	 * generates macro to delete a data set if it exists
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genDeleteDSIfExistsMacro(CodeSegment code) {
		// The macro deletes only when EXIST finds lib.name, so an absent table causes no error;
		// name must already be usable in SAS code, and callers pass either getNLiteral output or a
		// raw table name.
		code.append("%macro deletedsifexists(lib,name);").newLine();
		code.indent().append(
				"%if %sysfunc(exist(&lib..&name.)) %then %do;")
				.newLine();

		// indent(2) and unIndent(2) pair up, and the outer indent and unIndent restore the level
		// before %mend.
		code.indent(2).append("proc datasets library=&lib. nolist;").newLine();

		code.append("delete &name.;").newLine();
		code.unIndent(2).append("quit;").newLine();
		code.unIndent().append("%end;").newLine();
		code.append("%mend deletedsifexists;").newLine().newLine();

		return code;
	}

	/**
	 * Generates the code to call "proc lasr create" or start a single-machine
	 * LASR server.
	 * 
	 * @param code
	 * @param options
	 * @return The CodeSegment for the generated code.
	 */
	public static CodeSegment generateStartServerCode(CodeSegment code,
			ServerProcessOptions options) {
		// The start code is built in a fresh segment and appended after the checkpoint macro
		// definition.
		BaseCode.genStatusCheckpointMacro(code);

		CodeSegment bodyCode = new CodeSegment();

		genStartServerCode(bodyCode, options);

		code.append(bodyCode);

		return code;
	}

    /**
 	 * Generates the code to stop the server.
 	 * @param code
 	 * @param options
 	 * @return
 	 */
	public static CodeSegment generateStopServerCode(CodeSegment code, ServerProcessOptions options) {
		// The checkpoint call after the stop code lets LASTSTEPRC reflect the stop step.
		BaseCode.genStatusCheckpointMacro(code);

		genStopServerCode(code, options);

		BaseCode.genStatusCheckpoint(code);

		return code;
	}

	/**
	 * genEncoding
	 * @param code
	 * @param encoding
	 * @return
	 */
	public static CodeSegment genEncoding(final CodeSegment code, String encoding) {
		// The encoding is written unquoted into _ENCODING; genJobInitCode passes UTF-8 by default.
		code.append("%let _ENCODING=" + encoding + ";").newLine();

		return code;
	}

	/**
	 * genJobInitCode
	 */
	public static CodeSegment genJobInitCode(final CodeSegment code) {
		genJobInitCode(code, "UTF-8");

		return code;
	}

	/**
	 * genJobInitCode with listing output enabled
	 */
	public static CodeSegment genJobInitCode(final CodeSegment code, final String encoding) {

        // Listing output stays on along this path.
        return genJobInitCode(code, encoding, true);
    }

    /**
     * genJobInitCode
     */
    public static CodeSegment genJobInitCode(final CodeSegment code, final String encoding, final boolean enableListing) {

		// Order: the encoding variable, optional listing suppression, then VALIDVARNAME=ANY and
		// VALIDMEMNAME=EXTEND, which let later steps use the name literals that getNLiteralString
		// produces.
		genEncoding(code, encoding);
		if (!enableListing) {
            genDisableListingOutputCode(code);
		}
		code.append(VALID_VARNAME_OPTIONS).append(";").newLine();

		return code;
	}

	/**
	 * genJobTermCode
	 * @param code
	 * @return
	 */
	public static CodeSegment genJobTermCode(CodeSegment code) {
		// No termination code is generated; the segment is returned as it came.
		return code;
	}

	/**
	 * isWindows
	 * @return
	 */
	public static boolean isWindows() {
		// Checks the JVM's os.name property, lowercased, for the text win.
		String os = System.getProperty("os.name").toLowerCase();
		return os.contains("win");
	}

    
    /**
 	 * Generates the code to load a table.
 	 * 
 	 * @throws ServiceException
 	 * @throws RemoteException
 	 * @throws MdException
 	 * 
 	 */
	public static CodeSegment generateLoadCode(CodeSegment code, LoadOptions options) throws RemoteException,
			MdException, ServiceException {
		code = genLoadCode(code, options);

		return code;
	}

	/*
	 * Generates the code to unload a table from the server.
	 */
	public static CodeSegment generateUnloadCode(CodeSegment code, LoadOptions options)
			throws MdException, RemoteException {

		// Unloading is done by genRemoveDataCode.
		code = genRemoveDataCode(code, options);

		return code;
	}

	/*
	 * Wraps the code in a data step that writes it to the export file.
	 */
	public static CodeSegment generateExportCodeWrapper(CodeSegment code, final String exportFilename,
		boolean append) {
		// The returned segment is a DATA step that copies each data line to exportfl, so running
		// it writes the given code into the file instead of executing it.
		final CodeSegment exportCode = new CodeSegment();

		exportCode.addCommentLine("This job exports a new SAS job");
		// The export filename is placed in single quotes as given, and mod makes the step add to
		// an existing file instead of replacing it.
		exportCode.append("filename exportfl '" + exportFilename + "'");
        if (append) {
            exportCode.append(" mod");
        }
		exportCode.append(";").newLine();
		exportCode.append("data _null_;").newLine();
		exportCode.indent();

		// LRECL=32768 allows lines up to 32,768 characters, and input with put _infile_ copies
		// each line unchanged.
		exportCode.append("file exportfl LRECL=32768;").newLine();
		exportCode.append("infile datalines4 dsd;").newLine(2);

		exportCode.append("input;").newLine();
		exportCode.append("put _infile_;").newLine(2);

		// DATALINES4 data end only at a line of four semicolons, so code with ordinary semicolons
		// passes through, but a line of four semicolons in the wrapped code would end the data
		// early.
		exportCode.append("datalines4;").newLine();

		exportCode.unIndent();

        if (append) {
            exportCode.newLine();
		}

		exportCode.append(code);

		exportCode.append(";;;;").newLine(2);

		exportCode.append("run;");

		// Reassigning the parameter has no effect outside, so callers must use the returned
		// segment.
		code = exportCode;

		return code;
	}

	/**
	 * Generates the code to load the source table into the target table.
	 * 
	 * @param code
	 * @param options
	 * @return
	 * @throws RemoteException
	 * @throws MdException
	 */
	public static CodeSegment genLoadCode(CodeSegment code, LoadOptions options)
			throws RemoteException, MdException {

		genAddDataCode(code, options);

		return code;

	}

	/**
	 * 
	 * @param code
	 * @param options
	 * @return
	 */
	public static CodeSegment genStartServerCode(CodeSegment code, ServerProcessOptions options) {

		// The LASR resource will generate either SMP or MPP code
		if (options.getLasrConnection().isSingleMachineLASR()) {
			// A single-machine connection gets a libname-based start plus a wait step; otherwise
			// finalnodes is set first because genProcLasrCreateCode emits nodes=&finalnodes.
			genSMPLasrStartCode(code, options);
		} else {
			genSetNumberGridNodesToUse(code, options);
			genProcLasrCreateCode(code, options);
		}

		return code;
	}

	/**
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genCreateProcessIDFileMacro(CodeSegment code) {
		// PURPOSE: To record the process ID in an external file.

		code.addCommentLine("Store the process ID in an external file");

		// The macro writes &SYSJOBID. into the given file and keeps the path in global AL_PIDFILE
		// only when the write step ends with SYSERR at most 4; %DeleteProcessIDFile reads
		// AL_PIDFILE later.
		code.append("%macro CreateProcessIDFile(pidfl);").newLine();
		code.append("").newLine();
		code.append("   %global AL_PIDFILE;").newLine();
		code.append("   data _null_;").newLine();
		code.append(
				"      file \"&pidfl.\"  PERMISSION='A::u::rw-,A::g::rw-,A::o::rw-';")
				.newLine();
		code.append("      put \"&SYSJOBID.\";").newLine();
		code.append("   run;").newLine();
		code.append("").newLine();
		code.append("   %if ( &SYSERR. le 4 ) %then ").newLine();
		code.append("      /* Store away the PIDFILE for future reference */").newLine();
		code.append("      %let AL_PIDFILE=&pidfl.;").newLine();
		code.append("").newLine();
		code.append("%mend;").newLine();

		return code;
	}

	/**
	 * @param CodeSegment
	 *            , string
	 * @return CodeSegment
	 */
	public static CodeSegment genCreateProcessIDFile(CodeSegment code, String pidFileName) {

		// pidFileName is inserted unquoted as the positional pidfl argument, and the macro puts it
		// in double quotes itself.
		code.append("%CreateProcessIDFile(" + pidFileName + ");").newLine();

		return code;
	}

	/**
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genDeleteProcessIDFileMacro(CodeSegment code) {

		code.addCommentLine("Remove process ID file").newLine();
		// Nothing happens unless AL_PIDFILE exists; the file is deleted only when the fileref can
		// be assigned and the file exists, the fileref is then cleared, and AL_PIDFILE is dropped
		// only when the step ends with SYSERR 0.
		code.append("%macro DeleteProcessIDFile;").newLine();
		code.append("   %if %SYMEXIST(AL_PIDFILE) %then %do;").newLine();
		code.append("      data _null_;").newLine();
		code.append("         fname=\"pidfile\";").newLine();
		code.append("         rc=filename(fname, \"&AL_PIDFILE.\");").newLine();
		code.append("         if rc=0 and fexist(fname) then").newLine();
		code.append("            rc=fdelete(fname);").newLine();
		code.append("         rc=filename(fname);").newLine();
		code.append("      run;").newLine();
		code.append("      %if ( &SYSERR. eq 0 ) %then %SYMDEL AL_PIDFILE;").newLine();
		code.append("   %end;").newLine();
		code.append("%mend;").newLine();

		return code;
	}

	/**
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genDeleteProcessIDFile(CodeSegment code) {

		code.append("%DeleteProcessIDFile;").newLine();

		return code;
	}

	/**
	 * 
	 * @param code
	 * @param options
	 * @return
	 */
	public static CodeSegment genSMPLasrStartCode(CodeSegment code, ServerProcessOptions options) {
		// The libname starts the server and PROC VASMP SERVERWAIT then holds the session on the
		// same port, so the order cannot be swapped.
		genLibnameSMPServerStart(code, options);

		genSMPServerWait(code, options);

		return code;
	}

	/**
	 * 
	 * @param code
	 * @param options
	 * @return
	 */
	public static CodeSegment genLibnameSMPServerStart(CodeSegment code, ServerProcessOptions options) {
		code.addCommentLine("Start the single-machine LASR server process");
		// STARTSERVER gets a parenthesised option list only when a security path is set or logging
		// is on; otherwise the statement goes straight on to host and port.
		code.append("libname ml sasiola startserver");

		boolean startOptionsPresent = false;
		boolean pathPresent = false;
		LASRConnection connection = options.getLasrConnection();
		String path = connection.getSecurityPath();
		if (path != null && !path.isEmpty()) {
			pathPresent = true;
		}

		if ((connection.getIsLogging()) || pathPresent) {
			startOptionsPresent = true;
		}
		if (startOptionsPresent) {
			// append equals
			code.append("=").newLine();
			code.indent();
			code.append("(").newLine();
			code.indent();

			if (pathPresent) {
				code.append("PATH=\"" + path + "\"").newLine();
			}

			if (connection.getIsLogging()) {
				code.append("LOGGING").newLine();

				final CodeSegment loggingSubOptions = new CodeSegment();

				// Zero or negative sizes and roll counts are left out, as are empty or null
				// additional log options.
				if (connection.getMaxFileSize() > 0) {
					code.append("MAXLOGSIZE=" + String.valueOf(connection.getMaxFileSize())).newLine();
				}
				if (connection.getMaxRollNumber() > 0) {
					code.append("MAXLOGROLL=" + String.valueOf(connection.getMaxRollNumber())).newLine();
				}
				if (connection.getKeepLog()) {
					code.append("KEEPLOG").newLine();
				}

				// Additional Options
				if ((connection.getAdditionalLogOptions() != null)
						&& (!connection.getAdditionalLogOptions().equals(""))) {

					code.append(connection.getAdditionalLogOptions()).newLine();

				}
			}

			code.unIndent();
			code.append(")").newLine();
			code.unIndent();
		}

		// Host and port follow on a new line inside the same libname statement, which the
		// semicolon below ends; for host h1 and port 10010 the line reads host="h1" port=10010.
		code.newLine();
		code.append(" host=\"" + options.getLasrConnection().getHost() + "\" port="
				+ options.getLasrConnection().getPort()).newLine();

		genSignerOption(code, options.getLasrConnection().getSigner());

		code.append(";").newLine(2);

		return code;
	}

	/**
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genSMPServerWait(CodeSegment code, ServerProcessOptions options) {
		code.addCommentLine("Keep the SAS session up until SERVERTERM received");
		code.append("proc vasmp;").newLine();

		code.indent().append("serverwait port=" + options.getLasrConnection().getPort() + ";")
				.newLine();

		code.unIndent().append("quit;").newLine();

		return code;
	}

	/**
	 * 
	 * @param code
	 * @param signer
	 * @return
	 */
	public static CodeSegment genSignerOption(CodeSegment code, String signer) {
		// Null and empty signers add nothing; otherwise signer="..." becomes its own line inside
		// whatever statement is open.
		if ((signer != null) && (!signer.equals(""))) {
			code.append("signer=\"" + signer + "\"").newLine();
		}

		return code;
	}

	/**
	 * 
	 * @param code
	 * @return
	 */
	public static CodeSegment genProcLasrCreateCode(CodeSegment code, ServerProcessOptions options) {
		// A positive port is written as PORT=; otherwise a non-empty file is written as
		// create="file", with force only in that case, and an indent is opened only when one of
		// the two is written.
		LASRConnection connection = options.getLasrConnection();

		code.addCommentLine("Start the LASR server process in the cluster");
		code.append("proc lasr create");

		if (connection.getPort() > 0) {
			code.append(" PORT=" + connection.getPort()).newLine().indent();
		} else {
			if ((connection.getFile() != null) && (!connection.getFile().equals(""))) {
				code.append("=\"" + connection.getFile() + "\"").newLine().indent();
				if (connection.getIsForce()) {
					code.append("force").newLine();
				}
			}
		}
		if (connection.getIsVerbose()) {
			code.append("verbose").newLine();
		}

		code.append("path=\"" + connection.getSecurityPath() + "\"").newLine();

		// lifetime is skipped for null, empty and "0"; "3600" gives lifetime=3600.
		if ((connection.getLifetime() != null) && (!connection.getLifetime().equals("")) && (!connection.getLifetime().equals("0"))) {
			code.append("lifetime=" + connection.getLifetime()).newLine();
		}

		genSignerOption(code, options.getLasrConnection().getSigner());

		if (connection.getTableMem() > 0) {
			code.append("tablemem=" + String.valueOf(connection.getTableMem())).newLine();
		}
		if (connection.getExternalMem() > 0) {
			code.append("externalmem=" + String.valueOf(connection.getExternalMem())).newLine();
		}

		// the following code should be generated only if Enable Logging is
		// checked
		if (connection.getIsLogging()) {
			// Logging sub-options are gathered in a separate segment and put in parentheses only
			// if any were produced, so logging with none set emits just the logging keyword.
			code.append("logging ").newLine();

			CodeSegment loggingSubOptions = new CodeSegment();

			if (connection.getLogPath() != null && !connection.getLogPath().equals("")) {
				loggingSubOptions.append("PATH = \"" + connection.getLogPath() + "\"").newLine();
			}
			if (connection.getMaxFileSize() > 0) {
				loggingSubOptions.append("MAXFILESIZE=" + String.valueOf(connection.getMaxFileSize()))
						.newLine();
			}

			if (connection.getMaxRollNumber() > 0) {
				loggingSubOptions.append("MAXROLLNUM=" + String.valueOf(connection.getMaxRollNumber()))
						.newLine();
			}

			if (connection.getKeepLog()) {
				loggingSubOptions.append("KEEPLOG").newLine();
			}

			// Additional Options
			if (connection.getAdditionalLogOptions() != null
					&& !connection.getAdditionalLogOptions().equals("")) {

				loggingSubOptions.append(connection.getAdditionalLogOptions()).newLine();
			}

			// suboptions for logging
			if (loggingSubOptions.toString().length() > 0) {
				code.indent().append("( ").newLine()
						.append(loggingSubOptions).newLine().append(")").newLine().unIndent();
			}
		}

		// This semicolon ends the PROC LASR statement, and the performance statement below has its
		// own.
		code.append(";").newLine();

		code.append("performance " + "host=\"" + connection.getHost() + "\"").newLine();

		// dataserver is added only when data server options exist and have type 2.
		if ((options.getDataServerOptions() != null)
				&& (options.getDataServerOptions().getDataServerType() == 2)) {
			code.append(
					"dataserver=\"" + options.getDataServerOptions().getDataServerHost() + "\"")
					.newLine();
		}

		code.append("install=\"" + connection.getInstallLocation() + "\"").newLine();
		// &finalnodes. must already be set by genSetNumberGridNodesToUse, as genStartServerCode
		// arranges.
		code.append("nodes=&finalnodes.").newLine();
		code.append(";").newLine();
		code.unIndent();
		code.append("run;").newLine().newLine();

		return code;
	}

	/**
	 * 
	 * @param code
	 * @param sourceTable
	 * @param targetTable
	 * @param options
	 * @return
	 * @throws RemoteException
	 * @throws MdException
	 */
	public static CodeSegment genDataStepHdfsAddCode(CodeSegment code,
			SourceTable sourceTable, TargetTable targetTable, StorageOptions options)
			throws RemoteException, MdException {

		// Add squeeze option, if the target table is compressed
		if (targetTable.getIsCompress()) {
			// The open-code %LET creates SQUEEZEOPTIONS globally, so the macro's %LET updates that
			// global variable; an INNAMEONLY value keeps it empty and logs a note instead.
			code.addCommentLine("Determine if data should be squeezed");
			code.append("%LET SQUEEZEOPTIONS=;").newLine();
			code.append("%macro SetSqueezeOptions;").newLine();
			code.append("   %if %symexist (INNAMEONLY) %then %do;").newLine();
			code.append("      %if (\"%ktrim(&INNAMEONLY.)\" ne \"\") %then").newLine();
			code.append("      %do;").newLine();
			code.append(
					"         %put NOTE: The INNAMEONLY option is enabled, so the SQUEEZE option is not used.;")
					.newLine();
			code.append("         %return;").newLine();
			code.append("      %end;").newLine();
			code.append("   %end;").newLine();
			code.append("   %LET SQUEEZEOPTIONS=%str(SQUEEZE=YES);").newLine();
			code.append("   %put NOTE: The SQUEEZE option is enabled.;").newLine();
			code.append("%mend;").newLine();
			code.append("%SetSqueezeOptions;").newLine();
		}

		code.addCommentLine("Add table");
		// Librefs come from getTableLibref and names from getNLiteral, so names with special
		// characters become name literals.
		code.append("data " + getTableLibref(targetTable) + "."
				+ BaseCode.getNLiteral(getTableName(targetTable), targetTable));

        // &blocksizeoptions. is expected to have been set earlier by
        // %GetHDFSOptimalBlockSizeOptions.
        code.append(" ( &blocksizeoptions.");
        // The storage options' label wins over the source description, with single quotes doubled
        // as in generateDataServerAdd.
        String label = options.getDataSourceLabel();
        boolean bUseLabel = (label != null) && (label.length() > 0);

        if (!bUseLabel) {
            label = sourceTable.getDescription();
            bUseLabel = (label != null) && (label.length() > 0);
        }

        if (bUseLabel) {
            // use the label
            label = label.replaceAll("'", "''");
            code.append(" label='" + label + "' ");
        }

        if (options.isReplace()) {
            code.append("replace=yes ");
        }
		if (targetTable.getIsCompress()) {
			code.append(" &SQUEEZEOPTIONS.");
        }
		code.append(");").newLine();
		code.indent().append("set " + getTableLibref(sourceTable) + "."
		+ BaseCode.getNLiteral(getTableName(sourceTable), sourceTable)).append(";").newLine();
		code.unIndent().append("run;").newLine();

		return code;
	}

	/**
	 * 
	 * @param table
	 * @return
	 */
	protected static String getTableLibref(final SourceTable table) {
		// WORK in any case keeps libref WORK; any other library ID uses the library object's
		// libref, and a null library ID throws NullPointerException.
		String libref = "WORK";
		if (!table.getLibraryID().equalsIgnoreCase("work")) {
			libref = table.getLibrary().getLibref();
		}
		return libref;
	}

	/**
	 * 
	 * @param code
	 * @param targetTable
	 * @return
	 * @throws RemoteException
	 * @throws MdException
	 */
	public static CodeSegment genDeleteDSIfExistsCode(CodeSegment code, TargetTable targetTable)
			throws RemoteException, MdException {
		// Add the macro that deletes a data set if it exists
		BaseCode.genDeleteDSIfExistsMacro(code);

		// Create a step to remove the table
		code.addCommentLine("Remove target data table from Library");
		// The macro definition is emitted with every call, so each use of this method repeats it.
		code.append(
				"%deletedsifexists(" + getTableLibref(targetTable) + ", "
						+ BaseCode.getNLiteral(getTableName(targetTable), targetTable) + ");")
				.newLine(2);

		return code;

	}

	/**
	 * 
	 * @param code
	 * @param sourceTable
	 * @param targetTable
	 * @param options
	 * @return
	 * @throws MdException
	 * @throws RemoteException
	 */
	public static CodeSegment genProcHpds2Code(CodeSegment code,
			SourceTable sourceTable, TargetTable targetTable, StorageOptions options)
			throws MdException, RemoteException {

		// The same HPDS2 step as type 1 in generateDataServerAdd, except that librefs come from
		// getTableLibref and names are name-literal quoted.
		code.addCommentLine("Add table").newLine();
		code.append(
				"proc hpds2 data=" + getTableLibref(sourceTable) + "."
						+ BaseCode.getNLiteral(getTableName(sourceTable), sourceTable)).newLine();
		code.append(
				"           out =" + getTableLibref(targetTable) + "."
						+ BaseCode.getNLiteral(getTableName(targetTable), targetTable)
						+ "(bulkload=yes distributed_by=\"distributed randomly\");")
				.newLine();
		code.append("  \t\t\tperformance ").newLine();
		// host comes from the grid host, and dataserver from the target library connection's host.
		code.append("\t\t\thost=\"" + options.getGridHost() + "\" ").newLine();
		code.append("\t\t\tinstall=\"" + options.getInstallLocation() + "\"").newLine();
		code.append(
				"\t\t\tdataserver=\""
						+ targetTable.getLibrary().getConnection().getHost() + "\" ")
				.newLine();
		code.append("\t\t\t;").newLine(2);
		code.append("\tdata DS2GTF.out;").newLine();
		code.append("     \tmethod run();").newLine();
		code.append("\t        set DS2GTF.in;").newLine();
		code.append("     \tend;").newLine();
		code.append("  \tenddata;").newLine(2);
		code.append("run;").newLine();

		return code;

	}

	/**
	 * 
	 * @param code
	 * @param sourceTable
	 * @param targetTable
	 * @return
	 * @throws RemoteException
	 * @throws MdException
	 */
	public static CodeSegment genDataStepAddCode(CodeSegment code,
			SourceTable sourceTable, TargetTable targetTable) throws RemoteException, MdException {

		// A plain DATA step copy writes every column and row of the source under the target's
		// name.
		code.addCommentLine("Add table").newLine();
		code.append(
				"data " + getTableLibref(targetTable) + "."
						+ BaseCode.getNLiteral(getTableName(targetTable), targetTable) + ";")
				.newLine();
		code.append(
				"   set " + getTableLibref(sourceTable) + "."
						+ BaseCode.getNLiteral(getTableName(sourceTable), sourceTable) + ";")
				.newLine();
		code.append("run;").newLine();

		return code;
	}

	/**
	 * genSetNumberGridNodesToUse
	 * 
	 * @param code
	 * @param options
	 * @return
	 */
	public static CodeSegment genSetNumberGridNodesToUse(CodeSegment code, ServerProcessOptions options) {
		// ALL, in any case, skips the grid query; any other value defines both macros, queries the
		// grid into nnodes and caps the request with %SetNodes, so asking for 4 on a 3-node grid
		// gives finalnodes=ALL. A null value throws NullPointerException.
		LASRConnection connection = options.getLasrConnection();
		if (!connection.getNodes().equalsIgnoreCase("ALL")) {

			BaseCode.genNumberGridNodesMacro(code);
			BaseCode.genSetNodesMacro(code);
			code.append(
					"%GetNumberGridNodes(host=" + connection.getHost() + ", install="
							+ connection.getInstallLocation() + ");").newLine();
			code.append(
					"%SetNodes(requested=" + connection.getNodes() + ", maxavailable=&nnodes., outvar=finalnodes);")
					.newLine();
			code.append("%put Using &finalnodes. nodes.;").newLine();
		} else {
			code.append("%let finalnodes=ALL;").newLine();
		}

		return code;
	}

	/**
	 * 
	 * @param code
	 * @param options
	 * @return
	 */

	protected static CodeSegment genStopServerCode(CodeSegment code, ServerProcessOptions options) {

		if (options.getLasrConnection().isSingleMachineLASR()) {
			genSMPLasrStopCode(code, options);
		} else {
			genProcLasrStopCode(code, options);
		}

		return code;
	}

	/**
	 * 
	 * @param code
	 * @param options
	 * @return
	 */
	public static CodeSegment genProcLasrStopCode(CodeSegment code, ServerProcessOptions options) {
		// PORT follows proc lasr stop on the same line, and the indent and unIndent pairs leave
		// the level where the method found it.
		LASRConnection connection = options.getLasrConnection();

		code.addCommentLine("Stop the server");
		code.append("proc lasr stop");
		code.indent();
		code.append(" PORT=" + connection.getPort()).newLine();

		genSignerOption(code, options.getLasrConnection().getSigner());

		code.append(";").newLine();
		code.indent().append("performance host=\"" + connection.getHost() + "\";").unIndent()
				.newLine();
		code.unIndent();
		code.append("run;").newLine().newLine();

		return code;
	}

	/**
	 * 
	 * @param code
	 * @param options
	 * @return
	 */
	public static CodeSegment genSMPLasrStopCode(CodeSegment code, ServerProcessOptions options) {

		// The signer, if any, sits on the PROC VASMP statement before its semicolon, and
		// SERVERTERM then addresses the connection's host and port.
		code.addCommentLine("Terminate SAS session and single-machine LASR process");
		code.append("proc vasmp").newLine();
		code.indent();

		genSignerOption(code, options.getLasrConnection().getSigner());

		code.append(";").newLine();
		code.append("serverterm").newLine();
		code.indent();
		code.append("host=\"" + options.getLasrConnection().getHost() + "\"").newLine();
		code.append("port=" + options.getLasrConnection().getPort() + ";").newLine();
		code.unIndent();

		code.unIndent().append("quit;").newLine();

		return code;
	}
	
	/**
	 * Removes all characters from a host name except dashes, digits, letters
	 * and periods.
	 * 
	 * @param str String to be cleaned up.
	 * @return String containing only the remaining characters.
	 */
	protected static String stripNonValidHostStrings(String str)
	{
		// \p{Pd} keeps dash punctuation, \p{N} numbers and \p{L} letters, besides periods;
		// my_host:8080 becomes myhost8080. A null string throws NullPointerException.
		String regex = "[^\\p{Pd}\\p{N}\\p{L}\\.]";
		str = str.replaceAll(regex, "");
		return str;
	}

	/**
	 * 
	 * @param host
	 * @param compare
	 * @return boolean
	 */
	protected static boolean isHostnamesMatch(String host, String compare) {
		// Null on either side never matches; otherwise both are trimmed, stripped and compared
		// ignoring case, so " Node-1 " matches "node-1", and two strings that strip to empty also
		// match.
		if ((host == null) || (compare == null)) {
			return false;
		}

		host = StringUtils.trimToEmpty(host);
		compare = StringUtils.trimToEmpty(compare);

		host = stripNonValidHostStrings(host);
		compare = stripNonValidHostStrings(compare);

		return (host.equalsIgnoreCase(compare));

	}

	/**
	 * 
	 * @param sourceTable
	 * @param targetTable
	 * @return
	 */
	public static boolean isSourceAndTargetCoLocated(final SourceTable sourceTable,
			final TargetTable targetTable) {
		// Any absent table, library or connection yields false.
		if ((sourceTable == null) || (targetTable == null)) {
			return false;
		}

		final DALibrary sourceLibrary = sourceTable.getLibrary();
		final DALibrary targetLibrary = targetTable.getLibrary();

		if ((sourceLibrary == null) || (targetLibrary == null)) {
			return false;
		}

		final LASRConnection sourceConnection = sourceLibrary.getConnection();
		final LASRConnection targetConnection = targetLibrary.getConnection();

		if ((sourceConnection == null) || (targetConnection == null)) {
			return false;

		}

		final String sourceLibraryEngine = sourceLibrary.getEngine();
		final String sourceLibraryHost = sourceConnection.getHost();
		final String targetLibraryHost = targetConnection.getHost();
		final String sourceLibraryTMS = sourceConnection.getTmsServer();

		boolean coLocated = false;

		// For TERADATA the target host is compared with the source connection's TMS server, for
		// GREENPLM and SASHDAT with the source host; any other engine is never co-located, and a
		// null source engine throws NullPointerException.
		if (sourceLibraryEngine.equalsIgnoreCase("TERADATA")
				&& isHostnamesMatch(targetLibraryHost, sourceLibraryTMS)) {
			coLocated = true;
		} else if (sourceLibraryEngine.equalsIgnoreCase("GREENPLM")
				&& isHostnamesMatch(targetLibraryHost, sourceLibraryHost)) {
			coLocated = true;
		} else if (sourceLibraryEngine.equalsIgnoreCase("SASHDAT")
				&& isHostnamesMatch(targetLibraryHost, sourceLibraryHost)) {
			coLocated = true;
		}

		return coLocated;
	}

	/**
	 * 
	 * @param value
	 * @return
	 */
	protected static boolean isExtendedAttributeOptionOn(final String value) {

		// Only "1" and "yes" in any case count as on; null throws NullPointerException.
		if (value.equals("1") || value.equalsIgnoreCase("Yes")) {
			return true;
		}

		return false;
	}

    /**
     * Generates code for the following ways: 
     * * from a table in a library to a target library. 
     * * from HDFS to target library 
     * * from GreenPlum source to target library
     * * from teradata source to target library.
     * 
     * @param code
     * @param options
     * @return
     * @throws RemoteException
     * @throws MdException
     */
	protected static CodeSegment genAddDataCode(final CodeSegment code, final LoadOptions options)
			throws RemoteException, MdException {
		// Host, port and the single-machine flag come from the target table's library connection,
		// so the target table, its library and connection must all be set.
		String LASRHost = options.getTargetTable().getLibrary().getConnection().getHost();
		int LASRPort = options.getTargetTable().getLibrary().getConnection().getPort();
		boolean isSingleMachineLASR = options.getTargetTable().getLibrary().getConnection()
				.isSingleMachineLASR();
		boolean isLASRTableCompress = false;
		String label = options.getTargetTable().getDescription();

		// this string will be used to generate the "from" side of the add
		// clause.
		String sourceLibref = null;
		String sourceLibraryEngine = null;
		String sourceTableReference = null;
		boolean isSourcePreassigned = false;
		boolean isFullCopyToSupported = true;
		// The side segment gets a second copy of the source libname, reused later when the source
		// library is reassigned under the target tag.
		CodeSegment sourceOriginalLibnameCode = new CodeSegment();
		String sourceOriginalLibnameStatement = null;

		// Each case fills sourceLibref and sourceTableReference, and most also set
		// sourceLibraryEngine, which the code after the switch reads.
		int dataSourceType = options.getDataSourceType();
        switch (dataSourceType) {
            case 3: {
				// source library assigned from its physical path
				SourceTable sourceTable = options.getSourceTable();
				if (sourceTable != null) {
                    // use temp inLibref if source table library's libref is null.
					String inLibref = "TMPINLIB";
					sourceLibref = inLibref;
					sourceLibraryEngine = "BASE";

                    if (options.getSourceTable().getLibrary().getLibref() != null) {
						inLibref = sourceTable.getLibrary().getLibref();
					}
					sourceLibref = inLibref;

                    final String inPath = sourceTable.getLibrary().getPhysicalPath();
                    final String inTable = BaseCode.getNLiteral(sourceTable.getSasTableName(), sourceTable);

					code.addCommentLine("Access input data").newLine();

                    sourceOriginalLibnameStatement = "libname " + inLibref + " \"" + inPath + "\";";
					code.append(sourceOriginalLibnameStatement).newLine();

					sourceTableReference = inLibref + "." + inTable;
				}
				break;
			}
            case 4: {
                // DBMS table
				DBMSOptions dbmsOptions = options.getDbmsOptions();
				if (dbmsOptions != null) {
					// The DBMS libref is cleared and reassigned in the output, and the same
					// libname is generated again into the side segment.
					DBMSCode.genLibnameDBMSClear(code, dbmsOptions);
					DBMSCode.genLibnameDBMS(code, dbmsOptions);
					DBMSCode.genLibnameDBMS(sourceOriginalLibnameCode, dbmsOptions);

					sourceOriginalLibnameStatement = sourceOriginalLibnameCode.getCode();
					sourceLibref = dbmsOptions.getLibref();
					sourceTableReference = sourceLibref + "."
							+ BaseCode.getNLiteralString(dbmsOptions.getTableName());
					sourceLibraryEngine = dbmsOptions.getDBMSType();

					// Add the source table object
					DBMSCode.createSourceTableObject(options);
				}
				break;
			}
            case 5: {
				// Twitter data
				genTwitterDataset(code, options);

				// Types 5 and 8 read an empty work data set with a fixed layout, and fullcopyto is
				// not applied to them.
				sourceLibref = "work";
				sourceTableReference = sourceLibref + ".twitter";
				isFullCopyToSupported = false;
				break;
			}
            case 7: {
				// Google Analytics data
				GAOptions gaOptions = options.getGaOptions();
				if (gaOptions != null) {
					// The work libref gets no libname, and the table name is name-literal quoted
					// by getNLiteralString.
					sourceLibref = gaOptions.getLibref();

					// no libname is generated for the work library
					if (!"work".equals(sourceLibref)) {
						DBMSCode.genLibnameDBMS(code, gaOptions);
					}

					sourceTableReference = sourceLibref + "."
							+ BaseCode.getNLiteralString(gaOptions.getTableName());
					sourceLibraryEngine = "BASE";
				}
				break;
			}
            case 8: {
				// Facebook data
				genFacebookDataset(code, options);

				sourceLibref = "work";
				sourceTableReference = sourceLibref + ".facebook";
				isFullCopyToSupported = false;
				break;
			}
			default: {
				sourceLibraryEngine = options.getSourceTable().getLibrary().getEngine();
				sourceLibref = options.getSourceTable().getLibrary().getLibref();
				sourceTableReference = sourceLibref
						+ "."
						+ BaseCode.getNLiteral(options.getSourceTable().getSasTableName(),
								options.getSourceTable());
				// The preassigned flag later lets a libname ending in list; be reused when the
				// source library is renamed.
				isSourcePreassigned = (options.getSourceTable().getLibrary().getIsPreassigned() == 1);

				List<String> libs = new ArrayList<String>();

				// The data source library ID wins over the source library's own ID, and
				// "/SASLibrary" is appended before genLibrariesCode runs for both the output and
				// the side segment.
				String srcLibID = options.getDataSourceLibraryID();
				if (srcLibID == null) {
					srcLibID = options.getSourceTable().getLibrary().getId();
				}

				if (srcLibID != null) {
					libs.add(srcLibID + "/SASLibrary");
				}

				code.genLibrariesCode(code, libs);
				code.genLibrariesCode(sourceOriginalLibnameCode, libs);

				sourceOriginalLibnameStatement = sourceOriginalLibnameCode.getCode();
			}
		}

		// Generate target lib code
		List<String> trgLibs = new ArrayList<String>();
		// use the library of the target table if the options have none
		DALibrary trgLibrary = options.getLibrary();
		if (trgLibrary == null) {
			trgLibrary = options.getTargetTable().getLibrary();
		}

		// The library from the options wins over the target table's library, and one of them must
		// be non-null.
		trgLibs.add(trgLibrary.getId() + "/SASLibrary");
		// Compress
		isLASRTableCompress = options.getTargetTable().getIsCompress();

		// Output library
		String targetTag = trgLibrary.getTag();
		// A null or empty tag falls back to WORK, which isValidSASLibref rejects, so the SASIOLA
		// path is taken on a distributed server unless the source is a co-located SASHDAT table.
		if ((targetTag == null) || (targetTag.equals(""))) {
			targetTag = "WORK";
		}

		// a SASHDAT source co-located with the target is loaded symmetrically
		boolean isSourceAndTargetCoLocated = isSourceAndTargetCoLocated(options.getSourceTable(),
				options.getTargetTable());
		// sourceLibraryEngine is read only when the tables are co-located, which needs both
		// tables, libraries and connections.
		boolean isLoadingSymmetricSASHDAT_Source = (!isSourceAndTargetCoLocated) ? false
				: (sourceLibraryEngine.equalsIgnoreCase("SASHDAT"));

		boolean forceSASIOLA = false;

		// A DATA step into the target libref is used on every single-machine server, and on a
		// distributed server when the tag is not a usable libref or the source and target SAS
		// table names differ ignoring case; SALES to SALES_COPY takes this path. A co-located
		// SASHDAT source on a distributed server always goes to PROC LASR.
		if (isSingleMachineLASR) {
			forceSASIOLA = true;
		} else {
			// symmetric sourcetable is handled below
			if (!isLoadingSymmetricSASHDAT_Source) {
				SourceTable st = options.getSourceTable();
				TargetTable tt = options.getTargetTable();
				if (!isValidSASLibref(targetTag)) {
					forceSASIOLA = true;
				} else {
					if ((st != null) && (tt != null)) {
						String sourceTableName = st.getSasTableName();
						String targetTableName = tt.getSasTableName();
						if ((sourceTableName != null) && (targetTableName != null)) {
							forceSASIOLA = !(sourceTableName.equalsIgnoreCase(targetTableName));
						}
					}
				}
			}
		}

		if (forceSASIOLA) { // Load into LASR

			code.addCommentLine("SASIOLA load.");
			code.addCommentLine("Assign the target library");
			code.genLibrariesCode(code, trgLibs);

			// The target reference is the target library's libref with a name-literal table name.
			final String targetTableReference = trgLibrary.getLibref() + "."
					+ BaseCode.getNLiteral(options.getTargetTable().getSasTableName(), options.getTargetTable());

			// Delete an existing output table for these data source types
			if ((dataSourceType == 3) ||
					(dataSourceType == 5) ||
					(dataSourceType == 6) ||
					(dataSourceType == 4) ||
					(dataSourceType == 8)) {
				// Only source types 3, 4, 5, 6 and 8 delete an existing target table first on this
				// path.
				code.addCommentLine("Remove existing table from LASR if loaded already");
				BaseCode.genDeleteDSIfExistsMacro(code);
				code.append(
						"%deletedsifexists(" + trgLibrary.getLibref() + ", "
								+ BaseCode.getNLiteral(options.getTargetTable().getSasTableName(), options.getTargetTable()) + ");")
						.newLine(2);
			}

			code.newLine();

			// Left hand side for data statement
			code.append("data " + targetTableReference);

			code.append("(");

			// fullcopyto comes from the target library; with value 2, compression and no label the
			// options read ( fullcopyto=2   squeeze=yes ) ;.
			if (isFullCopyToSupported) {
				// Append the fullcopyto option from the target library
				String tableFullCopiesValue = trgLibrary.getTableFullCopies();
				if ((tableFullCopiesValue != null) && (tableFullCopiesValue.length() > 0)) {
					code.append(" fullcopyto=" + tableFullCopiesValue + " ");
				}
			}

			if (isLASRTableCompress) {
				code.append("  squeeze=yes ");
			}
			// Single quotes in the target description are doubled so the label stays inside its
			// quotes.
			if (label != null && label.length() > 0) {
				label = label.replaceAll("'", "''");
				code.append(" label='" + label + "'");
			}
			code.append(") ;").newLine();

			// Right hand side for data statement
			code.indent();
			code.append("set " + sourceTableReference + ";").newLine();
			code.unIndent();
			code.append("run;").newLine().newLine();

		} else {
			// Target library assignment is still generated here so its text can be searched and
			// any loaded copy deleted.
			code.addCommentLine("Assign the target library");
			code.genLibrariesCode(code, trgLibs);

			boolean isForceSignerSet = false;
			String libCodeString = null;
			// The whole segment so far is uppercased and stripped of whitespace, so
			// FORCESIGNER=YES anywhere earlier in the program turns on FORCESIGNER below.
			if (code != null && code.getCode() != null) {
				libCodeString = code.getCode().toUpperCase().replaceAll("\\s", "");
			}
			if (libCodeString != null && libCodeString.contains("FORCESIGNER=YES")) {
				isForceSignerSet = true;
			}

			code.addCommentLine("Remove existing table from LASR if loaded already");
			BaseCode.genDeleteDSIfExistsMacro(code);
			code.append(
					"%deletedsifexists(" + trgLibrary.getLibref() + ", "
							+ BaseCode.getNLiteral(options.getTargetTable().getSasTableName(), options.getTargetTable()) + ");")
					.newLine(2);

			// After any loaded copy is deleted, the target libref is cleared, and PROC LASR then
			// reaches the server by port.
			code.append("libname " + trgLibrary.getLibref() + " CLEAR;").newLine();
			code.newLine();

			String lasrSourceReference = sourceTableReference;

			if (!isLoadingSymmetricSASHDAT_Source) {
				// the source library is assigned under the target tag unless they already match
				boolean bAliasSourceLibrary = true;
				// The source library is reassigned under the target tag unless its libref already
				// equals the tag or the tag is not a valid libref.
				if (sourceLibref.equalsIgnoreCase(targetTag)) {
					bAliasSourceLibrary = false;
				} else if (!isValidSASLibref(targetTag)) {
					bAliasSourceLibrary = false;
				}
				if (bAliasSourceLibrary) {
					code.addCommentLine("Access the source data");

					// Reuse the original libname statement if it defines the library
					if( sourceOriginalLibnameStatement!=null && sourceOriginalLibnameStatement.length()>8 &&
							(sourceOriginalLibnameStatement.contains(" list;") == false || isSourcePreassigned) ) {
						// The original libname is reused with its first occurrence of the source
						// libref replaced by the tag when it is longer than 8 characters and
						// either lacks " list;" or belongs to a preassigned library; otherwise a
						// libname pointing the tag at the old libref with loglib=yes is written.
						code.append(sourceOriginalLibnameStatement.replaceFirst(sourceLibref, targetTag));
					} else {
						code.append("libname " + targetTag + " '" + sourceLibref + "' loglib=yes;").newLine(2);
					}
					// The reference prefix is swapped, so SRC.sales becomes HPS.sales for tag HPS.
					lasrSourceReference = sourceTableReference.replaceFirst("^"+sourceLibref + ".", targetTag + ".");
				}
			}

			code.addCommentLine("Optimize Load With PROC LASR");
			// PROC LASR ADD loads the source through the server port, with the data reference on
			// the following text.
			code.append("proc lasr port=" + LASRPort).newLine();
			code.indent();

			code.append("data=" + lasrSourceReference);

			// no label for DBMS, Teradata and Greenplum sources
			if ((options.getDbmsOptions() == null)
					&& (!sourceLibraryEngine.equalsIgnoreCase("TERADATA"))
					&& (!sourceLibraryEngine.equalsIgnoreCase("GREENPLM"))) {
				// Labels are skipped for DBMS sources and for TERADATA and GREENPLM engines; a
				// description it's becomes ( label='it''s').
				if (label != null && label.length() > 0) {
					label = label.replaceAll("'", "''");
					code.append(" ( label='" + label + "')");
				}
			}
			code.newLine();

			genSignerOption(code, options.getTargetTable().getLibrary().getConnection().getSigner());

			// Add squeeze option, if the target table is compressed
			if (isLASRTableCompress) {
				code.append("  squeeze ").newLine();
			}

			// NOCLASS follows add, and fullcopyto, signerfilepolicy and FORCESIGNER are appended
			// to the same statement before its semicolon.
			code.append(" add noclass");

			// Append the fullcopyto option from the target library to the add clause
			if (isFullCopyToSupported) {
				String tableFullCopiesValue = trgLibrary.getTableFullCopies();
				if ((tableFullCopiesValue != null) && (tableFullCopiesValue.length() > 0)) {
					code.append(" fullcopyto=" + tableFullCopiesValue);
				}
			}

			// signerfilepolicy is added only for an encrypted SASHDAT source library.
			if (sourceLibraryEngine.equalsIgnoreCase("SASHDAT")
					&& options.getSourceTable().getLibrary().getHdfsEncrypted()) {
				code.append(" signerfilepolicy");
			}

			if (isForceSignerSet) {
				code.append(" FORCESIGNER");
			}

			code.append(";").newLine();
			code.append("performance ").newLine();
			code.indent();
			code.append("host=\"" + LASRHost + "\"").newLine();
			// gridmode=sym is requested only for a co-located TERADATA source.
			if (sourceLibraryEngine.equalsIgnoreCase("TERADATA")
					&& isSourceAndTargetCoLocated(options.getSourceTable(), options.getTargetTable())) {
				code.append("gridmode=sym").newLine();
			}
			code.append(";").newLine();
			code.unIndent();
			code.unIndent();
			code.append("run;").newLine().newLine();
		}

		return code;
	}

	/**
	 * Accepts 1 to 8 characters without a period that are not WORK; HPS passes, while work, an
	 * empty string and TOOLONGNAME fail. Other characters are not checked.
	 */
	public static boolean isValidSASLibref(final String libref) {
		return (libref != null) && (libref.length() > 0) && (libref.length() <= 8)
				&& !libref.contains(".") && !libref.equalsIgnoreCase("work");
	}

	/**
	 * Generates an empty work.twitter data set with the Twitter column layout.
	 * 
	 * @param code
	 */
	private static void genTwitterDataset(final CodeSegment code, final LoadOptions options) {
		// The delete statement drops every row, so the step creates work.twitter with these
		// columns and no observations.
		code.append("data work.twitter;").newLine();

		code.append("length author $128;").newLine();
		code.append("length authordescription $1024;").newLine();
		code.append("length authorfavouritecount 8;").newLine();
		code.append("length authorfollowercount 8;").newLine();
		code.append("length authorfriendcount 8;").newLine();
		code.append("length authorid 8;").newLine();
		code.append("length authorimageurl $1024;").newLine();
		code.append("length authorlang $2;").newLine();
		code.append("length authorlocation $128;").newLine();
		code.append("length authorname $128;").newLine();
		code.append("length authortimezone $256;").newLine();
		code.append("length authorurl $1024;").newLine();
		code.append("length body $1024;").newLine();
		code.append("length deviceinfo $1024;").newLine();
		code.append("length docid 8;").newLine();
		code.append("length doclatitude 8;").newLine();
		code.append("length doclongitude 8;").newLine();
		code.append("length isretweet 8;").newLine();
		code.append("length referenceauthor $128;").newLine();
		code.append("length referenceauthorid 8;").newLine();

		code.append("attrib publisheddatetime length=8 ;").newLine();
		code.append("length publisheddatetimestr $34;").newLine();

		code.append("length tags $150;").newLine();
		code.append("length listoflinks $1024;").newLine();
		code.append("length mentionedusernames $256;").newLine();
		code.append("length mentionedusers $256;").newLine();
		code.append("length retweetcount 8;").newLine();
		code.append("delete;").newLine();
		code.append("run;").newLine().newLine();
	}

	/**
	 * Generates an empty work.facebook data set with the Facebook column layout.
	 * 
	 * @param code
	 */
	private static void genFacebookDataset(final CodeSegment code, final LoadOptions options) {
		// As with the twitter layout, delete leaves work.facebook with these columns and no
		// observations.
		code.append("data work.facebook;").newLine();

		code.append("length attachedlink $200;").newLine();
		code.append("length attachedlinkcaption $32767;").newLine();
		code.append("length attachedlinkdescription $32767;").newLine();
		code.append("length attachedlinkname $200;").newLine();
		code.append("length authorid $50;").newLine();
		code.append("length authorname $100;").newLine();
		code.append("length body $32767;").newLine();
		code.append("length deviceinfo $50;").newLine();
		code.append("length doccity $100;").newLine();
		code.append("length doccountry $100;").newLine();
		code.append("length docid $100;").newLine();
		code.append("length doclatitude 8;").newLine();
		code.append("length doclongitude 8;").newLine();
		code.append("length docid $100;").newLine();
		code.append("length docstate $100;").newLine();
		code.append("length docstreet $100;").newLine();
		code.append("length doctype $10;").newLine();
		code.append("length doczip $20;").newLine();
		code.append("length likescount 8;").newLine();
		code.append("length mentioneduserids $1000;").newLine();
		code.append("length mentionedusernames $4000;").newLine();
		code.append("length parentcommentid $100;").newLine();
		code.append("length parentpostid $100;").newLine();
		code.append("length posttype $30;").newLine();
		code.append("length publisheddatetime 8;").newLine();
		code.append("length publisheddatetimestr $34;").newLine();
		code.append("length sharescount 8;").newLine();
		code.append("length statustype $30;").newLine();
		code.append("length updateddatetime 8;").newLine();
		code.append("length updateddatetimestr $34;").newLine();
		code.append("length withtagsuserids $1000;").newLine();
		code.append("length withtagsusernames $4000;").newLine();
		code.append("delete;").newLine();
		code.append("run;").newLine().newLine();

	}

	public static CodeSegment genRemoveDataCode(final CodeSegment code, final LoadOptions options)
			throws MdException, RemoteException {
		// The single-machine flag comes from options.getConnection(), while the distributed branch
		// takes port, signer and host from the source table library's connection.
		boolean isSingleMachineLASR = options.getConnection().isSingleMachineLASR();

		if (!isSingleMachineLASR) {
			String serverTag = options.getSourceTable().getLibrary().getTag();
			// A null tag becomes WORK, and the remove target is tag.table in double quotes, e.g.
			// remove "HPS.SALES";.
			if (serverTag == null) {
				serverTag = "WORK";
			}

			code.addCommentLine("Remove data from the server");
			code.append("proc lasr port=" + options.getSourceTable().getLibrary().getConnection().getPort() + " ")
					.newLine();

			genSignerOption(code, options.getSourceTable().getLibrary().getConnection().getSigner());

			code.append(";").newLine();
			code.indent();

			code.append(
					"remove \"" + serverTag + "." + options.getSourceTable().getSasTableName()
							+ "\"");
			code.append(";").newLine();

			code.append(
					"performance host=\"" + options.getSourceTable().getLibrary().getConnection()
							.getHost() + "\";").newLine();
			code.unIndent();
			code.append("run;").newLine().newLine();
		} else {
			// On a single-machine server the table is deleted through its libname with
			// %deletedsifexists instead of PROC LASR REMOVE.
			ArrayList<String> libraryIds = new ArrayList<String>();
			libraryIds.add(options.getSourceTable().getLibrary().getId());

			code.genLibrariesCode(code, libraryIds);

			code.addCommentLine("Remove data from the server");

			BaseCode.genDeleteDSIfExistsMacro(code);
			code.append(
					"%deletedsifexists(" + options.getSourceTable().getLibrary().getLibref()
							+ ", "
							+ BaseCode.getNLiteral(options.getSourceTable().getSasTableName(), options.getSourceTable())
							+ ");").newLine(2);
		}

		return code;
	}

	/*
	 * implementation for removing input table from HDFS location using
	 * PROC OLIPHANT
	 */
	public static CodeSegment generateOliphantRemove(CodeSegment code, StorageOptions options)
			throws MdException, RemoteException {

		code.addCommentLine("Use PROC OLIPHANT to remove a data table from HDFS");

		// A trailing .sashdat is removed as in generateHdfsTableRemove; /data/sales.sashdat yields
		// remove sales path="/data" ;.
		String outputNameWithoutExtension = options.getOutputFile();
		if ((outputNameWithoutExtension.length() > 8)
			&& (outputNameWithoutExtension.substring(outputNameWithoutExtension.length()-8).equalsIgnoreCase(".sashdat"))) {
			outputNameWithoutExtension = outputNameWithoutExtension.substring(0, outputNameWithoutExtension.length()-8);
		}
		File f = new File(outputNameWithoutExtension);

		// The two indents opened here are closed by the two unIndent calls below, leaving the
		// level as it was.
		code.append("proc oliphant host=\"" + options.getDataServerHost() + "\" ").newLine();
		code.indent().indent().append("install=\"" + options.getInstallLocation() + "\" ").newLine();

        code.append(";").newLine();
		code.unIndent().append("remove ").append(getNLiteral(f.getName(), null))
			.append(" path=\"" + getPathPortion(outputNameWithoutExtension) + "\" ;").newLine();
			code.unIndent().append("run;").newLine().newLine();
			

		return code;
	}

	/**
	 * Generates SAS code to delete any file using SAS.
	 * @param code CodeSegment to which file deletion code will be added.
	 * @param filename Name of file to delete.
	 * @return Generated CodeSegment.
	 */
	public static CodeSegment generateDeleteFileUsingSAS(final CodeSegment code, final String filename) {
		// A null filename adds nothing.
		if (filename == null) { // parameter validation
            return code;
		}

		code.addCommentLine("Delete the single file specified by FILEPATH.");
		code.addCommentLine("Return, in SYSCC macro variable:");
		code.addCommentLine("    0 if successful");
		code.addCommentLine("   -1 if file does not exist");
		code.addCommentLine("   >0 deletion failed");
		// The path is stored unquoted in FILEPATH and read back inside double quotes in the step.
		code.append("%let FILEPATH=" + filename + ";").newLine();
		code.append("data _null_;").newLine();
		code.append("\tfref =\"TODELETE\";").newLine();
		code.append("\trc=filename(fref,\"&filepath.\");").newLine();
		code.append("\tif (rc=0) then do; /* Can the fileref be assigned? */").newLine();
		code.append("\t\tif (fexist(fref)) then do; /* Does the file exist? */").newLine();
		code.append("").newLine();
		code.append("\t\t\trc=fdelete(fref); /* File exists.  Delete it. */").newLine();
		code.append("\t\t\tif (rc=0) then\tput \"&filepath.: FILE DELETED\";").newLine();
		code.append("\t\t\telse\t\t\tput \"&filepath.: FILE COULD NOT BE DELETED\" rc=;").newLine();
		code.append("").newLine();
		code.append("\t\tend;").newLine();
		code.append("\t\telse do;").newLine();
		code.append("\t\t   \tput \"&filepath.: FILE DOES NOT EXIST\";").newLine();
		code.append("\t\t\trc=-1;").newLine();
		code.append("\t\tend;").newLine();
		// filename(fref,'') deassigns the TODELETE fileref once the file has been handled.
		code.append("\t\trcclr=filename(fref,''); /* Clear the file ref */").newLine();
		code.append("\tend;").newLine();
		code.append("\telse /* Problem assigning fileref */").newLine();
		code.append("\t\tput \"&filepath.: FILEREF could not be assigned.\" rc=;").newLine();
		code.append("").newLine();
		// RC ends as 0 after a delete, the FDELETE code on failure, -1 when the file does not
		// exist, or the FILENAME code when the fileref cannot be assigned.
		code.append("\tcall symput('RC',trim(left(put(rc,8.))));").newLine();
		code.append("run;").newLine();
		// Copying RC into SYSCC lets later status checks see the outcome of the delete.
		code.append("%let SYSCC=&RC.;").newLine();
		code.append("%put &SYSCC.;").newLine();

		return code;
	}

	/**
	 * Extract the path portion of a fully-qualified Unix-style path.
	 * @param fullpath String containing path and perhaps the file name.
	 * @return String containing the path portion, without the file name.
	 */
	private static String getPathPortion(final String fullpath) {
		// Everything before the last slash is returned: /data/sales gives /data, /sales gives /,
		// and sales with no slash gives an empty string.
		final int indexslash = fullpath.lastIndexOf('/');
		if (indexslash < 0) {
			return "";
		}
		if (indexslash == 0) {
			return "/";
		}

		return fullpath.substring(0, indexslash);
	}

	/**
	 * getNLiteral
	 * 
	 * @param name
	 * @param object
	 * @return
	 * @throws MdException
	 */
	public static String getNLiteral(String name, Object object) throws RemoteException, MdException {
		// The result comes from getNLiteralString(name) alone, so callers may pass null as the
		// second argument.
		String literalValue = null;
		boolean found = false;

		if (!found) {
			literalValue = getNLiteralString(name);
		}

		return literalValue;
	}

	/**
	 * Returns the name as a SAS name literal ('name'n) if it is not a valid
	 * SAS name, otherwise the name itself.
	 * 
	 * @param inputName
	 * @return
	 */
	public static String getNLiteralString(String inputName) {
		StringBuffer sasName = new StringBuffer();

		// Null or blank input yields an empty string.
		boolean isBlank = (inputName == null) || (Strings.trimmedLength(inputName) == 0);

		if (!isBlank) {
			// Escape internal single quotes by doubling them
			if (inputName.indexOf("'") >= 0) {
				// Quotes are doubled before the scan, and since a quote is not in the allowed set,
				// any name with one is quoted: it's becomes 'it''s'n.
				inputName = inputName.replaceAll("'", "''");
			}

			// If the string contains invalid characters, enclose it in
			// single quotes followed by an n ('Invalid string'n).
			StringBuffer validVarnameDelimiter = new StringBuffer();
			StringBuffer validVarnameQuote = new StringBuffer();
			boolean found = false;
			// The scan runs from index trimmedLength-1 down to 0 and stops at the first invalid
			// character; index 0 must be a letter or underscore, so 1abc becomes '1abc'n while
			// abc_1 stays as is.
			for (int i = Strings.trimmedLength(inputName) - 1; (i > -1) & !found; i--) {
				if (i == 0) // first character
				{
					if (latinFirstCharacters.indexOf(inputName.charAt(i)) < 0) {
						validVarnameQuote.append("'");
						validVarnameDelimiter.append("n");
						found = true;
					}
				} else // remaining characters
				{
					if (latinSASCharacters.indexOf(inputName.charAt(i)) < 0) {
						validVarnameQuote.append("'");
						validVarnameDelimiter.append("n");
						found = true;
					}
				}
			}

			// if the name wasn't invalid we need to check for blanks
			if (!found) {

				// A space anywhere in the name triggers quoting even when the scan found nothing
				// invalid.
				if (inputName.indexOf(' ') >= 0) // Spaces?
				{
					validVarnameQuote.append("'");
					validVarnameDelimiter.append("n");
				}
			}

			// Quote and n are both empty for a valid name, so the name comes back unchanged.
			sasName.append(validVarnameQuote).append(inputName).append(validVarnameQuote)
					.append(validVarnameDelimiter);
		}

		return (sasName.toString());
	}

	/**
	 * genCopyCode
	 * @param code
	 * @param daJob
	 * @return
	 * @throws MdException
	 * @throws RemoteException
	 */
	public static CodeSegment genCopyCode(CodeSegment code, final DAJob daJob) throws MdException,
            RemoteException {
        // The job must be a CopyTableJob or the cast throws ClassCastException.
        CopyTableJob copyTableJob = (CopyTableJob)daJob;
        SourceTable sourceTable = copyTableJob.getTableToCopy();
        DALibrary library = copyTableJob.getLibraryToCopyTo();
        
        ArrayList<String> libraryIds = new ArrayList<String>();
        libraryIds.add(library.getId());
        libraryIds.add(sourceTable.getLibraryID());
        // Libname code for both the destination and the source library is generated before the
        // delete and copy steps.
        code.genLibrariesCode(code, libraryIds);
        
        // Remove existing table from target library
        BaseCode.genDeleteDSIfExistsMacro(code);
        code.addCommentLine("Remove table from data provider Library").newLine();
        // The delete uses the raw name from getTableName, while the copy step below quotes it with
        // getNLiteral.
        code.append("%deletedsifexists(" + library.getLibref() + ", "
                + BaseCode.getTableName(sourceTable) + ");").newLine(2);

        // Copy data
        code.addCommentLine("Copy Table to data provider library").newLine();
        // The copy keeps the source table's name in the destination library.
        code.append("data " + library.getLibref() + "."
                + BaseCode.getNLiteral(BaseCode.getTableName(sourceTable), sourceTable) + ";").newLine();
        code.append("   set " + getTableLibref(sourceTable) + "."
                + BaseCode.getNLiteral(BaseCode.getTableName(sourceTable), sourceTable) + ";").newLine();
        code.append("run;").newLine();
		return code;
	}


}
