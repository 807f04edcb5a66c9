package unnamed;

import com.unionpay.upomp.lthj.plugin.ui.MonthDialog;

/**
 * A Runnable that only dismisses the given MonthDialog when it runs.
 */
public class MonthDialogDismissTask
  implements Runnable
{
  final MonthDialog dialog;

  public MonthDialogDismissTask(MonthDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    this.dialog.dismiss();
  }
}
