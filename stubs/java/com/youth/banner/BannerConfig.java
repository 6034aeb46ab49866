/*
 * Stand-in for youth Banner 1.x BannerConfig: the style and gravity codes that Banner reads.
 * Written for this project, not the library's code.
 */
package com.youth.banner;

/**
 * Codes for Banner.setBannerStyle and Banner.setIndicatorGravity.
 */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
}
