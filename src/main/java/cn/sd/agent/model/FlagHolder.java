/*
 * Immutable wrapper carrying one boolean value, fixed at construction.
 */
package cn.sd.agent.model;

public class FlagHolder {
    private final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
