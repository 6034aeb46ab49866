package cn.sd.station;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.base.R;

public class StationInBaseFragment$ImageAdapter$LocalViewHolder extends RecyclerView.ViewHolder {
  @BindView(com.taobao.weex.R.id.image)
  ImageView image;

  @BindView(R.id.delete)
  ImageView delete;

  protected StationInBaseFragment$ImageAdapter$LocalViewHolder() {
    super(null);
  }

  /**
   * delete is checked first. A click on image opens the preview; other ids do nothing.
   */
  @OnClick({ com.taobao.weex.R.id.image, R.id.delete })
  public void onClick(View v) {
    int id = v.getId();
    if (id != R.id.delete) {
      if (id == com.taobao.weex.R.id.image) {
        previewImage();
      }
    } else {
      deleteImage();
    }
  }

  private void deleteImage() {
    throw null;
  }

  private void previewImage() {
    throw null;
  }
}
