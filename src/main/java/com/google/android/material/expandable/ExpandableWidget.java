/*
 * Declares a single query for whether a widget is currently expanded.
 */
package com.google.android.material.expandable;

public interface ExpandableWidget {
   boolean isExpanded();
}
