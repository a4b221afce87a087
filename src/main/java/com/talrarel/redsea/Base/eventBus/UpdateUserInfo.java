/*
 * Event carrying a type code and one string; type is a public field, while the string is read only
 * through getString.
 */
package com.talrarel.redsea.Base.eventBus;

/**
 * A changed profile value: type 1 carries the new avatar URL, type 2 the new phone.
 */
public class UpdateUserInfo {
    public int type;
    private String string;

    public UpdateUserInfo(int type, String string) {
        this.type = type;
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
