/*
 * Holds the app's settings as the server sends them: social page links, website names, radio,
 * YouTube and TV stream addresses, a YouTube key, the play option and the time zone. MainActivity
 * builds one from the app_details JSON and reads the links for its buttons. It also turns the
 * object into JSON with Gson to pass it to TvChannel, so the field names become the JSON keys
 * there.
 */
package sample.gautam.com.live247stream;

public class App {
    /**
     * Fields are package-private, so code in this package can read them without the getters; Gson
     * reads them by reflection either way.
     */
    String you_url,snap_url,fb_url,appwebsite_name,play_option,radiourl,youtubeurl,tv_url,youtubeAPIKey,AppWebSite;

    public String getAppWebSite() {
        return AppWebSite;
    }

    public void setAppWebSite(String appWebSite) {
        AppWebSite = appWebSite;
    }

    /**
     * time_zone holds the server's app_timezone string as given; nothing here parses it.
     */
    String time_zone;

    public String getYoutubeAPIKey() {
        return youtubeAPIKey;
    }

    public void setYoutubeAPIKey(String youtubeAPIKey) {
        this.youtubeAPIKey = youtubeAPIKey;
    }

    public String getTv_url() {
        return tv_url;
    }

    public void setTv_url(String tv_url) {
        this.tv_url = tv_url;
    }

    /**
     * All eleven parameters are Strings, so the compiler cannot catch a swapped argument.
     * MainActivity passes them in this exact order, with the server's AppWebSite value going to
     * appwebsite_name and its admin_website value going to AppWebSite.
     */
    public App(String you_url, String snap_url, String fb_url, String appwebsite_name, String play_option, String radiourl, String youtubeurl, String tv_url, String youtubeAPIKey,String AppWebSite,String time_zone) {
        this.you_url = you_url;
        this.snap_url = snap_url;
        this.fb_url = fb_url;
        this.appwebsite_name = appwebsite_name;
        this.play_option = play_option;
        this.radiourl = radiourl;
        this.youtubeurl = youtubeurl;
        this.tv_url = tv_url;
        this.youtubeAPIKey=youtubeAPIKey;
        this.AppWebSite=AppWebSite;
        this.time_zone=time_zone;
    }

    public String getYou_url() {
        return you_url;
    }

    public void setYou_url(String you_url) {
        this.you_url = you_url;
    }

    public String getSnap_url() {
        return snap_url;
    }

    public void setSnap_url(String snap_url) {
        this.snap_url = snap_url;
    }

    public String getFb_url() {
        return fb_url;
    }

    public void setFb_url(String fb_url) {
        this.fb_url = fb_url;
    }

    public String getAppwebsite_name() {
        return appwebsite_name;
    }

    public void setAppwebsite_name(String appwebsite_name) {
        this.appwebsite_name = appwebsite_name;
    }

    public String getPlay_option() {
        return play_option;
    }

    public void setPlay_option(String play_option) {
        this.play_option = play_option;
    }

    public String getRadiourl() {
        return radiourl;
    }

    public void setRadiourl(String radiourl) {
        this.radiourl = radiourl;
    }

    public String getYoutubeurl() {
        return youtubeurl;
    }

    public void setYoutubeurl(String youtubeurl) {
        this.youtubeurl = youtubeurl;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }
}
