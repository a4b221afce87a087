/*
 * Two contact cards, enterprise and centralEnterprise, that share the nested Enterprise type;
 * their boxed coordinates may be null.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class HouseKeeper {
    private Enterprise enterprise;
    private Enterprise centralEnterprise;

    @Data
    public static class Enterprise {
        private String name;
        private String serviceTel;
        private String address;
        private String email;
        private Double latitude;
        private Double longitude;
    }
}
