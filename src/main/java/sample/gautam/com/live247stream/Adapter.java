/*
 * Builds the rows of a list of Show items that cannot be clicked. Each row shows the show's name,
 * its image loaded by Glide, a weekday label taken from its first and last dates, and its start
 * time changed from 24-hour to 12-hour form. getView does all the parsing and formatting on every
 * call. It uses one Viewholder instance that all rows share, and sets it as each row's tag.
 */
package sample.gautam.com.live247stream;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adapter extends BaseAdapter {

    Context context;
    ArrayList<Show> list;
    LayoutInflater inflater;
    Viewholder holder;

    /**
     * The list is kept by reference, so getCount and getView see later changes to it once the
     * adapter is notified.
     */
    public Adapter(Context context, ArrayList<Show> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        holder = new Viewholder();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only its position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; the passed convertView is not reused, and the
        // shared holder is overwritten with this row's views.
        convertView = inflater.inflate(R.layout.list_item, parent, false);
        holder.img = (ImageView) convertView.findViewById(R.id.image);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.day = (TextView) convertView.findViewById(R.id.day);

        convertView.setTag(holder);
        holder.name.setText(list.get(position).getName());
        String fdate = list.get(position).getFdate();
        String ldate = list.get(position).getLdate();
        String fday,lday;
        Date date1 = null, date2 = null ;

        // Both dates must match MM/dd/yyyy; a ParseException is only logged, so the date that
        // failed stays null when it is formatted below.
        SimpleDateFormat inFormat = new SimpleDateFormat("MM/dd/yyyy");

        try {
            date1 = inFormat.parse(fdate);
            Log.d("mydate",date1.toString());
            date2 = inFormat.parse(ldate);
        } catch (ParseException e) {
            Log.d("mydate1","yes");
            e.printStackTrace();
        }

        // EEE gives the short weekday name in the default locale, so a show whose two dates fall
        // on the same weekday shows one name such as "Mon", otherwise a range such as "Mon-Fri".
        SimpleDateFormat outFormat = new SimpleDateFormat("EEE");
        fday = outFormat.format(date1);
        lday = outFormat.format(date2);
        if(fday.equals(lday)) {
            holder.day.setText(fday);
        }else{
            holder.day.setText(fday+"-"+lday);
        }

        String time = list.get(position).getTime();

        // Convert the 24-hour time to a 12-hour display
        String mytime,myhour;
        // time is split on the colon as "HH:mm": "18:30" gives hour 18 > 12, so 6, padded to
        // "06:30 PM"; "22:05" gives "10:05 PM"; "12:15" stays "12:15 PM"; "09:00" becomes "09:00
        // AM".
        String[] hour = time.split(":");
        if(Integer.valueOf(hour[0])>12){
            myhour= String.valueOf(Integer.valueOf(hour[0])-12);
            if(Integer.valueOf(myhour)< 10){
                mytime ="0"+myhour+":"+hour[1]+" PM";
            }else{
                mytime =myhour+":"+hour[1]+" PM";
            }
        }else if(Integer.valueOf(hour[0])==12){
            mytime=time+" PM";
        }else {
            mytime=time+" AM";
        }
        holder.time.setText(mytime);
        Glide.with(context).load(list.get(position).getImage()).into(holder.img);

        return convertView;
    }

    public class Viewholder{
        ImageView img;
        TextView time,name,day;
    }

    /**
     * Returning false for every position makes every row unclickable and unselectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
