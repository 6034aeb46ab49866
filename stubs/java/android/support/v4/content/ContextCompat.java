/*
 * Stand-in for the Android Support Library class android.support.v4.content.ContextCompat (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.core.content.ContextCompat. Written for this project, not the library's code.
 */
package android.support.v4.content;

/**
 * Context helpers; the static methods (getColor ...) are the AndroidX ones.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {

    protected ContextCompat() {
    }
}
