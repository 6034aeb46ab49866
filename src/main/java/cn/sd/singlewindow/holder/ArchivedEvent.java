package cn.sd.singlewindow.holder;

/**
 * Posted after a delivery order has been archived, so the archive lists reload; no state.
 */
public class ArchivedEvent {
}
