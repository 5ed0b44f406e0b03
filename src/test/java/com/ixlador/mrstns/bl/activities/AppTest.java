/*
 * Runs the app's screens under Robolectric against a local HTTP backend started for each test, and
 * checks where each screen sends the user. setUp points the loaders at that backend and starts
 * every test with NFC on and a network connected; single tests then turn these off. Screens are
 * driven by typing and clicking, and results are read as the intents a screen starts, which
 * nextStarted waits for while loaders work in the background. The backend's lastSms gives the code
 * it sent, so a test can confirm it.
 */
package com.ixlador.mrstns.bl.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixlador.mrstns.bl.BuildConfig;
import com.ixlador.mrstns.bl.R;
import com.ixlador.mrstns.bl.utils.PreferenceUtil;

import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNfcAdapter;

import stubs.BackendStandIn;

/**
 * The app's jobs through its real screens and loaders, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String NUMBER = "+447123456789";
    private static final String WIFI = OopsWithButtonActivity.OOPS_TYPE_WIFI;
    private static final String NFC = OopsWithButtonActivity.OOPS_TYPE_NFC;

    /**
     * Robolectric creates the app's Application before each test, and the tests use PreferenceUtil
     * without calling init themselves.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reports.
        backend = new BackendStandIn(0);
        // StartSetupLoader.post reads this property, so only the loaders use the local backend;
        // help and terms pages still use BuildConfig.BASE_URL.
        System.setProperty("mrstns.base_url", "http://127.0.0.1:" + backend.port());
        nfc(true);
        connect(true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherOpensRegisterWithoutCardAndTheCardWithOne() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NFC is off here, yet with no card stored the launcher screen sends the user to
        // registration and finishes.
        nfc(false);
        MembersCardActivity noCard = Robolectric.buildActivity(MembersCardActivity.class, launch).setup().destroy().get();
        assertScreen(RegisterActivity.class, nextStarted(noCard));
        assertTrue(noCard.isFinishing());

        // With NFC hardware reported absent and a card stored, the card is shown and no other
        // screen starts, though the adapter was left disabled above.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        PreferenceUtil.setCardId("12345678");
        MembersCardActivity card = start(MembersCardActivity.class, launch);
        assertCard("12345678", card);
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void nfcOffAtStartOrWhileTheCardShowsOpensTheNfcScreen() {
        PreferenceUtil.setCardId("12345678");
        nfc(false);
        assertSettingsScreen(NFC, nextStarted(start(MembersCardActivity.class, null)));

        nfc(true);
        MembersCardActivity card = start(MembersCardActivity.class, null);
        // Robolectric delivers this broadcast when nextStarted idles the main looper, and the card
        // screen is expected to answer by opening the NFC screen.
        context.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
                .putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_TURNING_OFF));
        assertSettingsScreen(NFC, nextStarted(card));
    }

    @Test
    public void registeringConfirmingTheCodeAndShowingTheCard() {
        ConfirmRegistrationActivity confirm = start(ConfirmRegistrationActivity.class, submitNumber(NUMBER));
        // lastSms returns the code the backend generated for this number, so the test confirms
        // with the code actually sent.
        AllDoneActivity allDone = start(AllDoneActivity.class, enterCode(confirm, backend.lastSms(NUMBER)));
        click(allDone, R.id.btn_show_members_card);
        MembersCardActivity card = start(MembersCardActivity.class, nextStarted(allDone));
        assertTrue(confirm.isFinishing() && allDone.isFinishing());
        // The local backend issues ids from 10000000 to 99999999, so every stored id is eight
        // digits.
        assertTrue(PreferenceUtil.getCardId().matches("\\d{8}"));
        assertCard(PreferenceUtil.getCardId(), card);
    }

    @Test
    public void onlyUkMobileNumbersAreSent() {
        assertScreen(ConfirmRegistrationActivity.class, submitNumber("07123456789"));
        // Ten digits, an embedded space and empty text are each refused with the invalid number
        // message, and the backend holds no code under that text.
        for (String number : new String[]{"0712345678", "07123 456789", ""}) {
            assertOops(R.string.error_msg_invalid_phone_number, submitNumber(number));
            assertNull(backend.lastSms(number));
        }
    }

    @Test
    public void wrongOrEmptyCodeIsRefusedAndNoCardIsStored() {
        ConfirmRegistrationActivity confirm = start(ConfirmRegistrationActivity.class, submitNumber(NUMBER));
        assertOops(R.string.error_msg_invalid_code, enterCode(confirm, "wrong"));
        assertOops(R.string.error_msg_invalid_code, enterCode(confirm, ""));
        // No card id was stored, so the default string still comes back.
        assertEquals(context.getString(R.string.not_existing_card_id), PreferenceUtil.getCardId());
    }

    @Test
    public void resendSendsANewCodeThatConfirms() {
        ConfirmRegistrationActivity confirm = start(ConfirmRegistrationActivity.class, submitNumber(NUMBER));
        String firstCode = backend.lastSms(NUMBER);
        click(confirm, R.id.btn_resend_code);
        // Resend shows a dialog while its loader runs; this waits up to 500 × 10 ms, about five
        // seconds, for it to close.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            idleFor(10);
        }
        // The backend keeps only the newest code per number, so the code that confirms below is
        // the resent one.
        assertNotEquals(firstCode, backend.lastSms(NUMBER));
        assertScreen(AllDoneActivity.class, enterCode(confirm, backend.lastSms(NUMBER)));
    }

    @Test
    public void failuresOpenTheirErrorScreens() {
        // Without the number extra, resend is expected to open Oops; the local backend answers 400
        // to a start request with no mobile_number, and StartSetupLoader.post turns any non-200
        // answer into null.
        ConfirmRegistrationActivity withoutNumber = start(ConfirmRegistrationActivity.class, null);
        click(withoutNumber, R.id.btn_resend_code);
        assertScreen(OopsActivity.class, nextStarted(withoutNumber));

        // Offline, submit, continue and resend each open the Wi-Fi settings screen and nothing
        // reaches the backend.
        connect(false);
        assertSettingsScreen(WIFI, submitNumber(NUMBER));
        ConfirmRegistrationActivity confirm = start(ConfirmRegistrationActivity.class,
                new Intent().putExtra(ConfirmRegistrationActivity.INTENT_KEY_MOBILE_NUMBER, NUMBER));
        assertSettingsScreen(WIFI, enterCode(confirm, "123456"));
        click(confirm, R.id.btn_resend_code);
        // getNextStartedActivity removes the intent it returns, so this sees the resend's screen,
        // not the one enterCode already read.
        assertSettingsScreen(WIFI, nextStarted(confirm));
        assertNull(backend.lastSms(NUMBER));

        connect(true);
        // Connected but with the backend down, the connection fails, post catches the exception
        // and returns null, and the user gets Oops.
        backend.stop();
        assertScreen(OopsActivity.class, submitNumber(NUMBER));
    }

    @Test
    public void oopsShowsTheGivenMessageOrItsOwnAndTryAgainGoesBack() {
        OopsActivity own = start(OopsActivity.class, null);
        assertEquals(context.getString(R.string.activity_oops_something_not_right), text(own, R.id.tv_something_not_right));
        OopsActivity given = start(OopsActivity.class, new Intent().putExtra(OopsActivity.INTENT_KEY_ERROR_MESSAGE, "No luck"));
        assertEquals("No luck", text(given, R.id.tv_something_not_right));
        click(given, R.id.btn_try_again);
        assertTrue(given.isFinishing());
    }

    @Test
    public void settingsScreensShowTheirTextsAndOpenTheirSettings() {
        // Each pass checks one type: its text, the other type's button hidden, the matching system
        // settings intent and try again finishing.
        for (String type : new String[]{WIFI, NFC}) {
            boolean wifi = type.equals(WIFI);
            OopsWithButtonActivity oops = start(OopsWithButtonActivity.class, new Intent().putExtra(OopsWithButtonActivity.INTENT_KEY_TYPE, type));
            assertEquals(context.getString(wifi ? R.string.activity_oops_btn_check_wifi_settings : R.string.activity_oops_btn_check_nfc_settings),
                    text(oops, R.id.tv_please_check_settings));
            assertEquals(View.GONE, oops.findViewById(wifi ? R.id.btn_nfc_settings : R.id.btn_wifi_settings).getVisibility());
            click(oops, wifi ? R.id.btn_wifi_settings : R.id.btn_nfc_settings);
            assertEquals(wifi ? Settings.ACTION_WIFI_SETTINGS : Settings.ACTION_NFC_SETTINGS, shadowOf(oops).getNextStartedActivity().getAction());
            click(oops, R.id.tv_try_again);
            assertTrue(oops.isFinishing());
        }
    }

    @Test
    public void helpAndTermsOpenTheirPagesInTheBrowser() {
        // A stored card keeps MembersCardActivity on the card instead of sending it to
        // registration, so its help area can be clicked.
        PreferenceUtil.setCardId("12345678");
        assertPage("/help", start(RegisterActivity.class, null), R.id.ll_help_container);
        assertPage("/terms", start(RegisterActivity.class, null), R.id.tv_terms_and_conditions);
        assertPage("/terms", start(ConfirmRegistrationActivity.class, null), R.id.tv_terms_and_conditions);
        assertPage("/help", start(MembersCardActivity.class, null), R.id.ll_help_container);
    }

    private Intent submitNumber(String number) {
        RegisterActivity register = start(RegisterActivity.class, null);
        ((TextView) register.findViewById(R.id.et_mobile_number)).setText(number);
        click(register, R.id.btn_submit_code);
        return nextStarted(register);
    }

    private Intent enterCode(ConfirmRegistrationActivity confirm, String code) {
        ((TextView) confirm.findViewById(R.id.et_code)).setText(code);
        click(confirm, R.id.btn_continue_code);
        return nextStarted(confirm);
    }

    private void assertCard(String cardId, MembersCardActivity card) {
        assertEquals(context.getString(R.string.activity_members_card_memb_no, cardId), text(card, R.id.tv_member_card_id));
    }

    private void assertScreen(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private void assertOops(int message, Intent intent) {
        assertScreen(OopsActivity.class, intent);
        assertEquals(context.getString(message), intent.getStringExtra(OopsActivity.INTENT_KEY_ERROR_MESSAGE));
    }

    private void assertSettingsScreen(String type, Intent intent) {
        assertScreen(OopsWithButtonActivity.class, intent);
        assertEquals(type, intent.getStringExtra(OopsWithButtonActivity.INTENT_KEY_TYPE));
    }

    private void assertPage(String path, Activity screen, int id) {
        click(screen, id);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // BaseActivity builds page links from BuildConfig.BASE_URL, not the mrstns.base_url
        // property, so the expected URL ignores the local backend.
        assertEquals(BuildConfig.BASE_URL + path, page.getDataString());
    }

    private void nfc(boolean on) {
        // Declares the NFC feature and sets the shadow adapter's enabled state, which the screens
        // see as NFC on or off.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(on);
    }

    private void connect(boolean connected) {
        // A connected Wi-Fi NetworkInfo makes Utils.hasInternetConnection true; a null active
        // network makes it false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs what the click posted, including the debouncing listener's re-enable;
        // without it ButterKnife would drop the next click on any bound view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idleFor(long millis) {
        // Parking lets the loader's background thread make progress in real time before the main
        // looper runs what it has posted.
        LockSupport.parkNanos(millis * 1000000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that the activity opens, once its loader has answered. */
    private static Intent nextStarted(Activity screen) {
        // Tries at most 500 times, the first without waiting and then 10 ms apart, so it gives up
        // after about five seconds.
        for (int i = 0; i < 500; i++) {
            idleFor(i == 0 ? 0 : 10);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no screen opened");
    }
}
