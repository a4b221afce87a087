/*
 * Declares an empty class with no fields, so an instance carries nothing but its type.
 */
package com.talrarel.redsea.Base.eventBus;

public class UpdateHomeData {
}
