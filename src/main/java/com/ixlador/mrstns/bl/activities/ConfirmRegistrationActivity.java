/*
 * Second registration step: the user types the code received for the mobile number passed in by
 * RegisterActivity. The code can be sent again, the terms can be shown, or the user can continue.
 * Both network actions follow the same path: the connection is checked, the blocking progress
 * dialog is shown, a Bundle is built, and a support loader runs the request; its callback
 * dismisses the dialog and moves on. When there is no connection, the Wi-Fi variant of
 * OopsWithButtonActivity opens instead. A confirmed code leads to AllDoneActivity and finishes
 * this screen; a rejected or empty code opens OopsActivity with the invalid-code message.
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
import com.ixlador.mrstns.bl.loaders.CompleteSetupLoader;
import com.ixlador.mrstns.bl.loaders.StartSetupLoader;
import com.ixlador.mrstns.bl.utils.Utils;

public class ConfirmRegistrationActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText etCode;

    private String code;
    private String mobileNumber;

    public static final String INTENT_KEY_MOBILE_NUMBER = "intent_key_mobile_number";

    public static final String CODE_CORRECT = "CODE_CORRECT";
    public static final String CODE_INVALID = "CODE_INVALID";
    public static final String CODE_ALREADY_ACTIVATED = "CODE_ALREADY_ACTIVATED";
    public static final String CODE_EXPIRED = "CODE_EXPIRED";

    /**
     * Loader ids are unique within this activity's loader manager, so resending and completing
     * never replace each other's loader.
     */
    private static final Integer LOADER_START_SETUP_ID = 1201;
    private static final Integer LOADER_COMPLETE_SETUP_ID = 1202;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_registration);

        // Keeps the keyboard closed when the screen opens, so the code field does not take focus
        // straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        progressDialog = new ProgressDialog(ConfirmRegistrationActivity.this);
        progressDialog.setMessage(getString(R.string.activity_confirm_registration_please_wait));
        // Not cancelable, so the user cannot dismiss it while a loader is running; only the loader
        // callbacks or onDestroy close it.
        progressDialog.setCancelable(false);

        // Stays null when the activity was started without this extra; the null value would then
        // go into both loader bundles.
        mobileNumber = getIntent().getStringExtra(INTENT_KEY_MOBILE_NUMBER);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog's window from outliving the activity when it is
        // destroyed while a request is still pending.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.btn_resend_code, R.id.btn_continue_code, R.id.tv_terms_and_conditions})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resend_code:
                if (Utils.hasInternetConnection(this)) {
                    progressDialog.show();

                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_mobile_number", mobileNumber);

                    // initLoader keeps any loader already made for this id, along with its first
                    // bundle; forceLoad then runs that loader again. Because mobileNumber is fixed
                    // for the life of this activity, each resend still carries the same number.
                    getSupportLoaderManager()
                            .initLoader(LOADER_START_SETUP_ID, bundle, startSetupLoaderCallbacks)
                            .forceLoad();
                } else {
                    Intent intent = new Intent(ConfirmRegistrationActivity.this, OopsWithButtonActivity.class);
                    intent.putExtra(OopsWithButtonActivity.INTENT_KEY_TYPE, OopsWithButtonActivity.OOPS_TYPE_WIFI);
                    startActivity(intent);
                }
                break;
            case R.id.btn_continue_code:
                // Only emptiness is checked; the format of the code is left for the server request
                // to judge.
                code = etCode.getText().toString();

                if (!code.isEmpty()) {
                    if (Utils.hasInternetConnection(this)) {
                        progressDialog.show();

                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_mobile_number", mobileNumber);
                        bundle.putString("bundle_code", code);
                        // restartLoader drops any earlier loader for this id, so each tap builds a
                        // new CompleteSetupLoader with the code currently typed.
                        getSupportLoaderManager()
                                .restartLoader(LOADER_COMPLETE_SETUP_ID, bundle, completeSetupLoaderCallbacks)
                                .forceLoad();
                    } else {
                        Intent intent = new Intent(ConfirmRegistrationActivity.this, OopsWithButtonActivity.class);
                        intent.putExtra(OopsWithButtonActivity.INTENT_KEY_TYPE, OopsWithButtonActivity.OOPS_TYPE_WIFI);
                        startActivity(intent);
                    }
                } else {
                    // An empty code goes straight to the error screen and makes no network call.
                    Intent intent = new Intent(ConfirmRegistrationActivity.this, OopsActivity.class);
                    intent.putExtra(OopsActivity.INTENT_KEY_ERROR_MESSAGE, getString(R.string.error_msg_invalid_code));
                    startActivity(intent);
                }
                break;
            case R.id.tv_terms_and_conditions:
                showTermsAndConditions();
                break;
        }
    }

    /**
     * Handles resending the code. On success nothing visible happens beyond closing the dialog,
     * and the user stays on this screen to type the new code.
     */
    private LoaderManager.LoaderCallbacks<Boolean> startSetupLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            return new StartSetupLoader(ConfirmRegistrationActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean isSuccessful) {
            progressDialog.dismiss();

            if (!isSuccessful) {
                // No error message extra is added, so OopsActivity shows its layout's default
                // text.
                startActivity(new Intent(ConfirmRegistrationActivity.this, OopsActivity.class));
            }
        }

        // Called when the loader is torn down; closing the dialog here keeps it from staying on
        // screen with no request behind it.
        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
            progressDialog.dismiss();
        }
    };

    /**
     * Handles code confirmation; the Boolean result decides between moving to the done screen and
     * showing the invalid-code error.
     */
    private LoaderManager.LoaderCallbacks<Boolean> completeSetupLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            return new CompleteSetupLoader(ConfirmRegistrationActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean isSuccessful) {
            progressDialog.dismiss();

            if (isSuccessful) {
                startActivity(new Intent(ConfirmRegistrationActivity.this, AllDoneActivity.class));
                // Finishing removes this screen from the back stack, so Back from the done screen
                // cannot resubmit the code.
                finish();
            } else {
                Intent intent = new Intent(ConfirmRegistrationActivity.this, OopsActivity.class);
                intent.putExtra(OopsActivity.INTENT_KEY_ERROR_MESSAGE, getString(R.string.error_msg_invalid_code));
                startActivity(intent);
            }
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
            progressDialog.dismiss();
        }
    };
}
