/*
 * Immutable value object bundling a product name, a UUID and device, network and SIM operator
 * details into one registration request, read back through the RegisterDeviceRequest getters.
 */
package unnamed;

import java.util.UUID;

/**
 * Implementation of the {@link RegisterDeviceRequest} interface.
 */
public class RegisterDeviceRequestImpl implements RegisterDeviceRequest {

    private final String product;
    private final UUID uuid;
    private final DeviceInfo deviceInfo;
    private final NetworkInfo2 networkInfo;
    private final SimOperatorInfo simOperatorInfo;

    public RegisterDeviceRequestImpl(
            String product,
            UUID uuid,
            DeviceInfo deviceInfo,
            NetworkInfo2 networkInfo,
            SimOperatorInfo simOperatorInfo
    ){
        // No argument is checked here, so any field may be null and its getter then returns null.
        this.product = product;
        this.uuid = uuid;
        this.deviceInfo = deviceInfo;
        this.networkInfo = networkInfo;
        this.simOperatorInfo = simOperatorInfo;
    }

    /**
     * Gets product.
     *
     */
    @Override
    public String getProduct() {
        return product;
    }

    /**
     * Gets uuid.
     *
     */
    @Override
    public UUID getUuid() {
        return uuid;
    }

    /**
     * Gets device info.
     *
     */
    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Gets network info.
     *
     */
    @Override
    public NetworkInfo2 getNetworkInfo() {
        return networkInfo;
    }

    /**
     * Gets sim operator info.
     *
     */
    @Override
    public SimOperatorInfo getSimOperatorInfo() {
        return simOperatorInfo;
    }

    @Override
    public String toString() {
        // The uuid field is not included in this text while every other field is, so two requests
        // differing only by UUID print identically.
        return "RegisterDeviceRequest{" +
                "product='" + product + '\'' +
                ", deviceInfo=" + deviceInfo +
                ", networkInfo=" + networkInfo +
                ", simOperatorInfo=" + simOperatorInfo +
                '}';
    }
}
