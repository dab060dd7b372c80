/*
 * Three gender choices, the last one accepting either.
 */
package net.pelraria.common.model;

public enum Gender {
    Male,
    Female,
    Anyone
}
