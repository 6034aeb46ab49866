package cn.sd.singlewindow.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Files for the web page's camera and video capture, and the content uri handed to the capturing app
 * (through the dc.fileprovider provider, authority "<package>.dc.fileprovider").
 */
public class MediaFileHelper {

    /**
     * 创建拍照用的图片文件
     */
    public static File createImageFile(Activity activity) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }

    /**
     * 创建录像用的视频文件
     */
    public static File createVideoFile(Activity activity) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return File.createTempFile("VID_" + System.currentTimeMillis(), ".mp4", dir);
    }

    /**
     * 7.0 以上需经 FileProvider 共享文件
     */
    public static Uri getUriForFile(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".dc.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
