/*
 * Returns a new CircumstanceStandardScheme on each getScheme call, so callers never share one
 * scheme instance.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.alp;
import unnamed.alq;

class CircumstanceStandardSchemeFactory implements alq {

    public CircumstanceStandardScheme createScheme() {
        return new CircumstanceStandardScheme();
    }

    @Override
    public alp getScheme() {
        return createScheme();
    }
}
