/*
 * Callback for a tapped table cell, given its table, row, column and parent views.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.view.View;
import android.widget.TableLayout;

public interface ITableComponent {

	void onClickTableComponent(TableLayout parent, int row, int col, View rowParentView, View columnParentView);

}
