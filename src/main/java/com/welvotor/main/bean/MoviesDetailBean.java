/*
 * Data holder for one album's detail reply: the album data with its detail entries, whether the
 * user has collected it, and the recommended albums. Fields are public with plain getters. The
 * names isCollect, data and recData match the keys of the album object that ApiServer builds for
 * Album.getOne.
 */
package com.welvotor.main.bean;

import java.util.List;

public class MoviesDetailBean {
    /**
     * 1 when the album is collected and 0 otherwise, as in ApiServer's isCollect.
     */
    public int isCollect;
    public DataBean data;
    public List<RecDataBean> recData;

    public int getIsCollect() {
        return isCollect;
    }

    public DataBean getData() {
        return data;
    }

    public List<RecDataBean> getRecData() {
        return recData;
    }

    public static class DataBean {
        public String name;
        public String category;
        public String introduction;
        /**
         * Play count; ApiServer adds one on each Album.watched call.
         */
        public int play_num;
        public int watch_time;//免费观看的秒数
        /**
         * ApiServer's Album.buyVideo looks only at the first entry's price to decide whether the
         * album can be bought.
         */
        public List<DetailBean> detail;

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getPlay_num() {
            return play_num;
        }

        public int getWatch_time() {
            return watch_time;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }
    }

    public static class DetailBean {
        public String id;
        public String album_id;
        public String address_one;
        public String price;//免费影片没有
        public String movie_price;

        public String getId() {
            return id;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public String getAddress_one() {
            return address_one;
        }

        public String getPrice() {
            return price;
        }

        public String getMovie_price() {
            return movie_price;
        }
    }

    /**
     * Recommendation entry; ApiServer fills the list with the id and name of every album except
     * the requested one.
     */
    public static class RecDataBean {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
