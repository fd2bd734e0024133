/*
 * Records paper certificate orders in PAPER_CERT_ORDER and moves them through payment and refund
 * by updating STATUS and related columns in place. finishPay sets status 1, and applyRefund writes
 * whatever status the caller passes. The count and page queries share genUserOrderPageWhere, so
 * cntUserOrderPage totals exactly the rows getOrderPage lists.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.PaperCertOrder;
import com.jz.jooq.franchise.tables.records.PaperCertOrderRecord;

import java.math.BigDecimal;
import java.util.List;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 纸质证书数据库操作
 */
@Lazy
@Repository
public class PaperCertRepository extends FranchiseBaseRepository {

    private static final PaperCertOrder PCO = Tables.PAPER_CERT_ORDER;

    public void createOrder(PaperCertOrderRecord record) {
        franchiseCtx.batchInsert(record).execute();
    }

    /**
     * Marks the order paid: STATUS becomes 1 and PAY_TIME the current epoch milliseconds; an
     * unknown orderId simply updates no row.
     */
    public void finishPay(String orderId, BigDecimal payMoney, String paymentMode, String onlineTradeId) {
        franchiseCtx.update(PCO)
                .set(PCO.PAY_MONEY, payMoney)
                .set(PCO.PAYMENT_MODE, paymentMode)
                .set(PCO.ONLINE_PAY_TRADE_ID, onlineTradeId)
                .set(PCO.STATUS, 1)
                .set(PCO.PAY_TIME, System.currentTimeMillis())
                .where(PCO.ID.eq(orderId))
                .execute();
    }

    /**
     * Returns null when no order has this id.
     */
    public com.jz.jooq.franchise.tables.pojos.PaperCertOrder getOrder(String orderId) {
        return franchiseCtx.selectFrom(PCO).where(PCO.ID.eq(orderId)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.PaperCertOrder.class);
    }

    /**
     * Uses the same filter as getOrderPage, so the total matches the listed rows for computing
     * page counts.
     */
    public int cntUserOrderPage(String puid, boolean needAll) {
        return franchiseCtx.fetchCount(PCO, genUserOrderPageWhere(puid, needAll));
    }

    /**
     * Newest orders come first, with ID breaking ties so rows with equal CREATE_TIME keep a fixed
     * order across pages; start is a row offset, so start 20 with size 10 returns the 21st to 30th
     * rows.
     */
    public List<com.jz.jooq.franchise.tables.pojos.PaperCertOrder> getOrderPage(String puid, boolean needAll, int start, int size) {
        return franchiseCtx.selectFrom(PCO)
                .where(genUserOrderPageWhere(puid, needAll))
                .orderBy(PCO.CREATE_TIME.desc(), PCO.ID.asc())
                .limit(start, size)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.PaperCertOrder.class);
    }

    /**
     * Always limits to the user; needAll keeps status 1 and any higher status, otherwise only
     * status 1, so for orders with status 0, 1 and 3, needAll true gives 1 and 3, false gives 1,
     * and 0 never appears.
     */
    private Condition genUserOrderPageWhere(String puid, boolean needAll) {
        Condition c = PCO.PUID.eq(puid);
        if (needAll) {
            c = c.and(PCO.STATUS.ge(1));
        } else {
            c = c.and(PCO.STATUS.eq(1));
        }
        return c;
    }

    /**
     * Records a refund request: sets the caller's status, the reason, the operator and the current
     * milliseconds as REFUND_APPLY_TIME.
     */
    public void applyRefund(String id, int status, String refundReason, String refundOperator) {
        franchiseCtx.update(PCO)
                .set(PCO.STATUS, status)
                .set(PCO.REFUND_REASON, refundReason)
                .set(PCO.REFUND_APPLY_TIME, System.currentTimeMillis())
                .set(PCO.REFUND_OPERATOR, refundOperator)
                .where(PCO.ID.eq(id))
                .execute();
    }
}
