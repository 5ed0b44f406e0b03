package com.ixlador.mrstns.bl.activities;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlador.mrstns.bl.BuildConfig;

/**
 * Common base of the screens: binds their views as soon as the layout is set and opens the help
 * and terms pages.
 */
public class BaseActivity extends FragmentActivity {

    private Unbinder unbinder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Binding here lets subclasses use their views as soon as setContentView returns.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Null if no layout was ever set.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    protected void showHelp() {
        openPage("/help");
    }

    protected void showTermsAndConditions() {
        openPage("/terms");
    }

    private void openPage(String path) {
        // Always BuildConfig.BASE_URL; the mrstns.base_url property does not change these pages.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.BASE_URL + path)));
    }
}
