package cn.sd.agent.main.event;

/**
 * Search filter for the forwarder order list: bill number, status title and the time range.
 */
public class FilterParamsEvent {
    private String billNo;
    private String title;
    private String timeStart;
    private String timeEnd;

    public FilterParamsEvent(String billNo, String title, String timeStart, String timeEnd) {
        this.billNo = billNo;
        this.title = title;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getTitle() {
        return title;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }
}
