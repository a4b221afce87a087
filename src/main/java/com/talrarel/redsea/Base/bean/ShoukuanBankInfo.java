/*
 * Pairs a personal and a public bank record; the two nested Lombok classes have identical fields
 * but remain separate types.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class ShoukuanBankInfo {

    /**
     * Both references start null until set.
     */
    private PersonalBankBean personalBank;
    private PublicBankBean publicBank;

    @Data
    public static class PersonalBankBean {

        private String bankAccount;
        private String bankCarNumber;
        private String bankName;

    }

    @Data
    public static class PublicBankBean {

        private String bankAccount;
        private String bankCarNumber;
        private String bankName;

    }
}
