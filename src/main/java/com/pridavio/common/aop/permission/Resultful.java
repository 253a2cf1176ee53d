/*
 * Immutable pair of a permission code and whether it is allowed; both fields are set once in the
 * constructor and only read afterwards.
 */
package com.pridavio.common.aop.permission;

/**
 * The outcome of one requested permission.
 */
public class Resultful {

    private final String code;
    private final boolean allow;

    public Resultful(String code, boolean allow) {
        this.code = code;
        this.allow = allow;
    }

    public String getCode() {
        return code;
    }

    public boolean isAllow() {
        return allow;
    }
}
