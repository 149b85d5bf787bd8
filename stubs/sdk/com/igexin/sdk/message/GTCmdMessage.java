/*
 * Stand-in for the Getui push SDK's command result, which the app ignores.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
