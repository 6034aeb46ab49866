/*
 * Holds the trailing add-photo cell of the record's photo grid. A tap on add_layout offers a
 * two-item chooser, camera or gallery, and only asks the fragment for the matching permissions.
 * The picture is taken or picked later, once the fragment's permission callback sees every grant.
 */
package cn.sd.station;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.singlewindow.R;

public class StationInBaseFragment$ImageAdapter$LocalAddViewHolder extends RecyclerView.ViewHolder {
  @BindView(com.taobao.weex.R.id.image)
  ImageView image;

  @BindView(R.id.add_layout)
  RelativeLayout add;

  /**
   * The owning fragment supplies the activity for the chooser and receives the permission results.
   */
  private final StationInBaseFragment fragment;

  StationInBaseFragment$ImageAdapter$LocalAddViewHolder(View itemView, StationInBaseFragment fragment) {
    super(itemView);
    this.fragment = fragment;
    ButterKnife.bind(this, itemView);
  }

  @OnClick(R.id.add_layout)
  public void onClick(View v) {
    if (v.getId() == R.id.add_layout) {
      handleAdd();
    }
  }

  /**
   * Camera or gallery; each asks its permissions first (requests 100 and 101, answered in
   * StationInBaseFragment.onRequestPermissionsResult).
   */
  private void handleAdd() {
    new AlertDialog.Builder(fragment.getActivity())
            .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped item: 0 is the camera entry, and any other
                // value is the gallery entry.
                if (which == 0) {
                  // Requesting through the fragment sends the result to the fragment's
                  // onRequestPermissionsResult. The three permissions asked for here give three
                  // grant results, in this order.
                  fragment.requestPermissions(new String[]{Manifest.permission.CAMERA,
                          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                  fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                          Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
              }
            })
            .show();
  }
}
