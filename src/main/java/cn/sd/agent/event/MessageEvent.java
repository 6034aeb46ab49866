package cn.sd.agent.event;

/**
 * EventBus message event; TestSmsGetActivity subscribes to it.
 */
public class MessageEvent {
}
