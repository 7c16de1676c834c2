/*
 * Returns a new DataflowStandardScheme on each call.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.SchemeFactory;

class DataflowStandardSchemeFactory implements SchemeFactory {
    @Override
    public DataflowStandardScheme getScheme() {
        return new DataflowStandardScheme();
    }
}
