/*
 * Shows a single-choice list of five pressure units and saves the choice to default
 * SharedPreferences under PRESS_UNIT_PREF_KEY, as the button's position from 1 to 5.
 * onCreateDialog builds the radio group, checks the saved button (the second one when nothing is
 * stored) and registers itself as the change listener. onCheckedChanged maps the tapped button's
 * id back to a position. Only when that position differs from the stored one does it tell the host
 * activity through OnUserUnitsChangedListener and save the new value. No dialog buttons are added,
 * so each tap takes effect at once.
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

public class PressureDialog extends DialogFragment
        implements RadioGroup.OnCheckedChangeListener {

    private final static String TAG = "pressure dialog";

    /**
     * Public so other code can read the stored pressure choice with the same key. A stored value
     * is a button's index in radioButtonsArray plus one.
     */
    public final static String PRESS_UNIT_PREF_KEY = "PRESS_UNIT_PREF_KEY";

    private OnUserUnitsChangedListener userUnitsChangedListener;
    /**
     * Assigned in onCreateDialog and read in onCheckedChanged. The order holds because the change
     * listener is only registered inside onCreateDialog.
     */
    private SharedPreferences sPref;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.pressure_dialog_title);

        RadioGroup radioGroup = new RadioGroup(getActivity());
        ViewGroup.LayoutParams radioGroupParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        radioGroup.setLayoutParams(radioGroupParams);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        RadioButton rbPressure1 = new RadioButton(getActivity());
        ViewGroup.LayoutParams radioButtonParams = new ViewGroup.LayoutParams (
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rbPressure1.setLayoutParams(radioButtonParams);
        rbPressure1.setText(getResources().getString(R.string.inhg_unit));
        rbPressure1.setId(R.id.rb_pressure1);

        RadioButton rbPressure2 = new RadioButton(getActivity());
        rbPressure2.setLayoutParams(radioButtonParams);
        rbPressure2.setText(getResources().getString(R.string.hectopascal_unit));
        rbPressure2.setId(R.id.rb_pressure2);

        RadioButton rbPressure3 = new RadioButton(getActivity());
        rbPressure3.setLayoutParams(radioButtonParams);
        rbPressure3.setText(getResources().getString(R.string.kilopascal_unit));
        rbPressure3.setId(R.id.rb_pressure3);

        RadioButton rbPressure4 = new RadioButton(getActivity());
        rbPressure4.setLayoutParams(radioButtonParams);
        rbPressure4.setText(getResources().getString(R.string.mmhg_unit));
        rbPressure4.setId(R.id.rb_pressure4);

        RadioButton rbPressure5 = new RadioButton(getActivity());
        rbPressure5.setLayoutParams(radioButtonParams);
        rbPressure5.setText(getResources().getString(R.string.millibar_unit));
        rbPressure5.setId(R.id.rb_pressure5);

        // The array order defines the stored number: the button at index i is saved as i+1.
        // Reordering the array changes the meaning of every value already saved.
        RadioButton[] radioButtonsArray = new RadioButton[]{rbPressure1, rbPressure2,
                rbPressure3, rbPressure4, rbPressure5};

        radioGroup.addView(rbPressure1);
        radioGroup.addView(rbPressure2);
        radioGroup.addView(rbPressure3);
        radioGroup.addView(rbPressure4);
        radioGroup.addView(rbPressure5);

        LinearLayout rootLayout = new LinearLayout(getActivity());
        // The LinearLayout exists only to pad the radio group by the dialog frame padding.
        int llPadding =
                getResources().getDimensionPixelSize(R.dimen.md_dialog_frame_padding);
        rootLayout.setPadding(llPadding, llPadding, llPadding, llPadding);
        rootLayout.addView(radioGroup);
        alert.setView(rootLayout);
        alert.setCancelable(false);

        // The listener is registered before the saved button is checked. The setChecked call below
        // therefore fires onCheckedChanged once, and that call finds the same value already stored
        // and does nothing.
        radioGroup.setOnCheckedChangeListener(this);

        int previouslyChecked;
        if (!sPref.contains(PRESS_UNIT_PREF_KEY)) {
            // The default is the second button, the hectopascal_unit one. onCheckedChanged reads
            // with the same default 2. The two defaults must stay equal, or the first open would
            // record a change and notify the host.
            previouslyChecked = 2;
        } else {
            previouslyChecked = sPref.getInt(PRESS_UNIT_PREF_KEY, 2);
        }
        // The stored value must be 1 to 5 for this index to stay inside the array. For example, a
        // stored 4 checks rbPressure4.
        radioButtonsArray[previouslyChecked-1].setChecked(true);

        return alert.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement OnUserUnitsChangedListener; any other host makes
        // this cast throw ClassCastException.
        userUnitsChangedListener = (OnUserUnitsChangedListener)activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Ends up as the tapped button's 1-based position, matching the numbering of
        // radioButtonsArray.
        int checked = 0;
        SharedPreferences.Editor editor = sPref.edit();

        switch (checkedId) {
            case R.id.rb_pressure1:
                checked = 1;
                break;
            case R.id.rb_pressure2:
                checked = 2;
                break;
            case R.id.rb_pressure3:
                checked = 3;
                break;
            case R.id.rb_pressure4:
                checked = 4;
                break;
            case R.id.rb_pressure5:
                checked = 5;
                break;
        }

        int beforeCheck = sPref.getInt(PRESS_UNIT_PREF_KEY, 2);
        // The listener is called before the new value is put, so a listener that reads the
        // preference during this call still sees the previous unit. apply updates memory
        // immediately and writes to disk in the background.
        if (beforeCheck != checked) {
            userUnitsChangedListener.areUserUnitsChanged(true);
            editor.putInt(PRESS_UNIT_PREF_KEY, checked).apply();
        }
    }
}
