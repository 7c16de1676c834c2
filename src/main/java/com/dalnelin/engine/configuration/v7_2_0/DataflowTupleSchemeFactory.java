/*
 * Returns a new DataflowTupleScheme on each call.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.SchemeFactory;

class DataflowTupleSchemeFactory implements SchemeFactory {
    @Override
    public DataflowTupleScheme getScheme() {
        return new DataflowTupleScheme();
    }
}
