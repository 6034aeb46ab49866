package cn.sd.singlewindow.holder;

/**
 * Posted after an archive has been cancelled, so the archive lists reload; no state.
 */
public class ArchiveCancelledEvent {
}
