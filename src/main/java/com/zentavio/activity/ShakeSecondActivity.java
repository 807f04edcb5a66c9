/*
 * Runs a shake-to-win screen: it shows an animated phone, listens to the accelerometer, and turns
 * a hard enough shake into a server request. requestNetData first fetches the page text, or sends
 * a logged-out user to page "110000". A shake sends a second request. inflateContentViews routes
 * each reply: a blank result opens a product popup with a countdown, and any other text opens a
 * plain message popup. The isShake flag is shared by the sensor callback, the reply and error
 * handlers, and the popup buttons, so only one shake request is in flight or on screen at a time.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ShakeSecondBindBean;
import com.zentavio.bean.ShakeSecondGotoBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.DataRequestTask;
import com.zentavio.net.HttpConnector;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;

public class ShakeSecondActivity extends BaseActivity implements SensorEventListener, View.OnClickListener{
	
	private SensorManager mSensorManager;
	private TextView title;
	private TextView content;
	private ImageView shakePhone;
	private AlertDialog alertDialog;
	private ShakeSecondGotoBean shakeSecondGotoBean;
	private ShakeSecondBindBean secondBindBean;

	private RelativeLayout shakeActivity;
	private RelativeLayout  shakesecondbackre;
	
	private PopupWindow window;
	private PopupWindow popwindow;

	/**
	 * Countdown for the product popup currently shown. It is kept so a new popup or the close
	 * button can cancel it before another one writes into tv_shake_saving.
	 */
	MainCountDownTimer timer;
	TextView tv_shake_saving;

	/**
	 * Gate for shake detection. It starts false, so shakes are ignored until the first reply or
	 * error arrives. It goes false again when a request is sent or a popup is shown, and true
	 * again when a popup is dismissed.
	 */
	private Boolean isShake=false;
	/**摇一摇检测时间间隔*/
	private static final int UPTATE_INTERVAL_TIME = 70;
	/**上一时间*/
	private long lastUpdateTime;
	/**x，y，z方向的加速度*/
	private float lastX,lastY,lastZ;
	Sensor sensor;
    private AnimationDrawable draw;
    private Boolean ishave=true;
    private final int MSG_CHANGE_IMG = 1;
    private boolean isCountDownFinish = false;

	@Override
	protected void initialize() {
		mHasTitle = false;
		mShowBody = true;
		mHasMenuBar = true;
	}
	
	@Override
	protected View createHead() {
		RelativeLayout head = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		TextView textLeft = (TextView) head.findViewById(R.id.textBack);
		TextView title = (TextView) head.findViewById(R.id.title);
		textLeft.setVisibility(View.VISIBLE);
		textLeft.setOnClickListener(this);

		title.setText("摇一摇");
		return head;
	}	
    @Override
    protected View createScrollBody() {
        shakeActivity = (RelativeLayout) getLayoutInflater().inflate(R.layout.shakesecondbody, null);

    	shakesecondbackre=(RelativeLayout) shakeActivity.findViewById(R.id.shakesecondbackre);
    	shakesecondbackre.setOnClickListener(this);
    	title=(TextView)shakeActivity.findViewById(R.id.title);
    	content=(TextView)shakeActivity.findViewById(R.id.content);
    	shakePhone=(ImageView) shakeActivity.findViewById(R.id.shakephone);
    	shakePhone.setBackgroundResource(R.anim.animation_list);
    	draw= (AnimationDrawable) shakePhone.getBackground();
    	draw.start();
        // 获得传感器管理器
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            // 获得加速度传感器
        	sensor=mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor!=null)
        {
        	// Registration only happens when the device has an accelerometer. onResume registers
        	// again each time the screen returns to the foreground.
        	mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }

      return  shakeActivity; 
    }
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.know_text){	
			isShake=true;
			window.dismiss();
		} else if(v.getId()==R.id.shakesecondbackre)
		{
			finish();
		} else if (v.getId() == R.id.shake_close_btn)
		{
			isShake=true;
			popwindow.dismiss();
			if (timer !=null)
			{
				timer.cancel();
			}
		}
	}
	
	@Override
	protected void requestNetData() {			
		  // A logged-out user never reaches the shake request. This activity opens page "110000"
		  // with tag "1" and closes itself.
		  if(!UserEntityBean.getInstance().isValid()){
	            Intent intent = new Intent();
	            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	            intent.putExtra("tag", "1");
	            startActivity("110000", 0, intent);
	            finish();
	        }else{
			// The reply to this request is expected as a ShakeSecondGotoBean, which fills the
			// title and description text.
			new DataRequestTask(this).execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_SHAKESECONDGOTO, null);
	        }
	}
	
	protected void requestShakeData() {
		// The reply to this request arrives in inflateContentViews as a ShakeSecondBindBean.
		new DataRequestTask(this).execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_SHAKESECONDBING, null);
	}

	@Override  
    protected void checkBody() {  
    	super.checkBody();
    }
	
	@Override
	public void onDataRequestError(ErrorInfo errorinfo) {
		// A failed request re-arms shaking as a result does; no popup is open while one is pending.
		isShake=true;
		super.onDataRequestError(errorinfo);
	}

	@Override
	public void inflateContentViews(Object result) {
		// Re-arms shaking for every reply. The popup methods below then disarm it again while
		// their window is open.
		isShake=true;
		if (result instanceof ShakeSecondGotoBean)
		{
			shakeSecondGotoBean = (ShakeSecondGotoBean) result;
			title.setText(shakeSecondGotoBean.title);
			content.setText(shakeSecondGotoBean.desc);
		}  else if(result instanceof ShakeSecondBindBean)
		{
			secondBindBean = (ShakeSecondBindBean) result;
			// A null or whitespace-only result means a product was won, so the commodity popup is
			// shown. Any other text is shown as a message instead.
			if (secondBindBean.result == null || "".equals(secondBindBean.result.trim()))
			{
				popBWindow();
			} else
			{
				popAwindow(shakeActivity,secondBindBean.result);
			}
		}
	}
	private void popBWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View commodityView = inflater.inflate(R.layout.shakesecond_commodity_pop, null);
		TextView shake_close_btn = (TextView) commodityView.findViewById(R.id.shake_close_btn);
		RelativeLayout layout = (RelativeLayout) commodityView.findViewById(R.id.rl_cmmodity_pop);
		
		RelativeLayout rl_shake_pic = (RelativeLayout) commodityView.findViewById(R.id.rl_shake_pic);
		
		shake_close_btn.setOnClickListener(this);
		
		TextView shake_commodity_name = (TextView) commodityView.findViewById(R.id.shake_commodity_name);
		TextView tv_shake_type = (TextView) commodityView.findViewById(R.id.tv_shake_type);
		TextView tv_shake_title = (TextView)commodityView.findViewById(R.id.pop_title);
		TextView tv_shake_type_price = (TextView) commodityView.findViewById(R.id.tv_shake_type_price);
		tv_shake_saving = (TextView) commodityView.findViewById(R.id.tv_shake_saving);
		
		TextView shake_look = (TextView) commodityView.findViewById(R.id.shake_look);
		ImageView shake_pic = (ImageView) commodityView.findViewById(R.id.shake_pic);
		ImageView shake_tag = (ImageView) commodityView.findViewById(R.id.shake_tag);
		
		// The picture box is five sixths of windowsWidth wide with a 4:3 aspect. For example, a
		// width of 720 gives a 600 by 450 box.
		int width = windowsWidth * 5/6;
		int height = (width * 3) /4;
		ViewGroup.LayoutParams params = rl_shake_pic.getLayoutParams();
		params.height = height;
		params.width = width;
		rl_shake_pic.setLayoutParams(params);
		
		popwindow = new PopupWindow(commodityView, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT, true);
		popwindow.setFocusable(false);
		popwindow.update();
		popwindow.setBackgroundDrawable(new BitmapDrawable());
		
		inflateImage(secondBindBean.commodity_shark.pic, shake_pic, R.drawable.image_loading_product, R.drawable.image_error_product);
		shake_commodity_name.setText(secondBindBean.commodity_shark.productName);
		tv_shake_type.setText(secondBindBean.commodity_shark.pricename + "：");
		tv_shake_type_price.setText("￥" + secondBindBean.commodity_shark.price);
		tv_shake_title.setText(secondBindBean.commodity_shark.promotionType);
		setTagPIc(secondBindBean.commodity_shark.type, shake_tag);
		popwindow.showAtLocation(shakeActivity, Gravity.CENTER_VERTICAL, 0, 0);
		
		// Only one countdown may drive tv_shake_saving. An earlier timer from a previous popup is
		// stopped first.
		if (timer !=null)
		{
			timer.cancel();
		}
		
		// time is a string read as milliseconds for CountDownTimer. Zero or a negative value shows
		// no countdown and clears the label.
		if (Long.valueOf(secondBindBean.commodity_shark.time) > 0) {
			timer = new MainCountDownTimer(Long.valueOf(secondBindBean.commodity_shark.time), 1000);
			timer.start();
		} else {
			tv_shake_saving.setText("");
		}
		// Shakes stay ignored while this popup is open. The close button or the "look" button
		// re-arms them.
		isShake=false;
		shake_look.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ShakeSecondActivity.this, CNewProductDetail.class);
				// Opens the won product's detail page, then closes the popup and accepts shakes
				// again.
				intent.putExtra("product_id", secondBindBean.commodity_shark.productid);
	            ShakeSecondActivity.this.startActivity(intent);
	            popwindow.dismiss();
	            isShake=true;
			}
		});
	}
	
	/**
	 * Ticks once per second and writes the remaining time as days, hours, minutes and seconds into
	 * tv_shake_saving. It clears the label when the time runs out.
	 */
	class MainCountDownTimer extends CountDownTimer {
		
		long countDownTime;
		
		public MainCountDownTimer(long millisInFuture,long countDownInterval) {
			super(millisInFuture, countDownInterval);
			countDownTime = millisInFuture;
		}

		@Override
		public void onFinish() {
			isCountDownFinish = true;
			tv_shake_saving.setText("");

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For example, 90061000 ms is 90061 s, which gives sec 1, min 1501 % 60 = 1, hour 25 %
			// 24 = 1 and day 1. The label reads 剩余1天01时01分01秒.
			final long sec = millisUntilFinished / 1000 % 60;
			final long min = millisUntilFinished / 1000 / 60 % 60;
			final long hour = millisUntilFinished / 1000 / 60 / 60 % 24;
			final long day = millisUntilFinished / 1000 / 60 / 60 / 24;
			if (tv_shake_saving != null)
				tv_shake_saving.setText("剩余" + day + "天" + headAdd0(hour + "") + "时" + headAdd0(min + "") + "分" + headAdd0(sec + "") + "秒");
			else {
				// Stops ticking if the label view is gone, instead of writing to nothing.
				cancel();
			}
		}

		/**
		 * Pads one-digit values with a leading zero: "7" becomes "07" and "12" is unchanged. int 0
		 * plus a String concatenates.
		 */
		private String headAdd0(String num){
			if(num.length() == 1){
				return  0 + num;
			}
			return num;
		}
	}
	
	/**
	 * Maps a promotion type code to its tag image. "0" hides the tag but keeps its space
	 * (INVISIBLE). Any code not listed removes it from layout (GONE).
	 */
	private void setTagPIc(String key,ImageView imageView_title){
		if ("0".equals(key)) {
			imageView_title.setVisibility(View.INVISIBLE);
		}else if("14".equals(key)){//买赠
			imageView_title.setImageResource(R.drawable.new_type_big_maizeng);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("11".equals(key)){//组合
			imageView_title.setImageResource(R.drawable.new_type_big_zuhe);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("1".equals(key)){//满减
			imageView_title.setImageResource(R.drawable.new_type_big_manjian);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("15".equals(key)){//满赠
			imageView_title.setImageResource(R.drawable.new_type_big_manzeng);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("9".equals(key)){//立减
			imageView_title.setImageResource(R.drawable.new_type_big_lijian);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("13".equals(key)){//满折
			imageView_title.setImageResource(R.drawable.new_type_big_manzhe);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("2".equals(key)){//限时
			imageView_title.setImageResource(R.drawable.new_type_big_xianshi);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("16".equals(key)){//会员
			imageView_title.setImageResource(R.drawable.new_type_big_huiyuan);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("10".equals(key)){//多折
			imageView_title.setImageResource(R.drawable.new_type_big_duozhe);
			imageView_title.setVisibility(View.VISIBLE);
		}else if("8".equals(key)){//换购
			imageView_title.setImageResource(R.drawable.new_type_big_huangou);
			imageView_title.setVisibility(View.VISIBLE);
		} else if("18".equals(key)){//预约
			imageView_title.setImageResource(R.drawable.common_tag_yuyue);
			imageView_title.setVisibility(View.VISIBLE);
		} else{
			imageView_title.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
	 	// Samples closer than UPTATE_INTERVAL_TIME ms to the last accepted one are dropped. The
	 	// stored x, y and z values are therefore always at least that far apart in time.
	 	long currentUpdateTime=System.currentTimeMillis();
	 	long timeInterval=currentUpdateTime-lastUpdateTime;
	 	if(timeInterval<UPTATE_INTERVAL_TIME)
	 	{
	 		return;
	 	}
	 	lastUpdateTime=currentUpdateTime;
	 	float x=event.values[0];
	 	float y=event.values[1];
	 	float z=event.values[2];
	 	float deltaX=x-lastX;
	 	float deltaY=y-lastY;
	 	float deltaZ=z-lastZ;
	 	lastX=x;
	 	lastY=y;
	 	lastZ=z;
	 	// Speed is the length of the acceleration change divided by the elapsed ms, times 10000. A
	 	// change of length 30 over 70 ms gives about 4286, which passes the threshold. A change of
	 	// 5 over 100 ms gives 500, which does not.
	 	double speed = Math.sqrt(deltaX*deltaX+deltaY*deltaY+deltaZ*deltaZ)/timeInterval*10000; 
	 	// 达到速度阀值，发出提示
	 	if (isShake && speed>4000)
	 	{
	 		 DebugLog.debugInfo("axis", "speed11111111==");
	 		 // Vibrates for 500 ms and disarms before sending, so that only one request is sent
	 		 // per shake burst.
	 		 Vibrator vib=(Vibrator)getSystemService(VIBRATOR_SERVICE);
	 		 vib.vibrate(500);
	 		 isShake=false;
	 		 requestShakeData();	
	 	}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	//填写提示框中的内容
	private void popAwindow(View parent,String contents) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.shakesecond_pop, null);
		TextView contenttext = (TextView) layout.findViewById(R.id.pop_text);
		TextView know=(TextView) layout.findViewById(R.id.know_text);
		// 将返回的结果显示到提示框内容中
		contenttext.setText(contents);
		know.setOnClickListener(this);
		// Full-screen popup that shows the server's message text. Its "know" button dismisses it
		// and re-arms shaking.
		window = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT, true);
		window.setFocusable(false);
		window.update();
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
		// Shakes stay ignored until the "know" button is tapped.
		isShake=false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Accelerometer updates stop while the screen is not in the foreground. onResume starts
		// them again.
		mSensorManager.unregisterListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
}
