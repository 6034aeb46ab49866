/*
 * Declares an empty class that serves as the binding target of
 * StationManageFloatingWindow_ViewBinding.
 */
package cn.sd.station;

public class StationManageFloatingWindow {
}
