/*
 * Carries the alias and avatar URL sent as a member info update body.
 */
package com.peltenix.fire.setting.net;

import com.peltenix.net.IHttpParam;

public class EditParam implements IHttpParam {
  private String alias;
  private String avatarUrl;

  public EditParam(String alias, String avatarUrl) {
    this.alias = alias;
    this.avatarUrl = avatarUrl;
  }
}
