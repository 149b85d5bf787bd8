/* Stand-in for AgentWeb (see AgentWeb.java): a custom handler of key events. */
package com.just.agentweb;

public interface IEventHandler {
}
