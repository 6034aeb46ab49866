/*
 * Holds two string keys for a forwarder contact's name and phone.
 */
package cn.sd.agent;

public class AgentContactKeys {

    public static String contactNameKey = "key_agent_forwarder_contact_name";
    public static String contactPhoneKey = "key_agent_forwarder_contact_phone";

}
