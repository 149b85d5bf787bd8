/*
 * Adds nothing to com.igexin.sdk.PushService and inherits all of its behavior.
 */
package com.velvotro.gfireusershell.application.push;

import com.igexin.sdk.PushService;

public class GPushService extends PushService {
}
