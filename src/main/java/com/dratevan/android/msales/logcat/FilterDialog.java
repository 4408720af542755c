/*
 * A dialog for editing the log filter text and whether it is treated as a regular expression, with
 * both values kept in Prefs. OK checks the pattern when regex mode is on, then stores both values,
 * refreshes LogActivity's filter menu and resets the log. Clear wipes the stored filter, and
 * Cancel restores the fields from Prefs. The mError flag works with the dismiss override to keep
 * the dialog on screen while an invalid pattern is shown.
 */
package com.dratevan.android.msales.logcat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FilterDialog extends AlertDialog {

    private LogActivity mLogActivity;
    private Prefs mPrefs;
    /**
     * True while an invalid pattern is displayed; dismiss checks it to keep the dialog open.
     */
    private boolean mError = false;

    public FilterDialog(final LogActivity logActiv) {
        super(logActiv);

        mLogActivity = logActiv;
        mPrefs = new Prefs(mLogActivity);

        View view = LayoutInflater.from(mLogActivity).inflate(R.layout.filter_dialog, null);

        final EditText filterEdit = (EditText) view.findViewById(R.id.filter_edit);
        filterEdit.setText(mPrefs.getFilter());

        final TextView patternErrorText = (TextView) view.findViewById(R.id.pattern_error_text);
        patternErrorText.setVisibility(View.GONE);

        final CheckBox patternCheckBox = (CheckBox) view.findViewById(R.id.pattern_checkbox);
        patternCheckBox.setChecked(mPrefs.isFilterPattern());

        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckBox.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning regex mode off makes any pattern acceptable, so the error is hidden and
                // the dialog may close again.
                if (!isChecked) {
                    patternErrorText.setVisibility(View.GONE);
                    mError = false;
                }
            }
        };
        patternCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        setView(view);

        setTitle(R.string.filter_dialog_title);

        setButton(DialogInterface.BUTTON_POSITIVE, logActiv.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // The listener gets the dialog as an interface, so it is cast back to
                        // reach mError.
                        FilterDialog fd = (FilterDialog) dialog;
                        String filter = filterEdit.getText().toString();

                        if (patternCheckBox.isChecked()) {
                            try {
                                // The compiled result is discarded; the call only checks the
                                // syntax, so a bad pattern such as "[a" stops here before anything
                                // is stored.
                                Pattern.compile(filter);
                            }
                            catch (PatternSyntaxException e) {
                                patternErrorText.setVisibility(View.VISIBLE);
                                fd.mError = true;
                                // AlertDialog dismisses itself after a button listener returns.
                                // With mError set, the dismiss override skips that step, so the
                                // dialog stays open with the error text visible.
                                return;
                            }
                        }

                        // Clearing the flag first lets the dismissal after this listener go
                        // through.
                        fd.mError = false;
                        patternErrorText.setVisibility(View.GONE);

                        mPrefs.setFilter(filterEdit.getText().toString());
                        mPrefs.setFilterPattern(patternCheckBox.isChecked());
                        mLogActivity.setFilterMenu();
                        mLogActivity.dismissDialog(1);

                        mLogActivity.reset();
                    }
                });

        setButton(DialogInterface.BUTTON_NEUTRAL, logActiv.getResources().getString(R.string.clear),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        FilterDialog fd = (FilterDialog) dialog;
                        // Stores a null filter and turns regex mode off, and the fields are
                        // cleared to match.
                        mPrefs.setFilter(null);
                        filterEdit.setText(null);
                        mPrefs.setFilterPattern(false);
                        patternCheckBox.setChecked(false);
                        fd.mError = false;
                        mLogActivity.setFilterMenu();
                        mLogActivity.dismissDialog(1);

                        mLogActivity.reset();
                    }
                });

        setButton(DialogInterface.BUTTON_NEGATIVE, logActiv.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        FilterDialog fd = (FilterDialog) dialog;
                        // Cancel discards unsaved edits by reloading both fields from Prefs, so
                        // the next time the dialog opens it shows the stored values.
                        filterEdit.setText(mPrefs.getFilter());
                        patternCheckBox.setChecked(mPrefs.isFilterPattern());
                        fd.mError = false;
                        mLogActivity.dismissDialog(1);
                    }
                });
    }

    @Override
    public void dismiss() {

        // While mError is set, every dismiss request is ignored, including the automatic one after
        // a button press.
        if (!mError) {
            super.dismiss();
        }
    }
}
