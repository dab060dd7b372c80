/*
 * Plain holder of three attendance ints, attendDay, attendPoint and totalPoint, all set by the
 * constructor.
 */
package net.pelraria.common.model;

public class AttendanceEvent {
    public int attendDay;
    public int attendPoint;
    public int totalPoint;

    public AttendanceEvent(int attendDay, int attendPoint, int totalPoint) {
        this.attendDay = attendDay;
        this.attendPoint = attendPoint;
        this.totalPoint = totalPoint;
    }
}
