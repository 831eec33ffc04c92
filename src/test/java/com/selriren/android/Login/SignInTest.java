/*
 * Robolectric tests that drive SignInActivity against stub servers started before each test. They
 * cover OTP sign-in through OtpVerificationActivity, the shortcut for an already signed-in user,
 * number validation, the SIM-number bottom sheet, the country-code layout and the terms page. The
 * start helpers build and settle the activity, then drop a pending implicit intent so later
 * started-activity checks see only real screen launches. waitFor pumps the main looper while
 * replies arrive on another thread. Deep-link tests launch with deepLink() extras and check
 * through assertDashboardWithDeepLink that each extra reaches the dashboard unchanged.
 */
package com.selriren.android.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.text.InputFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selriren.android.Login.Activity.OtpVerificationActivity;
import com.selriren.android.Login.Activity.SignInActivity;
import com.selriren.android.Login.Fragment.CommonWebViewFragment;
import com.selriren.android.Model.User;
import com.selriren.android.R;
import com.selriren.android.Theme.DashboardActivityTheme2;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.base.bottom_sheets.LoginWithOtpBottomSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs before every test so each request the activity sends has a server to answer it.
     */
    @Before
    public void startServer() throws Exception {
        stubs.server.Servers.startAll();
    }

    private static SignInActivity start() {
        // setup() takes the activity through create, start and resume before the helper settles
        // it.
        return start(Robolectric.buildActivity(SignInActivity.class).setup());
    }

    /**
     * Takes the controller, not just the activity, so a caller can later pause, resume or recreate
     * that same activity and call this again on it.
     */
    private static SignInActivity start(ActivityController<SignInActivity> launcher) {
        SignInActivity activity = launcher.get();
        // Runs the work the activity posted while starting, such as showing fragments or launching
        // intents, before the queue is inspected.
        ShadowLooper.idleMainLooper();
        // without the phone permissions the fragment asks for them (the SIM-number path)
        Intent asked = shadowOf(activity).peekNextStartedActivity();
        // An intent with no component is implicit, here the permission request, and is consumed.
        // An explicit launch, such as the dashboard for a signed-in user, stays queued for the
        // caller to assert.
        if (asked != null && asked.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Lets the main looper run until the condition holds (the stand-in server answers on another thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds. On timeout the loop just returns, and the caller's assertion
        // then fails showing the actual value.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Sleeping between drains gives the server thread time to reply. At 20 ms a round, the
            // loop runs roughly 500 times before the deadline.
            Thread.sleep(20);
        }
    }

    /** A notification's launch of the launcher: the deep-link extras under the dashboard's keys. */
    private static Intent deepLink() {
        // notification_code is an int extra and the rest are strings. This matches the getIntExtra
        // and getStringExtra reads in assertDashboardWithDeepLink, which would miss a value stored
        // under the other type.
        return new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("notification_code", 7)
                .putExtra("course_id", "101").putExtra("file_id", "55").putExtra("title", "Offer").putExtra("share_type", "course");
    }

    /**
     * The flags must equal CLEAR_TASK | NEW_TASK exactly, so any extra flag fails. Each of the
     * five extras from deepLink() must come through unchanged.
     */
    private static void assertDashboardWithDeepLink(Intent next) {
        assertEquals(DashboardActivityTheme2.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertEquals(7, next.getIntExtra("notification_code", 0));
        assertEquals("101", next.getStringExtra("course_id"));
        assertEquals("55", next.getStringExtra("file_id"));
        assertEquals("Offer", next.getStringExtra("title"));
        assertEquals("course", next.getStringExtra("share_type"));
    }

    @Test
    public void otpSignInReachesDashboardWithDeepLinkExtras() throws Exception {
        ActivityController<SignInActivity> launcher = Robolectric.buildActivity(SignInActivity.class, deepLink()).setup();
        SignInActivity activity = start(launcher);
        ((EditText) activity.findViewById(R.id.et_email)).setText("9876543210");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent otpScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpVerificationActivity.class.getName(), otpScreen.getComponent().getClassName());
        assertEquals("9876543210", otpScreen.getStringExtra("mobile"));
        // Pausing the launcher puts it behind the OTP screen, as on a device. The resume further
        // down is what lets it continue to the dashboard.
        launcher.pause();

        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, otpScreen).setup().get();
        EditText field = otp.findViewById(R.id.otpET);
        View verify = otp.findViewById(R.id.verifyOtpBtn);
        verify.performClick(); // empty: refused before any request
        assertEquals("Please enter the OTP", ShadowToast.getTextOfLatestToast());
        // the OTP the stand-in issued (and printed, as the SMS would carry it)
        String issued = ApiServer.data().getAsJsonArray("users").get(0).getAsJsonObject().get("otp").getAsString();
        // Picks a six-digit code that differs from the issued one. If the issued code equals the
        // first candidate, the second is used, so the wrong-code path is always exercised.
        field.setText(issued.equals("000000") ? "111111" : "000000");
        verify.performClick();
        // The toast changing away from the empty-field message shows the server's reply to the
        // wrong code has arrived.
        waitFor(() -> !"Please enter the OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The OTP is not correct, please check it and try again", ShadowToast.getTextOfLatestToast());
        // A rejected code leaves the OTP screen open for another attempt.
        assertFalse(otp.isFinishing());

        field.setText(issued);
        verify.performClick();
        waitFor(otp::isFinishing);
        assertTrue(otp.isFinishing());
        // The stored user is the first user of the server data, and the country code +91 is saved
        // with it.
        assertEquals("1", SharedPreference.getInstance().getLoggedInUser().getId());
        assertEquals("+91", SharedPreference.getInstance().getLoggedInUser().getCCode());
        launcher.resume(); // back on the launcher
        // The dashboard is launched from the launcher, not from the OTP screen, yet carries the
        // extras of the launcher's own intent.
        assertDashboardWithDeepLink(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInUserReopensStraightToDashboard() {
        // A stored user with only an id is enough for the launcher to skip the sign-in form. No
        // typing and no request is needed.
        SharedPreference.getInstance().setLoggedInUser(new Gson().fromJson("{\"id\":\"1\"}", User.class));
        SignInActivity activity = start(Robolectric.buildActivity(SignInActivity.class, deepLink()).setup());
        assertDashboardWithDeepLink(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedNumberShowsServerMessage() throws Exception {
        SignInActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_email)).setText("9000000001");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This account is blocked, please contact support", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void invalidNumberShowsErrorAndSendsNothing() throws Exception {
        SignInActivity activity = start();
        EditText number = activity.findViewById(R.id.et_email);
        // This ten-digit number is rejected, as is the mixed one below, so the check is more than
        // a length check.
        number.setText("1234567890");
        assertEquals("Please enter a valid mobile number", String.valueOf(number.getError()));
        number.setText("98765abcde");
        assertEquals("Please enter a valid mobile number", String.valueOf(number.getError()));
        // The 300 ms wait plus one looper drain would let a reply arrive had a request been sent.
        // No started activity and no toast shows that none was.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    /** A sign-in screen on a phone with three SIM numbers and one too short to keep. */
    private static ActivityController<SignInActivity> simScreen() {
        // Granting both phone permissions avoids the permission request and lets the screen read
        // the SIM numbers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        SubscriptionManager manager = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        // Four subscriptions with differing number formats. The tests expect the first to show as
        // 9123456780, and the five-digit one to be dropped so that 919988776655 becomes the second
        // choice, shown as its last ten digits.
        shadowOf(manager).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+919123456780").setCountryIso("in").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setNumber("12345").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(3).setNumber("919988776655").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(4).setNumber("+918877665544").buildSubscriptionInfo());
        // Permissions and subscriptions must be in place before setup(), because the screen reads
        // them while it is being created.
        return Robolectric.buildActivity(SignInActivity.class).setup();
    }

    /**
     * Returns the sheet shown under the tag LoginWithOtpBottomSheet, failing the test at once if
     * none was added.
     */
    private static LoginWithOtpBottomSheet simSheet() {
        SignInActivity activity = start(simScreen());
        LoginWithOtpBottomSheet sheet = (LoginWithOtpBottomSheet)
                activity.getSupportFragmentManager().findFragmentByTag("LoginWithOtpBottomSheet");
        assertNotNull(sheet);
        return sheet;
    }

    @Test
    public void simNumberFillsTheField() {
        LoginWithOtpBottomSheet sheet = simSheet();
        SignInActivity activity = (SignInActivity) sheet.requireActivity();
        // Tapping the first choice writes the number without its +91 prefix into the field and
        // dismisses the sheet.
        sheet.getDialog().findViewById(R.id.phone_number).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("9123456780", ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoginWithOtpBottomSheet"));
    }

    @Test
    public void simSheetKeepsTheSecondNumberAndWorksAfterRecreation() {
        ActivityController<SignInActivity> launcher = simScreen();
        start(launcher);
        // Recreation destroys the activity and builds a new one. Calling start again returns the
        // new instance whose fragments are then inspected.
        launcher.recreate();
        SignInActivity activity = start(launcher);
        List<LoginWithOtpBottomSheet> sheets = new ArrayList<>();
        // Counting every sheet checks that the rebuilt activity holds exactly one, not a restored
        // sheet plus a newly added one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginWithOtpBottomSheet) sheets.add((LoginWithOtpBottomSheet) fragment);
        }
        assertEquals(1, sheets.size());
        // The label shows the 12-digit SIM number cut down to its last ten digits.
        TextView second = sheets.get(0).getDialog().findViewById(R.id.phone_number2);
        assertEquals("Continue with 9988776655", second.getText().toString());
        second.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("9988776655", ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void anotherNumberOnlyClosesTheSheet() {
        LoginWithOtpBottomSheet sheet = simSheet();
        SignInActivity activity = (SignInActivity) sheet.requireActivity();
        // This choice dismisses the sheet and leaves the field empty.
        sheet.getDialog().findViewById(R.id.another_number).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoginWithOtpBottomSheet"));
    }

    @Test
    public void countryPickerOrFixedIndianCode() {
        // Without the show_country preference, the fixed Indian-code row shows and the country
        // picker is hidden.
        SignInActivity fixed = start();
        assertEquals(View.VISIBLE, fixed.findViewById(R.id.flagRL).getVisibility());
        assertEquals(View.GONE, fixed.findViewById(R.id.flagCountryLL).getVisibility());
        InputFilter[] filters = ((EditText) fixed.findViewById(R.id.et_email)).getFilters();
        // Assumes the length filter is the first filter on the field. It caps input at 10
        // characters.
        assertEquals(10, ((InputFilter.LengthFilter) filters[0]).getMax());

        // The preference must be set before the activity is built, since the layout is chosen
        // while starting.
        SharedPreference.getInstance().putString("show_country", "1");
        SignInActivity picker = start();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.flagCountryLL).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.flagRL).getVisibility());
    }

    @Test
    public void termsOpenWebPageOnBackStack() {
        SignInActivity activity = start();
        // The click adds CommonWebViewFragment into fourFragmentLayout as a back-stack entry, so
        // Back returns to the sign-in form.
        activity.findViewById(R.id.tv_term_and_condition).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fourFragmentLayout) instanceof CommonWebViewFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        WebView page = activity.findViewById(R.id.commonWebView);
        // The page loads the server's terms URL, which the WebView shadow records as its last
        // loaded URL.
        assertEquals("https://api.example/term_cond/695", shadowOf(page).getLastLoadedUrl());
    }
}
