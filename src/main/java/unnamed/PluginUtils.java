/*
 * Static helpers for the payment plugin's screens: showing dialogs, formatting and masking values
 * for display, reading device identifiers, and sending network requests. Each request helper
 * builds a request object with a numeric type code and a HeadData made from
 * IndexActivity.instance, then passes it to NetMediator with a response listener. The order-info
 * dialog and finishAllActivities share the AppState singleton: the dialog reads merchant fields
 * from it, and teardown clears it. returnResultToCaller hands the reply bytes to IndexActivity's
 * result before finishAllActivities releases the native resource and finishes every live activity
 * instance.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.model.HeadData;
import com.unionpay.upomp.lthj.plugin.model.PanBank;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.AddBankCardBinding;
import com.unionpay.upomp.lthj.plugin.ui.BankManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;
import com.unionpay.upomp.lthj.plugin.ui.JniMethod;
import com.unionpay.upomp.lthj.plugin.ui.KeyboardDialog;
import com.unionpay.upomp.lthj.plugin.ui.MainActivity;
import com.unionpay.upomp.lthj.plugin.ui.NetMediator;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.UIResponseListener;
import com.unionpay.upomp.lthj.plugin.ui.YearAndMonthDialog;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class PluginUtils
{
   
    /**
     * Only showOrderInfoDialog assigns this, and each call replaces the earlier dialog; the other
     * dialog methods declare a local of the same name that shadows it.
     */
    static Dialog dialog;
    public static void showCardInfoTip(Context context)
    {
    	Dialog dialog = new Dialog(context, PluginLink.getStyleupomp_lthj_keyboard_dialog());
        android.view.LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(PluginLink.getLayoutupomp_lthj_cardinfo_tip(), null);
        dialog.setContentView(v);
       // The listener covers the whole content view, so a tap anywhere on it closes the dialog.
       // Because the dialog is not cancelable, the back key does not close it.
       v.setOnClickListener(new DialogCloseListener(dialog));
        dialog.setCancelable(false);
        dialog.show();
    }
   
    
    public static String formatAmount(String s)
    {
        // The input is read as an integer count of hundredths: "12345" gives 123.45 followed by a
        // fixed suffix character, and "100" gives "1.0" plus the suffix because the value is a
        // float. Empty or non-digit input returns null. A digit string beyond int range makes
        // parseInt throw.
        if(!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s))
            return (new StringBuilder(String.valueOf(Integer.parseInt(s) / 100F))).append("\u5143").toString();
        else
            return null;
    }

     public static void showQuitConfirm(Context context)
    {
         // Uses the same No and OK listeners as showExitAppConfirm; only the title and message
         // differ.
         AlertDialog alertDialog = (new android.app.AlertDialog.Builder(context)).setTitle("\u9000\u51FA\u4EA4\u6613").setMessage(PluginLink.getStringupomp_lthj_app_quitNotice_msg()).setNegativeButton(PluginLink.getStringupomp_lthj_str_no(), new QuitCancelListener()).setPositiveButton(PluginLink.getStringupomp_lthj_str_ok(), new ExitConfirmListener()).create();
         alertDialog.show();
    }

    public static String formatDateTime(String s)
    {
        // Converts a compact yyyyMMddHHmmss string into the dashed, colon-separated form. Null
        // input or a parse failure returns null, and the parse failure's stack trace is printed.
        if(s != null)
        {
            Date date;
            try
            {
                date = (new SimpleDateFormat("yyyyMMddHHmmss")).parse(s);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return dateFormat.format(date);
            }
            catch(ParseException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }
   

    public static void showOrderInfoDialog(Context context)
    {
        dialog = new Dialog(context, PluginLink.getStyleupomp_lthj_orderinfo_dialog());
        android.view.LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(PluginLink.getLayoutupomp_lthj_orderinfo(), null);
        // Either formatted value may be null when the matching AppState field is missing or
        // malformed.
        String dateTime = formatDateTime(AppState.getInstance().merchantOrderTime);
        String money = formatAmount(AppState.getInstance().merchantOrderAmt);
        ((TextView)v.findViewById(PluginLink.getIdupomp_lthj_merchantName())).setText(AppState.getInstance().merchantName);
        ((TextView)v.findViewById(PluginLink.getIdupomp_lthj_merchantOrderId())).setText(AppState.getInstance().merchantOrderId);
        ((TextView)v.findViewById(PluginLink.getIdupomp_lthj_pay_money_tv())).setText(money);
        ((TextView)v.findViewById(PluginLink.getIdupomp_lthj_orderTime())).setText(dateTime);
        v.setOnTouchListener(new TouchDismissListener());
        dialog.setContentView(v);
        dialog.show();
    }
    public static String getCarrierName(String s)
    {
        // Only 11-character input is looked up. Its first three characters, for example "138" from
        // "13812345678", are compared with column 0 of AppConfig.mobileOperators. The first match
        // returns the first four characters of column 1. A null argument throws.
        if(s.length() == 11)
        {
            String prefix = s.substring(0, 3);
            int i = 0;
            do
            {
                if(i >= AppConfig.mobileOperators.length)
                    break;
                if(prefix.equals(AppConfig.mobileOperators[i][0]))
                    return AppConfig.mobileOperators[i][1].substring(0, 4);
                i++;
            } while(true);
            // Reached when no table row matches the prefix.
            return "\u672A\u77E5\u8FD0\u8425\u5546";
        } else
        {
            // Any length other than 11 returns this fixed text without consulting the table.
            return "\u624B\u673A\u53F7\u4F4D\u6570\u4E0D\u5BF9";
        }
    }

    public static void showNoTradeInfo(Context context)
    {
        AlertDialog alertDialog = (new android.app.AlertDialog.Builder(context)).setTitle("\u63D0\u793A").setMessage("\u5BF9\u4E0D\u8D77,\u65E0\u4EA4\u6613\u4FE1\u606F").setPositiveButton("\u786E\u5B9A", new NoTradeOkListener()).create();
        alertDialog.show();
    }

    public static String getCardTypeName(String s)
    {
        // Maps "01", "00" and "02" to three fixed names, and any other code to a not-found text. A
        // null code throws on compareTo.
        if(s.compareTo("01") == 0)
            return "\u501F\u8BB0\u5361";
        if(s.compareTo("00") == 0)
            return "\u4FE1\u7528\u5361";
        if(s.compareTo("02") == 0)
            return "\u50A8\u503C\u5361";
        else
            return "\u5361\u7C7B\u578B\u672A\u627E\u5230";
    }

    public static void showExitAppConfirm(Context context)
    {
        AlertDialog alertDialog = (new android.app.AlertDialog.Builder(context)).setTitle("\u9000\u51FA\u5E94\u7528").setMessage("\u60A8\u786E\u5B9A\u8981\u9000\u51FA\u5E94\u7528\uFF1F").setNegativeButton(PluginLink.getStringupomp_lthj_str_no(), new QuitCancelListener()).setPositiveButton(PluginLink.getStringupomp_lthj_str_ok(), new ExitConfirmListener()).create();
        alertDialog.show();
    }

    /**
     * Opens the connection and decodes on the calling thread. Any exception, such as a malformed
     * URL or a network failure, is printed and yields null, as does data BitmapFactory cannot
     * decode.
     */
    public static Bitmap loadBitmapFromUrl(String s)
    {
        Bitmap bitmap = null;
        try
        {
            URL url = new URL(s);
            InputStream inputStream = url.openConnection().getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return bitmap;
    }

    public static String getSystemVersion()
    {
        // Joins the prefix directly to Build.VERSION.RELEASE with no separator.
        return (new StringBuilder("android")).append(android.os.Build.VERSION.RELEASE).toString();
    }

    public static String getDeviceId2(Context context)
    {
        String deviceId = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
        // TextUtils.isEmpty covers both null and "", so callers always get a non-empty string,
        // falling back to "000000".
        if(TextUtils.isEmpty(deviceId))
            return "000000";
        else
            return deviceId;
    }

    public static void showKeyboardDialog(Context context, EditText editText, int type)
    {
        KeyboardDialog keyboardDialog = new KeyboardDialog(context, PluginLink.getStyleupomp_lthj_keyboard_dialog());
        // The dialog is bound to the given EditText, and type is passed on through setType.
        keyboardDialog.setInputText(editText);
        keyboardDialog.setType(type);
        keyboardDialog.show();
    }

   
    public static void showYearMonthDialog(Context context, EditText editText, int type, YearMonthSelectListener selectListener)
    {
        // The type is given both to the constructor and again through setType.
        YearAndMonthDialog yearAndMonthDialog = new YearAndMonthDialog(context, editText, type, selectListener);
        yearAndMonthDialog.setType(type);
        yearAndMonthDialog.show();
    }

    public static void showPanBankSpinner(Context context, Spinner spinner, Vector vector)
    {
        java.util.List list = new ArrayList();
        // A null vector leaves the list empty, so the spinner still opens, just with no items.
        // Every element must be a PanBank, or the cast throws.
        if(vector != null)
        {
            int i = 0;
            do
            {
                if(i >= vector.size())
                    break;
                PanBank panBank = (PanBank)vector.get(i);
                list.add(panBank.getPanBank());
                i++;
            } while(true);
        }
        ArrayAdapter adapter = new ArrayAdapter(context, PluginLink.getLayoutupomp_lthj_myspinner(), list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setClickable(true);
        // Opens the dropdown immediately instead of waiting for a user tap.
        spinner.performClick();
    }

    public static void showProtocolDialog(Context context, String s)
    {
        Dialog dialog = new Dialog(context, PluginLink.getStyleupomp_lthj_keyboard_dialog());
        android.view.LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(PluginLink.getLayoutupomp_lthj_protocol_info(), null);
        dialog.setContentView(v);
        ((Button)v.findViewById(PluginLink.getIdupomp_lthj_button_cancel())).setOnClickListener(new DialogCloseListener(dialog));
        TextView textView = (TextView)v.findViewById(PluginLink.getIdupomp_lthj_textview_pro());
        // The text is set only if the inflated layout contains this view; otherwise the dialog
        // shows without it.
        if(textView != null)
            textView.setText(s);
        dialog.show();
    }

    public static void showAddBankCardDialog(Context context, Vector vector)
    {
        new AddBankCardBinding(context, PluginLink.getStyleupomp_lthj_other_bankcard_dialog(), vector).show();
    }

    public static void requestVerifyCode(UIResponseListener responseListener, ProgressBar progressBar)
    {
        // Without a progress bar the method returns without sending anything, unlike
        // requestMobileMac, which treats the bar as optional.
        if(progressBar == null)
        {
            return;
        } else
        {
            progressBar.setVisibility(View.VISIBLE);
            ImageCheckCodeRequest verifyCodeRequest = new ImageCheckCodeRequest(8201);
            HeadData headData = HeadData.createHeadData("GetVerifyCode.Req", IndexActivity.instance);
            verifyCodeRequest.setHeadData(headData);
            try
            {
                // Exceptions from the request are only printed, so the listener may never be
                // called when sending fails.
                NetMediator.getNetMediator().request(verifyCodeRequest, responseListener, false, true);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            return;
        }
    }

    public static void requestBankList(String panType, UIResponseListener responseListener)
    {
        BankListRequest bankListRequest = new BankListRequest(8202);
        HeadData headData = HeadData.createHeadData("GetBankList.Req", IndexActivity.instance);
        bankListRequest.setHeadData(headData);
        bankListRequest.setPanType(panType);
        try
        {
            // Passes true as the first flag, where the verify-code and mobile-MAC requests pass
            // false. No progress bar is shown here.
            NetMediator.getNetMediator().request(bankListRequest, responseListener, true, true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static void requestMobileMac(String mobileNumber, String loginName, String macParam, UIResponseListener responseListener, ProgressBar progressBar)
    {
    	if (progressBar!=null) {
			progressBar.setVisibility(View.VISIBLE);
		}
    	MobileMacRequest mobileMacRequest = new MobileMacRequest(8200);
		mobileMacRequest.setMobileNumber(mobileNumber);
		HeadData headData = HeadData.createHeadData("GetMobileMac.Req", IndexActivity.instance);
		mobileMacRequest.setHeadData(headData);
		mobileMacRequest.setLoginName(loginName);
		// macParam is a field assigned directly, whereas the other values go through setters.
		mobileMacRequest.macParam = macParam;
        try
        {
            NetMediator.getNetMediator().request(mobileMacRequest, responseListener, false, true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
    public static boolean isQuickPayEnabled(Context context, boolean enable)
    {
        boolean result = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_pre", Context.MODE_PRIVATE);
        // With enable false the method only reads the stored flag, defaulting to false. With
        // enable true it stores true and returns true. No path ever stores false.
        if(!enable)
            return sharedPreferences.getBoolean("isquickpay", false);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isquickpay", true);
        // commit writes synchronously, so the flag is saved before the method returns.
        editor.commit();
        result = true;
        return result;
    }

    public static byte[] md5Digest(byte[] data)
    {
        byte digest[];
        try
        {
            // Hashes the whole array in one update; null is returned only when MD5 is unavailable.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(data);
            digest = messageDigest.digest();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return null;
        }
        return digest;
    }

    public static String[] splitString(String s, char c)
    {
        String result[];
        // Null input returns null. An empty string is passed on to splitToVector, where charAt(-1)
        // throws.
        if(s == null)
        {
            result = null;
        } else
        {
            Vector vector = splitToVector(s, c);
            String parts[] = new String[vector.size()];
            vector.copyInto(parts);
            return parts;
        }
        return result;
    }

    public static PanBankBindListRequest buildPanBankBindRequest(String loginName)
    {
        PanBankBindListRequest mRequestData_GetPanBankBindList;
        // Only builds the request; the caller must send it through NetMediator.
        mRequestData_GetPanBankBindList = new PanBankBindListRequest(8207);
        HeadData headData = HeadData.createHeadData("GetPanBankBindList.Req", IndexActivity.instance);
        mRequestData_GetPanBankBindList.setHeadData(headData);
        mRequestData_GetPanBankBindList.setLoginName(loginName);
        return mRequestData_GetPanBankBindList;
    }

    public static String getDeviceModel()
    {
        return Build.MODEL;
    }

    public static String getSubscriberId2(Context context)
    {
        // Same fallback as getDeviceId2: a null or empty subscriber id becomes "000000".
        String subscriberId = ((TelephonyManager)context.getSystemService("phone")).getSubscriberId();
        if(TextUtils.isEmpty(subscriberId))
            return "000000";
        else
            return subscriberId;
    }

    public static Vector splitToVector(String s, char c)
    {
        int i = 0;
        int length = s.length();
        // A separator is appended when the text does not end with one, so the last piece is
        // emitted by the loop below.
        if(s.charAt(length - 1) != c)
        {
            s += c;
            length++;
        }
        Vector vector = new Vector();
        int k = 0;
        do
        {
            if(k >= length)
                break;
            if(s.charAt(k) == c)
            {
                // A separator at index 0 emits nothing, but consecutive separators later emit
                // empty strings. For example, with ',': "a,b" becomes [a, b]; ",a" becomes [a];
                // "a,,b" becomes [a, "", b].
                if(k != 0)
                {
                    String part = s.substring(i, k);
                    vector.addElement(part);
                }
                // The start of the next piece moves just past each separator.
                i = k + 1;
            }
            k++;
        } while(true);
        return vector;
    }

    public static void showMessageDialog(Context context, String s)
    {
        // The OK button's listener does nothing, so the dialog simply closes.
        AlertDialog alertDialog = (new android.app.AlertDialog.Builder(context)).setTitle("\u63D0\u793A").setMessage(s).setPositiveButton("\u786E\u5B9A", new NoopDialogClickListener()).create();
        alertDialog.show();
    }

   
   

    public static byte[] convertBytes(byte[] data)
    {
        // Base64-decodes with DEFAULT flags; malformed input makes Base64.decode throw
        // IllegalArgumentException.
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    public static String maskCardNumber(String s)
    {
        // Keeps the first four and last four characters around "****". For example,
        // "1234567890123456" becomes "1234****3456". Input of 4 to 7 characters repeats
        // characters, so "12345" becomes "1234****2345". Null or shorter input is returned
        // unchanged.
        if(s != null && s.length() >= 4)
            return (new StringBuilder(String.valueOf(s.subSequence(0, 4)))).append("****").append(s.substring(-4 + s.length())).toString();
        else
            return s;
    }

    public static void finishAllActivities()
    {
        // Shared state and the native resource are released before any activity finishes. Activity
        // instances that are null are skipped.
        AppState.getInstance().clear();
        JniMethod.getJniMethod().releaseResource();
        if(TradeManagerActivity.instance != null)
            TradeManagerActivity.instance.finish();
        if(AccountManagerActivity.instance != null)
            AccountManagerActivity.instance.finish();
        if(BankManagerActivity.instance != null)
            BankManagerActivity.instance.finish();
        if(IndexActivity.instance != null)
            IndexActivity.instance.finish();
        if(MainActivity.instance != null)
            MainActivity.instance.finish();
    }
 
    public static void showMobileNumTip(Context context)
    {
    	Dialog dialog = new Dialog(context, PluginLink.getStyleupomp_lthj_keyboard_dialog());
        android.view.LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(PluginLink.getLayoutupomp_lthj_mobilenum_tip(), null);
        dialog.setContentView(v);
        ((Button)v.findViewById(PluginLink.getIdupomp_lthj_button_cancel())).setOnClickListener(new DialogCloseListener(dialog));
        // Not cancelable, so only the cancel button wired above closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    
    public static void returnResultToCaller(byte[] data)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The reply bytes go under the key "xml" in IndexActivity's result. IndexActivity.instance
        // must be non-null here, or this throws.
        bundle.putByteArray("xml", data);
        intent.putExtras(bundle);
        IndexActivity.instance.setResult(0x7d1, intent);
        // setResult comes before finishAllActivities so the result is already set when
        // IndexActivity finishes.
        finishAllActivities();
    }
    // Derives a three-digit code from the current year and month
    public static String generateCheckCode()
    {
        java.util.Date date = new Date();
        String s = (new SimpleDateFormat("yyyyMM")).format(date);
        // digits holds the six digits of the yyyyMM text, and codeDigits holds the three output
        // digits.
        int digits[] = new int[6];
        int codeDigits[] = new int[3];
        for(int i = 0; i < 6; i++)
        {
            int j = i + 0;
            digits[i] = Integer.parseInt(s.substring(j, j + 1));
        }

        // Each of the first five digits becomes its sum with the last digit, mod 10; the last
        // digit itself is left unchanged.
        for(int k = 0; k < 6; k++)
            if(k != 5)
                digits[k] = Math.abs((digits[k] + digits[5]) % 10);

        // The sum of all six digits is recomputed on every iteration, so it already includes
        // digits changed earlier in this loop. Even positions are ORed with the sum and odd
        // positions ANDed with it, then each result is taken mod 10.
        for(int l = 0; l < 6; l++)
            if(l % 2 == 0)
                digits[l] = Math.abs((digits[l] | (digits[0] + digits[1] + digits[2] + digits[3] + digits[4] + digits[5])) % 10);
            else
                digits[l] = Math.abs((digits[l] & (digits[0] + digits[1] + digits[2] + digits[3] + digits[4] + digits[5])) % 10);

        // Java's remainder keeps the sign, so abs is applied: with digits[0] = 2 and digits[4] =
        // 7, (2 - 7) % 10 is -5, giving 5.
        codeDigits[0] = Math.abs((digits[0] - digits[4]) % 10);
        codeDigits[1] = (digits[1] + digits[3]) % 10;
        codeDigits[2] = Math.abs((digits[2] - digits[5]) % 10);
        StringBuffer stringBuffer = new StringBuffer();
        for(int i1 = 0; i1 < 3; i1++)
            stringBuffer.append(codeDigits[i1]);

        // The result is always three digits followed by a period, for example "505.".
        return (new StringBuilder(String.valueOf(stringBuffer.toString()))).append(".").toString();
    }
    
    public static String maskPhoneNumber(String s)
    {
        // Keeps the first three and last three characters around "*****". For example,
        // "13812345678" becomes "138*****678". Input of 3 to 5 characters repeats characters, so
        // "123" becomes "123*****123". Null or shorter input is returned unchanged.
        if(s != null && s.length() >= 3)
            return (new StringBuilder(String.valueOf(s.substring(0, 3)))).append("*****").append(s.substring(-3 + s.length())).toString();
        else
            return s;
    }
}
