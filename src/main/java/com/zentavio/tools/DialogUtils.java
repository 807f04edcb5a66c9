/*
 * Builds and shows the app's dialogs from static methods: ad, coupon, red-package,
 * identity-authentication, cart and prompt dialogs on a shared ThemedDialog field; confirm and
 * privacy dialogs as AlertDialogs in their own static fields; plus a loading dialog that is
 * returned to the caller. Each show method inflates a layout, fills texts only when the given
 * strings are non-empty, wires click listeners that usually dismiss the dialog and then navigate
 * through BaseActivity, and finally calls show(). The dismiss helpers read the static fields, so
 * they act on whichever dialog of that kind was shown last. Two debug dialogs rewrite the stored
 * server address or list stored tracking values.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CGiftcardAndCouponsActivity;
import com.zentavio.activity.CScanningIDActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.bean.Ads;
import com.zentavio.bean.GiveCouponMessageBean;
import com.zentavio.bean.ShopcargroupBean;
import com.zentavio.bean.ShoppingCartBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.AshopcarFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.picturecat.PictureCatUtils;
import com.zentavio.view.ThemedDialog;

/**
 * Static dialog helpers. Dialogs that need later dismissal are kept in static fields, one per
 * kind, with the ThemedDialog kinds sharing a single field; the loading dialog is returned instead.
 */
public class DialogUtils {

    /**
     * A single field is shared by every ThemedDialog shown here (ad, coupon, red package,
     * authentication, cart). Each show overwrites it. Click handlers (but the ad dialog's close)
     * dismiss whatever the field holds at click time, not necessarily the dialog they were attached
     * to. Handlers null it after dismiss, which makes dismissAdDialog a no-op.
     */
    static ThemedDialog adDialog;

    /**
     * Tapping the ad image opens the ad's target only when both skipType and extendCondition are
     * non-empty; otherwise the tap is ignored and the dialog stays open. The local dialog variable
     * lets the close button dismiss this exact dialog even if another show call has since replaced
     * the shared field.
     */
    public static void showAdDialog(final BaseActivity baseActivity, final Ads adData) {
        final ThemedDialog dialog = adDialog = new ThemedDialog(baseActivity, R.layout.home_ad_dialog, R.style.share_dialog);
        ImageView closeImage = (ImageView) adDialog.findViewById(R.id.adclose_image);
        ImageView adImage = (ImageView) adDialog.findViewById(R.id.ad_image);
        // The close image is passed to the loader together with the ad image, so the loader can
        // control both views; the trailing 5 is handed on unchanged.
        ImageUtils.loadImageShowViewAndImage(baseActivity, adData.adImg, adImage, closeImage, 5);
        adImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(adData.skipType) || TextUtils.isEmpty(adData.extendCondition)) {
                    return;
                }
                ViewPathUtils.saveTopicInfo("A_TCGGW", "", "");
                // Navigation starts before the dismiss, and both read the shared field and the
                // captured activity rather than the view that was tapped.
                baseActivity.baseStartActivity(adData.skipType, adData.extendCondition, 1, "A_TCGGW");
                adDialog.dismiss();
                adDialog = null;
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clears the shared field only if it still points to this ad dialog, so a dialog
                // shown later keeps its reference.
                if (adDialog == dialog) {
                    adDialog = null;
                }
            }
        });
        adDialog.show();
    }

    /**
     * Every button in this dialog ends by finishing baseActivity, so the calling screen never
     * stays behind it. The coupon's type and type_argu pick the target of the use button, and
     * redirectUrl decides whether closing also opens another screen first.
     */
    public static void showGiveCouponDialog(final BaseActivity baseActivity, final GiveCouponMessageBean couponMessageBean, final String redirectUrl, final Intent redirectIntent) {
        adDialog = new ThemedDialog(baseActivity, R.layout.login_givecoupon_dialog, R.style.share_dialog);
        ImageView closeImage = (ImageView) adDialog.findViewById(R.id.adclose_image);
        TextView immediateuse = (TextView) adDialog.findViewById(R.id.immediateuse);
        immediateuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity is started before the dialog is dismissed and the caller finished,
                // so the new screen is already on its way when the current one closes.
                baseActivity.baseStartActivity(couponMessageBean.type, couponMessageBean.type_argu, 1, "");
                adDialog.dismiss();
                adDialog = null;
                baseActivity.finish();
            }
        });
        TextView immediatesee = (TextView) adDialog.findViewById(R.id.immediatesee);
        immediatesee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adDialog.dismiss();
                adDialog = null;
                // Opens the gift card and coupon list with fixed extras: pageType 1, key 0 and an
                // empty noteCode.
                Intent intent = new Intent(baseActivity, CGiftcardAndCouponsActivity.class);
                intent.putExtra("pageType", 1);
                intent.putExtra("key", 0);
                intent.putExtra("noteCode", "");
                ViewPathUtils.saveTopicInfo("", "", "");
                baseActivity.startActivity(intent);
                baseActivity.finish();
            }
        });

        ImageView adImage = (ImageView) adDialog.findViewById(R.id.ad_image);

        ImageUtils.loadImageShowViewTransform(baseActivity, couponMessageBean.image, adImage, closeImage, 5);

        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A non-empty redirectUrl is passed with redirectIntent to BaseActivity's
                // string-keyed startActivity overload; a null or empty one just closes the dialog
                // and finishes the activity.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    adDialog.dismiss();
                    adDialog = null;
                    baseActivity.startActivity(redirectUrl, 0, redirectIntent);
                    baseActivity.finish();
                } else {
                    adDialog.dismiss();
                    adDialog = null;
                    baseActivity.finish();
                }
            }
        });
        adDialog.show();
    }

    /**
     * Each field keeps the most recently created dialog of its kind and is overwritten on every
     * show, so showing twice leaves the first dialog unreachable through the field. The fields are
     * not cleared after dismiss.
     */
    public static AlertDialog customDialog;
    public static AlertDialog privacyDialog;

    /**
     * Supplies a default cancel listener that dismisses whatever customDialog holds when the
     * button is tapped, which is the dialog created by this call unless another custom dialog has
     * been shown since.
     */
    public static void showCustomDialog(Context context, String title, String info, View.OnClickListener onSubmitClickListener) {
        showCustomDialogWithListeners(context, title, info, onSubmitClickListener, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Title and info are set only when non-null and non-empty, so an empty argument leaves the
     * layout's own text. A null submit listener leaves the submit button without a listener set
     * here, while the cancel listener is always attached, even when null.
     */
    public static void showCustomDialogWithListeners(Context context, String title, String info, View.OnClickListener onSubmitClickListener, View.OnClickListener onCancelClickListener) {
        customDialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);

        //提交
        TextView mSubmitButton = (TextView) customView.findViewById(R.id.custom_pay_tv);
        //取消
        TextView mCancalButton = (TextView) customView.findViewById(R.id.custom_cancal_tv);
        if ((null != title) && (title.length() > 0)) {
            final TextView modifyPasswordTitle = (TextView) customView.findViewById(R.id.custom_title_tv);
            modifyPasswordTitle.setText(title);
        }
        if ((null != info) && (info.length() > 0)) {
            final TextView modifyPasswordInfo = (TextView) customView.findViewById(R.id.custom_info_tv);
            modifyPasswordInfo.setText(info);
        }
        if (null != onSubmitClickListener) {
            mSubmitButton.setOnClickListener(onSubmitClickListener);
        }
        mCancalButton.setOnClickListener(onCancelClickListener);

        customDialog.setView(customView);
        customDialog.show();
        // The window size is set after show(), when the dialog window already exists, so
        // wrap-content sizing replaces the size the theme applies.
        customDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static AlertDialog customNewDialog;

    /**
     * Works like showCustomDialogWithListeners on a different layout, with two more options:
     * custom button labels, used only when non-empty, and a cancel listener that is attached only
     * when non-null.
     */
    public static void showCustomNewDialog(Context context, String title, String info, String submitButtonStr, String cancalButtonStr, View.OnClickListener onSubmitClickListener, View.OnClickListener onCancelClickListener) {
        customNewDialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_new, null);

        //提交
        TextView mSubmitButton = (TextView) customView.findViewById(R.id.custom_pay_tv);
        //取消
        TextView mCancalButton = (TextView) customView.findViewById(R.id.custom_cancal_tv);
        if (!TextUtils.isEmpty(submitButtonStr)) {
            mSubmitButton.setText(submitButtonStr);
        }
        if (!TextUtils.isEmpty(cancalButtonStr)) {
            mCancalButton.setText(cancalButtonStr);
        }
        if ((null != title) && (title.length() > 0)) {
            final TextView modifyPasswordTitle = (TextView) customView.findViewById(R.id.custom_title_tv);
            modifyPasswordTitle.setText(title);
        }
        if ((null != info) && (info.length() > 0)) {
            final TextView modifyPasswordInfo = (TextView) customView.findViewById(R.id.custom_info_tv);
            modifyPasswordInfo.setText(info);
        }
        if (null != onSubmitClickListener) {
            mSubmitButton.setOnClickListener(onSubmitClickListener);
        }
        if (null != onCancelClickListener) {
            mCancalButton.setOnClickListener(onCancelClickListener);
        }

        customNewDialog.setView(customView);
        customNewDialog.show();
        customNewDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each dismiss helper checks its field for null and then dismisses the stored dialog. Because
     * only the last shown dialog is held, older dialogs of the same kind cannot be dismissed this
     * way.
     */
    public static void dismissCustomDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    public static void dismissPrivacyDialog() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    public static void dismissAdDialog() {
        if (adDialog != null) {
            adDialog.dismiss();
        }
    }

    public static void dismissCustomNewDialog() {
        if (customNewDialog != null) {
            customNewDialog.dismiss();
        }
    }

    /**
     * Title and button labels are fixed strings here. A null listener still leaves a working
     * button, because AlertDialog buttons dismiss the dialog after calling any listener.
     */
    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确定", onClickListener).show();
    }

    /**
     * The caller owns the returned dialog and must dismiss it when loading ends; nothing here
     * stores it in a field. code and activityResponseHandler are used only by the back key path,
     * which can finish the activity.
     */
    public static Dialog showLoadingDialog(final Activity activity, String message, final ActivityResponseHandler activityResponseHandler, final String code) {
        // 创建自定义样式dialog

        View view = activity.getLayoutInflater().inflate(R.layout.loading_view, null);

        TextView loadingMessage = (TextView) view.findViewById(R.id.loading_message);
        loadingMessage.setText(message);
        final Dialog loadingDialog = new AlertDialog.Builder(activity).create();
        // Outside taps are ignored, so besides the caller dismissing the returned dialog, the back
        // key handler is the only way to close it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The listener returns true on every path, so the dialog consumes all key events,
                // not only the back key.
                DebugLog.logLongErrorAlt("BaseActivity----onKey-----");
                // Only the ACTION_DOWN of the back key acts; the matching ACTION_UP and other keys
                // are swallowed without effect.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                    //首页点击返回，不退出界面
                    if (activity instanceof MainActivity) {
                        return true;
                    }
                    // With code "100000" the activity stays open and an exit confirmation is
                    // shown; any other code, including null, finishes the activity. In both
                    // branches the response handler, if any, is marked cancelable first.
                    if ("100000".equals(code)) {
                        if (activityResponseHandler != null) {
                            activityResponseHandler.setCancelable(true);
                        }
                        ConfirmDialog dialog0 = new ConfirmDialog(activity, "温馨提示", "是否退出应用？", "退出", "取消");
                        dialog0.show2();
                    } else {
                        if (activityResponseHandler != null) {
                            activityResponseHandler.setCancelable(true);
                        }
                        activity.finish();
                    }
                    return true;
                }
                return true;
            }
        });
        // Removes the dim so the screen behind stays fully visible; the alpha of 0.5 set below
        // makes the dialog itself half transparent.
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.show();
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        // Size scales with ScreenUtils.getDensity. A scale of 2.0 gives 300 x 140 px.
        params.width = (int) (150 * ScreenUtils.getDensity(activity));
        params.height = (int) (70 * ScreenUtils.getDensity(activity));
        params.alpha = 0.5f;
        loadingDialog.getWindow().setAttributes(params);
        // The content view is set after show() and after the window attributes, so the inflated
        // loading layout replaces the empty AlertDialog content.
        loadingDialog.getWindow().setContentView(view);
        return loadingDialog;
    }

    /**
     * The dialog cannot be closed by back or an outside tap, so only the two listeners can close
     * it, for example through dismissPrivacyDialog. The button labels are fixed here, and context
     * must be an Activity because it is cast to one to read the display size.
     */
    public static void showPrivacyPolicyDialog(Context context, String title, String info, View.OnClickListener onSubmitClickListener, View.OnClickListener onCancelClickListener) {
        privacyDialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setCancelable(false);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);

        //提交
        TextView mSubmitButton = (TextView) customView.findViewById(R.id.custom_pay_tv);
        mSubmitButton.setText("查看条款");
        //取消
        TextView mCancalButton = (TextView) customView.findViewById(R.id.custom_cancal_tv);
        mCancalButton.setText("仍不同意");
        if ((null != title) && (title.length() > 0)) {
            final TextView modifyPasswordTitle = (TextView) customView.findViewById(R.id.custom_title_tv);
            modifyPasswordTitle.setText(title);
        }
        if ((null != info) && (info.length() > 0)) {
            final TextView modifyPasswordInfo = (TextView) customView.findViewById(R.id.custom_info_tv);
            modifyPasswordInfo.setText(info);
        }
        if (null != onSubmitClickListener) {
            mSubmitButton.setOnClickListener(onSubmitClickListener);
        }
        mCancalButton.setOnClickListener(onCancelClickListener);

        privacyDialog.setView(customView);
        privacyDialog.show();
        privacyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // The window is sized from the default display: 85% of its width and 28% of its height. On
        // a 1080 x 1920 display this gives 918 x 537 px, since 1920 * 0.28 = 537.6 and the cast
        // truncates it.
        p.width = (int) (display.getWidth() * 0.85);
        p.height = (int) (display.getHeight() * 0.28);
        privacyDialog.getWindow().setAttributes(p);

    }

    /**
     * Same as showPrivacyPolicyDialog except that the button labels stay as the layout defines
     * them and the info text goes through setPrivacyPolicyLinks, which adds bold and clickable
     * ranges.
     */
    public static void showPrivacyPolicyDialogWithLinks(Context context, String title, String info, View.OnClickListener onSubmitClickListener, View.OnClickListener onCancelClickListener) {
        privacyDialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setCancelable(false);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);

        //提交
        TextView mSubmitButton = (TextView) customView.findViewById(R.id.custom_pay_tv);
        //取消
        TextView mCancalButton = (TextView) customView.findViewById(R.id.custom_cancal_tv);
        if ((null != title) && (title.length() > 0)) {
            final TextView modifyPasswordTitle = (TextView) customView.findViewById(R.id.custom_title_tv);
            modifyPasswordTitle.setText(title);
        }
        if ((null != info) && (info.length() > 0)) {
            final TextView modifyPasswordInfo = (TextView) customView.findViewById(R.id.custom_info_tv);
            // setPrivacyPolicyLinks applies spans at fixed character offsets up to 198, so info
            // must be at least 198 characters long, or setSpan throws IndexOutOfBoundsException.
            setPrivacyPolicyLinks(info, modifyPasswordInfo, context);
        }
        if (null != onSubmitClickListener) {
            mSubmitButton.setOnClickListener(onSubmitClickListener);
        }
        mCancalButton.setOnClickListener(onCancelClickListener);

        privacyDialog.setView(customView);
        privacyDialog.show();
        privacyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = (int) (display.getWidth() * 0.85);
        // This dialog is taller than the plain one, 64% of the display height. On a 1920 px tall
        // display that is 1228 px, from 1228.8 truncated.
        p.height = (int) (display.getHeight() * 0.64);
        privacyDialog.getWindow().setAttributes(p);

    }

    /**
     * The image's listener comes from the caller and is attached as is, so tapping the image does
     * not close the dialog unless that listener does; only the close image dismisses it here.
     */
    public static void showRedPackageDialog(BaseActivity context, View.OnClickListener onSubmitClickListener) {
        adDialog = new ThemedDialog(context, R.layout.redpackage_dialog, R.style.share_dialog);
        ImageView closeImage = (ImageView) adDialog.findViewById(R.id.redpacket_close_image);
        ImageView adImage = (ImageView) adDialog.findViewById(R.id.redpacket_dg_image);
        adImage.setOnClickListener(onSubmitClickListener);
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adDialog.dismiss();
                adDialog = null;
            }
        });
        adDialog.show();
    }

    /**
     * 服务器地址
     *
     * @param activity
     */
    public static void changeServerAddress(Activity activity, String urlPrefix) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("netconnector", Context.MODE_PRIVATE).edit();
        editor.putString("netArg", "http://" + urlPrefix);
        editor.commit();
        DebugLog.logLongError("addres==uishoudizhi==" + "http://" + urlPrefix);
        if (UserEntityBean.getInstance().isValid()) {
            UserEntityBean.logOut(activity);
        }
        Toast.makeText(activity, "服务器切换完成,重启清除缓存后生效", Toast.LENGTH_LONG).show();

    }

    public static void showServerAddressInputDialog(final Activity activity) {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("请输入消息").setIcon(android.R.drawable.sym_def_app_icon)
                .setView(input).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int button) {
                        DebugLog.logLongError("addres====" + input.getText().toString().trim());
                        if (input.getText().toString().trim().length() > 0) {
                            changeServerAddress(activity, input.getText().toString().trim());
                        } else {
                            Toast.makeText(activity, "请输入地址", Toast.LENGTH_LONG).show();
                        }

                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * txt is wrapped in a SpannableStringBuilder and marked at fixed offsets: characters 113 to
     * 198 turn bold, and the ranges 24 to 30 and 161 to 167 become clickable. The offsets do not
     * depend on txt, so any wording change must keep the intended words at these positions.
     */
    public static void setPrivacyPolicyLinks(String txt, TextView textView, final Context context) {
        SpannableStringBuilder spannedString = new SpannableStringBuilder(txt);
        int strStart = 113;
        int strEnd = 198;

        // SPAN_EXCLUSIVE_INCLUSIVE extends the bold to text later inserted at index 198; the
        // clickable ranges use EXCLUSIVE_EXCLUSIVE and do not grow.
        spannedString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), strStart, strEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);    //设置字体（正常，粗体，斜体等等）



        ClickableSpan secretClick = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Both click handlers call ApiClient.currentServerUrl() before reading
                // ApiClient.privacyUrl, then open the same page: the privacy URL, the
                // about_privacypolicy string as the "titel" extra and from 5, sent through
                // BaseActivity's string-keyed startActivity with "104021". The context must
                // therefore be a BaseActivity.
                ApiClient.currentServerUrl();

                Intent intentWeb = new Intent();
                intentWeb.putExtra("url", ApiClient.privacyUrl);
                intentWeb.putExtra("titel", context.getString(R.string.about_privacypolicy));
                intentWeb.putExtra("from", 5);
                ((BaseActivity) context).startActivity("104021", 0, intentWeb);
            }
        };
        ClickableSpan ClipboardClick = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ApiClient.currentServerUrl();

                Intent intentWeb = new Intent();
                intentWeb.putExtra("url", ApiClient.privacyUrl);
                intentWeb.putExtra("titel", context.getString(R.string.about_privacypolicy));
                intentWeb.putExtra("from", 5);
                ((BaseActivity) context).startActivity("104021", 0, intentWeb);
            }
        };

        spannedString.setSpan(secretClick, 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(ClipboardClick, 161, 167, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans and
        // the two ranges would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannedString);
    }

    /**
     * Title and message are added only when non-null and non-empty. Each button is added only when
     * both its label and its listener are non-null, so a label passed with a null listener
     * produces no button.
     */
    public static void showAlertDialog(Context context, String title, String message, String confirmStr, DialogInterface.OnClickListener confirmListener, String cancalStr, DialogInterface.OnClickListener cancalListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if ((null != title) && (title.length() > 0)) {
            builder.setTitle(title);
        }
        if ((null != message) && (message.length() > 0)) {
            builder.setMessage(message);
        }
        if ((null != confirmStr) && (null != confirmListener)) {
            builder.setPositiveButton(confirmStr, confirmListener);
        }

        if ((null != cancalStr) && (null != cancalListener)) {
            builder.setNegativeButton(cancalStr, cancalListener);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 实名认证选择照片上传dialog
     **/
    public static void showAuthenticationDialog(final BaseActivity baseActivity, final String idType, final int requestCode) {
        // Three areas of the layout share the adDialog field: the authentication layout only
        // closes the dialog, the photograph layout starts the picture picker and the album layout
        // opens the ID scanning screen. Each handler dismisses the dialog after starting its
        // action.
        adDialog = new ThemedDialog(baseActivity, R.layout.authentication_dialog, R.style.share_dialog);
        View albumLayout = adDialog.findViewById(R.id.album_layout);
        View photographLayout = adDialog.findViewById(R.id.photograph_layout);
        View authenticationLayout = adDialog.findViewById(R.id.authentication_layout);
        authenticationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adDialog.dismiss();
                adDialog = null;
            }
        });
        photographLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the exact string "fornt" selects 801 for the picker; any other idType,
                // including null, selects 802.
                if ("fornt".equals(idType)) {
                    PictureCatUtils.startPicker(baseActivity, 801);
                } else {
                    PictureCatUtils.startPicker(baseActivity, 802);
                }
                adDialog.dismiss();
                adDialog = null;
            }
        });
        albumLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, CScanningIDActivity.class);
                intent.putExtra("idtype", idType);
                // The scanning screen receives idType and is started for a result with the
                // caller's requestCode, so the result goes back to baseActivity's
                // onActivityResult.
                baseActivity.startActivityForResult(intent, requestCode);
                adDialog.dismiss();
                adDialog = null;
            }
        });

        adDialog.show();
    }

    /**
     * 实名认证说明提示dialog
     **/
    public static void showAuthenticationPromptDialog(final BaseActivity baseActivity) {
        // A single tap on authentication_iv closes the prompt, the only close action set here.
        adDialog = new ThemedDialog(baseActivity, R.layout.authenticationprompt_dialog, R.style.share_dialog);
        adDialog.findViewById(R.id.authentication_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adDialog.dismiss();
                adDialog = null;
            }
        });
        adDialog.show();
    }

    /**
     * 购物车删除dialog
     **/
    public static void showShopcarDeleteDialog(final BaseActivity baseActivity, final ShopcargroupBean.CarProductlistBean product, final AshopcarFragment fragment) {
        // Tapping the outer root layout closes the dialog, while the inner first layout consumes
        // its own clicks so taps on the content do not reach the root. Both actions send a "D"
        // update for the product, whose id is rowid and id joined by a colon.
        adDialog = new ThemedDialog(baseActivity, R.layout.shopcar_delete_dialog, R.style.share_dialog);
        adDialog.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialog.dismiss();
                adDialog = null;
            }
        });
        adDialog.findViewById(R.id.first_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拦截点击
            }
        });
        TextView moveTv = (TextView) adDialog.findViewById(R.id.move);
        TextView deleteTv = (TextView) adDialog.findViewById(R.id.delete);
        moveTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the "110000" screen with the commodity
                // number and page id as extras, and no update is sent. A logged-in user gets
                // getColleTion on the commodity number, then a "D" update.
                if (!UserEntityBean.getInstance().isValid()) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("tag", "1");
                    intent.putExtra("colletionid", product.commodityNo);//商品号
                    intent.putExtra("page_id", "103000");
                    baseActivity.startActivity("110000", 0, intent);

                } else {
                    fragment.getColleTion(product.commodityNo);
                    // For rowid 12 and id 345 the update id is "12:345".
                    String upId = product.rowid + ":" + product.id;
                    fragment.sendUpdateRequest(upId, "D");
                }
                adDialog.dismiss();
                adDialog = null;
            }


        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String upId = product.rowid + ":" + product.id;
                fragment.sendUpdateRequest(upId, "D");
                adDialog.dismiss();
                adDialog = null;
            }
        });
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        adDialog.show();
    }

    /**
     * 服务器地址切换
     *
     * @param activity
     */
    public static void showServerSwitchDialog(final Activity activity) {
        // Each preset entry is "label,host": picking one passes the text after the first comma to
        // changeServerAddress, so the last entry gives "mobile-test.example". Index 0 opens the
        // free-text input dialog instead. The dialog closes after any choice.
        final String[] items = {"自定义", "线上,mobile.example", "准线上,10.0.220.210:7080", "test,mobile-test.example"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        // create() is called only for its return value, which is discarded; builder.show() below
        // builds and shows a second, separate dialog.
        builder.setTitle(MyApplication.inNetConnetor)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {
                            showServerAddressInputDialog(activity);
                        } else {
                            String urlPrefix = items[which].split(",")[1];
                            changeServerAddress(activity, urlPrefix);
                        }
                        dialog.dismiss();
                    }
                }).create();

        builder.show();
    }

    /**
     * 购物车支付dialog
     **/
    public static void showShopcarDialog(final BaseActivity baseActivity, final ShoppingCartBean bean, final AshopcarFragment fragment) {
        // j records whether a box has already been checked, so the first group with a non-"0"
        // count among cny, ker and ker_zf starts checked. Example: cny "0", ker "2" and ker_zf "1"
        // hide the cny row, check the ker row and show the ker_zf row unchecked. A null bean skips
        // all of this setup.
        int j = 0;
        adDialog = new ThemedDialog(baseActivity, R.layout.shopcar_dialog, R.style.share_dialog);
        View yLayout = adDialog.findViewById(R.id.zentavio_layout);
        View hLayout = adDialog.findViewById(R.id.haiwai_layout);
        View zLayout = adDialog.findViewById(R.id.zhifa_layout);
        final CheckBox yCb = (CheckBox) adDialog.findViewById(R.id.zentavio_cb);
        final CheckBox hCb = (CheckBox) adDialog.findViewById(R.id.haiwai_cb);
        final CheckBox zCb = (CheckBox) adDialog.findViewById(R.id.zhifa_cb);
        TextView yTv = (TextView) adDialog.findViewById(R.id.zentavio_tv);
        TextView hTv = (TextView) adDialog.findViewById(R.id.haiwai_tv);
        TextView zTv = (TextView) adDialog.findViewById(R.id.zhifa_tv);
        TextView closeTv = (TextView) adDialog.findViewById(R.id.close);
        TextView payTv = (TextView) adDialog.findViewById(R.id.pay);
        if (null != bean) {
            if (!"0".equals(bean.cny_checkoutNum)) {
                yLayout.setVisibility(View.VISIBLE);
                yTv.setText("共" + bean.cny_checkoutNum + "件, 合计: ¥" + bean.cny_total_price);
                yCb.setChecked(true);
                j = 1;
            } else {
                yLayout.setVisibility(View.GONE);
            }
            if (!"0".equals( bean.ker_checkoutNum)) {
                hLayout.setVisibility(View.VISIBLE);
                hTv.setText("共" + bean.ker_checkoutNum + "件, 合计: ¥" + bean.ker_total_price + " 税费: ¥" + bean.taxAmountKer);
                if (j == 0) {
                    hCb.setChecked(true);
                    j = 1;
                }
            } else {
                hLayout.setVisibility(View.GONE);
            }
            if (!"0".equals( bean.ker_zf_checkoutNum)) {
                zLayout.setVisibility(View.VISIBLE);
                zTv.setText("共" + bean.ker_zf_checkoutNum + "件, 合计: ¥" + bean.ker_zf_total_price + " 税费: ¥" + bean.taxAmountZf);
                if (j == 0) {
                    zCb.setChecked(true);
                }
            } else {
                zLayout.setVisibility(View.GONE);
            }
        }
        // The three checkboxes act as radio buttons: each click checks its own box and clears the
        // other two, so at most one box is checked when pay is pressed.
        yCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yCb.setChecked(true);
                hCb.setChecked(false);
                zCb.setChecked(false);
            }
        });
        hCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yCb.setChecked(false);
                hCb.setChecked(true);
                zCb.setChecked(false);
            }
        });
        zCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                yCb.setChecked(false);
                hCb.setChecked(false);
                zCb.setChecked(true);
            }
        });
        payTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checked box picks the cart group and the currency code passed to
                // fragment.toPay: "" for cny, "KRW" for ker and "KRW_ZF" for ker_zf. With none
                // checked, the dialog just closes.
                if (yCb.isChecked()) {
                    fragment.toPay(bean.shopcargroup_cny, "");
                } else if (hCb.isChecked()) {
                    fragment.toPay(bean.shopcargroup_ker, "KRW");
                } else if (zCb.isChecked()) {
                    fragment.toPay(bean.shopcargroup_ker_zf, "KRW_ZF");
                }
                adDialog.dismiss();
                adDialog = null;
            }
        });
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialog.dismiss();
                adDialog = null;
            }
        });
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        adDialog.show();
    }

    /**
     * A null or empty message keeps the layout's own prompt text, and the close text is the only
     * control that dismisses the dialog.
     */
    public static void showBasePromptDialog(final BaseActivity baseActivity, final String message) {
        adDialog = new ThemedDialog(baseActivity, R.layout.baseprompt_dialog, R.style.share_dialog);
        TextView promptTv = (TextView) adDialog.findViewById(R.id.prompat_tv);
        TextView closeTv = (TextView) adDialog.findViewById(R.id.close);
        if (!TextUtils.isEmpty(message)) {
            promptTv.setText(message);
        }
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialog.dismiss();
                adDialog = null;
            }
        });
        adDialog.show();
    }


    /**
     * Title and button text come from string resources. The null listener means the button only
     * closes the dialog.
     */
    public static void showTipDialog(Context context, String message) {
        new AlertDialog.Builder(context).
                setTitle(context.getString(R.string.tip_title1)).
                setMessage(message).
                setPositiveButton(context.getString(R.string.OK), null).
                create().show();
    }

    /**
     * 跟踪埋点信息显示
     *
     * @param activity
     */
    public static void showTrackingInfoDialog(final Activity activity) {


        // Each row shows a stored tracking key and its value as "key,value", with "--" for a value
        // the preferences return as absent. Choosing any row only closes the dialog.
        final String[] items = {
                "sourceVisitDate," + PrefsUtils2.loadString("sourceVisitDate", "--"),
                "cpsdata," + PrefsUtils2.loadString("cpsdata", "--"),
                "utmAid," + PrefsUtils2.loadString("utmAid", "--"),
                "utmSource," + PrefsUtils2.loadString("utmSource", "--"),
                "ygMedium," + PrefsUtils2.loadString("ygMedium", "--")
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(MyApplication.inNetConnetor)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        builder.show();
    }
}
