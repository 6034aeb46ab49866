/*
 * Wraps one String value, set once in the constructor and read back.
 */
package cn.sd.singlewindow.holder;

public class StringHolder {
    private final String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
