/*
 * Request body for ApiClient.sendPointInfo: a point amount and its source.
 */
package net.pelraria.common.model;

public class PointInfo {
    public int point;
    public String where;

    public PointInfo(int point, String where) {
        this.point = point;
        this.where = where;
    }
}
