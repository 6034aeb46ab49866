package cn.sd.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sd.singlewindow.R;

public class StationInBaseFragment$ImageAdapter$LocalAddViewHolder extends RecyclerView.ViewHolder {
  /**
   * image comes from com.taobao.weex.R and add_layout from cn.sd.singlewindow.R. The binding must
   * look up the same ids.
   */
  @BindView(com.taobao.weex.R.id.image)
  ImageView image;

  @BindView(R.id.add_layout)
  RelativeLayout add;

  protected StationInBaseFragment$ImageAdapter$LocalAddViewHolder() {
    super(null);
  }

  /**
   * Only clicks on the add layout lead to handleAdd; any other id is ignored.
   */
  @OnClick(R.id.add_layout)
  public void onClick(View v) {
    if (v.getId() == R.id.add_layout) {
      handleAdd();
    }
  }

  private void handleAdd() {
    throw null;
  }
}
