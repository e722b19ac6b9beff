/*
 * Holds one show's name, image, start time, first date and last date as the strings given, and can
 * be written with Java serialization.
 */
package sample.gautam.com.live247stream;

import java.io.Serializable;

/**
 * One entry of the show_list response. Dates are MM/dd/yyyy and the time is "HH:mm".
 */
public class Show implements Serializable {
    /**
     * The fields are package-private and not final, so code in this package can read and change
     * them directly.
     */
    String name, image, time, fdate, ldate;

    public Show(String name, String image, String time, String fdate, String ldate) {
        this.name = name;
        this.image = image;
        this.time = time;
        this.fdate = fdate;
        this.ldate = ldate;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getFdate() {
        return fdate;
    }

    public String getLdate() {
        return ldate;
    }
}
