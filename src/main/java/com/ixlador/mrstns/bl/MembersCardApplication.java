package com.ixlador.mrstns.bl;

import android.app.Application;

import com.ixlador.mrstns.bl.utils.PreferenceUtil;

/**
 * Sets up PreferenceUtil before any screen reads the card id.
 */
public class MembersCardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Until this runs, PreferenceUtil's getCardId and setCardId throw NullPointerException.
        PreferenceUtil.init(this);
    }
}
