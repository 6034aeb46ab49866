package cn.sd.singlewindow.holder;

/**
 * EventBus event: leave the province detail in the area chooser and show the province list again.
 */
public class CloseAreaDetailEvent {
}
