package cn.sd.agent.model;

/**
 * Posted after an existing entrust has been saved from the edit screen; it carries no state.
 */
public class EntrustEditedEvent {
}
