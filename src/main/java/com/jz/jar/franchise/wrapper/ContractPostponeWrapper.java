/*
 * Flat output view of a ContractPostpone row: the of factory copies six values into it. Every
 * setter returns this, which is what lets of build the whole object in one chained expression.
 */
package com.jz.jar.franchise.wrapper;

import com.jz.jooq.franchise.tables.pojos.ContractPostpone;

/**
 * Holds only these six values, so a caller sees nothing of the source row beyond them.
 */
public class ContractPostponeWrapper {
    private Integer id;
    private Long endTime;
    private Integer money;
    private String reason;
    private Integer status;
    private String denyReason;

    /**
     * Copies each field through its getter with no checks; a null cp makes the first getter throw
     * NullPointerException.
     */
    public static ContractPostponeWrapper of(ContractPostpone cp) {
        return new ContractPostponeWrapper()
                .setId(cp.getId())
                .setEndTime(cp.getEndTime())
                .setMoney(cp.getMoney())
                .setReason(cp.getReason())
                .setStatus(cp.getStatus())
                .setDenyReason(cp.getDenyReason());
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns this instead of void so that calls can be chained, as of does.
     */
    public ContractPostponeWrapper setId(Integer id) {
        this.id = id;
        return this;
    }

    public Long getEndTime() {
        return endTime;
    }

    public ContractPostponeWrapper setEndTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    public Integer getMoney() {
        return money;
    }

    public ContractPostponeWrapper setMoney(Integer money) {
        this.money = money;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public ContractPostponeWrapper setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Stored as given; nothing here checks it against denyReason.
     */
    public ContractPostponeWrapper setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getDenyReason() {
        return denyReason;
    }

    /**
     * Last link in the chain of, whose return value is the finished wrapper.
     */
    public ContractPostponeWrapper setDenyReason(String denyReason) {
        this.denyReason = denyReason;
        return this;
    }
}
