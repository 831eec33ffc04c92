package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.R;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate, View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {

    private Activity context;
    Activity activity;

    String SelectedStateid = "";
    String SelectedCityid = "";
    String SelectedCountryid = "";

    StatesCities states;
    StatesCities countries;
    StatesCities cities;
    private String studentName, fatherName, permanentAddress, sProfession, fProfession, dob;
    private String studentMobile, fatherMobile, email;
    TextView stateSpinner, citySpinner, countrySpinner;

    String stateindex = "";
    String cityindex = "";
    String countryindex = "";
    String clicktype = "";

    @Override
    public void onTitleClicked4(TilesItem cards, List<TilesItem> tiles, int tilesPos) {
        callAdapterData(tiles, cards, tilesPos);
    }

    EditText etSearch;
    ImageView ivClearSearch;

    ArrayList<StatesCitiesData> statesCitiesArrayList = new ArrayList<>();
    RecyclerView searchRecyclerview;
    StateCityAdapter stateCityAdapter;

    private static String AADHAR_IMAGE = "aadhar_image";
    private static String STUDENT_IMAGE = "student_image";
    private static String imagepath = "", adharImhPath = "";
    private static CircleImageView userImage, adharImage;


    /**
     * clicktype "3" is country, "2" is city and "1" is state, matching the codes filterList and
     * filter use. Choosing the name already selected does nothing, so the reset below runs only on
     * a real change.
     */
    public void onStateCityClick(String clicktype, StatesCitiesData data) {
        if (clicktype.equalsIgnoreCase("3")) {
            // The name is searched again in the loaded list to recover its id, so a name missing
            // from that list leaves every selection unchanged.
            if (!data.getName().equals(countryindex)) {
                for (StatesCitiesData countrydata : countries.getData()) {
                    if (countrydata.getName().equals(data.getName())) {
                        countryindex = data.getName();
                        SelectedCountryid = countrydata.getId();
                        countrySpinner.setText(data.getName());
                        // A new country clears the city and state texts back to their
                        // placeholders, which makes submit reject them until they are chosen
                        // again.
                        citySpinner.setText(activity.getResources().getString(R.string.city));
                        stateSpinner.setText(activity.getResources().getString(R.string.state));
                        hit_api_to_get_state();
                        break;
                    }
                }
            }
        } else if (clicktype.equalsIgnoreCase("2")) {
            if (!data.getName().equals(cityindex)) {
                for (StatesCitiesData citydata : cities.getData()) {
                    if (citydata.getName().equals(data.getName())) {
                        cityindex = data.getName();
                        SelectedCityid = citydata.getId();
                        citySpinner.setText(data.getName());
                        break;
                    }
                }
            }
        } else if (clicktype.equalsIgnoreCase("1")) {
            if (!data.getName().equals(stateindex)) {
                for (StatesCitiesData statedata : states.getData()) {
                    if (statedata.getName().equals(data.getName())) {
                        stateindex = data.getName();
                        SelectedStateid = statedata.getId();
                        stateSpinner.setText(data.getName());
                        // A new state clears only the city. The stored SelectedCityid and
                        // cityindex keep their old values until another city is picked.
                        citySpinner.setText(activity.getResources().getString(R.string.city));
                        hit_api_to_get_city();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the trimmed label of the first checked button among the three, in the order given,
     * or "" if none is checked. Submit reads that "" as a missing profession.
     */
    private String getProfessioData(RadioButton rbStudProfStudent, RadioButton rbSproGov, RadioButton rbSproPvt) {
        String result = "";
        if (rbStudProfStudent.isChecked()) {
            result = rbStudProfStudent.getText().toString().trim();
        } else if (rbSproGov.isChecked()) {
            result = rbSproGov.getText().toString().trim();
        } else if (rbSproPvt.isChecked()) {
            result = rbSproPvt.getText().toString().trim();
        }
        return result;
    }

    private void hit_api_to_get_state() {
        // The load flag here is false, while the city, country and submit calls pass true.
        SingleStudy.this.NetworkAPICall("https://api.learning.example/index.php/data_model/master_hit/get_states", "", false, false, false);
    }

    private void hit_api_to_get_city() {
        SingleStudy.this.NetworkAPICall("https://api.learning.example/index.php/data_model/master_hit/get_cities", "", true, false, false);
    }

    /**
     * Each open builds a new dialog, adapter and watcher, and stores them in the shared fields, so
     * filter always works on the dialog opened most recently.
     */
    public void filterList(String type, StatesCities states) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setContentView(R.layout.state_city_dialog);
        dialog.setCancelable(true);

        etSearch = dialog.findViewById(R.id.et_search);

        if (type.equalsIgnoreCase("1")) {
            etSearch.setHint("Search State");
        } else if (type.equalsIgnoreCase("2")) {
            etSearch.setHint("Search City");
        } else if (type.equalsIgnoreCase("3")) {
            etSearch.setHint("Search Country");
        }
        ivClearSearch = dialog.findViewById(R.id.iv_clear_search);

        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        ivClearSearch.setOnClickListener(v -> etSearch.setText(""));
        tvCancel.setOnClickListener(v -> dialog.cancel());

        searchRecyclerview = dialog.findViewById(R.id.search_recyclerview);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with the full list passed in. Later narrowing happens only through
        // filterCountryList.
        stateCityAdapter = new StateCityAdapter(context, states.getData(), type, dialog);
        searchRecyclerview.setAdapter(stateCityAdapter);
        textWatcher(type);

        dialog.show();
    }

    /**
     * The listener is added to the etSearch of the current dialog. Because each dialog makes a new
     * EditText, listeners do not pile up on a single field.
     */
    public void textWatcher(String type) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                if (s.length() > 0) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }

                filter(s.toString(), type);
            }
        });
    }

    /**
     * This is a case-insensitive substring match on the name, so empty text matches every entry.
     * For example, "an" matches both "Andhra" and "Kerala".
     */
    private void filter(String text, String type) {
        // The same list is reused for every filter and handed to the adapter, so it is cleared
        // before each rebuild.
        statesCitiesArrayList.clear();
        if (type.equalsIgnoreCase("1")) {
            for (StatesCitiesData data : states.getData()) {
                //if the existing elements contains the search input
                if (data.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    statesCitiesArrayList.add(data);
                }
            }
        } else if (type.equalsIgnoreCase("2")) {
            for (StatesCitiesData datacity : cities.getData()) {
                //if the existing elements contains the search input
                if (datacity.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    statesCitiesArrayList.add(datacity);
                }
            }
        } else if (type.equalsIgnoreCase("3")) {
            for (StatesCitiesData datacountry : countries.getData()) {
                //if the existing elements contains the search input
                if (datacountry.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    statesCitiesArrayList.add(datacountry);
                }
            }
        }
        //calling a method of the adapter class and passing the filtered list
        if (!statesCitiesArrayList.isEmpty()) {
            searchRecyclerview.setVisibility(View.VISIBLE);
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
        } else {
            // INVISIBLE keeps the list's space in the layout, so the dialog does not shrink while
            // nothing matches.
            searchRecyclerview.setVisibility(View.INVISIBLE);
        }
    }

    private void hit_api_to_get_country() {
        SingleStudy.this.NetworkAPICall("https://api.learning.example/index.php/data_model/master_hit/get_countries", "", true, false, false);
    }

    /**
     * This binds the enrollment form in view v and wires its listeners. Every value submit needs
     * is read from the views at click time, not while typing.
     */
    private void findEnrollPopViewIDS(View v) {
        RadioGroup rgProfession, rgFtProfession;
        RadioButton rbSpro, rbSproGov, rbSproPvt, rbFproAgri, rbFproGov, rbFproPvt;
        EditText etStuName, etFatherName, etPaddress, etStudentMob, etFatherMob, etEmail;
        Button submit, cancel;

        userImage = v.findViewById(R.id.userImage);
        RelativeLayout userImageLayout = v.findViewById(R.id.picUserImgLL);
        adharImage = v.findViewById(R.id.adharImage);
        RelativeLayout adharImageLayout = v.findViewById(R.id.picAadharImgLL);

        etStuName = v.findViewById(R.id.et_stname);
        rgProfession = v.findViewById(R.id.rg_stProfession);

        rbSpro = v.findViewById(R.id.rb_stProff_student);
        rbSproPvt = v.findViewById(R.id.rb_stProff_pvtJob);
        rbSproGov = v.findViewById(R.id.rb_stProff_govJob);

        etFatherName = v.findViewById(R.id.et_fname);
        rgFtProfession = v.findViewById(R.id.rg_ftProfession);

        rbFproAgri = v.findViewById(R.id.rb_ftProff_agri);
        rbFproPvt = v.findViewById(R.id.rb_ftProff_pvtJob);
        rbFproGov = v.findViewById(R.id.rb_ftProff_govJob);

        RelativeLayout dobLayout = v.findViewById(R.id.dobRl);
        TextView dobTv = v.findViewById(R.id.dobTV);

        etPaddress = v.findViewById(R.id.et_pAddress);

        RelativeLayout stateLayout = v.findViewById(R.id.state);
        stateSpinner = v.findViewById(R.id.stateSpinner);

        RelativeLayout cityLayout = v.findViewById(R.id.city);
        citySpinner = v.findViewById(R.id.citySpinner);

        etStudentMob = v.findViewById(R.id.et_stmobile);
        etFatherMob = v.findViewById(R.id.et_fmobile);

        etEmail = v.findViewById(R.id.emailTV);

        submit = v.findViewById(R.id.submitBtn);

        RelativeLayout countryLayout = v.findViewById(R.id.country);
        countrySpinner = v.findViewById(R.id.countrySpinner);
        cancel = v.findViewById(R.id.cancelBtn);

        ImageView back = v.findViewById(R.id.image_back);

        Calendar calendar = Calendar.getInstance();

        // Error Text Views
        TextView sProfessionErrorTV = v.findViewById(R.id.tv_stProfessionError);
        TextView fProfessionErrorTV = v.findViewById(R.id.tv_ftProfessionError);
        TextView dobErrorTv = v.findViewById(R.id.dobError);
        TextView countryErrorTv = v.findViewById(R.id.countryError);
        TextView stateErrorTv = v.findViewById(R.id.stateError);
        TextView cityErrorTv = v.findViewById(R.id.cityError);
        TextView userImageErrorTv = v.findViewById(R.id.userImageError);
        TextView adharImageErrorTv = v.findViewById(R.id.adharImageError);

        // The country row is hidden, so its click handler and the country code path can never be
        // triggered from this form.
        countryLayout.setVisibility(View.GONE);

        // Back clears the static image paths before finishing. Because they are static, they would
        // otherwise outlive this fragment and satisfy the image checks on the next form. Cancel
        // does not clear them.
        back.setOnClickListener(v12 -> {
            imagepath = "";
            adharImhPath = "";
            activity.finish();
        });

        cancel.setOnClickListener(v1 -> {
            activity.finish();
        });

        dobLayout.setOnClickListener(view -> {
            openDatePickerDialog(view.getContext(), dobTv, calendar, dobErrorTv);
        });

        dobTv.setOnClickListener(view -> {
            openDatePickerDialog(view.getContext(), dobTv, calendar, dobErrorTv);
        });

        // Changing the selection only clears the profession error. The value itself is read again
        // on submit.
        rgProfession.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Helper.enableErrorInTextview(sProfessionErrorTV, null);
            }
        });

        rgFtProfession.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Helper.enableErrorInTextview(fProfessionErrorTV, null);
            }
        });

        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A picker opens only once the list has loaded and is not empty. Otherwise a toast
                // explains that nothing is available.
                if (countries != null && countries.getData().size() != 0) {
                    Helper.enableErrorInTextview(countryErrorTv, null);
                    clicktype = "3";
                    filterList(clicktype, countries);
                } else {
                    Toast.makeText(context, activity.getResources().getString(R.string.no_country_available), Toast.LENGTH_SHORT).show();
                }
            }
        });

        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (states != null && states.getData().size() != 0) {
                    Helper.enableErrorInTextview(stateErrorTv, null);
                    clicktype = "1";
                    filterList(clicktype, states);
                } else {
                    Toast.makeText(context, activity.getResources().getString(R.string.no_states_available), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cities != null && cities.getData().size() != 0) {
                    Helper.enableErrorInTextview(cityErrorTv, null);
                    clicktype = "2";
                    filterList(clicktype, cities);
                } else {
                    Toast.makeText(context, activity.getResources().getString(R.string.no_city_available), Toast.LENGTH_SHORT).show();
                }
            }
        });

        userImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "forWhat" preference records which image the picker result belongs to, and
                // the request codes are 1 for the student photo and 2 for the Aadhaar image. The
                // result has to set imagepath or adharImhPath for submit to pass. In any host
                // other than CourseActivity, tapping does nothing.
                if (context instanceof CourseActivity) {
                    Helper.enableErrorInTextview(userImageErrorTv, null);
                    SharedPreference.getInstance().putString("forWhat", STUDENT_IMAGE);
                    ((CourseActivity) context).checkStoragePermission(1);
                }
            }
        });

        adharImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CourseActivity) {
                    Helper.enableErrorInTextview(adharImageErrorTv, null);
                    SharedPreference.getInstance().putString("forWhat", AADHAR_IMAGE);
                    ((CourseActivity) context).checkStoragePermission(2);
                }
            }
        });

        // Every field is copied into a member before validation, so the submit call can read the
        // latest values.
        submit.setOnClickListener(v13 -> {
            studentName = Helper.getTextFromEditText(etStuName);
            fatherName = Helper.getTextFromEditText(etFatherName);
            permanentAddress = Helper.getTextFromEditText(etPaddress);
            studentMobile = Helper.getTextFromEditText(etStudentMob);
            fatherMobile = Helper.getTextFromEditText(etFatherMob);
            email = Helper.getTextFromEditText(etEmail);
            dob = dobTv.getText().toString();
            sProfession = getProfessioData(rbSpro, rbSproGov, rbSproPvt);
            fProfession = getProfessioData(rbFproAgri, rbFproGov, rbFproPvt);

            // Every emptiness check in this chain pairs TextUtils.isEmpty with
            // equalsIgnoreCase(""), so a null field would throw on the second test. Here that
            // never happens, because each field comes from a getter, a TextView or an initialized
            // static. The checks run in order and stop at the first failure, so only one error is
            // shown per tap.
            if (TextUtils.isEmpty(imagepath) && imagepath.equalsIgnoreCase("")) {
                Helper.enableErrorInTextview(userImageErrorTv, activity.getResources().getString(R.string.select_student_image));
            } else if (TextUtils.isEmpty(adharImhPath) && adharImhPath.equalsIgnoreCase("")) {
                Helper.enableErrorInTextview(adharImageErrorTv, activity.getResources().getString(R.string.select_aadhar_image));
            } else if (TextUtils.isEmpty(studentName) && studentName.equalsIgnoreCase("")) {
                etStuName.setError(activity.getResources().getString(R.string.enter_student_name));
                etStuName.requestFocus();
            } else if (TextUtils.isEmpty(sProfession) && sProfession.equalsIgnoreCase("")) {
                Helper.enableErrorInTextview(sProfessionErrorTV, activity.getResources().getString(R.string.select_student_profession));
            } else if (TextUtils.isEmpty(fatherName) && fatherName.equalsIgnoreCase("")) {
                etFatherName.setError(activity.getResources().getString(R.string.enter_father_name));
                etFatherName.requestFocus();
            } else if (TextUtils.isEmpty(fProfession) && fProfession.equalsIgnoreCase("")) {
                Helper.enableErrorInTextview(fProfessionErrorTV, activity.getResources().getString(R.string.select_father_s_profession));
            } else if (dob.equalsIgnoreCase("dob")) {
                Helper.enableErrorInTextview(dobErrorTv, activity.getResources().getString(R.string.select_dob));
            } else if (TextUtils.isEmpty(permanentAddress) && permanentAddress.equalsIgnoreCase("")) {
                etPaddress.setError(activity.getResources().getString(R.string.enter_permanent_address));
                etPaddress.requestFocus();
            } else if (stateSpinner.getText().toString().equalsIgnoreCase("state")) {
                Helper.enableErrorInTextview(stateErrorTv, activity.getResources().getString(R.string.select_state));
            } else if (citySpinner.getText().toString().equalsIgnoreCase("city")) {
                Helper.enableErrorInTextview(cityErrorTv, activity.getResources().getString(R.string.select_city));
            } else if (TextUtils.isEmpty(studentMobile) && studentMobile.equalsIgnoreCase("")) {
                etStudentMob.setError(activity.getResources().getString(R.string.enter_mobile_number));
                etStudentMob.requestFocus();
            } else if (!Helper.checkMobileNumber(studentMobile)) {
                Helper.DataNotValid(etStudentMob, 2, getContext());
            } else if (TextUtils.isEmpty(fatherMobile) && fatherMobile.equalsIgnoreCase("")) {
                etFatherMob.setError(activity.getResources().getString(R.string.enter_mobile_number));
                etFatherMob.requestFocus();
            } else if (!Helper.checkMobileNumber(fatherMobile)) {
                Helper.DataNotValid(etFatherMob, 2, getContext());
            } else if (TextUtils.isEmpty(email) && email.equalsIgnoreCase("")) {
                etEmail.setError(activity.getResources().getString(R.string.enter_email_id));
                etEmail.requestFocus();
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Helper.DataNotValid(etEmail, 1, getContext());
            } else {
                hitEnrollSubmitAPI();
            }
        });
    }

    private void hitEnrollSubmitAPI() {
        SingleStudy.this.NetworkAPICall("https://api.learning.example/index.php/data_model/payment/payment_profile", "", true, false, false);
    }
}
