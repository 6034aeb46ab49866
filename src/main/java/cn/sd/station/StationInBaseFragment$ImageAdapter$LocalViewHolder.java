/*
 * Shows one stored photo in the record's photo grid. A tap on the picture opens it large in a
 * dialog. A tap on delete asks for confirmation, deletes that photo on the server by its id and,
 * on success, has the fragment reload the list, which redraws the grid. Both actions read this
 * row's JSON from the fragment's imageList at getAdapterPosition(), so they depend on that list
 * matching the adapter's positions.
 */
package cn.sd.station;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.widgets.MessageDialog;

import io.dcloud.base.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class StationInBaseFragment$ImageAdapter$LocalViewHolder extends RecyclerView.ViewHolder {
  @BindView(com.taobao.weex.R.id.image)
  ImageView image;

  @BindView(R.id.delete)
  ImageView delete;

  /**
   * The fragment owns imageList, activity, containerInfo and the image loader that this holder
   * reads.
   */
  private final StationInBaseFragment fragment;

  StationInBaseFragment$ImageAdapter$LocalViewHolder(View itemView, StationInBaseFragment fragment) {
    super(itemView);
    this.fragment = fragment;
    ButterKnife.bind(this, itemView);
  }

  @OnClick({ com.taobao.weex.R.id.image, R.id.delete })
  public void onClick(View v) {
    int id = v.getId();
    // Any view id other than delete and image is ignored.
    if (id != R.id.delete) {
      if (id == com.taobao.weex.R.id.image) {
        previewImage();
      }
    } else {
      deleteImage();
    }
  }

  /**
   * Asks first, then deletes this photo on the server and reloads the record's photos.
   */
  private void deleteImage() {
    // The id is read before the dialog opens, so the photo deleted is the one at this position
    // when delete was tapped, even if the list is reloaded while the dialog is showing.
    final String imageId = fragment.imageList.getJSONObject(getAdapterPosition()).getString("id");
    new MessageDialog.AlertDialogBuilder(fragment.getActivity())
            .setTitle("提示")
            .setMessage("确定要删除吗？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                WebRequest.getInstance().deleteStationImage(imageId, new Observer<JSONObject>() {
                  @Override
                  public void onSubscribe(Disposable d) {
                  }

                  @Override
                  public void onNext(JSONObject obj) {
                    // A null reply and a reply with success false are both routed to onError, so
                    // every failure shows a single message. The failReason text becomes that
                    // message.
                    if (obj == null) {
                      onError(new Throwable("请求出错"));
                    } else if (!obj.getBooleanValue("success")) {
                      onError(new Throwable(obj.getString("failReason")));
                    } else {
                      Toast.makeText(fragment.activity, "删除成功", Toast.LENGTH_SHORT).show();
                      // The list is refetched rather than trimmed locally, so the grid shows what
                      // the server now holds.
                      fragment.loadImageList(fragment.containerInfo.getID());
                    }
                  }

                  @Override
                  public void onError(Throwable e) {
                    // A throwable without a message, for example one built from a missing
                    // failReason, shows the fallback text 请求出错.
                    fragment.activity.showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "请求出错");
                  }

                  @Override
                  public void onComplete() {
                  }
                });
              }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .create()
            .show();
  }

  /**
   * The photo at full size in a dialog; a tap closes it.
   */
  private void previewImage() {
    final Dialog dialog = new Dialog(fragment.activity);
    ImageView big = new ImageView(fragment.activity);
    // Keeps the picture's aspect ratio when the dialog sizes the view.
    big.setAdjustViewBounds(true);
    big.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // Loads this row's imageUrl into the dialog's view through the fragment's loader.
    fragment.viewStateHelper.displayImage(fragment.activity,
            fragment.imageList.getJSONObject(getAdapterPosition()).getString("imageUrl"), big);
    dialog.setContentView(big);
    dialog.show();
  }
}
