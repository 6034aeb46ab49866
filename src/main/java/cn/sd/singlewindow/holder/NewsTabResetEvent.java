package cn.sd.singlewindow.holder;

/**
 * Asks the news tab to go back to its first type. Empty class with no fields or methods; it holds no state.
 */
public class NewsTabResetEvent {
}
