package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.R;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Model.Address;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Model.subscription.SubscriptionMetaItem;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.Profile.ProfileActivity;
import com.selriren.android.Utils.DialogUtils;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.folder.model.ExamCenter;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {

    private Activity activity;
    Dialog bottomSheetDialogExamCenter;
    ActivityPurchaseTheme9Binding binding;
    String isBook = "0";
    String deliveryCharge = "";
    boolean haveAddress = false;
    Address address1;

    String addressJson;
    BottomSetting bottomSetting;
    NetworkCall networkCall;
    int addressPosition;
    String addressId;
    List<AddressMaster> addressListMaster;
    // Which popup opened the menu: "1" platform, "2" subscription plan, "3" validity
    String clicktype;
    AddressAdapter addressAdapter;
    String appliedCouponCode;
    AddressMaster addressMaster;
    private SubscriptionAllData subscriptionAllData;

    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod;
    ArrayList<SubscriptionMetaItem> subscriptionValidityList;

    LeftMenu leftMenu;
    CourseDetail courseDetail;


    /**
     * Builds a new dialog on every call and replaces the field, so only the latest sheet can be
     * dismissed through it.
     */
    private void openApplyExamCenterDialogBox(List<ExamCenter> exam) {
        bottomSheetDialogExamCenter = new Dialog(this, R.style.BottomSheetDialog);
        bottomSheetDialogExamCenter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialogExamCenter.setCancelable(true);
        bottomSheetDialogExamCenter.setCanceledOnTouchOutside(true);

        bottomSheetDialogExamCenter.setContentView(R.layout.bottom_sheet_exam_center);
        // The layout is applied after setContentView so the sheet spans the full width and wraps
        // its content height.
        bottomSheetDialogExamCenter.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RecyclerView recycler_center = (RecyclerView) bottomSheetDialogExamCenter.findViewById(R.id.recycler_center);
        recycler_center.setLayoutManager(new LinearLayoutManager(PurchaseActivityTheme9.this));
        recycler_center.setAdapter(new ChooseCenterRecycler(PurchaseActivityTheme9.this, exam));
        bottomSheetDialogExamCenter.show();
    }

    /**
     * Requires openApplyExamCenterDialogBox to have run first, otherwise the dialog field is still
     * null. The id argument is not used here.
     */
    public void changeLayoutExamCenter(String id) {
        bottomSheetDialogExamCenter.dismiss();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (clicktype.equalsIgnoreCase("2")) {
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityListForDeliveryMethod) {
                if (subscriptionMetaItem.getPlanTitle().equalsIgnoreCase(item.getTitle().toString())) {
                    binding.deliveryId.setText(subscriptionMetaItem.getPlanTitle());
                    // A new plan invalidates the old validity and totals, so they are blanked
                    // before the chosen item's values are written.
                    subscriptionValidityList.clear();
                    binding.validityId.setText(getString(R.string.select_validity));
                    binding.txtGrandTotalValue.setText(String.format(""));
                    binding.txtPriceValue.setText(String.format(""));
                    binding.taxValue.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    float totalPrice = 0;
                    if (MakeMyExam.isDeliveryAddressNeeded) {
                        totalPrice = Float.parseFloat(subscriptionMetaItem.getPrice()) + Float.parseFloat(subscriptionMetaItem.getTax()) + Float.parseFloat(subscriptionMetaItem.getDelivery_charge_subscription());
                    } else {
                        totalPrice = Float.parseFloat(subscriptionMetaItem.getPrice()) + Float.parseFloat(subscriptionMetaItem.getTax());
                    }


                    binding.validityId.setText(subscriptionMetaItem.getValidityMy());
                    // For example, price "100" and tax "18" with no delivery charge show the rupee
                    // label followed by "118.00".
                    binding.txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", totalPrice)));
                    binding.txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    binding.taxValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getTax()))));
                    courseDetail.getData().getCourseDetail().setMrp(subscriptionMetaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(subscriptionMetaItem.getTax());
                    courseDetail.getData().getSubscriptionAllData().setPlanId(subscriptionMetaItem.getSubscriptionId());
                    // Keeps parseFloat off an empty price. A non-numeric price or tax still throws
                    // NumberFormatException. With price "100" and tax "18" this passes "118.0".
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty())
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    // Only the exact string "0" means no delivery. Any other value, "0.00"
                    // included, marks the address as required and keeps the charge.
                    if (subscriptionMetaItem.getDelivery_charge_subscription().equalsIgnoreCase("0")) {
                        MakeMyExam.isDeliveryAddressNeeded = false;
                        deliveryCharge = "";
                    } else {
                        MakeMyExam.isDeliveryAddressNeeded = true;
                        deliveryCharge = subscriptionMetaItem.getDelivery_charge_subscription();
                    }
                }
            }
        } else if (clicktype.equalsIgnoreCase("3")) {
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityList) {
                if (subscriptionMetaItem.getValidityMy().equalsIgnoreCase(item.getTitle().toString())) {
                    binding.validityId.setText(subscriptionMetaItem.getValidityMy());
                    binding.txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    binding.txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    binding.taxValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getTax()))));
                    courseDetail.getData().getCourseDetail().setMrp(subscriptionMetaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(subscriptionMetaItem.getTax());
                    courseDetail.getData().getSubscriptionAllData().setPlanId(subscriptionMetaItem.getSubscriptionId());
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty())
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                }
            }
        } else if (clicktype.equalsIgnoreCase("1")) {
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionAllData.getSubscriptionMeta()) {
                if (subscriptionMetaItem.getPlateformsName().equalsIgnoreCase(item.getTitle().toString())) {
                    binding.deliveryId1.setText(subscriptionMetaItem.getPlateformsName());
                    // A new platform makes the previous plan and validity choices meaningless, so
                    // both lists, their labels and the stored price are reset.
                    subscriptionValidityListForDeliveryMethod.clear();
                    subscriptionValidityList.clear();
                    binding.validityId.setText(getString(R.string.select_validity));
                    binding.deliveryId.setText(getString(R.string.select_your_subscription_plan));
                    binding.txtGrandTotalValue.setText(String.format(""));
                    binding.txtPriceValue.setText(String.format(""));
                    binding.taxValue.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");

                    // Rebuilds the plan list from every meta item of the chosen platform. The
                    // deliveryId popup is then built from this list.
                    for (SubscriptionMetaItem subscriptionMetaItem1 : subscriptionAllData.getSubscriptionMeta()) {
                        if (subscriptionMetaItem1.getPlateformsName().equalsIgnoreCase(subscriptionMetaItem.getPlateformsName())) {
                            subscriptionValidityListForDeliveryMethod.add(subscriptionMetaItem1);

                        }
                    }

                }
            }
        }
        // Reports the click as not consumed.
        return false;
    }

    public void setDataForSaveAddress(AddressMaster addressMaster) {
        this.addressMaster = addressMaster;
    }


    /**
     * The list, adapter, id and position are copied into fields only inside the confirm callback,
     * so cancelling leaves the earlier values untouched. The position is read when the user
     * confirms, so it must still be valid for addressData at that moment.
     */
    public void deleteAddress(List<AddressMaster> addressData, AddressAdapter addressAdapter, int position) {
        DialogUtils.makeDialog(this, "Delete", "Are you sure?", getResources().getString(R.string.yes), getResources().getString(R.string.no), true, new DialogUtils.onDialogUtilsOkClick() {
            @Override
            public void onOKClick() {
                AddressMaster addressMaster = addressData.get(position);
                PurchaseActivityTheme9.this.addressAdapter = addressAdapter;
                addressListMaster = addressData;
                addressId = addressMaster.getId();
                addressPosition = position;
                networkCall.NetworkAPICall("data_model/payment/delete_user_address", "", false, false);
            }
        }, new DialogUtils.onDialogUtilsCancelClick() {
            @Override
            public void onCancelClick() {

            }
        });
    }


    @Override
    public void getDataFromEmi(String totaltxt, String valueTxt, String validityTxt) {
        binding.dueInstallment.setText(totaltxt);
        binding.courseTitleEmi.setText(valueTxt);
        binding.courseTitleValidity.setText("Validity: " + validityTxt);
        binding.subtotalEmi.setText(valueTxt);
        binding.validityEmi.setText(validityTxt);

        if (!GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getTitle())) {
            binding.courseNameEmi.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getTitle());
        } else {
            binding.courseNameEmi.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
        }

        if (!validityTxt.equalsIgnoreCase("")) {
            binding.courseTitleValidity.setText("Validity: " + validityTxt);
        } else {
            binding.courseTitleValidity.setText("N/A");
        }
        binding.courseTitleEmi.setText(courseDetail.getData().getCourseDetail().getTitle());
        binding.priceTxtCourseEmi.setText(valueTxt);

        // Installment prices are recomputed from index 0 only when the course has a non-empty
        // installment list.
        if (courseDetail.getData().getInstalment() != null) {
            if (courseDetail.getData().getInstalment().getInstallment() != null && !GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
                calculateInstallmentPrice(0);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void openProfileIfConnected() {
        if (Helper.isConnected(this)) {
            Helper.gotoActivity(this, ProfileActivity.class);
        } else {

            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void setClicks() {
        binding.fullPaymentId.setOnClickListener(v -> {
            handleFullPayment();
        });
        binding.emiOptionsId.setOnClickListener(v -> {
            handleEmiOptions();
        });
        binding.editAddressIV.setOnClickListener(v -> {
            addressDailog();
        });
        // With a saved address the picker of saved addresses opens; otherwise the form for a new
        // address opens.
        binding.addAddressBtn.setOnClickListener(v -> {
            if (haveAddress) {
                getSavedAddressDailog();
            } else {
                addressDailog();
            }
        });

        binding.imageBack.setOnClickListener(v -> finish());
        // OnSingleClickListener wraps this block, and the lambda returns null on every path.
        binding.procceed.setOnClickListener(new OnSingleClickListener(() -> {
            // The checks run in order: connectivity, then user id, then terms. A user id of "0"
            // returns silently with no message.
            if (!Helper.isConnected(this)) {
                Helper.showInternetToast(this);
                return null;
            }
            if (MakeMyExam.getUserId_2().equalsIgnoreCase("0")) {
                return null;
            }
            // When invoice_tnc is "1", the terms checkbox must be ticked before any payment or
            // free transaction. The toast shown without it depends on payment_privacy and
            // share_content.
            if (bottomSetting.getInvoice_tnc().equals("1")) {
                if (binding.termsCheck.isChecked()) {
                    // The button label decides the flow. Only the pay_now label starts a payment
                    // mode; any other label calls free_transaction.
                    if (binding.procceed.getText().toString().equalsIgnoreCase(getResources().getString(R.string.pay_now))) {
                        // Book orders need both the address JSON and a parsed address object.
                        // Either one missing blocks payment.
                        if (isBook.equalsIgnoreCase("1")) {
                            if (!GenericUtils.isEmpty(addressJson) && address1 != null)
                                callPaymentMode();
                            else {
                                Toast.makeText(this, getResources().getString(R.string.please_add_address_first), Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            callPaymentMode();
                        }
                    } else {
                        networkCall.NetworkAPICall("https://app-api.example/index.php/data_model/payment/free_transaction", "", true, false);
                    }
                } else if (!leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")) {
                    Toast.makeText(this, getResources().getString(R.string.please_select_refund_policy), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.please_select_terms_and_conditions), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (binding.procceed.getText().toString().equalsIgnoreCase(getResources().getString(R.string.pay_now))) {
                    if (isBook.equalsIgnoreCase("1")) {
                        if (!GenericUtils.isEmpty(addressJson) && address1 != null)
                            callPaymentMode();
                        else {
                            Toast.makeText(this, getResources().getString(R.string.please_add_address_first), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        callPaymentMode();
                    }
                } else {
                    networkCall.NetworkAPICall("https://app-api.example/index.php/data_model/payment/free_transaction", "", true, false);
                }
            }

            return null;
        }));

        binding.deliveryId1.setOnClickListener(v -> {
            if (Helper.isNetworkConnected(activity)) {
                PopupMenu popup = new PopupMenu(activity, binding.deliveryId1, Gravity.START);
                List<String> platformNameList = new ArrayList<>();
                // Collects the platform names without duplicates, in the order they first appear,
                // so each platform shows once in the popup.
                for (SubscriptionMetaItem f : subscriptionAllData.getSubscriptionMeta()) {
                    if (!platformNameList.contains(f.getPlateformsName())) {
                        platformNameList.add(f.getPlateformsName());
                    }
                }
                for (String subscriptionMetaItem : platformNameList) {
                    popup.getMenu().add(subscriptionMetaItem);
                }
                // Set before show() so that onMenuItemClick knows this popup is the platform list.
                clicktype = "1";
                popup.setOnMenuItemClickListener(this);
                popup.show();
            } else {
                Helper.showInternetToast(activity);
            }
        });

        binding.deliveryId.setOnClickListener(v -> {
           // The plan list is filled only after a platform is picked. Until then, the user is
           // asked to choose that first.
           if (subscriptionValidityListForDeliveryMethod != null && !subscriptionValidityListForDeliveryMethod.isEmpty()) {
                if (Helper.isNetworkConnected(activity)) {
                    PopupMenu popup = new PopupMenu(activity, binding.deliveryId, Gravity.START);
                    for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityListForDeliveryMethod) {
                        popup.getMenu().add(subscriptionMetaItem.getPlanTitle());
                    }
                    clicktype = "2";
                    popup.setOnMenuItemClickListener(this);
                    popup.show();
                } else {
                    Helper.showInternetToast(activity);
                }
            } else {
                Toast.makeText(this, "Select Deliver Method", Toast.LENGTH_SHORT).show();
           }
        });

        binding.validityId.setOnClickListener(v -> {
            // Nothing happens, and no message is shown, when the subscription data or its meta
            // list is null.
            if (subscriptionAllData != null) {
                if (subscriptionAllData.getSubscriptionMeta() != null) {
                    if (!subscriptionValidityList.isEmpty()) {
                        if (Helper.isNetworkConnected(activity)) {
                            PopupMenu popup = new PopupMenu(activity, binding.validityId, Gravity.START);
                            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityList) {
                                popup.getMenu().add(subscriptionMetaItem.getValidityMy());
                            }
                            clicktype = "3";
                            popup.setOnMenuItemClickListener(this);
                            popup.show();
                        } else {
                            Helper.showInternetToast(activity);
                        }
                    }else {
                        Toast.makeText(this, "Please Select Plan.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        binding.referralCode.setOnClickListener(v -> {
            openApplyReferralDialogBox();
        });

        binding.applyCoupon.setOnClickListener(v -> {
            // TextUtils.isEmpty checks only the length, so a code made only of spaces is still
            // sent.
            if (!TextUtils.isEmpty(binding.enterCouponId.getText().toString())) {
                // The code is stored in a field before the verification request is made.
                appliedCouponCode = binding.enterCouponId.getText().toString();
                networkCall.NetworkAPICall("https://app-api.example/index.php/data_model/coupon/coupon_verification", "", true, false);
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });

    }


}
