package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in (game-center pay SDK, not served): what is bought, the game's order id
 * and the product code.
 */
public class MiBuyInfo {
    private final String cpOrderId;
    private final String productCode;

    public MiBuyInfo(String cpOrderId, String productCode) {
        this.cpOrderId = cpOrderId;
        this.productCode = productCode;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductCode() {
        return productCode;
    }
}
