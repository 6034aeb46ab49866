/*
 * Keeps a view's expanded flag and an expanded component id hint, and saves and restores them
 * through a Bundle. When a restored state is expanded, a CoordinatorLayout parent is told that
 * views depending on this one must update. No setter changes the expanded flag; only a restore
 * does.
 */
package com.google.android.material.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableWidgetHelper {
   private boolean expanded = false;
   private int expandedComponentIdHint = 0;
   private final View view;

   public ExpandableWidgetHelper(ExpandableWidget widget) {
      // The widget must itself be a View, or this cast throws ClassCastException.
      this.view = (View)widget;
   }

   private void requestParentLayout() {
      ViewParent parent = this.view.getParent();
      // Parents of any other type are not notified.
      if (parent instanceof CoordinatorLayout) {
         ((CoordinatorLayout)parent).dispatchDependentViewsChanged(this.view);
      }

   }

   public int getExpandedComponentIdHint() {
      return this.expandedComponentIdHint;
   }

   public boolean isExpanded() {
      return this.expanded;
   }

   /**
    * Reads the same keys onSaveInstanceState writes; missing keys restore as collapsed with a hint
    * of 0.
    */
   public void onRestoreInstanceState(Bundle state) {
      this.expanded = state.getBoolean("expanded", false);
      this.expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);
      if (this.expanded) {
         this.requestParentLayout();
      }

   }

   public Bundle onSaveInstanceState() {
      Bundle state = new Bundle();
      state.putBoolean("expanded", this.expanded);
      state.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
      return state;
   }

   public void setExpandedComponentIdHint(int expandedComponentIdHint) {
      this.expandedComponentIdHint = expandedComponentIdHint;
   }
}
