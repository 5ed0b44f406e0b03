/*
 * Error screen for a missing requirement, set by a type extra that callers fill with
 * OOPS_TYPE_WIFI or OOPS_TYPE_NFC. The type picks the two texts and decides which settings button
 * is visible. The buttons open the system Wi-Fi or NFC settings, and try-again goes back to the
 * calling screen, which checks the requirement again when the user acts.
 */
package com.ixlador.mrstns.bl.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlador.mrstns.bl.R;

public class OopsWithButtonActivity extends BaseActivity {

    @BindView(R.id.btn_wifi_settings)
    Button btnWifiSettings;
    @BindView(R.id.btn_nfc_settings)
    Button btnNfcSettings;
    @BindView(R.id.tv_required)
    TextView tvRequired;
    @BindView(R.id.tv_please_check_settings)
    TextView tvPleaseCheckSettings;

    /**
     * Values accepted in the INTENT_KEY_TYPE extra; each one picks a case in onCreate.
     */
    public static final String OOPS_TYPE_WIFI = "wifi";
    public static final String OOPS_TYPE_NFC = "nfc";
    public static final String INTENT_KEY_TYPE = "intent_key_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oops_with_button);

        if (getIntent() != null) {
            // A type matching neither constant leaves the texts and button visibility exactly as
            // the layout defines them.
            switch (getIntent().getStringExtra(INTENT_KEY_TYPE)) {
                case OOPS_TYPE_WIFI:
                    tvRequired.setText(getString(R.string.activity_oops_btn_wifi_required));
                    tvPleaseCheckSettings.setText(getString(R.string.activity_oops_btn_check_wifi_settings));

                    // Exactly one settings button is shown per type, so the hidden one cannot be
                    // tapped.
                    btnWifiSettings.setVisibility(View.VISIBLE);
                    btnNfcSettings.setVisibility(View.GONE);
                    break;
                case OOPS_TYPE_NFC:
                    tvRequired.setText(getString(R.string.activity_oops_btn_nfc_required));
                    tvPleaseCheckSettings.setText(getString(R.string.activity_oops_btn_check_nfc_settings));

                    btnWifiSettings.setVisibility(View.GONE);
                    btnNfcSettings.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick({R.id.btn_wifi_settings, R.id.btn_nfc_settings, R.id.tv_try_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wifi_settings:
                // Each settings intent opens the system settings screen on top of this one;
                // returning from it comes back here.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btn_nfc_settings:
                startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
                break;
            case R.id.tv_try_again:
                // Back returns to the caller, where the next action runs its connection or NFC
                // check again.
                onBackPressed();
                break;
        }
    }
}
