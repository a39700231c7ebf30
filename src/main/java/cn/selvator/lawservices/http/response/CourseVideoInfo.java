/*
 * One video in a course list: its title, the duration text in vidoTime, and a play flag. play has
 * a getter only, so it keeps whatever value it was filled with.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

public class CourseVideoInfo implements Serializable {

    public String title;
    public String vidoTime;
    public boolean play;

    public String getTitle() {
        return title;
    }

    public String getVidoTime() {
        return vidoTime;
    }

    public boolean isPlay() {
        return play;
    }
}
