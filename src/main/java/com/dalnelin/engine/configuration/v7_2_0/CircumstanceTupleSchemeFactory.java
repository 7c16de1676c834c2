/*
 * Returns a new CircumstanceTupleScheme on each getScheme call, so callers never share one scheme
 * instance.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class CircumstanceTupleSchemeFactory implements alq {

    public CircumstanceTupleScheme createScheme() {
        return new CircumstanceTupleScheme();
    }

    @Override
    public alp getScheme() {
        return createScheme();
    }
}
