/*
 * First registration step: the user enters a UK mobile number, which is checked against a regex,
 * and a setup request is then started through a support loader. isMobileNumberValid() stores the
 * typed number in mobileNumber as a side effect. The loader callback later reads that field to
 * pass the number on to ConfirmRegistrationActivity, so validation must run before the loader
 * starts. Connection and validation failures open the matching error screens instead.
 */
package com.ixlador.mrstns.bl.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlador.mrstns.bl.R;
import com.ixlador.mrstns.bl.loaders.StartSetupLoader;
import com.ixlador.mrstns.bl.utils.Utils;

public class RegisterActivity extends BaseActivity {

    /**
     * Distinct from the ids used in ConfirmRegistrationActivity; the loader managers are per
     * activity anyway.
     */
    private static final Integer LOADER_START_SETUP_ID = 1101;
    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;

    private String mobileNumber;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Non-cancelable, so only the loader callbacks or onDestroy can close it.
        progressDialog = new ProgressDialog(RegisterActivity.this);
        progressDialog.setMessage(getString(R.string.activity_register_please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.tv_terms_and_conditions, R.id.ll_help_container, R.id.btn_submit_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_terms_and_conditions:
                showTermsAndConditions();
                break;
            case R.id.ll_help_container:
                showHelp();
                break;
            case R.id.btn_submit_code:
                // Validation runs first because it is also what copies the field text into
                // mobileNumber for the bundle below.
                if (isMobileNumberValid()) {
                    if (Utils.hasInternetConnection(this)) {
                        progressDialog.show();

                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_mobile_number", mobileNumber);
                        // restartLoader throws away any earlier loader, so resubmitting after
                        // editing the number sends the new value and not the cached bundle.
                        getSupportLoaderManager()
                                .restartLoader(LOADER_START_SETUP_ID, bundle, startSetupLoaderCallbacks)
                                .forceLoad();
                    } else {
                        Intent intent = new Intent(RegisterActivity.this, OopsWithButtonActivity.class);
                        intent.putExtra(OopsWithButtonActivity.INTENT_KEY_TYPE, OopsWithButtonActivity.OOPS_TYPE_WIFI);
                        startActivity(intent);
                    }
                } else {
                    // An invalid number gets its own error message and no network call is made.
                    Intent intent = new Intent(RegisterActivity.this, OopsActivity.class);
                    intent.putExtra(OopsActivity.INTENT_KEY_ERROR_MESSAGE, getString(R.string.error_msg_invalid_phone_number));
                    startActivity(intent);
                }
                break;
        }
    }

    private boolean isMobileNumberValid() {
        mobileNumber = etMobileNumber.getText().toString();
        // The whole string must match, since String.matches anchors the pattern. Example:
        // "07123456789" is 07 plus nine digits, 11 characters in all, and matches. "+447123456789"
        // is +447 plus nine digits, 13 characters in all, and matches. "07123 456789" fails
        // because of the space, and "0712345678" fails because it has only eight digits after 07.
        String mobileNumberPattern = "07\\d{9}|\\+447\\d{9}";
        return !mobileNumber.isEmpty() && mobileNumber.matches(mobileNumberPattern);
    }

    private LoaderManager.LoaderCallbacks<Boolean> startSetupLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            return new StartSetupLoader(RegisterActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean isSuccessful) {
            progressDialog.dismiss();

            // On success this activity is not finished, so Back from the confirmation screen
            // returns here with the number still typed.
            if (isSuccessful) {
                Intent intent = new Intent(RegisterActivity.this, ConfirmRegistrationActivity.class);
                intent.putExtra(ConfirmRegistrationActivity.INTENT_KEY_MOBILE_NUMBER, mobileNumber);
                startActivity(intent);
            } else {
                // No message extra is set, so the failure screen shows its default text.
                startActivity(new Intent(RegisterActivity.this, OopsActivity.class));
            }
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
            // Called when the loader is torn down; closing the dialog here keeps it from staying
            // on screen with no request behind it.
            progressDialog.dismiss();
        }
    };
}
