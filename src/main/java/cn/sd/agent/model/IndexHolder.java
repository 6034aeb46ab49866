/*
 * Immutable wrapper carrying one int index, fixed at construction.
 */
package cn.sd.agent.model;

public class IndexHolder {
    private final int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
