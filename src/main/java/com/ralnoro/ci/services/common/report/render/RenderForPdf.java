/*
 * Renders a report into a letter-size PDF with iText. The constructor chooses fonts by locale and
 * opens the document; callers then add sections, paragraphs, tables, images and breaks, and
 * closeDocument returns the finished bytes. Table cells are buffered and measured until endTable
 * sizes the columns. Requested blank lines wait in a counter that is applied before the next
 * content. With a cover page or table of contents, a throwaway run first counts the contents
 * pages; at close both are appended, rotated to the front, and every page is stamped with its
 * number. Russian and Hebrew text is spaced with narrowed spaces and wrapped by hand, Hebrew runs
 * are reversed, and listed characters are drawn as images.
 */
package com.ralnoro.ci.services.common.report.render;

import com.lowagie.text.Chapter;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.codec.PngImage;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * All state lives in instance fields that the public calls change, so one instance builds one PDF.
 * closeDocument must be the last call, because it closes the iText document and stamps a copy of
 * its bytes.
 */
public class RenderForPdf implements Renderer
{
	/*
	 * The origin of the PDF coordinate system is at the bottom left of the
	 * page, not the upper left.
	 */

	protected static final int WIDTH_EXCLUDING_MARGINS = 540;
	// extent to which tables can expand while still leaving 5px of space in a
	// 36-px margin
	protected static final int MAX_WIDTH_FOR_TABLE_WITH_BUFFER = 530;
	/**
	 * Gap in points kept between the current write position and an image placed by addImage; it is
	 * also subtracted from the height available to that image.
	 */
	protected static final int VISIBLE_SPACE = 5;
	/**
	 * A table shorter than this many points may be kept together on one page by endTable; taller
	 * tables always flow across pages.
	 */
	protected static final int PAGE_HEIGHT = 720;
	/**
	 * endTable starts a new page when a table cannot be kept together and the write position lies
	 * between NEXT_PAGE_CUTOFF and this value, so such a table then begins at the top of the next
	 * page. Example: position 90 gives a new page, position 140 does not.
	 */
	protected static final int ORPHAN_CUTOFF = 115;
	/**
	 * Positions are measured up from the page bottom. Letter height 792 minus the 36-point margin
	 * is 756, so a position above 755 means nothing has been written on the page yet, and
	 * applyBreakBuffer then skips the blank line.
	 */
	protected static final int TOP_OF_PAGE = 755;
	/**
	 * Lower bound of the new-page window in endTable; at or below 64 points no new page is forced.
	 */
	protected static final int NEXT_PAGE_CUTOFF = 64;
	/**
	 * Keep-together is requested only when the write position is below this value, that is, when
	 * the page already has content; near the top of a page the table flows normally.
	 */
	protected static final int KEEP_TOGETHER_CUTOFF = 539;
	/**
	 * Page margin in points on all four sides. It is also the x offset for images and the base of
	 * the page-number baseline (36 - 16 = 20).
	 */
	protected static final int MARGIN = 36;
	/**
	 * 72 points per inch times 11 inches, halved: 396, the vertical middle of a letter page.
	 */
	protected static final int VERTICAL_CENTER = 72 * 11 / 2;
	/**
	 * 72 × 17 / 4 = 306, half of the 612-point page width; used to centre the cover image and the
	 * page numbers.
	 */
	protected static final int HORIZONTAL_CENTER = 72 * 17 / 4;
	/**
	 * Cover images larger than 540 × 300 points are scaled down into that box; images under 130
	 * wide or 100 high are scaled into 130 × 100 instead.
	 */
	protected static final int TITLE_PAGE_IMAGE_MAX_HEIGHT = 300;
	protected static final int TITLE_PAGE_IMAGE_MIN_WIDTH = 130;
	protected static final int TITLE_PAGE_IMAGE_MIN_HEIGHT = 100;
	/**
	 * Box that the first cover image is fitted into before it is drawn at the fixed position (400,
	 * 100).
	 */
	protected static final int SAS_LOGO_WIDTH = 150;
	protected static final int SAS_LOG_HEIGHT = 75;
	/**
	 * Section titles use a 14-point bold font built directly from the general base font, so they
	 * bypass convertToITextFont.
	 */
	protected static final int FONT_SIZE_FOR_SECTION_TITLE = 14;
	protected static final int FONT_SIZE_FOR_TOC_TITLE = 14;
	protected static final int FONT_SIZE_FOR_TOC_ENTRY = 12;
	/**
	 * Size used for cells and text that have no FontProperties; page numbers are stamped one point
	 * smaller, at 9.
	 */
	protected static final int DEFAULT_FONT_SIZE = 10;

  /**
   * Character codes built from hexadecimal text when the class loads. Both are listed in
   * IMAGE_CHARS, so createParagraph and fitParagraphOneLine draw them as images.
   */
  static final char BIG_SCHWA = (char) Integer.parseInt("018F", 16);
  static final char SMALL_SCHWA = (char) Integer.parseInt("0259", 16);

	// characters that are rendered as images instead of font glyphs
	static final char[] IMAGE_CHARS = new char[]
	{
			BIG_SCHWA, SMALL_SCHWA,

	};

	/**
	 * Length of the name prefix in each setImageBasedChars entry: bytes 0-29 hold the name that
	 * getImageForChar matches, and the rest hold the PNG data. Entries of 30 bytes or fewer are
	 * ignored.
	 */
	static final int IMAGE_CHAR_BYTES_COUNT = 30;

	/**
	 * Stays null until setImageBasedChars runs; until then getImageForChar finds no image, and
	 * image characters are left out of the output.
	 */
	private List<byte[]> _imageBasedChars = null;

	/**
	 * replaceTab turns each tab in cell and paragraph text into these five spaces.
	 */
	protected static final String TAB_REPLACEMENT = "     ";

	/**
	 * Properties of the heading cell added by addHeadingToTable; addCell also overrides the
	 * border, background and left padding for headings.
	 */
	protected static final CellProperties TABLE_HEADING_CELL_PROPERTIES = new CellProperties(
	    CellProperties.CellAlignment.LEFT, 0);

	protected LoggerForRenderer _logger;
	protected RendererProperties _rendererProperties;
	protected Document _document;
	/**
	 * Receives the bytes written by _writer. createNewDocument replaces it, so the throwaway
	 * contents run in the constructor leaves nothing in the final output.
	 */
	protected ByteArrayOutputStream _baos;
	/**
	 * Non-null only while a table is open. endTable adds the table to the document and sets this
	 * back to null, which is how the other add methods know whether a table must be closed first.
	 */
	protected PdfPTable _currentTable;
	protected TableProperties _tableProperties;
	/**
	 * Cells of the open table in insertion order. They are held back until endTable, because the
	 * column widths are known only after every cell has been measured.
	 */
	protected List<PdfPCell> _allCells;
	/**
	 * Borderless empty cell placed in the extra column that beginTable reserves; the same instance
	 * is added repeatedly.
	 */
	protected PdfPCell _invisibleCell;
	/**
	 * Per-column figures gathered by addCell when column widths are minimised: the widest cell,
	 * the widest single word where a minimum is required, and the accumulated width beyond that
	 * minimum. RenderUtils.calculateOptimalColumnWidths combines them in endTable.
	 */
	protected float[] _columnWidths;
	protected float[] _columnWidthsMin;
	protected float[] _columnWidthsSum;
	/**
	 * Column that the next ordinary cell will occupy; it wraps to 0 after the last column and
	 * skips the invisible column.
	 */
	protected int _currentColumn;
	protected int _columnCount;
	/**
	 * Index of the extra column added by beginTable, or -1 when there is none.
	 */
	protected int _invisibleColumnNumber;
	/**
	 * Number of sections added so far. It numbers the section titles and tells addSection whether
	 * a page break is needed first.
	 */
	protected int _sectionCounter;
	protected PdfWriter _writer;
	/**
	 * Entries of the form title, newline, page number, read back by addTableOfContents;
	 * createNewDocument replaces the list.
	 */
	protected List<String> _sections = new LinkedList<String>();
	/**
	 * Number of pages the contents occupy, measured in the constructor and added to every section
	 * page number.
	 */
	protected int _pagesInTableOfContents;
	protected String _title;
	protected String _subreportName;
	/**
	 * Blank lines requested but not yet written. applyBreakBuffer writes them before the next
	 * paragraph or table, and newPage discards them.
	 */
	protected int _breakBuffer;
	protected BaseFont _baseFontGeneral;
	protected BaseFont _baseFontMonospaced;
	protected Font _preformattedFont;
	/**
	 * Properties of the most recent cell, reused by addRow to pad out the current row.
	 */
	protected CellProperties _previousCellProperties;
	// for first page
	protected List<String> _coverPageText;
	/**
	 * Second image passed to setCoverPage, centred on the cover; null when none was given.
	 */
	protected byte[] _coverPageImage;
	protected byte[] _sasLogo;

	private static final String SPECIAL_LANGUAGE_RUSSIAN = "Russian";
	private static final String SPECIAL_LANGUAGE_HEBREW = "Hebrew";
	private static final String SPECIAL_LANGUAGE_NONE = "None";

	/**
	 * One row per code from 1040 to 1103 in ascending order, because getIndexIntoPaddingArray
	 * finds a row by subtracting 1040. Column 0 repeats the code and is checked. Column 1 is the
	 * extra number of short spaces placed after the character. Columns 2-5 are four flags for its
	 * left edge and columns 6-9 four flags for its right edge, which getSpecialHandlingKerning
	 * multiplies pairwise.
	 */
	private static final int[][] CYRILLIC_PADDING_INFO = new int[][]
	{
			{ 1040, 3, 0, 0, 0, 1, 0, 0, 0, 1 },
			{ 1041, -3, 1, 1, 1, 1, 1, 0, 1, 0 },
			{ 1042, -4, 1, 1, 1, 1, 0, 1, 1, 0 },
			{ 1043, -2, 1, 1, 1, 1, 1, 0, 0, 0 },
			{ 1044, 2, 0, 0, 0, 1, 0, 0, 0, 1 },
			{ 1045, -3, 1, 1, 1, 1, 1, 0, 0, 1 },
			{ 1046, 10, 1, 0, 0, 1, 1, 0, 0, 1 },
			{ 1047, -5, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 1048, -1, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1049, -1, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1050, -4, 1, 1, 1, 1, 1, 0, 0, 1 },
			{ 1051, 0, 0, 0, 0, 1, 1, 1, 1, 1 },
			{ 1052, 5, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1053, -1, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1054, 1, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 1055, -1, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1056, -3, 1, 1, 1, 1, 0, 1, 0, 0 },
			{ 1057, 0, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 1058, -1, 1, 0, 0, 0, 1, 0, 0, 0 },
			{ 1059, 1, 1, 0, 0, 1, 1, 0, 0, 0 },
			{ 1060, 4, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 1061, 0, 1, 0, 0, 1, 1, 0, 0, 1 },
			{ 1062, 2, 1, 1, 1, 0, 1, 1, 1, 1 },
			{ 1063, -3, 1, 1, 0, 0, 1, 1, 1, 1 },
			{ 1064, 7, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1065, 7, 1, 1, 1, 1, 0, 0, 0, 1 },
			{ 1066, 6, 1, 0, 0, 0, 0, 0, 1, 0 },
			{ 1067, 6, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1068, -3, 1, 1, 1, 1, 0, 0, 1, 0 },
			{ 1069, 0, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 1070, 7, 1, 1, 1, 1, 0, 1, 1, 0 },
			{ 1071, 0, 0, 1, 0, 1, 1, 1, 1, 1 },

			{ 1072, -6, 0, 1, 1, 0, 0, 1, 1, 1 },
			{ 1073, -4, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 1074, -8, 0, 1, 1, 1, 0, 0, 1, 0 },
			{ 1075, -12, 0, 1, 1, 1, 0, 1, 0, 0 },
			{ 1076, -2, 0, 0, 0, 1, 0, 0, 0, 1 },
			{ 1077, -5, 0, 0, 1, 0, 0, 0, 1, 0 },
			{ 1078, 2, 0, 1, 0, 1, 0, 1, 0, 1 },
			{ 1079, -10, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 1080, -6, 0, 1, 1, 1, 0, 1, 1, 1 },
			{ 1081, -6, 0, 1, 1, 1, 0, 1, 1, 1 },
			{ 1082, -10, 0, 1, 1, 1, 0, 1, 0, 1 },
			{ 1083, -2, 0, 0, 0, 1, 0, 1, 1, 1 },
			{ 1084, -2, 0, 1, 1, 1, 0, 1, 1, 1 },
			{ 1085, -8, 0, 1, 1, 1, 0, 1, 1, 1 },
			{ 1086, -6, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 1087, -6, 0, 1, 1, 1, 0, 1, 1, 1 },
			{ 1088, -6, 0, 1, 1, 1, 0, 1, 1, 0 },
			{ 1089, -9, 0, 0, 1, 0, 0, 0, 1, 0 },
			{ 1090, -8, 0, 1, 0, 0, 0, 1, 0, 0 },
			{ 1091, -5, 0, 1, 0, 1, 0, 1, 0, 0 },
			{ 1092, 5, 0, 0, 1, 0, 0, 0, 1, 0 },
			{ 1093, -7, 0, 1, 0, 0, 0, 1, 0, 1 },
			{ 1094, -3, 0, 1, 1, 0, 0, 1, 1, 1 },
			{ 1095, -5, 0, 1, 1, 0, 0, 1, 1, 1 },
			{ 1096, 3, 0, 1, 1, 1, 0, 1, 1, 1 },
			{ 1097, 4, 0, 1, 1, 0, 0, 1, 1, 1 },
			{ 1098, -2, 0, 1, 0, 0, 0, 0, 0, 1 },
			{ 1099, 0, 0, 1, 1, 1, 0, 1, 1, 1 },
			{ 1100, -6, 0, 1, 1, 1, 0, 0, 0, 1 },
			{ 1101, -7, 0, 0, 1, 0, 0, 0, 1, 0 },
			{ 1102, 0, 0, 1, 1, 1, 0, 0, 1, 0 },
			{ 1103, -6, 0, 1, 0, 1, 0, 1, 1, 1 },
	};

	/**
	 * Same layout as CYRILLIC_PADDING_INFO for codes 1425 to 1524: 100 rows with no gaps, looked
	 * up by subtracting 1425.
	 */
	private static final int[][] HEBREW_PADDING_INFO = new int[][]
	{
			{ 1425, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1426, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1427, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1428, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1429, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1430, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1431, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1432, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1433, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1434, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1435, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1436, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1437, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1438, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1439, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1440, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1441, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1442, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1443, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1444, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1445, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1446, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1447, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1448, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1449, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1450, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1451, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1452, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1453, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1454, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1455, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1456, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1457, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1458, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1459, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1460, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1461, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1462, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1463, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1464, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1465, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1466, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1467, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1468, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1469, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1470, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1471, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1472, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1473, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1474, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1475, -15, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1476, -20, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1477, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1478, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1479, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1480, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1481, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1482, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1483, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1484, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1485, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1486, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1487, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1488, 0, 1, 1, 1, 0, 1, 1, 1, 0 },
			{ 1489, 2, 1, 1, 1, 0, 0, 1, 1, 0 },
			{ 1490, -3, 1, 1, 1, 0, 0, 0, 1, 0 },
			{ 1491, 2, 1, 0, 0, 0, 1, 0, 0, 0 },
			{ 1492, 0, 1, 1, 1, 0, 0, 1, 1, 0 },
			{ 1493, -10, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1494, -5, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1495, 0, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1496, 0, 1, 1, 1, 0, 1, 1, 1, 0 },
			{ 1497, -10, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1498, 1, 1, 0, 0, 0, 0, 1, 1, 1 },
			{ 1499, -1, 1, 0, 1, 0, 0, 1, 0, 0 },
			{ 1500, 0, 1, 1, 0, 0, 1, 1, 0, 0 },
			{ 1501, 0, 1, 1, 1, 0, 0, 1, 1, 0 },
			{ 1502, 2, 1, 1, 1, 0, 0, 1, 1, 0 },
			{ 1503, -14, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1504, -6, 1, 0, 1, 0, 0, 1, 1, 0 },
			{ 1505, 0, 0, 1, 0, 0, 0, 1, 0, 0 },
			{ 1506, -1, 1, 0, 1, 0, 1, 0, 0, 0 },
			{ 1507, 0, 1, 1, 0, 0, 0, 1, 1, 1 },
			{ 1508, 0, 1, 1, 1, 0, 0, 1, 0, 0 },
			{ 1509, -2, 1, 0, 0, 0, 1, 0, 0, 0 },
			{ 1510, -2, 1, 0, 1, 0, 1, 0, 1, 0 },
			{ 1511, 1, 1, 0, 1, 1, 1, 0, 0, 0 },
			{ 1512, 1, 1, 0, 0, 0, 0, 0, 1, 0 },
			{ 1513, 6, 1, 0, 0, 0, 1, 0, 0, 0 },
			{ 1514, 6, 1, 0, 1, 0, 0, 1, 1, 0 },
			{ 1515, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1516, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1517, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1518, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1519, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1520, 0, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1521, 0, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1522, 0, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1523, -20, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1524, -20, 0, 0, 0, 0, 0, 0, 0, 0 }
	};

	/**
	 * Inclusive code range of CYRILLIC_PADDING_INFO; isCharCyrillicSlavic also uses it when
	 * counting line length.
	 */
	private static final int CYRILLIC_SLAVIC_CHAR_MIN = 1040;
	private static final int CYRILLIC_SLAVIC_CHAR_MAX = 1103;

	private static final int HEBREW_CHAR_MIN = 1425;
	private static final int HEBREW_CHAR_MAX = 1524;

	/**
	 * Characters treated as punctuation by the spacing and line-length rules; they stay in the
	 * current run when Hebrew text is reversed.
	 */
	private static final String PUNCTUATION = ",.';:'!";

	/**
	 * Which script-specific spacing is active; initializeFonts sets it from the locale.
	 */
	private enum LocaleHandlingSpecial
	{
		None, Russian, Hebrew
	}

	private LocaleHandlingSpecial _localeHandlingSpecial = LocaleHandlingSpecial.None;
	/**
	 * Set by initializeFonts for Turkish and read only through isTurkishCodePage.
	 */
	private boolean _turkishCodePage = false;

	/**
	 * Line-length limits in virtual characters that addCell passes for Russian and Hebrew cells:
	 * 18 for cells at an even position in _allCells and 50 for cells at an odd position.
	 */
	private static int _leftLimit = 18;
	private static int _rightLimit = 50;
	private static int _fullPageWidth = 58;

	/**
	 * The line-length counters multiply each letter's weight by this factor and divide it out
	 * again at the end; every branch returns 305.
	 */
	private int getNumFullSpacesPerCharStandardRatio()
	{
		int ratio = 305; // n white space per each standard letter

		if (isRussian())
		{
			ratio = 305;
		}
		else if (isHebrew())
		{
			ratio = 305;
		}

		return ratio;
	}

	/**
	 * Percentage weights for Latin upper-case, Latin lower-case and other characters in the
	 * line-length counters. Every branch returns 100, so each such character counts as about one
	 * standard letter.
	 */
	private int getUpperCaseLatinRatio()
	{
		int ratio = 100;

		if (isRussian())
		{
			ratio = 100;
		}
		else if (isHebrew())
		{
			ratio = 100;
		}

		return ratio;
	}

	private int getLowerCaseLatinRatio()
	{
		int ratio = 100;

		if (isRussian())
		{
			ratio = 100;
		}
		else if (isHebrew())
		{
			ratio = 100;
		}

		return ratio;
	}

	// for characters that are neither letters, spaces nor punctuation
	private int getOtherCharsRatio()
	{
		int ratio = 100;

		if (isRussian())
		{
			ratio = 100;
		}
		else if (isHebrew())
		{
			ratio = 100;
		}

		return ratio;
	}

	/**
	 * Kerning is applied only when at most this many edge flags of two neighbouring characters
	 * coincide; with 0, any shared flag prevents it.
	 */
	private int getNumberTouchPointsKerningAllowed()
	{
		int numberAllowed = 0;

		return numberAllowed;
	}

	/**
	 * Set once the first call of getSpecialCharPaddingChange has compared every row of the active
	 * table with its expected code.
	 */
	private boolean _special_char_check_done = false;

	/**
	 * Values for _forceLocale. Any value other than FORCE_NONE makes initializeFonts overwrite the
	 * locale in the renderer properties.
	 */
	static final int FORCE_NONE = 0;
	static final int FORCE_RUSSIAN = 1;
	static final int FORCE_HEBREW = 2;
	static final int FORCE_TURKISH = 3;

	/**
	 * Fonts are created first because the contents dry run below already lays out text. When
	 * contents are included, a first document is opened only to lay out the contents with
	 * placeholder entries and count its pages; createNewDocument then discards it and starts the
	 * real document. Linear page mode lets iText reorder pages, which closeDocument relies on.
	 */
	public RenderForPdf(LoggerForRenderer loggerForRenderer,
	    RendererProperties rendererProperties)
	{
		_logger = loggerForRenderer;
		_rendererProperties = rendererProperties;
		initializeFonts();

		// Shared filler cell with zero border width, used for the extra column that minimised
		// tables reserve.
		_invisibleCell = new PdfPCell(new Paragraph(""));
		_invisibleCell.setBorderWidth(0f);
		try
		{
			if (_rendererProperties.getIncludeTableOfContents())
			{
				createNewDocument();
				_pagesInTableOfContents = calculatePagesInTableOfContents(rendererProperties
				    .getTableOfContents());
				_logger.debug("number of sections "
				    + _rendererProperties.getTableOfContents().size()
				    + " pages in TOC " + _pagesInTableOfContents);
			}
			createNewDocument();
			_writer.setLinearPageMode();
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
		// Opened here so that the add methods can write immediately; the contents dry run opens
		// and closes its own document inside calculatePagesInTableOfContents.
		_document.open();
	}

	/**
	 * Closes any open table and only records the breaks; applyBreakBuffer writes them before the
	 * next paragraph or table, and a page break drops them.
	 */
	public void addBreaks(int breaks)
	{
		endTable();
		addToBreakBuffer(breaks);
	}

	/**
	 * Requires an open table from beginTable, because the cell is buffered in that table's
	 * _allCells list.
	 */
	public void addCellToTable(String text, CellProperties cellProperties,
	    FontProperties fontProperties)
	{
		addCell(replaceTab(text), cellProperties, fontProperties, false);
	}

	/**
	 * Accepts only PNG data, read through PngImage; a null array throws. Any open table is closed
	 * first. The image is then scaled to fit below the current position and drawn on the direct
	 * content at an absolute position at the left margin. Always returns true; I/O errors become
	 * RuntimeException.
	 */
	public boolean addImage(String id, String imageName, byte[] imageData)
	{
		if (imageData == null)
		{
			throw new UnsupportedOperationException(
			    "addImage method of RenderForPdf requires the byte contents of the image");
		}
		try
		{

			endTable();

			Image pngImage = PngImage.getImage(imageData);

			pngImage.setAlignment(Image.LEFT);
			_logger.debug("image width " + pngImage.width() + " height "
			    + pngImage.height() + " vertical position "
			    + _writer.getVerticalPosition(true));

			int scaleX = 72;

			// PageSize.LETTER is 612 points wide, so right(72) gives 540, the width between the
			// margins.
			int widthAvailable = (int) PageSize.LETTER.right(scaleX);
			// Height left between the write position and the bottom margin, less the gap: at
			// position 500 this is 500 - 5 - 36 = 459.
			int heightAvailable = (int) _writer.getVerticalPosition(true)
			    - VISIBLE_SPACE - MARGIN;
			if (pngImage.width() > widthAvailable
			    || pngImage.height() > heightAvailable)
			{
				// scaleToFit keeps the aspect ratio, so only one dimension may reach its limit.
				pngImage.scaleToFit(widthAvailable, heightAvailable);
			}
			// plainHeight is the scaled height, so the image's top edge sits 5 points below the
			// write position. A 200-point image at position 500 gets y = 295, the y of its
			// lower-left corner.
			float yPosition = _writer.getVerticalPosition(true)
			    - pngImage.plainHeight() - VISIBLE_SPACE;
			pngImage.setAbsolutePosition(MARGIN, yPosition);
			_writer.getDirectContent().addImage(pngImage);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
		return true;

	}

	/**
	 * Closes any open table, drops pending breaks and starts a new page.
	 */
	public boolean addPageBreak()
	{
		newPage(true);
		return true;
	}

	/**
	 * Pending breaks are written before the text. The value -1 turns off the forced line breaking
	 * that Russian and Hebrew cells use.
	 */
	public void addParagraph(String string, FontProperties fontProperties)
	{
		endTable();
		applyBreakBuffer();
		Paragraph p = createParagraph(replaceTab(string), _baseFontGeneral,
		    null, fontProperties, -1, null);
		try
		{
			_document.add(p);
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
	}

	/**
	 * Fills the rest of the current row with empty cells that reuse the last cell's properties.
	 * Each cell advances _currentColumn until it wraps to 0; at column 0 nothing is added.
	 */
	public void addRow()
	{
		while (_currentColumn != 0)
		{
			addCellToTable("", _previousCellProperties, null);
		}
	}

	/**
	 * Every section after the first starts on a new page. The title chunk becomes a named local
	 * destination equal to the full title, which the contents rows link to, and the title with its
	 * final page number is recorded in _sections.
	 */
	public void addSection(String sectionName)
	{
		try
		{
			if (_sectionCounter != 0)
			{
				newPage(true);
			}
			_sectionCounter++;

			String chapterName = null;

			// If there is a subreport name for a subreport chapter,
			// include it with the section name
			if (_subreportName != null && !_subreportName.isEmpty())
			{
				// Example: the third section, named 'Costs', of subreport 'Q' is titled '3. Q -
				// Costs'.
				chapterName = _sectionCounter + ". " + _subreportName + " - "
				    + sectionName;
			}
			else
			{
				chapterName = _sectionCounter + ". " + sectionName;
			}

			_logger.debug("PDF renderer: beginning section " + chapterName);

			// Body pages are later moved behind the contents and the cover, so the recorded number
			// adds their pages: body page 3 with two contents pages and a cover gives 3 + 2 + 1 =
			// 6.
			int pageNumber = _writer.getPageNumber() + _pagesInTableOfContents;
			if (_rendererProperties.getIncludeCoverPage())
			{
				pageNumber++;
			}
			Font titleFont = new Font(_baseFontGeneral,
			    FONT_SIZE_FOR_SECTION_TITLE, Font.BOLD);
			FontProperties titleFontProperties = new FontProperties(false,
			    FontProperties.FontFace.SANSSERIF, FONT_SIZE_FOR_SECTION_TITLE, Color.BLACK);
			Paragraph pTitle = createParagraph(chapterName, _baseFontGeneral,
			    titleFont, titleFontProperties, -1, chapterName);
			Chapter ch = new Chapter(pTitle, _sectionCounter);
			// Depth 0 stops iText from prefixing its own chapter number; the title already carries
			// one.
			ch.setNumberDepth(0);
			_document.add(ch);

			_sections.add(chapterName + "\n" + pageNumber);
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
	}

	@Override
	public void addSubreport(String subReportName)
	{
	}

	/**
	 * Closes any previous table and queues one blank line before the new one. When a heading is
	 * present and widths are minimised, an extra last column is reserved, which addCell fills with
	 * _invisibleCell. Without minimising, the table spans the full width, and a two-column table
	 * splits it 1:2. A heading, if given, becomes the first buffered cell.
	 */
	public void beginTable(TableProperties properties)
	{
		try
		{
			endTable();
			addToBreakBuffer(1);
			_columnCount = properties.getColumns();
			_currentColumn = 0;

			if (properties.getTableHeading() != null
			    && properties.isMinimizeColumnWidths())
			{
				_invisibleColumnNumber = _columnCount;
				_columnCount++;
			}
			else
			{
				_invisibleColumnNumber = -1;
			}

			_currentTable = new PdfPTable(_columnCount);

			_columnWidths = new float[_columnCount]; // one per column
			_columnWidthsMin = new float[_columnCount];
			_columnWidthsSum = new float[_columnCount];
			_allCells = new LinkedList<PdfPCell>();
			if (!properties.isMinimizeColumnWidths())
			{
				_currentTable.setWidthPercentage(100f);
				if (_columnCount == 2)
				{
					_currentTable.setWidths(new float[] { 1, 2 });
				}
			}

			_currentTable.setHorizontalAlignment(Element.ALIGN_LEFT);
			if (properties.getHorizontalAlignment() != null)
			{
				// The enum's ordinal is passed as the iText alignment code, so its constants must
				// keep the order of Element.ALIGN_LEFT, ALIGN_CENTER and ALIGN_RIGHT (0, 1, 2).
				_currentTable.setHorizontalAlignment(properties
				    .getHorizontalAlignment().ordinal());
			}
			_tableProperties = properties;
			if (_tableProperties.getTableHeading() != null)
			{
				addHeadingToTable(_tableProperties.getTableHeading(),
				    _tableProperties.getTableHeadingFontProperties());
			}
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
	}

	/**
	 * newPage first closes any table and ends the last body page. With a cover or contents, the
	 * body page count is taken, the cover and contents are written after the body, and
	 * reorderPages moves them to the front. The document is then closed and read back to stamp
	 * page numbers, and the stamped bytes are returned.
	 */
	public Object closeDocument()
	{
		try
		{
			_logger.debug("closing document");
			newPage(true);
			if (_rendererProperties.getIncludeCoverPage()
			    || _rendererProperties.getIncludeTableOfContents())
			{
				// With a null order, reorderPages only returns the current number of pages, here
				// the body pages.
				int totalPriorToToc = _writer.reorderPages(null);
				if (_rendererProperties.getIncludeCoverPage())
				{
					addCoverPage();
				}
				if (_rendererProperties.getIncludeTableOfContents())
				{
					addTableOfContents(true);
				}
				reorderPages(totalPriorToToc);
			}
			_document.close();
			byte[] result = addPageNumbers();
			return result;
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
		// Reached only if handleDocumentException is overridden to return normally; the version
		// here always throws.
		return null;
	}

	/**
	 * Returns false when no table is open. Otherwise it sizes the columns, adds the buffered
	 * cells, decides on a page break, writes pending breaks and adds the table; it then queues one
	 * break after the table and clears it.
	 */
	@SuppressWarnings("boxing")
	public boolean endTable()
	{
		try
		{
			if (_currentTable == null)
			{
				return false;
			}
			_logger.debug("closing table "
			    + _tableProperties.getTableHeading() + " with comments "
			    + _tableProperties.getComments());
			if (_tableProperties.isMinimizeColumnWidths())
			{
				_logger.debug("table stats: "
				    + Arrays.toString(_columnWidthsMin) + " "
				    + Arrays.toString(_columnWidths) + " "
				    + Arrays.toString(_columnWidthsSum));
				// Redistribute available space to allow wider columns where
				// needed

				_columnWidths = RenderUtils.calculateOptimalColumnWidths(
				    MAX_WIDTH_FOR_TABLE_WITH_BUFFER, _columnWidthsMin,
				    _columnWidths, _columnWidthsSum, _invisibleColumnNumber);
				_logger.debug("new table widths "
				    + Arrays.toString(_columnWidths));
				// An array of widths fixes each column's absolute width, and the reserved
				// invisible column is part of that array.
				_currentTable.setTotalWidth(_columnWidths);
			}
			else
			{
				// Without minimising, the table is locked to the 540 points between the margins.
				_currentTable.setTotalWidth(WIDTH_EXCLUDING_MARGINS);
			}
			_currentTable.setLockedWidth(true);
			for (PdfPCell cell : _allCells)
			{
				_currentTable.addCell(cell);
			}
			// Measured from the page bottom, so a smaller value means less room is left on the
			// page.
			float verticalPosition = _writer.getVerticalPosition(true);
			// Example: a 300-point table at position 400 is kept together and moves whole to the
			// next page if it does not fit. At position 600, or for a table 800 points tall, the
			// table may split.
			boolean keepTogether = (_currentTable.getTotalHeight() < PAGE_HEIGHT)
			    && (verticalPosition < KEEP_TOGETHER_CUTOFF);
			_currentTable.setKeepTogether(keepTogether);
			boolean newPage = false;
			if (!keepTogether)
			{
				newPage = (verticalPosition < ORPHAN_CUTOFF)
				    && (verticalPosition > NEXT_PAGE_CUTOFF);
				if (newPage)
				{
					// newPage(false) must not call endTable again, because this table is still
					// being closed; the call also clears the pending breaks.
					newPage(false);
				}
			}
			_logger.debug("table details: heading "
			    + _tableProperties.getTableHeading() + " height "
			    + _currentTable.getTotalHeight() + " vertical position "
			    + verticalPosition + " cells " + _allCells.size()
			    + " columns " + _columnCount + " keep together " + keepTogether
			    + " new page " + newPage);
			applyBreakBuffer();
			_document.add(_currentTable);
			_logger.debug("new starting position: "
			    + _writer.getVerticalPosition(true));
			// One blank line is queued after every table; a following table adds another in
			// beginTable, giving two.
			addToBreakBuffer(1);
			_currentTable = null;
			return true;
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
		return true;
	}

	/**
	 * Throws when the renderer properties exclude a cover page. The text list is kept, not copied:
	 * addCoverPage removes its first two entries, the title and subtitle. Images are used only
	 * when exactly two are given; the first is drawn at (400, 100) and the second is centred on
	 * the page.
	 */
	public void setCoverPage(List<String> text, List<byte[]> images)
	{
		if (_rendererProperties.getIncludeCoverPage() == false)
		{
			throw new UnsupportedOperationException();
		}

		_coverPageText = text;
		if (images != null && images.size() == 2)
		{
			_sasLogo = images.get(0);
			_coverPageImage = images.get(1);
		}
	}

	public void setSubreportName(String subreportName)
	{
		_subreportName = subreportName;
	}

	@Override
	public void setTitle(String title)
	{
		_title = title;
	}

	/**
	 * Builds one PdfPCell and appends it to _allCells. Heading cells and spanning cells leave
	 * _currentColumn alone; ordinary cells may widen their column's measured width and then
	 * advance _currentColumn. Table-level padding, background and border are applied first, so the
	 * cell's own background and indent override them.
	 */
	protected void addCell(String text, CellProperties cellProperties,
	    FontProperties fontProperties, boolean heading)
	{
		if (text == null)
		{
			text = "";
		}

		int forcedLineBreak = -1;

		// For Russian and Hebrew the text gets a forced wrap length that alternates with the
		// number of cells already buffered, heading and filler cells included. In a two-column
		// table without a heading, cells 0, 2 and 4 get 18, and cells 1 and 3 get 50.
		if (isLocaleHandlingSpecial())
		{
			if (isRussian())
			{
				if (_allCells != null)
				{
					int numCellsSoFar = _allCells.size();
					int remainder = numCellsSoFar % 2;
					if (remainder == 0)
					{
						forcedLineBreak = _leftLimit;
					}
					else
					{
						forcedLineBreak = _rightLimit;
					}
				}
			}
			else if (isHebrew())
			{
				if (_allCells != null)
				{
					int numCellsSoFar = _allCells.size();

					// just alternate left and right text limits
					int remainder = numCellsSoFar % 2;

					if (remainder == 0)
					{
						forcedLineBreak = _leftLimit;
					}
					else
					{
						forcedLineBreak = _rightLimit;
					}
				}
			}
		}

		// A null fontProperties passes on to createChunk and convertToITextFont, which fall back
		// to the default 10-point font.
		Paragraph p = createParagraph(text, null, null, fontProperties,
		    forcedLineBreak, null);

		PdfPCell pdfCell = new PdfPCell(p);
		_allCells.add(pdfCell);
		_previousCellProperties = cellProperties;
		if (_tableProperties != null)
		{
			if (_tableProperties.getCellPadding() != null)
			{
				// calculatePdfCellPadding enlarges small padding values; for example, 2 becomes 4.
				pdfCell.setPadding(calculatePdfCellPadding(_tableProperties
				    .getCellPadding()));
			}
			if (_tableProperties.getBackgroundColor() != null)
			{
				pdfCell.setBackgroundColor(_tableProperties.getBackgroundColor());
			}
			if (_tableProperties.getBorder() != null)
			{
				pdfCell.setBorderWidth(_tableProperties.getBorder());
			}
		}
		// Null properties fall back to a default CellProperties.
		if (cellProperties == null)
		{
			cellProperties = new CellProperties();
		}
		if (cellProperties.getIndent() != 0)
		{
			// The indent is added on top of the left padding, so it also widens the measured cell
			// below.
			pdfCell.setPaddingLeft(pdfCell.getPaddingLeft()
			    + cellProperties.getIndent());
		}
		if (cellProperties.getAlignment() != null)
		{
			pdfCell.setHorizontalAlignment(cellProperties.getAlignment()
			    .ordinal());
		}
		if (cellProperties.getBackgroundColor() != null)
		{
			pdfCell.setBackgroundColor(cellProperties.getBackgroundColor());
		}
		if (heading)
		{
			pdfCell.setBorderWidth(0);
			pdfCell.setBackgroundColor(Color.WHITE);
			pdfCell.setPaddingLeft(0);
			pdfCell.setColspan(_columnCount);
		}
		else if (cellProperties.isSpanColumns())
		{
			// With an invisible column the span stops one column short, and the filler cell is
			// appended to complete the row.
			if (_invisibleColumnNumber > -1)
			{
				pdfCell.setColspan(_columnCount - 1);
				_allCells.add(_invisibleCell);
			}
			else
			{
				pdfCell.setColspan(_columnCount);
			}
		}
		else
		{
			// Only non-blank cells of minimised tables are measured. The width is the chunk width
			// of the text after createChunk's locale padding, plus the indent, both paddings and 2
			// points; 25-point text with iText's default 2-point paddings gives 25 + 0 + 2 + 2 + 2
			// = 31.
			if (_tableProperties.isMinimizeColumnWidths()
			    && text.trim().length() > 0)
			{
				Font font = convertToITextFont(null, fontProperties);
				Chunk c = createChunk(text, font, -1);
				float indentWidth = cellProperties.getIndent();

				float cellWidth = c.getWidthPoint() + indentWidth
				    + pdfCell.getPaddingLeft() + pdfCell.getPaddingRight()
				    + 2f; // Buffer

				// For multi-line text the widest line counts, not the whole string measured on one
				// line.
				if (text.contains("\n"))
				{
					// If cell contains any forced line breaks, they need to be
					// factored into
					// the calculation
					String[] lines = text.split("\\n");
					cellWidth = 0;
					for (String line : lines)
					{
						c = createChunk(line, font, -1);
						float lineCellWidth = c.getWidthPoint() + indentWidth
						    + pdfCell.getPaddingLeft()
						    + pdfCell.getPaddingRight() + 2f; // Buffer
						cellWidth = Math.max(cellWidth, lineCellWidth);
					}
				}

				_columnWidths[_currentColumn] = Math.max(
				    _columnWidths[_currentColumn], cellWidth);

				// The widest single word sets the column's minimum width.
				if (cellProperties.isMinimumColumnSizeRequired())
				{
					String[] words = text.split("\\s+");
					for (String word : words)
					{
						Chunk chunkWord = createChunk(word, font, -1);
						float cellWidthChunk = chunkWord.getWidthPoint()
						    + indentWidth + pdfCell.getPaddingLeft()
						    + pdfCell.getPaddingRight() + 2f; // Buffer
						_columnWidthsMin[_currentColumn] = Math.max(
						    _columnWidthsMin[_currentColumn], cellWidthChunk);
					}
				}

				// Adds up the excess over the minimum known at this moment; a later, larger
				// minimum does not reduce the excess already added.
				if (cellWidth > _columnWidthsMin[_currentColumn])
				{
					_columnWidthsSum[_currentColumn] += cellWidth
					    - _columnWidthsMin[_currentColumn];
				}
			}
			_currentColumn++;
			// Reaching the reserved column inserts the filler cell and skips past it, so ordinary
			// cells never land there.
			if (_currentColumn == _invisibleColumnNumber)
			{
				_allCells.add(_invisibleCell);
				_currentColumn++;
			}
			// Wraps to the first column of the next row.
			if (_currentColumn >= _columnCount)
			{
				_currentColumn = 0;
			}
		}

	}

	/**
	 * Lays out the cover as its own page: three blank lines, the title in 20-point bold shrunk to
	 * one line, 24 blank lines, the subtitle at 16 points, then each remaining line at 12 points
	 * shrunk to fit 540 points. Images are drawn at absolute positions. Needs at least two text
	 * entries, since remove(0) throws on a shorter list.
	 */
	protected void addCoverPage()
	{
		try
		{
			for (int i = 0; i < 3; i++)
			{
				_document.add(new Paragraph(" ", _preformattedFont));
			}
			String coverTitle = _coverPageText.remove(0);
			coverTitle = manipulateTextForLocale(coverTitle, -1);
			Paragraph paragraphCoverTitle = fitParagraphOneLine(coverTitle,
			    new Font(_baseFontGeneral, 20f, Font.BOLD));
			paragraphCoverTitle.setAlignment(Element.ALIGN_CENTER);
			_document.add(paragraphCoverTitle);
			for (int i = 0; i < 24; i++)
			{
				_document.add(new Paragraph(" ", _preformattedFont));
			}
			String coverSubTitle = _coverPageText.remove(0);
			coverSubTitle = manipulateTextForLocale(coverSubTitle, -1);
			Paragraph paragraphCoverSubTitle = new Paragraph(coverSubTitle,
			    new Font(_baseFontGeneral, 16f, Font.NORMAL));
			paragraphCoverSubTitle.setAlignment(Element.ALIGN_CENTER);
			_document.add(paragraphCoverSubTitle);

			for (String line : _coverPageText)
			{
				line = manipulateTextForLocale(line, -1);
				Chunk chunk = fitChunkOnOneLine(line, new Font(_baseFontGeneral,
				    12f, Font.NORMAL));
				Paragraph paragraph = new Paragraph(chunk);
				paragraph.setAlignment(Element.ALIGN_CENTER);
				_document.add(paragraph);
			}
			if (_coverPageImage != null)
			{
				Image pngImage = PngImage.getImage(_coverPageImage);
				// Example: a 600 × 200 image is scaled into 540 × 300 and becomes 540 × 180; a 100
				// × 80 image is scaled into 130 × 100 and grows to 125 × 100.
				if (pngImage.width() > WIDTH_EXCLUDING_MARGINS
				    || pngImage.height() > TITLE_PAGE_IMAGE_MAX_HEIGHT)
				{
					pngImage.scaleToFit(WIDTH_EXCLUDING_MARGINS,
					    TITLE_PAGE_IMAGE_MAX_HEIGHT);
				}
				else if (pngImage.width() < TITLE_PAGE_IMAGE_MIN_WIDTH
				    || pngImage.height() < TITLE_PAGE_IMAGE_MIN_HEIGHT)
				{
					pngImage.scaleToFit(TITLE_PAGE_IMAGE_MIN_WIDTH,
					    TITLE_PAGE_IMAGE_MIN_HEIGHT);
				}
				_logger.debug("title page image " + pngImage.width() + "x"
				    + pngImage.height() + " -> " + pngImage.scaledWidth() + "x"
				    + pngImage.scaledHeight());
				// Centred horizontally on 306 and placed 100 points above the vertical middle. For
				// a 540 × 180 image, x = 306 - 270 = 36 and y = 396 - 90 + 100 = 406, the
				// lower-left corner.
				float x = HORIZONTAL_CENTER - pngImage.scaledWidth() / 2f;
				float y = VERTICAL_CENTER - pngImage.scaledHeight() / 2f
				    + 100f;
				pngImage.setAbsolutePosition(x, y);
				_writer.getDirectContent().addImage(pngImage);
			}
			if (_sasLogo != null)
			{
				Image sasImage = PngImage.getImage(_sasLogo);
				sasImage.scaleToFit(SAS_LOGO_WIDTH, SAS_LOG_HEIGHT);
				_logger.debug("SAS logo " + sasImage.width() + "x"
				    + sasImage.height() + " -> " + sasImage.scaledWidth() + "x"
				    + sasImage.scaledHeight());
				sasImage.setAbsolutePosition(400f, 100f);
				_writer.getDirectContent().addImage(sasImage);
			}
			// Ends the cover page, so the contents start on a fresh one.
			newPage(true);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
	}

	protected void addHeadingToTable(String text, FontProperties fontProperties)
	{
		addCell(text, TABLE_HEADING_CELL_PROPERTIES, fontProperties, true);
	}

	/**
	 * Runs after _document.close(), when _baos holds the complete PDF. A PdfStamper copy receives,
	 * on each page, the page-x-of-y text from the renderer properties with {0} replaced by the
	 * page and {1} by the total; 'Page {0} of {1}' on page 3 of 12 becomes 'Page 3 of 12', centred
	 * at x 306 and y 20 in 9-point type. The numbers include the cover and contents pages,
	 * matching the offsets in addSection.
	 */
	protected byte[] addPageNumbers() throws DocumentException
	{
		try
		{
			byte[] result = null;
			// add page numbers to the finished document using a stamper
			_logger.debug("adding page numbers");
			PdfReader reader = new PdfReader(_baos.toByteArray());
			ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			PdfStamper stamper = new PdfStamper(reader, baos2);
			int n = reader.getNumberOfPages();
			String lastPage = Integer.toString(n);
			// Adds the specified page number and total page count for each
			// page, using the page x of y format from the renderer properties
			for (int i = 1; i <= n; i++)
			{
				PdfContentByte over = stamper.getOverContent(i);
				String text = _rendererProperties.getPageXofY();
				text = text.replace("{0}", Integer.toString(i));
				text = text.replace("{1}", lastPage);
				text = manipulateTextForLocale(text, -1);

				over.beginText();
				over.setFontAndSize(_baseFontGeneral, DEFAULT_FONT_SIZE - 1);
				over.showTextAligned(PdfContentByte.ALIGN_CENTER, text,
				    HORIZONTAL_CENTER, MARGIN - 16f, 0);
				over.endText();
			}
			stamper.close();
			reader.close();
			_logger.debug("done adding page numbers");
			result = baos2.toByteArray();
			_logger.debug("returning result of length " + result.length);
			return result;
		}
		catch (IOException ieo)
		{
			throw new RuntimeException(ieo);
		}
	}

	/**
	 * Writes the contents as a two-column, borderless, minimised table. A heading row comes from
	 * the renderer properties, then one row per _sections entry, split at the newline into title
	 * and page. With addDestinations, each row links to the local destination that addSection gave
	 * that title. It ends with newPage, which closes the table and leaves the writer on the next
	 * page.
	 */
	protected void addTableOfContents(boolean addDestinations)
	    throws DocumentException
	{
		_logger.debug("adding table of contents");

		Font fTitle = new Font(_baseFontGeneral, FONT_SIZE_FOR_TOC_TITLE,
		    Font.NORMAL);
		String tocText = manipulateTextForLocale(_rendererProperties.getTocText(),
		    -1);

		Paragraph pTitle = new Paragraph(tocText, fTitle);
		pTitle.setAlignment(Element.ALIGN_CENTER);
		_document.add(pTitle);
		addToBreakBuffer(1);

		TableProperties tableProperties = new TableProperties();
		tableProperties.setMinimizeColumnWidths(true);
		tableProperties.setCellSpacing(1);
		tableProperties.setCellPadding(8);
		tableProperties.setBorder(0);
		tableProperties.setAlignment(TableProperties.TableAlignment.CENTER);
		tableProperties.setColumns(2);
		beginTable(tableProperties);

		// Size 4 with the sans-serif face is tripled by convertToITextFont, giving 12-point text.
		FontProperties cellFont = new FontProperties(false,
		    FontProperties.FontFace.SANSSERIF, 4, Color.BLACK);
		FontProperties cellFontWithHyperlink = new FontProperties(false,
		    FontProperties.FontFace.SANSSERIF, 4, Color.BLACK);
		CellProperties leftCellProperties = new CellProperties(
		    CellProperties.CellAlignment.LEFT, Color.WHITE, 0);
		CellProperties rightCellProperties = new CellProperties(
		    CellProperties.CellAlignment.RIGHT, Color.WHITE, 0);
		// The page column is made at least as wide as its widest word.
		rightCellProperties.setMinimumColumnSizeRequired(true);

		addCell(_rendererProperties.getReportSectionText(), leftCellProperties,
		    cellFont, false);
		addCell(_rendererProperties.getPageText(), rightCellProperties,
		    cellFont, false);
		for (String s : _sections)
		{
			String[] columns = s.split("\n");
			if (addDestinations)
			{

				// The same FontProperties object is reused for every row. addCell builds its chunk
				// immediately, so each row keeps the link set just before it.
				cellFontWithHyperlink.setLocalGoto(columns[0]);
				addCell(columns[0], leftCellProperties, cellFontWithHyperlink,
				    false);
				addCell(columns[1], rightCellProperties, cellFontWithHyperlink,
				    false);
			}
			else
			{
				addCell(columns[0], leftCellProperties, cellFont, false);
				addCell(columns[1], rightCellProperties, cellFont, false);
			}
		}
		newPage(true);
	}

	protected void addToBreakBuffer(int breaks)
	{
		_breakBuffer += breaks;
	}

	/**
	 * Writes one line-separator paragraph per pending break and always drains the counter to 0. A
	 * break is skipped when the page has nothing on it yet (position above 755), or when the
	 * position rose since the previous break, which means that break moved to a new page. The
	 * start value 1000 lies above any position on a 792-point page, so the second test never skips
	 * the first break.
	 */
	protected void applyBreakBuffer()
	{
		try
		{
			float previousVerticalPosition = 1000f;
			while (_breakBuffer != 0)
			{
				float newVerticalPosition = _writer.getVerticalPosition(true);
				if (newVerticalPosition > TOP_OF_PAGE)
				{
					_logger
					    .debug("At top of page.  No need to apply break at "
					        + _writer.getVerticalPosition(true));
				}
				else if (newVerticalPosition > previousVerticalPosition)
				{
					_logger.debug("Subsequent break on a new page.  No need to apply break at "
					    + _writer.getVerticalPosition(true));
				}
				else
				{
					_document.add(new Paragraph(System.getProperty("line.separator")));
					previousVerticalPosition = newVerticalPosition;
				}
				_breakBuffer--;
			}
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
	}

	/**
	 * Runs on the throwaway document from the constructor: each expected section is recorded with
	 * page '9999', the contents are laid out, and the document is closed. An empty list returns 1
	 * without laying anything out. The trailing newPage in addTableOfContents leaves the writer
	 * one page past the contents, hence the minus one: a two-page contents ends on page 3 and
	 * returns 2.
	 */
	protected int calculatePagesInTableOfContents(List<String> mySections)
	    throws DocumentException
	{
		if (mySections.isEmpty())
		{
			return 1;
		}
		_document.open();
		for (String section : mySections)
		{
			_sections.add(section + "\n9999");
		}
		addTableOfContents(false);
		_document.close();
		boolean testTOC = false; // for debugging purposes
		if (testTOC)
		{
			try
			{
				FileOutputStream fos = new FileOutputStream("C:\\toc.pdf");
				fos.write(_baos.toByteArray());
				fos.close();
			}
			catch (Exception ex)
			{
				System.out.println(ex);
			}
		}
		return _writer.getPageNumber() - 1;
	}

	/**
	 * Small requested paddings are enlarged: 1 becomes 2, 2 becomes 4, 3 becomes 5 and 5 becomes
	 * 7; 6 and above are used unchanged.
	 */
	protected float calculatePdfCellPadding(int padding)
	{
		if (padding <= 2)
		{
			return padding * 2;
		}
		if (padding <= 5)
		{
			return padding + 2;
		}

		return padding;
	}

	/**
	 * Used for width measurement; the locale padding is applied so the measured width matches what
	 * is drawn.
	 */
	private Chunk createChunk(String text, Font font,
	    int forceWidthForShortSpaces)
	{
		text = manipulateTextForLocale(text, forceWidthForShortSpaces);
		Chunk c = new Chunk(text, font);
		return c;
	}

	/**
	 * Builds the chunk that is drawn. It applies the locale padding, takes the font from
	 * fontProperties unless one is given, and then adds any internal link, named destination or
	 * external link from fontProperties.
	 */
	private Chunk createChunk(String text, BaseFont baseFont, Font myFont,
	    FontProperties fontProperties, int forceWidthForShortSpaces)
	{
		if (baseFont == null)
		{
			baseFont = _baseFontGeneral;
		}

		text = manipulateTextForLocale(text, forceWidthForShortSpaces);

		if (myFont == null)
		{
			myFont = convertToITextFont(baseFont, fontProperties);
		}

		Chunk c = new Chunk(text, myFont);

		if (fontProperties != null)
		{
			if (fontProperties.getLocalGoto() != null)
			{
				c.setLocalGoto(fontProperties.getLocalGoto());
			}
			if (fontProperties.getLocalDestination() != null)
			{
				c.setLocalDestination(fontProperties.getLocalDestination());
			}
			if (fontProperties.getUrlLink() != null)
			{
				String url = convertUrl(fontProperties.getUrlLink());
				c.setAnchor(url);
			}
		}
		return c;

	}

	/**
	 * When the text holds any image character, it is cut into runs. Each image character becomes
	 * an image chunk sized and coloured from fontProperties; any failure there, including a null
	 * fontProperties, is logged and that character is left out. Other text goes through
	 * createChunk. The named destination is set only on the single-chunk path.
	 */
	private Paragraph createParagraph(String text, BaseFont baseFont, Font font,
	    FontProperties fontProperties, int forceWidthForShortSpaces,
	    String localDestination)
	{
		Paragraph paragraph = null;

		if (baseFont == null)
		{
			baseFont = _baseFontGeneral;
		}

		List<Chunk> chunks = new ArrayList<Chunk>();
		if (isRequiresImage(text))
		{
			List<String> strings = getTextIntoHomogenousStrings(text);

			for (String string : strings)
			{
				boolean isImage = false;
				Chunk chunk = null;

				if (string != null && string.length() > 0)
				{
					isImage = isRequiresImage(string);
				}

				if (isImage)
				{
					try
					{
						Color color = fontProperties.getColor();
						int fontSize = fontProperties.getSize();
						Image img = getImageForChar(string.charAt(0), fontSize,
						    color);

						if (img != null)
						{
							chunk = new Chunk(img, 0, 0);
						}
					}
					catch (Exception e)
					{
						_logger.error("failed to recover image char", e);
					}
				}
				else
				{
					chunk = createChunk(string, baseFont, font, fontProperties,
					    forceWidthForShortSpaces);
				}

				if (chunk != null)
				{
					chunks.add(chunk);
				}
			}
		}
		else
		{
			Chunk chunk = createChunk(text, baseFont, font, fontProperties,
			    forceWidthForShortSpaces);
			if (localDestination != null && localDestination.length() > 0)
			{
				chunk.setLocalDestination(localDestination);
			}
			chunks.add(chunk);
		}

		Phrase phrase = new Phrase();
		phrase.addAll(chunks);
		paragraph = new Paragraph(phrase);

		return paragraph;
	}

	private StringBuffer breakLineWhereShortSpacesStopWordBreakDetection(
	    String text, int forceLineBreakBy, List<Integer> realSpaceOffsets)
	{
		if (text == null)
		{
			text = "";
		}

		if (realSpaceOffsets == null)
		{
			realSpaceOffsets = new ArrayList<Integer>();
		}

		return breakLineWhereShortSpacesStopWordBreakDetection(
		    new StringBuffer(text), forceLineBreakBy, realSpaceOffsets);
	}

	/**
	 * Wraps padded Russian or Hebrew text by inserting newlines. It runs only for limits above 8,
	 * only when short spaces are in use, and only when the whole text measures longer than the
	 * limit in virtual characters. realSpaceOffsets hold the positions of the text's own spaces in
	 * the padded buffer; a line breaks at the last of those it passed, otherwise at the limit. Any
	 * exception returns the text unchanged.
	 */
	private StringBuffer breakLineWhereShortSpacesStopWordBreakDetection(
	    StringBuffer buf, int forceLineBreakBy, List<Integer> realSpaceOffsets)
	{
		if (buf == null)
		{
			buf = new StringBuffer("");
		}

		if (realSpaceOffsets == null)
		{
			realSpaceOffsets = new ArrayList<Integer>();
		}

		try
		{
			if (forceLineBreakBy > 8 && isUseShortSpaces() && buf != null)
			{
				if (getLineLengthVirtualChars(buf) > forceLineBreakBy)
				{
					StringBuffer tempBuf = new StringBuffer("");
					int currPos = 0;
					int endLinePos = 0;
					int maxPos = buf.length() - 1;
					int lastGoodEndPos = -1;

					// Guard of three steps per character; if it is exceeded, the unbroken text is
					// returned.
					int deadLoopCount = buf.length() * 3;
					int loopCount = 0;

					boolean done = false;
					do
					{
						if (++loopCount > deadLoopCount)
						{
							tempBuf = new StringBuffer(buf);
							done = true;
							break;
						}

						// Skip padding spaces at the start of the line, keeping
						// real spaces
						for (int thisPos = currPos; thisPos <= endLinePos; thisPos++)
						{
							char thisChar = buf.charAt(thisPos);
							boolean remove = false;

							if (thisChar == ' ')
							{
								remove = true;
								if (realSpaceOffsets.contains(thisPos))
								{
									remove = false;
								}
							}

							if (remove)
							{
								currPos = thisPos;
							}
							else
							{
								break;
							}
						}

						StringBuffer currentLine = new StringBuffer(
						    buf.substring(currPos, endLinePos));

						// Remembers this position as the last point where the line may break.
						if (realSpaceOffsets.contains(endLinePos))
						{
							lastGoodEndPos = endLinePos;
						}

						// Grows the line one character at a time until its virtual length reaches
						// the limit.
						int currentLineLength = getLineLengthVirtualChars(currentLine);
						if (currentLineLength < forceLineBreakBy
						    && endLinePos <= maxPos)
						{
							if (currentLine.length() > 0
							    && currentLine.charAt(currentLine.length() - 1) == '\n')
							{
								// When line is below max but contains new line,
								// move ahead by new line length
								tempBuf.append(currentLine.toString());
								tempBuf.append('\n');
								currPos = endLinePos + 1;
								lastGoodEndPos = -1;
							}
							endLinePos++;
						}
						else
						{
							if (endLinePos <= maxPos)
							{
								// Step back to last valid space if forced break
								if (lastGoodEndPos > 0)
								{
									endLinePos = lastGoodEndPos;
									currentLine = new StringBuffer(buf.substring(
									    currPos, lastGoodEndPos));
								}

								// Append a line break unless we're at the very
								// end of the passed string
								currentLine.append('\n');
							}
							tempBuf.append(currentLine.toString());

							// Skips the padding spaces after the break, stopping at an original
							// space or at the end of the text.
							for (currPos = endLinePos + 1; !realSpaceOffsets
							    .contains(currPos) && currPos <= maxPos
							    && buf.charAt(currPos) == ' '; currPos++)
							{
							}

							// Past the end: the last line has been appended without a newline.
							if (currPos > maxPos)
							{
								done = true;
								break;
							}
							endLinePos = currPos;
							lastGoodEndPos = -1;
						}
					} while (!done);
					buf = tempBuf;
				}
			}
		}
		catch (Exception e)
		{
		}
		return buf;
	}

	/**
	 * True when the text has a space while short spaces are in use, or any code above 255; only
	 * then is locale manipulation applied.
	 */
	private boolean containsNonStandardCharacterOrSpaceToBeAdjusted(String text)
	{
		boolean contains = false;
		if (text != null)
		{
			int len = text.length();
			for (int i = 0; i < len; i++)
			{
				char c = text.charAt(i);
				if (c == ' ' && isUseShortSpaces())
				{
					contains = true;
					break;
				}

				if (isNonStandard(c))
				{
					contains = true;
					break;
				}
			}
		}
		return contains;
	}

	/**
	 * Codes above 255 lie outside the Latin-1 range; these characters get the extra padding.
	 */
	private boolean isNonStandard(Character c)
	{
		boolean nonStandard = false;
		if (c != null)
		{
			nonStandard = c.charValue() > 255;
		}
		return nonStandard;
	}

	private boolean isNonStandard(String s)
	{
		boolean nonStandard = false;
		if (s != null)
		{
			for (int i = 0; i < s.length(); i++)
			{
				if (s.charAt(i) > 255)
				{
					nonStandard = true;
					break;
				}
			}
		}
		return nonStandard;
	}

	/**
	 * True only under Russian or Hebrew handling and when some code falls within that language's
	 * table range; it decides which lines reverseHebrewText rebuilds.
	 */
	private boolean isContainsSpecial(String s)
	{
		boolean special = false;
		if (s != null)
		{
			if (isSpecialLanguage())
			{
				char min = getSpecialCharMin();
				char max = getSpecialCharMax();
				for (int i = 0; i < s.length(); i++)
				{
					char c = s.charAt(i);
					if (c >= min && c <= max)
					{
						special = true;
						break;
					}
				}
			}
		}
		return special;
	}

	/**
	 * Also resets _sections, so the placeholder entries of the contents run are discarded. Creates
	 * letter pages with 36-point margins, written into a fresh byte buffer.
	 */
	protected void createNewDocument() throws DocumentException
	{
		_sections = new ArrayList<String>();
		_document = new Document(PageSize.LETTER, MARGIN, MARGIN, MARGIN,
		    MARGIN);

		_baos = new ByteArrayOutputStream();
		_writer = PdfWriter.getInstance(_document, _baos);
	}

	/**
	 * Null properties give the default 10-point normal font. Courier switches to the monospaced
	 * base font, and sans-serif triples the size, so 4 becomes 12. Style flags are summed using
	 * iText's values, bold 1, italic 2 and underline 4, so bold italic gives 3.
	 */
	protected Font convertToITextFont(BaseFont baseFont,
	    FontProperties fontProperties)
	{
		if (baseFont == null)
		{
			baseFont = _baseFontGeneral;
		}

		if (fontProperties == null)
		{
			return new Font(baseFont, DEFAULT_FONT_SIZE, Font.NORMAL, null);
		}

		int fontSize = fontProperties.getSize();

		if (fontProperties.getFontFace() != null)
		{
			switch (fontProperties.getFontFace())
			{
			case COURIER:
				baseFont = _baseFontMonospaced;
				break;
			case SANSSERIF:
				fontSize *= 3;
				break;
			}
		}
		int style = Font.NORMAL;
		if (fontProperties.isBold())
		{
			style++;
		}
		if (fontProperties.isItalic())
		{
			style += Font.ITALIC;
		}
		if (fontProperties.isUnderline())
		{
			style += Font.UNDERLINE;
		}

		Font font = new Font(baseFont, fontSize, style,
		    fontProperties.getColor());
		Integer isize = Integer.valueOf(4);
		return font;

	}

	protected String convertUrl(String url)
	{
		// Is the URL actually a File?
		if (url.startsWith("\\\\"))
		{
			url = url.replace("\\\\", "file://///");
			url = url.replace("\\", "/");
		}
		return url;
	}

	/**
	 * Lowers the size one point at a time, starting from the font's whole-point size, until the
	 * chunk is at most 540 points wide. The passed font is copied, not changed.
	 */
	private Chunk fitChunkOnOneLine(String text, Font font)
	{
		Font testFont = new Font(font);
		int fontSize = (int) testFont.getCalculatedSize();
		Chunk chunk = new Chunk(text, testFont);
		while (chunk.getWidthPoint() > 540)
		{
			fontSize--;
			testFont.setSize(fontSize);
			chunk = new Chunk(text, testFont);
		}
		return chunk;
	}

	/**
	 * Same shrinking loop as fitChunkOnOneLine, but it returns the size; each image character is
	 * measured as the letter 'O'. Returns 0 for null text or a null font.
	 */
	private int getFontSizeToFitChunkOnOneLine(String text, Font font)
	{
		int fontSize = 0;
		if (text != null && font != null)
		{
			StringBuffer buf = new StringBuffer("");
			for (int i = 0; i < text.length(); i++)
			{
				char charAtI = text.charAt(i);
				if (isRequiresImage(charAtI))
				{
					charAtI = 'O';
				}

				buf.append(charAtI);
			}
			text = buf.toString();

			Font testFont = new Font(font);
			fontSize = (int) testFont.getCalculatedSize();
			Chunk chunk = new Chunk(text, testFont);
			while (chunk.getWidthPoint() > 540)
			{
				fontSize--;
				testFont.setSize(fontSize);
				chunk = new Chunk(text, testFont);
			}
		}
		return fontSize;
	}

	/**
	 * With image characters, all runs share the size found for the whole line, and images are
	 * drawn black; otherwise the whole line is one shrunk chunk.
	 */
	private Paragraph fitParagraphOneLine(String text, Font font)
	{
		Paragraph paragraph = null;

		List<Chunk> chunks = new ArrayList<Chunk>();
		if (isRequiresImage(text))
		{
			int fontSizeToUse = getFontSizeToFitChunkOnOneLine(text, font);
			List<String> strings = getTextIntoHomogenousStrings(text);

			for (String string : strings)
			{
				if (isRequiresImage(string))
				{
					Image img = getImageForChar(string.charAt(0), fontSizeToUse,
					    Color.BLACK);
					if (img != null)
					{
						Chunk chunk = new Chunk(img, 0, 0);
						chunks.add(chunk);
					}
				}
				else
				{
					Font fontToUse = new Font(font);
					fontToUse.setSize(fontSizeToUse);
					Chunk chunk = new Chunk(string, fontToUse);
					chunks.add(chunk);
				}
			}
		}
		else
		{
			Chunk chunk = fitChunkOnOneLine(text, font);
			chunks.add(chunk);
		}

		Phrase phrase = new Phrase();
		phrase.addAll(chunks);
		paragraph = new Paragraph(phrase);

		return paragraph;
	}

	/**
	 * Counts coinciding edge flags between the right side of thisChar (columns 6-9) and the left
	 * side of nextChar (columns 2-5). If no more than the allowed count of 0 coincide, the kerning
	 * amount of 3 is returned, to be removed from the padding. Example: right flags 0,0,0,1 and
	 * left flags 1,1,1,0 give 0 touches, so 3 short spaces are removed. Both characters must lie
	 * in the table range; otherwise the result is 0.
	 */
	private int getSpecialHandlingKerning(char thisChar, char nextChar)
	{
		final int numberClosePointsMax = getNumberTouchPointsKerningAllowed();

		int numShortSpacesToRemove = 0;
		final int[][] paddingArray = getPaddingArray();

		if (isCharInSpecialRange(thisChar) && isCharInSpecialRange(nextChar))
		{
			int thisIndex = getIndexIntoPaddingArray(thisChar);
			int nextIndex = getIndexIntoPaddingArray(nextChar);

			if (thisIndex >= 0 && nextIndex >= 0)
			{
				// count the points where the right side of this character
				// meets the left side of the next one
				int numberTouches = 0;

				int thisPoint5 = paddingArray[thisIndex][6];
				int thisPoint6 = paddingArray[thisIndex][7];
				int thisPoint7 = paddingArray[thisIndex][8];
				int thisPoint8 = paddingArray[thisIndex][9];
				int nextPoint1 = paddingArray[nextIndex][2];
				int nextPoint2 = paddingArray[nextIndex][3];
				int nextPoint3 = paddingArray[nextIndex][4];
				int nextPoint4 = paddingArray[nextIndex][5];
				numberTouches = thisPoint5 * nextPoint1;
				numberTouches += thisPoint6 * nextPoint2;
				numberTouches += thisPoint7 * nextPoint3;
				numberTouches += thisPoint8 * nextPoint4;

				if (numberTouches <= numberClosePointsMax)
				{
					numShortSpacesToRemove = getKerningNumShortSpacesToGo();
				}
			}
		}

		return numShortSpacesToRemove;
	}

	/**
	 * Returns the table's column-1 value for the character, plus the short-space ratio for any
	 * code above 255. Under Russian, a table value of -4 gives -4 + 10 = 6, a code above 255
	 * outside the table gives 10, and a Latin-1 character gives 0. The first call also checks
	 * every table row against its expected code and logs any mismatch.
	 */
	private int getSpecialCharPaddingChange(char c)
	{
		int padding = 0;

		final int paddingArrayMin = getSpecialCharMinCode();
		final int paddingArrayMax = getSpecialCharMaxCode();

		final int[][] paddingArray = getPaddingArray();

		if (!_special_char_check_done)
		{
			for (char testC = (char) paddingArrayMin; testC <= (char) paddingArrayMax; testC++)
			{
				// sanity check
				try
				{
					int index = testC - paddingArrayMin;
					char foundC = (char) paddingArray[index][0];
					if (testC != foundC)
					{
						String message = "Problem with lookup in padding arraty - expected character ";
						message += "0x" + Integer.toHexString(testC)
						    + " found " + Integer.toHexString(foundC);
						_logger.warn(message);
					}
				}
				catch (Exception e)
				{
					_logger.error("One time check of padding info array", e);
				}
			}
			_special_char_check_done = true;
		}

		int paddingIndex = getIndexIntoPaddingArray(c);
		if (paddingIndex >= 0)
		{
			padding = paddingArray[paddingIndex][1];
		}

		if (isNonStandard(c))
		{
			padding += getShortSpaceRatio();
		}
		return padding;
	}

	/**
	 * Returns the row for c, found as c minus the range start, after checking that column 0 holds
	 * c. Returns -1 without special handling, on a mismatch, or when c lies outside the table, in
	 * which case the index error is caught and logged.
	 */
	private int getIndexIntoPaddingArray(char c)
	{
		int indexFound = -1;

		if (isLocaleHandlingSpecial())
		{
			int bottomIndex = getSpecialCharMinCode();
			int topIndex = getSpecialCharMaxCode();

			final int[][] paddingArray = getPaddingArray();

			// sanity check
			if (topIndex > 0)
			{
				int index = c - bottomIndex;
				try
				{
					int sanityCheckCharInt = paddingArray[index][0];
					if (sanityCheckCharInt == c)
					{
						indexFound = index;
					}
					else
					{
						StringBuffer buf = new StringBuffer("Sanity check looking up ");
						buf.append(getSpecialLanguageName());
						buf.append(" character 0x");
						buf.append(Integer.toHexString(c));
						buf.append(". Found 0x");
						buf.append(Integer.toHexString(sanityCheckCharInt));
						_logger.warn(buf.toString());
					}
				}
				catch (Exception e)
				{
					StringBuffer buf = new StringBuffer("Sanity check looking up ");
					buf.append(getSpecialLanguageName());
					buf.append(" character 0x");
					buf.append(Integer.toHexString(c));

					_logger.error(buf.toString(), e);
				}
			}
		}

		return indexFound;
	}

	/**
	 * Returns 0 when neither Russian nor Hebrew handling is active.
	 */
	private int getLineLengthVirtualChars(StringBuffer bufFull)
	{
		int lengthVirtual = 0;
		if (isRussian())
		{
			lengthVirtual = getLineLengthVirtualCharsRussian(bufFull);
		}
		else if (isHebrew())
		{
			lengthVirtual = getLineLengthVirtualCharsHebrew(bufFull);
		}
		return lengthVirtual;
	}

	/**
	 * Counts the line in short-space units and converts the total to standard letters. A space
	 * counts 1, punctuation counts 10 (the ratio), Latin and other characters about 30 each (1 ×
	 * 10 × 305 × 100 / 10000 = 30), and Cyrillic letters nothing, so they count only through their
	 * padding. The sum times 100 divided by 3050 gives letters: 61 spaces give 6100 / 3050 = 2.
	 */
	private int getLineLengthVirtualCharsRussian(StringBuffer bufFull)
	{
		int lengthVirtual = 0;

		if (bufFull != null)
		{
			if (isUseShortSpaces() && isRussian())
			{
				StringBuffer buf = new StringBuffer(bufFull.toString());

				int numShortSpaces = 0;
				int numPunctuation = 0;
				int numUpperCaseCyrillic = 0; // Currently not used to reduce
				                              // the count
				int numLowerCaseCyrillic = 0;
				int numUpperCaseLatin = 0;
				int numLowerCaseLatin = 0;
				int numOtherChars = 0;

				for (int pos = 0; pos < buf.length(); pos++)
				{
					char thisChar = buf.charAt(pos);

					boolean thisCharCyrillic = false;
					boolean thisCharPunctuation = false;
					boolean thisCharSpace = false;
					boolean thisCharUpperCase = false;
					boolean thisCharLowerCase = false;

					thisCharSpace = thisChar == ' ';
					thisCharPunctuation = isCharPunctuation(thisChar);
					thisCharCyrillic = isCharCyrillicSlavic(thisChar);
					thisCharUpperCase = Character.isUpperCase(thisChar);
					thisCharLowerCase = Character.isLowerCase(thisChar);

					if (thisCharSpace)
					{
						numShortSpaces++;
					}
					else if (thisCharPunctuation)
					{
						numPunctuation++;
					}
					else if (thisCharCyrillic)
					{
						if (thisCharUpperCase)
						{
							numUpperCaseCyrillic++;
						}
						else
						{
							numLowerCaseCyrillic++;
						}
					}
					else if (thisCharUpperCase)
					{
						numUpperCaseLatin++;
					}
					else if (thisCharLowerCase)
					{
						numLowerCaseLatin++;
					}
					else
					{
						numOtherChars++;
					}
				}

				int forSpaces = numShortSpaces;
				int shortSpaceRatio = getShortSpaceRatio();

				int forPunctuation = numPunctuation * shortSpaceRatio;
				int forUpperCaseLatin = (numUpperCaseLatin * shortSpaceRatio
				    * getNumFullSpacesPerCharStandardRatio() * getUpperCaseLatinRatio())
				    / 10000;
				int forLowerCaseLatin = (numLowerCaseLatin * shortSpaceRatio
				    * getNumFullSpacesPerCharStandardRatio() * getLowerCaseLatinRatio())
				    / 10000;
				int forOtherCars = (numOtherChars * shortSpaceRatio
				    * getNumFullSpacesPerCharStandardRatio() * getOtherCharsRatio())
				    / 10000;

				lengthVirtual = forSpaces + forPunctuation + forUpperCaseLatin
				    + forLowerCaseLatin + forOtherCars;

				lengthVirtual = (lengthVirtual * 100)
				    / (getNumFullSpacesPerCharStandardRatio() * shortSpaceRatio);
			}
		}
		return lengthVirtual;
	}

	/**
	 * Same counting as the Russian version, with ratio 7. Hebrew letters are skipped, Latin
	 * letters weigh 21 units each, and the total is multiplied by 80 before dividing by 305 × 7 =
	 * 2135, so about 27 units make one letter: 40 spaces give 3200 / 2135 = 1.
	 */
	private int getLineLengthVirtualCharsHebrew(StringBuffer bufFull)
	{
		int lengthVirtual = 0;

		if (bufFull != null)
		{
			if (isUseShortSpaces() && isHebrew())
			{
				StringBuffer buf = new StringBuffer(bufFull.toString());

				int numShortSpaces = 0;
				int numPunctuation = 0;
				int numUpperCaseLatin = 0;
				int numLowerCaseLatin = 0;
				int numOtherChars = 0;

				for (int pos = 0; pos < buf.length(); pos++)
				{
					char thisChar = buf.charAt(pos);

					boolean thisCharHebrew = false;
					boolean thisCharPunctuation = false;
					boolean thisCharSpace = false;
					boolean thisCharUpperCase = false;
					boolean thisCharLowerCase = false;

					thisCharSpace = thisChar == ' ';
					thisCharPunctuation = isCharPunctuation(thisChar);
					thisCharHebrew = isCharHebrew(thisChar);
					thisCharUpperCase = Character.isUpperCase(thisChar);
					thisCharLowerCase = Character.isLowerCase(thisChar);

					if (thisCharSpace)
					{
						numShortSpaces++;
					}
					else if (thisCharPunctuation)
					{
						numPunctuation++;
					}
					else if (thisCharHebrew)
					{
						// Hebrew characters are not counted
					}
					else if (thisCharUpperCase)
					{
						numUpperCaseLatin++;
					}
					else if (thisCharLowerCase)
					{
						numLowerCaseLatin++;
					}
					else
					{
						numOtherChars++;
					}
				}

				int forSpaces = numShortSpaces;
				int shortSpaceRatio = getShortSpaceRatio();

				int forPunctuation = numPunctuation * shortSpaceRatio;
				int forUpperCaseLatin = (numUpperCaseLatin * shortSpaceRatio
				    * getNumFullSpacesPerCharStandardRatio() * getUpperCaseLatinRatio())
				    / 10000;
				int forLowerCaseLatin = (numLowerCaseLatin * shortSpaceRatio
				    * getNumFullSpacesPerCharStandardRatio() * getLowerCaseLatinRatio())
				    / 10000;
				int forOtherCars = (numOtherChars * shortSpaceRatio
				    * getNumFullSpacesPerCharStandardRatio() * getOtherCharsRatio())
				    / 10000;

				lengthVirtual = forSpaces + forPunctuation + forUpperCaseLatin
				    + forLowerCaseLatin + forOtherCars;

				lengthVirtual = (lengthVirtual * 80)
				    / (getNumFullSpacesPerCharStandardRatio() * shortSpaceRatio);
			}
		}
		return lengthVirtual;
	}

	/**
	 * Every DocumentException caught in this class ends the call here with an unchecked exception.
	 */
	protected void handleDocumentException(DocumentException e)
	{
		throw new RuntimeException(e);
	}

	/**
	 * Static, so it is shared by all instances; FORCE_NONE keeps the locale from the renderer
	 * properties.
	 */
	private static int _forceLocale = FORCE_NONE;

	/**
	 * Picks base fonts and encodings from the locale and sets the script-specific mode. A forced
	 * locale is written back into the renderer properties; without any locale the JVM default is
	 * used. Japanese, Korean and Chinese use CJK fonts for both text and fixed width. Central
	 * European, Baltic, Turkish, Russian and Hebrew change the code page, and Russian and Hebrew
	 * use Helvetica for both fonts. Font creation failures become RuntimeException.
	 */
	protected void initializeFonts()
	{
		_logger.debug("creating fonts");
		_localeHandlingSpecial = LocaleHandlingSpecial.None;

		int forceLocale = _forceLocale;

		_forceLocale = forceLocale;
		Locale force = null;
		if (forceLocale > FORCE_NONE)
		{
			if (forceLocale == FORCE_RUSSIAN)
			{
				force = new Locale("ru", "RU");
			}
			else if (forceLocale == FORCE_HEBREW)
			{
				force = new Locale("iw", "IL");
			}
			else if (forceLocale == FORCE_TURKISH)
			{
				force = new Locale("tr", "TR");
			}
		}

		if (force != null)
		{
			_rendererProperties.setLocale(force);
		}

		Locale locale = _rendererProperties.getLocale();

		if (locale == null)
		{
			locale = Locale.getDefault();
		}

		String language = locale.getLanguage();
		String country = locale.getCountry();

		String fontFamilyGeneral = "Helvetica";
		String encodingGeneral = "";
		String fontFamilyFixed = "Courier";
		String encodingFixed = "";

		if (language.equals(Locale.JAPANESE.getLanguage()))
		{
			fontFamilyGeneral = "HeiseiKakuGo-W5";
			encodingGeneral = "UniJIS-UCS2-H";
			fontFamilyFixed = fontFamilyGeneral;
			encodingFixed = encodingGeneral;
		}
		else if (language.equals(Locale.KOREAN.getLanguage()))
		{
			fontFamilyGeneral = "HYGoThic-Medium";
			encodingGeneral = "UniKS-UCS2-H";
			fontFamilyFixed = fontFamilyGeneral;
			encodingFixed = encodingGeneral;
		}
		else if (language.equals(Locale.CHINESE.getLanguage()))
		{
			if (country.startsWith(Locale.CHINA.getCountry()))
			{
				fontFamilyGeneral = "STSong-Light";
				encodingGeneral = "UniGB-UCS2-H";
				fontFamilyFixed = fontFamilyGeneral;
				encodingFixed = encodingGeneral;
			}
			else if (country.startsWith("HK"))
			{
				fontFamilyGeneral = "MHei-Medium";
				encodingGeneral = "";
				fontFamilyFixed = fontFamilyGeneral;
				encodingFixed = encodingGeneral;
			}
			else if (country.startsWith(Locale.TAIWAN.getCountry()))
			{
				fontFamilyGeneral = "MHei-Medium";
				encodingGeneral = "UniCNS-UCS2-H";
				fontFamilyFixed = fontFamilyGeneral;
				encodingFixed = encodingGeneral;
			}
		}
		else if (language.equals("sq") || language.equals("hr")
		    || language.equals("cs") || language.equals("hu")
		    || language.equals("pl") || language.equals("ro")
		    || (language.equals("sr") && country.startsWith("L"))
		    || language.equals("sk") || language.equals("sl"))
		{
			encodingGeneral = "Cp1250";
			encodingFixed = encodingGeneral;
		}
		else if (language.equals("ru"))
		{
			_localeHandlingSpecial = LocaleHandlingSpecial.Russian;
			// Windows Cyrillic
			encodingGeneral = "Cp1251";
			encodingFixed = encodingGeneral;

			fontFamilyGeneral = "Helvetica";
			fontFamilyFixed = "Helvetica";
		}
		else if (isLanguageCodeHebrew(language))
		{
			_localeHandlingSpecial = LocaleHandlingSpecial.Hebrew;
			// Windows Hebrew
			encodingGeneral = "Cp1255";
			encodingFixed = encodingGeneral;

			fontFamilyGeneral = "Helvetica";
			fontFamilyFixed = "Helvetica";
		}
		else if (language.equals("et") || language.equals("lv")
		    || language.equals("lt"))
		{
			encodingGeneral = "Cp1257";
			encodingFixed = encodingGeneral;
		}
		else if (language.equals("tr"))
		{
			// Windows Turkish
			encodingGeneral = "Cp1254";
			encodingFixed = encodingGeneral;
			_turkishCodePage = true;
		}

		String encodingName = encodingGeneral;
		encodingGeneral = encodingName;

		_logger.debug("locale " + language + "_" + country
		    + " will use fonts " + fontFamilyGeneral + "/" + encodingGeneral
		    + " and " + fontFamilyFixed + "/" + encodingFixed);
		try
		{
			_baseFontGeneral = BaseFont.createFont(fontFamilyGeneral,
			    encodingGeneral, BaseFont.EMBEDDED);
			_baseFontMonospaced = BaseFont.createFont(fontFamilyFixed,
			    encodingFixed, BaseFont.EMBEDDED);
			_preformattedFont = new Font(_baseFontMonospaced, DEFAULT_FONT_SIZE);
			boolean generalAdvanceSet = false;
			boolean monospacedAdvanceSet = false;
			// shorten the space character so padding can be done in small
			// steps
			if (isRussian())
			{
				// Sets the space advance to 25 thousandths of the font size, 0.25 points at 10
				// points, so that runs of spaces can pad characters in fine steps. Both fonts are
				// changed, so fixed-width text is spaced the same way.
				generalAdvanceSet = _baseFontGeneral.setCharAdvance(' ',
				    getShortSpaceLength());
				monospacedAdvanceSet = _baseFontMonospaced.setCharAdvance(' ',
				    getShortSpaceLength());
			}
			else if (isHebrew())
			{
				generalAdvanceSet = _baseFontGeneral.setCharAdvance(' ',
				    getShortSpaceLength());
				monospacedAdvanceSet = _baseFontMonospaced.setCharAdvance(' ',
				    getShortSpaceLength());
			}

			boolean advanceSet = generalAdvanceSet | monospacedAdvanceSet;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		_logger.debug("done creating fonts");
	}

	private boolean isCharPunctuation(char c)
	{
		boolean isPunctuation = PUNCTUATION.indexOf(c) >= 0;
		return isPunctuation;
	}

	private boolean isCharCyrillicSlavic(char c)
	{
		return (c >= CYRILLIC_SLAVIC_CHAR_MIN && c <= CYRILLIC_SLAVIC_CHAR_MAX);
	}

	private boolean isCharHebrew(char c)
	{
		return (c >= HEBREW_CHAR_MIN && c <= HEBREW_CHAR_MAX);
	}

	private boolean isCharInSpecialRange(char c)
	{
		char minValue = (char) getSpecialCharMinCode();
		char maxValue = (char) getSpecialCharMaxCode();
		boolean inRange = false;
		if (c >= minValue && c <= maxValue)
		{
			inRange = true;
		}
		return inRange;
	}

	/**
	 * Spaces, punctuation and newlines belong to neither script when reverseHebrewText splits a
	 * line into runs.
	 */
	private boolean isCharSpaceOrPunctuationOrNewline(char c)
	{
		boolean match = (c == ' ') || isCharPunctuation(c) || isNewline(c);
		return match;
	}

	private boolean isNewline(char c)
	{
		boolean match = (c == '\n');
		return match;
	}

	/**
	 * Entry point for all locale text handling. Nothing changes unless Russian or Hebrew handling
	 * is on, the text has more than one non-blank character, and it contains a space or a code
	 * above 255. forceLineBreakBy is a wrap length in virtual characters, or -1 for none.
	 */
	private String manipulateTextForLocale(String text, int forceLineBreakBy)
	{
		String newText = text;

		if (text != null)
		{
			if (isLocaleHandlingSpecial() && text.trim().length() > 1)
			{
				if (containsNonStandardCharacterOrSpaceToBeAdjusted(text))
				{
					switch (_localeHandlingSpecial)
					{
					case Russian:
						newText = manipulateTextForRussian(text, forceLineBreakBy);
						break;
					case Hebrew:
						newText = manipulateTextForHebrew(text, forceLineBreakBy);
						break;
					default:
						break;
					}
				}
			}
		}

		return newText;
	}

	// Pads characters with short spaces to control the spacing between
	// letters.

	private String manipulateTextForRussian(String text, int forceLineBreakBy)
	{
		String newText = text;
		boolean doManipulate = false;

		if (text != null)
		{
			if (text.trim().length() > 1)
			{
				if (isRussian())
				{
					if (containsNonStandardCharacterOrSpaceToBeAdjusted(text))
					{
						doManipulate = true;
					}
				}
			}
		}

		// Each original space is recorded by its position in the padded buffer, so line breaking
		// can tell it from padding. After each code above 255 that has a successor, 20 short
		// spaces are added (twice the ratio in every branch), plus the character's table padding,
		// minus kerning with the next character; a table value of 3 with no touching edges gives
		// 20 + 13 - 3 = 30. Original spaces get 12 more; other characters and the last character
		// get none.
		if (doManipulate)
		{
			// Adds one space after each newline before padding; that space is recorded as an
			// original space too.
			text = insertSpacesAfterNewLine(text, 1);
			StringBuffer buf = new StringBuffer("");
			int textLen = text.length();
			int endi = textLen - 1;

			List<Integer> realSpaceOffsets = new ArrayList<Integer>();

			for (int i = 0; i <= endi; i++)
			{
				char thisChar = text.charAt(i);
				Character nextChar = null;

				if (i == endi)
				{
					nextChar = null;
				}
				else
				{
					// Having a look-ahead is useful to determine whether the
					// character
					// needs to be separated from the next
					nextChar = text.charAt(i + 1);
				}

				if (thisChar == ' ')
				{
					realSpaceOffsets.add(buf.length());
				}

				buf.append(thisChar);

				if (nextChar != null)
				{
					if (isNonStandard(thisChar))
					{
						boolean thisCharUpperCase = Character.isUpperCase(thisChar);
						boolean nextCharSpecial = isNonStandard(nextChar);
						boolean nextCharSpace = nextChar.charValue() == ' ';
						boolean thisCharPunctuation = isCharPunctuation(thisChar);
						int numToAdd = 0;
						int shortSpaceRatio = getShortSpaceRatio();

						if (thisCharUpperCase)
						{
							if (nextCharSpecial)
							{
								numToAdd = shortSpaceRatio * 2;
							}
							else if (nextCharSpace)
							{
								numToAdd = shortSpaceRatio * 2;
							}
							else
							{
								// Separate from following latin letter
								numToAdd = shortSpaceRatio * 2;
							}
						}
						else
						{
							if (nextCharSpecial)
							{
								numToAdd = shortSpaceRatio * 2;
							}
							else if (thisCharPunctuation)
							{
								numToAdd = shortSpaceRatio * 2;
							}
							else if (nextCharSpace)
							{
								numToAdd = shortSpaceRatio * 2;
							}
							else
							{
								numToAdd = shortSpaceRatio * 2;
							}
						}

						// adjust by the per-character padding and kerning
						int shortSpacesToAdd = getSpecialCharPaddingChange(thisChar);
						int shortSpacesToRemove = getSpecialHandlingKerning(
						    thisChar, nextChar);

						numToAdd = numToAdd + shortSpacesToAdd
						    - shortSpacesToRemove;

						// A negative total adds nothing.
						for (int add = 0; add < numToAdd; add++)
						{
							buf.append(' ');
						}
					}
					else if (isUseShortSpaces())
					{
						if (thisChar == ' ')
						{
							// Widen real spaces with extra short spaces
							int numToAdd = (getShortSpaceRatio() * 5) / 4;
							for (int add = 0; add < numToAdd; add++)
							{
								buf.append(' ');
							}
						}
					}
				}
			}

			buf = breakLineWhereShortSpacesStopWordBreakDetection(buf,
			    forceLineBreakBy, realSpaceOffsets);
			newText = buf.toString();
		}

		return newText;
	}

	/**
	 * Works like the Russian version with ratio 7, but sizes each gap for the pair it forms once
	 * the line is reversed. After reversal, the padding between thisChar and nextChar sits right
	 * of nextChar and left of thisChar, so the padding comes from nextChar and kerning is computed
	 * for (nextChar, thisChar). Codes above 255 get 14 short spaces, or 7 before punctuation, and
	 * spaces get 14.
	 */
	private String manipulateTextForHebrew(String text, int forceLineBreakBy)
	{
		String newText = text;
		boolean doManipulate = false;

		if (text != null)
		{
			if (text.trim().length() > 1)
			{
				if (isHebrew())
				{
					if (containsNonStandardCharacterOrSpaceToBeAdjusted(text))
					{
						doManipulate = true;
					}
				}
			}
		}

		if (doManipulate)
		{
			text = insertSpacesAfterNewLine(text, 1);
			StringBuffer buf = new StringBuffer("");
			int textLen = text.length();
			int endi = textLen - 1;
			List<Integer> realSpaceOffsets = new ArrayList<Integer>();
			int shortSpaceRatio = getShortSpaceRatio();
			for (int i = 0; i <= endi; i++)
			{
				char thisChar = text.charAt(i);
				Character nextChar = null;

				if (i == endi)
				{
					nextChar = null;
				}
				else
				{
					// Having a look-ahead is useful to determine whether the
					// character
					// needs to be separated from the next
					nextChar = text.charAt(i + 1);
				}

				if (thisChar == ' ')
				{
					realSpaceOffsets.add(buf.length());
				}

				buf.append(thisChar);

				if (nextChar != null)
				{
					boolean thisCharSpace = thisChar == ' ';
					boolean thisCharSpecial = isNonStandard(thisChar);
					boolean nextCharPunctuation = isCharPunctuation(nextChar);

					int numToAdd = 0;

					if (thisCharSpecial)
					{
						if (nextCharPunctuation)
						{
							numToAdd += shortSpaceRatio;
						}
						else
						{
							numToAdd += (shortSpaceRatio * 2);
						}
					}
					else if (thisCharSpace)
					{
						numToAdd += (shortSpaceRatio * 2);
					}

					int shortSpacesToAdd = getSpecialCharPaddingChange(nextChar);
					int shortSpacesToRemove = getSpecialHandlingKerning(
					    nextChar, thisChar);
					numToAdd = numToAdd + shortSpacesToAdd - shortSpacesToRemove;

					for (int add = 0; add < numToAdd; add++)
					{
						buf.append(' ');
					}
				}
			}

			buf = breakLineWhereShortSpacesStopWordBreakDetection(buf,
			    forceLineBreakBy, realSpaceOffsets);
			// Reversal comes after wrapping, so each wrapped line is reversed on its own.
			buf = reverseHebrewText(buf);
			newText = buf.toString();
		}

		return newText;
	}

	/**
	 * iText adds no page while the current one is empty, so repeated calls do not create blank
	 * pages. Pending breaks are discarded, so a new page starts without leading blank lines.
	 */
	protected void newPage(boolean endTable)
	{
		if (endTable)
		{
			endTable();
		}
		if (_breakBuffer != 0)
		{
			_logger.debug("Clearing nonzero break buffer");
		}
		_breakBuffer = 0;
		try
		{
			_document.newPage();
		}
		catch (DocumentException e)
		{
			handleDocumentException(e);
		}
	}

	/**
	 * Rotates the pages so that those written after the first totalPriorToToc move to the front.
	 * Example: 10 body pages, then a cover and two contents pages, 13 in all; the order becomes
	 * 11, 12, 13, 1, ..., 10.
	 */
	protected void reorderPages(int totalPriorToToc) throws DocumentException
	{
		int newTotal = _writer.reorderPages(null);
		int[] order = new int[newTotal];
		for (int i = 0; i < newTotal; i++)
		{
			order[i] = i + totalPriorToToc + 1;
			if (order[i] > newTotal)
			{
				order[i] -= newTotal;
			}
		}
		_writer.reorderPages(order);
	}

	/**
	 * Null becomes an empty string, and each tab becomes five spaces.
	 */
	protected String replaceTab(String originalString)
	{
		if (originalString == null)
		{
			return "";
		}
		return originalString.replaceAll("\t", TAB_REPLACEMENT);
	}

	private boolean isRussian()
	{
		boolean russian = _localeHandlingSpecial == LocaleHandlingSpecial.Russian;
		return russian;
	}

	private boolean isHebrew()
	{
		boolean hebrew = _localeHandlingSpecial == LocaleHandlingSpecial.Hebrew;
		return hebrew;
	}

	private boolean isSpecialLanguage()
	{
		boolean special = _localeHandlingSpecial != LocaleHandlingSpecial.None;
		return special;
	}

	private boolean isTurkishCodePage()
	{
		return _turkishCodePage;
	}

	private boolean isLocaleHandlingSpecial()
	{
		boolean special = _localeHandlingSpecial != LocaleHandlingSpecial.None;
		return special;
	}

	private String getSpecialLanguageName()
	{
		String language = SPECIAL_LANGUAGE_NONE;
		if (isRussian())
		{
			language = SPECIAL_LANGUAGE_RUSSIAN;
		}
		else if (isHebrew())
		{
			language = SPECIAL_LANGUAGE_HEBREW;
		}
		return language;
	}

	/**
	 * Bounds of the active padding table, or -1 when no special handling is on.
	 */
	private int getSpecialCharMinCode()
	{
		int bottomIndex = -1;
		if (isRussian())
		{
			bottomIndex = CYRILLIC_SLAVIC_CHAR_MIN;
		}
		else if (isHebrew())
		{
			bottomIndex = HEBREW_CHAR_MIN;
		}
		return bottomIndex;
	}

	private int getSpecialCharMaxCode()
	{
		int topIndex = -1;
		if (isRussian())
		{
			topIndex = CYRILLIC_SLAVIC_CHAR_MAX;
		}
		else if (isHebrew())
		{
			topIndex = HEBREW_CHAR_MAX;
		}
		return topIndex;
	}

	private int[][] getPaddingArray()
	{
		int[][] paddingArray = (int[][]) null;
		if (isRussian())
		{
			paddingArray = CYRILLIC_PADDING_INFO;
		}
		else if (isHebrew())
		{
			paddingArray = HEBREW_PADDING_INFO;
		}
		return paddingArray;
	}

	private char getSpecialCharMin()
	{
		return (char) getSpecialCharMinCode();
	}

	private char getSpecialCharMax()
	{
		return (char) getSpecialCharMaxCode();
	}

	/**
	 * Short-space padding and forced wrapping are used exactly for Russian and Hebrew.
	 */
	private boolean isUseShortSpaces()
	{
		boolean returnValue = false;
		if (isRussian())
		{
			returnValue = true;
		}
		else if (isHebrew())
		{
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Number of short spaces removed between two characters whose edges do not touch.
	 */
	private int getKerningNumShortSpacesToGo()
	{
		int numSpacesToGo = 0;
		if (isRussian())
		{
			numSpacesToGo = 3;
		}
		else if (isHebrew())
		{
			numSpacesToGo = 3;
		}
		return numSpacesToGo;
	}

	/**
	 * Short spaces per unit of spacing: 10 for Russian, 7 for Hebrew and 1 otherwise; it scales
	 * both the padding and the line-length counts.
	 */
	private int getShortSpaceRatio()
	{
		int shortSpaceRatio = 1;
		if (isRussian())
		{
			shortSpaceRatio = 10;
		}
		else if (isHebrew())
		{
			shortSpaceRatio = 7;
		}

		return shortSpaceRatio;
	}

	/**
	 * Advance given to the space character, in thousandths of the font size.
	 */
	private int getShortSpaceLength()
	{
		int shortSpaceLength = 0;
		if (isRussian())
		{
			shortSpaceLength = 25;
		}
		else if (isHebrew())
		{
			shortSpaceLength = 25;
		}
		return shortSpaceLength;
	}

	// Keeps latin text in a line as it is while reversing the runs of
	// hebrew text
	private StringBuffer reverseHebrewText(StringBuffer bufIn)
	{
		if (bufIn == null)
		{
			bufIn = new StringBuffer("");
		}
		
		String allText = bufIn.toString();
		
		// String.split drops trailing empty strings, so trailing newlines are counted below and
		// appended again after the lines are joined.
		String[] texts = allText.split("\n");
		
		int numLeadingNewLine = 0;
		int numTrailingNewLine = 0;
		for (int i = 0; i < bufIn.length(); i++)
		{
			char charAtI = bufIn.charAt(i);
			if (charAtI == '\n')
			{
				numLeadingNewLine = i;
			}
			else
			{
				break;
			}
		}
		
		for (int i = bufIn.length() -1 ; i >= 0; i--)
		{
			char charAtI = bufIn.charAt(i);
			if (charAtI == '\n')
			{
				numTrailingNewLine++;
			}
			else
			{
				break;
			}
		}
		
		List<String> newTexts = new ArrayList<String>();
		for (String text : texts)
		{
			String newText = text;
			
			if (text != null)
			{
				// Lines without a character of the active range are kept as they are. Others are
				// cut into runs: a Hebrew run ends at the first character that is not in range and
				// not a space or punctuation, a Latin run ends at the next in-range character, and
				// spaces, punctuation and newlines stay in the current run. Runs keep their order,
				// and only Hebrew runs are reversed. With Hebrew letters A, B and C, 'ABC 12'
				// becomes 'CBA 12'.
				if (isContainsSpecial(text))
				{
					List<HewbrewOrLatinBuffer> buffers = new ArrayList<RenderForPdf.HewbrewOrLatinBuffer>();
					HewbrewOrLatinBuffer currentBuffer = null;
					boolean inABuffer = false;
					for (int i = 0; i < text.length(); i++)
					{
						// The first run is flagged Hebrew unless the line opens with a space,
						// punctuation or newline. An opening Latin character then starts a Latin
						// run straight away, which leaves the first run empty.
						if (i == 0)
						{
							boolean firstStringSpecial = false;
							for (int j = 0; j < text.length(); j++)
							{
								char c = text.charAt(i);
								if (isCharInSpecialRange(c))
								{
									firstStringSpecial = true;
									break;
								}
								else if (!isCharSpaceOrPunctuationOrNewline(c))
								{
									firstStringSpecial = true;
									break;
								}
							}
							currentBuffer = new HewbrewOrLatinBuffer(firstStringSpecial);
							buffers.add(currentBuffer);
						}
						
						char thisChar = text.charAt(i);
						boolean thisCharSpecial = isCharInSpecialRange(thisChar);
						
						// Keep white space, and punctuation with latin
						boolean thisCharSpaceOrPunctuation = isCharSpaceOrPunctuationOrNewline(thisChar);
						
						boolean thisCharNotSpecial = !thisCharSpecial && !thisCharSpaceOrPunctuation;

						if (currentBuffer.isHebrew())
						{
							if (thisCharNotSpecial)
							{
								// end this buffer, make new one
								currentBuffer = new HewbrewOrLatinBuffer(false);
								buffers.add(currentBuffer);
							}
						}
						else
						{
							if (thisCharSpecial)
							{
								// end this buffer, make new one
								currentBuffer = new HewbrewOrLatinBuffer(true);
								buffers.add(currentBuffer);
							}
						}
						currentBuffer.append(thisChar);
					}
					StringBuffer newBuf = new StringBuffer();
					for (HewbrewOrLatinBuffer buffer : buffers)
					{
						newBuf.append(buffer.getBuffer());
					}
					
					newText = newBuf.toString();
				}
			}
			
			if (newText == null)
			{
				newText = "";
			}
			newTexts.add(newText);
		}
		
		StringBuffer returnBuffer = new StringBuffer("");
		for (int i= 0; i < numLeadingNewLine; i++)
		{
			returnBuffer.append("\n");
		}
		for (int i= 0; i < newTexts.size(); i++)
		{
			if (i > 0)
			{
				returnBuffer.append("\n");
			}

			String newText = newTexts.get(i);
			if (newText == null)
			{
				newText = "";
			}
			
			returnBuffer.append(newText);
		}
		for (int i= 0; i < numTrailingNewLine; i++)
		{
			returnBuffer.append("\n");
		}
		
		return returnBuffer;
	}
	
	private static String _strToCatch = "14,999";
	
	/**
	 * One run of a line being reordered, flagged Hebrew or not.
	 */
	private class HewbrewOrLatinBuffer
	{
		private StringBuffer _buf = null;
		private boolean _isHebrew = false;
		
		@SuppressWarnings("unused")
		private HewbrewOrLatinBuffer()
		{
			_buf = new StringBuffer("");
		}
		
		public HewbrewOrLatinBuffer(boolean isHebrew)
		{
			_buf = new StringBuffer("");
			_isHebrew = isHebrew;
		}
		
		public boolean isHebrew()
		{
			return _isHebrew;
		}
		
		public void append(char c)
		{
			_buf.append(c);
		}
		
		/**
		 * Hebrew runs are returned reversed, with the spaces that reversal moved to the front put
		 * back at the end, so 'ABC ' gives ' CBA' and then 'CBA '. Latin runs are copied
		 * unchanged.
		 */
		public StringBuffer getBuffer()
		{
			StringBuffer buf = null;
			if (isHebrew())
			{
				buf = new StringBuffer("");
				for (int i = 0; i < _buf.length() ; i++)
				{
					char c = _buf.charAt(i);
					buf.insert(0, c);
				}
				
				int trailingSpaces = 0;
				for (int i = 0; i < buf.length() ; i++)
				{
					char c = buf.charAt(i);
					if (c == ' ')
					{
						trailingSpaces++;
					}
					else
					{
						break;
					}
				}
				
				// Reversing moves the trailing spaces to the front;
				// shift them to the end again
				for (int i = 0; i < trailingSpaces; i++)
				{
					// remove first character
					buf.delete(0, 1);
					
					// insert space at end
					buf.append(' ');
				}
			}
			else
			{
				buf = new StringBuffer(_buf);
			}
			
			return buf;
		}
	}

	/**
	 * With one space, 'a\nb' becomes 'a\n b'; text without a newline is returned as is.
	 */
	private String insertSpacesAfterNewLine(String text, int numSpaces)
	{
		if (text != null)
		{
			if (text.contains("\n"))
			{
				StringBuffer buf1 = new StringBuffer(text);
				StringBuffer buf2 = new StringBuffer();
				for (int i = 0; i < buf1.length(); i++)
				{
					char c = buf1.charAt(i);
					buf2.append(c);
					if (c == '\n')
					{
						for (int j = 0; j < numSpaces; j++)
						{
							buf2.append(' ');
						}
					}
				}
				text = buf2.toString();
			}
		}
		return text;
	}

	/**
	 * Java has long reported Hebrew as 'iw', so both 'iw' and 'he' are accepted.
	 */
	private boolean isLanguageCodeHebrew(String language)
	{
		boolean isHebrew = false;
		
		if (language != null)
		{
			isHebrew = language.equals("iw") || language.equals("he");
		}
		
		return isHebrew;
	}
	
	/**
	 * True for characters listed in IMAGE_CHARS; the String overload is true if any character is.
	 */
	private boolean isRequiresImage(char c)
	{
		boolean requires = false;

		for (char thisChar : IMAGE_CHARS)
		{
			if (thisChar == c)
			{
				requires = true;
				break;
			}
		}

		return requires;
	}

	private boolean isRequiresImage(String s)
	{
		boolean requires = false;
		if (s != null)
		{
			for (int i = 0; i < s.length(); i++)
			{
				char charAti = s.charAt(i);
				if (isRequiresImage(charAti))
				{
					requires = true;
					break;
				}
			}
		}
		return requires;
	}

	private boolean containsTurkishSchwa(String text)
	{
		boolean contains = false;
		if (isTurkishCodePage())
		{
			new StringBuffer(text);
			for (int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);
				if (isSchwa(c))
				{
					contains = true;
					break;
				}
			}
		}
		return contains;
	}

	private boolean isSmallSchwa(Character c)
	{
		boolean is = false;
		if (c != null)
		{
			if (c.charValue() == SMALL_SCHWA)
			{
				is = true;
			}
		}
		return is;
	}

	private boolean isBigSchwa(Character c)
	{
		boolean is = false;
		if (c != null)
		{
			if (c.charValue() == BIG_SCHWA)
			{
				is = true;
			}
		}
		return is;
	}

	private boolean isSchwa(Character c)
	{
		boolean b = false;

		if (isSmallSchwa(c))
		{
			b = true;
		}
		else if (isBigSchwa(c))
		{
			b = true;
		}

		return b;
	}

	@SuppressWarnings("unused")
  private boolean containsSchwa(String string)
	{
		boolean found = false;
		if (string != null)
		{
			for (int i = 0; i < string.length(); i++)
			{
				char c = string.charAt(i);
				if (isSchwa(c))
				{
					found = true;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Colour names that must appear in an image entry's name for it to match. getImageForChar
	 * picks BLUE when the blue component exceeds 127, as for Color(0, 0, 255), and BLACK
	 * otherwise, including for a null colour.
	 */
	private static String BLACK = "BLACK";
	private static String BLUE = "BLUE";

	/**
	 * Finds the image for an image character at a given font size and colour. The cache key is the
	 * four-digit upper-case hex code, the colour name and the size: code 0x1A in black at 10 gives
	 * '001A_BLACK_10'. On a miss, _imageBasedChars is scanned for an entry whose 30-byte name,
	 * read byte by byte and upper-cased, contains both the hex code and the colour name; its
	 * remaining bytes are scaled and cached. Returns null when nothing matches or on a logged
	 * error, and misses are not cached.
	 */
	private Image getImageForChar(Character c, int fontSize, Color color)
	{
		Image returnValue = null;

		if (c != null)
		{
			String hexString = Integer.toHexString(c.charValue());

			while (hexString.length() < 4)
			{
				hexString = "0" + hexString;
			}

			hexString = hexString.toUpperCase();

			try
			{
				Image img = null;

				String colorString = BLACK;
				if (color != null)
				{
					@SuppressWarnings("unused")
          int red = color.getRed();
					@SuppressWarnings("unused")
          int green = color.getGreen();
					int blue = color.getBlue();

					if (blue > 127)
					{
						colorString = BLUE;
					}
				}

				colorString = colorString.toUpperCase();

				String key = hexString + "_" + colorString + "_" + fontSize;
				key = key.toUpperCase();

				// Try map lookup first
				img = getImageMap().get(key);

				if (img == null)
				{
					if (_imageBasedChars != null)
					{
						int numImageChars = _imageBasedChars.size();
						for (int charIndex = 0; charIndex < numImageChars; charIndex++)
						{
							byte[] thisCharBytes = _imageBasedChars.get(charIndex);

							if (thisCharBytes != null && thisCharBytes.length > IMAGE_CHAR_BYTES_COUNT)
							{
								// the leading bytes hold the image name, the rest
								// the image
								byte[] nameBytes = Arrays.copyOf(thisCharBytes, IMAGE_CHAR_BYTES_COUNT);
								StringBuffer buf = new StringBuffer("");
								for (byte nameByte : nameBytes)
								{
									buf.append((char) nameByte);
								}
								String nameString = buf.toString();
								nameString = nameString.toUpperCase();

								if (nameString.contains(hexString)
								    && nameString.contains(colorString))
								{
									byte[] imageBytes = Arrays.copyOfRange(thisCharBytes,
									    IMAGE_CHAR_BYTES_COUNT,
									    thisCharBytes.length);
									img = getScaledCharImage(imageBytes, fontSize);

									if (img != null)
									{
										getImageMap().put(key, img);
										break;
									}
								}
							}
						}
					}
				}

				returnValue = img;
			}
			catch (Exception e)
			{
				if (_logger != null)
				{
					_logger.error("Error retrieving image for char "
					    + hexString + " font size " + fontSize,
					    e.getCause());
				}
			}
		}

		return returnValue;
	}

	/**
	 * Lazily created cache keyed by code, colour and size, so each size is scaled once per
	 * renderer.
	 */
	private HashMap<String, Image> _imageMap = null;

	private HashMap<String, Image> getImageMap()
	{
		if (_imageMap == null)
		{
			_imageMap = new HashMap<String, Image>();
		}
		return _imageMap;
	}

	@SuppressWarnings("unused")
  private Image copyImage(Image img) throws IOException, ClassNotFoundException
	{
		Image rval = null;
		ObjectOutputStream objOut = null;
		ObjectInputStream objIn = null;
		try
		{
			// serialize and pass the object
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream(2048);
			objOut = new ObjectOutputStream(byteOut);
			objOut.writeObject(img);

			byte[] data = byteOut.toByteArray();
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
			objIn = new ObjectInputStream(byteIn);
			Object newObject = objIn.readObject();

			if (newObject instanceof Image)
			{
				rval = (Image) newObject;
			}
		}
		finally
		{
			if (objOut != null)
			{
				objOut.close();
			}

			if (objIn != null)
			{
				objIn.close();
			}
		}
		return rval;
	}

	/**
	 * Splits text so that each image character is a one-character string of its own, and
	 * everything between forms longer strings: with # as an image character, 'ab#c' gives 'ab',
	 * '#', 'c'. Null or empty text gives an empty list.
	 */
	private List<String> getTextIntoHomogenousStrings(String text)
	{
		List<StringBuffer> bufList = new ArrayList<StringBuffer>();
		List<String> stringList = new ArrayList<String>();

		if (text != null && text.length() > 0)
		{
			StringBuffer buf = null;

			for (int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);

				if (isRequiresImage(c))
				{
					buf = new StringBuffer("");
					bufList.add(buf);
					buf.append(c);
					buf = null;
				}
				else
				{
					if (buf == null)
					{
						buf = new StringBuffer("");
						bufList.add(buf);
					}
					buf.append(c);
				}
			}
		}

		for (StringBuffer buf : bufList)
		{
			stringList.add(buf.toString());
		}

		return stringList;
	}

	/**
	 * Keeps copies of the non-empty arrays, so later changes to the caller's arrays have no
	 * effect. Null or empty input leaves an empty list, not null.
	 */
	@Override
	public void setImageBasedChars(List<byte[]> imageBasedChars)
	{
		// Copy contents - protect against caller changing parameter later
		_imageBasedChars = new ArrayList<byte[]>();
		if (imageBasedChars != null && imageBasedChars.size() > 0)
		{
			for (int i = 0; i < imageBasedChars.size(); i++)
			{
				byte[] source = imageBasedChars.get(i);
				if (source != null && source.length > 0)
				{
					byte[] target = new byte[source.length];
					for (int j = 0; j < source.length; j++)
					{
						target[j] = source[j];
					}				
					_imageBasedChars.add(target);
				}
			}
		}
	}

	/**
	 * Scale percentages at font sizes 3 and 20 for image characters; getScaledCharImage
	 * interpolates linearly between them.
	 */
	static double THREE_SIZE = 3;
	static double TWENTY_SIZE = 7;

	/**
	 * The scale percent is 3 + (7 - 3) / 17 × (size - 3): size 3 gives 3 %, size 20 gives 7 %, and
	 * size 10 about 4.65 %. Errors while reading or scaling the PNG are logged.
	 */
	private Image getScaledCharImage(byte[] thisCharBytes, int fontSize)
	{
		Image img = null;

		if (thisCharBytes != null)
		{
			try
			{
				// scale percentage grows linearly with the font size
				double fontSizeD = fontSize;

				double gradient = (TWENTY_SIZE - THREE_SIZE) / 17;
				float imageSize = (float) (THREE_SIZE + (gradient * (fontSizeD - 3)));

				img = PngImage.getImage(thisCharBytes);
				float testSize = imageSize;
				img.scalePercent(testSize);
			}
			catch (Throwable t)
			{
				_logger.error("failed to recover image char", t);
			}
		}

		return img;
	}
}
