package com.jz.jar.franchise.enums;

/**
 * Parent signature status of a contract (contract.parent_sign_status).
 */
public enum ContractParentSignStatus {
    // 待家长签字，影响开通
    waitSignAffect(1);

    /**
     * The value stored in contract.parent_sign_status; waitSignAffect is the only constant
     * defined.
     */
    public final int code;

    ContractParentSignStatus(int code) {
        this.code = code;
    }
}
