/*
 * Saves and reads the four invitation values together in the private "invitation" preferences
 * file. Reads return them as one InvitationBean.
 */
package com.daltaria.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltaria.shoppingguide.app.GuideApplication;
import com.daltaria.shoppingguide.model.helper.InvitationBean;

/**
 * The invitation state of the sign-up: reward dialog flag, its integral and ratio, regret dialog flag.
 */
public class InvitationPrefs {

    private static SharedPreferences prefs() {
        return GuideApplication.getAppContext().getSharedPreferences("invitation", Context.MODE_PRIVATE);
    }

    public static InvitationBean getInvitation() {
        SharedPreferences p = prefs();
        // Missing keys fall back to 0 for both flags and to the empty string for integral and
        // ratio, so a fresh install yields (0, "", "", 0).
        return new InvitationBean(p.getInt("show", 0), p.getString("integral", ""),
                p.getString("ratio", ""), p.getInt("regret", 0));
    }

    /**
     * All four keys go into one editor and one apply, so they are stored as a unit and not
     * piecemeal.
     */
    public static void saveInvitation(int show, String integral, String ratio, int regret) {
        prefs().edit().putInt("show", show).putString("integral", integral)
                .putString("ratio", ratio).putInt("regret", regret).apply();
    }
}
