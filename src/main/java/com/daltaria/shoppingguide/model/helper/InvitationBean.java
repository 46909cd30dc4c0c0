/*
 * Immutable snapshot of the invitation state that InvitationPrefs builds. The constructor takes
 * show flag, integral, ratio and regret flag, in the same order as saveInvitation's arguments.
 */
package com.daltaria.shoppingguide.model.helper;

public class InvitationBean {

    /**
     * Read from the "show" key, and 0 when that key is unset.
     */
    private final int inviteShow;
    private final String integral;
    private final String ratio;
    /**
     * Read from the "regret" key, and 0 when that key is unset.
     */
    private final int show_regret_window;

    public InvitationBean(int inviteShow, String integral, String ratio, int show_regret_window) {
        this.inviteShow = inviteShow;
        this.integral = integral;
        this.ratio = ratio;
        this.show_regret_window = show_regret_window;
    }

    public int getInviteShow() {
        return inviteShow;
    }

    public String getIntegral() {
        return integral;
    }

    public String getRatio() {
        return ratio;
    }

    public int getShow_regret_window() {
        return show_regret_window;
    }
}
