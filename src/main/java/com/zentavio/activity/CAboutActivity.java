/*
 * Runs the About screen: a header with a back button, and a body whose rows open the brand story
 * page, open the privacy policy page, open the filing-record site or start a version check. A
 * version check sends a GET request through ActivityResponseHandler. The parsed VersionCheckBean
 * comes back into inflateContentViews, which keeps it and picks one of three managed dialogs.
 * Choosing to upgrade first checks the storage permissions and requests them with code 11 when
 * they are missing. updateVersion then raises the application download flag, and download starts
 * and binds MyDownloadApkService, whose binder begins the download once connected. The stop and
 * start callbacks gate download, so nothing starts while the screen is stopped.
 */
package com.zentavio.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.bean.VersionCheckBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.MyDownloadApkService;
import com.zentavio.tools.AppConstants;

/**
 * 关于页面
 */
public class CAboutActivity extends BaseActivity implements View.OnClickListener {

    /*******************************************UI************************************************************************/
    private RelativeLayout activityHead;

    /*******************************************DATA************************************************************************/
    private boolean isBinded;
    /**
     * Holds the last version-check response. downloadApk reads its appUrl, so an upgrade button
     * only works after inflateContentViews has stored it.
     */
    private VersionCheckBean versionBean;

    /**
     * Builds the shared head layout, sets its title and back button, and returns it for the base
     * activity to use.
     */
    @Override
    public View createHead() {
        activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
        findHeadViewById();
        return activityHead;
    }

    private void findHeadViewById() {
        TextView txtTitle = (TextView) activityHead.findViewById(R.id.title);
        txtTitle.setText("关于");
        TextView btnBack = (TextView) activityHead.findViewById(R.id.textBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back simply acts as the system back press, then reports the click to the Sensors
                // Data tracker.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 创建Body对应视图
     */
    @Override
    protected View createLinearBody() {
        // Each clickable row and its arrow share this activity as listener, so onClick maps both
        // ids of a pair to the same action.
        RelativeLayout bodyView = (RelativeLayout) getLayoutInflater().inflate(R.layout.aboutactivity, null);
        TextView textVersionsAdd = (TextView) bodyView.findViewById(R.id.textVersionsAdd);
        TextView textBrandStory = (TextView) bodyView.findViewById(R.id.textBrandStory);// 品牌故事
        textBrandStory.setOnClickListener(this);
        textVersionsAdd.setOnClickListener(this);
        ImageView imgMoreArrow = (ImageView) bodyView.findViewById(R.id.img_more_arrow);
        ImageView imgMoreArrow1 = (ImageView) bodyView.findViewById(R.id.img_more_arrow1);
        View imgMoreArrow2 = bodyView.findViewById(R.id.img_more_arrow1);
        View textPrivacyPolicy = bodyView.findViewById(R.id.textPrivacyPolicy);
        imgMoreArrow2.setOnClickListener(this);
        textPrivacyPolicy.setOnClickListener(this);
        imgMoreArrow.setOnClickListener(this);
        imgMoreArrow1.setOnClickListener(this);
        // The version label shows the cached text from AppConstants with a V in front; nothing
        // here recomputes it.
        textVersionsAdd.setText("当前版本号：V" + AppConstants.cachedText);
        bodyView.findViewById(R.id.icpCodeTv).setOnClickListener(this);
        return bodyView;
    }

    /*******************************************响应************************************************************************/
    @Override
    protected void initialize() {
        // These are display flags read by BaseActivity when it assembles the screen.
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
    }

    private MyDownloadApkService.DownloadBinder binder;
    /**
     * This is the binding callback for the download service. Connecting starts the download at
     * once, so calling download is enough to begin it.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The cast holds only for the binder handed out by MyDownloadApkService; binding
            // another service with this connection would throw ClassCastException.
            binder = (MyDownloadApkService.DownloadBinder) service;
            isBinded = true;
            binder.startDownload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service connection is lost unexpectedly, not on a normal
            // unbind; it only clears the bound flag.
            isBinded = false;
        }
    };
    /**
     * This is false from onStop until onStart runs again, so download() starts nothing while
     * this instance is stopped.
     */
    private boolean isDestroy = true;

    /**
     * Does nothing while the activity is stopped, or while the application-level download flag is
     * false. updateVersion sets that flag right before calling in here.
     */
    public void download(String url) {
        if (!isDestroy)
            return;
        if (MyApplication.getInstance().isDownload() == false) {
            return;
        }

        Intent intent = new Intent(this, MyDownloadApkService.class);
        // The URL reaches the service through this application-wide field rather than the intent,
        // so it is set before the service starts.
        MyApplication.downUrl = url;
        startService(intent);
        // Starting as well as binding keeps the service running after the binding is released;
        // BIND_AUTO_CREATE creates the service if it is not yet running.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Set when an upgrade needs a permission request: true for the mandatory dialog, false for the
     * optional one. onRequestPermissionsResult closes the screen on denial only when it is true.
     */
    boolean isUpdate = false;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // One intent serves the two page-opening cases; the other cases ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_more_arrow:
            case R.id.textVersionsAdd:// 版本升级
                MobclickAgent.onEvent(CAboutActivity.this, "1076");
                // Sends the version check. The answer arrives later in inflateContentViews, not
                // here.
                requestData(Command.COMMAND_ID_VERSION_CHECK);
                mIsConnected = true;
                break;
            case R.id.img_more_arrow1:
            case R.id.textBrandStory:// 品牌故事
                // The brand story page is taken from whichever server ApiClient currently points
                // at, with /static/story.html appended.
                intent.putExtra("url", ApiClient.currentServerUrl() + "/static/story.html");
                intent.putExtra("titel", "优购介绍");
                startActivity("104021", 0, intent);
                break;

            case R.id.img_more_arrow2:
            case R.id.textPrivacyPolicy:
                ApiClient.currentServerUrl();
                // Unlike the brand story, the privacy page URL comes from a fixed ApiClient field,
                // and the extra from with value 5 goes along to the opened screen.
                intent.putExtra("url", ApiClient.privacyUrl);
                intent.putExtra("titel", getString(R.string.about_privacypolicy));
                intent.putExtra("from", 5);
                startActivity("104021", 0, intent);
                break;
            case R.id.icpCodeTv:
                // Opens the filing-record site in whatever app handles ACTION_VIEW for web
                // addresses; if none is installed, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

                break;

        }
        // Reported after the switch, so every click is tracked, whether a case matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Re-enables download whenever the screen becomes visible again.
        isDestroy = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean checkPermission() {
        // Returns true when a permission request is needed, that is, when either storage
        // permission is still missing; it returns false only when both are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void requestPermissionFile() {
        // Request code 11 is the value onRequestPermissionsResult checks. This order puts WRITE at
        // index 0 and READ at index 1 of the results.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isDestroy = false;
    }

    static final String encoding = "utf-8";
    static final String mimeType = "text/html";
    final String baseUrl = "file:///android_asset/";

    @Override
    public void inflateContentViews(Object obj) {
        // The super call runs first for every response; only a VersionCheckBean drives the upgrade
        // dialogs.
        super.inflateContentViews(obj);
        if (obj instanceof VersionCheckBean) {
            VersionCheckBean bean = (VersionCheckBean) obj;
            versionBean = bean;
            // The mandatory flag outranks hasNew. isEnforce true with hasNew false still shows
            // dialog 1, while both false shows dialog 2, the up-to-date notice.
            if (bean.isEnforce) {
                // showDialog(int) is the managed-dialog API: onCreateDialog runs only the first
                // time an id is shown, and the built dialog is reused after that.
                showDialog(1);
            } else {
                if (bean.hasNew) {
                    showDialog(0);
                } else {
                    showDialog(2);
                }
            }
        }
    }

    private void requestData(int state) {
        // A fresh handler is made for each request, and it delivers the parsed result back to this
        // activity's inflateContentViews.
        mRequestTask = new ActivityResponseHandler(this);
        // No parameters are sent; the command id alone selects the version check.
        mRequestTask.request(ApiClient.TYPE_GET, state, null);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Stays null for unknown ids, so nothing is shown for them.
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(R.string.hasnew)
                        .setPositiveButton("马上升级",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        // This is the optional upgrade, so isUpdate false means a
                                        // denied permission leaves the screen open.
                                        if (checkPermission()) {
                                            isUpdate = false;
                                            requestPermissionFile();
                                        } else {
                                            updateVersion();
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                    }
                                })
                        .setNegativeButton("稍后升级",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                    }
                                }).create();

                break;
            case 1:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(R.string.need)
                        .setPositiveButton("马上升级",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        // This is the mandatory upgrade, so isUpdate true makes a
                                        // later permission denial finish the screen.
                                        if (checkPermission()) {
                                            isUpdate = true;
                                            requestPermissionFile();
                                        } else {
                                            updateVersion();
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                    }
                                })
                        .setNegativeButton("稍后升级",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        // Declining a mandatory upgrade closes this screen.
                                        finish();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                    }
                                }).create();

                break;
            case 2:
                dialog = new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("当前已经是最新版本，祝您购物愉快")
                        .setPositiveButton("知道了",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).create();

                break;
            default:
                break;
        }
        return dialog;
    }

    private void updateVersion() {
        // Raises the application-wide flag first; without it, download returns at its second guard
        // and nothing is fetched.
        MyApplication.getInstance().setDownload(true);
        downloadApk();

    }

    private void downloadApk() {
        // Shown before download is attempted. versionBean must already hold the response, or
        // reading appUrl throws NullPointerException.
        showLoadingDialog("正在下载安装包，请稍候...");
        download(versionBean.appUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 11 from requestPermissionFile is handled; other request codes do nothing here.
        if (requestCode == 11) {
            // Both entries must be granted. The length check covers a result array shorter than
            // the two requested permissions, such as the empty one returned when the request is
            // interrupted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                updateVersion();
            } else {
                // A denial ends the screen only on the mandatory path.
                if (isUpdate) {
                    finish();
                }
            }
        }
    }

}
