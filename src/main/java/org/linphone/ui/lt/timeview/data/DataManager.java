/*
 * Supplies a fixed set of recording history records and groups them by hour of the day for a time
 * view. getData parses a JSON array embedded in the code into Jk2HistoryBean objects with Gson,
 * then sorts them by their rectime text, which DateUtils converts to a timestamp. switchData takes
 * such a list and spreads the records over 24 HourBean buckets by each record's offset from the
 * value DateUtils.getTodayZero returns. The two static methods share no state, and the list from
 * getData can be passed straight into switchData.
 */
package org.linphone.ui.lt.timeview.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.linphone.beans.jk2.Jk2HistoryBean;
import org.linphone.ui.lt.timeview.bean.HourBean;
import org.linphone.ui.lt.timeview.utils.DateUtils;

public class DataManager {
    /**
     * Builds a new list from the embedded JSON on every call and returns it sorted by recording
     * time, earliest first; nothing is fetched at run time.
     */
    public static List<Jk2HistoryBean> getData(){
        // Each array element becomes one Jk2HistoryBean, with Gson filling the bean fields that
        // match these keys; only rectime is read by the methods here.
        String json = "[{\"id\":1509,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.46.26.088.mp4\",\"rectime\":\"2020-08-04 18:23:01\",\"recip\":\"172.19.19.95\"},{\"id\":1510,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.18.30.816.mp4\",\"rectime\":\"2020-08-04 18:23:33\",\"recip\":\"172.19.19.95\"},{\"id\":1511,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.19.02.801.mp4\",\"rectime\":\"2020-08-04 18:24:05\",\"recip\":\"172.19.19.95\"},{\"id\":1512,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.19.34.766.mp4\",\"rectime\":\"2020-08-04 18:24:37\",\"recip\":\"172.19.19.95\"},{\"id\":1513,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.20.06.719.mp4\",\"rectime\":\"2020-08-04 18:25:09\",\"recip\":\"172.19.19.95\"},{\"id\":1514,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.20.38.704.mp4\",\"rectime\":\"2020-08-04 18:25:41\",\"recip\":\"172.19.19.95\"},{\"id\":1515,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.21.10.645.mp4\",\"rectime\":\"2020-08-04 18:26:13\",\"recip\":\"172.19.19.95\"},{\"id\":1516,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.21.42.637.mp4\",\"rectime\":\"2020-08-04 18:26:45\",\"recip\":\"172.19.19.95\"},{\"id\":1517,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.22.14.574.mp4\",\"rectime\":\"2020-08-04 18:27:17\",\"recip\":\"172.19.19.95\"},{\"id\":1518,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.22.46.572.mp4\",\"rectime\":\"2020-08-04 18:27:49\",\"recip\":\"172.19.19.95\"},{\"id\":1519,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/18.23.18.541.mp4\",\"rectime\":\"2020-08-04 18:28:21\",\"recip\":\"172.19.19.95\"},{\"id\":1432,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/15.05.32.499.mp4\",\"rectime\":\"2020-08-04 15:10:35\",\"recip\":\"172.19.19.95\"},{\"id\":1479,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/15.06.04.482.mp4\",\"rectime\":\"2020-08-04 17:27:18\",\"recip\":\"172.19.19.95\"},{\"id\":1480,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.22.46.540.mp4\",\"rectime\":\"2020-08-04 17:27:49\",\"recip\":\"172.19.19.95\"},{\"id\":1481,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.23.18.514.mp4\",\"rectime\":\"2020-08-04 17:29:15\",\"recip\":\"172.19.19.95\"},{\"id\":1482,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.24.44.233.mp4\",\"rectime\":\"2020-08-04 17:29:47\",\"recip\":\"172.19.19.95\"},{\"id\":1483,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.25.16.194.mp4\",\"rectime\":\"2020-08-04 17:30:19\",\"recip\":\"172.19.19.95\"},{\"id\":1484,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.25.48.168.mp4\",\"rectime\":\"2020-08-04 17:30:51\",\"recip\":\"172.19.19.95\"},{\"id\":1485,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.26.20.133.mp4\",\"rectime\":\"2020-08-04 17:38:04\",\"recip\":\"172.19.19.95\"},{\"id\":1486,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.33.33.093.mp4\",\"rectime\":\"2020-08-04 17:38:36\",\"recip\":\"172.19.19.95\"},{\"id\":1487,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.34.05.052.mp4\",\"rectime\":\"2020-08-04 17:39:08\",\"recip\":\"172.19.19.95\"},{\"id\":1488,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.34.37.022.mp4\",\"rectime\":\"2020-08-04 17:39:40\",\"recip\":\"172.19.19.95\"},{\"id\":1489,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.35.08.994.mp4\",\"rectime\":\"2020-08-04 17:40:12\",\"recip\":\"172.19.19.95\"},{\"id\":1490,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.35.40.973.mp4\",\"rectime\":\"2020-08-04 17:40:43\",\"recip\":\"172.19.19.95\"},{\"id\":1491,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.36.12.918.mp4\",\"rectime\":\"2020-08-04 17:41:15\",\"recip\":\"172.19.19.95\"},{\"id\":1492,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.36.44.893.mp4\",\"rectime\":\"2020-08-04 17:41:47\",\"recip\":\"172.19.19.95\"},{\"id\":1493,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.37.16.872.mp4\",\"rectime\":\"2020-08-04 17:42:19\",\"recip\":\"172.19.19.95\"},{\"id\":1494,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.37.48.814.mp4\",\"rectime\":\"2020-08-04 17:42:51\",\"recip\":\"172.19.19.95\"},{\"id\":1495,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.38.20.814.mp4\",\"rectime\":\"2020-08-04 17:43:23\",\"recip\":\"172.19.19.95\"},{\"id\":1496,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.38.52.752.mp4\",\"rectime\":\"2020-08-04 17:43:55\",\"recip\":\"172.19.19.95\"},{\"id\":1497,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.39.24.745.mp4\",\"rectime\":\"2020-08-04 17:44:27\",\"recip\":\"172.19.19.95\"},{\"id\":1498,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.39.56.699.mp4\",\"rectime\":\"2020-08-04 17:44:59\",\"recip\":\"172.19.19.95\"},{\"id\":1499,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.40.28.649.mp4\",\"rectime\":\"2020-08-04 17:45:31\",\"recip\":\"172.19.19.95\"},{\"id\":1500,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.41.00.630.mp4\",\"rectime\":\"2020-08-04 17:46:03\",\"recip\":\"172.19.19.95\"},{\"id\":1501,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.41.32.607.mp4\",\"rectime\":\"2020-08-04 17:46:35\",\"recip\":\"172.19.19.95\"},{\"id\":1502,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.42.04.581.mp4\",\"rectime\":\"2020-08-04 17:47:07\",\"recip\":\"172.19.19.95\"},{\"id\":1503,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.42.36.551.mp4\",\"rectime\":\"2020-08-04 17:47:39\",\"recip\":\"172.19.19.95\"},{\"id\":1504,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.43.08.487.mp4\",\"rectime\":\"2020-08-04 17:48:11\",\"recip\":\"172.19.19.95\"},{\"id\":1505,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.43.40.489.mp4\",\"rectime\":\"2020-08-04 17:48:43\",\"recip\":\"172.19.19.95\"},{\"id\":1506,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.44.12.437.mp4\",\"rectime\":\"2020-08-04 17:49:15\",\"recip\":\"172.19.19.95\"},{\"id\":1507,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.44.44.382.mp4\",\"rectime\":\"2020-08-04 17:50:25\",\"recip\":\"172.19.19.95\"},{\"id\":1508,\"stream\":\"chid320000049\",\"recfile\":\"http://172.19.19.95:8080/live/chid320000049/2020/08/04/17.45.54.088.mp4\",\"rectime\":\"2020-08-04 17:50:57\",\"recip\":\"172.19.19.95\"}]";
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // List.class would lose, so Gson builds Jk2HistoryBean objects rather than generic maps.
        Type type = new TypeToken<List<Jk2HistoryBean>>(){}.getType();
        List<Jk2HistoryBean> list = gson.fromJson(json,type);

        // Sorts the list in place. This step is needed because the embedded array lists some later
        // recordings before earlier ones, for example the element with id 1432 comes after id
        // 1519.
        Collections.sort(list, new Comparator<Jk2HistoryBean>() {
            @Override
            public int compare(Jk2HistoryBean o1, Jk2HistoryBean o2) {
                try {
                    // Both rectime strings are parsed through DateUtils.getTimestamp, so the order
                    // follows the parsed time and not the string order.
                    long record1 = DateUtils.getTimestamp(o1.getRectime());
                    long record2 = DateUtils.getTimestamp(o2.getRectime());

                    // The result is negative when o1 is earlier, positive when it is later and
                    // zero for equal times, which gives ascending order.
                    return (int)(record1 - record2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only if parsing threw. The pair then compares as equal, so the stable
                // Collections.sort leaves those two records in their current relative order.
                return 0;
            }
        });
        return list;
    }


    /**
     * Returns 24 buckets, one per hour of the day. Records whose rectime fails to parse are logged
     * and left out, and an empty list yields 24 empty buckets.
     */
    public static HourBean[] switchData(List<Jk2HistoryBean> beans){
        HourBean[] dataBeans = new HourBean[24];
        // Every slot is filled before the loop over records runs, so dataBeans[index].add never
        // reaches a null entry.
        for(int i = 0; i< 24; i++){
            dataBeans[i] = new HourBean();
            dataBeans[i].setPosition(i);
            // The label is the hour with no zero padding, so position 9 gets "9:00" and position 0
            // gets "0:00".
            dataBeans[i].setDesc(i+":00");

        }

        // Put each record into the bucket of the hour of day it was recorded in
        for(int i = 0; i< beans.size(); i++){
            Jk2HistoryBean bean = beans.get(i);
            try {
                long now = DateUtils.getTimestamp(bean.getRectime());

                // The reference point is computed from the record's own timestamp, and the hour
                // index below is the record's distance from it.
                long zero = DateUtils.getTodayZero(now);

                // Integer division rounds the offset down to whole hours. With an hour constant of
                // 3,600,000 ms, an offset of 9,000,000 ms (2.5 hours) gives index 2. The index
                // must fall in 0..23; any other value throws ArrayIndexOutOfBoundsException, which
                // the catch below does not handle.
                int index = (int) ((now - zero)/ DateUtils.ONE_HOUR);

                dataBeans[index].add(bean);
            } catch (ParseException e) {
                // A ParseException skips only this record, and the loop goes on with the next one.
                e.printStackTrace();
            }

        }
        // Each bucket's array index equals its position, so the buckets come back in hour order.
        return dataBeans;
    }
}
