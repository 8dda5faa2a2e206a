/*
 * Offers a choice between two temperature units and keeps it in default SharedPreferences under
 * TEMP_UNIT_PREF_KEY, as 1 or 2. onCreateDialog builds the radio group and checks the saved
 * button, falling back to the first when nothing is stored. onCheckedChanged maps the tapped id to
 * 1 or 2. Only on a real change does it tell the host activity through OnUserUnitsChangedListener
 * and then save the value with apply.
 */
package com.cyrezo.weather.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyrezo.weather.OnUserUnitsChangedListener;
import com.cyrezo.weather.R;

public class TemperatureDialog extends DialogFragment
        implements RadioGroup.OnCheckedChangeListener {

    private final static String TAG = "temp dialog";

    /**
     * 1 means rbTemp1 and 2 means rbTemp2, the buttons at indexes 0 and 1 of radioButtonsArray.
     */
    public final static String TEMP_UNIT_PREF_KEY = "TEMP_UNIT_PREF_KEY";

    private OnUserUnitsChangedListener userUnitsChangedListener;
    /**
     * Assigned in onCreateDialog before the listener is attached, so onCheckedChanged can rely on
     * it being set.
     */
    private SharedPreferences sPref;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.temp_dialog_title);

        RadioGroup radioGroup = new RadioGroup(getActivity());
        ViewGroup.LayoutParams radioGroupParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        radioGroup.setLayoutParams(radioGroupParams);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        RadioButton rbTemp1 = new RadioButton(getActivity());
        ViewGroup.LayoutParams radioButtonParams = new ViewGroup.LayoutParams (
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rbTemp1.setLayoutParams(radioButtonParams);
        rbTemp1.setText(getResources().getString(R.string.celcius_degrees_unit));
        rbTemp1.setId(R.id.rb_temp1);

        RadioButton rbTemp2 = new RadioButton(getActivity());
        rbTemp2.setLayoutParams(radioButtonParams);
        rbTemp2.setText(getResources().getString(R.string.fahrenhit_degrees_unit));
        rbTemp2.setId(R.id.rb_temp2);

        // The order here fixes the stored numbers: the button at index 0 is saved as 1, and the
        // one at index 1 as 2.
        RadioButton[] radioButtonsArray = new RadioButton[]{rbTemp1, rbTemp2};

        radioGroup.addView(rbTemp1);
        radioGroup.addView(rbTemp2);

        LinearLayout rootLayout = new LinearLayout(getActivity());
        int llPadding =
                getResources().getDimensionPixelSize(R.dimen.md_dialog_frame_padding);
        rootLayout.setPadding(llPadding, llPadding, llPadding, llPadding);
        rootLayout.addView(radioGroup);
        alert.setView(rootLayout);
        alert.setCancelable(false);

        // Set before the setChecked call below, so restoring the saved choice triggers
        // onCheckedChanged, which sees no change.
        radioGroup.setOnCheckedChangeListener(this);

        int previouslyChecked;
        if (!sPref.contains(TEMP_UNIT_PREF_KEY)) {
            previouslyChecked = 1;
        } else {
            previouslyChecked = sPref.getInt(TEMP_UNIT_PREF_KEY, 1);
        }
        // Only a stored 1 or 2 keeps this index in range. For example, a stored 2 checks rbTemp2.
        radioButtonsArray[previouslyChecked-1].setChecked(true);

        return alert.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the hosting activity implements
        // OnUserUnitsChangedListener.
        userUnitsChangedListener = (OnUserUnitsChangedListener)activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        int checked = 0;
        SharedPreferences.Editor editor = sPref.edit();

        switch (checkedId) {
            case R.id.rb_temp1:
                checked = 1;
                break;
            case R.id.rb_temp2:
                checked = 2;
                break;
        }

        // The same default as the dialog's, so restoring Celsius on first open is no change.
        int beforeCheck = sPref.getInt(TEMP_UNIT_PREF_KEY, 1);
        // The host is told first and the value is put afterwards. apply commits to memory at once
        // and to disk in the background.
        if (beforeCheck != checked) {
            userUnitsChangedListener.areUserUnitsChanged(true);
            editor.putInt(TEMP_UNIT_PREF_KEY, checked).apply();
        }
    }
}
