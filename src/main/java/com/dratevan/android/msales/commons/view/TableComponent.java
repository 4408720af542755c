/*
 * Builds a grid of Android table rows from a JSON array of objects, with one column per JSON key,
 * and appends those rows to a TableLayout passed in by the caller rather than to this view itself.
 * A constructor fixes the header titles and the matching JSON keys. Optional setters choose
 * per-column widths and cell kinds, and then createTable, createTableWithoutHeader,
 * createTableHeader or addRow build the rows. Each cell gets its column index as view id and each
 * data row its data index, so onClick can recover the clicked row and column from ids alone, store
 * them, and pass them to the optional ITableComponent callback.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratevan.android.msales.dailycallreporting.view.ITableComponent;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Acts as click listener for every text, edit-text and button cell it creates; spinners and header
 * buttons are given no listener.
 */
public class TableComponent extends TableLayout implements android.view.View.OnClickListener {

	/**
	 * Pixel widths by column index. An entry of -1 keeps the default width, and the whole array is
	 * ignored unless it has at least one entry per column.
	 */
	private int[] columnWidth;

	/**
	 * Per-column prototypes, used only through instanceof to pick each cell's kind. The array is
	 * ignored unless it covers every column, and entries of no matching kind fall back to a
	 * TextView.
	 */
	protected Object[] columnViewType;

	/**
	 * Parallel to columnsKeyArray: tableHeader[i] is the title above the column whose cell text
	 * comes from JSON key columnsKeyArray[i].
	 */
	final private String[] tableHeader;

	final protected String[] columnsKeyArray;

	/**
	 * Texts for the optional bold total row appended after the data rows; null means no total row
	 * is built.
	 */
	protected String[] lastRowHeader = null;

	/**
	 * Id of the parent row of the last clicked cell, which for a data row equals its index in the
	 * JSON array.
	 */
	private int selectedRow;

	private int selectedColumn;

	private boolean alternateRowColorEnabled = true;

	// to handle total row in table
	private final static int TABLE_HEADER_ROW_ID = 457;

	private final static int TABLE_LAST_ROW_ID = 458;

	private LayoutInflater mInflater;

	/**
	 * Inflated from the given layout id only so its Resources can supply the text colors.
	 */
	View view;

	/**
	 * Optional click callback; only the constructor taking an ITableComponent sets it, so with the
	 * others clicks only update the selection fields.
	 */
	ITableComponent iTableComponent;

	/**
	 * Rows indexed by id as built by setTableRow, sized to the data length, so header and total
	 * rows are stored only when their ids fall inside it.
	 */
	private TableRow[] tableRow;

	private Context context;

	/**
	 * The caller's layout that receives every built row.
	 */
	private TableLayout tableLayout;

	private JSONArray tableContentsJsonArray;

	private String selectedItem;

	private int deliveryYear;

	private int deliveryMonth;

	private int deliveryDay;

	private Calendar c;

	/**
	 * count walks the data objects, advancing once per CheckIn button built, and
	 * tableContentsJsonArrayLength bounds it. Only the ITableComponent constructor sets the
	 * length, so with the other constructors it stays 0 and no check-in button is ever hidden.
	 */
	private int count = 0;
	private int tableContentsJsonArrayLength ;

	public TableComponent(final Context _context, final Hashtable _columnsHashtable, final String[] _lastRowHeader, final TableLayout _tableLayout, final JSONArray _tablePrimaryContent,
			final int layout_id) {
		super(_context);

		this.tableHeader = new String[_columnsHashtable.size()];
		this.columnsKeyArray = new String[_columnsHashtable.size()];
		// Hashtable keys become the JSON keys and its values the titles, the reverse of the map
		// constructors; column order follows the Hashtable's enumeration order, which does not
		// follow insertion order.
		final Enumeration keys = _columnsHashtable.keys();
		int i = 0;
		while (keys.hasMoreElements()) {
			TableComponent.this.columnsKeyArray[i] = keys.nextElement().toString();
			TableComponent.this.tableHeader[i] = (String) _columnsHashtable.get(TableComponent.this.columnsKeyArray[i]);
			i++;
		}

		TableComponent.this.context = _context;
		TableComponent.this.tableLayout = _tableLayout;
		TableComponent.this.tableContentsJsonArray = _tablePrimaryContent;
		TableComponent.this.mInflater = LayoutInflater.from(_context);
		TableComponent.this.view = TableComponent.this.mInflater.inflate(layout_id, null);
		// length() is called on the data here, so every constructor needs a non-null JSON array.
		TableComponent.this.tableRow = new TableRow[_tablePrimaryContent.length()];
		TableComponent.this.lastRowHeader = _lastRowHeader;
	}

	/**
	 * Unlike the Hashtable form, this one takes no total-row texts, and columns appear in the
	 * map's insertion order.
	 */
	public TableComponent(final Context _context, final LinkedHashMap<String, String> _columnsHashtable, final TableLayout _tableLayout, final JSONArray _tablePrimaryContent, final int layout_id) {
		super(_context);

		this.tableHeader = new String[_columnsHashtable.size()];
		this.columnsKeyArray = new String[_columnsHashtable.size()];
		int i = 0;

		final Set<String> set = _columnsHashtable.keySet();
		final Iterator<String> iter = set.iterator();

		// map keys are the header titles, values are the JSON keys of the columns
		while (iter.hasNext()) {
			
			TableComponent.this.tableHeader[i] = iter.next();
			TableComponent.this.columnsKeyArray[i] = _columnsHashtable.get(TableComponent.this.tableHeader[i]);
			i++;
		}

		TableComponent.this.context = _context;
		TableComponent.this.tableLayout = _tableLayout;
		TableComponent.this.tableContentsJsonArray = _tablePrimaryContent;
		TableComponent.this.mInflater = LayoutInflater.from(_context);
		TableComponent.this.view = TableComponent.this.mInflater.inflate(layout_id, null);
		TableComponent.this.tableRow = new TableRow[_tablePrimaryContent.length()];

	}

	/**
	 * The only constructor that sets the click callback and the check-in bound; it also resets
	 * count so check-in lookups start at data object 0.
	 */
	public TableComponent(final Context _context, final LinkedHashMap<String, String> _columnsHashtable, final TableLayout _tableLayout, final JSONArray _tablePrimaryContent, final int layout_id, final ITableComponent iTableComponent) {
		super(_context);

		this.count = 0;
		
		this.tableHeader = new String[_columnsHashtable.size()];
		this.columnsKeyArray = new String[_columnsHashtable.size()];
		this.tableContentsJsonArrayLength =  _tablePrimaryContent.length();
		
		int i = 0;

		final Set<String> set = _columnsHashtable.keySet();
		final Iterator<String> iter = set.iterator();

		while (iter.hasNext()) {

			TableComponent.this.tableHeader[i] = iter.next();
			TableComponent.this.columnsKeyArray[i] = _columnsHashtable.get(TableComponent.this.tableHeader[i]);
			i++;
		}

		TableComponent.this.context = _context;
		TableComponent.this.tableLayout = _tableLayout;
		TableComponent.this.tableContentsJsonArray = _tablePrimaryContent;
		TableComponent.this.mInflater = LayoutInflater.from(_context);
		TableComponent.this.view = TableComponent.this.mInflater.inflate(layout_id, null);
		TableComponent.this.tableRow = new TableRow[_tablePrimaryContent.length()];
		TableComponent.this.iTableComponent = iTableComponent;

	}

	/**
	 * Takes titles and JSON keys as ready parallel arrays, used as given; the header row gets one
	 * cell per title while data rows get one per key.
	 */
	public TableComponent(final Context _context, final String[] _columnsHashtable, final String[] _columnsKeysArray, final TableLayout _tableLayout, final JSONArray _tablePrimaryContent, final int layout_id) {
		super(_context);
		TableComponent.this.context = _context;
		this.tableHeader = _columnsHashtable;
		this.columnsKeyArray = _columnsKeysArray;
		TableComponent.this.tableLayout = _tableLayout;
		TableComponent.this.tableContentsJsonArray = _tablePrimaryContent;
		TableComponent.this.mInflater = LayoutInflater.from(_context);
		TableComponent.this.view = TableComponent.this.mInflater.inflate(layout_id, null);
		TableComponent.this.tableRow = new TableRow[_tablePrimaryContent.length()];
	}

	/**
	 * Delegates to the array constructor and then adds the total-row texts.
	 */
	public TableComponent(final Context _context, final String[] _columnsHashtable, final String[] _columnsKeysArray, final String[] lastRowheader, final TableLayout _tableLayout, final JSONArray _tablePrimaryContent, final int layout_id) {
		this(_context, _columnsHashtable, _columnsKeysArray, _tableLayout, _tablePrimaryContent, layout_id);
		TableComponent.this.lastRowHeader = lastRowheader;
	}

	/**
	 * Creates a padded row with the given id. Example with alternating on: ids 0 and 2 keep the
	 * default background, ids 1 and 3 turn white, and header id 457, being odd, also turns white.
	 */
	public TableRow setTableRow(final int _intId) {
		final TableRow _tableRow = new TableRow(TableComponent.this.context);
		final int _intTemp = _intId;
		_tableRow.setId(_intTemp);
		_tableRow.setPadding(2, 2, 2, 2);
		_tableRow.isFocusable();

		// table total row has its own color
		if (this.lastRowHeader != null && _intTemp == TableComponent.TABLE_LAST_ROW_ID) {
			_tableRow.setBackgroundResource(R.color.table_total_row_color);
		}

		else if (this.alternateRowColorEnabled) {
			if (_intTemp % 2 != 0)
				_tableRow.setBackgroundResource(android.R.color.white);
		}

		// Header and total ids exceed the array length for small tables, so they are not stored
		// and getColumnViewType cannot reach them.
		if (_intTemp < TableComponent.this.tableRow.length) {
			TableComponent.this.tableRow[_intTemp] = _tableRow;
		}

		return _tableRow;
	}

	public View setTableColumn(final int _intId, final String _text) {
		View tableCol = null;

		// _intId indexes columnViewType. EditText and Button extend TextView, so they must be
		// tested before TextView or they would become plain text cells; Spinner is not a TextView.
		if (this.columnViewType != null && this.columnViewType.length >= this.columnsKeyArray.length) {
			if (this.columnViewType[_intId] instanceof EditText) {
				tableCol = this.setTableColumnEditText(_intId, _text);
			} else if (this.columnViewType[_intId] instanceof Button) {
				tableCol = this.setTableColumnButtonView(_intId, _text);
			} else if (this.columnViewType[_intId] instanceof TextView) {
				tableCol = this.setTableColumnTextView(_intId, _text);
			} else if (this.columnViewType[_intId] instanceof Spinner) {
				tableCol = this.setTableColumnSpinner(_intId, _text);
			}
		}

		// plain text view when no matching view type is configured
		if (tableCol == null) {
			tableCol = this.setTableColumnTextView(_intId, _text);
		}

		return tableCol;
	}

	private View setTableColumnEditText(final int _intId, final String _text) {
		final EditText tableCol = new EditText(TableComponent.this.context);
		tableCol.setId(_intId);
		tableCol.setGravity(Gravity.CENTER);
		tableCol.setPadding(5, 5, 5, 5);
		tableCol.setCursorVisible(true);
		// Width is applied only when the width array covers every column and this entry is not -1;
		// text beyond that width is cut with an ellipsis at the end. The other cell builders use
		// the same test.
		if (TableComponent.this.columnWidth != null && TableComponent.this.columnWidth.length >= TableComponent.this.columnsKeyArray.length && TableComponent.this.columnWidth[_intId] != -1) {
			tableCol.setWidth(TableComponent.this.columnWidth[_intId]);
			tableCol.setEllipsize(TextUtils.TruncateAt.END);
		}
		tableCol.setText(_text);
		tableCol.setCursorVisible(true);
		tableCol.isFocusable();
		// Cells of one column share the column index as id, so moving focus down targets the id
		// given to the next column's cells.
		tableCol.setNextFocusDownId(_intId + 1);
		tableCol.setTextColor(TableComponent.this.view.getResources().getColor(R.color.text_color));
		tableCol.setOnClickListener(this);
		return tableCol;
	}

	private View setTableColumnSpinner(final int _intId, final String _text) {
		final Spinner tableCol = new Spinner(TableComponent.this.context);
		tableCol.setId(_intId);
		tableCol.setPadding(5, 5, 5, 5);
		// A minimum rather than a fixed width, so a spinner can still grow wider than its column
		// entry.
		if (TableComponent.this.columnWidth != null && TableComponent.this.columnWidth.length >= TableComponent.this.columnsKeyArray.length && TableComponent.this.columnWidth[_intId] != -1) {
			tableCol.setMinimumWidth(TableComponent.this.columnWidth[_intId]);
		}
		final ArrayList<String> typeArray = new ArrayList<String>();
		// Only column 1 with text "Feedback Rating" gets the choices 1 to 10. The == compares
		// references, so the text must be that same interned literal; any other spinner is left
		// without an adapter.
		if (_intId == 1 && _text == "Feedback Rating") {
			typeArray.add("1");
			typeArray.add("2");
			typeArray.add("3");
			typeArray.add("4");
			typeArray.add("5");
			typeArray.add("6");
			typeArray.add("7");
			typeArray.add("8");
			typeArray.add("9");
			typeArray.add("10");
			final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(TableComponent.this.context, android.R.layout.simple_spinner_item, typeArray);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			tableCol.setAdapter(spinnerAdapter);

		}

		tableCol.isFocusable();
		return tableCol;
	}

	/**
	 * Plain text cell, and also the fallback for every column without a matching configured kind;
	 * clicks go to onClick.
	 */
	private TextView setTableColumnTextView(final int _intId, final String _text) {
		final TextView tableCol = new TextView(TableComponent.this.context);
		tableCol.setId(_intId);
		tableCol.setGravity(Gravity.CENTER);
		tableCol.setPadding(5, 5, 5, 5);
		tableCol.setCursorVisible(true);
		if (TableComponent.this.columnWidth != null && TableComponent.this.columnWidth.length >= TableComponent.this.columnsKeyArray.length && TableComponent.this.columnWidth[_intId] != -1) {
			tableCol.setWidth(TableComponent.this.columnWidth[_intId]);
			tableCol.setEllipsize(TextUtils.TruncateAt.END);
		}
		tableCol.setText(_text);
		tableCol.isFocusable();
		tableCol.setCursorVisible(true);
		tableCol.setTextColor(TableComponent.this.view.getResources().getColor(R.color.text_color));
		tableCol.setOnClickListener(this);
		return tableCol;
	}

	private Button setTableColumnButtonView(final int _intId, final String _text) {
		final Button tableCol = new Button(TableComponent.this.context);
		tableCol.setId(_intId);
		tableCol.setGravity(Gravity.CENTER);
		tableCol.setPadding(5, 5, 5, 5);
		tableCol.setCursorVisible(true);
		if (TableComponent.this.columnWidth != null && TableComponent.this.columnWidth.length >= TableComponent.this.columnsKeyArray.length && TableComponent.this.columnWidth[_intId] != -1) {
			tableCol.setWidth(TableComponent.this.columnWidth[_intId]);
			tableCol.setEllipsize(TextUtils.TruncateAt.END);
		}
		tableCol.setText(_text);
		tableCol.isFocusable();
		tableCol.setClickable(true);
		tableCol.setCursorVisible(true);
		tableCol.setTextColor(TableComponent.this.view.getResources().getColor(R.color.text_color));

		// Every button gets the same icon background. The named labels below also clear their text
		// so only the icon shows, and Delete is narrowed to 40 pixels.
		tableCol.setBackgroundResource(R.drawable.icon);
		// Labels are matched with ==, by reference, so only the same interned string literal
		// matches.
		if (_text == "Edit") {
			tableCol.setBackgroundResource(R.drawable.icon);
			tableCol.setText("");
		}
		if (_text == "CheckIn") {
			tableCol.setBackgroundResource(R.drawable.icon);
			tableCol.setText("");

			// Uses count rather than the row index, so it relies on exactly one CheckIn cell per
			// data row, built in row order. Example: in the third CheckIn cell built, count is 2
			// and data object 2 is tested. If checkInDone is missing, getString throws before
			// count++, so the next CheckIn cell tests the same object again.
			try {
				if (this.count < this.tableContentsJsonArrayLength) {
					// hide the check-in button for rows already checked in
					if (new JSONObject(TableComponent.this.tableContentsJsonArray.get(this.count).toString()).getString("checkInDone").equals("YES")) {
						// INVISIBLE keeps the button's space in the layout, so the row's columns
						// stay aligned.
						tableCol.setVisibility(android.widget.Button.INVISIBLE);
					}
					this.count++;
				}
			} catch (final JSONException e) {
				Log.e("TableComponent", "setTableColumnButtonView()", e);
			}

		}
		if (_text == "Delete") {
			tableCol.setBackgroundResource(R.drawable.icon);
			tableCol.setWidth(40);
			tableCol.setText("");
		}
		if (_text == "DTR") {
			tableCol.setBackgroundResource(R.drawable.icon);
			tableCol.setText("");
		}
		if (_text == "DTRHistory") {
			tableCol.setBackgroundResource(R.drawable.icon);
			tableCol.setText("");
		}
		if (_text == "Summary") {
			tableCol.setBackgroundResource(R.drawable.icon);
			tableCol.setText("");
		}
		if (_text == "Submit") {
			tableCol.setBackgroundResource(R.drawable.icon);
			tableCol.setText("");
		}

		tableCol.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tableCol.setOnClickListener(this);
		return tableCol;
	}

	/**
	 * Header cell with the column index as id. It is neither focusable nor clickable and gets no
	 * listener, so header clicks never reach onClick. The caller sets the text, and the minimum
	 * width lets a long title widen the column.
	 */
	public Button setTableHeader(final int _intId) {
		final Button tableCol = new Button(TableComponent.this.context);
		tableCol.setId(_intId);
		tableCol.setTextColor(TableComponent.this.view.getResources().getColor(R.color.title_text));
		tableCol.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tableCol.setFocusable(false);
		tableCol.setClickable(false);
		tableCol.setCursorVisible(false);
		tableCol.setBackgroundResource(R.drawable.icon);
		if (TableComponent.this.columnWidth != null && TableComponent.this.columnWidth.length >= TableComponent.this.columnsKeyArray.length && TableComponent.this.columnWidth[_intId] != -1) {
			tableCol.setMinimumWidth(TableComponent.this.columnWidth[_intId]);
		}

		return tableCol;
	}

	/**
	 * Builds the header, data rows and optional total row in that order, appending each to the
	 * caller's layout. Any JSONException, such as a data object lacking a column key, ends the
	 * whole build: rows already appended stay, the row being built is dropped, and the total row
	 * is not built.
	 */
	public void createTable() {
		try {
			TableRow tr = TableComponent.this.setTableRow(TABLE_HEADER_ROW_ID);
			if (TableComponent.this.tableHeader != null) {
				for (int c = 0; c < TableComponent.this.tableHeader.length; c++) {
					final Button tv = TableComponent.this.setTableHeader(c);
					tv.setText(TableComponent.this.tableHeader[c]);
					tr.addView(tv);
				}
				android.widget.TableLayout.LayoutParams _llParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f);
				tr.setLayoutParams(_llParams);
				TableComponent.this.tableLayout.addView(tr);
			}

			View tv;
			if (this.tableContentsJsonArray != null) {
				for (int r = 0; r < this.tableContentsJsonArray.length(); r++) {
					tr = TableComponent.this.setTableRow(r);
					for (int c = 0; c < TableComponent.this.columnsKeyArray.length; c++) {
						// Keys are compared by reference, so only the interned literals
						// "retailPrice" and "wholesalePrice" produce a blank cell. Those columns
						// still get a cell so the later columns stay aligned.
						if (this.columnsKeyArray[c] != "retailPrice" && this.columnsKeyArray[c] != "wholesalePrice") {
							tv = TableComponent.this.setTableColumn(c, this.tableContentsJsonArray.getJSONObject(r).getString(TableComponent.this.columnsKeyArray[c]));
							tr.addView(tv);
							// Retailer rows get a light gray background that replaces the
							// alternating color; the check repeats once per non-price cell with
							// the same result.
							if (this.tableContentsJsonArray.getJSONObject(r).has("customerType") && this.tableContentsJsonArray.getJSONObject(r).getString("customerType").equals("retailer")) {
								tr.setBackgroundColor(Color.LTGRAY);
							}
						} else {
							tv = TableComponent.this.setTableColumn(c, "");
							tr.addView(tv);
						}
					}
					TableComponent.this.tableLayout.addView(tr);
				}
			}

			if (TableComponent.this.lastRowHeader != null) {
				tr = TableComponent.this.setTableRow(TABLE_LAST_ROW_ID);
				// The total row has one cell per lastRowHeader entry and uses the same column
				// kinds. Each cell is cast to TextView to make it bold, so these columns need a
				// text, edit-text or button kind, not a spinner.
				for (int c = 0; c < TableComponent.this.lastRowHeader.length; c++) {
					tv = TableComponent.this.setTableColumn(c, TableComponent.this.lastRowHeader[c]);
					((TextView) tv).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					tr.addView(tv);
				}
				TableComponent.this.tableLayout.addView(tr);
			}
		} catch (final JSONException e) {
			Log.e("TableComponent", "createTable()", e);
		}
	}

	/**
	 * Same data and total rows as createTable but without the header; createTableHeader can add a
	 * header separately.
	 */
	public void createTableWithoutHeader() {
		try {
			View tv;
			if (this.tableContentsJsonArray != null) {
				for (int r = 0; r < this.tableContentsJsonArray.length(); r++) {
					final TableRow tr = TableComponent.this.setTableRow(r);
					for (int c = 0; c < TableComponent.this.columnsKeyArray.length; c++) {
						if (this.columnsKeyArray[c] != "retailPrice" && this.columnsKeyArray[c] != "wholesalePrice") {
							tv = TableComponent.this.setTableColumn(c, this.tableContentsJsonArray.getJSONObject(r).getString(TableComponent.this.columnsKeyArray[c]));
							tr.addView(tv);
							if (this.tableContentsJsonArray.getJSONObject(r).has("customerType") && this.tableContentsJsonArray.getJSONObject(r).getString("customerType").equals("retailer")) {
								tr.setBackgroundColor(Color.LTGRAY);
							}
						} else {
							tv = TableComponent.this.setTableColumn(c, "");
							tr.addView(tv);
						}
					}
					TableComponent.this.tableLayout.addView(tr);
				}
			}

			if (TableComponent.this.lastRowHeader != null) {
				final TableRow tr = TableComponent.this.setTableRow(TABLE_LAST_ROW_ID);
				for (int c = 0; c < TableComponent.this.lastRowHeader.length; c++) {
					tv = TableComponent.this.setTableColumn(c, TableComponent.this.lastRowHeader[c]);
					((TextView) tv).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					tr.addView(tv);
				}
				TableComponent.this.tableLayout.addView(tr);
			}
		} catch (final JSONException e) {
			Log.e("TableComponent", "createTableWithoutHeader()", e);
		}
	}

	
	/**
	 * Appends only the header row. The null check passes unless the array constructor was given a
	 * null title array.
	 */
	public void createTableHeader() {
		TableRow tr = TableComponent.this.setTableRow(TABLE_HEADER_ROW_ID);
		if (TableComponent.this.tableHeader != null) {
			for (int c = 0; c < TableComponent.this.tableHeader.length; c++) {
				final Button tv = TableComponent.this.setTableHeader(c);
				tv.setText(TableComponent.this.tableHeader[c]);
				tr.addView(tv);
			}
			android.widget.TableLayout.LayoutParams _llParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f);
			tr.setLayoutParams(_llParams);
			TableComponent.this.tableLayout.addView(tr);
		}

	}
	
	/**
	 * The row comes from the parent row's id and the column from the cell's own id. EditText is
	 * tested before Button and TextView because both of those later types would also match it.
	 * Only data and total cells arrive here, since header buttons have no listener.
	 */
	@Override
	public void onClick(final View v) {
		try {
			if (v instanceof EditText) {
				Log.v("in table component", "edit text..");
			} else if (v instanceof Spinner) {
				// spinner clicks are not handled here

			} else if (v instanceof Button) {
				// For buttons the parent row is passed to the callback as the row view; the
				// TextView branch passes the cell itself twice.
				this.setSelectedRow(((View) v.getParent()).getId());
				this.setSelectedColumn(v.getId());
				if (this.iTableComponent != null)
					this.iTableComponent.onClickTableComponent(this.tableLayout, ((View) v.getParent()).getId(), v.getId(), (View) v.getParent(), v);
			} else if (v instanceof TextView) {
				this.setSelectedRow(((View) v.getParent()).getId());
				this.setSelectedColumn(v.getId());
				if (this.iTableComponent != null)
					this.iTableComponent.onClickTableComponent(this.tableLayout, ((View) v.getParent()).getId(), v.getId(), v, v);
				// Looks up the clicked cell's text in the data by row and column. The row id must
				// be a data index for this to succeed, and the callback has already run by this
				// point.
				this.setSelectedItem(this.tableContentsJsonArray.getJSONObject(this.getSelectedRow()).getString(TableComponent.this.columnsKeyArray[this.getSelectedColumn()]));

			}
		} catch (final JSONException e) {
			Log.e("TableComponent", "onClick()", e);
		}
	}

	/**
	 * Appends every data row again after whatever the layout already holds, with no header, total
	 * row or retailer coloring. Errors are caught per cell, so a missing key drops only that cell
	 * and the later cells of that row shift one column left.
	 */
	public void addRow() {

		if (this.tableContentsJsonArray != null) {
			for (int r = 0; r < this.tableContentsJsonArray.length(); r++) {
				final TableRow tr = TableComponent.this.setTableRow(r);
				for (int c = 0; c < TableComponent.this.columnsKeyArray.length; c++) {
					View tv;
					if (this.columnsKeyArray[c] != "retailPrice" && this.columnsKeyArray[c] != "wholesalePrice") {
						try {
							tv = TableComponent.this.setTableColumn(c, this.tableContentsJsonArray.getJSONObject(r).getString(TableComponent.this.columnsKeyArray[c]));
							tr.addView(tv);
						} catch (JSONException e) {
							Log.e("TableComponent", "addRow()", e);
						}

					} else {
						tv = TableComponent.this.setTableColumn(c, "");
						tr.addView(tv);
					}
				}
				TableComponent.this.tableLayout.addView(tr);
			}
		}

	}

	/**
	 * Appends one row with the given id, always filled from data object 0; the id decides the
	 * row's background and whether it is stored in the row array.
	 */
	public void addRow(int id) {

		if (this.tableContentsJsonArray != null) {
			final TableRow tr = TableComponent.this.setTableRow(id);
			for (int c = 0; c < TableComponent.this.columnsKeyArray.length; c++) {
				View tv;
				if (this.columnsKeyArray[c] != "retailPrice" && this.columnsKeyArray[c] != "wholesalePrice") {
					try {
						tv = TableComponent.this.setTableColumn(c, this.tableContentsJsonArray.getJSONObject(0).getString(TableComponent.this.columnsKeyArray[c]));
						tr.addView(tv);
					} catch (JSONException e) {
						Log.e("TableComponent", "addRow()", e);
					}

				} else {
					tv = TableComponent.this.setTableColumn(c, "");
					tr.addView(tv);
				}
			}
			TableComponent.this.tableLayout.addView(tr);
		}

	}
	
	private void removeView(int id) {
	}

	public String[] getLastRowHeader() {
		return this.lastRowHeader;
	}

	public void setLastRowHeader(final String[] _lastRowHeader) {
		this.lastRowHeader = _lastRowHeader;
	}

	public int getSelectedRow() {
		return this.selectedRow;
	}

	public void setSelectedRow(final int _selectedRow) {
		this.selectedRow = _selectedRow;
	}

	public int getSelectedColumn() {
		return this.selectedColumn;
	}

	public void setSelectedColumn(final int _selectedColumn) {
		this.selectedColumn = _selectedColumn;
	}

	public String getSelectedItem() {
		return this.selectedItem;
	}

	public void setSelectedItem(final String _selectedItem) {
		this.selectedItem = _selectedItem;
	}

	public int[] getColumnWidth() {
		return this.columnWidth;
	}

	/**
	 * Only cells built after this call use the new widths.
	 */
	public void setColumnWidth(final int[] _columnWidth) {
		this.columnWidth = _columnWidth;
	}

	/**
	 * Returns the cell at a column of a stored row; the row must have been built with an id below
	 * the data length, or its slot is still null.
	 */
	public View getColumnViewType(final int _row, final int _column) {
		return this.tableRow[_row].getChildAt(_column);
	}

	/**
	 * Only the class of each entry matters; the objects themselves are never shown.
	 */
	public void setColumnViewType(final Object[] columnViewType) {
		this.columnViewType = columnViewType;
	}

	public boolean isAlternateRowColorEnabled() {
		return this.alternateRowColorEnabled;
	}

	/**
	 * Affects only rows built after the call.
	 */
	public void setAlternateRowColorEnabled(final boolean alternateRowColorEnabled) {
		this.alternateRowColorEnabled = alternateRowColorEnabled;
	}

}
