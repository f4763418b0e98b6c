/*
 * One page of blacklist rows as parsed from the server reply; each row is a ListBean whose values,
 * createTime included, are all kept as strings with no date parsing.
 */
package com.valronex.android.mode.black;

import java.util.List;

/**
 * A page of the blacklist.
 */
public class BlackBean {
    private List<ListBean> list;

    /**
     * Null, not empty, when the reply has no list key, so check it before taking its size.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A blacklisted car.
     */
    public static class ListBean {
        private String id;
        private String carNumber;
        private String remark;
        private String parkName;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
