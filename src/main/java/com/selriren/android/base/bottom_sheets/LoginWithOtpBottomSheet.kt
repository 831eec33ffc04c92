package com.selriren.android.base.bottom_sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.selriren.android.R
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.databinding.LoginWithOtpBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LoginWithOtpBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: LoginWithOtpBottomSheetBinding

    private var listener: ((String) -> Unit)? = null
    private lateinit var strings: ArrayList<String>

    companion object {
        private const val ARG_STRINGS = "strings"

        /**
         * Creates a new instance of LoginWithOtpBottomSheet with the provided arguments.
         *
         * @param strings The arraylist of strings to be passed to the fragment.
         * @param listener The function to be invoked when a string is selected.
         * @return A new instance of LoginWithOtpBottomSheet.
         */
        @JvmStatic
        fun newInstance(
            strings: ArrayList<String>,
            listener: (String) -> Unit
        ): LoginWithOtpBottomSheet {
            val fragment = LoginWithOtpBottomSheet()
            val args = Bundle()
            args.putStringArrayList(ARG_STRINGS, strings)
            fragment.arguments = args
            // The listener lives only on this instance and is not in the arguments bundle, so a
            // sheet recreated by the system has none; it closes itself, and the login screen,
            // recreated with it, shows a new sheet.
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The list can only be filled from arguments, so a sheet created without newInstance
            // leaves it uninitialised and onViewCreated would throw.
            strings = it.getStringArrayList(ARG_STRINGS) ?: arrayListOf()
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoginBottomSheetTheme)
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LoginWithOtpBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userDetails = SharedPreference.getInstance().loggedInUser
        binding.title.text = "Hi, ${userDetails?.name ?: "User"}"
        // Only the first two entries are shown; the sheet has no row for a third.
        strings.forEachIndexed { index, string ->
            when (index) {
                0 -> {
                    binding.numbers.phoneNumber.text = "Continue with $string"
                }

                1 -> {
                    binding.numbers.numberPopupLinerLayout2.visibility = View.VISIBLE
                    binding.numbers.phoneNumber2.text = "Continue with $string"
                }

                2 -> {
                    // the second row keeps the second entry
                }
            }
        }

        // Handle number selection
        binding.numbers.phoneNumber.setOnClickListener {
            val selectedNumber =
                binding.numbers.phoneNumber.text.toString().replace("[^0-9]".toRegex(), "")
            listener?.invoke(selectedNumber)
            dismiss()
        }

        binding.numbers.phoneNumber2.setOnClickListener {
            val selectedNumber =
                binding.numbers.phoneNumber2.text.toString().replace("[^0-9]".toRegex(), "")
            listener?.invoke(selectedNumber)
            dismiss()
        }

        // Handle "Continue with another number"
        binding.anotherNumber.setOnClickListener {
            // The listener is not invoked here; the caller sees only the sheet dismissed.
            dismiss() // Close the current sheet
        }
    }

}
