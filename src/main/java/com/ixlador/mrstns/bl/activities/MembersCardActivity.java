/*
 * Shows the stored member card number and watches the state of the NFC adapter. When no card id is
 * stored, which is detected by matching a sentinel resource string, it sends the user to
 * RegisterActivity instead. NFC is checked once in onCreate and then, while the activity is
 * resumed, through a broadcast receiver. Whenever NFC is found off or turning off, the NFC variant
 * of OopsWithButtonActivity opens.
 */
package com.ixlador.mrstns.bl.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlador.mrstns.bl.R;
import com.ixlador.mrstns.bl.utils.PreferenceUtil;

public class MembersCardActivity extends BaseActivity {

    @BindView(R.id.tv_member_card_id)
    TextView tvMemberCardId;

    private IntentFilter nfcIntentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calling finish() inside onCreate makes the system skip onResume and onPause, so the
        // receiver is never registered with the still-null filter. The early return also skips
        // setContentView, which means the bound TextView is never touched.
        if (PreferenceUtil.getCardId().equals(getString(R.string.not_existing_card_id))) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_members_card);

        // The format string from resources receives the stored card id as its one argument.
        tvMemberCardId.setText(String.format(getString(R.string.activity_members_card_memb_no), PreferenceUtil.getCardId()));

        // Check NFC
        nfcIntentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);

        // getDefaultAdapter returns null on devices without NFC, so the settings prompt appears
        // only when NFC exists but is disabled.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            Intent intent = new Intent(MembersCardActivity.this, OopsWithButtonActivity.class);
            intent.putExtra(OopsWithButtonActivity.INTENT_KEY_TYPE, OopsWithButtonActivity.OOPS_TYPE_NFC);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered only between onResume and onPause, so state changes made
        // while the activity is in the background produce no prompt.
        registerReceiver(nfcBroadcastReceiver, nfcIntentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(nfcBroadcastReceiver);
    }

    @OnClick({R.id.ll_members_card, R.id.ll_help_container})
    public void onClick(View view) {
        // Only the help container has an action here; a click on the card view matches no case and
        // does nothing.
        switch (view.getId()) {
            case R.id.ll_help_container:
                showHelp();
                break;
        }
    }

    private BroadcastReceiver nfcBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                // A missing state extra defaults to STATE_OFF, which is treated like a real
                // switch-off.
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                // STATE_ON and STATE_TURNING_ON match no case, so turning NFC back on triggers
                // nothing; the prompt screen is left with Back.
                switch (state) {
                    case NfcAdapter.STATE_OFF:
                    case NfcAdapter.STATE_TURNING_OFF:
                        Intent intent1 = new Intent(MembersCardActivity.this, OopsWithButtonActivity.class);
                        intent1.putExtra(OopsWithButtonActivity.INTENT_KEY_TYPE, OopsWithButtonActivity.OOPS_TYPE_NFC);
                        startActivity(intent1);
                        break;
                }
            }
        }
    };
}
