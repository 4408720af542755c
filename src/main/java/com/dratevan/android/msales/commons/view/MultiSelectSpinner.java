package com.dratevan.android.msales.commons.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A Spinner whose click opens a list of check boxes, so several items can be ticked. Its only
 * item is the ticked names joined by commas, which is also what getSelectedItem returns, so
 * setSelection(text.split(",")) restores it.
 */
public class MultiSelectSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener
{
	/**
	 * Told the ticked names when the user closes the list with OK.
	 */
	public interface MultiSelSpinrListener
	{
		void onItemsSelected(String[] selected);
	}

	private String[] items = new String[0];
	private boolean[] selection = new boolean[0];
	private MultiSelSpinrListener listener;

	public MultiSelectSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Replaces the items; nothing is ticked afterwards.
	 */
	public void setItems(String[] items)
	{
		this.items = items;
		selection = new boolean[items.length];
		showSelection();
	}

	public void setItems(String[] items, MultiSelSpinrListener listener)
	{
		setItems(items);
		this.listener = listener;
	}

	/**
	 * Ticks exactly the given positions.
	 */
	public void setSelection(int[] selectedIndices)
	{
		selection = new boolean[items.length];
		for (int index : selectedIndices)
		{
			selection[index] = true;
		}
		showSelection();
	}

	/**
	 * Ticks exactly the items named; names that are not items are ignored.
	 */
	public void setSelection(String[] selectedNames)
	{
		selection = new boolean[items.length];
		for (String name : selectedNames)
		{
			for (int i = 0; i < items.length; i++)
			{
				if (items[i].equals(name))
				{
					selection[i] = true;
				}
			}
		}
		showSelection();
	}

	public List<Integer> getSelectedIndicies()
	{
		List<Integer> selectedIndices = new ArrayList<Integer>();
		for (int i = 0; i < selection.length; i++)
		{
			if (selection[i])
			{
				selectedIndices.add(i);
			}
		}
		return selectedIndices;
	}

	public Vector<String> getSelectedStrings()
	{
		Vector<String> selectedNames = new Vector<String>();
		for (int index : getSelectedIndicies())
		{
			selectedNames.add(items[index]);
		}
		return selectedNames;
	}

	@Override
	public boolean performClick()
	{
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(items, selection, this)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						onItemsSelected();
					}
				})
				.show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		selection[which] = isChecked;
		showSelection();
	}

	/**
	 * The text of the spinner's only item.
	 */
	protected String getSelectedText()
	{
		StringBuilder text = new StringBuilder();
		for (String name : getSelectedStrings())
		{
			if (text.length() > 0)
			{
				text.append(",");
			}
			text.append(name);
		}
		return text.toString();
	}

	protected void onItemsSelected()
	{
		if (listener != null)
		{
			Vector<String> selected = getSelectedStrings();
			listener.onItemsSelected(selected.toArray(new String[selected.size()]));
		}
	}

	private void showSelection()
	{
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, new String[] { getSelectedText() }));
	}
}
