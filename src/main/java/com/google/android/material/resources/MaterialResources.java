/*
 * Resolves colors, drawables, dimensions and text appearances from styled attribute arrays in the
 * order these widgets expect. Color and drawable lookups first try the resource id through
 * AppCompatResources, which can resolve resources the plain TypedArray lookup cannot on older
 * platforms, then fall back to the array's own getter. Dimension lookup follows a theme attribute
 * reference to the current theme. The font scale checks compare the configuration's fontScale
 * against fixed thresholds.
 */
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public class MaterialResources {
   /**
    * Order: resource id via AppCompatResources, then on API 15 and below a single plain color,
    * then the array's own color state list, which may be null.
    */
   public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
      if (attributes.hasValue(index)) {
         int resourceId = attributes.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
            if (colorStateList != null) {
               return colorStateList;
            }
         }
      }

      if (Build.VERSION.SDK_INT <= 15) {
         int color = attributes.getColor(index, -1);
         // -1 is the not-found default, so a stored color whose int value is -1 cannot be told
         // apart from no value and falls through.
         if (color != -1) {
            return ColorStateList.valueOf(color);
         }
      }
      return attributes.getColorStateList(index);
   }

   /**
    * Same lookup order as the TypedArray version, for arrays that AppCompat's tint helpers supply.
    */
   public static ColorStateList getColorStateList(Context context, TintTypedArray attributes, int index) {
      if (attributes.hasValue(index)) {
         int resourceId = attributes.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
            if (colorStateList != null) {
               return colorStateList;
            }
         }
      }

      if (Build.VERSION.SDK_INT <= 15) {
         int color = attributes.getColor(index, -1);
         if (color != -1) {
            return ColorStateList.valueOf(color);
         }
      }
      return attributes.getColorStateList(index);
   }

   public static int getDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
      TypedValue value = new TypedValue();
      // A theme attribute reference is resolved against the current theme
      if (attributes.getValue(index, value) && value.type == 2) {
         int attribute = value.data;
         // The reference is looked up as a one-entry styled array, whose index 0 holds the theme's
         // value; defaultValue applies when the theme has none.
         TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{attribute});
         int dimension = themeAttributes.getDimensionPixelSize(0, defaultValue);
         // The temporary array is recycled here; the caller's array stays open.
         themeAttributes.recycle();
         return dimension;
      } else {
         return attributes.getDimensionPixelSize(index, defaultValue);
      }
   }

   /**
    * A zero resource id or a null AppCompat result falls back to the array's own getDrawable.
    */
   public static Drawable getDrawable(Context context, TypedArray attributes, int index) {
      if (attributes.hasValue(index)) {
         int resourceId = attributes.getResourceId(index, 0);
         if (resourceId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
            if (drawable != null) {
               return drawable;
            }
         }
      }

      return attributes.getDrawable(index);
   }

   /**
    * Returns index when the array has a value there, otherwise fallbackIndex, which is not
    * checked.
    */
   static int getIndexWithValue(TypedArray attributes, int index, int fallbackIndex) {
      return attributes.hasValue(index) ? index : fallbackIndex;
   }

   /**
    * Returns null when the attribute is absent or not a resource reference, so callers must handle
    * a missing appearance.
    */
   public static TextAppearance getTextAppearance(Context context, TypedArray attributes, int index) {
      if (attributes.hasValue(index)) {
         int resourceId = attributes.getResourceId(index, 0);
         if (resourceId != 0) {
            return new TextAppearance(context, resourceId);
         }
      }

      return null;
   }

   /**
    * True at exactly 1.3 as well, since the comparison is inclusive.
    */
   public static boolean isFontScaleAtLeast1_3(Context context) {
      return context.getResources().getConfiguration().fontScale >= 1.3F;
   }

   /**
    * True at exactly 2.0 as well, since the comparison is inclusive.
    */
   public static boolean isFontScaleAtLeast2_0(Context context) {
      return context.getResources().getConfiguration().fontScale >= 2.0F;
   }
}
