/*
 * Declares no fields or methods, so an instance carries no state.
 */
package cn.sd.agent.model;

public class FriendSavedEvent {
}
