/*
 * Reward states, each with a fixed integer code from 0 to 9 that equals its declaration position.
 */
package unnamed;

public enum RewardStatus {
    NA(0),
    USE_LATER(1),
    USE_NOW(2),
    RECEIVED(3),
    EXPIRED(4),
    IN_PROCESS(5),
    SHIPPED(6),
    OUT_OF_STOCK(7),
    READY_FOR_PICK_UP(8),
    VOUCHER_USED(9);
    
    public final int code;

    private RewardStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
