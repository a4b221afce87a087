/*
 * Lombok-generated accessors for current-month and last-month mileage, money and order counts,
 * plus an assign-order count.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class HomeData {
    private double currentMonthMileage;
    private double currentMonthMoney;
    private int currentMonthOrderNumber;
    private double lastMonthMileage;
    private double lastMonthMoney;
    private int lastMonthOrderNumber;
    private int assignOrderNumber;
}
