/*
 * Checks paper-certificate orders through creation, payment and refund application. It then checks
 * counts and pages of one parent's orders, with and without refunded ones.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.tables.pojos.PaperCertOrder;
import com.jz.jooq.franchise.tables.records.PaperCertOrderRecord;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PaperCertRepositoryTest extends FranchiseTestBase {

    @Autowired
    private PaperCertRepository repository;

    @Test
    void ordersPaidListedAndRefunded() {
        for (long i = 1; i <= 4; i++) {
            // o1 to o3 belong to p1 and o4 to p2. All start at status 0, with the loop counter as
            // the eighth value.
            repository.createOrder(new PaperCertOrderRecord("o" + i, i == 4 ? "p2" : "p1", 0, null, null, null, null, i, null, null, null));
        }
        repository.finishPay("o1", new BigDecimal("9.90"), "wx", "t1");
        repository.finishPay("o2", new BigDecimal("9.90"), "wx", "t2");
        // The refund application sets status 2, reason and operator on o2, which was paid first.
        repository.applyRefund("o2", 2, "lost", "op");

        PaperCertOrder paid = repository.getOrder("o1");
        assertEquals(List.of(1, new BigDecimal("9.90"), "wx", "t1"), List.of(paid.getStatus(), paid.getPayMoney(), paid.getPaymentMode(), paid.getOnlinePayTradeId()));
        // The pay time and refund-apply time are set during the calls, so they are at or after
        // NOW, which is taken when the test class loads.
        assertTrue(paid.getPayTime() >= NOW);
        PaperCertOrder refund = repository.getOrder("o2");
        assertEquals(List.of(2, "lost", "op"), List.of(refund.getStatus(), refund.getRefundReason(), refund.getRefundOperator()));
        assertTrue(refund.getRefundApplyTime() >= NOW);
        // For p1, o1 is paid and o2 has a refund applied, while o3 is still at status 0 and counts
        // in neither. true counts both and false only the paid one.
        assertEquals(List.of(2, 1), List.of(repository.cntUserOrderPage("p1", true), repository.cntUserOrderPage("p1", false)));
        // o2 comes before o1. In the next call an offset of 1 skips o2, which shows the third
        // argument is an offset, not a page index.
        assertEquals(List.of("o2", "o1"), each(repository.getOrderPage("p1", true, 0, 10), PaperCertOrder::getId));
        assertEquals(List.of("o1"), each(repository.getOrderPage("p1", true, 1, 10), PaperCertOrder::getId));
        assertEquals(List.of("o1"), each(repository.getOrderPage("p1", false, 0, 10), PaperCertOrder::getId));
    }
}
