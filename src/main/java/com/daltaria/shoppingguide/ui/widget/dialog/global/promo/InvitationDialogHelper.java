/*
 * Shows a one-time dialog based on the invitation record kept in InvitationPrefs. When the
 * record's regret flag is 1, a CommonTipDialogFragment tip is shown. Otherwise, when its
 * invite-show flag is 1, an ImageTipDialog shows the reward points highlighted in the title and
 * the points-per-money ratio below. Every button or dismiss handler set here writes the record
 * back as saveInvitation(0, "", "", 0).
 */
package com.daltaria.shoppingguide.ui.widget.dialog.global.promo;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.cache.prefs.InvitationPrefs;
import com.daltaria.shoppingguide.model.helper.InvitationBean;
import com.daltaria.shoppingguide.ui.widget.dialog.ImageTipDialog;
import com.daltaria.shoppingguide.util.text.NumberFormatUtil;
import com.daltaria.shoppingguide.util.text.TextRangeUtil;
import com.dtk.lib_view.dialog.CommonTipDialogFragment;

public class InvitationDialogHelper {

    public static void showInvitationDialog(Activity act, FragmentManager manager) {
        InvitationBean bean = InvitationPrefs.getInvitation();
        // With no saved record nothing is shown.
        if (bean != null) {
            int showConfirmNoRegister = bean.getInviteShow();
            int showRegret = bean.getShow_regret_window();
            // The regret flag is checked first, so a record with both flags at 1 shows only the
            // regret tip.
            if (showRegret == 1) {
                showRegretDialog(manager);
            } else if (showConfirmNoRegister == 1) {

                ImageTipDialog.Builder builder = new ImageTipDialog.Builder(act);
                builder.setCancelable(true);
                builder.setImageRes(R.drawable.icon_norm_dialog_register_award);
                String integralStr = NumberFormatUtil.format(bean.getIntegral());
                String content = "终于等到你！\n 首次见面，送您" + integralStr + "积分";

                int[] indexArray = TextRangeUtil.findRange(content, integralStr);

                // findRange gives the start and end of integralStr inside content; when index 0 is
                // -1 the title is never set, rather than set without a highlight.
                if (indexArray[0] != -1) {
                    SpannableString text = new SpannableString(content);
                    // The end index from findRange serves as the exclusive end of the span, and
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
                    text.setSpan(new ForegroundColorSpan(
                                    Color.parseColor("#FF8100")), indexArray[0],
                            indexArray[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setTitle(text);
                }
                builder.setContent("积分达到一定额度时，可提现哦！\n" + NumberFormatUtil.format(bean.getRatio()) + "积分=1元");
                builder.setButtonText("我知道了");
                builder.setOnButtonClickListener((dialog, which) -> {
                    // Both the button and the close icon write the zeroed record before
                    // dismissing.
                    InvitationPrefs.saveInvitation(0, "", "", 0);
                    dialog.dismiss();
                });

                builder.setOnCloseClickListener((dialog, which) -> {
                    InvitationPrefs.saveInvitation(0, "", "", 0);
                    dialog.dismiss();
                });

                ImageTipDialog dialog = builder.create();
                // Outside taps are turned off, so a stray touch does not close the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        }
    }

    public static void showRegretDialog(FragmentManager manager) {
        final CommonTipDialogFragment fragment = CommonTipDialogFragment.newInstance(
                "温馨提示", "注册成功！系统检测到您曾通过好友的邀请，下载注册过该APP，所以本次下载注册无法享受积分奖励哦~", false);
        fragment.show(manager, "CommonTipDialogFragment");
        // The confirm click and the dismiss listener both write the zeroed record.
        fragment.setOnConfirmClickListener(v -> {
            fragment.dismiss();
            InvitationPrefs.saveInvitation(0, "", "", 0);
        });
        fragment.setOnDismissListener(dialog -> InvitationPrefs.saveInvitation(0, "", "", 0));
    }

}
