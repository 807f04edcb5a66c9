/*
 * Runs MainActivity's startup steps in a fixed order. It loads the native library from the app's
 * data directory, attaches an ActivityHelper and checks initialisation, showing an update warning
 * and stopping on failure. It then reads the intent extras, initialises data, loads the config
 * file and starts a MainInitThread. Each later step depends on the ones before it having
 * succeeded.
 */
package unnamed;

import android.os.Bundle;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.JniMethod;
import com.unionpay.upomp.lthj.plugin.ui.MainActivity;

public class MainActivityInitTask
  implements Runnable
{
  final MainActivity activity;

  public MainActivityInitTask(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The library is loaded before checkInit, which runs right after, so any native calls it makes
    // can resolve.
    JniMethod.load("/data/data/" + this.activity.getPackageName() + "/lib/libupomp_lthj_JniMethod.so");

    MainActivity.setActivityHelper(this.activity, new ActivityHelper(this.activity));

    // The before and after times are printed to standard output only to show how long checkInit
    // took.
    long before = System.currentTimeMillis();
    System.out.println("***************before=" + before);

    // When checkInit fails, the dialog is shown and nothing below runs: no intent data, config or
    // init thread.
    if (!MainActivity.checkInit(this.activity)) {
      this.activity.showInitDialog(this.activity.getString(PluginLink.getStringupomp_lthj_update_warn_msg()));
      return;
    }

    long after = System.currentTimeMillis();
    System.out.println("***************after=" + after);

    System.out.println("***************=" + (after - before));

    Bundle bundle = this.activity.getIntent().getExtras();

    // isFromWeb is read even without extras, and defaults to false.
    AppState.getInstance().isFromWeb = this.activity.getIntent().getBooleanExtra("is_from_web", false);

    if (bundle != null)
    {
      AppState.getInstance().actionCmd = bundle.getString("action_cmd");
      byte[] xml = bundle.getByteArray("xml");
      // If handleIntentData returns false, the task stops before initData, the config load and the
      // init thread.
      if (!MainActivity.handleIntentData(this.activity, xml, AppState.getInstance().actionCmd)) {
        return;
      }
    }
    MainActivity.initData(this.activity);

    String configFilePath = "/data/data/" + this.activity.getPackageName() + "/upomp_lthj_config.xml";

    MainActivity.loadConfig(this.activity, configFilePath);

    // The init thread starts last, once data and config are in place.
    MainInitThread initThread = new MainInitThread(this.activity);
    initThread.start();
  }
}
