/*
 * Returns a new UserInfoTupleScheme from getScheme on every call, so no scheme instance is shared.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class UserInfoTupleSchemeFactory implements alq {

    public UserInfoTupleScheme createScheme() {
        return new UserInfoTupleScheme();
    }

    @Override
    public alp getScheme() {
        return createScheme();
    }
}
