package unnamed;

import com.unionpay.upomp.lthj.plugin.ui.YearAndMonthDialog;

/**
 * A Runnable that only dismisses the given YearAndMonthDialog when it runs.
 */
public class MonthDialogDismissTask
  implements Runnable
{
  final YearAndMonthDialog dialog;

  public MonthDialogDismissTask(YearAndMonthDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    this.dialog.dismiss();
  }
}
