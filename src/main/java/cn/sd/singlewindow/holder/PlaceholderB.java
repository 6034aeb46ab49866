package cn.sd.singlewindow.holder;

/**
 * Empty class with no fields or methods; it holds no state.
 */
public class PlaceholderB {
}
