package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A MultiSelectSpinner filled from a list, which shows its label while nothing is ticked and tells
 * its listener the ticked names as a list.
 */
public class MultiselectSpinnerComponent extends MultiSelectSpinner
{
	/**
	 * Told the ticked names when the user closes the list with OK.
	 */
	public interface MultiSpinnerListener
	{
		void onItemsSelected(ArrayList<String> selected);
	}

	private String allText;
	private MultiSpinnerListener listener;

	public MultiselectSpinnerComponent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setItems(List<String> items, String allText, MultiSpinnerListener listener)
	{
		this.allText = allText;
		this.listener = listener;
		setItems(items.toArray(new String[items.size()]));
	}

	@Override
	protected String getSelectedText()
	{
		return getSelectedIndicies().isEmpty() ? allText : super.getSelectedText();
	}

	@Override
	protected void onItemsSelected()
	{
		listener.onItemsSelected(new ArrayList<String>(getSelectedStrings()));
	}
}
