package cn.sd.singlewindow.holder;

/**
 * Asks the main screen to show the news tab. Empty class with no fields or methods; it holds no state.
 */
public class ShowNewsEvent {
}
