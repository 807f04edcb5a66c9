/*
 * Runs the card management screens inside one activity by swapping whole layouts with
 * setContentView: the bound card list, a card detail page, the bind-card form, a balance query
 * form and its result page. Screen builders usually start with clearView, which empties and drops
 * the previous screen's fields, and onClick dispatches on the clicked view id across all of them.
 * Requests go through NetMediator with this activity as listener, and responseCallBack branches on
 * the reply's messageType to rebuild the list, start the SMS countdown, or show bind, default,
 * delete and balance outcomes. cardList holds the cards parsed from the latest list reply, and
 * selectedIndex picks the card that the detail, default, delete and balance actions use.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.model.GetBundleBankCardList;
import com.unionpay.upomp.lthj.plugin.model.HeadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import unnamed.AppState;
import unnamed.BalanceQueryRequest;
import unnamed.BankCardBundleRequest;
import unnamed.BankCardEditListener;
import unnamed.BankCardFieldClearListener;
import unnamed.BankCardResetListener;
import unnamed.BankDialogClickListener;
import unnamed.BankGoTradeTabListener;
import unnamed.BankMacCountdownHandler;
import unnamed.BankMacCountdownTask;
import unnamed.BankManagerCloseListener;
import unnamed.BankManagerDeleteConfirmListener;
import unnamed.BankManagerDismissListener;
import unnamed.BaseMessage;
import unnamed.PanBankBindListRequest;
import unnamed.CardNumberTextWatcher;
import unnamed.DefaultPanSetRequest;
import unnamed.DeleteBankCardRequest;
import unnamed.FocusTouchListener;
import unnamed.InputValidator;
import unnamed.BankCardSubmitListener;
import unnamed.PanInputTouchListener;
import unnamed.PanKeyHolder;
import unnamed.PinTag;
import unnamed.AppConfig;
import unnamed.PluginUtils;
import unnamed.ProgressDismissListener;
import unnamed.MobileMacRequest;
import unnamed.MacFocusListener;

public class BankManagerActivity extends Activity
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, UIResponseListener
{
  ListView bankListView;
  BankManagerActivity$MyAdapter bankAdapter;
  /**
   * Row maps for the adapter, each with "bankmessage" and "isDefault" keys. It is rebuilt from
   * cardList on every list reply and must stay non-null while the adapter is attached, because
   * getCount reads its size.
   */
  ArrayList bankDataList;
  Button newBankButton;
  Button refreshButton;
  Button verifyButton;
  Button backButton;
  Button backBankInfoButton;
  private RadioGroup cardTypeGroup;
  private CheckBox isDefaultCheck;
  SimpleAdapter simpleAdapter;
  /**
   * Bank name plus type label of the selected card. It is set when a detail page opens and reused
   * in the unbind and default-card dialog texts.
   */
  String cardTitle;
  /**
   * Last four characters of the selected card's number, set together with cardTitle.
   */
  String cardTail;
  /**
   * Dismissed when non-null before the balance form is shown.
   */
  AlertDialog dialog;
  private EditText panNumEdit;
  private EditText panPinEdit;
  private EditText mobileEdit;
  private EditText smsCodeEdit;
  private Button mobileMacButton;
  private ImageButton useDateTipButton;
  private EditText monthEdit;
  private EditText yearEdit;
  private ImageButton cvn2TipButton;
  private EditText cvn2Edit;
  /**
   * Position of the card that the detail, default, delete and balance actions work on. It is set
   * only in onItemClick, and every use indexes cardList with it, so the list must still hold that
   * position.
   */
  private int selectedIndex;
  /**
   * Position of the last card whose isDefault parses to 1 in the latest list reply. It is 0 when
   * no card is marked default.
   */
  private int defaultIndex = 0;
  private TableRow pinRow;
  private TableRow cardUseRow;
  private TableRow cvn2Row;
  private View cvn2Line;
  /**
   * Cards from the latest list reply. It is null before any reply and after a failed one, and it
   * is an empty or filled Vector after a successful one; the getters and the new-card check treat
   * null and empty alike.
   */
  private Vector cardList;
  private Vector tempList = new Vector();
  /**
   * Holder tied to the expiry month field through its input listener. Its data, passed through
   * JniMethod.decryptConfig, forms the first part of panDate in a credit-card bind.
   */
  private PanKeyHolder pinKeyHolder = null;
  /**
   * Same role for the expiry year field; its decoded bytes are appended after the month's.
   */
  private PanKeyHolder yearKeyHolder = null;
  private TextView panText;
  private Button searchButton;
  private ProgressBar progressBar;
  /**
   * Non-null once the SMS countdown has been started; processRefreshConn schedules a new timer
   * only while it is null.
   */
  public TimerTask aaTimerTask;
  /**
   * Set in onCreate to the most recently created activity, so other classes can reach it
   * statically.
   */
  public static BankManagerActivity instance;
  /**
   * Public countdown value starting at 60; nothing in this class changes it.
   */
  public int countdownSeconds = 60;
  /**
   * Countdown handler built around this activity and exposed to helpers through getHandler.
   */
  private Handler handler = new BankMacCountdownHandler(this);
  /**
   * Mode passed to setBindBankView. In a successful bind reply, 1 shows a two-button dialog, and
   * any other value shows the bind-success page.
   */
  private byte bindMode;
  private Vector tempList2;
  private Vector tempList3;

  /**
   * The static accessors let listener classes outside this one reach private views and actions of
   * a given activity.
   */
  public static EditText getSmsCodeEdit(BankManagerActivity activity)
  {
    return activity.smsCodeEdit;
  }

  public static EditText getMobileEdit(BankManagerActivity activity)
  {
    return activity.mobileEdit;
  }

  public static ProgressBar getProgressBar(BankManagerActivity activity)
  {
    return activity.progressBar;
  }

  /**
   * Returns the isDefault flag of the card at index. Returns null when the list is missing or
   * empty. Callers pass the result straight to Integer.parseInt, so a present but non-numeric flag
   * throws there.
   */
  private String getIsDefault(int index)
  {
    String str;
    if ((this.cardList != null) && (!this.cardList.isEmpty()))
      str = ((GetBundleBankCardList)this.cardList.elementAt(index)).isDefault;
    else
      str = null;
    return str;
  }

  /**
   * Entry point for a confirm listener to send the delete request for the selected card.
   */
  public static void deletePanFromActivity(BankManagerActivity activity)
  {
    activity.deletePan();
  }

  public static void refreshBankList(BankManagerActivity activity)
  {
    activity.showBankListView();
  }

  public static Handler getHandler(BankManagerActivity activity)
  {
    return activity.handler;
  }

  public static Button getMobileMacButton(BankManagerActivity activity)
  {
    return activity.mobileMacButton;
  }

  /**
   * Resets the text of each form field to empty before dropping the reference, and clears the
   * temporary lists before nulling them, so a newly set layout starts with fresh lookups.
   * bankDataList is cleared but kept, since a still-attached adapter reads it; newBankButton and
   * the other buttons are not touched.
   */
  public void clearView()
  {
    if (this.bankDataList != null)
      this.bankDataList.clear();
    if (this.bankListView != null)
      this.bankListView.setAdapter(null);
    this.bankListView = null;
    this.bankAdapter = null;
    if (this.panNumEdit != null)
      this.panNumEdit.setText("");
    this.panNumEdit = null;
    if (this.panPinEdit != null)
      this.panPinEdit.setText("");
    this.panPinEdit = null;
    if (this.mobileEdit != null)
      this.mobileEdit.setText("");
    this.mobileEdit = null;
    if (this.monthEdit != null)
      this.monthEdit.setText("");
    this.monthEdit = null;
    if (this.yearEdit != null)
      this.yearEdit.setText("");
    this.yearEdit = null;
    if (this.cvn2Edit != null)
      this.cvn2Edit.setText("");
    this.cvn2Edit = null;
    if (this.tempList != null)
      this.tempList.clear();
    this.tempList = null;
    if (this.tempList2 != null)
      this.tempList2.clear();
    this.tempList2 = null;
    if (this.tempList3 != null)
      this.tempList3.clear();
    this.tempList3 = null;
    System.gc();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Set before the flag check, so instance is available even when the first list load is
    // skipped.
    instance = this;
    // the flag suppresses loading the card list once, then is reset
    if (AppState.getInstance().skipBankListLoad)
    {
      AppState.getInstance().skipBankListLoad = false;
    }
    else
    {
      showBankListView();
    }
  }

  /**
   * Rebuilds the list screen: clearView, a fresh empty bankDataList, a new adapter bound to it,
   * then an asynchronous list request. Until the type 8207 reply arrives the list shows no rows,
   * and a failure to send the request is only printed.
   */
  private void showBankListView()
  {
    clearView();
    // Must come after clearView and before the adapter is attached, since getCount reads this
    // list's size.
    this.bankDataList = new ArrayList();
    setContentView(PluginLink.getLayoutupomp_lthj_bankmanagernew());
    this.bankAdapter = new BankManagerActivity$MyAdapter(this, this);
    this.newBankButton = ((Button)findViewById(PluginLink.getIdupomp_lthj_bankNewButton()));
    this.newBankButton.setOnClickListener(this);
    this.refreshButton = ((Button)findViewById(PluginLink.getIdupomp_lthj_refreshBtn()));
    this.refreshButton.setOnClickListener(this);
    this.bankListView = ((ListView)findViewById(PluginLink.getIdupomp_lthj_bankNewListView()));
    this.bankListView.setAdapter(this.bankAdapter);
    this.bankListView.setOnItemClickListener(this);
    this.bankListView.setOnItemSelectedListener(this);
    // The first row starts checked.
    this.bankListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    this.bankListView.setItemChecked(0, true);
    // The host activity's title is set each time a screen is built, so IndexActivity.instance must
    // already exist here.
    IndexActivity.instance.maintitle.setText(getString(PluginLink.getStringupomp_lthj_main_bankManage()));
    try
    {
      NetMediator.getNetMediator().request(PluginUtils.buildPanBankBindRequest(AppState.getInstance().loginName.toString()), this, true, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Starts a timer that runs BankMacCountdownTask with no initial delay and then once per second.
   * A second call while aaTimerTask is set does nothing, so repeated SMS replies do not start a
   * second countdown in this class.
   */
  public void processRefreshConn()
  {
    if (this.aaTimerTask == null)
    {
      this.aaTimerTask = new BankMacCountdownTask(this);
      new Timer().schedule(this.aaTimerTask, 0L, 1000L);
    }
  }

  /**
   * Builds the bind-card form. mode is stored in bindMode and decides what follows a
   * successful bind. The key holders are created only when null, so the same holders are reused
   * each time the form is rebuilt.
   */
  public void setBindBankView(byte mode)
  {
    // clearView runs first, so the form's fields are looked up fresh from the new layout below.
    clearView();
    this.bindMode = mode;
    setContentView(PluginLink.getLayoutupomp_lthj_bindbankcard());
    this.verifyButton = ((Button)findViewById(PluginLink.getIdupomp_lthj_bindbankcard_verify()));
    this.verifyButton.setOnClickListener(this);
    this.backButton = ((Button)findViewById(PluginLink.getIdupomp_lthj_bindbankcard_back()));
    this.backButton.setOnClickListener(this);
    ((TextView)findViewById(PluginLink.getIdupomp_lthj_loginName_textview())).setText(AppState.getInstance().loginName);
    this.panNumEdit = ((EditText)findViewById(PluginLink.getIdupomp_lthj_panNumEditText()));
    this.panNumEdit.setTag(Integer.valueOf(PluginLink.getStringupomp_lthj_bankcardnum()));
    this.panNumEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    this.panNumEdit.setBackgroundDrawable(null);
    this.panNumEdit.addTextChangedListener(new CardNumberTextWatcher(this.panNumEdit));
    this.monthEdit = ((EditText)findViewById(PluginLink.getIdupomp_lthj_monthEditText()));
    if (this.pinKeyHolder == null)
      this.pinKeyHolder = new PanKeyHolder();
    // Index 0 ties the month field to pinKeyHolder; the year field below uses index 1 with
    // yearKeyHolder. Only the month field also gets the listener for focus changes.
    PanInputTouchListener panInputTouchListener = new PanInputTouchListener(0, this.pinKeyHolder);
    this.monthEdit.setOnTouchListener(panInputTouchListener);
    this.monthEdit.setOnFocusChangeListener(panInputTouchListener);
    this.yearEdit = ((EditText)findViewById(PluginLink.getIdupomp_lthj_yearEditText()));
    if (this.yearKeyHolder == null)
      this.yearKeyHolder = new PanKeyHolder();
    panInputTouchListener = new PanInputTouchListener(1, this.yearKeyHolder);
    this.yearEdit.setOnTouchListener(panInputTouchListener);
    this.cvn2Edit = ((EditText)findViewById(PluginLink.getIdupomp_lthj_cnv2EditText()));
    this.cvn2Edit.setBackgroundDrawable(null);
    this.cvn2Edit.setTag(Integer.valueOf(PluginLink.getStringupomp_lthj_cnv2()));
    // Index 2 is the CVN2 field's mode for the shared touch listener; the balance form's PIN field
    // uses index 0.
    FocusTouchListener focusTouchListener = new FocusTouchListener(2);
    this.cvn2Edit.setOnTouchListener(focusTouchListener);
    this.cvn2TipButton = ((ImageButton)findViewById(PluginLink.getIdupomp_lthj_cvn2Tip()));
    this.cvn2TipButton.setOnClickListener(this);
    this.cvn2Line = findViewById(PluginLink.getIdupomp_lthj_cvn2line());
    this.cvn2Line.setVisibility(View.VISIBLE);
    this.useDateTipButton = ((ImageButton)findViewById(PluginLink.getIdupomp_lthj_carkUseDateTip()));
    this.useDateTipButton.setOnClickListener(this);
    this.mobileEdit = ((EditText)findViewById(PluginLink.getIdupomp_lthj_mobileNumEditText()));
    this.mobileEdit.setTag(Integer.valueOf(PluginLink.getStringupomp_lthj_phone_num()));
    this.mobileEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    this.mobileEdit.setBackgroundDrawable(null);
    // The mobile field starts with the masked stored number, which the bind path below recognises
    // by its '*'.
    this.mobileEdit.setText(PluginUtils.maskPhoneNumber(AppState.getInstance().mobileNumber.toString()));
    this.smsCodeEdit = ((EditText)findViewById(PluginLink.getIdupomp_lthj_mobileMacEditText()));
    this.smsCodeEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    this.smsCodeEdit.setTag(Integer.valueOf(PluginLink.getStringupomp_lthj_message_checknum()));
    this.smsCodeEdit.setBackgroundDrawable(null);
    this.smsCodeEdit.setOnFocusChangeListener(new MacFocusListener(this));
    this.mobileMacButton = ((Button)findViewById(PluginLink.getIdupomp_lthj_mobileMacButton()));
    this.mobileMacButton.setBackgroundDrawable(null);
    this.progressBar = ((ProgressBar)findViewById(PluginLink.getIdupomp_lthj_progressMobileMac()));
    // The SMS-code button has its own listener rather than going through onClick.
    this.mobileMacButton.setOnClickListener(new BankCardSubmitListener(this));
    this.cardTypeGroup = ((RadioGroup)findViewById(PluginLink.getIdupomp_lthj_cardRadioGroup()));
    this.cardTypeGroup.setOnCheckedChangeListener(this);
    this.pinRow = ((TableRow)findViewById(PluginLink.getIdupomp_lthj_pinTableRow()));
    this.cardUseRow = ((TableRow)findViewById(PluginLink.getIdupomp_lthj_cardUseTableRow()));
    this.cvn2Row = ((TableRow)findViewById(PluginLink.getIdupomp_lthj_cnv2TableRow()));
    // Read when the bind request is built; it is overridden when no cards are bound yet.
    this.isDefaultCheck = ((CheckBox)findViewById(PluginLink.getIdupomp_lthj_isdefault_CheckBox()));
    IndexActivity.instance.maintitle.setText(getString(PluginLink.getStringupomp_lthj_bindbankcard()));
  }

  /**
   * Human-readable card type of the card at index, or null when the list is missing or empty.
   */
  private String getPanTypeName(int index)
  {
    String str;
    if ((this.cardList != null) && (!this.cardList.isEmpty()))
      str = getPanTypeLabel(((GetBundleBankCardList)this.cardList.elementAt(index)).panType);
    else
      str = null;
    return str;
  }

  /**
   * Bank name of the card at index, following the same null-on-empty pattern as getIsDefault; an
   * index past the end of a non-empty list throws.
   */
  private String getPanBank(int index)
  {
    String str;
    if ((this.cardList != null) && (!this.cardList.isEmpty()))
      str = ((GetBundleBankCardList)this.cardList.elementAt(index)).panBank;
    else
      str = null;
    return str;
  }

  /**
   * Callers take substring(length - 4) of the result, so a null result (empty list) or a number
   * shorter than four characters throws there.
   */
  private String getPanNumber(int index)
  {
    String str;
    if ((this.cardList != null) && (!this.cardList.isEmpty()))
      str = ((GetBundleBankCardList)this.cardList.elementAt(index)).pan;
    else
      str = null;
    return str;
  }

  /**
   * Sends a type 8206 delete request for the card at selectedIndex, carrying its number and bindId
   * with the user's login name and mobile number. The reply is handled in responseCallBack, and a
   * failure to send is only printed.
   */
  private void deletePan()
  {
    GetBundleBankCardList card = (GetBundleBankCardList)this.cardList.get(this.selectedIndex);
    DeleteBankCardRequest request = new DeleteBankCardRequest(8206);
    HeadData headData = HeadData.createHeadData("PanDelete.Req", this);
    request.setHeadData(headData);
    request.setLoginName(AppState.getInstance().loginName.toString());
    request.setMobileNumber(AppState.getInstance().mobileNumber.toString());
    request.setPan(card.pan);
    request.setBindId(card.bindId);
    // The isDefault flag is sent as "0" whatever the card's own flag is.
    request.setIsDefault("0");
    try
    {
      NetMediator.getNetMediator().request(request, this, true, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Maps a card type code to a label. "00" gives the debit card label and "01" the credit card
   * label, matching the codes the bind form sends. "02" is returned unchanged, and any other value
   * gets a string resource. panType must be non-null.
   */
  private String getPanTypeLabel(String panType)
  {
    String str;
    if (panType.compareTo("00") == 0)
      str = "借记卡";
    else if (panType.compareTo("01") == 0)
      str = "信用卡";
    else if (panType.compareTo("02") == 0)
      str = "02";
    else
      str = getString(PluginLink.getStringupomp_lthj_pan_type_same());
    return str;
  }

  /**
   * Shows the balance query form for the selected card with its number masked. The PIN field's tag
   * is a PinTag that pairs the password title with a separate EditText holding the full card
   * number, and the field gets a focus and touch listener built with index 0.
   */
  private void showSearchView()
  {
    clearView();
    setContentView(PluginLink.getLayoutupomp_lthj_bankleftsearch());
    this.panText = ((TextView)findViewById(PluginLink.getIdupomp_lthj_pan_textview()));
    GetBundleBankCardList card = (GetBundleBankCardList)this.cardList.get(this.selectedIndex);
    this.panText.setText(PluginUtils.maskCardNumber(card.pan));
    this.searchButton = ((Button)findViewById(PluginLink.getIdupomp_lthj_button_leavesearch()));
    this.searchButton.setOnClickListener(this);
    this.backBankInfoButton = ((Button)findViewById(PluginLink.getIdupomp_lthj_backBankInfo()));
    this.backBankInfoButton.setOnClickListener(this);
    this.panPinEdit = ((EditText)findViewById(PluginLink.getIdupomp_lthj_panPinEditText()));
    PinTag pinTag = new PinTag();
    // Created only to carry the full card number in the tag; it is never added to a layout.
    EditText panEdit = new EditText(this);
    panEdit.setText(card.pan);
    pinTag.panEdit = panEdit;
    pinTag.titleResId = PluginLink.getStringupomp_lthj_bankcardpassword();
    this.panPinEdit.setTag(pinTag);
    this.panPinEdit.setBackgroundDrawable(null);
    FocusTouchListener focusTouchListener = new FocusTouchListener(0);
    this.panPinEdit.setOnTouchListener(focusTouchListener);
    this.panPinEdit.setOnFocusChangeListener(focusTouchListener);
    IndexActivity.instance.maintitle.setText(getString(PluginLink.getStringupomp_lthj_main_bankManage()));
  }

  /**
   * Shows a result page with a title and message. Its button is handled in onClick by the same
   * branch as the detail page's balance button, which reopens the balance form.
   */
  private void showSearchResult(String title, String message)
  {
    clearView();
    setContentView(PluginLink.getLayoutupomp_lthj_bankleftsearchresult());
    ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview01())).setText(title);
    ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview02())).setText(message);
    ((Button)findViewById(PluginLink.getIdupomp_lthj_leavesearchResultBtn())).setOnClickListener(this);
  }

  /**
   * Sends a type 8204 request that sets the card at selectedIndex as default, using its bindId,
   * type code and number. The reply only changes the progress dialog text; the list is not
   * reloaded here.
   */
  private void requestSetDefaultPan()
  {
    GetBundleBankCardList card = (GetBundleBankCardList)this.cardList.get(this.selectedIndex);
    DefaultPanSetRequest request = new DefaultPanSetRequest(8204);
    HeadData headData = HeadData.createHeadData("DefaultPanSet.Req", this);
    request.setHeadData(headData);
    request.setLoginName(AppState.getInstance().loginName.toString());
    request.setMobileNumber(AppState.getInstance().mobileNumber.toString());
    request.setBindId(card.bindId);
    request.setPanType(card.panType);
    request.setPan(card.pan);
    try
    {
      NetMediator.getNetMediator().request(request, this, true, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void invokeSetDefaultPan(BankManagerActivity activity)
  {
    activity.requestSetDefaultPan();
  }

  /**
   * Passes the new intent to the push tracking helper after the default handling.
   */
  @SensorsDataInstrumented
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    PushAutoTrackHelper.onNewIntent(this, intent);
  }

  /**
   * Dispatches on the clicked view id across all screens. Every exit path, including the early
   * returns on failed validation or a full card list, calls the click tracking helper once before
   * leaving.
   */
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    if (view.getId() == PluginLink.getIdupomp_lthj_bankNewButton())
    {
      // A new bind is allowed while cardList is null or has fewer cards than the configured limit.
      // For example, with a limit of 5, four cards open the form in mode 0 and five cards show the
      // limit message.
      if ((this.cardList == null) || (this.cardList.size() < AppState.getInstance().config.getBindCardCount()))
      {
        setBindBankView((byte)0);
      }
      else
      {
        PluginUtils.showMessageDialog(this, getString(PluginLink.getStringupomp_lthj_BindPanGetmost_prompt()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
    }
    else if (view.getId() == PluginLink.getIdupomp_lthj_removebindBtn())
    {
      // Builds the unbind confirmation text from cardTitle and cardTail set when the detail page
      // opened, for example "[bank and type label followed by the last four digits]". Cancel goes
      // to ProgressDismissListener and OK to BankCardEditListener.
      View dialogView = getLayoutInflater().inflate(PluginLink.getLayoutupomp_lthj_common_progresstwobtn(), null);
      TextView messageView = (TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview01());
      messageView.setText(getString(PluginLink.getStringupomp_lthj_removeBindPan()) + "\n" + "[" + this.cardTitle + this.cardTail + "]");
      ((Button)dialogView.findViewById(PluginLink.getIdupomp_lthj_button_cancel())).setOnClickListener(new ProgressDismissListener(this));
      ((Button)dialogView.findViewById(PluginLink.getIdupomp_lthj_button_ok())).setOnClickListener(new BankCardEditListener(this));
      // The confirmation view is handed to NetMediator to display, not shown as an AlertDialog.
      NetMediator.getNetMediator().setsetProgressDialogMessage(dialogView);
    }
    else if ((view.getId() == PluginLink.getIdupomp_lthj_leavesearchBtn()) || (view.getId() == PluginLink.getIdupomp_lthj_leavesearchResultBtn()))
    {
      if (this.dialog != null)
        this.dialog.dismiss();
      showSearchView();
    }
    else
    {
      Object viewOrRequest;
      if (view.getId() == PluginLink.getIdupomp_lthj_setthiscarddefaultBtn())
      {
        // viewOrRequest holds a dialog view in this branch and a balance request in the next one.
        viewOrRequest = getLayoutInflater().inflate(PluginLink.getLayoutupomp_lthj_dialogtextview(), null);
        TextView titleView = (TextView)((View)viewOrRequest).findViewById(PluginLink.getIdupomp_lthj_textview_dialogtitle());
        TextView contentView = (TextView)((View)viewOrRequest).findViewById(PluginLink.getIdupomp_lthj_textview_dialogcontent());
        // If the selected card's flag parses to 1, only an acknowledgement dialog is shown.
        // Otherwise the dialog names a current default card and offers to switch, with
        // confirmation going to BankManagerDeleteConfirmListener.
        if (Integer.parseInt(getIsDefault(this.selectedIndex)) == 1)
        {
          titleView.setText(PluginLink.getStringupomp_lthj_defaultcardchange());
          contentView.setText(getString(PluginLink.getStringupomp_lthj_pan_isdefault()));
          new AlertDialog.Builder(this).setView((View)viewOrRequest).setNegativeButton(getString(PluginLink.getStringupomp_lthj_verify()), new BankManagerCloseListener(this)).create().show();
        }
        else
        {
          titleView.setText(PluginLink.getStringupomp_lthj_defaultcardchange());
          contentView.setText(getString(PluginLink.getStringupomp_lthj_oldpan_is()) + "[" + this.cardTitle + getPanNumber(this.defaultIndex).substring(getPanNumber(this.defaultIndex).length() - 4) + "]" + "\n" + getString(PluginLink.getStringupomp_lthj_setdefaultpan()));
          new AlertDialog.Builder(this).setView((View)viewOrRequest).setPositiveButton(getString(PluginLink.getStringupomp_lthj_str_no()), new BankManagerDismissListener(this)).setNegativeButton(getString(PluginLink.getStringupomp_lthj_verify()), new BankManagerDeleteConfirmListener(this)).create().show();
        }
      }
      else
      {
        int i;
        if (view.getId() == PluginLink.getIdupomp_lthj_button_leavesearch())
        {
          // The type 8213 balance request takes the login name and mobile number stored on the
          // selected card, not those in AppState. The PIN field is validated before any PIN is
          // added.
          viewOrRequest = new BalanceQueryRequest(8213);
          HeadData headData = HeadData.createHeadData("BalanceEnquiry.Req", this);
          ((BalanceQueryRequest)viewOrRequest).setHeadData(headData);
          ((BalanceQueryRequest)viewOrRequest).setLoginName(((GetBundleBankCardList)this.cardList.elementAt(this.selectedIndex)).loginName);
          ((BalanceQueryRequest)viewOrRequest).setMobileNumber(((GetBundleBankCardList)this.cardList.elementAt(this.selectedIndex)).mobileNumber);
          ((BalanceQueryRequest)viewOrRequest).setPan(((GetBundleBankCardList)this.cardList.elementAt(this.selectedIndex)).pan);
          if (!InputValidator.validatePanPasswordInput(this, this.panPinEdit))
          {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
          }
          ((BalanceQueryRequest)viewOrRequest).setPin(AppState.getInstance().pinBuffer.toString());
          try
          {
            NetMediator.getNetMediator().request((BaseMessage)viewOrRequest, this, true, true);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else if (view.getId() == PluginLink.getIdupomp_lthj_button_backlist())
        {
          showBankListView();
        }
        else if (view.getId() == PluginLink.getIdupomp_lthj_bindbankcard_verify())
        {
          // Checks run in form order and stop at the first failure. The credit radio requires
          // expiry month, year and CVN2, while any other choice, debit included, requires the PIN
          // field; the mobile number and SMS code are checked for every type.
          if (!InputValidator.validatePanInput(this, this.panNumEdit))
          {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
          }
          if (this.cardTypeGroup.getCheckedRadioButtonId() == PluginLink.getIdupomp_lthj_creditcardRadio())
          {
            if (!InputValidator.validateExpiryMonthInput(this, this.monthEdit))
            {
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
              return;
            }
            if (!InputValidator.validateExpiryYearInput(this, this.yearEdit))
            {
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
              return;
            }
            if (!InputValidator.validateCvn2Input(this, this.cvn2Edit))
            {
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
              return;
            }
          }
          else if (!InputValidator.validatePanPasswordInput(this, this.panPinEdit))
          {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
          }
          if (!InputValidator.validateMobileNumberInput(this, this.mobileEdit))
          {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
          }
          if (!InputValidator.validateMobileMacInput(this, this.smsCodeEdit))
          {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
          }
          // Type 8203 bind request; its reply branch in responseCallBack shows the outcome
          // screens.
          BankCardBundleRequest request = new BankCardBundleRequest(8203);
          HeadData headData = HeadData.createHeadData("PanBankBind.Req", this);
          request.setHeadData(headData);
          request.setLoginName(AppState.getInstance().loginName.toString());
          StringBuffer buffer;
          // a masked number means the stored number was left unchanged
          if (this.mobileEdit.getText().toString().contains("*"))
            request.setMobileNumber(AppState.getInstance().mobileNumber.toString());
          else
            request.setMobileNumber(this.mobileEdit.getText().toString());
          request.setMobileMac(this.smsCodeEdit.getText().toString());
          if (this.cardTypeGroup.getCheckedRadioButtonId() == PluginLink.getIdupomp_lthj_creditcardRadio())
          {
            request.setPanType("01");
            buffer = new StringBuffer();
            // panDate is the month holder's decoded bytes followed by the year holder's. For
            // example, "12" and "28" give "1228".
            buffer.append(new String(JniMethod.getJniMethod().decryptConfig(this.pinKeyHolder.getData(), this.pinKeyHolder.getData().length)));
            buffer.append(new String(JniMethod.getJniMethod().decryptConfig(this.yearKeyHolder.getData(), this.yearKeyHolder.getData().length)));
            request.setPanDate(buffer.toString());
            buffer.delete(0, buffer.length());
            request.setCvn2(this.cvn2Edit.getText().toString());
          }
          else if (this.cardTypeGroup.getCheckedRadioButtonId() == PluginLink.getIdupomp_lthj_debitcardRadio())
          {
            request.setPanType("00");
            request.setPin(AppState.getInstance().pinBuffer.toString());
          }
          buffer = new StringBuffer();
          buffer.append(this.panNumEdit.getText().toString());
          // strip the spaces inserted by the card number formatter
          for (i = 0; i < buffer.length(); i++)
          {
            if (buffer.charAt(i) == ' ')
              buffer.deleteCharAt(i);
          }
          request.setPan(buffer.toString());
          if (this.isDefaultCheck.isChecked())
            request.setIsDefault("1");
          else
            request.setIsDefault("0");
          // The first card is always sent as default: a null or empty cardList overrides the
          // checkbox with "1".
          if ((this.cardList == null) || (this.cardList.size() == 0))
            request.setIsDefault("1");
          try
          {
            NetMediator.getNetMediator().request(request, this, true, false);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else if (view.getId() == PluginLink.getIdupomp_lthj_bindbankcard_back())
        {
          showBankListView();
        }
        else if ((view.getId() == PluginLink.getIdupomp_lthj_carkUseDateTip()) || (view.getId() == PluginLink.getIdupomp_lthj_cvn2Tip()))
        {
          PluginUtils.showCardInfoTip(this);
        }
        else if (view.getId() == PluginLink.getIdupomp_lthj_backBankInfo())
        {
          // Returns from the balance form to the detail page of selectedIndex. It rebuilds the
          // same views onItemClick does but does not call clearView first.
          setContentView(PluginLink.getLayoutupomp_lthj_bankinfo());
          this.cardTitle = (getPanBank(this.selectedIndex) + getPanTypeName(this.selectedIndex));
          this.cardTail = getPanNumber(this.selectedIndex).substring(getPanNumber(this.selectedIndex).length() - 4);
          ((TextView)findViewById(PluginLink.getIdupomp_lthj_pan_textview())).setText(getPanBank(this.selectedIndex));
          ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview01())).setText(getPanTypeName(this.selectedIndex));
          ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview02())).setText(PluginUtils.maskCardNumber(getPanNumber(this.selectedIndex)));
          ((Button)findViewById(PluginLink.getIdupomp_lthj_removebindBtn())).setOnClickListener(this);
          ((Button)findViewById(PluginLink.getIdupomp_lthj_setthiscarddefaultBtn())).setOnClickListener(this);
          ((Button)findViewById(PluginLink.getIdupomp_lthj_leavesearchBtn())).setOnClickListener(this);
          ((Button)findViewById(PluginLink.getIdupomp_lthj_bindbankcard_back())).setOnClickListener(this);
        }
        else if (view.getId() == PluginLink.getIdupomp_lthj_refreshBtn())
        {
          // Refresh sends the list request again without clearView or a new adapter, so the type
          // 8207 reply refills the current bankDataList in place.
          IndexActivity.instance.maintitle.setText(getString(PluginLink.getStringupomp_lthj_main_bankManage()));
          try
          {
            NetMediator.getNetMediator().request(PluginUtils.buildPanBankBindRequest(AppState.getInstance().loginName.toString()), this, true, true);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Switching card type clears the card number and SMS code.
   * Debit shows the PIN row and hides expiry and CVN2; credit does the reverse.
   */
  @SensorsDataInstrumented
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (this.cardTypeGroup == group)
    {
      this.smsCodeEdit.setText(PluginUtils.maskPhoneNumber(AppState.getInstance().mobileNumber.toString()));
      if (checkedId == PluginLink.getIdupomp_lthj_debitcardRadio())
      {
        this.panNumEdit.setText("");
        this.monthEdit.setText("");
        this.yearEdit.setText("");
        this.smsCodeEdit.setText("");
        this.cvn2Edit.setText("");
        this.pinRow.setVisibility(View.VISIBLE);
        this.cardUseRow.setVisibility(View.GONE);
        this.cvn2Row.setVisibility(View.GONE);
        this.cvn2Line.setVisibility(View.GONE);
        // The PIN field is looked up again from the form, and its tag points at the live card
        // number field, unlike the balance form, which uses a separate copy.
        this.panPinEdit = ((EditText)findViewById(PluginLink.getIdupomp_lthj_panPinEditText()));
        PinTag pinTag = new PinTag();
        pinTag.panEdit = this.panNumEdit;
        pinTag.titleResId = PluginLink.getStringupomp_lthj_bankcardpassword();
        this.panPinEdit.setTag(pinTag);
        this.panPinEdit.setBackgroundDrawable(null);
        FocusTouchListener focusTouchListener = new FocusTouchListener(0);
        this.panPinEdit.setOnTouchListener(focusTouchListener);
        this.panPinEdit.setOnFocusChangeListener(focusTouchListener);
      }
      else if (checkedId == PluginLink.getIdupomp_lthj_creditcardRadio())
      {
        this.panNumEdit.setText("");
        this.smsCodeEdit.setText("");
        this.panPinEdit.setText("");
        this.pinRow.setVisibility(View.GONE);
        this.cardUseRow.setVisibility(View.VISIBLE);
        this.cvn2Row.setVisibility(View.VISIBLE);
        this.cvn2Line.setVisibility(View.VISIBLE);
      }
    }
    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
  }

  /**
   * Handles two adapters. A row of the card list opens that card's detail page and sets
   * selectedIndex. Rows of simpleAdapter act as a menu: 0 shows a card info dialog, 1 the
   * default-card dialog, 2 the unbind confirmation and 3 the balance form.
   */
  @SensorsDataInstrumented
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Compares adapter identity, so the card-list branch runs only for the adapter created by the
    // latest showBankListView.
    if (parent.getAdapter() == this.bankAdapter)
    {
      setContentView(PluginLink.getLayoutupomp_lthj_bankinfo());
      this.selectedIndex = position;
      this.cardTitle = (getPanBank(position) + getPanTypeName(position));
      // cardTail takes the last four characters, for example "...5678" from a number ending in
      // 5678; a null number or one shorter than four characters throws here.
      this.cardTail = getPanNumber(position).substring(getPanNumber(position).length() - 4);
      ((TextView)findViewById(PluginLink.getIdupomp_lthj_pan_textview())).setText(getPanBank(this.selectedIndex));
      ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview01())).setText(getPanTypeName(this.selectedIndex));
      ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview02())).setText(PluginUtils.maskCardNumber(getPanNumber(this.selectedIndex)));
      ((Button)findViewById(PluginLink.getIdupomp_lthj_removebindBtn())).setOnClickListener(this);
      ((Button)findViewById(PluginLink.getIdupomp_lthj_setthiscarddefaultBtn())).setOnClickListener(this);
      ((Button)findViewById(PluginLink.getIdupomp_lthj_leavesearchBtn())).setOnClickListener(this);
      ((Button)findViewById(PluginLink.getIdupomp_lthj_bindbankcard_back())).setOnClickListener(this);
    }
    else if (parent.getAdapter() == this.simpleAdapter)
    {
      View dialogView;
      if (position == 0)
      {
        dialogView = getLayoutInflater().inflate(PluginLink.getLayoutupomp_lthj_bankinfo(), null);
        ((TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview_dialogtitle())).setText(this.cardTitle);
        ((TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_pan_textview())).setText("：" + getPanBank(this.selectedIndex));
        ((TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview01())).setText("：" + getPanTypeName(this.selectedIndex));
        ((TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview02())).setText("：" + PluginUtils.maskCardNumber(getPanNumber(this.selectedIndex)));
        new AlertDialog.Builder(this).setView(dialogView).setNegativeButton(PluginLink.getStringupomp_lthj_close(), null).show();
      }
      else
      {
        TextView titleView;
        TextView contentView;
        if (position == 1)
        {
          dialogView = getLayoutInflater().inflate(PluginLink.getLayoutupomp_lthj_dialogtextview(), null);
          titleView = (TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview_dialogtitle());
          contentView = (TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview_dialogcontent());
          if (Integer.parseInt(getIsDefault(this.selectedIndex)) == 1)
          {
            titleView.setText(PluginLink.getStringupomp_lthj_defaultcardchange());
            contentView.setText(getString(PluginLink.getStringupomp_lthj_pan_isdefault()));
            new AlertDialog.Builder(this).setView(dialogView).setNegativeButton(getString(PluginLink.getStringupomp_lthj_verify()), new BankManagerCloseListener(this)).create().show();
          }
          else
          {
            titleView.setText(PluginLink.getStringupomp_lthj_defaultcardchange());
            contentView.setText(getString(PluginLink.getStringupomp_lthj_oldpan_is()) + "[" + this.cardTitle + getPanNumber(this.defaultIndex).substring(getPanNumber(this.defaultIndex).length() - 4) + "]" + "\n" + getString(PluginLink.getStringupomp_lthj_setdefaultpan()));
            new AlertDialog.Builder(this).setView(dialogView).setPositiveButton(getString(PluginLink.getStringupomp_lthj_str_no()), new BankManagerDismissListener(this)).setNegativeButton(getString(PluginLink.getStringupomp_lthj_verify()), new BankManagerDeleteConfirmListener(this)).create().show();
          }
        }
        else if (position == 2)
        {
          dialogView = getLayoutInflater().inflate(PluginLink.getLayoutupomp_lthj_dialogtextview(), null);
          titleView = (TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview_dialogtitle());
          contentView = (TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview_dialogcontent());
          titleView.setText(PluginLink.getStringupomp_lthj_removebind());
          contentView.setText(getString(PluginLink.getStringupomp_lthj_removeBindPan()) + "\n" + "[" + this.cardTitle + this.cardTail + "]");
          // Confirming unbind from this menu goes to BankDialogClickListener, while the detail
          // page's unbind button uses BankCardEditListener.
          new AlertDialog.Builder(this).setView(dialogView).setPositiveButton(getString(PluginLink.getStringupomp_lthj_str_no()), new BankManagerDismissListener(this)).setNegativeButton(getString(PluginLink.getStringupomp_lthj_verify()), new BankDialogClickListener(this)).create().show();
        }
        else if (position == 3)
        {
          // Same as the detail page's balance button: any open dialog is dismissed, then the form
          // is shown.
          if (this.dialog != null)
            this.dialog.dismiss();
          showSearchView();
        }
      }
    }
    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
  }

  /**
   * Selection only feeds the tracking helper; it does not change selectedIndex.
   */
  @SensorsDataInstrumented
  public void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
  }

  public void onNothingSelected(AdapterView parent)
  {
  }

  /**
   * Branches on messageType. For every type, a null respCode returns before any state changes.
   * Otherwise respCode is parsed as an int, with 0 meaning success, and a non-numeric code throws
   * NumberFormatException out of the callback.
   */
  public void responseCallBack(BaseMessage response)
  {
    TextView textView;
    int i;
    if (response.messageType == 8207)
    {
      PanBankBindListRequest cardListResponse = (PanBankBindListRequest)response;
      if (cardListResponse.respCode == null)
        return;
      // The previous rows, cards and defaultIndex are discarded before parsing, so a failed reply
      // leaves the screen with no cards.
      if (this.bankDataList != null)
        this.bankDataList.clear();
      if (this.cardList != null)
        this.cardList.clear();
      this.cardList = null;
      this.defaultIndex = 0;
      i = Integer.parseInt(cardListResponse.respCode);
      Log.i(AppConfig.payPlugName, "code:" + i);
      int j = 0;
      if (i == 0)
      {
        // The seven card fields arrive as '|'-separated strings. Cards are built only when all
        // seven split arrays are non-null and of equal length. For example, pans "1111|2222" with
        // a single bindId give an empty list.
        String[] bindIds = PluginUtils.splitString(cardListResponse.getBindIds(), '|');
        String[] panTypes = PluginUtils.splitString(cardListResponse.getPanTypes(), '|');
        String[] panBanks = PluginUtils.splitString(cardListResponse.getPanBanks(), '|');
        String[] panBankIds = PluginUtils.splitString(cardListResponse.getPanBankIds(), '|');
        String[] pans = PluginUtils.splitString(cardListResponse.getPans(), '|');
        String[] mobileNumbers = PluginUtils.splitString(cardListResponse.getMobileNumbers(), '|');
        String[] isDefaults = PluginUtils.splitString(cardListResponse.getIsDefaults(), '|');
        if ((bindIds != null) && (panTypes != null) && (panBanks != null) && (panBankIds != null) && (pans != null) && (mobileNumbers != null) && (isDefaults != null))
        {
          if ((bindIds.length == panTypes.length) && (panTypes.length == panBanks.length) && (panBanks.length == panBankIds.length) && (panBankIds.length == pans.length) && (pans.length == mobileNumbers.length) && (mobileNumbers.length == isDefaults.length))
            j = 1;
          else
            j = 0;
        }
        else if (this.cardList != null)
        {
          this.cardList.removeAllElements();
          this.cardList = null;
        }
        // After a success reply cardList is a Vector even when no cards were built, so later
        // checks see an empty list rather than null.
        this.cardList = new Vector();
        if (j != 0)
          for (int k = 0; k < bindIds.length; k++)
          {
            GetBundleBankCardList card = new GetBundleBankCardList();
            card.bindId = bindIds[k];
            card.panType = panTypes[k];
            card.panBank = panBanks[k];
            card.panBankId = panBankIds[k];
            card.pan = pans[k];
            card.mobileNumber = mobileNumbers[k];
            card.isDefault = isDefaults[k];
            card.loginName = cardListResponse.getLoginName();
            this.cardList.add(card);
          }
        HashMap row;
        // Each row shows the bank name, the raw type code and the last four digits. For example,
        // bank "B", type "00" and a number ending in 4321 give "B004321". A card whose flag parses
        // to 1 also gets the default label.
        if ((this.cardList != null) && (!this.cardList.isEmpty()))
          for (i = 0; i < this.cardList.size(); i++)
            if ((((GetBundleBankCardList)this.cardList.elementAt(i)).isDefault != null) && (Integer.parseInt(((GetBundleBankCardList)this.cardList.elementAt(i)).isDefault) == 1))
            {
              this.defaultIndex = i;
              row = new HashMap();
              row.put("bankmessage", ((GetBundleBankCardList)this.cardList.elementAt(i)).panBank + ((GetBundleBankCardList)this.cardList.elementAt(i)).panType + ((GetBundleBankCardList)this.cardList.elementAt(i)).pan.substring(((GetBundleBankCardList)this.cardList.elementAt(i)).pan.length() - 4));
              row.put("isDefault", getString(PluginLink.getStringupomp_lthj_defaultPan()));
              this.bankDataList.add(row);
            }
            else
            {
              row = new HashMap();
              row.put("bankmessage", ((GetBundleBankCardList)this.cardList.elementAt(i)).panBank + ((GetBundleBankCardList)this.cardList.elementAt(i)).panType + ((GetBundleBankCardList)this.cardList.elementAt(i)).pan.substring(((GetBundleBankCardList)this.cardList.elementAt(i)).pan.length() - 4));
              row.put("isDefault", "");
              this.bankDataList.add(row);
            }
        // The progress dialog is closed only on success; on failure its text is replaced with
        // respDesc and the numeric code.
        NetMediator.getNetMediator().stopProgressDialog();
      }
      else
      {
        if (this.cardList != null)
          this.cardList.removeAllElements();
        this.cardList = null;
        NetMediator.getNetMediator().setProgressDialogMessage(cardListResponse.respDesc + "," + "错误码" + i);
      }
      // On both outcomes the adapter is reattached, its listeners are set again and the first row
      // is checked.
      this.bankAdapter.notifyDataSetChanged();
      this.bankListView.setAdapter(this.bankAdapter);
      this.bankListView.setOnItemClickListener(this);
      this.bankListView.setOnItemSelectedListener(this);
      this.bankListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      this.bankListView.setItemChecked(0, true);
      // j is reused as the card count. At 0 the empty-list text shows, and the new-card button
      // hides once the count reaches the configured limit; for example, with a limit of 5, five
      // cards hide it.
      if (this.cardList != null)
        j = this.cardList.size();
      else
        j = 0;
      textView = (TextView)findViewById(PluginLink.getIdupomp_lthj_bankListContentTextView());
      if (j == 0)
        textView.setVisibility(View.VISIBLE);
      else
        textView.setVisibility(View.GONE);
      if (j >= AppState.getInstance().config.getBindCardCount())
        this.newBankButton.setVisibility(View.GONE);
      else
        this.newBankButton.setVisibility(View.VISIBLE);
    }
    else
    {
      if (response.messageType == 8200)
      {
        // On success, the SMS serial in AppState replaces any earlier one and the countdown
        // starts. The progress bar is hidden in both cases.
        MobileMacRequest smsResponse = (MobileMacRequest)response;
        if (smsResponse.respCode == null)
          return;
        i = Integer.parseInt(smsResponse.respCode);
        NetMediator.getNetMediator().stopProgressDialog();
        Toast toast;
        if (i == 0)
        {
          toast = Toast.makeText(this, getString(PluginLink.getStringupomp_lthj_sendMessageSuccess()), Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
          AppState.getInstance().macCodeBuffer.delete(0, AppState.getInstance().macCodeBuffer.length());
          AppState.getInstance().macCodeBuffer.append(smsResponse.getMacCode());
          processRefreshConn();
        }
        else
        {
          toast = Toast.makeText(this, getString(PluginLink.getStringupomp_lthj_sendMessageLose()) + smsResponse.respDesc + "," + "错误码为：" + i, Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        }
        this.progressBar.setVisibility(View.GONE);
        return;
      }
      if (response.messageType == 8203)
      {
        BankCardBundleRequest bindResponse = (BankCardBundleRequest)response;
        String str1 = bindResponse.respCode;
        if (str1 == null)
          return;
        i = Integer.parseInt(str1);
        Log.i(AppConfig.payPlugName, "code:" + i);
        NetMediator.getNetMediator().stopProgressDialog();
        StringBuffer buffer;
        if (i == 0)
        {
          // Set before either outcome screen; a successful delete sets it too.
          AppState.getInstance().bankCardChanged = true;
          if (this.bindMode == 1)
          {
            // In mode 1 the result is a two-button view handed to NetMediator. Its cancel button,
            // relabelled, goes to BankGoTradeTabListener, and its OK button goes to
            // BankCardResetListener; the method returns before the shared button wiring below.
            View dialogView = getLayoutInflater().inflate(PluginLink.getLayoutupomp_lthj_common_progresstwobtn(), null);
            ((TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview01())).setText(getString(PluginLink.getStringupomp_lthj_addpansuccess()));
            Button button = (Button)dialogView.findViewById(PluginLink.getIdupomp_lthj_button_cancel());
            button.setText(getString(PluginLink.getStringupomp_lthj_find()));
            button.setOnClickListener(new BankGoTradeTabListener(this));
            button = (Button)dialogView.findViewById(PluginLink.getIdupomp_lthj_button_ok());
            button.setText(getString(PluginLink.getStringupomp_lthj_pay()));
            button.setOnClickListener(new BankCardResetListener(this));
            NetMediator.getNetMediator().setsetProgressDialogMessage(dialogView);
            return;
          }
          else
          {
            setContentView(PluginLink.getLayoutupomp_lthj_bind_success());
            getString(this.cardTypeGroup.getCheckedRadioButtonId() == PluginLink.getIdupomp_lthj_debitcardRadio() ? PluginLink.getStringupomp_lthj_debitcard() : PluginLink.getStringupomp_lthj_creditcard());
            buffer = new StringBuffer();
            buffer.append(PluginUtils.maskPhoneNumber(this.mobileEdit.getText().toString()));
            ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview01())).setText(AppState.getInstance().loginName);
            ((TextView)findViewById(PluginLink.getIdupomp_lthj_phonenum_textview())).setText(buffer.toString());
            buffer.delete(0, buffer.length());
          }
        }
        else
        {
          // The failure page shows the login name, the masked mobile field text and respDesc after
          // the failure label.
          setContentView(PluginLink.getLayoutupomp_lthj_bind_fail());
          buffer = new StringBuffer();
          buffer.append(PluginUtils.maskPhoneNumber(this.mobileEdit.getText().toString()));
          ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview01())).setText(AppState.getInstance().loginName);
          ((TextView)findViewById(PluginLink.getIdupomp_lthj_phonenum_textview())).setText(buffer.toString());
          ((TextView)findViewById(PluginLink.getIdupomp_lthj_textview02())).setText(getString(PluginLink.getStringupomp_lthj_addpanlose()) + bindResponse.respDesc);
          buffer.delete(0, buffer.length());
        }
        ((Button)findViewById(PluginLink.getIdupomp_lthj_bindbankcard_back())).setOnClickListener(this);
        // Both outcome pages wire their back and new-card buttons to onClick.
        Button newButton = (Button)findViewById(PluginLink.getIdupomp_lthj_bankNewButton());
        newButton.setOnClickListener(this);
        // cardList still holds the list from before this bind, so one is added for the new card.
        // For example, with a limit of 5, three cards show the button, while four cards return
        // early and leave it as the layout set it.
        int k = this.cardList != null ? this.cardList.size() : 0;
        if (k + 1 >= AppState.getInstance().config.getBindCardCount())
          return;
        newButton.setVisibility(View.VISIBLE);
      }
      else
      {
        int m;
        String str2;
        // Success and failure only change the progress dialog text; the card list is not
        // refreshed.
        if (response.messageType == 8204)
        {
          DefaultPanSetRequest defaultResponse = (DefaultPanSetRequest)response;
          str2 = defaultResponse.respCode;
          if (str2 == null)
            return;
          m = Integer.parseInt(str2);
          Log.i(AppConfig.payPlugName, "code:" + m);
          if (m == 0)
          {
            NetMediator.getNetMediator().setProgressDialogMessage(getString(PluginLink.getStringupomp_lthj_setDefaultPan_success()));
          }
          else
          {
            NetMediator.getNetMediator().setProgressDialogMessage(defaultResponse.respDesc + "," + "错误码为：" + m);
          }
        }
        else if (response.messageType == 8206)
        {
          DeleteBankCardRequest deleteResponse = (DeleteBankCardRequest)response;
          str2 = deleteResponse.respCode;
          if (str2 == null)
            return;
          m = Integer.parseInt(str2);
          Log.i(AppConfig.payPlugName, "code:" + m);
          if (m == 0)
          {
            AppState.getInstance().bankCardChanged = true;
            // The success view's single OK button goes to BankCardFieldClearListener. On failure,
            // the progress dialog shows the failure label with respDesc and the code.
            View dialogView = LayoutInflater.from(this).inflate(PluginLink.getLayoutupomp_lthj_common_progressonebtn(), null);
            ((TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview01())).setText(getString(PluginLink.getStringupomp_lthj_removePan_success()));
            ((Button)dialogView.findViewById(PluginLink.getIdupomp_lthj_button_ok())).setOnClickListener(new BankCardFieldClearListener(this));
            NetMediator.getNetMediator().setsetProgressDialogMessage(dialogView);
          }
          else
          {
            NetMediator.getNetMediator().setProgressDialogMessage(getString(PluginLink.getStringupomp_lthj_removePan_lose()) + deleteResponse.respDesc + "," + "错误码为：" + m);
          }
        }
        else if (response.messageType == 8213)
        {
          BalanceQueryRequest balanceResponse = (BalanceQueryRequest)response;
          str2 = balanceResponse.respCode;
          if (str2 == null)
            return;
          m = Integer.parseInt(str2);
          Log.i(AppConfig.payPlugName, "code:" + m);
          View dialogView = getLayoutInflater().inflate(PluginLink.getLayoutupomp_lthj_dialogtextview(), null);
          textView = (TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview_dialogtitle());
          TextView contentView = (TextView)dialogView.findViewById(PluginLink.getIdupomp_lthj_textview_dialogcontent());
          textView.setText(PluginLink.getStringupomp_lthj_leavesearch());
          NetMediator.getNetMediator().stopProgressDialog();
          // The progress dialog is closed first. Success shows the balance value after its label,
          // and failure shows respDesc on the result page.
          if (m == 0)
            showSearchResult(getString(PluginLink.getStringupomp_lthj_balance_query_success()), getString(PluginLink.getStringupomp_lthj_balance_is()) + balanceResponse.getBalance());
          else
            showSearchResult(getString(PluginLink.getStringupomp_lthj_balance_query_lose()), "错误描述   ：" + balanceResponse.respDesc);
        }
      }
    }
  }

  /**
   * Errors reported to this listener are shown in a message dialog; no screen or list state
   * changes.
   */
  public void errorCallBack(String message)
  {
    PluginUtils.showMessageDialog(this, message);
  }

  /**
   * The back key only asks for quit confirmation. Neither override calls super, so
   * Activity's own key handling is skipped for every key.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (KeyEvent.KEYCODE_BACK == keyCode)
      PluginUtils.showQuitConfirm(this);
    return false;
  }

  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return false;
  }

  /**
   * On each resume, sets the host's title, hides its back button and shows the title. Any
   * exception here, including a null IndexActivity.instance, is printed and ignored.
   */
  protected void onResume()
  {
    try
    {
      super.onResume();
      IndexActivity.instance.maintitle.setText(getString(PluginLink.getStringupomp_lthj_main_bankManage()));
      IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
      IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
