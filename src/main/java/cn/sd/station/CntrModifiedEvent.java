package cn.sd.station;

/**
 * EventBus event posted after a station record was saved; StationManageFragment reloads its list.
 */
public class CntrModifiedEvent {
}
