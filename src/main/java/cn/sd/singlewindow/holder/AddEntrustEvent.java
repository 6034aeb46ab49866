package cn.sd.singlewindow.holder;

/**
 * Event asking for the new-entrust screen, posted by the forwarder home header; no state.
 */
public class AddEntrustEvent {
}
