package cn.sd.singlewindow.holder;

/**
 * Asks the forwarder home pager to jump to its second tab (未换单); no state.
 */
public class SwitchTabEvent {
}
