package cn.sd.agent.model;

/**
 * Posted after the forwarder home pager has jumped to its second tab; it carries no state.
 */
public class TabSwitchedEvent {
}
