/*
 * Runs a shake-to-win screen. After a login check it fetches a heading and description, then
 * listens to the accelerometer. When it senses a fast enough movement while shaking is enabled, it
 * vibrates and requests a shake result. The result opens either a text popup or a product popup
 * with price, countdown, detail link and share button, and sharing fetches share content for that
 * product. The isShake flag gates each request: responses set it, popups clear it and closing a
 * popup sets it again, so one shake leads to one request and one popup.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.ShakeSecondBindBean;
import com.zentavio.bean.ShakeSecondGotoBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ShareUtils;
import com.zentavio.tools.ViewPathUtils;

import java.util.HashMap;
import java.util.Map;

public class ShakeActivity extends BaseActivity implements SensorEventListener, View.OnClickListener
{
    /**
     * Minimum gap in milliseconds between two accelerometer samples that onSensorChanged compares;
     * events arriving sooner are dropped without updating the stored sample.
     */
    private static final int UPTATE_INTERVAL_TIME = 70;
    private SensorManager mSensorManager;
    /**
     * Axis readings of the last accepted sample; each new sample is compared against these.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Starts at zero, so the first sample's interval is the whole current clock value, which makes
     * its computed speed negligible.
     */
    private long lastUpdateTime;
    private RelativeLayout shakeActivity, shakesecondbackre;
    private TextView title, content,tv_shake_saving;
    private AnimationDrawable draw;
    private ImageView shakePhoneImage;
    private PopupWindow popwindow, window;
    /**
     * Gate for shake detection: false until the first response or error arrives, and false again
     * from a detected shake until its popup is closed or the request fails.
     */
    private Boolean isShake = false;
    private Boolean ishave = true;
    /**
     * Latest shake result; popBWindow, the look-at-product click and getShareContent all read its
     * commodity_shark, so they can only run after a ShakeSecondBindBean has arrived.
     */
    private ShakeSecondBindBean secondBindBean;
    /**
     * Share target type picked in the share dialog, kept until the share content reply arrives in
     * inflateContentViews.
     */
    private int shareType;
    private ShakeSecondGotoBean shakeSecondGotoBean;
    private AlertDialog alertDialog;
    private final int MSG_CHANGE_IMG = 1;
    private boolean isCountDownFinish = false;
    /**
     * Countdown for the product popup; replaced on each new popup and cancelled when the popup is
     * closed.
     */
    MainCountDownTimer timer;

    /**
     * Shows a full-screen message popup with the given text, anchored on v1, and disables shaking;
     * the know_text button in onClick dismisses it and re-enables shaking.
     */
    private void popAwindow(View v1,String text)
    {
        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopWindow = layoutinflater.inflate(R.layout.shakesecond_pop, null);
        TextView pop_text = (TextView) vPopWindow.findViewById(R.id.pop_text);
        TextView know_text = (TextView) vPopWindow.findViewById(R.id.know_text);
        pop_text.setText(text);
        know_text.setOnClickListener(this);
        window = new PopupWindow(vPopWindow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
        window.setFocusable(false);
        window.update();
        window.setBackgroundDrawable(new BitmapDrawable());

        window.showAtLocation(v1, Gravity.CENTER_VERTICAL, 0, 0);
        isShake = false;
    }

    @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
    private void popBWindow(){
    	LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopWindow = layoutinflater.inflate(R.layout.shakesecond_commodity_pop, null);
        TextView close_btn=(TextView) vPopWindow.findViewById(R.id.shake_close_btn);
        RelativeLayout shake_button=(RelativeLayout) vPopWindow.findViewById(R.id.rl_cmmodity_pop);
        RelativeLayout rl_shake_pic = (RelativeLayout) vPopWindow.findViewById(R.id.rl_shake_pic);
        close_btn.setOnClickListener(this);
        TextView shake_commodity_name=(TextView) vPopWindow.findViewById(R.id.shake_commodity_name);
        TextView tv_shake_type=(TextView) vPopWindow.findViewById(R.id.tv_shake_type);
        TextView pop_title = (TextView) vPopWindow.findViewById(R.id.pop_title);
        TextView tv_shake_type_price = (TextView) vPopWindow.findViewById(R.id.tv_shake_type_price);
        tv_shake_saving = (TextView) vPopWindow.findViewById(R.id.tv_shake_saving);
        TextView shake_look=(TextView) vPopWindow.findViewById(R.id.shake_look);
        TextView shake_share=(TextView) vPopWindow.findViewById(R.id.shake_share);
        ImageView shake_pic=(ImageView) vPopWindow.findViewById(R.id.shake_pic);
        ImageView shake_tag = (ImageView) vPopWindow.findViewById(R.id.shake_tag);
        share_bg = vPopWindow.findViewById(R.id.share_bg);
        
        popwindow = new PopupWindow(vPopWindow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
        popwindow.setFocusable(false);
        popwindow.update();
        popwindow.setBackgroundDrawable(new BitmapDrawable());
		
		ImageUtils.loadImageWithPlaceholder(this, secondBindBean.commodity_shark.pic, false, shake_pic,
        		R.drawable.image_loading_product, R.drawable.image_error_product);
        shake_commodity_name.setText(secondBindBean.commodity_shark.productName);
        tv_shake_type.setText(secondBindBean.commodity_shark.pricename+"：");
        tv_shake_type_price.setText("￥" + secondBindBean.commodity_shark.price);
        pop_title.setText(secondBindBean.commodity_shark.promotionType);
       
        popwindow.showAtLocation(shakeActivity, Gravity.CENTER_VERTICAL, 0, 0);
        // An earlier countdown is cancelled first, because tv_shake_saving now points at this
        // popup's label and the old timer would keep writing into it.
        if(timer != null){
        	timer.cancel();
        }
        // time is passed to CountDownTimer as milliseconds and must parse as a long, or
        // Long.valueOf throws NumberFormatException; zero or negative leaves the countdown label
        // empty.
        if(Long.valueOf(secondBindBean.commodity_shark.time)>0){
        	timer = new MainCountDownTimer(Long.valueOf(secondBindBean.commodity_shark.time), 1000L);
        	timer.start();
        }else{
        	tv_shake_saving.setText("");
        }
        isShake = false;

        // Opening the product detail passes the product id and the note code "B_YYY_" plus the id,
        // records the view path for that code, closes the popup and re-enables shaking.
        shake_look.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(ShakeActivity.this, CNewProductDetails.class);
                intent.putExtra("product_id", secondBindBean.commodity_shark.productid);
                String noteCode = "B_YYY_"+secondBindBean.commodity_shark.productid;
                intent.putExtra("noteCode", noteCode);
                String buildViewPath = ViewPathUtils.buildViewPath(noteCode);
                ViewPathUtils.saveTopicInfo(noteCode, buildViewPath, secondBindBean.commodity_shark.productid);
				startActivity(intent);
                popwindow.dismiss();
                isShake = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shake_share.setOnClickListener(this);
    }
    
    /**
     * Maps a promotion type code to its tag image; "0" hides the view but keeps its space
     * (INVISIBLE), while an unrecognised or null code removes it from layout (GONE).
     */
    private void setTagPIc(String type, ImageView view)
	{
		if("0".equals(type))
		{// 无标签
			view.setVisibility(View.INVISIBLE);
		}
		else if("14".equals(type))
		{// 买赠
			view.setImageResource(R.drawable.new_type_big_maizeng);
			view.setVisibility(View.VISIBLE);
		}
		else if("11".equals(type))
		{// 组合
			view.setImageResource(R.drawable.new_type_big_zuhe);
			view.setVisibility(View.VISIBLE);
		}
		else if("1".equals(type))
		{// 满减
			view.setImageResource(R.drawable.new_type_big_manjian);
			view.setVisibility(View.VISIBLE);
		}
		else if("15".equals(type))
		{// 满赠
			view.setImageResource(R.drawable.new_type_big_manzeng);
			view.setVisibility(View.VISIBLE);
		}
		else if("9".equals(type))
		{// 立减
			view.setImageResource(R.drawable.new_type_big_lijian);
			view.setVisibility(View.VISIBLE);
		}
		else if("13".equals(type))
		{// 满折
			view.setImageResource(R.drawable.new_type_big_manzhe);
			view.setVisibility(View.VISIBLE);
		}
		else if("2".equals(type))
		{// 限时
			view.setImageResource(R.drawable.new_type_big_xianshi);
			view.setVisibility(View.VISIBLE);
		}
		else if("16".equals(type))
		{// 会员
			view.setImageResource(R.drawable.new_type_big_huiyuan);
			view.setVisibility(View.VISIBLE);
		}
		else if("10".equals(type))
		{// 多件
			view.setImageResource(R.drawable.new_type_big_duozhe);
			view.setVisibility(View.VISIBLE);
		}
		else if("8".equals(type))
		{// 换购
			view.setImageResource(R.drawable.new_type_big_huangou);
			view.setVisibility(View.VISIBLE);
		}
		else if("18".equals(type))
		{// 预约
			view.setImageResource(R.drawable.common_tag_yuyue);
			view.setVisibility(View.VISIBLE);
		}
		else if("21".equals(type))
		{//秒杀
			view.setImageResource(R.drawable.new_type_miaosha);
			view.setVisibility(View.VISIBLE);
		}
		else if("22".equals(type))
		{//闪团
			view.setImageResource(R.drawable.new_type_shantuan);
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}

    @Override
    protected void checkBody()
    {
        super.checkBody();
    }

    /**
     * Header with a back button routed to this activity's onClick and the fixed title.
     */
    @Override
    protected View createHead()
    {
        RelativeLayout headView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
        TextView back = (TextView) headView.findViewById(R.id.textBack);
        TextView title = (TextView) headView.findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title.setText("摇一摇");
        return headView;
    }

    @Override
    protected View createScrollBody()
    {
        // Builds the body, starts the phone frame animation and registers for accelerometer events
        // at game rate; onPause and onResume later unregister and register again.
        shakeActivity = (RelativeLayout) getLayoutInflater().inflate(R.layout.shakesecondbody, null);
        shakesecondbackre = (RelativeLayout) shakeActivity.findViewById(R.id.shakesecondbackre);
        shakesecondbackre.setOnClickListener(this);
        title = (TextView) shakeActivity.findViewById(R.id.title);
        content = (TextView) shakeActivity.findViewById(R.id.content);
        shakePhoneImage = (ImageView) shakeActivity.findViewById(R.id.shakephone);
        shakePhoneImage.setBackgroundResource(R.anim.animation_list);
        draw = (AnimationDrawable) shakePhoneImage.getBackground();
        draw.start();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager != null)
        {
            // sensor stays null when the device reports no accelerometer, and registration is then
            // skipped here.
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null)
        {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        return shakeActivity;
    }
    /**
     * Share callback: toasts the outcome and, on success or error, logs an analytics event whose
     * id depends on the platform; cancellation logs none. result only holds the last message text.
     */
    private UMShareListener umShareListener = new UMShareListener() {
		
		String result="";
		@Override
		public void onResult(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_success);
			
			Toast.makeText(ShakeActivity.this, result, Toast.LENGTH_SHORT).show();
			if(platform.equals(SHARE_MEDIA.WEIXIN)){
				MobclickAgent.onEvent(ShakeActivity.this, "90014");
			}else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
				MobclickAgent.onEvent(ShakeActivity.this, "90011");
			}else if(platform.equals(SHARE_MEDIA.SINA)){
				MobclickAgent.onEvent(ShakeActivity.this, "90017");
			}else if(platform.equals(SHARE_MEDIA.QQ)){
				MobclickAgent.onEvent(ShakeActivity.this, "90020");
			}else if(platform.equals(SHARE_MEDIA.QZONE)){
				MobclickAgent.onEvent(ShakeActivity.this, "90023");
			}
		}
		
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(ShakeActivity.this, result, Toast.LENGTH_SHORT).show();
			if(platform.equals(SHARE_MEDIA.WEIXIN)){
				MobclickAgent.onEvent(ShakeActivity.this, "90015");
			}else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
				MobclickAgent.onEvent(ShakeActivity.this, "90012");
			}else if(platform.equals(SHARE_MEDIA.SINA)){
				MobclickAgent.onEvent(ShakeActivity.this, "90018");
			}else if(platform.equals(SHARE_MEDIA.QQ)){
				MobclickAgent.onEvent(ShakeActivity.this, "90021");
			}else if(platform.equals(SHARE_MEDIA.QZONE)){
				MobclickAgent.onEvent(ShakeActivity.this, "90024");
			}
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(ShakeActivity.this, result, Toast.LENGTH_SHORT).show();
		}
	};
    
    /**
     * Requests share content for the current product; the ProductShareBean reply comes back
     * through inflateContentViews, which hands it to ShareUtils with the saved shareType.
     */
    public void getShareContent()
    {
    	mRequestTask = new ActivityResponseHandler(this);
    	Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("productid", secondBindBean.commodity_shark.productid);
        mRequestTask.request(ApiClient.TYPE_GET, 201605243, parameters);
    }
    
	@SuppressLint("NewApi")
	@Override
    public void inflateContentViews(Object contentData)
    {
        // Any response other than share content re-enables shaking. The popups below clear the
        // flag again while they are open.
        if (!(contentData instanceof ProductShareBean)) {
            isShake = true;
        }
        if (contentData instanceof ProductShareBean) {
			ProductShareBean shareBean = (ProductShareBean) contentData;
			ShareUtils.shareProduct(this, shareType, shareBean, umShareListener);
        } else if (contentData instanceof ShakeSecondGotoBean) {
			shakeSecondGotoBean = (ShakeSecondGotoBean) contentData;
			title.setText(shakeSecondGotoBean.title);
			// The title text is wrapped in u tags and parsed as HTML to underline it.
			String txt1 = "<u>" + title.getText().toString() + "</u>";
			title.setText(Html.fromHtml(txt1));
			content.setText(shakeSecondGotoBean.desc);
		} else if (contentData instanceof ShakeSecondBindBean) {
			secondBindBean = (ShakeSecondBindBean) contentData;
			// A null, empty or whitespace-only result counts as empty, so the product popup is
			// shown.
			if (secondBindBean.result != null && !"".equals(secondBindBean.result.trim())) {
				popAwindow(shakeActivity, secondBindBean.result);
			} else {
				popBWindow();
			}
		}
    }

    /**
     * Dim overlay in the product popup, shown with an animation while the share dialog is open and
     * hidden again when the dialog is dismissed.
     */
    View share_bg;
    
    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	@SensorsDataInstrumented
    public void onClick(View v)
    {
        if (v.getId() == R.id.know_text)
        {
            isShake = true;
            window.dismiss();
        }
        else if (v.getId() == R.id.shakesecondbackre)
        {
            // The body's shakesecondbackre area closes the screen.
            this.finish();
        }
        else if (v.getId() == R.id.shake_close_btn)
        {
            isShake = true;
            popwindow.dismiss();
            // Closing the popup also stops its countdown so it no longer writes to the label.
            if(timer != null){
            	timer.cancel();
            }
        }
        else if (v.getId() == R.id.shake_share)
        {
        	MobclickAgent.onEvent(this, "90005");
        	// When checkPermission returns true, file permission is requested instead and the
        	// share dialog is not opened on this tap.
        	if(checkPermission()){
        		requestPermissionFile();
        	}else{
        		share_bg.setVisibility(View.VISIBLE);
        		Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.main_animation);
				share_bg.startAnimation(animation);
				ShareDialogUtils instance2 = ShareDialogUtils.getInstance(this);
				instance2.dismissListener = new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						share_bg.clearAnimation();
						share_bg.setVisibility(View.GONE);
					}
				};
				instance2.showShareDialog(this, new ShareDialogUtils.ShareResultListener() {
					@Override
					public void result(int type) {
						// The chosen type is stored before requesting, since the reply handler
						// reads shareType later.
						shareType = type;
						getShareContent();
					}
				}, 1);
        	}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
	@Override
	public void onDataRequestError(ErrorInfo errorinfo){
		// Only error code 7 with type "105" is handled here, as an offer to bind a mobile number.
		// Everything else re-enables shaking unless the product popup is open, and goes to the
		// base handler.
		if(errorinfo.errorCode != 7 || !"105".equals(errorinfo.type)){
			isShake = popwindow == null || !popwindow.isShowing();
			super.onDataRequestError(errorinfo);
		}else{
			// The positive button, labelled cancel, only re-enables shaking; the negative one,
			// labelled confirm, opens the mobile binding screen and leaves shaking disabled.
			new AlertDialog.Builder(this)
							.setTitle(getString(R.string.tip_title1))
							.setMessage(errorinfo.errorMsg)
							.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int which) {
									 isShake = true;
									 SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							})
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(ShakeActivity.this,CBindMobileActivity.class);
									startActivity(intent);
									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							}).create().show();
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is also passed on to UMShareAPI after the base class has handled
        // it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Sensor events stop while paused so no shake is detected off-screen; onResume registers
        // the same sensor again.
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void initialize()
    {
        mHasTitle = false;
        mShowBody = true;
        mHasMenuBar = false;
    }

    @Override
    protected void requestNetData()
    {
        // Without a valid user, starts the screen for code "110000" with tag "1", brought to
        // front, and closes this one; otherwise requests the intro heading, whose reply enables
        // shaking.
        if (!UserEntityBean.getInstance().isValid())
        {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("tag", "1");
            startActivity("110000", 0, intent);
            this.finish();
        }
        else
        {
            new ActivityResponseHandler(this).request(ApiClient.TYPE_GET, Command.COMMAND_ID_SHAKESECONDGOTO, null);
        }

    }

    /**
     * Requests a shake result; its ShakeSecondBindBean reply or its error returns via
     * inflateContentViews or onDataRequestError.
     */
    protected void requestShakeData()
    {
    	new ActivityResponseHandler(this).request(ApiClient.TYPE_GET, Command.COMMAND_ID_SHAKESECONDBING, null);
    }

    Sensor sensor;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Throttles to one sample per 70 ms, then estimates movement speed as the length of the
        // change in acceleration divided by the elapsed milliseconds, times 10000.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME)
        {
            return;
        }
        lastUpdateTime = currentTime;
        float[] values = event.values;
        float x = values[SensorManager.DATA_X];
        float y = values[SensorManager.DATA_Y];
        float z = values[SensorManager.DATA_Z];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: a change of (18, 24, 0) has length 30; over 70 ms that gives 30 / 70 * 10000 ≈
        // 4286, above 4000, so it counts as a shake, while the same change over 100 ms gives 3000
        // and does not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        // 达到速度阀值，发出提示
        if (isShake && speed > 4000)
        {
        	DebugLog.logLongInfo("axis", "speed11111111==");
        	Vibrator vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    		vibrator.vibrate(500);
            // Clearing the flag before requesting keeps further samples during the request from
            // starting another one.
            isShake = false;
            requestShakeData();
        }
    }
	
	/**
	 * CountDownTimer that writes the remaining time into tv_shake_saving once per second as days,
	 * hours, minutes and seconds.
	 */
	class MainCountDownTimer extends CountDownTimer{
		long countDownTime;
		public MainCountDownTimer(long millisInFuture,long countDownInterval){
			super(millisInFuture, countDownInterval);
			this.countDownTime = millisInFuture;
		}

		@Override
		public void onFinish() {
			// On finish the label is emptied and isCountDownFinish is set.
			isCountDownFinish = true;
			tv_shake_saving.setText("");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: 90061000 ms left becomes 90061 s, giving 1 second, 1501 total minutes so 1
			// minute, 25 total hours so 1 hour and 1 day, shown as 剩余1天01时01分01秒; days are not
			// padded.
			millisUntilFinished = millisUntilFinished/1000;
			long seconds = (millisUntilFinished % 60);
			long totalMinutes = (millisUntilFinished / 60);
			long minutes = (totalMinutes % 60);
			long totalHours = (totalMinutes / 60);
			long hour = (totalHours % 24);
			long day  =  (totalHours / 24);
			
			
			if(tv_shake_saving != null){
				tv_shake_saving.setText("剩余"+day+"天"+headAdd0(""+hour)+"时" +headAdd0(""+minutes)+"分"+headAdd0(""+seconds)+"秒");
			}else{
				// If the label reference is null the timer stops itself.
				this.cancel();
			}
		}
	
		/**
		 * Left-pads a one-character number with "0", so "7" becomes "07"; longer strings such as
		 * "12" are returned unchanged.
		 */
		private String headAdd0(String v){
			if(v.length()==1){
				v = "0"+v;
			}
			return v;
		}
		
	}
}
