/*
 * Immutable holder of a SIM's mccmnc string and operator name, read through the SimOperatorInfo
 * getters.
 */
package unnamed;

/**
 * Implementation of the {@link SimOperatorInfo} interface.
 */
public class SimOperatorInfoImpl implements SimOperatorInfo {

    private final String mccmnc;
    private final String operator;

    public SimOperatorInfoImpl(
            String mccmnc,
            String operator
    ){
        this.mccmnc = mccmnc;
        this.operator = operator;
    }

    /**
     * Gets mccmnc.
     *
     */
    @Override
    public String getMccmnc() {
        return mccmnc;
    }

    /**
     * Gets operator.
     *
     */
    @Override
    public String getOperator() {
        return operator;
    }

    @Override
    public String toString() {
        // Both strings are wrapped in single quotes, so a null field prints as 'null' and is hard
        // to tell apart from that literal text.
        return "SimOperatorInfo{" +
                "MCCMNC='" + mccmnc + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
