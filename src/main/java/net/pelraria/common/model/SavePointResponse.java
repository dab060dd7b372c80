/*
 * Points returned after ApiClient.sendPointInfo, parsed with Gson.
 */
package net.pelraria.common.model;

public class SavePointResponse {
    public int point;
}
