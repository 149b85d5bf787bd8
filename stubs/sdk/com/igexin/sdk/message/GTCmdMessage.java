package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command result, which the app ignores.
 */
public class GTCmdMessage {
}
