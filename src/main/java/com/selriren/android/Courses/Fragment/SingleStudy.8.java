package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courses.InstallmentResponse;
import com.selriren.android.Payment.PurchaseActivity;
import com.selriren.android.R;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import java.util.Objects;

public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked,
        SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate, View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {

    Activity activity;
    RelativeLayout buttonLow;
    TilesItem cardItem;
    private int cardPosition;
    CourseDetail cousedetail;
    RecyclerView studyCourseRVTile;
    String typeApi;
    private TextView validityTV;
    String contentTYpe = "";

    String tileIdAPI, tileTypeAPI, revertAPI;

    String is_purchased_course = "0";
    int tilePos = 0;

    private int mPage = 1;
    boolean status = false;

    private Activity context;

    /**
     * Increase and decrease both go through setMrpData, so the price always tracks the adapter's
     * latest count.
     */
    @Override
    public void onQuantityIncreased(int currentCount) {
        setMrpData(currentCount);
    }

    @Override
    public void onQuantityDecreased(int currentCount) {
        setMrpData(currentCount);
    }

    String rating;
    EditText ratingComment;


    public int currentCountOfBooks = 1;

    /**
     * Recomputes the displayed price and struck-out price for a book quantity and stores the count
     * in shared preferences under "cart_count_book" before any parsing, so the stored count
     * updates even if parsing later throws.
     */
    private void setMrpData(int currentCount) {
        currentCountOfBooks = currentCount;
        CourseDetailData courseDetailData = cousedetail.getData().getCourseDetail();
        SharedPreference.getInstance().putInt("cart_count_book", currentCountOfBooks);

        if (courseDetailData.getIs_gst() != null && !TextUtils.isEmpty(courseDetailData.getIs_gst()) && courseDetailData.getIs_gst().equalsIgnoreCase("1")) {
            // With GST flagged "1" the price is mrp times count with no tax added; mrp must be a
            // plain integer string or parseInt throws.
            price.setText(Constants.currencyType + (Integer.parseInt(courseDetailData.getMrp()) * currentCount) + "/-", TextView.BufferType.SPANNABLE);
            if (courseDetailData.getCourseSp() != null && courseDetailData.getCourseSp().equalsIgnoreCase(courseDetailData.getMrp())) {
                mrpCutTV.setVisibility(View.GONE);
                // The format has two placeholders, so the third argument (the validity "0" test)
                // is ignored and never reaches the text.
                validityTV.setText(String.format("%s %s",
                        activity.getResources().getString(R.string.validity),
                        courseDetailData.getValidity().trim(), courseDetailData.getValidity().equalsIgnoreCase("0")));

            } else if (Integer.parseInt(courseDetailData.getCourseSp()) > 0) {
                // The struck-out price is scaled by the book count, so course_sp 500 with three
                // books shows 1500, while the strike span below still uses the length of the
                // unscaled value.
                mrpCutTV.setText(String.format("%s %s %s", Constants.currencyType, "" + (Integer.parseInt(courseDetailData.getCourseSp().trim()) * currentCount), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
                StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                Spannable spannable = (Spannable) mrpCutTV.getText();
                if (Constants.is_offerPrice.equalsIgnoreCase("0")) {
                    mrpCutTV.setVisibility(View.VISIBLE);
                } else {
                    mrpCutTV.setVisibility(View.GONE);
                }
                // The strike starts at index 2 on the assumption that the currency symbol plus the
                // format's space take two chars, and spans only the raw course_sp length, not the
                // multiplied total; e.g. "₹ 1500 /-" with course_sp "500" and two books strikes
                // "150", leaving the last digit plain.
                spannable.setSpan(STRIKE_THROUGH_SPAN, 2, new String(courseDetailData.getCourseSp()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                mrpCutTV.setVisibility(View.GONE);

            }
        } else {
            // For non-GST courses the shown price is mrp plus tax; e.g. mrp "499.5" and tax "90"
            // give 589.5, cast to 589 before multiplying by the count. A non-numeric mrp or tax
            // throws NumberFormatException.
            float finalPrice = Float.parseFloat(courseDetailData.getMrp()) + Float.parseFloat(courseDetailData.getTax());
            price.setText(String.format("%s %s %s", Constants.currencyType, "" + ((int) finalPrice * currentCount), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
            // The struck-out price is hidden when course_sp equals the truncated integer total, so
            // "589" matches but "589.5" does not and falls through to the parseInt branch, which
            // then throws on the decimal.
            if (courseDetailData.getCourseSp() != null && courseDetailData.getCourseSp().equalsIgnoreCase(String.valueOf((int) finalPrice))) {
                mrpCutTV.setVisibility(View.GONE);
                validityTV.setText(String.format("%s %s",
                        activity.getResources().getString(R.string.validity),
                        courseDetailData.getValidity().trim(), courseDetailData.getValidity().equalsIgnoreCase("0")));

            } else if (Integer.parseInt(courseDetailData.getCourseSp()) > 0) {

                mrpCutTV.setText(String.format("%s %s %s", Constants.currencyType, "" + (Integer.parseInt(courseDetailData.getCourseSp().trim()) * currentCount), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
                StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                Spannable spannable = (Spannable) mrpCutTV.getText();
                if (Constants.is_offerPrice.equalsIgnoreCase("0")) {
                    mrpCutTV.setVisibility(View.VISIBLE);
                } else {
                    mrpCutTV.setVisibility(View.GONE);
                }
                spannable.setSpan(STRIKE_THROUGH_SPAN, 2, new String(courseDetailData.getCourseSp()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                mrpCutTV.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reloads master data for the selected tile; it only runs with a card item set and a network
     * connection, otherwise it shows the offline toast and leaves the state untouched.
     */
    private void setTileData() {
        if (cardItem != null) {
            if (Helper.isNetworkConnected(activity)) {

                contentTYpe = cardItem.getType() + cardItem.getId();
                tilePos = cardPosition;
                tileIdAPI = cardItem.getId();
                tileTypeAPI = cardItem.getType();
                // Resets paging so the reload starts from the first page instead of appending to
                // the previous tile's list.
                status = false;
                mPage = 1;
                contentTYpe = tileTypeAPI + tileIdAPI;
                // The revert API always comes from the first tile, whatever tile was picked, and
                // throws if the tile list is empty.
                revertAPI = cousedetail.getData().getTiles().get(0).getRevertApi();
                NetworkAPICall("https://courses.example/index.php/data_model/course/get_master_data", typeApi, true, false,false);

                // Scrolls the tile strip to the chosen card so it stays in view after the reload.
                studyCourseRVTile.smoothScrollToPosition(tilePos);
            } else {
                Helper.showInternetToast(activity);
            }
        }
    }

    /**
     * Builds the rating bottom sheet; any exception, such as a missing window, is caught and
     * printed so the screen stays usable.
     */
    public void openDialogForReview() {
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.videosheetDialogTheme);
            dialog.setContentView(R.layout.custom_rating_dialog);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            // Back press does not dismiss, but a touch outside does, because the two flags are set
            // independently.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            ImageView cross = dialog.findViewById(R.id.cross);
            Button submitRating = dialog.findViewById(R.id.submitRating);
            RatingBar sendCourseRating = dialog.findViewById(R.id.sendCourseRating);

            ratingComment = dialog.findViewById(R.id.ratingComment);

            cross.setOnClickListener(v -> {
                dialog.dismiss();
            });
            // A review is posted only with a non-zero rating and a non-empty comment; the rating
            // string is stored first so the network call can read it.
            submitRating.setOnClickListener(v -> {
                rating = String.valueOf(sendCourseRating.getRating());
                if (sendCourseRating.getRating() == 0.0f) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.course_rating), Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(ratingComment.getText().toString())) {
                    dialog.dismiss();
                    NetworkAPICall("https://courses.example/index.php/data_model/course/post_course_review", "", true, false,false);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_insert_comment), Toast.LENGTH_SHORT).show();
                }


            });


            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isCombo = false;
    Button buyNowBtn, myLibBtn;
    TextView price;
    TextView mrpCutTV;
    LinearLayout priceLL;

    /**
     * Sets up the purchase bar; combos always hide it, and a purchased course with cat_type "0"
     * hides it too.
     */
    private void initButton(CourseDetailData data) {
        if (!isCombo) {
            // data is dereferenced here before the later null checks, so those checks never
            // protect against a null data.
            if (data.getIsPurchased().equalsIgnoreCase("1") && data.getCat_type().equalsIgnoreCase("0")) {
                buttonLow.setVisibility(View.GONE);

            } else {
                if (data != null && data.getSkip_payment() != null && data.getSkip_payment().equalsIgnoreCase("1")) {
                    buttonLow.setVisibility(View.GONE);

                } else {
                    if (cousedetail != null && cousedetail.getData() != null && cousedetail.getData().getCourseDetail() != null && cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3")) {
                        buttonLow.setVisibility(View.GONE);

                    } else {
                        buttonLow.setVisibility(View.VISIBLE);
                    }
                    // Marks the course as purchasable for any non-skipped course, including
                    // cat_type "3", whose buy flow goes to a test API.
                    is_purchased_course = "1";
                }


                // Price is mrp plus tax truncated to int; e.g. "0" and "0" give 0, which counts as
                // a free course and shows the library button in place of buy.
                int price1 = (int) (Float.parseFloat(data.getMrp()) + Float.parseFloat(data.getTax()));
                if (price1 == 0) {
                    buyNowBtn.setVisibility(View.GONE);
                    mrpCutTV.setVisibility(View.GONE);
                    priceLL.setVisibility(View.GONE);
                    myLibBtn.setVisibility(View.VISIBLE);
                    if (data != null && data.getSkip_payment() != null && data.getSkip_payment().equalsIgnoreCase("1")) {
                        buttonLow.setVisibility(View.GONE);

                    } else if(cousedetail!=null && cousedetail.getData()!=null && cousedetail.getData().getCourseDetail() !=null && cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3")){
                        buttonLow.setVisibility(View.GONE);

                    }else {
                        buttonLow.setVisibility(View.VISIBLE);
                    }
                    is_purchased_course = "1";

                    myLibBtn.setOnClickListener(this::onClick);
                } else {
                    // The cart button shows only when the global cart flag is "1" and the course
                    // is a book (cat_type "1").
                    if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                        if (data.getCat_type().equalsIgnoreCase("1")) {
                            linear_addToCart.setVisibility(View.VISIBLE);
                        } else {
                            linear_addToCart.setVisibility(View.GONE);
                        }
                    } else {
                        linear_addToCart.setVisibility(View.GONE);
                    }

                    // Courses sold in installments cannot be added to the cart
                    if (cousedetail != null && cousedetail.getData() != null) {
                        if (cousedetail.getData().getCourseDetail().getInstallment() != null && !TextUtils.isEmpty(cousedetail.getData().getCourseDetail().getInstallment())) {
                            Gson gson = new Gson();
                            InstallmentResponse finalResult = gson.fromJson(cousedetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                            if (finalResult.getInstallment() != null && finalResult.getInstallment().size() > 0) {
                                linear_addToCart.setVisibility(View.GONE);
                            } else if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                                if (data.getCat_type().equalsIgnoreCase("1")) {
                                    linear_addToCart.setVisibility(View.VISIBLE);
                                } else {
                                    linear_addToCart.setVisibility(View.GONE);
                                }
                            } else {
                                linear_addToCart.setVisibility(View.GONE);
                            }
                        } else if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                            if (data.getCat_type().equalsIgnoreCase("1")) {
                                linear_addToCart.setVisibility(View.VISIBLE);
                            } else {
                                linear_addToCart.setVisibility(View.GONE);
                            }
                        } else {
                            linear_addToCart.setVisibility(View.GONE);
                        }
                    } else if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                        if (data.getCat_type().equalsIgnoreCase("1")) {
                            linear_addToCart.setVisibility(View.VISIBLE);
                        } else {
                            linear_addToCart.setVisibility(View.GONE);
                        }
                    } else {
                        linear_addToCart.setVisibility(View.GONE);
                    }


                    // This second pass runs after the one above and forces the cart button visible
                    // for books even when installments exist, so the last rule wins for cat_type
                    // "1".
                    if (cousedetail != null && cousedetail.getData() != null) {
                        if (cousedetail.getData().getCourseDetail().getCat_type() != null && cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("1")) {
                            linear_addToCart.setVisibility(View.VISIBLE);
                        } else {
                            if (cousedetail.getData().getCourseDetail().getInstallment() != null && !TextUtils.isEmpty(cousedetail.getData().getCourseDetail().getInstallment())) {
                                Gson gson = new Gson();
                                InstallmentResponse finalResult = gson.fromJson(cousedetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                                if (finalResult.getInstallment() != null && finalResult.getInstallment().size() > 0) {
                                    linear_addToCart.setVisibility(View.GONE);
                                } else if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                                    if (data.getCat_type().equalsIgnoreCase("1")) {
                                        linear_addToCart.setVisibility(View.VISIBLE);
                                    } else {
                                        linear_addToCart.setVisibility(View.GONE);
                                    }
                                } else {
                                    linear_addToCart.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    buyNowBtn.setVisibility(View.VISIBLE);
                    priceLL.setVisibility(View.VISIBLE);
                    myLibBtn.setVisibility(View.GONE);

                    // Set first with the mrp+tax total; setGstDesc and the GST branch below may
                    // overwrite it, so order decides which price finally shows.
                    price.setText(String.format("%s %s %s", Constants.currencyType, "" + price1, isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);


                    // For GST-excluded courses this replaces the price with mrp alone, without
                    // tax.
                    setGstDesc(data.getIs_gst(), data.getMrp(), data.getTax());

                    if (data.getIs_gst() != null && !TextUtils.isEmpty(data.getIs_gst()) && data.getIs_gst().equalsIgnoreCase("1")) {
                        if (data.getCourseSp() != null && data.getCourseSp().equalsIgnoreCase(data.getMrp())) {
                            mrpCutTV.setVisibility(View.GONE);
                            validityTV.setText(String.format("%s %s",
                                    activity.getResources().getString(R.string.validity),
                                    data.getValidity().trim(), data.getValidity().equalsIgnoreCase("0")));
                            // Here the price text is replaced by the raw mrp string with "/-"
                            // appended regardless of theme.
                            price.setText(Constants.currencyType + data.getMrp() + "/-");
                        } else if (Integer.parseInt(data.getCourseSp()) > 0) {
                            mrpCutTV.setText(String.format("%s %s %s", Constants.currencyType, data.getCourseSp().trim(), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
                            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                            Spannable spannable = (Spannable) mrpCutTV.getText();
                            if (Constants.is_offerPrice.equalsIgnoreCase("0")) {
                                mrpCutTV.setVisibility(View.VISIBLE);
                            } else {
                                mrpCutTV.setVisibility(View.GONE);
                            }
                            spannable.setSpan(STRIKE_THROUGH_SPAN, 2, new String(data.getCourseSp()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            mrpCutTV.setVisibility(View.GONE);

                        }
                    } else {
                        // price1 is already an int, so the cast changes nothing; course_sp must
                        // match its plain integer form to hide the struck price.
                        if (data.getCourseSp() != null && data.getCourseSp().equalsIgnoreCase(String.valueOf((int) price1))) {
                            mrpCutTV.setVisibility(View.GONE);
                            validityTV.setText(String.format("%s %s",
                                    activity.getResources().getString(R.string.validity),
                                    data.getValidity().trim(), data.getValidity().equalsIgnoreCase("0")));
                            price.setText(Constants.currencyType + price1 + "/-");
                        } else if (Integer.parseInt(data.getCourseSp()) > 0) {
                            mrpCutTV.setText(String.format("%s %s %s", Constants.currencyType, data.getCourseSp().trim(), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
                            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                            Spannable spannable = (Spannable) mrpCutTV.getText();
                            if (Constants.is_offerPrice.equalsIgnoreCase("0")) {
                                mrpCutTV.setVisibility(View.VISIBLE);
                            } else {
                                mrpCutTV.setVisibility(View.GONE);
                            }
                            spannable.setSpan(STRIKE_THROUGH_SPAN, 2, new String(data.getCourseSp()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            mrpCutTV.setVisibility(View.GONE);
                        }
                    }
                    // Fetches due EMIs only on the paid path; free courses skip it.
                    getDueEmi(data.getId(), data != null && data.getSkip_payment() != null ? data.getSkip_payment() : "");

                }
            }


        } else {
            buttonLow.setVisibility(View.GONE);
        }

    }


    /**
     * isGst "0" means tax is included; any other non-empty value means excluded; null or empty
     * shows "N/A".
     */
    private void setGstDesc(String isGst, String mrp, String tax) {

        if (isGst != null && !isGst.equalsIgnoreCase("")) {
            if (isGst.equalsIgnoreCase("0")) {
                tvGstDesc.setText(Constants.gstIncludedText);
            } else {
                tvGstDesc.setText(Constants.gstExcludedText);
                // The fractional part of mrp is dropped, e.g. "499.9" shows 499.
                int finalPrice = (int) Float.parseFloat(mrp);
                price.setText(String.format("%s %s %s", Constants.currencyType, "" + finalPrice, !isTheme2() ? "/-" : ""));
            }
        } else {
            tvGstDesc.setText("N/A");
        }
    }

    TextView tvGstDesc;
    LinearLayout linear_addToCart;

    /**
     * Clicks are routed by view id; the free-course library button is wired here through
     * setOnClickListener in initButton.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyNowBtn:
                if (!Helper.isConnected(requireContext())) {
                    Helper.showInternetToast(requireContext());
                } else {
                    if(cousedetail!=null && cousedetail.getData()!=null && cousedetail.getData().getCourseDetail() !=null && cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3")){
                    hitApiForTest();

                    }else {
                        // Books with a parsed stock of zero or less stop silently with no message;
                        // an empty stock string lets the purchase through.
                        if (cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("1")) {
                            if (!TextUtils.isEmpty(cousedetail.getData().getCourseDetail().getStocks()) && Integer.parseInt(cousedetail.getData().getCourseDetail().getStocks()) <= 0) {
                                return;
                            }
                        }
                        Intent intent = new Intent(activity, PurchaseActivity.class);
                        intent.putExtra("single_study", cousedetail);
                        if (cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("1")) {
                            // The quantity goes only to book purchases, as a string extra.
                            intent.putExtra("quantityOfBooks", "" + currentCountOfBooks);
                        }
                        intent.putExtra("is_book", cousedetail.getData().getCourseDetail().getCat_type());
                        intent.putExtra("delivery_charge", cousedetail.getData().getCourseDetail().getDelivery_charge());
                        Helper.gotoActivity(intent, activity);
                    }

                }
                break;
            case R.id.linear_addToCart:
                if (Helper.isNetworkConnected(activity)) {
                    NetworkAPICall("https://courses.example/index.php/data_model/cart/addToCart", "", true, false,false);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.Retry_with_Internet_connection), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.myLibBtn:
                // The free enrollment call has no connectivity check, unlike the buy and cart
                // cases.
                NetworkAPICall("https://courses.example/index.php/data_model/payment/free_transaction", "", true, false,false);
                break;

        }
    }


    private Dialog enrollmentDialog;


    /**
     * The state list request starts before the form is inflated so it can load while the dialog
     * opens; view lookups run only after show.
     */
    private void showEnrollmentPoppup(Context activity) {
        String mInflater = Context.LAYOUT_INFLATER_SERVICE;

        hit_api_to_get_state();
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(mInflater);
        View v = vi.inflate(R.layout.enrollment_form, null, false);

        enrollmentDialog = new Dialog(activity, R.style.CustomAlertDialog);
        enrollmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The form cannot be dismissed by back press or outside touch, so it must be closed from
        // its own controls.
        enrollmentDialog.setCanceledOnTouchOutside(false);
        enrollmentDialog.setCancelable(false);
        enrollmentDialog.setContentView(v);
        enrollmentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        enrollmentDialog.show();
        findEnrollPopViewIDS(v);
    }

}
