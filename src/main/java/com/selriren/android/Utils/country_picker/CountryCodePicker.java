/*
 * Shows a horizontal row of a flag image and the "+code" text for the selected entry of COUNTRIES,
 * which starts at the first entry. Tapping the row, unless disabled with setCcpClickable, opens a
 * list dialog whose choice replaces the selection and refreshes the text. setCountryForPhoneCode
 * selects an entry from code. isValidFullNumber checks the EditText given to
 * registerCarrierNumberEditText against the selected entry's length and allowed first digits. The
 * flag view is only exposed through getImageViewFlag.
 */
package com.selriren.android.Utils.country_picker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Country code picker: shows the flag and "+code" of the selected country; a tap (when clickable)
 * lists the countries to choose from. A registered number field is checked against the selected
 * country's number length.
 */
public class CountryCodePicker extends LinearLayout {

    /** name code, English name, phone code, national number length, first digits allowed ("" = any) */
    private static final String[][] COUNTRIES = {
            {"IN", "India", "91", "10", "6789"},
            {"US", "United States", "1", "10", ""},
            {"GB", "United Kingdom", "44", "10", "7"},
            {"AE", "United Arab Emirates", "971", "9", "5"},
            {"NP", "Nepal", "977", "10", "9"},
            {"BD", "Bangladesh", "880", "10", "1"},
    };

    private final ImageView imageViewFlag;
    private final TextView textViewCode;
    /**
     * Always one row of COUNTRIES, indexed as in the column comment above it.
     */
    private String[] selected = COUNTRIES[0];
    private EditText carrierNumberEditText;
    private boolean ccpClickable = true;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageViewFlag = new ImageView(context);
        textViewCode = new TextView(context);
        addView(imageViewFlag);
        addView(textViewCode);
        showSelected();
        // The listener sits on the whole layout, so taps on the flag or the code both open the
        // list.
        setOnClickListener(v -> {
            if (ccpClickable) {
                showCountryList();
            }
        });
    }

    private void showCountryList() {
        // Builds labels such as "India (+91)" in the same order as COUNTRIES, so the dialog's
        // index maps straight back to a row.
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = COUNTRIES[i][1] + " (+" + COUNTRIES[i][2] + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> {
                    selected = COUNTRIES[which];
                    showSelected();
                })
                .show();
    }

    private void showSelected() {
        // Only the code text is refreshed here; the flag image is left unchanged.
        textViewCode.setText(getSelectedCountryCodeWithPlus());
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    public void setCcpClickable(boolean clickable) {
        ccpClickable = clickable;
    }

    /**
     * The first entry with a matching code wins. An unknown code, such as 33, leaves the selection
     * unchanged.
     */
    public void setCountryForPhoneCode(int phoneCode) {
        for (String[] country : COUNTRIES) {
            if (country[2].equals(String.valueOf(phoneCode))) {
                selected = country;
                showSelected();
                return;
            }
        }
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selected[2];
    }

    public String getSelectedCountryEnglishName() {
        return selected[1];
    }

    public String getSelectedCountryNameCode() {
        return selected[0];
    }

    public ImageView getImageViewFlag() {
        return imageViewFlag;
    }

    /** True when the registered field holds a number of the selected country's length and prefix. */
    public boolean isValidFullNumber() {
        if (carrierNumberEditText == null) {
            return false;
        }
        String digits = carrierNumberEditText.getText().toString().replaceAll("[^0-9]", "");
        // The country code is stripped only when the total length fits code plus national number.
        // For India, "919876543210" has 12 digits, which equals 2 plus 10, so it becomes
        // "9876543210". A 10-digit "9123456789" is kept whole.
        if (digits.startsWith(selected[2]) && digits.length() == selected[2].length() + Integer.parseInt(selected[3])) {
            digits = digits.substring(selected[2].length());
        }
        // The length test comes first, so charAt(0) is reached only with at least one digit. For
        // India, "9876543210" passes because '9' is in "6789", while "5876543210" fails. A United
        // States number may start with any digit.
        return digits.length() == Integer.parseInt(selected[3])
                && (selected[4].isEmpty() || selected[4].indexOf(digits.charAt(0)) >= 0);
    }
}
