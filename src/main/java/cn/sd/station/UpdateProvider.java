/*
 * Reuses FileProvider unchanged, adding no behavior of its own.
 */
package cn.sd.station;

import androidx.core.content.FileProvider;

public class UpdateProvider extends FileProvider {
}
