/*
 * Drives a poll-creation form with two modes, Survey and Quiz, which a spinner switches between by
 * showing one container and hiding the other. Each mode has two fixed option rows plus three
 * optional rows, and the shared counter optionCount tracks how many rows the current mode shows,
 * from 2 to 5. The add button reveals the next optional row of the current mode. A tap on any of
 * that mode's three images hides the highest visible row, and the add button is hidden once five
 * rows show. Changing the mode hides all optional rows and resets the count to 2, while a separate
 * time field opens a dialog and shows the chosen time as text.
 */
package com.selriren.android.Support.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.selriren.android.R;

import java.util.Calendar;
import java.util.Locale;

public class CreateLivePollFragment extends Fragment {

    private Spinner modeSpinner;
    private TextView timePicker;
    private TextView addOption;
    /**
     * The rows numbered 3 to 5 are the only ones this code shows or hides. Rows 1 and 2 are never
     * touched.
     */
    private LinearLayout surveyLin, quizLin, linOp3, linOp4, linOp5, QuizlinOp3, QuizlinOp4, QuizlinOp5;
    ImageView SurveyImg1, SurveyImg2, SurveyImg3, QuizImg1, QuizImg2, QuizImg3;

    /**
     * True while Quiz is selected and false for Survey. It selects which set of rows the add and
     * remove handlers change.
     */
    boolean typeCheck = false;

    public int optionCount = 2; // Total visible options

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup must finish before the setup calls below, because each setup method
        // calls methods on these fields and would throw a NullPointerException on one that is
        // still unset.
        View view = inflater.inflate(R.layout.fragment_create_live_poll, container, false);

        modeSpinner = view.findViewById(R.id.modeSpinner);
        timePicker = view.findViewById(R.id.timePicker);
        addOption = view.findViewById(R.id.addOption);
        surveyLin = view.findViewById(R.id.SurveyLinear);
        quizLin = view.findViewById(R.id.QuizLinear);
        linOp3 = view.findViewById(R.id.linOp3);
        linOp4 = view.findViewById(R.id.linOp4);
        linOp5 = view.findViewById(R.id.linOp5);
        QuizlinOp3 = view.findViewById(R.id.QuizlinOp3);
        QuizlinOp4 = view.findViewById(R.id.QuizlinOp4);
        QuizlinOp5 = view.findViewById(R.id.QuizlinOp5);
        SurveyImg1 = view.findViewById(R.id.SurveyImg1);
        SurveyImg2 = view.findViewById(R.id.SurveyImg2);
        SurveyImg3 = view.findViewById(R.id.SurveyImg3);
        QuizImg1 = view.findViewById(R.id.QuizImg1);
        QuizImg2 = view.findViewById(R.id.QuizImg2);
        QuizImg3 = view.findViewById(R.id.QuizImg3);

        setupSpinner();
        setupAddOptionListener();
        setupImageClickListener();
        setupTimePicker();

        return view;
    }

    private void setupImageClickListener() {
        // One listener serves all six images. It uses the clicked view only to tell the mode, so
        // tapping any image removes the last visible row, not the row the image sits in.
        View.OnClickListener listener = v -> {
            // Two rows is the floor: at that count a tap removes nothing.
            if (optionCount <= 2) return;

            boolean isSurvey = v.getId() == R.id.SurveyImg1 ||
                    v.getId() == R.id.SurveyImg2 ||
                    v.getId() == R.id.SurveyImg3;

            // Acts only when the tapped image belongs to the mode currently selected. A tap on an
            // image of the other mode is ignored.
            if ((isSurvey && !typeCheck) || (!isSurvey && typeCheck)) {
                LinearLayout toHide = null;

                // Example: in Survey mode with optionCount 4, linOp4 is hidden, the count drops to
                // 3, and adjustOptionVisibility shows the add button again.
                if (optionCount == 5) {
                    toHide = typeCheck ? QuizlinOp5 : linOp5;
                } else if (optionCount == 4) {
                    toHide = typeCheck ? QuizlinOp4 : linOp4;
                } else if (optionCount == 3) {
                    toHide = typeCheck ? QuizlinOp3 : linOp3;
                }

                if (toHide != null) {
                    toHide.setVisibility(View.GONE);
                    optionCount--;
                    adjustOptionVisibility();
                }
            }
        };

        SurveyImg1.setOnClickListener(listener);
        SurveyImg2.setOnClickListener(listener);
        SurveyImg3.setOnClickListener(listener);

        QuizImg1.setOnClickListener(listener);
        QuizImg2.setOnClickListener(listener);
        QuizImg3.setOnClickListener(listener);
    }


    /**
     * The add button stays visible while fewer than five rows show and is hidden at exactly five,
     * the most the add handler can reach.
     */
    private void adjustOptionVisibility() {
        if (optionCount < 5) {
            addOption.setVisibility(View.VISIBLE);
        } else {
            addOption.setVisibility(View.GONE);
        }
    }

    private void setupSpinner() {
        // The array order sets the spinner positions, Survey at 0 and Quiz at 1, and
        // onItemSelected reads the chosen mode back from this same array by position.
        String[] modes = {"Survey", "Quiz"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, modes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(adapter);

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = modes[position];
                // A mode change starts again from the two fixed rows: rows 3 to 5 of both modes hide.
                for (LinearLayout row : new LinearLayout[]{linOp3, linOp4, linOp5, QuizlinOp3, QuizlinOp4, QuizlinOp5}) {
                    row.setVisibility(View.GONE);
                }
                // Any value other than Quiz falls to the default branch and is treated as Survey.
                switch (selected) {
                    case "Quiz":
                        optionCount = 2; // Reset if needed
                        quizLin.setVisibility(View.VISIBLE);
                        surveyLin.setVisibility(View.GONE);
                        typeCheck = true;
                        break;

                    default: // Survey or fallback
                        optionCount = 2;
                        surveyLin.setVisibility(View.VISIBLE);
                        quizLin.setVisibility(View.GONE);
                        typeCheck = false;
                        break;
                }
                adjustOptionVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                surveyLin.setVisibility(View.VISIBLE);
                quizLin.setVisibility(View.GONE);
            }
        });
    }

    private void setupAddOptionListener() {
        addOption.setOnClickListener(view -> {
            if (!typeCheck) {
                // Handle survey mode
                switch (optionCount) {
                    case 2:
                        linOp3.setVisibility(View.VISIBLE);
                        optionCount++;
                        break;
                    case 3:
                        linOp4.setVisibility(View.VISIBLE);
                        optionCount++;
                        break;
                    case 4:
                        linOp5.setVisibility(View.VISIBLE);
                        optionCount++;
                        break;
                }
            } else {
                // Handle quiz mode
                switch (optionCount) {
                    case 2:
                        QuizlinOp3.setVisibility(View.VISIBLE);
                        optionCount++;
                        break;
                    case 3:
                        QuizlinOp4.setVisibility(View.VISIBLE);
                        optionCount++;
                        break;
                    case 4:
                        QuizlinOp5.setVisibility(View.VISIBLE);
                        optionCount++;
                        break;
                }
            }
            // Example: a click at count 4 shows row 5, raises the count to 5, and this call then
            // hides the add button.
            adjustOptionVisibility(); // Show/hide "Add Option" button
        });
    }

    private void setupTimePicker() {
        timePicker.setOnClickListener(view -> {
            // The dialog opens at the current local hour and minute. The final false argument asks
            // for a 12-hour clock face.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                    (TimePicker picker, int selectedHour, int selectedMinute) -> {
                        // The listener receives the hour as 0 to 23, so the text is in 24-hour
                        // form with two digits each, for example 9 and 5 become 09:05 and 14 and
                        // 30 become 14:30.
                        String selectedTime = String.format(Locale.getDefault(), "%02d:%02d", selectedHour, selectedMinute);
                        timePicker.setText(selectedTime);
                    }, hour, minute, false);

            timePickerDialog.show();
        });
    }

}
