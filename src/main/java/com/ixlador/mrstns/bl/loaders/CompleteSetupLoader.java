package com.ixlador.mrstns.bl.loaders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.ixlador.mrstns.bl.activities.ConfirmRegistrationActivity;
import com.ixlador.mrstns.bl.utils.PreferenceUtil;

import org.json.JSONObject;

/**
 * Sends the number and its code; on a correct code stores the card id the backend gives and
 * returns true.
 */
public class CompleteSetupLoader extends AsyncTaskLoader<Boolean> {

    private final Bundle args;

    public CompleteSetupLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    @Override
    public Boolean loadInBackground() {
        JSONObject answer = StartSetupLoader.post("/setup/complete", args);
        // A failed post or any result but CODE_CORRECT leaves the stored card id as it was.
        if (answer == null || !ConfirmRegistrationActivity.CODE_CORRECT.equals(answer.optString("result"))) {
            return false;
        }
        // optString gives an empty string when card_id is absent.
        PreferenceUtil.setCardId(answer.optString("card_id"));
        return true;
    }
}
