/*
 * Stand-in for the Alibaba real-identity SDK's RPResult (com.alibaba.security.realidentity), which
 * no registry serves: the outcome of a verification.
 */
package com.alibaba.security.realidentity;

public enum RPResult {
    /** The person was verified. */
    AUDIT_PASS,
    /** The verification was not taken. */
    AUDIT_NOT,
    /** The person was checked and not verified. */
    AUDIT_FAIL,
    /** The verification did not finish (cancelled or failed to run). */
    AUDIT_EXCEPTION
}
