package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class AndroidLocationConfigTupleSchemeFactory implements alq {

  public AndroidLocationConfigTupleScheme createScheme() {
    return new AndroidLocationConfigTupleScheme();
  }

  @Override
  public alp getScheme() {
    return createScheme();
  }
}
