/*
 * Checks how the index screen reacts to copied clipboard text when it comes up, and to stored
 * invitation state. Each clipboard test starts the local server, puts text on the clipboard and
 * builds IndexActivity. It then waits for the dialog that text leads to and follows the confirm
 * button to a goods detail, a browser URL, a search or the login screen. Other tests check that
 * the same text is looked up only once, that the login screen leaves the clipboard alone, and the
 * reward and regret dialogs driven by InvitationPrefs. After each test the server is stopped and
 * SearchProDialogHelper's static dialog is cleared.
 */
package com.daltaria.shoppingguide.ui.widget.dialog.global.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.cache.prefs.ClipboardPrefs;
import com.daltaria.shoppingguide.cache.prefs.InvitationPrefs;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.page.detail.GoodsDetailActivity;
import com.daltaria.shoppingguide.page.index.aindex.IndexActivity;
import com.daltaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.daltaria.shoppingguide.page.search.SearchResultActivity;
import com.daltaria.shoppingguide.testing.TestEnv;
import com.daltaria.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.daltaria.shoppingguide.ui.widget.dialog.ImageTipDialog;
import com.daltaria.shoppingguide.util.common.ClipboardUtil;
import com.dtk.lib_view.dialog.CommonTipDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoDialogHelperTest {

    @After
    public void stopServer() {
        TestEnv.stopServer();
        // The static dialog field would otherwise carry a dialog from one test into the next.
        SearchProDialogHelper.dialog = null;
    }

    private static void copy(String text) throws Exception {
        // Every clipboard test needs the server, so it is started here rather than in each test.
        TestEnv.startServer();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** Copies the text, then brings the index screen up (it resumes). */
    private static ActivityController<IndexActivity> resumeWith(String text) throws Exception {
        // setup runs create, start and resume, so the clipboard already holds the text when the
        // screen first resumes.
        copy(text);
        return Robolectric.buildActivity(IndexActivity.class).setup();
    }

    private static ConfirmDialog confirmDialog() {
        // Polls by idling the main looper until the newest dialog is a ConfirmDialog, then returns
        // that dialog.
        assertTrue(TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    private static CharSequence text(View view) {
        return ((TextView) view).getText();
    }

    @Test
    public void goodsWithCouponOpensItsDetail() throws Exception {
        IndexActivity activity = resumeWith("Buy it: €Ab3Xy9€").get();
        ConfirmDialog dialog = confirmDialog();
        // The expected content is the title, a newline, then the price and the coupon joined by a
        // middle dot.
        assertEquals("Cotton T-shirt\n¥29.90 · Coupon ¥10", text(dialog.findViewById(R.id.tv_tip_content)).toString());
        dialog.findViewById(R.id.btn_tip_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started intent is used unchanged to build the detail screen, which shows it carries
        // what the detail needs to fill its views.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, next).setup().get();
        assertEquals("Cotton T-shirt", text(detail.findViewById(R.id.tv_goods_name)));
        assertEquals("¥29.9", text(detail.findViewById(R.id.tv_goods_price)));
        assertEquals("Coupon ¥10", text(detail.findViewById(R.id.tv_goods_coupon)));
    }

    @Test
    public void goodsWithoutCouponOpensTheServersUrl() throws Exception {
        IndexActivity activity = resumeWith("€Pz4Rt8€").get();
        confirmDialog().findViewById(R.id.btn_tip_confirm).performClick();
        // The start is polled with peek, which leaves the intent queued, so the next line can
        // still take it.
        assertTrue(TestEnv.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://item.shop.invalid/detail?id=G1003", next.getDataString());
    }

    @Test
    public void failedUrlLookupSaysSo() throws Exception {
        resumeWith("€Pz4Rt8€");
        ConfirmDialog dialog = confirmDialog();
        // Stopping the server only after the dialog is shown lets the lookup succeed, so only the
        // request made after confirm fails and the toast checked below appears.
        TestEnv.stopServer();
        dialog.findViewById(R.id.btn_tip_confirm).performClick();
        assertTrue(TestEnv.idleUntil(() -> "跳转失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void unknownTextIsSearchedFor() throws Exception {
        IndexActivity activity = resumeWith("red teapot").get();
        ConfirmDialog dialog = confirmDialog();
        assertEquals("red teapot", text(dialog.findViewById(R.id.tv_tip_content)));
        // Text that matches no known form is offered as a search word for SearchResultActivity.
        dialog.findViewById(R.id.btn_tip_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("red teapot", ((Goods_Search_Hot_New) next.getSerializableExtra("intent_search_word")).getName());
    }

    @Test
    public void cutPriceLinkAsksToSignInAndCloseClearsTheClipboard() throws Exception {
        IndexActivity activity = resumeWith("cut-link-AAA111").get();
        // This text leads to a dialog fragment under the tag cutPriceDialogFragment rather than to
        // a ConfirmDialog.
        assertTrue(TestEnv.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("cutPriceDialogFragment") != null));
        View view = activity.getSupportFragmentManager().findFragmentByTag("cutPriceDialogFragment").getView();
        view.findViewById(R.id.btn_tip_confirm).performClick();
        // Confirm starts two activities in this order, first a view of the link and then the login
        // screen; each getNextStartedActivity call takes one of them.
        assertEquals("https://cut.shop.invalid/bargain?code=AAA111", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.btn_tip_close).performClick();
        // Closing clears both the remembered last text and the clipboard itself.
        assertTrue(TestEnv.idleUntil(() -> ClipboardPrefs.getLastText().isEmpty()));
        assertEquals("", ClipboardUtil.getText());
    }

    @Test
    public void sameTextIsLookedUpOnce() throws Exception {
        ActivityController<IndexActivity> controller = resumeWith("red teapot");
        ConfirmDialog dialog = confirmDialog();
        // A second resume with the same clipboard text is expected not to trigger a second lookup.
        controller.pause().resume();
        // Idles for about 600 ms so that any second lookup has time to show a dialog before the
        // count is checked.
        long end = System.currentTimeMillis() + 600;
        TestEnv.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loginScreenNeverLooks() throws Exception {
        copy("red teapot");
        // The login screen is expected to leave the remembered last text empty, even though the
        // clipboard holds text.
        Robolectric.buildActivity(UserLoginActivity.class).setup();
        assertEquals("", ClipboardPrefs.getLastText());
    }

    @Test
    public void rewardDialogShowsOnce() {
        // With these values the index screen shows the reward ImageTipDialog; the next test passes
        // 1 as the last argument and gets the regret dialog instead.
        InvitationPrefs.saveInvitation(1, "200.00", "100", 0);
        // No server is started, and the reward dialog is read right away without polling, so it
        // must come from the stored values alone.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ImageTipDialog dialog = (ImageTipDialog) ShadowDialog.getLatestDialog();
        Spanned title = (Spanned) text(dialog.findViewById(R.id.tv_tip_title));
        // The amount 200.00 is expected to appear as 200 in the title, with a colour span covering
        // exactly that number.
        assertEquals("终于等到你！\n 首次见面，送您200积分", title.toString());
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("200", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        assertTrue(text(dialog.findViewById(R.id.tv_tip_content)).toString().endsWith("\n100积分=1元"));
        dialog.findViewById(R.id.btn_tip_confirm).performClick();
        assertFalse(dialog.isShowing());
        controller.pause().resume();
        // Pausing and resuming must not bring the dialog back, so only one dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void regretDialogComesFirstAndResets() {
        InvitationPrefs.saveInvitation(1, "200", "100", 1);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("CommonTipDialogFragment") != null));
        CommonTipDialogFragment fragment = (CommonTipDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CommonTipDialogFragment");
        assertEquals("温馨提示", text(fragment.getView().findViewById(R.id.tv_tip_title)));
        // While the regret fragment is up, the reward dialog is not the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ImageTipDialog);
        fragment.getView().findViewById(R.id.btn_tip_confirm).performClick();
        // Confirm resets both stored flags to 0.
        assertEquals(0, InvitationPrefs.getInvitation().getShow_regret_window());
        assertEquals(0, InvitationPrefs.getInvitation().getInviteShow());
    }
}
