/*
 * Runs a phone-number login screen that ends in a one-time-password request. On view creation it
 * starts fetching the messaging token, then either starts the TcSdk OAuth authorization flow or,
 * when that flow is not usable, asks for phone permissions and offers numbers read from active SIM
 * subscriptions in a bottom sheet. Input in the number field is checked by CheckValidationNew,
 * which stores the user and calls NetworkAPICall. The getAPIB, SuccessCallBack and ErrorCallBack
 * overrides then match on the same endpoint string to build the encrypted request and handle its
 * reply. Preference flags read in onViewCreated choose the layout and the validation path.
 */
package com.selriren.android.Login.Fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.selriren.android.EncryptionModel.EncryptionData
import com.selriren.android.Model.User
import com.selriren.android.OnSingleClickListener
import com.selriren.android.R
import com.selriren.android.Utils.AES
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.Network.APIInterface
import com.selriren.android.Utils.Network.MainFragment
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.country_picker.CountryCodePicker
import com.selriren.android.base.bottom_sheets.LoginWithOtpBottomSheet
import com.selriren.android.databinding.FragmentLoginWithOtpBinding
import com.selriren.android.feeds.showToast
import com.selriren.android.home.Constants
import com.selriren.android.pojo.Userinfo.Data
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.truecaller.android.sdk.oAuth.CodeVerifierUtil
import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcOAuthError
import com.truecaller.android.sdk.oAuth.TcSdk
import com.truecaller.android.sdk.oAuth.TcSdkOptions

import java.math.BigInteger
import java.security.SecureRandom

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

class LoginWithOtpFragment : MainFragment() {

    /**
     * Set on each validation: "+91" when no country picker is shown, otherwise the picker's code
     * with a plus. It is then passed to the stored User and the OTP screen.
     */
    var c_code: String? = null


    lateinit var binding: FragmentLoginWithOtpBinding
    /**
     * When true, onViewCreated locks the number field to the logged-in user's mobile and, with the
     * picker shown, fixes the picker to that user's country code.
     */
    private var isChangePass = false

    /**
     * Trimmed text of the number field, captured by CheckValidationNew for its digit and length
     * checks.
     */
    var phone: String? = null

    /**
     * Both are set to "0" after a successful OTP send and forwarded to the OTP verification
     * screen.
     */
    var isSocial = ""
    var socialType = ""
    /**
     * Shared Data instance assigned in onViewCreated; reading it earlier throws, because it is
     * lateinit.
     */
    lateinit var user: Data
    /**
     * True when the "show_country" preference equals "1", ignoring case. It selects both the
     * picker layout and the picker-based validation branch.
     */
    var country = false
    /**
     * Flag drawable taken from the picker at validation time; it stays null when no picker is
     * shown.
     */
    var countryFlag: Drawable? = null
    private var is_show_email = false
    var cpp: CountryCodePicker? = null
    private var isGoogleLogin = false
    /**
     * Set once the input is digits only, and forwarded to the OTP screen.
     */
    private var isphone = false
    /**
     * Assigned in onViewCreated; the many activity!! calls rely on that having run first.
     */
    var activity: Activity? = null
    /**
     * Default country name and code; CheckValidationNew overwrites both on every run.
     */
    private var c_name = "India"
    private var c_nameCode = "IN"

    /**
     * Empty until the messaging token listener answers. Readers fall back to
     * Helper.getFirebaseToken while it is still empty.
     */
    var deviceTokenNew =
        ""
    /**
     * The two phone permissions needed to read SIM numbers; checkPermissions requests only those
     * not yet granted.
     */
    var permissionsRequired: Array<String> = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_PHONE_NUMBERS,

        )

    /**
     * TcSdk is initialised here so that onViewCreated can query isOAuthFlowUsable and request
     * authorization on an initialised instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTrueCaller()
        arguments
    }


    companion object {
        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance() =
                LoginWithOtpFragment().apply {
                    arguments = Bundle()
                }
    }

    /**
     * binding is assigned here, and every later binding access depends on this having run.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentLoginWithOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        user = Data.getInstance()
        activity = requireActivity()
        // The token arrives asynchronously and the listener is tied to the activity's lifecycle,
        // so deviceTokenNew may still be empty when validation runs.
        FirebaseMessaging.getInstance().token.addOnSuccessListener(activity!!) { token ->
            deviceTokenNew = token
            Log.d("deviceTokenNew", deviceTokenNew)
        }

        // Prefers the OAuth flow; only when it is not usable does the permission and SIM-number
        // path run.
        if (TcSdk.getInstance().isOAuthFlowUsable) {
            // 130 random bits written in base 32 give at most 26 characters, because each digit
            // carries 5 bits and 26 × 5 = 130.
            val state = BigInteger(130, SecureRandom()).toString(32)
            TcSdk.getInstance().setOAuthState(state)
            TcSdk.getInstance().setOAuthScopes(arrayOf("profile","phone","name"))

            // The challenge is derived from the random verifier and handed to the SDK before
            // authorization is requested.
            val codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier()
            val codeChallenge = CodeVerifierUtil.getCodeChallenge(codeVerifier)
            if (codeChallenge != null) {
                TcSdk.getInstance().setCodeChallenge(codeChallenge)
            } else {
                print("“Code challenge is Null. Can’t proceed further”")
            }
            // The fragment is passed as host, so the SDK's result comes back through
            // onActivityResult, which forwards request code 100 to TcSdk.
            TcSdk.getInstance().getAuthorizationCode(this)
        } else {
            getMobileNumber()
        }
        // cpp must be found here before the cpp!! calls below and in CheckValidationNew.
        cpp = view.findViewById(R.id.countryDropDown)
        // Each flag is true only when its stored preference is "1", ignoring case.
        is_show_email = SharedPreference.getInstance().getString("email_show").equals("1", true)
        country = SharedPreference.getInstance().getString("show_country").equals("1", true)
        isGoogleLogin = SharedPreference.getInstance().getString("is_google_login_enable").equals("1", true)

        // With the picker, any length is allowed and the picker judges the number; without it, the
        // field is capped at 10 characters to fit an Indian mobile.
        if (country) {
            binding.flagCountryLL.visibility = View.VISIBLE
            binding.flagRL.visibility = View.GONE
        } else {
            binding.flagCountryLL.visibility = View.GONE
            binding.flagRL.visibility = View.VISIBLE
            binding.etEmail.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        }
        if (isGoogleLogin) {
            binding.rlGoogleSignin.visibility = View.VISIBLE
            binding.orRowId.visibility = View.VISIBLE
        } else {
            binding.rlGoogleSignin.visibility = View.GONE
            binding.orRowId.visibility = View.GONE
        }
        // Links the field to the picker so that isValidFullNumber can judge the typed number
        // together with the selected country.
        cpp!!.registerCarrierNumberEditText(binding.etEmail)
        if (isChangePass) {
            binding.etEmail.isEnabled = false
            binding.etEmail.isFocusable = false
            binding.etEmail.setText(SharedPreference.getInstance().loggedInUser.mobile)
            if (country) {
                val c_code = SharedPreference.getInstance().loggedInUser.cCode
                cpp!!.setCcpClickable(false)
                // The stored code is converted to an int before the picker is set to it.
                cpp!!.setCountryForPhoneCode(Helper.converToIntCountryCode(c_code))
            }
        }
        // A tap re-runs validation, which sends the OTP request only when the input passes.
        binding.loginBtn.setOnClickListener(OnSingleClickListener {
            CheckValidationNew()
        })
        // The button starts disabled; the text watcher below enables it.
        binding.loginBtn.isEnabled = false
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The button enables and validation runs automatically once exactly 10 characters
                // are typed; at any other length the button stays enabled only when the country
                // picker is shown, which allows other lengths.
                if (s.toString().length == 10) {
                    binding.loginBtn.isEnabled = true
                    // Reaching 10 characters validates at once, so typing the tenth digit of a
                    // valid number, for example 9876543210, sends the OTP request without a button
                    // tap.
                    CheckValidationNew()
                } else {
                    binding.loginBtn.isEnabled = country
                }
            }
        })
        // Opens the terms page over fourFragmentLayout and adds it to the back stack, so Back
        // returns to this screen.
        binding.tvTermAndCondition.setOnClickListener(OnSingleClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fourFragmentLayout,
                    CommonWebViewFragment.newInstance("https://api.example/term_cond/695", false)
                )
                .addToBackStack(null)
                .commit()
        })

    }

    /**
     * If both permissions are already granted, the SIM lookup runs now; otherwise checkPermissions
     * starts a request and the launcher callback continues the lookup after a grant.
     */
    private fun getMobileNumber() {
        if (checkPermissions(
                requireActivity(),
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionsRequired
                } else {
                    permissionsRequired
                })
                , 101
            )
        ) {
            //all permission granted
            checkPermissionDone()
        }
    }

    /**
     * This runs directly when permissions are already granted, or from the permission callback
     * once READ_PHONE_NUMBERS, or READ_PHONE_STATE when requested alone, is granted.
     */
    private fun checkPermissionDone() {
        // Any exception in the lookup, including a null subscription list hitting the !! below, is
        // only logged and shows no sheet.
        try {
            val manager = SubscriptionManager.from(requireContext())
            val subscriptionInfoList: MutableList<SubscriptionInfo>

            // Returns silently when READ_PHONE_STATE is missing, even if READ_PHONE_NUMBERS alone
            // was granted.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            subscriptionInfoList = manager.activeSubscriptionInfoList!!
            var phoneNumberList = ArrayList<String>()
            var subscriptionInfoList2 :ArrayList< SubscriptionInfo> = ArrayList<SubscriptionInfo>()

            for (subscriptionInfo in subscriptionInfoList) {
                val mPhoneNumber = subscriptionInfo.number
                var finalNumber = "$mPhoneNumber ${subscriptionInfo.countryIso}"
                Helper.logPrinter("mPhoneNumber","d","$finalNumber","")

                // Keeps numbers longer than 10 characters that contain "+" or start with "91". For
                // example, +919876543210 has 13 characters, so substring(3) gives 9876543210. A
                // bare 10-digit 9876543210 is skipped.
                if (mPhoneNumber != null
                    && !TextUtils.isEmpty(mPhoneNumber)
                    && (mPhoneNumber.contains("+") || mPhoneNumber.startsWith("91")) && mPhoneNumber!!.length >10
                ) {
                    // keep only the last 10 digits
                    var removeCountryCode = mPhoneNumber.substring(mPhoneNumber.length - 10)
                    phoneNumberList.add(removeCountryCode)
                }

                Helper.logPrinter("subscriptionInfoList: 1:", "d", "$subscriptionInfo", "")
            }

            // This copy is used only for the log line after the loop.
            subscriptionInfoList2.addAll(subscriptionInfoList)

            // The sheet appears only when at least one number survived the filter. A picked number
            // is written into the field, which fires the text watcher and so validation.
            if (phoneNumberList.size > 0) {
                val sheet1 = LoginWithOtpBottomSheet.newInstance(phoneNumberList) {
                    binding.etEmail.setText(it)
                }
                // Not cancelable, so Back or a tap outside does not dismiss the sheet.
                sheet1.isCancelable = false
                sheet1.show(parentFragmentManager, "LoginWithOtpBottomSheet")
            }

            Helper.logPrinter("subscriptionInfoList: 2: ", "d", "$subscriptionInfoList2", "")
        } catch (e: Exception) {
            Log.d("checkPermissionDone", "checkPermissionDone: " + e.message)
        }
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, before it starts, as registerForActivityResult requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            // Handle Permission granted/rejected
            permissions.entries.map {
                val permissionName = it.key
                val isGranted = it.value
                // A granted READ_PHONE_NUMBERS triggers the SIM lookup; a grant of
                // READ_PHONE_STATE does so only when it was requested alone.
                if (isGranted && (permissionName.equals(Manifest.permission.READ_PHONE_NUMBERS, true)
                            || (permissionName.equals(Manifest.permission.READ_PHONE_STATE, true)
                            && !permissions.containsKey(Manifest.permission.READ_PHONE_NUMBERS)))) {
                    checkPermissionDone()
                }
            }
        }

    /**
     * Collects every permission not yet granted and launches one request for all of them. It
     * returns true only when none are missing. For example, with READ_PHONE_STATE granted and
     * READ_PHONE_NUMBERS not, it launches [READ_PHONE_NUMBERS] and returns false.
     */
    fun checkPermissions(
        context: Activity?,
        permissions: Array<String>,
        permissionRequestCode: Int
    ): Boolean {
        var allSuccess = true
        val listPermi = ArrayList<String>()
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(requireContext(), permissions[i])
                != PackageManager.PERMISSION_GRANTED
            ) {
                allSuccess = false
                listPermi.add(permissions[i])
            }
        }
        if (!allSuccess) {
            activityResultLauncher.launch(listPermi.toTypedArray())
        }
        return allSuccess
    }

    /**
     * Shows a dialog that cannot be cancelled; OK opens this app's details page in system
     * settings, built from a package: URI.
     */
    fun showPermissionDialog(context: Activity, title: String?, msg: String?) {
        val builder = android.app.AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            dialog.dismiss()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", context.getPackageName(), null)
            intent.data = uri
            // NEW_TASK lets the settings screen start as its own task from the given context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Fills at most two rows. One number shows one row, two or more show the first two, and an
     * empty list hides both. Tapping a row dismisses the dialog and copies that row's text into
     * the number field. Exceptions are only printed.
     */
    private fun showPopupDialog(strings: ArrayList<String>) {
        try {
            val dialog = Dialog(activity!!, R.style.PauseDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.number_popup_dialog)
            val number1 = dialog.findViewById<LinearLayout>(R.id.numberPopup_LinerLayout1)
            val phone1 = dialog.findViewById<TextView>(R.id.phone_number)

            val number2 = dialog.findViewById<LinearLayout>(R.id.numberPopup_LinerLayout2)
            val phone2 = dialog.findViewById<TextView>(R.id.phone_number2)
            if (strings.isNotEmpty() && strings.size == 1) {
                number1.visibility = View.VISIBLE
                phone1.text = strings[0]
                number2.visibility = View.GONE
            } else if (strings.isNotEmpty() && strings.size == 2) {
                number1.visibility = View.VISIBLE
                phone1.text = strings[0]
                number2.visibility = View.VISIBLE
                phone2.text = strings[1]
            } else if (strings.isNotEmpty() && strings.size > 2) {
                number1.visibility = View.VISIBLE
                phone1.text = strings[0]
                number2.visibility = View.VISIBLE
                phone2.text = strings[1]
            } else {
                number1.visibility = View.GONE
                number2.visibility = View.GONE
            }

            val number1Onclick = dialog.findViewById<LinearLayout>(R.id.numberPopup_LinerLayout1)
            number1Onclick.setOnClickListener {
                dialog.dismiss()
                binding.etEmail.setText(phone1.text)
            }
            val number2Onclick = dialog.findViewById<LinearLayout>(R.id.numberPopup_LinerLayout2)
            number2Onclick.setOnClickListener {
                dialog.dismiss()
                binding.etEmail.setText(phone2.text)
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the user-detail request only when verifyIdET is not empty; getAPIB reads that same
     * field to build the request body.
     */
    private fun verificationMobileId() {

        if (!binding.verifyIdET.text.toString().equals("")) {
            NetworkAPICall(
                "https://api.example/index.php/data_model/users/get_user_detail",
                "",
                true,
                false,
                false
            )

        }
    }

    /**
     * Digit-only input is checked either as a 10 digit Indian mobile when no picker is shown, or
     * against the selected country; non-digit input is refused as not a valid number.
     */
    private fun CheckValidationNew() {

        // Empty input gets an error message and focus, sends nothing, and leaves valid false.
        var valid = false
        if (binding.etEmail.text.length == 0) {
            binding.etEmail.error =
                activity!!.resources.getString(R.string.please_enter_mobile_number)
            binding.etEmail.requestFocus()
        } else {
            // Country values are read at validation time, so the OTP screen receives the selection
            // current at that moment.
            if (country) {
                c_code = cpp!!.selectedCountryCodeWithPlus
                countryFlag = cpp!!.imageViewFlag.drawable
                c_name = cpp!!.selectedCountryEnglishName
                c_nameCode = cpp!!.selectedCountryNameCode
            } else {
                c_code = "+91"
                c_name = "India"
                c_nameCode = "IN"
            }
            phone = Helper.GetText(binding.etEmail)
            // Digit-only input marks isphone; any other input takes the invalid-number branch.
            if (TextUtils.isDigitsOnly(phone)) {
                isphone = true

                // Without the picker, checks run in order: empty, Patterns.PHONE, exactly 10
                // characters, then Helper.isInValidIndianMobile. The first failure sets valid to
                // whatever Helper.DataNotValid returns.
                if (!country) {
                    // when country picker is not available
                    if (TextUtils.isEmpty(phone)) {
                        valid = Helper.DataNotValid(binding.etEmail, activity)
                    } else if (!Patterns.PHONE.matcher(phone).matches()) {
                        valid = Helper.DataNotValid(binding.etEmail, 2, activity)
                    } else if (phone?.length != 10) {
                        valid = Helper.DataNotValid(binding.etEmail, 2, activity)
                    } else if (Helper.isInValidIndianMobile(phone)) {
                        valid = Helper.DataNotValid(binding.etEmail, 2, activity)
                    } else {
                        valid = true
                    }
                } else {
                    // when country picker is available
                    if (!cpp!!.isValidFullNumber) {
                        valid = Helper.DataNotValid(binding.etEmail, 2, activity)
                    } else {
                        valid = true
                    }
                }
            } else {
                valid = Helper.DataNotValid(binding.etEmail, 2, activity)
            }
        }
        // Two objects are saved: the shared Data gets only the mobile, while a new User also gets
        // the country code, device type and token.
        if (valid) {
            val user = User()
            this.user.mobile = binding.etEmail?.text.toString()
            user.c_code = c_code
            user.mobile =
                binding.etEmail?.text.toString()
            user.device_type = "1"
            // Until the Firebase token callback has answered, the device token stored earlier is
            // used.
            user.device_tokken = if (TextUtils.isEmpty(deviceTokenNew)
            ) Helper.getFirebaseToken(activity) else deviceTokenNew

            // Both are stored before the request is sent; SuccessCallBack later reads
            // loggedInUser.mobile from this stored User.
            SharedPreference.getInstance().loggedInUserr = this.user
            SharedPreference.getInstance().loggedInUser = user

            NetworkAPICall(
                "https://api.example/index.php/data_model/users/send_verification_otp",
                "",
                true,
                false,
                false
            )
        }
    }

    /**
     * Picks the request by endpoint string, serializes an EncryptionData with Gson, AES-encrypts
     * the JSON and passes it to the service call. Any other endpoint gets getOtpVerification with
     * an empty string.
     */
    override fun getAPIB(apitype: String, typeApi: String, service: APIInterface): Call<String> {
        return if (apitype == "https://api.example/index.php/data_model/users/send_verification_otp") {
            val data = EncryptionData()
            // The mobile is read from the field again at request time rather than from the stored
            // User.
            data.mobile = binding.etEmail?.text.toString()
            data.otp = ""
            data.is_registration = "1"
            data.resend = "0"
            data.device_token = if (!TextUtils.isEmpty(deviceTokenNew)
            ) deviceTokenNew else Helper.getFirebaseToken(activity)

            val jsonObject = Gson().toJson(data)
            val dataEncrupt = AES.encrypt(jsonObject)
            service.getOtpVerification(dataEncrupt)
        } else if (apitype == "https://api.example/index.php/data_model/users/get_user_detail") {
            val data = EncryptionData()
            data.mobile = binding.verifyIdET?.text.toString()

            val jsonObject = Gson().toJson(data)
            val dataEncrupt = AES.encrypt(jsonObject)
            service.getUserVerification(dataEncrupt)
        } else {
            service.getOtpVerification("")
        }
    }

    /**
     * Success is only a "status" value equal to the string "true"; anything else shows the server
     * message through RetrofitResponse.GetApiData and a toast.
     */
    @Throws(JSONException::class)
    override fun SuccessCallBack(
            jsonObject: JSONObject,
            apitype: String,
            typeApi: String,
            showprogress: Boolean
    ) {

        if (apitype == "https://api.example/index.php/data_model/users/send_verification_otp") {
            if (jsonObject.optString("status") == "true") {
                socialType = "0"
                isSocial = "0"

                SharedPreference.getInstance()
                    .putString("forgetpassword", jsonObject.optString("message"))
                // Copies the mobile saved by CheckValidationNew into the shared constant before
                // opening the OTP screen.
                Constants.MOBILE_NO = SharedPreference.getInstance().loggedInUser.mobile
                // Passes the country details captured in CheckValidationNew, the flag drawable and
                // the current field text to the OTP verification screen.
                Helper.GoToOtpVerificationActivityOtp(
                    activity,
                    "",
                    2,
                    "LoginWithOtp",
                    "otpverification",
                    isphone,
                    countryFlag,
                    c_code,
                    binding.etEmail.text.toString(),
                    socialType,
                    isSocial,
                    c_name,
                    c_nameCode
                )
            } else {
                RetrofitResponse.GetApiData(
                    activity,
                    jsonObject.optString("auth_code"),
                    jsonObject.optString("message"),
                    false
                )
                requireContext().showToast(jsonObject.optString("message"))
            }
        } else if (apitype == "https://api.example/index.php/data_model/users/get_user_detail") {
            if (jsonObject.optString("status") == "true") {
                // A successful user lookup reveals the verify button.
                binding.verifyNumberBtn.visibility = View.VISIBLE
            } else {
                RetrofitResponse.GetApiData(
                    activity,
                    jsonObject.optString("auth_code"),
                    jsonObject.optString("message"),
                    false
                )
                requireContext().showToast(jsonObject.optString("message"))
            }
        }
    }

    /**
     * Only OTP-request errors are shown, as a short toast of the raw error string; errors from the
     * user-detail request are not shown.
     */
    override fun ErrorCallBack(jsonstring: String, apitype: String, typeApi: String) {
        if (apitype == "https://api.example/index.php/data_model/users/send_verification_otp") {
            Toast.makeText(activity, jsonstring, Toast.LENGTH_SHORT).show()
        }
    }

    //true caller apis
    private val tcOAuthCallback: TcOAuthCallback = object : TcOAuthCallback {
        override fun onSuccess(tcOAuthData: TcOAuthData) {
        }

        override fun onVerificationRequired(tcOAuthError: TcOAuthError?) {
        }

        override fun onFailure(tcOAuthError: TcOAuthError) {
        }
    }

    //init to Truecaller Apis
    private fun setupTrueCaller() {
        // requireActivity() needs the fragment attached, which holds when this runs from onCreate;
        // the tcOAuthCallback above is bound to the SDK here.
        val tcSdkOptions = TcSdkOptions.Builder(requireActivity(), tcOAuthCallback)
            .loginTextPrefix(0)
            .ctaText(1)
            .buttonShapeOptions(128)
            .footerType(1)
            .consentTitleOption(0)
            .build()

        // Initialises the instance that TcSdk.getInstance() returns in onViewCreated and
        // onActivityResult.
        TcSdk.init(tcSdkOptions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is forwarded to TcSdk so it can finish the authorization flow;
        // other codes reach only super.
        when (requestCode) {
            100 -> {
                TcSdk.getInstance().onActivityResultObtained(
                    requireActivity(),
                    requestCode,
                    resultCode,
                    data
                )
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
