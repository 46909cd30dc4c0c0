/*
 * Turns new clipboard text into a suggestion dialog. showClipboardDialog first runs the invitation
 * dialog and dismisses the ConfirmDialog held in the static field. Then, unless AppActivityManager
 * excludes the activity, it compares the clipboard with the last text saved in ClipboardPrefs. New
 * text is sent to the unpack request and saved at once, and the response chooses a goods dialog, a
 * keyword search dialog or a cut-price fragment. The confirm and close handlers of these dialogs
 * clear both the clipboard and the saved text.
 */
package com.daltaria.shoppingguide.ui.widget.dialog.global.promo;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.daltaria.shoppingguide.cache.prefs.ClipboardPrefs;
import com.daltaria.shoppingguide.model.IntentGoodsDetailBean;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.model.response.ResponseSearchProDialog;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.ui.activity.base.AppActivityManager;
import com.daltaria.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.daltaria.shoppingguide.ui.widget.toast.ToastUtil;
import com.daltaria.shoppingguide.util.common.ClipboardUtil;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.common.LoginUtils;
import com.daltaria.shoppingguide.util.common.StringUtil;
import com.daltaria.shoppingguide.util.intent.DetailIntentUtil;
import com.daltaria.shoppingguide.util.intent.SearchIntentUtil;
import com.daltaria.shoppingguide.util.intent.UrlJumpUtil;
import com.daltaria.shoppingguide.util.intent.jump.JumpUtil;
import com.daltaria.shoppingguide.util.track.event.report.TrackEventBuilder;
import com.daltaria.shoppingguide.util.track.event.report.TrackEventReporter;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.entity.SearchProData;
import com.dtk.lib_net.params.ParamsUtil;
import com.dtk.lib_view.dialog.CutPriceDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class SearchProDialogHelper {

    /**
     * Holds the latest ConfirmDialog from the search or goods dialog so the next
     * showClipboardDialog can dismiss it; the cut-price fragment is never stored here.
     */
    static ConfirmDialog dialog;

    static void onDialogClosed() {
        clearClipboard();
    }

    public static void showClipboardDialog(AppCompatActivity act) {
        // The invitation dialog runs even for excluded activities; only the clipboard check is
        // skipped.
        InvitationDialogHelper.showInvitationDialog(act, act.getSupportFragmentManager());
        if (dialog != null)
            dialog.dismiss();
        if (!AppActivityManager.getInstance().isExcluded(act)) {
            checkClipboard(act);
        }
    }

    private static void unpackKouling(AppCompatActivity act, final String keyword) {
        Map<String, String> args = new HashMap<>();
        // The route value under r selects the server action, and the clipboard text goes under
        // key_word; ParamsUtil.build turns the map into the request parameters.
        args.put("r", ParamsUtil.encode("list/unpack-kouling"));
        args.put("key_word", ParamsUtil.encode("" + keyword));
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // the dialogs are created.
        ApiClient.getApi("https://mapi.shopguide.example/").getSearchProDialog(ParamsUtil.build(args, act))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSearchProDialog>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseSearchProDialog response) {
                        // Only status 0 with non-null data shows anything; any other status, or a
                        // type other than 1 or 2, ends silently.
                        if (response.getStatus() == 0) {
                            SearchProData data = response.getData();
                            if (data != null) {
                                int type = data.getType();
                                // Type 1 shows the goods card when goods_info is present and
                                // otherwise falls back to a keyword search dialog with the
                                // clipboard text.
                                if (type == 1) {
                                    SearchProData.SearchDialogGoodsBean goodsBean = data.getGoods_info();
                                    if (goodsBean != null) {
                                        showGoodsDialog(act, goodsBean);
                                    } else {
                                        showSearchDialog(act, keyword);
                                    }

                                } else if (type == 2) {
                                    JumpBean jumpBean = data.getJump();
                                    // Type 2 shows the cut-price fragment, whose jump bean is used
                                    // only when its confirm button is pressed.
                                    showCutPriceDialog(act, jumpBean);
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed. checkClipboard saves the text right after
                        // starting the request, so a failed request still marks that text as
                        // handled, and it is not sent again until the clipboard changes.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void clearClipboard() {
        // Runs on confirm or close of the ConfirmDialogs and on every dismissal of the cut-price
        // fragment, so a handled text is not left for the next check.
        ClipboardUtil.setText(null);
        ClipboardPrefs.clear();
    }

    private static void showSearchDialog(Activity act, String keyword) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(act);
        builder.setCancelable(true);
        builder.setOnConfirmListener((dialog, which) -> {
            // The clipboard keyword fills both the name and the description of the search entry
            // passed to the result page.
            Goods_Search_Hot_New trendsBean = new Goods_Search_Hot_New();
            trendsBean.setDescribe(keyword);
            trendsBean.setName(keyword);
            trendsBean.setType(0);
            trendsBean.setAssign(1);
            // Track from search
            TrackEventBuilder eventBuilder = new TrackEventBuilder();
            eventBuilder.setEventType("click");
            eventBuilder.setEventId("智能搜索弹窗");
            eventBuilder.setEventSubId("");
            eventBuilder.setEventDesc("normal");
            TrackEventReporter.report(act.getApplicationContext(), eventBuilder.getEventType(), eventBuilder.getEventId(), eventBuilder.getEventSubId(), eventBuilder.getEventDesc(), eventBuilder.getEventExtra());
            // The route is built from the same sub id and id just reported, so the search result
            // page carries the route of this click.
            String searchTrack = TrackEventReporter.buildEventRoute(false, eventBuilder.getEventSubId(), eventBuilder.getEventId());
            SearchIntentUtil.toSearchResult(act, "intent_search_from_search_pro_dialog", searchTrack, trendsBean);
            onDialogClosed();
        });
        builder.setCloseButton(true, (dialog, which) -> {
            dialog.dismiss();
            onDialogClosed();
        });
        builder.setKeyword(keyword);
        // Stored in the static field so a later showClipboardDialog dismisses it before checking
        // again.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void checkClipboard(AppCompatActivity act) {
        String clipboardStrOri = ClipboardPrefs.getLastText();
        String clipboardStrNow = ClipboardUtil.getText();

        LogUtil.debug("SearchDialogPro----clipboardStrOri--->" + act.getLocalClassName() + "&&" + clipboardStrOri);
        LogUtil.debug("SearchDialogPro----clipboardStrNow--->" + act.getLocalClassName() + "&&" + clipboardStrNow);
        // Text flagged by StringUtil.isIgnored returns before anything is saved, so it is checked
        // again on every call.
        if (StringUtil.isIgnored(clipboardStrNow)) return;

        // Any exception from the comparison, the request setup or the save is swallowed and no
        // dialog appears.
        try {
            // Only react to clipboard content that differs from the last handled one
            if (!TextUtils.isEmpty(clipboardStrNow) && !clipboardStrNow.equals(clipboardStrOri)
                    ) {
                unpackKouling(act, clipboardStrNow);
                ClipboardPrefs.saveText(clipboardStrNow);
            }
        } catch (Exception e) {

        }
    }

    private static void showCutPriceDialog(final AppCompatActivity activity, final JumpBean bean) {
        final CutPriceDialogFragment fragment = CutPriceDialogFragment.newInstance();
        fragment.show(activity.getSupportFragmentManager(), "cutPriceDialogFragment");
        fragment.setOnCloseClickListener(v -> {
            fragment.dismiss();
        });
        fragment.setOnConfirmClickListener(v -> {
            // The fragment is dismissed only when LoginUtils.checkLogin returns true;
            // JumpUtil.jump is called in both cases with an empty third argument.
            if (LoginUtils.checkLogin(activity))
                fragment.dismiss();
            JumpUtil.jump(activity, bean, "");
        });
        // Every dismissal, whether from close or from confirm, clears the clipboard state.
        fragment.setOnDismissListener(dialog -> {
            clearClipboard();
        });
    }

    private static void showGoodsDialog(final Activity activity, final SearchProData.SearchDialogGoodsBean bean) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setOnConfirmListener((dialog, which) -> {
            openGoodsDetail(activity, bean);
            onDialogClosed();
        });
        builder.setCloseButton(true, (dialog, which) -> {
            dialog.dismiss();
            onDialogClosed();
        });
        builder.setGoods(bean);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private static void openGoodsUrl(Activity act, SearchProData.SearchDialogGoodsBean goodsBean) {
        // Asks the goods-miu route for a purchase URL for this goods id. Only a non-null response
        // with status 0 opens it, any other status does nothing, and a failed request shows a
        // toast.
        String goodsId = goodsBean.getGoods_id();
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("ddq/goods-miu"));
        args.put("goodsid", ParamsUtil.encode("" + goodsId));
        ApiClient.getApi("https://mapi.shopguide.example/").getNoCouponIntent(ParamsUtil.build(args, act))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseNoCouponIntentData -> {
                    if (responseNoCouponIntentData != null && responseNoCouponIntentData.getStatus() == 0) {
                        String cpsUrl = responseNoCouponIntentData.getData().getUrl();
                        UrlJumpUtil.openUrl(act, cpsUrl, 30000);
                    }
                }, throwable -> {
                    ToastUtil.show("跳转失败");
                    throwable.printStackTrace();
                });
    }

    private static void openGoodsDetail(final Activity activity, final SearchProData.SearchDialogGoodsBean bean) {
        // A coupon value of exactly 0 takes the URL path; any other value, for example 5.0, opens
        // the in-app goods detail page.
        if (bean.getCoupon_value().floatValue() == 0.0f) {
            // checkBeforeOpen gets a listener that opens the URL when ready. A false result
            // returns here, so on that path only the listener can open the URL; a true result
            // opens it directly below.
            boolean result = UrlJumpUtil.checkBeforeOpen(activity, new UrlJumpUtil.OnReadyListener() {
                @Override
                public void onReady() {
                    openGoodsUrl(activity, bean);
                }
            });
            if (!result)
                return;

            openGoodsUrl(activity, bean);
        } else {
            IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
            intentBean.setId(bean.getId());
            intentBean.setImage(bean.getImage());
            intentBean.setFromType(20011);
            intentBean.setGoodsName(bean.getTitle());
            // Price and coupon value are passed to the detail page as strings built by appending
            // an empty string.
            intentBean.setPrice(bean.getPrice() + "");
            intentBean.setCoupon_value(bean.getCoupon_value() + "");
            intentBean.setOrigin(bean.getOrigin());
            intentBean.setIntentFromStr("s");
            DetailIntentUtil.toGoodsDetail(activity, intentBean);
        }
    }

}
