/*
 * Holds an account-balance reply in three nested levels. The outer envelope carries a status code,
 * a success flag, a server time and one DataEntity. That DataEntity holds paging totals and a list
 * with one DataListEntity per row, and each row has a type label, its int form and three int
 * amounts. Every class only stores and returns what its setters are given, with no checks or
 * conversion. Unset ints read 0 and unset references read null.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 账户余额
 */
@SuppressWarnings("all")
public class AccountMoney implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field here or in the nested classes makes earlier serialized copies
     * fail to read back.
     */
    private int code;
    private boolean result;
    private DataEntity data;
    private int servertime;

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    public int getCode() {
        return code;
    }

    public boolean isResult() {
        return result;
    }

    public DataEntity getData() {
        return data;
    }

    public int getServertime() {
        return servertime;
    }

    public static class DataEntity implements Serializable {

        private int TotalRecords;
        private int PageSize;
        private int TotalPage;
        private int Status;
        private int ResponseDate;
        /**
         * The same list object is stored and returned, so changes a caller makes through
         * getDataList show up in this entity. Serializing succeeds only if the list implementation
         * passed in is itself serializable.
         */
        private List<DataListEntity> DataList;

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public void setTotalPage(int TotalPage) {
            this.TotalPage = TotalPage;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setResponseDate(int ResponseDate) {
            this.ResponseDate = ResponseDate;
        }

        public void setDataList(List<DataListEntity> DataList) {
            this.DataList = DataList;
        }

        public int getTotalRecords() {
            return TotalRecords;
        }

        public int getPageSize() {
            return PageSize;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public int getStatus() {
            return Status;
        }

        public int getResponseDate() {
            return ResponseDate;
        }

        public List<DataListEntity> getDataList() {
            return DataList;
        }

        public static class DataListEntity implements Serializable {

            private String Type;
            private int TypeInt;
            /**
             * Amount, Balance and Frozen are ints, so they hold whole numbers only, from
             * -2147483648 to 2147483647.
             */
            private int Amount;
            private int Balance;
            private int Frozen;

            public void setType(String Type) {
                this.Type = Type;
            }

            public void setTypeInt(int TypeInt) {
                this.TypeInt = TypeInt;
            }

            public void setAmount(int Amount) {
                this.Amount = Amount;
            }

            public void setBalance(int Balance) {
                this.Balance = Balance;
            }

            public void setFrozen(int Frozen) {
                this.Frozen = Frozen;
            }

            public String getType() {
                return Type;
            }

            public int getTypeInt() {
                return TypeInt;
            }

            public int getAmount() {
                return Amount;
            }

            public int getBalance() {
                return Balance;
            }

            public int getFrozen() {
                return Frozen;
            }
        }
    }
}
