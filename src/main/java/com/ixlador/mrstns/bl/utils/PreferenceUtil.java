/*
 * Stores the card id in the private members_card SharedPreferences file; init must run first, as
 * MembersCardApplication.onCreate does, or both accessors hit a null preferences field.
 */
package com.ixlador.mrstns.bl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlador.mrstns.bl.R;

/**
 * Keeps the card id that registration hands out.
 */
public class PreferenceUtil {

    private static final String KEY_CARD_ID = "card_id";

    private static SharedPreferences preferences;
    private static String notExistingCardId;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("members_card", Context.MODE_PRIVATE);
        notExistingCardId = context.getString(R.string.not_existing_card_id);
    }

    public static String getCardId() {
        // Nothing stored yet gives the not_existing_card_id resource string, not null.
        return preferences.getString(KEY_CARD_ID, notExistingCardId);
    }

    public static void setCardId(String cardId) {
        preferences.edit().putString(KEY_CARD_ID, cardId).apply();
    }
}
