/*
 * Points returned by ApiClient.getPointValidation, parsed with Gson.
 */
package net.pelraria.common.model;

public class PointValidationResponse {
    public int point;
}
