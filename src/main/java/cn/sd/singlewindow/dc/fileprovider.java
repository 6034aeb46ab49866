/*
 * Subclasses the AndroidX FileProvider and adds or overrides nothing.
 */
package cn.sd.singlewindow.dc;

import androidx.core.content.FileProvider;

public class fileprovider extends FileProvider {
}
