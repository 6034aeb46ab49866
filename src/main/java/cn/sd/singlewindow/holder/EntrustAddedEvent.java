package cn.sd.singlewindow.holder;

/**
 * Posted after a new entrust has been saved; no state.
 */
public class EntrustAddedEvent {
}
