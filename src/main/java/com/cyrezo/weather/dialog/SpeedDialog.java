/*
 * Lets the user pick one of three wind speed units and saves the choice to default
 * SharedPreferences under SPEED_UNIT_PREF_KEY, as the button's position from 1 to 3.
 * onCreateDialog builds the radio group and checks the saved button, or the first when nothing is
 * stored. onCheckedChanged turns the tapped button's id into that position. When the position
 * differs from the stored one, it notifies the host activity and saves the new value. Each tap is
 * saved right away, with no confirm button.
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

public class SpeedDialog extends DialogFragment
        implements RadioGroup.OnCheckedChangeListener {

    private final static String TAG = "windspeed dialog";

    /**
     * Stored values 1, 2 and 3 follow the order of radioButtonsArray: the meters_per_second_unit,
     * kilometers_per_hour_unit and miles_per_hour_unit buttons.
     */
    public final static String SPEED_UNIT_PREF_KEY = "SPEED_UNIT_PREF_KEY";

    private OnUserUnitsChangedListener userUnitsChangedListener;
    /**
     * Assigned in onCreateDialog. onCheckedChanged relies on it being set, which holds because the
     * listener is only registered there.
     */
    private SharedPreferences sPref;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.speed_dialog_title);

        RadioGroup radioGroup = new RadioGroup(getActivity());
        ViewGroup.LayoutParams radioGroupParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        radioGroup.setLayoutParams(radioGroupParams);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        RadioButton rbSpeed1 = new RadioButton(getActivity());
        ViewGroup.LayoutParams radioButtonParams = new ViewGroup.LayoutParams (
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rbSpeed1.setLayoutParams(radioButtonParams);
        rbSpeed1.setText(getResources().getString(R.string.meters_per_second_unit));
        rbSpeed1.setId(R.id.rb_speed1);

        RadioButton rbSpeed2 = new RadioButton(getActivity());
        rbSpeed2.setLayoutParams(radioButtonParams);
        rbSpeed2.setText(getResources().getString(R.string.kilometers_per_hour_unit));
        rbSpeed2.setId(R.id.rb_speed2);

        RadioButton rbSpeed3 = new RadioButton(getActivity());
        rbSpeed3.setLayoutParams(radioButtonParams);
        rbSpeed3.setText(getResources().getString(R.string.miles_per_hour_unit));
        rbSpeed3.setId(R.id.rb_speed3);

        // Index = stored value - 1. Reordering this array changes what every saved value means.
        RadioButton[] radioButtonsArray = new RadioButton[]{rbSpeed1, rbSpeed2, rbSpeed3};

        radioGroup.addView(rbSpeed1);
        radioGroup.addView(rbSpeed2);
        radioGroup.addView(rbSpeed3);

        LinearLayout rootLayout = new LinearLayout(getActivity());
        int llPadding =
                getResources().getDimensionPixelSize(R.dimen.md_dialog_frame_padding);
        rootLayout.setPadding(llPadding, llPadding, llPadding, llPadding);
        rootLayout.addView(radioGroup);
        alert.setView(rootLayout);
        alert.setCancelable(false);

        // Registered before the saved button is checked, so restoring the selection calls
        // onCheckedChanged once with a value equal to the stored one.
        radioGroup.setOnCheckedChangeListener(this);

        int previouslyChecked;
        if (!sPref.contains(SPEED_UNIT_PREF_KEY)) {
            previouslyChecked = 1;
        } else {
            previouslyChecked = sPref.getInt(SPEED_UNIT_PREF_KEY, 1);
        }
        // A stored value must be 1 to 3 to index inside the array. For example, a stored 3 checks
        // rbSpeed3.
        radioButtonsArray[previouslyChecked-1].setChecked(true);

        return alert.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnUserUnitsChangedListener, or this cast throws
        // ClassCastException.
        userUnitsChangedListener = (OnUserUnitsChangedListener)activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        int checked = 0;
        SharedPreferences.Editor editor = sPref.edit();

        switch (checkedId) {
            case R.id.rb_speed1:
                checked = 1;
                break;
            case R.id.rb_speed2:
                checked = 2;
                break;
            case R.id.rb_speed3:
                checked = 3;
                break;
        }

        // The same default as the dialog's, so restoring m/s on first open is no change.
        int beforeCheck = sPref.getInt(SPEED_UNIT_PREF_KEY, 1);
        // The host is notified before the write, so a listener that reads the preference during
        // that call sees the previous value.
        if (beforeCheck != checked) {
            userUnitsChangedListener.areUserUnitsChanged(true);
            editor.putInt(SPEED_UNIT_PREF_KEY, checked).apply();
        }
    }
}
