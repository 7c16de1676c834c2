/*
 * Gives out a new UserInfoStandardScheme each time getScheme is called, so no instance is shared.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.IScheme;
import unnamed.SchemeFactory;

class UserInfoStandardSchemeFactory implements SchemeFactory {
  public UserInfoStandardScheme create() {
    return new UserInfoStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return create();
  }
}
