package cn.sd.singlewindow.holder;

/**
 * Asks the forwarder main screen to show its changeable-bill tab; no state.
 */
public class SwitchToChangeableEvent {
}
