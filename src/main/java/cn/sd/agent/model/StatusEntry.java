/*
 * Immutable status record pairing a numeric code and display text with a sort index kept as a
 * separate value from the code.
 */
package cn.sd.agent.model;

public class StatusEntry {
    private final int statusCode;
    private final int sortIndex;
    private final String statusText;

    public StatusEntry(int statusCode, int sortIndex,String statusText) {
        this.statusCode = statusCode;
        this.sortIndex = sortIndex;
        this.statusText = statusText;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getSortIndex() {
        return sortIndex;
    }
}
