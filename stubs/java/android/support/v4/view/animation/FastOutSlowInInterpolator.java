/*
 * Stand-in for the Android Support Library class android.support.v4.view.animation.FastOutSlowInInterpolator (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.interpolator.view.animation.FastOutSlowInInterpolator. Written for this project, not the library's code.
 */
package android.support.v4.view.animation;

/**
 * The material fast-out-slow-in curve.
 */
public class FastOutSlowInInterpolator extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
