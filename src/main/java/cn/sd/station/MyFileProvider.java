/*
 * Subclasses FileProvider without adding any behaviour, giving the app its own provider class.
 */
package cn.sd.station;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
