/*
 * Label with a fixed name and a remark that can be changed.
 */
package cn.sd.agent.model;

public class LabelInfo {
    /**
     * Leaves name null for good, since no setter exists for it.
     */
    public LabelInfo() {
    }

    public String getName() {
        return name;
    }

    private String name;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public LabelInfo(String name) {
        this.name = name;
    }
}
