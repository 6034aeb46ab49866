package cn.sd.singlewindow.util;

/**
 * EventBus event carrying one int; 1 means the area changed and the tabs reload.
 */
public class ValueHolder {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
