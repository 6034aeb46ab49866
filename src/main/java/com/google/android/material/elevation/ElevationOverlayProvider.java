/*
 * Works out how much of a theme's overlay color to blend over a surface color at a given
 * elevation, so raised surfaces look lighter in themes that turn this on. The constructor reads
 * the enable flag, overlay color, surface color and screen density once from the context. The
 * overlay is applied only when the flag is on and the background matches the theme surface color;
 * other colors are returned unchanged.
 */
package com.google.android.material.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {
   private final int colorSurface;
   private final boolean elevationOverlayEnabled;
   private final int elevationOverlayColor;
   private final float displayDensity;

   public ElevationOverlayProvider(Context context) {
      this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
      this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
      this.colorSurface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
      this.displayDensity = context.getResources().getDisplayMetrics().density;
   }

   private boolean isThemeSurfaceColor(int color) {
      // The alpha channel is forced opaque before comparing, so a translucent surface color still
      // counts as the theme surface.
      return ColorUtils.setAlphaComponent(color, 255) == this.colorSurface;
   }

   /**
    * Elevation arrives in pixels and is converted to dp first; e.g. 8px at density 2 is 4dp,
    * log1p(4)=1.609, times 4.5 plus 2 gives 9.24, so alpha 0.0924. Zero or negative elevation, or
    * a non-positive density, gives 0.
    */
   public float calculateOverlayAlpha(float elevation) {
      if (this.displayDensity > 0.0F && elevation > 0.0F) {
         elevation = elevation / this.displayDensity;
         return Math.min(((float)Math.log1p((double)elevation) * 4.5F + 2.0F) / 100.0F, 1.0F);
      } else {
         return 0.0F;
      }
   }

   public int compositeOverlay(int backgroundColor, float elevation) {
      float overlayAlpha = this.calculateOverlayAlpha(elevation);
      int alpha = Color.alpha(backgroundColor);
      // Layers the overlay on an opaque copy of the background, then puts back the original alpha,
      // so translucency is kept.
      return ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(backgroundColor, 255), this.elevationOverlayColor, overlayAlpha), alpha);
   }

   public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
      return this.elevationOverlayEnabled && this.isThemeSurfaceColor(backgroundColor) ? this.compositeOverlay(backgroundColor, elevation) : backgroundColor;
   }

   public int compositeOverlayWithThemeSurfaceColorIfNeeded(float elevation) {
      return this.compositeOverlayIfNeeded(this.colorSurface, elevation);
   }

   public boolean isThemeElevationOverlayEnabled() {
      return this.elevationOverlayEnabled;
   }
}
