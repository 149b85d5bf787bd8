/* Stand-in for AgentWeb (see AgentWeb.java): decides on permissions a page asks for. */
package com.just.agentweb;

public interface PermissionInterceptor {
}
