package com.dtk.lib_base.entity;

/**
 * Where a link leads: jump_type 2 opens the URL jump_value.
 */
public class JumpBean {

    /**
     * 0 when unset, which JumpUtil does not act on.
     */
    private int jump_type;
    private String jump_value;
    private String title;

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }
}
