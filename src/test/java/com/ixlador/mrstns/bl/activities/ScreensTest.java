package com.ixlador.mrstns.bl.activities;

import static com.ixlador.mrstns.bl.activities.TestDevice.click;
import static com.ixlador.mrstns.bl.activities.TestDevice.nextStarted;
import static com.ixlador.mrstns.bl.activities.TestDevice.start;
import static com.ixlador.mrstns.bl.activities.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ixlador.mrstns.bl.BuildConfig;
import com.ixlador.mrstns.bl.R;
import com.ixlador.mrstns.bl.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestDevice.nfc(true);
    }

    @Test
    public void launcherOpensRegisterWithoutCardAndTheCardWithOne() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MembersCardActivity.class.getName(), launch.getComponent().getClassName());

        MembersCardActivity noCard = start(MembersCardActivity.class, launch);
        assertEquals(RegisterActivity.class.getName(), nextStarted(noCard).getComponent().getClassName());
        assertTrue(noCard.isFinishing());

        PreferenceUtil.setCardId("12345678");
        MembersCardActivity card = start(MembersCardActivity.class, launch);
        assertEquals(context.getString(R.string.activity_members_card_memb_no, "12345678"), text(card, R.id.tv_member_card_id));
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void nfcOffAtStartOrWhileTheCardShowsOpensTheNfcScreen() throws Exception {
        PreferenceUtil.setCardId("12345678");
        TestDevice.nfc(false);
        assertNfcScreen(nextStarted(start(MembersCardActivity.class, null)));

        TestDevice.nfc(true);
        MembersCardActivity card = start(MembersCardActivity.class, null);
        context.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
                .putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_TURNING_OFF));
        assertNfcScreen(nextStarted(card));
    }

    private void assertNfcScreen(Intent intent) {
        assertEquals(OopsWithButtonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(OopsWithButtonActivity.OOPS_TYPE_NFC, intent.getStringExtra(OopsWithButtonActivity.INTENT_KEY_TYPE));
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
        assertSettingsScreen(OopsWithButtonActivity.OOPS_TYPE_WIFI, R.string.activity_oops_btn_wifi_required,
                R.string.activity_oops_btn_check_wifi_settings, R.id.btn_wifi_settings, R.id.btn_nfc_settings, Settings.ACTION_WIFI_SETTINGS);
        assertSettingsScreen(OopsWithButtonActivity.OOPS_TYPE_NFC, R.string.activity_oops_btn_nfc_required,
                R.string.activity_oops_btn_check_nfc_settings, R.id.btn_nfc_settings, R.id.btn_wifi_settings, Settings.ACTION_NFC_SETTINGS);
    }

    private void assertSettingsScreen(String type, int required, int check, int shown, int hidden, String action) {
        OopsWithButtonActivity oops = start(OopsWithButtonActivity.class, new Intent().putExtra(OopsWithButtonActivity.INTENT_KEY_TYPE, type));
        assertEquals(context.getString(required), text(oops, R.id.tv_required));
        assertEquals(context.getString(check), text(oops, R.id.tv_please_check_settings));
        assertEquals(View.GONE, oops.findViewById(hidden).getVisibility());
        click(oops, shown);
        assertEquals(action, shadowOf(oops).getNextStartedActivity().getAction());
        click(oops, R.id.tv_try_again);
        assertTrue(oops.isFinishing());
    }

    @Test
    public void helpAndTermsOpenTheirPagesInTheBrowser() {
        PreferenceUtil.setCardId("12345678");
        assertPage(start(RegisterActivity.class, null), R.id.ll_help_container, "/help");
        assertPage(start(RegisterActivity.class, null), R.id.tv_terms_and_conditions, "/terms");
        assertPage(start(ConfirmRegistrationActivity.class, null), R.id.tv_terms_and_conditions, "/terms");
        assertPage(start(MembersCardActivity.class, null), R.id.ll_help_container, "/help");
    }

    private void assertPage(Activity screen, int id, String path) {
        click(screen, id);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(BuildConfig.BASE_URL + path, page.getDataString());
    }
}
