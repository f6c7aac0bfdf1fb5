/*
 * Runs after a delay once no more rows are left to load: it ends the list view's refresh state,
 * then shows a short "no more data" toast.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.widget.Toast;

final class CjNoMoreDataTask
  implements Runnable
{
  final CjRefreshListener owner;

  CjNoMoreDataTask(CjRefreshListener paramCjRefreshListener)
  {
	  this.owner = paramCjRefreshListener;
  }

  @Override
public final void run()
  {
	  this.owner.activity.listView.onRefreshComplete();
    Toast.makeText(this.owner.activity, "没有更多数据", Toast.LENGTH_SHORT).show();
  }
}
