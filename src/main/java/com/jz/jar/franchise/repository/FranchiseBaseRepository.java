package com.jz.jar.franchise.repository;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the franchise repositories: holds the caller's DSLContext bean for the franchise
 * database.
 */
public abstract class FranchiseBaseRepository {

    /**
     * Injected from the caller's Spring context, which must provide this DSLContext; every
     * franchise query goes through it.
     */
    @Autowired
    protected DSLContext franchiseCtx;
}
