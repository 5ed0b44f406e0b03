/*
 * Generic error screen. When the caller passes a message in the extra, it replaces the layout's
 * default text, and the try-again button simply returns to the previous screen.
 */
package com.ixlador.mrstns.bl.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlador.mrstns.bl.R;

public class OopsActivity extends BaseActivity {

    public static final String INTENT_KEY_ERROR_MESSAGE = "intent_key_error_message";

    @BindView(R.id.tv_something_not_right)
    TextView tvSomethingNotRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oops);

        // Without the extra, the text set in the layout stays on screen, as when loaders report a
        // failure with no message.
        if (getIntent().getStringExtra(INTENT_KEY_ERROR_MESSAGE) != null) {
            tvSomethingNotRight.setText(getIntent().getStringExtra(INTENT_KEY_ERROR_MESSAGE));
        }
    }

    @OnClick(R.id.btn_try_again)
    public void onClick() {
        // Going back returns to the screen that opened this one, so the user can retry there.
        onBackPressed();
    }
}
