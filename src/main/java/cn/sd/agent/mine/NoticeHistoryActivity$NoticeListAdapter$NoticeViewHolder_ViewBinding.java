/*
 * Binds the three text views of one notice row to the holder's title, message and time fields, and
 * clears them again. The constructor finds each view in the row's source view by id and casts it
 * to TextView. unbind can run only once: a second call sees a null target and throws
 * IllegalStateException.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NoticeHistoryActivity$NoticeListAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  private NoticeHistoryActivity.NoticeListAdapter.NoticeViewHolder target;

  public NoticeHistoryActivity$NoticeListAdapter$NoticeViewHolder_ViewBinding(NoticeHistoryActivity.NoticeListAdapter.NoticeViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, io.dcloud.base.R.id.message, "field 'message'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeHistoryActivity.NoticeListAdapter.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast instead of nulling the
    // fields twice.
    this.target = null;

    target.title = null;
    target.message = null;
    target.time = null;
  }
}
